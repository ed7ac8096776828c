/*
 * Creates a Web Cache system component through a PicFrameworkBase, following the same sequence as
 * OhsMModel. A synchronous listener is attached before createComponent2 runs, and the success
 * action is set after it returns. A failure is written to the shared MessageStore under the given
 * id. The listener is always detached at the end. This class declares 15 total steps instead of
 * 10, and reuses OhsMModel.getMBeanExceptionMsg for error text.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;
import oracle.sysman.emas.sdk.progress.listener.ListenerManager;
import oracle.sysman.emas.sdk.progress.listener.MasProgressNotificationListener;

public class WebCacheMModel extends EMASObject {
  private static final Logger s_log     = Logger.getLogger("oracle.sysman.emas.postInstallConfig",
                                                           "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

  public static final String  BEAN_NAME = "emas_model_postInstallConfig_core_WebCacheMModel";

  public WebCacheMModel() {

  }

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
      listener = ListenerManager.setupSync(conn, messageStoreId);

      // Declares 15 total progress steps on the listener, with lifecycle code 102 while the
      // transaction runs.
      listener.setTotalSteps(15);
      listener.setTaskLifeCycle(102);
      listener.showMessage(MessageFormat.format(bundle.getString("PIC_COMMON_StartingTx"), new Object[] {}));

      picFrameworkBase.setMasProgressNotificationListener(listener);
      picFrameworkBase.createComponent2();
      listener.showMessage(MessageFormat.format(bundle.getString("PIC_COMMON_TxCommited"), new Object[] {}));
      listener.setStatus(11);
      // The success action is set only once createComponent2 has returned without throwing.
      para.setSuccessAction(picFrameworkBase.getComponentSpecificGettingStartedUrl());

      // Elapsed time is logged at fine level and printed to standard output.
      long timeAfter = System.currentTimeMillis();
      String logMsg = "performanceLog:emAdminOP:it takes " + (timeAfter - timeBefore) + " MS to create "
                      + picFrameworkBase.getComponentName();
      s_log.fine(logMsg);
      System.out.println(logMsg);
    }

    catch (Throwable e) {
      // It is a failure. stop the listener.
      progMsg.setTaskStatus(12);
      // On failure the message shows step 8 of 8 and is added to the store, then added again after
      // the error text is attached as info.
      progMsg.setTotalSteps(8);
      progMsg.setCurrentStep(8);
      messageStore.addMessage(progMsg);
      // Error text comes from the shared OhsMModel helper, which prefers a nested MBeanException
      // target message.
      String msg = OhsMModel.getMBeanExceptionMsg(e);
      s_log.severe(msg, e);
      progMsg.addInfo(msg);
      messageStore.addMessage(progMsg);
    }

    finally {
      // Runs after success or failure: records lifecycle 103, then removes the listener if it was
      // created, ignoring any removal error.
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
