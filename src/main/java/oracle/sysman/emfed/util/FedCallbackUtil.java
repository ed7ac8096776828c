/*
 * Turns a failed remote call into one result entry for a site: a status object holds the message
 * and an optional HTTP code, AsyncRestClientUtil wraps it with the site's details under a Failure
 * status, and the entry is appended to the caller's result array.
 */
package oracle.sysman.emfed.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import oracle.sysman.emfed.emcon.EMSiteInfo;

/**
 * This util class build EMsite response and set the status failure as exception occured in callback methods.
 * 
 */
public class FedCallbackUtil {

	private static final ObjectMapper objectMapper = new ObjectMapper();

	public static ArrayNode buildExceptionObject(ArrayNode resultArrayNode, EMSiteInfo emSiteInfo, boolean isPostReq,
			Object exceptionMsg, Integer responseStatus) {
		ObjectNode statusJsonNode = objectMapper.createObjectNode();
		
		// A message that is neither a String nor an ObjectNode, null included, leaves ExceptionMsg
		// out.
		if(exceptionMsg instanceof String)
			statusJsonNode.put("ExceptionMsg", (String) exceptionMsg);
		else if (exceptionMsg instanceof ObjectNode) {
			statusJsonNode.put("ExceptionMsg", (ObjectNode) exceptionMsg);
		}
		// The four-argument overload passes null, so statusCode is then omitted.
		if (responseStatus != null) {
			statusJsonNode.put("statusCode", responseStatus);
		}

		ObjectNode result = AsyncRestClientUtil.getEMSiteResultJson(emSiteInfo, "Failure",
				statusJsonNode, isPostReq);
		// The caller's array is changed in place and also returned.
		resultArrayNode.add(result);

		return resultArrayNode;
	}

	public static ArrayNode buildExceptionObject(ArrayNode resultArrayNode, EMSiteInfo emSiteInfo, boolean isPostReq,
			Object exceptionMsg) {
		return buildExceptionObject(resultArrayNode, emSiteInfo, isPostReq, exceptionMsg, null);
	}

}
