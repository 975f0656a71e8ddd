/*
 * Java activity with type DOCUMENT that adds template and attributes strings, both null until set.
 * The activity class and method name come from JavaImpl.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Document;

/** Java activity that also carries a template and attributes. */
public class DocumentImpl extends JavaImpl implements Document {

	private String template;
	private String attributes;

	public DocumentImpl(String name, String activityClass) {
		super(name, activityClass);
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.DOCUMENT;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}
}
