package oracle.sysman.emas.fwk.rsc;

public final class FwkMsgID
{

	/**
	 * The private constructor prevents instances; this class only holds key constants.
	 */
	private FwkMsgID()
	{
	}

	/** Label for the Member Type (Host, AM Cluster) */
	public static final String MEMBER_TYPE = "MEMBER_TYPE";

	/** MAS group create wizard has a dialog that asks if we wish to sync */
	public static final String SYNC_QUESTION = "SYNC_QUESTION";

	/**
	 * MAS group create wizard has a button that we press if we wish to override
	 * certain grous
	 */
	public static final String CONFIGURE_OVERRIDES = "CONFIGURE_OVERRIDES";

	/**
	 * MAS group create wizard has a Table row that we display that asks us to
	 * override
	 */
	public static final String OVERRIDE_GROUP_VALUES = "OVERRIDE_GROUP_VALUES";

	/** Group Synchronize operation */
	public static final String SYNC = "SYNC";

	/** Group Descnchronize operation */
	public static final String UNSYNC = "UNSYNC";

	/** Members */
	public static final String MEMBERS = "MEMBERS";

	/** MAS Group Menu Label */
	public static final String MAS_GROUP_MENU = "MAS_GROUP_MENU";

	/** MAS Group */
	public static final String MAS_GROUP_RESOURCE_CENTER = "MAS_GROUP_RESOURCE_CENTER";

	/** Create MAS group top Wizard Step title text */
	public static final String CREATE_MAS_GROUP_GENERAL = "CREATE_MAS_GROUP_GENERAL";

	/** Create MAS group Wizard Step title text */
	public static final String CREATE_MAS_GROUP_MEMBERS = "CREATE_MAS_GROUP_MEMBERS";

	/** Create MAS group review Wizard Step title text */
	public static final String CREATE_MAS_GROUP_REVIEW = "CREATE_MAS_GROUP_REVIEW";

	/** Create MAS group Wizard Step instruction text */
	public static final String CREATE_MAS_GROUP_INSTRUCTION_TEXT = "CREATE_MAS_GROUP_INSTRUCTION_TEXT";

	/** Create MAS group step one, group membership list header */
	public static final String GROUP_MEMBERSHIP_AND_SYNC = "GROUP_MEMBERSHIP_AND_SYNC";

	/**
	 * Create MAS group step one, synchronization message represnting all group
	 * memebers are of the same type and have a synchronized configuration
	 */
	public static final String ALL_MEMBERS_SAME = "ALL_MEMBERS_SAME";

	/**
	 * Create MAS group step one, synchronization message represnting group
	 * memebers are of not all of the same type
	 */
	public static final String MEMBERS_DIFFER = "MEMBERS_DIFFER";

	/** Create MAS group step three, group template instruction text */
	public static final String GROUP_TEMPLATE_INSTRUCTION_TEXT = "GROUP_TEMPLATE_INSTRUCTION_TEXT";

	/** Member label */
	public static final String MEMBER = "MEMBER";

	/** Synchronize configuration from member label */
	public static final String SYNC_TEMPLATE = "SYNC_TEMPLATE";

	/**
	 * Message stating members configurations will be replaced with {0}'s
	 * configuration
	 */
	public static final String CONFIG_MEMBERS_REPLACED = "CONFIG_MEMBERS_REPLACED";

	/** Wizard Title */
	public static final String CREATE_MAS_GROUP_WIZ_TITLE = "CREATE_MAS_GROUP_WIZ_TITLE";

	/** Add members label */
	public static final String ADD_MEMBERS = "ADD_MEMBERS";

	/** Oracle Enterprise Manager Fusion Middleware Control */
	public static final String ASCONTROL_BRANDING_TEXT = "ASCONTROL_BRANDING_TEXT";

	/** After applying changes this message will be displayed on the page */
	public static final String CHANGES_HAVE_BEEN_APPLIED = "CHANGES_HAVE_BEEN_APPLIED";

	/** This message will be displayed on the page until changes are applied */
	public static final String SAVE_CHANGES = "SAVE_CHANGES";

	/**
	 * This message will be displayed on the page when changes are being applied
	 */
	public static final String APPLYING_CHANGES = "APPLYING_CHANGES";

	/**
	 * This message will be displayed as a header on the page when apply changes
	 * results in failure
	 */
	public static final String UPDATE_FAILED_HEADER_MSG = "UPDATE_FAILED_HEADER_MSG";

	/** This is the message that detaisl the apply failure */
	public static final String APPLY_CHANGES_ERROR_MSG = "APPLY_CHANGES_ERROR_MSG";

	/** This is the message that detaisl the apply success */
	public static final String OK_OPERATION_SUCCEEDED = "OK_OPERATION_SUCCEEDED";

	/**
	 * This key is the label used to choose a page.
	 */
	public static final String CHOOSE_TAB = "CHOOSE_TAB";

	/** This is the message for related links */
	public static final String RELATED_LINKS = "RELATED_LINKS";

	/** This is the message for deployed on */
	public static final String DEPLOYED_ON = "DEPLOYED_ON";
	
	/**String for related changes warning banner*/
	public static final String RELATED_CHANGES_BANNER = "RELATED_CHANGES_BANNER";
	
	/*all changes require n server restart*/
	public static final String ALL_REQUIRE_RESTART_BANNER = "ALL_REQUIRE_RESTART_BANNER";
}
