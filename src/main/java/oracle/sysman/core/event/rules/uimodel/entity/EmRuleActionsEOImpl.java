package oracle.sysman.core.event.rules.uimodel.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.common.events.rulefwk.model.RuleActionVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleType;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;

/**
 * Entity for one rule action attribute, keyed by condition action id, attribute name and
 * processing status.
 */
public class EmRuleActionsEOImpl extends RulesFwkEntityImpl {

    /**
     * Cached definition, filled lazily by getDefinitionObject and shared by all instances.
     */
    private static RulesFwkEntityDefImpl mDefinitionObject;


    /**
     * This is the default constructor (do not remove).
     */
    public EmRuleActionsEOImpl() {
    }

    /**
     * Unboxes AppliedTo and ProcessingStatus with intValue, so both must be non-null or this
     * throws NullPointerException.
     */
    RuleActionVO getRuleActionsVO() {

        RuleActionVO raVO = new RuleActionVO(this.getAttrName(), AttributeDataType.getDataType(this.getDatatype()),
                                             this.getAttrValue(),
                                             RuleType.getRuleType(this.getAppliedTo().intValue()),
                                             this.getProcessingStatus().intValue());
        return raVO;
    }

    /**
     * Enum order must match the attribute order in the entity definition: index() is firstIndex
     * plus ordinal, so reordering constants remaps every attribute.
     */
    public enum AttributesEnum {
        CondActionId {
            public Object get(EmRuleActionsEOImpl obj) {
                return obj.getCondActionId();
            }

            public void put(EmRuleActionsEOImpl obj, Object value) {
                obj.setCondActionId((Number) value);
            }
        }
        ,
        AppliedTo {
            public Object get(EmRuleActionsEOImpl obj) {
                return obj.getAppliedTo();
            }

            public void put(EmRuleActionsEOImpl obj, Object value) {
                obj.setAppliedTo((Number) value);
            }
        }
        ,
        AttrName {
            public Object get(EmRuleActionsEOImpl obj) {
                return obj.getAttrName();
            }

            public void put(EmRuleActionsEOImpl obj, Object value) {
                obj.setAttrName((String) value);
            }
        }
        ,
        Datatype {
            public Object get(EmRuleActionsEOImpl obj) {
                return obj.getDatatype();
            }

            public void put(EmRuleActionsEOImpl obj, Object value) {
                obj.setDatatype((String) value);
            }
        }
        ,
        AttrValue {
            public Object get(EmRuleActionsEOImpl obj) {
                return obj.getAttrValue();
            }

            public void put(EmRuleActionsEOImpl obj, Object value) {
                obj.setAttrValue((String) value);
            }
        }
        ,
        ProcessingStatus {
            public Object get(EmRuleActionsEOImpl obj) {
                return obj.getProcessingStatus();
            }

            public void put(EmRuleActionsEOImpl obj, Object value) {
                obj.setProcessingStatus((Number) value);
            }
        }
        ,
        /**
         * EmRuleCondActions and EmRuleCondActions1 are two distinct association accessors to the
         * same entity type, at indexes 6 and 7.
         */
        EmRuleCondActions {
            public Object get(EmRuleActionsEOImpl obj) {
                return obj.getEmRuleCondActions();
            }

            public void put(EmRuleActionsEOImpl obj, Object value) {
                obj.setEmRuleCondActions((EmRuleCondActionsEOImpl) value);
            }
        }
        ,
        EmRuleCondActions1 {
            public Object get(EmRuleActionsEOImpl obj) {
                return obj.getEmRuleCondActions1();
            }

            public void put(EmRuleActionsEOImpl obj, Object value) {
                obj.setEmRuleCondActions1((EmRuleCondActionsEOImpl) value);
            }
        }
        ;
        /**
         * Caches values() so the array is not copied on each lookup; the null check is not
         * synchronized, so two threads may each build it, which yields equal arrays.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means the constants map directly onto attribute indexes 0 to 7.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmRuleActionsEOImpl object);

        public abstract void put(EmRuleActionsEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With firstIndex 0 and eight constants this is 8, one past the last valid index.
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
     * Static constants computed once from the enum: CONDACTIONID is 0 and EMRULECONDACTIONS1 is 7.
     */
    public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
    public static final int APPLIEDTO = AttributesEnum.AppliedTo.index();
    public static final int ATTRNAME = AttributesEnum.AttrName.index();
    public static final int DATATYPE = AttributesEnum.Datatype.index();
    public static final int ATTRVALUE = AttributesEnum.AttrValue.index();
    public static final int PROCESSINGSTATUS = AttributesEnum.ProcessingStatus.index();
    public static final int EMRULECONDACTIONS = AttributesEnum.EmRuleCondActions.index();
    public static final int EMRULECONDACTIONS1 = AttributesEnum.EmRuleCondActions1.index();

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        if (mDefinitionObject == null) {
            mDefinitionObject =
                    (RulesFwkEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.event.rules.uimodel.entity.EmRuleActionsEO");
        }
        return mDefinitionObject;
    }


