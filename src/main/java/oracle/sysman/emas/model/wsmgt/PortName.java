/*
 * Holds the state behind a web-service test page for one WSDL port: the operations read from the
 * parsed WSDL, the operation in use, its argument trees, the request text and the last response.
 * Selecting an operation through setSelectedOperationInfo or setSelectedOperationNameStr rebuilds
 * the argument and return lists. refresh regenerates the request text from the argument tree when
 * tree view is on. invokeOperation sends one SOAP or REST call and records status, timing and
 * fault text, or in stress mode hands the request to StressTestUtil, whose results
 * getStressResults drains later. saveTest and isTestExists store and look up the test through the
 * database connection obtained from the superclass.
 */
package oracle.sysman.emas.model.wsmgt;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.UUID;

import javax.faces.model.SelectItem;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.j2ee.ws.mdds.adt.ADTEnvelopeSerializer;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.webservices.api.ArgType;
import oracle.sysman.emInternalSDK.webservices.api.ArrayArgType;
import oracle.sysman.emInternalSDK.webservices.api.ComplexArgType;
import oracle.sysman.emInternalSDK.webservices.api.EnumerationArgType;
import oracle.sysman.emInternalSDK.webservices.api.Header;
import oracle.sysman.emInternalSDK.webservices.api.OperationArgument;
import oracle.sysman.emInternalSDK.webservices.api.OperationInfo;
import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emInternalSDK.webservices.api.SimpleArgType;
import oracle.sysman.emInternalSDK.webservices.impl.OperationInfoImpl;
import oracle.sysman.emInternalSDK.webservices.stress.StressTestUtil;
import oracle.sysman.emInternalSDK.webservices.stress.ThreadResult;
import oracle.sysman.emInternalSDK.webservices.util.RESTMessageUtil;
import oracle.sysman.emInternalSDK.webservices.util.SoapMessageUtil;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.view.ViewUtil;
import oracle.sysman.emas.sdk.wsm.SOAPHeaderCallback;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.xml.jaxp.JXSAXTransformerFactory;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Target name and type are not kept here: both overrides read them from the owning service's test
 * model, so serviceName and its wsTestModel must be set before any target, domain or save call.
 */
public class PortName extends EMObject {
    /**
     * Poll interval in milliseconds; refresh restores it when results are reset, and
     * invokeStressTest restores it when a finished run left it at -1.
     */
    private static final int DEFAULT_POLL_INTERVAL = 3000;

    private static LoggerWrapper logger = LoggerWrapper.getLogger(PortName.class);

    private static final Logger s_log = Logger.getLogger(PortName.class,
            "oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentLogMsg");


    private static String WSSE_XSD = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    private static String WSU_XSD = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    private static String WSSE_USERNAME_PWD_CLEARTXT_XSD = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";
    private static String WSADDR_NS = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
    /**
     * Policy URI attached under the "security" category when a SOAP stress run uses WS-Security,
     * together with the security user name and password.
     */
    private static final String WSS_CLIENT_USERNAME_TOKEN_POLICY = "oracle/wss_username_token_client_policy";
    /**
     * Type name compared case-insensitively; refresh, assignEnumNodeId and setNodeEnumValue skip
     * nodes of this type, and both placeholder types built at the end of the class report it.
     */
    private static final String VOID_TYPE = "void";

    /**
     * Bundle loaded by buildFaultStr for the client locale.
     */
    private static String WS_BUNDLE = "oracle.sysman.emas.rsc.wsmgt.WSTestMsg";

    /**
     * Security type codes stored by saveTest as parameter 16; the first matching flag of
     * authenticate, wsSecurity and secPolicy picks BASICAUTH, WSSE or CUSTOM, and none of them
     * gives NONE.
     */
    private static String BASICAUTH = "BASICAUTH";

    private static String WSSE = "WSSE";

    private static String CUSTOM = "CUSTOM";

    private static String NONE = "NONE";

    /**
     * Shared formatter; getStressResults gives each result its own clone because SimpleDateFormat
     * keeps mutable parse state and must not be used by several threads at once.
     */
    private static DateFormat dateformat = new SimpleDateFormat("h:mm:ss a");


    /**
     * When the target type equals this value, saveTest stores the target name itself as the domain
     * instead of looking one up with getDomainName.
     */
    public static final String DOMAIN_FILTER = "weblogic_domain";

    /**
     * saveTest appends "_" and a random UUID, so each saved credential gets a distinct name such
     * as "SavedTest_" followed by the UUID text.
     */
    private static final String CREDENTIAL_NAME_PREFIX = "SavedTest";

    /**
     * Arguments for refresh(boolean): reset clears stress results and all timings, keep is used by
     * saveTest so the timings it is about to store survive the refresh.
     */
    private static final boolean RESET_TEST_RESULT = true;

    private static final boolean KEEP_TEST_RESULT = false;

    // Fields
    private ServiceName serviceName;
    /**
     * Passed with the service QName to invokeWithDispatch for both single and stress SOAP calls.
     */
    private QName portQName;
    /**
     * Local part of portQName, set by the constructors; setPortName can change it independently of
     * the QName.
     */
    private String portName; //for display convenience
    /**
     * Stays null with the three-argument constructor; it is handed to every dispatch call as
     * given.
     */
    private String inputWSDLURL = null;

    /**
     * Maps a complex argument name to its comma-joined child names; initArraysWithinArgs uses the
     * key alone to avoid descending into the same name twice, so it must be non-null before that
     * method runs.
     */
    public HashMap< String, String>  recursive = null;
    /**
     * Appended after every child name, so children "id" and "name" give "id,name," with a trailing
     * separator.
     */
    private String RECURSION_SEP = ","; //comma

    /**
     * Insertion order follows the WSDL, which lets init pick the first operation; keys are
     * operation names, so a repeated name replaces the earlier value while keeping the earlier
     * position.
     */
    private Map<String, OperationInfo> operationInfoMap = new LinkedHashMap<String, OperationInfo>();
    private OperationInfo selectedOperationInfo = null;
    private String selectedOperationNameStr = null;

    // the operations as dropdown list
    private Set<SelectItem> operationItemSet = new HashSet<SelectItem>();
    /**
     * Top-level argument types of the current request; rebuilt by updateOperationArguments,
     * syncOperationArgumentsWithRequest and, in text mode, by invokeOperation.
     */
    private ArrayList<ArgType> operationArguments = new ArrayList<ArgType>();
    /**
     * SOAP header argument types; replaced only when the operation reports a non-empty header
     * list, otherwise the previous entries remain.
     */
    private ArrayList<ArgType> headers = new ArrayList<ArgType>();

    /**
     * Return value types, rebuilt when an operation is selected and after each call that produced
     * a reply.
     */
    private ArrayList<ArgType> returnOperationArguments = new ArrayList<ArgType>();

    /**
     * Request text: regenerated from the argument tree by refresh in tree view, otherwise the text
     * the user supplied.
     */
    private String request = "";
    /**
     * Last SOAP reply; cleared at the start of every invokeOperation and left null by REST calls,
     * whose body is read from the operation instead.
     */
    private SOAPMessage response = null;

    /**
     * Custom security policy mode; it has no effect on a single call but selects the secPolicy
     * branch of a stress run and the CUSTOM code in saveTest.
     */
    private boolean secPolicy;

    /**
     * Set by a SOAP body fault, an HTTP error from a REST call, or buildFaultStr; faultStr then
     * holds the text shown for it.
     */
    private boolean fault = false;
    private String faultStr = null;

    /**
     * Credentials paired with secPolicy and recorded policies in stress runs, and saved as the
     * CUSTOM credential by saveTest.
     */
    private String policyUsername;
    private String policyPassword;

    /**
     * Basic authentication credentials, used only while authenticate is set, for single calls,
     * REST calls and stress runs.
     */
    private String userName;
    private String password;
    /**
     * Credentials sent with the username-token policy in a WS-Security stress run and saved under
     * WSSE.
     */
    private String securityUserName;
    private String securityPassword;

    /**
     * Policy URI attached under "security" when a stress run takes the secPolicy branch.
     */
    private String secPolicyURI;

    private boolean reliable;

    private boolean authenticate;
    /**
     * When set, a single SOAP call does not apply the basic credentials even if authenticate is
     * also set.
     */
    private boolean wsSecurity;

    /**
     * True: the request is built from the argument tree; false: arguments are parsed from the raw
     * request text.
     */
    private boolean requestTreeView = true;
    /**
     * Switched by invokeOperation: text view after a fault, otherwise the same view as the
     * request.
     */
    private boolean responseTreeView = false;

    private boolean wsaddr = false;

    /**
     * Set on every real change of operation; only the accessors reset it.
     */
    private boolean opChange = false;
    /**
     * Set after each completed single call.
     */
    private boolean respChange=true;
    /**
     * Set when a call produced neither a SOAP reply nor a successful REST result; return arguments
     * are then left as they were.
     */
    private boolean responseNull = false;

    // stress related fields
    private int pollInterval = DEFAULT_POLL_INTERVAL; //3 secs
    /**
     * Makes invokeOperation start a stress run instead of a single call.
     */
    private boolean stress;
    /**
     * Defaults give 5 threads of 10 calls, 50 calls in all, with 1000 ms between calls.
     */
    private int numThreads = 5;
    private int numLoopsPerThread = 10;
    private int delayInMilliSeconds = 1000; //1 seconds
    /**
     * Number of results counted so far; 1 after a single call, the drained result count during a
     * stress run.
     */
    private int numTests = 0;

    /**
     * Times in milliseconds; after a single call all three equal that call's duration.
     */
    private long maxTime = 0;
    private long minTime = 0;
    private long totalTime = 0;
    /**
     * Count of stress results that reported an error or a fault.
     */
    private long stressErrors = 0;

    /**
     * Cleared when a run starts and set again once getStressResults has collected every expected
     * result.
     */
    private boolean stressTestDone=true;
    private int pollcounter=0;

    //UI needs this flag to re-direct or advance display
    private boolean testExecuted=false;

