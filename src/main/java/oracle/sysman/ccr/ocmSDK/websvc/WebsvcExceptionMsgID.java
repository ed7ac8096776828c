/*
 * Message identifiers of the web service client. Each ResourceID pairs the shared FACILITY with a
 * key string, and WebsvcException.formatMsg resolves such an identifier to text in the bundle that
 * WebsvcException loads for FACILITY.
 */
package oracle.sysman.ccr.ocmSDK.websvc;

import oracle.sysman.ccr.ocmSDK.common.ResourceID;

/**
 * Message identifiers of the web service client; the texts are in
 * resources.oracle.sysman.ccr.ocmSDK.websvc.WebsvcExceptionMsg.
 */
public class WebsvcExceptionMsgID
{
  /**
   * WebsvcException opens its message bundle with this value, so it decides where every identifier
   * below is looked up; changing it moves that lookup for all of them at once.
   */
  public static final String FACILITY = "oracle.sysman.ccr.ocmSDK.websvc.WebsvcException";

  /**
   * Each key string repeats its field name exactly, and the key string, not the field name, is
   * what formatMsg looks up, so a new entry needs a field in this form plus bundle text under the
   * same key.
   */
  public static final ResourceID INIT_FAILURE = new ResourceID(FACILITY, "INIT_FAILURE");
  public static final ResourceID KEYSTORE_UNDEF = new ResourceID(FACILITY, "KEYSTORE_UNDEF");
  public static final ResourceID KEYSTORE_TYPE_ERR = new ResourceID(FACILITY, "KEYSTORE_TYPE_ERR");
  /**
   * Keys are matched as written, TRUSTORE spelling included, so renaming a field here leaves its
   * key unchanged while editing the string changes it.
   */
  public static final ResourceID TRUSTORE_FNF = new ResourceID(FACILITY, "TRUSTORE_FNF");
  public static final ResourceID TRUSTORE_VERIFICATION_ERR = new ResourceID(FACILITY, "TRUSTORE_VERIFICATION_ERR");
  public static final ResourceID TRUSTORE_CERT_ERR = new ResourceID(FACILITY, "TRUSTORE_CERT_ERR");
  public static final ResourceID TRUSTORE_RDRERR = new ResourceID(FACILITY, "TRUSTORE_RDRERR");
  public static final ResourceID TRUSTFACTORY_INIT_ERR = new ResourceID(FACILITY, "TRUSTFACTORY_INIT_ERR");
  public static final ResourceID TRUSTMGR_INIT_ERR = new ResourceID(FACILITY, "TRUSTMGR_INIT_ERR");
  public static final ResourceID PEER_CERT_NOT_FOUND = new ResourceID(FACILITY, "PEER_CERT_NOT_FOUND");
  public static final ResourceID CERT_SUBJ_UNKNOWN = new ResourceID(FACILITY, "CERT_SUBJ_UNKNOWN");
  public static final ResourceID CERT_NAME_UNKNOWN = new ResourceID(FACILITY, "CERT_NAME_UNKNOWN");
  public static final ResourceID CERT_MISMATCH = new ResourceID(FACILITY, "CERT_MISMATCH");
  public static final ResourceID NOT_VERIFIED_NOSSL = new ResourceID(FACILITY, "NOT_VERIFIED_NOSSL");
  public static final ResourceID INV_CERT_CNAME = new ResourceID(FACILITY, "INV_CERT_CNAME");
  public static final ResourceID UNEXPECTED_ERR = new ResourceID(FACILITY, "UNEXPECTED_ERR");
  public static final ResourceID COMMUNICATIONS_ERR = new ResourceID(FACILITY, "COMMUNICATIONS_ERR");
  public static final ResourceID HTTP_CLIENT_ERR = new ResourceID(FACILITY, "HTTP_CLIENT_ERR");
  public static final ResourceID HTTP_SERVER_ERR = new ResourceID(FACILITY, "HTTP_SERVER_ERR");
  public static final ResourceID INVALID_CREDENTIALS = new ResourceID(FACILITY, "INVALID_CREDENTIALS");
  public static final ResourceID USER_FROZEN = new ResourceID(FACILITY, "USER_FROZEN");
  public static final ResourceID NO_PERMISSION = new ResourceID(FACILITY, "NO_PERMISSION");
  public static final ResourceID INVALID_COUNTRY_CODE = new ResourceID(FACILITY, "INVALID_COUNTRY_CODE");
  public static final ResourceID INVALID_CSI = new ResourceID(FACILITY, "INVALID_CSI");
  public static final ResourceID CSI_NOT_IN_PROFILE = new ResourceID(FACILITY, "CSI_NOT_IN_PROFILE");
  public static final ResourceID CSI_NOT_FOUND = new ResourceID(FACILITY, "CSI_NOT_FOUND");
  public static final ResourceID PATH_NOT_A_DIRECTORY = new ResourceID(FACILITY, "PATH_NOT_A_DIRECTORY");
  public static final ResourceID NOT_CONFIGURED = new ResourceID(FACILITY, "NOT_CONFIGURED");
  public static final ResourceID INVALID_STATE = new ResourceID(FACILITY, "INVALID_STATE");
  /**
   * These are public static final objects, created once when the class loads and shared by every
   * caller.
   */
  public static final ResourceID UNEXPECTED_CONFIG_ERR = new ResourceID(FACILITY, "UNEXPECTED_CONFIG_ERR");
}
