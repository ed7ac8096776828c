package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Systems allow for a target to be composed of associated elements, and be treated as a single administrative unit.
 * This class provides an API to manipulate systems.
 */
public class SystemManager {

  // Reference to the logger.
  private static Log4jLogger s_log = Log4jLogger.getLogger(SystemManager.class);

  // Reference to the SystemManager singleton.
  private static SystemManager s_instance = null;

  // SQL error codes.
  private static final int EntityDoesNotExist = -20206;
  /**
   * Both codes lie in the -20000 to -20999 range used by PL/SQL raise_application_error. Only
   * modifySystem and isStencilBasedSystem map them to typed exceptions.
   */
  private static final int InsufficientPrivs = -20221;


  /**
   * Constructor should not be callable, therefore is private.
   */
  private SystemManager() {
    // This constructor should not do anything.
  }


  /**
   * Supply the singleton instance of this class to the caller.
   * @return SystemManager singleton.
   */
  public synchronized static SystemManager getInstance() {
    // The whole method is synchronized, so concurrent first calls still create a single instance.
    // The class holds no per-instance state.
    if (s_instance == null)
      s_instance = new SystemManager();
    return s_instance;
  }


  /**
   * Take a SQL ARRAY from a query to the repository, and turn it into an array of AssocProperty objects.
   * @param array An SQL ARRAY structure with the properties.
   * @return an array of AssocProperty objects.
   * @throws SQLException
   */
  private AssocProperty[] getPropertiesFromARRAY(ARRAY array) throws SQLException {

    // Create the array of association properties.
    ArrayList<AssocProperty> props = new ArrayList<AssocProperty>();

    // Loop across all properties in the supplied ARRAY.
    Object[] arrayObjs = (Object[])array.getArray();
    // Each element is a STRUCT whose attribute 0 is the property name and attribute 1 its value.
    // An empty ARRAY gives an empty result array.
    for (Object propObj : arrayObjs) {

      // Pull the association properties out of the structure.
      STRUCT propStruct = (STRUCT)propObj;
      Object[] attrs = propStruct.getAttributes();
      String name = (String)attrs[0];
      String value = (String)attrs[1];

      // Create a new association property, and add it to the list.
      AssocProperty prop = new AssocProperty(name, value);
      props.add(prop);
    }

    // All the association properties have been converted to the AssocProperty class.
    return props.toArray(new AssocProperty[0]);
  }


