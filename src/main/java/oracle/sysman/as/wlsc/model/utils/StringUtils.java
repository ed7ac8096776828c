package oracle.sysman.as.wlsc.model.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * String helper methods
 */
public class StringUtils {

    public static String stringArrayToString(String[] strings) {
        if (strings == null) {
            return "";
        } else {
            StringBuilder buffer = new StringBuilder();

            for (int i = 0; i < strings.length; i++) {
                if (i != 0) {
                    buffer.append("\n");
                }
                buffer.append(strings[i]);
            }
            return buffer.toString();
        }
    }

    public static String[] stringToNonBlankStringArray(String string) {
        return stringToNonBlankStringArray(string, "\n,");
    }

    public static String[] stringToNonBlankStringArray(String string, String delimiters) {
        if (string == null) {
            return new String[0];
        } else {
            // Trimming the whole string first keeps a leading or trailing blank from becoming a
            // token.
            string = string.trim();

            StringTokenizer st = new StringTokenizer(string, delimiters, false);
            int numTokens = st.countTokens();
            int numBlanks = 0;
            String[] strings = new String[numTokens];

            for (int i = 0; (i < numTokens) && st.hasMoreTokens(); i++) {
                String token = st.nextToken();
                if (token != null && !token.trim().equals("")) {
                    strings[i] = token.trim();
                } else {
                    numBlanks++;
                    // A blank token doesn't use up a slot, so non-blank tokens stay packed at the
                    // front. For example, "a, ,b" gives ["a","b"].
                    i--;
                }
            }

            // Copies only the filled prefix, dropping the slots left unused by blank tokens.
            String[] newStrings = new String[numTokens - numBlanks];

            for (int j = 0; j < numTokens - numBlanks; j++) {
                newStrings[j] = strings[j];
            }
            return newStrings;
        }
    }

    public static String propertiesToString(Properties properties) {
        return propertiesToString(properties, "\n");
    }

