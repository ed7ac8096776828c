/*
 * Backs a page for viewing and editing audit repository settings. initializeData resolves the
 * view-scoped AuditRepositoryModel, loads the localized audit message bundle, requires the Admin
 * role on the current target and then copies the audit loader configuration into fields. Page
 * bindings read and change those fields through the accessors. submit writes them back through the
 * repository model only for a database repository, and revert reloads them from the model.
 * customizePageTemplateModel reads the bundle, so it needs initializeData to have run first.
 */
package oracle.sysman.emas.pagemodel.audit;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.audit.AuditDatasource;
import oracle.sysman.emas.model.audit.AuditRepositoryModel;
import oracle.sysman.emas.model.audit.AuditServiceException;
import oracle.sysman.emas.model.audit.AuditUtil;

public class AuditRepositoryPageModel extends EMASObject implements TemplateModelCustomization
{

    private static final LoggerWrapper      s_log                        = LoggerWrapper.getLogger(AuditRepositoryPageModel.class);
    public static final String              BEAN_NAME                    = "viewScope." + "emas_pagemodel_audit_AuditRepositoryPageModel";

    // Member variables
    private AuditRepositoryModel            m_repoModel;
    private String                          m_repositoryType;
    private ResourceBundle                  m_bundle;
    private CompositeData                   m_auditLoaderConfig;
    private CompositeType                   m_auditConfigCompositeType;
    private String                          m_jndiName;
    private Long                            m_interval;
    private String                          m_timezone;
    private ArrayList<AuditDatasource>      m_auditDatasourceDetails     = null;
    private AuditDatasource                 m_datasource                 = null;
    /**
     * Set by initializeData, and read by its EMSystemException handler to decide whether that
     * exception is rethrown or only logged.
     */
    private boolean                         m_userInAdminRole;

    /*
     * (non-Javadoc) setup the stage - get all the data required
     */
    @Override
    public void initializeData() {

        s_log.debug("Entering initializeData()");

        try {

            super.initializeData();
            // Reset to false before the role check, so an exception from the check, or an
            // EMSystemException raised before the check finishes, is handled as denied access.
            m_userInAdminRole = false;
            m_repoModel = (AuditRepositoryModel) EMObjectUtil.getEMObject("viewScope.emas_model_audit_AuditRepositoryModel");
            m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.audit.AuditMsg", this.getLocale());
            try {
                // A role check that throws is treated as "not an admin" rather than as an error.
                m_userInAdminRole = WLSCheckRoleUtil.checkTargetRole(this.getTargetName(), this.getTargetType(), "Admin");
            }
            catch (Exception e) {
                m_userInAdminRole = false;
            }
            // The access-denied exception falls into the EMSystemException handler below, which
            // rethrows it because the flag is still false.
            if (!m_userInAdminRole) {
                LocalizedMessage msg = new LocalizedMessage(m_bundle.getString("ACCESS_PERMISSION_DENIED"));
                throw new EMSystemException(MessageType.ERROR, msg, null, (Throwable) null);
            }
            // load settings
            loadSettings();
        }
        catch (AuditServiceException e) {

            // Wraps a failure from loadSettings, using its concise message as both the message and
            // the details.
            throw new EMSystemException(MessageType.ERROR, e.getConciseMessage(), e.getConciseMessage(), e);

        }
        catch (EMSystemException e) {

            // For an admin the EMSystemException is only logged, and the page goes on with
            // whatever settings were loaded; a non-admin gets the exception rethrown.
            s_log.error(e);
            if (!m_userInAdminRole) {
                throw e;
            }
        }
        catch (Exception e) {

            // display a generic error message to the user
            throw new EMSystemException(MessageType.ERROR,
                    null,
                    null,
                    e);

        }

        s_log.debug("Exiting initializeData()");
    }

    @Override
    public PageTemplateModel customizePageTemplateModel(final PageTemplateModel pageTemplateModel) {

        // m_bundle is only set in initializeData, so this must run after it.
        pageTemplateModel.setPageTitle(m_bundle.getString("REPOSITORY_PAGE_TITLE"));
        return pageTemplateModel;
    }

    /*
     * Load all the persistent property values and prepare for display
     */
    private void loadSettings()
    throws AuditServiceException {
        // get audit loader configurations
        m_auditLoaderConfig = m_repoModel.getAuditLoaderConfiguration();
        // Kept so that submit can pass the same composite type back when it saves the
        // configuration.
        m_auditConfigCompositeType = m_auditLoaderConfig.getCompositeType();

        // repo type.
        m_repositoryType = (String) m_auditLoaderConfig.get("repositoryType");
        // interval
        m_interval = (Long) m_auditLoaderConfig.get("interval");
        //TimeZone
        m_timezone = (String) m_auditLoaderConfig.get("timezone");
        // m_repositoryType must be read above first, because this check reads that field. A
        // non-database type gets an empty JNDI name and a blank AuditDatasource, so getJndiName
        // and getDatasource have an object to read.
        if (isDatabaseRepository()) {
            m_jndiName = (String) m_auditLoaderConfig.get("jndi");

            m_datasource = getDataSourceForJNDI(m_jndiName);
        }
        else {
            m_jndiName = "";
            m_datasource = new AuditDatasource();
        }
    }

