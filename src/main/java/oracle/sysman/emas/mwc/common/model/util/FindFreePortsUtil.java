package oracle.sysman.emas.mwc.common.model.util;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.StepStatus;

/**
 * This class is a utility to derive free ports from an intermediate step in the calling procedure.
 * It gives a list of free ports from a step in a procedure.
 *
 */
public class FindFreePortsUtil {
	private BaseUtil baseUtil;
	private ExecutionContext executionContext;


	public FindFreePortsUtil(ExecutionContext executionContext, ConfigData configData) throws ProcedureException {
		this.executionContext = executionContext;
		baseUtil = new BaseUtil(executionContext, configData);
	}
/**
 * This method parses the output from a step in the calling procedure and returns free ports
 * @return List<Integer>
 * @throws SQLException
 * @throws IOException
 */
	public List<Integer> getFreePorts() throws SQLException, IOException {
		// The job execution id is taken from the second child step, index 1, of the current step's
		// parent. This depends on the procedure's step layout.
		String jobExecGuid = executionContext.getCurrentState().getParent().getChildren().get(1).getJobExecID();
		List<StepStatus> list = JobManager.instance().getStepStatus(baseUtil.getConn(), jobExecGuid);

		List<Integer> freePorts = new ArrayList<Integer>();

		for (StepStatus step : list) {
			String output = step.getOutput();

			// Only the text after the first "FREE PORTS:" marker in each step output is parsed.
			// Steps without the marker contribute no ports.
			if (output.contains("FREE PORTS:")) {
				baseUtil.writelnDebugMsgToJobLog("Found keyword 'FREE PORTS:'");
				String portsString = output.substring(output.indexOf("FREE PORTS:") + "FREE PORTS:".length());

				StringTokenizer tokens = new StringTokenizer(portsString, " ");
				boolean stopParsing = false;
				// Tokens split on single spaces are read as ports until "END", matched
				// case-insensitively. A token that is not a number throws NumberFormatException.
				while (tokens.hasMoreTokens() && !stopParsing) {
					String port = tokens.nextToken().trim();

					if ("END".equalsIgnoreCase(port)) {
						stopParsing = true;
						baseUtil.writelnDebugMsgToJobLog("Found keyword END. Stopping parsing.");
					} else {
						// Ports found across all steps are added to one list in order, and
						// duplicates are kept.
						freePorts.add(Integer.parseInt(port));
						baseUtil.writelnDebugMsgToJobLog("Port is: "+port);
					}
				}
			}
		}

		return freePorts;
	}
}
