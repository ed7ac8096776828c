package oracle.sysman.core.gccompliance.model.backend.api.postUpdate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

/**
 * This class is used to represent an EM_COMPLIANCE_EDIT_ASSOC
 * table entry.
 *
 */
public class EmComplianceEditAssoc extends EmComplianceAssocOp implements Serializable {

    /**
     * These fields are sent only through getStruct; the two-argument constructor leaves the GUIDs
     * null and ruleType and status at 0.
     */
    private String ruleGuid;
    private String rqsGuid;
    private int ruleType;
    private String targetGuid;
    private int status;

    /**
     * Create an instance based on required parameters.
     * 
     * @param rootCsGuid the ROOT_CS_GUID
     * @param rootTargetGuid the ROOT_TARGET_GUID
     * 
     */

    public EmComplianceEditAssoc(String rootCsGuid, String rootTargetGuid) {

        super(rootCsGuid, rootTargetGuid);
    }

    /**
     * Create an instance based on required parameters.
     * 
     * @param rootCsGuid the ROOT_CS_GUID
     * @param rootTargetGuid the ROOT_TARGET_GUID
     * @param ruleGuid the RULE_GUID
     * @param rqsGuid, the RQS_GUID
     * @param ruleType, the RULE_TYPE
     * @param targetGuid , the TARGET_GUID
     * @param status the new STATUS
     */

    public EmComplianceEditAssoc(String rootCsGuid, String rootTargetGuid, String ruleGuid, String rqsGuid, int ruleType,
                                 String targetGuid, int status) {

        // This constructor does not set csName or targetName, so they stay null.
        super(rootCsGuid, rootTargetGuid);
        this.ruleGuid = ruleGuid;
        this.rqsGuid = rqsGuid;
        this.ruleType = ruleType;
        this.targetGuid = targetGuid;
        this.status = status;
    }

    /**
     * Create an instance based on required parameters.
     * 
     * @param rootCsGuid the ROOT_CS_GUID
     * @param rootTargetGuid the ROOT_TARGET_GUID
     * @param ruleGuid the RULE_GUID
     * @param rqsGuid, the RQS_GUID
     * @param ruleType, the RULE_TYPE
     * @param targetGuid , the TARGET_GUID
     * @param status the new STATUS
     * @param csName the compliance standard name
     * @param targetName the target name
     */

    public EmComplianceEditAssoc(String rootCsGuid, String rootTargetGuid, String ruleGuid, String rqsGuid, int ruleType,
                                 String targetGuid, int status, String csName, String targetName) {

        super(rootCsGuid, rootTargetGuid, csName, targetName);
        this.ruleGuid = ruleGuid;
        this.rqsGuid = rqsGuid;
        this.ruleType = ruleType;
        this.targetGuid = targetGuid;
        this.status = status;
    }

    public EmComplianceEditAssoc() {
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
            // Seven attributes in this fixed order, with ruleType and status autoboxed; they must
            // line up with EM_COMPLIANCE_EDIT_ASSOC.
            Object[] array = new Object[] { rootCsGuid, rootTargetGuid, ruleGuid, rqsGuid, ruleType, targetGuid, status };

            return getStruct(conn, "EM_COMPLIANCE_EDIT_ASSOC", array);
        } catch (SQLException sqle) {
            // Wrapped unchecked so it matches the abstract signature; the SQLException is kept as
            // the cause.
            throw new RuntimeException(sqle);
        }
    }


    /**
     * @param ruleGuid the ruleGuid to set
     */
    public void setRuleGuid(String ruleGuid) {
        this.ruleGuid = ruleGuid;
    }

    /**
     * @return the ruleGuid
     */
    public String getRuleGuid() {
        return ruleGuid;
    }

    /**
     * @param rqsGuid the rqsGuid to set
     */
    public void setRqsGuid(String rqsGuid) {
        this.rqsGuid = rqsGuid;
    }

    /**
     * @return the rqsGuid
     */
    public String getRqsGuid() {
        return rqsGuid;
    }

    /**
     * @param ruleType the ruleType to set
     */
    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    /**
     * @return the ruleType
     */
    public int getRuleType() {
        return ruleType;
    }

    /**
     * @param targetGuid the targetGuid to set
     */
    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    /**
     * @return the targetGuid
     */
    public String getTargetGuid() {
        return targetGuid;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }
}
