/*
 * Installs the client into the directory named by a -install_dir=<dir> argument. main checks the
 * argument shape and hands the option to completeInstall. completeInstall prints the banner,
 * creates the directory and copies each kit file out of a jar on the class path into it. It then
 * runs a setup class from the copied emCLI.jar in a child JVM. Each failure prints a bundle
 * message and exits with status 1.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.MessageUtil;

public class EMSHInstallLaunch
{
  /**
   * Default-locale bundle used for every message here; the locale-suffixed CLIInstallMsg classes
   * are variants ResourceBundle may pick.
   */
  private static ResourceBundle rb = ResourceBundle.getBundle(CLIInstallMsg.class.getName(), Locale.getDefault());

  private static void completeInstall(String cmdArg) {

    String token = cmdArg;
    // Splits at the first '=', so "-install_dir=/opt/a=b" gives name "-install_dir" and value
    // "/opt/a=b"; System.exit keeps the substrings below from running with x of -1.
    int x = token.indexOf('=');
    if (x==-1) {
      InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
      System.exit(1);
    }

    String name = token.substring(0,x);
    String value = token.substring(x+1);
    if (!name.equals("-install_dir")) {
      InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
      System.exit(1);
    }

    InstallUtil.printProductBanner(rb);

    File home = new File(value);
    // The result of mkdirs is ignored because it is false for a directory that already exists;
    // isDirectory covers both cases, and an empty value such as "-install_dir=" fails it.
    home.mkdirs();
    if (!home.isDirectory()) {
      InstallUtil.printErrorAndUsage(rb,
          "BAD_DIRECTORY_ERROR",
          new String[] { home.toString() });
      System.exit(1);
    }

    File emCLILib = new File(home, "emCLI.jar");
    File emSHLib = new File(home, "emsh.jar");
    File http_clientLib = new File(home, "http_client.jar");
    File jythonCoreJar = new File(home, "jython.jar");
    File jythonUtilModulesJar = new File(home, "jython-modules.jar");
    File jerseyCoreJar = new File(home, "jersey-core.jar");
    File jerseyClientJar = new File(home, "jersey-client.jar");
    File jerseyMultiPartJar = new File(home, "jersey-multipart.jar");
    File jacksonCore = new File(home, "com.fasterxml.jackson.core.jackson-core.jar");
    File jacksonDatabind = new File(home, "com.fasterxml.jackson.core.jackson-databind.jar");
    File version_file = new File(home, "version.txt");
    File i10nLib = new File(home, "emcore-emcli-l10n.jar");
    File readme = new File(home, "readme.txt");
    try {
      // A name with no jar: URL on the system class path throws IOException, which skips the
      // remaining copies and the setup run.
      CLIInstallUtil.installResource("emCLI.jar", emCLILib);
      CLIInstallUtil.installResource("emsh.jar", emSHLib);
      CLIInstallUtil.installResource("http_client.jar", http_clientLib);
      CLIInstallUtil.installResource("jython.jar", jythonCoreJar);
      CLIInstallUtil.installResource("jython-modules.jar", jythonUtilModulesJar);
      CLIInstallUtil.installResource("jersey-core.jar", jerseyCoreJar);
      CLIInstallUtil.installResource("jersey-client.jar", jerseyClientJar);
      CLIInstallUtil.installResource("jersey-multipart.jar", jerseyMultiPartJar);
      CLIInstallUtil.installResource("com.fasterxml.jackson.core.jackson-core.jar", jacksonCore);
      CLIInstallUtil.installResource("com.fasterxml.jackson.core.jackson-databind.jar", jacksonDatabind);
      CLIInstallUtil.installResource("version.txt", version_file);
      CLIInstallUtil.installResource("emcore-emcli-l10n.jar", i10nLib);
      CLIInstallUtil.installResource("readme.txt", readme);

      // A non-zero exit of the child JVM also arrives as IOException, so it reports the same
      // failure as a bad copy.
      InstallUtil.runJavaApp(new File[] { emCLILib },
                             "oracle.sysman.emCLI.CLICSInstaller",
                             new String[] { home.toString(), "emcli" });
      System.out.println(MessageUtil.getMessage(rb,
          "CS_INSTALL_SUCCESS_ADVANCED"));
    } catch (IOException ex) {
      InstallUtil.printError(rb, "INSTALL_FAILED_ERROR");
      System.exit(1);
    }
  }

  public static void main(String[] args)
  {
    // Valid shapes are one argument, or "client" plus one argument; no arguments prints usage
    // alone.
    if (args.length==1) {

      String token = args[0];
      completeInstall(token);
    } else if (args.length==2) {
      if ("client".equals(args[0])) {
        String token = args[1];
        completeInstall(token);
      } else {
        InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
        System.exit(1);
      }
    } else if (args.length==0) {
      InstallUtil.printUsage(rb);
      System.exit(1);
    } else if (args.length>2) {
      InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
      System.exit(1);
    }
  }
}
