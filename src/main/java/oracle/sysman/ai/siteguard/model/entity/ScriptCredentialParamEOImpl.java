/*
 * Entity row linking a credential to a script. Each new row takes its CredId from a database
 * sequence in initDefaults. Its four attributes, CredId, ScriptId, CredentialGuid and the Script
 * association, have indexes 0 to 3 from AttributesEnum order. Index-based access goes through the
 * two dispatch methods into the enum's get and put, and then into the typed accessors. The entity
 * definition is looked up once and kept in a static field. DML and locking go straight to the
 * superclass.
 */
package oracle.sysman.ai.siteguard.model.entity;

import oracle.jbo.Key;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class ScriptCredentialParamEOImpl extends EMEntityImpl {
    protected void initDefaults() {
        super.initDefaults();
        // Draws the next value from the named sequence each time a row is created.
        SequenceImpl seq = new SequenceImpl("EMAI_SG_SCRIPT_CRED_PARAMS_SEQ", getDBTransaction());
        // Stores the sequence value as CredId and marks it changed, so the new row has its key
        // before other attributes are set.
        populateAttributeAsChanged(CREDID, seq.getSequenceNumber());
    }

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     **/
    public enum AttributesEnum {
        CredId
        {
            public Object get(ScriptCredentialParamEOImpl obj)
            {
                return obj.getCredId();
            }

            public void put(ScriptCredentialParamEOImpl obj, Object value)
            {
                obj.setCredId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        ScriptId
        {
            public Object get(ScriptCredentialParamEOImpl obj)
            {
                return obj.getScriptId();
            }

            public void put(ScriptCredentialParamEOImpl obj, Object value)
            {
                obj.setScriptId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        CredentialGuid
        {
            public Object get(ScriptCredentialParamEOImpl obj)
            {
                return obj.getCredentialGuid();
            }

            public void put(ScriptCredentialParamEOImpl obj, Object value)
            {
                obj.setCredentialGuid((String)value);
            }
        }
        ,
        /**
         * Script is the last constant, at ordinal 3, so count() returns 4.
         */
        Script
        {
            public Object get(ScriptCredentialParamEOImpl obj)
            {
                return obj.getScript();
            }

            public void put(ScriptCredentialParamEOImpl obj, Object value)
            {
                // The value must be a ScriptEOImpl. Any other type fails with ClassCastException.
                obj.setScript((ScriptEOImpl)value);
            }
        }
        ;
        public abstract Object get(ScriptCredentialParamEOImpl object);
        public abstract void put(ScriptCredentialParamEOImpl object, Object value);

        public int index()
        {
            return firstIndex() + ordinal();
        }

        public static final int firstIndex()
        {
            return 0;
        }

        public static int count()
        {
            return firstIndex() + staticValues().length;
        }

        /**
         * Caches the values() array, because each values() call returns a fresh copy.
         */
        public static final AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;
    };

    public static final int CREDID = AttributesEnum.CredId.index();
    public static final int SCRIPTID = AttributesEnum.ScriptId.index();
    public static final int CREDENTIALGUID = AttributesEnum.CredentialGuid.index();
    public static final int SCRIPT = AttributesEnum.Script.index();
    /**
     * Holds the definition after the first lookup and is shared by all rows of this class.
     */
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * This is the default constructor.
     */
    public ScriptCredentialParamEOImpl() {
    }

    /**Gets the definition object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // The method is synchronized, so concurrent first callers cannot both run the lookup.
        // Later calls skip it and return the cached definition.
        if (mDefinitionObject == null) {
            // The cast requires the found definition to be an EMEntityDefImpl. Otherwise the first
            // call throws ClassCastException.
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.ai.siteguard.model.entity.ScriptCredentialParamEO");
        }
        return mDefinitionObject;
    }

    /**Gets the attribute value for CredId.
     */
    public oracle.jbo.domain.Number getCredId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CREDID);
    }

    /**Sets <code>value</code> as attribute value for CredId.
     */
    public void setCredId(oracle.jbo.domain.Number value) {
        setAttributeInternal(CREDID, value);
    }

    /**Gets the attribute value for ScriptId.
     */
    public oracle.jbo.domain.Number getScriptId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SCRIPTID);
    }

    /**Sets <code>value</code> as attribute value for ScriptId.
     */
    public void setScriptId(oracle.jbo.domain.Number value) {
        setAttributeInternal(SCRIPTID, value);
    }

    /**Gets the attribute value for CredentialGuid.
     */
    public String getCredentialGuid() {
        return (String)getAttributeInternal(CREDENTIALGUID);
    }

    /**Sets <code>value</code> as attribute value for CredentialGuid.
     */
    public void setCredentialGuid(String value) {
        setAttributeInternal(CREDENTIALGUID, value);
    }

    /**getAttrInvokeAccessor: dispatches to the AttributesEnum accessor.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
          
        // For example, index 2 maps to CredentialGuid and returns getCredentialGuid(). Index 4 and
        // above fall through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&        
            (index < AttributesEnum.count()))        
        {       
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);        
        }       
        return super.getAttrInvokeAccessor(index, attrDef);        
    }

    /**setAttrInvokeAccessor: dispatches to the AttributesEnum accessor.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
              
        if ((index >= AttributesEnum.firstIndex()) &&        
            (index < AttributesEnum.count()))        
        {       
            // With firstIndex 0, the index is the array position. Index 1 calls setScriptId with
            // the value cast to Number.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);        
            // Stops here so the superclass does not handle the same index again.
            return;     
        }       
        super.setAttrInvokeAccessor(index, value, attrDef);        
    }

    /**Gets the association accessor for attribute Script.
     */
    public ScriptEOImpl getScript() {
        return (ScriptEOImpl)getAttributeInternal(SCRIPT);
    }

    /**Sets <code>value</code> as the association accessor for attribute Script.
     */
    public void setScript(ScriptEOImpl value) {
        setAttributeInternal(SCRIPT, value);
    }

    /**@param credId key constituent

    @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number credId) {
        // Wraps the single key value. For example, a CredId of 7 gives a Key over an array holding
        // just 7.
        return new Key(new Object[]{credId});
    }

    /**
     * Passes the operation code and transaction event to the superclass unchanged, so rows are
     * inserted, updated and deleted exactly as the inherited code does.
     */
    protected void doDML(int operation, TransactionEvent e) {
        super.doDML(operation, e);
    }

    /**
     * Delegates locking to the superclass without added steps.
     */
    public void lock() {
        super.lock();
    }
}
