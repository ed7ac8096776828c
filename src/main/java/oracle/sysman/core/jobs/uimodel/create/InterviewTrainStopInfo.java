package oracle.sysman.core.jobs.uimodel.create;

import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewTrainStop;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provides train stop (region) information. It is a bridge between interview and region.
 */

public class InterviewTrainStopInfo {
    private static final Logger s_log = Logger.getLogger(InterviewTrainStopInfo.class);

    private Integer m_stopId = null;

    private NLSedString m_name = null;

    private String m_regionUrl = null;

    private String m_regionBean = null;

    private JobInterviewTrainStop m_bean = null;

    /**
     * Create a <code>InterviewTrainStopInfo</code> object.
     * @param stopId train stop id
     * @param name train stop name
     * @param regionType train stop type, either pre-defined or custom stop (null)
     * @param regionUrl train stop url
     * @param regionBeanClassName user defined region bean.
     */
    public InterviewTrainStopInfo(Integer stopId, NLSedString name, Integer regionType, String regionUrl,
            String regionBeanClassName) {
        m_stopId = stopId;
        m_name = name;
        // Region type 0 maps to PARAMETER and 1 to TARGETCREDS; null or any other value yields
        // null and marks a custom stop.
        JobInternalTrainStopType trainStopType = JobInternalTrainStopType.getTrainStopType(regionType);
        if( trainStopType == null)
        {
            // A custom stop relies on the caller's URL and bean class name; if either is empty,
            // getRegionBean later logs a warning and returns null.
            m_regionUrl = regionUrl;
            m_regionBean = regionBeanClassName;
        }
        else
        {
            // For a built-in type the enum's URL and bean class win over anything the caller
            // passed.
            m_regionUrl = trainStopType.getRegionUrl();
            m_regionBean = trainStopType.getRegionBeanClassName();
            // A caller-supplied name is kept unless it is null or has an empty default string;
            // only then is the built-in resource name used.
            if((m_name == null) || LangUtil.isEmpty(m_name.getDefaultString()))
                m_name = trainStopType.getRegionNameNls();
        }
    }

    /**
     * constructor used to get internal train stops
     * @param stopId
     * @param type
     */
    public InterviewTrainStopInfo(Integer stopId, JobInternalTrainStopType type) {
        this.m_stopId = stopId;
        this.m_name = type.getRegionNameNls();
        this.m_regionUrl = type.getRegionUrl();
        this.m_regionBean = type.getRegionBeanClassName();
    }

    /**
     * Return train stop id
     * @return train stop id
     */
    public Integer getStopId() {
        return m_stopId;
    }

    /**
     * Return train stop name
     * @return train stop name
     */
    public String getName() {
        // Resolved on every call against the current execution context locale, so the same object
        // returns different text per request; m_name must not be null here.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        return m_name.getString(locale);
    }

    /**
     * Return train stop url
     * @return train stop url
     */
    public String getRegionUrl() {
        return m_regionUrl;
    }

    /**
     * Return region bean which provides methods necessary to perform the job.
     * @return JobInterviewTrain stop for the region
     */
    public JobInterviewTrainStop getRegionBean() {
        // The bean is created only once and then reused.
        if (m_bean != null)
            return m_bean;

        // When loading fails m_bean stays null, so the next call tries to load the class again.
        JobInterviewTrainStop regionBean = null;

        if (LangUtil.isEmpty(m_regionUrl) == false && LangUtil.isEmpty(m_regionBean) == false) {
            try {
                Class clazz = Class.forName(m_regionBean);
                regionBean = (JobInterviewTrainStop) clazz.newInstance();
            } catch (Throwable e) {
                String errMsg = "Failed to load class " + m_regionBean + " for region " + m_regionUrl
                    + " and create a new instance due to " + e.getMessage();
                s_log.warning(errMsg, e);
            }
        } else {
            s_log.warning("Either region url or bean class name is not provided.");
        }

        m_bean = regionBean;
        return m_bean;
    }

    /**
     * Create train stop info for an internal train stop type.
     * @param type internal train stop type
     * @param trainStopId train stop id
     * @return train stop info
     */
    public static InterviewTrainStopInfo getTrainStop(JobInternalTrainStopType type, int trainStopId) {
        return new InterviewTrainStopInfo(Integer.valueOf(trainStopId), type);
    }

}
