/*
 * Checks, for two-way replication, that the downstream target can reach the upstream target over
 * TNS, and passes the working address and wallet credentials on. execute takes the first
 * "downstreamDatabase" target and builds a replication address and an ingest address from the
 * properties of the target named by its TARGET_NAME. It then pings them using
 * DOWNSTREAM_ORACLE_HOME, trying the ingest address only when the replication address fails.
 * Credentials come from the dbCredsListUs credential via processData, which runs first. The chosen
 * address ends up in DB_CONNECT_STRING and walletAlias, and the credentials in WALLET_USER and
 * WALLET_PWD.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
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
 * DataProcessor class.
 * 
  
     This DP validates the TNS connectivity to the upstream DBLRA between 
     two DBLRAs, first with the replication address, then with the ingest address.
  
    		Tasks performed in DP:
  
    	1. Construct the TNS connect string for the upstream DBLRA. 
    	2. Validate the TNS connect string is operational
    	3. Pass the connect string, and other upstream DBLRA wallet info 
    		on to the next step. 
 */
public class AmGetUpStreamDBInfoDP extends AmBaseDP
{

	/**
	 * Address that passed the ping; it stays null until one succeeds and is then copied into
	 * DB_CONNECT_STRING and walletAlias.
	 */
	private String m_connectString;
	
	/**
	 * host:port/SID built from the upstream target's SCANReplName and SCANReplPort properties; it
	 * is pinged first.
	 */
	private String m_repConnectString;
	
	/**
	 * Built from the SCANBackupName and SCANBackupPort properties with the same SID; it is pinged
	 * only after the replication address fails.
	 */
	private String m_ingestConnectString;
	
	/**
	 * User name read from the dbCredsListUs credential and written to WALLET_USER.
	 */
	private String m_walletUser;
	
	/**
	 * Password from the same credential, written to WALLET_PWD.
	 */
	private String m_walletPwd;
	
	/**
	 * Success needs a single output line that contains both this text and MSEC.
	 */
	private static final String TNSPING_RETURN_VALID = "OK";

	private static final String MSEC = "msec";
	
	private static Logger s_logger = Logger.getLogger(AmGetUpStreamDBInfoDP.class);
	
	/**
	 * Loaded per instance in the client locale; a missing key makes getString throw, and the catch
	 * in execute reports that as a validation failure.
	 */
	private ResourceBundle m_resourceBundle = ResourceBundle.getBundle(
														"oracle.sysman.am.br.pojo.AmBrPojoMsg", 
														NLSUtil.getClientLocale());

