/*
 * Backs a page that lists web service tests saved in the MGMT_WS_SAVED_TESTS table and lets the
 * user pick or delete one. loadSavedTests queries the table, filtered by the current target's
 * domain or by domain and application when the target type calls for it. It builds one SavedTest
 * per row and adds it to the full list and to either the REST list (endpoint containing "wadl") or
 * the SOAP list. The three lists and the selected test are shared state: deleteTest removes the
 * selected test from the table and from the lists and then picks another test, and a reload tries
 * to keep the selection at the same position. The three show flags act as one choice, since
 * setting any of them to true clears the other two.
 */
package oracle.sysman.emas.model.wsmgt.repo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

/**
 * After loadSavedTests, every test in soapTests or restTests is also in savedTests, and each
 * loaded test sits in exactly one of the two split lists; the list setters can replace the lists
 * without keeping this.
 */
public class SavedTests extends EMObject
{

	public static final String BEAN_NAME = "viewScope.emas_model_wsmgt_repo_savedtests";

	/**
	 * Target type values that loadSavedTests compares with getTargetType() to choose its WHERE
	 * clause: the domain type filters by DOMAIN_NAME only, while the application and composite
	 * types filter by domain and APP_NAME.
	 */
	public static final String DOMAIN_FILTER = "weblogic_domain";
	public static final String APPLICATION_FILTER = "j2ee_application";
	public static final String COMPOSITE_FILTER = "oracle_soa_composite";

	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(SavedTests.class.getName());

	private ArrayList<SavedTest> savedTests = new ArrayList<SavedTest>(); // holds all saved tests

	// saved tests split into SOAP and REST tests
	private ArrayList<SavedTest> soapTests = new ArrayList<SavedTest>();
	private ArrayList<SavedTest> restTests = new ArrayList<SavedTest>();

	/**
	 * The constructor starts with all tests shown; each setter that turns a flag on turns the
	 * other two off.
	 */
	private boolean showAllTests;
	private boolean showSOAPTests;
	private boolean showRESTTests;

	/**
	 * Null when nothing is loaded or the last test was deleted; deleteTest acts on it and
	 * loadSavedTests restores it by index.
	 */
	private SavedTest selectedSavedTest = null;
	private String inputTestName;
	private String inputAppName = null;
	/**
	 * Set to true by loadSavedTests for application and composite targets, and it decides whether
	 * the second query placeholder gets bound.
	 */
	private boolean applicationFiltered = false;
	/**
	 * Stays null until set; the getter then substitutes and stores "15".
	 */
	private String collectionFrequency;


	public SavedTests()
	{
		showAllTests = true;
		showSOAPTests = false;
		showRESTTests = false;
	}

	/**
	 * Returns false when there are neither SOAP nor REST tests.
	 */

	public boolean getActionState()
	{
		// Checks only the split lists, not savedTests, so the result reflects what loadSavedTests
		// or deleteTest last left in them.
		boolean retVal = true;

		if (soapTests.isEmpty() && restTests.isEmpty())
		{
			retVal = false;
		}

		return retVal;
	}

	/**
	 * Loads the saved tests, logging any failure.
	 */
	public void initializeData()
	{
		try
		{
			// loadSavedTests clears the lists before querying, so after a logged failure the page
			// sees empty or partly filled lists.
			loadSavedTests();
		}
		catch (Exception e)
		{
			s_log.error("Fail to load saved tests", e);
		}
	}

