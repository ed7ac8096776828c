/*
 * Exercises the Exachk data-collection entry point against files in the directory named by the
 * T_WORK environment variable, which setUp reads once for every test. The two main tests mock
 * EMMetadataServiceUtil.getTempDirectory so that it returns that directory. mainTest copies two
 * classpath resources there, runs ExachkParserDC.main on the directory and then deletes its inputs
 * and InvalidCheckIDs.txt. The parse tests call parseExachkMetadata directly, once on a real
 * metadata resource and once on text that is not XML.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.io.File;
import java.io.InputStream;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExachkParserDCTest {
	
    /**
     * Holds the work directory path from T_WORK; the empty default is replaced in setUp before any
     * test runs.
     */
    String twork = "";
	
	@BeforeClass
	public void setUp() throws Exception {
		// T_WORK must be set: if it is null, the mocked getTempDirectory calls new File(null),
		// which throws NullPointerException, and the file paths built below begin with "null/".
		twork=System.getenv("T_WORK");
	}

	@AfterClass
	public void tearDown() throws Exception {
	}
	
	@Test
	public void mainTest() throws Exception {

		// While this test runs, every call to getTempDirectory returns the T_WORK directory,
		// whatever its argument, so main reads the same folder the files are written to.
		new MockUp<EMMetadataServiceUtil>() {
			@Mock
			public File getTempDirectory(boolean createifnot) {
				return new File(twork);
			}
		};
		
		//Content of resource files "/exachk_exa_exadata_trimmed.xml" and "/exachk_compliance_results.csv" is written to exachk_exa_metadata.xml and exachk_compliance_results.csv in the work directory
		String ccsfileContent = readResource("/exachk_exa_exadata_trimmed.xml");	
		String csvfileContent = readResource("/exachk_compliance_results.csv");
		// Through the mock this is the T_WORK directory, so its absolute path is the folder that
		// holds the two files written next.
		File tempLoc = EMMetadataServiceUtil.getTempDirectory(true);
		File metadataXml = new File(twork+"/exachk_exa_metadata.xml");		
		FileUtils.touch(metadataXml);
		FileUtils.writeStringToFile(metadataXml, ccsfileContent);		
		File resultCsv  =  new File(twork+"/exachk_compliance_results.csv");	
		FileUtils.touch(resultCsv);
		FileUtils.writeStringToFile(resultCsv, csvfileContent);
		
		// main gets the working folder as its only argument and finds the metadata XML and the
		// results CSV by their fixed names there.
		ExachkParserDC.main(new String[] {tempLoc.getAbsolutePath()});
		// Cleanup is not in a finally block, so it runs only when main returns without throwing.
		deleteFilesForTesting();

	}
	@Test
	public void mainTest1() throws Exception {

		new MockUp<EMMetadataServiceUtil>() {
			@Mock
			public File getTempDirectory(boolean createifnot) {
				return new File(twork);
			}
		};
		// Runs main on the work folder without writing any input first; an exception is printed,
		// not rethrown, so the test passes whether main succeeds or fails.
		try {
			File tempLoc = EMMetadataServiceUtil.getTempDirectory(true);
			ExachkParserDC.main(new String[] {tempLoc.getAbsolutePath()});
		}catch(Exception ex) {
			System.out.println(ex);
		}
	}
	
	@Test
	public  void successParseExachkMetadataTest() throws Exception  {

		String ccsfileContent = readResource("/exachk_exa_exadata_trimmed.xml");
		ExachkHandler handler = ExachkParserDC.parseExachkMetadata(ccsfileContent);
		Assert.assertNotNull(handler);
	}
	@Test
	public  void failureParseExachkMetadataTest() throws Exception  {
		// The argument is a plain string rather than a path: the parser is given "test.xml" as
		// document text, and any exception it throws is printed, not asserted.
		String ccsfileContent = "test.xml";
		try {
			ExachkParserDC.parseExachkMetadata(ccsfileContent);
		}catch(Exception e) {
			System.out.println(e);
		}
		
	}
	/**
	 * Reads a classpath resource as UTF-8 text; closeQuietly releases the stream even when the
	 * read throws.
	 */
	private String readResource(String name) throws Exception {
		InputStream in = getClass().getResourceAsStream(name);
		try {
			return IOUtils.toString(in, "UTF-8");
		} finally {
			IOUtils.closeQuietly(in);
		}
	}
	private  void deleteFilesForTesting() throws Exception {
		
		//To delete the files used for testing 
		File metadataXml = new File(twork+"/exachk_exa_metadata.xml");
		FileUtils.deleteQuietly(metadataXml);
		File resultCsv  =  new File(twork+"/exachk_compliance_results.csv");
		FileUtils.deleteQuietly(resultCsv);
		// Besides the two inputs, removes InvalidCheckIDs.txt from the same folder so that later
		// runs start from an empty directory.
		File checkIDs = new File(twork+"/InvalidCheckIDs.txt");
		FileUtils.deleteQuietly(checkIDs); 
	}
}
