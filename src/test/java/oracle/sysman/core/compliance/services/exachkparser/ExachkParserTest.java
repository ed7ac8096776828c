/*
 * Exercises ExachkParser with JMockit mocks for the JDBC connection, statement, result set and
 * CsgImport, so no database is used. The tests cover the full parse-and-import path, metadata
 * parsing, release-version comparison, the two CsgImport calls and rule grouping. They also check
 * the exact wording of the rule-count and standards log lines written through ExachkJobOutput into
 * an in-memory stream.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;

import org.apache.commons.io.IOUtils;
import org.testng.Assert;
import org.testng.SkipException;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExachkParserTest {
	
	/**
	 * A mocked Connection is passed straight to the parser; statements it creates come back as the
	 * mocked OraclePreparedStatement and OracleResultSet declared below.
	 */
	@Mocked
	Connection conn;
	
	@Mocked
	CsgImport csgimport;
	
	@Mocked
	OracleResultSet rs;
	
	@Mocked
	OraclePreparedStatement stmt;
		
	@BeforeClass
	public void setUp() throws Exception {
	}

	

	@AfterClass
	public void tearDown() throws Exception {
	}
	
	@Test
	public void parseAndImportExachkXmlTest() throws RuntimeException, Exception {
		
		
		// Makes the release-version check always pass, so the import goes on whatever release
		// version the trimmed resource declares.
		new MockUp<ExachkParser>() {
			@Mock
			protected boolean isExachkReleaseVerSupported(String minSupportedReleaseVer,String newExachkVer) {
				return true;
			}
		};
		
		// Scripts the target-mapping query: next() returns true and then false, so exactly one row
		// is read, with the three columns returning their own names as values.
		new Expectations() {{
			rs.next();
			returns(true,false);
			rs.getString("EXA_TARGETTYPE");
			returns("EXA_TARGETTYPE","EXA_TARGETTYPE");
			rs.getString("EXA_CHECKTYPE");
			returns("EXA_CHECKTYPE","EXA_CHECKTYPE");
			rs.getString("EM_TARGETTYPE");
			returns("EM_TARGETTYPE","EM_TARGETTYPE");
		}};
		String ccsfileContent;
		try (InputStream in = getClass().getResourceAsStream("/exachk_exa_exadata_trimmed.xml")) {
			ccsfileContent = IOUtils.toString(in,"UTF-8");
		}
		String currentEMStandardVersion = "0";
		PrintStream ps = new PrintStream("test.xml");
		String fileName = "fileNAme";
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput = new ExachkJobOutput(out);
		try {
			// Runs parsing and import together against the mocked connection; the log text
			// collected in os is not asserted.
			ExachkParser.parseAndImportExachkXml(ccsfileContent, jobOutput,conn);
		} finally {
			ps.close();
			new File("test.xml").delete();
		}
	}
	
	@Test
	public  void successParseExachkMetadataTest() throws Exception  {

		
		String ccsfileContent;
		try (InputStream in = getClass().getResourceAsStream("/exachk_exa_exadata_trimmed.xml")) {
			ccsfileContent = IOUtils.toString(in,"UTF-8");
		}
		ExachkHandler handler = ExachkParser.parseExachkMetadata(ccsfileContent);
		Assert.assertNotNull(handler);
	}
	
	@Test
	public  void failureParseExachkMetadataTest() throws Exception  {
		String ccsfileContent = "test.xml";
		try {
			ExachkParser.parseExachkMetadata(ccsfileContent);
		}catch(Exception e) {
			System.out.println(e);
		}
		
	}
	
	@Test
	public void newerMajorReleaseIsSupported() {
		// Worked example: the minimum "21.1.0" has three parts and the candidate "22.0" has two,
		// yet 22 > 21 makes it supported; "20.3" fails because 20 < 21.
		Assert.assertTrue(ExachkParser.isExachkReleaseVerSupported("21.1.0", "22.0"));
		Assert.assertFalse(ExachkParser.isExachkReleaseVerSupported("21.1.0", "20.3"));
	}

	@Test
	public void csgImportExachkXmlContentTest(){
		boolean isSystem = false;
		String contentXml = "/test.xml";
		try{
		// Passes the string "/test.xml" as XML content with isSystem false; any exception is
		// printed, so the test fails only on an Error.
		ExachkParser.csgImportExachkXmlContent(contentXml, isSystem, conn, csgimport);
		}catch(Exception allex){
			System.out.println("ERROR: " + allex);
		}
	}
	@Test
	public void csgImportRulesGroupXmlContentTest(){
		List<ExachkDefinition> listOfRules = new ArrayList<ExachkDefinition>();
		ExachkDefinition exaDef = new ExachkDefinition();
		listOfRules.add(exaDef);
		// With a single empty definition and mocked CsgImport, the call must finish without
		// throwing; its return value is not checked here.
		ExachkParser.csgImportRulesGroupXmlContent(listOfRules, conn, csgimport);
	}
	
	@Test
	public void groupSizeFileOfAnotherUserIsNotRead() throws Exception {
		// Uses a fixed path in the shared /tmp folder and skips the test if the file already
		// exists, so a file that was already there is never overwritten or deleted.
		File groupSizeFile = new File("/tmp/grpSizeProp.txt");
		if (groupSizeFile.exists())
			throw new SkipException(groupSizeFile + " is already there");
		// The file asks for a group size of 1. If the parser read it, the two rules below would be
		// split into two groups, giving "[1, 1]".
		Files.write(groupSizeFile.toPath(), "1".getBytes(StandardCharsets.UTF_8));
		try {
			try {
				// Gives the file to the user nobody. Where changing ownership is not allowed, the
				// test is skipped rather than failed.
				Files.setOwner(groupSizeFile.toPath(),
						groupSizeFile.toPath().getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName("nobody"));
			} catch (Exception e) {
				throw new SkipException("The file cannot be given to another user here: " + e);
			}
			List<ExachkDefinition> listOfRules = new ArrayList<ExachkDefinition>();
			listOfRules.add(new ExachkDefinition());
			listOfRules.add(new ExachkDefinition());
			List<Integer> groups = new ArrayList<Integer>();
			// Replaces the XML builder and records the size of each group it is asked to render,
			// so the grouping can be checked without real rule XML.
			new MockUp<ExachkRuleTemplateUtil>() {
				@Mock
				String getRulesGroupContentXml(List<ExachkDefinition> exachkDefinitions, int groupCount) {
					groups.add(exachkDefinitions.size());
					return "<rules/>";
				}
			};
			// Two rules are passed in and the call is expected to return 2.
			Assert.assertEquals(ExachkParser.csgImportRulesGroupXmlContent(listOfRules, conn, csgimport), 2);
			// Another user's file in the shared temp folder leaves the group size at 500: one group.
			Assert.assertEquals(groups.toString(), "[2]");
		} finally {
			groupSizeFile.delete();
		}
	}

	@Test
	public void logRuleCountTest1() {
		int ruleCreatedCount = 0;
		int ruleNotCreatedCount = 0;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput1 = new ExachkJobOutput(out);
		ExachkParser.logRuleCount(ruleCreatedCount, ruleNotCreatedCount, jobOutput1);
		// With both counts at zero, a single "no new rules" message is expected instead of the two
		// count lines.
		Assert.assertTrue(os.toString().contains("No new exachck rules created/updated"));
	}
	@Test
	public void logRuleCountTest2() {
		int ruleCreatedCount = 5;
		int ruleNotCreatedCount = 2;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput1 = new ExachkJobOutput(out);
		jobOutput1.writeOutput("test");
		ExachkParser.logRuleCount(ruleCreatedCount, ruleNotCreatedCount, jobOutput1);
		// The expected text, with its double space, must match the log line exactly; 5 created and
		// 2 not created each produce their own line.
		Assert.assertTrue(os.toString().contains("5 exachck rules  are created/updated."));
		Assert.assertTrue(os.toString().contains("2 exachck rules  are not created/updated"));
	}
	@Test
	public void logStandardsTest() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput1 = new ExachkJobOutput(out);
		Set<String> standardsCreated = new HashSet<String>();
		standardsCreated.add("uno");
		Set<String> standardsNotCreated = new HashSet<String>();
		standardsNotCreated.add("standard2");
		ExachkParser.logStandards(standardsCreated, standardsNotCreated, jobOutput1);
		// Each set holds one name, so HashSet ordering cannot change the output. Each block is the
		// count, a header ending in " :", a newline and then the names.
		Assert.assertTrue(os.toString().contains("The 1 exachck standards created are :\nuno"));
		Assert.assertTrue(os.toString().contains("The 1 exachck standards that failed to be created are :\nstandard2"));
	}
}
