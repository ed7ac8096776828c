/*
 * Supplies the cache subsystem's user-visible text as a Java resource bundle: STATE_ keys describe
 * node and cache states, ERROR_ keys describe failures, and several values hold {n} placeholders
 * for MessageFormat arguments such as a path, node name, credential or reason. The standard
 * ResourceBundle lookup calls getContents to build its key map, so a new message needs only a new
 * key and value row.
 */
package oracle.sysman.swlib.impl.storage.cache;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle finds locale variants by class name, so a translation would be a sibling
 * class named CacheMsg plus a locale suffix. In the ERROR_remoteFile messages, {3} appears twice,
 * so one argument fills both the credential's parenthesis and the user name.
 */
public class CacheMsg extends ListResourceBundle 
{
    /**
     * Values use MessageFormat quoting: doubled single quotes produce literal quotes around the
     * {n} arguments.
     */
    private static final String[][] CONTENTS = {
        {"STATE_CNActive", "Active"},
        {"STATE_CNInactive", "Inactive"},
        {"STATE_NoCacheNodeConfigured", "No cache node configured."},
        {"STATE_NoCacheNodeUsable", "No usable cache node."},
        {"STATE_CacheNodeFailed", "Cache node transfers failed. OMS used as fallback."},
        {"ERROR_CNFileNotFound", "File not found in cache"},
        {"ERROR_CNAgentGenericStreamClosed", "Got generic error message from agent - stream closed"},
        {"ERROR_CNUnknownError", "Unknown error"},
        {"ERROR_CNOutOfDiskSpace", "Cache node does not have enough space"},
        {"ERROR_CNLRUDidNotRun", "LRU cleanup not run"},
        {"ERROR_InvalidCachePathDirIssue", "The location path ''{0}'' identified by the cache node ''{1}'' is not a valid directory. Check if the directory exists or has appropriate read permissions. Reason : ''{2}''"},
        {"ERROR_NotCachePathDirIssue", "The location path ''{0}'' identified by the cache node ''{1}'' is not a valid directory. Check if the directory exists or has appropriate read permissions."},
        {"ERROR_remoteFileCreate", "There was an error writing a file to ''{0}'' identified by the cache node ''{1}'' using credential ''{2} ({3})''. Check if the directory has write permissions for user ''{3}''. Reason : ''{4}''"},
        {"ERROR_remoteFileGetError", "There was an error reading a file from ''{0}'' identified by the cache node ''{1}'' using credential ''{2} ({3})''. Check if the directory has read permissions for user ''{3}''. Reason : ''{4}''"},
        {"ERROR_remoteFileCouldNotGet", "There was an error reading a file from ''{0}'' identified by the cache node ''{1}'' using credential ''{2} ({3})''. Check if the directory has read permissions for user ''{3}''."},
        {"ERROR_remoteFileDelete", "There was an error deleting a file ''{0}'' identified by the cache node ''{1}'' using credential ''{2} ({3})''. Check if the directory has permissions to delete files for user ''{3}''. Reason : ''{4}''"},
        {"ERROR_invalidPath", "Specified path is invalid"},
        {"ERROR_invalidQuota", "Quota must be greater than 0"},
        {"ERROR_dirNotEmpty", "cache location directory is not empty"},
        {"ERROR_cannotAccess", "Cannot access cache location directory: ''{0}''"}
    };

    /**
     * ListResourceBundle reads this table when a lookup first needs it and caches the pairs it
     * finds.
     */
    public Object[][] getContents() 
    {
        // The shared static array is returned rather than a copy.
        return CONTENTS;
    }
}
