// Stand-in for the application server's web-service model (oracle.webservices.model.Port): a WSDL
// port, its operations and its binding's address (SoapPort or HttpPort extension).
package oracle.webservices.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class Port
{
  private final QName name;
  private final List<Operation> operations = new ArrayList<Operation>();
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

  public Port(QName name)
  {
    this.name = name;
  }

  public QName getName()
  {
    return name;
  }

  public void addOperation(Operation operation)
  {
    operations.add(operation);
  }

  public Operation[] getOperations()
  {
    return operations.toArray(new Operation[0]);
  }
}
