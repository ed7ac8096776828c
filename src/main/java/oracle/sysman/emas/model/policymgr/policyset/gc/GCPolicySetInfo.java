/*
 * Form model for a policy set: it spreads a policy-schema PolicySet into editable fields (name,
 * description, status, attach-to terms, applies-to, constraint, references and version data) and
 * builds a new PolicySet back from such fields. Reading happens in the PolicySet constructor. It
 * uses the inherited MBean connection to turn the attach-to expression into element infos, and it
 * splits the mixed reference list into policy references and policy set references. Writing
 * happens in createPolicySet, which reverses those conversions from another instance's fields.
 * setConstraint keeps the constraint string, the parsed element list, the selected element and the
 * enabled flag in step. setAppliesToExpressionElementInfo does the same for the applies-to fields.
 */
package oracle.sysman.emas.model.policymgr.policyset.gc;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.policyset.ConstraintExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.util.GCUtil;
import oracle.sysman.emas.model.wsm.GCGpaUtil;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;
import oracle.wsm.policy.schema.sca11.ObjectFactory;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.sca11.PolicySetReference;
import oracle.wsm.policy.schema.wsp15.Policy;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.ResourcePattern;

public class GCPolicySetInfo extends EMASObject implements Comparable, PolicyMgrConstants
{

  /**
   * Shared logger returned by getLogger.
   */
  private static Logger s_log = Logger.getLogger(GCPolicySetInfo.class);

  /**
   * Seeds the constraint list with one blank element that is also the selected one, so a new form
   * has a constraint row to edit.
   */
  public GCPolicySetInfo()
  {
    m_selectedConstraintExpressionElementInfo = new ConstraintExpressionElementInfo(null, "", "");
    m_ConstraintElemInfoList = new ArrayList<ConstraintExpressionElementInfo>();
    m_ConstraintElemInfoList.add(m_selectedConstraintExpressionElementInfo);
  }

  public GCPolicySetInfo(PolicySet policySet)
  {
   
    // The connection comes from the inherited getMasConn and is used here only to convert the
    // attach-to expression.
    MBeanServerConnection mbeanServerConnection = getMasConn();

    m_wsmPolicySet = policySet;
    m_name = m_wsmPolicySet.getName();
    m_description = m_wsmPolicySet.getDescription();
    m_isEnabled = GCUtil.convertStatusToIsEnabled(m_wsmPolicySet.getStatus());

    m_attachToList = GCGpaUtil.convertAttachToExpressionToElements(mbeanServerConnection, m_wsmPolicySet.getAttachTo());
    // This must come after the attach-to list is built, because getDomainNamePattern scans that
    // list for the DOMAIN term.
    m_domainNamePattern = getDomainNamePattern();

    m_appliesTo = GCUtil.covertAppliesToExpressionToDisplayValue(m_wsmPolicySet.getAppliesTo());
    m_appliesToExpressionElementInfo = GCGpaUtil.getApplyToExpFromMap(m_appliesTo);
    // If no element info matches the applies-to string, the raw string is shown as the display
    // name.
    m_appliesToDisplayName = (m_appliesToExpressionElementInfo!= null)?m_appliesToExpressionElementInfo.getDisplayName():m_appliesTo;

    m_constraint = m_wsmPolicySet.getConstraint();
    m_ConstraintElemInfoList =GCGpaUtil.getConstraintElemInfoList(m_constraint);
    // The constraint counts as enabled only when the string is non-null and non-empty.
    m_isConstraintEnabled = ((m_constraint != null) && (!m_constraint.isEmpty()));
    // Unlike setConstraint, an empty parsed list is left empty here and the selection stays null.
    m_selectedConstraintExpressionElementInfo = m_ConstraintElemInfoList.isEmpty()?null:m_ConstraintElemInfoList.get(0);
    m_version = policySet.getVersionNumber();

    m_versionDateRaw = policySet.getVersionTime();
    // The raw version time is a string of epoch milliseconds; it is kept as is and also formatted
    // for display.
    m_versionDate = getFormattedDateFromLongString(m_versionDateRaw);
    
    m_versionCreator = policySet.getVersionCreator();
    m_historyVersions = null;

    // The same mixed list is read twice. Here only PolicyReference entries are kept, and GCUtil
    // picks the policy set references below.
    m_policyRefList = getPolicyReferenceList(m_wsmPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference());
    m_policyList = null;

    m_policySetRefList = GCUtil.getPolicySetReferenceList(m_wsmPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference());
  }

