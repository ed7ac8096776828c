/*
 * Declares a list-based resource bundle whose public string constants name message keys, and whose
 * contents table holds a single marker entry. The constants cover message numbers 03651 through
 * 03700 with five keys per number (TYPE, LEVEL, CAUSE_1, ACTION_1, CATEGORY). Each key's value is
 * its field name with the first underscore turned into a hyphen. The resource bundle machinery
 * calls getContents to get its key/value pairs, and that method returns the static contents array.
 * None of the constants appears in that array, so a lookup of any of these key strings in this
 * bundle's own contents finds no value.
 */
package oracle.sysman.core.logging.rb;

import java.util.ListResourceBundle;

/**
 *   This class contains message attribute keys for messages
 *   in the SSACloudapiRBMsg bundle.
 */

public class SSACloudapiRBMsg_ATTR extends ListResourceBundle
{

    /**
     * Each key string equals the field name with its first underscore replaced by a hyphen:
     * EM_03651_TYPE holds "EM-03651_TYPE", so the message number 03651 sits at characters 3 to 7
     * and the suffix follows the second separator. Because the field is a static final String set
     * from a literal, it is a compile-time constant that javac copies into every class reading it.
     * Changing the literal here leaves callers that are already compiled with the old text until
     * they are rebuilt.
     */
    public static final String EM_03651_TYPE = "EM-03651_TYPE";
    /**
     * Keys for one message come in a fixed block of five, always in the order TYPE, LEVEL,
     * CAUSE_1, ACTION_1, CATEGORY. Every number from 03651 to 03700 has exactly one such block,
     * which gives 50 blocks and 250 constants.
     */
    public static final String EM_03651_LEVEL = "EM-03651_LEVEL";
    /**
     * Only CAUSE and ACTION carry an index suffix, and across all 50 blocks only index 1 is
     * declared. A second cause for a message would need its own field, such as EM_03651_CAUSE_2
     * holding "EM-03651_CAUSE_2", to keep the naming rule.
     */
    public static final String EM_03651_CAUSE_1 = "EM-03651_CAUSE_1";
    public static final String EM_03651_ACTION_1 = "EM-03651_ACTION_1";
    public static final String EM_03651_CATEGORY = "EM-03651_CATEGORY";
    /**
     * The block for 03652 starts here. Its five fields differ from the 03651 block only in the
     * number, which appears once in the field name and once in the value. Both must change
     * together; otherwise a caller using the constant would look up a key for a different message
     * than the field name says.
     */
    public static final String EM_03652_TYPE = "EM-03652_TYPE";
    public static final String EM_03652_LEVEL = "EM-03652_LEVEL";
    public static final String EM_03652_CAUSE_1 = "EM-03652_CAUSE_1";
    public static final String EM_03652_ACTION_1 = "EM-03652_ACTION_1";
    public static final String EM_03652_CATEGORY = "EM-03652_CATEGORY";
    public static final String EM_03653_TYPE = "EM-03653_TYPE";
    public static final String EM_03653_LEVEL = "EM-03653_LEVEL";
    public static final String EM_03653_CAUSE_1 = "EM-03653_CAUSE_1";
    public static final String EM_03653_ACTION_1 = "EM-03653_ACTION_1";
    public static final String EM_03653_CATEGORY = "EM-03653_CATEGORY";
    public static final String EM_03654_TYPE = "EM-03654_TYPE";
    public static final String EM_03654_LEVEL = "EM-03654_LEVEL";
    public static final String EM_03654_CAUSE_1 = "EM-03654_CAUSE_1";
    public static final String EM_03654_ACTION_1 = "EM-03654_ACTION_1";
    public static final String EM_03654_CATEGORY = "EM-03654_CATEGORY";
    public static final String EM_03655_TYPE = "EM-03655_TYPE";
    public static final String EM_03655_LEVEL = "EM-03655_LEVEL";
    public static final String EM_03655_CAUSE_1 = "EM-03655_CAUSE_1";
    public static final String EM_03655_ACTION_1 = "EM-03655_ACTION_1";
    public static final String EM_03655_CATEGORY = "EM-03655_CATEGORY";
    public static final String EM_03656_TYPE = "EM-03656_TYPE";
    public static final String EM_03656_LEVEL = "EM-03656_LEVEL";
    public static final String EM_03656_CAUSE_1 = "EM-03656_CAUSE_1";
    public static final String EM_03656_ACTION_1 = "EM-03656_ACTION_1";
    public static final String EM_03656_CATEGORY = "EM-03656_CATEGORY";
    public static final String EM_03657_TYPE = "EM-03657_TYPE";
    public static final String EM_03657_LEVEL = "EM-03657_LEVEL";
    public static final String EM_03657_CAUSE_1 = "EM-03657_CAUSE_1";
    public static final String EM_03657_ACTION_1 = "EM-03657_ACTION_1";
    public static final String EM_03657_CATEGORY = "EM-03657_CATEGORY";
    public static final String EM_03658_TYPE = "EM-03658_TYPE";
    public static final String EM_03658_LEVEL = "EM-03658_LEVEL";
    public static final String EM_03658_CAUSE_1 = "EM-03658_CAUSE_1";
    public static final String EM_03658_ACTION_1 = "EM-03658_ACTION_1";
    public static final String EM_03658_CATEGORY = "EM-03658_CATEGORY";
    public static final String EM_03659_TYPE = "EM-03659_TYPE";
    public static final String EM_03659_LEVEL = "EM-03659_LEVEL";
    public static final String EM_03659_CAUSE_1 = "EM-03659_CAUSE_1";
    public static final String EM_03659_ACTION_1 = "EM-03659_ACTION_1";
    public static final String EM_03659_CATEGORY = "EM-03659_CATEGORY";
    /**
     * Numbers rise by one per block with no gaps or repeats, so the block for message n runs from
     * its TYPE field to its CATEGORY field four declarations later. For 03660 that is
     * EM_03660_TYPE through EM_03660_CATEGORY.
     */
    public static final String EM_03660_TYPE = "EM-03660_TYPE";
    public static final String EM_03660_LEVEL = "EM-03660_LEVEL";
    public static final String EM_03660_CAUSE_1 = "EM-03660_CAUSE_1";
    public static final String EM_03660_ACTION_1 = "EM-03660_ACTION_1";
    public static final String EM_03660_CATEGORY = "EM-03660_CATEGORY";
    public static final String EM_03661_TYPE = "EM-03661_TYPE";
    public static final String EM_03661_LEVEL = "EM-03661_LEVEL";
    public static final String EM_03661_CAUSE_1 = "EM-03661_CAUSE_1";
    public static final String EM_03661_ACTION_1 = "EM-03661_ACTION_1";
    public static final String EM_03661_CATEGORY = "EM-03661_CATEGORY";
    public static final String EM_03662_TYPE = "EM-03662_TYPE";
    public static final String EM_03662_LEVEL = "EM-03662_LEVEL";
    public static final String EM_03662_CAUSE_1 = "EM-03662_CAUSE_1";
    public static final String EM_03662_ACTION_1 = "EM-03662_ACTION_1";
    public static final String EM_03662_CATEGORY = "EM-03662_CATEGORY";
    public static final String EM_03663_TYPE = "EM-03663_TYPE";
    public static final String EM_03663_LEVEL = "EM-03663_LEVEL";
    public static final String EM_03663_CAUSE_1 = "EM-03663_CAUSE_1";
    public static final String EM_03663_ACTION_1 = "EM-03663_ACTION_1";
    public static final String EM_03663_CATEGORY = "EM-03663_CATEGORY";
    public static final String EM_03664_TYPE = "EM-03664_TYPE";
    public static final String EM_03664_LEVEL = "EM-03664_LEVEL";
    public static final String EM_03664_CAUSE_1 = "EM-03664_CAUSE_1";
    public static final String EM_03664_ACTION_1 = "EM-03664_ACTION_1";
    public static final String EM_03664_CATEGORY = "EM-03664_CATEGORY";
    public static final String EM_03665_TYPE = "EM-03665_TYPE";
    public static final String EM_03665_LEVEL = "EM-03665_LEVEL";
    public static final String EM_03665_CAUSE_1 = "EM-03665_CAUSE_1";
    public static final String EM_03665_ACTION_1 = "EM-03665_ACTION_1";
    public static final String EM_03665_CATEGORY = "EM-03665_CATEGORY";
    public static final String EM_03666_TYPE = "EM-03666_TYPE";
    public static final String EM_03666_LEVEL = "EM-03666_LEVEL";
    public static final String EM_03666_CAUSE_1 = "EM-03666_CAUSE_1";
    public static final String EM_03666_ACTION_1 = "EM-03666_ACTION_1";
    public static final String EM_03666_CATEGORY = "EM-03666_CATEGORY";
    public static final String EM_03667_TYPE = "EM-03667_TYPE";
    public static final String EM_03667_LEVEL = "EM-03667_LEVEL";
    public static final String EM_03667_CAUSE_1 = "EM-03667_CAUSE_1";
    public static final String EM_03667_ACTION_1 = "EM-03667_ACTION_1";
    public static final String EM_03667_CATEGORY = "EM-03667_CATEGORY";
    public static final String EM_03668_TYPE = "EM-03668_TYPE";
    public static final String EM_03668_LEVEL = "EM-03668_LEVEL";
    public static final String EM_03668_CAUSE_1 = "EM-03668_CAUSE_1";
    public static final String EM_03668_ACTION_1 = "EM-03668_ACTION_1";
    public static final String EM_03668_CATEGORY = "EM-03668_CATEGORY";
    public static final String EM_03669_TYPE = "EM-03669_TYPE";
    public static final String EM_03669_LEVEL = "EM-03669_LEVEL";
    public static final String EM_03669_CAUSE_1 = "EM-03669_CAUSE_1";
    public static final String EM_03669_ACTION_1 = "EM-03669_ACTION_1";
    public static final String EM_03669_CATEGORY = "EM-03669_CATEGORY";
    /**
     * Key strings use only letters, digits, a hyphen and underscores, and ResourceBundle compares
     * keys with String equality, so case matters: "em-03670_type" would not match the value of
     * EM_03670_TYPE.
     */
    public static final String EM_03670_TYPE = "EM-03670_TYPE";
    public static final String EM_03670_LEVEL = "EM-03670_LEVEL";
    public static final String EM_03670_CAUSE_1 = "EM-03670_CAUSE_1";
    public static final String EM_03670_ACTION_1 = "EM-03670_ACTION_1";
    public static final String EM_03670_CATEGORY = "EM-03670_CATEGORY";
    public static final String EM_03671_TYPE = "EM-03671_TYPE";
    public static final String EM_03671_LEVEL = "EM-03671_LEVEL";
    public static final String EM_03671_CAUSE_1 = "EM-03671_CAUSE_1";
    public static final String EM_03671_ACTION_1 = "EM-03671_ACTION_1";
    public static final String EM_03671_CATEGORY = "EM-03671_CATEGORY";
    public static final String EM_03672_TYPE = "EM-03672_TYPE";
    public static final String EM_03672_LEVEL = "EM-03672_LEVEL";
    public static final String EM_03672_CAUSE_1 = "EM-03672_CAUSE_1";
    public static final String EM_03672_ACTION_1 = "EM-03672_ACTION_1";
    public static final String EM_03672_CATEGORY = "EM-03672_CATEGORY";
    public static final String EM_03673_TYPE = "EM-03673_TYPE";
    public static final String EM_03673_LEVEL = "EM-03673_LEVEL";
    public static final String EM_03673_CAUSE_1 = "EM-03673_CAUSE_1";
    public static final String EM_03673_ACTION_1 = "EM-03673_ACTION_1";
    public static final String EM_03673_CATEGORY = "EM-03673_CATEGORY";
    public static final String EM_03674_TYPE = "EM-03674_TYPE";
    public static final String EM_03674_LEVEL = "EM-03674_LEVEL";
    public static final String EM_03674_CAUSE_1 = "EM-03674_CAUSE_1";
    public static final String EM_03674_ACTION_1 = "EM-03674_ACTION_1";
    public static final String EM_03674_CATEGORY = "EM-03674_CATEGORY";
    public static final String EM_03675_TYPE = "EM-03675_TYPE";
    public static final String EM_03675_LEVEL = "EM-03675_LEVEL";
    public static final String EM_03675_CAUSE_1 = "EM-03675_CAUSE_1";
    public static final String EM_03675_ACTION_1 = "EM-03675_ACTION_1";
    public static final String EM_03675_CATEGORY = "EM-03675_CATEGORY";
    public static final String EM_03676_TYPE = "EM-03676_TYPE";
    public static final String EM_03676_LEVEL = "EM-03676_LEVEL";
    public static final String EM_03676_CAUSE_1 = "EM-03676_CAUSE_1";
    public static final String EM_03676_ACTION_1 = "EM-03676_ACTION_1";
    public static final String EM_03676_CATEGORY = "EM-03676_CATEGORY";
    public static final String EM_03677_TYPE = "EM-03677_TYPE";
    public static final String EM_03677_LEVEL = "EM-03677_LEVEL";
    public static final String EM_03677_CAUSE_1 = "EM-03677_CAUSE_1";
    public static final String EM_03677_ACTION_1 = "EM-03677_ACTION_1";
    public static final String EM_03677_CATEGORY = "EM-03677_CATEGORY";
    public static final String EM_03678_TYPE = "EM-03678_TYPE";
    public static final String EM_03678_LEVEL = "EM-03678_LEVEL";
    public static final String EM_03678_CAUSE_1 = "EM-03678_CAUSE_1";
    public static final String EM_03678_ACTION_1 = "EM-03678_ACTION_1";
    public static final String EM_03678_CATEGORY = "EM-03678_CATEGORY";
    public static final String EM_03679_TYPE = "EM-03679_TYPE";
    public static final String EM_03679_LEVEL = "EM-03679_LEVEL";
    public static final String EM_03679_CAUSE_1 = "EM-03679_CAUSE_1";
    public static final String EM_03679_ACTION_1 = "EM-03679_ACTION_1";
    public static final String EM_03679_CATEGORY = "EM-03679_CATEGORY";
    /**
     * For any number in range, each value can be rebuilt as "EM-" plus the five-digit number plus
     * "_" plus the suffix. For 03680 and TYPE that gives "EM-03680_TYPE", matching the field
     * below.
     */
    public static final String EM_03680_TYPE = "EM-03680_TYPE";
    public static final String EM_03680_LEVEL = "EM-03680_LEVEL";
    public static final String EM_03680_CAUSE_1 = "EM-03680_CAUSE_1";
    public static final String EM_03680_ACTION_1 = "EM-03680_ACTION_1";
    public static final String EM_03680_CATEGORY = "EM-03680_CATEGORY";
    public static final String EM_03681_TYPE = "EM-03681_TYPE";
    public static final String EM_03681_LEVEL = "EM-03681_LEVEL";
    public static final String EM_03681_CAUSE_1 = "EM-03681_CAUSE_1";
    public static final String EM_03681_ACTION_1 = "EM-03681_ACTION_1";
    public static final String EM_03681_CATEGORY = "EM-03681_CATEGORY";
    public static final String EM_03682_TYPE = "EM-03682_TYPE";
    public static final String EM_03682_LEVEL = "EM-03682_LEVEL";
    public static final String EM_03682_CAUSE_1 = "EM-03682_CAUSE_1";
    public static final String EM_03682_ACTION_1 = "EM-03682_ACTION_1";
    public static final String EM_03682_CATEGORY = "EM-03682_CATEGORY";
    public static final String EM_03683_TYPE = "EM-03683_TYPE";
    public static final String EM_03683_LEVEL = "EM-03683_LEVEL";
    public static final String EM_03683_CAUSE_1 = "EM-03683_CAUSE_1";
    public static final String EM_03683_ACTION_1 = "EM-03683_ACTION_1";
    public static final String EM_03683_CATEGORY = "EM-03683_CATEGORY";
    public static final String EM_03684_TYPE = "EM-03684_TYPE";
    public static final String EM_03684_LEVEL = "EM-03684_LEVEL";
    public static final String EM_03684_CAUSE_1 = "EM-03684_CAUSE_1";
    public static final String EM_03684_ACTION_1 = "EM-03684_ACTION_1";
    public static final String EM_03684_CATEGORY = "EM-03684_CATEGORY";
    public static final String EM_03685_TYPE = "EM-03685_TYPE";
    public static final String EM_03685_LEVEL = "EM-03685_LEVEL";
    public static final String EM_03685_CAUSE_1 = "EM-03685_CAUSE_1";
    public static final String EM_03685_ACTION_1 = "EM-03685_ACTION_1";
    public static final String EM_03685_CATEGORY = "EM-03685_CATEGORY";
    public static final String EM_03686_TYPE = "EM-03686_TYPE";
    public static final String EM_03686_LEVEL = "EM-03686_LEVEL";
    public static final String EM_03686_CAUSE_1 = "EM-03686_CAUSE_1";
    public static final String EM_03686_ACTION_1 = "EM-03686_ACTION_1";
    public static final String EM_03686_CATEGORY = "EM-03686_CATEGORY";
    public static final String EM_03687_TYPE = "EM-03687_TYPE";
    public static final String EM_03687_LEVEL = "EM-03687_LEVEL";
    public static final String EM_03687_CAUSE_1 = "EM-03687_CAUSE_1";
    public static final String EM_03687_ACTION_1 = "EM-03687_ACTION_1";
    public static final String EM_03687_CATEGORY = "EM-03687_CATEGORY";
    public static final String EM_03688_TYPE = "EM-03688_TYPE";
    public static final String EM_03688_LEVEL = "EM-03688_LEVEL";
    public static final String EM_03688_CAUSE_1 = "EM-03688_CAUSE_1";
    public static final String EM_03688_ACTION_1 = "EM-03688_ACTION_1";
    public static final String EM_03688_CATEGORY = "EM-03688_CATEGORY";
    public static final String EM_03689_TYPE = "EM-03689_TYPE";
    public static final String EM_03689_LEVEL = "EM-03689_LEVEL";
    public static final String EM_03689_CAUSE_1 = "EM-03689_CAUSE_1";
    public static final String EM_03689_ACTION_1 = "EM-03689_ACTION_1";
    public static final String EM_03689_CATEGORY = "EM-03689_CATEGORY";
    /**
     * All fields are public, static and final, so any class can read them without creating a
     * bundle instance, and none can be reassigned at run time.
     */
    public static final String EM_03690_TYPE = "EM-03690_TYPE";
    public static final String EM_03690_LEVEL = "EM-03690_LEVEL";
    public static final String EM_03690_CAUSE_1 = "EM-03690_CAUSE_1";
    public static final String EM_03690_ACTION_1 = "EM-03690_ACTION_1";
    public static final String EM_03690_CATEGORY = "EM-03690_CATEGORY";
    public static final String EM_03691_TYPE = "EM-03691_TYPE";
    public static final String EM_03691_LEVEL = "EM-03691_LEVEL";
    public static final String EM_03691_CAUSE_1 = "EM-03691_CAUSE_1";
    public static final String EM_03691_ACTION_1 = "EM-03691_ACTION_1";
    public static final String EM_03691_CATEGORY = "EM-03691_CATEGORY";
    public static final String EM_03692_TYPE = "EM-03692_TYPE";
    public static final String EM_03692_LEVEL = "EM-03692_LEVEL";
    public static final String EM_03692_CAUSE_1 = "EM-03692_CAUSE_1";
    public static final String EM_03692_ACTION_1 = "EM-03692_ACTION_1";
    public static final String EM_03692_CATEGORY = "EM-03692_CATEGORY";
    public static final String EM_03693_TYPE = "EM-03693_TYPE";
    public static final String EM_03693_LEVEL = "EM-03693_LEVEL";
    public static final String EM_03693_CAUSE_1 = "EM-03693_CAUSE_1";
    public static final String EM_03693_ACTION_1 = "EM-03693_ACTION_1";
    public static final String EM_03693_CATEGORY = "EM-03693_CATEGORY";
    public static final String EM_03694_TYPE = "EM-03694_TYPE";
    public static final String EM_03694_LEVEL = "EM-03694_LEVEL";
    public static final String EM_03694_CAUSE_1 = "EM-03694_CAUSE_1";
    public static final String EM_03694_ACTION_1 = "EM-03694_ACTION_1";
    public static final String EM_03694_CATEGORY = "EM-03694_CATEGORY";
    public static final String EM_03695_TYPE = "EM-03695_TYPE";
    public static final String EM_03695_LEVEL = "EM-03695_LEVEL";
    public static final String EM_03695_CAUSE_1 = "EM-03695_CAUSE_1";
    public static final String EM_03695_ACTION_1 = "EM-03695_ACTION_1";
    public static final String EM_03695_CATEGORY = "EM-03695_CATEGORY";
    public static final String EM_03696_TYPE = "EM-03696_TYPE";
    public static final String EM_03696_LEVEL = "EM-03696_LEVEL";
    public static final String EM_03696_CAUSE_1 = "EM-03696_CAUSE_1";
    public static final String EM_03696_ACTION_1 = "EM-03696_ACTION_1";
    public static final String EM_03696_CATEGORY = "EM-03696_CATEGORY";
    public static final String EM_03697_TYPE = "EM-03697_TYPE";
    public static final String EM_03697_LEVEL = "EM-03697_LEVEL";
    public static final String EM_03697_CAUSE_1 = "EM-03697_CAUSE_1";
    public static final String EM_03697_ACTION_1 = "EM-03697_ACTION_1";
    public static final String EM_03697_CATEGORY = "EM-03697_CATEGORY";
    public static final String EM_03698_TYPE = "EM-03698_TYPE";
    public static final String EM_03698_LEVEL = "EM-03698_LEVEL";
    public static final String EM_03698_CAUSE_1 = "EM-03698_CAUSE_1";
    public static final String EM_03698_ACTION_1 = "EM-03698_ACTION_1";
    public static final String EM_03698_CATEGORY = "EM-03698_CATEGORY";
    public static final String EM_03699_TYPE = "EM-03699_TYPE";
    public static final String EM_03699_LEVEL = "EM-03699_LEVEL";
    public static final String EM_03699_CAUSE_1 = "EM-03699_CAUSE_1";
    public static final String EM_03699_ACTION_1 = "EM-03699_ACTION_1";
    public static final String EM_03699_CATEGORY = "EM-03699_CATEGORY";
    /**
     * The count rolls over from 03699 to 03700 here. The zero-padded five-digit width is part of
     * the key text itself; the number is not stored or parsed as an integer anywhere in this
     * class.
     */
    public static final String EM_03700_TYPE = "EM-03700_TYPE";
    public static final String EM_03700_LEVEL = "EM-03700_LEVEL";
    public static final String EM_03700_CAUSE_1 = "EM-03700_CAUSE_1";
    public static final String EM_03700_ACTION_1 = "EM-03700_ACTION_1";
    /**
     * This CATEGORY key closes the last block, for 03700. Extending the range would continue at
     * 03701 with the same five suffixes in the same order, so the block layout stays uniform.
     */
    public static final String EM_03700_CATEGORY = "EM-03700_CATEGORY";

    /**
     * Returns the bundle contents: a single entry marking this bundle
     * as an OJDL message-id-keyed resource bundle.
     *
     * @return Object[][] holding the marker entry.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, with no copy made here. ListResourceBundle reads
        // the pairs from it to build its key map. As a result, getKeys on this bundle yields the
        // marker key plus whatever a parent bundle contributes, and none of the constants above.
        return contents;
    }

    /**
     * Each inner array is one key/value pair, key first, and ResourceBundle requires the key to be
     * a String. ListResourceBundle rejects a null key or value with a NullPointerException when it
     * builds its lookup. The field is declared below getContents, which is allowed because
     * getContents only runs after class initialization has assigned it. It holds exactly one pair,
     * so a lookup by the marker key returns the string "OJDL". Any other key falls through to a
     * parent bundle or, failing that, raises MissingResourceException.
     */
    static final Object[][] contents = {{"oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "OJDL"}};

}
