/*
 * Serves the /dms/adms REST resource: ADMs and, nested under each one, table types, TSDP
 * overviews, applications, objects, dependents, and dictionary and non-dictionary referential
 * relations, plus copy, export and import actions. Most public endpoints follow one shape:
 * setContext, optional body validation and credential parsing from the
 * ORCL-EM-DBTARGET-AUTHORIZATION header, then a manager or a CollectionPaginated built on the
 * inherited reposConn, then link decoration and a Response. Any Throwable inside that block
 * becomes a response through createResponseFromThrowable, and removeContext runs in finally.
 * Dictionary and non-dictionary relation routes share private helpers that differ only in a
 * boolean flag. Single-item relation adds and deletes are wrapped into one-element bulk requests
 * and sent through the bulk helpers.
 */
package oracle.sysman.db.restfulapi.dbsec.dms;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.TsdpOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.AddNonDictionaryRelationDependentDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.AdmSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Application;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.CopyAdmDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.CreateAdmDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.CreateDictionaryRelationDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.CreateNonDictionaryRelationsDiscoveryJobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.DeleteReferentialRelationshipDependentDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.DependentSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ObjectSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ReferentialRelationship;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ReferentialRelationshipDependent;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.RelationDependentDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.TableType;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.AdmManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.ApplicationManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.ObjectManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.ReferentialRelationshipManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.TableTypeManager;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.query.AdmCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.query.ApplicationCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.query.DependentCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.query.ObjectCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.query.ReferentialRelationshipCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.query.ReferentialRelationshipDependentCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.query.TableTypeCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.query.TsdpOverviewCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.BulkOperationResult;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsAbstractRestApi;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.CredentialFactory;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.DmsAuthorized;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.JobSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * Each endpoint body that does real work sits in a try block that catches Throwable. Errors from
 * validation, credential parsing, query parsing and the managers therefore reach the client only
 * through createResponseFromThrowable, never through the container's own exception mapping. Code
 * added inside one of those try blocks should not expect its exceptions to propagate out of the
 * method.
 */
@DmsAuthorized
@Path("/dms/adms")
public class AdmApi extends DmsAbstractRestApi {
    /**
     * Shared by all requests. Debug lines mark the start and finish of most endpoints. The error
     * level is used only when writing the export stream fails.
     */
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(AdmApi.class);

    /**
     * Injected by JAX-RS. It supplies the full query-parameter map handed to every collection
     * query. It is also the base for the self links, the Location headers and the job URI built in
     * this class.
     */
    @Context
    private UriInfo uriInfo;

