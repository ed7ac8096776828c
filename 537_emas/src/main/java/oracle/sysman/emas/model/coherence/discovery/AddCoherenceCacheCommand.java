/*
 * Job command that refreshes and saves the Coherence targets for the target named in the
 * targetName parameter, using the job's context connection and the execution locale. On success it
 * writes a localized message naming that target to the job output. On any exception it logs the
 * error and writes the exception's localized message instead. The returned array carries the
 * status first and 0 second.
 */
package oracle.sysman.emas.model.coherence.discovery;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CoherenceDiscoveryStaticApi;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emas.rsc.coherence.discovery.CohDiscoveryMsg;

public class AddCoherenceCacheCommand implements CommandExecutor { 

	private static final Logger m_log = LoggerFactory.getLogger(AddCoherenceCacheCommand.class);
	private ResourceBundle m_bundle = ResourceBundle.getBundle(CohDiscoveryMsg.class.getName(), 
			EMExecutionContext.getExecutionContext().getLocale());

	@Override
	public int[] executeCommand(String commandName, 
			@SuppressWarnings("rawtypes") HashMap commandParam, CommandManager manager) 
	{
		// 4 = failed, 5 = succeeded
		int status = 4;
		try {
			// A non-String value throws ClassCastException, which the catch below turns into the
			// failed status.
			String cohTargetName = (String)commandParam.get("targetName");
			CoherenceDiscoveryStaticApi.refreshAndSaveCoherenceTargets(cohTargetName, manager.getContextConnection(),
					EMExecutionContext.getExecutionContext().getLocale());
			Object[] args = new Object[1];
			args[0] = cohTargetName;
			String msg = MessageFormat.format(m_bundle.getString("CACHE_ADDITION_CA_JOB_SUCCESS"), args); 
			writeOutput(manager, msg);
			status = 5;
		} catch(Exception e) {
			m_log.error("Error in executeCommand() in AddCoherenceCacheCommand ", e);
			status = 4;
			writeOutput(manager, e.getLocalizedMessage());
		}
		return new int[]{status, 0};
	}

	/**
	 * SQL errors while writing job output are only logged, so they never change the status
	 * executeCommand returns.
	 */
	private void writeOutput(CommandManager manager, String outputString) {
		try { 
			manager.writeOutput(outputString);
		} catch (SQLException sqlEx) {
			m_log.error("Could not write job output in RefreshCoherenceNodeCommand", sqlEx);
		}
	}
}
