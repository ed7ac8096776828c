/*
 * Exposes a POST endpoint that signs an OCI request with a named credential and returns the
 * signature headers to the client. The handler validates the request and computes the body length
 * and SHA-256 hash headers from the inner payload. It then lets
 * OCIConnectionUtil.formOCIRequestData complete the headers. Finally it swaps the body for a JSON
 * wrapper holding the request metadata before packing everything into an OCIAuthSignature.
 * OCIRequestData carries the method, URL, headers and body between these steps.
 */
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.db.homepage.common.util.OCIConnectionUtil;
import oracle.sysman.db.restfulapi.db.homepage.common.util.OCIRequestData;
import oracle.sysman.db.restfulapi.db.homepage.pojo.OCIAuthSignature;
import oracle.sysman.db.restfulapi.db.homepage.pojo.request.GetOCIAuthSignatureDetails;
import oracle.sysman.db.restfulapi.perf.common.PerfAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;

@Path("/databases/actions")
public class AuthorizationResourceApi extends PerfAbstractRestAPI{
	
	/**
	 * One mapper is built once and shared by every instance through getObjectMapper.
	 */
	private static final ObjectMapper m_mapper = initializeObjectMapper();
	
	@Override
	public ObjectMapper getObjectMapper() {
		return m_mapper;
	}

	@POST
	@Path("/getOCIAuthSignature")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getOCIAuthSignature(GetOCIAuthSignatureDetails restRequest) {
		final long startTime = System.currentTimeMillis();
		// Starts as an empty string so the error message in the catch block still formats if a
		// failure happens before the credential id is read.
		String credGuid = "";

		try {
			setContext();

			PerfUtils.validateRequiredParameter("requestBody", restRequest);
			restRequest.validate();
			credGuid = restRequest.getOciNamedCredentialId();
			String method = restRequest.getHttpRequestMethod();
			String url = restRequest.getUrl();
			String authRequestId = restRequest.getAuthRequestId();
			String analyticType = restRequest.getAnalyticType();
			String innerPayload = "";
			// Any method other than GET takes the request payload. GET keeps the empty string, so
			// content-length is 0 and the hash is that of an empty body.
			if(!(method.equals(GetOCIAuthSignatureDetails.HttpRequestMethod.GET.name()))) {
				innerPayload = restRequest.getPayload();
			}
			
			String payloadBuilded = buildPayload(restRequest, innerPayload);

			OCICredential OCICredNameObj = OCIConnectionUtil.getOCICredentialObject(credGuid);
			OCIRequestData reqData = new OCIRequestData(method, url, null);
			reqData.setBody(innerPayload);
			// The length is in UTF-8 bytes, not characters: a payload of "é" gives 2.
			reqData.addHeader("content-length",Long.toString(innerPayload.getBytes(StandardCharsets.UTF_8).length));
			reqData.addHeader("content-type","application/json");
			String contentSHA256 = getSHAOfBody(innerPayload);
			reqData.addHeader("x-content-sha256", contentSHA256);
			// The Authorization and x-date values read below are taken from the header map after
			// this call, so it must run before the OCIAuthSignature is built.
			OCIConnectionUtil.formOCIRequestData(reqData, OCICredNameObj);

			// The signature covers only the inner payload; the wrapped payload is what gets returned
			reqData.setBody(payloadBuilded);
			OCIAuthSignature request = new OCIAuthSignature(authRequestId, reqData.getMethod(), reqData.getBody(), reqData.getUrl(), "authRequest", reqData.getHeaders().get("Authorization"), analyticType, reqData.getHeaders().get("x-date"), reqData.getHeaders().get("content-length"), reqData.getHeaders().get("content-type"), reqData.getHeaders().get("x-content-sha256"));
			return buildSuccessResponse(request, generateResponseHeaders(startTime));


		} catch (Throwable e) {
			// Any Throwable, including validation failures, becomes an error response, and the
			// finally block clears the context on both the success and failure paths.
			return buildErrorResponse(e, MessageFormat.format("[obtainAuthSignaturePost [{0}]] POST /dbhomepage/obtainAuthSignature",credGuid));
		} finally {
			removeContext();
		}
	}
	
	/**
	 * The payload goes in as a JSON string field, so a JSON payload appears escaped inside the
	 * outer object rather than nested.
	 */
	private String buildPayload(GetOCIAuthSignatureDetails restRequest, String payload) {
		  JsonObject payloadJson =
			      Json.createObjectBuilder()
			          .add("url", restRequest.getUrl())
			          .add("requestType", restRequest.getHttpRequestMethod())
			          .add("analyticType", restRequest.getAnalyticType())
			          .add("credGuid", restRequest.getOciNamedCredentialId())
			          .add("authRequestId", restRequest.getAuthRequestId())
			          .add("payload", payload)
			          .build(); 			
		  StringWriter writer = new StringWriter();
	      Json.createWriter(writer).write(payloadJson);
		
	      return  writer.toString();
	}
	
	/**
	 * Returns the Base64 text of the 32-byte digest, always 44 characters, or null if the platform
	 * lacks SHA-256.
	 */
	private static String getSHAOfBody(String input)
    {
          try{
             MessageDigest md = MessageDigest.getInstance("SHA-256");
             byte[] messageDigest = md.digest(input.getBytes(StandardCharsets.UTF_8));
             return Base64.getEncoder().encodeToString(messageDigest);
          }catch(NoSuchAlgorithmException e){
             return  null;
          }
    }

}
