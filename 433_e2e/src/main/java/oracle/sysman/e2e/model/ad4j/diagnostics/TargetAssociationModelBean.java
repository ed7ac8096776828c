/*
 * Backs the target association pages, which link Java virtual machine targets to the application
 * server or container targets they run under. initializeData loads the rows for the current
 * targetName and targetType into targetAssociation, adds display names for target types, and keeps
 * the loaded list in targetAssociationBkpList. filterPoolData and viewUnassociatedTgt then narrow
 * or rebuild that shared list. createJVMAssociation and disassociateTarget change the runs_on
 * association, move the JVM into a JVM pool target, update the jam_jvm pool column and notify the
 * engine through EJBUtil. Most reads use a connection that getConnection fetches lazily, while
 * pool rows are written through DbDAL's adminDB operations.
 */
package oracle.sysman.e2e.model.ad4j.diagnostics;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.E2eModelUtil;
import oracle.sysman.e2e.ad4j.model.diagnostics.DiagnosticsManageAssociationReport;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jCommonUtil;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger.LOG_LEVEL_AD4J;
import oracle.sysman.e2e.model.ad4j.util.EJBUtil;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;

/**
 *  This model bean is used in target association pages.
 * 
 */
public class TargetAssociationModelBean
{

  public static final String BEAN_NAME = "emas_jvmd_targetAssociationModel";
  private static final Ad4jLogger logger = Ad4jLogger.getInstance(TargetAssociationModelBean.class);

