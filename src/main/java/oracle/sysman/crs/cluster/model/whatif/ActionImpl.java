/*
 * Holds one what-if action: the constructor stores the given attribute map, type and mandatory
 * flag, and the three getters return them unchanged.
 */
package oracle.sysman.crs.cluster.model.whatif;

import java.util.HashMap;

import oracle.sysman.emSDK.util.logging.Logger;

public class ActionImpl implements Action{
    private static final Logger s_log = Logger.getLogger(ActionImpl.class.getName() );
    private boolean mandatory;
	/**
	 * This is the caller's map itself, not a copy, so later changes the caller makes to it show up
	 * in getAttribute.
	 */
	private HashMap<String, String> attributeMap;
	private ActionType actionType;

    public ActionImpl(HashMap<String, String> attributeMap, ActionType actionType,
            boolean isMandatory) {
		this.attributeMap = attributeMap;
		this.actionType = actionType;
        mandatory = isMandatory;
	}	

	@Override
	public String getAttribute(String attrName) {
		// Returns null for a key that is not present. If the constructor was given a null map,
		// this call throws NullPointerException.
		String attribVal = attributeMap.get(attrName);
		return attribVal;
	}

	@Override
	public ActionType getType() {		
		return this.actionType;
	}

    @Override
    public boolean isMandatory()
    {
        return mandatory;
    }
}
