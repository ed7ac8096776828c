package oracle.sysman.emSDK.tv;

/**
 * If your tooltip needs contents based on some context info, you can request it on demand via 
 * a look up of the MouseOverAction and use this interface when that action is requested to be carried out
 */
public interface TVLazyTooltipProvider 
{
	/**
	 * This callback will be called whenever a mouse over action needs to be carried out for retrieving
	 * dyamically-generated content about about the declared tooltip
	 * @param nodeX - The viewport X location of the node for thich the tooltip action needs to be carried out
	 * @param isPopup - Flag passed with the request
	 * @param id - The node / link ID of the object whos content is requested.
	 * @return String containing a complete HTML string for display - this string must not include the <HTML> tags since that will be automatically added in
	 */
	public String getTooltip(int nodeX, boolean isPopup, String id);
}
