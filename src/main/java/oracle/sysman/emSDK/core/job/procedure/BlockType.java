package oracle.sysman.emSDK.core.job.procedure;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.resources.ProcedureSDKMsg;

/**
 * Indicates a specific block within the procedure
 */
public enum BlockType {


    /**
     * The code is the repository value and the display ID is a key in the ProcedureSDKMsg bundle;
     * codes must stay unique because they key s_blockTypesByCode.
     */
    MAIN("main", 0, "BLOCK_TYPE_MAIN"),
    CLEANUP_ALL("cleanupAll", 1, "BLOCK_TYPE_CLEANUP"),
    CLEANUP_FAILED("cleanupFailed", 2, "BLOCK_TYPE_CLEANUP_FAILED");


    private String m_blockType;
    private String m_displayID;
    private int m_code;
    private static Map<String,BlockType> s_blockTypes = new HashMap<String,BlockType>();
    private static Map<Integer,BlockType> s_blockTypesByCode = new HashMap<Integer,BlockType>();

    static {
        final BlockType[] values = BlockType.values();
        for(final BlockType b : values) {
            // Keyed by toString(), e.g. "cleanupAll", and not by the enum name.
            s_blockTypes.put(b.toString(), b);
            s_blockTypesByCode.put(b.getCode(), b);
        }
    }

    private BlockType(String blockType, int code, String displayID) {
        m_blockType = blockType;
        m_code = code;
        m_displayID = displayID;
    }

    @Override
    public String toString() {
        return m_blockType;
    }

    /**
     * Retrieves the code associated to this block type (as in repository)
     * @return
     */
    public int getCode() {
        return m_code;
    }

    /**
     * Returns the display name of this block type
     *
     * @param locale
     * @return
     */
    public String getDisplayName(final Locale locale) {
        return getResourceString(locale, m_displayID);
    }

    /**
     * Returns the actual blocktype instance for the provided block type
     *
     * @param blockType
     * @return
     */
    public static BlockType getBlockType(String blockType) {
        return s_blockTypes.get(blockType);
    }


    /**
     * Returns the actual blocktype instance for the provided block type code
     *
     * @param code
     * @return
     */
    public static BlockType getBlockTypeByCode(int code) {
        // Unknown codes such as 3 return null.
        return s_blockTypesByCode.get(code);
    }

    /**
     * Returns the resourceID from SDK resource bundle. Internal use only
     *
     * @param loc
     * @param resourceID
     * @return resource String
     */
    private static String getResourceString(final Locale loc, final String resourceID) {
        // A null ID returns null without loading the bundle.
        if(resourceID == null) {
            return null;
        }
        try {
            Locale locale = loc;
            // A null locale falls back to the JVM default locale.
            if(locale == null) {
                locale = Locale.getDefault();
            }
            ResourceBundle rb = ResourceBundle.getBundle(ProcedureSDKMsg.class.getName(),locale);
            return rb.getString( resourceID );
        } catch(MissingResourceException mrex) {
            // A missing bundle or key returns the raw ID, e.g. "BLOCK_TYPE_MAIN", so display never
            // throws for this.
            return resourceID;
        }
    }
}
