/*
 * Registers the database plugin's target-authentication, credential-type and role settings when
 * init is called with the servlet context. init runs three independent try blocks in a fixed
 * order. The first adds a folder link in enterprise mode only, then builds and registers one
 * target-auth config covering secure target types, URL paths, a login page and a connection
 * handler. The second registers one credential-type config per target-type and credential-name
 * pair, then default credential types and preferred-credential handlers, using
 * getDefaultDBCredsType for several database types. A failure in the first or second block returns
 * early and skips every later block; the role block runs last.
 */
package oracle.sysman.targetauth.intg;

import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.targetauth.EMDBConnectionHandler;
import oracle.sysman.targetauth.ui.ASMPrefCredHandler;
import oracle.sysman.targetauth.ui.DBPrefCredHandler;
import oracle.sysman.targetauth.ui.EMDBRoleList;

/**
 * This class registers the Database plugin's target authentication,
 * credential type and role information.
 * 
 */
public class EMDBTargetAuthIntegration extends Integration
{
    /**
     * Configuration key read by getDefaultDBCredsType. Its value picks the default credential type
     * for oracle_database, rac_database, oracle_true_cache_cdb and oracle_true_cache_pdb. Public,
     * so other code can read or set the same property by name.
     */
    public final static String DEFAULT_DB_CREDTYPE_PROPERTY = "oracle.sysman.db.defaultDBCredType";
    /**
     * Static logger shared by every instance and by the static helper, under the "db.targetauth"
     * category; init logs every failure through it.
     */
    private static Log4jLogger logger = Log4jLogger.getInstance("db.targetauth");

