/*
 * Backs the second page of the best practices diagnostics flow, taking a RunTestModel handed over
 * through the inter-page message bean and exposing its test counts and results to the page.
 * launchPopUpRunTests clears old results, starts the background test run and opens a progress
 * dialog. That dialog calls updateProgress back through EL until the run finishes, then calls
 * setIPMBeanProp, which puts the same RunTestModel back into the inter-page parameters for the
 * next page. doExportToFile writes the current results as a CSV download, and handle reports any
 * error both to the log and as a global faces error message.
 */
package oracle.sysman.emas.model.diag;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emInternalSDK.fmw.general.view.diag.TestResultBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.DiagNRepairMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.TestResult;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.util.BPExportUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.LogHelper;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Managed Bean for the global target best practices fmw diagnostics
 */
public class BestPracticesStep2Model extends EMASObject
{
  /* EL bean name that matches an instance of this class */
  public static final String BEAN_NAME = "emas_model_diag_" + BestPracticesStep2Model.class.getSimpleName();

  private String m_mwType;

  /**
   * Fixed to English and passed to the CSV header writer, while the bundle below uses the client
   * locale.
   */
  protected Locale m_Locale                                                                     = Locale.ENGLISH;
  private static final Logger slog                                                              = Logger
      .getLogger(BestPracticesStep2Model.class);
  private static String       sCls                                                              = "oracle.sysman.emas.model.diag.BestPracticesStep2Model";

  /**
   * Inter-page parameter key under which the RunTestModel is passed between pages; read in
   * initializeData and written in setIPMBeanProp.
   */
  public static final String  OBJECT_RUN_TEST                                                   = "objectRunTest";
  /**
   * Key under which the discovery input is passed back to step one by setIPMBeanPropForStep1.
   */
  public static final String  DISC_INPUT                                                        = "discInput";
  private ResourceBundle      m_RBDiagFMW = ResourceBundle
                                               .getBundle(
                                                   "oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.diag.DiagMsg",
                                                   NLSUtil.getClientLocale());

  /**
   * Null until initializeData finds a model in the inter-page parameters; every counter accessor
   * returns 0 while it stays null.
   */
  private RunTestModel        m_runTestModel                                                    = null;

  public BestPracticesStep2Model()
  {
    super();
    initializeData();
  }

  @Override
  public void initializeData()
  {
    String lMthd = "initializeData";
    LogHelper.log(slog, Level.FINEST, sCls, lMthd, "In initializeData");
    // When called from the constructor the field is still null, so the lookup below always runs
    // once; later calls return here and keep the model already found.
    if (m_runTestModel != null)
    {
      return;
    }
    LogHelper.log(slog, Level.FINEST, sCls, lMthd, "Run tests first time");
    InterPageMessageBean lIpmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
    Map<String, Object> lParams = lIpmBean.getParams();

    // If the parameter is absent, the model stays null and the page shows zero counts and no
    // results.
    if (lParams != null && lParams.get(OBJECT_RUN_TEST) != null)
    {
      m_runTestModel = (RunTestModel)lParams.get(OBJECT_RUN_TEST);
    }
  }

  public int getTestCountAll()
  {
    int lCTAll = 0;
    if(m_runTestModel != null) {
      lCTAll = m_runTestModel.getTestCountAll();
    }

    return lCTAll;
  }

  public  int getTestCountFailed()
  {
    int lCTFailed = 0;
    if (m_runTestModel != null)
    {
      lCTFailed = m_runTestModel.getTestCountFailed();
    }
    return lCTFailed;
  }
  
  public  int getTestCountPassed()
  {
    int lCTPassed = 0;
    if (m_runTestModel != null)
    {
      lCTPassed = m_runTestModel.getTestCountPassed();
    }

    return lCTPassed;
  }
  
  public  int getTestCountNotRun()
  {
    int lCTNotRun = 0;
    if (m_runTestModel != null)
    {
      lCTNotRun = m_runTestModel.getTestCountNotRun();
    }

    return lCTNotRun;
  }

/**
 * Always returns the empty string, whether the run was launched, skipped because there is no
 * manager, or failed with an error reported through handle.
 */
public String launchPopUpRunTests()
 {
    String retu = "";
	  try {
      DiagNRepairMngr lMngr = m_runTestModel.getDiagNRepairMngr();
          if (lMngr == null)
          {
            return retu;
          }

      // Clears results first so the progress count, which is the number of results, starts at zero
      // and matches the value 0 set below.
      lMngr.clearAllTestResults();
      
      ProgressHandler ph = new ProgressHandler();
      // The EL expression resolves to the view-scoped instance of this bean, so the dialog's
      // polling reaches the same RunTestModel that started the thread.
      ph.setMethod("#{viewScope."+BEAN_NAME+".updateProgress}");
      ph.setTaskName(m_RBDiagFMW.getString("BP_RUN_DIAG_CHECKS"));
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
      ph.setDisplayAllProgressTexts(true);
      ph.setValue(0);
      
      // The progress maximum is the manager's total test count, e.g. 10 tests give a bar running
      // from 0 to 10.
      int lAllTestsCount = lMngr.getCountTestsAll();
      ph.setMaximum(lAllTestsCount);
      ph.setFailureMessage(m_RBDiagFMW.getString("RUN_TESTS"));
      ph.setSuccessMessage(m_RBDiagFMW.getString("RUN_TESTS"));
      // Called when the dialog closes, which puts the run model back into the inter-page
      // parameters and navigates.
      ph.setOnDlgCloseMethod("#{viewScope."+BEAN_NAME+".setIPMBeanProp}");

      //run tests
      m_runTestModel.runTests();
      // The background thread is already started at this point, so the first poll may already find
      // results.
      ph.launchProgress();
      
    }
    catch(Throwable th) {
      handle("launchPopUpRunTests", th);
    }     

   return retu;
  }
  
