/*
 * Runs best practices diagnostic tests for a WebLogic domain and reports their progress and
 * results. Either constructor builds a WLDiscovery and a WLDiagNRepairMngr over it; runTests then
 * clears the manager's results and starts a DiagTestThread that runs the tests on its own database
 * connection. While that thread runs, updateProgress is polled with a ProgressHandler and reads
 * the growing result list to move the bar, pick the message and mark completion or failure. The
 * counters and getTestsResults read the same result list, and cleanUp clears it and drops the
 * manager and discovery base.
 */
package oracle.sysman.emas.model.diag;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emInternalSDK.fmw.general.view.diag.TestResultBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.DiagNRepairMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.Test;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.TestResult;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.wl.WLDiagNRepairMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBaseUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.LogHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.WLDiscovery;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.discovery.AddWLStep2Model;

/**
 * Model that runs the best practices fmw diagnostic tests
 */
public class RunTestModel 
{
  /**
   * Never assigned here, so it is null whenever initializeDisoveryBase runs from the constructor.
   */
  private String              m_mwType;		
  /**
   * Shared with the test thread: the thread adds results to it while updateProgress and the
   * counters read them.
   */
  private DiagNRepairMngr     m_DiagNRepairMngr;

  protected Locale m_Locale = Locale.ENGLISH;
  private FMWDiscoveryBase    m_discoveryBase;

  private static final Logger slog = Logger.getLogger(RunTestModel.class);
  private static String sCls = "oracle.sysman.emas.model.diag.RunTestModel";

  /**
   * Set by runTests and cleared by updateProgress once all tests have run.
   */
  private DiagTestThread m_threadTest         = null;
  private ResourceBundle m_RBDiagFMW = ResourceBundle.getBundle(
      "oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.diag.DiagMsg", NLSUtil.getClientLocale());

  /**
   * The manager is only created when initializeDisoveryBase takes its WebLogic branch; otherwise
   * it stays null and the counters return 0.
   */
  public RunTestModel(DiscoveryInputOMSBeanBase pInput, Connection pCon) {
    initializeDisoveryBase(pInput, pCon);
  }

  protected void initializeDisoveryBase(DiscoveryInputOMSBeanBase lInput, Connection pCon)
  {
    // The branch is taken when the type is null or weblogic_domain, which is always the case when
    // called from the constructor.
    if (m_mwType == null || m_mwType.equals("weblogic_domain"))
    {
      m_discoveryBase = new WLDiscovery(lInput, pCon);
      WLDiscovery lWLDiscovery = (WLDiscovery)m_discoveryBase;
      m_DiagNRepairMngr = new WLDiagNRepairMngr(lWLDiscovery, m_Locale, pCon);
    }
  }

  /**
   * Looks up the domain by target name and type; the connection must be an OracleConnection or the
   * cast fails.
   */
  public RunTestModel(TargetInstance pInstance, Connection pCon) throws Exception {
    String lTName = pInstance.getName();
    String lTType = pInstance.getType();

    m_discoveryBase = new WLDiscovery(lTName, lTType, (OracleConnection)pCon);
    m_DiagNRepairMngr = new WLDiagNRepairMngr((WLDiscovery)m_discoveryBase, m_Locale, pCon);
  }
  
  protected void setDiagNRepairMngr(DiagNRepairMngr pDiagNRepairMngr) {
    m_DiagNRepairMngr  = pDiagNRepairMngr;
  }
  
  protected DiagNRepairMngr getDiagNRepairMngr() {
    return m_DiagNRepairMngr;
  }

  /**
   * Logs at SEVERE and adds a global error message with the localized text of the throwable.
   */
  protected void handle(String pMthd, Throwable pTh)
  {
    LogHelper.log(slog, Level.SEVERE, sCls, pMthd, "", pTh);
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, pTh.getLocalizedMessage(), pTh.getLocalizedMessage());
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  protected int getTestCountAll()
  {
    
    /* 
     * Let us call getTestCount for fail and pass, the number of passed and
     * failed is added to the result and returned.
     */
    int lCountPassed = getTestCount(true);
    // Every result is either passed or not passed, so the two counts together equal the number of
    // results.
    int lCountFailed = getTestCount(false);
    
    int retu = 0;

    // Without a manager the total stays 0 even if the counts above are non-zero.
    if (m_DiagNRepairMngr != null)
    {
      retu = m_DiagNRepairMngr.getCountTestsAll();
      // Takes the larger of the two totals: the manager reports 10 and results show 4 passed and 8
      // failed, so 12 is returned.
      int lCountPassAndFailed = lCountPassed + lCountFailed;
      
      /* 
       * If the count of passed and failed is greater than the value
       * returned by the DiagNRepair manager, the count of passed and failed is used.
       */
      if(retu < lCountPassAndFailed) 
        retu = lCountPassAndFailed;
      
    }
   
    return retu;
  }
  
