/*
 * Backs a request charts page: it holds bindings for four bar graphs and the chart option fields,
 * and forwards each filter selection to a CfwRequestChartsModel found in view scope. Most
 * selection listeners store the new value in the model, then call resetAllShowHide, which sets
 * every series of the four graphs to visibility 0 and saves the user prefs, and then refresh the
 * page. Option fields are loaded from the model's user prefs at construction and written back when
 * the options dialog closes with OK. A bar click or a navigation action builds a
 * CfwRequestFilterParam from the model's selections, a status list and a date window, and stores
 * it under "cfwRequestFilterParam" in the InterPageMessageBean for the page reached by
 * "goto_cfw-request-dashboard".
 */
package oracle.sysman.cfw.admin.ui.home.requests;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.SeriesSet;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.request.CfwRequestFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

public class CfwRequestChartsView
{
	
		/**
		 * Values for the chartNum argument of clickActionListener; SCHED_CHART restricts the
		 * drill-down to SCHEDULED requests, and any other value derives statuses from the model's
		 * summary description.
		 */
		public static final int ALL_CHART = 1; 
		public static final int SCHED_CHART = 2;
		private UIGraph barGraph1;
		private UIGraph barGraph2;
		private UIGraph barGraph3;
		private UIGraph barGraph4;
		/**
		 * Set from the page before doNavigateWithStatus or doNavigateWithStatusAndInterval runs;
		 * getStatusParams maps navStatus to request statuses and navInterval picks the PREV, CURR
		 * or NEXT date window.
		 */
		private String navStatus = null;
		private String navInterval = null;
		/**
		 * These defaults last only until the constructor's initPrefs call replaces them with the
		 * stored user prefs.
		 */
		private int noOfDays = 6;
		private int chartPeriod = 6;
		private int chartPeriodSelection = 6;
		private int topShowItems = 20;
		private int dashColumns = 3;
		private int maxLongRunningThreshold = 150;
		private boolean includeArchived = false;
		private static Logger LOGGER = Logger.getLogger(CfwRequestChartsView.class);
		private List<SelectItem>reqFilterTypes;
		
		public CfwRequestChartsView()
		{
			// Requires getModel() to resolve here, because initPrefs reads the prefs from the
			// model without a null check.
			initPrefs();
		}
		
		public void setBarGraph1(UIGraph barGraph) {
		
			barGraph1 = barGraph;
		}
		
		public UIGraph getBarGraph1() {
		
			return barGraph1;
		}
		
		public void setBarGraph2(UIGraph barGraph2) {
		
			this.barGraph2 = barGraph2;
		}
		
		public void viewBySelectItemChangeListener(ValueChangeEvent valueChangeEvent)
		{
					
			// The new value is unboxed as an Integer; the view-by codes 1 to 5 match the values
			// built in getReqFilterTypes.
			int viewBy = (Integer) valueChangeEvent.getNewValue();
			
			CfwRequestChartsModel model = getModel();
			if (model != null)
			{
				model.setViewByItemValue(viewBy);
			}
			
			// Reset before the refresh so the redrawn graphs start with all series at visibility 0
			// and the new selection is saved with the prefs.
			resetAllShowHide();
			
			RefreshBean.refreshPage();
		}
		
		/**
		 * Also shared by the options dialog and resetAllOptions; the saveUserPrefs call here is
		 * how changes made in those paths get persisted.
		 */
		public void resetAllShowHide()
		{
			resetBarGraph(barGraph1);
			resetBarGraph(barGraph2);
			resetBarGraph(barGraph3);
			resetBarGraph(barGraph4);
			
			getModel().saveUserPrefs();
		}
		
		/**
		 * A null graph, series set or series map is skipped quietly, so graphs not yet bound by
		 * the page are allowed.
		 */
		public void resetBarGraph(UIGraph barGraph)
		{
			if ( barGraph != null )
			{
				SeriesSet seriesSet = barGraph.getSeriesSet();
				if ( seriesSet != null )
				{
					Map seriesMap = seriesSet.getSeriesMap();
					if ( seriesMap != null )
					{
						// Walks indexes 0 up to the map size, assuming series are numbered
						// contiguously from 0.
						for (int i = 0; i < seriesMap.size(); i++)
						{
							Series series = seriesSet.getSeries(i, true);
							series.setVisibility(0);
						}
					}
				}
			}
		}
		
