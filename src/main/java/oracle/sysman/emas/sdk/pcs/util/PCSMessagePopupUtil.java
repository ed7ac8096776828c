/*
 * Shows an error, warning or info popup for a target, built from an EMSystemException. showMessage
 * checks the message type and takes the concise text from the exception. It resolves the detail
 * text from the exception or its cause, stores the target name and type in the shared inter-page
 * parameter map, and then routes by type to one of three helpers. Each helper calls
 * launchErrorPopup, which fills an ErrorPopupData with a fixed size, a title and the texts, then
 * displays it.
 */
package oracle.sysman.emas.sdk.pcs.util;

import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PCSMessagePopupUtil
{
  private static final String DEFAULT_TEMPLATE_ID = "emT";

  /**
   * Precondition: sysEx must carry ERROR, WARNING or INFO; a null or any other message type throws
   * IllegalArgumentException wrapping sysEx.
   */
  public static void showMessage(String targetName, String targetType, EMSystemException sysEx)
  {
    if (sysEx.getMsgType() == null)
    {
      throw new IllegalArgumentException("messagetype in EMSystemException cannot be null", sysEx);
    }

    if (!((sysEx.getMsgType() == MessageType.ERROR) || (sysEx.getMsgType() == MessageType.WARNING) || (sysEx
        .getMsgType() == MessageType.INFO)))
    {
      throw new IllegalArgumentException("messagetype in EMSystemException is invalid", sysEx);
    }

    String detailMessageStr = null;
    String conciseMessageStr = null;

    LocalizedMessage conciseMessage;
    conciseMessage = sysEx.getConciseMessage();
    if (conciseMessage != null)
    {
      conciseMessageStr = conciseMessage.getLocalizedMessage();
    }
    LocalizedMessage detailMessage;
    detailMessage = sysEx.getDetailMessage();

    // The exception's own detail message wins only when it is present and valid; otherwise the
    // cause is used, so detailMessageStr stays null when there is no cause or the cause yields no
    // text.
    if ((detailMessage != null) && detailMessage.isValid())
    {
      detailMessageStr = detailMessage.getLocalizedMessage();
    }
    else
    {
      Throwable initCause = sysEx.getCause();
      if (initCause instanceof EMApplicationException)
      {
        EMApplicationException ae = (EMApplicationException)initCause;
        // For an application-exception cause, its detail message is used, or its concise message
        // if the detail is null.
        LocalizedMessage msg = ae.getExceptionMessage().getDetailMessage();
        if (msg == null)
        {
          msg = ae.getExceptionMessage().getConciseMessage();
        }

        if (msg != null)
        {
          detailMessageStr = msg.getLocalizedMessage();
        }
      }
      else if (initCause instanceof EMSystemException)
      {
        EMSystemException ae = (EMSystemException)initCause;
        LocalizedMessage msg = ae.getDetailMessage();
        if (msg == null)
        {
          msg = ae.getConciseMessage();
        }

        if (msg != null)
        {
          detailMessageStr = msg.getLocalizedMessage();
        }
      }
      else
      {
        if (initCause != null)
        {
          detailMessageStr = initCause.getLocalizedMessage();
          // getMessage is tried only when getLocalizedMessage returns null.
          if (detailMessageStr == null)
          {
            detailMessageStr = initCause.getMessage();
          }
        }
      }
    }

    // The target name and type are stored before the popup is routed, so the map is updated for
    // all three message types.
    InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
    Map params = ipmBean.getParams();
    params.put(PCSConstants.TARGET, targetName);
    params.put(PCSConstants.TYPE, targetType);

    if (MessageType.ERROR == sysEx.getMsgType())
    {
      showErrorPopup(conciseMessageStr, detailMessageStr, targetName, targetType, sysEx);
    }
    else if (MessageType.WARNING == sysEx.getMsgType())
    {
      showWarningPopup(conciseMessageStr, detailMessageStr, targetName, targetType, sysEx);
    }
    else
    {
      showInfoPopup(conciseMessageStr, detailMessageStr, targetName, targetType);
    }
  }

  private static void launchErrorPopup(String resourceBundleName, String messageType, String conciseMsg,
      String detailMsg, String targetName, String targetType, Throwable ex)
  {
    // The popup always uses the emT template and a fixed 600 by 200 size.
    ErrorPopupData popupData = new ErrorPopupData(resourceBundleName, null, null, null, ex, NLSUtil.getClientLocale());
    popupData.setTemplateId(DEFAULT_TEMPLATE_ID);
    popupData.setMessageType(messageType);
    popupData.setHeight(200);
    popupData.setWidth(600);

    String title = null;
    // Any messageType other than info or warning gets the ERROR title.
    if ("info".equals(messageType))
    {
      title = PCSUtil.getMessage("INFORMATION");
    }
    else if ("warning".equals(messageType))
    {
      title = PCSUtil.getMessage("WARNING");
    }
    else
    {
      title = PCSUtil.getMessage("ERROR");
    }
    popupData.setErrorPopupTitle(title);

    //concise message
    if (conciseMsg != null)
    {
      popupData.setEmErrorConciseMsg(conciseMsg);
    }

    //detail message
    if (detailMsg != null)
    {
      // The detail is left unset when the exception text already held by popupData contains it
      // after trimming, so the same text is not shown twice; e.g. exception text 'Connection
      // refused: host1' with detail ' Connection refused ' leaves the detail unset.
      if ((popupData.getTgtExceptionMessage() == null)
          || (!(popupData.getTgtExceptionMessage().contains(detailMsg.trim()))))
      {
        popupData.setEmErrorDetailMsg(detailMsg);
      }
    }

    popupData.setTargetName(targetName);
    popupData.setTargetType(targetType);

    ErrorPopupUtil.showErrorPopup(popupData);
  }

  private static void showWarningPopup(String conciseMsg, String detailMsg, String targetName, String targetType,
      Throwable ex)
  {
    launchErrorPopup(PCSUtil.RESOURCE_BUNDLE_CLASS, "warning", conciseMsg, detailMsg,
        targetName, targetType, ex);
  }

  private static void showInfoPopup(String conciseMsg, String detailMsg, String targetName, String targetType)
  {

    // A null or blank concise message is replaced by the detail text, and no detail or throwable
    // is passed on; e.g. concise ' ' with detail 'Domain restarted' shows 'Domain restarted' as
    // the concise line.
    if ((conciseMsg == null) || (conciseMsg.trim().equals("")))
    {
      conciseMsg = detailMsg;
    }

    launchErrorPopup(PCSUtil.RESOURCE_BUNDLE_CLASS, "info", conciseMsg, null,
        targetName, targetType, null);
  }

  private static void showErrorPopup(String conciseMsg, String detailMsg, String targetName, String targetType,
      Throwable ex)
  {
    launchErrorPopup(PCSUtil.RESOURCE_BUNDLE_CLASS, "error", conciseMsg, detailMsg,
        targetName, targetType, ex);
  }
}
