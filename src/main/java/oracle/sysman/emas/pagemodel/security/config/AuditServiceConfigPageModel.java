/*
 * Backs an audit policy configuration page. On initialization it checks that the current user
 * holds the Admin role on the target. If the check fails, it stops with an access-denied error.
 * Otherwise it copies the component, event definitions and size limits from the view-scoped audit
 * service model bean into its own fields, which the page reads and edits through the getters and
 * setters. submitAuditPolicy packs the edited file and directory size limits into a JMX
 * CompositeData and hands it back to the model. Data is only loaded when the model reports itself
 * initialized.
 */
package oracle.sysman.emas.pagemodel.security.config;

import java.util.List;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emas.model.audit.AuditServiceException;
import oracle.sysman.emas.model.audit.ComponentEventDefinition;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.config.AuditServiceConfigModel;

public class AuditServiceConfigPageModel

  extends EMJpsASObject
{
  public static final String BEAN_NAME = "viewScope.emas_pagemodel_security_auditSvcConfig";
  
  /**
   * When non-null, this replaces the model's component name in loadAuditPolicyData. Its setter can
   * change it before a reload.
   */
  public String selectedComponent = null;
  public String selectedComponentType;
  
  private AuditServiceConfigModel         m_auditsvccfgmodel;
  private List<ComponentEventDefinition>  m_allEventsDefList;
  private String m_auditPolicyPreset;
  private String m_auditPolicyPresetDisplayName;
  private String m_componentName;
  private String m_componentType;
  private Long m_maxFileSize;
  private Long m_maxDirSize;
  private CompositeData m_auditConfig;
  private ResourceBundle m_bundle;
  
  /**
   * Set only by initializeData's role check or by the setter. Any failure of the check leaves it
   * false.
   */
  private boolean m_userInAdminRole;
  
  public AuditServiceConfigPageModel()
  {}
  
  @Override
  public void initializeData()
  {
    super.initializeData();

    // Initialize the user role setting
    m_userInAdminRole = false;

    // Retrieve my referenced model bean
    m_auditsvccfgmodel = (AuditServiceConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_security_auditSvcConfig");

    m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.audit.AuditMsg", getLocale());

    // Any exception from the role check counts as a denial, not as an error to report.
    try {
      m_userInAdminRole = WLSCheckRoleUtil.checkTargetRole(this.getTargetName(), this.getTargetType(), "Admin");
    } catch (Exception e) {
      m_userInAdminRole = false;
    }
    
    // Throwing here stops initialization before any audit data is read, so a non-admin user never
    // gets model values in this bean.
    if (!m_userInAdminRole) {
      LocalizedMessage msg = new LocalizedMessage(m_bundle.getString("ACCESS_PERMISSION_DENIED"));
      throw new EMSystemException(MessageType.ERROR, msg, null);
    }

    // If the model is not yet initialized, the data fields keep their prior values and no load is
    // attempted.
    if (m_auditsvccfgmodel.m_initialized) {
      try {
        loadAuditPolicyData();
      } catch (AuditServiceException ase) {
        // Only the concise message of the audit exception is used as the message. The localized
        // detail is empty and the original exception is kept as the cause.
        throw new EMSystemException(MessageType.ERROR, ase.getConciseMessage(),
            new LocalizedMessage(""), ase);
      }
    }
  }
  
  /**
   * The component name comes from selectedComponent when set, otherwise from the model. The
   * component type, event definitions and both size limits always come from the model. The audit
   * configuration is then fetched for the chosen component name.
   */
  public void loadAuditPolicyData() throws AuditServiceException {
    m_allEventsDefList = m_auditsvccfgmodel.getAllEventsDefList();
    if (selectedComponent == null) {
      m_componentName = m_auditsvccfgmodel.getComponentName();
      m_componentType = m_auditsvccfgmodel.getComponentType();
    } else {
      m_componentName = selectedComponent;
      m_componentType = m_auditsvccfgmodel.getComponentType();
    }
    
    m_auditConfig = m_auditsvccfgmodel.getAuditConfiguration(m_componentName);
    m_componentType = m_auditsvccfgmodel.getComponentType();
    m_maxFileSize = m_auditsvccfgmodel.getMaxFileSize();
    m_maxDirSize = m_auditsvccfgmodel.getMaxDirSize();
  }

  public List<ComponentEventDefinition> getAllEventsDefList()
  {
    return m_allEventsDefList;
  }
  
  /**
   * Converts both size limits to strings, so a file size of 10 becomes "10". The filter preset,
   * special users and custom events items go into the composite as null. The model is called only
   * when a non-empty component name is loaded, and the same navigation outcome is returned either
   * way.
   */
  public String submitAuditPolicy() throws OpenDataException, AuditServiceException{      
    
    String maxfileSize = m_maxFileSize.toString();
    String maxdirSize = m_maxDirSize.toString();
    // Build the composite data holding the audit policy configuration
    String itemNames[] = {"audit.filterPreset", "audit.specialUsers", "audit.customEvents", "audit.maxFileSize", "audit.maxDirSize"};
    Object[] itemValues = {null, null, null, maxfileSize, maxdirSize};
    OpenType[] itemTypes = {SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING};
    // The item names double as their descriptions, and all five items are typed STRING.
    // CompositeDataSupport checks the values against these types and accepts the null items.
    CompositeType compType = new CompositeType("AuditPolicyConfiguration", "AuditPolicyConfiguration", itemNames,  itemNames , itemTypes);
    CompositeData auditConfig = new CompositeDataSupport(compType, itemNames, itemValues);
    if(m_componentName != null && !m_componentName.isEmpty()){
      try {
        m_auditsvccfgmodel.setAuditPolicyConfiguration(m_componentType, auditConfig);
      } catch(Exception e) {
        // Any failure from the model is rethrown through the inherited helper, with the
        // exception's own message.
        throwsEMSystemException(e.getMessage(), e);
      }
    }
    return("go_audSvcConfig");
  }
  
  public String getComponentName() {
    return m_componentName;
  }

  public void setComponentName(String componentName) {
    this.m_componentName = componentName;
  }

  public Long getMaxFileSize() {
    return m_maxFileSize;
  }

  public void setMaxFileSize(Long maxFileSize) {
    this.m_maxFileSize = maxFileSize;
  }

  public Long getMaxDirSize() {
    return m_maxDirSize;
  }

  public void setMaxDirSize(Long maxDirSize) {
    this.m_maxDirSize = maxDirSize;
  }

  public void setComponentType(String componentType) {
    this.m_componentType = componentType;
  }

  public String getComponentType() {
    return m_componentType;
  }
  
  public String getSelectedComponent() {
    return selectedComponent;
  }

  public void setSelectedComponent(String selected) {
    this.selectedComponent = selected;
  }

  /**
   * The display name field receives the same raw preset value, with no lookup.
   */
  public void setAuditPolicyPreset(String auditPolicyPreset) {
    m_auditPolicyPreset = auditPolicyPreset;
    m_auditPolicyPresetDisplayName = auditPolicyPreset;
  }

  public String getAuditPolicyPreset() {
    return m_auditPolicyPreset;
  }

  public void setUserInAdminRole(boolean p_userInAdminRole) {
    this.m_userInAdminRole = p_userInAdminRole;
  }

  public boolean isUserInAdminRole() {
    return m_userInAdminRole;
  }

}