	/**
	 * Output writer for the current execute call, recreated on each call.
	 */
	private OutputWriter m_out = null;
	
	
	/**
	 * Executes the procedure data processor class
	 */
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException {
		
		s_logger.fine("AmGetUpStreamDBInfoDP:execute()");
		
		Connection repConn = null;
		
		m_out = OutputWriterFactory.createDPOutputWriter(execContext);
		
		try {
			repConn = execContext.getConnection();
			// A null connection, procedure manager or execution data skips all work, and execute
			// returns null.
			if (repConn != null) {
				ProcedureManager procManager = ProcedureManagerFactory.instance(repConn).getManager();
				if (procManager != null) {
					ExecutionData execData = execContext.getExecutionData();
					if (execData != null) {
						// Runs before any output or ping so that missing targets or credentials
						// fail the step early.
						processData(execData);

						TargetList preScriptList = execData.getTargetList("downstreamDatabase");
						List t1 = preScriptList.getValues();
						// The first downstreamDatabase target supplies the host credentials, the
						// target names and the Oracle home; an empty list throws here and is
						// reported through the catch.
						Target hostTargetItem = (Target) t1.get(0);

						EMCredentialReference hostRef = 
							hostTargetItem.getCredentials().get("dbHostCreds");

						String targetName = ((ScalarValue) hostTargetItem.getProperty("TARGET_NAME")).getActualValue();
						String perlHome = AmBrUtil.getOMSPerlPath(execContext.getServletContext());
						String downstreamTargetName = ((ScalarValue) hostTargetItem.getProperty("DOWNSTREAM_TARGET_NAME")).getActualValue();

						String configMessageKey;
						// There is no ACTION_TYPE check here; the two-way message is used on every
						// run.
						configMessageKey = m_resourceBundle.getString("CONFIG_DBLRA_REPLICATION_TWO_WAY");
						
						// The arguments are the downstream target first and the upstream target
						// second, the reverse of the order in AmGetDownStreamDBInfoDP.
						String firstMessage = MessageFormat.format(configMessageKey, downstreamTargetName, targetName);
						writeFirstDpOutput(m_out, firstMessage+"\n");

						// Looks up targetName, so both addresses point at that target; this must
						// run before the address fields are read.
						getUpstreamConnectString(repConn, targetName, "oracle_dblra");
						
						// The downstream side's Oracle home, which matches the target the pings
						// run under.
						String oracleHome = 
							((ScalarValue) hostTargetItem.getProperty("DOWNSTREAM_ORACLE_HOME")).getActualValue();

						writeDpOutput(m_out, m_resourceBundle.getString("DOWNSTREAM_VALIDATION_INFO")+"\n");

						String connectValidationKey = m_resourceBundle.getString("UPSTREAM_CONNECT_STRING_VALIDATION");
						String connectValidationMessage = 
							MessageFormat.format(connectValidationKey, m_repConnectString)+"\n";
						writeDpOutput(m_out, connectValidationMessage);

						TNSPingDAO dao = new TNSPingDAO();
						// The first ping and the ingest retry below both run under
						// downstreamTargetName, with the same oracleHome and host credentials.
						RemoteOpResults results = 
							dao.attemptTNSPingWithConnectStrResult(
								repConn, downstreamTargetName, "oracle_dblra", 
								oracleHome, m_repConnectString, perlHome, hostRef);
				
						List<String> output = results.getResults();
						boolean bTNSPingSuccess = false;
				
						// Stops at the first line that holds both markers; a null output list
						// leaves the flag false and leads to the ingest attempt.
						if (output != null) {
							for (final String line : output) {
								if (line != null && 
										line.indexOf(TNSPING_RETURN_VALID) >= 0 && 
										line.indexOf(MSEC) >= 0) {
									bTNSPingSuccess = true;
									break;
								}
							}
						}
				
						if (bTNSPingSuccess) {
							writeLastDpOutput(m_out, m_resourceBundle.getString("DOWNSTREAM_CONNECT_STRING_VALIDATION_SUCCESS"));
							// The replication address is kept as the result.
							m_connectString = m_repConnectString;
						} else {
							s_logger.severe(
								"TNSPing ran, but failed.\n RemoteOp status: " + results.getStatusString() + 
								"\ttargetName: " + targetName + "\ttargetType: " + "oracle_dblra" + 
								"\tOMSPerlPath: " + perlHome + "\toracleHome: " + oracleHome +  
								"\tconnectString: " + m_repConnectString+"\nOutput:\n" + 
								results.getStringResults());
							
							// On this path the raw ping text goes to the job output, without a
							// formatted failure message around it.
							String resultText = results.getStringResults();

							writeDpOutput(m_out, m_resourceBundle.getString("CONNECTION_FAILED"));
							writeDpOutput(m_out, resultText+"\n");
							writeDpOutput(m_out, m_resourceBundle.getString("TRY_INGEST_ADDRESS"));

							// The same validation pattern, now filled with the ingest address.
							String ingestMessage = MessageFormat.format(connectValidationKey, m_ingestConnectString);
							writeDpOutput(m_out, ingestMessage+"\n");

							RemoteOpResults ingestResults = 
								dao.attemptTNSPingWithConnectStrResult(
									repConn, downstreamTargetName, "oracle_dblra", 
									oracleHome, m_ingestConnectString, perlHome, hostRef);

							List<String> ingestOutput = ingestResults.getResults();

							if (ingestOutput != null) {
								for (final String line : ingestOutput) {
									if (line != null && line.indexOf( TNSPING_RETURN_VALID ) >= 0
											&& line.indexOf( MSEC ) >= 0) {
										bTNSPingSuccess = true;
										break;
									}
								}
							}

							if (!bTNSPingSuccess) {
								s_logger.severe( "TNSPing ran, but failed.\n RemoteOp status: "
										+ ingestResults.getStatusString() + "\ttargetName: "
										+ targetName + "\ttargetType: "
										+ "oracle_dblra" + "\tOMSPerlPath: " + perlHome
										+ "\toracleHome: " + oracleHome
										+ "\tconnectString: " + m_ingestConnectString
										+ "\nOutput:\n" + ingestResults.getStringResults() );
								writeDpOutput(m_out, m_resourceBundle.getString("CONNECTION_FAILED"));
								final String ingestFailureText = ingestResults.getStringResults();
								writeDpOutput(m_out, ingestFailureText);
								// Because this is thrown inside the try, the catch below rewraps
								// it: the final text is the DOWNSTREAM_VALIDATION_FAILURE message
								// followed by the single-line form of this one.
								throw new ProcedureException( m_resourceBundle.getString("UPSTREAM_VALIDATION_FAILURE") );
							} else {
								writeLastDpOutput(m_out, m_resourceBundle.getString("DOWNSTREAM_CONNECT_STRING_VALIDATION_SUCCESS"));
								m_connectString = m_ingestConnectString;
							}
						}
						
						((ScalarValue) hostTargetItem.getProperty("DB_CONNECT_STRING" )).setActualValue(m_connectString);

						// The credentials read by processData are handed on unchanged.
						Variable<ScalarValue> walletUserVar = execData.getVar( "WALLET_USER" );
						ScalarValue walletUserValue = walletUserVar.getValue();
						walletUserValue.setActualValue( m_walletUser );

						Variable<ScalarValue> walletPwdVar = execData.getVar( "WALLET_PWD" );
						ScalarValue walletPwdValue = walletPwdVar.getValue();
						walletPwdValue.setActualValue( m_walletPwd );

						Variable<ScalarValue> walletAliasVar = execData.getVar( "walletAlias" );
						ScalarValue walletAliasValue = walletAliasVar.getValue();
						// The chosen address also serves as the wallet alias, so both outputs hold
						// the same value.
						walletAliasValue.setActualValue( m_connectString );
					}
				}
			}
		} catch (Throwable ex) {
			// Any Throwable, including the ProcedureException above, is logged with its stack
			// trace and rethrown as a ProcedureException.
			s_logger.severe(ex.getMessage(), ex);
			throw new ProcedureException( m_resourceBundle.getString("DOWNSTREAM_VALIDATION_FAILURE") + " " + AmBrUtil.getSingleLineExceptionMessage(ex));
		} finally {
			// Closes the context's connection on every exit from the try.
			JDBCUtil.close(repConn);
		}

		return null;
	}
	
