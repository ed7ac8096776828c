/*
 * Brings a standby container database online and then adds a tempfile for a pluggable database on
 * it, as one job-procedure step. execute stores the context and argument array in fields and reads
 * the standby target name and type from the first two arguments. It then calls openStandbyDatabase
 * and addTempFile in that order, and each opens and closes its own connections. The open comes
 * first because the tempfile work only happens once the standby reports a read-only state.
 * Failures to connect or to open raise ProcedureException and stop the step, while SQL errors
 * during the tempfile work are only logged.
 */
package oracle.sysman.db.provisioning.model.dataguard.dp;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.sysman.db.provisioning.model.dataguard.EnableDgPdbConstants;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

/**
 * Per-run state lives in instance fields that execute sets, and the helper methods read ctx and
 * the two target fields instead of taking them as parameters, so they depend on execute having run
 * readParams first.
 */
public class EnableDgPdbPostProc extends DBConfigDpFunction

{

  private ExecutionContext ctx        = null;
  private Object[]         arguments;
  private String           standbyCdbTargetName = null;
  private String           standbyCdbTargetType = null;
  
  private static final Logger s_log      = Logger.getLogger(EnableDgPdbPostProc.class);
  /**
   * Substring looked for in the state text returned by fetchDbState; a state that merely contains
   * it, with other words around it, still triggers the tempfile step.
   */
  private static final String READ_ONLY  = "READ ONLY";

  @Override
  public Object execute(ExecutionContext executionContext, Object[] object) throws ProcedureException 
  {

  	ctx = executionContext;
    arguments = object;
    final ExecutionData data = ctx.getExecutionData();
    
    // Without execution data there is nothing to read credentials, the PDB name or the size from,
    // so the step does nothing and returns null.
    if (data == null)
    	return null;
    
    // Order matters: both later calls read the standby target name and type set here, and the
    // standby must be opened before addTempFile checks for a read-only state.
    readParams();
    openStandbyDatabase(data);
    addTempFile(data);
    return null;
  }

  /**
   * Expects at least two string arguments, the name at index 0 and the type at index 1; a shorter
   * array throws ArrayIndexOutOfBoundsException and a non-string element throws
   * ClassCastException.
   */
  private void readParams() 
  {
    writeDebugMsgToJobLog(ctx,EnableDgPdbConstants.LINE_START+"Reading the input parameters"+EnableDgPdbConstants.LINE_END);
    standbyCdbTargetName = (String) arguments[0];
    writeDebugMsgToJobLog(ctx,"\n\t Standby CDB Target Name :"+standbyCdbTargetName);
    standbyCdbTargetType = (String) arguments[1];
    writeDebugMsgToJobLog(ctx,"\n\t Standby CDB Target Type :"+standbyCdbTargetType);


  }

  private void addTempFile(ExecutionData data) throws ProcedureException
  {
    writeDebugMsgToJobLog(ctx,EnableDgPdbConstants.LINE_START+"Adding tempfile to temporary tablespace of standby database"+ standbyCdbTargetName +EnableDgPdbConstants.LINE_END);
    String activeDataGuard = null;
    Connection standbyCdbConn = null;
    Statement stmt = null;

    String standbyCred = getVariableValueAsString(data, EnableDgPdbConstants.STANDBY_CDB_CRED);
    String pdbName = getVariableValueAsString(data, EnableDgPdbConstants.PDB_NAME);
    String tempFileSize = getVariableValueAsString(data, EnableDgPdbConstants.PRIMARY_TEMP_FILE_SIZE);
    
    // The size parameter is scaled by 1024 and truncated toward zero, so "1.5" gives 1536 and the
    // statement later asks for SIZE 1536M; a null or non-numeric value throws before any
    // connection is opened.
    int tempSizeInMb = (int)(Double.valueOf(tempFileSize)*1024);
    writeDebugMsgToJobLog(ctx, "\nSize of tempfile in the primary database: "+tempSizeInMb+"M");
    
    EMCredentialReference standbyCdbCredRef = null;

    try
    {
      // A failure to get the credential or the connection is fatal, unlike SQL errors in the next
      // block, because none of the later statements can run without a session.
      standbyCdbCredRef = getCredentialReference(standbyCred,
          standbyCdbTargetName,
          standbyCdbTargetType,
          EnableDgPdbConstants.DB_CRED_SET_TYPE);
      standbyCdbConn = DBConnectionUtil.getConnection(standbyCdbTargetName,
          standbyCdbTargetType,
          standbyCdbCredRef.getCredential(),
          ctx.getContextConnection());
    } 
    catch (EMCredentialException |SQLException e)
    {
      String errorMsg = "Error while getting connection to standby database: "+e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    }
    catch(InvalidArgumentException e)
    {
      String errorMsg = "Error while getting connection to standby database: "+e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    }
    
    try
    {  
      // A null state, or one without READ ONLY, skips all three statements, and the method only
      // closes the connection.
      activeDataGuard = DbCloneMgmtUtil.fetchDbState(standbyCdbConn);
      
      if(activeDataGuard != null && activeDataGuard.contains(READ_ONLY) )
      {
      	String openSql = "ALTER PLUGGABLE DATABASE ALL OPEN";
        // On a RAC standby, INSTANCES=ALL opens the PDBs on every instance rather than only on the
        // instance this session is attached to.
        if("rac_database".equalsIgnoreCase(standbyCdbTargetType)){
          openSql = openSql + " INSTANCES=ALL";
        }
      	String pdbAlter = "ALTER SESSION SET CONTAINER="+pdbName;
      	String addtmpFile = "ALTER TABLESPACE TEMP ADD TEMPFILE SIZE " +tempSizeInMb+"M";
      	
      	stmt = null;
        stmt = standbyCdbConn.createStatement();

      	// The batch order is needed: the PDBs are opened, the session switches into the named PDB,
      	// and only then is the tempfile added, so it goes into that PDB's TEMP tablespace; a
      	// SQLException from the batch lands in the catch below.
      	stmt.addBatch(openSql);
      	stmt.addBatch(pdbAlter);
      	stmt.addBatch(addtmpFile);
      	stmt.executeBatch();
    
    		writeDebugMsgToJobLog(ctx, "\nSuccessfully added the temp file.");   
      }  
    }
    catch (SQLException e)
    {
      String errorMsg = "Error while adding tempfile in temp tablespace: "+e.getLocalizedMessage();
      s_log.warning(errorMsg, e);
      writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
      //In case of error just log it
    }
    finally
    {
      // stmt is still null here when the state check skipped the batch.
      JDBCUtil.close(stmt);
      JDBCUtil.close(standbyCdbConn);
    }
  }
 
