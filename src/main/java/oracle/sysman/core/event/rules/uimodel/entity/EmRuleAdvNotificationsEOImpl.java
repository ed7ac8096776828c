package oracle.sysman.core.event.rules.uimodel.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.common.events.rulefwk.model.RuleAdvanceNotificationVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleType;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;

/**
 * Entity for one advanced notification device of a condition action, keyed by condition action id
 * and device id.
 */
public class EmRuleAdvNotificationsEOImpl extends RulesFwkEntityImpl {
    private static RulesFwkEntityDefImpl mDefinitionObject;

    /**
     * This is the default constructor (do not remove).
     */
    public EmRuleAdvNotificationsEOImpl() {
    }


    /**
     * Enum order must match the attribute order in the entity definition, because each attribute
     * index is its ordinal plus firstIndex.
     */
    public enum AttributesEnum {
        CondActionId {
            public Object get(EmRuleAdvNotificationsEOImpl obj) {
                return obj.getCondActionId();
            }

            public void put(EmRuleAdvNotificationsEOImpl obj, Object value) {
                obj.setCondActionId((Number) value);
            }
        }
        ,
        AppliedTo {
            public Object get(EmRuleAdvNotificationsEOImpl obj) {
                return obj.getAppliedTo();
            }

            public void put(EmRuleAdvNotificationsEOImpl obj, Object value) {
                obj.setAppliedTo((Number) value);
            }
        }
        ,
        DeviceId {
            public Object get(EmRuleAdvNotificationsEOImpl obj) {
                return obj.getDeviceId();
            }

            public void put(EmRuleAdvNotificationsEOImpl obj, Object value) {
                obj.setDeviceId((Number) value);
            }
        }
        ,
        EmRuleCondActions {
            public Object get(EmRuleAdvNotificationsEOImpl obj) {
                return obj.getEmRuleCondActions();
            }

            public void put(EmRuleAdvNotificationsEOImpl obj, Object value) {
                obj.setEmRuleCondActions((EmRuleCondActionsEOImpl) value);
            }
        }
        ;
        /**
         * Lazily cached copy of values(); the unsynchronized null check can only produce equal
         * arrays.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero makes indexes 0 to 3 belong to this enum, so count() returns 4.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmRuleAdvNotificationsEOImpl object);

        public abstract void put(EmRuleAdvNotificationsEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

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
     * CONDACTIONID is 0, APPLIEDTO 1, DEVICEID 2 and EMRULECONDACTIONS 3.
     */
    public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
    public static final int APPLIEDTO = AttributesEnum.AppliedTo.index();
    public static final int DEVICEID = AttributesEnum.DeviceId.index();
    public static final int EMRULECONDACTIONS = AttributesEnum.EmRuleCondActions.index();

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
     * @return the deviceId
     */
    public Number getDeviceId() {
        return (Number) getAttributeInternal(DEVICEID);
    }

    /**
     * @param value value to set the  DeviceId
     */
    public void setDeviceId(Number value) {
        setAttributeInternal(DEVICEID, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes outside 0 to 3 are left to the superclass accessor.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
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
            // Returns after the enum setter so the superclass is not invoked a second time.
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
     * @param condActionId key constituent
     * @param deviceId key constituent
     *
     * @return Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number condActionId, Number deviceId) {
        // The order condActionId, deviceId must follow the primary key attribute order.
        return new Key(new Object[] { condActionId, deviceId });
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        if (mDefinitionObject == null) {
            mDefinitionObject =
                    (RulesFwkEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.event.rules.uimodel.entity.EmRuleAdvNotificationsEO");
        }
        return mDefinitionObject;
    }

    /**
     * Add attribute defaulting logic in this method.
     * @param attributeList list of attribute names/value pairs to populate into the new record
     */
    protected void create(AttributeList attributeList) {
        super.create(attributeList);
    }

    /**
     * DeviceId and AppliedTo are unboxed with longValue and intValue, so a null in either throws
     * NullPointerException.
     */
    RuleAdvanceNotificationVO getRuleAdvNotificationVO() {
        RuleAdvanceNotificationVO newObj =
            new RuleAdvanceNotificationVO(this.getDeviceId().longValue(),
                                          RuleType.getRuleType(this.getAppliedTo().intValue()));

        return newObj;
    }
}
