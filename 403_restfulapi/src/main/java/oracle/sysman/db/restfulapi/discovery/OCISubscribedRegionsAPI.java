/*
 * Serves GET /ociRegionSubscriptions by asking the OCI identity service, through a management
 * agent, which regions the tenancy subscribes to, and falls back to the fixed region list of the
 * realm when that call fails or yields nothing usable. getOCISubscribedRegions validates the
 * credential header and home region, sends the request to the home region's endpoint and hands the
 * raw response to getRegionCollection, which parses it with getOCIRegions. A RestException or
 * NotFoundException on that path is answered from getStaticRegionCollection instead, flagged as
 * static. Both paths reply through getFixedResponse with status 200.
 */
package oracle.sysman.db.restfulapi.discovery;

import java.io.IOException;
import java.util.HashSet;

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

import oracle.sysman.db.restfulapi.discovery.beans.GetOciRegionSubscriptionsRequest;
import oracle.sysman.db.restfulapi.discovery.beans.GetOciRegionSubscriptionsResponse;
import oracle.sysman.db.restfulapi.discovery.beans.OciRealm;
import oracle.sysman.db.restfulapi.discovery.beans.OciRegion;
import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.db.restfulapi.discovery.common.DiscoveryService;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestException;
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

@Path("/ociRegionSubscriptions")
public class OCISubscribedRegionsAPI extends DiscoveryService {

  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(OCISubscribedRegionsAPI.class);

