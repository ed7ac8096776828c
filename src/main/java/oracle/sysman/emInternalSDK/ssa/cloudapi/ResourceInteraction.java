/*
 * Describes one supported HTTP interaction of a resource: the method, the content and accept media
 * types, and the payload format of each. Callers outside this class get instances only from the
 * static Supported factories. These split a combined type string with
 * RestHelper.splitContentAcceptType and, when it yields two parts, keep the first as the media
 * type and the second as the payload. Payloads stay json unless a split supplies one. equals
 * matches on the method and both media types only, and media type details can be attached
 * afterwards.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestHelper;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public class ResourceInteraction 
{
	/**
	 * POST/GET/PUT/DELETE, required
	 */
	private HttpConstant.Method method = null;

	/**
	 * invalid for GET, required 
	 */
	private String contenttype = null;
	
	/**
	 * required 
	 */
	private String accepttype = null;
	
	/**
	 * Payload formats of the accept type and the content type.  
	 */
	private String acceptPayload = "json";
	private String contentPayload = "json";

	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	private String suggestedDefaultType = null;

	/**
	 * Media type / value pairs added by addDetail
	 */
	private List<String[]> details = new ArrayList<String[]>();
	
	/**
	 * Private, so callers outside this class build instances through the factories, which strip
	 * any payload part from the types first.
	 */
	private ResourceInteraction(HttpConstant.Method method, String contentType, String accepttype)
	{
		this.method = method;
		this.contenttype = contentType;
		this.accepttype = accepttype;
	}

	public void setSuggestedDefaultType(String type)
	{
		this.suggestedDefaultType = type;
	}

	public String getSuggestedDefaultType()
	{
		return this.suggestedDefaultType;
	}
		
	public void setAcceptPayload(String payload)
	{
		this.acceptPayload = payload;
	}
	
	public void setContentPayload(String payload)
	{
		this.contentPayload = payload;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// A null argument gives false, because instanceof fails on null.
		if (obj instanceof ResourceInteraction)
		{
			ResourceInteraction ri = (ResourceInteraction)obj;
			if (this.method == ri.method)
			{
				// Each type matches when both strings are equal or both are null; payloads,
				// details and the suggested default type are not compared. For example, two GET
				// interactions with the same accept type and a null content type are equal even if
				// one has payload xml.
				return ((this.contenttype != null && ri.contenttype!=null && this.contenttype.equals(ri.contenttype)) 
						|| this.contenttype == ri.contenttype)
						&& ((this.accepttype != null && ri.accepttype!=null && this.accepttype.equals(ri.accepttype)) 
								|| this.accepttype == ri.accepttype);
			}
		}
			
		return false;
	}
	
	public HttpConstant.Method getMethod()
	{
		return this.method;
	}
	
	public String getContentType()
	{
		return this.contenttype;
	}

	public String getAcceptType()
	{
		return this.accepttype;
	}
	
	/**
	 * Returns the live list, so changes the caller makes alter this interaction's details.
	 */
	public List<String[]> getDetails()
	{
		return this.details;
	}
	
	/**
	 * Adds a media type and its value to the details; ignored when the media
	 * type is null.
	 * 
	 * @param newMediaType, like "application/json", "application/xml","application/openssd+json" or "application/openssd+xml"
	 * @param newMethodInRes
	 */
	public void addDetail(String newMediaType, String newMethodInRes)
	{
		// A null value paired with a non-null media type is still stored.
		if (newMediaType != null)
			this.details.add(new String[]{newMediaType, newMethodInRes});
	}
	
	// Supported acceptType=MediaType/payload, contentType=MediaType/payload
	public static ResourceInteraction SupportedPost(String contentType, String accepttype)
	{
		// The content type is mandatory for POST, and an empty string counts as missing.
		if (contentType == null || contentType.length() == 0)
			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03657-1", new Object[]{"POST", "CONTENT"}));
		
		String[] mediaTypeSplits = RestHelper.splitContentAcceptType(contentType);
		//"application/.../xxx"
		String contentPayload = null;
		if (mediaTypeSplits != null && mediaTypeSplits.length == 2)
		{
			contentPayload = mediaTypeSplits[1];
			contentType = mediaTypeSplits[0];
		}
		
		String acceptPayload = null;
		// Without an accept type, the response uses the stripped content type and its payload, so
		// SupportedPost with a null accept type accepts what it sends.
		if (accepttype == null || accepttype.length() == 0)
		{
			accepttype = contentType;
			acceptPayload = contentPayload;
		}
		else
		{
			mediaTypeSplits = RestHelper.splitContentAcceptType(accepttype);
			if (mediaTypeSplits != null && mediaTypeSplits.length == 2)
			{
				acceptPayload = mediaTypeSplits[1];
				accepttype = mediaTypeSplits[0];
			}
		}
		
		
		// Payloads are set only when a split found them; otherwise both stay json.
		ResourceInteraction ri = new ResourceInteraction(HttpConstant.Method.POST, contentType, accepttype);

		if (acceptPayload != null)
			ri.setAcceptPayload(acceptPayload);
		if (contentPayload != null)
			ri.setContentPayload(contentPayload);
		return ri;
	}
	
	public static ResourceInteraction SupportedPost(String contentType)
	{
		if (contentType == null || contentType.length() == 0)
			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03657-1", new Object[]{"POST", "CONTENT"}));

		String[] mediaTypeSplits = RestHelper.splitContentAcceptType(contentType);
		//"application/.../xxx"
		String contentPayload = null;
		if (mediaTypeSplits != null && mediaTypeSplits.length == 2)
		{
			contentPayload = mediaTypeSplits[1];
			contentType = mediaTypeSplits[0];
		}
		
		// The stripped type is passed as both arguments, so the payload found above is set
		// explicitly on both sides afterwards.
		ResourceInteraction ri = SupportedPost(contentType, contentType);
		if (contentPayload != null)
			ri.setAcceptPayload(contentPayload);
		if (contentPayload != null)
			ri.setContentPayload(contentPayload);
		return ri;
	}
	
	public static ResourceInteraction SupportedPut(String contentType, String accepttype)
	{
		if (contentType == null || contentType.length() == 0)
			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03657-1", new Object[]{"PUT", "CONTENT"}));
		
		String[] mediaTypeSplits = RestHelper.splitContentAcceptType(contentType);
		//"application/.../xxx"
		String contentPayload = null;
		if (mediaTypeSplits != null && mediaTypeSplits.length == 2)
		{
			contentPayload = mediaTypeSplits[1];
			contentType = mediaTypeSplits[0];
		}
		
		String acceptPayload = null;
		if (accepttype == null || accepttype.length() == 0)
		{
			accepttype = contentType;
			acceptPayload = contentPayload;
		}
		else
		{
			mediaTypeSplits = RestHelper.splitContentAcceptType(accepttype);
			if (mediaTypeSplits != null && mediaTypeSplits.length == 2)
			{
				acceptPayload = mediaTypeSplits[1];
				accepttype = mediaTypeSplits[0];
			}
		}
		
		ResourceInteraction ri = new ResourceInteraction(HttpConstant.Method.PUT, contentType, accepttype);
		if (acceptPayload != null)
			ri.setAcceptPayload(acceptPayload);
		if (contentPayload != null)
			ri.setContentPayload(contentPayload);
		return ri;
	}
	
	public static ResourceInteraction SupportedPut(String contentType)
	{
		// Passes the same string as both types, and the two-argument form splits each one
		// separately.
		return SupportedPut(contentType, contentType);
	}
	
	public static ResourceInteraction SupportedGet(String accepttype)
	{
		if (accepttype == null || accepttype.length() == 0)
			throw new IllegalArgumentException(SSACloudapiRBMsg.GETRBMSG("EM-03657-1", new Object[]{"GET", "ACCEPT"}));
		
		String[] mediaTypeSplits = RestHelper.splitContentAcceptType(accepttype);
		String acceptPayload = null;
		if (mediaTypeSplits != null && mediaTypeSplits.length == 2)
		{
			acceptPayload = mediaTypeSplits[1];
			accepttype = mediaTypeSplits[0];
		}
		
		// GET has no request body here: the content type is null and only the accept payload is
		// set.
		ResourceInteraction ri = new ResourceInteraction(HttpConstant.Method.GET, null, accepttype);
		if (acceptPayload != null)
			ri.setAcceptPayload(acceptPayload);
		return ri;
	}
	
	public static ResourceInteraction SupportedDelete(String contentType)
	{
		String[] mediaTypeSplits = RestHelper.splitContentAcceptType(contentType);
		//"application/.../xxx"
		String contentPayload = null;
		if (mediaTypeSplits != null && mediaTypeSplits.length == 2)
		{
			contentPayload = mediaTypeSplits[1];
			contentType = mediaTypeSplits[0];
		}
		
		// Content and accept types get the same stripped type. The content payload is set even
		// when null, so without a two-part split it becomes null instead of json, while the accept
		// payload stays json.
		ResourceInteraction ri = new ResourceInteraction(HttpConstant.Method.DELETE, contentType, contentType);
		ri.setContentPayload(contentPayload);
		return ri;
	}
}
