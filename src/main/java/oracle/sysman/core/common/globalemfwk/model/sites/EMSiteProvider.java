package oracle.sysman.core.common.globalemfwk.model.sites;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.sysman.core.common.globalemfwk.model.auth.BasicUserAuthProvider;
import oracle.sysman.core.common.globalemfwk.model.collections.EMCollectionManagerImpl;
import oracle.sysman.core.common.globalemfwk.model.collections.FederatedEntityImpl;
import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectRequest;
import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectSetupRequest;
import oracle.sysman.core.common.globalemfwk.model.emconnect.clients.ClientFactory;
import oracle.sysman.core.common.globalemfwk.model.util.FederatedEntityDbHelper;
import oracle.sysman.emInternalSDK.core.globalem.model.auth.CredentialProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.clients.FederationClient;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.CollectionManager;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityBuilder;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityId;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.errors.CollectionProcessingError;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.registration.ChangeType;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPullRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPushRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationRequestStatus;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationResponse;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.FederatedEntityType;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.NetworkType;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteLocation;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteProvider;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.MapperConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.jsontype.NamedType;
import org.codehaus.jackson.map.jsontype.TypeIdResolver;
import org.codehaus.jackson.map.jsontype.TypeResolverBuilder;
import org.codehaus.jackson.map.jsontype.impl.ClassNameIdResolver;
import org.codehaus.jackson.type.JavaType;
import org.codehaus.jackson.type.TypeReference;

/**
 * This is the entry point for Enterprise Manager specific 
 * implementation of methods that are used by the global enterprise manager 
 * collections infrastructure.
 */
public class EMSiteProvider extends SiteProvider
{
  private static final long serialVersionUID = 1L;
  public static final String SITEADD = "SITE_ADD";
  
  private static final Logger logger=Logger.getLogger(EMSiteProvider.class.getName());

  /**
   * Basic set of properties used by Enterprise Manager for setting up a
   * federated communication mechanism between 2 sites.
   */

  public static final String FED_PROP_CLIENT_QUEUE = "oracle.sysman.core.federation.emconnect.clientqueue";
  public static final String FED_PROP_CLIENT_IMPL = "oracle.sysman.core.federation.emconnect.clientimpl";
  public static final String FED_PROP_SCMDS_LOC = "oracle.sysman.core.federation.collections.scmdsloc";
  public static final String FED_PROP_RTC_LOC = "oracle.sysman.core.federation.collections.rtcloc";
  public static final String FED_PROP_SETUP_URI = "oracle.sysman.core.federation.emconnect.setupuri";
  public static final String FED_PROP_REALTIME_URI = "oracle.sysman.core.federation.emconnect.realtimeuri";
  public static final String FED_PROP_DEREGISTER_URI = "oracle.sysman.core.federation.emconnect.deregisteruri";
  public static final String FED_PROP_MODIFIEDENTITIES = "oracle.sysman.core.federation.emconnect.modifiedentities";

  private static final Pattern PAYLOAD_CLASS_NAME =
      Pattern.compile("(\\[+L)?(oracle\\.sysman\\.[\\w.$]+|java\\.(lang|util|math|sql)\\.[\\w$]+);?");
  

  public EMSiteProvider()
  {
    super(EMSiteProvider.class.getName());
  }

  /**
   * @param propName
   * @return the configured value, or null if it is not available
   */
  public static String getSiteConfigValue(String propName)
  {
    ConfigManager cm = ConfigManager.getInstance();
    if (cm == null)
    {
      return null;
    }
    try
    {
      return cm.getPropertyValue(propName);
    }
    catch (InvalidPropertyInstanceException ipe)
    {
      return null;
    }
  }

  @Override
  public Site newInstance(SiteLocation siteLocation, String displayName,
      String lifeCycleStatus, String orgName, String version,  NetworkType networkType, boolean isGlobal, boolean isNative)
  {
    return new EMSite(siteLocation, displayName, lifeCycleStatus, orgName, version, networkType, isGlobal, isNative);
  }

  @Override
  public Site newEmptyInstance()
  {
    return new EMSite();
  }

  @Override
  public Site newInstanceFromString(String siteContent)
  {
    ObjectMapper om = getObjectMapper();
    try
    {
      return om.readValue(siteContent, EMSite.class);
    }
    catch(IOException ioe)
    {
      logger.severe("IOException while deserializing site content: "+ioe.getMessage(), ioe);
      return null;
    }
  }

