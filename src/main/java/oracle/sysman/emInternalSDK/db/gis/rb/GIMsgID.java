/*
 * Holds the lookup keys for the message texts in GIMsg, one String constant per message, so
 * callers and the bundle name each message the same way.
 */
package oracle.sysman.emInternalSDK.db.gis.rb;

/**
 * Each constant's value is its own name spelled the same way, and that string is what the resource
 * bundle matches. Adding a message takes a constant here plus a row in GIMsg; asking the bundle
 * for a key that has no row throws MissingResourceException.
 */
public class GIMsgID
{
      static public final String CLD_RSC_PLATFORM_NOT_SUPPORTED = "CLD_RSC_PLATFORM_NOT_SUPPORTED";
      static public final String CLD_RSC_IMAGE_POOL_VERSION_COMBINATION_NOT_SUPPORTED = "CLD_RSC_IMAGE_POOL_VERSION_COMBINATION_NOT_SUPPORTED";
      static public final String LINEAGE_LENGTH = "LINEAGE_LENGTH";
      static public final String ERROR_FRA_ARCHIVE_VALIDATION = "ERROR_FRA_ARCHIVE_VALIDATION";
      static public final String ERROR_RETRIEVE_RAC_TARGETS = "ERROR_RETRIEVE_RAC_TARGETS";
      static public final String ERROR_RETRIEVE_SWLIB_URN = "ERROR_RETRIEVE_SWLIB_URN";
      static public final String ERROR_AU_GLOBAL_PROPERTIES = "ERROR_AU_GLOBAL_PROPERTIES";
      static public final String NORMAL_PREFERRED_CRED_VALIDATION = "NORMAL_PREFERRED_CRED_VALIDATION";
      static public final String PRIVILEGE_PREFERRED_CRED_VALIDATION = "PRIVILEGE_PREFERRED_CRED_VALIDATION";
      static public final String DATABASE_PREFERRED_CRED_VALIDATION = "DATABASE_PREFERRED_CRED_VALIDATION";
      /**
       * These SUCCESS and FAIL keys go with the three validation headings above: normal, privilege
       * (host target) and database (database target) preferred credentials.
       */
      static public final String NORMAL_PREFERRED_CRED_VALIDATION_SUCCESS = "NORMAL_PREFERRED_CRED_VALIDATION_SUCCESS";
      static public final String NORMAL_PREFERRED_CRED_VALIDATION_FAIL = "NORMAL_PREFERRED_CRED_VALIDATION_FAIL";
      static public final String PRIVILEGE_PREFERRED_CRED_VALIDATION_SUCCESS = "PRIVILEGE_PREFERRED_CRED_VALIDATION_SUCCESS";
      static public final String PRIVILEGE_PREFERRED_CRED_VALIDATION_FAIL = "PRIVILEGE_PREFERRED_CRED_VALIDATION_FAIL";
      static public final String DATABASE_PREFERRED_CRED_VALIDATION_SUCCESS = "DATABASE_PREFERRED_CRED_VALIDATION_SUCCESS";
      static public final String DATABASE_PREFERRED_CRED_VALIDATION_FAIL = "DATABASE_PREFERRED_CRED_VALIDATION_FAIL";


}
