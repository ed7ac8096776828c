package oracle.sysman.emSDK.img;

import java.util.Hashtable;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class acts as a registry of image factories to be used by the image servlet.
 */
 
 public class ImageFactoryManager implements Service
{  


  /**
   * Registered image factories, keyed by name
   */
  private Hashtable imageFactories = new Hashtable();
  
  /**
   * The log4j Category that this class uses for logging.
   */
  private static final Category m_log = Category.getInstance(ImageFactoryManager.class);
  
  public static final String SERVICE_NAME = "oracle.sysman.emSDK.img.ImageFactoryManager";

  /**
   * This has a void return type, so it is an ordinary method and not a constructor; the default
   * constructor is used.
   */
  public void ImageFactoryManager()
  {
  }

  /* For Service interface */
  public void init(ServletContext ctx) throws Exception
  {    
  }

  /* For Service interface */
  public void destroy()
  {
    // Any call to add, remove or get after destroy throws NullPointerException, since the table is
    // not recreated.
    imageFactories = null;    
  }
  
  
  /**
   * Adds an image factory to the ImageFactoryManager
   */
  public synchronized void addImageFactory(ImageFactory imgFactory)
  {   
      // Registers under the factory's own name; a null name makes the Hashtable put throw
      // NullPointerException.
      addImageFactory(imgFactory.getName(), imgFactory);    
  }

  /**
   * Adds an image factory to the ImageFactoryManager
   */
  public synchronized void addImageFactory(String name, ImageFactory imgFactory)
  {
    // A null, blank or mismatched factory name is only logged; the factory is still registered
    // under the given name.
    if(imgFactory.getName() == null || 
       (imgFactory.getName().trim()).equals("") ||
       !imgFactory.getName().equals(name))
    {
       if(m_log.isEnabledFor(Priority.ERROR))
       m_log.error("The name provided by the image factory: " + imgFactory.getClass().getName() 
       			+ ": " + imgFactory.getName() + " is null, empty or mismatched with the name: " + name 
       			+ " used to register the image factory. This may result in some charts not showing up " 
       			+ "- but does not affect the overall product.");
    }     
    
    // Replaces any factory already registered under this name.
    imageFactories.put(name, imgFactory);
  }

  
  /**
   * Removes an image factory from the ImageFactoryManager
   */
  public synchronized ImageFactory removeImageFactory(String name)
  {
    return (ImageFactory) imageFactories.remove(name);    
  }
  

  /**
   * Returns the image factory that it is associated with this name
   */
  public ImageFactory getImageFactory(String name)
  {     
    // Not synchronized, but Hashtable methods lock on their own; returns null when no factory has
    // this name.
    return (ImageFactory) imageFactories.get(name);
  }
  
  
  /**
   * emSDK Service infrastructure API
   */
  public static ImageFactoryManager getInstance(ServletContext ctx)
  {         
    // Returns the instance registered with the emSDK service infrastructure under SERVICE_NAME,
    // not a new object.
    return 
        (ImageFactoryManager)ServiceUtil.getService(ctx, ImageFactoryManager.SERVICE_NAME);    
  }
}
