/*
 * Carries one alert row for a target, holding the problem id and key, the incident count and the
 * time of the last update, along with display helpers. getSimpleTargetName shortens the target
 * name through WLSUtils. getLastUpdatedAsString turns the stored time into text using the client's
 * locale and the JVM's default time zone.
 */
package oracle.sysman.emas.model.swb.fmw;

import java.sql.Timestamp;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class FmwAlertInfo {
    private String targetName = null;
    private String targetType = null;
    private String problemId = null;
    private String problemKey = null;
    /**
     * The incident count is kept as the text given and is never parsed.
     */
    private String numIncidents = null;
    private Timestamp lastUpdated = null;

    public FmwAlertInfo(String targetName, String targetType, String problemId, String problemKey,
                        String numIncidents, Timestamp lastUpdated) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.problemId = problemId;
        this.problemKey = problemKey;
        this.numIncidents = numIncidents;
        this.lastUpdated = lastUpdated;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemKey(String problemKey) {
        this.problemKey = problemKey;
    }

    public String getProblemKey() {
        return problemKey;
    }

    public void setNumIncidents(String numIncidents) {
        this.numIncidents = numIncidents;
    }

    public String getNumIncidents() {
        return numIncidents;
    }

    public void setLastUpdated(Timestamp lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Timestamp getLastUpdated() {
        return lastUpdated;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }
    /**
     * Return the server target type.
     */
    public String getServerTargetType() {
        // A constant string that does not depend on targetType.
        return "weblogic_j2eeserver";
    }

    public String getSimpleTargetName() {
        // A null name is returned as null without calling WLSUtils.
        return (targetName != null) ? WLSUtils.extractDisplayName(targetName) : targetName;
    }
    
    public String getLastUpdatedAsString() {
        NLSUtil.getClientLocale();
        // A null time gives null. Otherwise getConvertedTimestamp receives TZ_UTC as the source
        // zone and the JVM default zone ID as the target, and the result is formatted with that
        // same zone ID and the client locale.
        if (lastUpdated != null) {
            return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), NLSUtil.getConvertedTimestamp(lastUpdated,
                "TZ_UTC", TimeZone.getDefault().getID()), TimeZone.getDefault().getID());
        }
        
        return null;
    }
}
