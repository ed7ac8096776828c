package oracle.sysman.emSDK.core.target;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class AssociationManager
{
  /** Binds the destination ManageableEntity list (MGMT_ASSOC_ME_LIST) at the given index. */
  private void
    setJDBCDestinations(Connection conn, OracleCallableStatement stmt, int bindIndex, ManageableEntity[] destinations)
    throws SQLException
  {
    String DEST_ARRAY_TYPE = "MGMT_ASSOC_ME_LIST";
    if(destinations==null)
    {
      // A null array is bound as SQL NULL rather than as an empty collection, so the procedure
      // sees "no list" and not "zero entries".
      JDBCUtil.setArray(conn, stmt, bindIndex, DEST_ARRAY_TYPE, (Object[][])null);
      return;
    }

    STRUCT[] destArray = new STRUCT[destinations.length];
    for (int i = 0; i < destinations.length; i++) 
    {
      // Each destination converts itself into its repository struct using this connection. A null
      // element would throw here, before anything is bound.
      destArray[i] = destinations[i].getAssocRepositoryFormat(conn);
    }
    JDBCUtil.setArray(conn, stmt, bindIndex, DEST_ARRAY_TYPE, destArray);
  }
  
  /** Binds the association property list (MGMT_ASSOC_INST_PROP_LIST) at the given index. */
  void
    setJDBCProperties(Connection conn, OracleCallableStatement stmt, int bindIndex, AssocProperty[] props)
    throws SQLException
  {
    String PROP_ARRAY_TYPE = "MGMT_ASSOC_INST_PROP_LIST";
    if(props==null)
    {
      // Null properties bind SQL NULL, which is how setAssocInstProperties passes "no properties"
      // to the repository.
      JDBCUtil.setArray(conn, stmt, bindIndex, PROP_ARRAY_TYPE, (Object[][])null);
      return;
    }

    STRUCT[] propArray = new STRUCT[props.length];
    for (int i = 0; i < props.length; i++) 
    {
      // A null element in props throws here, before anything is bound.
      propArray[i] = props[i].getRepositoryFormat(conn);
    }
    JDBCUtil.setArray(conn, stmt, bindIndex, PROP_ARRAY_TYPE, propArray);

  }

  /** Set the JDBC params for the association instance list for passing to the mgmt_assoc package */
  private void setJDBCInstances(Connection conn, OracleCallableStatement stmt, int bindIndex, AssocInstance[] assocs) 
  throws SQLException
  {
    String ASSOCS_ARRAY_TYPE = "MGMT_ASSOC_INST_LIST";

    if(assocs==null)
    {
      // Null binds SQL NULL for the whole instance list.
      JDBCUtil.setArray(conn, stmt, bindIndex, ASSOCS_ARRAY_TYPE, (Object[][])null);
      return;
    }

    STRUCT[] assocArray = new STRUCT[assocs.length];
    for (int i = 0; i < assocs.length; i++) 
    {
      // Every element is converted to its repository struct before the single array bind, so one
      // bad element stops the call before execute.
      assocArray[i] = assocs[i].getRepositoryFormat(conn);
    }
    JDBCUtil.setArray(conn, stmt, bindIndex, ASSOCS_ARRAY_TYPE, assocArray);
  }

  
  /************************STATIC FIELDS********************************/
  private static AssociationManager s_assocManager = null;
  private static final Object syncObj = new Object();
 
  /**
   * Singleton method for getting handle to the Association Manager.
   */
  public static final AssociationManager instance()
  {
    // Once the instance exists, this path returns it without taking the lock.
    if(s_assocManager!=null) return s_assocManager;
    synchronized(syncObj)
    {
      // The null check is repeated inside the lock, so two threads that both passed the first
      // check do not each construct a manager.
      if(s_assocManager==null) s_assocManager = new AssociationManager();
      return s_assocManager;
    }
  }

  /**
   * Basic types of associations encapsulated by the Association Manager.
   */
  public static final String ASSOC_TYPE_CONTAINS = "contains";                  //composite containing cluster, host, database
  public static final String ASSOC_TYPE_MODEL_CONTAINS = "model_contains";      //model composite containing models
  public static final String ASSOC_TYPE_MEMBER_OF = "member_of";                //component or model as member of composite
  public static final String ASSOC_TYPE_APP_CONTAINS = "application_contains";  //application containing server, tier, component
  public static final String ASSOC_TYPE_MEM_OF_APP = "member_of_application";    //server, tier member of application
  public static final String ASSOC_TYPE_APP_COMP_CONTAINS = "app_composite_contains";   //application acting as component of composite application
  public static final String ASSOC_TYPE_MEM_OF_APP_COMP = "member_of_composite_app";    //right side of above
  public static final String ASSOC_TYPE_AUTHENTICATED_BY = "authenticated_by";  //composite authenticating agent
  public static final String ASSOC_TYPE_AUTHENTICATES = "authenticates";        //right side of above
  public static final String ASSOC_TYPE_CLUSTER_CONTAINS = "cluster_contains";  //cluster containing hosts
  public static final String ASSOC_TYPE_MEM_OF_CLUSTER = "member_of_cluster";   //right side of above
  public static final String ASSOC_TYPE_COMPOSITE_CONTAINS = "composite_contains";  //composite containing component composite
  public static final String ASSOC_TYPE_MEM_OF_COMPOSITE = "member_of_composite";    //right side of above
  public static final String ASSOC_TYPE_CONNECTS_THROUGH = "connects_through";
  public static final String ASSOC_TYPE_CONNECTS = "connects";                  //right side of above
  public static final String ASSOC_TYPE_DEPENDS_ON = "depends_on";              //dependency
  public static final String ASSOC_TYPE_DEPENDED_ON_BY = "depended_on_by";      //right side of dependency
  public static final String ASSOC_TYPE_DEPLOYED_ON = "deployed_on";            //left side
  public static final String ASSOC_TYPE_DEPLOYS = "deploys";                    //right side
  public static final String ASSOC_TYPE_EXPOSES = "exposes";                    //generic protocol exposes
  public static final String ASSOC_TYPE_EXPOSED_BY = "exposed_by";
  public static final String ASSOC_TYPE_HOSTED_BY = "hosted_by";                //left side weak container left side host for target
  public static final String ASSOC_TYPE_HOST_FOR = "host_for";                  //right side of above
  public static final String ASSOC_TYPE_INSTALLED_AT = "installed_at";          //oracle home installed at host
  public static final String ASSOC_TYPE_INSTALL_HOME_FOR = "install_home_for";  //right side of above
  public static final String ASSOC_TYPE_INTERNAL_CONTAINS = "internal_contains";
  public static final String ASSOC_TYPE_INTERNAL_MEM_OF = "internal_member_of";
  public static final String ASSOC_TYPE_MANAGED_BY = "managed_by";              //manageable entity managed by agent
  public static final String ASSOC_TYPE_MANAGES = "manages";                    //right side of above
  public static final String ASSOC_TYPE_MONITORED_BY = "monitored_by";          //database monitored by host agent
  public static final String ASSOC_TYPE_MONITORS = "monitors";                  //right side of above
  public static final String ASSOC_TYPE_REMOTELY_MNTRD_BY = "remotely_monitored_by";
  public static final String ASSOC_TYPE_REMOTELY_MONITORS = "remotely_monitors";  // Right side of above
  public static final String ASSOC_TYPE_FORWARDED_BY = "forwarded_by";          //message going to agent forwarded to destination
  public static final String ASSOC_TYPE_FORWARDS = "forwards";                  //right side of above
  public static final String ASSOC_TYPE_PROVIDED_BY = "provided_by";            //left side is service provided by agent
  public static final String ASSOC_TYPE_PROVIDES = "provides";                  //right side of above
  public static final String ASSOC_TYPE_RELIES_ON_KEYS = "relies_on_key_component";
  public static final String ASSOC_TYPE_KEY_MEMBER_OF_SVC = "key_member_of_service";
  public static final String ASSOC_TYPE_RUNS_ON = "runs_on";                    //OMS runs on host
  public static final String ASSOC_TYPE_RUNS = "runs";                          //right side of above
  public static final String ASSOC_TYPE_STORES_ON = "stores_on";                //object stores on some sort of disk
  public static final String ASSOC_TYPE_STORES = "stores";                      //right side of above
  public static final String ASSOC_TYPE_STORES_ON_DB = "stores_on_db";
  public static final String ASSOC_TYPE_DATA_REPOSITORY_FOR = "data_repository_for";
  public static final String ASSOC_TYPE_USES = "uses";                          //composite uses component
  public static final String ASSOC_TYPE_USED_BY = "used_by";                    //right side of above
  public static final String ASSOC_TYPE_AGENT_ASSOC = "agent_association";       //used in matching agent to target
  public static final String ASSOC_TYPE_CLONED_FROM = "cloned_from";            //targets which were cloned
  public static final String ASSOC_TYPE_CLONED_BY = "cloned_by";                //right side of above
  public static final String ASSOC_TYPE_DATA_PROTECTED_BY = "data_protected_by";  //Flex compliance data protected by a job
  public static final String ASSOC_TYPE_PROTECT_DATA_FOR = "protect_data_for";  //Right side of above
  public static final String ASSOC_TYPE_RUNS_ON_CLUSTER = "runs_on_cluster";    //Adaptive Pattern: pattern runs on a cluster
  public static final String ASSOC_TYPE_CLUSTER_RUNS = "cluster_runs";          //Right side of above
  public static final String ASSOC_TYPE_RUNS_ON_POOL = "runs_on_pool";          //Adaptive Pattern: pattern runs on a pool
  public static final String ASSOC_TYPE_POOL_RUNS = "pool_runs";                //Right side of above
  public static final String ASSOC_TYPE_INTERFACE_OF = "interface_of";          //Adaptive Pattern: generic interface of
  public static final String ASSOC_TYPE_HAS_INTERFACE = "has_interface";        //Right side of above
  public static final String ASSOC_TYPE_INVOKES_SERVICE = "invokes_service";      //Profiled entity invokes a service
  public static final String ASSOC_TYPE_SERVICE_INVOKED_BY = "service_invoked_by";  //Right side of above
  public static final String ASSOC_TYPE_REPLICATES_TO = "replicates_to";        //Data replicates to a storage array
  public static final String ASSOC_TYPE_REPLICATED_BY = "replicated_by";        //Right side of above
  public static final String ASSOC_TYPE_EXITS_THROUGH = "exits_through";        //Profiled entity exits through some device/etc
  public static final String ASSOC_TYPE_EXITS_FROM = "exits_from";        //Right side of above
  public static final String ASSOC_TYPE_COMMUNICATES_TO = "communicates_to";        //Profiled entity communicates to a target
  public static final String ASSOC_TYPE_COMMUNICATED_TO = "communicated_to";        //Right side of above
  public static final String ASSOC_TYPE_CHARGEBACK_PARENT = "chargeback_parent";
  public static final String ASSOC_TYPE_CHARGEBACK_CHILD = "chargeback_child";




  /**
   * Private constructor for singleton manager
   */
  private AssociationManager()
  {
  }
   

  /**
   * Save a new bi-directional association type between two ManageableEntities.  Use qualifier MEs to make
   * distinctions between instances of the same types but with different qualifiers.  For example, assume 
   * ME type/name pairs foo/bar.  To relate two foo/bar instances use: foo/bar/locationName.
   *
   * @param conn The JDBC connection to talk to the repository on
   * @param instance The association instance to save
   * @param ignoreDup Passed to the repository as the ignore-duplicates flag
   * @throws AssociationException if the repository reports error 20206; other SQL errors are ignored
   */
  public void saveAssocInstance(Connection conn, AssocInstance instance, boolean ignoreDup)
  throws AssociationException, SQLException
  {
    String SQL = "BEGIN MGMT_ASSOC_NG.create_assoc_instance(?,?,?,?,?,?,?,?,?,?,?);END;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      int bindIndex = 0;
      // The pre-increment before each bind keeps the 1-based JDBC index in step with the eleven
      // placeholders. The binds must stay in the procedure's parameter order: type, source name
      // and type, destination name and type, the four component fields, the flag, then the
      // properties.
      bindIndex++;stmt.setString(bindIndex, instance.getAssocType());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getName());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getType());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getName());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getType());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getComponentName());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getComponentType());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getComponentName());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getComponentType());
      // The flag is sent as the integer 1 for true and 0 for false.
      bindIndex++;stmt.setInt(bindIndex, ignoreDup?1:0);
      // The properties are the eleventh and last bind. A null properties array from the instance
      // is sent as SQL NULL.
      bindIndex++;setJDBCProperties(conn, stmt, bindIndex, instance.getProperties());
      stmt.execute();
    }
    catch(SQLException se)
    {
      // Only repository error 20206 is mapped to AssociationException. With no default branch any
      // other error code falls out of the switch, and the method returns normally.
      int i = se.getErrorCode();
      
      /*
       * Check for the following exceptions when executing code
       */
      switch(i)
      {
        case 20206:
          throw (new AssociationException(TargetErrMsgID.EMS5008, se.getMessage()));
 
      }  
    }
    finally
    {
      // The statement is closed on every path, including when AssociationException is thrown from
      // the catch block.
      JDBCUtil.close(stmt);
    }
  }




  /**
   * Save a new user-defined, bi-directional association type between two ManageableEntities.  
   * Use qualifier MEs to make
   * distinctions between instances of the same types but with different qualifiers.  For example, assume 
   * ME type/name pairs foo/bar.  To relate two foo/bar instances use: foo/bar/locationName.
   *
   * @param conn The JDBC connection to talk to the repository on
   * @param instance The association instance to save
   * @param ignoreDup Passed to the repository as the ignore-duplicates flag
   * @throws AssociationException if the repository reports error 20206; other SQL errors are ignored
   */
  public void saveUserAssocInstance(Connection conn, AssocInstance instance, boolean ignoreDup)
  throws AssociationException, SQLException
  {
    String SQL = "BEGIN MGMT_ASSOC_NG.create_user_assoc_instance(?,?,?,?,?,?,?,?,?,?,?);END;";

    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      int bindIndex = 0;
      // The binds use the same eleven-parameter order as saveAssocInstance. Only the procedure
      // name differs.
      bindIndex++;stmt.setString(bindIndex, instance.getAssocType());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getName());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getType());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getName());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getType());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getComponentName());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getComponentType());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getComponentName());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getComponentType());
      // The flag is sent as 1 or 0.
      bindIndex++;stmt.setInt(bindIndex, ignoreDup?1:0);
      bindIndex++;setJDBCProperties(conn, stmt, bindIndex, instance.getProperties());
      stmt.execute();
    }
    catch(SQLException se)
    {
      // Only error 20206 becomes AssociationException. Other codes fall through the switch without
      // a default and the method returns normally.
      int i = se.getErrorCode();
      
      /*
       * Check for the following exceptions when executing code
       */
      switch(i)
      {
        case 20206:
          throw (new AssociationException(TargetErrMsgID.EMS5008, se.getMessage()));
 
      }  
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }




  /**
   * Assigns/replaces association properties on the given assoc instance.
   *
   * @param conn The JDBC connection to talk to the repository on
   * @param instance The instance to search for
   * @param properties The list of properties to assign, can be null
   * @throws SQLException if any errors happen in the repository call
   */
  public void setAssocInstProperties(Connection conn, AssocInstance instance, AssocProperty[] properties)
  throws AssociationException, SQLException
  {
    /*
  ASSOC_TYPE        VARCHAR(64),
  SOURCE_ME_NAME    VARCHAR(256),
  SOURCE_ME_TYPE   VARCHAR(64),
  DEST_ME_NAME      VARCHAR(256),
  DEST_ME_TYPE     VARCHAR(64),
  PROPERTIES        mgmt_assoc_inst_prop_list,
  SOURCE_TARGET_NAME  VARCHAR(64), 
  SOURCE_TARGET_TYPE  VARCHAR(64),
  DEST_TARGET_NAME    VARCHAR(64),
  DEST_TARGET_TYPE    VARCHAR(64)
    */
    String SQL = "BEGIN MGMT_ASSOC_NG.set_assoc_inst_properties(" +
		 		 "?,?,?,?,?,?,?,?,?,?); END;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      int bindIndex = 0;
      
      bindIndex++; stmt.setString(bindIndex, instance.getAssocType());
      bindIndex++; stmt.setString(bindIndex, instance.getSource().getName());
      bindIndex++; stmt.setString(bindIndex, instance.getSource().getType());
      bindIndex++; stmt.setString(bindIndex, instance.getDestination().getName());
      bindIndex++; stmt.setString(bindIndex, instance.getDestination().getType());
      // Here the property list is the sixth bind, ahead of the four component binds. That differs
      // from the save calls, where properties come last, so the binds must follow this procedure's
      // own parameter order.
      bindIndex++; setJDBCProperties(conn, stmt, bindIndex, properties);
      bindIndex++; stmt.setString(bindIndex, instance.getSource().getComponentName());
      bindIndex++; stmt.setString(bindIndex, instance.getSource().getComponentType());
      bindIndex++; stmt.setString(bindIndex, instance.getDestination().getComponentName());
      bindIndex++; stmt.setString(bindIndex, instance.getDestination().getComponentType());
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  
    
  /**
   * Deletes the given instance.
   *
   * @param conn The JDBC connection to talk to the repository on
   * @param instance The instance to delete
   * @throws SQLException if any errors happen in the repository call
   */
  public void deleteAssocInstance(Connection conn, AssocInstance instance)
  throws AssociationException, SQLException
  {
	  
		String SQL = "BEGIN MGMT_ASSOC_NG.delete_assoc_instance(" +
				"?,?,?,?,?,?,?,?,?);END;";

    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      int bindIndex = 0;
      // There are nine binds and no property list: type, both names and types, then the four
      // component fields.
      bindIndex++;stmt.setString(bindIndex, instance.getAssocType());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getName());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getType());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getName());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getType());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getComponentName());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getComponentType());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getComponentName());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getComponentType());
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }



  /**
   * Deletes the given user-defined assoc instance.
   *
   * @param conn The JDBC connection to talk to the repository on
   * @param instance The instance to delete
   * @throws SQLException if any errors happen in the repository call
   */
  public void deleteUserAssocInstance(Connection conn, AssocInstance instance)
  throws AssociationException, SQLException
  {
	  
		String SQL = "BEGIN MGMT_ASSOC_NG.delete_user_assoc_instance(" +
				"?,?,?,?,?,?,?,?,?);END;";

    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      int bindIndex = 0;
      // The nine binds follow the same order as deleteAssocInstance, and only the user-defined
      // procedure name differs.
      bindIndex++;stmt.setString(bindIndex, instance.getAssocType());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getName());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getType());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getName());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getType());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getComponentName());
      bindIndex++;stmt.setString(bindIndex, instance.getSource().getComponentType());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getComponentName());
      bindIndex++;stmt.setString(bindIndex, instance.getDestination().getComponentType());
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }



 
  /**
	 * Save a new bi-directional association instance between source and all destinations with a single
	 * repository call.
	 * 
	 * @param conn
	 *          The JDBC connection to talk to the repository on
	 * @param assocType
	 *          The type of association to save.
	 * @param source
	 *          The source ManageableEntity all destinations will be associated to
	 * @param destinations
	 *          The destination ManageableEntities
	 * @param properties
	 *          The list of properties to assign, can be null
	 * @throws AssociationException if the repository reports error 20206
	 */
  public void saveAssocInstances(Connection conn, String assocType, ManageableEntity source, ManageableEntity [] destinations, AssocProperty [] properties) throws AssociationException, SQLException
  {
    String SQL = "BEGIN MGMT_ASSOC_NG.create_assoc_instances(?,?,?,?,?,?,?); END;";
	  
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      int bindIndex = 0;
      // All destinations share the one source, the one association type and the one property list
      // in a single call.
      bindIndex++; stmt.setString(bindIndex, assocType);
      bindIndex++; stmt.setString(bindIndex, source.getName());
      bindIndex++; stmt.setString(bindIndex, source.getType());
      // The destinations go fourth, between the source type and the source component name, which
      // matches create_assoc_instances with seven parameters.
      bindIndex++; setJDBCDestinations(conn, stmt, bindIndex, destinations);
      bindIndex++; stmt.setString(bindIndex, source.getComponentName());
      bindIndex++; stmt.setString(bindIndex, source.getComponentType());
      bindIndex++; setJDBCProperties(conn, stmt, bindIndex, properties);
      stmt.execute();
    }
    catch(SQLException se)
    {
      int i = se.getErrorCode();
      
      /*
       * Check for the following exceptions when executing code
       */
      switch(i)
      {
        case 20206:
          throw (new AssociationException(TargetErrMsgID.EMS5008, se.getMessage()));
          
        // Unlike the single-instance saves, every other SQL error is rethrown unchanged here.
        default:
          throw se;
 
      }  
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
	 * Deletes all associations defined by the given source and destination parameters.
	 * 
	 * @param conn
	 *          The JDBC connection to talk to the repository on
	 * @param assocType
	 *          The type of association to delete.
	 * @param source
	 *          The source ManageableEntity
	 * @param destinations
	 *          The destination ManageableEntities
	 * @throws SQLException if any errors happen in the repository call
	 */
  public void deleteAssocInstances(Connection conn, String assocType, ManageableEntity source, ManageableEntity [] destinations) throws AssociationException, SQLException
  {
    String SQL = "BEGIN MGMT_ASSOC_NG.delete_assoc_instances(?,?,?,?,?,?); END;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      int bindIndex = 0;
      bindIndex++; stmt.setString(bindIndex, assocType);
      bindIndex++; stmt.setString(bindIndex, source.getName());
      bindIndex++; stmt.setString(bindIndex, source.getType());
      // In this overload the source component name and type come before the destination list. The
      // matching save overload binds them after the destinations, so the two orders cannot be
      // swapped.
      bindIndex++; stmt.setString(bindIndex, source.getComponentName());
      bindIndex++; stmt.setString(bindIndex, source.getComponentType());
      bindIndex++; setJDBCDestinations(conn, stmt, bindIndex, destinations);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Save an array of associations with one call to the repository.
   *
   * @param conn The JDBC connection to talk to the repository on
   * @param instances The association instances to save
   * @throws AssociationException if the repository reports error 20206
   */
  public void saveAssocInstances(Connection conn, AssocInstance[] instances)
  throws AssociationException, SQLException
  {
    // This overload calls the same procedure name as the seven-parameter version, and the
    // repository chooses between them by the single list argument.
    String SQL = "BEGIN MGMT_ASSOC_NG.create_assoc_instances(?); END;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      int bindIndex = 0;
      bindIndex++;setJDBCInstances(conn, stmt, bindIndex, instances);
      stmt.execute();
    }
    catch(SQLException se)
    {
      int i = se.getErrorCode();
      
      /*
       * Check for the following exceptions when executing code
       */
      switch(i)
      {
        case 20206:
          throw (new AssociationException(TargetErrMsgID.EMS5008, se.getMessage()));
          
        // Any error code other than 20206 is rethrown as the original SQLException.
        default:
          throw se;
 
      }  
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  
  
  /**
   * Deletes all of the given associations with one call to the repository.
   *
   * @param conn The JDBC connection to talk to the repository on
   * @param instances An array of instances.
   * @throws SQLException if any errors happen with the delete
   * @see #saveAssocInstances(Connection, AssocInstance[])
   */
  public void deleteAssocInstances(Connection conn, AssocInstance[] instances)
  throws AssociationException, SQLException
  {
    // The same procedure name as the six-parameter delete is called here with only the instance
    // list.
    String SQL = "BEGIN MGMT_ASSOC_NG.delete_assoc_instances(?); END;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      int bindIndex = 0;
      bindIndex++; setJDBCInstances(conn, stmt, bindIndex, instances);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  

  /**
   * Traverses the associations reachable from a root ME instance and adds each found association
   * to the given list.
   *
   * @return always false
   * @throws SQLException if there is a repository error
   */
  public boolean traverseFromRoot(Connection conn,     //JDBC connection 
            String rootName,                       //System-chosen name of the root ME to start from
            String rootType,                       //Type of the rootME 
            String componentName,                  //component name
            String componentType,                  //component type
            String[] assocTypes,                   //The types of associations to look up
            int maxHops,                           //the maximum number of jumps away from the root
            boolean boundedBySystem,
            String[] excludedTypes,                //The names of the types of ManageableEntities to exclude
            boolean ecmCompare,
            boolean includeUserCreated,
            List<AssocInstance> retAssocs)           //returned associations
  throws AssociationException, SQLException
  {
    String STRING_ARRAY = "MGMT_MEDIUM_STRING_TABLE";
    String SQL = "BEGIN MGMT_ASSOC_NG.traverse_from_root(?,?,?,?,?,?,?,?,?,?,?); END;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(SQL);
      int bindIndex = 0;
      bindIndex++;stmt.setString(bindIndex, rootName);
      bindIndex++;stmt.setString(bindIndex, rootType);
      // The association types go third, after the root name and type and before the component
      // fields. That order follows traverse_from_root, not the order of this method's parameters.
      bindIndex++;JDBCUtil.setArray(conn, stmt, bindIndex, STRING_ARRAY, assocTypes);
      bindIndex++;stmt.setString(bindIndex, componentName);
      bindIndex++;stmt.setString(bindIndex, componentType);
      // maxHops is passed through as given, with no range check on this side.
      bindIndex++;stmt.setInt(bindIndex, maxHops);
      bindIndex++;stmt.setInt(bindIndex, boundedBySystem?1:0);
      bindIndex++;stmt.setInt(bindIndex, ecmCompare?1:0);
      // A null excludedTypes or assocTypes array is handed to JDBCUtil.setArray as it is.
      bindIndex++;JDBCUtil.setArray(conn, stmt, bindIndex, STRING_ARRAY, excludedTypes);
      bindIndex++;stmt.setInt(bindIndex, includeUserCreated?1:0);
      // The result list is the eleventh and last bind, so bindIndex still holds its position when
      // the array is read back after execute.
      bindIndex++;stmt.registerOutParameter(bindIndex, OracleTypes.ARRAY, "MGMT_ASSOC_INST_RET_LIST");
      stmt.execute();

      // The same bindIndex as the registered out parameter is read here, so any bind added after
      // it must come before the registration or this read moves.
      Array array = stmt.getArray(bindIndex);
      Object[] ret = (Object[])array.getArray();
      
      // When the repository returns no rows the caller's list is left as it was. Results are
      // always appended and the list is never cleared first.
      if(ret!=null)
      {
        for (int i = 0; i < ret.length; i++)
        {
        	// Each element is one row struct whose attributes are read by fixed position from 0 to
        	// 12, so this code follows the attribute order of the returned row type.
        	Object[] attrs = ((STRUCT) ret[i]).getAttributes();
        	
        	// Add values to the new assocInstance from the attribute array
        	String assocType = (String)(attrs[0]);
          
        	String sourceMEName = (String)attrs[1];
        	String sourceMEType = (String)attrs[2];
        	byte[]  sourceMEGUIDBytes = (byte[])(attrs[3]);
        	// The GUID bytes are turned into a String with the platform default charset, and a
        	// null GUID stays null.
        	String sourceMEGUID = (sourceMEGUIDBytes==null)? null: new String(sourceMEGUIDBytes);
        	
        	String sourceTargetName = (String)attrs[4];
        	String sourceTargetType = (String)attrs[5];
        	byte[]  sourceTargetGUIDBytes = (byte[])(attrs[6]);
        	String sourceTargetGUID = (sourceTargetGUIDBytes==null)? null: new String(sourceTargetGUIDBytes);
        	
        	String destMEName = (String)attrs[7];
        	String destMEType = (String)attrs[8];
        	byte[]  destMEGUIDBytes = (byte[])(attrs[9]);
        	String destMEGUID = (destMEGUIDBytes==null)? null: new String(destMEGUIDBytes);
        	
        	String destTargetName = (String)attrs[10];
        	String destTargetType = (String)attrs[11];
        	byte[]  destTargetGUIDBytes = (byte[])(attrs[12]);
        	String destTargetGUID = (destTargetGUIDBytes==null)? null: new String(destTargetGUIDBytes);

            ManageableEntity src = null;
            // A non-null target GUID alone decides that the four-argument form carrying the target
            // name and type is built. The target name and type are not checked themselves.
            if (sourceTargetGUID != null)
               src = new ManageableEntity(sourceTargetType, sourceTargetName, sourceMEType, sourceMEName);
            else   // The source is just based on ME info instead of Target
               src = new ManageableEntity(sourceMEType, sourceMEName);
            
            ManageableEntity dest = null;
            if (destTargetGUID != null)
               dest = new ManageableEntity(destTargetType, destTargetName, destMEType, destMEName);
            else   // The dest is just based on ME info instead of Target
               dest = new ManageableEntity(destMEType, destMEName);
            
            // Only the type and both ends are copied into the instance. Association properties are
            // not read from the row.
            AssocInstance ai = new AssocInstance();
            ai.setAssocType(assocType);
            ai.setSource(src);
            ai.setDestination(dest);
            retAssocs.add(ai);
          }
      }
      // The return value carries no meaning, because results arrive only through retAssocs.
      return false;
    }
    finally 
    {
      JDBCUtil.close(stmt);
    }
  }
   
  /**
   * Looks up the associations on the path to the passed in destination.
   * Currently always returns an empty array.
   *
   * @param conn JDBC Connection to the repository
   * @return An empty array
   */
  public AssocInstance[] traverseByPath(Connection conn, String destName, String destType, String destComponentName,
                                        String destComponentType, String[] assocTypes)
  throws AssociationException, SQLException
  {
    // No repository call is made here, and every argument is ignored.
    return new AssocInstance[0];
  }  
}
