package oracle.sysman.emSDK.svc;

import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;

import org.apache.log4j.Category;

/**
 * Collection of utilities for working with {@link Service}s.
 */
public final class ServiceUtil
{
    private static final Category m_use_carefully_log = 
      Category.getInstance(ServiceUtil.class);
    
  /**
   * Context attribute key for storing a vector of the order in which 
   * services were registered (See {@link #setService(ServletContext,String,Object)}).
   */
  private static final String SERVICE_REGISTRATION_ORDER =
    "oracle.sysman.emSDK.svc.ServiceUtil#ORDER";

  /**
   * Searches the ServletContext for a service by the given key.
   * @param ctx context in which the service is scoped.
   * @param name the name under which the Service is scoped.
   * @return an Object (presumably a Service)
   */
  public static Object getService(ServletContext ctx, String name)
  {
    return ctx.getAttribute(name);
  }

  /**
   * Initialize a service and add it to a ServletContext
   * @param ctx context in which the service is scoped
   * @param name the name under which the Service will be scoped
   * @param service the service to add
   */
  public static void initService(ServletContext ctx, String name, Service service)
  {
    try {
        // init runs before registration, so a service whose init throws is never registered.
        service.init(ctx);
        setService(ctx, name, service);
    } catch (Throwable t) {
        throw new RuntimeException(t);
    }
  }

  /**
   * Add a service to a ServletContext.
   * @param ctx context in which the service is scoped.
   * @param name the name under which the Service will be scoped.
   * @param serviceClassName class name of the Service (or any class)
   */
  public static void initService(ServletContext ctx, String name, String serviceClassName)
  {
      try {
          Object svc = Class.forName(serviceClassName).newInstance();
          if (svc instanceof Service) {
             ((Service)svc).init(ctx);
          }
          setService(ctx, name, svc);
      } catch (Throwable t) {
          throw new RuntimeException(t);
      }
  }

  /**
   * Add an existing Service to a ServletContext.
   * @param ctx context in which the service is scoped.
   * @param name the name under which the Service will be scoped.
   * @param service the service to add (not null) .
   */
  public static void setService(ServletContext ctx, String name, Object service)
  {
      // The context is checked first. If it already holds the name, this call throws before the
      // EMServiceUtil entry is added, keeping the two registries in step.
      Object oldService = ctx.getAttribute(name);
      if (oldService != null) {
          throw new IllegalArgumentException("Service already exists: " + name);
      } 
      else {
          EMServiceUtil.setEMService(name, service);
          Vector vect = (Vector)ctx.getAttribute(SERVICE_REGISTRATION_ORDER);
          if (vect == null) {
              vect = new Vector();
              ctx.setAttribute(SERVICE_REGISTRATION_ORDER, vect);
          }
        // The attribute is set before the name is recorded in the order vector, and both sit in
        // the same context. cleanupServices relies on that vector to find what to remove.
        ctx.setAttribute(name, service);
        vect.addElement(name);
      }
  }

  /**
   * Retrieve a Service from a BajaContext.
   * @param ctx context in which the service is scoped.
   * @param name the name under which the Service will be scoped.
   * @see #getService(ServletContext,String)
   */
  public static Object getService(BajaContext ctx, String name)
  {
    ServletContext svltCtx = (ServletContext)
      ctx.getService(ServletContext.class,null);
    return getService(svltCtx, name);
  }

  /**
   * Add a service to a BajaContext.
   * @param ctx context in which the service is scoped.
   * @param name the name under which the Service will be scoped.
   * @param service the service to add.
   * @see #setService(ServletContext,String,Object)
   */
  public static void setService(BajaContext ctx, String name, Object service)
  {
    ServletContext svltCtx = (ServletContext)
      ctx.getService(ServletContext.class,null);
    setService(svltCtx, name, service);
  }

  /**
   * Retrieve a Service from a RenderingContext.
   * @param ctx context in which the service is scoped.
   * @param name the name under which the Service is scoped.
   * @see #getService(BajaContext,String)
   */
  public static Object getService(RenderingContext ctx, String name)
  {
      BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
      return getService(bajaCtx, name);
  }

  /**
   * Add a service to a RenderingContext.
   * @param ctx context in which the service is scoped.
   * @param name the name under which the Service is scoped.
   * @param service the service to add.
   * @see #setService(BajaContext,String,Object)
   */
  public static void setService(RenderingContext ctx, String name, Object service)
  {
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
    setService(bajaCtx, name, service);
  }

  /**
   * Clears all registered services, both from EMServiceUtil and from the context.
   * @param ctx ServletContext of Services to clear out
   */
  public static void cleanupServices(ServletContext ctx)
  {

      // EMServiceUtil destroys the services; this method then only unbinds the context attributes,
      // in reverse registration order.
      EMServiceUtil.cleanupServices ();
      Vector vect = (Vector)ctx.getAttribute(SERVICE_REGISTRATION_ORDER);
      if (vect != null) {
          int size = vect.size();
          for (int i= size - 1; i >= 0; i--) {
              String name = (String)vect.elementAt(i);
              vect.removeElementAt(i);
              ctx.removeAttribute(name);
          }
          // The order vector itself is removed so that a later registration starts a fresh one.
          ctx.removeAttribute(SERVICE_REGISTRATION_ORDER);
      }
      m_use_carefully_log.info("Done with service cleanup!");
  }

}