  /**
   * Finds WebLogic servers in the named weblogic_domain (joined through app_composite_contains)
   * that have no runs_on link to any JVM. Each is paired with a JVM whose resource_type is null
   * and whose jvm_port property equals the server's SSLListenPort plus ":ssl". For example, an
   * SSLListenPort of 7002 matches a jvm_port of "7002:ssl".
   */
  private static final String EXPECTED_JVM_IN_DOMAIN = "select wls.target_name , jvm.jvm_name "
                                                       + "from mgmt_targets wls, mgmt_targets weblogic_domain ,  jam_jvm jvm ,gc_assoc_instances assoc, MGMT$TARGET_PROPERTIES wls_props, MGMT$TARGET_PROPERTIES jvm_props " + " where wls.target_type = 'weblogic_j2eeserver' and wls_props.target_name = wls.target_name and jvm_props.target_name = jvm.jvm_name\nand weblogic_domain.target_guid = assoc.source_me_guid and assoc.assoc_type  = 'app_composite_contains' and weblogic_domain.target_name = ? \nand weblogic_domain.target_type = 'weblogic_domain' and assoc.dest_me_guid = wls.target_guid and wls.target_guid not in \n" + "( select  wls1.target_guid from mgmt_targets wls1, mgmt_targets jvm1 , gc_assoc_instances assoc_pool where wls1.target_type = 'weblogic_j2eeserver' and\n" + "jvm1.target_type = 'java_virtual_machine' and assoc_pool.assoc_type = 'runs_on' and assoc_pool.dest_me_guid = jvm1.target_guid and assoc_pool.source_me_guid = wls1.target_guid) "
                                                       + "and jvm_props.property_name = 'jvm_port' and wls_props.property_name = 'SSLListenPort' and concat(wls_props.property_value , ':ssl') =  jvm_props.property_value and jvm.resource_type is NULL";
  /**
   * Uses the same SSL port pairing as the domain query, but takes JVMs from the pool bound to the
   * parameter. It excludes any server that already runs on a jam_jvm JVM.
   */
  private static final String EXPECTED_WLS_IN_POOL = "select wls.target_name , jvm.JVM_NAME " + "from jam_jvm jvm , jam_jvm_pool pool , mgmt_targets wls, MGMT$TARGET_PROPERTIES wls_props, MGMT$TARGET_PROPERTIES jvm_props where wls.target_name =  wls_props.target_name " + " and  wls.target_type = 'weblogic_j2eeserver'  and  wls_props.property_name = 'SSLListenPort'  and jvm.resource_type is NULL and\n" + "pool.pool = jvm.pool and pool.pool = ? and jvm_props.target_name = jvm.jvm_name and jvm_props.property_name = 'jvm_port' and concat(wls_props.property_value , ':ssl') =  jvm_props.property_value " + " and  wls.target_guid   not in (select wls1.target_guid from mgmt_targets wls1, gc_assoc_instances assoc , jam_jvm jvm1 where assoc.assoc_type = 'runs_on' and assoc.source_me_guid = wls1.target_guid and assoc.dest_me_guid = jvm1.target_guid) ";
  /**
   * Lists every runs_on association whose destination is a java_virtual_machine target. The
   * columns come back as source guid, destination guid, destination (JVM) name and source name.
   * getAssociatedJVMTargetName reads them by that index order, so the select list must keep it.
   */
  private static String ASSOCIATED_JVM_TGT = " select B.TARGET_GUID src_guid ,c.target_guid dest_guid, c.TARGET_NAME dest_name,b.TARGET_NAME src_name\n" + "        from GC_ASSOC_INSTANCES a, MGMT_TARGETS B, MGMT_TARGETS C\n" + "        where a.SOURCE_ME_GUID = B.TARGET_GUID \n" + "        and a.DEST_ME_GUID = C.TARGET_GUID \n" + "        and C.TARGET_TYPE =  'java_virtual_machine'\n" + "        AND A.ASSOC_TYPE = 'runs_on' ";
  /**
   * The Oracle outer join (+) keeps every jam_jvm row. A JVM with no runs_on row pointing at its
   * target guid ends up with a null src_name, so the result is the names of JVMs that run under no
   * container.
   */
  private static String UNASSOCIATED_JVM_TGT = "select j.jvm_name from\n" + "( select B.TARGET_GUID src_guid ,c.target_guid dest_guid, c.TARGET_NAME dest_name,b.TARGET_NAME src_name\n" + "        from GC_ASSOC_INSTANCES a, MGMT_TARGETS B, MGMT_TARGETS C\n" + "        where a.SOURCE_ME_GUID = B.TARGET_GUID \n" + "        and a.DEST_ME_GUID = C.TARGET_GUID \n" + "        and C.TARGET_TYPE =  'java_virtual_machine'\n" + "        AND A.ASSOC_TYPE = 'runs_on') T, JAM_JVM J\n" + "        where J.TARGET_GUID=T.DEST_GUID(+) and t.src_name is null";
  /**
   * Applies the same outer join pattern from the server side: it returns each target of the listed
   * container types that is not the source of any runs_on association. The type list appears twice
   * and both copies must stay in step.
   */
  private static String UNASSOCIATED_J2EE_TGT = "select m.target_name  from\n" + "( select B.TARGET_GUID src_guid ,c.target_guid dest_guid, c.TARGET_NAME dest_name,b.TARGET_NAME src_name\n" + "        from GC_ASSOC_INSTANCES a, MGMT_TARGETS B, MGMT_TARGETS C\n" + "        where a.SOURCE_ME_GUID = B.TARGET_GUID \n" + "        and a.DEST_ME_GUID = C.TARGET_GUID \n" + "        AND B.TARGET_TYPE IN ( 'glassfish_j2eeserver','weblogic_j2eeserver','jboss_j2eeserver','jboss_app_server','websphere_j2eeserver', 'oracle_coherence_node') \n" + "        AND A.ASSOC_TYPE = 'runs_on') T, MGMT_TARGETS M\n" + "        where m.TARGET_GUID=T.SRC_GUID(+) and m.target_type IN ( 'glassfish_j2eeserver','weblogic_j2eeserver','jboss_j2eeserver','jboss_app_server','websphere_j2eeserver','oracle_coherence_node') and t.src_name is null";
  /**
   * Reads machine, ext_jvm_id and vip_list for one jam_jvm id; initHostQryForJVM reads the columns
   * in that order.
   */
  private static final String HOST_PROP_QRY = "select machine,ext_jvm_id,vip_list from jam_jvm where jam_jvm_id=?"; 
  /**
   * Returns ListenAddress, ListenPort and SSLListenPort, in that column order, for one target name
   * and type. The three property rows are inner-joined, so a target missing any one of them yields
   * no row at all.
   */
  private static final String PORT_QRY_WLS =  "select listenadd.property_value , listen.property_value, ssl.property_value from MGMT$TARGET_PROPERTIES  ssl  ," +
  		      "MGMT$TARGET_PROPERTIES  listen  ," +
  		      "MGMT$TARGET_PROPERTIES  listenadd "+
  		      "where ssl.target_name =? and ssl.target_type = ? and ssl.property_name = 'SSLListenPort' "+
  		      "and listenadd.target_name = ssl.target_name and listenadd.target_type = ssl.target_type "+
  		      "and listenadd.property_name = 'ListenAddress' "+
  		      "and listen.target_name =ssl.target_name and listen.target_type = ssl.target_type "+
  		      "and listen.property_name = 'ListenPort' ";
  
