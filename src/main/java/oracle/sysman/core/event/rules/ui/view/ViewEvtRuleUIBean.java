package oracle.sysman.core.event.rules.ui.view;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.common.events.metadata.EventMetadataAuxHelper;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.EventSelection;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ViewEvtRuleUIBean
{
	// For views where there is no source selection, in such cases empty task flow
	// will come up
	private static final String EMPTY_REGION = "/WEB-INF/config/adfc/emcore-blank-region.xml#emcore-blank-task-flow";

	private String taskFlowId    = EMPTY_REGION;

	// Cache from event class to task flow id
	private Map<String, String>	 evtClassTaskFlowIdMap = new HashMap<String, String>();;	

	// Key for item of static region with empty value
	private static final String EMPTY_REGION_KEY  = "empty_region";

	private String mEvtClass = null;
	
	private Map<String, Object> parameterMap = new HashMap<String, Object>();
	
	private EventSelection _evtSelDetails = null;

	public Map getParameterMap() {
		return parameterMap;
	}

	public String getDynamicTaskFlowId()
    {
		
		// Mode is forced to "view" on every read so the embedded region never opens in edit mode.
		parameterMap.put("mode", "view");
    	return taskFlowId;
    }

    int ruleId;

    public ViewEvtRuleUIBean()
	{
		// Create task flow map
		evtClassTaskFlowIdMap.put(EMPTY_REGION_KEY, EMPTY_REGION);
		
		// The event class comes from the page binding; a null or blank class keeps the empty
		// region and leaves parameterMap without mode and srcData.
		mEvtClass  = (String)AdfUtil.resolveVariable("bindings.EventClass.inputValue");
		
		// Determine which task flow to display
    	
		if(mEvtClass != null && mEvtClass.trim().length() > 0){
			
			_evtSelDetails = (EventSelection)AdfUtil.resolveVariable("bindings.EvtSrcData.inputValue");
			
			// The custom task flow is chosen only when the selection has at least one criteria
			// set; otherwise the empty region stays, yet mode and srcData are still passed.
			if(_evtSelDetails != null && _evtSelDetails.getAllSelections() != null && _evtSelDetails.getAllSelections().size() > 0)
				taskFlowId = getTaskFlowIdForEvtClass(mEvtClass);
    		parameterMap.put("mode", "view");
        	parameterMap.put("srcData", _evtSelDetails);
		}
    }
	
	
	/**
	 * Get Task Flow ID for a given event class. We first look into the map. If it can not be resolved, then ask
	 * the EventMetadataAuxHelper
	 * @param evt_class
	 * @return
	 */
	 private String getTaskFlowIdForEvtClass(String evt_class)
	  {
	    // A blank class maps to the empty region key, whose value is EMPTY_REGION.
	    if ((evt_class == null) || (evt_class.trim().length() == 0))
	    {
	      // no event class. Return empty region
	      return evtClassTaskFlowIdMap.get(EMPTY_REGION_KEY);
	    }

	    String tFlowId = null;
	    // look up the cache
	    tFlowId = evtClassTaskFlowIdMap.get(evt_class);

	    if (tFlowId == null)
	    {
	      // ask EventMetadataAuxHelper
	      EventMetadataAuxHelper auxHelper = EventMetadataAuxHelper.getInstance();
	      
	      tFlowId = auxHelper.getCustomizedRulesTaskflowId(evt_class);
	      // now update evtClassTaskFlowIdMap
	      if (tFlowId != null)
	      {
	        // Only found ids are cached, so a class with no customized flow is asked for again on
	        // each call.
	        evtClassTaskFlowIdMap.put(evt_class, tFlowId);
	      }
	    }

	    // If tFlowId is still null, then use the default empty region
	    if (tFlowId == null)
	    {
	      tFlowId = evtClassTaskFlowIdMap.get(EMPTY_REGION_KEY);
	    }

	    return tFlowId;
	  }
	
	public String getCondGen()
    {
		String ruleTypeDisplay = (String)AdfUtil.resolveVariable("bindings.RuleTypeDisplay.inputValue");
		String selSum = (String)AdfUtil.resolveVariable("bindings.SelectionSummary.inputValue");
		
        String key = "RULE_COND_GEN";
        
        // With no selection summary the message covers all issues instead of the generated
        // condition text.
        if(RulesUtil.emptyOrNull(selSum))
        	key = "ALL_ISSUE";
        
        String []params = {ruleTypeDisplay};
        return RulesUtil.getLocalizedMsg(key, params);
    }
}
