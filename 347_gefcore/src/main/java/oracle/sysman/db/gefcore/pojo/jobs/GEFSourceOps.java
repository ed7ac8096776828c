/*
 * Applies one source operation for an analytics type as a job command, working through the
 * repository. executeCommand has readParams fill the instance fields, then processOps parses the
 * action, opens a single repository connection and dispatches on it; any returned ids are turned
 * into output lines. A successful group member removal then stops and deconfigures analytics types
 * whose running or scheduled GEF jobs no longer have a non-virtual source, running StopEtl under
 * each job owner's identity. An add may also create the monitoring target. Any exception ends the
 * command with {4, -1}; otherwise it returns {5, 0}.
 */
package oracle.sysman.db.gefcore.pojo.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.gefcore.pojo.util.GEFJobConstants;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApiUi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class GEFSourceOps implements CommandExecutor {
	private String analyticsId;
	private String[] customParams;
	private String[] targetGuids;
    private String action;
    
    
    /**
     * Shared by this class and the nested StopEtl for severe-level messages that are not written
     * to the job output.
     */
    private static final Logger s_log = Logger.getLogger(GefRegisterAnalytics.class) ;
    
	@SuppressWarnings("rawtypes")
	@Override
	public int[] executeCommand(String commandName, HashMap cmdParams, CommandManager manager) {
		try {
			GEFJobUtils.writeOutput(manager, "----- Satring Generic ETL framework source operation -----");
			readParams(cmdParams, manager);
			processOps(manager);
		} catch (Exception e) {
			GEFJobUtils.writeOutput(manager,  "Error in Gef source operation: " + e.getMessage());
			return new int[] { 4, -1 };
		}
		GEFJobUtils.writeOutput(manager, "Generic ETL framework source operation successful.");
		return new int[] { 5, 0 };
	}
	
	/**
	 * Must run before processOps, which reads every field set here.
	 */
	private void readParams(@SuppressWarnings("rawtypes") HashMap cmdParams, CommandManager manager) {
		analyticsId = (String) cmdParams.get("analyticsId");
		action =  (String) cmdParams.get("action");
		
		// getOrDefault only covers an absent key, giving a one-element array with an empty JSON
		// object so that customParams[0] exists. A key mapped to null still yields null.
		customParams = (String[]) cmdParams.getOrDefault("customParams", new String[] {"{}"});
		targetGuids =  (String[]) cmdParams.get("targetGuids");
		
		GEFJobUtils.writeOutput(manager, "----- Job Parameters -----");
		GEFJobUtils.writeOutput(manager, "Source operation action: "+action);
		GEFJobUtils.writeOutput(manager, "Source target guid(s): "+Arrays.toString(targetGuids));
		GEFJobUtils.writeOutput(manager, "Other parameters: "+Arrays.toString(customParams));
	}
	
	@SuppressWarnings("unchecked")
    private void processOps(CommandManager manager) throws Exception{
      
		String propsJson = customParams[0];
		Map<String,String> sourceProps = null;
		List<String> execIds = null;
		// valueOf throws on an unknown or null action before any connection is opened, and
		// executeCommand turns that into {4, -1}.
		GEFJobConstants.SRC_ACTION act = GEFJobConstants.SRC_ACTION.valueOf(action);
		// The connection is closed when the dispatch and the output loop finish. The helper
		// methods borrow it and commit on it themselves.
		try (Connection reposConn = GefUtils.getRepoConnection()) {
		    switch (act) {
			case ADD:
				GEFJobUtils.writeOutput(manager, "----- Processing source operation: "+act+" -----");
				sourceProps = (Map<String, String>) GEFJobUtils.getObject(propsJson, Map.class);
				execIds = GefUtils.addSource(reposConn, analyticsId, targetGuids,
						sourceProps);
				GEFJobUtils.writeOutput(manager, "----- Processing source operation: "+act+" -----");
				createMonitoringTarget(manager, reposConn);
				break;
			case REMOVE:
				GEFJobUtils.writeOutput(manager, "----- Processing source operation: "+act+" -----");
				execIds = GefUtils.removeSource(reposConn, analyticsId, targetGuids);
                break;
			case GROUP_MEMBER_ADD:
				GEFJobUtils.writeOutput(manager, "----- Processing source operation: "+act+" -----");
				sourceProps = (Map<String, String>) GEFJobUtils.getObject(propsJson, Map.class);
				execIds = GefUtils.groupAddSource(reposConn, targetGuids, sourceProps);
				break;
			case GROUP_MEMBER_REMOVE:
				GEFJobUtils.writeOutput(manager, "----- Processing source operation: "+act+" -----");
				// Unlike ADD and GROUP_MEMBER_ADD, the raw JSON string is passed on here rather
				// than a parsed map.
				int deletionStatus = GefUtils.groupRemoveSource(reposConn, targetGuids, customParams[0]);
				// Job cleanup runs only when removal reports status 0. Any other status throws, so
				// the whole command is reported as failed.
				if(deletionStatus == 0) {
          GEFJobUtils.writeOutput(manager, "Source(s) removed successfully.");
          removeETLJobsWithoutSources(manager, reposConn);
        } else {
          GEFJobUtils.writeOutput(manager, "Error while removing sources, check logs for more details.");
          throw new Exception("Source removal returned status " + deletionStatus);
        }
				
				break;
			default:
				throw new IllegalArgumentException();
			}
				
			// execIds stays null for GROUP_MEMBER_REMOVE, so this loop only reports results for
			// the other actions. The listed marker strings are status notices, and any other value
			// is treated as a scheduled job's execution id.
			if (execIds != null) {
				for(String eid: execIds) {
					switch(eid) {
						case "EXTRACT_ERROR_NO_EXTRACTORS":
							GEFJobUtils.writeOutput(manager, "No primary extractors found. No MAIN extract job will be submitted.");
							break;
						case "EXTRACT_JOB_EXISTS":
							GEFJobUtils.writeOutput(manager, "Extract Job already exists.");
							break;
						case "TRANSFER_JOB_EXISTS":
							GEFJobUtils.writeOutput(manager, "Transfer Job already exists.");
							break;
						case "NO_SOURCE_TO_ADD":
							GEFJobUtils.writeOutput(manager, "No source to add.");
							break;
						case "UPGRADE_REQUIRED":
								GEFJobUtils.writeOutput(manager, "Upgrade required. No extract jobs will be scheduled.");
								break;
						default:
							GEFJobUtils.writeOutput(manager, "Scheduled job: "+ GEFJobUtils.getJobInfo(eid));
							break;
					}
				}
			}
		}
    }

  private void removeETLJobsWithoutSources(CommandManager manager, Connection conn) {
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    try {
      
      // Selects visible analytics types that have a RUNNING or SCHEDULED job named like 'GEF_%'
      // plus the upper-cased type name, but no source whose target type differs from
      // virtual_source. For example, a type named abc matches a job GEF_X_ABC_1, and is picked
      // only when it has nothing but virtual sources.
      ps = conn.prepareStatement("SELECT DISTINCT ga.analytic_id, ga.analytic_type_desc, mj.job_name, mj.job_owner\n" + 
          "FROM gef_analytic_type ga\n" + 
          "    ,mgmt$job_execution_history mj\n" + 
          "WHERE ga.visible = ? \n" + 
          "AND mj.job_name LIKE 'GEF_%'||UPPER(ga.analytic_type_name)||'%'\n" + 
          "AND mj.state_cycle IN ('RUNNING','SCHEDULED')\n" + 
          "AND NOT EXISTS (SELECT 1 \n" + 
          "                FROM gef_sources gs\n" + 
          "                WHERE gs.analytic_id = ga.analytic_id\n" + 
          "                AND gs.target_type <> ? )");
      ps.setString(1, "yes".toLowerCase());
      ps.setString(2, "virtual_source");
      rs = ps.executeQuery();

      while (rs.next()) {
        GEFJobUtils.writeOutput(manager, "Attempting to stop data export job for: "
            + rs.getString("analytic_type_desc"));
        EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
        StopEtl work = new StopEtl();
        work.setAnalyticId(rs.getString("analytic_id"));
        work.setConn(conn);
        work.setAnalyticsName(rs.getString("analytic_type_desc"));
        // Each row's stop runs as that job's owner and shares this connection. The single commit
        // below covers the work for every row.
        secCtx.doWorkAsUser(rs.getString("job_owner"), work);

      }
      
      conn.commit();
    } catch (Exception e) {
      
      s_log.severe("Exception in GEFSourceOps.removeETLJobsWithoutSources: " + e.getMessage());
      GEFJobUtils.writeOutput(manager, "Exception in removeETLJobsWithoutSources, check logs for more details.");
      
    } finally {
      JDBCUtil.close(ps, rs);
    }
    
  }
	
	/**
	 * Returns 0 when monitoring is disabled, the target already exists, or it was just created and
	 * committed. Returns 9 when creation reports a nonzero result or an exception occurs.
	 * Exceptions never propagate, so the ADD operation is not failed by this step.
	 */
	private int createMonitoringTarget(CommandManager manager, Connection conn) {
	  try {
	    if(!GefUtils.GefMonitoringEnabled(conn)) {
	      GEFJobUtils.writeOutput(manager, "----- Data export monitoring not enabled ----- ");
	      return 0;
	    }
	    
	    if(GefUtils.gefMonitoringTargetExists(conn)) {
	      GEFJobUtils.writeOutput(manager,"----- Cloud Bridge Data Export target exists -----");
	      return 0;
	    }
	    
	    GEFJobUtils.writeOutput(manager, "---- Creating Cloud Bridge Data Export target -----");
	    
	    if(GefUtils.createGefMonitoringTarget(conn) == 0) {
	      conn.commit();
	      GEFJobUtils.writeOutput(manager, "-----Cloud Bridge Data Export target created -----");
	      return 0;
	    }else {
	      GEFJobUtils.writeOutput(manager, "----- Error: Unable to create " + "Cloud Bridge Data Export target" 
	          + " -----");
	      return 9;
	    }
	  }catch(Exception e) {
	    s_log.severe("Exception in GEFSourceOps.createMonitoringTarget: " + e.getMessage());
	    GEFJobUtils.writeOutput(manager, "Exception in createMonitoringTarget, check logs for more details.");
	    return 9;
	  }
	}
	
	 /**
	  * Unit of work handed to EMSecurityContext.doWorkAsUser. The setters must be called before
	  * doWork, since it reads all three fields.
	  */
	 static class StopEtl implements EMWork {
	    private String      analyticId;
	    private String      analyticsName;
	    private Connection  conn;

	    /**
	     * A failure to pause is only logged, and deconfiguration still runs. An exception from
	     * deConfigureAnalyticsType is not caught here.
	     */
	    public void doWork() throws Exception {

	      try {
	        GefUtils.pauseOp(conn, analyticId);
	      } catch (Exception e) {
	        s_log.severe("Unable to stop data export job for : " + analyticsName
	            + " : " + e.getMessage());
	      }
	      
	      GefDbApiUi.deConfigureAnalyticsType(conn, analyticId);
	    
	    }
	    
	    void setAnalyticId(String analyticId) {
	      this.analyticId = analyticId;
	    }

	    void setConn(Connection conn) {
	      this.conn = conn;
	    }
	    
	    void setAnalyticsName(String analyticsName) {
	      this.analyticsName = analyticsName;
	    }
	    
	    String getAnalyticsName() {
	      return analyticsName;
	    }
	  }
	
	
}
