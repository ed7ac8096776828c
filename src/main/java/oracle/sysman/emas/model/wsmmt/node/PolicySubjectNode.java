/*
 * Models one policy subject as a tree node that keeps its policies in a two-level map, keyed first
 * by constraint and then by policy name. Attaching a SubjectPolicySetHelper, through a constructor
 * or setSubjectPolicySetHelper, copies the helper's GPA and LPA policy nodes for every constraint
 * into that map. The helper's selected constraint then decides which inner map the no-argument
 * getters read. When no helper is attached, or the helper is not ready, reads fall back to the
 * "None" constraint. Override properties go to the helper whenever one is attached, and otherwise
 * to this node's own fields.
 */
package oracle.sysman.emas.model.wsmmt.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emas.model.wsm.EffectivePolicySetInfo;
import oracle.sysman.emas.model.wsm.SubjectPolicySetHelper;
import oracle.sysman.emas.model.wsm.WsmSubjectResourcePattern;
import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;

public class PolicySubjectNode extends PolicyContainer implements IContainer
{
  protected Hashtable<String, Object> m_attributeMap            = null;
  private SubjectPolicySetHelper      m_spsHelper               = null;
  /**
   * Outer key is the constraint and inner key is the policy name. getConstraintPolicyMap creates
   * the inner maps on first use.
   */
  private HashMap<String, HashMap<String, Policy>>
                                      m_effectivePolicyMaps     = new HashMap<String, HashMap<String,Policy>>();
  /**
   * When non-null, this name-keyed table spans all constraints and takes priority over the
   * per-constraint maps in getPolicyList and getPolicy.
   */
  private Hashtable<String, Policy>   m_policy                  = null;
  String                              m_resourcePattern         = null;
  String                              m_constraintExpression    = null;
  String                              m_mbeanObjectName         = null;
  String                              m_policyApplicationName   = null;
  boolean                             m_readyForAttachment      = true;
  boolean                             m_isDecouplingBased       = false;    //for new reference PS
  /**
   * Used only while no helper is attached. It is keyed by policy name and then by attribute name.
   */
  private Map<String, Map<String, OverridePropertyInfo>>
                                      m_allOverrideProperties   = new HashMap<String, Map<String,OverridePropertyInfo>>();
  /**
   * Flat override list, used only while no helper is attached.
   */
  private List<OverridePropertyInfo>  m_overridePropList        = new ArrayList<OverridePropertyInfo>();

  public PolicySubjectNode(String name)
  {
    super(name);
  }

  //use for new reference PS
  public PolicySubjectNode(MBeanServerConnection conn, String policyAppName, PolicySubjectInfo subjectInfo)
  {
    // Any exception in the try block is logged and swallowed. The node is then left with no helper
    // and is not decoupling based, although the application name is already set.
    super(subjectInfo.getName());
    try
    {
      setPolicyApplicationName(policyAppName);
      String _sbjRscPattern        = subjectInfo.getResourcePattern();
      String _serverName           = subjectInfo.getServerName();

      // Passing this lets the helper refer back to the node before construction finishes.
      // setSubjectPolicySetHelper then fills the per-constraint maps from it.
      SubjectPolicySetHelper _spsHelper = new SubjectPolicySetHelper(conn, _serverName, policyAppName, _sbjRscPattern, this);
      setSubjectPolicySetHelper(_spsHelper);
      setIsDecouplingBased(true);
    }
    catch (Exception exp)
    {
      Util.getLogger().warning("Failed to initialize policy set access helper", exp);
    }
  }

