/*
 * Holds an exit code plus error and output strings, each stored and returned unchanged through the
 * interface's paired setters and getters.
 */
package oracle.sysman.core.agentpush.ui.sdkimpl;

import oracle.sysman.emInternalSDK.core.agentpush.SSHCommandResult;

public class SSHCommandResultImpl implements SSHCommandResult
{

	/**
	 * Defaults apply until the setters run: exit code 0, and null error and output text.
	 */
	int exitCode = 0;
	String error = null;
	String outStream = null;
	
	@Override
	public void setExitCode(int i)
	{
		exitCode = i;
		
	}

	@Override
	public int getExitCode()
	{
		return exitCode;
	}

	@Override
	public void setError(String error)
	{
		this.error = error;
		
	}

	@Override
	public String getError()
	{
		return this.error;
	}

	@Override
	public void setOutStream(String outStream)
	{
		this.outStream = outStream;
		
	}

	@Override
	public String getOutStream()
	{
		return this.outStream;
	}

}