	/**
	 * Delete the selected test from repository.
	 * 
	 * @return the navigation outcome "saved"
	 * @throws SoapTestException
	 */
	public String deleteTest() throws SoapTestException
	{
		// *******************************
		// Validation :
		// *******************************

		// Validate for Null/Empty Test Name
		if (selectedSavedTest != null && (selectedSavedTest.getTestName() != null) && !selectedSavedTest.getTestName().equals(""))
		{
			// Build delete sql statement
			String sql = null;

			try
			{
				// A domain name made only of whitespace counts as absent, so the delete then
				// matches on the test name alone and removes that name's rows in every domain.
				boolean hasDomainName = (selectedSavedTest.getDomainName() != null) && !selectedSavedTest.getDomainName().trim().equals("");
				if (hasDomainName)
				{
					sql = "delete from MGMT_WS_SAVED_TESTS where TEST_NAME = :1  and DOMAIN_NAME = :2";
				}
				else
				{
					sql = "delete from MGMT_WS_SAVED_TESTS where TEST_NAME = :1";
				}

				// A null connection fails at prepareStatement; the finally block skips the null
				// statement and connection.
				Connection conn = getConnection();
				// Starts as null so the finally block can tell whether prepareStatement got far
				// enough to need closing.
				PreparedStatement stmt = null;
				try
				{
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, selectedSavedTest.getTestName());

					if (hasDomainName)
					{
						stmt.setString(2, selectedSavedTest.getDomainName());
					}

					// The row is deleted before the lists change, so if executeUpdate throws, the
					// in-memory lists still hold the test.
					stmt.executeUpdate();

					// Remove the deleted test from the saved test list
					savedTests.remove(selectedSavedTest);

					/*
					 * Select the first remaining test of the same kind, otherwise the first test of the other kind,
					 * otherwise nothing.
					 */
					if(selectedSavedTest.isIsWADL())
					{
						// Example: deleting the only REST test while SOAP tests remain selects
						// soapTests.get(0).
						restTests.remove(selectedSavedTest);
						if(!restTests.isEmpty())	// having some rest tests
						{
							selectedSavedTest = restTests.get(0);
						}
						else						// no more rest test
						{
							if(!soapTests.isEmpty())
							{
								selectedSavedTest = soapTests.get(0);
							}
							else
							{
								selectedSavedTest = null; // no saved test left
							}
						}
					}
					else
					{
						soapTests.remove(selectedSavedTest);
						if(!soapTests.isEmpty())
						{
							selectedSavedTest = soapTests.get(0);
						}
						else
						{
							if(!restTests.isEmpty())
							{
								selectedSavedTest = restTests.get(0);
							}
							else
							{
								selectedSavedTest = null; // no saved test left
							}
						}
					}
				}
				finally
				{
					// The nested finally closes the connection even if stmt.close throws. A close
					// failure is thrown as SoapTestException and replaces any exception from the
					// body.
					try
					{
						try
						{
							if (stmt != null)
							{
								stmt.close();
							}
						}
						finally
						{
							if (conn != null)
							{
								conn.close();
							}
						}
					}
					catch (SQLException se)
					{
						s_log.error("Failed to close connection", se);
						throw new SoapTestException(se);
					}
				}
			}
			catch (SQLException e)
			{
				s_log.error("Failed to delete tests", e);
				throw new SoapTestException(e);
			}
		}