  /**
   * Retrieve the topology information of a system.  This method can automatically return the set of elements that belong to a system (based on the System Definition).
   * You can also call getMembers() to get metadata about the Members explicitly and without the need to define a System.
   * @param conn The repository connection.
   * @param systemName The name of the system to be retrieved.
   * @param systemType The type of the system to be retrieved.
   * @param byDefinitionRule If true, obtain the system topology based on the assigned System Definition, otherwise obtain all entities which are currently associated to the system.
   * @param org_id The customer organization id within which we should get members for this system
   * @return a list of association Instances representing the system topology.
   * @throws SystemException if there is a problem in the supplied system name or type.
   * @throws SQLException if there is a problem connecting to the database, or invoking a PL/SQL procedure.
   */
  @SuppressWarnings("deprecation")
  public AssocInstance[] getSystemTopology(Connection conn, String systemName,
          String systemType,
          boolean byDefinitionRule,
          long org_id, boolean includeSystemMembers) throws SystemException, SQLException {

    // Define the SQL statement to be used to retrieve the topology data.
    String sql = "BEGIN ?:= mgmt_system.get_system_topology(?, ?, ?, ?, ?); END;";

    // Create the array of association instances.
    ArrayList<AssocInstance> instArray = new ArrayList<AssocInstance>();

    // Define the prepared statement.
    OracleCallableStatement stmt = null;
    // The finally block closes the statement even when execute or result parsing throws.
    try {

      // Create the callable statement using the statement defined above.
      stmt = (OracleCallableStatement)conn.prepareCall(sql);

      // Clear any parameters to ensure the statement starts from a clean slate.
      stmt.clearParameters();

      // Register the association instance table type.
      stmt.registerOutParameter(1, Types.ARRAY, "MGMT_ASSOC_INST_RET_LIST");

      // Bind the parameters.
      stmt.setString(2, systemName);
      stmt.setString(3, systemType);
      // The repository procedure takes flags as numbers, so booleans are passed as 1 or 0.
      stmt.setInt(4, byDefinitionRule ? 1 : 0);
      stmt.setLong(5, org_id);
      stmt.setInt(6, includeSystemMembers ? 1 : 0);

      // Execute the query.
      stmt.execute();

      // Loop across all the instances that have been returned.
      Object[] instObjArray = (Object[])stmt.getARRAY(1).getArray();
      // An empty topology yields an empty array, never null.
      for (Object instObj : instObjArray) {

        // Pull the association instance out of the structure.
        STRUCT instStruct = (STRUCT)instObj;
        Object[] instAttrs = instStruct.getAttributes();

        // Extract the attributes for this instance.
        String assocName = (String)instAttrs[0];
        // The attribute positions follow MGMT_ASSOC_INST_RET_LIST elements; indexes 3, 6, 9 and 12
        // are not read.
        String srcMeName = (String)instAttrs[1];
        String srcMeType = (String)instAttrs[2];
        String srcTargetName = (String)instAttrs[4];
        String srcTargetType = (String)instAttrs[5];
        String destMeName = (String)instAttrs[7];
        String destMeType = (String)instAttrs[8];
        String destTargetName = (String)instAttrs[10];
        String destTargetType = (String)instAttrs[11];
        // May be null; in that case the instance gets null properties rather than an empty array.
        ARRAY props = (ARRAY)instAttrs[13];

        // Build the new association instance object.
        AssocInstance inst = new AssocInstance();
        inst.setAssocType(assocName);

        // Figure out whether or not we are dealing with components of a composite target.
        boolean isComponent = (srcTargetType != null);
        // Only the source target type decides the form, and the destination is built in the same
        // form.
        if (isComponent) {
          inst.setSource(new ManageableEntity(srcTargetType, srcTargetName, srcMeType, srcMeName));
          inst.setDestination(new ManageableEntity(destTargetType, destTargetName, destMeType, destMeName));

        } else {
          inst.setSource(new ManageableEntity(srcMeType, srcMeName));
          inst.setDestination(new ManageableEntity(destMeType, destMeName));
        }

        // Convert the array of association property items to an array of association properties within the instance.
        inst.setProperties(props == null ? null : getPropertiesFromARRAY(props));

        // Add this instance to the list.
        instArray.add(inst);
      }

    } finally {
      // Runs on both the success path and the failure path.
      JDBCUtil.close(stmt);
    }

    // Send the array of association instances back to the caller.
    return instArray.toArray(new AssocInstance[0]);
  }


  /**
   * Retrieve the topology information of a system.  This method defaults to automatically obtain the set of elements that belong to a system (based on the System Definition).
   * You can also call getMembers() to get metadata about the Members explicitly and without the need to define a System.
   * @param conn The repository connection.
   * @param systemName The name of the system to be retrieved.
   * @param systemType The type of the system to be retrieved.
   * @param byDefinitionRule If true, obtain the system topology based on the assigned System Definition, otherwise obtain all entities which are currently associated to the system.
   * @param org_id The customer organization id within which we should get members for this system
   * @return a list of association Instances representing the system topology.
   * @throws SystemException if there is a problem in the supplied system name or type.
   * @throws SQLException if there is a problem connecting to the database, or invoking a PL/SQL procedure.
   */
  public AssocInstance[] getSystemTopology(Connection conn, String systemName,
          String systemType,
          boolean byDefinitionRule,
          long org_id) throws SystemException, SQLException {

    // Defaults includeSystemMembers to false.
    return getSystemTopology(conn, systemName, systemType, byDefinitionRule, org_id, false);
  }

