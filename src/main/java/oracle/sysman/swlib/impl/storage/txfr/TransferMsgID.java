package oracle.sysman.swlib.impl.storage.txfr;

import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Lightweight wrapper for message Strings contained in the
 * swlib.storage.txfr.TransferMsg resource bundle.
 *
 * @see TransferMsg
  */
public class TransferMsgID extends ResourceKey
{
    // Data members.

    private static final Class THIS_CLASS = TransferMsgID.class;
    /**
     * The bundle is looked up by this class name, so renaming or moving TransferMsg breaks every
     * message lookup.
     */
    private static final String RSRC_BUNDLE = TransferMsg.class.getName();
    /**
     * Uses this class's own class loader so the bundle can be found by this module.
     */
    protected static final MessageLocalizer TXFR_LOCALIZER = MessageLocalizer.createMessageLocalizer(RSRC_BUNDLE,
                                                                THIS_CLASS.getClassLoader());

    // Key prefixes

    /** Prefix for error messages */
    private static final String ERROR_PREFIX = "ERROR_";

    // Specific arbitrary message keys
    static final String ERR_NOT_IN_CONTAINER_KEY = ERROR_PREFIX + "NotInContainer";
    /**
     * Every key gets ERROR_PREFIX. The text after the prefix must match the entries in TransferMsg
     * exactly.
     */
    static final String ERR_NO_ENTITIES_PROVIDED_KEY = ERROR_PREFIX + "noEntities";
    static final String ERR_COULD_NOT_SAVE_TR_KEY = ERROR_PREFIX + "couldNotSaveTr";
    static final String ERR_TR_NOT_FOUND_KEY = ERROR_PREFIX + "trNotFound";
    static final String ERR_FTR_SET_STATUS_KEY = ERROR_PREFIX + "ftrSetStatus";
    static final String ERR_COULD_NOT_CLEANUP_TR_KEY = ERROR_PREFIX + "couldNotCleanupTr";
    static final String ERR_FILE_NOT_IN_ENTITY_KEY = ERROR_PREFIX + "fileNotInEntity";
    static final String ERR_FILE_NOT_OMS_SHARED_KEY = ERROR_PREFIX + "fileNotOMSShared";

    // Predefined message IDs.

    /** Error message indicating an operation was attempted from outside a container */
    public static final ResourceKey ERR_NOT_IN_CONTAINER = new TransferMsgID(ERR_NOT_IN_CONTAINER_KEY);

    /** Error message indicating no entities were provided */
    public static final ResourceKey ERR_NO_ENTITIES_PROVIDED = new TransferMsgID(ERR_NO_ENTITIES_PROVIDED_KEY);

    /** Error message indicating attempt to save file transfer record failed */
    public static final ResourceKey ERR_COULD_NOT_SAVE_TR = new TransferMsgID(ERR_COULD_NOT_SAVE_TR_KEY);

    /** Error message indicating query to search for umbrella file transfer record failed to find anything */
    public static final ResourceKey ERR_TR_NOT_FOUND = new TransferMsgID(ERR_TR_NOT_FOUND_KEY);

    /** Error message indicating some or all files could not be set to the specified status */
    public static final ResourceKey ERR_FTR_SET_STATUS = new TransferMsgID(ERR_FTR_SET_STATUS_KEY);

    /** Error message indicating that an exception occurred attempting to cleanup an umbrella file transfer record */
    public static final ResourceKey ERR_COULD_NOT_CLEANUP_TR = new TransferMsgID(ERR_COULD_NOT_CLEANUP_TR_KEY);

    /** Error message indicating user has requested a specific file be downloaded, but the given file is not part of the specified entity */
    public static final ResourceKey ERR_FILE_NOT_IN_ENTITY = new TransferMsgID(ERR_FILE_NOT_IN_ENTITY_KEY);

    /** Error message indicating user is trying to download an uploaded files from OMS, but not all of them exist in OMS Shared location */
    public static final ResourceKey ERR_FILE_NOT_OMS_SHARED = new TransferMsgID(ERR_FILE_NOT_OMS_SHARED_KEY);

    /**
     * Constructor made protected to prevent creating
     * any more than the above static Strings.
     */
    protected TransferMsgID(String f_key)
    {
        // Only the static fields above call this constructor, which keeps the set of message ids
        // fixed.
        super(f_key);
    }

    /**
     * Return the MessageLocalizer associated with this key.
     */
    protected MessageLocalizer getMessageLocalizer()
    {
        return (TXFR_LOCALIZER);
    }
}
