/*
 * Wraps repository stored procedures that create, edit and delete Java notification devices, plus
 * a function that returns notification rules as a cursor and a count query for ticketing
 * templates. Each public operation runs inside the caller's Transaction when one is set through
 * DAO.setTransaction, leaving commit and rollback to the caller. Otherwise it builds its own
 * Transaction from the connection factory, begins it, and commits, rolls back and ends it itself.
 * Private overloads take the Transaction explicitly and do the JDBC work on its connection,
 * closing only the statements they create. showTicketingSection is static and uses the connection
 * it is given.
 */
package oracle.sysman.connector.common.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Data Access Object for the Repository Notification Objects.
 */
public final class NotificationDAO extends DAO 
{
  /**
   * Logger used only by showTicketingSection, which logs query failures instead of throwing.
   */
  private final static Category log = Category.getInstance(NotificationDAO.class);

  // constructor protected by design
  protected NotificationDAO()
  {
    super();
  }

  /**
   * Creates a Java Notification Method.
   */
  public void createJavaNotificationMethod(String deviceName, String ownerName,
                                           String callbackClassName,
                                           String description,
                                           String[] contextData)
                  throws Exception
  {
    // A transaction set on the DAO takes priority over the connection factory; the work then joins
    // that transaction and nothing is committed or rolled back here.
    if (xactIsSet())
    {
      createJavaNotificationMethod(deviceName, ownerName, callbackClassName,
                                   description, contextData, mXact);
    }
    else
    {
      if (mConnFactory == null)
      {
        // Without a transaction or a factory there is no way to reach the repository, so the call
        // fails before any database work.
        throw new Exception("connection factory not set");
      }

      Transaction xact = new Transaction(mConnFactory);

      try
      {
        xact.begin();
        createJavaNotificationMethod(deviceName, ownerName, callbackClassName,
                                     description, contextData, xact);
        xact.commit();
      }
      catch (Exception e)
      {
        try
        {
          // A rollback failure is only printed, so the exception rethrown below is the original
          // one from begin, the work or commit.
          xact.rollback();
        }
        catch (SQLException se)
        {
          se.printStackTrace();
        }
        throw e;
      }
      finally
      {
        try
        {
          // end runs on success and failure alike, and its SQLException is printed rather than
          // thrown so it cannot hide a result or an earlier exception.
          xact.end();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Calls the add procedure with device, owner, callback class, description and an optional string
   * collection, in that parameter order, on the transaction's connection.
   */
  private void createJavaNotificationMethod(String deviceName, String ownerName,
                                            String callbackClassName,
                                            String description,
                                            String[] contextData, Transaction xact)
                  throws Exception
  {
    Connection conn = null;
    OracleCallableStatement cs = null;
    String sql = null;

    try
    {
      conn = xact.getConnection();

      if (conn == null)
      {
        throw new Exception("Couldn't get connection to repository");
      }

      sql = "{call MGMT_NOTIFICATION.ADD_TICKET_DEVICE(?,?,?,?,?)}";

      // The Oracle casts are needed for setARRAY, which binds the collection parameter; a
      // non-Oracle connection would fail here with a ClassCastException.
      cs = (OracleCallableStatement)((OracleConnection)conn).prepareCall(sql);

      cs.setString(1, deviceName);
      cs.setString(2, ownerName);
      cs.setString(3, callbackClassName);
      cs.setString(4, description);

      oracle.sql.ARRAY array = null;
      
      // A null contextData binds a null collection; otherwise the strings are wrapped in an array
      // of the MGMT_MEDIUM_STRING_TABLE database type, so {"a","b"} becomes a two-element
      // collection.
      if (contextData != null)
      {
        oracle.sql.ArrayDescriptor aDescr =
          new oracle.sql.ArrayDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);

        array = new oracle.sql.ARRAY(aDescr, conn, contextData);
      }
      cs.setARRAY(5, array);

      cs.execute();
    }
    finally
    {
      // Only the statement is closed; the connection belongs to the transaction and stays open for
      // later steps or the commit.
      try
      {
        if (cs != null)
        {
          cs.close();
        }
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Same transaction handling as the create method, delegating to the edit overload.
   */
  public void modifyJavaNotificationMethod(String deviceName, String ownerName,
                                           String callbackClassName,
                                           String description,
                                           String[] contextData)
                  throws Exception
  {
    if (xactIsSet())
    {
      modifyJavaNotificationMethod(deviceName, ownerName, callbackClassName,
                                   description, contextData, mXact);
    }
    else
    {
      if (mConnFactory == null)
      {
        throw new Exception("connection factory not set");
      }

      Transaction xact = new Transaction(mConnFactory);

      try
      {
        xact.begin();
        modifyJavaNotificationMethod(deviceName, ownerName, callbackClassName,
                                     description, contextData, xact);
        xact.commit();
      }
      catch (Exception e)
      {
        try
        {
          xact.rollback();
        }
        catch (SQLException se)
        {
          se.printStackTrace();
        }
        throw e;
      }
      finally
      {
        try
        {
          xact.end();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
    }
 }

  private void modifyJavaNotificationMethod(String deviceName, String ownerName,
                                            String callbackClassName,
                                            String description,
                                            String[] contextData, Transaction xact)
                  throws Exception
  {
    Connection conn = null;
    OracleCallableStatement cs = null;
    String sql = null;

    try
    {
      conn = xact.getConnection();

      if (conn == null)
      {
        throw new Exception("Couldn't get connection to repository");
      }

      // Uses the same five-parameter order as the add call, so callers pass identical arguments to
      // create and modify.
      sql = "{call MGMT_NOTIFICATION.EDIT_TICKET_DEVICE(?,?,?,?,?)}";

      cs = (OracleCallableStatement)((OracleConnection)conn).prepareCall(sql);
      cs.setString(1, deviceName);
      cs.setString(2, ownerName);
      cs.setString(3, callbackClassName);
      cs.setString(4, description);

      oracle.sql.ARRAY array = null;

      // As in the create path, a null contextData binds a null array to the fifth parameter.
      if (contextData != null)
      {
        oracle.sql.ArrayDescriptor aDescr =
          new oracle.sql.ArrayDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);

        array = new oracle.sql.ARRAY(aDescr, conn, contextData);
      }
      cs.setARRAY(5, array);

      cs.execute();
    }
    finally
    {
      try
      {
        if (cs != null)
        {
          cs.close();
        }
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Deletes a Java Notification Method.
   */
  public void deleteJavaNotificationMethod(String deviceName, String ownerName)
                  throws Exception
  {
    // Same transaction handling as create, with only device and owner needed to identify the
    // device.
    if (xactIsSet())
    {
      deleteJavaNotificationMethod(deviceName, ownerName, mXact);
    }
    else
    {
      if (mConnFactory == null)
      {
        throw new Exception("connection factory not set");
      }

      Transaction xact = new Transaction(mConnFactory);

      try
      {
        xact.begin();
        deleteJavaNotificationMethod(deviceName, ownerName, xact);
        xact.commit();
      }
      catch (Exception e)
      {
        try
        {
          xact.rollback();
        }
        catch (SQLException se)
        {
          se.printStackTrace();
        }
        throw e;
      }
      finally
      {
        try
        {
          xact.end();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  private void deleteJavaNotificationMethod(String deviceName, String ownerName, Transaction xact)
                  throws Exception
  {
    Connection conn = null;
    CallableStatement cs = null;
    String sql = null;

    try
    {
      conn = xact.getConnection();

      if (conn == null)
      {
        throw new Exception("Couldn't get connection to repository");
      }

      sql = "{call MGMT_NOTIFICATION.DELETE_DEVICE(?,?)}";

      cs = conn.prepareCall(sql);

      // The procedure takes the owner first and the device second, the reverse of this method's
      // argument order.
      cs.setString(1, ownerName);
      cs.setString(2, deviceName);
      cs.execute();
    }
    finally
    {
      try
      {
        if (cs != null)
        {
          cs.close();
        }
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns a cursor the caller must close; Cursor.close closes the result set, the statement and
   * the connection, even when that connection came from a transaction set on the DAO.
   */
  public NotifyeesCursor getRules(String deviceName, String profileName) throws Exception
  {
    if (xactIsSet())
    {
      return getRules(deviceName, profileName, mXact);
    }
    else
    {
      if (mConnFactory == null)
      {
        throw new Exception("Connector factory not set");
      }

      Transaction xact = new Transaction(mConnFactory);
      NotifyeesCursor cursor = null;

      try
      {
        xact.begin();

        // the transaction stays open; the returned cursor owns the connection
        cursor = getRules(deviceName, profileName, xact);

        return cursor;
      }
      catch (Exception e)
      {
        // The transaction is ended only when building the cursor fails; on success it is left open
        // and no commit is issued.
        xact.end();
        throw e;
      }
    }
  }

  /**
   * Get the rules in a cursor.
   *
   * @param deviceName is the name of JAva notification connectivity
   * @param profileName is the name of metric, which triggers notification
   * @param xact this is the transaction whose connection is to be used
   */
  private NotifyeesCursor getRules(String deviceName, String profileName, Transaction xact)
                  throws Exception
  {
    // Calls the GET_NOTIFIERS function with the device and profile names and wraps the returned
    // result set, its statement and the connection in a NotifyeesCursor.
    Connection conn = null;
    CallableStatement cs = null;
    String sql = null;
    NotifyeesCursor cur = null;

    try
    {
      conn = xact.getConnection();

      if (conn == null)
      {
        throw new Exception("Couldn't get connection to repository");
      }

      sql = "{? = call MGMT_CNTR_NOTIF.GET_NOTIFIERS(?,?)}";

      cs = ((OracleConnection)conn).prepareCall(sql);

      // Parameter 1 is the function's return value, registered as an Oracle REF CURSOR so it can
      // be read back as a ResultSet after execute.
      cs.registerOutParameter(1, OracleTypes.CURSOR);
      cs.setString(2, deviceName);
      cs.setString(3, profileName);

      cs.execute();

      ResultSet rs = (ResultSet)((OracleCallableStatement)cs).getCursor(1);

      // From here this method does not close the statement; the cursor owns it along with the
      // result set and connection.
      cur = new NotifyeesCursor(rs, cs, conn);
    }
    catch (Exception e)
    {
      // On failure only the statement is closed; the connection stays with the transaction, which
      // the public getRules ends when it created it.
      if (cs != null)
      {
        cs.close();
      }

      throw e;
    }

    return cur;
  }
  
  /**
   * Return true if there are valid ticketing connectors
   * in the system
   *
   * @param conn this is the connection object to be used
   */
  public static boolean showTicketingSection(Connection conn) 
  {
     // Counts templates other than getTicket with template_type 2 that belong to connectors of
     // category TicketingConnector whose status is 0.
     final String sql = "select count(*) from mgmt_connector_templates where connector_guid in" +
                        " (select c.connector_guid from mgmt_connector_type t, mgmt_connector c" +
                        " where t.category = 'TicketingConnector' and t.connector_type_guid = c.connector_type_guid and c.status = 0) and" +
                        " internal_name !='getTicket'and template_type = 2";

      PreparedStatement stmt = null;
      ResultSet rs = null;

      // Starts true, so a failed query, which is only logged, still reports the section as shown.
      boolean show = true;

      try
      {
          stmt = conn.prepareStatement(sql);

          rs = stmt.executeQuery();

          int count = 0;

          if (rs.next())
          {
             count = rs.getInt(1);
          }

          // For example a count of 3 gives true, while 0, or no row at all, gives false.
          if (count > 0)
          {
              show = true;
          }
          else
          {
              show = false;
          }
      }
      catch (Exception e)
      {
          log.error(e.getMessage());
      }
      finally
      {
          // The statement and result set are closed whether or not the query succeeded; the
          // connection is left open for the caller.
          JDBCUtil.close(stmt);
          JDBCUtil.close(rs);
      }

    return show;
  }

}