  public PolicySubjectNode(String name, MBeanServerConnection conn, ObjectName psObjectName)
  {
    super(name);

    // Server and application come from ObjectName key properties. ApplicationRuntime is used only
    // when Application is absent.
    String _serverName           = psObjectName.getKeyProperty("Location");
    String _appName              = psObjectName.getKeyProperty("Application");
    if (_appName == null)
      _appName = psObjectName.getKeyProperty("ApplicationRuntime");

    String psTypeName = psObjectName.getKeyProperty("Type");

    // The two branches differ only in the first attribute they try: WseePortRuntime ports read
    // PolicySubjectAbsolutePortableExpression, and other types read PolicySubjectResourcePattern.
    // Both fall back to ResourcePattern.
    if (psTypeName != null && psTypeName.equals("WseePortRuntime"))
    {

      SubjectPolicySetHelper _spsHelper = null;
      try
      {
        String sbjRscPattern = null;
        try
        {
          sbjRscPattern = (String)conn.getAttribute(psObjectName, "PolicySubjectAbsolutePortableExpression");
        }
        catch (AttributeNotFoundException ex1)
        {
          try
          {
            sbjRscPattern = (String)conn.getAttribute(psObjectName, "ResourcePattern");

          }
          catch (AttributeNotFoundException ex2)
          {
            Util.getLogger().severe("Failed to access resource pattern for the subject", ex2);
            // The rethrow is caught by the outer catch, which logs a warning. So a subject with
            // neither attribute still constructs, but without a helper.
            throw ex2;
          }
        }

        WsmSubjectResourcePattern rp = new WsmSubjectResourcePattern(conn, sbjRscPattern);

        // The raw pattern is passed through WsmSubjectResourcePattern, and its absolute portable
        // expression is what the helper is built with.
        String _resourcePattern      = rp.getAbsolutePortableExpression();

        _spsHelper = new SubjectPolicySetHelper(conn, _serverName, _appName, _resourcePattern, this);
        setSubjectPolicySetHelper(_spsHelper);
        setIsDecouplingBased(true);
      }
      catch (Exception exp)
      {
        Util.getLogger().warning("Failed to initialize policy set access helper", exp);
      }
    }
    else
    {
      SubjectPolicySetHelper _spsHelper = null;
      try
      {
        String sbjRscPattern = null;
        try
        {
          sbjRscPattern = (String)conn.getAttribute(psObjectName, "PolicySubjectResourcePattern");
        }
        catch (AttributeNotFoundException ex1)
        {
          try
          {
            sbjRscPattern = (String)conn.getAttribute(psObjectName, "ResourcePattern");

          }
          catch (AttributeNotFoundException ex2)
          {
            Util.getLogger().severe("Failed to access resource pattern for the subject", ex2);
            throw ex2;
          }
        }

        WsmSubjectResourcePattern rp = new WsmSubjectResourcePattern(conn, sbjRscPattern);

        String _resourcePattern      = rp.getAbsolutePortableExpression();

        _spsHelper = new SubjectPolicySetHelper(conn, _serverName, _appName, _resourcePattern, this);
        setSubjectPolicySetHelper(_spsHelper);
        setIsDecouplingBased(true);
      }
      catch (Exception exp)
      {
        Util.getLogger().warning("Failed to initialize policy set access helper", exp);
      }
    }
  }

  @Override
  public void accept(IWSMMTNodeVisitor visitor)
  {
    // Only the children are visited, and the visitor gets no callback for this node itself.
    super.acceptChildren(visitor);
    return;
  }

  @Override
  public String getType()
  {
    return "policy_subject_node";
  }

  @Override
  public boolean isContainer()
  {
    return false;
  }

  public String getResourcePattern()
  {
    return m_resourcePattern;
  }

  public void setResourcePattern(String strValue)
  {
    m_resourcePattern = strValue;
    return;
  }

  public String getConstraintExpression()
  {
    // An unset expression reads as "None", the same key the maps use as the default constraint.
    if (m_constraintExpression == null)
      return "None";
    return m_constraintExpression;
  }

  public void setConstraintExpression(String strValue)
  {
    m_constraintExpression = strValue;
    // A non-null value also switches the helper's selected constraint, so the no-argument policy
    // getters move to that constraint's map. A null value clears only the field and leaves the
    // helper's selection unchanged.
    if (strValue != null && m_spsHelper != null) {
      EffectivePolicySetInfo epsInfo = m_spsHelper.getEffectivePolicySetInfo(strValue);
      m_spsHelper.setSelectedConstraintPolicySetInfo(epsInfo);
    }
    return;
  }

