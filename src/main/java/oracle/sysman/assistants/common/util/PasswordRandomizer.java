/*
 * Builds a random password by Base64-encoding 16 secure random bytes and replacing the final
 * character with a random digit.
 */
package oracle.sysman.assistants.common.util;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Random;

public class PasswordRandomizer
{
  public static final Random random = new SecureRandom();


  public static String getSecureRandomPassword() {

    String password="";
    try
    {
      SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
      byte[] bytes = new byte[16];
      random.nextBytes(bytes);
      Base64.Encoder encoder = Base64.getEncoder();
      // Sixteen bytes encode to 24 characters, so the result is 23 of them plus the digit, which
      // comes from the static field.
      password = encoder.encodeToString(bytes);
    }
    catch(NoSuchAlgorithmException e)
    {
      
    }
    // Replace the last character with a random digit
     return password.substring(0,password.length()-1)+random.nextInt(10);
  }
  

}
