package oracle.sysman.eml.gensvc.admin.data.ui;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.aslm.gensvc.test.util.MetadataUtil;
import oracle.sysman.emSDK.testMetadata.TestMetadata;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.mntr.util.NamedStringComparator;

import org.apache.log4j.Category;

/**
 * Test General page UI attribites holder for rendering NodeNode's
 */
public class TestGenUIBean extends PageViewBean
{
	private static final Category m_log = Category.getInstance(TestGenUIBean.class.getName());

	public static final String TEST_TYPE_DATA_KEY           = "testTypeData";
	public static final String TEST_NAME_KEY                = "testName";
	public static final String TEST_TYPE_KEY                = "testType";
	public static final String TEST_DISPLAY_TYPE_KEY        = "testDisplayType";
	public static final String DESCRIPTION_KEY              = "description";
	public static final String COLLECTION_INTERVAL_KEY      = "collectionInterval";
	public static final String OLD_TEST_TYPE_KEY            = "oldTestType";
	public static final String IS_TEST_DEFINED_KEY          = "isTestDefined";
	public static final String NO_TEST_DEFINED_KEY          = "noTestDefined";
	public static final String TEST_TYPE_CHANGED_EVENT      = "testTypeChangedEvent";
	public static final String SHOW_TEST_TYPE_CHOICES       = "showTestTypeChoices";
	public static final String SHOW_TEST_TYPE_TEXT          = "showTestTypeText";

	private Test                    test;
	private GenServiceTargetConfigData     service;	// when creating a test, it is not yet part of a service
	private String                  targetType;
	private boolean                 doInit;
	private boolean                 testTypeCreated;
	private TestMetadata                testMetadata;
	/**
	 * Keyed by the UI test type, so DHTML and HTTP share one entry. Only filled when a service is
	 * present.
	 */
	private Map        testType2TransactionData = new HashMap();
	private Version                 typeMetaVer;
	private String                  name;
	private String                  desc;
	private boolean                 allowTestTypeChoices = true;

	/**
	 * Constructor.
	 */
	public TestGenUIBean(GenServiceTargetConfigData service)
	{
		this(service, new Test(service));
	}

	public TestGenUIBean(GenServiceTargetConfigData service, Test test)
	{
		this.service = service;
		this.test = test;
		// Both flags start true: prepareInit formats the interval once, and the first create-mode
		// render seeds default properties and thresholds.
		this.doInit = true;
		this.testTypeCreated = true;
	}

	/**
	 * Get the Test instance encapsuated by this bean.
	 */
	public Test getTest()
	{
		return test;
	}

	/**
	 * Set the name of the test.
	 * Ignore null names.
	 */
	public void setTestName(String name)
	{
		if (test == null || name == null)
			return;
		
		this.name = name;
		test.setName(name);
		put(TEST_NAME_KEY, name);
	}

	/**
	 * Get target type.
	 */
	private String getTargetType()
	{
		if (service != null)
			return service.getTargetType();

		return targetType;
	}

	/**
	 * Set target type.
	 * The value is retained only if no reference to a service is given.
	 */
	public void setTargetType(String targetType)
	{
		if (service == null)
			this.targetType = targetType;
	}

	/**
	 * Set the description of the test.
	 * Ignore null descriptions.
	 */
	public void setDescription(String desc)
	{
		if (test == null || desc == null)
			return;
		
		this.desc = desc;
		test.setDescription(desc);
		put(DESCRIPTION_KEY, desc);
	}

	/**
	 * Set the collection interval.
	 * <br>
	 * The trimmed raw value is stored in the page bean data.
	 */
	public boolean setCollectionInterval(HttpServletRequest request, String value)
	{
		if (test == null)
			return false;
		
		// We need to trim the collection interval.
		// For example, if the user enters "1 " instead of "1",
		// we do not want the invalid value error message to
		// hard code the trailing space.
		value = value.trim();
		// The raw trimmed text is stored before parsing, so an unparsable entry such as "1x" is
		// still shown back to the user. A null value fails here on trim.
		put(COLLECTION_INTERVAL_KEY, value);

		try
		{
			final Locale locale = NLSUtil.getClientLocale(request);

			// Returns false when parsing fails, or when the test itself rejects the value.
			return test.setCollectionInterval(new Integer(GenSvcUtil.parseInteger(locale, value).intValue()));
		}

		catch (ParseException ex)
		{
			if (m_log.isDebugEnabled())
				m_log.debug(ex);
		}

		return false;
	}

