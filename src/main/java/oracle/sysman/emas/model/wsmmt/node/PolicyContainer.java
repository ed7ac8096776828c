/*
 * Provides an abstract tree node that owns policies grouped by policy-set constraint and tracks
 * their violation summaries. setSubjectPolicySetHelper binds a SubjectPolicySetHelper and fills
 * the per-constraint maps from the helper's GPA and LPA category nodes. Lookups that take no
 * constraint use the helper's selected constraint once it is ready, and otherwise "None" or an
 * empty result. Override property, enable-status and resource-pattern calls are forwarded to the
 * helper, with empty, false, null or stored values when there is none. Violation summary delegates
 * are created on demand per policy name.
 */
package oracle.sysman.emas.model.wsmmt.node;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emas.model.wsm.EffectivePolicySetInfo;
import oracle.sysman.emas.model.wsm.PolicyStatsRecord;
import oracle.sysman.emas.model.wsm.SubjectPolicySetHelper;
import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.ViolationSummaryDelegate;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.config.PolicyRefConfig;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

/**
 * Node that holds policies, grouped per policy-set constraint, together with
 * their violation summaries.
 */
public abstract class PolicyContainer extends MetricDataNode implements IContainer
{
  protected static String POLICY_REFERENCES = "PolicyReferences";

  // config data
  private PolicyRefConfig m_configPolicyContainer = null;

  // Subject-Policy-Set-Helper class
  private SubjectPolicySetHelper m_spsHelper = null;

  // The full subject resource pattern, used when no helper is set.
  private String m_subjectResourcePattern = null;

  // combined map of both gpa and lpa tree nodes (both set-based and singleton)  For singletons they are mapped as None.
  private HashMap<String, HashMap<String, Policy>> m_effectivePolicyMaps = new HashMap<String, HashMap<String, Policy>>();

  // Violation summaries keyed by policy name
  private HashMap<String, ViolationSummaryDelegate> m_policyStats = new HashMap<String, ViolationSummaryDelegate>();
  /**
   * The getter returns this live list and the setter replaces it wholesale.
   */
  private ArrayList<PolicyStatsRecord> m_rawOwsmPolicyStats = new ArrayList<PolicyStatsRecord>(); // Transient Storage for RAW stats 

  public PolicyContainer(String name)
  {
    super(name);
  }

  public void setConfigObject(PolicyRefConfig config)
  {
    m_configPolicyContainer = config;
  }

  // Returns the policy map of the selected constraint
  public HashMap<String, Policy> getPolicyMap()
  {
    // Unlike getPolicyList, there is no "None" fallback here. Policies added through
    // addPolicy(Policy) are not returned while the helper is missing or not ready, and the empty
    // map is not stored.
    if ((getPolicySetHelper() == null) || (!getPolicySetHelper().getIsPolicySupportReady()))
    {
      return new HashMap<String, Policy>();
    }

    EffectivePolicySetInfo psi = getPolicySetHelper().getSelectedConstraintPolicySetInfo();
    String selectedConstraint = psi.getConstraint();
    return getPolicyMap(selectedConstraint);
  }

  // Returns the policy map of the given constraint, or null
  public HashMap<String, Policy> getPolicyMap(String constraint)
  {
    // Returns null for a constraint never populated; getConstraintPolicyMap creates the map
    // instead.
    return m_effectivePolicyMaps.get(constraint);
  }

  public List<Policy> getPolicyList()
  {
    if ((getPolicySetHelper() == null) || (!getPolicySetHelper().getIsPolicySupportReady()))
    {
      return getPolicyList("None");
    }

    EffectivePolicySetInfo psi = getPolicySetHelper().getSelectedConstraintPolicySetInfo();
    String selectedConstraint = psi.getConstraint();
    return getPolicyList(selectedConstraint);
  }

