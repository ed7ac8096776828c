/*
 * Decides whether a string looks password- or credential-related by matching it against a regex.
 * The regex is chosen by a specificity level and is case-insensitive by default.
 */
package oracle.sysman.emSDK.util.jdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil
{
    public static boolean isMaskPasswordRequired(String str)
    {
        // The default is case-insensitive matching at level 3.
        return isMaskPasswordRequired(str, true);
    }

    public static boolean isMaskPasswordRequired(String str, boolean enableCaseInsensitive)
    {
        return isMaskPasswordRequired(str, enableCaseInsensitive, 3);
    }

	/**
     *
     * @param str
     * @param enableCaseInsensitive
     * @param levelOfSpecificity  1(some) to 3(more specific). The default is 3.
     * @return
     */
    public static boolean isMaskPasswordRequired(String str, boolean enableCaseInsensitive, int levelOfSpecificity)
    {
        if (str != null)
        {
            String patternRegex = null;
            // Level 1 finds "pwd" or "password". Level 2 also finds "pass", so "DB_PASS" fails
            // level 1 but passes level 2. Level 3 further adds "cred". Any other level falls back
            // to level 1.
            switch (levelOfSpecificity){
                case 1:
                    patternRegex = ".*(pwd|password).*";
                    break;
                case 2:
                    patternRegex = ".*(p(?:ass(?:word)?|wd)).*";
                    break;
                case 3:
                    patternRegex = "(.*(p(?:ass(?:word)?|wd)).*|.*(cred|credential).*)";
                    break;
                default:
                    patternRegex = ".*(pwd|password).*";
            }

            if (enableCaseInsensitive) {
                // The (?i) flag makes the whole pattern ignore case.
                patternRegex = "(?i)" + patternRegex;
            }

            Pattern pt = Pattern.compile(patternRegex);
            Matcher mt = pt.matcher(str);
            // matches() must cover the entire string, which is why each pattern is wrapped in
            // ".*".
            return mt.matches();
        }
        // A null string never requires masking.
        return false;
    }

}
