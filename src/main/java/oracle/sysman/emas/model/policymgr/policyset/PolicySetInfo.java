/*
 * Holds an editable copy of a WSM policy set, with derived fields for display, and converts it to
 * and from the schema PolicySet object. The PolicySet constructor unpacks the name, description,
 * status, attach-to terms, applies-to, constraint, version data and the mixed reference list into
 * separate fields. createPolicySet goes the other way and builds a fresh PolicySet from those
 * fields. Both directions translate attach-to expressions through an MBeanServerConnection
 * obtained from getMasConn. The setters for applies-to and constraint refresh the fields derived
 * from them, so callers should go through those setters rather than assigning the raw strings
 * alone.
 */
package oracle.sysman.emas.model.policymgr.policyset;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.policyset.util.Util;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;
import oracle.wsm.policy.schema.sca11.ObjectFactory;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.sca11.PolicySetReference;
import oracle.wsm.policy.schema.wsp15.Policy;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.ResourcePattern;

public class PolicySetInfo extends EMASObject implements Comparable, PolicyMgrConstants
{

	private static Logger s_log = Logger.getLogger(PolicySetInfo.class);

	/**
	 * The schema object this instance was built from; clone shares it rather than copying it.
	 */
	PolicySet m_wsmPolicySet;
	String m_name = "";
	String m_description = null;
	String m_version = "0";
	boolean m_isEnabled = false;
	List<AttachToExpressionElementInfo> m_attachToList = null;
	String m_domainNamePattern = null;
	String m_appliesTo = null;
	String m_appliesToDisplayName = null;
	AppliesToExpressionElementInfo m_appliesToExpressionElementInfo = null;
	String m_constraint = "";
	List<ConstraintExpressionElementInfo> m_ConstraintElemInfoList = null;
	ConstraintExpressionElementInfo m_selectedConstraintExpressionElementInfo = null;
	boolean m_isConstraintEnabled = false;
	String m_versionDate = "";
	String m_versionDateRaw = "";
	String m_versionComments = "";
	String m_versionCreator = "";
	PolicySetInfo m_selectedHistoryVersion;
	List<PolicySetInfo> m_historyVersions;
	List<PolicyReference> m_policyRefList = null;
	List<Policy> m_policyList = null;
	List<PolicySetReference> m_policySetRefList = null;
	/**
	 * Defaults to "COPY"; clone does not carry it over, so a clone starts again at this default.
	 */
	String m_pageMode = "COPY";
	Map<String, OverridePropertyInfo> m_allOverrideProperties = new HashMap<String, OverridePropertyInfo>();
	List<OverridePropertyInfo> m_overridePropList = new ArrayList<OverridePropertyInfo>();

	/**
	 * Static counter shared by every instance; getVersion draws from it only when an instance's
	 * version is null.
	 */
	static int m_versionCount = 0;

	/**
	 * Seeds the list with one blank element and selects it, so the list starts non-empty, like the
	 * empty case of setConstraint.
	 */
	public PolicySetInfo()
	{
		m_selectedConstraintExpressionElementInfo = new ConstraintExpressionElementInfo(null, "", "");
		m_ConstraintElemInfoList = new ArrayList<ConstraintExpressionElementInfo>();
		m_ConstraintElemInfoList.add(m_selectedConstraintExpressionElementInfo);

	}

