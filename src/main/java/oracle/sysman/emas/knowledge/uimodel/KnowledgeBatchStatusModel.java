package oracle.sysman.emas.knowledge.uimodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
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

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * UI Bean for AS Knowledge - Batch Status page.
 */
public class KnowledgeBatchStatusModel extends EMASObject
{
   /**
    * BatchStatusReporter MBean Query
    */
   private static final String BATCH_STATUS_REPORTER_MBEAN_QUERY = "oracle.km.util:OKType=BatchStatusReporter,*";
   
   /**
    * Job status values
    */
   private static final String STATUS_SUCCESS = "SUCCESS";
   private static final String STATUS_PROCESSING = "PROCESSING";
   private static final String STATUS_ERROR = "ERROR";
   
   /**
    * Logger for this class
    */
   private static Logger s_log = Logger.getLogger(KnowledgeBatchStatusModel.class);
   
   /**
    * Query to get the Oracle Knowledge Management target's timezone region
    * from MGMT Targets table
    */
   private static final String TIMEZONE_QUERY =
      "SELECT timezone_region FROM mgmt_targets WHERE "
      + "target_type = 'oracle_knowledge' AND target_name = ?";
   
   /**
    * Fields
    */
   private String m_pageTitle;
   private String m_pageMsg;
   private List<BatchJobInfo> m_jobs;
   private TimeZone m_timeZone;
   
   private String m_statusSuccess;
   private String m_statusProcessing;
   private String m_statusError;
   private String m_statusUnknown;
   
   /**
    * UI Properties Bundle
    */
   ResourceBundle m_bundle;
   
   /**
    * Accessor to page title.
    */
   public String getPageTitle ()
   {
      return m_pageTitle;
   }
   
   /**
    * Accessor to page message if exists. Used for MBean retrieval errors.
    */
   public String getPageMsg ()
   {
      return m_pageMsg;
   }
   
   /**
    * Accessor to jobs.
    */
   public List<BatchJobInfo> getJobs ()
   {
      return m_jobs;
   }
   
   public TimeZone getTimeZone ()
   {
      return m_timeZone;
   }
   
   /**
    * Resets backing values.
    */
   public void reset ()
   {
   }
   
   /**
    * Initialize data for page load.
    */
   @Override @PostConstruct
   public void initializeData ()
   {
      super.initializeData();
      
      // The message is cleared first so one left over from an earlier load is not shown again.
      m_pageMsg = null;
      
      // Get page title
      m_bundle = ResourceBundle.getBundle ("oracle.sysman.emas.knowledge.ui.AsKnowledgeUiMsg",
                                           NLSUtil.getClientLocale());
      m_pageTitle = m_bundle.getString("BATCH_STATUS_MENU");
      
      m_statusSuccess = m_bundle.getString("SUCCESS");
      m_statusProcessing = m_bundle.getString("PROCESSING");
      m_statusError = m_bundle.getString("ERROR");
      m_statusUnknown = m_bundle.getString("UNKNOWN");
      
      // Get the Oracle Knowledge Management target and timezone region
      String timeZoneRegion = getKnowledgeTargetTimeZoneRegion (getTargetName(), getConnection());
      // The target zone is kept for display only; the job filter dates below are not adjusted to
      // it.
      m_timeZone = TimeZone.getTimeZone (timeZoneRegion);
      
      // Show jobs that have last status in the last 2 days
      Date toDate = new Date();
      // The default window is the last two calendar days up to now, measured in the server's
      // default time zone, not the target's zone.
      java.util.Calendar cal = java.util.Calendar.getInstance(Locale.getDefault());
      cal.add (java.util.Calendar.DATE, -2);
      Date fromDate = cal.getTime();
      populateJobsTable (null, fromDate, toDate);
   }
   
