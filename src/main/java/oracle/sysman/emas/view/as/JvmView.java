/*
 * Handles actions on a JVM page by calling the model stored under the viewScope key
 * emas_model_as_JVMPageModel: forcing garbage collection, writing a stack dump to a supplied
 * stream, and switching thread contention monitoring. The three handlers that use the model throw
 * EMSystemException when it is missing. Other failures are reported as an error FacesMessage with
 * texts from a bundle in the client's locale.
 */
package oracle.sysman.emas.view.as;

import java.io.OutputStream;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.as.JVMPageModel;
import oracle.sysman.emas.rsc.as.WLJVMMsg;

/**
 * Backing bean for the JVM page.
 */

public class JvmView
{

  /**
   * Resolved once per instance, using the client locale at the time the bean is created.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(
    WLJVMMsg.class.getName(), NLSUtil.getClientLocale());
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(JvmView.class);

  public JvmView()
  {
  }

  public void forceGarbageCollection(ActionEvent actionEvent)
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    JVMPageModel model = (JVMPageModel) EMObjectUtil.
                         getEMObject("viewScope.emas_model_as_JVMPageModel");

    // A missing model is raised as a system error, while any exception from forceGC only produces
    // a page message.
    if (model == null)
    {
      throw new EMSystemException();
    }
    try
    {
      model.forceGC();
      ctx.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
        m_bundle.getString("GC_INVOKED"), ""));
    } catch (Exception e)
    {
      ctx.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
        m_bundle.getString("GC_PROBLEM"), ""));
    }
  }

  public void performThreadDump(ActionEvent actionEvent)
  {
    //Placeholder for thread dump
  }


  /**
   * The dump is written with the platform default charset via getBytes(). A null dump or a failed
   * write is caught and reported with the GC_PROBLEM text plus the exception message.
   */
  public void saveToFileBtnAction(FacesContext ctx, OutputStream out)
  {
    s_log.debug("In saveToFileBtnAction.");
    String stackDump = null;
    JVMPageModel model =
        (JVMPageModel) EMObjectUtil.getEMObject(
          "viewScope.emas_model_as_JVMPageModel");
    if (model == null)
    {
      s_log.debug("JVMPageModel is NULL. ");
      throw new EMSystemException();
    }
    try
    {
      stackDump = model.getStackDumpForSave();
      out.write(stackDump.getBytes());
      s_log.debug(" Wrote stack trace, bytes = " + stackDump.length());
    } catch (Exception e)
    {
      ctx.addMessage(
        null, new FacesMessage(FacesMessage.SEVERITY_ERROR,  m_bundle.getString("GC_PROBLEM"), e.getMessage()));
      s_log.debug("Exception getting stack trace from jvm. ", e);
    }
  }

  public void thdMonitoringValueChangeLsner(ValueChangeEvent valueChangeEvent)
  {
    // The new value must be a non-null String. Any case of "enabled" turns monitoring on and
    // anything else turns it off; this also chooses TCM_ENABLED or TCM_DISABLED as the message
    // key.
    String newValue = (String) valueChangeEvent.getNewValue();

    boolean enabled =  newValue.equalsIgnoreCase("ENABLED");
    String msg =  enabled? "TCM_ENABLED" : "TCM_DISABLED";

    FacesContext ctx = FacesContext.getCurrentInstance();
    JVMPageModel model = (JVMPageModel) EMObjectUtil.
                         getEMObject("viewScope.emas_model_as_JVMPageModel");
    if (model == null)
    {
      s_log.debug("JvmView: model is null");
      throw new EMSystemException();
    }
    try
    {
      // The first argument is always true here; only the second changes with the selected value.
      model.threadContentionMonitoring(true,  enabled);
      ctx.addMessage(null,
                     new FacesMessage(FacesMessage.SEVERITY_INFO, m_bundle.
                                      getString(msg), ""));
    } catch (Exception e)
    {
      ctx.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
            m_bundle.getString("GC_PROBLEM"), ""));
    }
  }

}