		//On select of each item download data for that item 
		public void svcTypeSelectItemChangeListener(ValueChangeEvent valueChangeEvent) 
		{
			String svcType = (String) valueChangeEvent.getNewValue();
			
			CfwRequestChartsModel model = getModel();
			if (model != null)
			{
				model.setSvcTypeItemValue(svcType);
			}
			
			resetAllShowHide();
			RefreshBean.refreshPage();
		}
		
		//On select of each family item download data for that item 
		public void familySelectItemChangeListener(ValueChangeEvent valueChangeEvent) 
		{
			String family = (String) valueChangeEvent.getNewValue();
			
			CfwRequestChartsModel model = getModel();
			if (model != null)
			{
				model.setFamilyItemValue(family);
			}
			
			resetAllShowHide();
			RefreshBean.refreshPage();
		}

		private void initPrefs()
		{
			// Both noOfDays and chartPeriod come from the stored number of days, so the dialog
			// edits chartPeriod and returnFromDialog writes it back as noOfDays.
			CfwRequestsUserPref pref = getModel().getUserPrefs();

			this.noOfDays = pref.getNoOfDays();
			this.chartPeriod = pref.getNoOfDays();
			this.chartPeriodSelection = pref.getChartPeriodSelection();
			this.topShowItems = pref.getMaxItems();
			this.dashColumns = pref.getDashCols();
			this.maxLongRunningThreshold = pref.getMaxLongRunningThreshold();
			this.includeArchived = pref.isIncludeArchived();
		}

		public void returnFromDialog( DialogEvent de )
		{
			CfwRequestChartsModel model = getModel();

			// Any outcome other than ok leaves the stored prefs, the graphs and the page
			// untouched.
			if (de.getOutcome().equals(DialogEvent.Outcome.ok))
			{
				if ( model != null )
				{
					// Writes the dialog-bound fields into the model's prefs; they are persisted by
					// the saveUserPrefs call inside resetAllShowHide below.
					CfwRequestsUserPref pref = getModel().getUserPrefs();
					pref.setNoOfDays(chartPeriod);
					pref.setChartPeriodSelection(chartPeriodSelection);
					pref.setMaxItems(topShowItems);
					pref.setDashCols(dashColumns);
					pref.setMaxLongRunningThreshold(maxLongRunningThreshold);
					pref.setIncludeArchived(includeArchived);
				}
				
				resetAllShowHide();
				RefreshBean.refreshPage();
			}
		}

		public void viewByTimeChangeListener(ValueChangeEvent valueChangeEvent)
		{
			// Only this component is re-rendered through a partial target, not the whole page;
			// setChartPeriodSelection also copies a positive selection into chartPeriod.
			int time = (Integer)valueChangeEvent.getNewValue();
			setChartPeriodSelection(time);
			AdfUtil.addPartialTarget("emT:pglCustom");
			
		}
		
		//On select of each item download data for that item 
		public void requestTypeChangeListener(ValueChangeEvent valueChangeEvent) 
		{
			String reqType = (String) valueChangeEvent.getNewValue();
			
			CfwRequestChartsModel model = getModel();
			if (model != null)
			{
				model.setRequestTypeItemValue(reqType);
			}
			
			resetAllShowHide();
			RefreshBean.refreshPage();
		}
		
		//On select of each item download data for that item 
		public void rsrcProvTypeItemChangeListener(ValueChangeEvent valueChangeEvent) 
		{
			String rsrcProv = (String) valueChangeEvent.getNewValue();
			
			CfwRequestChartsModel model = getModel();
			if (model != null)
			{
				model.setRsrcProvTypeItemValue(rsrcProv);
			}
			
			resetAllShowHide();
			RefreshBean.refreshPage();
		}
		
