package oracle.sysman.util.jdk;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import oracle.sysman.core.common.ocm.OCMClassLoader;

import org.apache.log4j.Category;

/**
 * Provides a class loader for the OCM client jars and the repeaterctl and
 * regexp jars found under ORACLE_HOME.
 */
public class OcmJarLoader
{

    private static final Category s_log = Category
            .getInstance("em.util." + OcmJarLoader.class.getName());

    private static final String PREFIX_FOR_LOGGING = "ocmJarLoader: ";

    // DEFINE: These are all relative in nature - they must be returned with an absolute
    // path from the ORACLE_HOME.
	protected static final String OCM_JARS_REL_PATH = "sysman" + File.separator + "jlib";

	protected static final String[] ocmJars =
	{ "emocmclnt.jar", "emocmclnt-14.jar", "emocmcommon.jar", "emocmmtcommon.jar" };

    protected static final String REPEATERCTL_JAR_REL_PATH = "ocm" + File.separator + "repeater" + File.separator + "jlib";
    protected static final String repeaterctlJar = "repeaterctl.jar";
    protected static final String regexpJar = "regexp.jar";


    protected static URLClassLoader s_ocmClassLoader = null;

    protected OcmJarLoader()
    {}

    /**
     * Synchronized so only one loader is built; it is cached after the first success.
     */
    public static synchronized URLClassLoader getOcmClassLoader()
    {
      if (s_log.isDebugEnabled())
        s_log.debug(PREFIX_FOR_LOGGING + "getOcmClassLoader(): entering");

      if (null != s_ocmClassLoader)
          return s_ocmClassLoader;
      try
      {
        String oHome = System.getProperty("ORACLE_HOME");
        // Without ORACLE_HOME, paths resolve against the working directory.
        if ((null == oHome) || (0 == oHome.length()))
          oHome = ".";

        Vector<URL> jarUrls = new Vector<URL>();
        // for each of the ocm jar files, add a URL to the class loader
        for (int i = 0; i < ocmJars.length; i++)
        {
          String nextJarPath =  oHome + File.separator + OCM_JARS_REL_PATH + File.separator + ocmJars[i];
          File nextJarFile = new File(nextJarPath);
          // Files are not checked to exist; missing jars only fail later when classes load.
          jarUrls.add(nextJarFile.toURI().toURL());
        }
        // add repeaterctl.jar
        File repeaterctlFile = new File(oHome + File.separator + REPEATERCTL_JAR_REL_PATH + File.separator + repeaterctlJar);
        jarUrls.add(repeaterctlFile.toURI().toURL());
        // also add in regexp.jar
        File regexpFile = new File(oHome + File.separator + REPEATERCTL_JAR_REL_PATH + File.separator + regexpJar);
        jarUrls.add(regexpFile.toURI().toURL());

        // The class loader of this class is the parent of the OCM class loader.
        URL[] oUrls = new URL[1];
        ClassLoader thisCl = OcmJarLoader.class.getClassLoader();
        s_ocmClassLoader = new OCMClassLoader(jarUrls.toArray(oUrls), thisCl);

        if (null == s_ocmClassLoader)
        {
          s_log.error(PREFIX_FOR_LOGGING
                  + "getOcmClassLoader(): failed to create class loader for ocm, repeaterctl, and regexp jars");
        }
        if (s_log.isDebugEnabled())
          s_log.debug(PREFIX_FOR_LOGGING + "getOcmClassLoader(): exiting");

        return s_ocmClassLoader;
      }
      catch (Exception ie)
      {
        s_log.error(PREFIX_FOR_LOGGING + "getOcmClassLoader(): caught an exception: " + ie.getMessage());
        if (s_log.isDebugEnabled())
          s_log.debug(PREFIX_FOR_LOGGING + "getOcmClassLoader(): exiting");
        // Returns null on failure and leaves the field null, so the next call retries.
        return null;

      }
    }

}
