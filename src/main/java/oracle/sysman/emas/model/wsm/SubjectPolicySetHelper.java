/*
 * Keeps one policy subject's locally attached policy set and its effective policy sets in step
 * with the policy services, reached over a JMX connection: a PolicyApplication MBean plus
 * document-service and algorithm-service MBeans found by ObjectName queries. Constructors check
 * the service MBeans, resolve the PolicyApplication name and call initialize. initialize fetches
 * the local and effective policy-set XML, parses both, and calls refreshEffectivePolicySetMap,
 * which groups effective references by constraint expression and merges override property values
 * into a per-policy map shared by every constraint. Edits to the local set stay in memory until
 * writeOutPolicyRefSetChange pushes them and re-reads the effective set. Static helpers fetch
 * policy documents, look up MBeans per partition and run validation or pattern conversion on the
 * services.
 */
package oracle.sysman.emas.model.wsm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.PolicyContainer;
import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.PolicyModelException;
import oracle.wsm.policy.model.impl.PolicySubject;
import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.parser.IPolicyWriter;
import oracle.wsm.policy.schema.orawsp.OverridePropertyType;
import oracle.wsm.policy.schema.orawsp.ValidationError;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.PolicyParser;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.policy.util.PolicyUtil;

/**
 * Holds mutable per-subject state in plain fields that methods read and replace without any
 * locking; most instance methods need a successful initialize first, because they dereference
 * m_localPolicySet or m_sbjRscPattern.
 */
public class SubjectPolicySetHelper {
    final static Logger s_log = LoggerFactory.getLogger(SubjectPolicySetHelper.class);
    /**
     * Map key for sub policy sets whose constraint is null or empty, and the entry
     * getSelectedConstraintPolicySetInfo falls back to when nothing is selected.
     */
    final static String DEFAULT_CONSTRAINT_EXPRESSION_NAME = "None";

    /**
     * Sample effective root set with two sub sets, one with an empty constraint and one with an
     * HTTPHeader constraint, each carrying scoped overrides inside PolicyReference elements and
     * unscoped overrides beside them.
     */
    final static String TEST_EFFECTIVE_POLICY_ROOT_SET_0 = "" +
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
        "<sca:policySet name=\"rootEffectivePolicySet\"\n" +
        "        xmlns:orawsp=\"http://schemas.oracle.com/ws/2006/01/policy\"\n" +
        "        xmlns:sca=\"http://docs.oasis-open.org/ns/opencsa/sca/200912\"\n" +
        "        xmlns:wsp=\"http://www.w3.org/ns/ws-policy\">\n" +
        "        appliesTo=\"WS-Service()\"\n" +
        "        attachTo=\"service('JaxwsWssUsernameTokenService') and namespace('http://jaxws.oracle.com/targetNamespace/JaxwsWssUsernameToken') and port('JaxwsWssUsernameTokenPort')\">\n" +
        "    <sca:policySet name=\"subPolicySet1\" orawsp:constraint=\"\">\n" +
        "        <wsp:PolicyReference URI=\"oracle/log_policy1\" >\n" +
        "            <orawsp:OverrideProperty orawsp:name=\"scopedProperty1\" orawsp:value=\"scopedValue1\" />\n" +
        "            <orawsp:OverrideProperty orawsp:name=\"scopedProperty2\" orawsp:value=\"scopedValue2\" />\n" +
        "        </wsp:PolicyReference>" +
        "        <orawsp:OverrideProperty orawsp:name=\"unscopedProperty1\" orawsp:value=\"unscopedValue1\" />\n" +
        "        <orawsp:OverrideProperty orawsp:name=\"unscopedProperty2\" orawsp:value=\"unscopedValue2\" />\n" +
        "        <orawsp:ValidationError orawsp:errorCode=\"errorCode1\">\n" +
        "            errorMsg1" +
        "        </orawsp:ValidationError>\n" +
        "    </sca:policySet>\n" +
        "    <sca:policySet name=\"subPolicySet2\" orawsp:constraint=\"HTTPHeader('VIRTUAL_HOST_TYPE', 'internal')\" >\n" +
        "        <wsp:PolicyReference URI=\"oracle/log_policy1\">\n" +
        "            <orawsp:OverrideProperty orawsp:name=\"scopedProperty1\" orawsp:value=\"scopedValue1\" />\n" +
        "            <orawsp:OverrideProperty orawsp:name=\"scopedProperty2\" orawsp:value=\"scopedValue2\" />\n" +
        "        </wsp:PolicyReference>\n" +
        "        <wsp:PolicyReference URI=\"oracle/log_policy2\" >\n" +
        "            <orawsp:OverrideProperty orawsp:name=\"scopedProperty1\" orawsp:value=\"scopedValue1\" />\n" +
        "            <orawsp:OverrideProperty orawsp:name=\"scopedProperty2\" orawsp:value=\"scopedValue2\" />\n" +
        "        </wsp:PolicyReference>\n" +
        "    </sca:policySet>\n" +
        "</sca:policySet>";
    /**
     * Replaces the effective set returned by the MBean when the system property
     * EFFECTIVE_POLICY_SET_TEST is "true". Its three sub sets exercise
     * refreshEffectivePolicySetMap: two are keyed by their HTTPHeader constraints and
     * everythingElsePolicySet, which has no constraint attribute, is keyed as "None". In
     * constrainedPolicySet1, oracle/log_policy appears once with source appLogPolSet, which goes
     * to the GPA map, and once with no source, which goes to the LPA map. Each map holds it only
     * once.
     */
    final static String TEST_EFFECTIVE_POLICY_ROOT_SET = "" +
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
        "<sca:policySet xmlns=\"http://docs.oasis-open.org/ns/opencsa/sca/200912\"\n" +
        " xmlns:sca=\"http://docs.oasis-open.org/ns/opencsa/sca/200912\"\n" +
        " xmlns:wsp=\"http://www.w3.org/ns/ws-policy\"\n" +
        " xmlns:orawsp=\"http://schemas.oracle.com/ws/2006/01/policy\"\n" +
        " name=\"EffectivePolicySet\"\n" +
        " appliesTo=\"WS-Service()\"\n" +
        " attachTo=\"Service('myservice') and Port('myport')\"\n" +
        " orawsp:description=\"/wls/mydomain/myApplication/WEBs/mymodule/SERVICEs/myservice/PORTs/myport\">\n" +
        " <sca:policySet  name=\"constrainedPolicySet1\"\n" +
        " orawsp:constraint=\"HTTPHeader('VIRTUAL_HOST_TYPE', 'internal')\"\n" +
        " orawsp:secure=\"true\"\n" +
        " orawsp:complete=\"true\" >\n" +
        " <wsp:PolicyReference \n" +
        " URI=\"oracle/wss11_message_protection_service_policy\"\n" +
        " orawsp:category=\"security\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\"\n" +
        " orawsp:source=\"domainMsgIntPolSet\"\n" +
        " orawsp:scope=\"Domain('*')\">\n" +
        " <orawsp:OverrideProperty orawsp:name=\"keystore.enc.csf.key\" \n" +
        " orawsp:value=\"scopedEncKey1\" />\n" +
        " <orawsp:OverrideProperty orawsp:name=\"keystore.sign.csf.key\" \n" +
        " orawsp:value=\"scopedSignKey1\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/wss10_saml_token_service_policy\"\n" +
        " orawsp:category=\"security\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\"\n" +
        " orawsp:source=\"appSamlIntPolSet\"\n" +
        " orawsp:scope=\"Application('*')\">\n" +
        " <orawsp:OverrideProperty orawsp:name=\"saml.issuer\" \n" +
        " orawsp:value=\"scopedSamlIssuer\" />\n" +
        " <orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"2\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/log_policy\"\n" +
        " orawsp:category=\"management\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\"\n" +
        " orawsp:source=\"appLogPolSet\"\n" +
        " orawsp:scope=\"Application('*')\">\n" +
        " <orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"2\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/wss_username_token_service_policy\"\n" +
        " orawsp:category=\"security\"\n" +
        " orawsp:status=\"disabled\"\n" +
        " orawsp:policyStatus=\"enabled\"\n" +
        " orawsp:effective=\"false\">\n" +
        " <orawsp:OverrideProperty orawsp:name=\"csf-key\" \n" +
        " orawsp:value=\"scopedCsfKey1\" />\n" +
        " <orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"-1\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/log_policy\"\n" +
        " orawsp:category=\"management\"\n" +
        " orawsp:status=\"enabled\">\n" +
        " <orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"0\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <orawsp:OverrideProperty orawsp:name=\"csf-key\" \n" +
        " orawsp:value=\"unscopedCsfKey1\" />\n" +
        " <orawsp:OverrideProperty orawsp:name=\"someproperty\" \n" +
        " orawsp:value=\"unscopedValue\" />\n" +
        " <orawsp:ValidationError errorCode=\"WSM-10001\">\n" +
        "constrainedPolicySet1 validation error text 1\n" +
        " </orawsp:ValidationError>\n" +
        " <orawsp:ValidationError errorCode=\"WSM-10002\">\n" +
        "constrainedPolicySet1 validation error text 2\n" +
        " </orawsp:ValidationError>\n" +
        " </sca:policySet>\n" +
        " <sca:policySet\n" +
        " name=\"constrainedPolicySet2\"\n" +
        " orawsp:constraint=\"HTTPHeader('VIRTUAL_HOST_TYPE', 'external')\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:secure=\"true\"\n" +
        " orawsp:complete=\"true\" >\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/wss10_message_protection_service_policy\"\n" +
        " orawsp:category=\"security\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\"\n" +
        " orawsp:source=\"domainMsgExtPolSet\"\n" +
        " orawsp:scope=\"Domain('*')\">\n" +
        " <orawsp:OverrideProperty orawsp:name=\"keystore.enc.csf.key\" \n" +
        " orawsp:value=\"scopedEncKey2\" />\n" +
        " <orawsp:OverrideProperty orawsp:name=\"keystore.sign.csf.key\" \n" +
        " orawsp:value=\"scopedSignKey2\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/wss_username_token_service_policy\"\n" +
        " orawsp:category=\"security\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\"\n" +
        " orawsp:source=\"appUntExtPolSet\"\n" +
        " orawsp:scope=\"Application('jaxws-sut-no-policy')\">\n" +
        " <orawsp:OverrideProperty orawsp:name=\"csf-key\" \n" +
        " orawsp:value=\"scopedCsfKey1\" />\n" +
        " <orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"4\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/log_policy\"\n" +
        " orawsp:category=\"management\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\"\n" +
        " orawsp:source=\"appLogPolSet\"\n" +
        " orawsp:scope=\"Application('*')\">\n" +
        " <orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"2\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/wss_username_token_service_policy\"\n" +
        " orawsp:category=\"security\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\"\n" +
        " orawsp:effective=\"false\">\n" +
        " <orawsp:OverrideProperty orawsp:name=\"csf-key\" \n" +
        " orawsp:value=\"scopedCsfKey1\" />\n" +
        " <orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"-1\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/log_policy\"\n" +
        " orawsp:category=\"management\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\">\n" +
        " <orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"9\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <orawsp:OverrideProperty orawsp:name=\"csf-key\" \n" +
        " orawsp:value=\"unScopedCsfKey2\" />\n" +
        " <orawsp:OverrideProperty orawsp:name=\"someother-property\" \n" +
        " orawsp:value=\"unScopedValue\" />\n" +
        " <orawsp:ValidationError errorCode=\"WSM-20001\">\n" +
        "constrainedPolicySet2 validation error text 1\n" +
        " </orawsp:ValidationError>\n" +
        " <orawsp:ValidationError errorCode=\"WSM-20002\">\n" +
        "constrainedPolicySet2 validation error text 2\n" +
        " </orawsp:ValidationError>\n" +
        " </sca:policySet>\n" +
        " <sca:policySet\n" +
        " name=\"everythingElsePolicySet\"\n" +
        " provides=''\n" +
        " appliesTo=''\n" +
        " attachTo=''\n" +
        " orawsp:description=\"policies that matched context of anything else\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:secure=\"true\"\n" +
        " orawsp:complete='false'>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/log_policy\"\n" +
        " orawsp:category=\"management\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\"\n" +
        " orawsp:source=\"appLogPolSet\"\n" +
        " orawsp:scope=\"Application('*')\">\n" +
        "<orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"2\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/wss_username_token_service_policy\"\n" +
        " orawsp:category=\"security\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\"\n" +
        " orawsp:effective=\"false\">\n" +
        "<orawsp:OverrideProperty orawsp:name=\"csf-key\" \n" +
        " orawsp:value=\"scopedCsfKey1\" />\n" +
        "<orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"-1\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <wsp:PolicyReference\n" +
        " URI=\"oracle/log_policy\"\n" +
        " orawsp:category=\"management\"\n" +
        " orawsp:status=\"enabled\"\n" +
        " orawsp:policyStatus=\"enabled\">\n" +
        "<orawsp:OverrideProperty orawsp:name=\"reference.priority\" \n" +
        " orawsp:value=\"9\" />\n" +
        " </wsp:PolicyReference>\n" +
        " <orawsp:OverrideProperty orawsp:name=\"csf-key\" \n" +
        " orawsp:value=\"unScoped\" />\n" +
        " <orawsp:OverrideProperty orawsp:name=\"random-property\" \n" +
        " orawsp:value=\"unScopedValue\" />\n" +
        " <orawsp:ValidationError errorCode=\"WSM-30001\">\n" +
        "everythingElsePolicySet validation error text 1\n" +
        " </orawsp:ValidationError>\n" +
        " <orawsp:ValidationError errorCode=\"WSM-30002\">\n" +
        "everythingElsePolicySet validation error text 2\n" +
        " </orawsp:ValidationError>\n" +
        " </sca:policySet>\n" +
        " </sca:policySet>\n" +
        "";

