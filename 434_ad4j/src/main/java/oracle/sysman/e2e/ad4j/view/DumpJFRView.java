/*
 * Backs the JSF pages that manage Java Flight Recorder work for a JVM target. Live recordings are
 * started, stopped and removed through EJBUtil, snapshots are created or scheduled through the
 * JfrInfoData view-scope model, and snapshot files are listed, downloaded, described or deleted on
 * the target host. Most actions follow one pattern: read the selected table row, call the EJB or
 * model, reload the recording list, repaint page components by id, then show a confirmation popup
 * or an error dialog, with processException choosing between a lost-connection popup and a generic
 * message. Host file work needs credentials: initCredBean builds the credential segment bean,
 * selectAction retargets it to the selected row's host, and saveHostCredentials fills
 * hostCredsReference before RemoteCtrl calls use it. Snapshot downloads come either from a remote
 * file read or from a database blob that the agent fills and doCleanUp clears, while a poll closes
 * the progress popup once isFileDownloadPRocessing drops.
 */
package oracle.sysman.e2e.ad4j.view;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.Blob;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichMessage;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.DialogEvent.Outcome;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.e2e.ad4j.model.E2eModelUtil;
import oracle.sysman.e2e.ad4j.model.JfrInfoData;
import oracle.sysman.e2e.ad4j.model.SnapshotUtil;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger.LOG_LEVEL_AD4J;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jCommonUtil;
import oracle.sysman.e2e.model.ad4j.util.EJBUtil;
import oracle.sysman.e2e.model.ad4j.util.UserJvmdScopeDeterminer;
import oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsgID;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean.CredSegmentMode;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Backing bean for JFR recordings and snapshots.
 */
public class DumpJFRView

{
  private static Ad4jLogger logger = Ad4jLogger.getInstance(DumpJFRView.class);

  /**
   * ADF BindingContainer Bean pointing to current pageDef.
   */
  private BindingContainer bindings = null;

  private RichTable table;
  private RichCommandToolbarButton removeButton;
  private RichCommandToolbarButton exportButton;
  private RichCommandToolbarButton exportJFRSnapshotButton;
  private RichCommandMenuItem editButton;
  private RichCommandMenuItem exportCommandMenu;
  private RichCommandMenuItem removeCommandMenu;
  private RichCommandMenuItem detailsButton;
  /**
   * Set by deletePopupFetchListener: true only for ADR dumps (adrDump "Y"). deleteJFRDump then
   * saves credentials and unlinks the file on the host before it removes the entry.
   */
  private boolean hostCredReq;

  /**
   * These hold the snapshot row picked in the table, copied there by selectAction. Despite the
   * prefix, they also drive download, export, edit and the delete messages. delJvmId stays -1
   * until a row is selected, and it is the JVM id that getJvmId and isJvmArgsEnable use for
   * non-JVM targets.
   */
  private int delJvmId = -1;
  private String delPath = null;
  private String credsHeader = null;
  private String delJfrDump = null;
  /**
   * Set from the model in initCredBean, from the selected row's target in selectAction, and by
   * isEMAgentDeployed. Each RemoteCtrl built in this class, and the credential bean, point at this
   * host.
   */
  private String jvmTargetHost = ""; // Host corresponding to JVM
  private String downLoadFileName = null;

  /**
   * Built once by initCredBean; saveHostCredentials takes the reference it yields and stores it in
   * hostCredsReference.
   */
  private EMCredsSegmentBean m_hostCredsSegmentBean;
  private EMCredentialReference hostCredsReference;
  private String snapDesc = "";
  private String targetName = "";
  private String targetType = "";
  private UserJvmdScopeDeterminer userJvmdScope = null;
  private EMCredsSegmentBean m_omsHostCredsSegmentBean = null;
  
  /**
   * These two flags coordinate the download progress popup. processFileDownloadPopupOpen sets the
   * first and starts pollDownload, and downloadJFRSnapshot holds the second true while it streams.
   * pollListener closes the popup only when the first is set and the second has cleared.
   */
  private boolean isDownloadFilePopUpVisible  = false;
  private boolean isFileDownloadPRocessing  = false;
  private RichPoll pollDownload;
  
  private String omsHost = "";

  public static final String WEBLOGIC_TARGET_TYPE_DOMAIN = "weblogic_domain";
  public static final String HOST_TARGET_TYPE = "host";
  /**
   * Option strings matched against the JVM arguments. checkJvmVendorAndVersion accepts a JVM whose
   * arguments contain both JDK 7 options and whose version passes isJFRSupported.
   */
  public static final String ARGS_STRING = "-XX:FlightRecorderOptions=defaultrecording=true";
  public static final String ARGS_STRING_JDK7 = "-XX:+UnlockCommercialFeatures";
  public static final String ARGS_STRING_JDK7_1 = "-XX:+FlightRecorder";
  /**
   * Credential types offered by the host credential bean; initCredBean passes them to
   * setSupportedCredTypes and only logs if that call fails.
   */
  private static final String[] SUPPORTED_HOST_CREDS =
  { "HostCreds", "HostSSHCreds" };
  
  private RichInputText createInpuText;

  private RichCommandButton exportBtn;
  private RichCommandButton dwnldJFRReportBtn;
  /**
   * Result of the last setCredentials call: true only when the save succeeded and validateHostCred
   * returned true.
   */
  private boolean credentialSaved = false;
  private String adrDump;
  /**
   * The snapshot row last chosen in selectAction. Deletion, download, blob loading and the report
   * lookups dereference it, so those actions expect a row to have been selected. initData resets
   * it to null.
   */
  private JfrInfoData.JfrInfo selectedRowData;
  private JfrInfoData model;
  private String jobName  = "";
  private String jobDesc  = "";
  /**
   * Lazily filled caches for isEmAgentAvailable and isJfrSupported. Null means not yet computed;
   * once set, they are not recomputed for the life of the bean.
   */
  private Boolean emAgentAvailable;
  private Boolean jfrSupported ;
  private Boolean runningRecPresent;
  private String jdkVersion = null;

  public void setJdkVersion(String jdkVersion)
  {
    this.jdkVersion = jdkVersion;
  }

  public String getJdkVersion()
  {
    return jdkVersion;
  }
  public void setRunningRecPresent(Boolean runningRecPresent)
  {
    this.runningRecPresent = runningRecPresent;
  }
  /**
   * Ignores the runningRecPresent field: it reloads the list from the model into jfrs and reports
   * whether any entry has status "R". Example: statuses S and R give true, and an empty list gives
   * false.
   */
  public Boolean getRunningRecPresent()
  {
    jfrs = model.getRunningRecPresent();
    for (Map obj : jfrs)
    {
      if ("R".equals(obj.get("status")))
        return true;
    }
    return false;
  }

  /**
   * reportType selects the report the report methods handle: 1 maps to JFRGCReport.html, 2 to
   * JFRFindingsReport.html and 3 to Latency.html, while -1 means none chosen yet. reportData
   * caches the text fetched for that type.
   */
  private String reportData = null;
  private int reportType = -1;
  private String reportFileName = null;

  private UploadedFile file;
  RichInputFile inputFileComponent;
  /**
   * Live recordings of the current JVM, each a Map read by the keys id, name and status; the list
   * is replaced after every successful start, stop or remove.
   */
  private List<Map> jfrs;

  /**
   * The live recording picked in the jfrT table. createJFRDump and submitJFRSnapshotJob build
   * their recording identifier from it, and they send an empty identifier when it is null or
   * empty.
   */
  Map selectedJFRRow = null;
  private InputStream importFileStream;
  private String jfrRecordingName;

  public void setSelectedJFRRow(Map selectedJFRRow)
  {
    this.selectedJFRRow = selectedJFRRow;
  }

  public Map getSelectedJFRRow()
  {
    return selectedJFRRow;
  }

  public void setJfrs(List<Map> jfrs)
  {

    this.jfrs = jfrs;

  }

  public List<Map> getJfrs()
  {
    return jfrs;
  }
  
    public void setPollDownload(RichPoll poll)
  {
    this.pollDownload = poll;
  }

  public RichPoll getPollDownload()
  {
    return pollDownload;
  }

  /**
   * A null binding is ignored, so a previously bound component is kept.
   */
  public void setInputFileComponent(RichInputFile inputFileComponent)
  {
    if (inputFileComponent != null)
    {
      this.inputFileComponent = inputFileComponent;
    }
  }

  public RichInputFile getInputFileComponent()
  {
    return inputFileComponent;
  }

  public void setFile(UploadedFile file)
  {
    this.file = file;
  }

  public UploadedFile getFile()
  {
    return file;
  }

  public void setImportFileStream(InputStream importFileStream)
  {
    this.importFileStream = importFileStream;
  }

  public InputStream getImportFileStream()
  {
    return importFileStream;
  }

  public void setJfrRecordingName(String jfrRecordingName)
  {
    this.jfrRecordingName = jfrRecordingName;
  }

  public String getJfrRecordingName()
  {
    return jfrRecordingName;
  }

  /**
   * Accepts only a non-empty upload whose name ends in .jfc, compared case-insensitively, so
   * Custom.JFC passes and an empty or .xml file fails. The stream is opened before the checks and
   * left in importFileStream for startJFRRecording; a failure to open it is swallowed. On
   * rejection, an error message is attached to the input, the input is reset and marked invalid,
   * and a client script hides the emT:pc1:progressPopup popup.
   */
  public void uploadFileValidationListner(ValueChangeEvent valueChangeEvent)
  {
    UploadedFile file = null;
    long sizeOfFile = 0;
    String filename = "";
    file = (UploadedFile) valueChangeEvent.getNewValue();
    try
    {
      importFileStream = file.getInputStream();
    }
    catch (Exception e)
    {
    }
    if (file != null)
    {
      sizeOfFile = file.getLength();
      filename = file.getFilename();

    }

    if (!filename.toLowerCase().endsWith(".jfc") || sizeOfFile <= 0)
    {
      FacesContext.getCurrentInstance().addMessage(inputFileComponent.getClientId(FacesContext
          .getCurrentInstance()), new FacesMessage(FacesMessage.SEVERITY_ERROR, "Invalid File",
          "File must end with jfc"));
      inputFileComponent.resetValue();
      inputFileComponent.setValid(false);
      file = null;
      StringBuilder script = new StringBuilder();
      script
          .append("AdfPage.PAGE.findComponentByAbsoluteId('emT:pc1:progressPopup').hide() ");
      FacesContext context = FacesContext.getCurrentInstance();
      ExtendedRenderKitService erks = Service.getService(context.getRenderKit(),
          ExtendedRenderKitService.class);
      erks.addScript(context, script.toString());
    }
  }

