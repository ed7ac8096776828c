/*
 * Deletes the current BI instance target and its components, reporting progress to a MessageStore.
 * deleteBIInstanceWithComponents posts a start message and runs DeleteTargetUtil on a connection
 * from getConnection. It then marks cached target data stale and posts a completion message, or an
 * error message built with getRBMessage. The bundle is loaded in initializeData and loaded again
 * after deletion. The error path uses that field, so initializeData must run first.
 */
package oracle.sysman.emai.model.bi;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.util.DeleteTargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.rsc.bi.BIMsg;

public class BIInstanceDeleteModel extends EMASObject
{
  /**
   * View-scope bean name under which this model is looked up.
   */
  public static final String BEAN_NAME = "viewScope.bi_instance_delete_model"; 
  private String m_returnURL;
  private ResourceBundle    m_bundle;
  private static LoggerWrapper s_log =
    LoggerWrapper.getLogger(BIInstanceDeleteModel.class);

  public BIInstanceDeleteModel()
  {
    super();

  }

  @Override
  public void initializeData()
  {
    m_bundle   = ResourceBundle.getBundle(BIMsg.class.getName(), this.getLocale());
    super.initializeData();
  }

/**
 * Deletes the BI instance target along with its components
 * @param pMap
 * @param pMessageStoreId
 */
  public void deleteBIInstanceWithComponents(Map<String, Object> pMap,
                                             String pMessageStoreId)
  {
    MessageStore lMessageStore = MessageStore.getInstance();
    String lProgressMsg = "";
    // A status of -1 makes showProgress leave the task status unset on this start message.
    showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
                 102,
                 -1,
                 3);
    Connection conn = null;
    try
    {
      conn = getConnection();
      StringBuffer output = new StringBuffer();
      // Deletes by this model's own target name and type, as inherited from EMASObject.
      DeleteTargetUtil.deleteTarget(getTargetName(),
                                    getTargetType(),
                                    Boolean.TRUE,
                                    conn,
                                    output);
      m_bundle   =
          ResourceBundle.getBundle(BIMsg.class.getName(),
                                   this.getLocale());
      lProgressMsg = m_bundle.getString("CLICK_TO_CONTINUE");

      //Mark cached target data as stale
      TargetData.setTargetDataStale();

      // Reached only if deletion did not throw. The completion message carries status 11, while
      // the error path uses 12.
      showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
                   103,
                   11,
                   3);
    }
    catch (Exception ex)
    {
      // String.valueOf turns a null exception message into the text "null", so formatting still
      // gets an argument.
      String[] lArgs = new String[] {String.valueOf(ex.getMessage())};
      // False keeps the exception text literal rather than looking it up as a bundle key.
      boolean[] lShallTrArray = new boolean[] {false};
      lProgressMsg =
          getRBMessage(m_bundle, "EXCEPTION", lArgs, lShallTrArray);
      showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
                   103,
                   12,
                   3);
      s_log.error("Exception in Delete", ex);
    }
  }

  /**
   * Passes ProgressMessage to MessageStore object
   * @param store
   * @param messageStoreId
   * @param info
   * @param lifecycle
   * @param status
   * @param messageType
   */
  public static void showProgress(MessageStore store,
                                  String messageStoreId, String info,
                                  int lifecycle, int status,
                                  int messageType)
  {
    ProgressMessage progMsg = new ProgressMessage();
    progMsg.setMessageStoreIdentifier(messageStoreId);
    // Every message gets a trailing newline appended to its info.
    progMsg.setInfo(info+"\n");
    progMsg.setTaskLifeCycle(lifecycle);
    // -1 is a sentinel meaning keep the ProgressMessage default for that field.
    if (status != -1)
    {
      progMsg.setTaskStatus(status);
    }
    if (messageType != -1)
    {
      progMsg.setMessageType(messageType);
    }
    store.addMessage(progMsg);
  }
    /**
   * Formats a bundle message with the given arguments, optionally
   * translating individual arguments through the bundle.
   * @param pRB
   * @param pMsg
   * @param pArgs
   * @param lShallTranslate
   * @return
   */
  public static String getRBMessage(ResourceBundle pRB, String pMsg,
                                     String[] pArgs,boolean[] lShallTranslate)
  {
    // Without arguments, the bundle string is returned as is and MessageFormat never parses it.
    if (pArgs == null)
    {
      return pRB.getString(pMsg);
    }

    Object[] lArgs = new Object[pArgs.length];

    for (int ii = 0; ii < pArgs.length; ii++)
    {
      String lArg = pArgs[ii];
      // A null flag array leaves every argument literal. Otherwise the array must be at least as
      // long as pArgs.
      if (lShallTranslate !=null && lShallTranslate[ii])
        lArg = pRB.getString(lArg);

      lArgs[ii] = lArg;
    }

    // For example, a pattern "Failed: {0}" with the argument "timeout" yields "Failed: timeout".
    String retu        = MessageFormat.format(pRB.getString(pMsg), lArgs);

    return retu;
  }

}
