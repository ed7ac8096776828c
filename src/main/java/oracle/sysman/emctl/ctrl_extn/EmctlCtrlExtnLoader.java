/*
 * Discovers and runs emctl control extensions. getInstance creates one shared loader whose homes
 * live in static fields, and loadAllExtns must run next because it fills the static extnList that
 * getExtnList and executeExtnStatus read. Each entry maps an extension name to
 * "jar::class::method". executeExtnStatus loads that class from its jar, builds a context from
 * instance-home properties and calls execute with "STATUS". main runs these steps for every listed
 * extension.
 */
package oracle.sysman.emctl.ctrl_extn;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.core.emctl.ctrl.integration.EmctlCtrlExtensibleContext;
import oracle.sysman.emSDK.core.emctl.ctrl.integration.EmctlCtrlExtensibleExecutor;
import oracle.sysman.emSDK.core.emctl.ctrl.integration.EmctlCtrlExtensibleResponse;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandContext;

public class EmctlCtrlExtnLoader
{

  public static final Logger m_log = Logger.getLogger (EmctlCtrlExtnLoader.class);
  public static final String LOGNAME = "emctl.log";
  public static final String EXTN_PROP_FILENAME = "emctl_ctrl_extn.properties";

  private static String m_oracleHome = null;
  private static String m_instHome = null;
  private static EmctlCtrlExtnLoader loader = null;
  /**
   * Null until loadAllExtns runs; each load replaces it with a fresh Properties.
   */
  private static Properties extnList = null;

  private EmctlCtrlExtnLoader (String oh, String ih)
  {
    m_oracleHome = oh;
    m_instHome = ih;
  }

  /**
   * Only the first call's homes are used; later calls return the same loader and ignore their
   * arguments.
   */
  public static EmctlCtrlExtnLoader getInstance (String oh, String ih)
  {
    if (loader == null)
    {
      loader = new EmctlCtrlExtnLoader (oh, ih);
    }
    return loader;
  }

  /**
   * A missing properties file is not an error: the list stays empty and the logged count is 0.
   */
  public void loadAllExtns () throws Exception
  {
    File extnPropFile = new File (getExtnPropLoc (m_oracleHome));
    extnList = new Properties ();
    if (extnPropFile.exists ())
    {
      FileInputStream extnPropFileIS = null;

      try
      {
        extnPropFileIS = new FileInputStream (extnPropFile);
        extnList.load (extnPropFileIS);
      }
      finally
      {
        if (extnPropFileIS != null)
        {
          extnPropFileIS.close ();
        }
      }
    }

    m_log.info ("Extensions found: " + extnList.size ());
  }

  public List<String> getExtnList ()
  {
    // The order follows the Properties enumeration, not the order of lines in the file.
    return Collections.list ((java.util.Enumeration<String>) extnList.propertyNames ());
  }

  public EmctlCtrlExtensibleResponse executeExtnStatus (String extnName) throws Exception
  {
    m_log.info ("Executing callback for " + extnName);
    EmctlCtrlExtensibleResponse rspObj = null;

    String extnProp = extnList.getProperty (extnName);
    // The value must split into at least three parts, e.g. "a.jar::pkg.Ext::status" gives the jar
    // "a.jar" and the class "pkg.Ext". Fewer parts throw ArrayIndexOutOfBoundsException, and an
    // unknown extnName gives null and a NullPointerException here.
    String[] props = extnProp.split ("::");

    File extnJar = new File (props[0]);
    String classname = props[1];
    m_log.info ("jar is " + extnJar + "; class is " + classname);
    String func = props[2];

    try
    {
      // The parent is this class's loader, so the SDK executor interface resolves to the same
      // class here and in the jar, which the cast below relies on.
      URLClassLoader newURLLoader = new URLClassLoader (new URL[] { extnJar.toURI ().toURL () }, this.getClass ().getClassLoader ());
      Class<?> extnClass = Class.forName (classname, true, newURLLoader);
      // newInstance needs an accessible no-argument constructor; a class that does not implement
      // the executor interface fails the cast with ClassCastException.
      Object instance = extnClass.newInstance ();
      EmctlCtrlExtensibleExecutor executor = (EmctlCtrlExtensibleExecutor) instance;
      Properties emgcProps = EmctlUtil.getProperties (m_instHome);
      String mwHome = emgcProps.getProperty ("MW_HOME");
      String omsName = emgcProps.getProperty ("OMSNAME");
      // A key missing from the instance properties stores a null value, which HashMap permits.
      Map propMap = new HashMap ();
      propMap.put ("EM_CONSOLE_HTTPS_PORT", emgcProps.getProperty ("EM_CONSOLE_HTTPS_PORT"));
      propMap.put ("EM_CONSOLE_HTTP_PORT", emgcProps.getProperty ("EM_CONSOLE_HTTP_PORT"));
      propMap.put ("EM_UPLOAD_HTTPS_PORT", emgcProps.getProperty ("EM_UPLOAD_HTTPS_PORT"));
      propMap.put ("EM_UPLOAD_PORT", emgcProps.getProperty ("EM_UPLOAD_PORT"));
      propMap.put ("MSPORT", emgcProps.getProperty ("MSPORT"));
      propMap.put ("MS_HTTPS_PORT", emgcProps.getProperty ("MS_HTTPS_PORT"));
      propMap.put ("EM_INSTANCE_HOST", emgcProps.getProperty ("EM_INSTANCE_HOST"));

      EmctlCtrlExtensibleContext m_extnContext = new EmctlCtrlExtensibleContextImpl (m_oracleHome, m_instHome, mwHome, omsName, propMap, m_log);

      rspObj = executor.execute (m_extnContext, "STATUS");
      m_log.info ("rsp is " + rspObj.getRspCode () + " message is " + rspObj.getRspMessage ());
    }
    catch (Exception e)
    {
      // Any failure is logged with the extension name and rethrown unchanged to the caller.
      m_log.severe ("Exception in calling extn " + extnName + ": " + e.getMessage (), e);
      throw e;
    }

    return rspObj;
  }

  private static String getExtnPropLoc (String oh)
  {
    return oh + File.separator + "sysman"
                + File.separator + "config" +
                File.separator + EXTN_PROP_FILENAME;
  }

  /**
   * For example, ih "/u01/inst" gives "/u01/inst/sysman/log/emctl.log" with Unix separators.
   */
  private static String getLogLoc (String ih)
  {
    return ih + File.separator + "sysman"
                + File.separator + "log" +
                File.separator + LOGNAME;
  }

  /**
   * The homes come from the INSTANCE_HOME and ORACLE_HOME system properties.
   */
  public static void main (String[] args)
  {
    String ih = System.getProperty ("INSTANCE_HOME");
    String oh = System.getProperty ("ORACLE_HOME");
    CommandContext.initLogging (getLogLoc (ih), true);

    System.out.println ("calling extn loader");
    // The catch encloses the whole loop, so the first extension that throws ends the run and the
    // later ones are not called.
    try
    {
      EmctlCtrlExtnLoader loader = EmctlCtrlExtnLoader.getInstance (oh, ih);
      loader.loadAllExtns ();
      List<String> extnList = loader.getExtnList ();
      for (String ext : extnList)
      {
        EmctlCtrlExtensibleResponse rspObj = loader.executeExtnStatus (ext);
        System.out.println (ext + " rsp is " + rspObj.getRspCode () + " message is " + rspObj.getRspMessage ());
      }
    }
    catch (Exception e)
    {
      System.out.println ("Error: " + e.getMessage ());
    }

  }
}
