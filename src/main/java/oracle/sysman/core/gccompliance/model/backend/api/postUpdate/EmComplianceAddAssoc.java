/*
 * Wraps a pair of root GUIDs as an add entry and turns it into a database STRUCT of type
 * EM_COMPLIANCE_ADD_ASSOC, using the inherited helper that looks up the type's descriptor on the
 * given connection.
 */
package oracle.sysman.core.gccompliance.model.backend.api.postUpdate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class EmComplianceAddAssoc extends EmComplianceAssocOp implements Serializable {

    public EmComplianceAddAssoc(String rootCsGuid, String rootTargetGuid) {
        super(rootCsGuid, rootTargetGuid);
    }

    public EmComplianceAddAssoc(String rootCsGuid, String rootTargetGuid, String csName, String targetName) {
        super(rootCsGuid, rootTargetGuid, csName, targetName);
    }

    public EmComplianceAddAssoc() {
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
            // Only the two GUIDs go into the STRUCT, in this order; csName and targetName are not
            // sent.
            Object[] array = new Object[] { rootCsGuid, rootTargetGuid };
            return getStruct(conn, "EM_COMPLIANCE_ADD_ASSOC", array);
        } catch (SQLException sqle) {
            // Rethrown unchecked because the abstract getStruct(Connection) declares no checked
            // exception.
            throw new RuntimeException(sqle);
        }
    }
}
