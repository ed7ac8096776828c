package oracle.sysman.core.servicesDashboard.regions.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>The Class is the hold the Synthetic Step Information</p>
 */
public class Step
{

    private String txnGuid          = null;
    private String bcnGuid          = null;
    private String stepGuid         = null;
    private String stepName         = null;
    private String stepType         = null;
    private String stepCompKey      = null;  //type guid
    /**
     * Starts as an empty list rather than null, so getExecHistory never returns null unless the
     * list is replaced.
     */
    private List<MetricValueData> execHistory = new ArrayList<MetricValueData>();
    /**
     * No default: stays null unless the six-argument constructor or setMetricList supplies it.
     */
    private Map <String, List<MetricValueData>> metricList;
    /**
     * The counts are not derived from execHistory; callers set them directly.
     */
    private int totalExecCount      = 0; 
    private int succExecCount       = 0; 
    private int failedExecCount     = 0; 
    private int stepNumber          = 0;

    /**
     * to create an empty instance
     */
    public Step ()
    {
    }

    /**
    * To create Step object.
    *
    * @param stepGuid The step guid
    * @param stepName The step name
    * @param stepType The step type
    * @param stepNumber The step number
    * @param stepCompKey The type guid
    * @param metricList The map for step guid and metric values
    */
    public Step(String stepGuid, String stepName, String stepType, int stepNumber, String stepCompKey, Map <String, List<MetricValueData>> metricList)
    {
        this.stepGuid       = stepGuid;
        this.stepName       = stepName;
        this.stepType       = stepType;
        this.stepNumber     = stepNumber;
        this.stepCompKey    = stepCompKey;
        this.metricList     = metricList;
    }

    /**
    * To create Step object.
    *
    * @param stepName The step name
    * @param stepNumber The step number
    * @param totalExecCount The total execution count
    * @param failedExecCount The failed execution count
    */
    public Step(String stepName, int stepNumber, int totalExecCount, int failedExecCount )
    {
        // This constructor leaves the guids, type and metric map null and succExecCount at zero.
        this.stepName = stepName;
        this.stepNumber = stepNumber;
        this.totalExecCount = totalExecCount ;
        this.failedExecCount = failedExecCount ;
    }

    public void setTxnGuid (String txnGuid)
    {
        this.txnGuid = txnGuid;
    }

    public String getTxnGuid ()
    {
         return txnGuid;
    }

    public void setBcnGuid (String bcnGuid)
    {
        this.bcnGuid = bcnGuid;
    }

    public String getBcnGuid ()
    {
         return bcnGuid;
    }

    public void setStepGuid (String stepGuid)
    {
        this.stepGuid = stepGuid;
    }

    public String getStepGuid ()
    {
        return stepGuid;
    }

    public void setStepName (String stepName)
    {
        this.stepName = stepName;
    }

    public String getStepName ()
    {
         return stepName;
    }

    public void setExecHistory(List<MetricValueData> execHistory)
    {
        // A null argument is ignored and the current list is kept, preserving the non-null
        // history.
        if (null != execHistory)
        {
            // The caller's list is stored as is, so later changes to it show through this object.
            this.execHistory = execHistory;
        }
    }

    public List<MetricValueData> getExecHistory()
    {
        return execHistory;
    }

    public void setSuccExecCount (int succExecCount)
    {
        this.succExecCount = succExecCount;
    }

    public int getSuccExecCount ()
    {
         return succExecCount;
    }

    public void setstepCompKey (String stepCompKey)
    {
        this.stepCompKey = stepCompKey;
    }

    public String getstepCompKey ()
    {
         return stepCompKey;
    }

    public void setStepType (String stepType)
    {
        this.stepType = stepType;
    }

    public String getStepType ()
    {
         return stepType;
    }

    public void setTotalExecCount (int totalExecCount)
    {
        this.totalExecCount = totalExecCount;
    }

    public int getTotalExecCount ()
    {
         return totalExecCount;
    }

    public void setMetricList(Map <String, List<MetricValueData>> metricList)
    {
        this.metricList = metricList;
    }

    public Map <String, List<MetricValueData>> getMetricList()
    {
        return metricList;
    }

    public void setFailedExecCount (int failedExecCount)
    {
        this.failedExecCount = failedExecCount;
    }

    public int getFailedExecCount ()
    {
         return failedExecCount;
    }

    public void setStepNumber (int stepNumber)
    {
        this.stepNumber = stepNumber;
    }

    public int getStepNumber ()
    {
         return stepNumber;
    }

}
