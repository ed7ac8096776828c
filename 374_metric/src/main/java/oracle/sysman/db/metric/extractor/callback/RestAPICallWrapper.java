/*
 * Resolves an OCI credential from the EM credential store and uses it to call an Operations
 * Insights warehouse REST API through a remote invocation. getOpsiWHResourceID builds an
 * OCICredential, lists warehouses in the tenancy compartment through listResources, and parses the
 * warehouse id out of the text that comes back. updateEMWHUsage posts an extract size against that
 * id. Both calls go through invokeOCIRestCall, which looks up host credentials, copies the OCI key
 * attributes into a GefCredential, and adds proxy settings when a proxy credential GUID was given.
 * It then hands everything, with a repository connection, to InvokeRemoteCall.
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

/**
 * This is a wrapper class for restApiCall, with oci.credential, baseUrl and resourceId.
 *
 */
public class RestAPICallWrapper {
  private final static Logger s_logger = Logger.getLogger(RestAPICallWrapper.class);
  private final static String LOG_PREFIX_NAME = "[RestAPICallWapper]";
  public final static String HTTP_GET = "GET";
  public final static String HTTP_POST = "POST";

  /**
   * Base path of the warehouse collection; listResources appends a compartmentId query to it.
   */
  private final static String OPSIWH_UPLOAD_BASE_ENDPOINT = "/20200630/operationsInsightsWarehouses";

  /**
   * Action suffix placed after the warehouse id on the internal path in updateEMWHUsage.
   */
  private final static String OPSIWH_UPLOAD_USAGE_ENDPOINT = "/actions/uploadEmWhUsage";

  /**
   * Null when the three-argument constructor is used; it is passed to CallbackLogger either way.
   */
  private final GEFCallbackHelper helper;
  private final String baseUrl;
  private final String ociCredentialName;
  private final CallbackLogger _eLogger;
  private final String analyticsId;
  /**
   * A null or empty value turns proxy settings off in invokeOCIRestCall.
   */
  private final String proxyCredGuid;

  public RestAPICallWrapper(String baseUrl, String ociCredentialName, String analyticsId) {
    this.baseUrl = baseUrl;
    this.ociCredentialName = ociCredentialName;
    this.helper = null;
    this.analyticsId = analyticsId;
    this.proxyCredGuid = null;
    // Here helper is the field, which has no parameter to shadow it, so it must be assigned above;
    // Java rejects a read of an unassigned final field.
    _eLogger = new CallbackLogger(LOG_PREFIX_NAME, s_logger, helper);
  }

  /**
   * helper must not be null, because the analytics id is read from it straight away.
   */
  public RestAPICallWrapper(String baseUrl, String ociCredentialName, GEFCallbackHelper helper, String proxyCredGuid) {
    this.baseUrl = baseUrl;
    this.ociCredentialName = ociCredentialName;
    this.helper = helper;
    this.analyticsId = helper.getAnalyticsId();
    this.proxyCredGuid = proxyCredGuid;
    _eLogger = new CallbackLogger(LOG_PREFIX_NAME, s_logger, helper);
  }

  /**
   * get OPSIResource ID in OCI location.
   * 
   */

  public String getOpsiWHResourceID() throws EMCredentialException, CallbackException {
    String opsiWHResourceID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";
    long startTime = System.currentTimeMillis();

    // Missing required key attributes make this throw EMCredentialException, so the null check
    // only guards a null result.
    OCICredential ociCred = getOCICredential();
    if (ociCred == null) {
      throw new CallbackException("Can not get oci credential");
    }
    // The tenancy OCID is passed as the compartment id, so the listing runs against the tenancy's
    // root compartment.
    String compartmentId = ociCred.getTenancyOCID();
    opsiWHResourceID = listResources(ociCred, compartmentId);

    long endTime = System.currentTimeMillis();

    // listResources returns null when no response entry carries the id marker; that case becomes a
    // CallbackException here.
    if (opsiWHResourceID == null) {
      throw new CallbackException(" Can not get OpsiWHResourceID. ");
    }

    _eLogger.logInfo("From getOpsiWHResourceID: " + opsiWHResourceID);

    // The elapsed time covers both the credential lookup and the list call.
    _eLogger.logDebug("update Usage in RestAPICallWrapper take: " + (endTime - startTime) + "ms.");

    return opsiWHResourceID;
  }

