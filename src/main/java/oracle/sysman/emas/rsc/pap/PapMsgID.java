/*
 * Defines the keys that PapMsg and its English subclass map to display text: one constant per
 * label, header, tab, button, column, dialog title, dialog message or help paragraph. Pages and
 * PapMsg both refer to entries through these constants, so each key is spelled in one place; the
 * class holds no other state.
 */
package oracle.sysman.emas.rsc.pap;

public final class PapMsgID {

	/**
	 * Every value equals its constant's name, and ResourceBundle matches on the value. Being
	 * compile-time constants, these values are inlined into the classes that read them, so
	 * changing one means recompiling those classes as well as PapMsg.
	 */
	public static final String HEADER_POLICY_ACCESSOR_PROPERTIES = "HEADER_POLICY_ACCESSOR_PROPERTIES";

	public static final String HEADER_POLICY_CHANGE_MONITOR_PROPERTIES = "HEADER_POLICY_CHANGE_MONITOR_PROPERTIES";

	public static final String HEADER_POLICY_CACHE_PROPERTIES = "HEADER_POLICY_CACHE_PROPERTIES";

	public static final String HEADER_INTERCEPTORS = "HEADER_INTERCEPTORS";

	public static final String HEADER_INTERCEPTOR_PROPERTIES = "HEADER_INTERCEPTOR_PROPERTIES";

	public static final String HEADER_IDENTITY_EXTENSION_PROPERTIES = "HEADER_IDENTITY_EXTENSION_PROPERTIES";

	/**
	 * HEADER_SAML_SV_ISSUER and HEADER_SAML_HOK_ISSUER map to the same text in PapMsg but stay
	 * separate keys, so either can be changed alone.
	 */
	public static final String HEADER_SAML_SV_DNS = "HEADER_SAML_SV_DNS";

	public static final String HEADER_SAML_SV_ISSUER = "HEADER_SAML_SV_ISSUER";

	public static final String HEADER_SAML_HOK_DNS = "HEADER_SAML_HOK_DNS";

	public static final String HEADER_SAML_HOK_ISSUER = "HEADER_SAML_HOK_ISSUER";

	/**
	 * PAGE_TITLE_PAP and PAP_CONFIGURATION are distinct keys that map to the same title text in
	 * PapMsg.
	 */
	public static final String PAGE_TITLE_PAP = "PAGE_TITLE_PAP";

	public static final String PAP_CONFIGURATION = "PAP_CONFIGURATION";

	public static final String ACCESS_DENIED_MSG = "ACCESS_DENIED_MSG";

	public static final String NO_ROWS_MSG = "NO_ROWS_MSG";

	public static final String NO_MSG = "NO_MSG";

	public static final String MSG_NO_ERROR = "MSG_NO_ERROR";

	public static final String MSG_COPY_OF = "MSG_COPY_OF";

	public static final String ADD_PROPERTY_MSG = "ADD_PROPERTY_MSG";

	public static final String DELETE_PROPERTY_MSG = "DELETE_PROPERTY_MSG";

	public static final String EDIT_PROPERTY_MSG = "EDIT_PROPERTY_MSG";

	public static final String PRE_COMMIT_CHECKING_MSG = "PRE_COMMIT_CHECKING_MSG";

	public static final String NO_TEXT = "NO_TEXT";

	/**
	 * LABEL_PROPERTY_NAME and TBLCOL_PROPERTY_NAME both map to "Name" in PapMsg, yet a page
	 * reading one is unaffected by a change to the other's row.
	 */
	public static final String LABEL_PROPERTY_NAME = "LABEL_PROPERTY_NAME";

	public static final String LABEL_VALUE = "LABEL_VALUE";

	public static final String LABEL_DESCRIPTION = "LABEL_DESCRIPTION";

	public static final String LABEL_CATEGORY = "LABEL_CATEGORY";

	public static final String LABEL_INTERCEPTOR_PROPERTY_NAME = "LABEL_INTERCEPTOR_PROPERTY_NAME";

	public static final String LABEL_INTERCEPTOR_PROPERTY_VALUE = "LABEL_INTERCEPTOR_PROPERTY_VALUE";

	public static final String LABEL_SAML_DN = "LABEL_SAML_DN";

	public static final String LABEL_SAML_ISSUER = "LABEL_SAML_ISSUER";

