package oracle.sysman.swlib.impl.storage.txfr;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Type-safe enum for the legs of a transfer. WAIT marks a step that is not complete yet.
 * getCacheNodeName in FileTransferRecordImpl depends on these codes.
 */
public class FileTransferType extends Enumerated
{
    /******************************************************************************
    * DATA
    ******************************************************************************/

    //- THE ORDER OF THE FOLLOWING CONSTANTS IS SIGNIFICANT!

    /** Code for a file transfer from the software library to a cache node */
    public static final int CODE_SWLIBTOCACHE = 0;

    /** Placeholder value for File Transfer between the software library and a cache node */
    public static final FileTransferType SWLIBTOCACHE = new FileTransferType(CODE_SWLIBTOCACHE, null);

    /** Placeholder code for incomplete step */
    public static final int CODE_WAIT = 1;

    /** Placeholder value to indicate the step is incomplete */
    public static final FileTransferType WAIT = new FileTransferType(CODE_WAIT, null);

    /** Code for a file transfer from a cache node to a target */
    public static final int CODE_CACHETOTARGET = 2;

    /** Placeholder value for File Transfer between a cache node and the target */
    public static final FileTransferType CACHETOTARGET = new FileTransferType(CODE_CACHETOTARGET, null);

    /** Code for a file transfer from the software library directly to a target */
    public static final int CODE_SWLIBTOTARGET = 3;

    /** Placeholder value for File Transfer from the software library directly to a target */
    public static final FileTransferType SWLIBTOTARGET = new FileTransferType(CODE_SWLIBTOTARGET, null);

    /**
     * The set of acceptable values.
     */
    private static final FileTransferType[] ALL_TYPES = {SWLIBTOCACHE, WAIT, CACHETOTARGET, SWLIBTOTARGET};

    /******************************************************************************
    * METHODS
    ******************************************************************************/

    /**
     * Access a type given an int code.
     */
    public static final FileTransferType fromCode(int f_code)
    {
        return (FileTransferType)Enumerated.fromCode(ALL_TYPES, f_code);
    }

    /**
     * Access a type given a ResourceKey.
     */
    public static final FileTransferType fromKey(String f_rsrcKey)
    {
        return (FileTransferType)Enumerated.fromRsrcKey(ALL_TYPES, f_rsrcKey);
    }

    /**
     * Access a type given a localized string.
     */
    public static final FileTransferType fromString(String f_localizedString)
    {
        return (FileTransferType)Enumerated.fromString(ALL_TYPES, f_localizedString);
    }

    /**
     * Access the static array of all types.
     */
    public static FileTransferType[] getAllTypes()
    {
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

    private FileTransferType(int f_code, ResourceKey f_rsrcKey)
    {
        super(f_code, f_rsrcKey);
    }

    /**
     * Returns the shared constant for the code so that identity comparisons still hold.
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
