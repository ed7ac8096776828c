/*
 * Supplies the fixed text of the command-line kit download page as a ListResourceBundle. One
 * static two-column table pairs each message key with its string, and getContents hands that table
 * to the bundle machinery, which answers lookups by exact key match. The keys are the same strings
 * held by the constants in CLIDownloadMsgID, so callers such as the download controller fetch text
 * with getString(CLIDownloadMsgID.X). A key that is present in one place but absent from the other
 * makes that lookup throw MissingResourceException. Locale variants such as CLIDownloadMsg_en
 * extend this class and inherit the table.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Serves as the base bundle that is found by this class name. Any locale whose subclass does not
 * override getContents gets exactly these strings.
 */
public class CLIDownloadMsg extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates class-based bundles by reflection, so this public no-argument
   * constructor is needed. Removing it or making it non-public stops the class from loading as a
   * bundle.
   */
  public CLIDownloadMsg()
  {
  }

  /**
   * ListResourceBundle calls this when it needs its entries and builds its key lookup from the
   * returned pairs, so the order of rows in the table has no effect on results.
   */
  @Override
  public Object[][] getContents() {
	  // Returns the shared static table itself. Every row must be a two-element {String key,
	  // Object value} pair.
	  return contents;
  }
  
  /**
   * Each row is {key, text}. Several texts are built from adjacent literals joined with + at
   * compile time, so each piece must carry its own spaces: in "...by doing multiple setups." + "
   * For example:" the second piece supplies the space after the full stop. Escapes resolve before
   * display, so the source literal %JAVA_HOME%\\bin\\java appears as %JAVA_HOME%\bin\java, and \"
   * gives a plain quote. Two texts contain a {0} placeholder for the required Java version.
   * getString returns that placeholder unfilled, so the caller must substitute it, for example
   * with MessageFormat, which also treats single quotes as escape characters.
   */
  static final Object[][] contents = 
  {
    { "DOWNLOAD_TITLE",
      "Enterprise Manager Command Line Interface Download"
    },
    {"DOWNLOAD_SUMMARY", "The Enterprise Manager Command Line Interface (EM CLI) enables users " +
		    "to access Enterprise Manager functionality through a command-line interface or scripts.  " +
		    "It is accessible through classic programming language constructs, enabling tasks to be created and run " +
		    "either from the command-line or programmatically.  EM CLI enables you to access Enterprise Manager " +
		    "Cloud Control functionality from text-based consoles (shells and command-line windows). " +
		    "EM CLI provides two installable kits - EM CLI Standard and EM CLI with Scripting mode. " +
		    "Both can be installed on any system within your managed network. "
	},
    {
      "DOWNLOAD_REQS",
      "Requirements"
    },
    {
      "DOWNLOAD_PRE_INSTALL",
      "Before installing EM CLI, you will need the following:"
    },
    {
      "DOWNLOAD_PREREQ_JAVA",
      "Oracle (Sun) Java JRE version {0} or greater"
    },
    {
      "DOWNLOAD_PREREQ_JAVA_LINK",
      "Click here to download"
    },
    {
      "DOWNLOAD_PREREQ_JAVA_IBM",
      "Note: Java for IBM Systems has to be downloaded separately."
    },
    {
      "DOWNLOAD_PREREQ_JAVA_VERSION",
      "To verify the version of java execute \"java -version\" from JAVA_HOME/bin directory."
    },
    {
      "DOWNLOAD_PREREQ_OS",
      "Workstation running Solaris, Linux, HPUX, Tru64, AIX, or Windows with NTFS (client installation)"
    },
    {
      "DOWNLOAD_STEPS",
      "EM CLI Standard"
    },
    {
      "DOWNLOAD_STEPS_EMSH",
      "EM CLI with Scripting mode"
    },
    {
      "DOWNLOAD_STEPS_DOWNLOAD",
      "Download the EM CLI Standard"
    },
    {
      "DOWNLOAD_STEPS_KIT",
      "kit"
    },
    {
      "DOWNLOAD_STEPS_MACHINE",
      " to your workstation"
    },
    {
      "DOWNLOAD_STEPS_JAVA_ENV",
      "Set your JAVA_HOME environment variable. You must be running Oracle (Sun) Java JRE " +
    	      "{0} or greater. For example:"
    },
    {
      "DOWNLOAD_STEPS_JAVA_SETENVDESC",
      "Using setenv (Linux platform):"
    },
    {
      "DOWNLOAD_STEPS_JAVA_SETENV",
      "setenv JAVA_HOME /usr/local/packages/jre<version>"
    },
    {
      "DOWNLOAD_STEPS_JAVA_WINSETENVDESC",
      "Using set (Windows platform):"
    },
    {
      "DOWNLOAD_STEPS_JAVA_WINSETENV",
      "C:\\Users>set JAVA_HOME=\"C:\\Program Files\\Java\\jre<version>\" "
    },
    {
      "DOWNLOAD_STEPS_INSTALL",
      "Install EM CLI Standard kit into any directory using emclikit.jar. "
	      + "The directory in which EM CLI is installed is called \"EM CLI Home\" (or \"EM CLI Client Directory\")."
    },
    {
      "DOWNLOAD_STEPS_INSTALL_EMSH",
      "Install EM CLI with Scripting mode into any directory using emcliadvancedkit.jar. "
	      + "The directory in which EM CLI is installed is called \"EM CLI Home\" (or \"EM CLI Client Directory\")."
    },
    {
      "DOWNLOAD_STEPS_INSTALL_CMD_DESC",
      "On Linux platform:"
    },
    {
      "DOWNLOAD_STEPS_INSTALL_WINCMD_DESC",
      "On Windows platform:"
    },
    {
      "DOWNLOAD_STEPS_INSTALL_CMD",
      "$JAVA_HOME/bin/java -jar emclikit.jar -install_dir=<em_cli_home_dir>"
    },
    {
      "DOWNLOAD_STEPS_INSTALL_WINCMD",
      "%JAVA_HOME%\\bin\\java -jar emclikit.jar -install_dir=<em_cli_home_dir>"
    },
    {
      "DOWNLOAD_STEPS_INSTALL_CMD_EMSH",
      "$JAVA_HOME/bin/java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>"
    },
    {
      "DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH",
      "%JAVA_HOME%\\bin\\java -jar emcliadvancedkit.jar -install_dir=<em_cli_home_dir>"
    },
    {
      "DOWNLOAD_STEPS_SETUP",
      "Change to the <em_cli_home_dir> directory where emcli is installed and then execute " +
		      "\"emcli help setup\" for instructions on how to use the \"setup\" verb to configure " +
		      "the client for a particular OMS."
    },
    {
      "DOWNLOAD_STEPS_SETUP_EMSH",
      "Change to the <em_cli_home_dir> directory where emcli is installed and then execute " +
      "\"emcli help sync\" for instructions on how to use the \"sync\" verb to configure " +
      "the client for a particular OMS."
    },
    {
      "MULT_CLIENT_SETUP",
      "Then Enterprise Manager CLI Client can be configured to work with multiple OMSes by doing multiple setups."
    +" For example:"
    },
    {
    "MULT_CLIENT_SETUP_EMSH", ""
    },
    {
      "MULT_CLIENT_SETUP_STEP1",
      "Set up Enterprise Manager CLI client for OMS1 at location dir1"
    },
    {
      "MULT_CLIENT_SETUP_STEP2",
      "emcli setup -dir=<dir1> -url=<url of OMS1> -user=<EM username for OMS1>"
    },
    {
      "MULT_CLIENT_SETUP_STEP3",
      "Set up Enterprise Manager CLI client for OMS2 at location dir2"
    },
    {
      "MULT_CLIENT_SETUP_STEP4",
      "emcli setup -dir=<dir2> -url=<url of OMS2> -user=<EM username for OMS2>"
    },
    {
      "MULT_CLIENT_SETUP_STEP5",
      "Set the environment variable EMCLI_STATE_DIR to point to the setup dir for the OMS1"
    },
    {
      "MULT_CLIENT_SETUP_STEP6",
      "setenv EMCLI_STATE_DIR <dir1>"
    },
    {
      "MULT_CLIENT_SETUP_STEP7",
      "Above command will set Enterprise Manager CLI Client to work with OMS1"
    },
    {
      "MULT_CLIENT_SETUP_STEP8",
      "Set the environment variable EMCLI_STATE_DIR to point to the setup dir for the OMS2"
    },
    {
      "MULT_CLIENT_SETUP_STEP9",
      "setenv EMCLI_STATE_DIR <dir2>"
    },
    {
      "MULT_CLIENT_SETUP_STEP10",
      "Above command will set Enterprise Manager CLI Client to work with OMS2"
    },
    {
      "DOWNLOAD_STEPS_TEXT",
      "Click here to download the EM CLI Standard kit to your workstation."
    },
    {
      "DOWNLOAD_STEPS_TEXT_EMSH",
      "Click here to download the EM CLI with Scripting mode kit to your workstation."
    },
    {
      "DOWNLOAD_EMCLI_KIT",
      "Download the EM CLI Client"
    },
    {
	      "EMCLI_ADVANCED_AS_STANDARD_TEXT",
	      "The default behavior for EM CLI with Scripting or Interactive mode is it creates its " +
	      "own session which is not persistent and does not store any user session information " +
	      "on disk. If a user has set up EM CLI with Scripting or Interactive mode, then the values " +
	      "passed to its options like autologin or trustall would be used by the new session. If EM CLI " +
	      "has not been set up or these options were not passed in the \"setup\" verb, then client " +
	      "properties have to be set before script execution or launching EM CLI interactive mode."},
   {
      "EMCLI_DESCRIPTION_TEXT",
      "Description"
    },
    {
      "EMCLI_REFERENCE_HEADER",
      "References"
    },
    {
      "EMCLI_REFERENCE_TEXT",
      "TO-DO"
    },
    {
	      "EMCLI_SCRIPTING_DEFINITION",
	      "EM CLI with Scripting mode is a comprehensive kit that includes EM CLI Standard features as well. " +
	      "It has an embedded Jython scripting engine to build Jython scripts for automating tasks on Enterprise Manager."},
	  {
      "EMCLI_DEPLOY_HEADER",
      "Download and Deploy steps"
    },
    {
	      "ADVKIT_README_MSG",
	      "Refer to readme.txt file in EM CLI Home for more information on interactive shell " +
	      "and scripting support."
	  },
	  {
	      "GETTING_STARTED",
	      "Getting Started"
	  },
	  {
	      "GS_NOTE_DOCUMENTATION",
	      "Refer the \"Oracle Enterprise Manager Command Line Interface Guide\" for understanding " +
	      "the capabilities of the two kits and the supported launch modes for these kits."
	  },
	  {
	      "GS_NOTE_QUESTIONS",
	      "Do you have any more questions?"
	  },
	  {
	      "GS_NOTE_EM_FORUM",
	      "Use the Oracle Enterprise Manager Forum or "
	  },
	  {
	      "GS_NOTE_EM_BLOG",
	      "refer the EM CLI related posts at Enterprise Manager blog"
	  }
  };  
  
}
