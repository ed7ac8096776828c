/*
 * Wraps one host-patching package repository, identified only by its GUID, and reads or updates
 * its rows through a JDBC connection the caller supplies. Each lookup binds the GUID as hex text
 * through HEXTORAW and closes its statement and result set in a finally block, but never closes
 * the connection. setRefreshSchedule ties the methods together. It resolves the URL with getURL
 * and the existing job with getRefresherJobId, which itself calls isULNChannel. It then either
 * edits that job or schedules a new one, records the new job's id on the repository row, and
 * commits the work.
 */
package oracle.sysman.eml.ecm.hostpatch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/*
 *  Represents Host Patchcing package repository.
 */
public class HostPatchRepos 
{
   /**
    * Shared logger from HostPatchManager. Info messages are built only when info logging is
    * enabled, but the missing-URL error in getURL is always logged.
    */
   private static final Category s_logger = HostPatchManager.getLogger();

   // GUID
   private String m_guid;

   //---------------
   // Constructor
   //---------------
   HostPatchRepos(String reposGUID) 
   {
      // The GUID is stored as given, and every query converts it with HEXTORAW, so it must be a
      // hex string for the lookups to match.
      m_guid = reposGUID;
   }
   
   /*
    * Returns GUID of underlying repository entry.
    */
   public String getGUID()
   {
      return m_guid;
   }
   
   /*
    * Returns URL for repository defined by input GUID.
    */
   public String getURL(Connection conn) throws SQLException 
   {
      // Stays null when no repository row matches the GUID. setRefreshSchedule uses that null as
      // is in its log text and in the job description.
      String retVal = null;

      PreparedStatement pStmt = null;
      ResultSet rs = null;
      
      try 
      {
         //-----------------------------------------
         // Check if url exists in repos table
         //-------------------------------------------
         pStmt = conn.prepareStatement("SELECT repos_url " +
                                         "FROM mgmt_ecm_hostpatch_repos " +
                                        "WHERE repos_guid=HEXTORAW(?)");           
         pStmt.clearParameters();         
         pStmt.setString(1, m_guid);               
         rs = pStmt.executeQuery();

         if (rs.next()) 
         {
            retVal = rs.getString(1);
         }
         else
         {
            s_logger.error("getURL: URL not found for package repository with GUID " +
                           "\"" + m_guid + "\"");
         }
         
      } 
      finally 
      {
         // Both are closed even when the query throws, while the connection stays open for the
         // caller.
         JDBCUtil.close(pStmt, rs);
      }

      return retVal;
   }

    /* Get groups that this repository is associated with. */
   public HostPatchGroup[] getGroups(Connection conn) throws SQLException
   {
      HostPatchGroup[] retVal = null;
      
      // Get all associated groups
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      
      try {
         // The join to mgmt$target returns each linked group's target name rather than its GUID,
         // and each name builds one HostPatchGroup.
         pStmt = conn.prepareStatement("SELECT t.target_name " +
                                         "FROM mgmt_ecm_hostpatch_group_repos gr, mgmt$target t " +
                                        "WHERE gr.group_guid=t.target_guid AND gr.repos_guid=HEXTORAW(?)");           
         pStmt.clearParameters();         
         pStmt.setString(1, m_guid);               
         rs = pStmt.executeQuery();
         //--------------------
         // Prepare a list...
         //--------------------
         Vector<HostPatchGroup> aVect = new Vector<HostPatchGroup>(5);
         while(rs.next()) 
         {
             aVect.addElement(new HostPatchGroup(rs.getString(1)));
         }
         // Copying into an array of the exact size gives an empty array, not null, when no group
         // is linked, and the length check below relies on that.
         retVal = new HostPatchGroup[aVect.size()];
         aVect.copyInto(retVal);
         
      } finally 
      {
         JDBCUtil.close(pStmt, rs);
      }
      
      if (s_logger.isInfoEnabled() && retVal.length == 0)
      {
         s_logger.info("getGroups: Package repository with GUID " +
                       "\"" + m_guid + "\"" +
                       " is not associated with any Host Patching Group");
      } 
      
      return retVal;
   }

