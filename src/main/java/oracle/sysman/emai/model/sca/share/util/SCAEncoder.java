package oracle.sysman.emai.model.sca.share.util;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Encodes a given string to an escape sequence, based on a predefined seperator to escape key values map.
 *
 * Increase the _seperatorToEscapeMap to take care of other seperators and escape values.
 *
 * eg.:
 *
 *    CONCEPT 1:
 *
 *    the entity name: operation/provider/extractPO
 *
 *    encode would produce for above entity name with the following _seperatorToEscapeMap <'/', '/1'>
 *
 *    operation/1provider/1extractPO
 *
 *
 *    CONCEPT 2: Encoding would be more simpler if the _seperatorToEscapeMap is <'/', '\/'>
 *
 *    the entity name: operation/provider/extractPO
 *
 *    encode would produce for above entity name with the following _seperatorToEscapeMap <'/', '\/'>
 *
 *    operation\/provider\/extractPO
 */
public abstract class SCAEncoder
{
    /**
     * One escape string per separator character; subclasses fill this map, and an empty map makes
     * encode and decode return their input unchanged.
     */
    private final HashMap<Character, String> _seperatorToEscapeMap = new HashMap<Character, String>();

    /**
     * Protected constructor for sub-classes. To support custom encoding, the sub-classes can initialize the
     * _seperatorToEscapeMap using the getSeperatorToEscapeMap().put(key, value) method.
     */
    protected SCAEncoder() {
    }

    /**
     * protected method for sub-classes. To support custom encoding, the sub-classes can initialize the
     * _seperatorToEscapeMap using the getSeperatorToEscapeMap().put(key, value) method.
     */
    protected HashMap<Character, String> getSeperatorToEscapeMap() {
        return _seperatorToEscapeMap;
    }

    /*
       Encodes a string (removing seperators and adding some escape key for the seperators)
    */
    public String encode(String source) {
        // Every character is looked up; characters with no map entry are copied as they are.
        StringBuffer result = new StringBuffer();
        StringCharacterIterator iterator =
            new StringCharacterIterator(source);
        char character = iterator.current();
        // DONE marks the end; an empty source gives an empty result at once.
        while (character != CharacterIterator.DONE) {
            if (getSeperatorToEscapeMap().get(new Character(character)) !=
                null) {
                result.append(getSeperatorToEscapeMap().get(new Character(character)));
            } else {
                result.append(character);
            }
            character = iterator.next();
        }
        return result.toString();
    }

    /*
    Decode a string (replacing escape sequence with original/source value that was used to create the encode() string)
    */
    public String decode(String decode) {
        // HashMap iteration order is not fixed, so if one escape string contains another, the
        // decode result can depend on that order.
        Iterator keys = getSeperatorToEscapeMap().keySet().iterator();

        while (keys.hasNext()) {
            Character orgChar = (Character)keys.next();
            String escapedString =
                getSeperatorToEscapeMap().get(orgChar);
            // A separator whose escape never occurs is skipped, which leaves the string unchanged.
            if (decode.indexOf(escapedString) != -1) {
                decode = replace(decode, escapedString, orgChar);
            }
        }
        return decode;
    }

    // replace the old string with a character
    private static String replace(String word, String replace, char newChar) {
        final StringBuffer lsNewStr = new StringBuffer();

        int liFound = 0;
        int liLastPointer = 0;

        do {
            liFound = word.indexOf(replace, liLastPointer);
            if (liFound < 0) {
                // substring from liLastPointer to orgString.length()
                lsNewStr.append(word.substring(liLastPointer,
                                               word.length()));
            } else {
                // Adjacent matches leave nothing to copy between them.
                if (liFound > liLastPointer) {
                    // substring from liLastPointer to liFound
                    lsNewStr.append(word.substring(liLastPointer,
                                                   liFound));
                }
                lsNewStr.append(newChar);
                // Moves past the match so replaced text is never scanned again.
                liLastPointer = liFound + replace.length();
            }
        } while (liFound > -1);

        return lsNewStr.toString();

    }

}
