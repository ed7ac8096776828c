/*
 * Drives a multi-threaded stress run against a SOAP or REST endpoint. A constructor fixes the
 * message kind and sizes a thread pool from system properties, and setTestParams records the
 * thread count, loops per thread and delay. One of the invoke methods then builds an InvokerThread
 * for each thread and hands it to a pool worker. All InvokerThreads of one invoke call share a
 * single bounded result queue, which callers drain with getNextResult. setTestParams must be
 * called before any invoke method, otherwise each one throws with the message NOSTRESSPARAMS.
 */
package oracle.sysman.emInternalSDK.webservices.stress;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPMessage;

import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;
import oracle.sysman.util.threadPoolManager.Worker;

public class StressTestUtil 
{
  /**
   * System property read by init for the pool's maximum size; when it is unset or cannot be
   * parsed, DEFAULT_THREAD_MAX is used instead.
   */
  private static final String  STRESS_MAX_PROP_NAME = "oracle.sysman.emInternalSDK.webservices.stress.MaxThreadPoolSize";
  private static final int     DEFAULT_THREAD_MAX   = 50;

  private static final String  STRESS_MIN_PROP_NAME = "oracle.sysman.emInternalSDK.webservices.stress.MinThreadPoolSize";
  private static final int     DEFAULT_THREAD_MIN   = 10;

  /**
   * Recreated by every invoke call, so results not yet drained from an earlier run can no longer
   * be reached through getNextResult.
   */
  private ArrayBlockingQueue<ThreadResult> m_resultQueue = null;
  /**
   * Set only by the SOAP constructor; it stays null for a REST instance, and the SOAP invoke
   * methods pass it on as it is.
   */
  private SOAPMessage m_requestMsg = null;
  private int m_numThreads = 1;
  private int m_numLoops = 1;
  private int m_delayInMilliSeconds = 0;
  private ThreadPoolManager m_pool = null;
  private int m_minThreadPoolSize = 0;
  private int m_maxThreadPoolSize = 0;
  /**
   * Until setTestParams sets this, every invoke method refuses to run, so the field defaults above
   * for threads, loops and delay never reach an InvokerThread.
   */
  private boolean m_paramsSet = false;
	//	REST message and request method, GET by default
	private String								m_restMsg			= null;
	/**
	 * Passed to each REST InvokerThread, which issues a GET when true and a POST when false.
	 */
	private boolean								m_restGet			= true;

	//	Constructor for REST
	public StressTestUtil( String message , boolean restGet )
	{
		m_restMsg = message;
		m_restGet = restGet;
    // Both constructors end in init, so the pool exists before any invoke method asks it for
    // workers.
    init();
	}
  
  //  Constructor for SOAP
  public StressTestUtil( SOAPMessage requestMsg)
  {
    m_requestMsg = requestMsg;
    init();
  }

  private void init()
  {
    // read the thread pool sizes, falling back to the defaults
    try
    {
      // Example: a MinThreadPoolSize property of " 20 " gives 20 after trim, and an absent
      // property gives the default of 10.
      String sysprop = System.getProperty(STRESS_MIN_PROP_NAME);
      if (sysprop == null)
      {
        m_minThreadPoolSize = DEFAULT_THREAD_MIN;
      }
      else
      {
        m_minThreadPoolSize = Integer.parseInt(sysprop.trim());
      }
      sysprop = System.getProperty(STRESS_MAX_PROP_NAME);
      if (sysprop == null)
      {
        m_maxThreadPoolSize = DEFAULT_THREAD_MAX;
      }
      else
      {
        m_maxThreadPoolSize = Integer.parseInt(sysprop.trim());
      }
    }
    catch (Exception ex)
    {
      // Any parse failure lands here, for example min "5" with max "abc": both sizes are reset, so
      // the valid minimum of 5 is dropped and the pool gets 10 and 50.
      m_maxThreadPoolSize = DEFAULT_THREAD_MAX;
      m_minThreadPoolSize = DEFAULT_THREAD_MIN;
    }

    // create the thread pool
    m_pool = new ThreadPoolManager( "StressTestUtil", 
                                    m_minThreadPoolSize,
                                    m_maxThreadPoolSize,
                                    100 );
  }

