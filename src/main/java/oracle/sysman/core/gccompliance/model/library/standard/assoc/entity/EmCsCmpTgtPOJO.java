/*
 * Holds a target GUID and a cmpDefTgtId and packs them, in that order, into an Oracle STRUCT of
 * database type EM_CS_CMP_TGT over a given JDBC Connection. Equality and hashing use only the
 * GUID.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jbo.domain.Raw;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

public class EmCsCmpTgtPOJO {
    public EmCsCmpTgtPOJO() {
    }

    public EmCsCmpTgtPOJO(Raw targetGuid, long cmpDefTgtId) {
        this.targetGuid = targetGuid;
        this.cmpDefTgtId = cmpDefTgtId;
    }

    /**
     * Leaves cmpDefTgtId at 0, and getStruct then sends that 0.
     */
    public EmCsCmpTgtPOJO(Raw targetGuid) {
        this.targetGuid = targetGuid;
    }

    /**
     * Creates the type descriptor from the connection on every call and binds the array to its
     * attributes by position; a null array returns null.
     */
    protected STRUCT getStruct(Connection conn, String type,
                               Object[] array) throws SQLException {
        if (array == null)
            return null;

        StructDescriptor structDesc =
            StructDescriptor.createDescriptor(type, conn);

        STRUCT structObject = new STRUCT(structDesc,conn,array);

        return structObject;
    }

    public STRUCT getStruct(Connection conn) {
        try {
            return
            getStruct(conn,
                      "EM_CS_CMP_TGT",
                      new Object[] { targetGuid, cmpDefTgtId });
        } catch (SQLException sqle) {
            // Turns the checked SQLException into an unchecked one and keeps it as the cause.
            throw new RuntimeException(sqle);
        }
    }

    public void setTargetGuid(Raw targetGuid) {
        this.targetGuid = targetGuid;
    }

    public Raw getTargetGuid() {
        return targetGuid;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EmCsCmpTgtPOJO )) {
            return false;
        }
        // cmpDefTgtId is ignored, so two beans with the same GUID but different ids are equal; two
        // null GUIDs are equal too.
        final EmCsCmpTgtPOJO other = (EmCsCmpTgtPOJO)object;
        if (targetGuid == null ? other.targetGuid != null : !targetGuid.equals(other.targetGuid)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        // A null GUID adds 0, giving 37 for such a bean; using only the GUID keeps the hash
        // consistent with equals.
        result = PRIME * result + ((targetGuid == null) ? 0 : targetGuid.hashCode());
        return result;
    }

    public void setCmpDefTgtId(long cmpDefTgtId) {
        this.cmpDefTgtId = cmpDefTgtId;
    }

    public long getCmpDefTgtId() {
        return cmpDefTgtId;
    }

    private Raw targetGuid;
    private long cmpDefTgtId;
}
