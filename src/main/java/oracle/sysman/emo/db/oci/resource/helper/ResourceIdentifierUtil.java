/*
 * Provides static helpers for OCI resources. getResourceType reads the resource type from the
 * second dot-separated field of an OCID. getSearchQueryResponse builds a structured search payload
 * with the two private helpers below, posts it to the regional query endpoint through an OCI
 * RestExecutor, and returns the raw response body. Any exception from building the payload or from
 * the REST call propagates unchanged to the caller.
 */
package oracle.sysman.emo.db.oci.resource.helper;

import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.db.oci.resource.ResourceEntityConstants;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ResourceIdentifierUtil
{
  /*
   * Identify resource type from OCID
   */
  public static ResourceEntityConstants.ResourceType getResourceType(String ocid) throws Exception
  {
    // A null or blank OCID returns null instead of throwing.
    if (StringUtils.isNotBlank(ocid))
    {
      // The split is on literal dots, and Java's split drops trailing empty fields. "a.b.c.d.e"
      // gives 5 parts and type "b", while "a.b.c.d." gives only 4 parts and throws.
      String[] ocidParts = ocid.split("\\.");
      if (ocidParts != null && ocidParts.length >= 5)
      {
        String resourceType = ocidParts[1];
        return ResourceEntityConstants.ResourceType.fromString(resourceType);
      }
      else
      {
        throw new Exception("Invalid value for OCID " + ocid);
      }
    }
    return null;
  }

  public static String getSearchQueryResponse(String identifier, String resourceType, String region, String realmDomain, String emdUrl, EMCredentialReference ociCredsRef, OCICredential cloudRestCredential) throws Exception
  {
    String ociSearchURL = "https://query." + region + "." + realmDomain + "/20180409/resources";
    String payloadSearch = null;
    int success = 0;
    String errorMsg = null;
    try
    {
      payloadSearch = getSearchResourcesPayload(identifier, resourceType);

      CloudRestRequest searchRequest = new CloudRestRequest(emdUrl, ociCredsRef, "POST", ociSearchURL, payloadSearch, cloudRestCredential);
      RestExecutor restExecutor = RestExecutorFactory.getRestExecutor(RestExecutorType.OCI);

      // The response body is returned as an unparsed string; turning it into properties is left to
      // the caller.
      CloudRestResponse cloudSearchResponse = restExecutor.invokeRestAPI(searchRequest);
      String jsonSearchResponseString = cloudSearchResponse.getResponse();

      return jsonSearchResponseString;
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  private static String getSearchResourcesPayload(String identifier, String resourceType) throws JSONException
  {
    JSONObject searchResourcePayload = new JSONObject();

    // The payload has three fields: a "Structured" search type, HIGHLIGHTS matching context, and
    // the query text built below.
    searchResourcePayload.put("type", "Structured");
    searchResourcePayload.put("matchingContextType", "HIGHLIGHTS");
    searchResourcePayload.put("query", getSearchQuery(identifier, resourceType));

    return searchResourcePayload.toString();
  }

  private static String getSearchQuery(String identifier, String resourceType)
  {
    // "all" is used when resourceType is null or blank, so the search is not limited to one type.
    String type = "all";

    if (StringUtils.isNotBlank(resourceType))
    {
      type = resourceType;
    }

    // For identifier "X" and a blank type, this yields " query all resources where
    // identifier='X'".
    String searchQuery = " query " + type + " resources where  identifier='" + identifier + "'";

    return searchQuery;
  }

}
