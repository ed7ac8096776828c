/*
 * Identifies a managed object by its id and type, and carries version, display name and source
 * alongside. Jackson builds instances through the annotated constructor, and only id and type
 * decide equality and hashing.
 */
package oracle.sysman.emSDK.core.extensibility.objectmgmt;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ObjectIdentifier
{
	private final String id;
	private String version;
	private String displayName;
	private String source;
	/**
	 * Together with id, the only field that equals and hashCode look at.
	 */
	private ObjectType type;
	
	@JsonCreator
	public ObjectIdentifier(@JsonProperty("id") final String id,
							@JsonProperty("version") final String version,
							@JsonProperty("displayName") final String displayName,
							@JsonProperty("source") final String source,
							@JsonProperty("type") final ObjectType type
			){
		
		this.id = id;
		this.version = version;
		this.displayName = displayName;
		this.source = source;
		this.type = type;
	}

	public boolean equals(Object mdid)
	{
		if (this == mdid)
		{
			return true;
		}
		
		if (mdid == null || !(mdid instanceof ObjectIdentifier))
		{
			return false;
		}
		
		ObjectIdentifier other = (ObjectIdentifier)mdid;
		
		// Version, display name and source are ignored, so identifiers that differ only in those
		// compare equal. The type is compared with == because enum constants are singletons.
		return other.id.equals(this.id) && other.type == this.type;
	}
	
    public int hashCode() 
    {
        // Joins the id and the type name so the hash uses exactly the fields that equals compares;
        // e.g. id "x" with JAVA_CLASS hashes the string "xJAVA_CLASS".
        return (this.id + this.type.toString()).hashCode();
    }
    
    public String getId()
	{
		return this.id;
	}

	public String getVersion()
	{
		return this.version;
	}
	
	public String getDisplayName()
	{
		return this.displayName;
	} 
	
	/**
	 * Left out of JSON output, though the constructor still reads a "source" property.
	 */
	@JsonIgnore
	public String getSource()
	{
		return this.source;
	}
	
	public ObjectType getType()
	{
		return this.type;
	}
		
	public static enum ObjectType 
	{
		METADATA_INSTANCE,
		JAVA_CLASS,
		SCHEMA_OBJECT,
		RCU_COMPONENT,
		WEBLOGIC_LIBRARY,
		PLUGIN_TAG;
		private static final long serialVersionUID = 134198769813L;
	}
	
	public String toString()
	{
		return "id: " + this.id + ", version: " +this.version + ", displayName: "+ this.displayName + ", type: " + this.type; 
	}

}
