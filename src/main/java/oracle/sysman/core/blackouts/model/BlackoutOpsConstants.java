/*
 * Defines public string constants for blackout operations. Of these, only ALL is used in the code
 * shown: BlackoutPropsBean uses it as the default target status filter and as the value that turns
 * filtering off.
 */
package oracle.sysman.core.blackouts.model;

public class BlackoutOpsConstants
{

	public static final String FULL_BLK = "fullBlkTgts";

	public static final String ALL_CUR_MEM = "allCurrMem";

	public static final String SEL_TGT = "selMemTgt";

	public static final String DESEL_TGT = "deselMemTgt";

	public static final String NOTIF_BLK = "notifBlackout";
	
	public static final String PATCH_BLK = "patchBlk";
	
	public static final String RETRO_BLK = "retBlackout";

	public static final String CREATE = "Create";
	public static final String CREATE_LIKE = "CreateLike";
	public static final String EDIT = "Edit";
	public static final String TARGETS = "targets";
	public static final String BLACKOUT = "blackout";
	/**
	 * Callers compare with equals, which is case-sensitive, so a filter value such as "all" counts
	 * as a real status and matches no targets.
	 */
	public static final String ALL = "All";
	public static final String NONE = "None";
	public static final String TRUE = "true";
	public static final String CUSTOM_SCH = "customSch";
	public static final String TARGET_SCH = "tgtSch";
	public static final String UNDER_MAINTENANCE = "underMaintenance";
	public static final String NON_MAINTENANCE = "nonMaintenance";
	public static final String SIMPLE_SEARCH = "simpleSearch";
	public static final String ADV_SEARCH = "advSearch";

}