  /**
   * This method can be used to retrieve members of a system without needing to define the system first.
   * It can also be used to get the current membership of an existing system.
   * @param conn The repository connection.
   * @param systemName The name of the system to be retrieved.
   * @param systemType The type of the system to be retrieved.
   * @param org_id The customer organization id within which we should get members for this system
   * @return an array of members belonging to the system boundary.
   * @throws SystemException if there is a problem in the supplied system name or type.
   * @throws SQLException if there is a problem connecting to the database, or invoking a PL/SQL procedure.
   */
  public ManageableEntity[] getMembers(Connection conn, String systemName, String systemType, long org_id)
  throws SystemException, SQLException {

    // Define the SQL statement to be used to retrieve the members.
    String sql = "BEGIN mgmt_system.get_members(?, ?, ?, ?); END;";

    // Create the array of members.
    ArrayList<ManageableEntity> memberArray = new ArrayList<ManageableEntity>();

    // Define the prepared statement.
    OracleCallableStatement stmt = null;
    try {

      // Create the callable statement using the statement defined above.
      stmt = (OracleCallableStatement)conn.prepareCall(sql);

      // Clear any parameters to ensure the statement starts from a clean slate.
      stmt.clearParameters();

      // Bind the parameters.
      stmt.setString(1, systemName);
      stmt.setString(2, systemType);
      // The out parameter sits at position 3, between the input binds, matching the procedure's
      // argument order.
      stmt.registerOutParameter(3, Types.ARRAY, "MGMT_ASSOC_ME_LIST");
      stmt.setLong(4, org_id);

      // Execute the query.
      stmt.execute();

      // Loop across all the members that have been returned.
      Object[] memberObjArray = (Object[])stmt.getARRAY(3).getArray();
      for (Object memberObj : memberObjArray) {

        // Pull the member out of the structure.
        STRUCT memberStruct = (STRUCT)memberObj;
        Object[] attrs = memberStruct.getAttributes();

        // Extract the attributes for this member.
        String targetName = (String)attrs[0];
        // The struct order is name, type, component name, component type, whereas the constructor
        // takes type, name, component type, component name. The name is stored untrimmed.
        String targetType = (String)attrs[1];
        String compName = (String)attrs[2];
        String compType = (String)attrs[3];

        // Build the new member.
        ManageableEntity member = new ManageableEntity(targetType, targetName, compType, compName);

        // Add this member to the list.
        memberArray.add(member);
      }

    } finally {
      // Closes the statement whether or not the call succeeded.
      JDBCUtil.close(stmt);
    }

    // Send the array of member elements back to the caller.
    return memberArray.toArray(new ManageableEntity[0]);
  }



  /**
   * Synchronizes the members of the system.
   * @param conn The repository connection.
   * @param systemName The name of the system to be synchronized.
   * @param systemType The type of the system to be synchronized.
   * @param org_id The customer organization id within which we should get members for this system
   * @throws SystemException if there is a problem in the supplied system name or type.
   * @throws SQLException if there is a problem connecting to the database, or invoking a PL/SQL procedure.
   */
  public void syncUpSystem(Connection conn, String systemName, String systemType, long org_id) throws SystemException, SQLException {

    // Define the SQL statement to be used to sync up the system.
    String sql = "BEGIN mgmt_system.sync_up_system(?, ?, ?); END;";

    // Define the prepared statement.
    OracleCallableStatement stmt = null;
    try {

      // Create the callable statement using the statement defined above.
      stmt = (OracleCallableStatement)conn.prepareCall(sql);

      // Clear any parameters to ensure the statement starts from a clean slate.
      stmt.clearParameters();

      // Bind the parameters.
      stmt.setString(1, systemName);
      stmt.setString(2, systemType);
      stmt.setLong(3, org_id);

      // Execute the query.
      stmt.execute();

    // Throw any SQL exceptions back to the caller.
    } catch (SQLException se) {
      // The exception is only logged and then rethrown unchanged; no error code is mapped here.
      if (s_log.isInfoEnabled())
        s_log.info("In syncUpSystem, got exception ", se);
      throw se;
    } finally {
      JDBCUtil.close(stmt);
    }
  }


