package oracle.sysman.db.restfulapi.paf;

/**
 * Constants for PAF procedure manager REST api
 */
public class ProcedureManagerConstants {

    /**
     * JSON keys the payload must use; they are matched exactly, unlike the action value.
     */
    public static final String KEY_ACTION = "action";
    public static final String KEY_EXEC_GUID_LIST = "executionGuidList";

    public static final String VALUE_ACTION_GET_EXEC = "GET_EXECUTIONS";
    
    private ProcedureManagerConstants() {
        // utility class, no public or default constructors allowed
    }
}
