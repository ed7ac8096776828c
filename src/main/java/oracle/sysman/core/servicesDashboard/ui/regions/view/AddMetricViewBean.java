/*
 * Backs the add-metric region. It reads earlier performance and usage selections and the target
 * GUIDs from region parameters and hands them to the page-flow-scoped AddMetricModelBean. It then
 * answers target and metric-type changes by rebuilding the model's metric list. Each metric choice
 * is stored per target in the model, and the whole per-target map is re-encoded into a region
 * parameter.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.core.servicesDashboard.regions.model.AddMetricModelBean;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AddMetricViewBean {
	/**
	 * Cached by getModelBean; setSelectedMetrics and getSelectedMetrics read this field directly,
	 * so a resolving method such as initializeMetrics must run before them.
	 */
	private AddMetricModelBean modelBean;
	private List<Map> metricTypes;
	
	public void initializeMetrics() throws SQLException
	{
		 // EL wrapping is stripped from each parameter before the model decodes it; the services
		 // list is then filled from the target GUIDs, which may be null.
		 String encodedPerfMetrics = RegionUtil.getRegionParameter("selectedPerfMetrics");
		 encodedPerfMetrics = ServiceDashboardUtil.removeELFromParameter(encodedPerfMetrics);
		 
		 String encodedUsageMetrics = RegionUtil.getRegionParameter("selectedUsageMetrics");
		 encodedUsageMetrics = ServiceDashboardUtil.removeELFromParameter(encodedUsageMetrics);
		 getModelBean().populateSelectedMetricsFromRegionUtil(encodedPerfMetrics, encodedUsageMetrics);
		 List<String> allTargetGuiIds = getSelectedTargetsList();
		 getModelBean().populateServicesList(allTargetGuiIds);
	}

	/**
	 * Returns null, not an empty list, when the parameter is missing or blank; otherwise returns a
	 * fixed-size list backed by the decoded array.
	 */
	private List<String> getSelectedTargetsList() {
		List<String> allTargetGuiIds = null;
		String selectedTargetGuiIds = RegionUtil.getRegionParameter("selectedTargetGuiIds");
		selectedTargetGuiIds = ServiceDashboardUtil.removeELFromParameter(selectedTargetGuiIds);
		if (selectedTargetGuiIds != null && !selectedTargetGuiIds.trim().equals(""))
		{
			String[] decodedGuids = RegionUtil.decodeKeyValues(selectedTargetGuiIds);
			allTargetGuiIds = Arrays.asList(decodedGuids);
		}
		return allTargetGuiIds;
	}
	
	public void targetValueChangeListener(ValueChangeEvent event)
	{
		if (event.getNewValue() != null)
		{
			String newValue = event.getNewValue().toString();
			getModelBean().populateMetrics(newValue);
		}
		else
		{
			//empty the metrics list
			getModelBean().populateMetrics(null);
		}
	}
	private AddMetricModelBean getModelBean()
	{
		if (modelBean == null)
		{
			modelBean = (AddMetricModelBean) AdfUtil.resolveVariable("pageFlowScope.addMetric");
		}
		return modelBean;
	}
	
	/**
	 * Only "Performance" or "Usage", the values built by getMetricTypes, switch the flags, setting
	 * one and clearing the other; the list is then rebuilt for the target already chosen.
	 */
	public void metricValueChange(ValueChangeEvent valueChangeEvent)
	{
		if (valueChangeEvent.getNewValue().equals("Performance"))
		{
		    getModelBean().setPerformanceMetricSelected(true);
		    getModelBean().setUsageMetricSelected(false);
		}
		else if (valueChangeEvent.getNewValue().equals("Usage"))
		{
		    getModelBean().setUsageMetricSelected(true);
		    getModelBean().setPerformanceMetricSelected(false);
		}
		getModelBean().populateMetrics(getModelBean().getSelectedTarget());
	}
	
	public void setMetricTypes(List<Map> metTypes) 
	{
		this.metricTypes = metTypes;
	}

	public List<Map> getMetricTypes() 
	{
		// Built once: two maps pairing a localized "metricLabel" with a fixed "metricType"; the
		// loop stops at the shorter array so pairs stay aligned.
		if (metricTypes == null)
		{
			ResourceBundle bundle = 
			      ResourceBundle.getBundle("oracle.sysman.resources.eml.gensvc" + "." +"GensvcResourceBundle"
					, EMExecutionContext.getExecutionContext().getLocale());
			metricTypes = new ArrayList<Map>();
			String[] metDisplayLabels =
			                        {bundle.getString("SVCD_METRIC_PERFORMANCE"), bundle.getString("SVCD_METRIC_USAGE")};
			String[] metValues =
							 {"Performance","Usage"};
			for(int iter=0;iter<metDisplayLabels.length && iter<metValues.length;iter++)
			{
			          Map currMetType = new HashMap();
			          currMetType.put("metricLabel", metDisplayLabels[iter]);
			          currMetType.put("metricType", metValues[iter]);
			          metricTypes.add(currMetType);
			}
		}
		return metricTypes;
	}
	
	
	public List<Map<String,String>> getDisplayServices() throws SQLException{
		List<Map<String,String>> displayServiceList = null;
		if (isCalledFromAddTargetPage())
		{
			List<String> selectedTargetList = getSelectedTargetsList();
			displayServiceList = getModelBean().getDisplayServices(selectedTargetList);
		}
		else
		{
			displayServiceList = getModelBean().getServicesList();			
		}
		return displayServiceList;
	}
	/**
	 * Consumes the flag: an exact "TRUE" returns true once and resets the entry to null, so later
	 * calls return false until it is set again.
	 */
	private boolean isCalledFromAddTargetPage() {
		ContextObject pageContext =
		            EMContext.getCurrentEMContext().getPageContext();
			Map<String,Object> paramMap = pageContext.getParamMap();
	    Object  flag = paramMap.get("DASHBOARD_FLAG");
	   if (flag != null && flag.toString().equals("TRUE"))
	   {
	      paramMap.put("DASHBOARD_FLAG",null);
	      return true;
	  }
	   return false;
	}
	
	/**
	 * Replaces the selected target's list in whichever map's flag is set and rewrites that map's
	 * whole parameter; with no target, nothing is persisted.
	 */
	public void setSelectedMetrics(List<String> selectedMetrics)
	{
		  modelBean.setSelectedMetrics(selectedMetrics);
		  if(modelBean.getSelectedTarget()!= null)
		  {
			if (modelBean.getPerformanceMetricSelected())
			{	
				Map<String,List<String>> perfData = modelBean.getSelectedPerfMetricsData();
			    perfData.put(modelBean.getSelectedTarget(),selectedMetrics);
			    flushAllMetricsToRegionUtil(perfData,"selectedPerfMetrics");
			}
			if (modelBean.getUsageMetricSelected())
			{
				Map<String,List<String>> perfData = modelBean.getSelectedUsageMetricsData();
				perfData.put(modelBean.getSelectedTarget(),selectedMetrics);
				flushAllMetricsToRegionUtil(perfData,"selectedUsageMetrics");
			}
		  }
	}
	private void flushAllMetricsToRegionUtil(Map<String,List<String>> selectedMetricData, String regionUtilParam) {
		StringBuilder allServicesMetricData = new StringBuilder();
		for(String targetGuiId:selectedMetricData.keySet())
		{
			List<String> metricList = selectedMetricData.get(targetGuiId); 
			if (metricList != null)
			{
				StringBuilder singleServiceAllMetricsData = new StringBuilder();
				singleServiceAllMetricsData.append(targetGuiId).append("<><>");
				for (String metric:metricList)
				{
					singleServiceAllMetricsData.append(metric).append("@@@");
				}
				allServicesMetricData.append(singleServiceAllMetricsData).append("&&&");
			}
			
		}
		RegionUtil.setRegionParameter(regionUtilParam,allServicesMetricData.toString());
	}

	public List<String> getSelectedMetrics()
	{
		return modelBean.getSelectedMetrics();
	}
	
}
