/*
 * Checks, during a deployment procedure step, that a database host can reach a downstream target
 * over TNS, and passes the address that answered to later steps. execute first reads wallet
 * credentials from the first "downstreamDatabase" target. It then builds a replication address and
 * an ingest address from the downstream target's properties and runs a remote TNS ping under the
 * first "amDatabase" target; the ingest address is tried only if the replication address fails.
 * The passing address goes into the DB_CONNECT_STRING target property and the walletAlias
 * variable, and the credentials go into the WALLET_USER and WALLET_PWD variables. Instance fields
 * carry these values from the helper methods to execute, so processData and getConnectString2 must
 * run before the values are read.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TNSPingDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.remoteop.RemoteOpResults;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DataProcessor class
 *
 * Validates the connect string with the help of TNS connection service.
 *
 * Get called for create and edit in the same Deployment Procedure.
 */
public class AmGetDownStreamDBInfoDP extends AmBaseDP
{
  /**
   * Address that passed the TNS ping, either repConnectString or ingestConnectString; stays null
   * until a ping succeeds and is read back through getConnectString for the job outputs.
   */
  private String mConnectString;

  /**
   * Replication address in host:port/service form, built by getConnectString2 from the
   * SCANReplName, SCANReplPort and SID target properties; it is pinged first.
   */
  private String repConnectString;

  /**
   * Fallback address built from the SCANBackupName and SCANBackupPort properties with the same
   * SID; it is pinged only when the replication address fails.
   */
  private String ingestConnectString;

  /**
   * Database user name read from the dbCredsList credential by configureReplicationServerDAO and
   * passed on as WALLET_USER.
   */
  private String mWalletUser;

  /**
   * Database password from the same credential, passed on as WALLET_PWD.
   */
  private String mWalletPwd;

  /**
   * A ping output line counts as success only when it contains both this text and MSEC; for
   * example, a line such as "OK (10 msec)" matches.
   */
  private static final String TNSPING_RETURN_VALID = "OK";

  private static final String MSEC = "msec";

  /**
   * Compared with the ACTION_TYPE target property to choose the configure message; any other
   * value, including EDIT, chooses the reconfigure message.
   */
  public static final String CREATE = "create";

  public static final String EDIT = "edit";

  private static Logger      mLogger        = Logger.getLogger( "oracle.sysman.am.br.procedure.AmGetDownStreamDBInfoDP" );

  /**
   * Writer for the step's job output, replaced at the start of each execute call.
   */
  private OutputWriter       m_out          = null;

  /**
   * Message texts looked up by key in the client's locale; a key missing from the bundle makes
   * getString throw, and execute's catch turns that into a ProcedureException.
   */
  private ResourceBundle     mResourceBundle = ResourceBundle.getBundle( "oracle.sysman.am.br.pojo.AmBrPojoMsg",
                                                                         NLSUtil.getClientLocale());

