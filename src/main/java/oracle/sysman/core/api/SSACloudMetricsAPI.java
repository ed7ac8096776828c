/*
 * Handles GET requests for cloud metrics by handing the path after the base path to the inherited
 * REST core and returning its result map as a JSON response. The path goes in as a request
 * attribute before authenticate and doGetNoAuthenticate run, because those calls receive only the
 * request and response. A successful call returns 200 with the serialized map. Core errors and any
 * other throwable both go through handleRestServletException, and the error map it returns becomes
 * the body. A single local string holds either the fallback message or the body to send.
 */
package oracle.sysman.core.api;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;
import oracle.sysman.core.rest.AbstractRestCoreServlet;
import oracle.sysman.core.rest.HttpCoreConstant;
import oracle.sysman.core.rest.RestCoreServletException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Serves GET requests under this path: authenticates the caller as the shared REST core does,
 * passes the captured remainder to the core and returns the result as pretty-printed JSON.
 */
@Path("/extws/cloudservices/metrics/opc/")
public class SSACloudMetricsAPI extends AbstractRestCoreServlet {
    private static Logger logger = Logger.getLogger(SSACloudMetricsAPI.class);

	@Context ServletContext ctx;

	@GET
	@Path("/{resourceUri:.+}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getMetrics (@Context HttpServletRequest request, 
            @Context HttpServletResponse response, 
            @PathParam(value = "resourceUri") String resourceUri) {
		
        // Features are set only after the core call returns, so an error map from authenticate or
        // the core call is serialized with the mapper's default settings.
        ObjectMapper objectMapper = new ObjectMapper();

        // Every catch block still sees this text, because the only reassignment in the try is its
        // last statement.
        String errorMsg = "Error Processing API Cloud Metrics Request";
        try {
        	// Example: an empty value becomes "/extws/cloudservices" once the slash below is
        	// added.
        	if (resourceUri == null || resourceUri.length() == 0 )
        		resourceUri = "extws/cloudservices";
        	
            logger.info("Resource URI for Core SSA Cloud API is '" + resourceUri + "'" );
            
            // The template captures the path without its leading slash, so "db/cpu" becomes
            // "/db/cpu".
            resourceUri = "/" + resourceUri;
            
            // This must happen before the two core calls, since this attribute is the only way the
            // target path reaches them.
            request.setAttribute ( HttpCoreConstant.ATTRIBUTE_resourceURI, resourceUri);

            // If this throws, the core call is skipped and control goes to the catch blocks.
            this.authenticate(request, response);
            Map <String, Object> items = this.doGetNoAuthenticate(request, response);

            // With field and getter detection off, only the Map entries are written. Null values
            // appear as null, and an empty bean gives {} instead of an exception.
            objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false).
            configure(MapperFeature.AUTO_DETECT_FIELDS, false).
            configure(MapperFeature.AUTO_DETECT_GETTERS, false).
            configure(SerializationFeature.WRITE_NULL_MAP_VALUES, true);

            objectMapper.configure(SerializationFeature.INDENT_OUTPUT, true); //Pretty print

            errorMsg = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(items);
        }
        catch (RestCoreServletException ex)
        {
            // Errors the core reports are answered with the status the core set and the error map
            // as the body.
            Map <String, Object> errorMap = this.handleRestServletException(request, ex, response);
            logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", "GET", resourceUri), ex);
            try { 

                errorMsg = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(errorMap);
            } catch (Exception e) {
                // When the error map itself cannot be serialized the caller gets a 500,
                // with the plain message text as the body.
                return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity(errorMsg).build();
            }
            // The status is whatever the handler left on the response, not a fixed code.
            return Response.status(response.getStatus()).entity(errorMsg).build();
        }
        catch (Throwable t)
        {
            // Any other failure is wrapped as a C500 core exception, so the same handler builds
            // the error map.
            Map <String, Object> errorMap = this.handleRestServletException(request,
                                                                            new RestCoreServletException ( HttpCoreConstant.Code.C500, 
                                                                                                          SSACloudapiRBMsg.GETRBMSG("EM-03660-19", "GET", resourceUri), 
                                                                                                          t), 
                                                                            response);
            logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", "GET", resourceUri), t);
            try { 
                errorMsg = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(errorMap);
            } catch (Exception e) {
                return Response.status (Response.Status.INTERNAL_SERVER_ERROR).entity(errorMsg).build();
            }
            // The status is fixed at 500 here, whatever status the handler set.
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(errorMsg).build();
        }
        return Response.ok(errorMsg).build();
	}
}
