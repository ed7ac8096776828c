package oracle.sysman.cat.cba.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for a plan version; attributes are addressed by index, and those indexes come from the
 * ordinal of each AttributesEnum constant.
 */
public class BasePlanVersionVORowImpl extends EMViewRowImpl {

    /**
     * The declaration order of these constants fixes every attribute index, so reordering,
     * inserting or removing one shifts the index of every attribute after it. The order must stay
     * in step with the attribute order the framework uses for this row.
     */
    public static enum AttributesEnum {
        EndDate {
            public Object get(BasePlanVersionVORowImpl obj) {
                return obj.getEndDate();
            }

            public void put(BasePlanVersionVORowImpl obj, Object value) {
                obj.setEndDate((Date)value);
            }
        }
        ,
        LastUpdatedBy {
            public Object get(BasePlanVersionVORowImpl obj) {
                return obj.getLastUpdatedBy();
            }

            public void put(BasePlanVersionVORowImpl obj, Object value) {
                obj.setLastUpdatedBy((String)value);
            }
        }
        ,
        LastUpdatedDate {
            public Object get(BasePlanVersionVORowImpl obj) {
                return obj.getLastUpdatedDate();
            }

            public void put(BasePlanVersionVORowImpl obj, Object value) {
                obj.setLastUpdatedDate((Date)value);
            }
        }
        ,
        PlanVersionId {
            public Object get(BasePlanVersionVORowImpl obj) {
                return obj.getPlanVersionId();
            }

            public void put(BasePlanVersionVORowImpl obj, Object value) {
                obj.setPlanVersionId((Number)value);
            }
        }
        ,
        StartDate {
            public Object get(BasePlanVersionVORowImpl obj) {
                return obj.getStartDate();
            }

            public void put(BasePlanVersionVORowImpl obj, Object value) {
                obj.setStartDate((Date)value);
            }
        }
        ,
        PlanId1 {
            public Object get(BasePlanVersionVORowImpl obj) {
                return obj.getPlanId1();
            }

            public void put(BasePlanVersionVORowImpl obj, Object value) {
                obj.setPlanId1((Number)value);
            }
        }
        ,
        EndDateValue {
            public Object get(BasePlanVersionVORowImpl obj) {
                return obj.getEndDateValue();
            }

            public void put(BasePlanVersionVORowImpl obj, Object value) {
                obj.setEndDateValue((String)value);
            }
        }
        ,
        StartDateStr {
            public Object get(BasePlanVersionVORowImpl obj) {
                return obj.getStartDateStr();
            }

            public void put(BasePlanVersionVORowImpl obj, Object value) {
                obj.setStartDateStr((String)value);
            }
        }
        ,
        /**
         * BasePlanRateList has no typed setter on the row, so put writes through
         * setAttributeInternal using this constant's own index.
         */
        BasePlanRateList {
            public Object get(BasePlanVersionVORowImpl obj) {
                return obj.getBasePlanRateList();
            }

            public void put(BasePlanVersionVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),value);
            }
        }
        ;
        /**
         * The values() array is cached after the first call, so later lookups do not allocate a
         * new copy each time.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With firstIndex at 0 the enum covers indexes 0 to 8; EndDate is 0 and BasePlanRateList
         * is 8.
         */
        private static int firstIndex = 0;

        public abstract Object get(BasePlanVersionVORowImpl object);

        public abstract void put(BasePlanVersionVORowImpl object, Object value);

        /**
         * Attribute index is firstIndex plus ordinal; for example, with firstIndex 0,
         * PlanVersionId is 3.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is one past the last index this enum handles; with nine constants and firstIndex 0,
         * it is 9.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The first caller fills the cache without locking; concurrent first calls only assign
         * equal arrays.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are read once during class initialisation and must match the attribute
     * positions the getters and setters use.
     */
    public static final int ENDDATE = AttributesEnum.EndDate.index();
    public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
    public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
    public static final int PLANVERSIONID = AttributesEnum.PlanVersionId.index();
    public static final int STARTDATE = AttributesEnum.StartDate.index();
    public static final int PLANID1 = AttributesEnum.PlanId1.index();
    public static final int ENDDATEVALUE = AttributesEnum.EndDateValue.index();
    public static final int STARTDATESTR = AttributesEnum.StartDateStr.index();
    public static final int BASEPLANRATELIST = AttributesEnum.BasePlanRateList.index();

    /**
     * This is the default constructor.
     */
    public BasePlanVersionVORowImpl() {
    }

    /**
     * Gets ChargePlanVersionEO entity object.
     */
    public EMEntityImpl getChargePlanVersionEO() {
        // Entity usage 0 backs this row; the order of the usages decides which entity each index
        // returns.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * 
     * Gets ChargePlanEO entity object.
     */
    public EMEntityImpl getChargePlanEO() {
        // Entity usage 1 is the second entity joined into this row.
        return (EMEntityImpl)getEntity(1);
    }


    /**
     * Gets the attribute value for the calculated attribute EndDate.
     * @return the EndDate
     */
    public Date getEndDate() {
        return (Date)getAttributeInternal(ENDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute EndDate.
     * @param value value to set the EndDate
     */
    public void setEndDate(Date value) {
        setAttributeInternal(ENDDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute LastUpdatedBy.
     * @return the LastUpdatedBy
     */
    public String getLastUpdatedBy() {
        return (String)getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute LastUpdatedBy.
     * @param value value to set the LastUpdatedBy
     */
    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for the calculated attribute LastUpdatedDate.
     * @return the LastUpdatedDate
     */
    public Date getLastUpdatedDate() {
        return (Date)getAttributeInternal(LASTUPDATEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute LastUpdatedDate.
     * @param value value to set the LastUpdatedDate
     */
    public void setLastUpdatedDate(Date value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PlanVersionId.
     * @return the PlanVersionId
     */
    public Number getPlanVersionId() {
        return (Number)getAttributeInternal(PLANVERSIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute PlanVersionId.
     * @param value value to set the PlanVersionId
     */
    public void setPlanVersionId(Number value) {
        setAttributeInternal(PLANVERSIONID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute StartDate.
     * @return the StartDate
     */
    public Date getStartDate() {
        return (Date)getAttributeInternal(STARTDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute StartDate.
     * @param value value to set the StartDate
     */
    public void setStartDate(Date value) {
        setAttributeInternal(STARTDATE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PlanId1.
     * @return the PlanId1
     */
    public Number getPlanId1() {
        return (Number)getAttributeInternal(PLANID1);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute PlanId1.
     * @param value value to set the PlanId1
     */
    public void setPlanId1(Number value) {
        setAttributeInternal(PLANID1, value);
    }

    /**
     * Gets the attribute value for the calculated attribute EndDateValue.
     * @return the EndDateValue
     */
    public String getEndDateValue() {
        // EndDateValue is derived from EndDate and ignores any value stored through
        // setEndDateValue.
        Date ret = (Date)getAttributeInternal(ENDDATE);
        String retVal;
        // A null end date means the version has no end, so the localised "EP_ONWARDS" message is
        // shown in its place.
        if (ret == null) {
            retVal = CBAUtil.getMsgString("EP_ONWARDS");
        } else {
            // Dates are formatted in MEDIUM style in the locale of the current execution context,
            // so the same date reads differently for each user locale.
            java.text.DateFormat df =
                java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM,
                EMExecutionContext.getExecutionContext().getLocale());
            retVal = df.format(ret.getValue());
        }
        return retVal;
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute EndDateValue.
     * @param value value to set the EndDateValue
     */
    public void setEndDateValue(String value) {
        setAttributeInternal(ENDDATEVALUE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute StartDateStr.
     * @return the StartDateStr
     */
    public String getStartDateStr() {

        // StartDateStr is derived from StartDate and ignores any value stored through
        // setStartDateStr. Unlike EndDateValue there is no null branch, so a null StartDate throws
        // NullPointerException at the format call.
        Date ret = (Date)getAttributeInternal(STARTDATE);
        String retVal;
        java.text.DateFormat df =
            java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM,
            EMExecutionContext.getExecutionContext().getLocale());
        retVal = df.format(ret.getValue());

        return retVal;
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute StartDateStr.
     * @param value value to set the StartDateStr
     */
    public void setStartDateStr(String value) {
        setAttributeInternal(STARTDATESTR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute BasePlanRateList.
     * @return the BasePlanRateList
     */
    public RowIterator getBasePlanRateList() {
        return (RowIterator)getAttributeInternal(BASEPLANRATELIST);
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
        // Indexes in the range firstIndex up to count are sent to the typed getter of the matching
        // enum constant, so derived getters such as getEndDateValue take effect. Any other index
        // goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into an array position in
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
        // This uses the same range check as getAttrInvokeAccessor, so sets inside the range go
        // through the typed setters.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].put(this, value);
            // Returning here stops the superclass from setting the same attribute a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


}
