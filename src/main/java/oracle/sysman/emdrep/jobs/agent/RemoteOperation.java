/*
 * Builds and runs a user-defined command on a remote agent for a job step, with arguments and
 * standard input set through chained setters. Command, args and string input pass through the
 * agent's substitution once and are cached, so setters should be called before the first
 * createTMOperation or createTMOpInput. runOperation, the base-class hook, either runs the command
 * as the agent itself when the proxy is privileged or under an auth scheme built from the
 * credential. pipeOperations instead asks this operation's agent to run a source operation on its
 * own agent and feed its output into this one as an asynchronous request, allowed once per agent.
 * The two PrivilegedExceptionAction factories wrap the inherited sync and async runs.
 */
package oracle.sysman.emdrep.jobs.agent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PrivilegedExceptionAction;

import oracle.sysman.emInternalSDK.agent.client.ClientUtils;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMAsynchronousOutput;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMInputString;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMPrivilegeException;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMStreamingInput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.AbortException;

public class RemoteOperation extends AgentOperationBase implements oracle.sysman.emSDK.job.agent.RemoteOperation {

	private String m_command = null;
	private String[] m_args = null;
	/**
	 * The setters keep m_input and m_inputStream exclusive: each rejects the call when the other
	 * already holds a non-null value.
	 */
	private String m_input = null;
	private InputStream m_inputStream = null;
	/**
	 * On by default; applied to the input through setConverted in createTMOpInput.
	 */
	private boolean m_encodeInput = true;
	private boolean m_keepAlive = false;

	protected boolean m_canBounceAgent = false;

	public RemoteOperation(AgentProxy agent) {
		super(agent);
	}

	@Override
	public RemoteOperation setCredential(EMCredentialReference credRef) {
		m_credRef = credRef;
		return this;
	}

	@Override
	public RemoteOperation setCommand(String command) {
		m_command = command;
		return this;
	}

	@Override
	public RemoteOperation setArgs(String[] args) {
		m_args = args;
		return this;
	}

	@Override
	public RemoteOperation setInputStream(InputStream inputStream) {
		// Checked only against a non-null string, so setting a null input first does not block a
		// stream.
		if (m_input != null) {
			throw new IllegalArgumentException("input and inputstream cannot be specified together");
		}
		m_inputStream = inputStream;
		return this;
	}

	@Override
	public RemoteOperation setInput(String input) {
		if (m_inputStream != null) {
			throw new IllegalArgumentException("input and inputstream cannot be specified together");
		}
		m_input = input;
		return this;
	}

	@Override
	public RemoteOperation setAllowCommandBlocks(boolean allowCommandBlocks) {
		m_allowCommandBlocks = allowCommandBlocks;
		return this;
	}

	@Override
	public RemoteOperation setKeepAlive(boolean keepAlive) {
		m_keepAlive = keepAlive;
		return this;
	}

	@Override
	public RemoteOperation setEncodeOutput(boolean encodeOutput) {
		m_encodeOutput = encodeOutput;
		return this;
	}

	@Override
	public RemoteOperation setEncodeInput(boolean encodeInput) {
		m_encodeInput = encodeInput;
		return this;
	}

	public RemoteOperation setCanBounceAgent(boolean canBounceAgent) {
		m_canBounceAgent = canBounceAgent;
		return this;
	}

	@Override
	public RemoteOperation setMaxRuntimeSeconds(int maxRuntimeSeconds) {
		m_maxRuntimeSeconds = maxRuntimeSeconds;
		return this;
	}

	@Override
	public RemoteOperation setOutputSizeLimit(long limit) {
		m_outputSizeLimit = limit;
		return this;
	}

	/*-------- internal methods --------*/
	private AgentOpInputs getSubstitutedInputs() {
		if (m_substitutedInputs == null) {
			// Substitution happens once; changes to command, args or input after the first call
			// are not seen.
			m_substitutedInputs = m_agent.createOpInput(m_command, m_args, m_input);
		}
		return m_substitutedInputs;
	}

	@Override
	public TMUserDefinedOperation createTMOperation() {
		AgentOpInputs opInputs = getSubstitutedInputs();
		String command = opInputs.getCommand();
		String[] args = opInputs.getArgsArray();

		TMUserDefinedOperation op = null;
		op = ClientUtils.newUserDefinedOperation(m_step.getPluginId(), command, args);
		// Target id comes from the proxy; keep-alive comes from m_keepAlive, which pipeOperations
		// overrides for the sink.
		op.setTargetId(m_agent.getTargetID(), true);
		op.setKeptAlive(m_keepAlive);
		return op;
	}