	/**
	 * Order matters here: m_attachToList must be filled before getDomainNamePattern runs, because
	 * that method scans the list and caches its result only while the field is still null.
	 */
	public PolicySetInfo(PolicySet policySet)
	{
		MBeanServerConnection mbeanServerConnection = getMasConn();
		this.m_wsmPolicySet = policySet;
		this.m_name = this.m_wsmPolicySet.getName();
		this.m_description = this.m_wsmPolicySet.getDescription();
		this.m_isEnabled = Util.convertStatusToIsEnabled(this.m_wsmPolicySet.getStatus());
		this.m_attachToList = GpaUtil.convertAttachToExpressionToElements(mbeanServerConnection, this.m_wsmPolicySet.getAttachTo());
		this.m_domainNamePattern = getDomainNamePattern();
		this.m_appliesTo = Util.covertAppliesToExpressionToDisplayValue(this.m_wsmPolicySet.getAppliesTo());

		// The element info is looked up from the converted display value; when the lookup gives
		// null, the display name falls back to that raw value.
		this.m_appliesToExpressionElementInfo = GpaUtil.getApplyToExpFromMap(this.m_appliesTo);
		this.m_appliesToDisplayName = (this.m_appliesToExpressionElementInfo != null ? this.m_appliesToExpressionElementInfo.getDisplayName() : this.m_appliesTo);
		this.m_constraint = this.m_wsmPolicySet.getConstraint();
		this.m_ConstraintElemInfoList = GpaUtil.getConstraintElemInfoList(this.m_constraint);
		// The constraint counts as enabled only when the expression is non-null and non-empty.
		this.m_isConstraintEnabled = ((this.m_constraint != null) && (!this.m_constraint.isEmpty()));

		// Unlike setConstraint, an empty list here leaves the selection null and adds no blank
		// element.
		this.m_selectedConstraintExpressionElementInfo = ((this.m_ConstraintElemInfoList.isEmpty()) ? null : this.m_ConstraintElemInfoList.get(0));
		this.m_version = policySet.getVersionNumber();
		this.m_versionDateRaw = policySet.getVersionTime();
		// The raw time is kept as a string and formatted here; a non-numeric value makes
		// Long.parseLong throw during construction.
		this.m_versionDate = getFormattedDateFromLongString(this.m_versionDateRaw);
		this.m_versionCreator = policySet.getVersionCreator();
		this.m_historyVersions = null;

		// The schema keeps policy references and policy-set references in one mixed list, which is
		// split into two typed lists here.
		this.m_policyRefList = getPolicyReferenceList(this.m_wsmPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference());
		this.m_policyList = null;
		this.m_policySetRefList = Util.getPolicySetReferenceList(this.m_wsmPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference());
	}

	public PolicySet getWsmPolicySet()
	{
		return this.m_wsmPolicySet;
	}

	public void setWsmPolicySet(PolicySet wsmPolicySet)
	{
		this.m_wsmPolicySet = wsmPolicySet;
	}

	public void setName(String strValue)
	{
		this.m_name = strValue;
	}

	public String getName()
	{
		return this.m_name;
	}

	public void setDescription(String strValue)
	{
		this.m_description = strValue;
	}

	public String getDescription()
	{
		return this.m_description;
	}

	/**
	 * A null description gives "", and one of 30 characters or fewer is returned as is. Longer
	 * text is cut to 26 characters plus "...", so a 45-character description becomes 29
	 * characters.
	 */
	public String getDescriptionTruncatedAtColWidth()
	{
		if (this.m_description == null)
		{
			return "";
		}
		if (this.m_description.length() <= 30)
		{
			return this.m_description;
		}
		String l_desc = this.m_description.substring(0, 26);
		return l_desc + "...";
	}

	public void setVersion(String strVal)
	{
		this.m_version = strVal;
	}

	/**
	 * A null version is filled lazily from the shared counter using post-increment. The first such
	 * instance gets "0", the next "1", and the value then stays fixed for that instance.
	 */
	public String getVersion()
	{
		if (this.m_version == null)
		{
			setVersion("" + m_versionCount++);
		}
		return this.m_version;
	}

	public void setIsEnabled(boolean bValue)
	{
		this.m_isEnabled = bValue;
	}

	public boolean getIsEnabled()
	{
		return this.m_isEnabled;
	}

	public void setAttachToList(List<AttachToExpressionElementInfo> strValueList)
	{
		this.m_attachToList = strValueList;
	}

	public List<AttachToExpressionElementInfo> getAttachToList()
	{
		return this.m_attachToList;
	}

	/**
	 * The result is cached: it is the trimmed value of the first DOMAIN term. Once found, later
	 * changes through setAttachToList do not update it. With no DOMAIN term the field stays null,
	 * and the list is scanned again on each call.
	 */
	public String getDomainNamePattern()
	{
		if ((this.m_domainNamePattern == null) && (this.m_attachToList != null) && (!this.m_attachToList.isEmpty()))
		{
			Iterator iterator = this.m_attachToList.iterator();
			while (iterator.hasNext())
			{
				AttachToExpressionElementInfo attachToInfo = (AttachToExpressionElementInfo) iterator.next();
				ResourcePattern.Term term = attachToInfo.getTerm();
				if (term.equals(ResourcePattern.Term.DOMAIN))
				{
					this.m_domainNamePattern = attachToInfo.getValue().trim();
					break;
				}
			}
		}
		return this.m_domainNamePattern;
	}

