/*
 * Backs the page that builds a new diagnostic collection. It holds the draft
 * DiagnosticCollectionInstance, the per-type create instances and the table models the page binds
 * to. initializeData gets the DiagnosticCollectionsModel from view scope, builds the ODL, JVMD and
 * WLSPERF create instances, can seed the draft from an ipm bean, and then refreshes the targets,
 * diagnostic type and admin server tables through updateAddDelTargetUI. After targets are added or
 * deleted, updateAddDelTargetUI is called again so the model recomputes the type instances and the
 * region flags. handleOkButtonClick validates the draft, copies it, and queues a call to the
 * model's createCollection with the progress work manager, passing credentials only when an SWB
 * incident is requested.
 */
package oracle.sysman.emas.pagemodel.offlinediag;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.CreateDiagnosticTypeInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionIpmBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.offlinediag.AdminServerDetails;
import oracle.sysman.emas.model.offlinediag.DiagnosticCollectionsModel;
import oracle.sysman.emas.model.offlinediag.FeatureUsageUtils;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 *  Page model for creating a diagnostic collection.
 */

public class CreateCollectionPageModel extends EMObject implements
    TemplateModelCustomization {

  /**
   * Expression name under which this bean is kept in view scope.
   */
  public static final String BEAN_NAME =
    "viewScope.emas_pagemodel_offlinediag_CreateCollectionPageModel";

  /**
   * Logger tied to the offline diagnostics message bundle. It is used for the ipm target lookup
   * failure at fine level and for the collection-exists check failure at severe level.
   */
  private static final Logger s_log =
    Logger.getLogger("oracle.sysman.emas.offlinediag",
                     "oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");


  /**
   * Bound to the Delete Targets button. updateTargetSelectionUI recomputes it from the current row
   * selection in the members table.
   */
  private boolean m_deleteTargetsButtonDisabled = false;

  /**
   * True when the draft has at least one diagnostic type instance. updateDiagnosticTypeTableUI
   * recomputes it after every target change.
   */
  private boolean m_showDiagTargetTypes = false;


  /**
   * Table model for the selected targets. It starts on an empty list, and
   * updateSelectedTargetsSortableModel points it at the draft's target list.
   */
  private SortableModel m_selectedTargetsSortableModel =
    new SortableModel(new ArrayList());

  /**
   * Row selection of the selected targets table. updateAddDelTargetUI clears it because the rows
   * it pointed at may have been removed.
   */
  private RowKeySet m_selectedTargetsSelectedRowKeys = new RowKeySetImpl();

  /**
   * Table model for the admin servers of the current targets, refilled by
   * updateAdminTargetsSortableModel.
   */
  private SortableModel m_adminTargetsSortableModel =
    new SortableModel(new ArrayList());


  /**
   * Pending admin table selection, cleared every time the admin table model is refilled.
   */
  private RowKeySet m_adminTargetsSelectedRowKeys = new RowKeySetImpl();

  private String m_pageTitleText;
  /**
   * Each RegionApplicable flag is true only while the draft holds a type instance equal to the
   * matching create instance's type. The Odl, Jvmd and WlsPerf getters below expose these flags so
   * the page can decide which type regions to show.
   */
  private boolean m_odlDiagTypeRegionApplicable;
  /**
   * Create instances for the three known types. createDiagnosticTypeInstances builds them, and
   * they are also stored in m_diagTypeInstanceMap under their type.
   */
  private CreateDiagnosticTypeInstance m_odlDiagTypeInstance;
  private boolean m_jvmdDiagTypeRegionApplicable;
  private CreateDiagnosticTypeInstance m_jvmdDiagTypeInstance;
  private boolean m_wlsPerfDiagTypeRegionApplicable;
  private CreateDiagnosticTypeInstance m_wlsPerfDiagTypeInstance;

  /**
   * Null until initializeData runs. Its non-null value is also the marker that stops a second
   * initialization.
   */
  private DiagnosticCollectionsModel m_model = null;

  /**
   * Optional input used to prefill the draft. It only takes effect when it is set before
   * initializeData runs.
   */
  private DiagnosticCollectionIpmBean m_diagnosticCollectionIpmBean = null;

  /**
   * Taken from the ipm bean. When it is non-empty, both the Cancel outcome and the progress
   * success action go to the launchUrl outcome instead of the manage collections page.
   */
  private String m_launchUrl = null;

  /**
   * Draft collection that the page edits. Its name, dates, targets and type instances are read at
   * validation time and copied on OK.
   */
  private DiagnosticCollectionInstance m_createCollectionInstance =
    new DiagnosticCollectionInstance();

  /**
   * When true, validation also checks the selected admin server, and the credential beans plus
   * that server are passed to createCollection.
   */
  private boolean m_createSwbIncident = false;

  /**
   * Create instances keyed by their DiagnosticType. The map is used to attach ipm bean parameters
   * and is handed to the model on each target change.
   */
  Map<DiagnosticType, CreateDiagnosticTypeInstance> m_diagTypeInstanceMap =
    new HashMap<DiagnosticType, CreateDiagnosticTypeInstance>();

  /**
   * Cache keyed by admin server target name. Later refreshes reuse the first AdminServerDetails
   * object seen for a name instead of the one the model returns.
   */
  private Map<String, AdminServerDetails> m_adminServerTargetMap =
    new HashMap<String, AdminServerDetails>();

  /**
   * Enable state of the SWB host and WLS credential buttons, computed in
   * updateAdminTargetSelectionUI from the selected admin server.
   */
  private boolean m_createSwbHostButtonDisabled = false;
  private boolean m_createSwbWlsButtonDisabled = false;
  /**
   * Credential beans created through the model in initializeData. They are filled by the popup
   * handlers and passed to createCollection for an SWB incident.
   */
  private EMCredsSegmentBean m_hostCredsSegmentBean = null;
  private EMCredsSegmentBean m_wlsCredsSegmentBean = null;

  /**
   * Holds the name-plus-type keys of targets already logged for feature usage by this bean.
   * Repeated OK clicks therefore log each key at most once.
   */
  Map<String, String> m_featureUsageTargetMap =
      new HashMap<String, String>();

  public CreateCollectionPageModel() {
  }
    /**
     * Leaves the page template model unchanged.
     */
    @Override
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {
    return ptm;
  }

    /**
     * One-time setup; once m_model is set, later calls return right after the superclass call. The
     * order of steps matters: the type instances must exist before the ipm bean's additional
     * parameters can be attached to them, and both must be done before updateAddDelTargetUI asks
     * the model to derive type instances from the targets.
     */
    @Override
  public void initializeData() {
    super.initializeData();
    if (m_model != null) {
      /* Already initialized */
      return;
    }
    // Every later method reads m_model, so nothing else on this bean works before this lookup.
    m_model =
        (DiagnosticCollectionsModel)EMObjectUtil.getEMObject("viewScope.emas_model_offlinediag_DiagnosticCollectionsModel");
    createDiagnosticTypeInstances();
    // The draft is seeded only when setDiagnosticCollectionIpmBean was called earlier. Otherwise
    // it stays empty.
    if (m_diagnosticCollectionIpmBean != null) {
      updateCreateInstanceFromIpmBean();
    }
    /* Update the target and diag type UI for the current set of targets */
    updateAddDelTargetUI();
    // The model receives the current bean, which is null on the first run, and returns the bean to
    // keep. The same pattern is used for the WLS bean.
    m_hostCredsSegmentBean =
        m_model.createSwbHostCredBean(m_hostCredsSegmentBean);
    m_wlsCredsSegmentBean =
        m_model.createSwbWlsCredBean(m_wlsCredsSegmentBean);

    /* Set page title */
    m_pageTitleText =
        m_model.getResourceBundleMsg("CREATE_DIAG_COLLECTION_TITLE", null);
    // Replaces the plain localized title with the form that includes the page context.
    m_pageTitleText =
        PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);
  }

  /**
   * Looks up version 1.0 of ODL, JVMD and WLSPERF among the model's supported types, wraps each
   * found type in a create instance, and registers that instance in m_diagTypeInstanceMap under
   * its type so ipm parameters and the model can find it.
   */
  private void createDiagnosticTypeInstances() {
    /* Create Diagnostic Type instances */
    m_odlDiagTypeInstance =
        new CreateDiagnosticTypeInstance(DiagnosticCollectionInternalUtil.getDiagnosticType("ODL",
                                                                                            "1.0",
                                                                                            m_model.getSupportedDiagnosticTypes()));
    if (m_odlDiagTypeInstance != null)
      m_diagTypeInstanceMap.put(m_odlDiagTypeInstance.getDiagType(),
                                m_odlDiagTypeInstance);


    m_jvmdDiagTypeInstance =
        new CreateDiagnosticTypeInstance(DiagnosticCollectionInternalUtil.getDiagnosticType("JVMD",
                                                                                            "1.0",
                                                                                            m_model.getSupportedDiagnosticTypes()));
    if (m_jvmdDiagTypeInstance != null)
      m_diagTypeInstanceMap.put(m_jvmdDiagTypeInstance.getDiagType(),
                                m_jvmdDiagTypeInstance);

    m_wlsPerfDiagTypeInstance =
        new CreateDiagnosticTypeInstance(DiagnosticCollectionInternalUtil.getDiagnosticType("WLSPERF",
                                                                                            "1.0",
                                                                                            m_model.getSupportedDiagnosticTypes()));
    if (m_wlsPerfDiagTypeInstance != null)
      m_diagTypeInstanceMap.put(m_wlsPerfDiagTypeInstance.getDiagType(),
                                m_wlsPerfDiagTypeInstance);
  }

  /**
   * Copies name, description, start and end time, and launch URL from the ipm bean into the draft.
   * It then resolves the bean's targets into full target instances and attaches any per-type
   * additional parameters.
   */
  private void updateCreateInstanceFromIpmBean() {
    m_createCollectionInstance.setCollectionName(m_diagnosticCollectionIpmBean.getCollectionName());
    m_createCollectionInstance.setCollectionDescription(m_diagnosticCollectionIpmBean.getCollectionDescription());
    m_createCollectionInstance.setDurationStartTime(m_diagnosticCollectionIpmBean.getDurationStartTime());
    m_createCollectionInstance.setDurationEndTime(m_diagnosticCollectionIpmBean.getDurationEndTime());

    m_launchUrl = m_diagnosticCollectionIpmBean.getLaunchUrl();

    /* Convert the ipm bean targets to target instances */
    List<TargetInstance> targetList = null;
    // A failure to resolve targets is logged at fine level and swallowed. targetList stays null,
    // so the draft simply gets no targets from the bean.
    if (m_diagnosticCollectionIpmBean.getTargets() != null)
      try {
        targetList =
            DiagnosticCollectionInternalUtil.getTargetInstances(m_diagnosticCollectionIpmBean.getTargets(),
                                                                null);
      } catch (Throwable ex) {
        /* Log and continue */
        if (s_log.isFineEnabled())
          s_log.fine("Failed to get the comeplete target details for targets set in ipm bean",
                     ex);
      }
    if (targetList != null) {
      /* Keep only targets with a name, a supported target type and a type meta version */
      for (TargetInstance targetInstance : targetList) {
        String targetName =
          targetInstance.getTargetName();
        String targetType =
          targetInstance.getTargetType();
        String typeMetaVer =
          targetInstance.getTypeMetaVer();
        // All four conditions must hold. For example, a target named srv1 whose type trims to a
        // supported type name but whose meta version is all spaces is dropped. The trimmed type is
        // only used for the supported-type check.
        if ((targetName != null && targetName.trim().length() > 0) &&
            (targetType != null && targetType.trim().length() > 0) &&
            m_model.getSupportedTargetTypeNames().contains(targetType.trim()) &&
            (typeMetaVer != null && typeMetaVer.trim().length() > 0)) {
          // Accepted targets are appended to the draft's target list, from which the later model
          // call builds the type instances.
          m_createCollectionInstance.getTargets().add(targetInstance);
        }
      }
    }

    /* Update the additional parameters for each diag type instance from the ipm bean */
    if (m_diagnosticCollectionIpmBean.getDiagTypeAdditionalParams() != null) {
      // Parameters for a type with no entry in m_diagTypeInstanceMap are ignored.
      Map<DiagnosticType, Map<Object, Object>> additionalParamsMap =
        m_diagnosticCollectionIpmBean.getDiagTypeAdditionalParams();
      Iterator<DiagnosticType> it = additionalParamsMap.keySet().iterator();
      while (it.hasNext()) {
        DiagnosticType dType = it.next();
        CreateDiagnosticTypeInstance dTypeInst =
          m_diagTypeInstanceMap.get(dType);
        if (dTypeInst != null)
          dTypeInst.setAdditionalParams(additionalParamsMap.get(dType));
      }
    }
  }

  /*
   * Refreshes the target and diag type UI after the set of targets changed.
   */
  public void updateAddDelTargetUI() {
    /* Update the model with updated targets and additional params */
    m_model.updateCreateCollectionOnAddDelTargets(m_createCollectionInstance,
                                                  m_diagTypeInstanceMap);

    // Runs after the model call, so the tables and region flags reflect the type instances the
    // model just rebuilt from the targets.
    updateSelectedTargetsSortableModel();
    updateDiagnosticTypeTableUI();

    // The old selection is cleared before the delete button state is recomputed. That state is
    // read from the table component's own selected rows.
    m_selectedTargetsSelectedRowKeys.clear();
    updateTargetSelectionUI();

    // The admin table is rebuilt after the targets because the model derives admin servers from
    // the draft's targets. The next call can throw if the selected admin server isn't monitored by
    // a local agent, and the error then leaves this method too.
    updateAdminTargetsSortableModel();
    updateAdminTargetSelectionUI();
  }

  /**
   * Make Delete Targets button disabled if the members table
   * find no selected rows.
   */
  public void updateTargetSelectionUI() {
    // Starts disabled. It stays disabled when the members table isn't found in the view or has no
    // selected rows.
    Boolean deleteflagDisabled = true;
    FacesContext facesContext = FacesContext. getCurrentInstance();
    // Finds the members table by its client id in the current view root.
    RichTable memTable =
      (RichTable)facesContext.getViewRoot().findComponent("emT:pc1:tbl1");
    if (memTable != null) {
      List<TargetInstance> memList =
        (List<TargetInstance>)TableUtilBean.getSelectedRowData(memTable);
      if ((memList != null) && (memList.size() > 0)) {
        deleteflagDisabled = false;
      }
    }

    setDeleteTargetsButtonDisabled(deleteflagDisabled);
  }

  public void updateAdminTargetSelectionUI() {
    // Both buttons start disabled and each is enabled by its own flag. For example, a server
    // monitored by a local agent without host credentials enables only the host button.
    m_createSwbHostButtonDisabled = true;
    m_createSwbWlsButtonDisabled = true;
    AdminServerDetails selAdminServer = getSelectedAdminServer();
    if (selAdminServer != null) {
      if (selAdminServer.isMonitoredByLocalAgent()) {
        m_createSwbHostButtonDisabled = false;
      }
      if (selAdminServer.isAssignedHostCreds()) {
        m_createSwbWlsButtonDisabled = false;
      }
    }
    // The button flags are set before this check, so they keep their values when the error about a
    // non-local agent is thrown.
    if ((selAdminServer != null) &&
        (!selAdminServer.isMonitoredByLocalAgent())) {
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(m_model.getResourceBundleMsg("NON_LOCAL_AGENT_TARGET",
                                                                                           new String[] {
                                                                                             selAdminServer.getAdminServerTargetName()
                                                                                           })),
                                         new LocalizedMessage(""));
    }
  }

  private void updateDiagnosticTypeTableUI() {
    // The three flags are reset and then set again from the current type instances, so a type
    // whose targets were all removed loses its region.
    m_showDiagTargetTypes =
        m_createCollectionInstance.getDiagTypeInstances().size() > 0;
    m_odlDiagTypeRegionApplicable = false;
    m_jvmdDiagTypeRegionApplicable = false;
    m_wlsPerfDiagTypeRegionApplicable = false;
    for (DiagnosticTypeInstance dTypeInstance : m_createCollectionInstance.getDiagTypeInstances()) {
      // Each draft instance's type is compared with the ODL, then JVMD, then WLSPERF create
      // instance type using equals. The first match sets its flag and stops the checks for that
      // instance.
      if ((m_odlDiagTypeInstance != null) &&
          (dTypeInstance.getDiagType().equals(m_odlDiagTypeInstance.getDiagType())))
        m_odlDiagTypeRegionApplicable = true;
      else if ((m_jvmdDiagTypeInstance != null) &&
               (dTypeInstance.getDiagType().equals(m_jvmdDiagTypeInstance.getDiagType())))
        m_jvmdDiagTypeRegionApplicable = true;
      else if ((m_wlsPerfDiagTypeInstance != null) &&
               (dTypeInstance.getDiagType().equals(m_wlsPerfDiagTypeInstance.getDiagType())))
        m_wlsPerfDiagTypeRegionApplicable = true;
    }
  }

  private void updateSelectedTargetsSortableModel() {
    // An empty sort criteria list is applied each time, so the table drops any sort the user chose
    // before the refresh.
    List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();

    m_selectedTargetsSortableModel.setWrappedData(m_createCollectionInstance.getTargets());
    m_selectedTargetsSortableModel.setSortCriteria(sortCriteria);
  }

  private void updateAdminTargetsSortableModel() {
    // The model derives the admin server list from the draft collection's targets.
    List<AdminServerDetails> adminServerTargets =
      m_model.getAdminServerTargets(m_createCollectionInstance);

    /* Reuse the already known details for admin servers seen before */
    for (int i = 0; i < adminServerTargets.size(); i++) {
      String key =
        adminServerTargets.get(i).getAdminServerTargetName();
      // Example: the first refresh caches the object for server as1. On a later refresh the model
      // returns a new as1 object, and slot i is replaced with the cached one, so state held on
      // that object survives refreshes.
      if (m_adminServerTargetMap.get(key) == null) {
        m_adminServerTargetMap.put(key, adminServerTargets.get(i));
      } else {
        adminServerTargets.set(i, m_adminServerTargetMap.get(key));
      }
    }

    List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();

    m_adminTargetsSortableModel.setWrappedData(adminServerTargets);
    m_adminTargetsSortableModel.setSortCriteria(sortCriteria);
    /* Clear any selection pending.  */
    m_adminTargetsSelectedRowKeys.clear();
  }

  /**
   * Reads the selected row of the admin server table found by client id. It returns null when that
   * table isn't in the view.
   */
  private AdminServerDetails getSelectedAdminServer() {
    AdminServerDetails selAdminServer = null;
    UIViewRoot facesRoot =
      FacesContext.getCurrentInstance().getViewRoot();
    RichTable table =
      (RichTable)facesRoot.findComponent("emT:adTgtPC:tbl2");
    if (table != null)
      selAdminServer = (AdminServerDetails)table.getSelectedRowData();

    return selAdminServer;
  }

    @Override
  public void prePassivate() {
    // Only delegates to the superclass.
    super.prePassivate();
  }

  /**
   * Checks run in a fixed order: name unique for the current user, start not in the future, end
   * not in the future, start before end, at least one target, then the SWB admin server checks.
   * The first failure is thrown and the rest are skipped.
   */
  private void validateUIComponents() throws EMApplicationException,
                                             EMSystemException {
    String colName = getCreateCollectionInstance().getCollectionName();

    /* Check if the collection name exists or not */

    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)facesContext.getExternalContext().getRequest();
    String userName = LoginUtil.getUserName(request);
    EMApplicationException emAppEx = null;

    // A name clash is recorded and thrown after the try block, so the catch below, which takes any
    // Exception, doesn't rewrap it as a system error. Only lookup failures become
    // EMSystemException.
    try {
      if (DiagnosticCollectionInternalUtil.isCollectionExists(colName,
                                                              userName,
                                                              null)) {
        LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("COLLECTION_EXISTS",
                                                                                new String[] {
                                                                                  colName
                                                                                }));
        emAppEx =
 new EMApplicationException(MessageType.ERROR, lm, lm);
      }
    } catch (Exception ex) {
      s_log.severe("Failed to check whether the diagnostic snapshot already exists during creation with the name " +
                   colName, ex);
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(m_model.getResourceBundleMsg("COLLECTION_EXISTS_FAILED",
                                                                                    new String[] {
                                                                                      colName,
                                                                                      ex.getLocalizedMessage()
                                                                                    })),
                                  new LocalizedMessage(""), ex);
    }
    if (emAppEx != null)
      throw emAppEx;
    /* Validate the custom date */
    Date currentDate = Calendar.getInstance().getTime();
    String fromLabelId = m_model.getResourceBundleMsg("FROM", null);
    Date d1 = getCreateCollectionInstance().getDurationStartTime();
    // Example: at 10:00 a start time of 10:05 is rejected with the From label and the formatted
    // start time.
    if (d1.after(currentDate)) {
      LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("INPUT_FIELD_DATE_INVALID_ERROR",
                                                                              new String[] {
                                                                                fromLabelId,
                                                                                getCreateCollectionInstance().getFormattedDurationStartTimeWithTZ()
                                                                              }));
      throw new EMApplicationException(MessageType.ERROR, lm, lm);
    }
    String toLabelId = m_model.getResourceBundleMsg("TO", null);
    Date d2 = getCreateCollectionInstance().getDurationEndTime();
    if (d2.after(currentDate)) {
      LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("INPUT_FIELD_DATE_INVALID_ERROR",
                                                                              new String[] {
                                                                                toLabelId,
                                                                                getCreateCollectionInstance().getFormattedDurationEndTimeWithTZ()
                                                                              }));
      throw new EMApplicationException(MessageType.ERROR, lm, lm);
    }
    // Uses not-before, so equal start and end are rejected too. For example, 09:00 to 09:00 fails,
    // while 09:00 to 09:01 passes.
    if (!d1.before(d2)) {
      LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("INPUT_DATE_DURATION_ERROR",
                                                                              new String[] {
                                                                                fromLabelId,
                                                                                getCreateCollectionInstance().getFormattedDurationStartTimeWithTZ(),
                                                                                toLabelId,
                                                                                getCreateCollectionInstance().getFormattedDurationEndTimeWithTZ()
                                                                              }));
      throw new EMApplicationException(MessageType.ERROR, lm, lm);
    }

    // The message names the time range, since it reports an empty target set for that period.
    if (getCreateCollectionInstance().getTargets().size() <= 0) {
      LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("CREATE_EMPTY_TARGETS_ERROR_MSG",
                                                                              new String[] {
                                                                                getCreateCollectionInstance().getFormattedDurationStartTimeWithTZ(),
                                                                                getCreateCollectionInstance().getFormattedDurationEndTimeWithTZ()
                                                                              }));
      throw new EMApplicationException(MessageType.ERROR, lm, lm);
    }

    /* Create SWB incident. Need a valid admin server target. */
    if (m_createSwbIncident) {
      AdminServerDetails adminServer = getSelectedAdminServer();
      if (adminServer == null) {
        LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("NO_ADMIN_SERVER_TARGET",
                                                                                new String[] {
                                                                                }));
        throw new EMApplicationException(MessageType.ERROR, lm, lm);
      } else if (!adminServer.isMonitoredByLocalAgent()) {
        LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("NON_LOCAL_AGENT_TARGET",
                                                                                new String[] {
                                                                                  adminServer.getAdminServerTargetName()
                                                                                }));
        throw new EMApplicationException(MessageType.ERROR, lm, lm);
      } else if (!adminServer.isAssignedHostCreds()) {
          LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("NO_HOST_CREDS_ADMIN_SERVER_TARGET",
                                                                                 new String[] {
                                                                                   adminServer.getAdminServerTargetName()
                                                                                 }));
          throw new EMApplicationException(MessageType.ERROR, lm, lm);
      } else if (!adminServer.isAssignedWlsCreds()) {
          LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("NO_WLS_CREDS_ADMIN_SERVER_TARGET",
                                                                                 new String[] {
                                                                                   adminServer.getAdminServerTargetName()
                                                                                 }));
          throw new EMApplicationException(MessageType.ERROR, lm, lm);
      }
    }
  }

  /**
   * Returns the launchUrl outcome when the ipm bean supplied a non-empty URL. A null or empty URL
   * goes to the manage collections page.
   */
  public String handleCancelButtonClick() throws EMApplicationException,
                                                 EMSystemException {
    return (m_launchUrl != null && m_launchUrl.length() > 0) ?
           "goto_as_offlinediag_createCollection_launchUrl" :
           "goto_as_offlinediag_manageCollections";
  }

  /**
   * Validates the input and starts the collection creation in the
   * progress region.
   *
   * @return empty outcome
   */
  public String handleOkButtonClick() throws EMApplicationException,
                                             EMSystemException {
    /* Validate the UI elements */
    validateUIComponents();

    /* For each type, validate if there are any targets selected or not */
    List<DiagnosticTypeInstance> validDiagTypeInstances =
      new ArrayList<DiagnosticTypeInstance>();
    // Keeps only type instances that currently have targets. If reading an instance's targets
    // throws, the whole OK action stops with an error naming the type's display name.
    for (DiagnosticTypeInstance dTypeInst :
         m_createCollectionInstance.getDiagTypeInstances()) {
      try {
        if (dTypeInst.getDiagTypeTargets().size() > 0) {
          validDiagTypeInstances.add(dTypeInst);
        }
      } catch (Exception ex) {
        String diagTypeTitle =
          m_model.getDiagnosticTypeSupportImpl(dTypeInst.getDiagType()).getDisplayName();
        String exceptionMsg = null;
        // Extracts the concise message from the SDK exception types and falls back to getMessage
        // for any other exception.
        if (ex instanceof EMSystemException)
          exceptionMsg =
 ((EMSystemException)ex).getConciseMessage().toString();
        else if (ex instanceof EMApplicationException)
          exceptionMsg =
 ((EMApplicationException)ex).getExceptionMessage().getConciseMessage().toString();
        else
          exceptionMsg = ex.getMessage();
        LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("DIAGNOSTIC_TYPE_VALIDATION_ERROR",
                                                                                new String[] {
                                                                                  diagTypeTitle,
                                                                                  exceptionMsg
                                                                                }));
        throw new EMApplicationException(MessageType.ERROR, lm, lm);
      }
    }

    /* Check if any diag type instances exist with selected targets */
    if (validDiagTypeInstances.size() <= 0) {
      // Reached when no type instance has any target, including when the draft has no type
      // instances at all.
      LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("CREATE_EMPTY_DIAGTYPES_ERROR_MSG",
                                                                              new String[] {
                                                                                getCreateCollectionInstance().getFormattedDurationStartTimeWithTZ(),
                                                                                getCreateCollectionInstance().getFormattedDurationEndTimeWithTZ()
                                                                              }));
      throw new EMApplicationException(MessageType.ERROR, lm, lm);
    }

    /* Create the collection to send to progress framework */
    DiagnosticCollectionInstance dci =
      new DiagnosticCollectionInstance(m_createCollectionInstance.getCollectionName(),
                                       m_createCollectionInstance.getCollectionDescription(),
                                       m_createCollectionInstance.getCollectionOwner(),
                                       m_createCollectionInstance.isPublic(),
                                       m_createCollectionInstance.getDurationStartTime(),
                                       m_createCollectionInstance.getDurationEndTime());
    // Works on a new instance rather than the draft, so the filtered type list below leaves the
    // draft's own list untouched.
    dci.setImported(m_createCollectionInstance.isImported());
    dci.setFirstGeneratedDate(m_createCollectionInstance.getFirstGeneratedDate());
    dci.setLastGeneratedDate(m_createCollectionInstance.getLastGeneratedDate());
    dci.setTargets(m_createCollectionInstance.getTargets());
    // Only the filtered instances, each with at least one target, are sent for creation.
    dci.setDiagTypeInstances(validDiagTypeInstances);

    /* Set collection owner */
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)facesContext.getExternalContext().getRequest();
    String userName = LoginUtil.getUserName(request);
    // Replaces the owner copied from the draft with the logged-in user.
    dci.setCollectionOwner(userName);

    /* Log feature usage */
    List<TargetInstance> featureUsageTargets = new ArrayList<TargetInstance>();
    // The key joins target name and type. For example, name srv1 with type t1 gives srv1t1, and it
    // is logged only the first time this bean sees it.
    for (TargetInstance targetInstance : dci.getTargets()) {
      String targetInfo = targetInstance.getTargetName() +
          targetInstance.getTargetType();
      if (!m_featureUsageTargetMap.containsKey(targetInfo)) {
        featureUsageTargets.add(targetInstance);
        m_featureUsageTargetMap.put(targetInfo, targetInfo);
      }
    }
    // Logs only the targets new to this bean, so the list may be empty on a repeated OK.
    FeatureUsageUtils.logFeatureUsage(featureUsageTargets, "/as-offlinediag-createCollection", null);

    /* Prepare the work manager and launch the popup */

    String messageStoreId =
      MessageStore.getInstance().register("createDiagnosticSnapshot",
                                          userName);
    // Settings for the progress popup: a localized task name, no cancel button, messages read from
    // the registered message store, and every progress text displayed.
    ProgressRegionParam param = new ProgressRegionParam();
    String taskName =
      m_model.getResourceBundleMsg("CREATE_DIAG_COLLECTION_TASK_NAME", null);
    param.setTaskName(taskName);
    param.setCancelButtonVisible(false);
    param.setPollInterval(1000);
    param.setMessageStoreId(messageStoreId);
    param.setDisplayAllProgressTexts(true);
    // On success the popup goes to the same outcome the Cancel button would choose.
    param.setSuccessAction((m_launchUrl != null && m_launchUrl.length() > 0) ?
                           "goto_as_offlinediag_createCollection_launchUrl" :
                           "goto_as_offlinediag_manageCollections");

    // The work manager calls createCollection on m_model by reflection. The argument array below
    // must match these five types in order.
    WorkWrapper wrapper = new WorkWrapper();
    wrapper.setProcessingObject(m_model);
    wrapper.setMethod("createCollection");
    wrapper.setArgTypes(new Class[] {
                        DiagnosticCollectionInstance.class, String.class,
                        EMCredsSegmentBean.class,
                        EMCredsSegmentBean.class,
                        AdminServerDetails.class
                        });
    // Without an SWB incident the two credential beans and the admin server are passed as null.
    if (m_createSwbIncident)
      wrapper.setArgs(new Object[] {
                      dci, messageStoreId,
                      getHostCredsSegmentBean(), getWlsCredsSegmentBean(),
                      getSelectedAdminServer()
                      });
    else
      wrapper.setArgs(new Object[] {
                      dci, messageStoreId, null, null, null
                      });

    /* Initialize the view */
    ProgressRegionView view =
      (ProgressRegionView)AdfUtil.resolveVariable("emas_view_sdk_progress_ProgressRegionView");
    // Marks the view as not finished before the new work is queued and the popup is shown.
    view.setTaskComplete(false);
    // The popup reads its settings from page flow scope under this key, so it has to be stored
    // before the popup opens.
    RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam",
                                                               param);
    WorkManager.getInstance().addWork(wrapper);
    ProgressRegionView.showProgressRegionPopup();

    // Returns an empty outcome. Navigation after success is left to the success action set on the
    // progress parameter.
    return "";
  }


  public boolean isOdlDiagTypeRegionApplicable() {
    return m_odlDiagTypeRegionApplicable;
  }

  /**
   * Asks the model's support implementation for the ODL type for its region task flow id string
   * and parses it on each call. The input bean getter below resolves the same way.
   */
  public TaskFlowId getOdlDiagTypeRegionTaskFlowId() {
    return TaskFlowId.parse(m_model.getDiagnosticTypeSupportImpl(m_odlDiagTypeInstance.getDiagType()).getCreateDiagTypeRegionTaskFlowId());
  }

  public CreateDiagTypeInputBean getOdlDiagTypeInputBean() {
    return m_model.getDiagnosticTypeSupportImpl(m_odlDiagTypeInstance.getDiagType()).getCreateDiagTypeRegionBean();
  }

  public boolean isJvmdDiagTypeRegionApplicable() {
    return m_jvmdDiagTypeRegionApplicable;
  }

  /**
   * Same lookup as for ODL, using the JVMD create instance's type.
   */
  public TaskFlowId getJvmdDiagTypeRegionTaskFlowId() {
    return TaskFlowId.parse(m_model.getDiagnosticTypeSupportImpl(m_jvmdDiagTypeInstance.getDiagType()).getCreateDiagTypeRegionTaskFlowId());
  }

  public CreateDiagTypeInputBean getJvmdDiagTypeInputBean() {
    return m_model.getDiagnosticTypeSupportImpl(m_jvmdDiagTypeInstance.getDiagType()).getCreateDiagTypeRegionBean();
  }

  public boolean isWlsPerfDiagTypeRegionApplicable() {
    return m_wlsPerfDiagTypeRegionApplicable;
  }

  /**
   * Same lookup as for ODL, using the WLSPERF create instance's type.
   */
  public TaskFlowId getWlsPerfDiagTypeRegionTaskFlowId() {
    return TaskFlowId.parse(m_model.getDiagnosticTypeSupportImpl(m_wlsPerfDiagTypeInstance.getDiagType()).getCreateDiagTypeRegionTaskFlowId());
  }

  public CreateDiagTypeInputBean getWlsPerfDiagTypeInputBean() {
    return m_model.getDiagnosticTypeSupportImpl(m_wlsPerfDiagTypeInstance.getDiagType()).getCreateDiagTypeRegionBean();
  }

  public SortableModel getSelectedTargetsSortableModel() {
    return m_selectedTargetsSortableModel;
  }

  /**
   * Written by updateTargetSelectionUI with the table's current selection state.
   */
  public void setDeleteTargetsButtonDisabled(boolean flag) {
    m_deleteTargetsButtonDisabled = flag;
  }

  public boolean isDeleteTargetsButtonDisabled() {
    return m_deleteTargetsButtonDisabled;
  }

  public void setPageTitleText(String m_pageTitleText) {
    this.m_pageTitleText = m_pageTitleText;
  }

  public String getPageTitleText() {
    return m_pageTitleText;
  }

  public boolean isShowDiagTargetTypes() {
    return m_showDiagTargetTypes;
  }

  public DiagnosticCollectionInstance getCreateCollectionInstance() {
    return m_createCollectionInstance;
  }

  /**
   * Receives the selection bound from the selected targets table.
   */
  public void setSelectedTargetsSelectedRowKeys(RowKeySet selectedTargetsSelectedRowKeys) {
    m_selectedTargetsSelectedRowKeys = selectedTargetsSelectedRowKeys;
  }

  public RowKeySet getSelectedTargetsSelectedRowKeys() {
    return m_selectedTargetsSelectedRowKeys;
  }

  /**
   * Has an effect only if it is called before initializeData, because initializeData reads the
   * bean once and then returns early on later calls.
   */
  public void setDiagnosticCollectionIpmBean(DiagnosticCollectionIpmBean diagnosticCollectionIpmBean) {
    m_diagnosticCollectionIpmBean = diagnosticCollectionIpmBean;
  }

  public DiagnosticCollectionIpmBean getDiagnosticCollectionIpmBean() {
    return m_diagnosticCollectionIpmBean;
  }

  /**
   * Set from the page. It decides the extra validation and which arguments go to createCollection.
   */
  public void setCreateSwbIncident(boolean m_createSwbIncident) {
    this.m_createSwbIncident = m_createSwbIncident;
  }

  public boolean isCreateSwbIncident() {
    return m_createSwbIncident;
  }

  /**
   * Receives the selection bound from the admin server table. Refilling the table model clears it.
   */
  public void setAdminTargetsSelectedRowKeys(RowKeySet m_adminTargetsSelectedRowKeys) {
    this.m_adminTargetsSelectedRowKeys = m_adminTargetsSelectedRowKeys;
  }

  public RowKeySet getAdminTargetsSelectedRowKeys() {
    return m_adminTargetsSelectedRowKeys;
  }

  public SortableModel getAdminTargetsSortableModel() {
    return m_adminTargetsSortableModel;
  }

  public boolean isCreateSwbHostButtonDisabled() {
    return m_createSwbHostButtonDisabled;
  }

  public boolean isCreateSwbWlsButtonDisabled() {
    return m_createSwbWlsButtonDisabled;
  }

  public EMCredsSegmentBean getHostCredsSegmentBean() {
    return m_hostCredsSegmentBean;
  }

  public EMCredsSegmentBean getWlsCredsSegmentBean() {
    return m_wlsCredsSegmentBean;
  }

  /**
   * Does nothing when no admin server is selected. Otherwise the model prepares the host
   * credential bean for that server.
   */
  public void initializeHostCredsPopup() {
    AdminServerDetails adminServer = getSelectedAdminServer();
    if (adminServer == null) {
      return;
    }
    m_model.initSwbHostCredBean(m_hostCredsSegmentBean, adminServer);
  }

  /**
   * After the model stores host credentials for the selected server, the WLS button is enabled.
   * This matches updateAdminTargetSelectionUI, which enables that button only once host
   * credentials are assigned.
   */
  public void handleHostCredsPopup() {
    AdminServerDetails adminServer = getSelectedAdminServer();
    if (adminServer == null) {
      return;
    }
    m_model.updateSwbHostCreds(adminServer, m_hostCredsSegmentBean);
    m_createSwbWlsButtonDisabled = false;
  }

  /**
   * Does nothing when no admin server is selected. Otherwise the model prepares the WLS credential
   * bean for that server.
   */
  public void initializeWlsCredsPopup() {
    AdminServerDetails adminServer = getSelectedAdminServer();
    if (adminServer == null) {
      return;
    }
    m_model.initSwbWlsCredBean(m_wlsCredsSegmentBean, adminServer);
  }

  /**
   * Hands the WLS credential bean to the model for the selected admin server, and does nothing
   * when there is none.
   */
  public void handleWlsCredsPopup() {
    AdminServerDetails adminServer = getSelectedAdminServer();
    if (adminServer == null) {
      return;
    }
    m_model.updateSwbWlsCreds(adminServer, m_wlsCredsSegmentBean);
  }

  /**
   * The URL taken from the ipm bean. It is null when no ipm bean was applied.
   */
  public String getLaunchUrl() {
    return m_launchUrl;
  }
}