  @Override
  public FederationClient getClient(EntityTypeInfo.CollectionType collType)
  {
    switch(collType)
    {
      case SCHEDULED_COLLECTION:
      case ADMINISTRATIVE_COLLECTION:
        return ClientFactory.getClientInstance(FED_PROP_CLIENT_IMPL);
      case REALTIME_COLLECTION:
        return ClientFactory.getClientInstance(FED_PROP_CLIENT_QUEUE);      
    }
    return null;
  }

  /**
   * The response to the get payload request is required to be set outside
   * the payload group. Therefore, when the managing site receives the payload
   * from the other site, it has to litter the grpEntity with an
   * additional status object entity.
   */
  @Override
  public void createGetEntityResponse(FederationGroup group)
  {
    FederatedEntity<FederationRequestStatus> statusEntity = null;
    FederatedEntityType stype = null;
    try 
    {
      stype = FederatedEntityType.getFederatedEntityType("responseMessage", true);
    } 
    catch (Exception ex) 
    {
      logger.warning("Failed to create FederatedEntityType ", new Object[] {});
      return;
    }
    FederatedEntityId sentityId = FederatedEntityId.getFederatedEntityId("responseMessage", "changedEntities");
    FederatedEntityBuilder sbuilder = new FederatedEntityImpl.EMFederatedEntityBuilder(sentityId, stype, ChangeType.NEW);
    statusEntity = sbuilder.build();

    FederationRequestStatus status = new FederationRequestStatus();
    status.setEntityStatus(FederationRequestStatus.FederatedEntityStatus.SUCCESS);
    statusEntity.setPayload(status);
    group.addFederatedEntityToGrp(statusEntity);
  }

  /**
   * Documentation on components required by the response type.
   * The serializeResponse and the deserializePushRequest work 
   * symmetric to each other. The response object is a FederationGroup
   * that is populated with changedEntities object and a boolean to
   * indicate if there is more data to send.
   * While the JSON payload is required to be the ChangedEntities object,
   * the MoreData object will have to be communicated out of band.
   * @return the JSON form of the changed entities
   */
  @Override
  public String serializeResponse(FederationGroup grpEntity) throws IOException
  {

    ObjectMapper om = getObjectMapper();
    Map<String, List<FederatedEntity<? extends Serializable>>> serEntity = grpEntity.getChangedEntities();
    String serObject = null;

    serObject = om.writeValueAsString(serEntity);

    return serObject;
  }

  @Override
  public FederationGroup deserializePushRequest(String content) throws IOException
  {
    ObjectMapper om = getObjectMapper();
    TypeReference<Map<String, List<FederatedEntity>>> type = new TypeReference<Map<String, List<FederatedEntity>>>() {};
    Map<String, List<FederatedEntity<? extends Serializable>>> deserEntity = (Map) om.readValue(content, type);
    FederationGroup grpEntity = new FederationGroup();
    grpEntity.setChangedEntities(deserEntity);
    grpEntity.setMoreData(false);

    return grpEntity;
  }

  @Override
  public FederationPullRequest createScheduledCollectionRequest(Site site, Map<String, String> queryParams)
  {
    //@TODO - check any other paramters to inject as part of creating a EMConnect specific request.
    FederationPullRequest request = new EMConnectRequest(FED_PROP_MODIFIEDENTITIES, EntityTypeInfo.CollectionType.SCHEDULED_COLLECTION,
        queryParams, site.getVersion());
    return request;
  }

  /**
   * As part of the site add, we have set the notificationEntity
   * payload to indicate this notification instead of anything 
   * else. So the payload of the entity needs to be set as the identifier
   * for being marked as SITE_ADD.
   * @param globalSite
   * @param localSite
   * @return
   * @throws CollectionProcessingError
   */
  @Override
  public FederationPushRequest createAttachRequest(Site globalSite, Site localSite) throws CollectionProcessingError
  {
    /**
     * The payload needs to be located in its own
     * entity object in order for the payload format
     * to not be aligned to other entity formats.
     */
    FederatedEntityType type = FederatedEntityType.getFederatedEntityType("initialSiteAdd", true);
    FederatedEntityId entityId = FederatedEntityId.getFederatedEntityId("initialSiteAdd", globalSite.getSiteId());
    FederatedEntityBuilder builder = new FederatedEntityImpl.EMFederatedEntityBuilder(entityId, type, ChangeType.NEW);
    FederatedEntity<Site> entity = builder.build();
    /**
     * A notification type entity is constructed. need to ship globalSite along with the call and 
     * the receiver will have to construct a DB entity so that it has the site construct
     * ready to use everywhere.
     */
    entity.setPayload(globalSite);
    
    FederationGroup grpEntity = FederationGroup.getFederationGroup();
    grpEntity.addFederatedEntityToGrp(entity);
    Map<String,String> params= new HashMap<>();
    //@TODO check if there are any params other than empty to inject into request
    return new EMConnectSetupRequest(getSiteConfigValue(FED_PROP_SETUP_URI), grpEntity, params);
  }

