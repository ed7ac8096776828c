/*
 * Backs the multi-step train that splits a captured Database Replay workload into time-bounded
 * subsets and submits a job to create or update them. initializeNewWorkload loads the source
 * workload named by the wkldId page flow parameter and copies its identity, storage and capture
 * times into the shared DbreplayWorkloadSubset. It then builds the subset table, credential,
 * storage, schedule, copy and target selector beans in an order where each later bean reads values
 * set by the earlier ones. processTrainListener runs validation for each step and stops the train
 * while messages are pending. createUpdateWorkloadBySubsets writes one workload row per subset,
 * passes the collected ids, names, directories and second offsets to the subset job, and commits
 * or rolls back the transaction. The inner listener updates the target database, its credentials
 * and the host storage when a database is picked, then refreshes the registered components.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.regions.CopyWorkloadStorageModel;
import oracle.sysman.db.dbreplay.ui.regions.StorageLocViewBean;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectionEvent;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectionListener;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectorRegionParameterBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.db.dbreplay.ui.util.ReportUtil;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.db.dbreplay.ui.util.StepType;
import oracle.sysman.db.dbreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Managed Bean for the Create Workload by Subsets Train.
 *
 */
public class SubsetTrainView extends AbstractTrainViewBean
{
   private static final Logger m_log = Logger.getLogger(SubsetTrainView.class);
   
   /**
    * Property of DbreplaySubsetModel used as the row key of the subset table model, so each table
    * row is identified by its subset name.
    */
   public static final String ATTR_SUBSET_NAME = "subsetName";
   /**
    * Column width of the database target selector input; pages can also read it through
    * getInputFieldColumnWidth.
    */
   private static final int INPUT_FIELD_COLUMN_WIDTH = 30;
   
   /**
    * Shared state for the whole train: source workload details, chosen target, schedules and the
    * subset list. It is supplied through setSubsetProperties and must be set before
    * initializeNewWorkload, because every initializer dereferences it.
    */
   private DbreplayWorkloadSubset subsetProperties;

   private CopyWorkloadStorageModel copyWorkloadModel;
   
   /**
    * Table model over the subset list and the selection bound to it; initializeSubsetTable
    * rebuilds both and clearTableSelectionStates resets them.
    */
   private RowKeyPropertyModel subsetTableDataModel;
   private RowKeySet subsetTableSelectedRowKeySet;

   private StepType stepType;
   
   /**
    * Read from the editMode page flow parameter; when true, the existing subsets of a job and
    * their stored credential references are loaded instead of starting empty.
    */
   private boolean editMode;
   
   /**
    * Credential segments for the target database host, the target database and the host holding
    * the source workload's storage; created in initializeCredentialBeans and shared with the
    * storage beans and the copy model.
    */
   private EMCredsSegmentBean dbHostCredBean;
   private EMCredsSegmentBean dbCredBean;
   private EMCredsSegmentBean srcStorageCredBean;

   private Schedule subsetScheduleBean;
   private Schedule awrExportScheduleBean;
   /**
    * Components hidden in the schedule region, taken from
    * ScheduleUtil.getAwrExportScheduleHideComponents.
    */
   private String subsetScheduleHideComponents;
   
   /**
    * Destination location chooser on the subset database host, and the source directory view on
    * the original storage host.
    */
   private StorageLocViewBean hostStorageBean;
   private StorageLocViewBean srcHostStorageBean;
   
   private TargetSelectorRegionParameterBean dbTargetSelectorRegionParameterBean;
   private DatabaseTargetSelectionListener dbTargetSelectionListener;
   /**
    * Client ids of components to repaint after a database is chosen; being a set, registering the
    * same component twice keeps a single entry.
    */
   private Set<String> dbTargetSelectionTriggeredComponentClientIds = new HashSet<String>();

   /**
    * Initializes all the objects of the class using
    * workload parameters like workload ID and edit mode.
    * 
    */
   public void initializeNewWorkload()
   {
      // The Boolean parameter is unboxed into the primitive field, so the task flow must supply
      // editMode.
      editMode = getEditModeTaskFlowParameter();
      
      oracle.jbo.domain.Number wkldIdParam = getWkldIdTaskFlowParameter();  
      // A missing id or an unknown workload returns early, leaving every bean below unset and the
      // getters returning null.
      DbReplayWorkloadVORow srcWkld = this.findWorkload(wkldIdParam);
      if (srcWkld == null)
         return; 
      
      // The order below matters. In edit mode the subset table fills the target and host fields
      // that the credential beans read. The storage beans use those credential beans, the copy
      // model wires in both storage beans and two credential beans, and the target selector starts
      // from the stored target name and type.
      this.initializeWorkloadForSubset(srcWkld);
      
      this.initializeSubsetTable();
      this.initializeCredentialBeans();
      this.initializeStorageViewBeans();
      this.initializeScheduleBeans();
      this.initializeCopyWorkloadModel();
      this.initializeDbTargetSelector();
   }