    /**
     * @return the condActionId
     */
    public Number getCondActionId() {
        return (Number) getAttributeInternal(CONDACTIONID);
    }

    /**
     * @param value value to set the  CondActionId
     */
    public void setCondActionId(Number value) {
        setAttributeInternal(CONDACTIONID, value);
    }

    /**
     * @return the appliedTo
     */
    public Number getAppliedTo() {
        return (Number) getAttributeInternal(APPLIEDTO);
    }

    /**
     * @param value value to set the  AppliedTo
     */
    public void setAppliedTo(Number value) {
        setAttributeInternal(APPLIEDTO, value);
    }

    /**
     * @return the attrName
     */
    public String getAttrName() {
        return (String) getAttributeInternal(ATTRNAME);
    }

    /**
     * @param value value to set the  AttrName
     */
    public void setAttrName(String value) {
        setAttributeInternal(ATTRNAME, value);
    }

    /**
     * @return the datatype
     */
    public String getDatatype() {
        return (String) getAttributeInternal(DATATYPE);
    }

    /**
     * @param value value to set the  Datatype
     */
    public void setDatatype(String value) {
        setAttributeInternal(DATATYPE, value);
    }

    /**
     * @return the attrValue
     */
    public String getAttrValue() {
        return (String) getAttributeInternal(ATTRVALUE);
    }

    /**
     * @param value value to set the  AttrValue
     */
    public void setAttrValue(String value) {
        setAttributeInternal(ATTRVALUE, value);
    }

    /**
     * @return the processingStatus
     */
    public Number getProcessingStatus() {
        return (Number) getAttributeInternal(PROCESSINGSTATUS);
    }

    /**
     * @param value value to set the  ProcessingStatus
     */
    public void setProcessingStatus(Number value) {
        setAttributeInternal(PROCESSINGSTATUS, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in the range 0 to 7 go to this entity's enum; any other index falls through to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position, for example
            // index 3 gives Datatype.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Returns at once so the superclass setter is not called as well.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * @return the emRuleCondActions
     */
    public EmRuleCondActionsEOImpl getEmRuleCondActions() {
        return (EmRuleCondActionsEOImpl) getAttributeInternal(EMRULECONDACTIONS);
    }

    /**
     * @param value value to set the  EmRuleCondActions
     */
    public void setEmRuleCondActions(EmRuleCondActionsEOImpl value) {
        setAttributeInternal(EMRULECONDACTIONS, value);
    }

    /**
     * @return the emRuleCondActions1
     */
    public EmRuleCondActionsEOImpl getEmRuleCondActions1() {
        return (EmRuleCondActionsEOImpl) getAttributeInternal(EMRULECONDACTIONS1);
    }

    /**
     * @param value value to set the  EmRuleCondActions1
     */
    public void setEmRuleCondActions1(EmRuleCondActionsEOImpl value) {
        setAttributeInternal(EMRULECONDACTIONS1, value);
    }

    /**
     * @param condActionId key constituent
     * @param attrName key constituent
     * @param processingStatus key constituent
     *
     * @return Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number condActionId, String attrName, Number processingStatus) {
        // The key order condActionId, attrName, processingStatus must match the primary key
        // attribute order of the entity.
        return new Key(new Object[] { condActionId, attrName, processingStatus });
    }

    /**
     * Add attribute defaulting logic in this method.
     * @param attributeList list of attribute names/value pairs to populate into the new record
     */
    protected void create(AttributeList attributeList) {
        super.create(attributeList);
    }

}
