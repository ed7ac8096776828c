/*
 * Checked exception that only carries an integer CLI error number, returned unchanged by
 * getErrorCode.
 */
package oracle.sysman.emSDK.emCLI.verb;

public class CLIErrorException extends Exception
{
  public CLIErrorException(int cliErrNum)
  {
    m_cliErrorNumber = cliErrNum;
  }

	public int getErrorCode()
	{
		return m_cliErrorNumber;
	}

	private int m_cliErrorNumber;
}
