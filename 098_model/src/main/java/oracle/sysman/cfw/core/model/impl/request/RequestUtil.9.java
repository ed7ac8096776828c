package oracle.sysman.cfw.core.model.impl.request;
import java.io.Serializable;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.executable.ConfigXmlElement;
import oracle.sysman.cfw.core.model.impl.executable.handler.ExecutableConfigXml;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderHelper;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.CfwEntitySecureObj;

public class RequestUtil
{
  private static Logger logger = Logger.getLogger( RequestUtil.class);

  /**
   * Get the list of service instances created by the given request
   * 
   * @param reqId request id
   * @param instName optional instance name to restrict the result to
   * @return the matching service instances
   * @throws Exception
   */
  public static List<CfwServiceInstance> getInstanceList(int reqId, String instName) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = " select gcsi.instance_name as instance_name ,gcsi.instance_type as instance_type, csit.service_inst_hp_action_outcome as view_id, cst.name as service_type_name from"
                  + " gp_cfw_svc_instances gcsi, cfw_service_types cst, cfw_service_inst_types csit "
                  + "  where gcsi.create_req_id=? "
                  + " and cst.service_type_id = gcsi.service_type_id "
                  + " and cst.service_type_id = csit.service_type_id "
                  + " and csit.service_inst_target_type=gcsi.instance_type ";

    // The optional name filter becomes the second bind parameter, so its text and its setString
    // call must stay paired.
    if (instName != null)
    {
      sql = sql + " and gcsi.instance_name=?" ;
    }

    String instanceName = null;
    String instanceType = null;
    String viewID = null;
    String serviceTypeName = null;
    List<CfwServiceInstance> navList = new ArrayList<CfwServiceInstance>();

    try
    {
      // Only the statement and result set are closed, and the connection belongs to the CFW
      // context.
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement( sql);
      ps.setInt( 1, reqId);
      if (instName != null)
      {
        ps.setString( 2, instName);
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        instanceName = rs.getString( "instance_name");
        instanceType = rs.getString( "instance_type");
        viewID = rs.getString( "view_id");
        serviceTypeName = rs.getString( "service_type_name");
        CfwServiceInstance serviceInstance = new CfwServiceInstance( instanceName, instanceType);
        serviceInstance.setViewId( viewID);
        serviceInstance.setServiceType( serviceTypeName);
        navList.add( serviceInstance);
      }
    }
    finally
    {
      JDBCUtil.close( ps, rs);
    }

    return navList;

  }

  /**
   * Returns the executable GUID of the first log row for the request, or null when there is none.
   * Any failure is wrapped in a RequestException.
   */
  public static String getInnerDPExecutionId(int requestId) throws RequestException
  {
    String sql = "select executable_GUID from CFW_REQUEST_LOG_TEMP where request_id = ?";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String exeGuid = null;
    try
    {
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement( sql);
      ps.setInt( 1, requestId);
      rs = ps.executeQuery();
      if (rs.next())
      {
        exeGuid = rs.getString( 1);
      }
    }
    catch (Exception exp)
    {
      logger.warning( "Error occured while grantAccessOnExecutionId", exp);
      throw new RequestException(
                                 "Internal Error occurred while fetching saving execution guid", exp);

    }
    finally
    {
      JDBCUtil.close( ps, rs);
    }

    return exeGuid;
  }

/**
 * Groups runs_on_provider associations by resource provider GUID, with the service instance as the
 * source and the provider as the destination. Returns null, not an empty map, when the request id
 * is -1 or no CFW context is set.
 */
