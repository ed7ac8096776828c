package oracle.sysman.emSDK.job.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;

/**
 * Job and Job Execution (or Step) Status.
 * 
 * Includes status buckets for convenience in search filters. 
 */
/* public - exposed via API */
public enum Status implements NLSedString
{
  /**
   * Scheduled
   */
  SCHEDULED(1,"STATUS_SCHEDULED"), 
  
  /**
   * Executing
   */
  EXECUTING(2,"STATUS_EXECUTING"),
  
  /**
   * Aborted
   */
  ABORTED(3,"STATUS_ABORTED"),
  
  /**
   * Failed
   */
  FAILED(4,"STATUS_FAILED"),
  
  /**
   * Completed
   */
  COMPLETED(5,"STATUS_COMPLETED"), 
  
  /**
   * Completed with Errors
   */
  COMPLETED_WITH_ERRORS(5,71,"STATUS_COMPLETED_WITH_ERRORS"),
  
  /**
   * Suspended by user
   */
  SUSPENDED_USER(6,"STATUS_SUSPENDED_USER"), 
  
  /**
   * Suspended due to Agent down
   */
  SUSPENDED_AGENT_DOWN(7,"STATUS_SUSPENDED_AGENT_DOWN"), 
  
  /**
   * Stopped
   */
  STOPPED(8,"STATUS_STOPPED"),

  /**
   * Stopped by RTL
   */
  STOPPED_BY_RTL(8,62,"STATUS_STOPPED_BY_RTL"),
    
  /**
   *  Stopped by Upgrade
   */
  STOPPED_BY_UPGRADE(8,63,"STATUS_STOPPED_BY_UPGRADE"),
  
  /**
   * Suspended because lock was held
   */
  SUSPENDED_LOCK(9,"STATUS_SUSPENDED_LOCK"),
  
  /**
   * Suspended because event
   */
  SUSPENDED_EVENT(10,"STATUS_SUSPENDED_EVENT"),
  
  /**
   * Suspended because blackout
   */
  SUSPENDED_BLACKOUT(11,"STATUS_SUSPENDED_BLACKOUT"),
  
  /**
   * Stop pending
   */
  STOP_PENDING(12,"STATUS_STOP_PENDING"),
  
  /**
   * Suspend pending
   */
  SUSPEND_PENDING(13,"STATUS_SUSPEND_PENDING"),
  
  /** 
   * Inactive
   */
  INACTIVE(14,"STATUS_INACTIVE"),
  
  /**
   * Queued for restart
   */
  QUEUED(15,"STATUS_QUEUED"),

  /**
   * Waiting (on a multiple events step)
   */
  WAITING(17,"STATUS_WAITING"),
  
  /**
   * Skipped
   */
  SKIPPED(18,"STATUS_SKIPPED"),
  
  /**
   * Skipped because the system suspend condition that initiated a restart mark persisted
   * (only applies to Blackout)
   */
  SKIPPED_USER_SUSPEND(18,81,"STATUS_SKIPPED","SKIPPED_USER_SUSPEND"),

  /**
   * Skipped because the manager suspend condition that initiated a restart mark persisted
   * (only applies to Blackout)
   */
  SKIPPED_SYSTEM_SUSPEND(18,82,"STATUS_SKIPPED","SKIPPED_SYSTEM_SUSPEND"),