  //  invoked for REST
	public void invoke( String endpointURL,
                      String username, 
                      String password ) throws Exception
	{
    // The same guard opens every invoke method: without an earlier setTestParams call, no queue
    // and no worker is created.
    if (!m_paramsSet)
    {
      throw new Exception( "NOSTRESSPARAMS" );
    }
    // Capacity equals the total number of results, because each of the m_numThreads invokers puts
    // m_numLoops results; 4 threads with 25 loops give 100 slots, so no put blocks even if nobody
    // drains the queue. A thread or loop count of zero makes the capacity 0, which
    // ArrayBlockingQueue rejects with IllegalArgumentException.
    m_resultQueue = new ArrayBlockingQueue<ThreadResult>( m_numThreads * m_numLoops );
    //  create threads, using the thread pool manager
    for ( int i = 0 ; i < m_numThreads ; i++ )
    {
      try
      {
        Worker workThread = m_pool.getWorker();
        // A GET uses only the REST message, while a POST also sends to endpointURL, as
        // InvokerThread.runRESTTest shows.
        InvokerThread thr = new InvokerThread( m_restGet, m_restMsg, endpointURL, username, password );
        thr.setLoopCount( m_numLoops );
        thr.setLoopDelay( m_delayInMilliSeconds );
        thr.setResultQueue( m_resultQueue );
        // The loop index becomes the thread ID recorded in each ThreadResult, so IDs run from 0 to
        // m_numThreads-1 within one invoke call.
        thr.setID( i );
        // set activity ID to distinguish each thread
        workThread.setActivityId( new String[] { endpointURL, username } );
        workThread.setWork( thr );
      }
      catch ( Exception ex )
      {
        // Any failure while getting or setting up a worker ends the loop; invokers already handed
        // to workers before the failure are not taken back.
        throw new Exception( ex );
      }
    }
  }

  //  Method to set test params. Callers must invoke this.
  public void setTestParams( int numThreads,
                            int numLoopsPerThread,
                            int delayInMilliSeconds)
  {
    m_numThreads = numThreads;
    m_numLoops = numLoopsPerThread;
    m_delayInMilliSeconds = delayInMilliSeconds;
    // Nothing is checked here; a count of zero only shows up later, when an invoke method sizes
    // the result queue.
    m_paramsSet = true;
  }

	public void invoke( String username, 
                      String password, 
                      String proxyHost,
		                  int proxyPort, 
                      String endpointURL, 
                      boolean useSoap12) throws Exception
	{
    if (!m_paramsSet)
    {
      throw new Exception( "NOSTRESSPARAMS" );
    }
    m_resultQueue = new ArrayBlockingQueue<ThreadResult>( m_numThreads * m_numLoops );
    //  create threads, using the thread pool manager
    for ( int i = 0 ; i < m_numThreads ; i++ )
    {
      try
      {
        Worker workThread = m_pool.getWorker();
        // No WSDL, service or port is given here, so each InvokerThread calls
        // SoapMessageUtil.invoke directly against endpointURL.
        InvokerThread thr = new InvokerThread( m_requestMsg, username, password, proxyHost, proxyPort, endpointURL, useSoap12 );
        thr.setLoopCount( m_numLoops );
        thr.setLoopDelay( m_delayInMilliSeconds );
        thr.setResultQueue( m_resultQueue );
        thr.setID( i );
        workThread.setWork( thr );
      }
      catch ( Exception ex )
      {
        throw new Exception( ex );
      }
    }
  }

  /**
   * InvokerThread uses SoapMessageUtil.invokeWithDispatch only when wsdlURL, serviceQName and
   * portQName are all non-null; if any of them is null, it uses the plain invoke instead.
   */
  public void invokeWithDispatch( String wsdlURL, 
			                            QName serviceQName, 
			                            QName portQName,
		                              ArrayList<String> policyCategories,
		                              ArrayList<String> policyURIs,
		                              String username, 
		                              String password, 
		                              String proxyHost,
		                              int proxyPort,
		                              String endpointURL, 
		                              boolean useSoap12) throws Exception
  {
    if (!m_paramsSet)
    {
      throw new Exception( "NOSTRESSPARAMS" );
    }
    m_resultQueue = new ArrayBlockingQueue<ThreadResult>( m_numThreads * m_numLoops );
    // create threads, using the thread pool manager
    for ( int i = 0 ; i < m_numThreads ; i++ )
    {
      try
      {
        Worker workThread = m_pool.getWorker();
        InvokerThread thr = new InvokerThread( m_requestMsg, 
                                               wsdlURL, 
                                               serviceQName, 
                                               portQName,
                                               policyCategories,
                                               policyURIs,
                                               username, 
                                               password, 
                                               proxyHost,
                                               proxyPort,
                                               endpointURL, 
                                               useSoap12 );

        thr.setLoopCount( m_numLoops );
        thr.setLoopDelay( m_delayInMilliSeconds );
        thr.setResultQueue( m_resultQueue );
        thr.setID( i );
        workThread.setWork( thr );
      }
      catch ( Exception ex )
      {
        throw new Exception( ex );
      }
    }
  }

