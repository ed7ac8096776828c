/*
 * Picks, once per JVM, the JCE provider name and transformation used for RSA ciphers. The private
 * constructor tries to load PHAOS_PROVIDER_CLASS, then ORACLE_PROVIDER_CLASS, registers whichever
 * loads, and keeps PHAOS_RSA_ALG only if that provider can build it. Otherwise it falls back to
 * IBM_RSA_PROVIDER or SUN_RSA_PROVIDER with plain RSA. getInstance creates the singleton lazily,
 * and both getters return static fields the constructor sets, so they only hold values after
 * getInstance has succeeded.
 */
package oracle.sysman.ccr.security;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;

import oracle.sysman.ccr.common.logging.Logger;

public class OCMRSA
{
  private static final String PHAOS_RSA_ALG = "RSA/None/PKCS1Padding";
  private static final String RSA_PROVIDER_ORACLE = "OracleJCE";
  private static final String RSA_PROVIDER_PHAOS = "Phaos";

  private static final String PHAOS_PROVIDER_CLASS =
    "com.phaos.jce.provider.Phaos";
  private static final String ORACLE_PROVIDER_CLASS =
    "oracle.security.crypto.jce.provider.OracleJCE";

  private static final String PLAIN_RSA_ALG = "RSA";
  private static final String SUN_RSA_PROVIDER = "SunJCE";
  private static final String IBM_RSA_PROVIDER = "IBMJCE";


  private static final Logger s_logger =
    Logger.getInstance(OCMRSA.class);

  /**
   * Written by getInstance and, together with the two names below, filled only by the constructor.
   */
  private static OCMRSA s_instance;
  private static String s_rsaProviderName;
  private static String s_rsaAlgorithm;

  public static OCMRSA getInstance()
    throws GeneralSecurityException
  {
    // If the constructor throws, s_instance stays null and the next call repeats the whole probe.
    if(s_instance == null)
    {
      synchronized (OCMRSA.class){
        if(s_instance == null)
        {
          s_instance = new OCMRSA();
        }
      }
    }
    return s_instance;
  }

  public String getRSAProviderName()
  {
    return s_rsaProviderName;
  }

  public String getRSAAlgorithm()
  {
    return s_rsaAlgorithm;
  }

  private OCMRSA()
    throws GeneralSecurityException
  {
    Class providerClass = null;
    try
    {
      providerClass = Class.forName(PHAOS_PROVIDER_CLASS);
      // Set only when the class is found; stays null when neither provider class loads.
      s_rsaProviderName = RSA_PROVIDER_PHAOS;
    }
    catch(ClassNotFoundException e)
    {
      try
      {
        providerClass = Class.forName(ORACLE_PROVIDER_CLASS);
        s_rsaProviderName = RSA_PROVIDER_ORACLE;
      }
      catch(ClassNotFoundException ce)
      {
        //we'll try to find other provider
      }
    }
    if(providerClass != null){
      try
      {
        // Security.addProvider appends at the lowest preference and does nothing if a provider
        // with that name is already installed.
        Security.addProvider((Provider)providerClass.newInstance());
      }
      catch(InstantiationException e)
      {
        throw new RuntimeException("Failed to instantiate provider class"
                                 + providerClass.getName());
      }
      catch(IllegalAccessException e)
      {
        throw new RuntimeException("Failed to instantiate provider class"
                                 + providerClass.getName());
      }
    }
    //Check whether we have a provider and whether it supports
    // the Phaos RSA algorithm.
     if(s_rsaProviderName != null && isPhaosAlgorithm())
    {
      s_rsaAlgorithm = PHAOS_RSA_ALG;
    }
    else{
      if(Security.getProvider(IBM_RSA_PROVIDER)!=null)
      {
        s_rsaProviderName = IBM_RSA_PROVIDER;
      }
      else if(Security.getProvider(SUN_RSA_PROVIDER) != null )
      {
        s_rsaProviderName = SUN_RSA_PROVIDER;
      }
      else
      {
        // Reached only when neither fallback provider is registered, so construction fails
        // unchecked.
        throw new RuntimeException("No encryption provider class can be found");
      }
      s_rsaAlgorithm = PLAIN_RSA_ALG;
    }
    s_logger.debug("encryption provider name is: " +s_rsaProviderName);
    s_logger.debug("encryption algorithm is: " +s_rsaAlgorithm);
  }

  private boolean isPhaosAlgorithm()
    throws GeneralSecurityException
  {
    boolean isOK = false;
    // System.err is swapped process-wide during the probe, so output from other threads is dropped
    // until finally restores it.
    PrintStream oldErr = System.err;
    try
    {
      // silence System.err while probing the provider
      System.setErr(new PrintStream(new OutputStream(){
        public void write(int b) throws IOException{}
      }));
      // Error, SecurityException and NoSuchAlgorithmException mean unsupported; any other
      // GeneralSecurityException, such as an unregistered provider name, propagates out of the
      // constructor.
      Cipher.getInstance(PHAOS_RSA_ALG, s_rsaProviderName );
      isOK = true;
    }
    catch(Error e){}
    catch (SecurityException e){}
    catch (NoSuchAlgorithmException e){}
    finally
    {
      System.setErr(oldErr);
    }
    return isOK;
  }
}
