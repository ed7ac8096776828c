/*
 * Runs an uploaded Selenium test for one beacon transaction and reports its outcome as collection
 * rows. getMetric reads the request properties and derives a run directory and a log directory
 * from the cached beacon application path and the beacon, service and transaction ids. It then
 * gets a runner from SeleniumTestFactory, moves the uploaded test file and any common files into
 * place, and runs the test, retrying while the status stays 0. buildTxnResult then turns the
 * runner's result into rows. interruptFetchlet only sets a volatile flag, which the retry loop
 * checks before each new attempt.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;

import oracle.sysman.core.beaconagent.pojo.common.data.NameValueStringPair;
import oracle.sysman.core.beaconagent.pojo.common.utils.NameValuePairUtil;
import oracle.sysman.core.beaconagent.pojo.common.utils.ZipUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionNumericValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.fetchlet.ExecuteFetchlet;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;
import oracle.sysman.emSDK.agent.fetchlet.FetchletContext;
import oracle.sysman.emSDK.agent.fetchlet.FetchletExecutor;
import oracle.sysman.emSDK.agent.fetchlet.InterruptableFetchlet;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.file.ApplicationFileServer;
import oracle.sysman.emSDK.agent.file.FileService;
import oracle.sysman.emSDK.agent.file.NoSuchApplicationException;
import oracle.sysman.emSDK.agent.internal.CancellationChecker;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.gcagent.common.FileUtils;

public class SeleniumFetchlet extends FetchletExecutor implements InterruptableFetchlet {

	private static final Logger s_log = LoggerFactory.getLogger(SeleniumFetchlet.class);
	
	/**
	 * Holds the BEACON application directory, shared by all instances once resolved;
	 * moveCommonFiles reads it directly, so it relies on getMetric having called
	 * getBeaconApplicationPath first.
	 */
	private static String m_static_bcnAppPath=null;
	/**
	 * Written by interruptFetchlet, possibly from another thread, and read by the retry loop in
	 * getMetric; volatile so the loop sees the change.
	 */
	volatile private boolean  isInterruptedByAgent=false;
	
	/**
	 * @return the bcnAppPath
	 * @throws FetchletException 
	 */
	public static String getBeaconApplicationPath(FetchletContext context) throws FetchletException {
		// Checked once without the lock and again inside it, so that callers racing on first use
		// perform only one directory lookup.
		if (null == m_static_bcnAppPath)
		{
			synchronized(SeleniumFetchlet.class)
			{
				if (null == m_static_bcnAppPath)
				{
					FileService fs = FileService.getInstance();
					// get the ApplicationFileServer
					ApplicationFileServer afs = fs.getApplicationFileServer(context);
					try						
					{
						// directory path of the BEACON application
						m_static_bcnAppPath = afs.getApplicationDirectoryPath("BEACON", null);
					} catch (NoSuchApplicationException e)
					{
						// A missing BEACON application is reported as an internal fetchlet error
						// with the lookup failure as its cause.
						throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
								"Unable to ask for BEACON application directory", e);
					}
					debug("Beacon app dir: ", m_static_bcnAppPath);
				}
			}
		}
		return m_static_bcnAppPath;
	}
	
	public CollectionResult getMetric(Properties request,			
			ArrayList<Fetchlet.ColumnDesc> columnDesc,
			CollectionFactory factory,
			FetchletContext context, 
			TargetID targetID,
			java.util.Map<java.lang.String,oracle.sysman.emSDK.agent.credential.Credential> credentialMap,
			ExecuteFetchlet executeFetchlet) throws FetchletException
	{
			
        String txnName = request.getProperty("TxnName");
        String txnId = request.getProperty("txnId");
        
        String bcnName = request.getProperty("BeaconName");
        String bcnId = request.getProperty("beaconId");
        
        String  svcName = request.getProperty("serviceName");
        String  svcId = request.getProperty("serviceId");
        String agentDir = request.getProperty("agentDir");
        
        String fetchletStateDir = SeleniumFetchletUtils.getFetchletStateDir(context); 
        String pluginDir = SeleniumFetchletUtils.getPluginDir(context);


        String testFileName = request.getProperty("SeleniumScriptFileName");
        String fileType = request.getProperty("SeleniumScriptType");
        String testSubType;
        
        String _testTimeOutDur = (String) context.getEnvironment().get("COLLECTION_TIMEOUT");
		
		String _retryCount = request.getProperty("seleniumRetryCount");
		String _retryInterval = request.getProperty("seleniumRetryInterval");
		
		
		// a collection type of "VT_" marks a verify test
		boolean verifyTest = false;
		String _collType = request.getProperty("seleniumCollType");
		
		// The constant is the receiver, so a missing seleniumCollType (null) gives false and the
		// collection is treated as a normal run.
		if("VT_".equalsIgnoreCase(_collType)){
			verifyTest = true;
		}
		String bcnAppPath = getBeaconApplicationPath(context);
		
		
		// run folder of the transaction
		String baseDir = ZipUtil.buildPath(bcnAppPath, bcnId, svcId, txnId);
		String runDir = null; 
		if(verifyTest){
			runDir = ZipUtil.buildPath(baseDir, "rt");
		}
		else {
			runDir = ZipUtil.buildPath(baseDir, "run");
		}

		// Beacon log folder
		String seleniumLogDir = null; 
		String seleniumFetchletStateDir = SeleniumFetchletUtils.getFetchletStateDir(context);
		// quoteReplacement is needed because a Windows separator "\" would otherwise be read as an
		// escape in the replacement string.
		seleniumFetchletStateDir = seleniumFetchletStateDir.replaceAll("/",Matcher.quoteReplacement(File.separator));
		if(verifyTest){
			seleniumLogDir = ZipUtil.buildPath(seleniumFetchletStateDir,"beaconLogs",bcnId,svcId,txnId,"rt");
		}
		else {
			seleniumLogDir = ZipUtil.buildPath(seleniumFetchletStateDir,"beaconLogs",bcnId,svcId,txnId,"run");
		}
	
	
		SeleniumTestRunner testRunner = null;
		try {
			testRunner =  SeleniumTestFactory
					.getSeleniumTestRunner(
							fileType,
							context,
							runDir,
							seleniumLogDir,							
							pluginDir,
							executeFetchlet, 
							request, verifyTest, txnId);
		} catch (Exception ex) {
			   throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,"Failed to create Critical resource needed for execution.");
		}
		
		// COLLECTION_TIMEOUT is in seconds, with 600 passed as the fallback; for example 600
		// becomes 600000 ms for the runner, and a value of 0 or less leaves the runner's own limit
		// unchanged.
		int testTimeOutDur = SeleniumFetchletUtils.getIntFromString(_testTimeOutDur,600);
		if(testTimeOutDur>0)
		{
				//Change seconds to milliseconds
				testRunner.setTestAllowedExecutionTimeMs(testTimeOutDur * 1000);
		}

        testSubType = request.getProperty("SeleniumScriptSubType");
        testRunner.setTestSubType(testSubType);
        
        // resolve the test file name through the runner
        testFileName  = testRunner.getTestFileName(testFileName);
        
        //Get Test Params
        SeleniumTestParamBean stpb = getTestParams(request);
        testRunner.setSeleniumTestParams(stpb);
        
		// uploaded test file under the beacon app folder
		File uplTestFile = SeleniumFetchletUtils.getTestFileFromAppPath(bcnAppPath, txnId, bcnId, verifyTest, fileType);
		    	
	    // Stops before anything is moved when beacon synchronization has not delivered the
	    // uploaded test file.
	    if (!uplTestFile.exists())
		{	
	    	debug("Selenium ClassFile is not found. It is expected to be at: ", uplTestFile.getPath());
	    	String errorText = "Beacon syncrhonization did not transfer the needed selenium files to the agent. Please check the agent log. File at: "+uplTestFile.getPath();
	    	throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, errorText);
	     }
		
	    debug("testfile ", uplTestFile.getPath(), File.separator, uplTestFile.getName(), " exists under beacon app folder ", bcnAppPath);

        long beforeMove = System.currentTimeMillis();
		try
		{
		// verify test files are always moved, run test files only when needed
		if(verifyTest || testRunner.moveNeeded(uplTestFile,testFileName))
		{
			testRunner.moveFile(uplTestFile, testFileName);
			debug("File ", uplTestFile.getPath(), File.separator, uplTestFile.getName(), " moved");			
		}
		else
		{
			debug("File ", uplTestFile.getPath(), File.separator, uplTestFile.getName(), "move Not needed");
		}

		// Common files are handled inside the same try, so their format errors and copy failures
		// also surface as internal fetchlet exceptions.
		moveCommonFiles(request,verifyTest);
		
		} catch (IOException e)
		{
				s_log.error("IOException when attempting to move file. ", e);
				throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "IOException when attempting to move file. ", e);
		}
		catch (SeleniumFetchletException e) 
		{				
				throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, e.getMessage(), e);
		}
		long afterMove = System.currentTimeMillis();
		// Log the move time together with the transaction name
        debug("move took ", (afterMove - beforeMove) + " msec.", ":", txnName);
		
		    		    	
	    // Confirms that, after the move, the runner can find the test under the resolved name.
	    if (!testRunner.checkTestFileExists(testFileName))
		{
	    	throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,String.format("IOException when trying to figure out where the test file is. Base directory is %s",runDir));
		} 
	    	
    
		
		// The guard skips building the option strings entirely when debug logging is off.
		if (s_log.isDebugEnabled())
		{
			debug(" running with below options:");
			debug(SeleniumFetchletUtils.formatVariableForDebug("TxnName", txnName));
			debug(SeleniumFetchletUtils.formatVariableForDebug("BeaconName", bcnName));
			debug(SeleniumFetchletUtils.formatVariableForDebug("txnId", txnId));
			debug(SeleniumFetchletUtils.formatVariableForDebug("beaconId", bcnId));
			debug(SeleniumFetchletUtils.formatVariableForDebug("serviceName", svcName));
			debug(SeleniumFetchletUtils.formatVariableForDebug("serviceId", svcId));
			debug(SeleniumFetchletUtils.formatVariableForDebug("agentDir", agentDir));
			debug(SeleniumFetchletUtils.formatVariableForDebug("seleniumRetryCount", _retryCount));
			debug(SeleniumFetchletUtils.formatVariableForDebug("seleniumRetryInterval", _retryInterval));
			debug("testSubType:",testSubType);
			debug("testFileName:",testFileName);

			debug("fetchlet state dir: ", fetchletStateDir);	
			debug("plugin dir: ", pluginDir);
			
			debug("running :", runDir, ":", testFileName);
			debug("END options");
		}

		// Retries default to 0 and the interval to 30 seconds; with retryCount 2 there are at most
		// three attempts, since the count is 1, 2 and then 3, and 3 is greater than 2.
		int retryCount = SeleniumFetchletUtils.getIntFromString(_retryCount,0);
		int retryInterval = SeleniumFetchletUtils.getIntFromString(_retryInterval,30);		
		
		int currentExecutionCount = 0;
		SeleniumResultMapper resultMapper = null;								
		CollectionResult result = null;
		int status=0;
		boolean retryRemaining = true;
		try
		{
			while( retryRemaining && !(isInterruptedByAgent))
			{	
				try
				{
					currentExecutionCount++;
					
					//Boolean to decide if We need to retry in case of some exception
					testRunner.setRetryRemaining(currentExecutionCount<=retryCount);
					
					resultMapper = testRunner.runTest(testFileName);
					
					status=resultMapper.getTxnResult().getTxnStatus();
					
					//Passing the last mod time of test file along with result/collection context
					result = buildTxnResult(bcnName, txnName, true, resultMapper, null, factory,uplTestFile.lastModified());
	
					debug(" finished.");
					
					// retry while the status is 0 and retries are left
					retryRemaining = (0 == status && currentExecutionCount<=retryCount);
				}catch (Exception ex) {
					s_log.error("exception in SeleniumFetchlet Execution", ex);
					// A thrown attempt counts as status 0, so the finally block treats it like a
					// failed run when it decides whether to retry.
					status=0;
					
					//Failure in Execution, retry if remaining
					retryRemaining = (currentExecutionCount<=retryCount);
					if (!retryRemaining) {
						// Once retries are used up, the last exception ends the collection; the
						// finally block still runs but does not sleep, because its count test is
						// false.
						throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Error executing beacon application.", ex);
					}
				}
				finally
				{
					// retry while the status is 0 and retries are left
					retryRemaining= (0 == status && currentExecutionCount<=retryCount);
					//Sleep for retry interval if retries remaining
					try {
						if(retryRemaining)
						{							
							// The interval is in seconds; the default 30 gives a 30000 ms pause
							// before the next attempt.
							Thread.sleep(retryInterval*1000);

							debug("Starting retry "," for txnName ", txnName);
						}
					} catch (InterruptedException ex) {
						s_log.error("Thread was interrupted in SeleniumFetchlet", ex);
						// Checked before the interrupt is converted into an alertable exception.
						CancellationChecker.checkCancellation();
						throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Timeout during retry in Selenium Fetchlet Execution", ex);						
					}
				}
			}
			// An interrupt ends the loop with an error only when another attempt was still due; if
			// the last attempt returned a non-zero status, its result is returned even though the
			// flag is set.
			if(isInterruptedByAgent && retryRemaining)
			{
				s_log.error("Selenium Fetchlet Execution interrupted by Agent in timeout");
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Selenium Fetchlet Execution interrupted by Agent in timeout");
			}
		}
		catch(FetchletException fetchletEx)
		{
			// Rethrown unchanged so the finally cleanup runs without wrapping the exception again.
			throw fetchletEx;
		}//Cleanup and exit
		finally{
			try
			{	
				// The verify test's uploaded file is deleted whatever the outcome, while run test
				// files are kept.
				if(verifyTest && null!=uplTestFile){
					uplTestFile.delete();
				}
				
				if(null!=testRunner)
				{
					testRunner.cleanUp();
				}
			}
			catch(Exception ex)
			{
				// Cleanup failures are only logged, so they never replace the returned result or
				// an exception already thrown.
				s_log.error("Exception in Selenium Fetchlet while  file cleanup", ex);
			}
		}
		return result;
	}
	

	/**
	 * Joins all parts after a fixed prefix, and only when debug logging is enabled.
	 */
	private static void debug(String... messages)
	{
		if (s_log.isDebugEnabled())
		{
			StringBuilder sb = new StringBuilder(256);
			sb.append("SeleniumFetchlet: ");
			for (String msg : messages)
			{
				sb.append(msg);
			}
			s_log.debug(sb.toString());
		}
	}

	/**
	 * Builds one "Txn" row, followed by one "Page" row per step, in the order returned by
	 * getStepLvls. Columns 0 to 4 hold transaction name, beacon name, status, status text and row
	 * type, and columns 7 to 10 hold total time, content-load time, load time and request count.
	 * Only step rows fill column 5 (title), column 6 (order) and column 11 (test file modification
	 * time).
	 */
	private static CollectionResult buildTxnResult(String bcnName, String txnName, boolean testExecutionRes, SeleniumResultMapper resultMapper, String errorText, CollectionFactory factory,long txnFileModTS)
	{
		SeleniumTxnResult txnResult = resultMapper.getTxnResult();
		
		CollectionResult result = factory.newRawCollectionResult();
		
		// Adding Collection Rows for each transaction
		CollectionRow row = factory.newCollectionRow();
		result.addCollectionRow(row);
		
		row.setCollectionColumn(new CollectionStringValue(txnName), 0);
		row.setCollectionColumn(new CollectionStringValue(bcnName), 1);
		row.setCollectionColumn(new CollectionNumericValue(txnResult.getTxnStatus()), 2);
		row.setCollectionColumn(new CollectionStringValue(txnResult.getTxnStatusDescription()), 3);
		row.setCollectionColumn(new CollectionStringValue("Txn"), 4);
		
		row.setCollectionColumn(new CollectionNumericValue(txnResult.getTxnTotalTime()), 7);
		row.setCollectionColumn(new CollectionNumericValue(txnResult.getTxnOnContentLoadTime()), 8);
		row.setCollectionColumn(new CollectionNumericValue(txnResult.getTxnOnLoadTime()), 9);
		row.setCollectionColumn(new CollectionNumericValue(txnResult.getRequestCount()), 10);
		
		
		// Formats the test file's modification time in the JVM's default time zone, for example
		// "2000-01-31 13:05:00".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String txnFileModTSStr = sdf.format(new Date(txnFileModTS));
		// Adding Collection Rows for each step
		List<SeleniumStepResult> stepLvls = txnResult.getStepLvls();
		// A transaction with no steps yields a result holding only the transaction row.
		for(SeleniumStepResult stepLvl : stepLvls)
		{
			CollectionRow stepRow = factory.newCollectionRow();
			result.addCollectionRow(stepRow);
			
			stepRow.setCollectionColumn(new CollectionStringValue(txnName), 0);
			stepRow.setCollectionColumn(new CollectionStringValue(bcnName), 1);
			
			stepRow.setCollectionColumn(new CollectionNumericValue(stepLvl.getStepStatus()), 2);
			stepRow.setCollectionColumn(new CollectionStringValue(stepLvl.getStepStatusDesc()), 3);
			stepRow.setCollectionColumn(new CollectionStringValue("Page"), 4);
			
			stepRow.setCollectionColumn(new CollectionStringValue(stepLvl.getStepTitle()), 5);
			stepRow.setCollectionColumn(new CollectionNumericValue(stepLvl.getStepOrder()), 6);
			
			stepRow.setCollectionColumn(new CollectionNumericValue(stepLvl.getStepTotalTime()), 7);
			stepRow.setCollectionColumn(new CollectionNumericValue(stepLvl.getStepOnContentLoadTime()), 8);
			stepRow.setCollectionColumn(new CollectionNumericValue(stepLvl.getStepOnLoadTime()), 9);
			stepRow.setCollectionColumn(new CollectionNumericValue(stepLvl.getRequestCount()), 10);
			
			stepRow.setCollectionColumn(new CollectionStringValue(txnFileModTSStr), 11);
					
		}
		
		return result;
	}
	
	/**
	 * Copies the request's test parameter settings into a new bean; a missing nonSensitiveParams
	 * or sensitiveParams leaves the matching map null rather than empty.
	 */
	private SeleniumTestParamBean getTestParams(Properties request)
	{

		String nonSensitiveParams = request.getProperty("nonSensitiveParams");
		String sensitiveParams = request.getProperty("sensitiveParams");
		String baseURLFieldname = request.getProperty("baseURLFieldName");
		// Only the exact, case-sensitive value "true" enables IDE compliance; "TRUE", a missing
		// property or any other value gives false.
		boolean isIDEComplaint = ("true".equals(request.getProperty("isIDECompliant")))? true:false;
		String paramUsageOption = request.getProperty("paramUsageOption");
		String paramFilePathJVMParamName = request.getProperty("paramFilePathJVMParamName");
		
		Map<String, String> nonSensitiveParamNVPairMap = null;
		Map<String, String> sensitiveParamNVPairMap = null;
		
		if (nonSensitiveParams != null)
		{
			List<NameValueStringPair> nameValuePairList = NameValuePairUtil.getNameValuePairList(nonSensitiveParams);
			nonSensitiveParamNVPairMap = NameValuePairUtil.getNameValuePairMap(nameValuePairList);
		}
		
		if (sensitiveParams != null)
		{
			List<NameValueStringPair> nameValuePairList = NameValuePairUtil.getNameValuePairList(sensitiveParams);
			sensitiveParamNVPairMap = NameValuePairUtil.getNameValuePairMap(nameValuePairList);
		}
		
		SeleniumTestParamBean stpb = new SeleniumTestParamBean();
		stpb.setBaseURLFieldName(baseURLFieldname);
		stpb.setNonSensitiveTestParams(nonSensitiveParamNVPairMap);
		stpb.setSensitiveTestParams(sensitiveParamNVPairMap);
		stpb.setIDECompliant(isIDEComplaint);
		stpb.setParamUsageOption(paramUsageOption);
		stpb.setParamFilePathJVMParamName(paramFilePathJVMParamName);
		
		return stpb;
	}
	
	
	/**
	 * Parses commonFileNames, which has the form "entity:file1,file2;entity2:file3". For each
	 * entity it copies each listed file from the application directory into a folder named after
	 * the entity. For example, with verifyTest set, "lib:a.js" copies "<app>/VT_lib_a.js" to
	 * "<app>/VT_lib/a.js".
	 */
	private void moveCommonFiles(Properties request, boolean verifyTest) throws SeleniumFetchletException, IOException
	{
        String commonFileNames = request.getProperty("commonFileNames");
         // Trimming first means a value made only of spaces is treated the same as a missing one,
         // and the method returns without doing anything.
         commonFileNames = (null==commonFileNames)?commonFileNames:commonFileNames.trim();
		if(null==commonFileNames || commonFileNames.length()<=0)
		{
			return;
		}
		
		String[] refEntities = commonFileNames.split(";");
		
		// Verify tests read and write entity names with the "VT_" prefix, which keeps them apart
		// from run test copies.
		String filePrefix = (verifyTest)?"VT_":"";
		
		for(String eachRefEnt:refEntities)
		{
			int entIdx=eachRefEnt.indexOf(":");
			// Rejects an entry with no colon (-1) and one with an empty entity name (0).
			if(entIdx<=0)
			{
				throw new SeleniumFetchletException("Invalid metadata format. Save the test again to correct error.");
			}
			
			String entUrn = filePrefix + eachRefEnt.substring(0,entIdx);
			
			
			// Rejects an entry whose colon is its last character, such as "lib:".
			if(eachRefEnt.length()<=entIdx+1)
			{
				throw new SeleniumFetchletException("Invalid metadata format. Save the test again to correct error.");
			}
			
			String entFiles = eachRefEnt.substring(entIdx+1);	
			
			String[] refEntFiles = entFiles.split(",");
				
			// split drops trailing empty strings, so an entry such as "lib:," gives an empty array
			// and is rejected here.
			if(refEntFiles.length<=0)
			{
				throw new SeleniumFetchletException("Invalid metadata format. Save the test again to correct error.");
			}

			//create entity folder under beacon app folder
			
			File bcnAppDir = new File(m_static_bcnAppPath);
			// Both the entity folder and each file path are checked, so a name such as "../x"
			// whose canonical path falls outside the application directory is rejected.
			File swlibEntDir = new File(m_static_bcnAppPath, entUrn);
			checkInsideDir(bcnAppDir, swlibEntDir);
			
			if (!swlibEntDir.exists() || !swlibEntDir.isDirectory())
			{
				// mkdir creates only the last level; it also fails, and so throws, when a regular
				// file already has the entity folder's name.
				if (!swlibEntDir.mkdir())
				{
					throw new SeleniumFetchletException("Failed creating dir: ");
				}
			}
			
			for(String refEntFile:refEntFiles)
			{
				boolean moveNeeded=false;
				
				//Copy the File
				File src = new File(m_static_bcnAppPath, entUrn+"_"+refEntFile);
				checkInsideDir(bcnAppDir, src);
				if (!src.exists())
				{
					String msg = "File not found. Save the test again to correct error." + src.toString();
					throw new SeleniumFetchletException(msg);
				}
				
				//finally copy under the entity dir
				File dest = new File(swlibEntDir, refEntFile); 
				checkInsideDir(swlibEntDir, dest);
				
				if(!dest.exists())
				{
					moveNeeded=true;
				}
				//Compare time stamp
				else
				{
					long filePushed = src.lastModified();
					long fileMoved = dest.lastModified();
					
					// A file is copied only when it is missing or when the pushed copy is strictly
					// newer than the one already in place.
					moveNeeded = (filePushed > fileMoved);
				}
				
				if(moveNeeded)
				{
					FileUtils.copy(src,dest);
					
					// Checked after the copy, so that a copy which produced no destination file is
					// reported.
					if (!dest.exists())
					{
						String msg = "File not found. Save the test again to correct error." + dest.toString();
						throw new SeleniumFetchletException(msg);
					}
				}
			}
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the check; the file
	 * must lie strictly below baseDir.
	 */
	private static void checkInsideDir(File baseDir, File file) throws SeleniumFetchletException, IOException
	{
		String basePath = baseDir.getCanonicalPath();
		// The separator is appended so that a sibling such as "/app/beacon2" does not match the
		// base "/app/beacon".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!file.getCanonicalPath().startsWith(prefix))
		{
			throw new SeleniumFetchletException("Invalid metadata format. Save the test again to correct error.");
		}
	}

	/**
	 * Only sets the flag, so the attempt already running is not stopped; getMetric checks the flag
	 * before starting each further attempt. It returns true every time.
	 */
	@Override
	public boolean interruptFetchlet() throws FetchletException {
		isInterruptedByAgent=true;
		return true;
	}
}
