package oracle.sysman.emas.knowledge.uimodel;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Wrapper code for Oracle Knowledge Batch Status page.
 */
public class KnowledgeBatchStatusModel extends EMASObject
{
	/**
	 * Query pattern for the BatchStatusReporter MBean
	 */
	private static final String BATCH_STATUS_REPORTER_MBEAN_QUERY = "oracle.km.util:OKType=BatchStatusReporter,*";
	private static final String STATUS_SUCCESS = "SUCCESS";
	private static final String STATUS_PROCESSING = "PROCESSING";
	private static final String STATUS_ERROR = "ERROR";

	/**
	 * The logging object.
	 */
	private static Logger s_log = Logger.getLogger(KnowledgeBatchStatusModel.class);

	/**
	 * Query to get the TimeZone Region to identify the time zone 
	 */
	private final static String TIMEZONE_QUERY=
			"SELECT timezone_region FROM mgmt_targets WHERE target_type = 'oracle_knowledge' AND target_name = ?";

	/*
	 * The title of the "Oracle Knowledge Batch Status" page
	 */
	private String m_pageTitle;
	/*
	 * Error message to be displayed on the "Oracle Knowledge Batch Status" page if there is an error
	 */
	private String m_pageMsg;
	private List<BatchJobInfo> m_jobs;

	private TimeZone m_timeZone;

	/*
	 * JOB Status messages
	 */
	private String m_statusSuccess;
	private String m_statusProcessing;
	private String m_statusError;
	private String m_statusUnknown;

	/*
	 * For i18n msgs
	 */
	ResourceBundle m_bundle;

	public String getPageTitle()
	{
		return m_pageTitle;
	}

	public String getPageMsg()
	{
		return m_pageMsg;
	}

	public List<BatchJobInfo> getJobs()
	{
		return m_jobs;
	}

	public TimeZone getTimeZone()
	{
		return m_timeZone;
	}

	public void reset()
	{

	}

	@Override
	@PostConstruct
	public void initializeData()
	{
		super.initializeData();

		this.m_pageMsg = null;
		// The bundle must be loaded before populateJobsTable, which reads it to build its
		// messages.
		m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.knowledge.ui.AsKnowledgeUiMsg", NLSUtil.getClientLocale());
		this.m_pageTitle = this.m_bundle.getString("BATCH_STATUS_MENU");
		m_statusSuccess = this.m_bundle.getString("SUCCESS");
		m_statusProcessing = this.m_bundle.getString("PROCESSING");
		m_statusError = this.m_bundle.getString("ERROR");
		m_statusUnknown = this.m_bundle.getString("UNKNOWN");

		// set the TimeZone of the page
		String timeZoneRegion = getKnowledgeTargetTimeZoneRegion(getTargetName(), getConnection());
		// An unrecognised region ID yields GMT rather than an error.
		m_timeZone = (timeZoneRegion == null) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneRegion);

		// set the current time for UI to only show for certain time period
		Date toDate = new Date();
		// Two days back from now. Calendar.add adjusts the date across month and year boundaries.
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.add(Calendar.DATE, -2);
		Date fromDate = cal.getTime();

