/*
 * Loads a web service subject's local and effective policy sets from a PolicyApplication MBean as
 * XML strings and parses them into PolicySet objects. The effective set's sub policy sets are
 * grouped by constraint into directly attached references, references from other sources, and
 * validation errors. Those groups become one EffectivePolicySetInfoTree per constraint, each
 * marked INVALID, SECURE or UNSECURE. Edits change the cached local PolicySet in place;
 * saveLocalPolicySet writes it back and calls initialize again, which rebuilds every cache. If the
 * constructor fails, it only clears m_policySuportReady, so callers must check
 * isPolicySupportReady first.
 */
package oracle.sysman.emas.model.wsm.policy.external;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.wsm.TreeNode;
import oracle.sysman.emas.model.wsm.WsmSubjectResourcePattern;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsm.policy.EffectivePolicySetInfoTree;
import oracle.sysman.emas.model.wsm.policy.Policy;
import oracle.sysman.emas.model.wsm.policy.PolicyNode;
import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.PolicyModelException;
import oracle.wsm.policy.parser.IPolicyWriter;
import oracle.wsm.policy.schema.orawsp.OverridePropertyType;
import oracle.wsm.policy.schema.orawsp.ValidationError;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.policy.util.PolicyUtil;

public class BasePolicyAccess implements PolicyAccess
{
  /**
   * saveLocalPolicySet skips the assembly pattern reload on other servers when the subject's
   * resource type name starts with this prefix.
   */
  private static final String WLS_RESOURCE_TYPE_PREFIX = "WLS_";
  protected PolicySubjectInfo m_policySubjectInfo;
  WsmSubjectResourcePattern m_wsmSubjectResourcePattern;

  protected PolicySet m_localPolicySet;
  /**
   * Set only after a successful parse, so a failed fetch or parse is retried on the next call;
   * clearPolicySets resets it.
   */
  boolean m_isLocalPolicySetInitialized = false;

  PolicySet m_effectivePolicySet;
  boolean m_isEffPolicySetInitialized = false;

  /**
   * Assigned in the constructor; it stays null if the subject info is rejected or the MBean lookup
   * fails first.
   */
  ObjectName m_policyAppObjectName = null;

  //Map of constraint to list of validation errors
  Map<String, List<ValidationError>> m_constriantErrors = new HashMap<String, List<ValidationError>>();

  // Per constraint: policy references keyed by their URI
  Map<String, Map<String, PolicyReference>> m_constraintGpaReferences = new HashMap<String, Map<String, PolicyReference>>();
  Map<String, Map<String, PolicyReference>> m_constraintLpaReferences = new HashMap<String, Map<String, PolicyReference>>();

  /**
   * Keyed by sub policy set constraint, with "None" used for a null or empty constraint.
   */
  protected Map <String, EffectivePolicySetInfoTree> m_effPolicySetInfoMap = new HashMap<String, EffectivePolicySetInfoTree>();
  boolean m_isEffectiveMapInitialized = false;

  /**
   * Cleared by the constructor's catch block when any setup step throws, including a failure
   * inside initialize.
   */
  boolean m_policySuportReady = true;


  private static final Logger s_log = LoggerFactory.getLogger(BasePolicyAccess.class);

  //Constructor
  public BasePolicyAccess(PolicySubjectInfo policySubjectInfo)
  {
    // Every failure is caught here, so construction never throws; the object may be left with null
    // fields and only m_policySuportReady tells callers.
    try
    {
      if(policySubjectInfo == null || policySubjectInfo.getResourcePattern() == null)
      {
        throw new IllegalArgumentException("Subject resource pattern string cannot be null");
      }

      //We expect to find the algorithm services in the "local" MAS
      if(PolicyAccessUtil.getAlgorithmServiceMBean() == null || PolicyAccessUtil.getDocServiceMBean() == null)
      {
        throw new Exception("Expected WSM Policy Serivces are not found");
      }

      // The pattern is bound to the calling thread's MAS connection, so it must be built on a
      // thread where that connection is set.
      m_wsmSubjectResourcePattern = new WsmSubjectResourcePattern(PolicyAccessUtil.getThreadLocalMasConn(), policySubjectInfo.getResourcePattern());
      m_policyAppObjectName = PolicyAccessUtil.getPolicyAppMbean(policySubjectInfo.getAppName(), policySubjectInfo.getServerName());

      if(m_policyAppObjectName == null)
      {
        throw new Exception("PolicyApplication MBean with name: " + policySubjectInfo.getAppName() + " is not available.");
      }

      // Assigned before initialize because both policy set fetchers do nothing while the subject
      // info is null.
      m_policySubjectInfo = policySubjectInfo;

      initialize();
    }
    catch(Exception e)
    {
      m_policySuportReady = false;
      s_log.error("Fail to intialize BasePolicyAccess instance", e);
    }
  }

