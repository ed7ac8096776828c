/*
 * Holds one transparent data encryption master key's attributes and turns them into ADMINISTER KEY
 * MANAGEMENT statements, or ALTER SYSTEM on older releases, run over an EMConnection. Each
 * operation wraps its statement in an anonymous PL/SQL block that joins DBMS_ASSERT-quoted bind
 * values and runs the result with EXECUTE IMMEDIATE. The tag, id, status backup id, all-container
 * flag and HSM flag are set beforehand through the setters and decide which statement text is
 * chosen, so callers populate the object before calling an operation. The operations that run SQL
 * log and rethrow SQL and runtime failures, close their statement in finally, and only log an
 * error when the connection is null.
 */
package oracle.sysman.db.datasecurity.tde;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * The MasterKey class provides functionalities for all TDE operations
 * that operate on a Master Key
 */
public class MasterKey implements TDESqlQueries
{

  /**
   * Shared by all instances; failures are logged here before being rethrown to the caller.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(MasterKey.class);

  /**
   * Key identifier bound as the key in setMasterKeyInUse and in the FOR clause of modifyMasterKey;
   * a null value marks the key as not yet stored, as isMasterKeyNew tests.
   */
  private String                   id;

  /**
   * Bound into the USING TAG clause of rekey and createMasterKey, and as the new tag in
   * modifyMasterKey.
   */
  private String                   tag;

  /**
   * The attributes from here through activationTimestamp are only stored and returned; none of
   * them enters the SQL built in this class.
   */
  private String                   owner;

  private String                   source;

  private String                   container;

  private String                   creationTimestamp;

  private String                   activationTimestamp;

  /**
   * Supplies the backup identifier that selects the WITH BACKUP USING variants; addKey, rekey on
   * release 12.0 or later, createMasterKey and getRekeySQL read it without a null check, so it
   * must be set first.
   */
  private MasterKeyStatus          status;

  /**
   * When true and the connection is to the root container, rekey and createMasterKey append
   * CONTAINER = ALL; on any other container the flag has no effect.
   */
  private boolean                  operationAllContainer          = false;
  
  /**
   * When true, the no-backup paths of rekey and createMasterKey and the statements of
   * modifyMasterKey and setMasterKeyInUse leave out the WITH BACKUP clause.
   */
  private boolean                  keystoreHSMType                = false; 

