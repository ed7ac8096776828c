/*
 * Holds one baseline metric value together with the target, metric identity, display labels and
 * baseline window it belongs to. The only constructor routes every argument through its setter,
 * and the getters return values unchanged; toString joins all fields into one bracketed line for
 * logging. The start and end times use java.sql.Date, a date type that carries only a calendar day
 * rather than a time of day when printed.
 */
package oracle.sysman.core.probanalysis.util;

import java.sql.Date;

public class BaselineMetric
{
		
    private String target = null;
    private String type = null;
    private String metricName = null;
    private String metricColumn = null;
    private String metricType = null;
    /**
     * The -1 default never survives construction, since the only constructor always sets
     * metricValue; it matters only if that constructor is changed.
     */
    private float  metricValue = -1;
    /**
     * java.sql.Date, not java.util.Date, so toString prints these in yyyy-mm-dd form.
     */
    private Date   startTime = null;
    private Date   endTime = null;
    private String baselineName = null;
    private String metricDisplay = null;
    private String metricDisplayNls = null;

    /**
     * Argument order differs from field order: the two display strings come before metricValue,
     * and baselineName is last, after both dates. Several neighbouring parameters are Strings, so
     * a swap compiles silently.
     */
    public BaselineMetric(String target, String type, String metricName, String metricColumn,
                  String metricType, String metricDisplay, String metricDisplayNls,
				 float metricValue, Date startTime, Date endTime, String baselineName)
    {
        setTarget(target);
        setType(type);
        setMetricName(metricName);
        setMetricColumn(metricColumn);
	setMetricType(metricType);
	setMetricValue(metricValue);     
	setMetricDisplay(metricDisplay);   
	setMetricDisplayNls(metricDisplayNls);
	setStartTime(startTime);
	setEndTime(endTime);   
	setBaselineName(baselineName);  
    }

    public void setTarget(String target)
    {
	this.target = target;
    }

    public String getTarget()
    {
	return this.target;
    }

    public void setType(String type)
    {
	this.type = type;
    }

    public String getType()
    {
	return this.type;
    }

    public void setMetricName(String metricName)
    {
	this.metricName = metricName;
    }

    public String getMetricName()
    {
	return this.metricName;
    }

    public void setMetricColumn(String metricColumn)
    {
	this.metricColumn = metricColumn;
    }

    public String getMetricColumn()
    {
	return this.metricColumn;
    }

    public void setMetricType(String metricType)
    {
	this.metricType = metricType;
    }

    public String getMetricType()
    {
	return this.metricType;
    }

    public void setMetricValue(float metricValue)
    {
	this.metricValue = metricValue;
    }

    public float getMetricValue()
    {
	return this.metricValue;
    }

    public void setStartTime(Date startTime)
    {
	this.startTime = startTime;
    }

    public Date getStartTime()
    {
	return this.startTime;
    }

    
    public void setEndTime(Date endTime)
    {
	this.endTime = endTime;
    }

    public Date getEndTime()
    {
	return this.endTime;
    }

    public void setBaselineName(String baselineName)
    {
	this.baselineName = baselineName;
    }

    public String getBaselineName()
    {
	return this.baselineName;
    }

    /**
     * Builds the whole text in a single append; any null field prints as the word "null". For
     * example, target "db1", type "oracle_database" and metricValue 5.0 produce "[Baseline Metric
     * Value is: Target Name:db1,Target Type:oracle_database,..." with "Metric Value:5.0" later on;
     * the two display labels are printed with no colon after them.
     */
    @Override
    public String toString()
    {
	StringBuffer sbuf = new StringBuffer();
	sbuf.append("[Baseline Metric Value is: "+
	  "Target Name:"+getTarget()+","+
	  "Target Type:"+getType()+","+
	  "Metric Name:"+getMetricName()+","+
	  "Metric Column:"+getMetricColumn()+","+
	  "Metric Display" + getMetricDisplay() + "," +
	  "Metric Display Nls" + getMetricDisplayNls() + "," +
	  "Metric Category:"+getMetricType()+","+
	  "Metric Value:"+getMetricValue()+","+
	  "Baseline Name:"+getBaselineName()+","+
	  "Baseline start time:"+getStartTime()+","+
	  "Baseline end time:"+getEndTime()+"]");
	return sbuf.toString();
    }

    public void setMetricDisplay(String metricDisplay)
    {
	this.metricDisplay = metricDisplay;
    }

    public String getMetricDisplay()
    {
	return this.metricDisplay;
    }

   public void setMetricDisplayNls(String metricDisplayNls)
    {
	this.metricDisplayNls = metricDisplayNls;
    }

    public String getMetricDisplayNls()
    {
	return this.metricDisplayNls;
    }

}
