/*
 * Carries the reason one attribute failed validation: a Reason code, the attribute's key and
 * value, and its model info, all fixed at construction. The source JSON, the accessor and a list
 * of nested errors can be attached afterwards through setters. simplePrint hands off to the
 * Reason, which returns the constant's name, for example "ExtraAttribute". getSupportedAccesors
 * reads the accessor list from the model info, so it depends on that info rather than on a field
 * of its own.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

public class AttributeValidationException extends Exception {
	private static final Logger LOGGER = Logger.getLogger(AttributeValidationException.class);

	/**
	 * Each constant names one validation failure, and simplePrint prints it under that name.
	 */
	public static enum Reason {
		// Inaccessible
		IncorrectAccessor,
		// Attribute missing from the model
		MissingAttributeInfo,
		// Attribute missing from the payload
		MissingAttribute,
		// Extra attribute in the payload not found in the model
		ExtraAttribute,
		// Datatype exception
		ValueConversionError,
		MultiErrors,
		FormatMismatch;

		public String simplePrint(AttributeValidationException caller) {
			switch (this) {
			default:
				break;
			}
			return (this.toString());
		}
	};

	private Reason reason;
	private String attributeKey;
	private Object attributeValue;
	private ResourceModel.Attribute attributeInfo;
	private JSONObject source;
	private String accessor;
	private List<String> supportedAccessors;
	private List<AttributeValidationException> errors;

	public AttributeValidationException(Reason reason,String key, Object value, ResourceModel.Attribute attributeInfo) {
		this.reason = reason;
		this.attributeKey = key;
		this.attributeValue = value;
		this.attributeInfo = attributeInfo;
	}

	public Object getAttributeKey() {
		return this.attributeKey;
	}

	public Object getAttributeValue() {
		return this.attributeValue;
	}

	public void setSource(JSONObject source) {
		this.source = source;
	}

	public void setAccessor(String accessor) {
		this.accessor = accessor;
	}

	public void setErrors(List<AttributeValidationException> errors) {
		this.errors = errors;
	}

	/**
	 * Returns null when the exception was built without model info, so callers must check for null
	 * before iterating.
	 */
	public List<String> getSupportedAccesors() {
		if (this.attributeInfo != null) {
			return this.attributeInfo.getAccessors();
		}
		return (null);
	}

	public AttributeValidationException.Reason getReason() {
		return this.reason;
	}

	public List<AttributeValidationException> getErrors() {
		return this.errors;
	}

	/**
	 * Returns an empty string when no reason was given; otherwise it returns the reason's name.
	 */
	public String simplePrint() {
		String message = ("");
		if (this.reason != null) {
			message = this.reason.simplePrint(this);
		}
		return (message);
	}
}
