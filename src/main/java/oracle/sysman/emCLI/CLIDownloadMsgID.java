/*
 * Names every message key of the download page's bundle as a String constant whose value is
 * exactly the key text in the CLIDownloadMsg table. This lets code ask for a message through a
 * compile-checked name instead of a bare literal. The constants carry no behavior. Lookups go
 * through ResourceBundle.getString, which matches the value character for character, so renaming a
 * constant is harmless, but changing its value without changing the matching table row breaks that
 * message.
 */
package oracle.sysman.emCLI;

/**
 * Fields of an interface are implicitly public, static and final, so any class can read them, or
 * implement the interface to use the names unqualified.
 */
public interface CLIDownloadMsgID 
{
  public static final String DOWNLOAD_TITLE = "DOWNLOAD_TITLE";
  public static final String DOWNLOAD_SUMMARY = "DOWNLOAD_SUMMARY";
  public static final String DOWNLOAD_REQS = "DOWNLOAD_REQS";
  public static final String DOWNLOAD_PRE_INSTALL = "DOWNLOAD_PRE_INSTALL";
  /**
   * The text under this key, and the text under DOWNLOAD_STEPS_JAVA_ENV, holds a {0} placeholder
   * for the Java version that the caller must fill in.
   */
  public static final String DOWNLOAD_PREREQ_JAVA = "DOWNLOAD_PREREQ_JAVA";
  public static final String DOWNLOAD_PREREQ_JAVA_LINK = "DOWNLOAD_PREREQ_JAVA_LINK";
  public static final String DOWNLOAD_PREREQ_JAVA_IBM = "DOWNLOAD_PREREQ_JAVA_IBM";
  public static final String DOWNLOAD_PREREQ_JAVA_VERSION = "DOWNLOAD_PREREQ_JAVA_VERSION";
  public static final String DOWNLOAD_PREREQ_OS = "DOWNLOAD_PREREQ_OS";
  public static final String DOWNLOAD_STEPS = "DOWNLOAD_STEPS";
  public static final String DOWNLOAD_STEPS_EMSH = "DOWNLOAD_STEPS_EMSH";
  public static final String DOWNLOAD_STEPS_DOWNLOAD = "DOWNLOAD_STEPS_DOWNLOAD";
  /**
   * DOWNLOAD_STEPS_DOWNLOAD, this key and DOWNLOAD_STEPS_MACHINE hold fragments of one sentence.
   * The text for DOWNLOAD_STEPS_MACHINE starts with a space so it can follow the other pieces
   * directly.
   */
  public static final String DOWNLOAD_STEPS_KIT = "DOWNLOAD_STEPS_KIT";
  public static final String DOWNLOAD_EMCLI_KIT = "DOWNLOAD_EMCLI_KIT";
  public static final String DOWNLOAD_STEPS_MACHINE = "DOWNLOAD_STEPS_MACHINE";
  public static final String DOWNLOAD_STEPS_JAVA_ENV = "DOWNLOAD_STEPS_JAVA_ENV";
  public static final String DOWNLOAD_STEPS_JAVA_SETENVDESC = "DOWNLOAD_STEPS_JAVA_SETENVDESC";
  public static final String DOWNLOAD_STEPS_JAVA_SETENV = "DOWNLOAD_STEPS_JAVA_SETENV";
  public static final String DOWNLOAD_STEPS_JAVA_WINSETENVDESC = "DOWNLOAD_STEPS_JAVA_WINSETENVDESC";
  public static final String DOWNLOAD_STEPS_JAVA_WINSETENV = "DOWNLOAD_STEPS_JAVA_WINSETENV";
  public static final String DOWNLOAD_STEPS_INSTALL = "DOWNLOAD_STEPS_INSTALL";
  public static final String DOWNLOAD_STEPS_INSTALL_EMSH = "DOWNLOAD_STEPS_INSTALL_EMSH";
  public static final String DOWNLOAD_STEPS_INSTALL_CMD = "DOWNLOAD_STEPS_INSTALL_CMD";
  public static final String DOWNLOAD_STEPS_INSTALL_WINCMD = "DOWNLOAD_STEPS_INSTALL_WINCMD";
  public static final String DOWNLOAD_STEPS_INSTALL_CMD_DESC = "DOWNLOAD_STEPS_INSTALL_CMD_DESC";
  public static final String DOWNLOAD_STEPS_INSTALL_WINCMD_DESC = "DOWNLOAD_STEPS_INSTALL_WINCMD_DESC";
  public static final String DOWNLOAD_STEPS_INSTALL_CMD_EMSH = "DOWNLOAD_STEPS_INSTALL_CMD_EMSH";
  public static final String DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH = "DOWNLOAD_STEPS_INSTALL_CMD_WINEMSH";
  public static final String DOWNLOAD_STEPS_SETUP = "DOWNLOAD_STEPS_SETUP";
  public static final String DOWNLOAD_STEPS_SETUP_EMSH = "DOWNLOAD_STEPS_SETUP_EMSH";
  public static final String DOWNLOAD_STEPS_TEXT = "DOWNLOAD_STEPS_TEXT";
  public static final String DOWNLOAD_STEPS_TEXT_EMSH = "DOWNLOAD_STEPS_TEXT_EMSH";
  public static final String EMCLI_ADVANCED_AS_STANDARD_TEXT = "EMCLI_ADVANCED_AS_STANDARD_TEXT";
  public static final String EMCLI_DESCRIPTION_TEXT = "EMCLI_DESCRIPTION_TEXT";
  public static final String EMCLI_REFERENCE_HEADER = "EMCLI_REFERENCE_HEADER";
  public static final String EMCLI_REFERENCE_TEXT = "EMCLI_REFERENCE_TEXT";
  public static final String EMCLI_SCRIPTING_DEFINITION = "EMCLI_SCRIPTING_DEFINITION";
  public static final String EMCLI_DEPLOY_HEADER = "EMCLI_DEPLOY_HEADER";
  public static final String MULT_CLIENT_SETUP = "MULT_CLIENT_SETUP";
  public static final String MULT_CLIENT_SETUP_EMSH = "MULT_CLIENT_SETUP_EMSH";
  /**
   * Steps 2, 4, 6 and 9 map to command lines, and the other steps map to prose. Because the step
   * number is part of each key, adding a step needs both a new constant here and a new row in the
   * table.
   */
  public static final String MULT_CLIENT_SETUP_STEP1 = "MULT_CLIENT_SETUP_STEP1";
  public static final String MULT_CLIENT_SETUP_STEP2 = "MULT_CLIENT_SETUP_STEP2";
  public static final String MULT_CLIENT_SETUP_STEP3 = "MULT_CLIENT_SETUP_STEP3";
  public static final String MULT_CLIENT_SETUP_STEP4 = "MULT_CLIENT_SETUP_STEP4";
  public static final String MULT_CLIENT_SETUP_STEP5 = "MULT_CLIENT_SETUP_STEP5";
  public static final String MULT_CLIENT_SETUP_STEP6 = "MULT_CLIENT_SETUP_STEP6";
  public static final String MULT_CLIENT_SETUP_STEP7 = "MULT_CLIENT_SETUP_STEP7";
  public static final String MULT_CLIENT_SETUP_STEP8 = "MULT_CLIENT_SETUP_STEP8";
  public static final String MULT_CLIENT_SETUP_STEP9 = "MULT_CLIENT_SETUP_STEP9";
  public static final String MULT_CLIENT_SETUP_STEP10 = "MULT_CLIENT_SETUP_STEP10";  
  public static final String ADVKIT_README_MSG = "ADVKIT_README_MSG";
  public static final String GETTING_STARTED = "GETTING_STARTED";
  public static final String GS_NOTE_DOCUMENTATION = "GS_NOTE_DOCUMENTATION";
  public static final String GS_NOTE_QUESTIONS = "GS_NOTE_QUESTIONS";
  public static final String GS_NOTE_EM_FORUM = "GS_NOTE_EM_FORUM";
  public static final String GS_NOTE_EM_BLOG = "GS_NOTE_EM_BLOG";
  // Message IDs that are no longer in use
  public static final String DOWNLOAD_STEPS_JAVA_SETENV2 = "OBSOLETE";  
  /**
   * These three constants and DOWNLOAD_STEPS_JAVA_SETENV2 share one value that matches no key in
   * the table, so passing any of them to getString throws MissingResourceException.
   */
  public static final String GS_NOTE1 = "OBSOLETE";
  public static final String GS_NOTE2 = "OBSOLETE";
  public static final String GS_NOTE3 = "OBSOLETE";
}
