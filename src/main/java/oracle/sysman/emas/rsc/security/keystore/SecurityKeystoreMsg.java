/*
 * Supplies the English user-interface text for keystore and certificate management: page titles,
 * menu labels, short descriptions, confirmation prompts, success notices, error messages and field
 * hints, each looked up by a fixed string key. The class is a ListResourceBundle, so
 * ResourceBundle calls getContents and builds its key-to-text map from the static contents table.
 * Callers then fetch a string by key and, for entries that hold %s slots, fill in values such as
 * stripe, keystore or alias names. Most messages with bold markup have a plain twin whose key ends
 * in _SD.
 */
package oracle.sysman.emas.rsc.security.keystore;

import java.util.ListResourceBundle;

/**
 * Bundle for this base name with no locale suffix, so ResourceBundle.getBundle uses it as the
 * fallback when no more specific locale class is found. Lookups go through the inherited getString
 * or getObject methods. A key that is absent here and in any parent bundle raises
 * MissingResourceException rather than returning null. Every value in the table is a String, so
 * getString needs no cast. ListResourceBundle fills its lookup map from getContents once, on the
 * first lookup, so the table must be complete when the class loads. Later edits to the array are
 * never picked up.
 */
public class SecurityKeystoreMsg extends ListResourceBundle
{
	/**
	 * Returns the contents.
	 * 
	 * @return contents.
	 */
	@Override
	protected Object[][] getContents()
	{
		// Hands back the shared static table itself rather than a copy, and returns that same
		// array on every call. ListResourceBundle reads each inner array as exactly two elements:
		// the key string at index 0 and its value at index 1. While building its map it throws
		// NullPointerException if either element of any row is null. If a key appears more than
		// once, the later row replaces the earlier one without any error. That makes key
		// uniqueness across the whole table a rule to keep when adding entries.
		return contents;
	}

