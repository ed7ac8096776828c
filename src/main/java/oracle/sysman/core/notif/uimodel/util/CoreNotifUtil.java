package oracle.sysman.core.notif.uimodel.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Utility class for Core Notifications UI Model.
 * <p/>
  */
public class CoreNotifUtil {

    /**
     * Code for an unknown status.
     */
    public static final String NOT_KNOWN_CODE = ""; //$NON-NLS-1$
    /**
     * Constant to define not known status.
     */
    public static final String NOT_KNOWN_STATUS_DESC = "NOT_KNOWN";
    /**
     * Constant for critical image.
     */
    public static final String IMAGE_CRITICAL = "/images/critical.gif"; //$NON-NLS-1$
    /**
     * Constant for checkmark image.
     */
    public static final String IMAGE_GREEN_CHECKMARK = "/images/checkmark.png"; //$NON-NLS-1$
    /**
     * Constant for in progress image.
     */
    public static final String IMAGE_IN_PROGRESS = "/images/inprogressind_status.gif"; //$NON-NLS-1$
    /**
     * Constant for warning image.
     */
    public static final String IMAGE_WARNING = "/images/warning_ena.png"; //$NON-NLS-1$
    /**
     * Constant for blank image.
     */
    public static final String IMAGE_BLANK = "/images/blank.gif"; //$NON-NLS-1$

    //----------------------------Test To Run
    /**
     * Message label for test to run status
     */
    public static final String LABEL_LAST_ATTEMPT_FAILED_WITH_ERROR = "LAST_ATTEMPT_FAILED_ERROR"; //$NON-NLS-1$
    /**
     * These values are resource bundle keys, not display text; renaming one requires the same key
     * in the bundle, or getLocalizedMessage throws MissingResourceException.
     */
    public static final String LABEL_LAST_ATTEMPT_SUCCEDED = "LAST_ATTEMPT_SUCCEDED"; //$NON-NLS-1$
    public static final String LABEL_LAST_ATTEMP_FAILED = "LAST_ATTEMP_FAILED"; //$NON-NLS-1$
    public static final String LABEL_NOT_TESTED_SINCE_LAST_CONFIGURATION = "NOT_TESTED_SINCE_LAST_CONFIGURATION"; //$NON-NLS-1$
    public static final String LABEL_NOT_TESTED = "NOT_TESTED"; //$NON-NLS-1$

    // Image mapping for test to run status
    public static final String IMAGE_LAST_ATTEMPT_FAILED_WITH_ERROR = "/images/critical.gif"; //$NON-NLS-1$
    public static final String IMAGE_LAST_ATTEMPT_SUCCEDED = "/images/checkmark.png"; //$NON-NLS-1$
    public static final String IMAGE_LAST_ATTEMP_FAILED = "/images/critical.gif"; //$NON-NLS-1$
    public static final String IMAGE_NOT_TESTED_SINCE_LAST_CONFIGURATION = "/images/warning_ena.png"; //$NON-NLS-1$
    public static final String IMAGE_NOT_TESTED = "/images/blank.gif"; //$NON-NLS-1$

    //----------------------------Test Results
    /**
     * Message label for test result status
     */
    public static final String LABEL_FAILED_SEND_TEST_TRAP_ERROR = "FAILED_SEND_TEST_TRAP"; //$NON-NLS-1$
    public static final String LABEL_TEST_TRAP_SENT_SUCCESSFULLY = "TEST_TRAP_SENT_SUCCESSFULLY"; //$NON-NLS-1$
    public static final String LABEL_SENDING_TEST_TRAP = "SENDING_TEST_TRAP"; //$NON-NLS-1$
    public static final String LABEL_SUBMITTED_TEST_OMS_PLATFORM = "SUBMITTED_TEST_OMS_PLATFORM"; //$NON-NLS-1$
    public static final String LABEL_FAILED_SEND_TEST_TRAP_TIMEOUT = "FAILED_SEND_TEST_TRAP_TIMEOUT"; //$NON-NLS-1$

    // Image mapping for test result status
    public static final String IMAGE_FAILED_SEND_TEST_TRAP_ERROR = "/images/critical.gif"; //$NON-NLS-1$
    public static final String IMAGE_TEST_TRAP_SENT_SUCCESSFULLY = "/images/checkmark.png"; //$NON-NLS-1$
    public static final String IMAGE_SENDING_TEST_TRAP = "/images/inprogressind_status.gif"; //$NON-NLS-1$
    public static final String IMAGE_SUBMITTED_TEST_OMS_PLATFORM = "/images/inprogressind_status.gif"; //$NON-NLS-1$
    public static final String IMAGE_FAILED_SEND_TEST_TRAP_TIMEOUT = "/images/critical.gif"; //$NON-NLS-1$