  public String listResources(OCICredential ociCred, String compartmentId) throws CallbackException {
    _eLogger.logDebug("Running listResource.....");
    String responseStr = null;
    String opsiWHResourcesID = null;

    try {
      String uri = new StringBuilder().append(baseUrl).append(OPSIWH_UPLOAD_BASE_ENDPOINT).append("?compartmentId=")
          .append(compartmentId).toString();
      _eLogger.logInfo("listResources uri: " + uri);

      responseStr = invokeOCIRestCall(uri, "LIST_RESOURCE", null);
      opsiWHResourcesID = findOpsiWHResourcesID(responseStr);

    } catch (Exception e) {
      _eLogger.logError("Error in listing Resources", e);
      // responseStr is only set if the remote call returned, so a failure inside the call logs the
      // null marker instead.
      _eLogger.logError("response str: " + (responseStr == null ? "responseStr is null." : responseStr));
      throw new CallbackException("Error in finding ResourceId", e);
    }
    _eLogger.logInfo("opsiWHResourcesID: " + opsiWHResourcesID);
    return opsiWHResourcesID;
  }

  /**
   * return opsiWHResourceID from the response String.
   * 
   * @param outputStr response of the remote call, entries separated by ";;;;;"
   * @return the resource id, or null if no entry contains it
   */
  public String findOpsiWHResourcesID(String outputStr) {
    
    // Entries are separated by five semicolons. For example, "a;;;;;OPSIResourceID: x1" yields "a"
    // and "OPSIResourceID: x1". The second entry holds the marker, and the trimmed text after its
    // first colon gives "x1". A null outputStr throws NullPointerException here.
    String[] outputList = outputStr.split(";;;;;");
    String opsiWHResourceID = null;
    for (String subStr : outputList) {
      int index = subStr.indexOf("OPSIResourceID");
      if (index != -1) {
        // The cut is at the first colon in the entry, not the one after the marker, so a colon
        // earlier in the same entry would shift the value.
        opsiWHResourceID = subStr.substring(subStr.indexOf(":") + 1, subStr.length()).trim();
        // The first matching entry wins; later ones are ignored.
        break;
      }
    }

    return opsiWHResourceID;
  }

  public void updateEMWHUsage(String opsiWHResourceID, long extractSize, ZonedDateTime startTime, ZonedDateTime endTime)
      throws EMCredentialException, CallbackException {
    String subPath1 = "/20200630/internal/operationsInsightsWarehouses";

    String uri = new StringBuilder().append(baseUrl).append(subPath1).append("/").append(opsiWHResourceID)
        .append(OPSIWH_UPLOAD_USAGE_ENDPOINT).toString();

    _eLogger.logInfo("updateUsageData uri: " + uri);

    String response = null;
    try {
      // The payload is the size as plain decimal text, for example 1024 becomes "1024".
      response = invokeOCIRestCall(uri, "UPDATE_EMWH_USAGE", extractSize + "");
    } catch (Exception e) {
      _eLogger.logError("Error in updateEMWHUsage: " + (response == null ? "no response" : response.toString()));
      throw new CallbackException("Error  in updateEMWHUsage: " + (response == null ? "no response" : response.toString()));
    }

  }

