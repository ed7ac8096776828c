package oracle.sysman.db.restfulapi.dbsec.dms.utils;

/**
 * DMSConstants class contains various constants used in DMS.
 */
public class DMSConstants {

  /** Header for PROXY_DB authorization header */
  public static final String DB_AUTH_HEADER_PARAM = "ORCL-EM-DBTARGET-AUTHORIZATION";
  /** Header for OS authorization header */
  public static final String HOST_AUTH_HEADER_PARAM = "ORCL-EM-HOSTTARGET-AUTHORIZATION";

  /**
   * Resource base paths; links built from them must match the paths the resources are served on.
   */
  public static final String DMS_FORMAT_URI = "/dms/formats";
  
  public static final String DMS_SENSITIVE_LIBRARY_URI = "/dms/sensitiveTypes";
  
  public static final String DMS_ADM_URI = "/dms/adms";
  
  public static final String DMS_OTHER_URI = "/dms";
  
  public static final String DMS_MASK_URI = "/dms/maskingDefinitions";
  
  /* string for "self" used by HATEOS */
  public static final String SELF = "self";
  
  /* string for "offset" used by HATEOS */
  public static final String OFFSET = "offset";
  
  /**
   * Formats one offset value, for example 40 gives "offset:40".
   */
  public static final String OFFSET_STRING_FORMAT = "offset:%d";
  
  /**
   * Zero offset starts at the first row.
   */
  public static final int DEFAULT_OFFSET = 0;
  
  /* string for "limit" used by HATEOS */
  public static final String LIMIT = "limit";
  
  /* string for "page" used by HATEOS */
  public static final String PAGE = "page";

  /* string for "sort" used by HATEOS */
  public static final String SORT = "sort";

  /**
   * Rows per page when no limit parameter is given.
   */
  public static final int DEFAULT_LIMIT = 2000;
}
