package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.View;

/** A state with a view bound to it. */
public class ViewImpl extends StateImpl implements View {

	/**
	 * Fixed at construction; there is no setter.
	 */
	private final String viewId;

	public ViewImpl(String name, String viewId) {
		super(name);
		this.viewId = viewId;
	}

	public String getViewId() {
		return viewId;
	}
}
