/*
 * Loads classes from the given URLs plus jars under ORACLE_HOME, reading that folder from the
 * ORACLE_HOME system property. Names matching a prefix in tClasses are loaded child-first, from
 * this loader's own URLs only, so they never come from the parent. Every other name uses normal
 * parent-first delegation.
 */
package oracle.sysman.core.common.asr.transport;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class TransportClassLoader extends
    URLClassLoader
{
  /**
   * Prefixes tested with startsWith. Package prefixes end in a dot, and the full class name also
   * matches its nested classes.
   */
  private String[] tClasses = { "com.sun.cs.transport.",
                                "org.apache.hc.client5.",
                                "oracle.sysman.core.common.asr.transport.MessageEventListenerWrapper"};
  String[] transportJars = { "Transport-Client.jar","httpclient5.jar","httpcore5.jar", "httpcore5-h2.jar","emCoreCommon.jar"};

  public TransportClassLoader(URL[] urls, ClassLoader parent) throws TransportException
  {
    super(urls, parent);
    String oracleHome = System.getProperty("ORACLE_HOME");
      String asrJLib = (oracleHome + File.separator + "asr" + File.separator
          + "jlib" + File.separator);

      // pick up the asr transport and 3rd party jars
      try
        {
            for (String tjar : transportJars)
            {
                String jar = asrJLib + tjar;
                // addURL appends after the constructor's URLs, which are searched first; whether
                // the file exists is not checked here.
                addURL(new File(jar).toURI().toURL());
            }
            //pick up the EMCoreCommon jar
            String emCoreCommonJar = oracleHome +File.separator + "sysman" + File.separator + "jlib" + File.separator + "emCoreCommon.jar";
            addURL(new File(emCoreCommonJar).toURI().toURL());
        }
        catch (MalformedURLException me)
        {
            throw new TransportException(me);
        }
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException
    {
        return loadClass(name, false);
    }

    private boolean isTransportClass(String className)
    {
        for (String s : tClasses)
        {
            if (className.startsWith(s))
            {
                return true;
            }
        }
        return false;
    }

  protected Class<?> loadClass(String name, boolean resolve)
      throws ClassNotFoundException
  {
    if (! isTransportClass(name))
    {
        return super.loadClass(name, resolve);
    }

    // transport classes are loaded from this loader's own jars, not delegated to the parent
    Class<?> c = findLoadedClass(name);
    if (c == null)
    {
        try
        {
          // findClass searches only this loader's URLs. findLoadedClass above keeps the same class
          // from being defined twice, and a miss here fails without trying the parent.
          c = findClass(name);
        }
        catch (ClassNotFoundException e)
        {
            throw e;
        }
        }
        if (resolve)
        {
            resolveClass(c);
        }
        return c;
    }



}
