/*
 * Supplies the English text for the Virtual Directory console pages as a Java resource bundle,
 * mapping each lookup key to a label, heading, help paragraph or status message. Callers load it
 * through ResourceBundle.getBundle using this class's fully qualified name and then fetch strings
 * by key. ListResourceBundle asks getContents for the key/value table on the first lookup, builds
 * its own key map from it and answers later lookups from that map. Some values carry {0}
 * placeholders, so the text returned for those keys has to go through MessageFormat, with the
 * runtime detail such as an error message or listener name as argument zero.
 */
package oracle.sysman.emas.rsc.iam;

import java.util.ListResourceBundle;

/**
 * As the base bundle with no locale suffix, this class is what getBundle falls back to when no
 * class or properties file for the requested locale exists. A sibling bundle with a locale suffix
 * added to this name would be searched first, and any key it leaves out would still resolve here
 * through the parent chain. Asking for a key that appears in no bundle of the chain makes
 * getString throw MissingResourceException rather than return null.
 */
public class OVDMsg extends ListResourceBundle {
	
	/**
	 * ListResourceBundle calls this on the first lookup and not on every getString, so edits to
	 * the table reach callers only when the bundle is loaded again. Each row must hold exactly two
	 * elements, a String key first and a non-null value second, because the loader casts the first
	 * element to String and rejects null keys or values with a NullPointerException.
	 */
	public Object[][] getContents() {
		// Returns the shared static table itself rather than building a new one, so the same array
		// object backs every instance of this bundle.
		return contents;
	}
	
