/*
 * Runs a data comparison job between a reference and a candidate database target.
 * validateRuntimeParameters fills the comparison id, job name and both targets' names and types
 * from the command parameters. executeSpecific reads those fields, resolves each target's stored
 * database credentials and opens a connection to each target through the repository connection. It
 * then passes both connections and the credentials to the data comparison application module. The
 * module is released and both target connections are closed in a finally block, whether or not the
 * comparison succeeds.
 */
package oracle.sysman.db.datacomparison.model.job;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

import oracle.jbo.ApplicationModule;
import oracle.jbo.client.Configuration;
import oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAMImpl;
import oracle.sysman.dbTarget.db.changemgr.emo.job.CMJobModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;

import org.apache.log4j.Category;

public class DataComparisonJob
  extends CMJobModel
  implements Serializable
{
  protected String m_referenceTargetName;
  protected String m_referenceTargetType;
  protected String m_referenceUsername;
  protected String m_referencePassword;
  protected String m_referenceRole;
  protected String m_candidateTargetName;
  protected String m_candidateTargetType;
  protected String m_candidateUsername;
  protected String m_candidatePassword;
  protected String m_candidateRole;
  protected String m_candidateHostUsername;
  protected String m_candidateHostPassword;
  protected String m_candidateOracleHome;
  protected String m_candidateOracleSID;
  /**
   * Kept as text from the parameters; executeSpecific turns it into an oracle.jbo.domain.Number
   * only when it runs the comparison.
   */
  protected String m_comparisonId;
  protected String m_jobName;
  /**
   * Parameter names for this job type; the methods below spell the same names as string literals,
   * so renaming a constant here does not change what they read.
   */
  public static final String PARAM_JOBNAME = "jobName";
  public static final String PARAM_JOBOWNER = "jobOwner";
  public static final String PARAM_LOCALE = "locale";
  public static final String PARAM_COMPARISONID = "comparisonId";
  
  public static final String PARAM_REFERENCETARGETNAME = "referenceTargetName";
  public static final String PARAM_REFERENCETARGETTYPE = "referenceTargetType";
  /**
   * Names of the credential parameters that executeSpecific passes to getCredentialReference for
   * each target.
   */
  public static final String PARAM_REFERENCEDBCRED = "referenceDBCred";
  public static final String PARAM_CANDIDATETARGETNAME = "candidateTargetName";
  public static final String PARAM_CANDIDATETARGETTYPE = "candidateTargetType";
  public static final String PARAM_CANDIDATEDBCRED = "candidateDBCred";
  public static final String PARAM_REFERENCE_CREDENTIAL_SET_NAME = "reference_credential_set_name";
  public static final String PARAM_REFERENCE_CREDENTIAL_COLUMNS = "reference_credential_columns";
  public static final String PARAM_CANDIDATE_CREDENTIAL_SET_NAME = "candidate_credential_set_name";
  public static final String PARAM_CANDIDATE_CREDENTIAL_COLUMNS = "candidate_credential_columns";
  
  public static final String JOB_TYPE = "DataComparison";
  
  /**
   * One logger shared by all instances and by the static createTargetConnection.
   */
  static final Category s_log = Category.getInstance(DataComparisonJob.class.getName());
  
  /**
   * Job specific execution is done here
   * @param manager
   * @throws SQLException
   * @throws Exception
   */
  protected void executeSpecific(final CommandManager manager)
    throws SQLException, Exception
  {
    // get the reference user credentials
    Target referenceTarget = new Target( m_referenceTargetName , m_referenceTargetType );
    // Both targets are built from fields that only validateRuntimeParameters sets, so validation
    // has to run before this method.
    Target candidateTarget = new Target( m_candidateTargetName , m_candidateTargetType );
    EMCredentialReference referenceCredRef = manager.getCredentialReference("referenceDBCred", referenceTarget);
    EMCredentialReference candidateCredRef = manager.getCredentialReference("candidateDBCred", candidateTarget);
    
    // Only credential-set references are given the target name, and this happens before
    // getCredential is called below.
    if(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(referenceCredRef.getCredReferenceType()))
    	  ((EMCredentialReferenceForCredSet)referenceCredRef).setTargetName(m_referenceTargetName);
    if(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(candidateCredRef.getCredReferenceType()))
        ((EMCredentialReferenceForCredSet) candidateCredRef).setTargetName(m_candidateTargetName);
      
    EMCredential referenceCred = referenceCredRef.getCredential();
    // The same three attributes, DBUserName, DBPassword and DBRole, are read for the candidate;
    // the user names and passwords go both to the connection calls and to processDataComparison.
    String refUsername = new String(referenceCred.getAttributeValue("DBUserName"));
    String refPassword = new String(referenceCred.getAttributeValue("DBPassword"));
    String refRole = new String(referenceCred.getAttributeValue("DBRole"));
    // get the candidate user credentials
    EMCredential candidateCred = candidateCredRef.getCredential();
    String candUsername =  new String(candidateCred.getAttributeValue("DBUserName"));
    String candPassword = new String(candidateCred.getAttributeValue("DBPassword"));
    String candRole = new String(candidateCred.getAttributeValue("DBRole"));
    // just get 1 repository connection and use it for everything
    Connection repConn = manager.getConnection();
    
    // derive the reference and candidate database connections
    Connection refConn = null;
    // Both connections and the module are declared outside the try so the finally block can
    // release whichever of them were created.
    Connection candConn = null;
    // Obtain an instance of the data comparison application module.
    ApplicationModule am = null;
    try
    {
      // createTargetConnection reports an InvalidArgumentException as an SQLException, so no
      // null connection is passed on.
      refConn = createTargetConnection(repConn, m_referenceTargetType, m_referenceTargetName, refUsername, refPassword, refRole);
      // The candidate connection is opened after the reference one; if it fails, the finally block
      // still closes the reference connection.
      candConn = createTargetConnection(repConn, m_candidateTargetType, m_candidateTargetName, candUsername, candPassword, candRole);
      // Business component definition and configuration name used to create the root application
      // module.
      String amDef = "oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAM";
      String config = "DataComparisonAMLocal";
      // The module is created only after both target connections are open, so a connection failure
      // never leaves a module to release.
      am = Configuration.createRootApplicationModule(amDef, config);
      ((DataComparisonAMImpl) am).processDataComparison(new oracle.jbo.domain.Number(m_comparisonId), refConn, candConn, manager,this,refUsername, refPassword,candUsername, candPassword);
    }
    catch ( SQLException e)
    {
      // Only SQLExceptions are logged here; other exceptions leave the method unlogged but still
      // pass through the finally block.
      s_log.error(e);
      throw e;
    }
    finally
    {
      if (am != null)
      {
        // Passing false returns the module without removing it.
        Configuration.releaseRootApplicationModule(am, false);
      }
      // The connections are closed after the module has been released.
      JDBCUtil.close(refConn);
      JDBCUtil.close(candConn);
    }
  }
  
  /**
   * wrapper around DBConnectionUtil.getConnection
   * @param repConn
   * @param targetType
   * @param targetName
   * @param username
   * @param password
   * @param role
   * @return database connection
   */
  public static Connection createTargetConnection(Connection repConn, String targetType, String targetName, String username, String password, String role)
    throws SQLException
  {
    // An SQLException is thrown when DBConnectionUtil rejects the arguments.
    Connection targetConn = null;
    try
    {
      // The argument order differs from this wrapper's: name comes before type, and the repository
      // connection comes last.
      targetConn = DBConnectionUtil.getConnection(targetName, targetType, username, password,role, repConn);
    }
    catch (InvalidArgumentException iae)
    {
      // An InvalidArgumentException is logged and rethrown as an SQLException, so callers never
      // receive a null connection.
      s_log.error("InvalidArgumentException getting target DB connection", iae);
      throw new SQLException("InvalidArgumentException getting target DB connection", iae);
    }
    catch (SQLException se)
    {
      // The exception is logged and rethrown unchanged, so a failure during executeSpecific is
      // logged twice, here and in its catch block.
      s_log.error("SQLException getting target DB connection", se);
      throw se;
    }
    
    return targetConn;
  }
  
  /**
   * Delegates to CMJobModel without change.
   */
  public Locale getLocale()
  {
    return super.getLocale();
  }
  
  /**
   * Returns the superclass status if it is nonzero. Otherwise it checks six parameters in a fixed
   * order and returns 1 at the first one that is missing, or 0 when all six are present. For
   * example, if jobName is missing, m_comparisonId is set, 1 is returned, and the target fields
   * keep their earlier values.
   */
  protected int validateRuntimeParameters(CommandManager manager, HashMap commandParameters, String[] output)
  {
    int superStatus = super.validateRuntimeParameters(manager, commandParameters, output);
    if (superStatus != 0) {
      return superStatus;
    }
    m_comparisonId = CommandHelper.getStringParam(commandParameters, "comparisonId", output);
    if (m_comparisonId == null) {
      return 1;
    }
    m_jobName = CommandHelper.getStringParam(commandParameters, "jobName", output);
    if (m_jobName == null) {
      return 1;
    }
    m_referenceTargetName = CommandHelper.getStringParam(commandParameters, "referenceTargetName", output);
    if (m_referenceTargetName == null) {
      return 1;
    }
    m_referenceTargetType = CommandHelper.getStringParam(commandParameters, "referenceTargetType", output);
    if (m_referenceTargetType == null) {
      return 1;
    }
    m_candidateTargetName = CommandHelper.getStringParam(commandParameters, "candidateTargetName", output);
    if (m_candidateTargetName == null) {
      return 1;
    }
    m_candidateTargetType = CommandHelper.getStringParam(commandParameters, "candidateTargetType", output);
    if (m_candidateTargetType == null) {
      return 1;
    }
    // Zero means every required parameter was found.
    return 0;
  }
}
