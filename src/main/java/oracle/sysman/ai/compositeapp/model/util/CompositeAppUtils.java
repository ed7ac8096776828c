/*
 * Creates and edits composite application systems in the management repository through PL/SQL
 * package calls, and answers small lookups about targets, status and privileges. The entry point
 * createCompositeAppSystem reads a CompositeApplicationSetup and, depending on its edit mode, runs
 * either the create or the edit sequence on one connection with auto-commit turned off. Each
 * sequence first creates or modifies the system target, then adds or removes its links to
 * applications, then bulk-creates configurable services and links them to the system. It commits
 * only after all steps succeed and rolls back on any exception. Member lists travel to the
 * database as Oracle ARRAY and STRUCT objects built positionally from model getters.
 */
package oracle.sysman.ai.compositeapp.model.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.ai.compositeapp.model.CompositeAppSQL;
import oracle.sysman.ai.compositeapp.model.CompositeAppSystemMemberModel;
import oracle.sysman.ai.compositeapp.model.CompositeApplicationSetup;
import oracle.sysman.ai.compositeapp.model.SelectAppModel;
import oracle.sysman.ai.compositeapp.model.ServicesModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Apart from the two instance sequences, every helper is static. Those sequences keep no fields,
 * so createCompositeAppSystem can make a new instance for each call.
 */
public class CompositeAppUtils
{

  private static final Logger m_log = Logger.getLogger(CompositeAppUtils.class);
  public static final String ORACLE_ENDPOINT_SERVICE = "oracle_ep_service";
  public static final String GENERIC_SYSTEM = "generic_system";
  // properties
  public static final String WSDL_URI = "wsdl_uri";
  /**
   * These names, together with WSDL_URI, become the first attribute of each MGMT_TARGET_PROPERTY
   * struct built in createServiceObject.
   */
  public static final String WSDL_SERVICE_NAME = "wsdl_service_name";
  public static final String ROOT_TARGET_NAME = "root_target_name";
  public static final String ROOT_TARGET_TYPE = "root_target_type";
  public static final String WSDL_ENDPOINT = "wsdl_endpoint";
  public static final String root_target_name = "root_target_name";
  public static final String root_target_type = "root_target_type";


  public CompositeAppUtils()
  {
  }

  public static Locale getLocale()
  {
    RequestContext reqContext = RequestContext.getCurrentInstance();
    Locale locale = reqContext.getFormattingLocale();
    locale = Locale.getDefault();
    return locale;
  }

  /**
   * Turns each CompositeAppSystemMemberModel into a two-string name/type pair and wraps the pairs
   * in an SMP_EMD_NVPAIR_ARRAY bound to conn, so that type must exist in the connected schema. For
   * example, members (db1, host) and (web1, host) give a two-element array {db1, host}, {web1,
   * host}, and an empty list gives an empty array. An element of any other class throws
   * ClassCastException, and a null list throws NullPointerException at iterator().
   */
  public static ARRAY convertListToArray(Connection conn,
                                         List targetList) throws SQLException
  {
    ArrayDescriptor desc =
      ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
    List<String[]> members = new ArrayList<String[]>();
    Iterator i = targetList.iterator();
    while (i.hasNext())
    {
      CompositeAppSystemMemberModel model =
        (CompositeAppSystemMemberModel)i.next();
      String[] member =
        { model.getTargetName(), model.getTargetType() };
      members.add(member);
    }
    ARRAY memarr = new ARRAY(desc, conn, members.toArray());
    return memarr;

  }

  /**
   * Creates the system target with its members and key members in one PL/SQL call, after reading
   * the type's current metadata version. It joins the caller's transaction and leaves commit or
   * rollback to the caller.
   */
  private static void createCompositeSystem(Connection conn, String sysName,
                                            String timeZone,
                                            List<CompositeAppSystemMemberModel> targetList,
                                            List<CompositeAppSystemMemberModel> keytargetList,
                                            String availability_criteria) throws Exception
  {

    CallableStatement st = null;
    ResultSet rs = null;
    PreparedStatement pst = null;
    String type_meta_ver = null;
    List<CompositeAppSystemMemberModel> tList =
      new ArrayList<CompositeAppSystemMemberModel>();


    try
    {

      // With auto-commit off, the insert stays inside the transaction that
      // createCompositeApplicationSystem later commits or rolls back.
      conn.setAutoCommit(false);

      String target_type = "composite_application_system";
      pst =
          conn.prepareStatement("select MAX_TYPE_META_VER from mgmt_target_types where TARGET_TYPE = ?");
      pst.setString(1, target_type);

      rs = pst.executeQuery();
      // The result of next() is not checked. If the target type has no row, getString throws
      // SQLException, which the catch below logs and rethrows.
      rs.next();
      type_meta_ver = rs.getString(1);


      // Parameters are bound by position: name, type, members, key members, time zone, a NULL
      // sixth value, availability criteria and metadata version. Reordering the setters would send
      // values to the wrong parameters without any error from Java.
      st =
          conn.prepareCall("begin MGMT_COMPOSITE_APP_UTIL.CREATE_COMPOSITEAPP_SYSTEM(?,?,?,?,?,?,?,?); end;");
      st.setString(1, sysName);
      st.setString(2, target_type);
      st.setArray(3, convertListToArray(conn, targetList));
      st.setArray(4, convertListToArray(conn, keytargetList));
      st.setString(5, timeZone);
      st.setNull(6, Types.VARCHAR);
      // Normalises the criteria to exactly ANY or ALL. "any" or "Any" becomes ANY, while "all",
      // "some" or an empty string all become ALL. A null criteria throws NullPointerException
      // here.
      if (availability_criteria.equalsIgnoreCase("ANY"))
        availability_criteria = "ANY";
      else
        availability_criteria = "ALL";
      // Availability criteria is sent only when at least one key member exists. With no key
      // members, the seventh parameter is NULL whatever the caller chose.
      if (keytargetList != null && keytargetList.size() > 0)
        st.setString(7, availability_criteria);
      else
        st.setNull(7, Types.VARCHAR);
      st.setString(8, type_meta_ver);
      st.execute();
      st.close();

    }
    catch (Exception e)
    {
      m_log.severe("Exception raised in CreateCompositeSystem "+ e.getMessage());

      throw e;
    }

    finally
    {

      // Closing in finally covers the failure path, where the try block never reached its own
      // close.
      if (rs != null)
      {
        rs.close();
      }
      if (st != null)
      {
        st.close();
      }
      if (pst != null)
      {
        pst.close();
      }

    }
  }

