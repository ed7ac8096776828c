/*
 * Shared installer helpers. runJavaApp starts a class in a child JVM and relays its output. The
 * print methods write bundle messages to standard error, and printProductBanner fills the banner
 * message from the version.txt properties read by getVersionProps.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.MessageUtil;

public class InstallUtil
{

  public static final void runJavaApp(File[] classpath, String className, String[] args)
    throws IOException
  {

    // The given files come first, then this JVM's own class path, so classes in the given files
    // win over copies on the current path.
    String classPathString = "";
    for (int i=0; i<classpath.length; i++) {
        classPathString += classpath[i] + File.pathSeparator;
    }
    classPathString += File.pathSeparator + System.getProperty("java.class.path");
    String[] command = new String[4+args.length];
    // Uses the java launcher of the JVM running this code, taken from java.home.
    command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    command[1] = "-classpath";
    command[2] = classPathString;
    command[3] = className;
    for (int i=0; i<args.length; i++) {
      command[4+i] = args[i];
    }

    SystemCommand sc = new SystemCommand(command, null, null, null);
    SystemCommand.CommandResult cr = sc.execute();

    // output entries alternate between stdout and stderr
    boolean stdout = true;
    for (Iterator iter=cr.output.iterator(); iter.hasNext();){
      Object out = iter.next();
      if (stdout) {
        System.out.print(out);
      } else {
        System.err.print(out);
      }
      stdout = !stdout;
    }
    // Output is relayed before this check, so a failing child's messages still reach the console.
    if (cr.exit != 0) {
      throw new IOException();
    }
  }

  public static final void printUsage( ResourceBundle rb )
  {
      // Usage goes through printError, so it is written to standard error like the error messages.
      printError( rb, "USAGE" );
  }

  public static final void printError( ResourceBundle rb, String id)
  {
      printError(rb, id, null);
  }

  public static void printError( ResourceBundle rb, String id, String[] args )
  {
    System.err.println( MessageUtil.getMessage( rb, id, args ) );
  }

  public static final void printErrorAndUsage( ResourceBundle rb, String id)
  {
      printErrorAndUsage(rb, id, null);
  }

  public static final void printErrorAndUsage( ResourceBundle rb, String id, String[] args )
  {
     printError( rb, id, args );
    System.err.println();
    printUsage( rb );
  }

  public static final void printProductBanner(ResourceBundle rb)
  {
    String bannerUnFormat = MessageUtil.getMessage(rb, "PRODUCT_BANNER");

    Properties props = getVersionProps();

    // Filled into {0}, {1} and {2} in this order; a missing property appears as "null" in the
    // formatted banner.
    Object[] args = {
      props.getProperty("PRODUCT_BANNER_RELEASE"),
      props.getProperty("PRODUCT_BANNER_RELEASE_NUMBER"),
      props.getProperty("PRODUCT_BANNER_YEAR")
    };

    String banner = MessageFormat.format(bannerUnFormat,args);

    System.out.print( banner );
    System.out.println();
    System.out.println();
  }

  public static final Properties getVersionProps()
  {
    ResourceBundle rb = ResourceBundle.getBundle(CLIInstallMsg.class.getName(), Locale.getDefault());

    String sConfigFile = "version.txt";
    Properties props = null;
    InputStream in = null;

    try
    {
      in = rb.getClass().getClassLoader().getResourceAsStream(sConfigFile);
      props = new Properties();
      props.load(in);
    }
    catch (Exception m)
    {
      System.out.println(m.getMessage());
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
        }
      }
    }

    return props;
  }
}
