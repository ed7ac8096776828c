/*
 * Describes one permission for JSON output: name and description with their NLS ids and resource
 * bundle, scope, creator, grantee, and the type, subtypes and resources it applies to. Fields
 * marked JsonInclude NON_NULL are dropped from the JSON when null, while unmarked fields follow
 * the mapper's own inclusion setting. toString joins only id, name and type display.
 */
package oracle.sysman.core.sec.authz.pojos;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;

/**
 * @description POJO for the permission JSON
 */
public class PermissionModel
{
	private String id;
	private String name;
	/**
	 * With NON_NULL, a permission that has no localisation ids produces no nameNlsId key at all
	 * instead of a null value.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String nameNlsId;
	private String desc;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String descNlsId;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String privResourceBundle;
	private String scope;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String created_by;
	/**
	 * Boxed Boolean; with the getIsGrantToSU accessor Jackson names the property "isGrantToSU",
	 * and null is possible when unset.
	 */
	private Boolean isGrantToSU;
	private String notion;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String granteeName;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String granteeType;
	/**
	 * Declared as the concrete ArrayList, so the setter accepts only an ArrayList and not any
	 * List; the reference is stored without copying.
	 */
	private ArrayList<String> appliesToSubTypes;
	private String appliesToType;
	private String appliesToTypeDisplay;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String appliesToTypeNlsId;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String appliesToTypeResourceBundle;
	/**
	 * Holds the SecResourceModel entries the permission applies to; the caller's list is shared,
	 * not copied.
	 */
	private ArrayList<SecResourceModel> appliesTo;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String selfLink;

	@SuppressWarnings("RedundantNoArgConstructor")
	public PermissionModel()
	{
		super();
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return this.id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public void setNameNlsId(String nameNlsId)
	{
		this.nameNlsId = nameNlsId;
	}

	public String getNameNlsId()
	{
		return this.nameNlsId;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getDesc()
	{
		return this.desc;
	}

	public void setDescNlsId(String descNlsId)
	{
		this.descNlsId = descNlsId;
	}

	public String getDescNlsId()
	{
		return this.descNlsId;
	}

	public void setPrivResourceBundle(String privResourceBundle)
	{
		this.privResourceBundle = privResourceBundle;
	}

	public String getPrivResourceBundle()
	{
		return this.privResourceBundle;
	}

	public void setScope(String scope)
	{
		this.scope = scope;
	}

	public String getScope()
	{
		return this.scope;
	}

	public void setCreated_by(String created_by)
	{
		this.created_by = created_by;
	}

	public String getCreated_by()
	{
		return this.created_by;
	}

	public void setIsGrantToSU(Boolean isGrantToSU)
	{
		this.isGrantToSU = isGrantToSU;
	}

	public Boolean getIsGrantToSU()
	{
		return this.isGrantToSU;
	}

	public void setNotion(String notion)
	{
		this.notion = notion;
	}

	public String getNotion()
	{
		return this.notion;
	}

	public void setGranteeName(String granteeName)
	{
		this.granteeName = granteeName;
	}

	public String getGranteeName()
	{
		return this.granteeName;
	}

	public void setGranteeType(String granteeType)
	{
		this.granteeType = granteeType;
	}

	public String getGranteeType()
	{
		return this.granteeType;
	}

	public void setAppliesToSubTypes(ArrayList<String> appliesToSubTypes)
	{
		this.appliesToSubTypes = appliesToSubTypes;
	}

	public ArrayList<String> getAppliesToSubTypes()
	{
		return this.appliesToSubTypes;
	}

	public void setAppliesToType(String appliesToType)
	{
		this.appliesToType = appliesToType;
	}

	public String getAppliesToType()
	{
		return this.appliesToType;
	}

	public void setAppliesToTypeDisplay(String appliesToTypeDisplay)
	{
		this.appliesToTypeDisplay = appliesToTypeDisplay;
	}

	public String getAppliesToTypeDisplay()
	{
		return this.appliesToTypeDisplay;
	}

	public void setAppliesToTypeNlsId(String appliesToTypeNlsId)
	{
		this.appliesToTypeNlsId = appliesToTypeNlsId;
	}

	public String getAppliesToTypeNlsId()
	{
		return this.appliesToTypeNlsId;
	}

	public void setAppliesToTypeResourceBundle(String appliesToTypeResourceBundle)
	{
		this.appliesToTypeResourceBundle = appliesToTypeResourceBundle;
	}

	public String getAppliesToTypeResourceBundle()
	{
		return this.appliesToTypeResourceBundle;
	}

	public void setAppliesTo(ArrayList<SecResourceModel> appliesTo)
	{
		this.appliesTo = appliesTo;
	}

	public ArrayList<SecResourceModel> getAppliesTo()
	{
		return this.appliesTo;
	}

	public void setSelfLink(String selfLink)
	{
		this.selfLink = selfLink;
	}

	public String getSelfLink()
	{
		return this.selfLink;
	}

	@Override
	public String toString()
	{
		// Null fields print as "null": id "p1", name "VIEW" and no type display give
		// "p1:VIEW:null".
		return this.id + ":" + this.name + ":" + this.appliesToTypeDisplay;
	}
}
