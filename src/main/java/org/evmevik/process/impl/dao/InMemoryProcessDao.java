/*
 * Keeps instances, tasks, jobs and logs in maps and lists inside this object and serves them as
 * the process, log, task and job-queue store. Instances reach the store only when a session
 * closes. sessionStarted opens a unit of work for a session, load adds every instance it returns
 * to the current session's unit, and sessionClosing persists the whole tree of each held instance.
 * Loaded objects are the stored objects themselves, so changes made during a session are visible
 * to other readers before the session closes.
 */
package org.evmevik.process.impl.dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.evmevik.process.api.dao.DataAccessRestriction;
import org.evmevik.process.api.dao.ObjectIdentity;
import org.evmevik.process.api.dao.ProcessDao;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.job.MutableProcessJob;
import org.evmevik.process.api.job.queue.JobQueueDao;
import org.evmevik.process.api.log.ActivityLog;
import org.evmevik.process.api.log.CommentLog;
import org.evmevik.process.api.log.LogDao;
import org.evmevik.process.api.log.LogEntryFilter;
import org.evmevik.process.api.log.ProcessLog;
import org.evmevik.process.api.log.ProcessLogType;
import org.evmevik.process.api.log.TaskLog;
import org.evmevik.process.api.log.TransitionLog;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.ProcessTask;
import org.evmevik.process.api.task.TaskDao;
import org.evmevik.process.impl.session.ProcessSessionImpl;

/** The in-memory store of instances, attributes, logs, tasks and jobs; it is every sub module's DAO. */
public class InMemoryProcessDao implements ProcessDao, LogDao, TaskDao<ProcessTask>, JobQueueDao {

	/**
	 * One counter serves every caller of nextId; the first key handed out is 1.
	 */
	private final AtomicLong ids = new AtomicLong();
	/**
	 * Sorted maps, so every scan runs in ascending key order.
	 */
	private final Map<Long, MutableProcessInstance> instances = new ConcurrentSkipListMap<>();
	private final Map<Long, ProcessTask> tasks = new ConcurrentSkipListMap<>();
	private final Map<Long, MutableProcessJob> jobs = new ConcurrentSkipListMap<>();
	/**
	 * Logs kept in the order they were saved.
	 */
	private final List<ProcessLog> logs = new CopyOnWriteArrayList<>();
	/**
	 * For each open session, the instances its unit of work holds; a session is a key only between
	 * sessionStarted and sessionClosing.
	 */
	private final Map<ProcessSession, Set<MutableProcessInstance>> work = new ConcurrentHashMap<>();

	/** A new primary key. */
	public long nextId() {
		return ids.incrementAndGet();
	}

	/** Stores a task, a job or a log entry. */
	public void save(Object entity) {
		// Any other entity is cast to ProcessLog, so unknown kinds fail with a ClassCastException,
		// and instances are never stored here; saving again under the same key replaces the entry.
		if (entity instanceof ProcessTask t) {
			tasks.put(t.getPrimaryKey(), t);
		} else if (entity instanceof MutableProcessJob j) {
			jobs.put(j.getJobId(), j);
		} else {
			logs.add((ProcessLog) entity);
		}
	}

	public <T> void delete(T entity) {
		// Removing an instance drops only its own entry, not its children, tasks, jobs or logs;
		// logs are removed by equals.
		if (entity instanceof ProcessInstance pi) {
			instances.remove(pi.getPrimaryKey());
		} else if (entity instanceof ProcessTask t) {
			tasks.remove(t.getPrimaryKey());
		} else if (entity instanceof MutableProcessJob j) {
			jobs.remove(j.getJobId());
		} else {
			logs.remove(entity);
		}
	}

	/**
	 * Nothing to reload, because callers hold the stored objects themselves.
	 */
	public <T> void refresh(T entity) {
	}

	public void clearCache() {
	}

	public ObjectIdentity persistAttribute(Object attribute, MutableProcessInstance processInstance, String attributeName) {
		// The identity simply carries the value, keyed as the instance key, a colon and the
		// attribute name; instance 7 with amount gives 7:amount. loadAttribute hands the carried
		// value back.
		return new ObjectIdentityImpl(attributeName, processInstance.getPrimaryKey() + ":" + attributeName, attribute);
	}

