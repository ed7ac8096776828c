package oracle.sysman.swlib.j2ee.svlt;

public final class HttpConstants {

	/**
	 * Public, static and mutable. Any code can reassign it.
	 */
	public static String encoding               = "utf-8";

	public enum Code{
		C100(100),		// continue
		C200(200),		// ok
		C201(201),		// 201 Created
		C202(202),		// 202 Accepted
		C400(400),		// bad request
		C401(401),		// unauthorized
		C403(403),		// 403 forbidden
		C404(404),		// 404 not found
		C405(405),		// notallowed
		C406(406),		// 406 Not acceptable
		C409(409),		// 409 conflict
		C410(410),		// 410 gone
		C412(412),		// 412 Precondition Failed
		C500(500),		// internal err
		C501(501),		// notimplemented
		C503(503),		// service unavailable
		/**
		 * Listed last and out of numeric order. toString returns the bare number, for example
		 * "421".
		 */
		C421(421);

		private int code;
		Code(int c) { code = c; }
		@Override public String toString() { return ""+code; }
		public int toCode() { return code; }
	}

	/**
	 * The names are lowercase, and getHeader also retries upper and lower case. stacktrace-length
	 * is a custom header, not a standard HTTP one.
	 */
	public enum Header{
		Accept("accept"),
		Authorization("authorization"),
		ContentLength("content-length"),
		ContentType("content-type"),
		Host("host"),
		Location("location"),
		CacheControl("cache-control"),
		MaxStackTraceLength("stacktrace-length");

		private String header;
		Header(String headerName) {	header = headerName; }
		@Override public String toString() { return header; }
	}
}
