package oracle.sysman.eml.ecm.patch;

/**
 * 
 * This is an extended exception class
 *
 * @NoDocumentation
 */
public class ARUXMLAPIException extends Exception
{

    // Constructors
    public ARUXMLAPIException(){}
    
    /**
     * Error code and text are carried separately from the message and are set after construction.
     */
    public ARUXMLAPIException( String message)
    {
        super(message);
        
    }
    
    public void setErrorCode(String errorCode)
    {
       this.errorCode = errorCode;
       
    }
    
    public String getErrorCode()
    {
       return(errorCode);
       
    }
    
    public void setErrorText(String errorText)
    {
       this.errorText = errorText;
       
    }
    
    public String getErrorText()
    {
       return(errorText);
       
    }

         private String errorCode = null;
         private String errorText = null;
         
         // Error Codes
         public static final String ARU_ERR_SERVICE_UNAVAIL = "10-000";
               // Service temporarily unavailable.
         public static final String ARU_ERR_INVALID_PRODUCT = "10-001";
               // Invalid product ID.
         public static final String ARU_ERR_INVALID_RELEASE = "10-002";
               // Invalid release ID.
         public static final String ARU_ERR_INVALID_PLATFORM = "10-003";
               // Invalid platform ID.
         public static final String ARU_ERR_INVALID_LANGUAGE = "10-004";
               // Invalid language ID.
         public static final String ARU_ERR_INVALID_LIMIT = "10-005";
               // Invalid value for the "limit" parameter.
         public static final String ARU_ERR_INVALID_PRO_FAMILY = "10-006";
               // Invalid Product Family ID.
         public static final String ARU_ERR_NO_BUG_NUM = "10-007";
               // No Bug Number(s) specified.
         public static final String ARU_ERR_INVALID_PATCH_TYPE = "10-008";
               // Invalid patch type.
         public static final String ARU_ERR_INVALID_BASELINE = "10-009";
               // Invalid baseline patch type.
         public static final String ARU_ERR_INVALID_CLASS = "10-010";
               // Invalid class ID.
         public static final String ARU_ERR_INVALID_PATCH_NUM = "10-011";
               // Invalid patch number.
         public static final String ARU_ERR_INVALID_FILE_TYPE = "10-012";
               // Invalid file type ID.
         public static final String ARU_ERR_INVALID_PARAM = "10-013";
               // Invalid/unrecognized parameter.
         public static final String ARU_ERR_TIMESTAMPS = "10-014";
               // Invalid timestamp parameter.
         public static final String ARU_ERR_ACCESS_DENIED = "10-015";
               // Access denied.
         public static final String ARU_ERR_NO_PATCHES_FOUND = "10-016";
               // No patches were found.
         public static final String ARU_ERR_FEATURE_ONLY_FOR_FUSION = "10-017";
               // The feature you are trying to access is only available for Fusion Applications. 
               // This feature is not supported for other products.
         public static final String ARU_ERR_FEATURE_AVAIL_TO_PATCH = "10-018";
               // This feature is only available to Patch 1 Customers.
         public static final String ARU_ERR_FILE_NO_EXIST = "10-019";
               // File does not exist.
         public static final String ARU_ERR_NEED_MKEY_INFO = "10-020";
               // Need Multiple keys metadata.
}
