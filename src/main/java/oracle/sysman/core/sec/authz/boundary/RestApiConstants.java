/*
 * Holds shared literals for the authorization REST layer: JSON output keys, endpoint path
 * segments, EMCLI separators and HTTP status codes. All are final instance fields rather than
 * static, so code reads them through an instance of the class. MAX_DATA_FETCH_SIZE takes its value
 * from RepositoryInterface.DEFAULT_MAX_LIMIT when that instance is built.
 */
package oracle.sysman.core.sec.authz.boundary;

import oracle.sysman.core.sec.authz.RepositoryInterface;

public class RestApiConstants
{
  public final Integer MAX_DATA_FETCH_SIZE = RepositoryInterface.DEFAULT_MAX_LIMIT;

  //Json Output Attributes
  public final  String JOUT_ATTRIB_ITEMS     = "items";
  public final  String JOUT_ATTRIB_TOTAL     = "total";
  public final  String JOUT_ATTRIB_COUNT     = "count";
  public final  String JOUT_ATTRIB_SELF_LINK = "selfLink";
   
  public final  String API_ENDPOINT_USERS            = "users";
  public final  String API_ENDPOINT_ROLE_GRANTS      = "roleGrants";
  public final  String API_ENDPOINT_PERMISSIONS      = "permissions";
  public final  String API_ENDPOINT_GRANTEES         = "grantees";
  public final  String API_ENDPOINT_DELETE_USER_TASK = "deleteUserTask";
  public final  String API_ENDPOINT_USER_OWNED_OBJECT = "ownedObjects";
  public final  String API_ENDPOINT_RESOURCES         = "secureResources";
  public final  String API_ENDPOINT_RESOURCE_SUBTYPES   = "secureResourceSubtypes";
  
  public final  String NO_GUID = "0000000000000000";  
  
  /**
   * These two strings can be passed as the custom separator and subseparator of
   * RestUtil.getPrivilegeInputsForEmcli, which otherwise uses ";" and ":".
   */
  public final String EMCLI_SEPARATOR = "[^]";
  public final String EMCLI_SUBSEPARATOR = "[|]";
  //RESPONSE
  public final Integer RESP_CODE_SUCCESS                  = 200;
  public final Integer RESP_CODE_CREATE_SUCCESS = 201;
  public final Integer RESP_CODE_DEL_ASYNC                = 202;
  public final Integer RESP_CODE_DEL_SYNC                 = 204;
  public final Integer RESP_CODE_INVALID_INPUT            = 400;
  /**
   * RESP_CODE_INVALID_INPUT and RESP_CODE_MISSING_PREREQUISITE both equal 400, and the two 409
   * names below also share one code, so a caller cannot tell these cases apart by status alone.
   */
  public final Integer RESP_CODE_MISSING_PREREQUISITE     = 400;
  public final Integer RESP_CODE_INSUFFICIENT_PRIV        = 403;
  public final Integer RESP_CODE_RESOURCE_NOT_FOUND       = 404;
  public final Integer RESP_CODE_DUPLICATE_RESOURCE       = 409;
  public final Integer RESP_CODE_INCORRECT_STATE          = 409;
  public final Integer RESP_CODE_INTERNAL_SERVER_ERROR    = 500;
}
