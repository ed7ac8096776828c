/*
 * Backs a notes region for a WebLogic target. initializeData reads the target's configuration
 * MBean into a NotesBean, using the edit and domain runtime connections stored on the shared
 * WLSModelContext. It then fills in a default page message and help id, chosen by target type.
 * update writes the edited Notes value back through the same handle and context, so initializeData
 * must succeed before update runs. A page message or help id set before initialization is kept.
 */
package oracle.sysman.as.wlsc.model.notes;

import java.util.List;

import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.notes.NotesBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Relies on inherited helpers for the target type, JMX handle, model context, connections and
 * localized messages.
 */
public class NotesRegionModelBean extends BaseRegionTxModelBean
{

  private static final Logger s_log = Logger.getLogger(NotesRegionModelBean.class);
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_notes_NotesRegionModelBean";
  private WLSRegionContext _regionInfoBean;
  protected MBeanServerConnection _domainRuneTimeConn;
  protected MBeanServerConnection _editConn;
  protected NotesBean _notesBean = null;
  protected String _pageMessage = null;
  protected String _pageHeader = null;
  protected String _helpId = null;

  /**
   * Always returns null; the region exposes one NotesBean rather than a collection of rows.
   */
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    return null;
  }

  public WLSRegionContext getRegionInfoBean()
  {
    return this._regionInfoBean;
  }

  public void setRegionInfoBean(WLSRegionContext data)
  {
    this._regionInfoBean = data;
  }

  public String getPageMessage()
  {
    return this._pageMessage;
  }

  public void setPageMessage(String data)
  {
    this._pageMessage = data;
  }

  /**
   * @param : data : The header display in the notes page
   **/
  public void setPageHeader(String data)
  {
    // A blank or whitespace-only header is stored as null, so the page can test for null alone;
    // for example, "  " becomes null.
    this._pageHeader = ((data == null) || (data.trim().length() == 0)?null:data);
  }

  /**
   * @return : _pageHeader : The header display in the notes page
   **/
  public String getPageHeader()
  {
    return this._pageHeader;
  }

  /**
   * @param : helpId : The help Id
   **/
  public void setHelpId(String helpId) {
	  this._helpId = helpId;
  }
  
  public String getHelpId() {
	  return this._helpId;
  }
  
  /**
   * Do not support update from change center for NotesRegionModelBean, so empty implementation
   */
  protected void registerChangeCenterRefreshListener()
  {
  }

  /**
   * Unlike _getPageMessage, j2ee_application_partition is not mapped here, so that type gets the
   * empty help id.
   */
  private String _getDefaultHelpId() {
	String defaultHelpId = "";
    String type = getTargetType();
    // Unknown or null target types get an empty help id.
    if (type != null && type.equals("weblogic_domain")) {
    	defaultHelpId = "Corecoredomaindomainnotestitle-core.domain.domainnotes.notes.label";
    } else if (type != null && type.equals("weblogic_j2eeserver")) {
    	defaultHelpId = "Corecoreserverservernotestitle-core.server.servernotes.notes.label";
    } else if (type != null && type.equals("weblogic_cluster")) {
    	defaultHelpId = "Corecoreclusterclusternotestitle-core.cluster.clusternotes.notes.label";
    } else if (type != null && type.equals("j2ee_application_domain")) {
    	defaultHelpId = "Corecoreclusterclusternotestitle-core.cluster.appnotes.notes.label";
    } 
    
    return defaultHelpId;
  }
  
  /**
   * Domain, server and cluster targets use per-type keys in the core bundle, while both
   * application target types share one WLSCommon message. Any other type yields "", which still
   * counts as blank, so a later initializeData call tries the lookup again.
   */
  private String _getPageMessage() {
	String type = getTargetType();
    if (type != null && type.equals("weblogic_domain")) {
    	return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","weblogic.management.configuration.Domain.notes.introduction");
    } else if ( type != null && type.equals("weblogic_j2eeserver")) {
    	return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","weblogic.management.configuration.Server.notes.introduction");
    } else if ( type != null && type.equals("weblogic_cluster")) {
    	return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","weblogic.management.configuration.Cluster.notes.introduction");
    } else if ( (type != null && type.equals("j2ee_application_domain")) ||
    			(type != null && type.equals("j2ee_application_partition"))) {
    	return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon","notes.deployment.introduction");
    }
    return("");
  }
  
  public void initializeData()
  {
    try
    {
      // Base initialization runs before any connection, handle or context is read below.
      super.initializeData();

      MBeanServerConnection editConn = getEditMBeanConnection();

      // A null connection is only logged, and it is still placed on the model context below.
      if (editConn == null) {
        s_log.warning("Not able to get application deployment information. MBeanServerConnection is null.", new Object[0]);
      }

      MBeanServerConnection domainRuntimeConn = getMasConn();
      if (domainRuntimeConn == null) {
        s_log.warning("Not able to get application deployment information. MBeanServerConnection is null.", new Object[0]);
      }

      // A null handle throws IllegalArgumentException, which the generic catch below logs and
      // swallows. _notesBean then keeps its previous value and no defaults are applied.
      JMXHandle handle = (JMXHandle)getJMXHandle();
      if (handle == null) {
        throw new IllegalArgumentException("Handle is null");
      }
      NotesBean notesBean = new NotesBean();
      WLSModelContext modelContext = getWLSModelContext();
      // Both connections go on the shared model context, because getMBean and fetchProperties take
      // only the context and handle.
      modelContext.setDomainEditMBeanServerConnection(editConn);
      modelContext.setDomainRuntimeMBeanServerConnection(domainRuntimeConn);

      WLSMBeanWrapper configurationMBean = JMXMBeanUtils.getMBean(modelContext, handle);

      JMXMBeanUtils.fetchProperties(modelContext, notesBean, configurationMBean);
      // The bean is published only after fetchProperties returns, so a failed fetch leaves the
      // earlier bean in place.
      this._notesBean = notesBean;
      // A page message or help id supplied beforehand is kept; the defaults fill in only null or
      // blank values.
      if ((this._pageMessage == null) || (this._pageMessage.trim().length() == 0)) 
    	  this._pageMessage = this._getPageMessage();
      if ((_helpId == null) || (_helpId.trim().length() == 0))
    	  _helpId = this._getDefaultHelpId();
      
    }
    catch (EMSystemException e)
    {
      s_log.warning("Exception received in initializing application deployment model", e);
      // Only EMSystemException propagates to the caller; every other exception is logged and
      // dropped.
      throw e;
    } catch (Exception e) {
      s_log.warning("Exception received in initializing application deployment model", e);
    }
  }

  /**
   * Null until initializeData has fetched properties at least once.
   */
  public NotesBean getNotesBean() {
    return _notesBean;
  }

  /**
   * Uses the handle and model context from the base class, so it reuses the connections that
   * initializeData placed on the context.
   */
  protected void update(Object context)
    throws Exception
  {
    JMXHandle handle = (JMXHandle)getJMXHandle();
    if (handle == null)
    {
      throw new IllegalArgumentException("Handle is null.");
    }
    WLSModelContext modelContext = getWLSModelContext();

    // The MBean is looked up again on each update rather than cached from initializeData.
    WLSMBeanWrapper configurationMBean = JMXMBeanUtils.getMBean(modelContext, handle);
    // Only the Notes attribute is written back; if initializeData failed before the bean was
    // fetched, _notesBean is null here.
    configurationMBean.setAttribute("Notes", this._notesBean.getNotes());
  }
}