  /**
   * Skipped becasuse plan is ready to run (only applies to Event Plans)
   */
  SKIPPED_RUNNING(18,83,"STATUS_SKIPPED", "SKIPPED_RUNNING"),
  
/** 
  * Skipped because marked for stop and no next scheduled execution
   */
  SKIPPED_STOP_PND_NO_SCH_NEXT(18,60,"STATUS_SKIPPED", "SKIPPED_STOP_PND_NO_SCH_NEXT"),
/**
  * Skipped because ma,rked for stop with with scheduled next exectution
   */
  SKIPPED_STOP_PND_SCH_NEXT(18,61,"STATUS_SKIPPED", "SKIPPED_STOP_PND_SCH_NEXT"),
/** 
  * Skipped because target expired (only applies to Event Plans)
   */
  SKIPPED_EXPIRY(18,84,"STATUS_SKIPPED", "SKIPPED_EXPIRY"),
/**
  * Skipped beyond normal manager suspend condition
   */
  SKIPPED_USER(18,85,"STATUS_SKIPPED", "SKIPPED_USER"),
/**
  * Skipped beyond normal system suspend condition
   */
  SKIPPED_SYSTEM(18,86,"STATUS_SKIPPED", "SKIPPED_SYSTEM"),
/**
  * Skipped on unmigrated event plan
   */
  SKIPPED_UNMIGRATED(18,87,"STATUS_SKIPPED", "SKIPPED_UNMIGRATED"),
/**
  * Skipped when a plan is reassigned to another user
   */
  SKIPPED_REASSIGNED(18,89,"STATUS_SKIPPED", "SKIPPED_REASSIGNED"),

  
  /**
   * Delete pending
   */
  DELETE_PENDING(19,"STATUS_DELETE_PENDING"),
  
  /**
   * Reassigned
   */
  REASSIGNED(20,"STATUS_REASSIGNED"),
  
  /**
   * Missing Credentials for one or more target-named credentials 
   */
  MISSING_CREDS(21, "STATUS_MISSING_CREDS"),
  
  /**
   * Action Required because of a sub-step in Action Required (runtime)
   */
  ACTION_REQUIRED(22, "STATUS_ACTION_REQUIRED"),
  
  /**
   * RTL Exceeded
   */
  RTL_EXCEEDED(23, "STATUS_RTL_EXCEEDED"),
  
  /**
   * Stop Processing
   */
  STOP_PROCESSING(24, "STATUS_STOP_PENDING","STOP_PROCESSING"),
  
  /**
   * Non Stoppable
   */
  NON_STOPPABLE(25, "STATUS_STOP_PENDING","NON_STOPPABLE"),
  
  /**
   * Broken Target during Tree Expansion
   */
  BROKEN_TARGET(26, "STATUS_BROKEN_TARGET"),
  
  /**
   * Ignored (run-time)
   */
  IGNORED(27, "STATUS_IGNORED"),
  
  /**
   * Broken Credential Association (run-time)
   */
  BROKEN_CA(28, "STATUS_BROKEN_CA"),
  
  /**
   * Element failed and has been retried
   */
  FAILURE_RETRIED(16,"STATUS_RETRIED_FAILURE","FAILURE_RETRIED"),
  
  /**
   * Status Bucket: Scheduled
   * <br/>
   * <em>This bucket status category<em> is <code>negative</code> to avoid 
   * clashes with internally decreed job and job execution statuses.
   */
  BUCKET_SCHEDULED(-1, "STATUS_BUCKET_SCHEDULED"),
  
  /**
   * Status Bucket: Executing
   * <br/>
   * <em>This bucket status category<em> is <code>negative</code> to avoid 
   * clashes with internally decreed job and job execution statuses.
   * @see #BROKEN_TARGET
   * @see #BROKEN_CA
   * @see #IGNORED
   * @see #STOPPED
   * @see #STOP_PROCESSING
   * @see #NON_STOPPABLE
   * @see #SKIPPED_STOP_PND_NO_SCH_NEXT
   * @see #SKIPPED_STOP_PND_SCH_NEXT
   * @see #SKIPPED_EXPIRY
   * @see #SKIPPED_REASSIGNED
   */
  BUCKET_RUNNING(-2, "STATUS_BUCKET_RUNNING"),
  
  /**
   * Status Bucket: Action Required
   * <br/>
   * <em>This bucket status category<em> is <code>negative</code> to avoid 
   * clashes with internally decreed job and job execution statuses.
   * @see #MISSING_CREDS
   * @see #ACTION_REQUIRED
   */
  BUCKET_ACTION_REQUIRED(-22, "STATUS_BUCKET_ACTION_REQUIRED"),

