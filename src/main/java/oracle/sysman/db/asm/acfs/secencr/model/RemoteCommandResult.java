/*
 * Carries the outcome of a remote command run: its exit code, its raw output text and any
 * exception thrown. The fields are filled all at once by the three-argument constructor or one by
 * one through the setters. getPrintableCommandOutput derives a trimmed view of the output and
 * leaves the stored text unchanged.
 */
package oracle.sysman.db.asm.acfs.secencr.model;

public class RemoteCommandResult
{

    private int        m_exitCode;
    private String     m_commandOutput;
    private Throwable  m_exception;
    
    public RemoteCommandResult()
    {
        super();
    }
    
    public RemoteCommandResult(int exitCode, String commandOutput, Throwable exception)
    {
        super();
        m_exitCode = exitCode;
        m_commandOutput = commandOutput;
        m_exception = exception;
    }


    public void setExitCode(int exitCode)
    {
        this.m_exitCode = exitCode;
    }

    public int getExitCode()
    {
        return m_exitCode;
    }

    public void setCommandOutput(String commandOutput)
    {
        this.m_commandOutput = commandOutput;
    }

    public String getCommandOutput()
    { 
        return m_commandOutput;
    }

    public void setException(Throwable exception)
    {
        this.m_exception = exception;
    }

    public Throwable getException()
    {
        return m_exception;
    }
    
    /**
     * Keeps the text from the first "ACFS-" onward, cuts it at any "script-failed" marker, then
     * drops everything after the last newline. For example, "x\nACFS-1: bad\nscript-failed"
     * becomes "ACFS-1: bad\n" and then "ACFS-1: bad". Null output, or output with no "ACFS-", is
     * returned as is.
     */
    public String getPrintableCommandOutput()
    {
        String output = m_commandOutput;
        if (output != null)
        {
            int index = output.indexOf("ACFS-");
            if ( index != -1)
            {
                output = output.substring(index);
                // It might be present if the command has failed
                int failIndex = output.indexOf("script-failed");
                if ( failIndex != -1)
                    output = output.substring(0, failIndex);
                // Drop the last line
                int lineIndex = output.lastIndexOf("\n");
                if ( lineIndex != -1)
                {
                    output = output.substring(0, lineIndex);
                }
            }
        }
        return output;
    }

}
