/*
 * Backs a page that collects security migration choices: whether to migrate the policy and
 * credential stores, whether to configure a security provider, and LDAP connection fields.
 * initializeData must run first: it creates two empty metadata holders and fetches the JPSModel
 * bean from page-flow scope. The first read of either metadata getter then calls initializeData2,
 * which copies source and destination store details from that bean into the holders. saveData
 * copies the flags and LDAP settings into the shared TrainModel bean for later steps.
 */
package oracle.sysman.emas.pagemodel.soaprov.artifacts;

import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soaprov.artifacts.JPSMetadata;
import oracle.sysman.emas.model.soaprov.artifacts.JPSModel;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;
import oracle.sysman.emas.rsc.soaprov.artifacts.SOAProvMsg;

public class JPSPageModel extends EMASObject
{
  /**
   * Key under which this model is registered in page-flow scope. It uses the same
   * "pageFlowScope.emas_soaprov_" form as the keys passed to EMObjectUtil.getEMObject below.
   */
  public static final String BEAN_NAME = "pageFlowScope.emas_soaprov_JPSPageModel";
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");
  private ResourceBundle m_rscBundle;
  private JPSModel m_jpsModel;
  private boolean m_migratePolicyStore;
  private boolean m_migrateCredStore;
  private boolean m_configureSecProvider;
  private JPSMetadata m_srcJPSMetadata;
  private JPSMetadata m_dstJPSMetadata;
  private String m_ldapServerType;
  private String m_host;
  private String m_port;
  private boolean m_useSSL;
  private String m_userDN;
  private String m_password;
  private String m_jpsRootName;
  /**
   * False until initializeData2 has filled both metadata holders. initializeData sets it back to
   * false, so the next metadata read copies again from the JPSModel.
   */
  private boolean m_initialized = false;

  /**
   * Creates fresh metadata holders and looks up the JPSModel that initializeData2 reads. If this
   * step is skipped, the metadata getters reach initializeData2 with null fields. The bundle is
   * chosen for the page's locale from getLocale().
   */
  @Override
  public void initializeData()
  {
    m_rscBundle = ResourceBundle.getBundle(SOAProvMsg.class.getName(), getLocale());

    m_jpsModel = (JPSModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_JPSModel");

    m_srcJPSMetadata = new JPSMetadata();
    m_dstJPSMetadata = new JPSMetadata();
    m_initialized = false;
  }

  /**
   * Copies the location, scope and store type of the credential store and the policy store, six
   * setters per side, from the JPSModel into the source and destination holders, then sets the
   * flag. It writes into whatever objects the fields hold at that moment, so a holder supplied
   * earlier through a setter is filled too.
   */
  public void initializeData2()
  {
    s_log.finest("Entering JPSPageModel.initializeData()");

    m_srcJPSMetadata.setCredStoreLoc(m_jpsModel.getSrcCredinfo().getLocation());
    m_srcJPSMetadata.setCredScope(m_jpsModel.getSrcCredinfo().getScope());
    m_srcJPSMetadata.setCredProviderType(m_jpsModel.getSrcCredinfo().getStoreType());
    m_srcJPSMetadata.setPolicyStoreLoc(m_jpsModel.getSrcPolicyinfo().getLocation());
    m_srcJPSMetadata.setPolicyScope(m_jpsModel.getSrcPolicyinfo().getScope());
    m_srcJPSMetadata.setPolicyProviderType(m_jpsModel.getSrcPolicyinfo().getStoreType());

    m_dstJPSMetadata.setCredStoreLoc(m_jpsModel.getDstCredinfo().getLocation());
    m_dstJPSMetadata.setCredScope(m_jpsModel.getDstCredinfo().getScope());
    m_dstJPSMetadata.setCredProviderType(m_jpsModel.getDstCredinfo().getStoreType());
    m_dstJPSMetadata.setPolicyStoreLoc(m_jpsModel.getDstPolicyinfo().getLocation());
    m_dstJPSMetadata.setPolicyScope(m_jpsModel.getDstPolicyinfo().getScope());
    m_dstJPSMetadata.setPolicyProviderType(m_jpsModel.getDstPolicyinfo().getStoreType());

    m_initialized = true;
  }

  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
  {
    return pageTemplateModel;
  }

  public void setMigratePolicyStore(boolean m_migratePolicyStore)
  {
    this.m_migratePolicyStore = m_migratePolicyStore;
  }

  public boolean isMigratePolicyStore()
  {
    return m_migratePolicyStore;
  }

  public void setMigrateCredStore(boolean m_migrateCredStore)
  {
    this.m_migrateCredStore = m_migrateCredStore;
  }

  public boolean isMigrateCredStore()
  {
    return m_migrateCredStore;
  }

  public void setConfigureSecProvider(boolean m_configureSecProvider)
  {
    this.m_configureSecProvider = m_configureSecProvider;
  }

  public boolean isConfigureSecProvider()
  {
    return m_configureSecProvider;
  }

  public void setSrcJPSMetadata(JPSMetadata m_srcJPSMetadata) {
    this.m_srcJPSMetadata = m_srcJPSMetadata;
  }

  /**
   * Fills both holders on the first read of either getter, so the page gets store details without
   * a separate load step. Later reads return the same object until initializeData resets the flag.
   */
  public JPSMetadata getSrcJPSMetadata()
  {
    if (!m_initialized) {
      initializeData2();
    }
    return this.m_srcJPSMetadata;
  }

  public void setDstJPSMetadata(JPSMetadata m_dstJPSMetadata) {
    this.m_dstJPSMetadata = m_dstJPSMetadata;
  }

  public JPSMetadata getDstJPSMetadata()
  {
    if (!m_initialized) {
      initializeData2();
    }
    return this.m_dstJPSMetadata;
  }

  public void setLdapServerType(String m_ldapServerType) {
    this.m_ldapServerType = m_ldapServerType;
  }

  public String getLdapServerType() {
    return this.m_ldapServerType;
  }

  public void setPort(String m_port) {
    this.m_port = m_port;
  }

  public String getPort() {
    return this.m_port;
  }

  public void setHost(String m_host) {
    this.m_host = m_host;
  }

  public String getHost() {
    return this.m_host;
  }

  public void setUseSSL(boolean m_useSSL) {
    this.m_useSSL = m_useSSL;
  }

  public boolean isUseSSL() {
    return this.m_useSSL;
  }

  public void setUserDN(String m_userDN) {
    this.m_userDN = m_userDN;
  }

  public String getUserDN() {
    return this.m_userDN;
  }

  public void setPassword(String m_password) {
    this.m_password = m_password;
  }

  public String getPassword() {
    return this.m_password;
  }

  /**
   * Looks up the TrainModel afresh and copies into it the three flags plus the server type, host,
   * port, SSL choice and user DN. The metadata holders, password and JPS root name are not part of
   * what is copied.
   */
  public void saveData()
  {
    TrainModel model = (TrainModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
    model.setMigrateCredStore(isMigrateCredStore());
    model.setMigratePolicyStore(isMigratePolicyStore());
    model.setConfigureSecProvider(isConfigureSecProvider());
    model.setLdapServerType(getLdapServerType());
    model.setHost(getHost());
    model.setPort(getPort());
    model.setUseSSL(isUseSSL());
    model.setUserDN(getUserDN());
  }

  public String getJpsRootName() {
    return this.m_jpsRootName;
  }

  public void setJpsRootName(String jpsRootName) {
    this.m_jpsRootName = jpsRootName;
  }
}