  @Override
  public FederationPushRequest createDeAttachRequest(Site localSite) throws CollectionProcessingError
  {
    FederationGroup grpEntity = FederationGroup.getFederationGroup();

    FederatedEntityType type = FederatedEntityType.getFederatedEntityType("siteDelete", true);
    FederatedEntityId entityId = FederatedEntityId.getFederatedEntityId("siteDelete", localSite.getSiteId());
    FederatedEntityBuilder builder = new FederatedEntityImpl.EMFederatedEntityBuilder(entityId, type, ChangeType.NEW);
    FederatedEntity<String> entity = builder.build();
    entity.setPayload("siteDelete");
    grpEntity.addFederatedEntityToGrp(entity);
    Map<String,String> params= new HashMap<>();
    //@TODO check if there are any params other than empty to inject into request
    return new EMConnectSetupRequest(getSiteConfigValue(FED_PROP_DEREGISTER_URI), grpEntity, params);
  }

  /**
   * Function that has been successfully added on the receiving site.
   *
   * We currently have no use for response body of the return
   * 
   * @param globalSite
   * @param localSite
   * @return
   * @throws CollectionProcessingError
   */
  @Override
  public FederationGroup siteAttached(Site globalSite, Site localSite) throws CollectionProcessingError
  {
    /*
     * The site sends the response
     */
    FederationRequestStatus response = new FederationRequestStatus();

    FederatedEntity<Site> payloadEntity = null;
    FederationGroup grp = null;

    FederatedEntityType type = FederatedEntityType.getFederatedEntityType("initialSiteAdd", true);
    FederatedEntityId entityId = FederatedEntityId.getFederatedEntityId("initialSiteAdd", localSite.getSiteId());
    FederatedEntityBuilder builder = new FederatedEntityImpl.EMFederatedEntityBuilder(entityId, type, ChangeType.NEW);
    payloadEntity = builder.build();
    payloadEntity.setPayload(localSite);
    grp = FederationGroup.getFederationGroup();
    grp.addFederatedEntityToGrp(payloadEntity);

    
    // @TODO: this needs to come from a build time
    response.setServerVersion(localSite.getVersion());

    response.setPluginsOnServer(new String[] { "oracle.sysman.db:13.1.0.1.0", "oracle.sysman.emas:13.1.0.1.0" } );
    
    // @TODO: Currently return SUCCESS. If the add fails, it will be returned as an exception
    response.setEntityStatus(FederationRequestStatus.FederatedEntityStatus.SUCCESS);
    
    FederatedEntity<FederationRequestStatus> statusEntity=null;
    FederatedEntityType stype = FederatedEntityType.getFederatedEntityType("responseMessage", true);
    FederatedEntityId sentityId = FederatedEntityId.getFederatedEntityId("responseMessage", "siteAddRsp");
    FederatedEntityBuilder sbuilder = new FederatedEntityImpl.EMFederatedEntityBuilder(sentityId, stype, ChangeType.NEW);
    statusEntity = sbuilder.build();
    statusEntity.setPayload(response);
    grp.addFederatedEntityToGrp(statusEntity);
    
    return grp;
  }
  /**
   * Builds the group holding only the status entity for a site detachment.
   * @param globalSite
   * @return
   * @throws CollectionProcessingError
   */
  @Override
  public FederationGroup siteDeAttached(Site globalSite) throws CollectionProcessingError
  {

    FederationGroup grp = FederationGroup.getFederationGroup();

    FederationRequestStatus response = new FederationRequestStatus();

    FederatedEntity<FederationRequestStatus> statusEntity=null;
    FederatedEntityType stype = FederatedEntityType.getFederatedEntityType("responseMessage", true) ;
    FederatedEntityId sentityId = FederatedEntityId.getFederatedEntityId("responseMessage", globalSite.getSiteId());
    FederatedEntityBuilder sbuilder = new FederatedEntityImpl.EMFederatedEntityBuilder(sentityId, stype, ChangeType.NEW);
    statusEntity = sbuilder.build();
    statusEntity.setPayload(response);
    grp.addFederatedEntityToGrp(statusEntity);

    return grp;
  }
/**
     * Returns the federation group carried by the scheduled collection response.
     */
    @Override
    public FederationGroup processScheduledCollectionResponse(FederationResponse scResponse)
    {
      return scResponse.getFederationGroup();
    }