  /**
   * Status Bucket: suspended
   * <br/>
   * <em>This bucket status category<em> is <code>negative</code> to avoid 
   * clashes with internally decreed job and job execution statuses.
   * @see #SUSPENDED_AGENT_DOWN
   * @see #SUSPENDED_BLACKOUT
   * @see #SUSPENDED_EVENT
   * @see #SUSPENDED_LOCK
   * @see #SUSPENDED_USER
   * @see #SUSPEND_PENDING
   * @see #QUEUED   
   */
  BUCKET_SUSPENDED(-6, "STATUS_BUCKET_SUSPENDED"),

  /**
   * Status Bucket: OK
   * <br/>
   * <em>This bucket status category<em> is <code>negative</code> to avoid 
   * clashes with internally decreed job and job execution statuses.
   * @see #COMPLETED
   */
  BUCKET_OK(-5, "STATUS_BUCKET_OK"),

  /**
   * Status Bucket: Problem
   * <br/>
   * <em>This bucket status category<em> is <code>negative</code> to avoid 
   * clashes with internally decreed job and job execution statuses.
   * @see #ABORTED
   * @see #COMPLETED_WITH_ERRORS
   * @see #FAILED
   * @see #RTL_EXCEEDED
   */
  BUCKET_PROBLEM(-4, "STATUS_BUCKET_PROBLEM"),
  
  /**
   * Status Bucket: RTL exceeded or stopped by runtime limit
   * <br/>
   * <em>This bucket status category<em> is <code>negative</code> to avoid 
   * clashes with internally decreed job and job execution statuses.
   * @see #STOPPED
   * @see #STOPPED_BY_RTL   
   * @see #RTL_EXCEEDED
   */
  BUCKET_RTL_EXCEEDED(-23, "STATUS_BUCKET_RTL_EXCEEDED"),
  
  /**
   * Status Bucket: Skipped!
   * <br/>
   * <em>This bucket status category<em> is <code>negative</code> to avoid 
   * clashes with internally decreed job and job execution statuses.
   * @see #SKIPPED
   * @see #SKIPPED_USER_SUSPEND
   * @see #SKIPPED_SYSTEM_SUSPEND
   * @see #SKIPPED_RUNNING
   * @see #SKIPPED_EXPIRY
   * @see #SKIPPED_UNMIGRATED 
   */
  BUCKET_SKIPPED(-18, "STATUS_BUCKET_SKIPPED"),
  
  /**
   * Bucket Filter <b>ACTIVE</b>
   * <br/>
   * <em>This Bucket filter category<em> is <code>negative</code> to avoid 
   * clashes with internally decreed job and job execution statuses.
   * @see #BUCKET_RUNNING
   * @see #BUCKET_SCHEDULED
   * @see #BUCKET_ACTION_REQUIRED
   */  
  BUCKET_FILTER_ACTIVE(-990, "STATUS_BUCKET_FILTER_ACTIVE","BUCKET_ACTIVE"),

  /**
   * Bucket Filter <b>ALL</b>
   * <br/>
   * <em>This Bucket filter category<em> is <code>negative</code> to avoid 
   * clashes with internally decreed job and job execution statuses.
   * @see #BUCKET_ACTION_REQUIRED
   * @see #BUCKET_SUSPENDED
   * @see #BUCKET_PROBLEM
   * @see #BUCKET_RTL_EXCEEDED
   * @see #BUCKET_RUNNING
   * @see #BUCKET_SCHEDULED
   * @see #BUCKET_SKIPPED
   * @see #BUCKET_OK
   */
  BUCKET_FILTER_ALL(-999, "STATUS_BUCKET_FILTER_ALL","BUCKET_ALL");

  /* (internal code) -> Status */
  private static final Map<Integer, Status> s_statusMap =
      new HashMap<Integer, Status>();

  /* status name -> status enum */
  private static final Map<String, Status> s_nameMap =
      new TreeMap<String, Status>(); // keep sorted
  
  /** 
   * The message id prefix of every status
   */
  private static final String STATUS_ = "STATUS_";
  
  /**
   * Code constant used in fetching
   */
  private final int m_code;
  
