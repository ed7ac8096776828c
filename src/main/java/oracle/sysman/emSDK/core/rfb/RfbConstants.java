/*
 * Holds the string constants for a remote file browser in three groups: selection mode values,
 * display filter codes, and keys naming file attributes.
 */
package oracle.sysman.emSDK.core.rfb;

/**
 * Constants used throughout remote file browser UI.
 *
 */

public class RfbConstants
{
    /**
     * Selection mode values are plain lowercase words, unlike the prefixed display codes below.
     */
    public final static String SELECTION_SINGLE    = "single";
    public final static String SELECTION_MULTIPLE  = "multiple";

    /**
     * Each display code shares the RFS_ prefix, which keeps it distinct from the selection and
     * attribute strings.
     */
    public final static String DISPLAY_ALL         = "RFS_ALL";
    public final static String DISPLAY_FILES       = "RFS_FILES";
    public final static String DISPLAY_DIRS        = "RFS_DIRS";

    /**
     * SIZEKB and SIZE are separate keys, so both can appear together.
     */
    public final static String FILE_NAME           = "name";
    public final static String PATH                = "path";
    public final static String HOST                = "host";
    public final static String WIN_DRIVE           = "windrive";
    public final static String SIZEKB              = "sizekb";
    public final static String SIZE                = "size";
    public final static String OWNER               = "owner";
    public final static String GROUP               = "group";
    public final static String PERMISSIONS         = "permissions";
    /**
     * These last two keys are camelCase while the rest are lowercase, so callers must match the
     * exact case.
     */
    public final static String LAST_MODIFIED       = "lastModified";
    public final static String IS_DIRECTORY        = "isDirectory";

}
