/*
 * Three POST endpoints under /emws handle site federation: attaching this site to a global site,
 * detaching from it, and returning a changed entity. Each one gets the native site's SiteProvider,
 * which turns request text into a FederationGroup, does the attach or detach work, and serializes
 * the answer. Setup and entity retrieval each open a private database connection and close it in a
 * finally block. Setup commits the global site before siteAttached runs, while deregistration
 * deletes the stored site after the detach attempt. Most failures are logged and answered with
 * null or plain text, though a malformed setup group can still throw.
 */
package oracle.sysman.core.gemsvc.inbound.restful;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.core.common.globalemfwk.model.collections.FederatedEntityImpl;
import oracle.sysman.core.common.globalemfwk.model.util.FederatedEntityDbHelper;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.CollectionManager;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityBuilder;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityId;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.errors.CollectionProcessingError;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.registration.ChangeType;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationRequestStatus;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.FederatedEntityType;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteProvider;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/emws")
public class FedServiceRouter {
    private static Logger logger = Logger.getLogger(FedServiceRouter.class.getName());

    @POST
    @Path("gemfwk/setup")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public String setup(String content) {

        // Attach request from the global site. The global site parsed from the payload is stored
        // locally before the attachment response is built.
        Site currentSite = Site.getNativeSite();
        // The same provider instance deserializes the request, runs the siteAttached callback and
        // serializes the reply, so the whole exchange goes through one provider.
        SiteProvider providerImpl = currentSite.getProvider();

        logger.fine("Received new attach request : " + content);
        FederationGroup group = null;
        try {
            // A payload that cannot be parsed gets a DESERIALIZE_ERROR response instead of an
            // exception.
            group = providerImpl.deserializePushRequest(content);
        } catch (IOException ioe) {
            logger.severe("Error while deserializing push request: " + ioe.getMessage(), ioe);
            String rspString =
                    createErrorRspMessage(FederationRequestStatus.FederatedEntityStatus.DESERIALIZE_ERROR,
                            ioe.getMessage(), providerImpl);
            // The exception message becomes the id value of the error entity. If building or
            // serializing that entity fails, this returns null.
            return rspString;
        }
        // Expects an "initialSiteAdd" entry with at least one entity; otherwise this throws.
        Site globalSite = getSetupPayload(group);
        logger.info("Global EM site information " + globalSite);

        // The stored site is marked non-native and shares this site's provider.
        globalSite.setProvider(providerImpl);
        globalSite.setNativeSite(false);

        ConnectionService connSvc = ConnectionService.getInstance();
        Connection conn = null;

        // A save failure is logged and ends the attach with a null response; the connection is
        // always closed.
        try {
            // The commit comes before the connection is closed in the finally block, so the saved
            // site is committed before siteAttached reads it.
            conn = connSvc.getPrivateConnection();
            globalSite.save(conn);
            conn.commit();
        } catch (SQLException se) {
            logger.severe("Error while saving global site: " + se.getMessage(), se);
            return null;
        } finally {
            JDBCUtil.close(conn);
        }

        FederationGroup rspGrp = null;
        try {
            // siteAttached gets both the stored global site and the native site. If it throws,
            // rspGrp stays null and is still handed to serializeResponse below.
            rspGrp = providerImpl.siteAttached(globalSite, currentSite);
        } catch (Exception ex) {
            logger.severe("Error while responding back to siteAttached " + ex.getMessage(), ex);
        }

        String responseStr = null;
        try {
            responseStr = providerImpl.serializeResponse(rspGrp);
        } catch (IOException ioe) {
            logger.severe("Error while converting response to string: " + ioe.getMessage(), ioe);
        }
        // May be null when siteAttached failed or serialization failed.
        return responseStr;
    }

    @POST
    @Path("gemsvc/deregister")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public String deregisterSite(String content) {
        logger.fine("Deregister request received: " + content);
        Site currentSite = Site.getNativeSite();
        SiteProvider providerImpl = currentSite.getProvider();
        // Detaches from the stored global site, then deletes it even if the detach failed.
        Site globalSite = Site.getGlobalSite();

        FederationGroup grp = null;
        try {
            // An exception here is only logged. grp stays null, and that null is what gets
            // serialized after the site is deleted.
            grp = providerImpl.siteDeAttached(globalSite);
        } catch (Exception ex) {
            logger.severe("Failed to deattach site request " + ex.getMessage(), ex);
        }
        // Remove the stored global site data.
        globalSite.deleteSite();

        String responseStr = null;
        try {
            responseStr = providerImpl.serializeResponse(grp);
        } catch (IOException ioe) {
            logger.severe("Error while converting response to string: " + ioe.getMessage(), ioe);
        }
        return responseStr;
    }