    /**
     * @see oracle.sysman.emSDK.intg.Integration#init(javax.servlet.ServletContext)
     */
    public void init(ServletContext context)
    {
        // Register integrations
        try 
        {
            // The folder link is only added in enterprise mode; otherwise control goes straight to
            // building the target-auth config, which is registered in both modes.
            if(EMServletUtil.isEnterpriseMode())
            {
            // Get the integration manager
            IntegrationManager im = IntegrationManager.getInstance(context);
            //Register Database Load Map
            Link fDef = new Link();
            HashMap props = new HashMap();
            fDef = new Link();
            // The link's label comes from the message bundle class and text key set on the next
            // two lines, rather than from a literal string.
            fDef.setName("DB_LOADMAP");
            fDef.setProperty("bundleClass", oracle.sysman.db.rsc.inst.DBMsg.class.getName());
            fDef.setProperty("textKey", "DB_LOADMAP");
            props.put("ctxType", "DB_LOADMAP");
            // Destination path the folder entry opens; it must match a page mapped under
            // /em/faces.
            fDef.setDestination("/em/faces/dbLoadMap");
            // The folder definition is attached to the oracle_database target type alone; the
            // other secure types listed below get no folder entry.
            im.addFolderDefinition(fDef, new String[] { "oracle_database" });
            } 
            
            // Debug messages bracket the target-auth registration, so a log with "starts" but no
            // "ends" points to a failure between them.
            if(logger.isDebugEnabled()) {
                logger.debug(" Target auth integration starts");
            }
  

            // The config manager is a singleton; the config info is filled in completely before
            // the single registration call further down, so nothing partial is registered if a
            // setter throws.
            EMTargetAuthConfigManager authConfigManager = EMTargetAuthConfigManager.getInstance();
            EMTargetAuthConfigInfo targetAuthConfigInfo = new EMTargetAuthConfigInfo();
            // Plugin name "db" labels every setting in this config object.
            targetAuthConfigInfo.setPluginName("db");
     
            // Fourteen secure target types are added. osm_ioserver and osm_proxy appear only here
            // and get no credential type, default or preferred handler below, and oracle_pdb gets
            // only a preferred-credential handler.
            targetAuthConfigInfo.addSecureTargetType("oracle_database");
            targetAuthConfigInfo.addSecureTargetType("rac_database");
            targetAuthConfigInfo.addSecureTargetType("oracle_cloud_atp");
            targetAuthConfigInfo.addSecureTargetType("oracle_cloud_adw");
            targetAuthConfigInfo.addSecureTargetType("oracle_cloud_infrastructure");

            targetAuthConfigInfo.addSecureTargetType("osm_instance");
            targetAuthConfigInfo.addSecureTargetType("osm_cluster");
            targetAuthConfigInfo.addSecureTargetType("osm_ioserver");
            targetAuthConfigInfo.addSecureTargetType("osm_proxy");
            targetAuthConfigInfo.addSecureTargetType("oracle_pdb");
            targetAuthConfigInfo.addSecureTargetType("oracle_farsync");
            targetAuthConfigInfo.addSecureTargetType("cloud_bridge");
            targetAuthConfigInfo.addSecureTargetType("oracle_true_cache_cdb");
            targetAuthConfigInfo.addSecureTargetType("oracle_true_cache_pdb");

            // Twelve URL paths go into the same config. database, rac and osm appear under both
            // /em/console and /em/faces, while swb appears as /em/console/swb and
            // /em/faces/core-swb, and ioserver, asm, db and ha-dbru appear only under /em/faces.
            targetAuthConfigInfo.addUrl("/em/console/database");
            targetAuthConfigInfo.addUrl("/em/console/rac");
            targetAuthConfigInfo.addUrl("/em/console/osm");
            targetAuthConfigInfo.addUrl("/em/console/swb");
            targetAuthConfigInfo.addUrl("/em/faces/database");
            targetAuthConfigInfo.addUrl("/em/faces/db");
            targetAuthConfigInfo.addUrl("/em/faces/ha-dbru");
            targetAuthConfigInfo.addUrl("/em/faces/rac");
            targetAuthConfigInfo.addUrl("/em/faces/osm");
            targetAuthConfigInfo.addUrl("/em/faces/core-swb");
            targetAuthConfigInfo.addUrl("/em/faces/ioserver");
            targetAuthConfigInfo.addUrl("/em/faces/asm");
       
   
                      
            // A new connection handler object is created each time init runs and is handed to the
            // config, which holds it from here on.
            targetAuthConfigInfo.setHandler(new EMDBConnectionHandler());
            targetAuthConfigInfo.setLoginPage("/em/faces/dbLoginview");
            // The username, password and save-credentials attribute names are plain strings
            // carried by the config; whatever reads the login page values by these names needs
            // them to match exactly.
            targetAuthConfigInfo.setUsernameAtt("userName");
            targetAuthConfigInfo.setPasswordAtt("password");
            targetAuthConfigInfo.setSavecredsAtt("savePrefCreds");
            // Credential set name and home page complete the config; the home page is a /em/faces
            // path like the login page above.
            targetAuthConfigInfo.setCredSetName("DBCredsNormal");
            targetAuthConfigInfo.setHomePage("/em/faces/db-homepage-home");
      
            // One registration call publishes the whole config. It comes after every setter, so a
            // throw from any earlier call leaves no config registered.
            authConfigManager.registerTargetAuthConfigInfo(targetAuthConfigInfo);


            // Reached only when registration returned normally, which makes this the marker that
            // the first block finished.
            if(logger.isDebugEnabled()) {
                logger.debug(" Target auth integration ends");
            }



        } catch (Exception ex)
            {
              // The exception is concatenated into the message, so only its toString appears in
              // the log; the stack trace goes to standard error through printStackTrace.
              logger.error( " Exception in EMDBTargetAuthIntegration init is " + ex);
              ex.printStackTrace();
              // Returning here skips both the credential-type block and the role block, so a
              // target-auth failure leaves the plugin with no credential types and no role
              // settings.
              return;
            }
        
        
        
        try
        {
            // Second block. Every config below is registered with this one metadata service, and a
            // throw from any registration call stops all later credential, default and handler
            // registrations.
            EMCredTypeMetadataService credTypeMetaSvc = EMCredTypeMetadataService.getInstance();
            
            // One variable is reused. Each new config is registered before the variable is
            // reassigned, so the earlier object is already handed over when it is replaced.
            EMCredTypeConfig ctc = null;
            
            String defaultCredsType = null;
            
            // A credential config is keyed by target type and credential name. The DBCreds shape
            // sets five values: the new-credential task flow, the credential class, a test class,
            // a type handler and a UIX fragment.
            ctc = new EMCredTypeConfig("oracle_database", "DBCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            // The OCICredential config for oracle_cloud_infrastructure sets a test class but no
            // UIX fragment; this target type gets no other credential config here.
            ctc = new EMCredTypeConfig("oracle_cloud_infrastructure", "OCICredential");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_cloud_infrastructure-ocicredential-task-flow.xml#db-newcred-oracle_cloud_infrastructure-ocicredential");
            ctc.setClassname("oracle.sysman.db.oci.OCICredential");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestOCICredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.OCICredentialTypeHandler");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

      

 

            // oracle_cloud_adw and oracle_cloud_atp reuse the oracle_cloud_infrastructure task
            // flow and class for OCICredential but set neither a test class nor a UIX fragment.
            ctc = new EMCredTypeConfig("oracle_cloud_adw", "OCICredential");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_cloud_infrastructure-ocicredential-task-flow.xml#db-newcred-oracle_cloud_infrastructure-ocicredential");
            ctc.setClassname("oracle.sysman.db.oci.OCICredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.OCICredentialTypeHandler");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_cloud_atp", "OCICredential");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_cloud_infrastructure-ocicredential-task-flow.xml#db-newcred-oracle_cloud_infrastructure-ocicredential");
            ctc.setClassname("oracle.sysman.db.oci.OCICredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.OCICredentialTypeHandler");
            credTypeMetaSvc.registerCredtypeConfig(ctc);


            // The cloud types also get DBCreds, so oracle_cloud_atp and oracle_cloud_adw each end
            // up with OCICredential plus the DBCreds, Kerberos, Kerberos keytab, RADIUS and PKI
            // credential types.
            ctc = new EMCredTypeConfig("oracle_cloud_atp", "DBCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            

            ctc = new EMCredTypeConfig("oracle_cloud_adw", "DBCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

           

            ctc = new EMCredTypeConfig("rac_database", "DBCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

          

            // ASMCreds reuses the DBCreds class and UIX fragment but uses its own task flow and
            // the ASMCredsTypeHandler. Its test class is TestDBCredential, not the
            // TestDBCredentialHandler used by oracle_database.
            ctc = new EMCredTypeConfig("osm_instance", "ASMCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-osm_instance-asmcreds-task-flow.xml#db-newcred-osm_instance-asmcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.ASMCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("osm_cluster", "ASMCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-osm_instance-asmcreds-task-flow.xml#db-newcred-osm_instance-asmcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.ASMCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            // oracle_farsync and both true-cache types use TestDBCredential as their test class,
            // while oracle_database, rac_database and the two cloud types use
            // TestDBCredentialHandler. The same split holds in every credential family below.
            ctc = new EMCredTypeConfig("oracle_farsync", "DBCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_true_cache_cdb", "DBCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_true_cache_pdb", "DBCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);


            // DBKERBEROSCREDS
            ctc = new EMCredTypeConfig("oracle_database", "DBKerberosCreds");
            // Kerberos configs follow the DBCreds shape with their own task flow, class, handler
            // and fragment. They are registered for nine target types, including osm_instance and
            // osm_cluster under the same DBKerberosCreds name.
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);
            ctc = new EMCredTypeConfig("oracle_cloud_atp", "DBKerberosCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_cloud_adw", "DBKerberosCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("rac_database", "DBKerberosCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("osm_instance", "DBKerberosCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("osm_cluster", "DBKerberosCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_farsync", "DBKerberosCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_true_cache_cdb", "DBKerberosCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_true_cache_pdb", "DBKerberosCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);  

            // DBKERBEROSKEYTABCREDS
            ctc = new EMCredTypeConfig("oracle_database", "DBKerberosKeytabCreds");
            // The Kerberos keytab class comes from the emInternalSDK package, unlike the DBCreds
            // and DBKerberosCreds classes from emSDK core. It covers the same nine target types as
            // the Kerberos family.
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbkeytabcreds-task-flow.xml#db-newcred-oracle_database-dbkerbkeytabcreds");    
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoskeytabcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);
            ctc = new EMCredTypeConfig("oracle_cloud_atp", "DBKerberosKeytabCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbkeytabcreds-task-flow.xml#db-newcred-oracle_database-dbkerbkeytabcreds");    
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoskeytabcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_cloud_adw", "DBKerberosKeytabCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbkeytabcreds-task-flow.xml#db-newcred-oracle_database-dbkerbkeytabcreds");    
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoskeytabcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("rac_database", "DBKerberosKeytabCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbkeytabcreds-task-flow.xml#db-newcred-oracle_database-dbkerbkeytabcreds");    
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoskeytabcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("osm_instance", "DBKerberosKeytabCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbkeytabcreds-task-flow.xml#db-newcred-oracle_database-dbkerbkeytabcreds");    
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoskeytabcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("osm_cluster", "DBKerberosKeytabCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbkeytabcreds-task-flow.xml#db-newcred-oracle_database-dbkerbkeytabcreds");    
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoskeytabcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_farsync", "DBKerberosKeytabCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbkeytabcreds-task-flow.xml#db-newcred-oracle_database-dbkerbkeytabcreds");    
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoskeytabcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_true_cache_cdb", "DBKerberosKeytabCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbkeytabcreds-task-flow.xml#db-newcred-oracle_database-dbkerbkeytabcreds");    
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoskeytabcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_true_cache_pdb", "DBKerberosKeytabCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbkeytabcreds-task-flow.xml#db-newcred-oracle_database-dbkerbkeytabcreds");    
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBKerberosKeytabCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosKeytabCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoskeytabcreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc); 

            // DBRADIUSCREDS

            ctc = new EMCredTypeConfig("oracle_database", "DBRadiusCreds");
            // RADIUS configs are registered for seven target types: the Kerberos set minus the two
            // true-cache types. The class again comes from the emInternalSDK package.
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbradiuscreds-task-flow.xml#db-newcred-oracle_database-dbradiuscreds");
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBRadiusCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBRadiusCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbradiuscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);
            ctc = new EMCredTypeConfig("oracle_cloud_atp", "DBRadiusCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbradiuscreds-task-flow.xml#db-newcred-oracle_database-dbradiuscreds");
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBRadiusCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBRadiusCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbradiuscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_cloud_adw", "DBRadiusCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbradiuscreds-task-flow.xml#db-newcred-oracle_database-dbradiuscreds");
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBRadiusCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBRadiusCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbradiuscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("rac_database", "DBRadiusCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbradiuscreds-task-flow.xml#db-newcred-oracle_database-dbradiuscreds");
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBRadiusCreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBRadiusCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbradiuscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("osm_instance", "DBRadiusCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbradiuscreds-task-flow.xml#db-newcred-oracle_database-dbradiuscreds");
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBRadiusCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBRadiusCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbradiuscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("osm_cluster", "DBRadiusCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbradiuscreds-task-flow.xml#db-newcred-oracle_database-dbradiuscreds");
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBRadiusCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBRadiusCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbradiuscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_farsync", "DBRadiusCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbradiuscreds-task-flow.xml#db-newcred-oracle_database-dbradiuscreds");
            ctc.setClassname("oracle.sysman.emInternalSDK.db.security.credstore.types.db.DBRadiusCreds");
            ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBRadiusCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbradiuscreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            // DBPKICREDS
            ctc = new EMCredTypeConfig("oracle_database", "DBPkiCreds");
            // The registered name is DBPkiCreds, the string getDefaultDBCredsType returns, while
            // the class name is spelled DBPKICreds. Only oracle_database, the two cloud types and
            // rac_database get this type.
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbpkicreds-task-flow.xml#db-newcred-oracle_database-dbpkicreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBPKICreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBPkiCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbpkicreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);
            ctc = new EMCredTypeConfig("oracle_cloud_atp", "DBPkiCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbpkicreds-task-flow.xml#db-newcred-oracle_database-dbpkicreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBPKICreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBPkiCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbpkicreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("oracle_cloud_adw", "DBPkiCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbpkicreds-task-flow.xml#db-newcred-oracle_database-dbpkicreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBPKICreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBPkiCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbpkicreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            ctc = new EMCredTypeConfig("rac_database", "DBPkiCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbpkicreds-task-flow.xml#db-newcred-oracle_database-dbpkicreds");
            ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBPKICreds");
            ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBPkiCredsTypeHandler");
            ctc.setUIXFragment("/creds/credtypes/oracle_database_dbpkicreds.jsp");
            credTypeMetaSvc.registerCredtypeConfig(ctc);

            // cloud_bridge uses a task flow outside the db homepage regions folder and its own
            // credential class and handler, with no test class and no UIX fragment.
            ctc = new EMCredTypeConfig("cloud_bridge", "CldBdgProxyCreds");
            ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/gef/gef-oracle_bridge_credential-task-flow.xml#gef-oracle_bridge_credential-task-flow");
            ctc.setClassname("oracle.sysman.dbTarget.db.gef.GefCredential");
            ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.GefCredentialTypeHandler");
            credTypeMetaSvc.registerCredtypeConfig(ctc);            

            // Register the default creds type for the database target types
            defaultCredsType = getDefaultDBCredsType();
            // Defaults are registered after every credential config. oracle_database, rac_database
            // and both true-cache types take the configurable value; the cloud database types and
            // oracle_farsync are fixed to DBCreds, oracle_cloud_infrastructure to OCICredential,
            // and the osm types to ASMCreds.
            credTypeMetaSvc.registerDefaultCredType("oracle_database", defaultCredsType); 
            credTypeMetaSvc.registerDefaultCredType("oracle_true_cache_cdb", defaultCredsType);
            credTypeMetaSvc.registerDefaultCredType("oracle_true_cache_pdb", defaultCredsType);
            credTypeMetaSvc.registerDefaultCredType("oracle_database", defaultCredsType);
            credTypeMetaSvc.registerDefaultCredType("oracle_cloud_infrastructure","OCICredential");
            credTypeMetaSvc.registerDefaultCredType("oracle_cloud_atp", "DBCreds");
            credTypeMetaSvc.registerDefaultCredType("oracle_cloud_adw", "DBCreds");
            credTypeMetaSvc.registerDefaultCredType("rac_database", defaultCredsType);
            credTypeMetaSvc.registerDefaultCredType("oracle_farsync", "DBCreds");
            credTypeMetaSvc.registerDefaultCredType("osm_instance", "ASMCreds");
            credTypeMetaSvc.registerDefaultCredType("osm_cluster", "ASMCreds");
 
            // Register the preferred credential handler
            credTypeMetaSvc.registerPrefCredHandler("oracle_database", DBPrefCredHandler.class);
            // oracle_cloud_atp, oracle_cloud_adw and the other database types share
            // DBPrefCredHandler. That makes eight types including oracle_pdb, which has no
            // credential config here; oracle_cloud_infrastructure and cloud_bridge get no
            // preferred handler.
            credTypeMetaSvc.registerPrefCredHandler("oracle_cloud_atp", DBPrefCredHandler.class);
            credTypeMetaSvc.registerPrefCredHandler("oracle_cloud_adw", DBPrefCredHandler.class);
            credTypeMetaSvc.registerPrefCredHandler("oracle_farsync", DBPrefCredHandler.class);
            credTypeMetaSvc.registerPrefCredHandler("rac_database", DBPrefCredHandler.class);
            credTypeMetaSvc.registerPrefCredHandler("oracle_pdb", DBPrefCredHandler.class);
            credTypeMetaSvc.registerPrefCredHandler("oracle_true_cache_cdb", DBPrefCredHandler.class);
            credTypeMetaSvc.registerPrefCredHandler("oracle_true_cache_pdb", DBPrefCredHandler.class);
            // The two osm types that have ASMCreds configs get the ASM-specific preferred handler
            // instead.
            credTypeMetaSvc.registerPrefCredHandler("osm_instance", ASMPrefCredHandler.class);
            credTypeMetaSvc.registerPrefCredHandler("osm_cluster", ASMPrefCredHandler.class);

            // The cloud_bridge default comes last, so it is skipped if any preferred-handler
            // registration above throws.
            credTypeMetaSvc.registerDefaultCredType("cloud_bridge", "CldBdgProxyCreds");
        } catch (Exception ex)
          {
            // Same handling as the first catch: the toString goes to the log and the stack trace
            // to standard error.
            logger.error(" Exception in EMDBTargetAuthIntegration init is " + ex);
            ex.printStackTrace();
            // Returning here skips role registration. Any credential registrations done before the
            // failure stay in place because nothing rolls them back.
            return;
          }
          
          // Register the DB roles
          try
          {
              // Third block. The role list is a singleton, so these additions go into the same
              // shared list other callers read.
              EMDBRoleList roleList = EMDBRoleList.getInstance();
              // sysoper is put on the excluded list, while the three roles below are added as
              // functional roles.
              roleList.addExcludedRole("sysoper");
              // All three functional roles are registered under the same key "12", passed as a
              // string.
              roleList.addFunctionalRole("12", "syskm");
              roleList.addFunctionalRole("12", "sysdg"); 
              roleList.addFunctionalRole("12", "sysbackup"); 
          }
          catch (Exception e) {
              // Unlike the two earlier catches, this one passes the exception to the logger as a
              // separate argument and does not print to standard error. Since this is the last
              // block, no return is needed.
              logger.error("Exception in registering db role is ", e);
          }
    }
    
      /**
       * Public and static, so callers can get the same default without running init; each call
       * reads the configuration again.
       */
      public static String getDefaultDBCredsType(){
          // The configuration manager is a singleton; the property lookup below returns null when
          // the key is unset.
          ConfigManager confMgr = ConfigManager.getInstance();

          String defCreds = confMgr.getProperty(DEFAULT_DB_CREDTYPE_PROPERTY);
          
          // Null falls back to "DBCreds" here. Any other value takes the else branch.
          if(defCreds == null)
          {
                // An unset property gives the plain DBCreds default; any value that is present
                // goes through the substring checks instead.
                defCreds = "DBCreds";
          }
          else
          {
              // Lowercasing makes the checks case-insensitive. For example,
              // "DBKerberosKeytabCreds" becomes "dbkerberoskeytabcreds", which contains
              // "kerberoskeytab" and maps to DBKerberosKeytabCreds.
              defCreds = defCreds.toLowerCase();
              // Keytab is tested before plain Kerberos because every value containing
              // "kerberoskeytab" also contains "kerberos" and would otherwise map to
              // DBKerberosCreds.
              if(defCreds.indexOf("kerberoskeytab") >= 0)
              {
                  defCreds = "DBKerberosKeytabCreds";
              }
              else if(defCreds.indexOf("kerberos") >= 0)
              {
                  defCreds = "DBKerberosCreds";
              }
              else if(defCreds.indexOf("pki") >= 0)
              {
                  // The checks run in order, so a value containing both "pki" and "radius" maps to
                  // DBPkiCreds.
                  defCreds = "DBPkiCreds";
              }
              else if(defCreds.indexOf("radius") >= 0)
              {
                  defCreds = "DBRadiusCreds";
              }
              else
              {
                  // A value that matches none of the substrings, such as "password", falls back to
                  // DBCreds, the same result as an unset property.
                  defCreds = "DBCreds";
              }
          }
          
          // The result is always one of the five credential names registered for oracle_database
          // above, never the raw property text.
          return defCreds;
      }

}
