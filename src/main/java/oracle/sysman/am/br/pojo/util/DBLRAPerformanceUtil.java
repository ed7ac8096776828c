/*
 * Times an action and writes one fine-level log line holding a tag, the target, the type, any
 * recorded segment durations and a total in seconds. Callers call startTimer, then segmentTimer
 * any number of times to close each segment and begin the next, then stopTimer, and finally
 * logTimerValue. The timer methods share the start and stop dates, the running flag and the list
 * of segment deltas; logTimerValue reads them and clears the list.
 */
package oracle.sysman.am.br.pojo.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBLRAPerformanceUtil {

    /**
     * Constructor
     * 
     * @param customTag
     *      A tag identifying the type of action being timed
     * @param target
     *      Target instance name
     * @param type
     *      Target type
     */
    public DBLRAPerformanceUtil(String customTag, String target, String type) {
        m_customTag = customTag;
        if (target != null) {
            m_target = target;
        } else {
            // With no target given, the name comes from the session's connection info.
            m_target = SessionConnectionInfoUtils.getTargetName();
        }
        m_type = type;
    } // DBLRAPerformanceUtil

    /**
     * Start/restart the timer
     */
    public void startTimer() {
        m_timer = true;
        m_startDate = new java.util.Date();
    } // startTimer

    /**
     * Records the elapsed time of the current segment, then restarts the timer
     */
    public void segmentTimer() {
        // Stopping first gives the stop date that this segment's delta is measured against.
        stopTimer();
        if ((m_stopDate != null) && (m_startDate != null)) {
            double stop = m_stopDate.getTime();
            double start = m_startDate.getTime();
            // Milliseconds become seconds; a 2500 ms segment is stored as 2.5.
            m_timerDeltas.add(((stop - start) / SECONDS));
        }
        // Restarting moves the start date, so the total that logTimerValue reports covers only the
        // time since the last segment.
        startTimer();
    } // segmentTimer

    /**
     * Stop the timer
     */
    public void stopTimer() {
        m_timer = false;
        m_stopDate = new java.util.Date();
    } // stopTimer

    /**
     * Writes the time delta between two date objects to a fine-level log
     * 
     * @see #startTimer
     * @see #stopTimer
     */
    public void logTimerValue() {
        StringBuffer logMessage = new StringBuffer();
        // Each field after the leading tag is joined with a colon, and a missing target or type is
        // written as the bundle's unknown text.
        logMessage.append(m_resourceBundle.getString("LOG_TAG"));

        if ((m_customTag != null) && (!m_customTag.isEmpty())) {
            logMessage.append(LOG_COLON).append(m_customTag);
        }

        logMessage.append(LOG_COLON);
        if ((m_target == null) || (m_target.isEmpty())) {
            logMessage.append(m_resourceBundle.getString("UNKNOWN"));
        } else {
            logMessage.append(m_target);
        }

        logMessage.append(LOG_COLON);
        if ((m_type == null) || (m_type.isEmpty())) {
            logMessage.append(m_resourceBundle.getString("UNKNOWN"));
        } else {
            logMessage.append(m_type);
        }

        if (m_timer) {
            // Stopping the timer and warning that it was still running
            stopTimer();
            logMessage.append(LOG_COLON).append(m_resourceBundle.getString("LOG_WARNING_TAG")).append(LOG_COLON).append(m_resourceBundle.getString("LOG_WARNING_TIMER_NOT_STOPPED_TAG"));
        }

        for (int i = 0; i < m_timerDeltas.size(); i++) {
            Double timerDeta = (Double)m_timerDeltas.get(i);
            // Each segment is written as SUB_TIMER-i:(interval):, with i counting from 0 in the
            // order the segments were recorded.
            logMessage.append(LOG_COLON).append(SUB_TIMER).append("-").append(new Integer(i).toString()).append(":(").append(AmBrUtil.convertIntervalSecondToTime(timerDeta.doubleValue())).append("):");
        }
        // Clearing the list means the next log reports only segments recorded after this call; the
        // start and stop dates are kept.
        m_timerDeltas = new ArrayList();
        Double timeDelta = null;
        // Both dates are null only if the timer was never started or stopped; that case is written
        // as the possible-exception warning instead of a number.
        if ((m_stopDate != null) && (m_startDate != null)) {
            double stop = m_stopDate.getTime();
            double start = m_startDate.getTime();
            timeDelta = ((stop - start) / SECONDS);
        }

        logMessage.append(LOG_COLON).append(m_resourceBundle.getString("LOG_SECONDS_TAG")).append(LOG_COLON).append(LOG_SPACE);

        if (timeDelta != null) {
            // Rounds to milliseconds: a delta of 1.2346 becomes round(1234.6) = 1235, which is
            // then divided back to 1.235.
            logMessage.append(Math.round(timeDelta.doubleValue() * SECONDS) / SECONDS);
        } else {
            logMessage.append(m_resourceBundle.getString("LOG_WARNING_TIMER_VALUES_NULL_POSSIBLE_EXCEPTION"));
        }

        m_logger.fine(logMessage.toString());
    } // logTimerValue

    /**
     * Set target
     * @param m_target
     */
    public void setTarget(String m_target) {
        this.m_target = m_target;
    } // setTarget

    /**
     * Get target
     * @return target
     */
    public String getTarget() {
        return m_target;
    } // getTarget

    /**
     * Set type
     * @param m_type
     */
    public void setType(String m_type) {
        this.m_type = m_type;
    } // setType

    /**
     * Get type
     * @return type
     */
    public String getType() {
        return m_type;
    } // getType

    private Logger m_logger = Logger.getLogger(DBLRAPerformanceUtil.class);
    /**
     * The tags and warnings are read from this bundle in the client locale, so the log line's
     * words follow that locale.
     */
    private ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
    private static final String LOG_COLON = ":";
    private static final String LOG_SPACE = " ";
    private static final String SUB_TIMER = "SUB_TIMER";
    private static final double SECONDS = 1000.0;
    private String m_customTag = null;
    private String m_target = null;
    private String m_type = null;
    private Date m_startDate = null;
    private Date m_stopDate = null;
    private boolean m_timer = false;
    private ArrayList m_timerDeltas = new ArrayList();
} // DBLRAPerformanceUtil
