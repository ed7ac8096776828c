/*
 * Creates a ComponentUtil by loading a fixed implementation class by name, so this package needs
 * no compile-time link to it; each call builds a new instance.
 */
package oracle.sysman.emSDK.swlib.component;

/*
 * Loads the ComponentUtil implementation by its class name.
 */
public class ComponentUtilFactory
{
  private static final String COMPONENT_UTIL_IMPL_CLASSNAME = "oracle.sysman.swlib.impl.component.ComponentImplUtil";
  
  public static ComponentUtil getComponentUtil() throws ComponentException
  {
    ComponentUtil compUtil= null;
    try {
      // The class needs an accessible no-arg constructor; if it does not implement ComponentUtil,
      // the cast throws an unchecked ClassCastException rather than a ComponentException.
      compUtil = (ComponentUtil)(Class.forName(COMPONENT_UTIL_IMPL_CLASSNAME).newInstance());
    }
    catch (ClassNotFoundException cnfe) {
      throw new ComponentException(cnfe); 
    }
    catch (InstantiationException ie) {
      throw new ComponentException(ie);     
    }
    catch (IllegalAccessException iae) {
      throw new ComponentException(iae);
    }
    return compUtil;
  }
}
