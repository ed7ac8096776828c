/*
 * Looks up a warehouse resource ID and posts usage data to it through REST paths that run via a
 * remote call helper rather than directly. getOpsiWHResourceID resolves a stored cloud credential
 * with getOCICredential, then listResources builds a list URL, sends it through invokeOCIRestCall
 * and parses the text output with findOpsiWHResourcesID. updateEMWHUsage builds a usage URL from
 * that ID and sends it through the same invokeOCIRestCall path. invokeOCIRestCall gathers host
 * credentials, copies the stored credential attributes and optional proxy settings into a
 * GefCredential, and passes them with a repository connection to InvokeRemoteCall. Both credential
 * lookups accept either "owner:name" or a bare name that is resolved against the current execution
 * user.
 */
package oracle.sysman.db.metric.extractor.callback;

import java.sql.Connection;
import java.time.ZonedDateTime;

import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.db.metric.extractor.callback.utils.InvokeRemoteCall;
import oracle.sysman.emInternalSDK.cloud.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFCallbackHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class RestAPICallWrapper {
  private static final Logger s_logger = Logger.getLogger(RestAPICallWrapper.class);
  private static final String LOG_PREFIX_NAME = "[RestAPICallWapper]";
  public static final String HTTP_GET = "GET";
  public static final String HTTP_POST = "POST";
  /**
   * Used only for listing, with a compartmentId query; the usage action is appended under a
   * separate internal path built in updateEMWHUsage.
   */
  private static final String OPSIWH_UPLOAD_BASE_ENDPOINT = "/20200630/operationsInsightsWarehouses";
  private static final String OPSIWH_UPLOAD_USAGE_ENDPOINT = "/actions/uploadEmWhUsage";

  
  /**
   * Null when built with the first constructor; it is passed to CallbackLogger either way.
   */
  private final GEFCallbackHelper helper;
  private final String baseUrl;
  private final String ociCredentialName;
  private final CallbackLogger _eLogger;
  private final String analyticsId;
  /**
   * When null or empty, invokeOCIRestCall copies no proxy settings and tells the remote call that
   * proxy is off.
   */
  private final String proxyCredGuid;

  /**
   * Builds an instance with no callback helper and no proxy, taking analyticsId directly from the
   * caller.
   */
  public RestAPICallWrapper(String baseUrl, String ociCredentialName, String analyticsId) {
    this.baseUrl = baseUrl;
    this.ociCredentialName = ociCredentialName;
    helper = null;
    this.analyticsId = analyticsId;
    proxyCredGuid = null;
    _eLogger = new CallbackLogger(LOG_PREFIX_NAME, s_logger, helper);
  }

  /**
   * helper must be non-null, because analyticsId is read from it here.
   */
  public RestAPICallWrapper(String baseUrl, String ociCredentialName, GEFCallbackHelper helper, String proxyCredGuid) {
    this.baseUrl = baseUrl;
    this.ociCredentialName = ociCredentialName;
    this.helper = helper;
    analyticsId = helper.getAnalyticsId();
    this.proxyCredGuid = proxyCredGuid;
    _eLogger = new CallbackLogger(LOG_PREFIX_NAME, s_logger, helper);
  }


  public String getOpsiWHResourceID() throws EMCredentialException, CallbackException {
    // This initial value is replaced by the result of listResources before it is checked or
    // returned.
    String opsiWHResourceID = "ocid1.opsiwarehouse.oc1.phx.PLACEHOLDER";
    long startTime = System.currentTimeMillis();
    OCICredential ociCred = getOCICredential();
    if (ociCred == null) {
    throw new CallbackException("Can not get oci credential");
     }
    // The tenancy OCID is used as the compartmentId, so the listing searches the compartment whose
    // ID equals the tenancy OCID.
    String compartmentId = ociCred.getTenancyOCID();
    opsiWHResourceID = listResources(ociCred, compartmentId);
    long endTime = System.currentTimeMillis();
    // findOpsiWHResourcesID returns null when no output record matched; this turns that case into
    // an exception instead of a null return.
    if (opsiWHResourceID == null) {
      throw new CallbackException(" Can not get OpsiWHResourceID. ");
    }
    _eLogger.logInfo("From getOpsiWHResourceID: " + opsiWHResourceID);
    // The elapsed time covers both the credential lookup and the listing call.
    _eLogger.logDebug("update Usage in RestAPICallWrapper take: " + (endTime - startTime) + "ms.");
    return opsiWHResourceID;
  }
  
  public String listResources(OCICredential ociCred, String compartmentId) throws CallbackException{
    _eLogger.logDebug("Running listResource.....");
    String responseStr = null;
    String opsiWHResourcesID = null;
    try {
      String uri = baseUrl + OPSIWH_UPLOAD_BASE_ENDPOINT +"?" + "compartmentId" + "=" + compartmentId;
      _eLogger.logInfo("listResources uri: " + uri);
      responseStr = invokeOCIRestCall(uri, "LIST_RESOURCE", null); 
      // A null remote output makes the split in findOpsiWHResourcesID throw; like any other
      // failure here, it is logged and wrapped in a CallbackException.
      opsiWHResourcesID = findOpsiWHResourcesID(responseStr);
    } catch (Exception e) {
      _eLogger.logError("Error in listing Resources", e);
      _eLogger.logError("response str: " + (responseStr == null ? "responseStr is null." : responseStr));
      throw new CallbackException("Error in finding ResourceId", e);
    }
    _eLogger.logInfo("opsiWHResourcesID: "+ opsiWHResourcesID);
    return opsiWHResourcesID;
  }

  
  // Records in the remote output are separated by ";;;;;"; the ID follows the first ':' of the OPSIResourceID record.
  public String findOpsiWHResourcesID(String outputStr){
    // For example, "a;;;;;OPSIResourceID: w1 ;;;;;b" splits into three records, and the second
    // record yields "w1".
    String[] outputList = outputStr.split(";;;;;");
    String opsiWHResourceID = null;
    for(String subStr: outputList){
      int index =  subStr.indexOf("OPSIResourceID");
      if(index != -1){
        // The ID is taken from the first ':' in the record. If the record has no ':', indexOf
        // gives -1 and the whole trimmed record is returned.
        opsiWHResourceID = subStr.substring(subStr.indexOf(":") +1 ,subStr.length()).trim();
        break;
      }
    }
    // Null when no record contains the marker; outputStr must be non-null.
    return opsiWHResourceID;
  }

  
  public void updateEMWHUsage(String opsiWHResourceID, long extractSize, ZonedDateTime startTime,
      ZonedDateTime endTime) throws EMCredentialException, CallbackException {
    // With ID "w1" this gives baseUrl +
    // "/20200630/internal/operationsInsightsWarehouses/w1/actions/uploadEmWhUsage".
    String subPath1 = "" + "/20200630" + "/internal" + "/operationsInsightsWarehouses";
    String uri = baseUrl + subPath1 + "/" +opsiWHResourceID + OPSIWH_UPLOAD_USAGE_ENDPOINT;
    _eLogger.logInfo("updateUsageData uri: " + uri);
    String response = null;
    try {
      // The payload is extractSize as decimal text, so 2048 is sent as "2048".
      response = invokeOCIRestCall(uri, "UPDATE_EMWH_USAGE", extractSize+"");
    } catch (Exception e) {
      _eLogger.logError("Error in updateEMWHUsage: " + (response == null ? "no response" : response.toString()));
      throw new CallbackException(
          "Error  in updateEMWHUsage: " + (response == null ? "no response" : response.toString()));
    }
  }

  
  /**
   * Works in three stages. A failed host-credential lookup is only logged, while a failed read of
   * the stored credential stops the call. The remote call then runs inside a repository
   * connection.
   */
  public String invokeOCIRestCall(String uri, String operation, String payload) throws CallbackException {
    _eLogger.logInfo("invokeOCIRestCall. ");
    EMCredentialReference hostCred = null;
    GefCredential gefCred = null;
    String remoteOutput = null;
    String hostName = null;
    OpsiAPICallResponse response = null;
    try {
      // If the host name cannot be found this way, the lookup falls back to getOmsHostName.
      hostName = GEFJobUtils.getOMSHost();
      hostName = GEFJobUtils.getOMSHost();
      if (hostName == null) {
       hostName = getOmsHostName();
      }

      // Fetches the preferred "host" credential for the resolved host. Any failure in this block
      // only logs, and hostCred stays null.
      hostCred = GEFJobUtils.getHostPrefCreds(hostName, "host");
     }
	catch (Exception e) {
      _eLogger.logError("[GefUtils.testOCICred] Exception while validating host preferred credentials: "+ e.getMessage(), e);
     }
	try {
      // Resolves the same owner:name credential that getOCICredential uses, but here it copies the
      // raw attributes into a GefCredential instead of building an OCICredential.
      EMCredentialReference emCredRef = getEMCredentialReference();
      EMCredential emCred = emCredRef.getCredential();
      char[] passPhraseValue = emCred.getAttributeValue("PassPhrase");
      gefCred = new GefCredential();
      gefCred.setBaseUrl(baseUrl);
      gefCred.setUserOCID(emCred.getAttributeValue("UserOCID"));
      gefCred.setTenancyOCID(emCred.getAttributeValue("TenancyOCID"));
      gefCred.setFingerprint(emCred.getAttributeValue("FingerPrint"));
      gefCred.setPrivateKey(emCred.getAttributeValue("PrivateKey"));
      // A missing passphrase becomes an empty char array, so the GefCredential never holds a null
      // passphrase.
      gefCred.setPassphrase(passPhraseValue != null ? emCred.getAttributeValue("PassPhrase") : "".toCharArray());
    } catch (EMCredentialException e) {
      _eLogger.logError("[GefUtils.testOCICred] Exception in OCI rest call: " +e.getMessage(), e);
      throw new CallbackException("Error in reading OCI credential", e);
    }

    // try-with-resources closes the repository connection once the remote call returns or throws.
    try (Connection conn = GefUtils.getRepoConnection()) {
      boolean isProxyEnable = proxyCredGuid != null && !proxyCredGuid.isEmpty();

      if (isProxyEnable) {
        EMCredential proxyCred = GefDbApi.getCredForGuid(proxyCredGuid);
        char[] proxyUsername = proxyCred.getAttributeValue("ProxyUserName");
        char[] proxyPassword = proxyCred.getAttributeValue("ProxyPassword");
        gefCred.setProxyType(String.valueOf(proxyCred.getAttributeValue("ProxyType")));
        gefCred.setProxyHost(String.valueOf(proxyCred.getAttributeValue("ProxyHost")));
        gefCred.setProxyPort(String.valueOf(proxyCred.getAttributeValue("ProxyPort")));
        // A missing proxy user name or password becomes an empty string. Type, host and port are
        // copied through String.valueOf with no such check.
        gefCred.setProxyUserName(
            proxyUsername == null ? "" : String.valueOf(proxyCred.getAttributeValue("ProxyUserName")));
        gefCred.setProxyPassword(
            proxyPassword == null ? "" : String.valueOf(proxyCred.getAttributeValue("ProxyPassword")));
      }
      // A failure reading the OCI credential above stops the call, while hostCred is null if
      // the host credential lookup failed; that failure is only logged, so the remote call
      // receives whatever state resulted. The value 60 is passed through to the remote call as
      // given.
      remoteOutput = InvokeRemoteCall.invokeRemoteOciApi(hostCred, analyticsId, conn, hostName, 60, gefCred,
          isProxyEnable, operation, uri, payload);
      _eLogger.logInfo("remoteOutput: [" + remoteOutput + "]");
    }  catch (Exception e) {
      // Any failure here, including the proxy credential lookup or the remote call, becomes a
      // CallbackException that carries only the message text.
      throw new CallbackException(e.getMessage());
    }
    return remoteOutput;
  }


  
  /**
   * A name such as "ADMIN:cred1" gives owner ADMIN and name cred1; with more colons, only the
   * first two parts are used, so "a:b:c" gives name b. A name without ':' is owned by the current
   * execution user.
   */
  public EMCredentialReference getEMCredentialReference() throws EMCredentialException {
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    String credOwner = "";
    String credName = "";
    _eLogger.logInfo("ociCredName: " + ociCredentialName);
    if (ociCredentialName.contains(":")) {
      String[] credStringArray = ociCredentialName.split(":");
      credOwner = credStringArray[0];
      credName = credStringArray[1];
    } else {
      // The context is checked before getEMUser is called, so a null context fails here with
      // the EMCredentialException.
      EMExecutionContext context = EMExecutionContext.getExecutionContext();
      if (context == null) {
        s_logger.severe("ExecutionContext is null.", new Object[0]);
        throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,
            "EMExecutionContext is null.");
      }
      credOwner = context.getEMUser();
      credName = ociCredentialName;
    }
    // The owner and name pair is first resolved to a credential ID, and that ID is then resolved
    // to a reference.
    String credId = cs.getCredentialId(credOwner, credName);
    EMCredentialReference cellCredRef = cs.getCredentialReference(credId);
    return cellCredRef;
  }

  
  /**
   * Resolves the named credential the same way as getEMCredentialReference, then reads its
   * attributes into an OCICredential.
   */
  public OCICredential getOCICredential() throws EMCredentialException {
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    String credOwner = "";
    String credName = "";
    _eLogger.logInfo("ociCredName: " + ociCredentialName);
    OCICredential ociCred = null;
    if (ociCredentialName.contains(":")) {
      String[] credStringArray = ociCredentialName.split(":");
      credOwner = credStringArray[0];
      credName = credStringArray[1];
    } else {
      // As in getEMCredentialReference, a null execution context is checked before getEMUser
      // is called.
      EMExecutionContext context = EMExecutionContext.getExecutionContext();
      if (context == null) {
        s_logger.severe("ExecutionContext is null.", new Object[0]);
        throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,
            "EMExecutionContext is null.");
      }
      credOwner = context.getEMUser();
      credName = ociCredentialName;
    }
    String credId = cs.getCredentialId(credOwner, credName);
    EMCredentialReference cellCredRef = cs.getCredentialReference(credId);
    EMCredential cellCredential = cellCredRef.getCredential();
    // attrToString keeps a missing attribute as null, so the check below can detect it.
    String tenancyOCID = attrToString(cellCredential.getAttributeValue("TenancyOCID"));
    String userOCID = attrToString(cellCredential.getAttributeValue("UserOCID"));
    String privateKey = attrToString(cellCredential.getAttributeValue("PrivateKey"));
    String passPhrase = null;
    char[] passPhraseAttrVal = cellCredential.getAttributeValue("PassPhrase");
    if (passPhraseAttrVal != null) {
      // The passphrase is optional and stays null when the attribute is absent.
      passPhrase = new String(passPhraseAttrVal);
    }
    String fingerPrint = attrToString(cellCredential.getAttributeValue("FingerPrint"));

    // A missing required attribute stays null and fails this check, and a missing passphrase is
    // the only attribute allowed to stay null.
    if (tenancyOCID != null && userOCID != null && privateKey != null && fingerPrint != null ) {
        ociCred = getOCICredential(fingerPrint, tenancyOCID, userOCID, privateKey, passPhrase);
    } else {
        throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,
            "tencancyOCI, userOCID, privateKey, fingPrint has null. ");
    }


    return ociCred;
  }

  /**
   * Copies the given fields into a new OCICredential and normalizes the private key text with
   * cleanKeyString.
   */
  public OCICredential getOCICredential(String fingerPrint, String tenancyOCID, String userOCID,
      String privateKey, String passPhrase) {
    OCICredential ociCred = new OCICredential();
    ociCred.setFingerprint(fingerPrint);
    ociCred.setTenancyOCID(tenancyOCID);
    ociCred.setUserOCID(userOCID);
    ociCred.setPrivateKey(cleanKeyString(privateKey));
    ociCred.setPassphrase(passPhrase);
    return ociCred;
  }

  /**
   * Turns escaped line breaks into real ones. Longer sequences are replaced first: if "\n" were
   * replaced first, the text \r\n would keep a stray \r before the new line break. Null or empty
   * input is returned unchanged.
   */
  public String cleanKeyString(String key) {
    if (key != null && !key.isEmpty()) {
        key = key.replace("\\\\r\\\\n", System.lineSeparator())
                .replace("\\r\\n", System.lineSeparator()).replace("\\\\n", System.lineSeparator())
                .replace("\\n", System.lineSeparator());
    }
    return key;
  }
  /**
   * The environment variable takes precedence over the system property; the result is null when
   * neither is set.
   */
  protected String getOmsHostName() {
    return System.getenv("EM_HOST") != null ? System.getenv("EM_HOST") : System.getProperty("EM_HOST");
  }

  /**
   * Converts a char array to a String, keeping null as null.
   */
  private static String attrToString(char[] value) {
    return value == null ? null : new String(value);
  }

}
