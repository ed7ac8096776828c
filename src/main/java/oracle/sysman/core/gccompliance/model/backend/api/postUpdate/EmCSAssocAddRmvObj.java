package oracle.sysman.core.gccompliance.model.backend.api.postUpdate;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

/**
 * This class is used to represent an association add or remove
 * entry, designed for the post update assoc status change
 */

public class EmCSAssocAddRmvObj extends EmComplianceAssocOp {


    /**
     * State is not part of the STRUCT built by getStruct; only the two root GUIDs are sent.
     */
    private int state;

    /** a boolean which tells if the association is newly added */
    private boolean newAssoc = false;

    public EmCSAssocAddRmvObj(String rootCsGuid,
                                              String rootTargetGuid,
                                              String csName,
                                              String targetName,
                                              int state) {
        super(rootCsGuid, rootTargetGuid, csName, targetName);
        this.state = state;
    }

    public EmCSAssocAddRmvObj() {
        super();
    }

    public STRUCT getStruct(Connection conn) {
        try {
            Object[] array = new Object[] { rootCsGuid, rootTargetGuid };

            // Uses the same EM_COMPLIANCE_REM_ASSOC type as EmComplianceRmvAssoc, so this object
            // is sent as a removal entry whatever its state or newAssoc value.
            return getStruct(conn, "EM_COMPLIANCE_REM_ASSOC", array);
        } catch (SQLException sqle) {
            // The checked SQLException is wrapped so the signature can match the abstract
            // getStruct, which declares no exception.
            throw new RuntimeException(sqle);

        }
    }

    /**
     * @param state the state to set
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * @param newAssoc the newAssoc to set
     */
    public void setNewAssoc(boolean newAssoc) {
        this.newAssoc = newAssoc;
    }

    /**
     * @return the newAssoc
     */
    public boolean isNewAssoc() {
        return newAssoc;
    }
}