  /**
   * Polled by the progress dialog; works on the handler the framework stored for the current
   * dialog.
   */
  public void updateProgress()  {
    String lMthd  = "updateProgress";
    ProgressHandler lPH = ProgressHandler.getStoredProgressHandler();
    m_runTestModel.updateProgress(lPH);
  }

  /**
   * A null client id makes the message global, and the exception's localized text serves as both
   * its summary and detail.
   */
  private void handle(String pMthd, Throwable pTh)
  {
    LogHelper.log(slog, Level.SEVERE, sCls, pMthd, "", pTh);
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, pTh.getLocalizedMessage(), pTh.getLocalizedMessage());
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  /**
   * Gets the mwType.
   * 
   * @return m_mwType value of mwType.
   */
  public String getMwType()
  {
    return m_mwType;
  }

  /**
   * Sets the mwType.
   * 
   * @param pMWType
   *          value of mwType.
   */
  public void setMwType(String pMWType)
  {
    // A null argument is ignored and keeps the previous value; other values are stored trimmed.
    if (pMWType != null)
      m_mwType = pMWType.trim();
  }

  /**
   * Accessor (from UI. This method should be invoked from UI only as it introduces a dependency on UI bean
   * 
   * @throws Exception
   * @return
   */
  public List<TestResultBean> getTestsResults() throws Exception
  {
    List<TestResultBean> retu = null;
    if(m_runTestModel != null) {
      retu = m_runTestModel.getTestsResults();
    }

    return retu;
  }

  public void cleanUp()
  {
    if (m_runTestModel != null)
    {
      m_runTestModel.cleanUp();
    }
  }
  
  /**
   * Returns a navigation outcome, and stores the run model so initializeData on the target page
   * picks it up instead of finding nothing.
   */
  public String setIPMBeanProp()
  {
    InterPageMessageBean.getCurrentInstance().getParams().put("target", getTargetName());
    InterPageMessageBean.getCurrentInstance().getParams().put("type", getTargetType());
    InterPageMessageBean.getCurrentInstance().getParams().put("mwType", getMwType());
    InterPageMessageBean.getCurrentInstance().getParams().put(OBJECT_RUN_TEST, m_runTestModel);
    
    return "goto_as_fmwDiagnostics_step2";
  }
  
  /**
   * Unlike setIPMBeanProp, passes the discovery input rather than the run model and returns
   * nothing; the input is only added when both the model and its discovery base exist.
   */
  public void setIPMBeanPropForStep1()
  {
    Map<String, Object> lParams = InterPageMessageBean.getCurrentInstance().getParams();
    lParams.put("target", getTargetName());
    lParams.put("type", getTargetType());
    lParams.put("mwType", getMwType());
    DiscoveryInputOMSBeanBase lInput = null;
    if (m_runTestModel != null && m_runTestModel.getDiscoveryBase() != null)
    {
      lInput = m_runTestModel.getDiscoveryBase().getDiscoveryInput();
      lParams.put(BestPracticesStep2Model.DISC_INPUT, lInput);
    }
    
  }
  
  /**
   * Headers are written first; the inner try makes a failure while reading results still reach the
   * flush, so the download contains at least the header row.
   */
  public void doExportToFile(FacesContext context, OutputStream out) {
    String lMthd  = "doExportToFile";
        HttpServletResponse response = (HttpServletResponse)context.getExternalContext().getResponse();
        PrintWriter w = null;
        try{
          // The writer is flushed but never closed, so the caller's stream stays open.
          w = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
          response.setHeader("Content-Disposition", "attachment; filename=result.csv");
          List<String> headerList = getColumnHeaderList();
          BPExportUtil.writeCSVColumnHeaders(w, m_Locale, headerList);
          try {
            DiagNRepairMngr lMngr = m_runTestModel.getDiagNRepairMngr();
            List<TestResult> testResults = lMngr.getTestsResults();
            BPExportUtil.exportToFileAsCSV(testResults, w, false);
          }
          catch(Throwable th) {
            handle(lMthd, th);
          }
	  
          w.flush();
        }
        catch(Throwable th) {
          handle(lMthd, th);
        }
      }

  /**
   * Seven localized headers, in this order, taken from the client-locale bundle.
   */
  private List<String> getColumnHeaderList() {
        
        List<String> columnHeaders = new ArrayList<String>();
        columnHeaders.add(m_RBDiagFMW.getString("STATUS"));
        columnHeaders.add(m_RBDiagFMW.getString("TEST"));
        columnHeaders.add(m_RBDiagFMW.getString("CATEGORY"));
        columnHeaders.add(m_RBDiagFMW.getString("IMPORTANCE"));
        columnHeaders.add(m_RBDiagFMW.getString("IMPACT"));
        columnHeaders.add(m_RBDiagFMW.getString("IMPACTED_TARGETS"));
        columnHeaders.add(m_RBDiagFMW.getString("RECOMMENDATION"));
        return columnHeaders;
  }
}
