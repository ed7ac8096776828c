/*
 * Shared constants for the FPP registration REST layer: the message bundle name, JSON attribute,
 * path and query parameter names, paging defaults and bounds, SQL paging keywords and separators.
 * PaginationUtil reads them to check page, limit and sort parameters, write ORDER BY, OFFSET and
 * FETCH clauses and build paging hrefs, while FPPResourceBundleUtil uses the bundle name to load
 * localized messages.
 */
package oracle.sysman.db.restfulapi.fpp.util;

public class FPPRegistrationConstants {

  /**
   * FPPResourceBundleUtil.getMessage passes this to ResourceBundle.getBundle with the
   * execution-context locale, so it must match the properties file's package path.
   */
  public static final String       FPP_REGISTRATION_BUNDLE_NAME               = "oracle.sysman.db.restfulapi.fpp.resource.FPPRegistrationMsg";
   
  public static final String       ATTRIBUTE_NAME                             =  "name";
 
  public static final String       ATTRIBUTE_FPP_SERVER_ID                    =  "fppServerId";
 
  public static final String       ATTRIBUTE_VALUE                            =  "value";
 
  public static final String       ATTRIBUTE_USERNAME                         =  "username";
 
  public static final String       ATTRIBUTE_PASSWORD                         =  "password"; 
 
  public static final String       FPP_BACKUP_CREDS_STRIPE                    =  "FPPRestCredentials";
 
  public static final String       FPP_BACKUP_CREDS_STRIPE_USAGE              =  "FPPRest"; 
 
  public static final String       ATTRIBUTE_PROPERTY_NAME                    =  "propertyName";
 
  public static final String       ATTRIBUTE_REST_USER                        =  "restUser";
 
  public static final String       ATTRIBUTE_SCHEDULE                         =  "schedule";
 
  /**
   * Separates field and direction in sort values such as "targetName:desc" and the text inside the
   * page token; getPageOffset only accepts a token whose decoded text splits into exactly two
   * parts.
   */
  public static final String       COLON                                      =  ":";
 
  public static final String       FORWARD_SLASH                              =  "/";
  
  /**
   * getSortList splits several sort values on this, and buildUrl joins them back with it.
   */
  public static final String       COMMA                                      =  ",";
  
  public static final String       SPACE                                      =  " ";
  
  /**
   * getSortDirection yields this when no direction is given and then maps it to "asc".
   */
  public static final String       EMPTY                                      =  ""; 
 
  public static final String       HEADER_LOCATION                            =  "Location"; 
 
  public static final String       PATH_PARAM_FPP_SERVER_ID                   =  "fppServerId";
 
  public static final String       PATH_PARAM_FPP_CLIENT_ID                   =  "fppClientId";
 
  public static final String       PATH_PARAM_REST_USER                       =  "restUser"; 
 
  public static final String       PATH_PARAM_PROPERTY_NAME                   =  "propertyName"; 
 
  public static final String       ATTRIBUTE_SERVER_NAME                      =  "serverName"; 
 
  public static final String       ATTRIBUTE_CLIENT_NAME                      =  "clientName"; 
 
  public static final String       ATTRIBUTE_FPP_CLIENT_ID                    =  "fppClientId"; 
 
  /**
   * The three paging parameter names are written by buildUrl as "?page=...&limit=20&sort=...".
   */
  public static final String       QUERY_PARAM_SORT                           =  "sort";
 
  public static final String       QUERY_PARAM_PAGE                           =  "page";
 
  public static final String       QUERY_PARAM_LIMIT                          =  "limit";
 
  /**
   * Unlike the path parameter and attribute, which are both "fppServerId", this query parameter is
   * "serverId".
   */
  public static final String       QUERY_PARAM_FPP_SERVER_ID                  =  "serverId";
  
  public static final String       QUERY_PARAM_SEPARATOR                      =  "?";
  
  /**
   * setLimitInQueryCriteria applies this when the limit parameter is absent.
   */
  public static final int          DEFAULT_LIMIT                              =  20;
  
  /**
   * Inclusive upper bound; a limit of 0 or 1001 raises INVALID_LIMIT_PARAM.
   */
  public static final int          MAX_LIMIT                                  =  1000;
  
  /**
   * setOffsetInQueryCriteria applies this when the page parameter is null or empty.
   */
  public static final int          DEFAULT_PAGE_OFFSET                        =  0;   
 
  public static final String       SORT_ATTRIBUTE_TARGET_NAME                 =  "targetName";
 
  /**
   * getSortDirection compares case-insensitively and returns lowercase, while setOrderBy
   * uppercases it for SQL.
   */
  public static final String       SORT_ORDER_DIR_ASC                         =  "asc"; 
 
  public static final String       SORT_ORDER_DIR_DESC                        =  "desc";  
 
  /**
   * buildLinks and buildLinkUrl cut the absolute path at the first occurrence of this, so the
   * request path must contain it and hrefs start with "/em/api/".
   */
  public static final String       EM_API_BASE_PATH                           =  "/em/api/"; 
 
  /**
   * buildUrl lowercases this and adds a colon, so offset 20 becomes "offset:20", then
   * Base64-encodes it without padding into the page parameter; setOffset writes " OFFSET 20 ROWS".
   */
  public static final String       OFFSET                                     =  "OFFSET";
  
  /**
   * setOrderBy writes this once before the first column and joins later columns with ", ".
   */
  public static final String       ORDER_BY                                   =  "ORDER BY";
  
  /**
   * setLimit appends " FETCH NEXT 20 ROWS ONLY" for a limit of 20.
   */
  public static final String       FETCH_NEXT                                 =  "FETCH NEXT";
 
  public static final String       ROWS                                       =  "ROWS";
  
  public static final String       ROWS_ONLY                                  =  "ROWS ONLY";
 
  public static final String       EQUAL                                      =  "=";
 
  public static final String       AMPERSAND                                  =  "&";
  
  public static final String       ASTERISKS                                  =  "******";
 
  public static final String       TRACKING_URL                               =  "/em/api/deploymentProcedureInstances/";
 
  public static final String       PATCH                                      =  "PATCH";
  
  public static final String       PROPERTY_SYNC_JOB_SUBMISSION_GUID          =  "SYNC_JOB_SUBMISSION_GUID";
 
  public static final int          SYNC_JOB_EXPECTED_DELAY                    =  10;
 
  public static final String       FPP_DATA_SYNC_UP                           =  "FPPFleetDataSyncUp";
 
  public static final String       FPP_CERTIFICATE                            =  "FPPFleetCertificate";
 
  public static final String       TRUE                                       =  "TRUE";
 
  public static final String       FALSE                                      =  "FALSE";
 
  public static final String       FPP_SYNC_CERTIFICATE_PREFIX                =  "FPP_SYNC_CERTIFICATE_";
 
  public static final String       FPP_SYNC_PREFIX                            =  "FPP_SYNC_";
 
  public static final String       FPP_SYNC_DATA_PREFIX                       =  "FPP_SYNC_DATA_";
 
  public static final String       FPP_SERVER_GUID                            =  "FPP_SERVER_GUID";
 
  public static final String       IS_SYNC_CERTIFICATE                        =  "IS_SYNC_CERTIFICATE";
  
  /**
   * The private constructor blocks instantiation, so every member is reached statically.
   */
  private FPPRegistrationConstants() {}
}