	/**
	 * Set targettype meta version.
	 * The value is retained only if no reference to a service is given.
	 */
	public void setTypeMetaVer(Version typeMetaVer)
	{
		if (service == null)
			this.typeMetaVer = typeMetaVer;
	}

	/**
	 * Get types meta version.
	 */
	public Version getTypeMetaVer()
	{
		if (service != null)
			return service.getTypeMetaVer();
	
		return typeMetaVer;
	}

	/**
	 * Set the test type.
	 * <br>
	 * This method causes the old transaction data to be replaced by a new instance.
	 * The transaction data instances are kept in a hash table in this bean
	 * which keys are the test types.
	 * Each instance encapsulates test attributes data specific to the test type.
	 * <br>
	 * Ignore null test types.
	 * Even if configuration-wise a test type should never be null or empty,
	 * it should always be set to a valid value if UI-wise we want to render
	 * a set of attributes for that type.
	 */
	public void setTestType(HttpServletRequest request, String testType)
	{
		if (testType == null)
			return;
		if (test == null)
			return;
	   
		// The type is compared before any transaction data is swapped, so a repeated submit of the
		// same type keeps the current data untouched.
		final String oldTestType = test.getType();
		boolean changed = false;

		// Check whether the test type has changed
		if (oldTestType == null)
		{
			if (testType != null)
				changed = true;
		}
		else if (!oldTestType.equals(testType))
		{
			// Add old test type into the page bean data
			put(OLD_TEST_TYPE_KEY, oldTestType);
			changed = true;
		}

		// New test type? then associate a new transaction data instance to it
		if (changed)
		{
			TransactionData txnData = null;

			// A type seen earlier in this bean reuses its transaction data, so values entered for
			// it survive switching away and back.
			if(testType2TransactionData.get(getUITestType(testType)) != null)
			{
				txnData = (TransactionData)testType2TransactionData.get(getUITestType(testType));
				if (service == null)
					txnData.setType(testType);
			}
			else
			{
				// Create another instance
				try
				{
					if (service != null)
					{
						txnData = new TransactionData(service.getTargetName(), service.getTargetType());
						txnData.setType(testType);
						testType2TransactionData.put(getUITestType(testType), txnData);
						testTypeCreated = true;
					}
					else
					{
						// Without a service, the test's own transaction data is retyped in place
						// rather than replaced.
						txnData = test.getTransactionData();
						txnData.setType(testType);
					}
				}
				catch (InvalidArgumentException ex)
				{
					if (m_log.isDebugEnabled())
						m_log.debug(ex);
				}
			}
			// Add this transaction data instance
			try
			{
				// If creation threw above, txnData is still null here. The later calls then throw
				// a NullPointerException, which the catches below do not handle.
				test.setTransactionData(txnData);

				// These attributes need to be set after setting the transaction data
				if (service != null)
				{
					// These flags are set on the new transaction data, which is why they must
					// follow setTransactionData.
					test.setIsKey(true);
					test.setIsEnabled(true);
				}
				if (name != null)
				{
					// Avoid erasing the name if the type changes
					txnData.setName(name);
				}
				// The name is only copied when non-null, but the description is always copied,
				// even when it is null.
				txnData.setDescription(desc);
				//Need to do this here since we are creating a new TransactionData.
				Object collectionInterval = get(COLLECTION_INTERVAL_KEY);
				if (collectionInterval != null)
				{
					final Locale locale = NLSUtil.getClientLocale(request);

					// The interval is stored as locale-formatted text, so it is parsed again with
					// the client locale. For example, "1,000" in an English locale gives 1000.
					txnData.setCollectionInterval(new Integer(GenSvcUtil.parseInteger(locale, collectionInterval.toString()).intValue()));
				}
			}

			catch (InvalidArgumentException ex)
			{
				if (m_log.isDebugEnabled())
					m_log.debug(ex);
			}

			catch (ParseException ex)
			{
				if (m_log.isDebugEnabled())
					m_log.debug(ex);
			}

			// Add the  test type into the page bean data:
			// we map DHTML to HTTP in the render case so internally
			// everything is DHTML but we render HTTP
			put(TEST_TYPE_KEY, getUITestType(testType));

			// When the test type changes, perform additional processing
			if (service != null)
			{
				// Discard the out-of-the-box metrics from the service
				service.removeTestBasedMetrics();
			}
		}
	}
	 