   /*
    * Retrieve packages from this repository
    * and return as a list
    */ 
   public Package[] getPackages(Connection conn)
            throws SQLException 
   {
      Package[] retVal = null;
      
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      
      try
      {
         // A forward-only, read-only cursor is enough because each row is read once, in order.
         pStmt = conn.prepareStatement("SELECT pkg_name,pkg_version,pkg_release,pkg_epoch,pkg_arch " +
                                         "FROM mgmt_ecm_hostpatch_repos_pkgs " +
                                        "WHERE repos_guid=HEXTORAW(?)",
                                       ResultSet.TYPE_FORWARD_ONLY, 
                                       ResultSet.CONCUR_READ_ONLY);
         pStmt.clearParameters();         
         pStmt.setString(1, m_guid);
         
         Vector<Package> aVect = new Vector<Package>(100);
         for(rs = pStmt.executeQuery(); rs.next(); ) 
         {
            String pkgName = rs.getString(1);
            String pkgVer = rs.getString(2);
            String pkgRelease = rs.getString(3);
            String pkgEpoch = rs.getString(4);
            String pkgArch = rs.getString(5);

            // The version, release and epoch columns combine into one PackageVersion, while the
            // name and architecture go straight to the Package.
            PackageVersion pkgVersion = new PackageVersion(pkgVer, pkgRelease, pkgEpoch);
            aVect.addElement(new Package(pkgName, pkgArch, pkgVersion));
         }
         
         // When the repository has no package rows, the result is an empty array.
         retVal = new Package[aVect.size()];
         aVect.copyInto(retVal);
      }
      finally
      {
         JDBCUtil.close(pStmt, rs);
      }

      return retVal;
   }
   
   /*
    * A repository entry is uniquely identified by its GUID.
    */
   public boolean equals(Object another) 
   {
      // Equality depends only on the GUID string, compared case-sensitively by String.equals, so
      // two instances for the same repository match in sets and maps only if their GUID text is
      // identical.
      if (another != null && another instanceof HostPatchRepos) 
      {
         return m_guid.equals(((HostPatchRepos) another).m_guid);
      } 
      else 
      {
         return false;
      }
   }
   
   /*
    * Consistent with equals: based on the GUID
    */
   public int hashCode() 
   {
      return m_guid.hashCode();
   }

   /*
    * Schedule refresh job for given repository.
    * 
    * This routine identifies the RepoRefresher
    * Job corresponding to this repository and 
    * configures that Job with default schedule.
    */ 
   public void setDefaultRefreshSchedule(Connection conn) 
      throws SQLException 
   {
      // Default scheduling
      Calendar startTime = Calendar.getInstance();
      // Starts one minute from now, using the JVM default time zone for both the calendar and the
      // schedule's TimeZoneInfo.
      startTime.add(Calendar.MINUTE, 1); 
      Schedule refSch = new Schedule(3, 
                                     1, 
                                     new Timestamp(startTime.getTime()
                                            .getTime()), 
                                     null, 
                                     new TimeZoneInfo(TimeZone
                                            .getDefault().getID()));
      // All of the create-or-edit logic and the commit happen in setRefreshSchedule.
      setRefreshSchedule(conn, refSch);
   }

