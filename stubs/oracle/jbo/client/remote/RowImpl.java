/*
 * Stand-in for the business-components framework's oracle.jbo.client.remote.RowImpl, the client
 * proxy of a row of a view object of a remote application module. That server is not rebuilt: no
 * remote module is connected here (the proxy's calls end with a JboException, as
 * ApplicationModuleImpl's do for a proxy of no module). Not served by any registry: only the
 * members that this project's code calls.
 */
package oracle.jbo.client.remote;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;

public class RowImpl implements Row {
  private final ApplicationModuleImpl _applicationModuleProxy = new ApplicationModuleImpl();

  /** The proxy of the application module that holds the row. */
  public ApplicationModuleImpl getApplicationModuleProxy() {
    return _applicationModuleProxy;
  }

  public Object getAttribute(int index) {
    throw notConnected();
  }

  public Object getAttribute(String name) {
    throw notConnected();
  }

  public String[] getAttributeNames() {
    throw notConnected();
  }

  public void setAttribute(String name, Object value) {
    throw notConnected();
  }

  public Key getKey() {
    throw notConnected();
  }

  public void validate() {
    throw notConnected();
  }

  public void remove() {
    throw notConnected();
  }

  public oracle.jbo.StructureDef getStructureDef() {
    throw notConnected();
  }

  private JboException notConnected() {
    return new JboException("No remote application module is connected", null, null);
  }
}
