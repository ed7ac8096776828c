/*
 * Gives provisioning flows static helpers for the repository and the agent. Blackouts are created,
 * awaited, stopped and queried through the mgmt_blackout PL/SQL package and the blackout views;
 * the GUID string returned by startBlackout is what waitForBlackoutStart and stopBlackout take.
 * Remote commands run as a Perl script fed on stdin to a host's agent, reached by first confirming
 * the host has an EMD URL and then building a RemoteCtrl with a longer read timeout. Other helpers
 * read cluster members and node names, find and delete maintenance-window and lifecycle-history
 * rows, and derive a default Oracle home name from a version string. Nothing is shared beyond the
 * logger and the constant SQL; some methods take a Connection argument while others fetch one from
 * EMExecutionContext.
 */
package oracle.sysman.emInternalSDK.db.provapp.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningUtil {

  private static Logger m_log = Logger.getLogger(DbProvisioningUtil.class);
  
  /**
   * The first placeholder is the RAW out parameter that receives the new blackout GUID;
   * startBlackout binds the six inputs after it in order: name, description, schedule record,
   * schedule owner, jobs-allowed flag and target list.
   */
  private static final String CREATE_BLACKOUT =
    "begin ? := mgmt_blackout.create_blackout(?,?,?,?,?,?); end;";
  private static final String STOP_BLACKOUT =
    "begin mgmt_blackout.stop_blackout(?,?); end;";
  
  // Blackout dependent constants
  private static final String IS_TARGET_ON_BLACKOUT_SQL =
    "Select ma.current_status From mgmt_targets mt, mgmt_current_availability ma "+
    "Where mt.target_guid = ma.target_guid AND mt.target_name = ? AND mt.target_type = ? ";
  
  public static final int  TZ_SPECIFIED = 3;

  /** Blackout timezone code given a regional time zone string (e.g. us/pacific).
       Value:4  
       Parameter: Region, where region is a valid Java time zone code (e.g. us/pacific)  
   */
  public static final int  TZ_REGION_SPECIFIED = 4;

  
  /**
   * Name of the database object type that JDBCUtil.setStruct builds from startBlackout's
   * twelve-element schedule array, whose elements are passed by position.
   */
  public static final String MGMT_BLACKOUT_SCHEDULE_RECORD = "MGMT_BLACKOUT_SCHEDULE_RECORD";
  /**
   * Type name for the target list, bound as an array of three-field rows holding a target name, a
   * target type and an integer.
   */
  public static final String MGMT_BLACKOUT_TARGET_LIST = "MGMT_BLACKOUT_TARGET_LIST";

  // Perl interpreter on the agent host
  private static final String perlbinpath = "%perlbin%/perl";
  
  // Timeout
  private static final int AGENT_READ_TIME_OUT = 1800000; // 30 minutes
  
  // Plug-in id used for remote operations
  private static final String PLUGIN_ID = "oracle.sysman.db";
  // Get EMD url for targetName/Type pair
  private static final String getEmdURL = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
  
  /**
   * getMembers reads only the first column, the member name; ordering by member name keeps its
   * Vector, and so getNodeList's result, in name order.
   */
  public static final String RAC_COMP =
    "select member_target_name, member_target_type from mgmt$rac_memberships where "+
    "composite_target_name = ? and composite_target_type = ? order by member_target_name";
  
  /**
   * Binds the target GUID and purpose twice. The subquery finds the latest DATE_CREATED among
   * FAILED windows for that target and purpose, and the outer query returns the ids of FAILED
   * windows created at exactly that time, so a later window in another status does not stop an
   * older failed one being found.
   */
  public static final String FETCH_MAINT_WINDOW_ID_FOR_PREV_FAILED_DP = 
    		"select ID from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ," +
    		"DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt " +
    		"  where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = ? AND mwd.purpose = ? " +
    		"  AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd," +
    		"DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt where  mwtt.target_guid = ? " +
    		"  AND  mwdd.purpose = ? AND mwdd.status='FAILED' AND mwdd.id = mwtt.MAINT_WINDOW_ID) AND mwd.status='FAILED'";
    		
  
  /**
   * Builds one row per target name, each holding the shared type and an integer 0 as its third
   * field; startBlackout rejects a null or empty list before calling here.
   */
  private static Object[][] getBlackoutArray( List<String> targetNames,
                                                  String type){
      final Object[][] membersArray = new Object[targetNames.size()][3];
      for(int i = 0; i < targetNames.size(); i++){
        membersArray[i][0] = targetNames.get(i);
        membersArray[i][1] = type;
        membersArray[i][2] = new Integer(0);
        m_log.info("Blackout Step:: Start Blackout: Target #"+i+" "+ membersArray[i][0] + ":" +
                       membersArray[i][1] + ":" + membersArray[i][2]);
      }
      return membersArray;
    }

  /**
   * Creates a one-time blackout starting now for every named target of one type and returns its
   * GUID as a string. The call is committed here, any failure before the commit is rolled back in
   * finally, and errors are rethrown as a plain Exception that carries only the original's
   * toString text.
   */
  public static String startBlackout(Connection conn, List<String> targetNames, String targetType, 
		                        String durationHr, String durationMin, String blackoutName, String blackoutDesc) throws Exception { 
	
	m_log.info("****DbProvisioningUtil:startBlackout - Method Entry****");
	m_log.info("Arguments : Target Type : " + targetType + " Duration Hour : " + durationHr + " Duration Min : " 
			      + durationMin + " Blackout Name : " + blackoutName + " Blackout Desc : " + blackoutDesc);
	OracleCallableStatement stmt = null;
    boolean blkJobsAllowed = true;
    boolean isCommitted = false;
    String guidStr = null;
    try {
      int iBind;

      String blkName = new String(blackoutName); //(unique name for blackout)

      if( conn == null){
        throw new Exception("Connection was null");
      }
      // Manual commit lets the finally block roll back a half-done call; auto-commit is left off
      // when the method returns.
      conn.setAutoCommit(false);
      m_log.info("Blackout Step:: Start Blackout: Processing Request with Name: "+ blkName + 
              " for Target Type: " + targetType +
              " and Duration " + durationHr + ":"+ durationMin);

      /*
       *  Check for valid arguments.
       */
      if(null == targetNames ||
         (null != targetNames && targetNames.size() == 0)){
        m_log.severe("Blackout Step:: Start Blackout: Validating Arguments: Error - target names are empty");
        throw new Exception("Blackout Target List empty");
      }

      stmt = (OracleCallableStatement)conn.prepareCall(CREATE_BLACKOUT);
 
      stmt.clearParameters();
      iBind = 1;
      // Index 1 is the function result; reading it with getRAW(1) after execute depends on this
      // registration.
      stmt.registerOutParameter(iBind++, OracleTypes.RAW);
      stmt.setString(iBind++, blkName);

      stmt.setString(iBind++, blackoutDesc); //description
      // Now for Blackout Schedule
      Object[] blkScheduleData = new  Object[12];
      blkScheduleData[0] = new Integer(1); //Unique One Time
      TimeZone thisTZ = TimeZone.getDefault();

      final Date date = new Date();
      // Subtracting the default zone's offset shifts the instant so that its local wall-clock
      // reading equals the current UTC time, which matches the UTC zone set in element 11. In a
      // zone at UTC+2 the offset is 7,200,000 ms, so a local reading of 14:00 becomes 12:00.
      // getOffset(long) includes daylight saving for the current moment.
      Timestamp curTime = new Timestamp( (date.getTime() - thisTZ.getOffset(date.getTime())) );

      blkScheduleData[1] = curTime;
      blkScheduleData[2] = null; // endTime
      blkScheduleData[3] = null;//repeatMethod
      blkScheduleData[4] = null; //repeatWeeks
      blkScheduleData[5] = null; //repeat Months
      blkScheduleData[6] = null; //weekMask
      blkScheduleData[7] = null; //monthDays
      // Both strings must parse as integers, or a NumberFormatException is rethrown and the
      // transaction rolled back; hours "2" and minutes "30" give 2*60+30 = 150.
      blkScheduleData[8] = new Integer(Integer.parseInt(durationHr)*60+Integer.parseInt(durationMin)); //durationMins
      // Region method 4, with a null zone name in element 10 and the zone ID "UTC" in element 11,
      // ties the start time above to UTC.
      blkScheduleData[9] = new Integer(TZ_REGION_SPECIFIED); //timeZone method
      blkScheduleData[10] =  null; //no timezone name
      blkScheduleData[11] = TimeZone.getTimeZone("UTC").getID();
      JDBCUtil.setStruct(conn, stmt, iBind++,
                                          MGMT_BLACKOUT_SCHEDULE_RECORD,
                                          blkScheduleData);

      stmt.setString(iBind++, null); // scheduleOwner is null
      // blkJobsAllowed starts true and is never changed, so 1 is always bound.
      if(blkJobsAllowed) // at this time this flag is always set
        stmt.setInt(iBind++, 1);
      else
        stmt.setInt(iBind++, 0);

      Object[][] blkTargets = getBlackoutArray( targetNames, targetType );

      JDBCUtil.setArray(conn,stmt, iBind++, MGMT_BLACKOUT_TARGET_LIST,
          blkTargets);
      m_log.info(" All parameters set. About to execute the SQL to create a blackout");
      stmt.execute();      
      // The commit happens before the out GUID is read, so isCommitted is already true and a
      // failure in getRAW or stringValue is rethrown without a rollback.
      conn.commit();
      isCommitted = true;
      RAW guid = stmt.getRAW(1);
      guidStr = guid.stringValue();
      m_log.info("Guid: "+guidStr);
    } catch(Exception e) {
      m_log.severe("Exception during blackout job submission", e);
      throw new Exception(e.toString());
    } finally {     
      // Runs on every exit path except a completed commit, including the null-connection and
      // empty-list exceptions.
      if (!isCommitted) JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
    m_log.info("****DbProvisioningUtil:startBlackout - Method Exit****");
    return guidStr;
  }
  
  // Polls the blackout status up to five times, sleeping a minute between checks
  public static void waitForBlackoutStart(Connection conn, String guidStr) throws Exception { 
		
		// Runs one anonymous PL/SQL block so that the polling and sleeping happen inside the
		// database call; the caller's thread blocks for up to about five minutes.
		m_log.info("****DbProvisioningUtil:waitForBlackoutStart - Method Entry****");
		OracleCallableStatement stmt = null;
	    try {
	    	
	      if( conn == null){
	        throw new Exception("Connection was null");
	      }
	      
	      // The block returns as soon as the status equals MGMT_BLACKOUT.BLK_STATE_STARTED and
	      // otherwise sleeps 60 seconds. Five checks without a start cost five sleeps, and the
	      // method still returns normally without reporting the final state.
	      StringBuffer input = new StringBuffer();
	      input.append("declare \n");
	      input.append("l_blackout_status NUMBER(2);");
	      input.append("BEGIN \n");
	      input.append("FOR i IN 1..5 LOOP\n");
	      input.append("DBMS_OUTPUT.put_line('Loop ' || i);\n");
	      // The only placeholder in the block is bound once at index 1 and reused on each pass.
	      // SELECT INTO with no matching GUID raises NO_DATA_FOUND, which reaches Java as an
	      // exception and is rethrown.
	      input.append("SELECT blackout_status INTO l_blackout_status FROM mgmt_blackouts where blackout_guid=?;\n");
	      input.append("IF l_blackout_status = MGMT_BLACKOUT.BLK_STATE_STARTED THEN RETURN;\n");
	      input.append("ELSE\n");
	      input.append("DBMS_OUTPUT.put_line('Start sleep ' || i);\n");     
	      input.append("DBMS_LOCK.sleep(60);\n");     
	      input.append("DBMS_OUTPUT.put_line('Finish sleep ' || i);\n");      
	      input.append("END IF;\n");
	      input.append("END LOOP;\n");
	      input.append("END;\n");
	      
	      // Unlike startBlackout, no commit or auto-commit change is made, since the block only
	      // reads and sleeps.
	      stmt = (OracleCallableStatement)conn.prepareCall(input.toString());
	      stmt.setString(1,guidStr);
	      stmt.execute();      
	    } catch(Exception e) {
	      m_log.severe("Exception during blackout job status", e);
	      throw new Exception(e.toString());
	    } finally {     
	      JDBCUtil.close(stmt);
	    }
	    m_log.info("****DbProvisioningUtil:waitForBlackoutStart - Method Exit****");
	  }
  
  /**
   * Stops the blackout with the given GUID string in its own committed transaction. A failure is
   * logged and rethrown as a plain Exception unless its text contains ORA-20702.
   */
  public static void stopBlackout(Connection conn, String guid) throws Exception {
    
	 m_log.info("****DbProvisioningUtil:stopBlackout - Method Entry****");
     OracleCallableStatement stmt = null;
     boolean isCommitted = false;
     try {
       int iBind;
    
       if( conn == null){
         throw new Exception("Connection was null");
       }
       conn.setAutoCommit(false);
       m_log.info("Blackout Step:: Stop Blackout: Guid: "+guid);

       /*
        *  Check for valid arguments.
        */
       if(ProvisioningUtil.isNullOrEmpty(guid)){
         m_log.severe("Blackout Step:: Stop Blackout: guid is empty");
         throw new Exception("Blackout Guid is empty");
       }

       stmt = (OracleCallableStatement)conn.prepareCall(STOP_BLACKOUT);
  
       stmt.clearParameters();
       iBind = 1;
       stmt.setString(iBind++, guid);

       // A single row whose three fields are all null is passed as the target list argument.
       Object[][] blkTargets = new Object[1][3];

       JDBCUtil.setArray(conn,stmt, iBind++, MGMT_BLACKOUT_TARGET_LIST,
           blkTargets);
       m_log.info(" All parameters set. About to execute the SQL to stop a blackout");
       stmt.execute();      
       conn.commit();
       isCommitted  = true;
     } catch(Exception e) {  
       m_log.severe("Exception during blackout stop job submission", e);
       // indexOf > 0 requires the code to appear after the first character, which holds for text
       // such as "java.sql.SQLException: ORA-20702: ...". When the error is ignored the commit
       // never ran, so the finally block rolls back and the method returns normally.
       if (e.toString().indexOf("ORA-20702") > 0) {
         // ORA-20702 is ignored
       } else {
         throw new Exception(e.toString());
       }
     } finally {
       if (!isCommitted) JDBCUtil.forceTransactionRollback(conn);
       JDBCUtil.close(stmt);
     }
     m_log.info("****DbProvisioningUtil:stopBlackout - Method Exit****");
  }
  
  /**
   * Matches the target by name and type and returns true if any current-availability row has
   * status 5, and false when no row matches; a SQLException is wrapped with the target name and
   * keeps its cause.
   */
  public static boolean isTargetOnBlackout(Connection reposConnection, String targetName, String targetType) throws Exception {
    
    boolean isTargetOnBlackOut = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try {
    
      stmt = reposConnection.prepareStatement(IS_TARGET_ON_BLACKOUT_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      
      while(rs.next()){
        int status = rs.getInt(1);
        if(status == 5) {
          isTargetOnBlackOut = true;
        }
      }
      
    } catch (SQLException sqle) {
      throw new Exception("Error while checking blackout status for " + targetName + ".",
                          sqle);      
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    
    return isTargetOnBlackOut;
  
  }
  
 
   /**
    * Runs "id -u" for the credential's user on the named host and returns the raw remote result;
    * the user name comes from the HostUserName attribute, falling back to USERNAME when that
    * attribute is null.
    */
   public static RemoteOperationResult getUserId(String hostName,EMCredentialReference emCredRef ) throws Exception{  
	   RemoteOperationResult result = null;
	 try{
	   EMCredential emc = emCredRef.getCredential();
 	   String username = null;
 	   // A credential with neither attribute leaves username null, and the exception below is
 	   // thrown.
 	   char[] hostUserName = emc.getAttributeValue("HostUserName")==null?emc.getAttributeValue("USERNAME"):emc.getAttributeValue("HostUserName");
 	   if(hostUserName != null)
 		 username =   new String(hostUserName);  
 	   if(ProvisioningUtil.isNullOrEmpty(username)){
 		  // This exception is caught by the generic handler below and rethrown under the
 		  // credentials-fetch message, with its cause attached.
 		  throw new Exception("username is null or empty");
 	   }   	   
 	   // Pass the user name as a single Perl-quoted argument so the shell never interprets it
 	   String quotedUser = username.replace("\\", "\\\\").replace("'", "\\'");
 	   StringBuffer input = new StringBuffer();
 	   input.append("my @cmd = ('id', '-u', '"+quotedUser+"'); \n");
 	   input.append("system(@cmd); \n");
 	   // The script exits 0 whatever id returns, so an unknown user shows only in what id prints,
 	   // not in the script's exit status.
 	   input.append("exit 0; \n");
 	   String script = input.toString();
 	   // Perl gets no arguments and reads the script from stdin, which is passed as the last
 	   // parameter below.
 	   String[] args = new String[]{};
 	   // The repository connection comes from the current execution context, not from a parameter.
 	   result = executePerlScript(EMExecutionContext.getExecutionContext().getConnection(),hostName,emCredRef,args,script); 
 	   
	 }catch (EMCredentialException e){
		m_log.severe("Error occurred while fetching  credentials", e);
		throw new Exception("Error occurred while fetching  credentials", e);
	 }catch (IOException e){
		m_log.severe("Error occurred while executing exectuing the remote operation", e);
		throw new Exception("Error occurred while executing exectuing the remote operation", e);
	 }catch (Exception e){
		 // Catches everything else, including the empty-user exception above and any failure in
		 // executePerlScript other than IOException, all reported under the credentials message.
		 m_log.severe("Error occurred while fetching credentials", e);
		throw new Exception("Error occurred while fetching  credentials", e);
	 }
	 return result;
  }
 
   /**
    * Runs the Perl interpreter on hostName's agent, treating hostName as a target of type "host",
    * with the script given as stdin. The host must have an EMD URL in MGMT_TARGETS, or an
    * exception is thrown before any agent call.
    */
   public static RemoteOperationResult executePerlScript(Connection repConn, String hostName,
		    EMCredentialReference credsRef,String[] args,
		                                      String stdin) throws Exception{ 
  RemoteCtrl remoteCtrl = createRemoteEMDClient(repConn,hostName,"host"); 
  String cmd = perlbinpath; // NOT a script itself, just the perl bin
   // Avoid a NullPointerException immediately below
   if(remoteCtrl != null){
     return executeRemoteOp(remoteCtrl, credsRef, cmd,args, stdin);
   }
   // Reached when the two-argument createRemoteEMDClient returns null, because the name or type is
   // null or no agent client is available.
   throw new Exception("RemoteCtrl object cannot be null");
 }
 /**
  * Creates a RemoteCtrl for the target after checking that its EMD URL
  * is present in the MGMT_TARGETS view.
  *
  * @param repConn
  * @param targetName
  * @param targetType
  * @return the RemoteCtrl, or null if no agent client is available
  */
 private static RemoteCtrl createRemoteEMDClient(Connection repConn, String targetName,
			String targetType) throws SQLException, Exception {
		String url = null;

			// The URL only confirms that the target is known; it is not passed on, and the
			// RemoteCtrl is built from the name and type alone.
			url = getEmdURL(repConn, targetName, targetType);
		if (url == null) {
			m_log.severe("createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");
			throw new Exception("createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");

		}
		return createRemoteEMDClient(targetName, targetType);

	}
 /**
  * Read the EMD_URL from the MGMT_TARGETS view.
  *
  * @param conn
  * @param targetName
  * @param targetType
  * @return the EMD URL, or null if none was found
  */
 private static String getEmdURL(Connection conn, String targetName, String targetType)
			throws SQLException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = getEmdURL;
		String emd_url = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();

			// Only the first row is read; no row, or a NULL column, returns null, which the caller
			// treats as an error.
			if (rs.next()) {
				emd_url = rs.getString(1);
			}
		} catch (SQLException e) {
			m_log.severe("getEmdURL(): SQLException: " + e.getMessage());
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return emd_url;
	}

 /**
  * Creates a new RemoteCtrl wrapper for targetName and targetType,
  * and sets the agent's read time out value to AGENT_READ_TIME_OUT.
  *
  * @param targetName
  * @param targetType
  * @return the RemoteCtrl, or null if an argument is null or no agent client is available
  */
 private static RemoteCtrl createRemoteEMDClient(String targetName, String targetType) {
		if (targetName == null || targetType == null ) {
			m_log.severe("createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");
			return null;
		}

		RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
		EMDClient client = remoteCtrl.getAgent();

		if (client == null) {
			m_log.severe("createRemoteEMDClient(): NULL EMDClient!");
			return null;
		}

		// 1,800,000 ms is 30 minutes, so a remote script may run that long before a read on this
		// client times out.
		client.setInstanceReadTimeout(AGENT_READ_TIME_OUT);
		return remoteCtrl;
	}
 /**
  * Executes the command through the remote agent; any exception is logged
  * and rethrown to the caller.
  *
  * @param remoteCtrl
  * @param credsRef
  * @param cmd
  * @param args
  * @param stdin
  * @return the result of the remote operation
  * @throws Exception
  */
 private static RemoteOperationResult executeRemoteOp(RemoteCtrl remoteCtrl,
                                 EMCredentialReference credsRef,
                                 String cmd, String[] args,
                                 String stdin) throws Exception {
   try {

     return remoteCtrl.remoteOperation(credsRef, PLUGIN_ID, cmd, args, stdin,
                                           false);

   } catch (Exception e) {
     m_log.severe("Failed to perform remote operation.", e);
     // Rethrowing the same exception keeps its type, so getUserId can still catch IOException
     // separately.
     throw e;
   }
 }
 /**
  * Lists a cluster's member host targets and maps each one to its node name, using the repository
  * connection from the execution context; a failure inside getMembers yields fewer or no names
  * rather than an exception.
  */
 @SuppressWarnings("oracle.jdeveloper.java.null-indicator-warning")
public static ArrayList<String> getNodeList(String clusterName){
	   
	   ArrayList<String> memberNodes = new ArrayList<String>();
	   EMConnection reposConn = getReposConnection();

	   // Members are read where the cluster is the composite target, in member-name order.
	   Vector<String> list = getMembers(reposConn, clusterName, "cluster");
	   String hName;
	   
	   for(int i = 0; i < list.size(); i++)
	    {
	       String nodeName = null;   
	       new ArrayList<String>();
	       hName = list.get(i);
	       nodeName = getNodeNameForHost(hName);
	       // When the repository gives no node name, the short host name before the first dot is
	       // used, so "hostA.domain" gives "hostA" and a name without a dot is kept whole.
	       if (nodeName == null) {
	    	   if (hName.indexOf(".") > -1 ) {
	    		   nodeName = hName.substring(0, hName.indexOf("."));
	    	   } else {
	    		   nodeName = hName;
	    	   }
	       }
	       memberNodes.add(nodeName);
	     }
	   
	   return memberNodes;
 }

 
	 /**
	 * Helper method that returns members of target from MGMT views.
	 * @param conn
	 * @param target
	 * @param type
	 * @return the member target names
	 */
 @SuppressWarnings("oracle.jdeveloper.java.null-indicator-warning")
 public static Vector<String> getMembers(Connection conn, String target, String type)
	 {
		// Any exception, including one from a null connection, is logged at info level and the
		// names collected so far are returned, so an error and an empty cluster look alike to
		// callers.
		Vector<String> comps = new Vector<String>();
		PreparedStatement stmt = null;
		ResultSet result = null;
		String emd = null;
	    
	    try{	
		stmt = conn.prepareStatement(RAC_COMP);
		stmt.setString(1, target);
		stmt.setString(2, type);
		result = stmt.executeQuery();
		while(result != null && result.next())
		{
			String comp = result.getString(1);
			comps.addElement(comp);
		}
	    }catch (Exception e ) {
		    	m_log.info("Exception in ClusterUtil:getMembers with TargetName : " + target + "and TargetType : " + type + e.getMessage(),e);
		    	return comps;
		    } finally {
		      JDBCUtil.close(stmt, result);
		    }
	    
		return comps;
	 } 
	 
	 
 /**
  * Returns null when the execution context cannot supply a connection, logging at info level
  * instead of throwing.
  */
 private static EMConnection getReposConnection(){
		  EMConnection conn = null;
		  try{
		    conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		  }catch(SQLException se){
		    m_log.info("Error getting repository connection : " , se);
		  }
		  return conn;
		}
 
 
 /**
  * Asks emd_rac.GET_NODENAME_FOR_HOST_TARGET for the host's node name and maps both SQL NULL and
  * an empty string to null; a SQLException is logged and also gives null.
  */
 public static String getNodeNameForHost(String hostName)
 {
		String nodeName;
		String sql = "{ ? = call emd_rac.GET_NODENAME_FOR_HOST_TARGET(?)}";
		EMConnection reposConn = null;
		OracleCallableStatement ocs = null;
		try{
			reposConn =
			      (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

			ocs =
			      (OracleCallableStatement)reposConn.prepareCall(sql);
			ocs.registerOutParameter(1, Types.VARCHAR);
		    ocs.setString(2, hostName);
			ocs.execute();
			
			nodeName = ocs.getString(1);
			
			if(nodeName == null || nodeName.equals(""))
				return null;
			else
		   return nodeName;
		}catch(SQLException sqle){
			m_log.info("Error while trying to get node name from repos." ,sqle);
			return null;
		}finally{
			// Closes the callable statement together with the execution-context connection it
			// used.
			JDBCUtil.close(reposConn,ocs);
		}
   }

 /**
  * Returns the the maintenance window ID which is in "FAILED" state, only if it is the latest one 
  * for the given target, for which Update GI, Update SIHA, Update DB or Update RACDB
  * is to be rolled back or downgraded next.
  *  
  */
  
 public static String getMaintWindowsId(String targetGuid, String action) throws Exception
 {
 	String maintWindowId = null;
 	EMConnection reposConn = null;
     PreparedStatement stmt = null;
     ResultSet rs = null;
     
 	try{
 		
 		reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
 		
 		// Maps each action to the purpose of the forward operation, ignoring case: ROLLBACK_GI to
 		// UPDATE_GI, ROLLBACK_SIHA to UPDATE_SIHA, DOWNGRADE_GI to PS_UPDATE_GI, DOWNGRADE_SIHA to
 		// PS_UPDATE_SIHA, ROLLBACK_DB to UPDATE_DB and ROLLBACK_RACDB to UPDATE_RACDB.
 		String operation = null;
 		
 		if(!ProvisioningUtil.isNullOrEmpty(action) && "ROLLBACK_GI".equalsIgnoreCase(action)){
 			operation = "UPDATE_GI";
 		}else if(!ProvisioningUtil.isNullOrEmpty(action) && "ROLLBACK_SIHA".equalsIgnoreCase(action)){
 			operation = "UPDATE_SIHA";
 		}else if(!ProvisioningUtil.isNullOrEmpty(action) && "DOWNGRADE_GI".equalsIgnoreCase(action)){
 			operation = "PS_UPDATE_GI";
 		}else if(!ProvisioningUtil.isNullOrEmpty(action) && "DOWNGRADE_SIHA".equalsIgnoreCase(action)){
 			operation = "PS_UPDATE_SIHA";
 		}else if(!ProvisioningUtil.isNullOrEmpty(action) && "ROLLBACK_DB".equalsIgnoreCase(action)){
 			operation = "UPDATE_DB";
 		}else if(!ProvisioningUtil.isNullOrEmpty(action) && "ROLLBACK_RACDB".equalsIgnoreCase(action)){
 			operation = "UPDATE_RACDB";
 		}else{
 			// A null, empty or unmapped action is logged and null is returned without any query.
 			m_log.severe("Unable to retreive maintenance window ID. Invalid action name provided.");
         	return null;
         }
     
 		
     	stmt = reposConn.prepareStatement(FETCH_MAINT_WINDOW_ID_FOR_PREV_FAILED_DP);
     	
         stmt.clearParameters();
         stmt.setString(1, targetGuid);
         stmt.setString(2, operation);
         stmt.setString(3, targetGuid);
         stmt.setString(4, operation);
         
         rs = stmt.executeQuery();
         // If several FAILED windows share the latest creation time, the last row read wins; no
         // row leaves null.
         while(rs.next()){
         	maintWindowId = rs.getString(1);
         }
 	}catch(SQLException se){
     	m_log.severe("Unable to retreive maintenance window ID: " + se.getMessage());
         throw new Exception("Unable to retreive maintenance window ID: " + se.getMessage());
     }finally{
     	JDBCUtil.close(rs);
 		JDBCUtil.close(stmt);
     }
 	
     return maintWindowId;
 }

 
public static void removeMaintenanceWindowDefEntry(String targetGuid) throws Exception
{
    	
	// The value passed as targetGuid is bound to the definition's id column. No commit is made
	// here, so whether the delete persists follows the connection's transaction mode.
	final String DELETE_MAINT_WINDOW_DEF = "delete from DB_GI_TGT_MAINT_WINDOW_DEF_E where id = ?";
	EMConnection reposConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
	try{
		reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		stmt = reposConn.prepareStatement(DELETE_MAINT_WINDOW_DEF);
    	
       
        stmt.clearParameters();
        stmt.setString(1, targetGuid);
        stmt.executeUpdate();
        
	}catch(SQLException se){
    	m_log.severe("Unable to delete maintenance window definition entry: " + se.getMessage());
        throw new Exception("Unable to delete maintenance window definition entry: " +
                                                    se.getMessage());
    }finally{
    	JDBCUtil.close(rs);
		JDBCUtil.close(stmt);
    }
	
	
	
}

public static void removeMaintenanceWindowTargetEntry(String targetGuid) throws Exception
{
	// The value is matched against MAINT_WINDOW_ID, deleting every target row of that window.
	final String DELETE_MAINT_WINDOW_TARGET = "delete from DB_GI_TGT_MAINT_WINDOW_TGTS_E where MAINT_WINDOW_ID = ?";
	EMConnection reposConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
	try{
		reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		stmt = reposConn.prepareStatement(DELETE_MAINT_WINDOW_TARGET);
    	
       
        stmt.clearParameters();
        stmt.setString(1, targetGuid);
        stmt.executeUpdate();
        
	}catch(SQLException se){
    	m_log.severe("Unable to delete maintenance window definition: " + se.getMessage());
        throw new Exception("Unable to delete maintenance window definition: " +
                                                    se.getMessage());
    }finally{
    	JDBCUtil.close(rs);
		JDBCUtil.close(stmt);
    }
	
	
	
}

public static void removeLcmHistoryEntry(String targetGuid) throws Exception
{
	
	// Removes every lifecycle-history row for the target GUID, which also changes what
	// getHigherVersionTargetHomeLocation finds afterwards.
	final String DELETE_LCM_HISTORY_ENTRY = "delete from DB_GI_TGT_LCM_HISTORY where target_guid = ?";
	EMConnection reposConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
	try{
		reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		stmt = reposConn.prepareStatement(DELETE_LCM_HISTORY_ENTRY);
    	
       
        stmt.clearParameters();
        stmt.setString(1, targetGuid);
        stmt.executeUpdate();
        
	}catch(SQLException se){
    	m_log.severe("Unable to delete LCM History entry for the target: " + se.getMessage());
        throw new Exception("Unable to delete LCM History entry for the target: " +
                                                    se.getMessage());
    }finally{
    	JDBCUtil.close(rs);
		JDBCUtil.close(stmt);
    }
	
	
	
}

public static String getHigherVersionTargetHomeLocation(String targetGuid) throws Exception
{
	String higherVersionHomeLoc = null;
	
	// Takes the target's most recent history row and follows its NEW_ORACLE_HOME_GUID to that
	// home's INSTALL_LOCATION property. With no history row nothing is returned and the result is
	// null; two rows sharing the latest ACTION_DATE make the = subquery fail with a SQLException,
	// which is rethrown.
	String query = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  =  (SELECT NEW_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID =?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
	EMConnection reposConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
	try{
		reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
		stmt = reposConn.prepareStatement(query);
    	
       
        stmt.clearParameters();
        stmt.setString(1, targetGuid);
        stmt.setString(2, targetGuid);
        
        rs = stmt.executeQuery();
        while(rs.next()){
        	higherVersionHomeLoc = rs.getString(1);
        }
	}catch(SQLException se){
    	m_log.severe("Unable to retreive maintenance window ID: " + se.getMessage());
        throw new Exception("Unable to retreive maintenance window ID: " + se.getMessage());
    }finally{
    	JDBCUtil.close(rs);
		JDBCUtil.close(stmt);
    }
	
	
    return higherVersionHomeLoc;
	
}

public static Map<String, List<String>> getExistingBlackoutDetails(List<String> targetList) throws Exception {
	
	// Keyed by blackout GUID; each value lists the name, creator, target name, target type and
	// start date in that order, and a blackout found through several targets keeps only the row
	// read last.
	Map<String, List<String>> blackoutDetailsMap = new HashMap<String, List<String>>();
	String blackoutGuid = null;
	
	m_log.info("\n Checking if any existing blackouts:");
	
	
    // status like 'Start%' keeps only blackouts whose status text begins with Start.
    final String sql ="select BLACKOUT_GUID ,BLACKOUT_NAME,CREATED_BY,TARGET_NAME,TARGET_TYPE,BLACKOUT_START_TIME from GC$BLACKOUT_TARGETS where target_name=? and  target_type= ? and  status like 'Start%' ";
	
	PreparedStatement stmt = null;
    ResultSet rset = null;
    EMConnection reposConn = null;
    
    try {
       
    	reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        stmt = reposConn.prepareStatement(sql);
        
        // One prepared statement is reused for every target, with its parameters cleared before
        // each bind.
        for(String target: targetList) {
        		rset = null;
        		m_log.info("for target " + target);
				
			    // Entries are "name:type". One without a colon is skipped and text after a second
			    // colon is ignored, so "db1:oracle_database" is queried as name db1, type
			    // oracle_database.
			    String[] tgt = target.split(":");
				String targetName = null;
				String targetType = null;
				if(tgt != null && tgt.length > 1) {
					targetName = tgt[0];
					targetType = tgt[1];
				
				    stmt.clearParameters();
					stmt.setString(1, targetName);
				    stmt.setString(2, targetType);
				    rset = stmt.executeQuery();
				    
				    while(rset.next()) {
				    	List<String> blackoutList = new ArrayList<String>();
				        blackoutGuid = rset.getString(1);
				        blackoutList.add(rset.getString(2)); //BLACKOUT_NAME
				        blackoutList.add(rset.getString(3)); //CREATED_BY
				        blackoutList.add(rset.getString(4)); //TARGET_NAME
				        blackoutList.add(rset.getString(5)); //TARGET_TYPE
				        // getDate keeps only the date part, so the value renders as yyyy-mm-dd; a
				        // NULL start time raises a NullPointerException, which escapes unwrapped
				        // because only SQLException is caught.
				        blackoutList.add(rset.getDate(6).toString()); ///BLACKOUT_START_TIME
				        
				        blackoutDetailsMap.put(blackoutGuid, blackoutList);
				    }
				    // Closing each target's result set before the next query keeps only one open
				    // at a time, and setting it to null stops the finally block from closing it
				    // again.
				    JDBCUtil.close(rset);
				    rset = null;
				}		    
        }
        
    } catch (SQLException se) {
    	m_log.severe("\nError occurred while fetching the existing blackout details \n" + se.getMessage());
    	m_log.severe("\n" + se);
    	 throw new Exception("\n Error occurred while fetching the existing blackout details: " + se.getMessage());    	
    } finally {      
      JDBCUtil.close(stmt); 
      JDBCUtil.close(rset); 
      // The execution-context connection is closed here as well as the statement.
      JDBCUtil.close(reposConn);
    }
	  
	
	return blackoutDetailsMap; 
	
}

/**
 * Builds "Ora" + softwareType followed by a suffix chosen from the major version: 10 and 11 give
 * g_home, 12, 18 and 19 give c_home, and any other number gives Home. For example, ("Db",
 * "19.3.0") gives OraDb19c_home and ("Db", "21.3") gives OraDb21Home.
 */
public static String getHomeNameFromPrefix(String softwareType,String version){

  StringBuffer defHomeName = new StringBuffer();
  final String ORA = "Ora";
  final String G_HOME = "g_home";
  final String C_HOME = "c_home";
  final String HOME = "Home";
  defHomeName.append(ORA).append(softwareType);

  // A null or empty version gives a name with no number, such as OraDbHome.
  if ( ProvisioningUtil.isNullOrEmpty(version) ){
     defHomeName.append(HOME);
     return defHomeName.toString();
  }

  try{
    int baseVersion = Integer.valueOf(version.split("\\.")[0]).intValue();
    switch(baseVersion){
      case 10:
      case 11:
        defHomeName.append(baseVersion).append(G_HOME);
        break;
      case 12:
      case 19:
      case 18:
        defHomeName.append(baseVersion).append(C_HOME);
        break;
      default:
        defHomeName.append(baseVersion).append(HOME);
        break;
    }
  }catch(NumberFormatException| PatternSyntaxException e){
   // A non-numeric major version such as "abc" lands here before any number is appended, so the
   // result is "Ora" + softwareType + "Home".
   defHomeName.append(HOME);
  }

 return defHomeName.toString();
}

} // class ends here
