/*
 * Job-step function that rewrites Data Guard redo routes so a primary database and its standbys
 * ship redo to one another and to selected recovery appliance destinations. execute reads the
 * primary target from the argument list, its standby list and credential references, then branches
 * on the SETUP_CONFIGURATION job variable. For SPECIFIED_DB_DG it builds the route strings itself
 * and runs the script from DGUtil.getModifyRedoRouteScript for each member over one connection to
 * the primary. For GOLD and GOLD_WITH_REP, generateRedoRoutes must run first to fill the
 * per-member destination maps that configureRedoRoutes then reads for the primary and each
 * standby. Progress, SQL text and server output go to the job log through writer, and a failure in
 * execute ends as a ProcedureException.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBMSOutput;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.ConfigureRedoRoutes;
import oracle.sysman.emo.util.rec.ConfigureRedoRoutes.Redo;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * The methods share state through the fields below, so the route-building methods depend on being
 * called on the same instance within one execute.
 */
public class ConfigureRedoRoutesForRA extends BrBaseDP implements Function {

  private static EMLogger m_logger = new EMLogger("ConfigureRedoRoutesForRA.class");
  /**
   * Created anew in each execute before any logging; every method here writes through it.
   */
  JobOutputWriter writer;

  /**
   * Maps each member as "name:type" to its DB_UNIQUE_NAME; filled by generateRedoRoutes or
   * generateAndConfigureRedoRoutesForSDD and read to list the other members. Keys are per target,
   * so two targets with the same unique name give a repeated value. Nothing shown clears this or
   * the maps below, so entries from an earlier execute on the same instance remain.
   */
  Map<String, String> allDbMemebersDbUniqueNames = new HashMap<String, String>();

  /**
   * Per member DB_UNIQUE_NAME, the other Data Guard members to route redo to, each built by
   * generateRedoRoutes with empty priority and transport mode.
   */
  Map<String, List<Redo>> targetToRedoDest = new HashMap<String, List<Redo>>();
  /**
   * Per member DB_UNIQUE_NAME, the recovery appliance destinations from generateRedoRoutes: before
   * 12.2 one Redo with an optional chained alternate, from 12.2 one Redo per eligible appliance
   * with its priority.
   */
  Map<String, List<Redo>> targetToRaDest = new HashMap<String, List<Redo>>();

