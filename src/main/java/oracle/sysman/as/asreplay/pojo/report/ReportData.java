package oracle.sysman.as.asreplay.pojo.report;

import java.util.List;

/**
 * Data POJO bean for storing raw data used in generating the report
 *
 */
public class ReportData
{
    /**
     * The report mode decides whether trialTwoID is meaningful; it is only read back through
     * getReportMode here.
     */
    private int reportMode;

    // rawData: all raw data for the report
    private List<Data> rawData;

    //trialOneID: ID of the trial that the report is derived from
    private int trialOneID = -1;
    /**
     * Whether trial one refers to a workload rather than a trial; the name is kept as spelled
     * because the accessors use it.
     */
    private boolean isTrialOneWowrkload = false;

    // trialTwoID: ID of the trial that would be compared to trial one,
    // only valid when reportMode is set to Compare mode.
    private int trialTwoID = -1;
    private boolean isTrialTwoWowrkload = false;
    
    /**
     * Stays null until setAppNames is called; callers must handle a null list.
     */
    private List<String> appNames = null;

    public ReportData()
    {
    }

    public void setReportMode(int reportMode)
    {
        this.reportMode = reportMode;
    }

    public int getReportMode()
    {
        return reportMode;
    }
    
    public void setRawData(List<Data> rawData)
    {
        this.rawData = rawData;
    }

    public List<Data> getRawData()
    {
        return rawData;
    }

    public void setTrialOneID(int trialOneID)
    {
        this.trialOneID = trialOneID;
    }

    public int getTrialOneID()
    {
        return trialOneID;
    }
    
    public void setIsTrialOneWowrkload(boolean isTrialOneWowrkload)
    {
        this.isTrialOneWowrkload = isTrialOneWowrkload;
    }

    public boolean isTrialOneWowrkload()
    {
        return isTrialOneWowrkload;
    }

    public void setTrialTwoID(int tiralTwoID)
    {
        this.trialTwoID = tiralTwoID;
    }

    public int getTrialTwoID()
    {
        return trialTwoID;
    }
    
    public void setIsTrialTwoWowrkload(boolean isTrialTwoWowrkload)
    {
        this.isTrialTwoWowrkload = isTrialTwoWowrkload;
    }

    public boolean isTrialTwoWowrkload()
    {
        return isTrialTwoWowrkload;
    }

    public void setAppNames(List<String> appNames)
    {
        this.appNames = appNames;
    }

    public List<String> getAppNames()
    {
        return this.appNames;
    }

    /**
     * Search for wanted data in the rawData
     *
     * @param id  the trial/workload's id
     * @param viewName
     * @return  the wanted data
     */
    public Data search(long id, DataView.ViewName viewName)
    {
        if (rawData == null)
        {
            throw new IllegalArgumentException("resultData cannot be null");
        }
        Data resultD = null;
        // The whole list is scanned without stopping early, so if several entries match, the last
        // one wins.
        for (Data d : rawData)
        {
            // View names are compared by reference, which works because ViewName is an enum. The
            // long id is widened against the trial id for comparison.
            if (viewName == d.getDataName() &&
                id == d.getTrialId())
            {
               resultD = d; 
            }
        }
        // Returns null when nothing matches, and also when rawData is empty.
        return resultD;
    }
}