  /**
   * Code constant used in fetching and status decoration
   */
  private final int m_detail;
  
  /**
   * NLS Messaging ID
   */
  private final String m_msgid;
 
  /**
   * Human readable name for the status
   */
  private final String m_name;
  
  /**
   * @param code external (query) status code
   * @param msgid status message id
   */
  private Status(int code, String msgid)
  {
    // The name comes from the message id with its STATUS_ prefix removed, for example
    // STATUS_FAILED gives FAILED; a message id without that prefix fails while the class loads.
    this(code, 0, msgid, getStatusName(msgid));
  }

  /**
   * @param code external (query) status code
   * @param detail external (query) status detail code
   * @param msgid status message id 
   */
  private Status(int code, int detail, String msgid)
  {
    this(code, detail, msgid, getStatusName(msgid));
  }
  
  /**
   * @param code external (query) status code
   * @param msgid status message id
   * @param name internal status name
   */
  private Status(int code, String msgid, String name)
  {
    // An explicit name is needed where several constants share a message id, for example the
    // SKIPPED variants under STATUS_SKIPPED; names must stay unique or the name map loses entries.
    this(code, 0, msgid, name);
  }
  
  /**
   * @param code external (query) status code
   * @param detail external (query) status detail code
   * @param msgid status message id 
   * @param name internal status name
   */
  private Status(int code, int detail, String msgid, String name)
  {
    m_code = code;
    m_detail = detail;
    m_msgid = msgid;
    m_name = name;
  }
  
  /**
   * Get the external status code
   * @return the external status code
   */
  public int getCode()
  {
    return m_code;
  }
  
  /**
   * Get the external status detail code (usually zero)
   * @return the external status detail code
   */
  public int getDetail()
  {
    return m_detail;
  }  
  
  /**
   * Tests if this job or job execution step has status detail
   * @return true if there is status detail (not zero)
   */
  public boolean hasStatusDetail()
  {
    return (0 != m_detail);
  }
  
  /**
   * Check our category -- only applies to internal bucket status
   * @return true if this is a <b>bucketized</b> status
   */
  public boolean isStatusBucket()
  {
    // Depends on the bucket names starting with BUCKET, which includes the two filter constants
    // whose names are BUCKET_ACTIVE and BUCKET_ALL.
    return (m_name.startsWith("BUCKET"));
  }
    
  /**
   * Human readable name for the status
   * @return the human readable name
   */
  public String getName()
  {
    return m_name;
  }
  
  /**
   * (Deprecated)
   * @return String id
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getMessageID()
  {
    return m_msgid;
  }          
  
  /*
   * (@inheritdoc}
   */
  public String getID()
  {
    return m_msgid;
  }
  
  /*
   * {@inheritDoc}
   */
  public String getDefaultString()
  {
    // Returns the internal name instead of localized text.
    return m_name;
  }
  
  /*
   * {@inheritDoc}
   */
  public String getString(Locale locale)
  {
    ResourceBundle bundle = ProxyUtil.getBundle(
        JobSDKMsg.class.getName(), locale);
    return bundle.getString(m_msgid);
  }

  /*
   * {@inheritDoc}
   */
  public String getString()
  {
    return getString(Locale.getDefault());
  }  
 
  /**
   * Maps a status code and detail code to a status
   * @param statusCode the status code
   * @param statusDetail the status detail code
   * @return the status, or null if none found for <tt>(code,detail)</tt>
   */
  static public Status get(int statusCode, int statusDetail)
  {
    // The code and detail must both match; for example (18, 81) finds SKIPPED_USER_SUSPEND, while
    // (18, 0) finds plain SKIPPED.
    return s_statusMap.get(getInternalCode(statusCode, statusDetail));
  }
  
  /**
   * Maps status codes to statuses (no status detail)
   * @param statusCode external status Code
   * @return the status, or null if none found
   * @see #get(int, int)
   */
  static public Status get(int statusCode)
  {
    // A code with only detailed variants, or a detail-only lookup, returns the base status of
    // detail zero, or null if there is none.
    return get(statusCode, 0); // ignore status_detail (no status_family behavior here)
  }

