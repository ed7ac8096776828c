// Stand-in for the application server's web-service model (oracle.webservices.model.Operation): an
// operation of a port, with its input and output messages (no output for a one-way operation)
// and its SoapOperation extension.
package oracle.webservices.model;

import javax.xml.namespace.QName;

public class Operation
{
  private final QName name;
  private final Port port;
  private final Message input;
  private final Message output;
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

  public Operation(QName name, Port port, Message input, Message output)
  {
    this.name = name;
    this.port = port;
    this.input = input;
    this.output = output;
  }

  public QName getName()
  {
    return name;
  }

  public String getOperationName()
  {
    return name.getLocalPart();
  }

  public Port getPort()
  {
    return port;
  }

  public Message getInputMessage()
  {
    return input;
  }

  /** The output message; for a one-way operation one without prototype. */
  public Message getOutputMessage()
  {
    return output;
  }
}
