/*
 * Serves GET /fed/prodversionrefresh, which empties the cached EM version information. Only an
 * instance whose master flag is set may do this; any other instance aborts the request with a 404
 * JSON body. On success the reply carries code "200" and a message taken from the resource bundle
 * chosen for the caller's request.
 */
package oracle.sysman.emfed.resources.outbound;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URISyntaxException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.AsyncRestClientUtil;
import oracle.sysman.emfed.util.EMCredentialStoreUtility;
import oracle.sysman.emfed.util.EMSiteCacheManager;
import oracle.sysman.util.logging.log4j.Log4jLogger;

@Path("/fed/prodversionrefresh")
public class EMProductVersionRefresh {

	private static final Log4jLogger m_log = Log4jLogger.getLogger(EMProductVersionRefresh.class);
	/**
	 * These keys are shared by the failure body and the success body.
	 */
	private final String code_key = "code";
	private final String message_key = "message";
	private final String SUCCESS_ERROR_CODE = "200";
    private final static ObjectMapper objectMapper = new ObjectMapper();

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public ObjectNode refreshEMVersionInfoCache(@Context HttpServletRequest request) throws URISyntaxException {


		ObjectNode respObj = objectMapper.createObjectNode();
		Response response = null;
		ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);


        // The flag is checked before the cache is touched, so a non-master instance never clears
        // it.
        boolean masterEMFlag = EMCredentialStoreUtility.getMasterEMFlag();

        if (masterEMFlag == false) {
        	m_log.error("masterEM property is false");
            respObj.put(code_key,"NotAuthorizedOrNotFound");
        	response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.NOT_FOUND);

        	// Throwing, rather than returning, lets the prepared 404 response replace the
        	// ObjectNode return; its body is {"code":"NotAuthorizedOrNotFound"}.
        	throw new WebApplicationException(response);
        }

		EMSiteCacheManager emSiteCacheManagerInstance = EMSiteCacheManager.getInstance();
		emSiteCacheManagerInstance.clearEMVersionInfoCache(null);

        // The "200" here is only a string in the JSON body; the HTTP status comes from JAX-RS
        // returning the entity normally.
        respObj.put(code_key, SUCCESS_ERROR_CODE);
        respObj.put(message_key, fedRB.getString("EM_VERSION_INFO_CACHE_REFRESH_MSG"));

        return respObj;
	}
}
