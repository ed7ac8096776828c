package oracle.sysman.emInternalSDK.webservices.stress;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPMessage;

import oracle.dms.context.ExecutionContext;
import oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg;
import oracle.sysman.emInternalSDK.webservices.util.RESTMessageUtil;
import oracle.sysman.emInternalSDK.webservices.util.SoapMessageUtil;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.sysman.emSDK.util.logging.Logger;

//  ------------------------------------------------------------------------------------- //

public class InvokerThread implements java.lang.Runnable
{
	//	Resources
	private SOAPMessage							m_requestMsg		= null;
	/**
	 * Each loop iteration puts exactly one ThreadResult here with a blocking put, so the run never
	 * drops a result. If the queue fills before a consumer drains it, the thread blocks.
	 */
	private ArrayBlockingQueue<ThreadResult>	m_resultQueue		= null;

	//	User input
	private String								m_username			= null;
	private String								m_password			= null;
	private String								m_proxyHost			= null;
	private int									m_proxyPort;
	private String								m_endpointURL		= null;
	private int									m_loopCount			= 0;
	private int									m_loopDelay			= 0;
	private int									m_threadID			= 1;
	private String								m_wsdlURL			= null;
	private QName								m_serviceQName		= null;
	private QName								m_portQName			= null;
	private ArrayList<String>					m_policyCategories	= null;
	private ArrayList<String>					m_policyURIs		= null;
	private Set<String>							m_disabledPolicyCategories = null;
	/**
	 * Stored by the widest constructor, but runSOAPTest never passes it on to invokeWithDispatch.
	 */
	private Map<String, String>				m_policyConfigProperties   = null;

	private boolean								m_useSoap12			= false;

	//	Logger information
	private static final Logger		S_LOG	= Logger.getLogger( InvokerThread.class,
																"oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg" );
	/**
	 * Every log call in this class fetches the same key from this bundle and passes the result's
	 * text as the only argument.
	 */
	private static ResourceBundle	msgBundle = SoapTestLogMsg.getBundle( "oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg", Locale.getDefault() );

	//	REST message and request method, GET by default
	private String								m_RESTMsg			= null;
	/**
	 * Chooses between invokeGET and invokePOST in runRESTTest. It only matters when m_RESTMsg is
	 * non-null.
	 */
	private boolean								m_restGet			= true;
	
	//	Constructor for REST
	public InvokerThread( boolean restGet, String restmsg, String endpointURL, String username, String password )
	{
		// A REST instance leaves m_requestMsg null. run() picks the REST path because m_RESTMsg is
		// non-null, so passing a null restmsg here would send the thread down the SOAP path with
		// no message.
		m_restGet = restGet;
		m_RESTMsg = restmsg;
		m_username = username;
		m_password = password;
		m_endpointURL = endpointURL;
	}
/**
   *  Constructor for SOAP
   *
   *  @param msg - SOAPMessage
   *  @param username - Username
   *  @param password - String
   *  @param proxyHost - String
   *  @param proxyPort - int
   *  @param endpointURL - String
   *  @param useSoap12 - boolean
   */

	public InvokerThread( SOAPMessage msg,
	                      String username,
	                      String password,
	                      String proxyHost,
	                      int proxyPort,
	                      String endpointURL,
	                      boolean useSoap12)
	{
		m_requestMsg = msg;
		m_username = username;
		m_password = password;
		m_proxyHost = proxyHost;
		m_proxyPort = proxyPort;
		m_endpointURL = endpointURL;
		m_useSoap12 = useSoap12;
		// A null m_RESTMsg is what makes run() take the SOAP path, so every SOAP constructor sets
		// it explicitly.
		m_RESTMsg = null;
	}


   /**
   *  Constructor for using dispatching based on wsdl URL, service , port
   *
   *  @param msg - SOAPMessage
   *  @param wsdlURL - String
   *  @param serviceQName - QName
   *  @param portQName - QName
   *  @param policyCategories - ArrayList
   *  @param policyURIs - ArrayList
   *  @param username - String
   *  @param password - String
   *  @param proxyHost - String
   *  @param proxyPort - int
   *  @param endpointURL - String
   *  @param useSoap12 - boolean
   */

	public InvokerThread( SOAPMessage msg,
	                      String wsdlURL,
	                      QName serviceQName,
	                      QName portQName,
	                      ArrayList<String> policyCategories,
	                      ArrayList<String> policyURIs,
	                      String username,
	                      String password,
	                      String proxyHost,
	                      int proxyPort,
	                      String endpointURL,
	                      boolean useSoap12 )
	{
		m_requestMsg = msg;
		m_username = username;
		m_password = password;
		m_proxyHost = proxyHost;
		m_proxyPort = proxyPort;
		m_endpointURL = endpointURL;
		m_wsdlURL = wsdlURL;
		m_serviceQName = serviceQName;
		m_portQName = portQName;
		m_policyCategories = policyCategories;
		m_policyURIs = policyURIs;
		m_useSoap12 = useSoap12;
		m_RESTMsg = null;
	}