  /**
   * Remove the definition of the supplied system.
   * @param conn The repository connection.
   * @param systemName The name of the system to be deleted.
   * @param systemType The type of the system to be deleted.
   * @param deleteMembers Should we delete the members (elements) of the system?
   * @param org_id The customer organization id of the system
   * @throws SystemException if there is a problem in the supplied system name or type.
   * @throws SQLException if there is a problem connecting to the database, or invoking a PL/SQL procedure.
   */
  public void deleteSystem(Connection conn, String systemName, String systemType, boolean deleteMembers, long org_id) throws SystemException, SQLException {

    // Define the SQL statement to be used to delete the system.
    String sql = "BEGIN mgmt_system.delete_system(?, ?, ?, ?); END;";

    // Define the prepared statement.
    OracleCallableStatement stmt = null;
    try {

      // Create the callable statement using the statement defined above.
      stmt = (OracleCallableStatement)conn.prepareCall(sql);

      // Clear any parameters to ensure the statement starts from a clean slate.
      stmt.clearParameters();

      // Bind the parameters.
      stmt.setString(1, systemName);
      stmt.setString(2, systemType);
      // Passed as 1 or 0, because the procedure takes a numeric flag.
      stmt.setInt(3, deleteMembers ? 1 : 0);
      stmt.setLong(4, org_id);

      // Execute the query.
      stmt.execute();

    // Throw any SQL exceptions back to the caller.
    } catch (SQLException se) {
      if (s_log.isInfoEnabled())
        s_log.info("In deleteSystem, got exception ", se);
      throw se;
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Add the members or remove the associations from a system.
   *
   * @param conn
   *          The repository connection.
   * @param system
   *          The system.
   * @param entitiesToAdd
   *          The list of entities to be added as members of a system
   * @param entitiesToRemove
   *          The list of entities whose associations have to be removed from a
   *          system
   * @throws SQLException
   *           if there is a problem connecting to the database.
   * @throws EntityException
   *           if there is a problem in the supplied entity
   * @throws UnsupportedOperationException
   *           if you try to modify system which is not stencil based
   */
  public static void modifySystem(Connection conn, ManageableEntity system,
      ManageableEntity[] entitiesToAdd, ManageableEntity[] entitiesToRemove)
      throws SQLException, EntityException, InsufficientPrivilegesException, UnsupportedOperationException
  {
    // modifySystem and isStencilBasedSystem are static and do not need getInstance.
    if (s_log.isInfoEnabled())
    {
      s_log.info("Modifying System: " + system.getName() + ":"
          + system.getType());
    }

    OracleCallableStatement cstmt = null;

    try
    {
      cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN "
          + "MGMT_SYSTEM.MODIFY_SYSTEM(?,?,?,?); END; ");
      cstmt.setString(1, system.getName());
      cstmt.setString(2, system.getType());
      // Both entity lists are converted into SMP_EMD_NVPAIR arrays of name and type; component
      // fields are not sent.
      JDBCUtil.setArray(conn, cstmt, 3, "SMP_EMD_NVPAIR_ARRAY", EntityUtil
          .getNameTypeARRAY(conn, entitiesToAdd, "SMP_EMD_NVPAIR"));
      JDBCUtil.setArray(conn, cstmt, 4, "SMP_EMD_NVPAIR_ARRAY", EntityUtil
          .getNameTypeARRAY(conn, entitiesToRemove, "SMP_EMD_NVPAIR"));

      cstmt.execute();

      if (s_log.isInfoEnabled())
      {
        s_log.info("Modified System: " + system.getName() + ":"
            + system.getType() + " succcessfully.");
      }

    } catch (SQLException se)
    {
      // Maps the application error codes raised by MGMT_SYSTEM onto typed exceptions that keep the
      // database message.
      int i = se.getErrorCode();

      if (i == EntityDoesNotExist)
      {
        throw new InvalidEntityException(se.getMessage(), system);
      } else if (i == InsufficientPrivs)
      {
        throw new InsufficientPrivilegesException(se.getMessage(), system);
      } else
      {
        // Any other SQL error reaches the caller unchanged.
        throw se;
      }

    } finally
    {
      // Closes the statement after both success and mapped failures.
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Check whether a system is Stencil based or not
   * @param conn The repository connection.
   * @param system The system to check.
   * @return true if the system is stencil based.
   * @throws SQLException if there is a problem connecting to the database.
   * @throws EntityException
   * @throws InvalidEntityException if the system does not exist.
   */
  public static boolean isStencilBasedSystem(Connection conn, ManageableEntity system)
  throws SQLException, EntityException, InvalidEntityException {

    OracleCallableStatement cstmt = null;
    boolean isStencilBased = false;

    try {
      cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN ?" +
      " := MGMT_SYSTEM.is_stencil_based_system(?,?); END; ");
      // The function result is read as a number; any value of 1 or more means stencil based.
      cstmt.registerOutParameter(1, Types.NUMERIC);

      cstmt.setString(2, system.getName());
      cstmt.setString(3, system.getType());

      cstmt.execute();

      int retVal = cstmt.getNUMBER(1).intValue();
      if (retVal >= 1) {
        isStencilBased =true;
      }

    } catch (SQLException se) {

      int i = se.getErrorCode();

      // Only a missing entity is mapped here; a privilege error is rethrown as a plain
      // SQLException.
      if (i == EntityDoesNotExist) {
        throw new InvalidEntityException(se.getMessage(), system);
      } else {
        throw se;
      }
    } finally {
      JDBCUtil.close(cstmt);
    }

    return isStencilBased;

  }

}