	/**
	 * Refreshes the element info from the new value but leaves the display name unchanged.
	 */
	public void setAppliesTo(String strValue)
	{
		this.m_appliesTo = strValue;
		this.m_appliesToExpressionElementInfo = GpaUtil.getApplyToExpFromMap(this.m_appliesTo);
	}

	public String getAppliesTo()
	{
		return this.m_appliesTo;
	}

	public void setAppliesToDisplayName(String strValue)
	{
		this.m_appliesToDisplayName = strValue;
	}

	public String getAppliesToDisplayName()
	{
		return this.m_appliesToDisplayName;
	}

	/**
	 * Sets the raw applies-to and the display name from the given element together, so a null
	 * argument throws NullPointerException.
	 */
	public void setAppliesToExpressionElementInfo(AppliesToExpressionElementInfo strValue)
	{
		this.m_appliesToExpressionElementInfo = strValue;
		this.m_appliesTo = this.m_appliesToExpressionElementInfo.getAppliesTo();
		this.m_appliesToDisplayName = this.m_appliesToExpressionElementInfo.getDisplayName();
	}

	public AppliesToExpressionElementInfo getAppliesToExpressionElementInfo()
	{
		return this.m_appliesToExpressionElementInfo;
	}

	/**
	 * Rebuilds the element list from the expression. With elements, the first is selected and the
	 * constraint is enabled. With none, a blank element is selected and put into the empty list,
	 * so the list keeps one entry whenever a selection exists. This assumes GpaUtil returns
	 * a non-null list; the empty check after the if/else would throw on null.
	 */
	public void setConstraint(String strValue)
	{
		this.m_constraint = strValue;
		this.m_ConstraintElemInfoList = GpaUtil.getConstraintElemInfoList(this.m_constraint);

		if ((this.m_ConstraintElemInfoList != null) && (!this.m_ConstraintElemInfoList.isEmpty()))
		{
			this.m_selectedConstraintExpressionElementInfo = this.m_ConstraintElemInfoList.get(0);
			this.m_isConstraintEnabled = true;
		}
		else
		{
			this.m_selectedConstraintExpressionElementInfo = new ConstraintExpressionElementInfo(null, "", "");
			this.m_isConstraintEnabled = false;
		}
		if ((this.m_ConstraintElemInfoList.isEmpty()) && (this.m_selectedConstraintExpressionElementInfo != null))
		{
			this.m_ConstraintElemInfoList.add(this.m_selectedConstraintExpressionElementInfo);
		}
	}

	public String getConstraint()
	{
		return this.m_constraint;
	}

	public void setConstraintElemInfoList(List<ConstraintExpressionElementInfo> strValueList)
	{
		this.m_ConstraintElemInfoList = strValueList;
	}

	public List<ConstraintExpressionElementInfo> getConstraintElemInfoList()
	{
		return this.m_ConstraintElemInfoList;
	}

	public ConstraintExpressionElementInfo getSelectedConstraintExpressionElementInfo()
	{
		return this.m_selectedConstraintExpressionElementInfo;
	}

	public void setSelectedConstraintExpressionElementInfo(ConstraintExpressionElementInfo l_selectedConstraintExpressionElementInfo)
	{
		this.m_selectedConstraintExpressionElementInfo = l_selectedConstraintExpressionElementInfo;
	}

	/**
	 * Clears the expression and replaces the selection with a blank, non-inverted element. The
	 * element list and the enabled flag are left as they are.
	 */
	public void resetConstraint()
	{
		ConstraintExpressionElementInfo ceei = new ConstraintExpressionElementInfo(null, "", "");
		ceei.setInverted(false);
		this.m_selectedConstraintExpressionElementInfo = ceei;
		this.m_constraint = "";
	}

	public void setConstraintEnabled(boolean bValue)
	{
		this.m_isConstraintEnabled = bValue;
	}

	public boolean isConstraintEnabled()
	{
		return this.m_isConstraintEnabled;
	}

	public String getVersionDate()
	{
		return this.m_versionDate;
	}

	public void setVersionDate(String dateStr)
	{
		this.m_versionDate = dateStr;
	}

