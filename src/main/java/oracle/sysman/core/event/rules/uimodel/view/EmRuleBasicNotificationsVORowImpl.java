package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.entity.EmRuleBasicNotificationsEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for basic notifications; attribute indexes come from AttributesEnum declaration order.
 */
public class EmRuleBasicNotificationsVORowImpl extends EMViewRowImpl {
    /**
     * CondActionId 0, Recipient 1, NotificationType 2, RecipientCc 3, RecipientType 4; the order
     * must match the view definition.
     */
    public enum AttributesEnum {
        CondActionId  {
            public Object get(EmRuleBasicNotificationsVORowImpl obj) { return obj.getCondActionId(); }
            public void put(EmRuleBasicNotificationsVORowImpl obj, Object value) { obj.setCondActionId((Number)value); }
        }
        , Recipient  {
            public Object get(EmRuleBasicNotificationsVORowImpl obj) { return obj.getRecipient(); }
            public void put(EmRuleBasicNotificationsVORowImpl obj, Object value) { obj.setRecipient((String)value); }
        }
        , NotificationType  {
            public Object get(EmRuleBasicNotificationsVORowImpl obj) { return obj.getNotificationType(); }
            public void put(EmRuleBasicNotificationsVORowImpl obj, Object value) { obj.setNotificationType((Number)value); }
        }
        , RecipientCc  {
            public Object get(EmRuleBasicNotificationsVORowImpl obj) { return obj.getRecipientCc(); }
            public void put(EmRuleBasicNotificationsVORowImpl obj, Object value) { obj.setRecipientCc((Number)value); }
        }
        , RecipientType  {
            public Object get(EmRuleBasicNotificationsVORowImpl obj) { return obj.getRecipientType(); }
            public void put(EmRuleBasicNotificationsVORowImpl obj, Object value) { obj.setRecipientType((Number)value); }
        }
        ;
        /**
         * Cached result of values(), built on first access.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        
        public abstract Object get(EmRuleBasicNotificationsVORowImpl object);
        public abstract void put(EmRuleBasicNotificationsVORowImpl object, Object value);
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With offset 0 and five constants this returns 5, the exclusive bound checked by both
         * accessors.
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
     * Indexes are fixed at class load from enum ordinals plus firstIndex.
     */
    public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
    public static final int RECIPIENT = AttributesEnum.Recipient.index();
    public static final int NOTIFICATIONTYPE = AttributesEnum.NotificationType.index();
    public static final int RECIPIENTCC = AttributesEnum.RecipientCc.index();
    public static final int RECIPIENTTYPE = AttributesEnum.RecipientType.index();

    /**
     * This is the default constructor (do not remove)
     */
    public EmRuleBasicNotificationsVORowImpl() {
    }

    /**
     * Gets EMRuleBasicNotifications entity object.
     * @return the EMRuleBasicNotifications
     */
    public EmRuleBasicNotificationsEOImpl getEmRuleBasicNotificationsEO() {
        // The row's backing entity is the one at position 0.
        return (EmRuleBasicNotificationsEOImpl)getEntity(0);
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
     * Gets the attribute value for RECIPIENT using the alias name Recipient.
     * @return the recipient
     */
    public String getRecipient() {
        return (String)getAttributeInternal(RECIPIENT);
    }

    /**
     * Sets <code>value</code> as attribute value for RECIPIENT using the alias name Recipient.
     * @param value value to set the RECIPIENT
     */
    public void setRecipient(String value) {
        setAttributeInternal(RECIPIENT, value);
    }

    /**
     * Gets the attribute value for NOTIFICATION_TYPE using the alias name NotificationType.
     * @return the notificationType
     */
    public Number getNotificationType() {
        return (Number)getAttributeInternal(NOTIFICATIONTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for NOTIFICATION_TYPE using the alias name NotificationType.
     * @param value value to set the NOTIFICATION_TYPE
     */
    public void setNotificationType(Number value) {
        setAttributeInternal(NOTIFICATIONTYPE, value);
    }

    /**
     * Gets the attribute value for RECIPIENT_CC using the alias name RecipientCc.
     * @return the recipientCc
     */
    public Number getRecipientCc() {
        return (Number)getAttributeInternal(RECIPIENTCC);
    }

    /**
     * Sets <code>value</code> as attribute value for RECIPIENT_CC using the alias name RecipientCc.
     * @param value value to set the RECIPIENT_CC
     */
    public void setRecipientCc(Number value) {
        setAttributeInternal(RECIPIENTCC, value);
    }

    /**
     * Gets the attribute value for RECIPIENT_TYPE using the alias name RecipientType.
     * @return the recipientType
     */
    public Number getRecipientType() {
        return (Number)getAttributeInternal(RECIPIENTTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for RECIPIENT_TYPE using the alias name RecipientType.
     * @param value value to set the RECIPIENT_TYPE
     */
    public void setRecipientType(Number value) {
        setAttributeInternal(RECIPIENTTYPE, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 4 dispatch to the enum getters; anything else is delegated to the
        // superclass.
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
      // The early return keeps a handled index from also reaching the superclass setter.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
         AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
         return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
    /**
     * True only when both codes match; a null NotificationType or RecipientCc throws a
     * NullPointerException.
     */
    protected boolean isOfNotifType(int notifType, int recipientCc) {
        if(this.getNotificationType().intValue() == notifType && this.getRecipientCc().intValue() == recipientCc) {
            return true;
        }
        return false;
    }
}