  @Override
  public void initialize() throws Exception
  {
    // Clear the cached policy set data
    // Both local and effective policy set fetching relies upon m_wsmSubjectResourcePattern and m_policyAppObjectName
    clearPolicySets();
    
    // Order matters: populatePolicyReferences reads the effective set, the tree map reads the
    // reference maps it fills, and override population looks up references in the local set.
    getLocalPolicySet();
    getEffectivePolicySet();
    populatePolicyReferences();
    populateEffectivePolicySetInfoTreeMap();
  }

  //Policy Access API implementation
  protected void getLocalPolicySet() throws PolicyMgrException
  {
    PolicySubjectInfo policySubjectInfo = getPolicySubjectInfo();
    // Fetches at most once until clearPolicySets resets the flag; with no subject info it returns
    // silently and leaves the set null.
    if(!m_isLocalPolicySetInitialized && policySubjectInfo != null)
    {
      String l_localPolicySetStr;
      try
      {
        l_localPolicySetStr = PolicyAccessUtil.getLocalPolicySetStringFromPolicyAppMbean(this.getPolicyAppObjectName(),
            this.getWsmSubjectResourcePattern().getAbsolutePortableExpression());
      }
      catch(Exception e)
      {
        s_log.error("Fetching local policy set from backend failed with exception -> " + e.getMessage());
        throw new PolicyMgrException("Fetching local policy set from backend failed", e);
      }

      // A null reply from the MBean is treated as an error rather than as an empty policy set.
      if(l_localPolicySetStr == null)
      {
        throw new PolicyMgrException("PolicyApplication mbean '" + policySubjectInfo.getAppName() + "' does not return expected effective policy sets.");
      }

      // The raw string is normalised before JAXB parsing; the effective set goes through the same
      // step.
      l_localPolicySetStr = PolicyAccessUtil.correctPolicySetString(l_localPolicySetStr);

      try
      {
        this.m_localPolicySet = PolicyAccessUtil.getPolicySetFromSetString(l_localPolicySetStr);
        m_isLocalPolicySetInitialized = true;
      }
      catch(JAXBException e)
      {
        s_log.error("Parsing local policy set string failed with exception -> " + e.getMessage());
        throw new PolicyMgrException("Parsing local policy set string failed", e);
      }
    }
  }

  private void getEffectivePolicySet() throws PolicyMgrException
  {
    PolicySubjectInfo policySubjectInfo = this.getPolicySubjectInfo();
    // The empty initial value is always replaced by the MBean reply or left unused when the fetch
    // is skipped.
    String l_effectivePolicySet = "";
    if(!m_isEffPolicySetInitialized && policySubjectInfo != null)
    {
      try
      {
        l_effectivePolicySet = PolicyAccessUtil.getEffectivePolicySetStringFromPolicyAppMbean(getPolicyAppObjectName(), this.getWsmSubjectResourcePattern()
            .getAbsolutePortableExpression());
      }
      catch(Exception e)
      {
        s_log.error("Fetching effective policy set from backend failed with exception -> " + e.getMessage());
        throw new PolicyMgrException("Fetching effective policy set from backend failed", e);
      }

      if(l_effectivePolicySet == null)
      {
        throw new PolicyMgrException("PolicyApplication mbean '" + policySubjectInfo.getAppName() + "' does not return expected effective policy sets.");
      }

      l_effectivePolicySet = PolicyAccessUtil.correctPolicySetString(l_effectivePolicySet);

      try
      {
        this.m_effectivePolicySet = PolicyAccessUtil.getPolicySetFromSetString(l_effectivePolicySet);
        m_isEffPolicySetInitialized = true;
      }
      catch(JAXBException e)
      {
        s_log.error("Parsing effective policy set string failed with exception -> " + e.getMessage());
        throw new PolicyMgrException("Parsing effective policy set string failed", e);
      }
    }
  }