	/**
	 * Rows are grouped by the page or dialog that uses them, under the existing section comments.
	 * The %s markers are Formatter-style slots that a caller fills in order, for example with
	 * String.format. Where a message names both, the stripe comes before the keystore, as
	 * ERROR_MSG_CREATE_KEYSTORE spells out. So "The keystore, %s/%s, has been created." with
	 * stripe s1 and keystore ks1 reads "The keystore, s1/ks1, has been created." Alias messages
	 * take the alias first, then stripe and keystore. KEY_SIZE_UNITS keeps its outer spaces so it
	 * can be appended to a key type: 2048 gives " (2048 bits) ". Rows whose text holds <b> markup
	 * rely on a component that renders HTML, and their _SD twins carry the same words without the
	 * tags for plain-text use.
	 */
	static final Object[][] contents = { 
		// KEYSTORE MANAGEMENT PAGE DESCRIPTION
		{ "KEYSTORE_MENU", "Keystore" }, { "KEYSTORE_PAGE_TITLE", "Keystore" },
		{
				"KEYSTORE_PAGE_DESCTEXT",
				"A keystore is a repository of security certificates, and its scope applies to an application stripe. To work with a stripe or a keystore, " +
				"select its row in the table and select a menu option. On this page you can create a stripe, create a keystore within a stripe, " +
				"manage certificates in a keystore, change a keystore password, or delete a stripe or keystore." },
		{ "KEYSTORE_NOT_CONFIG_TEXT", "Keystore is not configured for the domain." },

		// CREATE STRIPE
		{ "KEYSTORE_CREATE_STRIPE", "Create Stripe" },
		{ "CREATE_STRIPE_SHORTDESC", "Create a new Stripe." },
		{ "CREATE_STRIPE_HELPTEXT", "Enter Stripe Name." },
		{ "STRIPE_NAME", "Stripe Name" },
		{ "STRIPE_NAME_REQD_MSG", "You must enter a unique stripe name." },

		// CREATE KEYSTORE
		{ "KEYSTORE_CREATE_KEYSTORE", "Create Keystore" },
		{ "CREATE_KEYSTORE_SHORTDESC", "Create a new Keystore." },

		// DELETE STRIPE / KEYSTORE
		{ "KEYSTORE_DELETE_KEYSTORE", "Delete" },
		{ "DELETE_KEYSTORE_SHORTDESC", "Delete a Stripe or a Keystore." },

		// MANAGE KEYSTORE
		{ "KEYSTORE_MANAGE_KEYSTORE", "Manage" },
		{ "MANAGE_KEYSTORE_SHORTDESC", "Manage certificates in a keystore" },

		// DELETE KEYSTORE
		{ "KEYSTORE_DELETE_KS_TITLE", "Delete Keystore" },

		// DELETE STRIPE
		{ "KEYSTORE_DELETE_STRIPE_TITLE", "Delete Stripe" },
		{
				"KEYSTORE_DELETE_POPUP_TEXT",
				"Deleting a keystore also deletes any certificate in the keystore. Any functionality that relies on the certificate is rendered unusable." },
		{
				"STRIPE_DELETE_POPUP_TEXT",
				"Deleting a Stripe will not let you create anymore Keystores in that stripe." },
		{
				"STRIPE_NOT_EMPTY_DEL_POPUP_TEXT",
				"Selected stripe is not empty. A stripe can only be deleted if it does not have any keystores. First delete all the keystores in this stripe and then return back to delete the stripe." },

		{ "STRIPE_NAME_PROMPT", "Stripe Name:" }, { "KEYSTORE_NAME", "Keystore Name" },
		{ "KEYSTORE_NAME_PROMPT", "Keystore Name:" }, { "KEYSTORE_DELETE_POPUP_Q", "Are you sure you want to proceed?" },

		{ "KEYSTORE_PASSWORD", "Keystore Password" },
		{ "KEYSTORE_PSWD_REQD_TEXT", "Keystore Password is required." },

		// CHANGE KEYSTORE
		{ "KEYSTORE_CHANGE_PASSWORD", "Change Password" },
		{ "CHANGE_PASSWORD_SHORTDESC", "Change Password of a keystore." },
		{ "CHANGE_PASSWORD_TITLE", "Change Keystore Password" }, { "OLD_PASSWORD", "Old Password" },
		{ "NEW_PASSWORD", "New Password" },
		{ "CONFIRM_PASSWORD", "Confirm Password" }, { "VALUE_REQD_TEXT", "You must enter a value." },

		// KEYSTORE VIEW AND LOGIN OPTION FOR IT
		{ "KEYSTORE_TREE_SUMMARY", "This tree table shows all keystores available." },
		{ "MSG_NO_KEYSTORES_FOUND", "No Keystores found." }, { "ENTER_PASSWORD", "Enter Keystore Password" },
		{ "TABLECOL_NAME", "Name" }, { "TABLECOL_PROTECT", "Protection" }, { "EMPTY_TEXT", "" }, { "OK_BUTTON", "OK" },
		{ "CANCEL_BUTTON", "Cancel" },

		{ "KEYSTORE_STRIPE_NAME", "Keystore Stripe Name" },
		{ "KEYSTORE_GRANT_PERMISSION", "Grant Permission" }, { "KEYSTORE_CODE_URL", "Code Base URL" },
		{ "PASSWORD", "Password" }, { "POLICY", "Policy" },

		// MANGE CERTIFICATES
		{ "MANAGE_CRT_PAGE_TITLE", "Manage Certificates" },
		{ "MANAGE_CRT_PAGE_HEADER", "Manage Certificates: %s/%s" },

		{
				"MANAGE_CRT_PAGE_DESCTEXT",
				"To work with a certificate or trusted certificate, select its row in the table and select a menu option. \n" +
				"On this page you can generate a keypair; generate a certificate signing request (CSR) which you send to your CA to verify your " +
				"identity and return a signed certificate; and export or import a CA-signed certificate or trusted certificate. " +
				"A CA-signed certificate must be imported into the wallet from which the CSR was generated." },

		// GENERATE KEYPAIR
		{ "MNG_CERT_GEN_KEYPAIR_TITLE", "Generate Keypair" },
		{ "ALIAS", "Alias" },
		{ "ALIAS_REQD_MSG", "You must enter a unique alias." },
		{ "EMPTY_ALIAS", "You must select an alias." },
		{ "SELECT_ALIAS", "Select an alias" },

		{ "COMMON_NAME", "Common name" },
		{ "COMMON_NAME_REQD_MSG", "You must enter a valid common name." },

		{ "ORGANIZATIONAL_UNIT", "Organizational Unit" }, // Organization Unit
		{ "ORGANIZATION", "Organization" }, // Organization
		{ "CITY", "City" }, { "STATE", "State" }, { "COUNTRY", "Country" }, { "KEY_SIZE", "Key Size" },
		{ "RSA_KEY_SIZE", "RSA Key Size" },
		{ "DOMAIN_NAME", "Domain Name" },

		{ "MANAGE_CRT_GEN_KEYPAIR", "Generate Keypair" },
		{ "GEN_KEYPAIR_SHORTDESC", "Generate a new Keypair" },

		// GENERATE CSR
		{ "MANAGE_CRT_GEN_CSR", "Generate CSR" }, { "GEN_CSR_SHORTDESC", "Generate Certificate Signing Request" },
		{
				"GEN_CSR_HELPTEXT",
				"Certificate signing request with <b>Alias: %s</b> is exported successfully. To export it to a file, click \"Export CSR\". " +
				"You can send this file to a CA or you can cut and paste the entire text in the box from BEGIN NEW CERTIFICATE REQUEST to " +
				"END NEW CERTIFICATE REQUEST. Once you get your certificate back from CA you can continue with import." },
		{
				"GEN_CSR_HELPTEXT_SD",
				"Certificate signing request with Alias: %s is exported successfully. To export it to a file, click \"Export CSR\". " +
				"You can send this file to a CA or you can cut and paste the entire text in the box from BEGIN NEW CERTIFICATE REQUEST to " +
				"END NEW CERTIFICATE REQUEST. Once you get your certificate back from CA you can continue with import." },
		{ "MNG_CERT_GEN_CSR_TITLE", "Generate CSR" }, { "EXPORT_CSR_BUTTON", "Export CSR" },
		{ "CLOSE_CSR_BUTTON", "Close" },

		{ "IMPORT", "Import" }, { "IMPORT_SHORTDESC", "Import a Certificate" }, { "EXPORT", "Export" },
		{ "EXPORT_SHORTDESC", "Export a Certificate" }, { "DELETE", "Delete" },
		{ "DELETE_SHORTDESC", "Delete a Certificate" }, { "CHANGE_PASSWORD", "Change Password" },
		{ "CHANGE_PASSWORD_KEY_SHORTDESC", "Change Password for a Key" },

		// IMPORT CERTIFICATES
		{ "IMP_CERT_TITLE", "Import Certificate" }, { "CERTIFICATE_TYPE", "Certificate Type" },
		{ "TRUSTED_CERTIFICATE", "Trusted Certificate" }, { "USER_CERTIFICATE", "Certificate" },
		{ "SELF_SIGNED_CERTIFICATE", "Self Signed Certificate" },
		{ "DEMO_CA_SIGNED_CERTIFICATE", "Demo CA Signed Certificate" },
		{ "PUBLIC_CA_SIGNED_CERTIFICATE", "Public CA Signed Certificate" },

		{ "CERTIFICATE_SOURCE", "Certificate Source" }, { "PASTE_CERTIFICATE", "Paste Certificate or Certificate Chain" }, { "PASTE_CERTIFICATE_TEXT", "Select to paste certificate or certificate chain" },
		{ "CHOOSE_FILE_OPTION", "Select a file that contains the Certificate or Certificate Chain" }, { "CHOOSE_FILE_OPTION_TEXT", "Select to choose a file that contains the Certificate or Certificate Chain." },

		{"FILE_NAME", "File Name"},

		// EXPORT CERTIFICATE
		{ "EXPORT_CERTIFICATE", "Certificate" }, { "EXPORT_CERT_BUTTON", "Export Certificate" },
		{ "CLOSE_CERT_BUTTON", "Close" },
		{
				"EXPORT_CERT_HELPTEXT",
				"The Certificate with <b>Alias: %s</b> is shown below. You can cut and paste the entire text in the box from BEGIN CERTIFICATE to END CERTIFICATE " +
				"to the intended location; or click \"Export Certificate \" to export the certificate to a file. You may want to do this if another party wants to trust your certificate directly." },
		{
				"EXPORT_CERT_HELPTEXT_SD",
				"The Certificate with Alias: %s is shown below. You can cut and paste the entire text in the box from BEGIN CERTIFICATE to END CERTIFICATE " +
				"to the intended location; or click \"Export Certificate \" to export the certificate to a file. You may want to do this if another party wants to trust your certificate directly." },

		{
				"DELETE_KEY_TEXT",
				"The associated keypair with <b>Alias: %s</b> will also be deleted. Are you sure you want to delete the selected Certificate?" },
		{
				"DELETE_KEY_TEXT_SD",
				"The associated keypair with Alias: %s will also be deleted. Are you sure you want to delete the selected Certificate?" },
		{ "DELETE_TRUST_CERT_TEXT", "Are you sure you want to delete the certificate with <b>Alias: %s</b>?" },
		{ "DELETE_TRUST_CERT_TEXT_SD", "Are you sure you want to delete the certificate with Alias: %s?" },
		{ "DELETE_CERTIFICATE", "Delete Certificate" },

		{ "CHANGE_CERTIFICATE_PASSWORD_TEXT", "Change Password for the selected Certificate with <b>Alias: %s</b>?" },
		{ "CHANGE_CERTIFICATE_PASSWORD_TEXT_SD", "Change Password for the selected Certificate with Alias: %s?" },

		{ "CHANGE_KEY_PASSWORD_TITLE", "Change Key Password" },

		// CERTIFICATES VIEW

		{ "VALID", "Valid" }, { "EXPIRED", "Expired" }, { "NOT_YET_VALID", "Not yet Valid" },
		{ "NO_CERTIFICATES_FOUND", "No Certificates Found." },
		{ "CERTIFICATE_TABLE_SUMMARY", "This table shows all certificates present in the elected keystore." },

		{ "SUBJECT_NAME", "Subject Name" }, { "STATUS", "Status" }, { "START_DATE", "Start Date" },
		{ "EXPIRATION_DATE", "Expiration Date" },
		{ "ENTER_KEY_PASSWORD", "Enter Key Password" },

		{ "CERTIFICATE_DETAILS", "Certificate Details for Alias: %s " },
		{ "CLOSE_DETAIL_BUTTON", "Close" }, { "ISSUER_NAME", "Issuer Name" }, { "KEY_TYPE", "Key Type" },
		{ "KEY_TYPE_SIZE", "Key Type (Size in bits) " }, { "KEY_SIZE_UNITS", " (%s bits) " },
		{ "VERSION", "Version" },
		{ "SERIAL_NUMBER", "Serial Number" }, { "HEX_FORMAT", "In Hexadecimal" }, { "BASE64_FORMAT", "In Base64" },
		{ "SHA1_FINGERPRINT", "Certificate SHA1 Fingerprint" },
		{ "MD5_FINGERPRINT", "Certificate MD5 Fingerprint" }, { "SIGNATURE_ALGO", "Signature Algorithm" },
		{ "KEY_PASSWORD", "Key Password" },
		{ "BASIC_CONSTRAINTS", "Certificate Basic Constraints" }, { "KEY_USAGE", "Certificate Key Usage" },
		{ "SUBJECT_KEY_ID", "Certificate Subject Key ID" },
		{ "EXTENSIONS", "Extensions" }, { "DIGITAL_SIGN", "Digital Signature" }, { "NON_REPUDIATION", "Non-Repudiation" },
		{ "KEY_ENCIPHER", "Key Encipherment" },
		{ "DATA_ENCIPHER", "Data Encipherment" }, { "KEY_AGREEMENT", "Key Agreement" },
		{ "KEY_CERT_SIGN", "Key Certificate Signature" },
		{ "CRL_SIGN", "CRL Signature" }, { "ENCIPHER_ONLY", "Encipher only" }, { "DECIPHER_ONLY", "Decipher only" },
		{ "CERTIFICATE_AUTHORITY", "Is a Certificate Authority." }, { "NOT_CERT_AUTH", "Is not a Certificate Authority." },
		{ "PATH_LENGTH_CONST", "Path Length Constraint: " }, { "MORE_LINK_TEXT", "More..." },
		{ "LESS_LINK_TEXT", "Less..." },

		{ "PROTECTION_DESC_NA", "n/a" }, // not applicable

		// SYSTEM INFORMATIONAL MESSAGES
		{ "KEYSTORE_CREATE_CONFIRM", "The keystore, %s/%s, has been created." },
		{
				"KEYSTORE_CREATE_CONFIRM_NO_PERM",
				"The keystore, %s/%s, has been created, but exception occurred while granting permission. " +
						"Please check logs for the exception." },
		{ "STRIPE_CREATE_CONFIRM", "The stripe %s has been created." },

		{ "KEYSTORE_DELETE_CONFIRM", "The keystore, %s/%s, has been deleted." },
		{ "STRIPE_DELETE_CONFIRM", "The stripe, %s, has been deleted." },

		{ "KEYSTORE_CHANGE_PWD_CONFIRM", "Password for keystore, %s/%s, changed." },
		{ "DELETE_ALIAS_CONFIRM", "The certificate with alias %s, has been deleted." },

		{ "CHANGE_KEY_PWD_CONFIRM", "Password for certificate with alias %s, changed." },

		{ "NEW_KEYPAIR_CREATE_CONFIRM", "New Keypair entry with alias %s, created." },

		{ "IMPORT_CERT_CONFIRM", "%s imported successfully." },

		{ "INFO_OBJECT_INITIALIZED", "%s object has been initialized successfully." },

		// SYSTEM ERROR MESSAGES
		{ "ACCESS_PERMISSION_DENIED", "Error in displaying keystores. You should be in Admin role to view keystores." },
		{ "ERROR_GET_KS_CONFIGURE", "Failed to retrieve whether Keystore is configured or not." },
		{ "ERROR_MSG_GET_OBJECT", "Failed to get an object reference of %s." },
		{ "ERROR_MSG_GET_KEYSTORES", "Failed to retrieve all keystores." },
		{ "ERROR_MSG_CREATE_KEYSTORE", "Failed to create Keystore. Stripe: %s, Keystore: %s." },
		{ "ERROR_MSG_DELETE_KEYSTORE", "Failed to delete Keystore. Stripe: %s, Keystore: %s." },
		{ "ERROR_MSG_CHANGE_PASSWORD", "Failed to change password for Keystore: Stripe: %s, Keystore: %s." },

		{ "ERROR_NOT_VALID_PWD", "Please enter a valid password." }, { "ERROR_NEW_PWD_NULL", "Enter a new password first" },
		{ "ERROR_KS_CNF_PWD_NULL", "Keystore Password, Confirm Password : You must enter a value" },
		{ "ERROR_KS_PWD_NULL", "Keystore Password:  You must enter a value" },
		{ "ERROR_CNF_PWD_NULL", "Confirm Password: You must enter a value" },
		{ "ERROR_CNF_PWD_NO_MATCH", "Confirm password does not match with new keystore password." },
		{ "ERROR_CNF_PWD_NO_MATCH_NEW", "Confirm password does not match with keystore password." },
		{ "ERROR_MSG_GRANT_PERMISSION", "Keystore created, but failed to grant permission." },

		{ "ERROR_MSG_CHECK_PASSWORD", "Error occurred while checking for correct password for keystore %s/%s." },
		{ "INCORRECT_PASSWORD", "The password is incorrect." },

		{ "ERROR_GET_KEYSIZE", "Failed to retrieve supported key sizes." },
		{ "ERROR_MSG_GET_ALIASES", "Failed to get retrieve list of aliases for keystore %s/%s." },
		{ "ERROR_MSG_GET_FINGERPRINT", "Failed to get fingerprint for the certificate." },

		{ "ERROR_MSG_GET_CERTIFICATE", "Failed to get certificates for alias %s for keystore %s/%s." },
		{ "ERROR_MSG_GET_CERTIFICATE_DATA", "Failed to get certificate for alias %s for keystore %s/%s." },
		{ "ERROR_MSG_CREATE_KEYPAIR", "Failed to create demo CA signed certificate for alias %s for keystore %s/%s." },

		{ "ERROR_MSG_GEN_CSR", "Failed to generate certificate signing request for alias %s for keystore %s/%s." },

		{ "ERROR_GET_STRING_FROM_FILE", "Certificate not selected or cannot read the certificate." },
		{ "ERROR_MSG_IMPORT_CERT", "Failed to import certificate to alias %s in keystore %s/%s." },

		// VALIDATIONS
		{ "ERROR_INVALID_CHARACTER", "Invalid character \"/\" found in stripe name." },
		{ "ERROR_VALID_ALIAS_REQD", "Valid Alias is required." },
		{ "ERROR_VALID_CERT_STRING_REQUIRED", "Please enter a certificate or certificate chain." },
		{ "ERROR_SELECT_A_FILE", "Please select a valid certificate file." },
		{ "ERROR_VALID_PWD_REQD", "Valid Password is required." },
		{ "ERROR_NOT_VALID_STRIPE", "Stripe Name already exists." }, 
		
		{"ERROR_MSG_EXPORT_CERT", "Failed to export certificate with alias %s of keystore %s/%s."},
		{"ERROR_MSG_DELETE_CERT", "Failed to delete certificate with alias %s of keystore %s/%s."},
		{"ERROR_MSG_CHANGE_KEY_PASSWORD", "Failed to change password for alias %s of keystore %s/%s."},
		
		{"ERROR_MSG_GET_EXPIRING_CERT", "Failed to get expiring/expired certificates for keystore %s/%s."},
		{"ERROR_EMPTY_CODE_URL", "Enter a valid Code URL or uncheck 'Grant Permission'"},
		{"ERROR_CIPHER_PASSWORD", "Failed to cipher password"},
		{"ERROR_DECIPHER_PASSWORD", "Failed to decipher password"},
		{"ERROR_GET_CEMO_CA_ISSUER_NAME", "Failed to get demo CA issuer name"},
		{"ERROR_STRIPE_NOT_EXIST", "Stripe doesn't exist."},
		
		//PROPERTIES
		{ "STRIPE_NAME_DESC", "Enter a unique stripe name." },
		{ "KEYSTORE_NAME_DESC", "Enter a valid keystore name." },
		{"PROTECTION_DESC","Select a protection type: Policy or Password."},
		{"KEYSTORE_PASSWORD_DESC", "Enter valid password for Keystore."},
		{"KEYSTORE_CONFIRM_PASSWORD_DESC", "Enter valid password for Keystore to confirm."},
		{"GRANT_PERMISSION_DESC","Check to grant permission using Code URL."},
		{"CODE_URL_DESC","Enter a valid code URL to grant permission."},
		{"KS_PASSWORD_DESC","Enter keystore password."},
		{"KEY_PASSWORD_DESC","Enter key password."},
		{"ALIAS_DESC","Enter a unique alias."},
		{"CN_DESC","Enter a valid common name."},
		{"OU_DESC","Enter an organizational unit."},
		{"ORG_DESC","Enter an organization."},
		{"CITY_DESC","Enter a city."},
		{"STATE_DESC","Enter a state."},
		{"COUNTRY_DESC","Select a country."},
		{"KEY_SIZE_DESC","Select a key size."},
		{"VALID_KEY_PWD_DESC","Enter a valid password for Key."},
		{"VALID_KEY_PWD_CNF_DESC","Enter valid password for Key to confirm."},
		{"CSR_STRING_DESC","Certificate Signing Request string."},
		{"CERT_TYPE_DESC","Select a certificate type: Certificate or Trusted Certificate."},
		{"SELECT_ALIAS_DESC","Select an alias from list."},
		{"PASTE_CERT_DESC","Paste Certificate string here."},
		{"FILE_CERT_DESC","Choose File containing a valid certificate."},
		{"EXPORT_CERT_STRING_DESC","BASE64 encoded certificate string."}
	};

}