  /**
   * Finds distinct targets of one type that carry a given property name and value.
   */
  private static final String ASSOC_TARGET_QRY = "select distinct TARGET_NAME, TARGET_TYPE from MGMT$TARGET_PROPERTIES where  target_type = ? and PROPERTY_NAME = ? and PROPERTY_VALUE = ?  ";
  /**
   * Reads the listen address and port properties of one target, returning one row per property
   * found.
   */
  private static final String TARGET_PROPERTIES = "select TARGET_NAME, TARGET_TYPE,PROPERTY_NAME,PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME=?  and TARGET_TYPE = ? and PROPERTY_NAME in ('ListenAddress', \n" + "'ListenPort','SSLListenPort')";
  /**
   * Looks up the current pool of a JVM by name, so the JVM can be removed from that pool before it
   * is moved.
   */
  private static String POOL_NAME_QRY = "select pool from jam_jvm where jvm_name =?";
  /**
   * Identifies the target whose associations the page shows. It must be set before initializeData
   * or isTargetAssociated, because both call methods on targetType.
   */
  private String targetName;
  private String targetType;
  /**
   * Filled by initHostQryForWLS or initHostQryForJVM. These fields keep their earlier values when
   * the query returns no row.
   */
  private String hostListenAdd;
  private String hostListenPort;
  private String hostSSLPort;
  private String hostProtocol;
  private String vipList;

  /**
   * Holds the rows currently shown. Code here reads them by the keys "name", "type",
   * "asscTargetName" and "asscTargetType", and replaceTgtTypeDisplayName adds display keys beside
   * those types.
   */
  private List<Map> targetAssociation = new ArrayList<Map>();
  /**
   * Holds the list as loaded by initializeData. filterPoolData restores from it or filters it, so
   * each search starts from the complete set rather than from an earlier search result.
   */
  private List<Map> targetAssociationBkpList = new ArrayList<Map>();
  private Connection connection;
  private boolean targetAssociated = false;
  private boolean jdaasResource = false;

  /**
   * Holds the search column choice ("EM_Target" or "JVM_Target"); findTargetSummText holds the
   * search text. Only filterPoolData reads them.
   */
  private String findTargetSummDrop;
  private String findTargetSummText;

  /**
   * Order matters: rows are reloaded from the database, type display names are added, and only
   * then is the list recorded as the backup. The backup is the same list object, not a copy, until
   * a filter assigns a new list to targetAssociation.
   */
  public void initializeData()
  {
    initAssociatedTargetProp(targetName, targetType);
    replaceTgtTypeDisplayName();
    targetAssociationBkpList = targetAssociation;
  }

  public void filterPoolData()
  {
    // If either search field is empty, no filter applies and the full loaded list is shown again.
    if ((findTargetSummDrop == null) || (findTargetSummDrop.isEmpty()))
    {
      targetAssociation = targetAssociationBkpList;
      return;
    }
    if ((findTargetSummText == null) || (findTargetSummText.isEmpty()))
    {
      targetAssociation = targetAssociationBkpList;
      return;
    }

    // Builds a fresh list, so the backup keeps every row and later searches still see all of them.
    targetAssociation = new ArrayList<Map>();
    for (int i = 0; i < targetAssociationBkpList.size(); i++)
    {
      Map obj = targetAssociationBkpList.get(i);
      // Matches case-insensitive substrings of the trimmed search text. "EM_Target" searches
      // associated container names, "JVM_Target" searches JVM names, and any other choice gives an
      // empty result. For example, the text " Srv1 " matches "managed_srv1".
      if (findTargetSummDrop.equalsIgnoreCase("EM_Target"))
      {
        if (obj.containsKey("asscTargetName"))
        {
          String emTgt = (String) obj.get("asscTargetName");
          if (emTgt.toLowerCase(Locale.getDefault()).contains(findTargetSummText.trim().toLowerCase(Locale.getDefault())))
          {
            targetAssociation.add(obj);
          }
        }
      }
      else if (findTargetSummDrop.equalsIgnoreCase("JVM_Target"))
      {
        if (obj.containsKey("name"))
        {
          String jvmTgt = (String) obj.get("name");
          if (jvmTgt.toLowerCase(Locale.getDefault()).contains(findTargetSummText.trim().toLowerCase(Locale.getDefault())))
          {
            targetAssociation.add(obj);
          }
        }
      }
    }
  }

  /**
   * With true, it keeps only rows of the current list that lack "type" or "asscTargetType", so it
   * narrows an active search result rather than the backup. With false, it reloads everything from
   * the database through initializeData.
   */
  public void viewUnassociatedTgt(boolean viewUnassoc)
  {
    List<Map> UnassocTargetList = new ArrayList<Map>();
    if (viewUnassoc)
    {
      for (int i = 0; i < targetAssociation.size(); i++)
      {
        Map<String, String> obj = targetAssociation.get(i);
        if ((!obj.containsKey("type")) || (!obj.containsKey("asscTargetType"))) // entries lacking either side of the association are unassociated
        {
          UnassocTargetList.add(obj);
        }
      }
      targetAssociation = UnassocTargetList;
    }
    else
      initializeData();
  }

