/*
 * Stand-in for the business-components framework's oracle.jbo.client.remote.ApplicationModuleImpl,
 * the client proxy of an application module deployed apart from its callers (on a remote
 * application server), which hands each call to the server-side module's exported method by name.
 * The framework's remote deployment is not rebuilt; the server-side module is made in this
 * process, by the framework's naming of the two classes (client PKG.client.NAMEClient, server
 * PKG.NAMEImpl); where there is none, as for a proxy of no module of its own, each call ends with
 * a JboException. The module's definition, which names its nested modules, is not read, so it
 * finds none. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.jbo.client.remote;

import java.lang.reflect.InvocationTargetException;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Session;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;

public class ApplicationModuleImpl implements ApplicationModule {
  private static final Class<?>[] PRIMITIVES = { boolean.class, byte.class, char.class, short.class, int.class,
                                                 long.class, float.class, double.class };

  private ApplicationModule _server;

  private synchronized ApplicationModule server() {
    if (_server == null) {
      String client = getClass().getName();
      int at = client.lastIndexOf(".client.");
      String name = getClass().getSimpleName().replaceFirst("Client$", "Impl");
      try {
        if (at < 0 || !getClass().getSimpleName().endsWith("Client"))
          throw new ClassNotFoundException(client + " is the proxy of no module");
        _server = (ApplicationModule)Class.forName(client.substring(0, at) + "." + name, true,
                                                   getClass().getClassLoader())
                                         .getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new JboException("No application module is connected: " + e.getMessage(), null, null);
      }
    }
    return _server;
  }

  /**
   * Calls the exported method of the server-side module with parameters of the named types (a
   * generic type by its class); null types and arguments mean none.
   */
  public Object riInvokeExportedMethod(Object caller, String methodName, String[] paramTypes, Object[] args) {
    ApplicationModule server = server();
    try {
      Class<?>[] types = new Class<?>[paramTypes == null ? 0 : paramTypes.length];
      for (int i = 0; i < types.length; i++)
        types[i] = typeOf(paramTypes[i]);
      return server.getClass().getMethod(methodName, types).invoke(server, args == null ? new Object[0] : args);
    } catch (InvocationTargetException e) {
      throw new JboException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new JboException(e);
    }
  }

  private Class<?> typeOf(String typeName) throws ClassNotFoundException {
    String name = typeName.replaceAll("<.*>", "").trim();
    for (Class<?> primitive : PRIMITIVES) {
      if (primitive.getName().equals(name))
        return primitive;
    }
    return Class.forName(name, false, getClass().getClassLoader());
  }

  /** The nested module of the name; the definition that names them is not read, so there is none. */
  public ApplicationModule findApplicationModule(String name) {
    throw new JboException("No nested application module is made here: " + name, null, null);
  }

  public ViewObject findViewObject(String name) {
    return server().findViewObject(name);
  }

  public ViewObject createViewObject(String name, String viewDefName) {
    return server().createViewObject(name, viewDefName);
  }

  public Session getSession() {
    return server().getSession();
  }

  public Transaction getTransaction() {
    return server().getTransaction();
  }
}
