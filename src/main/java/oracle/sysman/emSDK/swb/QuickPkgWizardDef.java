package oracle.sysman.emSDK.swb;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;
import oracle.sysman.eml.swb.console.SwbMsg;

/**
 * Definition of the quick package wizard train.
 * @see    SwbUrlFactory
 */

public class QuickPkgWizardDef
{
    /**
     * Quick Pkg Steps
     */
    public static final String STEP_CREATE = "create";
    public static final String STEP_VIEW_CONTENT = "viewContent";
    public static final String STEP_VIEW_MANIFEST = "viewManifest";
    public static final String STEP_SCHEDULE = "schedule";

    private static final String[] TRAIN_STEP_IDS = { STEP_CREATE, STEP_VIEW_CONTENT, STEP_VIEW_MANIFEST,
            STEP_SCHEDULE };

    /**
     * Must stay index-aligned with TRAIN_STEP_IDS, since names are returned in this order and
     * matched to steps by position.
     */
    private static final String[] TRAIN_STEP_NAME_IDS = { "PD_QPACKAGE_TRAIN_CREATE", "PD_QPACKAGE_TRAIN_VIEW",
            "PD_QPACKAGE_TRAIN_MANIFEST", "PD_QPACKAGE_TRAIN_SCHEDULE" };

    /**
     * Get quick pkg create train steps.
     *
     * @return QPackage page train steps.
     */
    public List<String> getTrainStepIds()
    {
        // Returns a fresh list each call, so callers may modify it without affecting the fixed
        // step order.
        List<String> stepIds = new LinkedList<String>();
        for (String id : TRAIN_STEP_IDS)
        {
            stepIds.add(id);
        }
        return stepIds;
    }

    /**
     * Get QPackage page train steps.
     *
     * @return QPackage page train steps.
     */
    public List<String> getTrainStepNames(Locale locale)
    {
        ResourceBundle localeBundle = ResourceBundle.getBundle(SwbMsg.class.getName(), locale);
        List<String> stepNames = new LinkedList<String>();
        for (String id : TRAIN_STEP_NAME_IDS)
        {
            // getString throws MissingResourceException if a key is absent from the bundle for the
            // locale and its fallbacks.
            stepNames.add(localeBundle.getString(id));
        }

        return stepNames;
    }

    /**
     * Get SWB quick pkg build page URL.
     *
     * @param servletRequest
     *            The servlet request.
     * @param step
     *            The step.
     * @return The quick pkg build page URL.
     */
    public String getPageUrl(HttpServletRequest servletRequest, String step)
    {
        // The step argument is ignored, so every step shares the same page URL.
        String quickPackageUrl = SwbUrlFactory.getBaseUrl(servletRequest, PageId.PRB_QUICK_PACKAGE);
        return quickPackageUrl;
    }

    public final String getStepId(int step)
    {
        // Steps are 1-based, so 1 maps to STEP_CREATE and 4 to STEP_SCHEDULE. Step 0 or 5 throws
        // IndexOutOfBoundsException.
        return getTrainStepIds().get(step - 1);
    }

}
