/*
 * The default bundle of installer messages. getBundle uses it when no localized bundle matches the
 * default locale. It is also the parent that localized bundles fall back to for a missing key.
 * getContents returns key/value pairs whose keys are the CLIInstallMsgID constants.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * The default (English) resource bundle for the EM CLI Installer.
 */
public class CLIInstallMsg extends ListResourceBundle {
    public Object[][] getContents() {
	return contents;
    }

    static final Object[][] contents = {
	    { CLIInstallMsgID.USAGE,
		    "Usage:\n" + "\tjava -jar emcli<kit/advanced>.jar "
			    + "-install_dir=<emcli_home_dir>\n\n"
			    + "\t<emcli_home_dir> is the directory into which to install\n"
			    + "\tthe EM CLI client. The directory may be absolute or relative\n"
			    + "\tto the caller's current working directory.\n"
			    + "\tThe directory is created if it does not exist." },
	    {
		    CLIInstallMsgID.COMMAND_SYNTAX_ERROR,
		    "Command syntax error. Retry with the command line option \"-install_dir\" for installation." },
	    { CLIInstallMsgID.BAD_DIRECTORY_ERROR,
		    "Error establishing directory: {0}" },
	    { CLIInstallMsgID.INSTALL_FAILED_ERROR,
		    "Problem while installing." },
	    { CLIInstallMsgID.FILE_CREATION_ERROR,
		    "Error creating file = {0}" },
	    { CLIInstallMsgID.FILE_DELETION_ERROR,
		    "Error deleting file = {0}" },
	    {
		    CLIInstallMsgID.CS_INSTALL_SUCCESS,
		    "EM CLI client-side install completed successfully.\n"
			    + "Execute \"emcli help setup\" from the EM CLI home (the directory where "
			    + "you have installed EM CLI) " + "for further instructions." },
	    {
		    CLIInstallMsgID.CS_INSTALL_SUCCESS_ADVANCED,
		    "EM CLI Advanced install completed successfully.\n"
			    + "Execute \"emcli help sync\" from the EM CLI home (the directory where "
			    + "you have installed EM CLI) " + "for further instructions." },
	    { CLIInstallMsgID.PRODUCT_BANNER,
		    "Oracle Enterprise Manager {0} " + "Release {1}.\n"
			    + "Copyright (c) 2012, " + "{2} "
			    + "Oracle Corporation.  " + "All rights reserved." } };
}