	static final Object [][] contents = {
		{"OVD_MENU", "Oracle Virtual Directory"}, 
		{"OVD_GROUP_MENU",  "Oracle Virtual Directory Group"},
		{"ADMINISTRATION_SUBMENU","Administration"},
		{"ADMINISTRATION_SERVERPARAMS","Server Properties"}, 
		{"ADMINISTRATION_LISTENERS","Listeners"},
		{"HOME_CURRENT_LOAD","Current Load"},
		{"HOME_OPEN_CONN","Open Connections"},
		{"HOME_CONN_USERS","Distinct Connected Users"},
		{"HOME_CONN_IPS","Distinct Connected IP Addresses"},
		{"HOME_AVG_RSP","Average Response Time"},
		{"HOME_AVG_RSP_LOAD","Average Response Time and Operations"},
		{"HOME_LOAD","New Operations"},
		{"HOME_LISTENERS","Listeners"},
		{"HOME_LISTENERS_EMPTY","No Listeners found."},
		{"HOME_LISTENERS_NAME","Name"},
		{"HOME_LISTENERS_ENABLED","Enabled"},
		{"HOME_LISTENERS_TYPE","Type"},
		{"HOME_LISTENERS_PORT","Listening Port" },
		{"HOME_LISTENERS_PORT_CONFIG","Configured Port Range"},
		{"HOME_LISTENERS_TEXT","Oracle Virtual Directory provides services to clients "+
			       "through connections known as Listeners. Existing Listeners are "+
			       "listed in this section. To edit Listener settings, select Administration"+
			       " and then Listeners from the Oracle Virtual Directory menu to go to "+
			       "the Listener Administration page."},
		{"HOME_ADAPTERS_HDR","Configured Adapters"},
		{"HOME_ADAPTERS","Adapters"},
		{"HOME_ADAPTERS_TBL_REPOS_MSG","Adapters (Data for Last 24 Hours)"},
		{"HOME_ADAPTERS_TBL_NOREPOS_MSG","Adapters (Data for Last 2 Hours)"},
		{"HOME_ADAPTERS_TBL_EMPTY_MSG","No Adapters found."},
		{"HOME_ADAPTERS_NAME","Name"},
		{"HOME_ADAPTERS_ENABLED","Enabled"},
		{"HOME_ADAPTERS_TYPE","Type"},
		{"HOME_ADAPTERS_SEARCH","Search"},
		{"HOME_ADAPTERS_ADD","Add"},
		{"HOME_ADAPTERS_DELETE","Delete"},
		{"HOME_ADAPTERS_MODIFY","Modify"},
		{"HOME_ADAPTERS_MINRESP","Minimum Response Time"},
		{"HOME_ADAPTERS_MAXRESP","Maximum Response Time"},
		{"HOME_ADAPTERS_TOTAL","Total"},
		{"HOME_ADAPTERS_TEXT","Oracle Virtual Directory uses adapters to connect "+
			   "to its underlying data repositories. Existing Adapters are listed "+
			   "in this section."},
		{"SERVERCONFIG_HEADER","Server Properties"},
		{"SERVERCONFIG_ACTIVITYLIMITS","Activity Limits"},
		{"SERVERCONFIG_QUOTAENFORCEMENT","Enable Quota Enforcement"},
		{"SERVERCONFIG_MAXCLIENTCONN","Maximum Client Connections"},
		{"SERVERCONFIG_MAXOPPERCONN","Maximum Operations per Connection"},
		{"SERVERCONFIG_MAXCONNPERSUB","Maximum Connections per Authenticated Subject"},
		{"SERVERCONFIG_MAXCONNPERIP","Maximum Connections per IP Address"},
		{"SERVERCONFIG_INACTIVETIMEOUT","Maximum time period (minutes) that a connection can remain inactive"},
		{"SERVERCONFIG_EXEMPTIP","Exempt IP Addresses"},
		{"SERVERCONFIG_EXEMPTSUBJECTS","Exempt Subjects"},
		{"SERVERCONFIG_EXEMPTSUBJECTSADD","Add"},
		{"SERVERCONFIG_EXEMPTSUBJECTSDEL","Delete"},
		{"SERVERCONFIG_EXEMPTADDSUBJECTSMSG","Enter Subject Name"},
		{"SERVERCONFIG_EXEMPTADDSUBJECTS","Subject Name:"},
		{"SERVERCONFIG_SEARCHLIMITS","Search Limits"},
		{"SERVERCONFIG_SEARCHLIMITS_ANOYMOUS","Anonymous Search"},
		{"SERVERCONFIG_SEARCHLIMITS_AUTHUSER","Authenticated User Search"},
		{"SERVERCONFIG_SECURITY","Security"},
		{"SERVERCONFIG_SECURITY_ROOTUSER","Root User DN"},
		{"SERVERCONFIG_SECURITY_ROOTPASSWD","Root Password"},
		{"SERVERCONFIG_SECURITY_ADMINGRPURL","Admin Group URL"},
		{"SERVERCONFIG_SETTINGS","Settings"},
		{"SERVERCONFIG_SETTINGS_ENABLEACLCHECK","Enable Access Control Check"},
		{"SERVERCONFIG_SETTINGS_ENABLESCHEMACHECK","Enable Schema Check"},
		{"SERVERCONFIG_SETTINGS_PERSISTENTSEARCH","Enable Persistent Search"},
		{"SERVERCONFIG_REVERT","Revert"},
		{"SERVERCONFIG_APPLY","Apply"},
		{"ADD","Add"},
		{"EDIT","Edit"},
		{"DISABLE","Disable"},
		{"ENABLE","Enable"},
		{"DISABLED","Disabled"},
		{"ENABLED","Enabled"},
		{"LISTENERS_DELETE_MSG","Are you sure to delete a Listener"},
		{"LISTENERS_DISABLE","Are you sure to disable a Listener"},
		{"LISTENERS_THREADS","Threads"},
		{"LISTENERS_TEXT","Oracle Virtual Directory provides services to clients"+
		" through connections known as listeners. There two types of Listeners:"+
		" LDAP and HTTP, and both can be protected using SSL. This page allows "+
		"you to configure listeners. " },
		{"ADDLISTENERS_TYPE","Listener Type"  },
		{"ADDLISTENERS_LDAP","LDAP "  },
		{"ADDLISTENERS_HTTP","HTTP "  },
		{"ADDLISTENERS_ADMIN","ADMIN "  },
		{"ADDLISTENERS_BASIC","Basic"  },
		{"ADDLISTENERS_NAME","Listener Name"  },
		{"ADDLISTENERS_PORT","Listener Port"  },
		{"ADDLISTENERS_HOST","Listener Host"  },
		{"ADDLISTENERS_LDAPOPS","LDAP Options"  },
		{"ADDLISTENERS_LDAPANONBIND","Anonymous Bind"  },
		{"ADDLISTENERS_LDAPANONBIND_AL","Allow"  },
		{"ADDLISTENERS_LDAPANONBIND_DN","Deny"  },
		{"ADDLISTENERS_LDAPANONBIND_DNDN","Deny DNOnly"  },
		{"ADDLISTENERS_LDAP_WQC","Work Queue Capacity"  },
		{"ADDLISTENERS_LDAP_ASTLS","Allow StartTLS"  },
		{"ADDLISTENERS_LDAP_SOCKOPS","Socket Options"  },
		{"ADDLISTENERS_LDAP_BACKLOG","Backlog"  },
		{"ADDLISTENERS_LDAP_READTIMEOUT","Read Timeout"  },
		{"ADDLISTENERS_LDAP_REUSE_ADDR","Reuse Address"  },
		{"ADDLISTENERS_LDAP_TCP_ALIVE","TCP Keep Alive"  },
		{"ADDLISTENERS_LDAP_TCP_NODELAY","TCP No Delay"  },
		{"ADDLISTENERS_THEARDS","Threads"  },
		{"ADDLISTENERS_SECURE","Secure"  },
		{"ADDLISTENERS_ENABLED","Listener Enabled"  },
		{"ADDLISTENERS_DSML","DSML V2 Service"  },
		{"ADDLISTENERS_DSML_MSG","Enable DSML V2 Service"  },
		{"ADDLISTENERS_REALMNAME","Realm Name"  },
		{"ADDLISTENERS_WEBGATEWAY","Web Gateway Service Section"  },
		{"ADDLISTENERS_ENABLEWEBGATEWAY","Enable Web Gateway Service"  },
		{"ADDLISTENERS_SEARCHCONFIG","Search Configuration"  },
		{"ADDLISTENERS_ALLOWANON","Allow Anonymous Access"  },
		{"ADDLISTENERS_SEARCHROOT","Search Root"  },
		{"ADDLISTENERS_SEARCHATTR","Search Attributes"  },
		{"ADDLISTENERS_USROBJCLASSES","User Object Classes"  },
		{"ADDLISTENERS_RSLTCACHELIFE","Result Cache Life (seconds)"  },
		{"ADDLISTENERS_CONTENTCONFIG","Content Configuration"  },
		{"ADDLISTENERS_HTDOCSROOT","HTDocs Path"  },
		{"ADDLISTENERS_CERTATTR","Certificate Attributes"  },
		{"ADDLISTENERS_PHOTOATTR","Photo/Image Attributes"  },
		{"ADDLISTENERS_PHOTOHEIGHTATTR","Image Display Height"  },
		{"ADDLISTENERS_PHOTOWIDTHATTR","Image Display Width"  },
		{"ADDLISTENERS_CANCEL","Cancel"  },
		{"SSL_ON","SSL Configuration Status"  },
		{"CHANGE_SSL_SETTINGS","Change SSL Settings"},
		{"ADDLISTENERS_SUBMIT","OK"},
		{"OVD_ODSM_ADAPTER","Adapter"},
		{"OVD_ODSM_ACLMGMT","Security"},
		{"OVD_ODSM_QUICKCONFIG","Quick Configuration Wizards"},
		{"OVD_MENU_WALLET","Wallet Management"},
		{"OVD_MENU_SECURITY","Security"},
	    {"NO_TEXT_LABEL",""},
		{"OVD_ODSM_ERROR","An Error occurred while connecting to Directory Services"
			+ " Manager, Please make sure the WebLogic server hosting Directory Services"+ 
			" Manager application is up and running, and the target Directory Server is also"+
			" up and running."},
	    {"OVD_LSNRDELETED_MSG","Listener Deleted, Stop and Start of Virtual Directory is required for the deleted listener to be effective."},
	    {"OVD_LSNRDELETED_MSG_FAIL","Listener Delete Failed,Check the Virtual Directory logs  Possible Error :\"{0}\""},
	    {"OVD_LSNRCREATED_MSG","Listener Created, Stop and Start of Virtual Directory is required for the new listener to be effective."},
	    {"OVD_LSNRCREATED_MSG_FAIL","Listener Creation Failed, Check the Virtual Directory Server logs. Possible Error :\"{0}\""},
   	    {"OVD_LSNREDIT_MSG","Listener Configuration Saved. Some configuration parameters requires the restart of Virtual Directory. "},
   	    {"OVD_ADMINPORT_MSG","Admin listener configuration saved. The ADMIN port number has changed, You must stop and start the Virtual Directory Server before making additional changes."},
   	    {"OVD_LSNREDIT_MSG_NORESTART","Listener Configuration Saved."},
	    {"OVD_LSNREDIT_MSG_FAIL","Failed to save Listener Configuration.Check the Virtual Directory Server logs. Possible Error :\"{0}\""},
	    {"OVD_UPDATECONF","Configuration changes saved."},
	    {"OVD_UPDATECONF_RESTART","Configuration changes saved. Some configuration parameters requires the restart of Virtual Directory."},
	    {"OVD_UPDATECONF_FAILED","Failed to save Configuration changes.Check the Virtual Directory Server logs. Possible Error :\"{0}\""},
	    {"OVD_SVRCONFIGINIT_FAILED","Failed to load server configuration.Check the Virtual Directory Server logs. Possible Error :\"{0}\""},
	    {"ADD_LISTENER","Add Listener"},
	    {"EDIT_LISTENER","Edit Listener - {0}"},	    
	    {"SUPER_USR_PASSWDNOTSAME",  "Confirm Password and New Password are not the same, Please reenter the passwords again"},
		{"SUPER_USR_PASSWDSAME",  "Old Password and New Password are the same, Please reenter different passwords"},
		{"IPVALIDATION",  "Invalid IP Address"},
		{"IPVALIDATION_DET",  "{0} is a Invalid IP Address for Exempt IP Address"},
		{"EXMPVALIDATION_DET",  "{0} is a duplicate Exempt Subject"},
		{"EXMPVALIDATION",  "Invalid Exempt Subject"},
		{"IPHELP",  "Enter each IP Address on a new line"},
		{"EXPSUBHELP",  "Enter each Exempt Subject on a new line"},
		{"DELETELSNR_CONF",  "Are you sure to delete Listener {0}"},
		{"DELETELSNR_NOSEL",  "No Listener is selected, Please Select one"},
		
		{"CREATE", "Create"},
		{"EDIT", "Edit"},
		{"DELETE", "Delete"},
		{"OVD_DOWN", "Configuration Settings are unavailable because {0} is down."},
		{"OVD_TLSKEYSTORENAME", "Adapters Keystore Name"}, 
	    {"OVD_TLSKEYSTOREPASSWORD", "Adapters Keystore Password"}, 
	    {"OVD_TLSTRUSTSTORENAME", "Adapters Truststore Name"},
	    {"OVD_TLSTRUSTSTOREPASSWORD", "Adapters Truststore Password" },
	    {"OVD_SCHEMALOCATION", "Schema Locations" },
	    {"OVD_SCHEMALOCATIONHELP", "Enter each Schema Location on a new line"},
	    {"SERVERCONFIGTLS_SETTINGS", "TLS Configuration"},
	};

}