		//On select of each item download data for that item 
		public void serviceTemplateItemChangeListener(ValueChangeEvent valueChangeEvent) 
		{
			String serviceTemplate = (String) valueChangeEvent.getNewValue();
			
			CfwRequestChartsModel model = getModel();
			if (model != null)
			{
				model.setServiceTemplateItemValue(serviceTemplate);
			}
			
			resetAllShowHide();
			RefreshBean.refreshPage();
		}
		
		//On select of each item download data for that item 
		public void rsrcProvSelectItemChangeListener(ValueChangeEvent valueChangeEvent) 
		{
			String st = (String) valueChangeEvent.getNewValue();
			
			CfwRequestChartsModel model = getModel();
			if (model != null)
			{
				// This listener saves prefs right away, and resetAllShowHide saves them a second
				// time.
				model.setRsrcProvItemValue(st);
				model.saveUserPrefs();
				
			}
			
			resetAllShowHide();
			RefreshBean.refreshPage();
		}
		
		public String getStatusTitleReq()
		{
			return getModel().getStatusTitleReq();
		}
		
		public String getRequestStatus()
		{
			return getModel().getStatusSummary();
		}

		public void setRequestStatus(String requestStatus)
		{
			getModel().setStatusSummary(requestStatus);
		}

		/**
		 * Unlike the other listeners, this one rebuilds the model's data but neither resets the
		 * series nor refreshes the page.
		 */
		public void reqStatusChangeListener(ValueChangeEvent valueChangeEvent)
		{
			String requestStatus = (String)valueChangeEvent.getNewValue();
			CfwRequestChartsModel model = getModel();
			if(model!=null)
			{
				model.setStatusSummary(requestStatus);
				model.initializeData();
			}
		}
		
		/**
		 * Tries EMObjectUtil first and falls back to resolving the same view scope expression
		 * through AdfUtil; the result can still be null, which only some callers check.
		 */
		public CfwRequestChartsModel getModel()
		{
			CfwRequestChartsModel model = null;
			// get data view model from view scope
			model = (CfwRequestChartsModel)EMObjectUtil.getEMObject("viewScope.cfw_request_charts_model");
			if (model == null)
			{
				model = (CfwRequestChartsModel)AdfUtil.resolveVariable("viewScope.cfw_request_charts_model");
			}
			
			return model;
		}
		
		public String clickAction()
		{
			// Navigates only when the summary table has at least one row; otherwise an empty
			// outcome is returned instead of the dashboard outcome.
			if ((getModel().getTabularDataSummary() != null) && ( getModel().getTabularDataSummary().size() > 0))
			{
				return "goto_cfw-request-dashboard";
			}
			else
				return "";
		}
		
		public void clickActionListenerSched(ClickEvent clickEvent)
		{
			clickActionListener(clickEvent, SCHED_CHART);
		}

		public void clickActionListenerAll(ClickEvent clickEvent)
		{
			clickActionListener(clickEvent, ALL_CHART);
		}
		
