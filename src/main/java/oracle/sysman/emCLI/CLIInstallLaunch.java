/*
 * Installs a command-line client from one `-install_dir=<path>` argument, optionally preceded by
 * the word `client`. `main` checks the argument count and hands the token to `completeInstall`.
 * `completeInstall` splits the token at its first '=' and creates the target directory. It then
 * hands each bundled jar and text file to `CLIInstallUtil.installResource` and finally launches
 * `CLICSInstaller` against the new directory. Every error path prints a message from the shared
 * resource bundle and calls `System.exit(1)`, which never returns normally, so no later step runs
 * after a failed check.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.MessageUtil;

public class CLIInstallLaunch
{
  /**
   * Message bundle filled by the static initializer when the class is loaded, so it is set before
   * `main` runs.
   */
  private static ResourceBundle rb;

  private static void completeInstall(String cmdArg) {
    String token = cmdArg;

    // 61 is '='
    int separatorIndex = token.indexOf(61);
    // `indexOf` gives -1 when the token has no '='; exiting here keeps the `substring` calls below
    // from receiving -1.
    if (separatorIndex == -1) {
      InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
      System.exit(1);
    }

    // Splits at the first '=' only, so `-install_dir=a=b` yields name `-install_dir` and value
    // `a=b`.
    String cmdArgName = token.substring(0, separatorIndex);
    String cmdArgValue = token.substring(separatorIndex + 1);

    if (!cmdArgName.equals("-install_dir")) {
      InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
      System.exit(1);
    }

    InstallUtil.printProductBanner(rb);

    File home = new File(cmdArgValue);
    // The result of `mkdirs` is ignored; the `isDirectory` check below covers both a directory
    // that already existed and one that could not be created.
    home.mkdirs();

    if (!home.isDirectory()) {
      InstallUtil.printErrorAndUsage(rb, "BAD_DIRECTORY_ERROR", new String[] { home.toString() });

      System.exit(1);
    }

    File emCLILib = new File(home, "emCLI.jar");
    File http_clientLib = new File(home, "http_client.jar");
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

    try {
      // Resources are installed one by one in this order; an `IOException` from any of them skips
      // the rest, and this method does not remove files already written.
      CLIInstallUtil.installResource("emCLI.jar", emCLILib);
      CLIInstallUtil.installResource("http_client.jar", http_clientLib);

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
      
      // Runs only after every resource above is in place, passing only `emCLI.jar` in the file
      // array and the install directory as the sole argument.
      InstallUtil.runJavaApp(new File[] { emCLILib }, "oracle.sysman.emCLI.CLICSInstaller", new String[] { home
          .toString() });

      System.out.println(MessageUtil.getMessage(rb, "CS_INSTALL_SUCCESS"));
    }
    catch (IOException e) {
      InstallUtil.printError(rb, "INSTALL_FAILED_ERROR");
      System.exit(1);
    }
  }

  public static void main(String[] args)
  {
    // One argument is taken as the `-install_dir` token itself.
    if (args.length == 1) {
      String token = args[0];
      completeInstall(token);
    }
    else if (args.length == 2) {
      // With two arguments the first must be exactly `client`; the comparison is case-sensitive.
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
      // No arguments prints usage alone but still exits with status 1.
      InstallUtil.printUsage(rb);
      System.exit(1);
    }
    else if (args.length > 2) {
      InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
      System.exit(1);
    }
  }

  static
  {
    // Resolved for the default locale; this bundle is shared with the other install launcher
    // through `CLIInstallMsg`.
    rb = ResourceBundle.getBundle(CLIInstallMsg.class.getName(), Locale.getDefault());
  }
}