  //Populate Global Policy, Local Policy, Error information from effective policy set.
  @SuppressWarnings("unchecked")
  private void populatePolicyReferences()
  {
    // Each top-level entry is cast to JAXBElement; entries whose value is not a PolicySet are
    // skipped.
    if(m_effectivePolicySet != null)
    {
      for(Object subPolSetObj : m_effectivePolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference())
      {
        @SuppressWarnings("rawtypes")
        JAXBElement subPolSetElem = (JAXBElement) subPolSetObj;
        PolicySet subPolSet;
        if(subPolSetElem.getValue() instanceof PolicySet)
        {
          subPolSet = (PolicySet) subPolSetElem.getValue();
          String constraint = subPolSet.getConstraint();
          // A null and an empty constraint share the key "None", so a later sub policy set under
          // that key replaces the earlier one's maps.
          if(constraint == null || constraint.isEmpty())
          {
            constraint = "None";
          }

          //Add Local Policy and Global policy
          Map<String, PolicyReference> lpaReferences = new HashMap<String, PolicyReference>();
          Map<String, PolicyReference> gpaReferences = new HashMap<String, PolicyReference>();
          List<ValidationError> errors = new ArrayList<ValidationError>();

          //sub policy
          for(Object obj : subPolSet.getPolicySetReferenceOrIntentMapOrPolicyReference())
          {
            // Validation errors may appear either bare or wrapped in a JAXBElement, so both forms
            // are collected.
            if(obj instanceof ValidationError)
            {
              errors.add((ValidationError) obj);
            }
            else if(obj instanceof JAXBElement && ((JAXBElement) obj).getValue() instanceof ValidationError)
            {
              errors.add((ValidationError) ((JAXBElement) obj).getValue());
            }
            else if(obj instanceof PolicyReference)
            {
              PolicyReference ref = (PolicyReference) obj;
              // A null source or a source that trims to "#direct" counts as locally attached; any
              // other source counts as global. For example " #direct " goes to the local map. A
              // repeated URI replaces the earlier reference.
              if(ref.getSource() != null && !ref.getSource().trim().equals("#direct"))
              {
                gpaReferences.put(ref.getURI(), ref);
              }
              else
              {
                lpaReferences.put(ref.getURI(), ref);
              }
            }
          }

          m_constraintLpaReferences.put(constraint, lpaReferences);
          m_constraintGpaReferences.put(constraint, gpaReferences);
          m_constriantErrors.put(constraint, errors);
        }
      }
    }
  }

  private void populateEffectivePolicySetInfoTreeMap()
  {
    // Runs once per initialize; clearPolicySets resets the flag and replaces the map.
    if(m_effectivePolicySet == null || m_isEffectiveMapInitialized)
    {
      return;
    }

    @SuppressWarnings("unchecked")
    List<Object> relatedObjects = m_effectivePolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference();
    for(Object subPolSetObj : relatedObjects)
    {

      @SuppressWarnings("rawtypes")
      JAXBElement subPolSetElem = (JAXBElement) subPolSetObj;
      PolicySet subPolSet;
      if(subPolSetElem.getValue() instanceof PolicySet)
      {
        subPolSet = (PolicySet) subPolSetElem.getValue();
        String constraint = subPolSet.getConstraint();
        if(constraint == null || constraint.isEmpty())
        {
          constraint = "None";
        }

        EffectivePolicySetInfoTree effPolicySetInfoTree = new EffectivePolicySetInfoTree();

        // Relies on populatePolicyReferences having run first for the same effective set; a
        // missing key yields empty node lists.
        Map<String, PolicyReference> lpaReferenecs = m_constraintLpaReferences.get(constraint);
        List<PolicyNode> lpaTreeNodes = new ArrayList<PolicyNode>();

        if(lpaReferenecs != null && !lpaReferenecs.isEmpty())
        {
          lpaTreeNodes = PolicyAccessUtil.getTreeNodesFromReferences(lpaReferenecs);
          // Only local reference trees get override property details, because those details are
          // read from references in the local set.
          populateOverridePropertyInfos(lpaTreeNodes);
        }

        Map<String, PolicyReference> gpaReferenecs = m_constraintGpaReferences.get(constraint);
        List<PolicyNode> gpaTreeNodes = new ArrayList<PolicyNode>();

        if(gpaReferenecs != null && !gpaReferenecs.isEmpty())
        {
          gpaTreeNodes = PolicyAccessUtil.getTreeNodesFromReferences(gpaReferenecs);
        }

        List<ValidationError> errors = m_constriantErrors.get(constraint);
        List<oracle.sysman.emas.model.wsm.policy.ValidationError> valErrors = new ArrayList<oracle.sysman.emas.model.wsm.policy.ValidationError>();

        if(errors != null && !errors.isEmpty())
        {
          for(ValidationError error : errors)
          {
            oracle.sysman.emas.model.wsm.policy.ValidationError valError = new oracle.sysman.emas.model.wsm.policy.ValidationError();
            valError.setErrorCode(error.getErrorCode());
            valError.setErrorMsg(error.getValue());
            valErrors.add(valError);
          }
        }

        effPolicySetInfoTree.setLpaTreeNodes(lpaTreeNodes);
        effPolicySetInfoTree.setGpaTreeNodes(gpaTreeNodes);
        effPolicySetInfoTree.setErrors(valErrors);


        // Any validation error makes the set INVALID whatever its flags say. Otherwise it is
        // SECURE only when isComplete and isSecure are both true; for example, complete but not
        // secure gives UNSECURE.
        if(valErrors != null && valErrors.size() > 0)
        {
          effPolicySetInfoTree.setPolicySetStatus(WSMPolicyUtil.PolicySetStatus.INVALID);
        }
        else
        {
          effPolicySetInfoTree.setPolicySetStatus((subPolSet.isComplete() == true && subPolSet.isSecure() == true) ? WSMPolicyUtil.PolicySetStatus.SECURE
              : WSMPolicyUtil.PolicySetStatus.UNSECURE);
        }

        m_effPolicySetInfoMap.put(constraint, effPolicySetInfoTree);
      }
    }

    m_isEffectiveMapInitialized = true;
  }