  @GET
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response getOCISubscribedRegions(@HeaderParam("ORCL-EM-OCITARGET-AUTHORIZATION") String ociNamedCredsStr, @QueryParam("agentHostName") String agentHostName, @QueryParam("realmName") String realmName, @QueryParam("ociHomeRegionName") String ociHomeRegionName) {

    response = null;
    clearProperties();
    CloudRestResponse cloudRegionsResponse = null;
    // Declared before the try so the fallback catch can still read the request bean built inside
    // it.
    GetOciRegionSubscriptionsRequest getOciListReq = null;
    try {

      setContext();

      EMCredentialReference ociCredsRef = getHeaderNamedCreds(ociNamedCredsStr, "ORCL-EM-OCITARGET-AUTHORIZATION");
      EMCredential cred = ociCredsRef.getCredential();

      // Validate Request input
      getOciListReq = new GetOciRegionSubscriptionsRequest(ociNamedCredsStr, agentHostName, realmName, ociHomeRegionName, String.valueOf(cred.getAttributeValue("TenancyOCID")));
      if (getOciListReq.isMissingParameters()) {
        triggerInvalidParamException(getOciListReq.getMissedParametersErrormessage());
      }
      // Only the home region is queried, and it is spliced into the host name, so the same
      // letters, digits, dots and hyphens check applies as for compartments.
      if (!isRegionHostName(getOciListReq.getOciHomeRegionName())) {
        triggerInvalidParamException("Invalid OCI home region name.");
      }

      ADBDiscoveryConstants.RealmSignature realmSiganture = getRealmSignatureByName(getOciListReq.getRealmName());

      CloudRestCredential cloudCred = convertCredrefToCloudCred(ociCredsRef);
      // Find EMD URL from agent host name
      String emdUrl = getEmdURL(agentHostName, "host", repConn);
      // The tenancy OCID taken from the credential becomes a path segment, so the URL ends in
      // "/20160918/tenancies/<tenancy>/regionSubscriptions" under the identity host of the home
      // region.
      String ociURL = "https://identity." + getOciListReq.getOciHomeRegionName() + realmSiganture.getUrlContext() + "/20160918/tenancies/" + getOciListReq.getTenancyId() + "/regionSubscriptions";
      String payload = "";

      CloudRestRequest cloudRestRequest = new CloudRestRequest(emdUrl, ociCredsRef, "GET", ociURL, payload, cloudCred);
      cloudRestRequest.setQueryParams(getOciListReq.getQueryParams());

      RestExecutor restExecutor = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);
      cloudRegionsResponse = restExecutor.invokeRestAPI(cloudRestRequest);

      GetOciRegionSubscriptionsResponse ociRegionListResponse = getRegionCollection(cloudRegionsResponse.getResponse(), getOciListReq);
      response = getFixedResponse(ociRegionListResponse);
    }
    catch (RestException | NotFoundException e) {
      // A failed REST call or a not-found result is not an error to the client: the static regions
      // of the requested realm are returned, with an empty home region. Exceptions of other types
      // fall through to the handlers below.
      GetOciRegionSubscriptionsResponse ociRegionsList = getStaticRegionCollection(getOciListReq);
      response = getFixedResponse(ociRegionsList);
    }
    catch (AuthException e) {
      s_log.error("Exception while validating target credentials. " + e.getMessage());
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

    catch (EMCredentialException e) {
      setupEMCredentialExceptionProp(e);
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
    }

    catch (Exception e) {
      s_log.error("Error occured during getListCompartments with error :" + e.getMessage());
      setDefaultErrorMessageDetails();
      throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage + e.getMessage()));
    }

    return response;

  }

  private static boolean isRegionHostName(String name) {
    return name != null && name.matches("[A-Za-z0-9][A-Za-z0-9.-]*");
  }

  /**
   * Builds the reply directly instead of through getSuccessResponse; if serialization throws an
   * IOException the body becomes "{}" rather than an error, so this method only ever produces
   * status 200.
   */
  private Response getFixedResponse(GetOciRegionSubscriptionsResponse ociRegionsList) {
    try {

      msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(ociRegionsList);
    }
    catch (IOException e) {
      msgResponse = "{}";
    }
    return Response.status(Response.Status.OK).entity(msgResponse).type("application/json").build();
  }

  /**
   * Wraps the live region list with isStatic false and echoes the requested home region; a
   * NotFoundException from getOCIRegions is not caught here and reaches the endpoint's fallback.
   */
  protected GetOciRegionSubscriptionsResponse getRegionCollection(String jsonOCIRegionsResponseString, GetOciRegionSubscriptionsRequest ociRegionListRequest) {
    HashSet<OciRegion> regionList = new HashSet<OciRegion>();
    links = getLinkList(DiscoveryService.DiscoveryADBServices.OCI_REGIONS.getService());

    boolean isStatic = false;
    regionList = getOCIRegions(jsonOCIRegionsResponseString);
    return new GetOciRegionSubscriptionsResponse(regionList, links, ociRegionListRequest.getAgentHostName(), ociRegionListRequest.getRealmName(), isStatic, ociRegionListRequest.getOciHomeRegionName());
  }

  /**
   * Builds the fallback reply from the realm's fixed regions, marking it static and leaving the
   * home region empty, since no live answer marked any region as home.
   */
  protected GetOciRegionSubscriptionsResponse getStaticRegionCollection(GetOciRegionSubscriptionsRequest ociRegionListRequest) {
    HashSet<OciRegion> regionList = new HashSet<OciRegion>();
    links = getLinkList(DiscoveryService.DiscoveryADBServices.OCI_REGIONS.getService());

    boolean isStatic = false;
    regionList = getStaticRegions(ociRegionListRequest.getRealmName());
    isStatic = true;
    return new GetOciRegionSubscriptionsResponse(regionList, links, ociRegionListRequest.getAgentHostName(), ociRegionListRequest.getRealmName(), isStatic, "");
  }

  /**
   * Reads "result" as an array of region objects, each needing regionKey, regionName and a boolean
   * isHomeRegion; the home region gets " (Home Region) " as extra text and all others an empty
   * string. Unlike the compartment parser it never reads "status": an error envelope whose result
   * is an object fails getJSONArray, so it ends as not found just like blank input, an empty array
   * or a missing key.
   */
  protected HashSet<OciRegion> getOCIRegions(String jsonOCIRegionsResponseString) throws NotFoundException {
    if (StringUtils.isBlank(jsonOCIRegionsResponseString)) {
      triggerNotFoundException(" Response comming from OCI service is empty. OCI Regions not found. ");
    }
    HashSet<OciRegion> regionList = new HashSet<OciRegion>();

    try {
      JSONObject ociRegionsResponse = new JSONObject(jsonOCIRegionsResponseString);
      JSONArray ociRegionsArray = ociRegionsResponse.getJSONArray("result");

      if (ociRegionsArray.length() > 0) {
        for (int i = 0; i < ociRegionsArray.length(); i++) {
          String additionalInfo = "";
          JSONObject jsonCompartment = ociRegionsArray.getJSONObject(i);
          additionalInfo = jsonCompartment.getBoolean("isHomeRegion") == true ? " (Home Region) " : "";
          regionList.add(new OciRegion(jsonCompartment.getString("regionKey"), jsonCompartment.getString("regionName"), additionalInfo));
        }
      }
      else {
        triggerNotFoundException(" Response coming from OCI service does not list any region. OCI Regions not found. ");
      }
    }
    catch (JSONException e) {
      triggerNotFoundException(" Response comming from OCI service is not formatted properly. OCI Regions not found. " + e.getMessage());
    }

    return regionList;
  }

  /**
   * Maps each region of the realm's signature to an OciRegion from its key and identifier with no
   * home-region text; the HashSet keeps them in no defined order.
   */
  protected HashSet<OciRegion> getStaticRegions(String realmName) throws NotFoundException {
    HashSet<OciRegion> regionList = new HashSet<OciRegion>();
    OciRealm realm = new OciRealm(getRealmSignatureByName(realmName));

    realm.getRegions().stream().forEach(r -> {
      regionList.add(new OciRegion(r.getKeyId(), r.getIdentifier(), ""));
    });
    return regionList;
  }

}
