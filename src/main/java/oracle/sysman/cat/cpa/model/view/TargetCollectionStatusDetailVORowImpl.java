/*
 * Typed row class for one collection run of a target: GUID, start, end and run dates, status,
 * error count, code and message. Every attribute is stored by integer index through
 * getAttributeInternal and setAttributeInternal. The indexes come from the declaration order of
 * the nested AttributesEnum. The two accessor hooks turn a generic index back into the matching
 * enum constant, which calls the typed getter or setter. getCollStatusNLS is the only accessor
 * with logic of its own: it swaps the stored status for text from
 * ConsoleAMImpl.getCatCpaUiModelMsg. TargetCollectionStatus exposes one related Row.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class TargetCollectionStatusDetailVORowImpl extends EMViewRowImpl {
    /**
     * Each constant is firstIndex plus the enum ordinal, fixed when the class loads. With
     * firstIndex 0 this gives CATTARGETGUID = 0, COLLSTATUS = 3 and TARGETCOLLECTIONSTATUS = 11.
     * The numbers differ from the same-named constants in TargetCollectionStatusVORowImpl, so the
     * two sets must not be mixed.
     */
    public static final int CATTARGETGUID = AttributesEnum.CatTargetGuid.index();
    public static final int COLLSTARTDATE = AttributesEnum.CollStartDate.index();
    public static final int COLLENDDATE = AttributesEnum.CollEndDate.index();
    public static final int COLLSTATUS = AttributesEnum.CollStatus.index();
    public static final int ERRORCOUNT = AttributesEnum.ErrorCount.index();
    public static final int ERRORCODE = AttributesEnum.ErrorCode.index();
    public static final int ERRORMESSAGE = AttributesEnum.ErrorMessage.index();
    public static final int LASTDATALOADTIME = AttributesEnum.LastDataLoadTime.index();
    public static final int RUNDATE = AttributesEnum.RunDate.index();
    public static final int LASTSUCCEEDEDRUNDATE = AttributesEnum.LastSucceededRunDate.index();
    public static final int COLLSTATUSNLS = AttributesEnum.CollStatusNLS.index();
    public static final int TARGETCOLLECTIONSTATUS = AttributesEnum.TargetCollectionStatus.index();

    /**This is the default constructor.
     */
    public TargetCollectionStatusDetailVORowImpl() {
    }

    public Raw getCatTargetGuid() {
        // The cast throws ClassCastException if the attribute holds something other than a Raw; a
        // null stored value is returned as null.
        return (Raw)getAttributeInternal(CATTARGETGUID);
    }

    public void setCatTargetGuid(Raw value) {
        // Setters store the value as given with no checks, so every validation or conversion is
        // left to the framework's attribute handling.
        setAttributeInternal(CATTARGETGUID, value);
    }

    public Date getCollStartDate() {
        return (Date)getAttributeInternal(COLLSTARTDATE);
    }

    public void setCollStartDate(Date value) {
        setAttributeInternal(COLLSTARTDATE, value);
    }

    public Date getCollEndDate() {
        return (Date)getAttributeInternal(COLLENDDATE);
    }

    public void setCollEndDate(Date value) {
        setAttributeInternal(COLLENDDATE, value);
    }

    public String getCollStatus() {
        return  (String)getAttributeInternal(COLLSTATUS);
    }

    public void setCollStatus(String value) {
        setAttributeInternal(COLLSTATUS, value);
    }

    public Number getErrorCount() {
        return (Number)getAttributeInternal(ERRORCOUNT);
    }

    public void setErrorCount(Number value) {
        setAttributeInternal(ERRORCOUNT, value);
    }

    public Number getErrorCode() {
        return (Number)getAttributeInternal(ERRORCODE);
    }

    public void setErrorCode(Number value) {
        setAttributeInternal(ERRORCODE, value);
    }

    public String getErrorMessage() {
        return (String)getAttributeInternal(ERRORMESSAGE);
    }

    public void setErrorMessage(String value) {
        setAttributeInternal(ERRORMESSAGE, value);
    }

    public Date getLastDataLoadTime() {
        return (Date)getAttributeInternal(LASTDATALOADTIME);
    }

    public void setLastDataLoadTime(Date value) {
        setAttributeInternal(LASTDATALOADTIME, value);
    }

    public Date getRunDate() {
        return (Date)getAttributeInternal(RUNDATE);
    }

    public void setRunDate(Date value) {
        setAttributeInternal(RUNDATE, value);
    }

    public Date getLastSucceededRunDate() {
        return (Date)getAttributeInternal(LASTSUCCEEDEDRUNDATE);
    }

    public void setLastSucceededRunDate(Date value) {
        setAttributeInternal(LASTSUCCEEDEDRUNDATE, value);
    }

    /**
     * Returns display text rather than the stored value, so code reading the raw status must use
     * getAttributeInternal(COLLSTATUSNLS) instead of this getter.
     */
    public String getCollStatusNLS() {
        String collStatusNLS = (String)getAttributeInternal(COLLSTATUSNLS);
        if (collStatusNLS != null) {
            // The stored value "In Progress" is looked up under the key "In_Progress". Any other
            // non-null value, for example "Failed", is passed unchanged as the key.
            if (collStatusNLS.equals("In Progress")) {
                return (ConsoleAMImpl.getCatCpaUiModelMsg("In_Progress"));
            } else {
                return (ConsoleAMImpl.getCatCpaUiModelMsg(collStatusNLS));
            }
        } else {
            // Reached only when the stored value is null, so the second read also yields null and
            // no message lookup happens.
            return (String)getAttributeInternal(COLLSTATUSNLS);
        }
    }

    public void setCollStatusNLS(String value) {
        setAttributeInternal(COLLSTATUSNLS, value);
    }

    public Row getTargetCollectionStatus() {
        // Returns a single related Row, unlike TargetCollectionStatusVORowImpl, whose detail
        // accessor returns a RowIterator over many rows.
        return (Row)getAttributeInternal(TARGETCOLLECTIONSTATUS);
    }

    public void setTargetCollectionStatus(Row value) {
        setAttributeInternal(TARGETCOLLECTIONSTATUS, value);
    }

    /**getAttrInvokeAccessor: reads an attribute through its accessor.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception if an error occurs
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // An index inside [firstIndex, count) is routed to its enum constant. With firstIndex 0
        // and 12 constants the range is 0 to 11, and index 10 selects CollStatusNLS, so the
        // translated text comes back rather than the stored string.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside the enum's range fall through to the inherited lookup.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: writes an attribute through its accessor.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception if an error occurs
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The matching constant's put casts the value to the attribute's type, so a value of
            // the wrong type fails with ClassCastException here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        // As in the read hook, indexes this enum does not cover are left to the parent class.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    //
    // Enumeration of the attribute indices, each mapped to its accessors
    //
    public enum AttributesEnum {
        /**
         * Order matters: index() is firstIndex plus ordinal(), so inserting, removing or moving a
         * constant shifts every later index and every static constant derived from it.
         */
        CatTargetGuid {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getCatTargetGuid();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setCatTargetGuid((Raw)value);
            }
        }
        ,
        CollStartDate {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getCollStartDate();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setCollStartDate((Date)value);
            }
        }
        ,
        CollEndDate {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getCollEndDate();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setCollEndDate((Date)value);
            }
        }
        ,
        CollStatus {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getCollStatus();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setCollStatus((String)value);
            }
        }
        ,
        ErrorCount {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getErrorCount();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setErrorCount((Number)value);
            }
        }
        ,
        ErrorCode {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getErrorCode();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setErrorCode((Number)value);
            }
        }
        ,
        ErrorMessage {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getErrorMessage();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setErrorMessage((String)value);
            }
        }
        ,
        LastDataLoadTime {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getLastDataLoadTime();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setLastDataLoadTime((Date)value);
            }
        }
        ,
        RunDate {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getRunDate();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setRunDate((Date)value);
            }
        }
        ,
        LastSucceededRunDate {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getLastSucceededRunDate();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setLastSucceededRunDate((Date)value);
            }
        }
        ,
        CollStatusNLS {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getCollStatusNLS();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                obj.setCollStatusNLS((String)value);
            }
        }
        ,
        TargetCollectionStatus {
            public Object get(TargetCollectionStatusDetailVORowImpl obj) {
                return obj.getTargetCollectionStatus();
            }

            public void put(TargetCollectionStatusDetailVORowImpl obj, Object value) {
                // Writes straight through setAttributeInternal with the constant's own index
                // rather than calling setTargetCollectionStatus, so no cast to Row is applied
                // here.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Filled on first use by staticValues, so values() is not cloned again on every accessor
         * dispatch.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero here, so enum ordinals and attribute indexes coincide; every range check and
         * index() result shifts with this base.
         */
        private static int firstIndex = 0;

        public abstract Object get(TargetCollectionStatusDetailVORowImpl object);
        public abstract void put(TargetCollectionStatusDetailVORowImpl object, Object value);

        public int index() {
            // Example: ErrorCode has ordinal 5, so with a base of 0 its index is 5.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Gives the exclusive upper bound for the accessor hooks: 0 + 12 = 12 here.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Lazy initialisation; later calls return the same cached array.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