    /**
     * Applies a delta to an existing system in one PL/SQL call inside the caller's transaction:
     * removed and added members, removed and added key members, plus the time zone and
     * availability criteria. Unlike creation, it does not look up the metadata version and always
     * sends the criteria, even when no key members change.
     */
    private static void editCompositeSystem(Connection conn, String sysName,
                                              String timeZone,
                                              List<CompositeAppSystemMemberModel> newTargetList,
                                              List<CompositeAppSystemMemberModel> removedTargetList,
                                              List<CompositeAppSystemMemberModel> newKeyMembers,
                                              List<CompositeAppSystemMemberModel> removedKeyMembers,
                                              String availability_criteria) throws Exception

    {

    CallableStatement st = null;
    ResultSet rs = null;
    PreparedStatement pst = null;
    String type_meta_ver = "11.2";
    List<CompositeAppSystemMemberModel> tList =
    new ArrayList<CompositeAppSystemMemberModel>();


    try
    {

    conn.setAutoCommit(false);

    String target_type = "composite_application_system";


    // The four arrays go in the order removed members, added members, removed key members, added
    // key members. Swapping two setArray calls would exchange the meaning of those lists.
    st =
    conn.prepareCall("begin MGMT_COMPOSITE_APP_UTIL.MODIFY_COMPOSITEAPP_SYSTEM(?,?,?,?,?,?,?,?); end;");
    st.setString(1, sysName);
    st.setString(2, target_type);
    st.setString(3, timeZone);
    st.setArray(4, convertListToArray(conn, removedTargetList));
    st.setArray(5, convertListToArray(conn, newTargetList));
    st.setArray(6, convertListToArray(conn, removedKeyMembers));
    st.setArray(7, convertListToArray(conn, newKeyMembers));
    // This is the same normalisation as in createCompositeSystem. Every list passed in must be
    // non-null, because each one goes through convertListToArray.
    if (availability_criteria.equalsIgnoreCase("ANY"))
      availability_criteria = "ANY";
    else
      availability_criteria = "ALL";
    st.setString(8, availability_criteria);
    st.execute();
    st.close();

    }
    catch (Exception e)
    {
      m_log.severe("Exception raised in EditingCompositeSystem "+ e.getMessage());

      throw e;
    }

    finally
    {

      if (rs != null)
      {
        rs.close();
      }
      if (st != null)
      {
        st.close();
      }
      if (pst != null)
      {
        pst.close();
      }

    }
  }

