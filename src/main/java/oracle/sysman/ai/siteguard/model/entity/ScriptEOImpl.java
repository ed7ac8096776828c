package oracle.sysman.ai.siteguard.model.entity;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for one script. Attribute values are held by slot index, and every slot index comes
 * from the position of a constant in AttributesEnum.
 */
public class ScriptEOImpl extends EMEntityImpl
{
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum
    {
        /**
         * The order of these constants sets each attribute's slot index (index = firstIndex +
         * ordinal), so it has to match the attribute order in the ScriptEO definition. Reordering,
         * inserting or removing a constant moves every later index, and then reads and writes go
         * to the wrong attribute.
         */
        ScriptId
        {
            public Object get(ScriptEOImpl obj) { return obj.getScriptId(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setScriptId((oracle.jbo.domain.Number)value); }
        }
        ,
        ScriptTypeId
        {
            public Object get(ScriptEOImpl obj) { return obj.getScriptTypeId(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setScriptTypeId((oracle.jbo.domain.Number)value); }
        }
        ,
        Path
        {
            public Object get(ScriptEOImpl obj) { return obj.getPath(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setPath((String)value); }
        }
        ,
        ComponentPath
        {
            public Object get(ScriptEOImpl obj) { return obj.getComponentPath(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setComponentPath((String)value); }
        }
        ,
        OperationTypeId
        {
            public Object get(ScriptEOImpl obj) { return obj.getOperationTypeId(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setOperationTypeId((oracle.jbo.domain.Number)value); }
        }
        ,
        AllHost
        {
            public Object get(ScriptEOImpl obj) { return obj.getAllHost(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setAllHost((String)value); }
        }
        ,
        AnyHost
        {
            public Object get(ScriptEOImpl obj) { return obj.getAnyHost(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setAnyHost((String)value); }
        }
        ,
        RuntimeScript
        {
            public Object get(ScriptEOImpl obj) { return obj.getRuntimeScript(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setRuntimeScript((String)value); }
        }
        ,
        CredTypeId
        {
            public Object get(ScriptEOImpl obj) { return obj.getCredTypeId(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setCredTypeId((oracle.jbo.domain.Number)value); }
        }
        ,
        SiteTypeId
        {
            public Object get(ScriptEOImpl obj) { return obj.getSiteTypeId(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setSiteTypeId((oracle.jbo.domain.Number)value); }
        }
        ,
        TargetCredentialGuid
        {
            public Object get(ScriptEOImpl obj) { return obj.getTargetCredentialGuid(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setTargetCredentialGuid((oracle.jbo.domain.Raw)value); }
        }
        ,
        SourceCredentialGuid
        {
            public Object get(ScriptEOImpl obj) { return obj.getSourceCredentialGuid(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setSourceCredentialGuid((oracle.jbo.domain.Raw)value); }
        }
        ,
        CredentialGuid
        {
            public Object get(ScriptEOImpl obj) { return obj.getCredentialGuid(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setCredentialGuid((oracle.jbo.domain.Raw)value); }
        }
        ,
        OperationType
        {
            public Object get(ScriptEOImpl obj) { return obj.getOperationType(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setOperationType((oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl)value); }
        }
        ,
        ScriptHost
        {
            public Object get(ScriptEOImpl obj) { return obj.getScriptHost(); }
            // ScriptHost has no typed setter, so put writes the slot directly with
            // setAttributeInternal and skips any setter logic.
            public void put(ScriptEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        ScriptType
        {
            public Object get(ScriptEOImpl obj) { return obj.getScriptType(); }
            public void put(ScriptEOImpl obj, Object value) { obj.setScriptType((oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl)value); }
        }
        ,
        SiteScript
        {
            public Object get(ScriptEOImpl obj) { return obj.getSiteScript(); }
            // SiteScript has no typed setter either, so the value is stored straight into the slot
            // with setAttributeInternal.
            public void put(ScriptEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        ScriptCredentialParam
        {
            public Object get(ScriptEOImpl obj) { return obj.getScriptCredentialParam(); }
            // ScriptCredentialParam is also written straight into its slot, because the class has
            // no setter for it.
            public void put(ScriptEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ;
        public abstract Object get(ScriptEOImpl object);
        public abstract void put(ScriptEOImpl object, Object value);

        public int index()
        {
            // With firstIndex at 0, ScriptId maps to 0 and ScriptCredentialParam, the 18th
            // constant, maps to 17.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // This is one past the last valid index, 0 + 18 = 18, and it serves as the exclusive
            // upper bound in the accessor range checks.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        public static AttributesEnum[] staticValues()
        {
            // The values() array is built lazily and cached, so values() does not clone a new
            // array on every accessor dispatch. The check is unsynchronized, but a race only
            // builds an equal array twice.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;
    }
    /**
     * These constants are evaluated once during class initialization and freeze each attribute's
     * slot. Every getter and setter below depends on them.
     */
    public static final int SCRIPTID = AttributesEnum.ScriptId.index();
    public static final int SCRIPTTYPEID = AttributesEnum.ScriptTypeId.index();
    public static final int PATH = AttributesEnum.Path.index();
    public static final int COMPONENTPATH = AttributesEnum.ComponentPath.index();
    public static final int OPERATIONTYPEID = AttributesEnum.OperationTypeId.index();
    public static final int ALLHOST = AttributesEnum.AllHost.index();
    public static final int ANYHOST = AttributesEnum.AnyHost.index();
    public static final int RUNTIMESCRIPT = AttributesEnum.RuntimeScript.index();
    public static final int CREDTYPEID = AttributesEnum.CredTypeId.index();
    public static final int SITETYPEID = AttributesEnum.SiteTypeId.index();
    public static final int TARGETCREDENTIALGUID = AttributesEnum.TargetCredentialGuid.index();
    public static final int SOURCECREDENTIALGUID = AttributesEnum.SourceCredentialGuid.index();
    public static final int CREDENTIALGUID = AttributesEnum.CredentialGuid.index();
    public static final int OPERATIONTYPE = AttributesEnum.OperationType.index();
    public static final int SCRIPTHOST = AttributesEnum.ScriptHost.index();
    public static final int SCRIPTTYPE = AttributesEnum.ScriptType.index();
    public static final int SITESCRIPT = AttributesEnum.SiteScript.index();
    public static final int SCRIPTCREDENTIALPARAM = AttributesEnum.ScriptCredentialParam.index();

    /**
     * This is the default constructor (do not remove)
     */
    public ScriptEOImpl()
    {
    }

    /**
     * Gets the definition object for this entity.
     * @return the definition object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // The definition is looked up once by its full name and cached. The method is
        // synchronized, so concurrent first calls do not both do the lookup.
        if( mDefinitionObject == null )
        {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.ai.siteguard.model.entity.ScriptEO");
        }
        return mDefinitionObject;
    }

    /**
     * Assigns a new script id from the script sequence.
     */
    @Override
    protected void initDefaults() {
        // The framework defaults run first so that the sequence value assigned below is not
        // overwritten by them.
        super.initDefaults();
        // Each new row takes the next value from EMAI_SG_SCRIPTS_SEQ when it is created, not when
        // it is posted. The number is consumed even if the row is never committed, which leaves a
        // gap.
        SequenceImpl seq = new SequenceImpl("EMAI_SG_SCRIPTS_SEQ", getDBTransaction());
        // The value is stored as a changed attribute so that it is included in the INSERT.
        populateAttributeAsChanged(SCRIPTID, seq.getSequenceNumber());
    }

    /**
     * Gets the attribute value for SCRIPT_ID, using the alias name ScriptId.
     * @return the value of SCRIPT_ID
     */
    public Number getScriptId() {
        return (Number)getAttributeInternal(SCRIPTID);
    }

    /**
     * Sets <code>value</code> as attribute value for SCRIPT_ID.
     * @param value value to set the SCRIPT_ID
     */
    public void setScriptId(Number value) {
        setAttributeInternal(SCRIPTID, value);
    }

    /**
     * Gets the attribute value for SCRIPT_TYPE_ID, using the alias name ScriptTypeId.
     * @return the value of SCRIPT_TYPE_ID
     */
    public Number getScriptTypeId() {
        return (Number)getAttributeInternal(SCRIPTTYPEID);
    }

    /**
     * Sets <code>value</code> as attribute value for SCRIPT_TYPE_ID.
     * @param value value to set the SCRIPT_TYPE_ID
     */
    public void setScriptTypeId(Number value) {
        setAttributeInternal(SCRIPTTYPEID, value);
    }

    /**
     * Gets the attribute value for PATH, using the alias name Path.
     * @return the value of PATH
     */
    public String getPath() {
        return (String)getAttributeInternal(PATH);
    }

    /**
     * Sets <code>value</code> as attribute value for PATH.
     * @param value value to set the PATH
     */
    public void setPath(String value) {
        setAttributeInternal(PATH, value);
    }

    /**
     * Gets the attribute value for OPERATION_TYPE_ID, using the alias name OperationTypeId.
     * @return the value of OPERATION_TYPE_ID
     */
    public Number getOperationTypeId() {
        return (Number)getAttributeInternal(OPERATIONTYPEID);
    }

    /**
     * Sets <code>value</code> as attribute value for OPERATION_TYPE_ID.
     * @param value value to set the OPERATION_TYPE_ID
     */
    public void setOperationTypeId(Number value) {
        setAttributeInternal(OPERATIONTYPEID, value);
    }

    /**
     * Gets the attribute value for ALL_HOST, using the alias name AllHost.
     * @return the value of ALL_HOST
     */
    public String getAllHost() {
        return (String)getAttributeInternal(ALLHOST);
    }

    /**
     * Sets <code>value</code> as attribute value for ALL_HOST.
     * @param value value to set the ALL_HOST
     */
    public void setAllHost(String value) {
        setAttributeInternal(ALLHOST, value);
    }

    /**
     * Gets the attribute value for CRED_TYPE_ID, using the alias name CredTypeId.
     * @return the value of CRED_TYPE_ID
     */
    public Number getCredTypeId() {
        return (Number)getAttributeInternal(CREDTYPEID);
    }

    /**
     * Sets <code>value</code> as attribute value for CRED_TYPE_ID.
     * @param value value to set the CRED_TYPE_ID
     */
    public void setCredTypeId(Number value) {
        setAttributeInternal(CREDTYPEID, value);
    }

    /**
     * Gets the attribute value for SITE_TYPE_ID, using the alias name SiteTypeId.
     * @return the value of SITE_TYPE_ID
     */
    public Number getSiteTypeId() {
        return (Number)getAttributeInternal(SITETYPEID);
    }

    /**
     * Sets <code>value</code> as attribute value for SITE_TYPE_ID.
     * @param value value to set the SITE_TYPE_ID
     */
    public void setSiteTypeId(Number value) {
        setAttributeInternal(SITETYPEID, value);
    }

    /**
     * Gets the attribute value for TARGET_CREDENTIAL_GUID, using the alias name TargetCredentialGuid.
     * @return the value of TARGET_CREDENTIAL_GUID
     */
    public Raw getTargetCredentialGuid() {
        return (Raw)getAttributeInternal(TARGETCREDENTIALGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_CREDENTIAL_GUID.
     * @param value value to set the TARGET_CREDENTIAL_GUID
     */
    public void setTargetCredentialGuid(Raw value) {
        setAttributeInternal(TARGETCREDENTIALGUID, value);
    }

    /**
     * Gets the attribute value for SOURCE_CREDENTIAL_GUID, using the alias name SourceCredentialGuid.
     * @return the value of SOURCE_CREDENTIAL_GUID
     */
    public Raw getSourceCredentialGuid() {
        return (Raw)getAttributeInternal(SOURCECREDENTIALGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for SOURCE_CREDENTIAL_GUID.
     * @param value value to set the SOURCE_CREDENTIAL_GUID
     */
    public void setSourceCredentialGuid(Raw value) {
        setAttributeInternal(SOURCECREDENTIALGUID, value);
    }

    /**
     * Gets the attribute value for CREDENTIAL_GUID, using the alias name CredentialGuid.
     * @return the value of CREDENTIAL_GUID
     */
    public Raw getCredentialGuid() {
        return (Raw)getAttributeInternal(CREDENTIALGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CREDENTIAL_GUID.
     * @param value value to set the CREDENTIAL_GUID
     */
    public void setCredentialGuid(Raw value) {
        setAttributeInternal(CREDENTIALGUID, value);
    }

    /**
     * Gets the attribute value for RUNTIME_SCRIPT, using the alias name RuntimeScript.
     * @return the value of RUNTIME_SCRIPT
     */
    public String getRuntimeScript() {
        return (String)getAttributeInternal(RUNTIMESCRIPT);
    }

    /**
     * Sets <code>value</code> as attribute value for RUNTIME_SCRIPT.
     * @param value value to set the RUNTIME_SCRIPT
     */
    public void setRuntimeScript(String value) {
        setAttributeInternal(RUNTIMESCRIPT, value);
    }

    /**
     * Gets the attribute value for COMPONENT_PATH, using the alias name ComponentPath.
     * @return the value of COMPONENT_PATH
     */
    public String getComponentPath() {
        return (String)getAttributeInternal(COMPONENTPATH);
    }

    /**
     * Sets <code>value</code> as attribute value for COMPONENT_PATH.
     * @param value value to set the COMPONENT_PATH
     */
    public void setComponentPath(String value) {
        setAttributeInternal(COMPONENTPATH, value);
    }

    /**
     * Gets the attribute value for ANY_HOST, using the alias name AnyHost.
     * @return the value of ANY_HOST
     */
    public String getAnyHost() {
        return (String)getAttributeInternal(ANYHOST);
    }

    /**
     * Sets <code>value</code> as attribute value for ANY_HOST.
     * @param value value to set the ANY_HOST
     */
    public void setAnyHost(String value) {
        setAttributeInternal(ANYHOST, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // An index in [firstIndex, count) is dispatched through the enum's typed get. Any other
        // index is left to the framework.
        if( index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() )
        {
            // The index is turned back into an ordinal by subtracting firstIndex. For example,
            // index 7 reaches RuntimeScript.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Same range check as on the read path. Indexes outside it are handled by the framework
        // setter.
        if( index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() )
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the value from also going through the framework setter and
            // being applied twice.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Gets the associated entity OperationType.
     */
    public EMEntityImpl getOperationType() {
        return (EMEntityImpl)getAttributeInternal(OPERATIONTYPE);
    }

    /**
     * Sets <code>value</code> as the associated entity OperationType.
     */
    public void setOperationType(EMEntityImpl value) {
        setAttributeInternal(OPERATIONTYPE, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link ScriptHost.
     */
    public RowIterator getScriptHost() {
        return (RowIterator)getAttributeInternal(SCRIPTHOST);
    }

    /**
     * Gets the associated entity ScriptType.
     */
    public EMEntityImpl getScriptType() {
        return (EMEntityImpl)getAttributeInternal(SCRIPTTYPE);
    }

    /**
     * Sets <code>value</code> as the associated entity ScriptType.
     */
    public void setScriptType(EMEntityImpl value) {
        setAttributeInternal(SCRIPTTYPE, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link SiteScript.
     */
    public RowIterator getSiteScript() {
        return (RowIterator)getAttributeInternal(SITESCRIPT);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link ScriptCredentialParam.
     */
    public RowIterator getScriptCredentialParam() {
        return (RowIterator)getAttributeInternal(SCRIPTCREDENTIALPARAM);
    }

    /**
     * @param scriptId key constituent
     *
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number scriptId)
    {
        return new Key(new Object [] {scriptId});
    }

    /**
     * This override only delegates to the inherited lock and adds no behaviour of its own.
     */
    @Override
    public void lock() 
    {
     super.lock();
    }


    /**
     * Custom DML update/insert/delete logic here.
     * @param operation the operation type
     * @param e the transaction event
     */
    @Override
    protected void doDML(int operation, TransactionEvent e)
    {

        // All DML goes unchanged to the inherited implementation, for every operation type.
        super.doDML(operation, e);
    }

    /** Entity definition object. */
    private static EMEntityDefImpl mDefinitionObject;
}