   /**
    * Initialize the workload properties according to the 
    * original workload.
    * 
    * @param srcWkld     Original workload
    */
   private String initializeWorkloadForSubset(DbReplayWorkloadVORow srcWkld)
   {
      // Runs before the setters below so that they override whatever it initializes.
      subsetProperties.initializeWorkload();
      
      subsetProperties.setOrigWkldId(srcWkld.getId());
      subsetProperties.setOrigWkldName(srcWkld.getName());
      subsetProperties.setOrigWkldStorageHost(srcWkld.getCurrentStorageHost());
      subsetProperties.setOrigWkldStorageLocation(
         srcWkld.getCurrentStorageLocation());
      subsetProperties.setOrigWkldStorageCredRefGUID(
         srcWkld.getExtStorageHostCredRefGuid());
      
      subsetProperties.setOrigWkldDbName(srcWkld.getDbName());
      subsetProperties.setOrigWkldDbVersion(srcWkld.getDbVersion());
      subsetProperties.setOrigWkldDbTimeZone(srcWkld.getCaptureDbTimeZone());
      subsetProperties.setOrigWkldAshTimeZone(srcWkld.getCaptureAshTimeZone());
      // For database versions where isRelativeToDbTimeZone is true, the start time in the ASH time
      // zone is used; otherwise the plain capture start time is used. The end time below follows
      // the same choice.
      subsetProperties.setOrigWkldStartTime( 
         DbreplayPojoUtil.isRelativeToDbTimeZone(srcWkld.getDbVersion())?
            srcWkld.getCaptureStartTimeByAshTZ():
            srcWkld.getCaptureStartTime());
      
      // The end time may be null, for example for a capture without a recorded end. The field then
      // keeps whatever initializeWorkload left.
      if (srcWkld.getCaptureEndTime() != null)
      {
         subsetProperties.setOrigWkldEndTime( 
            DbreplayPojoUtil.isRelativeToDbTimeZone(srcWkld.getDbVersion())?
               srcWkld.getCaptureEndTimeByAshTZ():
               srcWkld.getCaptureEndTime());         
      }
      
      // Defaults for a new subset run: no copy, subset mode on, begin incomplete calls included,
      // end incomplete calls excluded and parameter mode 0. populateSubsetsForEditing switches the
      // mode to 1 when stored flags differ from this begin/end pair.
      subsetProperties.setNeedCopy(false);
      subsetProperties.setSubsetWorkload(true);
      subsetProperties.setSubsetBegInc("true");
      subsetProperties.setSubsetEndInc("false");
      subsetProperties.setSubsetParamMode("0");

      // The snapshot choices come from the capture report of the workload named by the wkldId
      // parameter.
      subsetProperties.setCaptureSnapshots(this.getCaptureSnapshotInfos());
      // initializeNewWorkload ignores this returned string.
      return "populated";
   }
   
   /**
    * Fetch the workload properties using workload ID.
    *
    * @param wkldIdParam Workload Id task flow parameter
    * @return original workload
    */
   private DbReplayWorkloadVORow findWorkload(oracle.jbo.domain.Number wkldIdParam)
   {
      // A null id yields null, which makes initializeNewWorkload stop.
      if (wkldIdParam != null)
      {
         JUIteratorBinding iterBind = (JUIteratorBinding) 
            AdfUtil.resolveVariable("bindings.DbReplayWorkloadVOIterator");

         // Looks first among the rows already held by the iterator's view object.
         Row[] workloads = iterBind.getViewObject().getFilteredRows("Id", wkldIdParam);
         // Exactly one match is used directly; zero or several matches fall back to a lookup
         // through the application module.
         if (workloads.length == 1)
            return (DbReplayWorkloadVORow) workloads[0];
         else
            return DbreplayUiUtil.getApplicationModule().
               findWorkloadById(wkldIdParam);
      }    
      return null;
   }
   
   /**
    * Get workload ID task flow parameter.
    * 
    * @return workload ID
    */
   private oracle.jbo.domain.Number getWkldIdTaskFlowParameter()
   {
      return (oracle.jbo.domain.Number) AdfUtil.resolveVariable(
         "pageFlowScope.wkldId");
   }

   /**
    * Get edit mode task flow parameter.
    * 
    * @return edit mode
    */   
   private Boolean getEditModeTaskFlowParameter()
   {
      return (Boolean) AdfUtil.resolveVariable("pageFlowScope.editMode");
   }
   
   /**
    * Get job ID task flow parameter.
    * 
    * @return Job Id
    */
   private String getJobIdTaskFlowParameter()
   {
      return (String) AdfUtil.resolveVariable("pageFlowScope.jobId");
   }
 
   /**
    * Initialize the subset table model and its row selection.
    * 
    */
   private void initializeSubsetTable()
   {
      // In edit mode the subset list is replaced by the job's stored subsets before the table
      // model wraps it.
      if(editMode)
         populateSubsetsForEditing();
      
      List<DbreplaySubsetModel> subsetTableData = 
         subsetProperties.getWkldSubset();
      // Each row's key is the value of its subsetName property.
      this.subsetTableDataModel = new RowKeyPropertyModel(
         subsetTableData, ATTR_SUBSET_NAME);
      
      // The selection set is bound to the model so its keys resolve against the current subset
      // rows.
      this.subsetTableSelectedRowKeySet = new RowKeySetImpl();      
      this.subsetTableSelectedRowKeySet.setCollectionModel(
         this.subsetTableDataModel);
   }

