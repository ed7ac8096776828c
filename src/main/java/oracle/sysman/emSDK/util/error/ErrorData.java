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
  private String m_message;
  private final String m_anchorKey;
  private String m_anchorValue;
  private final String m_inlineMsgKey;
  private String m_errorMessageBoxLongDesc;
  private final String m_msgType;

  /** An empty message; its text, long text and anchor are set one by one. */
  public ErrorData()
  {
    this(false, null, null, null, null, null, null, null);
  }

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

  /** The text of the message in the box (the message). */
  public String getErrorMessageBoxText()
  {
    return m_message;
  }

  public void setErrorMessageBoxText(String text)
  {
    m_message = text;
  }

  public void setErrorMessageBoxLongDesc(String longDesc)
  {
    m_errorMessageBoxLongDesc = longDesc;
  }

  public void setAnchorValue(String anchorValue)
  {
    m_anchorValue = anchorValue;
  }
}
