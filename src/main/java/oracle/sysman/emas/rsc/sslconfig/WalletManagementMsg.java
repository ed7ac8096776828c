/*
 * Supplies the English text for the wallet and JKS keystore management pages as key/value pairs
 * served through the standard java.util.ResourceBundle lookup. A caller asks ResourceBundle for
 * this bundle by its class name. The ListResourceBundle machinery then calls getContents to obtain
 * the contents table, and each later getString or getObject call resolves a key such as
 * CREATE_WALLET against that table. The table is a single static array shared by every instance,
 * and nothing in the class changes it. Several values carry numbered placeholders like {0}, which
 * makes them patterns for java.text.MessageFormat rather than finished sentences.
 */
package oracle.sysman.emas.rsc.sslconfig;

import java.util.ListResourceBundle;

/**
 * This base bundle has no locale suffix, so it is the last fallback in the search done by
 * ResourceBundle.getBundle. For a locale such as fr_CA the lookup tries WalletManagementMsg_fr_CA,
 * then WalletManagementMsg_fr, then the default locale's candidates, and finally this class. A key
 * missing from a locale-specific subclass is resolved through its parent chain down to here.
 * getBundle instantiates the class reflectively, so it must stay public and keep a public
 * no-argument constructor, here the implicit default one. Renaming the class or moving its package
 * changes the base name callers pass to getBundle.
 */
public class WalletManagementMsg extends ListResourceBundle
{
	
	/**
	 * ListResourceBundle builds its key lookup from the array returned here. It treats each row as
	 * a pair whose first element must be a String key and whose second element is the value.
	 * getString casts the value to String, and every value in this table is a String. A key found
	 * in neither this bundle nor any parent makes getString throw MissingResourceException.
	 * getKeys and handleKeySet also derive from this same array, so adding a row is enough to
	 * expose a new key.
	 */
	@Override
  public Object[][] getContents(){
		// Returns the static table itself rather than a copy, so every instance of this class and
		// of WalletManagementMsg_en hands ListResourceBundle the same array. The subclass inherits
		// this method unchanged, which is why it serves identical text.
		return contents;
	}

