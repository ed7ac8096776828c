/*
 * Checks that a password and its confirmation match, recording a localized problem against both
 * fields when they differ. The boolean overload appends to a PropertyExceptions owned by the
 * caller, so several checks can gather their problems into one collection. The void overload
 * builds its own collection and throws it on a mismatch. Message text comes from the global
 * resource bundle; if the lookup fails, the key itself is used.
 */
package oracle.sysman.as.wlsc.model.utils;

import oracle.sysman.as.wlsc.model.exceptions.PropertyException;
import oracle.sysman.as.wlsc.model.exceptions.PropertyExceptions;
import oracle.sysman.as.wlsc.model.utils.security.SecurityUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class ValidationUtils {

    private static final Logger LOG = Logger.getLogger(ValidationUtils.class);

    /**
     * Any lookup failure is logged at fine level and swallowed, and the raw key is returned, so a
     * problem is still recorded rather than the check failing.
     */
    private static String getProblem(String key) {
        try {
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", key);
        }
        catch (Exception e) {
            if (LOG.isFineEnabled())
                LOG.fine(e.getMessage(), e);
            return key;
        }
    }

    /**
     * Both properties get the same message text, so each of the two fields can be flagged.
     */
    private static void addProblem(PropertyExceptions problems, String property1, String property2, String key) {
        String problem = getProblem(key);
        problems.addException(new PropertyException(property1, problem));
        problems.addException(new PropertyException(property2, problem));
    }
    private static void addProblem(PropertyExceptions problems, String property, String key) {
        String problem = getProblem(key);
        problems.addException(new PropertyException(property, problem));
    }

    public static boolean validatePasswordsMatch(PropertyExceptions problems,
                                                 String property,
                                                 String confirmProperty,
                                                 String password,
                                                 String confirmPassword) {
        if (SecurityUtils.passwordsMatch(password, confirmPassword)) {
            return true;
        }
        else {
            // A mismatch adds two exceptions, one for each property.
            addProblem(problems, property, confirmProperty, "generic.password.valuemismatch");
            return false;
        }
    }

    public static void validatePasswordsMatch(String property,
                                              String confirmProperty,
                                              String password,
                                              String confirmPassword) throws PropertyExceptions {
        PropertyExceptions problems = new PropertyExceptions();
        // On a mismatch the thrown collection holds exactly two exceptions, since it started
        // empty.
        if (!validatePasswordsMatch(problems, property, confirmProperty, password, confirmPassword)) {
            throw problems;
        }
    }
}
