/*
 * Mutable holder for one row of user activity, filled through setters and read through the
 * interface getters; its type and parent type take the ACT_ and PARENT_TYPE_ codes below. The
 * string constants name the relation and its columns. compare uses a column name to choose which
 * field two entries are ordered by, so a sortable table can pass its column name straight through.
 */
package oracle.sysman.emSDK.swb;

import java.util.Comparator;
import java.util.Date;

public abstract class BaseActivityLogEntry implements IDiagActivityLogEntry {
	public final static String RELATION_NAME = "em_user_activity";
	
	/**
	 * Each of these column names is accepted by compare as a sort key.
	 */
	public final static String F_ACTIVITY_ID = "activity_id";
	public final static String F_ACTIVITY_TYPE = "activity_type";
	public final static String F_PARENT_TYPE = "parent_type";
	public final static String F_PARENT_ID = "parent_id";
	public final static String F_DETAIL = "detail";
	public final static String F_USER_NAME = "user_name";
	public final static String F_JOB_ID = "job_id";
	public final static String F_TIME_ENTERED = "time_entered";
	
	/**
	 * Codes for m_type; compare orders types by these numeric values.
	 */
	public final static int  ACT_COMMENT = 0;
	public final static int  ACT_IPSUSERACTION = 1;
	public final static int  ACT_PACKAGE = 2;
	public final static int  ACT_UPLOAD	= 3;
    public final static int  ACT_PACKAGE_UPLOAD = 6;
    public final static int  ACT_PACKAGE_MODIFY = 7;

	/**
	 * Codes for m_parentType, saying whether m_parentId refers to a problem, an incident or a
	 * package.
	 */
	public final static int PARENT_TYPE_PROBLEM = 0;
	public final static int PARENT_TYPE_INCIDENT = 1;
	public final static int PARENT_TYPE_PACKAGE = 2;

	private long m_activityId;
	private int m_type;
	private int m_parentType;
	private long m_parentId;
	private String m_detail;
	private String m_userName;
	private String m_jobId;
	private Date m_time;
	
    @Override
    public long getActivityId() {
        return m_activityId;
    }
    public void setActivityId(long activityId) {
        m_activityId = activityId;
    }
    
    @Override
    public int getType() {
        return m_type;
    }
    public void setType(int type) {
        m_type = type;
    }
    
    @Override
    public int getParentType() {
        return m_parentType;
    }
    public void setParentType(int parentType) {
        m_parentType = parentType;
    }
    
    @Override
    public long getParentId() {
        return m_parentId;
    }
    public void setParentId(long parentId) {
        m_parentId = parentId;
    }
    
    @Override
    public String getDetail() {
        return m_detail;
    }
    public void setDetail(String detail) {
        m_detail = detail;
    }
    
    @Override
    public String getUserName() {
        return m_userName;
    }
    public void setUserName(String userName) {
        m_userName = userName;
    }
    
    @Override
    public String getJobId() {
        return m_jobId;
    }
    public void setJobId(String jobId) {
        m_jobId = jobId;
    }
    
    @Override
    public Date getTime() {
        return m_time;
    }
    public void setTime(Date time) {
        m_time = time;
    }
    
    @Override
    public int compare(IDiagActivityLogEntry otherLogEntry, String fieldName) {
        if (F_ACTIVITY_ID.equals(fieldName)) {
            // Ids are boxed and compared with Long.compareTo; for example, 5 against 9 gives -1.
            return new Long(this.getActivityId()).compareTo(otherLogEntry.getActivityId());
    	} else if (F_ACTIVITY_TYPE.equals(fieldName)) {
    		// Only the sign of the difference matters: type 2 against type 6 returns -4, which
    		// places this entry first.
    		return this.getType() - otherLogEntry.getType();
    	} else if (F_PARENT_ID.equals(fieldName)) {
    		return new Long(this.getParentId()).compareTo(otherLogEntry.getParentId());
        } else if (F_DETAIL.equals(fieldName)) {
            // String fields use natural lexicographic order, so both entries need a non-null
            // value.
            return this.getDetail().compareTo(otherLogEntry.getDetail());
        } else if (F_USER_NAME.equals(fieldName)) {
        	return (this.getUserName()).compareTo(otherLogEntry.getUserName());
        } else if (F_TIME_ENTERED.equals(fieldName)) {
            // Dates sort chronologically, with earlier times first.
            return this.getTime().compareTo(otherLogEntry.getTime());
        } else if (F_PARENT_TYPE.equals(fieldName)) {
            return this.getParentType() - otherLogEntry.getParentType();
        } else if (F_JOB_ID.equals(fieldName)) {
            // Entries added without a job have a null job id; they sort first.
            return Comparator.nullsFirst(Comparator.<String>naturalOrder())
                    .compare(this.getJobId(), otherLogEntry.getJobId());
        } else {
        	return 0;  	
        }
    }
}
