package oracle.sysman.core.ecm.uimodel.job.view;

import java.util.Locale;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Base row for job views. The attribute indexes start at 0 and HistoryJobVORowImpl appends its own
 * attributes after them, so the count and order here affect that subclass too.
 */
public class JobVORowImpl extends EMViewRowImpl {

    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * Constant order defines the attribute index, so the index is the ordinal. It must match
         * the attribute order in the view definition. Note that EcmMappingId comes before Detail1
         * here, even though its index constant is declared last.
         */
        JobId {
            public Object get(JobVORowImpl obj) {
                return obj.getJobId();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setJobId((Raw)value);
            }
        }
        ,
        ExecutionId {
            public Object get(JobVORowImpl obj) {
                return obj.getExecutionId();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setExecutionId((Raw)value);
            }
        }
        ,
        JobName {
            public Object get(JobVORowImpl obj) {
                return obj.getJobName();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setJobName((String)value);
            }
        }
        ,
        JobType {
            public Object get(JobVORowImpl obj) {
                return obj.getJobType();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setJobType((String)value);
            }
        }
        ,
        JobOwner {
            public Object get(JobVORowImpl obj) {
                return obj.getJobOwner();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setJobOwner((String)value);
            }
        }
        ,
        StateCycle {
            public Object get(JobVORowImpl obj) {
                return obj.getStateCycle();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setStateCycle((String)value);
            }
        }
        ,
        Status {
            public Object get(JobVORowImpl obj) {
                return obj.getStatus();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setStatus((String)value);
            }
        }
        ,
        ScheduledTime {
            public Object get(JobVORowImpl obj) {
                return obj.getScheduledTime();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setScheduledTime((Timestamp)value);
            }
        }
        ,
        CustomStatus {
            public Object get(JobVORowImpl obj) {
                return obj.getCustomStatus();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setCustomStatus((String)value);
            }
        }
        , 
        CustomStatusDisplay {
            public Object get(JobVORowImpl obj) {
                return obj.getCustomStatusDisplay();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setCustomStatusDisplay((String)value);
            }
        }
        ,
        EcmMappingId {
            public Object get(JobVORowImpl obj) {
                return obj.getEcmMappingId();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setEcmMappingId((Number)value);
            }
        }
        ,
        Detail1 {
            public Object get(JobVORowImpl obj) {
                return obj.getDetail1();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setDetail1((String)value);
            }
        }
        ,
        Detail2 {
            public Object get(JobVORowImpl obj) {
                return obj.getDetail2();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setDetail2((String)value);
            }
        }
        ,
        DetailNumber1 {
            public Object get(JobVORowImpl obj) {
                return obj.getDetailNumber1();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setDetailNumber1((Number)value);
            }
        }
        ,
        DetailNumber2 {
            public Object get(JobVORowImpl obj) {
                return obj.getDetailNumber2();
            }

            public void put(JobVORowImpl obj, Object value) {
                obj.setDetailNumber2((Number)value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        /**
         * JobVO is the root view, so its indexes begin at 0. Subclasses read the maximum index of
         * this view to find their own offset.
         */
        private static int firstIndex = 0;

        public abstract Object get(JobVORowImpl object);

        public abstract void put(JobVORowImpl object, Object value);

        /**
         * Because firstIndex is 0, index() equals ordinal(). Example: JobName is 2 and
         * DetailNumber2 is 14.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Example: with 15 constants, count() is 15, so valid indexes are 0 to 14.
            return AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length;
        }

        /**
         * Cached so that each accessor dispatch does not clone the array that values() returns.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }


    }

    /**
     * These constants are derived from the enum. The listing order here has no effect on the
     * values.
     */
    public static final int JOBID = AttributesEnum.JobId.index();
    public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();
    public static final int JOBNAME = AttributesEnum.JobName.index();
    public static final int JOBTYPE = AttributesEnum.JobType.index();
    public static final int JOBOWNER = AttributesEnum.JobOwner.index();
    public static final int STATECYCLE = AttributesEnum.StateCycle.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int SCHEDULEDTIME = AttributesEnum.ScheduledTime.index();
    public static final int CUSTOMSTATUS = AttributesEnum.CustomStatus.index();
    public static final int CUSTOMSTATUSDISPLAY = AttributesEnum.CustomStatusDisplay.index();
    public static final int DETAIL1 = AttributesEnum.Detail1.index();
    public static final int DETAIL2 = AttributesEnum.Detail2.index();
    public static final int DETAILNUMBER1 = AttributesEnum.DetailNumber1.index();
    public static final int DETAILNUMBER2 = AttributesEnum.DetailNumber2.index();
    public static final int ECMMAPPINGID = AttributesEnum.EcmMappingId.index();


    /**
     * This is the default constructor (do not remove).
     */
    public JobVORowImpl() {
    }

    /**
     * Gets JobEO entity object.
     */
    public EMEntityImpl getJobEO() {
        // Entity usage 0 is the job entity and usage 1 is the job parameter entity, in the order
        // of the view definition.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets JobParamEO entity object.
     */
    public EMEntityImpl getJobParamEO() {
        return (EMEntityImpl) getEntity(1);
    }

    /**
     * Gets the attribute value for the calculated attribute JobId.
     * @return the JobId
     */
    public Raw getJobId() {
        return (Raw) getAttributeInternal(JOBID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute JobId.
     * @param value value to set the  JobId
     */
    public void setJobId(Raw value) {
        setAttributeInternal(JOBID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ExecutionId.
     * @return the ExecutionId
     */
    public Raw getExecutionId() {
        return (Raw) getAttributeInternal(EXECUTIONID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ExecutionId.
     * @param value value to set the  ExecutionId
     */
    public void setExecutionId(Raw value) {
        setAttributeInternal(EXECUTIONID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute JobName.
     * @return the JobName
     */
    public String getJobName() {
        return (String) getAttributeInternal(JOBNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute JobName.
     * @param value value to set the  JobName
     */
    public void setJobName(String value) {
        setAttributeInternal(JOBNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute JobType.
     * @return the JobType
     */
    public String getJobType() {
        return (String) getAttributeInternal(JOBTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute JobType.
     * @param value value to set the  JobType
     */
    public void setJobType(String value) {
        setAttributeInternal(JOBTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute JobOwner.
     * @return the JobOwner
     */
    public String getJobOwner() {
        return (String) getAttributeInternal(JOBOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute JobOwner.
     * @param value value to set the  JobOwner
     */
    public void setJobOwner(String value) {
        setAttributeInternal(JOBOWNER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute StateCycle.
     * @return the StateCycle
     */
    public String getStateCycle() {
        return (String) getAttributeInternal(STATECYCLE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute StateCycle.
     * @param value value to set the  StateCycle
     */
    public void setStateCycle(String value) {
        setAttributeInternal(STATECYCLE, value);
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
     * @param value value to set the  Status
     */
    public void setStatus(String value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ScheduledTime.
     * @return the ScheduledTime
     */
    public Timestamp getScheduledTime() {
        return (Timestamp) getAttributeInternal(SCHEDULEDTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ScheduledTime.
     * @param value value to set the  ScheduledTime
     */
    public void setScheduledTime(Timestamp value) {
        setAttributeInternal(SCHEDULEDTIME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CustomStatus.
     * @return the CustomStatus
     */
    public String getCustomStatus() {
        return (String) getAttributeInternal(CUSTOMSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute CustomStatus.
     * @param value value to set the  CustomStatus
     */
    public void setCustomStatus(String value) {
        setAttributeInternal(CUSTOMSTATUS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CustomStatusDisplay.
     * @return the CustomStatusDisplay
     */
    public String getCustomStatusDisplay() {
        // The stored CustomStatus is used as a message key in the resource bundle. The display
        // text is computed on every read, and any value set through setCustomStatusDisplay is
        // never returned here.
        String statusNLSID = getCustomStatus();
        LocalizedMessage locMsg = new LocalizedMessage("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", statusNLSID);
        
        // Falls back to the JVM default locale when no client locale is available, for example
        // outside a request.
        Locale locale = NLSUtil.getClientLocale();
        if (locale == null)
            locale = Locale.getDefault();
        
        return locMsg.getValue(locale);

    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute CustomStatusDisplay.
     * @param value value to set the  CustomStatusDisplay
     */
    public void setCustomStatusDisplay(String value) {
        setAttributeInternal(CUSTOMSTATUSDISPLAY, value);
    }

    /**
     * Gets the attribute value for the calculated attribute EcmMappingId.
     * @return the EcmMappingId
     */
    public Number getEcmMappingId() {
        return (Number) getAttributeInternal(ECMMAPPINGID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute EcmMappingId.
     * @param value value to set the  EcmMappingId
     */
    public void setEcmMappingId(Number value) {
        setAttributeInternal(ECMMAPPINGID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Detail1.
     * @return the Detail1
     */
    public String getDetail1() {
        return (String) getAttributeInternal(DETAIL1);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute Detail1.
     * @param value value to set the  Detail1
     */
    public void setDetail1(String value) {
        setAttributeInternal(DETAIL1, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Detail2.
     * @return the Detail2
     */
    public String getDetail2() {
        return (String) getAttributeInternal(DETAIL2);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute Detail2.
     * @param value value to set the  Detail2
     */
    public void setDetail2(String value) {
        setAttributeInternal(DETAIL2, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DetailNumber1.
     * @return the DetailNumber1
     */
    public Number getDetailNumber1() {
        return (Number) getAttributeInternal(DETAILNUMBER1);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute DetailNumber1.
     * @param value value to set the  DetailNumber1
     */
    public void setDetailNumber1(Number value) {
        setAttributeInternal(DETAILNUMBER1, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DetailNumber2.
     * @return the DetailNumber2
     */
    public Number getDetailNumber2() {
        return (Number) getAttributeInternal(DETAILNUMBER2);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute DetailNumber2.
     * @param value value to set the  DetailNumber2
     */
    public void setDetailNumber2(Number value) {
        setAttributeInternal(DETAILNUMBER2, value);
    }


    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in the range from 0 up to count() dispatch through the enum. Others, such
        // as the indexes owned by the subclass, go to the framework default.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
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
        // Writes through the typed setter. A value of the wrong domain type throws
        // ClassCastException in put.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