  /**
   * Generate a new key with a tag, encrypted with the passed password and
   * backup the same with the id specified
   * 
   * Bring our own key
   * 
   * @param emConnection
   * @param password
   * @throws SQLException
   */
  public boolean addKey(EMConnection emConnection, boolean rekey,  String mkid, String algo, String password) throws SQLException
  {
    Statement stmt = null;
    CallableStatement proc = null;
    boolean isSuccess = false;
    String backupId = null; 
    String sqlToExecuted = null;
    try
    {
      if (emConnection != null)
      {
        if (emConnection.isVersionEqualOrHigher("12.2.0.2"))
        {
        	//ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY * USING TAG '<TAG>' [ USING ALGORITHM algName ] [ USING SECRET secretName ] [ CONTAINER={ALL|CURRENT] FORCE KEYSTORE IDENTIFIED BY [EXTERNAL STORE | password] or [FORCE KEYSTORE IDENTIFIED BY] [WITH BACKUP [USING backup_identifier] [CONTAINER={ALL|CURRENT]
        	sqlToExecuted = "BEGIN ";
        	// Example: rekey false, empty algo and no backup id give CREATE ENCRYPTION KEY
        	// '||enquote_literal(?)||' IDENTIFIED BY '||enquote_name(?, FALSE)||' WITH BACKUP
        	// ';END; with two placeholders, filled by mkid and password.
        	if (rekey)
        	  sqlToExecuted += "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)";
        	else
        	  sqlToExecuted += "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)";
        	// The algorithm clause and its placeholder are added only for a non-empty algo, the
        	// same test used when binding below.
        	if (algo != null && !algo.isEmpty()) {
        	  sqlToExecuted += "||' USING ALGORITHM '||SYS.DBMS_ASSERT.enquote_literal(?)";
        	}
        	// enquote_name with FALSE wraps the password in double quotes without upper-casing it;
        	// enquote_literal wraps values in single quotes and doubles any embedded quote.
        	sqlToExecuted += "||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)";
        	backupId = status.getBackupId();
			if (backupId != null && !backupId.isEmpty()) {
				// The trailing semicolon ends the EXECUTE IMMEDIATE statement inside the block
				// before END is appended.
				sqlToExecuted +=  "||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?);";
			} else {
				sqlToExecuted += "||' WITH BACKUP ';";
			}
			sqlToExecuted += "END;";
        	      	
        	proc = emConnection.prepareCall(sqlToExecuted);
        	// Placeholders are numbered from 1 and index advances only when a value is bound, so
        	// each value lands on the next unfilled placeholder in statement order.
        	int index = 1;
        	if (mkid != null && !mkid.isEmpty())
            {
        	  proc.setString(index++, mkid);
            }
        	
        	if (algo != null && !algo.isEmpty())
        	  proc.setString(index++, algo);
        
        	if (password != null && !password.isEmpty())
        	  proc.setString(index++, password);
      
        	if (backupId != null && !backupId.isEmpty())
        	{
        		proc.setString(index++, backupId);
        	}      
        	// isSuccess carries the JDBC execute() result, which is true only when the first
        	// result is a result set.
        	isSuccess = proc.execute();
        }
      } 
      else
        s_log.error("Bring your own key failed as the database connection is null");
    } 
    catch (SQLException e) {
        s_log.error("Bring your own key failed", e);
        
        // Rethrown after logging so the caller still sees the failure; the finally block still
        // closes the statement.
        throw e;
    } 
    catch( RuntimeException re){
        s_log.error("Bring your own key failed", re);
        
        throw re;
    }
    finally
    {
      close(stmt, proc);
    }
    return isSuccess;
  }

