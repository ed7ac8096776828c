/*
 * Supplies the message text for communication errors as a resource bundle, keyed by the same id
 * strings that CommErrorMsgID defines, with placeholders such as {0} for arguments the caller
 * supplies.
 */
package oracle.sysman.emSDK.agent.comm.exception;

import java.util.ListResourceBundle;

public class CommErrorMsg extends ListResourceBundle
{
    
    /**
     * ListResourceBundle calls this when it loads the bundle, and it returns the shared static
     * table itself rather than a copy.
     */
    protected Object[][] getContents()
    {
        return s_contents;
    }

    /**
     * Each row pairs a key with its text, and row order does not affect lookup by key, so 95 may
     * sit before 94.
     */
    static final Object s_contents[][] = { 
        { "1", "Internal error occurred" },
        { "2", "IO error occurred" },
        { "3", "Agent error occurred" },
        { "4", "Operation error occurred" },
        { "5", "Key mismatch error occurred" },
        { "6", "Handshake error occurred" },
        { "7", "UnknownHost Exception occurred" }, 
        { "8", "The agent is overloaded [current requests: {0}]" },
        { "9", "Error updating version" },
        { "90", "The client request contains API/attributes not supported by the current version of agent: {0} - " +
                "Minimum version required: {1}, current version: {2}." },
        { "91", "Inter-agent communication requires both this and the peer agent to be secured" },
        { "92", "The agent is running but is currently not ready to accept client requests"},
        { "93", "connection to the agent has been lost"},
        { "95", "The agent has too many requests of type: {0}" },
        { "94", "Unable to connect to the agent at {0} [{1}]"},
    };
}