    //what does the test execution indicate? Success or failure?
    private boolean testStatus=false;

    /**
     * Non-null only while a stress run still has results to collect.
     */
    StressTestUtil stressUtil;
    /**
     * Accumulates every drained ThreadResult until the next reset.
     */
    ArrayList<ThreadResult> resultList = new ArrayList<ThreadResult>();

    /**
     * Types on the current descent path of materializeTreeModelFully, used to detect a type nested
     * inside itself.
     */
    private HashSet <String> _parentsArgType = new HashSet<String>();
    private boolean hasRecursiveArgType = false; 
    /**
     * @return the hasRecursiveArgType
     */
    public boolean isHasRecursiveArgType() {
      return hasRecursiveArgType;
    }

    // Soap headers
    private String replyTo = null;

    // Saved tests
    private String testName = "";
    /**
     * Saved with the test as parameter 7.
     */
    private String description = "";

    // Trace related 
    private String conversationID = null;
    private String messageTraceURL = null;

    // Callback to use for adding custom soap headers.
    private SOAPHeaderCallback soapHeaderCallback = null;

    //Policy Attachments related
    private String polCat = null;
    /**
     * Pending halves of a policy pair; setPolCat and setPolURI attach the pair once both are
     * present and then clear both.
     */
    private String polURI = null;
    /**
     * Set once any policy has been attached; the recorded-policy branch of invokeStressTest
     * requires it.
     */
    private boolean usingPolicies = false;
    /**
     * One URI per category, filled by addPolicy only; read by invokeStressTest and saved by
     * saveTest.
     */
    private HashMap<String, String> policies = null;

    /**
     * Null and empty mean the same to invokeOperation, which then passes null; saveTest stores
     * null for both.
     */
    private Set<String> disabledPolicyCategories = null;
    /**
     * Kept so stress runs and saveTest can reuse the properties last handed to
     * addPolicyConfigProperties.
     */
    private Map<String, String> policyConfigProperties = null;

    //get data from OperationInfo
    private boolean soapPort = true;
    /**
     * Cached copies refreshed from the selected operation by their getters; the defaults apply
     * only while nothing is selected.
     */
    private boolean httpGet = true;

    /**
     * Copied from the test model by init and applied to the operation before every call.
     */
    private String httpProxyHost = null;
    private int httpProxyPort = 0;

    // Constructor
    public PortName(ParsedWSDL wsdl, ServiceName serviceName, QName portQName) throws SoapTestException, SOAPException {
        this.serviceName = serviceName;
        this.portQName = portQName;
        // With a null port QName, portName stays null and init is skipped, so no operations are
        // loaded and the proxy settings are not copied.
        if (portQName != null) {
            this.portName = portQName.getLocalPart();
            init(wsdl);
        }
    }

    /**
     * Same as the three-argument constructor but keeps the WSDL URL used for dispatch calls.
     */
    public PortName(ParsedWSDL wsdl, ServiceName serviceName, QName portQName, String wsdlURL) throws SoapTestException, SOAPException {
        this.serviceName = serviceName;
        this.portQName = portQName;
        this.inputWSDLURL = wsdlURL;

        if (portQName != null) {
            this.portName = portQName.getLocalPart();
            init(wsdl);
        }
    }

    /**
     * Loads the port's operations from the WSDL into the map and the dropdown set, then selects
     * the first one in the WSDL's declared order.
     * When the WSDL is null, both collections stay empty and nothing is selected.
     */
    void init(ParsedWSDL wsdl) throws SoapTestException, SOAPException {
        // Clearing first makes a repeated init replace the operations instead of appending to
        // them.
        operationInfoMap.clear();
        operationItemSet.clear();
        if (wsdl != null) {

            operationInfoMap.clear();

            // Reads serviceName.serviceQName, so a non-null WSDL needs a non-null service.
            Collection<OperationInfo> operationInfoCollection = wsdl.getOperations(serviceName.serviceQName, portQName);
            for (OperationInfo operationInfo : operationInfoCollection) {
                operationInfoMap.put(operationInfo.getOperationNameStr(), operationInfo);
                SelectItem operationItem = new SelectItem(operationInfo.getOperationNameStr(), operationInfo.getOperationNameStr());
                operationItemSet.add(operationItem);
            }

            if (!operationInfoMap.isEmpty()) {
                // Both calls reach the same operation; setSelectedOperationNameStr finds it again
                // by name and setSelectedOperationInfo returns early on the same name and
                // endpoint, so the arguments are built once.
                setSelectedOperationInfo(operationInfoMap.values().iterator().next());
                setSelectedOperationNameStr(selectedOperationInfo.getOperationNameStr());
            }
        }

        // The proxy is copied even when the WSDL is null, as long as the service and its model
        // exist.
        if (serviceName != null && serviceName.wsTestModel != null) {
            httpProxyHost = serviceName.wsTestModel.getHttpProxyHost();
            httpProxyPort = serviceName.wsTestModel.getHttpProxyPort();
        }
    }
    
    /**
     * Resets to null rather than an empty set; both are treated as "nothing disabled".
     */
    public void clearDisabledPolicies() { disabledPolicyCategories = null; }

    public void addDisabledPolicy(String policyName) {
        // The set is created on first use, and adding the same name twice keeps one entry.
        disabledPolicyCategories = (disabledPolicyCategories == null)? new HashSet<String>() : disabledPolicyCategories;
        disabledPolicyCategories.add(policyName);
    }

    /**
     * Asks the target manager for "farm" targets tied to this target and returns a name only when
     * exactly one is found; none, several, a null entry or any exception gives null.
     */
    public String getDomainName() {
        try {
            Collection<TargetInstance> targetInstances = TargetManager.getInstance().getAssociatedTargets(getTargetName(), getTargetType(), "farm");
            if (targetInstances == null || targetInstances.size() != 1)
                return null;
            Object arrayTarget[] = targetInstances.toArray();
            TargetInstance targetInstance = (TargetInstance) arrayTarget[0];
            if (targetInstance == null)
                return null;
            return (targetInstance.getName());

        }    catch (Exception e) {
            return null;
        }
    }
    @Override
    public String getTargetName() {
        return serviceName.wsTestModel.getTargetName();
    }


    @Override
    public String getTargetType() {
        return serviceName.wsTestModel.getTargetType();
    }

    /**
     * Stored on the service's test model rather than in this object, as is the value getAppName
     * reads.
     */
    public void setAppName(String newappName) {
        serviceName.wsTestModel.setInputAppName(newappName);
    }

    public String getAppName() {
        return (serviceName.wsTestModel.getInputAppName());
    }

