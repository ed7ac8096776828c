package oracle.sysman.emSDK.template;

/**
 * One message of the validation of a template component before its import: a warning lets the
 * import go on, any other type stops it.
 */
public class TemplateComponentExportImportValidateMessage
{
  public static enum MessageType
  {
    ERROR, WARNING;
  }

  private String message = null;

  private MessageType messageType = null;


  public TemplateComponentExportImportValidateMessage(String message, MessageType messageType)
  {
    this.message = message;
    this.messageType = messageType;
  }

  public String getMessage()
  {
    return this.message;
  }

  public MessageType getMessageType()
  {
    return this.messageType;
  }
}
