package oracle.sysman.emSDK.aslm.gensvc.test.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Beacon;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.test.util.validation.TestValidator;
import oracle.sysman.eml.gensvc.test.util.validation.ValidationError;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

import org.apache.log4j.Category;

/**
 * A validation runtime exception validator can throw to signal validation errors. It wraps
 * the validation errors into an exception so that Chronos core code doesn't have to do any
 * additional work to handle validation errors.
 */
public class ValidationException extends GenSvcException
{
   /**
    * The logger is named "TestValidator" rather than after this class.
    */
   private static final Category m_log = Category.getInstance("TestValidator");
   
  private                ValidationError[] errors = null;
  private                   TestPropertyReader metadata = null;
  private                   HashMap beaconIdNameMap;
  private                   TransactionData transaction;
  
  /**
   * Resource key for short message
   */
  private String shortMessageID="VALIDATOR_GENERIC";
  /**
   * Bundle name for short message
   */
  private String shortMessageBundle=GensvcResourceBundle.class.getName();
    
  /**
   * Validates the session by invoking the validation mechanism specified in the
   * metadata.
   * 
   * @param data           the target transaction to validate
   * @param metadata       the target validation metadata 
   * @throws ValidationException   throws this exception to signify errors during validation
   */
  public static void validate(
                               TransactionData data, 
                               TestPropertyReader    metadata
                             )
               throws ValidationException
  {
    validate(data,metadata,null);
  }
  
  /**
   * Validates the session by invoking the validation mechanism specified in the
   * metadata.
   * 
   * @param data           the target transaction to validate
   * @param metadata       the target validation metadata 
   * @param validator      the validator to use; taken from the metadata when null
   * @throws ValidationException   throws this exception to signify errors during validation
   */
  public static void validate(  TransactionData data, 
                                TestPropertyReader    metadata,
                                TestValidator         validator
                             )
      throws ValidationException
  {
     // The validator from the metadata is used only when none is passed in. In that case metadata
     // must be non-null, and its validator object must implement TestValidator.
     if(validator==null)
     {
        validator = (TestValidator)metadata.getValidatorObject();
     }
    if (validator != null)  
    {
      ValidationError[] errors = validator.validateTest(data, metadata);
      // A null or empty error array means the transaction passed, so nothing is thrown.
      if (errors != null && errors.length > 0)
      {
        // The three-argument constructor records the transaction, so getMessage can prefix the
        // test name.
        throw new ValidationException(errors, metadata, data);
      }
    }
  }
  
  /**
   * Validates the session by invoking the validation mechanism specified in the
   * metadata.
   * 
   * @param data           the target transaction to validate
   * @param step           the step to validate
   * @param metadata       the target validation metadata 
   * @throws ValidationException   throws this exception to signify errors during validation
   */
  public static void validate(
                               TransactionData data,
                               TransactionData.Step step,
                               TestPropertyReader    metadata
                             )
               throws ValidationException
  {
    validate(data, step, metadata, null);
  }
  
  /**
   * Validates the session by invoking the validation mechanism specified in the
   * metadata.
   * 
   * @param data           the target transaction to validate
   * @param step           the step to validate
   * @param metadata       the target validation metadata 
   * @param validator      the validator to use; taken from the metadata when null
   * @throws ValidationException   throws this exception to signify errors during validation
   */
  public static void validate(  TransactionData data, 
                                TransactionData.Step step,
                                TestPropertyReader    metadata,
                                TestValidator         validator
                             )
      throws ValidationException
  {
     if(validator==null)
     {
        validator = (TestValidator)metadata.getValidatorObject();
     }
    if (validator != null)
    {
      // This is the same flow as the test-level overload, but the step is validated through
      // validateStep.
      ValidationError[] errors = validator.validateStep(data, step, metadata);
      if (errors != null && errors.length > 0)
      {
        throw new ValidationException(errors, metadata, data);
      }
    }
  }
  
  
  /**
   * Constructor
   * 
   * @param errors   the errors found during validation
   * @param metadata the metadata used for validation
   */
  public ValidationException(ValidationError[] errors, TestPropertyReader metadata)
  {
    // This constructor leaves transaction null, so the messages built later omit the "TEST: name"
    // header line.
    super("Validation Errors ",36);
    this.errors   = errors;
    this.metadata = metadata;
  }
  
  /**
   * Constructor
   * 
   * @param errors   the errors found during validation
   * @param metadata the metadata used for validation
   * @param data     the transaction that was validated
   */
  public ValidationException(ValidationError[] errors, TestPropertyReader metadata, TransactionData data)
  {
    super("Validation Errors ",36);
    this.errors = errors;
    this.metadata = metadata;
    transaction = data;
  }
  
  /**
   * Gets the metadata object which was used for validation
   * @return the metadata that was used for validation
   */
  public TestPropertyReader getMetadata()
  {
    return metadata;
  }
  
  /**
   * Gets the array of ValidationErrors
   * 
   * @return the array of ValidationErrors
   */
  public ValidationError[] getErrors ()
  {
    return errors;
  }

