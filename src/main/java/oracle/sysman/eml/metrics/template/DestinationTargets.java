/*
 * Builds the data for the destination-targets page used when applying a monitoring template.
 * toData reads the template and apply option from the shared model bean, turns the option into
 * three boolean flags, formats two prompts with the localized target type and adds a two-column
 * table of the chosen targets. That table view is cached in the model's view-data map, built on
 * the first call and refilled from the model's destination map only when its regenerate flag is
 * set. The getter and setter go straight to the model, so the rows reflect whatever map was set
 * last.
 */
package oracle.sysman.eml.metrics.template;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TableView;
import oracle.sysman.resources.CommonResourceBundle;

import org.apache.log4j.Category;

public class DestinationTargets {
	private static final Category m_log = Category.getInstance(DestinationTargets.class);
	
	// Contains the data model
	private ApplyTemplateSettings m_modelBean = null;
	
	/**
	 * The model reference is kept as given, so every read in toData and getTableData sees the
	 * model's current template, apply option and destination map.
	 */
	public DestinationTargets (ApplyTemplateSettings  model) {
		m_modelBean = model;
	}
	/*
	 * Description : This method initializes ApplyTemplate UI object with data
	 * Parameters : request
	 * Returns : HashMap containing the data for the destination targets page
	 */

	public HashMap toData(HttpServletRequest request){
		HashMap retVal = new HashMap();
		// Get a map used to hold view data.
		// The view data map is used by XML UI, and is transient
		// it lasts only as long as the view
		HashMap viewDataMap = (HashMap) m_modelBean.getViewData(this.getClass().getName());
		// The view-data map is stored in the model under this class's name, so repeated calls
		// share one map and the table view cached in it; it is created only on the first call for
		// a model.
		if(viewDataMap == null) {
			viewDataMap = new HashMap();			
			m_modelBean.setViewData(this.getClass().getName(), viewDataMap);
		}			
		
		// getTemplate() is called four times here and must return non-null, else a
		// NullPointerException ends the method.
		String templateName = m_modelBean.getTemplate().getDisplayLabel();
		String localizedTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, m_modelBean.getTemplate().getTargetType());		
		String templateOwner = m_modelBean.getTemplate().getOwner();		
		String templateDescription = m_modelBean.getTemplate().getDescription();
		
		
		// A null or blank description becomes "", e.g. "   " gives "", while a non-blank one is
		// kept untrimmed.
		if( templateDescription == null || templateDescription.trim().length() == 0 ){
			templateDescription = "";
		}
				
		// Example: option 2 yields applyCommonThresholds=false, applyAllThresholds=false,
		// applyAllWithRetainOption=true; an option outside 0, 1 and 2 puts none of the three keys,
		// so retVal.get returns null for them.
		int applyOption = m_modelBean.getApplyOption();		
		if( applyOption == 1){
			retVal.put("applyCommonThresholds", Boolean.TRUE);
			retVal.put("applyAllThresholds", Boolean.FALSE);			
			retVal.put("applyAllWithRetainOption", Boolean.FALSE);			
		}
		else if( applyOption == 0 ){
			retVal.put("applyCommonThresholds", Boolean.FALSE);
			retVal.put("applyAllThresholds", Boolean.TRUE);			
			retVal.put("applyAllWithRetainOption", Boolean.FALSE);			
		}
		else if( applyOption == 2 ){
			retVal.put("applyCommonThresholds", Boolean.FALSE);
			retVal.put("applyAllThresholds", Boolean.FALSE);			
			retVal.put("applyAllWithRetainOption", Boolean.TRUE);			
		}		
				
		// getString on this bundle throws MissingResourceException if either prompt key below is
		// absent.
		ResourceBundle templMsg = NLSUtil.getBundle(TemplateMsg.class.getName(), request);          
				
		/*****************************  Destination Targets Page  *******************************/
		String descriptiveText = MessageFormat.format(templMsg.getString("APPLY_DESTINATION_TARGETS_PROMPT"), localizedTargetType);		
		// The localized target type is the single argument passed to each pattern, so it fills the
		// text wherever the pattern uses {0}.
		retVal.put("descriptiveText", descriptiveText);
		
		String compareSettingsDescriptiveText = MessageFormat.format(templMsg.getString("COMPARE_TEMPLATE_WTH_DESTINATION_TARGETS_PROMPT"), localizedTargetType);		
		retVal.put("compareSettingsDescriptiveText", compareSettingsDescriptiveText);
		
		if (m_log.isDebugEnabled()) {
		    m_log.debug("templateName = " + templateName);
		    m_log.debug("localizedTargetType = " + localizedTargetType);
		    m_log.debug("templateOwner = " + templateOwner);
		    m_log.debug("templateDescription = " + templateDescription);
		}		
		