    //real variables
    String m_policyAppName = null;
    /**
     * Built from the constructor's pattern string; its absolute portable expression is the key
     * passed to every PolicyApplication call and to the PolicySubject.
     */
    WsmSubjectResourcePattern m_sbjRscPattern = null;
    MBeanServerConnection m_conn = null;
    /**
     * Parsed local policy set; addPolicyRef, removePolicyRef and updatePolicyRefStatus change this
     * object in place, and only writeOutPolicyRefSetChange sends it back to the server.
     */
    PolicySet m_localPolicySet = null;
    PolicySubject m_subject = null;
    /**
     * Passed to each EffectivePolicySetInfo when the map is rebuilt, so changing it affects only
     * infos built by later refreshes.
     */
    PolicyContainer m_policyContainer = null;

    /**
     * Resolved by query in one constructor and supplied directly in the other; initialize refuses
     * to run while it is null.
     */
    ObjectName m_policyAppObjectName = null;
    /**
     * Lazily filled by getAllPolicyMap on first call; nothing shown here resets it, so later
     * writes don't refresh it.
     */
    Map<String, IPolicy> m_allPolicyMap = null;
    /**
     * Root of the effective policy set; its direct children are JAXBElement-wrapped sub policy
     * sets, one per constraint.
     */
    PolicySet m_effectiveRootSet = null;
    // Stores effective policy sets, mapped by constraint expression
    Map<String, EffectivePolicySetInfo> m_effectivePolicySetInfoMap = new HashMap<String, EffectivePolicySetInfo>();
    // Map from policy name to map of name/value pairs of override properties
    Map<String, Map<String, OverridePropertyInfo>> m_allOverrideProperties = new HashMap<String, Map<String, OverridePropertyInfo>>();
    // keep track of the override property values
    List<OverridePropertyInfo> m_overridePropList = new ArrayList<OverridePropertyInfo>();
    /**
     * Only stored and returned by this class; the default "all" is kept until a caller sets
     * another value.
     */
    String m_localPolicyDisplayOption = "all";
    /**
     * Cleared when construction fails or when the re-initialize after a failed write fails;
     * callers check it through getIsPolicySupportReady.
     */
    boolean m_isPolicySupportReady = true;

    /**
     * When non-blank, added as the _partitionName_ key to MBean queries and used to choose among
     * several matching MBeans.
     */
    String m_partitionName = null;

