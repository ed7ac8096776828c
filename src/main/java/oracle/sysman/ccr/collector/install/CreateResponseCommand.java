package oracle.sysman.ccr.collector.install;

import HTTPClient.ParseException;
import HTTPClient.URI;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Iterator;

import javax.net.ssl.SSLPeerUnverifiedException;

import oracle.sysman.ccr.collector.util.TestConfig;
import oracle.sysman.ccr.common.Config;
import oracle.sysman.ccr.common.ResourceID;
import oracle.sysman.ccr.common.TestMap;
import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.HTTPServerException;
import oracle.sysman.ccr.netmgr.NetworkException;
import oracle.sysman.ccr.util.FileSpec;
import oracle.sysman.ccr.util.SecurePrompter;

/**
 * <p> This class defines a command to configure the response file
 * for the installation. Prompting the user for all the input
 * information about the connection, including proxy, repeaters and
 * end points are done here. Once the input from the user
 * has been successfully gathered and validated, this command writes
 * the result to the response file specified on the command line.</p>
 *
 */
class CreateResponseCommand extends ConfigResponseCommand implements ConfigResponseExitConsts
{

  /**
   * Creates a String object to hold the license agreement filename
   */
  private static final String LICENSE_DOC = "license.txt";

  /**
   * PROMPT_LIMIT declares the maximum number of times to try prompting the user for a
   * valid response.
   */
  protected static int PROMPT_LIMIT = 3;

  /**
   * Maximum number of repeater and proxy prompts in a test environment.
   */
  protected static final int TEST_PROMPT_LIMIT = 5;
  
  /**
   * Name of the system property whose presence switches the repeater and proxy prompt loops into
   * test mode, where they stop after TEST_PROMPT_LIMIT rounds.
   */
  static final String ORACLE_CCR_TESTS = "ORACLE_CCR_TESTS"; 

  protected static Logger s_logger = Logger.getInstance(CreateResponseCommand.class);

  private static TestMap s_testMap = null;


  // The user may refuse to provide a meaningful filename.
  private String m_strFilename;

  // The OCM install root directory.
  private String m_strOCMRoot;

  private boolean m_bNoConfirmation = false;
  private static final String SUBTEST_NO_PRINCIPAL_PROMPT = "noprincipal_prompting";
  private static final String SUBTEST_NO_DIRECT_CONNECTION = "noDirectConnection";
  private static final String SUBTEST_PROXY_REQD = "proxyreqd";

  /**
   * A failure to load the test configuration is ignored, so the TestMap is built with a null
   * config. Under the no-principal subtest, the principal loop in execute() runs at most once.
   */
  static
  {
    Config config = null;
    try
    {
      config = TestConfig.getInstance();
    }
    catch (IOException e)
    {
    }
    // The TestMap is static and built once per class load, so subtest switches cannot change
    // during a run.
    s_testMap = new TestMap(CreateResponseCommand.class, config);
    
    if (s_testMap.isUnderTest(SUBTEST_NO_PRINCIPAL_PROMPT))
      CreateResponseCommand.PROMPT_LIMIT = 1;
  }

  /**
   *@param strFilename The name of the Response file to create/use.
   *@param strOCMRoot  The base directory for the OCM install.
   */
  CreateResponseCommand(String strFilename, String strOCMRoot)
  {
    m_strFilename = strFilename;
    m_strOCMRoot = strOCMRoot;
    if (s_logger.isDebugEnabled())
      s_logger.debug("CreateResponseCommand created: ("+m_strFilename+","+m_strOCMRoot+")");
  }

