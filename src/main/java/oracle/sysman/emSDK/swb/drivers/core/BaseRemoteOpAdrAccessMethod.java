package oracle.sysman.emSDK.swb.drivers.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Locale;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAgentUserAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMAuthSchemeType;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperation;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.SwbCredException;
import oracle.sysman.emSDK.swb.SwbRemoteOpException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;

/**
 * Runs adrviewer.pl with the agent's Perl through a remote operation on the agent. The generated
 * input is passed in as the operation's input stream, in UTF-8.
 */
abstract public class BaseRemoteOpAdrAccessMethod extends BaseAgentAdrAccessMethod
{
	private static Logger s_logger = Logger.getLogger(BaseRemoteOpAdrAccessMethod.class);
	private static final String COMMAND = "%perlbin%/perl";
	private static final String ADR_VIEWER_PATH = "%scriptsdir%/adrviewer.pl";
	private static final String ARGLIST_UPLOAD = "ARGLIST=uploadPhysicalPackage";
	private static final String ARGLIST_COPY_PKG = "ARGLIST=copyPackageFile";

	private boolean m_useAdrCreds;
	private String[] m_adrViewerArgs;

	@Override
	@Deprecated
	protected void setContext(DiagDriverContext driverContext, Connection conn)
		throws DiagException
	{
		setContext(driverContext);
	}

	@Deprecated
	protected void setContext(DiagDriverContext driverContext, Connection conn,
		boolean useAdrCreds)
		throws DiagException
	{
		setContext(driverContext, useAdrCreds);
	}

	@Override
	protected void setContext(DiagDriverContext driverContext)
		throws DiagException
	{
		// By default, ADR credentials are used whenever the context holds a reference to them.
		setContext(driverContext, true);
	}

	/**
	 * Sets the driver context and whether ADR credentials are used.
	 *
	 * @param driverContext
	 * @param useAdrCreds whether the target's ADR credentials should be used
	 *   for the remote operation
	 *
	 * @throws DiagException
	 **/
	protected void setContext(DiagDriverContext driverContext, boolean useAdrCreds)
		throws DiagException
	{
		super.setContext(driverContext);

		m_useAdrCreds = useAdrCreds;

		// Set the remote monitor properties
		setRemoteMonitorProperties();
	}

	/**
	 * Set whether the ADR viewer should use ADR credentials when connecting
	 * to the Agent technology to make requests.
	 *
	 * @param useAdrCreds true if the ADR viewer should use target ADR credentials,
	 * false to use the Agent creds of tmagent/tmagent to contact the Agent.
	 *
	 * @see #getAuthScheme()
	 **/
	protected void setUseAdrCreds(boolean useAdrCreds)
	{
		m_useAdrCreds = useAdrCreds;
	}

	/**
	 * Sets the arguments passed to the ADR viewer operation.
	 *
	 * @param adrViewerArgs
	 **/
	protected void setAdrViewerArgs(String[] adrViewerArgs)
	{
		m_adrViewerArgs = adrViewerArgs;
	}

	/**
	 * This method invokes the ADR viewer script using remote an operation.
	 *
	 * @return String standard output from performing the input operation.
	 **/
	@Override
	protected String invokeAdrViewer(String input) throws DiagException
	{
		DiagDriverContext driverContext = getDriverContext();
		Locale locale = driverContext.getLocale();

		// Decide whether ADR credentials and the target context are used for this call
		updateForRemoteMonitoring(input);

		try
		{
			// First, we need to get a stream over the input.
			ByteArrayInputStream inStrem = new ByteArrayInputStream(input.getBytes("UTF-8"));
			TMOperation op = getOperation(inStrem);

			TMAuthScheme authScheme = getAuthScheme();
			TMOperationStatus stat =
				getTmClient().performOperation(op, authScheme, op.input(), op.output());
			// Two checks are needed: the operation status covers the agent exchange, and the exit
			// code covers the script itself.
			if (stat != TMOperationStatus.SUCCEEDED)
			{
				String msg = SwbUtil.getRscString(locale, "ERRMSG_REMOTEOP_STATUS");
				msg = MessageFormat.format(msg, stat);
				throw new SwbRemoteOpException(locale, msg);
			}

			TMOperationOutput output = op.output();
			String strOut = SwbUtil.convertStreamToString(output.getStream());
			int exitCode = output.getExitCode();

			if (exitCode != 0)
			{
				String msg = SwbUtil.getRscString(locale, "ERRMSG_REMOTEOP_EXITCODE");
				msg = MessageFormat.format(msg, exitCode);
				throw new SwbRemoteOpException(locale, msg);
			}

			// An unexpected result is only logged and is still returned to the caller.
			checkForUnexpectedResult(strOut);

			// return the remote return data.
			return strOut;
		}
		catch (EMCredentialException e)
		{
			throw new SwbRemoteOpException(locale, e);
		}
		catch (TMExchangeException e)
		{
			throw new SwbRemoteOpException(locale, e);
		}
		catch (TMCommException e)
		{
			throw new SwbRemoteOpException(locale, e);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new SwbRemoteOpException(locale, e);
		}
		catch (IOException e)
		{
			throw new SwbRemoteOpException(locale, e);
		}
	}