   /*
    * Schedule refresh job for given repository
    * with a given schedule
    */ 
   public void setRefreshSchedule(Connection conn, Schedule sch) 
      throws SQLException 
   {
      // The URL is resolved before the transaction starts. It appears only in log text and the job
      // description, so a missing URL does not stop scheduling.
      String myURL = getURL(conn);

      if (s_logger.isInfoEnabled()) {
         s_logger.info(
            "setRefreshSchedule: Setting refresher Job schedule to " +
            "\"" + sch.toString() + "\"" + 
            " for package repository with URL " + "\"" + myURL + "\"" );
      }

      // Auto-commit is switched off so that scheduling the job and updating the repository row
      // commit together. Only in that case does the finally block roll back on failure and restore
      // auto-commit. When the caller already had auto-commit off, a failure leaves the rollback to
      // the caller.
      boolean autoCommitWasEnabled = conn.getAutoCommit();
      if(autoCommitWasEnabled) 
      {
         conn.setAutoCommit(false);
      }
      boolean committed = false;
      try
      {
      
      JobManager jobMgr = JobManager.instance();

      // Find out if this repository has a refresher job 
      String refresherJobId = getRefresherJobId(conn);
      String jobName = null;
      String jobOwner = null;
      
      // An id alone is not enough to edit the job, so the name and owner are read from mgmt_job.
      // Both stay null if no row matches, which sends control to the create branch.
      if(refresherJobId != null) 
      {
         if(s_logger.isInfoEnabled()) 
         {
            s_logger.info("setRefreshSchedule: Modifying existing Job");
         }

         PreparedStatement pStmt = null;
         ResultSet rs = null;
         
         try
         {
            pStmt = conn.prepareStatement("SELECT job_name, job_owner, job_type FROM mgmt_job WHERE job_id=HEXTORAW(?)");
            pStmt.clearParameters();         
            pStmt.setString(1, refresherJobId);               
            rs = pStmt.executeQuery();
            
            if(rs.next() ) 
            {
               //---------------------------------------------------------------------
               // Remember name and owner of the existing job for editing it below
               //---------------------------------------------------------------------
               jobName   = rs.getString(1);
               jobOwner  = rs.getString(2);
            }
         }
         finally
         {
            JDBCUtil.close(pStmt, rs);
         }
      }
      
      // Determine: 1-create OR 2-modify schedule
      if(refresherJobId == null || 
    		  refresherJobId.trim().isEmpty() ||
    		  jobName == null || 
    		  jobName.trim().isEmpty() ||
    		  jobOwner == null ||
    		  jobOwner.trim().isEmpty()) 
      {
         // Reached when the id is missing or blank, or no usable name and owner were found. In
         // every such case a new job is scheduled instead of editing one.
         if(s_logger.isInfoEnabled()) {
            s_logger.info("setRefreshSchedule: Creating a new Job");
         }

         //------------------------------------------------------------------------------
         // 1. Create targets using an empty array since 
         //    we have an "all targets" capability coded with our job.
         // 2. Add an "repository GUID" parameter
         //------------------------------------------------------------------------------
         Target tgts[] = {};
         // The repository GUID, under the key reposGUID, is the job's only parameter, and the
         // target list is empty.
         Parameter[] params = new Parameter[1];
         params[0] = new Parameter("reposGUID", m_guid);
         
         // The job name is made distinct per creation by appending HostPatchManager's formatted
         // timestamp after the fixed text "Packages Information ".
         jobName = "Packages Information " + HostPatchManager.getFormattedTimeStamp();

         // Schedule this job
         String[] sa = jobMgr.scheduleJob(conn,
                                          jobName, 
                                          "RefreshPackagesInfo", 
                                          "Refresh packages information from " + myURL,
                                          tgts,
                                          params,
                                          sch);
         
         PreparedStatement pStmt = null;
         // Now, update repository table with new refresh job id
         try
         {
            pStmt = conn.prepareStatement("UPDATE mgmt_ecm_hostpatch_repos" + 
                                         " SET refresher_job_guid=HEXTORAW(?)" + 
                                         " WHERE repos_guid=HEXTORAW(?)");
            pStmt.clearParameters();
            // The first element returned by scheduleJob is stored as the repository's refresher
            // job id, which getRefresherJobId reads back on later calls and so turns later calls
            // into edits.
            pStmt.setString(1, sa[0]);
            pStmt.setString(2, m_guid);                  
            pStmt.executeUpdate();
         }
         finally
         {
            JDBCUtil.close(pStmt);
         }
         
         if(s_logger.isInfoEnabled()) 
         {
            s_logger.info("setRefreshSchedule: Created refresher Job with Id " + "\"" + sa[0] + "\"" +
                          " for package repository with URL " + "\"" + myURL + "\"");
         }
      }
      else
      {
         // Edits the job found above under its existing name and owner, passing the new
         // description and schedule.
         jobMgr.editJob(conn, jobName, false, jobOwner,
                        "Refresh packages information from " + myURL,
                        null, null, sch);
      }

      // If an exception is thrown before this point, the work is rolled back and auto-commit is
      // restored when it was switched off here.
      conn.commit();
      // The commit above runs whatever the original auto-commit setting was. This flag only tells
      // the finally block whether a rollback is needed.
      committed = true;
      }
      finally
      {
      if(autoCommitWasEnabled) 
      {
         try
         {
            // Rollback runs only when auto-commit was originally on and the commit was not
            // reached. The inner finally turns auto-commit back on even if the rollback throws.
            if(!committed)
            {
               conn.rollback();
            }
         }
         finally
         {
            conn.setAutoCommit(true);
         }
      }
      }
   }

