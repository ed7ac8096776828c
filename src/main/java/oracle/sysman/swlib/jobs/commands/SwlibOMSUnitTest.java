/*
 * Runs a job-step command that exercises software-library storage against a live repository: OMS
 * and agent storage location accessibility checks, file upload and availability, location
 * migration between OMS locations, and component-type caching after plugin registration.
 * executeSwlibCommand picks one of two suites from the suiteName parameter. Each suite calls its
 * tests in a fixed order, each inside its own catch, so one failing test does not stop the rest,
 * and every test appends its progress to one shared StringBuffer. Most tests seed location rows
 * named ONE and TWO plus matching directories, and tear them down in finally blocks. The collected
 * log goes to a trace file under tWork when that parameter is given, otherwise to the command
 * output.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.swlib.storage.StorageManagerExt;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.PluginMDSRegistration;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStoragePluginImpl;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.swlib.impl.storage.plugin.OMSFileSetImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStoragePluginImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The warn, error and getStringParam helpers used throughout come from the swlib command base
 * class, and every test writes only through them into the caller's buffer.
 */
public class SwlibOMSUnitTest extends AbstractSwlibCommand
{

	/**
	 * Parameter key for the suite selector; only the value SUITE1, in any letter case, runs
	 * suite1, and any other value, including a missing one, runs suite2.
	 */
	private static final String SUITE_NAME_PARAM = "suiteName";
	/**
	 * Parameter key for a working directory; when it is present the log is written to a trace file
	 * there instead of the command output.
	 */
	private static final String T_WORK_PARAM = "tWork";

	String m_credRefGuid = null;
	/**
	 * Holds the tWork value of the latest executeSwlibCommand call, or null when that parameter
	 * was absent.
	 */
	String m_tWork = null;

	/**
	 * Returns {3, 21} when the chosen suite reported a failure and {5, 0} otherwise. If something
	 * throws before a suite returns, the finally block still writes the log and the exception
	 * propagates, so no pair is returned.
	 */
	@Override
	public int[] executeSwlibCommand(String commandName,
                                     HashMap commandParameters,
                                     CommandManager manager, 
	                                 ProvisionContext context)
	{
        
        // Every test appends to this buffer; it is flushed in the finally block so the log
        // survives even when the suite selection or a suite itself throws.
        StringBuffer outputBuf = new StringBuffer();
        boolean testFailed = false;
        File testLog = null;
        

		try
		{
            // A missing suiteName yields null here, which the equalsIgnoreCase check below treats
            // as "not SUITE1".
            String suiteName = getStringParam(commandParameters, SUITE_NAME_PARAM, outputBuf);
            m_tWork = getStringParam(commandParameters, T_WORK_PARAM, outputBuf);
            if(m_tWork != null)
            {
                // For example, tWork /tmp/w with suite SUITE1 gives
                // /tmp/w/tvmgs_oms_ut_jobstep_dump_SUITE1.trc; FileOutputStream truncates any
                // earlier file of that name.
                testLog = new File(m_tWork + "/" + "tvmgs_oms_ut_jobstep_dump_" + suiteName + ".trc");
            }
           
            boolean runSuite1 = false;
            // equalsIgnoreCase returns false for a null argument, so a null suite name falls
            // through to suite2.
            if("SUITE1".equalsIgnoreCase(suiteName))
                runSuite1 = true;
           
            if(runSuite1)  
                testFailed = suite1(manager, outputBuf);
            else 
                testFailed = suite2(manager, outputBuf);
        
        }
		finally
        {
            // A trace file is written only when tWork was supplied; otherwise the same text goes
            // through the command helper below.
            if(testLog != null)
            {
                FileOutputStream fos = null;
                try
                {
                    fos = new FileOutputStream(testLog);
                    // getBytes encodes the log with the platform default charset.
                    fos.write(outputBuf.toString().getBytes());
                }
                catch(Exception f)
                {
                    try
                    {
                        fos.close();
                    }
                    catch(Exception g)
                    {
                    }
                }
                finally
                {
                    try
                    {
                        fos.close();
                    }
                    catch(Exception e)
                    {
                    }
                }
                
            }
            else
            {
                // Without a working directory the whole log is sent as one block of command
                // output.
                CommandHelper.writeOutput(manager, outputBuf.toString());
            }
        }

        // testFailed is only true when a suite returned normally and reported a failure.
        if(testFailed)
        {
            try
            {
                // Commits on the shared repository connection so work done during the failed tests
                // and their teardowns is kept even though the step reports failure.
                Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
                conn.commit();
            }
            catch(Exception e)
            {
                // A commit failure is only logged; the failure pair is still returned.
                warn(outputBuf, "Error commiting tear down updates, reason=" + e.getMessage());
            }
            return new int[]{3, 21};
        }
        else
        {
            return new int[] {5, 0};
        }
	}
    
    

   
    /**
     * Runs seven tests in a fixed order and returns true if any of them threw. The first five are
     * each preceded by a commit, and a commit follows each failure, so earlier setup and teardown
     * statements are committed before the next test starts. testCreateStorageLocation1 and
     * testCache run without these commits. A SQLException from obtaining the connection or from
     * any of these commits, including one inside a catch, skips every remaining test and is only
     * logged.
     */
    private boolean suite1(CommandManager manager, StringBuffer outputBuf)
    {
        
        boolean testFailed = false;
        
        try
		{
            // All commits in this suite go through the command manager's context connection, while
            // the tests themselves use the ProvisioningRequest repository connection.
            Connection conn = manager.getContextConnection();
    		
            try{ 
                warn(outputBuf, "Executing test - testNewOMSHostAccessibility1\n");
                // Commits first so the test starts after all earlier work is persisted.
                conn.commit();
                testNewOMSHostAccessibility1(manager, outputBuf); 
                 
            }catch(Throwable e){ 
                // Throwable is caught, so errors as well as exceptions mark the test failed and
                // the next test still runs.
                warn(outputBuf, "Unexpected error, reason=" + e.getMessage() + "\n", e);
                // If this commit throws, the outer SQLException handler ends the suite with
                // testFailed already true.
                conn.commit();
                testFailed = true;
            }
			
            warn(outputBuf, "\n");

            try
			{
                warn(outputBuf, "Executing test - testNewOMSHostAccessibility2\n");
                conn.commit();
				testNewOMSHostAccessibility2(manager, outputBuf);
			}
			catch(Throwable e)
			{
			    warn(outputBuf, "Unexpected error, reason=" + e.getMessage() + "\n", e);
                conn.commit();
                testFailed = true;
			}

            warn(outputBuf, "\n");

            try
			{
                warn(outputBuf, "Executing test - testCheckAccessibility1\n");
                conn.commit();
                testCheckAccessibility1(manager, outputBuf);
			}
			catch(Throwable e)
			{
			    warn(outputBuf, "Unexpected error, reason=" + e.getMessage() + "\n", e);
                conn.commit();
                testFailed = true;
                
			}
			
            warn(outputBuf, "\n");
            
            
            try
			{
                warn(outputBuf, "Executing test - testCheckAvailable\n");
                conn.commit();
                testCheckAvailable(manager, outputBuf);
			}
			catch(Throwable e)
			{
			    warn(outputBuf, "Unexpected error, reason=" + e.getMessage() + "\n", e);
                conn.commit();
                testFailed = true;
                
			}
			
            warn(outputBuf, "\n");
            
            
            try
			{
                warn(outputBuf, "Executing test - testUseAgentLocationAddedByTSA\n");
                conn.commit();
                // The user label appears in the component name and file contents that this test
                // creates; suite2 runs the same test with a different label.
                testUseAgentLocationAddedByTSA(manager, outputBuf, "sysman");
			}
			catch(Throwable e)
			{
			    warn(outputBuf, "Unexpected error, reason=" + e.getMessage() + "\n", e);
                conn.commit();
                testFailed = true;
                
			}
			
            warn(outputBuf, "\n");
            
            
            try
			{
                warn(outputBuf, "Executing test - testCreateStorageLocation1\n");
                // This test commits its own seeded rows, which is why no commit is issued here.
                testCreateStorageLocation1(manager, outputBuf);
			}
			catch(Throwable e)
			{
			    warn(outputBuf, "Unexpected error, reason=" + e.getMessage() + "\n", e);
                testFailed = true;
                
			}
            
            try
			{
                warn(outputBuf, "Executing test - testCache\n");
                // Checks the component-type cache after plugin registration; it seeds no location
                // rows, so no teardown follows.
                testCache(manager, outputBuf);
			}
			catch(Throwable e)
			{
			    warn(outputBuf, "Unexpected error, reason=" + e.getMessage() + "\n", e);
                testFailed = true;
                
			}
            
			warn(outputBuf, "\n");
            
            
            
			
		} catch (SQLException e)
		{
            // Only logs; any tests not yet run are skipped, and the flags already set are
            // returned.
            error(outputBuf, "error committing the connection, reason=" + e.getMessage(), e);
		}
        
        return testFailed;
    }

    
    /**
     * Runs the agent credential validation test and then the agent-location use test with the
     * EMUSER_ADMIN label. It follows the same pattern as suite1: a commit before each test and
     * after each failure, and a SQLException ends the suite with only a log entry.
     */
    private boolean suite2(CommandManager manager, StringBuffer outputBuf)
    {
        
        boolean testFailed = false;
        
        try
		{
            Connection conn = manager.getContextConnection();
    		
            
            try
			{
                warn(outputBuf, "Executing test - testAgentLocCredValidation1\n");
                conn.commit();
                testAgentLocCredValidation1(manager, outputBuf);
			}
			catch(Throwable e)
			{
			    warn(outputBuf, "Unexpected error, reason=" + e.getMessage() + "\n", e);
                conn.commit();
                testFailed = true;
                
			}
			
            warn(outputBuf, "\n");
            
            
            try
			{
                warn(outputBuf, "Executing test - testUseAgentLocationAddedByTSA\n");
                conn.commit();
                testUseAgentLocationAddedByTSA(manager, outputBuf, "EMUSER_ADMIN");
			}
			catch(Throwable e)
			{
			    warn(outputBuf, "Unexpected error, reason=" + e.getMessage() + "\n", e);
                conn.commit();
                testFailed = true;
                
			}
			
            warn(outputBuf, "\n");
            
            
        } catch (SQLException e)
		{
            error(outputBuf, "error committing the connection, reason=" + e.getMessage(), e);
		}
        
        return testFailed;
    }

    
    
    
    
