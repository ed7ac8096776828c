/*
 * Holds the base table of display text for the platform policy configuration pages: titles, help
 * paragraphs, section headers, tab and field labels, column names, button captions, and add, edit
 * and delete dialog titles. Callers fetch entries through ResourceBundle with keys from PapMsgID.
 * PapMsg_en, which has no body, serves this same table for English locales by inheriting
 * getContents.
 */
package oracle.sysman.emas.rsc.pap;

import java.util.ListResourceBundle;

/**
 * A key with no row here makes getString throw MissingResourceException unless a parent bundle in
 * the lookup chain has it. The long help texts are built from literals joined with +, which the
 * compiler merges into one string without adding separators, so "manage " + "properties" needs its
 * trailing space to become "manage properties".
 */
public class PapMsg extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this lazily and loads the rows into its own map. A null key or
	 * value there makes that load fail with NullPointerException, and a key given twice keeps only
	 * the later row's text.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the static table itself; PapMsg_en, having no table of its own, reaches these
		// same rows through this method.
		return contents;
	}

	/**
	 * Each row is {key, text}; row order does not matter for lookup, but keys must stay unique.
	 * Some keys share text, such as both SAML issuer headers reading "Trusted Issuers", yet each
	 * keeps its own row, so changing one leaves the others as they are. None of these texts
	 * contains a MessageFormat placeholder, so callers can use them as returned. NO_TEXT maps to a
	 * single space, not an empty string.
	 */
	static final Object[][] contents = { { PapMsgID.HEADER_POLICY_ACCESSOR_PROPERTIES, "Policy Accessor Properties" },
			{ PapMsgID.HEADER_POLICY_CHANGE_MONITOR_PROPERTIES, "Policy Change Monitor Properties" },
			{ PapMsgID.HEADER_POLICY_CACHE_PROPERTIES, "Policy Cache Properties" },
			{ PapMsgID.HEADER_INTERCEPTORS, "Interceptors" },
			{ PapMsgID.HEADER_INTERCEPTOR_PROPERTIES, "Interceptor Properties" },
			{ PapMsgID.HEADER_IDENTITY_EXTENSION_PROPERTIES, "Identity Extension Properties" },
			{ PapMsgID.HEADER_SAML_SV_DNS, "Trusted SAML clients" },
			{ PapMsgID.HEADER_SAML_SV_ISSUER, "Trusted Issuers" },
			{ PapMsgID.HEADER_SAML_HOK_DNS, "Trusted STS servers" },
			{ PapMsgID.HEADER_SAML_HOK_ISSUER, "Trusted Issuers" },
			{ PapMsgID.PAGE_TITLE_PAP, "Platform Policy Configuration" },

			{
					PapMsgID.PAGE_HELPTEXT_PAP_POLICY_CONFIGURATION,
					"Use Platform Policy Configuration to manage "
							+ "properties for Policy Accessor, Policy Cache, Policy Interceptors and Identity "
							+ "Extension. Also configure list of SAML signing certificate DNs." },

			{
					PapMsgID.PAGE_HELPTEXT_PAP_INTERCEPTOR,
					"Select an Interceptor in the top panel, then add/edit/delete interceptor "
							+ "properties in the details panel below." },

			{
					PapMsgID.PAGE_HELPTEXT_PAP_SAML_SV_ISSUER,
					"For additional security you can configure list of SAML sender vouches assertion "
							+ "signing certificates that your web service trusts. A SAML Sender Vouches assertion is signed by the " +
							"Web service client. The certificates themselves need to be either imported into the OWSM keystore or " +
							"provided in the message. You need to get the Subject DN of the expected certificate and add it here. " +
							"Note that if the certificate is provided in the message, its issuer must be imported into the OWSM " +
							"keystore. For SAML SV over 2-way-SSL the certificates need to be imported into the J2EE container's " +
							"trust store." },

			{
					PapMsgID.PAGE_HELPTEXT_PAP_SAML_HOK_ISSUER,
					"For additional security you can configure list of STS (Secure Token Service) that " +
							"your web service trusts. The STS certificates themselves need to be either imported into the OWSM " +
							"keystore or provided in the incoming message. You need to get the Subject DN of the expected STS " +
							"certificate and add it here. Note that if the certificate is provided in the incoming message, the " +
							"certificate's issuer must be imported into the OWSM keystore." },

			{ PapMsgID.PAP_CONFIGURATION, "Platform Policy Configuration" },
			{ PapMsgID.ACCESS_DENIED_MSG, "Access Denied." }, { PapMsgID.NO_ROWS_MSG, "No rows yet." },
			{ PapMsgID.NO_MSG, "No" }, { PapMsgID.MSG_NO_ERROR, "No error found." },
			{ PapMsgID.ADD_PROPERTY_MSG, "Add New Configuration Property" },
			{ PapMsgID.DELETE_PROPERTY_MSG, "Delete selected Configuration Property" },
			{ PapMsgID.EDIT_PROPERTY_MSG, "Edit Selected Configuration Property" }, { PapMsgID.NO_TEXT, " " },
			{ PapMsgID.LABEL_PROPERTY_NAME, "Name" }, { PapMsgID.LABEL_VALUE, "Value" },
			{ PapMsgID.LABEL_DESCRIPTION, "Description" }, { PapMsgID.LABEL_CATEGORY, "Category" },
			{ PapMsgID.LABEL_INTERCEPTOR_PROPERTY_NAME, "Property Name" },
			{ PapMsgID.LABEL_INTERCEPTOR_PROPERTY_VALUE, "Property Value" },
			{ PapMsgID.LABEL_SAML_DN, "Distinguished Name(DN)" }, { PapMsgID.LABEL_SAML_ISSUER, "Issuer" },
			{ PapMsgID.TAB_LABEL_POLICY_ACCESSOR, "Policy Accessor" },
			{ PapMsgID.TAB_LABEL_POLICY_CACHE, "Policy Cache" },
			{ PapMsgID.TAB_LABEL_INTERCEPTORS, "Policy Interceptors" },
			{ PapMsgID.TAB_LABEL_IDENTITY_EXTENSION, "Identity Extension" },
			{ PapMsgID.TAB_LABEL_SAML_SV_ISSUER, "Trusted SAML clients" },
			{ PapMsgID.TAB_LABEL_SAML_HOK_ISSUER, "Trusted STS servers" }, { PapMsgID.BUTTON_APPLY, "Apply" },
			{ PapMsgID.BUTTON_REVERT, "Revert" }, { PapMsgID.BUTTON_ADD, "Add" }, { PapMsgID.BUTTON_EDIT, "Edit" },
			{ PapMsgID.BUTTON_DELETE, "Delete" }, { PapMsgID.TBLCOL_PROPERTY_NAME, "Name" },
			{ PapMsgID.TBLCOL_VALUE, "Value" }, { PapMsgID.TBLCOL_DESCRIPTION, "Description" },
			{ PapMsgID.TBLCOL_NAME, "Name" }, { PapMsgID.TBLCOL_CATEGORY, "Category" },
			{ PapMsgID.TBLCOL_INTERCEPTOR_PROPERTY_NAME, "Property Name" },
			{ PapMsgID.TBLCOL_INTERCEPTOR_PROPERTY_VALUE, "Property value" },
			{ PapMsgID.TBLCOL_SAML_ISSUER, "Issuer" }, { PapMsgID.TBLCOL_SAML_DN, "Distinguished Name (DN)" },

			{ PapMsgID.DIALOG_TITLE_ADD_CONFIGURATION_PROPERTY, "Add New Configure Property" },
			{ PapMsgID.DIALOG_TITLE_EIDT_CONFIGURATION_PROPERTY, "Edit Configure Property" },
			{ PapMsgID.DIALOG_TITLE_DELETE_CONFIGURATION_PROPERTY, "Confirm Configure Property Deletion" },
			{ PapMsgID.DIALOG_MSG_DELETE_CONFIGURATION_PROPERTY,
					"Are you sure you want to delete the selected property?" },

			{ PapMsgID.DIALOG_TITLE_ADD_CONFIGURATION_CHANGE_PROPERTY, "Add New Policy Change Monitor Property" },
			{ PapMsgID.DIALOG_TITLE_EDIT_CONFIGURATION_CHANGE_PROPERTY, "Edit Policy Change Monitor Property" },
			{ PapMsgID.DIALOG_TITLE_DELETE_CONFIGURATION_CHANGE_PROPERTY,
					"Confirm Policy Change Monitor Property Deletion" },
			{ PapMsgID.DIALOG_MSG_DELETE_CONFIGURATION_CHANGE_PROPERTY,
					"Are you sure you want to delete the selected property?" },

			{ PapMsgID.DIALOG_TITLE_ADD_CACHE_PROPERTY, "Add New Policy Cache Property" },
			{ PapMsgID.DIALOG_TITLE_EDIT_CACHE_PROPERTY, "Edit Policy Cache Property" },
			{ PapMsgID.DIALOG_TITLE_DELETE_CACHE_PROPERTY, "Confirm Policy Cache Property Deletion" },
			{ PapMsgID.DIALOG_MSG_DELETE_CACHE_PROPERTY, "Are you sure you want to delete the selected property?" },

			{ PapMsgID.DIALOG_TITLE_ADD_INTERCEPTOR_PROPERTY, "Add New Interceptor Property" },
			{ PapMsgID.DIALOG_TITLE_EDIT_INTERCEPTOR_PROPERTY, "Edit Interceptor Property" },
			{ PapMsgID.DIALOG_TITLE_DELETE_INTERCEPTOR_PROPERTY, "Confirm Interceptor Property Deletion" },
			{ PapMsgID.DIALOG_MSG_DELETE_INTERCEPTOR_PROPERTY, "Are you sure you want to delete the selected property?" },

			{ PapMsgID.DIALOG_TITLE_ADD_IDENTITY_EXTENSION_PROPERTY, "Add New Identity Extension Property" },
			{ PapMsgID.DIALOG_TITLE_EDIT_IDENTITY_EXTENSION_PROPERTY, "Edit Identity Extension Property" },
			{ PapMsgID.DIALOG_TITLE_DELETE_IDENTITY_EXTENSION_PROPERTY,
					"Confirm Identity Extension Property Deletion" },
			{ PapMsgID.DIALOG_MSG_DELETE_IDENTITY_EXTENSION_PROPERTY,
					"Are you sure you want to delete the selected property?" },

			{ PapMsgID.DIALOG_TITLE_ADD_SAML_ISSUER, "Add New Issuer" },
			{ PapMsgID.DIALOG_TITLE_EDIT_SAML_ISSUER, "Edit Issuer" },
			{ PapMsgID.DIALOG_TITLE_DELETE_SAML_ISSUER, "Confirm Issuer Deletion" },
			{ PapMsgID.DIALOG_MSG_DELETE_SAML_ISSUER, "Are you sure you want to delete the selected issuer?" },

			{ PapMsgID.DIALOG_TITLE_ADD_SAML_DN, "Add New Distinguished Name (DN)" },
			{ PapMsgID.DIALOG_TITLE_EDIT_SAML_DN, "Edit Distinguished Name (DN)" },
			{ PapMsgID.DIALOG_TITLE_DELETE_SAML_DN, "Confirm Distinguished Name (DN) Deletion" },
			{ PapMsgID.DIALOG_MSG_DELETE_SAML_DN, "Are you sure you want to delete the selected distinguished name (DN)?" },

			{
					PapMsgID.RESTART_WLS_MSG,
					"Configuration has been changed. A restart of the Oracle WebLogic Server is "
							+ "required for changes to take effect." } };
}
