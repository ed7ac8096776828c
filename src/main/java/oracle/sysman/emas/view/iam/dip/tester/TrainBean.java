/*
 * View bean for the steps of the DIP tester's train, with each step name and title read from the
 * DIPMsg bundle in the client locale. It shares its data through a TrainEMASBean kept in page flow
 * scope. Before the train advances, doNext checks the current step's input and clears stale test
 * results. Before cancel or submit, it copies the target name and type into the shared sdk_ipmbean
 * params. The cancel and submit listeners record an outcome map as the subflow result.
 */
package oracle.sysman.emas.view.iam.dip.tester;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.management.MBeanException;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class TrainBean extends AbstractTrainViewBean
{

  private static final LoggerWrapper   m_log     = LoggerWrapper.getLogger(TrainBean.class);

  public static final String       BEAN_NAME  = "pageFlowScope.trainBean";

  /**
   * Null until processCancel or processSubmit sets it to a map whose "outcome" entry is "cancel"
   * or "complete".
   */
  private Object                   m_result;

  public TrainBean()
  {
    super();
    this.setEnablePlusOne(false);
  }

  /**
   * Return the result from the subflow.
   */
  public Object getResult()
  {
    return m_result;
  }

  public String getProcessName()
  {

    String ret = getDIPBundle().getString("DIP_TESTER_TRAIN_TITLE"); //$NON-NLS-1$

    String name = this.getTrainEMASBean().getProf().getProfileName();
    // With profile name "P" the result is "<title> - P". A null name leaves the bundle title
    // alone.
    ret = name == null ? ret : ret + " - " + name; //$NON-NLS-1$

    return ret;
  }

  public void processCancel(ActionEvent ev_)
  {
    // construct the result
    this.m_result = new HashMap();
    ((Map) this.m_result).put("outcome", "cancel");
  }

  public void processSubmit(ActionEvent ev_)
  {
    // construct the result
    this.m_result = new HashMap();
    ((Map) this.m_result).put("outcome", "complete");
  }

  public boolean isCancelImmediate()
  {
    return true;
  }

  public String getFirstStopTitle()
  {
    return this.getDIPBundle().getString("DIP_TESTER_TRAIN_FS_TITLE"); //$NON-NLS-1$
  }

  public String getParamStopTitle()
  {
    return this.getDIPBundle().getString("DIP_TESTER_TRAIN_PS_TITLE"); //$NON-NLS-1$
  }

  public String getOutputStopTitle()
  {
    return this.getDIPBundle().getString("DIP_TESTER_TRAIN_OS_TITLE"); //$NON-NLS-1$
  }

  public static ResourceBundle getDIPBundle()
  {
    // Loaded on every call using the locale of the current client, so titles and error messages
    // follow each request's language.
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.dip.DIPMsg", TrainBean.getCurrentRequestLocale());
    return rb;
  }

  public static Locale getCurrentRequestLocale()
  {
    return NLSUtil.getClientLocale();
  }

  @Override
  public String doNext()
  {
    String ret = null;
    String error = null;

    TrainEMASBean emasbean = getTrainEMASBean();

    // If validation throws, the exception is only logged and error stays null, so the train still
    // advances.
    try
    {
      error = validateParamsPageData();
    }
    catch (Exception ex)
    {
      m_log.error("Unable to process train next step!", ex);
    }

    // error holds a bundle key. It is turned into the message for an inline error dialog, and null
    // is returned instead of moving on.
    if (error != null)
    {
      ResourceBundle rb = this.getDIPBundle();
      String msg = rb.getString(error);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", msg, true, "emT:inlineMsgParentLayout");

    }
    else
    {
      // Results from an earlier test run are dropped when the inputs have changed since then.
      if (emasbean.isInputchanged())
      {
        emasbean.clearTestResults();
      }
      ret = super.doNext();
    }
    return ret;
  }

  public String validateParamsPageData()
  {
    String ret = null;

    int stepId = super.getCurrentStep();
    super.getCurrentStepName();

    // Only step 2 is checked. In advanced mode, a tester mode of null or "0" gives the
    // no-selection error key. Every other case returns null.
    if (stepId == 2)
    {
      TrainEMASBean emasbean = getTrainEMASBean();
      if (emasbean.isAdvMode())
      {
        String mode = emasbean.getAdvTesterMode();
        if (mode == null || "0".equalsIgnoreCase(mode))
        {
          ret = "DIP_TESTER_TRAIN_PS_ADVMODE_NOSEL_ERRMSG";
        }
      }
    }

    return ret;
  }

  public String getTargetContextTargetName()
  {
    String ret = null;
    TrainEMASBean emasbean = getTrainEMASBean();
    ret = emasbean.getTargetName();
    return ret;
  }
  public String getTargetContextTargetType()
  {
    String ret = null;
    TrainEMASBean emasbean = getTrainEMASBean();
    ret = emasbean.getTargetType();
    return ret;
  }

  @Override
  public String doCancel()
  {
    // The target context is filled in before the base class finishes the train.
    this.setContextIntoSDKIPMBean();
    return super.doCancel();
  }

  @Override
  public String doSubmit()
  {
    this.setContextIntoSDKIPMBean();
    return super.doSubmit();
  }

  private void setContextIntoSDKIPMBean()
  {
    Map<String, Object> ipmbean = (Map<String, Object>) AdfUtil.resolveVariable("sdk_ipmbean.params");
    String target = this.getTargetContextTargetName();
    String type = this.getTargetContextTargetType();

    // Each key is set only when absent, so a target or type already in the params map is kept.
    if(ipmbean.get("target") == null){
      ipmbean.put("target", target);
    }
    if(ipmbean.get("type") == null){
      ipmbean.put("type", type);
    }


  }

  public static TrainEMASBean getTrainEMASBean()
  {
    // Every step reads this bean from page flow scope under this key. The result is null if
    // nothing was stored there.
    TrainEMASBean emasbean = (TrainEMASBean)getPFScope().get("emas_model_iam_dip_tester_trainemasbean");
    return emasbean;
  }

  public static Map<String, Object> getPFScope()
  {
    return RequestContext.getCurrentInstance().getPageFlowScope();

  }

    // Unwraps nested MBeanExceptions down to the underlying cause, up to a fixed depth.
    public static Exception stripMBeanException(MBeanException ex, int depth)
    {
        Exception ret = ex;

        // Past depth 10 the current exception is returned unchanged, which bounds the recursion.
        if (depth > 10)
        {
            return ret;           
        }

        // Called with depth 0 on an MBeanException that wraps another MBeanException, which wraps
        // an IOException, the method recurses at depth 1 and returns the IOException. With no
        // target, the exception itself is returned.
        Exception cause = ex.getTargetException();
        if (cause == null)
        {
            ret = ex;
        }
        else if (cause instanceof MBeanException)
        {
            ret = TrainBean.stripMBeanException((MBeanException) cause, depth + 1);
        }
        else
        {
            ret = cause;
        }

        return ret;
    }

}
