package oracle.sysman.omsca.util;

import java.io.BufferedReader;
import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helpers of the management service's configuration assistant.
 */
public class CoreOMSConfigAssistantUtil
{
  private static final String INSTANCE_MAPPING =
    "sysman" + File.separator + "config" + File.separator + "emInstanceMapping.properties";

  /**
   * Whether the name may name a WebLogic domain: a letter, then letters, digits, '_' or '-'.
   */
  public static boolean validDomainName(String domainName)
  {
    return domainName != null && domainName.trim().matches("[A-Za-z][A-Za-z0-9_-]*");
  }

  /**
   * Returns a property of a management service instance's emgc.properties. The Oracle home's
   * emInstanceMapping.properties names the emgc.properties file of each instance; the entry whose
   * key holds the instance name is taken, else the last one, as a home usually has one instance.
   *
   * @return the value, or null when the property is not set
   * @throws IOException when the mapping or the instance's properties can't be read
   */
  public static String getPropertyValue(String oracleHome, String omsName, String propName, Logger logger)
    throws IOException
  {
    File mapping = new File(oracleHome, INSTANCE_MAPPING);
    Properties instances = load(mapping);
    String emgcProps = null;
    for (Enumeration en = instances.propertyNames(); en.hasMoreElements(); )
    {
      String key = (String) en.nextElement();
      if (emgcProps == null || (omsName != null && key.contains(omsName)))
        emgcProps = instances.getProperty(key);
      if (omsName != null && key.contains(omsName))
        break;
    }
    if (emgcProps == null)
      throw new IOException("No management service instance is listed in " + mapping);
    if (logger != null)
      logger.fine("Reading " + propName + " of " + omsName + " from " + emgcProps);
    return load(new File(emgcProps)).getProperty(propName);
  }

  /**
   * The release of the management service installed in the Oracle home: the releaseVersion of the
   * Product element of its sysman/config/emVersion.xml.
   *
   * @throws IOException when that file can't be read or holds no Product
   */
  public static String getOMSReleaseVersion(String oracleHome) throws IOException
  {
    File f = new File(oracleHome, "sysman" + File.separator + "config" + File.separator + "emVersion.xml");
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      NodeList products = dbf.newDocumentBuilder().parse(f).getElementsByTagName("Product");
      if (products.getLength() == 0)
        throw new IOException("No Product is listed in " + f);
      return ((Element) products.item(0)).getAttribute("releaseVersion");
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("Unable to read " + f + ": " + e.getMessage(), e);
    }
  }

  /**
   * Copies the file, replacing the destination when it exists.
   */
  public static void regularCopy(File src, File dest) throws IOException
  {
    Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Copies the file named src to the file named dest, replacing it when it exists.
   */
  public static void copyFile(String src, String dest) throws IOException
  {
    regularCopy(new File(src), new File(dest));
  }

  /**
   * Whether the port of the host is free: true when nothing answers a connection to it there.
   *
   * @param logger where the outcome is logged; null logs nothing
   */
  public static boolean checkPort(String host, int port, Logger logger)
  {
    try (java.net.Socket socket = new java.net.Socket())
    {
      socket.connect(new java.net.InetSocketAddress(host, port), 5000);
      if (logger != null)
        logger.info("Port " + port + " of " + host + " is in use");
      return false;
    }
    catch (IOException e)
    {
      if (logger != null)
        logger.info("Port " + port + " of " + host + " is free: " + e.getMessage());
      return true;
    }
  }

  /**
   * Writes the template srcFile to destFile with every occurrence of srcStrs[i] replaced by
   * destStrs[i], in the order of the arrays.
   */
  public static void replace(String srcFile, String destFile, String[] srcStrs, String[] destStrs)
    throws IOException
  {
    String text = new String(Files.readAllBytes(new File(srcFile).toPath()), StandardCharsets.UTF_8);
    for (int i = 0; i < srcStrs.length; i++)
      text = text.replace(srcStrs[i], destStrs[i]);
    Files.write(new File(destFile).toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  private static Properties load(File file) throws IOException
  {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file))
    {
      props.load(in);
    }
    return props;
  }

  /**
   * Asks for a password: on the console without echo when there is one, else as a line of
   * standard input.
   *
   * @param mandatory true when an empty password is refused
   * @param confirm true when the password is asked a second time and must match
   * @throws PasswordException when none can be read, or it is refused
   */
  public static Password readPassword(String prompt, boolean mandatory, boolean confirm)
    throws PasswordException
  {
    char[] password = readLine(prompt);
    if (mandatory && password.length == 0)
      throw new PasswordException("A password is required");
    if (confirm && !Arrays.equals(password, readLine(prompt)))
      throw new PasswordException("The passwords do not match");
    return new Password(password);
  }

  /** Standard input, read line by line across the calls, when there is no console. */
  private static BufferedReader s_stdin;

  private static synchronized char[] readLine(String prompt) throws PasswordException
  {
    Console console = System.console();
    char[] line;
    if (console != null)
      line = console.readPassword("%s", prompt);
    else
    {
      System.out.print(prompt);
      System.out.flush();
      try
      {
        if (s_stdin == null)
          s_stdin = new BufferedReader(new InputStreamReader(System.in));
        String read = s_stdin.readLine();
        line = read == null ? null : read.toCharArray();
      }
      catch (IOException e)
      {
        throw new PasswordException("The password could not be read", e);
      }
    }
    if (line == null)
      throw new PasswordException("No password was given");
    return line;
  }
}
