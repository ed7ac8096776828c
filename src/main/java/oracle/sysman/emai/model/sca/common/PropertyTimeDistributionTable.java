/*
 * Holds the rows of an activity time table together with its header texts and unit labels, under a
 * fixed bean name. The rows start null and pass through setData and getData by reference. Each
 * label starts with a default text, which its setter replaces, and getexecutionTimeHeaderWithUnit
 * builds the time column heading from two of them.
 */
package oracle.sysman.emai.model.sca.common;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.SCAObject;

/**
 * The PropertyTimeDistributionTable class defines the metric data.
 * 
 */
public class PropertyTimeDistributionTable extends SCAObject
{
    public static String BEAN_NAME = "emPageScope.emas_model_table_PropertyTimeDistributionTable"; //$NON-NLS-1$

    private ArrayList<ProcessActivityTimeInfo> data = null;
    /**
     * These defaults stay in effect until a setter replaces them.
     */
    private String    propertyName        = "Property Name"; //$NON-NLS-1$
    private String    executionTimeHeader = "Average Execution Time"; //$NON-NLS-1$
    private String    executionTimeUnits  = "secs"; //$NON-NLS-1$
    /**
     * Separate from executionTimeUnits, so changing one unit label does not change the other.
     */
    private String    meanDeviationUnit   = "secs"; //$NON-NLS-1$

    public void initializeSCAData(){};
    
    /** List of ProcessActivityTimeInfo */
    public void setData(ArrayList<ProcessActivityTimeInfo> someData)
    {
        this.data = someData;
    }

    /**
     * 
     * @return data set data
     */
    public ArrayList<ProcessActivityTimeInfo> getData() 
    {
        return data;
    }

    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public void setExecutionTimeHeader(String executionTimeHeader)
    {
        this.executionTimeHeader = executionTimeHeader;
    }

    public String getExecutionTimeHeader()
    {
        return executionTimeHeader;
    }

    public void setExecutionTimeUnits(String executionTimeUnits)
    {
        this.executionTimeUnits = executionTimeUnits;
    }

    public String getExecutionTimeUnits()
    {
        return executionTimeUnits;
    }

    /**
     * Joins the two parts with no space, so the defaults give "Average Execution Time(secs)", and
     * units set to "ms" give "Average Execution Time(ms)".
     */
    public String getexecutionTimeHeaderWithUnit()
    {
        return executionTimeHeader + "(" + executionTimeUnits + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    public void setMeanDeviationUnit(String meanDeviationUnit)
    {
        this.meanDeviationUnit = meanDeviationUnit;
    }

    public String getMeanDeviationUnit()
    {
        return meanDeviationUnit;
    }

}