  /**
   * Creates a single system of any type through the bulk GC_WEP_SERVICE.CREATE_SYSTEMS call, by
   * wrapping one GC_CREATE_SYSTEM_INPUT struct in a one-element array. It turns off auto-commit
   * and neither commits nor rolls back, so the caller's transaction decides the outcome.
   */
  public static void createSystem(Connection conn, String sysName,
                                  String sysType, String timeZone,
                                  ArrayList<String[]> members,
                                  ArrayList<String[]> systemProperties) throws Exception
  {

    CallableStatement st = null;
    ResultSet rs = null;
    PreparedStatement pst = null;
    String type_meta_ver = "11.2";
    try
    {

      conn.setAutoCommit(false);
      String ARRAY_STRING_COMPONENTS_TYPE = "SMP_EMD_NVPAIR_ARRAY";
      ArrayDescriptor desc =
        ArrayDescriptor.createDescriptor(ARRAY_STRING_COMPONENTS_TYPE, conn);


      ArrayDescriptor SYSTEMINPUTARRAYDESC =
        ArrayDescriptor.createDescriptor("GC_CREATE_SYSTEM_INPUT_ARR", conn);
      // members and systemProperties share the SMP_EMD_NVPAIR_ARRAY descriptor, so every element
      // of both lists must be a two-string name/value pair.
      ARRAY memarr = new ARRAY(desc, conn, members.toArray());

      ARRAY propArray = new ARRAY(desc, conn, systemProperties.toArray());

      // The procedure accepts a list of systems, so a one-element Object array is used. This call
      // always sends exactly one system.
      Object systemInputArray[] = new Object[1];
      systemInputArray[0] =
          createSystemObject(conn, sysName, sysType, memarr, propArray, timeZone);

      st =
          conn.prepareCall("begin GC_WEP_SERVICE.CREATE_SYSTEMS(?,?); end;");
      st.setArray(1, new ARRAY(SYSTEMINPUTARRAYDESC, conn, systemInputArray));
      // The procedure's second parameter is an OUT collection, so it must be registered with the
      // named type GC_CREATE_SYSTEM_RESULT_ARR before execute.
      st.registerOutParameter(2, OracleTypes.ARRAY,
                              "GC_CREATE_SYSTEM_RESULT_ARR");
      st.execute();
      st.close();

    }
    catch (Exception e)
    {
      m_log.severe("Exception raised in CreateCompositeSystem "+ e.getMessage());

      throw e;
    }

    finally
    {

      if (rs != null)
      {
        rs.close();
      }
      if (st != null)
      {
        st.close();
      }
      if (pst != null)
      {
        pst.close();
      }

    }
  }

  /**
   * Builds a GC_CREATE_SYSTEM_INPUT struct whose attributes are filled by position: name, type,
   * properties, members, time zone. Properties come before members here, the reverse of the
   * parameter order. The slot order must therefore follow the struct's attribute order, not the
   * method signature.
   */
  private static STRUCT createSystemObject(Connection conn, String targetName,
                                           String targetType, ARRAY members,
                                           ARRAY systemProperties,
                                           String timeZone)
      throws Exception
  {

    // Create the base STRUCT object, GC_CREATE_SYSTEM_INPUT.
        StructDescriptor l_structDescInst =
          StructDescriptor.createDescriptor("GC_CREATE_SYSTEM_INPUT", conn);

        Object[] systemInput = new Object[5];

    // The running index i keeps the five slots in sequence. Inserting a value means every later
    // attribute shifts by one.
    int i = 0;

    systemInput[i++] = targetName;

    systemInput[i++] = targetType;

    systemInput[i++] = systemProperties;
    systemInput[i++] = members;
    systemInput[i++] = timeZone;

    return new STRUCT(l_structDescInst, conn, systemInput);
  }

  /**
   * Builds one GC_CREATE_SERVICE_INPUT struct for each service marked configurable and creates
   * them all with a single bulk call. Services that are not configurable are skipped. If none are
   * configurable, the procedure still runs, with an empty array.
   */
  public static void createEmServices(Connection conn,
                                       List<ServicesModel> services,

      String timeZone) throws Exception
  {
    List emService = null;
    ArrayList servicesList = new ArrayList();
    Object[] serviceListArray = new Object[1];


    for (ServicesModel service : services)
    {
      if (service.isIsServiceConfigurable()){

      String serviceName =service.getEmServiceName().trim();

      String systemName = service.getEmSystemName();
      String systemType = GENERIC_SYSTEM;
      // Each service gets its application as its only critical member, built by
      // getCriticalMembers.
      List<String[]> criticalMembers =
        getCriticalMembers(conn, service, timeZone);

      STRUCT serviceStruct =
        createServiceObject(conn, service, criticalMembers, timeZone);
      servicesList.add(serviceStruct);
      serviceListArray[0] = serviceStruct;

    } }
    // The array is built once after the loop, so all service structs reach the database in one
    // round trip.
    ArrayDescriptor desc =
      ArrayDescriptor.createDescriptor("GC_CREATE_SERVICE_INPUT_ARR", conn);

    ARRAY servicesArray = new ARRAY(desc, conn, servicesList.toArray());
    createBulkServices(conn, servicesArray);


  }

  /**
   * Packs a service into the 17-slot GC_CREATE_SERVICE_INPUT struct. Five target properties
   * describe the web service endpoint and its root application. Critical members become an array
   * of name/type pairs, and provBy holds the application and, when present, the getTCName target
   * as a flat string array. Slots are positional, and every value wrapped with new String must be
   * non-null, or a NullPointerException is thrown.
   */
  private static STRUCT createServiceObject(Connection conn, ServicesModel service,
                                  List<String[]> criticalMembers,
                                  String timeZone)throws Exception


