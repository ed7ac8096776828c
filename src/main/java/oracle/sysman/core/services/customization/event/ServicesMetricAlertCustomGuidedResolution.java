/*
 * Customizes the console view of service metric alert events. getAddedDiagLinks rebuilds a
 * key-column-to-value map from numbered event attributes. It uses the transaction_name and
 * beacon_name entries to add a test dashboard link, then asks the database for the test type to
 * add a HAR viewer link for Selenium tests. getDeletedDiagLinks removes the analyze_metrics link
 * for every event. getRecommendation returns a tip label only when the event message mentions the
 * Firefox locking port.
 */
package oracle.sysman.core.services.customization.event;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServicesMetricAlertCustomGuidedResolution extends CustomGuidedResolution
{
  private static final Logger mLogger = Logger.getLogger(ServicesMetricAlertCustomGuidedResolution.class);

  /**
   * Key column names looked up in the rebuilt key map to find the test and beacon of the alert.
   */
  private final String TXN_NAME = "transaction_name";
  private final String BCN_NAME = "beacon_name";

  /**
   * Compared case-insensitively against the test type read from the database.
   */
  public static final String SELENIUM_TEST_TYPE = "SELENIUM";
  /**
   * Matched case-sensitively as a substring of the event message.
   */
  public static final String FIREFOX_LOCK_PORT_MSG = "Unable to bind to locking port";
  public static final String FIREFOX_LOCK_PORT_ISSUE_RECOM_DEF_MSG = "This issue is seen when " +
                                                                        " there are too many tests " +
                                                                        " getting invoked at the same time. " +
                                                                        "Selenium acquires lock on port 7054 while creating a new firefox session. " +
                                                                        "The timeout for acquiring lock is configurable at the beacon level under property " +
                                                                        "\'Firefox session creation timeout\'. To resolve this issue either increase this " +
                                                                        " timeout or consider add " +
                                                                        " beacons and  distribute the tests " +
                                                                        "across multiple beacons";
  public static final String FIREFOX_LOCK_PORT_ISSUE_RECOM_NLS_ID = "SELENIUM_FIREFOX_SESSION_CREATION_TIMEOUT_TIP";
  public static final String SERVICES_EVENT_RESOURCE_BUNDLE = "oracle.sysman.core.common.events.classes.rsc.services.ServiceEventsMsg";


  public ServicesMetricAlertCustomGuidedResolution()
  {
    super();
  }

  /*
   * Adds the test dashboard link and, for Selenium tests, the HAR viewer link.
   */
  @Override
  public List<EventLink> getAddedDiagLinks(ReadOnlyEvent event)
  {
    List<EventLink> diagLinks = new ArrayList<EventLink>();
    TargetInfo tgt = event.getSourceInfo().getRelatedTargetInfo();
    Map<String, AttributeValue> metricAttrs = event.getClassSpecificAttribs();

    String targetType = tgt.getTargetType();
    String targetName = tgt.getTargetName();

    // Both attributes may be absent; without num_keys, numKeys stays 0, the key loop is skipped,
    // testName stays null and no dashboard link is added.
    Object oMetName = metricAttrs.get("metric_group");
    Object oNumKeys = metricAttrs.get("num_keys");

    int numKeys = 0;
    String metric = null;
    String testName = null;

    Connection conn = null;

    Map<String, String> keyNameValueMap = new HashMap<String, String>();

    try
    {

      // The connection is opened up front but only used for the test type lookup, and the finally
      // block closes it.
      conn = EMExecutionContext.getExecutionContext().getConnection();

      if (oMetName != null)
      {
        AttributeValue attrMetName = (AttributeValue) oMetName;

        metric = attrMetName.getStringValue();

        if (oNumKeys != null)
        {
          AttributeValue attrNumKeys = (AttributeValue) oNumKeys;
          try
          {
            numKeys = attrNumKeys.getNumericValue().intValue();
          }
          catch (NumberFormatException nfe)
          {
            // An unreadable key count is treated as zero keys, so processing continues with no key
            // map entries.
            mLogger.severe("Error getting number of keys for metric " + metric + ", event seq id " + event.getSequenceID(), new Object[0]);
            numKeys = 0;
          }
        }
      }

      // Attribute names depend on the key count: with numKeys 2 the pairs are
      // key_column_1/key_column_1_value and key_column_2/key_column_2_value, while with numKeys 1
      // the pair is key_column_1/key_value.
      for (int i = 0; i < numKeys; i++)
      {
        String kColLookup = "key_column_" + (i + 1);
        String kValLookup;

        // If one key then there is only "Value"

        if (numKeys == 1)
        {
          kValLookup = "key_value";
        }
        else
        {
          kValLookup = "key_column_" + (i + 1) + "_value";
        }

        Object oKeyCol = metricAttrs.get(kColLookup);

        // If there is a key column, try to construct the keying parts

        if (oKeyCol != null)
        {
          String keyColumn = metricAttrs.get(kColLookup).getStringValue();
          // If a key column is present but its value attribute is missing, get returns null and
          // the call throws. The outer catch then returns the still-empty link list.
          String keyValPart = metricAttrs.get(kValLookup).getStringValue();

          // Keyed by the column name, so a repeated column name keeps the later value.
          keyNameValueMap.put(keyColumn, keyValPart);
        }

      }

      // Construct test reports link

      testName = keyNameValueMap.get(TXN_NAME);

      String beaconName = keyNameValueMap.get(BCN_NAME);

      // The dashboard link needs a non-empty transaction name; beaconName may still be null and is
      // passed as-is.
      if (testName != null && !testName.equals(""))
      {
        Label linkLabelTestDashBoard = new DefaultLabel("Test Reporting DashBoard",
                "TEST_REP_DASHBOARD",
                "oracle.sysman.resources.eml.gensvc.GensvcResourceBundle");

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("target", targetName);
        params.put("type", targetType);
        params.put("testName", testName);
        params.put("beaconName", beaconName);

        URLLink urlLinkTestDashBoard = new URLLink("sdk-core-services-home-tests", params);

        EventLink eventLinkTestDashBoard = new EventLink(linkLabelTestDashBoard, urlLinkTestDashBoard, "link_metric_alert_testReporting");

        diagLinks.add(eventLinkTestDashBoard);
      }

	  String testType;
	  try {
		 // Runs even when testName is null. A SQLException is handled here so the dashboard link
		 // already added is kept, while other exceptions go to the outer catch.
		 testType = GenSvcUtil.getTestType(conn, testName, tgt.getTargetGUID());

		}
		catch (SQLException sqlex) {
		  mLogger.severe("Error getting Test type for metric " + metric + ", event seq id " + event.getSequenceID(), new Object[0]);
		  testType = null;
		}


		//If test is type SELENIUM then display HarViewer page optionally
		if (SELENIUM_TEST_TYPE.equalsIgnoreCase(testType))
		{
		  Label linkLabelHarViewer = new DefaultLabel("Selenium Test Log Viewer", "SELENIUM_HAR_VIEWER", "oracle.sysman.core.services.ui.CoreServicesUiMsg");

			HashMap<String, String> params = new HashMap<String, String>();

			params.put("target", targetName);
			params.put("type", targetType);
			params.put("testName", testName);
			params.put("beaconName", beaconName);

			// Uses the same four parameters as the dashboard link but targets the HAR viewer page.
			URLLink urlLinkHarViewer = new URLLink("sdk-core-services-harViewer", params);

			EventLink eventLinkHarViewer = new EventLink(linkLabelHarViewer, urlLinkHarViewer, "link_metric_alert_harviewer");

			diagLinks.add(eventLinkHarViewer);
		}
	  }
    catch (Exception e)
    {
      // Logged only, so the caller gets whatever links were added before the failure.
      mLogger.severe("Error in getting custom links for metric alert " + metric + ", event seq id " + event.getSequenceID(), new Object[0]);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    return diagLinks;
  }

  /*
   * Removes the default "analyze_metrics" link.
   */
  @Override
  public List<String> getDeletedDiagLinks(ReadOnlyEvent event)
  {
    List<String> deleteDiagLinks = new ArrayList<String>();

    // Added for every event regardless of its content.
    deleteDiagLinks.add("analyze_metrics");

    return deleteDiagLinks;
  }

  /*
   * Returns a recommendation for the Firefox locking port issue, or null
   * @return label
   */
  @Override
  public Label getRecommendation(ReadOnlyEvent event)
  {
      Label recLbl = null;
      String eventMsg = event.getMsg().getMessage();
      // A null message or one without the lock-port text gives a null recommendation.
      if ((eventMsg != null) && (eventMsg.contains(FIREFOX_LOCK_PORT_MSG)))
      {
          // Built from the default English text, its resource key and the services event bundle.
          recLbl = new DefaultLabel(FIREFOX_LOCK_PORT_ISSUE_RECOM_DEF_MSG,
                  FIREFOX_LOCK_PORT_ISSUE_RECOM_NLS_ID,
                  SERVICES_EVENT_RESOURCE_BUNDLE);

      }
      return recLbl;
  }

}