    /**
     * Creates the two directories and then replaces any leftover ONE and TWO rows in the OMS
     * location table with fresh rows holding the given base paths and STATUS 0. Nothing is
     * committed here, so callers commit when other code must see the rows. File.mkdir creates only
     * the last path level and returns false rather than throwing when the directory exists or its
     * parent is missing.
     */
    private void setupOMSLocations(String loc1, String loc2) throws Exception
    {
        
        File loc1Dir = new File(loc1);
        loc1Dir.mkdir();
        
        File loc2Dir = new File(loc2);
        loc2Dir.mkdir(); 
        
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        
        EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
        EMCredentialService credSvc = EMSecurityContext.getCredentialService();
        
        
        // Deleting first lets repeated runs reuse the names ONE and TWO without leaving duplicate
        // rows.
        String SQL_CLEAN = "DELETE FROM EM_SWLIB_OMS_LOCATIONS WHERE NAME IN ('ONE', 'TWO')";
        PreparedStatement _ps = conn.prepareStatement(SQL_CLEAN);
        _ps.executeUpdate();
        _ps.close();
        
        // LOCATION_ID comes from the table's sequence and the single bind parameter is the base
        // path.
        String SQL_1 = "insert into EM_SWLIB_OMS_LOCATIONS(LOCATION_ID, NAME, BASE_PATH, STATUS)" 
            + "values(" + "EM_SWLIB_OMS_LOCATIONS_SEQ.nextval, " 
            + "'ONE', ?, " 
            + "0" 
            + ")";
        
        String SQL_2 = "insert into EM_SWLIB_OMS_LOCATIONS(LOCATION_ID, NAME, BASE_PATH, STATUS)" 
            + "values(" + "EM_SWLIB_OMS_LOCATIONS_SEQ.nextval, " 
            + "'TWO', ?, " 
            + "0" 
            + ")";  
        
        // Each statement is closed before the next one is prepared, so only one is open at a time.
        _ps = conn.prepareStatement(SQL_1);
        _ps.setString(1, loc1);
        _ps.executeUpdate();
        _ps.close();
        _ps = conn.prepareStatement(SQL_2);
        _ps.setString(1, loc2);
        _ps.executeUpdate();
        _ps.close();
        
    }
    
    
    /**
     * Removes the directories and the ONE and TWO rows without committing. File.delete removes
     * only empty directories and signals failure by returning false, so a directory that still
     * holds files stays on disk silently.
     */
    private void tearDownOMSLocations(String loc1, String loc2) throws Exception
    {
        File loc1Dir = new File(loc1);
        File loc2Dir = new File(loc2);
       
        loc1Dir.delete();
        loc2Dir.delete();
    
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        
        String SQL_1 = "DELETE FROM EM_SWLIB_OMS_LOCATIONS WHERE NAME IN ('ONE', 'TWO')";
                
        PreparedStatement _ps = conn.prepareStatement(SQL_1);
        _ps.executeUpdate();
        
        _ps.close();
    }
   
    /**
     * Creates both directories but inserts only a ONE row into the agent location table. That row
     * points at the console host and uses the credential named TVMGS_NC_CRED1 owned by the EM_USER
     * system property user. A one-time host credential is also generated for the console host
     * target.
     */
    private void setupAGENTLocations(String loc1, String loc2) throws Exception
    {
       
        File loc1Dir = new File(loc1);
        loc1Dir.mkdir();
        
        File loc2Dir = new File(loc2);
        loc2Dir.mkdir(); 
        
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        
        EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
        EMCredentialService credSvc = EMSecurityContext.getCredentialService();
        
        // The console host from configuration is used both for the credential target and for the
        // HOST column.
        String hostName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
        Target target = new Target(hostName, "host");
        
    
        EMCredentialReference credRef = CredentialUtil.generateOneTimeHostCredential(emSecCtx, "test_user", "CHANGE_ME", target, null, true);
        
        String myRefGuid = credRef.getReferenceGuid();
        
        // Falls back to TESTSUPERADMIN when the EM_USER system property is not set.
        String em_user = System.getProperty("EM_USER", "TESTSUPERADMIN");
        
        // Looks up the stored credential id by owner and credential name.
        String credRefGuid = credSvc.getCredentialId(em_user, "TVMGS_NC_CRED1");
       
        
        // Clears leftover ONE and TWO rows so the insert below cannot collide with an earlier run.
        String SQL_CLEAN = "DELETE FROM EM_SWLIB_AGT_LOCATIONS WHERE NAME IN ('ONE', 'TWO')";
        PreparedStatement _ps = conn.prepareStatement(SQL_CLEAN);
        _ps.executeUpdate();
        _ps.close();
       
        
        // The bind parameters are base path, host and credential GUID; IS_EXTERNAL and STATUS are
        // both fixed at 0.
        String SQL_1 = "insert into EM_SWLIB_AGT_LOCATIONS(LOCATION_ID, NAME, BASE_PATH, HOST, IS_EXTERNAL, STATUS, CRED_GUID)" 
            + "values(" + "EM_SWLIB_AGT_LOCATIONS_SEQ.nextval, " 
            + "'ONE', ?, ?, " + "0, "
            + "0" 
            + ", ?" 
            + ")";
        
        
        _ps = conn.prepareStatement(SQL_1);
        _ps.setString(1, loc1);
        _ps.setString(2, hostName);
        _ps.setString(3, credRefGuid);
        _ps.executeUpdate();
    
        _ps.close();
       
    }
    
    
     
