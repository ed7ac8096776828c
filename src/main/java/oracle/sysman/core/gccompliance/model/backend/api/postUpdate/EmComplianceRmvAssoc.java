package oracle.sysman.core.gccompliance.model.backend.api.postUpdate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

/**
 * Removal entry; its STRUCT holds only the two root GUIDs, the same shape as the add entry under a
 * different type name.
 */
public class EmComplianceRmvAssoc extends EmComplianceAssocOp implements Serializable {

    /**
     * Create an instance based on required parameters.
     * 
     * @param rootCsGuid the ROOT_CS_GUID
     * @param rootTargetGuid the ROOT_TARGET_GUID
     * 
     */

    public EmComplianceRmvAssoc(String rootCsGuid, String rootTargetGuid) {
        super(rootCsGuid, rootTargetGuid);
    }

    /**
     * Create an instance based on required parameters.
     * 
     * @param rootCsGuid the ROOT_CS_GUID
     * @param rootTargetGuid the ROOT_TARGET_GUID
     * @param csName the compliance standard name
     * @param targetName the target name
     */

    public EmComplianceRmvAssoc(String rootCsGuid, String rootTargetGuid, String csName, String targetName) {
        super(rootCsGuid, rootTargetGuid, csName, targetName);
    }

    public EmComplianceRmvAssoc() {
        super();
    }

    /**
     * Get the JDBC STRUCT equivalent for use in batch processing
     *
     * @param conn - Database connection
     * @return The STRUCT equivalent
     */

    public STRUCT getStruct(Connection conn) {
        try {
            Object[] array = new Object[] { rootCsGuid, rootTargetGuid };

            // The EM_COMPLIANCE_REM_ASSOC type is also used by EmCSAssocAddRmvObj.
            return getStruct(conn, "EM_COMPLIANCE_REM_ASSOC", array);
        } catch (SQLException sqle) {
            throw new RuntimeException(sqle);
        }
    }
}