  public String invokeOCIRestCall(String uri, String operation, String payload) throws CallbackException {
    _eLogger.logInfo("invokeOCIRestCall. ");
    EMCredentialReference hostCred = null;
    GefCredential gefCred = null;
    String remoteOutput = null;
    String hostName = null;
    OpsiAPICallResponse response = null;
    // Host lookup failures are only logged, so the remote call can still go ahead with a null host
    // credential.
    try {
      hostName = GEFJobUtils.getOMSHost();
      hostName = GEFJobUtils.getOMSHost();
      // Falls back to the EM_HOST environment variable or system property when the job utilities
      // report no host.
      if (hostName == null) {
        // get oms host name from environment variable or system property
        hostName = getOmsHostName();
      }
      hostCred = GEFJobUtils.getHostPrefCreds(hostName, "host");
    } catch (Exception e) {
      _eLogger.logError("[GefUtils.testOCICred] Exception while validating host preferred credentials: " + e.getMessage(), e);
    }
    // Unlike the host lookup, a failure to read the OCI credential stops the call.
    try {
      EMCredentialReference emCredRef = getEMCredentialReference();
      // A failure to read the credential is logged and raised as a CallbackException.
      EMCredential emCred = emCredRef.getCredential();

      char[] passPhraseValue = emCred.getAttributeValue("PassPhrase");
      gefCred = new GefCredential();
      gefCred.setBaseUrl(baseUrl);
      gefCred.setUserOCID(emCred.getAttributeValue("UserOCID"));
      gefCred.setTenancyOCID(emCred.getAttributeValue("TenancyOCID"));
      gefCred.setFingerprint(emCred.getAttributeValue("FingerPrint"));
      gefCred.setPrivateKey(emCred.getAttributeValue("PrivateKey"));
      // An absent passphrase becomes an empty char array rather than null.
      gefCred.setPassphrase(passPhraseValue != null ? emCred.getAttributeValue("PassPhrase") : "".toCharArray());

    } catch (EMCredentialException e) {
      _eLogger.logError("[GefUtils.testOCICred] Exception in OCI rest call: " + e.getMessage(), e);
      throw new CallbackException("Error in reading OCI credential", e);
    }
    // try-with-resources closes the repository connection once the remote call returns or fails.
    try (Connection conn = GefUtils.getRepoConnection()) {
      // Proxy settings are copied only when a non-empty proxy credential GUID was given to the
      // constructor.
      boolean isProxyEnable = (this.proxyCredGuid != null && !this.proxyCredGuid.isEmpty());
      if (isProxyEnable) {
        EMCredential proxyCred = GefDbApi.getCredForGuid(proxyCredGuid);
        char[] proxyUsername = proxyCred.getAttributeValue("ProxyUserName");
        char[] proxyPassword = proxyCred.getAttributeValue("ProxyPassword");
        gefCred.setProxyType(String.valueOf(proxyCred.getAttributeValue("ProxyType")));
        gefCred.setProxyHost(String.valueOf(proxyCred.getAttributeValue("ProxyHost")));
        gefCred.setProxyPort(String.valueOf(proxyCred.getAttributeValue("ProxyPort")));
        // A missing user name or password is stored as an empty string.
        gefCred.setProxyUserName(proxyUsername == null ? ""
            : String.valueOf(proxyCred.getAttributeValue("ProxyUserName")));
        gefCred.setProxyPassword(
            proxyPassword == null ? "" : String.valueOf(proxyCred.getAttributeValue("ProxyPassword")));
      }

      // The GefCredential built above, with the proxy fields when enabled, travels with the host
      // credential, analytics id, operation, URI and payload.
      remoteOutput = InvokeRemoteCall.invokeRemoteOciApi(hostCred, analyticsId, conn, hostName, 60, gefCred, isProxyEnable,
          operation, uri, payload);

      _eLogger.logError("DEV-DEBUG remoteOutput: [" + remoteOutput + "]");
    } catch (Exception e) {
      // Any failure here, from the proxy lookup or the remote call, is rethrown as a
      // CallbackException carrying only its message.
      throw new CallbackException(e.getMessage());
    }
    return remoteOutput;
  }

