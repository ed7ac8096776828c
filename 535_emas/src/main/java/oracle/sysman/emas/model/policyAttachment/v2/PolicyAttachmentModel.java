package oracle.sysman.emas.model.policyAttachment.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policyAttachment.subject.PolicySubjectPopulateStrtegyFactory;
import oracle.sysman.emas.model.policyAttachment.subject.PolicySubjectStrategyParamBean;
import oracle.sysman.emas.model.wsm.AbstractWsmModel;
import oracle.sysman.emas.model.wsm.WsmSubjectResourcePattern;
import oracle.sysman.emas.model.wsm.policy.Policy;
import oracle.sysman.emas.model.wsm.policy.WSMPolicyUtil;
import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessUtil;
import oracle.sysman.emas.model.wsm.policy.external.attachment.PolicyAttachAccessParamBean;
import oracle.sysman.emas.model.wsm.policy.external.attachment.PolicyCompatiblityResultBean;
import oracle.sysman.emas.model.wsmmt.model.attachment.subject.PolicySubjectPopulateStrategy;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

/**
 * Viewscope Bean to represent the WS management Policy Attachment Page. Attaches and
 * detaches policies for a subject (ex: for a specific dir or operation)
 */
public class PolicyAttachmentModel extends AbstractWsmModel
{

    private String m_mbeanObjectName; //full mbean canonicalName

    private String m_selectedConstraintExpression;

    private String m_resourcePattern;

    private String m_backToCaller;

    private String m_appName;

    private QueryEvent m_lastQueryEvent = null;

    /**
     * MBeanServerConnection to be passed in from caller.
     */
    private MBeanServerConnection m_mbconnFromCaller;

    /**
     * Information about the policy subject being attached to
     */
    private PolicySubjectInfo m_policySubjectInfo;

    /**
     * Filter status for displaying all policies or only the ones of similar type
     */
    private String m_showAllPolicies;

    /**
     * List of Policies Available to be Attached UI is updated with this upon attachment
     */
    private List<Policy> m_availablePolicies = new ArrayList<Policy>();

    /**
     * List of Policies Whose Policy Statement has matching context constraint as subject UI
     * displays available policies that are filtered from this list by showAllPolicies link
     */
    private List<Policy> m_filteredAvailablePolicies = new ArrayList<Policy>();

    /**
     * Set of locally attached policies as found from backend. This data is directly from
     * backend and is used in the save cycle for computing what policies to attach or detach
     * from server.
     */
    private Set m_locallyAttachedPoliciesSet;

    /**
     * List of Policies Attached
     */
    private List<Policy> m_attachedPolicies = new ArrayList<Policy>();

    /**
     * List of Policies Attached globally
     */
    private List<Policy> m_globallyAttachedPolicies = new ArrayList<Policy>();

    /**
     * HashMap to save off the locally attached policies, that are not to be found in
     * m_availablePolicies, when first initialized
     */
    private Map<String, Policy> m_danglingPolicyRefMap = new HashMap<String, Policy>();

    private boolean m_readyForAttachment;

    /**
     * Channel for accessing policy attachment related backend operations
     */
    private PolicyAttachAccessDelegate m_policyAttachAccessDelegate;

    /**
     * Used as the subject type name when there is no resource pattern.
     */
    private static final String NONE_STCACK_TYPE = "NONE";

    public static final String BEAN_NAME = "viewScope.emas_model_policyAttachment_v2_PolicyAttachmentModel";

    private static final Logger s_log = Logger.getLogger(PolicyAttachmentModel.class);

    public PolicyAttachmentModel()
    {
        super();
    }

    /**
     * Builds the policy subject for the selected mbean object and initializes the available,
     * attached and globally attached policies.
     */