  /**
   * Issues ALTER DATABASE OPEN once per map entry, using the key as the SID and the value as the
   * target name. For a rac_database target, RacDatabaseUtil supplies the map; otherwise a single
   * entry maps "sid" to the standby target itself.
   */
  private void openStandbyDatabase(ExecutionData data) throws ProcedureException
  {
    writeDebugMsgToJobLog(ctx,EnableDgPdbConstants.LINE_START+"Open standby database"+ standbyCdbTargetName +EnableDgPdbConstants.LINE_END);
    Connection standbyCdbConn = null;
    Statement stmt            = null;

    String standByCred        = getVariableValueAsString(data, EnableDgPdbConstants.STANDBY_CDB_CRED);
    EMCredentialReference standbyCdbCredRef = null;

    Hashtable instances = new Hashtable();
    Enumeration enumeration = null;

     try
     {
        if("rac_database".equalsIgnoreCase(standbyCdbTargetType))
        {

          instances = RacDatabaseUtil.getInstNamesMap(
            ctx.getContextConnection(),
            standbyCdbTargetName,
            "rac_database");
        }
        else
        {
          instances.put("sid",standbyCdbTargetName);
        }

       enumeration = instances.keys();
       // One credential reference, resolved against the standby CDB target, is reused for every
       // instance connection.
       standbyCdbCredRef = getCredentialReference(standByCred,
        standbyCdbTargetName,
        standbyCdbTargetType,
        EnableDgPdbConstants.DB_CRED_SET_TYPE);
     }
     catch (EMCredentialException |SQLException e)
     {
      String errorMsg = "Error while getting standby container database credentials: "+e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    }

    // Each pass opens and closes its own connection, and the finally block closes it even on
    // failure; the first failure throws, so the instances that remain are not opened.
    while (enumeration.hasMoreElements())
    {
      try
      { 
        String targetSid = (String) enumeration.nextElement(); 
        String targetName = (String) instances.get(targetSid);

        // Every connection uses the type oracle_database, including the non-RAC case where
        // targetName is the standby CDB target name.
        standbyCdbConn = DBConnectionUtil.getConnection(targetName,
          "oracle_database",
          standbyCdbCredRef.getCredential(),
          ctx.getContextConnection());

        String openSql = "ALTER DATABASE OPEN";
        stmt = standbyCdbConn.createStatement();
        stmt.execute(openSql);
        
        writeDebugMsgToJobLog(ctx, "\nSuccessfully opened database.");  
      }
      catch (SQLException e)
      {
        String errorMsg = "Error while opening standby database: "+e.getLocalizedMessage();
        s_log.severe(errorMsg, e);
        writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
        throw new ProcedureException(errorMsg, e);
      }
      catch(InvalidArgumentException e)
      {
        String errorMsg = "Error while opening standby database: "+e.getLocalizedMessage();
        s_log.severe(errorMsg, e);
        writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
        throw new ProcedureException(errorMsg, e);
      }
      catch(EMCredentialException e)
      {
        String errorMsg = "Error while opening standby database: "+e.getLocalizedMessage();
        s_log.severe(errorMsg, e);
        writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
        throw new ProcedureException(errorMsg, e);
      }
      finally
      {
        JDBCUtil.close(stmt);
        JDBCUtil.close(standbyCdbConn);
      }
    }
  }
}