    /**
     * Creates an ADM from a JSON body, using the credential parsed from the authorization header.
     * The body is validated before the header is parsed, so an empty body is reported even when
     * the header is also unusable. On success it returns 201, with Location set to the new ADM's
     * self link and the ADM, with its links added, as the body.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createAdm(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            CreateAdmDetails createAdmDetails) {
        logger.debug("AdmApi.createAdm started. createAdmDetails ="+createAdmDetails);
        try{
            // setContext must run before reposConn is read. The matching removeContext sits in
            // finally, so it also runs when an exception has been turned into an error response.
            // Every endpoint below that opens its own try block repeats this pairing.
            setContext();
            DMSUtils.validateNonEmptyRequestBody(createAdmDetails);
            Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            AdmManager admManger = new AdmManager(reposConn);
            Adm adm = admManger.createAdm(credential,createAdmDetails );
            adm.addLinks(uriInfo);
            logger.debug("AdmApi.createAdm finished");  
            return Response.created(adm.addAndGetSelfLink(uriInfo).getURI()).entity(adm).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Lists ADMs page by page. page, limit and sort are bound as lists, so a repeated parameter
     * arrives with all of its values. AdmCollectionQuery also receives the whole query map, so
     * further filter parameters reach the query without being declared as method parameters. The
     * CollectionPaginated itself is the 200 entity.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllAdms(
            @QueryParam("page")List<String> pageList,
            @QueryParam("limit")List<String> limitList,
            @QueryParam("sort")List<String> sortList)   {
        logger.debug("AdmApi.getAllAdms started.");

        try {
            setContext();
            AdmCollectionQuery acq = new AdmCollectionQuery(pageList,limitList,sortList,uriInfo.getQueryParameters());
            CollectionPaginated<AdmSummary> admCollectionPaginated = new CollectionPaginated<AdmSummary>(uriInfo, reposConn,acq);
            logger.debug("AdmApi.getAllAdms finished.");
            return Response.ok().entity(admCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Fetches one ADM by the path id and adds its links before answering 200. Whatever getAdm
     * throws for the id is turned into the response by createResponseFromThrowable.
     */
    @GET
    @Path("/{admId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAdm(
            @PathParam("admId") String admId) {
        logger.debug("AdmApi.getADM started, admId="+admId);
        try {
            setContext();
            AdmManager admManager = new AdmManager(reposConn);
            Adm adm = admManager.getAdm(admId);
            adm.addLinks(uriInfo);
            logger.debug("AdmApi.getADM finished");
            return Response.ok().entity(adm).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Applies a JSON merge patch to an ADM. The body is bound as a generic map from field name to
     * value, so AdmManager.updateAdm decides which keys are accepted and how they apply. Links are
     * added only to the ADM it returns after a successful update.
     */
    @PATCH
    @Consumes("application/merge-patch+json")
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{admId}")
    public Response updateAdm(
            @PathParam("admId") String admId,
            Map<String, Object> updateDetails) {
        logger.debug("AdmApi.updateAdm started. admId="+admId);
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(updateDetails);
            AdmManager manager = new AdmManager(reposConn);
            Adm updatedAdm = manager.updateAdm(admId, updateDetails);
            logger.debug("AdmApi.updateAdm finished");
            updatedAdm.addLinks(uriInfo);
            return Response.ok(updatedAdm).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }
    
    /**
     * Returns 204 with no body once AdmManager.deleteAdm returns without throwing. Any exception
     * from the delete produces an error response instead.
     */
    @DELETE
    @Path("/{admId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteAdm(
            @PathParam("admId") String admId){
        logger.debug("AdmApi.deleteAdm started. admId="+admId);

        try {
            setContext();
            AdmManager admManager = new AdmManager(reposConn);
            admManager.deleteAdm(admId);
            logger.debug("AdmApi.deleteAdm finished");
            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }
    
    /**
     * Paged listing of the dependents of one ADM, using the same page, limit and sort binding as
     * getAllAdms plus the raw query map.
     */
    @GET
    @Path("/{admId}/dependents")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDependents(
            @PathParam("admId") String admId,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList) {
        logger.debug("AdmApi.getDependents started");
        try {
            setContext();
            // The fetched ADM is discarded. The call is made only so that any exception getAdm
            // raises for this id ends the request before the dependent query runs.
            // getAllTableTypes, getAllTsdpOverviews, getAllApplications and the relation list
            // helper use the same parent check.
            new AdmManager(reposConn).getAdm(admId);
            DependentCollectionQuery dcq = new DependentCollectionQuery(pageList,limitList,sortList,uriInfo.getQueryParameters());
            // The ADM id is passed twice, as both trailing arguments after the query. Other
            // listings in this class pass it once or pair it with a second value.
            CollectionPaginated<DependentSummary> dependentSummaryCollectionPaginated = new CollectionPaginated<DependentSummary>(uriInfo, reposConn, dcq, admId, admId);
            logger.debug("AdmApi.getDependents finished");
            return Response.ok().entity(dependentSummaryCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Paged listing of the table types of one ADM, after the same parent check as getDependents.
     * Unlike most endpoints here it writes no debug lines.
     */
    @GET
    @Path("/{admId}/tableTypes")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllTableTypes(
            @PathParam("admId") String admId,
            @QueryParam("page")List<String> pageList,
            @QueryParam("limit")List<String> limitList,
            @QueryParam("sort")List<String> sortList)   {
        try {
            setContext();
            new AdmManager(reposConn).getAdm(admId);
            TableTypeCollectionQuery ttcq = new TableTypeCollectionQuery(pageList,limitList,sortList,uriInfo.getQueryParameters());
            CollectionPaginated<TableType> tableTypeCollectionPaginated = new CollectionPaginated<TableType>(uriInfo, reposConn,ttcq,admId);
            return Response.ok().entity(tableTypeCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Creates a table type under the ADM from a JSON body. No credential header is taken. The
     * parent id comes only from the path and is handed to TableTypeManager with the body. On
     * success it returns 201 with the new table type's self link as Location.
     */
    @POST
    @Path("/{admId}/tableTypes")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createTableType(
            @PathParam("admId") String admId,
            TableType createTableTypeDetails) {
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(createTableTypeDetails);
            TableTypeManager tableTypeManager = new TableTypeManager(reposConn);
            TableType tableType = tableTypeManager.createTableType(admId, createTableTypeDetails);
            return Response.created(tableType.addAndGetSelfLink(uriInfo).getURI()).entity(tableType).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Both path ids go straight to TableTypeManager.getTableType. There is no separate getAdm call
     * before it, unlike the list endpoint, so matching the table type to its ADM is left to the
     * manager.
     */
    @GET
    @Path("{admId}/tableTypes/{tableTypeId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTableType(
            @PathParam("admId") String admId,
            @PathParam("tableTypeId") String tableTypeId) {
        try {
            setContext();
            TableTypeManager tableTypeManager = new TableTypeManager(reposConn);
            TableType tableType = tableTypeManager.getTableType(admId, tableTypeId);
            tableType.addLinks(uriInfo);
            return Response.ok().entity(tableType).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Returns 204 once the manager deletes the table type identified by both path ids. Failures
     * follow the usual throwable-to-response path.
     */
    @DELETE
    @Path("/{admId}/tableTypes/{tableTypeId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteTableType(
            @PathParam("admId") String admId,
            @PathParam("tableTypeId") String tableTypeId){
        logger.debug("AdmApi.deleteTableType started admId = "+admId+ " , tableTypeId = " + tableTypeId);

        try {
            setContext();
            TableTypeManager tableTypeManager = new TableTypeManager(reposConn);
            tableTypeManager.deleteTableType(admId, tableTypeId);
            logger.debug("AdmApi.deleteTableType finished.");
            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Paged TSDP overviews for one ADM. It uses the same parent check and query-map handling as
     * getDependents but passes the ADM id only once to CollectionPaginated.
     */
    @GET
    @Path("/{admId}/tsdpOverviews")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllTsdpOverviews(
            @PathParam("admId") String admId,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList) {
        logger.debug("AdmApi.getAllTsdpOverviews started. admId="+admId);
        try {
            setContext();
            new AdmManager(reposConn).getAdm(admId);
            TsdpOverviewCollectionQuery tocq = new TsdpOverviewCollectionQuery(pageList, limitList, sortList, uriInfo.getQueryParameters());
            CollectionPaginated<TsdpOverview> collectionPaginated = new CollectionPaginated<TsdpOverview>(uriInfo, reposConn, tocq, admId);
            logger.debug("AdmApi.getAllTsdpOverviews finished.");
            return Response.ok().entity(collectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }
    
    /**
     * Paged listing of applications registered under an ADM. The parent ADM is checked first, then
     * ApplicationCollectionQuery is built from the paging lists and the full query map.
     */
    @GET
    @Path("/{admId}/applications")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllApplications(
            @PathParam("admId") String admId,
            @QueryParam("page")List<String> pageList,
            @QueryParam("limit")List<String> limitList,
            @QueryParam("sort")List<String> sortList)   {
        logger.debug("AdmApi.getAllApps started. admId="+admId);
        try {
            setContext();
            new AdmManager(reposConn).getAdm(admId);
            ApplicationCollectionQuery acq = new ApplicationCollectionQuery(pageList,limitList,sortList,uriInfo.getQueryParameters());
            CollectionPaginated<Application> applicationCollectionPaginated = new CollectionPaginated<Application>(uriInfo, reposConn,acq,admId);
            logger.debug("AdmApi.getAllApps finished");
            return Response.ok().entity(applicationCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }


    /**
     * Creates an application under the ADM. The credential parsed from the authorization header is
     * passed to ApplicationManager with the ADM id and the body. As in createAdm, the body is
     * validated before the header is parsed, and the 201 Location is the new application's self
     * link.
     */
    @POST
    @Path("/{admId}/applications")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createApplication(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("admId") String admId,
            Application createApplicationDetails) {
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(createApplicationDetails);
            Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            ApplicationManager manager = new ApplicationManager(reposConn);
            Application application = manager.createApplication(admId, credential, createApplicationDetails);
            return Response.created(application.addAndGetSelfLink(uriInfo).getURI()).entity(application).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Reads one application by ADM id and application id, then adds its links. No separate parent
     * check is made here; the manager receives both ids.
     */
    @GET
    @Path("/{admId}/applications/{applicationId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getApplication(
            @PathParam("admId") String admId,
            @PathParam("applicationId") String applicationId) {
        try {
            setContext();
            ApplicationManager manager = new ApplicationManager(reposConn);
            Application application = manager.getApplication(admId, applicationId);
            application.addLinks(uriInfo);
            return Response.ok().entity(application).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Deletes one application and answers 204. Both ids go to ApplicationManager.deleteApplication
     * unchanged.
     */
    @DELETE
    @Path("/{admId}/applications/{applicationId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteApplication(
            @PathParam("admId") String admId,
            @PathParam("applicationId") String applicationId) {
        try {
            setContext();
            ApplicationManager manager = new ApplicationManager(reposConn);
            manager.deleteApplication(admId,applicationId);
            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }

    }

    /**
     * Returns every object of the ADM in one unpaged body of the form {"items": [...]}. The list
     * can be narrowed by repeated applicationIdMatches query parameters. No parent getAdm check is
     * made before the manager call.
     */
    @GET
    @Path("/{admId}/objects")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllAdmObjects(
            @PathParam("admId") String admId)   {
        logger.debug("AdmApi.getAllApplicationObjects started. admId="+admId);
        try {
            setContext();
            ObjectManager manager = new ObjectManager(reposConn);
            MultivaluedMap<String, String> queryParameters = uriInfo.getQueryParameters();
            List<String> applicationIds;
            // applicationIdMatches may repeat: ?applicationIdMatches=3&applicationIdMatches=7
            // yields ["3", "7"]. When the key is absent an empty list is built, so the manager
            // never receives null for this argument.
            if (queryParameters.containsKey("applicationIdMatches")) {
                applicationIds = queryParameters.get("applicationIdMatches");
            } else {
                applicationIds = new ArrayList<>();
            }
            List<ObjectSummary> objects = manager.getAllAdmObjects(admId, applicationIds);
            // A plain map is returned instead of a CollectionPaginated, so the JSON body carries
            // only the items key wrapping the manager's list.
            Map<String, List<ObjectSummary>> responseBody = new HashMap<>();
            responseBody.put("items", objects);
            logger.debug("AdmApi.getAllApplicationObjects finished.");
            return Response.ok().entity(responseBody).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Paged listing of the objects that belong to one application of the ADM.
     */
    @GET
    @Path("/{admId}/applications/{applicationId}/objects")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllApplicationObjects(
            @PathParam("admId") String admId,
            @PathParam("applicationId") String applicationId,
            @QueryParam("page")List<String> pageList,
            @QueryParam("limit")List<String> limitList,
            @QueryParam("sort")List<String> sortList)   {
        logger.debug("AdmApi.getAllApplicationObjects started. admId="+admId+", applicationId="+applicationId);
        try {
            setContext();
            // The application is loaded first. This acts as the parent check, and the collection
            // query is keyed by the application's short name rather than by the applicationId from
            // the path.
            Application application = new ApplicationManager(reposConn).getApplication(admId, applicationId);
            ObjectCollectionQuery oc = new ObjectCollectionQuery(pageList, limitList, sortList, uriInfo.getQueryParameters());
            CollectionPaginated<ObjectSummary> collectionPaginated = new CollectionPaginated<ObjectSummary>(uriInfo, reposConn, oc, admId, application.getApplicationShortName());
            logger.debug("AdmApi.getAllApplicationObjects finished.");
            return Response.ok().entity(collectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Creates an object under an application using the header credential. Body validation precedes
     * credential parsing. The 201 Location is the object's self link.
     */
    @POST
    @Path("/{admId}/applications/{applicationId}/objects")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createObject(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("admId") String admId,
            @PathParam("applicationId") String applicationId,
            ObjectSummary createObjectDetails) {
        try{
            setContext();
            DMSUtils.validateNonEmptyRequestBody(createObjectDetails);
            Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            ObjectManager manager = new ObjectManager(reposConn);
            ObjectSummary objectSummary =  manager.createObject(admId, applicationId, credential, createObjectDetails);
            return Response.created(objectSummary.addAndGetSelfLink(uriInfo).getURI()).entity(objectSummary).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Reads one object by its three path ids and adds its links before answering 200.
     */
    @GET
    @Path("/{admId}/applications/{applicationId}/objects/{objectId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getObject(
            @PathParam("admId") String admId,
            @PathParam("applicationId") String applicationId,
            @PathParam("objectId") String objectId) {
        try{
            setContext();
            ObjectManager manager = new ObjectManager(reposConn);
            ObjectSummary objectSummary = manager.getObject(admId, applicationId, objectId);
            objectSummary.addLinks(uriInfo);
            return Response.ok().entity(objectSummary).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Merge-patch update of one object. Unlike updateAdm, the body is bound as a map of strings to
     * strings. The manager receives all three path ids with the map, and the updated object is
     * returned with its links.
     */
    @PATCH
    @Path("/{admId}/applications/{applicationId}/objects/{objectId}")
    @Consumes("application/merge-patch+json")
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateObject(
            @PathParam("admId") String admId,
            @PathParam("applicationId") String applicationId,
            @PathParam("objectId") String objectId,
            Map<String,String> updateObjectDetails) {
        try{
            setContext();
            DMSUtils.validateNonEmptyRequestBody(updateObjectDetails);
            ObjectManager manager = new ObjectManager(reposConn);
            ObjectSummary objectSummary =  manager.updateObject(admId, applicationId, objectId, updateObjectDetails);
            objectSummary.addLinks(uriInfo);
            return Response.ok().entity(objectSummary).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Deletes one object identified by all three path ids and answers 204 when the manager returns
     * normally.
     */
    @DELETE
    @Path("/{admId}/applications/{applicationId}/objects/{objectId}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteObject(
            @PathParam("admId") String admId,
            @PathParam("applicationId") String applicationId,
            @PathParam("objectId") String objectId) {
        try{
            setContext();
            ObjectManager manager = new ObjectManager(reposConn);
            manager.deleteObject(admId, applicationId, objectId);
            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Creates a dictionary-based relation using the header credential. The manager returns a
     * ReferentialRelationshipDependent, and its self link becomes the Location of the 201
     * response.
     */
    @POST
    @Path("/{admId}/dictionaryRelations")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createDictionaryRelation(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("admId") String admId,
            CreateDictionaryRelationDetails createDetails) {
        try{
            setContext();
            DMSUtils.validateNonEmptyRequestBody(createDetails);
            Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            ReferentialRelationshipDependent relation = manager.createDictionaryRelation(admId, credential, createDetails);
            return Response.created(relation.addAndGetSelfLink(uriInfo).getURI()).entity(relation).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Shared body of the two relation list endpoints. shouldGetDictionaryBased is passed into
     * ReferentialRelationshipCollectionQuery, so the path segment alone chooses between the
     * dictionary-based and the non-dictionary set. The parent ADM check runs first, as in
     * getDependents.
     */
    private Response getAllReferentialRelationshipsHelper(
            String admId,
            List<String> pageList,
            List<String> limitList,
            List<String> sortList,
            boolean shouldGetDictionaryBased
            ) {
        logger.debug("AdmApi.getAllReferentialRelationshipHelper started");
        try {
            setContext();
            new AdmManager(reposConn).getAdm(admId);
            ReferentialRelationshipCollectionQuery rrcq = new ReferentialRelationshipCollectionQuery(pageList, limitList, sortList, uriInfo.getQueryParameters(), shouldGetDictionaryBased);
            CollectionPaginated<ReferentialRelationship> referentialRelationshipCollectionPaginated = new CollectionPaginated<ReferentialRelationship>(uriInfo, reposConn, rrcq, admId, "%");
            return Response.ok().entity(referentialRelationshipCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Dictionary-based relations of the ADM; delegates to the list helper with the flag true.
     */
    @GET
    @Path("/{admId}/dictionaryRelations")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllDictionaryRelations(
            @PathParam("admId") String admId,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList) {
        return getAllReferentialRelationshipsHelper(admId, pageList, limitList, sortList, true);
    }

    /**
     * Non-dictionary relations of the ADM; delegates to the same helper with the flag false.
     */
    @GET
    @Path("/{admId}/nonDictionaryRelations")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllNonDictionaryRelations(
            @PathParam("admId") String admId,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList) {
        return getAllReferentialRelationshipsHelper(admId, pageList, limitList, sortList, false);
    }

    /**
     * Adds several non-dictionary relation dependents to the ADM in one call. Success answers 207
     * with a BulkOperationResult, so a caller must read each item's outcome from the body rather
     * than rely on the HTTP status. Exceptions thrown before the manager returns, such as an empty
     * body, still become a single error response.
     */
    @POST
    @Path("/{admId}/nonDictionaryRelations/actions/bulkAddToAdm")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response bulkAddToAdm(
            @PathParam("admId") String admId,
            AddNonDictionaryRelationDependentDetails acceptDetails
    ) {
        logger.debug("AdmApi.bulkAddToAdm started");
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(acceptDetails);
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            BulkOperationResult result = manager.bulkAddNonDictionaryRelationDependent(admId, acceptDetails);
            logger.debug("AdmApi.bulkAddToAdm finished");
            return Response.status(207).entity(result).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Submits a discovery job for non-dictionary relations, using the header credential as the
     * source database credential. It answers 202 at once, with Content-Location built from the
     * job's execution id and a JobSummary of the submitted job as the body. The response describes
     * the job, not any relations it finds.
     */
    @POST
    @Path("/{admId}/nonDictionaryRelations/actions/submitDiscoveryJob")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response submitNonDictionaryRelationsDiscoveryJob(
            @HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("admId") String admId,
            CreateNonDictionaryRelationsDiscoveryJobDetails jobInput
    ) {
        logger.debug("AdmApi.submitNonDictionaryRelationsDiscoveryJob started; admId = " + admId);
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(jobInput);
            Credential sourceDbCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            Job job = manager.submitNonDictionaryRelationDiscoveryJob(sourceDbCredential, admId, jobInput);
            logger.debug("AdmApi.submitNonDictionaryRelationsDiscoveryJob finished; executionId = " + job.getExecutionId());
            return Response.status(Response.Status.ACCEPTED)
                    .contentLocation(DMSUtils.createJobUri(uriInfo, job.getExecutionId()))
                    .entity(new JobSummary(job)).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Shared body of the two single-relation reads. The dictionary flag goes to
     * getReferentialRelationship together with both ids, and links are added to the result before
     * the 200 response.
     */
    private Response getReferentialRelationshipHelper(
            String admId,
            String relationId,
            boolean shouldGetDictionaryBased
    ) {
        logger.debug("AdmApi.getReferentialRelationshipHelper started. admId=" + admId + ", relationId=" + relationId);
        try {
            setContext();
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            ReferentialRelationship referentialRelationship = manager.getReferentialRelationship(admId, relationId, shouldGetDictionaryBased);
            referentialRelationship.addLinks(uriInfo);
            logger.debug("AdmApi.getReferentialRelationshipHelper finished");
            return Response.ok().entity(referentialRelationship).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Reads one dictionary-based relation through the shared helper with the flag true.
     */
    @GET
    @Path("/{admId}/dictionaryRelations/{relationId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDictionaryRelation(
            @PathParam("admId") String admId,
            @PathParam("relationId") String relationId
    ) {
        return getReferentialRelationshipHelper(admId, relationId, true);
    }

    /**
     * Reads one non-dictionary relation through the shared helper with the flag false.
     */
    @GET
    @Path("/{admId}/nonDictionaryRelations/{relationId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getNonDictionaryRelation(
            @PathParam("admId") String admId,
            @PathParam("relationId") String relationId
    ) {
        return getReferentialRelationshipHelper(admId, relationId, false);
    }

    /**
     * Shared body of the two paged dependent listings for one relation. The relation is first
     * loaded with the same dictionary flag that is then given to the collection query.
     */
    private Response getAllReferentialRelationshipDependentsHelper(
            String admId,
            String relationId,
            List<String> pageList,
            List<String> limitList,
            List<String> sortList,
            boolean shouldGetDictionaryBased
    ) {
        logger.debug("AdmApi.getAllReferentialRelationshipDependentsHelper started. admId=" + admId +
                ", relationId=" + relationId);
        try {
            setContext();
            // The loaded relation is discarded. The call serves only as a parent check, so any
            // exception it raises stops the request before the dependents query is built.
            new ReferentialRelationshipManager(reposConn).getReferentialRelationship(admId, relationId, shouldGetDictionaryBased);
            ReferentialRelationshipDependentCollectionQuery drrcq = new ReferentialRelationshipDependentCollectionQuery(
                    pageList, limitList, sortList, uriInfo.getQueryParameters(), shouldGetDictionaryBased);
            CollectionPaginated<ReferentialRelationshipDependent> dependentReferentialRelationshipCollectionPaginated =
                    new CollectionPaginated<ReferentialRelationshipDependent>(
                            uriInfo, reposConn, drrcq, admId, relationId, "%");
            logger.debug("AdmApi.getAllReferentialRelationshipDependentsHelper finished");
            return Response.ok().entity(dependentReferentialRelationshipCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    @GET
    @Path("/{admId}/dictionaryRelations/{relationId}/dependents")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllDictionaryRelationDependents(
            @PathParam("admId") String admId,
            @PathParam("relationId") String relationId,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList
    ) {
        return getAllReferentialRelationshipDependentsHelper(admId, relationId, pageList, limitList, sortList, true);
    }

    @GET
    @Path("/{admId}/nonDictionaryRelations/{relationId}/dependents")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllNonDictionaryRelationDependents(
            @PathParam("admId") String admId,
            @PathParam("relationId") String relationId,
            @QueryParam("page") List<String> pageList,
            @QueryParam("limit") List<String> limitList,
            @QueryParam("sort") List<String> sortList
    ) {
        return getAllReferentialRelationshipDependentsHelper(admId, relationId, pageList, limitList, sortList, false);
    }

    /**
     * Adds a single non-dictionary relation dependent by wrapping it into a one-element bulk
     * request and passing that to bulkAddToAdm. The bulk 207 result is then reduced to a response
     * for that single item.
     */
    @POST
    @Path("/{admId}/nonDictionaryRelations/{relationId}/dependents/{dependentId}/actions/addToAdm")
    @Produces(MediaType.APPLICATION_JSON)
    public Response addNonDictionaryRelationToAdm(
            @PathParam("admId") String admId,
            @PathParam("relationId") String relationId,
            @PathParam("dependentId") String dependentId
    ) {
        logger.debug("AdmApi.addNonDictionaryRelationToAdm started");
        // dependentId is validated as SpecificType.NON_NEGATIVE_INTEGER before anything else. This
        // runs outside any try block, so an exception from the check leaves this method directly
        // instead of passing through createResponseFromThrowable.
        DMSUtils.validateParameters(new Parameter("dependentId", dependentId, SpecificType.NON_NEGATIVE_INTEGER));
        RelationDependentDetails relationDependentDetails = new RelationDependentDetails(relationId, dependentId);
        AddNonDictionaryRelationDependentDetails details = new AddNonDictionaryRelationDependentDetails();
        List<RelationDependentDetails> relationsToAdd = new ArrayList<>();
        relationsToAdd.add(relationDependentDetails);
        details.setRelationsToAdd(relationsToAdd);
        // bulkAddToAdm does its own setContext, error mapping and removeContext, which is why this
        // method needs none of them.
        Response bulkAddResponse = bulkAddToAdm(admId, details);
        logger.debug("AdmApi.addNonDictionaryRelationToAdm finished");
        // The first entry of the bulk result becomes the response, judged against
        // AddNonDictionaryRelationDependentDetails.SUCCESS_RESPONSE_CODE.
        return DMSUtils.extractFirstBulkResponse(
                bulkAddResponse, AddNonDictionaryRelationDependentDetails.SUCCESS_RESPONSE_CODE);
    }

    /**
     * Shared body of the two single-dependent reads. All three ids and the dictionary flag go to
     * getReferentialRelationshipDependent, and links are added before the 200 response.
     */
    private Response getReferentialRelationshipDependentHelper(
            String admId,
            String relationId,
            String dependentId,
            boolean shouldGetDictionaryBased
    ) {
        logger.debug("AdmApi.getReferentialRelationshipDependentHelper started. admId=" + admId + ", relationId=" + relationId + ", dependentId=" + dependentId);
        try {
            setContext();
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            ReferentialRelationshipDependent referentialRelationshipDependent = manager.getReferentialRelationshipDependent(
                    admId, relationId, dependentId, shouldGetDictionaryBased);
            referentialRelationshipDependent.addLinks(uriInfo);
            logger.debug("AdmApi.getReferentialRelationshipDependentHelper finished");
            return Response.ok().entity(referentialRelationshipDependent).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Reads one dependent of a dictionary-based relation through the shared helper with the flag
     * true.
     */
    @GET
    @Path("/{admId}/dictionaryRelations/{relationId}/dependents/{dependentId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDictionaryRelationDependent(
            @PathParam("admId") String admId,
            @PathParam("relationId") String relationId,
            @PathParam("dependentId") String dependentId
    ) {
        return getReferentialRelationshipDependentHelper(admId, relationId, dependentId, true);
    }

    /**
     * Reads one dependent of a non-dictionary relation through the shared helper with the flag
     * false.
     */
    @GET
    @Path("/{admId}/nonDictionaryRelations/{relationId}/dependents/{dependentId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getNonDictionaryRelationDependent(
            @PathParam("admId") String admId,
            @PathParam("relationId") String relationId,
            @PathParam("dependentId") String dependentId
    ) {
        return getReferentialRelationshipDependentHelper(admId, relationId, dependentId, false);
    }

    /**
     * Used by both bulk delete endpoints and by the single-item delete helper.
     * areRelationsDictionaryBased tells the manager which relation set the listed pairs belong to.
     * Like bulkAddToAdm, it answers 207 with a BulkOperationResult once the manager returns.
     */
    private Response bulkDeleteRelationsHelper(
            String admId,
            boolean areRelationsDictionaryBased,
            DeleteReferentialRelationshipDependentDetails deleteDetails
    ) {
        logger.debug("AdmApi.bulkDeleteRelationsHelper started");
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(deleteDetails);
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            BulkOperationResult result = manager.bulkDeleteRelations(admId, areRelationsDictionaryBased, deleteDetails);
            logger.debug("AdmApi.bulkDeleteRelationsHelper finished");
            return Response.status(207).entity(result).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Builds a one-element delete request from the path ids and runs it through
     * bulkDeleteRelationsHelper, which also handles the context. The 207 bulk result is then
     * reduced to the first item's response, using
     * DeleteReferentialRelationshipDependentDetails.SUCCESS_RESPONSE_CODE as the success code.
     * Unlike addNonDictionaryRelationToAdm, dependentId is not validated here.
     */
    private Response deleteReferentialRelationshipDependentHelper(
            String admId,
            String relationId,
            String dependentId,
            boolean isDictionaryBased
    ) {
        logger.debug("AdmApi.deleteReferentialRelationshipDependentHelper started");
        RelationDependentDetails relationDependentDetails = new RelationDependentDetails(relationId, dependentId);
        DeleteReferentialRelationshipDependentDetails details = new DeleteReferentialRelationshipDependentDetails();
        List<RelationDependentDetails> relationsToDelete = new ArrayList<>();
        relationsToDelete.add(relationDependentDetails);
        details.setRelationsToDelete(relationsToDelete);
        Response bulkDeleteResponse = bulkDeleteRelationsHelper(admId, isDictionaryBased, details);
        Response firstResponse = DMSUtils.extractFirstBulkResponse(bulkDeleteResponse,
                DeleteReferentialRelationshipDependentDetails.SUCCESS_RESPONSE_CODE);
        logger.debug("AdmApi.deleteReferentialRelationshipDependentHelper finished");
        return firstResponse;
    }

    /**
     * Deletes one dependent of a dictionary-based relation through the single-item helper with the
     * flag true.
     */
    @DELETE
    @Path("/{admId}/dictionaryRelations/{relationId}/dependents/{dependentId}")
    public Response deleteDictionaryRelationDependent(
            @PathParam("admId") String admId,
            @PathParam("relationId") String relationId,
            @PathParam("dependentId") String dependentId
    ) {
        return deleteReferentialRelationshipDependentHelper(admId, relationId, dependentId, true);
    }

    /**
     * Deletes one dependent of a non-dictionary relation through the same helper with the flag
     * false.
     */
    @DELETE
    @Path("/{admId}/nonDictionaryRelations/{relationId}/dependents/{dependentId}")
    public Response deleteNonDictionaryRelationDependent(
            @PathParam("admId") String admId,
            @PathParam("relationId") String relationId,
            @PathParam("dependentId") String dependentId
    ) {
        return deleteReferentialRelationshipDependentHelper(admId, relationId, dependentId, false);
    }

    /**
     * Bulk deletion of dictionary-based relation dependents. The list of relation and dependent
     * pairs travels in the POST body.
     */
    @POST
    @Path("/{admId}/dictionaryRelations/actions/bulkDeleteRelations")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteDictionaryRelations(
            @PathParam("admId") String admId,
            DeleteReferentialRelationshipDependentDetails deleteDetails
    ) {
        return bulkDeleteRelationsHelper(admId, true, deleteDetails);
    }

    /**
     * Bulk deletion of non-dictionary relation dependents, handled by the same helper with the
     * flag false.
     */
    @POST
    @Path("/{admId}/nonDictionaryRelations/actions/bulkDeleteRelations")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteNonDictionaryRelations(
            @PathParam("admId") String admId,
            DeleteReferentialRelationshipDependentDetails deleteDetails
    ) {
        return bulkDeleteRelationsHelper(admId, false, deleteDetails);
    }

    /**
     * Copies the ADM identified by the path into a new ADM described by the body. The 201 Location
     * is the copy's self link, not the source's.
     */
    @POST
    @Path("/{admId}/actions/copy")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response copyAdm(
            @PathParam("admId") String admId,
            CopyAdmDetails copyAdmDetails) {
        logger.debug("AdmApi.copyAdm started. admId="+admId);
        try {
            setContext();
            DMSUtils.validateNonEmptyRequestBody(copyAdmDetails);
            AdmManager manager = new AdmManager(reposConn);
            Adm copiedAdm = manager.copyAdm(admId,copyAdmDetails);
            logger.debug("AdmApi.copyAdm finished");
            return Response.created(copiedAdm.addAndGetSelfLink(uriInfo).getURI()).entity(copiedAdm).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Streams the ADM as an XML attachment. The ADM is looked up here, while the export itself is
     * deferred into a StreamingOutput.
     */
    @GET
    @Path("/{admId}/actions/export")
    @Produces({MediaType.APPLICATION_OCTET_STREAM, MediaType.APPLICATION_JSON})
    public Response exportAdm(
            @PathParam("admId") String admId) {
        logger.debug("AdmApi.exportAdm started admId="+admId);
        try {
            setContext();
            AdmManager manager = new AdmManager(reposConn);
            // The ADM is loaded before the stream is built, so an exception from this lookup still
            // yields a normal error response, and its name is available for the attachment
            // filename.
            Adm adm = manager.getAdm(admId);
            // JAX-RS calls this lambda when it writes the response body, after exportAdm has
            // returned and its finally block has run. It keeps using the captured manager and adm.
            // StreamingOutput.write may only throw IOException or WebApplicationException, so a
            // SQLException is logged and replaced by InternalServerException.
            StreamingOutput streamingOutput = outputStream -> {
                try {
                    manager.exportAdm(adm, outputStream);
                } catch (SQLException exception) {
                    logger.error("Error while exporting ADM", exception);
                    throw new InternalServerException();
                }
            };
            logger.debug("AdmApi.exportAdm finished.");
            // The filename is the ADM name with .xml appended. For an ADM named Payroll the header
            // reads attachment; filename="Payroll.xml".
            return Response.ok(streamingOutput, "application/octet-stream")
                    .header("Content-Disposition", "attachment; filename=\"" + adm.getName() + ".xml\"").build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Creates an ADM from an uploaded file plus name, description and source database target id,
     * all sent as multipart form parts and passed to AdmManager.importAdm as received. On success
     * it returns 201 with the new ADM's self link.
     */
    @POST
    @Path("/actions/import")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response importAdm(
            @FormDataParam("name") String name,
            @FormDataParam("description") String description,
            @FormDataParam("sourceDatabaseTargetId") String sourceDatabaseTargetId,
            @FormDataParam("file") InputStream fileInputStream) {
        logger.debug("AdmApi.importAdm started");
        try {
            setContext();
            AdmManager manager = new AdmManager(reposConn);
            Adm adm = manager.importAdm(name, description, sourceDatabaseTargetId, fileInputStream);
            logger.debug("AdmApi.importAdm finished");
            return Response.created(adm.addAndGetSelfLink(uriInfo).getURI()).entity(adm).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            // The uploaded stream is closed here on success and on failure alike, before
            // removeContext runs.
            DMSUtils.closeInputStream(fileInputStream, logger);
            removeContext();
        }
    }
}