    public static String propertiesToString(Properties properties, String delim) {
        if (properties == null) {
            return "";
        } else {
            // Counts every name that propertyNames() lists, defaults included, so the array
            // holds them all.
            String[] propNames = new String[Collections.list(properties.propertyNames()).size()];
            int i = 0;
            
            for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
                propNames[i++] = (String)e.nextElement();
            }

            // Sort to consistently produce the same order for the same values
            Arrays.sort(propNames);

            StringBuilder buffer = new StringBuilder();

            for (i = 0; i < propNames.length; i++) {

                if (i > 0) {
                    buffer.append(delim);
                }

                buffer.append(propNames[i]);
                buffer.append("=");
                buffer.append(properties.getProperty(propNames[i]));
            }
            return buffer.toString();
        }
    }

    public static String substringAfter(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        } else if (separator == null) {
            return str;
        } else {
            int pos = str.indexOf(separator);
            if (pos == -1) {
                return str;
            } else {
                return str.substring(pos + separator.length());
            }
        }
    }
    
    public static String lowerCaseProperty(String prop) {
        if (prop == null || prop.length() == 0) {
            return prop;
        } else {
            char first = prop.charAt(0);
            if (Character.isLowerCase(first)) {
                return prop;
            } else {
                first = Character.toLowerCase(first);
                return first + prop.substring(1);
            }
        }
    }

    public static String upperCaseProperty(String prop) {
        if (prop == null || prop.length() == 0) {
            return prop;
        } else {
            char first = prop.charAt(0);
            if (Character.isUpperCase(first)) {
                return prop;
            } else {
                first = Character.toUpperCase(first);
                return first + prop.substring(1);
            }
        }
    }
    
    public static boolean isEmptyString(String string) {
        // A string of only whitespace counts as empty.
        return string == null || string.length() == 0 || isWhitespace(string);
    }
    
    public static boolean isWhitespace(String string) {
        // Throws NullPointerException on null; callers pass through isEmptyString first.
        for (int i = 0; i < string.length(); i++) {
            if (!Character.isWhitespace(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getStringArrayCommaString(String[] items) {
        StringBuilder results = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                results.append(items[i]);
                if ((i + 1) != items.length) {
                    results.append(", ");
                }
            }
        }
        return results.toString();
    }
    
    public static String replaceGlobal( String s, String subStr, String newSubStr ) {
        StringBuilder buf = new StringBuilder();
        int i;
        int previ = 0;

        // Matches are found left to right without overlap. An empty subStr never advances, so it
        // must be non-empty.
        while( (i = s.indexOf( subStr, previ )) >= 0 ) {
            buf.append( s.substring( previ, i ) );
            buf.append( newSubStr );
            previ = i + subStr.length();
        }
        buf.append( s.substring( previ ) );
        return buf.toString();
    }

    public static boolean isWildcardEqual(String source, String pattern) {
        // The pattern "*" matches any source, including null; otherwise source must be non-null.
        return pattern.equals("*") || source.equals(pattern);    
    }
    
    public static boolean isWildcardEqual(String source, List<String> pattern) {
        return pattern.contains("*") || pattern.contains(source);    
    }

    /**
     * Some strings don't wrap, this method add spaces after certain characters
     * to enable wrapping
     * Using default characters: ".", "/", "\\"
     * @param string
     * @return string with spaces after important characters
     */
    public static String getWrappableString(String string) {
        return getWrappableString(string, new String [] { ".",  "/", "\\" });
    }
    
    /**
     * Adds spaces after characters specified in separators array
     * @param string The String to be processed
     * @param separators an array of characters that need to be replaced by searator + " ", i.e. space added after
     * @return processed string
     */
    public static String getWrappableString(String string, String[] separators) {
        if (!isEmptyString(string)) {
            for ( String separator: separators ) {
                string = replaceGlobal(string, separator, separator + " ");
            }
        }
        return string;
    }
    
    public static String wrapWithHtmlTag(String str, String tag) {
        StringBuilder strB = new StringBuilder();
        if (!StringUtils.isEmptyString(str)) {
            String start = "<" + tag + ">";
            String end = "</" + tag + ">";

            // A string that already starts with the opening tag or ends with the closing tag is
            // left unwrapped.
            if (!str.startsWith(start) && !str.endsWith(end)) {
                strB.append(start).append(str).append(end);
            } else {
                // already wrapped, keep as is
                strB.append(str);
            }
        }
        return strB.toString();
    }

    /**
     * Return artifact name from a modulehandle target
     * The target can contain /cluster/clustername/server/servername/application/bitstechdemo
     * @param targetName
     * @return app name
     */
    public static String getArtifactNameFromTarget(String targetName) {
        String artifactName = null;
        // Returns the last "/"-separated segment, for example "app" from
        // "/cluster/c/server/s/app"; it returns null when there are no segments.
        StringTokenizer st = new StringTokenizer(targetName, "/");
        while ( st.hasMoreTokens() ) {
            artifactName = st.nextToken();
        }
        return artifactName;
    }

    /**
     * Returns a substring from the specified index to the specified index.
     * 
     * @param source
     *            the original String
     * @param beginStr
     *            the beggining String token which the string will start at
     * @param endStr
     *            the string end String token index
     * @return the substring of the specific portion of the source string
     */
    public static String substring(String source, String beginStr, String endStr) {
        if (source == null) {
            return source;
        }
        int beginIndex = source.indexOf(beginStr);
        int endIndex = source.indexOf(endStr);
        // Both indexes are first occurrences. A missing token or an end before the begin throws
        // StringIndexOutOfBoundsException.
        String result = source.substring(beginIndex, endIndex);
        return result;
    }

    /**
     * Remove the ending token string (inclusive)
     * 
     * @param source
     *            the original String
     * @param token
     *            the ending token which the string will start at
     * @return the string that ends on a certain token character
     */
    public static String substringInclusive(String source, String token) {
        if (source == null) {
            return source;
        }
        int endIndex = source.indexOf(token);
        // A missing token gives index -1 and throws.
        String result = source.substring(0, endIndex) + token;
        return result;
    }

}