  /**
   * Fetches the type display name map once per call. It then adds "typeDisplay" and
   * "asscTargetTypeDisplay" beside the raw types. A type with no mapping, or an empty one, gets no
   * display key.
   */
  private void replaceTgtTypeDisplayName()
  {
    Map<String, String> targetDisplayNameMap = E2eModelUtil.getTargetDsiplayNameMap(getConnection());
    for (int i = 0; i < targetAssociation.size(); i++)
    {
      Map<String, String> obj = targetAssociation.get(i);
      if (obj.containsKey("type"))
      {
        String type = obj.get("type");

        String mappedType = targetDisplayNameMap.get(type);
        if (mappedType != null && (!mappedType.isEmpty()))
        {
          obj.put("typeDisplay", mappedType);

        }
      }
      if (obj.containsKey("asscTargetType"))
      {
        String type = obj.get("asscTargetType");

        String mappedType = targetDisplayNameMap.get(type);
        if (mappedType != null && (!mappedType.isEmpty()))
        {
          obj.put("asscTargetTypeDisplay", mappedType);

        }
      }
    }
  }

  /**
   * Clears the list, then fills it through the report helper that matches the target's category. A
   * JVM loads its server rows, server-like types load their JVM rows, and pool or domain-like
   * types load the server rows of that group. Any other type leaves the list empty. Only
   * java_virtual_machine, weblogic_j2eeserver, java_virtual_machine_pool and weblogic_domain are
   * compared ignoring case. Host details are read only in the JVM and server branches.
   */
  private void initAssociatedTargetProp(String targetName, String targetType)
  {
    targetAssociation.clear();
    if (targetType.equalsIgnoreCase("java_virtual_machine"))
    {
      // The JDaaS flag is set only in this branch; for other types it keeps its earlier value.
      jdaasResource = JdaaSUtil.isJDaaSResource(this.targetName, targetType);
      DiagnosticsManageAssociationReport.initAssociatedServerTargetProp(getConnection(), targetName, targetType, targetAssociation);
      initHostQryForJVM();
    }
    else if (targetType.equalsIgnoreCase("weblogic_j2eeserver") || ("jboss_j2eeserver".equals(targetType)) || ("jboss_app_server".equals(targetType)) || ("websphere_j2eeserver".equals(targetType))
            || ("glassfish_j2eeserver".equals(targetType))
                || ("oracle_oam".equals(targetType))
                    || ("oracle_oim".equals(targetType))
                      || "oracle_coherence_node".equals(targetType))
    {
      DiagnosticsManageAssociationReport.initAssociatedJVMTargetProp(getConnection(), targetName, targetType, targetAssociation);
      initHostQryForWLS();
    }
    else if (targetType.equalsIgnoreCase("java_virtual_machine_pool"))
    {
      DiagnosticsManageAssociationReport.initAssociatedWLSTargetPropForPool(getConnection(), targetName, targetType, targetAssociation);
    }
    else if (targetType.equalsIgnoreCase("weblogic_domain") || ("jboss_partition".equals(targetType)) || ("websphere_cell".equals(targetType))
             || ("glassfish_domain".equals(targetType)) || ("oracle_coherence".equals(targetType)))
    {
      DiagnosticsManageAssociationReport.initAssociatedWLSTargetPropForDomain(getConnection(), targetName, targetType, targetAssociation);
    }
  }

