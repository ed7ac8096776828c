package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class InitBackupConfigAMDP extends BrBaseDP implements Function
{
	/**
	 * Logger for this data processor
	 */															

	private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");

	/**
	 * The writer used for writing messages to the job log.
	 */
	JobOutputWriter writer;

	private List<HaDBTargetItem> haDBTargetItems;			
	
	/*
	 * Holds the setup configuration of the primary database target,
	 * e.g. NO_DG for a database without a Data Guard configuration.
	 */
	String setupConfig;
	
	/**
	 * Chooses the database target to register with the appliance. It returns the target's name,
	 * type and credential GUIDs, or throws ProcedureException when no candidate unique name is
	 * protected. setupConfig and writer must be set before the call.
	 */
	private List<String> getDatabaseTargetDetailsToRegister(List<HaDBTargetItem> haDBTargetItems, 
															HaDBTargetItem haDBTargetItem,
															Target radbTarget,
															Connection repConn, 
															EMCredentialReference vpcUserCred,
															boolean standbyRegistrationSupportedWithRACheck, 
															Map<String, Connection> raDBConnectionsMapping
															) throws SQLException, ProcedureException, EMCredentialException, InvalidArgumentException {
		// Holds four entries in fixed order: target name, target type, database credential GUID
		// and host credential GUID. Callers read the entries by position.
		List<String> targetDetailsToRegister = new ArrayList<String>();
		String raName = radbTarget.getName();
		String raTargetType = radbTarget.getType();
		List<String> dbUniqueNames = new ArrayList<String>();
		String primaryDBUN = haDBTargetItem.getDbUniqName();
		//Only one entry
		if(setupConfig.equalsIgnoreCase("NO_DG")) {
			dbUniqueNames.add(haDBTargetItem.getDbUniqName());
		}else {
			m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegister: Primary DB Unique Name:" + primaryDBUN);
			//Primary DBUN
			dbUniqueNames.add(primaryDBUN);
			// Standby unique names are checked only when standby registration is supported.
			// Otherwise only the primary can match.
			if(standbyRegistrationSupportedWithRACheck && !LangUtil.isEmpty(haDBTargetItem.getStbyDBUNs())) {
				//Standby DBUNS
				dbUniqueNames.addAll(haDBTargetItem.getStbyDBUNs());		
			}
		}
		m_logger.debug("InitBackupConfigAM.getDatabaseTargetDetailsToRegister: The following DB Unique Names will be checked for in dblra_vpc_databases metric:" + dbUniqueNames);
		writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DATABASES_TO_BE_CHECKED_FOR_PROTECTION"), raName, dbUniqueNames));
		String vpcUser = vpcUserCred.getCredential().getTargetUsername();
		//Check if any of the db unique names has already been registered to the RA
		List<String> protDbUniqueNames = RecUtils.listOfProtectedDbsAddedInRA(repConn, dbUniqueNames, raName, vpcUser);
		//If protDbUniqueNames is empty after checking from the database, then check if any database unique name out all the database unique names is added to the appliance
		if(protDbUniqueNames.isEmpty()) {
			Connection raDBTargetConn = null;
			// Connections are cached per appliance name in the caller's map, so several targets
			// reuse one connection. The caller owns closing them; none is closed here.
			if(raDBConnectionsMapping.containsKey(raName)) {
				//Connection exists already
				raDBTargetConn = raDBConnectionsMapping.get(raName);
			} else {
				//get a connection
				raDBTargetConn = DBConnectionUtil.getConnection(raName, raTargetType, vpcUserCred.getCredential(), repConn);
				raDBConnectionsMapping.put(raName, raDBTargetConn);
			}
			// A null connection skips the direct check, so protDbUniqueNames stays empty and one
			// of the failures below is raised.
			if(raDBTargetConn != null){
				m_logger.debug("InitBackupConfigAMDP:checkProtectedDbsAddedInRAByRAConnection() determine which of the following databases out of " + dbUniqueNames.toString() + " are added as protected databases to the Recovery Appliance - "
						+ raName + ":" + raTargetType);
				protDbUniqueNames = RecUtils.getProtectedDbsAddedInRAByRAConnection(dbUniqueNames, raDBTargetConn);
				m_logger.debug("InitBackupConfigAMDP.checkProtectedDbsAddedInRAByRAConnection(): The following databases are added as Protected Databases: " + protDbUniqueNames.toString() + "to the Recovery Appliance: "
						+ raName);
			}
		}
		//Fail when none of the databases is added as a protected database to the appliance
		if (LangUtil.isEmpty(protDbUniqueNames) && setupConfig.equalsIgnoreCase("NO_DG")) {
			m_logger.error("InitBackupConfigAMDP.getDatabaseTargetDetailsToRegister: The database " + haDBTargetItem.getTargetName() + ":" + haDBTargetItem.getTargetType()
					+ " is not added as a protected database for the Recovery Appliance: " + raName);
			m_logger.error("Database Unique Name: " + dbUniqueNames);
			writer.writeErrMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PROTECTED_DB_NOT_PRESENT"), haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(), dbUniqueNames));
			throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("PROTECTED_DB_NOT_PRESENT"), haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(), dbUniqueNames));
		} else if (LangUtil.isEmpty(protDbUniqueNames)) {
			m_logger.error("InitBackupConfigAMDP.getDatabaseTargetDetailsToRegister: None of the databases that are a part of the Data Guard configuration have been added as a protected database to the Recovery Appliance: " + raName);
			m_logger.error("Data Guard configuration Database Unique Names: " + dbUniqueNames);
			writeOutput(MessageFormat.format(m_resourceBundle.getString("NO_DG_PDB_PRESENT"), raName, dbUniqueNames));
			throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("NO_DG_PDB_PRESENT"), raName, dbUniqueNames));
		}
	      
		if (!setupConfig.equalsIgnoreCase("NO_DG")) {
			HaDBTargetItem currentTargetInContext = null;
			//Standby targets of the primary
			List<HaDBTargetItem> stbyHaDBTargetItems = haDBTargetItem.getStbyHaDBTargetItems();
			if(stbyHaDBTargetItems != null) {
				for(HaDBTargetItem currentStby : stbyHaDBTargetItems) {
					// The last matching standby in list order is kept; the primary check below can
					// still replace it.
					if(raName.equals(currentStby.getRaTargetName()) || raName.equals(currentStby.getAlternateRA())) {
						currentTargetInContext = currentStby;
					}
				}
			}
			if(raName.equals(haDBTargetItem.getRaTargetName()) || raName.equals(haDBTargetItem.getAlternateRA())) {
				currentTargetInContext = haDBTargetItem;
			}
			//Prefer the target in context first if it's dbun is among the protected dbuns.
	        if(protDbUniqueNames.stream().anyMatch(currentTargetInContext.getDbUniqName()::equalsIgnoreCase)) {
	        	m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegister: The database target " 
						+ currentTargetInContext.getTargetName()
						+ ":" + currentTargetInContext.getTargetType() 
						+ " is added as a protected database to the Recovery Appliance target " + raName + " and will thus be used for registering to the Recovery Appliane.");
				targetDetailsToRegister.add(currentTargetInContext.getTargetName());
				targetDetailsToRegister.add(currentTargetInContext.getTargetType());
				targetDetailsToRegister.add(currentTargetInContext.getDbCredGUID());
				targetDetailsToRegister.add(currentTargetInContext.getHostCredGUID());
	        }
	        //Otherwise use the primary if it is protected
	        else if(protDbUniqueNames.stream().anyMatch(haDBTargetItem.getDbUniqName()::equalsIgnoreCase)) {
	        	m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegister: The database " 
						+ currentTargetInContext.getTargetName()
						+ ":" + currentTargetInContext.getTargetType() 
						+ " is not added as a protected database to the Recovery Appliance."
						+ "The primary database target " + haDBTargetItem.getTargetName()
						+ ":" + haDBTargetItem.getTargetType() 
						+ " is added as a protected database to the Recovery Appliance target " + raName + " and will thus be used for registering to the Recovery Appliane.");
				targetDetailsToRegister.add(haDBTargetItem.getTargetName());
				targetDetailsToRegister.add(haDBTargetItem.getTargetType());
				targetDetailsToRegister.add(haDBTargetItem.getDbCredGUID());
				targetDetailsToRegister.add(haDBTargetItem.getHostCredGUID());
	        }
	        //Now check from the other stby targets that are configured for the primary if any of their dbuns are added to RA
	        //If the standby registration is not supported for the target, throw a job error message
	        else if(!standbyRegistrationSupportedWithRACheck) {
	        	writeOutput(MessageFormat.format(m_resourceBundle.getString("NO_DG_PDB_PRESENT"), raName, dbUniqueNames));
	        	throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("NO_DG_PDB_PRESENT"), raName, dbUniqueNames));
	        }
	        else {
	        	//Use the standby whose dbun is the first protected dbun
	        	int stbyHaDBTargetItemIndex = RecUtils.getHaDBTargetItemIndexFromListDbun(protDbUniqueNames.get(0), stbyHaDBTargetItems);
	        	m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegister: Neither the primary database nor the database target in context : " 
						+ currentTargetInContext.getTargetName()
						+ ":" + currentTargetInContext.getTargetType() 
						+ " is added as a protected database to the Recovery Appliance."
						+ "The standby database target " + stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getTargetName()
						+ ":" + stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getTargetType() 
						+ " is added as a protected database to the Recovery Appliance target " + raName + " and will thus be used for registering to the Recovery Appliane.");
				
				targetDetailsToRegister.add(stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getTargetName());
				targetDetailsToRegister.add(stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getTargetType());
				targetDetailsToRegister.add(stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getDbCredGUID());
				targetDetailsToRegister.add(stbyHaDBTargetItems.get(stbyHaDBTargetItemIndex).getHostCredGUID());
	        } 
	      	// Every branch that reaches here has added four entries, so get(0) and get(1) are
	      	// present.
	      	m_logger.debug("InitBackupConfigAM:getDatabaseTargetDetailsToRegister: The database target " + targetDetailsToRegister.get(0) + ":" + targetDetailsToRegister.get(1) + " will be registered with the Recovery Appliance "
						+ raName + " for the Data Guard configuration which has " + haDBTargetItem.getTargetName()
						+ ":" + haDBTargetItem.getTargetType() 
						+ " as the primary database.");
			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REGISTER_TARGET_DETAILS_MESSAGE_DG"),targetDetailsToRegister.get(0), targetDetailsToRegister.get(1), raName, haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType()));
		} else {
			//Use the target in context
			targetDetailsToRegister.add(haDBTargetItem.getTargetName());
			targetDetailsToRegister.add(haDBTargetItem.getTargetType());
			targetDetailsToRegister.add(haDBTargetItem.getDbCredGUID());
			targetDetailsToRegister.add(haDBTargetItem.getHostCredGUID());
			m_logger.debug("InitBackupConfigAM.getDatabaseTargetDetailsToRegister: The database target " + targetDetailsToRegister.get(0) + ":" + targetDetailsToRegister.get(1) + " will be registered with the Recovery Appliance "
						+ raName + ".");
			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("REGISTER_TARGET_DETAILS_MESSAGE"),targetDetailsToRegister.get(0), targetDetailsToRegister.get(1), raName));
		}
		return targetDetailsToRegister;
	}
	
	/**
	 * Verifying instance wallet roots have same value or not
	 * 
	 * @param targetConn
	 *            Database connection
	 * @return true if at most one distinct wallet root value is found
	 * @throws SQLException 
	 */
	private boolean verifyWalletRoot(Connection targetConn) throws SQLException {
		boolean isWalletRootSame = true;
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			// gv$parameter spans all instances, so a RAC database with differing values yields
			// more than one row.
			String query = "SELECT distinct(value)\nFROM gv$parameter\nWHERE lower(name) = 'wallet_root'";
			stmt = (OraclePreparedStatement) targetConn.prepareStatement(query);
			rs = stmt.executeQuery();
			int count = 0;
			while (rs.next()) {
				// Stops reading at the second row; one differing value is enough.
				if(++count > 1) {
					isWalletRootSame = false;
					break;
				}
			}
		} catch (SQLException e) {
			m_logger.error("An error occured while verifying the instance wallet roots", e);
			// The rethrown exception keeps only the message. The original cause is kept only in
			// the log.
			throw new SQLException(e.getMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return isWalletRootSame;
	}
	
   private String slash(boolean isUnix)
   {
	      return isUnix ? "/" : "\\";
	}
   
   private String formatStartTime(long startTime) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. For
		// example, 0 gives the epoch in the JVM's default time zone.
		return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")).format(new Date(startTime));
	}
	
	private double getElapsedTime(long startTime) {
		// Seconds with a fraction. A start 1500 ms ago gives 1.5.
		return (System.currentTimeMillis() - startTime) / 1000d;
	}
	
	/**
	 * Returns without recording when any argument is null. Nothing is added if the execution data
	 * has no skippedTargets list.
	 */
	private synchronized void addSkippedTarget(ExecutionData ed, String targetName, String targetType, String skipReason) throws Exception { 
		if(skipReason == null || targetName == null || targetType == null) { return; }			//No message
		
        TargetList dbTargetList = ed.getTargetList("skippedTargets");
        if (dbTargetList != null) 
        {
         	Target dbTargetItem = dbTargetList.createTarget();
            dbTargetItem.setName(targetName);
            dbTargetItem.setType(targetType);
            // The skip reason is stored as a scalar on the skipped target entry.
            setTargetScalarValue(dbTargetItem,"SKIP_REASON", skipReason, Boolean.valueOf(false));
        	dbTargetList.add(dbTargetItem);
       	}
	} 
    
   /**
    * Only the reason's toString is returned; args is ignored.
    */
   private synchronized String addSkipMessage(HaDBTargetItem.SKIP_REASON skipReason, String ... args) {
    	String msg = skipReason.toString(); 
    		
       	return msg;
    }
   
   private synchronized void addSkippedTarget(ExecutionData ed, HaDBTargetItem haDBTargetItem) throws Exception { 
	   addSkippedTarget(ed, haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(), haDBTargetItem.getSkipReason());
    } 
}
