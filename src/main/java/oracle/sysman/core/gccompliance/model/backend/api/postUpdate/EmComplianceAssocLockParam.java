package oracle.sysman.core.gccompliance.model.backend.api.postUpdate;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * Carries the edit versions read at fetch time for a root association. Not a subclass of
 * EmComplianceAssocOp, so it has its own copy of the STRUCT helper.
 */
public class EmComplianceAssocLockParam {

    String rootCsGuid = null;
    String rootTargetGuid = null;
    int editVersion = 0;
    int criticalEditVersion = 0;

    /**
     * Create an instance based on required parameters.
     * 
     * @param rootCsGuid the ROOT_CS_GUID
     * @param rootTargetGuid the ROOT_TARGET_GUID
     * @param editVersion the EDIT_VERSION at the time of fetch
     * @param criticalEditVersion the CRITICAL_EDIT_VERSION id at the time of fetch
     * 
     */
    public EmComplianceAssocLockParam(String rootCsGuid, String rootTargetGuid, int editVersion, int criticalEditVersion) {
        this.rootCsGuid = rootCsGuid;
        this.rootTargetGuid = rootTargetGuid;
        this.editVersion = editVersion;
        this.criticalEditVersion = criticalEditVersion;
    }

    public STRUCT getStruct(Connection conn) {
        try {
            // The ints are autoboxed to Integer. The order root CS, root target, edit version,
            // critical edit version must match the EM_CS_ASSOC_EDIT type.
            Object[] array = new Object[] { rootCsGuid, rootTargetGuid, editVersion, criticalEditVersion};

            return getStruct(conn, "EM_CS_ASSOC_EDIT", array);
        } catch (SQLException sqle) {
            throw new RuntimeException(sqle);
        }
    }

    protected STRUCT getStruct(Connection conn, String type, Object[] array) throws SQLException {

        // A null array yields a null STRUCT. In this class getStruct always passes a non-null
        // array, so that branch is never taken from here.
        if (array == null)
            return null;

        // The descriptor is looked up by type name on every call through this connection.
        StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);

        STRUCT structObject = new STRUCT(structDesc, conn, array);
        return structObject;

    }

    /**
     * @param rootCsGuid the rootCsGuid to set
     */
    public void setRootCsGuid(String rootCsGuid) {
        this.rootCsGuid = rootCsGuid;
    }

    /**
     * @return the rootCsGuid
     */
    public String getRootCsGuid() {
        return rootCsGuid;
    }

    /**
     * @param rootTargetGuid the rootTargetGuid to set
     */
    public void setRootTargetGuid(String rootTargetGuid) {
        this.rootTargetGuid = rootTargetGuid;
    }

    /**
     * @return the rootTargetGuid
     */
    public String getRootTargetGuid() {
        return rootTargetGuid;
    }

    /**
     * @param editVersion the editVersion to set
     */
    public void setEditVersion(int editVersion) {
        this.editVersion = editVersion;
    }

    /**
     * @return the editVersion
     */
    public int getEditVersion() {
        return editVersion;
    }

    /**
     * @param criticalEditVersion the criticalEditVersion to set
     */
    public void setCriticalEditVersion(int criticalEditVersion) {
        this.criticalEditVersion = criticalEditVersion;
    }

    /**
     * @return the criticalEditVersion
     */
    public int getCriticalEditVersion() {
        return criticalEditVersion;
    }
}
