/*
 * Starts and stops blackouts on BI targets as a step of a patching deployment procedure. execute
 * reads a command from args[0] and sends the target list, given as "name|type" strings, to
 * startBlackout or stopBlackout. startBlackout creates one blackout per target on the job owner's
 * connection and commits them together. stopBlackout looks up the blackouts still active that
 * carry the name prefix and were created by the deployment user, then stops and commits each one.
 * Both paths write progress through the shared dpHelper and log failures through s_logger.
 */
package oracle.sysman.emai.model.exalytics.patching.dpfunc.bi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.core.patch.DeplContext;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
* Class  : BITargetsBlackout
 * 
 * COMMENTS:
 * 
 * This class can perform two functions:
 * 1. Create blackout for targets passed.
 * 2. Stop blackouts for targets passed.
 * 
 * Blackouts created here are named with the prefix "BlackoutForPatchingBI_"
 * and are later looked up by that prefix, target and user to be stopped.
 * 
 */ 


public class BITargetsBlackout implements Function{

	 /**
	  * Shared by all calls; used to write step messages to the job output and to get the
	  * deployment context that supplies the user name.
	  */
	 private static PatchProcedureHelper dpHelper =  PatchHelperFactory.getDefaultProcedureHelper();
	 private static final String PA_BLACKOUT_DESC
		      = "Patch Advisor Deployment Procedure Enforced Blackout (not started manually)";
		 /**
		  * The query in GET_BLACKOUT_NAMES_SQL hardcodes this same prefix in its LIKE pattern, so
		  * the two must change together or stopBlackout will stop finding the blackouts
		  * startBlackout made.
		  */
		 private static final String PA_BLKOUT_NAME
		      = "BlackoutForPatchingBI_";	 
 private static final Logger s_logger = 
	        Logger.getLogger( BITargetsBlackout.class,
	        	"oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");	
	 // Get all blackout names created by the Patching DP based on the target name, type, username and status
	 private static final String GET_BLACKOUT_NAMES_SQL
	      = "select blackout_name from gc$blackout_targets where target_name = ? and target_type = ? and " +
	        "created_by=? and blackout_name like 'BlackoutForPatchingBI_%' and status in ( 'Started', 'Start Processing', 'Start Pending')";	    
	 
	 /**
	  * Argument layout: args[0] is the command; for startBlackout args[1] is the List of
	  * "name|type" strings, args[2] the hours, args[3] the minutes and args[4] the propagate flag;
	  * for stopBlackout only args[1] is read. Any exception, including the unknown-command one, is
	  * logged and rethrown as a ProcedureException built from its toString. On success it returns
	  * null.
	  */
	 public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException {

		    try {
		      String command = (String)args[0];        
	          dpHelper.writeCommandMsg(ctx, "Blackout Step:: Command Received: " + command + "\n");
		      
		      // The command is trimmed and then matched case-sensitively. A null command throws a
		      // NullPointerException here, which the catch below turns into a ProcedureException.
		      if (("startBlackout").equals(command.trim())) {	        
		    	List targetNamesAndType = (List)args[1];
		        dpHelper.writeCommandMsg(ctx, "Blackout Step:: targets" + targetNamesAndType + "\n");
		        String durationHr = (String)args[2];        
		        dpHelper.writeCommandMsg(ctx, "Blackout Step:: durationHr: " + durationHr + "\n"); 
		        String durationMin = (String)args[3];        
		        dpHelper.writeCommandMsg(ctx, "Blackout Step:: durationMin: " + durationMin + "\n"); 
		        String propFlag = (String)args[4];        
		        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Property flag: " + propFlag + "\n"); 		        
		        startBlackout(ctx, targetNamesAndType, durationHr, durationMin, propFlag);
		      } else if (("stopBlackout").equals(command.trim())) {
		    	List targetNamesAndType = (List)args[1];
		        dpHelper.writeCommandMsg(ctx, "Blackout Stop Step:: targets "+ targetNamesAndType + "\n");
		        stopBlackout(ctx, targetNamesAndType);
		      } else {
		        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Command Received: " + 
		          "Unknown Command Received" + "\n");
		        // This is thrown inside the try, so the handler below catches it and wraps it a
		        // second time.
		        throw new ProcedureException("Blackout Step:: Command Received: " + 
		          "Unknown Command Received");
		      }

		      return null;
		}

