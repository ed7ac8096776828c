/*
 * Pushes an edited property dictionary back into a component state. handle takes the component
 * state from the input map. Only when the map holds DictionaryChanged set to true does it replace
 * that state's dictionary with the one stored under DictionaryKey.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.util.Map;

import oracle.sysman.core.swlib.ui.common.UIConstants;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.util.logging.Logger;

public class CustomizeStateHandler implements UIStateHandler{

	private static Logger logger = Logger.getLogger(UIConstants.SWLIB_UI_LOGGER);
	
	@Override
	public void handle(Map inputMap) {
		ComponentState cs = (ComponentState)inputMap.get(Constants.COMP_STATE_PARAM);
		
		if(inputMap.containsKey("DictionaryChanged") && (boolean)inputMap.get("DictionaryChanged")){
			if(logger.isFineEnabled()) logger.fine("Property Dictionary has changed. Setting into compstate");
			cs.setPropertyDictionary((PropertyDictionary)inputMap.get("DictionaryKey"));
		}
	}


}