    /**
     * Seeds agent locations ONE and TWO on the console host with caller-chosen credential GUIDs,
     * one per location, after removing any leftover rows of those names. Nothing is committed
     * here.
     */
    private void setupAGENTLocations(String loc1, String loc2, String credRefGuid, String credRefGuid2) throws Exception
    {
        File loc1Dir = new File(loc1);
        loc1Dir.mkdir();
        
        File loc2Dir = new File(loc2);
        loc2Dir.mkdir(); 
        
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        
        EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
        EMCredentialService credSvc = EMSecurityContext.getCredentialService();
        
        String hostName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
        Target target = new Target(hostName, "host");
         
        String SQL_CLEAN = "DELETE FROM EM_SWLIB_AGT_LOCATIONS WHERE NAME IN ('ONE', 'TWO')";
        PreparedStatement _ps = conn.prepareStatement(SQL_CLEAN);
        _ps.executeUpdate();
        _ps.close();
        
        String SQL_1 = "insert into EM_SWLIB_AGT_LOCATIONS(LOCATION_ID, NAME, BASE_PATH, HOST, IS_EXTERNAL, STATUS, CRED_GUID)" 
            + "values(" + "EM_SWLIB_AGT_LOCATIONS_SEQ.nextval, " 
            + "'ONE', ?, ?, " + "0, "
            + "0" 
            + ", ?" 
            + ")";
        
        // Same shape as the ONE insert, but bound to loc2 and credRefGuid2.
        String SQL_2 = "insert into EM_SWLIB_AGT_LOCATIONS(LOCATION_ID, NAME, BASE_PATH, HOST, IS_EXTERNAL, STATUS, CRED_GUID)" 
            + "values(" + "EM_SWLIB_AGT_LOCATIONS_SEQ.nextval, " 
            + "'TWO', ?, ?, " + "0, "
            + "0" 
            + ", ?" 
            + ")";
        
        _ps = conn.prepareStatement(SQL_1);
        _ps.setString(1, loc1);
        _ps.setString(2, hostName);
        _ps.setString(3, credRefGuid);
        _ps.executeUpdate();
        _ps.close();
        _ps = conn.prepareStatement(SQL_2);
        _ps.setString(1, loc2);
        _ps.setString(2, hostName);
        _ps.setString(3, credRefGuid2);
        _ps.executeUpdate();
        _ps.close();
        
    }
    
    
    
    
    /**
     * Also deletes a THREE row, which testAgentLocCredValidation1 reads without creating;
     * directories are removed only when empty, and nothing is committed here.
     */
    private void tearDownAGENTLocations(String loc1, String loc2) throws Exception
    {
        File loc1Dir = new File(loc1);
        File loc2Dir = new File(loc2);
       
        loc1Dir.delete();
        loc2Dir.delete();
    
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        
        String SQL_1 = "DELETE FROM EM_SWLIB_AGT_LOCATIONS WHERE NAME IN ('ONE', 'TWO', 'THREE')";
                
        PreparedStatement _ps = conn.prepareStatement(SQL_1);
        _ps.executeUpdate();
        
        _ps.close();
    }
    
    

    /**
     * Resolves the host's preferred normal credentials and returns the GUID of the named
     * credential behind them. It builds a credential-set reference for the HostCredsNormal set on
     * hostName and returns null when no credential is stored for that set. Otherwise it saves the
     * reference on conn, uncommitted, and then asks the set which named credential it maps to for
     * this host.
     */
    private static String getPrefCredRefGuid(Connection conn, String hostName) throws EMCredentialException
    {
        HashMap<String, String> map = new HashMap<String, String>();
        EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", "HostCredsNormal", null, activity);
        
        ref.setTargetName(hostName);
        EMCredential cred = null;
        
        cred = ref.getCredential();
       
        // A null result reaches credSvc.getCredentialReference in the caller, whose catch then
        // counts that check as failed.
        if(cred == null) 
            return null;

            
        String srcCredGuid = null;
        
        EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext();
        EMCredentialService svc = EMSecurityContext.getCredentialService();
        
        // The GUID returned by the save is replaced below, so only the side effect of storing the
        // reference matters.
        srcCredGuid = svc.saveCredentialReference(conn, ref);
        
        EMCredentialReferenceForCredSet credRefForSet = ref;
        EMCredentialReferenceForCredName actualCredRef = credRefForSet.getAssociatedNamedCredentialReference(hostName, "host");
        // The value returned is the named credential's GUID, not the GUID of the set reference
        // saved above.
        srcCredGuid = actualCredRef.getCredentialInfo().getCredentialGuid();
            return srcCredGuid;
    }
    

    
    /**
     * Casts to AbstractStoragePlugin so tests can reach location-level methods; a plugin of
     * another type would raise ClassCastException here.
     */
    private AbstractStoragePlugin getOMSStoragePlugin() throws StorageException
    {
        StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
        StoragePlugin sp = smgr.getStoragePlugin(StoragePluginType.OMS);
        AbstractStoragePlugin asp = (AbstractStoragePlugin)sp;
        return asp;
    }
    
