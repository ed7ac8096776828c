/*
 * Sends visit(Object, context) to a public method on the concrete visitor subclass chosen by the
 * object's type: visitX, where X is the simple name of the object's class, a superclass, or a
 * directly implemented interface, falling back to a one-argument visitObject(Object). Methods that
 * are found are cached in static concurrent maps per visitor class name and object class, so the
 * reflective search runs once per pair. Exceptions from the invoked method are rethrown as
 * RuntimeException with the target exception's message and cause.
 */
package oracle.sysman.emdrep.jobs.framework.visitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.util.logging.Logger;

public class ReflectiveVisitor implements Visitor
{
  /**
   * Keyed by visitor class name, then by visited object class; shared by all visitor instances.
   */
  private static Map<String, Map<Class, Method>> s_methodMap = new ConcurrentHashMap<String, Map<Class, Method>>();
  private static Logger s_log =  Logger.getLogger(ReflectiveVisitor.class);
  
  public void defaultVisit(Object o)
  {
    System.out.println(o);
  }

  public void visit(Object o, VisitorContext context)
  {
    String classname = this.getClass().getName();
    Map<Class, Method> methods = s_methodMap.get(classname);
    Method method = null;

    if (methods == null)
    {
      methods = new ConcurrentHashMap<Class, Method>();
      s_methodMap.put(classname, methods);
    }

    try
    {
      method = methods.get(o.getClass());
      // A failed search is not cached, so it is repeated on every visit of that class.
      if (method == null)
      {
        method = getMethod(o.getClass(),  context.getClass());
        if (method != null)
        {
          methods.put(o.getClass(), method);
        }
      }
      if (method != null)
      { 
       // Only the visitObject fallback takes one parameter; every other match takes the object and
       // the context.
       if (method.getParameterTypes().length == 1)
         method.invoke(this, o);
       else
         method.invoke(this, o, context);
      }
    }
    catch (Exception e)
    {
      if(s_log.isFineEnabled())
       	s_log.fine("Error invoking method " + method.getDeclaringClass().getName() + "." + method.getName(), e);
      // Unwraps the exception thrown inside the visit method so callers see its message and cause.
      if(e instanceof   InvocationTargetException && ((InvocationTargetException)e).getTargetException() != null)
      	throw new RuntimeException(((InvocationTargetException)e).getTargetException().getMessage(),  ((InvocationTargetException)e).getTargetException());
      else
          throw new RuntimeException(e.getMessage(), e);
    }
  }

  protected Method getMethod(Class c,  Class  context)
  {
    Class newc = c;
    Method m = null;
    // For class a.b.Foo extending a.b.Bar this tries visitFoo(Foo, ctx) and then visitBar(Bar,
    // ctx); getMethod matches types exactly, so the second parameter must be the context's runtime
    // class.
    while (m == null && newc != Object.class)
    {
      String method = newc.getName();
      method = "visit" + method.substring(method.lastIndexOf('.') + 1);
      try
      {
        m = getClass().getMethod(method, newc, context);
      }
      catch (NoSuchMethodException e)
      {
        // get newc's superclass
        newc = newc.getSuperclass();
      }
    }

    // Only interfaces declared directly on the original class are tried, and when several match,
    // the last in getInterfaces order wins.
    if (newc == Object.class)
    {
      Class[] interfaces = c.getInterfaces();
      for (int i = 0; i < interfaces.length; i++)
      {
        String method = interfaces[i].getName();
        method = "visit" + method.substring(method.lastIndexOf('.') + 1);
        try
        {
        	
          m = getClass().getMethod(method, interfaces[i], context);
        }
        catch (NoSuchMethodException e)
        {
          /*ignore */
        }
      }
    }

    // When visitObject is also absent, null is returned and visit calls nothing.
    if (m == null)
    {
      try
      {
        // default is to call visitObject
        m = getClass().getMethod("visitObject", Object.class);
      }
      catch (Exception e)
      {
        // ignore
      }
    }
    return m;
  }
}
