package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Typed row for failed operations. It holds 20 scalar attributes followed by three RowSet
 * accessors, all indexed by AttributesEnum ordinal starting at 0.
 */
public class EmMextFailedOperationsVORowImpl extends EMViewRowImpl {

    public static final int OPERATIONID = AttributesEnum.OperationId.index();

    public static final int OPERATIONTYPE = AttributesEnum.OperationType.index();

    public static final int JOBID = AttributesEnum.JobId.index();

    public static final int JOBOWNER = AttributesEnum.JobOwner.index();

    public static final int SUBMISSIONTIMESTAMP = AttributesEnum.SubmissionTimestamp.index();

    public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();

    public static final int AGENTGUID = AttributesEnum.AgentGuid.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int EXECUTIONSTATUS = AttributesEnum.ExecutionStatus.index();

    public static final int ERRORMESSAGE = AttributesEnum.ErrorMessage.index();

    public static final int LASTUPDATEDTIMESTAMP = AttributesEnum.LastUpdatedTimestamp.index();

    public static final int MEXTVERSIONID = AttributesEnum.MextVersionId.index();

    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    public static final int NAME = AttributesEnum.Name.index();

    public static final int VERSION = AttributesEnum.Version.index();

    /**
     * The indexes from DisplayName onward follow the same ordinal rule, so EmMextTargetTypesVO is
     * 20 and EmMextSelectedTargetTypesVO1 is 22.
     */
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int TARGETDISPLAYNAME = AttributesEnum.TargetDisplayName.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int OPERATIONTYPELABEL = AttributesEnum.OperationTypeLabel.index();
    public static final int EXECUTIONSTATUSLABEL = AttributesEnum.ExecutionStatusLabel.index();
    public static final int EMMEXTTARGETTYPESVO = AttributesEnum.EmMextTargetTypesVO.index();
    public static final int EMMEXTPENDINGOPERATIONSTYPELOVVO1 =
        AttributesEnum.EmMextPendingOperationsTypeLovVO1.index();
    public static final int EMMEXTSELECTEDTARGETTYPESVO1 =
        AttributesEnum.EmMextSelectedTargetTypesVO1.index();

    /**
     * This is the default constructor.
     */
    public EmMextFailedOperationsVORowImpl() {
    }