	/**
	 * Builds name:port/SID strings from the repository properties of the given target; for
	 * example, SCANBackupName "bk1", SCANBackupPort "1523" and SID "svc" give "bk1:1523/svc". A
	 * missing property appears as the text "null".
	 */
	private void getUpstreamConnectString(Connection repConn, String targetName, String targetType) throws SQLException, DAOException, EMCredentialException {
		
		TargetDAO targetDao = new TargetDAO();
		
		EMTargetInfo targetInfo = targetDao.getEMTargetInfo(repConn, targetName, targetType);
		
		Map props = targetInfo.getTargetProperties();
		
		final String scanName = (String) props.get("SCANReplName");
		final String repPort = (String) props.get("SCANReplPort");
		final String ingestName = (String) props.get("SCANBackupName");
		final String ingestPort = (String) props.get("SCANBackupPort");
		final String serviceName = (String) props.get("SID");
		
		m_repConnectString = scanName + ":" + repPort + "/" + serviceName;
		m_ingestConnectString = ingestName + ":" + ingestPort + "/" + serviceName;
	}
	
	
	/**
	 * Needs at least one downstreamDatabase target from extractAmDatabase; only the first is used,
	 * and a null or empty result ends the step with a ProcedureException.
	 */
	private void processData(ExecutionData ed) throws EMCredentialException, ProcedureException, DAOException {
		List<Target> targetItems;
		targetItems = extractAmDatabase( ed, "downstreamDatabase" );
		if ( ( targetItems != null ) && ( targetItems.size() > 0 ) ) {
			Target dbTargetItem = targetItems.get( 0 );
			configureReplicationServerDAO( dbTargetItem );
		} else {
			throw new ProcedureException( "Invalid targets set for DP: AmGetUpStreamDBInfoDP" );
		}
	}

	
	/**
	 * Reads DBUserName and DBPassword from the dbCredsListUs credential of the given target
	 * straight into the wallet fields.
	 */
	private void configureReplicationServerDAO(Target dbTargetItem) throws EMCredentialException, ProcedureException, DAOException {
		
		final EMCredentialReference dbRef = dbTargetItem.getCredentials().get("dbCredsListUs");
		m_walletUser = CredentialUtils.getAttributeValueFromCredRef(dbRef, "DBUserName");
		m_walletPwd = CredentialUtils.getAttributeValueFromCredRef(dbRef, "DBPassword");
	}
	
}
