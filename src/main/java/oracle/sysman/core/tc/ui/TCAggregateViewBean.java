/*
 * Backs a tabbed view in which each tab lists target type mappings for one template type; state is
 * kept in a page-flow-scoped TCAggregateBean. Disclosing a tab parses the template type from the
 * tab id, stores it on the model and sets the first-load flag. Closing a tab clears the selection
 * of the table registered for that type in contentsTableMap. A row selection records the chosen
 * row's target type on the model and clears the first-load flag.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.core.tc.uimodel.sync.TCIntgManager;
import oracle.sysman.core.tc.uimodel.sync.TargetTypeMapEntity;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TCAggregateViewBean {

	private RichPanelTabbed tabs;

	/**
	 * Tables keyed by template type, the same number parsed from a tab id, so that a closed tab's
	 * selection can be cleared.
	 */
	private Map<Integer, RichTable> contentsTableMap = new HashMap<Integer, RichTable>();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
    
    private static final Category s_log = Category.getInstance("TCAggregateViewBean");/*NO I18N*/

	public TCAggregateViewBean()
	{
		super();
	}

	public List<TemplateType> getTemplateTypes() {
		return TCIntgManager.getAllTemplateTypes();
	}

	private TCAggregateBean getModel() {
		String modelId = "pageFlowScope.core_tc_tcAggregate_bean";/*NO I18N*/
		TCAggregateBean model = (TCAggregateBean) AdfUtil
				.resolveVariable(modelId);

		return model;

	}

	/**
	 * Handles both disclosure and undisclosure of a tab. The tab id must be at least three
	 * characters long. If the text after those characters is not an integer, a localized error
	 * dialog is shown instead. Example: an id "abc12" yields template type 12.
	 */
	public void getDiffrentTab(DisclosureEvent event) {
		RichShowDetailItem detailItem = (RichShowDetailItem) event
				.getComponent();
		
		TCAggregateBean model = getModel();

		if (detailItem.isDisclosed())
		{
			// The tab id carries the template type after its first three characters
			String strId = detailItem.getId().substring(3);
			try 
            {
				int currentTemplateType = Integer.parseInt(strId);
				model.setCurrentTemplateType(currentTemplateType);
				// Marks the next row selection as the first on this tab; processRowSelection
				// clears the flag.
				model.setFirstLoad(true);
			} 
            catch (NumberFormatException ex) 
            {
	             
	                String errorMsg = MessageFormat.format(tcMsg.getString("NAVIGATION_ERROR"), new Object[0]);
	                            
	                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);/* No I18N */
			}

		}
		else
		{
			String strId = detailItem.getId().substring(3);
			try 
            {
				int previousTemplateType = Integer.parseInt(strId);
				if (contentsTableMap != null)
				{
					// A type with no registered table gives null, which clearSelection ignores.
					clearSelection(contentsTableMap.get(previousTemplateType));
				}
			} 
            catch (NumberFormatException ex) 
            {
	             
	                String errorMsg = MessageFormat.format(tcMsg.getString("NAVIGATION_ERROR"), new Object[0]);
	                            
	                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);/* No I18N */
            }
		}

		
	}	

	
	/**
	 * Only the first key of the table's selection is used. An empty selection leaves the model
	 * unchanged.
	 */
	public void processRowSelection(SelectionEvent event) {
		
		RichTable aggregateSettingsTable = (RichTable) event.getSource();
		TargetTypeMapEntity selectedRowData = new TargetTypeMapEntity();
		RowKeySet rks = aggregateSettingsTable.getSelectedRowKeys();
		
		 
		Iterator iter = rks.iterator();
		
		
		TCAggregateBean model = getModel();


		if (iter.hasNext()) {
			aggregateSettingsTable.setRowKey(iter.next());
			selectedRowData = (TargetTypeMapEntity) aggregateSettingsTable.getRowData();
			
			String targetType = selectedRowData.getTargetType();			
			
			model.setSelectedRowTargetType(targetType);
			boolean firstLoad = model.isFirstLoad();
			if (firstLoad)
			{
				model.setFirstLoad(false);
			}
			
		}
		
		
	}
	
	/**
	 * Clears the table's selected keys in place; a null table or null key set is ignored.
	 */
	private void clearSelection(RichTable table)
	{
		if (table != null)
		{
	        RowKeySet keySet = table.getSelectedRowKeys();
	        if (keySet != null)
	        {
	        	keySet.clear();
	        }
			
		}
	}

	public void setTabs(RichPanelTabbed tabs) {
		this.tabs = tabs;
	}

	public RichPanelTabbed getTabs() {
		return tabs;
	}

	public void setContentsTableMap(Map<Integer, RichTable> contentsTableMap) {
		this.contentsTableMap = contentsTableMap;
	}

	public Map<Integer, RichTable> getContentsTableMap()
	{
		
		return contentsTableMap;
	}

}