  /**
   * Executes the procedure data processor class
   */
  public Object execute( ExecutionContext execContext, Object[] arglist )
    throws ProcedureException
  {
    mLogger.fine( "AmGetDownStreamDBInfoDP:execute()" );
    // Declared outside the try so the finally block can close it on every exit, including the
    // validation failure throw.
    Connection repConn = null;
    
    m_out = OutputWriterFactory.createDPOutputWriter( execContext );
    
    try
    {
      repConn = execContext.getConnection();
      // If the connection, the procedure manager or the execution data is null, nothing is
      // validated or written and execute returns null without error.
      if ( repConn != null )
      {
        ProcedureManager procManager = ProcedureManagerFactory.instance(repConn).getManager();
        if ( procManager != null )
        {
          ExecutionData execData = execContext.getExecutionData();
          if ( execData != null )
          {
            // Runs first so that missing targets or unreadable credentials fail the step before
            // any output is written or any ping is started.
            processData( execData );

            TargetList preScriptList = execData
                .getTargetList( "amDatabase" );
            List t1 = preScriptList.getValues();
            // Only the first amDatabase target is used; an empty list throws here and is reported
            // through the catch block below.
            Target hostTargetItem = (Target) t1.get( 0 );

            // Host credentials for the remote ping; the same reference serves both the replication
            // attempt and the ingest attempt.
            EMCredentialReference hostRef = hostTargetItem
                .getCredentials().get( "dbHostCreds" );

            String actionType = ( (ScalarValue) hostTargetItem
                .getProperty( "ACTION_TYPE" ) ).getActualValue();
            String targetName = ( (ScalarValue) hostTargetItem.getProperty( "TARGET_NAME" ) )
                .getActualValue();
            String perlHome = AmBrUtil.getOMSPerlPath( execContext
                .getServletContext() );
            String downstreamTargetName = ( (ScalarValue) hostTargetItem.getProperty( "DOWNSTREAM_TARGET_NAME" ) )
                .getActualValue();

            String actionMessageKey;
            // equals is called on the property value, so a null ACTION_TYPE raises a
            // NullPointerException, which the catch reports as the validation failure.
            if (actionType.equals(CREATE)) 
            {
              actionMessageKey = mResourceBundle.getString("CONFIG_DBLRA_REPLICATION");
            }
            else
            {
              actionMessageKey = mResourceBundle.getString("RECONFIG_DBLRA_REPLICATION");
            }
            // The message receives the source target as its first argument and the downstream
            // target as its second.
            String firstMessage = MessageFormat.format(actionMessageKey, targetName, downstreamTargetName);
            writeFirstDpOutput(m_out, firstMessage+"\n");

            // Fills repConnectString and ingestConnectString from the downstream target's
            // properties; it must run before either field is read below.
            getConnectString2( repConn, downstreamTargetName, "oracle_dblra" );
            String oracleHome = ( (ScalarValue) hostTargetItem
                .getProperty( "ORACLE_HOME" ) ).getActualValue();

            writeDpOutput(m_out, mResourceBundle.getString("DOWNSTREAM_VALIDATION_INFO")+"\n");

            String connectValidationKey = mResourceBundle.getString("DOWNSTREAM_CONNECT_STRING_VALIDATION");
            String connectValidationMessage = MessageFormat.format(connectValidationKey, repConnectString)+"\n";
            writeDpOutput(m_out, connectValidationMessage);

            // The ping runs under targetName with its ORACLE_HOME, the OMS Perl path and the host
            // credentials; only the connect string differs between the two attempts.
            TNSPingDAO dao = new TNSPingDAO();
            RemoteOpResults results = dao.attemptTNSPingWithConnectStrResult(repConn, targetName,
                "oracle_dblra", oracleHome, repConnectString, perlHome,
                hostRef);
            ArrayList output = results.getResults();
            boolean bTNSPingSuccess = false;
            // Stops at the first line that holds both markers; a null output list leaves the flag
            // false and leads to the ingest attempt.
            for ( int i = 0; output != null && i < output.size(); i++ )
            {
              String line = (String) output.get( i );
              if ( line != null && line.indexOf( TNSPING_RETURN_VALID ) >= 0
                  && line.indexOf( MSEC ) >= 0 )
              {
                bTNSPingSuccess = true;
                break;
              }
            }
                
            if ( bTNSPingSuccess )
            {
              writeLastDpOutput(m_out, mResourceBundle.getString("DOWNSTREAM_CONNECT_STRING_VALIDATION_SUCCESS"));
              setConnectString( repConnectString );
            }
            else
            {
              // Full ping inputs and output go to the log, while the job output gets only the
              // localized messages and the ping's text.
              mLogger.severe( "TNSPing ran, but failed.\n RemoteOp status: "
                            + results.getStatusString() + "\ttargetName: "
                            + targetName + "\ttargetType: "
                            + "oracle_dblra" + "\tOMSPerlPath: " + perlHome
                            + "\toracleHome: " + oracleHome + "\tconnectString: "
                            + repConnectString + "\nOutput:\n"
                            + results.getStringResults() );
              String failKey = mResourceBundle.getString("DOWNSTREAM_CONNECT_STRING_VALIDATION_FAIL");
              String failMessage = MessageFormat.format(failKey, results.getStringResults());
              writeDpOutput(m_out, mResourceBundle.getString("CONNECTION_FAILED"));
              writeDpOutput(m_out, failMessage+"\n");
                
              writeDpOutput(m_out, mResourceBundle.getString("TRY_INGEST_ADDRESS"));
              // Reuses the validation message pattern, now with the ingest address as its
              // argument.
              String ingestMessage = MessageFormat.format(connectValidationKey, ingestConnectString);
              writeDpOutput(m_out, ingestMessage+"\n");
              
              RemoteOpResults ingestResults = dao.attemptTNSPingWithConnectStrResult(repConn, targetName,
                  "oracle_dblra", oracleHome, ingestConnectString, perlHome,
                  hostRef);
              ArrayList ingestOutput = ingestResults.getResults();
              // Unlike the first scan, this loop does not stop at a match; the flag only moves
              // from false to true, so the outcome is the same.
              for ( int i = 0; ingestOutput != null && i < ingestOutput.size(); i++ )
              {
                final String line = (String) ingestOutput.get( i );
                if ( line != null && line.indexOf( TNSPING_RETURN_VALID ) >= 0
                    && line.indexOf( MSEC ) >= 0 )
                {
                  bTNSPingSuccess = true;
                }
              }
              if ( !bTNSPingSuccess ) {
                mLogger.severe( "TNSPing ran, but failed.\n RemoteOp status: "
                                + ingestResults.getStatusString() + "\ttargetName: "
                                + targetName + "\ttargetType: "
                                + "oracle_dblra" + "\tOMSPerlPath: " + perlHome
                                + "\toracleHome: " + oracleHome
                                + "\tconnectString: " + ingestConnectString
                                + "\nOutput:\n" + ingestResults.getStringResults() );
                writeDpOutput(m_out, mResourceBundle.getString("CONNECTION_FAILED"));
                String ingestFailKey = mResourceBundle.getString("DOWNSTREAM_CONNECT_STRING_VALIDATION_FAIL");
                String ingestFailMessage = MessageFormat.format(ingestFailKey, ingestResults.getStringResults());
                writeDpOutput(m_out, ingestFailMessage);
                // Because this is thrown inside the try, the catch below wraps it again: the step
                // ends with the failure text followed by AmBrUtil's single-line message for this
                // exception.
                throw new ProcedureException( mResourceBundle.getString("DOWNSTREAM_VALIDATION_FAILURE") );
              } else {
                writeLastDpOutput(m_out, mResourceBundle.getString("DOWNSTREAM_CONNECT_STRING_VALIDATION_SUCCESS"));
                setConnectString(ingestConnectString);
              }
            }
            ( (ScalarValue) hostTargetItem.getProperty( "DB_CONNECT_STRING" ) )
                .setActualValue( getConnectString() );

            // By this point one of the pings has passed, so getConnectString holds the chosen
            // address; the wallet variables receive the credentials read by processData.
            Variable<ScalarValue> walletUserVar = execData.getVar( "WALLET_USER" );
            ScalarValue walletUserValue = walletUserVar.getValue();
            walletUserValue.setActualValue( getWalletUser() );

            Variable<ScalarValue> walletPwdVar = execData.getVar( "WALLET_PWD" );
            ScalarValue walletPwdValue = walletPwdVar.getValue();
            walletPwdValue.setActualValue( getWalletPwd() );
            
            Variable<ScalarValue> walletAliasVar = execData.getVar( "walletAlias" );
            ScalarValue walletAliasValue = walletAliasVar.getValue();
            // The validated address also serves as the wallet alias, so walletAlias and
            // DB_CONNECT_STRING get the same value.
            walletAliasValue.setActualValue( getConnectString() );
          }
        }
      }
    }
    catch ( Throwable ex )
    {
      // Every Throwable, including the ProcedureException thrown above, is logged with its stack
      // trace and rethrown as one ProcedureException carrying the localized failure text.
      mLogger.severe( ex.getMessage(), ex );
      throw new ProcedureException( mResourceBundle.getString("DOWNSTREAM_VALIDATION_FAILURE") + " " + AmBrUtil.getSingleLineExceptionMessage(ex));
    }
    finally
    {
        // Closes the repository connection taken from the execution context, on success and on
        // failure alike.
        JDBCUtil.close(repConn);
    }

    // The step's results travel through the target property and the variables, not through the
    // return value.
    return null;
  }
  
