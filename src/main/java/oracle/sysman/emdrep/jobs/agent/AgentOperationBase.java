/*
 * Base for running one operation through the agent's TM client, with subclasses supplying
 * runOperation. performSyncOperation and performAsyncOperation each build an output holder and
 * pass it to performOperation. performOperation validates parameters, applies any runtime limit,
 * runs the subclass call, then turns a timeout error or a status id other than ID_AUTH_OK into an
 * AbortException. The sync path reads the returned stream as UTF8 into m_output, capped near 50
 * KB, and also keeps the error text and exit code. The async path is allowed once per agent proxy,
 * tracked by a flag on that proxy.
 */
package oracle.sysman.emdrep.jobs.agent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMAsynchronousOutput;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMPrivilegeException;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.exception.AgentOperationMsgID;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emdrep.jobs.JobStep;

/**
 * AgentOperationBase
 * Base class for performing an agent operation
 * Defines the actual work done; subclasses implement
 * the runOperation function for specialized behavior.
 */
public abstract class AgentOperationBase
{
	protected static final String UTF8 = "UTF8";
	protected static final String OPERATION_TIMEDOUT = "Remote operation stopped";
	protected final JobStep m_step;
	protected final AgentProxy m_agent;
	protected EMCredentialReference m_credRef;
	/**
	 * A negative value means the step's own output limit is used for async output.
	 */
	protected long m_outputSizeLimit = -1L;
	protected boolean m_allowCommandBlocks = false;
	protected boolean m_encodeOutput = true;
	protected AgentOpInputs m_substitutedInputs = null;

	private String m_output = null;
	private String m_error = null;
	/**
	 * Zero or less leaves the client's request timeout unchanged.
	 */
	protected int m_maxRuntimeSeconds = 0;
	private long m_notificationID;

	public AgentOperationBase(AgentProxy agent)
	{
		m_agent = agent;
		m_step = m_agent.getStep();
		// By default the notification ID and async handle are tied to the step id;
		// setNotificationID overrides it before output is created.
		m_notificationID = m_step.stepId; // make unique for this job
	}

	public AgentOperationBase setCredential(EMCredentialReference credRef)
	{
		m_credRef = credRef;
		return this;
	}

	public long getNotificationID()
	{
		return m_notificationID;
	}

	public void setNotificationID(long id)
	{
		m_notificationID = id;
	}

	public TMAuthScheme createTMAuthScheme() throws EMCredentialException
	{
		return m_agent.createAuthScheme(m_credRef);
	}

	public TMAsynchronousOutput createAsyncOutput()
	{
		TMAsynchronousOutput asyncOut = new TMAsynchronousOutput();
		asyncOut.setHandle(TMClientFactory.newAsynchronousOperationHandle(m_notificationID));
		asyncOut.setNotificationID(m_notificationID);
		asyncOut.setCommandChannel(m_allowCommandBlocks);
		asyncOut.setConverted(m_encodeOutput);
		// A limit of 0 is applied as given; only negative values fall back to the step limit.
		if (m_outputSizeLimit >= 0)
		{
			asyncOut.setLimit(m_outputSizeLimit);
		}
		else
		{
			asyncOut.setLimit(m_step.getOutputLimit());
		}
		return asyncOut;
	}

	private TMStreamingOutput createSyncOutput()
	{
		TMStreamingOutput opOutput = new TMStreamingOutput();
		opOutput.setConverted(m_encodeOutput);
		return opOutput;
	}

	public String getOutput()
	{
		return m_output;
	}

	public String getError()
	{
		return m_error;
	}

	/**
	 * Verify parameters. Default checks for credentials on non-privileged operations.
	 * @return number of parameters failed
	 * @throws AbortException if error is critical.
	 */
	protected int validateParameters() throws AbortException
	{
		// Privileged agents may run without a credential reference.
		if (!m_agent.m_privileged && m_credRef == null)
		{
			throw new AbortException("Missing credentials for a non-privileged operation");
		}
		return 0;
	}

	public void performAsyncOperation() throws AbortException, ClientException, EMCredentialException
	{
		if (m_agent.wasAsyncOpRequested())
		{
			throw new AbortException("Async operation already requested.");
		}
		// The flag is set only after performOperation returns, so a failed request leaves it clear
		// and allows a retry.
		performOperation(createAsyncOutput());
		m_agent.setAsyncOpRequested(true);
	}

