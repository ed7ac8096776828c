/*
 * Command-line tool that takes the admin and node manager passwords as mandatory arguments and
 * stores them as two secrets in a new wallet under the instance home's config location. main sets
 * up logging from system properties, parses the arguments and calls createAdminCredsWallet. It
 * maps the outcome to exit code 0, 1 or 2. An instance reads the secrets back: setInstanceHome
 * loads the wallet's auto-login file and fills the two Password fields returned by the getters.
 */
package oracle.sysman.emctl.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleWallet;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.ctxt.CommandResult;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.util.crypt.Verifier;

import org.apache.log4j.Category;

public class AdminCredsWalletUtil
{
  public static final int        SUCCESS           = 0;
  public static final int        FAILURE           = 1;
  public static final int        INVALID_INPUT     = 2;

  /**
   * These fields stay null until setInstanceHome finds the matching secret in the wallet.
   */
  private Password adminPwd                            = null;
  private Password nodeMgrPwd                            = null;
  private static final String    ADMIN_CREDS_WALLET_DIR = "adminCredsWallet";
  /**
   * The secret aliases are used both when writing and when reading the wallet, so the two must
   * stay equal.
   */
  private static final String KEY_ADMIN_PWD = "adminPwd";
  private static final String KEY_NODEMGR_PWD = "nodeMgrPwd";
  private static final String WALLET_CREATED_MSG = "Successfully created the Admin Credentails Wallet";
  private static final String GENERIC_ERROR_MSG = "Error occured. Check the logs.";
  
  private static final Category s_log              = Category.getInstance("emctl.secure.oms.AdminCredsWalletUtil");

  /**
   * Main method creates the admin credentials wallet
   * 
   * @param args Command line arguments
   */
  public static void main(String[] args)
  {
    // Starts as FAILURE, so an unexpected exception leads to exit code 1.
    int exitCode = AdminCredsWalletUtil.FAILURE;
    // The log location is worked out before the try block so that both catch blocks can print it.
    String ih = System.getProperty(EmctlConstants.INSTANCE_HOME);
    String logLoc = EmctlUtil.getSysmanLogLoc(ih);
    try
    {
      System.out.println("Creating Admin Credentials Wallet...");
      boolean debugMode = false;
      // Turn on debug logging if property debug is defined
      String debug = System.getProperty(EmctlConstants.DEBUG);
      if (debug != null && debug.equalsIgnoreCase("true"))
      {
        debugMode = true;
      }

      // The parent directory of the log file is created before logging is initialised to write
      // there.
      File logDir = new File(logLoc).getParentFile();
      logDir.mkdirs();
      EmctlUtil.initLogging(logLoc,debugMode);
      ArrayList<CommandArgument> validArgs = getValidArgs();
      // An invalid argument throws CommandContextException, which is caught below and turned into
      // exit code 2.
      CommandContext cmdCtxt = CommandContext.processArguments(validArgs, args);
      // The instance home is passed on through the context because createAdminCredsWallet reads it
      // from there, not from the system property.
      cmdCtxt.setEnvParameter(EmctlConstants.INSTANCE_HOME, ih);
      CommandResult cmdRes = createAdminCredsWallet(cmdCtxt);
      exitCode = cmdRes.getExitCode();
      s_log.info("Message: "+cmdRes.getMessage());
      s_log.info("Exit code: "+exitCode);
      if (exitCode == AdminCredsWalletUtil.SUCCESS)
      {
        System.out.println("Created Admin Credentials Wallet successfully");
        System.out.println("Run this command on all OMS's in your environment");
      }
      else
      {
        System.out.println("Failed to create Admin Credentials Wallet. Check the log " + logLoc);
      }
    }
    catch (CommandContextException cce)
    {
      s_log.error("Invalid input: "+cce.getMessage(),cce);
      System.out.println("Invalid input. Check the log " + logLoc);
      exitCode = AdminCredsWalletUtil.INVALID_INPUT;
    }
    catch (Exception e)
    {
      s_log.error("Failed to create Admin Credentials Wallet: ",e);
      System.out.println("Failed to create Admin Credentials Wallet. Check the log " + logLoc);
    }
    // Reached on every path because all exceptions are caught above.
    System.exit(exitCode);
  }

