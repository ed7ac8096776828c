package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextDeployDetailsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextDeployOperationsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextDeploySourceEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextVersionsEOImpl;

/**
 * View row for pending deployment operations.
 * Entity objects are accessed by index, e.g. getEntity(0) returns the 'EmMextDeployOperations' entity object.
 */
public class EmMextPendingOperationsVORowImpl extends EMViewRowImpl
{
    public enum AttributesEnum{
        OperationId(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getOperationId();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                // Every put casts to the column's domain type. Passing a java.lang.Number or a
                // String instead of oracle.jbo.domain.Number throws.
                obj.setOperationId((oracle.jbo.domain.Number)value);
            }
            
           
       },OperationType(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getOperationType();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setOperationType((oracle.jbo.domain.Number)value);
            }
            
           
       },JobId(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getJobId();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                // GUID and identifier columns use the Raw domain and expect Raw values, not
                // strings.
                obj.setJobId((Raw)value);
            }
            
           
       },JobOwner(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getJobOwner();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setJobOwner((String)value);
            }
            
           
       },SubmissionTimestamp(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getSubmissionTimestamp();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                // Timestamps use the oracle.jbo.domain.Date type, not java.util.Date.
                obj.setSubmissionTimestamp((Date)value);
            }
            
           
       },SourceOperationId(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getSourceOperationId();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setSourceOperationId((oracle.jbo.domain.Number)value);
            }
            
           
       },DetailsOperationId(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getDetailsOperationId();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setDetailsOperationId((oracle.jbo.domain.Number)value);
            }
            
           
       },ExecutionId(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getExecutionId();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setExecutionId((Raw)value);
            }
            
           
       },AgentGuid(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getAgentGuid();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setAgentGuid((Raw)value);
            }
            
           
       },TargetGuid(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getTargetGuid();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
            
           
       },ExecutionStatus(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getExecutionStatus();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setExecutionStatus((oracle.jbo.domain.Number)value);
            }
            
           
       },ErrorMessage(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getErrorMessage();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setErrorMessage((String)value);
            }
            
           
       },LastUpdatedTimestamp(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getLastUpdatedTimestamp();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setLastUpdatedTimestamp((Date)value);
            }
            
           
       },MextVersionId(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getMextVersionId();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setMextVersionId((oracle.jbo.domain.Number)value);
            }
            
           
       },VersionsMextVersionId(){
            // Kept distinct from MextVersionId. It is the versions usage's copy of the key and has
            // its own slot.
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getVersionsMextVersionId();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setVersionsMextVersionId((oracle.jbo.domain.Number)value);
            }
            
           
       },TargetType(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getTargetType();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
            
           
       },Name(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getName();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setName((String)value);
            }
            
           
       },Version(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getVersion();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setVersion((oracle.jbo.domain.Number)value);
            }
            
           
       },DisplayName(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getDisplayName();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setDisplayName((String)value);
            }
            
           
       },TargetDisplayName(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getTargetDisplayName();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setTargetDisplayName((String)value);
            }
            
           
       },TargetName(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getTargetName();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
            
           
       },TargetType1(){
            // Kept distinct from TargetType; both string values come from different entity usages
            // and have separate indexes.
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getTargetType1();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setTargetType1((String)value);
            }
            
           
       },TypeDisplayName(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getTypeDisplayName();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setTypeDisplayName((String)value);
            }
            
           
       },SourceAgentGuid(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getSourceAgentGuid();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setSourceAgentGuid((Raw)value);
            }
            
           
       },OperationTypeLabel(){
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getOperationTypeLabel();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setOperationTypeLabel((String)value);
            }
            
           
       },
       
       /**
        * This constant and OperationTypeLabel are transient display values. Their getters compute
        * the text rather than read the stored slot.
        */
       ExecutionStatusLabel(){
       	 public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getExecutionStatusLabel();
            }
           	
           	
            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setExecutionStatusLabel((String)value);
            }
            
          
       },EmMextPendingOperationsLovVO() {

           // Accessor attributes return the view link row set for this row rather than a stored
           // column value.
           public Object get(EmMextPendingOperationsVORowImpl obj) {
               return obj.getEmMextPendingOperationsLovVO();
           }

           public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
               // Writes straight to the slot because there is no typed setter for this row set
               // attribute.
               obj.setAttributeInternal(EMMEXTPENDINGOPERATIONSLOVVO, value);
           }

          

       },
       
        EmMextPendingOperationsTypeLovVO() {

            // Returns the row set behind the operation type list of values for this row.
            public Object get(EmMextPendingOperationsVORowImpl obj) {
                return obj.getEmMextPendingOperationsTypeLovVO();
            }

            public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
                obj.setAttributeInternal(EMMEXTPENDINGOPERATIONSTYPELOVVO, value);
            }

            

        },
       
       EmMextTargetTypesVO() {

           // Returns the row set of target types tied to this row.
           public Object get(EmMextPendingOperationsVORowImpl obj) {
               return obj.getEmMextTargetTypesVO();
           }

           public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
               obj.setAttributeInternal(EMMEXTTARGETTYPESVO, value);
           }

       },
       EmMextSelectedTargetTypesVO1() {

           // Returns the row set of selected target types tied to this row.
           public Object get(EmMextPendingOperationsVORowImpl obj) {
               return obj.getEmMextSelectedTargetTypesVO1();
           }

           public void put(EmMextPendingOperationsVORowImpl obj, Object value) {
               obj.setAttributeInternal(EMMEXTSELECTEDTARGETTYPESVO1, value);
           }

        };

        /**
         * Lazily filled by staticValues. Callers must not modify the returned array, because it is
         * shared.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Fixed at 0, so enum positions map directly to row attribute indexes.
         */
        private static int firstIndex = 0;
        public abstract Object get(EmMextPendingOperationsVORowImpl object);
        public abstract void put(EmMextPendingOperationsVORowImpl object, Object value);
        /**
         * Attribute index equals firstIndex plus the declaration position. Reordering or inserting
         * constants therefore shifts every index constant below, and the order must match the
         * attribute order of the view definition. For example, with firstIndex 0, TargetGuid at
         * position 9 has index 9.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index handled by this enum. With firstIndex 0 and 30 constants, the
         * valid range is 0 to 29.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Caches values() so each lookup does not clone the array. The check is unsynchronized,
         * but concurrent callers at worst each build an equal array.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

    }

    /**
     * This resolves to the same index as TARGETGUID, so SourceTargetGuid and TargetGuid read and
     * write one shared attribute slot.
     */
    public static final int SOURCETARGETGUID = AttributesEnum.TargetGuid.index();  


    /**
     * Index constants are evaluated when the class is loaded, from the enum order. They are not
     * literals, so changing the enum changes them all.
     */
    public static final int OPERATIONID = AttributesEnum.OperationId.index();
    public static final int OPERATIONTYPE = AttributesEnum.OperationType.index();
    public static final int JOBID = AttributesEnum.JobId.index();
    public static final int JOBOWNER = AttributesEnum.JobOwner.index();
    public static final int SUBMISSIONTIMESTAMP = AttributesEnum.SubmissionTimestamp.index();
    public static final int SOURCEOPERATIONID = AttributesEnum.SourceOperationId.index();
    public static final int DETAILSOPERATIONID = AttributesEnum.DetailsOperationId.index();
    public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();
    public static final int AGENTGUID = AttributesEnum.AgentGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int EXECUTIONSTATUS = AttributesEnum.ExecutionStatus.index();
    public static final int ERRORMESSAGE = AttributesEnum.ErrorMessage.index();
    public static final int LASTUPDATEDTIMESTAMP = AttributesEnum.LastUpdatedTimestamp.index();
    public static final int MEXTVERSIONID = AttributesEnum.MextVersionId.index();
    public static final int VERSIONSMEXTVERSIONID = AttributesEnum.VersionsMextVersionId.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int TARGETDISPLAYNAME = AttributesEnum.TargetDisplayName.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int SOURCEAGENTGUID = AttributesEnum.SourceAgentGuid.index();
    /**
     * Stored index for the operation type label. The getter does not read from it.
     */
    public static final int OPERATIONTYPELABEL=AttributesEnum.OperationTypeLabel.index();
    
    /**
     * Stored index for the execution status label. The getter does not read from it.
     */
    public static final int EXECUTIONSTATUSLABEL=AttributesEnum.ExecutionStatusLabel.index();
    /**
     * From here on the indexes belong to row set accessors, which follow all column attributes in
     * the enum.
     */
    public static final int EMMEXTPENDINGOPERATIONSLOVVO = AttributesEnum.EmMextPendingOperationsLovVO.index(); 
    
    public static final int EMMEXTPENDINGOPERATIONSTYPELOVVO = AttributesEnum.EmMextPendingOperationsTypeLovVO.index();

    public static final int EMMEXTTARGETTYPESVO = AttributesEnum.EmMextTargetTypesVO.index();
    public static final int EMMEXTSELECTEDTARGETTYPESVO1 = AttributesEnum.EmMextSelectedTargetTypesVO1.index();
    /**This is the default constructor (do not remove)
     */
    public EmMextPendingOperationsVORowImpl() {
    }


    /**Gets EmMextDeployOperations entity object.
     * @return the EmMextDeployOperations
     */
    public EmMextDeployOperationsEOImpl getEmMextDeployOperations() {
        // Entity usages are fixed by position: 0 is the deploy operation, and the casts below
        // depend on the view definition listing usages in this order.
        return (EmMextDeployOperationsEOImpl)getEntity(0);
    }

    /**Gets EmMextDeploySource entity object.
     * @return the EmMextDeploySource
     */
    public EmMextDeploySourceEOImpl getEmMextDeploySource() {
        // Position 1 must be the deploy source usage.
        return (EmMextDeploySourceEOImpl)getEntity(1);
    }

    /**Gets EmMextDeployDetails entity object.
     * @return the EmMextDeployDetails
     */
    public EmMextDeployDetailsEOImpl getEmMextDeployDetails() {
        // Position 2 must be the deploy details usage.
        return (EmMextDeployDetailsEOImpl)getEntity(2);
    }

    /**Gets EmMextVersions entity object.
     * @return the EmMextVersions
     */
    public EmMextVersionsEOImpl getEmMextVersions() {
        // Position 3 must be the versions usage.
        return (EmMextVersionsEOImpl)getEntity(3);
    }

    /**Gets MgmtTargets entity object.
     * @return the MgmtTargets
     */
    public EMEntityImpl getMgmtTargets() {
        // Position 4 is typed only as the base entity class, so callers get no generated accessors
        // for the targets usage.
        return (EMEntityImpl)getEntity(4);
    }

    /**Gets the attribute value for the calculated attribute OperationId.
     * @return the OperationId
     */
    public oracle.jbo.domain.Number getOperationId() {
        // Returns null when the column has no value. Callers that unbox must check for null first.
        return (oracle.jbo.domain.Number)getAttributeInternal(OPERATIONID);
    }

    /**Sets <code>value</code> as attribute value for OperationId.
     * @param value value to set the  OperationId
     */
    public void setOperationId(oracle.jbo.domain.Number value) {
        setAttributeInternal(OPERATIONID, value);
    }

    /**Gets the attribute value for the calculated attribute OperationType.
     * @return the OperationType
     */
    public oracle.jbo.domain.Number getOperationType() {
        // This value also forms part of the message key used by getOperationTypeLabel, so changing
        // it changes the displayed label.
        return (oracle.jbo.domain.Number)getAttributeInternal(OPERATIONTYPE);
    }

    /**Sets <code>value</code> as attribute value for OperationType.
     * @param value value to set the  OperationType
     */
    public void setOperationType(oracle.jbo.domain.Number value) {
        setAttributeInternal(OPERATIONTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute JobId.
     * @return the JobId
     */
    public Raw getJobId() {
        return (Raw)getAttributeInternal(JOBID);
    }

    /**Sets <code>value</code> as attribute value for JobId.
     * @param value value to set the  JobId
     */
    public void setJobId(Raw value) {
        setAttributeInternal(JOBID, value);
    }

    /**Gets the attribute value for the calculated attribute JobOwner.
     * @return the JobOwner
     */
    public String getJobOwner() {
        return (String)getAttributeInternal(JOBOWNER);
    }

    /**Sets <code>value</code> as attribute value for JobOwner.
     * @param value value to set the  JobOwner
     */
    public void setJobOwner(String value) {
        setAttributeInternal(JOBOWNER, value);
    }

    /**Gets the attribute value for the calculated attribute SubmissionTimestamp.
     * @return the SubmissionTimestamp
     */
    public Date getSubmissionTimestamp() {
        return (Date)getAttributeInternal(SUBMISSIONTIMESTAMP);
    }

    /**Sets <code>value</code> as attribute value for SubmissionTimestamp.
     * @param value value to set the  SubmissionTimestamp
     */
    public void setSubmissionTimestamp(Date value) {
        setAttributeInternal(SUBMISSIONTIMESTAMP, value);
    }

    /**Gets the attribute value for the calculated attribute SourceOperationId.
     * @return the SourceOperationId
     */
    public oracle.jbo.domain.Number getSourceOperationId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SOURCEOPERATIONID);
    }

    /**Sets <code>value</code> as attribute value for SourceOperationId.
     * @param value value to set the  SourceOperationId
     */
    public void setSourceOperationId(oracle.jbo.domain.Number value) {
        setAttributeInternal(SOURCEOPERATIONID, value);
    }

    /**Gets the attribute value for the calculated attribute DetailsOperationId.
     * @return the DetailsOperationId
     */
    public oracle.jbo.domain.Number getDetailsOperationId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DETAILSOPERATIONID);
    }

    /**Sets <code>value</code> as attribute value for DetailsOperationId.
     * @param value value to set the  DetailsOperationId
     */
    public void setDetailsOperationId(oracle.jbo.domain.Number value) {
        setAttributeInternal(DETAILSOPERATIONID, value);
    }

    /**Gets the attribute value for the calculated attribute ExecutionId.
     * @return the ExecutionId
     */
    public Raw getExecutionId() {
        return (Raw)getAttributeInternal(EXECUTIONID);
    }

    /**Sets <code>value</code> as attribute value for ExecutionId.
     * @param value value to set the  ExecutionId
     */
    public void setExecutionId(Raw value) {
        setAttributeInternal(EXECUTIONID, value);
    }

    /**Gets the attribute value for the calculated attribute AgentGuid.
     * @return the AgentGuid
     */
    public Raw getAgentGuid() {
        return (Raw)getAttributeInternal(AGENTGUID);
    }

    /**Sets <code>value</code> as attribute value for AgentGuid.
     * @param value value to set the  AgentGuid
     */
    public void setAgentGuid(Raw value) {
        setAttributeInternal(AGENTGUID, value);
    }

    /**Gets the attribute value for the calculated attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for TargetGuid.
     * @param value value to set the  TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute ExecutionStatus.
     * @return the ExecutionStatus
     */
    public oracle.jbo.domain.Number getExecutionStatus() {
        // This value also forms part of the message key used by getExecutionStatusLabel.
        return (oracle.jbo.domain.Number)getAttributeInternal(EXECUTIONSTATUS);
    }

    /**Sets <code>value</code> as attribute value for ExecutionStatus.
     * @param value value to set the  ExecutionStatus
     */
    public void setExecutionStatus(oracle.jbo.domain.Number value) {
        setAttributeInternal(EXECUTIONSTATUS, value);
    }

    /**Gets the attribute value for the calculated attribute ErrorMessage.
     * @return the ErrorMessage
     */
    public String getErrorMessage() {
        return (String)getAttributeInternal(ERRORMESSAGE);
    }

    /**Sets <code>value</code> as attribute value for ErrorMessage.
     * @param value value to set the  ErrorMessage
     */
    public void setErrorMessage(String value) {
        setAttributeInternal(ERRORMESSAGE, value);
    }

    /**Gets the attribute value for the calculated attribute LastUpdatedTimestamp.
     * @return the LastUpdatedTimestamp
     */
    public Date getLastUpdatedTimestamp() {
        return (Date)getAttributeInternal(LASTUPDATEDTIMESTAMP);
    }

    /**Sets <code>value</code> as attribute value for LastUpdatedTimestamp.
     * @param value value to set the  LastUpdatedTimestamp
     */
    public void setLastUpdatedTimestamp(Date value) {
        setAttributeInternal(LASTUPDATEDTIMESTAMP, value);
    }

    /**Gets the attribute value for the calculated attribute MextVersionId.
     * @return the MextVersionId
     */
    public oracle.jbo.domain.Number getMextVersionId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEXTVERSIONID);
    }

    /**Sets <code>value</code> as attribute value for MextVersionId.
     * @param value value to set the  MextVersionId
     */
    public void setMextVersionId(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEXTVERSIONID, value);
    }

    /**Gets the attribute value for the calculated attribute VersionsMextVersionId.
     * @return the VersionsMextVersionId
     */
    public oracle.jbo.domain.Number getVersionsMextVersionId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(VERSIONSMEXTVERSIONID);
    }

    /**Sets <code>value</code> as attribute value for VersionsMextVersionId.
     * @param value value to set the  VersionsMextVersionId
     */
    public void setVersionsMextVersionId(oracle.jbo.domain.Number value) {
        setAttributeInternal(VERSIONSMEXTVERSIONID, value);
    }

    /**Gets the attribute value for the calculated attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for TargetType.
     * @param value value to set the  TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute Name.
     * @return the Name
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**Sets <code>value</code> as attribute value for Name.
     * @param value value to set the  Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**Gets the attribute value for the calculated attribute Version.
     * @return the Version
     */
    public oracle.jbo.domain.Number getVersion() {
        return (oracle.jbo.domain.Number)getAttributeInternal(VERSION);
    }

    /**Sets <code>value</code> as attribute value for Version.
     * @param value value to set the  Version
     */
    public void setVersion(oracle.jbo.domain.Number value) {
        setAttributeInternal(VERSION, value);
    }

    /**Gets the attribute value for the calculated attribute DisplayName.
     * @return the DisplayName
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**Sets <code>value</code> as attribute value for DisplayName.
     * @param value value to set the  DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute TargetDisplayName.
     * @return the TargetDisplayName
     */
    public String getTargetDisplayName() {
        return (String)getAttributeInternal(TARGETDISPLAYNAME);
    }

    /**Sets <code>value</code> as attribute value for TargetDisplayName.
     * @param value value to set the  TargetDisplayName
     */
    public void setTargetDisplayName(String value) {
        setAttributeInternal(TARGETDISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**Sets <code>value</code> as attribute value for TargetName.
     * @param value value to set the  TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**Gets the attribute value for the calculated attribute TargetType1.
     * @return the TargetType1
     */
    public String getTargetType1() {
        return (String)getAttributeInternal(TARGETTYPE1);
    }

    /**Sets <code>value</code> as attribute value for TargetType1.
     * @param value value to set the  TargetType1
     */
    public void setTargetType1(String value) {
        setAttributeInternal(TARGETTYPE1, value);
    }

    /**Gets the attribute value for the calculated attribute TypeDisplayName.
     * @return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**Sets <code>value</code> as attribute value for TypeDisplayName.
     * @param value value to set the  TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute SourceAgentGuid.
     * @return the SourceAgentGuid
     */
    public Raw getSourceAgentGuid() {
        return (Raw)getAttributeInternal(SOURCEAGENTGUID);
    }

    /**Sets <code>value</code> as attribute value for SourceAgentGuid.
     * @param value value to set the  SourceAgentGuid
     */
    public void setSourceAgentGuid(Raw value) {
        setAttributeInternal(SOURCEAGENTGUID, value);
    }
    
    /**
     * Reads the TargetGuid slot through SOURCETARGETGUID. No AttributesEnum entry exists for
     * SourceTargetGuid, so generic attribute access by index reaches this value only as
     * TargetGuid.
     */
    public Raw getSourceTargetGuid() {
        return (Raw)getAttributeInternal(SOURCETARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for SourceTargetGuid.
     * @param value value to set the  SourceTargetGuid
     */
    public void setSourceTargetGuid(Raw value) {
        // Writing here changes TargetGuid as well, because both names share one index.
        setAttributeInternal(SOURCETARGETGUID, value);
    }
    
    public String getOperationTypeLabel() {
        // The label is computed on every read from the current OperationType, so a value stored
        // through setOperationTypeLabel is never returned here. The key is built by string
        // concatenation, so a null OperationType puts the text "null" into the key.
        return MextUiModelUtil.getLocalizedMsg("oracle.sysman.core.mext.uimodel.view.lov.EmMextPendingOperationsTypeLovVO.SL_"+getOperationType()+"_1");
    }

    /**
     * Stores into the label slot, but getOperationTypeLabel does not read it back.
     */
    public void setOperationTypeLabel(String value) {
        setAttributeInternal(OPERATIONTYPELABEL, value);
    }

    public String getExecutionStatusLabel() {
        // Like the operation type label, this is derived on every read from ExecutionStatus and
        // ignores any value stored under EXECUTIONSTATUSLABEL. A null status puts the text "null"
        // into the key.
        return MextUiModelUtil.getLocalizedMsg("oracle.sysman.core.mext.uimodel.view.lov.EmMextPendingOperationsStatusLovVO.SL_"+getExecutionStatus()+"_1");
    }

    /**
     * Stores into the label slot, but getExecutionStatusLabel does not read it back.
     */
    public void setExecutionStatusLabel(String value) {
        setAttributeInternal(EXECUTIONSTATUSLABEL, value);
    }

    /**
     * Each call goes through the framework accessor for this index, which supplies the row set for
     * the current row.
     */
    public RowSet getEmMextPendingOperationsLovVO() {
        return (RowSet)getAttributeInternal(EMMEXTPENDINGOPERATIONSLOVVO);
    }
    
    /**
     * Row set feeding the operation type list of values. Its message keys share the prefix used by
     * getOperationTypeLabel.
     */
    public RowSet getEmMextPendingOperationsTypeLovVO() {
        return (RowSet)getAttributeInternal(EMMEXTPENDINGOPERATIONSTYPELOVVO);
    }

    
    
    /**
     * Row set of target types reached through the accessor index.
     */
    public RowSet getEmMextTargetTypesVO() {
        return (RowSet)getAttributeInternal(EMMEXTTARGETTYPESVO);
    }
    
    /**
     * Row set of selected target types reached through the accessor index.
     */
    public RowSet getEmMextSelectedTargetTypesVO1() {
        return (RowSet)getAttributeInternal(EMMEXTSELECTEDTARGETTYPESVO1);
    }

    /**
     * @param index index of attribute to retrieve object value
     * @param attrDef the attribute definition to retrieve
     * @return an object representing the attribute value
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes inside the enum range are dispatched to the typed accessors. Anything else,
        // including negative indexes, falls through to the framework.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // Subtracting firstIndex turns the attribute index back into the enum position. This
            // relies on the enum order matching the view attribute order.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * @param index index of attribute to set value
     * @param value the value to assign to the attribute
     * @param attrDef the attribute definition to set
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range rule as the getter. Indexes outside it are handed to the superclass
        // unchanged.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The put methods cast value to the attribute's declared type, so a value of the wrong
            // type fails here with a ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns at once so the superclass setter does not also run for an attribute handled
            // by the enum.
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
