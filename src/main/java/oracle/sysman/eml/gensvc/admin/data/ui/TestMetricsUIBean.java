package oracle.sysman.eml.gensvc.admin.data.ui;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.emSDK.testMetadata.TestTargetMetrics;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.resources.eml.gensvc.GensvcStr;

/**
 * Test custom metrics page UI attributes holder for rendering NodeNode's
 */
public class TestMetricsUIBean extends PageViewBean
{
	public static final String METRIC_COLUMNS_KEY                      = "metricColumns";
	public static final String TEST_AUTO_METRIC_COLLECTION_KEY        = "testAutoMetricCollection";
	public static final String TEST_AUTO_METRIC_COLLECTION_PAGE_TEXT1_KEY = "testAutoMetricCollectionPageText1";

	private TestTargetMetrics testTargetMetrics;
	private String targetType;
	private String testType;
	private Version typeMetaVer;
	
	/**
	 * Constructor.
	 */
	public TestMetricsUIBean()
	{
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
	 * Prepare the data to be renderd.
	 */
	public void prepareData(HttpServletRequest request)
	throws GenSvcException
	{

		// Both types are required. Until then, the page data is left unset.
		if (targetType == null || testType == null)
			return;
		
		try
		{
			// A failed read reports the error and leaves testTargetMetrics as it was: the same
			// type's metrics, or none after a change of target or test type.
			testTargetMetrics = TestMetadataUtil.readMetricColumns(testType, targetType, typeMetaVer, request.getSession().getServletContext(), request);
		}
		catch (SQLException ex)
		{
			GenSvcUtil.handleException(request,new GenSvcException(ex));
		}
		catch (TestMetadataException ex)
		{
			GenSvcUtil.handleException(request,new GenSvcException(ex));
		}

		if (testTargetMetrics != null)
		{
			// Custom Metrics Title and Page text 1
			String testTypeLabel = GenSvcUtil.getLocalizedString(request, testTargetMetrics.getDisplayID(), testTargetMetrics.getResourceBundle(), testTargetMetrics.getDisplayName());
			final String testAutoMetricCollectionPageText1Args[] = { testTypeLabel };

			put(TEST_AUTO_METRIC_COLLECTION_KEY,        GensvcStr.getMessage(request, "TEST_AUTO_METRIC_COLLECTION"));
			// The localized test type label fills the first argument of the page text message.
			put(TEST_AUTO_METRIC_COLLECTION_PAGE_TEXT1_KEY, GensvcStr.getMessage(request, "TEST_AUTO_METRIC_COLLECTION_PAGE_TEXT1", testAutoMetricCollectionPageText1Args));

			// Metric Columns header and rows
			final UINode metricColumnsNode = TestMetadataRenderer.renderMetricColumns(request, testTargetMetrics, targetType, "TXN");

			if (metricColumnsNode != null)
				put(METRIC_COLUMNS_KEY, metricColumnsNode);
		}
		else
		{
			// Metric columns rendered for an earlier type are not shown again.
			properties.remove(METRIC_COLUMNS_KEY);
		}
	}

	public void setTargetType(String targetType)
	{
		if (isDifferent(this.targetType, targetType))
		{
			this.targetType = targetType;
			this.testTargetMetrics = null;
		}
	}

	public void setTestType(String testType)
	{
		if (isDifferent(this.testType, testType))
		{
			this.testType = testType;
			this.testTargetMetrics = null;
		}
	}

	public void setTypeMetaVer(Version typeMetaVer)
	{
		this.typeMetaVer = typeMetaVer;
	}

	/**
	 * Null-safe inequality: two nulls count as equal.
	 */
	private static boolean isDifferent(String s1, String s2)
	{
		if (s1 == null)
		{
			return s2 != null;
		}
		else
		{
			return !s1.equals(s2);
		}
	}
}
