/*
 * Static helpers that route page messages into AdfUtil dialogs, either with a literal summary text
 * or with a header key resolved from the AmBrUiMsg bundle.
 */
package oracle.sysman.am.br.ui.discovery;

import java.util.List;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class AmDiscoveryCommon
{
  private static final String UI_MSG_BUNDLE = "oracle.sysman.am.br.ui.rsc.AmBrUiMsg";
  public static final String ERROR_HEADER_ID    = "ERROR";

  // display error messages.
  public static void showErrorMessages(List<String> messages)
  {
    showMessages(AdfUtil.MESSAGE_TYPE.ERROR, null, ERROR_HEADER_ID, messages);
  }

  public static void showMessages(AdfUtil.MESSAGE_TYPE msg_type,
                                  String summary_msg,
                                  String header_id,
                                  List<String> messages)
  {
    // For each message, a non-null summary wins and is shown as literal text. Otherwise the header
    // id is passed as a key into UI_MSG_BUNDLE. When both are null, or the list is empty, nothing
    // is shown.
    for(String message : messages )
    {
      if(summary_msg != null)
      {
        showMessage(msg_type, summary_msg, message);
      }
      else
      {
        if(header_id != null)
        {
          AdfUtil.showMessageDialog(null, msg_type, UI_MSG_BUNDLE, header_id, message);
        }
      }
    }
  }

  public static void showMessage(AdfUtil.MESSAGE_TYPE msg_type, String summary_msg, String message)
  {
    AdfUtil.showMessageDialog(null, msg_type, summary_msg, message);
  }

  public static void showInLineWarningMessage(String message)
  {
    // The same text serves as both summary and detail.
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, message, message, true);
  }
}
