/*
 * Holds one quarantine record for a target's metric group: the target's name, GUID and type, three
 * metric group label fields, a blacklisted and a whitelisted timestamp, counts of collections,
 * rows and bytes, and a message. Values come in either through the full constructor or through the
 * setters, and the getters return them unchanged. The two ...StringWithTZ methods format the
 * stored timestamps using the locale and display time zone of the current EMExecutionContext, so
 * they are meant to be called while an execution context is available.
 */
package oracle.sysman.core.selfmonitor.ui;

import java.sql.Timestamp;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class QuarantineTarget {

    private String targetName;
    private String targetGuid;
    private String metricGroupName; 
    private String metricGroupLabel;
    private String metricGroupDisplayLabel; 
    private String metricGroupLabelNLSID;
    private String targetType;
    private Timestamp blacklistedDate;
    private Timestamp whitelistedDate;
    /**
     * The three counts are primitive ints, so a record built with the no-arg constructor reports 0
     * for each until its setter is called.
     */
    private int noOfCollections;
    private int noOfRows;
    private int noOfBytes;
    private String message;
    

    /**
     * Leaves every reference field null and every count 0, so each value has to be filled in
     * through the setters.
     */
    public QuarantineTarget() {
    }

    /**
     * Arguments are stored in the order the fields are declared; several String parameters sit
     * next to each other (for example the three metric group labels), so swapping two of them
     * still compiles.
     */
    public QuarantineTarget(String targetName, String targetGuid, String metricGroupName,
                            String metricGroupLabel, String metricGroupDisplayLabel, String metricGroupLabelNLSID, String targetType,
                            Timestamp blacklistedDate, Timestamp whitelistedDate, int noOfCollections, int noOfRows, int noOfBytes, String message) {

        this.targetName = targetName;
        this.targetGuid = targetGuid;
        this.metricGroupName = metricGroupName;
        this.metricGroupLabel = metricGroupLabel;
        this.metricGroupDisplayLabel = metricGroupDisplayLabel;
        this.metricGroupLabelNLSID = metricGroupLabelNLSID;
        this.targetType = targetType;
        this.blacklistedDate = blacklistedDate;
        this.whitelistedDate = whitelistedDate;
        this.noOfCollections = noOfCollections;
        this.noOfRows = noOfRows;
        this.noOfBytes = noOfBytes;
        this.message = message;
    }

    public void setMetricGroupLabel(String metricGroupLabel)
    {
        this.metricGroupLabel = metricGroupLabel;
    }

    public String getMetricGroupLabel()
    {
        return metricGroupLabel;
    }
    
    public void setMetricGroupDisplayLabel(String metricGroupDisplayLabel)
    {
        this.metricGroupDisplayLabel = metricGroupDisplayLabel;
    }

    public String getMetricGroupDisplayLabel()
    {
        return metricGroupDisplayLabel;
    }
    
    public void setMetricGroupLabelNLSID(String metricGroupLabelNLSID)
    {
        this.metricGroupLabelNLSID = metricGroupLabelNLSID;
    }

    public String getMetricGroupLabelNLSID()
    {
        return metricGroupLabelNLSID;
    }

    public void setTargetGuid(String targetGuid)
    {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid()
    {
        return targetGuid;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setMetricGroupName(String metricGroupName)
    {
        this.metricGroupName = metricGroupName;
    }

    public String getMetricGroupName()
    {
        return metricGroupName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setBlacklistedDate(Timestamp blacklistedDate)
    {
        this.blacklistedDate = blacklistedDate;
    }

    public Timestamp getBlacklistedDate()
    {
        return blacklistedDate;
    }
    
    /**
     * Reads the locale and the display time zone ID from the execution context each time it is
     * called, so the same timestamp can render differently for different contexts.
     */
    public String getBlacklistedDateStringWithTZ()
    {
        return NLSUtil.getFormattedDateWithTZ(EMExecutionContext.getExecutionContext().getLocale(), getBlacklistedDate(), EMExecutionContext.getExecutionContext().getDisplayTZ().getID());
    }
    
    public void setNoOfCollections(int noOfCollections)
    {
        this.noOfCollections = noOfCollections;
    }

    public int getNoOfCollections()
    {
        return noOfCollections;
    }
    
    public void setNoOfRows(int noOfRows)
    {
        this.noOfRows = noOfRows;
    }

    public int getNoOfRows()
    {
        return noOfRows;
    }
    
    public void setNoOfBytes(int noOfBytes)
    {
        this.noOfBytes = noOfBytes;
    }

    public int getNoOfBytes()
    {
        return noOfBytes;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }
    
    public void setWhitelistedDate(Timestamp whitelistedDate) {
        this.whitelistedDate = whitelistedDate;
    }

    public Timestamp getWhitelistedDate() {
        return whitelistedDate;
    }
    
    /**
     * Formats whitelistedDate the same way getBlacklistedDateStringWithTZ formats blacklistedDate,
     * using the current context's locale and display time zone.
     */
    public String getWhitelistedDateStringWithTZ()
    {
        return NLSUtil.getFormattedDateWithTZ(EMExecutionContext.getExecutionContext().getLocale(), getWhitelistedDate(), EMExecutionContext.getExecutionContext().getDisplayTZ().getID());
    }

}
