package oracle.sysman.core.event.rules.uimodel.entity;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.common.events.rulefwk.model.NotificationType;
import oracle.sysman.core.common.events.rulefwk.model.RecipientType;
import oracle.sysman.core.common.events.rulefwk.model.RuleBasicNotificationVO;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;

public class EmRuleBasicNotificationsEOImpl extends RulesFwkEntityImpl {
    /**
     * This is the attribute for column: COND_ACTION_ID
     */
    public static final int CONDACTIONID =
            AttributesEnum.CondActionId.index();
    /**
     * This is the attribute for column: RECIPIENT
     */
    public static final int RECIPIENT = AttributesEnum.Recipient.index();
    /**
     * This is the attribute for column: NOTIFICATION_TYPE
     */
    public static final int NOTIFICATIONTYPE =
            AttributesEnum.NotificationType.index();
    /**
     * This is the attribute for column: RECIPIENT_CC
     */
    public static final int RECIPIENTCC = AttributesEnum.RecipientCc.index();
    /**
     * This is the attribute for column: RECIPIENT_TYPE
     */
    public static final int RECIPIENTTYPE =
            AttributesEnum.RecipientType.index();
    /**
     * This is the association to the master row, not a database column; its index follows
     * RecipientType in AttributesEnum.
     */
    public static final int EMRULECONDACTIONS =
            AttributesEnum.EmRuleCondActions.index();
    private static RulesFwkEntityDefImpl mDefinitionObject;

    /**
     * This is the default constructor.
     */
    public EmRuleBasicNotificationsEOImpl() {
    }

