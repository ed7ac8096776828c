/*
 * Backs the CPA settings page. On construction it filters the Project1 view by the console context
 * type, builds a job-activity URL for the ETL job type, and reads the current ETL start timestamp
 * to choose the job-status message. fileUploaded keeps a checked CSV stream in m_csv_file.
 * loadSpecTask later reads that stream when the progress dialog from launchSpecLoadProgress calls
 * it through an EL method expression. It adds or updates SPEC rate rows by their full natural key,
 * records the latest published date and commits. The tree-table listener reloads collection
 * history for a chosen target, and static helpers resolve view objects, bindings and localized
 * messages.
 */
package oracle.sysman.cat.cpa.view;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.common.model.utility.SPECUtility;
import oracle.sysman.cat.cpa.model.applicationModule.SettingAMImpl;
import oracle.sysman.emInternalSDK.core.job.ui.JobActivity;
import oracle.sysman.emInternalSDK.core.job.ui.JobAdvancedSearch;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class SettingsBean {

  /**
   * Needs a live FacesContext, the SettingAM data control and a database connection at
   * construction time. Any SQLException from the timestamp query is rethrown as an
   * EMSystemException, so the bean is not created.
   */
  public SettingsBean() {
    //set up a JobAdvancedSearch to fulfill the table "Job Activity Log"
    
    //reset the Active Collections table: execute the query where p_cpa_ctx_type = cpa context type
    EMViewObjectImpl vo = getViewObjImpl("Project1");
    // getCpaContext returns null when the session holds no console context bean, and then the
    // query runs with a null parameter.
    String ctxType = getCpaContext();
    vo.setNamedWhereClauseParam("p_cpa_ctx_type", ctxType);
    vo.executeQuery();
    
    JobAdvancedSearch filters = new JobAdvancedSearch();
    filters.setJobType("cpaETL");
    filters.setTargetType("0");
    filters.setJobStatus(String.valueOf(-999));
    FacesContext context = FacesContext.getCurrentInstance();
    ServletContext servletContext =
      (ServletContext)context.getExternalContext().getContext();
    String url = JobActivity.getURL(filters, servletContext);
    if (m_log.isFineEnabled())
      m_log.fine("SettingsBean::url: " + url);
    // Only the first occurrence of "em/" is removed. gotoJobActivity later stores its URL without
    // this change.
    setUrl(url.replaceFirst("em/", ""));
    
    //for the Data Collection job status
    PreparedStatement paramValueQuery = null;
    ResultSet resultSet = null;
    String last_succ_time = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      if(conn == null)
        throw new SQLException("Connection passed is null.");
      //query emct_source_type_param_values to get the current ETL start timestamp
      paramValueQuery = conn.prepareStatement("select to_date(parameter_value,'DD-MM-YYYY HH24:MI:SS') from emct_source_type_param_values where parameter='cpa_curr_etl_start_timestamp'");
      resultSet = paramValueQuery.executeQuery();
      //resultSet will contain only 0/1 record
      Date ret = null;
      if(resultSet.next()){
        ret = resultSet.getDate(1);
        if (ret != null) {
          setDate_not_null(true);
          // A date instance in MEDIUM style renders only the date part in the client's locale,
          // with no time of day.
          DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,NLSUtil.getClientLocale());
          last_succ_time = df.format(ret);
        }
      }
      
      // Covers both a missing row and a row whose value is null. In either case the flag is false
      // and the message gets an empty replacement.
      if(ret == null){
        setDate_not_null(false);
        last_succ_time = "";
      }
        
      // The result set is closed here only after a successful read, while the finally block closes
      // the statement on every path.
      resultSet.close();
    } 
    catch (SQLException e){
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    } 
    finally{
      JDBCUtil.close(paramValueQuery);
    }

    //Displaying the time string 
    Object[] replacement = {last_succ_time};
    // The flag set above picks the message key. Only the status message places the formatted date
    // into its pattern.
    if(isDate_not_null())
      job_status = getFormattedMsg("DATA_COLLECTION_JOB_STATUS", replacement);
    else
      job_status = getFormattedMsg("NO_DATA_DISPLAY", replacement);
  }
  
  /**
   * Returns null when no console context bean is present, and isDbCpa then reports false.
   */
  private String getCpaContext() {
    if (getConsoleContextBean() != null) {
      return getConsoleContextBean().getContextType();
    }
    return null;
  }
  
  public boolean isDbCpa() {
    return getConsoleContextBean() != null && getConsoleContextBean().isDbCpa();
  }

  public ConsoleContextBean getConsoleContextBean(){
    // Caches the session bean after the first successful lookup. A null lookup is retried on the
    // next call, and a failed cast or evaluation is rethrown as an EMSystemException.
    if(m_consoleContextBean == null){
      try{
        Object evaluateExpression = AdfUtil.evaluateExpression("#{sessionScope.cat_cpa_console_contextBean}", Object.class);
        if(evaluateExpression != null) {
          m_consoleContextBean = (ConsoleContextBean)evaluateExpression;
        }
        }catch(Exception e){
          LocalizedMessage lm = new LocalizedMessage(e.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
        }
    }

    return m_consoleContextBean;
  }
  
  /**
   * Keeps the uploaded stream for loadSpecTask. A bad name or an empty file shows a dialog and the
   * stream is not stored.
   */
  public void fileUploaded(ValueChangeEvent valueChangeEvent) throws IOException, Exception {
    RichInputFile inputFileComponent = (RichInputFile)valueChangeEvent.getComponent();
    UploadedFile newFile = (UploadedFile)valueChangeEvent.getNewValue();
    
    String filename = newFile.getFilename();
    //only support csv files
    if(filename == null || !filename.endsWith(".csv") && !filename.endsWith(".CSV")) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getFormattedMsg("INVALID_FILE_NAME", new Object[] { filename }), null);
      return;
    }
    
    long fileLength = newFile.getLength();
    // A zero-length file is refused before the stream is stored, so any stream kept from an
    // earlier valid upload stays in m_csv_file.
    if (fileLength < 1L) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getFormattedMsg("INVALID_FILE_", new  Object[] { filename }), null);
      return;
    }
    m_csv_file = newFile.getInputStream();
  }

  /**
   * <b>loadSPECdata</b>
   * Launches the progress task that loads the uploaded SPEC CSV file:
   * 1 parse each line of the CSV file into a list
   * 2 use the spec_rate_id sequence to get a new unique id for a new line, otherwise update the existing row
   * 3 record the latest published date and commit the transaction
   */
  public void loadSPECdata(ActionEvent actionEvent) {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci =
      bindings.findIteratorBinding("SPECRateLib1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    OperationBinding updateMaxPublishedDateValue =
      bindings.getOperationBinding("updateSourceTypeParamValue");
    
    //launch the progress bar
    launchSpecLoadProgress(vo, updateMaxPublishedDateValue);
  }

  /**
   * Returns null so the action causes no navigation. The real work runs later in loadSpecTask,
   * which the dialog calls through the EL expression set here.
   */
  public String launchSpecLoadProgress(EMViewObjectImpl vo,
                                       OperationBinding updateMaxPublishedDateValue) {

    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.settingsBean.loadSpecTask}");
    ph.setTaskName(PlanCreationTrainBean.getMsg("LOAD_FILE"));
    // The value -1 is the starting phase that loadSpecTask tests for before doing the load.
    ph.setValue(-1);
    ph.setMaximum(-1);
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.launchProgress();
    return null;
  }

  /**
   * Works as a small state machine on the handler's value. At -1 it performs the whole load and
   * sets -2; at -2 it reports success, sets 0 and marks the task COMPLETED. A CSV or date parse
   * failure sets 0 and FAILED and returns, and any other value does nothing.
   */
  public void loadSpecTask() throws IOException, ParseException {
    OperationBinding updateMaxPublishedDateValue =
      getOperationBinding("oracle_sysman_cat_cpa_view_settingsPageDef",
                          "updateSourceTypeParamValue");
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if(ph.getValue() == -1L){
      SPECUtility specUtil = new SPECUtility();
      try {
        // m_csv_file must already hold a stream stored by fileUploaded. Any parse exception fails
        // the task before a row is touched.
        specUtil.parseCSV(m_csv_file);
      } catch (Exception e) {
        ph.setFailureMessage(e.getMessage());
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.FAILED);
        return;
      }
      //data model
      //get the ArrayList containing the content of CSV file(Parameters defined in SPEC)
      ArrayList<SPECUtility.SPECParameters> specList = specUtil.getSpecArray();      

      EMViewObjectImpl vo = getViewObjImpl("SPECRateLibByBenchmark1");
      // Narrows the view to the benchmark reported by the parsed file before the key lookups
      // below.
      vo.setNamedWhereClauseParam("p_benchmark",specUtil.getBenchmark());
      vo.executeQuery();
      
      EMApplicationModuleImpl am =
        (EMApplicationModuleImpl)vo.getApplicationModule();

      // Discards pending changes in this transaction first, so the commit at the end writes only
      // this load.
      am.getDBTransaction().rollback();
      oracle.jbo.domain.Date maxPublished = new oracle.jbo.domain.Date();
      for (int i = 0; i < specList.size(); i++) {
        SPECUtility.SPECParameters params = specList.get(i);
        
        //convert string to sql date (MMM-YYYY)(Apr-2016) to Date
        String string_date = params.getPublished();
        // The published text must be an English month abbreviation and a year, e.g. "Apr-2016",
        // which parses to 1 April 2016. Any other form rolls back this load and marks the task
        // FAILED.
        DateFormat formatter = new SimpleDateFormat("MMM-yyyy",Locale.US);
        java.util.Date date;
        try {
          date = formatter.parse(string_date);
        } catch (ParseException e) {
          // Also undoes the rows updated or inserted by earlier records in this loop, so a bad
          // date leaves the table as it was.
          am.getDBTransaction().rollback();
          ph.setFailureMessage(e.getMessage());
          ph.setValue(0L);
          ph.setStatus(ProgressHandler.Status.FAILED);
          return;
        }
        Date sqlDate = new Date(date.getTime());
        oracle.jbo.domain.Date published = new oracle.jbo.domain.Date(sqlDate);
        //track the latest published date
        if(i ==0){
          maxPublished = published;
        }else{
          if(published.compareTo(maxPublished) == 1){
            maxPublished =  published;
          }
        }
        
        // Uses 17 values as the lookup key, published date included, and their order must match
        // the view object's key attributes. A record differing in any of them, even the baseline,
        // becomes a new row rather than an update.
        Key k = new Key(new Object[] { params.getBenchmark(), params.getHardware_vendor(),
                                      params.getSystem_config(), params.getCores(),
                                      params.getChips(), params.getCores_per_chip(),
                                      params.getThreads_per_core(), params.getProcessor(),
                                      params.getProcessor_mhz(),
                                      params.getProcessor_characteristics(),
                                      params.getFirst_level_cache(),
                                      params.getSecond_level_cache(),
                                      params.getThird_level_cache(), params.getMemory(),
                                      params.getResults(), params.getBaseline(), published });
        
        // Fetches at most one matching row.
        Row[] rows = vo.findByKey(k, 1);
        if (rows.length != 0) {
          //existing row: only update the spec rate
          rows[0].setAttribute("SpecRate", params.getBaseline());
          if (m_log.isFineEnabled())
            m_log.fine("loadSPECdata::update a row: " + rows[0].toString());
        }
        else{
          Row row = vo.createRow();
          // Draws a new number for each inserted row. Oracle sequences are not transactional, so
          // numbers drawn before a rollback are not returned.
          oracle.jbo.domain.Number num =
            new SequenceImpl("emct_spec_rate_id_seq",
                             am.getDBTransaction()).getSequenceNumber();
          //the essential ones
          row.setAttribute("SpecRateId", num);
          row.setAttribute("DataSourceId", params.getData_source_id());
          row.setAttribute("Benchmark", params.getBenchmark());
          row.setAttribute("HardwareVendor", params.getHardware_vendor());
          row.setAttribute("SystemConfig", params.getSystem_config());
          row.setAttribute("Cores", params.getCores());
          row.setAttribute("Chips", params.getChips());
          row.setAttribute("CoresPerChip", params.getCores_per_chip());
          row.setAttribute("ThreadsPerCore", params.getThreads_per_core());
          row.setAttribute("Processor", params.getProcessor());
          row.setAttribute("ProcessorMhz", params.getProcessor_mhz());
          row.setAttribute("ProcessorCharacteristics", params.getProcessor_characteristics());
          row.setAttribute("FirstLevelCache", params.getFirst_level_cache());
          row.setAttribute("SecondLevelCache", params.getSecond_level_cache());
          row.setAttribute("ThirdLevelCache", params.getThird_level_cache());
          row.setAttribute("Memory", params.getMemory());
          row.setAttribute("Results", params.getResults());
          row.setAttribute("Baseline", params.getBaseline());
          row.setAttribute("Published", published);
          row.setAttribute("SpecRate", params.getBaseline());
          row.setAttribute("SpecRateOriginFlag", params.getSpec_rate_origin_flag());
          
          //null protection for the Norm fields
          String v ;
          if((v = params.getNorm_hardware_vendor())!=null )
            row.setAttribute("NormHardwareVendor",v);
          if((v = params.getNorm_system())!=null )
            row.setAttribute("NormSystem",v);
          if((v = params.getNorm_cpu_vendor())!=null )
            row.setAttribute("NormCpuVendor",v);
          if((v = params.getNorm_cpu_family())!=null )
            row.setAttribute("NormCpuFamily",v);
          if((v = params.getNorm_cpu_model())!=null )
            row.setAttribute("NormCpuModel",v);
          if((v = params.getNorm_cpu_threads())!=null )
            row.setAttribute("NormCpuThreads",v);
          if((v = params.getNorm_1st_cache_mb())!=null )
            row.setAttribute("Norm1stCacheMb",v);
          if((v = params.getNorm_2nd_cache_mb())!=null )
            row.setAttribute("Norm2ndCacheMb",v);
          if((v = params.getNorm_3rd_cache_mb())!=null )
            row.setAttribute("Norm3rdCacheMb",v);
          if((v = params.getNorm_memory_gb())!=null )
            row.setAttribute("NormMemoryGb",v);
          if((v = params.getBOPS())!=null )
            row.setAttribute("Bops",v);
          if((v = params.getBOPSPerJVM())!=null )
            row.setAttribute("BopsPerJvm",v);
          if((v = params.getJVM())!=null )
            row.setAttribute("Jvm",v);
          if((v = params.getJVMInstances())!=null )
            row.setAttribute("JvmInstances",v);
          
          vo.insertRow(row);
          if (m_log.isFineEnabled())
            m_log.fine("loadSPECdata::insert a row: " + row.toString());
        }
      }

      //set the SPEC date
      Map params = updateMaxPublishedDateValue.getParamsMap();
      params.put("param", "spec_rate_lib_last_update_date");
      params.put("paramValue",maxPublished);
      params.put("sourceType", "spec");
      updateMaxPublishedDateValue.execute();

      // commit the change to the database
      am.getDBTransaction().commit();
      // Moves the task to its reporting phase, which the next call from the dialog handles.
      ph.setValue(-2L);
    }//end spec library update, real work
    else if(ph.getValue() == -2L){
      ph.setCurrentMessage(PlanCreationTrainBean.getMsg("OPERATION_COMPLETED"));
      ph.setValue(0L);
      ph.setSuccessMessage(PlanCreationTrainBean.getMsg("FILE_UPLOADED_SUCCESSFULLY"));
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
  }

  public void setCsv_file(InputStream m_csv_file) {
    this.m_csv_file = m_csv_file;
  }

  public InputStream getCsv_file() {
    return m_csv_file;
  }
  
  /**
   * Uses the same job type as the constructor, but with a different target type and no status
   * filter, and stores the URL unchanged.
   */
  public void gotoJobActivity(ActionEvent actionEvent) {
    JobAdvancedSearch filters = new JobAdvancedSearch();
    filters.setJobType("cpaETL");
    filters.setTargetType("Targetless");
    FacesContext context = FacesContext.getCurrentInstance();
    ServletContext servletContext =
      (ServletContext)context.getExternalContext().getContext();
    String url = JobActivity.getURL(filters, servletContext);
    setUrl(url);
    if (m_log.isFineEnabled())
      m_log.fine("gotoJobActivity::url: " + url);
  }

  public void setUrl(String m_url) {
    this.m_url = m_url;
  }

  public String getUrl() {
    return m_url;
  }

  /**
   * Makes the selected node current in the Project1 tree binding, then inspects the first selected
   * row key, which is a list path whose size gives the node depth. For example, a key of [project,
   * target] has size 2 and loads the history for that target's GUID. Expects at least one selected
   * key.
   */
  public void treeTableSelectionListener(SelectionEvent selectionEvent) {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci =
      bindings.findIteratorBinding("TargetCollectionStatusDetail1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    AdfUtil.invokeEL("#{bindings.Project1.treeModel.makeCurrent}",
                             new Class[] { SelectionEvent.class },
                             new SelectionEvent[] { selectionEvent });
    RowKeySet rks = resultTreeTable.getSelectedRowKeys();
    Iterator itr = rks.iterator();
    Object key = itr.next();
    resultTreeTable.setRowKey(key);
    List l = (List)key;
    Object rowDataObject = resultTreeTable.getRowData();
    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)rowDataObject;
    Row row = rowData.getRow();
    switch (l.size()) {
    case 1:
      //project id node is selected, do nothing
      break;
    case 2:
      //Target selected from the table, take out the target guid
      row.getAttribute("ProjectId");
      // Both GUID and TargetName must be non-null here, since toString is called on them.
      String guid = row.getAttribute("CatTargetGuid").toString();
      vo.setNamedWhereClauseParam("guid", guid);
      String name = row.getAttribute("TargetName").toString();
      vo.executeQuery();
      Object[] replacement = { name };
      String text = getFormattedMsg("DATA_COLLECTION_HISTORY_TARGET",replacement);
      historyPanelBox.setText(text);
      // Redraws only the history panel so the new title appears without a full page refresh.
      RequestContext.getCurrentInstance().addPartialTarget(historyPanelBox);
      break;
    default:
      break;
    }
  }

  /**
   * Loads the bundle on every call using the request's client locale. A missing key throws
   * MissingResourceException, and the replacements fill the {0}, {1} placeholders in order.
   */
  public static String getFormattedMsg(String key, Object[] replacements) {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.sysman.cat.cpa.view.CatCpaUiMsg",
                               locale);
    return MessageFormat.format(rb.getString(key), replacements);
  }

  public void setResultTreeTable(RichTreeTable resultTreeTable) {
    this.resultTreeTable = resultTreeTable;
  }

  public RichTreeTable getResultTreeTable() {
    return resultTreeTable;
  }

  public void setHistoryPanelBox(RichPanelBox historyPanelBox) {
    this.historyPanelBox = historyPanelBox;
  }

  public RichPanelBox getHistoryPanelBox() {
    return historyPanelBox;
  }


  public void setJob_status(String job_status) {
    this.job_status = job_status;
  }

  public String getJob_status() {
    return job_status;
  }


  /**
   * Unlike fileUploaded, stores the stream with no check on name or length.
   */
  public void exadataFileUploaded(ValueChangeEvent valueChangeEvent) throws IOException {
    RichInputFile inputFileComponent = (RichInputFile)valueChangeEvent.getComponent();
    UploadedFile newFile = (UploadedFile)valueChangeEvent.getNewValue();
    m_exadata_file = newFile.getInputStream();
  }

  public void setExadata_file(InputStream m_exadata_file) {
    this.m_exadata_file = m_exadata_file;
  }

  public InputStream getExadata_file() {
    return m_exadata_file;
  }

  /**
   * Checks for a duplicate in the TemplateAttr2Iterator view, keyed by item, item key and template
   * in that order. A match has its two values updated; otherwise a new row is created in the vo
   * argument. That row is validated before insertion, so a validation exception leaves it
   * uninserted.
   */
  void createTemplateAttribute(EMViewObjectImpl vo, String template_id, String item_id, String item_key_id, String string_value, String value) {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci =
      bindings.findIteratorBinding("TemplateAttr2Iterator");
    EMViewObjectImpl voAttr =
      (EMViewObjectImpl)dci.getViewObject();
    //check duplicate: update the existing attribute, otherwise insert a new one
    Key k  = new Key(new Object[]{item_id,item_key_id, template_id});
    Row [] rows = voAttr.findByKey(k, 1);
    if(rows.length != 0){
      rows[0].setAttribute("StringValue", string_value);
      rows[0].setAttribute("Value", value);
    }else{
      Row row =  vo.createRow();
      
      row.setAttribute("TemplateId", template_id);
      row.setAttribute("ItemId",item_id);
      row.setAttribute("ItemKeyId",item_key_id);
      row.setAttribute("StringValue", string_value);
      row.setAttribute("Value", value);

      row.validate();
      vo.insertRow(row);
    }
    
  }


  public void setDate_not_null(boolean date_not_null) {
    this.date_not_null = date_not_null;
  }

  public boolean isDate_not_null() {
    return date_not_null;
  }
  
  /**
   * All view-object lookups in this bean go through this data control.
   */
  public static SettingAMImpl getSettingAM() {
    return (SettingAMImpl)ConsoleViewBean.getAppModuleImpl("SettingAMDataControl");
  }


  public static EMViewObjectImpl getViewObjImpl(String viewObj) {
    ApplicationModule am = getSettingAM();
    EMViewObjectImpl vo = (EMViewObjectImpl)am.findViewObject(viewObj);
    return vo;
  }
  
  /**
   * The page definition named here must be known to the current binding context.
   */
  public static OperationBinding getOperationBinding(String pageName, String operation) {
    DCBindingContainer bc = BindingContext.getCurrent().findBindingContainer(pageName);
    OperationBinding ob = bc.getOperationBinding(operation);
    return ob;
  }
  
  /**
   * Fills the instruction message with the SPEC results site address, the same text as
   * SPEC_RATE_SITE.
   */
  public String getCsv_file_instruction() {
    Object[] replacement = {"http://www.spec.org/cgi-bin/osgresults"};
    return getFormattedMsg("LOAD_CSV_FILE_INSTR", replacement);
  }
  
  /**
   * Written by fileUploaded or setCsv_file and read by loadSpecTask, so only the latest accepted
   * upload is loaded.
   */
  private InputStream m_csv_file;
  private InputStream m_exadata_file;
  private String m_url;
  private RichTreeTable resultTreeTable;
  private RichPanelBox historyPanelBox;
  private static Logger m_log =
    Logger.getLogger(SettingsBean.class);
  private String job_status;
  /**
   * True only when the constructor found a non-null ETL start timestamp.
   */
  private boolean date_not_null;
  /**
   * Lazily filled by getConsoleContextBean from session scope.
   */
  private ConsoleContextBean m_consoleContextBean;
  
  private static final String SPEC_RATE_SITE =
    "http://www.spec.org/cgi-bin/osgresults";
}
