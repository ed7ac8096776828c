/*
 * Builds images by calling a static method found by reflection: the constructor loads the class
 * and looks up a method taking a DynamicImageContext and Properties, and getImage invokes it with
 * those two arguments. Lookup and call failures are logged rather than thrown, so getImage then
 * returns null.
 */
package oracle.sysman.emSDK.img;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import org.apache.log4j.Category;

public class MethodImageFactory implements ImageFactory {
  
  /**
   * The log4j Category that this class uses for logging.
   */
  private static final Category m_log = Category.getInstance(MethodImageFactory.class);
  
  private Method method = null;
  private String name = null;
  
  public MethodImageFactory(String name, String classname, String method)
  { 
    this.name = name;
    
    try {
      // A missing class or method is only logged, leaving method null for getImage to handle.
      Class imageClass = Class.forName(classname);
      
      Class[] params = {DynamicImageContext.class, Properties.class};
      this.method = imageClass.getMethod(method, params);
    }
    catch(ClassNotFoundException e)
    { 
      m_log.error("ClassNotFoundException message: " + e.getMessage(), e);
    }
    catch(NoSuchMethodException e)
    {  
      m_log.error("NoSuchMethodException message: " + e.getMessage(), e);
    }
  }
  
  public DynamicImage getImage(DynamicImageContext imageContext, Properties imageProperties)
  {
    Object[] params = {imageContext,imageProperties};
    DynamicImage image = null;
    
    try {
      // The null target means the method is called as static; an instance method would throw
      // NullPointerException here, caught below.
      image = (DynamicImage) this.method.invoke(null, params);      
    }
    catch(IllegalAccessException e)
    {
      m_log.error("IllegalAccessException message: " + e.getMessage(), e);
    }
    catch(InvocationTargetException e)
    { m_log.error("InvocationTargetException message: " + e.getMessage(), e);
    }
    catch(NullPointerException e)
    { 
      // method is null when the constructor failed to resolve it
      m_log.error("No such static method: " + (this.method != null
          ? this.method.getDeclaringClass().getName() + "." + this.method.getName() : null),e);
    }
       
    // Null when any exception was caught.
    return image;
  }
 
  public String getName() 
  {    
    return this.name;  
  }  
}
