package oracle.sysman.core.gccompliance.model.backend.api.postUpdate;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * Base class for association entries turned into database STRUCTs for batch processing. Each
 * subclass chooses the type name and attribute order.
 */
public abstract class EmComplianceAssocOp  {

    String rootCsGuid;
    String rootTargetGuid;
    /**
     * csName and targetName are never put into any STRUCT built by the subclasses shown.
     */
    String csName = null;
    String targetName = null;

    /**
     * Create an instance based on required parameters.
     * 
     * @param rootCsGuid the ROOT_CS_GUID
     * @param rootTargetGuid the ROOT_TARGET_GUID
     * 
     * */
    public EmComplianceAssocOp(String rootCsGuid, String rootTargetGuid) {
        this.rootCsGuid = rootCsGuid;
        this.rootTargetGuid = rootTargetGuid;
    }

    /**
     * Create an instance based on required parameters.
     * 
     * @param rootCsGuid the ROOT_CS_GUID
     * @param rootTargetGuid the ROOT_TARGET_GUID
     * @param csName the compliance standard name
     * @param targetName the target name
     */

    public EmComplianceAssocOp(String rootCsGuid, String rootTargetGuid, String csName, String targetName) {
        this.rootCsGuid = rootCsGuid;
        this.rootTargetGuid = rootTargetGuid;
        this.csName = csName;
        this.targetName = targetName;
    }

    public EmComplianceAssocOp() {
        super();
    }

    /**
     * Subclasses implement this by wrapping SQLException in RuntimeException, so callers see no
     * checked exception.
     */
    public abstract STRUCT getStruct(Connection conn);

    protected STRUCT getStruct(Connection conn, String type, Object[] array) throws SQLException {

        // Returns null instead of failing when no attributes are given.
        if (array == null)
            return null;

        StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);

        // The array length and order must match the database object type's attributes, or the
        // STRUCT constructor throws SQLException.
        STRUCT structObject = new STRUCT(structDesc, conn, array);
        return structObject;

    }

    /**
     * @param csName the csName to set
     */
    public void setCsName(String csName) {
        this.csName = csName;
    }

    /**
     * @return the csName
     */
    public String getCsName() {
        return csName;
    }

    /**
     * @param targetName the targetName to set
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * @return the targetName
     */
    public String getTargetName() {
        return targetName;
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
}
