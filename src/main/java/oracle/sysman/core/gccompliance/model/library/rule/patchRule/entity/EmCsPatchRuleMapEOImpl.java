package oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity mapping one rule, keyed by rule GUID alone, to a plan GUID, a name and lists of patch IDs
 * and UIDs.
 */
public class EmCsPatchRuleMapEOImpl extends EMEntityImpl
{

    private static EmCsPatchRuleMapEODefImpl mDefinitionObject;

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public static enum AttributesEnum
    {
        /**
         * Enum order sets each attribute index: RuleGuid is 0 and PatchUidList is 5; reordering
         * changes every index constant below.
         */
        RuleGuid {
            public Object get(EmCsPatchRuleMapEOImpl obj) { return obj.getRuleGuid(); }
            public void put(EmCsPatchRuleMapEOImpl obj, Object value) { obj.setRuleGuid((Raw)value); }
        }
        ,
        IsPatchPlan {
            public Object get(EmCsPatchRuleMapEOImpl obj) { return obj.getIsPatchPlan(); }
            // IsPatchPlan is held as Integer, not as a jbo Number, so callers must pass an Integer
            // or the cast throws.
            public void put(EmCsPatchRuleMapEOImpl obj, Object value) { obj.setIsPatchPlan((Integer)value); }
        }
        ,
        PlanGuid {
            public Object get(EmCsPatchRuleMapEOImpl obj) { return obj.getPlanGuid(); }
            public void put(EmCsPatchRuleMapEOImpl obj, Object value) { obj.setPlanGuid((Raw)value); }
        }
        ,
        Name {
            public Object get(EmCsPatchRuleMapEOImpl obj) { return obj.getName(); }
            public void put(EmCsPatchRuleMapEOImpl obj, Object value) { obj.setName((String)value); }
        }
        ,
        PatchIdList {
            public Object get(EmCsPatchRuleMapEOImpl obj) { return obj.getPatchIdList(); }
            // The two list attributes are jbo Array values; the cast fails on any other collection
            // type.
            public void put(EmCsPatchRuleMapEOImpl obj, Object value) { obj.setPatchIdList((Array)value); }
        }
        ,
        PatchUidList {
            public Object get(EmCsPatchRuleMapEOImpl obj) { return obj.getPatchUidList(); }
            public void put(EmCsPatchRuleMapEOImpl obj, Object value) { obj.setPatchUidList((Array)value); }
        }
        ;

        /**
         * Cached copy of values() so dispatch does not clone the array each time.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(EmCsPatchRuleMapEOImpl object);
        public abstract void put(EmCsPatchRuleMapEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Six constants with firstIndex 0 give 6, the exclusive bound for the dispatch.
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
     * Derived from the enum, so these cannot drift from the dispatch order.
     */
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int ISPATCHPLAN = AttributesEnum.IsPatchPlan.index();
    public static final int PLANGUID = AttributesEnum.PlanGuid.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int PATCHIDLIST = AttributesEnum.PatchIdList.index();
    public static final int PATCHUIDLIST = AttributesEnum.PatchUidList.index();

    /**
     * This is the default constructor.
     */
    public EmCsPatchRuleMapEOImpl()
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
            // The cast throws ClassCastException if the definition registered under this name is
            // of another class.
            mDefinitionObject =
                    (EmCsPatchRuleMapEODefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity.EmCsPatchRuleMapEO");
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
     * Gets the attribute value for IsPatchPlan
     * @return the IsPatchPlan
     */
    public Integer getIsPatchPlan()
    {
        return (Integer) getAttributeInternal(ISPATCHPLAN);
    }

    /**
     * Sets <code>value</code> as attribute value for IsPatchPlan
     * @param value value to set the IsPatchPlan
     */
    public void setIsPatchPlan(Integer value)
    {
        setAttributeInternal(ISPATCHPLAN, value);
    }

    /**
     * Gets the attribute value for PlanGuid
     * @return the PlanGuid
     */
    public Raw getPlanGuid()
    {
        return (Raw) getAttributeInternal(PLANGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for PlanGuid
     * @param value value to set the PlanGuid
     */
    public void setPlanGuid(Raw value)
    {
        setAttributeInternal(PLANGUID, value);
    }

    /**
     * Gets the attribute value for Name
     * @return the Name
     */
    public String getName()
    {
        return (String) getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Name
     * @param value value to set the Name
     */
    public void setName(String value)
    {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for PatchUidList
     * @return the PatchUidList
     */
    public Array getPatchUidList()
    {
        return (Array) getAttributeInternal(PATCHUIDLIST);
    }

    /**
     * Sets <code>value</code> as attribute value for PatchUidList
     * @param value value to set the PatchUidList
     */
    public void setPatchUidList(Array value)
    {
        setAttributeInternal(PATCHUIDLIST, value);
    }

    /**
     * Gets the attribute value for PatchIdList
     * @return the PatchIdList
     */
    public Array getPatchIdList()
    {
        return (Array) getAttributeInternal(PATCHIDLIST);
    }

    /**
     * Sets <code>value</code> as attribute value for PatchIdList
     * @param value value to set the PatchIdList
     */
    public void setPatchIdList(Array value)
    {
        setAttributeInternal(PATCHIDLIST, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes 0..5 go through the typed getters; anything else goes to the superclass.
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
        // Writes in 0..5 go through the typed setters; a value of the wrong type fails in the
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
        // The key holds only the rule GUID, so there is at most one row per rule.
        return new Key(new Object[] { ruleGuid });
    }

}