   /**
   *  Constructor for using dispatching based on wsdl URL, service , port with disabling policy support
   *
   *  @param msg - SOAPMessage
   *  @param wsdlURL - String
   *  @param serviceQName - QName
   *  @param portQName - QName
   *  @param policyCategories - ArrayList
   *  @param policyURIs - ArrayList
   *  @param disabledPolicies - Set
   *  @param username - String
   *  @param password - String
   *  @param proxyHost - String
   *  @param proxyPort - int
   *  @param endpointURL - String
   *  @param useSoap12 - boolean
   */

	public InvokerThread( SOAPMessage msg,
	                      String wsdlURL,
	                      QName serviceQName,
	                      QName portQName,
	                      ArrayList<String> policyCategories,
	                      ArrayList<String> policyURIs,
	                      Set<String> disabledPolicies,
	                      String username,
	                      String password,
	                      String proxyHost,
	                      int proxyPort,
	                      String endpointURL,
	                      boolean useSoap12 )
	{
		m_requestMsg = msg;
		m_username = username;
		m_password = password;
		m_proxyHost = proxyHost;
		m_proxyPort = proxyPort;
		m_endpointURL = endpointURL;
		m_wsdlURL = wsdlURL;
		m_serviceQName = serviceQName;
		m_portQName = portQName;
		m_policyCategories = policyCategories;
		m_policyURIs = policyURIs;
		m_disabledPolicyCategories = disabledPolicies;
		m_useSoap12 = useSoap12;
		m_RESTMsg = null;
	}

   /**
   *  Constructor for using dispatching based on wsdl URL, service , port with disabling policy support
   *  And allowing a map of policy config properties
   *
   *  @param msg - SOAPMessage
   *  @param wsdlURL - String
   *  @param serviceQName - QName
   *  @param portQName - QName
   *  @param policyCategories - ArrayList
   *  @param policyURIs - ArrayList
   *  @param disabledPolicies - Set
   *  @param policyConfigProperties - Map
   *  @param username - String
   *  @param password - String
   *  @param proxyHost - String
   *  @param proxyPort - int
   *  @param endpointURL - String
   *  @param useSoap12 - boolean
   */

	public InvokerThread( SOAPMessage msg,
	                      String wsdlURL,
	                      QName serviceQName,
	                      QName portQName,
	                      ArrayList<String> policyCategories,
	                      ArrayList<String> policyURIs,
	                      Set<String> disabledPolicies,
	                      Map<String, String> policyConfigProperties,
	                      String username,
	                      String password,
	                      String proxyHost,
	                      int proxyPort,
	                      String endpointURL,
	                      boolean useSoap12 )
	{
		m_requestMsg = msg;
		m_username = username;
		m_password = password;
		m_proxyHost = proxyHost;
		m_proxyPort = proxyPort;
		m_endpointURL = endpointURL;
		m_wsdlURL = wsdlURL;
		m_serviceQName = serviceQName;
		m_portQName = portQName;
		m_policyCategories = policyCategories;
		m_policyURIs = policyURIs;
		m_disabledPolicyCategories = disabledPolicies;
		m_policyConfigProperties	= policyConfigProperties;
		m_useSoap12 = useSoap12;
		m_RESTMsg = null;
	}

	/**
	 * Zero or a negative value makes run() return without invoking or queueing anything.
	 */
	public void setLoopCount( int loops )
	{
		m_loopCount = loops;
	}

	/**
	 * The delay is in milliseconds and is passed straight to Thread.sleep after every iteration,
	 * including the last one. A negative value throws in sleep, and run() catches and prints that,
	 * which ends the loop after the first result.
	 */
	public void setLoopDelay( int delay )
	{
		m_loopDelay = delay;
	}

	/**
	 * This must be set before run(). A null queue throws on the first put, and run() catches and
	 * prints that, ending the thread after one invocation.
	 */
	public void setResultQueue( ArrayBlockingQueue<ThreadResult> queue )
	{
		m_resultQueue = queue;
	}

	public void setID( int id )
	{
		m_threadID = id;
	}

  /*
  *  Function to run SOAP Test in InvokerThread
	*  Takes ThreadResult as parameter
	*/

