package oracle.sysman.am.br.pojo.dao;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.SrvctlEntityRow;
import oracle.sysman.am.br.pojo.dao.file.FileIO;
import oracle.sysman.am.br.pojo.dao.remoteop.RemoteOp;
import oracle.sysman.am.br.pojo.dao.remoteop.RemoteOpResults;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The SrvctlDAO is a Data Access Object (DAO) for srvctl scan information. The 
 * srvctl parsing is coupled to the information returned by the perl script.  If the 
 * perl script is modified, the SrvctlDAO parsing needs to be modified too.
 */
public class SrvctlDAO
{
	/**
	 * Logger.
	 */
	private static final Logger m_logger = Logger.getLogger(SrvctlDAO.class);
	
	// Where to case switch for the variables being grabed
	// from the perl script.
	private static final String BACKUP_NETWORK = "Network: 1";
	/**
	 * These markers are matched by substring against lines printed by the generated perl script,
	 * so they must stay in step with buildSrvctlPerl and the srvctl output format.
	 */
	private static final String REPLICATION_NETWORK = "Network: 2";
	private static final String SCAN_NAME = "SCAN name:";
	private static final String NET1_PORT = "DBLRA:PORT:NET1";
	private static final String NET2_PORT = "DBLRA:PORT:NET2";
	private static final String PORT_TCP = "TCP:";
	private static final String PORT_TCPS = "TCPS:";
	/**
	 * Tracks which port block, started by a NET1 or NET2 marker line, the following TCP lines
	 * belong to.
	 */
	private static final int NO_NET = 0;
	private static final int NET1 = 1;
	private static final int NET2 = 2;
	
