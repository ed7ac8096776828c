/*
 * Holds one metric collection error for a target and turns its raw values into display text.
 * Setters store what a caller loads, while several getters derive output instead of returning a
 * field. The metric group name is localized from the target type, label and label NLSID. The
 * collection timestamp is rendered as epoch milliseconds or as a locale-formatted date. The error
 * message loses a fetchlet exception prefix and may be shortened, and the numeric error type
 * becomes a localized category.
 */
package oracle.sysman.core.metrics.ui;

import java.sql.Timestamp;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.resources.MntrResourceBundle;

public class MetricsCollErrorRow {
    private String m_targetName = null;

    private String m_targetType = null;

    private String m_typeDisplayName = null;

    private String m_timezoneRegion = null;

    private String m_metricGroupName = null;

    private String m_metricGroupLabel = null;

    private String m_metricGroupLabelNlsid = null;

    private String m_collName = null;

    private Timestamp m_collectionTimestamp = null;

    private String m_metricErrorMessage = null;

    /**
     * Zero is shown as a collection failure; any other value is shown as a collection problem.
     */
    private Integer m_metricErrorType = null;

    /**
     * When set, getMetricErrorMessage shortens long error messages.
     */
    private String m_eventInstanceId = null;

    private Timestamp m_collectionTimestampUtc = null;
    
    /**
     * Leading text stripped from raw error messages, together with the whitespace that follows it.
     */
    private static final String FETCHLET_EX = "oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException:";

    /* if message length > MESSAGE_TRUNC_LENGTH display only the first
     * MESSAGE_TRUNC_LENGTH chars*/
    private static final int MESSAGE_TRUNC_LENGTH = 50;

    public void setTargetName(String targetName) {
        this.m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String targetType) {
        this.m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.m_typeDisplayName = typeDisplayName;
    }

    public String getTypeDisplayName() {
        return m_typeDisplayName;
    }

    public void setTimezoneRegion(String timezoneRegion) {
        this.m_timezoneRegion = timezoneRegion;
    }

    public String getTimezoneRegion() {
        return m_timezoneRegion;
    }

    public void setMetricGroupName(String metricGroupName) {
        this.m_metricGroupName = metricGroupName;
    }

    /**
     * Builds the result from the target type, label and label NLSID through TargetMetricUtil, not
     * from the value given to setMetricGroupName.
     */
    public String getMetricGroupName() {
        String metricDisplayName = "";
        metricDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(), this
                .getMetricGroupLabel(), this.getMetricGroupLabelNlsid());

        if (metricDisplayName != null && metricDisplayName.length() > 0) {
            //nothing
        }
        return metricDisplayName;
    }

    public void setMetricGroupLabel(String metricGroupLabel) {
        this.m_metricGroupLabel = metricGroupLabel;
    }

    public String getMetricGroupLabel() {
        return m_metricGroupLabel;
    }

    public void setMetricGroupLabelNlsid(String metricGroupLabelNlsid) {
        this.m_metricGroupLabelNlsid = metricGroupLabelNlsid;
    }

    public String getMetricGroupLabelNlsid() {
        return m_metricGroupLabelNlsid;
    }

    public void setCollName(String collName) {
        this.m_collName = collName;
    }

    public String getCollName() {
        return m_collName;
    }

    public void setCollectionTimestamp(Timestamp collectionTimestamp) {
        this.m_collectionTimestamp = collectionTimestamp;
    }

    public Timestamp getCollectionTimestamp() {
        return m_collectionTimestamp;
    }

    /**
     * Milliseconds since the epoch as a decimal string; for example, a timestamp one second after
     * the epoch gives "1000".
     */
    public String getCollectionTimestampStr() {
        return getCollectionTimestamp().getTime() + "";
    }

    public String getCollectionTimestampDisplay() {
        // Formats with the locale of the current execution context, so the same row can produce
        // different text under different contexts.
        String localTime = NLSUtil.getFormattedDate(EMExecutionContext.getExecutionContext()
                .getLocale(), this.getCollectionTimestamp());
        return localTime;
    }

    public void setMetricErrorMessage(String metricErrorMessage) {
        this.m_metricErrorMessage = metricErrorMessage;
    }

    public String getMetricErrorMessage() {
        String errorMessage = this.m_metricErrorMessage;

        // For a message of the prefix followed by " Timeout", the prefix and the space are
        // removed, leaving "Timeout".
        if (errorMessage != null && errorMessage.startsWith(FETCHLET_EX)) {
            errorMessage = errorMessage.substring(FETCHLET_EX.length()).trim();
        }
        // A null message is shown as an empty string rather than null.
        if (errorMessage == null) {
            errorMessage = "";
        }
        else if (errorMessage.trim().length() > MESSAGE_TRUNC_LENGTH
                && this.getEventInstanceId() != null) {
            errorMessage = errorMessage.substring(0, MESSAGE_TRUNC_LENGTH) + "...";
        }
        return errorMessage;
    }

    public void setMetricErrorType(Integer metricErrorType) {
        this.m_metricErrorType = metricErrorType;
    }

    public Integer getMetricErrorType() {
        return m_metricErrorType;
    }

    public String getMetricErrorTypeDisplay() {
        String err = "";
        ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), null);

        // Only the exact value 0 maps to COLLECTION_FAILURE; every other value, negative ones
        // included, maps to COLLECTION_PROBLEM.
        if (this.getMetricErrorType().intValue() == 0) {
            err = rb.getString("COLLECTION_FAILURE");
        }
        else {
            err = rb.getString("COLLECTION_PROBLEM");
        }
        return err;
    }

    public void setEventInstanceId(String eventInstanceId) {
        this.m_eventInstanceId = eventInstanceId;
    }

    public String getEventInstanceId() {
        return m_eventInstanceId;
    }
    
    public void setCollectionTimestampUtc(Timestamp collectionTimestampUtc) {
        m_collectionTimestampUtc = collectionTimestampUtc;
    }

    public Timestamp getCollectionTimestampUtc() {
        return m_collectionTimestampUtc;
    }

}