  public String getMbeanObjectName()
  {
    return m_mbeanObjectName;
  }

  public void setMbeanObjectName(String strValue)
  {
    m_mbeanObjectName = strValue;
    return;
  }

  public String getPolicyApplicationName()
  {
    return m_policyApplicationName;
  }

  public void setPolicyApplicationName(String strValue)
  {
    m_policyApplicationName = strValue;
    return;
  }

  public boolean getIsReadyForAttachment()
  {
    return m_readyForAttachment;
  }

  public void setIsReadyForAttachment(boolean bValue)
  {
    m_readyForAttachment = bValue;
    return;
  }

  public boolean getIsDecouplingBased()
  {
    return m_isDecouplingBased;
  }

  public void setIsDecouplingBased(boolean bValue)
  {
    m_isDecouplingBased = bValue;
    return;
  }

  /**
   * @return the list of policies that are attached to the port
   */
  @Override
  public List<Policy> getPolicyList()
  {
    // The sources are tried in order: the m_policy table when it is non-null, even if empty; then
    // the helper's selected constraint when the helper is ready; otherwise "None". Each path
    // returns a new list.
    if (m_policy != null)
    {
      return new ArrayList<Policy>(m_policy.values());
    }

    // set up the effective policy set for selected constraint
    if (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady()) {
      EffectivePolicySetInfo psi = getPolicySetHelper().getSelectedConstraintPolicySetInfo();
      String selectedConstraint = psi.getConstraint();
      return getPolicyList(selectedConstraint);
    }
    return getPolicyList("None");
  }

  @Override
  public HashMap<String, Policy> getPolicyMap() {
    // Unlike getPolicyList, there is no "None" fallback here, and the result is an empty map. With
    // a ready helper it can be null, because getPolicyMap(String) does not create missing entries.
    if (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady()) {
      EffectivePolicySetInfo psi = getPolicySetHelper().getSelectedConstraintPolicySetInfo();
      String selectedConstraint = psi.getConstraint();
      return getPolicyMap(selectedConstraint);
    }
    return new HashMap<String, Policy>();
  }

  @Override
  public HashMap<String, Policy> getPolicyMap(String constraint) {
    return m_effectivePolicyMaps.get(constraint);
  }

  @Override
  public List<Policy> getPolicyList(String constraint) {
    // Copies the values of the constraint's map. An unknown constraint gives an empty list and,
    // unlike getConstraintPolicyMap, adds no map entry.
    ArrayList<Policy> result = new ArrayList<Policy>();
    HashMap<String, Policy> map = m_effectivePolicyMaps.get(constraint);
    if (map != null && map.size() > 0) {
      for (Iterator<Policy> itr = map.values().iterator(); itr.hasNext();) {
        Policy p = itr.next();
        result.add(p);
      }
    }
    return result;
  }

  /**
   * @return the list of GPA policies that are attached to the port
   */
  @Override
  public List<Policy> getGpaPolicyList()
  {
    // The list is read straight from the helper's EffectivePolicySetInfo rather than from
    // m_effectivePolicyMaps.
    if (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady())
    {
      EffectivePolicySetInfo psi = getPolicySetHelper().getSelectedConstraintPolicySetInfo();
      return psi.getGpaPolicyList();
    }
    return new ArrayList<Policy>();
  }

  @Override
  public List<Policy> getGpaPolicyList(String constraint)
  {
    // Uses the given constraint instead of the selected one. Without a ready helper the result is
    // an empty list.
    if (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady())
    {
      EffectivePolicySetInfo psi = getPolicySetHelper().getEffectivePolicySetInfo(constraint);
      return psi.getGpaPolicyList();
    }
    return new ArrayList<Policy>();
  }

