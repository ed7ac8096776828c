/*
 * Carries one target of a comparison as a serializable bean and turns it into an Oracle STRUCT of
 * database type EM_CS_CMP_TEST_TGT, so it can be passed to SQL over a given JDBC Connection. Only
 * name, type, target GUID, root target GUID and cmpDefTgtId go into the STRUCT. The diff count,
 * evaluation status and timestamp stay on the Java side. Equality and hashing rest on type and the
 * two GUIDs.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jbo.domain.Raw;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

public class EmCsCmpTestTargetPOJO implements Serializable {
    public EmCsCmpTestTargetPOJO() {
    }

    public EmCsCmpTestTargetPOJO(String targetName, String targetType, Raw targetGuid,
                                 Raw rootTargetGuid, long cmpDefTgtId) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.targetGuid = targetGuid;
        this.rootTargetGuid = rootTargetGuid;
        this.cmpDefTgtId = cmpDefTgtId;
    }

    /**
     * Leaves cmpDefTgtId at 0, and getStruct then sends that 0.
     */
    public EmCsCmpTestTargetPOJO(String targetName, String targetType, Raw targetGuid,
                                 Raw rootTargetGuid) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.targetGuid = targetGuid;
        this.rootTargetGuid = rootTargetGuid;
    }

    /**
     * Builds the descriptor for the named SQL type from the connection on each call, then binds
     * the array to its attributes by position; a null array yields null instead of a STRUCT.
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
            // The array order must match the attribute order of EM_CS_CMP_TEST_TGT, because STRUCT
            // maps values by position; cmpDefTgtId is boxed to a Long here.
            return
            getStruct(conn,
                      "EM_CS_CMP_TEST_TGT",
                      new Object[] { targetName, targetType, targetGuid,
                                   rootTargetGuid, cmpDefTgtId });
        } catch (SQLException sqle) {
            // SQLException is wrapped so callers need no checked handler, and the original stays
            // attached as the cause.
            throw new RuntimeException(sqle);
        }
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetGuid(Raw targetGuid) {
        this.targetGuid = targetGuid;
    }

    public Raw getTargetGuid() {
        return targetGuid;
    }

    public void setRootTargetGuid(Raw rootTargetGuid) {
        this.rootTargetGuid = rootTargetGuid;
    }

    public Raw getRootTargetGuid() {
        return rootTargetGuid;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EmCsCmpTestTargetPOJO)) {
            return false;
        }
        // targetName and cmpDefTgtId are not compared, so two beans with the same type and GUIDs
        // but different names count as the same, for example in a HashSet.
        final EmCsCmpTestTargetPOJO other = (EmCsCmpTestTargetPOJO)object;
        if (targetType == null ? other.targetType != null : !targetType.equals(other.targetType)) {
            return false;
        }
        if (targetGuid == null ? other.targetGuid != null : !targetGuid.equals(other.targetGuid)) {
            return false;
        }
        if (rootTargetGuid == null ? other.rootTargetGuid != null : !rootTargetGuid.equals(other.rootTargetGuid)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the same three fields as equals, with null counting as 0, so equal beans get equal
        // hashes; with all three null the result is 37*(37*(37*1+0)+0)+0 = 50653.
        final int PRIME = 37;
        int result = 1;
        result = PRIME * result + ((targetType == null) ? 0 : targetType.hashCode());
        result = PRIME * result + ((targetGuid == null) ? 0 : targetGuid.hashCode());
        result = PRIME * result + ((rootTargetGuid == null) ? 0 : rootTargetGuid.hashCode());
        return result;
    }

    public void setNoOfDiffs(int noOfDiffs) {
        this.noOfDiffs = noOfDiffs;
    }

    public int getNoOfDiffs() {
        return noOfDiffs;
    }

    public void setCmpDefTgtId(long cmpDefTgtId) {
        this.cmpDefTgtId = cmpDefTgtId;
    }

    public long getCmpDefTgtId() {
        return cmpDefTgtId;
    }

    public void setEvalStatus(String evalStatus) {
        this.evalStatus = evalStatus;
    }

    public String getEvalStatus() {
        return evalStatus;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    private String targetName;
    private String targetType;
    private Raw targetGuid;
    private Raw rootTargetGuid;

    private long cmpDefTgtId;
    /**
     * Starts at -1 until setNoOfDiffs is called, and it is never written into the STRUCT.
     */
    private int noOfDiffs = -1;
    private String evalStatus = null;
    private String timestamp = null;
}
