package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.eml.ecm.ccs.deployment.CCSDeploymentLO;

/**
 * View row over two entities, a CcsDeploymentEO at entity index 0 and a ManagementEntityEO at
 * index 1. StatusKey is computed from Status by its getter, not read from storage.
 */
public class CcsDeploymentVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * The order of these constants is the attribute order. index() is firstIndex plus ordinal,
         * so moving, inserting or removing a constant changes every attribute index below it.
         */
        TargetType {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        , 
        SnapshotType {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getSnapshotType();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setSnapshotType((String)value);
            }
        }
        , 
        Version {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getVersion();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setVersion((Number)value);
            }
        }
        , 
        TargetGuid {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        }
        , 
        EntityGuid {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getEntityGuid();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setEntityGuid((Raw)value);
            }
        }
        , 
        DisplayName {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setDisplayName((String)value);
            }
        }
        , 
        HostName {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getHostName();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setHostName((String)value);
            }
        }
        , 
        Status {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getStatus();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setStatus((String)value);
            }
        }
        , 
        ErrorMessage {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getErrorMessage();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setErrorMessage((String)value);
            }
        }
        , 
        BasePath {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getBasePath();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setBasePath((String)value);
            }
        }
        , 
        DbConnectionInfo {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getDbConnectionInfo();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setDbConnectionInfo((String)value);
            }
        }
        , 
        OsCredId {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getOsCredId();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setOsCredId((String)value);
            }
        }
        , 
        DbCredId {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getDbCredId();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setDbCredId((String)value);
            }
        }
        , 
        NewBasePath {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getNewBasePath();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setNewBasePath((String)value);
            }
        }
        , 
        NewDbConnectionInfo {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getNewDbConnectionInfo();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setNewDbConnectionInfo((String)value);
            }
        }
        , 
        LastUpdated {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getLastUpdated();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setLastUpdated((Date)value);
            }
        }
        , 
        JobId {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getJobId();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setJobId((Raw)value);
            }
        }
        , 
        StatusKey {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getStatusKey();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setStatusKey((String)value);
            }
        }
        , 
        Action {
            public Object get(CcsDeploymentVORowImpl obj) {
                return obj.getAction();
            }

            public void put(CcsDeploymentVORowImpl obj, Object value) {
                obj.setAction((String)value);
            }
        }
        ;

        /**
         * Cached result of values(), so the index lookups do not allocate a fresh array on each
         * call. A race on first use only builds an equal array twice.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(CcsDeploymentVORowImpl object);

        public abstract void put(CcsDeploymentVORowImpl object, Object value);

        /**
         * Attribute index of this constant. With firstIndex 0, TargetType is 0, Version is 2 and
         * Action is 18.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index this enum handles. With 19 constants and firstIndex 0 it returns
         * 19, so valid indexes are 0 through 18.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are computed from the enum order when the class loads. They must stay in
     * step with the view object's attribute definitions, or each getter reads a different column.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int HOSTNAME = AttributesEnum.HostName.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int ERRORMESSAGE = AttributesEnum.ErrorMessage.index();
    public static final int BASEPATH = AttributesEnum.BasePath.index();
    public static final int DBCONNECTIONINFO = AttributesEnum.DbConnectionInfo.index();
    public static final int OSCREDID = AttributesEnum.OsCredId.index();
    public static final int DBCREDID = AttributesEnum.DbCredId.index();
    public static final int NEWBASEPATH = AttributesEnum.NewBasePath.index();
    public static final int NEWDBCONNECTIONINFO = AttributesEnum.NewDbConnectionInfo.index();
    public static final int LASTUPDATED = AttributesEnum.LastUpdated.index();
    public static final int JOBID = AttributesEnum.JobId.index();
    public static final int STATUSKEY = AttributesEnum.StatusKey.index();
    public static final int ACTION = AttributesEnum.Action.index();

    /**
     * This is the default constructor (do not remove).
     */
    public CcsDeploymentVORowImpl() {
    }

    /**
     * Gets CcsDeploymentEO entity object.
     * @return the CcsDeploymentEO
     */
    public EMEntityImpl getCcsDeploymentEO() {
        // Entity index 0 is the primary entity of the view row. The cast assumes it is an
        // EMEntityImpl.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets ManagementEntityEO entity object.
     * @return the ManagementEntityEO
     */
    public EMEntityImpl getManagementEntityEO() {
        // Entity index 1 is the second entity usage joined into this row.
        return (EMEntityImpl)getEntity(1);
    }

    /**
     * Gets the attribute value for TARGETTYPE, using the alias name TargetType.
     * @return the attribute value for TARGETTYPE
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGETTYPE, using the alias name TargetType.
     * @param value value to be set as the attribute value for TARGETTYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for SNAPSHOTTYPE, using the alias name SnapshotType.
     * @return the attribute value for SNAPSHOTTYPE
     */
    public String getSnapshotType() {
        return (String)getAttributeInternal(SNAPSHOTTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for SNAPSHOTTYPE, using the alias name SnapshotType.
     * @param value value to be set as the attribute value for SNAPSHOTTYPE
     */
    public void setSnapshotType(String value) {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**
     * Gets the attribute value for VERSION, using the alias name Version.
     * @return the attribute value for VERSION
     */
    public Number getVersion() {
        return (Number)getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for VERSION, using the alias name Version.
     * @param value value to be set as the attribute value for VERSION
     */
    public void setVersion(Number value) {
        setAttributeInternal(VERSION, value);
    }

    /**
     * Gets the attribute value for TARGETGUID, using the alias name TargetGuid.
     * @return the attribute value for TARGETGUID
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGETGUID, using the alias name TargetGuid.
     * @param value value to be set as the attribute value for TARGETGUID
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for ENTITYGUID, using the alias name EntityGuid.
     * @return the attribute value for ENTITYGUID
     */
    public Raw getEntityGuid() {
        return (Raw)getAttributeInternal(ENTITYGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for ENTITYGUID, using the alias name EntityGuid.
     * @param value value to be set as the attribute value for ENTITYGUID
     */
    public void setEntityGuid(Raw value) {
        setAttributeInternal(ENTITYGUID, value);
    }

    /**
     * Gets the attribute value for DISPLAYNAME, using the alias name DisplayName.
     * @return the attribute value for DISPLAYNAME
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for DISPLAYNAME, using the alias name DisplayName.
     * @param value value to be set as the attribute value for DISPLAYNAME
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for HOSTNAME, using the alias name HostName.
     * @return the attribute value for HOSTNAME
     */
    public String getHostName() {
        return (String)getAttributeInternal(HOSTNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for HOSTNAME, using the alias name HostName.
     * @param value value to be set as the attribute value for HOSTNAME
     */
    public void setHostName(String value) {
        setAttributeInternal(HOSTNAME, value);
    }

    /**
     * Gets the attribute value for BASEPATH, using the alias name BasePath.
     * @return the attribute value for BASEPATH
     */
    public String getBasePath() {
        return (String)getAttributeInternal(BASEPATH);
    }

    /**
     * Sets <code>value</code> as attribute value for BASEPATH, using the alias name BasePath.
     * @param value value to be set as the attribute value for BASEPATH
     */
    public void setBasePath(String value) {
        setAttributeInternal(BASEPATH, value);
    }

    /**
     * Gets the attribute value for DBCONNECTIONINFO, using the alias name DbConnectionInfo.
     * @return the attribute value for DBCONNECTIONINFO
     */
    public String getDbConnectionInfo() {
        return (String)getAttributeInternal(DBCONNECTIONINFO);
    }

    /**
     * Sets <code>value</code> as attribute value for DBCONNECTIONINFO, using the alias name DbConnectionInfo.
     * @param value value to be set as the attribute value for DBCONNECTIONINFO
     */
    public void setDbConnectionInfo(String value) {
        setAttributeInternal(DBCONNECTIONINFO, value);
    }

    /**
     * Gets the attribute value for STATUS, using the alias name Status.
     * @return the attribute value for STATUS
     */
    public String getStatus() {
        return (String)getAttributeInternal(STATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for STATUS, using the alias name Status.
     * @param value value to be set as the attribute value for STATUS
     */
    public void setStatus(String value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Gets the attribute value for ERRORMESSAGE, using the alias name ErrorMessage.
     * @return the attribute value for ERRORMESSAGE
     */
    public String getErrorMessage() {
        return (String)getAttributeInternal(ERRORMESSAGE);
    }

    /**
     * Sets <code>value</code> as attribute value for ERRORMESSAGE, using the alias name ErrorMessage.
     * @param value value to be set as the attribute value for ERRORMESSAGE
     */
    public void setErrorMessage(String value) {
        setAttributeInternal(ERRORMESSAGE, value);
    }

    /**
     * Gets the attribute value for NEWBASEPATH, using the alias name NewBasePath.
     * @return the attribute value for NEWBASEPATH
     */
    public String getNewBasePath() {
        return (String)getAttributeInternal(NEWBASEPATH);
    }

    /**
     * Sets <code>value</code> as attribute value for NEWBASEPATH, using the alias name NewBasePath.
     * @param value value to be set as the attribute value for NEWBASEPATH
     */
    public void setNewBasePath(String value) {
        setAttributeInternal(NEWBASEPATH, value);
    }

    /**
     * Gets the attribute value for NEWDBCONNECTIONINFO, using the alias name NewDbConnectionInfo.
     * @return the attribute value for NEWDBCONNECTIONINFO
     */
    public String getNewDbConnectionInfo() {
        return (String)getAttributeInternal(NEWDBCONNECTIONINFO);
    }

    /**
     * Sets <code>value</code> as attribute value for NEWDBCONNECTIONINFO, using the alias name NewDbConnectionInfo.
     * @param value value to be set as the attribute value for NEWDBCONNECTIONINFO
     */
    public void setNewDbConnectionInfo(String value) {
        setAttributeInternal(NEWDBCONNECTIONINFO, value);
    }

    /**
     * Gets the attribute value for ACTION, using the alias name Action.
     * @return the attribute value for ACTION
     */
    public String getAction() {
        return (String)getAttributeInternal(ACTION);
    }

    /**
     * Sets <code>value</code> as attribute value for ACTION, using the alias name Action.
     * @param value value to be set as the attribute value for ACTION
     */
    public void setAction(String value) {
        setAttributeInternal(ACTION, value);
    }

    /**
     * Derives the status key from the deployment status code in STATUS.
     * @return the status key for the current deployment status
     */
    public String getStatusKey() {
    	// A null Status makes valueOf throw NullPointerException. A code that is not a
    	// DeploymentStatus constant name throws IllegalArgumentException, so neither case reaches
    	// the default branch.
    	String status = getStatus();
        CCSDeploymentLO.DeploymentStatus statusEnum = CCSDeploymentLO.DeploymentStatus.valueOf(status);
        String statusKey;
        // Maps the one-letter status code to a key name. For example, a Status of "F" yields
        // DEPLOYMENT_JOB_FAILED and "T" yields UNDEPLOY_DONE_PARTIAL.
        switch (statusEnum) {
            case S:
                statusKey = "SUCCESSFULLY_DEPLOYED";
                break;
            case N:
                statusKey = "SUBMITTED_FOR_DEPLOYMENT";
                break;
            case D:
                statusKey = "DEPLOYMENT_JOB_IN_PROGRESS";
                break;
            case U:
                statusKey = "UNDEPLOYMENT_JOB_IN_PROGRESS";
                break;
            case F:
                statusKey = "DEPLOYMENT_JOB_FAILED";
                break;
            case G:
                statusKey = "UNDEPLOYMENT_JOB_FAILED";
                break;
            case E:
                statusKey = "MARKED_FOR_SLAVES_DEPLOYMENT";
                break;
            case V:
                statusKey = "MARKED_FOR_SLAVES_UNDEPLOYMENT";
                break;
            case T:
                statusKey = "UNDEPLOY_DONE_PARTIAL";
                break;
            // Reached only for DeploymentStatus constants not listed above. Codes that are not
            // constants never get here, because valueOf has already thrown.
            default:
                statusKey = "UNKNOWN_DEPLOYMENT_STATUS";
        }
        return statusKey;
    }

    /**
     * Sets <code>value</code> as attribute value for STATUSKEY, using the alias name StatusKey.
     * @param value value to be set as the attribute value for STATUSKEY
     */
    public void setStatusKey(String value) {
        // Stores a value under STATUSKEY, but getStatusKey never reads it. The getter always
        // recomputes from Status.
        setAttributeInternal(STATUSKEY, value);
    }

    /**
     * Gets the attribute value for OSCREDID, using the alias name OsCredId.
     * @return the attribute value for OSCREDID
     */
    public String getOsCredId() {
        return (String)getAttributeInternal(OSCREDID);
    }

    /**
     * Sets <code>value</code> as attribute value for OSCREDID, using the alias name OsCredId.
     * @param value value to be set as the attribute value for OSCREDID
     */
    public void setOsCredId(String value) {
        setAttributeInternal(OSCREDID, value);
    }

    /**
     * Gets the attribute value for DBCREDID, using the alias name DbCredId.
     * @return the attribute value for DBCREDID
     */
    public String getDbCredId() {
        return (String)getAttributeInternal(DBCREDID);
    }

    /**
     * Sets <code>value</code> as attribute value for DBCREDID, using the alias name DbCredId.
     * @param value value to be set as the attribute value for DBCREDID
     */
    public void setDbCredId(String value) {
        setAttributeInternal(DBCREDID, value);
    }

    /**
     * Gets the attribute value for JOBID, using the alias name JobId.
     * @return the attribute value for JOBID
     */
    public Raw getJobId() {
        return (Raw)getAttributeInternal(JOBID);
    }

    /**
     * Sets <code>value</code> as attribute value for JOBID, using the alias name JobId.
     * @param value value to be set as the attribute value for JOBID
     */
    public void setJobId(Raw value) {
        setAttributeInternal(JOBID, value);
    }

    /**
     * Gets the attribute value for LASTUPDATED, using the alias name LastUpdated.
     * @return the attribute value for LASTUPDATED
     */
    public Date getLastUpdated() {
        return (Date)getAttributeInternal(LASTUPDATED);
    }

    /**
     * Sets <code>value</code> as attribute value for LASTUPDATED, using the alias name LastUpdated.
     * @param value value to be set as the attribute value for LASTUPDATED
     */
    public void setLastUpdated(Date value) {
        setAttributeInternal(LASTUPDATED, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex, count) are served through the enum's typed getters. Any other
        // index is left to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into a position in the enum array.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute 
     * @param attrDef the attribute
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter. A value is routed through the typed setter, so it must be
        // castable to that attribute's type or a ClassCastException results.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}
