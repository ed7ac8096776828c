package oracle.sysman.core.agentpush.ui.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.logger.Logger;

/**
 * Utility methods to save the context file.
 */
public class DeployContextXmlGenerator
{
  private static String lineSep = System.getProperty("line.separator");

  private DeployContextXmlGenerator()
  {
  }

  /**
   * Get an instance of this class.
   * 
   * @return
   */
  public static synchronized DeployContextXmlGenerator getInstance()
  {
    // Each call returns a new object, so every instance has its own buffer.
    return (new DeployContextXmlGenerator());
  }

  // Copy of the StringBuffer to be used by all the methods in this class
  private StringBuffer sbf = null;

  /**
   * Helper Method to format the attributes before appending to StringBuffer
   * 
   * @param name
   * @param value
   * @param type
   * @param descId
   * @param secure
   * @param advance
   * @param clonable
   */
  private void _appendAttribute(String name, String value, String type,
      String descId, String secure, String advance, String clonable)
  {
    if (value == null)
      value = "";
    // Only the value is escaped; name, type and the flags go into the XML unescaped.
    sbf.append("<VAR NAME=\"" + name + "\" TYPE=\"" + type
        + "\" DESC_RES_ID=\"" + descId + "\" SECURE=\"" + secure + "\" VAL=\""
        + _escape(value) + "\" ADV=\"" + advance + "\" CLONABLE=\"" + clonable
        + "\" />" + lineSep);
  }

  // Escapes characters that are special inside an XML attribute value
  private static String _escape(String value)
  {
    // The ampersand must be replaced first, otherwise the ampersands added by the later
    // replacements would be escaped again.
    return value.replace("&", "&amp;").replace("<", "&lt;")
        .replace(">", "&gt;").replace("\"", "&quot;");
  }

  /**
   * Helper Method to format the attributes before appending to StringBuffer
   * 
   * @param name
   * @param value
   */
  private void _appendAttribute(String name, String value)
  {
    _appendAttribute(name, value, "String", "NOT_REQUIRED", "F", "F", "F");
  }

  /**
   * Helper Method to format the attributes before appending to StringBuffer.
   * Accepts arrays instead of strings.
   * 
   * @param name
   * @param values
   */
  private void _appendAttribute(String name, String values[])
  {
    String value = "";
    if (values != null)
    {
      for (int i = 0; i < values.length; i++)
      {
        // Joins with commas and no spaces, e.g. {"a","b"} gives "a,b"; a null array gives an empty
        // value.
        if (i != 0)
          value += ",";
        value += values[i];
      }
    }
    _appendAttribute(name, value, "StringList", "NOT_REQUIRED", "F", "F", "F");
  }

  private void _generateHeader()
  {
    sbf = new StringBuffer();
    sbf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + lineSep);
    sbf.append("<VAR_LIST>" + lineSep);
  }

  private void _generateFooter()
  {
    sbf.append("</VAR_LIST>");
  }

  private void _generateInterview(String hostName, UserInputsBean uiBean,
      RemoteHostsInfo remHostsBean)
  {
    Logger.logS("Generating XML for host : "+hostName);
    _appendAttribute("USER_PORT", remHostsBean.getPort());
    _appendAttribute("OMS_HOST", uiBean.getOmsHost());
    _appendAttribute("OMS_PORT", uiBean.getOmsHTTPSPort());
    _appendAttribute("AGENT_HOME", remHostsBean.getOracleHomeDir());
    String agentMode = "NONE";
    // A host set to configure a forwarder gets mode PAAS; every other host gets NONE.
    if (remHostsBean.isConfigureForwarder())
      agentMode = "PAAS";
    _appendAttribute("AGENT_MODE", agentMode);
    String invLoc = getInvLoc(remHostsBean);
    // The inventory entry is written only when the host's additional parameters contain one.
    if(invLoc != null)
      _appendAttribute("INVENTORY_LOCATION", invLoc);
  }

  /**
   * Generate the context file.
   * 
   * @param filename
   *          File name for the generated context file
   * @param hostName
   *          Remote host name (could be IP address)
   * @param uiBean
   *          DataStore UI Bean object
   * @param remHostsBean
   *          RemoteHost's DataStore Bean object
   * @return Generated XML to be used for context file.
   */
  public String generate(String filename, String hostName,
      UserInputsBean uiBean, RemoteHostsInfo remHostsBean)
  {
    try
    {
      _generateHeader();
      _generateInterview(hostName, uiBean, remHostsBean);
      _generateFooter();
      _writeToFile(filename);
      return sbf.toString();
    }
    catch (Exception e)
    {
      Logger.logS(e.toString());
      // Any failure, including a null bean, returns null; write errors are only logged, so the
      // text is still returned even if the file was not written.
      return null;
    }
  }

  /**
   * Write the generated XML to the context file.
   * 
   * @param filename
   *          File name for the generated context file
   */
  private void _writeToFile(String filename)
  {
    FileOutputStream fout = null;
    OutputStreamWriter osw = null;
    try
    {
      File f = new File(filename);
      if (f.getParentFile() != null && !f.getParentFile().exists())
        f.getParentFile().mkdirs();
      fout = new FileOutputStream(f);
      osw = new OutputStreamWriter(fout, "UTF-8");
    } 
    catch (IOException e)
    {
      Logger.logS(e.toString());
      return;
    }

    try
    {
      // The writer encodes the text as UTF-8, matching the XML declaration.
      osw.write(sbf.toString());
    } 
    catch (IOException e)
    {
      Logger.logS(e.toString());
    }

    try
    {
      osw.flush();
    } 
    catch (IOException e)
    {
      Logger.logS(e.toString());
    }

    try
    {
      if (osw != null)
      {
        osw.close();
        osw = null;
      }
    } 
    catch (IOException e)
    {
      Logger.logS(e.toString());
    }
  }
  
  public static String getInvLoc(RemoteHostsInfo remHostsBean)
  {
   String str =   ApplicationUtils.getAdditionalParameterValue(remHostsBean.getAdditionalParameters(),"INVENTORY_LOCATION=",false);
   if(str != null)
   {
     // Returns the text after the first '=', e.g. "INVENTORY_LOCATION=/u01/inv" gives "/u01/inv";
     // the path itself may contain '='.
     return str.substring(str.indexOf('=') + 1);
   }
   return null;
  }
}
