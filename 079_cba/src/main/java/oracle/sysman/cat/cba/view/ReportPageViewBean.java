/*
 * Handles the events of the chargeback report page: choosing the report period, the report type, a
 * tenant, a cost center and a target, and the breakdown checkboxes, then turning the metric
 * choices into item-id lists before asking the report region to run "viewReport". All handlers
 * share one ReportPageModelBean read from pageFlowScope, and the page hands its components to the
 * setters, which the handlers then read or repaint. A custom date range takes three steps in
 * order: reportTimePeriodValueChangeHandler sees -2, saves the old choice and opens popup "p1";
 * the start and end date handlers store temporary dates; customDateRangeActionListener then
 * applies them on OK or restores the old choice on cancel.
 */
package oracle.sysman.cat.cba.view;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.cat.cba.model.ReportPageModelBean;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.UsageChargeConstants;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;
import oracle.sysman.sdkImpl.sdkcat.cba.model.PredefinedChargeItem;
import oracle.sysman.sdkImpl.sdkcat.cba.model.ResourceCategory;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.CbaItem;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * This class holds the relevant view data for the report page.
 */
public class ReportPageViewBean extends CBAPageViewBean
{
	/**
	 * Used only to log getReportCycle binding errors at finest level.
	 */
	private static final Logger s_log = Logger.getLogger(ReportPageViewBean.class);
	private RichInputText costCenterInputText;
    private RichInputText tenantInputText;
	private RichTreeTable costCenterTree;
	private RichTable targetRichTable;
	private RichTable targetTypeRichTable;
	private RichTable tenantTable;
	private RichInputText targetInputText;
	private RichRegion reportRegion;
	
	private RichSelectOneChoice metricChoice;
	private RichSelectManyChoice trendingMetricChoice;
	private RichSelectOneChoice reportCycleChoice;
	
	private RichSelectBooleanCheckbox breakDownByCostCenterCheckBox;	
	private RichSelectBooleanCheckbox breakDownByTargetTypeCheckBox;
	private RichPanelGroupLayout targetDialogSwitcherPanelGroupLayout;

	/**
	 * The report-period choice list; it is also the starting point from which invokePopup finds
	 * the enclosing region when it looks up popups.
	 */
	private RichSelectOneChoice dateSoc;
	private RichSelectItem customDateItem;
	/**
	 * idEndDate and idStartDate are the custom-range inputs whose values are applied when the
	 * custom date popup's OK is pressed.
	 */
	private RichInputDate idEndDate;
	private RichInputDate idStartDate;
	private RichPopup customDatePopup;
    /**
     * targetNameInputText, targetTypeChoice and targetSearchPopup are cleared or hidden by the
     * target search popup handlers at the end of the class.
     */
    private RichInputText targetNameInputText;
    private RichSelectOneChoice targetTypeChoice;
    private RichPopup targetSearchPopup;

	public ReportPageViewBean()
	{		
		// AdfFacesContext.getCurrentInstance is called here, so the bean can only be built while
		// an ADF Faces request is active.
		super();
		Map<String,Object> map=AdfFacesContext.getCurrentInstance().getPageFlowScope();
		// Each new instance sets the page-flow entry SSA to false.
		map.put("SSA",false); 
	}
		
	/**
	 * Getter for the view bean's model bean, the 'real' work segment.
	 * 
	 * @return ReportPageModelBean - the managed bean
	 */
	public ReportPageModelBean getReportPageModel()
	{
		// Resolves the EL name on each call instead of caching it, so every handler works on the
		// same page-flow-scoped model instance.
		return (ReportPageModelBean) AdfUtil.resolveVariable("pageFlowScope.reportModel");
	}
	