  public List<Policy> getPolicyList(String constraint)
  {
    // A new list is built on each call, and its order follows HashMap iteration rather than
    // insertion.
    ArrayList<Policy> result = new ArrayList<Policy>();
    HashMap<String, Policy> map = m_effectivePolicyMaps.get(constraint);
    if ((map != null) && (map.size() > 0))
    {
      Iterator<Policy> itr = map.values().iterator();
      while (itr.hasNext())
      {
        Policy p = itr.next();
        result.add(p);
      }
    }
    return result;
  }

  public List<Policy> getGpaPolicyList()
  {
    if ((getPolicySetHelper() == null) || (!getPolicySetHelper().getIsPolicySupportReady()))
    {
      return new ArrayList<Policy>();
    }

    EffectivePolicySetInfo psi = getPolicySetHelper().getSelectedConstraintPolicySetInfo();
    // The GPA and LPA lists come from the helper's EffectivePolicySetInfo, not from
    // m_effectivePolicyMaps.
    return psi.getGpaPolicyList();
  }

  public List<Policy> getGpaPolicyList(String constraint)
  {
    if ((getPolicySetHelper() == null) || (!getPolicySetHelper().getIsPolicySupportReady()))
    {
      return new ArrayList<Policy>();
    }

    EffectivePolicySetInfo psi = getPolicySetHelper().getEffectivePolicySetInfo(constraint);
    return psi.getGpaPolicyList();
  }

  public List<Policy> getLpaPolicyList()
  {
    if ((getPolicySetHelper() == null) || (!getPolicySetHelper().getIsPolicySupportReady()))
    {
      return new ArrayList<Policy>();
    }

    SubjectPolicySetHelper helper = getPolicySetHelper();
    EffectivePolicySetInfo psi = helper.getSelectedConstraintPolicySetInfo();
    // This configuration value indicates which LPA policies to return
    String localPolicyDisplayOption = helper.getLocalPolicyDisplayOption();
    // The helper's display option is passed through so the info object can choose which LPA
    // policies to include.
    return psi.getLpaPolicyList(localPolicyDisplayOption);
  }

  public List<Policy> getLpaPolicyList(String constraint)
  {
    if ((getPolicySetHelper() == null) || (!getPolicySetHelper().getIsPolicySupportReady()))
    {
      return new ArrayList<Policy>();
    }

    SubjectPolicySetHelper helper = getPolicySetHelper();
    EffectivePolicySetInfo psi = helper.getEffectivePolicySetInfo(constraint);
    // This configuration value indicates which LPA policies to return
    String localPolicyDisplayOption = helper.getLocalPolicyDisplayOption();
    return psi.getLpaPolicyList(localPolicyDisplayOption);
  }

  // constraint to policy map
  public HashMap<String, HashMap<String, Policy>> getEffectivePolicyMaps()
  {
    return m_effectivePolicyMaps;
  }

  // policy map of the constraint, created if missing
  public HashMap<String, Policy> getConstraintPolicyMap(String constraint)
  {
    // Missing maps are created and stored. Because of this, a getPolicy(constraint, name) call on
    // an unknown constraint leaves an empty entry behind.
    HashMap<String, Policy> map = m_effectivePolicyMaps.get(constraint);
    if (map == null)
    {
      map = new HashMap<String, Policy>();
      m_effectivePolicyMaps.put(constraint, map);
    }
    return map;
  }

  // per constraint
  public Policy getPolicy(String constraint, String policyName)
  {
    return getConstraintPolicyMap(constraint).get(policyName);
  }

  // per constraint
  public void addPolicy(String constraint, Policy policy)
  {
    // Keyed by the name at the time of adding; renaming the policy later does not re-key it.
    getConstraintPolicyMap(constraint).put(policy.getName(), policy);
  }

  // adds under the "None" constraint
  public void addPolicy(Policy p)
  {
    // "None" is the key for policies with no constraint. The Policy constructor that takes a
    // container registers through here.
    addPolicy("None", p);
  }