public static Map<String, Set<AssocInstance>> fetchRscProvToSvcInstAssocPair(int requestId) throws Exception
  {
    String sql = "select dt.resource_target_guid, dt.resource_target_name,"
                  + "dt.resource_target_type, t.target_guid,"
                  + "t.target_name,t.target_type  from cfw_request_dest_targets dt, cfw_request_targets t  "
                  + "where dt.request_id = t.request_id and dt.resource_target_guid = t.resource_target_guid  "
                  + "and dt.request_id= ?";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Map<String, Set<AssocInstance>> rscProvToSvcInsts = null;
    Set<AssocInstance> rscProvToSvcInstPair = null;
    ManageableEntity rscProvMe = null;
    ManageableEntity svcInst = null;
    String rName = null;
    String rType = null;
    String rGuid = null;
    String tName = null;
    String tType = null;
    String tGuid = null;

    if (requestId != -1 && CfwContext.isContextSet())
    {
      try
      {
        conn = CfwContext.getContext().getConnection();
        ps = conn.prepareStatement( sql);
        ps.setInt( 1, requestId);
        rs = ps.executeQuery();
        rscProvToSvcInsts = new HashMap<String, Set<AssocInstance>>();
        while (rs.next())
        {
          rGuid = rs.getString( "resource_target_guid");
          rName = rs.getString( "resource_target_name");
          rType = rs.getString( "resource_target_type");
          tGuid = rs.getString( "target_guid");
          tName = rs.getString( "target_name");
          tType = rs.getString( "target_type");
          rscProvToSvcInstPair = rscProvToSvcInsts.get( rGuid);
          if (rscProvToSvcInstPair == null)
          {
            rscProvToSvcInstPair = new HashSet<AssocInstance>();
            rscProvToSvcInsts.put( rGuid, rscProvToSvcInstPair);
          }
          rscProvMe = new ManageableEntity( rType, rName);
          rscProvMe.setUniqueId( rGuid);
          svcInst = new ManageableEntity( tType, tName);
          svcInst.setUniqueId( tGuid);
          AssocInstance assoc = new AssocInstance();
          assoc.setDestination( rscProvMe);
          assoc.setSource( svcInst);
          assoc.setAssocType( "runs_on_provider");
          // The set deduplicates only as far as AssocInstance equality allows. Rows repeated by
          // the join may still add separate entries.
          rscProvToSvcInstPair.add( assoc);
        }
      }
      finally
      {
        JDBCUtil.close( ps, rs);
      }
    }
    return rscProvToSvcInsts;
  }
    /**
     * Finds the first lookup characteristic of the template's executable whose upper-cased name is
     * a known resource provider oob characteristic, then resolves its accessible providers.
     * Returns null when the template is null, when no such characteristic exists, or when the
     * first match is invisible.
     */
    public static Map<Characteristic, List<CfwManagedEntityInfo>> getResouceProvsWithOobCharacs(ServiceTemplate svcTemplate, List<Characteristic> serviceCharacs, List<Characteristic> rscProvCharacs)  throws Exception
  {
    Map<Characteristic, List<CfwManagedEntityInfo>> characToRscProvs = null;
    Executable exec = null;
    ResourceProviderLookupCharacteristics rscLookUpCharacs = null;
    List<Characteristic> rscTopLvlCharacs = null;
    Map<String, String> charNameToTypeMap = null;
    Map<String, String> provTypeToParentType = null;
    String characName = null;
    String provType = null;
    String parentType = null;
    String type = null;
    String seldOobCharac = null;
    Characteristic oobRscCharacFrmExec = null;
    boolean isparent = false;
    Connection conn = null;
    String seldProvType = null;
    if(svcTemplate!= null)
    {   
      conn = CfwContext.getContext().getConnection();
      exec = svcTemplate.getExecutable();
      rscLookUpCharacs = exec.getResourceLookUpCharactersitics();
      if(rscLookUpCharacs != null)
      {
        rscTopLvlCharacs = rscLookUpCharacs.getCharacteristics();
        //Fetch all resource provider oob characs on the system
        charNameToTypeMap = fetchRscProvOobCharacNames();
        provTypeToParentType = ResourceProviderHelper.fetchRscProvTypeAndParentProvType(conn);
        if(rscTopLvlCharacs !=null)
        {
          for(Characteristic charac : rscTopLvlCharacs)
          {
            characName = charac.getSummary().getName();
            // The oob name map is keyed by upper-cased names, and Locale.US keeps the upper-casing
            // independent of the default locale.
            provType = charNameToTypeMap.get( characName.toUpperCase( Locale.US));
            if(provType == null)
            {
              continue;
            }
            else
            {
              //An invisible resource provider charac ends the lookup
              if(!charac.isVisible())
              {
                // Returns at the first matching characteristic when it is invisible, even if a
                // later one is visible.
                return characToRscProvs;
              }
              oobRscCharacFrmExec = charac;
              parentType = provTypeToParentType.get(provType);
              // When the provider type has a parent type, the oob characteristic of the parent
              // type is used instead, and the loop stops whether or not such a characteristic was
              // found.
              if(parentType != null && !parentType.isEmpty())
              {
                //Use the oob charac whose provider type is the parent provider type, if any
                for(String key : charNameToTypeMap.keySet())
                {
                  type = charNameToTypeMap.get(key);
                  // The first key in HashMap iteration order whose type matches wins, so with
                  // several oob names of the same parent type the choice is not fixed.
                  if(type.equalsIgnoreCase(parentType))
                  {
                    seldOobCharac = key;
                    seldProvType = parentType;
                    isparent = true;
                    break;
                  }
                }
                break;
              }
              else
              {
                // If no parent exists
                // The selected oob charac has the same name as the charac found here
                seldOobCharac = characName;
                seldProvType = provType;
                break;
              }
            }
          }
          // Null when no oob characteristic matched, or when a parent type exists but no oob
          // characteristic has that type.
          if(seldOobCharac == null || seldProvType == null)
          {
           return characToRscProvs; 
          }
          characToRscProvs = fetchCharacAndProvInsts(seldOobCharac, oobRscCharacFrmExec,isparent, svcTemplate , rscProvCharacs, charNameToTypeMap);
        }
      }
    }
    return characToRscProvs;
  }
  /**
   * Narrows the resource lookup characteristics to one characteristic and the providers this user
   * can reach, keyed by a characteristic built from the chosen oob name. Returns null when the
   * template, its lookup characteristics or its characteristic list is null, when no provider is
   * accessible, or when no characteristic of a known oob name is found.
   */
  private static Map<Characteristic, List<CfwManagedEntityInfo>> fetchCharacAndProvInsts(String seldOobCharacName, Characteristic oobRscCharacFrmExec, boolean parent, ServiceTemplate template, List<Characteristic> rscCharacsFromReq, Map<String, String> charNameToTypeMap) throws Exception
  {

    ResourceProviderLookupCharacteristics rscLookUpCharacs = null;
    Map<Characteristic, List<CfwManagedEntityInfo>> characToRscProvs = null;
    List<Characteristic> characs = null;
    String  characName = null;
    String oobCharName = null;
    List<String> rscGuids = null;
    Characteristic oobChar = null;
    Map<String, CfwManagedEntityInfo> rscPrvToMes = null;
    CfwManagedEntityInfo rscProvMe = null;
    CfwManagedEntityInfo accRscProv = null;
    Connection conn = null;
    Map<String, CfwManagedEntityInfo> userAccessRscProvMap = null;
    if(template != null)
    {
      rscLookUpCharacs = template.getResourceLookUpCharactersitics();
      if(rscLookUpCharacs != null)
      {
        conn = CfwContext.getContext().getConnection();
        characs = rscLookUpCharacs.getCharacteristics();
        if(characs != null)
        {
            userAccessRscProvMap = ResourceProviderHelper.fetchAllAccessibleRscProvs(conn);
            if(userAccessRscProvMap == null || userAccessRscProvMap.isEmpty())
            {
              return characToRscProvs;
            }
          for(Characteristic charac : characs)
          {
            characName = charac.getSummary().getName();
            if(charNameToTypeMap.get( characName.toUpperCase( Locale.US)) == null)
            {
              continue;
            }
            else
            {
             /*
              * Only the first resource provider oob charac is used
              * */
              rscGuids = (List<String>)charac.getSimpleValue().getValue();  
              // A null value still ends the loop through the break below, so a later oob
              // characteristic is never tried and the result stays null.
              if(rscGuids != null)
              {
                
                // With a parent type the parent's oob name was chosen by the caller, so the
                // characteristic is built under that name while the summary below still comes from
                // the executable's characteristic.
                oobCharName = parent?seldOobCharacName:characName;
                oobChar = CharacteristicUtil.getCharacteristic( oobCharName);
                if(oobRscCharacFrmExec.getSummary() != null)
                {
                    oobChar.setSummary(oobRscCharacFrmExec.getSummary());
                }
                Set<String> guids = new HashSet<String>();
                /*The selected Infra could be at any level in the Resource provider hierarchy. 
                 */
                guids = new HashSet<String>();
                guids.addAll( rscGuids);
                rscPrvToMes = fetchResourceProvidersForGuids( guids);
                Set<CfwManagedEntityInfo> rscMesSet = new HashSet<CfwManagedEntityInfo>();
                if(rscPrvToMes != null && !rscPrvToMes.isEmpty())
                {
                  for(String guid : rscPrvToMes.keySet())
                  {
                    rscProvMe = rscPrvToMes.get( guid);
                    /*
                     * Keep only providers whose parent is accessible for this user:
                     * -  for a parent charac the accessible parent itself is taken
                     * -  otherwise the provider is taken with the parent's display name
                     * */
                    if(parent)
                    {  
                      // For a parent lookup the accessible parent entity is collected rather than
                      // the provider itself, so several providers under one parent collapse into
                      // that parent's entry in the set.
                      accRscProv = userAccessRscProvMap.get( rscProvMe.getParentEntity().getTargetGuid());
                      if(accRscProv != null)
                      {
                          rscMesSet.add(accRscProv); 
                      }
                    }
                    else
                    {
                      accRscProv = userAccessRscProvMap.get( rscProvMe.getParentEntity().getTargetGuid());
                      if(accRscProv != null)
                      {
                          // The provider is kept under its parent's display name, and only when
                          // the parent is in the accessible map. Providers whose parent is not
                          // accessible are dropped.
                          rscProvMe.setDisplayName( accRscProv.getDisplayName());
                          rscMesSet.add(rscProvMe);
                      }
                    }
                    
                  }
                }
                List<CfwManagedEntityInfo> rscMes = new ArrayList<CfwManagedEntityInfo>();
                rscMes.addAll( rscMesSet);
                // The map is rebuilt here with one entry, so the result never holds more than one
                // characteristic.
                characToRscProvs = new HashMap<Characteristic, List<CfwManagedEntityInfo>>();
                characToRscProvs.put(oobChar,rscMes);
              }
              break;
            }
          }
        }
      }
    }
    return characToRscProvs;
  }

  /**
   * Adds relies_on_resource associations from each instance to its resources and, when asked, to
   * the parent resources of the same provider type. Results are appended to assocs, which must be
   * non-null.
   */
  public static void setServiceInstanceAssocToResource(Set<CfwServiceInstance> insts, List<AssocInstance> assocs,
      CfwManagedEntityInfo rscProvMe,
      boolean creatParentAssociation)
      throws CfwException
  {
    if (null != insts)
    {
      for (CfwServiceInstance inst : insts)
      {
        List<ManageableEntity> resources = inst.getResources();
        AssocInstance assoc = null;
        List<String> rsrcNames = new ArrayList<String>();
        String rsrcTargetType = null;
        if (CfwCoreModelUtil.isNullOrEmpty( resources))
        {
          // Returns from the whole method, not just this instance, so instances after the first
          // one without resources get no associations.
          return;
        }
        for (ManageableEntity resource : resources)
        {
          if (null != resource
              && !CfwCoreModelUtil.isNullOrEmpty( resource.getName())
              && !CfwCoreModelUtil.isNullOrEmpty( resource.getType()))
          {
            assoc = new AssocInstance();
            assoc.setAssocType( "relies_on_resource");
            assoc.setDestination( resource);
            assoc.setSource( inst.getManageableEntity());
            assocs.add( assoc);
            rsrcNames.add( resource.getName());
            // Only the type of the last complete resource is kept, so the parent lookup assumes
            // all of the instance's resources share one type.
            rsrcTargetType = resource.getType();
          }
          else
          {
            logger.severe( "Incomplete Resource passed for instance name: " + inst.getTargetName()
                           + " and type: "
                           + inst.getTargetType(), new Object[0]);
          }
        }

        if (creatParentAssociation)
        {
          List<CfwManagedEntityInfo> cfwParentResources = null;

          // Retrieve the parent resources for the passed resources
          ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
          ResourceProviderManager rpmMgr = rpmFactory.getResourceProviderManager( CfwContext.getContext());
          // rscProvMe is only read here, so it may be null when creatParentAssociation is false.
          cfwParentResources =
                               rpmMgr.getAssociatedMembersOfParentProvider( rsrcNames, rsrcTargetType,
                                                                            rscProvMe.getTargetType());
          if (null != cfwParentResources)
          {
            for (CfwManagedEntityInfo parentResource : cfwParentResources)
            {
              if (null != parentResource
                  && !CfwCoreModelUtil.isNullOrEmpty( parentResource.getTargetName())
                  && !CfwCoreModelUtil.isNullOrEmpty( parentResource.getTargetType()))
              {

                // The parent entity gets no unique id, unlike the provider entities built from the
                // request tables.
                ManageableEntity parentResourceMe = new ManageableEntity( parentResource.getTargetType(),
                                                                          parentResource.getTargetName());

                assoc = new AssocInstance();
                assoc.setAssocType( "relies_on_resource");
                assoc.setDestination( parentResourceMe);
                assoc.setSource( inst.getManageableEntity());
                assocs.add( assoc);
              }
              else
              {
                logger.severe( "Incomplete Parent Resource found for instance name: "
                               + inst.getTargetName()
                               + " and type: "
                               + inst.getTargetType(), new Object[0]);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Ensure that only the owners request the sharing changes for the svc instances
   * 
   * @param createReqSecObjs
   * @param guidTOSvcInsts
   * @param curUser
   * @throws RequestException
   */
  public static void checkOwnersForReqSecObjs(Map<String, CfwEntitySecureObj> createReqSecObjs,
      Map<String, CfwServiceInstance> guidTOSvcInsts, String curUser)
      throws RequestException
  {
    List<LocalizableString> errMsgs = new ArrayList<LocalizableString>();
    LocalizableString locMsg = null;
    String instGuid = null;
    CfwEntitySecureObj secObj = null;
    String instOwner = null;
    Serializable[] params = null;
    CfwServiceInstance svcInst = null;
    if (createReqSecObjs != null && !createReqSecObjs.isEmpty())
    {
      for (Map.Entry<String, CfwEntitySecureObj> secObjEnt : createReqSecObjs.entrySet())
      {
        instGuid = secObjEnt.getKey();
        secObj = secObjEnt.getValue();
        instOwner = secObj.getOwner();
        if (!curUser.equals( instOwner))
        {
          svcInst = guidTOSvcInsts.get( instGuid);
          // The named message is used only when the instance name is known, otherwise a generic
          // privilege message takes its place.
          if (svcInst != null && svcInst.getTargetName() != null)
          {
            params = new Serializable[1];
            params[0] = svcInst.getTargetName();
            locMsg = LocalizableString.getLocalizableStringWithParams( "SHARE_REVOKE_ERR",
                                                                       "oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                                                       params);
          }
          else
          {
            locMsg = LocalizableString.getLocalizableString( "INSUFFICIENT_PRIV_ERR",
                                                             "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
          }
          errMsgs.add( locMsg);
        }
      }
    }
    if (!errMsgs.isEmpty())
    {
      throw new RequestException(errMsgs);
    }
  }

  public static void deleteAssocs(Connection conn, List<AssocInstance> assocs)
      throws Exception
  {
    if (assocs != null && !assocs.isEmpty())
    {
      try
      {
        AssociationManager.instance().deleteAssocInstances( conn,
                                                            assocs.toArray( new AssocInstance[assocs.size()]));
      }
      catch (Exception exp)
      {
        logger.severe( "Error while deleting association between service instance and Resource/Resource Provider",
                       exp.getMessage());
        throw exp;
      }
    }
  }

  
  /**
   * Saves the passed values into the cfw_action_config table.
   * 
   * @param conn
   * @param guid
   * @param values
   * @param extJobGuid
   * @throws Exception
   */
  public static void saveConfigToDb(Connection conn, String guid, Map<String, ValueHolder> values, String extJobGuid)
      throws Exception
  {
    String query = "insert into cfw_action_config (GUID, EXT_JOB_GUID, CONFIG_DATA) values(?,?,?)";
    EMExecutionContext ctx = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ctx = EMExecutionContext.getExecutionContext();
      ps = conn.prepareStatement( query);
      ps.setString( 1, guid);
      ps.setString( 2, extJobGuid);
      String data = valueHolderMapToXml( values);
      ps.setString( 3, data);
      ps.executeUpdate();
    }
    catch (Exception exp)
    {
      logger.severe( "RequestUtil:Error inserting action config data ", exp);
      throw exp;
    }
    finally
    {
      JDBCUtil.close( ps, rs);
    }    
  }
  
  /**
   * Update the values passed into the cfw_action_config table.
   * 
   * @param conn
   * @param configId
   * @param values
   * @param extJobGuid
   * @throws Exception
   */
  public static void updateConfigInDb(Connection conn, String configId, Map<String, ValueHolder> values, String extJobGuid)
      throws Exception
  {
    String guid = null;
    
    // The config id is passed as a hex string and converted with hextoraw to match the raw guid
    // column. Zero matching rows are not treated as an error.
    String query = "update cfw_action_config set EXT_JOB_GUID=?, CONFIG_DATA=? where guid=hextoraw(?)";    
    EMExecutionContext ctx = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ctx = EMExecutionContext.getExecutionContext();
      ps = conn.prepareStatement( query);      
      ps.setString( 1, extJobGuid);
      String data = valueHolderMapToXml( values);
      ps.setString( 2, data);
      ps.setString( 3, configId);        
      ps.executeUpdate();
    }
    catch (Exception exp)
    {
      logger.severe( "RequestUtil:Error inserting action config data ", exp);
      throw exp;
    }
    finally
    {
      JDBCUtil.close( ps, rs);
    }
  }
  
  /**
   * Deletes the given actionconfig guid from cfw_action_config table.
   * 
   * @param conn
   * @param configId
   * @throws Exception
   */
  public static void deleteActionConfig(Connection conn, String configId)
      throws Exception
  {
    String guid = null; 
    
    //delete the config entry
    String query = "delete from  cfw_action_config where guid=hextoraw(?)";     
    
    EMExecutionContext ctx = null;
    PreparedStatement ps = null; 
    ResultSet rs = null;
    try
    {
      ctx = EMExecutionContext.getExecutionContext();
      ps = conn.prepareStatement( query);      
      ps.setString( 1, configId);        
      ps.executeUpdate();
    }
    catch (Exception exp)
    {
      logger.severe( "RequestUtil:Error deleting action config data ", exp);
      throw exp;
    }
    finally
    {
      JDBCUtil.close( ps, rs);
    }
  }

  /**
   * Convert the passed xmlString to list of value holders
   * 
   * @param xmlInput
   * @return the value holders, or null if the input is empty or has no elements
   * @throws JAXBException
   */
  public static List<ValueHolder> xmlToValueHolderList(String xmlInput)
      throws JAXBException
  {
    List<ValueHolder> configList = null;

    if (xmlInput != null && !xmlInput.isEmpty())
    {
      JAXBContext jc = JAXBContext.newInstance( ExecutableConfigXml.class);
      Unmarshaller unmarshaller = jc.createUnmarshaller();

      // Parse without DTDs and external entities
      XMLInputFactory xif = XMLInputFactory.newInstance();
      xif.setProperty( XMLInputFactory.SUPPORT_DTD, false);
      xif.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      ExecutableConfigXml config;
      try
      {
        config = (ExecutableConfigXml) unmarshaller.unmarshal( xif.createXMLStreamReader( new StringReader(
                                                                                                         xmlInput)));
      }
      catch (XMLStreamException exp)
      {
        // Stream errors are rethrown as JAXBException so callers handle a single exception type.
        throw new JAXBException( exp);
      }

      List<ConfigXmlElement> elemList = config.getElements();
      if (elemList != null)
      {
        configList = new ArrayList<ValueHolder>();
        for (ConfigXmlElement elem : elemList)
        {
          ValueDescriptor vd = new ValueDescriptor( elem.getName(), elem.getName(), false, false,
                                                    elem.getValue());
          vd.setElementType( ValueType.STRING);
          vd.setSingleValued( true);

          ValueHolder vh = new ValueHolder( vd, elem.getValue());

          configList.add( vh);
        }
      }
    }

    return configList;
  }

}