  public void rowSelectionListner(SelectionEvent selectionEvent)
  {

    setSelectedRowAndRefreshComonents();

  }

  /**
   * Takes the first selected row of table jfrT as the current recording, or null when nothing is
   * selected. It then repaints the stop, remove, dump and schedule controls by id.
   */
  private void setSelectedRowAndRefreshComonents()
  {
    List selRow = UIUtil.getSelectedTableRows("jfrT");
    if (selRow != null && selRow.size() > 0)
    {
      selectedJFRRow = (Map) selRow.get(0);
    }
    else
    {
      selectedJFRRow = null;
    }
    UIUtil.refreshComponent("stopRec");
    UIUtil.refreshComponent("rmRec");
    UIUtil.refreshComponent("crDump");
    UIUtil.refreshComponent("schedu");

  }

  /**
   * Navigates with the outcome toschedulejfr through the application's navigation handler, so the
   * target page is whatever the navigation rules map that outcome to.
   */
  public void gotoScheduleJfr(ActionEvent ac)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    NavigationHandler nh = context.getApplication().getNavigationHandler();
    nh.handleNavigation(context, null, "toschedulejfr");
  }
  /**
   * Setting pollInterval above -1 lets the poll bound to getPollInterval fire. Its listener,
   * hideShowM, then stops the poll and closes the showM popup, so the confirmation closes by
   * itself.
   */
  private void showConfirmation(String msg)
  {
    pollInterval = 5;
    ((RichMessage) (Object) UIUtil.findComponentInRoot("myMessag")).setMessage(msg);
    UIUtil.refreshComponent("showM");
    UIUtil.showPopup("showM");
  }
  
  public void setPollInterval(int pollInterval)
  {
    this.pollInterval = pollInterval;
  }

  /**
   * Error text goes into the errorMsg component inside the showErr popup; unlike showConfirmation,
   * this sets no poll interval.
   */
  private void showErrorMsg(String msg)
  {
    ((RichMessage) (Object) UIUtil.findComponentInRoot("errorMsg")).setMessage(msg);
    UIUtil.showPopup("showErr");
  }

  private int pollInterval = -1;
  public int getPollInterval()
  {
    return pollInterval;
  }
  /**
   * Runs on the confirmation poll. An interval of -1 stops further polling, the showM popup is
   * closed, and the jfr popup is brought back into view.
   */
  public void hideShowM(PollEvent pollEvent)
  {
    RichPoll poll = (RichPoll)pollEvent.getSource();
    poll.setInterval(-1);
    UIUtil.refreshComponent("showM");
    UIUtil.hidePopup("showM");
    RichPopup popup = (RichPopup) UIUtil.findComponentInRoot("jfr");
    popup.setInView(true);
  }

  /**
   * startJFRRecording decides the mode from contRec alone: true builds a continuous recording and
   * false builds a time-based one.
   */
  private Boolean timeRec = true;

  public void setTimeRec(Boolean timeRec)
  {
    this.timeRec = timeRec;

  }

  public Boolean getTimeRec()
  {
    return timeRec;
  }

  private Boolean contRec = false;
  /**
   * Recording limits entered by the user. startJFRRecording multiplies maxAge by 1000 and maxSize
   * by 1024, and passes recTime unchanged.
   */
  private int maxSize;

  private int recTime ;

  private int maxAge ;

  public void setContRec(Boolean contRec)
  {
    this.contRec = contRec;

  }

  public Boolean getContRec()
  {
    return contRec;
  }

  public void setRecTime(int recTime)
  {
    this.recTime = recTime;
  }

  public int getRecTime()
  {
    return recTime;
  }

  public void setMaxSize(int maxSize)
  {
    this.maxSize = maxSize;
  }

  public int getMaxSize()
  {
    return maxSize;
  }

  public void setMaxAge(int maxAge)
  {
    this.maxAge = maxAge;
  }

  public int getMaxAge()
  {
    return maxAge;
  }

  /**
   * The recording mode is tracked with two flags, and each listener sets only one of them;
   * contRec follows whether the time-fixed option is now selected, and timeRec is only cleared.
   */
  public void timeFixedRecOptionSelected(ValueChangeEvent event)
  {
    contRec = !Boolean.TRUE.equals(event.getNewValue());
  }

  public void continuousRecOptionSelected(ValueChangeEvent event)
  {
    timeRec = false;
  }

  /**
   * Reloads the recording list each time the popup opens, keyed by the model's JVM id as a string,
   * and resyncs selectedJFRRow with the jfrT table. A lost JVM connection shows the error popup
   * through processException; any other failure shows a generic dialog and is logged.
   */
  public void populateJFRList(PopupFetchEvent event)
  {
    try
    {
      jfrs = EJBUtil.getJFRList(String.valueOf(getViewModel().getJvmId()), false);
      List selRow = UIUtil.getSelectedTableRows("jfrT");
      if (selRow != null && selRow.size() > 0)
      {
        selectedJFRRow = (Map) selRow.get(0);
      }
      else
      {
        selectedJFRRow = null;
      }
    }
    catch (Exception e)
    {
      try
      {
        processException(e);
      }
      catch (Exception exp)
      {
        String msg = UIUtil.getResourceBundleString("JFR_LIST_ERROR_MSG",
            "Failed to get JFR list. Please check logs for detail.");
        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", msg);
        logger.log(LOG_LEVEL_AD4J.ERROR, "Failed to get JFR List : " + e.getMessage());
      }
    }
  }

  /**
   * Looks up the HEAPDIR directory of the current JVM in jam_jvm. It falls back to /tmp when the
   * row is missing, when the value is null or empty, or when the query throws. startJFRRecording
   * uses it as the directory of the uploaded template file.
   */
  private String getPath()
  {
    try
    {
      String path = null;
      List<Object[]> result = DbDAL.executeQuery(model.getConnection(),
          "select HEAPDIR from jam_jvm where jam_jvm_id = ? ", new Object[]
          { model.getJvmId() });
      if (result != null && !result.isEmpty())
      {
        path = (String) result.get(0)[0];
      }
      if (path == null || path.isEmpty())
        return "/tmp";
      return path;
    }
    catch (Exception e)
    {
      return "/tmp";
    }
  }

  /**
   * Builds one command string for EJBUtil.startJFR from marker-separated sections; the dialog
   * outcome is not checked. Example: name rec1, contRec true, maxAge 5 and maxSize 10 give
   * name=rec1,type=continuous,maxAge=5000,maxSize=10240 recordingNameEnd. With contRec false and
   * recTime 60, the middle part is type=timeBased,time=60 instead. An uploaded template appends
   * its path plus jfcFileNameEnd, then its full text plus jfcFileEnd.
   */
  public void startJFRRecording(DialogEvent dialogEvent)
  {

    String type;
    if (contRec)
    {
      type = "type=continuous,maxAge=" + maxAge*1000 + ",maxSize=" + maxSize*1024 + " ";
    }
    else
    {
      type = "type=timeBased,time=" + recTime + " ";
    }
    String command = "name=" + jfrRecordingName + "," + type + "recordingNameEnd ";
    // The template path joins getPath and the uploaded name with "/", so /tmp and my.jfc give
    // /tmp/my.jfc; the template text must follow this path section.
    if (file != null && file.getFilename() != null)
    {
      command += getPath() + "/" + file.getFilename() + "jfcFileNameEnd";

      StringBuilder stb = new StringBuilder();

      // The stream is read once, line by line, with the platform default charset, and each line
      // gets a newline. Closing the reader also closes the upload stream, and importFileStream is
      // cleared in finally, so the next start does not see a consumed stream.
      if (importFileStream != null)
      {
        BufferedReader reader = new BufferedReader(new InputStreamReader(importFileStream,
            Charset.defaultCharset()));
        try
        {
          String line;
          while ((line = reader.readLine()) != null)
          {
            stb.append(line).append("\n");
          }
        }

        catch (Exception e)
        {
          logger.log(LOG_LEVEL_AD4J.ERROR, "Failed to read JFR template file : " + e.getMessage());
        }
        finally
        {
          try
          {
            reader.close();
          }
          catch (IOException e)
          {
            logger.log(LOG_LEVEL_AD4J.ERROR, "Failed to close JFR template file : " + e.getMessage());
          }
          importFileStream = null;
        }
      }
      // The text section is added only if the stream yielded at least one line; an unreadable or
      // empty template sends just the path section.
      if (!stb.toString().isEmpty())
      {
        command += stb.toString() + "jfcFileEnd";
      }
    }

    Boolean status = false;

    try
    {
      status = EJBUtil.startJFR(String.valueOf(model.getJvmId()), false, command);
      // A false status is turned into an exception, so the failure path below shows the error. The
      // list is reloaded and pushed into the model only after success.
      if (!status)
      {
        throw new Exception();
      }
      jfrs = EJBUtil.getJFRList(String.valueOf(getViewModel().getJvmId()), false);
      model.setJfrs(jfrs);
      UIUtil.refreshComponent("jfrT");
      setSelectedRowAndRefreshComonents();
      String msg = UIUtil.getResourceBundleString("SUCC_JFR_START_MSG",
          "Successfully started JFR recording : " + jfrRecordingName, new Object[]
          { jfrRecordingName });
      showConfirmation(msg);
    }

    catch (Exception e)
    {
      try
      {
        processException(e);
      }
      catch (Exception exp)
      {
        String msg = UIUtil.getResourceBundleString("FAIL_JFR_START_MSG",
            "Failed to start JFR recording : " + jfrRecordingName, new Object[]
            { jfrRecordingName });
        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", msg);
        logger.log(LOG_LEVEL_AD4J.ERROR, "Failed to start JFR : " + e.getMessage());
      }
    }
    // The schedule checkbox controls are repainted after success and failure alike.
    UIUtil.refreshComponent("schCb");
    UIUtil.refreshComponent("schCbM");
    
  }

  /**
   * Acts only on a yes outcome and a selected jfrT row. The identifier sent to EJBUtil.stopJFR is
   * built from the row's id and name: id 3 and name rec1 give
   * com.oracle.jrockit:type=FlightRecording,id=3,name=rec1 end. A null or false status is handled
   * as a failure.
   */
  public void stopJFRRecording(DialogEvent dialogEvent)
  {

    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome()))
    {
      List selRow = UIUtil.getSelectedTableRows("jfrT");
      if (selRow != null && selRow.size() > 0)
      {
        Map jfr = (Map) selRow.get(0);
        String jfrID = "com.oracle.jrockit:type=FlightRecording,id=" + jfr.get("id") + ",name="
            + jfr.get("name") + " end ";
        Boolean status = false;
        try
        {
          status = EJBUtil.stopJFR(String.valueOf(model.getJvmId()), false, jfrID);

          if (status == null || !status)
          {
            throw new Exception();
          }

          jfrs = EJBUtil.getJFRList(String.valueOf(getViewModel().getJvmId()), false);
          model.setJfrs(jfrs);
          UIUtil.refreshComponent("jfrT");
          setSelectedRowAndRefreshComonents();
          String msg = UIUtil.getResourceBundleString("SUCC_JFR_STOP_MSG",
              "Successfully stopped JFR recording : " + jfr.get("name"),
              new Object[]
              { jfr.get("name") });
          showConfirmation(msg);
        }
        catch (Exception e)
        {
          try
          {
            processException(e);
          }
          catch (Exception exp)
          {
            String msg = UIUtil.getResourceBundleString("FAIL_JFR_STOP_MSG",
                "Failed to stop JFR recording : " + jfr.get("name"), new Object[]
                { jfr.get("name") });
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", msg);
            logger.log(LOG_LEVEL_AD4J.ERROR, "Failed to stop JFR : " + e.getMessage());
          }
        }
        UIUtil.refreshComponent("schCb");
        UIUtil.refreshComponent("schCbM");
      }
    }
  }

  /**
   * Same flow as stopJFRRecording, but calls EJBUtil.removeJFR. Unlike stop, the schedule
   * checkboxes are repainted whenever the outcome is yes, even when no row is selected.
   */
  public void removeJFRRecording(DialogEvent dialogEvent)
  {

    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome()))
    {
      List selRow = UIUtil.getSelectedTableRows("jfrT");
      if (selRow != null && selRow.size() > 0)
      {
        Map jfr = (Map) selRow.get(0);
        String jfrID = "com.oracle.jrockit:type=FlightRecording,id=" + jfr.get("id") + ",name="
            + jfr.get("name") + " end ";
        Boolean status = false;
        try
        {

          status = EJBUtil.removeJFR(String.valueOf(model.getJvmId()), false, jfrID);
          if (status == null || !status)
          {
            throw new Exception();
          }
          jfrs = EJBUtil.getJFRList(String.valueOf(getViewModel().getJvmId()), false);
          model.setJfrs(jfrs);
          UIUtil.refreshComponent("jfrT");
          setSelectedRowAndRefreshComonents();
          String msg = UIUtil.getResourceBundleString("SUCC_JFR_REMOVE_MSG",
              "Successfully removed JFR recording : " + jfr.get("name"),
              new Object[]
              { jfr.get("name") });
          showConfirmation(msg);

        }
        catch (Exception e)
        {
          try
          {
            processException(e);
          }
          catch (Exception exp)
          {
            String msg = UIUtil.getResourceBundleString("FAIL_JFR_REMOVE_MSG",
                "Failed to remove JFR recording : " + jfr.get("name"), new Object[]
                { jfr.get("name") });
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, "Error", msg);
            logger.log(LOG_LEVEL_AD4J.ERROR, "Failed to remove JFR : " + e.getMessage());
          }

        }
      }

      UIUtil.refreshComponent("schCb");
      UIUtil.refreshComponent("schCbM");
    }
  }

  /**
   * Clears the previous upload and the recording name, so each opening of the import popup starts
   * empty.
   */
  public void importFetchPopup(PopupFetchEvent popupFetchEvent)
  {
    if (getInputFileComponent() != null)
    {
      getInputFileComponent().resetValue();
    }
    jfrRecordingName = "";
    UIUtil.getSelectedTableRows("jfrT");
  }

  /**
   * Setup depends on the view-scope model: without it, neither the target fields nor the
   * credential bean are initialized. When getWlsTargetName is non-null, setCredentials runs with a
   * null event. That call saves and validates credentials and loads the host's dump file list,
   * without logging a save failure.
   */
  public DumpJFRView()
  {
    if (getViewModel() != null)
    {
      targetName = getViewModel().getTargetName();
      targetType = getViewModel().getTargetType();
      initCredBean(targetName, targetType);
    }

    if (getViewModel() != null && getViewModel().getWlsTargetName() != null)
    {
      this.setCredentials(null);
    }

    if (getViewModel() != null && getViewModel().getWlsTargetName() != null)
    {
      this.setCredentials(null);
    }
    userJvmdScope = new UserJvmdScopeDeterminer();
  }

  private void initTable()
  {
    if (null != table)
    {
      UIUtil.pprComp(table);
      UIUtil.refreshComponent("evtsts_jfr");
    }
  }

  /**
   * Caches the JfrInfoData stored in view scope under emas_jvmd_model_jfrInfoData, and later calls
   * return the cached object. A null view scope returns null without caching. A view scope that
   * lacks the key sets model to null, so the next call looks again.
   */
  public JfrInfoData getViewModel()
  {
    if (model != null)
    {
      return model;
    }
    final Map vScope = UIUtil.getViewScope();
    if (vScope != null)
    {
      model = (JfrInfoData) vScope.get("emas_jvmd_model_jfrInfoData");
      return model; // Get JfrInfoData model from viewscope
    }
    return null;
  }

  /**
   * The application module is reached through the data control of DummyIterator in the current
   * binding container, so the page definition has to declare that iterator.
   */
  protected AppModuleAM getAppModule()
  {
    DCBindingContainer bc = (DCBindingContainer) getMyBindings();
    DCIteratorBinding iter1 = bc.findIteratorBinding("DummyIterator");
    DCDataControl dc = iter1.getDataControl();
    return (AppModuleAM) dc.getDataProvider();
  }

  /**
   * Evaluates #{bindings} once and keeps the container. getMyBindings, by contrast, asks
   * BindingContext for the current entry on every call.
   */
  private BindingContainer getBindings()
  {
    if (bindings == null)
    {
      FacesContext fc = FacesContext.getCurrentInstance();
      bindings = (BindingContainer) fc.getApplication().evaluateExpressionGet(fc, "#{bindings}",
          BindingContainer.class);
    }
    return bindings;
  }

  private BindingContainer getMyBindings()
  {
    BindingContext bindingContext = BindingContext.getCurrent();
    BindingContainer myBindings = bindingContext.getCurrentBindingsEntry();
    return myBindings;
  }

  /**
   * Builds the host credential segment bean once per bean instance; later calls return at once. A
   * failed host lookup is logged, and the bean is still created and targeted at whatever
   * jvmTargetHost holds. The bean is set to edit mode with new credentials allowed and always
   * saved, search by name and by set, preferred credentials in the TARGETS stripe, and password
   * verification. applyInputSettings is called last, after the target and supported types are set.
   * Any failure is only logged, which can leave the bean null.
   */
  private void initCredBean(String targetName, String targetType)
  {
    // initialize the hostCredsSegmentBean
    if (m_hostCredsSegmentBean != null)
    {
      return;
    }

    StringBuffer titleSBuffer = new StringBuffer();
    titleSBuffer.append(UIUtil.getResourceBundleString("jfrinfo.ENTER_DESC",
        "Specify Host login Credentials"));

    try
    {
      try
      {
        jvmTargetHost = getViewModel().getHost(targetName, targetType);
      }
      catch (Exception Ignore)
      {
        logger
            .log(LOG_LEVEL_AD4J.ERROR,
                "Exception in DumpJFRView:initCredBean while initialising bean for host credentials "
                    + Ignore.getMessage());
      }
      // Create and initialize the bean
      m_hostCredsSegmentBean = EMCredentialObjectFactory
          .createCredsSegmentBean("instance1");
      
      m_hostCredsSegmentBean.setAuthenticatingTargetType("host");
      m_hostCredsSegmentBean.setNewCredAllowed(true);
      m_hostCredsSegmentBean.setSearchByCredName(true);
      m_hostCredsSegmentBean.setSearchByCredSet(true);
      m_hostCredsSegmentBean
          .setMode(CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_hostCredsSegmentBean.setTitle(titleSBuffer.toString());
      m_hostCredsSegmentBean
          .setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      m_hostCredsSegmentBean.setStripeName("TARGETS");
      m_hostCredsSegmentBean.setPasswordVerificationAllowed(true);
      m_hostCredsSegmentBean.setAlwaysSaveNewCred(true);
     
      m_hostCredsSegmentBean.setTarget(jvmTargetHost, "host");
      try
      {
        m_hostCredsSegmentBean.setSupportedCredTypes(SUPPORTED_HOST_CREDS);
      }
      catch (Exception e)
      {
        logger.log(LOG_LEVEL_AD4J.DEBUG,
            "can't get supported cred types. Not populating supported cred types");
      }
      m_hostCredsSegmentBean.applyInputSettings();
      

    }
    catch (Exception e)
    {
      logger
          .log(
              LOG_LEVEL_AD4J.ERROR,
              UIUtil.getResourceBundleString("jfrinfo.CRED_BEAN_FAILURE",
                  "Exception in DumpJFRView:initCredBean while initialising bean for host credentials "
                      + e.getMessage()));
    }

  } // initCredBean

  /**
   * Takes the credential reference currently entered in the segment bean and stores it in
   * hostCredsReference. It then saves the reference through the EM credential service over the
   * security context connection. Exceptions propagate: validateDumpFile and downloadDumpFile log
   * them and continue, while deleteJFRDump and setCredentials stop.
   */
  private void saveHostCredentials() throws Exception
  {

    hostCredsReference = this.m_hostCredsSegmentBean.getCredentialReference();
    /**
     * Setup context to connect to OMS to save credentials
     */
    EMSecurityContext.getSecurityContext();
    Connection conn = EMSecurityContext.getConnection();
    /**
     * save credentials on OMS.
     */
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    hostCredsReference.getCredential();
    cs.saveCredentialReference(conn, hostCredsReference);
  }

  /**
   * Deletes the selected snapshot file on jvmTargetHost by running perl -e with a script that
   * changes to delPath and unlinks delJfrDump. Any exception becomes a result with exit value 1
   * and the exception message as its output, so callers only test the exit value. The script text
   * is logged with a message chosen by exception type.
   */
  private RemoteOperationResult executeScriptOnEmAgent()
  {
    RemoteOperationResult result = null;
    String cmd = "perl";
    RemoteCtrl rCtl = new RemoteCtrl(jvmTargetHost, "host");
    StringBuffer input = new StringBuffer("use IO::Socket;");
    // Quoting keeps a path or file name that contains a quote inside the single-quoted Perl
    // literal; for example, O'Brien becomes O\'Brien.
    input.append("$location = '" + perlQuote(getDelPath()) + "';");
    input.append("$filename = '" + perlQuote(getDelJfrDump()) + "';");
    input.append("chdir $location;");
    input.append("unlink $filename");
    String[] args =
    { "-e", input.toString() };
    try
    {
      result = rCtl.remoteOperation(hostCredsReference, cmd, args, null, false);
    }
    catch (Exception exp)
    {
      result = new RemoteOperationResult(exp.getMessage(), 1);
      String expMsg = null;
      if (exp instanceof RemoteOperationException)
      {
        expMsg = "RemoteOperationException while executing perl script used is : "
            + input.toString();

      }
      else if (exp instanceof CommException)
      {
        expMsg = "CommException while executing perl script used is : " + input.toString();
      }
      else if (exp instanceof EMCredentialException)
      {
        expMsg = "EMCredentialException while executing perl script used is : "
            + input.toString();
      }
      logger.log(LOG_LEVEL_AD4J.ERROR, expMsg);
    }
    return result;
  }

  // Escapes a value for use inside a single-quoted Perl string literal.
  private static String perlQuote(String value)
  {
    if (value == null)
    {
      return null;
    }
    // Backslashes are doubled first, so the backslashes added before quotes are not doubled again;
    // a\'b becomes a\\\'b.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  // Uses the separator found in a path from the target host, defaulting to "/".
  private static String getRemoteSeparator(String remotePath)
  {
    // C:\dumps gives a backslash; /u01/dumps, a path that mixes both separators, and null all give
    // "/".
    if (remotePath != null && remotePath.indexOf('\\') >= 0 && remotePath.indexOf('/') < 0)
    {
      return "\\";
    }
    return "/";
  }

  // Initialising all global fields.

  private void initData()
  {

    setDelJfrDump(null);
    setDelJvmId(-1);
    setDelPath(null);
    setSnapDesc("");
    selectedRowData = null;
    if (table != null)
    {
      if (null != table.getDisclosedRowKeys())
      {
        table.getDisclosedRowKeys().clear();
      }
      if (null != table.getSelectedRowKeys())
      {
        table.getSelectedRowKeys().clear();
      }
    }

    refreshSetCredentialComp();
    
    AdfFacesContext context = AdfFacesContext.getCurrentInstance();
    if (context == null)
    {
      return; //Possible in UT environment.
    }

    //Refreshing all buttons(MenuItem Beans)

    if (removeButton != null)
    {
      context.addPartialTarget(removeButton);
    }
    if (exportButton != null)
    {
      context.addPartialTarget(exportButton);
    }
    if (editButton != null)
    {
      context.addPartialTarget(editButton);
    }
    if (exportCommandMenu != null)
    {
      context.addPartialTarget(exportCommandMenu);
    }
    if (removeCommandMenu != null)
    {
      context.addPartialTarget(removeCommandMenu);
    }

  }

  //Returns ViewObject
  private ViewObject getJamJfrDumpVO()
  {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent()
        .getCurrentBindingsEntry();
    DCIteratorBinding iter = bc.findIteratorBinding("JamJfrDump1Iterator");
    DCDataControl dc = iter.getDataControl();
    ApplicationModule am = (ApplicationModule) dc.getDataProvider();
    return am.findViewObject("JamJfrDump1");
  }

  /**
   * Re-runs the JamJfrDump1 query, removes only the first row whose FileName equals delJfrDump,
   * and commits through the page's Commit binding. The CLOB data is then deleted by
   * selectedRowData's id, so that field has to be set even when no row matched.
   */
  private void deleteFromJfrTable()
  {
    ViewObject jamJfrDumpVO = getJamJfrDumpVO();
    String fileForRemoval = getDelJfrDump();
    bindings = this.getBindings();

    jamJfrDumpVO.executeQuery();
    while (jamJfrDumpVO.hasNext())
    {
      Row r = jamJfrDumpVO.next();
      if (r.getAttribute("FileName").equals(fileForRemoval))
      {
        jamJfrDumpVO.removeCurrentRow();
        break;
      }
    }

    OperationBinding operationBinding = bindings.getOperationBinding("Commit");
    operationBinding.execute();
    int jfrId = selectedRowData.getJfrId();
    JfrInfoData model = getViewModel();
    model.deleteJFRClobData(jfrId);
  }

  /**
   * Matches on both FileName and Path, so snapshots with the same name in different directories
   * are told apart, and sets SnapDesc from the snapDesc field. The commit runs even if no row
   * matched.
   */
  private void updateDescription()
  {
    ViewObject jamJfrDumpVO = getJamJfrDumpVO();
    String fileForUpdate = getDelJfrDump();
    String path = getSelectedRowData().getPath();
    bindings = this.getBindings();

    jamJfrDumpVO.executeQuery();
    while (jamJfrDumpVO.hasNext())
    {
      Row r = jamJfrDumpVO.next();
      if (r.getAttribute("FileName").equals(fileForUpdate) && r.getAttribute("Path").equals(path))
      {
        r.setAttribute("SnapDesc", getSnapDesc());
        break;
      }
    }
    OperationBinding operationBinding = bindings.getOperationBinding("Commit");
    operationBinding.execute();
  } // updateDescription end

 //  In both cases JVM Args enabled and Not Enabled.
  private boolean checkJvmVendorAndVersion(String jvmArgs)
  {
    AppModuleAM AM = getAppModule();
    String vendor = null;
    String target_name = getTargetName();
    vendor = AM.getJvmVendor(target_name);
    jdkVersion = AM.getJvmVersion(target_name);

    if(null == vendor)
    {
      return false;
    }
    String lowerCaseVendor = vendor.toLowerCase(Locale.getDefault());
    if (lowerCaseVendor.contains("jrockit") || lowerCaseVendor.contains("bea"))
    {
      return true;
    }
    if (lowerCaseVendor.contains("oracle") && jdkVersion.contains("1.6"))
    {
      return true;
    }
    if (jvmArgs != null && !jvmArgs.isEmpty() && isJFRSupported(jdkVersion) && jvmArgs.contains(ARGS_STRING_JDK7)
         && jvmArgs.contains(ARGS_STRING_JDK7_1))
      return true;
    if(isJFRSupportedOOTB(jdkVersion)) //JFR available without extra JVM args
      return true;
    return false;
  }

  /**
   * Removes dots and underscores and compares the remaining digits, as one number, against 17004.
   * Example: 1.7.0_40 becomes 17040 and passes. A version with letters, such as 1.7.0-ea, fails to
   * parse and returns false.
   */
  private boolean isJFRSupported(String jdkVersion)
  {
	  
    int jfrBaseVersion = 17004;    //Minimum version with JFR support via JVM args
    //strip dots if any in jdk version string
    jdkVersion = jdkVersion.replaceAll("\\.", "");
    jdkVersion = jdkVersion.replaceAll("_", "");
    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "JDK version is: " + jdkVersion);
    int newJdkV = 0;
    try
    {
      newJdkV = Integer.parseInt(jdkVersion);
    }
    catch (Exception e)
    {
      //there may be a chance that version might look like 17-ea,1.7.0-ea.Possibly this is not supported
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,"Exception in parsing jdk version " + e.getMessage());
      return false;
    }
    if (newJdkV >= jfrBaseVersion)
    {
      return true;
    }
    return false;
  }

  /**
   * Versions whose major number is 9 or at least 10, such as 11.0.2 or 17+35, pass at once. Older
   * ones are reduced to digits and compared with 18040. So 1.8.0_40 gives 18040 and passes, and
   * 1.8.0_31 gives 18031 and fails. 1.8.0_202-ea is cut at the dash to 180202 and passes.
   */
  private boolean isJFRSupportedOOTB(String jdkVersion)
  {
    int jfrBaseVersion = 18040;    //Using this number to compare
    //Versions from 9 onwards start with the major number instead of "1."
    if (jdkVersion.matches("(9|[1-9][0-9]+)([.+\\-_].*)?"))
    {
      return true;
    }
    //strip dots if any in jdk version string
    jdkVersion = jdkVersion.replaceAll("\\.", "");
    jdkVersion = jdkVersion.replaceAll("_", "");
    //Truncate an early access suffix if present
    int earlyAccessSuffixIndex = jdkVersion.indexOf('-');
    // A dash at index 2 or earlier is left in place, and the parse below then fails and returns
    // false.
    if(earlyAccessSuffixIndex > 2)
    {
    	jdkVersion = jdkVersion.substring(0,earlyAccessSuffixIndex);
    }
    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "JDK version is: " + jdkVersion);
    int newJdkV = 0;
    try
    {
      newJdkV = Integer.parseInt(jdkVersion);
    }
    catch (Exception e)
    {
    	//there may be a chance that version might look like 17-ea,1.7.0-ea.Possibly this is not supported
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,"Exception in parsing jdk version " + e.getMessage());
      return false;
    }
    if (newJdkV >= jfrBaseVersion)
    {
      return true;
    }
    return false;
  }

  /**
   * Shows a dialog only when the model reports failure, using the model's message as both title
   * and body. Success messages stored in the model are not displayed here.
   */
  private void sendMessageToUI()
  {
    final JfrInfoData model = getViewModel();

    if (!model.isSuccess())
    {
      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, model.getMsg(), model.getMsg(), false);
    }
  }

  /**
   * Confirmation text built from the selected snapshot file and the target name that getTargetName
   * resolves.
   */
  public String getDeleteMessage()
  {

    String msg = UIUtil.getResourceBundleString("jfrinfo.DELETEJFR_ON_TARGET",
        "Delete JFR Snapshot " + getDelJfrDump() + " on target " + getTargetName() + " ?",
        new Object[]
        { getDelJfrDump(), getTargetName() });
    return msg;

  }

  public String getExportMessage()
  {
    String msg = UIUtil.getResourceBundleString("jfrinfo.EXPORTJFR_ON_TARGET",
        "Export JFR Snapshot " + getDelJfrDump() + " on target " + getTargetName() + " ?",
        new Object[]
        { getDelJfrDump(), getTargetName() });
    return msg;
  }
  
  /**
   * Checks the selected snapshot on the host before the download. Exit value 1 means the file is
   * unreadable or the remote call failed. Exit value 2 means the file is gone: its table entry and
   * CLOB data are deleted and the model reloaded. Exit value 3 means the credentials are bad. Exit
   * value 0 queues an action event on exportBtn in the browser, so that button's action fires. A
   * credential save failure is only logged, and the check proceeds with the last reference.
   */
  public void validateDumpFile(ActionEvent actionEvent)
  {
    String fileSeperator = null;
    String fileToGet = null;
    try
    {
      saveHostCredentials();
    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR,
          "Exception in DumpJFRView:downloadDumpFile while saving credentials.");
    }
    // The separator is taken from the remote path itself, so it matches the target host.
    fileSeperator = getRemoteSeparator(getDelPath());
    if (null != fileSeperator)
    {
      // Example: /u01/dumps and snap.jfr join to /u01/dumps/snap.jfr, and C:\dumps gives
      // C:\dumps\snap.jfr.
      fileToGet = getDelPath() + fileSeperator + getDelJfrDump();
    }
    else
    {
      fileToGet = getDelPath() + "/" + getDelJfrDump();
    }
    RemoteOperationResult result = checkJFRDumpPermission(fileToGet);

    //Verify if we are able to go further
    if (result != null && result.getExitVal() == 1)
    {
      String msg = UIUtil.getResourceBundleString("jfrinfo.DOWNLOAD_ERR_MSG",
          "Download JFR snapshot failed. You don't have read permission on the file "
              + fileToGet,
          new Object[]
          { fileToGet });
      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, null, msg);
      logger.log(LOG_LEVEL_AD4J.INFO,
          "Download JFR snapshot failed. You don't have read permission on the file " + fileToGet);
    }
    else if (result != null && result.getExitVal() == 2)
    {
      String msg = UIUtil.getResourceBundleString("jfrinfo.DOWNLOAD_ERR_MSG2",
          "File not found on " + fileToGet,
          new Object[]
          { fileToGet });
      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, null, msg);
      // delJfrDump is reset from the selected row because deleteFromJfrTable matches rows on it.
      setDelJfrDump(selectedRowData.getFileName().trim());
      deleteFromJfrTable();
      getViewModel().resetJfrInfoData(true);
      initTable();
      logger.log(LOG_LEVEL_AD4J.INFO, "Download JFR snapshot failed. File not found on "
          + fileToGet + ", removed dummy entry.");
    }
    else if (result != null && result.getExitVal() == 3)
    {
      String msg = UIUtil.getResourceBundleString("jfrinfo.DOWNLOAD_ERR_CREDS",
          "Credentials are not valid.", new Object[]
          {});
      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, null, msg);
      logger.log(LOG_LEVEL_AD4J.INFO,
          "Download JFR snapshot failed. Credentials are not valid.");
    }
    else if (result != null && result.getExitVal() == 0)
    {
      FacesContext fctx = FacesContext.getCurrentInstance();
      String buttonId = exportBtn.getClientId(fctx);
      StringBuilder script = new StringBuilder();
      script.append("var dlButton = AdfPage.PAGE.findComponentByAbsoluteId('" + buttonId + "');");
      script.append("dlEvent = new AdfActionEvent(dlButton);");
      script.append("dlButton.queueEvent(dlEvent, true);");
      ExtendedRenderKitService erks = Service.getService(fctx.getRenderKit(),
          ExtendedRenderKitService.class);
      erks.addScript(fctx, script.toString());
    }
  }
  
  /**
   * Streams the selected snapshot file from jvmTargetHost into the response in 1024-byte chunks,
   * using remoteGet with hostCredsReference after an attempted save. The path and name are read
   * once at entry. Errors are only logged, so the response keeps whatever was written before the
   * failure. The response stream is closed on every path.
   */
  public void downloadDumpFile(FacesContext context, OutputStream out)
  {
    String fileSeperator = null;
    String fileToGet = null;
    RemoteOperationInputStream rois = null;
    String path = getDelPath();
    String fileName = getDelJfrDump();
    try
    {
      saveHostCredentials();
    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR,
          "Exception in DumpJFRView:downloadDumpFile while saving credentials.");
    }
    fileSeperator = getRemoteSeparator(path);
    if (null != fileSeperator)
    {
      fileToGet = path + fileSeperator + fileName;
    }
    else
    {
      fileToGet = path + "/" + fileName;
    }
    RemoteCtrl rCtl = new RemoteCtrl(jvmTargetHost, "host");
    try
    {
      rois = rCtl.remoteGet(hostCredsReference, fileToGet, false);
      int nread = 0;
      byte[] buf = new byte[1024];
      while ((nread = rois.read(buf)) >= 0)
      {
        if (out != null)
        {
          out.write(buf, 0, nread);
        }
        else
        {
          logger.log(LOG_LEVEL_AD4J.ERROR, "DumpJFRView:OutpuStream for writing JFR Dump not found");
        }
      }
    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR,
          "Exception in DumpJFRView:downloadDumpFile while downloading JFR Dump");
    }
    finally
    {
      // Both streams are closed in one try; a null rois, for example because remoteGet failed,
      // is skipped.
      try
      {
        if (rois != null)
        {
          rois.close();
        }
        out.close();
      }
      catch (Exception e)
      {
        logger.log(LOG_LEVEL_AD4J.ERROR,
            "Exception in DumpJFRView:downloadDumpFile while closing Stream");
      }
    }
  }
  
  /**
   * Closes the client component emT:prg by adding a script to the current response.
   */
  public void hideProgressPopup()
  {
    StringBuilder script = new StringBuilder(
        "AdfPage.PAGE.findComponentByAbsoluteId('emT:prg').close()");
    FacesContext context = FacesContext.getCurrentInstance();
    ExtendedRenderKitService erks = Service.getService(context.getRenderKit(),
        ExtendedRenderKitService.class);
    erks.addScript(context, script.toString());
  }
  
  /**
   * Starts pollDownload at a 2000 ms interval, so pollListener can close the progress popup once
   * the download has finished.
   */
  public void processFileDownloadPopupOpen(ClientEvent clientEvent)
  {
    isDownloadFilePopUpVisible = true;
    pollDownload.setInterval(2000);
    UIUtil.refreshComponent(pollDownload);
  }
  
   /**
    * Does nothing while a download is still streaming. Afterwards it closes the ptime popup, stops
    * the poll, and clears the visibility flag, so the poll is not rearmed until the popup opens
    * again.
    */
   public void pollListener(PollEvent pollEvent)
  {
    if (!isFileDownloadPRocessing && isDownloadFilePopUpVisible)
    {
      UIUtil.hidePopup("ptime");
      pollDownload.setInterval(-1);
      isDownloadFilePopUpVisible = false;
      AdfFacesContext.getCurrentInstance().addPartialTarget(pollDownload);
    }
  }
  
    /**
     * Serves the selected snapshot from the database blob. When no blob is cached, it first asks
     * the agent through EJBUtil to fetch the file, then reloads the blob; a blob obtained this way
     * is cleared from the table afterwards by doCleanUp. Data is copied in 8192-byte chunks. On
     * failure the error dialog is shown and the method returns. The finally block still closes the
     * input, runs the cleanup, and clears isFileDownloadPRocessing so the poll can close the
     * popup.
     */
    public void downloadJFRSnapshot(FacesContext context, OutputStream out)
  {
    Boolean gotfromAgent = false;
    isFileDownloadPRocessing = true;
    InputStream in = null;
    try
    {
      // The agent request names the file as path, separator, name and the marker " end ":
      // /u01/dumps and snap.jfr give /u01/dumps/snap.jfr end.
      if(jfrSnapshotBlobObj == null)
      {
         gotfromAgent = EJBUtil.getJFRSnapshotStream(
            String.valueOf(model.getJvmId()), false,selectedRowData.getPath()+getRemoteSeparator(selectedRowData.getPath())+selectedRowData.getFileName() +" end ");
            getJfrSnapBlobObject();
      }
         if(jfrSnapshotBlobObj != null)
          in = jfrSnapshotBlobObj.getBinaryStream();
         if(in != null)
         {
             int bufferSize = 8192;
             int length = -1;  // number of bytes to read each time
             byte[] buffer = new byte[bufferSize];
             while ((length = in.read(buffer)) != -1)
             {
                out.write(buffer, 0, length);
             }
         }
    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, "Exception while exporting  jfr snapshot. "+e.getMessage());
      String msg = UIUtil.getResourceBundleString("jfrinfo.DOWNLOAD_ERR",
          "Failed to download JFR snapshot. Please check logs or contact administrator.",
          new Object[]
          {});
      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, null, msg);
      return;
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          logger.log(LOG_LEVEL_AD4J.ERROR, "Exception while closing jfr snapshot stream. "+e.getMessage());
        }
      }
      if(gotfromAgent)
         doCleanUp();
      isFileDownloadPRocessing = false;
    } 
  }

  /**
   * Saves and validates the host credentials and records the outcome in credentialSaved. A failure
   * stops here, and it is logged only when a dialog triggered the call, not for the constructor's
   * null event. On success, it lists jfr files under the model's ADR home on the host, stores them
   * through parseDumpOutput, and refreshes the table and the credential panel.
   */
  public void setCredentials(DialogEvent dialogEvent)
  {
    try
    {
      saveHostCredentials();
      credentialSaved = E2eModelUtil.validateHostCred(jvmTargetHost, "host",hostCredsReference);
    }
    catch (Exception e)
    {
      if (dialogEvent != null)
        logger.log(LOG_LEVEL_AD4J.ERROR,
            "Exception in DumpJFRView:setCredentials while saving credentials. " + e.getMessage());
      credentialSaved = false;
      return;

    }
    RemoteOperationResult result = SnapshotUtil.getFilesFromDirectory(jvmTargetHost, getViewModel()
        .getAdrHomePath(), "jfr", hostCredsReference);
    if (result != null)
    {
      parseDumpOutput(result.getOutput());
    }
    if (getViewModel() != null)
    {
      getViewModel().initDumpFiles();
      initTable();
      refreshSetCredentialComp();
    }
  }

  /**
   * Repaints the pgl9 component and, if it sits inside a region, that whole region as well.
   */
  private void refreshSetCredentialComp()
  {
    UIComponent pg = UIUtil.findComponentInRoot("pgl9");
    if (pg != null)
    {
      UIUtil.pprComp(pg);
      RichRegion rg = UIUtil.getParentRegion(pg);
      if (rg != null)
        UIUtil.pprComp(rg);
    }
  }

  /**
   * Splits the remote listing on "|" and stores it as the model's dump file list only when it has
   * at least two entries. a|b|c gives three entries, while a single name or an empty listing
   * leaves the list null. The list is cleared first, so an earlier listing never survives.
   */
  public void parseDumpOutput(String fileList)
  {
    String[] listTmp = fileList.split("\\|");
    getViewModel().setDumpFileList(null);
    if (getViewModel() != null && (listTmp.length - 1) > 0)
      getViewModel().setDumpFileList(new ArrayList<String>(Arrays.asList(listTmp)));

  }

  /**
   * Runs a Perl check on the host for one path, printing a status word before exiting. It exits
   * with 2 when the path is not a plain file, 1 when it is not readable, and 0 otherwise.
   * validateDumpFile branches on the resulting exit value.
   */
  private RemoteOperationResult checkJFRDumpPermission(String file)
  {

    // The default result has exit code 0; a RemoteOperationException or CommException sets code 1
    // and a credential error sets code 3.
    RemoteOperationResult result = new RemoteOperationResult("", 0);
    RemoteCtrl rCtl = new RemoteCtrl(jvmTargetHost, "host");
    String cmd = "perl";
    StringBuffer input = new StringBuffer();

    input.append("$filename = '" + perlQuote(file) + "'; ");
    input
        .append("if(-f $filename){print '\"FILE EXIST';}else{print 'FILE_DOES_NOT_EXIST '; print $filename; exit 2;}");
    input
        .append("if(-r $filename){print 'READ_PERMISSION_TRUE ';}else{print 'READ_PERMISSION_FALSE: '; print $filename; exit 1;}");
    input.append("exit 0;");
    String[] args =
    { "-e", input.toString() };
    try
    {
      result = rCtl.remoteOperation(hostCredsReference, cmd, args, null, false);
    }
    catch (RemoteOperationException ex)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR,
          "Exception in DumpJFRView: Unable to check JFR dump file permission, " + ex.getMessage());
      result.setExitVal(1);
    }
    catch (Exception exp)
    {
      String expMsg = null;
      if (exp instanceof CommException)
      {
        expMsg = "Failed to execute script --> " + input.toString();
        result.setExitVal(1);
      }
      else if (exp instanceof EMCredentialException)
      {
        expMsg = "EMCredentialException while executing perl script used is --> "
            + input.toString();
        result.setExitVal(3);
      }
      logger.log(LOG_LEVEL_AD4J.ERROR, expMsg);
    }

    return result;
  }

  /**
   * Clears the model's message, reloads its data, and repaints the table.
   */
  public void onSearch(ActionEvent actionEvent)
  {
    final JfrInfoData model = this.getViewModel();
    if (model != null)
    {
      model.setMsg("");
      model.resetJfrInfoData();
      initTable();
    }
  }

  /**
   * Blob of the selected snapshot from jam_jfrdump_files, or null when none is loaded.
   * selectAction clears it on each selection, and downloadJFRSnapshot fetches it when needed.
   */
  private Blob jfrSnapshotBlobObj = null;

  public void setJfrSnapshotBlobObj(Blob jfrSnapshotBlobObj)
  {
    this.jfrSnapshotBlobObj = jfrSnapshotBlobObj;
  }

  public Blob getJfrSnapshotBlobObj()
  {
    return jfrSnapshotBlobObj;
  }

  /**
   * Resets the cached blob, then reads the selected snapshot row. With no row, the remove, export
   * and edit controls are disabled and repainted. With a row, its file name, path, description and
   * ADR flag are copied into the bean. The blob is loaded for rows marked Y, the JVM id is
   * resolved from the row's target, and the credential bean is retargeted to the row's host.
   */
  public void selectAction(SelectionEvent selectionEvent)
  {
    final JfrInfoData model = this.getViewModel();
    jfrSnapshotBlobObj = null;
    AdfFacesContext context = AdfFacesContext.getCurrentInstance();
    if (context == null)
      return; // Possible in UT environment.

    selectedRowData = (JfrInfoData.JfrInfo) table.getSelectedRowData();
    if (selectedRowData == null)
    {
      removeButton.setDisabled(true);
      exportButton.setDisabled(true);
      editButton.setDisabled(true);
      removeCommandMenu.setDisabled(true);
      exportCommandMenu.setDisabled(true);

      context.addPartialTarget(removeButton);
      context.addPartialTarget(exportButton);
      context.addPartialTarget(editButton);
      context.addPartialTarget(exportCommandMenu);
      context.addPartialTarget(removeCommandMenu);

      return; //If nothing is selected no point in derefrencing
    }

    setDelJfrDump(selectedRowData.getFileName().trim());
    setDownLoadFileName(selectedRowData.getFileName().trim());
    setDelPath(selectedRowData.getPath().trim());
    setSnapDesc(selectedRowData.getSnapDesc());
    setAdrDump(selectedRowData.getAdrDump());
    String targetName = selectedRowData.getTargetName();
    //Loading Blob Object if Status is 'Not Loaded'
    if("Y".equals(selectedRowData.getLoaded()))
      getJfrSnapBlobObject();
    
    AppModuleAM am = getAppModule();
    int jvmIdInt = am.getJvmId(targetName, "java_virtual_machine");
    setDelJvmId(jvmIdInt);

    //Just setting pool we can get result from any member of the pool.
    if (model.getTargetType() != null
        && !model.getTargetType().equals("java_virtual_machine_pool"))
    {
      // The row's own target replaces the bean's target here; getTargetName returns this value for
      // non-JVM model types.
      setTargetName(selectedRowData.getTargetName());
      setTargetType("java_virtual_machine_pool");
    }

    // The host comes from the database lookup for the row's target, and applyInputSettings is
    // rerun so the credential bean uses it. A failure there is logged at debug level only.
    jvmTargetHost = getEMHostName(model.getConnection(),selectedRowData.getTargetName());
    m_hostCredsSegmentBean.setTarget(jvmTargetHost, "host");
    try
    {
      m_hostCredsSegmentBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      logger.log(LOG_LEVEL_AD4J.DEBUG, "selectAction: Not able to initialize Host Credentials Bean");
    }

    UIUtil.refreshComponent(removeButton);
    UIUtil.refreshComponent(exportButton);
    UIUtil.refreshComponent(editButton);
    UIUtil.refreshComponent(exportCommandMenu);
    UIUtil.refreshComponent(removeCommandMenu);
    UIUtil.refreshComponent(exportJFRSnapshotButton);
    UIUtil.refreshComponent("ltr");
    UIUtil.refreshComponent("ltrp");
  }
  
  /**
   * Loads jfr_file for the selected row's id from jam_jfrdump_files. A zero-length blob is treated
   * as absent. Any exception, including one from the length check, leaves the field null.
   */
  private void getJfrSnapBlobObject()
  {
    try
    {   
        List<Object[]> result = DbDAL.executeQuery(model.getConnection(),
        "select jfr_file from jam_jfrdump_files where jfr_id = ? ", new Object[]
            { selectedRowData.getJfrId() });
        if (result != null && !result.isEmpty())
        {
          jfrSnapshotBlobObj = (Blob)result.get(0)[0];
        }
        if(jfrSnapshotBlobObj.length()==0)
        {
         jfrSnapshotBlobObj = null;
        }
    }
    catch (Exception e)
    {
       jfrSnapshotBlobObj = null;
    }
  }
  
  /**
   * Sets jfr_file to null for the selected snapshot's id, so the blob is not kept after an
   * agent-sourced download; errors are ignored.
   */
  private void doCleanUp()
  {
    try
    {
         DbDAL.doDBOperation(model.getConnection(),
         "update jam_jfrdump_files set jfr_file=null where jfr_id = ? ",new String[]{String.valueOf(selectedRowData.getJfrId())}, new String[]{"I" }); 
    }
    catch (Exception e)
    {
            
    } 
  }
  
  /**
   * Finds the host target of the JVM. For a single JVM target it uses the bean's target name;
   * otherwise it uses the selected row's target, and with no row nothing is looked up. A found
   * host is stored in jvmTargetHost and gives true. A null or empty host, or any exception, gives
   * false.
   */
  public boolean isEMAgentDeployed()
  {
    try
    {
      String hostTargetName = null;
      if (getViewModel().getTargetType() != null
          && getViewModel().getTargetType().equals("java_virtual_machine"))
      {
        hostTargetName = getEMHostName(model.getConnection(), targetName);
      }
      else if(selectedRowData != null)
      {
        hostTargetName = getEMHostName(model.getConnection(), selectedRowData.getTargetName());
      }
      if (hostTargetName == null || hostTargetName.isEmpty()) //If agent not available
      {
        return false;
      }
      jvmTargetHost = hostTargetName;
      return true;
    }
    catch (Exception e)
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage(), e);
    }
    return false;
  }

  /**
   * Logs and returns null when the lookup throws.
   */
  private String getEMHostName(Connection conn, String tgtName)
  {
    String hostTargetName = null;
    try
    {
      hostTargetName = Ad4jCommonUtil.findHostTargetForJVMTarget(conn, tgtName);
    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR,
          "DumpJFRView::Unable to get the getEMHostName, " + e.getMessage(), e);
    }
    return hostTargetName;
  }

  /**
   * For non-JVM model types, such as pools, the id is the one selectAction resolved for the
   * selected row. For a single JVM, it is the model's own id.
   */
  private int getJvmId()
  {
    final JfrInfoData model = this.getViewModel();
    //Just setting pool we can get result from any member of the pool for multiple table support.
    int jvmId;
    if (model.getTargetType() != null
        && !model.getTargetType().equals("java_virtual_machine"))
    {
      jvmId = getDelJvmId();
    }
    else
    {
      jvmId = model.getJvmId();
    }
    return jvmId;
  }

  /**
   * Pools return true before any check. For other types, the id is chosen as in getJvmId and the
   * JVM arguments are fetched from the application module. Missing arguments are logged but still
   * passed on, so the vendor and version checks alone can decide.
   */
  public boolean isJvmArgsEnable()
  {
    final JfrInfoData model = this.getViewModel();
    //Just setting pool we can get result from any member of the pool for multiple table support.
    int jvmId;
    if (model.getTargetType() != null
        && !model.getTargetType().equals("java_virtual_machine"))
    {
      jvmId = getDelJvmId();
      //For Pool return true, it will be handled at listener.
      if (model.getTargetType().equals("java_virtual_machine_pool"))
      {
        return true;
      }
    }
    else
    {
      jvmId = model.getJvmId();
    }

    String jvmArgs = null;
    am = getAppModule();
    jvmArgs = am.getJvmArgs(jvmId);
    //There might be a chance that jvm args are not available
    if (null == jvmArgs || jvmArgs.isEmpty())
    {
      logger.log(LOG_LEVEL_AD4J.WARN, "DumpJFRView: Not able to extract jvm args for jvm id :"
          + jvmId);
    }
    if (checkJvmVendorAndVersion(jvmArgs))
    {
      return true;
    }
    return false;
  }

  /**
   * Only the exact value Y counts; null or any other value gives false.
   */
  public boolean isAdrDump()
  {
    if (getAdrDump() == null)
    {
      return false;
    }
    return getAdrDump().equals("Y");

  }

  /**
   * True only when the table is bound, a host is known, and at least one table row is selected.
   */
  public boolean isButtonEnable()
  {
    if (table == null)
    {
      return false;
    }
    if (jvmTargetHost == null)
      return false;
    RowKeySet selectedRowKeys = null;
    if (table != null)
    {
      selectedRowKeys = table.getSelectedRowKeys();
      if (selectedRowKeys != null && selectedRowKeys.size() > 0)
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Application module fetched again on each isJvmArgsEnable call and kept here.
   */
  private AppModuleAM am;

  /**
   * Deletes the selected snapshot; the dialog outcome is not checked. For ADR dumps (hostCredReq
   * true), credentials are saved and the file is unlinked on the host first. A credential failure
   * shows a dialog and returns without resetting the bean. A non-zero script exit sets a failure
   * message and returns after the reset. After that, entries with adrDump N are removed from the
   * database and the model is reloaded, while other entries are removed only from the model's
   * list.
   */
  public void deleteJFRDump(DialogEvent Event)
  {
    final JfrInfoData model = getViewModel();

    if (null != getDelJfrDump())
    {
      if (hostCredReq)
      {
        try
        {

          saveHostCredentials();
        }
        catch (Exception e)
        {
          logger.log(LOG_LEVEL_AD4J.ERROR,
              "Exception in DumpJFRView:deleteJFRDump while saving credentials.");
          String msg = UIUtil.getResourceBundleString("jfrinfo.DOWNLOAD_ERR_CREDS",
              "Credentials are not valid.", new Object[]
              {});
          AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, null, msg);
          logger.log(LOG_LEVEL_AD4J.INFO,
              "Deletion of JFR snapshot on physical location failed. Credentials are not valid.");
          return;
        }
        RemoteOperationResult delResult = executeScriptOnEmAgent();
        if (delResult == null || delResult.getExitVal() != 0)
        {
          model.setSuccess(false);
          model.setMsg(UIUtil.getResourceBundleString("jfrinfo.DELETE_ERR_MSG",
              "Deletion of JFR dump " + getDelJfrDump() + " failed", new Object[]
              { getDelJfrDump() }));
          initData();
          sendMessageToUI();
          return;
        }
      }
      if(selectedRowData.getAdrDump().equals("N"))
      {
        deleteFromJfrTable();
        model.resetJfrInfoData(true);
      }
      else  if(selectedRowData != null)
      {
         model.removeJfrInfo(selectedRowData);
      } 
      model.setSuccess(true);
      model.setMsg(UIUtil.getResourceBundleString("jfrinfo.DELETE_MSG",
          "Deletion of JFR dump " + getDelJfrDump() + " succeeded", new Object[]
          { getDelJfrDump() }));

      initTable();

    }
    else
    {
      logger.log(LOG_LEVEL_AD4J.DEBUG,
          "DumpJFRView:deleteJFRDump:No row Selected for Delete Operation.");
    }
    initData();
    sendMessageToUI();
  }

  /**
   * On OK, asks the model to dump the chosen live recording with the entered description. The
   * identifier is built as in stopJFRRecording, or left empty when no recording is chosen. The
   * table is repainted before the bean state is reset, and a failure reported by the model is
   * shown last.
   */
  public void createJFRDump(DialogEvent event)
  {

    Outcome outcome = event.getOutcome();
    String desc = "";
    if (outcome == Outcome.ok)
    {
      if (createInpuText != null)
      {
        desc = (String) createInpuText.getValue();
      }
      final JfrInfoData model = this.getViewModel();

      String jfrID = "";

      if (selectedJFRRow != null && !selectedJFRRow.isEmpty())
      {
        jfrID = "com.oracle.jrockit:type=FlightRecording,id=" + selectedJFRRow.get("id")
            + ",name=" + selectedJFRRow.get("name") + " end ";
      }
      model.createJFRDump(jfrID, desc);

      // Initialise all fields of DumpJFRView Bean
      initTable(); // Refreshing the Main table
      initData();
      createInpuText.setValue("");
      sendMessageToUI();

    }
  }

  /**
   * Commits the edited description for the selected snapshot and reloads the model. The dialog
   * outcome is not checked, and the success message is set unconditionally.
   */
  public void editDescription(DialogEvent dialogEvent)
  {

    updateDescription();
    final JfrInfoData model = getViewModel();

    model.setSuccess(true);
    model.setMsg(UIUtil.getResourceBundleString("jfrinfo.EDIT_MSG",
        "Edit of JFR dump " + getDelJfrDump() + " succeeded", new Object[]
        { getDelJfrDump() }));
    model.resetJfrInfoData(true); //Added for jfr table refresh on description update
    initTable();
    initData();

  } //editDescription

  /**
   * Prefills the job name with the current time in Date.toString form, and clears the description
   * each time the popup opens.
   */
  public void launchScheduleAndNotifyPopUp(PopupFetchEvent popupFetchEvent)
  {
    Date currTS = new Date(System.currentTimeMillis());
    jobName = UIUtil.getResourceBundleString("jfrinfo.SCHEDULE_JOB",
        "JFR Snapshot Job : {0}", new Object[]
        { currTS.toString() });
    jobDesc = null;
  }

  /**
   * On OK, submits a scheduled snapshot job for the chosen live recording, or with an empty
   * identifier when none is chosen. It shows a confirmation carrying the job name, or the EMAS4
   * error, which is also logged.
   */
  public void submitJFRSnapshotJob(DialogEvent event)
  {
    if (event.getOutcome().equals(Outcome.ok))
    {
      String jfrID = "";
      if (selectedJFRRow != null && !selectedJFRRow.isEmpty())
      {
        jfrID = "com.oracle.jrockit:type=FlightRecording,id=" + selectedJFRRow.get("id")
            + ",name=" + selectedJFRRow.get("name") + " end ";
      }
      if (model.submitJFRDumpJob(jfrID, jobName, jobDesc))
      {
        AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, UIUtil.getResourceBundleString(
            "SCH_SUCC_JOB", "", new Object[]
            { jobName }), "", false);
      }
      else
      {
        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, UIUtil
            .getAd4jErrNLSString(Ad4jErrMsgID.EMAS4), UIUtil
            .getAd4jErrNLSString(Ad4jErrMsgID.EMAS4), false);
        logger.log(LOG_LEVEL_AD4J.ERROR, UIUtil.getAd4jErrString(Ad4jErrMsgID.EMAS4));
      }
    }
  }

  public EMCredsSegmentBean getHostCredsSegmentBean()
  {
    return m_hostCredsSegmentBean;
  }

  public void setTable(RichTable table)
  {
    this.table = table;
  }

  public RichTable getTable()
  {
    return table;
  }

  public void setRemoveButton(RichCommandToolbarButton removeButton)
  {
    this.removeButton = removeButton;
  }

  public RichCommandToolbarButton getRemoveButton()
  {
    return removeButton;
  }

  public void setDelJfrDump(String delJfrDump)
  {
    this.delJfrDump = delJfrDump;
  }

  public String getDelJfrDump()
  {
    return delJfrDump;
  }

  public void setDelJvmId(int delJvmId)
  {
    this.delJvmId = delJvmId;
  }

  public int getDelJvmId()
  {
    return delJvmId;
  }

  public void setDelPath(String delLocation)
  {
    this.delPath = delLocation;
  }

  public String getDelPath()
  {
    return delPath;
  }

  public void setCredsHeader(String credsHeader)
  {
    this.credsHeader = credsHeader;
  }

  /**
   * Rebuilt from jvmTargetHost on every read, so a value passed to setCredsHeader is overwritten.
   */
  public String getCredsHeader()
  {
    credsHeader = UIUtil.getResourceBundleString("jfrinfo.ENTER_CREDS",
        "Please enter Credentials for Host " + jvmTargetHost, new Object[]
        { jvmTargetHost });
    return credsHeader;
  }

  public void setOmsHost(String omsHost)
  {
    this.omsHost = omsHost;
  }

  public String getOmsHost()
  {
    return omsHost;
  }

  public void setExportButton(RichCommandToolbarButton exportButton)
  {
    this.exportButton = exportButton;
  }

  public RichCommandToolbarButton getExportButton()
  {
    return exportButton;
  }

  public void setOmsHostCredsSegmentBean(EMCredsSegmentBean m_omsHostCredsSegmentBean)
  {
    this.m_omsHostCredsSegmentBean = m_omsHostCredsSegmentBean;
  }

  public EMCredsSegmentBean getOmsHostCredsSegmentBean()
  {
    return m_omsHostCredsSegmentBean;
  }

  public void setDownLoadFileName(String downLoadFileName)
  {
    this.downLoadFileName = downLoadFileName;
  }

  public String getDownLoadFileName()
  {
    return downLoadFileName;
  }

  public void setSnapDesc(String snapDesc)
  {
    this.snapDesc = snapDesc;
  }

  public String getSnapDesc()
  {
    return snapDesc;
  }

  public void setEditButton(RichCommandMenuItem editButton)
  {
    this.editButton = editButton;
  }

  public RichCommandMenuItem getEditButton()
  {
    return editButton;
  }

  public void setUserJvmdScope(UserJvmdScopeDeterminer userJvmdScope)
  {
    this.userJvmdScope = userJvmdScope;
  }

  public UserJvmdScopeDeterminer getUserJvmdScope()
  {
    return userJvmdScope;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  /**
   * For JVM targets, returns the model's name. For every other type, including pools, returns the
   * bean's field, which selectAction sets to the selected row's target.
   */
  public String getTargetName()
  {
    final JfrInfoData model = this.getViewModel();
    //Just setting pool we can get result from any member of the pool for multiple table support.
    if (model.getTargetType() != null
        && !model.getTargetType().equals("java_virtual_machine"))
    {
      return targetName;
    }
    return model.getTargetName();
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setHostCredReq(boolean hostCredReq)
  {
    this.hostCredReq = hostCredReq;
  }

  public boolean isHostCredReq()
  {
    return hostCredReq;
  }

  public void setCreateInpuText(RichInputText createInpuText)
  {
    this.createInpuText = createInpuText;
  }

  public RichInputText getCreateInpuText()
  {
    return createInpuText;
  }

  public void setExportBtn(RichCommandButton exportBtn)
  {
    this.exportBtn = exportBtn;
  }

  public RichCommandButton getExportBtn()
  {
    return exportBtn;
  }

  public void setExportCommandMenu(RichCommandMenuItem exportCommandMenu)
  {
    this.exportCommandMenu = exportCommandMenu;
  }

  public RichCommandMenuItem getExportCommandMenu()
  {
    return exportCommandMenu;
  }

  public void setRemoveCommandMenu(RichCommandMenuItem removeCommandMenu)
  {
    this.removeCommandMenu = removeCommandMenu;
  }

  public RichCommandMenuItem getRemoveCommandMenu()
  {
    return removeCommandMenu;
  }

  public boolean isCredentialSaved()
  {
    return credentialSaved;
  }

  public void setAdrDump(String adrDump)
  {
    this.adrDump = adrDump;
  }

  public String getAdrDump()
  {
    return adrDump;
  }

  public void setDetailsButton(RichCommandMenuItem detailsButton)
  {
    this.detailsButton = detailsButton;
  }

  public RichCommandMenuItem getDetailsButton()
  {
    return detailsButton;
  }

  public JfrInfoData.JfrInfo getSelectedRowData()
  {
    return selectedRowData;
  }

  //Host credentials are required to delete ADR dumps on the host
  public void deletePopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    if(selectedRowData.getAdrDump().equals("Y"))
      setHostCredReq(true);
    else
      setHostCredReq(false);
  }

  public void setJobName(String jobName)
  {
    this.jobName = jobName;
  }

  public String getJobName()
  {
    return jobName;
  }

  public void setJobDesc(String jobDesc)
  {
    this.jobDesc = jobDesc;
  }

  public String getJobDesc()
  {
    return jobDesc;
  }

  /**
   * Computed once on first read; later changes of target or selection do not refresh it.
   */
  public boolean isJfrSupported()
  {
    if(jfrSupported == null)
         jfrSupported = isJvmArgsEnable();
    return jfrSupported;
  }
  
  public boolean isEmAgentAvailable()
  {
    if(emAgentAvailable == null)
        emAgentAvailable = isEMAgentDeployed();
    return emAgentAvailable;
  }

  /**
   * Clears the chosen live recording before opening, so a recording chosen earlier is not carried
   * into the new popup.
   */
  public void showdumpJFRSnapshotPopup()
  {
    selectedJFRRow = null;
    UIUtil.showPopup("p1");
  }
  
  public void showdumpJFRSnapshotSchedulePopup()
  {
    selectedJFRRow = null;
    UIUtil.showPopup("schPopup");
  }
  

  /**
   * On OK, queues an action event on dwnldJFRReportBtn in the browser, the same pattern
   * validateDumpFile uses for exportBtn.
   */
  public void downloadReportLstnr(DialogEvent event)
  {
    if (event.getOutcome().equals(Outcome.ok))
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, "Download Report");
      FacesContext fctx = FacesContext.getCurrentInstance();
      String buttonId = dwnldJFRReportBtn.getClientId(fctx);
      StringBuilder script = new StringBuilder();
      script.append("var dlButton = AdfPage.PAGE.findComponentByAbsoluteId('" + buttonId + "');");
      script.append("dlEvent = new AdfActionEvent(dlButton);");
      script.append("dlButton.queueEvent(dlEvent, true);");
      ExtendedRenderKitService erks = Service.getService(fctx.getRenderKit(),
          ExtendedRenderKitService.class);
      erks.addScript(fctx, script.toString());
    }
  }
  
  /**
   * Report checks use the same type numbers as reportType for the selected snapshot: 1 for GC, 2
   * for findings and 3 for latency.
   */
  public boolean isjfrGCReportExists()
  {
     return getViewModel().isJFRReportExists(selectedRowData, 1);
  }
    
  public boolean isjfrFindingsReportExists()
  {
     return getViewModel().isJFRReportExists(selectedRowData, 2);
  }
  
  public boolean isjfrLatencyReportExists()
  {
     return getViewModel().isJFRReportExists(selectedRowData, 3);
  }
  
   public String getReportData()
  {
     return reportData;
  }
   
  /**
   * Writes a title line, the generation time and the report text as UTF-8. The report is fetched
   * only when fetchReportDataLstnr has not already loaded it. Errors are logged, and closing the
   * writer also closes the response stream.
   */
  public void downloadJFRReport(FacesContext facesContext, OutputStream outputStream) throws IOException
  {
    BufferedWriter writer = null;
    try
    {
      if(reportData == null)
      {
        reportData = getViewModel().getCLOBData(selectedRowData, reportType);
      }
      writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
      writer.write("JFR Report generated by JVMD:");
      writer.newLine();
      writer.write("Report Generation time:"+
          UIUtil.getStringFromDate(new Date(System.currentTimeMillis()),
          "EEEE, MMMM dd, yyyy hh:mm:ss aa z"));
      writer.newLine();
      writer.write(reportData);
      writer.newLine();
      writer.flush();
    }
    catch(Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, "GenerateReport Exception in initialize ",e);
    }
    finally
    {
      if(writer != null)
        writer.close();
    }
  }
  
  public void setDwnldJFRReportBtn(RichCommandButton dwnldJFRReportBtn)
  {
    this.dwnldJFRReportBtn = dwnldJFRReportBtn;
  }

  public RichCommandButton getDwnldJFRReportBtn()
  {
    return dwnldJFRReportBtn;
  }
  
     /**
      * Picks the download file name from reportType and loads that report's text. A type outside 1
      * to 3 keeps the previous file name.
      */
     public void fetchReportDataLstnr(PopupFetchEvent popupFetchEvent)
     {
       if(reportType == 1)
       {
         this.reportFileName = "JFRGCReport.html";
       }
       if(reportType == 2)
       {
         this.reportFileName = "JFRFindingsReport.html";
       }
       if(reportType == 3)
       {
         this.reportFileName = "Latency.html";
       }
       reportData =  getViewModel().getCLOBData(selectedRowData, reportType);
     }
  
  public void setReportType(int reportType)
  {
    this.reportType = reportType;
  }

  public int getReportType()
  {
    return reportType;
  }
  
   /**
    * Reads the reportType attribute of the clicked component; a missing, empty or non-numeric
    * value keeps the previous report type. The report popup is shown in either case.
    */
   public void ShowPopup(ActionEvent actionEvent)
  {
    String reportTypeStr = (String)actionEvent.getComponent().getAttributes().get("reportType");
    if(reportTypeStr!=null && !reportTypeStr.isEmpty())
    {
         try
         {
          reportType = Integer.parseInt(reportTypeStr);
       }
       catch(Exception e)
       {
         logger.log(LOG_LEVEL_AD4J.DEBUG, "reportType parsing exception");
       }
    }
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    reportPopup.show(hints);
  }
  
  public void HidePopup(ActionEvent actionEvent)
  {
    new RichPopup.PopupHints();
    reportPopup.hide();
  }
  
  private RichPopup reportPopup;
  public void setReportPopup(RichPopup reportPopup)
  {
    this.reportPopup = reportPopup;
  }

  public RichPopup getReportPopup()
  {
    return reportPopup;
  }
  
  public String getReportFileName()
  {
    return reportFileName;
  }

  /**
   * Handles only a JamConException whose error id is JVM_NOT_ACTIVE: it shows the lost-connection
   * popup and returns normally, so the caller's inner catch skips its generic dialog and log. Any
   * other exception is rethrown, and the caller shows its own message.
   */
  private void processException(
      Exception e) throws Exception
    {
      if(e instanceof JamConException) 
      {
        int errorID = ((JamConException)e).getErrorId();
        if(errorID == JamConException.JVM_NOT_ACTIVE)
        { 
          String msg = UIUtil.getResourceBundleString("TGT_NOT_RECHABLE",
            "Connection with JVM is lost. Please try again later or check JVM availability.");
          showErrorMsg(msg);
          return;
        }
      }
      throw e;
    }
    
    public void setExportJFRSnapshotButton(RichCommandToolbarButton exportJFRSnapshotButton)
    {
      this.exportJFRSnapshotButton = exportJFRSnapshotButton;
    }

    public RichCommandToolbarButton getExportJFRSnapshotButton()
    {
      return exportJFRSnapshotButton;
    }
 
}