  /**
   * Returns the live map, but clearPolicySets swaps in a new map on every initialize, so a map
   * obtained earlier will not show later reloads.
   */
  @Override
  public Map<String, EffectivePolicySetInfoTree> getEffectivicePolicySetInfoTreeMap()
  {
    return m_effPolicySetInfoMap;
  }

  private void populateOverridePropertyInfos(List<PolicyNode> treeNodes)
  {
    if(treeNodes == null || treeNodes.isEmpty())
    {
      return;
    }

    // Roots are cast to TreeNode to reach their children; only children that are Policy instances
    // are processed, and null roots or children are skipped.
    for(PolicyNode rootNode : treeNodes)
    {
      if(rootNode == null)
      {
        continue;
      }

      List<PolicyNode> policyTreeNodes = ((TreeNode) rootNode).getChildren();
      if(policyTreeNodes == null || policyTreeNodes.isEmpty())
      {
        continue;
      }

      for(PolicyNode policyTreeNode : policyTreeNodes)
      {
        if(policyTreeNode == null || !(policyTreeNode instanceof Policy))
        {
          continue;
        }
        populateOverriddenPropertyInfoListForPolicy((Policy) policyTreeNode);
      }
    }
  }

  /**
   * Serialises the cached local set with the writer obtained from the factory before any MBean
   * call, so a serialisation failure leaves the backend untouched.
   */
  protected void saveLocalPolicySet() throws Exception
  {
    MBeanServerConnection m_conn = PolicyAccessUtil.getThreadLocalMasConn();
    IPolicyWriter writer = PolicySerializerDeSerializerFactory.getPolicyWriter(2);
    String l_newPolicySetStr = writer.write(this.m_localPolicySet);

    try
    {
      String[] assemblyPatterns = PolicyAccessUtil.getAssemblyPatternsFromPolicyApplicationMbean(m_policyAppObjectName, m_wsmSubjectResourcePattern);
      // Only the first assembly pattern is used; more than one logs a warning, and an empty array
      // makes the index access throw, which the catch logs and rethrows.
      if(assemblyPatterns.length > 1)
      {
        s_log.warn("Unexpected more than one of assembly resource patterns found: " + assemblyPatterns.length + " for: ["
            + m_wsmSubjectResourcePattern.getAbsolutePortableExpression() + "]");
      }
      String assemblyPattern = assemblyPatterns[0];

      // This server is identified by the "Location" key of the PolicyApplication MBean chosen at
      // construction.
      String thisServerName = m_policyAppObjectName.getKeyProperty("Location");
      String queryString = "oracle.wsm.metadata:type=PolicyApplication,name=" + getPolicySubjectInfo().getAppName() + ",*";
      // The wildcard query matches this application's PolicyApplication MBeans on every location.
      HashSet policyAppMbeans = (HashSet) Util.queryNames(m_conn, queryString);

      ObjectName objectName;
      Iterator itr = policyAppMbeans.iterator();
      while(itr.hasNext())
      {
        objectName = (ObjectName) itr.next();
        // The matching location gets the new local set written through the original MBean name;
        // every other location is only asked to reload the assembly pattern.
        if(objectName.getKeyProperty("Location").equals(thisServerName))
        {
          PolicyAccessUtil.setLocalPolicySetPolicyApplicationMbean(m_policyAppObjectName, m_wsmSubjectResourcePattern, l_newPolicySetStr);
        }
        else if(!m_wsmSubjectResourcePattern.getSubjectResourceType().getName().startsWith(WLS_RESOURCE_TYPE_PREFIX))
        {
          PolicyAccessUtil.reloadAssemblyPattern(objectName, assemblyPattern);
        }
      }
    }
    catch(Exception ex)
    {
      s_log.error("Failure while trying to save local policy set", ex);
      throw ex;
    }

    // the local policy set has changed, need to reinitialize the model to be in sync with new changes
    initialize();
  }