   /**
    * Populate the jobs table from MBean
    * 
    * @param jobName
    *           Show only jobs whose name contains this text (case-insensitive), null or empty for all jobs.
    * @param fromDate
    *           Show only jobs with a last processing date after this start date.
    * @param toDate
    *           Show only jobs with a last processing date before this end date.
    */
   public void populateJobsTable (String jobName, Date fromDate, Date toDate)
   {
      // The list is replaced before any early return, so every failure path leaves an empty table
      // rather than the previous results.
      m_jobs = new ArrayList<BatchJobInfo>();
      m_pageMsg = null;
      
      // Get Oracle Knowledge target and log it for debugging
      String targetName = getTargetName();
      
      try
      {
         MBeanServerConnection domainRuntimeConn = getMasConn();
         
         // Without a connection only a warning is logged and no message is set, so the
         // page shows an empty table with no message.
         if (domainRuntimeConn == null)
         {
            s_log.warning ("Error on Oracle Knowledge Batch Jobs page for Oracle Knowledge target: "
                           + targetName + " - MBeanServerConnection is null", new Object[] {});
            return;
         }
         
         ObjectName query = JMXUtil.createObjectName(BATCH_STATUS_REPORTER_MBEAN_QUERY);
         Set<ObjectName> objSet = JMXUtil.queryObjectNames(domainRuntimeConn, query);
         
         // Check that MBean was found successfully
         if (objSet == null || objSet.size() <= 0)
         {
            // No MBean is a normal condition for the page: a message is shown and logged at fine
            // level, not as an error.
            m_pageMsg = MessageFormat.format (m_bundle.getString("MBEAN_NOT_FOUND"), "oracle.km.util:OKType=BatchStatusReporter");
            s_log.fine ("Error on Oracle Knowledge Batch Jobs page - BatchStatusReporter MBean not found");
            return;
         }
         
         // Call MBean getAllStatuses method to get all batch job status info
         ObjectName objName = objSet.iterator().next();
         // The signature array must name java.util.Date for both arguments for JMX to resolve the
         // getAllStatuses overload.
         String batchStatusStr = (String) JMXUtil.invokeOperation(domainRuntimeConn, objName, "getAllStatuses",
               new Object[] { fromDate, toDate }, new String[] { Date.class.getName(), Date.class.getName() });
         
         // Log raw value for debugging
         s_log.fine ("getAllStatuses for Oracle Knowledge target: " + targetName + " returned: " + batchStatusStr);
         
         // If nothing returned use empty array
         if (batchStatusStr == null)
            batchStatusStr = "[]";
         
         // Got here if the MBean method was called successfully - parse JSON data and populate jobs table data
         ObjectMapper mapper = new ObjectMapper();
         JsonFactory jsonFactory = mapper.getJsonFactory();
         JsonParser jsonParser = jsonFactory.createJsonParser (batchStatusStr);
         JsonNode rootNode = mapper.readTree (jsonParser);
         
         // readTree may return null for empty input; then the table stays empty with no message.
         if (rootNode != null)
         {
            // Each element of the returned array is one job; a node missing "jobName",
            // "dateFired", "dateModified", "status" or "statusOutput" makes get() return null and
            // the loop ends in the catch, leaving the jobs added so far.
            for (JsonNode jobNode : rootNode)
            {
               String jName = jobNode.get("jobName").getTextValue();
               // The name filter applies only when jobName is non-empty; then jobs with an empty
               // name are dropped and matching ignores case, so "idx" matches "NightlyIDXBuild".
               if (!SDKUtil.isEmpty(jobName) && (SDKUtil.isEmpty(jName) || !jName.toUpperCase().contains(jobName.toUpperCase())))
                  continue;
               
               // Start Date (when job was launched). This can be either a string or long value, depending
               // on the protocol used, check type of value to determine what to do.
               String dateFired = jobNode.get("dateFired").getTextValue();
               String dateModified = jobNode.get("dateModified").getTextValue();
               // A null text value means the dates came as numbers; dateModified is assumed to
               // have the same form as dateFired and is converted in the same branch.
               if (dateFired == null)
               {
                  // It is long - convert it to string
                  long millis = jobNode.get("dateFired").getLongValue();
                  // Numeric dates are formatted to text here so BatchJobInfo parses both forms
                  // with the same format.
                  synchronized (KnowledgeHomeModel.s_knowledgeDateFormat)
                  {
                     dateFired = KnowledgeHomeModel.s_knowledgeDateFormat.format (new Date (millis));
                     
                     millis = jobNode.get("dateModified").getLongValue();
                     dateModified = KnowledgeHomeModel.s_knowledgeDateFormat.format (new Date (millis));
                  }
               }
               
               String status = jobNode.get("status").getTextValue();
               String statusOutput = jobNode.get("statusOutput").getTextValue();
               
               m_jobs.add (new BatchJobInfo (jName, dateFired, dateModified, status, statusOutput));
            }
         }
      }
      catch (Exception e)
      {
         // Any failure, including a missing JSON field, is shown on the page through
         // BATCH_STATUS_ERROR instead of being thrown.
         String errorMsg = getExceptionMessage (e);
         m_pageMsg = MessageFormat.format (m_bundle.getString("BATCH_STATUS_ERROR"), errorMsg);
         s_log.fine ("Error on Oracle Knowledge Batch Jobs page", e);
      }
   }
   
