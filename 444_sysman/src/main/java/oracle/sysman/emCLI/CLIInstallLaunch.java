/*
 * Installs the EM CLI client from one -install_dir=<dir> argument, which may be preceded by the
 * word client. main checks how many arguments there are and passes the option to completeInstall.
 * completeInstall parses it, creates the directory and copies nine bundled resources into it. It
 * then runs CLICSInstaller from the emCLI.jar it just wrote. Every error path prints a message
 * from rb and exits with status 1.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.MessageUtil;

/**
 * Installs the EM CLI client. The bundled JARs and version file are written
 * into the directory given by -install_dir, after which CLICSInstaller is run
 * from emCLI.jar to install the client-side scripts and the emcliext
 * sub-directory.
 */
public class CLIInstallLaunch {
    /**
     * Loaded once when the class initializes. getBundle picks CLIInstallMsg_de, _fr and the others
     * by the default locale, and falls back to CLIInstallMsg when no locale bundle or key matches.
     */
    private static ResourceBundle rb   = ResourceBundle.getBundle(
	                                       CLIInstallMsg.class.getName(),
		    Locale.getDefault());

    private static void completeInstall(String arg) {
	File emCLILib;
	File http_clientLib;
	File jacksonCore;
	File jacksonDatabind;

	// Splits at the first '=', so -install_dir=/opt/a=b gives the name -install_dir and the value
	// /opt/a=b. System.exit must come before the substring calls, because substring(0, -1) would
	// throw.
	int x = arg.indexOf('=');
	if (x == -1) {
	    InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
	    System.exit(1);
	}
	String name = arg.substring(0, x);
	String value = arg.substring(x + 1);

	if (!name.equals("-install_dir")) {
	    InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
	    System.exit(1);
	}

	InstallUtil.printProductBanner(rb);
	File home = new File(value);
	// The result of mkdirs is ignored. The isDirectory check below catches both a failed creation
	// and a path that is an ordinary file.
	home.mkdirs();
	if (!home.isDirectory()) {
	    InstallUtil.printErrorAndUsage(rb, "BAD_DIRECTORY_ERROR",
		    new String[] { home.toString() });
	    System.exit(1);
	}

	File version_file;
	File jerseyCoreJar;
	File jerseyClientJar;
	File jerseyMultiPartJar;
	File i10nLib;
	emCLILib = new File(home, "emCLI.jar");
	http_clientLib = new File(home, "http_client.jar");
	jerseyCoreJar = new File(home, "jersey-core.jar");
	jerseyClientJar = new File(home, "jersey-client.jar");
	jerseyMultiPartJar = new File(home, "jersey-multipart.jar");
	jacksonCore = new File(home, "com.fasterxml.jackson.core.jackson-core.jar");
	jacksonDatabind = new File(home, "com.fasterxml.jackson.core.jackson-databind.jar");
	version_file = new File(home, "version.txt");
	i10nLib = new File(home, "emcore-emcli-l10n.jar");

	try {
	    // emCLI.jar must be written before runJavaApp, which uses it as the class path. An
	    // IOException from any copy skips the remaining steps and goes to the catch. Nothing here
	    // removes files that were already written.
	    CLIInstallUtil.installResource("emCLI.jar", emCLILib);
	    CLIInstallUtil.installResource("http_client.jar", http_clientLib);
	    CLIInstallUtil.installResource("jersey-core.jar", jerseyCoreJar);
	    CLIInstallUtil.installResource("jersey-client.jar", jerseyClientJar);
	    CLIInstallUtil.installResource("jersey-multipart.jar",
		    jerseyMultiPartJar);
	    CLIInstallUtil.installResource("com.fasterxml.jackson.core.jackson-core.jar",
		    jacksonCore);
	    CLIInstallUtil.installResource("com.fasterxml.jackson.core.jackson-databind.jar",
		    jacksonDatabind);
	    CLIInstallUtil.installResource("version.txt", version_file);
	    CLIInstallUtil.installResource("emcore-emcli-l10n.jar", i10nLib);

	    // Passing only the home path makes CLICSInstaller take its one-argument branch, which
	    // installs the default emcli scripts.
	    InstallUtil.runJavaApp(new File[] { emCLILib },
		    "oracle.sysman.emCLI.CLICSInstaller",
		    new String[] { home.toString() });
	    // if can get resources installed correctly to disk, do this
	    System.out.println(MessageUtil.getMessage(rb, "CS_INSTALL_SUCCESS"));
	} catch (java.io.IOException e) {
	    InstallUtil.printError(rb, "INSTALL_FAILED_ERROR");
	    System.exit(1);
	}
    }

    public static void main(String args[]) {
	// Accepted forms are one argument, such as -install_dir=/opt/emcli, or two arguments with
	// client first. Zero arguments print only the usage. Two arguments without client, or more
	// than two, are syntax errors.
	if (args.length == 1) {
	    String arg = args[0];
	    completeInstall(arg);
	} else if (args.length == 2) {
	    if ("client".equals(args[0])) {
		String arg = args[1];
		completeInstall(arg);
	    } else {
		InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
		System.exit(1);
	    }
	} else if (args.length == 0) {
	    InstallUtil.printUsage(rb);
	    System.exit(1);
	} else if (args.length > 2) {
	    InstallUtil.printErrorAndUsage(rb, "COMMAND_SYNTAX_ERROR");
	    System.exit(1);
	}
    } // main
} // class