    public void concreteInitializeData()
    {
        //Make sure the MBeanServerConnection from the caller is used
        if (m_mbconnFromCaller != null)
        {
            super.setMasConn(m_mbconnFromCaller);
            //Set the per request bean.
            PerRequestMASConnection.getInstance().setMasConn(m_mbconnFromCaller);
        }

        if (m_mbeanObjectName != null)
        {
            try
            {
                m_policySubjectInfo = new PolicySubjectInfo();
                m_policySubjectInfo.setTargetMbeanName(m_mbeanObjectName);
                m_policySubjectInfo.setResourcePattern(m_resourcePattern);

                ObjectName targetObjName = WSMPolicyUtil.createConfigObjectName(m_mbeanObjectName);

                //Set name
                String subjectName = WSMPolicyUtil.getAttributeName(targetObjName, "PolicySubjectName");
                m_policySubjectInfo.setName(subjectName);

                //Determine the subject type
                String type = m_mbeanObjectName.startsWith("oracle.soa.config") ?
                        targetObjName.getKeyProperty("j2eeType") : WSMPolicyUtil.getKeyPropertyWithFallBack(
                                targetObjName, "Type",
                                "type");

                PolicySubjectStrategyParamBean policySubjectStrategyParamBean =
                        new PolicySubjectStrategyParamBean(m_policySubjectInfo, targetObjName, type);
                PolicySubjectPopulateStrtegyFactory policySubjectPopulateStrtegyFactory =
                        PolicySubjectPopulateStrtegyFactory.getInstance();
                PolicySubjectPopulateStrategy policySubjectPopulateStrategy =
                        policySubjectPopulateStrtegyFactory
                                .getPolicySubjectPopulateStrategy(policySubjectStrategyParamBean);
                // The strategy fills in the subject info, including the app name and resource type
                // read later. It must run before the delegate is built from that info.
                policySubjectPopulateStrategy.handle();

                PolicyAttachAccessParamBean policyAttachAccessParamBean =
                        new PolicyAttachAccessParamBean(m_policySubjectInfo, targetObjName, getTargetName(),
                                getTargetType());
                // Every backend read and write after this goes through this delegate. Methods that
                // use it fail if initialization did not reach this point.
                m_policyAttachAccessDelegate = new PolicyAttachAccessDelegate(policyAttachAccessParamBean);

                initAvailableAttachPolicies();
                setAppName(m_policySubjectInfo.getAppName());
            }
            catch (Exception e)
            {
                s_log.severe("EM-00603", e);
                LocalizedMessage message = new LocalizedMessage("oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg",
                        "FAIL_TO_INITIALIZE_POLICY_ATTACHMENT");
                // Throwing here skips the flags below, so the page stays not ready and not
                // initialized after a failure.
                throw new EMSystemException(MessageType.ERROR, message, null);
            }
            // These flags are set only when an object name was given and every step above
            // succeeded.
            setReadyForAttachment(true);
            setInitialized(true);
        }
    }

    /**
     * Initializes the set of available, attached and globally attached policies.
     */
    private void initAvailableAttachPolicies()
    {
        //Retrieve all available policies from backend
        initializeAvailablePolicies();

        //Retrieve the attached locally policies from backend
        initializeAttachedPolicies();

        //Retrieve the globally attached policies from backend
        initializeGlobalPolicies();
    }

    /**
     * Initializes the set of available policies from those available in the repository
     */
    private void initializeAvailablePolicies()
    {
        m_availablePolicies = m_policyAttachAccessDelegate.getAvailablePolicies();
    }

    /**
     * Resets the policy lists and the selected mbean object name.
     */
    public void concreteReset()
    {
        m_attachedPolicies = new ArrayList<Policy>();
        m_availablePolicies = new ArrayList<Policy>();
        m_filteredAvailablePolicies = new ArrayList<Policy>();
        m_globallyAttachedPolicies = new ArrayList<Policy>();
        m_danglingPolicyRefMap = new HashMap<String, Policy>();
        // The name is reset to "" rather than null. concreteInitializeData still enters its block
        // for "".
        m_mbeanObjectName = "";
        m_showAllPolicies = "false";
    }

    /**
     * Return the logger associated with this model.
     * 
     * @return The logger associated with the model.
     */
    public Logger getLogger()
    {
        return s_log;
    }

