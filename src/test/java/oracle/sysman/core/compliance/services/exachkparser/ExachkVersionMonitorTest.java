/*
 * Tests ExachkVersionMonitor with JMockit and TestNG, with the JDBC types mocked. Expectations
 * blocks script the rows the mocked result set yields: rs.next() sets the row count, and
 * getString(1) and getString(2) give the column values. For failure paths they make rs.next()
 * throw a SQLException instead. MockUp blocks replace ExachkParser or monitor methods, so
 * monitorVersion and generateExachckStandardRules are checked through the text written to an
 * ExachkJobOutput backed by a byte buffer.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Test cases to test version monitor functionality
 */
public class ExachkVersionMonitorTest {

	/* Required Mocked objects */
	@Mocked
	OracleConnection connection;

	@Mocked
	OraclePreparedStatement stmt;

	@Mocked
	OracleResultSet rs;

	@Mocked
	Connection conn;
	/**
	 * Assigned "2" inside the Expectations block of testgenerateExachckStandardRules.
	 */
	@Mocked
	String standardVersion;
	/**
	 * Created once in setUp and shared by every test method, so test order does not reset it.
	 */
	ExachkVersionMonitor exachkVersionMonitor;
	RAW guid;


	@BeforeClass
	public void setUp() throws Exception {
		exachkVersionMonitor = new ExachkVersionMonitor();
		// Builds a RAW from a hex literal.
		guid = RAW.newRAW("009F4123A94807952C51C724DB4A6119");
	}

	@AfterClass
	public void tearDown() throws Exception {
	}

	/**
	 * Positive testcase for {@link ExachkVersionMonitor#getExachkVersionAndAssocTargets}.
	 */
	@Test
	public void testGetExachkVersionAndAssocTargets() throws SQLException ,Exception {

		new Expectations() {

			{
				rs.next();
				// true, true, false gives exactly two rows; each getString call below returns its
				// values one per row, in order.
				returns(true, true, false); //return result rows
				rs.getString(1);
				returns("Version=12.1.0.2.2_20150305", "Version=12.1.0.2.2_20150305");
				rs.getString(2);
				returns("target_guid1","target_guid2");
			}

		};
		List<String> targetGuidList = new ArrayList<String>();

		// The list acts as an output parameter: the method returns the version and adds one target
		// GUID per row, hence the size of 2.
		String currExachkVer = exachkVersionMonitor.getExachkVersionAndAssocTargets(conn, targetGuidList);

		Assert.assertEquals(currExachkVer, "Version=12.1.0.2.2_20150305");
		Assert.assertEquals(targetGuidList.size(), 2);
	}

	/**
	 * Negative testcase for {@link ExachkVersionMonitor#getExachkVersionAndAssocTargets}.
	 */
	@Test
	public void testExceptionGetExachkVersionAndAssocTargets() throws SQLException {

		new Expectations() {

			{
				rs.next();
				// Makes the first rs.next() throw. The test passes if any Exception propagates out
				// of the method rather than being swallowed.
				result =  new SQLException("Custom exception");

			}

		};

		boolean pass = false;
		try {
			exachkVersionMonitor.getExachkVersionAndAssocTargets(conn, new ArrayList<String>());
		} catch (Exception ex){
			pass = true;
		}
		Assert.assertTrue(pass);

	}

	/**
	 * Positive testcase for {@link ExachkVersionMonitor#findTargetWithLatestExachckVersionFromCC}.
	 */
	@Test
	public void testFindTargetWithLatestExachckVersionFromCC() throws Exception {


		new Expectations() {

			{
				rs.next();
				returns(true, true, false); //return result rows				
				rs.getString(1);
				// Both versions, 12.3 and 12.2, are newer than the current 12.1.0.2.2_20150305, so
				// a target is expected back.
				returns("12.3.0.2.2_20150305", "12.2.0.2.2_20150305");
				rs.getString(2);
				returns("009F4123A94807952C51C724DB4A6119", "009F4123A94807952C51C724DB4A6119");

			}
			private RAW returns(RAW guid) {
				return guid;
			}
		};

		String currExachkVer = "12.1.0.2.2_20150305";

		List<String> targetGuidList = new ArrayList<String>();
		targetGuidList.add("target_guid1");
		targetGuidList.add("target_guid2");

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		// Output goes to an in-memory buffer so tests can inspect what the monitor wrote.
		ExachkJobOutput jobOutput = new ExachkJobOutput(out);
		String targetId = exachkVersionMonitor.findTargetWithLatestExachckVersionFromCC(conn, currExachkVer, targetGuidList, jobOutput);

		Assert.assertNotNull(targetId);


	}

