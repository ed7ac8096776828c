/*
 * Holds the signing settings for one message type: sent and received flags, each with an
 * accompanying _app and _inherited flag. The message type is a label and value pair, and equality
 * looks only at that value plus the sent and received flags.
 */
package oracle.sysman.emas.model.iam.oif;

import oracle.sysman.emas.sdk.model.LabelValuePair;

public class SignedMessages 
{
  private LabelValuePair m_messageType;
  /**
   * These flags have package access, so other classes in this package can read or write them
   * without going through the accessors.
   */
  boolean m_sent;
  boolean m_sent_app;
  boolean m_sent_inherited;
  boolean m_received;
  boolean m_received_app;
  boolean m_received_inherited;

  public SignedMessages() 
  { 
    // By default the message type is null, both _app flags are true and every other flag is false.
    m_messageType = null;
    m_sent = false;
    m_sent_app = true;
    m_sent_inherited = false;
    m_received = false;
    m_received_app = true;
    m_received_inherited = false;
  }

  public SignedMessages(LabelValuePair messageType, boolean sent, boolean sent_app, boolean sent_inherited, boolean received, boolean received_app, boolean received_inherited)
  {
    m_messageType = messageType;
    m_sent = sent;
    m_sent_app = sent_app;
    m_sent_inherited = sent_inherited;
    m_received = received;
    m_received_app = received_app;
    m_received_inherited = received_inherited;
  }

  public SignedMessages(SignedMessages signedmessage)
  {
    // The LabelValuePair reference is passed through, not duplicated, so the copy shares one
    // message-type object with its source and a setter call on it shows in both.
    this(signedmessage.getMessageType(), signedmessage.isSent(), signedmessage.isSent_app(), signedmessage.isSent_inherited(), signedmessage.isReceived(), signedmessage.isReceived_app(), signedmessage.isReceived_inherited());
  }

  public void setMessageType(LabelValuePair messageType)
  {
    m_messageType = messageType;
  }

  public LabelValuePair getMessageType()
  {
    return m_messageType;
  }

  public void setSent(boolean sent)
  {
    m_sent = sent;
  }

  public boolean isSent()
  {
    return m_sent;
  }

  public void setSent_app(boolean sent_app)
  {
    m_sent_app = sent_app;
  }           

  public boolean isSent_app()
  {
    return m_sent_app;
  }

  public void setSent_inherited(boolean sent_inherited)
  {
    m_sent_inherited = sent_inherited;
  }

  public boolean isSent_inherited()
  {
    return m_sent_inherited;
  }

  public void setReceived(boolean received)
  {
    m_received = received;
  }

  public boolean isReceived()
  {
    return m_received;
  }

  public void setReceived_app(boolean received_app)
  {
    m_received_app = received_app;
  }

  public boolean isReceived_app()
  {
    return m_received_app;
  }

  public void setReceived_inherited(boolean received_inherited)
  {
    m_received_inherited = received_inherited;
  }

  public boolean isReceived_inherited()
  {
    return m_received_inherited;
  }

  public boolean equals(Object obj)
  {
    if(!(obj instanceof SignedMessages)) {
      return false;
    }

    SignedMessages target = (SignedMessages)obj;

    // The _app and _inherited flags are ignored, so two entries that differ only in those flags
    // are equal. Both entries need a non-null message type with a non-null value, since the value
    // is dereferenced.
    return target.getMessageType().getValue().equals(this.getMessageType().getValue()) &&
           target.isSent() == this.isSent() &&
           target.isReceived() == this.isReceived();
  }
}