    @Override
    public CollectionManager getCollectionManagerInstance()
    {
      return EMCollectionManagerImpl.getInstance();
    }

    @Override
    public void retrieveFromPersistentStore(Collection<Site> sites, Connection conn) throws SQLException
    {
      ManagementServiceEndPoint.refreshEndPointData(conn);
      
      // Check for a match in the endpoint data
      for (Site site : sites)
      {
        if(site instanceof EMSite)
        {
          ((EMSite)site).setEndPoint(ManagementServiceEndPoint.getEndPoint(site));
        }
      }
    }

    @Override
    public void retrieveNewSiteData(Connection conn, Site site) throws SQLException
    {
      ManagementServiceEndPoint.retrieveNewEndPoint(conn, site);
      ((EMSite)site).setEndPoint(ManagementServiceEndPoint.getEndPoint(site));
    }
    
    @Override
     public CredentialProvider getCredentialProvider(Site site)
     {
       EMSite l_site = (EMSite)site;
       CredentialProvider provider = null;
 
       // @TODO: Can this be initialized based on whether we are a MS or one of its regional OMS
       provider = new BasicUserAuthProvider(l_site.getEndPoint().getAuthParam("username"), l_site.getEndPoint().getAuthParam("password"));

       return provider;
     }
    
    /**
     * Creates the Object mapper used for the federation payloads.
     * 
     * All fields will be disabled from serializing.
     * Getter methods will have to be provided where things need to be serialized.
     * @return
     */
    public static ObjectMapper getObjectMapper()
    {
      ObjectMapper om = new ObjectMapper();
      om.configure(SerializationConfig.Feature.WRAP_ROOT_VALUE, false);
      om.configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
      // The class names that a payload carries may only name this product's classes and the
      // value and collection classes of the JDK; any other name is an unknown type.
      TypeResolverBuilder<?> typer = new ObjectMapper.DefaultTypeResolverBuilder(ObjectMapper.DefaultTyping.NON_FINAL)
      {
        @Override
        protected TypeIdResolver idResolver(MapperConfig<?> config, JavaType baseType, Collection<NamedType> subtypes, boolean forSer, boolean forDeser)
        {
          return new ClassNameIdResolver(baseType, config.getTypeFactory())
          {
            @Override
            public JavaType typeFromId(String id)
            {
              return PAYLOAD_CLASS_NAME.matcher(id).matches() ? super.typeFromId(id) : null;
            }
          };
        }
      };
      om.setDefaultTyping(typer.init(JsonTypeInfo.Id.CLASS, null).inclusion(JsonTypeInfo.As.WRAPPER_OBJECT));
      
      // By disabling all fields we are affirming that only explicit setters/getters
      // shall determine what is persisted in the different models.
      om.configure(SerializationConfig.Feature.AUTO_DETECT_FIELDS, false);
      om.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
      return om;
    }

  @Override
  public FederatedEntityBuilder getFederatedEntityBuilder(FederatedEntityId entityId, FederatedEntityType federatedEntityType, ChangeType changeType)
  {
    FederatedEntityBuilder builder = new FederatedEntityImpl.EMFederatedEntityBuilder(entityId, federatedEntityType, changeType);
    return builder;

  }

  @Override
  public FederatedEntityBuilder getFederateDependentBuilder(FederatedEntityId entityId, FederatedEntityType entityType)
  {
    FederatedEntityBuilder builder = new FederatedEntityImpl.EMFederatedEntityDependentBuilder(entityId,
        entityType);
    return builder;
  }

  /**
   * @param entity
   * @param conn
   * @throws CollectionProcessingError
   */
  @Override
  public void entityChanged(@SuppressWarnings("rawtypes") FederatedEntity entity, Connection conn) throws CollectionProcessingError
  {
    FederatedEntityDbHelper fdata = FederatedEntityDbHelper.getFederatedEntityDbHelper(conn);
    
    fdata.persist(entity);
  }
}