  /**
   * Counts results that passed when the flag is true, otherwise those that did not; an error while
   * reading is logged as a warning and the count so far is returned.
   */
  protected int getTestCount(boolean pShallReportPassed)
  {
    int retu = 0;
    try
    {
      if (m_DiagNRepairMngr == null)
        return retu;
      List<TestResult> lTRList = m_DiagNRepairMngr.getTestsResults();
      if (JUtil.isNullOrEmpty(lTRList))
      {
        return retu;
      }
      boolean lCurResultShallBeCounted = false;
      for (TestResult lTR : lTRList)
      {
        lCurResultShallBeCounted = false;
        if (pShallReportPassed)
        {
          if (lTR.isTestPassed())
            lCurResultShallBeCounted = true;
        }
        else
        {
          if (lTR.isTestPassed() == false)
            lCurResultShallBeCounted = true;
        }
        if (lCurResultShallBeCounted)
          retu++;
      }
    }
    catch (Throwable th)
    {
      LogHelper.log(slog, Level.WARNING, sCls, "getTestCountFailed", "Background task thread interrupted", th);
    }
    return retu;
  }

  protected  int getTestCountFailed()
  {
    return getTestCount(false);//returns count of tests which *failed*
  }
  
  protected int getTestCountPassed()
  {
    return getTestCount(true);//returns count of tests which *passed*
  }
  
  /**
   * Returns 0 when there is no manager, no results yet, or the read fails, so nothing counts as
   * not run before the first result.
   */
  protected int getTestCountNotRun()
  {
    List<TestResult> lTRList =  null;
    try
    {
      if(m_DiagNRepairMngr != null )
      lTRList = m_DiagNRepairMngr.getTestsResults();
      if (JUtil.isNullOrEmpty(lTRList))
      {
        return 0;
      }      
    }
    catch (Throwable th)
    {
      LogHelper.log(slog, Level.WARNING, sCls, "getTestCountNotRun", "Background task thread interrupted", th);
      return 0;
    }
    int lAll = getTestCountAll();
    int lPassed = getTestCountPassed();
    int lFailed = getTestCountFailed();
    
    // With a total of 10, 3 passed and 2 failed, 5 are reported as not run; when the results
    // exceed the manager's total the answer is 0.
    return lAll - lFailed - lPassed;
  }

  /**
   * Needs a non-null manager; the thread is started before the caller opens the progress dialog,
   * which then polls updateProgress.
   */
  protected void runTests()
  {
    m_DiagNRepairMngr.clearAllTestResults();
    m_threadTest = new DiagTestThread(m_DiagNRepairMngr);
    m_threadTest.start();  
  }
  
  /**
   * Accessor (from Managed Bean only as this introduces dependency from Managed Bean)
   * @throws Exception
   * @return
   */
  protected List<TestResultBean> getTestsResults()  throws Exception {
    // Errors from the manager are reported through handle and lead to a null return instead of
    // being thrown.
    final String lMthd = "getTestsResults";
    LogHelper.log(slog, Level.FINEST, sCls, lMthd, "");
    
    List<TestResult> retu = null;
    try {
      if(m_DiagNRepairMngr!=null) {
        retu = m_DiagNRepairMngr.getTestsResults();
      }
    }
    catch (Throwable th)
    {
      handle(lMthd, th);
    }
    
    // An empty result list gives null, not an empty list.
    if(JUtil.isNullOrEmpty(retu)) {
      return null;
    }

    return toTestResultBean(retu, m_Locale);
  }
  
