package oracle.sysman.emSDK.core.extensibility.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This context class can be used for common purpose for all the metadata 
 * validations that is triggered during MRS validation stage. This class
 * is helpful in passing data between EMPlugin validation class and 
 * MDS metadata validation classes.
 */
public class EMMRSValidationContext
{
  /**
   * List of warning messages that needs to be displayed through Enterprise Manager UI
   */
  private List<String> warnMessages    = null;
  
  /**
   * Stores the MRS ID to MRS Resource location file path mapping. 
   */
  private static final HashMap<String, String> mrsLocationMap = new HashMap<String, String>();
  
  /*
   * Internal usage to hold the instance per thread
   */
  private static ThreadLocal<EMMRSValidationContext> validationContext = new ThreadLocal<EMMRSValidationContext>();
  
  /*
   * Private constructor; instances are obtained through getInstance().
   */
  private EMMRSValidationContext(){}

  /**
   * Provides way to get an instance of the MRS validation context that
   * can be used by all the metadata validation classes. The same instance
   * is returned within a thread.
   * 
   * @return Instance of this class.
   */
  public static EMMRSValidationContext getInstance()
  {
    // Each thread lazily gets its own instance, which persists until clearInstance is called on
    // that thread.
    if(validationContext.get() == null)
    {
      validationContext.set(new EMMRSValidationContext());
    }
    
    return validationContext.get();
  }
  
  /**
   * Returns the MRS resource location used by the validation process.
   * 
   * @param mrsId MRS ID
   * @return Absolute MRS resource file path
   */
  public String getMRSLocation(String mrsId)
  {
    // The location map is static and shared by all threads and instances, unlike the per-thread
    // warnings.
    return mrsLocationMap.get(mrsId);
  }
  
  /**
   * This method defines the absolute path to the MRS resource location.
   * 
   * @param mrsId MRS ID
   * @param mrsLocation Absolute path to the MRS resource.
   */
  public void setMRSLocation(String mrsId, String mrsLocation)
  {
    // The shared HashMap is not synchronized, so concurrent validations on different threads write
    // to the same map.
    mrsLocationMap.put(mrsId, mrsLocation);
  }

  /**
   * This method returns the list of warning messages if any.
   * 
   * @return List of warning messages
   */
  public List<String> getWarningMessages() 
  {
    // This returns null, not an empty list, until a warning has been added.
    return warnMessages;
  }

  /**
   * Adds the given set of warning messages.
   * 
   * @param warnMsgs List of warning messages
   */
  public void addWarnings(List<String> warnMsgs) 
  {
    if(warnMessages == null)
    {
      warnMessages = new ArrayList<String>();
    }
    // A null list argument throws NullPointerException from addAll.
    warnMessages.addAll(warnMsgs);
    
  }

  /**
   * This method clears the instance of the current thread. 
   */
  public static void clearInstance()
  {
    // The instance is dropped, so the next getInstance on this thread starts with no warnings; MRS
    // locations survive because they are static.
    validationContext.set(null);
  }
  
  /**
   * Adds the given warning message to internal list of messages.
   * 
   * @param warnMsg Warning message
   */
  public void addWarning(String warnMsg) 
  {
    if(warnMessages == null)
    {
      warnMessages = new ArrayList<String>();
    }
    warnMessages.add(warnMsg);
    
  }
}
