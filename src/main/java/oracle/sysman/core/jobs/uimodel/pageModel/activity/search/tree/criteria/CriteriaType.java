package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

import java.util.EnumSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobNameNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobOwnerNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobRunNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobStartTimeNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobStatusNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobTypeNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.TargetNameNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.TargetTypeNodeFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobConstants;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * <p>
 * <b>Title:</b> CriteriaType
 * </p>
 * 
 * <p>
 * <b>Description:</b> This ENUM represents all the possible search criteria that can be defined by user for job search
 * </p>
 * 
 * 
 */
public enum CriteriaType
{
	/**
	 * Job Name
	 */
	JOB_NAME("JOBS_TABLE_FILTER_NAME", "JOB_NAME", JobNameNodeFactory.class, true, true),
	/**
	 * Job Owner
	 */
	JOB_OWNER("JOBS_TABLE_FILTER_OWNER", "JOB_OWNER", JobOwnerNodeFactory.class, true, true),
	/**
	 * Job Status
	 */
	JOB_STATUS("JOBS_TABLE_FILTER_STATUS", "STATUS", JobStatusNodeFactory.class, true, true),
	/**
	 * Job Start Time
	 */
	JOB_START_TIME("JOBS_TABLE_FILTER_TIMEFRAME", "START_TIME", JobStartTimeNodeFactory.class, true),
	/**
	 * Job End Time
	 */
	JOB_END_TIME("", "END_TIME"),
	/**
	 * Job Type
	 */
	JOB_TYPE("RULE_TABLE_JOB_TYPE", "JOB_TYPE", JobTypeNodeFactory.class, true, true),
	/*
	 * -+-Run All Jobs
	 *  |-All Latest Runs
	 *  |-All Scheduled Runs
	 */
	/**
	 * Job Run
	 */
	JOB_RUN("FILTER_JOB_RUN", "JOB_RUN", JobRunNodeFactory.class, true),	
	/**
	 * The trailing int becomes the internal code; getStaticChildren passes it through as a String,
	 * for example 2 becomes "2".
	 */
	JOB_RUN_EARLIEST("FILTER_JOB_RUN_EARLIEST", "JOB_RUN", 0),
	JOB_RUN_LATEST("FILTER_JOB_RUN_LATEST", "JOB_RUN", 1),
	JOB_RUN_SCHEDULED("FILTER_JOB_RUN_SCHEDULED", "JOB_RUN", 2), 
	/**
	 * Job Target Count
	 */
	TARGET_COUNT("JOBS_TABLE_HEADER_TARGET", "TARGETS_COUNT"),
	/**
	 * Target Type
	 */
	TARGET_TYPE("JOBS_TABLE_FILTER_TARGET_TYPE", "TARGET_TYPE", TargetTypeNodeFactory.class, true, true),
	/**
	 * Target Name
	 */
	TARGET_NAME("JOBS_TABLE_FILTER_TARGET_NAME", "TARGET_NAME", TargetNameNodeFactory.class, true, true),
	/*
	 * -STATUS_SUCCESS
	 */
	/**
	 * All Successful Jobs
	 */
	STATUS_SUCCESS("STATUS_BUCKET_OK", "STATUS", -5, "green", StackedCigar.IMAGE_GREEN, StackedCigar.IMAGE_GREEN_BORDER, false, true),
	/*
	 * -STATUS_ACTIVE
	 * 	 |-STATUS_ACTIVE_SCHEDULED
	 *   |-STATUS_ACTIVE_RUNNING
	 *   |-STATUS_ACTIVE_ACTION_REQUIRED
	 *   |-STATUS_ACTIVE_SUSPENDED
	 */
	/**
	 * All Active Jobs
	 */
	STATUS_ACTIVE(
		"STATUS_BUCKET_FILTER_ACTIVE",
		"STATUS",
		-990,
		"yellow",
		StackedCigar.IMAGE_YELLOW,
		StackedCigar.IMAGE_YELLOW_BORDER, 
		false,
		true),
	/**
	 * Jobs in Scheduled State
	 */
	STATUS_ACTIVE_SCHEDULED(
		"STATUS_BUCKET_SCHEDULED",
		"STATUS",
		-1,
		"yellow",
		StackedCigar.IMAGE_YELLOW,
		StackedCigar.IMAGE_YELLOW_BORDER, 
		false,
		true),
	/**
	 * Running Jobs
	 */
	STATUS_ACTIVE_RUNNING(
		"STATUS_BUCKET_RUNNING",
		"STATUS",
		-2,
		"yellow",
		StackedCigar.IMAGE_YELLOW,
		StackedCigar.IMAGE_YELLOW_BORDER, 
		false,
		true),
	/**
	 * Jobs requiring user intervention
	 */
	STATUS_ACTIVE_ACTION_REQUIRED(
		"STATUS_BUCKET_ACTION_REQUIRED",
		"STATUS",
		-22,
		"yellow",
		StackedCigar.IMAGE_YELLOW,
		StackedCigar.IMAGE_YELLOW_BORDER, 
		false,
		true),
	/**
	 * Currently Suspended Jobs
	 */
	STATUS_ACTIVE_SUSPENDED(
		"STATUS_BUCKET_SUSPENDED",
		"STATUS",
		-6,
		"yellow",
		StackedCigar.IMAGE_YELLOW,
		StackedCigar.IMAGE_YELLOW_BORDER, 
		false,
		true),
	/*
	 * -STATUS_PROBLEM
	 * 	 |-STATUS_PROBLEM_ERROR
	 *   |-STATUS_PROBLEM_FAILED
	 *   |-STATUS_PROBLEM_STOPPED
	 *   |-STATUS_PROBLEM_SKIPPED
	 *   |-STATUS_PROBLEM_REASSIGNED
	 *   |-STATUS_PROBLEM_MISSING_CREDS
	 */
	/**
	 * Jobs which are problematic
	 */
	STATUS_PROBLEM(
		"STATUS_BUCKET_PROBLEM",
		"STATUS",

		4,
		"red",
		StackedCigar.IMAGE_RED,
		StackedCigar.IMAGE_RED_BORDER, 
		false,
		true),
	/**
	 * Past Jobs in Error State
	 */
	STATUS_PROBLEM_ERROR(
		"ERROR",
		"STATUS",
		3,
		"red",
		StackedCigar.IMAGE_RED,
		StackedCigar.IMAGE_RED_BORDER, 
		false,
		true),
	/**
	 * Past Jobs in Failed State
	 */
	STATUS_PROBLEM_FAILED(
		"STATUS_FAILED",
		"STATUS",
		-4,
		"red",
		StackedCigar.IMAGE_RED,
		StackedCigar.IMAGE_RED_BORDER, 
		false,
		true),
	/**
	 * Jobs stopped by user
	 */
	STATUS_PROBLEM_STOPPED(
		"STATUS_STOPPED",
		"STATUS",
		-8,
		"red",
		StackedCigar.IMAGE_RED,
		StackedCigar.IMAGE_RED_BORDER, 
		false,
		true),
	/**
	 * Jobs which are skipped before the execution could start
	 */
	STATUS_PROBLEM_SKIPPED(
		"STATUS_SKIPPED",
		"STATUS",
		-18,
		"red",
		StackedCigar.IMAGE_RED,
		StackedCigar.IMAGE_RED_BORDER, 
		false,
		true),
	/**
	 * Reassigned Jobs
	 */
	STATUS_PROBLEM_REASSIGNED(
		"STATUS_REASSIGNED",
		"STATUS",
		-20,
		"red",
		StackedCigar.IMAGE_RED,
		StackedCigar.IMAGE_RED_BORDER, 
		false,
		true),
	/**
	 * Missing Creds
	 */
	STATUS_PROBLEM_MISSING_CREDS(
		"STATUS_MISSING_CREDS",
		"STATUS",
		21,
		"red",
		StackedCigar.IMAGE_RED,
		StackedCigar.IMAGE_RED_BORDER, 
		false,
		true),
	/**
	 * Unknown
	 */
	STATUS_UNKNOWN(
		"STATUS_UNKNOWN",
		"STATUS",
		0,
		"black",
		StackedCigar.IMAGE_BLACK,
		StackedCigar.IMAGE_BORDER, 
		false,
		true),
	/**
	 * Jobs scheduled to run next month
	 */
	START_TIME_NEXT_MONTH("NEXT_MONTH", "START_TIME", JobConstants.JOB_TIMEFRAME_NEXT_MONTH), 
	/**
	 * Jobs scheduled to run in next three days
	 */
	START_TIME_NEXT_THREE_DAYS("NEXT_THREE_DAYS", "START_TIME", JobConstants.JOB_TIMEFRAME_NEXT_THREE_DAYS), 
	/**
	 * Jobs scheduled to run in next 24 hours
	 */
	START_TIME_NEXT_TWENTY_FOUR_HRS("NEXT_TWENTY_FOUR_HOURS", "START_TIME", JobConstants.JOB_TIMEFRAME_NEXT_DAY),
	/**
	 * Jobs which had run in last 24 hours
	 */
	START_TIME_LAST_TWENTY_FOUR_HRS("LAST_TWENTY_FOUR_HOURS", "START_TIME", JobConstants.JOB_TIMEFRAME_DAY),
	/**
	 * Jobs which had run in last three days
	 */
	START_TIME_LAST_THREE_DAYS("LAST_THREE_DAYS", "START_TIME", JobConstants.JOB_TIMEFRAME_THREE_DAYS),
	/**
	 * Jobs which had run in last month
	 */
	START_TIME_LAST_MONTH("LAST_ONE_MONTH", "START_TIME", JobConstants.JOB_TIMEFRAME_MONTH),
	/**
	 * User wants to launch custom new start time selection widget
	 */
	START_TIME_CUSTOM("CUSTOM_START_TIME", "START_TIME", "link", true),
	/**
	 * All Executed Target Jobs
	 */
	TARGET_TYPE_ALL_EXECUTED_TARGETS("ALL_EXECUTED_TARGETS", "TARGET_TYPE", 4), 
	/**
	 * All Submitted Targets
	 */
	TARGET_TYPE_ALL_SUBMITTED_TARGETS("ALL_SUBMITTED_TARGETS", ""), 
	/**
	 * All Target in Group
	 */
	TARGET_TYPE_ALL_TARGET_IN_GROUP("ALL_TARGET_IN_GROUP", ""), 
	/**
	 * All Targetless
	 */
	TARGET_TYPE_ALL_TARGETLESS("ALL_TARGETLESS", "TARGET_TYPE", 0), 
	/**
	 * All Targets
	 */
	TARGET_TYPE_ALL_TARGETS("ALL_TARGETS", "TARGET_TYPE", 3),
	/**
	 * The internal name here is lowercase, unlike every other constant.
	 */
	SCHEDULED_TIME("SCHEDULED_TIME", "scheduled_time");

