/*
 * Installs the client together with a Jython-based shell. It follows the same steps as the plain
 * client launcher and accepts the same `[client] -install_dir=<path>` arguments. `completeInstall`
 * validates the token and creates the directory. It then installs the shared jars plus `emsh.jar`,
 * the two Jython jars and `readme.txt`. Finally it runs `CLICSInstaller` with the extra argument
 * `emcli` and reports success with its own message key. Every failure prints from the resource
 * bundle and calls `System.exit(1)`, so nothing after a failed check executes.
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
   * Set once in the static initializer before `main` can run.
   */
  private static ResourceBundle rb;

  private static void completeInstall(String cmdArg) {
    String token = cmdArg;

    // 61 is '='
    int separatorIndex = token.indexOf(61);
    // Without '=' the index is -1; exiting first keeps it from reaching `substring`.
    if (separatorIndex == -1) {
      InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
      System.exit(1);
    }

    // Only the first '=' separates the parts, so `-install_dir=x=y` gives the value `x=y`.
    String cmdArgName = token.substring(0, separatorIndex);
    String cmdArgValue = token.substring(separatorIndex + 1);

    // Any option name other than exactly `-install_dir` is rejected, including a token that starts
    // with '='.
    if (!cmdArgName.equals("-install_dir")) {
      InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
      System.exit(1);
    }

    InstallUtil.printProductBanner(rb);

    File home = new File(cmdArgValue);
    // Whether `mkdirs` succeeded is not checked directly; `isDirectory` decides, which also
    // accepts an existing directory.
    home.mkdirs();

    if (!home.isDirectory()) {
      InstallUtil.printErrorAndUsage(rb, "BAD_DIRECTORY_ERROR", new String[] { home.toString() });
      System.exit(1);
    }

    File emCLILib = new File(home, "emCLI.jar");
    // Targets beyond the plain client set are `emsh.jar`, `jython.jar`, `jython-modules.jar` and
    // `readme.txt`.
    File emSHLib = new File(home, "emsh.jar");
    File http_clientLib = new File(home, "http_client.jar");
    File jythonCoreJar = new File(home, "jython.jar");
    File jythonUtilModulesJar = new File(home, "jython-modules.jar");
    File javaxCoreJar = new File(home, "javax.ws.rs.javax.ws.rs-api.jar");
    File glassfishJerseyClientJar = new File(home, "org.glassfish.jersey.core.jersey-client.jar");
    File glassfishJerseyServerJar = new File(home, "org.glassfish.jersey.core.jersey-server.jar");
    File glassfishJerseyCommonJar = new File(home, "org.glassfish.jersey.core.jersey-common.jar");
    File glassfishJerseyGuavaJar = new File(home, "org.glassfish.jersey.bundles.repackaged.jersey-guava.jar");

    File glassfishHk2LocatorJar = new File(home, "org.glassfish.hk2.hk2-locator.jar");
    File glassfishHk2ApiJar = new File(home, "org.glassfish.hk2.hk2-api.jar");
    File glassfishHk2UtilJar = new File(home, "org.glassfish.hk2.hk2-utils.jar");
    File javaxInjectJar = new File(home, "javax.inject.javax.inject.jar");
    File javaxAnnotationApiJar = new File(home, "javax.annotation.javax.annotation-api.jar");
    File jacksonCore = new File(home, "com.fasterxml.jackson.core.jackson-core.jar");
    File jacksonDatabind = new File(home, "com.fasterxml.jackson.core.jackson-databind.jar");
    File version_file = new File(home, "version.txt");
    File i10nLib = new File(home, "emcore-emcli-l10n.jar");

    File readme = new File(home, "readme.txt");
    try {
      // An `IOException` from any call aborts the rest; files copied before it stay in `home`.
      CLIInstallUtil.installResource("emCLI.jar", emCLILib);
      CLIInstallUtil.installResource("emsh.jar", emSHLib);
      CLIInstallUtil.installResource("http_client.jar", http_clientLib);
      CLIInstallUtil.installResource("jython.jar", jythonCoreJar);
      CLIInstallUtil.installResource("jython-modules.jar", jythonUtilModulesJar);

      CLIInstallUtil.installResource("javax.ws.rs.javax.ws.rs-api.jar", javaxCoreJar);
      CLIInstallUtil.installResource("org.glassfish.jersey.core.jersey-client.jar", glassfishJerseyClientJar);
      CLIInstallUtil.installResource("org.glassfish.jersey.core.jersey-server.jar", glassfishJerseyServerJar);
      CLIInstallUtil.installResource("org.glassfish.jersey.core.jersey-common.jar", glassfishJerseyCommonJar);
      CLIInstallUtil.installResource("org.glassfish.jersey.bundles.repackaged.jersey-guava.jar",
          glassfishJerseyGuavaJar);

      CLIInstallUtil.installResource("org.glassfish.hk2.hk2-locator.jar", glassfishHk2LocatorJar);
      CLIInstallUtil.installResource("org.glassfish.hk2.hk2-api.jar", glassfishHk2ApiJar);
      CLIInstallUtil.installResource("org.glassfish.hk2.hk2-utils.jar", glassfishHk2UtilJar);
      CLIInstallUtil.installResource("javax.inject.javax.inject.jar", javaxInjectJar);
      CLIInstallUtil.installResource("javax.annotation.javax.annotation-api.jar", javaxAnnotationApiJar);

      CLIInstallUtil.installResource("com.fasterxml.jackson.core.jackson-core.jar", jacksonCore);
      CLIInstallUtil.installResource("com.fasterxml.jackson.core.jackson-databind.jar", jacksonDatabind);

      CLIInstallUtil.installResource("version.txt", version_file);
      CLIInstallUtil.installResource("emcore-emcli-l10n.jar", i10nLib);

      CLIInstallUtil.installResource("readme.txt", readme);

      // Launched only after all resources are installed; the extra `emcli` argument is the only
      // difference from the plain client launch.
      InstallUtil.runJavaApp(new File[] { emCLILib }, "oracle.sysman.emCLI.CLICSInstaller", new String[] {
          home.toString(), "emcli" });

      // Uses the `CS_INSTALL_SUCCESS_ADVANCED` key instead of `CS_INSTALL_SUCCESS`.
      System.out.println(MessageUtil.getMessage(rb, "CS_INSTALL_SUCCESS_ADVANCED"));
    }
    catch (IOException e) {
      InstallUtil.printError(rb, "INSTALL_FAILED_ERROR");
      System.exit(1);
    }
  }

  public static void main(String[] args)
  {
    // A single argument is passed through as the install token.
    if (args.length == 1) {
      String token = args[0];
      completeInstall(token);
    }
    else if (args.length == 2) {
      // The leading word must match `client` exactly; any other word exits with a syntax error.
      if ("client".equals(args[0])) {
        String token = args[1];
        completeInstall(token);
      }
      else {
        InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
        System.exit(1);
      }
    }
    else if (args.length == 0) {
      // An empty command line prints usage and exits with status 1 rather than 0.
      InstallUtil.printUsage(rb);
      System.exit(1);
    }
    else if (args.length > 2) {
      // More than two arguments is always a syntax error.
      InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
      System.exit(1);
    }
  }

  static
  {
    // Uses the same `CLIInstallMsg` bundle as the plain client launcher, for the default locale.
    rb = ResourceBundle.getBundle(CLIInstallMsg.class.getName(), Locale.getDefault());
  }
}