	public <T> T loadAttribute(MutableProcessInstance processInstance, ObjectIdentity identity, String attributeName) {
		return identity.getAttribute();
	}

	private List<MutableProcessInstance> load(Predicate<MutableProcessInstance> filter) {
		List<MutableProcessInstance> result = instances.values().stream().filter(filter).collect(Collectors.toList());
		ProcessSessionImpl session = ProcessSessionImpl.current();
		for (MutableProcessInstance pi : result) {
			// Attribute state is restored only for instances that no open session holds, so a map
			// in use is not reset mid-work. The check must come before hold, since afterwards the
			// instance would count as held by the current session.
			if (work.values().stream().noneMatch(held -> held.contains(pi))) {
				pi.getAttributeMap().postLoadState(pi, this);
			}
			if (session != null && work.containsKey(session)) {
				hold(session, pi);
				// The first instance a session loads becomes its process instance, unless the
				// session already has one.
				if (session.getProcessInstance() == null) {
					session.setProcessInstance(pi);
				}
			}
		}
		return result;
	}

	public List<? extends MutableProcessInstance> loadOpenInstances() {
		// Open means active and not finished.
		return load(pi -> pi.isActive() && !pi.isFinished());
	}

	@SuppressWarnings("unchecked")
	public <T extends ProcessInstance> T loadProcessInstance(long primaryKey) {
		List<MutableProcessInstance> found = load(pi -> pi.getPrimaryKey() == primaryKey);
		// Null when no stored instance has the key.
		return found.isEmpty() ? null : (T) found.get(0);
	}

	@SuppressWarnings("unchecked")
	public <T extends ProcessInstance> T loadProcessInstance(String relationType, Long relationId) {
		List<? extends MutableProcessInstance> found = loadProcessInstances(relationType, relationId);
		// The first match in key order, or null when there is none.
		return found.isEmpty() ? null : (T) found.get(0);
	}

	public List<? extends MutableProcessInstance> loadProcessInstances(String relationType, Long relationId) {
		return load(pi -> relationType.equals(pi.getRelationType()) && relationId.equals(pi.getRelationId()));
	}

	public List<? extends MutableProcessInstance> searchChildInstances(MutableProcessInstance processInstance,
			String recursive, boolean nestedEntities) {
		List<MutableProcessInstance> result = new ArrayList<>();
		// Children are matched by parent identity, and only the string true makes the search
		// recursive. The search is depth first, with each child followed by its descendants, and
		// every level is also held by the current session.
		for (MutableProcessInstance child : load(pi -> pi.getParent() == processInstance)) {
			result.add(child);
			if ("true".equals(recursive)) {
				result.addAll(searchChildInstances(child, recursive, nestedEntities));
			}
		}
		return result;
	}

	public void sessionStarted(ProcessSession session) {
		// Replaces any earlier unit of work for the same session.
		work.put(session, ConcurrentHashMap.newKeySet());
	}

	/** Adds the instance to the open session's unit of work. */
	public void hold(ProcessSession session, MutableProcessInstance pi) {
		Set<MutableProcessInstance> held = work.get(session);
		// Sessions without an open unit of work hold nothing.
		if (held != null) {
			held.add(pi);
		}
	}

	/** Persists the tree of each instance the session held. */
	public void sessionClosing(ProcessSession session) {
		// Removed first, so the held instances no longer count as held. Each instance is mapped to
		// its root and the roots are deduplicated, so a fork parent held with two of its branches
		// is persisted once, together with its whole tree.
		Set<MutableProcessInstance> held = work.remove(session);
		if (held != null) {
			held.stream().map(InMemoryProcessDao::root).distinct().forEach(this::persist);
		}
	}

	private static MutableProcessInstance root(ProcessInstance pi) {
		// Climbs parents until it reaches an instance that has none.
		return (MutableProcessInstance) (pi.getParent() == null ? pi : root(pi.getParent()));
	}

	private void persist(MutableProcessInstance pi) {
		// Attribute state is prepared before the instance is stored and finished after it;
		// children are persisted after their parent.
		pi.getAttributeMap().prePersistState(pi, this);
		instances.put(pi.getPrimaryKey(), pi);
		pi.getAttributeMap().postPersistState(pi, this);
		pi.getChildren().forEach(child -> persist((MutableProcessInstance) child));
	}

