/*
 * Tests TargetTypeUtil with JMockit mocks in place of the JDBC connection, statement and result
 * set, the connection helper and the label lookup. setupExpectations makes getDBConnection return
 * the mocked connection. It also records that prepareStatement yields the mocked statement and
 * that its executeQuery yields the mocked result set. Each test then scripts one row and checks
 * the output. The two getTargetTypes tests differ only in the type passed, so together they cover
 * both query branches.
 */
package oracle.sysman.core.ecm.common.utils;

import java.sql.SQLException;
import java.util.List;

import javax.ws.rs.core.Response;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.codehaus.jettison.json.JSONArray;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class TargetTypeUtilTest {

	@Mocked
	OracleConnection connection;

	@Mocked
	OraclePreparedStatement stmt;

	@Mocked
	OracleResultSet rs;

	@BeforeClass
	public void setUp() throws Exception {
	}

	@AfterClass
	public void tearDown() throws Exception {
	}

	private void setupExpectations() throws SQLException {

		// MockUp replaces only the helper's getDBConnection, so no real database connection is
		// opened.
		new MockUp<DBHelper>() {
			@Mock
			public OracleConnection getDBConnection() throws SQLException {
				return connection;
			}
		};
		new Expectations() {
			{
				connection.prepareStatement(anyString);
				result = stmt;

				stmt.executeQuery();
				result = rs;
			}
		};
	}

	@Test
	public void testGetTargetTypesForConfig() throws Exception {
		setupExpectations();
		new Expectations() {
			{
				rs.next();
				// next() returns true and then false, so exactly one row is read. getString is
				// called once for that row, so only its first scripted value, "host", is consumed.
				returns(true, false);
				rs.getString(anyInt);
				returns("host", "Host", 5);
			}
		};
		// Here the mocked label equals the value, so "host" must come back labelled "host" and not
		// as a localized string.
		mockTargetMetricUtil();

		Response response = TargetTypeUtil.getTargetTypes("config");
		Assert.assertEquals(response.getStatus(), 200);
		JSONArray jsonOutput = null;

		if (response.getStatus() == Response.Status.OK.getStatusCode()) {
			String output = (String) response.getEntity();
			jsonOutput = new JSONArray(output);
		}

		// Asserts only on entries whose value is host; with one scripted row, that is the single
		// element.
		for (int i = 0; i < jsonOutput.length(); i++) {
			if (jsonOutput.getJSONObject(i).get("value").equals("host")) {
				Assert.assertEquals(jsonOutput.getJSONObject(i).get("label"), "host",
						"Target type label for host type should be host");
			}
		}

	}

	@Test
	public void testGetTargetTypesForCompliance() throws Exception {

		setupExpectations();
		new Expectations() {
			{
				rs.next();
				returns(true, false);
				rs.getString(anyInt);
				returns("host", "Host", 5);
			}
		};
		mockTargetMetricUtil();

		// "compliance" takes the union branch. prepareStatement is mocked for any string, so the
		// SQL text does not matter and the same scripted row comes back.
		Response response = TargetTypeUtil.getTargetTypes("compliance");
		Assert.assertEquals(response.getStatus(), 200);
		JSONArray jsonOutput = null;

		if (response.getStatus() == Response.Status.OK.getStatusCode()) {
			String output = (String) response.getEntity();
			jsonOutput = new JSONArray(output);
		}

		for (int i = 0; i < jsonOutput.length(); i++) {
			if (jsonOutput.getJSONObject(i).get("value").equals("host")) {
				Assert.assertEquals(jsonOutput.getJSONObject(i).get("label"), "host",
						"Target type label for host type should be host");
			}
		}
	}

	@Test
	public void testGetTgtTypeFromTgtGuid() throws Exception {

		setupExpectations();
		new Expectations() {
			{
				rs.next();
				returns(true, false);
				rs.getString(anyInt);
				// With one row only the first "host" is read, so the returned list holds a single
				// entry.
				returns("host", "host");
			}
		};
		List<String> targetTypes = TargetTypeUtil.getTgtTypeFromTgtGuid("17EE490928B4347C61016786444BB7E7");
		Assert.assertNotNull(targetTypes);
		Assert.assertEquals(targetTypes.get(0), "host");
	}

	/**
	 * Mocks TargetMetricUtil so that the localized label equals the target type
	 */
	private void mockTargetMetricUtil() {
		// Identity mock: returns the target type it is given as the label.
		new MockUp<TargetMetricUtil>() {
			@Mock
			public String getLocalizedTargetTypeLabel(String targetType) {
				return targetType;
			};
		};

	}

}
