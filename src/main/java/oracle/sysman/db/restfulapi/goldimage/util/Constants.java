/*
 * Holds the shared string and number constants of the gold image REST API: request and query
 * parameter names, paging limits, separators, boolean strings and the image type labels that the
 * delete handlers put in their responses.
 */
package oracle.sysman.db.restfulapi.goldimage.util;

/**
 * <pre>
 * This class holds constants used by the gold image REST API.
 * </pre>
 */
public class Constants
{
  public static final String VERSION = "version";
  public static final String IMAGE_TYPE = "imageType";
  public static final String CREATION_TYPE = "creationType";
  public static final String NAME = "name";
  public static final String IMAGE_SUBTYPE = "imageSubtype";
 

  public static final String PATH_PARAM_GOLDIMAGE_ID = "goldImageId";
  public static final String PATH_PARAM_VERSION_ID = "versionId";
  public static final String PATH_PARAM_INCLUDE = "include";

  public static final String SORT_ORDER_DIR_ASC = "asc";
  public static final String SORT_ORDER_DIR_DESC = "desc";

  /**
   * Base of the API paths; TRACKING_URL below is built by appending to it.
   */
  public static final String EM_API_BASE_PATH = "/em/api/";
  
  public static final int DEFAULT_LIMIT = 20;
  public static final int MAX_LIMIT = 1000;
  public static final int DEFAULT_PAGE_OFFSET = 0;
  
  public static final String QUERY_PARAM_SORT = "sort";
  public static final String QUERY_PARAM_PAGE = "page";
  public static final String QUERY_PARAM_LIMIT = "limit";
  public static final String OFFSET = "OFFSET";
  public static final String QUERY_PARAM_SEPARATOR = "?";
  
  public static final String COLON = ":"; 
  public static final String EQUAL = "=";
  public static final String LIKE = "LIKE"; 
  public static final String FORWARD_SLASH = "/";
  public static final String COMMA = ",";
  public static final String SPACE = " ";
  /**
   * GoldImageUtil.getDefaultInstanceName uses this as the prefix when a null prefix is given.
   */
  public static final String EMPTY = "";
  public static final String AMPERSAND = "&";

  /**
   * Gives /em/api/deploymentProcedureInstances/, the same prefix the FPP delete handlers build in
   * their own private TRACKING_URL fields.
   */
  public static final String TRACKING_URL = EM_API_BASE_PATH + "deploymentProcedureInstances/";
  
  public static final String QUERY_PARAM_NAMEMATCHES = "nameMatches";
  public static final String QUERY_PARAM_VERSIONMATCHES = "versionMatches";
  public static final String QUERY_PARAM_DESCRIPTIONCONTAINS = "descriptionContains"; 
  public static final String QUERY_PARAM_TARGETTYPEMATCHES = "targetTypeMatches";
  public static final String QUERY_PARAM_CREATEDBYMATCHES = "createdByMatches";
  
  /**
   * These are strings, not booleans, because the FPP handlers store them as values in their
   * String-to-String input map.
   */
  public static final String TRUE = "true";
  public static final String FALSE = "false";
  public static final String APPLICABLE = "APPLICABLE";
  public static final String APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED = "APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED";

  /**
   * FPP is set as the image type by the FPP delete handlers, SWLIB by the native ones.
   */
  public static final String FPP = "FPP";
  public static final String SWLIB = "SWLIB";
  /**
   * Used as the map key under which the FPP delete handlers pass the REST user into the payload.
   */
  public static final String FPP_REST_USER = "FPP_REST_USER";
}
