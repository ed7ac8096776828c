package oracle.sysman.emas.model.policyAttachment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;
import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsm.AbstractWsmModel;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.LOVPolicyCategory;
import oracle.sysman.emas.model.wsm.SubjectPolicySetHelper;
import oracle.sysman.emas.model.wsm.WsmSubjectResourcePattern;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IPolicyReference;
import oracle.wsm.policy.model.impl.PolicySubject;
import oracle.wsm.policy.schema.wsp15.PolicyReference;

/**
 * Model class for policy attachment. Representing attached and available policies for a subject.
 * 
 * @see AbstractWsmModel
 * 
 */

public class PolicyAttachmentModel extends AbstractWsmModel {

    static String OWSM_PROVIDER_URL_KEY = "wsm.service.provider_url";
    static String OWSM_SECURITY_PRINCIPAL_KEY = "wsm.servie.security_principal";
    static String OWSM_SECURITY_CREDENTIALS_KEY = "wsm.servie.security_credential";
    public static LOVPolicyCategory m_policyCategoryLOV = new LOVPolicyCategory();

    /** URI substring */
    protected final String PATTERN_URI = "key=URI, value=";
    /** close bracket */
    protected final String PATTERN_END = "}";
    protected static final String[] MAP_ITEM_NAMES = new String[] { "key", "value" };

    protected static final CompositeType STRING_MAP_ENTRY_TYPE;
    protected static final TabularType STRING_MAP_TYPE;

    /** The logger for this class. */
    private static final Logger s_log =
            Logger.getLogger("oracle.sysman.emas.policyAttachment",
                    "oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentLogMsg");

    // initialise composite, tabularTypes for Maps with String values
    static {
        CompositeType mapEntryTypeDef = null;
        try {
            mapEntryTypeDef =
                    new CompositeType("StringMapEntry", "A Map entry whose value type is String", MAP_ITEM_NAMES,
                            MAP_ITEM_NAMES, new OpenType[] { SimpleType.STRING, SimpleType.STRING });
        } catch (OpenDataException e) {
            s_log.severe(e.getLocalizedMessage(), e);
        }
        STRING_MAP_ENTRY_TYPE = mapEntryTypeDef;

        TabularType mapTypeDef = null;
        try {
            mapTypeDef =
                    new TabularType("Map", "A Map of String keys to String values", STRING_MAP_ENTRY_TYPE,
                            new String[] { MAP_ITEM_NAMES[0] });
        } catch (OpenDataException e) {
            s_log.severe("EM-00602", e);
        }

        STRING_MAP_TYPE = mapTypeDef;
    }

    /**
     * PolicyAttachmentBean pound-bound name
     */
    public static final String BEAN_NAME = "viewScope.emas_model_policyAttachment_PolicyAttachmentModel";

    protected List<WSPolicy> m_attachedPolicy = null;
    private List<WSPolicy> m_availablePolicy = null;
    private List<WSPolicy> m_filteredAvailablePolicy = null;

    private List<WSPolicy> m_gpaPolicyList = null;

    private WSPolicy m_policyForPolicyDetail = null;
    private String m_MBeanName = null;
    private TreeSet<String> m_polRefSet = null;
    private TreeSet<WSPolicy> m_policyRefSet = null;
    private Hashtable<String, WSPolicy> m_danglingPolicyRefMap = new Hashtable<String, WSPolicy>(); // dangling
                                                                                                   // attached

    protected PolicySubject m_policySubject = null;
    protected String m_appName = "";

    private String m_attachmentPolicySubjectType = null;
    private String m_showAllPolicies = "false";
    protected Map m_subjectAttrs = null;
    private String m_backToCaller = "NONE";
    private String m_sourceTargetName = null;
    private String m_sourceTargetType = null;
    private String m_backToSourceAction = null;
    private String m_partitionName = null;
    private boolean m_failToAccessCompatibleClientPolicies = true;

    private WsmUtil.MBeanServerType m_platForm = null;
    private boolean m_readyForAttachment = false;
    private String m_resourcePattern = null;
    private String m_wlsResourcePattern = null;
    private SubjectPolicySetHelper m_spsHelper = null;
    private String m_constraintExpression = null;

    // for external access
    MBeanServerConnection m_mbconnFromCaller = null;

    // ADF search
    QueryEvent m_lastQueryEvent = null;

    @Override
    public void concreteInitializeData() throws Throwable {
        m_platForm = WsmUtil.getMbeanServerType(getMasConnection());
        initSubjectAndPolicies();
        setInitialized(true);
    }

    @Override
    public Logger getLogger() {
        return s_log;
    }

    public boolean initAttachedAndAvailableList() {
        m_attachedPolicy = new ArrayList<WSPolicy>();
        m_availablePolicy = new ArrayList<WSPolicy>();
        m_policyForPolicyDetail = null;
        // Cleared before the rebuild so no stale reference names survive if initialAttachedPolicy
        // fails partway.
        m_polRefSet = null;
        // Available policies must be loaded before attached ones, because initialAttachedPolicy
        // moves matching entries out of the available list.
        initialAvailablePolicy();
        initialAttachedPolicy();
        // This step reads m_availablePolicy to match global attachments. It must run after both
        // lists are built.
        populateGPAPolicyList(); // call this method after attached and available list have been initialized.
        return true;
    }

    private void initialAttachedPolicy() {
        WSPolicy thisPolicy = null;
        m_polRefSet = getAttachedPolicyRefURIs();
        m_policyRefSet = getAttachedPolicyRef(); // build dump of attached policy

        WSPolicy movedPolicy = null;
        Iterator<WSPolicy> it = m_policyRefSet.iterator();
        while (it.hasNext()) {
            thisPolicy = it.next();
            // A reference whose policy is still in the available list is moved from available to
            // attached, so the two lists stay disjoint.
            movedPolicy = movePolicy(m_availablePolicy, m_attachedPolicy, thisPolicy.getName());
            // No available policy has this name. The reference is kept as a dangling attachment,
            // so the user can still see and detach it.
            if (movedPolicy == null) {
                // Recording the name here makes detachPolicy drop it outright, instead of moving
                // it back to the available list.
                m_danglingPolicyRefMap.put(thisPolicy.getName(), thisPolicy); // dangling attached policy
                IPolicy ip = SubjectPolicySetHelper.getPolicyByName(getMasConnection(), thisPolicy.getName(), this.getPartitionName());
                if (ip != null) {
                    thisPolicy.setIPolicy(ip);
                    thisPolicy.setType(ip.getCategory());
                    thisPolicy.setAttachTo(ip.getAttachTo());
                    thisPolicy.setDescription(ip.getDescription(NLSUtil.getClientLocale()));
                    thisPolicy.setDisplayName(ip.getDisplayName());
                } else {
                    thisPolicy.setType(Util.getMsg("UNAVAILABLE"));
                    thisPolicy.setDescription(Util.getMsg("POLICY_DOES_NOT_EXIST_MSG"));
                }
                m_attachedPolicy.add(thisPolicy);
            } else {
                // The moved entry comes from the available list, so it does not carry the
                // enabled/disabled state of the reference. That state is copied over here.
                movedPolicy.setRefStatus(thisPolicy.getRefStatus());
            }
        }
    }

