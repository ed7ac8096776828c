/*
 * Reads, writes and peer-copies one file on a remote agent, configured through chained setters for
 * credentials, path and stream conversion. Each transfer builds an auth scheme from the stored
 * credentials and resolves the path through the agent's substitution step before calling the
 * agent's TM client. The substituted path is cached on first use, so the path must be set before
 * any transfer, and a later setRemotePath has no effect on it. copyFileFromAgent is asynchronous
 * and may be requested only once per agent, tracked by a flag on the shared AgentProxy.
 */
package oracle.sysman.emdrep.jobs.agent;

import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMAsynchronousOutput;
import oracle.sysman.emSDK.agent.client.TMFileInput;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOutputContent;
import oracle.sysman.emSDK.agent.client.exception.AgentOperationMsgID;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.agent.RemoteFileIO;
import oracle.sysman.emdrep.jobs.JobStep;

public class RemoteFileCommands implements RemoteFileIO {
	private final JobStep m_step;
	private final AgentProxy m_agent;
	private EMCredentialReference m_creds;
	private String m_remotePath;
	private boolean m_convertStream;
	private AgentOpInputs m_substitutedInputs;

	public RemoteFileCommands(AgentProxy agent) {
		m_agent = agent;
		m_step = m_agent.getStep();

	}

	@Override
	public RemoteFileCommands setCredentials(EMCredentialReference creds) {
		m_creds = creds;
		return this;
	}

	@Override
	public RemoteFileCommands setRemotePath(String path) {
		m_remotePath = path;
		return this;
	}

	@Override
	public RemoteFileCommands setConvertStream(boolean convert) {
		m_convertStream = convert;
		return this;
	}

	public TMAuthScheme createTMAuthScheme() throws EMCredentialException {
		return m_agent.createAuthScheme(m_creds);
	}

	private AgentOpInputs getSubstitutedInputs() {
		if (m_substitutedInputs == null) {
			m_substitutedInputs = m_agent.createOpInput(m_remotePath);
		}
		return m_substitutedInputs;
	}

	@Override
	public InputStream getFile() throws AbortException, ClientException, EMCredentialException {
		TMOperationOutput out = new TMFileOutput();
		out.setConverted(m_convertStream);
		TMAuthScheme authScheme = createTMAuthScheme();
		String path = getSubstitutedInputs().getPath();
		m_agent.getTMClient().getFile(path, authScheme, out);

		AgentOperationMsgID statusId = out.getStatusId();
		// A null status is accepted as success; any status other than ID_AUTH_OK aborts with the
		// status name in the message, before the stream is returned.
		if (statusId != null && !AgentOperationMsgID.ID_AUTH_OK.equals(statusId)) {
			throw new AbortException("Operation failed with status: " + statusId.toString());
		}

		return out.getStream();
	}

	public int putFile(InputStream is) throws ClientException, EMCredentialException {
		try {
			// available() supplies the length hint; if it throws, the fallback below sends the
			// file with length -1, which the two-argument overload turns into an unknown (null)
			// length.
			return putFile(is, is.available());
		} catch (IOException e) {
		}
		return putFile(is, -1);
	}

	@Override
	public int putFile(InputStream is, long length) throws ClientException, EMCredentialException {
		// Any negative length is passed as null so the client treats the size as unknown; zero or
		// more is boxed as given.
		TMFileInput in = new TMFileInput(is, length < 0 ? null : new Long(length));
		in.setConverted(m_convertStream);
		TMAuthScheme authScheme = createTMAuthScheme();
		TMOutputContent fileOutput = new TMOutputContent();
		String path = getSubstitutedInputs().getPath();
		m_agent.getTMClient().putFile(in, path, authScheme, fileOutput);
		// Returns the exit code reported by the agent for the write, not a byte count.
		return fileOutput.getExitCode();
	}

	@Override
	public void copyFileFromAgent(RemoteFileIO srcFileOp) throws EMCredentialException, ClientException, AbortException {
		// Check if async operation already requested for this agent
		if (m_agent.wasAsyncOpRequested()) {
			throw new AbortException("Async operation already requested.");
		}
		// The source must also be a RemoteFileCommands, since its agent and cached path are read
		// directly; another RemoteFileIO implementation fails this cast.
		RemoteFileCommands src = (RemoteFileCommands) srcFileOp;

		// The step id doubles as the notification id, so the copy's completion is reported against
		// this job step.
		long notificationId = m_step.stepId;
		TMAsynchronousOutput output = new TMAsynchronousOutput();
		output.setNotificationID(notificationId);
		String srcPath = src.getSubstitutedInputs().getPath();
		String destPath = getSubstitutedInputs().getPath();
		TMAuthScheme srcAuthScheme = src.createTMAuthScheme();
		TMAuthScheme destAuthScheme = createTMAuthScheme();

		m_agent.getTMClient().copyFileFromPeer(src.m_agent, srcPath, srcAuthScheme, destPath, destAuthScheme, output);
		// Set only after the request call returns; if copyFileFromPeer throws, the flag stays
		// clear and another request is still allowed.
		m_agent.setAsyncOpRequested(true);
	}
}
