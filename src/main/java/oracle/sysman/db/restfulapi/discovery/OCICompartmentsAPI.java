/*
 * Serves GET /ociCompartments by reading an OCI named credential from the
 * ORCL-EM-OCITARGET-AUTHORIZATION header and checking the query parameters. It then calls the OCI
 * Identity compartments endpoint through the OCI RestExecutor on the given agent host.
 * getCompartmentFromResponse turns the executor's JSON wrapper (a "status" plus a "result") into
 * OciCompartment objects, or raises an exception chosen by that status. It also fills the
 * inherited links field, which the endpoint passes into the response bean. Per-request state lives
 * in fields from DiscoveryService (response, msgResponse, links and the error fields), so each
 * call nulls response and calls clearProperties before any other work.
 */
package oracle.sysman.db.restfulapi.discovery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.ServiceUnavailableException;
import javax.security.auth.message.AuthException;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.discovery.beans.GetOciCompartmentListRequest;
import oracle.sysman.db.restfulapi.discovery.beans.GetOciCompartmentListResponse;
import oracle.sysman.db.restfulapi.discovery.beans.OciCompartment;
import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.db.restfulapi.discovery.common.DiscoveryService;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.CloudRestCredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@Path("/ociCompartments")
public class OCICompartmentsAPI extends DiscoveryService {

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(OCICompartmentsAPI.class);