  PolicySet m_wsmPolicySet;

  public PolicySet getWsmPolicySet()
  {
    return m_wsmPolicySet;
  }

  public void setWsmPolicySet(PolicySet wsmPolicySet)
  {
    this.m_wsmPolicySet = wsmPolicySet;
  }

  public void setName(String strValue)
  {
    m_name = strValue;
  }

  public String getName()
  {
    return m_name;
  }

  public void setDescription(String strValue)
  {
    m_description = strValue;
  }

  public String getDescription()
  {
    return m_description;
  }

  /**
   * A description of up to 30 characters is kept whole and one that is longer is cut to 26. Only a
   * cut text gets "...", so a 40-character text becomes 26 plus "...", and a 10-character one is
   * shown as it is.
   */
  public String getDescriptionTruncatedAtColWidth()
  {

    // A null description shows as an empty string.
    if(m_description == null)
      return "";

    String l_desc = (m_description.length()<= 30)? m_description : m_description.substring(0, 26);

    return (m_description.length()<= 30)? l_desc : l_desc + "...";
  }

  public void setVersion(String strVal)
  {
    m_version = strVal;
  }

  /**
   * A null version is replaced by the next value of a counter shared by all instances, and the
   * counter is then incremented. For example, the first such object gets "0" and the next gets
   * "1". A new object starts at "0", so this only happens after setVersion(null).
   */
  public String getVersion()
  {
    if (m_version == null)
      setVersion("" + m_versionCount++);

    return m_version;
  }

  public void setIsEnabled(boolean bValue)
  {
    m_isEnabled = bValue;
  }

  public boolean getIsEnabled()
  {
    return m_isEnabled;
  }

  public void setAttachToList(List<GCAttachToExpressionElementInfo> strValueList)
  {
    m_attachToList = strValueList;
  }

  public List<GCAttachToExpressionElementInfo> getAttachToList()
  {
    return m_attachToList;
  }

  /**
   * The value is computed lazily and cached. On the first call, it takes the trimmed value of the
   * first element whose term is DOMAIN. If there is no such element, the pattern stays null and
   * the list is scanned again on each call. setAttachToList does not clear a pattern that was
   * already cached.
   */
  public String getDomainNamePattern()
  {
    if (m_domainNamePattern == null)
    {
      if (m_attachToList != null && (!m_attachToList.isEmpty()))
      {
        for ( Iterator iterator = m_attachToList.iterator(); iterator.hasNext(); )
        {
          GCAttachToExpressionElementInfo attachToInfo = (GCAttachToExpressionElementInfo)iterator.next();
          ResourcePattern.Term term = attachToInfo.getTerm();
          if ( term.equals(ResourcePattern.Term.DOMAIN))
          {
            m_domainNamePattern = attachToInfo.getValue().trim();
            break;
          }

        }
      }
    }
    return m_domainNamePattern;
  }

  /**
   * The element info is looked up again for the new string, but the display name is not changed.
   */
  public void setAppliesTo(String strValue)
  {
    m_appliesTo = strValue;
    m_appliesToExpressionElementInfo = GCGpaUtil.getApplyToExpFromMap(m_appliesTo);
  }

  public String getAppliesTo()
  {
    return m_appliesTo;
  }
  public void setAppliesToDisplayName(String strValue)
  {
    m_appliesToDisplayName = strValue;
  }

  public String getAppliesToDisplayName()
  {
    return m_appliesToDisplayName;
  }
  /**
   * The argument must not be null. Its expression and display name overwrite the applies-to string
   * fields, so all three stay consistent.
   */
  public void setAppliesToExpressionElementInfo(GCAppliesToExpressionElementInfo strValue)
  {
    m_appliesToExpressionElementInfo = strValue;
    m_appliesTo = m_appliesToExpressionElementInfo.getAppliesTo();
    m_appliesToDisplayName = m_appliesToExpressionElementInfo.getDisplayName();
  }

