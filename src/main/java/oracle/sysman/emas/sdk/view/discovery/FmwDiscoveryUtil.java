package oracle.sysman.emas.sdk.view.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class FmwDiscoveryUtil
{

	/**
	 * Must match the job_type literal embedded in the SQL queries below; changing one without the
	 * others makes existing jobs invisible.
	 */
	private final static String	WLD_REFRESH_JOB_TYPE			= "WebLogic Domain Refresh";

	private final static String	JOB_NAME_PREFIX					= "WLRefresh-";

	private final static String	WLD_REFRESH_JOB_DESCRIPTION		= "WebLogic domain refresh job";

	/**
	 * Limit applied in getWldRefreshJobNameToBeSet before a numeric suffix is appended.
	 */
	private static final int	WLD_REFRESH_JOB_NAME_MAX_LENGTH	= 60;

	/**
	 * Not applicable String.
	 */
	public static final String	NOT_APPLICABLE					= "N/A";

	/**
	 * Get current logged in EM User.
	 */
	private static final String	selectCurrentLoggedInUserSQL	= "{? = call GC$USER.GET_CURRENT_EM_USER ()}";

	/**
	 * Get WLDomain Refresh Job by Target details.
	 */
	private static final String	selectWldRefreshJobByTargetSQL	= "select distinct job_name, job_type, job_owner, job_id "
																		+ "from mgmt$job_execution_history where job_type = 'WebLogic Domain Refresh' "
																		+ "and target_name = ? and target_type = ? and job_name = ? and job_owner = ?";

	/**
	 * Despite its name, this statement deletes the property rows rather than updating them.
	 */
	private static final String	updateTargetProperty			= "delete from mgmt_target_properties where property_name = ? and target_guid in "
																		+ "(select target_guid from mgmt_targets where target_name = ? and target_type = ? )";

	/**
	 * Get WLDomain Refresh Job Name from target properties.
	 */
	private static final String	selectWldRefreshJobNamePropertySQL	= "select property_value from mgmt$target_properties where "
																		+ "target_name = ? and target_type = ? and property_name = ?";

	/**
	 * Get WLDomain Refresh Job schedule.
	 */
	private static final String	selectWldRefreshJobScheduled	= "select scheduled_time "
																		+ "from mgmt$job_execution_history where job_type = 'WebLogic Domain Refresh' "
																		+ "and status = 'Scheduled' and target_name = ? and target_type = ? and job_name = ? and job_owner = ?";

	/**
	 * Get if WLDomain Refresh Job is suspended.
	 */
	private static final String	selectJobSuspendedSQL			= "select job_name from mgmt$job_execution_history where job_type = 'WebLogic Domain Refresh' "
																		+ "and status like 'Suspended%' and job_id = ? and job_owner = ?";

	/**
	 * Get Domain's last load time.
	 */
	private static final String	selectWldRefreshJobLoaded		= "select load_timestamp from mgmt_targets where target_name = ? and target_type = ? ";

	/**
	 * Get time of last domain refresh, falling back to the domain's creation date.
	 */
	private static final String	selectWldRefreshDisplayTime		= "with table1 as (select target_name, target_type, timezone_region, creation_date   "
																		+ "from gc$target where target_name = ? and target_type = ?),  "
																		+ "table2 as (select target_name, target_type, property_name, to_timestamp(property_value, 'Mon DD, YYYY HH:MI:SS AM') as property_value   "
																		+ "from mgmt$target_properties where target_name = ? and target_type = ? and property_name = ?)  "
																		+ "select coalesce(b.property_value, a.creation_date) as refresh_time , a.timezone_region   from table1 a left join table2 b on "
																		+ "a.target_name = b.target_name and a.target_type = b.target_type ";

	/**
	 * Get time of last domain refresh for the Weblogic Domain(s) that are members of a farm.
	 */
	private static final String	selectWldRefreshDisplayTimeFromFarm	= "with table1 as (select target_name, target_type,timezone_region, creation_date   "
																		+ "from gc$target where target_name in (select member_target_name from mgmt$target_members where aggregate_target_name = ? "
																		+ " and aggregate_target_type = ? and member_target_type = ?) and target_type = ?),  "
																		+ "table2 as (select target_name, target_type, property_name, to_timestamp(property_value, 'Mon DD, YYYY HH:MI:SS AM') as property_value   "
																		+ "from mgmt$target_properties where target_name in (select member_target_name from mgmt$target_members where aggregate_target_name = ? "
																		+ " and aggregate_target_type = ? and member_target_type = ?) and target_type = ? and property_name = ?)  "
																		+ "select coalesce(b.property_value, a.creation_date) as refresh_time , a.timezone_region   from table1 a left join table2 b on "
																		+ "a.target_name = b.target_name and a.target_type = b.target_type ";

	/**
	 * Get Domain Name If target type is weblogic farm
	 */
	private static final String	selectDomainNameSQL				= "select member_target_name from mgmt$target_members where aggregate_target_name = ? and aggregate_target_type = ? and member_target_type = ? ";

	/**
	 * Check if JRF Applicable
	 * 
	 * @param pTargetName
	 *            - Target Name
	 * @param pTargetType
	 *            - Target Type
	 * @throws TargetException
	 */
	public static final boolean isJRFApplicable(String pTargetName, String pTargetType) throws TargetException
	{
		// Absent property or any text other than "true" (case-insensitive) yields false. A missing
		// target throws a NullPointerException here.
		boolean isJrfApplicable = false;
		TargetManager lTgtMngr = TargetManager.getInstance();
		TargetInstance lTrgt = lTgtMngr.getTargetInstance(pTargetName, pTargetType);
		String jrfApplicable = lTrgt.getProperty("isJRFApplicable");
		if (jrfApplicable != null)
		{
			isJrfApplicable = Boolean.valueOf(jrfApplicable);
		}
		return isJrfApplicable;
	}

	/**
	 * This will schedule the WLDomain Refresh Job for the domain of the input target. <br>
	 * If the job already exists, it is stopped, deleted and submitted again with a new schedule.
	 * 
	 * @param targetName
	 *            - Target Name. (Short Name)
	 * @param targetType
	 *            - Target Type
	 * @param connection
	 *            the repository connection.
	 * @return Job in context, or null if another user owns the job and the current user is not a super user.
	 * @throws SQLException
	 */
	@SuppressWarnings("boxing")
	public static final Job enableRefreshDomainJob(String targetName, String targetType, Connection connection) throws SQLException, TargetException,
	OperationException, CommException
	{
		String domainTargetName = getDomainTargetName(targetName, targetType, connection);
		String userName = EMExecutionContext.getExecutionContext().getEMUser();

		// Get Job Manager.
		JobManager jobManager = JobManager.instance();

		// Extract Job Name to be set.
		String jobNameToBeSet = getWldRefreshJobNameToBeSet(domainTargetName, "weblogic_domain", connection);

		// Job targets
		Target[] targets = new Target[1];
		targets[0] = new Target(domainTargetName, "weblogic_domain");

		// Prepare parameters
		Parameter[] params = new Parameter[0];

		// Prepare Schedule
		Timestamp ts = new Timestamp(System.currentTimeMillis() + 60 * 1000L);
		// The start time is one minute from now and is interpreted in the server JVM default time
		// zone, not the client's.
		TimeZone sysTz = TimeZone.getDefault();
		TimeZoneInfo tzInfo = new TimeZoneInfo(sysTz.getID());
		// Frequency code 3 with interval 0 and no end time is passed unchanged to Schedule; its
		// meaning is defined by the scheduler.
		Schedule schedule = new Schedule(3,// frequency Code
				0, // interval
				ts, // start time
				null, // end time
				tzInfo // time zone info
				);

		// Check if Refresh Job already exists.
		Job job = getWldRefreshJob(domainTargetName, "weblogic_domain", connection);
		// The domain instance is looked up after the existing job so that the owner and last-run
		// properties read below describe the same domain the job lookup used. It may be null, in
		// which case the applicability check and the property reads are skipped.
		TargetInstance domainTargetInstance = getDomainTargetInstance(domainTargetName, "weblogic_domain", connection);
		String jobOwnerProperty = null;
		String lastRefreshTime = null;
		if (domainTargetInstance != null)
		{
			// A domain without the VersionCategory property cannot have a refresh job; a localized
			// error is raised before any job is stopped, deleted or submitted.
			if (domainTargetInstance.getProperty("VersionCategory") == null)
			{
				ResourceBundle m_bundle = ResourceBundle.getBundle(FmwDiscoveryUtil.class.getName(), NLSUtil.getClientLocale());
				String msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_NOT_APPLICABLE_ERROR"), (Object[]) null);
				throw new UnsupportedOperationException(msg);
			}
			jobOwnerProperty = domainTargetInstance.getProperty("RefreshJobOwner");
			lastRefreshTime = domainTargetInstance.getProperty("RefreshJobLastRun");
			// When no refresh has been recorded, the repository load timestamp, formatted in the
			// client locale, is stored as the last-run value instead. That value is itself "N/A"
			// when the domain row or its timestamp is missing.
			if(lastRefreshTime==null||NOT_APPLICABLE.equals(lastRefreshTime))
			{
				lastRefreshTime = getDomainLastLoadTime(targetName, targetType, connection);
			}
		}
		// No job was found for the resolved owner. A stored RefreshJobOwner means another user's
		// job already exists, so only a super user may create a new one; other callers get null
		// and nothing is changed.
		if (job == null)
		{
			if (jobOwnerProperty != null)
			{
				if (!EMSecurityContext.getSecurityContext().isSuperUser())
				{
					return null;
				}
				else
				{
					job = new Job(jobNameToBeSet, WLD_REFRESH_JOB_TYPE, WLD_REFRESH_JOB_DESCRIPTION);
					job.addTargets(targets);
					job.setSchedule(schedule);
					job.addVariables(params);
					jobManager.submitJob(connection, job);
					// Records the job name, the current EM user as the new owner, and the last-run
					// time on the domain target, so that later lookups resolve this job through
					// those properties. A failure here is reported only by the boolean result,
					// which is ignored.
					saveTargetToAgent(domainTargetInstance, jobNameToBeSet, userName, lastRefreshTime, connection);
				}

			}
			else
			{
				job = new Job(jobNameToBeSet, WLD_REFRESH_JOB_TYPE, WLD_REFRESH_JOB_DESCRIPTION);
				job.addTargets(targets);
				job.setSchedule(schedule);
				job.addVariables(params);
				jobManager.submitJob(connection, job);
				saveTargetToAgent(domainTargetInstance, jobNameToBeSet, userName, lastRefreshTime, connection);
			}
		}
		else
		{
			// Another user's job is replaced only by a super user; other callers get null and
			// nothing is changed.
			if (jobOwnerProperty != null && !jobOwnerProperty.equals(userName) && !EMSecurityContext.getSecurityContext().isSuperUser())
			{
				return null;
			}

			// First stop the job.
			jobManager.stopJob(connection, job.getJobId());

			// Then delete the job.
			jobManager.deleteJob(connection, job.getJobId(), false);

			/** Now, go ahead and submit job. **/
			// Add Target.
			job.addTargets(targets);

			// Add Schedule
			job.setSchedule(schedule);

			// Add Params
			job.addVariables(params);

			// Submit Job
			jobManager.submitJob(connection, job);
			// The re-submitted job keeps the name and id read from the repository; the owner
			// property is overwritten with the current user even when a super user replaces
			// another user's job.
			saveTargetToAgent(domainTargetInstance, jobNameToBeSet, userName, lastRefreshTime, connection);

		}

		return job;
	}

	/**
	 * This will suspend the WLDomain Refresh Job of the domain of the input target and remove the job owner property.
	 * 
	 * @param targetName
	 *            - Target Name. (Short Name)
	 * @param targetType
	 *            - Target Type
	 * @param connection
	 *            the repository connection.
	 * @return Job in context.
	 * @throws SQLException
	 */
	public static final Job disableRefreshDomainJob(String targetName, String targetType, Connection connection) throws SQLException, TargetException
	{
		String domainTargetName = getDomainTargetName(targetName, targetType, connection);
		
		TargetInstance domainTargetInstance = getDomainTargetInstance(domainTargetName, "weblogic_domain", connection);
		// Unlike enableRefreshDomainJob, there is no null check here; a missing domain target
		// fails with a NullPointerException.
		if (domainTargetInstance.getProperty("VersionCategory") == null)
		{
			ResourceBundle m_bundle = ResourceBundle.getBundle(FmwDiscoveryUtil.class.getName(), NLSUtil.getClientLocale());
			String msg = MessageFormat.format(m_bundle.getString("REFRESH_DOMAIN_JOB_NOT_APPLICABLE_ERROR"), (Object[]) null);
			throw new UnsupportedOperationException(msg);
		}

		//check if job already exists

		Job job = getWldRefreshJob(domainTargetName, "weblogic_domain", connection);
		// The owner is resolved before suspending so the suspend call names the owning user, which
		// may differ from the current user.
		String jobOwner = getWldRefreshJobOwner(domainTargetName, connection);
		
		if (job != null)
		{
			// First suspend the job.
			JobManager.instance().suspendJob(connection, job.getJobName(), jobOwner);
			// Deleting the RefreshJobOwner property lets any user create a new job later without
			// the super-user restriction in enableRefreshDomainJob.
			updateTargetProperties(domainTargetName, "weblogic_domain", connection);
			
		}

		return job;
	}
	
   public static final void updateTargetProperties(String targetName, String targetType, Connection connection) throws SQLException, TargetException
   {
	      PreparedStatement ps = null;
	      try
	      {
	         // Deletes the RefreshJobOwner property for all targets matching the trimmed name and
	         // type, then commits the caller's connection. Any earlier uncommitted work on that
	         // connection is committed with it.
	         ps = connection.prepareStatement(updateTargetProperty);
	         ps.setString(1, "RefreshJobOwner");
	         ps.setString(2, targetName.trim());
	         ps.setString(3, targetType.trim());
	         ps.executeUpdate();
	         connection.commit();
	      }
	      finally
	      {
	         JDBCUtil.close(ps);
	      }
	  }


	/**
	 * This method will return the job-instance of WLDomain Refresh Job, if it exists for the input target for the job owner
	 * (the stored job owner, or else the current logged-in EM user).
	 * 
	 * @param targetName
	 *            - Target Name.
	 * @param targetType
	 *            - Target Type
	 * @param connection
	 *            the repository connection.
	 * @return Job existing already.
	 * @throws SQLException
	 */
	public static final Job getWldRefreshJob(String targetName, String targetType, Connection connection) throws SQLException, TargetException
	{
		String domainTargetName = getDomainTargetName(targetName, targetType, connection);
		return getWldRefreshJob(domainTargetName, connection);
	}

	public static final Job getWldRefreshJob(String domainTargetName, Connection connection) throws SQLException, TargetException
	{
		Job job = null;
		// The owner defaults to the current EM user when the domain has no stored RefreshJobOwner.
		// So without that property, only jobs owned by the caller are found.
		String jobOwner = getWldRefreshJobOwner(domainTargetName, connection);
		PreparedStatement ps = null;
		ResultSet result = null;
		try
		{
			ps = connection.prepareStatement(selectWldRefreshJobByTargetSQL);
			ps.setString(1, domainTargetName);
			ps.setString(2, "weblogic_domain");
			// When no RefreshJobName property exists, null is bound; the equality in the query
			// then matches no row and null is returned.
			ps.setString(3, getWldRefreshJobName(domainTargetName, connection));
			ps.setString(4, jobOwner);

			result = ps.executeQuery();
			// Only the first row is used; the query is distinct over name, type, owner and id, so
			// several ids under one name would pick one of them arbitrarily.
			if (result.next())
			{
				String jobName = result.getString("job_name");
				String jobType = result.getString("job_type");
				String jobId = result.getString("job_id");

				job = new Job(jobName, jobType, WLD_REFRESH_JOB_DESCRIPTION);
				job.setJobId(jobId);
			}
		}
		finally
		{
			JDBCUtil.close(ps, result);
		}

		return job;
	}

	/**
	 * Get Domain's Last Load Time.
	 * 
	 * @param connection
	 * @return Last Load Time.
	 * @throws SQLException
	 * @throws TargetException
	 */
	public static final String getDomainLastLoadTime(String targetName, String targetType, Connection connection) throws SQLException, TargetException
	{
		String domainTargetName = getDomainTargetName(targetName, targetType, connection);
		return getDomainLastLoadTime(domainTargetName, connection);
	}

	/**
	 * Get Domain's Last Load Time.
	 * 
	 * @param connection
	 * @return Last Load Time.
	 * @throws SQLException
	 * @throws TargetException
	 */
	public static final String getDomainLastLoadTime(String domainTargetName, Connection connection) throws SQLException, TargetException
	{
		String lastLoadTime = NOT_APPLICABLE;
		PreparedStatement ps = null;
		ResultSet result = null;
		try
		{
			ps = connection.prepareStatement(selectWldRefreshJobLoaded);
			ps.setString(1, domainTargetName);
			ps.setString(2, "weblogic_domain");
			result = ps.executeQuery();

			if (result.next())
			{
				Timestamp lastUpdatedTime = result.getTimestamp("load_timestamp");
				/** Get Locale info. **/
				Locale locale = NLSUtil.getClientLocale();
				DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
				if (lastUpdatedTime != null)
				{
					lastLoadTime = dateFormat.format(lastUpdatedTime);
				}
			}
		}
		finally
		{
			JDBCUtil.close(ps, result);
		}

		return lastLoadTime;
	}

	/**
	 * Get Domain's Refresh Time.
	 * 
	 * @param connection
	 * @return refreshedTime
	 * @throws SQLException
	 * @throws TargetException
	 */
	public static final String getDomainRefreshDisplayTime(String targetName, String targetType, Connection connection) throws SQLException, TargetException
	{
		String domainTargetName = targetName;
		String domainRefreshDisplayTime = null;
		PreparedStatement ps = null;
		ResultSet result = null;
		try
		{
			// For a farm, the query covers every weblogic_domain member. Only the first row
			// returned is formatted, and rows come in no defined order.
			if ("oracle_ias_farm".equals(targetType))
			{
				ps = connection.prepareStatement(selectWldRefreshDisplayTimeFromFarm);
				ps.setString(1, targetName);
				ps.setString(2, targetType);
				ps.setString(3, "weblogic_domain");
				ps.setString(4, "weblogic_domain");

				ps.setString(5, targetName);
				ps.setString(6, targetType);
				ps.setString(7, "weblogic_domain");
				ps.setString(8, "weblogic_domain");
				
				// The stored last-run text is parsed with the pattern 'Mon DD, YYYY HH:MI:SS AM'.
				// Values written in another locale format fail to convert, which makes the query
				// error rather than fall back to the creation date.
				ps.setString(9, "RefreshJobLastRun");
			}
			else
			{
				ps = connection.prepareStatement(selectWldRefreshDisplayTime);
				ps.setString(1, domainTargetName);
				ps.setString(2, "weblogic_domain");
				ps.setString(3, domainTargetName);
				ps.setString(4, "weblogic_domain");

				ps.setString(5, "RefreshJobLastRun");
			}
			result = ps.executeQuery();

			if (result.next())
			{
				Timestamp refreshTime = result.getTimestamp("refresh_time");
				String tz_region = result.getString("timezone_region");

				/** Get Locale info. **/
				Locale locale = NLSUtil.getClientLocale();

				// The time is formatted in the target's timezone region before the null check, so
				// the formatter receives a null timestamp when there is neither a refresh time nor
				// a creation date; its result is then discarded.
				String formatter = NLSUtil.getFormattedDateWithTZ(locale, refreshTime, tz_region, 0);

				if (refreshTime != null)
				{
					domainRefreshDisplayTime = formatter;
				}
			}
		}
		finally
		{
			JDBCUtil.close(ps, result);
		}

		return domainRefreshDisplayTime;
	}

	/**
	 * Get Job's Last Run time.
	 * 
	 * @param connection
	 * @return lastrunTime
	 * @throws SQLException
	 * @throws TargetException
	 */
	public static final String getDomainJobLastRefreshTime(String targetName, String targetType, Connection connection) throws SQLException, TargetException
	{
	
		// This overload resolves farms to their domain through getDomainTargetInstance. A missing
		// domain target throws a NullPointerException rather than returning "N/A".
		TargetInstance domainTargetInstance = getDomainTargetInstance(targetName, targetType, connection);
		String lastRefreshTime = domainTargetInstance.getProperty("RefreshJobLastRun");
		if (lastRefreshTime == null)
		{
			lastRefreshTime = NOT_APPLICABLE;
		}

		return lastRefreshTime;
	}
	
	
	/**
	 * Get Job's Last Run time.
	 * 
	 * @param connection
	 * @return lastrunTime
	 * @throws SQLException
	 * @throws TargetException
	 */
	public static final String getDomainJobLastRefreshTime(String domainTargetName, Connection connection) throws SQLException, TargetException
	{
		TargetInstance domainTargetInstance = getDomainTargetInstance(domainTargetName, connection);
		String lastRefreshTime = domainTargetInstance.getProperty("RefreshJobLastRun");
		if (lastRefreshTime == null)
		{
			lastRefreshTime = NOT_APPLICABLE;
		}

		return lastRefreshTime;
	}

	/**
	 * Get Job's next scheduled run.
	 * 
	 * @param connection
	 * @return scheduledTime
	 * @throws SQLException
	 * @throws TargetException
	 */
	public static final String getDomainJobNextRefreshTime(String targetName, String targetType, Connection connection) throws SQLException,
	TargetException
	{
		String domainTargetName = getDomainTargetName(targetName, targetType, connection);
		return getDomainJobNextRefreshTime(domainTargetName, connection);
	}

	/**
	 * Get Job's next scheduled run.
	 * 
	 * @param connection
	 * @return scheduledTime
	 * @throws SQLException
	 * @throws TargetException
	 */
	public static final String getDomainJobNextRefreshTime(String domainTargetName, Connection connection) throws SQLException, TargetException
	{
		// Only a row with status 'Scheduled' counts, so a suspended or finished job yields "N/A".
		String jobOwner = getWldRefreshJobOwner(domainTargetName, connection);
		String nextRefreshTime = NOT_APPLICABLE;
		PreparedStatement ps = null;
		ResultSet result = null;
		try
		{
			ps = connection.prepareStatement(selectWldRefreshJobScheduled);
			ps.setString(1, domainTargetName);
			ps.setString(2, "weblogic_domain");
			ps.setString(3, getWldRefreshJobName(domainTargetName, connection));
			ps.setString(4, jobOwner);

			result = ps.executeQuery();
			if (result.next())
			{
				Timestamp scheduledTime = result.getTimestamp("scheduled_time");
				/** Get Locale info. **/
				Locale locale = NLSUtil.getClientLocale();
				DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
				if (scheduledTime != null)
				{
					nextRefreshTime = dateFormat.format(scheduledTime);
				}
			}
		}
		finally
		{
			JDBCUtil.close(ps, result);
		}

		return nextRefreshTime;
	}

	/**
	 * Get the domain target instance for the input target.
	 * 
	 * @param targetName
	 * @param targetType
	 * @param connection
	 * @return domain target instance
	 * @throws SQLException
	 * @throws TargetException
	 */
	public static final TargetInstance getDomainTargetInstance(String targetName, String targetType, Connection connection) throws SQLException, TargetException
	{
		String domainTargetName = getDomainTargetName(targetName, targetType, connection);
		return getDomainTargetInstance(domainTargetName, connection);
	}

	/**
	 * Get the weblogic domain target instance by name.
	 * 
	 * @param domainTargetName
	 * @param connection
	 * @return domain target instance
	 * @throws TargetException
	 */
	public static final TargetInstance getDomainTargetInstance(String domainTargetName,Connection connection) throws TargetException
	{
		TargetManager manager = TargetManager.getInstance();
		TargetInstance domainTargetInstance = manager.getTargetInstance(domainTargetName, "weblogic_domain", connection);
		return domainTargetInstance;

	}

	/**
	 * Store the refresh job properties on the weblogic domain target.
	 * 
	 * @param targetInstance
	 * @param jobName
	 * @param jobOwner
	 * @param lastRefreshed
	 * @param connection
	 * @return true if the target was saved
	 * @throws SQLException
	 * @throws CommException
	 * @throws OperationException
	 */
	public static final boolean saveTargetToAgent(TargetInstance targetInstance, String jobName, String jobOwner, String lastRefreshed,
			Connection connection) throws OperationException, CommException, SQLException
	{
		boolean returnValue = false;
		// Only weblogic_domain instances are saved; any other type, or null, returns false without
		// changes. Properties given as null are left as they are, not cleared.
		if (targetInstance != null && "weblogic_domain".equals(targetInstance.getType()))
		{
			if (jobName != null)
			{
				TargetProperty wldJobNameProperty = new TargetProperty("RefreshJobName", jobName);
				targetInstance.addProperty(wldJobNameProperty);
			}
			if (jobOwner != null)
			{
				TargetProperty wldJobOwnerProperty = new TargetProperty("RefreshJobOwner", jobOwner);
				targetInstance.addProperty(wldJobOwnerProperty);
			}
			if (lastRefreshed != null)
			{
				TargetProperty wldJobLastRunProperty = new TargetProperty("RefreshJobLastRun", lastRefreshed);
				targetInstance.addProperty(wldJobLastRunProperty);
			}
			try
			{
				ManageableEntity me = new ManageableEntity(targetInstance.toTMTargetInstance());
				ManageableEntity[] mes =  new ManageableEntity[1];
				mes[0] = me;
				EntityManager em = EntityManager.instance();
				em.createEntities(connection, mes);
				returnValue = true;
			}
			catch (Exception e)
			{
				return returnValue;
			}

		}

		return returnValue;
	}

	private final static String getWldRefreshJobName(String domainTargetName, Connection connection) throws SQLException, TargetException
	{
		String jobName = null;
		PreparedStatement ps = null;
		ResultSet result = null;
		try
		{
			ps = connection.prepareStatement(selectWldRefreshJobNamePropertySQL);
			ps.setString(1, domainTargetName);
			ps.setString(2, "weblogic_domain");
			ps.setString(3, "RefreshJobName");
			result = ps.executeQuery();
			if (result.next())
			{
				jobName = result.getString("property_value");
			}
		}
		finally
		{
			JDBCUtil.close(ps, result);
		}

		return jobName;
	}

	public final static String getDomainTargetName(String targetName, String targetType, Connection connection) throws SQLException, TargetException
	{
		String domainTargetName = targetName;
		// Only farms are resolved: the first weblogic_domain member is used, in no defined order.
		// Every other type, and a farm with no domain member, returns the input name unchanged.
		if ("oracle_ias_farm".equals(targetType))
		{
			PreparedStatement ps = null;
			ResultSet result = null;
			try
			{
				ps = connection.prepareStatement(selectDomainNameSQL);
				ps.setString(1, targetName);
				ps.setString(2, targetType);
				ps.setString(3, "weblogic_domain");
				result = ps.executeQuery();

				if (result.next())
				{
					domainTargetName = result.getString("member_target_name");
				}
			}
			finally
			{
				JDBCUtil.close(ps, result);
			}
		}
		return domainTargetName;
	}

	private final static String getWldRefreshJobOwner(String domainTargetName, Connection connection) throws TargetException, SQLException
	{
		TargetManager manager = TargetManager.getInstance();
		String wldRefreshJobOwner = EMExecutionContext.getExecutionContext().getEMUser();
		TargetInstance domainTargetInstance = manager.getTargetInstance(domainTargetName, "weblogic_domain", connection);
		// A stored owner takes precedence over the current user in every job lookup, so lookups
		// follow the job's creator rather than whoever is calling.
		if (domainTargetInstance != null && domainTargetInstance.getProperty("RefreshJobOwner") != null)
		{
			wldRefreshJobOwner = domainTargetInstance.getProperty("RefreshJobOwner");
		}
		return wldRefreshJobOwner;
	}

	private final static boolean isJobSuspended(String targetName, String targetType, String jobId, Connection connection) throws SQLException,
	TargetException
	{
		boolean suspended = false;
		String domainTargetName = getDomainTargetName(targetName, targetType, connection);
		String jobOwner = getWldRefreshJobOwner(domainTargetName, connection);
		PreparedStatement ps = null;
		ResultSet result = null;
		try
		{
			// Matches by job id and owner only, any status starting with "Suspended". The target
			// arguments serve only to resolve the owner.
			ps = connection.prepareStatement(selectJobSuspendedSQL);
			ps.setString(1, jobId);
			ps.setString(2, jobOwner);

			result = ps.executeQuery();
			if (result.next())
			{

				suspended = true;
			}
		}
		finally
		{
			JDBCUtil.close(ps, result);
		}

		return suspended;
	}

	private final static String getWldRefreshJobNameToBeSet(String targetName, String targetType, Connection connection) throws SQLException,
	TargetException
	{
		// StringTokenizer treats each character of the delimiter string as a delimiter, so "//"
		// splits on single '/' characters and never yields empty tokens; the length check below is
		// therefore only a guard.
		StringTokenizer st = new StringTokenizer(targetName, "//");
		String jobNamePostfix = getDomainTargetName(targetName, targetType, connection);

		/** Get the first part after the name for building the job name. **/
		while (st.hasMoreTokens())
		{
			String nextToken = st.nextToken();
			if (nextToken.length() > 0)
			{
				jobNamePostfix = nextToken;
				break;
			}
		}

		// Job name is "WLRefresh-" plus the first non-empty token of the target name, upper-cased.
		// For example, "/Farm01_base/base_domain" tokenizes on '/' into "Farm01_base" and
		// "base_domain", giving "WLREFRESH-FARM01_BASE". When the name has no non-empty token, the
		// postfix stays the resolved domain target name.
		String jobName = (JOB_NAME_PREFIX + jobNamePostfix).toUpperCase();
		if (jobName.length() > WLD_REFRESH_JOB_NAME_MAX_LENGTH)
		{
			// Names longer than 60 characters are cut to 60, then get a counter appended: one plus
			// the number of existing jobs whose name starts with the cut prefix. With two such
			// jobs the result is the 60-character prefix followed by "3", so the final name can be
			// 61 or more characters long.
			jobName = jobName.substring(0, WLD_REFRESH_JOB_NAME_MAX_LENGTH);

			/** Check for Jobs starting with similar prefix. **/
			String lJobNameLike = jobName + "%";
			int numberOfJobs = 1;
			// The bound value is the cut prefix followed by '%', so this counts every job whose
			// name starts with that prefix, including jobs for other targets that share the same
			// first 60 characters.
			String jobsWithPrefixSQL = "select job_name from mgmt$jobs where job_name like :1";
			PreparedStatement ps = null;
			ResultSet result = null;
			try
			{
				ps = connection.prepareStatement(jobsWithPrefixSQL);
				ps.setString(1, lJobNameLike);
				result = ps.executeQuery();
				while (result.next())
				{
					numberOfJobs++;
				}
				jobName = jobName + numberOfJobs;
			}
			finally
			{
				JDBCUtil.close(ps, result);
			}
		}

		// The counter digits are unaffected by upper-casing; this only repeats the earlier
		// toUpperCase for the untruncated path.
		jobName = jobName.toUpperCase();
		return jobName;
	}
}