    /**
     * Gets the attribute value for OperationId.
     * @return the OperationId
     */
    public Number getOperationId() {
        return (Number) getAttributeInternal(OPERATIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for OperationId using the alias name OperationId.
     * @param value value to set the OperationId
     */
    public void setOperationId(Number value) {
        setAttributeInternal(OPERATIONID, value);
    }

    /**
     * Gets the attribute value for OperationType.
     * @return the OperationType
     */
    public Number getOperationType() {
        return (Number) getAttributeInternal(OPERATIONTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for OperationType using the alias name OperationType.
     * @param value value to set the OperationType
     */
    public void setOperationType(Number value) {
        setAttributeInternal(OPERATIONTYPE, value);
    }

    /**
     * Gets the attribute value for JobId.
     * @return the JobId
     */
    public Raw getJobId() {
        return (Raw) getAttributeInternal(JOBID);
    }

    /**
     * Sets <code>value</code> as attribute value for JobId using the alias name JobId.
     * @param value value to set the JobId
     */
    public void setJobId(Raw value) {
        setAttributeInternal(JOBID, value);
    }

    /**
     * Gets the attribute value for JobOwner.
     * @return the JobOwner
     */
    public String getJobOwner() {
        return (String) getAttributeInternal(JOBOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for JobOwner using the alias name JobOwner.
     * @param value value to set the JobOwner
     */
    public void setJobOwner(String value) {
        setAttributeInternal(JOBOWNER, value);
    }

    /**
     * Gets the attribute value for SubmissionTimestamp.
     * @return the SubmissionTimestamp
     */
    public Date getSubmissionTimestamp() {
        return (Date) getAttributeInternal(SUBMISSIONTIMESTAMP);
    }

    /**
     * Sets <code>value</code> as attribute value for SubmissionTimestamp using the alias name SubmissionTimestamp.
     * @param value value to set the SubmissionTimestamp
     */
    public void setSubmissionTimestamp(Date value) {
        setAttributeInternal(SUBMISSIONTIMESTAMP, value);
    }

    /**
     * Gets the attribute value for ExecutionId.
     * @return the ExecutionId
     */
    public Raw getExecutionId() {
        return (Raw) getAttributeInternal(EXECUTIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for ExecutionId using the alias name ExecutionId.
     * @param value value to set the ExecutionId
     */
    public void setExecutionId(Raw value) {
        setAttributeInternal(EXECUTIONID, value);
    }

    /**
     * Gets the attribute value for AgentGuid.
     * @return the AgentGuid
     */
    public Raw getAgentGuid() {
        return (Raw) getAttributeInternal(AGENTGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for AgentGuid using the alias name AgentGuid.
     * @param value value to set the AgentGuid
     */
    public void setAgentGuid(Raw value) {
        setAttributeInternal(AGENTGUID, value);
    }

    /**
     * Gets the attribute value for TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for ExecutionStatus.
     * @return the ExecutionStatus
     */
    public Number getExecutionStatus() {
        return (Number) getAttributeInternal(EXECUTIONSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for ExecutionStatus using the alias name ExecutionStatus.
     * @param value value to set the ExecutionStatus
     */
    public void setExecutionStatus(Number value) {
        setAttributeInternal(EXECUTIONSTATUS, value);
    }

    /**
     * Gets the attribute value for ErrorMessage.
     * @return the ErrorMessage
     */
    public String getErrorMessage() {
        return (String) getAttributeInternal(ERRORMESSAGE);
    }

    /**
     * Sets <code>value</code> as attribute value for ErrorMessage using the alias name ErrorMessage.
     * @param value value to set the ErrorMessage
     */
    public void setErrorMessage(String value) {
        setAttributeInternal(ERRORMESSAGE, value);
    }

    /**
     * Gets the attribute value for LastUpdatedTimestamp.
     * @return the LastUpdatedTimestamp
     */
    public Date getLastUpdatedTimestamp() {
        return (Date) getAttributeInternal(LASTUPDATEDTIMESTAMP);
    }

    /**
     * Sets <code>value</code> as attribute value for LastUpdatedTimestamp using the alias name LastUpdatedTimestamp.
     * @param value value to set the LastUpdatedTimestamp
     */
    public void setLastUpdatedTimestamp(Date value) {
        setAttributeInternal(LASTUPDATEDTIMESTAMP, value);
    }

    /**
     * Gets the attribute value for MextVersionId.
     * @return the MextVersionId
     */
    public Number getMextVersionId() {
        return (Number) getAttributeInternal(MEXTVERSIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for MextVersionId using the alias name MextVersionId.
     * @param value value to set the MextVersionId
     */
    public void setMextVersionId(Number value) {
        setAttributeInternal(MEXTVERSIONID, value);
    }

    /**
     * Gets the attribute value for TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType using the alias name TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for Name.
     * @return the Name
     */
    public String getName() {
        return (String) getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Name using the alias name Name.
     * @param value value to set the Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for Version.
     * @return the Version
     */
    public Number getVersion() {
        return (Number) getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for Version using the alias name Version.
     * @param value value to set the Version
     */
    public void setVersion(Number value) {
        setAttributeInternal(VERSION, value);
    }

    /**
     * Gets the attribute value for DisplayName.
     * @return the DisplayName
     */
    public String getDisplayName() {
        return (String) getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for DisplayName using the alias name DisplayName.
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for TargetDisplayName.
     * @return the TargetDisplayName
     */
    public String getTargetDisplayName() {
        return (String) getAttributeInternal(TARGETDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetDisplayName using the alias name TargetDisplayName.
     * @param value value to set the TargetDisplayName
     */
    public void setTargetDisplayName(String value) {
        setAttributeInternal(TARGETDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName using the alias name TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TypeDisplayName.
     * @return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TypeDisplayName using the alias name TypeDisplayName.
     * @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the localized label for the operation type; type 2 uses the failed
     * operations LOV, all others the pending operations LOV.
     * @return the OperationTypeLabel
     */
    public String getOperationTypeLabel() {
        // The operation type must not be null here, or this throws a NullPointerException. Type 2
        // reads its label from the failed-operations bundle keys, and every other type reads from
        // the pending-operations keys.
        if (getOperationType().compareTo(2) == 0) {
            // The key is built from the number's text form; for example, type 2 gives the key
            // ending "SL_2_1".
            return MextUiModelUtil.getLocalizedMsg("oracle.sysman.core.mext.uimodel.view.lov.EmMextFailedOperationsTypeLovVO.SL_" +
                    getOperationType() + "_1");
        } else {
            // Every non-2 type looks up a pending-operations key such as "SL_3_1"; no entry for
            // that key is defined here.
            return MextUiModelUtil.getLocalizedMsg("oracle.sysman.core.mext.uimodel.view.lov.EmMextPendingOperationsTypeLovVO.SL_" +
                    getOperationType() + "_1");
        }
    }

    /**
     * Sets <code>value</code> as attribute value for OperationTypeLabel using the alias name OperationTypeLabel.
     * @param value value to set the OperationTypeLabel
     */
    public void setOperationTypeLabel(String value) {
        // The getter computes the label from OperationType and never reads this stored value, so
        // anything set here is not returned.
        setAttributeInternal(OPERATIONTYPELABEL, value);
    }

    /**
     * Gets the localized label for the execution status.
     * @return the ExecutionStatusLabel
     */
    public String getExecutionStatusLabel() {
        // The label is always derived from ExecutionStatus. A null status becomes the text "null"
        // inside the key.
        return MextUiModelUtil.getLocalizedMsg("oracle.sysman.core.mext.uimodel.view.lov.EmMextPendingOperationsStatusLovVO.SL_" +
                getExecutionStatus() + "_1");
    }

    /**
     * Sets <code>value</code> as attribute value for ExecutionStatusLabel using the alias name ExecutionStatusLabel.
     * @param value value to set the ExecutionStatusLabel
     */
    public void setExecutionStatusLabel(String value) {
        // The getter above ignores the stored value, so this setter has no effect on what is read.
        setAttributeInternal(EXECUTIONSTATUSLABEL, value);
    }

    /**
     * Gets the associated <code>RowSet</code> for EmMextTargetTypesVO.
     */
    public RowSet getEmMextTargetTypesVO() {
        // This returns the rows reached through the EmMextTargetTypesVO accessor attribute; no
        // typed setter exists for it.
        return (RowSet) getAttributeInternal(EMMEXTTARGETTYPESVO);
    }

    /**
     * Gets the associated <code>RowSet</code> for EmMextPendingOperationsTypeLovVO1.
     */
    public RowSet getEmMextPendingOperationsTypeLovVO1() {
        return (RowSet) getAttributeInternal(EMMEXTPENDINGOPERATIONSTYPELOVVO1);
    }

    /**
     * Gets the associated <code>RowSet</code> for EmMextSelectedTargetTypesVO1.
     */
    public RowSet getEmMextSelectedTargetTypesVO1() {
        return (RowSet) getAttributeInternal(EMMEXTSELECTEDTARGETTYPESVO1);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef)
                                     throws Exception {
        if (index >= AttributesEnum.firstIndex() &&
                index < AttributesEnum.count()) {
            // The index minus firstIndex gives the enum ordinal; with firstIndex 0 these are the
            // same value.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside 0 to 22 are left to the superclass.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef)
                                   throws Exception {
        if (index >= AttributesEnum.firstIndex() &&
                index < AttributesEnum.count()) {
            // Writes to the two label attributes go through setters whose stored values the
            // getters never read.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * The declaration order here must stay aligned with the index constants and with the attribute
     * order of the view definition.
     */
    public static enum AttributesEnum {
        OperationId{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getOperationId();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setOperationId((Number) value);
            }
            },
        OperationType{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getOperationType();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setOperationType((Number) value);
            }
            },
        JobId{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getJobId();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setJobId((Raw) value);
            }
            },
        JobOwner{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getJobOwner();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setJobOwner((String) value);
            }
            },
        SubmissionTimestamp{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getSubmissionTimestamp();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setSubmissionTimestamp((Date) value);
            }
            },
        ExecutionId{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getExecutionId();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setExecutionId((Raw) value);
            }
            },
        AgentGuid{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getAgentGuid();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setAgentGuid((Raw) value);
            }
            },
        TargetGuid{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getTargetGuid();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw) value);
            }
            },
        ExecutionStatus{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getExecutionStatus();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setExecutionStatus((Number) value);
            }
            },
        ErrorMessage{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getErrorMessage();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setErrorMessage((String) value);
            }
            },
        LastUpdatedTimestamp{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getLastUpdatedTimestamp();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setLastUpdatedTimestamp((Date) value);
            }
            },
        MextVersionId{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getMextVersionId();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setMextVersionId((Number) value);
            }
            },
        TargetType{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getTargetType();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
            },
        Name{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getName();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setName((String) value);
            }
            },
        Version{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getVersion();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setVersion((Number) value);
            }
            },
        DisplayName{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getDisplayName();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setDisplayName((String) value);
            }
            },
        TargetDisplayName{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getTargetDisplayName();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setTargetDisplayName((String) value);
            }
            },
        TargetName{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getTargetName();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
            },
        TypeDisplayName{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getTypeDisplayName();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setTypeDisplayName((String) value);
            }
            },
        OperationTypeLabel{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getOperationTypeLabel();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setOperationTypeLabel((String) value);
            }
            },
        ExecutionStatusLabel{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getExecutionStatusLabel();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setExecutionStatusLabel((String) value);
            }
            },
        EmMextTargetTypesVO{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getEmMextTargetTypesVO();
            }
            // Accessor attributes have no typed setter, so the write goes straight to the
            // attribute slot at this constant's own index.
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
            },
        EmMextPendingOperationsTypeLovVO1{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getEmMextPendingOperationsTypeLovVO1();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
            },
        EmMextSelectedTargetTypesVO1{
            public Object get(EmMextFailedOperationsVORowImpl obj) {
                return obj.getEmMextSelectedTargetTypesVO1();
            }
            public void put(EmMextFailedOperationsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
            };
        private static AttributesEnum[] vals = null;
        /**
         * Always 0, so each index equals the constant's ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmMextFailedOperationsVORowImpl object);

        public abstract void put(EmMextFailedOperationsVORowImpl object, Object value);

        public int index() {
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is one past the last owned index: 0 + 23 = 23.
         */
        public static int count() {
            return (firstIndex() +
                    AttributesEnum.staticValues().length);
        }

        public static AttributesEnum[] staticValues() {
            // The values array is cached lazily; a race on the first call only builds duplicate
            // arrays with the same contents.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
