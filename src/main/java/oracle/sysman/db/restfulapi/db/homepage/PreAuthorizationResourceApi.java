package oracle.sysman.db.restfulapi.db.homepage;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.Base64;

import javax.json.Json;
import javax.json.JsonObject;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.db.homepage.common.util.OCIConnectionUtil;
import oracle.sysman.db.restfulapi.db.homepage.common.util.OCIRequestData;
import oracle.sysman.db.restfulapi.db.homepage.pojo.OCIAuthSignature;
import oracle.sysman.db.restfulapi.db.homepage.pojo.request.GetOCIPreAuthSignatureDetails;
import oracle.sysman.db.restfulapi.perf.common.PerfAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;

@Path("/databases/actions")
public class PreAuthorizationResourceApi extends PerfAbstractRestAPI {

  @Override
  public ObjectMapper getObjectMapper() {
    return m_mapper;
  }

  private final static ObjectMapper m_mapper = initializeObjectMapper();

  /**
   * The endpoint to get the Pre-Authorization Object
   * 
   * @param restRequest
   * @return
   */
  @POST
  @Path("/getOCIPreAuthSignature")
  @Consumes("application/json")
  @Produces("application/json")
  public Response getOCIPreAuthSignature( GetOCIPreAuthSignatureDetails restRequest ) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      // Validate incoming request body
      PerfUtils.validateRequiredParameter("requestBody", restRequest);
      restRequest.validate();

      String method = restRequest.getHttpRequestMethod();
      String url = restRequest.getUrl();
      String authRequestId = restRequest.getAuthRequestId();
      String analyticType = restRequest.getAnalyticType();
      String innerPayload="";
      String userOCID = restRequest.getUserOCID();
      String tenancyOCID = restRequest.getTenancyOCID();
      String fingerPrint = restRequest.getFingerPrint();
      String privateKey = restRequest.getPrivateKey();
      String passPhrase = restRequest.getPassPhrase();
      
      // For GET the inner payload stays "", so the hashed body and content-length are for an empty
      // string (length 0).
      if(!method.equals(GetOCIPreAuthSignatureDetails.HttpRequestMethod.GET.name())) {
        innerPayload = restRequest.getPayload();
      }

      // 1. Build the request payload.
      String payloadBuilded = buildPayload(restRequest, innerPayload);

      // 2. Form the request data object from userOCID,privateKey, tenancyOCID, fingerPrint, passPhrase .
      OCICredential OCICredNameObj  = new OCICredential(userOCID, tenancyOCID, fingerPrint, privateKey, passPhrase);

      OCIRequestData reqData = new OCIRequestData(method, url, null);
      reqData.setBody(innerPayload);
      
      // x-content-sha256 header will get the SHA(256) of body
      reqData.addHeader("content-length", Long.toString(innerPayload.getBytes(StandardCharsets.UTF_8).length)); 
      reqData.addHeader("content-type", "application/json");
      String contentSHA256 = getSHAOfBody(innerPayload);
      reqData.addHeader("x-content-sha256", contentSHA256);
      
      // The headers must be in place before signing, because the signing step reads
      // content-length, content-type and x-content-sha256 from reqData.
      OCIConnectionUtil.formOCIRequestData(reqData, OCICredNameObj);
      // The body is swapped only after signing. The signature and hash cover innerPayload, while
      // the response carries the wrapped JSON from buildPayload.
      reqData.setBody(payloadBuilded);

      // 3. Get the Pre-Authorization object
      OCIAuthSignature request = new OCIAuthSignature( authRequestId,
              reqData.getMethod(),
              reqData.getBody(),
              reqData.getUrl(),
              "authRequest",
              reqData.getHeaders().get("Authorization"),
              analyticType,
              reqData.getHeaders().get("x-date"),
              reqData.getHeaders().get("content-length"),
              reqData.getHeaders().get("content-type"),
              reqData.getHeaders().get("x-content-sha256"));
      return buildSuccessResponse( request, generateResponseHeaders( startTime ));

    } catch( Throwable e ){
      // Any Throwable, including validation and enum-conversion failures, becomes an error
      // response rather than escaping the endpoint.
      return buildErrorResponse(e, MessageFormat.format( "[obtainAuthSignaturePost] POST /dbhomepage/obtainAuthSignature", null ));
    } finally {
      // removeContext runs on both the success and the error path, pairing with setContext above.
      removeContext();
    }
  }

  /**
   * This method is for building a payload for unsigned preauthorized object
   * @param restRequest -GetOCIPreAuthSignatureDetails
   * @param payload (optional)
   * @return
   */
  private String buildPayload(GetOCIPreAuthSignatureDetails restRequest, String payload) {
    // Json's builder add() rejects null values, so every field here must be non-null. validate()
    // guarantees this for all of them except payload, which the caller passes as "" for GET.
    JsonObject payloadJson = Json.createObjectBuilder()
            .add("url", restRequest.getUrl())
            .add("requestType", restRequest.getHttpRequestMethod())
            .add("analyticType", restRequest.getAnalyticType())
            .add("authRequestId", restRequest.getAuthRequestId())
            .add("payload", payload)
            .build();
    StringWriter writer = new StringWriter();

    Json.createWriter(writer)
            .write(payloadJson);

    return writer.toString();
  }

  /**
   * This method returns the Base64-encoded SHA-256 of payload
   * @param input
   * @return
   */
  private static String getSHAOfBody(String input)
  {
    try {
      // Static getInstance method is called with hashing algorithm
      MessageDigest md = MessageDigest.getInstance("SHA-256");

      // digest() method is called to calculate message digest
      //  of an input digest() return array of byte
      byte[] messageDigest = md.digest(input.getBytes(StandardCharsets.UTF_8));

      // Encode the digest bytes as Base64
            return Base64.getEncoder().encodeToString(messageDigest);

    }
    // For specifying wrong message digest algorithms
    catch (NoSuchAlgorithmException e) {
      // Returning null here sends a null x-content-sha256 header value onward instead of failing
      // the request.
      return null;
    }
  }


}
