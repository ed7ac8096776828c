package oracle.sysman.db.svc.model;

/**
 * Constants used across the DBSERVICE Module
 */
public class DbServiceTargetConstants {

    /**
     * Success status
     */
    public static final String SUCCESS_STATUS = "success";
}