  /**
   * Like the variant above, but it also passes a set of policy categories to disable through to
   * each InvokerThread.
   */
  public void invokeWithDispatch( String wsdlURL,
                                  QName serviceQName, 
                                  QName portQName,
                                  ArrayList<String> policyCategories,
                                  ArrayList<String> policyURIs,
                                  Set<String> disabledPolicyCategories,
                                  String username, 
                                  String password, 
                                  String proxyHost,
                                  int proxyPort,
                                  String endpointURL, 
                                  boolean useSoap12 ) throws Exception
  {
    if (!m_paramsSet)
    {
      throw new Exception( "NOSTRESSPARAMS" );
    }
    m_resultQueue = new ArrayBlockingQueue<ThreadResult>( m_numThreads * m_numLoops );
    // create threads, using the thread pool manager
    for ( int i = 0 ; i < m_numThreads ; i++ )
    {
      try
      {
        Worker workThread = m_pool.getWorker();
        InvokerThread thr = new InvokerThread( m_requestMsg,
                                               wsdlURL,
                                               serviceQName, 
                                               portQName,
                                               policyCategories,
                                               policyURIs,
                                               disabledPolicyCategories,
                                               username, 
                                               password, 
                                               proxyHost,
                                               proxyPort,
                                               endpointURL, 
                                               useSoap12 );

        thr.setLoopCount( m_numLoops );
        thr.setLoopDelay( m_delayInMilliSeconds );
        thr.setResultQueue( m_resultQueue );
        thr.setID( i );
        workThread.setWork( thr );
      }
      catch ( Exception ex )
      {
        throw new Exception( ex );
      }
    }
  }

  /**
   * Also carries policy config properties into each InvokerThread. Unlike the other variants, it
   * reports missing test parameters and worker failures as SoapTestException instead of plain
   * Exception.
   */
  public void invokeWithDispatch( String wsdlURL,
                                  QName serviceQName, 
                                  QName portQName,
                                  ArrayList<String> policyCategories,
                                  ArrayList<String> policyURIs,
                                  Set<String> disabledPolicyCategories,
                                  Map<String,String> policyConfigProperties,
                                  String username, 
                                  String password, 
                                  String proxyHost,
                                  int proxyPort,
                                  String endpointURL, 
                                  boolean useSoap12 ) throws SoapTestException
  {
    if (!m_paramsSet)
    {
      throw new SoapTestException( "NOSTRESSPARAMS" );
    }
    m_resultQueue = new ArrayBlockingQueue<ThreadResult>( m_numThreads * m_numLoops );
    // create threads, using the thread pool manager
    for ( int i = 0 ; i < m_numThreads ; i++ )
    {
      try
      {
        Worker workThread = m_pool.getWorker();
        InvokerThread thr = new InvokerThread( m_requestMsg,
                                               wsdlURL,
                                               serviceQName, 
                                               portQName,
                                               policyCategories,
                                               policyURIs,
                                               disabledPolicyCategories,
                                               policyConfigProperties,
                                               username, 
                                               password, 
                                               proxyHost,
                                               proxyPort,
                                               endpointURL, 
                                               useSoap12 );

        thr.setLoopCount( m_numLoops );
        thr.setLoopDelay( m_delayInMilliSeconds );
        thr.setResultQueue( m_resultQueue );
        thr.setID( i );
        workThread.setWork( thr );
      }
      catch ( Exception ex )
      {
        // Wrapping the cause lets callers that catch only SoapTestException see pool failures as
        // well.
        throw new SoapTestException( ex );
      }
    }
  }

  /**
   * Does not block: it returns the oldest queued result, or null when the queue is empty at that
   * moment, which can mean all results were taken or the invokers have not produced the next one
   * yet. Before any invoke call m_resultQueue is null, and the resulting NullPointerException
   * comes back wrapped in an Exception.
   */
  public ThreadResult getNextResult() throws Exception
  {
    try
    {
      return m_resultQueue.poll();
    }
    catch ( Exception ex )
    {
      throw new Exception( ex );
    }
  }
}