	private <L extends ProcessLog> List<L> logs(ProcessInstance pi, Class<L> type) {
		// A new list on each call, so callers may reverse or filter it; entries keep their save
		// order and are matched by instance key.
		return logs.stream().filter(l -> type.isInstance(l) && l.getProcessInstance().getPrimaryKey() == pi.getPrimaryKey())
				.map(type::cast).collect(Collectors.toList());
	}

	public List<? extends ProcessLog> getProcessLogs(ProcessInstance processInstance) {
		return logs(processInstance, ProcessLog.class);
	}

	public List<? extends CommentLog> getProcessComments(ProcessInstance processInstance) {
		// Only comment logs whose type is COMMENT.
		return logs(processInstance, CommentLog.class).stream().filter(l -> l.getType() == ProcessLogType.COMMENT)
				.collect(Collectors.toList());
	}

	public List<? extends TaskLog> getProcessTaskLogs(ProcessInstance processInstance) {
		return logs(processInstance, TaskLog.class);
	}

	public List<? extends ActivityLog> getProcessActivities(ProcessInstance processInstance) {
		return logs(processInstance, ActivityLog.class);
	}

	public List<? extends TransitionLog> getProcessTransitions(ProcessInstance processInstance) {
		List<TransitionLog> result = logs(processInstance, TransitionLog.class);
		// Transitions come newest first.
		Collections.reverse(result);
		return result;
	}

	public List<? extends ProcessLog> getProcessLogs(ProcessLogType processType, ProcessInstance processInstance) {
		return logs(processInstance, ProcessLog.class).stream().filter(l -> l.getType() == processType)
				.collect(Collectors.toList());
	}

	public List<? extends ProcessLog> getProcessLogs(ProcessInstance processInstance, boolean descending,
			LogEntryFilter logEntryFilter) {
		List<ProcessLog> result = logs(processInstance, ProcessLog.class);
		if (descending) {
			// Reversed before filtering; the filter then drops every entry it does not include.
			Collections.reverse(result);
		}
		if (logEntryFilter != null) {
			result.removeIf(l -> !logEntryFilter.includeInList(l));
		}
		return result;
	}

	public List<ProcessTask> getTasksForInstance(ProcessInstance pi, boolean open) {
		// With open set, completed tasks are left out; otherwise all of the instance's tasks are
		// returned.
		return tasks.values().stream().filter(t -> t.getProcessInstance().getPrimaryKey() == pi.getPrimaryKey()
				&& !(open && t.isCompleted())).collect(Collectors.toList());
	}

	public List<ProcessTask> getOpenTasks(DataAccessRestriction restriction) {
		return getOpenTasks(restriction, t -> true);
	}

	/** The unfinished tasks that pass the filter, paged by the restriction. */
	public List<ProcessTask> getOpenTasks(DataAccessRestriction restriction, Predicate<ProcessTask> filter) {
		// Skip and limit apply after filtering, in key order. A restriction of 10 and 5 returns
		// the 11th to 15th open task, and a row count of 0 returns all of them.
		return tasks.values().stream().filter(t -> !t.isCompleted() && filter.test(t))
				.skip(restriction.isPaging() ? restriction.getBeginRowIndex() : 0)
				.limit(restriction.isPaging() ? restriction.getMaxResults() : Long.MAX_VALUE).collect(Collectors.toList());
	}

	public List<MutableProcessJob> getOpenJobs() {
		// A job counts as open when it is not executing and its instance has not finished.
		return jobs.values().stream().filter(j -> !j.isExecuting() && !j.getProcessInstance().isFinished())
				.collect(Collectors.toList());
	}

	public List<MutableProcessJob> getJobs(ProcessInstance processInstance, boolean onlyExecuted) {
		// onlyExecuted picks one side: true returns only executing jobs, and false returns only
		// those not executing.
		return jobs.values().stream().filter(j -> j.getProcessInstance().getPrimaryKey() == processInstance.getPrimaryKey()
				&& j.isExecuting() == onlyExecuted).collect(Collectors.toList());
	}
}
