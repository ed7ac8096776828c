/*
 * Describes one agent operation that launches the ADR viewer. The constructor fixes all of its
 * state. It picks either perl with a viewer script or the internal ADR_VIEWER command, builds a
 * mutable argument list, and wraps the caller's stream as streaming input next to a new streaming
 * output. The other methods only hand that state out, and keep-alive is always off.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMOperation;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMStreamingInput;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.jobs.InternalCommandType;

public class InvokeAdrViewerOperation implements TMOperation
{
    /**
     * The %perlbin% and %coreScriptsDir% tokens stay literal here; nothing in this class expands
     * them.
     */
    private static final String COMMAND = "%perlbin%/perl";

    /* ADR viewer script, run through perl when ADR credentials are used */
    private static final String ADR_VIEWER_PATH =
        "%coreScriptsDir%/adrviewer.pl";

    private String m_command;
    private List<String> m_arguments;

    private TMStreamingInput m_streamingInput;
    private TMStreamingOutput m_streamingOutput;

    public InvokeAdrViewerOperation(
        String[] args, ByteArrayInputStream commandStream,
        boolean useAdrDbCreds)
    {
        // With ADR credentials the command is perl and the script goes in as the first argument
        // below. Otherwise the command is the name of the ADR_VIEWER internal command type, and
        // the arguments pass through as given.
        m_command = useAdrDbCreds ? COMMAND : InternalCommandType.ADR_VIEWER
            .name();
        // The copy into an ArrayList is needed because Arrays.asList gives a fixed-size list, on
        // which the add at index 0 would throw. Null args yields an empty list. Example: args
        // {"-x"} with credentials gives [ADR_VIEWER_PATH, "-x"].
        m_arguments = args == null ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(args));

        if (useAdrDbCreds)
        {
            /* the ADR viewer path must be the first argument on the command line */
            m_arguments.add(0, ADR_VIEWER_PATH);
        }

        m_streamingInput = new TMStreamingInput(commandStream);
        m_streamingOutput = new TMStreamingOutput();
        m_streamingInput.setConverted(false);
        m_streamingOutput.setConverted(false);
    }

    public TMEnvironment environment()
    {
        return new TMEnvironment();
    }

    public List<String> getArguments()
    {
        // Returns the live list, so a caller's edits change this operation's arguments.
        return m_arguments;
    }

    public String getCommand()
    {
        return m_command;
    }

    /**
     * Only the command changes; a script path already inserted by the constructor stays in the
     * arguments.
     */
    protected void setCommand(String command)
    {
        this.m_command = command;
    }

    public String getPluginId()
    {
        return null;
    }

    public TargetID getTargetId()
    {
        return null;
    }

    public TMOperationInput input()
    {
        return m_streamingInput;
    }

    public boolean isKeptAlive()
    {
        return false;
    }

    public TMOperationOutput output()
    {
        return m_streamingOutput;
    }

    public void setKeptAlive(boolean keepAlive)
    {
        // Keep-alive is fixed at false, so any attempt to set it fails.
        throw new UnsupportedOperationException();
    }
}
