package oracle.sysman.core.sec.cred.service;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emCLI.Base64Util;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility methods that help with Verb functions
 */
public class VerbUtil {
    /**
     * Separator characters in the order they are preferred. findSeparators takes the earliest ones
     * that occur in no element. The characters are kept unique, so a pair of separators never
     * repeats a character.
     */
    public static final String SEPARATOR_CANDIDATES = ";:,=|/?#$+^&\"'*<>%@!";
    public static Logger logger = Logger.getLogger(VerbUtil.class);

    /**
     * Find separators for given a collection of strings The separators must not be contained in any of the strings in the collection The same separator will be
     * used everywhere
     *
     * @param elements   Input string Elements
     * @param candidates Input Strings of Candidates for separators
     * @param num        Number of separators needed 0, 1, 2, (...)
     * @return the separators found, possibly fewer than requested
     */
    public static String findSeparators(final Collection<String> elements,
                                        final String candidates, final int num) {
        // Scans the candidates from left to right and collects each one that is absent from every
        // element, stopping once num have been found. For example, with elements {"a;b", "c:d"}
        // and num 2, ';' and ':' are skipped and the result is ",=". If num is 0, the length check
        // never fires and every free candidate is returned. If elements is empty, the first num
        // candidates are returned.
        String result = new String();
        for (int i = 0; i < candidates.length(); i++) {
            final char candidate = candidates.charAt(i);
            boolean found = false;
            for (String element : elements) {
                found = element.indexOf(candidate) >= 0;
                if (found) {
                    break;
                }
            }
            if (!found) {
                result = result + candidate;
                // Returns as soon as exactly num characters have been collected. With too few free
                // candidates, the loop ends and a shorter string is returned, which callers treat
                // as a failure.
                if (result.length() == num) {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Find the n required separators that could be used for joining the given collection.
     *
     * @param elements
     * @param num
     * @return the separators found, possibly fewer than requested
     */
    public static String findSeparators(final Collection<String> elements,
                                        final int num) {
        return findSeparators(elements, SEPARATOR_CANDIDATES, num);
    }

    /**
     * Take a map of strings and find separators suitable for marshalling
     *
     * @param map
     * @return a separator and a sub-separator, or fewer characters if none could be found
     */
    public static String findSeparators(final Map<String, String> map) {
        // Keys and values are pooled into one set, so both separators are absent from every key
        // and every value. This keeps the joined "k<sub>v<sep>..." string splittable without
        // ambiguity.
        final Set<String> elements = new HashSet<String>();
        elements.addAll(map.values());
        elements.addAll(map.keySet());
        return VerbUtil.findSeparators(elements, 2);
    }

    /**
     * Add a group of strings to a command as a joined string. The group is added as parameter "name". The separator is also passed as parameter
     * "separator" with the value "name=separator"
     *
     * @param command
     * @param paramName
     * @param elements
     * @throws ApiException
     */
    public static void addSeparated(final CommandBuilder command,
                                    final String paramName,
                                    final Collection<String> elements) throws ApiException {
        // A null or empty group adds no parameter at all, not even the separator parameter.
        if (elements == null || elements.isEmpty()) {
            return;
        }
        final String separator = findSeparators(elements, 1);
        // A shorter result means all candidates occur in some element, so joining would be
        // ambiguous. This is reported to the client as HTTP 400.
        if (separator.length() != 1) {
            logger.severe("Can not find a suitable separator for the given groups",
                    new Object[]{});
            throw new ApiException(
                    HttpURLConnection.HTTP_BAD_REQUEST,
                    "IllegalArgument",
                    "The given " + paramName + " can not be processed");
        }
        final StringBuilder builder = new StringBuilder();
        String sep = new String();
        for (String element : elements) {
            builder.append(sep).append(element);
            sep = separator;
        }
        command.pass(paramName, builder.toString());
        // The receiving side learns which character splits this parameter from
        // "paramName=separator", for example "groups=;".
        command.pass("separator", paramName + "=" + separator);
    }

    /**
     * Add a map of strings to a command as a joined string. The map is added as parameter "name". The separators are also passed as parameters
     * "separator" and "subseparator" with the values "name=separator" and "name=subseparator"
     *
     * @param command
     * @param paramName
     * @param map
     * @throws ApiException
     */
    public static void addSeparated(final CommandBuilder command,
                                    final String paramName,
                                    final Map<String, String> map) throws ApiException {
        addSeparated(command, paramName, map, null);
    }

    /**
     * Add a map of strings to a command as a joined string. The map is added as parameter "name". Unless hard coded separators are given, the
     * separators are also passed as parameters "separator" and "subseparator" with the values "name=separator" and "name=subseparator"
     *
     * @param command
     * @param paramName
     * @param map
     * @param hardCodedSeparators if this is not null it should be a pair of separators that are used by
     *                            CLI
     * @throws ApiException
     */
    public static void addSeparated(final CommandBuilder command,
                                    final String paramName,
                                    final Map<String, String> map,
                                    final String hardCodedSeparators) throws ApiException {
        if (map == null || map.isEmpty()) {
            return;
        }
        // Hard-coded separators skip the content check, so it is up to the caller that neither
        // character occurs in any key or value.
        final String separators = (hardCodedSeparators == null) ? findSeparators(map) : hardCodedSeparators;
        // The first character joins the entries and the second joins each key to its value. Both
        // must be present.
        if (separators.length() != 2) {
            logger.severe("Can not find a suitable separator for the given groups",
                    new Object[]{});
            throw new ApiException(
                    HttpURLConnection.HTTP_BAD_REQUEST,
                    "IllegalArgument",
                    "The given " + paramName + " can not be processed");
        }
        final StringBuilder builder = new StringBuilder();
        final String separator = separators.substring(0, 1);
        final String subSeparator = separators.substring(1);
        String sep = new String();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // For the map {a=1, b=2} with separators ";:", this produces "a:1;b:2". The order
            // follows the map's own iteration order.
            builder.append(sep).append(entry.getKey()).append(subSeparator).append(
                    entry.getValue());
            sep = separator;
        }
        command.pass(paramName, builder.toString());
        // With hard-coded separators, the receiving side is expected to know the pair already, so
        // no separator parameters are passed.
        if (hardCodedSeparators == null) {
            command.pass("separator", paramName + "=" + separator);
            command.pass("subseparator", paramName + "=" + subSeparator);
        }
    }

    /**
     * Adds a Collection or String If the collection is null or empty then nothing is added to the command
     *
     * @param command
     * @param paramName
     * @param coll      Input collection of string elements
     * @param separator Separator string Single character is preferred
     * @throws ApiException
     */

    public static void addSeparated(final CommandBuilder command,
                                    final String paramName,
                                    final Collection<String> coll, final String separator) throws ApiException {

        if (coll == null || coll.isEmpty()) {
            return;
        }

        // Throws NullPointerException if separator is null, since only the collection is checked
        // for null.
        if (separator.length() < 1) {
            logger.severe("Can not find a suitable separator for the given groups",
                    new Object[]{});
            throw new ApiException(
                    HttpURLConnection.HTTP_BAD_REQUEST,
                    "IllegalArgument",
                    "The given " + paramName + " can not be processed");
        }

        final StringBuilder builder = new StringBuilder();

        // The separator follows every element, including the last, whenever there is more than one
        // element. So {"x", "y"} with "," produces "x,y,". A single element is passed without any
        // separator.
        for (String entry : coll) {

            builder.append(entry);
            if (coll.size() > 1) {
                builder.append(separator);
            }

        }

        command.pass(paramName, builder.toString());
    }

    /**
     * This method reads only ASCII file
     *
     * @param fileName :File to read
     * @throws ApiException
     */

    public static String readFile(final String fileName) throws ApiException {
        return readFile(fileName, false);
    }

    /**
     * Reads only ASCII file
     *
     * @param fileName :File to read
     * @param isBinary :If true then the data would be base64 encoded before returning
     * @throws ApiException
     */
    public static String readFile(final String fileName, final boolean isBinary) throws ApiException {
        FileInputStream fis = null;
        String s = null;
        try {
            final int BUFFER_SIZE = 4096;
            fis = new FileInputStream(fileName);
            byte[] data = new byte[BUFFER_SIZE];

            StringBuffer sb = new StringBuffer(BUFFER_SIZE);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(BUFFER_SIZE);

            int bytes_read = 0;

            // Reading stops once available() reports 0.
            while (fis.available() != 0) {
                bytes_read = fis.read(data, 0, data.length);
                // Decodes each chunk with the platform default charset. A multi-byte character
                // split across two 4096-byte chunks is decoded in two pieces, which is why the
                // text is meant for ASCII files.
                String _s = new String(data, 0, bytes_read);
                sb.append(_s);
                bytes.write(data, 0, bytes_read);
            }
            s = sb.toString();
            // Exactly one trailing "\n" is removed, so "abc\n\n" becomes "abc\n". A preceding '\r'
            // is left in place.
            if (s.endsWith("\n")) {
                // drop a single trailing newline
                int len = s.length() - ("\n").length();
                s = s.substring(0, len);
            }

            // For binary files, the raw bytes are encoded to Base64 in full, without the newline
            // trimming applied to the text above.
            if (isBinary) {
                s = Base64Util.encodeBase64String(bytes.toByteArray());
            }

        } catch (FileNotFoundException e) {
            Object[] args = {fileName};
            // FileNotFoundException is an IOException, so it has to be caught before the
            // IOException block to get the FILENOTFOUND message.
            throw new ApiException(ErrorCode.InvalidParameter,
                    RestfulUtil.getLocalized(CredentialsApiMsgID.FILENOTFOUND, args));

        } catch (IOException e) {
            Object[] args = {fileName, e.getMessage()};

            throw new ApiException(ErrorCode.InvalidParameter,
                    RestfulUtil.getLocalized(CredentialsApiMsgID.FILE_READ_ERROR, args));
        } catch (final Exception de) {
            Object[] args = {fileName, de.getMessage()};

            throw new ApiException(ErrorCode.InvalidParameter,
                    RestfulUtil.getLocalized(CredentialsApiMsgID.FILE_READ_ERROR, args));

        } finally {
            // A failure while closing is ignored, so a successful read is never turned into an
            // error.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                //ignore
            }

        }
        return s;
    }
}