    // Resource bundles
    /**
     * Constant used to define the Core Notifications UI Model resource bundle
     */
    public static final String CORE_NOTIF_UI_MODEL_RESOURCE_BUNDLE =
        "oracle.sysman.core.notif.uimodel.CoreNotifUiModelMsg"; //$NON-NLS-1$

    /**
     * Returns localized message identified by given key from default resource
     * bundle.
     * 
     * @param rbLabel
     * @return localized message
     */
    public static String getLocalizedMessage(String rbLabel) {
        return getLocalizedMessage(CORE_NOTIF_UI_MODEL_RESOURCE_BUNDLE, rbLabel);
    }

    /**
     * Returns localized message identified by given key from given
     * resourceBundle.
     *
 * @return localized message
     */
    public static String getLocalizedMessage(String resourceBundle, String rbLabel) {
        // Rejects null or empty names before the bundle lookup, so callers get
        // IllegalArgumentException instead of a lookup failure.
        if (null == resourceBundle || resourceBundle.isEmpty()) {
            throw new IllegalArgumentException("resourceBundle cannot be null or empty");
        }
        if (null == rbLabel || rbLabel.isEmpty()) {
            throw new IllegalArgumentException("rbLabel cannot be null or empty");
        }
        // Uses the locale of the current execution context, so the same key can yield different
        // text per request.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(resourceBundle, locale);
        return rb.getString(rbLabel);
    }

    /**
     * Returns the image for the test status.
     *
 * @param testStatus
     * @return testStatusAsImage
     */
    public static final String getTestResultStatusAsImage(final String testStatus) {
        // Lazy one-time build: the null check is repeated inside the class lock so only one thread
        // publishes the map; the map is wrapped unmodifiable before it is assigned.
        if (null == testResultStatusAsImage) {
            final Map<String, String> tmp = new HashMap<String, String>();
            synchronized (CoreNotifUtil.class) {
                if (null == testResultStatusAsImage) {
                    // An empty status maps to an empty image path rather than throwing; null and
                    // any code outside "" and "0" to "5" throw IllegalArgumentException.
                    tmp.put("", ""); //$NON-NLS-1$ //$NON-NLS-2$
                    tmp.put("0", IMAGE_CRITICAL); //$NON-NLS-1$
                    tmp.put("1", IMAGE_GREEN_CHECKMARK); //$NON-NLS-1$
                    tmp.put("2", IMAGE_IN_PROGRESS); //$NON-NLS-1$
                    tmp.put("3", IMAGE_IN_PROGRESS); //$NON-NLS-1$
                    tmp.put("4", IMAGE_CRITICAL); //$NON-NLS-1$
                    tmp.put("5", IMAGE_WARNING); //$NON-NLS-1$
                    testResultStatusAsImage =
                            Collections.unmodifiableMap(tmp);
                }
            }

        }
        if (!testResultStatusAsImage.containsKey(testStatus)) {
            throw new IllegalArgumentException(String.format("getTesStatusAsImage - %s test status not known", //$NON-NLS-1$
                                                             testStatus));
        }
        return testResultStatusAsImage.get(testStatus);
    }

    /**
     * Returns message label for test result status
     *
 * @param testResultStatus
     * @return message label for the given status
     */
    public static String testResultsStatusBundleLabel(final String testResultStatus) {

        // Unlike the image lookup, an empty status is rejected here; only codes "0" to "4" are
        // known, so "5" throws.
        if (null == testResultStatus || testResultStatus.isEmpty()) {
            throw new IllegalArgumentException("testResultsStatusBundleLabel - testResultStatus cannot be null or empty"); //$NON-NLS-1$
        }
        if (null == testResultStatuDescription) {
            Map<String, String> tmp = new HashMap<String, String>();
            synchronized (CoreNotifUtil.class) {
                if (null == testResultStatuDescription) {
                    tmp.put("0", LABEL_FAILED_SEND_TEST_TRAP_ERROR); //$NON-NLS-1$
                    tmp.put("1", LABEL_TEST_TRAP_SENT_SUCCESSFULLY); //$NON-NLS-1$
                    tmp.put("2", LABEL_SENDING_TEST_TRAP); //$NON-NLS-1$
                    tmp.put("3", LABEL_SUBMITTED_TEST_OMS_PLATFORM); //$NON-NLS-1$
                    tmp.put("4", LABEL_FAILED_SEND_TEST_TRAP_TIMEOUT);  //$NON-NLS-1$
                    testResultStatuDescription =
                            Collections.unmodifiableMap(tmp);
                }
            }
        }
        if (!testResultStatuDescription.containsKey(testResultStatus)) {
            throw new IllegalArgumentException(String.format("testResultsStatusBundleLabel - %s test result status not known", //$NON-NLS-1$
                                                             testResultStatus));
        }
        return testResultStatuDescription.get(testResultStatus);
    }
    
