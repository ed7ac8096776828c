/*
 * Builds a localized error text for an attribute value that failed validation. The constructors
 * record where the value sits: a test, a step, a property location or a threshold cell. setTest
 * and setTestAndLevel can fill in the test and level afterwards. getMessage(Locale) then picks a
 * message key, first by attributeType and then by level, and formats the stored fields into it.
 * The no-argument getMessage and toString both use the default locale.
 */
package oracle.sysman.eml.webapp.tmpl.data;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.webapp.WebappMsg;

public class InvalidAttributeValueException extends Exception
{
  public static final int TEST = 1;
  public static final int STEP = 2;
  public static final int PROPERTY = 3;
  public static final int THRESHOLD = 4;

  public static final int TEST_LEVEL = 1;
  public static final int STEP_LEVEL = 2;
  public static final int STEPGROUP_LEVEL = 3;

  private String attributeName = null;
  private String attributeValue = null;
  private String attributeLocationKey = null;
  private String attributeLocationColumn = null;
  private int attributeType = TEST; // default value
  private String testName = null;
  private int level = TEST_LEVEL; // default value
  private String levelName = null;

  public InvalidAttributeValueException(String name, String value, String test)
  {
    attributeName = name;
    attributeValue = value;
    testName = test;
    attributeType = TEST;
  }
  public InvalidAttributeValueException(String name, String value, String step, String test)
  {
    this(name, value, test);
    levelName = step;
    attributeType = STEP;
  }

  /**
   * Used for PROPERTY and THRESHOLD types: level stays TEST_LEVEL and testName stays null until
   * setTest or setTestAndLevel is called, so callers should call one of them before getMessage.
   */
  public InvalidAttributeValueException(String name, String value, String locationKey, int type)
  {
    attributeName = name;
    attributeValue = value;
    attributeLocationKey = locationKey;
    attributeType = type;
  }

  public InvalidAttributeValueException(String name, String value, String locationKey, String locationCol, int type)
  {
    this(name, value, locationKey, type);
    // The column is kept only for THRESHOLD, the one type whose messages print it; for any other
    // type it stays null.
    if (type == THRESHOLD)
      attributeLocationColumn = locationCol;
  }

  public void setTest(String test){ level = TEST_LEVEL; testName = test; levelName = null; }

  /**
   * Clearing levelName at TEST_LEVEL stops a step name set earlier from going into a test-level
   * message.
   */
  public void setTestAndLevel(String test, String levelName, int level) 
  {
    testName = test;
    this.level = level;
    if (level != TEST_LEVEL)
      this.levelName = levelName; 
    else
      this.levelName = null;  // clean in case not
  }
  
  public String getMessage(HttpServletRequest request)
  {
    return getMessage(NLSUtil.getClientLocale(request));
  }

  public String getMessage(java.util.Locale l)
  {
    switch (attributeType)
    {
      case TEST:
        {
          return getString(WebappMsg.class.getName(), "MALFORMED_TXN_ATTRIBUTE", 
                                         new String[] {attributeValue, attributeName, testName}, l); 
        }
      case STEP:
        return getString(WebappMsg.class.getName(), "MALFORMED_STEP_ATTRIBUTE", 
                                       new String[] {attributeValue, attributeName, levelName, testName}, l); 
      // A level with no matching case goes on to super.getMessage().
      case PROPERTY:
        {
          // Example: type PROPERTY, then setTestAndLevel("t", "s", STEP_LEVEL) gives
          // MALFORMED_STEP_PROPERTY_ATTRIBUTE with arguments value, name, locationKey, "s", "t".
          switch (level)
          {
            case TEST_LEVEL:
              {
                return getString(WebappMsg.class.getName(), "MALFORMED_TXN_PROPERTY_ATTRIBUTE", 
                                               new String[] {attributeValue, attributeName, attributeLocationKey, testName}, l);
              }
            case STEP_LEVEL:
              return getString(WebappMsg.class.getName(), "MALFORMED_STEP_PROPERTY_ATTRIBUTE", 
                                             new String[] {attributeValue, attributeName, attributeLocationKey, levelName, testName}, l);
          }
          break;
        }
      case THRESHOLD:
        switch(level)
        {
          case TEST_LEVEL:
            return getString(WebappMsg.class.getName(), "MALFORMED_TXN_THRESHOLD_ATTRIBUTE", 
                                           new String[] {attributeValue, attributeName, attributeLocationKey, attributeLocationColumn, testName}, l);
          case STEP_LEVEL:
            return getString(WebappMsg.class.getName(), "MALFORMED_STEP_THRESHOLD_ATTRIBUTE", 
                                           new String[] {attributeValue, attributeName, attributeLocationKey, attributeLocationColumn, levelName, testName}, l);
          case STEPGROUP_LEVEL:
            return getString(WebappMsg.class.getName(), "MALFORMED_STEPGROUP_THRESHOLD_ATTRIBUTE", 
                                         new String[] {attributeValue, attributeName, attributeLocationKey, attributeLocationColumn, levelName, testName}, l);
        }
    }
    
    // This is Throwable's own detail message, which no constructor here passes to super.
    return super.getMessage();
  }
  
  private String getString(String className, String msgId, String[] args, Locale locale)
  {
    // The bundle is named after WebappMsg; a missing key makes rb.getString throw
    // MissingResourceException.
    ResourceBundle rb  = ResourceBundle.getBundle(className, locale);

    // The array elements fill {0}, {1}, ... in order, so their order must match each message
    // pattern.
    return MessageFormat.format(rb.getString(msgId), args);
  }

   public String getMessage()
   {
     return getMessage(Locale.getDefault());
  }
  
  /**
   * Returns only the message text, without the class-name prefix of Throwable's default toString.
   */
  public String toString() 
  {
     return getMessage(Locale.getDefault());
  }
}
