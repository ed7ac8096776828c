/*
 * Holds the String keys that BTMMsg uses to index its text table, grouped by the page or discovery
 * step that shows them. Each constant's value is spelled exactly like its own name, so the literal
 * key and the constant name can be searched for interchangeably. The class carries only constants
 * and is final.
 */
package oracle.sysman.emas.rsc.btm;

/**
 * BTM Message ID.
 *
 * 
 */

public final class BTMMsgID
{
	// BTM Monitor page strings
	public static final String	BTM_PAGE_TITLE			= "BTM_PAGE_TITLE";
	/**
	 * BTM_PAGE_TITLE above is declared in this group but placed last in BTMMsg's table; row order
	 * in the table has no effect on lookup.
	 */
	public static final String	BTM_HEADER_TEXT			= "BTM_HEADER_TEXT";
	public static final String	BTM_LIST_MESSAGE		= "BTM_LIST_MESSAGE";
	public static final String	DISCOVER_BTM_LINK		= "DISCOVER_BTM_LINK";
	public static final String	OVERVIEW_BTM			= "OVERVIEW_BTM";
	// BTM Instances page strings
	public static final String	COL_BTM_INSTANCE		= "COL_BTM_INSTANCE";
	public static final String	COL_BTM_HOST			= "COL_BTM_HOST";
	public static final String	COL_BTM_PORT			= "COL_BTM_PORT";
	public static final String	COL_BTM_STATUS			= "COL_BTM_STATUS";
	public static final String	COL_BTM_VERSION			= "COL_BTM_VERSION";
	public static final String	COL_BTM_AVAILABILITY	= "COL_BTM_AVAILABILITY";
	// BTM Discovery, Part 1 strings
	public static final String	BTM_P1_HEADER_TEXT		= "BTM_P1_HEADER_TEXT";
	/**
	 * The bundle rows reference these constants rather than literals, so a value can be changed
	 * here alone, provided it stays distinct from every other key in the same bundle; a duplicate
	 * would let one row overwrite the other.
	 */
	public static final String	BTM_P1_OUTPUT_TEXT		= "BTM_P1_OUTPUT_TEXT";
	public static final String	BTM_P1_HOSTNAME			= "BTM_P1_HOSTNAME";
	public static final String	BTM_P1_PORT				= "BTM_P1_PORT";
	public static final String	BTM_P1_WS_URL			= "BTM_P1_WS_URL";
	public static final String	BTM_P1_SSL				= "BTM_P1_SSL";
	public static final String	BTM_P1_USERNAME			= "BTM_P1_USERNAME";
	public static final String	BTM_P1_PASSWORD			= "BTM_P1_PASSWORD";
	public static final String	BTM_P1_UNIQ_ID			= "BTM_P1_UNIQ_ID";
	public static final String	BTM_P1_AGENT_URL		= "BTM_P1_AGENT_URL";
	public static final String	BTM_P1_DISCOVER_BTN		= "BTM_P1_DISCOVER_BTN";
	public static final String	BTM_P1_CANCEL_BTN		= "BTM_P1_CANCEL_BTN";
	// BTM Discovery, Part 2 strings
	public static final String	BTM_P2_HEADER_TEXT		= "BTM_P2_HEADER_TEXT";
	public static final String	BTM_P2_OUTPUT_TEXT		= "BTM_P2_OUTPUT_TEXT";
	public static final String	BTM_P2_TGTS_FOUND		= "BTM_P2_TGTS_FOUND";
	public static final String	BTM_P2_COL_TBL_SUMMARY	= "BTM_P2_COL_TBL_SUMMARY";
	public static final String	BTM_P2_COL_TGT_NAME		= "BTM_P2_COL_TGT_NAME";
	public static final String	BTM_P2_COL_TGT_TYPE		= "BTM_P2_COL_TGT_TYPE";
	public static final String	BTM_P2_COL_TGT_HOST		= "BTM_P2_COL_TGT_HOST";
	public static final String	BTM_P2_BACK_BTN			= "BTM_P2_BACK_BTN";
	public static final String	BTM_P2_CANCEL_BTN		= "BTM_P2_CANCEL_BTN";
	public static final String	BTM_P2_ADD_TARGETS_BTN	= "BTM_P2_ADD_TARGETS_BTN";
	// BTM Discovery, Part 3 strings
	public static final String	BTM_P3_HEADER_TEXT		= "BTM_P3_HEADER_TEXT";
	/**
	 * The results step uses two separate keys, OUTPUT_TEXT1 and OUTPUT_TEXT2, for its two
	 * messages.
	 */
	public static final String	BTM_P3_OUTPUT_TEXT1		= "BTM_P3_OUTPUT_TEXT1";
	public static final String	BTM_P3_OUTPUT_TEXT2		= "BTM_P3_OUTPUT_TEXT2";
	public static final String	BTM_P3_OK_BTN			= "BTM_P3_OK_BTN";

}