  {

    ArrayList<String[]> properties = new ArrayList<String[]>();
    StructDescriptor targetPropDesc =
        StructDescriptor.createDescriptor("MGMT_TARGET_PROPERTY", conn);
    ArrayDescriptor desc =
      ArrayDescriptor.createDescriptor("MGMT_TARGET_PROPERTY_LIST", conn);
    // Every property uses the same middle value, so each struct has the form {property name,
    // INSTANCE, value}.
    String checked = "INSTANCE";

    // 5 STRUCT's in the array
    Object[] service_target_props = new Object[5];


    //first prop
    String[] prop1 =
    { WSDL_ENDPOINT, checked, service.getEndPointName() };
    // For an endpoint named ep1, this struct holds {wsdl_endpoint, INSTANCE, ep1}.
    STRUCT prop1Struct = new STRUCT(targetPropDesc, conn, prop1);
    service_target_props[0] = prop1Struct;

    //second prop
    String[] prop2 =
    { WSDL_URI, checked, service.getEndPointURI() };
    STRUCT prop2Struct = new STRUCT(targetPropDesc, conn, prop2);
    service_target_props[1] = prop2Struct;

    //third prop
    String[] prop3 =
    { WSDL_SERVICE_NAME, checked, service.getWebServiceName() };
    STRUCT prop3Struct = new STRUCT(targetPropDesc, conn, prop3);
    service_target_props[2] = prop3Struct;

    //4th prop
    String[] prop4 =
    { ROOT_TARGET_NAME, checked, service.getAppName() };
    STRUCT prop4Struct = new STRUCT(targetPropDesc, conn, prop4);
    service_target_props[3] = prop4Struct;

    //5th prop
    String[] prop5 =
    { ROOT_TARGET_TYPE, checked, service.getAppType() };
    STRUCT prop5Struct = new STRUCT(targetPropDesc, conn, prop5);
    service_target_props[4] = prop5Struct;


    // This separate pair-array descriptor is for the critical members in slot 7, distinct from the
    // property-list descriptor used in slot 4.
    ArrayDescriptor desc1 =
      ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
    String[] provBy;
    // When getTCName is set, provBy holds two name/type pairs flattened into four strings, for
    // example {app1, appType, tc1, tcType}. Otherwise it holds only the application pair {app1,
    // appType}.
    if(service.getTCName()!=null){
      provBy=new String[4];
      provBy[0] = service.getAppName();
      provBy[1] = service.getAppType();
      provBy[2] = service.getTCName();
      provBy[3] = service.getTCType();
   }
    else{
    provBy=new String[2];
    provBy[0] = service.getAppName();
    provBy[1] = service.getAppType();}
    ArrayDescriptor l_structDescInst =
      ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);


    // Slots 0 and 2 both carry the service name. Slot 9 is the integer 0, and slots 10 to 16 are
    // fixed strings, so only slots 0 to 8 change from service to service.
    Object[] serviceObject = new Object[17];
    serviceObject[0] = new String(service.getEmServiceName());
    serviceObject[1] = new String(service.getEmServiceType());
    serviceObject[2] = new String(service.getEmServiceName());
    serviceObject[3] = new String(timeZone);
    serviceObject[4] = new ARRAY(desc, conn, service_target_props);
 serviceObject[5] = new String(service.getEmSystemName());
    serviceObject[6] = new String(service.getEmSystemType());
    serviceObject[7] = new ARRAY(desc1, conn, criticalMembers.toArray());
    serviceObject[8] = new ARRAY(l_structDescInst, conn, provBy);
    serviceObject[9] = new Integer(0);
    serviceObject[10] = new String("3.0");
    serviceObject[11] = new String(" ");
    serviceObject[12] = new String(" ");
    serviceObject[13] = new String(" ");
    serviceObject[14] = new String(" ");
    serviceObject[15] = new String(" ");
    serviceObject[16] =new String("MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC");
    StructDescriptor l_structDescInst1 =
      StructDescriptor.createDescriptor("GC_CREATE_SERVICE_INPUT", conn);

