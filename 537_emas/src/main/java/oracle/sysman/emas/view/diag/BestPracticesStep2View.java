/*
 * Backs the second step page. The constructor fetches BestPracticesStep2Model from view scope and
 * initializes it, and the test counts and result list are read straight from the model. runTests
 * asks the model to open its run-tests popup. cancelChanges and goBack both call model.cleanUp and
 * remove the page's cached data before returning a navigation outcome. goBack first calls
 * setIPMBeanPropForStep1, ahead of cleanUp, then returns the step 1 outcome.
 */
package oracle.sysman.emas.view.diag;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.fmw.general.view.diag.TestResultBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.diag.BestPracticesStep2Model;

public class BestPracticesStep2View extends EMASObject
{
  public static final String BEAN_NAME = "emas_view_diag_BestPracticesStep2View";
  public static final String BEAN_NAME_MODEL = "viewScope.emas_model_diag_BestPracticesStep2Model";

  private static final Logger m_log = Logger.getLogger(BestPracticesStep2View.class);
  private BestPracticesStep2Model model;
  private ResourceBundle m_RBDiagFMW = ResourceBundle.getBundle(
        "oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.diag.DiagMsg",
        NLSUtil.getClientLocale());
  private static String sCls = "oracle.sysman.emas.model.diag.BestPracticesStep2Model";
 
  public BestPracticesStep2View()
  {
    initModel();
    model.initializeData();
  }
 
  private void initModel()
  {
    if(model == null)
    {
      model = (BestPracticesStep2Model)EMObjectUtil.getEMObject(BEAN_NAME_MODEL);
    }
  }

  public String cancelChanges()
  {
    m_log.log(Level.FINEST, "Cancel Changes called", new Object[0]);
    model.cleanUp();
    // clean up session data, if needed
    EMObjectUtil.removeCachedDataForCurrentPage();
    return "goto_core-landing-landing";
  }
  
  public String goBack()
  {
    m_log.log(Level.FINEST, "Cancel Changes called", new Object[0]);
    // Must stay before cleanUp, so the step 1 properties are set from the model before it is
    // cleaned up.
    model.setIPMBeanPropForStep1();
    model.cleanUp();
    EMObjectUtil.removeCachedDataForCurrentPage();
    return "goto_as_fmwDiagnostics_step1";
  }
  
  /**
   * The log text names step 1 but is logged from here, and exceptions from the model propagate to
   * the action.
   */
  public void runTests(ActionEvent ae) throws Exception{
	  m_log.log(Level.FINEST, "submitChanges in BestPracticesStep1View called", new Object[0]);
	  model.launchPopUpRunTests();
  }
  
  public int getTestCountAll()
  {
      return model.getTestCountAll();
  }
  
  public int getTestCountFailed()
  {
      return model.getTestCountFailed();
  }
  
  public int getTestCountPassed()
  {
      return model.getTestCountPassed();
  }
  
  public int getTestCountNotRun()
  {
      return model.getTestCountNotRun();
  }
  
  /**
   * Exceptions from the model propagate to the page that reads this list.
   */
  public List<TestResultBean> getTestsResults() throws Exception
  {
      return model.getTestsResults();
  }
}