  public GCAppliesToExpressionElementInfo getAppliesToExpressionElementInfo()
  {
    return m_appliesToExpressionElementInfo;
  }
  /**
   * Re-parses the constraint. If the list is non-empty, its first element becomes the selection
   * and the constraint is enabled. Otherwise a blank element is selected and the constraint is
   * disabled.
   */
  public void setConstraint(String strValue)
  {
    m_constraint = strValue;
    m_ConstraintElemInfoList =GCGpaUtil.getConstraintElemInfoList(m_constraint);
    
    if ((m_ConstraintElemInfoList != null) && (!m_ConstraintElemInfoList.isEmpty()))
    {
      m_selectedConstraintExpressionElementInfo = m_ConstraintElemInfoList.get(0);
      m_isConstraintEnabled = true;
    }
    else
    {
      m_selectedConstraintExpressionElementInfo = new ConstraintExpressionElementInfo(null, "", "");
      m_isConstraintEnabled = false;
    }
    // This runs only in the empty case, where the selection was just set to the blank element;
    // adding it leaves the list with exactly one row.
    if (m_ConstraintElemInfoList.isEmpty() && (m_selectedConstraintExpressionElementInfo != null))
      m_ConstraintElemInfoList.add(m_selectedConstraintExpressionElementInfo);
  }

  public String getConstraint()
  {
    return m_constraint;
  }

  public void setConstraintElemInfoList(List<ConstraintExpressionElementInfo> strValueList)
  {
    m_ConstraintElemInfoList = strValueList;
  }

  public List<ConstraintExpressionElementInfo> getConstraintElemInfoList()
  {
    return m_ConstraintElemInfoList;
  }
  public ConstraintExpressionElementInfo getSelectedConstraintExpressionElementInfo()
  {
    return m_selectedConstraintExpressionElementInfo;
  }
  public void setSelectedConstraintExpressionElementInfo(ConstraintExpressionElementInfo l_selectedConstraintExpressionElementInfo)
  {
    this.m_selectedConstraintExpressionElementInfo = l_selectedConstraintExpressionElementInfo;
  }

  /**
   * Clears the constraint string and the selection, but leaves the element list and the enabled
   * flag as they were.
   */
  public void resetConstraint()
  {
    ConstraintExpressionElementInfo ceei = new ConstraintExpressionElementInfo(null, "", "");
    ceei.setInverted(false);
    m_selectedConstraintExpressionElementInfo = ceei;
    m_constraint = "";
  }
  public void setConstraintEnabled(boolean bValue)
  {
    m_isConstraintEnabled = bValue;
  }

  public boolean isConstraintEnabled()
  {
    return m_isConstraintEnabled;
  }

  public String getVersionDate()
  {
    return m_versionDate;
  }

  public void setVersionDate(String dateStr)
  {
    m_versionDate = dateStr;
  }
  /**
   * Returns the unformatted epoch-millisecond string read from the policy set.
   */
  public String getVersionDateTaw()
  {
    return m_versionDateRaw;
  }
 
  public void setVersionCreator(String strVal)
  {
    m_versionCreator = strVal;
  }

  public String getVersionCreator()
  {
    return m_versionCreator;
  }

  public void setVersionComments(String strVal)
  {
    m_versionComments = strVal;
  }

  public String getVersionComments()
  {
    return m_versionComments;
  }

  public List<PolicyReference> getPolicyRefList()
  {
    return m_policyRefList;
  }
  public void setPolicyRefList(List<PolicyReference> policyRefList)
  {
    this.m_policyRefList = policyRefList;
  }
  public List<Policy> getPolicyList()
  {
    return m_policyList;
  }
  public void setPolicyList(List<Policy> policyList)
  {
    this.m_policyList = policyList;
  }
  public List<PolicySetReference> getPolicySetRefList()
  {
    return m_policySetRefList;
  }
  public void setPolicySetRefList(List<PolicySetReference> policySetRefList)
  {
    this.m_policySetRefList = policySetRefList;
  }

  public void setHistoryVersions(List<GCPolicySetInfo> policySetList)
  {
    this.m_historyVersions = policySetList;
  }

  public List<GCPolicySetInfo> getHistoryVersions()
  {
    return m_historyVersions;
  }

  public void setSelectedHistoryVersion(GCPolicySetInfo piObj)
  {
    this.m_selectedHistoryVersion = piObj;
  }

  public GCPolicySetInfo getSelectedHistoryVersion()
  {
    return m_selectedHistoryVersion;
  }

