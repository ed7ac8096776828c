/*
 * Carries one metric group's collection settings and status for a page row, with most members
 * being plain properties that a loader fills one at a time. Flags such as real-time, enabled,
 * repository, remote, push and extension are held as ints, while the collection-error and
 * triggered-collection flags are booleans. Two getters derive text. The last upload time is
 * formatted with the context's locale and display time zone, or shown as "-" when absent. The
 * metric group display name is looked up on first request from the target type, label and label
 * NLSID, and is then kept in the row.
 */
package oracle.sysman.core.metrics.ui;

import java.sql.Timestamp;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Javabean being used in metricsoverview page to represent a row.
 */

public class MetricsOverviewRow {
    private String m_metricGroupGUID = null;
    private String m_metricGroupID = null;
    private String m_metricGroupName = null;
    private String m_collectionName = null;
    private String m_metricGroupLabel = null;
    private String m_metricGroupLabelNLSID = null;
    private int m_numKeys = 0;
    /**
     * Held as an int and returned unchanged by isIsRealTime, so callers compare the number
     * themselves rather than receiving a boolean.
     */
    private int m_isRealTime = 0;
    private String m_entityGUID = null;
    private int m_isEnabled = 0;
    private String m_collectionSchedule = null;
    private String m_uploadInterval = null;
    private Timestamp m_lastUploadTime = null;
    /**
     * Boolean flag read through isMetricCollError, unlike the int flags around it.
     */
    private boolean m_isMetricCollError = false;
    private int m_isRepository = 0;
    private int m_isRemote = 0;
    private int m_hasPush = 0;
    private int m_frequencyCode = 0;
    private int m_interval = 0;
    private int m_uploadFrequency = 0;
    private String m_metricGroupDisplayName = null;
    private boolean m_isTriggeredCollection = false;
    private int m_isExtension = 0;
    /**
     * getMetricGroupDisplayName reads this field, so set it before the display name is first
     * requested if the name must be localized.
     */
    private String m_targetType = null;

    public void setMetricGroupGUID(String metricGuoupGUID) {
        this.m_metricGroupGUID = metricGuoupGUID;
    }

    public String getMetricGroupGUID() {
        return this.m_metricGroupGUID;
    }

    public void setMetricGroupName(String metricGuoupName) {
        this.m_metricGroupName = metricGuoupName;
    }

    public String getMetricGroupName() {
        return this.m_metricGroupName;
    }

    public void setCollectionName(String collectionName) {
        this.m_collectionName = collectionName;
    }

    public String getCollectionName() {
        return this.m_collectionName;
    }

    public void setMetricGroupLabel(String metricGuoupLabel) {
        this.m_metricGroupLabel = metricGuoupLabel;
    }

    public String getMetricGroupLabel() {
        return this.m_metricGroupLabel;
    }

    public void setMetricGroupLabelNLSID(String metricGuoupLabelNLSID) {
        this.m_metricGroupLabelNLSID = metricGuoupLabelNLSID;
    }

    public String getMetricGroupLabelNLSID() {
        return this.m_metricGroupLabelNLSID;
    }

    public void setNumKeys(int numKeys) {
        this.m_numKeys = numKeys;
    }

    public int getNumKeys() {
        return this.m_numKeys;
    }

    public void setIsRealTime(int isRealTime) {
        this.m_isRealTime = isRealTime;
    }

    public int isIsRealTime() {
        return this.m_isRealTime;
    }
    
    public void setEntityGUID(String entityGUID) {
        this.m_entityGUID = entityGUID;
    }

    public String getEntityGUID() {
        return this.m_entityGUID;
    }

    public void setIsEnabled(int isEnabled) {
        this.m_isEnabled = isEnabled;
    }

    public int getIsEnabled() {
        return this.m_isEnabled;
    }

    public void setCollectionSchedule(String collectionSchedule) {
        this.m_collectionSchedule = collectionSchedule;
    }

    public String getCollectionSchedule() {
        return this.m_collectionSchedule;
    }

