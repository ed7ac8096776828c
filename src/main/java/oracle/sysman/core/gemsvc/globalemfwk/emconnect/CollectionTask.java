/*
 * Runs one pass of scheduled collection. doWork opens a private database connection and walks the
 * site collection given at construction. For each site that is neither global nor native, it
 * repeatedly pulls a page of data from the remote end point and hands it to entity loaders. The
 * connection is kept in a field so that processResponse can commit after each page, and doWork
 * closes it after the site loop. Paging for a site continues while the returned group reports more
 * data and stops at the first error, which is logged and leaves other sites untouched.
 */
package oracle.sysman.core.gemsvc.globalemfwk.emconnect;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.common.workmanager.BackGroundWork;
import oracle.sysman.core.common.workmanager.WorkException;
import oracle.sysman.emInternalSDK.core.globalem.model.auth.CredentialProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.clients.FederationClient;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.CollectionFrequency;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.CollectionManager;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityLoader;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPullRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationResponse;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.FederatedEntityType;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Background task that handles scheduled collections from remote Enterprise
 * Manager instances. This task iterates through all the configured non-global,
 * non-native sites and fetches data from them to populate them locally.
 * 
 * 
 */
public class CollectionTask extends BackGroundWork
{
  private static final Logger                                logger           = Logger.getLogger(CollectionTask.class.getName());
  private Map<FederatedEntityType, List<FederatedEntity>>    sameTypeEntities = new HashMap<FederatedEntityType, List<FederatedEntity>>();
  private volatile Collection<Site>                          sites;
  private Connection                                         conn;

  CollectionTask(CollectionFrequency type, Collection<Site> sites)
  {
    // The frequency's string form becomes the name passed to the base work class.
    super(type.toString());
    this.sites = sites;
  }

  public String getDiagnosticsInfo()
  {
    return "Collection task";
  }

  public void doWork() throws WorkException
  {
    logger.fine("Collection task " + Thread.currentThread().getName());
    logger.fine("sites: " + sites);
    // A null or empty site collection ends the pass before any connection is taken.
    if(sites==null){
      return;
    }
    if(sites.size()==0){
      return;
    }
    ConnectionService connSvc = ConnectionService.getInstance();
    try
    {
      // This must come before the site loop, because processResponse commits through this field.
      conn = connSvc.getPrivateConnection();
    }
    catch (SQLException se)
    {
      logger.severe("Could not get a connection for this collection task: "+se.getMessage(), se);
      logger.severe("Skipping collection task");
      // Without a connection, no site is processed in this pass.
      return;
    }
    Iterator<Site> it = sites.iterator();
    while (it.hasNext())
    {
      Site site = it.next();
      logger.fine("Got site " + site);
      // Global and native sites are skipped, so only remote sites are pulled.
      if (!site.isGlobal() && !site.isNative())
      {
        logger.info("Processing scheduled collection for site: " + site);
        processScheduledCollection(site);
      }
    }
    try
    {
      conn.close();
    }
    catch (SQLException se)
    {
      logger.severe("Error while closing connection: "+se.getMessage(), se);
    }
  }

  private void processScheduledCollection(Site site)
  {
    boolean hasMoreData = true;
    // Each iteration fetches and loads one response. The loop ends when processResponse returns
    // false, either because the group has no more data or because a loader failed.
    while (hasMoreData)
    {
      // Any Throwable, including one from the provider or client, ends paging for this site only,
      // and doWork then moves on to the next site.
      try
      {
        FederationResponse response = fetchResponseFromRemoteEndPoint(site);
        hasMoreData = processResponse(response, site);
      }
      catch (Throwable th)
      {
        logger.severe("Error while processing scheduled collection: "+th.getMessage(), th);
        logger.severe("Ending scheduled collection");
        hasMoreData = false;
      }
    }
  }

  private FederationResponse fetchResponseFromRemoteEndPoint(Site site)
  {
    // The request is built with an empty parameter map.
    HashMap<String, String> queryParams = new HashMap<String, String>();
    FederationPullRequest request = site.getProvider().createScheduledCollectionRequest(site,
        queryParams);
    FederationClient client = site.getProvider().getClient(EntityTypeInfo.CollectionType.SCHEDULED_COLLECTION);
    CredentialProvider provider = site.getProvider().getCredentialProvider(site);
    // inject the creds into the client
    provider.injectCreds(client);

    // The fetch uses the client after the credential provider has been applied to it.
    return client.fetchResource(site, request);
  }

  private boolean processResponse(FederationResponse response, Site site)
  {
    // The provider turns the raw response into a group whose changed entities are keyed by entity
    // type name.
    FederationGroup group = site.getProvider().processScheduledCollectionResponse(response);
    CollectionManager collMgr = site.getProvider().getCollectionManagerInstance();
    Map<String, List<FederatedEntity<? extends Serializable>>> grpEntity = group.getChangedEntities();
   
    Set<String> grpsInPayload = grpEntity.keySet();
    FederatedEntityLoader entityLoader = null;
    // Each type name is resolved to its definition. That definition's loader class is created by
    // reflection through its no-argument constructor and given the entities of that type, so a new
    // loader instance is made for every type.
    for(String entityType : grpsInPayload){
    
      List<FederatedEntity<? extends Serializable>> entities = grpEntity.get(entityType);
      //look up the entity type definition by name to find the loader
      EntityTypeInfo entityData = collMgr.getEntityForName(entityType);
      
      //load the entity loader
      Class<?> cls;
      try
      {
        cls = Class.forName(entityData.getEntityLoaderImpl());
        entityLoader = (FederatedEntityLoader) cls.newInstance();
        entityLoader.loadFederatedEntities(entities);
        
      }
      catch (Throwable th)
      {
        logger.severe("Error while loading class "+entityData.getEntityLoaderImpl()+": "+th.getMessage());
        // A failure for any type returns false before the commit below, which ends paging for this
        // site. Loaders that already ran for earlier types in this page are not committed by this
        // method.
        return false;
      }
    }
    
    try
    {
      // One commit per page, made after every type has loaded, on the connection opened in doWork.
      conn.commit();
    }
    catch (Exception ex)
    {
      // ignore exception
      logger.warning("Failed to commit the federation group " + ex.getMessage());
    }
    // A failed commit is only logged, so the group's more-data flag still decides whether another
    // page is fetched.
    return group.isMoreDataAvailable();
  }
}
