package oracle.sysman.emas.view.swb.fmw;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.swb.fmw.FmwAlertInfo;
import oracle.sysman.emas.model.swb.fmw.FmwDiagnosticSummaryModel;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Data bean which has model for fmw diagnostic details. 
 *
 */

public class FmwDiagnosticSummaryViewBean {

    public static final String BEAN_NAME = "emas_view_swb_fmw_FmwDiagnosticSummaryViewBean";

	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(FmwDiagnosticSummaryViewBean.class);
    /**
     * Client id of the alerts table; it must match the page so the partial refresh can find it.
     */
    private static final String ALERTS_TABLE = "emT:t2";

	private TableQueryBean m_tableQueryBean = null;				
	
	/**
	 * Constructor
	 */
	public FmwDiagnosticSummaryViewBean()
	{
		super();
		
		m_tableQueryBean = new TableQueryBean();
	}
	
	/**
	 * Whenever the user selects different options from the Time Combo Box, this method is called.
	 * 
	 * @param valueChangeEvent   Value change event. 
	 */
	public void timeConditionChangeListener(ValueChangeEvent valueChangeEvent)
	{
        String event = (String) valueChangeEvent.getNewValue();
        
        // This default is only kept for an unrecognised event value, and it is passed to the model
        // unchanged after the warning.
        String queryCondition = "TWENTY_FOUR_HOURS";
        
        // Each time choice maps to a day count as a string, for example "SEVEN_DAYS" gives "7";
        // "THIRTY_ONE_DAYS" gives "30", not 31.
        if ("TWENTY_FOUR_HOURS".equals(event))
        {
        	queryCondition = "1";
        }
        else if ("SEVEN_DAYS".equals(event))
        {
        	queryCondition = "7";
        }
        else if ("THIRTY_ONE_DAYS".equals(event))
        {
        	queryCondition = "30";
        }
        else
        {
        	s_log.warn("Unknown event in FmwDiagnosticSummaryModel.refreshFmwDiagnosticSummary: " + event);
        }

        // The model is looked up in view scope on every call instead of being cached, so each call
        // sees the current view's instance.
        FmwDiagnosticSummaryModel fmwDiagnosticSummaryModel = (FmwDiagnosticSummaryModel)AdfUtil.resolveVariable("viewScope.emas_model_swb_fmw_FmwDiagnosticSummaryModel");

		// Refresh the data and the metrics data collected.
        fmwDiagnosticSummaryModel.refreshFmwDiagnosticSummary(queryCondition);
	}
	
	/**
	 * Getter for Alerts query descriptor.
	 *  
	 * @return  QueryDescriptor.
	 */
	public QueryDescriptor getAlertsQueryDescriptor()
	{
	    return m_tableQueryBean.getAlertsQueryDescriptor();
	}

	/**
	 * When the user applies the table filter for alerts, this method will apply the table filter at the model side and
	 * refresh only the alerts table.
	 * 
	 * @param event  Query event. 
	 */
	public void processAlertsTableFilter(QueryEvent event)
	{
		try
		{
		    FmwDiagnosticSummaryModel fmwDiagnosticSummaryModel = (FmwDiagnosticSummaryModel)AdfUtil.resolveVariable("viewScope.emas_model_swb_fmw_FmwDiagnosticSummaryModel");

		    // The filter is applied to the queried alert list, so each filter starts from the full
		    // query result rather than from an earlier filtered list.
		    List<FmwAlertInfo> alerts = fmwDiagnosticSummaryModel.getQueriedAlertSummary();		    	
	    
            List<FmwAlertInfo> newList = m_tableQueryBean.processAlertTableFilter(event, alerts);
            
            fmwDiagnosticSummaryModel.setAlertSummary(newList);        
			
			//refresh only summary table
	        renderComponent(ALERTS_TABLE);		
		}
        catch (Exception ex)
        {
            s_log.log(Level.SEVERE, "Error in processAlertsTableFilter(): ", ex);
        }
	}
	
    /**
     *  Utility method used to render specific adf components by name.
     *  
     *  @param component   Name of the component. 
     */
    private void renderComponent(String component)
	{
	    FacesContext context = FacesContext.getCurrentInstance();		
	    UIComponent uiComponent = context.getViewRoot().findComponent(component);
	    
	    // When the component is not in the current view, nothing is refreshed.
	    if (uiComponent != null) 
	    {
	        RequestContext adfContext = RequestContext.getCurrentInstance();
	        adfContext.addPartialTarget(uiComponent);
	    }
	}
}
