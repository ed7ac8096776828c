/*
 * Groups two TrialDetails, one held as newTrial and one as referenceTrial, with lists of Metric
 * and InitParam values. Every accessor just stores or returns its field with no checks or copies,
 * and the class relies on Java's implicit no-argument constructor.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

public class SPATrialCreateLike
{
    TrialDetails newTrial;
    TrialDetails referenceTrial;
    List<Metric> metrics;
    List<InitParam> initParams;

    public void setNewTrial(TrialDetails newTrial)
    {
        this.newTrial=newTrial;
    }
    
    public TrialDetails getNewTrial()
    {
        return newTrial;
    }

    public void setReferenceTrial(TrialDetails referenceTrial)
    {
        this.referenceTrial=referenceTrial;
    }
    
    public TrialDetails getReferenceTrial()
    {
        return referenceTrial;
    }
    
    public void setMetrics(List<Metric> metrics)
    {
        this.metrics=metrics;
    }
    
    public List<Metric> getMetrics() {
        return metrics;
    }
    
    public void setInitParams(List<InitParam> initParams)
    {
        this.initParams=initParams;
    }
    
    public List<InitParam> getInitParams() {
        return initParams;
    }
    
}
