/*
 * Serves cloud metrics over HTTP GET as pretty-printed JSON. It turns the path tail into a
 * resource URI on the request, authenticates, and fetches a result map through the inherited
 * servlet methods. It then serializes that map with Jackson. A RestCoreServletException returns an
 * error map with the status found on the servlet response. Any other Throwable is wrapped as a
 * C500 error and always answers 500.
 */
package oracle.sysman.core.api;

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

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.SerializationConfig.Feature;

@Path("/extws/cloudservices/metrics/opc/")
public class SSACloudMetricsAPI extends AbstractRestCoreServlet {
	private static Logger logger = Logger.getLogger(SSACloudMetricsAPI.class);
	
	@Context
	ServletContext ctx;

	@GET
	@Path("/{resourceUri:.+}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getMetrics(@Context HttpServletRequest request,
			@Context HttpServletResponse response,
			@PathParam("resourceUri") String resourceUri) {
		ObjectMapper objectMapper = new ObjectMapper();
		// Fallback body, returned as-is when an error map itself cannot be serialized.
		String strJson = "Error Processing API Cloud Metrics Request";
		try {
			// A null or empty tail falls back to "extws/cloudservices", which becomes
			// "/extws/cloudservices" below.
			if((resourceUri==null) || (resourceUri.length()==0)){
				resourceUri = "extws/cloudservices";
			}
			logger.info("Resource URI for Core SSA Cloud API is '"+resourceUri+"'");
			// Adds the leading slash, so "cpu/load" is stored as "/cpu/load" before authenticate
			// and doGetNoAuthenticate receive the request.
			resourceUri = "/"+resourceUri;
			request.setAttribute(
					HttpCoreConstant.ATTRIBUTE_resourceURI,
					resourceUri
					);

			// If authentication throws, no results are fetched and control goes straight to a
			// catch block.
			authenticate(request, response);
			Map<String, Object> resultsMap = doGetNoAuthenticate(request, response);
			// With field and getter detection off, beans add no properties and empty beans do not
			// fail, while null map values are still written.
			objectMapper.configure(Feature.FAIL_ON_EMPTY_BEANS,false).configure(Feature.AUTO_DETECT_FIELDS,false).configure(Feature.AUTO_DETECT_GETTERS,false).configure(Feature.WRITE_NULL_MAP_VALUES, true);
			objectMapper.configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
			ObjectWriter objectWriter = objectMapper.defaultPrettyPrintingWriter();
			strJson = objectWriter.writeValueAsString(resultsMap);
		} catch (RestCoreServletException ex) {
			Map<String, Object> resultsMap = handleRestServletException(
					request, ex, response);
			logger.severe(
					SSACloudapiRBMsg.GETRBMSG("EM-03660-19", "GET", resourceUri) , ex
					);
			try {
				ObjectWriter objectWriter = objectMapper.defaultPrettyPrintingWriter();
				strJson = objectWriter.writeValueAsString(resultsMap);
			} catch (Exception ex2) {
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
						.entity(strJson).build();
			}
			// The status comes from the servlet response as it stands after error handling.
			return Response.status(response.getStatus()).entity(strJson).build();

		} catch (Throwable t) {
			Map<String, Object> resultsMap = handleRestServletException(request, new RestCoreServletException(
					HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03660-19", "GET", resourceUri), t), response);
			logger.severe(SSACloudapiRBMsg.GETRBMSG("EM-03660-19", "GET", resourceUri), t);
			try {
				ObjectWriter objectWriter = objectMapper.defaultPrettyPrintingWriter();
				strJson = objectWriter.writeValueAsString(resultsMap);
			} catch (Exception ex2) {
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
						.entity(strJson).build();
			}
			// Wrapped failures always answer 500, whatever status the response holds.
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(strJson).build();
		}
		// Success answers 200 with the serialized map.
		return Response.ok(strJson).build();
	}
}
