package oracle.sysman.eml.ecm.hostpatch;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.eml.ecm.cloneHome.HomeCloneJob;
import oracle.sysman.eml.ecm.hostpatch.creds.CredentialRecord;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class HostPatchGroup {
   
   private static final Category s_logger = HostPatchManager.getLogger();

   //
   // Instance variables
   //
   private String m_name;
   private String m_guid;
   /** Host Patching software location on the host */
   private String m_hpStageLocation;
   
   
   /**
    * Creates an HostPatchGroup that represents an existing host patching
    * group. Note that no code is called to insure that the group actually
    * exists in the persistent store. If the values specified for this class
    * don't exist in persistent store, then errors will occur when methods of
    * this class try to access persistent store.
    * @param groupName name of this Host Patching Group. Must already exist
    * in the persistent store.
    */
   public HostPatchGroup(String groupName) {
      this.m_name = groupName;
   }   
   
   /**
    * Return the name of this Host Patching Group.
    * @return name of this Host Patching Group.
    */
   public String getName() {
      return m_name;
   }

   /**
    * Return the GUID of this Host Patching Group's corresponding Oracle
    * Enterprise Manager group.
    * @param conn JDBC Connection
    * @return GUID of this Host Patching Group's corresponding Oracle
    * Enterprise Manager group, or null if no corresponding OEM group was found
    */
   public String getGUID(Connection conn) throws SQLException {
      // The GUID is cached only once it is found. A lookup that finds no composite target is
      // repeated on the next call.
      if (m_guid==null) {
         PreparedStatement pStmt = null;
         ResultSet rs = null;
         try {
            // Only composite targets are matched, so a target of another type with the same name
            // is ignored.
            pStmt = conn.prepareStatement("SELECT RAWTOHEX(target_guid) FROM mgmt$target WHERE target_type='composite' AND target_name=?");
            pStmt.clearParameters();
            pStmt.setString(1, m_name);
            rs = pStmt.executeQuery();
            if (rs.next())
               m_guid = rs.getString(1);
         }
         finally {
            JDBCUtil.close(pStmt,rs);
         }
      }
      return m_guid;
   }
   
   /**
    * Return a value indicating whether or not a different Object is "equal"
    * to this one.
    * @param other Object to be checked
    * @return true if the Object being checked is "equal" to this one, based
    * on the notion of "equality" defined in HostPatchGroup
    */
   public boolean equals(Object other) {
      // Equality and hashCode depend only on the Group name. Two instances with the same name are
      // interchangeable, whatever their cached GUID or stage location.
      if (other==null || !(other instanceof HostPatchGroup)) {
         return false;
      }
      else {
         return m_name.equals(((HostPatchGroup)other).getName());
      }
   }

   /**
    * Return a hash code value for this HostPatchGroup.
    * @return a hash code value for this HostPatchGroup
    */
   public int hashCode() {
      return m_name.hashCode();
   }

   /**
    * Get the maturity level of packages which will be in this group's
    * compositie. One of: alpha, beta, stable, unknown.
    * @param conn JDBC Connection
    * @return the maturity level of packages which will be in this group's
    * composite; could be null if for some reason no group was found
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public String getMaturityLevel(Connection conn) throws SQLException {
      String retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement("SELECT g.maturity_level FROM mgmt_ecm_hostpatch_groups g, mgmt$target t WHERE t.target_guid=g.group_guid AND t.target_name=?");
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            retVal = rs.getString(1);
         }
      }
      finally {
         JDBCUtil.close(pStmt,rs);
      }
      return retVal;
   }
   
   /**
    * Set the maturity level of packages which will be in this group's
    * compositie. One of: alpha, beta, stable, unknown. Only modifies the
    * Oracle Management Repository columns; does not change the maturity level
    * of actual compositie packages.
    * @param conn JDBC Connection
    * @param newLevel new maturity level to set
    * @exception IllegalArgumentException invalid maturity level was specified
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public void setMaturityLevel(Connection conn, String newLevel)
      throws IllegalArgumentException, SQLException
   {
      // Only the four literal levels are accepted, case-sensitively. A null level is rejected too.
      if (! ("alpha".equals(newLevel) || "beta".equals(newLevel) ||
             "stable".equals(newLevel)|| "unknown".equals(newLevel)) )
      {
         s_logger.error("setMaturityLevel: Cannot set invalid maturity level \"" + newLevel + "\" for Host Patching Group \"" + m_name + "\"");
         throw new IllegalArgumentException("Invalid maturity level: " + newLevel);
      }
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement("UPDATE mgmt_ecm_hostpatch_groups SET maturity_level=? WHERE group_guid IN (SELECT g.group_guid FROM mgmt_ecm_hostpatch_groups g, mgmt$target t WHERE t.target_guid=g.group_guid AND t.target_name=?)");
         pStmt.clearParameters();
         pStmt.setString(1, newLevel);
         pStmt.setString(2, m_name);
         pStmt .executeUpdate();
      }
      finally {
         JDBCUtil.close(pStmt);
      }
      // Commits only when the caller has auto-commit off. With auto-commit on, the update is
      // already committed.
      if (!conn.getAutoCommit()) conn.commit();
      if (s_logger.isInfoEnabled())
         s_logger.info("setMaturityLevel: Set maturity level \"" + newLevel + "\" for Host Patching Group \"" + m_name + "\"");
   }
   
   /**
    * Return a comma-join list of packages which need host reboot to complete
    * install.
    * @param conn JDBC Connection
    * @return comma list of packages which need host reboot to complete
    * install, null if no such list was found
    * @exception SQLException on error retrieving data from the Oracle
    * Management Repository
    */
   public String getNeedRebootPkgs(Connection conn) throws SQLException {
      String retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement("SELECT g.need_reboot_pkgs FROM mgmt_ecm_hostpatch_groups g, mgmt$target t WHERE t.target_guid=g.group_guid AND t.target_name=?");
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            retVal = rs.getString(1);
         }
      }
      finally {
         JDBCUtil.close(pStmt,rs);
      }
      return retVal;
   }
   
   /**
    * Set the list of packages which need host reboot to complete install.
    * @param conn JDBC Connection
    * @param newSet comma-list of packages which need host reboot to complete
    * install; null or empty string indicates that there are no such packages.
    * @exception SQLException on error setting data in the Oracle Management
    * Repository
    */
   public void setNeedRebootPkgs(Connection conn, String newSet)
      throws SQLException
   {
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement(
            "UPDATE mgmt_ecm_hostpatch_groups SET need_reboot_pkgs=? " +
            "WHERE group_guid IN " +
            "(" +
               "SELECT g.group_guid FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
               "WHERE t.target_guid=g.group_guid " +
               "AND t.target_name=?" +
            ")"
         );
         pStmt.clearParameters();
         // A null or blank list is stored as SQL NULL. Otherwise the list is trimmed before
         // storing, and the trimmed value is what gets logged.
         if (newSet==null || newSet.trim().equals(""))
            pStmt.setNull(1, java.sql.Types.VARCHAR);
         else {
            newSet = newSet.trim();
            pStmt.setString(1, newSet);
         }
         pStmt.setString(2, m_name);
         pStmt.executeUpdate();
      }
      finally {
         JDBCUtil.close(pStmt);
      }
      if (!conn.getAutoCommit()) conn.commit();
      if (s_logger.isInfoEnabled())
         s_logger.info("setNeedRebootPkgs: Set need-reboot packages for Host Patching Group \"" + m_name + "\" to \""+newSet+"\"");
   }
   
   /**
    * Return an array of the Hosts which belong to this Group. Note that you
    * must call HostPatchHost.getName() on an element of this array to get the
    * Host name. If there were no Hosts for this Group, then the array that's
    * returned will be of 0-size.
    * @param conn JDBC Connection
    * @return the Hosts that belong to this Group
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public HostPatchHost[] getHosts(Connection conn) throws SQLException {
      HostPatchHost[] retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT member_target_name FROM mgmt$target_composite " +
            "WHERE composite_name=? AND composite_type='composite' " +
            "AND member_target_type='host'"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         //
         // Collect the Hosts in a vector because we don't know how many there
         // are going to be. 
         //
         Vector hostVect = new Vector(10);
         while (rs.next()) {
            String hostName = rs.getString(1);
            hostVect.addElement(new HostPatchHost(hostName));
         }
         // An empty composite yields a zero-length array rather than null.
         retVal = new HostPatchHost[hostVect.size()];
         hostVect.copyInto(retVal);
      }
      finally {
         JDBCUtil.close(pStmt,rs);
         pStmt = null;
      }
      //
      // Look for Hosts that were added to the Oracle Enterprise Manager group
      // out-of-band. At this point in time, a composites table entry was
      // added but a repository table entry was not yet added.
      //
      HostPatchManager hpm = HostPatchManager.getInstance();
      Vector anotherVect = new Vector(5);
      // retVal is never null here, because the try block above always builds an array, even an
      // empty one, before anything can fail.
      for (int i=0; i<retVal.length; ++i) {
         String hostName = retVal[i].getName().trim();
         if (hpm.findHostPatchHost(conn,hostName)==null && hpm.isAnEligibleHost(conn,hostName)) {
            anotherVect.addElement(hostName);
            s_logger.warn("getHosts: Found Host \""+hostName+"\" for Host Patching Group \""+m_name+"\" that was added from elsewhere");
         }
      }
      if (anotherVect.size()>0) {
         try {
            pStmt = conn.prepareStatement(
               "INSERT INTO mgmt_ecm_hostpatch_hosts(host_guid,group_guid) " +
               "SELECT t1.target_guid,t2.target_guid " +
               "FROM mgmt$target t1, mgmt_ecm_hostpatch_groups g, mgmt$target t2 " +
               "WHERE t1.target_name=? " +
               "AND t1.target_type='host' " +
               "AND t2.target_guid=g.group_guid " +
               "AND t2.target_name=?"
            );
            Enumeration extraHosts = anotherVect.elements();
            while (extraHosts.hasMoreElements()) {
               pStmt.clearParameters();
               pStmt.setString(1,((String)extraHosts.nextElement()));
               pStmt.setString(2,m_name);
               pStmt.executeUpdate();
            }
         } finally {
            JDBCUtil.close(pStmt);
         }
         // Commits only when the caller has auto-commit off, since with auto-commit on each insert
         // is already committed. Either way the caller's open transaction is committed too.
         if (!conn.getAutoCommit()) conn.commit();
      }
      return retVal;
   }
      
   /**
    * Set the Hosts for this Group. Existing Hosts which are defined for this
    * Group but are not in the list of Host names passed to this method will
    * be removed; an undo "ConfigHostForPatching" Job is submitted for them.
    *
    * @param conn JDBC Connection
    * @param hostNames Array of Host names to set; at least one Host name
    * must be specified
    * @param credsToUse indicator of how to locate credentials for access to
    * Hosts in this Group; must be 0, 1 or 2. With 1, the HostCredsPriv
    * credential set is used.
    * @param overCred credentials to attach to the Job per Host
    * @exception IllegalArgumentException invalid method argument (invalid
    * indicator, no Host names specified, Host name is null, at least one
    * Host belongs to another Group, or at least one Host is not eligible for
    * Host Patching)
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public void setHosts(Connection conn, String[] hostNames, int credsToUse, List<CredentialRecord> overCred)
      throws IllegalArgumentException, SQLException
   {
      // Only the first element is checked here; a null at any later index is rejected in the loop
      // below. Validation happens before any write, so bad input never starts a transaction.
      if (hostNames == null || hostNames.length==0 || hostNames[0]==null) {
         s_logger.error("setHosts: No Hosts specified for Host Patching Group \"" + m_name + "\"");
        throw new IllegalArgumentException("At least one Host must be defined for the Group!");
      }
      switch (credsToUse) {
         case 0:
         case 1:
         case 2:
            break;
         default:
            s_logger.error("setHosts: Invalid credsToUse "+credsToUse );
            throw new IllegalArgumentException("Invalid credentials indicator" + credsToUse + "!");
      }
      //
      // Gather the existing Hosts into a HashSet; we'll remove the ones that
      // were found to exist with this call as we go.
      //
      HostPatchHost[] myHosts = getHosts(conn);
      // The capacity is the current host count times 4/3, so the default 0.75 load factor never
      // forces a rehash. For example, 9 hosts gives a capacity of 12. With no hosts the capacity
      // is 0, which HashSet accepts.
      HashSet hostsToRemove = new HashSet(myHosts.length * 4 / 3);
      for (int i=0; i<myHosts.length; ++i) {
         hostsToRemove.add(myHosts[i].getName());
      }
      //
      // Validate the Host names that were passed in; sort through them so that
      // we can just deal with the Host names for ones we've never seen before
      // at this point in time. Each of these hosts are also valid eligible
      // Hosts (not part of any other Host Patching Group.
      //
      HostPatchHost hph = null;
      HostPatchManager hpm = HostPatchManager.getInstance();
      Vector newHostVect = new Vector(hostNames.length);
      for (int i=0; i<hostNames.length; ++i) {
         if (hostNames[i]==null) {
            s_logger.error("setHosts: Host name at index "+i+" is NULL for Host Patching Group \"" + m_name + "\"");
            throw new IllegalArgumentException("Host name must be non-null! (index " + i + ")");
         }
         // Trims the caller's array in place. The same trimmed names are passed to
         // updateCompositeTarget, so the composite gets the trimmed spellings.
         hostNames[i] = hostNames[i].trim();
         hph = hpm.findHostPatchHost(conn,hostNames[i]);
         if (hph==null) {
            if (!hpm.isAnEligibleHost(conn,hostNames[i])) {
               s_logger.error("setHosts: Host \"" + hostNames[i] + "\" is not eligible for Host Patching");
               throw new IllegalArgumentException("Host \"" + hostNames[i] + "\" is not eligible for Host Patching");
            }
            else
               newHostVect.addElement(hostNames[i]);
         }
         else {
            // A host already registered to this Group is kept. One registered to any other Group
            // aborts the whole call before anything is written.
            if (!this.equals(hph.getGroup(conn))) {
               s_logger.error("setHosts: Host \"" + hostNames[i] + "\" is already a member of another Host Patching Group \"" + hph.getGroup(conn).getName() + "\"");
               throw new IllegalArgumentException("Host \""+hostNames[i]+"\" is already a member of another Host Patching Group!");
            }
            // Whatever is left in hostsToRemove after this loop are current members that were not
            // passed in. They are the ones that get deleted and receive the undo Job.
            hostsToRemove.remove(hostNames[i]);
         }
      }
      // From here on every write belongs to one transaction. The finally block commits only if
      // updateComplete was reached, otherwise it rolls back. It then restores auto-commit only if
      // this method turned it off.
      boolean autoCommitWasEnabled = conn.getAutoCommit();
      if (autoCommitWasEnabled)
        conn.setAutoCommit(false);
      boolean updateComplete = false;
      PreparedStatement pStmt = null, removeHostStmt = null, removeComplStmt = null;
      try {
         //
         // Add any new members to the repository table.
         //
         if (newHostVect.size()>0) {
            if (s_logger.isInfoEnabled())
               s_logger.info("setHosts: " + newHostVect.size() + " new Host(s) will be added to the Host Patching Group \"" + m_name + "\"");
            pStmt = conn.prepareStatement(
               "INSERT INTO mgmt_ecm_hostpatch_hosts(host_guid,group_guid) " +
               "SELECT t1.target_guid,t2.target_guid " +
               "FROM mgmt$target t1, mgmt_ecm_hostpatch_groups g, mgmt$target t2 " +
               "WHERE t1.target_name=? " +
               "AND t1.target_type='host' " +
               "AND t2.target_guid=g.group_guid " +
               "AND t2.target_name=?"
            );
            Enumeration extraHosts = newHostVect.elements();
            while (extraHosts.hasMoreElements()) {
               pStmt.clearParameters();
               pStmt.setString(1,((String)extraHosts.nextElement()));
               pStmt.setString(2,m_name);
               pStmt.executeUpdate();
            }
            JDBCUtil.close(pStmt);
            pStmt = null;
         }
         //
         // Update the OEM group to the new member list.
         //
         HostPatchManager.updateCompositeTarget(conn, m_name, hostNames, false);
         //
         // Submit a Job to undo host configuration, if necessary
         //
         final String ClassName = "ConfigHostForPatching";
         if (hostsToRemove.size()>0) {
            //
            // Create the Job and step through the Hosts which need to be
            // removed from the Management Repository.
            //
            String jobName = "Undo Patching Configuration " +
               HostPatchManager.getFormattedTimeStamp();
            // Job names are cut to at most 64 characters. A long timestamp format would otherwise
            // make the name too long.
            if (jobName.length() > 64) {
               jobName = jobName.substring(0, 64);
            }
            Job job = Job.createForNew(
               jobName,
               ClassName,
               "Undo Patching Configuration for Hosts in Group \""+m_name+"\"."
            );
            if (s_logger.isInfoEnabled())
               s_logger.info("setHosts: " + hostsToRemove.size() + " Host(s) will be removed from the Host Patching Group \"" + m_name + "\"");
            String aHost;
            removeHostStmt = conn.prepareStatement(
               "DELETE FROM mgmt_ecm_hostpatch_hosts WHERE host_guid IN " +
               "(" +
                  "SELECT h.host_guid FROM mgmt$target t, mgmt_ecm_hostpatch_hosts h " +
                  "WHERE t.target_guid=h.host_guid AND t.target_name=?" +
               ")"
            );
            // Both deletes are prepared once and reused for each removed host; only parameter 1
            // changes per host. Compliance rows are deleted before the host row for the same host.
            removeComplStmt = conn.prepareStatement(
               "DELETE FROM mgmt_ecm_hostpatch_host_compl WHERE host_guid IN " +
               "(" +
                  "SELECT hc.host_guid FROM mgmt_ecm_hostpatch_host_compl hc, mgmt$target t " +
                  "WHERE t.target_guid=hc.host_guid AND t.target_name=?" +
               ")"
            );
            removeHostStmt.clearParameters();
            removeComplStmt.clearParameters();
            Iterator doomedHosts = hostsToRemove.iterator();
            int i=0;
            while (doomedHosts.hasNext()) {
               aHost = (String)doomedHosts.next();
               Target tgt = new JobTarget(aHost, "host");
               job.addTarget(tgt);
               // Per-host credentials are attached only when overCred has a record for that host
               // name, and only the first matching record is used. overCred must not be null once
               // there are hosts to remove.
               for (CredentialRecord rec : overCred) {
                  if (aHost.equals(rec.getTargetName())) {
                     job.addJobCredential(tgt, "normalHostUser", rec.getNormalCredRef());
                     job.addJobCredential(tgt, "superHostUser", rec.getPrivCredRef());
                     break;
                  }
               }
               removeComplStmt.setString(1,aHost);
               removeComplStmt.executeUpdate();
               removeHostStmt.setString(1,aHost);
               removeHostStmt.executeUpdate();
               i++;
            }
            List<Variable> variables = new ArrayList<Variable>(8);
            // The "_dummy_" values fill job variables this undo run does not use. Only undoOption
            // carries the real "-undo" flag.
            variables.add(new JobVariable("reposURLs", "_dummy_"));
            variables.add(new JobVariable("needRebootPkgsOption", "_dummy_"));
            variables.add(new JobVariable("undoOption", "-undo"));
            variables.add(new JobVariable("patchCmd", "_dummy_"));
            variables.add(new JobVariable("groupName", this.getName()));           
            variables.add(new JobVariable("stage_script", "yes"));
            // Only credsToUse 1 names the HostCredsPriv credential set. Modes 0 and 2 leave that
            // variable out.
            if (credsToUse==1) {
               variables.add(new JobVariable("credential_set_name", "HostCredsPriv"));
            }
            variables.add(new JobVariable("hpStageLocation", m_hpStageLocation));
            job.addVariables(variables);
            try {
               JobManager.instance().submitJob(conn, job);
            } catch ( SQLException sqe ) {
               s_logger.error("setHosts: Host configuration undo Job failed for Group \""+m_name+"\" - check preferred credentials for Hosts",sqe);
               throw sqe;
            }
         }
         // Start the compliance collection 2 minutes from now.
         Calendar startTime = Calendar.getInstance();
         startTime.add(Calendar.MINUTE, 2);
         Schedule complSch = new Schedule(new Timestamp(startTime.getTime().getTime()), new TimeZoneInfo(TimeZone.getDefault().getID()));
         setCollectionSchedule(conn, complSch);
         updateComplete = true;
      }
      finally {
         JDBCUtil.close(pStmt);
         JDBCUtil.close(removeHostStmt);
         JDBCUtil.close(removeComplStmt);
         if (updateComplete)
            conn.commit();
         else
            conn.rollback();
         if (autoCommitWasEnabled)
           conn.setAutoCommit(true);
      }
   }

   /**
    * Return the current number of Hosts that belong to this Group. This
    * method returns 0 if this Group was not found on the Oracle Management
    * Repository.
    * @param conn JDBC Connection
    * @return current number of Hosts that belong to this Group
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public int getNumHosts(Connection conn) throws SQLException {
      int retVal = 0;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT COUNT(member_target_name) FROM mgmt$target_composite " +
            "WHERE composite_name=? AND composite_type='composite' " +
            "AND member_target_type='host'"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         // COUNT always returns one row, so this is 0 when the Group has no hosts or does not
         // exist.
         if (rs.next())
            retVal = rs.getInt(1);
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Return the current number of out-of-date Hosts that belong to this
    * Group from persistent store. This method returns 0 (and does not throw
    * an error) if this Group was not found on the Oracle Management
    * Repository.
    * @param conn JDBC Connection
    * @return current number of out-of-date Hosts that belong to this Group
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public int getNumOutOfDateHosts(Connection conn) throws SQLException {
      int retVal = 0;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT COUNT(h.host_guid) FROM mgmt_ecm_hostpatch_hosts h, mgmt$target t1, mgmt$target t2 " +
            "WHERE h.host_guid=t1.target_guid " +
            "AND h.group_guid=t2.target_guid " +
            "AND t2.target_name=? " +
            "AND h.out_of_date_pkgs > 0"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next())
            retVal = rs.getInt(1);
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Return the current number of rogue Hosts that belong to this Group
    * from persistent store. This method returns 0 (and does not throw an
    * error) if this Group was not found on the Oracle Management Repository.
    * @param conn JDBC Connection
    * @return current number of rogue Hosts that belong to this Group
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public int getNumRogueHosts(Connection conn) throws SQLException {
      int retVal = 0;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT COUNT(h.host_guid) FROM mgmt_ecm_hostpatch_hosts h, mgmt$target t1, mgmt$target t2 " +
            "WHERE h.host_guid=t1.target_guid " +
            "AND h.group_guid=t2.target_guid " +
            "AND t2.target_name=? " +
            "AND h.rogue_pkgs > 0"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next())
            retVal = rs.getInt(1);
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }
   
   /**
    * Return the number of compliant hosts that belong to this group from
    * persistent store. This method returns 0 (and does not throw an error)
    * if this Group was not found on the Oracle Management Repository.
    * @param conn JDBC Connection
    * @return recently queried number of compliant hosts that belong to this
    * Group
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public int getNumCompliantHosts(Connection conn) throws SQLException {
      int retVal = 0;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT COUNT(h.host_guid) FROM mgmt_ecm_hostpatch_hosts h, mgmt$target t1, mgmt$target t2 " +
            "WHERE h.host_guid=t1.target_guid " +
            "AND h.group_guid=t2.target_guid " +
            "AND t2.target_name=? " +
            "AND h.out_of_date_pkgs = 0 AND h.rogue_pkgs = 0"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next())
            retVal = rs.getInt(1);
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Return the number of non-compliant hosts that belong to this group from
    * persistent store. This method returns 0 (and does not throw an error)
    * if this Group was not found on the Oracle Management Repository.
    * @param conn JDBC Connection
    * @return number of non-compliant hosts that belong to this Group
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public int getNumNonCompliantHosts(Connection conn) throws SQLException {
      int retVal = 0;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT COUNT(h.host_guid) FROM mgmt_ecm_hostpatch_hosts h, mgmt$target t1, mgmt$target t2 " +
            "WHERE h.host_guid=t1.target_guid " +
            "AND h.group_guid=t2.target_guid " +
            "AND t2.target_name=? " +
            "AND (h.out_of_date_pkgs > 0 OR h.rogue_pkgs > 0)"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next())
            retVal = rs.getInt(1);
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Return the current number of package repositories that belong to this
    * Host Patching Group. This method returns 0 if this Group was not
    * found on the Oracle Management Repository.
    * @param conn JDBC Connection
    * @return current number of package repositories that belong to this Group
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public int getNumRepos(Connection conn) throws SQLException {
      int retVal = 0;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT COUNT(repos_guid) FROM mgmt_ecm_hostpatch_group_repos gr, mgmt$target t " +
            "WHERE gr.group_guid=t.target_guid " +
            "AND t.target_name=?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            retVal = rs.getInt(1);
         }
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Return an ordered array of the current package repositories that belong
    * to this Host Patching Group. The order is the search order when doing
    * updates on Hosts in this Group. If there were no package repositories
    * for this Group, then the array that's returned will be null.
    * @param conn JDBC Connection
    * @return current order list of package repositories that belong to this
    * Group
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public HostPatchRepos[] getRepos(Connection conn) throws SQLException {
      HostPatchRepos[] retVal = null;
      // The array is sized from a separate COUNT query. If there are no repositories the method
      // returns null, not an empty array.
      int numRepos = getNumRepos(conn);
      if (numRepos > 0) {

         retVal = new HostPatchRepos[numRepos];

         PreparedStatement pStmt = null;
         ResultSet rs = null;
         try {
            pStmt = conn.prepareStatement(
               "SELECT RAWTOHEX(gr.repos_guid) FROM mgmt_ecm_hostpatch_group_repos gr, mgmt$target t " +
               "WHERE t.target_guid=gr.group_guid " +
               "AND t.target_name=? " +
               "ORDER BY group_repos_order"
            );
            pStmt.clearParameters();
            pStmt.setString(1, m_name);
            rs = pStmt.executeQuery();
            // Fills the array in group_repos_order order, which is the search order used for
            // updates.
            int i=0;
            while (rs.next()) {
               retVal[i] = new HostPatchRepos(rs.getString(1));
               i++;
            }
         }
         finally {
            JDBCUtil.close(pStmt,rs);
         }
      }
      return retVal;
   }
   
   /**
    * Set the package repositories which will belong to this HOST Patching
    * Group. The order is the search order when doing updates on Hosts
    * in this Group. The current set (if any) will be adjusted to be equal
    * to this set.
    * @param conn JDBC Connection
    * @param repos array of repositories to set, in the order that they
    * should be searched during updates
    * @exception IllegalArgumentException no package repository was specified
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public void setRepos(Connection conn, HostPatchRepos[] repos)
      throws IllegalArgumentException, SQLException
   {
      // An empty repository list is rejected. The delete-then-insert below would otherwise leave
      // the Group with no repositories.
      if (repos==null || repos.length==0) {
         s_logger.error("setRepos: No package repository was specified");
         throw new IllegalArgumentException("At least one pacakge repository must be specified!");
      }
      //
      // Try to keep the repository set consistent
      //
      boolean autoCommitWasEnabled = conn.getAutoCommit();
      if (autoCommitWasEnabled)
        conn.setAutoCommit(false);
      boolean updateComplete = false;
      PreparedStatement pStmt = null;
      try {
         // Removes every existing repository row for the Group first. That way the new list fully
         // replaces the old one rather than merging with it.
         pStmt = conn.prepareStatement(
            "DELETE FROM mgmt_ecm_hostpatch_group_repos WHERE group_guid IN " +
            "(" +
               "SELECT t.target_guid FROM mgmt_ecm_hostpatch_group_repos gr, mgmt$target t " +
               "WHERE t.target_guid=gr.group_guid " +
               "AND t.target_name=?" +
            ")"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         pStmt.executeUpdate();
         JDBCUtil.close(pStmt);
         pStmt = null;
         //
         // Now, insert the new list
         //
         pStmt = conn.prepareStatement(
            "INSERT INTO mgmt_ecm_hostpatch_group_repos(group_guid,repos_guid,group_repos_order) " +
            "SELECT g.group_guid, HEXTORAW(?),? " +
            "FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "WHERE t.target_guid=g.group_guid " +
            "AND t.target_name=?"
         );
         // The array index becomes group_repos_order. For example, repos {A, B, C} are stored with
         // orders 0, 1 and 2, and getRepos returns them in that order.
         for (int i=0; i<repos.length; ++i) {
            pStmt.clearParameters();
            pStmt.setString(1, repos[i].getGUID());
            pStmt.setInt(2, i);
            pStmt.setString(3,m_name);
            pStmt.executeUpdate();
         }
         updateComplete = true;
         if (s_logger.isInfoEnabled())
            s_logger.info("setRepos: Associated Host Patching Group  \"" + m_name + "\" with " + repos.length + " package repositories");
      }
      finally {
         // The delete and all inserts are committed together, or rolled back together if any
         // statement threw.
         JDBCUtil.close(pStmt);
         if (updateComplete)
            conn.commit();
         else
            conn.rollback();
         if (autoCommitWasEnabled)
           conn.setAutoCommit(true);
      }
   }

   /**
    * Configure the Hosts which belong to this group for patching using yum.
    * @param conn JDBC Connection
    * @param credsToUse indicator of how to locate credentials for access to
    * Hosts in this Group; must be 0, 1 or 2
    * @param overCred credentials to use per Host when credsToUse is 2
    * @return ID of the Job that was launched to configure patching for this
    * Group, or null if this Group has no package repositories
    * @exception IllegalArgumentException invalid method argument (invalid
    * indicator)
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public String configureHostsForPatching(Connection conn, int credsToUse, List<CredentialRecord> overCred)
      throws IllegalArgumentException, SQLException 
   {
      return configureHostsForPatching(conn, credsToUse, overCred, "yum");
   }
   
   /**
    * Configure the Hosts which belong to this group for patching. This means
    * that update repositories are configured and credentials are set for
    * the Hosts. There must already be at least one update repository for
    * this to do anything.
    * @param conn JDBC Connection
    * @param credsToUse indicator of how to locate credentials for access to
    * Hosts in this Group; must be 0, 1 or 2. With 2, the Host-specific
    * credentials from overCred are used; otherwise they are cleared.
    * @param overCred credentials to use per Host when credsToUse is 2
    * @param updTool which tool(up2date/yum) to be used to do patching.
    * @return ID of the Job that was launched to configure patching for this
    * Group, or null if this Group has no package repositories
    * @exception IllegalArgumentException invalid method argument (invalid
    * indicator)
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public String configureHostsForPatching(Connection conn, int credsToUse, List<CredentialRecord> overCred, String updTool)
      throws IllegalArgumentException, SQLException 
   {
      // The mode is validated first, so an invalid value fails before any repository read.
      switch (credsToUse) {
         case 0:
         case 1:
         case 2:
            break;
         default:
            s_logger.error("configureHostsForPatching: Invalid credsToUse "+credsToUse );
            throw new IllegalArgumentException("Invalid credentials indicator" + credsToUse + "!");
      }
      String retVal = null;
      HostPatchRepos[] repos = getRepos(conn);
      // With no repositories nothing is done: no credentials are touched, no Job is submitted, and
      // null is returned.
      if (repos!=null && repos.length>0) {

         // URLs are joined with ", " for this Job. For example, two repositories give "u1, u2".
         // setUpdateSchedule joins with a backslash-comma instead.
         StringBuffer reposURLs = new StringBuffer(20*repos.length);
         for (int i=0; i<repos.length; ++i) {
            if (i>0) reposURLs.append(", ");
            reposURLs.append(repos[i].getURL(conn));
         }
   
         String nrPkgs = null;
         // The need-reboot package list is only sent when an updater Job exists for this Group.
         // Otherwise the option falls back to "_dummy_".
         String updaterJobId = getUpdaterJobId(conn);
         if (updaterJobId!=null)
            nrPkgs = getNeedRebootPkgs(conn);
         if (nrPkgs==null)
            nrPkgs = "_dummy_";
         else {
            //
            // Need to escape any commas in the user's list of packages
            //
            StringBuffer buf = new StringBuffer(nrPkgs.length()+5);
            for (int i=0; i<nrPkgs.length(); ++i) {
               char ch = nrPkgs.charAt(i);
               if (ch==',') buf.append('\\');
               buf.append(ch);
            }
            nrPkgs = "-needReboot, " + buf.toString();
         }
         
         HostPatchHost[] myHosts = getHosts(conn);
         //
         // Set the Host-specific credentials. We do a few things differently
         // depending on how the credentials for the Job are going to be
         // determined.
         //
         if (credsToUse==2) {
            for (int i=0; i<myHosts.length; ++i) {
               for (CredentialRecord rec : overCred) {
                  if (myHosts[i].getName().equals(rec.getTargetName())) {
                     String noraml = rec.getNormalCredRef().getReferenceGuid();
                     String prov = rec.getPrivCredRef().getReferenceGuid();
                     myHosts[i].setCreds(conn, noraml, prov);
                  }
               }
            }
         
         }
         else {
            // Clear host-specific credentials.
            for (int i=0; i<myHosts.length; ++i) {
               myHosts[i].setCreds(conn, null, null);
            }
         }

         List<Variable> variables = new ArrayList<Variable>(8);
         int iterateParams = 0;
         variables.add(new JobVariable("reposURLs", reposURLs.toString()));
         variables.add(new JobVariable("needRebootPkgsOption", nrPkgs));
         variables.add(new JobVariable("undoOption", "_dummy_"));
         variables.add(new JobVariable("groupName", this.getName()));
         // The option name and tool are sent as one value, for example "-patchCmd, yum".
         updTool = "-patchCmd, " + updTool;
         variables.add(new JobVariable("patchCmd", updTool));
         variables.add(new JobVariable("stage_script", "yes"));
         // The stored gpg flag is sent as "1" or "0". A missing or blank key URL is sent as
         // "_dummy_".
         String gpgCheck = getGgpCheck(conn) ? "1" : "0";
         variables.add(new JobVariable("gpgCheck", gpgCheck));
         String gpgKeyUrl = getImportKeyUrl(conn);
         if(gpgKeyUrl == null || gpgKeyUrl.isEmpty())
            gpgKeyUrl = "_dummy_";
         variables.add(new JobVariable("gpgKeyUrl", gpgKeyUrl));
         if (credsToUse==1) {
            variables.add(new JobVariable("credential_set_name", "HostCredsPriv"));
         }
         variables.add(new JobVariable("hpStageLocation", m_hpStageLocation));
         
         boolean isEnableRollbackPkgChkd = isEnableRPMRollback(conn);
         // Always sent, in the form "-enableRPMRollback, true" or "-enableRPMRollback, false". The
         // repackage location variable is only added when a non-blank location is stored.
         variables.add(new JobVariable("enableRPMRollback", "-enableRPMRollback, " + ((Boolean) isEnableRollbackPkgChkd).toString()));
         String rollbackPkgLoc = getRPMRepackageLoc(conn);
         if (rollbackPkgLoc != null && !rollbackPkgLoc.trim().isEmpty())
            variables.add(new JobVariable("rpmRepkgLoc", "-rpmRepkgLoc, " + rollbackPkgLoc));
         String excludedPkgsStr = getExcludedPkgs(conn);
         if(excludedPkgsStr == null || excludedPkgsStr.trim().isEmpty())
            variables.add(new JobVariable("excludePkgs", "_dummy_"));
         else
            variables.add(new JobVariable("excludePkgs", excludedPkgsStr));

         // The job name is truncated to 64 characters, the same as the other Job names in this
         // class.
         String jobName = "Patching Configuration " + HostPatchManager.getFormattedTimeStamp();
         if (jobName.length() > 64) jobName = jobName.substring(0, 64);
         Job job = Job.createForNew(
               jobName, 
               "ConfigHostForPatching", 
               "Configure Hosts in Group \""+m_name+"\" for patching.");
         job.addVariables(variables);

         for (int i=0; i<myHosts.length; ++i) {
            Target tgt = new JobTarget(myHosts[i].getName(), "host");
            job.addTarget(tgt);
            if (credsToUse == 2) {
               for (CredentialRecord rec : overCred) {
                  if (myHosts[i].getName().equals(rec.getTargetName())) {
                     job.addJobCredential(tgt, "normalHostUser", rec.getNormalCredRef());
                     job.addJobCredential(tgt, "superHostUser", rec.getPrivCredRef());
                     break;
                  }
               }
            } 
         }
         JobManager jm = JobManager.instance();

         try {
            Schedule cfgSch = new Schedule(); // Now
            job.setSchedule(cfgSch);
            jm.submitJob(conn, job);
            retVal = job.getJobId();
            // The Job is submitted before auto-commit is switched off, so any write the submit
            // makes follows the caller's auto-commit mode. Only the cfg_job_guid update and what
            // follows are committed explicitly below.
            boolean autoCommitWasEnabled = conn.getAutoCommit();
            if (autoCommitWasEnabled)
              conn.setAutoCommit(false);
            boolean updateComplete = false;
            PreparedStatement pStmt = null;
            try {
               pStmt = conn.prepareStatement(
                  "UPDATE mgmt_ecm_hostpatch_groups SET cfg_job_guid=HEXTORAW(?) " +
                  "WHERE group_guid IN " +
                  "(" +
                  "SELECT g.group_guid FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
                  "WHERE t.target_guid=g.group_guid " +
                  "AND t.target_name=?" +
                  ")"
               );
               pStmt.clearParameters();
               pStmt.setString(1, retVal);
               pStmt.setString(2,this.getName());
               pStmt.executeUpdate();
               updateComplete = true;
            }
            finally {
               JDBCUtil.close(pStmt);
               if (!updateComplete && autoCommitWasEnabled) {
                  conn.rollback();
                  conn.setAutoCommit(true);
               }
            }
            if (s_logger.isInfoEnabled())
               s_logger.info("configureHostsForPatching: Created a new configuration Job with Id \""+retVal+
                             "\" for Host Patching Group \"" + m_name + "\"");
            conn.commit();
            if (autoCommitWasEnabled)
              conn.setAutoCommit(true);
         }
         catch ( SQLException sqe ) {
            s_logger.error("configureHostsForPatching: Host configuration Job failed for Group \""+m_name+"\" - check preferred credentials for Hosts",sqe);
            throw sqe;
         }
      }
      return retVal;
   }
 
   /**
    * Set the packages update schedule for this Group using yum. Calling this
    * method repeatedly on a particular Group will simply reset the schedule.
    * @param conn JDBC Connection
    * @param sch desired Schedule for the Job
    * @param credsToUse indicator of how to locate credentials for access to
    * Hosts in this Group; must be 0, 1 or 2
    * @param overCred credentials to attach to the Job per Host
    * @param prePatchCmd Command to be run prior to package update
    * @param postPatchCmd Command to be run after package update
    * @param applyPreAsSudo Whether to execute prePatchCmd with sudo privs
    * @param applyPostAsSudo Whether to execute postPatchCmd with sudo privs
    * @param excludedPkgsStr comma separate list of packages that should not be updated
    * @exception IllegalArgumentException invalid method argument (invalid
    * indicator)
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public void setUpdateSchedule(Connection conn, Schedule sch, int credsToUse,
                                 List<CredentialRecord> overCred, String prePatchCmd, String postPatchCmd,
                                 String applyPreAsSudo, String applyPostAsSudo, String excludedPkgsStr)
         throws IllegalArgumentException, SQLException {
      setUpdateSchedule(conn, sch, credsToUse, overCred, prePatchCmd, postPatchCmd, applyPreAsSudo, applyPostAsSudo,
                        "yum", excludedPkgsStr);
   }
   
   /**
    * Set the packages update schedule for this Group. Calling this method
    * repeatedly on a particular Group will simply reset the schedule.
    * @param conn JDBC Connection
    * @param sch desired Schedule for the Job
    * @param credsToUse indicator of how to locate credentials for access to
    * Hosts in this Group; must be 0, 1 or 2
    * @param overCred credentials to attach to the Job per Host
    * @param prePatchCmd Command to be run prior to package update
    * @param postPatchCmd Command to be run after package update
    * @param applyPreAsSudo Whether to execute prePatchCmd with sudo privs
    * @param applyPostAsSudo Whether to execute postPatchCmd with sudo privs
    * @param updTool which tool(up2date/yum) to be used to do patching.
    * @param excludedPkgsStr comma separate list of packages that should not be updated
    * @exception IllegalArgumentException invalid method argument (invalid
    * indicator)
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public void setUpdateSchedule(Connection conn, Schedule sch, int credsToUse, List<CredentialRecord> overCred, String prePatchCmd, 
                                 String postPatchCmd, String applyPreAsSudo, String applyPostAsSudo, String updTool, String excludedPkgsStr) 
      throws IllegalArgumentException, SQLException 
   {
      // The mode is validated before auto-commit is changed or any Job work starts.
      switch (credsToUse) {
         case 0:
         case 1:
         case 2:
            break;
         default:
            s_logger.error("setUpdateSchedule: Invalid credsToUse "+credsToUse);
            throw new IllegalArgumentException("Invalid credentials indicator" + credsToUse + "!");
      }
      if (s_logger.isInfoEnabled())
         s_logger.info("setUpdateSchedule: Setting Host packages update schedule for Host Patching Group \""+m_name+"\" to \""+sch.toString()+"\"");
      //
      // We will either edit or create a Job depending on the existence of a
      // record in the repository implying that we already have an existing
      // job that we created.
      //
      boolean autoCommitWasEnabled = conn.getAutoCommit();
      if (autoCommitWasEnabled)
        conn.setAutoCommit(false);       
      JobManager jm = JobManager.instance();

      boolean updateComplete = false;
      try {
      Target grpTgt = new JobTarget(
         m_name,
         "composite"
      );
      List<Variable> variables = new ArrayList<Variable>(12);
      //
      // Figure out what the current repository list is and loop through to
      // build up the repository URL string
      //
      HostPatchRepos[] repos = getRepos(conn);
      if (repos!=null && repos.length>0) {

         // Repository URLs are joined with a backslash-comma for this Job. For example, "u1\,u2".
         final String SEP = "\\,";
         StringBuffer reposURLs = new StringBuffer(20*repos.length);
         for (int i=0; i<repos.length; ++i) {
            if (i>0) reposURLs.append(SEP);
            reposURLs.append(repos[i].getURL(conn));
         }
         variables.add(new JobVariable("reposURLs", reposURLs.toString()));
      }
      if (excludedPkgsStr == null || excludedPkgsStr.trim().isEmpty())
         variables.add(new JobVariable("excludePkgs", "_dummy_"));
      else
         variables.add(new JobVariable("excludePkgs", excludedPkgsStr));
      // A null command sets the apply flag to "no". Otherwise the command line is split into the
      // command and its arguments, and an arguments variable is added only when the arguments are
      // non-blank.
      if(prePatchCmd == null){
         variables.add(new JobVariable("apply_prescript", "no"));
      }else{
         variables.add(new JobVariable("apply_prescript", "yes"));

         //Paring command line into command part and arguments part
         StringBuffer argsBuffer = new StringBuffer();
         prePatchCmd = HomeCloneJob.parseCommandLine(prePatchCmd, argsBuffer);
         String prePatchArgs = argsBuffer.toString().trim();
         variables.add(new JobVariable("prescript", prePatchCmd));
         if(!prePatchArgs.equals(""))
            variables.add(new JobVariable("prescript_args", prePatchArgs));
      }

      // The sudo mode value is passed through as given, whether or not a script is applied.
      variables.add(new JobVariable("prescript_sumode", applyPreAsSudo));

      if(postPatchCmd == null){
         variables.add(new JobVariable("apply_postscript", "no"));
      }else{
         variables.add(new JobVariable("apply_postscript", "yes"));
         //Paring command line into command part and arguments part
         StringBuffer argsBuffer = new StringBuffer();
         postPatchCmd = HomeCloneJob.parseCommandLine( postPatchCmd, argsBuffer );
         String postPatchArgs = argsBuffer.toString().trim();
         variables.add(new JobVariable("postscript", postPatchCmd));
         if(!postPatchArgs.equals(""))
            variables.add(new JobVariable("postscript_args", postPatchArgs));
      }

      variables.add(new JobVariable("postscript_sumode", applyPostAsSudo));

      if (credsToUse==1) {
         variables.add(new JobVariable("credential_set_name", "HostCredsPriv"));
      }
      variables.add(new JobVariable("stage_script", "yes"));
      variables.add(new JobVariable("updOption", "update"));
      // Unlike configureHostsForPatching, patchCmd here is the bare tool name without the
      // "-patchCmd, " prefix.
      variables.add(new JobVariable("patchCmd", updTool));
      variables.add(new JobVariable("hpStageLocation", m_hpStageLocation));
      boolean updaterJobWasActive = false;
      String updaterJobId = getUpdaterJobId(conn);
      // getUpdaterJobId only returns an id that still joins to mgmt_job. If the job row cannot be
      // read back, updaterJobWasActive stays false and a new Job is created instead of editing.
      if (updaterJobId!=null) {
         if (s_logger.isInfoEnabled())
            s_logger.info("setUpdateSchedule: Modifying existing Job");
         String jobName=null, jobOwner=null;
         PreparedStatement pStmt = null;
         ResultSet rs = null;
         try {
            pStmt = conn.prepareStatement(
               "SELECT job_name, job_owner, job_type FROM mgmt_job WHERE job_id=HEXTORAW(?)"
            );
            pStmt.clearParameters();
            pStmt.setString(1, updaterJobId);
            rs = pStmt.executeQuery();
            if (rs.next()) {
               jobName = rs.getString(1);
               jobOwner = rs.getString(2);
            }
         }
         finally {
            JDBCUtil.close(pStmt, rs);
         }
         if (jobName==null || jobOwner==null) {
            updaterJobWasActive = false;
         }
         else {
            updaterJobWasActive = true;
            // Edits the existing updater Job in place. It receives the same variables, schedule
            // and composite target, plus per-host credentials for hosts that have a record in
            // overCred.
            Job job = Job.createForExisting(jobName, jobOwner);
            job.addVariables(variables);
            job.setSchedule(sch);
            job.addTarget(grpTgt);
            HostPatchHost[] myHosts = getHosts(conn);
            for (int i=0; i<myHosts.length; ++i) {
               String aHost = myHosts[i].getName();
               for (CredentialRecord rec : overCred) {
                  if (aHost.equals(rec.getTargetName())) {
                     Target tgt = new JobTarget(aHost, "host");
                     job.addJobCredential(tgt, "normalHostUser", rec.getNormalCredRef());
                     job.addJobCredential(tgt, "superHostUser", rec.getPrivCredRef());
                     break;
                  }
               }
            }
            jm.editJob(conn, job);
         }
      }
      else
         updaterJobWasActive = false;
      if (!updaterJobWasActive) {
         if (s_logger.isInfoEnabled())
            s_logger.info("setUpdateSchedule: Creating a new Updater Job");
         String jobName = "Packages Update " + HostPatchManager.getFormattedTimeStamp();
         if (jobName.length() > 64) jobName = jobName.substring(0, 64);
         Job job = Job.createForNew(
               jobName, 
               "UpdateHostPackages", 
               "Update packages on Hosts in Group \""+m_name+"\"");
         job.addVariables(variables);
         job.setSchedule(sch);
         job.addTarget(grpTgt);
         HostPatchHost[] myHosts = getHosts(conn);
         for (int i=0; i<myHosts.length; ++i) {
            String aHost = myHosts[i].getName();
            for (CredentialRecord rec : overCred) {
               if (aHost.equals(rec.getTargetName())) {
                  Target tgt = new JobTarget(aHost, "host");
                  job.addJobCredential(tgt, "normalHostUser", rec.getNormalCredRef());
                  job.addJobCredential(tgt, "superHostUser", rec.getPrivCredRef());
                  break;
               }
            }
         }
         jm.submitJob(conn, job);

         // The new Job's id is stored as updater_job_guid. Later calls then find this Job and edit
         // it instead of creating another one.
         String jobId = job.getJobId();
         //
         // Now, set the job ID on the group record
         //
         PreparedStatement pStmt = null;
         try {
            pStmt = conn.prepareStatement(
               "UPDATE mgmt_ecm_hostpatch_groups SET updater_job_guid=HEXTORAW(?) " +
               "WHERE group_guid IN " +
               "(" +
               "SELECT g.group_guid FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
               "WHERE t.target_guid=g.group_guid " +
               "AND t.target_name=?" +
               ")"
            );
            pStmt.clearParameters();
            pStmt.setString(1, jobId);
            pStmt.setString(2,this.getName());
            pStmt.executeUpdate();
         }
         finally {
            JDBCUtil.close(pStmt);
         }
         if (s_logger.isInfoEnabled())
            s_logger.info("setUpdateSchedule: Created Host packages updater Job with Id \""+jobId+
                          "\" for Host Patching Group \"" + m_name + "\"");
      }
      updateComplete = true;
      } finally {
         if (!updateComplete && autoCommitWasEnabled) {
            conn.rollback();
            conn.setAutoCommit(true);
         }
      }
      // Commits the Job edit or submit together with the group record update, then restores
      // auto-commit only if this method turned it off.
      conn.commit();
      if (autoCommitWasEnabled)
        conn.setAutoCommit(true);
      
   }

   
   /**
    * Get the Job ID of the updater Job for this Group. If there is not
    * an active updater Job for this Group, this method returns null.
    * @param conn JDBC Connection
    * @return the Job ID of the updater Job for this Group, or null if no such
    * Job was found. Note that even if this method returns a non-null value,
    * the underlying Job could have since been deleted.
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public String getUpdaterJobId(Connection conn) throws SQLException {
      String retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         // The inner join with mgmt_job makes this return null when the stored job id no longer
         // matches a row in mgmt_job.
         pStmt = conn.prepareStatement(
            "SELECT RAWTOHEX(g.updater_job_guid) " +
            "FROM mgmt_ecm_hostpatch_groups g, mgmt_job j, mgmt$target t " +
            "WHERE g.updater_job_guid = j.job_id " +
            "AND t.target_guid = g.group_guid " +
            "AND t.target_name=?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            retVal = rs.getString(1);
         }
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Return the scheduled view for the updater Job of this Group. If there
    * was no updater Job, then this method returns null.
    * @param conn JDBC Connection
    * @return the scheduled view for the updater Job of this Group, or null
    * if this Group does not have an updater Job
    * @exception ParseException could not parse schedule information that
    * was retrieved from persistent store
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public Schedule getUpdateSchedule(Connection conn)
      throws SQLException, ParseException
   {
      Schedule retVal = null;
      String schId = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT RAWTOHEX(j.schedule_id) " +
            "FROM mgmt_job j, mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "WHERE j.job_id=g.updater_job_guid " +
            "AND t.target_guid=g.group_guid " +
            "AND t.target_name=?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next())
            schId = rs.getString(1);
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      // A null schedule id, meaning there is no updater Job, yields a null Schedule without
      // touching ScheduleData.
      if (schId!=null) {
         ScheduleData schData = new ScheduleData(conn, schId);
         retVal = schData.getSchedule();
      }
      return retVal;
   }
   
   /**
    * Set the compliance collection schedule for this Group. Each call
    * submits a new collector Job.
    * @param conn JDBC Connection
    * @param sch desired Schedule for the Job
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public void setCollectionSchedule(Connection conn, Schedule sch)
      throws SQLException
   {
      setCollectionSchedule(conn, sch, null);
   }

   public void setCollectionSchedule(Connection conn, Schedule sch, String hostName)
      throws SQLException
   {
      if (s_logger.isInfoEnabled())
         s_logger.info("setCollectionSchedule: Setting compliance collection schedule for Host Patching Group \"" + m_name + "\" to \"" + sch.toString() + "\"");
      //
      // Always create a new Job for this Group rather than editing an
      // existing one.
      //
      boolean autoCommitWasEnabled = conn.getAutoCommit();
      if (autoCommitWasEnabled)
        conn.setAutoCommit(false);       
      JobManager jm = JobManager.instance();
         if (s_logger.isInfoEnabled())
            s_logger.info("setCollectionSchedule: Creating a new Job");
      boolean updateComplete = false;
      try {
         Target[] tgts = new Target[0];
         // The array length is 2 when a host name is given and 1 otherwise.
         Parameter[] params = new Parameter[hostName==null ? 1 : 2];
         List<Variable> variables = new ArrayList<Variable>();
         variables.add(new JobVariable("groupName", m_name));
         // A host name limits the collection to that one host; null collects for the whole Group.
         if(hostName != null)
            variables.add(new JobVariable("hostName", hostName));
         String jobName = "Compliance Collection " + HostPatchManager.getFormattedTimeStamp();
         if (jobName.length() > 64) jobName = jobName.substring(0, 64);
         Job job = Job.createForNew(
               jobName, 
               "GatherComplianceInfo", 
               "Collect compliance information for Hosts in Group \""+m_name+"\"");
         job.addVariables(variables);
         job.setSchedule(sch);
      jm.submitJob(conn, job);
      String jobId = job.getJobId();
      //
      // Now, set the job ID on the group record
      //
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement(
            "UPDATE mgmt_ecm_hostpatch_groups SET collector_job_guid=HEXTORAW(?) " +
            "WHERE group_guid IN " +
            "(" +
               "SELECT g.group_guid FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
               "WHERE t.target_guid=g.group_guid " +
               "AND t.target_name=?" +
            ")"
         );
         pStmt.clearParameters();
         pStmt.setString(1, jobId);
         pStmt.setString(2,this.getName());
         pStmt.executeUpdate();
      }
      finally {
         JDBCUtil.close(pStmt);
      }
      if (s_logger.isInfoEnabled())
         s_logger.info("setCollectionSchedule: Created a new compliance collector Job with Id \"" + jobId + "\" for Host Patching Group \"" + m_name + "\"");
      updateComplete = true;
      } finally {
         if (!updateComplete && autoCommitWasEnabled) {
            conn.rollback();
            conn.setAutoCommit(true);
         }
      }
      // Commits the submitted Job and the group update together, then restores auto-commit only if
      // this method changed it.
      conn.commit();
      if (autoCommitWasEnabled)
        conn.setAutoCommit(true);       
   }
   
   /**
    * Get the Job ID of the collector Job for this Group. If there is not an
    * active collector Job for this Group, this method returns null.
    * @param conn JDBC Connection
    * @return the Job ID of the collector Job for this Group, or null if no
    * such Job was found. Note that even if this method returns a non-null
    * value, the underlying Job could have since been deleted.
    * @exception SQLException on error accessing the Oracle Management
    * Repository
    */
   public String getCollectorJobId(Connection conn) throws SQLException {
      String retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         // Like getUpdaterJobId, the join with mgmt_job drops ids of Jobs that no longer exist.
         pStmt = conn.prepareStatement(
            "SELECT RAWTOHEX(g.collector_job_guid) " +
            "FROM mgmt_ecm_hostpatch_groups g, mgmt_job j, mgmt$target t  " +
            "WHERE g.collector_job_guid = j.job_id " +
            "AND t.target_guid = g.group_guid " +
            "AND t.target_name=?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            retVal = rs.getString(1);
         }
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }
   
   /**
    * Return an array of HostPatchGroupComplianceInfo representing the
    * compliance history of this Group (the number of Hosts in the Group, and
    * the number of fully-compliant Hosts in the Group). This array will be of
    * 0-size if there is no history for the Group. History is returned in
    * time-ordered sequence starting with the earliest history and continuing
    * to the latest history.
    * @param conn JDBC Connection
    * @param timeframe limit history to pull based on the number of days back
    * in time
    * @return array of HostPatchGroupComplianceInfo representing the
    * compliance history of this Group
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public HostPatchGroupComplianceInfo[] getComplianceHistory(Connection conn, int timeframe) throws SQLException {
      HostPatchGroupComplianceInfo[] retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         // timeframe is a number of days subtracted from SYSDATE. For example, 7 returns rows
         // checked within the last seven days, oldest first.
         pStmt = conn.prepareStatement(
            "SELECT total_hosts,compl_hosts,checked_on " +
            "FROM mgmt_ecm_hostpatch_compl_hist " +
            "WHERE group_guid IN " +
            "(" +
               "SELECT gc.group_guid FROM mgmt_ecm_hostpatch_compl_hist gc, mgmt$target t " +
               "WHERE t.target_guid=gc.group_guid " +
               "AND t.target_name=?" +
            ") " +
            "AND checked_on >= (SYSDATE - ?) " +
            "ORDER BY (checked_on)"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         pStmt.setInt(2, timeframe);
         rs = pStmt.executeQuery();
         Vector complianceVect = new Vector(30);
         while (rs.next()) {
            int totalHosts = rs.getInt(1);
            int compliantHosts = rs.getInt(2);
            Date checkedDate = rs.getDate(3);
            Calendar cal = Calendar.getInstance();
            // Each history date is wrapped in a new Calendar in the JVM's default time zone.
            cal.setTime(checkedDate);
            complianceVect.addElement(new HostPatchGroupComplianceInfo(
                  totalHosts, compliantHosts, cal)
               );
         }
         // No history yields a zero-length array rather than null.
         retVal = new HostPatchGroupComplianceInfo[complianceVect.size()];
         complianceVect.copyInto(retVal);
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }   
   
   /**
    * Return the preference governing the use of rogue packages for this
    * group. This method returns the current copy from persistent store, or
    * false if none was found.
    * @param conn JDBC Connection
    * @return the preference governing the use of rogue packages for this
    * Group
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public boolean getMarkRoguePackages(Connection conn) throws SQLException {
      boolean retVal = false;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT g.mark_rogue_pkgs FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "WHERE t.target_guid=g.group_guid " +
            "AND t.target_name=?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            // The flag is stored as an integer, and any non-zero value means true. A missing row
            // reads as false.
            int i = rs.getInt(1);
            retVal = (i!=0);
         }
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Set the preference which indicates whether rogue packages should
    * be used during compliance evaluation. Only changes the Oracle Management
    * Repository table; does not actually re-evaluate compliance or update
    * the views.
    * @param conn JDBC Connection
    * @param newVal what to store as the preference value
    * @exception SQLException on error setting data in the Oracle Management
    * Repository
    */
   public void setMarkRoguePackages(Connection conn, boolean newVal)
      throws SQLException
   {
      // true is stored as 1 and false as 0, matching how the getter reads any non-zero value as
      // true.
      int valToSet = (newVal ? 1 : 0);
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement("UPDATE mgmt_ecm_hostpatch_groups SET mark_rogue_pkgs=? WHERE group_guid IN (SELECT g.group_guid FROM mgmt_ecm_hostpatch_groups g, mgmt$target t WHERE t.target_guid=g.group_guid AND t.target_name=?)");
         pStmt.clearParameters();
         pStmt.setInt(1, valToSet);
         pStmt.setString(2, m_name);
         pStmt.executeUpdate();
      }
      finally {
         JDBCUtil.close(pStmt);
      }
      if (!conn.getAutoCommit()) conn.commit();
      if (s_logger.isInfoEnabled())
         s_logger.info("setMarkRoguePackages: Set mark rogue packages for Host Patching Group \"" + m_name + "\" to \"" + newVal + "\"");
   }
   
   /**
   * Return a comma-joined list of "unknown" packages that should not result in
   * a Host being considered non-compliant.
   * @param conn JDBC Connection
   * @return comma-joined list of "unknown" packages to ignore, or null
   * for no list
   * @exception SQLException on error accesing the Oracle Management
   * Repository
   */
   public String getIgnoredUnknownPackages(Connection conn) throws SQLException {
      String retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT g.ignored_unknown_pkgs FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "WHERE t.target_guid=g.group_guid " +
            "AND t.target_name=?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            retVal = rs.getString(1);
         }
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
   * Set a comma-joined list of "unknown" packages that should not result in a
   * Host being considered non-compliant. Only changes the Oracle Management
   * Repository table; does not actually re-evaluate compliance or update the
   * views.
   * @param conn JDBC Connection
   * @param newSet comma-joined list of "unknown" packages to ignore when
    * evaluating Host compliance, or null for no list
   * @exception SQLException on error setting data in the Oracle Management
   * Repository
   */
   public void setIgnoredUnknownPackages(Connection conn, String newSet)
     throws SQLException
   {
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement("UPDATE mgmt_ecm_hostpatch_groups SET ignored_unknown_pkgs=? WHERE group_guid IN (SELECT g.group_guid FROM mgmt_ecm_hostpatch_groups g, mgmt$target t WHERE t.target_guid=g.group_guid AND t.target_name=?)");
         pStmt.clearParameters();
         if (newSet==null || newSet.trim().equals(""))
            pStmt.setNull(1, java.sql.Types.VARCHAR);
         else {
            newSet = newSet.trim();
            pStmt.setString(1, newSet);
         }
         pStmt.setString(2, m_name);
         pStmt.executeUpdate();
      }
      finally {
         JDBCUtil.close(pStmt);
      }
      if (!conn.getAutoCommit()) conn.commit();
      if (s_logger.isInfoEnabled())
         s_logger.info("setIgnoredUnknownPackages: Set ignored unknown packages for Host Patching Group \"" + m_name + "\" to \"" + newSet + "\"");
   }

   /**
    * Return the preference that determines whether available packages of
    * higher version than those found on a Host mark the Host as
    * non-compliant. This method returns the current copy from persistent
    * store, or false if none was found.
    * @param conn JDBC Connection
    * @return the preference
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public boolean getMarkHigherVersionPackageRogue(Connection conn) throws SQLException {
      boolean retVal = false;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT g.mark_higher_ver_pkg_rogue FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "WHERE t.target_guid=g.group_guid " +
            "AND t.target_name=?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            int i = rs.getInt(1);
            retVal = (i!=0);
         }
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Set the preference which determines whether available packages of
    * higher version than those found on a Host mark the Host as
    * non-compliant. Only changes the Oracle Management Repository table;
    * does not actually re-evaluate compliance or update the views.
    * @param conn JDBC Connection
    * @param newVal what to store as the preference value
    * @exception SQLException on error setting data in the Oracle Management
    * Repository
    */
   public void setMarkHigherVersionPackageRogue(Connection conn, boolean newVal)
      throws SQLException
   {
      int valToSet = (newVal ? 1 : 0);
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement("UPDATE mgmt_ecm_hostpatch_groups SET mark_higher_ver_pkg_rogue=? WHERE group_guid IN (SELECT g.group_guid FROM mgmt_ecm_hostpatch_groups g, mgmt$target t WHERE t.target_guid=g.group_guid AND t.target_name=?)");
         pStmt.clearParameters();
         pStmt.setInt(1, valToSet);
         pStmt.setString(2, m_name);
         pStmt.executeUpdate();
      }
      finally {
         JDBCUtil.close(pStmt);
      }
      if (!conn.getAutoCommit()) conn.commit();
      if (s_logger.isInfoEnabled())
         s_logger.info("setMarkHigherVersionPackageRogue: Set mark higher-version package rogue for Host Patching Group \"" + m_name + "\" to \"" + newVal + "\"");
   }
   
   /**
    * Return a comma-joined list of packages for which the entire version
    * string (version-release) should be considered when comparing versions
    * of this package. This method returns null if there is no such list.
    * @param conn JDBC Connection
    * @return comma-joined list of packages that should have strict version
    * checking in effect, or null
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public String getStrictVersionCheckPackages(Connection conn) throws SQLException {
      String retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT g.strict_ver_check_pkgs FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "WHERE t.target_guid=g.group_guid " +
            "AND t.target_name=?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            retVal = rs.getString(1);
         }
      }
      finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Set the preference which indicates packages for which the entire version
    * string should be considered when comparing versions of the packages.
    * @param conn JDBC Connection
    * @param newSet comma-joined list of packages that should have strict
    * version checking in effect; null to disable this feature
    * @exception SQLException on error setting data in the Oracle Management
    * Repository
    */
   public void setStrictVersionCheckPackages(Connection conn, String newSet)
     throws SQLException
   {
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement("UPDATE mgmt_ecm_hostpatch_groups SET strict_ver_check_pkgs=? WHERE group_guid IN (SELECT g.group_guid FROM mgmt_ecm_hostpatch_groups g, mgmt$target t WHERE t.target_guid=g.group_guid AND t.target_name=?)");
         pStmt.clearParameters();
         if (newSet==null || newSet.trim().equals(""))
            pStmt.setNull(1, java.sql.Types.VARCHAR);
         else {
            newSet = newSet.trim();
            pStmt.setString(1, newSet);
         }
         pStmt.setString(2, m_name);
         pStmt.executeUpdate();
      }
      finally {
         JDBCUtil.close(pStmt);
      }
      if (!conn.getAutoCommit()) conn.commit();
      if (s_logger.isInfoEnabled())
         s_logger.info("setStrictVersionCheckPackages: Set strict version check packages for Host Patching Group \"" + m_name + "\" to \"" + newSet + "\"");
   }

   /**
    * Return an array of the Hosts which belong to this Group, that have a
    * given privilege. Note that you must call HostPatchHost.getName() on an
    * element of this array to get the Host name. If there were no Hosts for
    * this Group, then the array that's returned will be of 0-size.
    * @param conn JDBC Connection
    * @param privType privilege to check for each Host
    * @return the Hosts that belong to this Group, for which the user has specified priviledge
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public HostPatchHost[] getHosts(Connection conn, String privType) throws SQLException {
      HostPatchHost[] retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement( 
            "SELECT member_target_name FROM mgmt$target_composite " +
            "WHERE composite_name=? AND composite_type='composite' " +
            "AND member_target_type='host'"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         //
         // Collect the Hosts in a vector because we don't know how many there
         // are going to be. 
         //
         Vector hostVect = new Vector(10);
         while (rs.next()) {
            String hostName = rs.getString(1);
            HostPatchHost hpHost = new HostPatchHost(hostName);
            // Hosts are kept only when havePrivilege returns exactly 1. The out-of-band
            // reconciliation below then runs only over these permitted hosts.
            if( hpHost.havePrivilege( conn, privType ) == 1 ) {
            hostVect.addElement(hpHost);
         }
         }
         retVal = new HostPatchHost[hostVect.size()];
         hostVect.copyInto(retVal);
      }
      finally {
         JDBCUtil.close(pStmt,rs);
         pStmt = null;
      }
      //
      // Look for Hosts that were added to the Oracle Enterprise Manager group
      // out-of-band. At this point in time, a composites table entry was
      // added but a repository table entry was not yet added.
      //
      HostPatchManager hpm = HostPatchManager.getInstance();
      Vector anotherVect = new Vector(5);
      for (int i=0; i<retVal.length; ++i) {
         String hostName = retVal[i].getName().trim();
         if (hpm.findHostPatchHost(conn,hostName)==null && hpm.isAnEligibleHost(conn,hostName)) {
            anotherVect.addElement(hostName);
            s_logger.warn("getHosts: Found Host \""+hostName+"\" for Host Patching Group \""+m_name+"\" that was added from elsewhere");
         }
      }
      if (anotherVect.size()>0) {
         try {
            pStmt = conn.prepareStatement(
               "INSERT INTO mgmt_ecm_hostpatch_hosts(host_guid,group_guid) " +
               "SELECT t1.target_guid,t2.target_guid " +
               "FROM mgmt$target t1, mgmt_ecm_hostpatch_groups g, mgmt$target t2 " +
               "WHERE t1.target_name=? " +
               "AND t1.target_type='host' " +
               "AND t2.target_guid=g.group_guid " +
               "AND t2.target_name=?"
            );
            Enumeration extraHosts = anotherVect.elements();
            while (extraHosts.hasMoreElements()) {
               pStmt.clearParameters();
               pStmt.setString(1,((String)extraHosts.nextElement()));
               pStmt.setString(2,m_name);
               pStmt.executeUpdate();
            }
         } finally {
            JDBCUtil.close(pStmt);
         }
         if (!conn.getAutoCommit()) conn.commit();
      }
      return retVal;
   }
   
   /**
    * Asks the repository whether the current Enterprise Manager user holds privType on this
    * Group's composite target. It returns the function's integer result as is, or 0 if the call is
    * never reached. Callers such as getHosts(conn, privType) treat only 1 as granted.
    */
   public int havePrivilege(Connection conn, String privType) throws SQLException {
      CallableStatement cStmt = null;
      int retValue = 0; // default to no priv
      try {
      cStmt = conn.prepareCall(
         "BEGIN ? := mgmt_user.has_priv( " +
         "mgmt_user.get_current_em_user(), ?, ?, ?);" +
         "       END;"
      );
         cStmt.clearParameters();
         cStmt.registerOutParameter(1, java.sql.Types.INTEGER);
         cStmt.setString(2, privType);
         cStmt.setString(3, m_name);
         cStmt.setString(4, "composite");
         cStmt.execute();
         retValue = cStmt.getInt(1);
      }
      finally {
         JDBCUtil.close(cStmt);
      }
      return retValue;
   }

   /**
    * Get the Host Patching software location on the host. This location is
    * used in rollback operation.
    * @return the Host Patching software location on the host
    */
   public String getHPStageLocation() {
      return m_hpStageLocation;
   }

   /**
    * Set the Host Patching software location on the host. This location is
    * used in rollback operation.
    * @param hpStageLocation Host Patching software location on the host
    * @param create Indicates whether or not a record should be created. This
    * parameter should only be true for a new Host Patching Group. Normally
    * updating the in-memory object should be enough because the value is
    * stored on the repository when the Group is created.
    * @exception SQLException error communicating with persistent store.
    */
   public void setHPStageLocation (Connection conn, String hpStageLocation, boolean create) throws SQLException {
      m_hpStageLocation = hpStageLocation;
      // creates a record in the table mgmt_patching_properties
      if( create ) {
         PreparedStatement pStmt = null;
         try {
            // Deletes any existing row first, so the insert leaves exactly one hpStageLocation row
            // for this Group name.
            pStmt = conn.prepareStatement(
               "delete from mgmt_patching_properties where property_type = 'hpStageLocation' and property_name = ?"
            );
            pStmt.clearParameters();
            pStmt.setString(1, m_name);
            pStmt.executeUpdate();
            
            JDBCUtil.close(pStmt);
            pStmt = null;
            
            pStmt = conn.prepareStatement(
               "insert into mgmt_patching_properties( property_type, property_name, property_value) " +
            	   "values ('hpStageLocation', ?, ?)"
            );
            pStmt.clearParameters();
            pStmt.setString(1, m_name);
            pStmt.setString(2, m_hpStageLocation);
            pStmt.executeUpdate();
            // With auto-commit on, the delete and insert are each committed separately. With it
            // off, both are committed here together with the caller's transaction.
            if (!conn.getAutoCommit()) conn.commit();
         }
         finally {
            JDBCUtil.close(pStmt);
         }
      }

   }

   /**
    * Re-package the installed RPM before it is updated
    * @param conn JDBC Connection
    * @return the boolean value, repackage RPM or not
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public boolean isEnableRPMRollback(Connection conn) throws SQLException {
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      boolean retVal = false;
      try {
         // Unlike the gpg and rogue-flag queries, this one also requires target_type 'composite'.
         pStmt = conn.prepareStatement(
            "select g.enable_rpm_rollback from mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "where t.target_guid = g.group_guid and t.target_type = 'composite' and t.target_name = ?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()){
            retVal = rs.getInt(1) != 0;
         }
      } finally {
         JDBCUtil.close(pStmt,rs);
      }

      return retVal;
   }

   /**
    * Get the default location where re-package RPMs are store
    * @param conn JDBC Connection
    * @return location that re-pack package will be stored
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public String getRPMRepackageLoc(Connection conn) throws SQLException {
      String retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "select g.rpm_rollback_pkg_loc from mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "where t.target_guid =  g.group_guid and t.target_type = 'composite' and t.target_name = ?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next())
            retVal = rs.getString(1);
      } finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Setthe value indicating whether or not re-package installed packages before they are updated
    * @param conn JDBC Connection
    * @param newVal TRUE or FALSE
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public void setGroupEnableRPMRlbk(Connection conn, boolean newVal) throws SQLException {
      int valToSet = newVal ? 1 : 0;
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement(
            "update mgmt_ecm_hostpatch_groups set enable_rpm_rollback=? where group_guid in " +
            "(select g.group_guid from mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "where t.target_guid=g.group_guid and t.target_type = 'composite' and t.target_name=?)"
         );
         pStmt.clearParameters();
         pStmt.setInt(1, valToSet);
         pStmt.setString(2, m_name);
         pStmt.executeUpdate();
      } finally {
         JDBCUtil.close(pStmt);
      }
      if (!conn.getAutoCommit())
         conn.commit();
      if (s_logger.isInfoEnabled()) {
         s_logger.info("setGroupEnableRPMRlbk: Set enable RPM rollback for Host Patching Group \"" + m_name + "\" to \"" + newVal + "\"");
      }
   }

   /**
    * Set the custom location where re-pack packages will be stored. It is an
    * optional attribute.
    * @param conn JDBC Connection
    * @param newSet Location where the re-pack pkgs will be stored
    * @exception SQLException on error setting data in the Oracle Management
    * Repository
    */
   public void setRPMRollbackPkgLoc(Connection conn, String newSet) throws SQLException {
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement(
            "update mgmt_ecm_hostpatch_groups set rpm_rollback_pkg_loc=? where group_guid in " +
            "(select g.group_guid from mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "where t.target_guid=g.group_guid and t.target_type = 'composite' and t.target_name=?)"
         );
         pStmt.clearParameters();
         // A blank location is stored as NULL, so configureHostsForPatching leaves out the
         // repackage location variable.
         if( newSet == null || newSet.trim().equals("") )
            pStmt.setNull(1, java.sql.Types.VARCHAR);
         else {
            newSet = newSet.trim();
            pStmt.setString(1, newSet);
         }
         pStmt.setString(2, m_name);
         pStmt.executeUpdate();
      } finally {
         JDBCUtil.close(pStmt);
      }
      if (!conn.getAutoCommit())
         conn.commit();
      if (s_logger.isInfoEnabled()) {
         s_logger.info("setRPMRollbackPkgLoc: Set RPM rollback pakcage storage location for Host Patching Group \"" + m_name + "\" to \"" + newSet + "\"");
      }
   }

   /**
    * Set the package list which does not need to be updated.
    * @param conn JDBC Connection
    * @param newSet comma-joined list of package names
    *    
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public void setExcludedPkgs (Connection conn, String newSet) throws SQLException {
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement( 
            "update mgmt_ecm_hostpatch_groups set excluded_pkgs=?" +
            " where group_guid in (select g.group_guid from mgmt_ecm_hostpatch_groups g, " +
            "mgmt$target t where t.target_guid=g.group_guid and t.target_type = 'composite'" +
            " and t.target_name=?)");
         pStmt.clearParameters();
         // A blank list is stored as NULL. The Job then receives "_dummy_" for excludePkgs.
         if( newSet == null || newSet.trim().equals("") )
            pStmt.setNull(1, java.sql.Types.VARCHAR);
         else {
            newSet = newSet.trim();
            pStmt.setString(1, newSet);
         }
         pStmt.setString(2, m_name);
         pStmt.executeUpdate();
      } finally {
         JDBCUtil.close(pStmt);
      }
      if (!conn.getAutoCommit())
         conn.commit();
      if (s_logger.isInfoEnabled()) {
         s_logger.info("setExcludedPkgs: Set excluded packages for Host Patching Group \"" + m_name + "\" to \"" + newSet + "\"");
      }
   }
   
   /**
    * Get package list which is excluded from patch
    * @param conn JDBC Connection
    * @return Excluded pkg list
    * @exception SQLException on error accesing the Oracle Management Repository
    */
   public String getExcludedPkgs (Connection conn) throws SQLException {
      String retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement( 
            "select g.excluded_pkgs from mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "where t.target_guid =  g.group_guid and t.target_type = 'composite' and t.target_name = ?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next())
            retVal = rs.getString(1);
      } finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }

   /**
    * Set whether or not to do gpg check before updating packages
    * @param conn JDBC Connection
    * @param gpgCheck Boolean value to indicate whether or not to do gpg check
    * @exception SQLException on error accessing the Oracle Management Repository
    */
   public void setGpgCheck (Connection conn, boolean gpgCheck) throws SQLException {
      int valToSet = gpgCheck ? 1 : 0;
      
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement(
            "UPDATE mgmt_ecm_hostpatch_groups SET gpg_check=? WHERE group_guid IN " +
            "(SELECT g.group_guid FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "WHERE t.target_guid = g.group_guid AND t.target_name=?)"
         );
         pStmt.clearParameters();
         pStmt.setInt(1, valToSet);
         pStmt.setString(2, m_name);
         pStmt.executeUpdate();
      } finally {
         JDBCUtil.close(pStmt);
      }
      if (!conn.getAutoCommit())
         conn.commit();
      if (s_logger.isInfoEnabled())
         s_logger.info("setGpgCheck: Set gpg cheking for Host Patching Group \"" + m_name + "\" to \"" + gpgCheck + "\"");

   }

   /**
    * Get whethor or not do gpg check before updating packages
    * @param conn JDBC Connection
    * @exception SQLException on error accesing the Oracle Management
    * Repository
    */
   public boolean getGgpCheck(Connection conn) throws SQLException {
      boolean retVal = false;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement(
            "SELECT g.gpg_check FROM mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "WHERE t.target_guid = g.group_guid AND t.target_name=?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            int i = rs.getInt(1);
            retVal = (i != 0);
         }
      } finally {
         JDBCUtil.close(pStmt, rs);
      }

      return retVal;
   }
   
   /**
    * Set the gpg-key url for importing the gpg public key
    * @param conn JDBC Connection
    * @param gpgKeyUrl Url where the gpg public key can be fetched from
    * @exception SQLException on error setting data in the Oracle Management
    * Repository
    */
   public void setImportGpgKeyUrl(Connection conn, String gpgKeyUrl) throws SQLException {
      PreparedStatement pStmt = null;
      try {
         pStmt = conn.prepareStatement(
            "update mgmt_ecm_hostpatch_groups set import_gpgkey=? where group_guid in " +
            "(select g.group_guid from mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "where t.target_guid=g.group_guid and t.target_type = 'composite' and t.target_name=?)"
         );
         pStmt.clearParameters();
         // A null or blank URL is stored as SQL NULL. configureHostsForPatching then sends
         // "_dummy_" for it.
         if( gpgKeyUrl == null || gpgKeyUrl.trim().equals("") )
            pStmt.setNull(1, java.sql.Types.VARCHAR);
         else {
            gpgKeyUrl = gpgKeyUrl.trim();
            pStmt.setString(1, gpgKeyUrl);
         }
         pStmt.setString(2, m_name);
         pStmt.executeUpdate();
      } finally {
         JDBCUtil.close(pStmt);
      }
      if (!conn.getAutoCommit())
         conn.commit();
      if (s_logger.isInfoEnabled()) {
         s_logger.info("setRPMRollbackPkgLoc: Set import gpgp key url for Host Patching Group \"" + m_name + "\" to \"" + gpgKeyUrl + "\"");
      }
   }
   
   /**
    * Get the url location for the gpg public key to import
    * @param conn JDBC Connection
    * @return gpg-key url
    * @exception SQLException on error accesing the Oracle Management Repository
    */
   public String getImportKeyUrl(Connection conn) throws SQLException {
      String retVal = null;
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
         pStmt = conn.prepareStatement( 
            "select g.import_gpgkey from mgmt_ecm_hostpatch_groups g, mgmt$target t " +
            "where t.target_guid =  g.group_guid and t.target_type = 'composite' and t.target_name = ?"
         );
         pStmt.clearParameters();
         pStmt.setString(1, m_name);
         rs = pStmt.executeQuery();
         if (rs.next())
            retVal = rs.getString(1);
      } finally {
         JDBCUtil.close(pStmt, rs);
      }
      return retVal;
   }
}