   /**
    * Set the workload iterator using {@code workload}.
    * 
    * @param workload Database Replay workload.
    */
   private void setWorkloadIterator(DbReplayWorkloadVORow workload)
   {
      JUIteratorBinding wkldIterBind = (JUIteratorBinding) 
         AdfUtil.resolveVariable("bindings.DbReplayWorkloadVOIterator");
      // Moves the iterator's current row to this workload by its string key, so bindings on this
      // iterator point at it.
      wkldIterBind.setCurrentRowWithKey(workload.getKey().toStringFormat(true));
   }

   /**
    * Initialize the workload model.
    * 
    */
   private void initializeCopyWorkloadModel()
   {
      // Built after the credential and storage beans because it keeps references to the source
      // credential bean, both storage beans and the host credential bean.
      this.copyWorkloadModel = new CopyWorkloadStorageModel();
      copyWorkloadModel.setPanelLayout("horizontal");
      
      // Source side: the original workload's host and directory, shown with its credential panel
      // but without a target selector or a location picker.
      copyWorkloadModel.setSrcStorageHost(
         this.subsetProperties.getOrigWkldStorageHost());
      copyWorkloadModel.setSrcHostCredBean(this.srcStorageCredBean);
      copyWorkloadModel.setSrcStorageHostLocBean(this.srcHostStorageBean);
      copyWorkloadModel.setSrcStorageHostLocation(
         this.subsetProperties.getOrigWkldStorageLocation());
      copyWorkloadModel.setShowSrcHostTargetSelector(false);

      copyWorkloadModel.setShowSourcePanel(true);
      copyWorkloadModel.setShowSourcePanelHeader("always");
      copyWorkloadModel.setSrcCredPanelVisible(true);
      copyWorkloadModel.setStorageLocRendered(false);
      
      // Destination side: the subset database host, whose panel and credential panel are hidden.
      copyWorkloadModel.setStorageHostName(
         this.subsetProperties.getSubsetDbHostTargetName());
      copyWorkloadModel.setHostStorageLocBean(this.hostStorageBean);
      copyWorkloadModel.setStorageHostCredBean(this.dbHostCredBean);
      copyWorkloadModel.setShowHostTargetSelector(false);

      copyWorkloadModel.setShowDestinationPanel(false);
      copyWorkloadModel.setShowDestinationPanelHeader("always");
      copyWorkloadModel.setCredPanelVisible(false);
      copyWorkloadModel.setSrcStorageLocRendered(false);
   }
   
   /**
    * Initialize credential bean.
    * 
    */
   private void initializeCredentialBeans()
   {
      // Three separate credential segments, each created under its own instance name and then
      // prepared for editing.
      this.dbCredBean = 
         EMCredentialObjectFactory.createCredsSegmentBean(
         "dbreplay_subset_db_instance");
      this.dbHostCredBean = 
         EMCredentialObjectFactory.createCredsSegmentBean(
         "dbreplay_subset_db_host_instance");
      this.srcStorageCredBean = 
         EMCredentialObjectFactory.createCredsSegmentBean(
         "dbreplay_subset_src_storage_instance");
      
      DbreplayUiUtil.initializeEditCredentialBean(this.srcStorageCredBean);
      DbreplayUiUtil.initializeEditCredentialBean(this.dbCredBean);
      DbreplayUiUtil.initializeEditCredentialBean(this.dbHostCredBean);
      
      // Stored credential references are applied only in edit mode, after all three beans exist.
      if(editMode)
         populateCredentialBeans();
   }

   /**
    * Initialize the storage view bean.
    * 
    */
   private void initializeStorageViewBeans()
   {
      // Destination picker on the subset database host, using the host credential bean and
      // starting with no storage location.
      this.hostStorageBean = new StorageLocViewBean();
      this.hostStorageBean.setShowTree(true);
      this.hostStorageBean.setShowLabel(true);
      this.hostStorageBean.setLabelText(
         DbreplayUiUtil.getString("COPY_WORKLOAD_DEST_LOCATION"));
      this.hostStorageBean.setLabelAlignment("top");
      this.hostStorageBean.setHostName(
         this.subsetProperties.getSubsetDbHostTargetName());
      this.hostStorageBean.setCredBean(this.dbHostCredBean);
      this.hostStorageBean.setStorageLoc(null);
      this.hostStorageBean.setHostLabel(
         DbreplayUiUtil.getString("SUBSET_ORIG_WKLD_HOST_LABEL"));
      this.hostStorageBean.setShowHost(true);
      
      // Source directory view on the original storage host, preset to the workload storage
      // directory with the host field hidden.
      this.srcHostStorageBean = new StorageLocViewBean();
      this.srcHostStorageBean.setShowTree(true);
      this.srcHostStorageBean.setShowLabel(true);
      this.srcHostStorageBean.setLabelText(
         DbreplayUiUtil.getString("COPY_WORKLOAD_SOURCE_DIRECTORY_LBL"));
      this.srcHostStorageBean.setLabelAlignment("top");
      this.srcHostStorageBean.setHostName(
         this.subsetProperties.getOrigWkldStorageHost());
      this.srcHostStorageBean.setShowHost(false);
      try
      {
         // Points the source credential bean at the original storage host and its stored
         // credential reference GUID.
         DbreplayUiUtil.updateEditCredentialBean(this.srcStorageCredBean, 
            this.subsetProperties.getOrigWkldStorageHost(), "host", 
            this.subsetProperties.getOrigWkldStorageCredRefGUID(), "host", 
            this.subsetProperties.getOrigWkldStorageHost());
      }
      catch( EMCredentialException emce)
      {
         // A failure is logged only at fine level; the bean keeps its initial state and
         // initialization goes on.
         if (m_log.isFineEnabled())
            m_log.fine("Failed to update credential bean", emce);
      }
      this.srcHostStorageBean.setCredBean(this.srcStorageCredBean);
      this.srcHostStorageBean.setStorageLoc(
         this.subsetProperties.getWorkloadStorageDir());
   }