    /**
     * Hands the lookup straight to the repository model and returns its result unchanged.
     */
    public AuditDatasource getDataSourceForJNDI(final String jndiName) {
        AuditDatasource datasource = null;
        datasource = m_repoModel.getDatasourceConfig(jndiName);

        return datasource;
    }

    // Submit function
    public String submit() {
        try {
            // jdbcString and username are resent exactly as loaded, while the JNDI name, interval,
            // timezone and type come from the fields the page can edit. For a non-database
            // repository nothing is saved, but the same navigation outcome is still returned.
            if (isDatabaseRepository()) {
                m_repoModel.setAuditLoaderConfiguration(m_auditConfigCompositeType,
                                                        m_jndiName,
                                                        (String) m_auditLoaderConfig.get("jdbcString"),
                                                        m_interval,
                                                        m_timezone,
                                                        (String) m_auditLoaderConfig.get("username"),
                                                        m_repositoryType);
            }
            return "go_audSvcConfig";
        }
        catch (AuditServiceException e) {

            throw new EMSystemException(MessageType.ERROR, e.getConciseMessage(), e.getConciseMessage(), e);
        }
    }

    public void revert() {
        try {
            // Reloading overwrites every edited field with the stored configuration, including the
            // repository type and the datasource.
            loadSettings();
        }
        catch (AuditServiceException e) {

            throw new EMSystemException(MessageType.ERROR, e.getConciseMessage(), e.getConciseMessage(), e);
        }
        // Both listed components are marked for partial refresh so they redraw with the reloaded
        // values.
        AdfUtil.addPartialTarget("emT:jndiInputTextID");
        AdfUtil.addPartialTarget("emT:auditFreq04");
    }

    public void setRepositoryType(final String repositoryType) {
        m_repositoryType = repositoryType;
    }

    public String getRepositoryType() {
        return m_repositoryType;
    }

    public CompositeData getAuditLoaderConfig() {
        return m_auditLoaderConfig;
    }

    public void setJndiName(final String jndiName) {
        m_jndiName = jndiName;
    }

    public String getJndiName() {
        // Reads the name from m_datasource, not from m_jndiName. A value passed to setJndiName is
        // what submit sends, but this getter does not return it.
        return m_datasource.getJndiName();
    }

    public void setInterval(final Long interval) {
        m_interval = interval;
    }

    public Long getInterval() {
        return m_interval;
    }

    public void setTimezone(final String m_timezone) {
        this.m_timezone = m_timezone;
    }

    public String getTimezone() {
        return m_timezone;
    }

    public ArrayList<AuditDatasource> getAuditDatasourceDetails() {
        // Fetched once, with an empty-string argument, and cached for the life of the bean; revert
        // does not clear the cache.
        if (m_auditDatasourceDetails == null) {
            m_auditDatasourceDetails = m_repoModel.getDatasourceDetails("");
        }
        return m_auditDatasourceDetails;
    }

    public void setDatasource(final AuditDatasource datasource) {
        m_datasource = datasource;
    }

    public AuditDatasource getDatasource() {
        // Creates and keeps a blank AuditDatasource when the field is null, for example after
        // setDatasource(null).
        return ((m_datasource == null) ? m_datasource = new AuditDatasource() : m_datasource);
    }

    public boolean isJndiNamePresent() {
        // Returns AuditUtil.isNullOrEmpty(m_jndiName) as it is, without negating it.
        return AuditUtil.isNullOrEmpty(m_jndiName);
    }

    // DB Repository
    public boolean isDatabaseRepository() {
        // Case-insensitive, and null-safe because it is called on the literal: "db" and "DB" both
        // match, and a null type gives false.
        return "Db".equalsIgnoreCase(m_repositoryType);
    }

    public void setAuditConfigCompositeType(final CompositeType auditConfigCompositeType) {
        m_auditConfigCompositeType = auditConfigCompositeType;
    }

    public CompositeType getAuditConfigCompositeType() {
        return m_auditConfigCompositeType;
    }

    public String getIsRestartRequired() {
        // Returned as a string: "oracle_webcache" and "oracle_ldap" targets give "false", and
        // every other target type gives "true".
        if (this.getTargetType().equals("oracle_webcache") || this.getTargetType().equals("oracle_ldap"))
            return "false";
        else
            return "true";
    }

    //Is Domain
    public boolean isDomain() {
        // Called on the literal, so a null target type gives false.
        return "weblogic_domain".equals(this.getTargetType());
    }

    public void setUserInAdminRole(boolean p_userInAdminRole) {
        this.m_userInAdminRole = p_userInAdminRole;
    }

    public boolean isUserInAdminRole() {
        return m_userInAdminRole;
    }

}