	/**
	 * Enums are serialized by name, so this field has no effect on serialization.
	 */
	private static final long serialVersionUID = 0l;

	private String m_msgid = null;
	private String m_internalName = null;
	/**
	 * Only START_TIME_CUSTOM overrides this default, replacing it with "link".
	 */
	private String m_type = "criteria";
	private int m_internalCode;
	/**
	 * This is mutable state on a shared constant; it is filled in later by
	 * JobStatusChildren.getStatusChildren and is null until then.
	 */
	private EnumSet<CriteriaType> m_childCriteriaTypes = null;
	// Class to load search tree children for any non-function node criteria
	private Class m_criteriaFactory = null;
	// flag to denote whether criteria will get loaded as non-function node or as direct search criteria
	private boolean m_nonFunctional = false;
	// flag to denote whether criteria can allow more than one search criteria of same type or not
	private boolean m_multiValuedCriteria = false;
	// Fill color that should be used for the tasbar for this criteria
	private String m_taskbarFillColor = null;
	// Fill Image that should be used for the tasbar for this criteria
	private String m_taskbarFillImage = null;
	// border color that should be used for the tasbar for this criteria
	private String m_taskbarBorderColor = null;

	/**
	 * Constants made with this constructor keep internal code 0, no factory, and the functional,
	 * single-valued defaults.
	 */
	private CriteriaType(String msgid, String internalName)
	{
		m_msgid = msgid;
		m_internalName = internalName;
	}