	/**
	 * Each row is {key, value}, with an upper-case identifier as the key. Values containing {0},
	 * {1} or {2} are filled by position when formatted with MessageFormat. For example,
	 * IMPORT_WALLET_SUCCESS_MSG with the argument mywallet yields "Wallet mywallet successfully
	 * imported", and KEYSTORE_TITLE, being just {0}, yields the argument alone. In such patterns a
	 * literal apostrophe must be written as two quotes, because MessageFormat treats a single one
	 * as the start of quoted text. Long values are joined with + into one compile-time constant,
	 * so the space at each fragment's end or start is what separates the sentences there.
	 */
	static final Object contents[][] = { 

		{ "AUTOLOGIN", "Auto-login" },
		
		{ "AUTOLOGIN_DESC", "Select for auto-login wallets, auto-login wallets do not require password. File system permissions provide the necessary security for auto-login wallets." },
		
		{ "PKCS12", "pkcs12" },
		
		{ "ESSO", "e-sso" },
		
		{ "WALLET_MANAGEMENT", "Wallet Management" },

		{ "WALLET_MGMT_TITLE", "Wallets" },
		
		{ "JKS_MGMT_TITLE", "Keystores" },
		
		{ "MENU_KEYSTORES", "Keystores" },

		{ "CREATE_WALLET", "Create Wallet" },
		
		{ "DETAILS", "Details" },

		{ "WALLET_TYPE", "Wallet Type" },
		
		{ "WALLET_NAME", "Wallet Name" },
		
		{ "WALLET_PASSWORD", "Wallet Password" },
		
		{ "WALLET_CONFIRM_PASSWORD", "Confirm Password" },
		
		{"JKS_TYPE", "jks"},
		
		{"CREATE_JKS_HEADER", "Create JKS Keystore"},
		
		{"CREATE_JKS_HEADER_DESC", "To create a keystore, enter a keystore name and password. The keystore name should be unique within a component. Passwords have a minimum length of eight characters, and contain alphabetic characters combined with numeric or special characters."},
		
		{"JKS_NAME", "Keystore Name"},
		
		{"JKS_PASSWORD", "Keystore Password"},
		
		{"JKS_CONFIRM_PASSWORD", "Confirm Password"},
		
		{ "CERT_REQUIRED", "Create Keystore with Self-signed Certificate" },
		
		{ "CERT_REQUIRED_DESC", "Create Keystore with Self-signed Certificate" },
		
		{ "CHANGE_KEYSTORE_PWD_TITLE", "Change Keystore Password" }, 
		
		{"CHANGE_KEYSTORE_PWD_DESC", "A password must have a minimum length of eight characters, and contain alphabetic characters combined with numeric or special characters."},
		
		{"OLD_KEYSTORE_PWD", "Old Password"},
		
		{"WRONG_OLD_KEYSTORE_PWD", "The old password is incorrect."},
		
		{"NEW_KEYSTORE_PWD", "New Password"},
		
		{"CONFIRM_NEW_KEYSTORE_PWD", "Confirm Password"},
		
		{"CHANGE_PASSWORD", "Change Password"},
		
		{"CYPHER_PASSWORD_ERROR", "Failed to cipher password" },
		
		{"DECYPHER_PASSWORD_ERROR", "Failed to decipher password" },
		
		{ "ASSOCIATE_WALLET", "Associate Wallet To a Target" },

		{ "TARGET_NAME", "Target Name" },

		{ "HELP", "Help" },
		
		{ "CANCEL", "Cancel" },

		{ "CONTINUE", "Continue" },
		
		{ "FINISH", "Finish" },
		
		{"NEXT", "Next"},
		
		{"SUBMIT", "Submit"},
		
		{"YES", "Yes"},
		
		{"NO", "No"},

		{ "CREATE_WALLET_STEP_ONE", "Step 1 of 2" },

		{ "COMPONENT", "Component" },

		{ "SELECT_COMPONENT", "Select Component" },

		{ "CREATE_HELP",
				"The wallet name should be unique for a given component. The wallet type can be auto-login or password-protected. Passwords, if specified, have a minimum length of eight characters, and contain alphabetic characters combined with numeric or special characters. " +
				"Auto-login wallet is an obfuscated form of PKCS#12 wallet that provides PKI-based access to services and applications without requiring a password at runtime. Auto-login wallet don't need a password to modify, or delete the wallet. File system permissions provide the necessary security for Auto-login wallets." },
				
		{ "CREATE_CR_OPTION", "A new wallet has been created. Do you want to create certificate request at this time?" },
		
		{ "WALLET", "Wallet " },
		
		{ "IMPORT_WALLET_SUCCESS_MSG", "Wallet {0} successfully imported" },
		
		{ "IMPORT_JKS_SUCCESS_MSG", "Keystore {0} successfully imported" },
		
		{ "CREATE_EMPTY_WALLET_SUCCESS_MSG", " Wallet {0} successfully created" },
		
		{ "CREATE_EMPTY_JKS_SUCCESS_MSG", " Keystore {0} successfully created" },

		{ "CREATE_SELF_SIGNED_WALLET_SUCCESS_MSG", "Self-signed wallet {0} successfully created" },
		
		{ "CREATE_SELF_SIGNED_JKS_SUCCESS_MSG", " Self-signed keystore {0} successfully created" },
		
		{ "CHANGE_JKS_PWD_SUCCESS_MSG", "Password for keystore {0} successfully changed" },
		
		{ "CREATE_WALLET_ADD_CR", "Create Wallet : Add Certificate Request" },

		{ "ADD_CERTIFICATE_REQUEST", "Add Certificate Request" },
		
		{ "JKS_ADD_CERTIFICATE_REQUEST", "Generate CSR" },

		{ "COMMON_NAME", "Common Name" },

		{ "ORGANIZATIONAL_UNIT", "Organizational Unit" },

		{ "ORGANIZATION", "Organization" },

		{ "CITY", "City" },

		{ "STATE", "State" },

		{ "COUNTRY", "Country" },

		{ "KEY_SIZE", "Key Size" },

		{ "CERTIFICATE_REQUEST", "Certificate Request" },

		{ "ADD_CR_HEADER_TEXT",
				"To generate a certificate request (CR), enter the details of the CR. Click OK to generate a CR that you can cut and paste or export to a file. You typically do this to get a certificate signed by a Certificate Authority." },

		{ "ADD_CERTREQ_SUCCESS_MSG",
				"A certificate request with Subject Name {0} is created inside the wallet \"{1}\" . See the content of the Certificate Request below. You can submit it to a Certificate Authority. You can use \"Export Certificate Request\" to export it into a file." },

		{ "EXPORT_CERTIFICATE_REQUEST", "Export Certificate Request" },

		{ "CREATE_WALLET_CONFIRMATION", "Confirmation" },

		{ "CREATE_WALLET_SUCCESS_MSG",
				"Wallet and Certificate Request successfully created. Exported Certificate Request is given below." },

		{ "CREATE_WALLET_FAILURE_MSG", "Error creating Wallet and Certificate Request" },

		{ "EXPORT_TO_FILE", "Export to File" },

		{ "CLOSE", "Close" },

		{ "SEARCH_WALLETS", "Search Wallets" },

		{ "MANAGE_BUTTON", "Manage..." },

		{ "SELECT_VS", "Virtual Server" },

		{ "SELECT_TARGET_TYPE", "Target Type" },

		{ "SELECT_TARGET", "Target Name" },

		{ "SEARCH", "Search" },

		{ "IMPORT_WALLET", "Import Wallet" },
		
		{ "IMPORT_JKS_HEADER", "Import JKS Keystore" },

		{ "EXPORT_WALLET", "Export Wallet" },

		{ "DELETE_WALLET", "Delete Wallet" },

		{ "CREATE", "Create" }, 

		{ "ENTER_WALLET_PASSWORD", "Enter Wallet Password" },

		{ "ENTER_JKS_PASSWORD", "Enter Keystore Password" },
		
		{ "WRONG_WALLET_PASSWORD", "The password is incorrect" },

		{ "NO_WALLET_FOUND", "No wallets found" },
		
		{ "NO_JKS_FOUND", "No Keystores found" },

		{ "N_USER_CERTIFICATES", "Number of User Certificates inside the wallet" },

		{ "N_TRUSTED_CERTIFICATES", "Number of Trusted Certificates inside the wallet" },

		{ "N_CERTIFICATE_REQUESTS", "Number of Certificate Requests inside the wallet" },

		{ "WALLET_COMP_ASSOC", "The component to which the wallet is associated" },
	
		{ "JKS_COMP_ASSOC", "The component to which the keystore is associated" },
		
		{ "WALLET_TYPE_DESC", "Auto-login wallets do not require passwords" },

		{ "TYPE_JKS_COL_HEADER", "Keystore Type" },
		
		{ "TYPE_JKS_COL_HEADER_DESC", "Keystore Type" },
		
		{ "NAME", "Name" },

		{ "TYPE", "Type" },

		{ "LOCATION", "Location" },

		{ "QUALITY", "Quality" },

		{ "USER_CERT", "User Certificates" },

		{ "TRUSTED_CERT", "Trusted Certificates" },

		{ "CERT_REQ", "Certificate Requests" },

		{ "DELETE_WALLET_CONFIRM",
				"Deleting a wallet also deletes any certificate in the wallet. Any functionality that relies on the certificate will become unusable. Are you sure you want to delete the wallet {0}?" },

		{ "DELETE_JKS_CONFIRM",
				"Deleting a keystore also deletes any certificate in the wallet. Any functionality that relies on the certificate will become unusable. Are you sure you want to delete the keystore {0}?" },
		
		{ "DELETE_WALLET_TITLE", "Delete Wallet" },
		
		{ "DELETE_JKS_TITLE", "Delete Keystore" },

		{ "DELETED_SUCCESSFULLY", " successfully deleted" },

		{ "DELETE_WALLET_SUCCESS_MSG", " Wallet {0} successfully deleted" },
		
		{ "DELETE_JKS_SUCCESS_MSG", " Keystore {0} successfully deleted" },

		{ "CREATE_SELF_SIGNED_KEYSTORE_BTN_TXT", "Create Self-Signed Keystore..." },
		
		{ "CREATE_SELF_SIGNED_KEYSTORE_BTN_TXT_DESC", "Create Key Pair with self-signed certificate" },

		{ "WALLET_MGMT_HOME_SUMMARY_TEXT", "This table displays all wallets present at target" },
		
		{ "JKS_MGMT_HOME_SUMMARY_TEXT", "This table displays all keystores present at target" },

		{ "NO_ROW_SELECTED", "No row selected" },

		{ "INCORRECT_PASSWORD", "The password is incorrect" },
		
		{ "EMPTY_PASSWORD", "The password is empty" },
		
		{ "EMPTY_OLD_PASSWORD", "The old keystore password is empty" },
		
		{ "EMPTY_NEW_PASSWORD", "The new keystore password is empty" },
				
		{ "EMPTY_CONFIRM_NEW_PASSWORD", "The confirm keystore password is empty" },

		{ "MANAGE_CERTIFICATES", "Manage Certificates" },

		{ "ADD_CERT_REQ", "Add Certificate Request" },
		
		{ "ADD_CERT_REQ_DESC", "Add Certificate Signing Request" },
		
		{ "JKS_CERT_REQ_BTN_TXT", "Generate CSR" },
		
		{"JKS_CERT_REQ_BTN_TXT_DESC", "Generate Certificate Signing Request"},
		
		{ "CREATE_KEY_PAIR_BTN_TXT", "Generate Keypair" },
		
		{ "CREATE_KEY_PAIR_BTN_TXT_DESC", "Generate new Key Pair with self-signed certificate" },
		
		{ "CREATE_KEY_PAIR_TITLE", "Generate Keypair" },
		
		{ "IMPORT", "Import" },

		{ "EXPORT", "Export" },

		{ "DELETE", "Delete" },

		{ "DIST_NAME", "Subject Name" },

		{ "CERT_TYPE", "Certificate Type" },

		{ "STATUS", "Status" },

		{ "START_DATE", "Start Date" },

		{ "EXPIRATION_DATE", "Expiration Date" },

		{ "TRUSTPOINT_IMPORTED", "Trusted Certificate successfully imported" },

		{ "CERTIFICATE_IMPORTED", "Certificate successfully imported" },

		{ "TRUSTPOINT_DELETED", "Trusted Certificate successfully deleted" },
		
		{ "CERTIFICATE_DELETED", "Certificate successfully deleted" },
		
		{ "CERTIFICATE_REQ_DELETED", "Certificate Request successfully deleted" },
		
		{ "WLT_MGMT_HOME_HEADER_TEXT", "A Wallet is a Keystore that stores X.509 certificates and private keys in industry-standard, PKCS #12 format. " +
				                       "To create a wallet, click Create. To create a wallet with a self-signed certificate, click Create Self-Signed Wallet. To manage the contents of a wallet, select a wallet and click Manage."},
		
		{ "JKS_MGMT_HOME_HEADER_TEXT", "To create a JKS keystore with a self-signed certificate, click Create. " +
                                       "To manage the contents of a JKS keystore, select a keystore and click Manage."},
		
		{ "DELETE_CERT_CONFIRM", "Are you sure you want to delete the selected {0} {1}?" },
		
		{ "DELETE_CERTIFICATE", "Delete Certificate" },

		{ "DELETE_TRUSTPOINT", "Delete Trusted Certificate" },

		{ "DELETE_CERTIFICATE_REQUEST", "Delete Certificate Request" },
		
		{ "MANAGE_CERTIFICATE_HELP", "To generate a certificate signing request (CSR), click \"Add Certificate Request\". " +
				"After you create a CSR, send it to your CA who will verify your identity and return the signed certificate. " +
				"To import the CA signed certificate or trusted cert, click Import. You can only import the CA-signed certificate into the same wallet from which the CSR was generated." },
		
		{ "JKS_DETAILS_DESC_TEXT", "To generate a new key pair (public and private key) and wrap the public key into a self-signed certificate, click \"Generate Keypair\". " +
				"To generate a Certificate Signing Request (CSR), select a certificate from table and click \"Generate CSR\". " +
				"After you create a CSR, send it to your CA who will verify your identity and return the signed certificate. "+
				"To import the CA signed certificate or trusted cert, click Import. You can only import the CA-signed certificate into the same keystore from which the CSR was generated." },
		
		{ "EXPORT_CERTIFICATE", "Export certificate"},

		{ "VALID", "Valid" },

		{ "EXPIRED", "Expired" },

		{ "NOT_YET_VALID", "Not yet valid" },

		{ "WALLET_DETAILS_SUMMARY_TEXT", "This table displays all certificates inside a wallet" },
		
		{ "JKS_DETAILS_SUMMARY_TEXT", "This table displays all certificates inside a keystore" },
		
		{ "EXPORT_CERT_SUCCESS_TXT", "The {0} with Subject Name {1} is shown below. You can cut and paste the entire text in the box from BEGIN CERTIFICATE to END CERTIFICATE to the intended location; " +
				                     "or click \"Export {2} \" to export the certificate to a file. You may want to do this if another party wants to trust your certificate directly." },

		{ "EXPORT_KEY_SIGN_REQ_SUCCESS_TXT", "Certificate signing request with subject name {0} is exported successfully. To export it to a file, click \"Export CSR\". " +
				                              "You can send this file to a CA or you can cut and paste the entire text in the box from BEGIN NEW CERTIFICATE REQUEST to END NEW CERTIFICATE REQUEST. " +
				                              "Once you get your certificate back from CA you can continue with import." },

		{ "EXPORT_CERTIFICATE_BTN_TXT", "Export {0}" },
		
		{ "EXPORT_KEY_SIGN_REQUEST", "Export CSR" },

		{ "CREATE_SELF_SIGNED_WALLET_BUTTON", "Create Self-Signed Wallet..." },
		
		{ "CREATE_SELF_SIGNED_WALLET", "Create Self-Signed Wallet " },
		
		{ "CREATE_SELF_SIGNED_WALLET_DESC", "Create wallet with a self-signed certificate" },
		
		{ "SELF_SIGNED_WALLET_DETAILS", "Self-Signed Wallet Details" },
		
		{ "JKS_DETAILS", "Keystore Details" },
		
		{ "OK" , "OK"},
		
		{ "CREATE_SELF_SIGNED_HELP",
				"A self signed wallet is not signed by a well known CA. A self-signed wallet is not recommended in a production environment." +
				" The wallet name should be unique for a given component. The wallet type can be auto-login or password-protected. Passwords, if specified, have a minimum length of eight characters, and contain alphabetic characters combined with numeric or special characters. " +
				"Auto-login wallet is an obfuscated form of PKCS#12 wallet that provides PKI-based access to services and applications without requiring a password at runtime. Auto-login wallet don't need a password to modify, or delete the wallet. File system permissions provide the necessary security for Auto-login wallets." },
		
		{ "ADD_SELF_SIGNED_CERT_HEADER_TEXT", "Add a self-signed certificate that becomes part of the wallet." },
		
		{ "JKS_ADD_SELF_SIGNED_CERT_HDR", "Add a self-signed certificate that becomes part of the keystore. Alias must be unique within a keystore." },
		
		{ "ADD_SELF_SIGNED_CERT", "Add Self-Signed Certificate" },
		
		{ "CERTIFICATE_DETAILS", "Certificate Details" },
        
        { "SUBJECT_NAME", "Subject Name" },
        
        { "ISSUER_NAME", "Issuer Name" },
        
        { "KEY_TYPE", "Key Type" },
        
        { "VERSION", "Version" },
        
        { "SERIAL_NUMBER", "Serial Number" },
        
        { "SHA1_FINGERPRINT", "Certificate SHA1 Fingerprint" },
        
        { "MD5_FINGERPRINT", "Certificate MD5 Fingerprint" },
        
        { "IMPORT_CERTIFICATE", "Import Certificate" },
        
        { "TRUSTPOINT", "Trusted Certificate" },
        
        { "USER_CERTIFICATE", "Certificate" },
        
        { "CERTIFICATE", "Certificate" },
        
        { "PASTE_CERTIFICATE", "Paste Certificate or Certificate Chain" },
        
        { "PASTE_CERTIFICATE_TEXT", "Paste the complete base64-encoded certificate or certificate chain below." },
        
        { "SELECT_FILE",  "Select a file that contains the certificate or certificate chain" },
        
        { "FILE_NAME", "File Name" },
        
        { "FILE", "File" },
        
        { "CERT_SOURCE", "Certificate Source" },
        
        { "BROWSE_WALLET", "Browse and select a wallet." },
        
        { "IMPORT_WALLET_HELP", "Click \"Browse\" to select the wallet and import it for the selected component. The wallet name should be unique for the component. " +
        		                "Password-protected wallet files usually have a \".p12\" extension and auto-login wallets have a \".sso\" extension. " +
        		                "You import a wallet to use for a component, for example with SSL operations." },
        
        { "IMPORT_JKS_HEADER_DESC", "Click \"Browse\" to pick the keystore from the local file system. Keystores usually have a \".jks\" extension. " +
        		                    "Ensure the keystore name is unique for the component. Specify the password for the keystore you are importing." },
        
        { "SELECT_WALLET_ERR", "Wallet  not selected or cannot read the wallet" },
        
        { "SELECT_JKS_ERR", "Keystore not selected or cannot read the keystore" },
        
        { "SELECT_CERTIFICATE_ERR", "Certificate not selected or cannot read the certificate" },
        
        { "SEARCH_WALLET_ERROR", "Error in searching wallet" },
        
        { "INVALID_TARGET_NAME_ERROR", "Invalid Target Name" },
        
        { "INVALID_TARGET_NAME_ERROR_DETAIL", "Please enter valid target name" },
        
        { "WALLET_OPERATION_NOT_SUPPORTED_ERROR", "Wallet management is not supported for this target" },
        
        { "WALLET_NOT_SELECTED_ERROR", "Select a wallet to do the operation" },
        
        { "JKS_NOT_SELECTED_ERROR", "Select a keystore to do the operation" },
        
        { "CERT_NOT_SELECTED_ERROR", "Select a certificate to do the operation" },
        
        { "CERT_NOT_PASTED_ERR", "Certificate not pasted" },
        
        { "ALIAS", "Alias" },
        
        { "TARGET_SELECTOR_LOV_IMG_SHORT_DESC", "Click to open target selector popup" },
        
        { "WALLETS", "Wallets" },
        
        { "JKS_MGMT_HOME_HEADER", "Keystores" },
        
        { "EXPORTED_CERT_REQ", "Exported Certificate Request" },
        
        { "DUMMY_BUTTON_SHORT_DESC", "Ignore this button "},
        
        { "KEYSTORE_TITLE", "{0}" },
        
        { "SEARCH_KEYSTORE_ERROR_MSG", "MBean Exception while listing keystores " },
        
        { "CREATE_WALLET_ERROR_MSG", "MBean Exception while creating keystore " },
        
        { "CREATE_SELF_SIGNED_WALLET_ERROR_MSG", "MBean Exception while creating self-signed keystore " },
        
        { "EXPORT_KEYSTORE_ERROR_MSG", "MBean Exception while exporting keystore " },
        
        { "IMPORT_KEYSTORE_ERROR_MSG", "MBean Exception while importing keystore " },
        
        { "DELETE_KEYSTORE_ERROR_MSG", "MBean Exception while deleting keystore " },
        
        { "ADD_CERT_REQ_ERROR_MSG", "MBean Exception while adding certificate request " },
        
        { "ADD_SELF_SIGNED_CERTIFICATE_ERROR_MSG", "MBean Exception while adding self-signed certificate" },
        
        { "IMPORT_KEYSTORE_OBJECT_ERROR_MSG", "MBean Exception while importing certificate" },
        
        { "EXPORT_KEYSTORE_OBJECT_ERROR_MSG", "MBean Exception while exporting certificate" },
        
        { "REMOVE_KEYSTORE_OBJECT_ERROR_MSG", "MBean Exception while deleting certificate" },
        
        { "SHOW_CERTIFICATE_ERROR_MSG", "MBean Exception while showing certificate" },
        
        { "SHOW_TRUSTED_CERTIFICATE_ERROR_MSG", "MBean Exception while showing trusted certificate" },
        
        { "SHOW_CERTIFICATE_REQUEST_ERROR_MSG", "MBean Exception while showing certificate request" },
        
        { "LIST_CERTIFICATE_ERROR_MSG", "MBean Exception while listing certificates" },
        
        { "LIST_TRUSTED_CERTIFICATE_ERROR_MSG", "MBean Exception while listing trusted certificates" },
        
        { "LIST_CERTIFICATE_REQUEST_ERROR_MSG", "MBean Exception while listing certificate requests" },
        
        { "IS_PASSWORD_VALID_ERROR_MSG", "MBean Exception while validating password" },
        
        { "CHANGE_KEYSTORE_PWD_ERROR_MSG", "MBean Exception while changing password" },
        
        { "SUPPORTED_KEY_SIZE_ERROR_MSG", "MBean Exception while getting supported keysize" },
        
        { "GET_COUNTRY_LIST_ERROR_MSG", "MBean Exception while getting country list" },
        
        { "GET_DEFAULT_KEYSIZE_ERROR_MSG", "MBean Exception while getting default keysize" },
        
        { "GET_DEFAULT_ALIAS_ERROR_MSG", "MBean Exception while getting default alias" },
        
        { "GET_DEFAULT_DN_ERROR_MSG", "MBean Exception while getting default DN" },
        
        { "DEFAULT_CERT_DETAILS_ERROR_MSG", "MBean Exception while getting default Certificate Details" },
        
        { "INVALID_PASSWORD", "Passwords must have a minimum length of eight characters, and contain alphabetic characters combined with numeric or special characters." },
        
        { "PASSWORDS_DID_NOT_MATCH", "The passwords did not match." },
        
        { "CREATE_WALLET_HEADER", "Create Wallet" },
        
        { "CREATE_SELF_SIGNED_WALLET_HEADER", "Create Self-Signed Wallet" },
        
        { "IMPORT_WALLET_HEADER", "Import Wallet" },
        
        { "WALLET_DETAILS_TITLE", "Manage Certificates" },
        
        { "WALLET_DETAILS_HEADER", "Manage Certificates: {0}" },
        
        { "MODEL_BEAN_ACCESS_ERROR", "Failed to get model bean." }, 
        
        { "GET_KEYSTORE_MBEAN_ERROR_MSG", "Failed to get Keystore MBean." }, 
        
        { "GET_SSL_MBEAN_ERROR_MSG", "Failed to get SSL MBean." }, 
        
        { "LOAD_KEYSTORE_ERROR_MSG", "Failed to load Keystore." }, 
        
        { "SAVE_KEYSTORE_ERROR_MSG", "Failed to save Keystore." },
        
        { "MBEAN_SERVER_CONN_ERROR", "Error while getting MBean Server connection." },
        
        { "GET_FINGERPRINT_ERROR_MSG", "Failed to get finger print." } 

	};
}
