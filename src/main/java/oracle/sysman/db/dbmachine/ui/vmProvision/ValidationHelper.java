package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Static helpers for checking form input; every method is static.
 */
public abstract class ValidationHelper {

  private static Logger logger = Logger.getLogger(ValidationHelper.class.getName());

  // private static instance
  private static ValidationHelper instance = null;

  private static final String SEP_DOMAIN_NAME = ".";
  /**
   * Matches a token made of letters, digits, '_' or '-' between two '%' signs, e.g. "%HOST_1%".
   */
  public static final String MACRO_PATTERN = "\\%[A-Za-z0-9_-]+\\%";
  /**
   * Same token with any text around it, so matches() can tell whether a value holds a token
   * anywhere.
   */
  public static final String DATA_PATTERN = ".*\\%[A-Za-z0-9_-]+\\%.*";
  public static final String MACRO = "MACRO";

  /**
   * Validate bad char.
   * 
   * @param badCharList the bad char list
   * @param inputValue the input value
   * 
   * @return the list of bad chars found in the input value
   */
  public static List validateBadCharGetList(String badCharList, String inputValue) {
    logger.info("Checking bad chars in :" + inputValue);
    List badCharListObj = new ArrayList();
    // Null list or input gives an empty list rather than an exception.
    if (badCharList == null || inputValue == null) {
      return badCharListObj;
    }
    // Each pair of positions is compared, so a character is added once for every time it occurs in
    // the input; "ab" against "a-a" gives ['a','a'] only if '-' is not listed, and duplicates are
    // kept.
    for (int i = 0; i < badCharList.length(); i++) {
      for (int j = 0; j < inputValue.length(); j++) {
        if (badCharList.codePointAt(i) == inputValue.codePointAt(j)) {

          badCharListObj.add(Character.valueOf(badCharList.charAt(i)));
        }
      }
    }
    return badCharListObj;
  }

  /**
   * Returns the bad characters joined in list order, or null when none are found or either
   * argument is null.
   */
  public static String validateBadCharGetString(String badCharList, String inputValue) {

    StringBuffer badChars = new StringBuffer("");
    List listObj = validateBadCharGetList(badCharList, inputValue);
    if (!listObj.isEmpty()) {
      badChars = new StringBuffer();
      Iterator itObj = listObj.iterator();
      while (itObj.hasNext()) {
        badChars.append(itObj.next());
      }
      logger.log(Level.INFO, "Bad Chars Found :" + badChars.toString());
    }
    if (badChars.length() == 0) {
      return null;
    }

    return badChars.toString();
  }

  /**
   * Gets the host name domain.
   * 
   * @param hostNameWithDomain the host name with domain
   * 
   * @return the host name domain
   */
  public static String getHostNameDomain(String hostNameWithDomain) {
    // Returns everything after the first dot: "db1.example.com" gives "example.com". Null, or a
    // name without a dot, gives null.
    logger.info("Getting the domain name in :" + hostNameWithDomain);
    String Domain = null;
    if ((hostNameWithDomain != null) && (hostNameWithDomain.indexOf(SEP_DOMAIN_NAME) != -1)) {
      int beginIndex = hostNameWithDomain.indexOf(SEP_DOMAIN_NAME);
      Domain = hostNameWithDomain.substring(beginIndex + 1);
    }
    return Domain;
  }

  /**
   * checks the given strings contents are are according to the given reg ex.
   * 
   * @param input the input
   * @param regex the regex
   * 
   * @return true, if successful
   */
  public static boolean isValidInput(String input, String regex) {
    // if the string is either null or an empty string we just return false
    if (isNullOrEmpty(input)) return false;
    // Each %token% is replaced by the word MACRO first, so the regex is checked against "MACRO"
    // and not the token text.
    if (input.matches(DATA_PATTERN)) {
      input = input.replaceAll(MACRO_PATTERN, MACRO);
    }
    return input.matches(regex);
  }

  /**
   * check whether the first string is null or an empty string.
   * 
   * @param value the value
   * 
   * @return true, if is null or empty
   */
  public static boolean isNullOrEmpty(String value) {
    if (value == null || "".equals(value.trim())) return true;
    return false;
  }

  /**
   * Checks if is valid number.
   * 
   * @param number the number
   * @param min the min
   * @param max the max
   * 
   * @return true, if is valid number
   */
  public static boolean isValidNumber(String number, int min, int max) {
    // Parsed as long, so values beyond int range are still compared against min and max rather
    // than failing to parse; any text that does not parse, including null, returns false.
    long num = 0;
    // if the string is though a invalid positive number it says invalid
    try {
      num = Long.parseLong(number);
    } catch (Exception e) {
      return false;
    }
    if (num < min || num > max) return false;
    return true;
  }

  /**
   * Checks if is platform windows.
   * 
   * @param platformId the platform id
   * 
   * @return true, if is platform windows
   */
  public static boolean isPlatformWindows(int platformId) {
    // The check relies on OiixPlatform treating group -3 as the Windows group.
    if (OiixPlatform.isPlatInGroup(-3, platformId)) return true;
    return false;
  }

  /**
   * to trim the given string <br>
   * <br>
   * if the string is null, returns an empty string.
   * 
   * @param name the name
   * 
   * @return String String
   */
  public static String getTrimmedString(String name) {
    if (name == null) return "";
    return name.trim();
  }

  /**
   * checks for the directory name validity.
   * 
   * @param name
   * @param platformID
   * 
   * @return true, if is valid directory name
   */
  public static boolean isValidDirectoryName(String name, int platformID) {
    // Trimming turns null into "", so the null check below always passes and a null name fails on
    // length 0.
    name = getTrimmedString(name);
    int length = (name != null) ? name.length() : 0;
    // Accepted length is 1 to 128 characters after trimming.
    if (length <= 0 || length > 128) {
      return false;
    }
    /*
     * Check for valid file characters and check for root file name
     */
    if (isPlatformWindows(platformID)) {
      String COLON = ":";
      /*
       * On Windows, look for <alpha>: at the begining
       */
      if ((name.length() < 2) || (!Character.isLetter(name.charAt(0)))
          || (!COLON.equals("" + name.charAt(1)))) {
        return false;
      }
      if (name.length() > 2) {
        char nextChar = name.charAt(2);
        if (nextChar != '/' && nextChar != '\\') {
          return false;
        }
        // After "C:\" only letters, digits, '.', '_', '/' and '\\' may follow.
        for (int i = 3; i < length; i++) {
          char thisChar = name.charAt(i);
          if (!Character.isLetterOrDigit(thisChar) && thisChar != '.' && thisChar != '_'
              && thisChar != '/' && thisChar != '\\') {
            return false;
          }
        }
      }
    } else {
      // Elsewhere the same set applies without '\\'; spaces and '-' are rejected.
      for (int i = 0; i < length; i++) {
        char thisChar = name.charAt(i);
        /*
         * Only valid characters are allowed.
         */
        if (!Character.isLetterOrDigit(thisChar) && thisChar != '.' && thisChar != '_'
            && thisChar != '/') {
          return false;
        }
      }
    }

    return true;
  }

  private static boolean isAsciiAlphanumeric(char ch) {
    return (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9');
  }

  /**
   * True only if every character is ASCII A-Z, a-z or 0-9; an empty string returns true and null
   * throws.
   */
  public static boolean isCharValid(String value) {
    for (int i = 0; i < value.length(); i++) {
      char ch = value.charAt(i);
      if (!isAsciiAlphanumeric(ch)) { return false; }
    }

    return true;
  }
}