   /* Check if the Channel is a ULN channel based on its GUID */
   public boolean isULNChannel(Connection conn) throws SQLException {
	   
	   boolean found = false;
	   PreparedStatement pStmt = null;
      ResultSet rs = null;
      
      try{
         // Matches only rows whose CHANNEL_TYPE is 'ULN Channel', so a channel of another type
         // with the same GUID gives false, unlike isChannelPresent.
         pStmt = conn.prepareStatement("SELECT CHANNEL_NAME " +
			   "FROM MGMT_ECM_ULN_CHANNELS "+
			   "WHERE CHANNEL_TYPE = 'ULN Channel' and CHANNEL_GUID = HEXTORAW(?)");
         pStmt.clearParameters();
         pStmt.setString(1,m_guid);
         rs = pStmt.executeQuery();
         
         if(rs.next()) {
		       found = true;
	      }
      }finally{
         JDBCUtil.close(pStmt, rs);
      }
	   return found;
   }
   
   /* get the job guid of the channel */
   public String getRefresherJobId(Connection conn) throws SQLException
   {
      String retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      String guidQuery = null;
      
      
      // For a ULN channel, the stored refresher job is looked up in mgmt_job and its parent_job_id
      // is returned instead. Otherwise the stored refresher job GUID is returned as hex text. Both
      // queries join to mgmt_job, so a stored id with no matching job row yields null.
      if(isULNChannel(conn)) {
		   guidQuery = 
			   "SELECT parent_job_id " +
				   "FROM mgmt_job " +
				   "WHERE job_id= (" +
			   "SELECT r.refresher_job_guid " +
			   "FROM mgmt_ecm_hostpatch_repos r, mgmt_job j " + 
			   "WHERE r.refresher_job_guid = j.job_id AND r.repos_guid=HEXTORAW(?))" ;
	   }else {
		   guidQuery=
		   "SELECT RAWTOHEX(r.refresher_job_guid) " +
					"FROM mgmt_ecm_hostpatch_repos r, mgmt_job j " + 
					"WHERE r.refresher_job_guid = j.job_id AND r.repos_guid=HEXTORAW(?)";		   
	   }

      try
      {
         //-----------------------------------------
         // Look up the refresher job of this repository
         //-------------------------------------------
         pStmt = conn.prepareStatement(guidQuery);         
         pStmt.clearParameters();         
         pStmt.setString(1, m_guid);               
         rs = pStmt.executeQuery();
   
         // Only the first row is used. No row leaves null, which setRefreshSchedule treats as
         // having no refresher job.
         if (rs.next())
         {
            retVal = rs.getString(1);
         }
      }
      finally
      {
         JDBCUtil.close(pStmt, rs);
      }
     
      return retVal;
   }

   /* Check if the Channel is present in MGMT_ECM_ULN_CHANNELS table based on GUID */
   public boolean isChannelPresent(Connection conn) throws SQLException {
	   
	    boolean found = false;
		PreparedStatement pStmt = null;
	    ResultSet rs = null;
	      
	    try{
	         // Matches the GUID against MGMT_ECM_ULN_CHANNELS regardless of channel type, and one
	         // row is enough to return true.
	         pStmt = conn.prepareStatement("SELECT CHANNEL_NAME " +
					"FROM MGMT_ECM_ULN_CHANNELS "+
					"WHERE CHANNEL_GUID = HEXTORAW(?)");
	         pStmt.clearParameters();
	         pStmt.setString(1,m_guid);
	         rs = pStmt.executeQuery();
	         	         
	         if(rs.next()) {
			       found = true;
		      }
	         
	    }finally{
	         JDBCUtil.close(pStmt, rs);
	    }
		return found;
	}

}