		catch (Exception e) {

		s_logger.severe(PAUtils.getAdvisorMessage("EM-01901"), e);

		throw new ProcedureException(e.toString());
		}
		}
	 
	 private static Object startBlackout(ExecutionContext ctx, List targetNames, String durationHr, String durationMin, String propFlag) throws ProcedureException
	  {
	    Connection conn = null;
	    OracleCallableStatement stmt = null;
	    boolean isCommitted = false;
	    try
	    {
	      conn = ctx.getJobOwnerConnection();
	      if (conn == null) {
	        throw new Exception("Connection was null");
	      }

	      conn.setAutoCommit(false);         

	      // An empty list only writes a message and returns null; it does not raise an error.
	      if (targetNames.size() == 0) {
	        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: Validating Arguments: Error - targetNames vector has size 0" + "\n");
	        return null;
	      }
	      Iterator it = targetNames.iterator();
	      while (it.hasNext()) {
						String targetName = (String)it.next();
						// Each entry is split on "|", and both parts are trimmed: " bi1 |
						// oracle_bi " gives name "bi1" and type "oracle_bi". An entry with no type
						// token makes nextToken throw, which becomes a ProcedureException. An
						// empty entry, or one that holds only "|", returns null and leaves the
						// earlier creations uncommitted, so they are rolled back.
						StringTokenizer tgtTok = new StringTokenizer(targetName, "|");
						if (tgtTok.hasMoreTokens())
							targetName = tgtTok.nextToken();
						else {
							dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: No TargetName found " + "\n");
						    return null;
						}
						targetName = targetName.trim();
						String targetType = tgtTok.nextToken();
			                                targetType = targetType.trim();

	        DeplContext dCtx = dpHelper.setNgetProvisionContext(ctx);
            // In this method the user name appears only in the progress message.
            String patchingUser = dCtx.getUserName();
	        // durationHr and durationMin set the schedule's duration and propFlag decides
	        // whether members are included.
	        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: Processing Request with Name: " + " for Duration " + durationHr + 
	            ":" + durationMin + " with propagate flag : " + propFlag + "\n");
	        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: Checking for existing Patching DP Blackout for target: " + 
	              targetName + " for user: " + patchingUser + "\n");
		    dpHelper.writeCommandMsg(ctx, "Blackout Step:: Start Blackout: Guid:" + "\n");

	        EMBlackoutService blackoutService = EMBlackoutService.getInstance();
	        EMBlackout blackout = blackoutService.createBlackoutInstance();

	        // Each selected-entity set holds a single target, so every target gets its own
	        // blackout with its own name.
	        Set<EMBlackoutSelectedEntity> selectedTargetList = new HashSet<EMBlackoutSelectedEntity>();
     	       		EMBlackoutSelectedEntity tgt1 = blackoutService.createSelectedEntityInstance();
	        tgt1.setTargetName(targetName);
		    tgt1.setTargetType(targetType);
			// Members of each target are blacked out along with it when propFlag is true.
			tgt1.setIncludeMembers(Boolean.parseBoolean(propFlag));
	        selectedTargetList.add(tgt1);
	        // The default 1h0m duration is overwritten here. A non-numeric hour or minute string
	        // throws NumberFormatException, and a null one throws NullPointerException; either
	        // ends as a ProcedureException.
	        Schedule blackoutSchedule = getBlackoutSchedule();        
	        blackoutSchedule.setDurationIntervalHours(Integer.parseInt(durationHr.trim()));
	        blackoutSchedule.setDurationIntervalMinutes(Integer.parseInt(durationMin.trim()));
	        // The name is the prefix followed by the current time in epoch milliseconds.
	        String blackoutName = getBlackoutName();

	        blackout.setBlackoutName(blackoutName);
		    blackout.setBlackoutDescription(PA_BLACKOUT_DESC);
	        blackout.setJobsAllowed(true);
	        blackout.setCreatingEmdUrl(null);
	        blackout.setFullBlackoutOnAllHosts(false);
	        blackout.setPatchingBlackout(true);
	        blackout.setSLARequired(true);
	        blackout.setReasonId(null);
	        blackout.setSelectedTargetList(selectedTargetList);
	        blackout.setBlackoutSchedule(blackoutSchedule);
	        dpHelper.writeCommandMsg(ctx, "Blackout Step:: Starting blackout with name " + blackoutName + "\n");
	        blackoutService.createBlackout(conn, blackout);	        
	      }
	      // This is the single commit for all targets in the list.
	      conn.commit();

	    }
	    catch (Exception e)
	    {
		  e.printStackTrace();
	      throw new ProcedureException(e.toString()); 
	    }
	    finally
	    {
	      // This also runs on the early returns and on exceptions, so any blackouts created but
	      // not yet committed are rolled back.
	      if (!(isCommitted)) {
	        JDBCUtil.forceTransactionRollback(conn);
	      }
	      JDBCUtil.close(stmt);
	    }
	    return null;
	  }
	 
	 /**
	  * Unlike startBlackout, this method does not throw. It returns the names found for all
	  * targets, or null when an entry has no tokens. If a lookup or setup step fails, it logs the
	  * error and returns the names gathered up to that point.
	  */
	 private List<String> stopBlackout(ExecutionContext ctx, List targetNames) {

			List<String> blackoutNamesAll = new ArrayList<String>();
			try {
				Iterator it = targetNames.iterator();
				while (it.hasNext()) {
					String targetName = (String)it.next();
					StringTokenizer tgtTok = new StringTokenizer(targetName, "|");
					if (tgtTok.hasMoreTokens())
						targetName = tgtTok.nextToken();
					else {
						dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stop Blackout: No TargetName found " + "\n");
					    return null;
					}
					targetName = targetName.trim();
					String targetType = tgtTok.nextToken();
			                                targetType = targetType.trim();
					List<String> blackoutNames = new ArrayList<String>();
					Connection conn = null;
					// A connection is fetched for each target, and each one has auto-commit turned
					// off before use.
					conn = ctx.getJobOwnerConnection();
					if (conn == null) {
				        throw new Exception("Connection was null");
			         }
			         conn.setAutoCommit(false);					
					dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stop blackout for target " + targetName + ", type "+ targetType + "\n");
					DeplContext dCtx = dpHelper.setNgetProvisionContext(ctx);
		            String user = dCtx.getUserName();
					// Returns the blackouts for this name and type that the deployment user
					// created, that carry the prefix, and whose status is Started, Start
					// Processing or Start Pending.
					blackoutNames = getBlackoutNamesCreatedByPatchingDP(targetName, targetType, user, conn);
					// Names are added before any stop is tried, so the returned list includes
					// blackouts whose stop later fails.
					blackoutNamesAll.addAll(blackoutNames);
					if (blackoutNames.isEmpty()) {
						dpHelper.writeCommandMsg(ctx, "Blackout Step:: No blackout exists on target " + "\n");
						continue;
					}
					for (String blackoutName : blackoutNames) {
						try {
							EMBlackoutService blkservice = EMBlackoutService.getInstance();
							dpHelper.writeCommandMsg(ctx, "Blackout Step:: Stopping blackout with name " + blackoutName + "\n");
							blkservice.stopBlackout(conn, blackoutName, user, "");
							// A commit follows each stop, so a failure on one blackout is logged
							// and the loop moves on without undoing stops that already succeeded.
							conn.commit();
						} catch (Exception ee) {
							s_logger.severe("End blackout "+blackoutName+" failed for target "+ targetName+"; "+ee.getMessage(), new Object[0]);
						}
					}
				}
				return blackoutNamesAll;
			} catch (Exception e) {
				s_logger.severe("End blackout failed for target "+ e.getMessage(), new Object[0]);
				e.printStackTrace();
				return blackoutNamesAll;
			}

		}
	 
	 /**
	  * The start time is now minus the default zone's offset, so the timestamp reads as UTC
	  * wall-clock time, which matches the UTC region set below. For example, with a +05:30 default
	  * zone, 19,800,000 ms are subtracted, so a local 10:00 reads as 04:30.
	  */
	 private static Schedule getBlackoutSchedule() {
		    Schedule blackoutSchedule = new Schedule();
		    TimeZone thisTZ = TimeZone.getDefault();
		    Date date = new Date();

		    Timestamp curTime = new Timestamp(date.getTime() - thisTZ.getOffset(date.getTime()));
		    blackoutSchedule.setStart_time(curTime);
		    blackoutSchedule.setDurationEndTime(null);

		    blackoutSchedule.setDurationIntervalHours(1);
		    blackoutSchedule.setDurationIntervalMinutes(0);

		    // An interval duration of 1 hour and 0 minutes, with no end time, is the default;
		    // the caller sets the requested duration.
		    blackoutSchedule.setDurationType("interval_duration");
		    blackoutSchedule.setFrequencyCode(1);
		    blackoutSchedule.setInterval(0, 1);

		    String id = TimeZone.getTimeZone("UTC").getID();
		    TimeZoneInfo timeZoneInfo = new TimeZoneInfo();
		    timeZoneInfo.setTimezoneRegion(id);

		    blackoutSchedule.setTimeZoneInfo(timeZoneInfo);

		    return blackoutSchedule;
		  }
	 
	 /**
	  * Two calls made in the same millisecond return the same name.
	  */
	 private static String getBlackoutName()
	  {
	    return PA_BLKOUT_NAME + new Date().getTime();
	  }
	 
	 /**
	  * Binds target name, type and owner to the prefix query and collects every matching
	  * blackout_name; the list is empty when nothing matches. SQLException propagates to the
	  * caller, and the statement and result set are closed in the finally block.
	  */
	 public static List<String> getBlackoutNamesCreatedByPatchingDP(String targetName, String targetType, String jobOwner, Connection conn) throws SQLException
	  {
	    s_logger.info("Getting blackout guids to end for target " + targetName, new Object[0]);
	    List<String> blackoutNames = new ArrayList<String>();
	    ResultSet resultSet = null;
	    PreparedStatement preStmt = conn.prepareStatement(GET_BLACKOUT_NAMES_SQL);
	    preStmt.setString(1, targetName);
	    preStmt.setString(2, targetType);
	    preStmt.setString(3, jobOwner);
	    try
	    {
	      resultSet = preStmt.executeQuery();
	      while (resultSet.next()) {
	        blackoutNames.add(resultSet.getString("blackout_name"));
	      }
	    }
	    finally {
	      JDBCUtil.close(preStmt, resultSet);
	    }
	    s_logger.info("Blackout names to end for target " + targetName + " are " + blackoutNames, new Object[0]);
	    return blackoutNames;
	  }
	 
	 
}