	/*
	 * There are two options present in the choice list
	 * one for choosing a pre-defined period and other
	 * for choosing a custom period. If the pre defined period
	 * is chosen we call the getReportCycle operation binding to get
	 * the start and end dates of the selected pre-defined period.
	 * If the custom period is chosen we pop-up a dialog and ask the
	 * user to choose required start and end date.
	 */
	public void reportTimePeriodValueChangeHandler(ValueChangeEvent valueChangeEvent)
    {		
		ReportPageModelBean reportPageModel = getReportPageModel();

		RichSelectOneChoice reportCycle = (RichSelectOneChoice) valueChangeEvent.getSource();
		Integer index = null;
		
		// A non-negative Integer is a predefined period. For example, a value of 2 is passed as
		// "index" 2 to getReportCycle.
		if (reportCycle.getValue() instanceof Integer && (Integer) reportCycle.getValue() >= 0 )
		{
			index = (Integer) reportCycle.getValue();		
			// Hides the custom entry and clears the custom flag, so viewReportActionListener no
			// longer forces the choice list back to -1.
			customDateItem.setRendered(false);
			reportPageModel.setCustomDateFlag(false);
			
			// get the execution context and call the method then
			// get the start and the end date.
			DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
			OperationBinding query = bindings.getOperationBinding("getReportCycle");

			Map paramsMap = query.getParamsMap();
			paramsMap.put("index",index);

			// The result map is read for StartDate, EndDate and PeriodId. Binding errors are only
			// logged at finest level and are not raised.
			Map result = (Map) query.execute();
			if (!query.getErrors().isEmpty()) {
				s_log.finest("Failed: getReportCycle" + query.getErrors().toString());
			}			
			Date startDate = (Date) result.get("StartDate");		
			Date endDate = (Date) result.get("EndDate");
			oracle.jbo.domain.Number periodId = (oracle.jbo.domain.Number) result.get("PeriodId");

			// Repaints the period choice list so the hidden custom entry takes effect on the
			// client.
			AdfFacesContext.getCurrentInstance().addPartialTarget(dateSoc);
			
			reportPageModel.setReportStartDate(startDate);	
			reportPageModel.setReportEndDate(endDate);						
			reportPageModel.setReportChargePeriodId(periodId);

			return;
		}
		else if((Integer) reportCycle.getValue() == -2)
		{
			// Clears the temporary dates so an earlier unconfirmed range does not pass the OK
			// validation.
			reportPageModel.setTempReportStartDate(null);
			reportPageModel.setTempReportEndDate(null);
			// The previous choice is saved so the cancel branch of customDateRangeActionListener
			// can restore it.
			reportPageModel.setOldDateRangeValue((Integer)valueChangeEvent.getOldValue());
			invokePopup("p1");
		}
    }
	