    private boolean addPolicy(List<WSPolicy> sourceList, List<WSPolicy> destList, String policyRef) {
        if (sourceList != null && destList != null) {
            WSPolicy policy = null;
            for (int i = 0; i < destList.size(); i++) {
                policy = destList.get(i);
                if (policy.getName().compareTo(policyRef) == 0) {
                    sourceList.add(policy);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean removePolicy(List<WSPolicy> sourceList, String policyRef) {
        if (sourceList != null) {
            WSPolicy policy = null;
            for (int i = 0; i < sourceList.size(); i++) {
                policy = sourceList.get(i);
                if (policy.getName().compareTo(policyRef) == 0) {
                    sourceList.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * validate policies used by policy subject.
     * 
     * @return List of string-formatted messages
     */
    public List<String> validatePolicySubject() {
        return validatePolicySubject(false);
    }

    /**
     * validate policies used by policy subject.
     * 
     * @param isWLSJeeTarget
     * @return List of string-formatted messages
     */
    public List<String> validatePolicySubject(boolean isWLSJeeTarget) {
        List<String> errMessages = new ArrayList<String>();
        if (!getIsReadyForAttachment()) {
            return errMessages;
        }

        String resourcePattern = null;
        List<String> policies = new ArrayList<String>();
        if (m_spsHelper != null) {
            resourcePattern = m_spsHelper.getSubjectResourcePattern().getAbsolutePortableExpression();
        } else {
            if (isWLSJeeTarget) {
                resourcePattern = (String) m_subjectAttrs.get("PolicySubjectAbsolutePortableExpression");
            } else {
                resourcePattern = (String) m_subjectAttrs.get("PolicySubjectResourcePattern");
            }
        }

        // policies
        String policyName = null;
        int index = 0;
        WSPolicy policy = null;
        for (int i = 0; i < m_attachedPolicy.size(); i++) {
            policy = m_attachedPolicy.get(i);

            policyName = policy.getName();
            index = policyName.indexOf(":");
            if (index >= 0) {
                // remove the policy set name.
                policyName = policyName.substring(index + 1);
            }
            policies.add(policyName);
        }

        try {
            if (policies.size() > 0) {
                errMessages = SubjectPolicySetHelper.validatePolicyUsage(getMasConnection(), resourcePattern, policies);
            }
        } catch (Exception exp) {
            // management error.
            s_log.severe("Failed to perform validation", exp);
            throw WsmUtil.getEMSystemException("Failed to perform validation", exp);
        }

        return errMessages;
    }

    /**
     * check policy compatibility for given web service port.
     * 
     * @return compatibility check results
     * @throws Exception
     */
    public Map<String, String> checkCompatibility() throws Exception {
        Map<String, String> result = null;

        List<String> polRefNameList = new ArrayList<String>();
        WSPolicy policy = null;
        for (int i = 0; i < this.m_attachedPolicy.size(); i++) {
            policy = m_attachedPolicy.get(i);
            polRefNameList.add(policy.getName());
        }

        String wsdlDef = getWsdlContent();
        ObjectName subjectOName = createConfigObjectName(m_MBeanName);
        String type = null;
        // Skips the attribute name plus the `="` that follows it. "targetNamespace" is 15
        // characters, so 15 + 2 = 17 puts sIndex on the first character of the value.
        int sIndex = wsdlDef.indexOf("targetNamespace") + 17;
        // The namespace value ends at the next double quote after sIndex. This assumes the
        // serialized WSDL quotes attribute values with `"`.
        int eIndex = wsdlDef.indexOf("\"", sIndex);
        String targetNamespace = wsdlDef.substring(sIndex, eIndex);

        String serviceName = null;
        String portName = null;

        type = (String) getMasConnection().getAttribute(subjectOName, "PolicySubjectType");

        if (type.equals("SCAREFERENCE")) {
            CompositeData portData = (CompositeData) getMasConnection().getAttribute(subjectOName, "Port");
            serviceName = (String) portData.get("serviceName");
            portName = (String) portData.get("portName");
        } else {
            serviceName = subjectOName.getKeyProperty("ServiceName");
            portName = subjectOName.getKeyProperty("name");
        }

        if (serviceName == null || serviceName.length() <= 0) {
            s_log.fine("Service name is null");
            throw new Exception("Service name is null");
        }

        if (portName == null || portName.length() <= 0) {
            s_log.fine("Port name is null");
            throw new Exception("Port name is null");
        }

        result =
                GpaUtil.checkCompatibility(getMasConnection(), wsdlDef, serviceName, portName,
                        polRefNameList);

        return result;
    }

    private String getClientWsdlUrl(ObjectName clientSubjectName) throws Exception {
        String type = (String) getMasConnection().getAttribute(clientSubjectName, "PolicySubjectType");

        boolean isCallback = false;
        try {
            String callbackProperty = clientSubjectName.getKeyProperty("callback");
            if (callbackProperty != null)
                isCallback = callbackProperty.equalsIgnoreCase("true");
        } catch (NullPointerException np) {
            isCallback = false;
        }

        String wsdlUrlAttrName = null;

        if (type.equals("SCAREFERENCE")) {
            if (isCallback)
                wsdlUrlAttrName = "WSDLURI"; // callback
            else
                wsdlUrlAttrName = "Location";// client

        } else {

            if (isCallback)
                wsdlUrlAttrName = "WSDLURI";
            else
                wsdlUrlAttrName = "AddressUrl";
        }

        String wsdlUrl = (String) getMasConnection().getAttribute(clientSubjectName, wsdlUrlAttrName);
        if (wsdlUrl == null) {
            throw new NullPointerException("Client WSDL URL is not found in the application");
        }
        if (!wsdlUrl.toLowerCase().endsWith("?wsdl")) {
            wsdlUrl += "?wsdl";
        }

        return wsdlUrl;
    }

    private String getWsdlContent() throws Exception {
        Definition def = getWsdlDefinition();
        WSDLWriter writer = WSDLFactory.newInstance().newWSDLWriter();
        OutputStream os = new ByteArrayOutputStream();
        writer.writeWSDL(def, os);
        return os.toString();
    }

    private Definition getWsdlDefinition() throws Exception {
        ObjectName subjectObjectName = createConfigObjectName(m_MBeanName);
        String wsdlUrl = getClientWsdlUrl(subjectObjectName);

        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        Definition def = reader.readWSDL(wsdlUrl);
        return def;
    }

    protected TreeSet<WSPolicy> getAttachedGpaPolicyRef() {

        TreeSet<WSPolicy> policySet = new TreeSet<WSPolicy>();
        if (m_spsHelper != null && m_spsHelper.getIsPolicySupportReady()) {
            WSPolicy policy = null;
            Iterator<PolicyReference> iterator = m_spsHelper.getAttachedGpaPolicyRefs(getConstraintExpression()).iterator();
            while (iterator.hasNext()) {
                PolicyReference ref = iterator.next();
                policy = new WSPolicy();
                policy.setType(ref.getCategory());
                policy.setPolicySetName(ref.getSource());
                policy.setAttachTo(ref.getScope());
                policy.setName(ref.getURI());
                policy.setRefStatus(ref.getStatus().equals("enabled"));
                policySet.add(policy);
            }
        }
        return policySet;
    }

    protected TreeSet<WSPolicy> getAttachedPolicyRef() {
        TreeSet<WSPolicy> policySet = new TreeSet<WSPolicy>();

        if (m_spsHelper != null && m_spsHelper.getIsPolicySupportReady()) {
            WSPolicy policy = null;
            Iterator<PolicyReference> iterator = m_spsHelper.getAttachedPolicyRefs().iterator();
            while (iterator.hasNext()) {
                PolicyReference ref = iterator.next();
                policy = new WSPolicy();
                if (ref.getCategory() != null) {
                    policy.setType(ref.getCategory());
                } else {
                    policy.setType(Util.getMsg("UNAVAILABLE"));
                }
                policy.setName(ref.getURI());
                policy.setRefStatus(ref.getStatus().equals("enabled"));
                policySet.add(policy);
            }
        }

        return policySet;
    }

    protected TreeSet<String> getAttachedPolicyRefURIs() {
        TreeSet<String> resultSet = new TreeSet<String>();

        if (m_spsHelper != null && m_spsHelper.getIsPolicySupportReady()) {
            Iterator<PolicyReference> iterator = m_spsHelper.getAttachedPolicyRefs().iterator();
            while (iterator.hasNext()) {
                PolicyReference ref = iterator.next();
                resultSet.add(ref.getURI());
            }
        }

        return resultSet;
    }

    /**
     * determine if a subject is a client subject
     * 
     * @return true if a client subject, false otherwise
     */
    public boolean getIsClientSubject() {
        return getIsClient();
    }

    private void initialAvailablePolicy() {
        // A non-empty list is kept as is. Callers that need a rebuild, such as setShowAllPolicies,
        // null it first.
        if (m_availablePolicy != null && m_availablePolicy.size() != 0) {
            return;
        }

        // Only non-callback client subjects in "show compatible only" mode try the
        // compatible-client list. If that list is empty, it falls through to the full list.
        if (getIsClientSubject() && !getIsCallbackClient() && getShowAllPolicies().equalsIgnoreCase("false")) {
            getAvailableCompatibleClientPolicy();
            // getAvailableCompatibleClientPolicy fills m_availablePolicy as a side effect. A
            // non-empty result means the full list is not needed.
            if (m_availablePolicy != null && m_availablePolicy.size() > 0) {
                return;
            }
        }

        m_availablePolicy = new ArrayList<WSPolicy>();
        WSPolicy wsp = null;

        List<IPolicy> policyList = null;

        try {
            if (m_spsHelper != null && m_spsHelper.getIsPolicySupportReady()) {
                policyList = m_spsHelper.getPolicyList();
            } else {
                String resourcePattern = (String) m_subjectAttrs.get("PolicySubjectResourcePattern");
                WsmSubjectResourcePattern rp = new WsmSubjectResourcePattern(getMasConnection(), resourcePattern);
                policyList = SubjectPolicySetHelper.getPolicyList(getMasConnection(), rp.getSubjectResourceType());
            }

            Iterator<IPolicy> itr = policyList.iterator();
            IPolicy p = null;
            while (itr.hasNext()) {
                p = itr.next();

                // Policies without a name or an attachTo value are left out, because later
                // matching is done by name.
                if (p.getPolicyName() == null || p.getAttachTo() == null) {
                    continue; // skip if policy name or attachto is unavailable
                }

                wsp = new WSPolicy(p);
                m_availablePolicy.add(wsp);
            }

        } catch (Exception e) {
            s_log.severe("EM-00602", e);

            // message key and bundle
            LocalizedMessage message =
                    new LocalizedMessage("oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg",
                        "FAIL_TO_INITIALIZE_POLICY_ATTACHMENT");

            // Any failure while listing policies is reported to the UI as a single initialization
            // error. The cause is only logged.
            throw new EMSystemException(MessageType.ERROR, message, null);
        }
    }

    /**
     * Set attached policies.
     * 
     * @param list of attached policies
     */
    public void setAttachedPolicy(List<WSPolicy> list) {
        m_attachedPolicy = list;
    }

    /**
     * Get attached policies.
     * 
     * @return list of attached policies, return empty list if the model is not initialized yet.
     */
    public List<WSPolicy> getAttachedPolicy() {
        if (m_attachedPolicy == null) {
            return new ArrayList<WSPolicy>();
        }
        return m_attachedPolicy;
    }

    /**
     * Hook for switching to a new target subject; currently has no effect.
     * 
     * @param subjectMBeanName MBean object name of the new subject
     */
    public void refreshModelContents(String subjectMBeanName) {
        if (subjectMBeanName != null && m_MBeanName != null && !subjectMBeanName.equals(m_MBeanName)) {

        }
    }

    /**
     * Get available compatible client policy list for web service client, assumption: the list of available policies
     * has been checked for compatibility by checkCompatibility method
     * 
     * @return list of available and compatible client policies, return empty list if the model is not initialized yet.
     */
    public List<WSPolicy> getAvailableCompatibleClientPolicy() {
        ArrayList<WSPolicy> availablePolicy = new ArrayList<WSPolicy>();
        List<IPolicy> allCompatiblePolicies = null;
        String wsdlString = null;
        Definition wsdlDef = null;

        // Reset before each attempt, so the flag reflects only the most recent lookup.
        setFailToAccessCompatibleClientPolicies(false);

        try {
            wsdlDef = getWsdlDefinition();

            WSDLWriter writer = WSDLFactory.newInstance().newWSDLWriter();
            OutputStream os = new ByteArrayOutputStream();
            writer.writeWSDL(wsdlDef, os);
            wsdlString = os.toString();

            ObjectName objName = createConfigObjectName(m_MBeanName);
            String type = (String) getMasConnection().getAttribute(objName, "PolicySubjectType");

            String serviceName = null;
            String portName = null;
            // The WSDL target namespace is the default. SCA references override it with the
            // namespace recorded in their port data.
            String namespaceUri = wsdlDef.getTargetNamespace();

            if (type.equals("SCAREFERENCE")) {
                CompositeData portData = (CompositeData) getMasConnection().getAttribute(objName, "Port");
                serviceName = (String) portData.get("serviceName");
                portName = (String) portData.get("portName");
                namespaceUri = (String) portData.get("namespaceURI");
            } else {
                serviceName = objName.getKeyProperty("ServiceName");
                portName = objName.getKeyProperty("name");
            }

            QName serviceQName = new QName(namespaceUri, serviceName);
            allCompatiblePolicies =
                    GpaUtil.retrieveCompatibleClientPolicies(getMasConnection(), wsdlString, serviceQName.toString(),
                            portName);
        } catch (Exception exp) {
            // On any failure, the caller gets an empty list and the flag is set. m_availablePolicy
            // is left unchanged in that case.
            allCompatiblePolicies = null;
            setFailToAccessCompatibleClientPolicies(true);
            s_log.severe("EM-00601", exp);
        }

        // m_availablePolicy is replaced only when at least one compatible policy is found.
        // Otherwise the previous contents are kept.
        if (allCompatiblePolicies == null || allCompatiblePolicies.size() <= 0) {
            return availablePolicy;
        }

        m_availablePolicy = new ArrayList<WSPolicy>();
        for (IPolicy ip : allCompatiblePolicies) {
            WSPolicy policy = new WSPolicy(ip);
            // The same WSPolicy instances go into both the field and the returned list, so changes
            // to one are visible through the other.
            m_availablePolicy.add(policy);
            availablePolicy.add(policy);
        }

        return availablePolicy;
    }

    /**
     * Get available policies.
     * 
     * @return list of available policies
     */
    public List<WSPolicy> getAvailablePolicy() {
        if (m_availablePolicy == null) {
            return new ArrayList<WSPolicy>();
        }

        // A shallow copy is returned. Adding or removing entries in the result does not change the
        // model's list, but the WSPolicy objects are shared.
        ArrayList<WSPolicy> l_result = new ArrayList<WSPolicy>();

        WSPolicy policy = null;
        for (int i = 0; i < m_availablePolicy.size(); i++) {
            policy = m_availablePolicy.get(i);
            l_result.add(policy);
        }

        return l_result;
    }

    /**
     * Set available policies.
     * 
     * @param wsPolicy list of available policies
     * 
     */
    public void setAvailablePolicy(List<WSPolicy> wsPolicy) {
        m_availablePolicy = wsPolicy;
    }

    /**
     * get filtered available policies with policy category.
     * 
     * @return List of WSPolicy objects
     */
    public List<WSPolicy> getFilteredAvailablePolicy() {
        return m_filteredAvailablePolicy;
    }

    /**
     * Set available policies (which is filtered).
     * 
     * @param wsPolicy list of available policies
     */
    public void setFilteredAvailablePolicy(List<WSPolicy> wsPolicy) {
        m_filteredAvailablePolicy = wsPolicy;
    }

    /**
     * Get a policy from available list by policy name (uri)
     * 
     * @param policyName name of a policy
     * @return WSPolicy from available list
     */
    public WSPolicy getPolicyFromAvailableList(String policyName) {
        WSPolicy policyObj = null;
        for (int i = 0; i < m_availablePolicy.size(); i++) {
            // Each match overwrites the previous one, so with duplicate names the last entry wins.
            if (((WSPolicy) m_availablePolicy.get(i)).getName().compareTo(policyName) == 0) {
                policyObj = m_availablePolicy.get(i);
            }

        }
        return policyObj;
    }

    /**
     * Get a policy from attached list by policy name (uri)
     * 
     * @param policyName name of a policy
     * @return WSPolicy from attached list
     */
    public WSPolicy getPolicyFromAttachedList(String policyName) {
        WSPolicy policyObj = null;

        for (int i = 0; i < m_attachedPolicy.size(); i++) {
            // As with the available list, the last entry with a matching name is returned.
            if (((WSPolicy) m_attachedPolicy.get(i)).getName().compareTo(policyName) == 0) {
                policyObj = m_attachedPolicy.get(i);
            }
        }

        return policyObj;
    }


    /**
     * This is for detach and attach policies in the Edit mode. A PolicyReference will be constructed for a new Policy
     * that will be attached to a resource. Otherwise, a PolicyReference for the RemovedPolicy will be constructed.
     */
    public Hashtable<String, Object> setAttachment_old() throws EMSystemException {
        List<String[]> policyList = new ArrayList<String[]>(); // policyList here is used for gpa
        Hashtable<String, Object> toReturn = new Hashtable<String, Object>();

        // this list of WSPolicy will be a list of WSPolicy that are actually being added to the policy reference set
        ArrayList<WSPolicy> toAddWS = new ArrayList<WSPolicy>();
        WSPolicy ref;
        String[] policyRef = null;
        oracle.wsm.policy.model.impl.PolicyReference polref = null;
        TreeSet<String> attachedListSet = new TreeSet<String>();

        ArrayList<IPolicyReference> pRef = new ArrayList<IPolicyReference>();
        // Builds the set of policy names currently shown as attached. The diff below compares this
        // set with m_policyRefSet and m_polRefSet, the references that existed on the subject when
        // the model was loaded.
        if (this.m_attachedPolicy.size() > 0) {
            policyRef = new String[this.m_attachedPolicy.size()];

            for (int j = 0; j < this.m_attachedPolicy.size(); j++) {
                ref = (WSPolicy) this.m_attachedPolicy.get(j);
                policyRef[j] = ref.getName();
                attachedListSet.add(ref.getName());

                String[] temp = new String[2];
                temp[0] = ref.getName();
                temp[1] = ref.getType();
                policyList.add(temp);

                polref = new oracle.wsm.policy.model.impl.PolicyReference(ref.getName());
                polref.setCategory(ref.getType());
                polref.setStatus(oracle.wsm.policy.model.IPolicyReference.STATUS.enabled);
                pRef.add(polref);
            }
        }

        // constructing a list of policies to be detached and a list of policies to be attached by taking a diff of the
        // new attached list retrieved from the browser against the old attached list
        ArrayList<String> toAdd = new ArrayList<String>();
        ArrayList<String> toRemove = new ArrayList<String>();
        
        ArrayList<IPolicyReference> toDeleteList = new ArrayList<IPolicyReference>();
        ArrayList<IPolicyReference> toAddList = new ArrayList<IPolicyReference>();

        // in case polRefSet list has policies that are not present in the attachedListSet, but in the browser they may
        // be present in
        // in the availablePolicy list. If it's still in the availablePolicy list, detach it.
        WSPolicy thisPolicy = null;
        // Every originally attached reference that is no longer in the attached list is scheduled
        // for removal, whether or not the policy still exists.
        Iterator<WSPolicy> iter_1 = m_policyRefSet.iterator();
        while (iter_1.hasNext()) {
            thisPolicy = iter_1.next();

            if (!attachedListSet.contains(thisPolicy.getName())) {
                WSPolicy ws = getPolicyObjInAvailableList(thisPolicy.getName());
                if (ws != null) {
                    toRemove.add(thisPolicy.getName());
                    polref = new oracle.wsm.policy.model.impl.PolicyReference(ws.getName());
                    polref.setCategory(ws.getType());
                    polref.setStatus(oracle.wsm.policy.model.IPolicyReference.STATUS.enabled);
                    toDeleteList.add(polref);
                } else {
                    // the referenced policy does not exist in neither the attached policy list nor the available
                    // policy list
                    toRemove.add(thisPolicy.getName());
                    polref = new oracle.wsm.policy.model.impl.PolicyReference(thisPolicy.getName());
                    polref.setCategory(thisPolicy.getType());
                    polref.setStatus(oracle.wsm.policy.model.IPolicyReference.STATUS.enabled);
                    toDeleteList.add(polref);
                }
            }
        }

        // if any policies in the attachedListSet is not present in the current poilicy reference set, add it.
        String polRef = null;
        Iterator<String> iter = null;
        // Every name in the attached list that was not originally referenced is scheduled for
        // attachment.
        iter = attachedListSet.iterator();
        while (iter.hasNext()) {
            polRef = iter.next();
            if (!m_polRefSet.contains(polRef)) {
                WSPolicy ws = this.getPolicyObjInAttachedList(polRef);
                if (ws != null) {
                    toAdd.add(polRef);
                    polref = new oracle.wsm.policy.model.impl.PolicyReference(ws.getName());
                    polref.setCategory(ws.getType());
                    polref.setStatus(oracle.wsm.policy.model.IPolicyReference.STATUS.enabled);
                    toAddList.add(polref);
                }
            }
        }

        ObjectName queryName = null;
        Set queryResult = null;
        ObjectInstance objInst = null;
        ObjectName portConfigName = null;

        try {
            queryName = createConfigObjectName(m_MBeanName);
            queryResult = getMasConnection().queryMBeans(queryName, null);
            // Only the first MBean that matches the subject name is used. An empty result throws
            // here, and the catch turns that into the attach failure message.
            objInst = (ObjectInstance) queryResult.iterator().next();
            portConfigName = objInst.getObjectName();

            // Use invoke to remove the policies which have been marked for deletion
            for (String pol : toRemove) {
                getMasConnection().invoke(portConfigName, "removePolicyReference", 
                            new Object[] { new String(pol) }, new String[] { String.class.getName() });
            }

            // Use invoke to AttachPolicy
            TabularData td = null;
            WSPolicy wp = null;
            for (String pol : toAdd) {

                wp = getPolicyObjInAttachedList(pol);
                // if the policy indicated by the policy reference name, i.e., 'pol', is not in the
                // new attached policy list, skip this policy. Do not add it.
                if (wp == null)
                    continue;

                td = createTabularDataForPolicyReference(wp.getName(), wp.getType(), "true");

                getMasConnection().invoke(portConfigName, "attachPolicyReference",
                        new Object[] { td }, new String[] { TabularData.class.getName() });
                toAddWS.add(wp);
            }

            s_log.fine("before save");

            String serverName = null;
            String queryString = null;

            // SOA config MBeans are saved on the port itself. ADF connection MBeans are persisted
            // through their parent application's ADFConnections MBean, which is found by
            // platform-specific keys.
            if (queryName.getDomain().equals("oracle.soa.config")) {
                s_log.info("save on " + portConfigName.toString());
                getMasConnection().invoke(portConfigName, "save", new Object[0], new String[0]);
            } else if (queryName.getDomain().equals("oracle.adf.share.connections")) {

                String appName = portConfigName.getKeyProperty("Application");

                // The key that identifies the server differs by platform: "Location" on WebLogic,
                // "process" on WebSphere, and none on JBoss.
                if (m_platForm == WsmUtil.MBeanServerType.weblogic) {
                    serverName = portConfigName.getKeyProperty("Location");
                    queryString = "oracle.adf.share.connections:*,type=ADFConnections," + "Application=" + appName + ",Location=" + serverName;
                } else if (m_platForm == WsmUtil.MBeanServerType.websphere) {
                    serverName = portConfigName.getKeyProperty("process");
                    queryString = "oracle.adf.share.connections:*,type=ADFConnections," + "Application=" + appName + ",process=" + serverName;
                } else if (m_platForm == WsmUtil.MBeanServerType.jboss) {
                    queryString = "oracle.adf.share.connections:*,type=ADFConnections," + "J2EEApplication=" + appName;
                }

                ObjectName queryObjectName = createConfigObjectName(queryString);
                Set result = getMasConnection().queryMBeans(queryObjectName, null);
                ObjectInstance oi = null;
                oi = (ObjectInstance) result.iterator().next();
                ObjectName parentAppConfigName = oi.getObjectName();

                getMasConnection().invoke(parentAppConfigName, "save", new Object[0],
                        new String[0]);
            }

            s_log.fine("after save");
        } catch (Exception ex) {
            Locale locale = AdfUtil.getClientLocale();
            if (locale == null)
                locale = Locale.getDefault();

            ResourceBundle rb = ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(), locale);
            String msg = rb.getString("FAIL_TO_ATTCH_POLICY");
            s_log.severe(msg, ex);
            EMSystemException ems = WsmUtil.getEMSystemException(msg, ex);
            throw ems;
        }

        // Callers receive the names that were detached under "REMOVE" and the WSPolicy objects
        // actually attached under "ADD".
        toReturn.put("REMOVE", toRemove);
        toReturn.put("ADD", toAddWS);

        return toReturn;
    }

    /**
     * This is for detach and attach policies in the Edit mode. A PolicyReference will be constructed for a new Policy
     * that will be attached to a resource. Otherwise, a PolicyReference for the RemovedPolicy will be constructed.
     */

    public Hashtable<String, Object> setAttachment() throws EMSystemException {
        List<String[]> policyList = new ArrayList<String[]>(); // policyList here is used for gpa

        Hashtable<String, Object> toReturn = new Hashtable<String, Object>();

        // this list of WSPolicy will be a list of WSPolicy that are actually being added to the policy reference set
        ArrayList<WSPolicy> toAddWS = new ArrayList<WSPolicy>();

        WSPolicy ref;
        String[] policyRef = null;
        oracle.wsm.policy.model.impl.PolicyReference polref = null;
        TreeSet<String> attachedListSet = new TreeSet<String>();

        ArrayList<IPolicyReference> pRef = new ArrayList<IPolicyReference>();
        if (this.m_attachedPolicy.size() > 0) {
            policyRef = new String[this.m_attachedPolicy.size()];

            for (int j = 0; j < this.m_attachedPolicy.size(); j++) {
                ref = (WSPolicy) this.m_attachedPolicy.get(j);
                policyRef[j] = ref.getName();
                attachedListSet.add(ref.getName());

                String[] temp = new String[2];
                temp[0] = ref.getName();
                temp[1] = ref.getType();
                policyList.add(temp);

                polref = new oracle.wsm.policy.model.impl.PolicyReference(ref.getName());
                polref.setCategory(ref.getType());
                polref.setStatus(oracle.wsm.policy.model.IPolicyReference.STATUS.enabled);
                pRef.add(polref);
            }
        }

        // constructing a list of policies to be detached and a list of policies to be attached by taking a diff of the
        // new attached list retrieved from the browser against the old attached list
        ArrayList<String> toAdd = new ArrayList<String>();
        ArrayList<String> toRemove = new ArrayList<String>();
        ArrayList<IPolicyReference> toDeleteList = new ArrayList<IPolicyReference>();
        ArrayList<IPolicyReference> toAddList = new ArrayList<IPolicyReference>();

        // in case polRefSet list has policies that are not present in the attachedListSet, but in the browser they may
        // be present in
        // in the availablePolicy list. If it's still in the availablePolicy list, detach it.
        WSPolicy thisPolicy = null;
        // Same diff as in setAttachment_old. Every original reference missing from the attached
        // list is removed, even if the policy itself no longer exists.
        Iterator<WSPolicy> iter_1 = m_policyRefSet.iterator();
        while (iter_1.hasNext()) {
            thisPolicy = iter_1.next();

            if (!attachedListSet.contains(thisPolicy.getName())) {
                WSPolicy ws = getPolicyObjInAvailableList(thisPolicy.getName());
                if (ws != null) {
                    toRemove.add(thisPolicy.getName());
                    polref = new oracle.wsm.policy.model.impl.PolicyReference(ws.getName());
                    polref.setCategory(ws.getType());
                    polref.setStatus(oracle.wsm.policy.model.IPolicyReference.STATUS.enabled);
                    toDeleteList.add(polref);
                } else {
                    // the referenced policy does not exist in neither the attached policy list nor the available policy list
                    toRemove.add(thisPolicy.getName());
                    polref = new oracle.wsm.policy.model.impl.PolicyReference(thisPolicy.getName());
                    polref.setCategory(thisPolicy.getType());
                    polref.setStatus(oracle.wsm.policy.model.IPolicyReference.STATUS.enabled);
                    toDeleteList.add(polref);
                }
            }
        }

        // if any policies in the attachedListSet is not present in the current poilicy reference set, add it.
        String polRef = null;
        Iterator<String> iter = null;
        iter = attachedListSet.iterator();
        while (iter.hasNext()) {
            polRef = iter.next();
            // Only names not already referenced when the model was loaded are added. References
            // that are kept are not touched.
            if (!m_polRefSet.contains(polRef)) {
                WSPolicy ws = this.getPolicyObjInAttachedList(polRef);
                if (ws != null) {
                    toAdd.add(polRef);
                    polref = new oracle.wsm.policy.model.impl.PolicyReference(ws.getName());
                    polref.setCategory(ws.getType());
                    polref.setStatus(oracle.wsm.policy.model.IPolicyReference.STATUS.enabled);
                    toAddList.add(polref);
                }
            }
        }

        try {
            // remove the policies which have been marked for deletion
            for (String pol : toRemove) {
                this.m_spsHelper.removePolicyRef(pol);
            }

            // add the policies which have been marked for attachment
            WSPolicy wp = null;
            for (String pol : toAdd) {
                wp = getPolicyObjInAttachedList(pol);
                // if the policy indicated by the policy reference name, i.e., 'pol', is not in the
                // new attached policy list, skip this policy. Do not add it.
                if (wp == null)
                    continue;

                this.m_spsHelper.addPolicyRef(wp.getName(), wp.getType(), "enabled");
                toAddWS.add(wp);
            }
            
            WsmSubjectResourcePattern wsrp = this.m_spsHelper.getSubjectResourcePattern();
            
            // Non-WLS subjects persist the whole policy-set change through the helper. WLS
            // subjects instead get each removal and attachment sent directly to the Wsee policy
            // subject manager MBean.
            if (!wsrp.isWLSSubjectType()) {
                this.m_spsHelper.writeOutPolicyRefSetChange();
            } else {
                removePolicyReferences(toRemove);
                addPolicyReferences(toAdd, toAddWS);
            }

        } catch (Exception ex) {
            Locale locale = AdfUtil.getClientLocale();
            if (locale == null)
                locale = Locale.getDefault();

            ResourceBundle rb = ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(), locale);
            String msg = rb.getString("FAIL_TO_ATTCH_POLICY");
            s_log.severe(msg, ex);
            EMSystemException ems = WsmUtil.getEMSystemException(msg, ex);
            throw ems;
        }

        toReturn.put("REMOVE", toRemove);
        toReturn.put("ADD", toAddWS);

        return toReturn;
    }


    protected WSPolicy getPolicyObjInAttachedList(String name) {
        WSPolicy wp = null;
        for (int i = 0; i < this.m_attachedPolicy.size(); i++) {
            wp = (WSPolicy) this.m_attachedPolicy.get(i);
            if (wp.getName().equals(name)) {
                return wp;
            }
        }
        return null;
    }

    protected WSPolicy getPolicyObjInAvailableList(String name) {
        WSPolicy wp = null;
        for (int i = 0; i < this.m_availablePolicy.size(); i++) {
            wp = (WSPolicy) this.m_availablePolicy.get(i);
            if (wp.getName().equals(name)) {
                return wp;
            }
        }
        return null;
    }

    /**
     * move a policy from one list to another
     * 
     * @param sourceList source list
     * @param destList destination list
     * @param policyRef name of policy to be found and moved
     * @return WSPolicy object found and moved, null if not a match
     */
    public WSPolicy movePolicy(List<WSPolicy> sourceList, List<WSPolicy> destList, String policyRef) {
        WSPolicy policy = null;
        WSPolicy found = null;

        // Only the first match is moved. The loop stops right after removing it, so shifting
        // indices do not matter.
        for (int i = 0; i < sourceList.size(); i++) {
            policy = sourceList.get(i);
            if (policy.getName().compareTo(policyRef) == 0) {
                found = policy;

                destList.add(policy);
                sourceList.remove(i);
                break;
            }
        }

        return found;
    }

    /**
     * attach a policy
     * 
     * @param policyName uri of a policy
     */
    public void attachPolicy(String policyName) {
        // The policy is moved from the filtered view into the attached list, then taken out of the
        // full available list by name. If the filtered list does not contain it, nothing is
        // attached.
        movePolicy(m_filteredAvailablePolicy, m_attachedPolicy, policyName);
        removePolicy(m_availablePolicy, policyName);
    }

    /**
     * detach a policy
     * 
     * @param policyName uri of a policy
     */
    public void detachPolicy(String policyName) {
        WSPolicy policy = null;

        // A dangling policy has no entry to return to the available list, so it is simply dropped
        // from the attached list.
        if (m_danglingPolicyRefMap.get(policyName) != null) {
            for (int i = 0; i < m_attachedPolicy.size(); i++) {
                policy = m_attachedPolicy.get(i);
                if (policy.getName().compareTo(policyName) == 0) {
                    this.m_attachedPolicy.remove(i);
                    return;
                }
            }        
        } else {
            // addPolicy copies the attached entry into the filtered list. movePolicy then moves it
            // into the full available list, so both views show it again.
            addPolicy(m_filteredAvailablePolicy, m_attachedPolicy, policyName);
            movePolicy(m_attachedPolicy, m_availablePolicy, policyName);
        }
    }

    /**
     * get PolicySubject for the policy subject being managed.
     * 
     * @return PolicySubject object
     */
    protected PolicySubject getPolicySubject() {
        // The helper's subject takes precedence. m_policySubject is used only when no helper has
        // been built.
        return m_spsHelper == null ? m_policySubject : m_spsHelper.getPolicySubject();
    }

    /**
     * Get ADF bound MBean object name of policy subject
     * 
     * @return MBean object name
     */
    public String getMbeanObjectName() {
        return m_MBeanName;
    }

    /**
     * Set ADF bound MBean object name of policy subject
     * 
     * @param mbeanName MBean object name
     */
    public void setMbeanObjectName(String mbeanName) {
        m_MBeanName = mbeanName;
    }

    /**
     * get client object name for the policy subject being managed
     * 
     * @return MBean object name
     */
    public String getClientObjectName() {
        return m_MBeanName;
    }

    /**
     * set client object name for the policy subject being managed
     * 
     * @param mbeanObjectName MBean object name, ignored when null
     */
    public void setClientObjectName(String mbeanObjectName) {
        if (mbeanObjectName != null)
            m_MBeanName = mbeanObjectName;
    }

    /**
     * create ObjectName from MBean object name.
     * 
     * @param name MBean object name
     * @return ObjectName object
     * @throws MalformedObjectNameException
     * @throws IOException
     */
    public ObjectName createConfigObjectName(String name) throws MalformedObjectNameException, IOException {
        return new ObjectName(name);
    }

    /**
     * create a tabular data object from string attributes.
     * 
     * @param uri uri of policy reference
     * @param category category of policy reference
     * @param enabled status of policy reference
     * @return TabularData object
     * @throws OpenDataException
     */
    protected TabularData createTabularDataForPolicyReference(String uri, String category, String enabled) throws OpenDataException {
        // Each entry is a key/value row indexed by "key". Putting the same key twice would be
        // rejected by TabularDataSupport, so URI, category and enabled must stay distinct.
        TabularData td = new TabularDataSupport(STRING_MAP_TYPE);
        td.put(new CompositeDataSupport(STRING_MAP_ENTRY_TYPE, MAP_ITEM_NAMES, new String[] { "URI", uri }));
        td.put(new CompositeDataSupport(STRING_MAP_ENTRY_TYPE, MAP_ITEM_NAMES, new String[] { "category", category }));
        td.put(new CompositeDataSupport(STRING_MAP_ENTRY_TYPE, MAP_ITEM_NAMES, new String[] { "enabled", enabled }));

        return td;
    }

    /**
     * reset model contents
     */
    public void resetModel() {
        m_attachedPolicy = null;
        m_availablePolicy = null;
        m_filteredAvailablePolicy = null;
        m_policyForPolicyDetail = null;
        m_gpaPolicyList = null;
        // Set to empty rather than null. initSubjectAndPolicies then treats the model as having no
        // subject and falls back to the page-flow scope.
        m_MBeanName = "";
        m_polRefSet = null;
        m_policySubject = null;
        m_showAllPolicies = "false";
    }

    /**
     * detect if resource is ready for policy attachment operation
     * 
     * @return true if ready, false otherwise
     */
    public boolean initSubjectAndPolicies() {
        // A name that does not resolve is replaced by the "mbeanObjectName" value from page-flow
        // scope, which may itself be null.
        String name = checkMbeanName(m_MBeanName);
        if (name != null) {
            m_MBeanName = name;
        } else {
            // try page flow scope.
            m_MBeanName = (String) AdfUtil.pageFlowScope().get("mbeanObjectName");
        }

        if (m_MBeanName != null && m_MBeanName.length() > 0) {
            try {
                String appName = null;
                String rscPattern = null;

                ObjectName targetObjName = createConfigObjectName(m_MBeanName);
                String type = null;

                // could be target MBean name or subject MBean name
                if (m_MBeanName.startsWith("oracle.soa.config")) {
                    type = targetObjName.getKeyProperty("j2eeType");
                } else {
                    type = targetObjName.getKeyProperty("Type");
                    if (type == null) {
                        type = targetObjName.getKeyProperty("type");
                    }
                }

                // A name without any type key cannot be mapped to a subject kind and is rejected.
                if (type == null) {
                    s_log.severe("Unsupported subject type: [" + m_MBeanName + "]");
                    // message key and bundle
                    LocalizedMessage message =
                            new LocalizedMessage("oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg",
                                    "FAIL_TO_INITIALIZE_POLICY_ATTACHMENT");
                    throw new EMSystemException(MessageType.ERROR, message, null);
                }

                String serverName = targetObjName.getKeyProperty("Location");

                if (type.equals("JaxRsApplicationRuntime")) {

                    appName = targetObjName.getKeyProperty("ApplicationRuntime");
                    try {
                        rscPattern = (String) getMasConnection().getAttribute(targetObjName, "ResourcePattern");
                    } catch (Exception exp) {
                        throw new Exception("Failed to access REST application resource pattern", exp);
                    }

                    m_spsHelper = new SubjectPolicySetHelper(getMasConnection(), serverName, appName, rscPattern, getPartitionName());

                } else if (type.startsWith("SCAComposite")) {
                    m_subjectAttrs = PolicyAttachmentUtil.getPolicySubjectInfo(m_MBeanName, getMasConnection());
                    rscPattern = (String) m_subjectAttrs.get("PolicySubjectResourcePattern");
                    // SCA composite subjects are always handled under the application name
                    // "soa-infra".
                    appName = "soa-infra";
                    m_spsHelper = new SubjectPolicySetHelper(getMasConnection(), serverName, appName, rscPattern, getPartitionName());
                } else if (type.equals("PolicyApplication")) {

                    appName = targetObjName.getKeyProperty("name");

                    // PolicyApplication subjects carry no pattern in their MBean name. The caller
                    // must set it through setResourcePattern first.
                    if (m_resourcePattern == null) {
                        throw new Exception("Expected subject resource pattern is missing for OSB or ESS policy subject.");
                    }

                    rscPattern = m_resourcePattern;

                    m_spsHelper = new SubjectPolicySetHelper(getMasConnection(), targetObjName, appName, rscPattern, getPartitionName());

                } else {
                    m_subjectAttrs = PolicyAttachmentUtil.getPolicySubjectInfo(m_MBeanName, getMasConnection());
                    rscPattern = (String) m_subjectAttrs.get("PolicySubjectResourcePattern");

                    String attachTo = (String) m_subjectAttrs.get("PolicyAttachmentSupport");

                    // The config MBean is looked up by query, so the application and server keys
                    // come from the registered name rather than the caller's string.
                    targetObjName = createConfigObjectName(m_MBeanName);
                    Set queryResult = getMasConnection().queryMBeans(targetObjName, null);
                    ObjectInstance objInst = (ObjectInstance) queryResult.iterator().next();
                    ObjectName targetConfigObjectName = objInst.getObjectName();
                    
                    // Wsee port subjects also get an explicit PolicySubject, and the helper is
                    // built from the absolute portable expression instead of the plain resource
                    // pattern.
                    if (type.equals("WseePortRuntime") || type.equals("WseePortConfigurationRuntime")) {
                        m_policySubject = new PolicySubject((String)m_subjectAttrs.get("PolicySubjectName"));
                        
                        String resourcePattern = (String) m_subjectAttrs.get("PolicySubjectResourcePattern");
                        m_policySubject.setResourcePattern(resourcePattern);
                        m_policySubject.setSubjectType(attachTo);
                        
                        appName = targetConfigObjectName.getKeyProperty("ApplicationRuntime");
                        serverName = targetConfigObjectName.getKeyProperty("Location");          
                        
                        String subRscAbsPortExpr = (String) m_subjectAttrs.get("PolicySubjectAbsolutePortableExpression");
                        
                        m_spsHelper = new SubjectPolicySetHelper(getMasConnection(), serverName, appName, subRscAbsPortExpr, getPartitionName());
                        
                    } else {
                        appName = targetConfigObjectName.getKeyProperty("Application");
                        serverName = targetConfigObjectName.getKeyProperty("Location");
                        
                        m_spsHelper = new SubjectPolicySetHelper(getMasConnection(), serverName, appName, rscPattern, getPartitionName());
                    }
                }

                setAppName(appName);
            } catch (Exception e) {
                s_log.severe("EM-00603", e);
                // message key and bundle
                LocalizedMessage message =
                        new LocalizedMessage("oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg",
                                "FAIL_TO_INITIALIZE_POLICY_ATTACHMENT");

                throw new EMSystemException(MessageType.ERROR, message, null);
            }

            setIsReadyForAttachment(true);
            return initAttachedAndAvailableList();
        } else {
            // Without an MBean name, a subject can still be set up from a resource pattern alone.
            // The application name is taken from the target name.
            String rscPattern = getResourcePattern();
            if (rscPattern != null) {
                try {
                    String l_applicationName = this.getTargetName();
                    // Only the text after the last "/" is kept. For example, "domain/app1" becomes
                    // "app1".
                    if (l_applicationName.contains("/")) {
                        l_applicationName = l_applicationName.substring(l_applicationName.lastIndexOf("/") + 1);
                    }

                    // No server name is known on this path, so the helper is given null.
                    String dummyServerName = null;
                    m_spsHelper =
                            new SubjectPolicySetHelper(getMasConnection(), dummyServerName, l_applicationName, rscPattern, getPartitionName());

                    this.setAppName(l_applicationName);
                } catch (Exception e) {
                    s_log.severe("EM-00603", e);
                    // message key and bundle
                    LocalizedMessage message =
                            new LocalizedMessage("oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg",
                                    "FAIL_TO_INITIALIZE_POLICY_ATTACHMENT");

                    throw new EMSystemException(MessageType.ERROR, message, null);
                }

                setIsReadyForAttachment(true);
                return initAttachedAndAvailableList();
            } else {
                // There is neither an MBean name nor a resource pattern, so the model stays not
                // ready and no lists are built.
                return false;
            }
        }
    }

    /**
     * get subject type name
     * 
     * @return string
     */
    public String getSubjectTypeName() {
        String result = "NONE";
        if (m_spsHelper != null) {
            result = m_spsHelper.getSubjectResourcePattern().getSubjectResourceType().getName();
        } else {
            if (m_resourcePattern != null) {
                WsmSubjectResourcePattern rp = new WsmSubjectResourcePattern(getMasConnection(), m_resourcePattern);
                result = rp.getSubjectResourceType().getName();
            }
        }
        return result;
    }

    /**
     * get subject type simple name
     * 
     * @return string
     */
    public String getSubjectSimpleTypeName() {
        String result = "NONE";
        if (m_spsHelper != null) {
            result = m_spsHelper.getSubjectResourcePattern().getSubjectResourceType().getSimpleName();
        } else {
            if (m_resourcePattern != null) {
                WsmSubjectResourcePattern rp = new WsmSubjectResourcePattern(getMasConnection(), m_resourcePattern);
                result = rp.getSubjectResourceType().getSimpleName();
            }
        }
        return result;
    }

    /**
     * get show all policies flag
     * 
     * @return "true" if show all, "false" otherwise
     */
    public String getShowAllPolicies() {
        return m_showAllPolicies;
    }

    /**
     * set show all policies flag
     * 
     * @param showAll "true" to show all, "false" otherwise
     */
    public void setShowAllPolicies(String showAll) {
        m_showAllPolicies = showAll;

        // re-construct available policies taking into account of showAll parameter.
        m_availablePolicy = null;
        m_filteredAvailablePolicy = null;
        initialAvailablePolicy();
        if (m_attachedPolicy != null) {
            for (WSPolicy pol : m_attachedPolicy) {
                removePolicy(m_availablePolicy, pol.getName());
            }
        }
    }

    /**
     * Get root for policy browsing. Note: The return value is for policy browsing region.
     * 
     * @return WSMMTNode
     */
    public WSMMTNode getRoot() {

        return null;
    }

    /**
     * get subject name
     * 
     * @return name of policy subject
     */
    public String getSubjectName() {
        String subjectName = "";
        if (m_spsHelper != null) {
            subjectName = m_spsHelper.getPolicySubjectName();
        } else if (m_policySubject != null) {
            // Reads m_subjectAttrs, which is filled on the same path that sets m_policySubject.
            subjectName = (String) m_subjectAttrs.get("PolicySubjectName");
        }
        return subjectName;
    }

    /**
     * get constraint expression for searching gpa policies with category constraints
     * 
     * @return String
     */
    public String getConstraintExpression() {
        return m_constraintExpression;
    }

    /**
     * set constraint expression for searching gpa policies with category constraints
     */
    public void setConstraintExpression(String constraintExpression) {
        m_constraintExpression = constraintExpression;
    }

    /**
     * get resource pattern for policy subject
     * 
     * @return resource pattern of policy subject
     */

    public String getResourcePattern() {
        // Computed once and cached. Later changes to the helper or subject are not reflected
        // unless setResourcePattern is called.
        if (m_resourcePattern == null) {
            if (m_spsHelper != null) {
                m_resourcePattern = m_spsHelper.getSubjectResourcePattern().getAbsolutePortableExpression();
            } else if (m_policySubject != null) {
                m_resourcePattern = (String) m_subjectAttrs.get("PolicySubjectResourcePattern");
            } else {
                // Caching an empty string marks the pattern as known-empty. initSubjectAndPolicies
                // then treats it as present rather than null.
                m_resourcePattern = "";
            }
        }
        return m_resourcePattern;
    }

    /**
     * set resource pattern for policy subject
     * 
     * @param sbjRscPattern resource pattern of policy subject
     */
    public void setResourcePattern(String sbjRscPattern) {
        m_resourcePattern = sbjRscPattern;
    }

    /**
     * get WLS-specific resource pattern for policy subject
     * 
     * @return WLS-specific resource pattern of policy subject
     */

    public String getWlsResourcePattern() {
        return m_wlsResourcePattern;
    }

    /**
     * set WLS-specific resource pattern for policy subject
     * 
     * @param sbjRscPattern WLS-specific resource pattern of policy subject
     */
    public void setWlsResourcePattern(String sbjRscPattern) {
        m_wlsResourcePattern = sbjRscPattern;
    }


    /**
     * get subject type.
     * 
     * @return subject type
     */
    public String getSubjectType() {
        String subjectType = "";
        if (m_spsHelper != null) {
            subjectType = m_spsHelper.getSubjectResourcePattern().getSubjectResourceType().getSimpleName();
        } else if (m_policySubject != null) {
            subjectType = m_policySubject.getSubjectType();
        }
        return subjectType;
    }


    @Override
    public void concreteReset() {
        resetModel();
    }

    /**
     * Get ADF bound MBean object name of policy subject
     * 
     * @return encoded MBean object name
     */
    public String getEncodedMbeanObjectName() {
        return WsmUtil.encodeMbeanObjectName(m_MBeanName);
    }

    /**
     * Set ADF bound MBean object name of policy subject
     * 
     * @param mbeanObjectName encoded MBean object name
     */
    public void setEncodedMbeanObjectName(String mbeanObjectName) {
        if (mbeanObjectName != null) {
            m_MBeanName =
                    WsmUtil.decodeMbeanObjectName(mbeanObjectName);
        }
    }

    /**
     * check validity of an MBean object name
     * 
     * @param beanName MBean object name
     * @return String
     */
    protected String checkMbeanName(String beanName) {
        ObjectName objName = null;
        // The name is first tried as given. Only when it does not resolve is a looser, label-free
        // pattern tried.
        objName = Util.getObjectName(getMasConnection(), beanName);
        if (objName != null) {
            return beanName;
        } else {
            try {
                objName = new ObjectName(beanName);
                String domain = objName.getDomain();
                Hashtable<String, String> ht = objName.getKeyPropertyList();
                // The "label" key is dropped so the lookup below can match a config MBean whose
                // label differs from the one in the given name.
                ht.remove("label");
                objName = new ObjectName(domain, ht);
                // Appending ",*" turns the name into a pattern, so any MBean with the remaining
                // key properties matches, whatever its "label" value or extra keys. For example,
                // "d:a=1,label=x" is queried as "d:a=1,*".
                String query = objName.getCanonicalName() + ",*";
                objName = Util.getObjectName(getMasConnection(), query);
                if (objName != null) {
                    // The canonical name of the match is returned, not the caller's name, so later
                    // ObjectName lookups use the name that really exists.
                    return objName.getCanonicalName();
                }
            } catch (Exception e) {
                Util.getLogger().fine("Config object not found with name" + m_MBeanName, e);
                return null;
            }
            return null;
        }
    }

    /**
     * Get value of attribute backToCaller
     * 
     * @return flag
     */
    public String getBackToCaller() {
        return m_backToCaller;
    }

    /**
     * Set value of attribute backToCaller
     * 
     * @param strVal
     */
    public void setBackToCaller(String strVal) {
        m_backToCaller = strVal;
    }

    /**
     * Get value of attribute m_sourceTargetName
     * 
     * @return name of source target
     */
    public String getSourceTargetName() {
        return m_sourceTargetName;
    }

    /**
     * Set name of attribute targetName
     * 
     * @param strValue name of target
     */
    public void setSourceTargetName(String strValue) {
        m_sourceTargetName = strValue;
    }

    /**
     * get attribute targetType
     * 
     * @return type of target
     */
    public String getSourceTargetType() {
        return m_sourceTargetType;
    }

    /**
     * set attribute targetType
     * 
     * @param strValue type of target
     */
    public void setSourceTargetType(String strValue) {
        m_sourceTargetType = strValue;
    }

    public String getBackToSourceAction() {
        return m_backToSourceAction;
    }

    public void setBackToSourceAction(String strValue) {
        m_backToSourceAction = strValue;
    }

    /**
     * get partition where the target runs
     * 
     * @return name of partition, null when it is not managed in a partition
     */
    public String getPartitionName() {
        return m_partitionName;
    }

    /**
     * set partition where the target runs
     * 
     * @param strValue name of partition, null when it is not managed in a partition
     */
    public void setPartitionName(String strValue) {
        m_partitionName = strValue;
    }

    /**
     * determine if a subject is a client subject
     * 
     * @return true if a client subject, false otherwise
     */
    public boolean getIsClient() {
        if (m_MBeanName == null) {
            return false;
        }

        ObjectName subjectOName = null;

        try {
            subjectOName = createConfigObjectName(m_MBeanName);
        } catch (Exception e) {
            return false;
        }

        String wsType = subjectOName.getKeyProperty("wsconfigtype");
        if (wsType != null) {
            // Both async callback clients and service-ref port configs count as clients. The
            // "callback" key is consulted only when neither applies.
            if (wsType.equals("WSAsyncCallbackClient") || wsType.equals("ServiceRefMappingPortInfoConfig")) {
                return true;
            }
        }

        String isCallback = subjectOName.getKeyProperty("callback");
        if (isCallback != null) {
            return isCallback.equalsIgnoreCase("true");
        }

        return false;
    }

    /**
     * determine if a subject is a callback client subject
     * 
     * @return true if a callback client subject, false otherwise
     */
    public boolean getIsCallbackClient() {
        if (m_MBeanName == null) {
            return false;
        }
        ObjectName subjectOName = null;
        try {
            subjectOName = createConfigObjectName(m_MBeanName);
        } catch (Exception e) {
            return false;
        }

        String wsType = subjectOName.getKeyProperty("wsconfigtype");
        if (wsType != null) {
            // When "wsconfigtype" is present it decides the answer, and the "callback" key is
            // ignored.
            return wsType.equals("WSAsyncCallbackClient");
        }

        String isCallback = subjectOName.getKeyProperty("callback");
        if (isCallback != null) {
            return isCallback.equalsIgnoreCase("true");
        }

        return false;
    }

    /**
     * Checks if is provider endpoint.
     * 
     * @return the is provider endpoint
     */
    public boolean getIsProviderEndpoint() {
        if (this.m_MBeanName == null)
            return false;

        ObjectName subjectOName = null;
        try {
            subjectOName = createConfigObjectName(m_MBeanName);
        } catch (MalformedObjectNameException e) {
            return false;
        } catch (IOException e) {
            return false;
        }

        String wsType = subjectOName.getKeyProperty("wsconfigtype");

        if (wsType == null)
            return false;

        if (wsType.equals("ProviderPortConfig")) {
            return true;
        }

        return false;
    }

    /**
     * check if client subject supports compatible client policy listing
     * 
     * @return true if not supported, false otherwise
     */
    public boolean getFailToAccessCompatibleClientPolicies() {
        return m_failToAccessCompatibleClientPolicies;
    }

    /**
     * set flag indicating if client subject supports compatible client policy listing
     * 
     * @param boolValue true if not supported, false otherwise
     */
    public void setFailToAccessCompatibleClientPolicies(boolean boolValue) {
        m_failToAccessCompatibleClientPolicies = boolValue;
    }

    /**
     * check if subject is ready for policy attachment management ws subjects, rest subjects
     * 
     * @return true if ready, false otherwise
     */
    public boolean getIsReadyForAttachment() {
        return m_readyForAttachment;
    }

    /**
     * set flag for policy attachment management readiness
     * 
     * @param bValue true if ready, false otherwise
     */
    public void setIsReadyForAttachment(boolean bValue) {
        m_readyForAttachment = bValue;
    }

    /**
     * get content of policy reference set
     * 
     * @return TreeSet<WSPolicy>
     */
    protected TreeSet<WSPolicy> getPolicyReferences() {
        return m_policyRefSet;
    }

    /**
     * get URI-based names of policy reference
     * 
     * @return TreeSet<String>
     */
    protected TreeSet<String> getPolicyReferenceNames() {
        return m_polRefSet;
    }

    private void populateGPAPolicyList() {
        // The list is built once per subject; resetModel clears it. A non-empty list is not
        // refreshed by later calls to initAttachedAndAvailableList.
        if (m_gpaPolicyList != null && !m_gpaPolicyList.isEmpty()) {
            return;
        }

        m_gpaPolicyList = new ArrayList<WSPolicy>();

        WSPolicy thisPolicy = null;
        Iterator<WSPolicy> it = getAttachedGpaPolicyRef().iterator();
        while (it.hasNext()) {
            thisPolicy = it.next();

            WSPolicy availPolicy = null;
            // A global attachment that matches an available policy reuses that object, so the
            // attachment's status and policy-set name are copied onto it.
            for (WSPolicy pol : m_availablePolicy) {
                if (pol.getName().equals(thisPolicy.getName())) {
                    availPolicy = pol;
                    break;
                }
            }

            if (availPolicy == null) {
                // A global policy that is not in the available list is looked up by name. It is
                // listed even if the lookup fails.
                IPolicy ip = SubjectPolicySetHelper.getPolicyByName(getMasConnection(), thisPolicy.getName(), this.getPartitionName());
                if (ip != null) {
                    thisPolicy.setIPolicy(ip);
                    thisPolicy.setType(ip.getCategory());
                    thisPolicy.setAttachTo(ip.getAttachTo());
                    thisPolicy.setDescription(ip.getDescription(NLSUtil.getClientLocale()));
                    thisPolicy.setDisplayName(ip.getDisplayName());
                }
                m_gpaPolicyList.add(thisPolicy);
            } else {
                availPolicy.setRefStatus(thisPolicy.getRefStatus());
                availPolicy.setPolicySetName(thisPolicy.getPolicySetName());
                m_gpaPolicyList.add(availPolicy);
            }
        }
    }

    /**
     * get gpa policy list
     * 
     * @return List of WSPolicy objects
     */
    public List<WSPolicy> getGpaPolicyList() {
        if (m_gpaPolicyList == null) {
            return new ArrayList<WSPolicy>();
        }
        return m_gpaPolicyList;
    }

    private Map<String, Map<String, String>> getDirPoliciesWithOverrides(List<WSPolicy> polList) throws Exception {
        Map<String, Map<String, String>> dirPoliciesWithOverrides = new HashMap<String, Map<String, String>>();
        for (WSPolicy pol : polList) {
            dirPoliciesWithOverrides.put(pol.getName(), getOverrideMapForPolicy(pol.getName()));
        }
        return dirPoliciesWithOverrides;
    }

    private Map<String, String> getOverrideMapForPolicy(String policyName) throws Exception {

        Map<String, String> opiMap = new HashMap<String, String>();

        if (m_MBeanName == null) {
            return opiMap;
        }

        ObjectName queryName = null;
        TabularData opiTd = null;

        try {
            queryName = createConfigObjectName(m_MBeanName);
            Set queryResult = getMasConnection().queryMBeans(queryName, null);
            ObjectInstance objInst = (ObjectInstance) queryResult.iterator().next();
            ObjectName portConfigName = objInst.getObjectName();

            opiTd =
                    (TabularData) getMasConnection().invoke(portConfigName, "getPolicyOverride",
                            new Object[] { new String(policyName) }, new String[] { String.class.getName() });
        } catch (Exception ex) {
            s_log.severe("Failed to get override policy configuration properties for policy:  " + policyName, ex);
        }

        if (opiTd != null) {
            opiMap = GpaUtil.getMapForTabularData(opiTd);
        }

        return opiMap;
    }
    

    /**
     * Maps resource-pattern subject type names to attachment subject type codes. Any unrecognized
     * name yields "NOTYETSUPPORTED".
     */
    String getAttachmentSubjectType(String rpSubjectType) {
        String result = "NOTYETSUPPORTED";

        if (rpSubjectType.equals("BIZ_SERVICE")) {
            result = "BIZ";
        } else if (rpSubjectType.equals("PROXY_SERVICE")) {
            result = "PROXY";
        } else if (rpSubjectType.equals("WS_SERVICE")) {
            result = "WSENDPOINT";
        } else if (rpSubjectType.equals("WS_CLIENT")) {
            result = "WSCLIENT";
        } else if (rpSubjectType.equals("WS_CALLBACK")) {
            result = "WSASYNCCALLBACKCLIENT";
        } else if (rpSubjectType.equals("WS_CONNECTION")) {
            result = "WSCONNREFERENCE";

        } else if (rpSubjectType.equals("WLS_SERVICE")) {
            result = "WLSWSENDPOINT";
        } else if (rpSubjectType.equals("WLS_REFERENCE")) {
            result = "WLSWSCLIENT";

        } else if (rpSubjectType.equals("CA_REFERENCE")) {
            result = "SCAREFERENCE";
        } else if (rpSubjectType.equals("SCA_SERVICE")) {
            result = "SERVICEREFERENCE";

        } else if (rpSubjectType.equals("REST_APPLICATION")) {
            result = "RESTAPPLICATION";
        } else if (rpSubjectType.equals("REST_RESOUCE")) {
            result = "RESTRESOURCE";
        } else if (rpSubjectType.equals("REST_CLIENT")) {
            result = "RESTCLIENT";
        }

        return result;
    }


    /**
     * @return the connection set by the caller, or the default connection if none was set
     */
    protected MBeanServerConnection getMasConnection() {
        // A connection set by the caller overrides the model's default connection for every MBean
        // call that goes through this method.
        if (m_mbconnFromCaller != null) {
            return this.m_mbconnFromCaller;
        }

        return super.getMasConn();
    }

    /**
     * @return the mbconnFromCaller
     */
    public MBeanServerConnection getMbconnFromCaller() {
        return m_mbconnFromCaller;
    }

    /**
     * @param conn the mbconnFromCaller to set
     */
    public void setMbconnFromCaller(MBeanServerConnection conn) {
        m_mbconnFromCaller = conn;
    }
    
    public QueryEvent getLastQueryEvent()
    {
        return m_lastQueryEvent;
    }
    
    public void setLastQueryEvent(QueryEvent event)
    {
        m_lastQueryEvent = event;
    }

    /**
     * Set application name of policy subject
     * @param m_appName
     */
    public void setAppName(String m_appName) {
        this.m_appName = m_appName;
    }

    /**
     * Get application name of policy subject
     * @return application name, empty string if not set
     */
    public String getAppName() {
        return m_appName == null? "" : m_appName;
    }
    
    private ObjectName getPolicySubjectMgrObjectName() throws Exception {
        // This uses the default connection directly, not getMasConnection, so a connection set by
        // the caller is not used here.
        return PolicyAttachmentUtil.getWseePolicySubjectMgrObjectName(super.getMasConn());
    }
    
    private void removePolicyReferences(ArrayList<String> policyNameList) throws Exception {
        if (policyNameList == null || policyNameList.size() <= 0) {
            return;
        }
        
        boolean hasError = false;
        
        String wlsResourcePattern = this.getWlsResourcePattern();
        if (wlsResourcePattern == null) {
            wlsResourcePattern = getWlsResourcePatternFromMbean();
        }
        
        // Each detach is attempted independently. One failure does not stop the rest, and a single
        // exception is thrown at the end.
        for (String polName : policyNameList) {
            String policyName = polName;
            try {
                super.getMasConn().invoke(getPolicySubjectMgrObjectName(), "removePolicyReference", new Object[] { wlsResourcePattern, policyName }, new String[] { String.class.getName(), String.class.getName() });
            } catch(Exception e) {
                this.getLogger().severe("Failed to detach policy: " + policyName, e);
                hasError = true;
            }
        }
        
        if (hasError) {
            throw new Exception("Errors are encountered during policy detachment");
        }
    }
    
    
    private void addPolicyReferences(ArrayList<String> policyNameList, ArrayList<WSPolicy> tobeCollected) throws Exception {
        boolean hasError = false;
        Exception err = null;
        if (policyNameList == null || policyNameList.size() <= 0) {
            return;
        }
        
        CompositeData cData = null;
        WSPolicy wp = null;
        
        String wlsResourcePattern = this.getWlsResourcePattern();
        if (wlsResourcePattern == null) {
            wlsResourcePattern = getWlsResourcePatternFromMbean();
        }
        
        for (String polName : policyNameList) {
            wp = getPolicyObjInAttachedList(polName);
            if (wp == null) {
                continue;
            }
            
            try {                
                cData = PolicyAttachmentUtil.createCompositeDataForWseePolicyReference(wp.getName(), wp.getType());
                super.getMasConn().invoke(getPolicySubjectMgrObjectName(), "attachPolicyReference", new Object[] { wlsResourcePattern, cData }, new String[] { String.class.getName(), CompositeData.class.getName() });
                
                // Only policies whose attach call succeeded are added to the caller's result list.
                if (!tobeCollected.contains(wp)) {
                    tobeCollected.add(wp);
                }
                
            } catch(Exception e) {
                this.getLogger().severe("Failed to attach policy: " + polName, e);
                err = e;
                hasError = true;
            }
        }
        
        if (hasError) {
            // Only the last failure is attached as the cause. Earlier ones appear only in the log.
            throw new Exception("Errors are encountered during policy attachment", err);
        }
    }
    
    
    private String getWlsResourcePatternFromMbean() {
        String mbeanObjectName = this.getMbeanObjectName();
        
        ObjectName oName = null;
        try {
            oName = new ObjectName(mbeanObjectName);
        } catch (MalformedObjectNameException e) {
            throw new RuntimeException("Wsee Port Mbean is not available", e);
        }
        
        try {
            Set queryResult = super.getMasConn().queryMBeans(oName, null);
            // Uses the first match for the subject name. An empty result makes next() throw
            // NoSuchElementException, which is not caught here.
            ObjectInstance objInst = (ObjectInstance) queryResult.iterator().next();
            oName = objInst.getObjectName();

            String policySubject = null;
            try {
                policySubject = (String) super.getMasConn().getAttribute(oName, "PolicySubjectResourcePattern");
            } catch (Exception e) {
                throw new RuntimeException("Failed to access policy subject", e);
            }

            return policySubject;
        } catch (IOException e) {
            throw new RuntimeException("Wsee Port Mbean is not available", e);
        }
    }
}
