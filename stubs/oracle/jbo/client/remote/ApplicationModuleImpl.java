/*
 * Stand-in for the business-components framework's oracle.jbo.client.remote.ApplicationModuleImpl,
 * the client proxy of an application module deployed on a remote application server, which calls
 * the module's exported methods there. That server is not rebuilt: no remote module is connected
 * here, so each call ends with a JboException. Not served by any registry: only the members that
 * this project's code calls.
 */
package oracle.jbo.client.remote;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Session;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;

public class ApplicationModuleImpl implements ApplicationModule {

  /** Calls the exported method of the remote module with parameters of the named types. */
  public Object riInvokeExportedMethod(Object caller, String methodName, String[] paramTypes, Object[] args) {
    throw notConnected(methodName);
  }

  public ApplicationModule findApplicationModule(String name) {
    throw notConnected(name);
  }

  public ViewObject findViewObject(String name) {
    throw notConnected(name);
  }

  public Session getSession() {
    throw notConnected("getSession");
  }

  public Transaction getTransaction() {
    throw notConnected("getTransaction");
  }

  private JboException notConnected(String what) {
    return new JboException("No remote application module is connected: " + what, null, null);
  }
}
