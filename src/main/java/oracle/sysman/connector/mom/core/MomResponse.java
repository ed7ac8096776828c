/*
 * Turns a batch of alert XML elements into status updates for targets. manageResponse reads the
 * target type from the connector's configuration, looks up the producer id over a database
 * connection, and fetches the known target names from the web service manager given to the
 * constructor. Alerts whose ComputerName is a known target are reduced to the newest Up or Down
 * status per target, and each target is then sent as CLEAR or CRITICAL. Last, the generic target
 * for that type is set to CRITICAL or CLEAR depending on the exception passed in. Any exception is
 * logged, and the connection is closed in every case.
 */
package oracle.sysman.connector.mom.core;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.connector.common.config.ConnectorConfiguration;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.event.core.EventConnectorException;
import oracle.sysman.connector.event.core.EventConstants;
import oracle.sysman.connector.event.em.EmWebServiceManager;
import oracle.sysman.connector.event.util.EventUtility;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.w3c.dom.Element;

public class MomResponse
{

  private static final Category logger = Category.getInstance(MomResponse.class);
  /**
   * Set once by the constructor; every status update made by manageResponse is sent under this id.
   */
  private ConnectorId m_connectorId = null;
  /**
   * Asked for the current list of target names on each call to manageResponse.
   */
  private EmWebServiceManager m_EmWebserviceManager = null;

  public MomResponse(ConnectorId connectorId, EmWebServiceManager emWebserviceManager)
  {
    m_connectorId = connectorId;
    m_EmWebserviceManager = emWebserviceManager;
  }

