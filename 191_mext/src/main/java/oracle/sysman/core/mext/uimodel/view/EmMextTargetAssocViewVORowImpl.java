package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.util.MextAdapterCredRefDetails;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmMextTargetAssocViewVORowImpl extends EMViewRowImpl {
    /**
     * Indexes follow the enum's declaration order starting at 0. MEXTVERSIONID is 0 and
     * EMMEXTLIBRARY is 14.
     */
    public static final int MEXTVERSIONID = AttributesEnum.MextVersionId.index();
    public static final int METRICGROUPID = AttributesEnum.MetricGroupId.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int DEPLOYDATE = AttributesEnum.DeployDate.index();
    public static final int DEPLOYUSER = AttributesEnum.DeployUser.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int EMDURL = AttributesEnum.EmdUrl.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int HOSTNAME = AttributesEnum.HostName.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int PRIMARYCREDCONFIGURED = AttributesEnum.PrimaryCredConfigured.index();
    public static final int PRIMARYCREDCONFIGUREDMSG = AttributesEnum.PrimaryCredConfiguredMsg.index();
    public static final int EMMEXTLIBRARY = AttributesEnum.EmMextLibrary.index();

    /**
     This is the default constructor (do not remove)
     */
    public EmMextTargetAssocViewVORowImpl() {
    }


    /**
     Gets the attribute value for the calculated attribute MextVersionId
     @return the MextVersionId
     */
    public Number getMextVersionId() {
        return (Number) getAttributeInternal(MEXTVERSIONID);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute MextVersionId
     @param value value to set the MextVersionId
     */
    public void setMextVersionId(Number value) {
        setAttributeInternal(MEXTVERSIONID, value);
    }


    /**
     Gets the attribute value for the calculated attribute MetricGroupId
     @return the MetricGroupId
     */
    public Number getMetricGroupId() {
        return (Number) getAttributeInternal(METRICGROUPID);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute MetricGroupId
     @param value value to set the MetricGroupId
     */
    public void setMetricGroupId(Number value) {
        setAttributeInternal(METRICGROUPID, value);
    }


    /**
     Gets the attribute value for the calculated attribute Version
     @return the Version
     */
    public Number getVersion() {
        return (Number) getAttributeInternal(VERSION);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute Version
     @param value value to set the Version
     */
    public void setVersion(Number value) {
        setAttributeInternal(VERSION, value);
    }


    /**
     Gets the attribute value for the calculated attribute TargetGuid
     @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid
     @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }


    /**
     Gets the attribute value for the calculated attribute DeployDate
     @return the DeployDate
     */
    public Date getDeployDate() {
        return (Date) getAttributeInternal(DEPLOYDATE);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute DeployDate
     @param value value to set the DeployDate
     */
    public void setDeployDate(Date value) {
        setAttributeInternal(DEPLOYDATE, value);
    }


    /**
     Gets the attribute value for the calculated attribute DeployUser
     @return the DeployUser
     */
    public String getDeployUser() {
        return (String) getAttributeInternal(DEPLOYUSER);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute DeployUser
     @param value value to set the DeployUser
     */
    public void setDeployUser(String value) {
        setAttributeInternal(DEPLOYUSER, value);
    }


    /**
     Gets the attribute value for the calculated attribute TargetType
     @return the TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute TargetType
     @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }


    /**
     Gets the attribute value for the calculated attribute TargetName
     @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute TargetName
     @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }


    /**
     Gets the attribute value for the calculated attribute EmdUrl
     @return the EmdUrl
     */
    public String getEmdUrl() {
        return (String) getAttributeInternal(EMDURL);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute EmdUrl
     @param value value to set the EmdUrl
     */
    public void setEmdUrl(String value) {
        setAttributeInternal(EMDURL, value);
    }


    /**
     Gets the attribute value for the calculated attribute DisplayName
     @return the DisplayName
     */
    public String getDisplayName() {
        return (String) getAttributeInternal(DISPLAYNAME);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute DisplayName
     @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }


    /**
     Gets the attribute value for the calculated attribute HostName
     @return the HostName
     */
    public String getHostName() {
        return (String) getAttributeInternal(HOSTNAME);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute HostName
     @param value value to set the HostName
     */
    public void setHostName(String value) {
        setAttributeInternal(HOSTNAME, value);
    }


    /**
     Gets the attribute value for the calculated attribute TypeDisplayName
     @return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }


    /**
     Sets <code>value</code> as the attribute value for the calculated attribute TypeDisplayName
     @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * These fields cache the credential state per row. A value of -1 means it has not been
     * computed yet. Once primaryCredInitialized is true, the getters return the cached values and
     * never call the utility again.
     */
    private boolean primaryCredInitialized = false;
    private int primaryCredConfigured = -1;
    private String primaryCredConfiguredMsg = null;

    /**
     * Set the primary credential attributes.
     */
    private void initializePrimaryCred() {
        // This needs the EmMextLibrary row to be present. If it is missing, the call throws before
        // the initialized flag is set, so the next read tries again.
        MextAdapterCredRefDetails primaryCred = this.getEmMextLibrary().
                                                    getPrimaryAdapterCredRef();
        // When there is no primary credential reference, the status is 1 and the message stays
        // null. The row is then marked initialized, so the check is not repeated.
        if (primaryCred == null)
        {
            this.primaryCredConfigured = 1;
            this.primaryCredInitialized = true;
            return;
        }

        if (primaryCred.getCredSetName() == null)
        {
            this.primaryCredConfigured = 1;
        }

        // The status returned by the utility for this target and credential set decides the status
        // and which message key is used.
        this.primaryCredConfigured =
                MextUiModelUtil.isMonitoringCredentialConfigured(this.getTargetType(),
                                                                 this.getTargetName(),
                                                                 primaryCred.getCredSetName());

        // create text
        String textProp = null;
        // This maps the status to the message key resolved below.
        if (this.primaryCredConfigured == 0)
            textProp = "PRIMARY_CREDENTIAL_UNCONFIGURED";
        else if (this.primaryCredConfigured == 1)
            textProp = "PRIMARY_CREDENTIAL_CONFIGURED";
        else
            textProp = "PRIMARY_CREDENTIAL_UNKNOWN";

        // The first message argument is the credential set display name. The second is the target
        // display name.
        this.primaryCredConfiguredMsg =
                MextUiModelUtil.resolveString(true, textProp,
                                              new Object[]{primaryCred.getCredSetDisplayName(),
                                                           this.getDisplayName()});
        // The flag is set only after both fields are filled. If any earlier step throws, the next
        // read computes them again.
        this.primaryCredInitialized = true;
    }

    /**
     * Gets the attribute value for the calculated attribute PrimaryCredConfigured
     * @return the PrimaryCredConfigured
     */
    public Integer getPrimaryCredConfigured() {
        // Both getters share one lazy computation, so reading either attribute first fills both.
        if (this.primaryCredInitialized == false)
            this.initializePrimaryCred();
        // The cached int is boxed to Integer on return.
        return this.primaryCredConfigured;
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PrimaryCredConfigured
     * @param value value to set the PrimaryCredConfigured
     */
    public void setPrimaryCredConfigured(Integer value) {
        setAttributeInternal(PRIMARYCREDCONFIGURED, value);
    }


    /**
     * Gets the attribute value for the calculated attribute PrimaryCredConfiguredMsg
     * @return the PrimaryCredConfiguredMsg
     */
    public String getPrimaryCredConfiguredMsg() {
        // This triggers the same computation as getPrimaryCredConfigured. It can still return null
        // when there is no primary credential reference.
        if (this.primaryCredInitialized == false)
            this.initializePrimaryCred();
        return this.primaryCredConfiguredMsg;
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PrimaryCredConfiguredMsg
     * @param value value to set the PrimaryCredConfiguredMsg
     */
    public void setPrimaryCredConfiguredMsg(String value) {
        setAttributeInternal(PRIMARYCREDCONFIGUREDMSG, value);
    }

    /**
     * This accessor returns the linked library row. The cast requires that row to be an
     * EmMextLibraryVORowImpl.
     */
    public EmMextLibraryVORowImpl getEmMextLibrary() {
        return (EmMextLibraryVORowImpl) getAttributeInternal(EMMEXTLIBRARY);
    }

    public void setEmMextLibrary(Row value) {
        setAttributeInternal(EMMEXTLIBRARY, value);
    }


    /**
     getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 14 are dispatched to the matching enum constant. Anything else goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // This uses the same range rule as the getter. A handled index returns without calling the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


    /**
     AttributesEnum: generated enum for identifying attributes and accessors. Do not modify.
     */
    public enum AttributesEnum {
        MextVersionId {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getMextVersionId();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setMextVersionId((Number) value);
            }
        }
        ,
        MetricGroupId {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getMetricGroupId();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setMetricGroupId((Number) value);
            }
        }
        ,
        Version {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getVersion();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setVersion((Number) value);
            }
        }
        ,
        TargetGuid {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw) value);
            }
        }
        ,
        DeployDate {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getDeployDate();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setDeployDate((Date) value);
            }
        }
        ,
        DeployUser {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getDeployUser();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setDeployUser((String) value);
            }
        }
        ,
        TargetType {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        }
        ,
        TargetName {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        }
        ,
        EmdUrl {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getEmdUrl();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setEmdUrl((String) value);
            }
        }
        ,
        DisplayName {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setDisplayName((String) value);
            }
        }
        ,
        HostName {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getHostName();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setHostName((String) value);
            }
        }
        ,
        TypeDisplayName {
            public Object get(EmMextTargetAssocViewVORowImpl obj) {
                return obj.getTypeDisplayName();
            }

            public void put(EmMextTargetAssocViewVORowImpl obj, Object value) {
                obj.setTypeDisplayName((String) value);
            }
        }
        ,
        PrimaryCredConfigured {
            @Override
            public Object get(EmMextTargetAssocViewVORowImpl object) {
                return object.getPrimaryCredConfigured();
            }

            @Override
            public void put(EmMextTargetAssocViewVORowImpl object, Object value) {
                object.setPrimaryCredConfigured((Integer) value);
            }
        }
        ,
        PrimaryCredConfiguredMsg {
            @Override
            public Object get(EmMextTargetAssocViewVORowImpl object) {
                return object.getPrimaryCredConfiguredMsg();
            }

            @Override
            public void put(EmMextTargetAssocViewVORowImpl object, Object value) {
                object.setPrimaryCredConfiguredMsg((String) value);
            }
        }
        ,
        EmMextLibrary {
            public Object get(EmMextTargetAssocViewVORowImpl object) {
                return object.getEmMextLibrary();
            }

            public void put(EmMextTargetAssocViewVORowImpl object, Object value) {
                // This writes the value straight into the attribute store at this constant's
                // index, which has the same effect as setEmMextLibrary.
                object.setAttributeInternal(this.index(), value);
            }
        }

        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(EmMextTargetAssocViewVORowImpl object);
        public abstract void put(EmMextTargetAssocViewVORowImpl object, Object value);

        /**
         * The index is firstIndex plus the ordinal, so the constant order must match the attribute
         * order.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The array from values() is cached because each call to values() returns a fresh copy.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
