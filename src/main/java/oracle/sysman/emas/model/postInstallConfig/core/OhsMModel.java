/*
 * Creates a system component through a PicFrameworkBase and reports progress and outcome to the
 * shared MessageStore under a caller-given id. It also turns exceptions into display text.
 * createSysComp4SDK attaches a synchronous progress listener on the framework's MBean connection,
 * hands it to the framework, runs createComponent2, then sets the success action on the progress
 * region. On any Throwable it records a failure message built by getMBeanExceptionMsg. The static
 * getMBeanExceptionMsg is also used by WebCacheMModel.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;
import oracle.sysman.emas.sdk.progress.listener.ListenerManager;
import oracle.sysman.emas.sdk.progress.listener.MasProgressNotificationListener;

/**
 * Oracle Http Server model class
 */
public class OhsMModel extends EMASObject {
  
  private static final Logger s_log     = Logger.getLogger("oracle.sysman.emas.postInstallConfig",
                                                           "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");
  public static final String  BEAN_NAME = "emas_model_postInstallConfig_core_OhsMModel";

  /**
   * constructor
   */
  public OhsMModel() {

  }

  /**
   * get MBean exception message
   * @param th
   * @return MBean exception message
   */
  public static String getMBeanExceptionMsg(Throwable th) {

    // The msg we want to print are some what deep nested ..
    // get it.
    Throwable th1 = th;
    // Walks the cause chain at most 20 levels looking for an MBeanException; the bound also ends a
    // cyclic chain that would otherwise loop forever.
    for (int counter = 0; counter < 20; counter++) {
      if (th1 == null) {
        break;
      }

      if (th1 instanceof MBeanException) {
        break;
      }

      th1 = th1.getCause();
    }
    // An MBeanException found in the chain wins over every other case: an EMSystemException caused
    // by an MBeanException whose target says "port in use" yields just "port in use".
    if (th1 instanceof MBeanException) {
      return ((MBeanException) th1).getTargetException().getMessage();
    }

    if (th != null) {
      // Joins the concise and detail messages with a newline, using an empty string for any
      // missing part, so the result is at least "\n".
      if (th instanceof EMSystemException) {

        EMSystemException th2 = (EMSystemException) th;

        String msg = null;
        if (th2.getConciseMessage() != null) {
          msg = th2.getConciseMessage().toString();
        }
        if (msg == null) {
          msg = "";
        }

        String msgDetail = null;
        if (th2.getDetailMessage() != null) {
          msgDetail = th2.getDetailMessage().toString();
        }
        if (msgDetail == null) {
          msgDetail = "";
        }

        return msg + "\n" + msgDetail;
      }

      else if ((th.getLocalizedMessage() != null) && (th.getLocalizedMessage().length() != 0)) {
        return th.getLocalizedMessage();
      } else {
        return th.getMessage();
      }
    } else {
      // A null throwable gives this fixed text instead of null.
      return "Got exception";
    }
  }

  /**
   * Create system component 
   * <ol>
   * <li>set up a progress listener for messageStoreId</li>
   * <li>create component</li>
   * <li> set the status and success action</li>
   * <li> log the elapsed time</li>
   * <li> if create failed, record the failure in the message store</li>
   * </ol> 
   * @param messageStoreId
   * @param picFrameworkBase
   * @param para
   * @param bundle
   */
  public void createSysComp4SDK(String messageStoreId, PicFrameworkBase picFrameworkBase, ProgressRegionParam para,
                                ResourceBundle bundle) {

    MasProgressNotificationListener listener = null;
    MBeanServerConnection conn = null;

    ProgressMessage progMsg = null;
    MessageStore messageStore = null;
    Object[] args = null;
    String compName = picFrameworkBase.getComponentName();
    args = new Object[] { compName };

    try {
      long timeBefore = System.currentTimeMillis();
      progMsg = new ProgressMessage();
      messageStore = MessageStore.getInstance();
      progMsg.setMessageStoreIdentifier(messageStoreId);

      conn = picFrameworkBase.getMBeanServerConnection();
      // The listener is registered on the connection for this store id and handed to the framework
      // before createComponent2, so the framework can report through it during creation.
      listener = ListenerManager.setupSync(conn, messageStoreId);

      // The step total and the lifecycle and status codes set here and below are numeric values
      // read by the listener and the store; the finally block sets lifecycle 103 for every
      // outcome.
      listener.setTotalSteps(10);
      listener.setTaskLifeCycle(102);
      listener.showMessage(MessageFormat.format(bundle.getString("PIC_COMMON_StartingTx"), new Object[] {}));

      picFrameworkBase.setMasProgressNotificationListener(listener);
      picFrameworkBase.createComponent2();

      listener.showMessage(MessageFormat.format(bundle.getString("PIC_COMMON_TxCommited"), new Object[] {}));
      listener.setStatus(11);

      // The success action is set only after creation returns, pointing at the component's
      // getting-started URL.
      para.setSuccessAction(picFrameworkBase.getComponentSpecificGettingStartedUrl());

      // Elapsed wall-clock time is logged at fine level and also printed to standard output.
      long timeAfter = System.currentTimeMillis();
      String logMsg = "performanceLog:emAdminOP:it takes " + (timeAfter - timeBefore) + " ms to create "
                      + picFrameworkBase.getComponentName();
      s_log.fine(logMsg);
      System.out.println(logMsg);
    }

    catch (Throwable e) {
      // It is a failure. stop the listener.
      System.out.println("create " + compName + " failed.");

      // On failure, the message is marked status 12 and step 8 of 8 and added to the store. The
      // extracted error text is then added as info, and the message is added again.
      progMsg.setTaskStatus(12);
      progMsg.setTotalSteps(8);
      progMsg.setCurrentStep(8);
      messageStore.addMessage(progMsg);
      String msg = getMBeanExceptionMsg(e);

      System.out.println(msg);
      s_log.severe(msg, e);

      progMsg.addInfo(msg);
      messageStore.addMessage(progMsg);
    }

    finally {
      // Runs for success and failure alike: the lifecycle end is recorded, and the listener is
      // removed only if setup got far enough to create it. Removal errors are swallowed so they
      // cannot replace the outcome of creation.
      progMsg.setTaskLifeCycle(103);
      messageStore.addMessage(progMsg);

      if (listener != null) {
        try {
          ListenerManager.removeListener(conn, listener);
        } catch (Exception e) {
        }
      }
    }
  }
}