    /**
     * Gets the attribute value for CONDACTIONID, using the alias name CondActionId
     * @return the CONDACTIONID
     */
    public Number getCondActionId() {
        return (Number) getAttributeInternal(CONDACTIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CONDACTIONID.
     * It is part of the primary key
     *        for EmRuleBasicNotificationsEO entity object.
     * @param value value to set the COND_ACTION_ID
     */
    public void setCondActionId(Number value) {
        // COND_ACTION_ID is part of the primary key, so changing it on an existing row changes the
        // row's identity.
        setAttributeInternal(CONDACTIONID, value);
    }

    /**
     * Gets the attribute value for RECIPIENT, using the alias name Recipient
     * @return the RECIPIENT
     */
    public String getRecipient() {
        return (String) getAttributeInternal(RECIPIENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for RECIPIENT.
     * @param value value to set the RECIPIENT
     */
    public void setRecipient(String value) {
        setAttributeInternal(RECIPIENT, value);
    }

    /**
     * Gets the attribute value for NOTIFICATIONTYPE, using the alias name NotificationType
     * @return the NOTIFICATIONTYPE
     */
    public Number getNotificationType() {
        return (Number) getAttributeInternal(NOTIFICATIONTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for NOTIFICATIONTYPE.
     * @param value value to set the NOTIFICATION_TYPE
     */
    public void setNotificationType(Number value) {
        setAttributeInternal(NOTIFICATIONTYPE, value);
    }

    /**
     * Gets the attribute value for RECIPIENTCC, using the alias name RecipientCc
     * @return the RECIPIENTCC
     */
    public Number getRecipientCc() {
        return (Number) getAttributeInternal(RECIPIENTCC);
    }

    /**
     *
     * <br> 0: F
     * <br> otherwise: T
     * @param value value to set the RECIPIENT_CC
     */
    public void setRecipientCc(Number value) {
        setAttributeInternal(RECIPIENTCC, value);
    }

    /**
     * Gets the attribute value for RECIPIENTTYPE, using the alias name RecipientType
     * @return the RECIPIENTTYPE
     */
    public Number getRecipientType() {
        return (Number) getAttributeInternal(RECIPIENTTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for RECIPIENTTYPE.
     * @param value value to set the RECIPIENT_TYPE
     */
    public void setRecipientType(Number value) {
        setAttributeInternal(RECIPIENTTYPE, value);
    }

    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex, count) belong to this entity's attributes. With firstIndex 0 and
        // six enum constants that range is 0..5, and index 3 maps to staticValues()[3],
        // RecipientCc. Any other index is left to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter; the early return keeps an attribute handled here from
        // also being passed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Gets the associated master <code>RulesFwkEntityImpl</code>.
     */
    public RulesFwkEntityImpl getEmRuleCondActions() {
        return (RulesFwkEntityImpl) getAttributeInternal(EMRULECONDACTIONS);
    }

    /**
     * Sets the master <code>value</code> of this object.
     */
    public void setEmRuleCondActions(RulesFwkEntityImpl value) {
        setAttributeInternal(EMRULECONDACTIONS, value);
    }

    /**
     * @param condActionId key constituent
     * @param recipient key constituent
     * @param notificationType key constituent
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number condActionId, String recipient,
                                       Number notificationType) {
        // The key order must be condActionId, recipient, notificationType to match the entity's
        // primary-key attributes; swapping them builds a key that matches no row.
        return new Key(new Object[] { condActionId, recipient,
                                      notificationType });
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // The definition is looked up by its full name once and then cached in a static field; the
        // method is synchronized, so only one thread does the lookup.
        if (mDefinitionObject == null) {
            mDefinitionObject =
                    (RulesFwkEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.event.rules.uimodel.entity.EmRuleBasicNotificationsEO");
        }
        return mDefinitionObject;
    }

    /**
     * The parent create() runs first so the framework's own initialisation finishes before these
     * defaults are written. All three setters go through setAttributeInternal, so the defaults are
     * tracked like any other change to the new row.
     */
    protected void create(AttributeList attributeList) {
        super.create(attributeList);
        // Initial defaults for a new row
        Number one = new Number(1);
        setNotificationType(one);
        setRecipientCc(one);
        setRecipientType(one);
    }

    /**
     * The constant order must match the attribute order of the entity definition, because index()
     * is computed from ordinal(). Reordering or inserting a constant shifts every index constant
     * declared at the top of the class.
     */
    public enum AttributesEnum {
        CondActionId {
            public Object get(EmRuleBasicNotificationsEOImpl obj) {
                return obj.getCondActionId();
            }

            public void put(EmRuleBasicNotificationsEOImpl obj,
                            Object value) {
                obj.setCondActionId((Number) value);
            }
        },
        Recipient {
            public Object get(EmRuleBasicNotificationsEOImpl obj) {
                return obj.getRecipient();
            }

            public void put(EmRuleBasicNotificationsEOImpl obj,
                            Object value) {
                obj.setRecipient((String) value);
            }
        },
        NotificationType {
            public Object get(EmRuleBasicNotificationsEOImpl obj) {
                return obj.getNotificationType();
            }

            public void put(EmRuleBasicNotificationsEOImpl obj,
                            Object value) {
                obj.setNotificationType((Number) value);
            }
        },
        RecipientCc {
            public Object get(EmRuleBasicNotificationsEOImpl obj) {
                return obj.getRecipientCc();
            }

            public void put(EmRuleBasicNotificationsEOImpl obj,
                            Object value) {
                obj.setRecipientCc((Number) value);
            }
        },
        RecipientType {
            public Object get(EmRuleBasicNotificationsEOImpl obj) {
                return obj.getRecipientType();
            }

            public void put(EmRuleBasicNotificationsEOImpl obj,
                            Object value) {
                obj.setRecipientType((Number) value);
            }
        },
        EmRuleCondActions {
            public Object get(EmRuleBasicNotificationsEOImpl obj) {
                return obj.getEmRuleCondActions();
            }

            public void put(EmRuleBasicNotificationsEOImpl obj,
                            Object value) {
                obj.setEmRuleCondActions((RulesFwkEntityImpl) value);
            }
        };
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(EmRuleBasicNotificationsEOImpl object);

        public abstract void put(EmRuleBasicNotificationsEOImpl object,
                                 Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is an exclusive upper bound, firstIndex plus the constant count: 0 + 6 = 6.
         */
        public static int count() {
            return AttributesEnum.firstIndex() +
                   AttributesEnum.staticValues().length;
        }

        /**
         * The array from values() is cached so the accessor dispatch avoids a fresh copy on every
         * call. The check is not synchronized, so concurrent first calls may each build an array;
         * they hold the same constants, so either result works.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Builds the value object from this row's stored columns. Each of NotificationType,
     * RecipientCc and RecipientType is unboxed with intValue(), so a null in any of them throws
     * NullPointerException here; rows made through create() start with all three set to 1, but
     * rows loaded with nulls do not.
     */
    protected RuleBasicNotificationVO getRuleBasicNotificationVO() {
        RuleBasicNotificationVO bNotifVo = null;

        // The value object takes a list of recipients, but this row holds exactly one, so the list
        // always has one element, which may be null if RECIPIENT is unset.
        List<String> r = new ArrayList<String>();
        r.add(getRecipient());
        NotificationType notifCode =
            NotificationType.getNotificationDeviceType(getNotificationType().intValue());
        // Any nonzero RECIPIENT_CC counts as CC, matching the setter's note: 0 gives false, and
        // both 1 (the create() default) and values such as 2 or -1 give true.
        boolean isCC =
            getRecipientCc().intValue() == 0 ? false : true;
        RecipientType recType =
            RecipientType.getRecipientType(getRecipientType().intValue());

        bNotifVo =
                new RuleBasicNotificationVO(r, notifCode, isCC, recType);
        return bNotifVo;
    }

}
