/*
 * Loads one JMS server's general settings into a JMSServerConfigGeneralBean and writes edits back
 * to the server's MBean. Loading copies the server's properties and records its persistent store
 * name. It also builds the drop-down options: one for stores (a none entry, then each file store
 * and JDBC store) and one for JMS system resources (a none entry, then each resource). The update
 * path reads the same cached bean, so a fetch must come first. It writes the store and temporary
 * template attributes directly, then hands the rest of the bean to the generic property updater.
 */
package oracle.sysman.as.wlsc.model.jms.config.jmsserver;

import java.util.ArrayList;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.server.config.JMSServerConfigGeneralBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSServerConfigGeneralModelBean extends BaseTxModelBean
{
  private static final Logger LOG = Logger.getLogger(JMSServerConfigGeneralModelBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_config_jmsserver_JMSServerConfigGeneralModelBean";
  private JMSServerConfigGeneralBean _jMSServerConfigGeneralBean;
  
  public JMSServerConfigGeneralModelBean() {}
  
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();

      // Fetching eagerly here means the getter usually returns the cached bean. If this fetch
      // fails, the getter retries only while the field is still null.
      _fetchJMSServerConfigGeneralBean();
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(),e);
    }
  }
  
  public JMSServerConfigGeneralBean getJMSServerConfigGeneralBean() throws Exception
  {
    if (_jMSServerConfigGeneralBean == null){
      _fetchJMSServerConfigGeneralBean();
    }
    return _jMSServerConfigGeneralBean;
  }
  
  private void _fetchJMSServerConfigGeneralBean() throws Exception
  {
    // The bean is assigned before the handle check. If the check throws, the empty bean stays in
    // the field, and the getter returns it without refetching.
    _jMSServerConfigGeneralBean = new JMSServerConfigGeneralBean();
    
    WLSModelContext context = this.getWLSModelContext();
    
    JMXHandle handle = (JMXHandle)this.getJMXHandle();
    if (handle == null) {
      throw new IllegalArgumentException("handle must be specified");
    }
    // This localized text is only the visible label of the none entries. The "(none)" value string
    // is what update compares against.
    String noneMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "jms.server.jmsserverconfiggeneral.none.label");
    
    WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(context, handle);
    
    if (LOG.isFineEnabled()){
      LOG.fine("JMSServerConfigGeneralAction called for handle " + handle);
    }
    _jMSServerConfigGeneralBean.setHandle(new JMXHandle(jMSServerMBean.getObjectName()));
    
    JMXMBeanUtils.fetchProperties(context, _jMSServerConfigGeneralBean, jMSServerMBean);
    // If the server has no store, the "(none)" value is used so the drop-down selects the none
    // entry.
    if (jMSServerMBean.getAttributeMBean("PersistentStore") != null) {
      _jMSServerConfigGeneralBean.setPersistentStoreName(jMSServerMBean.getAttributeMBean(
        "PersistentStore").getAttributeString("Name"));
    } else {
      _jMSServerConfigGeneralBean.setPersistentStoreName("(none)");
    }
    WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
    
    WLSMBeanWrapper[] fileStoreMBeans = domainMBean.getAttributeMBeanArray("FileStores");
    WLSMBeanWrapper[] jdbcStoreMBeans = domainMBean.getAttributeMBeanArray("JDBCStores");
    
    // Capacity is all stores plus one for the none entry. For example, 2 file stores and 1 JDBC
    // store give 4 options, with none first, then the file stores, then the JDBC store.
    ArrayList options = new ArrayList(fileStoreMBeans.length + jdbcStoreMBeans.length + 1);
    
    options.add(new LabelValueBean(noneMsg, "(none)"));
    for (int i = 0; i < fileStoreMBeans.length; i++)
    {
      String storeName = fileStoreMBeans[i].getName();
      options.add(new LabelValueBean(storeName, storeName));
    }
    for (int i = 0; i < jdbcStoreMBeans.length; i++)
    {
      String storeName = jdbcStoreMBeans[i].getName();
      options.add(new LabelValueBean(storeName, storeName));
    }
    // With no stores in the domain, the only option is none, so the selection is forced to match
    // it.
    if ((fileStoreMBeans.length == 0) && (jdbcStoreMBeans.length == 0)) {
      _jMSServerConfigGeneralBean.setPersistentStoreName("(none)");
    }
    _jMSServerConfigGeneralBean.setPersistentStoreOptions(options);
    
    WLSMBeanWrapper[] jmsSysResMBeans = domainMBean.getAttributeMBeanArray("JMSSystemResources");
    
    options = new ArrayList(jmsSysResMBeans.length + 1);
    
    options.add(new LabelValueBean(noneMsg, "(none)"));
    for (int i = 0; i < jmsSysResMBeans.length; i++)
    {
      String sysResName = jmsSysResMBeans[i].getName();
      
      options.add(new LabelValueBean(sysResName, sysResName));
    }
    // With no system resources, or no template resource set on the server, the selection is set to
    // "(none)". Otherwise it keeps whatever fetchProperties copied.
    if ((jmsSysResMBeans.length == 0) || (jMSServerMBean.getAttributeMBean("TemporaryTemplateResource") == null)) {
      _jMSServerConfigGeneralBean.setTemporaryTemplateResource("(none)");
    }
    _jMSServerConfigGeneralBean.setTemporaryTemplateResourceOptions(options);
  }
  
  public void update(Object o) throws Exception
  {
    try
    {
      updateJMSServerConfigGeneralBean();
    }
    catch (Exception ex)
    {
      // Any failure during the update is rethrown as an EMSystemException that carries the
      // original message and cause.
      throw new EMSystemException(MessageType.ERROR, 
        new LocalizedMessage("Error updating Multi Data Source configuration."), 
        new LocalizedMessage(ex.getMessage()), ex);
    }
  }
  
  private void updateJMSServerConfigGeneralBean()
    throws Exception
  {
    Handle handle = this.getJMXHandle();
    
    WLSModelContext context = this.getWLSModelContext();
    
    WLSMBeanWrapper jMSServerMBean = JMXMBeanUtils.getMBean(context, (JMXHandle)handle);
    WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
    
    String persistentStoreName = this._jMSServerConfigGeneralBean.getPersistentStoreName();
    // The name is trimmed before the checks. A null, blank or "(none)" value clears the store
    // reference.
    if (persistentStoreName != null) {
      persistentStoreName = persistentStoreName.trim();
    }
    if ((persistentStoreName == null) || (persistentStoreName.length() <= 0) || 
      ("(none)".equals(persistentStoreName)))
    {
      jMSServerMBean.setAttribute("PersistentStore", null);
    }
    else
    {
      WLSMBeanWrapper oldStoreMBean = jMSServerMBean.getAttributeMBean("PersistentStore");
      // The store is looked up only when it differs from the current one. For example, selecting
      // "FileStore-0" while it is already set writes nothing.
      if ((oldStoreMBean == null) || 
        (!persistentStoreName.equals(oldStoreMBean.getAttribute("Name"))))
      {
        // File stores are searched first, then JDBC stores, so a file store wins when both share a
        // name. If neither lookup finds the store, the attribute is left unchanged.
        WLSMBeanWrapper storeMBean = domainMBean.invokeOperationMBean("lookupFileStore", 
          persistentStoreName);
        if (storeMBean == null) {
          storeMBean = domainMBean.invokeOperationMBean("lookupJDBCStore", persistentStoreName);
        }
        if (storeMBean != null) {
          jMSServerMBean.setAttribute("PersistentStore", storeMBean);
        }
      }
    }
    // These three attributes are written directly above and are each marked not valid on the bean
    // before updateProperties runs at the end.
    this._jMSServerConfigGeneralBean.setPropertyValueValid("persistentStoreName", false);
    
    String temporaryTemplateResource = this._jMSServerConfigGeneralBean.getTemporaryTemplateResource();
    // Only the exact "(none)" value clears the resource and name. Any other value, null included,
    // is written as it is, together with the bean's template name.
    if ((temporaryTemplateResource != null) && ("(none)".equals(temporaryTemplateResource)))
    {
      jMSServerMBean.setAttribute("TemporaryTemplateResource", null);
      jMSServerMBean.setAttribute("TemporaryTemplateName", null);
    }
    else
    {
      jMSServerMBean.setAttribute("TemporaryTemplateResource", 
        this._jMSServerConfigGeneralBean.getTemporaryTemplateResource());
      jMSServerMBean.setAttribute("TemporaryTemplateName", 
        this._jMSServerConfigGeneralBean.getTemporaryTemplateName());
    }
    this._jMSServerConfigGeneralBean.setPropertyValueValid("temporaryTemplateResource", false);
    this._jMSServerConfigGeneralBean.setPropertyValueValid("temporaryTemplateName", false);
    
    JMXMBeanUtils.updateProperties(context, jMSServerMBean, this._jMSServerConfigGeneralBean);
  }
}