    @POST
    @Path("schedcoll/getmodifiedentity")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public String getResourcesJson(MultivaluedMap<String, String> formParams) throws IOException {
        // Collects the changed entity and its dependents, with dependents filled and added to the
        // group before the entity itself.
        FederationGroup fgroup = FederationGroup.getFederationGroup();
        Site nativeSite = Site.getNativeSite();
        // The collection manager maps each entity type name to its provider class in addPayload.
        CollectionManager collMgr = nativeSite.getProvider().getCollectionManagerInstance();
        ConnectionService connSvc = ConnectionService.getInstance();
        Connection conn = null;
        FederatedEntity entity = null;
        try {
            conn = connSvc.getPrivateConnection();
            // The helper is bound to this connection, so every read must finish before the finally
            // block closes it.
            FederatedEntityDbHelper dbhandler =
                    FederatedEntityDbHelper.getFederatedEntityDbHelper(conn);
            // If no changed entity is found, the group holds only the response status.
            entity = dbhandler.getChangedEntity();
            if (entity != null) {
                Set<FederatedEntity> setdeps = entity.getDependents();
                // If filling any dependent fails, the CollectionProcessingError leaves the loop,
                // so no partial group is serialized and the caller gets the plain-text error
                // instead.
                for (FederatedEntity depEntity : setdeps) {
                    addPayload(depEntity, collMgr);
                    fgroup.addFederatedEntityToGrp(depEntity);
                }
                addPayload(entity, collMgr);
                fgroup.addFederatedEntityToGrp(entity);
            }
        } catch (SQLException se) {
            logger.severe("SQLException occurred while getting payload: " + se.getMessage(), se);
            // A SQL failure returns plain text, not JSON.
            return "Error occurred while getting payload: " + se.getMessage();
        } catch (CollectionProcessingError ex) {
            logger.severe("Error occurred while collecting entities: " + ex.getMessage(), ex);
            // Fill failures also return plain text, not a serialized group.
            return "Error occurred while getting payload: " + ex.getMessage();
        } finally {
            JDBCUtil.close(conn);
        }
        // These calls run after the connection is closed, including when no entity was found. An
        // IOException from serializeResponse propagates, as the method signature declares.
        nativeSite.getProvider().createGetEntityResponse(fgroup);
        return nativeSite.getProvider().serializeResponse(fgroup);
    }

    /**
     * Returns the payload of the first "initialSiteAdd" entity as the global site.
     */
    private Site getSetupPayload(FederationGroup group) {
        Map<String, List<FederatedEntity<? extends Serializable>>> entities =
                group.getChangedEntities();
        // A missing key yields null, which causes a NullPointerException on the next line. An
        // empty list causes an IndexOutOfBoundsException. Only index 0 is read when several
        // entries exist.
        List<FederatedEntity<? extends Serializable>> siteInfo = entities.get("initialSiteAdd");
        // A payload that is not a Site fails here with a ClassCastException.
        return (Site) siteInfo.get(0).getPayload();
    }

    /**
     * Creates the entity's provider by reflection from its class name and fills the payload in
     * place. Failures are logged and rethrown as a collection processing error.
     */
    private void addPayload(FederatedEntity entity, CollectionManager collMgr) throws CollectionProcessingError {
        try {
            // The chain runs entity type, then type name, then the EntityTypeInfo registered with
            // the collection manager, then the provider class name. An unregistered name gives a
            // null schentity, and the resulting NullPointerException ends in the catch below.
            FederatedEntityType entityType = entity.getFederatedEntityType();
            String entityName = entityType.getEntityType();
            EntityTypeInfo schentity = collMgr.getEntityForName(entityName);
            String providerClass = schentity.getEntityProviderImpl();
            Class entityProviderClassInst = Class.forName(providerClass);
            FederatedEntityProvider entityProvider =
                    (FederatedEntityProvider) entityProviderClassInst.newInstance();
            // The provider API takes a list, so the one entity is wrapped. The object filled is
            // the same one the caller then adds to its group.
            List<FederatedEntity> list = new ArrayList<>();
            list.add(entity);
            entityProvider.fillFederatedEntities(list);
        } catch (Exception ex) {
            logger.severe("Error occurred dataProvider class: " + ex.getMessage(), ex);
            // The original exception is kept as the cause, so callers can log the real failure.
            throw new CollectionProcessingError("Failed to fill entity payload: " + ex.getMessage(), ex);
        }
    }

    /**
     * Builds a single "responseMessage" entity that carries the status; it returns null if
     * building or serialization fails.
     */
    private String createErrorRspMessage(FederationRequestStatus.FederatedEntityStatus statusMessage, String entityValue,
                                         SiteProvider providerImpl) {
        FederationGroup grpResponse = FederationGroup.getFederationGroup();
        FederatedEntity<FederationRequestStatus> statusEntity = null;
        FederatedEntityType stype = null;
        // If creating the type fails, the method returns null after only a warning. For setup this
        // means the deserialize error reaches the client as a null response.
        try {
            stype = FederatedEntityType.getFederatedEntityType("responseMessage", true);
        } catch (Exception ex) {
            logger.warning("Failed to create FederatedEntityType ");
            return null;
        }

        // The error text becomes the id value. For example, an IOException message "Unexpected
        // end" gives the id ("responseMessage", "Unexpected end").
        FederatedEntityId sentityId =
                FederatedEntityId.getFederatedEntityId("responseMessage", entityValue);
        FederatedEntityBuilder sbuilder =
                new FederatedEntityImpl.EMFederatedEntityBuilder(sentityId, stype, ChangeType.NEW);

        statusEntity = sbuilder.build();
        // The status payload carries only the enum value. The error text travels in the entity id,
        // not in the payload.
        FederationRequestStatus status = new FederationRequestStatus();
        status.setEntityStatus(statusMessage);
        statusEntity.setPayload(status);
        // The response group holds just this one status entity.
        grpResponse.addFederatedEntityToGrp(statusEntity);
        String rspString = null;
        try {
            rspString = providerImpl.serializeResponse(grpResponse);
            return rspString;
        } catch (IOException io) {
            logger.severe("Failed to create the error response message " + io.getMessage(), io);
            return null;
        }
    }

}