  /**
   * 
   * @param policyName - name of policy
   * @return Policy under the selected constraint
   */
  public Policy getPolicy(String policyName)
  {
    if ((getPolicySetHelper() == null) || (!getPolicySetHelper().getIsPolicySupportReady()))
    {
      return getPolicy("None", policyName);
    }

    EffectivePolicySetInfo psi = getPolicySetHelper().getSelectedConstraintPolicySetInfo();
    return getPolicy(psi.getConstraint(), policyName);
  }

  // The map key is the policy name.
  public ViolationSummaryDelegate getViolationSummaryDelegate(String policyNameKey)
  {
    // A delegate is created and stored on first request, so it then also appears in
    // getPolicyViolations.
    ViolationSummaryDelegate rec = m_policyStats.get(policyNameKey);
    if (rec == null)
    {
      rec = new ViolationSummaryDelegate(policyNameKey);
      addViolationSummaryDelegate(policyNameKey, rec);
    }
    return rec;
  }

  public void addViolationSummaryDelegate(String policyNameKey, ViolationSummaryDelegate record)
  {
    m_policyStats.put(policyNameKey, record);
  }

  public ViolationSummaryDelegate[] getPolicyViolations()
  {
    // Returns a snapshot array whose order is unspecified.
    return m_policyStats.values().toArray(new ViolationSummaryDelegate[0]);
  }

  public ArrayList<PolicyStatsRecord> getRawOwsmPolicyStats()
  {
    return m_rawOwsmPolicyStats;
  }

  public void setRawOwsmPolicyStats(ArrayList<PolicyStatsRecord> list)
  {
    m_rawOwsmPolicyStats = list;
  }

  /**
   * Updates the policy reference status through the policy set helper.
   * @param name the policy name
   * @param category the policy category
   * @param status the new enabled status
   * @return true incase of success false in case of failure
   */
  public boolean setPolicyRefStatus(String name, String category, boolean status)
  {
    boolean l_noError = false;

    // Without a ready helper this returns false, which Policy.updatePolicyRefStatus turns into an
    // EMSystemException.
    if ((getPolicySetHelper() != null) && (getPolicySetHelper().getIsPolicySupportReady()))
    {
      try
      {
        // The flag is sent as the string "true" or "false". Any exception from the helper leaves
        // l_noError false.
        getPolicySetHelper().updatePolicyRefStatus(name, category, String.valueOf(status));
        l_noError = true;
      }
      catch (Exception e)
      {
        // failure leaves the result false
      }
    }
    return l_noError;
  }

  // Encoded canonical name of the config MBean, or "" when there is no config
  public String getEncodedMbeanObjectName()
  {
    if (m_configPolicyContainer == null)
    {
      return "";
    }

    // getMbeanObjectName must be non-null here. The JMX canonical name sorts key properties, so
    // "d:b=2,a=1" becomes "d:a=1,b=2" before encoding.
    String name = m_configPolicyContainer.getMbeanObjectName().getCanonicalName();
    return WsmUtil.encodeMbeanObjectName(name);
  }

  public SubjectPolicySetHelper getPolicySetHelper()
  {
    return m_spsHelper;
  }

  public void setSubjectPolicySetHelper(SubjectPolicySetHelper helper)
  {
    // A null helper clears the reference but leaves already filled constraint maps untouched.
    m_spsHelper = helper;
    if (helper != null)
    {
      // Gives the helper a back-reference to this container.
      helper.setPolicyContainer(this);

      // Merge the policies under all category nodes into the constraint maps
      for (String constraint : helper.getEffectivePolicySetInfoMap().keySet())
      {
        EffectivePolicySetInfo psi = helper.getEffectivePolicySetInfo(constraint);

        // Every child of every category node is cast to Policy, so a child of any other type
        // throws ClassCastException.
        for (WSMMTNode cat : psi.getGpaTreeNodes())
        {
          for (WSMMTNode node : cat.getChildren())
          {
            this.addPolicy(constraint, (Policy) node);
          }
        }

        // The flag is true only when the display option equals "all". LPA nodes are added after
        // GPA nodes, so an LPA policy with the same name replaces the GPA entry for that
        // constraint.
        for (WSMMTNode cat : psi.getLpaTreeNodes(helper.getLocalPolicyDisplayOption().equals("all")))
        {
          for (WSMMTNode node : cat.getChildren())
          {
            this.addPolicy(constraint, (Policy) node);
          }
        }

      } // END, for each policy constraint
    }
  }

