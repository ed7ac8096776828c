/*
 * Collects ResourceModel validation errors for one JSON source. The constructor stores the source,
 * and addError and addErrors append to a list that starts empty. getErrors therefore returns an
 * empty list, never null, when nothing was added, and it hands back the live list rather than a
 * copy.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

public class ModelValidationException extends Exception {
	private static final Logger LOGGER = Logger.getLogger(ModelValidationException.class);

	private List<ResourceModel.ValidationError> errors = new ArrayList<ResourceModel.ValidationError>();
	private JSONObject source;

	public ModelValidationException(JSONObject source) {
		this.source = source;
	}

	/**
	 * Passing a null list throws NullPointerException from addAll.
	 */
	public void addErrors(List<ResourceModel.ValidationError> errors) {
		this.errors.addAll(errors);
	}

	
	public void addError(ResourceModel.ValidationError error) {
		this.errors.add(error);
	}
	
	/**
	 * Changes made to the returned list change the errors this exception holds.
	 */
	public List<ResourceModel.ValidationError> getErrors() {
		return (this.errors);
	}

}
