/*
 * Defines the error message keys for job commands. Each key is "ERROR_" plus a suffix, and all of
 * them are looked up in the JobsMsg bundle through one shared localizer.
 */
package oracle.sysman.swlib.jobs.commands;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Lightweight wrapper for message Strings contained in the
 * swlib.jobs.commands.JobsMsg resource bundle.
 *
 * @see JobsMsg
 */
public class JobsMsgID extends ResourceKey
{
    /**
     * These two fields must stay above JOBS_LOCALIZER. Static fields are set in textual order, and
     * neither is a compile-time constant, so moving them below would pass null when the localizer
     * is built.
     */
    private static final Class THIS_CLASS = JobsMsgID.class;
    private static final String RSRC_BUNDLE = JobsMsg.class.getName();
    /**
     * Built once when the class loads. It uses this class's loader to find the JobsMsg bundle.
     */
    protected static final MessageLocalizer JOBS_LOCALIZER = MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE,
                                                                THIS_CLASS.getClassLoader());

    /** Prefix for error messages */
    private static final String ERROR_PREFIX = "ERROR_";

    /**
     * The bundle entries must carry the prefixed names. For example, this key looks up
     * "ERROR_entityDoesNotExist".
     */
    public static final ResourceKey ERR_ENTITY_DOES_NOT_EXIST = new JobsMsgID(ERROR_PREFIX + "entityDoesNotExist");
    public static final ResourceKey ERR_FILESET_DOES_NOT_EXIST = new JobsMsgID(ERROR_PREFIX + "filesetDoesNotExist");
    public static final ResourceKey ERR_FILEENTRY_DOES_NOT_EXIST = new JobsMsgID(ERROR_PREFIX + "fileEntryDoesNotExist");
    public static final ResourceKey ERR_FILEENTRY_NO_ACCESS = new JobsMsgID(ERROR_PREFIX + "fileEntryNoAccess");
    public static final ResourceKey ERR_GETTING_CONNECTION = new JobsMsgID(ERROR_PREFIX + "gettingConnection");
    public static final ResourceKey ERR_MIG_SRC_FILE_DOES_NOT_EXIST = new JobsMsgID(ERROR_PREFIX + "migSrcFileDoesNotExist");
    public static final ResourceKey ERR_MIG_SRC_FILE_NO_READ = new JobsMsgID(ERROR_PREFIX + "migSrcFileNoRead");
    public static final ResourceKey ERR_MIG_DEST_FILE_DOES_NOT_EXIST = new JobsMsgID(ERROR_PREFIX + "migDestFileDoesNotExist");
    public static final ResourceKey ERR_MIG_DEST_FILE_NO_WRITE = new JobsMsgID(ERROR_PREFIX + "migDestFileNoWrite");
    public static final ResourceKey ERR_MIG_SRC_LOC_NO_ACCESS = new JobsMsgID(ERROR_PREFIX + "migSrcLocNoAccess");
    public static final ResourceKey ERR_MIG_DEST_LOC_INACTIVE = new JobsMsgID(ERROR_PREFIX + "migDestLocInactive");
    public static final ResourceKey ERR_MIG_DEST_LOC_NO_ACCESS = new JobsMsgID(ERROR_PREFIX + "migDestLocNoAccess");
    public static final ResourceKey ERR_UPLD_FROM_HYBAGT_TO_OMSAGT = new JobsMsgID(ERROR_PREFIX + "upldFromHybAgtToOmsAgt");

    /**
     * Protected, so new keys can only be made here or in a subclass.
     */
    protected JobsMsgID(String f_key)
    {
        super(f_key);
    }

    /**
     * Supplies the shared localizer, so every key of this class resolves against the JobsMsg
     * bundle.
     */
    protected MessageLocalizer getMessageLocalizer()
    {
        return (JOBS_LOCALIZER);
    }
}
