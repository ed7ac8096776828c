/*
 * Holds shared constants: a default limit of 20 and two string key names.
 */
package oracle.sysman.db.restfulapi.fleetmaint.util;

public class Constants {

         public static final int DEFAULT_LIMT = 20;
         public static final String VERSION = "version";
         public static final String FPP_REST_USER = "FPP_REST_USER";
         
}
