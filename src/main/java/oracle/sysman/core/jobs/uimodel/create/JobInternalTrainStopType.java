/*
 * Lists the seven built-in steps of the job creation wizard. Each step carries a task flow URL for
 * its region, the class name of its region bean and a message key. The message key is resolved
 * against the JobsResourceMsg bundle to give the localized step name. getTrainStopType maps an
 * integer region code to a built-in step: 0 gives PARAMETER and 1 gives TARGETCREDS. Null or any
 * other code gives null, which callers take to mean a custom step that supplies its own URL and
 * bean class.
 */
package oracle.sysman.core.jobs.uimodel.create;

import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

public enum JobInternalTrainStopType
{
    /**
        Train Stop General - Job name and description.
    */
    GENERAL("/WEB-INF/core/jobs/regions/general-region-task-flow-definition.xml#general-region-task-flow-definition",
            "oracle.sysman.core.jobs.ui.create.regions.GeneralRegionBean",
            "JOB_CREATE_WIZARD_TRAIN_STOP_IDEN"),
    PARAMETER("/WEB-INF/core/jobs/regions/parameter-region-task-flow-definition.xml#parameter-region-task-flow-definition",
            "oracle.sysman.core.jobs.ui.create.regions.ParametersRegionBean",
            "JOB_CREATE_WIZARD_TRAIN_STOP_PARAM"),
    TARGETCREDS("/WEB-INF/core/jobs/regions/targetcred-region-task-flow-definition.xml#targetcred-region-task-flow-definition",
            "oracle.sysman.core.jobs.ui.create.regions.TargetCredRegionBean",
            "JOB_CREATE_WIZARD_TRAIN_STOP_TARGETCREDS"),
    SCHEDULE("/WEB-INF/core/jobs/regions/schedule-region-task-flow-definition.xml#schedule-region-task-flow-definition",
            "oracle.sysman.core.jobs.ui.create.regions.ScheduleRegionBean", "JOB_CREATE_WIZARD_TRAIN_STOP_SCHEDULE"),
    ACCESS("/WEB-INF/core/jobs/regions/access-region-task-flow-definition.xml#access-region-task-flow-definition",
            "oracle.sysman.core.jobs.ui.create.regions.AccessRegionBean", "JOB_CREATE_WIZARD_TRAIN_STOP_ACCESS"),
    NOTIFICATION("/WEB-INF/core/jobs/regions/notification-region-task-flow-definition.xml#notification-region-task-flow-definition",
            "oracle.sysman.core.jobs.ui.create.regions.NotificationRegionBean",
            "JOB_CREATE_WIZARD_TRAIN_STOP_NOTIF"),
    REVIEW("/WEB-INF/core/jobs/regions/review-region-task-flow-definition.xml#review-region-task-flow-definition",
            "oracle.sysman.core.jobs.ui.create.regions.ReviewRegionBean", "JOB_CREATE_WIZARD_TRAIN_STOP_REVIEW");

    private final String                   m_regionUrl;

    private final String                   m_regionBeanClassName;

    private final String                   m_regionNlsId;

    /**
     * The bundle name is taken from the class's own name, so renaming or moving JobsResourceMsg
     * keeps lookups working without editing a string.
     */
    private static final String            s_defRscBundle = JobsResourceMsg.class.getName();

    /**
     * Enum constructors run once per constant when the enum is initialized, so these three values
     * are fixed for the life of the program.
     */
    JobInternalTrainStopType(String url, String beanClassName, String nlsId) {
        m_regionUrl = url;
        m_regionBeanClassName = beanClassName;
        m_regionNlsId = nlsId;
    }

    /**
     * get region url
     * @return url for the itinerary stop
     */
    public final String getRegionUrl() {
        return m_regionUrl;
    }

    /**
     * get region bean class name
     * @return string class name for the bean class
     */
    public final String getRegionBeanClassName() {
        return m_regionBeanClassName;
    }

    /**
     * Get region name.
     * @return string locale-specific train stop name
     */
    public final String getRegionName() {
        // Resolves the name when called, using the locale of the current execution context, so two
        // users with different locales get different strings from the same constant.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        NLSedStringImpl name = new NLSedStringImpl(m_regionNlsId, s_defRscBundle);
        return name.getString(locale);
    }

    /**
     * Get region name.
     * @return NLSedString train stop name
     */
    public final NLSedString getRegionNameNls() {
        // Returns an unresolved name so the caller picks the locale later; a new object is made on
        // each call.
        return new NLSedStringImpl(m_regionNlsId, s_defRscBundle);
    }

    /**
     * Get region type
     * @param regionType
     * @return train stop type, or null if custom train stop is required.
     */
    public final static JobInternalTrainStopType getTrainStopType(Integer regionType) {
        JobInternalTrainStopType trainStopType = null;
        // Required before the switch: switching on a null Integer unboxes it and throws
        // NullPointerException.
        if (regionType == null)
            return null;
        // Only codes 0 and 1 map to constants. For example, code 2 falls to default and returns
        // null, so GENERAL, SCHEDULE, ACCESS, NOTIFICATION and REVIEW are reachable only by naming
        // the constant directly.
        switch (regionType) {
        case 0:
            trainStopType = PARAMETER;
            break;
        case 1:
            trainStopType = TARGETCREDS;
            break;
        default:
            trainStopType = null;
            // custom region string should have regionURL/regionBeanClassName

        }
        return trainStopType;
    }
}
