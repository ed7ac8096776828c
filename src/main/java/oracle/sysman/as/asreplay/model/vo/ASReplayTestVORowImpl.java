/*
 * Backs one row of the ASReplay test view object and adds seven attributes after those inherited
 * from TestVORowImpl. The nested AttributesEnum maps each added attribute index to a getter and a
 * setter. The two accessor overrides send indexes in that range to the enum and pass all other
 * indexes to the parent row class. Workload name and id come from the first linked workload whose
 * type is ASReplayWorkload, the trial count from the size of the trial detail iterator, and the
 * local creation date from the inherited creation date.
 */
package oracle.sysman.as.asreplay.model.vo;

import java.sql.Timestamp;
import java.util.Date;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.TestVORowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ASReplayTestVORowImpl extends TestVORowImpl implements ASReplayTestVORow {
    
    
    /**
     * Each constant's ordinal fixes the offset of its attribute, so reordering or inserting
     * constants renumbers the index constants below and changes the dispatch in the accessor
     * overrides. Attributes that have no typed setter write through setAttributeInternal at their
     * own index.
     */
    public enum AttributesEnum {
        WorkloadName {
            public Object get(ASReplayTestVORowImpl obj) {
                return obj.getWorkloadName();
            }

            public void put(ASReplayTestVORowImpl obj, Object value) {
                obj.setWorkloadName((String)value);
            }
        },
        WorkloadId {
            public Object get(ASReplayTestVORowImpl obj) {
                return obj.getWorkloadId();
            }

            public void put(ASReplayTestVORowImpl obj, Object value) {
                obj.setWorkloadId((Number)value);
            }
        },
        NumberOfTrials {
            public Object get(ASReplayTestVORowImpl obj) {
                return obj.getNumberOfTrials();
            }

            public void put(ASReplayTestVORowImpl obj, Object value) {
                obj.setNumberOfTrials((Integer)value);
            }
        },
        LocalCreationDate {
            public Object get(ASReplayTestVORowImpl obj) {
                return obj.getLocalCreationDate();
            }

            public void put(ASReplayTestVORowImpl obj, Object value) {
                obj.setLocalCreationDate((Timestamp)value);
            }
        },
        ASReplayTrials {
            public Object get(ASReplayTestVORowImpl obj) {
                return obj.getASReplayTrials();
            }

            public void put(ASReplayTestVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        WorkloadLinks {
            public Object get(ASReplayTestVORowImpl obj) {
                return obj.getWorkloadLinks();
            }

            public void put(ASReplayTestVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        ASReplayWorkloads {
            public Object get(ASReplayTestVORowImpl obj) {
                return obj.getASReplayWorkloads();
            }

            public void put(ASReplayTestVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Caches the result of values(), which returns a fresh copy on every call; it is filled on
         * the first call to staticValues.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Attribute count of the TestVO definition, used as the index of the first attribute added
         * here so that the new indexes follow the inherited ones.
         */
        private static int firstIndex = ViewDefImpl.getMaxAttrConst("oracle.sysman.emInternalSDK.core.testconsole.model.vo.TestVO");
        
        public abstract Object get(ASReplayTestVORowImpl object);            
        public abstract void put(ASReplayTestVORowImpl object, Object value);            
        /**
         * For example, if firstIndex were 20, WorkloadName would get 20 and ASReplayWorkloads, the
         * seventh constant, would get 26.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
            
        public static int firstIndex() {
            return firstIndex;
        }
            
        /**
         * One past the last added index: with firstIndex 20 this gives 27, the exclusive upper
         * bound checked by the accessor overrides.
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
    
    
    
    /**This is the default constructor.
     */
    public ASReplayTestVORowImpl() {
    }

    public static final int WORKLOADNAME = AttributesEnum.WorkloadName.index();
    public static final int WORKLOADID = AttributesEnum.WorkloadId.index();
    public static final int NUMBEROFTRIALS = AttributesEnum.NumberOfTrials.index();
    public static final int LOCALCREATIONDATE = AttributesEnum.LocalCreationDate.index();
    public static final int ASREPLAYTRIALS = AttributesEnum.ASReplayTrials.index();
    public static final int WORKLOADLINKS = AttributesEnum.WorkloadLinks.index();
    public static final int ASREPLAYWORKLOADS = AttributesEnum.ASReplayWorkloads.index();


    /**Gets the attribute value for WorkloadName , using the alias name WorkloadName.
     */
    public String getWorkloadName() {
        // The name is derived, not stored: it comes from the linked ASReplayWorkload row, and null
        // results when no such row is linked. A value written by setWorkloadName is not read here.
        String workloadName = null;
        ASReplayWorkloadVORow workload = getASReplayWorkload();
        if (workload != null) {
            workloadName = workload.getName();
        }
        return workloadName;
    }


    public void setWorkloadName(String value) {
        setAttributeInternal(WORKLOADNAME, value);
    }

    /**Gets the attribute value for WorkloadId , using the alias name WorkloadId.
     */
    public Number getWorkloadId() {
        // Derived the same way as the name: the id of the linked ASReplayWorkload row, or null if
        // none is linked. The value stored by setWorkloadId is not read back.
        Number workloadId = null;
        ASReplayWorkloadVORow workload = getASReplayWorkload();
        if (workload != null) {
            workloadId = workload.getId();
        }
        return workloadId;
    }


    public void setWorkloadId(Number value) {
        setAttributeInternal(WORKLOADID, value);
    }

    /**Gets the attribute value for NumberOfTrials , using the alias name NumberOfTrials.
     */
    public Integer getNumberOfTrials() {
        // The count is the row count of the trial detail iterator, so a test with three linked
        // trial rows reports 3. The stored NUMBEROFTRIALS value is not consulted.
        RowIterator trialIter = getASReplayTrials();
        return new Integer(trialIter.getRowCount());
    }


    public void setNumberOfTrials(Integer value) {
        setAttributeInternal(NUMBEROFTRIALS, value);
    }


    /**Gets the attribute value for LocalCreationDate , using the alias name LocalCreationDate.
     */
    public Timestamp getLocalCreationDate() {
        // The stored creation date is treated as UTC and shifted into the default time zone; a
        // null creation date gives null.
        if (getCreationDate() == null) {
            return null;
        }
        Timestamp creationDate = getCreationDate().timestampValue();
        Date convertedCreationDate = NLSUtil.getConvertedTimestamp(creationDate, "UTC", NLSUtil.getDefaultTimeZone());

        // Wraps the converted java.util.Date back into a Timestamp with the same millisecond
        // value.
        return new Timestamp(convertedCreationDate.getTime());
        
    }


    /**Sets <code>value</code> as the attribute value for LocalCreationDate.
     */
    public void setLocalCreationDate(Timestamp value) {
        setAttributeInternal(LOCALCREATIONDATE, value);
    }


    /**Gets the associated <code>RowIterator</code> using master-detail link ASReplayTrials
     */
    public RowIterator getASReplayTrials() {
        return (RowIterator)getAttributeInternal(ASREPLAYTRIALS);
    }


    public RowIterator getWorkloadLinks() {
        return (RowIterator)getAttributeInternal(WORKLOADLINKS);
    }


    public RowIterator getASReplayWorkloads() {
        return (RowIterator)getAttributeInternal(ASREPLAYWORKLOADS);
    }


    public void setASReplayWorkload(ASReplayWorkloadVORow workload) {
        // Delegates to the inherited setWorkload and does not check the workload's type.
        setWorkload(workload);
    }


    /**Returns the first linked workload of type ASReplayWorkload, or null if there is none.
     */
    public ASReplayWorkloadVORow getASReplayWorkload() {
        RowIterator workloadIter = getASReplayWorkloads();
        // Scans with hasNext and next from the iterator's current position and stops at the first
        // match. If several ASReplayWorkload rows are linked, only the first one reached is used.
        while (workloadIter.hasNext()) {
            ASReplayWorkloadVORow workload = (ASReplayWorkloadVORow)workloadIter.next();
            // Putting the literal on the left means a row with a null type is skipped instead of
            // throwing.
            if ("ASReplayWorkload".equals(workload.getType())) {
                return workload;
            }
        }
        return null;
    }


    /**getAttrInvokeAcessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // For example, with firstIndex 20, index 23 selects staticValues()[3], LocalCreationDate,
        // whose get calls getLocalCreationDate.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside the added range belong to the inherited TestVO attributes and are
        // handled by the parent class.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAcessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the parent setter from also being called for an attribute
            // handled by the enum.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