	/**
	 * Callback invoked when the page bean handles a form submission.
	 * This callback method allows the page bean to validate the data it processes.
	 * This page bean does not need to be validated.
	 */
	public void validate(HttpServletRequest request)
	throws GenSvcException
	{
	}
	
	/**
	 * Get the old test type.
	 */
	public String getOldTestType()
	{
		return (String)get(OLD_TEST_TYPE_KEY);
	}

	/**
	 * Get the new test type.
	 */
	public String getNewTestType()
	{
		if (test != null)
			return test.getType();
		else
			return null;
	}

	/**
	 * Get the test types line item names.
	 */
	public static ArrayList getTestTypes(HttpServletRequest request, String targetType, Version typeMetaVer)
	throws SQLException, TestMetadataException
	{
		// Returns null when targetType is null, but an empty list when there is no metadata.
		// Callers check for null.
		if (targetType != null)
		{
			// Selenium tests are not offered as a choice
			final String SEL_TEST_TYPE = "SELENIUM";

			ArrayList testTypeData = new ArrayList();
			// Get all the testMetadatas for the target type in this method
			final TestMetadata testMetadatas[] = TestMetadataUtil.readTestList(targetType, typeMetaVer, null, null, null, null, null, request.getSession().getServletContext(), request);

			if (testMetadatas != null)
			{
				for (int i = 0; i < testMetadatas.length; i++)
				{
					DictionaryData row = new DictionaryData();

					TestMetadata testMetadata = testMetadatas[i];

					// Ignore Selenium
					if (SEL_TEST_TYPE.equals(testMetadata.getTestType()))
						continue;

					String testTypeValue = testMetadata.getTestType();
					String resourceBundle = testMetadata.getResourceBundle();
					String displayName = testMetadata.getDisplayName();
					String displayNLSId = testMetadata.getDisplayID();

					displayName = GenSvcUtil.getLocalizedString(request, displayNLSId, resourceBundle, displayName);

					// Ignore DHTML TT
					if ("DHTML".equals(testTypeValue))
						continue;
					
					// Ignore FORMS TT
					if ("FORMS".equals(testTypeValue))
						continue;

					row.put("text", displayName);
					row.put("value", testTypeValue);

					testTypeData.add(row);
				}
			}

			// Sorted by localized display text, so the order follows the client locale.
			Collections.sort(testTypeData, new NamedStringComparator("text"));

			return testTypeData;
		}

		return null;
	}

	/**
	 * Set choices display mode flag.
	 */
	private void setShowTestTypeChoices(boolean value)
	{
		// allowTestTypeChoices can veto the choice list. The two flags are always set as
		// opposites.
		value = allowTestTypeChoices && value;
		put(SHOW_TEST_TYPE_CHOICES, value ? Boolean.TRUE : Boolean.FALSE);
		put(SHOW_TEST_TYPE_TEXT, value ? Boolean.FALSE : Boolean.TRUE);
	}

	/**
	 * Set the test type choices flag.
	 */
	public void setAllowTestTypeChoices(boolean value)
	{
		allowTestTypeChoices = value;
	}

	/**
	 * Initialize attributes for rendering.
	 */
	private void prepareInit(HttpServletRequest request)
	throws GenSvcException
	{
		// Runs once per bean. Later calls keep whatever text the user entered for the interval.
		if (doInit)
		{
			// Note: in the case of CI, there is the choice of initializing lazily i.e. upon getting the attribute
			// value vs. initializing in the prepareData() method.
			// Since no rendering takes place, I initialize everything here
			final Object interval = test.getCollectionInterval();

			// Non-numeric intervals, including null, leave the page data unchanged.
			if (interval instanceof Number)
			{
				final Locale locale = NLSUtil.getClientLocale(request);
				final String collectionInterval = GenSvcUtil.formatInteger(locale, (Number)interval, false);

				// Initialize interval to the string value, not int/long
				put(COLLECTION_INTERVAL_KEY, collectionInterval);
			}

			doInit = false;
		}
	}

	/**
	 * Maps only DHTML to HTTP. Every other type, and null, passes through unchanged.
	 */
	private String getUITestType(String testType) {
    
    if("DHTML".equals(testType))
      return "HTTP";
    
    else
      return testType;
  }

