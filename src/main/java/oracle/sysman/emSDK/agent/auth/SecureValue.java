package oracle.sysman.emSDK.agent.auth;

import java.lang.reflect.Method;

/**
 * A SecureValue is a value which will be secured via encryption - if
 * Protected Repository encryption is enabled;  else plaintext will be used. 
 */
public class SecureValue
{
  private String value = null;
  private String encryptedValue = null;

  private static final String CRYPT_CLASS = "oracle.sysman.gcagent.util.crypt.CryptUtils";


  /**
   * Creates a secure value base upon a string.  The string will be encrypted if
   * possible and the clear-text will be discarded.
   */
  public SecureValue(String value)
  {
    // Only one of value and encryptedValue is ever set. If encryption is enabled, the plaintext is
    // never stored.
    if (canSecure())
    {
      try
      {
        // A failed encryption becomes an unchecked exception, so constructors and setters do not
        // declare SecureException.
        encryptedValue = encryptSalted( value );
      } 
      catch (SecureException se)
      {
        throw new RuntimeException(se);        
      }
    } 
    else
    {
      this.value = value;
    }
  }


  /**
   * Set the secure value.
   */
  public void setValue(String value)
  {
    // A switch from plaintext to encrypted storage leaves the old plaintext field in place, and
    // getValue prefers encryptedValue.
    if (canSecure())
    {
      try
      {
        encryptedValue = encryptSalted( value );
      } 
      catch (SecureException se)
      {
        throw new RuntimeException(se);        
      }              
    }
    else
    {      
      this.value = value;
    }
  }


  /**
   * Return the value of this object.
   */
  public String getValue()
  {
    // A null encryptedValue may also mean the input was null, or that encryption returned null, so
    // null comes back.
    if (encryptedValue != null)
    {
      try
      {
        return decrypt(encryptedValue);
      } 
      catch (SecureException se)
      {
        throw new RuntimeException(se);
      }
    }
    else
    {
      return value;
    }
  }


  /**
   * Returns true if Protected Repository encryption is enabled.  
   */
  private static Boolean secureEnabled = null;
  /**
   * Computed once and cached. A missing or failing crypt class is treated as disabled rather than
   * as an error.
   */
  private static synchronized boolean canSecure()
  {
    if (secureEnabled != null)
    {
      return secureEnabled;
    }
    try
    {
      secureEnabled =  (Boolean)invokeClassMethod("isEnabled", null, null);
    } 
    catch (SecureException se)
    {
      secureEnabled = false;
    }
    return secureEnabled;
  }


  /**
   * Resets the cached check so that tests can switch between modes.
   */
  public static void testClearCanSecure()
  {
    secureEnabled = null;
  }

  /**
   * Use Protected Repository to encrypt a string.
   * @param str the input string
   * @return an encrypted protected-repository string
   * @throws SecureException on security errors
   */
  public static String encryptSalted( String str ) throws SecureException
  {
    if (canSecure())
    {
      return (String)invokeClassMethod("encryptSalted", String.class, str);
    }
    else
      return null;
  }
 
 
  /**
   * Use Protected Repository to decrypt a string.
   * @param str the input string
   * @return a decrypted protected repository string
   * @throws SecureException on security errors
   */
  public static String decrypt( String str ) throws SecureException
  {
    if (canSecure())
    {
      return (String)invokeClassMethod("decrypt", String.class, str);
    }
    else
      return null;
  }


  /**
   * Loads the crypt class by reflection so there is no compile-time dependency on it. Any failure,
   * including the class being absent, becomes SecureException.
   */
  private static Object invokeClassMethod(String mthdName, Class argType, Object arg) throws SecureException
  {
    try {

      Class utilClass = Class.forName(CRYPT_CLASS) ;
      Method mthd = null;

      if (argType != null) {
        mthd = utilClass.getMethod( mthdName, argType);
        // The methods are called as statics; the receiver argument is ignored for static methods.
        return mthd.invoke(utilClass, arg);
      }
      else {
        mthd = utilClass.getMethod( mthdName);
        return mthd.invoke(utilClass);
      }

    } catch (Exception ex) {
      throw new SecureException(ex);
    }
  }


  // Used by unit tests to verify that the proper storage is use.
  //
  public boolean testCheckEncrypted()
  {
    return (encryptedValue != null) && (value == null);
  }
  public boolean testCheckUnencrypted()
  {
    return (encryptedValue == null) && (value != null);
  }


  public static class SecureException extends Exception
  {

    public SecureException(String msg)
    {
      super( msg );
    }

    public SecureException(String msg, Throwable th)
    {
      super( msg, th );
    }

    public SecureException(Throwable th)
    {
      super( th );
    }
  }

}
