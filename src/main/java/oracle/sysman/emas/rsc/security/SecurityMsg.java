/*
 * Supplies the English user-interface text for security management pages covering users, roles,
 * application roles, policies and credentials. As a ListResourceBundle, it hands the static table
 * of key and text rows to the library through getContents, and callers fetch each text by key
 * through ResourceBundle. Texts holding {0} suit java.text.MessageFormat, while texts holding %s
 * suit String.format, so a caller has to format each text with the matching mechanism. For
 * example, String.format applied to the CREDENTIAL_KEY_CREATED text with "db" yields "The
 * credential key, db, has been created."
 */
package oracle.sysman.emas.rsc.security;

import java.util.ListResourceBundle;

/**
 * Security Messages English resource bundle file.
 *
 */
@SuppressWarnings( "serial" )
public class SecurityMsg extends ListResourceBundle
{

   /**
    * Each row holds the String key in column 0 and the display text in column 1; the library
    * rejects a null key or value with a NullPointerException, and a repeated key keeps only the
    * later row's text. Where a text has several %s slots, arguments fill them in order, so
    * ERROR_MSG_REMOVE_APPROLE takes the role name first and the application name second. Adjacent
    * literals joined by + are constant-folded into one string at compile time. ResourceBundle
    * falls back to this base bundle for keys that a same-named locale-specific bundle lacks.
    */
   static final Object[][] contents = { 

	   	/*
	   	 * ............................................  Common labels ...............................................  
	   	 */
   		
   		{ "YES", "Yes" },
   		{ "NO", "No" },
   		{ "PAGE_HEADER", "\"WebLogic Domain: {0}\"" },
   		{ "USERS", "Users" },

   		{ "USERSMAIN_HELPTEXT", "A new user can be added from this page to provide user access to applications and Enterprise Manager. " +
        		"You can also assign one or more roles to this user to grant privileges to gain access to required application or Enterprise manager " +
        		"functionality. You can also use Delegated Administration Service (DAS) or other user provisioning tools to add new users to identity store. " +
        		"To manage administrative users and roles go to Administrative Users page." },  
   		
   		{ "USER_NAME", "User Name" },
   		{ "ROLES", "Roles" },
   		{ "DAS", "Delegated Administration Service (DAS)"},
   		{ "USER", "User" },
   		{ "ROLE", "Role" },
   		{ "SCOPE", "Scope" },
   		
   		{ "STORE_PROVIDER_PROVIDER", "Provider" },
   		{ "STORE_PROVIDER_LOCATION", "Location" },
   		{ "STORE_PROVIDER_SCOPE", "Scope" },
   		{ "STORE_PROVIDER_CHANGEPROVIDER", "Change Provider" },
   		{ "SERVER_LOCATION", "Server Location"},
   		{ "POLICY_STORE_PROVIDER", "Policy Store Provider"},
   		{ "ID_STORE_PROVIDER", "Identity Store Provider"},
   		{ "CREDENTIAL_STORE_PROVIDER", "Credential Store Provider"},
   		
   		{ "TOOLBAR_CREATE", "Create" },
   		{ "TOOLBAR_CREATEUSER", "Create User" },
   		{ "TOOLBAR_CREATEROLE", "Create Role" },
   		{ "TOOLBAR_CREATELIKE", "Create Like" },
   		
   		{ "TOOLBAR_EDIT", "Edit" },
   		{ "TOOLBAR_EDITUSER", "Edit User" },
   		
   		{ "TOOLBAR_REMOVE", "Remove" },
   		
   		{ "TOOLBAR_ADD", "Add" },
   		{ "TOOLBAR_ADDKEY", "Create Key" },
   		{ "TOOLBAR_ADDUSER", "Add User" },
   		{ "TOOLBAR_ADDROLE", "Add Application Role" },
   		{ "TOOLBAR_ADDGROUP", "Add Group" },
   		{ "TOOLBAR_MGTMEMBERSHIP", "Assign Users" },
   		{ "TOOLBAR_ADDCRED", "Add Credential" },
   		
   		{ "DIALOG_ADDROLE_TITLE", "Add Principal" },
   		{ "DIALOG_ADDGROUP_TITLE", "Add Group" },
   		{ "DIALOG_ADDROLE_HELPTEXT", "Specify criteria to search and select the application roles that you want to grant permissions to." },
   		{ "DIALOG_ADDROLE_ROLETYPE", "Role Type" },
   		{ "DIALOG_ADDROLE_ROLENAME", "Role Name" },
   		{ "DIALOG_ADDGROUP_GROUPNAME", "Group Name" },
   		{ "DIALOG_ADDROLE_APPNAME", "Application Name" },
   		{ "DIALOG_ADDROLE_SEARCH", "Go" },
   		{ "DIALOG_ADDGROUP_HELPTEXT", "Specify criteria to search and select the enterprise " +
   				" groups that you want to grant permissions to." },
   		
   		{ "DIALOG_CONFIRMREMOVE_TITLE", "Confirm Remove" },
   		{ "DIALOG_CONFIRMREMOVE_ADMINUSER", "Are you sure to delete the selected administrator user?" },
   		{ "DIALOG_CONFIRMREMOVE_AUDITUSER", "Are you sure to delete the selected audit user?" },
   		{ "CONFIRMREMOVE_NAMESPACE", "Are you sure you want to delete the selected map and all credentials under the map?" },
   		{ "CONFIRMREMOVE_CREDKEY", "Are you sure you want to delete the selected credential?" },
   		
   		{ "CONFIRMREMOVE_NAMESPACE_SHORT", "Delete credential map" },
   		{ "CONFIRMREMOVE_CREDKEY_SHORT", "Delete credential key" },
   		{ "CONFIRMREMOVE_NAMESPACE_DETAIL", "You have chosen to delete the credential map, %s from the credential store. Do you want to proceed?" },
   		{ "CONFIRMREMOVE_CREDKEY_DETAIL", "You have chosen to delete the credential key, %s from the credential store. Do you want to proceed?" },
   		
   		{ "DIALOG_CONFIRMREMOVE_APPROLE", "Are you sure you want to remove the selected application role?" },
   		{ "DIALOG_CONFIRMREMOVE_PRINCIPAL", "Are you sure you want to remove the selected principal?" },
   		{ "DIALOG_CONFIRMREMOVE_ENTROLE", "Are you sure you want to remove the selected enterprise role?" },
   		{ "DIALOG_CONFIRMREMOVE_ROLE", "Are you sure you want to remove the selected role?" },
   		{ "DIALOG_CONFIRMREMOVE_USER", "Are you sure you want to remove the selected user?" },
   		{ "DIALOG_CONFIRMREMOVE_USERPOLICY", "Are you sure to delete the selected User/Role Policy?" },
   		{ "DIALOG_CONFIRMREMOVE_CODEPOLICY", "Are you sure to delete the selected Codebase Policy?" },
   		{ "DIALOG_CONFIRMREMOVE_PERM", "Are you sure to delete the selected permission?" },
   		
   		{ "ADD_NAMESPACE", "Create Map" },
   		{ "ADD_NAMESPACE_SHORTDESC", "Create a new map" },
   		{ "ADD_KEY_SHORTDESC", "Create a new credential key" },
   		{ "EDIT_KEY_SHORTDESC", "Edit the selected credential key" },
   		{ "DELETE_KEY_SHORTDESC", "Delete the selected credential key" },
   		{ "DELETE_NAMESPACE_SHORTDESC", "Delete the selected map" },
   		
   		{ "ADD_NAMESPACE_HELPTEXT", "A credential is uniquely identified by a map name and a key name. " +
   				"Typically, the map name corresponds with the name of an application and all credentials with the " +
   				"same map name define a logical group of credentials, such as the credentials used by the application. " +
   				"All map names in a credential store must be distinct." },
   		{ "NAMESPACE_NAME", "Map Name" },
   		{ "ADD_CRED", "Create Key" },
   		{ "ADD_CREDKEY_HELPTEXT", "Create Key" },
   		{ "SELECT_NAMESPACE", "Select Map" },
   		{ "CRED_DATASOURCE", "Datasource"},
   		{ "CRED_ADF", "ADF Credential"},
   		{ "HOST", "Host"},
   		{ "PORT", "Port"},
   		{ "PWD", "Password"},
   		{ "CONFIRM_PWD", "Confirm Password"},
   		{ "GENERIC", "Generic"},
   		{ "EDIT_CRED", "Edit Key" },
   		{ "EDIT_CREDKEY_HELPTEXT", "A generic credential encapsulates any customized data or " +
   				"arbitrary token, such as a symmetric key. Ensure that editing them as string text " +  
   				"will not affect runtime behavior." },
   		
   		{ "NAMESPACENAME_REQUIRED_MSG", "You must enter a unique credential map name." },
   		{ "KEYNAME_REQUIRED_MSG", "You must enter a unique credential key name." },
   		{ "PWD_REQUIRED_MSG", "You must enter password." },
   		
   		{ "CREDENTIALS", "Credentials" },
   		{ "KEY", "Key" },
   		{ "CREDENTIAL_KEY_NAME", "Credential Key Name" },
   		{ "CREDENTIAL_USER_NAME_SHORTDESC", "You can enter a different user name for authentication." },
   		{ "CREDENTIAL_SEARCH_HELP_TEXT", "Enter credential or part of credential to search."},
   		
   		{ "ADF_CONNECTION_PROPERTY_NAME", "Property Name"},
   		{ "ADF_CONNECTION_PROPERTY_VALUE", "Value"},
   		{ "ADF_CONNECTION_PROPERTY_VALUE_CONFIRM", "Confirm Value"},
   		{ "ADF_CONNECTION_ADD_ROW", "Add Row"},
   		{ "ADF_CONNECTION_DELETE_ROW", "Delete Property"},
   		{ "ENTER_CREDENTIAL_AS_MAP", "Enter map of property name and value pairs"},
   		{ "ENTER_CREDENTIAL_AS_TEXT", "Enter as text"},
   		{ "GENERIC_CREDENTIAL_TABLE_SUMMARY", "List of all property key and value pairs."},
   		
   		{ "ADMINUSER_PAGE_TITLE", "Administrative Users" },
   		{ "ADMINUSER_PAGE_HELPTEXT", "Administrative users are the users who have privileges to perform " +
   				"administrative functions for system components and applications. " +
   				"Users with proper privilege can execute system management functions such as " +
   				"configuring components, deploying applications, user and roles management and " +
   				"security configuration. Users with operator privileges can perform day to day tasks " +
   				"such as process control, backup etc. Users with monitor privileges do not have privileges " +
   				"to change configuration and can only perform monitoring of status and performance." }, 
   		
   		{ "ADMINUSER_HEADER_ADMINROLE", "Administrative Roles" },
   		{ "ADMINUSER_HEADER_AUDITROLE", "Audit Roles" },
   		{ "ADMIN_USER", "Administrative Users" },
   		{ "AUDIT_USER", "Audit Users" },
    		
   		{ "CREATE_ADMINUSER_PAGE_TITLE", "Create Administrative User" },
   		{ "EDIT_ADMINUSER_PAGE_TITLE", "Edit Administrative User : %s" },
   		{ "EDIT_ADMINUSER_PAGE_HELPTEXT", "Administrative roles can be defined for three different scopes - " +
   				"WebLogic Domain, Instance, and Application. In each scope, there are multiple preconfigured administrative " +
   				"role types , each of which has different privileges. Select administrative roles that you want to assign " +
   				"to this administrative user." },
   		
   		{ "CREATE_AUDITUSER_PAGE_TITLE", "Create Audit User" },
   		{ "EDIT_AUDITUSER_PAGE_TITLE", "Edit Audit User : %s" },
   		{ "EDIT_AUDITUSER_PAGE_HELPTEXT", "Audit roles can be defined for three different scopes - " +
   				"WebLogic Domain, Instance, and Application. In each scope, there are two preconfigured audit " +
   				"role types , each of which has different privileges. Select audit roles that you want to assign " +
   				"to this audit user." },
   		
   		{ "ASSIGN_ADMINROLES_HELPTEXT", "Optionally one or more roles can be assigned to this user which " +
   				"will assign privileges to perform management tasks. Roles are hierarchical in nature and " +
   				"higher role will implicitly assign privileges of role lower in hierarchy. Privileges to manage " +
   				"system components can only be done at AS Instance level." },
   		{ "ADMIN_SCOPE", "Administrative Scope" },
   		
   		{ "TABLECOL_SCOPE", "Scope" },
   		{ "TABLECOL_ADMIN", "Administrator" },
   		{ "TABLECOL_MONITOR", "Monitor" },
   		{ "TABLECOL_OPERATOR", "Operator" },
   		{ "TABLECOL_AUDITADMIN", "Auditor" },
   		{ "TABLECOL_AUDITVIEWER", "Audit Viewer" },
   		{ "TABLECOL_USERNAME", "User Name" },
   		{ "TABLECOL_DESC", "Description" },
   		{ "TABLECOL_ROLE", "Role" },
   		{ "TABLECOL_TYPE", "Type" },
   		{ "TABLECOL_CREDENTIAL", "Credential" },
   		{ "TABLECOL_NAME", "Name" },
   		{ "TABLECOL_REALM", "Realm" },
   		{ "TABLECOL_PERMISSION", "Permission" },
   		{ "TABLECOL_RESOURCE", "Resource Name" },
   		{ "TABLECOL_ACTIONS", "Permission Actions" },
   		{ "TABLECOL_MEMBEROF", "Member Of" },
   	    { "APPLICATIONS", "Applications" },
   		{ "GROUPS", "Groups" },
   		{ "ASINSTANCES", "AS Instances" },
   		
   		{ "ERROR_MSG_RETRIEVE_ADMINROLEUSERS", "Failed to retrieve all administrative roles and users." },
   		{ "ERROR_MSG_RETRIEVE_ADMINUSERINFO", "Failed to retrieve an administrative user info %s." },
   		{ "ERROR_MSG_DROP_ADMINUSER", "Failed to drop an administrative user %s." },
   		{ "ERROR_MSG_REMOVE_USER_FROM_ADMINROLE", "Failed to remove the administrative user %s from administrative roles." },
   		{ "ERROR_MSG_RETRIEVE_GRANTEDADMINROLES_TO_ADMINUSER", "Failed to get the list of granted administrative roles to a user %s." },
   		{ "ERROR_MSG_RETRIEVE_ADMINROLENAMES", "Failed to get all administrative role names." },
   		{ "ERROR_MSG_CREATE_ADMINROLE", "Failed to create an administrative role %s" },
   		{ "ERROR_MSG_CREATE_ADMINUSER", "Failed to create an administrative user %s" },
   		{ "ERROR_MSG_ADD_ADMINUSER_AS_MEMBER_OF_ADMINROLES", "Failed to add the administrative user %s as a member of an administrative role." },
   		{ "ERROR_MSG_EDIT_ADMINUSER", "Failed to update an administrative user %s" },
   		{ "ERROR_MSG_REASSIGN_ADMINUSER_AS_MEMBER_OF_ADMINROLES", "Failed to reassign the administrative user %s as a member of an administrative role." },
   		{ "ERROR_MSG_EXIST_ADMINUSER", "Failed to check if an administrative user exists. username = %s." },
   		
   		{ "ERROR_MSG_RETRIEVE_MEMBERSHIP_OF_ADMINROLE", "Failed to retrieve membership of an administrative role." },
   		{ "ERROR_MSG_RETRIEVE_ADMINROLEOBJECT", "Failed to get the ObjectName object of  administrative role %s." },
   		{ "ERROR_MSG_ASSIGN_MEMBER_OF_ADMINROLES", "Failed to assign new member of an administrative role %s." },
   		{ "ERROR_MSG_REMOVE_MEMBER_OF_ADMINROLES", "Failed to remove a member from an administrative role %s." },
   		
   		{ "USER_EDIT_ASSIGNROLES", "Assign Roles" },
   		{ "USER_EDIT_USERNAME", "User Name" },
   		{ "USER_EDIT_DESC", "Description" },
   		{ "USER_EDIT_OLDPWD", "Current Password" },
   		{ "USER_EDIT_PWD", "Password" },
   		{ "USER_EDIT_REENTERPWD", "Confirm Password" },
   		
   		{ "MSG_REQUIRED_USER_NAME", "You must enter user name." },
   		{ "MSG_REQUIRED_ROLE_NAME", "You must enter role name." },
   		{ "MSG_REQUIRED_PWD", "You must enter new password." },
   		{ "MSG_REQUIRED_REENTER_PWD", "You must confirm new password." },
   		
   		{ "ADMINUSER_MGTMEM_PAGEHEADER", "Assign Users" },   
   		{ "AUDITUSER_MGTMEM_PAGEHEADER", "Assign Users" },   
   		{ "ADMINUSER_MGTMEM_SCOPE", "Scope" },   
   		{ "ADMINUSER_MGTMEM_HELPTEXT", "Select an administrative role you want to edit from the table." },
   		{ "ADMINROLE_MEMBERSHIP_HELPTEXT", "Roles and users mapped to this administrative role can be " +
   				"either enterprise or application specific." },
   		{ "ADMINISTRATOR_DESC", "An administrator has full privileges to perform administrative operations " +
   				"on the target node including start, stop, configure, deploy applications, monitor and maintain the target " +
   				"node." },
   		{ "OPERATOR_DESC", "An operator is generally responsible for common operational tasks like watching events " +
   				"(Example availability and performance alerts), starting/stopping/restarting instances, performing backups." },
   		{ "MONITOR_DESC", "A monitor can view all real time and historical availability and performance metrics for " +
   				"trend analysis, correlation, diagnostics and other analytical purposes." },
   		{ "AUDITOR_DESC", "An auditor has permissions to configure auditing and view audit records." },
   		{ "AUDITVIEWER_DESC", "Only admin users who have audit viewer role can view audit events." },
   		
   		{ "MEMBERSHIP", "Membership" },
   		{ "ADMIN_MEMBERSHIP", "Administrator Membership" },
   		{ "OPERATOR_MEMBERSHIP", "Operator Membership" },
   		{ "MONITOR_MEMBERSHIP", "Monitor Membership" },
   		{ "AUDITOR_MEMBERSHIP", "Auditor Membership" },
   		{ "AUDITVIEWER_MEMBERSHIP", "AuditViewer Membership" },
   		{ "CREDENTIAL_TABLE_HELPTEXT", "* If the credentials that you're maintaining locally for specific " +
   				"applications do not appear on this page, go to application-level credential page of the " +
   				"corresponding applications." },
   		{ "LABEL_VIEWBY", "View By" },
   		{ "BUTTON_APPLY", "Apply" },
   		{ "BUTTON_CANCEL", "Cancel" },
   		{ "BUTTON_REVERT", "Revert" },
   		{ "BUTTON_OK", "OK" },
   		{ "BUTTON_SELECT", "Select" },
   		{ "BUTTON_CONTINUE", "Continue" },
   		{ "BUTTON_BACK", "Back"  },
   		{ "BUTTON_SEARCH", "Search"  },
   		{ "BUTTON_ADDREALM", "Add Realm"  },
   		{ "BUTTON_ADDREALM_SHORTDESC", "Add a new Realm"  },
   		{ "ADDREALM_HELPTEXT", "Realm is a namespace for users and roles in Identity Store. " +
   				"You can separate multiple distinct user communities in your enterprise by creating a realm." },   
   		{ "CREDENTIAL_MAP_CREATED", "The credential map, %s, has been created." },
   		{ "CREDENTIAL_KEY_CREATED", "The credential key, %s, has been created." },
   		{ "CREDENTIAL_KEY_UPDATED", "The credential key, %s, has been updated." },
   		{ "CREDENTIAL_MAP_DELETED", "The credential map, %s, and its keys have been deleted." },
   		{ "CREDENTIAL_KEY_DELETED", "The credential key, %s, has been deleted." },
   		{ "ACCESS_PERMISSION_DENIED", "Error in displaying credentials. You should be in Admin role to view " +
   				"credentials." },
   		
   		{ "POLICY_PROVIDER_INFO", "Policy Provider Information" },
   		{ "POLICY_SCOPE", "Policy Scope" },
   		{ "POLICY_PROVIDER_TYPE", "Policy Provider Type" },
   		{ "POLICY_FILE_LOCATION", "Policy File Location" },
   		{ "SECURITY_POLICIES", "Security Policies" },
   		{ "POLICY_CONFIG_TEXT", "Security policies displayed here are stored in current WebLogic " +
   				"Domain's policy store. These policies are applicable to current WebLogic Domain only. " +
   				"Individual applications may have their own policy store also." },
   		{ "GRANTEE", "Grantee" },
   		{ "PRINCIPAL", "Principal" },
   		{ "PRINCIPAL_TYPE", "Principal Type" },
   		{ "APPLICATION_SECURITY_POLICY_TIP", "Multiple grantees in a grant will assign permissions only to a subject which contains all the specified grantees.  " +
   				"Use Create Like option if goal is to assign the same set of permissions to a different principal." },
   		{ "APPLICATION_SELECT_PERMISSION_TIP", "Continue to go to next step if you want to enter policy details." },
   		{ "EDITPOLICY_HEADER", "Edit Security Policy" },
   		{ "EDITPOLICY_ADDTASK", "Adding principals to this policy" },
   		{ "EDITPOLICY_ACTIONS", "Actions"},
   		{ "EDITPOLICY_AVAILABLEACTIONS", "Available Actions" },
   		{ "EDITPOLICY_SELECTEDACTIONS", "Selected Actions" },
   		{ "EDITPOLICY_LINKTO_ASSIGNPRINCIPALS", "Assign Principals" },   		
   		{ "CODEBASE_POLICY", "Codebase" },
   		{ "CODEBASE_POLICY_PERMISSIONS", "Permissions for Codebase: %s" },
   		{ "USER_POLICY", "Principal" },
   		{ "USE_RESOURCE_TYPE_SEARCH", "Resource Types" },
   		{ "USE_PERMISSION_SEARCH", "Permissions" },
   		{ "NOT_APPLICABLE", "Not Applicable" },
   		{ "NOT_AVAILABLE", "Not Available" },
   		{ "AVAILABLE", "Available" },
   		{ "HOST_PARENS", "(host)" },
   		{ "SECURITY_MENU", "Security Management" },
   		{ "TARGETMENU_ADMINROLES", "Administrative Roles" },
   		{ "TARGETMENU_CREDENTIALS", "Credentials" },
   		{ "TARGETMENU_POLICIES", "Security Policies" },
   		{ "TARGETMENU_APPROLES", "Application Roles" },
   		{ "TARGETMENU_USERS", "Users" },   		
   		{ "SYSTEM_POLICIES", "System Policies" },
   		{ "APP_POLICIES", "Application Policies" },
   		{ "ADMIN_POLICIES", "Administrative Policies" },   
   		{ "SYSTEM_POLICIES_HELPTEXT", "System policies are the system-wide policies applied to all " +
   				"applications deployed to current management domain. You can grant special permissions " +
   				"and privileges to principal or codebase." },
   		{ "APP_POLICIES_HELPTEXT", "Application policies are the authorization policies that an " +
   				"application relies upon for controlling access to its resources." },
   		{ "ADMIN_POLICIES_HELPTEXT", "Security policies displayed here are administrative policies, " +
   				"which grant administrative related permissions and privileges to administrative roles and users. " +
   				"These policies are applicable only to WebLogic Domain level." },   
   		{ "APP_POLICY", "Application Policy" },
   		{ "ADMIN_POLICY", "Administrative Policy" },
   		{ "PRINCIPAL_ALLTYPE", "All" },
   		{ "ENTERPRISE_ROLE", "Enterprise Role" },
   		{ "APPLICATION_ROLE", "Application Role" },
   		{ "WLS_GROUP", "Group" },
   		{ "WLS_USER", "User" },
   		{ "CUSTOM_ROLE", "Custom Role" },
   		{ "ANONYMOUS_ROLE", "Anonymous Role" },
   		{ "AUTHENTICATED_ROLE", "Authenticated Role" },
   		{ "CODEBASE", "Codebase" },
   		{ "ALL_APPLICATION", "All" },
   		{ "ADMIN_ROLE", "Administrative Role" },   		
   		{ "SEARCH", "Search" },
   		{ "POLICY_SEARCH_HELPTEXT", "By default, system policies are displayed when this page is loaded or if any search conditions are not specified." },
   		{ "SECURITY_POLICIES_HELPTEXT", "Security policies displayed here are stored in current WebLogic Domain policy store." },
   		{ "POLICY_TYPE", "Policy Type" },
   		{ "SYSTEM_POLICY", "System Policy" },
   		{ "FARM", "WebLogic Domain" },
   		{ "ASINSTANCE", "AS Instance" },
   		{ "APPLICATION", "Application" },
   		{ "PRIVILEGE", "Privilege" }, 
   		{ "POLICY", "Policy" },
   		{ "NAME", "Name" },
   		{ "USER_ROLE", "User/Role" },
   		{ "CODESOURCE", "Codebase" },
   		{ "ADD_PERM", "Add Permission" },
   		{ "EDIT_PERM", "Edit Permission" },
   		{ "PERMISSION", "Permission" },
   		{ "PERMISSIONS", "Permissions" },
   		{ "PERMISSION_CLASS", "Permission Class" },   		
   		{ "PERMISSION_CLASS_SHORTDESC", "Permission object implementation class" },
   		{ "RESOURCE", "Resource Name" },
   		{ "RESOURCE_NAME_SHORTDESC", "Enter resource Name or part of name to search" },
   		{ "ACTIONS", "Permission Actions" },
   		{ "ACTIONS_HELPTEXT", "Enter actions for this permission in comma separate format. i.e. <action1>,<action2>" },
   		{ "USER_POLICIES", "User or Role Policies" },
   		{ "USER_POLICIES_HELPTEXT", "Help text about user or role policies" },
   		{ "CODE_POLICIES", "Codebase Policies" }, 
   		{ "CODE_POLICIES_HELPTEXT", "Help text about codebase policies" },
   		{ "ROLE_NAME", "Role Name" },
   		{ "PRINCIPAL_NAME", "Principal Name" },
   		{ "DISPLAY_NAME", "Display Name" },
   		{ "SEARCH_PRIN_DISPLAY_NAME_SHORTDESC", "Enter display Name to search." },
   		{ "ROLE_TYPE", "Role Type" },
   		{ "BUTTON_GO", "Go"  },   		
   		{ "REALM", "Realm" },
   		{ "ADD_USER", "Add User" },
   		{ "ADD_USER_HELPTEXT", "Specify criteria to search and select WebLogic users that you want to grant permissions to." },
   		{ "AVAIL_USER", "Available Users" },
   		{ "SEL_USER", "Selected Users" },
   		{ "DESCRIPTION", "Description" },
   		{ "POLICY_DETAILS", "Grant Details" },
   		{ "SELECTED_POLICY_DETAILS", "Policies for %s" },
   		{ "USERS_ROLES", "Grantee" },
   		{ "SEARCH_STRING_STARTS_WITH", "Starts With" },
   		{ "SEARCH_STRING_INCLUDES", "Includes" },
   		{ "REALM_NAME", "Realm Name" },   
   		
   		{ "MSG_VALIDATE_USER_NAME", "You must enter user name." },
   		{ "MSG_VALIDATE_CURRENT_PASSWD", "You must enter current password." },
   		{ "MSG_VALIDATE_PASSWD", "You must enter password." },
   		{ "MSG_VALIDATE_CONFIRMED_PASSWD", "You must enter confirmed password." },
   		
   		{ "AVAILABLE_ROLES", "Available Roles" },
   		{ "ASSIGNED_ROLES", "Selected Roles" },
   		{ "AVAILABLE_GROUPS", "Available Groups" },
   		{ "ASSIGNED_GROUPS", "Selected Groups" },
   		
   		{ "MSG_VALIDATE_REALM_NAME", "You must enter valid realm name." },
   		
   		{ "CREATE_SYSTEM_CODE_POLICY_PAGEHEADER", "Create Codebase Grant : System Policy" },   
   		{ "CREATE_SYSTEM_USER_POLICY_PAGEHEADER", "Create User or Role Grant : System Policy" },
   		{ "CREATE_APP_CODE_POLICY_PAGEHEADER", "Create Codebase Grant : Application Policy" },   
   		{ "CREATE_APP_USER_POLICY_PAGEHEADER", "Create User or Role Grant : Application Policy" },
   		{ "EDIT_SYSTEM_CODE_POLICY_PAGEHEADER", "Edit Codebase Grant : System Policy" },   
   		{ "EDIT_SYSTEM_USER_POLICY_PAGEHEADER", "Edit User or Role Grant : System Policy" },
   		{ "EDIT_APP_CODE_POLICY_PAGEHEADER", "Edit Codebase Grant : Application Policy" },   
   		{ "EDIT_APP_USER_POLICY_PAGEHEADER", "Edit User or Role Grant : Application Policy" },
   		
   		{ "CREATE_SYSTEM_POLICY_PAGEHEADER", "Create System Grant" },
   		{ "CREATE_LIKE_SYSTEM_POLICY_PAGEHEADER", "Create System Grant Like : %s" },
   		{ "CREATE_APP_POLICY_PAGEHEADER", "Create Application Grant" },
   		{ "CREATE_LIKE_APP_POLICY_PAGEHEADER", "Create Application Grant Like Grant To : %s" },
   		{ "EDIT_SYSTEM_POLICY_PAGEHEADER", "Edit System Grant" },
   		{ "EDIT_APP_POLICY_PAGEHEADER", "Edit Application Grant" },
   		{ "CREATE_ADMIN_POLICY_PAGEHEADER", "Create Administrative Policy" },
   		{ "EDIT_ADMIN_POLICY_PAGEHEADER", "Edit Administrative Policy" },
   		
   		{ "EDIT_SYSPOLICY_HELPTEXT", "There are two different types of system policies supported by application " +
   				"server: principal policy and codebase policy. Principal policy grants permissions and privileges to " +
   				"a list of users or roles. Codebase policy grants permissions and privileges to a codebase, which is " +
   				"mostly URL or location of jar file in file system. Codebase can be either absolute path or relative path." },
   		
   		{ "ENTROLE_MEMBERS_HELPTEXT", "A role can also contain other roles or users as members. The role will inherit " +
   				"all the privileges that the members have. The roles and users mapped to this role can be either " +
   				"enterprise or application specific." },
   		{ "CREATE_ROLE_PAGEHEADER", "Create Role" },
   		{ "CREATELIKE_ROLE_PAGEHEADER", "Create Role Like : %s" },
   		{ "EDIT_ROLE_PAGEHEADER", "Edit Role : %s" },
   		{ "GRANT_ENTROLE_TO_USERS_HELPTEXT", "You can grant this role to users." },
   		{ "ADD_ENTROLE_MEMBEROFAPPROLE_HELPTEXT", "You can add this role into the member list of application roles." },
   		{ "EDIT_ROLE_HELPTEXT", "Role (or Enterprise Role) is the group of users designed at the " +
   				"enterprise level and typically used to assign a privilege or permission. A role can " +
   				"also contain other roles as members. " },   		
   		{ "CHANGE_PASSWORD_PAGEHEADER", "Change Password" },
   		{ "ERROR_MSG_CHANGE_PASSWORD", "Failed to change password for a user %s." },
   		{ "CREATE_USER_PAGEHEADER", "Create User" },
   		{ "CREATELIKE_USER_PAGEHEADER", "Create User Like : %s" },   
   		{ "EDIT_USER_PAGEHEADER", "Edit User : %s" },
   		{ "USERTABLE_HELPTEXT", "* If enterprise users of your applications do not appear in this page, go " + 
           		"to the application node and click application-level users page." },
   		{ "ROLETABLE_HELPTEXT", "* If enterprise roles of your applications do not appear in this page, go " + 
           		"to the application node and click application-level users page." },
   		{ "RESET_PASSWORD", "Reset Password" },   
   		{ "APPROLES_MAIN_PAGEHEADER", "Application Roles" },
   		{ "CREATELIKE_APPROLE_PAGEHEADER", "Create Application Role Like : %s" },   
   		{ "CREATE_APPROLE_PAGEHEADER", "Create Application Role" },
   		{ "EDIT_APPROLE_PAGEHEADER", "Edit Application Role : %s" },
   		{ "APPROLES_MAIN_HELPTEXT", "Application roles are the roles used by security aware applications " +
   				"that are specific to the application. These roles are seeded by applications in single global " +
   				"policy store when the applications are registered. These are also application roles that are" + 
   				" created in the context of end users accessing the application." },
   		{ "GENERAL", "General" },
   		{ "MEMBERS", "Members" },
   		{ "MEMBERS_FOR_APPROLE", "Membership for %s" },
   		{ "MEMBERS_HELPTEXT", "An application role may need to be mapped to users or groups defined in enterprise LDAP " +
   				"server, or the role can be mapped to other application roles." },
   		{ "MEMBERS_SEARCH_TABLE_MESSAGE", "No members found for this application role." },
   		{ "ROLE_MEMBERSHIP_TABLE_SUMMARY", "Membership of selected application role." },
   		
   		{ "INFO_OBJECT_INITIALIZED", "%s object has been initialized successfully." },
   		{ "ERROR_MSG_GET_OBJECT", "Failed to get an object reference of %s" },
   		{ "ERROR_MSG_RETRIEVE_APPROLES", "Failed to retrieve all application roles in application %s." },
   		{ "ERROR_MSG_RETRIEVE_CONFIGUREDAPPLICATIONS", "Failed to retrieve all configured application names in policy store provider." },
   		{ "ERROR_MSG_REMOVE_APPROLE", "Failed to remove an application role %s in application %s." },
   		{ "ERROR_MSG_UPDATE_APPROLE", "Failed to update an application role %s in application %s." },
   		{ "ERROR_MSG_CREATE_APPROLE", "Failed to create an application role %s in application %s." },
   		{ "ERROR_MSG_VALIDATE_APPROLENAME", "Failed to validate whether an application name %s exists in application %s." },
   		{ "ERROR_NO_CHANGES_APPROLE", "Failed to update an application role %s. No changed made to existing data." },
   		
   		{ "ERROR_MSG_RETRIEVE_USERS", "Failed to retrieve users." },
   		{ "ERROR_MSG_RETRIEVE_ROLES", "Failed to retrieve roles." },
   		{ "ERROR_MSG_DROP_USER", "Failed to drop a user %s." },
   		{ "ERROR_MSG_DROP_ROLE", "Failed to drop a role %s." },
   		{ "ERROR_MSG_REMOVE_MEMBER", "Failed to remove a member from application role." },
   		{ "ERROR_MSG_CREATE_REALM", "Failed to create a new realm %s." },
   		{ "ERROR_MSG_DELETE_REALM", "Failed to delete a realm %s." },
   		{ "ERROR_MSG_REVOKE_MEMBER_FROM_APPROLE", "Failed to remove a user %s from application role membership." },
   		
   		{ "ERROR_MSG_CREATE_ROLE", "Failed to create a new role %s." },
   		{ "ERROR_MSG_UPDATE_ROLE", "Failed to update a role %s." },
   		{ "ERROR_MSG_FIND_ROLE", "Failed to find a role %s." },
   		{ "ERROR_MSG_GET_ROLE", "Failed to get a role info - %s." },
   		
   		{ "CREDENTIAL_MAIN_HELPTEXT", "A credential store is the repository of security data that certifies the " +
   				"authority of entities used by Java 2, Java EE, and ADF applications. Applications can use the " +
   				"Credential Store, a single, consolidated service provider to store and manage their credentials securely." },
   		{ "ERROR_MSG_GET_CREDENTIALS", "Failed to retrieve all credentials from credential store." },
   		{ "ERROR_MSG_ADF_CREDENTIAL_PROPS", "Credentials should have at least one property added." },   		
   		{ "ERROR_MSG_ADF_CREDENTIAL_VALUES", "Credential property values do not match ." },
   		{ "ERROR_MSG_ADF_CREDENTIAL_PROP_EMPTY", "Credential property name or value should not be empty." },
   		
   		{ "ERROR_MSG_GET_NAMESPACES", "Failed to retrieve all maps from credential store." },
   		{ "ERROR_MSG_CREATE_NAMESPACE", "Failed to create a new credential map. map : " },
   		{ "ERROR_MSG_CREATE_CREDENTIAL", "Failed to create a new credential key %s in map %s." },
   		{ "ERROR_MSG_DELETE_CREDENTIAL", "Failed to delete a credential key %s from map %s." },
   		{ "ERROR_MSG_DELETE_NAMESPACE", "Failed to delete a map %s from credential store." },
   		{ "ERROR_MSG_UPDATE_CREDENTIAL", "Failed to update a credential key %s in map %s." },
   		{ "ERROR_MSG_EXIST_NAMESPACE", "The map %s already exists in credential store. Choose different name for map." },
   		{ "ERROR_MSG_EXIST_CREDENTIAL", "The credential key %s already exists in map %s. Choose different name for credential." },
   		{ "ERROR_MSG_VALIDATE_NAMESPACE", "Exception occurred while validating map %s." },
   		{ "ERROR_MSG_VALIDATE_CREDENTIALNAME", "Exception occurred while validating credential name %s." },
   		{ "INFO_MSG_SYSTEMUSER_READONLY", "The key %s is being used by system. Deleting the key is not allowed." },
   		{ "INFO_MSG_FOLDER_CONTAINS_SYSTEMUSER", "You're not allowed to delete the default map. The map contains " +
   				"the key %s, which should not be deleted." },
   		{ "ERROR_MSG_MAS_NOT_AVAILABLE", "MAS is not available to connect. Check MAS instance is up." },
   		{ "MSG_NO_APPLICATION_DEPLOYED", "No application has been deployed. Deploy an application before " +
   				"trying to configure application roles." },
   		{ "MSG_REALM_NAME_EXIST_DETAIL", "The realm name %s already exists. Choose different name." },
   		{ "MSG_REALM_NAME_EXIST_SUMMARY", "The realm already exists." },
   		{ "MSG_APPROLE_NOAPPLICATION_DEPLOYED", "No application has been deployed on this WebLogic Domain." +
   				" Register and deploy an application before you manage application roles." },
   		{ "MSG_APPPOL_NOAPPLICATION_DEPLOYED", "No application has been deployed on this WebLogic Domain." +
   				" Register and deploy an application before you manage application policies." },
   		{ "MSG_NO_APPROLE_EXIST", "No application role exists. Go to Application Roles page and create an application role first." },
   		{ "ERROR_MSG_RETRIEVE_ALL_ASINSTANCESNAME", "Failed to retrieve all ASInstance names." },
   		{ "ERROR_MSG_RETRIEVE_FARMNAME", "Failed to retrieve WebLogic Domain name." },
   		{ "ERROR_MSG_RETRIEVE_ADMIN_POLICIES", "Failed to retrieve all administrative policies." },
   		{ "ERROR_MSG_RETRIEVE_SYSTEM_POLICIES", "Failed to retrieve all system policies." },
   		{ "ERROR_MSG_RETRIEVE_APP_POLICIES", "Failed to retrieve all application policies." },
   		{ "ERROR_MSG_REVOKE_APP_POLICIES", "Failed to revoke an application policy from the application %s. Principals = %s. Permissions = %s" },
   		{ "ERROR_MSG_REVOKE_SYSTEM_POLICIES", "Failed to revoke a system policy. Codebase = %s, Principals = %s. Permissions = %s" },
   		{ "ERROR_MSG_CONSTRUCT_PORTABLEGRANT", "Failed to construct PortableGrant Opentype object." },
   		{ "ERROR_MSG_CREATE_APP_POLICY", "Failed to create an application policy for the application %s. Principals = %s. Permissions = %s" },
   		{ "ERROR_MSG_CREATE_SYSTEM_POLICY", "Failed to create a system policy. Codebase = %s, Principals = %s. Permissions = %s" },
   		{ "ERROR_MSG_UPDATE_APP_POLICY", "Failed to update an application policy for the application %s. New Principals = %s. New Permissions = %s" },
   		{ "ERROR_MSG_UPDATE_SYSTEM_POLICY", "Failed to update a system policy. Codebase = %s, New Principals = %s. New Permissions = %s" },
   		{ "ERROR_MSG_UPDATE_CYCLIC_DEPENDENCY", "Error in adding selected members to the role as it could potentially cause cyclic dependency." },
   		{ "ERROR_MSG_NO_STRIPE_SPECIFIED", "No application stripe id specified." },
   		{ "ERROR_MSG_INVALID_STRIPE_SPECIFIED", "Specified application stripe id not found in policy store." },
   		{ "ADMIN_POLICIES_BROWSER_TITLE", "Administrative Policies" },
   		{ "SYS_POLICIES_BROWSER_TITLE", "System Policies" },
   		{ "APP_POLICIES_BROWSER_TITLE", "Application Policies" },
   		{ "APP_ROLES_BROWSER_TITLE", "Application Roles" },
   		{ "ADMIN_USERS_BROWSER_TITLE", "Administrative Users" },
   		{ "USERS_BROWSER_TITLE", "Users" },
   		{ "CREDENTIALS_BROWSER_TITLE", "Credentials" },
   		{ "MANAGE_MEMBERSHIP_BROWSER_TITLE", "Assign Users" },
   		{ "EDIT_ADMINUSER_BROWSER_TITLE", "Edit Administrative User : %s" },
   		{ "CREATE_ADMINUSER_BROWSER_TITLE", "Create Administrative User" },
   		{ "EDIT_AUDITUSER_BROWSER_TITLE", "Edit Audit User : %s" },
   		{ "CREATE_AUDITUSER_BROWSER_TITLE", "Create Audit User" },
   		{ "EDIT_USER_BROWSER_TITLE", "Edit User : %s" },
   		{ "CREATELIKE_USER_BROWSER_TITLE", "Create User Like : %s" },
   		{ "CREATE_USER_BROWSER_TITLE", "Create User" },
   		{ "EDIT_APPROLE_BROWSER_TITLE", "Edit Application Role : %s" },
   		{ "CREATELIKE_APPROLE_BROWSER_TITLE", "Create Application Role Like : %s" },
   		{ "CREATE_APPROLE_BROWSER_TITLE", "Create Application Role" },
   		{ "EDIT_ROLE_BROWSER_TITLE", "Edit Role : %s" },
   		{ "CREATELIKE_ROLE_BROWSER_TITLE", "Create Role Like : %s" },
   		{ "CREATE_ROLE_BROWSER_TITLE", "Create Role" },
   		{ "CREATE_SYSTEM_POLICY_BROWSER_TITLE", "Create System Grant" },
   		{ "CREATE_APP_POLICY_BROWSER_TITLE", "Create Application Grant" },
   		{ "EDIT_SYSTEM_POLICY_BROWSER_TITLE", "Edit System Grant" },
   		{ "EDIT_APP_POLICY_BROWSER_TITLE", "Edit Application Grant" },   
   		{ "CREATE_ADMIN_POLICY_BROWSER_TITLE", "Create Administrative Policy" },
   		{ "EDIT_ADMIN_POLICY_BROWSER_TITLE", "Edit Administrative Policy" },
   		{ "CHANGE_PASSWORD_BROWSER_TITLE", "Change Password" },
   		{ "MSG_NO_ADMINROLE_SELECTED", "Assign administrative role" },
   		{ "MSG_NO_ADMINROLE_SELECTED_DETAILS", "You should select at least one administrative role to " +
   				"assign this new user. If you want to create a user without assigning an administrative role, " +
   				"please go to users page." },
   		{ "MSG_CANNOT_DELETE_FMWADMIN", "It is not allowed to delete fmwadmin." },
   		{ "MSG_NO_ROLES_ADDED", "No groups or application roles added." },
   		{ "MSG_NO_USERS_ADDED", "No users added." },
   		{ "MSG_NO_PERMS_ADDED", "No permissions added." },
   		{ "MSG_NO_USERS_ROLES_ADDED", "No users or groups added." },
   		{ "MSG_NO_POLICIES_FOUND", "No security policies found." },
   		{ "MSG_NO_ROLES_FOUND", "No principals found based on search criteria" },
   		{ "MSG_NO_USERS_FOUND", "No users found." },
   		{ "MSG_NO_CREDENTIALS_FOUND", "No credentials found." },
   		{ "MSG_NO_APPROLES_FOUND", "No application roles found." },
   		{ "MSG_NO_PERMISSIONS_FOUND", "No permissions found." },
   		{ "MSG_NO_PROPERTIES_FOUND", "No properties added." },
   		
   		{ "INFO_MSG_LDAPIDSTORE_NOTEDITABLE", "Provisioning users or roles can be done through EM only in " +
   				"XML based identity store. Use LDAP tools to provision users or roles in LDAP identity store." },
   		{ "INFO_MSG_SUCCEED_CHANGEPWD", "The password of current user has changed successfully." },
   		{ "MSG_CONFIRM_CHANGEPWD", "Do you really want to change password of current user?" },
   		{ "INFO_MSG_RESET_CHANGEPWD", "The change you are making has been reverted." },
   		{ "ERROR_MSG_RETRIEVE_REALMS", "Failed to retrieve the list of realms from identity store." },
   		{ "ERROR_MSG_GET_DEFAULT_CONTEXT", "Failed to retrieve the default context of JPS configuration." },
   		{ "ERROR_MSG_GET_IDSTORE_TYPE", "Failed to determine the type of identity store provider." },
   		{ "ERROR_MSG_GET_CONFIGUREDAPP_NAME", "Failed to retrieve all configured application names in policy store provider." },
   		{ "ERROR_MSG_CHECK_APP_EXIST", "Failed to check if the application %s exists in policy store." },
   		{ "ERROR_MSG_GET_DEFAULT_REALM", "Failed to get the name of default realm of current identity store." },
   		{ "ERROR_MSG_FIND_TARGETINSTANCE", "Failed to locate corresponding target instance object for target type = %s, target name = %s." },
   		{ "ERROR_MSG_PROVISION_ASINSTANCE_ADMINROLES", "Failed to provision administrative roles for ASInstance %s." },
   		{ "ERROR_MSG_PROVISION_APP_ADMINROLES", "Failed to provision administrative roles for application %s." },
   		
   		{ "MSG_POLICY_REQUIRE_PERMISSION_INFO", "You should enter at least one permission to create a new security grant." },
   		{ "MSG_POLICY_REQUIRE_PRINCIPAL_INFO", "You should enter at least one user or role to create a new security grant." },
   		{ "MSG_EDITPOLICY_REQUIRE_PERMISSION_INFO", "You should enter at least one permission to edit a security grant." },
   		{ "MSG_EDITPOLICY_REQUIRE_PRINCIPAL_INFO", "You should enter at least one user or role to edit a security grant." },   
   		{ "INFO_MSG_USER_UPDATED", "A user %s has been updated." },
   		{ "INFO_MSG_NEW_USER_ADDED", "A new user %s has been added." },
   		{ "INFO_MSG_ROLE_UPDATED", "A role %s has been updated." },
   		{ "INFO_MSG_NEW_ROLE_ADDED", "A new role %s has been added." },
   		{ "INFO_MSG_ADMINUSER_UPDATED", "An administrative user %s has been updated." },
   		{ "INFO_MSG_NEW_ADMINUSER_ADDED", "A new administrative user %s has been added." },
   		{ "INFO_MSG_APPROLE_UPDATED", "An application role %s has been updated." },
   		{ "INFO_MSG_APPROLE_DELETED", "Selected application role %s of application %s has been deleted." },
   		{ "INFO_MSG_NEW_APPROLE_ADDED", "A new application role %s has been added." },
   		{ "INCORRECT_PASSWORD_SUMMARY", "The current password is incorrect." },
   		{ "INCORRECT_PASSWORD_DETAILS", "The current password is incorrect. Enter correct password." },
   		{ "PASSWORD_NOT_MATCH_SUMMARY", "The password does not match." },
   		{ "PASSWORD_NOT_MATCH_DETAILS", "The password does not match. Confirm the password correctly." },   
   		{ "APP_RESOURCES", "Application Resources" },
   		{ "APP_RESOURCES_HELPTEXT", "Query resource instances created in this application." },
   		{ "SEARCH_RESOURCES_HELP", "Specify resource type and Name to search for resource instances created in this application." },
   		{ "RESOURCE_TYPE", "Resource Type" },
   		{ "RESOURCES", "Resources" },
   		{ "RESOURCE_ACTIONS", "Actions" },
   		{ "RESOURCE_NAME", "Resource Name" },
   		{ "SEARCH_RESOURCE_NAME_TEXT_SHORTDESC", "Specify resource name of part of name to search." },
   		{ "SEARCH_RESOURCE_BUTTON_SHORTDESC", "Click here to search resources for specified resource type and name." },
   		{ "APP_RESOURCES_TABLE_SUMMARY", "Searched resources for specified resource type and name." },
   		{ "MSG_NO_RESOURCES_FOUND", "No resource instances found in the selected application." },
   		{ "MSG_NO_RESOURCE_TYPES", "<No Resources Found>" },
   		
   		{ "TOOLBAR_ADDFOLDER", "obsolete message" },
   		{ "CONFIRMREMOVE_CREDMAP", "obsolete message" },
   		{ "ADD_FOLDER", "obsolete message" },
   		{ "ADDFOLDER_HELPTEXT", "obsolete message" },
   		{ "FOLDER_NAME", "obsolete message" }, 
   		{ "SELECT_FOLDER", "obsolete message"},
   		{ "FOLDERNAME_REQUIRED_MSG", "obsolete message" },
   		{ "DIALOG_ADDROLE_SHUTTLE_LEADINGHEADER", "obsolete message" },
   		{ "DIALOG_ADDROLE_SHUTTLE_TRAILINGHEADER", "obsolete message" },

   		
   		{ "ADMIN_ROLES_BROWSER_TITLE", "Administrative Roles" },
   		{ "ADMINROLE_PAGE_TITLE", "Administrative Roles" },
   		{ "ADMINROLE_PAGE_HELPTEXT", "These are the users who have privileges to perform " +
   				"administrative functions for system components and applications. You can manage members of " +
   				"administrative role by adding or removing users or roles from identity store. Any user or role " +
   				"can be granted to administrative role." }, 

   		{ "DIALOG_CONFIRMREMOVE_ADMINPRIVILEGE", "Are you sure you want to remove administrative " +
   				"privilege from the selected user?" },
   		{ "ADD_MEMBER", "Add Member" },
   		{ "REMOVE_MEMBER", "Remove Member" },
   		{ "ADD_MEMBER_SHORTDESC", "Add users to Administrative Role membership" },
   		{ "REMOVE_MEMBER_SHORTDESC", "Remove users from Administrative Role membership" },
   		{ "FARM_ADMINISTRATOR", "Farm.Administrator" },
   		{ "ASSIGN_USERS_BROWSER_TITLE", "Add Members to Administrative Role" },
   		{ "ASSIGNUSERS_PAGE_TITLE", "Add Members to Administrative Role" },
   		{ "ASSIGNUSERS_PAGE_HELPTEXT", "Search and select users which you want to assign to administrative role. " +
   				"Selected users  in table will be added as members of administrative role. This page is only for " +
   				"assigning administrative role to users. You can go to Users page to manage users and roles in " +
   				"identity store, if you don't find users  that you want to assign to administrative role." },
   		
   		{ "SEARCH_USER_NAME_SHORTDESC", "Enter user name to search. Wildcard character '*' can be used to specify name." },
   		{ "SEARCH_USERS", "Search users" },
   		{ "SEARCH_ROLE_NAME_SHORTDESC", "Enter principal name to search. Name or part of name can be used to search." },
   		{ "SEARCH_ENTERPRISE_ROLE_NAME_SHORTDESC", "Enter group name to search. Wildcard character '*' can be used to specify name." },
   		{ "SEARCH_ROLES", "Search roles" },
   		{ "SEARCH_GROUPS", "Search groups" },
   		{ "SEARCHED_PRINCIPALS", "Searched Principals" },
   		{ "SEARCHED_SYSTEM_POLICIES", "Searched system grants" },
   		{ "INFO_MSG_ASSIGN_ADMINROLE", "Administrative role has been assigned to users." },
   		{ "INFO_MSG_ASSIGN_USER_ADMINROLE", "WebLogic Domain administrative role has been assigned to the user %s successfully." },
   		{ "INFO_MSG_ASSIGN_ROLE_ADMINROLE", "WebLogic Domain administrative role has been assigned to the role %s successfully." },
   		{ "ERROR_MSG_CANNOT_REMOVE_ADMINROLE_OF_CURRENTUSER", "Administrator privilege cannot be removed from current user. Try it again after logging in as a different user." },
   		{ "EMPTY_TEXT", "" },

   		{ "CREATE_USER_SHORTDESC", "Create a new user" },
   		{ "CREATELIKE_USER_SHORTDESC", "Create a new user like the selected user" },
   		{ "EDIT_USER_SHORTDESC", "Edit the selected user" },
   		{ "REMOVE_USER_SHORTDESC", "Remove the selected user" },
   		{ "CREATE_ROLE_SHORTDESC", "Create a new role" },
   		{ "CREATELIKE_ROLE_SHORTDESC", "Create a new role like the selected role" },
   		{ "EDIT_ROLE_SHORTDESC", "Edit the selected role" },
   		{ "REMOVE_ROLE_SHORTDESC", "Remove the selected role" },
   		{ "RELATED_LINK_SHORTDESC", "Related Links" },
   		{ "ADMINUSER_TABLE_SUMMARY", "This table shows the list of all administrative users in this WebLogic Domain." },
   		{ "ASSIGN_USER_TABLE_SUMMARY", "This table shows all available users that can be assigned to administrative role." },
   		{ "USERS_TABLE_SUMMARY", "This table shows all users available in WebLogic Domain identity store." },
   		{ "ROLES_TABLE_SUMMARY", "This table shows all roles available in WebLogic Domain identity store." },
   		{ "SELECT_USERS", "Select users" },
   		{ "SELECT_ROLES", "Select roles" },
   		{ "SELECT_GROUPS", "Select groups" },
   		{ "EDITROLE_ROLE_TABLE_SUMMARY", "This table shows roles added into the membership of this role." },
   		{ "EDITROLE_USER_TABLE_SUMMARY", "This table shows users granted to this role." },
   		{ "ADD_ROLES_SHORTDESC", "Add roles" },
   		{ "ADD_USERS_SHORTDESC", "Add users" },
   		{ "ADD_GROUPS_SHORTDESC", "Add groups" },
   		{ "SEARCH_CREDENTIALS", "Search credentials" },
   		{ "CREDENTIAL_TREE_SUMMARY", "This tree table shows all credentials available in WebLogic Domain credential store." },
   		{ "SEARCH_PERM_SHORTDESC", "Enter permission name or part of name to search" },
   		{ "SEARCH_APP_POLICIES_SHORTDESC", "Search application security grants" },
   		{ "SEARCH_PRIN_SHORTDESC", "Enter principal name to search" },
   		{ "CREATE_APP_POLICY_SHORTDESC", "Create a new application security grant" },
   		{ "CREATELIKE_APP_POLICY_SHORTDESC", "Create a new application security grant like the selected one" },
   		{ "EDIT_APP_POLICY_SHORTDESC", "Edit the selected application security grant" },
   		{ "DELETE_APP_POLICY_SHORTDESC", "Delete the selected application security grant" },
   		{ "APPPOLICIES_TABLE_SUMMARY", "This table shows all application security grants in policy store." },
   		{ "ADD_PERMISSION_SHORTDESC", "Add a new permission" },
   		{ "EDIT_PERMISSION_SHORTDESC", "Edit the selected permission" },
   		{ "DELETE_PERMISSION_SHORTDESC", "Delete the selected permission" },
   		{ "DELETE_PRIN_SHORTDESC", "Delete the selected user or role" },
   		{ "EDITPRIN_TABLE_SUMMARY", "This table shows all users and roles granted to this policy." },
   		{ "EDITPERM_TABLE_SUMMARY", "This table shows all policies for selected permission ." },
   		{ "EDITRESOURCE_TABLE_SUMMARY", "This table shows all policies for selected resource or principal." },
   		{ "CREATE_APP_ROLE_SHORTDESC", "Create a new application role" },
   		{ "CREATELIKE_APP_ROLE_SHORTDESC", "Create a new application role like the selected one" },
   		{ "EDIT_APP_ROLE_SHORTDESC", "Edit the selected application role" },
   		{ "DELETE_APP_ROLE_SHORTDESC", "Delete the selected application role" },
   		{ "APPROLES_TABLE_SUMMARY", "This table shows all application roles in policy store." },
   		{ "SEARCH_APP_ROLES", "Search application roles" },
   		{ "SEARCH_APP_ROLES_SHORTDESC", "Enter application role name to search" },
   		{ "SEARCH_ADMIN_POLICIES", "Search administrative policies" },
   		{ "SEARCH_SYS_POLICIES", "Search system security grants" },
   		{ "ADMINPOLICIES_TABLE_SUMMARY", "This table shows all administrative policies in policy store." },
   		{ "SYSPOLICIES_TABLE_SUMMARY", "This table shows all system security grants in policy store." },
   		{ "CREATE_SYS_POLICY_SHORTDESC", "Create a new system security grant" },
   		{ "CREATELIKE_SYS_POLICY_SHORTDESC", "Create a new system security grant like the selected one" },
   		{ "EDIT_SYS_POLICY_SHORTDESC", "Edit the selected system security grant" },
   		{ "DELETE_SYS_POLICY_SHORTDESC", "Delete the selected system security grant" },
   		{ "PASSWORD_INVALID_PASSWORD", "Invalid password" },
   		{ "PASSWORD_USERNAME_NOT_ALLOWED", "It is not allowed to provide the same value as user name for " +
   				"password. Enter different value." },
   		{ "MSG_USER_NAME_EXIST_DETAIL", "The user name %s already exists. Choose different name." },
   		{ "MSG_USER_NAME_EXIST_SUMMARY", "Existing user name" },
   		{ "CLOSE", "Close" },
   		{ "APPLICATION_NAME", "Application Name" },
   		{ "INFO_MSG_POLICY_UPDATED", "The security grant has been updated successfully." },
   		{ "INFO_MSG_NEW_POLICY_ADDED", "A new security grant has been added successfully." },
   		{ "INFO_MSG_POLICY_DELETED", "Selected security grant has been deleted." },
   		{ "LINK_TO_WLS_CONSOLE_USER_MGMT", "To manage users and groups in the WebLogic Domain, use the " +
   				"<a href=\"%s\" TARGET=\"_blank\">Oracle WebLogic Server Security Provider</a>." },
   		{ "GRANT_TO", "Grant To" }, 
   		{ "CODEBASE_SHORTDESC", "Specify the location of code. You can use two wildcards, '*' or '-' in the " +
   				"code base. i.e. file:${java.home}/lib/foo/bar.jar, http://example.com/applets/* " +
   				"or http://example.com/applets/-" },
   		{ "DIALOG_CONFIRMREMOVE_APPROLE_SHORT", "Delete application role"},
   		{ "DIALOG_CONFIRMREMOVE_APPROLE_DETAIL", "You have chosen to delete the application role, %s. " +
   				"Do you want to proceed?"},
   		{ "DIALOG_CONFIRMREMOVE_APPPOLICY_SHORT", "Delete application policy"},
   		{ "DIALOG_CONFIRMREMOVE_APPPOLICY_DETAIL", "You have chosen to delete the selected application " +
   				"policy for principal, %s. Do you want to proceed?"},
   		{ "DIALOG_CONFIRMREMOVE_SYSPOLICY_SHORT", "Delete system policy"},
   		{ "DIALOG_CONFIRMREMOVE_SYSPOLICY_DETAIL", "You have chosen to delete the system policy, %s. " +
   				"Do you want to proceed?"},
   		{ "DIALOG_CONFIRMREMOVE_USER_FROM_APPROLE_SHORT", "Remove user from application role"},
   		{ "DIALOG_CONFIRMREMOVE_USER_FROM_APPROLE_DETAIL", "You have chosen to remove the user, %s from the " +
   				"membership of the application role. Do you want to proceed?"},
   		{ "DIALOG_CONFIRMREMOVE_ROLE_FROM_APPROLE_SHORT", "Remove role from application role"},
   		{ "DIALOG_CONFIRMREMOVE_ROLE_FROM_APPROLE_DETAIL", "You have chosen to remove the role, %s from the" +
   				" membership of the application role. Do you want to proceed?"},
   		{ "MSG_CODEBASE_FORMAT_INVALID_SHORT", "The codebase name is in invalid format."},
   		{ "MSG_CODEBASE_FORMAT_INVALID_DETAIL", "Please use the following format and click OK. i.e. " +
   				"file:${java.home}/lib/foo/bar.jar, http://example.com/applets/*"},
   		{ "MSG_PERMISSION_DUPLICATED_SHORT", "The permission exists." },
   		{ "MSG_NO_APPLICATION_SELECTED", "Select an application  to create a role." },
   		{ "MSG_PERMISSION_DUPLICATED", "The same permission has been already added in the list. Permission " +
   				"Class : %s, Resource Name : %s, Permission Actions : %s."},
   		{ "MSG_PERMISSION_ONLY_DUPLICATED", "The permission : %s already added to current grant."},
   		{ "MSG_ROLENAME_EXIST_SHORT", "The role name already exists"},
   		{ "MSG_INVALID_CUSTOM_ROLENAME", "The specified role name is reserved for anonymous or authenticated roles."},
   		{ "MSG_ROLENAME_EXIST_DETAIL", "The role name, %s, already exists. Choose different role name."},
   		{ "MSG_INVALID_ROLENAME_FORMAT_SHORT", "The role name is in an invalid format."},
   		{ "MSG_INVALID_ROLENAME_FORMAT_DETAIL", "The role name, %s, is in an invalid format. Alphabets, " +
   				"numbers, -, or _ are allowed in a role name. i.e. foo_bar, app-admin-role."},
   		
   		{ "MSG_INVALID_NAME_FORMAT_SHORT", "The name is in an invalid format."},
   		{ "MSG_INVALID_NAME_FORMAT_DETAIL", "The name, %s, is in an invalid format. Alphabets, " +
   				"numbers or special characters  -._ are allowed in a name."},
   		{ "MSG_INVALID_CRED_KEY_NAME_FORMAT_DETAIL", "The credential key, %s, is in an invalid format. Alphabets, " +
   				"numbers or special characters -_.=# are allowed in a name."},
   		{ "DIALOG_WARNING_APPROLE_TITLE", "Resetting your changes."},
   		{ "DIALOG_WARNING_CHANGEAPP", "If you change application name, the changes you made will be reset. " +
   				"Do you want to proceed?"},
   		{ "DIALOG_WARNING_POLICY_TITLE", "Resetting your changes."},
   		{ "NAME_EXIST", "Name exists."},
   		{ "INFO_MSG_SELECT_APPROLE_SHORT", "Select application role"},
   		{ "INFO_MSG_SELECT_APPROLE_DETAIL", "No application role has been selected. Select an application " +
   				"role to proceed."},
   		{ "MSG_APPROLE_DELETED_SHORT", "Application role does not exist."},
   		{ "MSG_APPROLE_DELETED_DETAIL", "Application role, %s, does not exist. It might be deleted while " +
   				"you're trying to update. Please verify if the application role exists."},
   		{ "MSG_INVALID_ACTION_FORMAT_SHORT", "The actions are in invalid format."},
   		{ "MSG_INVALID_ACTION_FORMAT_DETAIL", "The actions, %s, are in an invalid format. Comma separated " +
   				"actions following ([\\p{L}_*][\\p{L}\\p{N}-_.,:* ]) pattern are allowed."},
   		{ "MSG_INVALID_PERMISSION_FORMAT_SHORT", "The permission is an invalid format."},
   		{ "MSG_INVALID_PERMISSION_FORMAT_DETAIL", "The permission, %s, is an invalid format. Permission " +
   				"name following ([ ]*[a-zA-Z][a-zA-Z-_.,]*[ ]*) pattern is allowed."},
   		{ "MSG_INVALID_SEARCH_FORMAT_SHORT", "The search keyword is in invalid format."},
   		{ "MSG_INVALID_SEARCH_FORMAT_DETAIL", "The search keyword, %s, is in an invalid format. " +
   				"Only numeric, string, or limited special characters -_.#=*+?,:$)(}{ are allowed."},
   		{ "USERS_ROLES_HELPTEXT", "Select the grantees (user, group or application role) you want to add to the policy."},
   		{ "USERS_GROUPS_HELPTEXT", "Select the grantees (user or group) you want to add to the policy."},
   		{ "APP_SEARCH_APPPOLICIES_HELP", "Enter search keyword for principals or permissions " +
   				"to query application security grants. Use application stripe to search if " +
   				"application uses a stripe that is different from application name." },
   		{ "SEARCH_APPPOLICIES_HELP", "Select an application and enter the search keyword for " +
   				"principals or permissions to query application security grants. " +
   				"Use the application stripe to search if the application uses a stripe that is " +
   				"different from the application name." },
   		{ "SEARCH_SYSPOLICIES_HELP", "Select a grant type and enter search keyword for codebase " +
   				"or principal to query system security grants." },
   		{ "APP_SEARCH_APPROLES_HELP", "Enter search keyword for role name to query roles defined " +
   				"by this application. Use application stripe to search if application uses a stripe " +
   				"that is different from application name." },
   		{ "SEARCH_APPROLES_HELP", "Select an application and enter a search keyword for the role " +
   				"name to search for roles defined by this application. Use the application stripe " +
   				"to search if the application uses a stripe that is different from the application name." },
   		{ "ADD_PERMISSION_HELP", "Select from permissions and resources used in this application. " +
   				"Enter search criteria to search for right permissions." },
   		{ "SEARCH_RESULTS", "Search Results" },
   		{ "CUSTOMIZE_RESULTS", "Customize" },
   		{ "CUSTOMIZE_RESULTS_HELP", "Customize resource or actions for selected permission." },
   		{ "NEW_PERMISSION_DETAILS", "Select here to enter details for a new permission" },
   		{ "ADD_CODEBASE_PERMISSION_HELP", "Select from permissions and resources used in system " +
   				"policies of this domain. Enter search criteria to search for right permissions." },
   		{ "MSG_SELECT_PERMISSION_SHORT", "Select Permission"},
   		{ "MSG_SELECT_PERMISSION_DETAIL", "Select a permission from the search results or enter details here."},
   		{ "NO_APPLICATION_SELECTED", "<No application selected>" },
   		{ "NO_APP_STRIPE_SELECTED", "<No application stripe selected>" },
   		{ "NO_PERMISSION_FOUND", "<No permissions found>" },
   		{ "NO_RESOURCE_TYPES_FOUND", "<No resource types found>" },
   		{ "SELECT_APPLICATION_FOR_SEARCH", "Select Application Name to Search" },
   		{ "SELECT_APP_STRIPE_FOR_SEARCH", "Application Stripe" },
   		{ "SELECT_PRINCIPALS", "Your search has returned" },
   		{ "PRINCIPALS_MSG", "The query with your current search parameters has returned %s values. This may take sometime. Press Yes to continue or No, to return back to the search screen." },
   		{ "APPLICATION_STRIPE_ID", "Application Stripe" },
   		{ "MSG_FIELD_EMPTY", "The mandatory field is empty" },
   		{ "PRIN_ADVANCED", "Advanced Option" },
   		{ "PRIN_ADVANCED_MSG", "Check to enter principal name here instead of searching from above. This option can be used for advanced scenarios related to custom authenticators."},
   		{ "PRIN_ADVANCED_CHECK", "Check here to used the Advanced Option" },
   		{ "ALL_ACTIONS", "<all actions>" }
   		};

   /**
    * Called by ListResourceBundle the first time a key is looked up. The bundle copies these pairs
    * into its own lookup map at that point, so later edits to this array are not seen by that
    * bundle instance.
    */
   @Override
   protected Object[][] getContents()
   {
      // Returns the shared static array itself rather than a copy, so every caller of getContents
      // sees the same rows.
      return SecurityMsg.contents;
   }

}
