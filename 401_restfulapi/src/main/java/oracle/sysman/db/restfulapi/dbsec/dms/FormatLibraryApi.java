/*
 * Exposes a JSON REST resource under /dms/formats for the format library. It supports listing with
 * paging and sorting, create, read, merge-patch update and delete of single formats, a fixed list
 * of format entry templates, export and import of the whole library, and sample-data generation.
 * Every handler has the same shape: setContext() first, then a FormatManager or query object built
 * on the inherited reposConn does the work, and removeContext() runs in finally whatever the
 * outcome. Any Throwable, checked or not, is turned into the HTTP reply by the inherited
 * createResponseFromThrowable, so no exception escapes a handler.
 */
package oracle.sysman.db.restfulapi.dbsec.dms;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsAbstractRestApi;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Message;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.DmsAuthorized;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.Format;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplate;
import oracle.sysman.db.restfulapi.dbsec.dms.format.manager.FormatManager;
import oracle.sysman.db.restfulapi.dbsec.dms.format.query.FormatCollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.GenerateSampleDataDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/dms/formats")
@DmsAuthorized
public class FormatLibraryApi extends DmsAbstractRestApi
{
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(FormatLibraryApi.class);

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllFormats(@QueryParam("page") List<String> pageList,
                                  @QueryParam("limit") List<String> limitList,
                                  @QueryParam("sort") List<String> sortList)
    {
        logger.debug("FormatLibraryApi.getAllFormats started");
        try {
            setContext();
            // page, limit and sort arrive as lists, so repeated parameters reach
            // FormatCollectionQuery intact; the full query-parameter map is passed as well,
            // alongside the three lists.
            FormatCollectionQuery fcq = new FormatCollectionQuery(pageList, limitList, sortList,
                                                                  uriInfo.getQueryParameters(), reposConn);
            // The collection is built from the same uriInfo and connection, so it is created while
            // the context set above is still in place, before removeContext runs in finally.
            CollectionPaginated<Format> formatCollectionPaginated = new CollectionPaginated<>(uriInfo, reposConn, fcq);
            logger.debug("FormatLibraryApi.getAllFormats finished");
            return Response.ok().entity(formatCollectionPaginated).build();
        }
        catch(Throwable throwable) {
            return createResponseFromThrowable(throwable);
        }
        finally {
            removeContext();
        }
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createFormat(Format format)
    {
        logger.debug("FormatLibraryApi.createFormat started");
        try {
            setContext();
            // An empty body is rejected before any repository work; the thrown exception becomes
            // the reply in the catch block.
            DMSUtils.validateNonEmptyRequestBody(format);
            FormatManager manager = new FormatManager(reposConn);
            // The reference is replaced by what create returns, so the reply carries the stored
            // format rather than the request object.
            format = manager.create(format);
            logger.debug("FormatLibraryApi.createFormat finished");
            // Replies 201 Created: the self link built from uriInfo becomes the Location header,
            // and the format carrying that link is the body.
            return Response.created(format.addAndGetSelfLink(uriInfo).getURI()).entity(format).build();
        }
        catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        }
        finally {
            removeContext();
        }
    }

    @GET
    @Path("/{formatId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getFormat(@PathParam("formatId") String formatId)
    {
        logger.debug("FormatLibraryApi.getFormat started");
        try {
            setContext();
            FormatManager formatManager = new FormatManager(reposConn);
            // Links are added only after the lookup returns; a lookup that throws goes straight to
            // createResponseFromThrowable.
            Format format = formatManager.get(formatId);
            format.addLinks(uriInfo);
            logger.debug("FormatLibraryApi.getFormat");
            return Response.ok().entity(format).build();
        }
        catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        }
        finally {
            removeContext();
        }
    }

    @PATCH
    @Path("/{formatId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes("application/merge-patch+json")
    public Response updateFormat(@PathParam("formatId") String formatId, Map<String, Object> updateDetails)
    {
        logger.debug("FormatLibraryApi.updateFormat started");
        try {
            setContext();
            // The body is a JSON merge patch read into a map of field names to new values; an
            // empty map is rejected before FormatManager.update sees it.
            DMSUtils.validateNonEmptyRequestBody(updateDetails);
            FormatManager formatManager = new FormatManager(reposConn);
            Format format = formatManager.update(formatId, updateDetails);
            format.addLinks(uriInfo);
            logger.debug("FormatLibraryApi.updateFormat finished");
            return Response.ok().entity(format).build();
        }
        catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        }
        finally {
            removeContext();
        }
    }