	protected TMOperation getOperation(ByteArrayInputStream inStrem)
	{
		EMCredentialReference ref = getDriverContext().getAdrCredRef();
		// The credential flag passed to the operation matches the rule in getAuthScheme, so the
		// operation and the authentication scheme agree.
		return new InvokeAdrViewerOperation(m_adrViewerArgs, inStrem, (ref != null && m_useAdrCreds));
	}

	protected TMAuthScheme getAuthScheme() throws EMCredentialException
	{
		// Use ADR credentials if we have some and we want to use them; otherwise use
		// tmagent/tmagent.
		EMCredentialReference ref = getDriverContext().getAdrCredRef();
		if (ref != null && m_useAdrCreds)
		{
			return ref.getTMAuthScheme(getTmClient().getAgentURL());
		}
		else
		{
			// Use tmagent/tmagent
			return new TMAgentUserAuthScheme();
		}
	}

	/**
	 * This method obtain the ssh credential from EM credential store and
	 * set it as properties so that we can use it later.
	 *
	 * @throws DiagException
	 **/
	private void setRemoteMonitorProperties() throws DiagException
	{
		String strSshHostName="";
		try
		{
			// Only for remote-monitored targets that have an ADR credential reference; otherwise
			// no SSH properties are set.
			if (getDriverContext().isRemoteMonitored())
			{
				EMCredentialReference ref = getDriverContext().getAdrCredRef();

				if (ref != null)
				{
					TMSSHAuthScheme tmssh =
						EMCredentialUtil.getAgentTMSSHAuthScheme(ref.getCredential(), getTmClient().getAgentURL());

					// Use the ssh host info when present; otherwise look up the
					// remote host and use the default ssh port

					int iSshHostPort;
					if (tmssh.getSshHostInfo() != null)
					{
						iSshHostPort = tmssh.getSshHostInfo().getPort();
						strSshHostName = tmssh.getSshHostInfo().getHostname();
					}
					else
					{
						strSshHostName = SwbUtil.getRemoteHostIp(getDriverContext().getTargetName(),
							getDriverContext().getTargetType());
						// Without host info, the port defaults to the standard SSH port, 22.
						iSshHostPort=22;
					}

					String strSshUserName = tmssh.getUsername();

					setProperty(PROP_NAME_SSH_HOSTNAME, strSshHostName);
					setProperty(PROP_NAME_SSH_USERNAME, strSshUserName);
					setProperty(PROP_NAME_SSH_HOSTPORT, Integer.toString(iSshHostPort));

					if (tmssh.getType().equals(TMAuthSchemeType.SSH_KEYS))
					{
						String pvt = ((TMSSHKeysAuthScheme)tmssh).getPrivateKey();
						// The private key spans several lines, so it is wrapped in the same
						// markers used for the correlation key.
						String val = "__BeginProp__\n" + pvt + "\n__EndProp__";
						setProperty(PROP_NAME_SSH_PVT, val);
					}
					else
					{
						// Any scheme that is not SSH_KEYS is cast to the password scheme.
						String strPassword = ((TMSSHPasswordAuthScheme)tmssh).getPassword();
						setProperty(PROP_NAME_SSH_PASSWORD, strPassword);
					}
				}
			}
		}
		catch (EMCredentialException e)
		{
			throw new SwbCredException(getDriverContext().getLocale(), e);
		}
	}

	/**
	 * For remote monitored targets, this method checks whether the ADR call
	 * uploads or copies a physical package. Such calls run without ADR
	 * credentials and without a target context; all other calls use ADR
	 * credentials and the target's context.
	 *
	 * @param input ADR viewer input.
	 **/
	private void updateForRemoteMonitoring(String input)
	{
		if (getDriverContext().isRemoteMonitored())
		{
			// A plain substring check: any input that contains these command prefixes matches.
			if (input.contains(ARGLIST_UPLOAD) || input.contains(ARGLIST_COPY_PKG))
			{
				setUseAdrCreds(false);
				// Package uploads and copies run without a target context and with the agent's own
				// credentials.
				getTmClient().setTargetContext(null);
			}
			else
			{
				setUseAdrCreds(true);
				TargetID tid = TargetID.generateID(getDriverContext().getTargetType(),
					getDriverContext().getTargetName());
				getTmClient().setTargetContext(tid);
			}

		}
	}


	/**
	* A result starting with "do_ypcall" is not expected from the remote
	* ADR viewer; such a result is logged.
	*
	* @param result remote op result from calling the remote ADR viewer.
	**/
	private void checkForUnexpectedResult(String result)
	{
		if (result != null && result.startsWith("do_ypcall"))
		{
			s_logger.severe("Unexpected Remote Call Result: " + result);
		}
	}
}