   /**
    * Returns exception message from passed in Exception.
    */
   static String getExceptionMessage (Exception e)
   {
      String result = e.getMessage();
      // An empty top-level message falls back to the deepest non-null message in the cause chain.
      if (SDKUtil.isEmpty(result))
         result = getNestedMessage (e);
      return result;
   }
   
   /**
    * Gets nested message from Exception.
    */
   private static String getNestedMessage (Exception e)
   {
      List exceptions = new ArrayList();
      Throwable current = e;
      // The exception's own toString is the fallback when no message is found anywhere in the
      // cause chain.
      String nestedMessage = e.toString();
      do
      {
         exceptions.add (current);
         // Nested message may be null (e.g. NullPointerException) so save the last non-null one
         if (current.getMessage() != null)
            nestedMessage = current.getMessage();
         
         // The visited list stops the walk if a cause chain loops back on itself, which would
         // otherwise never end.
         current = current.getCause();
      }
      while (current != null && !exceptions.contains(current));
      
      return nestedMessage;
   }
   
   /**
    * Gets the timezone region for the passed in Oracle Knowledge Management target name.
    * 
    * @param targetName
    *           Oracle Knowledge Management target name.
    * @param conn
    *           Database connection.
    * @return time zone region for Oracle Knowledge target if found, default timezone if not.
    */
   static String getKnowledgeTargetTimeZoneRegion (String targetName, Connection conn)
   {
      // The server default zone is kept when the query fails, finds no row for the target or finds a
      // null region.
      String timeZoneRegion = TimeZone.getDefault().getID();
      OraclePreparedStatement stmt = null;
      OracleResultSet result = null;
      
      try
      {
         stmt = (OraclePreparedStatement) conn.prepareStatement (TIMEZONE_QUERY);
         // TimeZone.getTimeZone returns GMT for an unknown ID, so an unexpected region value shows
         // times in GMT, not an error.
         stmt.clearParameters();
         stmt.setString (1, targetName);
         result = (OracleResultSet) stmt.executeQuery();
         
         if (result.next() && result.getString ("timezone_region") != null)
            timeZoneRegion = result.getString ("timezone_region");
      }
      catch (SQLException ex)
      {
         s_log.fine ("Error getting timezone_region for oracle_knowledge target: " + targetName, ex);
      }
      finally
      {
         JDBCUtil.close (stmt, result);
      }
      
      return timeZoneRegion;
   }
   
   /**
    * Gets the number of Oracle Knowledge Management jobs being displayed on page.
    * 
    * @return number of jobs currently displayed on page.
    */
   public String getNumJobs ()
   {
      // Throws if called before populateJobsTable has set the list.
      int numJobs = m_jobs.size();
      // The count is formatted for the client locale, so 1234 may read as "1,234" or "1.234".
      NumberFormat format = NumberFormat.getInstance(NLSUtil.getClientLocale());
      return format.format(numJobs);
   }
   
   /**
    * Class for Oracle Knowledge Management batch job information.
    */
   public class BatchJobInfo
   {
      /**
       * Oracle Knowledge Management batch job inner class fields
       */
      private String m_jobName;
      private Date m_startTime;
      private Date m_modifiedTime;
      private String m_status;
      private String m_statusIcon;
      private String m_statusTip;
      private String m_statusOutput;
      private boolean m_processingLongTime = false;
      
