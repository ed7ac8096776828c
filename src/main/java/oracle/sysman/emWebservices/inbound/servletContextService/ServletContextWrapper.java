/*
 * Keeps one ServletContext in a static field so other code can fetch it after init has stored it.
 */
package oracle.sysman.emWebservices.inbound.servletContextService;

import javax.servlet.ServletContext;

public class ServletContextWrapper
{
	private static ServletContext servletContext;
	
	/**
	 * Each call replaces the stored context, and getServletContext returns null until the first
	 * call.
	 */
	public static void init(ServletContext sc){
		servletContext = sc;
	}
	
	public static ServletContext getServletContext(){
		return servletContext;
	}


}