  public void setSubjectResourcePattern(String strValue)
  {
    m_subjectResourcePattern = strValue;
  }

  public Map<String, Map<String, OverridePropertyInfo>> getAllOverrideProperties()
  {
    if (getPolicySetHelper() != null)
    {
      return getPolicySetHelper().getAllOverrideProperties();
    }
    
    // Without a helper a fresh map is returned and nothing is kept, so writes to it are lost.
    return new HashMap<String, Map<String, OverridePropertyInfo>>();
  }

  public void setAllOverrideProperties(Map<String, Map<String, OverridePropertyInfo>> opiMap)
  {
    // Does nothing when no helper is set, as do the other override-property setters below.
    if (getPolicySetHelper() != null)
    {
      getPolicySetHelper().setAllOverrideProperties(opiMap);
    }
  }

  public OverridePropertyInfo getOverridePropertyInfo(String polName, String attrName)
  {
    if (getPolicySetHelper() != null)
    {
      return getPolicySetHelper().getOverridePropertyInfo(polName, attrName);
    }
    return null;
  }

  public void addOverridePropertyInfo(String polName, String attrName, OverridePropertyInfo opi)
  {
    if (getPolicySetHelper() != null)
    {
      getPolicySetHelper().addOverridePropertyInfo(polName, attrName, opi);
    }
  }

  public List<OverridePropertyInfo> getOverrideProperties()
  {
    if (getPolicySetHelper() != null)
    {
      return getPolicySetHelper().getOverrideProperties();
    }
    
    return new ArrayList<OverridePropertyInfo>();
  }

  public void setOverrideProperties(List<OverridePropertyInfo> opiList)
  {
    if (getPolicySetHelper() != null)
    {
      getPolicySetHelper().setOverrideProperties(opiList);
    }
  }

  public boolean getHasOverrideProperties()
  {
    // Unlike the other override methods, this one also requires the helper to be ready.
    if ((getPolicySetHelper() == null) || (!getPolicySetHelper().getIsPolicySupportReady()))
    {
      return false;
    }

    return getPolicySetHelper().getHasOverrideProperties();
  }
  
  public String getSubjectPolicyResourcePattern()
  {
    if (getPolicySetHelper() != null)
    {
      // When a helper is set, its pattern takes precedence over the stored
      // m_subjectResourcePattern.
      return getPolicySetHelper().getSubjectResourcePattern().getAbsolutePortableExpression();
    }
    return m_subjectResourcePattern;
  }

  /**
   * Reads the OWSM policy violation metrics; returns an empty list on error.
   */
  private static List<Map<String, Object>> getOWSMPolicyViolations(EMASObject emasObject, String tableName,
      String[] metricCols, String[] strCols, String[] metricKeyCols, String[] metricKeyVals)
  {
    // Errors are logged as severe and a null result is replaced by an empty list, so callers never
    // receive null or an EMSystemException.
    List<Map<String, Object>> metrics = null;
    try
    {
      metrics = MetricUtil.getMetrics(emasObject, tableName, metricCols, strCols, metricKeyCols, metricKeyVals);
    }
    catch (EMSystemException ex)
    {
      Util.getLogger().severe(MessageFormat.format("METRICS_ERROR", tableName, emasObject.getTargetName()), ex);
      return new ArrayList<Map<String, Object>>();
    }

    if (metrics == null)
    {
      return new ArrayList<Map<String, Object>>();
    }
    else
    {
      return metrics;
    }
  }

}