   /**
    * Populate the schedule beans with the default values.
    * 
    */
   private void initializeScheduleBeans()
   {
      // Both schedules are derived from subsetProperties, which in edit mode already holds the
      // stored schedule fields.
      subsetScheduleBean = ScheduleUtil.constructSubsetSchedule(subsetProperties);
      awrExportScheduleBean = ScheduleUtil.constructAWRSchedule(subsetProperties);
      subsetScheduleHideComponents = ScheduleUtil.getAwrExportScheduleHideComponents();
   }
   
   /**
    * Populate the subset details in the subset properties.
    * @see #initializeSubsetTable()
    */
   private void populateSubsetsForEditing()
   {
      // Loads the subset workloads recorded for the job named by the jobId page flow parameter.
      String jobId = getJobIdTaskFlowParameter();
      List<DbReplayWorkloadVORow> subsets = DbreplayUiUtil.
         getApplicationModule().findSubsetdWorkloadByJobId(jobId);
      
      List<DbreplaySubsetModel> subsetModelList = 
         new ArrayList<DbreplaySubsetModel>();

      // Job-wide fields such as target, credentials, schedules and incomplete-call flags are set
      // on every pass, so the last subset's values remain.
      for (DbReplayWorkloadVORow subset : subsets)
      {
         DbreplaySubsetModel subsetModel = new DbreplaySubsetModel();
         subsetModel.setId(subset.getId());
         subsetModel.setSubsetName(subset.getName());
         subsetModel.setSubsetDesc(subset.getDescription());
         
         Timestamp startTime = subset.getCaptureStartTimeByAshTZ();
         // Offsets are whole seconds from the original capture start, which
         // initializeWorkloadForSubset must already have set. Integer division truncates, so a
         // subset starting 330500 ms after it gives 330500/1000 = 330.
         Long startTimeInSecs = (startTime.getTime() - 
            subsetProperties.getOrigWkldStartTime().getTime())/1000;
         subsetModel.setSubsetStartTime(startTime);
         subsetModel.setSubsetStartTimeInSecs(startTimeInSecs);

         Timestamp endTime = subset.getCaptureEndTimeByAshTZ();
         // Like the start offset, the end offset is measured from the original capture start.
         Long endTimeInSecs = (endTime.getTime() -
            subsetProperties.getOrigWkldStartTime().getTime())/1000;
         subsetModel.setSubsetEndTime(endTime);
         subsetModel.setSubsetEndTimeInSecs(endTimeInSecs);
         
         subsetModel.setStorageLocation(subset.getCurrentStorageLocation());
         subsetModel.setSubsetAwrSnapshotBeginId(subset.getAwrBeginSnap());
         subsetModel.setSubsetAwrSnapshotEndId(subset.getAwrEndSnap());
         
         // not a new subset record
         subsetModel.setNewSubset(false);
         // Marked as existing, so createUpdateWorkloadBySubsets looks these workloads up by id
         // instead of creating new rows.
         subsetModelList.add(subsetModel);

         this.subsetProperties.setSubsetDbTargetName(
            subset.getCaptureTargetName());
         this.subsetProperties.setSubsetDbTargetType(
            subset.getCaptureTargetType());
         this.subsetProperties.setSubsetDbVersion(subset.getDbVersion());
         this.subsetProperties.setSubsetDbCredRefGUID(
            subset.getCaptureDbCredRefGuid());
         this.subsetProperties.setSubsetDbHostTargetName(
            subset.getCaptureHostName());
         this.subsetProperties.setSubsetDbHostCredRefGUID(
            subset.getCaptureHostCredRefGuid());
         
         this.subsetProperties.setCaptureScheduleStartType(
            subset.getCaptureScheduleStartType());
         this.subsetProperties.setCaptureScheduleStartTime(
            subset.getCaptureScheduleStartTime());
         this.subsetProperties.setCaptureScheduleTimeZone(
            subset.getCaptureScheduleTimeZone());

         this.subsetProperties.setAwrExportScheduleStartType(
            subset.getExportAwrScheduleStartType());
         this.subsetProperties.setAwrExportScheduleStartTime(
            subset.getExportAwrScheduleStartTime());
         this.subsetProperties.setAwrExportScheduleTimeZone(
            subset.getExportAwrScheduleTimeZone());
         
         // Both flags are Booleans stored as strings; their pair also decides the mode below.
         this.subsetProperties.setSubsetBegInc(subset.getBeginIncompleteCall().toString());
         this.subsetProperties.setSubsetEndInc(subset.getEndIncompleteCall().toString());
         // Only the pair begin true and end false, which matches the defaults, keeps the mode. Any
         // other pair, for example begin false and end false, sets mode 1, and a later subset
         // never resets it.
         if (subset.getBeginIncompleteCall() && !subset.getEndIncompleteCall())
            continue;
         this.subsetProperties.setSubsetParamMode("1");
      }
      // The built list replaces the subset list only after the loop, and the job id is stored
      // alongside it.
      subsetProperties.setWkldSubset(subsetModelList);
      subsetProperties.setSubsetJobId(jobId);
   }
   
