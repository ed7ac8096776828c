package oracle.sysman.emSDK.util.error;

/**
 * One message of a page's error or information box: its text, the label of the field that it
 * is about, the anchor that leads to that field, and the longer text that the box and the field
 * show.
 */
public class ErrorData
{
  private final boolean m_isHTML;
  private final String m_label;
  private final String m_message;
  private final String m_anchorKey;
  private final String m_anchorValue;
  private final String m_inlineMsgKey;
  private final String m_errorMessageBoxLongDesc;
  private final String m_msgType;

  public ErrorData(boolean isHTML, String label, String message, String anchorKey,
                   String anchorValue, String inlineMsgKey, String errorMessageBoxLongDesc,
                   String msgType)
  {
    m_isHTML = isHTML;
    m_label = label;
    m_message = message;
    m_anchorKey = anchorKey;
    m_anchorValue = anchorValue;
    m_inlineMsgKey = inlineMsgKey;
    m_errorMessageBoxLongDesc = errorMessageBoxLongDesc;
    m_msgType = msgType;
  }

  public String getLabel()
  {
    return m_label;
  }

  public String getMessage()
  {
    return m_message;
  }

  public String getMsgType()
  {
    return m_msgType;
  }

  /** The name of the field that the message is about. */
  public String getAnchorValue()
  {
    return m_anchorValue;
  }

  public String getErrorMessageBoxLongDesc()
  {
    return m_errorMessageBoxLongDesc;
  }
}