		retVal.put("templateNameKey", templateName);
		retVal.put("templateTargetTypeNLS", localizedTargetType);  
		retVal.put("templateOwner", templateOwner);
		retVal.put("templateDescription", templateDescription); 

        // Once built, the view is reused on later calls with its columns, selection and sort state
        // intact; only the regenerate branch below refreshes its rows.
        TableView tgtTableView = (TableView)viewDataMap.get("destinationTargetsTable");
        if (tgtTableView == null) {
            tgtTableView = new TableView("destinationTargetsTable");			
            GenDataObjectList tableData = new GenDataObjectList(true, 10);
            // Two column infos here and two formats from getTableColumnFormats keep header and
            // format counts equal.
            tableData.setColumnInfo(this.getColumnHeaderData(request));
            tgtTableView.setTableData(tableData);
            tgtTableView.setTableColumnFormats(this.getTableColumnFormats());
            tgtTableView.setSelectionMode(2);
            // Rows are loaded before sort(); column 0 is the name column, whose comparator is
            // built on the "targetName" row key.
            this.getTableData(request, tableData);
            tgtTableView.setSortColumn(0);
            tgtTableView.setSortState(true);
            tgtTableView.sort();
            viewDataMap.put("destinationTargetsTable", tgtTableView);
        }

        // Update the table data, if necessary, based on new selection criteria set
        // by the user.
        if(tgtTableView.getRegenerateData()){
			// Clearing first keeps rows from being duplicated, since getTableData only appends.
			GenDataObjectList tableData = (GenDataObjectList)tgtTableView.getTableData();
			tableData.clear();
			// The list's sort state is reset from the view's current state, then sort() runs again
			// so the new rows follow that order.
			tableData.setSortState(-1, tgtTableView.getSortState()); 
			this.getTableData(request,tableData);
			tgtTableView.sort();
        }

        retVal.put("tgtTableView", tgtTableView);      

		return retVal;
	}
	
	/**
	 * This returns the value selected
	 * 
	 * @return HashMap containing destination targets 
	 */
	public HashMap getDestinationTargets() {
		// Returns the model's map itself, keyed by String with SelectedTarget values; getTableData
		// casts to both types.
		return m_modelBean.getDestinationTargetsMap();
	}

	/**
	 * This sets the selected value from the UI
	 * 
	 * @param destinationTargets target value
	 * 
	 */
	public void setDestinationTargets(HashMap destinationTargets) {
		// Only replaces the model's map; a cached table shows the new targets once its regenerate
		// flag is set and toData runs again.
		m_modelBean.setDestinationTargetsMap(destinationTargets);
	}
	 
	/**
	 * Headers come from the common bundle's NAME and TYPE keys; only the name column gets a
	 * comparator.
	 */
	private ColumnInfo[] getColumnHeaderData( HttpServletRequest request ){
		ResourceBundle commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
		ColumnInfo[] columnInfoArray = new ColumnInfo[2];
		columnInfoArray[0] = new ColumnInfo(commonBundle.getString("NAME"), new NamedStringComparator("targetName"), true);
		columnInfoArray[1] = new ColumnInfo(commonBundle.getString("TYPE"), null, false);
		return columnInfoArray;					 
	}

	/**
	 * Builds a new list on each call: two text columns at 50% width each, in the same order as the
	 * headers.
	 */
	public DataObjectList getTableColumnFormats(){
		GenDataObjectList columnFormatsData = new GenDataObjectList(false);
		DictionaryData column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","50%");
		columnFormatsData.addItem(column);
		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","50%");
		columnFormatsData.addItem( column);
		return columnFormatsData;
	}	

	/**
	 * Appends one row per destination target without clearing; a null map leaves the list
	 * unchanged.
	 */
	private void getTableData( HttpServletRequest request, GenDataObjectList tableData){
		DictionaryData rowData = null;
	
		SelectedTarget selectedTarget = null;
		HashMap destinationTargets = this.getDestinationTargets();
		if( destinationTargets == null ) return;
		// HashMap iteration order is unspecified, which is why toData sorts after every fill.
		Iterator iterator = destinationTargets.keySet().iterator();
		String key = null;
		while( iterator.hasNext() ){	
			key = (String)iterator.next();
			rowData = new DictionaryData();
			selectedTarget = (SelectedTarget)destinationTargets.get(key);
			// The map key is stored in each row under "key"; a null value for a key throws a
			// NullPointerException on the next line.
			rowData.put("key", key);
			rowData.put("targetName", selectedTarget.getTargetName());
			// The type column shows the localized label for the target type rather than the raw
			// type string.
			rowData.put("typeDisplayName", TargetMetricUtil.getLocalizedTargetTypeLabel(request,selectedTarget.getTargetType()));			
			tableData.addItem(rowData);
		}		
	}		
}