  public void manageResponse(ConnectorId connectorId, List alertXmlElementList, EventConnectorException exception)
  {
    if (logger.isDebugEnabled())
    {
      logger.debug(" MOMResponse in manageResponse() connectorId is " + connectorId + "   :alertXmlElementList is "
          + alertXmlElementList);
    }

    Connection conn = null;

    // The configuration is looked up for the argument, while the status updates below use
    // m_connectorId, so the two ids should name the same connector.
    ConnectorConfiguration connectorConfig = ConnectorConfiguration.getInstance(connectorId);

    try
    {
      String targetType = connectorConfig.getProperty("Configuration", "TargetType");

      // get producer id from requested DB

      ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
      // The connection is used only for the producer id lookup and is closed in the finally block
      // whether or not the rest succeeds.
      conn = connFactory.getConnection();

      String producerId = EventUtility.getProducerId(conn, targetType);

      // strip the external prefix from the producer id

      String prefixed = "$EXTERNAL$";
      int length = prefixed.length();
      // For example "$EXTERNAL$abc" becomes "abc"; an id without the prefix passes unchanged.
      if (producerId.startsWith("$EXTERNAL$"))
      {
        producerId = producerId.substring(length, producerId.length());
      }

      // getting list of targets from webserivce

      List listOftargets = m_EmWebserviceManager.getListOftargets();

      if (logger.isDebugEnabled())
      {
        if (listOftargets != null)
        {
          logger.debug(" MOMResponse_ListOftargets Size: " + listOftargets.size());
          for (int i = 0; i < listOftargets.size(); i++)
          {
            logger.debug(" Targets found " + listOftargets.get(i));
          }
        }
        else
          logger.debug(" MOMResponse_ListOftargets Size is zero ");
      }

      // For each known target keep only the status of its most recently
      // modified alert: resolution state 255 or problem state Inactive means
      // Up, problem state Active means Down, anything else is ignored.

      if ((listOftargets != null) && (alertXmlElementList != null) && (alertXmlElementList.size() > 0))
      {
        // targetTimestamp maps a target name to the Date of its newest accepted alert, and
        // targetStatus maps it to "Up" or "Down". Both are always written together, so they hold
        // the same keys.
        HashMap targetTimestamp = new HashMap();
        HashMap targetStatus = new HashMap();

        for (int i = 0; i < alertXmlElementList.size(); i++)
        {
          Object object = alertXmlElementList.get(i);
          // Every list element must be a DOM Element; anything else throws here, and the outer
          // catch then skips the remaining alerts and the generic target update.
          Element momAlert = (Element) object;
          if (logger.isDebugEnabled())
          {
            logger.debug(" XML " + EventUtility.generateXMLString(momAlert));
          }

          String targetName = EventUtility.getTagValueFromElement(momAlert, "ComputerName");
          if (targetName != null)
          {
            targetName = targetName.trim();
          }
          else
          {
            // An alert without ComputerName is matched only if the target list contains the empty
            // string.
            targetName = "";
            if (logger.isDebugEnabled()) logger.debug("Target is null");
          }

          // Alerts for targets that the web service does not list are dropped without logging at
          // error level.
          if ((listOftargets != null) && (listOftargets.contains(targetName)))
          {
            if (logger.isDebugEnabled())
            {
              logger.debug(" MOMResponse manageResponse() Target exist in EM, Updating the target status ");
            }
            String status = null;
            java.util.Date timestamp = null;

            // An alert missing any of these tags is skipped; the rest of the batch is still processed.
            String problemState = EventUtility.getTagValueFromElement(momAlert, "ProblemState");
            String resolutionState = EventUtility.getTagValueFromElement(momAlert, "ResolutionState");

            // Convert string time: keep milliseconds only and drop the colon
            // of the zone offset
            String date = EventUtility.getTagValueFromElement(momAlert, "TimeLastModified");
            if (problemState == null || resolutionState == null || date == null)
            {
              logger.error(" MOMResponse manageResponse() alert for target " + targetName + " lacks a required tag, skipped");
              continue;
            }
            problemState = problemState.trim();
            resolutionState = resolutionState.trim();
            date = date.trim();

            // Example: "2009-03-04T10:15:30.1234567-05:00" gives "2009-03-04T10:15:30.123" plus
            // "-05" plus "00", which is "2009-03-04T10:15:30.123-0500". A value shorter than 31
            // characters throws here, and the outer catch ends the whole call.
            String newdate = date.substring(0, 23) + date.substring(27, 30) + date.substring(31);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
            // When parsing, the z pattern also accepts an RFC 822 offset such as -0500. A
            // ParseException goes to the outer catch, so no statuses are sent.
            timestamp = sdf.parse(newdate);

            // Resolution state 255 is tested first, so it gives Up even when ProblemState is
            // Active.
            if (resolutionState.equals("255") || problemState.equals("Inactive"))
            {
              status = "Up";
            }
            else if (problemState.equals("Active"))
            {
              status = "Down";
            }

            // Any other problem state leaves status null, so the alert changes neither map, even
            // if it is the newest one.
            if (status != null)
            {
              if (targetTimestamp.containsKey(targetName))
              {
                Date dt = (Date) targetTimestamp.get(targetName);
                // A strictly newer time replaces the entry, so of two alerts with equal times the
                // first one seen wins. Example: Down at 10:00, then Up at 10:05, stores Up.
                if (dt.getTime() < timestamp.getTime())
                {
                  targetTimestamp.put(targetName, timestamp);
                  targetStatus.put(targetName, status);
                }
              }
              else
              {
                targetTimestamp.put(targetName, timestamp);
                targetStatus.put(targetName, status);
              }
            }
          }

        }

        // Exactly one update is sent per target. HashMap iteration order is unspecified, so the
        // targets are updated in no fixed order.
        Set entries = targetStatus.entrySet();
        Iterator iter = entries.iterator();
        while (iter.hasNext())
        {
          Map.Entry entry = (Map.Entry) iter.next();
          String targetName = (String) entry.getKey();
          String status = (String) entry.getValue();
          if (status.equals("Up"))
          {
            EventUtility.updateTargetStatus(m_connectorId, targetName, targetType, producerId, "CLEAR");
          }
          else
          {
            EventUtility.updateTargetStatus(m_connectorId, targetName, targetType, producerId, "CRITICAL");
          }
        }
      }

      // A null exception or any error id other than 2000 clears the generic target. This step runs
      // even when the alert list is empty or the target list is null.
      if ((exception != null) && (exception.getError_id() == 2000))
      {
        EventUtility.updateTargetStatus(m_connectorId, EventConstants.DEFAULT_PREFIX_GENERIC + targetType, targetType,
            producerId, "CRITICAL");
      }
      else
      {
        EventUtility.updateTargetStatus(m_connectorId, EventConstants.DEFAULT_PREFIX_GENERIC + targetType, targetType,
            producerId, "CLEAR");
      }
    }
    catch (Exception e)
    {
      // Failures are logged only and not passed to the caller. Updates sent before the failure
      // stay sent.
      logger.error(e);
    }
    finally
    {
      if (conn != null)
      {
        JDBCUtil.close(conn);
        conn = null;
      }
    }
  }
}
