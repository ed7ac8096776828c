package oracle.sysman.core.rest;

public final class HttpCoreConstant
{

	///////////////////////////////////////////////////////////////////
	//                   attributes                                  //
	///////////////////////////////////////////////////////////////////
	
	public static String encoding = "utf-8";

	public static String ATTRIBUTE_resourceURI = "oracle.sysman.emInternalSDK.ssa.cloudapi.v0.resourceUri";

	
	/*
	 * HttpStatusCode will use to transfer back to response
	 */
	public enum Code
	{
		  C100(100) // continue
		, C200(200)
		, C201(201)
		, C202(202)
		, C400(400)
		, C401(401) //UNAUTHORIZED
		, C403(403) //Forbidden
		, C404(404) //Not Found
		, C405(405) //Method Not Allowed
		, C406(406) //Not Acceptable
		, C409(409)// Conflict
		, C410(410) //Gone
		, C412(412) //PRECONDITION-FAILED: The request has not been performed because one of the preconditions is not met
		, C500(500)
		, C501(501)
		, C503(503)
		, C421(421) //Misdirected Request
		;

		private int code;

		Code(int c)
		{
			code = c;
		}

		@Override
		public String toString()
		{
			// transform to String
			return "" + code;
		}

		public int toCode()
		{
			return code;
		}
	}

	public enum Header
	{
		Accept("accept")
		, Authorization("authorization")
		, ContentLength("content-length")
		, ContentType("content-type")
		,Host("host")
		, Location("location")
		// Ask for cacheing a resource
		, CacheControl("cache-control")
		, XSpecificationVersion("x-specification-version")
		, MaxStackTraceLength("stacktrace-length")// used internal debug: the Max Length of Stack Exception to be shown
		, RetryAfter("retry-after")
		, XOracleEnableStacktrace("x-oracle-enable-stacktrace")
		;

		private String header;

		Header(String s1)
		{
			header = s1;
		}

		@Override
		public String toString()
		{
			return header;
		}
	}

	public enum Method
	{
		GET, POST, PUT, DELETE
	}

}
