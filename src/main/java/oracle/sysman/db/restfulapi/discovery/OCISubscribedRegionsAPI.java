/*
 * Serves GET /ociRegionSubscriptions by reading an OCI named credential from the request header
 * and checking the parameters. It then calls the tenancy's regionSubscriptions endpoint in the
 * home region through the OCI RestExecutor. When that call throws RestException, or parsing raises
 * NotFoundException, the handler builds a static region list for the realm, flagged isStatic. Both
 * the live and static results are serialized by getFixedResponse, which always answers 200. Other
 * failures are turned into a WebApplicationException using the error fields inherited from
 * DiscoveryService, and links is also set as shared state by the two collection builders.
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

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(OCISubscribedRegionsAPI.class);

    @GET
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getOCISubscribedRegions(@HeaderParam("ORCL-EM-OCITARGET-AUTHORIZATION") String ociNamedCredsStr,
                                            @QueryParam("agentHostName") String agentHostName,
                                            @QueryParam("realmName") String realmName,
                                            @QueryParam("ociHomeRegionName") String ociHomeRegionName) {
        response = null;
        clearProperties();
        // These are declared outside the try so that the fallback catch can read the request bean.
        CloudRestResponse cloudRegionsResponse = null;
        GetOciRegionSubscriptionsRequest getOciListReq = null;
        try {
            setContext();
            EMCredentialReference ociCredsRef = getHeaderNamedCreds(ociNamedCredsStr, "ORCL-EM-OCITARGET-AUTHORIZATION");
            EMCredential cred = ociCredsRef.getCredential();
            // The tenancy OCID is taken from the credential's TenancyOCID attribute and later
            // placed in the URL path.
            getOciListReq = new GetOciRegionSubscriptionsRequest(ociNamedCredsStr, agentHostName, realmName, ociHomeRegionName, String.valueOf(cred.getAttributeValue("TenancyOCID")));


            //OCI Request Params validation----------------------------------------------
            if (getOciListReq.isMissingParameters()) {
                // Missing parameters go through the invalid-parameter path, which is a BadRequest
                // case and not the static fallback.
                triggerInvalidParamException(getOciListReq.getMissedParametersErrormessage());
            }
            String homeRegionName = getOciListReq.getOciHomeRegionName();
            // The home region is spliced into the host name, so it must be one host label, such as
            // "us-phoenix-1". A null or empty value skips this check.
            if (StringUtils.isNotEmpty(homeRegionName) && !isHostLabel(homeRegionName)) {
                triggerInvalidParamException("Invalid value for parameter ociHomeRegionName.");
            }
            ADBDiscoveryConstants.RealmSignature realmSiganture = getRealmSignatureByName(getOciListReq.getRealmName());
            CloudRestCredential cloudCred = convertCredrefToCloudCred(ociCredsRef);
            String ociURL = ("https://identity." + getOciListReq.getOciHomeRegionName()) + realmSiganture.getUrlContext()
                    + "/20160918/tenancies/" + getOciListReq.getTenancyId() + "/regionSubscriptions";
            String payload = "";
            CloudRestRequest cloudRestRequest = new CloudRestRequest(agentHostName, "oracle_emd", ociCredsRef, "GET", ociURL, payload,
                    cloudCred);
            cloudRestRequest.setQueryParams(getOciListReq.getQueryParams());
            RestExecutor restExecutor = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);
            cloudRegionsResponse = restExecutor.invokeRestAPI(cloudRestRequest);
            // Parsing errors surface as NotFoundException, which the first catch turns into the
            // static list.
            GetOciRegionSubscriptionsResponse ociRegionListResponse = getRegionCollection(cloudRegionsResponse.getResponse(), getOciListReq);
            // getFixedResponse is used instead of getSuccessResponse, so both this path and the
            // fallback answer 200 with a JSON body.
            response = getFixedResponse(ociRegionListResponse);
            return response;

        } catch (RestException | NotFoundException e) {
            //Return static list of region if OCI fails to return regions.
            GetOciRegionSubscriptionsResponse ociRegionsList = 	getStaticRegionCollection(getOciListReq);
            // The fallback response also uses status 200; callers tell it apart only by the
            // isStatic flag in the body.
            response = getFixedResponse(ociRegionsList);
            return response;
        } catch (AuthException e) {
            // The remaining catches log and rethrow using the error fields as they stand at this
            // point.
            s_log.error("Exception while validating target credentials. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (BadRequestException e) {
            s_log.error("Exception while validating input params. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (ServiceUnavailableException e) {
            s_log.error("Exception while trying to acces to service. " + e.getMessage());
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (EMCredentialException e) {
            // Credential failures set their error details through setupEMCredentialExceptionProp
            // without logging here.
            setupEMCredentialExceptionProp(e);
            throw new WebApplicationException(getExceptionResponse(errorCode, responseStatus, universalErrorMessage));
        } catch (Exception e) {
            s_log.error("Error occured during getListCompartments with error :" + e.getMessage());
            // Default error details are set, and the exception's message is appended to the
            // universal message.
            setDefaultErrorMessageDetails();
            throw new WebApplicationException(
                    getExceptionResponse(errorCode, responseStatus, universalErrorMessage + e.getMessage()));
        }
    }

    /**
     * The label must start and end with a letter or digit, with hyphens only inside. For example,
     * "ap-tokyo-1" matches and "ap.tokyo" does not.
     */
    private static boolean isHostLabel(String name) {
        return name.matches("[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?");
    }

    /**
     * The body is written into the shared msgResponse field; if serialization fails, "{}" is sent
     * instead of an error status.
     */
    private Response getFixedResponse(GetOciRegionSubscriptionsResponse ociRegionsList) {
        try {
            msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(ociRegionsList);
        } catch (IOException e) {
            msgResponse = "{}";
        }
        return Response.status(Response.Status.OK).entity(msgResponse).type(MediaType.APPLICATION_JSON).build();
    }

    protected GetOciRegionSubscriptionsResponse getRegionCollection(String jsonOCIRegionsResponseString,
                                                                              GetOciRegionSubscriptionsRequest ociRegionListRequest) {
        HashSet<OciRegion> regionList = new HashSet<>();

        // links is set as a shared field and then passed into the response bean.
        links = getLinkList(DiscoveryADBServices.OCI_REGIONS.getService());
        boolean isStatic = false;
        regionList = getOCIRegions(jsonOCIRegionsResponseString);
        // The live result sets isStatic to false and echoes the requested home region.
        return new GetOciRegionSubscriptionsResponse(regionList, links, ociRegionListRequest.getAgentHostName(),
                ociRegionListRequest.getRealmName(), isStatic, ociRegionListRequest.getOciHomeRegionName());

    }

    protected GetOciRegionSubscriptionsResponse getStaticRegionCollection(GetOciRegionSubscriptionsRequest ociRegionListRequest) {
        HashSet<OciRegion> regionList = new HashSet<>();

        // The static result echoes no home region (an empty string) and is flagged isStatic true.
        links = getLinkList(DiscoveryADBServices.OCI_REGIONS.getService());
        boolean isStatic = false;
        regionList = getStaticRegions(ociRegionListRequest.getRealmName());
        isStatic = true;
        return new GetOciRegionSubscriptionsResponse(regionList, links, ociRegionListRequest.getAgentHostName(),
                ociRegionListRequest.getRealmName(), isStatic, "");

    }

    /**
     * No "status" field is checked here. A failure wrapper whose "result" is an object makes
     * getJSONArray throw JSONException, which becomes NotFoundException and so leads to the static
     * fallback.
     */
    protected HashSet<OciRegion> getOCIRegions(String jsonOCIRegionsResponseString)
            throws NotFoundException {

        if (StringUtils.isBlank(jsonOCIRegionsResponseString)) {
            // A blank or null body is treated as not found, which also leads to the static list.
            triggerNotFoundException(" Response comming from OCI service is empty. OCI Regions not found. ");
        }

        HashSet<OciRegion> regionList = new HashSet<>();

        try {
            JSONObject ociRegionsResponse = new JSONObject(jsonOCIRegionsResponseString);
            JSONArray ociRegionsArray = ociRegionsResponse.getJSONArray("result");
            // An empty "result" array counts as not found instead of producing an empty region
            // set.
            if (ociRegionsArray.length() > 0) {
                for (int i = 0; i < ociRegionsArray.length(); i++) {
                    String additionalInfo = "";
                    JSONObject jsonCompartment = ociRegionsArray.getJSONObject(i);
                    // Only regions whose isHomeRegion is true get the " (Home Region) " label as
                    // additional info.
                    additionalInfo = jsonCompartment.getBoolean("isHomeRegion") ? " (Home Region) " : "";
                    regionList.add(new OciRegion(jsonCompartment.getString("regionKey"), jsonCompartment.getString("regionName"),
                            additionalInfo));
                }
            } else {
                triggerNotFoundException(
                        " Response coming from OCI service does not list any region. OCI Regions not found. ");
            }


        } catch (JSONException e) {
            triggerNotFoundException(
                    " Response comming from OCI service is not formatted properly. OCI Regions not found. " + e.getMessage());
        }
        return regionList;
    }

    protected HashSet<OciRegion> getStaticRegions(String realmName)
            throws NotFoundException {
        HashSet<OciRegion> regionList = new HashSet<>();
        // The realm name is resolved to a signature, and OciRealm supplies that realm's known
        // regions.
        OciRealm realm = new OciRealm(getRealmSignatureByName(realmName));

        // Each known region's key id and identifier become the region key and name, with no
        // additional info.
        realm.getRegions().stream().forEach(r -> regionList.add(new OciRegion(r.getKeyId(), r.getIdentifier(),"")));

        return regionList;
    }

}
