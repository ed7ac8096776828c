/*
 * Manages the LDAP settings used for consumer sync. initModel fills the page-flow-scoped model
 * from stored source-type parameters and a named credential. ldapDialogHandler tests the
 * connection, submits a recurring sync job, saves the credential and parameters, and then runs the
 * CommitSourceParamAM binding. Parameters are read and written by key through two operation
 * bindings. The recurring job's id is kept under "LdapJobId" so the next submission can stop that
 * job, while on-demand jobs leave the id untouched.
 */
package oracle.sysman.cat.cba.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.IdentityStoreFactory;
import oracle.security.idm.IdentityStoreFactoryBuilder;
import oracle.sysman.cat.cba.CBAUiUtil;
import oracle.sysman.cat.cba.model.ConsumerLdapPageModelBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericUsernamePassword;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ConsumerLdapPageViewBean extends CBAPageViewBean {
    /**
     * This logger hides the inherited s_log, so messages from this class are logged under its own
     * name.
     */
    private static final Logger s_log = Logger.getLogger(ConsumerLdapPageViewBean.class);

    /**
     * These provider codes are the values stored under the "provider" parameter, and
     * testLDAPConnection matches each one to a factory class name below.
     */
    private static final String OIDProvider = "OID";
    private static final String ADProvider = "AD";
    private static final String OpenLDAPProvider = "OpenLDAP";
    private static final String EDProvider = "ED";
    private static final String IPlanetProvider = "IPlanet";
    private static final String WLSLDAPProvider = "WLSLDAP";

    /**
     * These factory class names are handed to IdentityStoreFactoryBuilder by name. A provider code
     * without a matching name here gets no factory.
     */
    private static final String OIDStoreFactory = "oracle.security.idm.providers.oid.OIDIdentityStoreFactory";
    private static final String ADStoreFactory = "oracle.security.idm.providers.ad.ADIdentityStoreFactory";
    private static final String OLdapStoreFactory =
        "oracle.security.idm.providers.openldap.OLdapIdentityStoreFactory";
    private static final String EDStoreFactory = "oracle.security.idm.providers.edir.EDIdentityStoreFactory";
    private static final String IPlanetStoreFactory =
        "oracle.security.idm.providers.iplanet.IPIdentityStoreFactory";
    private static final String WLSLDAPStoreFactory =
        "oracle.security.idm.providers.wlsldap.WLSLDAPIdentityStoreFactory";


    public ConsumerLdapPageViewBean() {
        super();
    }


    /**
     * The model is resolved from pageFlowScope on every call, so its state lives with the page
     * flow and this bean holds none of it.
     */
    public ConsumerLdapPageModelBean getConsumerLdapViewModel() {

        return (ConsumerLdapPageModelBean)AdfUtil.resolveVariable("pageFlowScope.ldapModel");
    }


    /**
     * Component binding accessors for the page; the backing fields are declared at the end of the
     * class.
     */
    public void setCustomSearchCheckBox(RichSelectBooleanCheckbox customSearchCheckBox) {
        this.customSearchCheckBox = customSearchCheckBox;
    }


    public RichSelectBooleanCheckbox getCustomSearchCheckBox() {
        return customSearchCheckBox;
    }


    public void setLdapServerTypeChoice(RichSelectOneChoice ldapServerTypeChoice) {
        this.ldapServerTypeChoice = ldapServerTypeChoice;
    }


    public RichSelectOneChoice getLdapServerTypeChoice() {
        return ldapServerTypeChoice;
    }


    public void setPwdRequiredCheckBox(RichSelectBooleanCheckbox pwdRequiredChoice) {
        this.pwdRequiredCheckBox = pwdRequiredChoice;
    }


    public RichSelectBooleanCheckbox getPwdRequiredCheckBox() {
        return pwdRequiredCheckBox;
    }


    /**
     * The order matters. A failed connection test returns before any job or setting is touched.
     * The recurring job is submitted before save(), and the commit binding runs only after both
     * have written their parameters.
     */
    public void ldapDialogHandler(DialogEvent dialogEvent) {
        try {
            // Any exception from the test, including one caused by an unknown provider, is
            // reported as a failed connection.
            testLDAPConnection();
        } catch (Exception E) {
            CBAUiUtil.showMessageDialog(null, FacesMessage.SEVERITY_ERROR, null,
                                        getMsgString("C_LDAP_CONNECTION_FAILED"));
            return;
        }

        //submit the recurring LDAP sync job
        submitLdapSyncJob(false);
        save();

        //commit the parameters to database to be used by the next sync job.
        BindingContainer bindings = getBindings();
        OperationBinding query = (OperationBinding)bindings.getOperationBinding("CommitSourceParamAM");
        query.execute();
        // Commit errors are logged and shown in place of the success message.
        if (!query.getErrors().isEmpty()) {
            List list = query.getErrors();
            for (Object i : list)
                s_log.fine(i.toString());
            // Only the first error is shown in the dialog, although every error is logged.
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, list.get(0).toString(), true,
                                      "emT:inlineMsgParentLayout");
            return;
        }

        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null,
                                  getMsgString("C_LDAP_SETTING_SUCCESS_MSG"), true, "emT:inlineMsgParentLayout");
    }


    /**
     * The test succeeds only if an identity store instance can be obtained, and exceptions
     * propagate to the caller. The store and the factory are closed in finally whether or not that
     * works, so neither is left open.
     */
    public void testLDAPConnection() throws Exception {
        ConsumerLdapPageModelBean consumerLdapViewModel = getConsumerLdapViewModel();
        IdentityStoreFactoryBuilder builder = new IdentityStoreFactoryBuilder();
        IdentityStoreFactory identityStoreFactory = null;
        IdentityStore identityStore = null;
        Hashtable factEnv = new Hashtable();
        Hashtable storeEnv = new Hashtable();

        String ldapProvider = consumerLdapViewModel.getLdapProvider();

        // The principal and password go into the factory environment, so wrong credentials surface
        // as an exception from this method.
        factEnv.put("ADF_IM_SECURITY_PRINCIPAL", consumerLdapViewModel.getLdapPrinipal());
        factEnv.put("ADF_IM_SECURITY_CREDENTIALS", consumerLdapViewModel.getLdapPassword());

        if (consumerLdapViewModel.isSsl())
            factEnv.put("ADF_IM_PROVIDER_URL",
                        "ldaps://" + consumerLdapViewModel.getLdapServer() + ":" + consumerLdapViewModel.getLdapPort() +
                        "/");
        else
            factEnv.put("ADF_IM_PROVIDER_URL",
                        "ldap://" + consumerLdapViewModel.getLdapServer() + ":" + consumerLdapViewModel.getLdapPort() +
                        "/");
        // A provider code that matches none of these leaves identityStoreFactory null. The
        // getIdentityStoreInstance call below then throws NullPointerException, which the callers
        // report as a failed connection.
        if (ldapProvider.equals(OIDProvider))
            identityStoreFactory = builder.getIdentityStoreFactory(OIDStoreFactory, factEnv);
        else if (ldapProvider.equals(ADProvider))
            identityStoreFactory = builder.getIdentityStoreFactory(ADStoreFactory, factEnv);
        else if (ldapProvider.equals(OpenLDAPProvider))
            identityStoreFactory = builder.getIdentityStoreFactory(OLdapStoreFactory, factEnv);
        else if (ldapProvider.equals(EDProvider))
            identityStoreFactory = builder.getIdentityStoreFactory(EDStoreFactory, factEnv);
        else if (ldapProvider.equals(IPlanetProvider))
            identityStoreFactory = builder.getIdentityStoreFactory(IPlanetStoreFactory, factEnv);
        else if (ldapProvider.equals(WLSLDAPProvider))
            identityStoreFactory = builder.getIdentityStoreFactory(WLSLDAPStoreFactory, factEnv);

        // The base DN is passed as the subscriber name for the store instance.
        storeEnv.put("ADF_IM_SUBSCRIBER_NAME", consumerLdapViewModel.getLdapBaseDN());
        try {
            identityStore =
                    (IdentityStore)identityStoreFactory.getIdentityStoreInstance(storeEnv);
        } finally {
            if (identityStore != null)
                identityStore.close();
            if (identityStoreFactory != null)
                identityStoreFactory.close();
        }
    }


    /**
     * The shared parameter map is cleared first so that entries from an earlier call cannot leak
     * in. Any binding error is logged and turns the result into null, which callers treat the same
     * as a missing parameter.
     */
    public String getSourceTypeParamValue(String paramName) {      
        BindingContainer bindings = getBindings();
        OperationBinding query = (OperationBinding)bindings.getOperationBinding("getSourceTypeParamValue");
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        paramsMap.put("paramName", paramName);
       
        String  value = (String)query.execute();
        if (!query.getErrors().isEmpty()) {
            List list = query.getErrors();
            for (Object i : list)
            s_log.fine(i.toString());
            value = null;
        } 
        
        return value;
    }


    /**
     * Errors are only logged and never thrown, so callers such as save() go on to the next
     * parameter even if one write fails.
     */
    public void saveSourceTypeParamValue(String paramName, String paramValue) {

        BindingContainer bindings = getBindings();
        OperationBinding query = (OperationBinding)bindings.getOperationBinding("saveSourceTypeParamValue");
        Map paramsMap = query.getParamsMap();
        paramsMap.clear();
        paramsMap.put("paramName", paramName);
        paramsMap.put("paramValue", paramValue);
       
        query.execute();
        if (!query.getErrors().isEmpty()) {
            List list = query.getErrors();
            for (Object i : list)
            s_log.fine(i.toString());
        } 
       
    }


    /**
     * Each missing parameter gets a default: empty host, port and base, "USER_NAME" for the auth
     * attribute, "1" for the aggregation level, "OID" as the provider, and SSL on. The event is
     * never read, so submitOndemandLdapSyncJob can pass null.
     */
    public void initModel(PopupFetchEvent pfEvent) {
       
        ConsumerLdapPageModelBean consumerLdapViewModel = getConsumerLdapViewModel();
        String paramValue = getSourceTypeParamValue("host");
        if (paramValue == null)
            consumerLdapViewModel.setLdapServer("");
        else
            consumerLdapViewModel.setLdapServer(paramValue);       
        // Any failure reading the named credential, such as when none is stored yet, leaves the
        // principal and password empty instead of stopping the load.
        try {
            EMCredentialReference ecr =
                EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred("<SYSTEM>", "CBALdapCreds", null,
                                                                                  null);
            GenericUsernamePassword gup = (GenericUsernamePassword)(Object)ecr.getCredential();
            consumerLdapViewModel.setLdapPrinipal(gup.getUsername());
            consumerLdapViewModel.setLdapPassword(gup.getPassword());
        } catch (Exception e) {
            consumerLdapViewModel.setLdapPrinipal("");
            consumerLdapViewModel.setLdapPassword("");
        }


        paramValue = getSourceTypeParamValue("port");
        if (paramValue == null)
            consumerLdapViewModel.setLdapPort("");
        else
            consumerLdapViewModel.setLdapPort(paramValue);

        paramValue = getSourceTypeParamValue("Base");
        if (paramValue == null)
            consumerLdapViewModel.setLdapBaseDN("");
        else
            consumerLdapViewModel.setLdapBaseDN(paramValue);

        // This reads "auth_attribute", the key save() writes.
        paramValue = getSourceTypeParamValue("auth_attribute");
        if (paramValue == null)
            consumerLdapViewModel.setLdapAuthAttr("USER_NAME");
        else
            consumerLdapViewModel.setLdapAuthAttr(paramValue);


    
        paramValue = getSourceTypeParamValue("aggregation_level");
        if (paramValue == null)
            consumerLdapViewModel.setAggrLevel("1");
        else
            consumerLdapViewModel.setAggrLevel(paramValue);            
       
        paramValue = getSourceTypeParamValue("provider");
        if (paramValue == null)
            consumerLdapViewModel.setLdapProvider("OID");
        else
            consumerLdapViewModel.setLdapProvider(paramValue);
        
        // A stored "true", or no stored value at all, turns SSL on, and any other string such as
        // "false" turns it off. save() writes Boolean.toString, so the stored value always reads
        // back the same way.
        paramValue =getSourceTypeParamValue("ssl");
        if (paramValue == null)
            consumerLdapViewModel.setSsl(true);
        else if (paramValue != null && paramValue.equals("true"))
                consumerLdapViewModel.setSsl(true);
             else
             consumerLdapViewModel.setSsl(false);
       
    }


    /**
     * Deleting before creating replaces the stored credential. A failed delete, as when no
     * credential exists yet, is logged and ignored, but any other failure is rethrown wrapped in
     * EMSystemException.
     */
    public void saveUsernamePassword(String username, String password) {
        try {
            // Replace any stored credential with the new username and password
            GenericUsernamePassword password1 =
                GenericUsernamePassword.createGenericUsernamePassword(username, password);
            EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
            // This name must match the one initModel reads under "<SYSTEM>".
            eci.setCredName("CBALdapCreds");
            eci.setStripeName("cat_cba_ldap");
            eci.setStripeUsageName("cat_cba_ldap_usage");

            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            try {
                cs.deleteCredential(conn, "<SYSTEM>", "CBALdapCreds");
            } catch (Exception e) {
                s_log.finest(e.getMessage());
            }
            cs.createCredential(conn, eci, (EMCredential)(Object)password1);
        } catch (Exception e) {
            s_log.finest(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
        }
    }


    /**
     * The credential is written first, so an exception from saveUsernamePassword stops save()
     * before any parameter is written. The parameter keys match the ones initModel reads.
     */
    public void save() {
        ConsumerLdapPageModelBean consumerLdapViewModel = getConsumerLdapViewModel();
        saveUsernamePassword(consumerLdapViewModel.getLdapPrinipal(), consumerLdapViewModel.getLdapPassword());
        saveSourceTypeParamValue("host", consumerLdapViewModel.getLdapServer());
        saveSourceTypeParamValue("port", consumerLdapViewModel.getLdapPort());
        saveSourceTypeParamValue("Base", consumerLdapViewModel.getLdapBaseDN());
        saveSourceTypeParamValue("auth_attribute",consumerLdapViewModel.getLdapAuthAttr());
        saveSourceTypeParamValue("aggregation_level",consumerLdapViewModel.getAggrLevel());
        saveSourceTypeParamValue("provider", consumerLdapViewModel.getLdapProvider());
        saveSourceTypeParamValue("ssl",Boolean.valueOf(consumerLdapViewModel.isSsl()).toString());
       
    }


    /**
     * When isOndemand is true, a run-once schedule is built and the stored job id is left alone.
     * Otherwise the recurring schedule is built, the job named by the previous "LdapJobId" is
     * stopped, and the new id is recorded. Submitting and stopping use one connection with
     * auto-commit off. On failure the connection is rolled back and the error is rethrown as
     * EMSystemException.
     */
    public void submitLdapSyncJob(boolean isOndemand) {

        Connection conn = null;
        // The id is read before the new job is submitted, so it still names the prior recurring
        // job.
        String prevJobId = getSourceTypeParamValue("LdapJobId");
        try {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            conn.setAutoCommit(false);

            Timestamp startAt = null;

            // Formatting the time to seconds and parsing it back drops the milliseconds. For
            // example, a time ending in 12.750 seconds becomes 12.000, so startAt holds whole
            // seconds.
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
            Date date = getCurrentTime();
            String dateStr = dateFormat.format(date);

            try {
                Date currDate = dateFormat.parse(dateStr); // Parsing DateFormat to date
                startAt = new Timestamp(currDate.getTime());
            } catch (ParseException pe) {
                s_log.severe(pe.getMessage(), pe);
                return;
            }


            if (startAt == null)
                return;
            Schedule sch = null;
            if (isOndemand) {
                // The two schedules differ only in their constructor arguments, and only the
                // recurring one is given startAt.
                sch = new Schedule(0, 1, null, null, null, null, null);
            } else {
                sch =
                        new Schedule(5, 1, startAt, null, new int[] { 1 }, null,
                                     null);
            }
            // The job name includes startAt, so submissions made in different seconds get
            // different names.
            Job job = new Job("CBA LDAP SYNC_" + startAt.toString(), "cbaLdapSync", null);
            job.setSchedule(sch);
            JobManager.instance().submitJob(conn, job);
            if (!isOndemand) {
                if (prevJobId != null)
                    JobManager.instance().stopJob(conn, prevJobId);
                // The new id replaces the previous one, so the next recurring submission stops
                // this job.
                saveSourceTypeParamValue("LdapJobId", job.getJobId());
            }
            conn.commit();
        } catch (Exception e) {
            s_log.severe(e.getMessage(), e);
            try {
                conn.rollback();
            } catch (SQLException ex) {
                s_log.severe(ex.getMessage(), ex);
            }
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
        }
    }


    /**
     * The time comes from the "getCurrentTime" operation binding rather than the local clock.
     */
    private java.sql.Date getCurrentTime() {
        java.sql.Date date = (java.sql.Date)executeOperationBinding("getCurrentTime", null, null);
        return date;
    }



    /**
     * initModel(null) reloads the stored settings first, so the test and the job use saved values
     * rather than unsaved edits in the popup. A failed test shows an error and submits nothing.
     */
    public void submitOndemandLdapSyncJob(ActionEvent actionEvent) {
       
        try {
            initModel(null);
            testLDAPConnection();
        } catch (Exception E) {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, getMsgString("C_LDAP_CONNECTION_FAILED"), true, "emT:inlineMsgParentLayout");
            return;
        }       
        submitLdapSyncJob(true);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, getMsgString("C_LDAP_ONDEMAND_JOB_MSG"),
                                true, "emT:inlineMsgParentLayout");
         
       
    }


    /**
     * Component references bound from the page through the accessors above.
     */
    private RichSelectOneChoice ldapServerTypeChoice;
    private RichSelectBooleanCheckbox pwdRequiredCheckBox;

    private RichSelectBooleanCheckbox customSearchCheckBox;
}
