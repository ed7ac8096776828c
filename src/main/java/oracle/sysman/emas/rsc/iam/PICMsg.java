/*
 * Supplies the English screen text for a set of identity management provisioning pages through
 * standard ResourceBundle lookup. The texts cover several things: wizard titles and messages for
 * deploying or creating directory, integration, single sign-on and virtual directory servers;
 * pages that collect administrator, listener, database, LDAP service and HTTP server connection
 * details; getting-started task links; and shared labels and button captions. A caller gets a text
 * with ResourceBundle.getBundle on this class's full name, then getString with a PICMsgID
 * constant. When no class exists for a requested locale, getBundle falls back to this one. Some
 * keys share one text, such as LSN_PORT and PORT, which both give "Port", so each screen can keep
 * its own key and be reworded alone.
 */
package oracle.sysman.emas.rsc.iam;

import java.util.ListResourceBundle;

/** 
 *
 *    Resource Bundle
 *
 */


public class PICMsg extends ListResourceBundle {

    /**
     * ResourceBundle.getBundle creates this class by reflection, so a public no-argument
     * constructor has to stay.
     */
    public PICMsg()
    {
        // This only runs the ListResourceBundle constructor, which reads nothing from the table.
        // Java would insert the same call if it were left out, so the table is still read later,
        // by the base class.
        super();
    }

