package oracle.sysman.emInternalSDK.core.globalem.model.sites;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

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
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationResponse;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.FederatedEntityType;

/**
 * SiteProvider API defines customizable content for a site model. 
 * SiteProvider implementations are registered 
 * with {@link SiteProviderFactory}.
 */
public abstract class SiteProvider implements Serializable {
    /**
     * Fixed serial version so serialized providers stay readable across builds; change it only
     * when the serialized form is meant to become incompatible.
     */
    private static final long serialVersionUID = 3567652491060394677L;
    
    /**
     * Not final, since setName can replace it after construction; the factory keys providers by
     * class name, not by this value.
     */
    private String name;
    
    /**
     * Constructor
     *
     * @param name
     */
    public SiteProvider(String name) {
        // No check is made here, so a provider may carry a null name.
        this.name = name;
    }
    
    /**
     * Factory API for creating site specific site objects 
     *
     * @see Site
     * @param siteLocation
     * @param name
     * @param host
     * @param port
     * @param path
     * @param networkType
     * @param isProxy
     * @param isNAT
     * @return Site
     */
    public abstract Site newInstance(SiteLocation siteLocation, String name,
                              String host, String port, String path,
                              NetworkType networkType, boolean isProxy,
                              boolean isNAT);
    
    /**
     * Factory API for creating an empty site if any
     *
     * @see Site
     * @return
     */
    public abstract Site newEmptyInstance();
    
    /**
     * Factory API for creating a new Site object from a string
     *
     * @param propertyFile
     * @return
     */
    public abstract Site newInstanceFromString(String propertyFile);
    
    /**
     * Invoke this API when a new site is attached
     *
     * @see Site
     * @see FederationGroup
     * @see CollectionProcessingError
     * @param requestor Site that has requested the attach
     * @param attachedTo Site that has been attached
     * @return
     */
    public abstract FederationGroup siteAttached(Site requestor, Site attachedTo)
    throws CollectionProcessingError;
    
    /**
     * Retrieves site specific instance of site client
     *
     * @see FederationClient
     * @see EntityTypeInfo.CollectionType
     * @param type
     * @return
     */
    public abstract FederationClient getClient(EntityTypeInfo.CollectionType type);
    
    /**
     * Factory API for creating scheduled request instance
     *
     * @see FederationPullRequest
     * @see Site
     * @param site
     * @param info
     * @return
     */
    public abstract FederationPullRequest createScheduledCollectionRequest(Site site,
                                                                           Map<String, String> info);
    
    
    /**
     * Invoke this API to process the response associated with a pull collection request 
     *
     * @see FederationGroup
     * @see FederationResponse
     */
    public abstract FederationGroup 
        processScheduledCollectionResponse(FederationResponse response);
    
    /**
     * Get site specific instance of collection manager
     *
     * @return
     */
    public abstract CollectionManager getCollectionManagerInstance();
    
    /**
     * Invoke this API to creates a federation response object 
     *
     * @see FederationClient
     * @see FederationPullRequest
     */
    public abstract void createGetEntityResponse(FederationGroup response);
    
    /**
     * Serialized the response
     *
     * @param response
     * @throws IOException
     */
    public abstract String serializeResponse(FederationGroup response)
        throws IOException;

    /**
     * Deserializes a push request  
     *
     * @param jsonPushRequest 
     * @throws IOException
     */
    public abstract FederationGroup 
        deserializePushRequest(String jsonPushRequest) throws IOException;
    
    /**
     * Factory for creating an attach request object
     *
     * @see Site
     * @see FederationPushRequest   
     * @param requestor Site that has requested the attach
     * @param attachedTo Site that has been attached
     * @return FederationPushRequest
     * @throws CollectionProcessingError
     */
    public abstract FederationPushRequest  
        createAttachRequest(Site requestor, Site attachedTo )  
      throws CollectionProcessingError;

    /**
     * Implement this API to retrieve persistence site instances. 
     *
     * @see Site
     * @see Connection
     * @param sitesRetrieved
     * @param conn
     * @throws SQLException
     */
    public abstract void retrieveFromPersistentStore(Collection<Site> sitesRetrieved, 
                         Connection conn)
        throws SQLException;
    
    /**
     * Retrieves site specific information for a given site.
     *
     * @see Site
     * @see Connection
     * @param conn 
     * @param site
     * @throws SQLException
     */
    public abstract void retrieveNewSiteData(Connection conn, Site site) 
            throws SQLException;
    
    /**
     * Retrieve the instance of the credential provider for the given site.
     *
     * @see Site
     * @see CredentialProvider 
     * @param site
     * @return CredentialProvider
     */
    public abstract CredentialProvider getCredentialProvider(Site site);
    
    /**
     * Sets the name of the site provider.
     *
     * @param name
     */
    public void setName(String name) {
        // Renaming a registered provider does not change how SiteProviderFactory finds it, because
        // lookup uses the runtime class name.
        this.name = name;
    }
    
    /**
     * Get name of the site provider.
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Factory API for creating an EM entity builders.
     *
     * @see FederatedEntityBuilder
     * @see FederatedEntityId
     * @see FederatedEntityType
     * @see ChangeType
     * @param entityId
     * @param entityType
     * @param changeType
     * @return
     */
    public abstract FederatedEntityBuilder  getFederatedEntityBuilder(FederatedEntityId entityId, FederatedEntityType entityType, 
                                              ChangeType changeType);

    /**
     * Unlike getFederatedEntityBuilder, this builder takes no ChangeType, so implementations must
     * pick the change semantics for dependents themselves.
     */
    public abstract FederatedEntityBuilder  getFederateDependentBuilder(FederatedEntityId entityId, FederatedEntityType entityType);

    /**
     * Implementation to this API marks the entity change in site specific model.
     *
     * @see FederatedEntity
     * @param entity
     * @param conn
     * @throws CollectionProcessingError
     */
    public abstract void entityChanged(FederatedEntity entity, Connection conn)
    throws CollectionProcessingError;

    /**
     * Factory API that creates a "deattach" request instance   
     * 
     * @see Site
     * @see FederationPushRequest
     * @see CollectionProcessingError
     * @param site
     * @return
     * @throws CollectionProcessingError
     */
    public abstract FederationPushRequest  createDeAttachRequest(Site site ) throws CollectionProcessingError;

    /**
     * Implement this API for handling a site detach across the federation. 
     *
     * @see Site
     * @see CollectionProcessingError
     * @param site
     * @return
     * @throws CollectionProcessingError
     */
    public abstract FederationGroup siteDeAttached(Site site ) 
    throws CollectionProcessingError;

}
