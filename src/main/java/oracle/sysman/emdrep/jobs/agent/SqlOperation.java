/*
 * Runs a SQL statement with named arguments against a target through an agent, as a job-step
 * operation on the shared agent-operation base. The SQL and argument map go through the agent's
 * substitution once and are cached, then become a TMUserSqlOperation for the step's plugin and the
 * proxy's target id. Unlike the command operation it has no privileged path: runOperation always
 * builds an auth scheme from the credential before calling performSqlOperation.
 */
package oracle.sysman.emdrep.jobs.agent;

import java.util.Map;

import oracle.sysman.emInternalSDK.agent.client.ClientUtils;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserSqlOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.AbortException;

public class SqlOperation extends AgentOperationBase {

	private String m_sql = null;
	private Map<String, String> m_args = null;

	public SqlOperation(AgentProxy agent) {
		super(agent);
	}

	@Override
	public SqlOperation setCredential(EMCredentialReference credRef) {
		m_credRef = credRef;
		return this;
	}

	public SqlOperation setSql(String sql) {
		m_sql = sql;
		return this;
	}

	public SqlOperation setArgs(Map<String, String> args) {
		m_args = args;
		return this;
	}

	public SqlOperation setAllowCommandBlocks(boolean allowCommandBlocks) {
		m_allowCommandBlocks = allowCommandBlocks;
		return this;
	}

	public SqlOperation setEncodeOutput(boolean encodeOutput) {
		m_encodeOutput = encodeOutput;
		return this;
	}

	public SqlOperation setOutputSizeLimit(long limit) {
		m_outputSizeLimit = limit;
		return this;
	}

	public SqlOperation setMaxRuntimeSeconds(int maxRuntimeSeconds) {
		m_maxRuntimeSeconds = maxRuntimeSeconds;
		return this;
	}

	/*-------- internal methods --------*/
	private AgentOpInputs getSubstitutedInputs() {
		if (m_substitutedInputs == null) {
			// Computed once; setSql or setArgs calls after the first operation is built are not
			// reflected.
			m_substitutedInputs = m_agent.createOpInput(m_sql, m_args);
		}
		return m_substitutedInputs;
	}

	@Override
	protected TMOperationStatus runOperation(TMClient client, TMOperationOutput opOutput) throws TMExchangeException,
			TMCommException, EMCredentialException {
		TMUserSqlOperation op = createTMSqlOperation();
		TMAuthScheme auth = createTMAuthScheme();
		return client.performSqlOperation(op, auth, opOutput);
	}

	public TMUserSqlOperation createTMSqlOperation() {
		AgentOpInputs opInputs = getSubstitutedInputs();
		// The substituted SQL is read back through getCommand, and the args come back as a map,
		// unlike the array form used for commands.
		String sql = opInputs.getCommand();
		Map<String, String> args = opInputs.getArgMap();
		TMUserSqlOperation op = null;

		op = ClientUtils.newSqlOperation(m_step.getPluginId(), sql, args);
		op.setTargetId(m_agent.getTargetID());

		return op;
	}

	@Override
	protected int validateParameters() throws AbortException {
		int ret = super.validateParameters();
		// Only a null SQL aborts, after the base checks have run; an empty string passes this
		// check.
		if (m_sql == null) {
			throw new AbortException("Missing command to be executed in the remote operation");
		}
		return ret;
	}

}
