package oracle.sysman.emas.model.credstore;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWExternalComMngr;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.discovery.AddWLStep2Model;
import oracle.sysman.emas.rsc.credstore.ASCredstoreMsg;

/** This class implements EMTestCredentials interface to check if the username/password 
 *  being set is valid or not for Weblogic domain discovery.
 */
public class TestWebLogicCredential implements EMTestCredentials 
{
  private static final int OK_EXIT_CODE      = 0;
  private static final int FAIL_EXIT_CODE    = 1;
  private static final String ERROR          = "ERROR";

  /**
   * Exit codes 0 and 1 go into EMTestResult as pass and fail.
   */
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger( TestWebLogicCredential.class );
  
  private FMWExternalComMngr m_exComMngr = new FMWExternalComMngr();
  
  private String m_username;
  private String m_password;
  

  public TestWebLogicCredential() 
  {
  }
  
  /**
   * Not Implemented
   * @param targetName the name of the target
   * @param targetType the type of target
   * @param cred Credential object containing the related attributes
   * @param context EMTestContext containing related test context information.
   * @return throws Unsupported Operation exceptions
   */
  public EMTestResult testCredential( String targetName,
      String targetType, EMCredential cred,EMTestContext context )
  {
    throw new UnsupportedOperationException(); 
  }
  

  /**
   * Checks if username/password is valid or not.
   * @param targetName The name of the target.
   * @param targetType Target type.
   * @param cred The credentail object containing username and password attributes.
   * @return EMTestResult containing pass/fail status for testing credential and 
   *         appropriate message.
   */
  public EMTestResult testCredential( String targetName, String targetType,
                                      EMCredential cred )
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle bundle = ResourceBundle.getBundle( ASCredstoreMsg.class.getName(), locale );

    try
    {
      // Sets the username and password fields, so one instance must not test two credentials at
      // once.
      extractUsernamePassword( cred );
      // Both values are required; an empty but present value passes this check.
      if ( null == m_username || null == m_password )
      {
        String msg = bundle.getString("NO_USERNAME_OR_PWD");
        return new EMTestResult( targetName, targetType, FAIL_EXIT_CODE, msg, null );
      }
    }
    catch ( EMCredentialException e )
    {
      s_log.debug( "Unexpected exception.  Probably a bug.", e );
      String msg = bundle.getString("EX_USERNAME_OR_PWD");
      return new EMTestResult( targetName, targetType, FAIL_EXIT_CODE, msg, null );
    }
    String lDomainVer = ERROR;
    
    String farmTarget;
    try
    {
      OracleConnection con = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      TargetManager tm = TargetManager.getInstance();
      TargetInstance tiFromTM = null;
      // Server and LDAP targets are checked against their owning domain, found through the farm
      // ID; other types are looked up directly.
      if ("weblogic_j2eeserver".equals(targetType) || "oracle_ldap".equals(targetType))
      {
        
        farmTarget = EMASConnectionHandler.getFarmID(targetName, targetType);
        String farmType = "weblogic_domain";
        tiFromTM = tm.getTargetInstance(farmTarget, farmType);
      } 
      else 
      {
        tiFromTM = tm.getTargetInstance(targetName, targetType, con);
      }
      
      // A null target instance throws here, and the throw is reported as UNABLE_CHECK.
      String emdURL = tiFromTM.getEmdUrl();
      
      EMDClient emdClient = m_exComMngr.getEMDClient( emdURL );
      
      // The agent's copy of the target supplies the host, port and protocol used to connect; its
      // EMD URL is set from the repository instance.
      TargetInstance root = emdClient.getTarget( tiFromTM.getType(), tiFromTM.getName(),
                                                 true );
      root.setEmdUrl(tiFromTM.getEmdUrl());
      
      String hostname = root.getProperty( "MachineName" );
      String port     = root.getProperty( "Port" );
      String jmxProtocol = root.getProperty( "Protocol" );
			
      AddWLStep2Model lDiscoModel = new AddWLStep2Model(root);
	  
      lDiscoModel.setHostname( hostname );
      lDiscoModel.setPort( port );
      lDiscoModel.setUsername( m_username );
      lDiscoModel.setPassword( m_password );
      lDiscoModel.setJmxProtocol( jmxProtocol );
      
      lDomainVer = lDiscoModel.getWeblogicDomainVersion();
    }
    catch ( Throwable ex )
    {
      // Catches Throwable, so wrong credentials and errors of any kind end in the same result.
      s_log.debug( "Exception encountered testing credentials, could be simple incorrect username/password.", ex );
      String msg = bundle.getString("UNABLE_CHECK");
      return new EMTestResult( targetName, targetType, FAIL_EXIT_CODE, msg, null,
                               null );
    }
    // Reference comparison: only the exact ERROR constant counts as failure, so a returned version
    // string equal to "ERROR" still passes.
    if ( ERROR != lDomainVer ) 
    {
      return new  EMTestResult( targetName, targetType, OK_EXIT_CODE, null, null,
                                null );
    } 
    String msg = bundle.getString("UNABLE");
    return new EMTestResult( targetName, targetType, FAIL_EXIT_CODE, msg,null,null );
  }
  
  /**
   * Extracts username and password from EMCredential passed.
   * @param cred The credential object.
   * @throws EMCredentialException
   */
  private void extractUsernamePassword( EMCredential cred )
  throws EMCredentialException
  {
    // Cleared first so values from an earlier call on this instance cannot leak into this one.
    m_username = null;
    m_password = null;

    // Loop through the list of attribute names looking for username and password.
    List<String> attributeNames = cred.getAttributeNames();
    for ( String aName : attributeNames )
    {
      // Several attribute names are accepted for each field; if more than one is present, the last
      // one in list order wins.
      if ( "typeUsername".equals( aName ) ||
           "WLUserName".equals( aName  ) ||
           "UserName".equals( aName ) )
      {
        // Attribute values are expected as char arrays; any other type throws ClassCastException,
        // which is not caught by the caller's EMCredentialException handler.
        char login[] = (char[]) cred.getAttributeValue( aName );
        m_username =
          null == login
          ? null
          : new String( login );

      }
      else if ( "typePassword".equals( aName ) ||
                "WLPassword".equals( aName  ) ||
                "password".equals( aName ) )
      {
        char pwd[] = (char[]) cred.getAttributeValue( aName );
        m_password =
          null == pwd
          ? null
          : new String( pwd );
      }
    }
    return;
  }
  
}
