/*
 * Creates a replication server on the downstream appliance database from job variables and the
 * first downstreamDatabase target. execute gets the repository connection and calls processData
 * only when that connection, its procedure manager and the execution data are all present;
 * otherwise it returns null without doing anything. processData binds the admin credential, points
 * raTargetName at the downstream appliance, opens an admin connection to the target database and
 * calls the DAO, printing the matching DBMS_RA call first. Failures reach the caller as
 * ProcedureException, and the target and repository connections are each released in their own
 * finally block.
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

/**
 * Creates the replication server on the downstream appliance database; unlike the upstream step it
 * never edits.
 */
public class AmConfigureReplicationServerDownStreamDP extends AmBaseDP {
    private static Logger s_logger = Logger.getLogger("oracle.sysman.am.br.procedure.AmConfigureReplicationServerDownStreamDP");
    /**
     * Shared between execute and processData; each execute call replaces it before processData
     * writes through it.
     */
    private OutputWriter m_out = null;

    @Override
    public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException {
        s_logger.fine("AmConfigureReplicationServerDownStreamDP:execute()");
        Connection repConn = null;
        
        m_out = OutputWriterFactory.createDPOutputWriter(execContext);
        
        try {
            repConn = execContext.getConnection();
            if (repConn != null) {
                ProcedureManager procManager = ProcedureManagerFactory.instance(repConn).getManager();
                if (procManager != null) {
                    ExecutionData execData = execContext.getExecutionData();
                    if (execData != null) {
                        processData(execData);                     
                    }
                }
            }
        } catch (Throwable e) {
            s_logger.severe(e.getMessage(), e);            
            // processData's own ProcedureException is wrapped again here, so the outer message
            // already starts with the create-failed text from the inner one.
            throw new ProcedureException(e.getMessage(), e);
        } finally {
            // Only the repository connection is closed here; the target connection opened in
            // processData is released there.
            JDBCUtil.close(repConn);
        }
        return null;
    }
    
