/*
 * Typed row class for a project's per-target collection summary. It holds project id, target name,
 * status, run dates, error count and target GUID, and links to the project row and the target's
 * detail rows. Attributes are read and written by integer index through getAttributeInternal and
 * setAttributeInternal. The indexes come from the declaration order of the nested AttributesEnum,
 * and the two accessor hooks dispatch a generic index to the constant's typed getter or setter.
 * getCollStatusNLS turns the stored status into text from ConsoleAMImpl.getCatCpaUiModelMsg, the
 * same rule TargetCollectionStatusDetailVORowImpl applies.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class TargetCollectionStatusVORowImpl extends EMViewRowImpl {
    /**
     * Built from enum ordinals at class load. With firstIndex 0, PROJECTID = 0, CATTARGETGUID = 9,
     * COLLSTATUSNLS = 10 and TARGETCOLLECTIONSTATUSDETAIL = 12. CatTargetGuid sits at a different
     * index than in the detail row class.
     */
    public static final int PROJECTID = AttributesEnum.ProjectId.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int COLLSTATUS = AttributesEnum.CollStatus.index();
    public static final int COLLSTARTDATE = AttributesEnum.CollStartDate.index();
    public static final int COLLENDDATE = AttributesEnum.CollEndDate.index();
    public static final int ERRORCOUNT = AttributesEnum.ErrorCount.index();
    public static final int LASTDATALOADTIME = AttributesEnum.LastDataLoadTime.index();
    public static final int RUNDATE = AttributesEnum.RunDate.index();
    public static final int LASTSUCCEEDEDRUNDATE = AttributesEnum.LastSucceededRunDate.index();
    public static final int CATTARGETGUID = AttributesEnum.CatTargetGuid.index();
    public static final int COLLSTATUSNLS = AttributesEnum.CollStatusNLS.index();
    public static final int PROJECT = AttributesEnum.Project.index();
    public static final int TARGETCOLLECTIONSTATUSDETAIL = AttributesEnum.TargetCollectionStatusDetail.index();

    /**This is the default constructor.
     */
    public TargetCollectionStatusVORowImpl() {
    }

    public Number getProjectId() {
        // The cast expects an oracle.jbo.domain.Number, not java.lang.Number; any other stored
        // type raises ClassCastException, while null passes through.
        return (Number)getAttributeInternal(PROJECTID);
    }

    public void setProjectId(Number value) {
        // Like every plain setter here, it passes the value to setAttributeInternal unchanged and
        // leaves checks to the framework.
        setAttributeInternal(PROJECTID, value);
    }

    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    public String getCollStatus() {
        return  (String)getAttributeInternal(COLLSTATUS);
    }

    public void setCollStatus(String value) {
        setAttributeInternal(COLLSTATUS, value);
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

    public Number getErrorCount() {
        return (Number)getAttributeInternal(ERRORCOUNT);
    }

    public void setErrorCount(Number value) {
        setAttributeInternal(ERRORCOUNT, value);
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

    public Raw getCatTargetGuid() {
        return (Raw)getAttributeInternal(CATTARGETGUID);
    }

    public void setCatTargetGuid(Raw value) {
        setAttributeInternal(CATTARGETGUID, value);
    }

    /**
     * The getter reports localized text, not the stored string; read COLLSTATUSNLS with
     * getAttributeInternal when the raw status is needed.
     */
    public String getCollStatusNLS() {
        String collStatusNLS = (String)getAttributeInternal(COLLSTATUSNLS);
        if (collStatusNLS != null) {
            // "In Progress" becomes the key "In_Progress" because the lookup key differs from the
            // stored text. Every other non-null status, for example "Succeeded", is used as the
            // key unchanged.
            if (collStatusNLS.equals("In Progress")) {
                return (ConsoleAMImpl.getCatCpaUiModelMsg("In_Progress"));
            } else {
                return (ConsoleAMImpl.getCatCpaUiModelMsg(collStatusNLS));
            }
        } else {
            // Only reached for a null stored value, so this returns null without any message
            // lookup.
            return (String)getAttributeInternal(COLLSTATUSNLS);
        }
    }

    public void setCollStatusNLS(String value) {
        setAttributeInternal(COLLSTATUSNLS, value);
    }

    public Row getProject() {
        // Returns a single related Row; setProject below writes the same attribute slot.
        return (Row)getAttributeInternal(PROJECT);
    }

    public void setProject(Row value) {
        setAttributeInternal(PROJECT, value);
    }

    public RowIterator getTargetCollectionStatusDetail() {
        // Returns a RowIterator, so a summary row can have many detail rows. No typed setter
        // exists, and writes go only through the enum's put.
        return (RowIterator)getAttributeInternal(TARGETCOLLECTIONSTATUSDETAIL);
    }

    /**getAttrInvokeAccessor: reads an attribute through its accessor.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception if an error occurs
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Dispatches indexes in [firstIndex, count), here 0 to 12, to the enum constant at index
        // minus firstIndex. For example, index 10 reaches getCollStatusNLS, and index 12 returns
        // the detail iterator.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Anything outside the enum's range is handled by the inherited implementation.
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
            // The return right after put keeps the parent's setter from writing the same attribute
            // a second time.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        // Only indexes the enum does not cover reach the parent's write path.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    //
    // Enumeration of the attribute indices, each mapped to its accessors
    //
    public enum AttributesEnum {
        /**
         * Constant order sets every attribute index through ordinal(), so reordering or inserting
         * constants renumbers all later indexes.
         */
        ProjectId {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getProjectId();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setProjectId((Number)value);
            }
        }
        ,
        TargetName {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        CollStatus {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getCollStatus();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setCollStatus((String)value);
            }
        }
        ,
        CollStartDate {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getCollStartDate();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setCollStartDate((Date)value);
            }
        }
        ,
        CollEndDate {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getCollEndDate();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setCollEndDate((Date)value);
            }
        }
        ,
        ErrorCount {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getErrorCount();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setErrorCount((Number)value);
            }
        }
        ,
        LastDataLoadTime {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getLastDataLoadTime();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setLastDataLoadTime((Date)value);
            }
        }
        ,
        RunDate {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getRunDate();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setRunDate((Date)value);
            }
        }
        ,
        LastSucceededRunDate {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getLastSucceededRunDate();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setLastSucceededRunDate((Date)value);
            }
        }
        ,
        CatTargetGuid {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getCatTargetGuid();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setCatTargetGuid((Raw)value);
            }
        }
        ,
        CollStatusNLS {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getCollStatusNLS();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                obj.setCollStatusNLS((String)value);
            }
        }
        ,
        Project {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getProject();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                // Stores the value through setAttributeInternal instead of setProject, so no cast
                // to Row takes place.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        TargetCollectionStatusDetail {
            public Object get(TargetCollectionStatusVORowImpl obj) {
                return obj.getTargetCollectionStatusDetail();
            }

            public void put(TargetCollectionStatusVORowImpl obj, Object value) {
                // No typed setter exists for this attribute, so the value is stored directly at
                // the constant's own index.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Cached result of values(), created lazily by staticValues.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Base index added to every ordinal; at 0, ordinals and attribute indexes are equal.
         */
        private static int firstIndex = 0;

        public abstract Object get(TargetCollectionStatusVORowImpl object);
        public abstract void put(TargetCollectionStatusVORowImpl object, Object value);

        public int index() {
            // Example: CollStartDate has ordinal 3, so its index is 0 + 3 = 3.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Exclusive upper bound for the accessor hooks: 0 + 13 constants = 13.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Built on the first call only; later callers share the same array.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
