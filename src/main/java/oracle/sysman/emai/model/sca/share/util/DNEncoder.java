package oracle.sysman.emai.model.sca.share.util;

/**
 *  Encoder for strings in DN (Distinguished Name) format.
 *  Code 0x3A = :, the separator for key:value
 *  Code 0x2D = -, the separator for key-value pairs
 */
public final class DNEncoder extends SCAEncoder {

    /**
     * Maps ':' to a numeric character reference, so values that contain the key:value separator
     * survive encoding.
     */
    public static final Character COMMON_VAL_SEPERATOR = new Character(':');

    public static final Character COMMON_PAIR_SEPERATOR = new Character('-');

    private DNEncoder() {
    }

    public static DNEncoder instance() {
        return _instance;
    }

    /**
     * Declared after instance(), but static initialization runs in textual order. This field is
     * therefore set before the static block below, which dereferences it.
     */
    private static final DNEncoder _instance = new DNEncoder();


    static {
        // Populates the shared escape map of the single instance once, at class load.
        _instance.getSeperatorToEscapeMap().put(COMMON_VAL_SEPERATOR, "&#058;");
        _instance.getSeperatorToEscapeMap().put(COMMON_PAIR_SEPERATOR, "&#045;");
    }

}