   /**
    * Initialize the Credential bean.
    * 
    */
   private void populateCredentialBeans()
   {
      // Relies on the target and host fields that populateSubsetsForEditing filled.
      String dbTargetName = this.subsetProperties.getSubsetDbTargetName();
      String dbTargetType = this.subsetProperties.getSubsetDbTargetType();
      String dbGUID = this.subsetProperties.getSubsetDbCredRefGUID();
      
      String dbHostTargetName = this.subsetProperties.getSubsetDbHostTargetName();
      String dbHostGUID = this.subsetProperties.getSubsetDbHostCredRefGUID();
      
      try
      {
         // The host bean gets the database target identity together with the host credential
         // reference and host target name; the database bean uses the database target for both.
         DbreplayUiUtil.updateEditCredentialBean(this.getDbHostCredBean(), 
            dbTargetName, dbTargetType, dbHostGUID, "host", dbHostTargetName);
         DbreplayUiUtil.updateEditCredentialBean(this.getDbCredBean(), 
            dbTargetName, dbTargetType, dbGUID, dbTargetType, dbTargetName);
      }
      catch (EMCredentialException emce)
      {
         // The failure is logged as severe; the beans keep their prepared state and initialization
         // continues.
         m_log.severe("could not get credential authentication", emce);
      }
   }
   
   /**
    * Initialize the database target selector and its selection listener.
    * 
    */
   private void initializeDbTargetSelector()
   {     
      // The listener is an inner class, so it reads and writes this bean's subsetProperties,
      // credential beans and storage bean.
      this.dbTargetSelectionListener = new DatabaseTargetSelectionListener();
      populateDbTargetSelectorParameterBean();
   }
   
   /**
    * Set target filters for the Database target selector.
    * 
    */
   private void populateDbTargetSelectorParameterBean()
   {

      DbreplayUiUtil.DatabaseTargetFilterFactory factory =
         new DbreplayUiUtil.DatabaseTargetFilterFactory();
      List <AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
      // Only the workload-subset database filter is applied to the selector.
      filters.add(factory.createWorkloadSubsetTargetFilter());
      // setup target selector bean for database selection
      TargetSelectorUIBean targetSelectorUiBean = 
         DbreplayUiUtil.constructDatabaseTargetSelectorUiBean(filters);
      // The selector starts on the stored target name and type, which are filled in edit mode.
      TargetSelectorRegionParameterBean paramBean = 
         new TargetSelectorRegionParameterBean(targetSelectorUiBean, 
            this.subsetProperties.getSubsetDbTargetName(),
            this.subsetProperties.getSubsetDbTargetType());
      paramBean.setInputColumns(INPUT_FIELD_COLUMN_WIDTH);
      paramBean.setInputLabelText(
         DbreplayUiUtil.getString("SUBSET_STAGE_DATABASE"));
      this.dbTargetSelectorRegionParameterBean = paramBean;
   }
   
   /**
    * Add this component to the list which will be refreshed when the Target
    * Selector is used.
    * 
    * @param component the component to add
    */
   public void addDbTargetSelectionTriggeredComponent(UIComponent component)
   {
      // Stored by client id, the form that AdfUtil.addPartialTarget takes in the listener.
      String componentClientId = DbreplayUiUtil.getComponentClientId(component);
      this.dbTargetSelectionTriggeredComponentClientIds.add(componentClientId);
   }
   
   /**
    * Remove all components from the list which will refresh when the Target
    * Selector is used.
    */
   public void clearDbTargetSelectionTriggeredComponents()
   {
      this.dbTargetSelectionTriggeredComponentClientIds.clear();
   }
   
   private Set<String> getDbTargetSelectionTriggeredComponentClientIds() 
   {
      return this.dbTargetSelectionTriggeredComponentClientIds;
   }
   
   private List<SelectItem> getCaptureSnapshotInfos()
   {
      List<SelectItem> snapshotSelectItems = new ArrayList<SelectItem>();
      
      // The capture report data holds snapshots as entries separated by '|', each entry an id and
      // a time in yyyy-MM-dd HH:mm:ss form separated by a comma.
      String captureSnapshots =  ReportUtil.getCaptureReportClobData(
         getWkldIdTaskFlowParameter(), "capture_snapshots");
      
      // A null or empty report yields an empty list.
      if (captureSnapshots != null && !captureSnapshots.isEmpty())
      {
         StringTokenizer st = new StringTokenizer(captureSnapshots,"|");

         while(st.hasMoreTokens())
         {
            String snapshotInfo = st.nextToken();
            String[] snapshots = snapshotInfo.split(",");

            // Entries that do not split into exactly two parts, such as one with an extra comma,
            // are skipped.
            if (snapshots.length == 2)
            {
               String id = snapshots[0];
               Date capturedTime = DbreplayUiUtil.getDate(
                  snapshots[1], "yyyy-MM-dd HH:mm:ss"); 
                              
               // Shown with a long date style and a medium time style in the client's locale.
               DateFormat dateFormat = DateFormat.getDateTimeInstance(
                  DateFormat.LONG , DateFormat.MEDIUM, NLSUtil.getClientLocale());
               String formatCapturedTime = dateFormat.format(capturedTime);
                              
               String selectItemText = DbreplayUiUtil.getString(
                  "SNAPSHOT_ID_TIME_FORMAT", id, formatCapturedTime);
                              
               // The item value is the formatted time text, not the snapshot id; the id only
               // appears in the label.
               snapshotSelectItems.add(
                  new SelectItem(formatCapturedTime, selectItemText));
            }
         }
         
         return snapshotSelectItems;
      }
      
      return snapshotSelectItems;
   }
   
