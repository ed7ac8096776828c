/*
 * Maps each job-command message key to its English text for ListResourceBundle. The texts are
 * MessageFormat patterns: {0} and {1} are arguments filled in at format time, and '' prints a
 * single apostrophe.
 */
package oracle.sysman.swlib.jobs.commands;

import java.util.ListResourceBundle;

/**
 * Messages of the software library's job commands, looked up through JobsMsgID.
 * Values use MessageFormat quoting.
 */
public class JobsMsg extends ListResourceBundle
{
    /**
     * Each row holds a key and then its text. An unpaired apostrophe in a text would open a
     * MessageFormat quoted section and print the placeholders after it literally, for example
     * ''{0}'' becomes '{0}' without its value.
     */
    private static final String[][] CONTENTS = {
        {"ERROR_entityDoesNotExist", "The entity does not exist or user ''{0}'' has no privilege to view it."},
        {"ERROR_filesetDoesNotExist", "The entity ''{0}'' has no files."},
        {"ERROR_fileEntryDoesNotExist", "The file ''{0}'' does not exist in the entity ''{1}''."},
        {"ERROR_fileEntryNoAccess", "The file ''{0}'' of the entity ''{1}'' cannot be read."},
        {"ERROR_gettingConnection", "Command ''{0}'' of job ''{1}'' could not get a repository connection."},
        {"ERROR_migSrcFileDoesNotExist", "The source file ''{0}'' does not exist."},
        {"ERROR_migSrcFileNoRead", "The source file ''{0}'' cannot be read."},
        {"ERROR_migDestFileDoesNotExist", "The destination directory ''{0}'' does not exist."},
        {"ERROR_migDestFileNoWrite", "The destination directory ''{0}'' is not writable."},
        {"ERROR_migSrcLocNoAccess", "The base directory of the source storage location ''{0}'' cannot be accessed."},
        {"ERROR_migDestLocInactive", "The destination storage location ''{0}'' is not active."},
        {"ERROR_migDestLocNoAccess", "The base directory of the destination storage location ''{0}'' cannot be accessed."},
        {"ERROR_upldFromHybAgtToOmsAgt", "Upload from the hybrid agent host ''{0}'' to an agent storage location is not allowed."}
    };

    /**
     * ListResourceBundle reads these pairs into its key lookup when the bundle is first used.
     */
    public Object[][] getContents()
    {
        return CONTENTS;
    }
}