		// no job name filter: show all jobs of the last two days
		populateJobsTable(null, fromDate, toDate);
	}

	/**
	 * populates the JOBs table using the Oracle Knowledge jobs query
	 * @param jobName  filter jobs by name (case-insensitive substring), or empty for all jobs
	 * @param fromDate start of the time period to query
	 * @param toDate   end of the time period to query
	 */
	public void populateJobsTable(String jobName, Date fromDate, Date toDate)
	{
		// The list is replaced before any lookup, so every exit path, including the error paths,
		// leaves an empty list rather than the previous results. m_pageMsg is cleared here too.
		m_jobs = new ArrayList<>();
		this.m_pageMsg = null;
		String targetName = getTargetName();

		try
		{
			// get the MAS connection
			MBeanServerConnection domainRuntimeConn = getMasConn();
			if (domainRuntimeConn == null)
			{
				s_log.warning("Error on Oracle Knowledge Batch Jobs page for Oracle Knowledge target: " + targetName
						+ " - MBeanServerConnection is null");
			}
			else
			{
				// find the BatchStatusReporter MBean
				ObjectName query = JMXUtil.createObjectName(BATCH_STATUS_REPORTER_MBEAN_QUERY);
				Set<ObjectName> objSet = JMXUtil.queryObjectNames(domainRuntimeConn, query);
				if (objSet != null && objSet.size() > 0)
				{
					// Get the Batch Status Info from the MBean
					ObjectName objName = objSet.iterator().next();
					String batchStatusStr = (String) JMXUtil.invokeOperation(domainRuntimeConn, objName, "getAllStatuses",
							new Object[] { fromDate, toDate }, new String[] { Date.class.getName(), Date.class.getName() });

					s_log.fine("getAllStatuses for Oracle Knowledge target: " + targetName
							+ " returned: " + batchStatusStr);

					// Handle Null Batch status info
					if (batchStatusStr == null)
					{
						// Treats a null reply as an empty list, so the table shows no jobs rather
						// than an error.
						batchStatusStr = "[]";
					}

					// Create an ObjectMapper object to parse the Batch Status Info JSON String
					ObjectMapper mapper = new ObjectMapper();
					JsonFactory factory = mapper.getJsonFactory();
					JsonParser jp = factory.createJsonParser(batchStatusStr);
					JsonNode rootNode = mapper.readTree(jp);
					if (rootNode != null)
					{
						// A JSON array yields its elements. A JSON object would iterate over its
						// field values instead.
						for (JsonNode jobNode : rootNode)
						{
							// A job entry without a "jobName" field makes get() return null, and
							// the exception aborts the whole table via the catch below, not just
							// this entry. The same holds for the other fields read from each
							// entry.
							String jName = jobNode.get("jobName").asText();

							// filter by job name
							if (SDKUtil.isEmpty(jobName) ||
									(!SDKUtil.isEmpty(jName) && jName.toUpperCase().contains(jobName.toUpperCase())))
							{
								String dateFired = jobNode.get("dateFired").asText();
								String dateModified = jobNode.get("dateModified").asText();
								/*
								 * dates given as numeric time values are converted to the knowledge date format
								 */
								if (jobNode.get("dateFired").isNumber())
								{
									long timeValue = jobNode.get("dateFired").asLong();
									dateFired = KnowledgeHomeModel.s_knowledgeDateFormat.format(new Date(timeValue));
									timeValue = jobNode.get("dateModified").asLong();
									dateModified = KnowledgeHomeModel.s_knowledgeDateFormat.format(new Date(timeValue));
								}
								String status = jobNode.get("status").asText();
								String statusOutput = jobNode.get("statusOutput").asText();

								m_jobs.add(new BatchJobInfo(jName, dateFired, dateModified, status, statusOutput));
							}
						}
					}
				}
				else // BatchStatusReporter mBean not found
				{
					// Shows only the domain and first key of the pattern,
					// "oracle.km.util:OKType=BatchStatusReporter", in the message.
					this.m_pageMsg = MessageFormat.format(this.m_bundle.getString("MBEAN_NOT_FOUND"),
							BATCH_STATUS_REPORTER_MBEAN_QUERY.split(",")[0]);
					s_log.fine("Error on Oracle Knowledge Batch Jobs page - BatchStatusReporter MBean not found");
				}
			}
		}
		catch (Exception e)
		{
			// Handle any error while reading or parsing the batch statuses
			String errorMsg = getExceptionMessage(e);
			this.m_pageMsg = MessageFormat.format(this.m_bundle.getString("BATCH_STATUS_ERROR"), errorMsg);
			s_log.fine("Error on Oracle Knowledge Batch Jobs page", e);
		}
	}

	/**
	 * Returns the exception message, ensuring non-null
	 * 
	 * @param e the exception
	 * 
	 * @return the exception message
	 */
	static String getExceptionMessage(Exception e)
	{
		// If the exception has a null message, then check to see if there is a deeper one we can use.
		String result = e.getMessage();
		// An empty message is treated like a null one, which sends it to the nested search.
		if (SDKUtil.isEmpty(result))
		{
			result = getNestedMessage(e);
		}
		return result;
	}

	private static String getNestedMessage(Exception e)
	{
		// Causes already seen are recorded so that a cycle in the cause chain ends the loop.
		List exceptions = new ArrayList();
		Throwable current = e;
		// Falls back to toString() when no exception in the chain has a message. When several do,
		// the deepest one wins.
		String nestedMessage = e.toString();
		do
		{
			exceptions.add(current);
			// if the current has a message, use that
			if (current.getMessage() != null)
			{
				nestedMessage = current.getMessage();
			}
			current = current.getCause();
		}
		while (current != null && !exceptions.contains(current));
		return nestedMessage;
	}

	/**
	 * get the TimeZone Region for an Oracle Knowledge target from repository
	 * @param targetName Oracle Knowledge target 
	 * @param conn repository connection
	 * @return timeZoneRegion
	 */
	static String getKnowledgeTargetTimeZoneRegion(String targetName, Connection conn)
	{
		// set default to system default time zone
		String timeZoneRegion = TimeZone.getDefault().getID();
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		try
		{
			stmt = (OraclePreparedStatement) conn.prepareStatement(TIMEZONE_QUERY);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			result = (OracleResultSet) stmt.executeQuery();
			if (result.next())
			{
				// A null region from the row is passed on as is.
				timeZoneRegion = result.getString("timezone_region");
			}
		}
		catch (SQLException ex)
		{
			s_log.fine("Error getting timezone_region for oracle_knowledge target: " + targetName, ex);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return timeZoneRegion;
	}

	public String getNumJobs()
	{
		// Throws if populateJobsTable has never run, because m_jobs is only created there.
		int numJobs = this.m_jobs.size();
		NumberFormat format = NumberFormat.getInstance(NLSUtil.getClientLocale());
		return format.format(numJobs);
	}

	/**
	 * The JOB info class
	 */
	public class BatchJobInfo
	{
		private String m_jobName;
		private Date m_startTime;
		private Date m_modifiedTime;
		private String m_status;
		private String m_statusIcon; // link to status icon (success/failure)
		private String m_statusTip; // tool tip for the status icon
		private String m_statusOutput;

		/*
		 * specify if the job was processing for 5 minutes or more
		 */
		private boolean m_processingLongTime = false;

		public void setJobName(String name)
		{
			m_jobName = name;
		}

		public String getJobName()
		{
			return m_jobName;
		}

		public void setStartTime(Date startTime)
		{
			m_startTime = startTime;
		}

		public Date getStartTime()
		{
			return m_startTime;
		}

		public void setModifiedTime(Date modifiedTime)
		{
			m_modifiedTime = modifiedTime;
		}

		public Date getModifiedTime()
		{
			return m_modifiedTime;
		}

		public void setStatus(String status)
		{
			m_status = status;
		}

		public String getStatus()
		{
			return m_status;
		}

		public void setStatusIcon(String statusIcon)
		{
			m_statusIcon = statusIcon;
		}

		public String getStatusIcon()
		{
			return m_statusIcon;
		}

		public void setStatusTip(String statusTip)
		{
			m_statusTip = statusTip;
		}

		public String getStatusTip()
		{
			return m_statusTip;
		}

		public void setStatusOutput(String statusOutput)
		{
			m_statusOutput = statusOutput;
		}

		public String getStatusOutput()
		{
			return m_statusOutput;
		}

		public boolean getProcessingLongTime()
		{
			return m_processingLongTime;
		}

		/**
		 * The status strings are read from the enclosing model, so this must be constructed after
		 * initializeData has loaded the bundle, otherwise every tooltip is null.
		 */
		public BatchJobInfo(String jobName, String startTime, String modifiedTime, String status, String statusOutput)
		{

			m_jobName = jobName;
			m_status = status;
			m_statusOutput = statusOutput;

			// Matching is exact and case-sensitive, so "success" or a padded value falls through
			// to the unknown icon.
			if (STATUS_SUCCESS.equals(m_status))
			{
				m_statusIcon = "/images/reqStatusIcons/success.png";
				m_statusTip = m_statusSuccess;
			}
			else if (STATUS_PROCESSING.equals(m_status))
			{
				m_statusIcon = "/images/reqStatusIcons/executing.png";
				m_statusTip = m_statusProcessing;
			}
			else if (STATUS_ERROR.equals(m_status))
			{
				m_statusIcon = "/images/reqStatusIcons/error_16.png";
				m_statusTip = m_statusError;
			}
			else
			{
				// handles UNKNOWN, null and other values
				m_statusIcon = "/images/unknown_ena.png";
				m_statusTip = m_statusUnknown;
			}

			// A parse failure leaves the start and modified times null and the long-running flag
			// false, but the status, icon and tooltip set above are kept.
			try
			{
				m_startTime = KnowledgeHomeModel.s_knowledgeDateFormat.parse(startTime);
				m_modifiedTime = KnowledgeHomeModel.s_knowledgeDateFormat.parse(modifiedTime);
				/*
				 * set the processing > 5 minutes flag so UI can put a tool tip
				 * with a hint that this Job has been running > 5 minutes
				 */
				if (STATUS_PROCESSING.equals(status))
				{
					Date now = new Date();
					// time elapsed since the job was last modified
					long deltaMs = now.getTime() - m_modifiedTime.getTime();
					long deltaMinutes = TimeUnit.MILLISECONDS.toMinutes(deltaMs);
					// Integer minutes, rounded down: a job last modified 4 min 59 s ago gives 4
					// and is not flagged, one modified exactly 5 min ago is flagged. A modified
					// time in the future gives a negative delta and is never flagged.
					if (deltaMinutes >= 5)
					{
						m_processingLongTime = true;
					}
				}
			}
			catch (ParseException e)
			{
				// just log the error...
				s_log.fine("Error parsing Oracle Knowledge Batch Jobs Date value", e);
			}
		}
	}
}
