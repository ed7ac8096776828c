// Stand-in for the application server's web-service model: an operation's input or output
// message, holding its MessagePrototype or HttpMessagePrototype extension.
package oracle.webservices.model;

import javax.xml.namespace.QName;

public class Message
{
  private final QName messageQName;
  private final java.util.Map<String, Object> extensions = new java.util.HashMap<String, Object>();

  /** The extension of the given type (a binding detail or a message prototype), or null. */
  public Object getExtension(String type)
  {
    return extensions.get(type);
  }

  public void addExtension(String type, Object extension)
  {
    extensions.put(type, extension);
  }

  public Message(QName messageQName)
  {
    this.messageQName = messageQName;
  }

  public QName getMessageQName()
  {
    return messageQName;
  }
}