    /**
     * Move a policy from one list to another
     * 
     * @param sourceList The source policy list
     * @param destList The target policy list
     * @param policyRef The name of the policy to move
     * @return The policy, if found, else null if not.
     */
    public Policy movePolicy(List<Policy> sourceList, List<Policy> destList, String policyRef)
    {
        Policy found = null;
        Policy policy = null;
        // Names are compared exactly. Only the first match is moved, and the same instance is
        // added to the destination list.
        for (int i = 0; i < sourceList.size(); ++i)
        {
            policy = (Policy)sourceList.get(i);
            if (policy.getName().compareTo(policyRef) == 0)
            {
                found = policy;
                destList.add(policy);
                sourceList.remove(i);
                break;
            }
        }

        return found;
    }

    /**
     * Appends every policy in destList whose name matches to sourceList. Returns false when either
     * list is null or nothing matched.
     */
    private boolean addPolicy(List<Policy> sourceList, List<Policy> destList, final String policyName)
    {
        boolean isAdded = false;

        if (sourceList != null && destList != null)
        {
            Policy policy = null;
            for (int i = 0; i < destList.size(); ++i)
            {
                policy = (Policy)destList.get(i);
                if (policy.getName().compareTo(policyName) == 0)
                {
                    sourceList.add(policy);
                    isAdded = true;
                }
            }
        }

        return isAdded;
    }

    /**
     * Removes policies named policyName from sourceList. Returns false for a null list or when
     * nothing matched.
     */
    private boolean removePolicy(List<Policy> sourceList, final String policyName)
    {
        boolean isRemoved = false;

        if (sourceList != null)
        {
            Policy policy = null;
            for (int i = 0; i < sourceList.size(); ++i)
            {
                policy = (Policy)sourceList.get(i);
                if (policy.getName().compareTo(policyName) == 0)
                {
                    sourceList.remove(i);
                    isRemoved = true;
                }
            }
        }

        return isRemoved;
    }

    public void attachPolicy(String policyName)
    {
        // The policy must be in the filtered list to be attached. It is then also removed from the
        // full available list so both views agree.
        movePolicy(m_filteredAvailablePolicies, m_attachedPolicies, policyName);

        //Remove policy from the list to be visible to attach
        removePolicy(m_availablePolicies, policyName);
    }

    public void detachPolicy(String policyName)
    {
        //Handle attached policies that may not show up in the UI (if given an expression not allowing for extension)
        //Such attached policies are labeled dangling policies
        Policy policy = null;

        // Dangling policies are only dropped from the attached list. They are never added to the
        // available lists, because they were not there to begin with.
        if (m_danglingPolicyRefMap.get(policyName) != null)
        {
            for (int i = 0; i < m_attachedPolicies.size(); ++i)
            {
                policy = (Policy)m_attachedPolicies.get(i);
                if (policy.getName().compareTo(policyName) == 0)
                {
                    m_attachedPolicies.remove(i);
                    return;
                }
            }
        }
        else
        {
            //Add policy back to the list to be visible to attach
            addPolicy(m_filteredAvailablePolicies, m_attachedPolicies, policyName);

            movePolicy(m_attachedPolicies, m_availablePolicies, policyName);
        }
    }

    public List<String> validatePolicySubject()
    {
        List<String> errorMessages = new ArrayList<String>();

        //check if subject is valid
        if (isReadyForAttachment())
        {
            String resourcePattern = m_policySubjectInfo.getResourcePattern();
            List<String> policies = new ArrayList<String>();
            if (m_attachedPolicies != null && m_attachedPolicies.isEmpty() == false)
            {
                for (Policy policy : m_attachedPolicies)
                {
                    String policyName = policy.getName();
                    // Only the part after the first colon is validated. For example, "ns:name" is
                    // checked as "name".
                    int index = policyName.indexOf(":");
                    if (index >= 0)
                    {
                        policyName = policyName.substring(index + 1);
                    }
                    policies.add(policyName);
                }
            }
            try
            {
                // Nothing is validated when no policies are attached. A failed validation is
                // logged and thrown to the caller.
                if (policies.size() > 0)
                {
                    errorMessages = PolicyAccessUtil.validatePolicyUsage(resourcePattern, policies);
                }
            }
            catch (Exception exp)
            {
                s_log.severe("Failed to perform validation", exp);
                throw WsmUtil.getEMSystemException("Failed to perform validation", exp);
            }
        }
        return errorMessages;
    }

