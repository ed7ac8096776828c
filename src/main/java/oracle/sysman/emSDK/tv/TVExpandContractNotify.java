package oracle.sysman.emSDK.tv;

/**
 * This interface needs to be implemented by the callback provider to get notified when the expand/contract
 * icon on group nodes is clicked. The receiver can then implement the necessary logic to lazy load group member nodes
 * as required.
 */
public interface TVExpandContractNotify 
{
	/**
	 * 
	 * @param id Node ID of the group node which was clicked using the expand/contract icon
	 * @param bJustTutChopOnPressAlt currently there are two modes of this function being called:
	 * 1) When the TVView is initially rendered. In this case this param is 'true'
	 * 2) When the user clicks on the node expand/contract to expand or contract. In this case this param is false
	 * It is important to distinguish between the two cases, since we may want to load something specific upon the adding
	 * of the group member nodes which is distinct from that which occurs when the user collapsed and then re-expands the
	 * group node(s)
	 * @param justTutChopOnPressAlt a second flag passed through with the above. It indicates if a special left-click 
	 * is being invoked by the user to just tutchop on the group node, or if a normal click is being invoked.
	 */
	public void nodeExpandContractEvent(String id, boolean bJustTutChopOnPressAlt, boolean justTutChopOnPressAlt);
}
