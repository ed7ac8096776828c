package oracle.sysman.emctl.secure.oms;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emctl.secure.util.SecureUtil;
import oracle.sysman.emctl.util.EmctlUtil;

/**
 * The "emctl secure oms" commands and the locations that the other emctl commands share with them.
 */
public class SecureOMSCmds
{
  /**
   * The log of the secure commands under the home: sysman/log/secure.log.
   */
  public static String getSysmanLogLoc(String oh)
  {
    return EmctlUtil.getSysmanLogLoc(oh);
  }

  /**
   * The configuration folder under the home: sysman/config.
   */
  public static String getSysmanConfigLoc(String oh)
  {
    return EmctlUtil.getSysmanConfigLoc(oh);
  }

  /**
   * Writes the configuration file from its template: each property's name in a line of the
   * template is replaced by the property's value. An existing file is backed up first (a copy
   * named after it and the time).
   */
  public static void instantiateConfFile(String confFileLoc, String tmplFileLoc, Properties props) throws IOException
  {
    if (new File(confFileLoc).exists())
      SecureUtil.createBackup(confFileLoc);
    List<String> result = new ArrayList<String>();
    for (String line : Files.readAllLines(Paths.get(tmplFileLoc), Charset.defaultCharset()))
    {
      Enumeration names = props.propertyNames();
      while (names.hasMoreElements())
      {
        String name = (String)names.nextElement();
        line = line.replace(name, props.getProperty(name));
      }
      result.add(line);
    }
    Files.write(Paths.get(confFileLoc), result, Charset.defaultCharset());
  }

  /**
   * Copies the file, over the destination if there is one; the destination's folder is made
   * when it is missing.
   */
  public static void copyFile(String src, String dest) throws IOException
  {
    File destDir = new File(dest).getAbsoluteFile().getParentFile();
    destDir.mkdirs();
    Files.copy(Paths.get(src), Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Replaces each whole line of the file that contains one of srcStrs with the text of the same
   * index of destStrs (a text may hold several lines).
   */
  public static void replaceLineOnly(String fileLoc, String[] srcStrs, String[] destStrs) throws IOException
  {
    StringBuilder result = new StringBuilder();
    for (String line : Files.readAllLines(Paths.get(fileLoc), Charset.defaultCharset()))
    {
      String replaced = line;
      for (int i = 0; i < srcStrs.length; i++)
      {
        if (line.indexOf(srcStrs[i]) != -1)
        {
          replaced = destStrs[i];
          break;
        }
      }
      result.append(replaced);
      if (!replaced.endsWith("\n"))
        result.append("\n");
    }
    Files.write(Paths.get(fileLoc), result.toString().getBytes(Charset.defaultCharset()));
  }
}