    /**
     * ListResourceBundle calls this once, on first lookup, and copies the pairs into its own
     * lookup table, so later changes to the array are not seen by that bundle instance. The same
     * static array is returned on every call, not a copy.
     */
    public Object[][] getContents() {
        // The bundle's keys are exactly the rows of this table. A locale-specific bundle of the
        // same base name that lacks a key looks it up here through the parent chain that getBundle
        // sets up, so a key missing here is missing for every locale that falls back to this
        // class.
        return contents;
    }  
    
    
    /**
     * Each row is a {key, text} pair. The key must be a String from PICMsgID, or loading fails
     * with a ClassCastException. A null key or text fails with a NullPointerException. If a key
     * appears twice, the later row silently wins. Asking for a key with no row, such as
     * PICMsgID.NEXT or PICMsgID.SERVICE_ADD_CREATION, makes getString throw
     * MissingResourceException. Row order does not matter for lookup.
     */
    static final Object[][] contents =  
    {
    	{PICMsgID.DAS_SVR_DEPLOY,"Deploy Oracle Delegated Administration Services Server"},
		{PICMsgID.DAS_SVR_DEPLOY_MSG,"Oracle Delegated Administration Services Server will be deployed on the following OC4J Container:"},
		{PICMsgID.DIP_SVR_DEPLOY,"Deploy Oracle Directory Integration Platform Server"},
		{PICMsgID.DIP_SVR_DEPLOY_MSG,"Oracle Directory Integration Platform Server will be deployed on the followings OC4J Container:"},
		{PICMsgID.DIP_SVR_PARM,"Oracle Directory Integration Platform Parameters"},
		{PICMsgID.DIP_USERNAME,"Registration Identity Username"},
		{PICMsgID.DIP_PWD,"Registration Identity Password"},
		{PICMsgID.DIP_PWD_CONF,"Confirm Registration Identity Password"},
		{PICMsgID.OID_SVR_CREATION,"Create Oracle Internet Directory"},
		{PICMsgID.OID_SVR_CREATION_MSG,"Oracle Internet Directory will be created in the following Application Server Instance:"},
		{PICMsgID.OIDDB_CONN_MSG,"You can either select a Database Server that has Oracle Internet Directory schema loaded and been registered with the current Management Domain in the table blow, or click the 'Add' button to provide a Database Server with Oracle Internet Directory schema loaded that has not been registered with the current Management Domain."},
		{PICMsgID.OID_SVR_PARM,"Oracle Internet Directory Server Parameters"},
		{PICMsgID.NAMESPACE,"Namespace"},
		{PICMsgID.OID_PWD,"Administrator Password"},
		{PICMsgID.OID_PWD_CONF,"Confirm Administrator Password"},
		{PICMsgID.OID_INST,"Oracle Internet Directory Instance"},	
		{PICMsgID.OVD_SVR_CREATION,"Create Oracle Virtual Directory"},
		{PICMsgID.OVD_SVR_CREATION_MSG,"Oracle Virtual Server will be created in the following Application Server Instance:"},
		{PICMsgID.ADM_PARM,"Administrator Information"},
		{PICMsgID.ADM_PARM_MSG,"This administrator account will be used for all privileged directory operations."},
		{PICMsgID.ADM_NAME,"Administrator Name"},
		{PICMsgID.ADM_PWD,"Password"},
		{PICMsgID.ADM_PWD_CONF,"Confirm Password"},
		{PICMsgID.LSN_PORT,"Port"},
		{PICMsgID.CLIENT_LSN,"Client Listeners Connection Information"},
		{PICMsgID.CLIENT_LSN_MSG,"Please select the listeners you would like to configure."},
		{PICMsgID.LDAPV3,"LDAPv3"},
		{PICMsgID.DSMLV2,"DSMLv2"},
		{PICMsgID.HTTP_WEB,"HTTP Web Gateway"},
		{PICMsgID.SSO_SVR_DEPLOY,"Deploy Oracle Single Sign-On Server"},
		{PICMsgID.SSO_SVR_DEPLOY_MSG,"Oracle Single Sign-On Server will be deployed on the followings OC4J Container:"},
		{PICMsgID.SSODB_CONN_MSG,"You can either select a Database Server that has Oracle Single Sign-On schema loaded and registered with the current Management Domain in the table blow, or click the 'Add' button to provide a Database Server with Oracle Single Sign-On schema loaded that has not been registered with the current Management Domain."},
		{PICMsgID.BIND_USER,"Bind User"},
		{PICMsgID.BIND_PWD,"Bind Users Password"},
		{PICMsgID.SERVICE_ADD,"LDAP Service Address"},
		{PICMsgID.SERVICE_ADD_MSG,"Please provide the following information for creating LDAP Service Address."},    		   		
		{PICMsgID.SERVICE_ADD_CONN,"LDAP Service Address Connection Information"},
		{PICMsgID.SELECT_SA_INFO,"You can either select the LDAP service address that has been registered in the current Management Domain in the following table, or specify one that has not been registered by clicking the 'Add' button"},    
		{PICMsgID.SELECT_SA_INFO_NO_CREATE,"Please select a LDAP service address in the following table."},
		{PICMsgID.OID_CONN,"Oracle Internet Directory Connection"},
		{PICMsgID.OID_CONN_MSG,"Please select one of the Oracle Internet Directories that is resided in the current Management Domain:"},
		{PICMsgID.LDAP_CONN,"Directory Server Connection"},
		{PICMsgID.SELECT_LDAP_INFO,"You can either select the directory server that has been registered in the current Management Domain in the following table, or specify one that has not been registered by clicking the 'Add' button"},
		{PICMsgID.DB_CONN,"Database Connection"},
		{PICMsgID.DBA_PRIV,"User with DBA Privileges"},
		{PICMsgID.DBA_PWD,"User Password"},
		{PICMsgID.OHS_CONN,"Oracle HTTP Server Connection"},
		{PICMsgID.SELECT_OHS_INFO_SSO,"Please select either an Oracle HTTP Server Instance or Oracle HTTP Server Access Point that the Oracle Single Sign-On Server will communicate with the OC4J Container above."},
		{PICMsgID.SELECT_OHS_INFO_DAS,"Please select either an Oracle HTTP Server Instance or Oracle HTTP Server Access Point that the Oracle Delegated Administrative Server will communicate with the OC4J Container above."},
		{PICMsgID.LSN_NAME,"Listener Name"},
		{PICMsgID.OHS_INST,"OHS Instance"},
		{PICMsgID.OHS_AP,"OHS Access Point"},
		{PICMsgID.GT,"Getting Started"},
		{PICMsgID.GT_DAS_SVR,"This page provides an easy access to the common administrative tasks for managing Oracle Delegated Administrative Services Server.  You can click the links below to perform these tasks."},
		{PICMsgID.USER_OBJ,"Configure User Object Class"},
		{PICMsgID.GP_OBJ,"Configure Group Object Class"},
		{PICMsgID.GT_DIP_SVR,"This page provides an easy access to the common administrative tasks for managing Oracle Directory Integration Platform Server.  You can click the links below to perform these tasks."},
		{PICMsgID.SETUP_SYNC_PROF,"Setup Synchronization Profile"},
		{PICMsgID.CONF_SVR,"Configure Server Configuration Parameters"},
		{PICMsgID.GT_OID_SVR,"This page provides an easy access to the common administrative tasks for managing Oracle Internet Directory Server.  You can click the links below to perform these tasks."},
		{PICMsgID.CHANGE_WORKER_PRO,"Change the number of Thread Process"},
		{PICMsgID.CHANGE_DB_PRO,"Change the number of Database Connection per Process"},
		{PICMsgID.SET_SSL,"Set SSL Configuration and Server Certificate"},		
		{PICMsgID.ENABLE_ACC,"Enable Anonymous Access"},     	
		{PICMsgID.CONF_REP,"Configure Replication"},
		{PICMsgID.SETUP_LB,"Setup Load Balancer"},
		{PICMsgID.ENABLE_AUD,"Enable Auditing"},    	
		{PICMsgID.GT_OVD_SVR,"This page provides an easy access to the common administrative tasks for managing Oracle Virtual Directory Server.  You can click the links below to perform these tasks."},
		{PICMsgID.SET_ACC_QUOTAS,"Set Access Quotas"},
		{PICMsgID.MNG_LSNS,"Manage Listeners"},
		{PICMsgID.GT_SSO_SVR,"This page provides an easy access to the common administrative tasks for managing Oracle Single Sign-On Server.  You can click the links below to perform these tasks."},
		{PICMsgID.SSL_CONF,"Setup SSL Configurations"},
		{PICMsgID.ENABLE_LOG,"Enable & COnfigure Logging"},    	
		{PICMsgID.CONF_SSO_SESSION,"Configure Single Sign-On Session Settings"},
		{PICMsgID.CONF_AUTH_LEVEL,"Configure Authentication Levels"},
		{PICMsgID.PARTNER_APP,"Configure Partner Applications"},		
		{PICMsgID.GT_ODSM,"This page provides an easy access to the common administrative tasks for managing Oracle Directory Service Manager.  You can click the links below to perform these tasks."},
		{PICMsgID.ODSM_HOME,"Login to Oracle Directory Service Manager"} ,   	    
		{PICMsgID.HOST,"Host"},
		{PICMsgID.PORT,"Port"},
		{PICMsgID.SECURE,"Secure"},
		{PICMsgID.S_PORT,"Secure Port"},
		{PICMsgID.AUTO_SEL,"Auto Select"},
		{PICMsgID.AS_INST,"Application Server Instance"},
		{PICMsgID.OC4J,"OC4J"},
		{PICMsgID.INST_NAME,"Instance Name"},
		{PICMsgID.TYPE,"Type"},
		{PICMsgID.ROOT_DN,"Root DN"},
		{PICMsgID.ROOT_PWD,"Root Password"},
		{PICMsgID.LDAP_REALM,"Realm"},
		{PICMsgID.SERVICE_NAME,"Service Name"},
		{PICMsgID.LOGIN_NAME,"Login Username"},
		{PICMsgID.LOGIN_PWD,"Login Password"},
		{PICMsgID.DB_NAME,"Database Server Name"},
		{PICMsgID.CANCEL,"Cancel"},
		{PICMsgID.BACK,"Back"},
		{PICMsgID.FINISH,"Finish"},
		{PICMsgID.OK,"OK"},
		{PICMsgID.CREATION,"Creation"},
		{PICMsgID.DEPLOYMENT,"Deployment"},	
		{PICMsgID.OID,"Oracle Internet Directory"},
		{PICMsgID.AD,"Microsoft Active Directory"},
		{PICMsgID.TIVOLI,"IBM Tivoli Directory"},
		{PICMsgID.OTHER_LDAP,"Other Directory Server"}
											   
  	};
   
}
