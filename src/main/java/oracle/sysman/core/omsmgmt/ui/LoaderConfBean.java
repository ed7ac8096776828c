/*
 * Holds the loader capacity that LoaderChartModel divides by; of its fields, only resource is set
 * there, from the max-capacity query.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.util.Date;

public class LoaderConfBean
{
    private String oms_name;
    /**
     * Starts at 0, which calculateUtilizedPercentage treats like null and turns into a 0% result.
     */
    private Integer resource = 0;
    private Date perf_time;
    
  
    public void setOms_name(String oms_name)
    {
        this.oms_name = oms_name;
    }

    public String getOms_name()
    {
        return oms_name;
    }

    public LoaderConfBean()
    {
    }

    public void setResource(Integer resource)
    {
        this.resource = resource;
    }

    public Integer getResource()
    {
        return resource;
    }

    public void setPerf_time(Date perf_time)
    {
        this.perf_time = perf_time;
    }

    public Date getPerf_time()
    {
        return perf_time;
    }
    
    @Override
    public String toString() {
        
        return "loaderconfbean perf_time={"+perf_time+"} , resource ={"+resource+"}";
    }
}