    private void processData(ExecutionData ed) throws EMCredentialException, ProcedureException, DAOException
    {
        List<Target> targetItems = extractAmDatabase(ed, "downstreamDatabase");
        if (targetItems != null && targetItems.size() > 0) {
            // Only the first target is read. A DB_NAME or DB_TYPE property that is missing or not
            // a ScalarValue throws here, before the inner try, so the error reaches execute
            // without the create-failed prefix.
            Target dbTargetItem = targetItems.get(0);
            String  dbname = ((ScalarValue) dbTargetItem.getProperty("DB_NAME")).getActualValue();
            String dbtype = ((ScalarValue) dbTargetItem.getProperty("DB_TYPE")).getActualValue();
            String mTargetName = getVariableValue(ed,"targetName");
            // set credential reference
            EMCredentialReference dbRef = dbTargetItem.getCredentials().get("dbCredsListAdmin");
            // Name-based references are passed on as they are; only a credential-set reference is
            // bound to targetName.
            if (dbRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbRef;
                credRefSet.setTargetName(mTargetName); 
            }
            EmDataSource dataSource = null;

            ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
            // The downstream name comes from replicationServerNameDs, not the upstream
            // replicationServerName variable.
            String repServerName = getVariableValue(ed,"replicationServerNameDs");
            // Printed before the connection is opened, so the header appears even when the
            // connection fails.
            writeFirstDpOutput(m_out, MessageFormat.format(bundle.getString("CONFIG_REPSERVER_PARAMS_INFO"), repServerName));
            
            try {
                
                // raTargetName is changed before the connection is opened, so it stays changed
                // even when the create fails.
                String dsRaTgtName = getVariableValue(ed,"dsRaTargetName");
                
                // raTargetName is overwritten with the downstream name so later steps act on the
                // downstream appliance.
                setVariableValue(ed, "raTargetName", dsRaTgtName);
                
                
                // The admin connection logs in with dbCredsListAdmin, possibly bound to targetName
                // above, against the downstream DB_NAME and DB_TYPE.
                JdbcConnectionInfo jdbcConnectionInfo = JdbcConnectionInfoFactory.createConnectionInfo(dbname, dbtype, dbRef, "EM ZDLRA Admin Connection");
                dataSource = EmDataSourceFactory.createTargetDataSource(jdbcConnectionInfo);
                // dataSource owns this connection; it is not closed directly but freed by
                // releaseConnection in the finally block.
                Connection connection = dataSource.getConnection();
                ReplicationTargetDbDAO repDao = new ReplicationTargetDbDAO();                
                // Catalog user comes from catalogUserNameDs, while wallet, SBT library and stream
                // values are shared with the upstream step.
                String  catalogUserNameDs = getVariableValue(ed,"catalogUserNameDs");
                String walletAlias = getVariableValue(ed,"walletAlias");
                // Same rule as upstream: the path is given without "file:", which is added here.
                String walletPath =  "file:" + getVariableValue(ed,"walletPath");
                String sbtSoName =  getVariableValue(ed,"sbtSoName");
                String maxStreams =  getVariableValue(ed,"maxStreams"); 

                // An empty or missing maxStreams omits the stream count; otherwise it must parse
                // as an integer.
                if(maxStreams != null && maxStreams.length() != 0) {
                    String plSqlCall = "DBMS_RA.create_replication_server(replication_server_name => '" +  repServerName + "', "
                             + "sbt_so_name => '" + sbtSoName + "', "
                             + "max_streams => '" + maxStreams + "', "
                             + "catalog_user_name => '" + catalogUserNameDs + "', "
                             + "wallet_alias => '" + walletAlias + "', "
                             + "wallet_path => '" + walletPath + "')";
                     // The whole call text is passed as argument {0} of the PL_SQL message
                     // pattern.
                     String plSqlMsg = MessageFormat.format(bundle.getString("PL_SQL"), plSqlCall);
                     
                     writeDpOutput(m_out, plSqlMsg);
                    
                    // The call is printed before parsing, so maxStreams "4" prints and passes 4,
                    // while "four" is printed, then parseInt throws NumberFormatException and the
                    // step fails as a failed create.
                    repDao.createReplicationServer(connection, repServerName, sbtSoName, Integer.parseInt(maxStreams), catalogUserNameDs, walletAlias, walletPath);
                
                } else {
                    
                    String plSqlCall = "DBMS_RA.create_replication_server(replication_server_name => '" +  repServerName + "', "
                            + "sbt_so_name => '" + sbtSoName + "', "
                            + "catalog_user_name => '" + catalogUserNameDs + "', "
                            + "wallet_alias => '" + walletAlias + "', "
                            + "wallet_path => '" + walletPath + "')";
                    String plSqlMsg = MessageFormat.format(bundle.getString("PL_SQL"), plSqlCall);
                    
                    writeDpOutput(m_out, plSqlMsg);
                    
                    // This DAO overload takes no stream count, which matches the printed call that
                    // omits max_streams.
                    repDao.createReplicationServer(connection, repServerName, sbtSoName, catalogUserNameDs, walletAlias, walletPath);
                }
                // Reached only when the DAO create returns without an exception.
                writeDpOutput(m_out, "\n----------------------------------------------------------\n");
            } catch (Exception e) {
                // Only the message text is kept; the stack of the cause is lost.
                throw new ProcedureException("Create Replication Server failed: " + e);
            } finally {
                if (dataSource != null) {
                    // Runs after success or failure; dataSource is still null when building the
                    // connection info or data source threw, and then nothing is released.
                    dataSource.releaseConnection();
                }
            }
        } else {
            // Reached when no downstreamDatabase target was passed to the step.
            throw new ProcedureException("Invalid targets set for DP: AmConfigureReplicationServerDownStreamDP");
        }

    }    
}
