/*
 * Restarts a database target as a job procedure step, writing progress messages to the step output
 * between a header and a footer. execute reads the target's home, version, SID, unique name,
 * wallet password and credential references, then passes them to bounceDbInRollingMode. That
 * method first records the open mode, whether the database is a container database, and which
 * pluggable databases are open. It then either restarts each cluster instance in turn, moving its
 * services away and back, or restarts a single instance under a blackout. Afterwards it reopens
 * the recorded pluggable databases on a fresh connection, and getRDBMSStatus separately reads one
 * instance's status.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public class BounceDB extends BaseDP implements Function {

	  private static final EMLogger m_logger = new EMLogger(BounceDB.class);
	  /**
	   * Single-column query; getRDBMSStatus reports the value from the last row it returns.
	   */
	  private static final String STATUS_QUERY = "SELECT status FROM v$instance";
	  
	  /**
	   * Literal text that checkEmpty treats as unset, so a property stored as the word null counts
	   * as missing.
	   */
	  public static final String NULL = "null";
	  
	  /**
	   * Messages are looked up in the client's locale, and the bundle is loaded once per instance
	   * when the object is created.
	   */
	  ResourceBundle m_resourceBundle =  ResourceBundle.getBundle("oracle.sysman.db.rsc.rec.ProcedureMsg", NLSUtil.getClientLocale());

		   /**
		     * Restarts the database target passed as the first argument.
		     * @param execContext execution context of the job step
		     * @param arglist arguments; the first one is the database target
		     * @return always null
		     * @throws ProcedureException if the restart fails
		     */
		    public Object execute (ExecutionContext execContext, Object[] arglist) throws ProcedureException
		    {
		        m_logger.debug("BounceDB:execute()");
		        // Stored first so that getExecutionContext calls in this class, including the
		        // repository connection and blackout calls, return this step's context.
		        setExecutionContext(execContext);
		        try{
		        	writeOutput(RecUtils.getHeader());
		        	// A null argument list skips the restart entirely, and the step still writes
		        	// the footer and returns null.
		        	if (arglist != null)
		        	{
		        	// Only the first element is checked. An empty array makes this index throw,
		        	// and that exception, like the IllegalArgumentException below, is caught and
		        	// rewrapped as a ProcedureException.
		        	if (!(arglist[0] instanceof Target))
		        	{
                        m_logger.error ("BounceDB.execute() Insufficient number of arguments or invalid arguments passed.");
                        throw new IllegalArgumentException (m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
		        	}
		        	Target dbTarget = (Target)arglist[0];
		        	if (dbTarget != null) {
		        		 m_logger.debug("BounceDB:execute() target=" + dbTarget.getName());
		        		// Repository connection used later for the instance lookup, service
		        		// relocation and restart calls.
		        		Connection repConn = getExecutionContext().getContextConnection();
		        		String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
		        		String oracleHome = getTargetScalarValue(dbTarget, "DB_ORACLE_HOME");
		        		getTargetScalarValue(dbTarget, "HOST");
						EMCredentialReference dbHostCreds = ((EMCredentialReference)dbTarget.getCredentials().get("dbHostCreds"));
						EMCredentialReference dbCredRef = ((EMCredentialReference)dbTarget.getCredentials().get("dbCreds"));
						// A credential set has to be bound to this target's name and type before
						// it can resolve a credential; the host credential reference gets the same
						// treatment below.
						if (dbCredRef != null) {
		                  if (dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
		                  {
			                  EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)dbCredRef;
			                  credRefSet.setTargetName(dbTarget.getName(), dbTarget.getType());
		                  }
						}
						else {
		                  m_logger.debug("BounceDB:execute() unable to retrieve dbhost credentials");
						}
						if (dbHostCreds != null)
						{
                            if (dbHostCreds.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
                            {
                             EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)dbHostCreds;
                             credRefSet.setTargetName(dbTarget.getName(), dbTarget.getType());
                            }
						}
		                else
		                {
		                 m_logger.debug("BounceDB:execute() unable to retrieve dbhost credentials");
		                }
                        String dbVersion = getTargetScalarValue(dbTarget, "DB_VERSION");
						String dbSid = getTargetScalarValue(dbTarget, "DB_SID");
						String dbUniqueName = getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME");
						String tdeWalletPwd = getTargetScalarValue(dbTarget, "TDE_WALLET_PASSWORD");
						// Blank, whitespace-only or literal null text becomes a real null, so the
						// bounce call receives no wallet password.
						if (checkEmpty(tdeWalletPwd)) {
						    tdeWalletPwd = null;
						}

                        // A negative comparison against 11.2 sets the flag, and only the
                        // single-instance bounce call receives it.
                        boolean isPre112 = (VersionUtil.compareVersions(dbVersion, "11.2") < 0)? true : false;
                        //pass target type
						bounceDbInRollingMode(dbTarget.getName(), dbTarget.getType(), dbCredRef, repConn, omsPerlPath, oracleHome, dbHostCreds, isPre112, dbSid, dbUniqueName, tdeWalletPwd);
		        	}
		        	}
		        }catch ( Exception e ) {
		           // Every failure in the block ends up here, including the argument checks above;
		           // the header has already been written, but the rethrow skips the footer.
		           m_logger.error("BounceDB.execute():Exception occured while bouncing target database: ", e);
		           throw new ProcedureException(MessageFormat.format(
                     m_resourceBundle.getString("BOUNCE_DATABASE_FAILURE"),
		             new String[] {  e.getMessage() }));
		        
		        }  
		        writeOutput(RecUtils.getFooter());
		        return null;
		    }
		    
		    /**
		     * Method to return the RDBMS status string
		     * @param dbTargetName Target name
		     * @param dbTargetType Target type
		     * @param credRef Credential reference
		     * @returns the status string
		     * @throws SQLException
		     */
		    public String getRDBMSStatus(String dbTargetName, String dbTargetType, EMCredentialReference credRef)
	        throws SQLException
		    {
				// A new target object carries the caller's credential, so the connection is opened
				// with it.
				DBTarget sbyDBTarget = new DBTarget(dbTargetName, dbTargetType);
				sbyDBTarget.setCredRef(credRef);
			    EMConnection conn = null;
			    Statement stmt = null;
			    ResultSet rset = null;
			    // Returned unchanged when the query yields no rows.
			    String status = "MOUNT";
			    try
			    {
			        conn = sbyDBTarget.getConnection();
			        stmt = conn.createStatement();
			        rset = stmt.executeQuery(STATUS_QUERY);
			        // If several rows come back, the last one wins; a null column value is
			        // returned as null.
			        while (rset.next())
			        {
			          status = rset.getString("status");
			          if (status != null) {
			            status = status.trim();
			          }
			        }
			    }
			    finally
			    {
			      // The statement, result set and the connection obtained from the target are
			      // closed here.
			      JDBCUtil.close(stmt, rset);
			      JDBCUtil.close(conn);
			    }
			    return status;
		    }

		    /**
		     * No connection exists yet before the try, so a failure to connect leaves nothing to
		     * close. Any failure after that is thrown to the caller unchanged; the finally block
		     * ends the blackout if one was started and closes whichever connection is current.
		     */
		    public void bounceDbInRollingMode(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef, Connection repConn, String omsPerlPath,  String oracleHome, EMCredentialReference dbHostCreds, boolean isPre112, String dbSid, String dbUniqueName, String tdeWalletPwd) throws Exception
                                                                                       
	      {
        boolean isOpenAndCDB = false;
        boolean isBlackedOut = false;
        String[][] instancePDBStateArray = null;
        m_logger.debug("Input parameters for bounceDbinRollingMode: dbtargetName: " + dbTargetName + " dbTargetType: " + dbTargetType + "\n omsPerlPath: " + omsPerlPath + 
                                                                                           " oracleHome: " + oracleHome + " dbSid: " + dbSid);

        // get a DB connection to the target database
        EMConnection dbConnection = (EMConnection)DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbCredRef.getCredential());
        try {
        //find open mode of the database
        String openMode = "mount";
        // Element 0 holds the open mode and element 1 the container flag. A null array keeps the
        // mount default and skips pluggable-database tracking.
        String[] openModeAndCDB = DBCloneUtil.fetchOpenModeandCdbDatabase(dbConnection);
        if(openModeAndCDB != null)
        {
        	if (!DBCloneUtil.checkEmpty(openModeAndCDB[0]))
        	{
        	  // Any mode containing READ selects open, so READ WRITE and READ ONLY both give
        	  // "open", while MOUNTED keeps "mount"; this value is later handed to the restart
        	  // calls as the mode to start back into.
        	  if (openModeAndCDB[0].toUpperCase().matches("(.*)READ(.*)"))
        		  openMode = "open";
           	}
        	// Pluggable databases are tracked only when the database is open and the container
        	// flag reads YES, ignoring case.
        	if (openMode.equals("open") && !DBCloneUtil.checkEmpty(openModeAndCDB[1]))
        	{
        	  if (openModeAndCDB[1].equalsIgnoreCase("YES"))
        	  {
        	    isOpenAndCDB = true;
        	    //track open PDBs in a CDB, so that they can be manually opened while restarting
        	    instancePDBStateArray = DBCloneUtil.getOpenPluggableDBsForRAC(dbConnection);
        	  }
         	}
        }
        String username = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName(dbCredRef);
        String password = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(dbCredRef);
        String role = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBRole(dbCredRef);
        // The role is checked only after the open-mode query, but before any instance or blackout
        // is touched, so a wrong role fails without side effects.
        if (!RecUtils.isCredRoleSysdbaOrSysbackup(dbCredRef))     // check user role to ensure it is sysdba or sysbackup
        {
         throw new ProcedureException(m_resourceBundle.getString("CREDENTIAL_ROLE_ERROR"));	
        }
		// A case-insensitive match on the type chooses between the per-instance rolling path and
		// the single-instance path with blackout.
		if(dbTargetType.equalsIgnoreCase("rac_database"))
		{
	    	Hashtable table = null;
	    	// Maps each instance SID to its instance target name. The loop below restarts
	    	// instances in the hashtable's key order, which is not sorted.
	    	table = RacDatabaseUtil.getInstNamesMap(repConn, dbTargetName, dbTargetType);
            String racDbUniqName = StandbyUtil.getTargetPropertyAsString(repConn, dbTargetName, dbTargetType, "DBName");
                                               
			// The current cluster state lets instances that are already stopped be skipped; a null
			// result means no instance is skipped.
			DBStateResult resultStateDB = DBStateUtil.getDatabaseState(omsPerlPath, dbTargetName, dbTargetType, null,  oracleHome, null, 
					dbUniqueName, username, password, role, null, dbHostCreds, null, true, "", NLSUtil.getClientLocale());
	        SrvctlDatabaseInfo racDbInfo = null;
            if (resultStateDB != null)
            {
              racDbInfo = resultStateDB.getDBInfo();
            }
	        
	    	// A null map fails before any restart. An empty map skips the loop and fails at the
	    	// check after it instead.
	    	if (table == null)
	    	{
	            throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("NO_INSTANCE_FOUND"),
	            dbTargetName));
	    	}
	    	Enumeration e = table.keys();
            boolean isAnyInstanceUp = false;
            String errorMsg = "";
	    	while(e.hasMoreElements())
	    	{
	    		String sid = (String)e.nextElement();
	    		String instTargetName = (String)table.get(sid);
	    		// A stopped instance is only reported and does not count toward isAnyInstanceUp.
	    		if (racDbInfo != null && racDbInfo.isInstStopped(sid))
	    		{
                    writeOutput(MessageFormat.format(m_resourceBundle.getString("DATABASE_INSTANCE_ALREADY_SHUTDOWN"),
                    new String[] { sid, dbTargetName}));
                    continue;
	    		}
	    		// Services are moved off this instance before the restart (true) and back after it
	    		// (false). Element 0 is output text and element 1 an exit code, where "0" means
	    		// success.
	    		String[] output = StandbyUtil.doRelocateServices(repConn, omsPerlPath, dbTargetName, oracleHome, sid, instTargetName, true, dbHostCreds, racDbUniqName);
	    		writeOutput(output[0]);
	    		if(!output[1].equalsIgnoreCase("0"))
	    		{
                    throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("RELOCATE_SERVICES_FAILURE"),
                    new String[] { instTargetName}));
	    		}
		        writeOutput(MessageFormat.format(m_resourceBundle.getString("RESTART_DATABASE_INSTANCE"),
		         new String[] { sid, dbTargetName}));
		         // Restarts only this SID, with the "immediate" option and the recorded open mode,
		         // while the other instances keep running.
		         DBStateResult result = DBStateUtil.doDatabaseRestart(repConn, omsPerlPath, dbTargetName,
		        "rac_database", oracleHome, sid,  username, password, role,  null, dbHostCreds,
		         sid, true,  "immediate", null, openMode, null, null, false, false, true, NLSUtil.getClientLocale(), EMSecurityContext.getSecurityContext().getEMUser());	 	          	
		         int retVal = result.getExitVal();
	          
                 // The first failing instance ends the loop with an exception, so instances later
                 // in the key order are left untouched.
                 if (retVal != 0)
                 {
                  errorMsg += (sid + " : " + result.getOutput() + "\n");
                  throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("RESTART_DATABASE_FAILURE"),
                  new String[] { sid, dbTargetName, result.getOutput() }));
                 }
                 // Set only after a successful restart; the services are moved back to the
                 // instance after this point.
                 isAnyInstanceUp = true;
	             writeOutput(MessageFormat.format( m_resourceBundle.getString("DATABASE_INSTANCE_STARTED"),
	             new String[] { sid, dbTargetName}));
	             output = StandbyUtil.doRelocateServices(repConn, omsPerlPath, dbTargetName, oracleHome, sid, instTargetName, false, dbHostCreds, racDbUniqName);
	             writeOutput(output[0]);
	             if(!output[1].equalsIgnoreCase("0"))
	             {
                    throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("RELOCATE_SERVICES_FAILURE"),
                    new String[] { instTargetName}));
                 }
	    		}
            // Still false here only when every instance was already stopped.
            if (!isAnyInstanceUp)
            {
             throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("FAILED_TO_BRING_ANY_INSTANCE_OF_DB"),
             new String[] { dbTargetName, errorMsg}));
            }
		 }
         else
         {
           // The blackout starts before the bounce. If this call throws, the flag stays false and
           // the finally block does not try to stop it.
           RecUtils.operateBlackout(getExecutionContext(), dbTargetName, dbTargetType, "Configure Backup to Recovery Appliance", RecUtils.BLACKOUT_OPERATION.START, m_resourceBundle);
           // if it fails then no need to do stop blackout
           isBlackedOut = true;

                        // Reached only after the blackout has started, so from here on the finally
                        // block ends it whether the bounce succeeds or fails.
                        writeOutput(MessageFormat.format(m_resourceBundle.getString("SI_RESTART_DATABASE_INSTANCE"), new String[] { dbTargetName, dbTargetType}));
        
                        // Bounce the database
                        DBStateResult stateResult = DBCloneUtil.bounceSIDb(repConn, dbTargetName, omsPerlPath, oracleHome, dbSid, username, password, 
                                                                          role, openMode, dbHostCreds, isPre112, dbUniqueName, tdeWalletPwd);

                        // Defaults to failure, so a null result from the bounce is reported as an
                        // error with empty output text.
                        int exitVal = 1;
                        if (stateResult != null)
                        {
                          exitVal = stateResult.getExitVal();
                        }
                        if(exitVal != 0) 
                        {
                          throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("SI_RESTART_DATABASE_FAILURE"), new String[] { dbTargetName, dbTargetType, (stateResult != null) ? stateResult.getOutput() : "" }));
                        }

                        writeOutput(MessageFormat.format( m_resourceBundle.getString("SI_DATABASE_INSTANCE_STARTED"), new String[] { dbTargetName, dbTargetType}));
		 }
		 // Reopening runs after either restart path and only when the database was open and a
		 // container database before the restart.
		 if (isOpenAndCDB)
		 { //PDB needs to be opened manually
		    // The connection opened at the start is closed before being replaced; this new one
		    // is closed in the finally block.
		    JDBCUtil.close(dbConnection);
		    // Opened with the same credential after the restart and used for the reopen statements
		    // below.
		    dbConnection = (EMConnection)DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbCredRef.getCredential());
		    // A null array skips reopening even though the connection has been replaced.
		    if (instancePDBStateArray != null)
		    {
  	    	  int count = 0;
  	    	  
  	    	  for (count = 0; count < instancePDBStateArray.length;count++)
  	    	  {
  	    		  // Rows with an empty key are skipped. For each row, the read-write list is
  	    		  // opened before the read-only list, and an empty list is skipped on its own.
  	    		  if (!StandbyUtil.checkEmpty(instancePDBStateArray[count][0]))
  	    		  {
  	    			  if (!StandbyUtil.checkEmpty(instancePDBStateArray[count][2]))
  	    			  {
  	    				  writeOutput(MessageFormat.format(m_resourceBundle.getString("OPEN_PDBS_RW"),
  	  		    	  new String[] {  instancePDBStateArray[count][2], instancePDBStateArray[count][0]}));
  	    				  // Any failure here propagates unchanged, so pluggable databases in later
  	    				  // rows are not reopened.
  	    				  DBCloneUtil.openRWPDBs(dbConnection,instancePDBStateArray[count][2] , instancePDBStateArray[count][0]);
  	    				  writeOutput( MessageFormat.format(m_resourceBundle.getString("SUCCESS_OPEN_PDBS_RW"), new String[] {  instancePDBStateArray[count][2], instancePDBStateArray[count][0]}));
  	    			  }
  	    			  if (!StandbyUtil.checkEmpty(instancePDBStateArray[count][1]))
  	    			  {
  	    				writeOutput(MessageFormat.format(m_resourceBundle.getString("OPEN_PDBS_RO"),
  	  		    	  new String[] {  instancePDBStateArray[count][1], instancePDBStateArray[count][0]}));
  	    				DBCloneUtil.openROPDBs(dbConnection,instancePDBStateArray[count][1] , instancePDBStateArray[count][0]);
  	    				writeOutput( MessageFormat.format(m_resourceBundle.getString("SUCCESS_OPEN_PDBS_RO"), new String[] {  instancePDBStateArray[count][1], instancePDBStateArray[count][0]}));
  	    			  }
  	    		  }
  	    	  }
		    }
		 }
     }
         
         finally
         {
           // Runs on success and on failure, so a blackout started by the single-instance path is
           // ended even when the bounce failed. The cluster path never sets the flag.
           if (isBlackedOut)
           {
             //stop blackout operation
             RecUtils.operateBlackout(this.getExecutionContext(), dbTargetName, dbTargetType, "Configure Backup to Recovery Appliance", RecUtils.BLACKOUT_OPERATION.STOP, this.m_resourceBundle);
           }
           // Closes the original connection, or its replacement if reopening began.
           JDBCUtil.close(dbConnection);
         }
	  }	
		    /**
		     * Example: null, "  " and "null" return true, while " x " returns false because of the
		     * trim.
		     */
		    private boolean checkEmpty(String val)
		    {
		        return (val == null || val.trim().isEmpty() || val.equals(NULL));
		    }
}