      /**
       * Accessors
       */
      
      public void setJobName (String name)
      {
         m_jobName = name;
      }
      
      public String getJobName ()
      {
         return m_jobName;
      }
      
      public void setStartTime (Date startTime)
      {
         m_startTime = startTime;
      }
      
      public Date getStartTime ()
      {
         return m_startTime;
      }
      
      public void setModifiedTime (Date modifiedTime)
      {
         m_modifiedTime = modifiedTime;
      }
      
      public Date getModifiedTime ()
      {
         return m_modifiedTime;
      }
      
      public void setStatus (String status)
      {
         m_status = status;
      }
      
      public String getStatus ()
      {
         return m_status;
      }
      
      public void setStatusIcon (String statusIcon)
      {
         m_statusIcon = statusIcon;
      }
      
      public String getStatusIcon ()
      {
         return m_statusIcon;
      }
      
      public void setStatusTip (String statusTip)
      {
         m_statusTip = statusTip;
      }
      
      public String getStatusTip ()
      {
         return m_statusTip;
      }
      
      public void setStatusOutput (String statusOutput)
      {
         m_statusOutput = statusOutput;
      }
      
      public String getStatusOutput ()
      {
         return m_statusOutput;
      }
      
      public boolean getProcessingLongTime ()
      {
         return m_processingLongTime;
      }
      
      /**
       * Construct a batch job. Parse passed in date start and modified dates.
       * 
       * @param jobName
       *           Job name.
       * @param startTime
       *           Start date text.
       * @param modifiedTime
       *           Date modified text.
       * @param status
       *           Status value.
       * @param statusOutput
       *           Status output.
       */
      public BatchJobInfo (String jobName, String startTime,
                           String modifiedTime, String status, String statusOutput)
      {
         m_jobName = jobName;
         m_status = status;
         m_statusOutput = statusOutput;
         
         // The JSON status is compared exactly and is case-sensitive; any other value, including
         // null, gets the unknown icon and tip.
         if (STATUS_SUCCESS.equals (m_status))
         {
            m_statusIcon = "/images/reqStatusIcons/success.png";
            // The tips read outer-class fields, so initializeData must run before any BatchJobInfo
            // is built or the tips are null.
            m_statusTip = m_statusSuccess;
         }
         else if (STATUS_PROCESSING.equals (m_status))
         {
            m_statusIcon = "/images/reqStatusIcons/executing.png";
            m_statusTip = m_statusProcessing;
         }
         else if (STATUS_ERROR.equals (m_status))
         {
            m_statusIcon = "/images/reqStatusIcons/error_16.png";
            m_statusTip = m_statusError;
         }
         else // Unknown status
         {
            m_statusIcon = "/images/unknown_ena.png";
            m_statusTip = m_statusUnknown;
         }
         
         // Parse passed in date strings
         try
         {
            // Both dates must parse with the format used to write them above; on a parse failure
            // the rest of this block is skipped, leaving any unparsed date null and the
            // long-processing flag false.
            synchronized (KnowledgeHomeModel.s_knowledgeDateFormat)
            {
               m_startTime = KnowledgeHomeModel.s_knowledgeDateFormat.parse (startTime);
               m_modifiedTime = KnowledgeHomeModel.s_knowledgeDateFormat.parse (modifiedTime);
            }
            
            // Check / set if processing for a long time
            if (STATUS_PROCESSING.equals (status))
            {
               Date now = new Date();
               // Age is measured from the last modification, not from the start, so a job that
               // keeps reporting progress is not flagged.
               long deltaMs = now.getTime() - m_modifiedTime.getTime();
               long deltaMinutes = TimeUnit.MILLISECONDS.toMinutes (deltaMs);
               // A job counts as processing for a long time once its last update is 5 or more
               // whole minutes old; 4 minutes 59 seconds rounds down to 4 and is not flagged.
               if (deltaMinutes >= 5)
                  m_processingLongTime = true;
            }
         }
         catch (ParseException e)
         {
            s_log.fine ("Error parsing Oracle Knowledge Batch Jobs Date value", e);
         }
      }
   }
}