	private CriteriaType(String msgid, String internalName, int internalCode)
	{
		this(msgid, internalName);
		m_internalCode = internalCode;
	}

	//all details for the taskbar are needed at once
	private CriteriaType(String msgid, String internalName, int internalCode, String fillColor, String fillImage, String borderColor,
			boolean isNonFunctional, boolean multiValuedCriteria)
	{
		this(msgid, internalName, internalCode);
		m_taskbarFillColor = fillColor;
		m_taskbarFillImage = fillImage;
		m_taskbarBorderColor = borderColor;
		m_nonFunctional = isNonFunctional;
		m_multiValuedCriteria = multiValuedCriteria;
	}

	/**
	 * This constructor does not chain to the two-argument one, so any field added there must also
	 * be set here.
	 */
	private CriteriaType(String msgid, String internalName, Class criteriaFactory, boolean isNonFunctional)
	{
		m_msgid = msgid;
		m_internalName = internalName;
		m_criteriaFactory = criteriaFactory;
		m_nonFunctional = isNonFunctional;
	}

	private CriteriaType(String msgid, String internalName, Class criteriaFactory, boolean isNonFunctional, boolean multiValuedCriteria)
	{
		this(msgid, internalName, criteriaFactory, isNonFunctional);
		m_multiValuedCriteria = multiValuedCriteria;
	}

