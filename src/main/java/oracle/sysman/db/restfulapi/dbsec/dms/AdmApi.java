package oracle.sysman.db.restfulapi.dbsec.dms;

import org.glassfish.jersey.media.multipart.FormDataParam;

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

/**
 * REST API for managing ADMs and related APIs
 */
@Path("/dms/adms")
@DmsAuthorized
public class AdmApi extends DmsAbstractRestApi  {

    private static final LoggerWrapper logger = oracle.sysman.emSDK.util.logging.LoggerWrapper
            .getInstance(AdmApi.class);

    /**
     * Injected per request; used to build links and to read every query parameter.
     */
    @Context
    private UriInfo uriInfo;

    /**
     * Create an ADM
     * @provide-trace
     * @param createAdmDetails description of the ADM to be created
     * @return resource representation
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createAdm(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue, CreateAdmDetails createAdmDetails) {
        logger.debug("AdmApi.createAdm started. createAdmDetails =" + createAdmDetails);

        try {
            // setContext is inside the try block, so a failure while setting up the context is
            // also turned into a response, and removeContext still runs.
            setContext();
            // The body is checked before the credential header is parsed and before any repository
            // work, so an empty request fails first.
            DMSUtils.validateNonEmptyRequestBody(createAdmDetails);
            // The credential comes from the ORCL-EM-DBTARGET-AUTHORIZATION header, not from the
            // body; it is built only after the body has been validated.
            Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            AdmManager admManger = new AdmManager(
                    reposConn);
            Adm adm = admManger
                    .createAdm(credential, createAdmDetails);
            // Links are added to the entity before the self link is taken for the Location header
            // of the 201 response.
            adm.addLinks(uriInfo);
            logger.debug("AdmApi.createAdm finished");
            // addAndGetSelfLink both adds the self link to the entity and supplies the URI for the
            // Location header.
            return Response.created(adm.addAndGetSelfLink(uriInfo).getURI()).entity(adm)
                    .build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get all ADM summaries
     * @provide-trace
     * @return list representation of ADM summaries
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllAdms(@QueryParam("page") final List<String> pageList,
                               @QueryParam("limit") final List<String> limitList,
                               @QueryParam("sort") List<String> sortList) {
        logger.debug("AdmApi.getAllAdms started." );
        try {
            setContext();
            // Besides page, limit and sort, the query receives every query parameter, so filter
            // parameters are also read from the request URI.
            AdmCollectionQuery acq = new AdmCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters());
            // Building the paginated collection runs the query against the repository connection,
            // so query errors surface here and are handled by the catch below.
            CollectionPaginated<AdmSummary> admCollectionPaginated = new CollectionPaginated<>(
                    uriInfo, reposConn, acq);
            logger.debug("AdmApi.getAllAdms finished.");
            return Response.ok().entity(admCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get an ADM
     * @provide-trace
     * @param admId id of the ADM
     * @return representation of the ADM
     */
    @GET
    @Path("/{admId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAdm(@PathParam("admId") String admId) {
        logger.debug("AdmApi.getADM started, admId=" + admId);
        try {
            setContext();
            AdmManager admManager = new AdmManager(
                    reposConn);
            // If the ADM cannot be loaded, the manager's exception becomes the response through
            // createResponseFromThrowable.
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
     * Delete the ADM
     * @provide-trace
     * @param admId id of the ADM
     * @return 204 if successful
     */
    @DELETE
    @Path("/{admId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteAdm(@PathParam("admId") String admId) {
        logger.debug("AdmApi.deleteAdm started. admId=" + admId);
        try {
            setContext();
            AdmManager admManager = new AdmManager(
                reposConn);
            // Returns 204 with no body once the manager's delete returns without throwing.
            admManager.deleteAdm(admId);
            logger.debug("AdmApi.deleteAdm finished");
            return Response.noContent().build();
        } catch(Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get dependent summaries
     * @provide-trace
     * @param admId id of the ADM
     * @param pageList pagination parameters
     * @param limitList pagination parameters
     * @param sortList pagination parameters
     * @return collection of DependentSummary
     */
    @GET
    @Path("/{admId}/dependents")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDependents(@PathParam("admId") String admId,
                                  @QueryParam("page") final List<String> pageList,
                                  @QueryParam("limit") final List<String> limitList,
                                  @QueryParam("sort") final List<String> sortList) {
        logger.debug("AdmApi.getDependents started");
        try {
            setContext();
            // This lookup is done only to check that the ADM exists; the result is discarded.
            // Without it, an unknown admId would return an empty page instead of an error.
            new AdmManager(reposConn)
                    .getAdm(admId);
            DependentCollectionQuery dcq = new DependentCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters());
            CollectionPaginated<DependentSummary> dependentSummaryCollectionPaginated = new CollectionPaginated<>(
                    uriInfo, reposConn, dcq, admId, admId);
            logger.debug("AdmApi.getDependents finished");
            return Response.ok().entity(dependentSummaryCollectionPaginated).build();
        } catch(Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get all table types in an ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param pageList pagination parameters
     * @param limitList pagination parameters
     * @param sortList pagination parameters
     * @return collection of TableTypes
     */
    @GET
    @Path("/{admId}/tableTypes")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllTableTypes(@PathParam("admId") String admId,
                                     @QueryParam("page") final List<String> pageList,
                                     @QueryParam("limit") final List<String> limitList,
                                     @QueryParam("sort") final List<String> sortList) {
        try {
            setContext();
            // This lookup only checks that the ADM exists before listing its table types; the
            // result is ignored.
            new AdmManager(reposConn)
                    .getAdm(admId);
            TableTypeCollectionQuery ttcq = new TableTypeCollectionQuery(pageList, limitList,
                    sortList, uriInfo.getQueryParameters());
            CollectionPaginated<TableType> tableTypeCollectionPaginated = new CollectionPaginated<>(
                    uriInfo, reposConn, ttcq, admId);
            return Response.ok().entity(tableTypeCollectionPaginated).build();
        }catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        }finally {
            removeContext();
        }
    }

    /**
     * Create a table type
     * @provide-trace
     * @param admId id of the ADM
     * @param createTableTypeDetails description of the TableType to be
     *                     created
     * @return representation of the new TableType
     */
    @POST
    @Path("/{admId}/tableTypes")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createTableType(@PathParam("admId") String admId, TableType createTableTypeDetails) {
        try {
            setContext();
            // An empty table type body is rejected before the manager is called.
            DMSUtils.validateNonEmptyRequestBody(createTableTypeDetails);
            TableTypeManager tableTypeManager = new TableTypeManager(reposConn);
            TableType tableType = tableTypeManager.createTableType(admId, createTableTypeDetails);
            // The 201 Location header points at the new table type's self link, which is also
            // added to the entity.
            return Response.created(tableType.addAndGetSelfLink(uriInfo).getURI()).entity(tableType).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get a table type
     * @provide-trace
     * @param admId id of the ADM
     * @param tableTypeName name of the TableType
     * @return representation of the TableType
     */
    @GET
    @Path("{admId}/tableTypes/{tableTypeName}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTableType(@PathParam("admId") String admId, @PathParam("tableTypeName") String tableTypeName) {
        try {
            setContext();
            TableTypeManager tableTypeManager = new TableTypeManager(reposConn);
            // The table type is identified by its ADM and its name, both taken from the path.
            TableType tableType = tableTypeManager.getTableType(admId, tableTypeName);
            tableType.addLinks(uriInfo);
            return Response.ok().entity(tableType).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Delete a table type
     * @provide-trace
     * @param admId id of the ADM
     * @param tableTypeName name of the TableType
     * @return http status 204 (no content)
     */
    @DELETE
    @Path("/{admId}/tableTypes/{tableTypeName}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteTableType(@PathParam("admId") String admId, @PathParam("tableTypeName") String tableTypeName) {
        logger.debug("AdmApi.deleteTableType started admId = " + admId + " , tableTypeName = " + tableTypeName);

        try {
            setContext();
            TableTypeManager tableTypeManager = new TableTypeManager(reposConn);
            // Returns 204 only if the manager's delete does not throw; any exception is mapped to
            // a response.
            tableTypeManager.deleteTableType(admId, tableTypeName);
            logger.debug("AdmApi.deleteTableType finished.");
            return Response.noContent().build();
        } catch(Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get an ADM's TSDP overviews
     * @provide-trace
     * @param admId id of the ADM
     * @param pageList pagination parameters
     * @param limitList pagination parameters
     * @param sortList pagination parameters
     * @return collection of TsdpOverview
     */
    @GET
    @Path("/{admId}/tsdpOverviews")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllTsdpOverviews(@PathParam("admId") String admId,
                                        @QueryParam("page") final List<String> pageList,
                                        @QueryParam("limit") final List<String> limitList,
                                        @QueryParam("sort") final List<String> sortList) {
        logger.debug("AdmApi.getAllTsdpOverviews started. admId=" + admId);
        try {
            setContext();
            // This lookup only checks that the ADM exists before listing its overviews; the result
            // is ignored.
            new AdmManager(reposConn)
                    .getAdm(admId);

            TsdpOverviewCollectionQuery tocq = new TsdpOverviewCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters());
            CollectionPaginated<TsdpOverview> collectionPaginated = new CollectionPaginated<>(uriInfo, reposConn, tocq,
                    admId);
            logger.debug("AdmApi.getAllTsdpOverviews finished.");
            return Response.ok().entity(collectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Gets all application summaries in the ADM.
     * @provide-trace
     * @param admId id of the ADM
     * @param pageList pagination parameters
     * @param limitList pagination parameters
     * @param sortList pagination parameters
     * @return collection of Application
     */
    @GET
    @Path("/{admId}/applications")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllApplications(@PathParam("admId") String admId,
                                       @QueryParam("page") final List<String> pageList,
                                       @QueryParam("limit") final List<String> limitList,
                                       @QueryParam("sort") final List<String> sortList) {
        logger.debug("AdmApi.getAllApps started. admId=" + admId);
        try {
            setContext();
            // This lookup only checks that the ADM exists before listing its applications; the
            // result is ignored.
            new AdmManager(reposConn)
                    .getAdm(admId);
            ApplicationCollectionQuery acq = new ApplicationCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters());
            CollectionPaginated<Application> applicationCollectionPaginated = new CollectionPaginated<>(
                    uriInfo, reposConn, acq, admId);
            logger.debug("AdmApi.getAllApps finished");
            return Response.ok().entity(applicationCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Create an application in the ADM
     * @provide-trace
     * @param authHeaderValue auth header for source target
     * @param admId ADM id
     * @param createApplicationDetails description of the application to be created
     * @return representation of the created application
     */
    @POST
    @Path("/{admId}/applications")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createApplication(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
                                      @PathParam("admId") String admId, Application createApplicationDetails) {
        try {
            setContext();
            // An empty body is rejected before the credential header is read.
            DMSUtils.validateNonEmptyRequestBody(createApplicationDetails);
            Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            ApplicationManager manager = new ApplicationManager(reposConn);
            // The credential from the header is passed to the manager together with the ADM id and
            // the request body.
            Application application = manager.createApplication(admId, credential, createApplicationDetails);
            return Response.created(application.addAndGetSelfLink(uriInfo).getURI()).entity(application).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get an application by using application short name.
     * @provide-trace
     * @param admId id of the ADM
     * @param applicationShortName name of the application to get
     * @return representation of the application
     */
    @GET
    @Path("/{admId}/applications/{applicationShortName}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getApplication(@PathParam("admId") String admId,
                                   @PathParam("applicationShortName") String applicationShortName) {
        try {
            setContext();
            ApplicationManager manager = new ApplicationManager(reposConn);
            // The application is identified by its short name within the ADM.
            Application application = manager.getApplication(admId, applicationShortName);
            application.addLinks(uriInfo);
            return Response.ok().entity(application).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Delete an application from an ADM.
     * @provide-trace
     * @param admId id of the ADM
     * @param applicationShortName name of the application to delete
     * @return HTTP status 204 (no content)
     */
    @DELETE
    @Path("/{admId}/applications/{applicationShortName}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteApplication(@PathParam("admId") String admId,
                                      @PathParam("applicationShortName") String applicationShortName) {
        try {
            setContext();
            ApplicationManager manager = new ApplicationManager(reposConn);
            // Returns 204 with no body when the delete does not throw.
            manager.deleteApplication(admId, applicationShortName);
            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get all object summaries in the ADM
     * @provide-trace
     * @param admId id of the ADM
     * @return list of object summaries
     */
    @GET
    @Path("/{admId}/objects")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllAdmObjects(@PathParam("admId") String admId) {
        // Every endpoint follows the same order: setContext first inside try, any Throwable turned
        // into an HTTP response by createResponseFromThrowable, and removeContext in finally, so
        // the context is cleared even when a handler fails.
        logger.debug("AdmApi.getAllApplicationObjects started. admId=" + admId);
        try {
            setContext();
            ObjectManager manager = new ObjectManager(reposConn);
            MultivaluedMap<String, String> queryParameters = uriInfo.getQueryParameters();
            // The "applicationShortNameMatches" query parameter may be given several times. When
            // it is absent, an empty list is passed to the manager rather than null.
            List<String> applicationShortNames = queryParameters.containsKey("applicationShortNameMatches") ?
                    queryParameters.get("applicationShortNameMatches") : new ArrayList<>();
            List<ObjectSummary> objects = manager.getAllAdmObjects(admId, applicationShortNames);
            // This endpoint is not paginated: every matching object is returned at once in a map
            // under the single key "items".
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
     * Get all object summaries in an application
     * @provide-trace
     * @param admId id of the ADM
     * @param applicationShortName name of the application
     * @param pageList pagination parameters
     * @param limitList pagination parameters
     * @param sortList pagination parameters
     * @return collection of ObjectSummary
     */
    @GET
    @Path("/{admId}/applications/{applicationShortName}/objects")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllApplicationObjects(@PathParam("admId") String admId,
                                             @PathParam("applicationShortName") String applicationShortName,
                                             @QueryParam("page") final List<String> pageList,
                                             @QueryParam("limit") final List<String> limitList,
                                             @QueryParam("sort") final List<String> sortList) {
        logger.debug("AdmApi.getAllApplicationObjects started. admId=" + admId + ", applicationShortName=" + applicationShortName);
        try {
            setContext();
            // The application is looked up only to check that both the ADM and the application
            // exist; the result is discarded.
            new ApplicationManager(reposConn)
                    .getApplication(admId, applicationShortName);
            ObjectCollectionQuery ocq = new ObjectCollectionQuery(pageList, limitList, sortList,
                    uriInfo.getQueryParameters());
            CollectionPaginated<ObjectSummary> collectionPaginated = new CollectionPaginated<>(uriInfo,
                    reposConn, ocq, admId, applicationShortName);
            logger.debug("AdmApi.getAllApplicationObjects finished.");
            return Response.ok().entity(collectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Create an object in the ADM
     * @provide-trace
     * @param authHeaderValue auth header for source target
     * @param admId id of the ADM
     * @param applicationShortName short name of the application
     * @param createObjectDetails description of the object
     *                     to be created
     * @return the representation of the new object
     */
    @POST
    @Path("/{admId}/applications/{applicationShortName}/objects")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createObject(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
                                 @PathParam("admId") String admId,
                                 @PathParam("applicationShortName") String applicationShortName,
                                 ObjectSummary createObjectDetails) {
        try {
            setContext();
            // An empty body is rejected before the credential header is parsed.
            DMSUtils.validateNonEmptyRequestBody(createObjectDetails);
            Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            ObjectManager manager = new ObjectManager(reposConn);
            ObjectSummary objectSummary = manager.createObject(admId, applicationShortName, credential,
                    createObjectDetails);
            return Response.created(objectSummary.addAndGetSelfLink(uriInfo).getURI()).entity(objectSummary).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get an object from the ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param applicationShortName short name of the application
     * @param objectName name of the object
     * @return the representation of the object
     */
    @GET
    @Path("/{admId}/applications/{applicationShortName}/objects/{objectName}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getObject(@PathParam("admId") String admId,
                              @PathParam("applicationShortName") String applicationShortName,
                              @PathParam("objectName") String objectName) {
        try {
            setContext();
            ObjectManager manager = new ObjectManager(reposConn);
            // The object is addressed by ADM id, application short name and object name.
            ObjectSummary objectSummary = manager.getObject(admId, applicationShortName, objectName);

            objectSummary.addLinks(uriInfo);
            return Response.ok().entity(objectSummary).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Update an object in the ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param applicationShortName short name of the application
     * @param objectName name of the object
     * @param updateObjectDetails fields of the object to be updated
     * @return the representation of the updated object
     */
    @PATCH
    @Path("/{admId}/applications/{applicationShortName}/objects/{objectName}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateObject(@PathParam("admId") String admId,
                                 @PathParam("applicationShortName") String applicationShortName,
                                 @PathParam("objectName") String objectName,
                                 Map<String, String> updateObjectDetails) {
        try {
            setContext();
            // This is a PATCH: the body is a map of the fields to change, and an empty map or body
            // is rejected.
            DMSUtils.validateNonEmptyRequestBody(updateObjectDetails);
            ObjectManager manager = new ObjectManager(reposConn);
            ObjectSummary objectSummary = manager.updateObject(admId, applicationShortName, objectName, updateObjectDetails);
            objectSummary.addLinks(uriInfo);
            return Response.ok().entity(objectSummary).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Delete an object in the ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param applicationShortName short name of the application
     * @param objectName name of the object
     * @return HTTP status 204 (no content)
     */
    @DELETE
    @Path("/{admId}/applications/{applicationShortName}/objects/{objectName}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteObject(@PathParam("admId") String admId,
                                 @PathParam("applicationShortName") String applicationShortName,
                                 @PathParam("objectName") String objectName) {
        try {
            setContext();
            ObjectManager manager = new ObjectManager(reposConn);
            // Returns 204 with no body when the delete does not throw.
            manager.deleteObject(admId, applicationShortName, objectName);
            return Response.noContent().build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Create a dictionary relation in the ADM
     * @provide-trace
     * @param authHeaderValue auth header for source target
     * @param admId id of the ADM
     * @param createDetails description of the relation
     * @return representation of the new relation
     */
    @POST
    @Path("/{admId}/dictionaryRelations")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createDictionaryRelation(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
                                             @PathParam("admId") String admId,
                                             CreateDictionaryRelationDetails createDetails) {
        try {
            setContext();
            // An empty body is rejected before the credential and the manager are used.
            DMSUtils.validateNonEmptyRequestBody(createDetails);
            Credential credential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            // Creation returns the dependent record, not the parent relation, and its self link
            // becomes the Location header.
            ReferentialRelationshipDependent relation = manager.createDictionaryRelation(admId, credential, createDetails);
            return Response.created(relation.addAndGetSelfLink(uriInfo).getURI()).entity(relation).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /*
     * Gets all dictionary or non dictionary based relationships (shouldGetDictionaryBased = true => dictionary, false => non dictionary)
     */
    private Response getAllReferentialRelationshipsHelper(String admId, List<String> pageList, List<String> limitList,
                                                          List<String> sortList, boolean shouldGetDictionaryBased) {
        logger.debug("AdmApi.getAllReferentialRelationshipHelper started");
        try {
            setContext();
            // The ADM is looked up only for its side effect: an unknown admId fails here, through
            // createResponseFromThrowable, rather than coming back as an empty collection.
            new AdmManager(reposConn).getAdm(admId);
            ReferentialRelationshipCollectionQuery rrcq = new ReferentialRelationshipCollectionQuery(pageList,
                    limitList, sortList, uriInfo.getQueryParameters(), shouldGetDictionaryBased);
            CollectionPaginated<ReferentialRelationship> referentialRelationshipCollectionPaginated =
                    new CollectionPaginated<>(uriInfo, reposConn, rrcq, admId, "%");
            return Response.ok().entity(referentialRelationshipCollectionPaginated).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get all dictionary relations in an ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param pageList pagination parameters
     * @param limitList pagination parameters
     * @param sortList pagination parameters
     * @return collection of ReferentialRelationship
     */
    @GET
    @Path("/{admId}/dictionaryRelations")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllDictionaryRelations(@PathParam("admId") String admId,
                                              @QueryParam("page") final List<String> pageList,
                                              @QueryParam("limit") final List<String> limitList,
                                              @QueryParam("sort") final List<String> sortList) {
        // true selects dictionary relations.
        return getAllReferentialRelationshipsHelper(admId, pageList, limitList, sortList, true);
    }

    /**
     * Get all non-dictionary relations in an ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param pageList pagination parameters
     * @param limitList pagination parameters
     * @param sortList pagination parameters
     * @return collection of ReferentialRelationship
     */
    @GET
    @Path("/{admId}/nonDictionaryRelations")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllNonDictionaryRelations(@PathParam("admId") String admId,
                                                 @QueryParam("page") final List<String> pageList,
                                                 @QueryParam("limit") final List<String> limitList,
                                                 @QueryParam("sort") final List<String> sortList) {
        // false selects non-dictionary relations.
        return getAllReferentialRelationshipsHelper(admId, pageList, limitList, sortList, false);
    }

    /**
     * Add a list of non dictionary relations and dependents to an ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param acceptDetails details about the relations to be added
     * @return http status 207 (Multi-status)
     */
    @POST
    @Path("/{admId}/nonDictionaryRelations/actions/bulkAddToAdm")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response bulkAddToAdm(@PathParam("admId") String admId,
                                 AddNonDictionaryRelationDependentDetails acceptDetails) {
        logger.debug("AdmApi.bulkAddToAdm started");
        try {
            setContext();
            // An empty request body is rejected before any relation is added.
            DMSUtils.validateNonEmptyRequestBody(acceptDetails);
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            BulkOperationResult result = manager.bulkAddNonDictionaryRelationDependent(admId, acceptDetails);
            logger.debug("AdmApi.bulkAddToAdm finished");
            // Returns 207 Multi-Status even if some items fail; the result lists the outcome of
            // each item.
            return Response.status(207).entity(result).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Submit a job to discover non-dictionary relations in a source DB and add them to an ADM
     * @provide-trace
     * @param authHeaderValue credentials to connect to the source DB
     * @param admId id of the ADM
     * @param jobInput input parameters of the job
     * @return representation of the job
     */
    @POST
    @Path("/{admId}/nonDictionaryRelations/actions/submitDiscoveryJob")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response submitNonDictionaryRelationsDiscoveryJob(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String authHeaderValue,
            @PathParam("admId") String admId, CreateNonDictionaryRelationsDiscoveryJobDetails jobInput) {
        logger.debug("AdmApi.submitNonDictionaryRelationsDiscoveryJob started; admId = " + admId);
        try {
            setContext();
            // An empty job input is rejected before the source DB credential is read from the
            // header.
            DMSUtils.validateNonEmptyRequestBody(jobInput);
            Credential sourceDbCredential = CredentialFactory.createCredentialFromHeader(authHeaderValue);
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            Job job = manager.submitNonDictionaryRelationDiscoveryJob(sourceDbCredential, admId, jobInput);
            logger.debug("AdmApi.submitNonDictionaryRelationsDiscoveryJob finished; executionId = " + job.getExecutionId());
            // The job runs in the background, so the response is 202 Accepted, with a
            // Content-Location pointing at the job by its execution id.
            return Response.status(Response.Status.ACCEPTED).contentLocation(DMSUtils.createJobUri(
                    uriInfo, job.getExecutionId())).entity(new JobSummary(job)).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /*
     * Gets a dictionary or non dictionary based relationship (shouldGetDictionaryBased = true => dictionary, false => non dictionary)
     */
    private Response getReferentialRelationshipHelper(String admId, String relationId, boolean shouldGetDictionaryBased) {
        logger.debug("AdmApi.getReferentialRelationshipHelper started. admId=" + admId + ", relationId=" + relationId);
        try {
            setContext();
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            // The flag also guards the kind: a relation of the other kind is looked up with the
            // wrong flag.
            ReferentialRelationship referentialRelationship = manager.getReferentialRelationship(admId,
                    relationId, shouldGetDictionaryBased);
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
     * Get details about a dictionary relation
     * @provide-trace
     * @param admId id of the ADM
     * @param relationId program defined unique id of the relation
     * @return representation of ReferentialRelationship
     */
    @GET
    @Path("/{admId}/dictionaryRelations/{relationId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDictionaryRelation(@PathParam("admId") String admId,
                                          @PathParam("relationId") String relationId) {
        // true selects a dictionary relation.
        return getReferentialRelationshipHelper(admId, relationId, true);
    }

    /**
     * Get details about a non dictionary relation
     * @provide-trace
     * @param admId id of the ADM
     * @param relationId program defined unique id of the relation
     * @return representation of ReferentialRelationship
     */
    @GET
    @Path("/{admId}/nonDictionaryRelations/{relationId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getNonDictionaryRelation(@PathParam("admId") String admId,
                                             @PathParam("relationId") String relationId) {
        // false selects a non-dictionary relation.
        return getReferentialRelationshipHelper(admId, relationId, false);
    }

    /*
     * Gets all dependents of a dictionary or non dictionary relationship (shouldGetDictionaryBased = true => dictionary, false => non dictionary)
     */
    private Response getAllReferentialRelationshipDependentsHelper(String admId, String relationId, List<String> pageList, List<String> limitList, List<String> sortList,
                                                                   boolean shouldGetDictionaryBased) {
        logger.debug("AdmApi.getAllReferentialRelationshipDependentsHelper started. admId=" + admId + ", relationId=" + relationId);
        try {
            setContext();
            // The parent relation is looked up first, and its result ignored, so that an unknown
            // admId or relationId, or a relation of the other kind, fails before an empty page
            // could be returned.
            new ReferentialRelationshipManager(reposConn).getReferentialRelationship(admId, relationId, shouldGetDictionaryBased);
            ReferentialRelationshipDependentCollectionQuery drrcq = new ReferentialRelationshipDependentCollectionQuery
                    (pageList, limitList, sortList, uriInfo.getQueryParameters(), shouldGetDictionaryBased);
            CollectionPaginated<ReferentialRelationshipDependent> dependentReferentialRelationshipCollectionPaginated =
                    new CollectionPaginated<>(uriInfo, reposConn, drrcq, admId, relationId, "%");
            logger.debug("AdmApi.getAllReferentialRelationshipDependentsHelper finished");
            return Response.ok().entity(dependentReferentialRelationshipCollectionPaginated).build();
        } catch(Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Get all dependents of a dictionary relation
     * @provide-trace
     * @param admId id of the ADM
     * @param relationId id of the parent relation
     * @param pageList pagination parameters
     * @param limitList pagination parameters
     * @param sortList pagination parameters
     * @return collection of ReferentialRelationshipDependent
     */
    @GET
    @Path("/{admId}/dictionaryRelations/{relationId}/dependents")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllDictionaryRelationDependents(@PathParam("admId") String admId,
                                                       @PathParam("relationId") String relationId,
                                                       @QueryParam("page") final List<String> pageList,
                                                       @QueryParam("limit") final List<String> limitList,
                                                       @QueryParam("sort") final List<String> sortList) {
         // true lists dependents of a dictionary relation.
         return getAllReferentialRelationshipDependentsHelper(admId, relationId, pageList, limitList, sortList, true);
    }

    /**
     * Get all dependents of a non dictionary relation
     * @provide-trace
     * @param admId id of the ADM
     * @param relationId id of the parent relation
     * @param pageList pagination parameters
     * @param limitList pagination parameters
     * @param sortList pagination parameters
     * @return collection of ReferentialRelationshipDependent
     */
    @GET
    @Path("/{admId}/nonDictionaryRelations/{relationId}/dependents")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllNonDictionaryRelationDependents(@PathParam("admId") String admId,
                                                          @PathParam("relationId") String relationId,
                                                          @QueryParam("page") final List<String> pageList,
                                                          @QueryParam("limit") final List<String> limitList,
                                                          @QueryParam("sort") final List<String> sortList) {
        // false lists dependents of a non-dictionary relation.
        return getAllReferentialRelationshipDependentsHelper(admId, relationId, pageList, limitList, sortList, false);
    }

    /**
     * Add a non dictionary relation to an ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param relationId program defined unique id of the relation
     * @param dependentId program defined unique id of the dependent
     * @return the first response of the bulk add operation
     */
    @POST
    @Path("/{admId}/nonDictionaryRelations/{relationId}/dependents/{dependentId}/actions/addToAdm")
    @Produces(MediaType.APPLICATION_JSON)
    public Response addNonDictionaryRelationToAdm(@PathParam("admId") String admId,
                                                  @PathParam("relationId") String relationId,
                                                  @PathParam("dependentId") String dependentId) {
        logger.debug("AdmApi.addNonDictionaryRelationToAdm started");
        // This check runs before any try block and before setContext, so if it throws, the
        // exception is not turned into a response by createResponseFromThrowable in this method. A
        // dependentId must be a non-negative integer, such as "0" or "17".
        DMSUtils.validateParameters(new Parameter("dependentId", dependentId, SpecificType.NON_NEGATIVE_INTEGER));

        // The single add is wrapped as a one-item bulk request so that it follows the same path
        // and checks as bulkAddToAdm, which sets up and removes the context itself.
        RelationDependentDetails relationDependentDetails = new RelationDependentDetails(relationId, dependentId);
        AddNonDictionaryRelationDependentDetails details = new AddNonDictionaryRelationDependentDetails();
        List<RelationDependentDetails> relationsToAdd = new ArrayList<>();
        relationsToAdd.add(relationDependentDetails);
        details.setRelationsToAdd(relationsToAdd);

        Response bulkAddResponse = bulkAddToAdm(admId, details);
        logger.debug("AdmApi.addNonDictionaryRelationToAdm finished");
        // The one 207 multi-status result is reduced to its first entry.
        // AddNonDictionaryRelationDependentDetails.SUCCESS_RESPONSE_CODE is passed as the status
        // that entry should carry on success.
        return DMSUtils.extractFirstBulkResponse(bulkAddResponse, AddNonDictionaryRelationDependentDetails.SUCCESS_RESPONSE_CODE);
    }

    /*
     * Gets a dependent of a dictionary or non dictionary relation (shouldGetDictionaryBased = true => dictionary, false => non dictionary)
     */
    private Response getReferentialRelationshipDependentHelper(String admId, String relationId, String dependentId,
                                                               boolean shouldGetDictionaryBased) {
        logger.debug("AdmApi.getReferentialRelationshipDependentHelper started. admId=" + admId + ", relationId=" + relationId + ", dependentId=" + dependentId);

        try {
            setContext();
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            // The dependent is looked up under its parent relation, using the dictionary flag.
            ReferentialRelationshipDependent referentialRelationshipDependent = manager.getReferentialRelationshipDependent(admId, relationId, dependentId,
                    shouldGetDictionaryBased);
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
     * Get details about a dictionary relation in an ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param relationId program defined unique id of the relation
     * @param dependentId program defined unique id of the dependent
     * @return representation of ReferentialRelationshipDependent
     */
    @GET
    @Path("/{admId}/dictionaryRelations/{relationId}/dependents/{dependentId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDictionaryRelationDependent(@PathParam("admId") String admId,
                                                          @PathParam("relationId") String relationId,
                                                          @PathParam("dependentId") String dependentId) {
        // true selects a dictionary relation dependent.
        return getReferentialRelationshipDependentHelper(admId, relationId, dependentId, true);
    }

    /**
     * Get details about a non dictionary relation in an ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param relationId program defined unique id of the relation
     * @param dependentId program defined unique id of the dependent
     * @return representation of ReferentialRelationshipDependent
     */
    @GET
    @Path("/{admId}/nonDictionaryRelations/{relationId}/dependents/{dependentId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getNonDictionaryRelationDependent(@PathParam("admId") String admId,
                                                 @PathParam("relationId") String relationId,
                                                 @PathParam("dependentId") String dependentId) {
        // false selects a non-dictionary relation dependent.
        return getReferentialRelationshipDependentHelper(admId, relationId, dependentId, false);
    }

    /*
     * Bulk deletes dictionary or non dictionary relations (areRelationsDictionaryBased = true => dictionary, false => non dictionary)
     */
    private Response bulkDeleteRelationsHelper(String admId, boolean areRelationsDictionaryBased,
                                               DeleteReferentialRelationshipDependentDetails deleteDetails) {
        logger.debug("AdmApi.bulkDeleteRelationsHelper started");
        try {
            setContext();
            // An empty body is rejected before the manager is called.
            DMSUtils.validateNonEmptyRequestBody(deleteDetails);
            ReferentialRelationshipManager manager = new ReferentialRelationshipManager(reposConn);
            BulkOperationResult result = manager.bulkDeleteRelations(admId, areRelationsDictionaryBased,
                    deleteDetails);
            logger.debug("AdmApi.bulkDeleteRelationsHelper finished");
            // Returns 207 Multi-Status; each entry in the result gives the status of one relation
            // delete.
            return Response.status(207).entity(result).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Deletes one relation dependent by sending a one-item request to bulkDeleteRelationsHelper.
     * The 207 result is turned into the status of its single entry, with 204 as the success
     * status, and the body is dropped.
     */
    private Response deleteReferentialRelationshipDependentHelper(String admId, String relationId, String dependentId,
                                                                  boolean isDictionaryBased) {
        logger.debug("AdmApi.deleteReferentialRelationshipDependentHelper started");

        // This helper does no context handling of its own; bulkDeleteRelationsHelper calls
        // setContext and removeContext for the request.
        RelationDependentDetails relationDependentDetails = new RelationDependentDetails(relationId, dependentId);
        DeleteReferentialRelationshipDependentDetails details = new DeleteReferentialRelationshipDependentDetails();
        List<RelationDependentDetails> relationsToDelete = new ArrayList<>();
        relationsToDelete.add(relationDependentDetails);
        details.setRelationsToDelete(relationsToDelete);

        Response bulkDeleteResponse = bulkDeleteRelationsHelper(admId, isDictionaryBased, details);
        Response firstResponse = DMSUtils.extractFirstBulkResponse(bulkDeleteResponse, Response.Status.NO_CONTENT.getStatusCode());
        logger.debug("AdmApi.deleteReferentialRelationshipDependentHelper finished");
        // The entity is cleared so that a 204 carries no body, and so that an error status taken
        // from the bulk result also comes back without the per-item body.
        return Response.fromResponse(firstResponse).entity(null).build();
    }

    /**
     * Delete a dictionary relation from the ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param relationId id of the parent relation
     * @param dependentId id of the dependent
     * @return http status 204 (no content)
     */
    @DELETE
    @Path("/{admId}/dictionaryRelations/{relationId}/dependents/{dependentId}")
    public Response deleteDictionaryRelationDependent(@PathParam("admId") String admId,
                                                      @PathParam("relationId") String relationId,
                                                      @PathParam("dependentId") String dependentId) {
        // true deletes a dictionary relation dependent.
        return deleteReferentialRelationshipDependentHelper(admId, relationId, dependentId, true);
    }

    /**
     * Delete a non dictionary relation from the ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param relationId id of the parent relation
     * @param dependentId id of the dependent
     * @return http status 204 (no content)
     */
    @DELETE
    @Path("/{admId}/nonDictionaryRelations/{relationId}/dependents/{dependentId}")
    public Response deleteNonDictionaryRelationDependent(@PathParam("admId") String admId,
                                                         @PathParam("relationId") String relationId,
                                                         @PathParam("dependentId") String dependentId) {
        // false deletes a non-dictionary relation dependent.
        return deleteReferentialRelationshipDependentHelper(admId, relationId, dependentId, false);
    }

    /**
     * Delete a list of dictionary relations from the ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param deleteDetails details about the relations to delete
     * @return http status 207 (Multi-status)
     */
    @POST
    @Path("/{admId}/dictionaryRelations/actions/bulkDeleteRelations")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteDictionaryRelations(@PathParam("admId") String admId,
                                              DeleteReferentialRelationshipDependentDetails deleteDetails) {
        // true selects dictionary relations for bulk delete.
        return bulkDeleteRelationsHelper(admId, true, deleteDetails);
    }

    /**
     * Delete a list of non-dictionary relations from the ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param deleteDetails details about the relations to delete
     * @return http status 207 (Multi-status)
     */
    @POST
    @Path("/{admId}/nonDictionaryRelations/actions/bulkDeleteRelations")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteNonDictionaryRelations(@PathParam("admId") String admId,
                                                 DeleteReferentialRelationshipDependentDetails deleteDetails) {
        // false selects non-dictionary relations for bulk delete.
        return bulkDeleteRelationsHelper(admId, false, deleteDetails);
    }

    /**
     * Copy an ADM
     * @provide-trace
     * @param admId id of the ADM
     * @param copyAdmDetails description of the ADM to be copied
     * @return the copied/created ADM
     */
    @POST
    @Path("/{admId}/actions/copy")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response copyAdm(@PathParam("admId") String admId, CopyAdmDetails copyAdmDetails) {
        logger.debug("AdmApi.copyAdm started. admId=" + admId);
        try {
            setContext();
            // An empty copy request is rejected before the source ADM is read.
            DMSUtils.validateNonEmptyRequestBody(copyAdmDetails);
            AdmManager manager = new AdmManager(reposConn);
            Adm copiedAdm = manager.copyAdm(admId, copyAdmDetails);
            logger.debug("AdmApi.copyAdm finished");
            // The 201 Location header points at the new copy, not at the source admId.
            return Response.created(copiedAdm.addAndGetSelfLink(uriInfo).getURI()).entity(copiedAdm).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Export an ADM
     * @provide-trace
     * @param admId id of the ADM
     * @return the ADM in the form of file
     */
    @GET
    @Path("/{admId}/actions/export")
    @Produces({MediaType.APPLICATION_OCTET_STREAM, MediaType.APPLICATION_JSON})
    public Response exportAdm(@PathParam("admId") String admId) {
        logger.debug("AdmApi.exportAdm started admId=" + admId);
        try {
            setContext();
            final AdmManager manager = new AdmManager(reposConn);
            // The ADM is loaded here, before the response is built, so a missing ADM yields an
            // error response instead of a 200 with a failing stream, and its name is available for
            // the download file name.
            final Adm adm = manager.getAdm(admId);

            // The body runs only after this method has returned and the finally block has called
            // removeContext, so it must rely on the captured manager and adm alone, not on request
            // context set up by setContext.
            StreamingOutput streamingOutput = outputStream -> {
                try {
                    manager.exportAdm(adm, outputStream);
                } catch (SQLException exception) {
                    logger.error("Error while exporting ADM", exception);
                    throw new InternalServerException();
                }
            };

            logger.debug("AdmApi.exportAdm finished.");
            return Response.ok(streamingOutput, MediaType.APPLICATION_OCTET_STREAM)
                    .header("Content-Disposition", "attachment; filename=\"" + adm.getName() + ".xml\"")
                    .build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            removeContext();
        }
    }

    /**
     * Import an exported ADM
     * @provide-trace
     * @param name name of the ADM to import
     * @param description description of the ADM to import
     * @param sourceDatabaseTargetId target id of the source DB
     * @param fileInputStream the exported ADM file
     * @return the imported ADM
     */
    @POST
    @Path("/actions/import")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response importAdm(@FormDataParam("name") String name, @FormDataParam("description") String description,
                              @FormDataParam("sourceDatabaseTargetId") String sourceDatabaseTargetId,
                              @FormDataParam("file") InputStream fileInputStream) {
        logger.debug("AdmApi.importAdm started");
        try {
            setContext();
            AdmManager manager = new AdmManager(reposConn);
            // The name, description and source target id are taken as multipart form fields and
            // passed to the manager unchecked here; any check happens in the manager.
            Adm adm = manager.importAdm(name, description, sourceDatabaseTargetId, fileInputStream);
            logger.debug("AdmApi.importAdm finished");
            return Response.created(adm.addAndGetSelfLink(uriInfo).getURI()).entity(adm).build();
        } catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        } finally {
            // The uploaded stream is closed here whether the import succeeds or throws, and before
            // removeContext, so no path leaves the multipart part open.
            DMSUtils.closeInputStream(fileInputStream, logger);
            removeContext();
        }
    }
}