    /**
     * Initializes the set of attached policies from those attached locally
     */
    private void initializeAttachedPolicies()
    {
        m_locallyAttachedPoliciesSet = m_policyAttachAccessDelegate.getLocallyAttachedPolicies();

        if (m_locallyAttachedPoliciesSet != null && m_locallyAttachedPoliciesSet.isEmpty() == false)
        {
            Iterator<Policy> policyIt = m_locallyAttachedPoliciesSet.iterator();
            while (policyIt.hasNext())
            {
                Policy curPolicy = policyIt.next();

                //See if the policy can be found in the available list or not to determine if can be moved over to the attached list
                Policy movedPolicy = movePolicy(m_availablePolicies, m_attachedPolicies, curPolicy.getName());

                if (movedPolicy == null)
                {
                    //Not in the available list: remember it as a dangling reference
                    String curPolicyName = curPolicy.getName();
                    // A locally attached policy missing from the available list is remembered
                    // here. detachPolicy uses this map to drop it without returning it to the
                    // available list.
                    m_danglingPolicyRefMap.put(curPolicyName, curPolicy);

                    // Display fields are filled from the repository when the policy still exists.
                    // Otherwise it is labelled unavailable with a does-not-exist description.
                    Policy policyRetrieved = PolicyAccessUtil.getWSMPolicyByName(curPolicyName);

                    if (policyRetrieved != null)
                    {
                        curPolicy.setCategory(policyRetrieved.getCategory());
                        curPolicy.setAttachTo(policyRetrieved.getAttachTo());
                        curPolicy.setDescription(policyRetrieved.getDescription());
                        curPolicy.setDisplayName(policyRetrieved.getDisplayName());
                    }
                    else
                    {
                        String category = Util.getMsg("UNAVAILABLE");
                        String description = Util.getMsg("POLICY_DOES_NOT_EXIST_MSG");

                        curPolicy.setDescription(description);
                        curPolicy.setCategory(category);
                    }
                    //Include policy in the attached list so will show up as disabled to detach
                    m_attachedPolicies.add(curPolicy);
                }
                else
                {
                    //if can be found, copy over the underlying enabled flag
                    movedPolicy.setEnabled(curPolicy.isEnabled());
                }
            }
        }
    }

    /**
     * Initializes the set of attached policies from the globally attached
     */
    private void initializeGlobalPolicies()
    {
        Set<Policy> globallyAttachedPoliciesSet =
                m_policyAttachAccessDelegate.getGloballyAttachedPolicies(getSelectedConstraintExpression());

        if (globallyAttachedPoliciesSet != null && globallyAttachedPoliciesSet.isEmpty() == false)
        {
            Iterator<Policy> policyIt = globallyAttachedPoliciesSet.iterator();
            while (policyIt.hasNext())
            {
                Policy curPolicy = policyIt.next();
                //An available policy may have a different set of flags (policy set name) than the globally attached policy of the 
                //same instance as the flags are subject bound. In this case, retrieve the flag values and masquerade as having included the right one
                //in the available set to move properly
                Policy availPolicy = null;

                if (m_availablePolicies != null && m_availablePolicies.isEmpty() == false)
                {
                    for (Policy pol : m_availablePolicies)
                    {
                        // An exact name match is needed, and only the first match is used.
                        if (pol.getName().equals(curPolicy.getName()))
                        {
                            availPolicy = pol;
                            break;
                        }
                    }
                }

                if (availPolicy == null)
                {
                    //if can't find it in the available list, retrieve the info from the backend and
                    //add it to the globally attached list
                    Policy policyRetrieved = PolicyAccessUtil.getWSMPolicyByName(curPolicy.getName());

                    if (policyRetrieved != null)
                    {
                        curPolicy.setCategory(policyRetrieved.getCategory());
                        curPolicy.setAttachTo(policyRetrieved.getAttachTo());
                        curPolicy.setDescription(policyRetrieved.getDescription());
                        curPolicy.setDisplayName(policyRetrieved.getDisplayName());
                    }
                    m_globallyAttachedPolicies.add(curPolicy);
                }
                else
                {
                    //set back the embedded flags into the available list
                    availPolicy.setEnabled(curPolicy.isEnabled());
                    //to indicate from which subject the attachment inherits
                    availPolicy.setPolicySetName(curPolicy.getPolicySetName());
                    //move over the available list
                    m_globallyAttachedPolicies.add(availPolicy);
                }
            }
        }
    }

