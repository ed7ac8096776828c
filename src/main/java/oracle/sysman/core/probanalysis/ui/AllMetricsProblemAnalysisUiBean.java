package oracle.sysman.core.probanalysis.ui;

import java.util.Date;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p/>
 * This class represents the Bean for the Popup. this is bound to the PopUp elements <br></br>
 */
public class AllMetricsProblemAnalysisUiBean
{
    /**
     * The popup reads and writes this bean only through the accessors below; every field starts as
     * null until its setter is called.
     */
    private static final Logger s_log = Logger.getLogger(AllMetricsProblemAnalysisUiBean.class);

    /**
     * Value stored in returnValue by closeAction, so the caller can tell that the popup was
     * closed.
     */
    private static final String CLOSE = "CLOSE";
    /**
     * Value stored in returnValue by editAction, so the caller can tell that edit was chosen.
     */
    private static final String EDIT = "EDIT";

    private String targetName;
    private String targetType;
    private String metricName;
    private String metricColumn;
    private String metricType;
    private String metricKeys;
    private String metricKeyValues;
    /**
     * Kept as a String; no parsing or range check is done here.
     */
    private String duration;
    private String metricKeyGuid;
    /**
     * The start and end times are held as given; nothing here checks that the start comes before
     * the end.
     */
    private Date startTime;
    private Date endTime;
    private String pageContext;
    /**
     * Stays null until closeAction or editAction runs or the setter is called; the last call wins.
     */
    private String returnValue;

    /**
     * This method sets the metricName
     *
     * @param metricName name of metric
     * @return none
     * @throws none
     */
    public void setMetricName(String metricName)
    {
        this.metricName = metricName;
    }

    /**
     * This method gets the metricName
     *
     * @return String, metricName
     * @throws none
     */
    public String getMetricName()
    {
        return metricName;
    }

    /**
     * This method sets the metricColumn
     *
     * @param metricColumn metric column
     * @return none
     * @throws none
     */
    public void setMetricColumn(String metricColumn)
    {
        this.metricColumn = metricColumn;
    }

    /**
     * This method gets the metricColumn
     *
     * @return String, metricColumn
     * @throws none
     */
    public String getMetricColumn()
    {
        return metricColumn;
    }


    /**
     * This method sets the metricType
     *
     * @param metricType metric type
     * @return none
     * @throws none
     */
    public void setMetricType(String metricType)
    {
        this.metricType = metricType;
    }

    /**
     * This method gets the metricType
     *
     * @return String, metricType
     * @throws none
     */
    public String getMetricType()
    {
        return metricType;
    }

    /**
     * This method sets the metricKeys
     *
     * @param metricKeys metric keys
     * @return none
     * @throws none
     */
    public void setMetricKeys(String metricKeys)
    {
        this.metricKeys = metricKeys;
    }

    /**
     * This method gets the metricKeys
     *
     * @return String, metricKeys
     * @throws none
     */
    public String getMetricKeys()
    {
        return metricKeys;
    }

    /**
     * This method sets the metricKeyValues
     *
     * @param metricKeyValues metric key values
     * @return none
     * @throws none
     */
    public void setMetricKeyValues(String metricKeyValues)
    {
        this.metricKeyValues = metricKeyValues;
    }

    /**
     * This method gets the metricKeyValues
     *
     * @return String, metricKeyValues
     * @throws none
     */
    public String getMetricKeyValues()
    {
        return metricKeyValues;
    }

    /**
     * This method sets the duration
     *
     * @param duration duration
     * @return none
     * @throws none
     */
    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    /**
     * This method gets the duration
     *
     * @return String, duration
     * @throws none
     */
    public String getDuration()
    {
        return duration;
    }

    /**
     * This method sets the metricKeyGuid
     *
     * @param metricKeyGuid metric key guid
     * @return none
     * @throws none
     */
    public void setMetricKeyGuid(String metricKeyGuid)
    {
        this.metricKeyGuid = metricKeyGuid;
    }

    /**
     * This method gets the metricKeyGuid
     *
     * @return String, metricKeyGuid
     * @throws none
     */
    public String getMetricKeyGuid()
    {
        return metricKeyGuid;
    }

    /**
     * This method sets the startTime
     *
     * @param startTime start time
     * @return none
     * @throws none
     */
    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    /**
     * This method gets the startTime
     *
     * @return Date, startTime
     * @throws none
     */
    public Date getStartTime()
    {
        return startTime;
    }


    /**
     * This method sets the endTime
     *
     * @param endTime end time
     * @return none
     * @throws none
     */
    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }

    /**
     * This method gets the endTime
     *
     * @return Date, endTime
     * @throws none
     */
    public Date getEndTime()
    {
        return endTime;
    }


    /**
     * This method sets the targetName
     *
     * @param targetName name of targetName
     * @return none
     * @throws none
     */
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    /**
     * This method gets the targetName
     *
     * @return String, targetName
     * @throws none
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * This method sets the targetType
     *
     * @param targetType name of targetType
     * @return none
     * @throws none
     */
    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    /**
     * This method gets the targetType
     *
     * @return String, targetType
     * @throws none
     */
    public String getTargetType()
    {
        return targetType;
    }

    /**
     * This method sets the pageContext
     *
     * @param pageContext name of pageContext
     * @return none
     * @throws none
     */
    public void setPageContext(String pageContext)
    {
        this.pageContext = pageContext;
    }

    /**
     * This method gets the pageContext
     *
     * @return String, pageContext
     * @throws none
     */
    public String getPageContext()
    {
        return pageContext;
    }

    /**
     * This method sets the returnValue
     *
     * @param returnValue name of returnValue
     * @return none
     * @throws none
     */
    public void setReturnValue(String returnValue)
    {
        this.returnValue = returnValue;
    }

    /**
     * This method gets the returnValue
     *
     * @return String, returnValue
     * @throws none
     */
    public String getReturnValue()
    {
        return returnValue;
    }


    /**
     * This method sets the return value to CLOSE
     *
     * @param ae ActionEvent object
     * @return none
     * @throws none
     */
    public void closeAction(ActionEvent ae)
    {
        // The event argument is not read; only the stored result changes.
        this.returnValue = CLOSE;
    }

    /**
     * This method sets the return value to EDIT
     *
     * @param ae ActionEvent object
     * @return none
     * @throws none
     */
    public void editAction(ActionEvent ae)
    {
        // The event argument is not read; only the stored result changes.
        this.returnValue = EDIT;
    }

}
