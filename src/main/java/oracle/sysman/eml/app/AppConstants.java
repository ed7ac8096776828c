package oracle.sysman.eml.app;

public class AppConstants
{
	/**
	 * Servlet context attribute specifying the path for the onetime servlet
	 * (the servlet responsible for one time pages which are not to be cached
	 * by proxy servers).
	 */
	public static final String SERVLET_CTX_ATTR_ONETIME_SERVLET_PATH = "oracle.sysman.emSDK.svlt.OnetimeServletPath";

	/**
	 * Servlet context attribute specifying the list of public pages.
	 */
	public static final String SERVLET_CTX_ATTR_PUBLIC_PAGES = "oracle.sysman.eml.app.publicPages";

	/**
	 * 'public' servlet context attribute holding the path to the public
	 * cacheable pages servlet
	 */
	public static final String SERVLET_CTX_ATTR_PUBLIC_SERVLET_PATH = "oracle.sysman.emSDK.svlt.PublicServletPath";

	/**
	 * Servlet paths for console, public and one-time pages; other paths are built by appending to
	 * these.
	 */
	public static final String SERVLET_CTX_CONSOLE_PAGES_SERVLET = "/console";

	public static final String SERVLET_CTX_PUBLIC_PAGES_SERVLET = "/public";

	public static final String SERVLET_CTX_ONETIME_PAGES_SERVLET = "/onetime";

	/**
	 * Name of the public pages list file.
	 */
	public static final String SERVLET_CTX_PUBLIC_PAGES_LIST_FILE = "publicPages.lst";

}
