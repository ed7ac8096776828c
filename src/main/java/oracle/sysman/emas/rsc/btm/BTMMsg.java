/*
 * Supplies the English display strings for the BTM monitor page, the instance table and the three
 * steps of the discovery flow as a ListResourceBundle. Each row of the static table pairs a key
 * constant from BTMMsgID with its text. ResourceBundle lookups call getContents, build a key map
 * from those pairs, and getString returns the matching text. BTMMsg_en inherits the same table, so
 * a lookup under an English locale resolves to these strings. A key not listed here raises
 * MissingResourceException unless a parent bundle supplies it.
 */
package oracle.sysman.emas.rsc.btm;

import java.util.ListResourceBundle;

/**
 * BTMMsg Resource bundle for English text and messages
 * 
 */
public class BTMMsg extends ListResourceBundle
{

	/**
	 * Hands the shared static table to ListResourceBundle, which reads it when it first needs a
	 * key rather than on every lookup.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row must be a two-element pair of a String key and a non-null value, since
	 * ListResourceBundle throws NullPointerException on a null key or value. Keys must be unique,
	 * but several keys may carry the same text, as the three Host entries do. Example:
	 * getString(BTMMsgID.BTM_P1_SSL) finds key "BTM_P1_SSL" and returns "SSL".
	 */
	static final Object[][]	contents	= {

										// BTM Monitor page strings
										{	BTMMsgID.BTM_HEADER_TEXT, "Business Transaction Monitor (BTM)" }, 
										{	BTMMsgID.BTM_LIST_MESSAGE,
										 "List of BTM Instances and their availability for the last 24 hours." }, 
										{	BTMMsgID.DISCOVER_BTM_LINK, "Discover BTM..." }, 
										{	BTMMsgID.OVERVIEW_BTM, "BTM Overview" },
										// BTM Instance page strings
										{	BTMMsgID.COL_BTM_INSTANCE, "BTM Instance" }, 
										{	BTMMsgID.COL_BTM_HOST, "Host" }, 
										{	BTMMsgID.COL_BTM_PORT, "Port" }, 
										{	BTMMsgID.COL_BTM_STATUS, "Status" }, 
										{	BTMMsgID.COL_BTM_VERSION, "Version" }, 
										{	BTMMsgID.COL_BTM_AVAILABILITY, "Availability" },
										// BTM Discovery, Part 1 strings
										{	BTMMsgID.BTM_P1_HEADER_TEXT, "Discover BTM Instance: Find Targets" }, 
										{
										 BTMMsgID.BTM_P1_OUTPUT_TEXT,
										 "Enterprise Manager can be configured to manage the BTM instances. For adding a secured BTM instance, select 'SSL'" }, 
										{	BTMMsgID.BTM_P1_HOSTNAME, "Host" }, 
										{	BTMMsgID.BTM_P1_PORT, "Port" }, 
										{	BTMMsgID.BTM_P1_WS_URL, "Web Service URL" }, 
										{	BTMMsgID.BTM_P1_SSL, "SSL" }, 
										{	BTMMsgID.BTM_P1_USERNAME, "BTM User Name" }, 
										{	BTMMsgID.BTM_P1_PASSWORD, "BTM Password" }, 
										{	BTMMsgID.BTM_P1_UNIQ_ID, "Unique BTM Identifier" }, 
										{	BTMMsgID.BTM_P1_AGENT_URL, "Agent URL" }, 
										{	BTMMsgID.BTM_P1_DISCOVER_BTN, "Discover" }, 
										{	BTMMsgID.BTM_P1_CANCEL_BTN, "Cancel" }, 
										// BTM Discovery, Part 2 strings
										{	BTMMsgID.BTM_P2_HEADER_TEXT, "Discover BTM Instance: View Targets" }, 
										{
										 BTMMsgID.BTM_P2_OUTPUT_TEXT,
										 "Following are the targets found under the discovered BTM Instance. Click 'Add Targets' to have these targets monitored by Enterprise Manager. This will also create a BTM System." }, 
										{	BTMMsgID.BTM_P2_TGTS_FOUND, "Targets Found" }, 
										{	BTMMsgID.BTM_P2_COL_TBL_SUMMARY, "List of BTM Components" }, 
										{	BTMMsgID.BTM_P2_COL_TGT_NAME, "Target Name" }, 
										{	BTMMsgID.BTM_P2_COL_TGT_TYPE, "Target Type" }, 
										{	BTMMsgID.BTM_P2_COL_TGT_HOST, "Host" }, 
										{	BTMMsgID.BTM_P2_BACK_BTN, "Back" }, 
										{	BTMMsgID.BTM_P2_CANCEL_BTN, "Cancel" }, 
										{	BTMMsgID.BTM_P2_ADD_TARGETS_BTN, "Add Targets" },
										// BTM Discovery, Part 3 strings
										{	BTMMsgID.BTM_P3_HEADER_TEXT, "Discover BTM Instance: Results" }, 
										{
										 BTMMsgID.BTM_P3_OUTPUT_TEXT1,
										 "The targets of this BTM Instance have been successfully added to Enterprise Manager." }, 
										{
										 BTMMsgID.BTM_P3_OUTPUT_TEXT2,
										 "If targets are later removed from the BTM Instance, you can delete them from the All Targets page or the Agent page." }, 
										{	BTMMsgID.BTM_P3_OK_BTN, "OK" },
										// Other strings used on the page
										{	BTMMsgID.BTM_PAGE_TITLE, "Discover BTM" },

										};

}
