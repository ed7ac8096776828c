package oracle.sysman.db.restfulapi.common;

/**
 * Contains all the constants used throughout the code
 *
 */
public class Constants
{
  private Constants()
  {
    // Hidden constructor as this class should only be used for constants
  }

  /**
   * Names of query parameters that clients send.
   */
  public static final String PAGE_QUERY_PARAMETER = "page";
  
  /** name of default query parameter used for limiting number of entries returned */
  public static final String LIMIT_QUERY_PARAMETER = "limit";
  
  /** name of default query parameter used for sorting entries */
  public static final String SORT_QUERY_PARAMETER  = "sort";
  
  /** name of default query parameter used for offsetting entries  */
  public static final String OFFSET                = "offset";
  
  /** Default offset parameter value used */
  public static final int    DEFAULT_OFFSET        = 0;

  /** Default limit parameter value used */
  public static final int    DEFAULT_LIMIT         = 200;


  /** Default name of the header containing the credential */
  public static final String DB_AUTH_HEADER            = "ORCL-EM-DBTARGET-AUTHORIZATION"; //NON-NLS-1$


  /** Media type used for json merge patch operations */
  public static final String MEDIA_TYPE_JSON_MERGE_PATCH  = "application/merge-patch+json"; //NON-NLS-1$

  /**
   * Rel names that are used as keys in a resource's links map.
   */
  public static final String SELF      = "self"; //NON-NLS-1$

  public static final String NEXT      = "next"; //NON-NLS-1$

  public static final String PREVIOUS  = "previous"; //NON-NLS-1$
  
  /** Header name for the content disposition */
  public static final String HEADER_CONTENT_DISPOSITION  = "Content-Disposition"; //NON-NLS-1$

  /** Media type used for sql */
  public static final String MEDIA_TYPE_APPLICATION_SQL  = "application/sql"; //NON-NLS-1$
}
