package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for advanced notifications; attribute indexes come from AttributesEnum declaration
 * order.
 */
public class EmRuleAdvNotificationsVORowImpl extends EMViewRowImpl {
    /**
     * CondActionId is index 0, AppliedTo 1 and DeviceId 2; the order must match the view
     * definition.
     */
    public enum AttributesEnum {
        CondActionId  {
            public Object get(EmRuleAdvNotificationsVORowImpl obj) { return obj.getCondActionId(); }
            public void put(EmRuleAdvNotificationsVORowImpl obj, Object value) { obj.setCondActionId((Number)value); }
        }
        , AppliedTo  {
            public Object get(EmRuleAdvNotificationsVORowImpl obj) { return obj.getAppliedTo(); }
            public void put(EmRuleAdvNotificationsVORowImpl obj, Object value) { obj.setAppliedTo((Number)value); }
        }
        , DeviceId  {
            public Object get(EmRuleAdvNotificationsVORowImpl obj) { return obj.getDeviceId(); }
            public void put(EmRuleAdvNotificationsVORowImpl obj, Object value) { obj.setDeviceId((Number)value); }
        }
        ;
        /**
         * Cached copy of values(), filled on first call.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        
        public abstract Object get(EmRuleAdvNotificationsVORowImpl object);
        public abstract void put(EmRuleAdvNotificationsVORowImpl object, Object value);
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With offset 0 and three constants this is 3, the exclusive upper bound for indexes
         * handled here.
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
        
    };
    /**
     * Each constant is the enum ordinal plus firstIndex, fixed when the class loads.
     */
    public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
    public static final int APPLIEDTO = AttributesEnum.AppliedTo.index();
    public static final int DEVICEID = AttributesEnum.DeviceId.index();

    /**
     * This is the default constructor (do not remove)
     */
    public EmRuleAdvNotificationsVORowImpl() {
    }

    /**
     * Gets EMRuleAdvNotifications entity object.
     * @return the EMRuleAdvNotifications
     */
    public RulesFwkEntityImpl getEmRuleAdvNotificationsEO() {
        // Row is backed by its first entity, read through the shared RulesFwkEntityImpl type.
        return (RulesFwkEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for COND_ACTION_ID using the alias name CondActionId.
     * @return the condActionId
     */
    public Number getCondActionId() {
        return (Number)getAttributeInternal(CONDACTIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for COND_ACTION_ID using the alias name CondActionId.
     * @param value value to set the COND_ACTION_ID
     */
    public void setCondActionId(Number value) {
        setAttributeInternal(CONDACTIONID, value);
    }

    /**
     * Gets the attribute value for APPLIED_TO using the alias name AppliedTo.
     * @return the appliedTo
     */
    public Number getAppliedTo() {
        return (Number)getAttributeInternal(APPLIEDTO);
    }

    /**
     * Sets <code>value</code> as attribute value for APPLIED_TO using the alias name AppliedTo.
     * @param value value to set the APPLIED_TO
     */
    public void setAppliedTo(Number value) {
        setAttributeInternal(APPLIEDTO, value);
    }

    /**
     * Gets the attribute value for DEVICE_ID using the alias name DeviceId.
     * @return the deviceId
     */
    public Number getDeviceId() {
        return (Number)getAttributeInternal(DEVICEID);
    }

    /**
     * Sets <code>value</code> as attribute value for DEVICE_ID using the alias name DeviceId.
     * @param value value to set the DEVICE_ID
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
        // Indexes 0 to 2 go to the enum accessors; any other index is passed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }
    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the AttributeDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
      // Returns after a handled put so the superclass is not asked to set the same attribute
      // again.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
         AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
         return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
