package oracle.sysman.csp.services.patch;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.ParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import javax.servlet.Servlet;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.common.xslt.XSLTHelper;
import oracle.sysman.csp.cspserver.CSPAppServer;
import oracle.sysman.csp.cspserver.ServiceCapability;
import oracle.sysman.csp.cspserver.ServiceImpl;
import oracle.sysman.csp.resources.CommonMsgID;
import oracle.sysman.csp.services.aru.ARUService;
import oracle.sysman.csp.services.exception.CSPBusinessException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implementation class for CollectorInfoService
 * <p>
 * Utilizes configuration parameters (read as system properties)
 * <ul>
 *	<li>aru_collectorPatch_query - query for collector patch details</li>
 *	<li>aru_companionPatch_query - query for Companion patch details</li>
 *	<li>aru_collectorData_cache_time_max - maximum time in minutes to allow data to cache (default 60)</li>
 *	<li>collector_info_refresh_task_sleep_time - period in minutes of the collector info refresh task (default 15)</li>
 * </ul>	
 */
public class CollectorInfoServiceImpl extends ServiceImpl
	implements CollectorInfoService
{
	private static Logger logger = Logger.getLogger(CollectorInfoServiceImpl.class, "resources/CommonMsg");
	
	private static final  String PARAM_NAME_ARU_COLLECTOR_PATCH_QUERY = "aru_collectorPatch_query";
	private static final String PARAM_NAME_ARU_COMPANION_PATCH_QUERY = "aru_companionPatch_query";
	private static final String PARAM_NAME_ARU_SERVER_URL = "aru_server_url";
	private static final String PARAM_NAME_ARU_COLL_DATA_CACHE_TIME_MAX = "aru_collectorData_cache_time_max";
	private static final String PARAM_NAME_COLL_REF_TASK_SLEEP_TIME = "collector_info_refresh_task_sleep_time";
	private static final long DEFAULT_COLLECTOR_DATA_CACHE_TIME_MAX = 60;	// default max time for data to be cached 
	private static final long DEFAULT_COLL_REF_TASK_SLEEP_TIME = 15;
	
	private static final String COLLECTOR_DETAILS_START_TAG = "<CollectorDetails>";
	private static final String COLLECTOR_DETAILS_END_TAG = "</CollectorDetails>";
	private static final String COLLECTORS_START_TAG = "<Collectors>";
	private static final String COLLECTORS_END_TAG = "</Collectors>";
	private static final String COMPANIONS_START_TAG = "<Companions>";
	private static final String COMPANIONS_END_TAG = "</Companions>";
	
	private static final String COLLECTOR_TAG = "Collector";
	private static final String RESULTS_TAG = "results";
	private static final String ERROR_TAG = "error";
	private static final String ATTR_ARU_ID = "aruId";
	
	private static final String UNABLE_TO_GET_COLLECTOR_METADATA = "UNABLE_TO_GET_COLLECTOR_METADATA";
	
	/**
	 * ARU ids taken from every refresh's Collector elements; getCollectorInputStream serves files
	 * only for ids in this list. Entries are only ever added, so ids from earlier refreshes stay
	 * valid.
	 */
	private static final ArrayList m_validAruIds = new ArrayList();
	
	private static final int HTTP_STATUS_CODE_SUCCESS = 200;
	
	/**
	 * Guards collectorInfoXML, lastRefreshed and the download flag so readers see them change
	 * together.
	 */
	private static final Object readLock = new Object();
	/**
	 * Serialises refreshes so concurrent callers that find stale data trigger one ARU query, not
	 * one each.
	 */
	private static final Object updateInProgressLock = new Object();
	
	/**
	 * Null until the first successful refresh, which makes the data count as stale.
	 */
	private static Date lastRefreshed;
	/**
	 * Shared across instances; null means no data could be fetched yet and getCollectorInfo
	 * throws.
	 */
	private static String collectorInfoXML = null;
	
	private Timer collectorRefreshTimer;
	private boolean fileDownloadComplete;
	
	/**
	 * Constructor for CollectorInfoServiceImpl
	 */
	public CollectorInfoServiceImpl()
	{
		super("COLLECTOR_INFO");
	}
		
	/**
	 * Starts service - sets the collector file cache directory to the servlet temp
	 * directory and schedules the collector info refresh task
	 */
	public boolean startService()
	{  
		boolean status = super.startService();        
		File baseDir = null;
		
		Servlet servlet = (Servlet)m_AppServer;
		baseDir = (File)servlet.getServletConfig().getServletContext().getAttribute("javax.servlet.context.tempdir");
            
		try
		{
			if ( baseDir != null )
			{
				CollectorFileCache.getInstance().setBaseDir(baseDir);	
			}
			
		}
		catch (IOException e)
		{
			logger.severe(e.getMessage(), e);
		}
		
		// Daemon thread, so the refresh timer does not keep the JVM alive at shutdown.
		collectorRefreshTimer = new Timer(m_ServiceName, true);
	    long taskStartDelay = 30000;	// 30 sec
	    CollectorInfoRefreshTask task = new CollectorInfoRefreshTask(this);
	    // Minutes from the system property, default 15, so the task runs every 900000 ms unless
	    // configured.
	    long taskSleepTime = getTimeParameterInMillis(PARAM_NAME_COLL_REF_TASK_SLEEP_TIME, DEFAULT_COLL_REF_TASK_SLEEP_TIME);    
	    collectorRefreshTimer.scheduleAtFixedRate(task, taskStartDelay, taskSleepTime);
	    
	    return status;
	}
	
	public String getCollectorInfo()
		throws CSPBusinessException
	{
		return getCollectorInfo(false);
	}
	
	/**
	 * Returns cached collector XML, refreshing first when forced or stale. Refresh failures are
	 * only logged, so older cached data is still returned; only when nothing was ever cached does
	 * this throw.
	 */
	public String getCollectorInfo(boolean forceUpdate)
		throws CSPBusinessException
	{
		boolean cachedDataStale = false;
		
		if ( ! forceUpdate)
		{
			cachedDataStale = isCachedDataStale();
		}
		
		if ( forceUpdate || cachedDataStale )
		{
			try
			{
				synchronized(updateInProgressLock)
				{
					// Re-check only for the stale path; a forced update always refreshes.
					if (cachedDataStale)
					{	
						// handle case where data was already updated while we were waiting for the lock
						cachedDataStale = isCachedDataStale();
					}
						
					if (cachedDataStale)
					{
						logger.info("Collector data is stale so refresh.");
					}
					
					if (forceUpdate || cachedDataStale)
					{
						refreshCollectorInfo();
					}
				}
			}
			catch (ModuleException e)
			{
				logger.severe(e.getMessage(), e);
			}
			catch (IOException e)
			{
				logger.severe(e.getMessage(), e);
			}
			catch (ParseException e)
			{
				logger.severe(e.getMessage(), e);
			}
			catch (CSPException e)
			{
				logger.severe(e.getMessage(), e);
			}
		}
		
		String collectorInfoXML;
		synchronized(readLock) 
		{	
			// Read under readLock so a refresh writing the field at the same time is not half
			// seen.
			if (CollectorInfoServiceImpl.collectorInfoXML == null)
			{				
				throw new CSPBusinessException(UNABLE_TO_GET_COLLECTOR_METADATA, null, 
						"Common");
			}
			
			collectorInfoXML = CollectorInfoServiceImpl.collectorInfoXML;
		}
		
		return collectorInfoXML;
	}
	
	/**
	 * Stale when never refreshed, or once the age reaches the configured maximum (default 60
	 * minutes, 3600000 ms).
	 */
	protected boolean isCachedDataStale()
	{
		if (lastRefreshed == null)
		{
			return true;
		}
		
		// split logic out of synch block - may result in extra refreshes but this is ok
		boolean dataStale = false;
		Date currentTime = new Date();
		long cacheTimeMax = getCollectorDataCacheMaxTimeInMillis();
		long cachedFor = currentTime.getTime() - lastRefreshed.getTime();
		// check to see if data cache timed out so refresh
		if (cachedFor >= cacheTimeMax)
		{
			dataStale = true;
		}
		
		return dataStale;
	}
	
	/**
	 * Retrieves the maximum time collector data may be cached
	 * 
	 * @return maximum cache time in milliseconds
	 */
	protected long getCollectorDataCacheMaxTimeInMillis()
	{
		return getTimeParameterInMillis(PARAM_NAME_ARU_COLL_DATA_CACHE_TIME_MAX, DEFAULT_COLLECTOR_DATA_CACHE_TIME_MAX);
	}
	
	/**
	 * Retrieves value of parameter - value is expected to be a long that defines
	 * number of minutes
	 * 
	 * @param paramName name of parameter
	 * @param defaultValue default value to use if not specified
	 * @return value of parameter converted to millisconds
	 */
	protected long getTimeParameterInMillis( String paramName,  long defaultValue)
	{
		// A missing property gives null, which parseLong rejects, so the default is used and a
		// severe message is logged.
		String strValue = System.getProperty(paramName);
		long value = defaultValue;	// default
		try
		{
			value = Long.parseLong(strValue);
		}
		catch(NumberFormatException e)
		{
			logger.severe("Cannot parse long value, name : " + paramName + ", value: " + strValue, e);
		}
		
		// Minutes to milliseconds: 15 becomes 900000. Applied to the default as well as parsed
		// values.
		value *= 60*1000;
		return value;
	}
	
	/**
	 * Refresh 
	 * 
	 * @throws IOException
	 * @throws ModuleException
	 * @throws ParseException
	 * @throws CSPException
	 */
	protected synchronized void refreshCollectorInfo()
		throws IOException, ModuleException, ParseException, CSPException
	{
		// The ARU query runs outside readLock so readers are not blocked during network I/O; an
		// exception here leaves the old data and timestamp untouched.
		String tempCollectorInfoXML = readCollectorInfoFromARU();
		
		synchronized(readLock)
		{
			CollectorInfoServiceImpl.collectorInfoXML = tempCollectorInfoXML;
			// New metadata means earlier downloaded files no longer count as complete, so
			// capability drops back until the flag is set again.
			this.setFileDownloadComplete(false);
			lastRefreshed = new Date();
		}
	}
	
	/**
	 * Fetches collectors then companions, wraps both in one CollectorDetails root so they parse as
	 * a single document, transforms it, and records the valid ids. Any failing query aborts the
	 * whole refresh.
	 */
	protected String readCollectorInfoFromARU() 
		throws IOException, ModuleException, ParseException, CSPException
	{
		String collectorsQueryResult = getARUCollectors();
		String companionsQueryResult = getARUCompanions();
		
		StringBuffer queryResult = new StringBuffer(COLLECTOR_DETAILS_START_TAG);
		queryResult.append(collectorsQueryResult);
		queryResult.append(companionsQueryResult);
		queryResult.append(COLLECTOR_DETAILS_END_TAG);
		
		String collectorInfoStr = transformARUQueryResults(queryResult.toString());
		storeValidARUIds(collectorInfoStr);
		
		return collectorInfoStr;
	}
	
	/**
	 * Two XSLT passes: the first merges in platform metadata passed as the metaDataDoc parameter,
	 * the second sorts the result.
	 */
	protected String transformARUQueryResults(String queryResult)
		throws CSPException
	{
		// pretty print and sort XML using XSLT
		Document detailsDoc = CommUtils.StringToDOM(queryResult);
		
		String platformsXML = getARUPlatformXML();
		Document platformDoc = CommUtils.StringToDOM(platformsXML);
		DocumentFragment metadataDocFrag = CommUtils.getDocumentFragment(platformDoc.getDocumentElement());
		
		StringWriter collectorsXMLWriter = new StringWriter();
		Map paramsMap = new HashMap();
		paramsMap.put("metaDataDoc", metadataDocFrag);
		XSLTHelper.doStreamTransform("CollectorInfo.xsl", detailsDoc, collectorsXMLWriter, paramsMap);
		
		String unsortedXML = collectorsXMLWriter.toString();
		
		// second pass sorts the transformed XML
		Document unsortedDoc = CommUtils.StringToDOM(unsortedXML.toString());
		collectorsXMLWriter = new StringWriter();
		XSLTHelper.doStreamTransform("CollectorInfoSort.xsl", unsortedDoc, collectorsXMLWriter, (Map)null);
		
		return collectorsXMLWriter.toString();	
	}
	
	/**
	 * Performs ARU query for patch metadata
	 * @return Collector metadata from ARU, enclosed in <Collectors>
	 * @throws IOException
	 * @throws ModuleException
	 * @throws ParseException
	 * @throws CSPException
	 */
	protected String getARUCollectors()
		throws IOException, ModuleException, ParseException, CSPException
	{
		HTTPConnection con = getHttpConnection();
		
		String aruQuery = System.getProperty(PARAM_NAME_ARU_COLLECTOR_PATCH_QUERY);
		
		logger.info("Obtaining collector patch data from: " + con.getHost()+ ":" + con.getPort());
		HTTPResponse rsp = con.Get(aruQuery);        
		if ( rsp.getStatusCode() == HTTP_STATUS_CODE_SUCCESS)
		{	
			String queryResult = rsp.getText();
			verifyQueryResult(queryResult);
			// Each query result has its own root, so it is wrapped to sit under CollectorDetails
			// as a named section.
			return COLLECTORS_START_TAG + queryResult + COLLECTORS_END_TAG;
		}
		else
		{
			throw new IOException("Unable to read collector info: " + rsp.getStatusCode() +
					" - " + rsp.getReasonLine());
		}			
	}
	
	/**
	 * Performs ARU query for main patch metadata
	 * @return Companion metadata from ARU, enclosed in <Companions>
	 * @throws IOException
	 * @throws ModuleException
	 * @throws ParseException
	 * @throws CSPException
	 */
	protected String getARUCompanions()
		throws IOException, ModuleException, ParseException, CSPException
	{
		HTTPConnection con = getHttpConnection();
		
		String aruQuery = System.getProperty(PARAM_NAME_ARU_COMPANION_PATCH_QUERY);
		logger.info("Obtaining companion patch data from: " + con.getHost() +":" + con.getPort());
		
		HTTPResponse rsp = con.Get(aruQuery);        
		if ( rsp.getStatusCode() == HTTP_STATUS_CODE_SUCCESS)
		{			
			String queryResult = rsp.getText();
			verifyQueryResult(queryResult);
			return COMPANIONS_START_TAG+queryResult+COMPANIONS_END_TAG;
		}
		else
		{
			throw new IOException("Unable to read companion info: " + rsp.getStatusCode() +
			" - " + rsp.getReasonLine());
		}			
	}
	
	/**
	 * Obtains http connection to main patch/file ARU server (via Patch Utils)
	 * @return http connection to ARU server
	 */
	protected HTTPConnection getHttpConnection()
	{
		return PatchUtils.getHttpConnection();	
	}
	
	/**
	 * Rejects ids not seen in a refresh before reaching the file cache; every failure, including
	 * that rejection, is rethrown as CSPBusinessException.
	 */
	public InputStream getCollectorInputStream(String aruId, String fileName)
		throws CSPBusinessException
	{
		try 
		{
			boolean validId;
			synchronized (m_validAruIds)
			{
				validId = m_validAruIds.contains(aruId);
			}
			if (!validId)
			{
				throw new IllegalArgumentException("Invalid ARU id specified for collector");
			}
			
			InputStream inStream = CollectorFileCache.getInstance().getFile(aruId, fileName);
			return inStream;
		}
		catch (Exception e)
		{
			String userErrorKey = CommonMsgID.UNABLE_TO_GET_COLLECTOR.getName();
			String methodName = "getFile()";
			String supportErrorDesc = CommUtils.formatSupportErrorMessage(e.getClass(), methodName);
			logger.severe(supportErrorDesc, e);
			throw new CSPBusinessException(userErrorKey, supportErrorDesc,
					e, "Common");
		}	
	}
	
	
	/**
	 * Collects the aruId attribute of every Collector element in the transformed XML. A Collector
	 * with no aruId adds an empty string.
	 */
	private void storeValidARUIds(String collectorDetails)
		 throws CSPException
	{
		// reparse the transformed details to collect the ARU ids of all collectors
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder parser = factory.newDocumentBuilder();
			Document doc = parser.parse(new InputSource(new StringReader(collectorDetails)));
			Element details = doc.getDocumentElement();		
			NodeList cList = details.getElementsByTagName(COLLECTOR_TAG);
			int numNodes = cList.getLength();
			
			// record the ARU id of each Collector element
			for ( int c = 0; c < numNodes; c++ )
			{ 
				Element e = (Element) cList.item(c);										
				String id = e.getAttribute(ATTR_ARU_ID);
				
				synchronized (m_validAruIds)
				{
					if (!m_validAruIds.contains(id))
					{
						m_validAruIds.add(id);
					}
				}
			}
		}
		catch (ParserConfigurationException e)
		{
			throw new CSPException(e.getMessage());
		}
		catch (SAXException e)
		{
			throw new CSPException(e.getMessage());
		}
		catch (IOException e)
		{
			throw new CSPException(e.getMessage());
		}
	}
	
	/**
	 * Checks for error in ARU query result.
	 * @param queryResult - ARU query result
	 * @throws CSPException
	 * @throws IOException
	 */
	protected void verifyQueryResult(String queryResult)
		throws CSPException, IOException
	{
		Document doc = CommUtils.StringToDOM(queryResult);
		Element results = doc.getDocumentElement();
		// expects results tag for valid query
		if ( ! results.getNodeName().equals(RESULTS_TAG) )
		{
			logger.severe("Patch Query: Invalid result: " + queryResult);
			throw new IOException("Patch Query: Invalid result");
		}
		
		NodeList nodeList = results.getElementsByTagName(ERROR_TAG);
		
		// no error tag should exist
		if ( nodeList.getLength() != 0)
		{
			logger.severe("Patch Query: Error" + queryResult);
			throw new IOException("Patch Query: Error");
		}
	}
	
	/**
	 * @see oracle.sysman.csp.cspserver.ServiceImpl#getCapability()
	 */
	 public ServiceCapability getCapability()
	 {
	 	// Full capability only after the file download for the current data finished; otherwise
	 	// the base class decides.
	 	synchronized(readLock)
	 	{
	 		if ( isFileDownloadComplete() )
	 		{
	 			return ServiceCapability.FULL;
	 		}
	 	}
	 	return super.getCapability();
	 }
	 
	 /**
	  * Sets whether the collector file download is complete.
	  * 
	  * @param fileDownloadComplete
	  */
	 void setFileDownloadComplete(boolean fileDownloadComplete)
	 {
	 	this.fileDownloadComplete = fileDownloadComplete;
	 }
	 
	 /**
	  * Indicates if file download (as part of collector info refresh) is complete.
	  * 
	  * @return true if full patch metadata has been downloaded, false otherwise
	  */
	 public boolean isFileDownloadComplete()
	 {
	 	return fileDownloadComplete;
	 }
	 
	 /**
	  * Returns Platforms XML obtained from ARU backend
	  * @return Platforms XML
	  * @throws CSPException
	  */
	 protected String getARUPlatformXML()
	 	throws CSPException
	 {
	 	CSPAppServer cspServer = CSPAppServer.getInstance();
	 	ARUService aruService = (ARUService)cspServer.getReference("ARU");
	 	String aruPlatformXML = aruService.getPlatforms();
	 	
	 	return aruPlatformXML;
	 }
}