  /**
   * Builds one bean per result with an empty second constructor argument, the impacted areas
   * joined into a comma-separated category, and a failed icon for results that did not pass.
   */
  private List<TestResultBean> toTestResultBean(List<TestResult> pResultList, Locale pLocale) {
    List<TestResultBean> retu = new ArrayList<TestResultBean>();
    
    if(JUtil.isNullOrEmpty(pResultList)) {
      return null;
    }
    
    for(TestResult lResult : pResultList) {
      String lStatus = lResult.getStatus();
      Test lTst = lResult.getTest();
      String lTName = lTst.getTestName();
      String lImp  = lTst.getImportance();
      String lImpact = lResult.getImpact();
      String lRecom = lResult.getRecommendation();
      
      
      TestResultBean lTRB = new TestResultBean(lStatus, "", lTName, lImp,  lImpact,  lRecom);
      
       List<String> lAreas = lResult.getTest().getImpactedAreas();
       String lDispCateStr = Test.toCommaSepDisplayNames(lAreas);
      
      lTRB.setCategory(lDispCateStr);
      lTRB.setImpactedTargets(lResult.getImpactedTargets());
      if(lResult.isTestPassed()== false)
      {
        lTRB.setStatusIconFailed();
      }
      retu.add(lTRB);
    }
    return retu;
  }
  
  /**
   * Called repeatedly by the progress dialog; each call sets the value to the number of results so
   * far and marks COMPLETED once the manager reports all tests run.
   */
  protected void updateProgress(ProgressHandler pPH) {
    String lMthd  = "updateProgress";

    long lValInPH = pPH.getValue();
    
    try
    {
      // An error stored by the thread is rethrown so the catch below marks the dialog FAILED.
      Throwable lTH = m_threadTest.getException();
      if(lTH != null) {
        throw lTH;
      }
         
      // Waits half a second while the thread is still running, which slows the polling loop.
      if(m_threadTest.isAlive())
      {
        LogHelper.log(slog, Level.FINE, sCls, lMthd, "Sleeping for 500 ms");
        Thread.sleep(500);
      }

      // Maximum shown in the message; the old value decides whether progress advanced since the
      // last poll.
      long lMax = getTestCountAll();
      long lOldValue = pPH.getValue();
      
      List<TestResult> lTR = m_DiagNRepairMngr.getTestsResults();
      if(JUtil.isNullOrEmpty(lTR)){
        lValInPH = 0;
      }
      else {
        lValInPH = lTR.size();
      }
      
      String[] lArgs1 = new String[]{String.valueOf(lValInPH), String.valueOf(lMax)};
      boolean[] lShallTrArray1 = new boolean[]{false, false};
      String lMsg = null;
      
      boolean lIsAllTestRun = m_DiagNRepairMngr.isAllTestsRun();
      // A message is only built when the count moved, e.g. old value 2 and 5 results with a total
      // of 10 give message arguments 5 and 10.
      if(lOldValue < lValInPH) {
        lMsg = AddWLStep2Model.getRBMessage(m_RBDiagFMW, "COMP_TEST_ARG1_OF_ARG2", lArgs1, lShallTrArray1);
      }
      if(lIsAllTestRun) {
        LogHelper.log(slog, Level.FINE, sCls, lMthd, "All tests completed");

        
        pPH.setStatus(ProgressHandler.Status.COMPLETED);

        // On completion the bar is forced to its maximum even if fewer results were counted.
        lValInPH = pPH.getMaximum();
          
        m_threadTest.stopProcess();
        // Dropping the thread ends the run; a later runTests creates a new one.
        m_threadTest  = null;
      } else{
        LogHelper.log(slog, Level.FINE, sCls, lMthd, "Still runnign some tests. Complete="+lValInPH+ " of total tests "+lMax  );
      }
      pPH.setValue(lValInPH);
        
      // The first poll of a running thread shows the running text instead of the count message.
      if (m_threadTest != null && !m_threadTest.hasPrintedFirstMessage())
      {
        lMsg = m_RBDiagFMW.getString("TEST_R_RUNNING");
        m_threadTest.setHasPrintedFirstMessage(true);
      }
      if(JUtil.isNullOrEmpty(lMsg) == false) {
        pPH.setCurrentMessage(lMsg);
      }
    }
    catch (Throwable th)
    {
      LogHelper.log(slog, Level.SEVERE, sCls, lMthd, "", th);
      // A failure fills the bar, sets FAILED and shows the exception text in the failure message.
      pPH.setValue(pPH.getMaximum());
      pPH.setStatus(ProgressHandler.Status.FAILED);
      String[] lArgs1 = new String[]{FMWDiscoveryBaseUtil.getExMessage(th, m_Locale)};
      boolean[] lShallTrArray1 = new boolean[]{false};
      String lMsg = AddWLStep2Model.getRBMessage(m_RBDiagFMW, "FAILED_MSG_ARG1", lArgs1, lShallTrArray1);
      pPH.setCurrentMessage(lMsg);
    }
    
  }
  