    @DELETE
    @Path("/{formatId}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteFormat(@PathParam("formatId") String formatId)
    {
        logger.debug("FormatLibraryApi.deleteFormat started");
        try {
            setContext();
            FormatManager formatManager = new FormatManager(reposConn);
            formatManager.delete(formatId);
            logger.debug("FormatLibraryApi.deleteFormat finished");
            // A successful delete answers 204 with no body.
            return Response.noContent().build();
        }
        catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        }
        finally {
            removeContext();
        }
    }

    @GET
    @Path("/formatEntryTemplates")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllFormatEntryTemplates()
    {
        logger.debug("FormatLibraryApi.getAllFormatEntryTemplates started");
        try {
            setContext();
            MultivaluedMap<String, String> queryParameters = uriInfo.getQueryParameters();
            // The template list is always returned whole, so explicit page or limit parameters are
            // refused with InvalidParameterException instead of being ignored; sort and other
            // parameters are not checked here.
            if (queryParameters.containsKey("page") || queryParameters.containsKey("limit"))
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("PAGINATION_UNSUPPORTED"));
            // The static list on FormatEntryTemplate is handed to the collection directly, with no
            // repository access.
            List<FormatEntryTemplate> formatEntryTemplates = FormatEntryTemplate.FORMAT_ENTRY_TEMPLATES;
            CollectionPaginated<FormatEntryTemplate> collectionPaginated = new CollectionPaginated<>(uriInfo, formatEntryTemplates);
            logger.debug("FormatLibraryApi.getAllFormatEntryTemplates finished");
            return Response.ok().entity(collectionPaginated).build();
        }
        catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        }
        finally {
            removeContext();
        }
    }

    @GET
    @Path("/actions/export")
    @Produces({MediaType.APPLICATION_OCTET_STREAM, MediaType.APPLICATION_JSON})
    public Response exportFormats()
    {
        logger.debug("FormatLibraryApi.exportFormats started.");
        try {
            setContext();
            FormatManager formatManager = new FormatManager(reposConn);
            FormatManager.ExportFormatsFile exportFormatsFile = formatManager.exportAll();
            logger.debug("FormatLibraryApi.exportFormats finished");
            // The exported file is wrapped by the inherited createExportResponse under the base
            // name formats_export.
            return createExportResponse("formats_export", exportFormatsFile);
        }
        catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        }
        finally {
            removeContext();
        }
    }

    @POST
    @Path("/actions/import")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public Response importFormats(@FormDataParam("file") InputStream fileInputStream)
    {
        logger.debug("FormatLibraryApi.importFormats started");
        try {
            setContext();
            FormatManager formatManager = new FormatManager(reposConn);
            // The DMS object mapper's reader is given to importAll along with the multipart part
            // named file.
            formatManager.importAll(getDmsObjectMapper().reader(), fileInputStream);
            logger.debug("FormatLibraryApi.importFormats finished");
            return Response.ok().entity(new Message(DMSUtils.getStringFromDmsResourceBundle("IMPORT_SUCCESS_MESSAGE")))
                           .build();
        }
        catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        }
        finally {
            // Closing the upload here releases it whether the import succeeded or threw; it
            // happens before removeContext.
            DMSUtils.closeInputStream(fileInputStream, logger);
            removeContext();
        }
    }

    @POST
    @Path("/actions/generateSampleData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response generateSampleData(GenerateSampleDataDetails generateSampleDataDetails)
    {
        logger.debug("FormatLibraryApi.generateSampleData started");
        try {
            setContext();
            FormatManager manager = new FormatManager(reposConn);
            // The body goes to generateSampleData without the non-empty check that create and
            // update apply.
            List<String> generatedSamples = manager.generateSampleData(generateSampleDataDetails);
            // The reply is a JSON object with one key, samples, holding the generated strings in
            // list order.
            Map<String, List<String>> responseBody = new HashMap<>();
            responseBody.put("samples", generatedSamples);
            logger.debug("FormatLibraryApi.generateSampleData finished");
            return Response.ok(responseBody).build();
        }
        catch (Throwable throwable) {
            return createResponseFromThrowable(throwable);
        }
        finally {
            removeContext();
        }
    }
}