  /**
   * Reads the target's properties from the repository and builds both addresses as name:port/SID;
   * for example, SCANReplName "scan1", SCANReplPort "1522" and SID "svc" give "scan1:1522/svc". A
   * missing property is concatenated as the text "null".
   */
  private void getConnectString2(Connection repConn, String targetName, String targetType) throws SQLException, DAOException, EMCredentialException {
    TargetDAO targetDao = new TargetDAO();
    EMTargetInfo targetInfo = targetDao.getEMTargetInfo(repConn, targetName, targetType);
    Map props = targetInfo.getTargetProperties();
    final String scanName = (String) props.get("SCANReplName");
    final String repPort = (String) props.get("SCANReplPort");
    final String ingestName = (String) props.get("SCANBackupName");
    final String ingestPort = (String) props.get("SCANBackupPort");
    final String serviceName = (String) props.get("SID");
    repConnectString = scanName+":"+repPort+"/"+serviceName;
    ingestConnectString = ingestName+":"+ingestPort+"/"+serviceName;
  }

  /**
   * Requires at least one target from extractAmDatabase for "downstreamDatabase"; only the first
   * supplies credentials, and a null or empty result ends the step with a ProcedureException.
   */
  private void processData( ExecutionData ed ) throws EMCredentialException,
                                              ProcedureException, DAOException
  {
    List<Target> targetItems;
    targetItems = extractAmDatabase( ed, "downstreamDatabase" );
    if ( ( targetItems != null ) && ( targetItems.size() > 0 ) )
    {
      Target dbTargetItem = targetItems.get( 0 );
      configureReplicationServerDAO( dbTargetItem );
    }
    else
    {
      throw new ProcedureException( "Invalid targets set for DP: AmGetDownStreamDBInfoDP" );
    }
  }