  /**
   * @return the list of LPA policies that are attached to the port
   */
  @Override
  public List<Policy> getLpaPolicyList()
  {
    // Reads LPA policies from the helper's selected constraint, and falls back to an empty list.
    if (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady())
    {
      EffectivePolicySetInfo psi = getPolicySetHelper().getSelectedConstraintPolicySetInfo();
      return psi.getLpaPolicyList();
    }
    return new ArrayList<Policy>();
  }

  @Override
  public List<Policy> getLpaPolicyList(String constraint)
  {
    // Returns the LPA policies of the given constraint, or an empty list when no helper is ready.
    if (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady())
    {
      EffectivePolicySetInfo psi = getPolicySetHelper().getEffectivePolicySetInfo(constraint);
      return psi.getLpaPolicyList();
    }
    return new ArrayList<Policy>();
  }

  @Override
  public Policy getPolicy(String policyName)
  {
    // m_policy is consulted only when it is non-empty, a stricter test than getPolicyList uses.
    // When it is consulted, a miss returns null and does not fall through to the constraint maps.
    if (m_policy != null && !m_policy.isEmpty())
    {
      return m_policy.get(policyName); //across all constraints
    }
    if (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady())
    {
      EffectivePolicySetInfo psi = getPolicySetHelper().getSelectedConstraintPolicySetInfo();
      // A lookup through getPolicy(constraint, name) creates an empty map for an unseen constraint
      // as a side effect.
      return getPolicy(psi.getConstraint(), policyName);
    }
    return getPolicy("None", policyName);
  }

  public void removePolicy(String policyName)
  {
    if (m_policy != null)
    {
      m_policy.remove(policyName);
    }
    // Only the "None" constraint map is changed, and the entries under other constraints stay.
    getConstraintPolicyMap("None").remove(policyName);
  }

  @Override
  public void addPolicy(Policy p)
  {
    if (m_policy != null)
    {
      m_policy.put(p.getName(), p);
    }
    // The policy is stored under its own name in the "None" map, replacing any earlier policy with
    // that name.
    addPolicy("None", p);
  }

  public void clearPolicyList()
  {
    if (m_policy != null)
    {
      m_policy.clear();
    }
    // This clears the "None" map only, while other constraints keep their policies.
    getConstraintPolicyMap("None").clear();
  }

  @Override
  public HashMap<String, HashMap<String, Policy>> getEffectivePolicyMaps() {
    // Returns the live map, so changes made by callers affect this node.
    return m_effectivePolicyMaps;
  }

  @Override
  public HashMap<String, Policy> getConstraintPolicyMap(String constraint) {
    // Lazily creates and stores an empty map. Even reads through this method therefore add keys
    // visible in getEffectivePolicyMaps.
    HashMap<String, Policy> map = m_effectivePolicyMaps.get(constraint);
    if (map == null) {
      map = new HashMap<String, Policy>();
      m_effectivePolicyMaps.put(constraint, map);
    }
    return map;
  }

  @Override
  public Policy getPolicy(String constraint, String policyName) {
    return getConstraintPolicyMap(constraint).get(policyName);
  }

  @Override
  public void addPolicy(String constraint, Policy policy) {
    getConstraintPolicyMap(constraint).put(policy.getName(), policy);
  }

  @Override
  public boolean setPolicyRefStatus (String name, String category, boolean status)
  {
    // Returns true only when a ready helper accepted the update without throwing. The boolean is
    // sent as "true" or "false", and exceptions are swallowed into false.
    boolean l_noError = false;
    if (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady()) {
      try
      {
        getPolicySetHelper().updatePolicyRefStatus(name, category, String.valueOf(status));
        l_noError = true;
      }
      catch (Exception e)
      {
        l_noError = false;
      }
    }
    return l_noError;
  }

  @Override
  public SubjectPolicySetHelper getPolicySetHelper() {
    return m_spsHelper;
  }

