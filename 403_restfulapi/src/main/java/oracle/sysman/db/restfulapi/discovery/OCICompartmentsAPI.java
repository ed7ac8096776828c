/*
 * Serves GET /ociCompartments by listing the compartments of an OCI tenancy through a management
 * agent. getOciCompartments resolves the named credential from the request header, validates the
 * query parameters and region, builds an identity-service URL for the realm and sends it with the
 * OCI RestExecutor via the agent's EMD URL. getCompartmentFromResponse turns the returned JSON
 * envelope, which carries a status and a result, into OciCompartment beans and also assigns the
 * inherited links field that the endpoint puts into its reply. Failures become
 * WebApplicationException built from the inherited errorCode, responseStatus and
 * universalErrorMessage fields.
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

  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(OCICompartmentsAPI.class);

  @GET
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response getOciCompartments(@HeaderParam("ORCL-EM-OCITARGET-AUTHORIZATION") String ociNamedCredsStr, @QueryParam("compartmentId") String compartmentId, @QueryParam("agentHostName") String agentHostName, @QueryParam("ociRegionName") String ociRegionName, @QueryParam("isCompartmentIdInSubtree") boolean isCompartmentIdInSubtree, @QueryParam("accessLevel") String accessLevel, @QueryParam("limit") Integer limit, @QueryParam("page") String page, @QueryParam("sortOrder") String sortOrder, @QueryParam("sortBy") String sortBy, @QueryParam("realmName") String realmName) {
    // The response and error details live in inherited instance fields, so both are reset before
    // any step can read a value left from an earlier call.
    response = null;
    clearProperties();
    try {

      setContext();

      EMCredentialReference ociCredsRef = getHeaderNamedCreds(ociNamedCredsStr, "ORCL-EM-OCITARGET-AUTHORIZATION");
      // The credential's TenancyOCID attribute is fed into the request bean below, so the tenancy
      // comes from the stored credential rather than from a query parameter.
      EMCredential cred = ociCredsRef.getCredential();

      // Validate Request input
      GetOciCompartmentListRequest getCompartmentListReq = new GetOciCompartmentListRequest(ociNamedCredsStr, limit, page, agentHostName, compartmentId, isCompartmentIdInSubtree, accessLevel, ociRegionName, sortOrder, sortBy, String.valueOf(cred.getAttributeValue("TenancyOCID")), realmName);
      if (getCompartmentListReq.isMissingParameters()) {
        triggerInvalidParamException(getCompartmentListReq.getMissedParametersErrormessage());
      }
      // This check runs because ociRegionName is spliced into the host name of the request URL;
      // the pattern needs a leading letter or digit and then only letters, digits, dots and
      // hyphens, so "us-ashburn-1" passes while "a/b" or ".x" is rejected.
      if (!isRegionHostName(ociRegionName)) {
        triggerInvalidParamException("Invalid OCI region name.");
      }

      ADBDiscoveryConstants.RealmSignature realmSiganture = getRealmSignatureByName(getCompartmentListReq.getRealmName());

      CloudRestCredential cloudCred = convertCredrefToCloudCred(ociCredsRef);
      // Find EMD URL from agent host name
      String emdUrl = getEmdURL(agentHostName, "host", repConn);
      String ociURL = "https://identity." + ociRegionName + realmSiganture.getUrlContext() + "/20160918/compartments";
      String payload = "";

      CloudRestRequest cloudRestRequest = new CloudRestRequest(emdUrl, ociCredsRef, "GET", ociURL, payload, cloudCred);
      cloudRestRequest.setQueryParams(getCompartmentListReq.getQueryParams());

      RestExecutor restExecutor = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);
      CloudRestResponse compartmentsCloudResponse = restExecutor.invokeRestAPI(cloudRestRequest);
      readOCIHeaders(compartmentsCloudResponse.getResponse());

      // Java evaluates arguments left to right, so getCompartmentFromResponse runs and assigns
      // links before links is read as the second argument; swapping them would pass the value from
      // before the parse.
      GetOciCompartmentListResponse compartmentList = new GetOciCompartmentListResponse(getCompartmentFromResponse(compartmentsCloudResponse.getResponse()), links, getCompartmentListReq.getOciRegionName(), getCompartmentListReq.getAgentHostName(), getCompartmentListReq.getRealmName(), getCompartmentListReq.getCompartmentIdInSubtree(), getCompartmentListReq.getAccessLevel());
      // The JSON is kept in the inherited msgResponse field and is not passed to
      // getSuccessResponse directly.
      msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(compartmentList);

      response = getSuccessResponse(200);

    }
    catch (AuthException e) {
      s_log.error("Exception while validating target DB credentials. " + e.getMessage());
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
    }

    catch (BadRequestException e) {
      s_log.error("Exception while validating input params. " + e.getMessage());
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
    }

    catch (ServiceUnavailableException e) {
      s_log.error("Exception while trying to acces to service. " + e.getMessage());
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
    }

    catch (NotFoundException e) {
      s_log.error("Exception while retrieving data from service. " + e.getMessage());
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
    }

    catch (EMCredentialException e) {
      // Credential lookup failures set the error fields through setupEMCredentialExceptionProp
      // instead of being logged here.
      setupEMCredentialExceptionProp(e);
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
    }

    catch (Exception e) {
      s_log.error("Error occured during getListCompartments with error :" + e.getMessage());
      // Only this catch-all resets the error details to defaults and appends the exception message
      // to the text sent to the client.
      setDefaultErrorMessageDetails();
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage + e.getMessage()));
    }

    return response;

  }

  /**
   * A null name returns false, and String.matches must match the whole string, so one disallowed
   * character anywhere rejects the name.
   */
  private static boolean isRegionHostName(String name) {
    return name != null && name.matches("[A-Za-z0-9][A-Za-z0-9.-]*");
  }

  /**
   * Expects a JSON object with an integer "status", and a "result" that is an array of
   * compartments when the status is 200 or an object with a "message" otherwise. Each array
   * element must supply compartmentId, id, name, description and lifecycleState; one missing key
   * raises a JSONException that fails the whole list rather than skipping that entry.
   */
  protected List<OciCompartment> getCompartmentFromResponse(String jsonCompartmentListResponseString) throws ServiceUnavailableException, SQLException, BadRequestException, AuthException {
    // This local shadows the inherited responseStatus field, so the status read here does not
    // change what the endpoint's catch blocks report.
    Integer responseStatus = 0;
    String errorMessage = "";
    JSONObject compartmentsResponse = null;
    // A null, empty or whitespace-only body is reported as not found before any parsing.
    if (StringUtils.isBlank(jsonCompartmentListResponseString)) {
      triggerNotFoundException(" Response comming from OCI service is empty. Compartments not found. ");
    }
    try {
      compartmentsResponse = new JSONObject(jsonCompartmentListResponseString);
      responseStatus = compartmentsResponse.getInt("status");
      if (responseStatus != 200) {
        JSONObject tagNamespaceResult = compartmentsResponse.getJSONObject("result");
        errorMessage = tagNamespaceResult.getString("message");
      }
    }
    catch (JSONException e) {
      triggerNotFoundException(" Response comming from OCI service is not formatted properly. Compartments not found. " + e.getMessage());
    }

    List<OciCompartment> compartmentList = new ArrayList<OciCompartment>();
    // links is assigned before the status branch, so it is set even when the list stays empty.
    links = getLinkList(DiscoveryService.DiscoveryADBServices.OCI_COMPARTMENTS.getService());
    if (responseStatus == 200) {
      try {
        JSONArray compartmentsArray = compartmentsResponse.getJSONArray("result");
        for (int i = 0; i < compartmentsArray.length(); i++) {
          JSONObject jsonCompartment = compartmentsArray.getJSONObject(i);
          compartmentList.add(new OciCompartment(jsonCompartment.getString("compartmentId"), jsonCompartment.getString("id"), jsonCompartment.getString("name"), jsonCompartment.getString("description"), jsonCompartment.getString("lifecycleState")));
        }
      }
      catch (JSONException e) {
        triggerNotFoundException(" Response comming from OCI service is not formatted properly. Compartments not found. " + e.getMessage());
      }
    }
    else {
      // 400 becomes an invalid-parameter error and 401 a forbidden error, both carrying OCI's own
      // message; any other status, e.g. 404 with message "x", is reported as " OCI service
      // returned status 404. Compartments not found. x".
      switch (responseStatus) {
        case 400:
          triggerInvalidParamException(errorMessage);
          break;
        case 401:
          triggerForbiddenException(errorMessage);
          break;
        default:
          // Any other non-200 status is reported as an error rather than an empty list.
          triggerNotFoundException(" OCI service returned status " + responseStatus + ". Compartments not found. " + errorMessage);
          return compartmentList;
      }
    }

    return compartmentList;
  }

}