  /**
   * This is a convenience method for creating a ResponseFile. It creates
   * an instance of the class and asks that object to create its file.
   * @param responseFileName Filename to use for creating the response file.
   * @param licenseInstance Accepted (or declined) software use license.
   * @param networkConfiguration Fleshed-out NetworkConfiguration object.
   * @param registrationPrincipal Information about the access to metalink
   */
  static void createResponseFile(
              String responseFileName,
              LicenseAgreement licenseInstance,
              NetworkConfiguration networkConfiguration,
              OCMRegistrationPrincipal registrationPrincipal)
                     throws IOException
  {
    ResponseFile responseFile = new ResponseFile(licenseInstance, 
                                                 networkConfiguration, 
                                                 registrationPrincipal);
    responseFile.concentrateResponseFile(responseFileName);
  }

  /**
   * This method executes the CreateResponseCommand. It prepares the
   * resulting response file. During the creation of the response file
   * the user may be prompted for additional input. If the response
   * file cannot be created, an Exception will be thrown.
   */
  protected void execute() throws ConfigCommandException
  {

    boolean bAcceptedLicense = true;

    OCMRegistrationPrincipal registrationPrincipal = null;
    NetworkConfiguration networkConfig = null;
    EndPoint endPoint = null;
    // The loop condition post-increments this counter, so with PROMPT_LIMIT 3 the body runs for
    // counts 0, 1 and 2. That is at most three prompts.
    int attemptCount = 0;       // incremented each prompting loop
    boolean registered = false;     // set by success of registration
    boolean connectionFailed = false;      // set when no end point could be reached
    boolean bInvalidPrincipal = false;  // set when no principal was given
    boolean isCSIUser = false;

    // Prompt the user for the 'principal' - ic an e-mail address,
    // CSI, or user name/password and test their connection. This may
    // set 'bInvalidPrincipal' to true to indicate that the user did
    // *NOT* provide a principal.
    while (!registered && !connectionFailed && !bInvalidPrincipal
            && attemptCount++ < PROMPT_LIMIT)
    {
      // The user gets asked whether to continue or Registration
      // eventually gets abandoned.
      registrationPrincipal = promptForPrincipal();

      // A null principal means the user gave none. The loop ends, and the response file is written
      // with a declined license and no network or principal.
      if (registrationPrincipal == null)
      {
        bInvalidPrincipal = true;
        continue;
      }

      else
      {
        // The network path is worked out only on the first pass. Later attempts reuse the same
        // configuration and end point and only ask for the principal again.
        if (networkConfig == null)
        {
          // Determine the network/server access scenario and
          // whether special steps are to be taken. These will
          // include prompting the user, and saving responses
          // for later use. It also tests the connection.
          networkConfig = determineNetworkPath();
          endPoint = networkConfig.getConnection();

          //If no endpoint was able to verify the validity of connection
          if (endPoint == null)
          {
            // With no reachable end point the loop stops at once, and the principal cannot be
            // validated.
            connectionFailed = true;
          }
        }//end of if networkConfig is null
      }

      try
      {
        if (!connectionFailed)
        {
          // Try and validate the user. If this succeeds the
          // registered flag is set. If the passed validation
          // fails, the method may throw appropriately for being
          // *unable* to validate the user.
          registrationPrincipal.validatePrincipal(endPoint, networkConfig);
          registered = true;
        }
      }
      catch (HTTPServerException hse)
      {
        // A server-side HTTP error aborts the whole command with exit code 11, unlike a
        // NetworkException, which only prints its chain and lets the loop prompt again.
        throw new CreateCommandException(hse, 11);
      }
      catch (NetworkException ne)
      {
        // Each link of the exception chain is printed on its own line, followed by a blank line,
        // before the next attempt.
        Iterator exceptionStrings = ne.exceptionMsgChain().iterator();

        while (exceptionStrings.hasNext())
          Stderr.println((String) exceptionStrings.next());

        Stderr.println();

      }
    }

    // This can result from prompting for MetaLink support
    // (username/password or CSI) then failing to validate.
    if (registrationPrincipal != null  && (!registered || connectionFailed) )
    {
      // If the registrationPrincipal has an ML Email address, use
      // it for a mail registration. Otherwise, the principal is
      // dropped.
      String mlMailAddress = registrationPrincipal.getMetaLinkPrincipal();
      
      //check for csi user 
      if(registrationPrincipal.getAttemptedRegistrationMethod().equals("csi"))
        isCSIUser = true;
        
      // The CSI check must read the attempted method before the principal is replaced below.
      if (mlMailAddress != null)
        registrationPrincipal = new AnonymousMailRegistrationPrincipal(
                mlMailAddress);
      else
        registrationPrincipal = null;
        
      // Only report the exceeded prompts when validation itself failed.
      if(registrationPrincipal != null && !registered && !connectionFailed)
      {
        // The CSI or username/password wording follows the method last attempted.
        if(isCSIUser)
          displayWrappedLines((s_msgBundle.getMessage(ConfigResponseMsgID.ERR_MAX_MLUSERCSI_PROMPT_EXCEEDED, false)));     
        else
          displayWrappedLines((s_msgBundle.getMessage(ConfigResponseMsgID.ERR_MAX_MLUSERPWD_PROMPT_EXCEEDED, false)));     
      }
    }

    // If no "sensible" registration principal obtainable from the
    // user, then assume maximum disconnectedness and perform an
    // anonymous registration.
    if (registrationPrincipal == null && !bInvalidPrincipal)
    {
      // The message is not shown in case of connection failure.
      if (!connectionFailed)
        displayWrappedLines((s_msgBundle.getMessage(ConfigResponseMsgID.ERR_MAX_MLUSERCSI_PROMPT_EXCEEDED, false)));
      registrationPrincipal = new AnonymousRegistrationPrincipal();
      
      
    }

    try
    {
      // When no principal was given, the license is recorded as not accepted and neither network
      // nor principal is stored.
      if (bInvalidPrincipal)
        ConfigResponse.createResponseFile(m_strFilename, 
                                          new LicenseAgreement(false),
                                          null, null);
      else
        ConfigResponse.createResponseFile(m_strFilename, 
                                          new LicenseAgreement(bAcceptedLicense),
                                          networkConfig, registrationPrincipal);
    }
    catch (IOException ioe)
    {
      // Any write failure is reported as a non-writeable response file, naming the file, with exit
      // code 11.
      throw new CreateCommandException(
              ConfigResponseMsgID.OCM_RESPONSE_NONWRITEABLE, new String[] { m_strFilename }, 
              11 );
    }

    // The confirmation is suppressed for installs, for reconfiguration and after
    // setNoConfirmationMsg().
    if (!qualifierSet("-InstallPath") && !qualifierSet("-reconfig") && !m_bNoConfirmation)
      displayLine(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_RESPONSE_FILE_CREATED, false,
                                         new String[] { m_strFilename }));
  }

  void setNoConfirmationMsg()
  {
    m_bNoConfirmation = true;
  }

  protected void promptForSupportPolicy() throws UnexpectedException
  {
    // If the license qualifier was given, do *NOT* prompt.
    final String response;

    // A license qualifier on the command line skips the prompt completely.
    if (qualifierSet("-license") )
      return;
            
    response = "";
    
    try
    {
      String agree = promptForInput(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_LICENSE_PROMPT, false));
      displayWrappedLines();

      if (s_logger.isDebugEnabled())
        s_logger.debug("Response is " + agree);

      // A null or empty answer counts as "N". Only an answer whose first character is Y, in any
      // case, displays the agreement.
      if (agree == null)
          agree = "";
      agree = agree.trim().toUpperCase();
      if (agree.length() == 0)
          agree = "N";
      if (agree.substring(0,1).equals("Y"))
      {
          //Display the license agreement
          displayAgreement();
          displayWrappedLines();
      }
    }
    catch (FileNotFoundException e)
    {
      // A missing license file is fatal. Other read errors are ignored and the prompt simply ends.
      throw new UnexpectedException(s_msgBundle.getMessage(ConfigResponseMsgID.ERR_LICENSE_AGREEMENT_NOT_FOUND, false));
    }
    catch (IOException ioe)
    {
    }
  }

  void displayAgreement() throws FileNotFoundException
  {
    // The agreement is read from <OCM root>/doc/license.txt.
    final String licenseFile = FileSpec.catfile(new String[] {
            m_strOCMRoot,
            "doc",
            LICENSE_DOC });
    final FileReader fr = new FileReader(licenseFile);
    final BufferedReader br = new BufferedReader(fr);
    String buffer;
    
    try
    {
        while ((buffer = br.readLine()) != null)
        {
            // An empty line is shown as a blank wrapped line, which keeps the paragraph breaks of
            // the license text.
            if (buffer.length() == 0)
                displayWrappedLines();
            else
                displayWrappedLines(buffer);
        }
    }
    catch (IOException ioe)
    {
    }
    finally
    {
        // The reader is closed even if reading stops part way. A read error only cuts the display
        // short.
        try
        {
            br.close();
        }
        catch (IOException ioe2)
        {}
    }
  }

  /**
   *<p>Discover the network configuration to be used for connecting
   *MetaLink, if necessary prompt user for information.</p>
   */
  private NetworkConfiguration determineNetworkPath()
                                         throws CreateCommandException
  {

    final NetworkConfiguration networkConfig;
    boolean config_with_repeater;

    try
    {
      networkConfig = new NetworkConfiguration();
    }
    catch (RuntimeException re)
    {
      // A RuntimeException whose message starts with the HTTPClient parse-exception prefix is
      // mapped to an invalid end point URL error. Any other runtime failure propagates unchanged.
      if (re.getMessage().startsWith("HTTPClient.ParseException:"))
        throw new CreateCommandException(
          ConfigResponseMsgID.INVALID_ENDPOINT_URL, new Object[] { re.getMessage() }, 11);
      else
        throw re;
    }
    // The result is false when the -repeater value could not be parsed, and that sends the flow to
    // the repeater prompt below.
    config_with_repeater = processRptrQualifier(networkConfig);

    // This is the default - it's what we'll use if all else fails.
    boolean allow_no_rptr_configuration = true;

    // The no-direct-connection subtest forces the prompting path even when a connection would
    // work.
    try
    {
      // A disconnected configuration or a working connection needs
      // no further prompting.
      if (!s_testMap.isUnderTest(SUBTEST_NO_DIRECT_CONNECTION) && config_with_repeater
          && (networkConfig.isDisconnectedNetConfig()
              || networkConfig.testExtendedConnection() != null))
        return networkConfig;
    }
    catch (InvalidRepeaterException ire)
    {
      Stderr.println(s_msgBundle.getMessage(
              ConfigResponseMsgID.INVALID_REPEATER_ADDRESS, false, new String[] { networkConfig.getStrRepeaterURI() }));
      config_with_repeater = false;
    }
    catch (InvalidEndPointException ieeex)
    {
      // This could be thrown because there is no active
      // Proxy server.
      Stderr.println( ieeex.getMessage() );
      // Once the end point is known not to work directly, the later repeater prompt may not accept
      // NONE without a proxy.
      allow_no_rptr_configuration = false;
    }
    catch (SSLPeerUnverifiedException sslpuex )
    {
      Stderr.println( s_msgBundle.getMessage(ConfigResponseMsgID.UNRECOVERABLE_NETWORK_ERR, false));
      Stderr.println( sslpuex.getMessage() );
      config_with_repeater = false;

      // Without a repeater, a configuration without one is not allowed.
      if (!networkConfig.getIsRepeater())
        allow_no_rptr_configuration = false;
    }
    catch (UnknownHostException uhex )
    {
      Stderr.println( s_msgBundle.getMessage(ConfigResponseMsgID.ERR_UNKNOWN_HOST, false,
          new String[] {networkConfig.getEndPointString()} ));
      
      // Without a repeater, a configuration without one is not allowed.
      if (!networkConfig.getIsRepeater())
        allow_no_rptr_configuration = false;
    }
    catch ( SocketException sex )
    {
      final String errKey;

      // With an explicit repeater, the error names the repeater value. Otherwise it names the end
      // point, and a configuration without a repeater is no longer allowed.
      if (qualifierSet("-repeater"))
         errKey = qualifierValue("-repeater");
      else
      {
         errKey = networkConfig.getEndPointString();
         allow_no_rptr_configuration = false;
      }
      Stderr.println( s_msgBundle.getMessage(ConfigResponseMsgID.CONNECTION_ERR, false, new String[] { errKey } ) );
      Stderr.println( sex.getMessage() );
    }
    catch (IOException ioex)
    {
      config_with_repeater = false;
      
      if (!networkConfig.getIsRepeater())
        allow_no_rptr_configuration = false;
    }

    // A usable command-line repeater only needs a proxy. If the repeater still ends up
    // disconnected, the user is asked for a repeater, unless NONE was given explicitly.
    if (qualifierSet("-repeater") && config_with_repeater)
    {
       promptForProxy(networkConfig); 
       if (networkConfig.isDisconnectedNetConfig())
       {
          // If the repeater was explicitly declined, keep the
          // disconnected configuration.
          if(qualifierValue("-repeater").equals("NONE"))
             return networkConfig;
          promptForRepeaterURL(networkConfig, allow_no_rptr_configuration);
       }
    } 
    else
    {
      // If a repeater was *NOT* given, or repeater specified on command line was
      // invalid, continue to the repeater prompting to give the user another
      // opportunity to improve their connectivity.
      promptForRepeaterURL(networkConfig, allow_no_rptr_configuration);
    }

    return networkConfig;
  }

  /**
   * <p>This method parses the value specified on the `-repeater' option and
   * properly sets RepeaterURI on the NetworkConfiguration object.
   * @return true if a "valid" repeater URI has been specified,
   * false otherwise.</p>
   *
   * @param networkConfig the NetworkConfiguration object.
   */
  private boolean processRptrQualifier(NetworkConfiguration networkConfig)
  {
    final String rptr_URI_str;

    // With no -repeater qualifier there is nothing to reject, so the result is true.
    if( !qualifierSet("-repeater")) {
      return true;
    }
    
    rptr_URI_str = qualifierValue("-repeater");

    try
    {
      // NONE must match exactly and is case-sensitive. Any other value is parsed as a URI.
      if (rptr_URI_str.equals("NONE"))
      {
        // They say they will never use a repeater.
        networkConfig.declineRepeater();
        if (s_logger.isDebugEnabled())
          s_logger.debug(
                  s_msgBundle.getMessage(ConfigResponseMsgID.NO_REPEATER_SPECIFIED_AT_CMD_LINE, false));
      }
      else
      {
        networkConfig.setRepeaterURI(new URI(rptr_URI_str));
      }
    }
    catch (InvalidValueException ive)
    {
      Stderr.println( s_msgBundle.getMessage(ConfigResponseMsgID.INVALID_REPEATER_ADDRESS, false, 
          new String[] { rptr_URI_str }) );
      return false;
    }
    catch (ParseException pe)
    {
      Stderr.println(s_msgBundle.getMessage(ConfigResponseMsgID.INVALID_REPEATER_ADDRESS, false, 
          new String[] { rptr_URI_str }));
      return false;
    }
    return true;
  }

  /**
   * <p>This method is called to prompt the user for an OCM repeater,
   * if it is not specified on the command line. It also tests the
   * connection before returning.</p>
   *
   * @param networkConfig the NetworkConfiguration object.
   */
  private void promptForRepeaterURL(
        NetworkConfiguration networkConfig, boolean configWithRepeater)
  {
    boolean repeaterSpecified = false;
    // This starts as the caller's permission to accept NONE without a proxy. Failures that show
    // the direct end point cannot be reached revoke it for the rest of the loop.
    boolean allowNoRepeaterConfiguration = configWithRepeater;
    String repeaterURLStr = "";
    int counter = 0;
    // Only the presence of the property matters. It caps the loop at TEST_PROMPT_LIMIT rounds (5)
    // and then exits the process with code 11.
    String ORACLE_CCR_TEST_MODE = System.getProperty(ORACLE_CCR_TESTS);
     

    while (!repeaterSpecified)
    {
      //In case of Test environment set the maximum number of Support Hub trials to 5
      if((counter >= TEST_PROMPT_LIMIT) && (ORACLE_CCR_TEST_MODE != null))
      {
        if (s_logger.isDebugEnabled())
          s_logger.debug("In a test environment maximum number of Support Hub attempts are liimted to " + TEST_PROMPT_LIMIT);
       
        Stderr.println("Number of Support Hub trials in a Test environment are exceeded: Aborting Installation");
        System.exit(11);
       
      }
      //always re-init
      networkConfig.declineRepeater();

      networkConfig.resetProxyInformation();

      // The repeater setting does *NOT* come from the
      // command-line or the inputProperties file, so prompt
      // the user for a repeater.
      
      try
      {

        displayWrappedLines();

        displayWrappedLines(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_NO_NETWORK_CONNECTION, false));

        repeaterURLStr = promptForInput(s_msgBundle
                .getMessage(ConfigResponseMsgID.OCM_REPEATER_URL_PROMPT, false));

        if (repeaterURLStr.trim().equals("NONE"))
        {
          networkConfig.declineRepeater();
          // NONE is accepted without a proxy only when permitted and the direct connection test
          // succeeds. Otherwise a proxy is asked for, and the loop ends in either case.
          if (!s_testMap.isUnderTest(SUBTEST_PROXY_REQD) && allowNoRepeaterConfiguration && (networkConfig.testExtendedConnection() != null))
             repeaterSpecified = true;
          else {
             promptForProxy(networkConfig);
             repeaterSpecified = true;
          }
        }
        else
        {
          // This may throw an exception in which case we loop
          // back and get another URI.
          networkConfig.setRepeaterURI(new URI(repeaterURLStr));
          // If the repeater does not work directly, a proxy is tried. The loop repeats only if the
          // result is still disconnected.
          if (!s_testMap.isUnderTest(SUBTEST_PROXY_REQD) && (networkConfig.testExtendedConnection()) != null)
              repeaterSpecified = true;
          else {
              promptForProxy(networkConfig);
              if (!networkConfig.isDisconnectedNetConfig())
               repeaterSpecified = true;
          }
        }
      }
      catch (ParseException e)
      {
        Stderr.println(s_msgBundle.getMessage(ConfigResponseMsgID.INVALID_REPEATER_ADDRESS, false, 
            new String[] {repeaterURLStr}) );
      }
      catch (InvalidValueException ive) 
      { 
        Stderr.println(s_msgBundle.getMessage(ConfigResponseMsgID.INVALID_REPEATER_ADDRESS, false, 
            new String[] {repeaterURLStr}) );
      }
      catch (InvalidRepeaterException ire) 
      {
        Stderr.println(s_msgBundle.getMessage(ConfigResponseMsgID.INVALID_REPEATER_ADDRESS, false, 
            new String[] {repeaterURLStr}) );
      }
      catch (InvalidEndPointException ieeex )
      {
        // This could be thrown because there is no active
        // Proxy server.
        Stderr.println( ieeex.getMessage() );
        // An end point failure ends repeater prompting after a proxy prompt, whatever the proxy
        // outcome.
        promptForProxy(networkConfig);
        repeaterSpecified = true;
      }
      catch (SSLPeerUnverifiedException sslpuex )
      {
        Stderr.println( s_msgBundle.getMessage(ConfigResponseMsgID.UNRECOVERABLE_NETWORK_ERR, false));
        Stderr.println( sslpuex.getMessage() );

        if (!networkConfig.getIsRepeater())
          allowNoRepeaterConfiguration = false;
      }
      catch (UnknownHostException uhex )
      {
        Stderr.println( s_msgBundle.getMessage(ConfigResponseMsgID.ERR_UNKNOWN_HOST, false,
            new String[] {networkConfig.getEndPointString()} ));
        promptForProxy(networkConfig);
        repeaterSpecified = true;
      }
      catch (SocketException sex )
      {
        final String errKey;

        // Prompting for a Repeater or for a Proxy?
        if (networkConfig.getIsRepeater())
          errKey = repeaterURLStr;
        else
        {
          errKey = networkConfig.getEndPointString();
          allowNoRepeaterConfiguration = false;
        }
        Stderr.println(s_msgBundle.getMessage(ConfigResponseMsgID.CONNECTION_ERR, false,
                new String[] { errKey }));
        Stderr.println(sex.getMessage());
        // A proxy is asked for. Only a disconnected configuration that still has a repeater goes
        // back to the repeater prompt.
        promptForProxy(networkConfig);
        // Only a disconnected repeater configuration prompts again.
        if (!networkConfig.isDisconnectedNetConfig() || !networkConfig.getIsRepeater())
          repeaterSpecified = true;
      }
      catch (ConnectionException cex )
      {
        Stderr.println( cex.getMessage() );
        if (!networkConfig.getIsRepeater())
          allowNoRepeaterConfiguration = false;
      }
      catch (IOException ioex)
      {
        Stderr.println( ioex.getMessage() );
        if (!networkConfig.getIsRepeater())
          allowNoRepeaterConfiguration = false;
      }
      counter++;      
    }
  }

  /**
   * <p>This method is called to prompt the user for an OCM proxy,
   * if it is not specified on the command line. It also tests the
   * connection before returning.</p>
   *
   * @param networkConfig the NetworkConfiguration object.
   */
  private void promptForProxy(NetworkConfiguration networkConfig)
  {
    boolean proxySpecified = false;
    int counter=0;
    // Outside test mode this loop has no limit and ends only when a proxy tests successfully or
    // the configuration is disconnected. That leaves the setNoProxy branch below reachable only
    // through exit-free paths.
    String ORACLE_CCR_TEST_MODE =  System.getProperty(ORACLE_CCR_TESTS);

    while (! proxySpecified)
    {     
      
      if((counter >= TEST_PROMPT_LIMIT)&&(ORACLE_CCR_TEST_MODE != null))
      {
        if (s_logger.isDebugEnabled())
          s_logger.debug("In a test environment maximum number of proxy attempts are liimted to "+TEST_PROMPT_LIMIT);
       
        Stderr.println("Number of Proxy trials in a Test environment are exceeded: Aborting Installation");
        System.exit(11);
       
      }
      try
      {
        final ResourceID askForProxyMsg;
        
        if(networkConfig.getIsRepeater())
        {
          askForProxyMsg = ConfigResponseMsgID.OCM_ASK_FOR_LOCAL_PROXY;
        }
        else
        {
          // Explain that you'd like the proxy to go out on the
          // public Internet!
          askForProxyMsg = ConfigResponseMsgID.OCM_ASK_FOR_INTERNET_PROXY;
        }

        displayWrappedLines();
        displayWrappedLines( s_msgBundle.getMessage(askForProxyMsg, false) );

        // Let them try again if needed.
        final String proxyStr = promptForInput(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_PROXY_PROMPT, false));

        if (validProxySpec(networkConfig, proxyStr))
        {
          // The password is cast to bytes one char at a time, so any char above 255 keeps only its
          // low 8 bits.
          if( networkConfig.requiresProxyPwd() )
          {
            final char [] proxyPwd;

            // With the ccrtest_get_clear_password property set, the password is read as echoed
            // plain input and not through SecurePrompter.
            if( System.getProperty("ccrtest_get_clear_password") != null )
              proxyPwd = promptForInput("password: ").toCharArray();
            else
              proxyPwd = SecurePrompter.readResponse(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_PROXY_PWD_PROMPT, false));
            byte [] byte_pwd = new byte[proxyPwd.length];
            for(int i = 0; i < byte_pwd.length; i++)
              byte_pwd[i] = (byte) proxyPwd[i];
            networkConfig.setProxyCreds( byte_pwd );
          }

          // Test the Proxy setting(s), repeater, etc.
          try
          {
            if ((networkConfig.testProxyConnection()) != null)
            {
              if (s_logger.isDebugEnabled())
                s_logger.debug("Proxy specification passed");
              proxySpecified = true;
              Stdout.println(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_PROXY_CONFIG_CONFIRMED, false)); 
            }
            else if (networkConfig.isDisconnectedNetConfig())
            {
              // A disconnected configuration still means you
              // probably have some scheme for collecting the
              // response configuration file and transferring it
              // somewhere...
              if (s_logger.isDebugEnabled())
                s_logger.debug("Proxy specification passed");
              proxySpecified = true;
            }
          }
          catch (ConnectionException ce)
          {
            Stderr.println(ce.getMessage());
          }
        }
      }
      catch (IOException ioex)
      {
        Stderr.println(ioex.getMessage());
      }
      counter++;
    }
    
    displayWrappedLines();

    // None of the attempts to set a *working* proxy setting have
    // succeeded.
    if (! proxySpecified)
    {
      if (s_logger.isDebugEnabled())
        s_logger.debug("No valid proxy specified - and completed the proxy loop");
      networkConfig.setNoProxy();
    }
  }

  /**
   * <p>This method checks if the proxy specified by the user is correct.</p>
   *
   * @param networkConfig The NetworkConfiguration object.
   * @param proxyStr The proxy String to be validated.
   */
  protected boolean validProxySpec(NetworkConfiguration networkConfig, String proxyStr)
  {
    boolean proxySpecificationValidated = false;

    try
    {
      // This returns true only when the specification is accepted. Each rejection reason prints
      // its own message and yields false.
      networkConfig.setProxySpecification(proxyStr);
      proxySpecificationValidated = true;
    }
    catch (InvalidValueException ive)
    {
      Stderr.println(s_msgBundle.getMessage(ConfigResponseMsgID.INVALID_PROXY_PORT, false));
    }
    catch (java.text.ParseException e)
    {
      Stderr.println(s_msgBundle.getMessage(ConfigResponseMsgID.INVALID_PROXY_SPECIFICATION, false));
    }
    catch (UnknownHostException uhx)
    {
      Stderr.println(uhx.getMessage());
    }
    return proxySpecificationValidated;
  }


  /**
   * <p>This method returns the OCMRegistrationPrincipal object being used.</p>
   * @param endPoint User provided and validated connection information.
   * @param networkConfig User provided and validated network configuration.
   */
  protected OCMRegistrationPrincipal getRegistrationPrincipal(EndPoint endPoint, 
                                                              NetworkConfiguration networkConfig)
                                                              throws ConfigCommandException
  {
    return null;
  }

  /**
   *<p>Prompt user for OCM Registration Principal. This
   *may be one of the following:
   *</p><p>
   * 1 - The MetaLink username and password.</br>
   * 2 - The eMail address and unity key for account limited activation.</br>
   * 3 - eMail address only for passive provisioning.</br>
   * 4 - The CSI number.<p>
   */
  protected OCMRegistrationPrincipal promptForPrincipal() throws ConfigCommandException
  {
     return null;
  }


  protected String authenticateUser(OCMRegistrationPrincipal regPrincipal,
          EndPoint endPoint,
          NetworkConfiguration networkConfig)
          
  {
     return "";
  }
}
