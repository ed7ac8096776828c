/*
 * Stand-in for the business-components framework's oracle.jbo.client.remote.ApplicationModuleImpl,
 * the client side of an application module deployed apart from its callers: each call is handed
 * to the server-side module by method name. The framework's remote deployment is not rebuilt; the
 * server-side module is made in this process, by the framework's naming of the two classes
 * (client PKG.client.NAMEClient, server PKG.NAMEImpl). Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.jbo.client.remote;

import java.lang.reflect.InvocationTargetException;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;

public abstract class ApplicationModuleImpl implements ApplicationModule {
  private ApplicationModule _server;

  private synchronized ApplicationModule server() {
    if (_server == null) {
      String client = getClass().getName();
      String pkg = client.substring(0, client.lastIndexOf(".client."));
      String name = getClass().getSimpleName().replaceFirst("Client$", "Impl");
      try {
        _server = (ApplicationModule)Class.forName(pkg + "." + name, true, getClass().getClassLoader())
                                         .getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new JboException(e);
      }
    }
    return _server;
  }

  /** Calls the server-side module's method of that name; null types and arguments mean none. */
  protected Object riInvokeExportedMethod(Object client, String methodName, Class<?>[] paramTypes, Object[] args) {
    ApplicationModule server = server();
    try {
      return server.getClass().getMethod(methodName, paramTypes == null ? new Class<?>[0] : paramTypes)
                   .invoke(server, args == null ? new Object[0] : args);
    } catch (InvocationTargetException e) {
      throw new JboException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new JboException(e);
    }
  }

  public Transaction getTransaction() {
    return server().getTransaction();
  }

  public ViewObject findViewObject(String name) {
    return server().findViewObject(name);
  }
}