	/**
	 * The two TAB_LABEL_SAML keys map to the same text as HEADER_SAML_SV_DNS and
	 * HEADER_SAML_HOK_DNS above, again as separate rows.
	 */
	public static final String TAB_LABEL_POLICY_ACCESSOR = "TAB_LABEL_POLICY_ACCESSOR";

	public static final String TAB_LABEL_POLICY_CACHE = "TAB_LABEL_POLICY_CACHE";

	public static final String TAB_LABEL_INTERCEPTORS = "TAB_LABEL_INTERCEPTORS";

	public static final String TAB_LABEL_IDENTITY_EXTENSION = "TAB_LABEL_IDENTITY_EXTENSION";

	public static final String TAB_LABEL_SAML_SV_ISSUER = "TAB_LABEL_SAML_SV_ISSUER";

	public static final String TAB_LABEL_SAML_HOK_ISSUER = "TAB_LABEL_SAML_HOK_ISSUER";

	public static final String BUTTON_APPLY = "BUTTON_APPLY";

	public static final String BUTTON_REVERT = "BUTTON_REVERT";

	public static final String BUTTON_ADD = "BUTTON_ADD";

	public static final String BUTTON_EDIT = "BUTTON_EDIT";

	public static final String BUTTON_DELETE = "BUTTON_DELETE";

	public static final String BUTTON_UP = "BUTTON_UP";

	public static final String BUTTON_VALIDATE = "BUTTON_VALIDATE";

	public static final String TBLCOL_PROPERTY_NAME = "TBLCOL_PROPERTY_NAME";

	public static final String TBLCOL_VALUE = "TBLCOL_VALUE";

	public static final String TBLCOL_DESCRIPTION = "TBLCOL_DESCRIPTION";

	public static final String TBLCOL_NAME = "TBLCOL_NAME";

	public static final String TBLCOL_CATEGORY = "TBLCOL_CATEGORY";

	public static final String TBLCOL_INTERCEPTOR_PROPERTY_NAME = "TBLCOL_INTERCEPTOR_PROPERTY_NAME";

	public static final String TBLCOL_INTERCEPTOR_PROPERTY_VALUE = "TBLCOL_INTERCEPTOR_PROPERTY_VALUE";

	public static final String TBLCOL_SAML_DN = "TBLCOL_SAML_DN";

	public static final String TBLCOL_SAML_ISSUER = "TBLCOL_SAML_ISSUER";

	/**
	 * Dialog keys come in sets of four per item kind: ADD, EDIT and DELETE titles plus a DELETE
	 * message. The sets run in this order: configuration, policy change monitor (the
	 * CONFIGURATION_CHANGE keys), cache, interceptor, identity extension, SAML issuer and SAML DN.
	 */
	public static final String DIALOG_TITLE_ADD_CONFIGURATION_PROPERTY = "DIALOG_TITLE_ADD_CONFIGURATION_PROPERTY";

	public static final String DIALOG_TITLE_EIDT_CONFIGURATION_PROPERTY = "DIALOG_TITLE_EIDT_CONFIGURATION_PROPERTY";

	public static final String DIALOG_TITLE_DELETE_CONFIGURATION_PROPERTY = "DIALOG_TITLE_DELETE_CONFIGURATION_PROPERTY";

	/**
	 * Every DIALOG_MSG_DELETE_ key except the SAML issuer and SAML DN ones maps to the same
	 * question about the selected property in PapMsg.
	 */
	public static final String DIALOG_MSG_DELETE_CONFIGURATION_PROPERTY = "DIALOG_MSG_DELETE_CONFIGURATION_PROPERTY";

	public static final String DIALOG_TITLE_ADD_CONFIGURATION_CHANGE_PROPERTY = "DIALOG_TITLE_ADD_CONFIGURATION_CHANGE_PROPERTY";

	public static final String DIALOG_TITLE_EDIT_CONFIGURATION_CHANGE_PROPERTY = "DIALOG_TITLE_EDIT_CONFIGURATION_CHANGE_PROPERTY";

	public static final String DIALOG_TITLE_DELETE_CONFIGURATION_CHANGE_PROPERTY = "DIALOG_TITLE_DELETE_CONFIGURATION_CHANGE_PROPERTY";

	public static final String DIALOG_MSG_DELETE_CONFIGURATION_CHANGE_PROPERTY = "DIALOG_MSG_DELETE_CONFIGURATION_CHANGE_PROPERTY";

	public static final String DIALOG_TITLE_ADD_CACHE_PROPERTY = "DIALOG_TITLE_ADD_CACHE_PROPERTY";