  //Enable or disable a policy reference in the local policy set
  @Override
  public void updatePolicyStatus(String policyName, boolean status) throws Exception
  {
    // Does nothing when no local set is loaded. Otherwise only the first reference whose URI
    // equals policyName is changed, for example false becomes "disabled", and the set is saved
    // even when nothing matched.
    if(m_localPolicySet != null)
    {
      @SuppressWarnings("unchecked")
      List<Object> relatedObjects = m_localPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference();
      for(Object obj : relatedObjects)
      {
        if(!(obj instanceof PolicyReference))
        {
          continue;
        }

        PolicyReference reference = (PolicyReference) obj;
        if(reference.getURI().equals(policyName))
        {
          String refStatus = status ? "enabled" : "disabled";
          reference.setStatus(refStatus);
          break;
        }
      }

      saveLocalPolicySet();
    }
  }

  /**
   * Searches only the top-level entries of the cached local set and returns null when no URI
   * matches; the local set must already be loaded.
   */
  public PolicyReference getPolicyRef(String policyRefUri)
  {
    @SuppressWarnings("unchecked")
    List<Object> relatedObjects = m_localPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference();
    for(Object obj : relatedObjects)
    {
      if(obj instanceof PolicyReference)
      {
        PolicyReference reference = (PolicyReference) obj;
        if(reference.getURI().equals(policyRefUri))
          return reference;
      }
    }

    return null;
  }