	public int performSyncOperation() throws AbortException, EMCredentialException, ClientException

	{
		TMStreamingOutput opOutput = createSyncOutput();

		performOperation(opOutput);

		// The stream is read only after the operation completes, and the exit code comes from the
		// same holder.
		m_output = getSyncOutput(getReader(opOutput.getStream()));
		m_error = opOutput.getError();
		return opOutput.getExitCode();
	}

	/**
	 * Perform the actual operation on the target agent.
	 * @param client tm client used for operation
	 * @param opOutput
	 * @return status of operation
	 * @throws EMCredentialException
	 * @throws TMPrivilegeException
	 * @throws TMCommException
	 * @throws TMExchangeException
	 */
	protected abstract TMOperationStatus runOperation(TMClient client, TMOperationOutput opOutput)
			throws TMExchangeException, TMCommException, TMPrivilegeException, EMCredentialException;

	/**
	 * Run the agent operation after validating parameters.
	 * Also checks the max runtime constraints, if set, and the returned status.
	 * 
	 * @param opOutput the operation output
	 * @return status of operation
	 * @throws EMCredentialException
	 * @throws ClientException
	 * @throws AbortException
	 */
	protected TMOperationStatus performOperation(TMOperationOutput opOutput) throws EMCredentialException,
			ClientException, AbortException
	{
		validateParameters();
		TMClient client = m_agent.getTMClient();

		if (m_maxRuntimeSeconds > 0)
		{
			client.setRequestTimeout(m_maxRuntimeSeconds);
		}
		TMOperationStatus status = runOperation(client, opOutput);
		// A timeout is recognised only by a nonzero exit code together with an error text exactly
		// equal to OPERATION_TIMEDOUT.
		if (opOutput.getExitCode() != 0 && OPERATION_TIMEDOUT.equals(opOutput.getError()))
		{
			if (m_step.getSupportObjectLogger().isFinestEnabled())
			{
				m_step.getSupportObjectLogger()
						.finest("Remote operation timed out after " + m_maxRuntimeSeconds + " secs");
			}
			throw new AbortException("Remote operation timed out after " + m_maxRuntimeSeconds + " secs.");
		}
		
		// Check status
		AgentOperationMsgID statusId = opOutput.getStatusId();
		// A null status id is accepted; any other id except ID_AUTH_OK aborts even if runOperation
		// returned normally.
		if (statusId != null && !AgentOperationMsgID.ID_AUTH_OK.equals(statusId))
		{
			throw new AbortException("Operation failed with status: " + statusId.toString());
		}
		if (m_step.getSupportObjectLogger().isFinestEnabled())
		{
			m_step.getSupportObjectLogger().finest("performOperation returned status " + status);
		}
		return status;
	}

	protected TMEnvironment createAgentEnvironment()
	{
		return new TMEnvironment();
	}

	private Reader getReader(InputStream result)
	{
		try
		{
			// If the UTF8 charset is unsupported, the empty reader below makes the sync output an
			// empty string instead of failing.
			return new InputStreamReader(result, UTF8);
		}
		catch (UnsupportedEncodingException e)
		{
			m_step.getSupportObjectLogger().warning("Unable to apply UTF8 conversion", e);
		}
		return new StringReader("");
	}

	private static String getSyncOutput(Reader reader) throws AbortException
	{
		BufferedReader br = new BufferedReader(reader);
		// 51,200 characters. Example: lines of 51 characters plus the added newline give 52 each,
		// so the 985th line reaches 51,220 and aborts.
		final int MAX_SYNC_OUTPUT = 50 * 1024;
		StringBuilder s = new StringBuilder();
		String line = null;
		try
		{
			for (line = br.readLine(); line != null; line = br.readLine())
			{
				// readLine strips the line terminator, so every line, including the last, ends
				// with a single "\n".
				s.append(line).append("\n");
				if (s.length() > MAX_SYNC_OUTPUT)
				{
					throw new AbortException("***Output too large, use asynchronous remote op instead***");
				}
			}
		}
		catch (IOException e)
		{
			AbortException ae = new AbortException("Unable to read output");
			// Keeps the IOException as the cause so callers see why reading failed.
			ae.initCause(e);
			throw ae;
		}
		return s.toString();
	}
}