		/**
		 * Turns a click on a bar into dashboard filters: the clicked group label gives a one-day
		 * date window, the series label gives the view-by filter value, and chartNum with the
		 * model's summary description gives the status list.
		 */
		public void clickActionListener(ClickEvent clickEvent, int chartNum)
		{
			ComponentHandle handle = clickEvent.getComponentHandle();
			String seriesType = null;
			Attributes[] seriesInfo = null;
			Attributes[] groupInfo = null;
			CfwRequestFilterParam filterParam = new CfwRequestFilterParam();
			
			// Clicks on anything but a data item leave both attribute arrays null, so no date,
			// series filter or message is set.
			if (handle instanceof DataComponentHandle)
			{
				DataComponentHandle dhandle = (DataComponentHandle) handle;
				seriesInfo = dhandle.getSeriesAttributes();
				groupInfo = dhandle.getGroupAttributes();
			}
	
			Date beginDate = null;
			
			if (groupInfo != null)
			{
				// Only the first group attribute whose label is a non-null Date is used; the loop
				// breaks after it.
				for ( Attributes attrs : groupInfo )
				{
					beginDate = (Date)attrs.getValue("label");
					if ( beginDate != null )
					{
						//Shift the begin date by the cloud target TZ offset in effect on that date.
						TimeZone tz = getModel().getCloudTargetTZ();
						// The chart label holds a date in the cloud target's zone; subtracting the
						// zone offset moves it back by the full zone offset. Example: a
						// label of 00:00 in a zone at +5:30 with no DST becomes 18:30 of the day
						// before. DST savings is included only when DST is in effect on
						// that date.
						Date beginStartAdj = new Date(beginDate.getTime() - 
								tz.getOffset(beginDate.getTime()));
						filterParam.setBeginDateStart(beginStartAdj);
						
						// The window ends exactly 86400000 ms (24 hours) after the adjusted start,
						// e.g. 18:30 of one day through 18:30 of the next.
						Date beginEndAdj = new Date(beginStartAdj.getTime() + 86400000L);
						filterParam.setBeginDateEnd(beginEndAdj);
						LOGGER.fine("Adjusted Dates : "+beginStartAdj+" : "+beginEndAdj);
						break;
					}
				}
			}
			
			if ( seriesInfo != null )
			{
				List<RequestStatus> status = new ArrayList<RequestStatus>();
				for ( Attributes attrs : seriesInfo )
				{
					// Series labels are display text, so each view-by branch finds the filter
					// value by matching this label against the labels of the model's select items.
					seriesType = (String)attrs.getValue("label");
					
					int viewBy = getModel().getViewByItemValue();
					// View-by 2 is service type; if no item label matches, serviceType stays null
					// and setServiceType receives null.
					if( viewBy == 2)
					{
						String serviceType = null;
						List<SelectItem> stList = getModel().getAllServiceTypeItems();
									
						for ( SelectItem st : stList)
						{
							if ( st.getLabel().equals(seriesType))
							{
								serviceType = (String) st.getValue();
								break;
							}
						}
								
						filterParam.setServiceType(serviceType);
					}
					else if ( viewBy == 1)
					{
						String rpInst = null;
						List<SelectItem> rpSelList = getModel().getAllRsrcProvItems();
						// For resource providers the select item value is the instance name, and
						// this map gives its provider type; the type is set only when the map has
						// an entry for that name.
						Map<String, String> rpList = getModel().getAllRsrcProvMap();
						
						for ( SelectItem rp : rpSelList)
						{
							if ( rp.getLabel().equals(seriesType))
							{
								rpInst = (String) rp.getValue();
								break;
							}
						}
								
						filterParam.setResourceProviderName(rpInst);
						String rpType = rpList.get(rpInst);
						if (rpType != null)
						{
							filterParam.setResourceProviderType(rpType);
						}
					}
					else if( viewBy == 3)
					{
						String serviceFamily = null;
						List<SelectItem> stList = getModel().getAllServiceFamiliesItems();
									
						for ( SelectItem st : stList)
						{
							if ( st.getLabel().equals(seriesType))
							{
								serviceFamily = (String) st.getValue();
								break;
							}
						}
								
						filterParam.setServiceFamily(serviceFamily);
					}
					else if( viewBy == 4)
					{
						String rpType = null;
						List<SelectItem> rpSelList = getModel().getAllRsrcProvTypeItems();
						
						for ( SelectItem rp : rpSelList)
						{
							if ( rp.getLabel().equals(seriesType))
							{
								rpType = (String) rp.getValue();
								break;
							}
						}
						filterParam.setResourceProviderType(rpType);
					}
					else if( viewBy == 5)
					{
						String svcTmpl = null;
						List<SelectItem> stSelList = getModel().getAllServiceTemplateItems();
						
						for ( SelectItem st : stSelList)
						{
							if ( st.getLabel().equals(seriesType))
							{
								svcTmpl = (String) st.getValue();
								break;
							}
						}
						
						// Unlike the other branches, the service template is set only when a
						// matching label was found.
						if(svcTmpl != null)
						{
							filterParam.setServiceTemplate(svcTmpl);
						}
						
					}
					
				if (chartNum == SCHED_CHART)
				{
					status.add(RequestStatus.SCHEDULED);
				}
				else
				{
					// The status set is chosen by which localized summary text appears in the
					// model's summary description; the checks run in the order completed, success,
					// failed, partial and the first match wins, with an empty list if none match.
					String chartType = getModel().getSummaryShortDesc();
					if ((chartType.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_COMPLETED_SUMMARY_BOX")) != -1) || 
						(chartType.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_COMPLETED_SUMMARY_BOX_C")) != -1 ))
					{
						// Completed is the union of the success, partial-success and failure
						// statuses listed in the branches below.
						status.add(RequestStatus.SUCCESS);
						status.add(RequestStatus.CLEANED);
						status.add(RequestStatus.PARTIAL_SUCCEEDED);
						status.add(RequestStatus.EXECUTION_ERROR);
						status.add(RequestStatus.NO_RESOURCE_ERROR);
						status.add(RequestStatus.NO_QUOTA_ERROR);
						status.add(RequestStatus.CLEANUP_FAILED);
						status.add(RequestStatus.ERROR_SCHEDULING);
						status.add(RequestStatus.CLEANUP_ERROR);
						status.add(RequestStatus.ERROR_ENDING);
					}
					else if ((chartType.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_SUCCESS_SUMMARY_BOX")) != -1) || 
							(chartType.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_SUCCESS_SUMMARY_BOX_C")) != -1 ))
					{
						status.add(RequestStatus.SUCCESS);
						status.add(RequestStatus.CLEANED);
					}
					else if ((chartType.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_FAILED_SUMMARY_BOX")) != -1) || 
							(chartType.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_FAILED_SUMMARY_BOX_C")) != -1 ))
					{
						status.add(RequestStatus.EXECUTION_ERROR);
						status.add(RequestStatus.NO_RESOURCE_ERROR);
						status.add(RequestStatus.NO_QUOTA_ERROR);
						status.add(RequestStatus.CLEANUP_FAILED);
						status.add(RequestStatus.ERROR_SCHEDULING);
						status.add(RequestStatus.CLEANUP_ERROR);
						status.add(RequestStatus.ERROR_ENDING);
					}
					else if ((chartType.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_PARTIALSUC_SUMMARY_BOX")) != -1) || 
							(chartType.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_PARTIALSUC_SUMMARY_BOX_C")) != -1 ))
					{
						status.add(RequestStatus.PARTIAL_SUCCEEDED);
					}
					
				}
				
				filterParam.setRequestStatus(status);
				}
				
				// A request type of "%" means all types and adds no action filter; this step and
				// the message below are only reached when series attributes were found.
				String requestType = getModel().getRequestTypeItemValue();
				if (requestType != null && (!requestType.equals("%")))
				{
					filterParam.setActionName(requestType);
				}
				
				InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance(); 
				ipmBean.getParams().put("cfwRequestFilterParam", filterParam);
			}
		}
		
		/**
		 * Order matters: the prefs are reset first, initPrefs then reloads the fields from those
		 * defaults, and resetAllShowHide saves them and clears the series.
		 */
		public void resetAllOptions(ActionEvent ae)
		{
			CfwRequestChartsModel model = getModel();
			model.resetUserPrefs();
			initPrefs();
			resetAllShowHide();
			
			RefreshBean.refreshPage();
		}
		
		public UIGraph getBarGraph2() {
		
			return barGraph2;
		}

		public void setNoOfDays(int noOfDays) {
		
			this.noOfDays = noOfDays;
		}

		/**
		 * Reads from the prefs on each call and overwrites the field, so a value given to
		 * setNoOfDays is not returned by this getter.
		 */
		public int getNoOfDays() {
		
			CfwRequestsUserPref pref = getModel().getUserPrefs();
			noOfDays = pref.getNoOfDays();
			return noOfDays;
		}

		public void setTopShowItems(int topShowItems) {
		
			this.topShowItems = topShowItems;
		}

		/**
		 * Like getNoOfDays, this overwrites the field on each call, here from the model's max
		 * items.
		 */
		public int getTopShowItems() {
		
			CfwRequestChartsModel model = getModel();
			topShowItems = model.getMaxItems();
			return topShowItems;
		}

		public void setDashColumns(int dashColumns) {
		
			this.dashColumns = dashColumns;
		}

		public int getDashColumns() {
		
			return dashColumns;
		}

		public void setBarGraph3(UIGraph barGraph3) {
		
			this.barGraph3 = barGraph3;
		}

		public UIGraph getBarGraph3() {
		
			return barGraph3;
		}

		public void setBarGraph4(UIGraph barGraph4) {
		
			this.barGraph4 = barGraph4;
		}

		public UIGraph getBarGraph4() {
		
			return barGraph4;
		}

		public void setChartPeriod(int chartPeriod) {
		
			this.chartPeriod = chartPeriod;
		}

		public int getChartPeriod() {
		
			return chartPeriod;
		}

		/**
		 * A zero or negative selection is stored but leaves chartPeriod at its previous value;
		 * e.g. selecting 30 sets both fields to 30.
		 */
		public void setChartPeriodSelection(int chartPeriodSelection) {
		
			this.chartPeriodSelection = chartPeriodSelection;
			
			//a positive selection also becomes the chart period
			if (chartPeriodSelection > 0)
			{
				chartPeriod = chartPeriodSelection;
			}
		}

		public int getChartPeriodSelection() {
		
			return chartPeriodSelection;
		}
		
		/**
		 * Each header getter picks the plain resource key when the model shows all requests and
		 * the key ending in _C otherwise.
		 */
		public String getSummaryHeader()
		{
			if (getModel().showAllRequests())
			{
				return CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_SUMMARY");
			}
			else
			{
				return CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_SUMMARY_C");
			}
		}
		
		public String getScheduledChartHeader()
		{
			if (getModel().showAllRequests())
			{
				return CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_SCHEDULED_SUMMARY_BOX");
			}
			else
			{
				return CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_SCHEDULED_SUMMARY_BOX_C");
			}
		}
		
		public String getWaitChartHeader()
		{
			if (getModel().showAllRequests())
			{
				return CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_AVERAGE_WAIT_TIME");
			}
			else
			{
				return CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_AVERAGE_WAIT_TIME_C");
			}
		}
		
		public String getProcChartHeader()
		{
			if (getModel().showAllRequests())
			{
				return CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_AVERAGE_PROCESS_TIME");
			}
			else
			{
				return CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_AVERAGE_PROCESS_TIME_C");
			}
		}
		
		public String doNavigateWithStatusAndInterval()
		{
			CfwRequestFilterParam filterParam = new CfwRequestFilterParam();
			
			// The status and filter helpers set separate fields of filterParam, so their order
			// does not affect the result.
			getFilterParams(filterParam);
			getStatusParams(filterParam);
			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance(); 
			ipmBean.getParams().put("cfwRequestFilterParam", filterParam);
			
			if(navInterval != null)
			{
				Date beginStart = null;
				Date beginEnd = null;
				
				// Only PREV, CURR and NEXT select a window; in each, a day (86400000 ms) is added
				// to the model's end date so that whole last day is included.
				if(navInterval.equals("PREV"))
				{
					beginStart = getModel().getPrevStart();
					beginEnd = new Date(getModel().getPrevEnd().getTime()+86400000L);
				}
				else if (navInterval.equals("CURR"))
				{
					beginStart = getModel().getCurrStart();
					beginEnd = new Date(getModel().getCurrEnd().getTime()+86400000L);
				}
				else if (navInterval.equals("NEXT"))
				{
					beginStart = getModel().getNextStart();
					beginEnd = new Date(getModel().getNextEnd().getTime()+86400000L);
				}
				
				//Shift both dates by the cloud target TZ offset in effect on each date.
				TimeZone tz = getModel().getCloudTargetTZ();
				// Each date is shifted by the offset in effect at its own instant, so across a DST
				// change the two shifts differ; e.g. at +1:00 a start of 00:00 becomes 23:00 of
				// the day before.
				Date beginStartAdj = new Date(beginStart .getTime() - 
						tz.getOffset(beginStart.getTime()));
				filterParam.setBeginDateStart(beginStartAdj);
				Date beginEndAdj = new Date(beginEnd .getTime() - 
						tz.getOffset(beginEnd.getTime()));
				filterParam.setBeginDateEnd(beginEndAdj);
				LOGGER.fine(beginStartAdj+" - "+beginEndAdj);
			}
			
			return "goto_cfw-request-dashboard";
		}
		
		public String doNavigateWithStatus()
		{
			CfwRequestFilterParam filterParam = new CfwRequestFilterParam();
			
			getStatusParams(filterParam);
			getFilterParams(filterParam);
			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance(); 
			ipmBean.getParams().put("cfwRequestFilterParam", filterParam);
						
			return "goto_cfw-request-dashboard";
		}
		
		/**
		 * Copies the model's current selections into filterParam; "%" counts as all for request
		 * type, service type and family, while the provider and template values are checked only
		 * for null.
		 */
		public void getFilterParams(CfwRequestFilterParam filterParam)
		{
			String requestType = getModel().getRequestTypeItemValue();
			if (requestType != null && (!requestType.equals("%")))
			{
				filterParam.setActionName(requestType);
			}
					
			int viewBy = getModel().getViewByItemValue();
			
			if( viewBy == 2)
			{
				String serviceType = getModel().getSvcTypeItemValue();
				if (serviceType != null && (!serviceType.equals("%")))
				{
					filterParam.setServiceType(serviceType);
				}
			}
			else if (viewBy == 3)
			{
				String serviceFamily = getModel().getFamilyItemValue();
				if (serviceFamily != null && (!serviceFamily.equals("%")))
				{
					filterParam.setServiceFamily(serviceFamily);
				}
			}
			else if (viewBy == 4)
			{
				String rpType = getModel().getRsrcProvTypeItemValue();
				if (rpType != null)
				{
					filterParam.setResourceProviderType(rpType);
				}
			}
			else if (viewBy == 1)
			{
				// Resource provider view sets both the provider name and the model's provider type
				// selection when present.
				String rpName = getModel().getRsrcProvItemValue();
				if (rpName != null)
				{
					filterParam.setResourceProviderName(rpName);
				}

				String rpType = getModel().getRsrcProvTypeItemValue();
				if (rpType != null)
				{
					filterParam.setResourceProviderType(rpType);
				}
			}
			else if (viewBy == 5)
			{
				String svcTmpl = getModel().getServiceTemplateItemValue();
				if (svcTmpl != null)
				{
					filterParam.setServiceTemplate(svcTmpl);
				}
			}
		}
		
		/**
		 * A null or unrecognised navStatus still sets an empty status list on filterParam.
		 */
		public void getStatusParams(CfwRequestFilterParam filterParam)
		{
			String status = getNavStatus();
			List<RequestStatus> statusList = new ArrayList<RequestStatus>();
			
			if(status != null)
			{
				// COMPLETED here is a different set from the one clickActionListener uses for the
				// completed chart; e.g. it includes INCOMPLETE and CANCELLED.
				if(status.equals("COMPLETED"))
				{
					statusList.add(RequestStatus.EXECUTION_ERROR);
					statusList.add(RequestStatus.ERROR_SCHEDULING);
					statusList.add(RequestStatus.INCOMPLETE);
					statusList.add(RequestStatus.SUCCESS);
					statusList.add(RequestStatus.PARTIAL_SUCCEEDED);
					statusList.add(RequestStatus.CANCELLED);
					statusList.add(RequestStatus.CLEANED);
				}
				else if(status.equals("ERROR"))
				{
					statusList.add(RequestStatus.EXECUTION_ERROR);
					statusList.add(RequestStatus.ERROR_SCHEDULING);
					statusList.add(RequestStatus.INCOMPLETE);
					statusList.add(RequestStatus.CLEANUP_ERROR);
					statusList.add(RequestStatus.CLEANUP_FAILED);
					statusList.add(RequestStatus.NO_QUOTA_ERROR);
					statusList.add(RequestStatus.NO_RESOURCE_ERROR);
				}
				else if(status.equals("SUCCESS"))
				{
					statusList.add(RequestStatus.SUCCESS);
					statusList.add(RequestStatus.PARTIAL_SUCCEEDED);
					statusList.add(RequestStatus.CANCELLED);
				}
				else if(status.equals("SCHED"))
				{
					statusList.add(RequestStatus.SCHEDULED);
					statusList.add(RequestStatus.SCHEDULING);
				}
				else if(status.equals("CLEAN"))
				{
					statusList.add(RequestStatus.CLEANING_UP);
				}
				else if(status.equals("WAIT"))
				{
					statusList.add(RequestStatus.EXECUTING);
				}
				else if(status.equals("RUNNING"))
				{
					statusList.add(RequestStatus.IN_PROGRESS);
				}
			}
			filterParam.setRequestStatus(statusList);
		}

		public void setNavStatus(String navStatus) {
		
			this.navStatus = navStatus;
		}

		public String getNavStatus() {
		
			return navStatus;
		}

		public void setNavInterval(String navInterval) {
		
			this.navInterval = navInterval;
		}

		public String getNavInterval() {
		
			return navInterval;
		}

		public boolean isSchedSupported()
		{
			// Views 1 and 4, resource provider and resource provider type in getReqFilterTypes,
			// have no scheduled chart; getEmptySchedText uses this to pick the empty text.
			int viewBy = getModel().getViewByItemValue();
			if ((viewBy == 1)|| (viewBy == 4))
			   return false; 
			else
			   return true;
		}
		
		public String getEmptySchedText()
		{
			if (isSchedSupported())
			   {
				  return CfwAdminUiUtil.getResourceString("EMPTY_TEXT_NO_DATA_TO_DISPLAY");
			   }
			else 
			   { 
				  return CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_CHART_NOT_SUPPORTED");
			   }
		}

		public void setMaxLongRunningThreshold(int maxLongRunningThreshold) {
		
			this.maxLongRunningThreshold = maxLongRunningThreshold;
		}

		public int getMaxLongRunningThreshold() {
		
			return maxLongRunningThreshold;
		}

		public void setIncludeArchived(boolean includeArchived) {
		
			this.includeArchived = includeArchived;
		}

		public boolean isIncludeArchived() {
		
			return includeArchived;
		}
		
		public String getLongRunningDesc()
		{
			// Uses the field, which initPrefs fills from the prefs, e.g. a threshold of 150 is
			// passed as the message's only argument.
			Object[] param = {this.maxLongRunningThreshold};
		    return CfwAdminUiUtil.getResourceString("CFW_ADMIN_REQUEST_LONG_RUNNING_DESC", param);
		}
		
		/**
		 * Always false here, so getReqFilterTypes always offers all five view-by choices.
		 */
		public boolean isOpcModeEnabled()
		{
			return false;
		}

		
		public void setReqFilterTypes(List<SelectItem> reqFilterTypes) {
			this.reqFilterTypes = reqFilterTypes;
		}

		public List<SelectItem> getReqFilterTypes() {
			// The list is rebuilt on every call, replacing anything given to setReqFilterTypes;
			// values "1" to "5" are the view-by codes used throughout this class.
			reqFilterTypes = new ArrayList<SelectItem>();
			
			SelectItem itemResProv = new SelectItem("1", CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER"),CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER") );
			SelectItem itemSerType = new SelectItem("2", CfwAdminUiUtil.getResourceString("SERVICE_TYPE"),CfwAdminUiUtil.getResourceString("SERVICE_TYPE") );
			SelectItem itemResSerFam = new SelectItem("3", CfwAdminUiUtil.getResourceString("SERVICE_FAMILY"),CfwAdminUiUtil.getResourceString("SERVICE_FAMILY") );
			SelectItem itemResProvType = new SelectItem("4", CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_TYPE"),CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_TYPE") );
			SelectItem itemSerTemp = new SelectItem("5", CfwAdminUiUtil.getResourceString("SERVICE_TEMPLATE"),CfwAdminUiUtil.getResourceString("SERVICE_TEMPLATE") );
			
			reqFilterTypes.add(itemResProv);
			reqFilterTypes.add(itemSerType);
			reqFilterTypes.add(itemResSerFam);
			// Template and provider type are appended after family, so the resulting order is 1,
			// 2, 3, 5, 4.
			if (!isOpcModeEnabled())
			{
				reqFilterTypes.add(itemSerTemp);
				reqFilterTypes.add(itemResProvType);
			}
			return reqFilterTypes;
		}
	}