  /**
   * Returns the names of JVMs with no runs_on container. A query failure is logged at debug level
   * and gives an empty list instead of an exception.
   */
  public List<String> getUnAssociatedJVMTargetList()
  {
    List<String> unAssocTgtList = new ArrayList<String>();
    try
    {
      List<Object[]> result = DbDAL.executeQuery(getConnection(), UNASSOCIATED_JVM_TGT, null);
      if (result != null && result.size() > 0)
      {

        for (int i = 0; i < result.size(); i++)
        {
          Object[] row = result.get(i);
          String existingJvmName = (String) row[0];
          unAssocTgtList.add(existingJvmName);
        }
      }

    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.DEBUG, "Exception in getUnAssociatedJVMTargetList ", e);
    }
    return unAssocTgtList;
  }

  /**
   * Returns the names of container targets that run on no JVM. As with the JVM list, a failure is
   * logged and yields an empty list.
   */
  public List<String> getUnAssociatedJ2EETargetList()
  {
    List<String> unAssocTgtList = new ArrayList<String>();
    try
    {
      List<Object[]> result = DbDAL.executeQuery(getConnection(), UNASSOCIATED_J2EE_TGT, null);
      if (result != null && result.size() > 0)
      {

        for (int i = 0; i < result.size(); i++)
        {
          Object[] row = result.get(i);
          String existingWLSName = (String) row[0];
          unAssocTgtList.add(existingWLSName);
        }
      }

    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.DEBUG, "Exception in getUnAssociatedJVMTargetList ", e);
    }
    return unAssocTgtList;
  }

  /**
   * Scans every runs_on-to-JVM row and compares the destination JVM name ignoring case. It returns
   * the source container name of the first match, or null when nothing matches or the query fails.
   */
  private String getAssociatedJVMTargetName(Connection conn, String srouceTgtName)
  {
    String destTargetName = null;
    try
    {
      List<Object[]> result = DbDAL.executeQuery(conn, ASSOCIATED_JVM_TGT, null);
      if (result != null && result.size() > 0)
      {

        for (int i = 0; i < result.size(); i++)
        {
          Object[] row = result.get(i);
          String existingJvmName = (String) row[2];
          if (srouceTgtName.equalsIgnoreCase(existingJvmName))
          {
            destTargetName = (String) row[3];
            break;
          }
        }
      }

    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.DEBUG, "Exception in getAssociatedWLSTargetName ", e);
    }
    return destTargetName;
  }

  /**
   * WebLogic servers are resolved by Ad4jCommonUtil using assocType. JVMs are resolved by the
   * local scan, which does not use assocType. Any other type returns null.
   */
  public String getAssociatedTargetName(String srouceTgtName, String srouceTgtType, String assocType)
  {
    if (srouceTgtType.equalsIgnoreCase("weblogic_j2eeserver"))
      return Ad4jCommonUtil.getAssociatedWLSTargetName(getConnection(), srouceTgtName, assocType);
    else if (srouceTgtType.equalsIgnoreCase("java_virtual_machine"))
      return getAssociatedJVMTargetName(getConnection(), srouceTgtName);

    return null;
  }

  /**
   * Re-links a JVM to a container in this order: drop the JVM's current pool membership, choose a
   * pool, create the pool if needed, link the pool to the JVM, create the container association,
   * record the pool in jam_jvm, then tell the engine. Any exception is logged and returns false.
   */
  public boolean createJVMAssociation(String containerTgtName, String containerTgtType, String jvmTargetName, String jvmTargetType, String assocType, Connection conn)
  {

    StringBuilder poolString = new StringBuilder();
    try
    {
      // Passes isCreateAssoc as true, so the explicit container-to-JVM delete is skipped and only
      // the pool link is removed. If this step fails, the method returns before anything is
      // created.
      boolean deleteAssocRslt = deletePreviousAssociations(conn, jvmTargetName, jvmTargetType, assocType, containerTgtName, containerTgtType, true);
      if (!deleteAssocRslt)
      {
        logger.log(LOG_LEVEL_AD4J.ERROR, "Unable to delete the previous associations, create association args, containerTgtName:" + containerTgtName + " containerTgtType: " + containerTgtType
                                         + " jvmTargetName:" + jvmTargetName + " jvmTargetType:" + jvmTargetType + " assocType" + assocType);
        return false;
      }

      boolean matchingServerContainerFound = false;
      String pool = "";
      String serverContainer = "";

      // Only these four container types can produce a named pool. Each helper receives poolString,
      // and its content is used as the container name when the helper reports a match. Other
      // types, such as oracle_coherence_node, fall through to the Default pool.
      if ("weblogic_j2eeserver".equals(containerTgtType))
      {
        matchingServerContainerFound = Ad4jCommonUtil.isMatchngWLDomainFound(poolString, containerTgtName);
      }
      else if ("jboss_j2eeserver".equals(containerTgtType) || ("jboss_app_server".equals(containerTgtType)))
      {
        matchingServerContainerFound = Ad4jCommonUtil.isMatchngJBoosPartitionFound(poolString, containerTgtName);
      }
      else if ("websphere_j2eeserver".equals(containerTgtType))
      {
        matchingServerContainerFound = Ad4jCommonUtil.isMatchngWASCellFound(poolString, containerTgtName);
      }
      else if ("glassfish_j2eeserver".equals(containerTgtType))
      {
        matchingServerContainerFound = Ad4jCommonUtil.isMatchngGlassFishDomainFound(poolString, containerTgtName);
      }

      logger.log(LOG_LEVEL_AD4J.DEBUG, "matchingServerContainerFound = " + matchingServerContainerFound);
      logger.log(LOG_LEVEL_AD4J.DEBUG, "poolString = " + poolString);

      // For example, a container name "dom1" gives the pool "dom1_jvmpool"; when no match is
      // reported, the JVM goes to "Default".
      if (matchingServerContainerFound)
      {
        serverContainer = poolString.toString();
        pool = serverContainer + "_jvmpool";
      }
      else
        pool = "Default";

      // Sets up the properties for a newly created pool: the description equals the pool name,
      // polling is on, and the poll interval is passed as the text "2000".
      String poolemail = "",
          description = pool,
          poll_enabled = "Y",
          poll_interval = "2000";
      boolean isCloudRes = false;
      TargetProperty[] poolProps = Ad4jCommonUtil.createPoolTargetProperties(pool, description, poolemail, poll_enabled, poll_interval, false);
      // The JAM_JVM_POOL row and the pool target are created only when no pool target exists yet.
      // checkAndCreatePool also skips its insert when the row is already there.
      if (!Ad4jCommonUtil.doesTargetExist(conn, pool, "java_virtual_machine_pool"))
      {
        checkAndCreatePool(pool, description, poll_enabled, poll_interval);
        Ad4jCommonUtil.addAd4jTarget(conn, pool, "java_virtual_machine_pool", poolProps, null, true, true, serverContainer, containerTgtType, isCloudRes);
      }

      // After the pool link, assocType links container to JVM and jam_jvm records the pool. The
      // targets menu is then invalidated and target data marked stale.
      Ad4jCommonUtil.createAgentAssociationWithPool(pool, jvmTargetName, conn);

      Ad4jCommonUtil.createAssociation(containerTgtName, containerTgtType, jvmTargetName, jvmTargetType, assocType, conn);
      updatePoolName(pool, jvmTargetName);
      EMMenuUtil.invalidateMenu("targets");
      TargetData.setTargetDataStale();

      // The engine is updated with the first JVM id returned for the name. Return codes 0, 1 and
      // -1 count as success; any other code makes the method return false.
      int jvmId = commonUtil.getJvmIds(jvmTargetName, "java_virtual_machine")[0];
      int returnCode = EJBUtil.updateJVM(jvmId, pool, -1, null, jvmTargetName, null, null);
      logger.debug("associateTarget engine call to update " + returnCode);
      if ((returnCode == 0) || (returnCode == 1) || (returnCode == -1))
        return true;

      return false;
    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, "Create association failed, with exception: ", e);
      return false;
    }
  }

  /**
   * Runs two independent steps. First, when not creating and both names are non-empty, it deletes
   * the assocType association from container to JVM. Second, when the JVM name is non-empty, it
   * looks up the JVM's current pool and deletes that pool's app_composite_contains link to it. It
   * returns false if either step throws, and true otherwise, even when nothing was deleted.
   */
  private boolean deletePreviousAssociations(Connection conn, String jvmTargetName, String jvmTargetType, String assocType, String containerTargetName, String containerTargetType, boolean isCreateAssoc)
  {
    logger.debug("deletePreviousAssociations args " + jvmTargetName + " | " + jvmTargetType + " | " + assocType + " | " + containerTargetType);
    try
    {
      if (!isCreateAssoc && (containerTargetName != null && (!containerTargetName.isEmpty())) && (jvmTargetName != null && (!jvmTargetName.isEmpty())))
      {
        ManageableEntity mangEntityJVM = new ManageableEntity(jvmTargetType, jvmTargetName);

        AssocInstance[] assocInsts = new AssocInstance[1];
        ManageableEntity mangEntityContainer = new ManageableEntity(containerTargetType, containerTargetName);
        AssocInstance assoc = new AssocInstance();
        assoc.setDestination(mangEntityJVM);
        assoc.setSource(mangEntityContainer);
        assoc.setAssocType(assocType);
        assocInsts[0] = assoc;
        AssociationManager jvmAssocManager = AssociationManager.instance();
        jvmAssocManager.deleteAssocInstances(conn, assocInsts);
      }
    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, " Deleting target association exception  ", e);
      return false;
    }
    try
    {
      if ((jvmTargetName != null) && (!jvmTargetName.isEmpty()))
      {
        AssociationManager jvmAssocManager = AssociationManager.instance();
        List<Object[]> result = DbDAL.executeQuery(conn, POOL_NAME_QRY, new Object[] { jvmTargetName });
        // A JVM not found in jam_jvm has no pool link to remove, so this step is skipped. Only the
        // first row's pool is used.
        if (result != null && result.size() > 0)
        {
          Object[] row = result.get(0);
          String existingPoolName = (String) row[0];

          ManageableEntity poolSource = new ManageableEntity("java_virtual_machine_pool", existingPoolName);
          ManageableEntity[] destinationArr = new ManageableEntity[1];

          ManageableEntity destination = new ManageableEntity("java_virtual_machine", jvmTargetName);
          destinationArr[0] = destination;
          jvmAssocManager.deleteAssocInstances(conn, "app_composite_contains", poolSource, destinationArr);
        }
      }
      return true;
    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, "Delete pool assocation from the pool target", e);
      return false;
    }
  }

  /**
   * Reverses the association shown in one table row. The container comes from "asscTargetName" and
   * "asscTargetType" and the JVM from "name", always with the runs_on type and the
   * java_virtual_machine type.
   */
  public boolean disassociateTarget(Map<String, String> selectedTarget)
  {
    try
    {
      String containerTgtName = null, containerTgtType = null, jvmTargetName = null, assocType = null, jvmTargetType = null;
      if (selectedTarget != null && selectedTarget.size() > 0)
      {
        containerTgtName = selectedTarget.get("asscTargetName");
        containerTgtType = selectedTarget.get("asscTargetType");
        jvmTargetName = selectedTarget.get("name");
        assocType = "runs_on";
        jvmTargetType = "java_virtual_machine";
      }
      logger.debug("disassociateTarget args " + containerTgtName + " | " + containerTgtType + " | " + jvmTargetName + " | " + assocType);
      boolean rslt = true;
      Connection conn = getConnection();
      // Passes isCreateAssoc as false, so both the container-to-JVM association and the pool
      // membership are deleted.
      boolean deleteAssocRslt = deletePreviousAssociations(conn, jvmTargetName, jvmTargetType, assocType, containerTgtName, containerTgtType, false);
      if (!deleteAssocRslt)
        return false;
      // A disassociated JVM always moves to the Default pool, whose target is created if absent.
      // This path inserts no JAM_JVM_POOL row itself, and it switches polling on for the pool.
      String pool = "Default",
          poolemail = "",
          description = pool,
          poll_enabled = "Y",
          poll_interval = "2000";
      boolean isCloudRes = false;
      TargetProperty[] poolProps = Ad4jCommonUtil.createPoolTargetProperties(pool, description, poolemail, poll_enabled, poll_interval, false);
      if (!Ad4jCommonUtil.doesTargetExist(conn, pool, "java_virtual_machine_pool"))
        Ad4jCommonUtil.addAd4jTarget(conn, pool, "java_virtual_machine_pool", poolProps, null, true, false, null, containerTgtType, isCloudRes);

      Ad4jCommonUtil.createAgentAssociationWithPool(pool, jvmTargetName, conn);
      updatePoolName(pool, jvmTargetName);
      enablePoolMonitoring(pool);
      // Commits the deletions and pool changes on this connection before the engine is called.
      conn.commit();

      EMMenuUtil.invalidateMenu("targets");
      TargetData.setTargetDataStale();

      int jvmId = commonUtil.getJvmIds(jvmTargetName, "java_virtual_machine")[0];
      int returnCode = EJBUtil.updateJVM(jvmId, pool, -1, null, jvmTargetName, null, null);
      logger.debug("disassociateTarget engine call to update " + returnCode);
      if ((returnCode == 0) || (returnCode == 1) || (returnCode == -1))
        return true;

      return false;
    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, " Exception while disassociation ", e);
    }
    return false;
  }

  /**
   * Inserts a JAM_JVM_POOL row unless the count query reports a nonzero count; the count is cast
   * to a string and parsed. The owner is the logged-in user and the created date comes from the
   * database clock. Errors and nonzero insert codes are only logged, so callers carry on either
   * way.
   */
  private void checkAndCreatePool(String pool, String description, String pollEnabled, String pollInterval)
  {
    try
    {
      String poolCountQuery = "SELECT count(1) FROM JAM_JVM_POOL where pool=?";
      List<Object[]> resultServer = DbDAL.executeQuery(getConnection(), poolCountQuery, new Object[] { pool });
      if (resultServer != null && resultServer.size() > 0)
        for (Object[] objArr : resultServer)
        {
          int poolCount = Integer.parseInt((String) objArr[0]);
          if (poolCount == 0)
            continue;
          else
          {
            logger.log(LOG_LEVEL_AD4J.DEBUG, " Pool already exists ");
            return;
          }
        }
      String owner = JdaaSUtil.getLoggedInUserName();

      // The type codes pair with the values in order: the poll interval is bound as "I", and the
      // rest as "S".
      int updateCode = DbDAL.doDBOperation(
          "adminDB",
          "INSERT INTO JAM_JVM_POOL(POOL, DESCRIPTION, POLL_ENABLED, POLL_INTERVAL, OWNER,CREATED_DATE) \nVALUES (?,?,?,?,?,sysdate)",
          new String[] { pool, description, pollEnabled, pollInterval, owner }, new String[] { "S", "S", "S", "I", "S" });
      if (updateCode != 0)
      {
        logger.debug("Unable to insert into the jam_jvm_pool name for pool  " + pool);
      }

    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, " Exception while checkAndCreatePool ", e);
    }
  }

  /**
   * Records the pool in jam_jvm's pool column by JVM name. A nonzero code or an exception is only
   * logged, and callers are not told.
   */
  private void updatePoolName(String pool, String jvmName)
  {
    try
    {
      int updateCode = DbDAL.doDBOperation("adminDB", "update jam_jvm set pool =? where jvm_name=?",
                                           new String[] { pool, jvmName }, new String[] { "S", "S" });
      if (updateCode != 0)
      {
        logger.debug("Unable to update the jam_jvm pool name for target " + jvmName);
      }

    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, " Exception while updatePoolName ", e);
    }
  }

  /**
   * Sets POLL_ENABLED to "Y" for the pool row. Failures are only logged.
   */
  private void enablePoolMonitoring(String pool)
  {
    try
    {
      int updateCode = DbDAL.doDBOperation("adminDB", "UPDATE JAM_JVM_POOL SET  POLL_ENABLED=? WHERE POOL =?",
                                           new String[] { "Y", pool }, new String[] { "S", "S", });
      if (updateCode != 0)
      {
        logger.debug("Unable to enablePoolMonitoring  for target " + pool);
      }

    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, " Exception while enablePoolMonitoring ", e);
    }
  }

  /**
   * Reads the current target's listen address, listen port and SSL port from its target
   * properties. It relies on targetName and targetType being set and catches no exceptions itself.
   */
  public void initHostQryForWLS()
  {
    List<Object[]> result = DbDAL.executeQuery(getConnection(), PORT_QRY_WLS, new Object[] { targetName, targetType });
    if (result != null && result.size() > 0)
    {
      Object[] row = result.get(0);
      this.hostListenAdd = String.valueOf(row[0]);
      this.hostListenPort = String.valueOf(row[1]);
      this.hostSSLPort = String.valueOf(row[2]);
    }
  }

  /**
   * For JVMs, machine becomes the listen address and ext_jvm_id becomes the listen port. When that
   * value contains ':', the part before it is also taken as the SSL port: "7002:ssl" gives
   * hostSSLPort "7002", while hostListenPort keeps "7002:ssl". String.valueOf turns SQL nulls into
   * the text "null".
   */
  public void initHostQryForJVM()
  {
    try
    {
      // When several ids come back, only the first one is used.
      int jvmId[] = commonUtil.getJvmIds(targetName, targetType); // look up the JVM id of this target
      List<Object[]> result = DbDAL.executeQuery(getConnection(), HOST_PROP_QRY, new Object[] { new Integer(jvmId[0]) });
      if (result != null && result.size() > 0)
      {
        Object[] row = result.get(0);
        this.hostListenAdd = String.valueOf(row[0]);
        this.hostListenPort = String.valueOf(row[1]);
        if (hostListenPort.contains(":"))
          this.hostSSLPort = hostListenPort.substring(0, hostListenPort.indexOf(':'));
        this.vipList = String.valueOf(row[2]);
      }

    }
    catch (Exception e)
    {
      logger.log(LOG_LEVEL_AD4J.ERROR, "TargetAssociationModelBean::initHostQry Exception in initialize ", e);
    }
  }

  public void setTargetAssociated(boolean isTargetAssociated)
  {
    targetAssociated = isTargetAssociated;
  }

  /**
   * Derived from the loaded rows: pool and weblogic_domain targets always report false, and other
   * targets report true when at least one row is loaded.
   */
  public boolean isTargetAssociated()
  {
    if (targetType.equalsIgnoreCase("java_virtual_machine_pool") || targetType.equalsIgnoreCase("weblogic_domain"))
      return false;
    else if (targetAssociation != null && (targetAssociation.size() > 0))
      return true;
    return false;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  /**
   * Returns the live list, so a later filter or reload changes what callers holding an earlier
   * reference see only if they fetch it again.
   */
  public List<Map> getTargetAssociation()
  {
    return targetAssociation;
  }

  public String getHostListenAdd()
  {
    return hostListenAdd;
  }

  public String getHostListenPort()
  {
    return hostListenPort;
  }

  public String getHostProtocol()
  {
    return hostProtocol;
  }

  public String getVipList()
  {
    return vipList;
  }

  /**
   * Reuses the cached connection while it is open, and fetches the execution context's connection
   * when it is null or closed. A SQLException from isClosed is logged, and the cached field is
   * returned as it is.
   */
  public Connection getConnection()
  {
    try
    {
      if (connection == null || (connection.isClosed()))
      {
        connection = EMExecutionContext.getExecutionContext().getConnection();
      }
    }
    catch (SQLException e)
    {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "TargetAssociationModelBean::Exception in getting connection", e);
    }

    return connection;
  }

  public void setJdaasResource(boolean jdaasResource)
  {
    this.jdaasResource = jdaasResource;
  }

  public boolean isJdaasResource()
  {
    return jdaasResource;
  }

  public void setHostSSLPort(String hostSSLPort)
  {
    this.hostSSLPort = hostSSLPort;
  }

  public String getHostSSLPort()
  {
    return hostSSLPort;
  }

  public void setFindTargetSummDrop(String findTargetSummDrop)
  {
    this.findTargetSummDrop = findTargetSummDrop;
  }

  public String getFindTargetSummDrop()
  {
    return findTargetSummDrop;
  }

  public void setFindTargetSummText(String findTargetSummText)
  {
    this.findTargetSummText = findTargetSummText;
  }

  public String getFindTargetSummText()
  {
    return findTargetSummText;
  }

}
