/*
 * Abstract serializable base that holds identity, composite, timing, fault and job data for
 * composite or component instances. The id is kept twice, as a string and as a long, and the
 * setters differ in which forms they update. Composite name and revision can be parsed out of a
 * "Name [revision]" string. The static getState(int) maps numeric state codes to the state name
 * constants.
 */
package oracle.sysman.emai.model.soa.common.instance;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

/**
 * Persists identifiable information about the composite or component
 * instances.
 *
 */
public abstract class Instance implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String state;
	private String composite;
	private String name = "";
	private Date startTime;
	private int statusCode;
	private int faultCount;
    private String ecid;
    private String jobStatus;
    private String jobName;
    private String executionId;
    private String displayJobStatus;
    private TimeZone _timeZone;
	private String partition;
	private long instanceId;

	// revision of the composite
	private String _compositeRevision;


	/*
	 * Instance state names.
	 */
    public final static String INSTANCE_STATE_RUNNING = "Running";
    public final static String INSTANCE_STATE_COMPLETED = "Completed";
    public final static String INSTANCE_STATE_STALE = "Stale";
    public final static String INSTANCE_STATE_RECOVERY_REQUIRED = "RecoveryRequired";
    public final static String INSTANCE_STATE_SUSPENDED = "Suspended";
    public final static String INSTANCE_STATE_UNKNOWN = "Unknown";
    public final static String INSTANCE_STATE_FAULTED = "Faulted";
    public final static String INSTANCE_STATE_TERMINATED = "Terminated";
    public final static String INSTANCE_STATE_ABORTED = "Aborted";
    public final static String INSTANCE_STATE_FAILED = "Failed";



    public  String getId() {
		return id;
	}

	/**
	 * Sets the string first and then parses it, so a null or non-numeric id throws
	 * NumberFormatException after the string form has already changed.
	 */
	public  void setId(String id) {
		this.id = id;
		setLongId(Long.parseLong(id));
	}

	public long getLongId()
	{
	    return instanceId;
	}

	public void setLongId(long _id)
	{
		instanceId = _id;
	}

	/**
	 * Updates only the string form; getLongId keeps its old value unless setLongId is also called,
	 * as SOAFlowInstance.setFlowId does.
	 */
	public void setId(long _id)
	{
	    this.id = String.valueOf(_id);
	}

	public String getEcid()
	{
	    return ecid;
	}

	public void setEcid(String ecid)
	{
	    this.ecid = ecid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}


	public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int value) {
        this.statusCode = value;
    }


	public TimeZone getTimeZone()
	{
		return _timeZone;
	}

	public void setTimeZone(String value)
	{
		// TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a mistyped
		// zone fails silently.
		_timeZone = TimeZone.getTimeZone(value);
	}





	public String getComposite() {
		return composite;
	}

	public void setComposite(String composite) {
		this.composite = composite;
	}

	public String getCompositeRevision()
	{
		return _compositeRevision;
	}

	/**
	 * Takes the text between the first '[' and the first ']', so "OrderFlow [ 1.0 ]" gives "1.0".
	 * With no ']' or a ']' before the '[', substring throws StringIndexOutOfBoundsException.
	 */
	public void setCompositeRevision(String compositeName)
	{
		int startIndex = compositeName.indexOf("[");
		int endIndex = compositeName.indexOf("]");
		_compositeRevision = compositeName.substring(startIndex+1, endIndex).trim();
	}

	/**
	 * When isSingleApp is true, "OrderFlow [1.0]" gives composite "OrderFlow" and revision "1.0",
	 * and a missing '[' makes substring(0, -1) throw. When false, the full string is kept as the
	 * composite and only the revision is extracted.
	 */
	public void setCompositeNameAndRevision(String compositeName, boolean isSingleApp)
	{
		int startIndex = compositeName.indexOf("[");

		if(isSingleApp)
		{
			this.composite = compositeName.substring(0, startIndex).trim();
		}
		else
		{
			this.composite = compositeName;
		}

		int endIndex = compositeName.indexOf("]");
		_compositeRevision = compositeName.substring(startIndex+1, endIndex).trim();
	}

    public String getPartition() {
        return partition;
    }

    public void setPartition(String value) {
        this.partition = value;
    }

	public String getJobStatus()
    {
        return this.jobStatus;
    }

	public void setJobStatus(String status)
    {
		this.jobStatus = status;
    }

	   public String getDisplayJobStatus()
	    {
	        return this.displayJobStatus;
	    }

	    public void setDisplayJobStatus(String status)
	    {
	        this.displayJobStatus = status;
	    }

	public String getExecutionId()
	{
	    return executionId;
	}

	public void setExecutionId(String val)
	{

	    executionId = val;
	}

    public String getJobName()
    {
        return this.jobName;
    }

    public void setJobName(String jobName)
    {
        this.jobName = jobName;
    }

    public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String val) {

		this.name = val;
	}

	public int getFaultCount()
	{
	    return faultCount;
	}

	public void setFaultCount(int value)
	{
	    this.faultCount = value;
	}

    /**
     * Codes 0 to 6 map to names in switch order, and every other code, including negatives,
     * returns Faulted, the same as code 3.
     */
    public static String getState(int i)
    {
        switch (i)
        {
        case 0: return Instance.INSTANCE_STATE_RUNNING;
        case 1: return Instance.INSTANCE_STATE_RECOVERY_REQUIRED;
        case 2: return Instance.INSTANCE_STATE_COMPLETED;
        case 3: return Instance.INSTANCE_STATE_FAULTED;
        case 4: return Instance.INSTANCE_STATE_TERMINATED;
        case 5: return Instance.INSTANCE_STATE_SUSPENDED;
    	case 6: return Instance.INSTANCE_STATE_STALE ;
        default : return Instance.INSTANCE_STATE_FAULTED;
        }
    }
}