   public oracle.jbo.domain.Number getWorkloadId()
   {
      // Id of the source workload, not of any subset.
      return this.subsetProperties.getOrigWkldId();
   }
   
   public void clearTableSelectionStates()
   {
      // Clears the selection and sets the row index to -1 so that no row is current.
      this.subsetTableSelectedRowKeySet.clear();
      this.subsetTableDataModel.setRowIndex(-1);
   }

   /**
    * Get the title of the overview step.
    * 
    * @return overviewStepName
    */
   public String getOverviewStepName()
   {
      return DbreplayUiUtil.getString("SB_CREATE_HEADER");
   }

   /**
    * Get the title of the database step.
    * 
    * @return databaseStepName
    */
   public String getDatabaseStepName()
   {
      return DbreplayUiUtil.getString("SB_DATABASE_HEADER");
   }

   /**
    * Get the title of the storage step.
    * 
    * @return storageStepName
    */
   public String getStorageStepName()
   {
      return DbreplayUiUtil.getString("SB_STORAGE_HEADER");
   }

   /**
    * Get the title of the schedule step.
    * 
    * @return scheduleStepName
    */
   public String getScheduleStepName()
   {
      return DbreplayUiUtil.getString("SCHEDULE_HEADER");
   }

   /**
    * Get the title of the review step.
    * 
    * @return reviewStepName
    */
   public String getReviewStepName()
   {
      return DbreplayUiUtil.getString("SB_REVIEW_HEADER");
   }
   
   /**
    * Get the header title of the train.
    * 
    * @return processName header title
    */
   public String getProcessName()
   {
      return DbreplayUiUtil.getString("SB_HEADER");
   }

   /**
    * Get the title of the current step.
    * 
    * @return processName from {@link #getProcessName()} + currentStepName
    */
   public String getCurrentStepTitle()
   {
      // Joins the train header text, a colon and a space, and the current step's name.
      return getProcessName() + ": " + getCurrentStepName();
   }
   
   public void processCancel(ActionEvent actionEvent) 
   {
   }

   public String getLaunchingPageName()
   {
      return DbreplayUiUtil.getString("DBREPLAY");
   }

   public Object getResult()
   {
      return null;
   }

   @Override
   public String doSubmit()
   {
      // Any queued faces message, of any severity, keeps the user on the page by returning null.
      if (FacesContext.getCurrentInstance().getMessages().hasNext())
         return null;
      return super.doSubmit();
   }
   
   public void processSubmit(ActionEvent actionEvent) 
   {
   }

   /**
    * Listens to the train and validate the inputs.
    * 
    */
   @Override
   public void processTrainListener(boolean componentValidationInvoked)
   {
      // Steps 1 to 3 validate the overview, database and storage pages; other steps are not
      // validated here.
      int step = this.getCurrentStep();
      if (step == 1)
         SubsetOverviewView.validateInputs(this);
      else if (step == 2)
         SubsetDatabaseView.validateInputs(this);
      else if (step == 3)
         SubsetStorageView.validateInputs(this);

      // Stops navigation whenever messages are pending; the superclass listener still runs
      // afterwards.
      if (this.hasErrorMessages())
         setStopTrain(true);
      
      super.processTrainListener(componentValidationInvoked);
   }