	public static final String DIALOG_TITLE_EDIT_CACHE_PROPERTY = "DIALOG_TITLE_EDIT_CACHE_PROPERTY";

	public static final String DIALOG_TITLE_DELETE_CACHE_PROPERTY = "DIALOG_TITLE_DELETE_CACHE_PROPERTY";

	public static final String DIALOG_MSG_DELETE_CACHE_PROPERTY = "DIALOG_MSG_DELETE_CACHE_PROPERTY";

	public static final String DIALOG_TITLE_ADD_INTERCEPTOR_PROPERTY = "DIALOG_TITLE_ADD_INTERCEPTOR_PROPERTY";

	public static final String DIALOG_TITLE_EDIT_INTERCEPTOR_PROPERTY = "DIALOG_TITLE_EDIT_INTERCEPTOR_PROPERTY";

	public static final String DIALOG_TITLE_DELETE_INTERCEPTOR_PROPERTY = "DIALOG_TITLE_DELETE_INTERCEPTOR_PROPERTY";

	public static final String DIALOG_MSG_DELETE_INTERCEPTOR_PROPERTY = "DIALOG_MSG_DELETE_INTERCEPTOR_PROPERTY";

	public static final String DIALOG_TITLE_ADD_IDENTITY_EXTENSION_PROPERTY = "DIALOG_TITLE_ADD_IDENTITY_EXTENSION_PROPERTY";

	public static final String DIALOG_TITLE_EDIT_IDENTITY_EXTENSION_PROPERTY = "DIALOG_TITLE_EDIT_IDENTITY_EXTENSION_PROPERTY";

	public static final String DIALOG_TITLE_DELETE_IDENTITY_EXTENSION_PROPERTY = "DIALOG_TITLE_DELETE_IDENTITY_EXTENSION_PROPERTY";

	public static final String DIALOG_MSG_DELETE_IDENTITY_EXTENSION_PROPERTY = "DIALOG_MSG_DELETE_IDENTITY_EXTENSION_PROPERTY";

	public static final String DIALOG_TITLE_ADD_SAML_ISSUER = "DIALOG_TITLE_ADD_SAML_ISSUER";

	public static final String DIALOG_TITLE_EDIT_SAML_ISSUER = "DIALOG_TITLE_EDIT_SAML_ISSUER";

	public static final String DIALOG_TITLE_DELETE_SAML_ISSUER = "DIALOG_TITLE_DELETE_SAML_ISSUER";

	public static final String DIALOG_MSG_DELETE_SAML_ISSUER = "DIALOG_MSG_DELETE_SAML_ISSUER";

	public static final String DIALOG_TITLE_ADD_SAML_DN = "DIALOG_TITLE_ADD_SAML_DN";

	public static final String DIALOG_TITLE_EDIT_SAML_DN = "DIALOG_TITLE_EDIT_SAML_DN";

	public static final String DIALOG_TITLE_DELETE_SAML_DN = "DIALOG_TITLE_DELETE_SAML_DN";

	public static final String DIALOG_MSG_DELETE_SAML_DN = "DIALOG_MSG_DELETE_SAML_DN";

	/**
	 * In PapMsg, the text for PAGE_HELPTEXT_PAP_SAML_SV_ISSUER covers sender vouches signing
	 * certificates, and the text for PAGE_HELPTEXT_PAP_SAML_HOK_ISSUER covers STS certificates.
	 * The SV and HOK parts of the other SAML keys follow the same split.
	 */
	public static final String PAGE_HELPTEXT_PAP_POLICY_CONFIGURATION = "PAGE_HELPTEXT_PAP_POLICY_CONFIGURATION";

	public static final String PAGE_HELPTEXT_PAP_INTERCEPTOR = "PAGE_HELPTEXT_PAP_INTERCEPTOR";

	public static final String PAGE_HELPTEXT_PAP_SAML_SV_ISSUER = "PAGE_HELPTEXT_PAP_SAML_SV_ISSUER";

	public static final String PAGE_HELPTEXT_PAP_SAML_HOK_ISSUER = "PAGE_HELPTEXT_PAP_SAML_HOK_ISSUER";

	/**
	 * PapMsg maps this to the notice that a server restart is needed before configuration changes
	 * take effect. It is the last row of that table, though row order has no effect on lookup.
	 */
	public static final String RESTART_WLS_MSG = "RESTART_WLS_MSG";

	/**
	 * Private constructor to disable instantiation
	 */
	private PapMsgID() {
	}
}