    public void setPortName(String param) {
        this.portName = param;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortQName(QName param) {
        this.portQName = param;
    }

    public QName getPortQName() {
        return portQName;
    }

    public void setServiceName(ServiceName param) {
        this.serviceName = param;
    }

    /**
     * Attaches the policy to the selected operation, so one must be selected; when both values are
     * non-null it is also recorded in policies, where a later URI for the same category replaces
     * the earlier one. Pending setPolCat and setPolURI values are dropped before and after, even
     * when attaching fails.
     */
    public synchronized void addPolicy(String policyCat, String policyURI) throws SoapTestException {
        polCat = null;polURI=null;
        try {
            selectedOperationInfo.addPolicyReference(policyCat, policyURI);
            if (policyCat!=null && policyURI!=null)
            {
                if (policies==null){
                    policies = new HashMap<String,String>(5);
                }
                policies.put(policyCat,policyURI);
            }
            usingPolicies=true;
        }
        catch (SoapTestException ex){
            logger.error("Error while adding policies:"+policyCat+":"+policyURI+":",ex);
            throw ex;
        }
        finally
        {
            polCat=null; polURI=null;
        }
    }
    
    /**
     * The map is stored for stress runs and saveTest, but pushed to the operation only when it is
     * an OperationInfoImpl.
     */
    public synchronized void addPolicyConfigProperties(Map<String, String> policyConfigProperties) throws SoapTestException {
        try {
            this.policyConfigProperties = policyConfigProperties;
            if (selectedOperationInfo instanceof OperationInfoImpl ) {
                ((OperationInfoImpl)selectedOperationInfo).addPolicyConfigProperties(policyConfigProperties);
            }
        }
        catch (SoapTestException ex){
            throw ex;
        }
    }

    /**
     * Pairs with setPolURI: whichever value arrives second attaches the pair and clears both, so
     * setPolURI("u") then setPolCat("c") attaches ("c","u"). A null clears this half, and a failed
     * attach is ignored and keeps both values pending. Pairs attached this way are not added to
     * policies.
     */
    public synchronized void setPolCat(String newPolCat)
    {
        polCat=null;
        if (newPolCat != null){
            polCat = newPolCat;
            if (polURI!= null)
                try{
                selectedOperationInfo.addPolicyReference(polCat, polURI);
                usingPolicies=true;
                polCat=null;polURI=null;
            }
            catch(SoapTestException e)
            {
            }
        }
    }

    /**
     * Always null, so a bound field always shows empty while the pending value stays internal.
     */
    public String getPolCat() {		return null;	}	

    public synchronized void setPolURI(String newPolURI) 
    {
        polURI=null;
        if (newPolURI != null){
            polURI = newPolURI;
            if (polCat!=null)
                try{
                selectedOperationInfo.addPolicyReference(polCat, polURI);
                usingPolicies=true;
                polURI=null;polCat=null;
            }
            catch(SoapTestException e)
            {
            }
        }
    }
    /**
     * Always null, for the same reason as getPolCat.
     */
    public String getPolURI()
    {	return null;	}

    public ServiceName getServiceName() {
        return this.serviceName;
    }

    public void setConversationID(String newConversationID) {
        conversationID = newConversationID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setMessageTraceURL(String newMessageTraceURL) {
        messageTraceURL = newMessageTraceURL;
    }

    public String getMessageTraceURL() {
        return messageTraceURL;
    }

    public void setSoapHeaderCallback(SOAPHeaderCallback newSoapHeaderCallback) {
        soapHeaderCallback = newSoapHeaderCallback;
    }

    public SOAPHeaderCallback getSoapHeaderCallback() {
        return soapHeaderCallback;
    }


    public String getSelectedOperationNameStr() {
        return selectedOperationNameStr;
    }

    /**
     * Selects the first operation with the given name; the name is stored even when nothing
     * matches, and the previous operation then stays selected, so name and operation can differ.
     */
    public void setSelectedOperationNameStr(String operationNameStr) throws SoapTestException, SOAPException
    {
        if (!operationInfoMap.isEmpty()) {
            for (Iterator iterator = operationInfoMap.values().iterator(); iterator.hasNext(); ) {
                OperationInfo operationInfo = (OperationInfo)iterator.next();
                if (operationInfo.getOperationNameStr().equals(operationNameStr)) {
                    setSelectedOperationInfo(operationInfo);
                    break;
                }
            }
        }
        selectedOperationNameStr = operationNameStr;

    }

    /**
     * Returns early when the new operation has the same name and endpoint as the current one,
     * which keeps arguments already edited. Otherwise it stores the operation first, because
     * updateOperationArguments and updateReturnOperationArguments read the field, and rebuilds
     * both lists from the operation's own arguments. A null operation clears the selection without
     * rebuilding. Any failure is wrapped in SoapTestException.
     */
    public void setSelectedOperationInfo(OperationInfo selectedOperationInfo) throws SoapTestException {
        try {
        if (this.selectedOperationInfo != null && selectedOperationInfo != null) {
            if (this.selectedOperationInfo.getOperationNameStr().equals(selectedOperationInfo.getOperationNameStr())) {
                if (this.selectedOperationInfo.getEndpointURL().equals(selectedOperationInfo.getEndpointURL())) {
                    return;
                }
            }
        }
            this.selectedOperationInfo = selectedOperationInfo;
            opChange = true;

            if (selectedOperationInfo != null) {
                updateOperationArguments(false);
                updateReturnOperationArguments();

              // recursive becomes a fresh empty map when at least one argument is non-null; with
              // no arguments it keeps its previous value, which may be null.
              for(ArgType arg:operationArguments)
              {
                if (arg!=null)
                recursive = new HashMap<String, String>();                
              }

                // Only in console mode with an oracle_soa_composite target is the endpoint host
                // replaced by an IP address; a failure there is only logged at debug level.
                if (EMServletUtil.isC9ConsoleMode() && this.getTargetType() != null && this.getTargetType().equals(
                        "oracle_soa_composite"))
                      updateEndpointURLwithIPAddress();
            }
            hasRecursiveArgType = false;

        } catch (Exception ex) {
            throw new SoapTestException(ex);    
        }
    }

  /**
   * Concatenates child names, each followed by the separator: children "id" and "name" give
   * "id,name,", and no children give "".
   */
  private String getRecursivePreventionChildName(ComplexArgType arg)
    throws SoapTestException {
    ArrayList<ArgType> children = null;
    String ret = "";
    children = arg.getAllChildElements();
    children = (children == null) ? new ArrayList<ArgType>() : children;
    
    for (ArgType child : children) {
      ret += child.getName() + RECURSION_SEP;
    }
    
    return ret;
  }
  
  /**
   * Walks an argument tree so that every array gets at least one element: a size below 1 is raised
   * to 1 before its elements are read. Complex nodes are recorded in recursive by name, and a name
   * already present is not descended again, which stops the walk on self-nesting types but also
   * skips a second, different node with the same name.
   */
  private void initArraysWithinArgs(ArgType arg) throws SoapTestException{
    ComplexArgType cmplx = null;
    ArrayArgType arr = null;
    ArgType[] children = null; //for ARRAYS
    
    if (arg.isComplex()) {
      cmplx = (ComplexArgType)arg;
      String key = cmplx.getName();
      if (recursive.containsKey(key))
        return;
      String value = getRecursivePreventionChildName(cmplx); 
      recursive.put(key,value);
      ArrayList<ArgType> children2 = cmplx.getAllChildElements();
      children2 =  (children2 == null) ? new ArrayList<ArgType>() : children2;
      for (ArgType child : children2) {
          if (child != null)
              initArraysWithinArgs(child);
        }
    }
    else if (arg.isArray()) {
      arr = (ArrayArgType)arg;
      if (arr.getArraySize() < 1) {
        arr.setArraySize(1);
      }
      
      children = arr.getArrayElements();
      if (children != null) {
        for (ArgType child : children)
          initArraysWithinArgs(child);
      }
    }
  } //end initArraysWithinArgs
  

    /**
     * Rewrites the endpoint through WSTestUtil; a null result is turned into an exception so it
     * follows the same path as any other failure, which leaves the endpoint unchanged and is only
     * logged at debug level.
     */
    private void updateEndpointURLwithIPAddress() {

        try {
            String newEndpointURL =
                WSTestUtil.updateURLwithIPAddress(getEndPointURL(), getTargetName(), getTargetType());
            if (newEndpointURL == null) {
                throw new Exception("EM-00459");
            }
            setEndPointURL(newEndpointURL);
        } catch (Exception ex) {
            if (logger.isDebugEnabled()) {
                logger.debug(ex);
            }
        }
    }

    public OperationInfo getSelectedOperationInfo() {
        return selectedOperationInfo;
    }

    public void setOperationInfoMap(Map<String, OperationInfo> param) {
        this.operationInfoMap = param;
    }

    public Map<String, OperationInfo> getOperationInfoMap() {
        return operationInfoMap;
    }

    public Set<SelectItem> getOperationItemSet() {
        return operationItemSet;
    }

    public void setOperationItemSet(Set<SelectItem> operationItemSet) {
        this.operationItemSet = operationItemSet;
    }

    /**
     * Both endpoint accessors work on the selected operation, which must not be null.
     */
    public String getEndPointURL() throws SoapTestException {
        return (selectedOperationInfo.getEndpointURL());
    }

    public void setEndPointURL(String endPointURL) {
        selectedOperationInfo.setEndpointURL(endPointURL);
    }

    /**
     * The flag is assigned last, so the calls here still see the old value: moving from text to
     * tree view with exactly one non-enum simple argument re-parses the request text into the
     * argument list, and refresh then skips rebuilding the request and only resets stored test
     * results.
     */
    public void setRequestTreeView(boolean newrequestTreeView) throws SoapTestException {
        if(requestTreeView==false && newrequestTreeView==true && selectedOperationInfo != null){
            ArrayList<OperationArgument> arguments = selectedOperationInfo.getCurrentOperationArguments();
            if(arguments!=null && arguments.size()==1 && !(arguments.get(0).getArgumentType() instanceof EnumerationArgType)&& arguments.get(0).getArgumentType() instanceof SimpleArgType){ 
                try{
                    updateOperationArguments(false);
                }catch(Exception ex){
                    throw new SoapTestException(ex);
                }
            }
        }
        refresh();
        requestTreeView = newrequestTreeView;
    }
    
    /**
     * Changes the flag alone, without the re-parse or result reset done by setRequestTreeView.
     */
    public void setReqTreeView(boolean newrequestTreeView)
    {
        requestTreeView = newrequestTreeView;
    }
    
    public boolean isRequestTreeView() {
        return requestTreeView;
    }

    public void setResponseTreeView(boolean newresponseTreeView) {
        responseTreeView = newresponseTreeView;
    }

    public boolean isResponseTreeView() {
        return responseTreeView;
    }

    /**
     * In text mode the new text is parsed into operationArguments at once; in tree view it is
     * overwritten by the next refresh.
     */
    public void setRequest(String request) throws SoapTestException, SOAPException {
        this.request = request;
        if(request!=null && !isRequestTreeView())
            updateOperationArguments(false);

    }

    /**
     * The stored text passes through ADTEnvelopeSerializer.expandEmptyTags on every read; the
     * field itself is not changed.
     */
    public String getRequest() throws SOAPException, SoapTestException {

        if (request == null) {
            return null;
        }
        
        String serializedMessage = ADTEnvelopeSerializer.expandEmptyTags(request);
        return serializedMessage;
    }

    /**
     * SOAP ports return the formatted reply, or null when there is none or serialization throws;
     * REST ports return the operation's HTTP error message after a fault, otherwise its response
     * message. An operation must be selected.
     */
    public String getResponse() throws SOAPException, SoapTestException {
        if (selectedOperationInfo.isSOAPPort()) {

            if (response != null) {
                try {
                    return convertSOAPMessageToString(response, true);
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            try {
                if (fault) {
                    return selectedOperationInfo.getHttpErrorMessage();
                } else {
                    return selectedOperationInfo.getHttpResponseMessage();
                }
            } catch (Exception ex) {
                throw new SoapTestException(ex);
            }
        }
    }

    /**
     * Length in characters of getResponse, or 0 when it is null or throws.
     */
    public int getResponseLength() throws SOAPException {
        int ret = 0;
        try {
            String tmp = getResponse();
            
            if (tmp != null)
                ret = tmp.length();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        return ret;
    }

    public String invokeOperation() throws SoapTestException, SOAPException {
        
        // Per-call state is reset before anything can throw, so after a failure fault and status
        // describe this attempt; testExecuted is set even when the call fails.
        String requestStr=null;
        String ret = "";
        response = null;
        fault = false;
        faultStr=null;
        testExecuted=true; 
        testStatus=false; 
        responseNull=false;
        Set<String> disabledPolicies = null;
        
        // An empty set is passed on as null, so "nothing disabled" reaches the dispatch the same
        // way whether the set was emptied or never created.
        if (disabledPolicyCategories != null && disabledPolicyCategories.isEmpty())
            disabledPolicies = null;
        else disabledPolicies = disabledPolicyCategories;
        
        try {
            // The proxy goes onto the operation before the branch, so stress and single calls both
            // start from it.
            if(selectedOperationInfo != null){
                selectedOperationInfo.setProxyInfo(httpProxyHost, httpProxyPort);
            }
            // A stress run returns its own outcome and skips the single-call bookkeeping below;
            // its timings come later from getStressResults.
            if (stress) {
                ret = invokeStressTest();
            } else {
                // refresh clears earlier stress results and timings and, in tree view, rebuilds
                // the request text; clearing the auth context stops credentials from a previous
                // call carrying over.
                refresh();            
                selectedOperationInfo.setAuthContext(null, null);

                // In text mode the request is parsed into arguments again, with enum nodes
                // numbered from 0 so setEnumValue can find them.
                if (!requestTreeView) {
                    ArrayList<OperationArgument> operationArgumentList = selectedOperationInfo.getParamsFromRequestMessage(request);
                    operationArguments.clear();
                    int id = 0;
                    if (operationArgumentList != null) {
                        for (OperationArgument arg:operationArgumentList) {
                            ArgType argType = arg.getArgumentType();
                            id = assignEnumNodeId(argType, id);
                            operationArguments.add(argType);
                        }
                    }
                }
                
                // A header callback can add a conversation header matching the operation's SOAP
                // version; a null element adds nothing.
                if (selectedOperationInfo.isSOAPPort() ) {
                    if( soapHeaderCallback != null) {
                        SOAPHeaderElement soapHeaderElement = soapHeaderCallback.addConversationHeader(selectedOperationInfo.getSoapVersion());                    
                        if( soapHeaderElement != null) {
                            selectedOperationInfo.addHeaderElement( soapHeaderElement );
                        }
                    }        
                }
                               
                // Basic credentials apply only when WS-Security is off; the secPolicy case adds
                // nothing at this point.
                if (!wsSecurity) {
                    if (authenticate) {
                        selectedOperationInfo.setAuthContext(userName, password);
                    } else if (secPolicy) {
                        //Do nothing.
                    }
                }

                boolean soapOp = selectedOperationInfo.isSOAPPort();
                boolean restOpOK=false;
                
                // replyTo is applied only when it has non-blank text and the operation is an
                // OperationInfoImpl.
                if (selectedOperationInfo instanceof OperationInfoImpl){
                    if (replyTo != null && replyTo.trim().length()>0)
                        ((OperationInfoImpl)selectedOperationInfo).setReplyTo(replyTo);
                }
                
                // Wall-clock milliseconds around the call alone; the duration lands in minTime and
                // is copied to maxTime and totalTime with numTests 1, so a 120 ms call shows 120
                // as min, max and average.
                long before = System.currentTimeMillis();
                if (soapOp) {
                    response = selectedOperationInfo.invokeWithDispatch(inputWSDLURL, serviceName.getServiceQName(), portQName, disabledPolicies);
                } else {
                    // A REST call without basic auth goes with no credentials; in tree view the
                    // operation builds the message, otherwise the raw request text is sent.
                    if(!authenticate)
                        selectedOperationInfo.setAuthContext(null, null);
                    String msg = (requestTreeView) ? null : request;
                    restOpOK = selectedOperationInfo.invokeRESTOperation(msg);
                }
                long after = System.currentTimeMillis();
                minTime = (after-before);                
                // For SOAP restOpOK stays false, so only a null response counts; for REST only a
                // failed call with no response does. Either way return arguments are not rebuilt
                // then.
                if ((!restOpOK) && (response == null)) {
                    responseNull=true;
                }
                else
                    updateReturnOperationArguments();
                
                // A SOAP body fault, or an HTTP error after a successful REST call, sets fault,
                // keeps the fault text and shows the response as text; otherwise the test passes
                // and the response view follows the request view.
                if(soapOp) {
                    requestStr = selectedOperationInfo.getSOAPMessage().getSOAPPart().getEnvelope().toString();
                    logger.debug("The request string used:\n"+requestStr+"\n");
                    if ( (response != null) && response.getSOAPBody().hasFault()) {
                        fault = true;
                        faultStr = response.getSOAPPart().getEnvelope().toString();
                        testStatus=false;                
                        setResponseTreeView(false);
                    } else{
                        testStatus=true;                
                        setResponseTreeView(isRequestTreeView());
                    }
                } else {
                    if( restOpOK && selectedOperationInfo.isHttpError()){
                        fault = true;
                        faultStr = selectedOperationInfo.getHttpErrorMessage();
                        testStatus=false;                                        
                        setResponseTreeView(false);
                    }else {
                        testStatus=true;                
                        setResponseTreeView(isRequestTreeView());
                    }
                }

                // These assignments run only when the call did not throw.
                maxTime = minTime;
                totalTime = minTime;
                numTests = 1;
                setRespChange(true);
                // Outcome string returned to the page after a single call.
                ret = "webservicetestresponse";
            }
        } catch (SoapTestException ex) {
            // buildFaultStr fills faultStr from the cause before the exception is rethrown; other
            // exceptions are wrapped with no fault text set.
            testStatus=false;
            buildFaultStr(ex);
            throw ex;
        } catch (Exception ex) {
            testStatus=false;
            throw new SoapTestException(ex);
        }

        return ret;
    }

    /**
     * Starts from the exception message; for a SoapTestException whose cause is a
     * SOAPFaultException it prints the fault element as XML, parsing the fault's string form when
     * it is not already an XMLElement. If that fails, the first fault reason text plus a newline
     * is used, then the cause's message. fault is set in every case that returns.
     */
    private void buildFaultStr(Throwable ex) {
        XMLElement x = null;
        String text = null;
        String retVal = (ex != null)?ex.getMessage():null;

        Locale loc = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(WS_BUNDLE, loc);
        // The title itself is not kept, but a missing bundle or key throws
        // MissingResourceException here, before fault or faultStr are set.
        rb.getString("WSCALL_ERROR_TITLE");

        try {
            if (ex != null && ex instanceof SoapTestException) {
                // ex now refers to the cause, so the fallback in the catch below works on the
                // cause as well.
                ex = ex.getCause();
                if (ex != null && ex instanceof SOAPFaultException) {                    
                    SOAPFaultException sfe = (SOAPFaultException)ex;
                    SOAPFault sf = sfe.getFault();
                    if (sf instanceof XMLElement){
                        x = (XMLElement) sf;
                    }
                    else{
                        String str = sf.toString();                    
                        DOMParser parser = new DOMParser();                        
                        parser.parse(new StringReader(str));
                        XMLDocument doc = parser.getDocument();
                        x = (XMLElement) doc.getDocumentElement();
                    }
                    if (x!=null){
                        StringWriter sw = new StringWriter();
                        x.print(sw);
                        retVal = sw.toString();
                    }
                }
            }
        }
        catch(Exception e){
            // Only the first reason text is taken; an empty iterator gives an empty string.
            try{
                if (ex != null && ex instanceof SOAPFaultException) {
                    // fall back to the fault reason text
                    Iterator itr = ((SOAPFaultException)ex).getFault().getFaultReasonTexts() ;
                    StringBuilder faults = new StringBuilder();                    
                    text = null;
                    if (itr!=null && itr.hasNext()){
                        text = (String) itr.next();
                        if (text!=null) {
                            faults.append(text);
                            faults.append("\n");
                        }
                    }
                    retVal = faults.toString();
                }
            }
            catch(Exception e1){
                retVal = ex.getMessage();
            }
        }

        this.fault = true;
        this.faultStr = retVal; 
    }

    /**
     * Builds the tree model from the return list, using "allChildElements" as the child property.
     */
    public Object getReturnOperationArguments() {
        return ViewUtil.getTreeModel(returnOperationArguments,"allChildElements");
    }
    
    public ArrayList<ArgType> getReturnOperationArgumentsAsTypes(){
        return returnOperationArguments;
    }

    public ArrayList<ArgType> getOperationArgumentsAsTypes(){
        return operationArguments;
    }

    /**
     * An empty list gets the placeholder void argument so the tree always has a root; it stays in
     * the list until the next rebuild. The tree is walked in full first so children load now and
     * self-nesting types are flagged.
     */
    public Object getOperationArguments() throws SoapTestException {
        if (operationArguments.size() < 1)
            operationArguments.add(this.getComplexArgType());

        // materialize all the children to prevent lazy loading of child elements.
        _parentsArgType.clear();
        // The path set is cleared above so a walk left over from an earlier call cannot mark types
        // as recursive.
        materializeTreeModelFully(operationArguments);
        return ViewUtil.getTreeModel(operationArguments, "allChildElements");
    }

    
    /**
     * Depth-first walk: a type is on the path only while its children are visited, so the same
     * type in sibling branches is fine, but a type met inside its own subtree is not descended
     * again and sets hasRecursiveArgType. A null child list ends that branch.
     */
    private void materializeTreeModelFully(List<ArgType> operationArguments) throws SoapTestException {
        int listSize = 0;
        if (operationArguments != null) {

            listSize = operationArguments.size();
            if ( listSize > 0) {
                for (ArgType opArg : operationArguments) {
                    if (!(_parentsArgType.contains(opArg.getType()))) {
                        _parentsArgType.add(opArg.getType());
                        materializeTreeModelFully(opArg.getAllChildElements());
                        _parentsArgType.remove(opArg.getType());
                    } else {
                        hasRecursiveArgType=true;
                        continue;
                    }
                }
            }
        }
    }

    public void setUserName(String newuserName) {
        userName = newuserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String newpassword) {
        password = newpassword;
    }

    public String getPassword() {
        return password;
    }

    public void setSecurityUserName(String newuserName) {
        securityUserName = newuserName;
    }

    public String getSecurityUserName() {
        return securityUserName;
    }

    public void setSecurityPassword(String newpassword) {
        securityPassword = newpassword;
    }

    public String getSecurityPassword() {
        return securityPassword;
    }


    public void refresh() throws SoapTestException {
        refresh(RESET_TEST_RESULT);
    }

    //The parameter resetTestResult tells us whether to clear the back end
    //test results or not
    public void refresh(boolean resetTestResult) throws SoapTestException {
        try {
            // In tree view the operation's arguments are refreshed, then the current arguments are
            // pushed back: unless there is exactly one non-enum simple argument, complex ones are
            // reinitialised and simple ones rewritten first. Complex arguments are reinitialised
            // again and the request text is rebuilt, as formatted SOAP or through RESTMessageUtil.
            // Any failure is wrapped in SoapTestException.
            if (requestTreeView) {
                if (selectedOperationInfo != null)
                selectedOperationInfo.refreshOperationArguments();

                if (selectedOperationInfo != null) {
                    ArrayList<OperationArgument> arguments = selectedOperationInfo.getCurrentOperationArguments();
                    arguments = arguments==null?new ArrayList<OperationArgument>():arguments;
                    
                    if(arguments==null || arguments.size()!=1 || (arguments.get(0).getArgumentType() instanceof EnumerationArgType) || !(arguments.get(0).getArgumentType() instanceof SimpleArgType)){
                        ArrayList<ArgType> args = getOperationArgumentsAsTypes();
                        for (ArgType arg:args) {
                            // Void arguments, the placeholder among them, are skipped before any
                            // cast or reinit.
                            if (VOID_TYPE.equalsIgnoreCase(arg.getType())) continue;

                            if (arg!= null && arg instanceof ComplexArgType)                                
                                ((ComplexArgType)arg).reinit();
                            else if (arg != null)
                                touchAllSimpleTypes(arg);
                        }
                        selectedOperationInfo.setArguments(arguments);
                    } else {
                        selectedOperationInfo.setArguments(arguments);
                    }
                    // A second reinit pass over the operation's own list covers both branches
                    // above.
                    for(OperationArgument argument:arguments) {
                        ArgType arg = argument.getArgumentType();
                        if (arg!= null && arg instanceof ComplexArgType) {
                            ((ComplexArgType)arg).reinit();
                        }
                    }
                    
                    if (selectedOperationInfo.isSOAPPort()) {
                    
                    SOAPMessage msg = selectedOperationInfo.getSOAPMessage();
                    request = convertSOAPMessageToString(msg, true);
                    } else {
                        request = RESTMessageUtil.getMessage(selectedOperationInfo);
                    }
                }
            }
            // Reset leaves stressTestDone and stressErrors untouched; clearStressResults clears
            // those.
            if(resetTestResult) {
                resultList.clear();
                stressUtil = null;
                numTests = 0;
                maxTime = 0;
                minTime = 0;
                totalTime = 0;
                pollInterval = DEFAULT_POLL_INTERVAL;
            }
        } catch (Exception ex) {
            throw new SoapTestException(ex);
        }
    }

    /**
     * Returns the argument itself when it is simple, after rewriting its value to itself;
     * otherwise it searches the children, and the last child's result is the one returned.
     */
    private SimpleArgType getSimpleArgTypeFromarguments(ArgType arg) throws Exception
    {
        SimpleArgType ret = null;
        
        if (arg instanceof SimpleArgType) {
            ret = (SimpleArgType) arg;
            ret.setValue(ret.getValue());
        }
        if (ret == null) {
            ArrayList<ArgType> children = arg.getAllChildElements();            
            children = (children == null) ? new ArrayList<ArgType>() : children;

            for (ArgType child : children) {
              ret = getSimpleArgTypeFromarguments(child);
            }
        }
    
        return ret;
    }
    
    /**
     * Rewrites each simple value to its current value; complex nodes not yet initialised are not
     * expanded, so their children are not loaded by this walk.
     */
    private void touchAllSimpleTypes(ArgType arg) throws SoapTestException
    {
        if (arg==null) return;

        if (arg instanceof SimpleArgType) {
            arg.setValue(arg.getValue());
            return;
        }

        if (arg.isComplex() && !(((ComplexArgType) arg).isInitDone()))           
            return;
        
        ArrayList<ArgType> args = arg.getAllChildElements();
        if (args==null)
            return;
        
        for(ArgType x:args)
            touchAllSimpleTypes(x);
    }

    /**
     * Called only with an operation selected; a null return list leaves the list empty.
     */
    private void updateReturnOperationArguments() throws SoapTestException {
        returnOperationArguments.clear();
        ArrayList<OperationArgument> returnOperationArgumentList = selectedOperationInfo.getReturnValues();
        if (returnOperationArgumentList != null) {
            for (OperationArgument arg:returnOperationArgumentList) {
                returnOperationArguments.add(arg.getArgumentType());
            }
        }
    }

    /**
     * The source depends on the view: in tree view the operation's current arguments when
     * useCurrent is set, else its default ones; in text mode arguments parsed from the request
     * text. Headers are copied and set back on the operation by position. Enum nodes are numbered
     * from 0 and the list is pushed back to the operation. Nothing happens without a selected
     * operation.
     */
    public void updateOperationArguments(boolean useCurrent) throws SoapTestException, SOAPException {
        if (selectedOperationInfo == null)
            return;
        ArrayList<OperationArgument> operationArgumentList = null;
        if (requestTreeView) {
            if (useCurrent)
                operationArgumentList = selectedOperationInfo.getCurrentOperationArguments();
            else
                operationArgumentList = selectedOperationInfo.getOperationArguments();
        }
        else {
            operationArgumentList = selectedOperationInfo.getParamsFromRequestMessage(request);
        }
        ArrayList<OperationArgument> headerList =null;

        if(isSoapPort() && selectedOperationInfo instanceof OperationInfoImpl){            
            headerList = ((OperationInfoImpl)selectedOperationInfo).getHeaderArguments();

            // An empty or missing header list leaves the previous headers in place.
            if(headerList!=null && !headerList.isEmpty()){
                headers.clear();
                int i=0;
                for (OperationArgument arg: headerList) {
                    ArgType argType = arg.getArgumentType();
                    headers.add(argType);
                    ((OperationInfoImpl)selectedOperationInfo).setHeader(argType, i);
                    i++;
                }
            }
        }

        operationArguments.clear();        
        int id = 0;
        if (operationArgumentList != null) {
            for (OperationArgument arg:operationArgumentList) {
                ArgType argType = arg.getArgumentType();
                id = assignEnumNodeId(argType, id);
                operationArguments.add(argType);
            }
        }

        // The operation receives the same list the view now shows, so later edits on either side
        // affect the same argument objects.
        selectedOperationInfo.setArguments(operationArgumentList);
    }

    /**
     * Always parses the request text, whatever the view; on SOAP ports it casts the operation to
     * OperationInfoImpl and each header argument to Header. An operation must be selected.
     */
    public void syncOperationArgumentsWithRequest() throws SoapTestException {
      
        ArrayList<OperationArgument> operationArgumentList = null;

        ArrayList<OperationArgument> headerList = null;

            operationArgumentList = selectedOperationInfo.getParamsFromRequestMessage(request);
            if (isSoapPort()) {
                 headerList = ((OperationInfoImpl)selectedOperationInfo).getHeaderArguments();

                 if(headerList!=null && !headerList.isEmpty()){
                     headers.clear();
                     int i=0;
                     for (OperationArgument arg: headerList) {
                        ArgType argType = arg.getArgumentType();
                        headers.add(argType);
                        selectedOperationInfo.setHeader((Header)argType,i);
                        i++;
                    }
                 }
            }

        operationArguments.clear();        
        int id = 0;
        if (operationArgumentList != null) {
            for (OperationArgument arg:operationArgumentList) {
                ArgType argType = arg.getArgumentType();
                id = assignEnumNodeId(argType, id);
                operationArguments.add(argType);
            }
        }

        selectedOperationInfo.setArguments(operationArgumentList);
    }
    
        
    
    /**
     * Numbers enum nodes that have no id yet in depth-first order as "enum_0", "enum_1" and so on,
     * and returns the next free number. Nodes that already have an id keep it and use no number.
     * With a top-level enum and an initialised complex argument holding one enum, ids "enum_0" and
     * "enum_1" are given and 2 is returned.
     */
    private int assignEnumNodeId(ArgType argType, int id) throws SoapTestException {
        if (argType.isEnum() && argType.getNodeId()==null) {
            argType.setNodeId("enum_" + id);
            id++;
        }
        
        if(!argType.isComplex())
        {
             ArrayList<ArgType> children = argType.getAllChildElements();
            if(children != null && !children.isEmpty()) {
                for (int i = 0; i < children.size(); i++) {                
                    id = assignEnumNodeId(children.get(i), id);
                }
            }
        } else if (argType instanceof ComplexArgType && !VOID_TYPE.equalsIgnoreCase(argType.getType())){
            ComplexArgType cmplx = (ComplexArgType)argType;
            // Children of a complex node are visited only once it is initialised, so this walk
            // does not force lazy loading.
            if (cmplx.isInitDone()) {
            ArrayList<ArgType> children = argType.getAllChildElements();
            if(children != null && !children.isEmpty()) {
                for (int i = 0; i < children.size(); i++) {                
                    id = assignEnumNodeId(children.get(i), id);
                }
            }
          }
        }

        return id;
    }

    /**
     * When the only argument is a top-level enum, the list is first rebuilt from the operation's
     * defaults; then the first node with the given id gets the member chosen by value.
     */
    public void setEnumValue(String id, String value) throws SoapTestException
    {
        try{
            if(operationArguments!=null && operationArguments.size()==1 && operationArguments.get(0) instanceof EnumerationArgType){
              updateOperationArguments(false);
            }
        }catch(Exception ex){
            throw new SoapTestException(ex);
        }
        if(operationArguments!=null){
            for (int i = 0; i < operationArguments.size(); i++) {
                ArgType argType = operationArguments.get(i);
                if (setNodeEnumValue(argType, id, value))
                    break;
            }
        }
    }

    /**
     * Searches depth-first for the node whose id equals the given one, so every node visited must
     * have a non-null id; the match is cast to EnumerationArgType. Complex children are searched
     * only when initialised, and void nodes are skipped.
     */
    private boolean setNodeEnumValue(ArgType argType, String id, String value) throws SoapTestException
    {
        if(argType.getNodeId().equals(id)){
            // The value string is parsed with Integer.valueOf and passed to getEnumMemberValue; a
            // non-numeric value throws NumberFormatException.
            argType.setValue(((EnumerationArgType)argType).getEnumMemberValue(Integer.valueOf(value)));
            // A top-level enum has no parent, so the operation's current arguments are pushed back
            // to it to take the new value.
            if(argType.getParent()==null)//the parent of top EnumerationArgType is null
                selectedOperationInfo.setArguments(selectedOperationInfo.getCurrentOperationArguments());              
            return true;
        }
        if (!argType.isComplex()){
            ArrayList<ArgType> children = argType.getAllChildElements();
            if(children != null && !children.isEmpty()) {
                ArgType child = null;
                for (int i = 0; i < children.size(); i++) {                
                    child = children.get(i);
                    if(child != null && setNodeEnumValue(child, id, value)){
                        return true;
                    }
                }
            }
        } else if (argType instanceof ComplexArgType && !VOID_TYPE.equalsIgnoreCase(argType.getType())){
            ComplexArgType cmplx = (ComplexArgType)argType;
            if (cmplx.isInitDone()) {
                ArrayList<ArgType> children = argType.getAllChildElements();
                if(children != null && !children.isEmpty()) {
                    ArgType child = null;
                    for (int i = 0; i < children.size(); i++) {                
                        child = children.get(i);
                        if(child != null && setNodeEnumValue(child, id, value)){
                            return true;
                        }
                    }
                }
            }
        }
        
        return false;
    }
    
    
    public void setNumThreads(int newnumThreads) {
        this.numThreads = newnumThreads;
    }

    public int getNumThreads() {
        return numThreads;
    }

    public void setNumLoopsPerThread(int newnumLoopsPerThread) {
        this.numLoopsPerThread = newnumLoopsPerThread;
    }

    public int getNumLoopsPerThread() {
        return numLoopsPerThread;
    }

    /**
     * Threads times loops, 50 with the defaults; getStressResults waits for exactly this many
     * results.
     */
    public int getTotalTestsCount() {
        return numLoopsPerThread*numThreads;
    }
    
    public void setDelayInMilliSeconds(int newdelayInMilliSeconds) {
        this.delayInMilliSeconds = newdelayInMilliSeconds;
    }

    public int getDelayInMilliSeconds() {
        return delayInMilliSeconds;
    }

    /**
     * Setting stressTestDone to false keeps polling going until getStressResults has seen every
     * result.
     */
    public void clearStressResults() {
        if (resultList != null)
            resultList.clear();
        stressUtil = null;
        stressTestDone=false;
        pollcounter=0;

        numTests = 0;
        maxTime=0;
        minTime=0;
        totalTime=0;
        stressErrors = 0;
    }

    
    /**
     * The message comes from the operation in tree view, otherwise the raw request text; the
     * operation's REST GET flag goes to StressTestUtil, and credentials are sent only while
     * authenticate is set.
     */
    private String invokeRESTStressTest() throws SoapTestException{
        String requestMsg = request;
        if(requestTreeView){
            requestMsg = RESTMessageUtil.getMessage(selectedOperationInfo);
        }

        stressUtil = new StressTestUtil(requestMsg, selectedOperationInfo.isRESTGet());

        stressUtil.setTestParams(numThreads, numLoopsPerThread, delayInMilliSeconds);
        try {
            if(authenticate){
                stressUtil.invoke(selectedOperationInfo.getEndpointURL(), userName, password);
            }else{
                stressUtil.invoke(selectedOperationInfo.getEndpointURL(), null, null);
            }
            return ("stress");
        } catch (Exception ex) {
            throw new SoapTestException(ex);
        }
    }


    public String invokeStressTest() throws SoapTestException, SOAPException {
        clearStressResults();
        // -1 is what getStressResults leaves after a finished run.
        if (pollInterval == -1) {
            pollInterval = DEFAULT_POLL_INTERVAL; //3 secs
        }

        if (!isSoapPort()) return invokeRESTStressTest();
        
        // The SOAP message is taken from the operation in tree view, otherwise built from the raw
        // text as SOAP 1.2 when the operation's version is 2.
        if (requestTreeView){
            stressUtil = new StressTestUtil(selectedOperationInfo.getSOAPMessage());
        } else {
            SOAPMessage requestMsg =
                SoapMessageUtil.createSoapMessage(request, isSoap12());
            stressUtil = new StressTestUtil(requestMsg);
        }

        stressUtil.setTestParams(numThreads, numLoopsPerThread, delayInMilliSeconds);
        try {
            // Branches are tried in order: basic auth without a proxy, WS-Security with the
            // username-token policy and the proxy, the secPolicy URI with policy credentials, the
            // recorded policies, and finally a plain dispatch with no policies. SOAP version 2 is
            // passed as true in each.
            if (authenticate) {
                stressUtil.invoke(userName, password, null, 0, getEndPointURL(),(selectedOperationInfo.getSoapVersion()==2)); 
            } else if (wsSecurity) {
                ArrayList<String> policyCategories = new ArrayList<String>(1);
                ArrayList<String> policyURIs = new ArrayList<String>(1);
                policyCategories.add(0, "security");
                policyURIs.add(0, WSS_CLIENT_USERNAME_TOKEN_POLICY);
                stressUtil.invokeWithDispatch(this.inputWSDLURL, serviceName.getServiceQName(), portQName,
                                              policyCategories, policyURIs, disabledPolicyCategories, policyConfigProperties, 
                                              securityUserName, securityPassword, 
                                              httpProxyHost, httpProxyPort, getEndPointURL(),(selectedOperationInfo.getSoapVersion()==2));
            } else if (secPolicy) {
                ArrayList<String> policyCategories = new ArrayList<String>(1);
                ArrayList<String> policyURIs = new ArrayList<String>(1);
                policyCategories.add(0, "security");
                policyURIs.add(0, getSecPolicyURI());
                stressUtil.invokeWithDispatch(this.inputWSDLURL, serviceName.getServiceQName(), portQName,
                                              policyCategories, policyURIs, disabledPolicyCategories, policyConfigProperties, 
                                              policyUsername, policyPassword, 
                                              null, 0, getEndPointURL(),(selectedOperationInfo.getSoapVersion()==2)); 
            } else if (secPolicy) {
                ArrayList<String> policyCategories = new ArrayList<String>(1);
                ArrayList<String> policyURIs = new ArrayList<String>(1);
                policyCategories.add(0, "security");
                policyURIs.add(0, getSecPolicyURI());
                stressUtil.invokeWithDispatch(this.inputWSDLURL, serviceName.getServiceQName(), portQName,
                                              policyCategories, policyURIs, disabledPolicyCategories, policyConfigProperties, 
                                              policyUsername, policyPassword, 
                                              null,0, getEndPointURL(), (selectedOperationInfo.getSoapVersion()==2)); 
            } else if (usingPolicies && policies!=null && !policies.isEmpty()){
                    // Categories and URIs are copied as two lists aligned by index; their order
                    // follows the HashMap and is not fixed.
                    ArrayList<String> policyCategories = new ArrayList<String>(5);
                    ArrayList<String> policyURIs = new ArrayList<String>(5);

                    Iterator<String> pCs = policies.keySet().iterator();
                    while(pCs.hasNext())
                    {
                       String categ = pCs.next();
                       String uri = policies.get(categ);                    
                       policyCategories.add(categ);
                       policyURIs.add(uri);
                    }
                    stressUtil.invokeWithDispatch(this.inputWSDLURL, serviceName.getServiceQName(), portQName,
                                                  policyCategories, policyURIs, disabledPolicyCategories, 
                                                  policyConfigProperties,  policyUsername, 
                                                  policyPassword, null,0, getEndPointURL(), (selectedOperationInfo.getSoapVersion()==2));
            }

            else {
                stressUtil.invokeWithDispatch(this.inputWSDLURL, serviceName.getServiceQName(), portQName, null, null, null, null, policyUsername,
                                              policyPassword, null,0, getEndPointURL(), (selectedOperationInfo.getSoapVersion()==2)); 

            }

            return ("stress");
        } catch (Exception ex) {
            throw new SoapTestException(ex);
        }
    }


    /**
     * Any thread count, loop count or delay of zero or below disables the stress button.
     */
    public boolean isInvokeStressDisabled() {
        if (numThreads <= 0)
            return true;
        if (numLoopsPerThread <= 0)
            return true;
        if (delayInMilliSeconds <= 0)
            return true;
        return false;
    }

    public int getStressResultListSize() {
        return resultList.size();
    }
    
    /**
     * Drains every result available now, updating min (0 means none yet), max, total, count and
     * errors. Durations 100, 250 and 180 give min 100, max 250, total 530 and average 176. Once
     * the count reaches threads times loops, the run is marked done, polling set to -1 and
     * stressUtil dropped, so later calls only return the list.
     */
    public ArrayList<ThreadResult> getStressResults() throws SoapTestException {
        int total_tests = numThreads*numLoopsPerThread;
        if (stressUtil != null) {
            try {
                ThreadResult result = stressUtil.getNextResult();
                while (result != null) {
                    resultList.add(result);
                    // Each result gets its own clone, as SimpleDateFormat is not safe to share.
                    result.setFormattedDate((DateFormat) dateformat.clone());
                    if (result.getDuration() < minTime || minTime==0){
                        minTime = result.getDuration();
                    }
                    if (result.getDuration() > maxTime) {
                        maxTime = result.getDuration();
                    }
                    totalTime += result.getDuration();
                    numTests = resultList.size();
                    if(result.isError() || result.isFault() ){
                        stressErrors++;
                    }
                    if (numTests==total_tests) {
                        stressTestDone=true;
                        setPollInterval(-1);
                        stressUtil = null;
                        break; //this breaks the while loop
                    }
                    result = stressUtil.getNextResult();
                }
            } catch (Exception ex) {
                throw new SoapTestException(ex);
            }
        }
        return resultList;
    }

    public long getMaxTime() { //returns in ms.
        return (maxTime);
    }

    public long getMinTime() {   
        return (minTime);
    }

    /**
     * Integer division in milliseconds; with no tests the average is 0 rather than a division by
     * zero.
     */
    public long getAverageTime() { 
        return numTests == 0 ? 0 : (totalTime / numTests);
    }

    public int getNumTests() {
        return (numTests);
    }



    /**
     * Refreshes the request without resetting the stored timings, gathers HTTP headers from the
     * test model and calls the stored procedure with 25 parameters in one statement. Credentials
     * are stored separately and only their GUID goes into the call. Returns the page outcome
     * "none"; failures come out as SoapTestException.
     */
    public String saveTest() throws SoapTestException {
        String securityType = null;
        String userName = null;
        String password = null;

        // A missing or empty test name saves nothing.
        if ((getTestName()==null) || (getTestName().length()==0))
            return "none";
        
        //first refresh to save the current request xml value.
        try {
            refresh(KEEP_TEST_RESULT);
        } catch (Exception ex) {
            
            throw new SoapTestException(ex);
        }

        try {
          //Constructing HTTP Header Name Value Pairs
          Map<String, String> httpHeadersMap = new HashMap<String, String>();
          // Header pairs go into a HashMap, so a repeated header name keeps only its last value.
          if (serviceName != null && serviceName.wsTestModel != null && serviceName.wsTestModel.getHttpHeaderNVPair() != null){
              List<WSTestModel.NVPair> httpHeaderNVPairs = serviceName.wsTestModel.getHttpHeaderNVPair();
              for (WSTestModel.NVPair nvPair : httpHeaderNVPairs){
                  httpHeadersMap.put(nvPair.getName(), nvPair.getValue());
              }

          } 
            // Both the statement and this connection are closed in the finally block below.
            Connection conn = getConnection();

            OracleCallableStatement s = null;
            try {
            String sql = null;
            sql =
    "{call MGMT_WS_UTIL.ADD_TEST_METRIC(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}";
            s = (OracleCallableStatement)((OracleConnection)conn).prepareCall(sql); 



            s.setString(1, getTestName());

            // For a domain target the target name is the domain; otherwise the looked-up domain,
            // or "N/A" when there is none.
            if (getTargetName()!=null && (getTargetType()!=null) && getTargetType().equals(DOMAIN_FILTER))
                s.setString(2, getTargetName());
            else
            s.setString(2, (getDomainName() != null && (getDomainName() != "") ? getDomainName() : "N/A"));
            s.setString(3, (getAppName() != null && (getAppName() != "")? getAppName():"N/A"));


            s.setString(4, getServiceName().getServiceName());
            s.setString(5, getPortName());
            s.setString(6, selectedOperationInfo.getOperationNameStr());

            s.setString(7, getDescription());
            s.setString(8, selectedOperationInfo.getEndpointURL());


            // Same order as the stress run: basic auth, then WS-Security, then custom policy,
            // picks the credentials saved below.
            if (authenticate) {
                    securityType = BASICAUTH;
                userName = getUserName();
                password = getPassword();
            } else if (wsSecurity) {
                    securityType = WSSE;
                userName = getSecurityUserName();
                password = getSecurityPassword();
            } else if (secPolicy) {
                    securityType = CUSTOM;
                userName = getPolicyUsername();
                password = getPolicyPassword();
            } else {
                    securityType = NONE;
            }

            // Parameters 9 and 10 are always null; user name and password are never bound as plain
            // values here.
            s.setString(9, null);
            s.setString(10, null);
            s.setLong(11, getMaxTime());
            s.setLong(12, getMinTime());
            s.setLong(13, getAverageTime());
            s.setLong(14, numTests);

            // Parameter 15 is the request text after expandEmptyTags; 16 the security code; 17 and
            // 18 carry the recorded policies and disabled categories as arrays, null when there
            // are none.
            s.setString(15, getRequest());

            s.setString(16, securityType);

            //Add list of Policy Attachments 
            JDBCUtil.setArray(conn, s, 17, "SMP_EMD_NVPAIR_ARRAY", getNVPairArray(conn, policies));

            //Add list of disabled Policies 
            JDBCUtil.setArray(conn, s, 18, "MGMT_MEDIUM_STRING_ARRAY", getArrayDisabledPolicyCategories(conn));

            // The SOAP action of the selected operation, then the target name and type for
            // parameters 21 and 22.
            s.setString(19,selectedOperationInfo.getSoapAction());
            s.setString(20, null);
            s.setString(21, getTargetName());
            s.setString(22, getTargetType());

            //Add credential guid                        
            if (userName != null && password != null){
                // A credential is created only when both user name and password are non-null, and
                // only its GUID is bound as parameter 23.
                String credentialName = CREDENTIAL_NAME_PREFIX+"_"+ UUID.randomUUID().toString();
                String credentialGUID = WsmUtil.createCredential(userName, password, credentialName, getTargetName(), getTargetType());
                s.setString(23,credentialGUID);
            }
            else {
                s.setString(23, null);
            }
            //Add list of Policies configuration properties
            JDBCUtil.setArray(conn, s, 24, "SMP_EMD_NVPAIR_ARRAY", getNVPairArray(conn, policyConfigProperties));
            
            //Add list of http headers
            JDBCUtil.setArray(conn, s, 25, "SMP_EMD_NVPAIR_ARRAY", getNVPairArray(conn, httpHeadersMap));   
          
                // Runs the procedure once; any SQLException is rethrown and wrapped by the outer
                // catch.
                s.execute();
            } catch (SQLException se) {
                throw se;
            } finally {
                // A failure while closing is also wrapped in SoapTestException.
                try {
                    if (s != null)
                        s.close();
                    conn.close();
                } catch (SQLException se) {
                    throw new SoapTestException(se);
                }
            }
        } catch (SQLException e) {
            throw new SoapTestException(e);
        } catch (SOAPException ex) {
            throw new SoapTestException(ex);
        } catch (Exception e) {
            throw new SoapTestException(e);
        } 

        return "none";
    }
    
    /**
     * Builds one SMP_EMD_NVPAIR struct per map entry from the key and value, in the map's
     * iteration order; a null or empty map gives null, which setArray receives as is.
     */
    private Object[] getNVPairArray(Connection conn, Map<String, String> map) throws SQLException{    
        if (map!=null && !map.isEmpty()) {
            Object nvpairArrayObj[] = new STRUCT[map.size()];
            Map.Entry entry=null;
            int i = 0;
            for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                entry = (Map.Entry)iterator.next();
                Object m[] = new Object[2];
                m[0] = entry.getKey();
                m[1] = entry.getValue();                
                nvpairArrayObj[i++] = JDBCUtil.getStruct(conn, "SMP_EMD_NVPAIR",m);
            }
            return nvpairArrayObj;
        }
        return null;
    }
    
    
    /**
     * Copies the disabled categories into a String array in set order; none gives null.
     */
    private Object[] getArrayDisabledPolicyCategories(Connection conn) throws SQLException{    
        if (disabledPolicyCategories!=null && !disabledPolicyCategories.isEmpty()) {
             Object policyObj[] = new String[disabledPolicyCategories.size()];
             int i = 0;
            for (Iterator iterator = disabledPolicyCategories.iterator(); iterator.hasNext(); ) {
                 policyObj[i++] = (String)iterator.next();
            }
            return policyObj;
        }
        return null;
    }

    /**
     * Writes the message bytes and decodes them as UTF-8. With format set it serializes the SOAP
     * part again with indenting and no XML declaration, and inserts tabs when the result has none.
     * A formatting error is printed and the unformatted text returned; only a failure to write the
     * message propagates.
     */
    private String convertSOAPMessageToString(SOAPMessage msg,
                                              boolean format) throws Exception {
        String ret = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

        msg.writeTo(baos);
        ret = new String(baos.toByteArray(), "UTF-8");
        if (format) {
            try {
                final DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
                fac.setNamespaceAware(false);
                fac.newDocumentBuilder();
                
                Transformer transformer =
                        JXSAXTransformerFactory.newInstance().newTransformer();
                
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                StreamResult result = new StreamResult(new StringWriter());
                DOMSource source = new DOMSource(msg.getSOAPPart());
                
                transformer.transform(source, result);
                ret = result.getWriter().toString();
                //if not already in tabbed form, then format
                if (ret!=null && ret.indexOf('\t') < 0){
                    ret = insertTabsIntoXML(ret);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    // Indents the XML by inserting tabs according to the element nesting depth
    private String insertTabsIntoXML(String xml) {
        // Depth rule: an opening tag gets one tab per open level before it and then raises the
        // depth; a closing tag lowers it and gets tabs only when it starts a line; "/>" lowers it;
        // "<?" leaves it unchanged. "<a>\n<b/>\n</a>" becomes "<a>\n\t<b/>\n</a>". Each '<' and
        // '/' is read together with the next character, so neither may be the last one.
        StringBuffer buf = new StringBuffer(1024);
        final char lt = '<';
        final char gt = '>';
        final char sl = '/';
        final char qm = '?';
        final char nl = '\n';
        
        char c,tmp,x;
        int nodecnt = 0;
        int len = xml.length();

        for (int i = 0; i < len; i++) {
            c = xml.charAt(i);
            if (c == lt) {
                tmp = xml.charAt(i + 1);
                if ((tmp == sl) || (tmp == qm)) {
                    if (tmp == sl) {
                        nodecnt--;
                        x = xml.charAt(i - 1);
                        if (x == nl) {
                            buf.append(getTabs(nodecnt));
                        }
                    }
                } else {
                    buf.append(getTabs((nodecnt)));
                    nodecnt++;
                }
            } else if (c == sl) {
                tmp = xml.charAt(i + 1);
                if (tmp == gt) {
                    nodecnt--;
                }
            }
            // Every input character is kept; only tabs are added.
            buf.append(c);
        }
        return (buf.toString());
    }

    /**
     * Zero or a negative count gives an empty string.
     */
    private static String getTabs(int x) {
        StringBuffer buf = new StringBuffer(128);
        for (int i = 0; i < x; i++) {
            buf.append("\t");
        }
        return buf.toString();
    }


    public void setTestName(String newtestName) {
        testName = newtestName;
    }

    public String getTestName() {
        return testName;
    }



    public void setDescription(String newdescription) {
        description = newdescription;
    }

    public String getDescription() {
        return (description);
    }

    public void setReliable(boolean newreliable) {
        this.reliable = newreliable;
    }

    public boolean isReliable() {
        return reliable;
    }

    public void setAuthenticate(boolean newauthenticate) {
        authenticate = newauthenticate;
    }

    public boolean isAuthenticate() {
        return authenticate;
    }


    /**
     * Turning WS-Security off refreshes the selected operation's arguments.
     */
    public void setWsSecurity(boolean newSecurity) {
        wsSecurity = newSecurity;
        if(!wsSecurity && selectedOperationInfo != null ){
            selectedOperationInfo.refreshOperationArguments();
        }
    }

    public boolean isWsSecurity() {
        return wsSecurity;
    }

    public void setStress(boolean newstress) {
        stress = newstress;
    }

    public boolean isStress() {
        return stress;
    }


    /**
     * -1 is written by getStressResults once a run has finished.
     */
    public void setPollInterval(int newpollInterval) {
        this.pollInterval = newpollInterval;
    }

    public int getPollInterval() {
        return pollInterval;
    }

    /**
     * Version 2 means SOAP 1.2; any other value means 1.1.
     */
    private boolean isSoap12() throws SoapTestException {
		int soapVer = selectedOperationInfo.getSoapVersion();
        return (soapVer == 2) ? true : false;
    }


    public void setWsaddr(boolean param) {
        this.wsaddr = param;
    }

    public boolean isWsaddr() {
        return wsaddr;
    }

    public void setTestStatus(boolean param) {
    	this.testStatus= param;
    }
    public boolean isTestStatus() { 
    	return (this.testStatus); 
    }
    public void setPolicyUsername(String param) {
    	this.policyUsername= param;
    }
    public String getPolicyUsername() {
    	return (this.policyUsername); 
    }

    public void setPolicyPassword(String param) {
    	this.policyPassword= param;
    }
    public String getPolicyPassword() {
    	return (this.policyPassword); 
    }
    public void setSecPolicy(boolean param) {
    	this.secPolicy= param;
    }
    public boolean isSecPolicy() {
    	return (this.secPolicy); 
    }
    
    public void setTestExecuted(boolean param) {
    	this.testExecuted= param;
    }
    public boolean isTestExecuted() {
    	return (this.testExecuted); 
    }

    public void setOpChange(boolean param) {
    	this.opChange= param;
    }
    public boolean isOpChange() {
    	return (this.opChange); 
    }
    
    public void setRespChange(boolean param) {
    	this.respChange= param;
    }
    public boolean isRespChange() {
    	return (this.respChange); 
    }

    public void setStressErrors(long param) {
    	this.stressErrors= param;
    }
    public long getStressErrors() {
    	return (this.stressErrors); 
    }

    public void setStressTestDone(boolean param) {
    	this.stressTestDone= param;
    }
    public boolean isStressTestDone() {
    	return (this.stressTestDone); 
    }
    
    public void setPollcounter(int param) {
    	this.pollcounter= param;
    }
    public int getPollcounter() {
    	return (this.pollcounter); 
    }
    
    public void setFault(boolean param) {
    	this.fault= param;
    }
    public boolean isFault() {
    	return (this.fault); 
    }
    
    public void setFaultStr(String param) {
    	this.faultStr= param;
    }
    public String getFaultStr() {
    	return (this.faultStr); 
    }

    public void setResponseNull(boolean param) {
    	this.responseNull= param;
    }
    public boolean isResponseNull() {
    	return (this.responseNull); 
    }    
    
    public void setSecPolicyURI(String secPolicyURI) {
    	this.secPolicyURI= secPolicyURI;
    }
    public String getSecPolicyURI() {
    	return (this.secPolicyURI); 
    }

    // Placeholder argument shown when the operation has no arguments
    private ArgType getComplexArgType() {
        // Complex placeholder named and typed "void" that ignores values and node ids; because of
        // its type, refresh and assignEnumNodeId skip it.
        ArgType ret = new ArgType() {
            ArrayList<ArgType> kids= new ArrayList<ArgType>();
            
            @Override
            public void setValue(Object value) {}
            @Override
            public Object getValue() { return "void_donotshow_em_em"; }
            public ArrayList<ArgType> getAttributes() { return null; } //NA
            // The single simple void child is created on the first read and reused afterwards.
            @Override
            public ArrayList<ArgType> getAllChildElements() {if(kids.size()<1)kids.add(getSimpleArgType());return kids;}
            @Override
            public String getType() { return "void"; }
            @Override
                public ArgType getParent() { return null; }
            @Override
            public String getName() { return "void"; }
            public QName getQName() { return null; }
            public List<SelectItem> getEnumeration() { return null; }
            @Override
            public void setNodeId(String id) {}
            @Override
            public String getNodeId() { return null; }
            public void setChosen(boolean chosen) {}
            public void setInChoice(boolean inChoice) {}
            public boolean isChosen() { return false; }
            public boolean isInChoice() { return false; }
            public boolean isRequired() { return false; }
            public boolean isAttribute() { return false; }
            public boolean isHasAttribute() { return false; }
            @Override
            public boolean isComplex() { return true; }
            @Override
            public boolean isEnum() { return false; }
            @Override
            public boolean isArray() { return false; }
            public int getLength() { return -1; }
        };
        return ret;
    }


    /**
     * Leaf placeholder with the same void name and type and no children; used as the only child of
     * the complex placeholder.
     */
    private ArgType getSimpleArgType() {
          ArgType ret = new ArgType() {
              @Override
              public void setValue(Object value) {}
              @Override
              public Object getValue() { return "void_donotshow_em_em"; }
              public ArrayList<ArgType> getAttributes() { return null; } //NA
              @Override
              public ArrayList<ArgType> getAllChildElements() {return null;}
              @Override
              public String getType() { return "void"; }
              @Override
              public ArgType getParent() { return null; }
              @Override
              public String getName() { return "void"; }
              public QName getQName() { return null; }
              public List<SelectItem> getEnumeration() { return null; }
              @Override
              public void setNodeId(String id) {}
              @Override
              public String getNodeId() { return null; }
              public void setChosen(boolean chosen) {}
              public void setInChoice(boolean inChoice) {}
              public boolean isChosen() { return false; }
              public boolean isInChoice() { return false; }
              public boolean isRequired() { return false; }
              public boolean isAttribute() { return false; }
              public boolean isHasAttribute() { return false; }
              @Override
              public boolean isComplex() { return false; }
              @Override
              public boolean isEnum() { return false; }
              @Override
              public boolean isArray() { return false; }
              public int getLength() { return -1; }
          };
          return ret;
      }

    
	/**
	 * The argument is ignored; isSoapPort always reads the port type from the selected operation.
	 */
	public void setSoapPort(boolean soapPort) {
		// the port type is taken from the selected operation
	}
	/**
	 * Caches the selected operation's port type and returns true while nothing is selected.
	 */
	public boolean isSoapPort() {
		if(selectedOperationInfo != null) {
			soapPort = selectedOperationInfo.isSOAPPort();
		}
		return soapPort;
	}
	public void setHttpGet(boolean httpGet) {
		this.httpGet = httpGet;
	}
	/**
	 * Same caching as isSoapPort, defaulting to true while nothing is selected.
	 */
	public boolean isHttpGet() {
		if(selectedOperationInfo != null) {
			httpGet = selectedOperationInfo.isRESTGet();
		}
		return httpGet;
	}
	/**
	 * Looks for a saved test with the same name, domain, application, service, port and operation,
	 * using the "N/A" fallbacks for domain and application; any row found gives true. Result set,
	 * statement and connection are closed in the finally block.
	 */
	public boolean isTestExists()
		throws Exception {
            Connection conn = getConnection();

			PreparedStatement stmt = null;
			OracleResultSet rs = null;
			String sql = null;
			sql = "SELECT TEST_NAME FROM MGMT_WS_SAVED_TESTS WHERE TEST_NAME = ?  AND DOMAIN_NAME = ? AND APP_NAME = ? AND SERVICE_NAME = ? AND PORT_NAME = ? AND OPERATION_NAME = ?";
			try {
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, this.getTestName());
					// The domain here always comes from getDomainName.
					stmt.setString(2, (this.getDomainName() != null && (this.getDomainName() != "") ? this.getDomainName() : "N/A"));
                stmt.setString(3, (this.getAppName() != null && (this.getAppName() != "")? this.getAppName():"N/A"));
				stmt.setString(4, this.getServiceName().getServiceName());
				stmt.setString(5, this.getPortName());
				stmt.setString(6, selectedOperationInfo.getOperationNameStr());
				rs = (OracleResultSet) stmt.executeQuery();
				if (rs.next()) {
					int noOfRows = rs.getRow();
					if (noOfRows > 0) {
						return true;
					}
				}
			} catch (Exception e) {
				throw e;
			} finally {
				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
					conn.close();
				} catch (SQLException se) {
					throw new SoapTestException(se);
				}
			}
			return false;
	}
	
	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}
	public String getReplyTo() {
		return replyTo;
	}	
	public void setHeaders(ArrayList<ArgType> headers) {
		this.headers = headers;
	}
	/**
	 * A null list is replaced by an empty one before the tree model is built.
	 */
	public Object getHeaders() {
		if(this.headers == null) {
			this.headers = new ArrayList<ArgType>();
		}
		return ViewUtil.getTreeModel(this.headers, "allChildElements");
	}
	/**
	 * True only with at least one header argument.
	 */
	public boolean isHeaderExists() {
		return(this.headers!=null && !this.headers.isEmpty());
	}
}
