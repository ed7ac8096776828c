/*
 * TestNG tests for AutoScap's upload and import methods, plus SAX parsing of a trimmed SCAP
 * data-stream resource. Most tests use a JMockit MockUp to redirect
 * EMMetadataServiceUtil.getTempDirectory to the directory named by the T_WORK environment
 * variable. They then call AutoScap with that directory or with its scapupload subfolder.
 * Repository writes are faked by mocking CsgImport.doImport and MetadataRegistry, and connections
 * come from CommandManagerTestImpl.getContextConnection, which returns null. Tests that create
 * files under T_WORK remove scapupload and cstemplates afterwards through deleteFilesForTesting.
 */
package oracle.sysman.core.compliance.services.scapdsparser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import mockit.Mock;
import mockit.MockUp;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.snap.MetadataRegistry;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AutoScapTest
{

	/**
	 * Replaced with a fresh AutoScap inside each test, so no test sees another's instance.
	 */
	AutoScap autoScap = null;
	/**
	 * Appended to the absolute temp path: with T_WORK=/w the result is /w/scapupload/, and the
	 * leading and trailing slashes supply both separators.
	 */
	private static final String COMPLIANCE_OUTPUT_TMP_DIR = "/scapupload/";


	public AutoScapTest() {
		//Test instance of the class whose methods are under testing
		autoScap = new AutoScap();
	}

	/**
	 * The getTempDirectory fakes read this at call time, so they see the value set in setUp, not
	 * this empty initial one.
	 */
	String twork = "";
	
	@BeforeClass
	public void setUp() throws Exception
	{
		// T_WORK must be set; if getenv returns null, new File(twork) in the fakes throws
		// NullPointerException.
		twork = System.getenv("T_WORK");
	}

	@AfterClass
	public void tearDown() throws Exception
	{
	}


	
	/*
	 * Content Check Upload
	 */
    
	
		
    @Test
	public void testrunOscapBenchmarkUpload() throws Exception {  

    	
		// Points getTempDirectory at T_WORK for this test, both for the call below and for any
		// call made inside AutoScap.
		new MockUp<EMMetadataServiceUtil>() {
	    	@Mock
	    	public File getTempDirectory(boolean createifnot) {				
				return new File(twork);
	    	}
	    };
	    
	    InputStream xccdfStream = this.getClass().getResourceAsStream("/ssg-rhel6-ds-1.3-trimmed.xml");
	    String xccdfcontents;
	    try {
	        // The whole data-stream file is read as one UTF-8 string; closeQuietly in the finally
	        // block releases the resource stream even if reading fails.
	        xccdfcontents =  IOUtils.toString(xccdfStream, "UTF-8");
	    } finally {
	        IOUtils.closeQuietly(xccdfStream);
	    }
        String name = "ssg-rhel6-ds-1.3-trimmed.xml";
        File tempLoc = EMMetadataServiceUtil.getTempDirectory(true);
		
        autoScap = new AutoScap();		
        // No assertion follows: the test passes if the upload returns without throwing.
        autoScap.runOscapBenchmarkUpload(tempLoc.getAbsolutePath() +COMPLIANCE_OUTPUT_TMP_DIR, xccdfcontents, name);

	    // Skipped if the upload throws, which leaves files under T_WORK for the next run.
	    deleteFilesForTesting();
    }
    
    
    @Test
	public void testRunOscapException() { 

    	new MockUp<EMMetadataServiceUtil>() {
	    	@Mock
	    	public File getTempDirectory(boolean createifnot) {				
				return new File(twork);
	    	}
	    };
	    
	    // Null contents exercise the failure path.
	    String xccdfcontents =  null;		
        String name = "test.xml";
        File tempLoc = EMMetadataServiceUtil.getTempDirectory(true);
		
        autoScap = new AutoScap();	
		// Any Exception is caught and printed, so this test passes whether or not the call throws;
		// only an Error would fail it.
		try
        {
	        autoScap.runOscapBenchmarkUpload(tempLoc.getAbsolutePath() +COMPLIANCE_OUTPUT_TMP_DIR, xccdfcontents, name);
        }
        catch(Exception ex)
        {
        	System.out.println("exception caught");
        }
        
    }

    
    /* 
     * Content Element / Check Query Upload
     */
    
	
	@Test
	public void testimportPluginContentFile() throws SQLException , Exception {
		
		// The fake import only prints, so no standard-group data is written.
		new MockUp<CsgImport>() {
			@Mock
			public void doImport(Connection conn, boolean overwrite,
					File xmlFile, boolean isSystem, String pluginID) {
				System.out.println("inside testimportPluginContentFile");
			}
		};
		
		new MockUp<EMMetadataServiceUtil>() {
	    	@Mock
	    	public File getTempDirectory(boolean createifnot) {				
				return new File(twork);
	    	}
	    };
	    
		autoScap = new AutoScap();
		// The T_WORK directory itself is passed as the file to import.
		File xmlFile = EMMetadataServiceUtil.getTempDirectory(true);

		CommandManagerTestImpl manager = new CommandManagerTestImpl();
		// Null, because the stub returns no connection; the faked doImport never uses it.
		Connection conn = manager.getContextConnection();

		autoScap.importPluginContentFile(xmlFile, conn);
	}
	
	@Test
	public void testExceptionImportPlugin() throws Exception{
		
		File xmlFile = null;
		boolean pass = false;
		autoScap = new AutoScap();
		CommandManagerTestImpl manager = new CommandManagerTestImpl();
		Connection conn = manager.getContextConnection();
		
		try{
			// Null file and null connection; the test passes only if this throws some Exception.
			autoScap.importPluginContentFile(xmlFile, conn);
		}
		catch (Exception e) {
			pass = true;
		}
		Assert.assertEquals(true, pass);
	}

	
	/*
	 * Benchmark Upload
	 */
	
	public void testimportBenchmarkCE() throws SQLException ,Exception{
    	
		new MockUp<EMMetadataServiceUtil>() {
	    	@Mock
	    	public File getTempDirectory(boolean createifnot) {				
				return new File(twork);
	    	}
	    };
		
		// The fake import prints and returns null in place of a CCSMetadata result.
		new MockUp<MetadataRegistry>() {
			@Mock
			public CCSMetadata importCCSmetadataIntoRepository(
					OracleConnection conn, Object sourceObject,
					boolean isFileBased, CCSMetadata.PARSER_OPTION explicitParserOption,
					CCSMetadata.REGISTER_VERSION_OPTIONS versioningOption,
					CCSMetadata.AUTHOR_TYPE authorType, String tagPrefix,
					boolean loadToRuntime) throws SAXException,
					RepositoryOperationException, CCSException {
				System.out.println("inside importCCSmetadataIntoRepository");
				return null;
			}
		};
		// Builds twork/scapupload/gccompliance/stig/ce; forceMkdir creates missing parents and
		// accepts a directory that already exists.
		File testgcFolder = new File(twork+"/scapupload/gccompliance/stig/ce");
	    FileUtils.forceMkdir(testgcFolder);
	    
	    File stigFile = new File(twork+"/scapupload/gccompliance/stig/ce/benchmark.xccdf_org.confext.xml");
	    // Creates an empty file in that folder, or updates its timestamp if it already exists.
	    FileUtils.touch(stigFile);
	    
		autoScap = new AutoScap();
		File xmlFile = EMMetadataServiceUtil.getTempDirectory(true);

		CommandManagerTestImpl manager = new CommandManagerTestImpl();
		Connection conn = manager.getContextConnection();
		// Casting null to OracleConnection succeeds, so oraConn is null too.
		OracleConnection oraConn = (OracleConnection) conn;
	

		autoScap.importBenchmarkCE(xmlFile, oraConn);
		deleteFilesForTesting();
	}
	
	private void deleteFilesForTesting() throws IOException {
		// deleteQuietly removes each tree recursively and ignores folders that are absent, so
		// calling this after a partial run does not fail.
		File testFolder = new File(twork+"/scapupload");
		FileUtils.deleteQuietly(testFolder);
		File testFolder1 = new File(twork+"/cstemplates");
		FileUtils.deleteQuietly(testFolder1);
	
	}
	

	@Test
	public void testExceptionImportbenchmark() throws Exception{
			
			File xmlFile = null;
			boolean pass = false;
			autoScap = new AutoScap();
			CommandManagerTestImpl manager = new CommandManagerTestImpl();
			Connection conn = manager.getContextConnection();
			OracleConnection oraConn = (OracleConnection) conn;

			
			try{
				// Passes conn, not oraConn; both are null.
				autoScap.importBenchmarkCE(xmlFile,conn);
			}
			catch (Exception e) {
				pass = true;
			}
			Assert.assertEquals(pass,true);
		}
	
	@Test
	public void testingContentElements()
	{
   // Parses the same trimmed data-stream resource with SAXHandler, then exercises the accessors of
   // the parsed Benchmark, StandardProfile and RuleElement.
   SAXParserFactory factory = SAXParserFactory.newInstance();
        
        try {
            
        
            InputStream xccdfStream = this.getClass().getResourceAsStream("/ssg-rhel6-ds-1.3-trimmed.xml");
            String xccdfcontents;
            try {
                xccdfcontents =  IOUtils.toString(xccdfStream, "UTF-8");
            } finally {
                IOUtils.closeQuietly(xccdfStream);
            }
            
            InputSource inputSource = new InputSource(new StringReader(xccdfcontents));
            
            SAXParser saxParser = factory.newSAXParser();
            SAXHandler handler = new SAXHandler();
            saxParser.parse(inputSource, handler);    
            
            // Both checks guard against a file with no benchmark. When one is present, the first
            // is read, its description is overwritten, and its title, profiles and id+version are
            // printed.
            if( handler.getBenchmarks()!=null && handler.getBenchmarks().size()>0){
                Benchmark benchmark = handler.getBenchmarks().get(0);
                benchmark.getTitle();
                benchmark.getDescription();
                benchmark.setDescription("Test Description");
                benchmark.toString();
                
                System.out.println( benchmark.getTitle());
                System.out.println(benchmark.getProfiles());
                System.out.println(benchmark.getId()+benchmark.getVersion());
                
            }
            // iterator().next() throws NoSuchElementException if no profile was parsed; the
            // Throwable catch below absorbs it.
            Map.Entry<String, StandardProfile> stdpentry= handler.getMapOfIdToProfile().entrySet().iterator().next() ;
            String datapstd = stdpentry.getValue().toString();
            
            System.out.println(stdpentry.getValue().getId());
            
            Map<String,RuleElement> rulesMap = (handler.getMapOfIdToRuleElement());
            Map.Entry<String, RuleElement> entry = rulesMap.entrySet().iterator().next(); 
            
            if(entry != null)
            {
                String re= entry.getValue().toString();
                int retcode = entry.getValue().hashCode();
                // The three equals calls cover a null argument, an object of another class and the
                // same instance.
                boolean nullobj = entry.getValue().equals(null);
                boolean this1 =  entry.getValue().equals(this);
                 boolean ruleeq = entry.getValue().equals(entry.getValue());
                 String tstruleq = entry.getValue().getRuleQuery();
                 // Clears the rule query on the parsed element after reading it; the later lines
                 // read only the type and the check-content reference.
                 entry.getValue().setRuleQuery(null);
                 String rtyep = entry.getValue().getRuleType();
                 String checkcontentref = entry.getValue().getCheckContentRef();
            }          
        }
        catch ( Throwable err) {
            // Any Throwable is printed rather than rethrown, so this test passes even when parsing
            // fails.
            err.printStackTrace ();
            
        }
	}

}