	/**
	 * Positive testcase for {@link ExachkVersionMonitor#findTargetWithLatestExachckVersionFromCC}.
	 */
	@Test
	public void test2FindTargetWithLatestExachckVersionFromCC() throws Exception {

		new Expectations() {

			{
				rs.next();
				// One row whose version equals the current one. A version equal to the current one
				// is not newer, as testIsNewExachckVersionLatest checks, so null is expected.
				returns(true, false); //return result rows				
				rs.getString(1);
				returns("12.1.0.2.2_20150305", "12.1.0.2.2_20150305");
				rs.getString(2);
				returns("009F4123A94807952C51C724DB4A6119", "009F4123A94807952C51C724DB4A6119");

			}
			private RAW returns(RAW guid) {
				return guid;
			}
		};

		String currExachkVer = "12.1.0.2.2_20150305";

		List<String> targetGuidList = new ArrayList<String>();
		targetGuidList.add("target_guid1");

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput = new ExachkJobOutput(out);
		String targetId = exachkVersionMonitor.findTargetWithLatestExachckVersionFromCC(conn, currExachkVer, targetGuidList, jobOutput);

		Assert.assertNull(targetId);

	}

	/**
	 * Negative testcase for {@link ExachkVersionMonitor#findTargetWithLatestExachckVersionFromCC}.
	 */
	@Test
	public void test3FindTargetWithLatestExachckVersionFromCC() throws Exception {


		new Expectations() {

			{
				rs.next();
				// The failure comes from the result set, not from the "Version=" prefix on the
				// current version.
				result =  new SQLException("Custom exception");

			}
			private RAW returns(RAW guid) {
				return guid;
			}
		};

		boolean pass =false;

		String currExachkVer = "Version=12.1.0.2.2_20150305";

		List<String> targetGuidList = new ArrayList<String>();
		targetGuidList.add("target_guid1");

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput = new ExachkJobOutput(out);
		try{
			exachkVersionMonitor.findTargetWithLatestExachckVersionFromCC(conn, currExachkVer, targetGuidList, jobOutput);
		}catch (Exception ex){
			pass =true;

		}
		Assert.assertTrue(pass);

	}

	/**
	 * Positive testcase for {@link ExachkVersionMonitor#findTargetWithLatestExachckVersionFromCC}.
	 * Beta versions are not accepted as a valid latest version.
	 */
	@Test
	public void test4FindTargetWithLatestExachckVersionFromCC() throws Exception {


		new Expectations() {

			{
				rs.next();
				returns(true, true, false); //return result rows				
				rs.getString(1);
				// Both rows carry a beta tag, which the version comparison rejects, so no row can
				// count as newer.
				returns("21.1.0(beta)_20210325", "22.1.0(beta)_20210325");
				rs.getString(2);
				returns("009F4123A94807952C51C724DB4A6119", "009F4123A94807952C51C724DB4A6119");

			}
			private RAW returns(RAW guid) {
				return guid;
			}
		};

		String currExachkVer = "12.1.0.2.2_20150305";

		List<String> targetGuidList = new ArrayList<String>();
		targetGuidList.add("target_guid1");
		targetGuidList.add("target_guid2");

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput = new ExachkJobOutput(out);
		String targetId = exachkVersionMonitor.findTargetWithLatestExachckVersionFromCC(conn, currExachkVer, targetGuidList, jobOutput);

		Assert.assertNull(targetId);
		// The versions appear in the order the rows were read; the message text must match
		// exactly.
		Assert.assertTrue(os.toString().contains("No latest valid Exachk version found. The available versions are : [21.1.0(beta)_20210325, 22.1.0(beta)_20210325]"));

	}