    //maping for OMS Test Result Status numbers and descriptive names
    private static Map<String, String> testResultStatuDescription;
    //maping for OMS Test Result status decimal code and images representation
    private static Map<String, String> testResultStatusAsImage;

    /**
     * Returns the image for the testToRun status.
     * @param testStatus
     * @return testStatusAsImage
     */
    public static final String getTesToRunStatusAsImage(final String testStatus) {
        // Same lazy-build pattern as the test result image map, with its own field so the two
        // mappings differ for the same code, e.g. "2" is critical here but in progress for test
        // results.
        if (null == tesToRunStatusAsImage) {
            final Map<String, String> tmp = new HashMap<String, String>();
            synchronized (CoreNotifUtil.class) {
                if (null == tesToRunStatusAsImage) {
                    tmp.put("", ""); //$NON-NLS-1$ //$NON-NLS-2$
                    tmp.put("0", IMAGE_CRITICAL); //$NON-NLS-1$
                    tmp.put("1", IMAGE_GREEN_CHECKMARK); //$NON-NLS-1$
                    tmp.put("2", IMAGE_CRITICAL); //$NON-NLS-1$
                    tmp.put("3", IMAGE_CRITICAL); //$NON-NLS-1$
                    tmp.put("4", IMAGE_WARNING); //$NON-NLS-1$
                    tmp.put("5", IMAGE_BLANK); //$NON-NLS-1$
                    tesToRunStatusAsImage =
                            Collections.unmodifiableMap(tmp);
                }
            }

        }
        if (!tesToRunStatusAsImage.containsKey(testStatus)) {
            throw new IllegalArgumentException(String.format("getTesStatusAsImage - %s test status not known", //$NON-NLS-1$
                                                             testStatus));
        }
        return tesToRunStatusAsImage.get(testStatus);
    }
            
    /**
    * Returns message label for test to run status
    *
    * @param testStatus
    * @return message label for the given status
    */
    public static String testToRunStatusBundleLabel(final String testStatus) {
        if (null == testToRunStatuDescription) {
            final Map<String, String> tmp = new HashMap<String, String>();
            synchronized (CoreNotifUtil.class) {
                if (null == testToRunStatuDescription) {
                    // An empty status maps to the NOT_AVAILABLE label instead of throwing; null is
                    // not a key and throws.
                    tmp.put(NOT_KNOWN_CODE, NOT_AVAILABLE);
                    tmp.put("0", LABEL_LAST_ATTEMPT_FAILED_WITH_ERROR); //$NON-NLS-1$
                    tmp.put("1", LABEL_LAST_ATTEMPT_SUCCEDED);  //$NON-NLS-1$
                    tmp.put("2", LABEL_LAST_ATTEMP_FAILED); //$NON-NLS-1$
                    // Codes "2" and "3" share one label, so the label alone cannot tell them
                    // apart.
                    tmp.put("3", LABEL_LAST_ATTEMP_FAILED); //$NON-NLS-1$
                    tmp.put("4", LABEL_NOT_TESTED_SINCE_LAST_CONFIGURATION); //$NON-NLS-1$
                    tmp.put("5", LABEL_NOT_TESTED); //$NON-NLS-1$
                    testToRunStatuDescription =
                            Collections.unmodifiableMap(tmp);
                }
            }
        }
        if (!testToRunStatuDescription.containsKey(testStatus)) {
            throw new IllegalArgumentException(String.format("testStatusBundleLabel - %s test status not known", //$NON-NLS-1$
                                                             testStatus));
        }
        return testToRunStatuDescription.get(testStatus);
    }
    
    /**
     * Returns true only for codes "0", "1", "4" and "5"; the map values are never read, only the
     * keys matter. Null, empty, "2" and "3" return false.
     */
    public static boolean isTestStatusCompled(final String testStatus) {
        if (null == testCompletedWithStatus) {
            final Map<String, String> tmp = new HashMap<String, String>();
            synchronized (CoreNotifUtil.class) {
                if (null == testCompletedWithStatus) {
                    tmp.put("0", "Failed to send the test trap error");
                    tmp.put("1", "the traps was sent sucessfully");
                    tmp.put("4", "test time ot");
                    tmp.put("5", "not tested");
                    testCompletedWithStatus =
                            Collections.unmodifiableMap(tmp);
                }
            }
        }
        return testCompletedWithStatus.containsKey(testStatus);
    }

    private static Map<String, String> testToRunStatuDescription;
    private static Map<String, String> tesToRunStatusAsImage;
    private static Map<String, String> testCompletedWithStatus;
    
    /**
     * Used as the label for an unknown status; it is a bundle key like the other labels.
     */
    private static final String NOT_AVAILABLE = "NOT_AVAILABLE";
    
    /**
     * Constructor
     */
    private CoreNotifUtil() {
        /* Empty default constructor to hide it */
    }
}