    @GET
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getOciCompartments(@HeaderParam("ORCL-EM-OCITARGET-AUTHORIZATION") String ociNamedCredsStr,
                                       @QueryParam("compartmentId") String compartmentId,
                                       @QueryParam("agentHostName") String agentHostName,
                                       @QueryParam("ociRegionName") String ociRegionName,
                                       @QueryParam("isCompartmentIdInSubtree") boolean isCompartmentIdInSubtree,
                                       @QueryParam("accessLevel") String accessLevel,
                                       @QueryParam("limit") Integer limit,
                                       @QueryParam("page") String page,
                                       @QueryParam("sortOrder") String sortOrder,
                                       @QueryParam("sortBy") String sortBy,
                                       @QueryParam("realmName") String realmName) {
        // The instance fields carry state between calls, so they are cleared before anything else
        // reads them.
        response = null;
        clearProperties();
        try {
            setContext();
            // The header value is both resolved to a credential reference here and passed as-is
            // into the request bean below.
            EMCredentialReference ociCredsRef = getHeaderNamedCreds(ociNamedCredsStr, "ORCL-EM-OCITARGET-AUTHORIZATION");
            EMCredential cred = ociCredsRef.getCredential();
            // The tenancy OCID comes from the credential's TenancyOCID attribute, not from a query
            // parameter.
            GetOciCompartmentListRequest getCompartmentListReq = new GetOciCompartmentListRequest(ociNamedCredsStr, limit ,page, agentHostName, compartmentId, isCompartmentIdInSubtree, accessLevel,
                    ociRegionName, sortOrder, sortBy, String.valueOf(cred.getAttributeValue("TenancyOCID")), realmName);

            //OCI Request Params validation----------------------------------------------
            if (getCompartmentListReq.isMissingParameters()) {
                // Missing required parameters are reported through the invalid-parameter path with
                // the bean's own message, before any remote call.
                triggerInvalidParamException(getCompartmentListReq.getMissedParametersErrormessage());
            }
            // The region becomes part of the host name in the URL, so it must be a single host
            // label; "us-ashburn-1" passes, while "a.b" or "-x" fails. A null or empty region
            // skips this check.
            if (StringUtils.isNotEmpty(ociRegionName) && !isHostLabel(ociRegionName)) {
                triggerInvalidParamException("Invalid value for parameter ociRegionName.");
            }
            // The realm's signature supplies the URL context inserted between the region and the
            // API path.
            ADBDiscoveryConstants.RealmSignature realmSiganture = getRealmSignatureByName(getCompartmentListReq.getRealmName());
            
            CloudRestCredential cloudCred = convertCredrefToCloudCred(ociCredsRef);
            String ociURL = ("https://identity." + ociRegionName) + realmSiganture.getUrlContext() + "/20160918/compartments";
        	// A GET carries no body, so the payload is empty.
        	String payload = "";
            CloudRestRequest cloudRestRequest = new CloudRestRequest(agentHostName, "oracle_emd", ociCredsRef, "GET", ociURL, payload, cloudCred);
            // Filters such as the compartment, subtree flag, access level, paging and sorting
            // travel as query parameters built by the request bean.
            cloudRestRequest.setQueryParams(getCompartmentListReq.getQueryParams());
            RestExecutor restExecutor = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);
            CloudRestResponse compartmentsCloudResponse = restExecutor.invokeRestAPI(cloudRestRequest);
            // The raw response is handed to readOCIHeaders before the body is parsed.
            readOCIHeaders(compartmentsCloudResponse.getResponse());
            // Java evaluates arguments left to right, so getCompartmentFromResponse runs and sets
            // links before links is read as the second argument.
            GetOciCompartmentListResponse compartmentList = new GetOciCompartmentListResponse(getCompartmentFromResponse(compartmentsCloudResponse.getResponse()), 
            																					links, getCompartmentListReq.getOciRegionName(),
            																					getCompartmentListReq.getAgentHostName(), getCompartmentListReq.getRealmName(),
            																					getCompartmentListReq.getCompartmentIdInSubtree() , getCompartmentListReq.getAccessLevel());
    
            // The bean is serialized with the shared filterProvider into the shared msgResponse
            // field before getSuccessResponse(200) builds the reply.
            msgResponse =  oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(compartmentList);
            response = getSuccessResponse(200);
            return response;


        } catch (AuthException e) {
            // Each specific catch logs and rethrows using the error fields as they stand when the
            // exception reached here.
            s_log.error("Exception while validating target DB credentials. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (BadRequestException e) {
            s_log.error("Exception while validating input params. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (ServiceUnavailableException e) {
            s_log.error("Exception while trying to acces to service. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (NotFoundException e) {
            s_log.error("Exception while retrieving data from service. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (EMCredentialException e) {
            // Credential failures are not logged here; setupEMCredentialExceptionProp prepares the
            // error fields instead.
            setupEMCredentialExceptionProp(e);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (Exception e) {
            // Any other failure gets default error details, and its message is appended to the
            // universal message sent back.
            s_log.error("Error occured during getListCompartments with error :" + e.getMessage());
            setDefaultErrorMessageDetails();
            throw new WebApplicationException(
                    getExceptionResponse(errorCode, responseStatus, universalErrorMessage + e.getMessage()));
        }
    }

    /**
     * The name must start and end with a letter or digit, with hyphens allowed only inside. "a"
     * and "eu-frankfurt-1" match, while "x-", "-x" and "a_b" do not.
     */
    private static boolean isHostLabel(String name) {
        return name.matches("[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?");
    }

    /**
     * The executor returns a wrapper whose "result" is an array of compartments on status 200, or
     * an object with a "message" otherwise.
     */
    protected List<OciCompartment> getCompartmentFromResponse(String jsonCompartmentListResponseString)
            throws ServiceUnavailableException, SQLException, BadRequestException, AuthException {

        // This local shadows the inherited responseStatus field used when building error
        // responses.
        Integer responseStatus = 0;
        String errorMessage = "";
        JSONObject compartmentsResponse = null;
        // A blank or null body is treated as "not found" rather than as an empty list.
        if (StringUtils.isBlank(jsonCompartmentListResponseString)) {
            triggerNotFoundException(" Response comming from OCI service is empty. Compartments not found. ");
        }

        try {
            compartmentsResponse = new JSONObject(jsonCompartmentListResponseString);
            // A missing or non-numeric "status" throws JSONException and ends up as "not found".
            responseStatus = compartmentsResponse.getInt("status");
            if (responseStatus != 200) {
                JSONObject tagNamespaceResult = compartmentsResponse.getJSONObject("result");
                errorMessage = tagNamespaceResult.getString("message");
            }
        } catch (JSONException e) {
            triggerNotFoundException(
                    " Response comming from OCI service is not formatted properly. Compartments not found. " + e.getMessage());
        }

        List<OciCompartment> compartmentList = new ArrayList<>();
        // links is a shared field, set here so that the caller can read it.
        links = getLinkList(DiscoveryADBServices.OCI_COMPARTMENTS.getService());

        // The Integer is unboxed for this comparison against the int literal.
        if (responseStatus == 200) {
            // If OCI Response succeeded
            try {
                // Each element must have all five string keys. One missing key throws
                // JSONException, and the compartments already collected are dropped in favour of
                // the not-found error.
                JSONArray compartmentsArray = compartmentsResponse.getJSONArray("result");
                for (int i = 0; i < compartmentsArray.length(); i++) {
                    JSONObject jsonCompartment = compartmentsArray.getJSONObject(i);
                    compartmentList.add(new OciCompartment(jsonCompartment.getString("compartmentId"), jsonCompartment.getString("id"),
                            jsonCompartment.getString("name"), jsonCompartment.getString("description"),
                            jsonCompartment.getString("lifecycleState")));
                }
            } catch (JSONException e) {
                triggerNotFoundException(" Response comming from OCI service is not formatted properly. Compartments not found. "
                        + e.getMessage());
            }

        } else {
            switch (responseStatus) {
            case 400:
                // A 400 from OCI is reported as an invalid parameter carrying OCI's own message.
                triggerInvalidParamException(errorMessage);
                break;
            // A 401 status is reported as forbidden. Other status codes, for example 404 or 500,
            // are reported as not found with OCI's message.
            case 401: // Forbidden / Unauthenticated
                triggerForbiddenException(errorMessage);
                break;
            default: // unhandled status
                triggerNotFoundException(errorMessage);
                break;

            }
        }

        // With status 200 and an empty "result" array, this returns an empty list rather than an
        // error.
        return compartmentList;
    }

}
