package oracle.sysman.emdrep.jobs.framework.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provides the capability to define which methods should be ignored.
 */
public class IgnoreOperationProxy<T> implements InvocationHandler {

  /**
   * Logger initialized for this class
   */
  private static final Logger s_log = Logger.getLogger(IgnoreOperationProxy.class.
      getPackage().getName());

  private final Set<String> m_ignoredMethods;
  private final T m_original;

  public IgnoreOperationProxy(final T original, Set<String> ignoredMethods){
    // The assertion is checked only with assertions enabled; an empty set simply ignores
    // nothing.
    assert ignoredMethods != null;
    m_original = original;
    // The names are copied, so later changes to the caller's set have no effect.
    m_ignoredMethods = Collections.unmodifiableSet(new HashSet<String>(ignoredMethods));
  }

  public IgnoreOperationProxy(final T original, String... ignoredMethods){
    this(original, new HashSet<String>(Arrays.asList(ignoredMethods)));
  }

  public T getUnderlyingObject(){
    return m_original;
  }

  public Object invoke(Object proxy, Method method, Object[] args)
      throws Throwable {
    Object result = null;
    String methodName = method.getName();
    // Only ignore void method calls
    if (m_ignoredMethods.contains(methodName) && void.class.equals(method.getReturnType())) {
      if (s_log.isFinestEnabled()) {
        s_log.finest("Ignoring call to " + method.getDeclaringClass().getName() + "." + methodName);
      }
    } else {
      try {
        result = method.invoke(m_original, args);
      } catch(InvocationTargetException e) {
        // Propagate the cause if it's an InvocationTargetException
        throw e.getTargetException();
      } catch(Exception e) {
        // Shouldn't ever happen
        throw new RuntimeException("Unexpected invocation exception: " + e.getMessage());
      }
    }
    // Ignored void calls return null, which the proxy machinery accepts for void methods.
    return result;
  }
}
