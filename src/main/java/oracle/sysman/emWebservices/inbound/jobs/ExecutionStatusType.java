/*
 * Enumerates the job execution and job run statuses exposed over the web service, each with the
 * integer code it shares with the internal Status model. Conversion goes by that code in both
 * directions: an internal Status is found via Status.get, and an external constant via a code map
 * built once when the enum class initializes. Overloads convert single values, lists, and sets
 * wrapped in NotifyOptions, and get parses a constant from its name.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.LangUtil;

@XmlType(name = "ExecutionStatusType", namespace = "oracle.sysman.emWebservices.inbound.jobs")
@XmlEnum
public enum ExecutionStatusType {
	// The codes are passed to and looked up from
	// oracle.sysman.emSDK.job.model.Status
	//
	@XmlEnumValue("SCHEDULED")
	SCHEDULED(1),
	@XmlEnumValue("RUNNING")
	RUNNING(2),
	@XmlEnumValue("ABORTED")
	ABORTED(3),
	@XmlEnumValue("FAILED")
	FAILED(4),
	@XmlEnumValue("COMPLETED")
	COMPLETED(5),
	@XmlEnumValue("SUSPENDED_USER")
	SUSPENDED_USER(6),
	@XmlEnumValue("SUSPENDED_AGENT_DOWN")
	SUSPENDED_AGENT_DOWN(7),
	@XmlEnumValue("STOPPED")
	STOPPED(8),
	@XmlEnumValue("SUSPENDED_LOCK")
	SUSPENDED_LOCK(9),
	@XmlEnumValue("SUSPENDED_EVENT")
	SUSPENDED_EVENT(10),
	@XmlEnumValue("SUSPENDED_BLACKOUT")
	SUSPENDED_BLACKOUT(11),
	@XmlEnumValue("STOP_PENDING")
	STOP_PENDING(12),
	@XmlEnumValue("SUSPEND_PENDING")
	SUSPEND_PENDING(13),
	@XmlEnumValue("INACTIVE")
	INACTIVE(14),
	@XmlEnumValue("QUEUED")
	QUEUED(15),
	/**
	 * Codes skip 16, so mapToExternal returns null for an internal status carrying code 16.
	 */
	@XmlEnumValue("WAITING")
	WAITING(17),
	@XmlEnumValue("SKIPPED")
	SKIPPED(18),
	@XmlEnumValue("DELETE_PENDING")
	DELETE_PENDING(19),
	@XmlEnumValue("REASSIGNED")
	REASSIGNED(20),
	@XmlEnumValue("MISSING_CREDENTIALS")
	MISSING_CREDENTIALS(21),
	@XmlEnumValue("ACTION_REQUIRED")
	ACTION_REQUIRED(22),
	@XmlEnumValue("RTL_EXCEEDED")
	RTL_EXCEEDED(23),
	@XmlEnumValue("STOP_PROCESSING")
	STOP_PROCESSING(24),
	@XmlEnumValue("NON_STOPPABLE")
	NON_STOPPABLE(25),
	@XmlEnumValue("BROKEN_TARGET")
	BROKEN_TARGET(26),
	@XmlEnumValue("IGNORED")
	IGNORED(27),
	@XmlEnumValue("BROKEN_CORRECTIVE_ACTION")
	BROKEN_CORRECTIVE_ACTION(28),
	
	//The job run statuses use negative codes
	@XmlEnumValue("JOB_RUN_SCHEDULED")
	JOB_RUN_SCHEDULED(-1),
	@XmlEnumValue("JOB_RUN_RUNNING")
	JOB_RUN_RUNNING(-2),
	@XmlEnumValue("JOB_RUN_ACTION_REQUIRED")
	JOB_RUN_ACTION_REQUIRED(-22),
	@XmlEnumValue("JOB_RUN_SUSPENDED")
	JOB_RUN_SUSPENDED(-6),
	@XmlEnumValue("JOB_RUN_SUCCEEDED")
	JOB_RUN_SUCCEEDED(-5),
	@XmlEnumValue("JOB_RUN_PROBLEMS")
	JOB_RUN_PROBLEMS(-4),
	@XmlEnumValue("JOB_RUN_RTL_EXCEEDED")
	JOB_RUN_RTL_EXCEEDED(-23),
	@XmlEnumValue("JOB_RUN_ACTIVE")
	JOB_RUN_ACTIVE(-990),
	@XmlEnumValue("JOB_RUN_ALL_STATUS")
	JOB_RUN_ALL_STATUS(-999);

	private final int m_code;
	
	/**
	 * The static block below builds this map after all constants exist. Every code is distinct, so
	 * each constant has its own entry and none overwrites another; after that the map is only
	 * read.
	 */
	private static final Map<Integer, ExecutionStatusType> codeLookup = new HashMap<Integer, ExecutionStatusType>();

	static {
        for (ExecutionStatusType e : EnumSet.allOf(ExecutionStatusType.class)) {
            codeLookup.put(e.getCode(), e);
        }
    }
	
	private ExecutionStatusType(int code)
	{
		this.m_code = code;
	}
	
	private int getCode()
	{
		return this.m_code;
	}
	
	/**
	 * Passes the code to Status.get, so the result depends on the internal model knowing this
	 * code.
	 */
	public Status mapToInternal() throws JobServiceFault
	{
		return Status.get(getCode());
	}
	
	/**
	 * A null list gives an empty list. Order and duplicates are kept, and a null element throws
	 * NullPointerException.
	 */
	public static List<Status> mapToInternal(List<ExecutionStatusType> extStatuses) throws JobServiceFault
	{
		List<Status> intStatuses = new ArrayList<Status>();

		if (null != extStatuses)
		{
			for( ExecutionStatusType extStatus : extStatuses )
			{
				intStatuses.add(extStatus.mapToInternal());
			}
		}
		return intStatuses;
	}
	
	/**
	 * Always returns a new NotifyOptions, and a null or empty set gives it an empty state set.
	 * Collecting into an EnumSet drops repeated statuses and orders them by Status declaration
	 * order.
	 */
	public static NotifyOptions mapToInternal(Set<ExecutionStatusType> extStatuses) throws JobServiceFault
	{
		Set<Status> intStatuses = EnumSet.noneOf(Status.class);

		if( !LangUtil.isEmpty(extStatuses) )
		{
			for( ExecutionStatusType extStatus : extStatuses )
			{
				intStatuses.add(extStatus.mapToInternal());
			}
		}
		NotifyOptions options = new NotifyOptions();
		options.setStates(intStatuses);
		return options;
	}
	
	/**
	 * Looks the internal code up in codeLookup and returns null when no constant has it. A null
	 * argument throws NullPointerException.
	 */
	public static ExecutionStatusType mapToExternal(Status intExecStatusType) throws JobServiceFault
	{
		return codeLookup.get(intExecStatusType.getCode());
	}

	/**
	 * A null options, or a null or empty state set, gives an empty set. Results come back in this
	 * enum's declaration order.
	 */
	public static Set<ExecutionStatusType> mapToExternal(NotifyOptions options) throws JobServiceFault {
		Set<ExecutionStatusType> extStatuses = EnumSet.noneOf(ExecutionStatusType.class);
		Set<Status> intStates = null == options ? null : options.getStates();
		if( !LangUtil.isEmpty(intStates) )
		{
			for( Status intStatus : intStates )
			{
				extStatuses.add(ExecutionStatusType.mapToExternal(intStatus));
			}
		}
		return extStatuses;
	}
	
	/**
	 * Matching ignores case: "running" becomes RUNNING, uppercased under Locale.ROOT so the
	 * default locale cannot alter letters. An unknown name gives null, but a null argument throws
	 * NullPointerException because only IllegalArgumentException is caught.
	 */
	public static ExecutionStatusType get(String executionStatusType)
	{
		try
		{
			return ExecutionStatusType.valueOf(executionStatusType.toUpperCase(Locale.ROOT));
		}
		catch (IllegalArgumentException iae)
		{
			return null;
		}
	}

}