    public SubjectPolicySetHelper(MBeanServerConnection conn, String serverName,
                                  String policyAppName,
                                  String sbjRscPattern) throws Exception {
        // Delegates with no container and no partition.
        this(conn, serverName, policyAppName, sbjRscPattern, null, null);
    }
    public SubjectPolicySetHelper(MBeanServerConnection conn, String serverName,
                                      String policyAppName,
                                      String sbjRscPattern, String partitionName) throws Exception {
            // Delegates with no container.
            this(conn, serverName, policyAppName, sbjRscPattern, null, partitionName);
        }
    public SubjectPolicySetHelper(MBeanServerConnection conn, String serverName,
                                  String policyAppName,
                                  String sbjRscPattern, PolicyContainer container) throws Exception {
        // Delegates with no partition.
        this(conn, serverName, policyAppName, sbjRscPattern, container, null);
    }
    /**
     * Main query-based constructor. It sets the fields before validating so the getters work even
     * when setup fails. Every failure inside the try is logged and recorded in
     * m_isPolicySupportReady rather than thrown, so a caller must check that flag after
     * construction.
     */
    public SubjectPolicySetHelper(MBeanServerConnection conn, String serverName,
                                      String policyAppName,
                                      String sbjRscPattern, PolicyContainer container,
                                      String partitionName) throws Exception {
        m_conn = conn;
        m_policyContainer = container;
        m_partitionName = partitionName;
        // Stored before the try so that initialize's error messages can name the application.
        setPolicyAppName(policyAppName);
        String baseAppName = policyAppName;
        try
        {
            if (sbjRscPattern == null)
                throw new IllegalArgumentException("Subject resource pattern string cannot be null");

            // Check if required WSM MBeans are available 
            if ((getAlgorithmServiceMBean(m_conn, m_partitionName) == null) ||
                (getDocServiceMBean(m_conn, m_partitionName)==null)) {
                // Both service MBeans are looked up for the same partition, and either one missing
                // aborts setup before any PolicyApplication query runs.
                throw new Exception("Expected WSM Policy Serivces are not found");
            }

            // The pattern object also gets the connection; from here on its absolute portable
            // expression identifies the subject.
            m_sbjRscPattern = new WsmSubjectResourcePattern(conn, sbjRscPattern);
            String l_queryString = null;
            // The trailing ",*" makes the name a pattern, so other key properties may vary.
            // Example: app "myApp", partition "p1", server "srv1" gives
            // "oracle.wsm.metadata:type=PolicyApplication,name=myApp,_partitionName_=p1,Location=srv1,*".
            // A null or blank partition leaves out the _partitionName_ term.
            if (serverName != null) {
                l_queryString =
                "oracle.wsm.metadata:type=PolicyApplication,name="+baseAppName+
                ((partitionName==null || partitionName.trim().length()==0)?"":",_partitionName_="+ partitionName)+
                ",Location=" +
                serverName + ",*";
            } else {
                // Without a server name the Location key is left to the wildcard, so a
                // PolicyApplication on any location can match.
                l_queryString =
                "oracle.wsm.metadata:type=PolicyApplication,name="+baseAppName+
                ((partitionName==null || partitionName.trim().length()==0)?"":",_partitionName_="+ partitionName)+
                ",*";
            } 
            // Yields null when nothing matches, which makes initialize throw. When several names
            // match, getPartitionSpecificObjectName picks one by partition.
            m_policyAppObjectName = getObjectName(m_conn, l_queryString, partitionName);
            initialize();
        }
        catch (Exception exp) 
        {
            // After this, the object keeps whatever fields were set before the failure; the local
            // and effective sets may still be null.
            m_isPolicySupportReady = false;
            s_log.error("Fail to intialize SubjectPolicySetHelper instance", exp);
        } 
    }

    public SubjectPolicySetHelper(MBeanServerConnection conn, 
                                  ObjectName policyApplication,
                                  String policyAppName, 
                                  String sbjRscPattern) throws Exception {
        // Delegates with no container and no partition.
        this(conn, policyApplication, policyAppName, sbjRscPattern, null, null);
      }
        
    public SubjectPolicySetHelper(MBeanServerConnection conn, 
                                      ObjectName policyApplication,
                                      String policyAppName, 
                                      String sbjRscPattern, 
                                      String partitionName) throws Exception {
     // Delegates with no container.
     this(conn, policyApplication, policyAppName, sbjRscPattern, null, partitionName);
    }


    /**
     * Variant for a caller that already holds the PolicyApplication ObjectName, so no name query
     * is made; otherwise it checks, handles errors and initializes like the query-based
     * constructor.
     */
    public SubjectPolicySetHelper(MBeanServerConnection conn, 
                                  ObjectName policyApplication,
                                  String policyAppName, 
                                  String sbjRscPattern, PolicyContainer container,
                                  String partitionName) throws Exception {
        m_conn = conn;
        m_policyContainer = container;
        setPolicyAppName(policyAppName);
        m_policyAppObjectName = policyApplication;

        // Must be set before the service MBean checks below, since they pass m_partitionName.
        m_partitionName = partitionName;
        try
        {
            if (sbjRscPattern == null) {
                throw new IllegalArgumentException("Subject resource pattern string cannot be null");
            }
            // Check if required WSM MBeans are available 
            if ((getAlgorithmServiceMBean(m_conn, m_partitionName) == null) ||
                (getDocServiceMBean(m_conn, m_partitionName)==null)) {
                throw new Exception("Expected WSM Policy Serivces are not found");
            }
            m_sbjRscPattern = new WsmSubjectResourcePattern(conn, sbjRscPattern);
            initialize();        
        } catch (Exception exp)
        {
            m_isPolicySupportReady = false;
            s_log.error("Fail to intialize SubjectPolicySetHelper instance", exp);
        }
    }


    /**
     * Loads both policy sets for the subject and rebuilds the constraint map. Needs
     * m_policyAppObjectName and m_sbjRscPattern to be set. It is also called again after a failed
     * write to resync with the server.
     */
    public void initialize() throws MBeanException,
    InstanceNotFoundException,
    ReflectionException,
    JAXBException,
    IOException,
    Exception {
        // Check if the PolicyApplication MBean is available
        if (m_policyAppObjectName == null) 
            throw new Exception("PolicyApplication MBean with name: "+ getPolicyAppName()+
                                " is not available.");            
        // Get all subject resource patterns that have been catalogued with encapsulating policy application mbean
        Object[] l_params = {null, 0,0};
        // Signature strings must match the argument array element for element: a String pattern
        // (null here) and two ints (0 and 0).
        String[] l_clss = {String.class.getName(),"int", "int" };
        String[] l_allSubRscPatterns = (String[])m_conn.invoke(m_policyAppObjectName,
                                                               "getPolicySubjectResourcePatterns",
                                                               l_params, l_clss);
        // The subject and both following calls use the same absolute portable expression, so they
        // describe one resource.
        m_subject = new PolicySubject(m_sbjRscPattern.getAbsolutePortableExpression());
        // Get the locally attached policy sets
        String rscPattern = m_sbjRscPattern.getAbsolutePortableExpression();
        String l_localPolicySetStr = (String)m_conn.invoke(m_policyAppObjectName,
                                                           "getLocalPolicySet",
                                                           new Object[]{rscPattern},
                                                           new String[]{String.class.getName()});
        
        // Get the effective policy set
        String l_effectiveRootPolSetStr =(String)m_conn.invoke(m_policyAppObjectName,
                                                               "getEffectivePolicySet",
                                                               new Object[]{rscPattern},
                                                               new String[]{String.class.getName()});
        // Test hook: with EFFECTIVE_POLICY_SET_TEST set to "true", only the effective set is
        // replaced by the built-in sample; the local set still comes from the MBean.
        String flag = System.getProperty("EFFECTIVE_POLICY_SET_TEST");
        if ((flag != null) && flag.equals("true")) {
            System.getProperty("EFFECTIVE_POLICY_SET_TEST", flag);            
            l_effectiveRootPolSetStr = TEST_EFFECTIVE_POLICY_ROOT_SET;
        }
        // Both strings must be present. Otherwise this throws and leaves the previously parsed
        // sets and map untouched.
        if (l_localPolicySetStr != null && l_effectiveRootPolSetStr != null) {
            PolicyParser parser = new PolicyParser();
            m_localPolicySet = parser.parsePolicySet(l_localPolicySetStr);
            m_effectiveRootSet = parser.parsePolicySet(l_effectiveRootPolSetStr);
            // Set default selected set of effective policies as the unconstrained set
            m_selectedConstraintPolicySetInfo = null;
            
            // The selection was cleared just above, so getSelectedConstraintPolicySetInfo will
            // pick the "None" entry from the rebuilt map instead of an info from the discarded
            // one.
            refreshEffectivePolicySetMap();
        } else {
            throw new Exception("PolicyApplication mbean '"+getPolicyAppName()+"' does not return expected effective policy sets.");
        } 
    } 
    
    public MBeanServerConnection getMBeanServerConnection() {
        return m_conn;
    }
     
    public String getPolicyAppName() {
        return m_policyAppName;
    }
    public void setPolicyAppName(String strValue) {        
        m_policyAppName = strValue;    
    }
        
    public WsmSubjectResourcePattern getSubjectResourcePattern(){
        return m_sbjRscPattern;
    }
    
    public PolicySubject getPolicySubject(){
        return m_subject;
    }

    /**
     * Returns "" when no pattern was built, for example when construction failed before the
     * pattern step.
     */
    public String getPolicySubjectName() {
        if (getSubjectResourcePattern() != null)
            return getSubjectResourcePattern().getSubjectName();
        else 
            return "";
    }
    
    /**
     * A new container reaches only the EffectivePolicySetInfo objects built by the next
     * refreshEffectivePolicySetMap.
     */
    public void setPolicyContainer(PolicyContainer container){
        m_policyContainer = container;
    }
    
    public PolicyContainer getPolicyContainer(){
        return m_policyContainer;
    }        
    
    /**
     * Appends to the in-memory local set only; writeOutPolicyRefSetChange must follow to persist
     * it. Nothing checks for an existing reference with the same URI, so adding it twice leaves
     * two entries, and getPolicyRef and removePolicyRef act on the first.
     */
    public void addPolicyRef(String policyRefUri, String categoryName, String status) {
        PolicyReference reference = new PolicyReference();
        reference.setURI(policyRefUri);
        reference.setCategory(categoryName);
        reference.setStatus(status);
        m_localPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference().add(reference);
    }

    /**
     * Linear scan of the local set that skips non-reference entries and returns the first exact
     * URI match, or null when there is none.
     */
    public PolicyReference getPolicyRef(String policyRefUri) {
        List<Object> relatedObjects = m_localPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference();
        for(Object obj:relatedObjects) {
            if(obj instanceof PolicyReference){
                PolicyReference reference = (PolicyReference)obj;
                if(reference.getURI().equals(policyRefUri)){                
                    return reference;
                }
            }
        }
        return null;
    }