    /**
     * Agent counterpart of getOMSStoragePlugin, with the same cast and the same ClassCastException
     * risk.
     */
    private AbstractStoragePlugin getAGENTStoragePlugin() throws StorageException
    {
        StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
        StoragePlugin sp = smgr.getStoragePlugin(StoragePluginType.AGENT);
        AbstractStoragePlugin asp = (AbstractStoragePlugin)sp;
        return asp;
    }
    
    
    /**
     * Seeds OMS locations ONE and TWO under ORACLE_HOME and commits them. It then runs two
     * negative location checks and the migration test, collecting failures into one exception
     * thrown at the end. A negative check passes only when LocationAccessException is thrown; no
     * exception, or any other exception type, counts as failure. The finally block removes the
     * seeded rows and directories, logging rather than throwing on error.
     */
    private void testCreateStorageLocation1(CommandManager manager, StringBuffer outputBuf) throws Exception
    {
        String loc1oms = null;
        String loc2oms = null;

        try
        {
            EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext(); 
            EMCredentialService credSvc = EMSecurityContext.getCredentialService();
        
            // If ORACLE_HOME is unset, string concatenation yields a path starting with "null".
            loc1oms = System.getProperty("ORACLE_HOME") + File.separator + "SWLIB_ONE_OMS_11" + File.separator;
            loc2oms = System.getProperty("ORACLE_HOME") + File.separator + "SWLIB_TWO_OMS_22" + File.separator;
            setupOMSLocations(loc1oms, loc2oms);
        
            Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        
            // Commits the seeded rows before the storage plugin is asked to work with them.
            conn.commit();
        
            StorageManagerExt smgr = (StorageManagerExt) StorageManagerFactory.getInstance().getStorageManager();
            AbstractStoragePlugin asp = getOMSStoragePlugin();
            AbstractStorageLocation sl = null;
        
            boolean testFailed = false;
           
            // location being created from an existing location in repository
            try
            {
                // This is the ONE base path without its trailing separator, so the new location
                // reuses an already configured directory.
                String existingLoc = System.getProperty("ORACLE_HOME") + File.separator + "SWLIB_ONE_OMS_11";
                URI locURI = new URI(existingLoc);
                sl = asp.newStorageLocation("INVALIDLOC2", locURI, null, null);
                ((OMSStoragePluginImpl)asp).saveStorageLocation((OMSStorageLocationImpl)sl);

                // Reaching this line means no exception was raised, so the negative test failed.
                warn(outputBuf, "negative test (invalid loc -  new location being created using configured directory, no /) failed\n");
                testFailed = true;
                
            }
            catch(LocationAccessException e)
            {
                warn(outputBuf, "negative test (invalid loc - new location being created using configured directory, no /) OK, reason=" + e.getMessage() + "\n", e);
            } 
            catch(Exception e)
            {
                warn(outputBuf, "negative test (invalid loc -  new location being created using configured directory, no /) failed, reason=" + e.getMessage() + "\n", e);
                testFailed = true;
            }
        
            try
            {
                // This directory is never created, so the accessibility check is expected to raise
                // LocationAccessException.
                String invalidLoc = System.getProperty("ORACLE_HOME") + File.separator + "SWLIB_ONE_OMS_JUNK";
                URI locURI = new URI(invalidLoc);
                sl = asp.newStorageLocation("INVALIDLOC3", locURI, null, null);
                ((OMSStoragePluginImpl)asp).checkLocationAccessibility((OMSStorageLocationImpl)sl);        
            
                warn(outputBuf, "negative test (invalid loc - directory does not exist for new location being created) failed\n");
                testFailed = true;
            }
            catch(LocationAccessException e)
            {
                warn(outputBuf, "negative test (invalid loc - directory does not exist for new location being created) OK, reason=" + e.getMessage() + "\n", e);
            }
            catch(Exception e)
            {
                warn(outputBuf, "negative test (invalid loc - directory does not exist for new location being created) failed, reason=" + e.getMessage() + "\n", e);
                testFailed = true;
            }
        
            try
            {
                // Migration depends on ONE and TWO seeded above, and it runs before they are torn
                // down in the finally block.
                testMigrate(manager, outputBuf);
            }
            catch(Exception e)
            {
                warn(outputBuf, "Migrate test failed, reason=" + e.getMessage() + "\n", e);
                testFailed = true;
            }
        
            // One exception summarises all failures; the individual causes are already in the log.
            if(testFailed)
            {
                throw new Exception("There were test failures");
            }
        
        }
        finally
        {
            try
            {
                // If an exception came before the paths were assigned, new File(null) throws
                // NullPointerException here, which the catch only logs.
                tearDownOMSLocations(loc1oms, loc2oms);
            }
            catch(Exception e)
            {
                warn(outputBuf, "Error cleaning up test setup, reason=" + e.getMessage(), e);
            }

        }
    }
    
    
    /**
     * Seeds OMS locations ONE and TWO under ORACLE_HOME, makes OMS the default plugin and loads
     * location TWO. It then deletes TWO's directory and expects checkLocationAccessibility to
     * raise LocationAccessException. Any other outcome raises a summary exception after the log
     * entry, and the finally block tears the setup down.
     */
    private void testCheckAccessibility1(CommandManager manager, StringBuffer outputBuf) throws Exception
    {
        String loc1oms = null;
        String loc2oms = null;
        
try
{
        
        EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext(); 
        EMCredentialService credSvc = EMSecurityContext.getCredentialService();
        
        loc1oms = System.getProperty("ORACLE_HOME") + File.separator + "SWLIB_ONE_OMS_1" + File.separator;
        loc2oms = System.getProperty("ORACLE_HOME") + File.separator + "SWLIB_TWO_OMS_2" + File.separator;
        setupOMSLocations(loc1oms, loc2oms);
        
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        StorageManagerExt smgr = (StorageManagerExt) StorageManagerFactory.getInstance().getStorageManager();
        ((StorageManagerImpl)smgr).updateStoragePluginAsDefault(StoragePluginType.OMS);
        AbstractStoragePlugin asp = getOMSStoragePlugin();
        AbstractStorageLocation sl = (AbstractStorageLocation)asp.getStorageLocation("TWO");
        
        boolean testFailed = false;
           
        // location being checked has a /. hence test 'location has no /' not run
        
        try
        {
            // invalid checking of invalid loc
            File loc2Dir = new File(loc2oms);
            // Deletion succeeds because setupOMSLocations has just created the directory empty.
            loc2Dir.delete();
            ((OMSStoragePluginImpl)asp).checkLocationAccessibility((OMSStorageLocationImpl)sl);        
            
            warn(outputBuf, "negative test (invalid loc - directory does not exist) failed\n");
            testFailed = true;
        }
        catch(LocationAccessException e)
        {
            warn(outputBuf, "negative test (invalid loc - directory does not exist) OK, reason=" + e.getMessage() + "\n", e);
        }
        catch(Exception e)
        {
            warn(outputBuf, "negative test (invalid loc - directory does not exist) failed, reason=" + e.getMessage() + "\n", e);
            testFailed = true;
        }
        
        if(testFailed)
        {
            throw new Exception("There were test failures");
        }
        
}
finally
{
try
{
        tearDownOMSLocations(loc1oms, loc2oms);
    }
    catch(Exception e)
    {
        warn(outputBuf, "Error cleaning up test setup, reason=" + e.getMessage(), e);
    }

}
    }
    
    
    /**
     * Seeds OMS locations and makes OMS the default plugin. It uploads
     * ORACLE_HOME/lib/emagentSDK.jar as entry common/module1.pm of a new component and expects
     * existsInStorage to be true. It then deletes the stored file and expects existsInStorage to
     * be false. The finally block tears down and commits so the row removal persists.
     */
    private void testCheckAvailable(CommandManager manager, StringBuffer outputBuf) throws Exception
    {
        
        String loc1oms = null;
        String loc2oms = null;
        
try
{        
        EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext(); 
        EMCredentialService credSvc = EMSecurityContext.getCredentialService();
        
        loc1oms = System.getProperty("ORACLE_HOME") + File.separator + "SWLIB_ONE_OMS_1" + File.separator;
        loc2oms = System.getProperty("ORACLE_HOME") + File.separator + "SWLIB_TWO_OMS_2" + File.separator;
        setupOMSLocations(loc1oms, loc2oms);
        
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        
        conn.commit();
        
        StorageManagerExt smgr = (StorageManagerExt) StorageManagerFactory.getInstance().getStorageManager();
            ((StorageManagerImpl)smgr).updateStoragePluginAsDefault(StoragePluginType.OMS);
        AbstractStoragePlugin asp = getOMSStoragePlugin();
        AbstractStorageLocation sl = (AbstractStorageLocation)asp.getStorageLocation("TWO");
                
        // location being checked has a /. hence test 'location has no /' not run
        
        
        
        boolean testFailed = false;
        try
        {
            ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
            StorageManager m_smgr = StorageManagerFactory.getInstance().getStorageManager();
            FileTransferManager m_ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();
            
            // The default writable file set is cast to the OMS implementation, which relies on OMS
            // having just been made the default plugin.
            OMSFileSetImpl wfs = (OMSFileSetImpl) m_smgr.newDefaultWriteableFileSet();
            wfs.addFileEntry("common/module1.pm", true);
            // The millisecond timestamp keeps the component name unique across repeated runs.
            Component comp = createTestComponent(cmgr, "TestUpload1-" + System.currentTimeMillis(), wfs);
            
            String filePath = System.getProperty("ORACLE_HOME") + File.separator + "lib" + File.separator + "emagentSDK.jar";
            File f =  new File(filePath);
            
            FileInputStream is = new FileInputStream(f);
            
            // The size is taken from the local file; digest and content type are left null.
            long size = f.length();
            byte[] digest = null;
            String contentType = null;
            String fePath = "common/module1.pm";
            // The entry path must match the one added to the file set above so the upload fills
            // that entry.
            FileEntryStreamUploadInfo feStream = m_ftmgr.createFileEntryStreamUploadInfo(fePath, is, size, digest, contentType);
        
            Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();
            streamMap.put(fePath, feStream);
            URN compUrn = comp.getUrn();
            FileSetStreamUploadInfo fsStream = m_ftmgr.createFileSetStreamUploadInfo(compUrn, streamMap);
           
            m_ftmgr.doUpload(fsStream);
         
     
            // Re-reads the component by URN so the file set reflects the completed upload.
            Component compRet = cmgr.getComponent(compUrn);
            FileSet fs = compRet.getFileSet();
            
            fs.getStatus();
            
            // The same entry path used for the upload identifies the stored file.
            FileEntry fe1 = fs.getFileEntry(fePath);
            
            if(!fe1.existsInStorage())
            {
                testFailed = true;
                warn(outputBuf, "positive test (file exist) - FAILED\n");
            }
            else
            {
                warn(outputBuf, "positive test (file exist)\n");
            }
            
            File localFile = new File(fe1.getSrcPath());
            localFile.delete(); // delete the only copy saved during upload
            
            
            // After the stored copy is deleted, the entry is expected to report that it is no
            // longer in storage.
            if(fe1.existsInStorage())
            {
                testFailed = true;
                warn(outputBuf, "negative test (file does not exist) - FAILED\n");
            }
            else
            {
                warn(outputBuf, "negative test (file does not exist) \n");
            }
        }
        catch(Exception e)
        {
            warn(outputBuf, "test (file availability) failed, reason=" + e.getMessage() + "\n", e);
            testFailed = true;
        }
        
        
        if(testFailed)
        {
            throw new Exception("There were test failures");
        }
        
}
finally
{
try
{
        // Teardown runs first and the commit afterwards persists both the seeded-row removal and
        // any component changes made on this connection.
        tearDownOMSLocations(loc1oms, loc2oms);
    
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();

    conn.commit();

        }
        catch(Exception e)
        {
            warn(outputBuf, "Error cleaning up test setup, reason=" + e.getMessage(), e);
        }
    
}
        
    }

    /**
     * Builds a generic component directly under the top-level category for components, marked
     * upload pending and configured complete, with the given file set attached. The component is
     * created through cmgr and returned unsaved to any file upload, which the caller performs.
     */
    private Component createTestComponent(ComponentManager cmgr, String name, OMSFileSetImpl wfs) throws Exception
    {
        ComponentState cs = new ComponentState(ComponentType.COMPONENT);
        cs.setDisplayName(name);

        ComponentSubtype generic = ComponentType.COMPONENT.getSubtypeFromKey("SUB_Generic");
        cs.setSubtype(generic);

        cs.setParentUrn(getTopLevelCategory(ComponentType.COMPONENT).getUrn()); // Always top-level
        // Both status fields take the string form of the status type's key.
        cs.setUploadStatus(UploadStatusType.getPending().getKey().toString());
        cs.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());

