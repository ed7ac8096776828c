/*
 * Declares string constants that name resource keys for message numbers 03751 through 03784, four
 * keys per number for the type, level, cause and action of a message. It also supplies a
 * ListResourceBundle whose own table holds a single entry. Callers pass a constant's value to a
 * bundle lookup rather than typing the key text. None of the constant values appear in the table
 * returned by getContents. A getString on one of them through this class is answered by a parent
 * bundle if one is linked, and otherwise ends in MissingResourceException. Nothing here is
 * mutable; the one array is built once when the class loads.
 */
package oracle.sysman.ai.siteguard.model.logger.rb;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the platform calls getContents when it first needs a key, builds
 * its key map from the returned rows, and answers later lookups from that map; a subclass only has
 * to supply the rows.
 */
public class SiteGuardLogRBMsg_ATTR extends ListResourceBundle {
    /**
     * Each number contributes four constants in the fixed order TYPE, LEVEL, CAUSE, ACTION. The
     * value is the key text with a hyphen after "EM", so EM_03751_CAUSE resolves to the string
     * "EM-03751_CAUSE"; the Java name and the key text differ in that one character.
     */
    public static final String EM_03751_TYPE = "EM-03751_TYPE";
    public static final String EM_03751_LEVEL = "EM-03751_LEVEL";
    public static final String EM_03751_CAUSE = "EM-03751_CAUSE";
    public static final String EM_03751_ACTION = "EM-03751_ACTION";
    /**
     * Numbers 03752 onward repeat the same four-key layout with only the digits changed, and they
     * run without gaps up to 03784.
     */
    public static final String EM_03752_TYPE = "EM-03752_TYPE";
    public static final String EM_03752_LEVEL = "EM-03752_LEVEL";
    public static final String EM_03752_CAUSE = "EM-03752_CAUSE";
    public static final String EM_03752_ACTION = "EM-03752_ACTION";
    public static final String EM_03753_TYPE = "EM-03753_TYPE";
    public static final String EM_03753_LEVEL = "EM-03753_LEVEL";
    public static final String EM_03753_CAUSE = "EM-03753_CAUSE";
    public static final String EM_03753_ACTION = "EM-03753_ACTION";
    public static final String EM_03754_TYPE = "EM-03754_TYPE";
    public static final String EM_03754_LEVEL = "EM-03754_LEVEL";
    public static final String EM_03754_CAUSE = "EM-03754_CAUSE";
    public static final String EM_03754_ACTION = "EM-03754_ACTION";
    public static final String EM_03755_TYPE = "EM-03755_TYPE";
    public static final String EM_03755_LEVEL = "EM-03755_LEVEL";
    public static final String EM_03755_CAUSE = "EM-03755_CAUSE";
    public static final String EM_03755_ACTION = "EM-03755_ACTION";
    public static final String EM_03756_TYPE = "EM-03756_TYPE";
    public static final String EM_03756_LEVEL = "EM-03756_LEVEL";
    public static final String EM_03756_CAUSE = "EM-03756_CAUSE";
    public static final String EM_03756_ACTION = "EM-03756_ACTION";
    public static final String EM_03757_TYPE = "EM-03757_TYPE";
    public static final String EM_03757_LEVEL = "EM-03757_LEVEL";
    public static final String EM_03757_CAUSE = "EM-03757_CAUSE";
    public static final String EM_03757_ACTION = "EM-03757_ACTION";
    public static final String EM_03758_TYPE = "EM-03758_TYPE";
    public static final String EM_03758_LEVEL = "EM-03758_LEVEL";
    public static final String EM_03758_CAUSE = "EM-03758_CAUSE";
    /**
     * This Java name has no underscore before ACTION, unlike the other ACTION constants, but its
     * value keeps the shared pattern, "EM-03758_ACTION"; code that refers to this key must use the
     * name exactly as declared here.
     */
    public static final String EM_03758ACTION = "EM-03758_ACTION";
    public static final String EM_03759_TYPE = "EM-03759_TYPE";
    public static final String EM_03759_LEVEL = "EM-03759_LEVEL";
    public static final String EM_03759_CAUSE = "EM-03759_CAUSE";
    public static final String EM_03759_ACTION = "EM-03759_ACTION";
    public static final String EM_03760_TYPE = "EM-03760_TYPE";
    public static final String EM_03760_LEVEL = "EM-03760_LEVEL";
    public static final String EM_03760_CAUSE = "EM-03760_CAUSE";
    public static final String EM_03760_ACTION = "EM-03760_ACTION";
    public static final String EM_03761_TYPE = "EM-03761_TYPE";
    public static final String EM_03761_LEVEL = "EM-03761_LEVEL";
    public static final String EM_03761_CAUSE = "EM-03761_CAUSE";
    public static final String EM_03761_ACTION = "EM-03761_ACTION";
    public static final String EM_03762_TYPE = "EM-03762_TYPE";
    public static final String EM_03762_LEVEL = "EM-03762_LEVEL";
    public static final String EM_03762_CAUSE = "EM-03762_CAUSE";
    public static final String EM_03762_ACTION = "EM-03762_ACTION";
    public static final String EM_03763_TYPE = "EM-03763_TYPE";
    public static final String EM_03763_LEVEL = "EM-03763_LEVEL";
    public static final String EM_03763_CAUSE = "EM-03763_CAUSE";
    public static final String EM_03763_ACTION = "EM-03763_ACTION";
    public static final String EM_03764_TYPE = "EM-03764_TYPE";
    public static final String EM_03764_LEVEL = "EM-03764_LEVEL";
    public static final String EM_03764_CAUSE = "EM-03764_CAUSE";
    public static final String EM_03764_ACTION = "EM-03764_ACTION";
    public static final String EM_03765_TYPE = "EM-03765_TYPE";
    public static final String EM_03765_LEVEL = "EM-03765_LEVEL";
    public static final String EM_03765_CAUSE = "EM-03765_CAUSE";
    public static final String EM_03765_ACTION = "EM-03765_ACTION";
    public static final String EM_03766_TYPE = "EM-03766_TYPE";
    public static final String EM_03766_LEVEL = "EM-03766_LEVEL";
    public static final String EM_03766_CAUSE = "EM-03766_CAUSE";
    public static final String EM_03766_ACTION = "EM-03766_ACTION";
    public static final String EM_03767_TYPE = "EM-03767_TYPE";
    public static final String EM_03767_LEVEL = "EM-03767_LEVEL";
    public static final String EM_03767_CAUSE = "EM-03767_CAUSE";
    public static final String EM_03767_ACTION = "EM-03767_ACTION";
    public static final String EM_03768_TYPE = "EM-03768_TYPE";
    public static final String EM_03768_LEVEL = "EM-03768_LEVEL";
    public static final String EM_03768_CAUSE = "EM-03768_CAUSE";
    public static final String EM_03768_ACTION = "EM-03768_ACTION";
    public static final String EM_03769_TYPE = "EM-03769_TYPE";
    public static final String EM_03769_LEVEL = "EM-03769_LEVEL";
    public static final String EM_03769_CAUSE = "EM-03769_CAUSE";
    public static final String EM_03769_ACTION = "EM-03769_ACTION";
    public static final String EM_03770_TYPE = "EM-03770_TYPE";
    public static final String EM_03770_LEVEL = "EM-03770_LEVEL";
    public static final String EM_03770_CAUSE = "EM-03770_CAUSE";
    public static final String EM_03770_ACTION = "EM-03770_ACTION";
    public static final String EM_03771_TYPE = "EM-03771_TYPE";
    public static final String EM_03771_LEVEL = "EM-03771_LEVEL";
    public static final String EM_03771_CAUSE = "EM-03771_CAUSE";
    public static final String EM_03771_ACTION = "EM-03771_ACTION";
    public static final String EM_03772_TYPE = "EM-03772_TYPE";
    public static final String EM_03772_LEVEL = "EM-03772_LEVEL";
    public static final String EM_03772_CAUSE = "EM-03772_CAUSE";
    public static final String EM_03772_ACTION = "EM-03772_ACTION";
    public static final String EM_03773_TYPE = "EM-03773_TYPE";
    public static final String EM_03773_LEVEL = "EM-03773_LEVEL";
    public static final String EM_03773_CAUSE = "EM-03773_CAUSE";
    public static final String EM_03773_ACTION = "EM-03773_ACTION";
    public static final String EM_03774_TYPE = "EM-03774_TYPE";
    public static final String EM_03774_LEVEL = "EM-03774_LEVEL";
    public static final String EM_03774_CAUSE = "EM-03774_CAUSE";
    public static final String EM_03774_ACTION = "EM-03774_ACTION";
    public static final String EM_03775_TYPE = "EM-03775_TYPE";
    public static final String EM_03775_LEVEL = "EM-03775_LEVEL";
    public static final String EM_03775_CAUSE = "EM-03775_CAUSE";
    public static final String EM_03775_ACTION = "EM-03775_ACTION";
    public static final String EM_03776_TYPE = "EM-03776_TYPE";
    public static final String EM_03776_LEVEL = "EM-03776_LEVEL";
    public static final String EM_03776_CAUSE = "EM-03776_CAUSE";
    public static final String EM_03776_ACTION = "EM-03776_ACTION";
    public static final String EM_03777_TYPE = "EM-03777_TYPE";
    public static final String EM_03777_LEVEL = "EM-03777_LEVEL";
    public static final String EM_03777_CAUSE = "EM-03777_CAUSE";
    public static final String EM_03777_ACTION = "EM-03777_ACTION";
    public static final String EM_03778_TYPE = "EM-03778_TYPE";
    public static final String EM_03778_LEVEL = "EM-03778_LEVEL";
    public static final String EM_03778_CAUSE = "EM-03778_CAUSE";
    public static final String EM_03778_ACTION = "EM-03778_ACTION";
    public static final String EM_03779_TYPE = "EM-03779_TYPE";
    public static final String EM_03779_LEVEL = "EM-03779_LEVEL";
    public static final String EM_03779_CAUSE = "EM-03779_CAUSE";
    public static final String EM_03779_ACTION = "EM-03779_ACTION";