	/**
	 * Finds the popup through the region that encloses dateSoc, then adds a client-side script
	 * that shows it by its client id. This needs dateSoc to be bound.
	 */
	public void invokePopup(String id)
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = Service.getRenderKitService(facesContext, ExtendedRenderKitService.class);
        UIComponent popup = findComponent(dateSoc, id);
        String clientId = popup.getClientId(facesContext);
        service.addScript(facesContext, "AdfPage.PAGE.findComponent('" + clientId + "').show();");		
	}

	 // Walks up to the enclosing region and looks the component up from there
	 public UIComponent findComponent(UIComponent root, String id) 

	 {
	     // Precondition: root must sit inside a RichRegion. The loop climbs parents until it
	     // reaches one, and a root that is already a region is searched directly.
	     while (!(root instanceof RichRegion)) 
	     {
	    	 root = root.getParent();
	     }
	     // The id is resolved relative to the region, so ids such as "p1" only need to be unique
	     // inside it.
	     UIComponent component = root.findComponent(id);
	     return component;
	 }		
    /*
     * The report Type is changed by the user
     * 
     */
	public void reportTypeValueChangeHandler(ValueChangeEvent valueChangeEvent) 
	{
		ReportPageModelBean reportPageModel = getReportPageModel();
		// The new value is stored as given. Only the exact string "Summary" hides both breakdown
		// options, and any other type shows them.
		reportPageModel.setReportType((String) valueChangeEvent.getNewValue());
		
		if ("Summary".equals(valueChangeEvent.getNewValue().toString()))
		{
			reportPageModel.setRenderCostCenterBreakdown(false);
			reportPageModel.setRenderTargetTypeBreakdown(false);
		}
		else 
		{
			reportPageModel.setRenderCostCenterBreakdown(true);
			reportPageModel.setRenderTargetTypeBreakdown(true);
		}
	}
	
	/*
	 * The dialog for tenant selection
	 */
	public void tenantDialogHandler(DialogEvent dialogEvent) 
	{
		ReportPageModelBean reportPageModel = getReportPageModel();		
		RowKeySet rowKeySet = tenantTable.getSelectedRowKeys();		

		// With no row selected, the dialog leaves the tenant in the model unchanged.
		if (rowKeySet == null || rowKeySet.isEmpty())
		{
			return;
		}
		// Only the first selected key is used. setRowKey makes getRowData return that row's node.
		Object key = rowKeySet.iterator().next();		
		String tenantId = null;
		tenantTable.setRowKey(key);
		JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) tenantTable.getRowData();		
		
		// If a row has no TenantId, tenantId stays null and that null is written to the model.
		if (node.getAttribute("TenantId") != null) 
		{
			tenantId = node.getAttribute("TenantId").toString();
		}				
		
		String tenantName = node.getAttribute("TenantName").toString();
		
		reportPageModel.setUiTenantName(tenantName);
		reportPageModel.setTenantId(tenantId);

		AdfFacesContext.getCurrentInstance().addPartialTarget(tenantInputText);
		
		// Clears the selection and row currency so the next opening of the dialog starts without a
		// stale selection.
		rowKeySet.clear();
		tenantTable.setRowKey(null);		
	}
		
	/*
	 * Called when the tenant popup is about to be brought up.
	 * 
	 */
	public void tenantPopupFetchListener(PopupFetchEvent event) 
	{
		 // Re-runs the tenants query on each popup fetch so the table lists current data.
		 DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		 OperationBinding query = bindings.getOperationBinding("ExecuteTenantsVO");
		 query.execute();
	}

	public void costCenterPopupFetchListener(PopupFetchEvent event) 
	{
		 DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		 // Re-runs the cost center hierarchy query each time the popup is fetched.
		 OperationBinding query = bindings.getOperationBinding("ExecuteHierarchyConsumerGroupVO1");
		 query.execute();
	}
	
	/*
	 * Cost center selection handler
	 */
	public void costCenterDialogHandler(DialogEvent dialogEvent) 
	{
		ReportPageModelBean reportPageModel = getReportPageModel();
		RichTreeTable richTree = getCostCenterTree();
		RowKeySet rowKeySet = richTree.getSelectedRowKeys();
		
		
		// With no node selected, nothing in the model changes.
		if (rowKeySet == null || rowKeySet.isEmpty())
		{
			return;
		}
		// A tree-table row key is cast to a List, and its size becomes the level. For example, a
		// key of three elements gives level "3".
		Object key = rowKeySet.iterator().next();
		List l = (List)key;
		String level = Integer.toString(l.size());
		richTree.setRowKey(key);
		JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) richTree.getRowData();
		
		BigDecimal costCenterDialogId = (BigDecimal) node.getAttribute("ConsumerId");	
		String costCenterDialogDisplayName = (String) node.getAttribute("UiDisplayName"); 
		String costCenterDialogName = (String) node.getAttribute("ConsumerName");		
		
		// The display name is stored both as the UI name and as the cost center display name.
		reportPageModel.setUiCostCenterName(costCenterDialogDisplayName);
		reportPageModel.setCostCenterId(costCenterDialogId);		
		reportPageModel.setCostCenterDisplayName(costCenterDialogDisplayName);
		reportPageModel.setCostCenterName(costCenterDialogName);
		reportPageModel.setCostCenterLevel(level);
		
		AdfFacesContext.getCurrentInstance().addPartialTarget(costCenterInputText);
		
		rowKeySet.clear();
		richTree.setRowKey(null);		

		// Cost center and target-type breakdowns exclude each other. A checked box selects
		// "costcenter" and disables the other option. An unchecked, enabled box goes back to
		// "metric" and re-enables the target-type option. A null value changes nothing.
		Boolean breakdown = (Boolean) breakDownByCostCenterCheckBox.getValue();
		if( breakdown != null && breakdown.equals(Boolean.TRUE))
		{			
			reportPageModel.setBreakDownDimension("costcenter");
			reportPageModel.setDisableTargetTypeBreakdown(true);
		}
		else if(breakdown != null && !breakDownByCostCenterCheckBox.isDisabled())
		{
			reportPageModel.setBreakDownDimension("metric");
			reportPageModel.setDisableTargetTypeBreakdown(false);
			
			if(breakDownByTargetTypeCheckBox != null)
			{
				// Resets the target-type checkbox's local value so it re-reads from its binding.
				breakDownByTargetTypeCheckBox.resetValue();
			}
		}
	}
	
    // Method to get a comma separated list of all the item Ids
	public String getItemIds(Set<CbaItem> items) 
	{
		// Each id is preceded by a comma and the first comma is cut off. For ids 5 and 7, ",5,7"
		// becomes "5,7". An empty set gives an empty builder, and substring(1) then throws.
		StringBuilder sb = new StringBuilder();		
		for(CbaItem item : items)
		{
			sb.append(",");
			sb.append(item.getItemId());
		}		
		return sb.substring(1);		
	}
	
	/*
	 * Invoked by the View Report Action button.
	 * 
	 * This resolves the action to be associated with the report region,
	 * and then triggers the 'contextually specific' refresh.
	 * Also sets whether the cluster bar chart has to be rendered.
	 */
	public void viewReportActionListener(ActionEvent actionEvent)
	{
		// Builds itemId, a comma-joined list of concrete item ids, and itemIds, the raw ids of the
		// selected rows. It then picks the region type, queues "viewReport" into the report region
		// and repaints it.
		ReportPageModelBean reportPageModel = getReportPageModel();		
		String type = reportPageModel.getReportType();
		List<String> itemIds = new ArrayList<String>();
		
		if ("Summary".equals(type)) 
		{
			// metricChoice holds a row index into ReportItemsVO1Iterator. 0 means the charge
			// summary, and a larger index means the usage summary for that row.
			Integer index = (Integer) metricChoice.getValue();
			if(index > 0)
			{
				// Get the execution context and call the method then
				// Get the item ID that is used to uniquely identify
				// a metric in a management pack.
				
				DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
				DCIteratorBinding iter = bindings.findIteratorBinding("ReportItemsVO1Iterator");
				// getRowAtRangeIndex is relative to the iterator's current range, so the choice
				// list indexes must match that range.
				Row row = iter.getRowAtRangeIndex(index);
				String itemId = row.getAttribute("ItemId").toString();	
				
				// The raw id goes into itemIds before expansion. Ids 1 to 4 are then replaced by
				// the ids of their cpu, memory, storage or uptime items. For example, "1" with cpu
				// items 11 and 12 gives itemId "11,12" and itemIds ["1"].
				itemIds.add(itemId);
				if(itemId.equals("1"))
				{
					itemId = getItemIds(CbaUiModelUtil.getUniversalAssociatedItems("cpu"));
				}
				else if(itemId.equals("2"))
				{
					itemId = getItemIds(CbaUiModelUtil.getUniversalAssociatedItems("memory"));
				}
				else if(itemId.equals("3"))
				{
					itemId = getItemIds(CbaUiModelUtil.getUniversalAssociatedItems("storage"));
				}
				else if(itemId.equals("4"))
				{
					itemId = getItemIds(CbaUiModelUtil.getItems(PredefinedChargeItem.UPTIME_ITEM.getName()));
				}
					
				reportPageModel.setItemId(itemId);
				reportPageModel.setItemIds(itemIds);
			}
			else
			{
				// Index 0 or below sends no item id, so the report covers charges only.
				reportPageModel.setItemId(null);
			}
			// A negative index sets no region type, so the previous type stays in place.
			if(index > 0)
			{
				reportPageModel.setReportRegionType("usageSummary");
			}
			else if(index == 0)
			{
				reportPageModel.setReportRegionType("chargeSummary");
			}			
		}
		else
		{
			int[] list = null;
			// When the target is the localized "ALL", the single-choice metric list is used and
			// wrapped as a one-element array. Otherwise the multi-select value is cast to int[].
			if (reportPageModel.getTarget().equals(CBAUtil.getMsgString("ALL"))) 
			{
				list = new int[] { (Integer) metricChoice.getValue()};
			}
			else
			{				
				list = (int[]) trendingMetricChoice.getValue();
			}			
			
			/*
			 * If the usage trend is requested for no specified metric i.e
			 * if the user has not selected any metric from the choice list
			 * then we show the charge information for the specified target
			 * in the trend chart, not the usage information. Otherwise the
			 * usage information of the selected items is shown.
			 */
			if (list.length == 1 && list[0] == 0)
			{				
				reportPageModel.setItemId(null);
				reportPageModel.setReportRegionType("chargeTrend");
			}
			else
			{
				String itemId = null;
				Set<String> metricUnits = new HashSet<String>();
				
				// Starts false and becomes true if any selected row's aggregation is not "sum". A
				// null aggregation also counts as not "sum".
				reportPageModel.setRenderClusterBarChart(false);
				
				for (int i : list) 
				{
					// The iterator is looked up again for each selected index, and each index is
					// read as a row of ReportItemsVO1Iterator.
					Integer i1 = (Integer) i;
					
					// Get the execution context and call the method then
					// Get the item ID that is used to uniquely identify
					// a metric in a management pack.
					DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
					DCIteratorBinding iter = bindings.findIteratorBinding("ReportItemsVO1Iterator");
					Row row = iter.getRowAtRangeIndex(i1);
									
					String aggrType = null;
					if(row.getAttribute("AggregationType") != null)
					{	
						aggrType = row.getAttribute("AggregationType").toString();
					}
					
					if(!"sum".equals(aggrType))					
					{
						reportPageModel.setRenderClusterBarChart(true);
					}
					
					// Units are collected so that mixing different units can trigger a warning
					// below.
					String unit = (String)row.getAttribute("Unit");				
					metricUnits.add(unit);
					
					String metricId = row.getAttribute("ItemId").toString();					
					itemIds.add(metricId);
					if(metricId.equals("1"))
					{
						// Sets the item category and its message id, then expands through the
						// category just stored. With several selections, the last predefined
						// metric decides the category.
						reportPageModel.setItemCategory(ResourceCategory.CPU.getName());
						reportPageModel.setItemCategoryNlsid(UsageChargeConstants.CPU_CAT_NLSID);
						metricId = getItemIds(CbaUiModelUtil.getUniversalAssociatedItems(reportPageModel.getItemCategory()));
					}
					else if(metricId.equals("2"))
					{
						reportPageModel.setItemCategory(ResourceCategory.Memory.getName());
						reportPageModel.setItemCategoryNlsid(UsageChargeConstants.MEMOEY_CAT_NLSID);
						metricId = getItemIds(CbaUiModelUtil.getUniversalAssociatedItems(reportPageModel.getItemCategory()));
					}
					else if(metricId.equals("3"))
					{
						reportPageModel.setItemCategory(ResourceCategory.Storage.getName());
						reportPageModel.setItemCategoryNlsid(UsageChargeConstants.STORAGE_CAT_NLSID);
						metricId = getItemIds(CbaUiModelUtil.getUniversalAssociatedItems(reportPageModel.getItemCategory()));
					}
					else if(metricId.equals("4"))
					{
						reportPageModel.setItemCategory(ResourceCategory.Uptime.getName());
						reportPageModel.setItemCategoryNlsid(UsageChargeConstants.UPTIME_CAT_NLSID);
						metricId = getItemIds(CbaUiModelUtil.getItems(PredefinedChargeItem.UPTIME_ITEM.getName()));
					}
							
					// Appends each expanded id. For example, rows with ids "1" (expanding to
					// "11,12") and "9" give itemId "11,12,9" and itemIds ["1","9"].
					if (itemId == null) 
					{
						itemId = metricId;
					}
					else
					{
						itemId = itemId + "," + metricId;
					}
				}
				
				// With more than one metric, both breakdown checkboxes are reset and shown, the
				// dimension is forced to "metric" and the cluster bar chart is always used.
				if (list.length > 1)
				{
					if(breakDownByCostCenterCheckBox != null)
						breakDownByCostCenterCheckBox.resetValue();
					
					if(breakDownByTargetTypeCheckBox != null)
						breakDownByTargetTypeCheckBox.resetValue();
					
					reportPageModel.setRenderCostCenterBreakdown(true);
					reportPageModel.setRenderTargetTypeBreakdown(true);
					
					reportPageModel.setBreakDownDimension("metric");					
					reportPageModel.setRenderClusterBarChart(true);
				}
				// Mixed units only add a warning message with no client id. The report still runs.
				if (metricUnits.size() > 1)
				{
					FacesContext fctx = FacesContext.getCurrentInstance();	
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN, null, getMsgString("R_METRIC_NOT_SUPPORTED_ERR"));
					fctx.addMessage(null, message);
				}
				reportPageModel.setItemId(itemId);
				reportPageModel.setItemIds(itemIds);
				reportPageModel.setReportRegionType("usageTrend");
			}
		}		
				
		// The model is fully updated before the "viewReport" method expression is queued into the
		// region for any phase, then the region is refreshed and added as a partial target.
		ExpressionFactory ef = FacesContext.getCurrentInstance().getApplication().getExpressionFactory();
		MethodExpression me = ef.createMethodExpression(FacesContext.getCurrentInstance().getELContext(), "viewReport", String.class,  new Class[0]);
		reportRegion.queueActionEventInRegion(me, null, null, false, 0, 0, PhaseId.ANY_PHASE);
		reportRegion.refresh(FacesContext.getCurrentInstance());
		AdfFacesContext.getCurrentInstance().addPartialTarget(reportRegion);	
		
		/*
		 * If a custom date range is in use, keep the date choice list
		 * showing the custom date range entry.
		 */
		
		if(reportPageModel.isCustomDateFlag())
		{
			dateSoc.setValue(-1); 			
		 
		}		
	}
		
	public void setCostCenterInputText(RichInputText costCenterInputText) 
	{
		this.costCenterInputText = costCenterInputText;
	}

	public RichInputText getCostCenterInputText() 
	{
		return costCenterInputText;
	}

	public void setCostCenterTree(RichTreeTable costCenterTree) 
	{
		this.costCenterTree = costCenterTree;
	}

	public RichTreeTable getCostCenterTree() 
	{
		return costCenterTree;
	}
	/*
	 * This method is invoked when the targetDialogPopup is about to close.
	 * Used for resetting the BreakDown by choice lists based on what
	 * target type is selected.
	 * */
	public void targetDialogHandler(DialogEvent dialogEvent) 
	{
		// The dialog event is never read, which lets handleOk call this method with null.
		ReportPageModelBean reportPageModel = getReportPageModel();
		// In "Target Type" mode the type table is read. The type "All" becomes a null target type,
		// and the target name is cleared.
		if ("Target Type".equals(reportPageModel.getTargetDialogSelectedType()))
		{
			RowKeySet rowKeySet = targetTypeRichTable.getSelectedRowKeys();
			if (rowKeySet == null || rowKeySet.isEmpty())
			{
				return;
			}
			Object key = rowKeySet.iterator().next();
			targetTypeRichTable.setRowKey(key);
			JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) targetTypeRichTable.getRowData();
			String targetType = node.getAttribute("TargetType").toString();	
			String targetTypeDisplayName = node.getAttribute("TargetTypeDisplayNameNls").toString(); 
			if (targetType.equals("All")) {
				targetType = null;
			}		
			reportPageModel.setTargetTypeDisplayName(targetTypeDisplayName);			
			reportPageModel.setTargetType(targetType);
			reportPageModel.setTargetName(null);
		}
		else
		{
			// In the other mode the target table supplies the name, type and type display name. An
			// empty selection returns before the model changes.
			RowKeySet rowKeySet = targetRichTable.getSelectedRowKeys();
			if (rowKeySet == null || rowKeySet.isEmpty())
			{
				return;
			}
			Object key = rowKeySet.iterator().next();										
			targetRichTable.setRowKey(key);		
			JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) targetRichTable.getRowData();										
			String targetName = node.getAttribute("TargetName").toString();	
			String targetType = node.getAttribute("TargetType").toString();	
			String targetTypeDisplayName = node.getAttribute("TypeDisplayName").toString();  											
			reportPageModel.setTargetTypeDisplayName(targetTypeDisplayName);
			reportPageModel.setTargetName(targetName);
			reportPageModel.setTargetType(targetType);
		}
		
		// The selection is moved into the parent target fields and the plain target fields are
		// cleared, so afterwards getTargetName and getTargetType are null.
		reportPageModel.setParentTargetName(reportPageModel.getTargetName());
		reportPageModel.setParentTargetType(reportPageModel.getTargetType());
		
		reportPageModel.setTargetName(null);
		reportPageModel.setTargetType(null);
		
		AdfFacesContext.getCurrentInstance().addPartialTarget(targetInputText);							
		
		DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();					
		// Reloads the metric choice data for the new target and stores the returned value's string
		// form as the spec flag. The return value must not be null.
		OperationBinding query = bindings.getOperationBinding("loadMetricS0CData");
		Object ret = query.execute(); 
		reportPageModel.setSpecFlag(ret.toString());
														
		// Both metric lists go back to index 0, the charge-only choice, because the old index may
		// not fit the reloaded rows.
		metricChoice.setValue(0);
		trendingMetricChoice.setValue(0);
		
		AdfFacesContext.getCurrentInstance().addPartialTarget(metricChoice);
		AdfFacesContext.getCurrentInstance().addPartialTarget(trendingMetricChoice);
		
		// Mirrors the cost center rule: a checked target-type box gives "target" and disables the
		// cost center option. This dereferences breakDownByTargetTypeCheckBox without a null
		// check, so that checkbox must be bound.
		Boolean breakdown = (Boolean) breakDownByTargetTypeCheckBox.getValue();
		if( breakdown != null && breakdown.equals(Boolean.TRUE))
		{			
			reportPageModel.setBreakDownDimension("target");
			reportPageModel.setDisableCostCenterBreakdown(true);
		}
		else if(breakdown != null && !breakDownByTargetTypeCheckBox.isDisabled())
		{
			reportPageModel.setBreakDownDimension("metric");
			reportPageModel.setDisableCostCenterBreakdown(false);
			if(breakDownByCostCenterCheckBox != null)
			{
				breakDownByCostCenterCheckBox.resetValue();
			}
		}		
		// Resets the dialog mode so the next opening starts in "Target Type" mode.
		reportPageModel.setTargetDialogSelectedType("Target Type");		
	}
	
	public void setTargetRichTable(RichTable targetRichTable) 
	{
		this.targetRichTable = targetRichTable;
	}

	public RichTable getTargetRichTable() 
	{
		return targetRichTable;
	}

	public void setTargetTypeRichTable(RichTable targetTypeRichTable) 
	{
		this.targetTypeRichTable = targetTypeRichTable;
	}

	public RichTable getTargetTypeRichTable() 
	{
		return targetTypeRichTable;
	}

	public void setTargetInputText(RichInputText targetInputText) 
	{
		this.targetInputText = targetInputText;
	}

	public RichInputText getTargetInputText() 
	{
		return targetInputText;
	}

	public void setReportRegion(RichRegion reportRegion) 
	{
		this.reportRegion = reportRegion;
	}

	public RichRegion getReportRegion() 
	{
		return reportRegion;
	}

	public void reportCycleSettingsActionListener(ActionEvent actionEvent) 
	{
		ReportPageModelBean reportPageModel = getReportPageModel();
		// Loads the stored report cycle settings into the model before the settings dialog shows
		// them.
		reportPageModel.populateReportCycleSettings();		
	}
	
	/**
	 * Runs the Commit binding of the current binding container. The result and any errors are not
	 * checked.
	 */
	public void commit()
	{
		DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		OperationBinding query = bindings.getOperationBinding("Commit");
		query.execute();		
	}
	
	public void reportCycleSettingsDialogHandler(DialogEvent dialogEvent) 
	{
		ReportPageModelBean reportPageModel = getReportPageModel();
		// Saves the settings into the model first, then commits, so the commit includes them.
		reportPageModel.saveReportCycleSettings();
		commit();
		
	}
		
	public void setMetricChoice(RichSelectOneChoice metricChoice)
	{
		this.metricChoice = metricChoice;
	}

	public RichSelectOneChoice getMetricChoice() 
	{
		return metricChoice;
	}

	public void setTrendingMetricChoice(RichSelectManyChoice trendingMetricChoice)
	{
		this.trendingMetricChoice = trendingMetricChoice;
	}

	public RichSelectManyChoice getTrendingMetricChoice() 
	{
		return trendingMetricChoice;
	}

	public void setReportCycleChoice(RichSelectOneChoice reportCycleChoice)
	{
		this.reportCycleChoice = reportCycleChoice;
	}

	public RichSelectOneChoice getReportCycleChoice() 
	{
		return reportCycleChoice;
	}
	
	public void setBreakDownByCostCenterCheckBox(RichSelectBooleanCheckbox breakDownByCostCenterCheckBox) 
	{
		this.breakDownByCostCenterCheckBox = breakDownByCostCenterCheckBox;
	}

	public RichSelectBooleanCheckbox getBreakDownByCostCenterCheckBox() 
	{
		return breakDownByCostCenterCheckBox;
	}

	public void setBreakDownByTargetTypeCheckBox(RichSelectBooleanCheckbox breakDownByTargetTypeCheckBox) 
	{
		this.breakDownByTargetTypeCheckBox = breakDownByTargetTypeCheckBox;
	}

	public RichSelectBooleanCheckbox getBreakDownByTargetTypeCheckBox() 
	{
		return breakDownByTargetTypeCheckBox;
	}

	public void setTargetDialogSwitcherPanelGroupLayout(	RichPanelGroupLayout targetDialogSwitcherPanelGroupLayout) 
	{
		this.targetDialogSwitcherPanelGroupLayout = targetDialogSwitcherPanelGroupLayout;
	} 

	public RichPanelGroupLayout getTargetDialogSwitcherPanelGroupLayout() 
	{
		return targetDialogSwitcherPanelGroupLayout;
	}
	
	public void setDateSoc(RichSelectOneChoice dateSoc) 
	{
		this.dateSoc = dateSoc;
	}

	public RichSelectOneChoice getDateSoc() 
	{
		return dateSoc;
	}
	
	public void setCustomDateItem(RichSelectItem customDateItem) 
	{
		this.customDateItem = customDateItem;
	}

	public RichSelectItem getCustomDateItem() 
	{
		return customDateItem;
	}

	/* 
	 * Invoked for Non Summary Reports by clicking on Breakdown by Target Type CheckBox 
	*/
	public void sbcBreakDownTargetTypeListener(ValueChangeEvent valueChangeEvent) 
	{
		ReportPageModelBean reportPageModel = getReportPageModel();
		// Reads the checkbox component rather than the event's new value. The rule matches the end
		// of targetDialogHandler.
		Boolean breakdown = (Boolean) breakDownByTargetTypeCheckBox.getValue();
		if( breakdown != null && breakdown.equals(Boolean.TRUE))
		{			
			reportPageModel.setBreakDownDimension("target");
			reportPageModel.setDisableCostCenterBreakdown(true);
		}
		else if(breakdown != null && !breakDownByTargetTypeCheckBox.isDisabled())
		{
			reportPageModel.setBreakDownDimension("metric");
			reportPageModel.setDisableCostCenterBreakdown(false);
			
			if(breakDownByCostCenterCheckBox != null)
			{
				breakDownByCostCenterCheckBox.resetValue();
			}
		}
	}
	
	public void customStartDateValueChangeHandler(ValueChangeEvent valueChangeEvent)
	{		
		ReportPageModelBean reportPageModel = getReportPageModel();
		// Only the temporary start date changes here. The report dates change when OK is pressed
		// in customDateRangeActionListener.
		reportPageModel.setTempReportStartDate((Date) valueChangeEvent.getNewValue());
	}

	public void customEndDateValueChangeHandler(ValueChangeEvent valueChangeEvent)
	{		
		ReportPageModelBean reportPageModel = getReportPageModel();
		// Likewise, only the temporary end date is stored until the OK button is handled.
		reportPageModel.setTempReportEndDate((Date) valueChangeEvent.getNewValue());
	}
	
	public void setIdEndDate(RichInputDate idEndDate) 
	{
		this.idEndDate = idEndDate;
	}

	public RichInputDate getIdEndDate() 
	{
		return idEndDate;
	}

	public void setIdStartDate(RichInputDate idStartDate) 
	{
		this.idStartDate = idStartDate;
	}

	public RichInputDate getIdStartDate() 
	{
		return idStartDate;
	}
	
	/*
	 * Call back for cancel and ok button of the Custom Date Range pop-up.
	 */
	public void customDateRangeActionListener(ActionEvent actionEvent)
	{		
		ReportPageModelBean reportPageModel = getReportPageModel();
		UIComponent source = (UIComponent) actionEvent.getSource();
						
		// The component id "ok" marks the OK button, and any other source is treated as cancel.
		if(source.getId().equals("ok"))
		{				
			// Both dates are required and the start must not be after the end. Equal dates pass.
			// On failure the exception is thrown before hide, so the popup stays open.
			if(reportPageModel.getTempReportStartDate() == null || reportPageModel.getTempReportEndDate() == null
					|| reportPageModel.getTempReportStartDate().dateValue().getTime() > (reportPageModel.getTempReportEndDate().dateValue()).getTime())
			{
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(getMsgString("DATE_RANGE_ERROR")),
						new LocalizedMessage(getMsgString("DATE_RANGE_ERROR")));
			}
			else 
			{				
				// The applied dates are read from the date input components, not from the
				// temporary fields.
				reportPageModel.setReportStartDate((Date)getIdStartDate().getValue());	
				reportPageModel.setReportEndDate((Date)getIdEndDate().getValue());
					
				try{
					// -1 selects the custom entry, which is made visible, and the custom flag
					// keeps it selected after viewReportActionListener runs.
					dateSoc.setValue(-1);
					customDateItem.setRendered(true);
					reportPageModel.setCustomDateFlag(true);											
				}
				catch(Exception e)
				{
				  e.printStackTrace();					
				}
			}
		}
		else 
		{
			// Cancel restores the choice saved when -2 was picked. A null saved value would fail
			// when unboxed to int.
			int i = reportPageModel.getOldDateRangeValue();
			dateSoc.setValue(i);
			i = (Integer)dateSoc.getValue();			
		}

		AdfFacesContext.getCurrentInstance().addPartialTarget(dateSoc);									
		
		RichPopup popup = getCustomDatePopup();	
		// Reached on OK with valid dates and on cancel, and closes the popup in both cases.
		popup.hide();	
	}
		
	public void setCustomDatePopup(RichPopup customDatePopup) 
	{
		this.customDatePopup = customDatePopup;
	}

	public RichPopup getCustomDatePopup() 
	{
		return customDatePopup;
	}


    /*
     * Resets the target search fields when the target search popup is fetched.
     */
	public void popupFetchAction(PopupFetchEvent popup) {
		// Clears the search fields if they are bound, then runs clearTargetSelection through the
		// helper inherited from CBAPageViewBean.
		if (targetNameInputText != null)
			targetNameInputText.setValue("");
		if (targetTypeChoice != null)
			targetTypeChoice.setValue(0);
		executeOperationBinding("clearTargetSelection");
	}
	public void filterByTarget(ActionEvent ae) {
		// Runs the filterByTarget binding, with the search inputs applied through their own
		// bindings.
		executeOperationBinding("filterByTarget");
	}
	public void setTargetNameInputText(RichInputText targetNameInputText) {
		this.targetNameInputText = targetNameInputText;
	}

	public RichInputText getTargetNameInputText() {
		return targetNameInputText;
	}

	public void setTargetTypeChoice(RichSelectOneChoice targetTypeChoice) 
	{
		this.targetTypeChoice = targetTypeChoice;
	}

	public RichSelectOneChoice getTargetTypeChoice() 
	{
		return targetTypeChoice;
	}

	public void handleOk(ActionEvent ae) 
	{
		ReportPageModelBean reportPageModel = getReportPageModel();
		// In "Target Type" mode the type choice is set to -1 before the popup closes.
		if ("Target Type".equals(reportPageModel.getTargetDialogSelectedType()))
		{
			targetTypeChoice.setValue(-1);
		}
		RichPopup popup = getTargetSearchPopup();
		popup.hide();
		
		DialogEvent de = null;
		// A null event is passed because targetDialogHandler never reads its argument.
		targetDialogHandler(de);
	}
	
	public void handleCancel(ActionEvent de) 
	{
		// Closes the popup without touching the model, so the earlier target selection stays in
		// place.
		RichPopup popup = getTargetSearchPopup();
		popup.hide();
	}

	public void setTargetSearchPopup(RichPopup targetSearchPopup) {
		this.targetSearchPopup = targetSearchPopup;
	}

	public RichPopup getTargetSearchPopup() {
		return targetSearchPopup;
	}

	public void setTenantInputText(RichInputText tenantInputText) {
		this.tenantInputText = tenantInputText;
	}

	public RichInputText getTenantInputText() {
		return tenantInputText;
	}

	public void setTenantTable(RichTable tenantTable) {
		this.tenantTable = tenantTable;
	}

	public RichTable getTenantTable() {
		return tenantTable;
	}
}
