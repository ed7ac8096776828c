package oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity;

import java.math.BigDecimal;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity holding version, platform ID and lifecycle state for one rule, keyed by rule GUID.
 */
public class EmCsPatchRuleMetadataEOImpl extends EMEntityImpl
{

    private static EmCsPatchRuleMetadataEODefImpl mDefinitionObject;

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public static enum AttributesEnum
    {
        /**
         * Enum order sets the indexes 0..3: RuleGuid, Version, PlatformId, LifecycleState.
         */
        RuleGuid {
            public Object get(EmCsPatchRuleMetadataEOImpl obj) { return obj.getRuleGuid(); }
            public void put(EmCsPatchRuleMetadataEOImpl obj, Object value) { obj.setRuleGuid((Raw)value); }
        }
        ,
        Version {
            public Object get(EmCsPatchRuleMetadataEOImpl obj) { return obj.getVersion(); }
            public void put(EmCsPatchRuleMetadataEOImpl obj, Object value) { obj.setVersion((String)value); }
        }
        ,
        PlatformId {
            public Object get(EmCsPatchRuleMetadataEOImpl obj) { return obj.getPlatformId(); }
            // PlatformId uses java.math.BigDecimal, not a jbo Number, so other numeric types fail
            // the cast.
            public void put(EmCsPatchRuleMetadataEOImpl obj, Object value) { obj.setPlatformId((java.math.BigDecimal)value); }
        }
        ,
        LifecycleState {
            public Object get(EmCsPatchRuleMetadataEOImpl obj) { return obj.getLifecycleState(); }
            public void put(EmCsPatchRuleMetadataEOImpl obj, Object value) { obj.setLifecycleState((String)value); }
        }
        ;

        /**
         * Cached copy of values() so dispatch does not clone the array each time.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(EmCsPatchRuleMetadataEOImpl object);
        public abstract void put(EmCsPatchRuleMetadataEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Four constants with firstIndex 0 give 4, the exclusive bound for the dispatch.
            return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These follow the enum order and must stay in step with it.
     */
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int PLATFORMID = AttributesEnum.PlatformId.index();
    public static final int LIFECYCLESTATE = AttributesEnum.LifecycleState.index();

    /**
     * This is the default constructor.
     */
    public EmCsPatchRuleMetadataEOImpl()
    {
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // Looked up once under the class lock, then reused.
        if (mDefinitionObject == null)
        {
            mDefinitionObject =
                    (EmCsPatchRuleMetadataEODefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity.EmCsPatchRuleMetadataEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for RuleGuid
     * @return the RuleGuid
     */
    public Raw getRuleGuid()
    {
        return (Raw) getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleGuid
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value)
    {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for Version
     * @return the Version
     */
    public String getVersion()
    {
        return (String) getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for Version
     * @param value value to set the Version
     */
    public void setVersion(String value)
    {
        setAttributeInternal(VERSION, value);
    }

    /**
     * Gets the attribute value for PlatformId
     * @return the PlatformId
     */
    public BigDecimal getPlatformId()
    {
        return (BigDecimal) getAttributeInternal(PLATFORMID);
    }

    /**
     * Sets <code>value</code> as attribute value for PlatformId
     * @param value value to set the PlatformId
     */
    public void setPlatformId(BigDecimal value)
    {
        setAttributeInternal(PLATFORMID, value);
    }

    /**
     * Gets the attribute value for LifecycleState
     * @return the LifecycleState
     */
    public String getLifecycleState()
    {
        return (String) getAttributeInternal(LIFECYCLESTATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LifecycleState
     * @param value value to set the LifecycleState
     */
    public void setLifecycleState(String value)
    {
        setAttributeInternal(LIFECYCLESTATE, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes 0..3 go through the typed getters; anything else goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Writes in 0..3 go through the typed setters; a value of the wrong type fails in the
        // enum's cast.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


    /**
     * Creates a Key object based on given key constituents.
     *
     * @return a Key object based on given key constituents.
     *
     * @param ruleGuid
     */
    public static Key createPrimaryKey(Raw ruleGuid) {
        // The key holds only the rule GUID, so there is one metadata row per rule.
        return new Key(new Object[] { ruleGuid });
    }




    /**
     * Only delegates; it is the place for create-time defaults if they are ever needed.
     */
    protected void create(AttributeList attributeList)
    {
        super.create(attributeList);
    }

    /**
     * Only delegates; it is the place for remove-time checks if they are ever needed.
     */
    public void remove()
    {
        super.remove();
    }
}
