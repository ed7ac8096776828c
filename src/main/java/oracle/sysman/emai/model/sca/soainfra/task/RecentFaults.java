/*
 * Carries one fault record as strings (message, type, time, instance, composite, component and an
 * ID), with a setter and getter for each and no validation or conversion.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

public class RecentFaults {
	/**
	 * These fields have package access, so other classes in this package can read or write them
	 * directly without going through the accessors.
	 */
	String message;
	String type;
	String time;
	String instance;
	String composite;
	String component;
	String faultID;

	/**
	 * The five-argument form leaves component and faultID null; they can only be filled in
	 * afterwards through setComponent and setId.
	 */
	public RecentFaults(String message, String type, String time,String instance, String composite){
		this.message = message;
		this.type = type;
		this.time = time;
		this.instance = instance;
		this.composite = composite;
		this.component = null;
		this.faultID = null;
	}
	
	public RecentFaults() {
		this.message = null;
		this.type = null;
		this.time = null;
		this.instance = null;
		this.composite = null;
		this.component = null;
		this.faultID = null;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public void setComposite(String composite) {
		this.composite = composite;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	/**
	 * The ID accessors are named setId and getId but read and write the faultID field.
	 */
	public void setId(String faultID) {
		this.faultID = faultID;
	}

	public String getMessage() {
		return message;
	}

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getInstance() {
		return instance;
	}

	public String getComposite() {
		return composite;
	}

	public String getComponent() {
		return component;
	}

	public String getId() {
		return faultID;
	}	 
}
