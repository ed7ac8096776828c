/*
 * Holds one REST reply: a status code, optional headers, JSON content, the resource that produced
 * it and an optional exception. Every shorter createResponse overload passes nulls into the
 * five-argument one, which rejects a null code. The protected constructor skips that check and
 * stores its arguments as given, and the getters return them unchanged.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.ssa.cloudapi.CloudResource;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.Jsonable;

public class RestResponse
{
	public static RestResponse createResponse(HttpConstant.Code code,
                                              Map<HttpConstant.Header, String> headers)
	{
		return createResponse(code, headers, null, null, null);
	}
	
    public static RestResponse createResponse(HttpConstant.Code code, Throwable exception)
    {
        return createResponse(code, null, null, null, exception);
    }

    public static RestResponse createResponse(HttpConstant.Code code,
                                              Map<HttpConstant.Header, String> headers, Jsonable object, Resourceable resource)
    {
        return createResponse(code, headers, object, resource, null);
    }

    /**
     * Replies 200 with the same object as both content and resource, so CloudResource must be both
     * Jsonable and Resourceable.
     */
    public static RestResponse createResponse(CloudResource resource)
    {
        return createResponse(HttpConstant.Code.C200, null, resource, resource);
    }
    
	public static RestResponse createResponse(HttpConstant.Code code,
                                              Map<HttpConstant.Header, String> headers, Jsonable object, Resourceable resource, Throwable exception) {
		// A null code throws IllegalArgumentException, with text taken from bundle entry EM-03651.
		if (code == null) {
			ResourceBundle cloudMessage = ResourceBundle.getBundle("oracle.sysman.core.logging.rb.SSACloudapiRBMsg");
			String errMsg = cloudMessage.getString("EM-03651");
	    	String errMesg = MessageFormat.format(cloudMessage.getString("EM-03651"), errMsg);
	        throw new IllegalArgumentException(errMesg);
		}

		RestResponse rr = new RestResponse(code, headers, object, resource, exception);
		return rr;
	}

	protected RestResponse(HttpConstant.Code respondCode,
			Map<HttpConstant.Header, String> respondHeaders, Jsonable respondContent, Resourceable resourceObject,
			Throwable respondException) {
		code = respondCode;
		headers = respondHeaders;
		object = respondContent;
		exception = respondException;
		resource = resourceObject;
	}

	public HttpConstant.Code getRespondCode() {
		return code;
	}

	public Map<HttpConstant.Header, String> getHeaders() {
		return headers;
	}
	
	/**
	 * Returns null both when no header map was given and when the header is absent from it.
	 */
	public String getHeader(HttpConstant.Header header)
	{
		if(headers != null)
		{
			return headers.get(header);
		}
		return null;
	}

	public Jsonable getContent()
    {
        return object;
    }

    public Resourceable getResource()
    {
        return resource;
    }

	public Throwable getThrowable()
	{
		return exception;
	}

	protected HttpConstant.Code code;
	protected Map<HttpConstant.Header, String> headers;
	protected Jsonable object;
    protected Throwable exception;
    protected Resourceable resource;
}
