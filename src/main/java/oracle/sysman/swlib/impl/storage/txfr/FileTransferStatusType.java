package oracle.sysman.swlib.impl.storage.txfr;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Type-safe enum of transfer status codes built on Enumerated. Each code is also the constant's
 * index in ALL_TYPES.
 */
public class FileTransferStatusType extends Enumerated
{
    /******************************************************************************
    * DATA
    ******************************************************************************/

    //- NOTE: THE ORDER OF THE FOLLOWING CONSTANTS IS SIGNIFICANT.

    /** Status code for transfer preparing stage */
    public static final int CODE_PREPARING = 0;

    /** PlaceHolder value for Transfer Preparation */
    public static final FileTransferStatusType PREPARING = new FileTransferStatusType(CODE_PREPARING, null);

    /** Status code for nothing yet transferred when umbrella file transfer was created, becomes IN_PROGRESS once first one is done */
    public static final int CODE_NOTSTARTED = 1;

    /** Status when nothing yet transferred when umbrella file transfer was created, becomes IN_PROGRESS once first one is done */
    public static final FileTransferStatusType NOTSTARTED = new FileTransferStatusType(CODE_NOTSTARTED, null);

    /** Status code when some but not all files have been transferred */
    public static final int CODE_INPROGRESS = 2;

    /** Status when some but not all files have been transferred */
    public static final FileTransferStatusType INPROGRESS = new FileTransferStatusType(CODE_INPROGRESS, null);

    /** Status code when the transfer was stopped by the user */
    public static final int CODE_ABORTED = 3;

    /** Status when the transfer was stopped by the user */
    public static final FileTransferStatusType ABORTED = new FileTransferStatusType(CODE_ABORTED, null);

    /** Status code when an error occured during the umbrella file transfer, will override DONE status in the case of partial or no transfer at all */
    public static final int CODE_ERROR = 4;

    /** Status when an error occured during the umbrella file transfer, will override DONE status in the case of partial or no transfer at all */
    public static final FileTransferStatusType ERROR = new FileTransferStatusType(CODE_ERROR, null);

    /** Status code when all file transfers are DONE - including final step if cachenode content is used */
    public static final int CODE_DONE = 5;

    /** Status when all file transfers are DONE - including final step if cachenode content is used */
    public static final FileTransferStatusType DONE = new FileTransferStatusType(CODE_DONE, null);

    /** Status code when target already has all files from this component/rev/file, no file xfer needed */
    public static final int CODE_DUPLICATE = 6;

    /** Status when target already has all files from this component/rev/file, no file xfer needed */
    public static final FileTransferStatusType DUPLICATE = new FileTransferStatusType(CODE_DUPLICATE, null);

    /**
     * The order must match the codes 0 to 6. Add any new constant here too, or fromCode and the
     * other lookups will not find it.
     */
    private static final FileTransferStatusType[] ALL_TYPES = {PREPARING, NOTSTARTED, INPROGRESS, ABORTED, ERROR, DONE, DUPLICATE};

    /******************************************************************************
    * METHODS
    ******************************************************************************/

    /**
     * Access a type given an int code.
     */
    public static final FileTransferStatusType fromCode(int f_code)
    {
        // The lookup result comes from Enumerated.fromCode and is cast to this type.
        return (FileTransferStatusType)Enumerated.fromCode(ALL_TYPES, f_code);
    }

    /**
     * Access a type given a ResourceKey.
     */
    public static final FileTransferStatusType fromKey(String f_rsrcKey)
    {
        return (FileTransferStatusType)Enumerated.fromRsrcKey(ALL_TYPES, f_rsrcKey);
    }

    /**
     * Access a type given a localized string.
     */
    public static final FileTransferStatusType fromString(String f_localizedString)
    {
        return (FileTransferStatusType)Enumerated.fromString(ALL_TYPES, f_localizedString);
    }

    /**
     * Access the static array of all types.
     */
    public static FileTransferStatusType[] getAllTypes()
    {
        // Returns the shared array itself, so a caller that writes to it changes it for every
        // user.
        return (ALL_TYPES);
    }

    /**
     * Get the integer code for this enum instance.
     */
    public int getCode()
    {
        return (_code);
    }

    //- "PRIVATE" METHODS (enforce the enum type-safe pattern!)

    private FileTransferStatusType(int f_code, ResourceKey f_rsrcKey)
    {
        super(f_code, f_rsrcKey);
    }

    /**
     * Maps a deserialized copy back to its shared constant, so the constants can still be compared
     * with ==.
     */
    protected Object ReadResolve()
    {
        return (fromCode(_code));
    }

    private Object readResolve()
    {
        return ReadResolve();
    }
}