  @Override
  public GCPolicySetInfo clone()
  {
    GCPolicySetInfo ret = new GCPolicySetInfo();
    ret.setWsmPolicySet(this.getWsmPolicySet());
    ret.setName(this.getName());
    // Reading the version here may use up a counter value if this object's version is null.
    ret.setVersion(this.getVersion());
    ret.setVersionCreator(this.getVersionCreator());
    ret.setVersionDate(this.getVersionDate());
    ret.setIsEnabled(this.getIsEnabled());
    ret.setAppliesTo(this.getAppliesTo());
    // This must come after setAppliesTo, because it overwrites applies-to with the info's
    // expression and also sets the display name. A null info is not copied.
    if (this.getAppliesToExpressionElementInfo() != null)
      ret.setAppliesToExpressionElementInfo(this.getAppliesToExpressionElementInfo());
    // The attach-to list, the reference lists and the PolicySet are shared with this object, not
    // copied.
    ret.setAttachToList(this.getAttachToList());
    ret.setDescription(this.getDescription());
    // The constraint list, its selection and the enabled flag are rebuilt from the string rather
    // than copied.
    ret.setConstraint(this.getConstraint());
    ret.setPolicyRefList(this.getPolicyRefList());
    ret.setPolicyList(this.getPolicyList());
    ret.setPolicySetRefList(this.getPolicySetRefList());
    ret.setTargetName(this.getTargetName());
    ret.setTargetType(this.getTargetType());
    // Version comments, history versions, page mode and override properties are not carried over
    // and keep their defaults.
    ret.setFarmName(this.getFarmName());
    return ret;
  }

  public void setupFileds()
  {

  }

  /**
   * Same as the two-argument form, but uses the inherited MBean connection.
   */
  public PolicySet createPolicySet(GCPolicySetInfo psi)
  {
    MBeanServerConnection mbeanServerConnection = getMasConn();
    return createPolicySet(psi, mbeanServerConnection);
  }

  /**
   * Builds a fresh PolicySet from psi's fields only; this instance's own fields are not read.
   */
  public PolicySet createPolicySet(GCPolicySetInfo psi, MBeanServerConnection mbeanServerConnection)
  {
    ObjectFactory factory = new ObjectFactory();
    PolicySet polSet = factory.createPolicySet();

    polSet.setName(psi.getName());

    if (psi.getDescription() != null)
    {
      polSet.setDescription(psi.getDescription());
    }

    polSet.setStatus(GCUtil.convertIsEnabledToStatus(psi.getIsEnabled()));

    if (psi.getAppliesTo() != null)
    {
      // When the element info has an expression, it takes precedence over the applies-to string;
      // the string is used only as a fallback.
      if(psi.getAppliesToExpressionElementInfo() != null && psi.getAppliesToExpressionElementInfo().getAppliesTo() != null)
      {
        polSet.setAppliesTo(GCUtil.convertAppliesToDisplayValueToExpression(psi.getAppliesToExpressionElementInfo().getAppliesTo()));
      }
      else
      {
        polSet.setAppliesTo(GCUtil.convertAppliesToDisplayValueToExpression(psi.getAppliesTo()));
      }
      
    }

    if (psi.getAttachToList() != null)
    {
      // Blank attach-to entries are removed before the remaining terms are turned into an
      // expression.
      List<GCAttachToExpressionElementInfo> attachToList = GCUtil.removeBlanksFromAttachToList(psi.getAttachToList());
      polSet.setAttachTo(GCGpaUtil.convertAttachToElementsToExpression(mbeanServerConnection,attachToList));
    }

    // An empty constraint string leaves the constraint unset on the output.
    if (psi.getConstraint() != null && (!psi.getConstraint().isEmpty()))
    {
      polSet.setConstraint(psi.getConstraint());
    }

    if (psi.getPolicyRefList() != null)
    {
      // Policy references are added first and policy set references after them, so the output
      // groups entries by kind whatever their order on reading.
      polSet.getPolicySetReferenceOrIntentMapOrPolicyReference().addAll(convertFromPSIPolRefListToPSPolRefListTo(psi.getPolicyRefList()));
    }
    if (psi.getPolicySetRefList() != null)
    {
      polSet.getPolicySetReferenceOrIntentMapOrPolicyReference().addAll(psi.getPolicySetRefList());
    }
    return polSet;
  }

