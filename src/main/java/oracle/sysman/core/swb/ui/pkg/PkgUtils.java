/*
 * Static validators for form input about packages and service requests; each returns a localized
 * error message, or null when the value passes. Package names are checked in order for emptiness,
 * UTF-8 byte length, allowed characters and an existing package with the same name, so the first
 * rule that fails decides the message. Descriptions have only a byte limit, summaries need text
 * within a character limit, and SR numbers must be present and match a fixed pattern. Encoding and
 * package lookup failures are logged and rethrown as EMSystemException rather than returned as
 * messages.
 */
package oracle.sysman.core.swb.ui.pkg;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagPackage;
import oracle.sysman.emSDK.swb.drivers.core.CorePackageManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;

public class PkgUtils {
    private static Logger logger = Logger.getLogger(PkgUtils.class);

    /**
     * Counted in UTF-8 bytes, not characters: 54 ASCII characters fit, and 27 two-byte characters
     * reach exactly 54 and also pass this test.
     */
    private static final int MAX_PACKAGE_NAME_LENGTH = 54;

    /**
     * Also counted in UTF-8 bytes; a null description is accepted.
     */
    private static final int MAX_PACKAGE_DESC_LENGTH = 300;

    /**
     * Counted in Java chars, not bytes.
     */
    private static final int MAX_SUMMARY_LENGTH = 100;

    /**
     * Used with matches(), so the whole string must fit: one digit, a hyphen, then one or more
     * digits. For example, 3-12345 matches, while 33-1 and 3-12a do not.
     */
    private static final String REGEX_NEW_SR_FORMAT = "^(\\d)\\-(\\d)+\\b";



    /**
      * Validate package name
      * @param pkgName
      * @return true if the name has only allowed characters
      */
    public static boolean isValidPackageName(String pkgName) {
        // Forbid special chars with the exception of '-' and '_'
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9_-]");
        // find() looks for any forbidden character anywhere, so my_pkg-1 passes and my pkg fails
        // on the space. An empty string passes here, which is why validatePackageName rejects
        // empty names first; a null name throws from matcher().
        Matcher matcher = pattern.matcher(pkgName);
        return !matcher.find();
    }

    /**
     * Return error message if package name is invalid
     * @param pkgName
     * @param pkgManager
     * @return the error message, or null if the name is valid
     */
    public static String validatePackageName(String pkgName,
                                             CorePackageManager pkgManager) {
        if (SwbUtil.isEmpty(pkgName)) {
            return SwbUtils.getLocalizedString("ERRMSG_EMPTY_PKGNAME");
        }
        try {
            // Rejecting long names before the character check means an over-long name of non-ASCII
            // text gets the too-long message rather than the invalid-character one.
            if (pkgName.getBytes("UTF-8").length > MAX_PACKAGE_NAME_LENGTH) {
                return SwbUtils.getLocalizedString("ERRMSG_TOOLONG_PKGNAME");
            }
        } catch (UnsupportedEncodingException e) {
            logger.severe("validatePackageName raised an UnsupportedEncodingException",
                          new Object[] { });
            throw new EMSystemException(MessageType.ERROR,
                                        SwbUtils.getLocalizedMessage("EXCEPTION_UNSUPPORTED_ENCODING_CONCISE"),
                                        SwbUtils.getLocalizedMessage("EXCEPTION_UNSUPPORTED_ENCODING_DETAIL"),
                                        e);
        }
        if (!(isValidPackageName(pkgName))) {
            return SwbUtils.getLocalizedString("ERRMSG_INVALID_PKGNAME");
        }
        // The repository lookup runs only after every local check has passed.
        try {
            IDiagPackage pkg = pkgManager.getPackage(pkgName);
            // A name is free only when the manager finds no package with that name.
            if (pkg == null) {
                return null; // valid package name
            }
            return SwbUtils.getLocalizedString("ERRMSG_DUPLICATE_PKGNAME");
        } catch (DiagException e) {
            logger.severe("Method validatePackageName failed with DiagException",
                          new Object[] { });
            throw new EMSystemException(MessageType.ERROR,
                                        SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
                                        SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"),
                                        e);
        }
    }

    /**
     * Return error message if package description is invalid
     * @param pkgDesc
     * @return the error message, or null if the description is valid
     */
    public static String validatePackageDesc(String pkgDesc) {
        try {
            // The null test comes first, so getBytes is never called on null.
            if (null == pkgDesc ||
                pkgDesc.getBytes("UTF-8").length <= MAX_PACKAGE_DESC_LENGTH) {
                return null; // valid description
            }
        } catch (UnsupportedEncodingException e) {
            logger.severe("validatePackageDesc raised an UnsupportedEncodingException",
                          new Object[] { });
            throw new EMSystemException(MessageType.ERROR,
                                        SwbUtils.getLocalizedMessage("EXCEPTION_UNSUPPORTED_ENCODING_CONCISE"),
                                        SwbUtils.getLocalizedMessage("EXCEPTION_UNSUPPORTED_ENCODING_DETAIL"),
                                        e);
        }
        return SwbUtils.getLocalizedString("ERRMSG_TOOLONG_PKGDESC");
    }
    
    /**
     * validate sr summary
     * @param srSummary
     * @return the error message, or null if the summary is valid
     */
    public static String validateSrSummary(String srSummary) {
        if(SwbUtil.isEmpty(srSummary)) {
            return SwbUtils.getLocalizedString("SR_SUMMARY_IS_REQUIRED"); 
        }
        // length() counts UTF-16 units, so 100 ASCII characters pass and 101 fail.
        if(srSummary.length() > MAX_SUMMARY_LENGTH) {
            return SwbUtils.getLocalizedString("SR_SUMMARY_TOOLONG");
        }
        return null; 
    }
    
    public static String validateSrNumber(String srNumber) {
    	if (SwbUtil.isEmpty(srNumber)) {
    		return SwbUtils.getLocalizedString("SR_NUMBER_IS_REQUIRED");	
    	}
    	if (!isValidSrFormat(srNumber)) {
    		return SwbUtils.getLocalizedString("SR_NUMBER_INVALID_FORMAT");	
    	}
    	return null;
    }

    /**
     * Throws NullPointerException on null; validateSrNumber guards against that with its emptiness
     * check.
     */
    public static boolean isValidSrFormat(String serviceRequest) {
        return serviceRequest.matches(REGEX_NEW_SR_FORMAT);
    }


}