  @Override
  public void setSubjectPolicySetHelper(SubjectPolicySetHelper helper) {
    m_spsHelper = helper;
    // The helper is registered back to this node, and then every constraint key in its map is
    // copied. Existing entries are not cleared, so repeated calls merge. Passing null drops the
    // helper but keeps the copied policies.
    if (helper != null) {
      helper.setPolicyContainer(this);
      for (String constraint : helper.getEffectivePolicySetInfoMap().keySet())
      {
        EffectivePolicySetInfo psi = helper.getEffectivePolicySetInfo(constraint);
        for (WSMMTNode cat : psi.getGpaTreeNodes()) {
          for (WSMMTNode node : cat.getChildren()) {
            addPolicy(constraint, (Policy)node);
          }
        }

        // LPA nodes are requested with true only when the local display option equals "all". They
        // are added after the GPA nodes, so a name present in both keeps the LPA node. For
        // example, GPA children A and B plus LPA child B leave A and the LPA B in that
        // constraint's map.
        for (WSMMTNode cat : psi.getLpaTreeNodes(helper.getLocalPolicyDisplayOption().equals("all")))
        {
          for (WSMMTNode node : cat.getChildren()) {
            addPolicy(constraint, (Policy)node);
          }
        }
      }
    }
  }

  @Override
  public Map<String, Map<String, OverridePropertyInfo>> getAllOverrideProperties()
  {
    // Delegates whenever a helper exists, with no readiness check, and otherwise returns the local
    // map.
    if (getPolicySetHelper() != null) {
      return getPolicySetHelper().getAllOverrideProperties();
    }
    return m_allOverrideProperties;
  }

  @Override
  public void setAllOverrideProperties(Map<String, Map<String, OverridePropertyInfo>> opiMap)
  {
    if (getPolicySetHelper() != null) {
      getPolicySetHelper().setAllOverrideProperties(opiMap);
    }
    else
      m_allOverrideProperties = opiMap;
  }

  @Override
  public OverridePropertyInfo getOverridePropertyInfo(String polName, String attrName)
  {
    // Without a helper, a missing policy or attribute gives null.
    if (getPolicySetHelper() != null) {
      return getPolicySetHelper().getOverridePropertyInfo(polName, attrName);
    }
    if (!getAllOverrideProperties().containsKey(polName))
      return null;
    Map<String, OverridePropertyInfo> map = getAllOverrideProperties().get(polName);
    if (!map.containsKey(attrName))
      return null;
    return map.get(attrName);
  }

  @Override
  public void addOverridePropertyInfo(String polName, String attrName, OverridePropertyInfo opi)
  {
    if (getPolicySetHelper() != null) {
      getPolicySetHelper().addOverridePropertyInfo(polName, attrName, opi);
    }
    else {
      // The inner map for a policy is created the first time one of its attributes is added.
      Map<String, OverridePropertyInfo> map = getAllOverrideProperties().get(polName);
      if (map == null) {
        map = new HashMap<String, OverridePropertyInfo>();
        getAllOverrideProperties().put(polName, map);
      }
      map.put(attrName, opi);
    }
  }

  @Override
  public List<OverridePropertyInfo> getOverrideProperties()
  {
    // The helper's list replaces the local list whenever a helper is attached.
    if (getPolicySetHelper() != null) {
      return getPolicySetHelper().getOverrideProperties();
    }
    return m_overridePropList;
  }

  @Override
  public void setOverrideProperties(List<OverridePropertyInfo> opiList)
  {
    if (getPolicySetHelper() != null) {
      getPolicySetHelper().setOverrideProperties(opiList);
    }
    else
      m_overridePropList = opiList;
  }

  @Override
  public boolean getHasOverrideProperties()
  {
    // The helper's own flag is used only when it is ready. Otherwise the flag is the size test on
    // getOverrideProperties, which still reads the helper's list if one is attached but not ready.
    if (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady()) {
      return getPolicySetHelper().getHasOverrideProperties();
    }
    return getOverrideProperties().size() > 0;
  }
}
