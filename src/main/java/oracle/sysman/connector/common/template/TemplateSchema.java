/*
 * Mutable holder for one stored template's identifiers, names, description and type code;
 * TemplateManager's lookups build one per result row and fill it through the setters, which accept
 * any value.
 */
package oracle.sysman.connector.common.template;

public class TemplateSchema
{
	private String templateGUID;
	private String connectorTypeGUID;
	/**
	 * getTemplateList fills this from its argument, while getTemplate reads it from the row.
	 */
	private String connectorGUID;
	private String templateName;
	private String internalName;
	private String description;
	/**
	 * Type code matching TemplateManager's TYPE_ constants (1, 2 or 3); it stays 0 until set,
	 * which TemplateTypeToString maps to null.
	 */
	private int templateType;

	public void setTemplateGUID(String value)
	{
		this.templateGUID = value;
	}

	public String getTemplateGUID()
	{
		return (this.templateGUID);
	}

	public void setConnectorTypeGUID(String value)
	{
		this.connectorTypeGUID = value;
	}

	public String getConnectorTypeGUID()
	{
		return (this.connectorTypeGUID);
	}

	public void setConnectorGUID(String value)
	{
		this.connectorGUID = value;
	}

	public String getConnectorGUID()
	{
		return (this.connectorGUID);
	}

	public void setTemplateName(String value)
	{
		this.templateName = value;
	}

	public String getTemplateName()
	{
		return (this.templateName);
	}

	public void setInternalName(String value)
	{
		this.internalName = value;
	}

	public String getInternalName()
	{
		return (this.internalName);
	}

	public void setDescription(String value)
	{
		this.description = value;
	}

	public String getDescription()
	{
		return (this.description);
	}

	public void setTemplateTypeInteger(int value)
	{
		this.templateType = value;
	}

	public int getTemplateTypeInteger()
	{
		return (this.templateType);
	}
}
