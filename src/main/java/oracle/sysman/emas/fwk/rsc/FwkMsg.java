package oracle.sysman.emas.fwk.rsc;

import java.util.ListResourceBundle;

public class FwkMsg extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each key must match a constant in FwkMsgID, because lookups use those constants.
	 */
	static final Object[][] contents =
	{

	/** Label for the Member Type (Host, AM Cluster) */
	{ FwkMsgID.MEMBER_TYPE, "Member Type" },

	/** MAS group create wizard has a dialog that asks if we wish to sync */
	{ FwkMsgID.SYNC_QUESTION, "Synchronized?" },

	/**
	 * MAS group create wizard has a button that we press if we wish to override
	 * certain grous
	 */
	{ FwkMsgID.CONFIGURE_OVERRIDES, "Configure Overrides" },

	/**
	 * MAS group create wizard has a Table row that we display that asks us to
	 * override
	 */
	{ FwkMsgID.OVERRIDE_GROUP_VALUES, "Override Group Values?" },

	/** Group Synchronize operation */
	{ FwkMsgID.SYNC, "Synchronize" },

	/** Group Descnchronize operation */
	{ FwkMsgID.UNSYNC, "Desynchronize" },

	/** Members */
	{ FwkMsgID.MEMBERS, "Members" },

	/** MAS Group Menu Label */
	{ FwkMsgID.MAS_GROUP_MENU, "MAS Group" },

	/** MAS Group */
	{ FwkMsgID.MAS_GROUP_RESOURCE_CENTER, "MAS Group Resource Center" },

	/** Create MAS group top Wizard Step title text */
	{ FwkMsgID.CREATE_MAS_GROUP_GENERAL, "Create MAS Group: General" },

	/** Create MAS group Wizard Step title text */
	{ FwkMsgID.CREATE_MAS_GROUP_MEMBERS, "Create MAS Group: Members" },

	/** Create MAS group review Wizard Step title text */
	{ FwkMsgID.CREATE_MAS_GROUP_REVIEW, "Create MAS Group: Review" },

	/** Create MAS group Wizard Step instruction text */
	{
			FwkMsgID.CREATE_MAS_GROUP_INSTRUCTION_TEXT,
			"A MAS group contains a set of targets that can be operated as a unit.  "
					+ "If all group members are of the same type, "
					+ "you can make synchronized configuration changes across multiple members of the group.  "
					+ "You can set up group synchronization from this wizard or you can do this operation later." },

	/** Create MAS group step one, group membership list header */
	{ FwkMsgID.GROUP_MEMBERSHIP_AND_SYNC, "Group Membership and Synchronization" },

	/**
	 * Create MAS group step one, synchronization message represnting all group
	 * memebers are of the same type and have a synchronized configuration
	 */
	{
			FwkMsgID.ALL_MEMBERS_SAME,
			"All group members will be of the same type and will have a "
					+ "synchronized configuration." },

	/**
	 * Create MAS group step one, synchronization message represnting group
	 * memebers are of not all of the same type
	 */
	{
			FwkMsgID.MEMBERS_DIFFER,
			"Group members can be any type.  Note that if all members are of the same type, "
					+ "you may decide to synchronize your group later." },

	/** Create MAS group step three, group template instruction text */
	{
			FwkMsgID.GROUP_TEMPLATE_INSTRUCTION_TEXT,
			"Use the specified member's configuration as the configuration for all the group members." },

	/** Member label */
	{ FwkMsgID.MEMBER, "Member" },

	/** Synchronize configuration from member label */
	{ FwkMsgID.SYNC_TEMPLATE, "Synchronize Configuration from Member" },

	/**
	 * Message stating members configurations will be replaced with {0}'s
	 * configuration
	 */
	{ FwkMsgID.CONFIG_MEMBERS_REPLACED, "The configuration of all members will be replaced with the configuration of {0}" },

	/** Wizard Title */
	{ FwkMsgID.CREATE_MAS_GROUP_WIZ_TITLE, "Create MAS Group" },

	/** Add members label */
	{ FwkMsgID.ADD_MEMBERS, "Add Members" },

	/** Oracle Enterprise Manager Fusion Middleware Control text */
	{ FwkMsgID.ASCONTROL_BRANDING_TEXT, "Oracle Enterprise Manager Fusion Middleware Control" },

	/** After applying changes this message will be displayed on the page */
	{ FwkMsgID.CHANGES_HAVE_BEEN_APPLIED, "Changes have been applied." },

	/** This message will be displayed on the page until changes are applied */
	{ FwkMsgID.SAVE_CHANGES, "Changes have not been saved." },

	/**
	 * This message will be displayed on the page when changes are being applied
	 */
	{ FwkMsgID.APPLYING_CHANGES, "Applying changes" },

	/**
	 * This message will be displayed as a header on the page when apply changes
	 * results in failure
	 */
	{ FwkMsgID.UPDATE_FAILED_HEADER_MSG, "Update failed." },

	/** This is the message that detaisl the apply failure */
	{ FwkMsgID.APPLY_CHANGES_ERROR_MSG, "Error occurred while applying the changes." },

	/** This is the message that detaisl the apply success */
	{ FwkMsgID.OK_OPERATION_SUCCEEDED, "Operation succeeded." },

	/** This is the message for choosing a tab */
	{ FwkMsgID.CHOOSE_TAB, "Choose Page" },

	/** This is the message for related links */
	{ FwkMsgID.RELATED_LINKS, "Related Links" },

	/** This is the message for deployed on */
	{ FwkMsgID.DEPLOYED_ON, "Deployed On" },

	/** String for related changes warning banner */
	{ FwkMsgID.RELATED_CHANGES_BANNER,
	"Changing values on this page will also change the values on all servers that are associated with this application." },

	/** all changes require n server restart */
	{ FwkMsgID.ALL_REQUIRE_RESTART_BANNER, "All changes made in this page require a server restart to take effect." } };
}
