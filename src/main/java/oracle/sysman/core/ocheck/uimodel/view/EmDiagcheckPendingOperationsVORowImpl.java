package oracle.sysman.core.ocheck.uimodel.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ocheck.uimodel.util.OCheckMsg;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the pending operations view. Each attribute is read and written through its slot
 * index in AttributesEnum. The two label attributes are worked out from their numeric codes each
 * time they are read.
 */
public class EmDiagcheckPendingOperationsVORowImpl extends EMViewRowImpl {

    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        OperationId {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getOperationId();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    // The cast requires an oracle.jbo.domain.Number. Any other type fails here
                    // before the setter is reached.
                    obj.setOperationId((oracle.jbo.domain.Number)value);
                }
            }
        ,
        OperationType {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getOperationType();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setOperationType((oracle.jbo.domain.Number)value);
                }
            }
        ,
        JobId {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getJobId();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    // Raw-typed attributes such as this one accept only Raw or null.
                    obj.setJobId((Raw)value);
                }
            }
        ,
        JobOwner {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getJobOwner();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setJobOwner((String)value);
                }
            }
        ,
        SubmissionTimestamp {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getSubmissionTimestamp();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    // Only an oracle.jbo.domain.Date, or null, gets past this cast.
                    obj.setSubmissionTimestamp((Date)value);
                }
            }
        ,
        /**
         * This is a separate slot from OperationId, with its own index. Setting one does not
         * change the other.
         */
        OperationId1 {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getOperationId1();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setOperationId1((oracle.jbo.domain.Number)value);
                }
            }
        ,
        OperationId2 {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getOperationId2();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setOperationId2((oracle.jbo.domain.Number)value);
                }
            }
        ,
        ExecutionId {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getExecutionId();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setExecutionId((Raw)value);
                }
            }
        ,
        AgentGuid {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getAgentGuid();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setAgentGuid((Raw)value);
                }
            }
        ,
        TargetGuid {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getTargetGuid();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setTargetGuid((Raw)value);
                }
            }
        ,
        ExecutionStatus {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getExecutionStatus();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setExecutionStatus((oracle.jbo.domain.Number)value);
                }
            }
        ,
        ErrorMessage {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getErrorMessage();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setErrorMessage((String)value);
                }
            }
        ,
        LastUpdatedTimestamp {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getLastUpdatedTimestamp();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setLastUpdatedTimestamp((Date)value);
                }
            }
        ,
        MextVersionId {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getMextVersionId();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setMextVersionId((oracle.jbo.domain.Number)value);
                }
            }
        ,
        /**
         * A separate slot from MextVersionId, with its own index.
         */
        MextVersionId1 {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getMextVersionId1();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setMextVersionId1((oracle.jbo.domain.Number)value);
                }
            }
        ,
        TargetType {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getTargetType();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setTargetType((String)value);
                }
            }
        ,
        Name {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getName();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setName((String)value);
                }
            }
        ,
        Version {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getVersion();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setVersion((oracle.jbo.domain.Number)value);
                }
            }
        ,
        DiagVer {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getDiagVer();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setDiagVer((String)value);
                }
            }
        ,
        DisplayName {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getDisplayName();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setDisplayName((String)value);
                }
            }
        ,
        /**
         * A separate slot from DisplayName, with its own index.
         */
        DisplayName1 {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getDisplayName1();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setDisplayName1((String)value);
                }
            }
        ,
        TargetName {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getTargetName();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setTargetName((String)value);
                }
            }
        ,
        /**
         * A separate slot from TargetType, with its own index.
         */
        TargetType1 {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getTargetType1();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setTargetType1((String)value);
                }
            }
        ,
        TypeDisplayName {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getTypeDisplayName();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setTypeDisplayName((String)value);
                }
            }
        ,
        /**
         * A separate slot from AgentGuid, with its own index.
         */
        AgentGuid1 {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getAgentGuid1();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setAgentGuid1((Raw)value);
                }
            }
        ,
        /**
         * Reading this constant goes through the computed label getter, not the stored slot.
         */
        OperationTypeLabel {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getOperationTypeLabel();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setOperationTypeLabel((String)value);
                }
            }
        ,
        /**
         * Reading this constant goes through the computed label getter, not the stored slot.
         */
        ExecutionStatusLabel {
                public Object get(EmDiagcheckPendingOperationsVORowImpl obj) {
                    return obj.getExecutionStatusLabel();
                }

                public void put(EmDiagcheckPendingOperationsVORowImpl obj, Object value) {
                    obj.setExecutionStatusLabel((String)value);
                }
            }
        ;

        /**
         * Each constant reads its attribute through the matching typed getter. This is how the
         * framework's index-based access reaches the getters above, including the computed label
         * getters.
         */
        public abstract Object get(EmDiagcheckPendingOperationsVORowImpl object);

        /**
         * Each constant casts the value to the attribute's Java type before calling the setter. A
         * value of the wrong type throws ClassCastException. A null passes through the cast
         * unchanged.
         */
        public abstract void put(EmDiagcheckPendingOperationsVORowImpl object, Object value);

        public int index() {
            // The slot index is firstIndex plus the constant's position in the enum. With
            // firstIndex 0, OperationId is 0 and ExecutionStatusLabel is 26. The order of the
            // constants must therefore match the attribute order the framework uses for this row.
            // Reordering or inserting a constant shifts every later index.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // This is an exclusive upper bound, one past the last slot. With 27 constants and
            // firstIndex 0 it is 27.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
        }

        public static AttributesEnum[] staticValues() {
            // Caches the array because values() builds a new array on every call. If two threads
            // both see null, each stores an array with the same contents, so the result does not
            // change.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        /**
         * Slots for this enum start at 0. getAttrInvokeAccessor and setAttrInvokeAccessor subtract
         * this value before indexing into the array.
         */
        private static int firstIndex = 0;
    }

    /**
     * These constants are fixed when the class is initialised, using the enum order. Code that
     * uses them by number relies on that order staying the same.
     */
    public static final int OPERATIONID = AttributesEnum.OperationId.index();
    public static final int OPERATIONTYPE = AttributesEnum.OperationType.index();
    public static final int JOBID = AttributesEnum.JobId.index();
    public static final int JOBOWNER = AttributesEnum.JobOwner.index();
    public static final int SUBMISSIONTIMESTAMP = AttributesEnum.SubmissionTimestamp.index();
    public static final int OPERATIONID1 = AttributesEnum.OperationId1.index();
    public static final int OPERATIONID2 = AttributesEnum.OperationId2.index();
    public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();
    public static final int AGENTGUID = AttributesEnum.AgentGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int EXECUTIONSTATUS = AttributesEnum.ExecutionStatus.index();
    public static final int ERRORMESSAGE = AttributesEnum.ErrorMessage.index();
    public static final int LASTUPDATEDTIMESTAMP = AttributesEnum.LastUpdatedTimestamp.index();
    public static final int MEXTVERSIONID = AttributesEnum.MextVersionId.index();
    public static final int MEXTVERSIONID1 = AttributesEnum.MextVersionId1.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int DIAGVER = AttributesEnum.DiagVer.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int DISPLAYNAME1 = AttributesEnum.DisplayName1.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int AGENTGUID1 = AttributesEnum.AgentGuid1.index();
    public static final int OPERATIONTYPELABEL = AttributesEnum.OperationTypeLabel.index();
    public static final int EXECUTIONSTATUSLABEL = AttributesEnum.ExecutionStatusLabel.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EmDiagcheckPendingOperationsVORowImpl() {
    }

    /**
     * Gets the attribute value for the attribute OperationId.
     * @return the OperationId
     */
    public oracle.jbo.domain.Number getOperationId() {
        // The stored value must be an oracle.jbo.domain.Number or null, otherwise the cast throws.
        // A missing value is returned as null.
        return (oracle.jbo.domain.Number)getAttributeInternal(OPERATIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute OperationId.
     * @param value value to set the OperationId
     */
    public void setOperationId(oracle.jbo.domain.Number value) {
        setAttributeInternal(OPERATIONID, value);
    }

    /**
     * Gets the attribute value for the attribute OperationType.
     * @return the OperationType
     */
    public oracle.jbo.domain.Number getOperationType() {
        return (oracle.jbo.domain.Number)getAttributeInternal(OPERATIONTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute OperationType.
     * @param value value to set the OperationType
     */
    public void setOperationType(oracle.jbo.domain.Number value) {
        setAttributeInternal(OPERATIONTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute JobId.
     * @return the JobId
     */
    public Raw getJobId() {
        // The stored value must be a Raw or null for this cast to succeed.
        return (Raw)getAttributeInternal(JOBID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute JobId.
     * @param value value to set the JobId
     */
    public void setJobId(Raw value) {
        setAttributeInternal(JOBID, value);
    }

    /**
     * Gets the attribute value for the attribute JobOwner.
     * @return the JobOwner
     */
    public String getJobOwner() {
        return (String)getAttributeInternal(JOBOWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute JobOwner.
     * @param value value to set the JobOwner
     */
    public void setJobOwner(String value) {
        setAttributeInternal(JOBOWNER, value);
    }

    /**
     * Gets the attribute value for the attribute SubmissionTimestamp.
     * @return the SubmissionTimestamp
     */
    public Date getSubmissionTimestamp() {
        // The stored value must be an oracle.jbo.domain.Date or null for this cast to succeed.
        return (Date)getAttributeInternal(SUBMISSIONTIMESTAMP);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute SubmissionTimestamp.
     * @param value value to set the SubmissionTimestamp
     */
    public void setSubmissionTimestamp(Date value) {
        setAttributeInternal(SUBMISSIONTIMESTAMP, value);
    }

    /**
     * Gets the attribute value for the attribute OperationId1.
     * @return the OperationId1
     */
    public oracle.jbo.domain.Number getOperationId1() {
        return (oracle.jbo.domain.Number)getAttributeInternal(OPERATIONID1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute OperationId1.
     * @param value value to set the OperationId1
     */
    public void setOperationId1(oracle.jbo.domain.Number value) {
        setAttributeInternal(OPERATIONID1, value);
    }

    /**
     * Gets the attribute value for the attribute OperationId2.
     * @return the OperationId2
     */
    public oracle.jbo.domain.Number getOperationId2() {
        return (oracle.jbo.domain.Number)getAttributeInternal(OPERATIONID2);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute OperationId2.
     * @param value value to set the OperationId2
     */
    public void setOperationId2(oracle.jbo.domain.Number value) {
        setAttributeInternal(OPERATIONID2, value);
    }

    /**
     * Gets the attribute value for the attribute ExecutionId.
     * @return the ExecutionId
     */
    public Raw getExecutionId() {
        return (Raw)getAttributeInternal(EXECUTIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ExecutionId.
     * @param value value to set the ExecutionId
     */
    public void setExecutionId(Raw value) {
        setAttributeInternal(EXECUTIONID, value);
    }

    /**
     * Gets the attribute value for the attribute AgentGuid.
     * @return the AgentGuid
     */
    public Raw getAgentGuid() {
        return (Raw)getAttributeInternal(AGENTGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute AgentGuid.
     * @param value value to set the AgentGuid
     */
    public void setAgentGuid(Raw value) {
        setAttributeInternal(AGENTGUID, value);
    }

    /**
     * Gets the attribute value for the attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the attribute ExecutionStatus.
     * @return the ExecutionStatus
     */
    public oracle.jbo.domain.Number getExecutionStatus() {
        return (oracle.jbo.domain.Number)getAttributeInternal(EXECUTIONSTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ExecutionStatus.
     * @param value value to set the ExecutionStatus
     */
    public void setExecutionStatus(oracle.jbo.domain.Number value) {
        setAttributeInternal(EXECUTIONSTATUS, value);
    }

    /**
     * Gets the attribute value for the attribute ErrorMessage.
     * @return the ErrorMessage
     */
    public String getErrorMessage() {
        return (String)getAttributeInternal(ERRORMESSAGE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ErrorMessage.
     * @param value value to set the ErrorMessage
     */
    public void setErrorMessage(String value) {
        setAttributeInternal(ERRORMESSAGE, value);
    }

    /**
     * Gets the attribute value for the attribute LastUpdatedTimestamp.
     * @return the LastUpdatedTimestamp
     */
    public Date getLastUpdatedTimestamp() {
        return (Date)getAttributeInternal(LASTUPDATEDTIMESTAMP);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LastUpdatedTimestamp.
     * @param value value to set the LastUpdatedTimestamp
     */
    public void setLastUpdatedTimestamp(Date value) {
        setAttributeInternal(LASTUPDATEDTIMESTAMP, value);
    }

    /**
     * Gets the attribute value for the attribute MextVersionId.
     * @return the MextVersionId
     */
    public oracle.jbo.domain.Number getMextVersionId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEXTVERSIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MextVersionId.
     * @param value value to set the MextVersionId
     */
    public void setMextVersionId(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEXTVERSIONID, value);
    }

    /**
     * Gets the attribute value for the attribute MextVersionId1.
     * @return the MextVersionId1
     */
    public oracle.jbo.domain.Number getMextVersionId1() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEXTVERSIONID1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MextVersionId1.
     * @param value value to set the MextVersionId1
     */
    public void setMextVersionId1(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEXTVERSIONID1, value);
    }

    /**
     * Gets the attribute value for the attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute Name.
     * @return the Name
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Name.
     * @param value value to set the Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for the attribute Version.
     * @return the Version
     */
    public oracle.jbo.domain.Number getVersion() {
        return (oracle.jbo.domain.Number)getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Version.
     * @param value value to set the Version
     */
    public void setVersion(oracle.jbo.domain.Number value) {
        setAttributeInternal(VERSION, value);
    }

    /**
     * Gets the attribute value for the attribute DiagVer.
     * @return the DiagVer
     */
    public String getDiagVer() {
        return (String)getAttributeInternal(DIAGVER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute DiagVer.
     * @param value value to set the DiagVer
     */
    public void setDiagVer(String value) {
        setAttributeInternal(DIAGVER, value);
    }

    /**
     * Gets the attribute value for the attribute DisplayName.
     * @return the DisplayName
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute DisplayName.
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the attribute DisplayName1.
     * @return the DisplayName1
     */
    public String getDisplayName1() {
        return (String)getAttributeInternal(DISPLAYNAME1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute DisplayName1.
     * @param value value to set the DisplayName1
     */
    public void setDisplayName1(String value) {
        setAttributeInternal(DISPLAYNAME1, value);
    }

    /**
     * Gets the attribute value for the attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for the attribute TargetType1.
     * @return the TargetType1
     */
    public String getTargetType1() {
        return (String)getAttributeInternal(TARGETTYPE1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetType1.
     * @param value value to set the TargetType1
     */
    public void setTargetType1(String value) {
        setAttributeInternal(TARGETTYPE1, value);
    }

    /**
     * Gets the attribute value for the attribute TypeDisplayName.
     * @return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TypeDisplayName.
     * @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the attribute AgentGuid1.
     * @return the AgentGuid1
     */
    public Raw getAgentGuid1() {
        return (Raw)getAttributeInternal(AGENTGUID1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute AgentGuid1.
     * @param value value to set the AgentGuid1
     */
    public void setAgentGuid1(Raw value) {
        setAttributeInternal(AGENTGUID1, value);
    }

    /**
     * Gets the attribute value for OperationTypeLabel using the alias name OperationTypeLabel.
     * @return the operation type string.
     */    
    public String getOperationTypeLabel() {
        // The label comes from the current OperationType every time it is read. Any value stored
        // under OPERATIONTYPELABEL is never returned here. This keeps the label in step with the
        // type code.
        return getOperationTypeStr(getOperationType());
    }

    /**
     * Static, so other code can turn an operation type code into its label without needing a row.
     */
    public static String getOperationTypeStr(oracle.jbo.domain.Number operType) {
        // Builds the message key from the code's string form. For example, a code of 3 gives the
        // key "PendingOperationsTypeLovVO.SL_3_1". A null code is concatenated as "null", so the
        // key becomes "PendingOperationsTypeLovVO.SL_null_1". What that lookup returns is up to
        // OCheckMsg.
        return OCheckMsg.getLocalizedMsg(("PendingOperationsTypeLovVO.SL_"+operType+"_1"));
    }

    /**
     * Sets <code>value</code> as attribute value for OperationTypeLabel using the alias name OperationTypeLabel.
     * @param value value to set the  OperationTypeLabel
     */
    public void setOperationTypeLabel(String value) {
        // Stores the value in the attribute slot, but getOperationTypeLabel ignores that slot. A
        // value set here will not come back from the getter.
        setAttributeInternal(OPERATIONTYPELABEL, value);
    }

    /**
     * Gets the attribute value for ExecutionStatusLabel using the alias name ExecutionStatusLabel.
     * @return the execution status string.
     */    
    public String getExecutionStatusLabel() {
        // Worked out from ExecutionStatus on every read, so a change to the status shows up at
        // once in the label.
        return getExecutionStatusStr(getExecutionStatus());
    }

    /**
     * Static, so a status code can be turned into its label without needing a row.
     */
    public static String getExecutionStatusStr(oracle.jbo.domain.Number execStatus) {
        // Same key scheme as the operation type label. For example, a status of 2 gives
        // "PendingOperationsStatusLovVO.SL_2_1", and a null status gives
        // "PendingOperationsStatusLovVO.SL_null_1".
        return OCheckMsg.getLocalizedMsg(("PendingOperationsStatusLovVO.SL_"+execStatus+"_1"));
    }

    /**
     * Sets <code>value</code> as attribute value for ExecutionStatusLabel using the alias name ExecutionStatusLabel.
     * @param value value to set the  ExecutionStatusLabel
     */
    public void setExecutionStatusLabel(String value) {
        // The stored value is not what getExecutionStatusLabel returns, because that getter always
        // recomputes from ExecutionStatus.
        setAttributeInternal(EXECUTIONSTATUSLABEL, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex up to, but not including, count() belong to this enum. Any other
        // index is passed to the superclass unchanged.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Turns the slot index back into an array position. For example, index 26 with
            // firstIndex 0 selects ExecutionStatusLabel, so its computed getter is used rather
            // than the stored value.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Attributes outside this enum's range are handled by EMViewRowImpl.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Uses the same range test as the getter, so reads and writes are handled the same way for
        // any index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))  {
            // This goes through the typed setter, so the casts in the enum apply. A wrong value
            // type fails here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so the superclass does not handle an attribute that has already been
            // set.
            return;
        }

        // Only reached for indexes outside this enum's range.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