	/**
	 * Returns the unformatted time string exactly as read from the PolicySet.
	 */
	public String getVersionDateTaw()
	{
		return this.m_versionDateRaw;
	}

	public void setVersionCreator(String strVal)
	{
		this.m_versionCreator = strVal;
	}

	public String getVersionCreator()
	{
		return this.m_versionCreator;
	}

	public void setVersionComments(String strVal)
	{
		this.m_versionComments = strVal;
	}

	public String getVersionComments()
	{
		return this.m_versionComments;
	}

	public List<PolicyReference> getPolicyRefList()
	{
		return this.m_policyRefList;
	}

	public void setPolicyRefList(List<PolicyReference> policyRefList)
	{
		this.m_policyRefList = policyRefList;
	}

	public List<Policy> getPolicyList()
	{
		return this.m_policyList;
	}

	public void setPolicyList(List<Policy> policyList)
	{
		this.m_policyList = policyList;
	}

	public List<PolicySetReference> getPolicySetRefList()
	{
		return this.m_policySetRefList;
	}

	public void setPolicySetRefList(List<PolicySetReference> policySetRefList)
	{
		this.m_policySetRefList = policySetRefList;
	}

	public void setHistoryVersions(List<PolicySetInfo> policySetList)
	{
		this.m_historyVersions = policySetList;
	}

	public List<PolicySetInfo> getHistoryVersions()
	{
		return this.m_historyVersions;
	}

	public void setSelectedHistoryVersion(PolicySetInfo piObj)
	{
		this.m_selectedHistoryVersion = piObj;
	}

	public PolicySetInfo getSelectedHistoryVersion()
	{
		return this.m_selectedHistoryVersion;
	}

	/**
	 * Shallow copy: lists, the policy set and the element info are shared with the original, not
	 * copied. setAppliesToExpressionElementInfo runs after setAppliesTo and so overrides the raw
	 * value whenever element info is present; it is skipped when the element info is null. Version
	 * comments, the raw date, history, page mode and override properties are not carried over.
	 */
	public PolicySetInfo clone()
	{
		// The blank list seeded by this constructor is replaced when setConstraint runs further
		// down.
		PolicySetInfo ret = new PolicySetInfo();

		ret.setWsmPolicySet(getWsmPolicySet());
		ret.setName(getName());
		// If this instance's version is null, calling getVersion here draws a number from the
		// shared counter.
		ret.setVersion(getVersion());
		ret.setVersionCreator(getVersionCreator());
		ret.setVersionDate(getVersionDate());
		ret.setIsEnabled(getIsEnabled());
		ret.setAppliesTo(getAppliesTo());
		if (getAppliesToExpressionElementInfo() != null)
		{
			ret.setAppliesToExpressionElementInfo(getAppliesToExpressionElementInfo());
		}
		ret.setAttachToList(getAttachToList());
		ret.setDescription(getDescription());
		ret.setConstraint(getConstraint());
		ret.setPolicyRefList(getPolicyRefList());
		ret.setPolicyList(getPolicyList());
		ret.setPolicySetRefList(getPolicySetRefList());

		// The target name, target type and farm name come from accessors inherited from
		// EMASObject.
		ret.setTargetName(getTargetName());
		ret.setTargetType(getTargetType());
		ret.setFarmName(getFarmName());

		return ret;
	}

	public void setupFileds()
	{
	}

	/**
	 * Builds from the argument psi, not from this instance's fields, using the connection from
	 * getMasConn.
	 */
	public PolicySet createPolicySet(PolicySetInfo psi)
	{
		MBeanServerConnection mbeanServerConnection = getMasConn();
		return createPolicySet(psi, mbeanServerConnection);
	}