    /**
     * Removes the first local reference whose URI equals policyRef, and does nothing when none
     * matches. Like addPolicyRef, it changes memory only.
     */
    public void removePolicyRef(String policyRef) {
        List<Object> relatedObjects = m_localPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference();
        for(Object obj:relatedObjects) {
            if(!(obj instanceof PolicyReference)) {
                continue;
            }
            PolicyReference reference = (PolicyReference)obj;
            if(reference.getURI().equals(policyRef)) {                
                relatedObjects.remove(reference);
                // Leaving the loop right after the removal matters: continuing a for-each over a
                // list just changed would throw ConcurrentModificationException on the next step.
                break;
            }
        }
    }
            
    /**
     * Persists the in-memory local set and then re-reads the effective set so later edits start
     * from server state. The order is serialize, push, reload assemblies if needed, re-read,
     * rebuild the map. A failed push is rethrown only after initialize has re-read both sets,
     * which throws away the unsaved in-memory edits.
     */
    public void writeOutPolicyRefSetChange() throws MBeanException,
                                                    InstanceNotFoundException,
                                                    ReflectionException,
                                                    JAXBException,
                                                    IOException,
                                                    Exception {
        IPolicyWriter writer = PolicySerializerDeSerializerFactory.getPolicyWriter(2);
        // Serializes the whole local set; the server copy is replaced as a whole, not patched one
        // reference at a time.
        String l_newPolicySetStr = writer.write(m_localPolicySet);
        
        try
        {
            m_conn.invoke(m_policyAppObjectName,
                      "setLocalPolicySet",
                      new Object[] { m_sbjRscPattern.getAbsolutePortableExpression(), l_newPolicySetStr},
                      new String[] { String.class.getName(), String.class.getName() });
        }
        catch (Exception ex)
        {
            // no roll back; re-initialize to resync the state before reporting the failure
            try
            {
                // Re-reading both sets throws away the in-memory edits that failed to save. If
                // this also fails, the helper is marked not ready, but the original push exception
                // is still the one thrown.
                initialize();
            } catch (Exception exp)
            {
                m_isPolicySupportReady = false;
                s_log.error("Fail to intialize SubjectPolicySetHelper instance", exp);
            }
            // and report back
            throw ex;
        } 

        // Only subjects that are not WLS subjects have an enclosing assembly that must be reloaded
        // before the effective set reflects the change.
        if(!m_sbjRscPattern.isWLSSubjectType())
        {
            // need to reload the assembly of which the given subject is a scoped item
            try
            {
                // Same String, int, int call shape as the subject-pattern query in initialize,
                // keyed by the subject's expression.
                String[] assemblyPatterns = (String[])m_conn.invoke(m_policyAppObjectName,
                                                                    "getPolicyAssemblyResourcePatterns",
                                                                    new Object[] {m_sbjRscPattern.getAbsolutePortableExpression(),0,0},
                                                                    new String[] { String.class.getName(),"int", "int"});
                // More than one assembly is only logged, and the first one is used. An empty array
                // makes the index below throw, which the catch below logs.
                if (assemblyPatterns.length > 1 )
                {
                    s_log.warn("Unexpected more than one of assembly resource patterns found: "+
                                  assemblyPatterns.length + " for: ["+ m_sbjRscPattern.getAbsolutePortableExpression() +"]");
                }
                String assemblyPattern = assemblyPatterns[0];
                // Find the PolicyApplication MBeans to reload
                String appNameAndPartitionTerm = ",name="+ getPolicyAppName();
                    // if there is a partition name, add it to the app name search phrase..
                    String partitionName = getPartitionName();
                    if ((partitionName != null) && (partitionName.trim().length()>0))
                    {
                        appNameAndPartitionTerm += ",_partitionName_=" + partitionName;
                    }
                // Example: app "myApp" with partition "p1" gives
                // "oracle.wsm.metadata:type=PolicyApplication,name=myApp,_partitionName_=p1,*",
                // which matches that application on every Location, so every copy reloads the
                // assembly.
                String queryString = "oracle.wsm.metadata:type=PolicyApplication"+appNameAndPartitionTerm+
                                     ",*";
                Set policyAppMbeans = getObjectNames(m_conn, queryString);
                for (Iterator itr= policyAppMbeans.iterator(); itr.hasNext();)
                {
                    ObjectName objectName = (ObjectName)itr.next();
                    // Each matched PolicyApplication MBean is reloaded with the same assembly
                    // pattern, one by one; a failure stops the remaining reloads and goes to the
                    // catch.
                    m_conn.invoke(objectName, "reload", 
                                  new Object[]{assemblyPattern},
                                  new String[]{String.class.getName()});
                }
            } catch (Exception ex)
            {
                 // A reload failure is logged without the exception and does not stop the method;
                 // the effective set read below may then not yet reflect the change.
                 s_log.error("Reload using PolicyApplication Mbean failed after writing policy changes");
                  // Even though our effective policy set may be incorrect at this point, we still need to return
                  // and refresh our state
            }
        }
        // refresh state so successive edits persist
        String l_newEffPolicySetStr =(String)m_conn.invoke(m_policyAppObjectName,
                                                               "getEffectivePolicySet",
                                                               new Object[]{m_sbjRscPattern.getAbsolutePortableExpression()},
                                                               new String[]{String.class.getName()});

        PolicyParser parser = new PolicyParser();
        // Only the effective set is re-read here. m_localPolicySet stays the in-memory object that
        // was just written.
        m_effectiveRootSet = parser.parsePolicySet(l_newEffPolicySetStr);
        // Unlike initialize, this leaves m_selectedConstraintPolicySetInfo as it was, so it keeps
        // pointing at the info object from before the refresh.
        refreshEffectivePolicySetMap();
    }
    
    /**
     * Returns every reference in the local set whatever its status, in list order, or an empty
     * list when the local set was never loaded.
     */
    public ArrayList<PolicyReference> getAttachedPolicyRefs() {
        ArrayList<PolicyReference> policyList = new ArrayList<PolicyReference>();
        if(m_localPolicySet != null) {
            for(Object obj:m_localPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference()) {
                if(obj instanceof PolicyReference) {
                    PolicyReference reference = (PolicyReference)obj;
                    policyList.add(reference);
                }
            }
        }
        return policyList;
    }                

    /**
     * Uses the constraint of the currently selected info, which is the "None" entry by default.
     */
    public ArrayList<PolicyReference> getAttachedLpaPolicyRefs() {
        String constraint = getSelectedConstraintPolicySetInfo().getConstraint();
        return getAttachedLpaPolicyRefs(constraint);
    }

    /**
     * A null or empty constraint is read as "None". The result comes from a HashMap's values, so
     * its order is not defined and each URI appears at most once.
     */
    public ArrayList<PolicyReference> getAttachedLpaPolicyRefs(String constraint) {
        String _constraint = constraint;
        if(constraint == null || constraint.isEmpty()) {
            _constraint = DEFAULT_CONSTRAINT_EXPRESSION_NAME;
        }
        ArrayList<PolicyReference> policyList = new ArrayList<PolicyReference>();
        for (PolicyReference ref : getEffectivePolicySetInfo(_constraint).getLpaPolicyRefMap().values()) {
            policyList.add(ref);
        }
        return policyList;
    }        

