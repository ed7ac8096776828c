/*
 * Describes one typed deployment parameter and makes it available as JSON through Jsonable. The
 * constructor records which attribute keys are present. getAttributeValue maps each key to its
 * value, and toString renders the parameter with JsonMaker.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonMaker;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.Jsonable;

public class DeploymentParameter implements Jsonable {
	public enum Type {
		STRING, INTEGER, NUMBER, LIST, SWLIBURN, ENUMERATION
	};

	protected String name = "undef";
	protected String description = "undef";
	protected Type type = Type.STRING;
	protected Object defaultValue = "undef";
	protected boolean require = false;
	protected boolean sensitive = false;
	protected List<String> attributes = new ArrayList<String>();

	/**
	 * Delegates with sensitive set to false.
	 */
	public DeploymentParameter(String name, String description,
			DeploymentParameter.Type type, boolean require,
			Object defaultValue) {
		this(name, description, type, require, defaultValue, false);
	}

	public DeploymentParameter(String name, String description,
			DeploymentParameter.Type type, boolean require,
			Object defaultValue, boolean sensitive) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.defaultValue = defaultValue;
		this.require = require;
		this.sensitive = sensitive;
		
		// Null description or default value keys are omitted: ("port", null, Type.INTEGER, true,
		// 8080) yields name, type, defaultValue, require, sensitive.
		attributes.add("name");
		if(description != null) {
			attributes.add("description");
		}
		attributes.add("type");
		if(defaultValue != null) {
			attributes.add("defaultValue");
		}
		attributes.add("require");
		attributes.add("sensitive");
	}

	@Override
	public List<String> presentAttributes() {
		// Returns the internal list itself, so a caller that changes it alters the reported keys.
		return attributes;
	}

	@Override
	public Object getAttributeValue(String attributeName) {
		// The type is returned as its enum constant name, for example "INTEGER". A listed key
		// whose value is null, such as a null type, yields null, as does any unknown key.
		if(attributeName.equals("name"))
			return this.getName();
		else if(attributeName.equals("description") && this.getDescription() != null)
			return this.getDescription();
		else if(attributeName.equals("type") && this.getType() != null)
			return this.getType().toString();
		else if(attributeName.equals("defaultValue") && this.getDefaultValue() != null)
			return this.getDefaultValue();
		else if(attributeName.equals("require"))
			return this.getRequire();
		else if(attributeName.equals("sensitive"))
			return this.getSensitive();
		else
			return null;
	}

	public Boolean getSensitive() {
		return new Boolean(sensitive);
	}

	public Boolean getRequire() {
		return new Boolean(this.require);
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public DeploymentParameter.Type getType() {
		return this.type;
	}

	public Object getDefaultValue() {
		return this.defaultValue;
	}
	
	public String toString() {
		StringBuffer sb = JsonMaker.constructJson(this);
		// If JsonMaker produces nothing, the fields are joined with colons, for example
		// "port:null:INTEGER:8080".
		if(sb == null)
			return(this.getName() + ":" + this.getDescription()
					+ ":" + this.getType() + ":" + this.getDefaultValue());
		else
			return sb.toString();
	}
}
