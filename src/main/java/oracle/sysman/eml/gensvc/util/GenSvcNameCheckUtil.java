/*
 * Checks whether a proposed name is acceptable for its kind: null or empty names always fail,
 * target names pass whenever non-empty, and transaction, beacon and SLA names must fully match one
 * shared pattern.
 */
package oracle.sysman.eml.gensvc.util;

/*
mode util:
    - transaction - TXN_NAME_MODE
    - beacon - BEACON_NAME_MODE
    - SLA - SLA_NAME_MODE
*/

public class GenSvcNameCheckUtil
{

    public static final String TARGET_NAME_MODE = "TARGET_NAME_MODE";
    public static final String TXN_NAME_MODE = "TXN_NAME_MODE";
    public static final String BEACON_NAME_MODE = "BEACON_NAME_MODE";
    public static final String SLA_NAME_MODE = "SLA_NAME_MODE";
    public static final String UNICODE_ALPHABETIC_CHAR = "[\\p{Alpha}\\P{ASCII}]";
    public static final String UNICODE_ALPHANUMERIC_CHAR = "[\\p{Alnum}\\P{ASCII}]";
    /**
     * Whole-string pattern: the first character is an ASCII letter or any non-ASCII character,
     * followed by any run of letters, digits, non-ASCII characters, hyphen, space, underscore, dot
     * or colon; "Txn_1.a" passes, while "1Txn" and "a/b" fail.
     */
    public static final String NAME_SYNTAX_REGEX = UNICODE_ALPHABETIC_CHAR + "(?:[- _.:]|[\\p{Alnum}\\P{ASCII}])*+";


    public static final boolean checkNameSyntax(String inputString)
    {
        // Defaults to target mode, so any non-empty string passes.
        return checkNameSyntax(inputString, TARGET_NAME_MODE);
    }

    public static final boolean checkNameSyntax(String inputString, String  mode)
    {
        if (inputString == null || inputString.length() == 0 ) {
            return false; // no string
        }

        boolean retVal = false;
        if (TXN_NAME_MODE.equals(mode)) {
            retVal  = inputString.matches(NAME_SYNTAX_REGEX);
        } else if (BEACON_NAME_MODE.equals(mode)) {
            retVal  = inputString.matches(NAME_SYNTAX_REGEX);
        } else if (SLA_NAME_MODE.equals(mode)) {
            retVal  = inputString.matches(NAME_SYNTAX_REGEX);
        } else if (TARGET_NAME_MODE.equals(mode)) {

            // Let's allow any chars in a target name
            if (inputString != null && inputString.length() != 0) {
                retVal = true;
            }

        } else {
            // A null or unknown mode rejects every name.
            retVal = false; // mode is not right?
        }


        return retVal;
    }


}