  /**
   * Reads DBUserName and DBPassword from the dbCredsList credential of that target and stores them
   * for the WALLET_USER and WALLET_PWD outputs.
   */
  private void configureReplicationServerDAO( Target dbTargetItem)
                                             throws EMCredentialException,
                                             ProcedureException, DAOException
  {
    final EMCredentialReference dbRef = dbTargetItem.getCredentials()
                                                        .get( "dbCredsList" );
    final String user = CredentialUtils.getAttributeValueFromCredRef(dbRef,
                                                                       "DBUserName");
    final String pass = CredentialUtils.getAttributeValueFromCredRef(dbRef,
                                                                       "DBPassword");

    setWalletUser(user);
    setWalletPwd(pass);
  }

  
  public void setWalletUser(String mWalletUser)
  {
    this.mWalletUser = mWalletUser;
  }

  public String getWalletUser()
  {
    return mWalletUser;
  }

  public void setWalletPwd(String mWalletPwd)
  {
    this.mWalletPwd = mWalletPwd;
  }

  public String getWalletPwd()
  {
    return mWalletPwd;
  }

  /**
   * Within execute, this is called only after a ping passes, with the address that passed.
   */
  public void setConnectString(String mConnectString)
  {
    this.mConnectString = mConnectString;
  }

  public String getConnectString()
  {
    return mConnectString;
  }
}
