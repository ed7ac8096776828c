package oracle.sysman.connector.common;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.event.core.EventConnectorServiceImpl;
import oracle.sysman.connector.registry.api.ConnectorTypeRegistration;

import org.apache.log4j.Category;

/**
 * Chooses the connector implementation for a ConnectorId from its registered category.
 */
public class ConnectorFactory
{

  // -- Logger --
  private static final Category logger = Category
      .getInstance(ConnectorFactory.class);

  // -- Construction --

  private static ConnectorFactory connFactorySingleton = null;

  protected ConnectorFactory()
  {
  }

  /**
   * Lazily created singleton without synchronization, so concurrent first calls may each build an
   * instance.
   */
  public static ConnectorFactory getInstance()
  {
    if (logger.isDebugEnabled())
    {
      logger.debug("getInstance() - start");
    }

    if (connFactorySingleton == null)
      connFactorySingleton = new ConnectorFactory();
    if (logger.isDebugEnabled())
    {
      logger.debug("getInstance() - end");
    }

    return connFactorySingleton;
  }

  /**
   * Looks up the category and stores it on connectorId. Returns an event connector when the
   * category is "EventConnector"; otherwise it falls through to the ticketing connector. Errors
   * from the connection or the lookup are logged and rethrown.
   */
  public EMConnector getConnector(ConnectorId connectorId) throws Exception
  {
    if (logger.isDebugEnabled())
    {
      logger.debug("getConnector(ConnectorId) - start");
    }

    ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();

    Connection conn = null;

    try
    {
      conn = connFactory.getConnection();

      String category = null;

      category = ConnectorTypeRegistration.getConnectorCategory(connectorId
          .getTypeId(), connectorId.getInstanceId(), conn);
      // Stored even when null, so callers see the lookup result on the id they passed in.
      connectorId.setCategoryId(category);

      if (category != null && category.equals("EventConnector"))
      {
        EMConnector eventConnector = new EventConnectorServiceImpl(
            connectorId);

        if (logger.isDebugEnabled())
        {
          logger.debug("getConnector(ConnectorId) - end");
        }
        return eventConnector;

      }
    }
    catch (Exception e)
    {
      // Errors are logged and rethrown, since the connector category is unknown.
      logger.error(e);
      throw e;
    }
    finally
    {
      // Closed in finally so the repository connection is released on every path, including the
      // early return.
      if (conn != null)
      {
        try
        {
          conn.close();
        }
        catch (SQLException e)
        {
          logger.error(e);
        }
      }
    }

    // Any connector that is not an event connector is treated as a ticketing connector
    EMConnector connector = (EMConnector) Class.forName("oracle.sysman.connector.tt.core.TTConnector").newInstance();
    // The ticketing connector is created reflectively with a no-arg constructor, so its id must be
    // set afterwards.
    connector.setConnectorId(connectorId);

    if (logger.isDebugEnabled())
    {
      logger.debug("getConnector(ConnectorId) - end");
    }
    return connector;
  }
}