  /**
   * Merges values in two passes. First, each override stored on the policy's reference sets the
   * value of the matching info, and a missing info is created. Second, non-constant declarative
   * properties from the policy document add missing entries or refresh the policy default through
   * setValueFromPolicy.
   */
  private void populateOverriddenPropertyInfoListForPolicy(Policy policy)
  {
    if(policy != null)
    {
      String policyName = policy.getName();
      Map<String, OverridePropertyInfo> existingOverriddenPropertyInfos = policy.getOverridePropertyInfos();
      PolicyReference poliReference = getPolicyRef(policyName);
      List<OverridePropertyType> optList = poliReference.getOverrideProperty();
      for(OverridePropertyType opType : optList)
      {
        String key = opType.getName();
        String valueFromPolicyRef = opType.getValue();
        OverridePropertyInfo opi = WSMPolicyUtil.getOverriddenPropertyInfo(existingOverriddenPropertyInfos, key);
        if(opi == null)
        {
          opi = new OverridePropertyInfo(key, valueFromPolicyRef);
          opi.setValue(valueFromPolicyRef);
          WSMPolicyUtil.addOverriddenPropertyInfo(existingOverriddenPropertyInfos, key, opi);
        }
        else
        {
          opi.setValue(valueFromPolicyRef);
        }
      }

      if(!PolicyAccessUtil.isStringEmpty(policyName))
      {
        // The policy is looked up under the key "/policies/" plus its name; that same key reads it
        // back from the map.
        Map<String, IPolicy> map = PolicyAccessUtil.getPolicyMap("/policies/" + policyName);
        if(map != null && map.size() > 0)
        {
          IPolicy wsPolicy = map.get("/policies/" + policyName);
          try
          {
            List<ISimpleAssertion> isaList = PolicyUtil.getAllSimpleAndScenarioAssertions(wsPolicy);
            for(ISimpleAssertion isa : isaList)
            {
              IAssertionBindings bindings = isa.getBindings();
              if(bindings != null)
              {
                List<IConfig> confList = bindings.getConfigs();
                for(IConfig conf : confList)
                {
                  // Only configs whose type name is "declarative" contribute properties.
                  if(conf.getConfigType().name().equals("declarative"))
                  {
                    List<IProperty> propList = conf.getProperties();
                    if(propList != null && propList.size() > 0)
                    {
                      for(IProperty prop : propList)
                      {
                        if(!prop.getContentType().name().equals(IProperty.CONTENT_TYPE_ENUM.constant.name()))
                        {
                          OverridePropertyInfo opi = WSMPolicyUtil.getOverriddenPropertyInfo(existingOverriddenPropertyInfos, prop.getName());
                          if(opi == null)
                          {
                            opi = new OverridePropertyInfo(prop.getName(), prop.getValue());
                            WSMPolicyUtil.addOverriddenPropertyInfo(existingOverriddenPropertyInfos, prop.getName(), opi);
                          }
                          else
                          {
                            // A null document value leaves the existing policy default as it was.
                            if(prop.getValue() != null)
                            {
                              opi.setValueFromPolicy(prop.getValue());
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          catch(PolicyModelException e)
          {
            // ignored: properties from the policy document are left as they are
          }
        }
      }
    }
  }

  //Save configuration override values into the local policy set
  @Override
  public void applyConfigOverride(Policy policy) throws Exception
  {
    // Merges the policy's override infos into its reference in the local set, then saves and
    // reloads. For example, with existing x=1, info x="" removes x, info y=2 adds y, and info z=""
    // with no existing z is ignored.
    if(policy != null)
    {
      String policyName = policy.getName();
      PolicyReference ref = getPolicyRef(policyName);

      // save back to source
      Map<String, OverridePropertyInfo> overriddenPropertyInfos = policy.getOverridePropertyInfos();
      // Returns before saving when there are no override infos, so no backend write happens.
      if(overriddenPropertyInfos == null || overriddenPropertyInfos.isEmpty())
      {
        return;
      }

      Collection<OverridePropertyInfo> list = overriddenPropertyInfos.values();

      for(OverridePropertyInfo overridePropertyInfo : list)
      {
        boolean found = false;
        List<OverridePropertyType> currOverriddenProps = ref.getOverrideProperty();
        OverridePropertyType opt = null;
        for(OverridePropertyType p : currOverriddenProps)
        {
          if(p.getName().equals(overridePropertyInfo.getName()))
          {
            found = true;
            p.setValue(overridePropertyInfo.getValue());
            opt = p;
            break;
          }
        }

        // A blank value that matches an existing override removes it from the reference rather
        // than storing an empty property.
        if(found && (opt.getValue() == null || opt.getValue().trim().length() == 0)) // already exist, need to remove from
                                                                                      // policy reference
        {
          ref.getOverrideProperty().remove(opt);
        }

        // only save not empty value
        if(!found && overridePropertyInfo.getValue() != null && overridePropertyInfo.getValue().trim().length() > 0)
        {
          OverridePropertyType np = new OverridePropertyType();
          np.setName(overridePropertyInfo.getName());
          np.setValue(overridePropertyInfo.getValue());
          ref.getOverrideProperty().add(np);
        }
      }

      saveLocalPolicySet();
    }
  }

  /**
   * Re-applies the saved reference values and the policy document values to the policy's info map
   * without writing anything to the local set.
   */
  @Override
  public void revertConfigOverride(Policy policy)
  {
    populateOverriddenPropertyInfoListForPolicy(policy);
  }

  private ObjectName getPolicyAppObjectName()
  {
    return m_policyAppObjectName;
  }

  public WsmSubjectResourcePattern getWsmSubjectResourcePattern()
  {
    return this.m_wsmSubjectResourcePattern;
  }

  private PolicySubjectInfo getPolicySubjectInfo()
  {
    return m_policySubjectInfo;
  }

  /**
   * Clear the local and effective policy sets.
   */
  private void clearPolicySets()
  {
    // The maps are replaced with new ones rather than cleared, so maps handed out earlier keep
    // their old contents; m_constriantErrors is not reset here but is overwritten per constraint
    // on the next population.
    m_localPolicySet = null;
    m_isLocalPolicySetInitialized = false;
    
    m_effectivePolicySet = null;
    m_isEffPolicySetInitialized = false;
    
    m_constraintGpaReferences = new HashMap<String, Map<String, PolicyReference>>();
    m_constraintLpaReferences = new HashMap<String, Map<String, PolicyReference>>();
    m_effPolicySetInfoMap = new HashMap<String, EffectivePolicySetInfoTree>();
    m_isEffectiveMapInitialized = false;
  }

  /**
   * False once the constructor has failed; the other methods do not check it themselves.
   */
  @Override
  public boolean isPolicySupportReady()
  {
    return m_policySuportReady;
  }
}