  /**
   * Returns SUCCESS only after both secrets are stored and the wallet is saved. A missing or
   * unusable instance home throws CommandContextException. Any failure while building or saving
   * the wallet propagates as an exception and returns no result.
   */
  public static CommandResult createAdminCredsWallet(CommandContext cmdCtxt) throws Exception
  {
    String msg = "";
    int exitCode = AdminCredsWalletUtil.FAILURE;
    ArrayList<CommandArgument> validArgs = getValidArgs();
    cmdCtxt.validateAndSetDfltVals(validArgs);
    String ih = cmdCtxt.getEnvParameter(EmctlConstants.INSTANCE_HOME);
    if (ih == null || ih.equals(""))
    {
      throw new CommandContextException(EmctlConstants.MISSING_INSTANCE_HOME_MSG);
    }
    File fileIH = new File(ih);
    // The instance home must exist, be a directory and be writable before the wallet is written
    // beneath it.
    if (!fileIH.exists() || !fileIH.isDirectory() || !fileIH.canWrite())
    {
      throw new CommandContextException(EmctlConstants.INVALID_INSTANCE_HOME_MSG);
    }
    
    s_log.info("Creating admin credentials wallet");
    Password adminPwd = cmdCtxt.getSensitiveParam(EmctlConstants.ADMIN_PWD);
    Password nodeMgrPwd = cmdCtxt.getSensitiveParam(EmctlConstants.NODEMGR_PWD);

    String walletDir = getWalletDir(ih);
    s_log.info("Admin Credentials Wallet location: "+walletDir);
    
    
    //Generate a random password to use
    String walletPwd = Verifier.generateSeedStr() +"a";

    OracleWallet wallet = new OracleWallet();
    // The wallet is created in memory with the password first, then given its location.
    wallet.create(walletPwd.toCharArray());    
    wallet.setLocation(walletDir);
    
    OracleSecretStore store = wallet.getSecretStore();
    store.setSecret(KEY_ADMIN_PWD,adminPwd.getPassword());
    store.setSecret(KEY_NODEMGR_PWD,nodeMgrPwd.getPassword());
    // The updated secret store is set back on the wallet before it is saved, so that both secrets
    // are written.
    wallet.setSecretStore(store);    
    // saveAs writes the password-protected wallet to walletDir. saveSSO then writes the auto-login
    // copy, which setInstanceHome opens as cwallet.sso.
    wallet.saveAs(walletDir);
    wallet.saveSSO();
    s_log.info(WALLET_CREATED_MSG);
    exitCode = AdminCredsWalletUtil.SUCCESS;
    msg = WALLET_CREATED_MSG;

    return new CommandResult(exitCode,msg);

  }
  
  private static String getWalletDir(String ih)
  {
    // Both creation and reading use this path, so the writer and the reader agree on where the
    // wallet is.
    return EmctlUtil.getSysmanConfigLoc(ih)+File.separator+ADMIN_CREDS_WALLET_DIR; 
  }
  
  /**
   * Throws if the auto-login file is absent. Otherwise it loads the wallet and copies each secret
   * it finds into the matching field.
   */
  public void setInstanceHome(String ih) throws Exception
  {
    String walletDir = getWalletDir(ih);
    String ssoWalletLoc = walletDir+File.separator+EmctlConstants.CWALLET_SSO;
    if (! (new File(ssoWalletLoc).exists()))
    {
      s_log.error("Admin Credentials Wallet is not present at "+ssoWalletLoc);
      throw new Exception("Admin Credentials Wallet is not present at "+ssoWalletLoc);
    }
    
    s_log.info("Getting credentials from wallet");
    // This stream is closed once the wallet has been read from it.
    FileInputStream fin = new FileInputStream(ssoWalletLoc);
    OracleWallet wallet = new OracleWallet();
    try
    {
      // A null password is passed because the auto-login wallet opens without one. The stream is
      // closed in the finally block even if loading fails.
      wallet.setWalletArray(fin, null);
    }
    finally
    {
      fin.close();
    }
    OracleSecretStore store = wallet.getSecretStore();
    char adminPwdCharArr[] = store.getSecret(KEY_ADMIN_PWD);
    char nodeMgrPwdCharArr[] = store.getSecret(KEY_NODEMGR_PWD);

    // A missing secret leaves the field as it was, which is null on a new instance.
    if (adminPwdCharArr != null)
    {
      adminPwd = new Password(adminPwdCharArr);
    }
    
    if (nodeMgrPwdCharArr != null)
    {
      nodeMgrPwd = new Password(nodeMgrPwdCharArr);
    }
    
    s_log.info("Read the credentials from wallet");
  }
  
  public Password getAdminPwd()
  {
    return adminPwd;
  }
  
  public Password getNodeMgrPwd()
  {
    return nodeMgrPwd;
  }
  
  /**
   * Returns the arguments accepted by this command: the admin and node manager passwords
   */
  private static ArrayList<CommandArgument> getValidArgs() throws CommandContextException
  {
    // Declares both passwords as mandatory, password-type arguments taking one value each, with a
    // prompt. main and createAdminCredsWallet check against this same list.
    ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
    CommandArgument cmdArg = null;
    
    cmdArg = new CommandArgument(EmctlConstants.ADMIN_PWD, 
                                 "mandatory",
                                 "password", 
                                 "onearg", 
                                 null,
                                 EmctlConstants.ADMIN_PWD_PROMPT);
    validArgs.add(cmdArg);

    cmdArg = new CommandArgument(EmctlConstants.NODEMGR_PWD, 
                                 "mandatory",
                                 "password", 
                                 "onearg", 
                                 null,
                                 EmctlConstants.NODEMGR_PWD_PROMPT);
    
    validArgs.add(cmdArg);
    
    return validArgs;
  }

}