	/**
	 * Positive testcase for {@link ExachkVersionMonitor#isNewExachckVersionLatest}.
	 */
	@Test
	public void testIsNewExachckVersionLatest() {

		String currLatestExachkVer = "12.1.0.2.2_20150305";
		// An empty candidate is never newer.
		String newExachkVer = "";
		//empty new version
		boolean result = exachkVersionMonitor.isNewExachckVersionLatest(currLatestExachkVer, newExachkVer);
		Assert.assertFalse(result);

		//validate same version isnt considered new
		currLatestExachkVer = "12.1.0.2.2_20150305";
		newExachkVer = "12.1.0.2.2_20150305";

		// Versions compare part by part, then by the date after the underscore. Here both parts
		// are equal, so the result is false.
		result = exachkVersionMonitor.isNewExachckVersionLatest(currLatestExachkVer, newExachkVer);
		Assert.assertFalse(result);

		//validate lesser version isnt considered new
		currLatestExachkVer = "12.1.0.2.3_20150305";
		newExachkVer = "12.1.0.2.2_20150305";

		result = exachkVersionMonitor.isNewExachckVersionLatest(currLatestExachkVer, newExachkVer);
		// 12.1.0.2.2 against 12.1.0.2.3: the last part is smaller, so the candidate is not newer.
		Assert.assertFalse(result);

		//validate earlier release date isnt considered new
		currLatestExachkVer = "12.1.0.2.2_20150306";
		newExachkVer = "12.1.0.2.2_20150305";

		result = exachkVersionMonitor.isNewExachckVersionLatest(currLatestExachkVer, newExachkVer);
		// Equal version parts, but 20150305 is before 20150306, so the result is false.
		Assert.assertFalse(result);

		//validate later exachk version is treated as new
		currLatestExachkVer = "12.1.0.2.2_20150305";
		newExachkVer = "12.2.0.2.2_20150305";

		result = exachkVersionMonitor.isNewExachckVersionLatest(currLatestExachkVer, newExachkVer);
		// The second part rises from 1 to 2, which decides the comparison before the date is
		// looked at.
		Assert.assertTrue(result);

		//validate later release date is treated as new
		currLatestExachkVer = "12.1.0.2.2_20150305";
		newExachkVer = "12.1.0.2.2_20160305";

		result = exachkVersionMonitor.isNewExachckVersionLatest(currLatestExachkVer, newExachkVer);
		// Equal version parts and a later date, 20160305 against 20150305, make the candidate
		// newer.
		Assert.assertTrue(result);

		//validate beta version format is rejected
		currLatestExachkVer = "12.1.0.2.2_20150305";
		newExachkVer = "21.1.0(beta)_20210325";

           boolean invalidformat = false;
		try
		{
			result = exachkVersionMonitor.isNewExachckVersionLatest(currLatestExachkVer, newExachkVer);
	        } catch (IllegalArgumentException e)
		{
			invalidformat = true;
		}
		// The assertion runs only when no IllegalArgumentException was thrown, and then it asserts
		// false. The test therefore fails exactly when the beta string is accepted.
		if (invalidformat == false)
		{
			Assert.assertTrue(invalidformat);
		}
	}


	/**
	 * Negative testcase for {@link ExachkVersionMonitor#isNewExachckVersionLatest}.
	 */	
	@Test
	public void testExceptionIsNewExachckVersionLatest(){
		boolean pass = false;
		String currLatestExachkVer = "12.1.0.2.2_20150305";
		// Parts such as "a1" and "s2" are not numbers, so the comparison is expected to throw
		// IllegalArgumentException.
		String newExachkVer = "12.a1.0.2.s2_20150305";
		try{
			exachkVersionMonitor.isNewExachckVersionLatest(currLatestExachkVer,newExachkVer);
		}catch (IllegalArgumentException ex){
			pass = true;

		}
		Assert.assertTrue(pass);

	}	
	/**
	 * Negative testcase for {@link ExachkVersionMonitor#getExachkRawData}.
	 */	
	@Test
	public void test2GetExachkRawData() throws SQLException {
		new Expectations() {

			{
				rs.next();
				returns(true, false); //return result rows				
				rs.getClob(1);
				// One row whose CLOB is null. With an empty id, the method is expected to end in
				// an exception rather than return content.
				returns(null, null);

			} 

		};


		boolean pass = false;
		try{
			exachkVersionMonitor.getExachkRawData(conn,"");
		}catch (Exception ex){
			pass = true;

		}
		Assert.assertTrue(pass);

	}