	/** Return scan addresses for a cluster.
	 * @param connection database connection.
	 * @param targetName name of the database logical remote archiver target.
	 * @param targetType type of the database logical remote archiver target.
	 * @param clusterOH cluster's oracle home.
	 * @param OMSPerlPath path of the perl script.
	 * @param hostCredRef host credential reference.
	 * @throws DAOException
	 * @return List of SrvctlEntityRow's backup and replication scan information.
	 */
	public List<SrvctlEntityRow> getScanAddresses(Connection connection, String targetName, 
		String targetType, String clusterOH, String OMSPerlPath, EMCredentialReference hostCredRef) throws DAOException
	{
		// hostCredRef is not checked here; it is passed through to the remote call as given.
		if (connection == null || targetName == null || targetType == null || OMSPerlPath == null || clusterOH == null)
		{
			m_logger.fine("DBLRA: Invalid connection: " + connection + "\ttargetName: " + 
				targetName + "\ttargetType: " + targetType + "\tOMSPerlPath: " + OMSPerlPath + "\tclusterOH: " + 
				clusterOH + "\thostCredRef: " + hostCredRef);
			throw new IllegalArgumentException("Connection: " + connection + "\ttargetName: " + 
				targetName + "\ttargetType: " + targetType + "\tOMSPerlPath: " + OMSPerlPath + "\tclusterOH: " + 
				clusterOH + "\thostCredRef: " + hostCredRef);
		}
		
		// load the srvctl row
		List<SrvctlEntityRow> scanAddresses = new ArrayList<SrvctlEntityRow>();
		
		// do the remote call to get the results
		RemoteOp remoteOp = new RemoteOp();
		// The target name is passed for both identifying arguments of the performance logger.
		DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(SrvctlDAO.class.toString(), targetName, targetName);
		boolean status = false;
		
		try
		{
			// load the perl script
			String perlScript = buildSrvctlPerl(OMSPerlPath, clusterOH);
			
			// run the raw perl script
			m_perfLogger.startTimer();
			status = remoteOp.runPerlScript(connection, targetName, targetType, hostCredRef, perlScript);
			m_perfLogger.stopTimer();
		}
		catch(DAOException e)
		{
			// Rewrapping keeps a single exception type for callers; an IllegalArgumentException
			// from the remote call is also turned into DAOException.
			throw new DAOException(e);
		}
		catch(IllegalArgumentException e)
		{
			throw new DAOException(e);
		}
		finally
		{
			m_perfLogger.logTimerValue();
		}
		
		// Parse the results of the remoteOp.
		RemoteOpResults results = remoteOp.getRemoteOpResults();
		
		// A false status means the remote script failed; that is reported as a DAOException
		// instead of an empty list.
		if (status)
		{
			// Parse the output of the perl script. The perl script
			// returns a line on each network name, port and port protocol
			// in a format similar to the following:
			// 	SCAN name: scan-host.example, Network: 1
			//	Oracle Net Service name: scan-host.example:1521/expdb
			//	DBLRA:PORT:NET1
			//	TCP:1521
			//	TCP:1522
			//	TCP:1523
			//	DBLRA:PORT:NET2
			//	TCP:1524
			//	TCP:1525
			//	TCP:1526
			ArrayList output = results.getResults();
			SrvctlEntityRow backupRow = null;
			SrvctlEntityRow replicationRow = null;
			int network = NO_NET;
			// Only the first Network 1 line and the first Network 2 line create rows; later lines
			// for the same network are ignored.
			for (int i = 0; output != null && i < output.size(); i++)
			{
				String line = (String)output.get(i);
				if (line != null && line.indexOf(BACKUP_NETWORK) >= 0 && backupRow == null)
				{
					// there can only be one ingest scan
					backupRow = new SrvctlEntityRow();
					backupRow.setScanType(SrvctlEntityRow.ScanType.INGEST);
					// The name runs from just after "SCAN name:" plus one space up to the first
					// comma, e.g. "SCAN name: scan-host.example, Network: 1" gives
					// "scan-host.example".
					backupRow.setScanName(line.substring(line.indexOf(SCAN_NAME) 
						+ SCAN_NAME.length() + 1, line.indexOf(",")).trim());
				}
				else if (line != null && line.indexOf(REPLICATION_NETWORK) >= 0 && replicationRow == null)
				{
					// there can only be one replication scan name
					replicationRow = new SrvctlEntityRow();
					replicationRow.setScanType(SrvctlEntityRow.ScanType.REPLICATION);
					replicationRow.setScanName(line.substring(line.indexOf(SCAN_NAME) 
						+ SCAN_NAME.length() + 1, line.indexOf(",")).trim());
				}
				else if (line != null && line.indexOf(NET1_PORT) >= 0)
				{
					// establish if port is for backup network
					network = NET1;
				}
				else if (line != null && line.indexOf(PORT_TCP) >= 0 && network == NET1 && backupRow != null && backupRow.getScanPort() == null)
				{
					// check if tcps is listed on backuop network
					if (line.indexOf("/") >= 0)
				    {
						// we have a net manager port.
						backupRow.setScanPortTCPS(line.substring(line.lastIndexOf("/") + 6, line.length()).trim());
						// For a line with a "/" the TCPS port is read as the text six characters
						// past the last "/", and the plain port is the text after the last ":" in
						// the part before that "/".
						String newLine = line.substring(0, line.lastIndexOf("/")).trim();
						backupRow.setScanPort(newLine.substring(newLine.lastIndexOf(":") + 1, newLine.length()).trim());
						backupRow.setScanProtocol(SrvctlEntityRow.ProtocolType.TCPS);
				    }
					else if (line.indexOf(PORT_TCPS) >= 0)
					{
						backupRow.setScanPortTCPS(line.substring(line.lastIndexOf(":") + 1, line.length()).trim());
						backupRow.setScanProtocol(SrvctlEntityRow.ProtocolType.TCPS);
					}
					else
					{
						// ingest doesn't have tcps
						backupRow.setScanPort(line.substring(line.lastIndexOf(":") + 1, line.length()).trim());
					}
				}
				else if (line != null && line.indexOf(NET2_PORT) >= 0 && replicationRow != null)
				{
					// establish if port is for replication network
					network = NET2;
				}
				else if (line != null && line.indexOf(PORT_TCP) >= 0 && network == NET2 && replicationRow != null)
				{
					// Replication scan port is only for replication port
					// this is used for checking replication tcp and tcps so be careful
					// not to include backup scan port here.
					// check for tcps because that is the lowter case statement
					if (line.indexOf(PORT_TCPS) >= 0)
					{
						// Six characters after the last "/" are skipped; on a TCPS line with no
						// "/", lastIndexOf returns -1 and reading starts at index 5, just past
						// "TCPS:".
						replicationRow.setScanPort(line.substring(line.lastIndexOf("/") + 6, line.length()).trim());
						replicationRow.setScanProtocol(SrvctlEntityRow.ProtocolType.TCPS);
					}
					else
					{
						// Only the first TCP line after the NET2 marker is used; the loop then
						// stops, so nothing after it is parsed.
						replicationRow.setScanPort(line.substring(line.lastIndexOf(":") + 1, line.length()).trim());
						replicationRow.setScanProtocol(SrvctlEntityRow.ProtocolType.TCP);
					}
					// done.
					break;
				}
			}
			
			// A replication row is returned only together with a backup row; without a backup
			// network the result is empty even when replication data was parsed.
			if (backupRow != null)
			{
				scanAddresses.add(backupRow);
				if (replicationRow != null)
				{
					scanAddresses.add(replicationRow);
				}
			}
			else
			{
				m_logger.fine("DBLRA: No scan addresses were found on targetName: " + 
					targetName + "\ttargetType: " + targetType + "\nOutput:\n" + results.getStringResults());
			}
		}
		else
		{
			m_logger.fine("DBLRA: Remote operation error: Status: " + results.getStatusString() + "\ttargetName: " + 
				targetName + "\ttargetType: " + targetType + "\nOutput:\n" + results.getStringResults());
			throw new DAOException("Remote operation error, Status: " + results.getStatusString() + 
				"\ttargetName: " + targetName + "\ttargetType: " + targetType + "\nOutput:\n" + results.getStringResults());
		}
		
		return scanAddresses;
	}
	