    /**
     * Brings about commiting the new state of attached docuements to the back end repository
     * Compute the difference of the set of attached policies in management pack versus those
     * attached that are present in backend. What's remaining gets detached from backend and
     * vice-versa for attaching
     */
    public void saveAttachDetach()
    {
        //The set from present workspace
        List<String> attachedPolicyNames = new ArrayList<String>();

        //The Difference sets based on what's present in the managed pack 
        //versus what's locally attached in the backend
        ArrayList<String> toAdd = new ArrayList<String>();
        ArrayList<String> toRemove = new ArrayList<String>();

        //Compute the set of attached polcy names from the managed pack 
        if (m_attachedPolicies != null && m_attachedPolicies.isEmpty() == false)
        {
            for (Policy policy : m_attachedPolicies)
            {
                attachedPolicyNames.add(policy.getName());
            }
        }

        //Compute the set of initialized attached policy names from the backend
        //note m_locallyAttachedPoliciesSet is never modified by this model
        //it just holds the locally attached policies as set corresponding to 
        //what is initially found in backend repository
        List<String> attachedPolicyNamesFromBackend = new ArrayList<String>();

        if (m_locallyAttachedPoliciesSet != null && m_locallyAttachedPoliciesSet.isEmpty() == false)
        {
            Iterator<Policy> policyIt = m_locallyAttachedPoliciesSet.iterator();
            while (policyIt.hasNext())
            {
                Policy curPolicy = policyIt.next();
                String policyName = curPolicy.getName();
                attachedPolicyNamesFromBackend.add(policyName);
            }
        }

        //Compute what's attached in the backend but no longer in the workspace
        for (String policyName : attachedPolicyNamesFromBackend)
        {
            if (attachedPolicyNames.contains(policyName) == false)
            {
                toRemove.add(policyName);
            }
        }

        //Compute what's attached in the workspace but not yet in the backend
        for (String policyName : attachedPolicyNames)
        {
            if (attachedPolicyNamesFromBackend.contains(policyName) == false)
            {
                toAdd.add(policyName);
            }
        }

        //Remove the ones that need to be removed from backend via WSMPM
        try
        {
            // Removals are sent before additions, and everything is committed by the single save
            // call at the end. A failure at any step skips that save.
            if (toRemove != null && toRemove.isEmpty() == false)
            {
                for (String policyName : toRemove)
                {
                    m_policyAttachAccessDelegate.removePolicy(policyName);
                }
            }

            //Add the ones that need to be added via WSMPM
            if (toAdd != null && toAdd.isEmpty() == false)
            {
                for (String policyName : toAdd)
                {
                    //The category is needed for the attachment
                    Policy policy = getPolicyFromAttached(policyName);
                    // Names that are empty, or that no longer match an attached policy, are
                    // skipped silently.
                    if (policy != null)
                    {
                        // The category is passed with each addition because the backend attachment
                        // needs it.
                        m_policyAttachAccessDelegate.addPolicy(policyName, policy.getCategory(), true);
                    }
                }
            }

            //Save the final attach/detach changes
            m_policyAttachAccessDelegate.saveAttachDetach();
        }
        catch (Exception e)
        {
            Locale locale = AdfUtil.getClientLocale();
            // Falls back to the server default locale when the client locale is unavailable, so
            // the message lookup still has a locale.
            if (locale == null)
            {
                locale = Locale.getDefault();
            }
            ResourceBundle rb = ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(), locale);
            String msg = rb.getString("FAIL_TO_ATTCH_POLICY");
            s_log.severe(msg, e);
            EMSystemException ems = WsmUtil.getEMSystemException(msg, e);
            throw ems;
        }
    }

    private Policy getPolicyFromAttached(final String policyName)
    {
        Policy policy = null;

        if (m_attachedPolicies != null && m_attachedPolicies.isEmpty() == false)
        {
            for (Policy curPolicy : m_attachedPolicies)
            {
                String curPolicyName = curPolicy.getName();
                if (PolicyAccessUtil.isStringEmpty(policyName) == false
                        && PolicyAccessUtil.isStringEmpty(curPolicyName) == false && policyName.equals(curPolicyName))
                {
                    policy = curPolicy;
                    break;
                }
            }
        }

        return policy;
    }

    /**
     * @return The name of the subject
     */
    public String getSubjectName()
    {
        return m_policySubjectInfo.getName();
    }

    /**
     * @return The name of the subject resource type, or NONE if there is no resource pattern
     */
    public String getSubjectTypeName()
    {
        //Handle NONE type correctly as None is not a SubjectType in WSMPM

        WsmSubjectResourcePattern wsmSubjectResourcePattern = m_policySubjectInfo.getWsmSubjectResourcePattern();

        // The value is "NONE" when the subject has no resource pattern, because none is not a
        // subject type.
        return wsmSubjectResourcePattern != null ? wsmSubjectResourcePattern.getSubjectResourceType()
                .getName() : NONE_STCACK_TYPE;
    }

    public String getSubjectSimpleTypeName()
    {
        WsmSubjectResourcePattern wsmSubjectResourcePattern = m_policySubjectInfo.getWsmSubjectResourcePattern();

        return wsmSubjectResourcePattern != null ? wsmSubjectResourcePattern.getSubjectResourceType()
                .getSimpleName() : NONE_STCACK_TYPE;
    }

    /**
     * @return A flag indicating success/failed to access compatible client policies
     */
    public boolean getFailToAccessCompatibleClientPolicies()
    {
        // Passes the delegate's flag through unchanged.
        return m_policyAttachAccessDelegate.isPolicyAttachmentInitSuccesful();
    }

    public boolean isProviderPortEndPoint()
    {
        return PolicyAccessUtil.isProviderEndPoint(this.m_policySubjectInfo.getTargetMbeanName());
    }

    /**
     * Compute Compatibility status of the set of attached policies
     * 
     * @return The compatibility result
     */
    public PolicyCompatiblityResultBean isCompatible() throws Exception
    {
        return m_policyAttachAccessDelegate.isCompatible(m_attachedPolicies);
    }

    /**
     * Verify that the object name passed in points to a valid config object. Modification: In case
     * we get back an object without label chop of the label and search for that config object. If
     * it finds only one object then use it else, fall back onto the object without label.
     * 
     * @param m_mbeanObjectName Object Name passed in from the caller
     */
    public void setMbeanObjectName(String m_mbeanObjectName)
    {
        ObjectName objName = null;
        // The exact name is kept only when it resolves on the current connection, so the
        // connection must be set before this is called.
        objName = Util.getObjectName(getMasConn(), m_mbeanObjectName);
        if (objName != null)
        {
            this.m_mbeanObjectName = m_mbeanObjectName;
        }
        //check if "label" is in the key property.
        try
        {
            objName = new ObjectName(m_mbeanObjectName);
            String domain = objName.getDomain();
            Hashtable<String, String> ht = objName.getKeyPropertyList();
            // remove the label.
            ht.remove("label");
            objName = new ObjectName(domain, ht);
            // Appending ",*" turns the label-less name into a pattern that also matches names with
            // extra key properties. A single match then replaces the exact name chosen above.
            String query = objName.getCanonicalName() + ",*";
            objName = Util.getObjectName(getMasConn(), query);
            if (objName != null)
            {
                this.m_mbeanObjectName = objName.getCanonicalName();
            }
        }
        catch (Exception e)
        {
            Util.getLogger().fine("Config object not found with name" + m_mbeanObjectName, e);
        }

        // Falls back to the page flow value only when neither lookup resolved a name. After
        // concreteReset the field is "" rather than null, so this fallback does not apply then.
        if (this.m_mbeanObjectName == null)
        {
            this.m_mbeanObjectName =
                    (String)AdfUtil.pageFlowScope().get("mbeanObjectName");
        }
    }

    public String getMbeanObjectName()
    {
        return m_mbeanObjectName;
    }

    public void setSelectedConstraintExpression(String m_selectedConstraintExpression)
    {
        this.m_selectedConstraintExpression = m_selectedConstraintExpression;
    }

    public String getSelectedConstraintExpression()
    {
        return m_selectedConstraintExpression;
    }

    public void setResourcePattern(String m_resourcePattern)
    {
        this.m_resourcePattern = m_resourcePattern;
    }

    /**
     * Reads from the subject info, not from the field set above. It is therefore only valid after
     * initialization.
     */
    public String getResourcePattern()
    {
        return m_policySubjectInfo.getResourcePattern();
    }

    public void setBackToCaller(String m_backToCaller)
    {
        this.m_backToCaller = m_backToCaller;
    }

    public String getBackToCaller()
    {
        return m_backToCaller;
    }

    public void setAppName(String m_appName)
    {
        this.m_appName = m_appName;
    }

    public String getAppName()
    {
        // Never returns null; an unset app name is returned as "".
        return m_appName == null ? "" : m_appName;
    }

    public void setMbconnFromCaller(MBeanServerConnection m_mbconnFromCaller)
    {
        this.m_mbconnFromCaller = m_mbconnFromCaller;
    }

    public MBeanServerConnection getMbconnFromCaller()
    {
        return m_mbconnFromCaller;
    }

    /**
     * Sets the filter status for displaying all (enabled + disabled i.e unavailable) or only
     * similar type (enabled) policies for the subject Reset the available policies so the lists
     * are always consistent
     * 
     * @param m_showAllPolicies
     */
    public void setShowAllPolicies(String m_showAllPolicies)
    {
        // The available list is reloaded from the backend, and policies already attached are then
        // removed from it. This keeps the lists consistent whichever filter is chosen.
        m_availablePolicies = null;
        m_filteredAvailablePolicies = null;
        initializeAvailablePolicies();
        //Remove the already attached
        if (m_attachedPolicies != null)
        {
            for (Policy pol : m_attachedPolicies)
            {
                removePolicy(m_availablePolicies, pol.getName());
            }
        }
        this.m_showAllPolicies = m_showAllPolicies;
    }

    public String getShowAllPolicies()
    {
        return m_showAllPolicies;
    }

    public void setReadyForAttachment(boolean m_readyForAttachment)
    {
        this.m_readyForAttachment = m_readyForAttachment;
    }

    public boolean isReadyForAttachment()
    {
        return m_readyForAttachment;
    }

    public void setAttachedPolicies(List<Policy> m_attachedPolicies)
    {
        this.m_attachedPolicies = m_attachedPolicies;
    }

    public List<Policy> getAttachedPolicies()
    {
        return m_attachedPolicies;
    }

    public void setAvailablePolicies(List<Policy> m_availablePolicies)
    {
        this.m_availablePolicies = m_availablePolicies;
    }

    public List<Policy> getAvailablePolicies()
    {
        return m_availablePolicies;
    }

    public void setFilteredAvailablePolicies(List<Policy> m_filteredAvailablePolicies)
    {
        this.m_filteredAvailablePolicies = m_filteredAvailablePolicies;
    }

    public List<Policy> getFilteredAvailablePolicies()
    {
        return m_filteredAvailablePolicies;
    }

    /**
     * @return The globally attached policies from the backend
     */
    public List<Policy> getGloballyAttachedPolicies()
    {
        return m_globallyAttachedPolicies;
    }

    public void setLastQueryEvent(QueryEvent m_lastQueryEvent)
    {
        this.m_lastQueryEvent = m_lastQueryEvent;
    }

    public QueryEvent getLastQueryEvent()
    {
        return m_lastQueryEvent;
    }

    public String getClientObjectName()
    {
        return m_mbeanObjectName;
    }

    public void setClientObjectName(String mbeanObjectName)
    {
        // A null name is ignored and the current name is kept.
        if (mbeanObjectName != null)
        {
            m_mbeanObjectName = mbeanObjectName;
        }
    }

}
