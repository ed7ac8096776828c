package oracle.sysman.ccr.util;

import java.security.SecureRandom;

/**
 * Source of the random numbers used for keys and initialisation vectors.
 */
public class SecureRandomUtil
{
  public static SecureRandom getSecureRandomInstance()
  {
    return new SecureRandom();
  }
}
