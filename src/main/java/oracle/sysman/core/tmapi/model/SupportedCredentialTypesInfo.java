/*
 * Holds a credential type's name, display name and a map from column name to a sensitivity flag
 * for JSON output. Null properties, including a map that was never created, are left out.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder(
		{ "name", "displayName",
				"typeColumns" })
public class SupportedCredentialTypesInfo
{
	private String							name;
	private String							displayName;
	private Map<String, Boolean>			typeColumns;

	public void setName(
			String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setDisplayName(
			String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setTypeColumns(
			Map<String, Boolean> typeColumns)
	{
		this.typeColumns = typeColumns;
	}

	public Map<String, Boolean> getTypeColumns()
	{
		return typeColumns;
	}

	// The map is created on first use. Adding the same name again replaces its earlier flag.
	public void addTypeColumn(
			String name,
			Boolean isSensitive)
	{
		if (typeColumns == null)
		{
			typeColumns = new HashMap<String, Boolean>();
		}
		typeColumns.put(name, isSensitive);
	}
}