  /**
   * Maps status names to status enums
   * @param name a name of the status
   * @return the status enum or @null if the status name does not apply to any job status
   */  
  static public Status get(String name)
  {
    // Lookup is by upper-cased name, so the stored names must be upper case; a null name throws
    // NullPointerException.
    String upname = name.toUpperCase(Locale.ROOT);
    return s_nameMap.get(upname);
  }
  
  /**
   * Gets an array of named statuses, sorted by name
   * @see Status
   * @return all the known named statuses
   */
  static public Status[] getNamedStatuses() 
  {
    // Results come in name order because the map is a TreeMap.
    Status[] a = new Status[s_nameMap.size()];
    return s_nameMap.values().toArray(a);
  }

  /**
   * Set of statuses for JobDao.notifyState
   * 
   * @return set of statuses that apply to job execution state
   */
  static public EnumSet<Status> getAllNotificationStates()
  {
    // A new set is built on each call, so callers may change it without affecting others.
    EnumSet<Status> status = EnumSet.of(BUCKET_SCHEDULED, 
                                        BUCKET_RUNNING,
                                        BUCKET_SUSPENDED,
                                        BUCKET_OK, 
                                        BUCKET_PROBLEM,
                                        BUCKET_ACTION_REQUIRED);
    return status;
  }
  
  /**
   * @return set of terminal statuses
   */
  static public EnumSet<Status> getAllTerminalStates()
  {
    EnumSet<Status> terminalStates = EnumSet.of(COMPLETED, 
                                                ABORTED, 
                                                FAILED,
                                                STOPPED, 
                                                SKIPPED);
    return terminalStates;
  }

  /**
   * Is this is a terminalStatus?
   * @return true if this is one of the terminalStates
   * @see #getAllTerminalStates()
   */
  public boolean isTerminalStatus()
  {
    // Builds a new set on every call; only the five base statuses count, so detailed variants such
    // as STOPPED_BY_RTL or SKIPPED_USER are not terminal.
    return getAllTerminalStates().contains(this);
  }

  /**
   * @return set of all the suspended statuses
   */
  static public EnumSet<Status> getAllSuspendedStates(){
    EnumSet<Status> suspendedStates = EnumSet.of(SUSPENDED_AGENT_DOWN, 
                                                 SUSPENDED_BLACKOUT,
                                                 SUSPENDED_EVENT,
                                                 SUSPENDED_LOCK,
                                                 SUSPENDED_USER,
                                                 SUSPEND_PENDING);
    return suspendedStates;
  }
  
  /*
   * @return the internal status code for status families
   */
  private int getInternalCode()
  {
    return getInternalCode(m_code, m_detail);
  }
  
  /*
   * Makes the message id's status name
   */
  private static String getStatusName(String msgid)
  {
    if (!msgid.startsWith(STATUS_))
    {
      throw new IllegalArgumentException("Message ID " + msgid + " must start with " + STATUS_);
    }
    return msgid.substring(STATUS_.length());
  }
  
  /*
   * Combines status code and detail to get the internal code used when detail is decorated into the status code
   */
  private static int getInternalCode(int code, int detail)
  {
    // The code occupies the upper 16 bits and the detail the lower bits, for example (18, 81)
    // gives 18*65536+81 = 1179729. A detail of 65536 or more, or a negative detail, would overlap
    // the code bits. Negative bucket codes still give distinct keys.
    return ((code<<16) | detail);
  }
  
  /*
   * Store the status codes
   */
  static {
    // Runs after all constants exist, because enum constants are created before the static
    // initializer. A clash on the combined code or on the name makes the later constant replace
    // the earlier one, for example a second constant with code 5 and detail 0 would hide
    // COMPLETED.
    for (Status s : EnumSet.allOf(Status.class)) {
      s_statusMap.put(s.getInternalCode(), s); // decorate with status detail
      s_nameMap.put(s.m_name, s);
    }
  }
}
