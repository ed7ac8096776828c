/*
 * Builds the data behind the mediator dashboard the first time it is needed. initializeData fills
 * a map from each of two source names to that source's totals and per-target rows, and wraps the
 * names and map in a RoutingStatistics. It also fetches the chart model bean, which the
 * process-state, SLA and performance getters forward to, so those getters rely on initializeData
 * having run. getRoutingStatistics starts that build while no statistics exist yet.
 * customizePageTemplateModel sets the title on the template it is given and returns that same
 * template.
 */
package oracle.sysman.emai.pagemodel.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emai.model.sca.composite.MediatorChartModel;

/**
 * Model for Mediator Dashboard tab and Performance blades. 
 * The model is initialized lazily by getRoutingStatistics().
 */
public class MediatorDashBoardPageModel extends EMASObject  implements TemplateModelCustomization 
{
	public static String BEAN_NAME = "emPageScope.mediator_dashboard_pagemodel";
	/**
	 * Set to true only after a full build succeeds; while it is false, every initializeData call
	 * rebuilds everything, so a failed build is tried again.
	 */
	boolean initialized = false;
	
    /**
     * Stays null until a build completes; getRoutingStatistics treats null as the cue to build.
     */
    private RoutingStatistics routingStatistics = null;
    /**
     * Chart model looked up by its bean name during the build; the mediator-specific getters
     * delegate to it.
     */
    private MediatorChartModel perfModel = null;

	public MediatorDashBoardPageModel() 
	{
	}
	
    @Override
    public void initializeData() {
		
		System.out.println("Page model initialized="+initialized);
		if(initialized==false)
		{
		    try {
		        System.out.println("DEBUG: MediatorDashBoardPageModel....initiallizeData");
                
                // sample sources
                ArrayList sources = new ArrayList();
                sources.add("OrderRouter::onOrder");
                sources.add("ExpediteShippingEvent");
                
                // Keys are the source strings; each value is a map holding "target_metrics" (a
                // list of row maps) plus preformatted total strings such as "1250 (100%)".
                HashMap metricsBySource = new HashMap();
                HashMap sourceMetrics;
                ArrayList targetMetrics = new ArrayList();
                ArrayList messages = new ArrayList();
                HashMap row;
                
                // sample destination metrics for source 1
                row = new HashMap();
                row.put("name", "WarehouseCA:shipOrder");
                row.put("tmessage", "500 (50%)");
                row.put("faults", "25 out of 500(5%)");
                row.put("errors", "80 out of 500(16%)");
                row.put("apt", "1.6");
                row.put("att", "1.5");
                targetMetrics.add(row);
                
                row = new HashMap();
                row.put("name", "WarehouseTX:shipOrder");
                row.put("tmessage", "400 (40%)");
                row.put("faults", "0 out of 400(0%)");
                row.put("errors", "10 out of 400(4%)");
                row.put("apt", "1");
                row.put("att", "0.9");
                targetMetrics.add(row);
               
                // sample metrics for source 1
                sourceMetrics = new HashMap();
                sourceMetrics.put("target_metrics", targetMetrics);
                sourceMetrics.put("no_messages", "1250 (100%)");
                sourceMetrics.put("no_failed_criteria", "250 (20%)");
                sourceMetrics.put("no_faults", "100 (8%)");
                sourceMetrics.put("no_errors", "50 (4%)");
                sourceMetrics.put("avg_resp_time", "1.3 sec");
                sourceMetrics.put("no_successful_messages", "850 (68%)");
                // Keyed by the first source, which RoutingStatistics picks as its current source,
                // so the dashboard opens on these totals.
                metricsBySource.put(sources.get(0), sourceMetrics);

                // sample destination metrics for source 2
                targetMetrics = new ArrayList();
                row = new HashMap();
                row.put("name", "WarehouseCA:priorityOrder");
                row.put("tmessage", "200 (80%)");
                row.put("faults", "5 out of 200(2.5%)");
                row.put("errors", "1 out of 200(0.5%)");
                row.put("apt", "0.1");
                row.put("att", "0.4");
                targetMetrics.add(row);
                
                row = new HashMap();
                row.put("name", "WarehouseTX:priorityOrder");
                row.put("tmessage", "50 (20%)");
                row.put("faults", "0 out of 50(0%)");
                row.put("errors", "0 out of 50(0%)");
                row.put("apt", "0.1");
                row.put("att", "0.2");
                targetMetrics.add(row);               
               
                // sample metrics for source 2
                messages = new ArrayList();
                sourceMetrics = new HashMap();
                sourceMetrics.put("target_metrics", targetMetrics);
                sourceMetrics.put("no_messages", "250 (100%)");
                sourceMetrics.put("no_failed_criteria", "0 (0%)");
                sourceMetrics.put("no_faults", "5 (2%)");
                sourceMetrics.put("no_errors", "1 (0.4%)");
                sourceMetrics.put("avg_resp_time", "0.2 sec");
                sourceMetrics.put("no_successful_messages", "244 (97%)");
                metricsBySource.put(sources.get(1), sourceMetrics);
                
                // Created only after both map entries exist, because RoutingStatistics reads its
                // source and metric data from this list and map.
                routingStatistics = 
                    new RoutingStatistics(sources, metricsBySource);
                
                perfModel = (MediatorChartModel)EMObjectUtil.getEMObject(MediatorChartModel.BEAN_NAME);				
                
                // Set last, so an exception anywhere above leaves the flag false and
                // routingStatistics null.
                initialized=true;
            } catch (Exception e) {
                // Failures are only printed, so the next getRoutingStatistics call will try the
                // build again.
                e.printStackTrace();
            }
		}
	}        
    
    // Mediator specific methods
    public ArrayList<Object[]> getProcessStates() {
    	// perfModel is assigned only in initializeData, so this getter and the next two depend on
    	// a completed build.
    	return perfModel.getProcessStates();
    }
    
    public int getProcessingTimeSLA() {
    	return perfModel.getProcessingTimeSLA();
    }

    public ArrayList<Object[]> getPerformanceMetrics() {
    	System.out.println("Perf model="+perfModel);
    	return perfModel.getPerformanceMetrics();
    }
    
    /**
     * Returns the routing statistics, initializing the model if needed.
     */
    public RoutingStatistics getRoutingStatistics()
    {
    	// A null value means no successful build yet; once it is built, later calls return the
    	// same object without rebuilding.
    	if(routingStatistics == null)
    	{
    		initializeData();
    	}
        return routingStatistics;
    }   
    
    public String getTestName()
    {
        return "test";
    }
    
	/**
	 * Sets the page title.
	 */	
    public PageTemplateModel customizePageTemplateModel(
        PageTemplateModel ptm) {
        // The title is set on the template that is passed in, and that same object is returned.
        ptm.setPageTitle("Routing Statistics");

        return ptm;
    }
}
