/*
 * Stores deployed process models as id mapped to a version-sorted map, so one id can hold many
 * versions. Models arrive either through setProcessModels during configuration or through deploy
 * at run time, and only deploy checks the runtime deployment flag. Lookups take an explicit
 * version or fall back to the highest one.
 */
package org.evmevik.process.impl.service;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentHashMap;

import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.service.ProcessService;

/** Holds the deployed models by id and version. */
public class ProcessServiceImpl implements ProcessService {

	private final Map<String, NavigableMap<Integer, ProcessModel>> models = new ConcurrentHashMap<>();
	/**
	 * Starts as true; setRuntimeDeployment(false) blocks deploy but not setProcessModels.
	 */
	private boolean runtimeDeployment = true;

	public boolean supportsRuntimeDeployment() {
		return runtimeDeployment;
	}

	public void setRuntimeDeployment(boolean runtimeDeployment) {
		this.runtimeDeployment = runtimeDeployment;
	}

	/** The models deployed with the setup's configuration. */
	public void setProcessModels(List<ProcessModel> processModels) {
		processModels.forEach(this::add);
	}

	/** Deploys a model at run time, where the service supports it. */
	public void deploy(ProcessModel model) {
		if (!supportsRuntimeDeployment()) {
			throw new ProcessException("Runtime deployment is not supported");
		}
		add(model);
	}

	private void add(ProcessModel model) {
		// Deploying the same id and version again replaces the earlier model without error.
		models.computeIfAbsent(model.getProcessModelId(), k -> new ConcurrentSkipListMap<>()).put(model.getProcessModelVersion(), model);
	}

	public ProcessModel getProcessModel(String processModelId, Integer version) {
		NavigableMap<Integer, ProcessModel> versions = models.get(processModelId);
		// The empty check matters because delete can leave an empty version map behind, and
		// lastEntry on it returns null.
		if (versions == null || versions.isEmpty()) {
			return null;
		}
		// With no version the highest number wins: with versions 1, 2 and 5 deployed, a null
		// version returns version 5; an explicit version that is absent returns null.
		return version == null ? versions.lastEntry().getValue() : versions.get(version);
	}

	public <T> void delete(T entity) {
		// Any entity other than a ProcessModel fails here with a ClassCastException.
		ProcessModel model = (ProcessModel) entity;
		NavigableMap<Integer, ProcessModel> versions = models.get(model.getProcessModelId());
		if (versions != null) {
			versions.remove(model.getProcessModelVersion());
		}
	}

	public <T> void refresh(T entity) {
	}

	public void clearCache() {
	}
}
