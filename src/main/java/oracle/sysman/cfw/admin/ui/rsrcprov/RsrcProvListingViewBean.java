/*
 * Backs a resource provider listing page. initializeData loads every provider type and maps each
 * localized display name to its type name. It then resolves the page datakey through that map,
 * taking it from the page context parameters if needed, and sets a CfwFilterParam to list either
 * that one type or all types. isShowResourceProviderRegion asks the type's handler for a listing
 * task flow and, when one exists, stores the region object that getListingRegion returns, so it
 * must run first. A stored request submission GUID lets the page redirect to procedure execution
 * tracking.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.uifwk.ui.targetnavigationtree.FolderPageModel;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

/**
 * This class is a resource provider type listing model
 */
public class RsrcProvListingViewBean extends FolderPageModel implements RefreshListener {

  private static Logger LOGGER = Logger.getLogger(RsrcProvListingViewBean.class);

  /**
   * Remains null if loading the types fails on the first initialization.
   */
  private List<CfwEntityInfo> m_rsrcProvTypesAllTypes;
  /**
   * Keyed by localized display name, because the datakey holds a display name rather than a type
   * name. A duplicate display name keeps only the type that comes later in the list.
   */
  private HashMap<String, String> m_rsrcProvDisplayNamesToTypes;
  private CfwFilterParam m_cfwFilterParam;

  /**
   * Set only by isShowResourceProviderRegion and stays null until that method has returned true
   * once.
   */
  private CfwResourceProviderListingRegion serviceRegion = null;
  private String m_requestSubmissionGuid;
  private String m_confirmationMessage;

  @Override
  public void reset() {
    // Reset reruns the full initialization, but it keeps an existing filter param object and only
    // replaces its type list.
    initializeData();
  }

  @PostConstruct
  public void initializeData() {

    // The Cfw context is set only for the type lookup and removed in finally, even on failure. A
    // failure is logged, and the previous type list (null on the first run) is kept.
    try {
      EMExecutionContext ctx = EMExecutionContext.getExecutionContext();

      ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();

      CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());

      ResourceProviderTypeManager rpTypeMgr = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());