  private void runSOAPTest( ThreadResult result)
  {
    // resp stays null if invocation throws. The second try below then still runs and records a
    // plain result on top of the error already recorded, which refreshes the end time and
    // duration.
    SOAPMessage resp = null;
    // invoke
    try
    {
      //  Invoke web service, using dispatch URL if one was specified.
      if ( ( m_wsdlURL != null ) && ( m_serviceQName != null ) && ( m_portQName != null ) )
      {
        // Dispatch is used only when all three of WSDL URL, service and port are present. If any
        // one is missing, the direct invoke to m_endpointURL is used and the policy lists are
        // ignored.
        resp = SoapMessageUtil.invokeWithDispatch( m_requestMsg,
                                                   m_useSoap12,
                                                   m_wsdlURL,
                                                   m_serviceQName,
                                                   m_portQName,
                                                   m_policyCategories,
                                                   m_policyURIs,
                                                   m_disabledPolicyCategories,
                                                   m_username,
                                                   m_password,
                                                   m_proxyHost,
                                                   m_proxyPort,
                                                   m_endpointURL );
      }
      else
      {
        resp = SoapMessageUtil.invoke( m_requestMsg,
                                       m_username,
                                       m_password,
                                       m_proxyHost,
                                       m_proxyPort,
                                       m_endpointURL );
      }

    }
    catch ( SoapTestException ex )
    {
      // error
      result.reportError();
      Object[] msgArgs = { result.toString() };
      S_LOG.info( msgBundle.getString( "EM-00408" ), msgArgs );
    }
    // Classifies the response. A fault sets the fault flag, anything else is counted as a result,
    // and a failure while inspecting the response counts as an error.
    try
    {
      //  if the resp contains a Fault..
      if ( (resp != null) && SoapMessageUtil.isMessageFault( resp ) )
      {
        // fault
        result.reportFault();
        Object[] msgArgs = { result.toString() };
        S_LOG.info( msgBundle.getString( "EM-00408" ), msgArgs );
      }
      else
      {
        // result
        result.reportResult();
      }
    }
    catch ( Exception ex )
    {
      result.reportError();
      Object[] msgArgs = { result.toString() };
      S_LOG.info( msgBundle.getString( "EM-00408" ), msgArgs );
    }
  }

  /*
  *  Function to run REST Test in InvokerThread.
	*  Takes ThreadResult as parameter
	*/

  private void runRESTTest( ThreadResult result)
  {
    // Null here means the call threw. As in the SOAP path, the null then falls through to
    // reportResult, keeping the error flag but refreshing the timing.
    RESTMessageUtil.HttpResponse resp = null;
    // invoke
    try
    {
    	// GET sends only the message and credentials, so m_endpointURL is used only for POST.
    	if (m_restGet)
    	{
    		resp = RESTMessageUtil.invokeGET(m_RESTMsg, m_username, m_password);
        }
    	else
    	{
    		resp = RESTMessageUtil.invokePOST(m_RESTMsg, m_endpointURL, m_username, m_password);
    	}
    }
    catch ( SoapTestException ex )
    {
      // error
      result.reportError();
      Object[] msgArgs = { result.toString() };
      S_LOG.info( msgBundle.getString( "EM-00408" ), msgArgs );
    }
    try
    {
      //  if the resp contains a Fault..
      if ( (resp != null) && resp.isError() )
      {
        // fault
        result.reportFault();
        Object[] msgArgs = { result.toString() };
        S_LOG.info( msgBundle.getString( "EM-00408" ), msgArgs );
      }
      else
      {
        // result
        result.reportResult();
      }
    }
    catch ( Exception ex )
    {
      result.reportError();
      Object[] msgArgs = { result.toString() };
      S_LOG.info( msgBundle.getString( "EM-00408" ), msgArgs );
    }
  }

  /*
  *  Run Test
	*  Note: If m_RESTMsg is set, REST test will be invoked.
	*  Otherwise SOAP test will be invoked.
	*/

	public void run()
	{
		// A single catch around the whole loop means any throw, including an interrupt during
		// sleep, ends all remaining iterations. Results already queued stay in the queue.
		try
		{
			for ( int j = 0 ; j < m_loopCount ; j++ )
			{
        //  Reset the execution context
				ExecutionContext.deactivateContext();

				// Start time is taken after the context reset, so the reset is not counted in the
				// measured duration.
				long startTime = System.currentTimeMillis();
				// The iteration index j is stored as the result's loop count, so values run from 0
				// to m_loopCount - 1.
				ThreadResult result = new ThreadResult( m_threadID, j, startTime );

        // if m_RESTMsg is null then go for SOAP implementation
        if(m_RESTMsg == null) {
          runSOAPTest(result);
        }
        else {
          runRESTTest(result);
        }

        // store result and sleep
				m_resultQueue.put( result );
				Thread.sleep( m_loopDelay );
			}
		}
		catch ( Throwable err )
		{
			err.printStackTrace( System.out );
		}
	}
}