   /**
    * Creates or updates the subset workloads and submits the subset job.
    */
   public void createUpdateWorkloadBySubsets()
   {
      // only proceed if we are not already in an error state
      if (FacesContext.getCurrentInstance().getMessages().hasNext())
         return;
      
      // The job schedule is built before any subset is written.
      subsetProperties.constructJobSchedule();

      // Five parallel arrays with one slot per subset, filled at the same index i in the loop.
      String[] subsetWkldIds = 
         new String[subsetProperties.getWkldSubset().size()];
      String[] subsetNames = 
         new String[subsetProperties.getWkldSubset().size()];
      String[] subsetDirs = 
         new String[subsetProperties.getWkldSubset().size()];
      String[] subsetStartTimes = 
         new String[subsetProperties.getWkldSubset().size()];
      String[] subsetEndTimes = 
         new String[subsetProperties.getWkldSubset().size()];
      int i = 0;

      List<DbReplayWorkloadVORow> subsetWorkloads = 
         new ArrayList<DbReplayWorkloadVORow>();

      // Binding container that supplies the createWorkload operation.
      BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();

      try
      {
         for (DbreplaySubsetModel subset : subsetProperties.getWkldSubset())
         {
            DbReplayWorkloadVORow workload = null;
            // A new subset gets a fresh workload row from createWorkload, and that row's id is
            // stored on subsetProperties, so with several new subsets the last id remains. An
            // existing subset is found by its stored id.
            if (subset.isNewSubset())
            {
               workload = (DbReplayWorkloadVORow)
                  bc.getOperationBinding("createWorkload").execute();
               subsetProperties.setId(workload.getId().longValue());
            }
            else
            {
               oracle.jbo.domain.Number wkldIdParam = 
                  new oracle.jbo.domain.Number(subset.getId());
               workload = this.findWorkload(wkldIdParam);
            }
            //update workload fields and copy over the subset properties.
            workload.setType("DBReplayWorkload");
            // Fixed status and location type values are written for every subset workload.
            workload.setStatusFromInt(4);
            workload.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
            workload.setLocationType(new oracle.jbo.domain.Number(0));

            // The iterator is moved to this row before its fields are set and saved.
            setWorkloadIterator(workload);
      
            // A null name or description becomes an empty string.
            workload.setName(subset.getSubsetName() != null ? subset.getSubsetName():"");
            workload.setDescription(subset.getSubsetDesc() != null ? subset.getSubsetDesc():"");
            workload.setCaptureStartTime(subset.getSubsetStartTime());
            workload.setCaptureEndTime(subset.getSubsetEndTime());
            
            // These subsetProperties fields hold one subset's values and are overwritten on each
            // pass, so saveProperties must copy them to this workload before the next iteration.
            subsetProperties.setSubsetDbStorageLoc(subset.getStorageLocation());
            
            // The capture times are converted from the original workload's ASH time zone to its
            // database time zone, while the workload row keeps the unconverted times.
            subsetProperties.setCaptureStartTime(DbreplayUiUtil.convertTimeWithTZ(
               subset.getSubsetStartTime(), 
               subsetProperties.getOrigWkldAshTimeZone(), 
               subsetProperties.getOrigWkldDbTimeZone()));
            subsetProperties.setCaptureEndTime(DbreplayUiUtil.convertTimeWithTZ(
               subset.getSubsetEndTime(), 
               subsetProperties.getOrigWkldAshTimeZone(), 
               subsetProperties.getOrigWkldDbTimeZone()));
            
            subsetProperties.setSubsetBeginSnapshot(
               subset.getSubsetAwrSnapshotBeginId());
            subsetProperties.setSubsetEndSnapshot(
               subset.getSubsetAwrSnapshotEndId());
            
            subsetProperties.saveProperties(workload);

            // The job receives ids, names, directories and second offsets as strings at matching
            // indexes.
            subsetWkldIds[i] = workload.getId().toString();
            subsetNames[i] = subset.getSubsetName();
            subsetDirs[i] = subset.getStorageLocation();
            subsetStartTimes[i] = subset.getSubsetStartTimeInSecs().toString();
            subsetEndTimes[i] = subset.getSubsetEndTimeInSecs().toString();
            i++;
            
            subsetWorkloads.add(workload);
         }
         
         subsetProperties.setSubsetWorkloadIds(subsetWkldIds);
         subsetProperties.setSubsetNames(subsetNames);
         subsetProperties.setSubsetDirs(subsetDirs);
         subsetProperties.setSubsetStartTimes(subsetStartTimes);
         subsetProperties.setSubsetEndTimes(subsetEndTimes);
   
         // submit subset job
         subsetProperties.submitSubsetJob(subsetWorkloads);

         // Commits only after the job submission returns without an EMSystemException.
         DbreplayUiUtil.getApplicationModule().getTransaction().
            commit();
         
         DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
            "SUBSET_JOB_SUBMIT_SUC", subsetProperties.getSubsetJobName());
      }
      catch (EMSystemException emse)
      {
         // Only an EMSystemException leads to this rollback and error message; other exceptions
         // propagate without either.
         DbreplayUiUtil.getApplicationModule().getTransaction().
            rollback();  
         DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, 
            "SUBSET_JOB_SUBMIT_FAIL", subsetProperties.getSubsetJobName());
      }
   }
   
   /**
    * @param stepType The stepType to set.
    */
   public void setStepType(StepType stepType)
   {
      this.stepType = stepType;
   }

   /**
    * @return Returns the stepType.
    */
   public StepType getStepType()
   {
      return this.stepType;
   }
   
   /**
    * @param subsetProperties The subsetProperties to set.
    */
   public void setSubsetProperties(DbreplayWorkloadSubset subsetProperties)
   {
      // Must be called before initializeNewWorkload.
      this.subsetProperties = subsetProperties;
   }

   /**
    * @return Returns the subsetProperties.
    */
   public DbreplayWorkloadSubset getSubsetProperties()
   {
      return this.subsetProperties;
   }

   /**
    * @return Returns the dbHostCredBean.
    */
   public EMCredsSegmentBean getDbHostCredBean()
   {
      return this.dbHostCredBean;
   }

   /**
    * @return Returns the dbCredBean.
    */
   public EMCredsSegmentBean getDbCredBean()
   {
      return this.dbCredBean;
   }
   
   /**
    * @return Returns the subsetScheduleBean.
    */
   public Schedule getSubsetScheduleBean()
   {
      return subsetScheduleBean;
   }

   /**
    * @return Returns the awrExportScheduleBean.
    */
   public Schedule getAwrExportScheduleBean()
   {
      return awrExportScheduleBean;
   }
   
   /**
    * @return Returns the hostStorageBean.
    */
   public StorageLocViewBean getHostStorageBean()
   {
      return this.hostStorageBean;
   }

   public String getSubsetScheduleHideComponents()
   {
      return subsetScheduleHideComponents;
   }
   
   /**
    * @return Returns the srcStorageCredBean.
    */
   public EMCredsSegmentBean getSrcStorageCredBean()
   {
      return srcStorageCredBean;
   }

   /**
    * @return Returns the srcHostStorageBean.
    */
   public StorageLocViewBean getSrcHostStorageBean()
   {
      return srcHostStorageBean;
   }

   /**
    * @return Returns the copyWorkloadModel.
    */
   public CopyWorkloadStorageModel getCopyWorkloadModel()
   {
      return copyWorkloadModel;
   }
   
   /**
    * @return Returns the subsetTableDataModel.
    */
   public RowKeyPropertyModel getSubsetTableDataModel()
   {
      return this.subsetTableDataModel;
   }
   
   /**
    * @return Returns the selectedRowKeySet.
    */
   public RowKeySet getSubsetTableSelectedRowKeySet()
   {
      return this.subsetTableSelectedRowKeySet;
   }
   
   /**
    * @param editMode The editMode to set.
    */
   public void setEditMode(boolean editMode)
   {
      this.editMode = editMode;
   }

   /**
    * @return Returns the editMode.
    */
   public boolean isEditMode()
   {
      return this.editMode;
   }
   
   private boolean hasErrorMessages()
   {
      // True while messages are pending, for example after a validator has queued errors.
      return DbreplayUiUtil.getPendingMessagesExist();
   }
   
   /**
    * @return the {@link TargetSelectorRegionParameterBean} to use for the
    *         database target selector
    */
   public TargetSelectorRegionParameterBean getDbTargetSelectorRegionParameterBean()
   {
      return this.dbTargetSelectorRegionParameterBean;
   }
   
   /**
    * @return the {@link TargetSelectionListener} to use for the database
    *         target selector
    */
   public DatabaseTargetSelectionListener getDbTargetSelectionListener()
   {
      return this.dbTargetSelectionListener;
   }
   
   
   public int getInputFieldColumnWidth()
   {
      return INPUT_FIELD_COLUMN_WIDTH;
   }
  
   /**
    * Listener for database target selection.
    * 
    */
   private class DatabaseTargetSelectionListener implements TargetSelectionListener
   {
      @Override
      public void targetSelected(final TargetSelectionEvent event)
      {
         // Typed null passed as the credential reference GUID below, unlike
         // populateCredentialBeans, which passes the stored GUIDs.
         String NULL = null;
         
         TargetSelectorTarget dbTarget = event.getNewTarget();
         if (dbTarget != null)
         {
            String dbTargetName = dbTarget.getTargetName();
            String dbTargetType = dbTarget.getTargetType();
            String dbHostName = dbTarget.getHostName();
            
            // Validation may queue error messages, which hasErrorMessages then detects.
            DbreplayValidator.validateTargetPrivilege(dbTargetName, dbTargetType);
            
            // only use these selection results if there are no stop processing errors
            if (!hasErrorMessages())
            {
               // update main target/destination info
               setDbTarget(dbTarget);
               
               // now update the credentials info
               try 
               {
                  // On failure only a finer-level log entry is written, and the host bean below is
                  // still updated.
                  DbreplayUiUtil.updateEditCredentialBean(getDbCredBean(), 
                     dbTargetName, dbTargetType, NULL, dbTargetType, 
                     dbTargetName);
               } 
               catch (EMCredentialException e) 
               {
                  DbreplayUiUtil.log(m_log, Level.FINER, 
                     "Error updating db credential bean", e);
               }

               try 
               {
                  DbreplayUiUtil.updateEditCredentialBean(getDbHostCredBean(), 
                     dbTargetName, dbTargetType, NULL, "host", dbHostName);
               } 
               catch (EMCredentialException e) 
               {
                  DbreplayUiUtil.log(m_log, Level.FINER, 
                     "Error updating db host credential bean", e);
               }
               
               // update source/destination storage location
               getHostStorageBean().setHostName(dbHostName);
            }
         }
         
         // refresh components whether there were errors or not
         for (String componentClientId : 
            getDbTargetSelectionTriggeredComponentClientIds())
         {
            // Every registered component is refreshed even when no target was chosen or validation
            // failed.
            AdfUtil.addPartialTarget(componentClientId);
         }
      }

      private void setDbTarget(TargetSelectorTarget target) 
      {
         // The local shadows the outer field but comes from the getter, so it refers to the same
         // shared object.
         DbreplayWorkloadSubset subsetProperties = getSubsetProperties();
         
         subsetProperties.setSubsetDbTargetName(target.getTargetName());
         subsetProperties.setSubsetDbTargetType(target.getTargetType());
         // The target's GUID is stored in the database credential reference GUID field.
         subsetProperties.setSubsetDbCredRefGUID(target.getTargetGUID());
         subsetProperties.setSubsetDbHostTargetName(target.getHostName());
         
         // The version is read from the target's DBVersion property.
         String version = TargetUtil.getTargetPropertyValue("DBVersion", 
            target.getTargetProperties());
         
         subsetProperties.setSubsetDbVersion(version);
      }

   }
 
}