  /**
   * Returns a short NSL version of the message.  The locale laguage treatment is to maintained internally.
   *
   * @param request the request object to get locale information from
   * @return The (durable) NLS message that can be used as the headline in a UI or abstracted away in some other fashion.
   */
  public String getShortMessage(HttpServletRequest request) {
      ResourceBundle bundle=NLSUtil.getBundle(shortMessageBundle,request);
      // getString throws MissingResourceException if the ID set by setShortMessage is absent from
      // the bundle.
      return bundle.getString(shortMessageID);
  }
  
  /**
   * Sets a short NSL version of the message.  The locale laguage treatment is to maintained internally.
   *
   * @param shortMessageBundle The bundle name 
   * @param shortMessageID The resource entry. 
   */
  public void setShortMessage(String shortMessageBundle, String shortMessageID) {
      this.shortMessageBundle=shortMessageBundle;
      this.shortMessageID=shortMessageID;
  }
  
  /**
   * Gets the error as a detailed message. The message includes the details of all the encapsulated
   * errors.
   *
   * @return the error as a detailed message
   */
  public String getMessage (HttpServletRequest request)
  {
    // errors is used without a null check, so constructing with a null array makes this throw
    // NullPointerException.
    ValidationError [] errors = getErrors();
    StringBuffer sb = new StringBuffer();
    
    if (transaction != null)
    {
      ResourceBundle bundle = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);
      sb.append(bundle.getString("TEST")).append(": ").append(transaction.getName());
    }
    sb.append("\n");
    
    for (int i = 0 ; i < errors.length; i++)
    {
        // beaconIdNameMap stays null until a setBeaconMap call succeeds, so each error receives
        // null here in that case. A null result adds no prefix.
        String details = errors[i].getDetails(beaconIdNameMap);
        if(details!=null)
        {
           sb.append(details).append(":");
        }
        sb.append(errors[i].toString(request)).append("\n");
    }
    return sb.toString();
  }
  /**
   * Builds the same text as the request-based overload, but resolves the bundle from an explicit
   * locale.
   */
  public String getMessage (Locale locale)
    {
      
      ValidationError [] errors = getErrors();
      StringBuffer sb = new StringBuffer();
      
      if (transaction != null)
      {
        ResourceBundle bundle = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(), locale);
        sb.append(bundle.getString("TEST")).append(": ").append(transaction.getName());
      }
      sb.append("\n");
      
      for (int i = 0 ; i < errors.length; i++)
      {
          String details = errors[i].getDetails(beaconIdNameMap);
          if(details!=null)
          {
             sb.append(details).append(":");
          }
          sb.append(errors[i].toString(locale)).append("\n");
      }
      return sb.toString();
    }
  /**
   * Gets the error as a detailed message. The message includes the details of all the encapsulated
   * errors.
   *
   * @return the error as a detailed message
   */
  @Override
  public String getMessage ()
  {
    // The no-argument form always uses US English, whatever the caller's locale.
    return getMessage(Locale.US);
  }
  
    /**
     * Each row is read as {GUID, target name}. Rows with fewer than two entries throw
     * ArrayIndexOutOfBoundsException. A null array keeps the previous map rather than clearing it.
     */
    public void setBeaconMap(String[][] map)
   {
      if(map==null)
      {
         m_log.debug("Beacon array is null");
         return;
      }
      beaconIdNameMap = new HashMap();
      
      for(int i=0;i<map.length;i++)
      {
         beaconIdNameMap.put(map[i][0], map[i][1]); // GUID, Target Name
      }
   }
     /**
      * Null Beacon elements are skipped. Any other element type throws ClassCastException. Each
      * call replaces the previous map.
      */
     public void setBeaconMap(ArrayList bcns)
   {
      if(bcns==null)
      {
         m_log.debug("Beacon ArrayList is null");
         return;
      }
      beaconIdNameMap = new HashMap();
      
      Iterator it = bcns.iterator();
      
      while(it.hasNext())
      {
         Beacon bcn = (Beacon)it.next();
         if (bcn != null) {
	         beaconIdNameMap.put(bcn.getGuid(), bcn.getTargetName()); // GUID, Target Name
         }
      }
   }
    /**
     * The two lists are paired by position, and iteration stops at the shorter one, so extra
     * entries are ignored. Pairs with a null id or a null name are dropped.
     */
    public void setBeaconMap(ArrayList ids, ArrayList names)
   {
      if((ids==null)||(names==null))
      {
         m_log.debug("Beacon ArrayLists are null");
         return;
      }
      beaconIdNameMap = new HashMap();
      
      Iterator itids = ids.iterator();
      Iterator itnames = names.iterator();
      
      
      while(itids.hasNext()&&itnames.hasNext())
      {
         Object id = itids.next();
         Object name = itnames.next();
         
         if((id!=null)&&(name!=null))
            beaconIdNameMap.put(id, name); // GUID, Target Name
      }
      
   }
    /**
     * This returns the live map, not a copy, and it is null until some setBeaconMap call succeeds.
     */
    public HashMap getBeaconMap()
   {
      return beaconIdNameMap;
   }
  
 
}