  /**
   * Names like "OWNER:cred1" split into owner OWNER and name cred1. For "a:b:c", only "a" and "b"
   * are used. A bare name is owned by the current EM user. Having no execution context for that
   * user raises CredentialNotFound.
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
      EMExecutionContext context = EMExecutionContext.getExecutionContext();
      if (context == null) {
        s_logger.severe("ExecutionContext is null.");
        throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "EMExecutionContext is null.");
      }
      credOwner = context.getEMUser();
      credName = ociCredentialName;
    }

    String credId = cs.getCredentialId(credOwner, credName);

    EMCredentialReference cellCredRef = cs.getCredentialReference(credId);
    return cellCredRef;
  }

  /**
   * Resolve the credential
   * 
   * @return the OCI credential built from the named credential
   * @throws EMCredentialException
   */
  public OCICredential getOCICredential() throws EMCredentialException {
    // Resolves the owner and name by the same rules as getEMCredentialReference, then reads the
    // attributes directly.
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    String credOwner = "";
    String credName = "";
    _eLogger.logInfo("ociCredName: " + ociCredentialName);

    // credential name is either "owner:name" or just "name" of the current EM user
    OCICredential ociCred = null;
    if (ociCredentialName.contains(":")) {
      String[] credStringArray = ociCredentialName.split(":");
      credOwner = credStringArray[0];
      credName = credStringArray[1];

    } else {
      EMExecutionContext context = EMExecutionContext.getExecutionContext();
      if (context == null) {
        s_logger.severe("ExecutionContext is null.");
        throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "EMExecutionContext is null.");
      }
      credOwner = context.getEMUser();

      credName = ociCredentialName;
    }
    String credId = cs.getCredentialId(credOwner, credName);

    EMCredentialReference cellCredRef = cs.getCredentialReference(credId);
    EMCredential cellCredential = cellCredRef.getCredential();

    // Construct the ociCred POJO to call OCI API for uploadUsage
    String tenancyOCID = attrToString(cellCredential.getAttributeValue("TenancyOCID"));
    String userOCID = attrToString(cellCredential.getAttributeValue("UserOCID"));
    String privateKey = attrToString(cellCredential.getAttributeValue("PrivateKey"));
    String passPhrase = null;
    char[] passPhraseAttrVal = cellCredential.getAttributeValue("PassPhrase");
    // The passphrase is optional and stays null when absent.
    if (passPhraseAttrVal != null) {
      passPhrase = new String(passPhraseAttrVal);
    }
    String fingerPrint = attrToString(cellCredential.getAttributeValue("FingerPrint"));

    // Tenancy, user, private key and fingerprint are all required; any null one is reported as
    // CredentialNotFound.
    if (tenancyOCID == null || userOCID == null || privateKey == null || fingerPrint == null) {
      // OID, UID, privateKey, FingPrint has null value
      throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound,
          "tencancyOCI, userOCID, privateKey, fingPrint has null. ");
    }

    // Delegates to the overload, which also normalises the private key's line breaks.
    ociCred = getOCICredential(fingerPrint, tenancyOCID, userOCID, privateKey, passPhrase);

    return ociCred;
  }

  /**
   * Keeps null as null, so callers can test for absent attributes.
   */
  private static String attrToString(char[] value) {
    return value == null ? null : new String(value);
  }

  /**
   * Only the private key is transformed; the other values are copied as given.
   */
  public OCICredential getOCICredential(String fingerPrint, String tenancyOCID, String userOCID, String privateKey,
      String passPhrase) {
    OCICredential ociCred = new OCICredential();
    ociCred.setFingerprint(fingerPrint);
    ociCred.setTenancyOCID(tenancyOCID);
    ociCred.setUserOCID(userOCID);
    ociCred.setPrivateKey(cleanKeyString(privateKey));
    ociCred.setPassphrase(passPhrase);
    return ociCred;
  }

  /**
   * Format the String into a valid key. The new line char(s) is added to the credential when adding
   * to the Repository.
   * 
   * @param key
   * @return key with new line char replace to ensure key valid. e.g. \n ->NEW_LINE
   */
  public String cleanKeyString(String key) {
    // Null or empty keys are returned unchanged. The longest escaped forms are replaced first:
    // replacing the text \n first would turn the text \\r\\n into \\r\ followed by a line break,
    // leaving stray backslashes. For example, stored text "A\nB" becomes A, the system line
    // separator, then B.
    if (key != null && !key.isEmpty()) {
      // solution for the new line char in the oci private key
      key = key.replace("\\\\r\\\\n", System.lineSeparator()).replace("\\r\\n", System.lineSeparator())
          .replace("\\\\n", System.lineSeparator()).replace("\\n", System.lineSeparator());
    }
    return key;
  }

  /**
   * The environment variable takes precedence over the system property; the result is null if
   * neither is set.
   */
  protected String getOmsHostName() {
    return (System.getenv("EM_HOST") != null) ? System.getenv("EM_HOST") : System.getProperty("EM_HOST");
  }
}