    /**
     * From 03780 on, the key text uses an underscore after "EM" instead of a hyphen, so
     * EM_03780_TYPE resolves to "EM_03780_TYPE". A key built by hand in the hyphen form used for
     * 03751 to 03779 would not match these five numbers.
     */
    public static final String EM_03780_TYPE = "EM_03780_TYPE";
    public static final String EM_03780_LEVEL = "EM_03780_LEVEL";
    public static final String EM_03780_CAUSE = "EM_03780_CAUSE";
    public static final String EM_03780_ACTION = "EM_03780_ACTION";

    public static final String EM_03781_TYPE = "EM_03781_TYPE";
    public static final String EM_03781_LEVEL = "EM_03781_LEVEL";
    public static final String EM_03781_CAUSE = "EM_03781_CAUSE";
    public static final String EM_03781_ACTION = "EM_03781_ACTION";

    public static final String EM_03782_TYPE = "EM_03782_TYPE";
    public static final String EM_03782_LEVEL = "EM_03782_LEVEL";
    public static final String EM_03782_CAUSE = "EM_03782_CAUSE";
    public static final String EM_03782_ACTION = "EM_03782_ACTION";

    public static final String EM_03783_TYPE = "EM_03783_TYPE";
    public static final String EM_03783_LEVEL = "EM_03783_LEVEL";
    public static final String EM_03783_CAUSE = "EM_03783_CAUSE";
    public static final String EM_03783_ACTION = "EM_03783_ACTION";

    public static final String EM_03784_TYPE = "EM_03784_TYPE";
    public static final String EM_03784_LEVEL = "EM_03784_LEVEL";
    public static final String EM_03784_CAUSE = "EM_03784_CAUSE";
    public static final String EM_03784_ACTION = "EM_03784_ACTION";

    /**
     * The only row pairs the key "oracle.core.ojdl.logging.MessageIdKeyResourceBundle" with the
     * value "OJDL". ListResourceBundle expects each row to hold a String key at index 0 and its
     * value at index 1. A null key or value in any row makes building the lookup map throw
     * NullPointerException.
     */
    private static final Object[][] content =
        { { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "OJDL" } };

    /**
     * Returns the same static array on every call; nothing in the class changes its rows, so every
     * call yields the one entry.
     */
    @Override
    public Object[][] getContents() {
        return content;
    }
}