        cs.setFileSet(wfs);
        Component comp = cmgr.newComponent(cs);
        return comp;
    }        
            
    /**
     * Determines the top-level category for the given component type.
     * 
     * @param type the component type whose top-level category is looked up
     * 
     * @return the top-level category
     * 
     * @throws IllegalArgumentException if the category is not found
     * 
     */
    private ComponentCategory getTopLevelCategory(ComponentType type) throws Exception
    {

        ComponentManager _mgr = ComponentManagerFactory.getInstance().getComponentManager();
        // The plural-name resource key doubles as the internal name of the matching top-level
        // folder.
        String name = type.getPluralNameResourceKey().toString();
        ComponentCategory root = _mgr.getRootCategory();
        Describeable[] topLevel = root.getChildren();
        // A root with no children (null) skips the loop and ends in the exception below.
        for (int i = 0; null != topLevel && i < topLevel.length; i++)
        {
            if (name.equals(topLevel[i].getInternalName()))
                return (ComponentCategory) topLevel[i];
        }
        // Not found
        throw new IllegalArgumentException("No top level folder for " + type);
    }

    
    /**
     * Seeds OMS locations under java.io.tmpdir, makes OMS the default plugin and checks location
     * ONE from the console host. It runs five checks: the plugin check with SYSMAN's
     * TVMGS_NC_CRED3 and with the host's preferred credential must pass. The plugin check with
     * TESTSUPERADMIN's TVMGS_NC_CRED2 must raise LocationAccessException with a read-permissions
     * message. checkLocationAccessFromNewOMSHost is then called with the valid and the invalid
     * credential. Failures are collected into one exception, and teardown runs in finally.
     */
    private void testNewOMSHostAccessibility1(CommandManager manager, StringBuffer outputBuf) throws Exception
    {
        String loc1oms = null;
        String loc2oms = null;
        
try
{
        
        
        EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext(); 
        EMCredentialService credSvc = EMSecurityContext.getCredentialService();
        
        loc1oms = System.getProperty("java.io.tmpdir") + File.separator + "SWLIB_ONE_OMS" + File.separator;
        loc2oms = System.getProperty("java.io.tmpdir") + File.separator + "SWLIB_TWO_OMS" + File.separator;
        setupOMSLocations(loc1oms, loc2oms);
        
        
        // This credential id is reused for the first positive check and fetched again for the
        // storage-manager check.
        String credRefGuid = credSvc.getCredentialId("SYSMAN", "TVMGS_NC_CRED3");
        
        
        String hostName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
        


        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        
        StorageManagerExt smgr = (StorageManagerExt) StorageManagerFactory.getInstance().getStorageManager();
        ((StorageManagerImpl)smgr).updateStoragePluginAsDefault(StoragePluginType.OMS);
        
        AbstractStoragePlugin asp = getOMSStoragePlugin();
        AbstractStorageLocation sl = (AbstractStorageLocation)asp.getStorageLocation("ONE");
        
        
        
        boolean testFailed = false;
           
        // location being checked has a /. hence test 'location has no /' not run
        try
        {
            // test success with correct NC credential 
            String credGuid = credRefGuid;
            EMCredentialReference credRef1 = credSvc.getCredentialReference(credGuid);
            ((OMSStoragePluginImpl)asp).checkLocationAccessibility((OMSStorageLocationImpl)sl, hostName, credRef1);        
            warn(outputBuf, "positive test (valid loc, valid host, valid nc cred) OK\n");
        }
        catch(Exception e)
        {
            warn(outputBuf, "positive test (valid loc, valid host, valid nc cred) failed, reason=" + e.getMessage() + "\n", e);
            testFailed = true;
        }
  
        try
        {
            // test success with correct preferred credential 
            String credGuid = getPrefCredRefGuid(conn, hostName);
            EMCredentialReference credRef1 = credSvc.getCredentialReference(credGuid);
            ((OMSStoragePluginImpl)asp).checkLocationAccessibility((OMSStorageLocationImpl)sl, hostName, credRef1);        
            warn(outputBuf, "positive test (valid loc, valid host, valid pref cred) OK\n");
        }
        catch(Exception e)
        {
            warn(outputBuf, "positive test (valid loc, valid host, valid pref cred) failed, reason=" + e.getMessage() + "\n", e);
            testFailed = true;
        }
  
        try
        {
            // test failure with invalid NC credential 
            String credRefGuid2 = credSvc.getCredentialId("TESTSUPERADMIN", "TVMGS_NC_CRED2");
            String credGuid = credRefGuid2;
        
            EMCredentialReference credRef1 = credSvc.getCredentialReference(credGuid);
        
            ((OMSStoragePluginImpl)asp).checkLocationAccessibility((OMSStorageLocationImpl)sl, hostName, credRef1);        
            warn(outputBuf, "negative test (valid loc, valid host, invalid cred) failed\n");
            testFailed = true;
        }
        catch(LocationAccessException e)
        {
           
            String msg = e.getMessage();
            // A null message counts as failure, because the message text is part of what is being
            // tested.
            if(msg == null)
                testFailed = true;
            else if(!msg.matches(".*Check if the directory has read permissions for user.*"))
            {
                testFailed = true;
            }
            
            if(!testFailed)
                warn(outputBuf, "negative test (valid loc, valid host, invalid cred) OK, reason=" + e.getMessage() + "\n", e);
            else
                warn(outputBuf, "negative test (valid loc, valid host, invalid cred) failed, exception message issue\n", e);
        }
        catch(Exception e)
        {
            warn(outputBuf, "negative test (valid loc, valid host, invalid cred) failed, reason=" + e.getMessage() + "\n", e);
            testFailed = true;
        }
        
        try
        {
            
            // test SDK API for no issues during new OMS getting added, with valid credential
            credRefGuid = credSvc.getCredentialId("SYSMAN", "TVMGS_NC_CRED3");
            EMCredentialReference credRef1 = credSvc.getCredentialReference(credRefGuid);
            
            smgr.checkLocationAccessFromNewOMSHost(hostName, credRef1);

            warn(outputBuf, "positive test (SDK API valid loc, valid host, valid cred) OK\n");
        }
        catch(Exception e)
        {
            warn(outputBuf, "positive test (SDK API valid loc, valid host, valid cred) failed, reason=" + e.getMessage() + "\n", e);
            testFailed = true;
        }
        
        
        try
        {
            // test SDK API during new OMS getting added, with invalid credential 
            credRefGuid = credSvc.getCredentialId("TESTSUPERADMIN", "TVMGS_NC_CRED2");
            EMCredentialReference credRef1 = credSvc.getCredentialReference(credRefGuid);
            
            smgr.checkLocationAccessFromNewOMSHost(hostName, credRef1);

            warn(outputBuf, "negative test (SDK API valid loc, valid host, invalid cred) failed\n");
        }
        catch(LocationAccessException e)
        {
            warn(outputBuf, "negative test (SDK API valid loc, valid host, invalid cred) OK, reason=" + e.getMessage() + "\n", e);
        }
        catch(Exception e)
        {
            warn(outputBuf, "negative test (SDK API valid loc, valid host, invalid cred) failed, reason=" + e.getMessage() + "\n", e);
            testFailed = true;
        }
        
     
        
        if(testFailed)
        {
            throw new Exception("There were test failures");
        }
        
        
}
finally
{
try
{
        tearDownOMSLocations(loc1oms, loc2oms);
    }
    catch(Exception e)
    {
        warn(outputBuf, "Error cleaning up test setup, reason=" + e.getMessage(), e);
    }

}
    }
    
    
    /**
     * Seeds agent locations ONE and TWO under java.io.tmpdir, both using SYSMAN's TVMGS_NC_CRED3,
     * and checks ONE from the console host with that credential. It then repoints ONE to
     * TESTSUPERADMIN's TVMGS_NC_CRED2 and makes AGENT the default plugin. Next it calls
     * checkLocationAccessFromNewOMSHost with the valid credential and expects
     * LocationAccessException. The finally block closes the update statement and tears the
     * locations down.
     */
    private void testNewOMSHostAccessibility2(CommandManager manager, StringBuffer outputBuf) throws Exception
    {
        String loc1agt = null;
        String loc2agt = null;
        
        // Declared outside the try so the finally block can close the statement whether or not the
        // update ran.
        PreparedStatement _ps = null;
        
try
{
        
        EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext(); 
        EMCredentialService credSvc = EMSecurityContext.getCredentialService();
               
        
        String credRefGuid = credSvc.getCredentialId("SYSMAN", "TVMGS_NC_CRED3");
        
       
        loc1agt = System.getProperty("java.io.tmpdir") + File.separator + "SWLIB_ONE_AGT" + File.separator;
        loc2agt = System.getProperty("java.io.tmpdir") + File.separator + "SWLIB_TWO_AGT" + File.separator;
        // The same GUID is used for both locations, so both start out accessible with one
        // credential.
        setupAGENTLocations(loc1agt, loc2agt, credRefGuid, credRefGuid);

        String hostName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
        
        
        AbstractStoragePlugin stp = getAGENTStoragePlugin();
        
        AbstractStorageLocation sl = (AbstractStorageLocation)stp.getStorageLocation("ONE");
        AbstractStorageLocation sl2 = (AbstractStorageLocation)stp.getStorageLocation("TWO");
        
        
        boolean testFailed = false;
           
        // location being checked has a /. hence test 'location has no /' not run
        try
        {
            // test success with correct NC credential 
            String credGuid = credRefGuid;
            EMCredentialReference credRef1 = credSvc.getCredentialReference(credGuid);
            ((AGENTStoragePluginImpl)stp).checkLocationAccessibility((AGENTStorageLocationImpl)sl, hostName, credRef1);        
            warn(outputBuf, "positive test (valid loc, valid host, valid nc cred) OK\n");
        }
        catch(Exception e)
        {
            warn(outputBuf, "positive test (valid loc, valid host, valid nc cred) failed, reason=" + e.getMessage() + "\n", e);
            testFailed = true;
        }
  
   
        try
        {
           
          credRefGuid = credSvc.getCredentialId("TESTSUPERADMIN", "TVMGS_NC_CRED2");
           
          // update source location with invalid credential
          Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();

          // The update runs on the repository connection without a commit, before the storage
          // manager is asked to check access.
          String SQL_UPD = "UPDATE EM_SWLIB_AGT_LOCATIONS SET CRED_GUID=? WHERE NAME='ONE'";
          _ps = conn.prepareStatement(SQL_UPD);
          _ps.setString(1, credRefGuid);
          _ps.executeUpdate();
                                                                                            
          
          StorageManagerExt smgr = (StorageManagerExt) StorageManagerFactory.getInstance().getStorageManager();
          ((StorageManagerImpl)smgr).updateStoragePluginAsDefault(StoragePluginType.AGENT);
         
          // test SDK API for no issues during new OMS getting added, with secondary valid cred
          credRefGuid = credSvc.getCredentialId("SYSMAN", "TVMGS_NC_CRED3");
          EMCredentialReference credRef1 = credSvc.getCredentialReference(credRefGuid);
          
          smgr.checkLocationAccessFromNewOMSHost(hostName, credRef1);
          
          warn(outputBuf, "negative test (SDK API valid loc, valid host, invalid cred) failed\n");
        }
        catch(LocationAccessException e)
        {
            warn(outputBuf, "negative test (SDK API valid loc, valid host, invalid cred) OK, reason=" + e.getMessage() + "\n", e);
        }
        catch(Exception e)
        {
            warn(outputBuf, "negative test (SDK API valid loc, valid host, invalid cred) failed, reason=" + e.getMessage() + "\n", e);
            testFailed = true;
        }
        
     
        
        if(testFailed)
        {
            throw new Exception("There were test failures");
        }
        
        
}
finally
{
    JDBCUtil.close(_ps);
    
try
{
        tearDownAGENTLocations(loc1agt, loc2agt);
    }
    catch(Exception e)
    {
        warn(outputBuf, "Error cleaning up test setup, reason=" + e.getMessage(), e);
    }

}
    }
    
    
    
    /**
     * Internal name of the component type expected in the cache once plugin registration has run.
     */
    private static final String TEST_COMPONENT_TYPE_NAME = "OMSUnitTestType";

    /**
     * Internal name of the subtype expected under that type.
     */
    private static final String TEST_SUBTYPE_NAME = "OMSUnitTestSubtype";
    
    
    /**
     * Takes a snapshot of the cached top-level type names and runs plugin registration. It then
     * re-reads the cache seven times, 300 ms apart. In every pass the count may grow by at most
     * one and none of the original names may be missing. Afterwards the registered type and its
     * subtype must both resolve from the cache, otherwise the test throws.
     */
    private void testCache(CommandManager manager, StringBuffer outputBuf) throws Exception
    {
        Set<String> initialTltNames = getTltNamesFromCache();
        
        
        PluginMDSRegistration pmr = new PluginMDSRegistration();
        Connection conn = ProvisioningRequest.getContext().getRepositoryConnection();
        
        pmr.callerFunction(conn, Logger.getLogger("SwlibOMSUnitTest"), manager);
       
        for(int i=0; i<7; i++)
        {
            Set<String> tltNames = getTltNamesFromCache();
           
            // For example, 40 names before and 41 now gives 1, which is accepted; 39 gives -1 and
            // 42 gives 2, and both throw.
            int diffNumTlts = tltNames.size() - initialTltNames.size();
            
            boolean testFailed = false;
            
            
            if (diffNumTlts != 0 && diffNumTlts != 1) {
                throw new Exception("testCache failed in iteration " + i + ". Difference in number of top-level types = " + diffNumTlts);
            }
            
            if (!tltNames.containsAll(initialTltNames)) {
            
                // The difference holds original names that are no longer cached.
                Set<String> diff = new HashSet<String>();
                diff.addAll(initialTltNames);
                diff.removeAll(tltNames);
                if (diff.size() > 0) {
                    // HashSet order is unspecified, so the example name reported may differ from
                    // run to run.
                    String firstLostType = (String)diff.toArray(new String[0])[0];
                    throw new Exception("testCache failed in iteration " + i + ". Lost total " + diff.size() + " types, e.g. " + firstLostType);
                }
            
                warn(outputBuf, "Iteration " + i + ", difference in number of top-level types = " + diffNumTlts + "\n"); // not necessarily a failure
            }
            
            warn(outputBuf, "Sleeping for 300 ms\n");
            // Seven passes at 300 ms each spread the checks over about 2.1 seconds.
            Thread.sleep(300);   
       }
       
       
       
       // If we get here, then MDS caching is OK
       // Try to get new type, added by this component
       ComponentType ct = ComponentType.fromInternalName(TEST_COMPONENT_TYPE_NAME);
       if (ct == null) {
           throw new Exception("Got null ComponentType after PluginMDSRegistration");
       }
       warn(outputBuf, "Successfully found type " + TEST_COMPONENT_TYPE_NAME + " in cache");
       
       // Try to get subtype
       ComponentSubtype cst = ct.getSubtypeFromInternalName(TEST_SUBTYPE_NAME);
       if(cst == null) {
           throw new Exception("Got null ComponentSubtype after PluginMDSRegistration");
       }
       warn(outputBuf, "Successfully found subtype " + TEST_SUBTYPE_NAME + " in cache");
       
       warn(outputBuf, "Finished test testCache");
       
    }
    
    /**
     * Collects the internal names of all component types into a set, so duplicate names count once
     * in the sizes compared by testCache.
     */
    Set<String> getTltNamesFromCache()
    {
        ComponentType[] allCTs = ComponentType.getAllTypes();
            
        Set<String> tltNames = new HashSet<String>();
        
        for(ComponentType ct : allCTs)
        {
            tltNames.add(ct.getInternalName());
        }
        
        return tltNames;
    }
    
    
    
   
    /**
     * Recreates a component named after the user under the top-level component category, with two
     * entries stored in agent location FOUR. It uploads two in-memory strings, reads both entries
     * back and compares them. Any exception or content mismatch marks failure, and the finally
     * block logs completion. FOUR is not created here, so it must already exist in the agent
     * location table.
     */
    private void testUseAgentLocationAddedByTSA(CommandManager manager, StringBuffer outputBuf, String user) throws Exception
    {
        String loc3agt = null;
        
try
{
        
                
        boolean testFailed = false;
        
           
        try
        {
            ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
            StorageManagerExt smgr = (StorageManagerExt) StorageManagerFactory.getInstance().getStorageManager();
            
            
            
            
            FileTransferManager ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();
             
            try
            {
                // Earlier revisions are removed so each run starts from a fresh component; a
                // failure here is only logged and does not count against the test.
                deleteAllRevisions(getTopLevelCategory(ComponentType.COMPONENT).getInternalName() + "/" + user + "OnTSALoc", cm);

            }
            catch(Exception e)
            {
                warn(outputBuf, "Got exception in deleting all revisions" + e.getMessage(), e);    
            }
                        
            ComponentState cs = new ComponentState(ComponentType.COMPONENT);
            cs.setDisplayName(user + "OnTSALoc");

            ComponentSubtype generic = ComponentType.COMPONENT.getSubtypeFromKey("SUB_Generic");
            cs.setSubtype(generic);

            cs.setParentUrn(getTopLevelCategory(ComponentType.COMPONENT).getUrn()); // Always top-level
            // The file set is created explicitly in the agent plugin's FOUR location rather than
            // the default plugin.
            WriteableFileSet afs = smgr.newWriteableFileSet(StoragePluginType.AGENT, "FOUR");
            afs.addFileEntry("firstfile.txt", true);
            afs.addFileEntry("secondfile.txt", true);
            
            cs.setFileSet(afs);
            Component comp = cm.newComponent(cs);
        
           
            String firstFileContent = "content of first file uploaded to component by " + user + " on an agent location created by TESTSUPERADMIN without read privilege being granted to " + user + " over the credentials used for the location";
            String secondFileContent = "content of second file uploaded to component by " + user + " on an agent location created by TESTSUPERADMIN without read privilege being granted to " + user + " over the credentials used for the location";
            InputStream is1 = new ByteArrayInputStream(firstFileContent.getBytes());
            InputStream is2 = new ByteArrayInputStream(secondFileContent.getBytes());
            
            // The sizes use character counts, which equal the byte counts from getBytes because
            // the text is plain ASCII.
            long size1= firstFileContent.length();
            long size2 = secondFileContent.length();
            byte[] digest = null;
            String contentType = null;
            String fePath = "common/module1.pm"; 
            // The entry names must match the two entries added to the file set so each stream
            // fills its own entry.
            FileEntryStreamUploadInfo feStream1 = ftmgr.createFileEntryStreamUploadInfo("firstfile.txt", is1, size1, digest, contentType);
            FileEntryStreamUploadInfo feStream2 = ftmgr.createFileEntryStreamUploadInfo("secondfile.txt", is2, size2, digest, contentType);
            
            
            Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();
            streamMap.put("firstfile.txt", feStream1);
            streamMap.put("secondfile.txt", feStream2);
            URN compUrn = comp.getUrn();
            FileSetStreamUploadInfo fsStream = ftmgr.createFileSetStreamUploadInfo(compUrn, streamMap);
            ftmgr.doUpload(fsStream);

         
            Component retr = cm.getComponent(compUrn);
            FileSet rfs = retr.getFileSet();
            FileEntry fe1 = rfs.getFileEntry("firstfile.txt");
            InputStream ris1 = fe1.getInputStream();
            // The content is read back through getString, which decodes it as UTF-8.
            String retrContent1 = getString(ris1);
            // Read-back text must start with the uploaded text and be exactly one character
            // longer; for example, 150 uploaded characters must come back as 151.
            if( !(retrContent1.startsWith(firstFileContent)) || retrContent1 == null || retrContent1.length() != firstFileContent.length()+1 ) // potential issue with getSyncOutput
            {
                warn(outputBuf, "Expecting file content " + firstFileContent + ", but got " + retrContent1);
                testFailed = true;
            }
            
            FileEntry fe2 = rfs.getFileEntry("secondfile.txt");
            InputStream ris2 = fe2.getInputStream();
            String retrContent2 = getString(ris2);
            if( !(retrContent2.startsWith(secondFileContent)) || retrContent2 == null || retrContent2.length() != secondFileContent.length()+1 ) // potential issue with getSyncOutput
            {
                warn(outputBuf, "Expecting file content " + secondFileContent + ", but got " + retrContent2);
                testFailed = true;
            }
            
        }
        catch(Exception e)
        {
            warn(outputBuf, "positive test (location added by TESTSUPERADMIN, used by " + user + "; failed, reason=" + e.getMessage() + "\n", e);
            testFailed = true;
        }
            
        
        if(testFailed)
        {
            throw new Exception("There were test failures");
        }
        
}
finally
{
    // Runs whether the test passed or threw, so every run leaves a completion line in the log.
    warn(outputBuf, "Finished test testUseAgentLocationAddedByTSA");
}
        
    } 
    
    /**
     * Loads agent locations THREE and TWO, which are not seeded here, and expects reading THREE's
     * auth info to throw. Any exception type counts as a pass. A failure to load a location
     * propagates out of this method. The finally block removes ONE, TWO and THREE rows and empty
     * directories, and the failure flag is checked only after that teardown.
     */
    private void testAgentLocCredValidation1(CommandManager manager, StringBuffer outputBuf) throws Exception
    {
        String loc1agt = null;
        String loc2agt = null;
        boolean testFailed = false;
        try
        {
            // These paths are used only by the teardown in the finally block.
            loc1agt = System.getProperty("java.io.tmpdir") + File.separator + "SWLIB_ONE_AGT" + File.separator;
            loc2agt = System.getProperty("java.io.tmpdir") + File.separator + "SWLIB_TWO_AGT" + File.separator;
                   
            EMSecurityContext emSecCtx = EMSecurityContext.getSecurityContext(); 
            EMCredentialService credSvc = EMSecurityContext.getCredentialService();
               
        
            String credRefGuid1 = credSvc.getCredentialId("TESTSUPERADMIN", "TVMGS_NC_CRED1");
            String credRefGuid2 = credSvc.getCredentialId("TESTSUPERADMIN", "TVMGS_NC_CRED2");
       
            
            String hostName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");

            AbstractStoragePlugin stp = getAGENTStoragePlugin();
                
            AbstractStorageLocation sl = (AbstractStorageLocation)stp.getStorageLocation("THREE");
            AbstractStorageLocation sl2 = (AbstractStorageLocation)stp.getStorageLocation("TWO");
            
            
            
            
            try
            {
                sl.getAuthInfo();
                warn(outputBuf, "negative test (valid loc, valid host, no view priv on nc cred) failed\n");
                testFailed = true;
            }
            catch(Exception e)
            {   
                warn(outputBuf, "negative test (valid loc, valid host, no view priv on nc cred) OK\n");
                testFailed = false;
            } 
            
         
           
            
        }
        finally
        {
            try
            {
                tearDownAGENTLocations(loc1agt, loc2agt);
            }
            catch(Exception e)
            {
                warn(outputBuf, "Error cleaning up test setup, reason=" + e.getMessage(), e);
            }
        }
        // Checked after teardown, so cleanup has already happened when the summary exception is
        // raised.
        if(testFailed)
        {
            throw new Exception("There were test failures");
        }
        
    }
    
    /**
     * Reads the whole stream as UTF-8 through the remote output helper and rethrows any exception
     * it raises as an IOException wrapping the original.
     */
    private String getString(InputStream is) throws IOException
    {
        String retrContent1 = null;
        try
        {
            retrContent1 = RemoteUtil.getSyncOutput(new InputStreamReader(is, "UTF8"));
        }
        catch(Exception e)
        {
            throw new IOException(e);
        }
        return retrContent1;
    }

  
   
    
    
    /**
     * Deletes every component reachable at the internal path by looking it up and deleting
     * repeatedly until the lookup returns null, so n revisions take n deletes and n+1 lookups. The
     * loop depends on each delete changing what the next lookup returns.
     */
    private static void deleteAllRevisions (String path, ComponentManager mgr)
        throws ComponentException
    {
        URN urnIfAlreadyExists = null;

        do
        {
            urnIfAlreadyExists = mgr.getURNForInternalPath (path);
         
            if (null != urnIfAlreadyExists)
            {
                mgr.deleteComponent (urnIfAlreadyExists);
            }
        } while (null != urnIfAlreadyExists);
    }
                  
                    
                    
    /**
     * Creates a generic component with the given name under the migratetest category. Its file
     * set, in OMS location ONE, has one entry, and fileContents is uploaded into that entry
     * through the component manager.
     */
    private void createComp(String compName, String fileContents, String fileEntryPath, ComponentManager mgr) throws Exception
    {
        ComponentSubtype genCompSubtype =
                    ComponentType.COMPONENT
                        .getSubtypeFromKey("SUB_Generic");

                // Create state for newly added component.
                ComponentState state = new ComponentState(ComponentType.COMPONENT);
                state.setSubtype(genCompSubtype);
                // The category is created on first use, so the components of one run share a
                // parent.
                URN compRootCategoryURN =
                    createCategoryIfNotPresent("migratetest", mgr); 
                state.setDisplayName(compName);
                state.setDescription("compDesc");
                state.setParentUrn(compRootCategoryURN);

        // The file set lives in location ONE so the later migration from ONE to TWO has content to
        // move.
        FileSet fs = getOMSStoragePlugin().createFileSet("ONE");
        ((WriteableFileSet) fs).addFileEntry(fileEntryPath, true);
                state.setFileSet(fs);
                      
                Component savedComp = mgr.newComponent(state);

                InputStream is1 = new ByteArrayInputStream(fileContents.getBytes());


        FileTransferManagerFactory ftmf = FileTransferManagerFactory.getInstance();
                FileTransferManager ftm = ftmf.getFileTransferManager();
 
        // fileContents.length() serves as the byte count because the test contents are plain
        // ASCII; the content type is set to plain/text.
        FileEntryStreamUploadInfo isInfo1 = ftm.createFileEntryStreamUploadInfo(fileEntryPath, is1, fileContents.length(), null, "plain/text");

                Map<String, FileEntryStreamUploadInfo> streamMap =
                    new HashMap<String, FileEntryStreamUploadInfo>();
        streamMap.put(fileEntryPath, isInfo1);

        URN savedCompUrn = savedComp.getUrn();
        FileSetStreamUploadInfo fsUploadInfo = ftm.createFileSetStreamUploadInfo(savedCompUrn, streamMap);
        mgr.uploadFiles(fsUploadInfo);
        
        
    }
    
    /**
     * Deletes the stored file of component compN's entry fileN directly on disk. The repository
     * still lists the entry while its content is gone. For example, compNum 2 removes the file
     * behind migratetest/comp2, entry file2.
     */
    private void removeFile(int compNum, ComponentManager mgr) throws Exception
    {
        String compName = "comp" + compNum;
        String fileEntryPath = "file" + compNum;
        URN urn = mgr.getURNForInternalPath("migratetest" + "/" + compName);
        Component comp = mgr.getComponent(urn);
        FileSet fs = comp.getFileSet();
        FileEntry fe = fs.getFileEntry(fileEntryPath);
        
        String path = fe.getSrcPath();
        File file = new File(path);
        file.delete();
    }
    
    /**
     * After migration, a component whose file was removed must still have no file, and its entry
     * must now belong to location TWO.
     */
    private void verifyFileAbsent(int compNum, ComponentManager mgr) throws Exception
    {
        String compName = "comp" + compNum;
        String fileEntryPath = "file" + compNum;
        URN urn = mgr.getURNForInternalPath("migratetest" + "/" + compName);
        Component comp = mgr.getComponent(urn);
        FileSet fs = comp.getFileSet();
        FileEntry fe = fs.getFileEntry(fileEntryPath);
        String path = fe.getSrcPath();
        File file = new File(path);
        if(file.exists())
        {
            throw new Exception("FileEntry " + fileEntryPath + " for " + compName + " should not have a valid file");
        }
        // The location name is compared exactly, so any name other than TWO throws.
        if(!fe.getStorageLocation().getName().equals("TWO"))
        {
            throw new Exception("FileEntry " + fileEntryPath + " for " + compName + " should point to location TWO");
        }
    }
    
    /**
     * After migration, a component that kept its file must still have one whose text is "contents
     * of file N", and its entry must belong to location TWO. For example, compNum 3 expects
     * "contents of file 3".
     */
    private void verifyFilePresent(int compNum, ComponentManager mgr) throws Exception
    {
        String compName = "comp" + compNum;
        String fileEntryPath = "file" + compNum;
        URN urn = mgr.getURNForInternalPath("migratetest" + "/" + compName);
        Component comp = mgr.getComponent(urn);
        FileSet fs = comp.getFileSet();
        FileEntry fe = fs.getFileEntry(fileEntryPath);
        String path = fe.getSrcPath();
        File file = new File(path);
        if(!file.exists())
        {
            throw new Exception("FileEntry " + fileEntryPath + " for " + compName + " should have a valid file");
        }
        else
        {
            String fileContent = streamToString(fe.getInputStream());
            if(!fileContent.equals("contents of file " + compNum))
            {
                throw new Exception("FileEntry " + fileEntryPath + " for " + compName + " should point to location TWO");
            }
            
            if(!fe.getStorageLocation().getName().equals("TWO"))
            {
                throw new Exception("FileEntry " + fileEntryPath + " for " + compName + " should point to location TWO");
            }
        }
    }
    
    /**
     * Reads the stream in 8096-byte chunks until read returns 0 or -1 and decodes each chunk with
     * the platform default charset. The stream is not closed here.
     */
    private String streamToString(InputStream is) throws IOException
    {
        StringBuffer buf = new StringBuffer();
        byte[] bytes = new byte[8096];
        int read = 0;
        int size=0;
        while((read = is.read(bytes)) > 0)
        {
            buf.append(new String(bytes, 0, read));
        }
        String retrievedFileContents = buf.toString();
        return retrievedFileContents;
    }
    
    
    
    /**
     * Creates components comp0 to comp5 in location ONE and deletes the files of comp0, comp2 and
     * comp4. It marks ONE as migrating, submits a job to migrate ONE into TWO and commits so the
     * job can proceed. After polling until ONE disappears, it checks that the even components
     * still lack files and the odd ones still have them, now in TWO. Any exception has its stack
     * trace printed and is rethrown to the caller.
     */
    private void testMigrate(CommandManager manager, StringBuffer outputBuf) throws Exception
    {
        try
        {
            ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();

            for(int i=0; i<6; i++)
            {
                createComp("comp" + i, "contents of file " + i, "file" + i, mgr);
            }

            for(int i=0; i<6; i+=2)
            {
                removeFile(i, mgr);
            }

            // The location is marked migrating before the job is submitted.
            getOMSStoragePlugin().setLocationStatusMigrating("ONE");

        
            // Source and target are both OMS locations, ONE into TWO.
            Job job = AdminUtil.submitMigrateLocationJob(ProvisioningRequest.getContext().getRepositoryConnection(), StoragePluginType.OMS, "ONE", StoragePluginType.OMS, "TWO", true, true);

            // The commit persists the submission and the migrating status on the repository
            // connection.
            ProvisioningRequest.getContext().getRepositoryConnection().commit();

            String jobName = job.getJobName();

            //We have to wait for the job to complete for the verification to work;
            //location ONE disappears once the migration is done.

            Map<String, String> locPathMap = null;

            // Polls up to 100 times at 6-second intervals, roughly 600 seconds at most, for ONE to
            // vanish from the plugin's location paths.
            for(int i=0; i<100; i++)
            {
                locPathMap = getOMSStoragePlugin().getAllStorageLocationPaths();
                String basePath = locPathMap.get("ONE");
                if(basePath == null)
                {
                    // For example, finding ONE gone at i = 3 reports 18 seconds. If ONE never
                    // disappears, the loop ends after 100 polls and verification runs anyway.
                    System.out.println("Needed to wait " + 6*i + " seconds for ONE to disappear");
                    break;
                }
                
                try
                {
                    Thread.sleep(6000);
                }
                catch(Exception e)
                {
                }
            }
            

            // Checks comp0, comp2 and comp4, whose files were removed before migration.
            for(int i=0; i<6; i+=2)
            {
                verifyFileAbsent(i, mgr);
            }


            // Checks comp1, comp3 and comp5, whose files were left in place.
            for(int i=1; i<6; i+=2)
            {
                verifyFilePresent(i, mgr);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
    }
    
    
    /**
     * Returns the URN already registered at the internal path name, or creates a category with
     * that display name directly under the root category and returns the new category's URN.
     */
    private static URN createCategoryIfNotPresent (String name, ComponentManager mgr)
    throws ComponentException
{
    URN categoryUrn = mgr.getURNForInternalPath(name);
    
    if (null == categoryUrn)
    {
        ComponentDescriptionState state = new ComponentDescriptionState();
        state.setDisplayName (name);
        URN rootUrn = mgr.getRootCategory().getUrn();
        state.setParentUrn (rootUrn);
        ComponentCategory cat = mgr.newCategory(state);
        
        categoryUrn = cat.getUrn();
    }
    
    return categoryUrn;
}



}