  /**
   * Returns only the PolicyReference entries, in their original order, and skips nulls and other
   * kinds. A null or empty input gives an empty list, never null.
   */
  private List<PolicyReference> getPolicyReferenceList(List<Object> objList)
  {
    List<PolicyReference> ret = new ArrayList<PolicyReference>();
    
    if (objList != null && (objList.size() > 0) )
    {
      PolicyReference policyRef = null;

      for ( Iterator iterator = objList.iterator(); iterator.hasNext(); )
      {
        Object obj = iterator.next();
        policyRef = null;
        if (obj != null && obj instanceof PolicyReference)
        {
          policyRef = (PolicyReference)obj;
          ret.add(policyRef);
        }
      } 
    }

    return ret;
  }

  /**
   * Copies the references into a new list; a null or empty input gives an empty list.
   */
  private List<PolicyReference> convertFromPSIPolRefListToPSPolRefListTo(List<PolicyReference> polRefList)
  {
    List<PolicyReference> ret = new ArrayList<PolicyReference>();

    if (polRefList != null && polRefList.size() > 0)
    {
      PolicyReference policyRef = null;
      
      for ( Iterator iterator = polRefList.iterator(); iterator.hasNext(); )
      {
        policyRef = (PolicyReference)iterator.next();
        ret.add(policyRef);
      } 
    }
    return ret;
  }
  
  public void setPageMode(String strVal)
  {
    m_pageMode = strVal;
  }

  public String getPageMode()
  {
    return m_pageMode;
  }

  /**
   * Returns null for a null or empty string. Otherwise it parses the trimmed text as epoch
   * milliseconds, so non-numeric text throws NumberFormatException. The result is formatted with
   * medium date and time styles in the execution context's locale.
   */
  private String getFormattedDateFromLongString(String longStr)
  {
    if(longStr == null || longStr.isEmpty())
      return null;
    long versionDateRaw = Long.parseLong(longStr.trim());
    DateFormat df1 = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                                    EMExecutionContext.getExecutionContext().getLocale());
    String versionDate = df1.format(versionDateRaw);
    return versionDate;
  }

  protected Logger getLogger()
  {
    return s_log;
  }

  String                                m_name = "";
  String                                m_description = null;
  String                                m_version = "0";
  boolean                               m_isEnabled = false;
  List<GCAttachToExpressionElementInfo> m_attachToList = null;
  String                                m_domainNamePattern = null;
  String                                m_appliesTo = null;
  String                                m_appliesToDisplayName = null;
  GCAppliesToExpressionElementInfo      m_appliesToExpressionElementInfo = null;
  String                                m_constraint = "";

  List<ConstraintExpressionElementInfo> m_ConstraintElemInfoList = null;
  ConstraintExpressionElementInfo       m_selectedConstraintExpressionElementInfo = null;
  boolean                               m_isConstraintEnabled = false;

  String                                m_versionDate = "";
  String                                m_versionDateRaw = "";
  String                                m_versionComments = "";
  String                                m_versionCreator = "";
  GCPolicySetInfo                       m_selectedHistoryVersion;
  List<GCPolicySetInfo>                 m_historyVersions;
  List<PolicyReference>                 m_policyRefList = null;
  List<Policy>                          m_policyList = null;
  List<PolicySetReference>              m_policySetRefList = null;
  /**
   * Defaults to "COPY" until setPageMode changes it.
   */
  String                                m_pageMode = "COPY";
  Map<String, OverridePropertyInfo>     m_allOverrideProperties = new HashMap<String, OverridePropertyInfo>();
  List<OverridePropertyInfo>            m_overridePropList = new ArrayList<OverridePropertyInfo>();

  /**
   * Static, so the counter used by getVersion is shared by all instances.
   */
  static int                            m_versionCount = 0;

  /**
   * Orders by name using case-sensitive String order. The argument must be a GCPolicySetInfo.
   */
  @Override
  public int compareTo(Object other)
  {
    return this.getName().compareTo(((GCPolicySetInfo)other).getName());
  }
  public void setOverrideProperties(List<OverridePropertyInfo> opiList)
  {
    m_overridePropList = opiList;
  }
  
  public List<OverridePropertyInfo> getOverrideProperties()
  {
    return m_overridePropList;
  }
  
  /**
   * True when the override property list has at least one entry.
   */
  public boolean getHasOverrideProperties()
  {
    return (getOverrideProperties().size() > 0);
  }

}
