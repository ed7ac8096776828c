/*
 * Supplies the default English display text for the access page UI as a list resource bundle,
 * pairing each key constant from AccessPageResourceMsgID with its string. ResourceBundle lookups
 * by those keys read the table that getContents returns.
 */
package oracle.sysman.core.sec.access;

import java.util.ListResourceBundle;

public class AccessPageResourceMsg extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		// Returns the shared static array itself, not a copy. ListResourceBundle reads it when it
		// builds its lookup table, so any edit to an entry here changes the text that every lookup
		// against this bundle returns.
		return contents;
	}

	/**
	 * Each row is a {key, text} pair whose key is one of the AccessPageResourceMsgID constants.
	 * ListResourceBundle throws NullPointerException on a null key or value when it loads this
	 * table. A key constant that has no row here makes getString throw MissingResourceException.
	 */
	static final Object[][] contents = {

	{ AccessPageResourceMsgID.ADD_ACCESS, "Add Grant" },
			{ AccessPageResourceMsgID.ADD_ACCESS_DESC,
					"Add a new grantee with default privilege" },

			{ AccessPageResourceMsgID.CHANGE_ACCESS, "Change Privilege(s)" },
			{ AccessPageResourceMsgID.CHANGE_ACCESS_DESC,
					"Change privileges for selected grantee" },

			{ AccessPageResourceMsgID.REVOKE_ACCESS, "Revoke Grant" },
			{ AccessPageResourceMsgID.REVOKE_ACCESS_DESC,
					"Revoke selected grant" },
			{ AccessPageResourceMsgID.OWNER_LABEL, "Owner" },

			{ AccessPageResourceMsgID.CHANGE_LABEL, "Change" },

			{ AccessPageResourceMsgID.PRIVILEGE_SEARCH_LABEL, "Privilege" },
			
			{ AccessPageResourceMsgID.GRANTEE_COL_HEADER, "Grantee" },
			{ AccessPageResourceMsgID.GRANTEE_TYPE_COL_HEADER, "Grantee Type" },

			{ AccessPageResourceMsgID.GRANTEE_TYPE_SUPER_ADMIN,
					"Super Administrator" },

			{ AccessPageResourceMsgID.GRANTEE_TYPE_ADMIN, "Administrator" },
			{ AccessPageResourceMsgID.GRANTEE_TYPE_TENANT, "Tenant" },
			

			{ AccessPageResourceMsgID.GRANTEE_TYPE_ROLE, "Role" },

			{ AccessPageResourceMsgID.PRIVILEGE_COL_HEADER, "Privileges" },

			{ AccessPageResourceMsgID.ACCESS_TABLE_NO_DATA,
					"No access policy to display." },

			{
					AccessPageResourceMsgID.ACCESS_HELP,
					"Click on 'Add Grant' to add users, "
							+ "Click on 'Remove Grant' to remove grants to users."
							+ " Click on 'Change Privilege' to edit privilege for user(s)." },

			{
					AccessPageResourceMsgID.ACCESS_TABLE_SUMMARY,
					"This is the table which lists all the access policies which is available for selected object." },

			{ AccessPageResourceMsgID.PRIVILEGE_POPUP_TITLE,
					"Choose privileges for " },

			{ AccessPageResourceMsgID.PRIV_NAME_COL_HEADER, "Name" },

			{ AccessPageResourceMsgID.PRIV_DESC_COL_HEADER, "Description" },

			{ AccessPageResourceMsgID.INC_PRIV_COL_HEADER,
					"Included Privileges" },

			{ AccessPageResourceMsgID.PRIV_TABLE_NO_DATA,
					"No privileges can be assigned to selected grantee." },

			{
					AccessPageResourceMsgID.PRIVILEGE_TABLE_SUMMARY,
					"This is the table which list all available privileges which are grantable to selected grantee." },

			{ AccessPageResourceMsgID.SELECT_BTN_LABEL, "Select" },

			{ AccessPageResourceMsgID.CANCEL_BTN_LABEL, "Cancel" },

			{ AccessPageResourceMsgID.SEARCH_BTN, "Select" },

			{ AccessPageResourceMsgID.CLEAR_BTN, "Clear" },

			{ AccessPageResourceMsgID.SEARCH_LABEL, "Search" },

			{ AccessPageResourceMsgID.ACCESS_CONTROL_LABEL,
					"Access Control" },
					
            { AccessPageResourceMsgID.MORE_NAMES, "and more..." },
					
			{ AccessPageResourceMsgID.GRANTEE_SEARCH_LABEL, "Grantee" }

	};

}
