/*
 * Builds tooltip text for graph data items from per-space metrics. The tooltip takes the hovered
 * series, looks up that row in the graph's tabular data and reads the space name from the row. It
 * then formats the status, cumulative metrics and recent-history deltas of each matching space
 * from the injected model. Handles that are not data items keep the default text. The model must
 * be set through setModel before a data item is hovered, because getToolTipText reads it without a
 * null check.
 */
package oracle.sysman.emai.view.workplace;

import java.util.List;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emai.model.workplace.ServiceConfigModel;
import oracle.sysman.emai.model.workplace.WebCenterSpaceInfo;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;

public class HomePageCustomToolTip extends CustomToolTipImpl 
{
	/**
	 * Source of the per-space metrics that are searched by name; null until setModel is called.
	 */
	private ServiceConfigModel model;
	 public HomePageCustomToolTip()
	 {
		
	 }

	 public String getToolTipText(String defaultToolTipText, ComponentHandle handle) 
	 { 
		 
	    String toolTipText = defaultToolTipText;

	   if (handle instanceof DataComponentHandle) 
	   {
	        UIGraph graph = getGraph(); 
	        DataComponentHandle dch = (DataComponentHandle)handle;
	        // The series index selects the row of the graph's tabular data; for example, series 2
	        // reads data.get(2), and element 1 of that row is taken as the space name.
	        int s = dch.getSeries(); // get series from the component handle
	        // retrieve the data used to build the graph object
	        List data = graph.getTabularData();  
		    Object[] item = (Object[])data.get(s);
	        String groupSpaceName = (String)item[1];
	        List<WebCenterSpaceInfo> metrics = model.getAllCommunityMetricsData();
	        StringBuffer sb = new StringBuffer();
	        // Every entry whose name equals the hovered name is appended, so a name listed twice
	        // gives two blocks back to back; if nothing matches, the empty buffer is returned
	        // instead of the default text.
	        for(WebCenterSpaceInfo info: metrics)
	        {
	        	if(info.getCommunityName().equals(groupSpaceName))
	        	{
	        	
			        sb.append(WorkplaceJMXUtil.getTranslatedMessage("CUSTOM_TOOLTIP_GROUP_SPACE")).append(info.getCommunityName()).append("\n");
			        sb.append(WorkplaceJMXUtil.getTranslatedMessage("PERF_STATUS")).append(": ").append(getState(info)).append("\n");
			        // The heading for the cumulative figures depends on the mode: since startup
			        // when no repository is in use, otherwise the last day.
			        sb.append(WorkplaceJMXUtil.getTranslatedMessage(EMServletUtil.isEMRepositoryless()?"PERF_SINCE_STARTUP":"PERF_LAST_ONE_DAY")).append("\n"); 
			        sb.append("\t").append(WorkplaceJMXUtil.getTranslatedMessage("PERF_AVAILABILITY")).append(": ").append(formatNumber(info.getAvailability())).append("\n");
			        sb.append("\t").append(WorkplaceJMXUtil.getTranslatedMessage("PERF_INVOCATIONS")).append(": ").append(formatNumber(info.getInvocationCount())).append("\n");
			        sb.append("\t").append(WorkplaceJMXUtil.getTranslatedMessage("PERF_PAGE_THROUGHPUT")).append(": ").append(formatNumber(info.getPageThroughput())).append("\n"); 
			        sb.append("\t").append(WorkplaceJMXUtil.getTranslatedMessage("PERF_AVERAGE_TIME")).append(": ").append(formatNumber(info.getAvgPageResponseTime())).append("\n"); 
			        sb.append("\t").append(WorkplaceJMXUtil.getTranslatedMessage("GS_METRICS_ERRORS")).append(": ").append(formatNumber(info.getErrorCount())).append("\n"); 

			        // The second block repeats the same five metrics, taking the delta values.
			        sb.append(WorkplaceJMXUtil.getTranslatedMessage("PERF_RECENT_HISTORY")).append("\n"); 

			        sb.append("\t").append(WorkplaceJMXUtil.getTranslatedMessage("PERF_AVAILABILITY")).append(": ").append(formatNumber(info.getDeltaAvailability())).append("\n");
			        sb.append("\t").append(WorkplaceJMXUtil.getTranslatedMessage("PERF_INVOCATIONS")).append(": ").append(formatNumber(info.getDeltaInvocationCount())).append("\n"); 
			        sb.append("\t").append(WorkplaceJMXUtil.getTranslatedMessage("PERF_PAGE_THROUGHPUT")).append(": ").append(formatNumber(info.getDeltaPageThroughput())).append("\n"); 
			        sb.append("\t").append(WorkplaceJMXUtil.getTranslatedMessage("PERF_AVERAGE_TIME")).append(": ").append(formatNumber(info.getDeltaAvgPageResponseTime())).append("\n");
			        sb.append("\t").append(WorkplaceJMXUtil.getTranslatedMessage("GS_METRICS_ERRORS")).append(": ").append(formatNumber(info.getDeltaErrorCount())).append("\n");
			        // Maximum and minimum response times are added only when running without a
			        // repository; the minimum line ends without a newline, unlike every other
			        // line.
			        if(EMServletUtil.isEMRepositoryless())
			        {
			        	sb.append(WorkplaceJMXUtil.getTranslatedMessage("PERF_MAXIMUM_TIME")).append(": ").append(formatNumber(info.getMaxPageResponseTime())).append("\n");
			           sb.append(WorkplaceJMXUtil.getTranslatedMessage("PERF_MINIMUM_TIME")).append(": ").append(formatNumber(info.getMinPageResponseTime()));      
			        }
		        }
	        }
	        return sb.toString();
	        
	    }
	           
	    return toolTipText;
	 
	 }
	 
	 private String getState(WebCenterSpaceInfo info)
	 {
		 // Only an exact match with the up image path gives the up label; any other state value is
		 // reported as down.
		 return info.getState().equals("/images/up.gif")? WorkplaceJMXUtil.getTranslatedMessage("PERF_UP"): WorkplaceJMXUtil.getTranslatedMessage("PERF_DOWN");
	 }

	/**
	 * @param model The model to set.
	 */
	public void setModel(ServiceConfigModel model) {
		// Must be called before any data-item tooltip is requested.
		this.model = model;
	}


	/**
	 * @return Returns the model.
	 */
	public ServiceConfigModel getModel() {
		return model;
	}


	 
}