  /**
   * Rekey the current master key
   * 
   * @param emConnection
   * @throws SQLException
   */
  public boolean rekey(EMConnection emConnection, String password) throws SQLException
  {
    // Chooses among six statement texts: releases below 12.0 use ALTER SYSTEM SET ENCRYPTION KEY
    // with only the password; otherwise a non-empty backup id selects WITH BACKUP USING, root
    // container plus operationAllContainer adds CONTAINER = ALL, and keystoreHSMType drops the
    // backup clause on the plain no-backup path.
    Statement stmt = null;
    CallableStatement proc = null;
    boolean isSuccess = false;
    String backupId = null;
    try
    {
      if (emConnection != null)
      {
        if (emConnection.isVersionEqualOrHigher("12.0"))
        {
          backupId = status.getBackupId();
          if (backupId != null && backupId.length() > 0)
          {
            s_log.debug("Attempting rekey with backup");
            if (TDEService.isRootContainer(emConnection) && operationAllContainer)
              proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?)||' CONTAINER = ALL ';END;");
            else
              proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;");
            // Bind order follows the placeholders: tag, password, then backup id.
            proc.setString(1, tag);
            proc.setString(2, password);
            proc.setString(3, backupId);
          } 
          else
          {
            s_log.debug("Attempting rekey without backup");
            if (TDEService.isRootContainer(emConnection) && operationAllContainer)
              proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP CONTAINER = ALL ';END;");
            else
            {
             String sql =  keystoreHSMType ?
             "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;" :
             "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";
             
             proc = emConnection.prepareCall(sql);
            }
            proc.setString(1, tag);
            proc.setString(2, password);
          }
        }
        else
        {
          s_log.debug("Attempting rekey on pre 12.1 database");
          proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
          proc.setString(1, password);
        }
        // Every branch above assigns proc, so a prepared statement always exists here.
        isSuccess = proc.execute();
      } 
      else
        s_log.error("Rekey failed as the database connection is null");
    }
    catch (SQLException e) {
        s_log.error("rekey failed", e);
        
        throw e;
    }
    catch (RuntimeException re){
        s_log.error("rekey failed", re);
        
        throw re;
    }
    finally {
      close(stmt, proc);
    }
    // Reached only after a successful execute or a null connection, since both catch blocks
    // rethrow; the password is not part of this message.
    s_log.info("Rekey: " + tag + " successful: " + isSuccess + " with backup id: " + backupId);
    return isSuccess;
  }

  /**
   * Generate a new key with a tag, encrypted with the passed password and
   * backup the same with the id specified
   * 
   * @param emConnection
   * @param password
   * @throws SQLException
   */
  public void createMasterKey(EMConnection emConnection, String password) throws SQLException
  {
    // Follows rekey's branch structure with CREATE in place of SET, but has no release check and
    // returns nothing.
    Statement stmt = null;
    CallableStatement proc = null;
    try
    {
      if (emConnection != null)
      {
        String backupId = status.getBackupId();
        if (backupId != null && backupId.length() > 0)
        {
          s_log.debug("Attempting create key with backup");
          if (TDEService.isRootContainer(emConnection) && operationAllContainer)
            proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?)||' CONTAINER = ALL ';END;");
          else
            proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?);END;");
          proc.setString(1, tag);
          proc.setString(2, password);
          proc.setString(3, backupId);
        }
        else
        {
          s_log.debug("Attempting create key without backup");
          if (TDEService.isRootContainer(emConnection) && operationAllContainer)
            proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP CONTAINER = ALL ';END;");
          else
          {
              String sql =  keystoreHSMType ?
                   "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;" :
                   "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";
               
               proc = emConnection.prepareCall(sql);
          }
		  // Both no-backup statements take exactly two placeholders, tag then password.
		  proc.setString(1, tag);
          proc.setString(2, password);
        }
        proc.execute();
        // backupId is null or empty here whenever the no-backup branch ran.
        s_log.info("Master key: " + tag + "got created successfully with backup id " + backupId);
      }
      else
        s_log.error("Unable to create Master Key as the database connection is null");
    } 
    catch (SQLException e) {
        s_log.error("create key failed", e);
        
        throw e;
    }
    catch (RuntimeException e){
        s_log.error("RuntimeException occurred. Create key failed", e);
        
        throw e;
    }
    finally
    {
      close(stmt, proc);
    }
  }

  /**
   * Modify an existing master key
   * @param emConnection
   * @param password
   * @throws SQLException
   */
  public void modifyMasterKey(EMConnection emConnection, String password) throws SQLException
  {
    // Re-tags the key named by id with the current tag in one statement whose only variation is
    // the WITH BACKUP clause dropped for an HSM keystore; no backup id is passed.
    Statement stmt = null;
    CallableStatement proc = null;
    try
    {
      if (emConnection != null)
      {
        {
          s_log.debug("Attempting edit key without backup");
          String sql =  keystoreHSMType ?
               "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FOR '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;" :
               "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FOR '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";
          
          proc = emConnection.prepareCall(sql);
          // Placeholder order is new tag, key identifier, password, so id must already be set.
          proc.setString(1, tag);
          proc.setString(2, id);
          proc.setString(3, password);
        }
        proc.execute();
        s_log.info("Edited key: " + tag + " successfully with backup id " + id);
      }
      else
        s_log.error("Unable to edit the key " + tag + " with backup id " + id + " as database connection is null");
    } catch (SQLException e) {
        s_log.error("edit key failed", e);
        
        throw e;
    } catch (RuntimeException re){
        s_log.error("edit key failed", re);
        
        throw re;
    } finally {
      close(stmt, proc);
    }
  }

  /**
   * Set a Master Key in use
   * 
   * @param emConnection
   * @param password
   * @throws SQLException
   */
  public void setMasterKeyInUse(EMConnection emConnection, String password) throws SQLException {
    // Activates the key identified by id, not by tag, through USE ENCRYPTION KEY; id and password
    // are the two binds.
    Statement stmt = null;
    CallableStatement proc = null;
    try {
      if (emConnection != null) {
        s_log.debug("Attempting put key in use without backup");
        String sql =  keystoreHSMType ?
             "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;" :
             "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";
        proc = emConnection.prepareCall(sql);
        proc.setString(1, id);
        proc.setString(2, password);
        proc.execute();
        s_log.info("Put key: " + tag + " in use successfully");
      } else {
        s_log.error("Unable to set the masterkey " + tag + " as database connection is null");
      }
    }
    catch (SQLException e) {
        s_log.error("Put key in use failed", e);
        
        throw e;
    }
    catch (RuntimeException re) {
        s_log.error("Put key in use failed", re);
        
        throw re;
    }
    finally {
      close(stmt, proc);
    }
  }

  /**
   * Rekey the master key if it is new so as to save it into the
   * database
   * 
   * @param emConnection
   * @return false
   * @throws SQLException
   */
  public boolean commit(EMConnection emConnection, String password) throws SQLException {
    // Only a key whose id is still null is written, through rekey; rekey's result is not used and
    // isSuccess is never reassigned, so false comes back in both cases.
    boolean isSuccess = false;
    if (isMasterKeyNew())
      rekey(emConnection, password);
    return isSuccess;
  }

  /**
   * Check if a master Key is new. i.e not yet committed to the database
   * 
   * @return true if the key has no id yet
   */
  private boolean isMasterKeyNew() {
    // Any non-null id, even an empty string, counts as already stored.
    return (id == null);
  }

  /**
   * Get the re-Key SQL
   * 
   * @param emConnection
   * @return the rekey statement with the password masked
   */
  public String getRekeySQL(EMConnection emConnection) {
    // Builds display text only and does not execute it; the password is replaced by asterisks.
    // Example: tag q1 and backup id b1 give ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG
    // 'q1' IDENTIFIED BY *******  WITH BACKUP USING 'b1'. Unlike the operations, it dereferences
    // emConnection without a null check.
    if (emConnection.isVersionEqualOrHigher("12.1")) {
      String startingSQL = "ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '" + tag + "'";
      StringBuilder sql = new StringBuilder(startingSQL);
      sql.append(" IDENTIFIED BY ******* ");
      sql.append(" WITH BACKUP");
      if (status.getBackupId() != null && status.getBackupId().length() > 0) {
        sql.append(" USING '");
        sql.append(status.getBackupId());
        sql.append("'");
      }
      return sql.toString();

    }
    else
      return "ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY ******* ";
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getOwner() {
    return owner;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getSource() {
    return source;
  }

  public void setStatus(MasterKeyStatus status) {
    this.status = status;
  }

  public MasterKeyStatus getStatus() {
    return status;
  }

  public void setContainer(String container) {
    this.container = container;
  }

  public String getContainer() {
    return container;
  }

  /**
   * Closes whichever resources are non-null; any Throwable from closing is logged at debug and
   * swallowed so it cannot replace an exception already leaving the caller's try block.
   */
  private void close(Statement stmt, CallableStatement proc) {
    try
    {
      if (stmt != null) {
        stmt.close();
        stmt = null;
      }
      if (proc != null) {
        proc.close();
        proc = null;
      }
    }
    catch (Throwable t)
    {
      s_log.debug("Exception in closing the DB resources:" + t);
    }
  }

  public void setCreationTimestamp(String creationTimestamp) {
    this.creationTimestamp = creationTimestamp;
  }

  public String getCreationTimestamp() {
    return creationTimestamp;
  }

  public void setActivationTimestamp(String activationTimestamp) {
    this.activationTimestamp = activationTimestamp;
  }

  public String getActivationTimestamp() {
    return activationTimestamp;
  }

  public void setOperationAllContainer(boolean operationAllContainer) {
    this.operationAllContainer = operationAllContainer;
  }

  public boolean isOperationAllContainer() {
    return operationAllContainer;
  }

  /**
   * @param keystoreHSMType the keystoreHSMType to set
   */
  public void setKeystoreHSMType(boolean keystoreHSMType) {
    this.keystoreHSMType = keystoreHSMType;
  }

  /**
   * @return the keystoreHSMType
   */
  public boolean isKeystoreHSMType() {
    return keystoreHSMType;
  }

}