    public void setUploadInterval(String uploadInterval) {
        this.m_uploadInterval = uploadInterval;
    }

    public String getUploadInterval() {
        return this.m_uploadInterval;
    }

    public void setLastUploadTime(Timestamp lastUploadTime) {
        this.m_lastUploadTime = lastUploadTime;
    }

    public Timestamp getLastUploadTime() {
        return this.m_lastUploadTime;
    }

    /**
     * An absent upload time yields "-" rather than passing null to the formatter.
     */
    public String getLastUploadTimeStringWithTZ() {
        if (this.getLastUploadTime() == null) {
            return "-";
        }
        // Takes both the locale and the display time zone from the current execution context, so
        // the rendered text follows that context rather than anything stored in the row.
        return NLSUtil.getFormattedDateWithTZ(EMExecutionContext.getExecutionContext()
                .getLocale(), this.getLastUploadTime(), EMExecutionContext.getExecutionContext()
                .getDisplayTZ().getID());
    }

    public void setIsMetricCollError(boolean isMetricCollError) {
        this.m_isMetricCollError = isMetricCollError;
    }

    public boolean isMetricCollError() {
        return this.m_isMetricCollError;
    }

    public void setMetricGroupID(String metricGuoupID) {
        this.m_metricGroupID = metricGuoupID;
    }

    public String getMetricGroupID() {
        return this.m_metricGroupID;
    }

    public void setIsRepository(int isRepository) {
        this.m_isRepository = isRepository;
    }

    public int getIsRepository() {
        return this.m_isRepository;
    }

    public void setIsRemote(int isRemote) {
        this.m_isRemote = isRemote;
    }

    public int getIsRemote() {
        return this.m_isRemote;
    }

    public void setHasPush(int hasPush) {
        this.m_hasPush = hasPush;
    }

    public int getHasPush() {
        return this.m_hasPush;
    }

    public void setFrequencyCode(int frequencyCode) {
        this.m_frequencyCode = frequencyCode;
    }

    public int getFrequencyCode() {
        return this.m_frequencyCode;
    }

    public void setInterval(int interval) {
        this.m_interval = interval;
    }

    public int getInterval() {
        return this.m_interval;
    }

    public void setMetricGroupDisplayName(String metricGroupDisplayName) {
        this.m_metricGroupDisplayName = metricGroupDisplayName;
    }

    /**
     * Falls back to the localized metric group label when no display name is set.
     */
    public String getMetricGroupDisplayName() {
        // A blank name counts as missing, so a value of only spaces also triggers the lookup.
        if ((this.m_metricGroupDisplayName == null)
                || (this.m_metricGroupDisplayName.trim().length() == 0)) {
            // The looked-up label is written back into the field, so later calls return it without
            // another lookup. Changing the target type, label or NLSID afterwards leaves the
            // stored name as it is, unless setMetricGroupDisplayName is first called with null or
            // blank text.
            this.m_metricGroupDisplayName = TargetMetricUtil.getLocalizedDisplayLabel(this
                    .getTargetType(), this.getMetricGroupLabel(), this.getMetricGroupLabelNLSID());
        }
        return this.m_metricGroupDisplayName;
    }

    public void setUploadFrequency(int uploadFrequency) {
        this.m_uploadFrequency = uploadFrequency;
    }

    public int getUploadFrequency() {
        return this.m_uploadFrequency;
    }

    public void setIsTriggeredCollection(boolean isTriggeredCollection) {
        this.m_isTriggeredCollection = isTriggeredCollection;
    }

    public boolean isIsTriggeredCollection() {
        return this.m_isTriggeredCollection;
    }

    public void setIsExtension(int isExtension) {
        this.m_isExtension = isExtension;
    }

    public int getIsExtension() {
        return this.m_isExtension;
    }

    public void setTargetType(String targetType) {
        this.m_targetType = targetType;
    }

    public String getTargetType() {
        return this.m_targetType;
    }
}