  /**
   * Returns null on success; any Throwable from the steps, including IllegalArgumentException for
   * a bad first argument, is logged and rethrown as a ProcedureException. A null repository
   * connection, execution data or argument list makes the call write only header and footer and
   * return normally.
   */
  public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException {
    m_logger.info("ConfigureRedoRoutesForRA:execute()");
    try {
      setExecutionContext(execContext);
      Connection repConn = execContext.getConnection();
      execContext.getJobOwner();
      writer = new JobOutputWriter(getExecutionContext(), repConn);
      writer.writeDebugMsgToJobLog(RecUtils.getHeader());
      if (repConn != null) {
        ExecutionData execData = execContext.getExecutionData();
        if (execData != null) {
          writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CONFIG_REDO_ROUTES_INITIALIZE"));
          if (arglist != null) {
            Target primaryDBTarget;
            TargetList standbyTargets;
            // Only arglist[0] is read; it must be a Target, and its standbyTargets property
            // supplies every standby processed below.
            if (arglist[0] instanceof Target) {
              primaryDBTarget = (Target)arglist[0];
              writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PRIMARY_DATABASE"), 
                                                                new String[] { primaryDBTarget.getName(), primaryDBTarget.getType() }));
              standbyTargets = (TargetList)primaryDBTarget.getProperty("standbyTargets");
              // One standby is logged on one line with a fixed English label; any other count,
              // including zero, takes the localized heading and one line per standby.
              if (standbyTargets.getValues().size() == 1) {
                writer.writeDebugMsgToJobLog("Standby Database: " + standbyTargets.getValues().get(0).getName() + ":" + 
                                             standbyTargets.getValues().get(0).getType());
              } else {
                writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("STANDBY_DATABASES"), 
                                                                  new String[0]));
                for (Target standby : standbyTargets.getValues()) {
                  writer.writeDebugMsgToJobLog(standby.getName() + ":" + standby.getType());
                } 
              } 
            } else {
              m_logger.error("ConfigureRedoRoutesForRA.execute() Insufficient number of arguments or invalid arguments passed.");
              throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR_INVALID_TYPE"));
            } 
            if (primaryDBTarget == null) {
              m_logger.error("ConfigureRedoRoutesForRA.execute() Insufficient number of arguments or invalid arguments passed.");
              throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR_NULL_TYPE"));
            } 
            EMCredentialReference dbCredRef = null;
            // Both references are looked up on the primary target; a missing one is only logged
            // here, while the dbCreds reference is used later to open connections on either
            // route-setting path.
            dbCredRef = getCredRef(primaryDBTarget, "dbCreds");
            if (dbCredRef == null)
              m_logger.debug("ConfigureRedoRoutesForRA:execute() unable to retrieve dbhost credentials"); 
            EMCredentialReference hostCredRef = null;
            hostCredRef = getCredRef(primaryDBTarget, "dbHostCreds");
            if (hostCredRef == null)
              m_logger.debug("BounceDB:execute() unable to retrieve dbhost credentials"); 
            // SETUP_CONFIGURATION selects the path: SPECIFIED_DB_DG builds routes in this class,
            // GOLD and GOLD_WITH_REP go through ConfigureRedoRoutes, and any other value only
            // writes a warning.
            String setupConfig = ((ScalarValue)execData.getVariable("SETUP_CONFIGURATION").getValue()).getActualValue();
            m_logger.debug("ConfigureRedoRoutesForRA:execute() Configuration Type:" + setupConfig);
            writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CONFIGURATION_TYPE"), 
                                                              new String[] { setupConfig }));
            if ("SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig)) {
              generateAndConfigureRedoRoutesForSDD(repConn, primaryDBTarget, standbyTargets, dbCredRef, hostCredRef);
            } else if (setupConfig.equalsIgnoreCase("GOLD_WITH_REP") || setupConfig.equalsIgnoreCase("GOLD")) {
              EMConnection targetConn = null;
              // This connection to the primary is shared by generateRedoRoutes for the version
              // check and by every configureRedoRoutes call, the standby ones included; the
              // finally block closes it after the loop.
              targetConn = DBJobObject.createConnection(primaryDBTarget.getName(), primaryDBTarget.getType(), dbCredRef.getCredential(), repConn);
              try {
              // Parsed here only for the log line; configureRedoRoutes reads the variable again
              // per member. Boolean.parseBoolean gives false for anything but a case-insensitive
              // "true", null included.
              boolean shipFromStandby = Boolean.parseBoolean(((ScalarValue)execData
                  .getVariable("SHIP_FROM_STANDBY").getValue()).getActualValue());
              String shipFromStandbyValue = shipFromStandby ? m_resourceBundle.getString("TRUE") : 
                m_resourceBundle.getString("FALSE");
              writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("SHIP_REDO_FROM_STANDBY_ONLY"), 
                                                                new String[] { shipFromStandbyValue }));
              // Must run before the configureRedoRoutes calls, because it fills
              // allDbMemebersDbUniqueNames, targetToRedoDest and targetToRaDest, which they read
              // by DB_UNIQUE_NAME.
              generateRedoRoutes(primaryDBTarget, standbyTargets, repConn, dbCredRef, targetConn);
              // The primary is configured first, then each standby in list order; for the primary
              // the same target is passed both as the member and as prmyTarget.
              configureRedoRoutes(execData, repConn, primaryDBTarget, dbCredRef, hostCredRef, 
                                  setupConfig, standbyTargets, primaryDBTarget, targetConn);
              for (Target standby : standbyTargets.getValues())
                configureRedoRoutes(execData, repConn, standby, dbCredRef, hostCredRef, setupConfig, 
                                    standbyTargets, primaryDBTarget, targetConn); 
              } finally {
                JDBCUtil.close(targetConn);
              }
            } else {
              writer.writeWarningMsgToJobLog(m_resourceBundle.getString("CONFIG_REDO_ROUTES_SKIPPED_BKP_CONFIG"));
            } 
          } 
        } 
      } 
    } catch (Throwable ex) {
      // The cause is not attached to the ProcedureException, which carries only the toString text,
      // so the stack trace is recorded only by this log call.
      m_logger.error(ex.getMessage(), ex);
      // The footer is written on the failure path as well, once the writer exists.
      if (writer != null)
        writer.writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
      throw new ProcedureException(ex.toString());
    } 
    // Footer on the normal path; the catch block writes its own before rethrowing.
    writer.writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
    return null;
  }

  
  /**
   * True for null, the empty string and the literal text "null"; whitespace-only values count as
   * set.
   */
  private boolean checkEmpty(String val) {
    return (val == null || val.isEmpty() || val.equals("null"));
   }

  
  /**
   * Builds and applies routes for the SPECIFIED_DB_DG setup: for the primary and then each
   * standby, a route listing every other member plus the appliances, applied by running the DGUtil
   * script. All scripts run over one connection opened to the primary, closed by the outer
   * finally, while the server output and statement are closed after each run. Returns early,
   * changing nothing, when the broker configuration cannot be read.
   */
  private void generateAndConfigureRedoRoutesForSDD(Connection repConn, Target primaryDBTarget, TargetList standbyTargets, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef) throws VxxStandbyException, SQLException, EMCredentialException, InvalidArgumentException {
    // Keys use "name:type" so the loops below can skip the member whose route is being built by
    // comparing with the same key format.
    allDbMemebersDbUniqueNames.put(primaryDBTarget.getName()+":"+primaryDBTarget.getType(), getTargetScalarValue(primaryDBTarget, "DB_UNIQUE_NAME"));
    
    for (Target standby : standbyTargets.getValues()) {
      String dbUn = getTargetScalarValue(standby, "DB_UNIQUE_NAME");
      allDbMemebersDbUniqueNames.put(standby.getName()+":"+standby.getType(), dbUn);
    }
    
    ConfigBean configBean = null;
    ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());
    // Reads the broker configuration seen from the primary; its appliance list and member lookup
    // by DB_UNIQUE_NAME supply the names used below.
    configBean = StandbyUtil.prepareConfigBean(primaryDBTarget.getName(), primaryDBTarget.getType(), dbCredRef, hostCredRef, getExecutionContext()
		  .getServletContext(), (OracleConnection)repConn, bundle);
   
    if(configBean == null || configBean.getDBs().isEmpty()){
    	m_logger.debug("The details of the Data Guard configuration for the primary database"+primaryDBTarget.getName()+":"+primaryDBTarget.getType()+ "could not be retrieved.");
    	return;
    }
    
    ArrayList<DBInfo> allRaDBs = configBean.getRAs();
    
    // Recovery appliances already in the configuration that are not among the selected ones
    Set<String> existingRaDbUnqsSet = new HashSet<String>();
    
    // Broker names are lower-cased so the removals below match regardless of case; after them the
    // set holds appliances already in the configuration but not selected.
    for (int i = 0; i < allRaDBs.size(); i++){    
    	existingRaDbUnqsSet.add(allRaDBs.get(i).getBrokerName().toLowerCase());
    }
  
	
   // amdbUniqueName ends as the AMDB_UNIQUE_NAME of the last selected appliance whose ONLY_SBY_RA
   // is "false", and stays null when the primary's DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO is
   // "true".
   List<Target> raTargetList = ((TargetList)primaryDBTarget.getProperty("amdbTarget")).getValues();
   String amdbUniqueName = null;
   for (Target raTarget : raTargetList) {
     if(LangUtil.isEmpty(getTargetScalarValue(primaryDBTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO")) || !getTargetScalarValue(primaryDBTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true")) 
     {
    	if(getTargetScalarValue(raTarget, "ONLY_SBY_RA").equalsIgnoreCase("false"))
    		amdbUniqueName = getTargetScalarValue(raTarget, "AMDB_UNIQUE_NAME");
   	 }
     
     // Every selected appliance is removed, whether or not it was chosen above, so selected
     // appliances never appear among the unselected ones.
     existingRaDbUnqsSet.remove(getTargetScalarValue(raTarget, "AMDB_UNIQUE_NAME").toLowerCase());
    }
   
    // For primary p, standbys s1 and s2, unselected appliance ra0 and chosen appliance ra1 this
    // builds "(local:s1, s2, ra0, ra1)(s1, s2:ra1)". Each name is appended with ", " and the last
    // two characters are cut before a group is closed. Member order follows HashMap iteration and
    // is not fixed.
    String redoRouteForPrim = "(local:";
    
    for (Map.Entry<String,String> entry : allDbMemebersDbUniqueNames.entrySet())  
    	if(!entry.getKey().equalsIgnoreCase(primaryDBTarget.getName()+":"+primaryDBTarget.getType()))
    		redoRouteForPrim += entry.getValue()+ ", "; 
    
    // Unselected appliances already in the configuration are appended so they remain destinations
    // in the new route.
    for (String existingRaDbUnq : existingRaDbUnqsSet) { 
    	redoRouteForPrim += existingRaDbUnq +", ";
    }
    if(!LangUtil.isEmpty(amdbUniqueName))
    	redoRouteForPrim += amdbUniqueName+", ";
    
    redoRouteForPrim = redoRouteForPrim.substring(0, redoRouteForPrim.length()-2) + ")";  
    
    // The second group, added only when an appliance was chosen, lists the other members and then
    // the appliance after a colon.
    if(!LangUtil.isEmpty(amdbUniqueName)){
    	redoRouteForPrim += "(";	
    	for (Map.Entry<String,String> entry : allDbMemebersDbUniqueNames.entrySet())  
        	if(!entry.getKey().equalsIgnoreCase(primaryDBTarget.getName()+":"+primaryDBTarget.getType()))
            	redoRouteForPrim += entry.getValue()+ ", "; 
    	redoRouteForPrim = redoRouteForPrim.substring(0, redoRouteForPrim.length()-2) + ":" + amdbUniqueName + ")"; 	
    }
    
    writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("NEW_REDO_ROUTE_ON_PRIM"), 
    				new String[] {primaryDBTarget.getName(), primaryDBTarget.getType(), getTargetScalarValue(primaryDBTarget, "DB_UNIQUE_NAME"), redoRouteForPrim}));
  
    // The script is built for the broker name found by the primary's DB_UNIQUE_NAME, not for the
    // target name.
    String primBrokerName = configBean.getConfig().getDB(getTargetScalarValue(primaryDBTarget, "DB_UNIQUE_NAME")).getBrokerName();
    
    String setPrimRedoRouteSQL = DGUtil.getModifyRedoRouteScript(primBrokerName, redoRouteForPrim);
    
    writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("SQL_EXECUTED"), 
    									new String[] {setPrimRedoRouteSQL}));
    
    DBMSOutput dbmsOutput = null;
    CallableStatement cstmt1 = null;
    EMConnection targetConn = null;
   
    try {
      try {
            // This connection stays open for the standby loop below; only the outer finally closes
            // it.
            targetConn = (EMConnection)DBConnectionUtil.getConnection(primaryDBTarget.getName(), primaryDBTarget.getType(), dbCredRef.getCredential(), repConn);
            dbmsOutput = new DBMSOutput(targetConn);
            // Server output is enabled with a buffer size of 1000000 before the call, so that
            // show() afterwards returns what the script printed.
            dbmsOutput.enable(1000000);
            
            cstmt1 = targetConn.prepareCall(setPrimRedoRouteSQL);
                cstmt1.execute();

            String output = dbmsOutput.show();
            writer.writeDebugMsgToJobLog(output);
        } finally {
            // Output and statement are closed after each script; the same variables are reassigned
            // for each standby.
            if (dbmsOutput != null) {
                dbmsOutput.close();
            }
            JDBCUtil.close(cstmt1);
        }
      
      
    // Each standby gets a route listing every other member, the primary included, plus the same
    // unselected appliances.
    for (Target stby : standbyTargets.getValues()) {
    	
      raTargetList = ((TargetList)stby.getProperty("stbyamdbTarget")).getValues();
      
      amdbUniqueName = null;
      // Unlike the primary, a standby takes the first stbyamdbTarget entry without checking
      // ONLY_SBY_RA, and only when its own DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO is not "true".
      if (LangUtil.isEmpty(getTargetScalarValue(stby, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO")) || !getTargetScalarValue(stby, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true")) 
    	  amdbUniqueName = getTargetScalarValue(raTargetList.get(0), "AMDB_UNIQUE_NAME");
      
      // Same format as the primary's route: for standby s1 with primary p, other standby s2,
      // appliance ra2 and no unselected appliances it becomes "(local:p, s2, ra2)(p, s2:ra2)".
      String redoRouteForStandby = "(local:";
   
      for (Map.Entry<String,String> entry : allDbMemebersDbUniqueNames.entrySet())  
      	if(!entry.getKey().equalsIgnoreCase(stby.getName()+":"+stby.getType()))
          	redoRouteForStandby += entry.getValue()+ ", "; 
      
      for (String existingRaDbUnq : existingRaDbUnqsSet) 
      	redoRouteForStandby += existingRaDbUnq +", ";
     
      if(!LangUtil.isEmpty(amdbUniqueName))
    	  redoRouteForStandby += amdbUniqueName+", ";
     
      redoRouteForStandby = redoRouteForStandby.substring(0, redoRouteForStandby.length()-2) + ")";  
     
      if(!LangUtil.isEmpty(amdbUniqueName)){
    	  redoRouteForStandby += "(";	
    	  for (Map.Entry<String,String> entry : allDbMemebersDbUniqueNames.entrySet())  
    		  if(!entry.getKey().equalsIgnoreCase(stby.getName()+":"+stby.getType()))
    			  redoRouteForStandby += entry.getValue()+ ", "; 
    	  redoRouteForStandby = redoRouteForStandby.substring(0, redoRouteForStandby.length()-2) + ":" + amdbUniqueName + ")"; 	
    	  	}
      
      
      writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("NEW_REDO_ROUTE_ON_STBY"), 
    								new String[] {stby.getName(), stby.getType(), allDbMemebersDbUniqueNames.get(stby.getName()+":"+stby.getType()), redoRouteForStandby}));
      
      // The standby's broker name comes from the configuration that was read through the primary.
      String stbyBrokerName = configBean.getConfig().getDB(allDbMemebersDbUniqueNames.get(stby.getName()+":"+stby.getType())).getBrokerName();
      
      String setStbyRedoRouteSQL = DGUtil.getModifyRedoRouteScript(stbyBrokerName, redoRouteForStandby);
      
      writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("SQL_EXECUTED"), 
						new String[] {setStbyRedoRouteSQL}));
      
      // The script for a standby is executed over the connection opened to the primary.
      try {
          dbmsOutput = new DBMSOutput(targetConn);
          dbmsOutput.enable(1000000);
          
          cstmt1 = targetConn.prepareCall(setStbyRedoRouteSQL);
              cstmt1.execute();

          String output = dbmsOutput.show();
          writer.writeDebugMsgToJobLog(output);
      } finally {
          if (dbmsOutput != null) {
              dbmsOutput.close();
          }
          JDBCUtil.close(cstmt1);
      }
  }
    
    
    } finally {
    	// Closed once, after the primary and every standby script have run.
    	JDBCUtil.close(targetConn);
    }
    
  

    } 
    
    /**
     * Sets the route of one member, which arrives as primaryDBTarget even when it is a standby. An
     * explicit REDO_ROUTE property on the member is applied as given; otherwise, for GOLD and
     * GOLD_WITH_REP, ConfigureRedoRoutes builds the route from the maps filled by
     * generateRedoRoutes. Both cases apply the change over targetConn, the connection to the
     * primary.
     */
    private void configureRedoRoutes(ExecutionData execData, Connection repConn, Target primaryDBTarget, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef, String setupConfig, TargetList standbyTargets, Target prmyTarget, EMConnection targetConn) throws VxxStandbyException, SQLException, EMCredentialException, ProcedureException {
        String redoRoute = getTargetScalarValue(primaryDBTarget, "REDO_ROUTE");
        String dbUniqueName = getTargetScalarValue(primaryDBTarget, "DB_UNIQUE_NAME");
        boolean shipFromStandby = Boolean.parseBoolean(((ScalarValue)execData.getVariable("SHIP_FROM_STANDBY").getValue()).getActualValue());
        // Read on the member itself; a value of "true" withholds appliance destinations for this
        // member on the generated path.
        String isNotBeingConfigured =  getTargetScalarValue(primaryDBTarget, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO");
        try {
            ConfigBean configBean = null;
            ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale());
            // The configuration is read again for every member, using that member's target with
            // the primary's credential references.
            configBean = StandbyUtil.prepareConfigBean(primaryDBTarget.getName(), primaryDBTarget.getType(), dbCredRef, hostCredRef, 
                                                       getExecutionContext().getServletContext(), (OracleConnection)repConn, bundle);
            
            if(configBean == null || configBean.getDBs().isEmpty()){
            	m_logger.debug("The details of the Data Guard configuration for the primary database"+primaryDBTarget.getName()+":"+primaryDBTarget.getType()+ "could not be retrieved.");
            	return;
            }
            
            // A set REDO_ROUTE is applied verbatim, with no member or appliance destination lists.
            if (!checkEmpty(redoRoute)) {
                writer.writeDebugMsgToJobLog(m_resourceBundle.getString("UPDATING_REDO_ROUTES"));
                ConfigureRedoRoutes routes = new ConfigureRedoRoutes();
                routes.setRedoRoute(redoRoute);
                routes.setMemberBrokerName(configBean.getConfig().getDB(dbUniqueName).getBrokerName());
                boolean updated = routes.updateRedoRoute(targetConn);
                writer.writeDebugMsgToJobLog("INFO: " + routes.getOutput());
                // A true result alone is not enough: the output text must also contain "SUCCESS",
                // or the error message goes to writeToErrLogAndThrowException.
                if (updated && routes.getOutput().contains("SUCCESS")) {
                    writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("UPDATED_REDO_ROUTES"), 
                                                                      new String[] { primaryDBTarget.getName(), primaryDBTarget.getType(), routes.getRedoRoute() }) + "\n");
                } else {
                    writer.writeToErrLogAndThrowException(m_resourceBundle.getString("ERR_UPDATING_REDO_ROUTES"));
                } 
            } else if (setupConfig.equalsIgnoreCase("GOLD_WITH_REP") || setupConfig.equalsIgnoreCase("GOLD")) {
                String currentRedoRoute = null;
                if (configBean.getConfig().is21c()) {
                    currentRedoRoute = configBean.getConfigImpl().getPropertyUsingID("redoroutes", dbUniqueName, 
                                                                                     configBean.getConfigImpl().getConnection());
                } else {
                    currentRedoRoute = configBean.getConfigImpl().getPropertyUsingID("redoroutes", 
                                                                                     configBean.getConfig().getDB(dbUniqueName).getObjectID(), 
                                                                                     configBean.getConfigImpl().getConnection());
                } 
                String m = "([" + dbUniqueName + "|local]+[ ]*:[ ]*ALL)";
                Pattern pattern = Pattern.compile(m);
                pattern.matcher((currentRedoRoute == null) ? "" : currentRedoRoute);
                writer.writeDebugMsgToJobLog(m_resourceBundle.getString("UPDATING_REDO_ROUTES"));
                // execute calls this method only for GOLD and GOLD_WITH_REP, so reaching here
                // means REDO_ROUTE was unset and the destination lists decide the route.
                ConfigureRedoRoutes routes = new ConfigureRedoRoutes();
                routes.setRedoRoute(redoRoute);
                // Both lookups are keyed by DB_UNIQUE_NAME, so they find entries only when
                // generateRedoRoutes stored this member under the same unique name; a missing key
                // gives null.
                routes.setRedoDest(targetToRedoDest.get(dbUniqueName));
                if (!isNotBeingConfigured.equalsIgnoreCase("true")) 
                routes.setRaDest(targetToRaDest.get(dbUniqueName));
                routes.setDbUniqueName(dbUniqueName);
                routes.setSetupConfig(setupConfig);
                // The HashSet drops repeated unique names before the list is handed over; the
                // resulting order is unspecified.
                Set<String> uniqueValues = new HashSet<String>(allDbMemebersDbUniqueNames.values());
                routes.setAllmembersDbUniqueNames(new ArrayList<String>(uniqueValues));
                routes.setMemberBrokerName(configBean.getConfig().getDB(dbUniqueName).getBrokerName());
                // Shipping from a standby is requested only for GOLD_WITH_REP with
                // SHIP_FROM_STANDBY true; GOLD always passes false.
                routes.setShipFromStandby((setupConfig.equalsIgnoreCase("GOLD_WITH_REP") && shipFromStandby));
                boolean updated = routes.updateRedoRoute(targetConn);
                writer.writeDebugMsgToJobLog("INFO: " + routes.getOutput());
                if (updated && routes.getOutput().contains("SUCCESS")) {
                    writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("UPDATED_REDO_ROUTES"), 
                                                                      new String[] { primaryDBTarget.getName(), primaryDBTarget.getType(), routes.getRedoRoute() }) + "\n");
                } else {
                    writer.writeToErrLogAndThrowException(m_resourceBundle.getString("ERR_UPDATING_REDO_ROUTES"));
                } 
            } 
        } catch (SQLException e) {
            // Only SQLException is wrapped here, with the member's name and type in the message;
            // other exceptions propagate to execute.
            m_logger.error(MessageFormat.format(m_resourceBundle.getString("CONFIG_REDO_ROUTES_ERROR_CONFIGURE_REDO"), new String[] { primaryDBTarget.getName(), primaryDBTarget.getType() }) + e, e);
            throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("CONFIG_REDO_ROUTES_ERROR_CONFIGURE_REDO"), new String[] { primaryDBTarget
                            .getName(), primaryDBTarget.getType() }) + e);
        } 
    }
    
    /**
     * Fills the three shared maps for the GOLD paths and must run before configureRedoRoutes.
     * Appliance destinations take one of two shapes, chosen by the primary's database version as
     * read from targetConn.
     */
    private void generateRedoRoutes(Target primaryDBTarget, TargetList standbyTargets, Connection repConn, EMCredentialReference dbCredRef, EMConnection targetConn) throws ProcedureException, EMCredentialException, SQLException {
        boolean isDBVersion122 = true;
        try {
            // A result of -1 means older than 12.2.0.0.0, for example 12.1.0.2.0, and selects the
            // pre-12.2 shape; any other result keeps isDBVersion122 true.
            if (VersionUtil.compareVersions(targetConn.getDBVersion(), "12.2.0.0.0", 4) == -1)
                isDBVersion122 = false; 
        } catch (Exception e) {
            // A failure while reading the version is reported through
            // writeToErrLogAndThrowException, naming the primary target.
            writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("CONFIG_REDO_ROUTES_ERROR_DB_CONNECTION"), new String[] { primaryDBTarget.getName(), primaryDBTarget.getType() }) + e);
        } 
        ConfigureRedoRoutes configureRedoRoutes = new ConfigureRedoRoutes();
        // Same "name:type" to DB_UNIQUE_NAME mapping as the SPECIFIED_DB_DG path uses.
        allDbMemebersDbUniqueNames.put(primaryDBTarget.getName()+":"+primaryDBTarget.getType(), getTargetScalarValue(primaryDBTarget, "DB_UNIQUE_NAME"));
        for (Target standby : standbyTargets.getValues()) {
        	String dbUn = getTargetScalarValue(standby, "DB_UNIQUE_NAME");
            allDbMemebersDbUniqueNames.put(standby.getName()+":"+standby.getType(), dbUn);
        } 
        // Every other member's unique name becomes a Redo with empty priority and mode; the
        // case-insensitive comparison skips the member itself. For p, s1 and s2, the list for s1
        // holds p and s2.
        List<Redo> dest = new ArrayList<>();
        String dbUN = getTargetScalarValue(primaryDBTarget, "DB_UNIQUE_NAME");
        for (String member : allDbMemebersDbUniqueNames.values()) {
            if (!member.equalsIgnoreCase(dbUN))
                dest.add(configureRedoRoutes.createRedo(member, "", "")); 
        } 
        targetToRedoDest.put(dbUN, dest);
        for (Target standby : standbyTargets.getValues()) {
            dest = new ArrayList<>();
            dbUN = getTargetScalarValue(standby, "DB_UNIQUE_NAME");
            for (String member : allDbMemebersDbUniqueNames.values()) {
                if (!member.equalsIgnoreCase(dbUN))
                    dest.add(configureRedoRoutes.createRedo(member, "", "")); 
            } 
            targetToRedoDest.put(dbUN, dest);
        } 
        //check version
        if (!isDBVersion122) {
            // Before 12.2 each member gets a single Redo: the first appliance in its list, plus at
            // most one alternate chained with setRedo.
            List<Redo> redos = new ArrayList<>();
            List<Target> raTargetList = ((TargetList)primaryDBTarget.getProperty("amdbTarget")).getValues();
           // The primary's first amdbTarget entry is taken regardless of ONLY_SBY_RA, so this path
           // needs at least one entry.
           String amdbUniqueName = getTargetScalarValue(raTargetList.get(0), "AMDB_UNIQUE_NAME");
          String xptMode = getTargetScalarValue(raTargetList.get(0), "XPT_MODE");
            Redo redo = configureRedoRoutes.createRedo(amdbUniqueName, "", xptMode);
           // The alternate is the first later entry whose ONLY_SBY_RA is "false": [ra1, ra2
           // (true), ra3 (false)] gives ra1 with alternate ra3, and without such an entry ra1
           // stands alone.
           for (int i = 1; i < raTargetList.size(); i++) {
                if (getTargetScalarValue(raTargetList.get(i), "ONLY_SBY_RA").equalsIgnoreCase("false")) {
                    amdbUniqueName = getTargetScalarValue(raTargetList.get(i), "AMDB_UNIQUE_NAME");
                    xptMode = getTargetScalarValue(raTargetList.get(i), "XPT_MODE");
                    redo.setRedo(configureRedoRoutes.createRedo(amdbUniqueName, "", xptMode));
                    break;
                } 
            } 
            redos.add(redo);
            targetToRaDest.put(getTargetScalarValue(primaryDBTarget, "DB_UNIQUE_NAME"), redos);
            for (Target stby : standbyTargets.getValues()) {
                redos = new ArrayList<>();
                raTargetList = ((TargetList)stby.getProperty("stbyamdbTarget")).getValues();
               amdbUniqueName = getTargetScalarValue(raTargetList.get(0), "AMDB_UNIQUE_NAME");
              xptMode = getTargetScalarValue(raTargetList.get(0), "XPT_MODE");
                redo = configureRedoRoutes.createRedo(amdbUniqueName, "", xptMode);
               // A standby uses its second stbyamdbTarget entry, if present, as the alternate,
               // without checking ONLY_SBY_RA.
               if (raTargetList.size() > 1) {
                    amdbUniqueName = getTargetScalarValue(raTargetList.get(1), "AMDB_UNIQUE_NAME");
                   xptMode = getTargetScalarValue(raTargetList.get(1), "XPT_MODE");
                   redo.setRedo(configureRedoRoutes.createRedo(amdbUniqueName, "", xptMode));
                } 
                redos.add(redo);
                targetToRaDest.put(getTargetScalarValue(stby, "DB_UNIQUE_NAME"), redos);
            } 
        } else {
            // From 12.2 each appliance with ONLY_SBY_RA "false" becomes its own Redo carrying
            // PRIORITY and XPT_MODE; [ra1 (false), ra2 (true), ra3 (false)] yields ra1 and ra3,
            // and no qualifying entry stores an empty list.
            List<Redo> redos = new ArrayList<>();
            List<Target> raTargetList = ((TargetList)primaryDBTarget.getProperty("amdbTarget")).getValues();
            for (Target ra : raTargetList) {
                if (getTargetScalarValue(ra, "ONLY_SBY_RA").equalsIgnoreCase("false")) {
                    String amdbUniqueName = getTargetScalarValue(ra, "AMDB_UNIQUE_NAME");
                    String xptMode = getTargetScalarValue(ra, "XPT_MODE");
                    String priority = getTargetScalarValue(ra, "PRIORITY");
                    Redo redo = configureRedoRoutes.createRedo(amdbUniqueName, priority, xptMode);
                    redos.add(redo);
                } 
            } 
            targetToRaDest.put(getTargetScalarValue(primaryDBTarget, "DB_UNIQUE_NAME"), redos);
            // Standbys use the same filter over their stbyamdbTarget lists, each result stored
            // under the standby's DB_UNIQUE_NAME.
            for (Target stby : standbyTargets.getValues()) {
                redos = new ArrayList<>();
                raTargetList = ((TargetList)stby.getProperty("stbyamdbTarget")).getValues();
                for (Target ra : raTargetList) {
                    if (getTargetScalarValue(ra, "ONLY_SBY_RA").equalsIgnoreCase("false")) {
                        String amdbUniqueName = getTargetScalarValue(ra, "AMDB_UNIQUE_NAME");
                        String xptMode = getTargetScalarValue(ra, "XPT_MODE");
                        String priority = getTargetScalarValue(ra, "PRIORITY");
                        Redo redo = configureRedoRoutes.createRedo(amdbUniqueName, priority, xptMode);
                        redos.add(redo);
                    } 
                } 
                targetToRaDest.put(getTargetScalarValue(stby, "DB_UNIQUE_NAME"), redos);
            } 
        } 
    }
}