    STRUCT serviceStruct = new STRUCT(l_structDescInst1, conn, serviceObject);
    return serviceStruct;
  }
  /**
   * Runs GC_WEP_SERVICE.CREATE_SERVICES once for the whole array inside the caller's transaction
   * and never commits. The OUT result array must be registered with its type name before execute.
   */
  private static void createBulkServices(Connection conn, ARRAY serviceArray) throws Exception {

    
      OracleCallableStatement st = null;
      ResultSet rs = null;
      PreparedStatement pst = null;

      try
      {

      conn.setAutoCommit(false);


      // The cast to OracleCallableStatement needs an Oracle JDBC connection; a statement from
      // another driver throws ClassCastException.
      st =
      (OracleCallableStatement)conn.prepareCall("begin GC_WEP_SERVICE.CREATE_SERVICES(?,?); end;");
      st.setArray(1, serviceArray);
      st.registerOutParameter(2, OracleTypes.ARRAY,
                              "GC_CREATE_SERVICE_RESULT_ARR");
      st.execute();
      st.close();

      }
      catch (Exception e)
      {
          m_log.severe("Exception raised in CreateBulkService "+ e.getMessage());

      throw e;
      }

      finally
      {

      if (rs != null)
      {
      rs.close();
      }
      if (st != null)
      {
      st.close();
      }
      if (pst != null)
      {
      pst.close();
      }
      }
    }




  //The only critical member of a service is its application
  private static ArrayList getCriticalMembers(Connection conn,
                                              ServicesModel service,
                                              String timeZone)


      throws Exception
  {

    // Returns a one-element list, for example [{app1, appType}]. conn and timeZone are not
    // consulted.
    ArrayList<String[]> criticalMembers = new ArrayList<String[]>();
    String memberApp[] = { service.getAppName(), service.getAppType() };
    criticalMembers.add(memberApp);

    return criticalMembers;
  }


  /**
   * Links the composite system, as source, to each new application, as destination, with
   * app_composite_contains. An empty list makes no calls.
   */
  public static void createAssociationwithApplications(Connection conn,
                                                       String compositeAppName,
                                                       List<CompositeAppSystemMemberModel> newApps) throws SQLException
  {
    for (CompositeAppSystemMemberModel app : newApps)
    {
      createUserAssociation(conn, "app_composite_contains",
                            compositeAppName,
                            "composite_application_system",
                            app.getTargetName(), app.getTargetType());
    }
  }

  /**
   * Links for new applications are added before links for removed ones are deleted. An application
   * present in both lists is therefore created and then unlinked, ending with no link.
   */
  public static void editAssociationwithApplications(Connection conn,
                                                     String compositeAppName,
                                                     List<CompositeAppSystemMemberModel> newApps,
                                                     List<CompositeAppSystemMemberModel> removedApps) throws SQLException
  {
    m_log.fine("editAssociationwithApplications: Begin compositeApp =" + compositeAppName);
    for (CompositeAppSystemMemberModel app : newApps)
    {
      createUserAssociation(conn, "app_composite_contains",
                            compositeAppName,
                            "composite_application_system",
                            app.getTargetName(), app.getTargetType());
    }
    for (CompositeAppSystemMemberModel app : removedApps)
    {
      removeUserAssociation(conn, "app_composite_contains",
                            compositeAppName,
                            "composite_application_system",
                            app.getTargetName(), app.getTargetType());
    }
    m_log.fine("editAssociationwithApplications: End =" +  compositeAppName );
  }

  /**
   * The direction is the reverse of the application link: each service is the source and the
   * composite system the destination of provided_by.
   */
  public static void createAssociationWithService(Connection conn,
                                                  String compositeAppName,
                                                  List<ServicesModel> services) throws SQLException
  {
    m_log.fine("createAssociationWithService: Begin compositeApp =" +  compositeAppName);
    for (ServicesModel service : services)
    {

      createUserAssociation(conn, "provided_by",
                            service.getEmServiceName(),
                            service.getEmServiceType(), compositeAppName,
                            "composite_application_system");

    }

    m_log.fine("createAssociationWithService: End compositeApp =" +  compositeAppName);
  }

  /**
   * As in editAssociationwithApplications, creations run before deletions. A service listed in
   * both lists ends with no provided_by link to the system.
   */
  public static void editServiceAssociations(Connection conn,
                                             String compositeAppName,
                                             List<ServicesModel> newServices,
                                             List<ServicesModel> removedServices) throws SQLException
  {

    m_log.fine("editServiceAssociations: Begin");
    for (ServicesModel service : newServices)
    {

      createUserAssociation(conn, "provided_by",
                            service.getEmServiceName(),
                            service.getEmServiceType(), compositeAppName,
                            "composite_application_system");
    }
    for (ServicesModel service : removedServices)
    {
      removeUserAssociation(conn, "provided_by",
                            service.getEmServiceName(),
                            service.getEmServiceType(), compositeAppName,
                            "composite_application_system");
    }
    m_log.fine("editServiceAssociations: End");
  }

  /**
   * Creates one association instance using named PL/SQL parameters. Because of the named binds,
   * the setter positions only need to match the placeholder order in this string, not the
   * procedure's declared order. It leaves auto-commit as it is and works inside whatever
   * transaction conn holds.
   */
  private static void createUserAssociation(Connection conn,
                                            String assoc_name,
                                            String sourceTargetName,
                                            String sourceTargetType,
                                            String destTargetName,
                                            String destTargetType) throws SQLException
  {
    m_log.fine("createUserAssociation: Begin Association=" + assoc_name+ " source Target=" + sourceTargetName + " destination Target=" + destTargetName);

    CallableStatement st = null;
    ResultSet rs = null;
    PreparedStatement pst = null;

    try
    {

      String target_type = "composite_application_system";
      st =
          conn.prepareCall("begin  mgmt_assoc_ng.create_user_assoc_instance(p_assoc_type => ?,p_source_target_name => ?,p_source_target_type => ?, p_dest_target_name => ?, p_dest_target_type => ?, p_ignore_dup => ?); end;");
      st.setString(1, assoc_name);
      st.setString(2, sourceTargetName);
      st.setString(3, sourceTargetType);
      st.setString(4, destTargetName);
      st.setString(5, destTargetType);
      st.setInt(6, 1);

      st.execute();
      st.close();

    m_log.fine("createUserAssociation: End");
    }
    catch (SQLException ex)
    {
      m_log.severe(" Exception raised in createUserAssociation "+ ex.getMessage());
      throw ex;
    }

    finally
    {

      if (rs != null)
      {
        rs.close();
      }
      if (st != null)
      {
        st.close();
      }
      if (pst != null)
      {
        pst.close();
      }

    }
  }

  /**
   * Deletes one association instance with positional binds. The order association type, source
   * name, source type, destination name, destination type must match the procedure's parameter
   * list.
   */
  private static void removeUserAssociation(Connection conn,
                                            String assoc_name,
                                            String source_target_name,
                                            String source_target_type,
                                            String dest_target_name,
                                            String dest_target_type) throws SQLException
  {
    m_log.fine("removeUserAssociation: Begin Association=" + assoc_name+ " source Target=" + source_target_name + " destination Target=" + dest_target_name);

    CallableStatement st = null;
    ResultSet rs = null;
    PreparedStatement pst = null;

    try
    {

      // Auto-commit is turned off here too, so even a standalone caller gets the delete inside an
      // open transaction.
      conn.setAutoCommit(false);

      String target_type = "composite_application_system";
      st =
          conn.prepareCall("begin  mgmt_assoc_ng.delete_user_assoc_instance(?,?,?,?,?); end;");
      st.setString(1, assoc_name);
      st.setString(2, source_target_name);
      st.setString(3, source_target_type);
      st.setString(4, dest_target_name);
      st.setString(5, dest_target_type);

      st.execute();
      st.close();

      m_log.fine("removeUserAssociation: End");

    }
    catch (SQLException ex)
    {
      m_log.severe(" Exception raised in removeUserAssociation "+ ex.getMessage());
      throw ex;
    }

    finally
    {

      if (rs != null)
      {
        rs.close();
      }
      if (st != null)
      {
        st.close();
      }
      if (pst != null)
      {
        pst.close();
      }

    }
  }

  /**
   * Returns the localized label when a request is available. When req is null, it falls back to
   * the raw type name, for example host.
   */
  public static String getTypeDisplayName(String target_type,HttpServletRequest req)
  {
    if (req != null)
      return TargetMetricUtil.getLocalizedTargetTypeLabel(req, target_type);
    return target_type;
  }
  public static String getMetricLocalizeDisplay(String targetType,String defaultLabel,
                                        String nlsId)
  {
    return targetType;
  }
  public static String getMetricDescription(String Description)
  {
    return null;
  }
  
  /**
   * Opens its own connection from the execution context and hands it, with the statement and
   * result set, to JDBCUtil.close in finally, so the caller supplies none. The status comes from
   * the first row's CURRENT_STATUS column; with no row, the string 6 is returned.
   */
  public static String getTargetStatus(String targetGuid) throws SQLException
  {
    Connection conn = getConnection();
    PreparedStatement availStmt = null;
    ResultSet availSet = null;
    String memStatus = "6";

    try
    {
      availStmt = conn.prepareStatement(CompositeAppSQL.AVAIL_SQL_QUERY);
      availStmt.setString(1, targetGuid);
      availSet = availStmt.executeQuery();

      if (availSet != null && availSet.next())
      {
        memStatus = availSet.getString("CURRENT_STATUS");
      }
    }
    catch (SQLException ex)
    {
      m_log.severe("Exception raised in getTargetStatus()",ex);
      throw ex;
    }
    finally
    {
      JDBCUtil.close(availStmt);
      JDBCUtil.close(availSet);
      JDBCUtil.close(conn);

    }
    return memStatus;

  }
  /**
   * Looks up one target by name and type on a connection of its own and maps the first matching
   * row to a Target, using target_name for both name and display name. It returns null when
   * nothing matches. SQL errors propagate without being logged, unlike in getTargetStatus.
   */
  public static Target getTargetInfo(String targetName, String targetType) throws SQLException
  {
    Connection conn = getConnection();
    PreparedStatement availStmt = null;
    ResultSet availSet = null;
    String memStatus = "6";
    Target tgt=null;

    try
    {
      availStmt = conn.prepareStatement(CompositeAppSQL.TARGET_INFO);
      availStmt.setString(1, targetName);
      availStmt.setString(2, targetType);
      availSet = availStmt.executeQuery();
      if (availSet != null && availSet.next())
      {
        tgt=new Target();
        tgt.setName(availSet.getString("target_name"));
        tgt.setDisplayName(availSet.getString("target_name"));
        tgt.setType(availSet.getString("target_type"));
        tgt.setTypeDisplayName(availSet.getString("type_display_name"));
        tgt.setTimezone(availSet.getString("timezone_region"));
        tgt.setGuid(availSet.getString("target_guid"));
      }
    }

    finally
    {
      JDBCUtil.close(availStmt);
      JDBCUtil.close(availSet);
      JDBCUtil.close(conn);

    }
    return tgt;

  }
  /**
   * Returns the execution context's connection, or null, after logging, when obtaining it throws
   * SQLException.
   */
  public static Connection getConnection()
  {
    Connection retvalConnection = null;
    try
    {
      retvalConnection =
          EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {
      m_log.severe(" SQL Exception thrown when getting connection ");
    }
    return retvalConnection;
  }
  /**
   * Runs the create sequence on the caller's connection: system target, application links,
   * services, service links, then one commit. Any exception rolls back everything done on conn and
   * is rethrown. applications are appended to relatedMembers, so the caller's list is changed.
   */
  public void createCompositeApplicationSystem(Connection conn,
                                              String CompositeApplicationName,
                                              String timeZone,
                                              List<CompositeAppSystemMemberModel> applications, List<CompositeAppSystemMemberModel> relatedMembers,
                                               List<CompositeAppSystemMemberModel> keyMembers,
                                                  List<ServicesModel> services,
              String availability_criteria) throws Exception

    {

    try
    {
        // With auto-commit off, every helper call below belongs to one transaction that ends at
        // the commit or the rollback.
        conn.setAutoCommit(false);
      /*The associated applications are also managed as members.
       * Add associated apps to member list
       */
      relatedMembers.addAll(applications);


      // Trimming here makes the system and all its links use the same name; for example, " Orders
      // " becomes "Orders".
      CompositeApplicationName = CompositeApplicationName.trim();

      createCompositeSystem(conn, CompositeApplicationName, timeZone,
                            relatedMembers, keyMembers,
                            availability_criteria);

      createAssociationwithApplications(conn, CompositeApplicationName,
                                        applications);
      // Services are created before the provided_by links that name them as sources.
      createEmServices(conn, services, timeZone);
      createAssociationWithService(conn, CompositeApplicationName, services);
      conn.commit(); //commit once all the records have been created.

    }
    catch (SQLException sqlex)
    {
      conn.rollback();//Rollback changes made to records in case an error occurs
      String st= sqlex.getMessage();
      m_log.severe("SQLException raised in createCompositeAppSystem "+ st );;
      throw sqlex;

    }
    catch (Exception ex)
    {
      conn.rollback();//Rollback changes made to records in case an error occurs
      String st= ex.getMessage();
      m_log.severe("Exception raised in createCompositeAppSystem "+ st );
      throw ex;
    }

  }
   /**
    * Edit counterpart of createCompositeApplicationSystem. The application deltas are merged into
    * the related-member deltas, the system is modified, application and service links are
    * adjusted, and only new services are created. All of it commits once or rolls back together.
    * newRelatedMembers and removedRelatedMembers are both modified in place.
    */
   public void editCompositeApplicationSystem(Connection conn,
                                              String compositeApplicationName,
                                              String timeZone,
                                              List<CompositeAppSystemMemberModel> newApplications,
                                              List<CompositeAppSystemMemberModel> removedApplications,

                                              List<CompositeAppSystemMemberModel> newRelatedMembers,
                                              List<CompositeAppSystemMemberModel> removedRelatedMembers,
                                              List<CompositeAppSystemMemberModel> newKeyMembers,
                                              List<CompositeAppSystemMemberModel> removedKeyMembers,
                                              ArrayList<ServicesModel> newServices,
                                              ArrayList<ServicesModel> removedServices,
    String availability_criteria) throws Exception

  {

      try
      {
          conn.setAutoCommit(false);
         /*The associated applications are also managed as members.
       * Add added and removed apps to the member lists
       */
        newRelatedMembers.addAll(newApplications);
        removedRelatedMembers.addAll(removedApplications);


      editCompositeSystem(conn,  compositeApplicationName,  timeZone,
                    newRelatedMembers,
                    removedRelatedMembers,
                    newKeyMembers,
                    removedKeyMembers,
                    availability_criteria);

      editAssociationwithApplications(conn, compositeApplicationName,
                                        newApplications,removedApplications);
      // Only newServices are created. Removed services lose their provided_by link, but no service
      // target is deleted here.
      createEmServices(conn, newServices, timeZone);
      editServiceAssociations(conn, compositeApplicationName, newServices,
                                  removedServices);
      conn.commit(); //commit once all the records have been created.

      }
      catch (SQLException sqlex)
      {
      conn.rollback();//Rollback changes made to records in case an error occurs
      String st= sqlex.getMessage();
      m_log.severe("SQLException raised in createCompositeAppSystem "+ st );;
      throw sqlex;

      }
  catch (Exception ex)
      {
      conn.rollback();//Rollback changes made to records in case an error occurs
      String st= ex.getMessage();
      m_log.severe("Exception raised in createCompositeAppSystem "+ st );
      throw ex;
      }

    }

  /**
   * Entry point that reads every list it needs from the setup object and dispatches to the edit or
   * create sequence on a connection from getConnection; a null setup does nothing. Map values are
   * copied into new ArrayLists, so in-place additions by the sequences leave the setup's maps
   * untouched. Lists returned directly by getters such as getMemberApps are passed on as they are.
   */
  public static void createCompositeAppSystem(CompositeApplicationSetup CAS) throws Exception
  {
    Connection conn = null;
    PreparedStatement memStmt = null;
    PreparedStatement availStmt = null;
    ResultSet memSet = null;

    if (CAS != null) {
      String composite_app_system = CAS.getCompositeApplicationSystem();
      String availabilityCriteria =CAS.getAvailabilityCriteria();
      String description = CAS.getCompositeApplicationDescription();
      String timeZone = CAS.getSystemTimeZone();
      List<CompositeAppSystemMemberModel> systemMembers=new ArrayList(CAS.getSystemTargetsList().values());
      List<CompositeAppSystemMemberModel> appMembers=CAS.getMemberApps();
      List<SelectAppModel> applications=CAS.getApplicationList();
      List<CompositeAppSystemMemberModel> newMembers=new ArrayList(CAS.getAddedMembers().values());
      List<CompositeAppSystemMemberModel> removedMembers=new ArrayList(CAS.getRemovedMembers().values());
      List<CompositeAppSystemMemberModel> newMemberApps=CAS.getAddedMemberApps();
      List<CompositeAppSystemMemberModel> removedMemberApps=CAS.getRemovedMemberApps();
      List<ServicesModel> services=new ArrayList(CAS.getSelectedAppServices().values());
      
      
      try {
        conn = getConnection();
        CompositeAppUtils Utils=new CompositeAppUtils();
        // isInEditMode picks the sequence. Both sequences roll back their own work on failure, so
        // the catches below only log and rethrow.
        if(CAS.isInEditMode())
         Utils.editCompositeApplicationSystem(conn, composite_app_system, timeZone,newMemberApps,
           removedMemberApps,newMembers,removedMembers,newMemberApps,removedMemberApps,new ArrayList(CAS.getNewServices().values())
                                              ,new ArrayList(CAS.getRemovedServices().values()),
                                             availabilityCriteria);
        else
        Utils.createCompositeApplicationSystem(conn, composite_app_system, timeZone, appMembers,
                                            systemMembers ,
                                            appMembers,services,availabilityCriteria);
      }
      catch (SQLException sqlex)          {
            String st = sqlex.getMessage();
            m_log.severe("SQLException raised in createCompositeAppSystem "+ st );
            throw sqlex;
          }catch (Exception ex)
      {
        String st= ex.getMessage();
        m_log.severe("Exception raised in createCompositeAppSystem "+ st );
        throw ex;

      }
      
    }
  }
  /**
   * Checks whether the current security context grants FULL_TARGET on the given target. The
   * Boolean result is unboxed on return.
   */
  public static boolean hasOPERPriv(String targetName,String targetType)
  {  
    m_log.finer("ENTERED ============> hasOPERPriv <============ ");
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    TargetPermission tgtPerm=new TargetPermission(targetType,targetName,"FULL_TARGET");     
    Boolean check = authzSvc.checkEMPermission(tgtPerm);
    m_log.finer("VALUE of CHECK target : " + targetName + "TargetType : " + targetType + "Operator Priv  = "+ check);
    return check;
    
  }
  /**
   * Checks the CREATE_TARGET permission, which is not tied to any one target, for the current
   * security context.
   */
  public static boolean hasCreationPriv()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    TargetPermission tgtPerm=new TargetPermission("CREATE_TARGET");     
    Boolean check = authzSvc.checkEMPermission(tgtPerm);
    return check;
  }
  
  /**
   * Reports whether the repository has a target with this name and type. If conn is null, the
   * method borrows a connection from getConnection and closes it afterwards; a supplied connection
   * is left open. SQL errors are logged and reported as false.
   */
  public static boolean isExistingTarget(Connection conn,String targetName,String targetType)
  {  
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean newConnection = false;
    boolean result = false;
    int count = 0;
    try
    {        
      if (conn == null)
      {
        conn = getConnection();
        newConnection = true;
      }
      stmt = conn.prepareStatement(CompositeAppSQL.IS_EXISTING_TARGET);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // count takes the COUNT column of the last row read. With no rows it stays 0 and the result
      // is false; a count of 1 gives true.
      while(rs.next()){
        count = rs.getInt("COUNT");
      }
      if(count > 0){
        result = true;
      }
    }
    catch (SQLException sqlex)
    {
      m_log.severe("SQL Exception in populateServiceList " + sqlex.getMessage());
      return result;
    }
    finally
    {
      if (rs != null)
      { 
        JDBCUtil.close(rs);
      }
      if (stmt != null)
      {
        JDBCUtil.close(stmt);
      }
      if (newConnection)
      {
        JDBCUtil.close(conn);
      }
    }
    return result;
  } 
  
  /**
   * Returns the target type names from the first column of each row, in query order, using a
   * connection it opens and closes itself. Any exception is logged and the types gathered so far
   * are returned, so a failure can give an empty or partial list instead of an error.
   */
  public static List getTemplateBasedTargetTypes()
  {
    List tTypes = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet listTypes = null;
    Connection conn = getConnection();
    try
    {
      pstmt = conn.prepareStatement(CompositeAppSQL.GET_TARGET_TYPES_SQL);
      listTypes = pstmt.executeQuery();
      while (listTypes.next())
      {
        String tgtType = listTypes.getString(1);
        tTypes.add(tgtType);
      }
    }
    catch (Exception e)
    {
      m_log.severe("An error occured getting Template Based Target Types",e);
    }
    finally
    {
      if (pstmt != null)
      {
        JDBCUtil.close(pstmt);
      }
      if (listTypes != null)
      {
        JDBCUtil.close(listTypes);
      }
      if (conn != null)
      {
        JDBCUtil.close(conn);
      }
    }
    return tTypes;
  }
}
