/*
 * Describes one property for output: its identity, default and global values, per-OMS values as
 * OmsValueMeta entries, plugin and functional category details, restart and modify flags, scope
 * and links. The class only stores values; its annotations fix the JSON key order and drop null
 * fields.
 */
package oracle.sysman.core.omsproperties.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

/**
 * Names in the order list must match the property names derived from the getters, including the
 * spelling functionalDesciption; Jackson writes any unlisted property after the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id","name","displayName","defaultValue","globalValue","values","isRestartRequired","isModifiable","scope","pluginId",
	"pluginName","functionalCategoryId","functionalCategory","functionalDesciption","description","links"})
public class OmsPropertySummary
{
	private String id;
	private String name;
	private String displayName;
	private String defaultValue;
	private String globalValue;
	// Primitive booleans are never null, so NON_NULL does not drop them; both flags are always
	// written and default to false.
	private boolean isRestartRequired;
	private boolean isModifiable;
	private String pluginId;
	private String pluginName;
	private String functionalCategory;
	private Integer functionalCategoryId;
	private String functionalDesciption;
	// omsId of each entry is not serialized, so clients see only the name and the two values.
	private List<OmsValueMeta> values;
	private String description;
	private String scope;
	private Map<String, Link> links;

	public OmsPropertySummary()
	{
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
	
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}
	
	public void setGlobalValue(String globalValue)
	{
		this.globalValue = globalValue;
	}

	public String getGlobalValue()
	{
		return globalValue;
	}
	
	public void setIsRestartRequired(boolean isRestartRequired)
	{
		this.isRestartRequired = isRestartRequired;
	}

	// The double 'is' prefix makes Jackson name this property isRestartRequired, the key used in
	// the order list; isIsModifiable works the same way.
	public boolean isIsRestartRequired()
	{
		return isRestartRequired;
	}
	
	public void setScope(String scope)
	{
		this.scope = scope;
	}

	public String getScope()
	{
		return scope;
	}

	public void setIsModifiable(boolean isModifiable)
	{
		this.isModifiable = isModifiable;
	}

	public boolean isIsModifiable()
	{
		return isModifiable;
	}
	
	public void setPluginName(String pluginName)
	{
		this.pluginName = pluginName;
	}

	public String getPluginName()
	{
		return pluginName;
	}
	
	public void setFunctionalCategory(String functionalCategory)
	{
		this.functionalCategory = functionalCategory;
	}

	public String getFunctionalCategory()
	{
		return functionalCategory;
	}
	
	public void setFunctionalCategoryId(Integer functionalCategoryId)
	{
		this.functionalCategoryId = functionalCategoryId;
	}

	public Integer getFunctionalCategoryId()
	{
		return functionalCategoryId;
	}
	
	public void setFunctionalDesciption(String functionalDesciption)
	{
		this.functionalDesciption = functionalDesciption;
	}

	public String getFunctionalDesciption()
	{
		return functionalDesciption;
	}
	
	public void setPluginId(String pluginId)
	{
		this.pluginId = pluginId;
	}

	public String getPluginId()
	{
		return pluginId;
	}
	
	public void setValues(List<OmsValueMeta> values)
	{
		this.values = values;
	}

	public List<OmsValueMeta> getValues()
	{
		return values;
	}
	public void setLinks(Map<String, Link> links)
	{
		this.links = links;
	}

	public Map<String, Link> getLinks()
	{
		return links;
	}
}