	/**
	 * Element info takes precedence over the raw applies-to value. Blank attach-to entries are
	 * removed before conversion, and an empty constraint is left unset. Policy references are
	 * appended to the mixed list before policy-set references. m_policyList is not written into
	 * the result.
	 */
	public PolicySet createPolicySet(PolicySetInfo psi, MBeanServerConnection mbeanServerConnection)
	{
		ObjectFactory factory = new ObjectFactory();
		PolicySet polSet = factory.createPolicySet();
		polSet.setName(psi.getName());
		if (psi.getDescription() != null)
		{
			polSet.setDescription(psi.getDescription());
		}
		polSet.setStatus(Util.convertIsEnabledToStatus(psi.getIsEnabled()));
		if (psi.getAppliesTo() != null)
		{
			if ((psi.getAppliesToExpressionElementInfo() != null) && (psi.getAppliesToExpressionElementInfo().getAppliesTo() != null))
			{
				polSet.setAppliesTo(Util.convertAppliesToDisplayValueToExpression(psi.getAppliesToExpressionElementInfo().getAppliesTo()));
			}
			else
			{
				polSet.setAppliesTo(Util.convertAppliesToDisplayValueToExpression(psi.getAppliesTo()));
			}
		}
		if (psi.getAttachToList() != null)
		{
			List<AttachToExpressionElementInfo> attachToList = Util.removeBlanksFromAttachToList(psi.getAttachToList());
			polSet.setAttachTo(GpaUtil.convertAttachToElementsToExpression(mbeanServerConnection, attachToList));
		}
		if ((psi.getConstraint() != null) && (!psi.getConstraint().isEmpty()))
		{
			polSet.setConstraint(psi.getConstraint());
		}
		if (psi.getPolicyRefList() != null)
		{
			polSet.getPolicySetReferenceOrIntentMapOrPolicyReference().addAll(convertFromPSIPolRefListToPSPolRefListTo(psi.getPolicyRefList()));
		}
		if (psi.getPolicySetRefList() != null)
		{
			polSet.getPolicySetReferenceOrIntentMapOrPolicyReference().addAll(psi.getPolicySetRefList());
		}
		return polSet;
	}

	/**
	 * Keeps only the PolicyReference entries of the mixed list, in their original order. A null or
	 * empty input gives an empty list, never null.
	 */
	private List<PolicyReference> getPolicyReferenceList(List<Object> objList)
	{
		List<PolicyReference> ret = new ArrayList<PolicyReference>();
		if ((objList != null) && (objList.size() > 0))
		{
			for (Object obj : objList)
			{
				PolicyReference policyRef = null;
				if ((obj != null) && ((obj instanceof PolicyReference)))
				{
					policyRef = (PolicyReference) obj;
					ret.add(policyRef);
				}
			}
		}
		return ret;
	}

	/**
	 * Copies the references into a new list, so the addAll in createPolicySet receives a separate
	 * list. A null or empty input gives an empty list.
	 */
	private List<PolicyReference> convertFromPSIPolRefListToPSPolRefListTo(List<PolicyReference> polRefList)
	{
		List<PolicyReference> ret = new ArrayList<PolicyReference>();
		if ((polRefList != null) && (polRefList.size() > 0))
		{
			for (PolicyReference policyRef : polRefList)
			{
				ret.add(policyRef);
			}
		}
		return ret;
	}

	public void setPageMode(String strVal)
	{
		this.m_pageMode = strVal;
	}

	public String getPageMode()
	{
		return this.m_pageMode;
	}

	/**
	 * Null or empty input gives null. Otherwise the trimmed string is parsed as epoch milliseconds
	 * and formatted in the client locale, with style 2 (DateFormat.MEDIUM) for both the date and
	 * the time.
	 */
	private String getFormattedDateFromLongString(String longStr)
	{
		if ((longStr == null) || (longStr.isEmpty()))
		{
			return null;
		}
		long versionDateRaw = Long.parseLong(longStr.trim());

		DateFormat df1 = DateFormat.getDateTimeInstance(2, 2, NLSUtil.getClientLocale());
		return df1.format(Long.valueOf(versionDateRaw));
	}

	protected Logger getLogger()
	{
		return s_log;
	}

	/**
	 * Orders instances by name alone. A non-PolicySetInfo argument throws ClassCastException, and
	 * a null name on this instance throws NullPointerException.
	 */
	public int compareTo(Object other)
	{
		return getName().compareTo(((PolicySetInfo) other).getName());
	}

	public List<OverridePropertyInfo> getOverrideProperties()
	{
		return this.m_overridePropList;
	}

	public void setOverrideProperties(List<OverridePropertyInfo> opiList)
	{
		this.m_overridePropList = opiList;
	}

	/**
	 * True when at least one override property is held; throws NullPointerException if the list
	 * was set to null.
	 */
	public boolean getHasOverrideProperties()
	{
		return getOverrideProperties().size() > 0;
	}
}