	/**
	 * The type argument replaces the default "criteria".
	 */
	private CriteriaType(String msgid, String internalName, String type, boolean isNonFunctional)
	{
		this(msgid, internalName);
		m_type = type;
		m_nonFunctional = isNonFunctional;
	}

	/**
	 * Returns i18n string for this criteria type
	 * @param locale {@link Locale}
	 * @return {@link String}
	 */
	public String getString(Locale locale)
	{
		// An empty or null msgid, as on JOB_END_TIME, returns "" with no bundle lookup.
		String criteriaName = "";
		ResourceBundle bundle = null;

		if (m_msgid != null && m_msgid.length() > 0)
		{
			try
			{
				// This lookup uses the locale that was passed in, but both fallbacks below use the
				// client locale, so they can answer in a different language.
				bundle = ProxyUtil.getBundle(JobSDKMsg.class.getName(), locale);
				criteriaName = bundle.getString(m_msgid);
			}
			catch (MissingResourceException e)
			{
				try
				{
					bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());
					criteriaName = bundle.getString(m_msgid);
				}
				catch (MissingResourceException mre)
				{
					// A MissingResourceException thrown from this last lookup is not caught by the
					// sibling handlers below, so it reaches the caller.
					bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
					criteriaName = bundle.getString(m_msgid);
				}
				catch (Exception switchException)
				{
					// Any other failure in the first fallback returns the internal name, for
					// example "JOB_NAME".
					criteriaName = m_internalName; //default to the code name
				}
			}
			catch (Exception e)
			{
				criteriaName = m_internalName;//default to the code name
			}
		}

		return criteriaName;
	}

	/**
	 * Returns standard criteria types list that can be used for search criteria
	 * @return EnumSet<CriteriaType>
	 */
	public static EnumSet<CriteriaType> getStandardCriteriaTypes()
	{
		// This set includes every criterion that has a node factory.
		EnumSet<CriteriaType> criteriaTypes = EnumSet.of(JOB_NAME, JOB_OWNER, JOB_STATUS, JOB_START_TIME, JOB_TYPE, JOB_RUN, TARGET_TYPE,
				TARGET_NAME);
		return criteriaTypes;
	}

	/**
	 * Returns i18n string for this criteria type
	 * @return {@link String}
	 */
	public String getString()
	{
		// This overload depends on AdfUtil supplying the client locale.
		return getString(AdfUtil.getClientLocale());
	}

	public void setMsgid(String msgid)
	{
		m_msgid = msgid;
	}

	public String getMsgid()
	{
		return m_msgid;
	}

	public void setInternalName(String internalName)
	{
		m_internalName = internalName;
	}

	public String getInternalName()
	{
		return m_internalName;
	}

	public void setType(String type)
	{
		m_type = type;
	}

	public String getType()
	{
		return m_type;
	}

	public void setChildCriteriaTypes(EnumSet<CriteriaType> childCriteriaTypes)
	{
		// The set is stored as given, with no copy, so later changes by the caller show through.
		m_childCriteriaTypes = childCriteriaTypes;
	}

	public EnumSet<CriteriaType> getChildCriteriaTypes()
	{
		return m_childCriteriaTypes;
	}

	public Class getCriteriaFactory()
	{
		return m_criteriaFactory;
	}

	public int getInternalCode()
	{
		return m_internalCode;
	}

	public boolean isNonFunctional()
	{
		return m_nonFunctional;
	}

	public void setMultiValuedCriteria(boolean m_multiValuedCriteria)
	{
		this.m_multiValuedCriteria = m_multiValuedCriteria;
	}

	public boolean isMultiValuedCriteria()
	{
		return m_multiValuedCriteria;
	}

	public void setTaskbarFillColor(String m_taskbarFillColor)
	{
		this.m_taskbarFillColor = m_taskbarFillColor;
	}

	public String getTaskbarFillColor()
	{
		return m_taskbarFillColor;
	}

	public void setTaskbarFillImage(String m_taskbarFillImage)
	{
		this.m_taskbarFillImage = m_taskbarFillImage;
	}

	public String getTaskbarFillImage()
	{
		return m_taskbarFillImage;
	}

	public void setTaskbarBorderColor(String m_taskbarBorderColor)
	{
		this.m_taskbarBorderColor = m_taskbarBorderColor;
	}

	public String getTaskbarBorderColor()
	{
		return m_taskbarBorderColor;
	}
	
}
