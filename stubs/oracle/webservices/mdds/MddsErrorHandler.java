// Stand-in for the application server's schema-model error handler
// (oracle.webservices.mdds.MddsErrorHandler): told of each port or operation of a WSDL document
// that can't be modelled.
package oracle.webservices.mdds;

import oracle.webservices.model.Operation;
import oracle.webservices.model.Port;

public interface MddsErrorHandler
{
  void failedToModelOperation(Operation operation, String reason, String detail) throws MddsException;

  void failedToModelPort(Port port, String reason, String detail) throws MddsException;
}
