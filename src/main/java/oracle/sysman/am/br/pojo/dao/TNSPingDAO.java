/*
 * Runs tnsping on a target's host by generating a Perl script and handing it to RemoteOp together
 * with the host credential. The public method checks every argument and builds the script by
 * appending generated lines to the contents of the file at OMSPerlPath. It then times the remote
 * run and returns its RemoteOpResults only when the run reports success; otherwise it throws
 * DAOException carrying the status and output. The generated lines call set_env_var and
 * DBLRARunCommand and set $os_command, so the script read from OMSPerlPath must provide those
 * routines and use that variable.
 */
package oracle.sysman.am.br.pojo.dao;

import java.io.IOException;
import java.sql.Connection;

import oracle.sysman.am.br.pojo.dao.file.FileIO;
import oracle.sysman.am.br.pojo.dao.remoteop.RemoteOp;
import oracle.sysman.am.br.pojo.dao.remoteop.RemoteOpResults;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public class TNSPingDAO
{
    private static final Logger m_logger = Logger.getLogger(TNSPingDAO.class);

    /**
     * Returns the remote run's results on success. Argument errors and failed runs surface as
     * IllegalArgumentException or DAOException.
     */
    public RemoteOpResults attemptTNSPingWithConnectStrResult(Connection connection,
                                                                                                               String targetName,
                                                                                                               String targetType,
                                                                                                               String oracleHome,
                                                                                                               String connectString,
                                                                                                               String OMSPerlPath,
                                                                                                               EMCredentialReference hostCredRef)
         throws DAOException
    {
        // All seven arguments are required; any null is logged at fine level and rejected before a
        // script is built.
        if ((connection == null) || (targetName == null) || (targetType == null) || (OMSPerlPath == null) || (hostCredRef == null) || (oracleHome == null) || (connectString == null))
        {
            m_logger.fine("Connection: " + connection + "\n" + "targetName: " + targetName + "\n" + "targetType: " + targetType + "\n" + "OMSPerlPath: " + OMSPerlPath + "\n" + "oracleHome: " + oracleHome + "\n" + "connectString: " + connectString + "\n" + "hostCredRef: " + hostCredRef);
            throw new IllegalArgumentException("Connection: " + connection + "\t" + "targetName: " + targetName + "\t" + "targetType: " + targetType + "\t" + "OMSPerlPath: " + OMSPerlPath + "\t" + "oracleHome: " + oracleHome + "\t" + "connectString: " + connectString + "\t" + "hostCredRef: " + hostCredRef);
        }

        // A new RemoteOp per call; its results are read from the same instance after the run.
        RemoteOp remoteOp = new RemoteOp();
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(TNSPingDAO.class.toString(), targetName, targetType);

        boolean status = false;
        String perlScript = null;
        try
        {
            perlScript = buildTNSPingPerl(OMSPerlPath, oracleHome, connectString);
            m_perfLogger.startTimer();
            // The timer covers only the remote run, not the reading of the script file.
            status = remoteOp.runPerlScript(connection, targetName, targetType, hostCredRef, perlScript);
            m_perfLogger.stopTimer();
        }
        catch(DAOException d)
        {
            // Exceptions from building the script or from the run are rewrapped, so callers see
            // only DAOException from this block.
            throw new DAOException(d);
        }
        catch(IllegalArgumentException iae)
        {
            throw new DAOException(iae);
        }finally
        {
          m_perfLogger.logTimerValue();
        }

        // Results are fetched even on failure so the error message can include the status and
        // output.
        RemoteOpResults results = remoteOp.getRemoteOpResults();
        if(status)
        {
            return results;
        }

        throw new DAOException("Remote operation error, Status: " + results.getStatusString() + "\t" + "targetName: " + targetName + "\t" + "targetType: " + targetType + "\t" + "OMSPerlPath: " + OMSPerlPath + "\t" + "oracleHome: " + oracleHome + "\t" + "connectString: " + connectString + "\n" + "Output:" + "\n" + results.getStringResults());
    }

    /**
     * Returns the contents of the file at OMSPerlPath followed by the generated tnsping lines; a
     * read failure becomes DAOException.
     */
    private String buildTNSPingPerl(String OMSPerlPath, String oracleHome, String connectString)
         throws DAOException
    {
        String script = null;
        try
        {
            // escape for a Perl single-quoted literal
            String quotedConnectString = connectString.replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote is not doubled again.
            String quotedOracleHome = oracleHome.replace("\\", "\\\\").replace("'", "\\'");
            // At run time each ' in the connect string becomes '\'' so that it can sit inside the
            // single-quoted shell argument; for example a'b is passed to the shell as 'a'\''b'.
            script = (new StringBuffer(FileIO.getFileContent(OMSPerlPath))).append("set_env_var('").append(quotedOracleHome).append("');\n").append("my $connectString = '" + quotedConnectString + "';\n").append("(my $shellConnectString = $connectString) =~ s/'/'\\\\''/g;\n").append("$os_command = \"$ENV{ORACLE_HOME}/bin/tnsping '$shellConnectString'\";\n").append("my $retVal = DBLRARunCommand();\n").append("print \"$retVal\";\n").append("exit 0;\n").toString();
            m_logger.fine("buildTNSPingPerl: " + OMSPerlPath + "\n" + script + "\n");
        }
        catch(IOException e)
        {
            throw new DAOException(e);
        }

        return script;
    }

}
