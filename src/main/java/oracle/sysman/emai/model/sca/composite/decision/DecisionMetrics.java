package oracle.sysman.emai.model.sca.composite.decision;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emai.model.sca.common.ProcessingTimeGraph;

/**
 * This class fetches the decision metrics data and returns them back to the JSF pages.
 */
public class DecisionMetrics
{
    private Locale             m_locale  = null;
    private DecisionComponent  m_component = null;
    private DecisionMetricsHelper metricsHelper = null;
    
    public DecisionMetrics(Locale a_locale, DecisionComponent a_component)
    {
        m_locale = a_locale;
        m_component = a_component;
        // Runs during construction so the helper exists before any getter is called.
        populateGraphData();
    }

    private void populateGraphData()
    {
        // The graph bean is looked up but not used further here.
        ProcessingTimeGraph graph = (ProcessingTimeGraph)EMObjectUtil.getEMObject(ProcessingTimeGraph.BEAN_NAME);
        if(metricsHelper== null){
        	metricsHelper = new DecisionMetricsHelper();
        }
    }
    
    
    /**
     * This method fetches the message states data for the decision and returns back to this caller.
     * 
     * @return The list of message states in rows.
     */
    public ArrayList<Object[]> getMessageStates()
    {
    	// Guards each getter so the helper is recreated if it is ever null.
    	if(metricsHelper== null){
    		metricsHelper = new DecisionMetricsHelper();
    	}
       return metricsHelper.getMessageStates(m_component);
    }

    /**
     * This method fetches the decision processing time data and returns back to this caller.
     *
     * @return The processing time chart data.
     */
    public ArrayList<Object[]> getDecisionProcessingTime()
    {
    	if(metricsHelper== null){
    		metricsHelper = new DecisionMetricsHelper();
    	}
        return metricsHelper.getDecisionProcessingTime(m_component);
    }

    /**
     * This method fetches the decision instances data and returns back to this caller.
     *
     * @return Map containing the instance summary.
     */
    public Map<String, Object> getDecisionInstanceSummary()
    {
    	if(metricsHelper== null){
    		metricsHelper = new DecisionMetricsHelper();
    	}
        return metricsHelper.getDecisionInstanceSummary(m_component);
    }

    /**
     * This method returns a date object for the given input date string.
     * 
     * @param dateString The date string.
     * @return The date object for the input date string.
     */
    private Date getDate(final String dateString)
    {
        // Expects "yyyy-MM-dd HH:mm", e.g. "2024-01-31 14:05"; returns null on any parse error or
        // on null input.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try
        {
            return df.parse(dateString);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * This method returns the processing time chart data.
     * 
     * @return The processing time chart data.
     */
    public ChartDataSource getChartData()
    {
      if(metricsHelper== null){
    	  metricsHelper = new DecisionMetricsHelper();
      }
      return metricsHelper.getChartData(m_component);  
    }

}