	/** 
	 * Forms a perl script for the SrvctlDAO file to run.  
	 * @param OMSPerlPath
	 * @param clusterOH
	 * @throws DAOException
	 * @return perl script file lines.
	 */
	private String buildSrvctlPerl(String OMSPerlPath, String clusterOH) throws DAOException
	{
		// The script is the contents of the file at OMSPerlPath followed by generated commands, so
		// that file must define DBLRARunCommand and $os_command.
		String script = null;
		
		try
		{
			// First load the file.
			script = new StringBuffer(FileIO.getFileContent(OMSPerlPath)).
				append("my $dblra_cluster_oh = ").append(toPerlLiteral(toShellQuoted(clusterOH))).append(";\n").
				append("$os_command = $dblra_cluster_oh . '/bin/srvctl config scan -all';\n").
				append("my $retVal = DBLRARunCommand();\n").
				append("print \"$retVal\";\n").
				append("print \"").append(NET1_PORT).append("\";\n").
				append("$os_command = $dblra_cluster_oh . '/bin/srvctl config scan_listener -netnum 1';\n").
				append("my $retVal = DBLRARunCommand();\n").
				append("print \"$retVal\";\n").
				append("print \"").append(NET2_PORT).append("\";\n").
				append("$os_command = $dblra_cluster_oh . '/bin/srvctl config scan_listener -netnum 2';\n").
				append("my $retVal = DBLRARunCommand();\n").
				append("print \"$retVal\";\n").
				append("exit 0;\n").toString();

			m_logger.fine("DBLRA:buildSrvctlPerl: " + OMSPerlPath + "\n" + script + "\n");
			
			return script;
		}
		catch(IOException e)
		{
			throw new DAOException(e);
		}
	}

	/**
	 * Quotes a value as a single shell word.
	 * @param value the value to quote.
	 * @return the quoted value.
	 */
	private static String toShellQuoted(String value)
	{
		// The shell single-quote idiom closes the quote, adds an escaped quote and reopens it,
		// e.g. a'b becomes 'a'\''b'.
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Writes a value as a perl single-quoted string literal.
	 * @param value the value to write.
	 * @return the perl literal.
	 */
	private static String toPerlLiteral(String value)
	{
		// Backslashes are doubled before quotes are escaped; in the other order the backslash
		// added for a quote would be doubled again.
		return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
}