	/**
	 * Negative testcase for {@link ExachkVersionMonitor#getExachkRawData}.
	 */	
	@Test
	public void test3GetExachkRawData() throws SQLException {
		new Expectations() {

			{
				rs.next();
				result =  new SQLException("Custom exception");

			}

		};
		boolean pass = false;

		try{
			exachkVersionMonitor.getExachkRawData(conn,"");
		}catch (Exception ex){
			pass = true;
		}
		Assert.assertTrue(pass);

	}

	/**
	 * Positive testcase for {@link ExachkVersionMonitor#generateExachckStandardRules}.
	 */	
	@SuppressWarnings("deprecation")
	@Test
	public void testgenerateExachckStandardRules() throws Exception {

		new Expectations() {
			{
				standardVersion = "2";
			}
		};

		// Replaces the parser for this test. The marker "test" in the output shows that
		// generateExachckStandardRules reached parseAndImportExachkXml with this same job output.
		new MockUp<ExachkParser>() {
			@Mock
			public void parseAndImportExachkXml(String ccsfileContent, ExachkJobOutput jobOutput, Connection m_conn) throws RuntimeException, Exception{
				jobOutput.writeOutput("test");		
				return;

			}
		};

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput = new ExachkJobOutput(out);			
		exachkVersionMonitor.generateExachckStandardRules(conn, "abc", jobOutput);
		Assert.assertTrue(os.toString().contains("test"));
	}

	/**
	 * Positive testcase for {@link ExachkVersionMonitor#monitorVersion}.
	 */	
	@Test
	public void testmonitorVersion() throws Exception {

		// A null version makes monitorVersion stop early. The trimmed output must be exactly one
		// message, so nothing else may be written.
		new MockUp<ExachkVersionMonitor>() {
			@Mock
			public String getExachkVersionAndAssocTargets(Connection conn,
					List<String> targetGuidList){
				return null;		
			}
		};


		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput = new ExachkJobOutput(out);			
		exachkVersionMonitor.monitorVersion(conn, jobOutput);
		Assert.assertEquals(os.toString().trim(), "No Exachk standard or rules added/updated.");
	}

	/**
	 * Positive testcase for {@link ExachkVersionMonitor#monitorVersion}.
	 */	
	@Test
	public void test2monitorVersion() throws Exception {

		new MockUp<ExachkVersionMonitor>() {
			@Mock
			public String getExachkVersionAndAssocTargets(Connection conn,
					List<String> targetGuidList){
				// Adds one GUID and returns a version so monitorVersion gets past the null check.
				// The trimmed output must then be exactly "No new Exachk version found."
				targetGuidList.add("target_guid1");
				return "12.1.0.2.2_20150305";		
			}

			public RAW findTargetWithLatestExachckVersionFromCC(Connection conn, String currExachkVer, 
					List<String> targetGuidList, PrintStream out ) {	
				return null;
			}
		};


		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput = new ExachkJobOutput(out);			
		exachkVersionMonitor.monitorVersion(conn, jobOutput);
		Assert.assertEquals(os.toString().trim(), "No new Exachk version found.");
	}


	/**
	 * Positive testcase for {@link ExachkVersionMonitor#monitorVersion}.
	 */	
	@Test
	public void test3monitorVersion() throws Exception {

		new MockUp<ExachkVersionMonitor>() {
			@Mock
			public String getExachkVersionAndAssocTargets(Connection conn,
					List<String> targetGuidList){
				targetGuidList.add("target_guid1");
				return "Version=12.1.0.2.2_20150305";		
			}

			public RAW findTargetWithLatestExachckVersionFromCC(Connection conn, String currExachkVer, 
					List<String> targetGuidList, PrintStream out ) throws Exception {	
				return RAW.newRAW("009F4123A94807952C51C724DB4A6119");
			}
		};

		// The parser does nothing here, so the assertion below checks only that monitorVersion
		// wrote some output on this path.
		new MockUp<ExachkParser>() {
			@Mock
			public void parseAndImportExachkXml(String ccsfileContent, ExachkJobOutput jobOutput, Connection m_conn) throws RuntimeException, Exception{		
				return;

			}
		};

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(os);
		ExachkJobOutput jobOutput = new ExachkJobOutput(out);			
		exachkVersionMonitor.monitorVersion(conn, jobOutput);
		Assert.assertTrue(os.toString().trim().length() > 0);
	}

}
