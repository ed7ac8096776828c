/*
 * Holds the shared status string that region initializers return.
 */
package oracle.sysman.db.service.model;

public class DbServiceTargetConstants {
    
    // generic return status
    public static final String SUCCESS_STATUS = "success";

}
