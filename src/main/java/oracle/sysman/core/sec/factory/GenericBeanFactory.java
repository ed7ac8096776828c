package oracle.sysman.core.sec.factory;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;

/**
 * Creates interface implementations by naming convention and keeps one shared instance per
 * interface for the whole JVM.
 */
public class GenericBeanFactory {

  /**
   * Keyed by the interface's fully qualified name; ConcurrentHashMap allows lookups from several
   * threads.
   */
  private static final Map<String,Object> m_implCache = new ConcurrentHashMap<String,Object>();

  private static final Logger log = LoggingService.getLogger(GenericBeanFactory.class);

  /**
   * This method is to retrieve the implementation of the
   * passed in Interface. The instance is created on first
   * use and cached afterwards.
   * In order to make the lookup work the implementing class
   * for a particular interface should follow the naming
   * convention
   *
   * a.b.IFoo     --> a.b.impl.FooImpl
   *
   * and have a public no-argument constructor.
   *
   * @param clazz Class Object for the Interface
   * @return Instance of the implementing Object, or null if it
   *         could not be instantiated
   */
  public static <E> E getImpl(Class<E> clazz){
    Object object = null;
    String className = clazz.getName();
    Object _tmpObject = m_implCache.get(className);

    // Two threads racing on the first call can each build an instance; only the first one put
    // stays in the cache and is handed out to all callers.
    if(_tmpObject == null){
      log.fine(String.format("Not found in bean. Initializing the Impl for class : %s",className));
      String implClassName = getImplClassName(className);
      try {
        Class implClazz = Class.forName(implClassName);
        Constructor ctor = implClazz.getConstructor();
        object = ctor.newInstance();
        Object existing = m_implCache.putIfAbsent(className,object);
        if(existing != null){
          object = existing;
        }
        log.fine(String.format("Successfully initilaized the Impl for class: %s",className));
      } catch(Exception e) {
        log.fatal(String.format("Exception occured while instatiating class : %s",implClassName),e);
      }
    }
    else{
      log.fine(String.format("Returning from cache the Impl for class : %s",className));
      object = m_implCache.get(className);
    }

    // Unchecked cast; a cached object that does not implement E only fails at the caller's use
    // site.
    return (E) object;
  }

  /**
   * Derives the implementation class name from the interface class name.
   *
   * @param className fully qualified interface name
   * @return fully qualified implementation class name
   */
  private static String getImplClassName(String className){

    // If there is no ".I" in the name, index is -1 and substring(0,-1) throws
    // StringIndexOutOfBoundsException.
    int index = className.lastIndexOf(".I");
    String temp = className.substring(0,index)+".impl."+className.substring(index+2,className.length());

    // Any further ".I" left in the rebuilt name is also rewritten, e.g. a.Ib.IFoo -> a.Ib.impl.Foo
    // -> a.impl.b.impl.Foo -> a.impl.b.impl.FooImpl.
    String implClassName = temp.replace(".I",".impl.");
    implClassName = implClassName.concat("Impl");
    log.fine("Input : "+className+" Output : "+implClassName);

    return implClassName;
  }

}
