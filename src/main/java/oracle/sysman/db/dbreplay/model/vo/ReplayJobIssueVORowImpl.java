package oracle.sysman.db.dbreplay.model.vo;

import java.sql.Timestamp;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.dbreplay.model.DbDbreplayModelMsgUtil;
import oracle.sysman.db.dbreplay.model.vo.common.ReplayJobIssueVORow;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row of the job issue view object; several attributes are computed from other attributes rather
 * than read from their own slot.
 */
public class ReplayJobIssueVORowImpl extends EMViewRowImpl implements ReplayJobIssueVORow
{

	/**
	 * Constant order fixes slot indexes (EntityId 0 through StepNameNls 17 with firstIndex 0); the
	 * index constants below are declared in a different order, but each still takes its value from
	 * its own constant.
	 */
	public enum AttributesEnum {
		// Declare enum constants corresponding to the attributes
		EntityId {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getEntityId();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setEntityId((oracle.jbo.domain.Number)value);}},
		ExecutionId {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getExecutionId();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setExecutionId((String)value);}},
		StepId {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getStepId();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setStepId((oracle.jbo.domain.Number)value);}},
		JobName {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getJobName();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setJobName((String)value);}},
		StepName {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getStepName();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setStepName((String)value);}},
		StepType {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getStepType();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setStepType((oracle.jbo.domain.Number)value);}},
		StepStatus {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getStepStatus();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setStepStatus((oracle.jbo.domain.Number)value);}},
		StartTime {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getStartTime();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setStartTime((oracle.jbo.domain.Date)value);}},
		EndTime {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getEndTime();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setEndTime((oracle.jbo.domain.Date)value);}},
		StepNameNlsid {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getStepNameNlsid();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setStepNameNlsid((String)value);}},
		NlsBundle {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getNlsBundle();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setNlsBundle((String)value);}},
		TargetName {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getTargetName();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setTargetName((String)value);}},
		TargetType {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getTargetType();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setTargetType((String)value);}},
		TimezoneRegion {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getTimezoneRegion();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setTimezoneRegion((String)value);}},
		/**
		 * StepStatusLabel, StartTimeValueLocal, EndTimeValueLocal and StepNameNls have getters
		 * that derive their value, so a put stores into a slot those getters never read.
		 */
		StepStatusLabel {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getStepStatusLabel();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setStepStatusLabel((String)value);}},
		StartTimeValueLocal {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getStartTimeValueLocal();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setStartTimeValueLocal((String)value);}},
		EndTimeValueLocal {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getEndTimeValueLocal();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setEndTimeValueLocal((String)value);}},
		StepNameNls {public Object get(ReplayJobIssueVORowImpl obj) {return obj.getStepNameNls();}
        public void put(ReplayJobIssueVORowImpl obj, Object value) { obj.setStepNameNls((String)value);}};

		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;
        public abstract Object get(ReplayJobIssueVORowImpl object);
        public abstract void put(ReplayJobIssueVORowImpl object, Object value);
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}
        public static int firstIndex() {
			return firstIndex;
		}
		/**
		 * Here 0 + 18 = 18, the exclusive upper bound for dispatch.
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

	public static final int ENTITYID = AttributesEnum.EntityId.index();
	public static final int STARTTIME = AttributesEnum.StartTime.index();
	public static final int ENDTIME = AttributesEnum.EndTime.index();
	public static final int STEPID = AttributesEnum.StepId.index();
	public static final int EXECUTIONID = AttributesEnum.ExecutionId.index();
	public static final int JOBNAME = AttributesEnum.JobName.index();
	public static final int STEPNAME = AttributesEnum.StepName.index();
	public static final int STEPTYPE = AttributesEnum.StepType.index();
	public static final int STEPSTATUS = AttributesEnum.StepStatus.index();
	public static final int STEPNAMENLSID = AttributesEnum.StepNameNlsid.index();
	public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();
	public static final int STEPSTATUSLABEL = AttributesEnum.StepStatusLabel.index();
	public static final int STARTTIMEVALUELOCAL = AttributesEnum.StartTimeValueLocal.index();
	public static final int ENDTIMEVALUELOCAL = AttributesEnum.EndTimeValueLocal.index();
	public static final int STEPNAMENLS = AttributesEnum.StepNameNls.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public ReplayJobIssueVORowImpl() {
	}

	public oracle.jbo.domain.Number getEntityId() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ENTITYID);
	}

	/**
	 * Sets <code>value</code> as attribute value for EntityId using the alias name EntityId.
	 */
	public void setEntityId(oracle.jbo.domain.Number value) {
		setAttributeInternal(ENTITYID, value);
	}

	public String getExecutionId() {
		return (String) getAttributeInternal(EXECUTIONID);
	}

	/**
	 * Sets <code>value</code> as attribute value for ExecutionId using the alias name ExecutionId.
	 */
	public void setExecutionId(String value) {
		setAttributeInternal(EXECUTIONID, value);
	}

	public oracle.jbo.domain.Number getStepId() {
		return (oracle.jbo.domain.Number) getAttributeInternal(STEPID);
	}

	/**
	 * Sets <code>value</code> as attribute value for StepId using the alias name StepId.
	 */
	public void setStepId(oracle.jbo.domain.Number value) {
		setAttributeInternal(STEPID, value);
	}

	public String getJobName() {
		return (String) getAttributeInternal(JOBNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for JobName using the alias name JobName.
	 */
	public void setJobName(String value) {
		setAttributeInternal(JOBNAME, value);
	}

	public String getStepName() {
		return (String) getAttributeInternal(STEPNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for StepName using the alias name StepName.
	 */
	public void setStepName(String value) {
		setAttributeInternal(STEPNAME, value);
	}

	public oracle.jbo.domain.Number getStepType() {
		return (oracle.jbo.domain.Number) getAttributeInternal(STEPTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for StepType using the alias name StepType.
	 */
	public void setStepType(oracle.jbo.domain.Number value) {
		setAttributeInternal(STEPTYPE, value);
	}

	public oracle.jbo.domain.Number getStepStatus() {
		return (oracle.jbo.domain.Number) getAttributeInternal(STEPSTATUS);
	}

	/**
	 * Sets <code>value</code> as attribute value for StepStatus using the alias name StepStatus.
	 */
	public void setStepStatus(oracle.jbo.domain.Number value) {
		setAttributeInternal(STEPSTATUS, value);
	}

	public Date getStartTime() {
		return (Date) getAttributeInternal(STARTTIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for StartTime using the alias name StartTime.
	 */
	public void setStartTime(Date value) {
		setAttributeInternal(STARTTIME, value);
	}

	public Date getEndTime() {
		return (Date) getAttributeInternal(ENDTIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for EndTime using the alias name EndTime.
	 */
	public void setEndTime(Date value) {
		setAttributeInternal(ENDTIME, value);
	}

	public String getStepNameNlsid() {
		return (String) getAttributeInternal(STEPNAMENLSID);
	}

	/**
	 * Sets <code>value</code> as attribute value for StepNameNlsid using the alias name StepNameNlsid.
	 */
	public void setStepNameNlsid(String value) {
		setAttributeInternal(STEPNAMENLSID, value);
	}

	public String getNlsBundle() {
		return (String) getAttributeInternal(NLSBUNDLE);
	}

	/**
	 * Sets <code>value</code> as attribute value for NlsBundle using the alias name NlsBundle.
	 */
	public void setNlsBundle(String value) {
		setAttributeInternal(NLSBUNDLE, value);
	}

	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetName using the alias name TargetName.
	 */
	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetType using the alias name TargetType.
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	public String getTimezoneRegion() {
		return (String) getAttributeInternal(TIMEZONEREGION);
	}

	/**
	 * Sets <code>value</code> as attribute value for TimezoneRegion using the alias name TimezoneRegion.
	 */
	public void setTimezoneRegion(String value) {
		setAttributeInternal(TIMEZONEREGION, value);
	}

	/**
	 * Derived from StepStatus in the client locale, not read from its own slot; a row whose
	 * StepStatus is null throws NullPointerException here.
	 */
	public String getStepStatusLabel() {
        return JobEngineConstants.getNLSStatus(NLSUtil.getClientLocale(), getStepStatus().intValue());
	}

	/**
	 * Sets <code>value</code> as attribute value for StepStatusLabel using the alias name StepStatusLabel.
	 */
	public void setStepStatusLabel(String value) {
		setAttributeInternal(STEPSTATUSLABEL, value);
	}

	/**
	 * Recomputed from StartTime on each call; an empty string when StartTime is null.
	 */
	public String getStartTimeValueLocal() {
	    return getTimeValueLocal(getStartTime());
	}

	/**
	 * Sets <code>value</code> as attribute value for StartTimeValueLocal using the alias name StartTimeValueLocal.
	 */
	public void setStartTimeValueLocal(String value) {
		setAttributeInternal(STARTTIMEVALUELOCAL, value);
	}

	/**
	 * Recomputed from EndTime on each call; an empty string when EndTime is null.
	 */
	public String getEndTimeValueLocal() {
        return getTimeValueLocal(getEndTime());
	}

	/**
	 * Sets <code>value</code> as attribute value for EndTimeValueLocal using the alias name EndTimeValueLocal.
	 */
	public void setEndTimeValueLocal(String value) {
		setAttributeInternal(ENDTIMEVALUELOCAL, value);
	}

	/**
	 * With a message id the name comes from the resource bundle named by NlsBundle; without one
	 * the raw StepName is returned, which may itself be null.
	 */
	public String getStepNameNls() {
        if(this.getStepNameNlsid() != null) {
                return DbDbreplayModelMsgUtil.getString(getNlsBundle(), getStepNameNlsid());
        }
        else {
            return getStepName();
        }
	}

	/**
	 * Sets <code>value</code> as attribute value for StepNameNls using the alias name StepNameNls.
	 */
	public void setStepNameNls(String value) {
		setAttributeInternal(STEPNAMENLS, value);
	}

    /**
     * Routes in-range indexes through the enum, so framework reads of derived attributes call the
     * computing getters.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * In-range writes go through the enum setters; out-of-range ones go to the superclass.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
    // Formats a UTC repository time in the target's time zone when known, else in the client locale.
    private String getTimeValueLocal(Date timeValue) {
        // A missing time shows as an empty string, so callers never get null from the two
        // local-time getters.
        if (timeValue == null) 
        {
            return "";
        }
        // The target's time zone is used only when its region is known; otherwise, or if the
        // conversion returns null, the time is formatted in the client locale without conversion.
        if (getTimezoneRegion() != null) 
        {
            // Converts the stored value from UTC into the default time zone before formatting it
            // for the target region; on null the code falls through to the plain formatting below.
            java.util.Date timeValueOms = NLSUtil.getConvertedTimestamp(timeValue.getValue(), "UTC", NLSUtil.getDefaultTimeZone());
            if(timeValueOms != null)
            {
                return JobUtil.getFormattedReposDate(new Timestamp(timeValueOms.getTime()), getTimezoneRegion(), NLSUtil.getClientLocale());
            }
        }
        return NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), timeValue.getValue());
    }
}