		// This outcome is returned whether or not anything was deleted, including when no test is
		// selected.
		return "saved";
	}

	/**
	 * Load saved tests from repository.
	 * 
	 * @throws SoapTestException
	 */
	public void loadSavedTests() throws SoapTestException
	{
		// Get the index of the selected test.
		int index = -1;
		// The selection is remembered by position, not by name. Example: index 2 is selected and a
		// reload returns only two rows, so index 2 is out of range and the first test is selected
		// instead.
		if (selectedSavedTest != null)
		{
			index = savedTests.indexOf(selectedSavedTest);
		}
		// Cleared before the connection is requested, so a failed or skipped load leaves all three
		// lists empty.
		savedTests.clear();

		// clear the SOAP/REST lists as well
		soapTests.clear();
		restTests.clear();

		try
		{
			Connection conn = getConnection();

			// Only load if a connection is available
			if (conn != null)
			{
				PreparedStatement s = null;
				ResultSet r = null;

				try
				{
					// Build query string
					String query = "select TEST_NAME, DOMAIN_NAME, APP_NAME, SERVICE_NAME, PORT_NAME, OPERATION_NAME, DESCRIPTION, ENDPOINT_URL, USERNAME, PASSWORD, MAX_TIME, MIN_TIME, AVG_TIME, INVOCATIONS, TEST_DATA, SECURITY_TYPE, POLICY_ENFORCED, POLICY_DISABLED, SOAP_ACTION, AGGREGATE_SERVICE_NAME, TARGET_NAME, TARGET_TYPE, CRED_GUID, POLICY_CONFIGS, HTTP_HEADERS from ";

					// Example: type "weblogic_domain" named D yields DOMAIN_NAME = :1 bound to D.
					// Type "j2ee_application" binds :1 to getDomainName() and :2 to the target
					// name. Any other type, or a missing name or type, reads the whole table.
					if (getTargetName() != null && getTargetType() != null)
					{
						if (getTargetType().equals(DOMAIN_FILTER))
						{
							query += "MGMT_WS_SAVED_TESTS where DOMAIN_NAME = :1";
						}
						else if (getTargetType().equals(APPLICATION_FILTER) || getTargetType().equals(COMPOSITE_FILTER))
						{
							query += "MGMT_WS_SAVED_TESTS where DOMAIN_NAME = :1 and APP_NAME = :2";
							// Marks that this query has a second placeholder; the binding step
							// below checks this flag rather than the type.
							setApplicationFiltered(true);
						}
						else
						{
							query += "MGMT_WS_SAVED_TESTS";
						}
					}
					else
					{
						query += "MGMT_WS_SAVED_TESTS";
					}

					s = conn.prepareStatement(query);
					if (getTargetName() != null && getTargetType() != null)
					{
						if (getTargetType().equals(DOMAIN_FILTER))
						{
							s.setString(1, getTargetName());
						}
						else if (getTargetType().equals(APPLICATION_FILTER) || getTargetType().equals(COMPOSITE_FILTER))
						{
							// Only target types that added placeholders bind :1.
							s.setString(1, getDomainName());
						}
					}

					// If getDomainName returned null, :1 is bound to null, and DOMAIN_NAME = NULL
					// matches no rows in SQL, so the list comes back empty.
					if (getTargetType() != null)
					{
						if (isApplicationFiltered())
						{
							s.setString(2, getTargetName());

						}
					}

					r = s.executeQuery();

					// Populate model with value returned from query
					while (r.next())
					{
						SavedTest st = new SavedTest();

						st.setTestName(r.getString("TEST_NAME"));
						st.setDomainName(r.getString("DOMAIN_NAME"));
						st.setAppName(r.getString("APP_NAME"));
						st.setServiceName(r.getString("SERVICE_NAME"));
						st.setPortName(r.getString("PORT_NAME"));
						st.setOperationName(r.getString("OPERATION_NAME"));
						st.setDescription(r.getString("DESCRIPTION"));
						st.setEndPoint(r.getString("ENDPOINT_URL"));
						// The endpoint is classified by a case-sensitive substring check. Example:
						// ".../svc?wadl" becomes a REST test and ".../svc?WSDL" a SOAP test.
						String url = st.getEndPoint();

						if (url.indexOf("wadl") != -1)
						{
							st.setIsWADL(true);
						}
						else
						{
							st.setIsWADL(false);
						}
						// These column values are overwritten below by the stored credential when
						// CRED_GUID is set.
						st.setUserName(r.getString("USERNAME"));
						st.setPassword(r.getString("PASSWORD"));
						// JDBC getLong and getInt return 0 for SQL NULL, so missing timings read
						// as zero.
						st.setMaxTime(r.getLong("MAX_TIME"));
						st.setMinTime(r.getLong("MIN_TIME"));
						st.setAverageTime(r.getLong("AVG_TIME"));
						st.setInvocations(r.getInt("INVOCATIONS"));
						st.setTestData(r.getClob("TEST_DATA"));
						st.setSecurityType(r.getString("SECURITY_TYPE"));

						// Each element is an Oracle object whose first attribute becomes the key
						// and second the value. Elements without exactly two attributes are
						// skipped, a repeated key keeps the later value, and a null column leaves
						// the test's map untouched.
						ARRAY array = (ARRAY) r.getObject("POLICY_ENFORCED");
						if (array != null)
						{
							Object[] policyObjectArray = (Object[]) array.getArray();
							Map<String, String> policyMap = st.getPolicy_enforced();
							if (policyMap == null)
							{
								policyMap = new HashMap<String, String>(5);
							}
							if (policyObjectArray != null)
							{
								for (int i = 0; i < policyObjectArray.length; i++)
								{
									Datum[] attributes = ((STRUCT) policyObjectArray[i]).getOracleAttributes();
									if (attributes != null && attributes.length == 2)
									{
										policyMap.put(attributes[0].toString(), attributes[1].toString());
									}
								}
								st.setPolicy_enforced(policyMap);
							}
						}
						// Elements are plain values added by their string form, so duplicates
						// collapse into one set entry.
						array = (ARRAY) r.getObject("POLICY_DISABLED");
						if (array != null)
						{
							Object[] policyObjectArray = (Object[]) array.getArray();
							Set<String> policySet = st.getPolicy_disabled();
							if (policySet == null)
							{
								policySet = new HashSet<String>(5);
							}
							if (policyObjectArray != null)
							{
								for (int i = 0; i < policyObjectArray.length; i++)
								{
									policySet.add(policyObjectArray[i].toString());
								}
								st.setPolicy_disabled(policySet);
							}
						}

						st.setSoapAction(r.getString("SOAP_ACTION"));
						st.setAggregateServiceName(r.getString("AGGREGATE_SERVICE_NAME"));

						st.setTargetName(r.getString("TARGET_NAME"));
						st.setTargetType(r.getString("TARGET_TYPE"));

						// The raw GUID bytes are wrapped in an Oracle RAW and stored as its string
						// form, which is then used for the credential lookup.
						byte[] tmp = r.getBytes("CRED_GUID");
						if (tmp != null)
						{
							RAW credGUID = new RAW(tmp);
							st.setCredGUID(credGUID.stringValue());

							// The credential's GENERIC_USERNAME and GENERIC_PASSWORD attributes
							// replace the USERNAME and PASSWORD column values read earlier.
							EMCredential emCredential = WsmUtil.getCredentialUsingCredGuid(st.getCredGUID());

							st.setUserName(new String(emCredential.getAttributeValue("GENERIC_USERNAME")));
							st.setPassword(new String(emCredential.getAttributeValue("GENERIC_PASSWORD")));

						}

						// Same two-attribute key/value decoding as POLICY_ENFORCED.
						array = (ARRAY) r.getObject("POLICY_CONFIGS");
						if (array != null)
						{
							Object[] policyConfigObjectArray = (Object[]) array.getArray();
							Map<String, String> policyConfigMap = st.getPolicy_configs();
							if (policyConfigMap == null)
							{
								policyConfigMap = new HashMap<String, String>(5);
							}
							if (policyConfigObjectArray != null)
							{
								for (int i = 0; i < policyConfigObjectArray.length; i++)
								{
									Datum[] attributes = ((STRUCT) policyConfigObjectArray[i]).getOracleAttributes();
									if (attributes != null && attributes.length == 2)
									{
										policyConfigMap.put(attributes[0].toString(), attributes[1].toString());
									}
								}
								st.setPolicy_configs(policyConfigMap);
							}
						}

						// Same decoding as the policy maps, except that a null attribute becomes a
						// null key or value instead of being converted to a string.
						array = (ARRAY) r.getObject("HTTP_HEADERS");
						if (array != null)
						{
							Object[] httpHeaderObjectArray = (Object[]) array.getArray();
							Map<String, String> httpHeaderMap = st.getHttp_headers();
							if (httpHeaderMap == null)
							{
								httpHeaderMap = new HashMap<String, String>(5);
							}
							if (httpHeaderObjectArray != null)
							{
								for (int i = 0; i < httpHeaderObjectArray.length; i++)
								{
									Datum[] attributes = ((STRUCT) httpHeaderObjectArray[i]).getOracleAttributes();
									if (attributes != null && attributes.length == 2)
									{
										httpHeaderMap
												.put(attributes[0] != null ? attributes[0].toString() : null, attributes[1] != null ? attributes[1]
														.toString() : null);
									}
								}
								st.setHttp_headers(httpHeaderMap);
							}
						}

						// The query has no ORDER BY, so list order, and with it the index-based
						// selection restore, follows whatever order the database returns.
						savedTests.add(st);

						// split into REST and SOAP test lists
						if (st.isIsWADL())
						{
							restTests.add(st);
						}
						else
						{
							soapTests.add(st);
						}
					}

					if (!savedTests.isEmpty())
					{
						// Restore the selection at the previously selected index if still valid
						if ((index != -1) && (index < savedTests.size()))
						{
							selectedSavedTest = savedTests.get(index);
						}
						else
						{
							selectedSavedTest = savedTests.get(0);
						}
					}
					else
					{
						selectedSavedTest = null;
					}
				}
				finally
				{
					// The result set is closed before the statement; if r.close throws, s.close is
					// skipped, but the inner finally still closes the connection.
					try
					{
						// If prepareStatement or executeQuery failed, the null handles are skipped.
						try
						{
							if (r != null)
							{
								r.close();
							}
							if (s != null)
							{
								s.close();
							}
						}
						finally
						{
							// The connection is known to be non-null here because the whole block
							// runs only inside the null check.
							conn.close();
						}
					}
					catch (SQLException se)
					{
						s_log.error("Failed to close statement/resultset/connection", se);
						throw new SoapTestException(se);
					}
				}
			}
		}
		catch (SQLException e)
		{
			s_log.error("Failed to load tests", e);
			throw new SoapTestException(e);
		}
		catch (Exception e)
		{
			// Any other exception, such as a failed cast or credential lookup, is wrapped without
			// being logged.
			throw new SoapTestException(e);
		}
	}

	/**
	 * Looks up the targets associated with the current target under the "farm" relation and
	 * returns a name only when exactly one comes back; any other count or any exception gives
	 * null.
	 */
	public String getDomainName()
	{
		try
		{
			Collection<TargetInstance> targetInstances;
			targetInstances = TargetManager.getInstance().getAssociatedTargets(getTargetName(), getTargetType(), "farm");
			if (targetInstances == null || targetInstances.size() != 1)
			{
				return null;
			}

			Object[] arrayTarget = targetInstances.toArray();
			TargetInstance targetInstance = (TargetInstance) arrayTarget[0];
			if (targetInstance == null)
			{
				return null;
			}

			return targetInstance.getName();
		}
		catch (Exception e)
		{
		}

		return null;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes on either side are shared.
	 */
	public void setSavedTests(ArrayList<SavedTest> newsavedTests)
	{
		this.savedTests = newsavedTests;
	}

	/**
	 * Returns the live list that loadSavedTests clears and refills.
	 */
	public ArrayList<SavedTest> getSavedTests()
	{
		return savedTests;
	}

	public void setSelectedSavedTest(SavedTest newselectedSavedTest)
	{
		this.selectedSavedTest = newselectedSavedTest;
	}

	public SavedTest getSelectedSavedTest()
	{
		return selectedSavedTest;
	}

	/**
	 * Tests can be saved only when EM is not running in repository-less mode.
	 */
	public boolean isTestSavable()
	{
		return !EMServletUtil.isEMRepositoryless();
	}

	public void setInputAppName(String appName)
	{
		inputAppName = appName;
	}

	public String getInputAppName()
	{
		return inputAppName;
	}

	/**
	 * @param applicationFiltered the applicationFiltered to set
	 */
	public void setApplicationFiltered(boolean applicationFiltered)
	{
		this.applicationFiltered = applicationFiltered;
	}

	/**
	 * @return the applicationFiltered
	 */
	public boolean isApplicationFiltered()
	{
		return applicationFiltered;
	}

	public void setCollectionFrequency(String collectionFrequency)
	{
		this.collectionFrequency = collectionFrequency;
	}

	/**
	 * The default is stored in the field, so later calls return the same value until the setter
	 * changes it.
	 */
	public String getCollectionFrequency()
	{
		if(collectionFrequency == null)
		{
			collectionFrequency = "15";
		}
		return collectionFrequency;
	}

	public void setSoapTests(ArrayList<SavedTest> soapTests)
	{
		this.soapTests = soapTests;
	}

	public ArrayList<SavedTest> getSoapTests()
	{
		return soapTests;
	}

	public void setRestTests(ArrayList<SavedTest> restTests)
	{
		this.restTests = restTests;
	}

	public ArrayList<SavedTest> getRestTests()
	{
		return restTests;
	}

	/**
	 * Turning the flag off changes nothing else, so all three flags can end up false.
	 */
	public void setShowAllTests(boolean showAllTests)
	{
		this.showAllTests = showAllTests;
		if(showAllTests == true)
		{
			showSOAPTests = false;
			showRESTTests = false;
		}
	}

	public boolean isShowAllTests()
	{
		return showAllTests;
	}

	public void setShowSOAPTests(boolean showSOAPTests)
	{
		this.showSOAPTests = showSOAPTests;
		if(showSOAPTests == true)
		{
			showAllTests = false;
			showRESTTests = false;
		}
	}

	public boolean isShowSOAPTests()
	{
		return showSOAPTests;
	}

	public void setShowRESTTests(boolean showRESTTests)
	{
		this.showRESTTests = showRESTTests;
		if(showRESTTests == true)
		{
			showAllTests = false;
			showSOAPTests = false;
		}
	}

	public boolean isShowRESTTests()
	{
		return showRESTTests;
	}
}
