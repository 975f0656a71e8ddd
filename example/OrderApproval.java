/*
 * Runs a small approval process end to end. It deploys a model in which a Java activity flags
 * amounts over 1000 as large, and a decision sends large orders to a manager's task and all others
 * to an end state. It then starts one small and one large order, completes the first open task,
 * and prints each order's current element and logs. Each phase opens its own session and closes it
 * before the next phase starts.
 */
import java.util.List;
import java.util.Map;

import org.evmevik.process.api.Process;
import org.evmevik.process.api.annotation.ActivityExecution;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.log.ProcessLog;
import org.evmevik.process.api.scope.ProcessAttributeMap;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.setup.ProcessSetup;
import org.evmevik.process.api.task.ProcessTask;
import org.evmevik.process.impl.dao.DataAccessRestrictionImpl;
import org.evmevik.process.impl.model.*;
import org.evmevik.process.impl.security.ProcessSecurityImpl;
import org.evmevik.process.impl.service.ProcessServiceImpl;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Approves small orders at once and asks a manager for large ones. */
public class OrderApproval {

	/**
	 * Kept static with an implicit public no-argument constructor, because the Java activity
	 * creates a new instance through that constructor on each run and can find this method by its
	 * annotation.
	 */
	public static class PriceCheck {
		@ActivityExecution
		public void check(ProcessAttributeMap attributes) {
			// The attribute map parameter is filled by type from the running instance. An amount
			// of 500 gives false and 5000 gives true; a missing amount makes the Integer unboxing
			// throw.
			attributes.put("large", (Integer) attributes.get("amount") > 1000);
		}
	}

	public static void main(String[] args) {
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("org/evmevik/process/process-context.xml")) {
			ProcessSession session = Process.createSession(ProcessSetup.DEFAULT_SETUP_NAME);
			((ProcessSecurityImpl) session.getSecurity()).signIn("ann", "clerk", "manager");
			((ProcessServiceImpl) session.getService()).deploy(model());
			session.close();

			ProcessInstance small = start(500);
			ProcessInstance large = start(5000);

			session = Process.createSession(ProcessSetup.DEFAULT_SETUP_NAME);
			// With a row count of 0 the restriction does not page, so every open task is returned.
			List<? extends ProcessTask> tasks = session.getTaskHandler().getOpenTasks(new DataAccessRestrictionImpl(0, 0));
			tasks.forEach(t -> System.out.println("open task " + t.getTaskId() + " for " + t.getAssignee()));
			// Only the large order waits on a task, so the first open task is its approval; with
			// no open task, get(0) throws.
			session.getEngine().completeTask(tasks.get(0));
			session.close();

			session = Process.createSession(ProcessSetup.DEFAULT_SETUP_NAME);
			for (ProcessInstance pi : List.of(small, large)) {
				ProcessInstance loaded = session.getProcessDao().loadProcessInstance(pi.getPrimaryKey());
				System.out.println("order of " + loaded.getAttributeMap().get("amount") + ": " + loaded.getCurrentElement());
				for (ProcessLog log : session.getLogHandler().getProcessLogs(loaded)) {
					System.out.println("  " + log.getCreationUser() + " " + log.getStringRepresentation());
				}
			}
			session.close();
		}
	}

	static ProcessModelImpl model() {
		ProcessModelImpl model = new ProcessModelImpl("order", 1);
		JavaImpl check = model.add(new JavaImpl("check", PriceCheck.class.getName()));
		DecisionImpl decide = model.add(new DecisionImpl("decide"));
		TaskImpl approve = model.add(new TaskImpl("approve"));
		// Refers to the manager attribute that start puts into every instance.
		approve.setAssignee("${manager}");
		approve.setDueDate("2 days");
		approve.setRoles("manager");
		model.add(new BeginStateImpl("begin")).addOutgoingFlow(new FlowImpl("start", check));
		check.addOutgoingFlow(new FlowImpl("checked", decide));
		// Taken when the large attribute set by PriceCheck is true; otherwise the default flow
		// below applies.
		decide.addOutgoingFlow(new FlowImpl("large", approve, "${large}"));
		decide.setDefaultFlow(new FlowImpl("small", model.add(new EndStateImpl("autoApproved"))));
		approve.addOutgoingFlow(new FlowImpl("approved", model.add(new EndStateImpl("approved"))));
		return model;
	}

	static ProcessInstance start(int amount) {
		ProcessSession session = Process.createSession(ProcessSetup.DEFAULT_SETUP_NAME);
		try {
			ProcessEngine engine = session.getEngine();
			ProcessInstance pi = engine.createProcessInstance(session.getService().getProcessModel("order", null),
					Map.of("amount", amount, "manager", "max"));
			engine.executeNextActivity(pi);
			return pi;
		} finally {
			session.close();
		}
	}
}
