package oracle.sysman.cat.cba.model.view;

import java.math.BigDecimal;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for a consumer. Attribute indexes come from the enum ordinal plus firstIndex, and this
 * row is backed by a single entity usage.
 */
public class ConsumerVORowImpl extends EMViewRowImpl {

    /**
     * The declaration order of these constants fixes every attribute index, so any reorder or
     * insertion shifts the index of every attribute after it.
     */
    public static enum AttributesEnum {
        ConsumerId {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getConsumerId();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setConsumerId((BigDecimal)value);
            }
        }
        ,
        ConsumerName {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getConsumerName();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setConsumerName((String)value);
            }
        }
        ,
        DisplayName {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setDisplayName((String)value);
            }
        }
        ,
        Email {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getEmail();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setEmail((String)value);
            }
        }
        ,
        ConsumerType {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getConsumerType();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setConsumerType((String)value);
            }
        }
        ,
        CreationCategory {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getCreationCategory();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setCreationCategory((String)value);
            }
        }
        ,
        ManagerName {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getManagerName();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setManagerName((String)value);
            }
        }
        ,
        CreatedDate {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getCreatedDate();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setCreatedDate((Date)value);
            }
        }
        ,
        RemovedDate {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getRemovedDate();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setRemovedDate((Date)value);
            }
        }
        ,
        UpdatedDate {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getUpdatedDate();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setUpdatedDate((Date)value);
            }
        }
        ,
        Status {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getStatus();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setStatus((String)value);
            }
        }
        ,
        /**
         * ConsumerAssoc has no typed setter on the row, so put writes through setAttributeInternal
         * using this constant's own index.
         */
        ConsumerAssoc {
            public Object get(ConsumerVORowImpl obj) {
                return obj.getConsumerAssoc();
            }

            public void put(ConsumerVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ;
        /**
         * The values() array is cached after the first call so that index lookups reuse one array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With firstIndex at 0, ConsumerId is index 0 and ConsumerAssoc is index 11.
         */
        private static int firstIndex = 0;

        public abstract Object get(ConsumerVORowImpl object);

        public abstract void put(ConsumerVORowImpl object, Object value);

        /**
         * Attribute index is firstIndex plus ordinal; for example, DisplayName is 0 + 2 = 2.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is one past the last handled index; with twelve constants it is 12.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The first caller fills the cache without locking; a race only writes the same contents
         * twice.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are computed once during class initialisation and must match the attribute
     * order the framework expects.
     */
    public static final int CONSUMERID = AttributesEnum.ConsumerId.index();
    public static final int CONSUMERNAME = AttributesEnum.ConsumerName.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int EMAIL = AttributesEnum.Email.index();
    public static final int CONSUMERTYPE = AttributesEnum.ConsumerType.index();
    public static final int CREATIONCATEGORY = AttributesEnum.CreationCategory.index();
    public static final int MANAGERNAME = AttributesEnum.ManagerName.index();
    public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
    public static final int REMOVEDDATE = AttributesEnum.RemovedDate.index();
    public static final int UPDATEDDATE = AttributesEnum.UpdatedDate.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int CONSUMERASSOC = AttributesEnum.ConsumerAssoc.index();

    /**
     * This is the default constructor.
     */
    public ConsumerVORowImpl() {
    }


    /**
     * Gets ConsumerEO entity object.
     */
    public EMEntityImpl getConsumerEO() {
        // The single entity usage at position 0 backs this row.
        return (EMEntityImpl) getEntity(0);
    }


    /**
     * Gets the attribute value for the calculated attribute ConsumerId.
     * @return the ConsumerId
     */
    public BigDecimal getConsumerId() {
        return (BigDecimal) getAttributeInternal(CONSUMERID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ConsumerId.
     * @param value value to set the ConsumerId
     */
    public void setConsumerId(BigDecimal value) {
        setAttributeInternal(CONSUMERID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ConsumerName.
     * @return the ConsumerName
     */
    public String getConsumerName() {
        return (String) getAttributeInternal(CONSUMERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ConsumerName.
     * @param value value to set the ConsumerName
     */
    public void setConsumerName(String value) {
        setAttributeInternal(CONSUMERNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisplayName.
     * @return the DisplayName
     */
    public String getDisplayName() {
        // Consumer id 999 is always shown with the localised "Unassigned_Users" text instead of
        // the stored display name. A null ConsumerId throws NullPointerException here, and
        // intValue drops any fraction, so an id such as 999.5 also matches.
        if (this.getConsumerId().intValue() == 999)
            return CBAUtil.getMsgString("Unassigned_Users");
        else
            return (String) getAttributeInternal(DISPLAYNAME);

    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute DisplayName.
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Email.
     * @return the Email
     */
    public String getEmail() {
        return (String) getAttributeInternal(EMAIL);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute Email.
     * @param value value to set the Email
     */
    public void setEmail(String value) {
        setAttributeInternal(EMAIL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ConsumerType.
     * @return the ConsumerType
     */
    public String getConsumerType() {
        return (String) getAttributeInternal(CONSUMERTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ConsumerType.
     * @param value value to set the ConsumerType
     */
    public void setConsumerType(String value) {
        setAttributeInternal(CONSUMERTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CreationCategory.
     * @return the CreationCategory
     */
    public String getCreationCategory() {
        return (String) getAttributeInternal(CREATIONCATEGORY);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute CreationCategory.
     * @param value value to set the CreationCategory
     */
    public void setCreationCategory(String value) {
        setAttributeInternal(CREATIONCATEGORY, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ManagerName.
     * @return the ManagerName
     */
    public String getManagerName() {
        return (String) getAttributeInternal(MANAGERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ManagerName.
     * @param value value to set the ManagerName
     */
    public void setManagerName(String value) {
        setAttributeInternal(MANAGERNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CreatedDate.
     * @return the CreatedDate
     */
    public Date getCreatedDate() {
        return (Date) getAttributeInternal(CREATEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute CreatedDate.
     * @param value value to set the CreatedDate
     */
    public void setCreatedDate(Date value) {
        setAttributeInternal(CREATEDDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RemovedDate.
     * @return the RemovedDate
     */
    public Date getRemovedDate() {
        return (Date) getAttributeInternal(REMOVEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute RemovedDate.
     * @param value value to set the RemovedDate
     */
    public void setRemovedDate(Date value) {
        setAttributeInternal(REMOVEDDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute UpdatedDate.
     * @return the UpdatedDate
     */
    public Date getUpdatedDate() {
        return (Date) getAttributeInternal(UPDATEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute UpdatedDate.
     * @param value value to set the UpdatedDate
     */
    public void setUpdatedDate(Date value) {
        setAttributeInternal(UPDATEDDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Status.
     * @return the Status
     */
    public String getStatus() {
        return (String) getAttributeInternal(STATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute Status.
     * @param value value to set the Status
     */
    public void setStatus(String value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ConsumerAssoc.
     * @return the ConsumerAssoc
     */
    public RowIterator getConsumerAssoc() {
        return (RowIterator) getAttributeInternal(CONSUMERASSOC);
    }


    /**
     * getAttrInvokeAccessor: invokes the typed getter for the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes in the range firstIndex up to count go to the typed getter, so the override in
        // getDisplayName also applies to generic attribute reads.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex converts the attribute index into an array position in
            // staticValues.
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: invokes the typed setter for the attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // This uses the same range check as the getter path, so the enum handles sets for indexes
        // 0 to 11.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].put(this, value);
            // Returning here stops the superclass from applying the same set again.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


}