  protected void setDiscoveryBase(FMWDiscoveryBase pDdiscoveryBase)
  {
    m_discoveryBase = pDdiscoveryBase;
  }
  
  protected FMWDiscoveryBase getDiscoveryBase() {
    return m_discoveryBase;
  }
  

  /**
   * Clears results before dropping the manager; after this the counters return 0.
   */
  protected void cleanUp()
  {
    if (m_DiagNRepairMngr  != null) {
      m_DiagNRepairMngr.clearAllTestResults();
    }
    m_DiagNRepairMngr = null;
    m_discoveryBase = null;
  }
  
  /**
   * Thread to run tests
   */
  protected class DiagTestThread extends Thread implements Serializable
  {
    /**
     * The manager given by the outer model; the thread runs its tests and records any error.
     */
    private DiagNRepairMngr m_DiagNRepairMngr;
    private Connection      m_con              = null;
    private Throwable       m_runException     = null;

    private EMSecurityContext  m_securityContext  = null;
    private EMExecutionContext m_executionContext = null;

    private boolean         m_hasPrintedFirstMessage = false;

    /**
     * Runs on the request thread, so it captures that thread's security and execution contexts for
     * use on the worker thread.
     */
    DiagTestThread(DiagNRepairMngr pTestMngr)
    {
      m_DiagNRepairMngr = pTestMngr;
      m_securityContext = EMSecurityContext.getSecurityContext();
      m_executionContext = EMExecutionContext.getExecutionContext();
    }

    public void run()
    {
      String lMthd = "ProcessThread.run";
      try
      {
        // Reinstalls the captured contexts on this thread before anything reads them, including
        // the connection lookup below.
        EMSecurityContext.setSecurityContext(m_securityContext);
        EMExecutionContext.setExecutionContext(m_executionContext);

        // This connection belongs to the thread and is closed in the finally block.
        m_con = EMExecutionContext.getExecutionContext().getConnection();

        m_DiagNRepairMngr.runTests(m_con);

      }
      catch (InterruptedException ie)
      {
        LogHelper.log(slog, Level.WARNING, sCls, lMthd, "Background task thread interrupted", ie);
        // Stored for updateProgress, which rethrows it on its next poll.
        m_runException = ie;
      }
      catch (Throwable th)
      {
        LogHelper.log(slog, Level.WARNING, sCls, lMthd, "Exception occured", th);
        m_runException = th;
      }
      finally
      {
        try
        {
          LogHelper.log(slog, Level.WARNING, sCls, lMthd, "In Finally block");
          // Only a connection obtained by this thread is closed; errors while closing are logged
          // and not stored.
          if (m_con != null)
          {
            m_con.close();
            m_con = null;
            LogHelper.log(slog, Level.WARNING, sCls, lMthd, "Connection Closed");
          }
          else
          {
            LogHelper.log(slog, Level.WARNING, sCls, lMthd, "Connection is not closing");
          }
        }
        catch (Throwable th)
        {
          LogHelper.log(slog, Level.WARNING, sCls, lMthd, "Error while closing connection :", th);
        }
        // Clears the security context set at the start of run on this thread.
        EMSecurityContext.clearSecurityContext();
      }
    }

    Throwable getException()
    {
      return m_runException;
    }

    private void stopProcess() {
     
    }
    
    /**
     * Set by updateProgress after it shows the running message, so that message appears only once
     * per thread.
     */
    void setHasPrintedFirstMessage(boolean m_hasPrintedFirstMessage)
    {
      this.m_hasPrintedFirstMessage = m_hasPrintedFirstMessage;
    }
    
    boolean hasPrintedFirstMessage()
    {
      return m_hasPrintedFirstMessage;
    }
  
  }

}