	@Override
	protected TMOperationStatus runOperation(TMClient client, TMOperationOutput opOutput) throws TMExchangeException,
			TMCommException, TMPrivilegeException, EMCredentialException {

		TMUserDefinedOperation op = createTMOperation();
		TMOperationInput opInput = createTMOpInput();
		TMEnvironment opEnv = op.environment();
		TMOperationStatus status = null;

		// A privileged proxy requires client to be a TMPrivilegedClient; the operation then runs
		// as the agent with no auth scheme, so the credential is not read. Otherwise the
		// credential is turned into an auth scheme first, which may throw EMCredentialException.
		if (m_agent.m_privileged) {
			TMPrivilegedClient privClient = (TMPrivilegedClient) client;
			status = privClient.performOperationAsAgent(op, opEnv, opInput, opOutput);
		} else {
			TMAuthScheme auth = createTMAuthScheme();
			status = client.performOperation(op, auth, opEnv, opInput, opOutput);
		}
		return status;
	}

	public TMOperationInput createTMOpInput() {
		TMOperationInput opInput = null;
		InputStream inputStream = null;
		if (m_input != null) {
			// The substituted input, not m_input itself, is sent, encoded as UTF-8 bytes.
			String input = getSubstitutedInputs().getInput();
			if (input != null) {
				try {
					inputStream = new ByteArrayInputStream(input.getBytes("UTF8"));
				} catch (IOException ioe) {
					// Falls back to the platform default charset if the UTF8 encoding name is
					// rejected.
					inputStream = new ByteArrayInputStream(input.getBytes());
				}
			}
		} else if (m_inputStream != null) {
			inputStream = m_inputStream;
		} else {
			// With no input of either kind an empty stream is sent, so the operation always gets a
			// TMStreamingInput.
			inputStream = new ByteArrayInputStream(new byte[0]);
		}
		opInput = new TMStreamingInput(inputStream);
		opInput.setConverted(m_encodeInput);
		return opInput;
	}

	@Override
	protected int validateParameters() throws AbortException {
		int ret = super.validateParameters();
		// Runs after the base checks so their return value is kept; a null command aborts
		// regardless of what those checks returned.
		if (m_command == null) {
			throw new AbortException("Missing command to be executed in the remote operation");
		}
		return ret;
	}

	@Override
	public void pipeOperations(oracle.sysman.emSDK.job.agent.RemoteOperation srcRemoteOp) throws EMCredentialException,
			ClientException, AbortException {
		// The source must be this same class, because its agent field and builders are used
		// directly.
		RemoteOperation sourceRemoteOp = (RemoteOperation) srcRemoteOp;
		// Check if async operation already requested for this agent
		if (m_agent.wasAsyncOpRequested()) {
			throw new AbortException("Async operation already requested.");
		}

		// Validate params
		validateParameters();
		// Both ends are validated before anything is built, so a bad source or sink aborts without
		// a request being sent.
		sourceRemoteOp.validateParameters();

		RemoteOperation src = sourceRemoteOp;
		// Always null here, so the source operation receives an input string wrapping null rather
		// than its own configured input.
		String srcInput = null;

		TMUserDefinedOperation sinkOperation = createTMOperation();
		TMUserDefinedOperation srcOperation = src.createTMOperation();
		// keep alive is defaulted to false for sink operation
		sinkOperation.setKeptAlive(false);
		TMAuthScheme sinkAuthScheme = createTMAuthScheme();
		TMAuthScheme sourceAuthScheme = src.createTMAuthScheme();
		TMAsynchronousOutput sinkOutput = createAsyncOutput();
		TMClient client = m_agent.getTMClient();
		// One environment object is passed for both the source and the sink.
		TMEnvironment agentEnv = createAgentEnvironment();
		TMInputString agentInput = createAgentInputString(srcInput);

		// The request goes to this (sink) agent's client, naming the source agent as its peer;
		// results arrive through the asynchronous output.
		client.pipeOperations(src.m_agent, srcOperation, sourceAuthScheme, agentEnv, agentInput, sinkOperation,
				sinkAuthScheme, agentEnv, sinkOutput);
		// As with file copy, the flag is set only once the pipe request returns without throwing.
		m_agent.setAsyncOpRequested(true);
	}

	private TMInputString createAgentInputString(String input) {
		return new TMInputString(input);
	}

	/**
	 * Wraps performSyncOperation and returns its integer result, so the run can execute inside a
	 * privileged context such as AccessController.doPrivileged or Subject.doAs.
	 */
	public PrivilegedExceptionAction<Integer> getSyncPrivilegedAction() {
		return new PrivilegedExceptionAction<Integer>() {
			@Override
			public Integer run() throws AbortException, ClientException, EMCredentialException {
				return performSyncOperation();
			}
		};
	}

	/**
	 * Same wrapping for performAsyncOperation; the action returns null because the async run
	 * yields no result.
	 */
	public PrivilegedExceptionAction<Void> getAsyncPrivilegedAction() {
		return new PrivilegedExceptionAction<Void>() {
			@Override
			public Void run() throws AbortException, ClientException, EMCredentialException {
				performAsyncOperation();
				return null;
			}
		};
	}

}