      this.m_rsrcProvTypesAllTypes = rpTypeMgr.getAllResourceProviderTypes();

    }
    catch (Exception e) {
      LOGGER.warning(e.getMessage(), e);
    }
    finally {
      CfwContext.removeContext();
    }

    // Rebuilt on every call, so display names from an earlier load do not linger.
    m_rsrcProvDisplayNamesToTypes = new HashMap<String, String>();
    if (null != this.m_rsrcProvTypesAllTypes) {
      for (CfwEntityInfo rsrcProv : m_rsrcProvTypesAllTypes) {
        m_rsrcProvDisplayNamesToTypes.put(rsrcProv.getDisplayName().getLocalizedString(), rsrcProv.getName());
      }
    }

    String type = getTypeFromDataKey();

    // Users might navigate to this page with a datakey instead of a target type.
    if (null == type) {

      // we would like to override the URL context paramMap in the EM framework with the datakey param
      // sent from the adf navigation context.

      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();

      Map<String, Object> ctxParamMap = pageContext.getParamMap();
      Object datakey = ctxParamMap.get("datakey");

      // Fallback when the current datakey does not resolve to a type: the page context parameter
      // "datakey" is used instead. The instanceof test also rules out null.
      if (null != datakey && datakey instanceof String) {
        setDatakey((String)datakey);
        type = getTypeFromDataKey();
      }
    }

    // The filter param survives reset, so the IPM lookup and the new instance happen only when no
    // filter has been set yet.
    if (m_cfwFilterParam == null) {

      // read it from IPM
      m_cfwFilterParam = (CfwFilterParam)CfwServiceUiUtil.getIpmBeanParam("rsrcProvFilterParam");
    }

    if (m_cfwFilterParam == null) {
      m_cfwFilterParam = new CfwFilterParam();
    }

    // If not datakey is given filter on all rsrc prov types
    if (null == type) {
      // The list is created lazily, so the filter receives null rather than an empty list when no
      // types were loaded.
      List<String> rsrcProvTgtTypes = null;
      if (null != this.m_rsrcProvTypesAllTypes) {
        for (CfwEntityInfo rsrcProvTgtTypeInfo : this.m_rsrcProvTypesAllTypes) {
          if (rsrcProvTgtTypes == null) {
            rsrcProvTgtTypes = new ArrayList<String>();
          }
          rsrcProvTgtTypes.add(rsrcProvTgtTypeInfo.getName());
        }
      }
      m_cfwFilterParam.setRsrcProvTypes(rsrcProvTgtTypes);
    }
    else if (this.m_rsrcProvDisplayNamesToTypes != null) {
      List<String> rsrcProvTypeList = new ArrayList<String>();
      rsrcProvTypeList.add(type);
      m_cfwFilterParam.setRsrcProvTypes(rsrcProvTypeList);
    }
  }

  //This method checks for OPC mode enabled or not

  public boolean isOpcModeEnabled() {
    return OracleCloudUtil.isOpcModeEnabled();
  }

  /**
   * OPC mode always shows the compute zones title. Otherwise the raw datakey (a display name) is
   * used if present, and the generic title only when it is absent.
   */
  public String getResourceProviderTitle() {

    if (isOpcModeEnabled()) {
      return CfwServiceUiUtil.getResourceString("ORACLE_COMPUTE_ZONES");
    }
    else {
      String rpType = getDatakey();
      if (rpType != null) {

        return rpType;
      }
      else {

        return CfwServiceUiUtil.getResourceString("RESOURCE_PROVIDERS");
      }
    }
  }

  /**
   * Returns null when the datakey is absent or matches no loaded display name.
   */
  private String getTypeFromDataKey() {
    String rsrcProvType = null;

    String dataKey = getDatakey();

    if (null != m_rsrcProvDisplayNamesToTypes) {
      rsrcProvType = m_rsrcProvDisplayNamesToTypes.get(dataKey);
    }
    return rsrcProvType;
  }

  /**
   * Allows customization of the PageTemplateModel. 
   * By default, this returns the given model unchanged.
   * 
   * @param pageTemplateModel
   * @return
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel) {
    return pageTemplateModel;
  }

  /**
   * Sets the CfwFilterParam
   * 
   * @param m_cfwFilterParam
   */
  public void setCfwFilterParam(CfwFilterParam m_cfwFilterParam) {
    this.m_cfwFilterParam = m_cfwFilterParam;
  }

  /**
   * Gets the CfwFilterParam
   * 
   * @return
   */
  public CfwFilterParam getCfwFilterParam() {
    return m_cfwFilterParam;
  }

  /**
   * Gets the cfwResourceProviderListingRegion object for rendering the taskflow and getting its title
   * @return
   */
  public CfwResourceProviderListingRegion getListingRegion() {
    return this.serviceRegion;
  }

  // Setter with no effect; the value is always computed by the getter.
  public void setShowResourceProviderRegion(boolean showRegion) {
    ;
  }

  // Dynamically render the taskflow if a handler is registered with a listing task flow.
  // If the handler is retrieved correctly then we can create a CfwResourceProviderListingRegion object and retrieve the template values from it 
  public boolean isShowResourceProviderRegion() {
    // Without a resolvable type no handler can be looked up, so no region is shown.
    String rsrcprovType = getTypeFromDataKey();
    if (null == rsrcprovType) {
      return false;
    }

    AbstractResourceProviderHandler handler = null;
    try {
      handler = (AbstractResourceProviderHandler)HandlerManager.getHandler(new HandlerType(
              CfwEntityType.RESOURCE_PROVIDER, rsrcprovType));
      // A missing handler, or a null or empty task flow id, means the type has no custom listing.
      if (null == handler || handler.getRsrcProvListingPageTaskFlowId(rsrcprovType) == null
              || handler.getRsrcProvListingPageTaskFlowId(rsrcprovType).isEmpty()) {

        return false;
      }
      String taskFlowId = handler.getRsrcProvListingPageTaskFlowId(rsrcprovType);
      // This side effect is what makes getListingRegion return a region. It is replaced on each
      // call that reaches this line.
      serviceRegion = new CfwResourceProviderListingRegion(taskFlowId, handler.getRsrcProvListingPageTitle(rsrcprovType));
      return true;
    }
    catch (Exception ce) {
      //If there is no taskflow associated then ignore and return false
      LOGGER.fine(ce.getMessage());
      // Any lookup or cast failure is treated as "no region" and logged only at fine level.
      return false;
    }
  }

  public void setRequestSubmissionGuid(String m_requestSubmissionGuid) {
    this.m_requestSubmissionGuid = m_requestSubmissionGuid;
  }

  public String getRequestSubmissionGuid() {
    return m_requestSubmissionGuid;
  }

  public void setConfirmationMessage(String m_confirmationMessage) {
    this.m_confirmationMessage = m_confirmationMessage;
  }

  public String getConfirmationMessage() {
    return m_confirmationMessage;
  }

  /**
   * Holds the task flow id and header for the handler-supplied listing region.
   */
  public class CfwResourceProviderListingRegion {
    private String taskFlowId = "";
    private boolean renderTaskFlow = false;
    private String hdrDisplay;

    public CfwResourceProviderListingRegion(String taskFlowId, String header) {
      // For a null or blank id, the region keeps an empty id, renderTaskFlow stays false and the
      // header stays null.
      if (taskFlowId != null && !taskFlowId.trim().isEmpty()) {
        this.taskFlowId = taskFlowId;
        this.renderTaskFlow = true;
        this.hdrDisplay = header;
      }
    }

    public TaskFlowId getTaskFlow() {
      return TaskFlowId.parse(this.taskFlowId);
    }

    public String getHdrDisplayName() {
      return this.hdrDisplay;
    }

    public void setRenderTaskFlow(boolean renderTaskFlow) {
      this.renderTaskFlow = renderTaskFlow;
    }

    public boolean isRenderTaskFlow() {
      return renderTaskFlow;
    }
  }

  /**
   * Redirects to the execution tracking page for the procedure run submitted under the stored
   * GUID.
   */
  public void processRequestSubmissionProcedureUrlSelection(ActionEvent actionEvent) {
    try {
      String deprovisionProcedureGuid = getRequestSubmissionGuid();
      // With no GUID nothing is looked up, but the finally block still removes the context.
      if (null != deprovisionProcedureGuid && !"".equals(deprovisionProcedureGuid)) {
        try {
          Connection conn = EMExecutionContext.getExecutionContext().getConnection();

          //call this so there is a ThreadLocal context allocated to be used.
          CfwContext.setContext(conn, EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
          FacesContext ctx = FacesContext.getCurrentInstance();
          ServletContext servletContext = (ServletContext)ctx.getExternalContext().getContext();
          ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
          ProcedureExecutionManager peManager = pmFactory.getExecutionManager();
          // Only the first execution returned for the submission ID is used. An empty result
          // throws, and the outer catch logs that failure.
          ProcedureExecutionInfo peInfo = peManager.getExecutionInfosBySubmissionID(deprovisionProcedureGuid).get(
                  0);

          ProcedureUIManager puiManager = pmFactory.getUIManager();
          // The redirect happens only after the Cfw context is set; the finally block removes that
          // context whether the redirect succeeds or fails.
          FacesContext.getCurrentInstance().getExternalContext().redirect(puiManager.getExecutionTrackingURL(peInfo.getGUID(), servletContext));
        }
        catch (PAFException pafe) {
          // Procedure framework errors are logged here, and the method returns without
          // redirecting.
          LOGGER.warning(pafe.getMessage(), pafe);
        }
      }
    }
    catch (Exception e) {
      LOGGER.warning(e.getMessage(), e);
    }
    finally {
      CfwContext.removeContext();
    }
  }

  /**
   * True only for a non-null, non-empty GUID, which is the same test the redirect method uses.
   */
  public boolean isRequestSubmissionProcedureUrlAvailable() {
    if (null != getRequestSubmissionGuid() && !"".equals(getRequestSubmissionGuid())) {
      return true;
    }
    else {
      return false;
    }
  }
}
