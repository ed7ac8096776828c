package oracle.sysman.emas.rsc.policyAttachment;

/**
 * The default implementation of the English version of PolicyAttachmentMsg
 */
public class PolicyAttachmentMsg_en extends PolicyAttachmentMsg
{

  /**
   * Selected by ResourceBundle for English locales. Inherits every entry from PolicyAttachmentMsg.
   */
  public PolicyAttachmentMsg_en()
  {
    super();
  }

}
