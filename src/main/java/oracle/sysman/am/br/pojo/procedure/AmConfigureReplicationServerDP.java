/*
 * Creates or edits a replication server on an appliance database. It shows the matching DBMS_RA
 * PL/SQL text in the job output and then makes the call through ReplicationTargetDbDAO. execute
 * gets the repository connection, the procedure manager and the execution data, then hands the
 * data to processData. processData opens a connection to the first "amDatabase" target and reads
 * the server settings from job variables. It branches on actionType: "edit" updates the server,
 * with a pause and resume around the update when libraryStatus is READY, and any other value
 * creates it. The output writer is an instance field that execute sets first and processData then
 * uses, so processData must not run before execute.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ReplicationTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmConfigureReplicationServerDP extends AmBaseDP {
    private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.procedure.AmConfigureReplicationServerDP");
    /**
     * Only EDIT is ever compared; any actionType other than "edit", null included, takes the
     * create path.
     */
    public static final String CREATE = "create";
    public static final String EDIT = "edit";

    /**
     * Set afresh on each execute call and shared with processData through the instance, not passed
     * as an argument.
     */
    private OutputWriter m_out = null;
    
    public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException {
        mLogger.fine("AmConfigureReplicationServerDP:execute()");
        Connection repConn = null;
        
        m_out = OutputWriterFactory.createDPOutputWriter(execContext);
        
        try {
            repConn = execContext.getConnection();
            if (repConn != null) {
                ProcedureManager procManager = ProcedureManagerFactory.instance(repConn).getManager();
                if (procManager != null) {
                    ExecutionData execData = execContext.getExecutionData();
                    if (execData != null) {
                    	// Every failure inside processData reaches the catch below, which logs it
                    	// and wraps it as a ProcedureException.
                    	processData(execData);
                    }
                }
            }

        } catch (Throwable ex) {
            mLogger.severe(ex.getMessage(), ex);
            throw new ProcedureException(ex.getMessage(), ex);
        } finally {
            // Closes only the repository connection; the target database connection is released in
            // processData.
            JDBCUtil.close(repConn);
        }
        return null;
    }
    
   
    /**
     * Throws a ProcedureException at once when the "amDatabase" list is null or empty; otherwise
     * only its first target is used.
     */
    private void processData(ExecutionData ed) throws EMCredentialException, ProcedureException, DAOException
    	{
    		List<Target> targetItems = extractAmDatabase(ed, "amDatabase");
            if (targetItems != null && targetItems.size() > 0) {
                Target dbTargetItem = targetItems.get(0);
                String  dbname = ((ScalarValue) dbTargetItem.getProperty("DB_NAME")).getActualValue();
                String dbtype = ((ScalarValue) dbTargetItem.getProperty("DB_TYPE")).getActualValue();
                String mTargetName = getVariableValue(ed,"targetName");

                // set credential reference
                EMCredentialReference dbRef = dbTargetItem.getCredentials().get("dbCredsList");
                // A credential-set reference is bound to the "targetName" variable before it is
                // used to connect; other reference types are passed on unchanged.
                if (dbRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                    EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbRef;
                    credRefSet.setTargetName(mTargetName);
                }
                EmDataSource dataSource = null;
                String actionType = getVariableValue(ed,"actionType");
                try {
                    JdbcConnectionInfo jdbcConnectionInfo = JdbcConnectionInfoFactory.createConnectionInfo(dbname, dbtype, dbRef, "EM ZDLRA Admin Connection");
                    dataSource = EmDataSourceFactory.createTargetDataSource(jdbcConnectionInfo);

                    // This is the target database connection from the data source, separate from
                    // the repository connection that execute holds.
                    Connection connection = dataSource.getConnection();                                       
                    ReplicationTargetDbDAO repDao = new ReplicationTargetDbDAO();                 
                    String repServerName = getVariableValue(ed,"replicationServerName");
                    String catalogUserName = getVariableValue(ed,"catalogUserName");
                    String walletAlias = getVariableValue(ed,"walletAlias");
                    // The "file:" prefix goes into both the displayed PL/SQL and the DAO call, so
                    // a variable value "/w" becomes "file:/w".
                    String walletPath =  "file:" + getVariableValue(ed,"walletPath");
                    String sbtSoName =  getVariableValue(ed,"sbtSoName");
                    // Kept as text for display and parsed with Integer.parseInt before each DAO
                    // call that takes it; a non-numeric value throws NumberFormatException, which
                    // the catch below turns into a failure message.
                    String maxStreams =  getVariableValue(ed,"maxStreams");
                    
                    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
                    // Opens the output with a heading that names the server; the PL/SQL text and
                    // the separator follow it.
                    writeFirstDpOutput(m_out, MessageFormat.format(bundle.getString("CONFIG_REPSERVER_PARAMS_INFO"), repServerName));
                    
                    if(AmConfigureReplicationServerDP.EDIT.equals(actionType)) {
                        String libraryStatus = getVariableValue(ed, "libraryStatus");
                        
                        // "READY" is matched in any letter case; only then is the update wrapped
                        // in a pause and resume.
                        if(libraryStatus.equalsIgnoreCase("READY")) {
                            // Display text only, one call per line, for the three DAO calls made
                            // below.
                            String plSqlCalls = "  DBMS_RA.pause_replication_server(replication_server_name => '" +  repServerName +"')\n" +
                                    "  DBMS_RA.update_replication_server(replication_server_name => '" +  repServerName + "', "
                                    + "sbt_so_name => '" + sbtSoName + "', "
                                    + "max_streams => '" + maxStreams + "', "
                                    + "catalog_user_name => '" + catalogUserName + "', "
                                    + "wallet_alias => '" + walletAlias + "', "
                                    + "wallet_path => '" + walletPath + "')\n" +
                                    "  DBMS_RA.resume_replication_server(replication_server_name => '" +  repServerName +"')";
                            
                            // Here the PL_SQL message gets an empty argument and acts as a
                            // heading, and the three calls follow as a separate output line. The
                            // other branches put the single call inside the message itself.
                            String plSqlMsg = MessageFormat.format(bundle.getString("PL_SQL"), "");
                            writeDpOutput(m_out, plSqlMsg);
                            writeDpOutput(m_out, plSqlCalls);
                            
                            // Pause, update, resume must stay in this order so the server is not
                            // replicating while it is changed; the server is resumed even if the
                            // update fails.
                            repDao.pauseReplicationServer(connection, repServerName);
                            // The finally block resumes the server even when the update throws,
                            // and that exception still reaches the outer catch.
                            try {
                                repDao.updateReplicationServer(connection, repServerName, sbtSoName, Integer.parseInt(maxStreams), catalogUserName, walletAlias, walletPath);
                            } finally {
                                repDao.resumeReplicationServer(connection, repServerName);
                            }
                        } else {                            
                            // The library is not READY, so the update runs directly with no pause
                            // or resume.
                            String plSqlCall = "DBMS_RA.update_replication_server(replication_server_name => '" +  repServerName + "', "
                            + "sbt_so_name => '" + sbtSoName + "', "
                            + "max_streams => '" + maxStreams + "', "
                            + "catalog_user_name => '" + catalogUserName + "', "
                            + "wallet_alias => '" + walletAlias + "', "
                            + "wallet_path => '" + walletPath + "')";
                            String plSqlMsg = MessageFormat.format(bundle.getString("PL_SQL"), plSqlCall);
                            writeDpOutput(m_out, plSqlMsg);
                            
                            repDao.updateReplicationServer(connection, repServerName, sbtSoName, Integer.parseInt(maxStreams), catalogUserName, walletAlias, walletPath);
                        }
                    } else { // create                    	
                        // A null or empty maxStreams selects the create overload without a stream
                        // count, and the displayed call leaves out max_streams as well.
                        if(maxStreams != null && maxStreams.length() != 0) {
                            String plSqlCall = "DBMS_RA.create_replication_server(replication_server_name => '" +  repServerName + "', "
                                    + "sbt_so_name => '" + sbtSoName + "', "
                                    + "max_streams => '" + maxStreams + "', "
                                    + "catalog_user_name => '" + catalogUserName + "', "
                                    + "wallet_alias => '" + walletAlias + "', "
                                    + "wallet_path => '" + walletPath + "')";
                                String plSqlMsg = MessageFormat.format(bundle.getString("PL_SQL"), plSqlCall);
                                
                                writeDpOutput(m_out, plSqlMsg);
                                
                            repDao.createReplicationServer(connection, repServerName, sbtSoName, Integer.parseInt(maxStreams), catalogUserName, walletAlias, walletPath);
                        } else {
                            String plSqlCall = "DBMS_RA.create_replication_server(replication_server_name => '" +  repServerName + "', "
                                    + "sbt_so_name => '" + sbtSoName + "', "
                                    + "catalog_user_name => '" + catalogUserName + "', "
                                    + "wallet_alias => '" + walletAlias + "', "
                                    + "wallet_path => '" + walletPath + "')";
                                String plSqlMsg = MessageFormat.format(bundle.getString("PL_SQL"), plSqlCall);
                                
                                writeDpOutput(m_out, plSqlMsg);
                                
                            // Same call as above without max_streams; the stream count is then
                            // left to the DAO.
                            repDao.createReplicationServer(connection, repServerName, sbtSoName, catalogUserName, walletAlias, walletPath);
                        }                    

                    }
                    // Written only after the DAO call succeeds, because an exception skips
                    // straight to the catch.
                    writeDpOutput(m_out, "\n----------------------------------------------------------\n");
                } catch (Exception e) {
                	// For example, actionType "edit" gives "Edit Replication Server failed: "
                	// followed by the exception's toString(). Only that text is passed on, not the
                	// exception as a cause.
                	String failMsg = "edit".equals(actionType) ? "Edit Replication Server failed: " : "Create Replication Server failed: ";
                    throw new ProcedureException(failMsg + e);
                } finally {
                    if (dataSource != null) {
                        // dataSource stays null if creating it threw, so the release runs only
                        // once a data source exists, whether or not the calls succeeded.
                        dataSource.releaseConnection();
                    }
                }
            } else {
                // Reached when extractAmDatabase gives no targets for "amDatabase".
                throw new ProcedureException("Invalid targets set for DP: AmConfigureReplicationServerDP");
            }
        }
}