    /**
     * Like getAttachedLpaPolicyRefs(), it follows the current selection.
     */
    public ArrayList<PolicyReference> getAttachedGpaPolicyRefs() {
        String constraint = getSelectedConstraintPolicySetInfo().getConstraint();
        return getAttachedGpaPolicyRefs(constraint);
    }
    /**
     * Returns an empty list, not null, when no sub set has this constraint or its GPA map is null
     * or empty.
     */
    public ArrayList<PolicyReference> getAttachedGpaPolicyRefs(String constraint) {
        String _constraint = constraint;
        if(constraint == null || constraint.isEmpty()) {
            _constraint = DEFAULT_CONSTRAINT_EXPRESSION_NAME;
        }
        ArrayList<PolicyReference> policyList = new ArrayList<PolicyReference>();
        EffectivePolicySetInfo effectivePolicySetInfo =                 
                    getEffectivePolicySetInfo(_constraint);
        if (effectivePolicySetInfo!=null) {
            HashMap<String, PolicyReference> gpaPolRefMap = effectivePolicySetInfo.getGpaPolicyRefMap();
            if (gpaPolRefMap != null && !gpaPolRefMap.isEmpty()) {
                for (PolicyReference ref : gpaPolRefMap.values()) {
                    policyList.add(ref);
                }
            }
        }
        return policyList;
    }        

    
    /**
     * Rebuilds the constraint-to-info map from m_effectiveRootSet. For each sub policy set it
     * collects validation errors, splits references into GPA and LPA maps, keeps unscoped
     * overrides, and merges scoped override values and policy-declared property values into the
     * shared m_allOverrideProperties. When no root set is loaded, the result is an empty map.
     */
    public void refreshEffectivePolicySetMap() {
        // Built in a local map and swapped in only at the end, so the old map stays visible until
        // the rebuild is done.
        Map<String, EffectivePolicySetInfo> psiMap = new HashMap<String, EffectivePolicySetInfo>();

        if (m_effectiveRootSet != null) {
            // An effective root policy set has been set, resolve sub effective policy sets            
            for (Object subPolSetObj : m_effectiveRootSet.getPolicySetReferenceOrIntentMapOrPolicyReference()) {                
                // Every direct child of the root is cast to JAXBElement; only children whose value
                // is a PolicySet are processed.
                JAXBElement<?> subPolSetElem = (JAXBElement<?>)subPolSetObj;
                // Take just sub policy-set elements
                if (!(subPolSetElem.getValue() instanceof PolicySet))
                    continue;
                PolicySet subPolSet = (PolicySet)subPolSetElem.getValue();
                EffectivePolicySetInfo psi = new EffectivePolicySetInfo(m_conn, subPolSet, getPolicyContainer(),
                                                                            getPartitionName());
                // Sub sets with no constraint share the key "None". Two sub sets with the same key
                // replace each other, and the one later in the document wins.
                String constraint = subPolSet.getConstraint();
                if(constraint == null || constraint.isEmpty()) {
                    constraint = DEFAULT_CONSTRAINT_EXPRESSION_NAME;
                }
                psi.setConstraint(constraint);  
                psiMap.put(constraint, psi);
            
                List<ValidationError> errors = new ArrayList<ValidationError>();
                HashMap<String, PolicyReference> gpaReferences = new HashMap<String, PolicyReference>();
                HashMap<String, PolicyReference> lpaReferences = new HashMap<String, PolicyReference>();
                List<OverridePropertyType> unscopedOverrides = new ArrayList<OverridePropertyType>();
                
                // Children may be bare objects or JAXBElement wrappers; errors and unscoped
                // overrides are accepted in both forms, references only bare.
                for (Object obj : subPolSet.getPolicySetReferenceOrIntentMapOrPolicyReference()) {
                    if(obj instanceof ValidationError) {
                        errors.add((ValidationError)obj);                   
                    } else if(obj instanceof JAXBElement && ((JAXBElement)obj).getValue() instanceof ValidationError) {
                        errors.add((ValidationError)((JAXBElement)obj).getValue());                                   
                    } else if(obj instanceof PolicyReference) {                
                        PolicyReference ref = (PolicyReference)obj;
                        // Each reference costs one document-service call. An empty map, for a
                        // missing policy or a failed call, skips the declarative-property merge
                        // below.
                        Map<String, IPolicy> map = getPolicyMap(this.m_conn, "/policies/"+ref.getURI(), m_partitionName);    
                        // A source that is present and, after trimming, is not "#direct" marks a
                        // global attachment. No source or "#direct" marks a local one. Example:
                        // source "appLogPolSet" goes to GPA, and a reference with no source
                        // attribute goes to LPA. Both maps are keyed by URI, so a later reference
                        // with the same URI in the same class replaces the earlier one.
                        if(ref.getSource() != null && !ref.getSource().trim().equals("#direct")) {
                            gpaReferences.put(ref.getURI(), ref);   
                        } else {
                            lpaReferences.put(ref.getURI(), ref);   
                        }

                        // Override values are written into the map shared by all constraints,
                        // keyed by policy URI and then property name. A later sub set therefore
                        // overwrites values an earlier sub set set for the same policy and
                        // property.
                        List<OverridePropertyType> currOverriddenProps = ref.getOverrideProperty();
                        for(OverridePropertyType p: currOverriddenProps) {
                            String propName = p.getName();
                            String valueFromPolicyRef = p.getValue();
                            OverridePropertyInfo opi = getOverridePropertyInfo(ref.getURI(), propName);
                            if (opi == null) {
                                // A new entry starts with the override value as both its original
                                // and its current value.
                                opi = new OverridePropertyInfo(propName, valueFromPolicyRef);
                                opi.setValue(valueFromPolicyRef);
                                addOverridePropertyInfo(ref.getURI(), propName, opi);
                            }
                            else {
                                opi.setValue(valueFromPolicyRef);
                            }
                        }
                        if(ref != null) {
                            String policyName = ref.getURI();
                            if(map != null && map.size() > 0) {
                                // Looked up by the same "/policies/" path used for the search, for
                                // example "/policies/oracle/log_policy" for URI oracle/log_policy.
                                IPolicy wsPolicy = map.get("/policies/" + policyName);
                                try {
                                    // Walks simple and scenario assertions, takes only configs of
                                    // type "declarative", and only their properties whose content
                                    // type is not constant.
                                    List<ISimpleAssertion> isaList = PolicyUtil.getAllSimpleAndScenarioAssertions(wsPolicy);
                                    for(ISimpleAssertion isa: isaList) {
                                        IAssertionBindings bindings = isa.getBindings();
                                        if(bindings != null) {
                                            List<IConfig> confList = bindings.getConfigs();
                                            for(IConfig conf: confList) {
                                                if(conf.getConfigType().name().equals("declarative")) {
                                                    List<IProperty> propList = conf.getProperties();
                                                    if(propList != null && propList.size() > 0) {
                                                        for(IProperty prop: propList) {
                                                            if(!prop.getContentType().name().equals(IProperty.CONTENT_TYPE_ENUM.constant.name())) {
                                                                OverridePropertyInfo opi = getOverridePropertyInfo(policyName, prop.getName());
                                                                String propValue = prop.getValue();
                                                                // An empty or null value falls back to the
                                                                // property's default. Example: value "" with default
                                                                // "x" gives "x"; value "y" gives "y" whatever the
                                                                // default is.
                                                                String originalValue = 
                                                                    (null != propValue && !propValue.isEmpty())?propValue:prop.getDefaultValue();

                                                                // A property with no entry yet gets one holding the
                                                                // policy value. An existing entry, usually made from
                                                                // an override above, keeps its current value and
                                                                // only has its policy value updated, unless that
                                                                // value is null.
                                                                if (opi == null) {
                                                                    opi = new OverridePropertyInfo(prop.getName(), originalValue);
                                                                    addOverridePropertyInfo(policyName, prop.getName(), opi);
                                                                }
                                                                else {
                                                                    if (null != originalValue) {
                                                                        opi.setValueFromPolicy(originalValue);
                                                                    }
                                                                }

                                                                // When nothing set a current value, the entry shows
                                                                // the policy value, so every entry ends up with a
                                                                // value unless both sources are null.
                                                                String valueOvrrdn = opi.getValue();
                                                                if (valueOvrrdn == null)
                                                                    opi.setValue(originalValue);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch ( PolicyModelException e) {
                                    // A bad policy document is logged, and only its property merge
                                    // is skipped; the reference is already in its GPA or LPA map.
                                    s_log.error("Failed to read declarative properties of policy " + policyName, e);
                                    
                                }
                            }
                        }
                        
                    } else if(obj instanceof OverridePropertyType) {
                        // Unscoped overrides are kept per sub set as raw types and are not merged
                        // into the shared per-policy map.
                        unscopedOverrides.add((OverridePropertyType)obj);
                    } else if(obj instanceof JAXBElement && ((JAXBElement)obj).getValue() instanceof OverridePropertyType) {
                        unscopedOverrides.add((OverridePropertyType)((JAXBElement)obj).getValue());                
                    }   
                }
                psi.setValidationErrors(errors);
                psi.setGpaPolicyRefMap(gpaReferences);
                psi.setLpaPolicyRefMap(lpaReferences);
                psi.setUnscopedOverrides(unscopedOverrides);
            }                
        }
    
        // Replaces the whole map, so infos from earlier refreshes are no longer reachable through
        // it.
        setEffectivePolicySetInfoMap(psiMap);
    }
    
    public Map<String, EffectivePolicySetInfo> getEffectivePolicySetInfoMap() {
        return m_effectivePolicySetInfoMap;
    }
    public void setEffectivePolicySetInfoMap(Map<String, EffectivePolicySetInfo> psiMap) {
        m_effectivePolicySetInfoMap = psiMap;
    }
    /**
     * Null or empty means "None". Returns null when no sub set has the constraint.
     */
    public EffectivePolicySetInfo getEffectivePolicySetInfo(String constraint) {
        String _constraint = constraint;
        if(constraint == null || constraint.isEmpty()) {
            _constraint = DEFAULT_CONSTRAINT_EXPRESSION_NAME;
        }
        return m_effectivePolicySetInfoMap.get(_constraint);        
    }

    /**
     * Null means no explicit choice; the getter then picks the "None" entry. initialize clears it.
     */
    EffectivePolicySetInfo m_selectedConstraintPolicySetInfo = null;


    /**
     * Item names, used both as item names and as their descriptions, for the String-to-String map
     * entries sent to the document service.
     */
    final static String[] MAP_ITEM_NAMES = {"key", "value"};
    final static CompositeType STRING_MAP_ENTRY_TYPE;
    final static TabularType  STRING_MAP_TYPE;
    static {
      CompositeType mapEntryTypeDef = null;
      try {
      mapEntryTypeDef =
              new CompositeType("StringMapEntry","A Map entry whose value type is String",
                                 MAP_ITEM_NAMES,
                                 MAP_ITEM_NAMES,
                                 new OpenType[]{SimpleType.STRING, SimpleType.STRING});
      } catch (OpenDataException ex) {
          s_log.error("Failed to initialize PolicySet access helper",ex);
      }
      // On OpenDataException the failure is only logged and this field stays null.
      STRING_MAP_ENTRY_TYPE = mapEntryTypeDef;

      TabularType mapTypeDef = null;
      try {
      // Rows are indexed by "key", so each flag name can appear once in a table.
      mapTypeDef =
          new TabularType("Map", "A Map of String keys to String values", STRING_MAP_ENTRY_TYPE,
                          new String[] {MAP_ITEM_NAMES[0]});
      } catch (OpenDataException ex) {
          s_log.error("Failed to initialize PolicySet access helper",ex);
      }
      STRING_MAP_TYPE = mapTypeDef;
    }

    /**
     * Picks the "None" entry lazily; it stays null when the current map has no unconstrained sub
     * set, and it is retried on the next call.
     */
    public EffectivePolicySetInfo getSelectedConstraintPolicySetInfo() {
        if(m_selectedConstraintPolicySetInfo==null) {
            m_selectedConstraintPolicySetInfo = getEffectivePolicySetInfoMap().get(DEFAULT_CONSTRAINT_EXPRESSION_NAME);
        }
        return m_selectedConstraintPolicySetInfo;
    }
    
    public void setSelectedConstraintPolicySetInfo(EffectivePolicySetInfo psi) {
        m_selectedConstraintPolicySetInfo = psi;
    }
    
    // Routine to retrieve all policies applies to the attached subject
    public List<IPolicy> getPolicyList() {
        // Uses the resource type of this subject's pattern and the helper's partition.
        return getPolicyList(m_conn, m_sbjRscPattern.getSubjectResourceType(), getPartitionName());   
    }
    
    public static List<IPolicy> getPolicyList(MBeanServerConnection conn, WsmSubjectResourceType type) {        
        return getPolicyList(conn, type, null);
    }
    /**
     * Lists the policies that fit a subject resource type, sorted with PolicyComparator. WLS
     * reference and service types are cut down further by category and name; all other types get
     * every policy the search returns.
     */
    public static List<IPolicy> getPolicyList(MBeanServerConnection conn, WsmSubjectResourceType type, String partitionName) {        
        List<IPolicy> l_result = new ArrayList<IPolicy>();        

        // The search expression is cached on the type object after the first lookup. If the
        // algorithm service has no entry for the type's simple name, null is cached and the lookup
        // runs again on the next call.
        String searchExpression = type.getPolicySearchExpression();
        if (searchExpression == null) {
            Map<String, String> policyExpressionMap = retrieveResourceTypePolicyExpressions(conn);
            searchExpression = policyExpressionMap.get(type.getSimpleName());
            type.setPolicySearchExpression(searchExpression);
        }
        Map<String, IPolicy> map = getPolicyMap(conn, searchExpression, partitionName);
        
        // Only security policies are kept for the two WLS types, and then only by name: "client"
        // names for WLS_REFERENCE and "service" names for WLS_SERVICE. Example:
        // oracle/wss10_saml_token_service_policy with category security is kept for WLS_SERVICE
        // and dropped for WLS_REFERENCE.
        if (type.getName().equals("WLS_REFERENCE") ||
            type.getName().equals("WLS_SERVICE")) {
            for (IPolicy ip:map.values()) {
                if (ip.getCategory().contains("security")) {
                    if ((type.getName().equals("WLS_REFERENCE") && ip.getPolicyName().contains("client")) ||     
                        (type.getName().equals("WLS_SERVICE")   && ip.getPolicyName().contains("service")))
                    l_result.add(ip);
                }
            }
        } else {
            l_result.addAll(map.values());
        }

        Collections.sort(l_result, new PolicyComparator());

        return l_result;        
    }

    /**
     * Reads the type-name to search-expression table from the algorithm service with no partition.
     * Any Throwable is logged, and the map is returned with whatever rows were copied before the
     * failure, possibly none.
     */
    public static Map<String, String> retrieveResourceTypePolicyExpressions(MBeanServerConnection conn) {
         Map<String, String> polExpressMap = new HashMap<String, String>();
         try
         {
             ObjectName algServiceObjName = getAlgorithmServiceMBean(conn);
             TabularData resultTD = (TabularData)conn.invoke(algServiceObjName,                 
                                            "retrieveResourceTypePolicyExpressions",
                                             new Object[] {},
                                             new String[] {});
             
            Iterator itr = resultTD.values().iterator();
            if(itr != null) {
                while(itr.hasNext()) {
                      CompositeData cds = (CompositeData)itr.next();
                      String key = (String)cds.get("key");
                      String value = (String)cds.get("value");
                      polExpressMap.put(key, value);
                   }
              }            
         }
         catch (Throwable exp)
         {
             s_log.error("Encounterred exception retrieving resource type policy expressions", exp);
         }
         return polExpressMap;
     }
     
    
    /**
     * Never returns null: a failed retrieval yields null data, which the converter turns into an
     * empty map.
     */
    public static Map<String, IPolicy> getPolicyMap(MBeanServerConnection conn, String searchExpression) {
        return getPolicyMap(conn, searchExpression, null);
    }
    public static Map<String, IPolicy> getPolicyMap(MBeanServerConnection conn, String searchExpression, String partitionName) {
        return convertPolicyTDtoIPolicyMap( retrieveDocsTD(conn, searchExpression, partitionName) );
    }
    
    public static IPolicy getPolicyByName(MBeanServerConnection conn, String policyName) {
        return getPolicyByName(conn, policyName, null);
    }
    /**
     * Returns null when the policy is missing or the retrieval fails. Example: "oracle/log_policy"
     * searches "/policies/oracle/log_policy" and reads that same key from the result.
     */
    public static IPolicy getPolicyByName(MBeanServerConnection conn, String policyName, String partitionName) {
        IPolicy ip = null; 
        Map<String, IPolicy> map = getPolicyMap(conn, "/policies/"+ policyName, partitionName);
        if(map != null && map.size() > 0) {
            ip = map.get("/policies/"+ policyName);
        }
        return ip;        
    }
    
    /**
     * The first call fetches every policy with the query "policies::%" and caches it; later calls
     * return the cached map even after writes.
     */
    public Map<String, IPolicy> getAllPolicyMap() {
        if(m_allPolicyMap == null){
            TabularData policyDocsTD = retrieveDocsTD(m_conn, "policies::%", m_partitionName);
            m_allPolicyMap = convertPolicyTDtoIPolicyMap(policyDocsTD);
        }        
        return m_allPolicyMap;
    }
            
    /**
     * Each row's key becomes the map key and its value is parsed as policy XML. A row that fails
     * to parse is left out, logged only at debug level, so the map may hold fewer entries than
     * rows.
     */
    static Map<String, IPolicy> convertPolicyTDtoIPolicyMap(TabularData policyDocsTD) {
        Map<String, IPolicy> l_result = new HashMap<String, IPolicy>();
        if (policyDocsTD != null) {
            IPolicyReader policyReader 
                = PolicySerializerDeSerializerFactory.getPolicyReader(1);
            Iterator itr = policyDocsTD.values().iterator();
            while(itr.hasNext()) {
                CompositeDataSupport cDataSupport = (CompositeDataSupport)itr.next();
                try {
                    String policyName = (String)cDataSupport.get("key");
                    String policyDoc = (String)cDataSupport.get("value");
                    IPolicy policy = null;
                    policy = policyReader.parsePolicy(policyDoc);                
                    l_result.put(policyName, policy);                
                }
                catch(Exception e) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Exception encountered during policy extraction.", e);
                    }
                }                
            }
        }
        return l_result;
    }
    
    static TabularData retrieveDocsTD(MBeanServerConnection conn, String queryStr) {
        return retrieveDocsTD(conn, queryStr, null);
    }

    /**
     * Sends the query with a single flag, "light-weight" set to "false", to the document service
     * of the given partition. Any failure, including a missing service MBean, is logged and gives
     * null.
     */
    static TabularData retrieveDocsTD(MBeanServerConnection conn, String queryStr, String partitionName) {
        TabularData l_policyDocsTD = null;
        try
        {  
            TabularData l_flagsTD = new TabularDataSupport(STRING_MAP_TYPE);
            l_flagsTD.put(new CompositeDataSupport(STRING_MAP_ENTRY_TYPE,  
                                                   MAP_ITEM_NAMES,  
                                                   new String[]{"light-weight", "false"}));

            ObjectName docServiceObjName = getDocServiceMBean(conn, partitionName);        
            l_policyDocsTD = (TabularData) conn.invoke(docServiceObjName,   
                                                       "retrieveDocuments",                                       
                                                       new Object[] {queryStr, l_flagsTD},
                                                       new String[] {String.class.getName(), TabularData.class.getName()});
        } catch (Exception exp)
        {
            s_log.error("Encounter exception accessing OWSM policies.", exp);
        }
        return l_policyDocsTD;
    }
    
    
    /**
     * Validates every locally attached URI, enabled or not, against this subject's pattern; the
     * result is the service's message list for the pattern.
     */
    public List<String> validatePolicyUsage() throws Exception {
        List<String> policies = new ArrayList<String>();        
        Iterator<PolicyReference> itr = getAttachedPolicyRefs().iterator();
        while (itr.hasNext()) {           
            PolicyReference ref = itr.next();
            policies.add(ref.getURI());
        }

        return validatePolicyUsage(m_conn, m_sbjRscPattern.getAbsolutePortableExpression(), policies);
    }

    /**
     * Splits a resource pattern into key/value terms through the algorithm service. A blank
     * pattern throws IllegalArgumentException, and any service failure is rethrown as
     * RuntimeException instead of being swallowed.
     */
    public static Map<String, String> convertResourcePattern(MBeanServerConnection conn, String subResourcePattern) {
        if (subResourcePattern != null && subResourcePattern.trim().length() != 0) {
            Map<String, String> rscTerms = new HashMap<String, String>();
            try {
                
                ObjectName algServiceObjName = getAlgorithmServiceMBean(conn);
                TabularData resultTD = (TabularData) conn.invoke(algServiceObjName, 
                                                                     "convertResourcePattern", 
                                                                     new Object[] { subResourcePattern }, 
                                                                     new String[] { String.class.getName() });
                
                Iterator itr = resultTD.values().iterator();
                if (itr != null) {
                    while (itr.hasNext()) {
                        CompositeData cds = (CompositeData) itr.next();
                        String key = (String) cds.get("key");
                        String value = (String) cds.get("value");
                        rscTerms.put(key, value);
                    }
                }

                return(rscTerms);
            }
            catch (Throwable exp) {
                throw new RuntimeException("Encounterred exception accessing resource pattern conversion service.", exp);
            }
        } else {
            throw new IllegalArgumentException("Subject resource pattern is invalid.");
        }
    }

    /**
     * Sends a one-entry map from the pattern to the URI list, converted by GpaUtil as a
     * list-valued table, to validatePolicyUsages. Rows come back as pattern keys with String[]
     * messages. Returns the messages for the given pattern, or null when the service returned no
     * row for it. A blank pattern throws IllegalArgumentException, and other failures are wrapped
     * in Exception.
     */
    public static List<String> validatePolicyUsage(MBeanServerConnection conn, String subResourcePattern, List<String> policyUriList) throws Exception {
        if (subResourcePattern != null && subResourcePattern.trim().length() != 0) {
            Map<String, List<String>> validationMsgMap = new HashMap<String, List<String>>();
            try {                
                ObjectName algServiceObjName = getAlgorithmServiceMBean(conn);
                
                Map<String, List<String>> subjectPolicies = new HashMap<String, List<String>>();
                subjectPolicies.put(subResourcePattern, policyUriList);
                TabularData subjectPoliciesTD =  GpaUtil.getTabularDataFromMap(subjectPolicies, GpaUtil.ValueType.LIST);  
                TabularData resultTD = (TabularData) conn.invoke(algServiceObjName, 
                                                                     "validatePolicyUsages", 
                                                                     new Object[] { subjectPoliciesTD }, 
                                                                     new String[] { TabularData.class.getName() });
                
                Iterator itr = resultTD.values().iterator();
                if (itr != null) {
                    while (itr.hasNext()) {
                        CompositeData cds = (CompositeData) itr.next();
                        String rp = (String) cds.get("key");
                        String msgs[] = (String[])cds.get("value");
                        List<String> messages = new ArrayList<String>();
                        for(String msg:msgs) {
                            messages.add(msg);
                        }
                        validationMsgMap.put(rp, messages);
                    }
                }                            
            }
            catch (Throwable exp) {
                throw new Exception("Policy usage validation failed.", exp);
            }               
            return (validationMsgMap.get(subResourcePattern));
        } else {
            throw new IllegalArgumentException("Subject resource pattern is invalid.");
        }
    }
  
    /**
     * Sets the first local reference with this URI to "enabled" or "disabled" and then writes out
     * the whole local set, even when no reference matched. Only "false" and "disabled", in any
     * case, mean disabled. Example: "Disabled" gives disabled, while "TRUE" or "off" give enabled.
     * Nothing happens when no local set is loaded.
     */
    public void updatePolicyRefStatus(String policyName, String category, String status) throws Exception {        
        if(m_localPolicySet != null) {                    
            for(Object obj:m_localPolicySet.getPolicySetReferenceOrIntentMapOrPolicyReference()) {
                if (!(obj instanceof PolicyReference)) {
                    continue;
                }
                PolicyReference reference = (PolicyReference)obj;
                if(reference.getURI().equals(policyName)) {
                    String refStatus = (!status.equalsIgnoreCase("false") && !status.equalsIgnoreCase("disabled") ? "enabled" : "disabled");
                    reference.setStatus(refStatus);
                    break;
                }                        
            }
            writeOutPolicyRefSetChange();
        }
    }

    /**
     * The list is filled only through setOverrideProperties in this class; the revert method below
     * acts on it.
     */
    public List<OverridePropertyInfo> getOverrideProperties() {
        return m_overridePropList;
    }
    
    public void setOverrideProperties(List<OverridePropertyInfo> opiList) {
        m_overridePropList = opiList;
    }
    
    /**
     * For each listed property, copies the value held under this policy in the shared map for the
     * same name. Nothing happens when the policy has no entry there.
     */
    public void revertOverridePropertiesForSelectedPolicyRef(String policyName) {
        Map<String, OverridePropertyInfo> map = getAllOverrideProperties().get(policyName);
        if (map != null) {
            for (OverridePropertyInfo info : m_overridePropList) {
                OverridePropertyInfo original = map.get(info.getName());
                String oldValue = original.getValue();                
                info.setValue(oldValue);
            }
        }        
    }
    public boolean getHasOverrideProperties() {
        return getOverrideProperties().size() > 0;
    }

    // Returns a nested map.  Policies are map keys, and values are another map 
    // mapping Override property names (keys) to OverridePropertyInfos (values).
    public Map<String, Map<String, OverridePropertyInfo>> getAllOverrideProperties() {
        // Recreates the map when setAllOverrideProperties has cleared it with null, so callers
        // always get a map.
        if (m_allOverrideProperties == null) { 
            m_allOverrideProperties = new HashMap<String, Map<String, OverridePropertyInfo>>();
        }
        return m_allOverrideProperties;
    }
    
    public void setAllOverrideProperties(Map<String, Map<String, OverridePropertyInfo>> opiMap) {
        m_allOverrideProperties = opiMap;
    }
    
    /**
     * Two-level lookup, first by policy and then by property name. Returns null when either level
     * is missing.
     */
    public OverridePropertyInfo getOverridePropertyInfo(String polName, String attrName) {
        if (! getAllOverrideProperties().containsKey(polName)) 
            return null;
        Map<String, OverridePropertyInfo> map = getAllOverrideProperties().get(polName);
        if (map != null && ! map.containsKey(attrName)) 
            return null;
        return map.get(attrName);
    }
    
    /**
     * Creates the inner map for a policy on first use, and replaces any existing entry for the
     * same property name.
     */
    public void addOverridePropertyInfo(String polName, String attrName, OverridePropertyInfo opi) {
        Map<String, OverridePropertyInfo> map = getAllOverrideProperties().get(polName);
        if (map == null) {
            map = new HashMap<String, OverridePropertyInfo>();
            getAllOverrideProperties().put(polName, map);
        }
        map.put(attrName, opi);
    }

    /**
     * Builds the editable property list for one locally attached policy. Values from the local
     * reference's overrides go into the shared map first. Then the policy document's declarative,
     * non-constant properties are merged with them, and one entry per property name is returned. A
     * reference override with no matching declared property changes the shared map but is not in
     * the list. The policy must be attached locally, since the reference is read without a null
     * check.
     */
    public List<OverridePropertyInfo> getOpiListForPolicy(Policy policy) {
        List<OverridePropertyInfo> opiList = new ArrayList<OverridePropertyInfo>();
        
        PolicyReference poliReference = getPolicyRef(policy.getName());
        List<OverridePropertyType> optList = poliReference.getOverrideProperty();
        for (OverridePropertyType opType : optList) {
            String key = opType.getName();
            String valueFromPolicyRef = opType.getValue();
            
            OverridePropertyInfo opi = getOverridePropertyInfo(policy.getName(), key);
            
            if (opi == null) {
                opi = new OverridePropertyInfo(key, valueFromPolicyRef);
                opi.setValue(valueFromPolicyRef);                
                addOverridePropertyInfo(policy.getName(), key, opi);    
            }
            else {
                opi.setValue(valueFromPolicyRef);
            }
        }

        if (policy != null) {
            String policyName = policy.getName();            
            // One document-service call per invocation. A missing document leaves the list empty
            // even when overrides exist.
            Map<String, IPolicy> map = getPolicyMap(this.m_conn, "/policies/" + policyName, m_partitionName);
            if (map != null && map.size() > 0) {
                IPolicy wsPolicy = map.get("/policies/" + policyName);
                try {
                    List<ISimpleAssertion> isaList = PolicyUtil.getAllSimpleAndScenarioAssertions(wsPolicy);
                    for (ISimpleAssertion isa : isaList) {
                        IAssertionBindings bindings = isa.getBindings();
                        if (bindings != null) {
                            List<IConfig> confList = bindings.getConfigs();
                            for (IConfig conf : confList) {
                                if (conf.getConfigType().name().equals("declarative")) {
                                    List<IProperty> propList = conf.getProperties();
                                    if (propList != null && propList.size() > 0) {
                                        for (IProperty prop : propList) {
                                            if (!prop.getContentType().name().equals(IProperty.CONTENT_TYPE_ENUM.constant.name())) {
                                                OverridePropertyInfo opi = getOverridePropertyInfo(policyName, prop.getName());
                                                String propValue = prop.getValue();
                                                String originalValue = (null != propValue && !propValue.isEmpty()) ? propValue : prop.getDefaultValue();
                                                if (opi == null) {
                                                    opi = new OverridePropertyInfo(prop.getName(), originalValue);
                                                    addOverridePropertyInfo(policyName, prop.getName(), opi);
                                                }
                                                else {
                                                    if (null != originalValue) {
                                                        opi.setValueFromPolicy(originalValue);
                                                    }
                                                }

                                                // A name already listed from an earlier assertion
                                                // isn't added twice; the listed entry takes the
                                                // current value instead. Only first-time names are
                                                // also recorded in the policy's current overridden
                                                // properties.
                                                boolean hasDup = false;
                                                for (OverridePropertyInfo o : opiList) {
                                                    if(o.getName().equals(opi.getName())) {
                                                        hasDup = true;
                                                        o.setValue(opi.getValue());
                                                        break;
                                                    }
                                                }
                                                if (!hasDup) {
                                                    policy.getCurrentOverridenProperties().put(opi.getName(), opi.getValue());
                                                    opiList.add(opi);
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (PolicyModelException e) {
                    s_log.error("Failed to read declarative properties of policy " + policyName, e);
                }
            }
        }
        return opiList;
    }
    
    public String getLocalPolicyDisplayOption() {
        return m_localPolicyDisplayOption;
    }
    public void setLocalPolicyDisplayOption(String strValue) {        
        m_localPolicyDisplayOption = strValue;    
    }    
     
    public boolean getIsPolicySupportReady() {
        return m_isPolicySupportReady;
    }
    /**
     * Builds the document-service query for the detected server platform. Example: when isWebLogic
     * is true and the partition is "p1", the result is
     * "oracle.wsm:name=WSMDocumentManager,type=Repository,_partitionName_=p1,*". When none of the
     * three platform checks matches, it returns "".
     */
    static String getDocServiceMBeanQueryName(String partitionName)
    {
        ServerPlatformSupport l_platform=null;
        try { 
            l_platform = ServerPlatformSupportFactory.getInstance();
        }
        catch (Exception e)
        {
            s_log.error("Fail to access JRF server platform information.", e);
        }

        String queryString = null;
        if (l_platform.isWebLogic())
        {      
            queryString = "oracle.wsm:name=WSMDocumentManager,type=Repository";
        } else if (l_platform.isWebSphereND())
        {
            queryString = "oracle.wsm:cell=dmgrCell,name=WSMDocumentManager,type=Repository,node=jrfServerASNode, process=OracleAdminServer";
        }
        else if (l_platform.isWebSphereAS())
        {
            queryString = "oracle.wsm:cell=JrfCell,name=WSMDocumentManager,type=Repository,node=JrfNode, process=JrfServer";
        }
        if (queryString != null)
        {
            // Only a non-blank partition adds a _partitionName_ term; the ",*" wildcard is always
            // appended so unnamed key properties may vary.
            if ((partitionName != null) && (partitionName.trim().length()> 0))
                queryString += ",_partitionName_="+ partitionName;
            queryString += ",*";
            return queryString;
        }
        return "";
    }

    /**
     * Same scheme as the document-service query, with the algorithm processor's name and type.
     */
    static String getAlgorithmServiceMBeanQueryName(String partitionName)
    {
        ServerPlatformSupport l_platform=null;
        try { 
            l_platform = ServerPlatformSupportFactory.getInstance();
        }
        catch (Exception e)
        {
            s_log.error("Fail to access JRF server platform information.", e);
        }

        String queryString = null;
        if (l_platform.isWebLogic())
        {      
            queryString = "oracle.wsm:name=WSMAlgorithmProcessor,type=Engine";
        } else if (l_platform.isWebSphereND())
        {
            queryString = "oracle.wsm:cell=dmgrCell,name=WSMAlgorithmProcessor,type=Engine,node=jrfServerASNode, process=OracleAdminServer";
        }
        else if (l_platform.isWebSphereAS())
        {
            queryString = "oracle.wsm:cell=JrfCell,name=WSMAlgorithmProcessor,type=Engine,node=JrfNode,process=JrfServer";
        }
        if (queryString != null)
        {
            if ((partitionName != null) && (partitionName.trim().length()> 0))
                queryString += ",_partitionName_="+ partitionName;
            queryString += ",*";
            return queryString;
        }

        return "";
    }

    static ObjectName getDocServiceMBean(MBeanServerConnection conn)
    {
        // The overloads without a partition pass null, which picks an MBean with no
        // _partitionName_ key when several match.
        return getObjectName(conn, getDocServiceMBeanQueryName(null), null);
    }
    static ObjectName getDocServiceMBean(MBeanServerConnection conn, String partitionName)
    {
        return getObjectName(conn, getDocServiceMBeanQueryName(partitionName), partitionName);
    }
    
    static ObjectName getAlgorithmServiceMBean(MBeanServerConnection conn)
    {
        return getObjectName(conn, getAlgorithmServiceMBeanQueryName(null), null);
    }
    static ObjectName getAlgorithmServiceMBean(MBeanServerConnection conn, String partitionName)
    {
        return getObjectName(conn, getAlgorithmServiceMBeanQueryName(partitionName), partitionName);
    }
    /**
     * Returns null when the query matches nothing; otherwise the partition rule in
     * getPartitionSpecificObjectName decides.
     */
    static ObjectName getObjectName(MBeanServerConnection conn, String queryString, String partitionName)
    {

        {
          Set s = getObjectNames(conn, queryString);
            if (s.size()==0)
                return null;
            else
            {
                return getPartitionSpecificObjectName(conn, s, partitionName);
            }
        }
    }
    /**
     * A single match is returned whatever its partition key. With several matches, it returns the
     * first whose _partitionName_ equals the partition, or has no such key when the partition is
     * null. Example: candidates with p1 and p2 and partition "p2" give the p2 name. It returns
     * null when none fits.
     */
    public static ObjectName getPartitionSpecificObjectName(MBeanServerConnection conn, Set objectNames, String partitionName)
    {
        if (objectNames.size()==1) 
            return (ObjectName)objectNames.iterator().next();
        // if there are more than one, find the corresponding partition name
        ObjectName result = null;
        for (Iterator itr = objectNames.iterator(); itr.hasNext();)
        {
            ObjectName candidate = (ObjectName)itr.next();
            if (((partitionName == null) && (candidate.getKeyProperty("_partitionName_")==null)) ||
                ((partitionName != null) && (partitionName.equals(candidate.getKeyProperty("_partitionName_")))) ) 
            {
                result = candidate;
                break;
            }
        }
        return result;
    }

    /**
     * Never returns null: no match, a malformed query or a connection error all give an empty set,
     * and errors are logged only at debug level.
     */
    @SuppressWarnings("unchecked")
    static Set<ObjectName> getObjectNames(MBeanServerConnection conn, String queryString)
    {
        ObjectName queryObjName = null;
        Set<ObjectName> s = null;
        try 
        {
            queryObjName = new ObjectName(queryString);
            s = conn.queryNames(queryObjName, null);
            if (s==null || s.size()==0) 
            {
                return new HashSet<ObjectName>();
            }
            else
            {
                return s;
            }
        }
        catch (Exception exp) 
        {
            // don't throw back here. Just report back nothing was found through initial exception (+debug)
            if (s_log.isDebugEnabled())
                s_log.debug("Failed during MBean query", exp);
            return new HashSet<ObjectName>();
        } 
    }

    public String getPartitionName()
    {
        return m_partitionName;
    }

    /**
     * Affects only later calls; m_policyAppObjectName and data already loaded are not resolved
     * again for the new partition.
     */
    public void setPartitionName(String strValue)
    {
        m_partitionName = strValue;
    }
}