	/**
	 * Prepare the data to be renderd.
	 */
	public void prepareData(HttpServletRequest request)
	throws GenSvcException
	{
		// Intialize the test data if this is the first time we process the page
		prepareInit(request);

		// Only populate the test type combo box in wizard mode

		final String wizardMode = request.getParameter("wizardMode");

		if ("true".equals(wizardMode))
		{
			try
			{
				// Uses the service values when a service is present, otherwise the values from
				// this bean's setters.
				final ArrayList testTypeData = getTestTypes(request, getTargetType(), getTypeMetaVer());

				if (testTypeData != null)
					put(TEST_TYPE_DATA_KEY, testTypeData);
			}

			catch(SQLException ex)
			{
				throw new GenSvcException(ex);
			}

			catch (TestMetadataException ex)
			{
				throw new GenSvcException(ex);
			}
		}

		// Get test attributes from model
		final String name = test.getName();
		String type = test.getType();
		final String desc = test.getDescription();

		// Reset value of dhtml since we now map dhtml to HTTP
		// Put the test type in the page bean data
		put(TEST_NAME_KEY, name);
		put(TEST_TYPE_KEY, getUITestType(type));
		put(DESCRIPTION_KEY, desc);

		// Detect the new/old test type paradigm
		final String oldTestType = request.getParameter(OLD_TEST_TYPE_KEY);

		// A submitted empty parameter is ignored and does not fall back to the test type. A
		// missing parameter falls back to the current type.
		if (oldTestType != null)
		{
			if (oldTestType.length() > 0)
				put(OLD_TEST_TYPE_KEY, oldTestType);
		}
		else if (type  != null)
			put(OLD_TEST_TYPE_KEY, type);

		// Detect Test Wizard before test definition
		if (service != null)
		{
			final ArrayList tests = service.getTests();
			final String pageMode = getMode();

			// The condition groups as (tests present) || (not view mode). So the "no test defined"
			// state arises only in view mode with no tests.
			if (tests != null && tests.size() != 0 || !"viewMode".equals(pageMode))
			{
				put(IS_TEST_DEFINED_KEY, Boolean.TRUE);
				put(NO_TEST_DEFINED_KEY, Boolean.FALSE);
			}
			else
			{
				put(IS_TEST_DEFINED_KEY, Boolean.FALSE);
				put(NO_TEST_DEFINED_KEY, Boolean.TRUE);
			}
		}
		else
		{
			put(IS_TEST_DEFINED_KEY, Boolean.TRUE);
			put(NO_TEST_DEFINED_KEY, Boolean.FALSE);
		}

		// Set choices/text flag
		final String pageMode = getMode();

		// Any other mode leaves the choice and text flags as they were before.
		if ("viewMode".equals(pageMode) || "editMode".equals(pageMode))
		{
			setShowTestTypeChoices(false);
		}
		else if ("createMode".equals(pageMode))
		{
			// Only show test type choices in wizard mode
			final ArrayList testTypes = (ArrayList)get(TEST_TYPE_DATA_KEY);
			
			// The choice list is shown only when the user has more than one type to pick from.
			if ("true".equals(wizardMode) && testTypes != null && testTypes.size() > 1)
				setShowTestTypeChoices(true);
			else
				setShowTestTypeChoices(false);
		}

		if (getTest().getType() != null)
		{
			try
			{
				// Uses the service target type when a service is present, otherwise the value
				// from this bean's setter.
				testMetadata =  TestMetadataUtil.readMetricColumns(getTest().getType(), getTargetType(), getTypeMetaVer(), request.getSession().getServletContext(), request);

				// Tweak the testMetadata depending on the test type chosen
				if ("createMode".equals(getMode()) && testTypeCreated)
				{
					MetadataUtil.populateDefaultProperties(test.getTransactionData(), request);
					MetadataUtil.populateDefaultThresholds(test.getTransactionData(), request);
					testTypeCreated = false;
				}
			}
			catch (SQLException ex)
			{
				// Errors are reported on the request rather than thrown, so the page still
				// renders. It falls back to a possibly stale testMetadata.
				GenSvcUtil.handleException(request, new GenSvcException(ex));
			}
			catch (TestMetadataException ex)
			{
				GenSvcUtil.handleException(request, new GenSvcException(ex));
			}

		}

		// Add the test display type field as well for convenience
		if (testMetadata != null)
		{
			String testTypeLabel = GenSvcUtil.getLocalizedString(request, testMetadata.getDisplayID(), testMetadata.getResourceBundle(), testMetadata.getDisplayName());

			put(TEST_DISPLAY_TYPE_KEY, testTypeLabel);
		}
		else
			put(TEST_DISPLAY_TYPE_KEY, test.getType());
	}
}
