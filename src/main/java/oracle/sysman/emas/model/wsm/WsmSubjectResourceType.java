/*
 * Builds a fixed registry of web-service policy subject types, each keyed by one of the string
 * constants below and created once in the static initializer. Callers get the shared instance
 * through getSubjectResourceType and read its key, its hyphenated label and a localized
 * description looked up from the WsmMsg resource bundle. Each constructor call also receives a
 * policy search expression, and the expressions differ only in the token matched by provides
 * (SOAP, REST or XML) and in the attachTo binding list. Because instances are shared through the
 * static map, any value stored with setPolicySearchExpression is seen by every later lookup of
 * that type.
 */
package oracle.sysman.emas.model.wsm;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emas.rsc.wsm.WsmMsg;

/**
 * One immutable key and label per subject type, plus a mutable search expression slot; instances
 * are normally reached through the static map rather than built by callers.
 */
public class WsmSubjectResourceType 
{
	/**
	 * Registry key, also the suffix of the resource bundle key used by getDescription.
	 */
	String m_typeName = null;
	/**
	 * Hyphenated label such as "WS-Client" or "Business-REST-Service", set once by the
	 * constructor.
	 */
	String m_simpleName = null;
	/**
	 * Stays null until setPolicySearchExpression is called on this instance.
	 */
	String m_policySearchExpression = null;
	Map<String, String> m_displayNameMap = new HashMap<String, String>();
	
	/**
	 * Each constant is used both as the map key and as the stored type name, so a constant's text
	 * must match the part after "SUBJECT_TYPE_" in the message bundle.
	 */
	public final static String DOCUMENT 				= "DOCUMENT";
	public final static String SCA_COMPOSITE 			= "SCA_COMPOSITE";
	public final static String JOB_CALLBACK 			= "JOB_CALLBACK";
	public final static String JOB_INVOKE 				= "JOB_INVOKE";
	public final static String REST_CLIENT 				= "REST_CLIENT";
	public final static String REST_RESOURCE 			= "REST_RESOURCE";
	public final static String WS_CALLBACK 				= "WS_CALLBACK";
	public final static String WS_CONNECTION 			= "WS_CONNECTION";
	public final static String WS_CLIENT 				= "WS_CLIENT";
	public final static String WS_SERVICE 				= "WS_SERVICE";
	public final static String SCA_COMPONENT 			= "SCA_COMPONENT";
	public final static String SCA_REFERENCE 			= "SCA_REFERENCE";
	public final static String SCA_SERVICE 				= "SCA_SERVICE"; 
	public final static String SCA_JCA_REFERENCE 		= "SCA_JCA_REFERENCE";
	public final static String SCA_JCA_SERVICE 			= "SCA_JCA_SERVICE";
	public final static String SCA_REST_REFERENCE 		= "SCA_REST_REFERENCE";
	public final static String SCA_REST_SERVICE 		= "SCA_REST_SERVICE";
	public final static String BIZ_SERVICE 				= "BIZ_SERVICE";
	public final static String BIZ_JCA_SERVICE 			= "BIZ_JCA_SERVICE";
	public final static String BIZ_REST_SERVICE 		= "BIZ_REST_SERVICE";
	public final static String PROXY_SERVICE 			= "PROXY_SERVICE";
	public final static String PROXY_JCA_SERVICE 		= "PROXY_JCA_SERVICE";
	public final static String PROXY_REST_SERVICE 		= "PROXY_REST_SERVICE";
	public final static String WLS_REFERENCE 			= "WLS_REFERENCE";
	public final static String WLS_SERVICE	 			= "WLS_SERVICE";
	public final static String REST_APPLICATION 	    = "REST_APPLICATION";
	

	/**
	 * Filled only by the static block below, before any static method of the class can run.
	 */
	static Map<String, WsmSubjectResourceType> s_subjectTypeMap = null;
	static
	{
		WsmSubjectResourceType type = null;
		// Initialize the hash map of Subject Resource types and their expressions 
		
		s_subjectTypeMap = new HashMap<String, WsmSubjectResourceType>();
		
		// The expressions follow one pattern: a provides clause with a protocol token, an attachTo
		// list, then (policies::%); client-side types list binding.client, binding.client.any and
		// binding.any, while server-side types list binding.any, binding.server.any and
		// binding.server. DOCUMENT and SCA_COMPOSITE list both sets.
		s_subjectTypeMap.put(DOCUMENT, 
				new WsmSubjectResourceType(DOCUMENT, "Document",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.client\"|\"binding.client.any\"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));
		
		s_subjectTypeMap.put(SCA_COMPOSITE, 
				new WsmSubjectResourceType(SCA_COMPOSITE, "SCA-Composite",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.client\"|\"binding.client.any\"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));
		
		// JOB_CALLBACK takes the server-side binding list, while JOB_INVOKE on the next entry
		// takes the client-side list.
		s_subjectTypeMap.put(JOB_CALLBACK, 
				new WsmSubjectResourceType(JOB_CALLBACK, "Job-Callback",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));

		s_subjectTypeMap.put(JOB_INVOKE, 
				new WsmSubjectResourceType(JOB_INVOKE, "Job-Invoke",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));

		// REST types, whether client, resource, reference or service, use the REST token in
		// provides; only the attachTo list separates client-side from server-side ones.
		s_subjectTypeMap.put(REST_CLIENT, 
				new WsmSubjectResourceType(REST_CLIENT, "REST-Client",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%REST%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));
		
		s_subjectTypeMap.put(REST_RESOURCE, 
				new WsmSubjectResourceType(REST_RESOURCE, "REST-Resource",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%REST%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));

		s_subjectTypeMap.put(WS_CALLBACK, 
				new WsmSubjectResourceType(WS_CALLBACK, "WS-Callback",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));
		
		s_subjectTypeMap.put(WS_CONNECTION, 
				new WsmSubjectResourceType(WS_CONNECTION, "WS-Connection",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));

		s_subjectTypeMap.put(WS_CLIENT, 
				new WsmSubjectResourceType(WS_CLIENT, "WS-Client",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));

		s_subjectTypeMap.put(WS_SERVICE, 
				new WsmSubjectResourceType(WS_SERVICE, "WS-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));

		// Unlike the binding-based types, this one matches only the generic and component attachTo
		// values.
		s_subjectTypeMap.put(SCA_COMPONENT, 
				new WsmSubjectResourceType(SCA_COMPONENT, "SCA-Component",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"component\"])(policies::%)"));

		s_subjectTypeMap.put(SCA_REFERENCE, 
				new WsmSubjectResourceType(SCA_REFERENCE, "SCA-Reference",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));
		
		s_subjectTypeMap.put(SCA_SERVICE, 
				new WsmSubjectResourceType(SCA_SERVICE, "SCA-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));
		
		// The JCA variants (SCA, Business and Proxy) use the XML token in provides instead of SOAP
		// or REST.
		s_subjectTypeMap.put(SCA_JCA_REFERENCE, 
				new WsmSubjectResourceType(SCA_JCA_REFERENCE, "SCA-JCA-Reference",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%XML%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));

		s_subjectTypeMap.put(SCA_JCA_SERVICE, 
				new WsmSubjectResourceType(SCA_JCA_SERVICE, "SCA-JCA-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%XML%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));

		s_subjectTypeMap.put(SCA_REST_REFERENCE, 
				new WsmSubjectResourceType(SCA_REST_REFERENCE, "SCA-REST-Reference",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%REST%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));
		
		s_subjectTypeMap.put(SCA_REST_SERVICE, 
				new WsmSubjectResourceType(SCA_REST_SERVICE, "SCA-REST-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%REST%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));

		// Business services take the client-side binding list, while the proxy services further
		// down take the server-side list.
		s_subjectTypeMap.put(BIZ_SERVICE, 
				new WsmSubjectResourceType(BIZ_SERVICE, "Business-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));

		s_subjectTypeMap.put(BIZ_JCA_SERVICE, 
				new WsmSubjectResourceType(BIZ_JCA_SERVICE, "Business-JCA-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%XML%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));
		
		s_subjectTypeMap.put(BIZ_REST_SERVICE, 
				new WsmSubjectResourceType(BIZ_REST_SERVICE, "Business-REST-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%REST%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));

		s_subjectTypeMap.put(PROXY_SERVICE, 
				new WsmSubjectResourceType(PROXY_SERVICE, "Proxy-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));

		s_subjectTypeMap.put(PROXY_JCA_SERVICE, 
				new WsmSubjectResourceType(PROXY_JCA_SERVICE, "Proxy-JCA-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%XML%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));

		s_subjectTypeMap.put(PROXY_REST_SERVICE, 
				new WsmSubjectResourceType(PROXY_REST_SERVICE, "Proxy-REST-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%REST%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));
		
		s_subjectTypeMap.put(WLS_REFERENCE, 
				new WsmSubjectResourceType(WLS_REFERENCE, "WLS-Reference",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.client\"" +
					"|\"binding.client.any\"|\"binding.any\"])(policies::%)"));

		s_subjectTypeMap.put(WLS_SERVICE, 
				new WsmSubjectResourceType(WLS_SERVICE, "WLS-Service",
					"&(@{http://schemas.oracle.com/ws/2006/01/policy}provides~%\"%SOAP%\")" +
					"(@{http://schemas.oracle.com/ws/2006/01/policy}attachTo[\"generic\"|\"binding.any\"" +
					"|\"binding.server.any\"|\"binding.server\"])(policies::%)"));
	}
	
	/**
	 *  Consturctor
	 */
	WsmSubjectResourceType(String typeName, String simpleName, String searchExpression)
	{
		// Package-private, so only code in this package can create extra instances outside the
		// registry.
		m_typeName = typeName;
		m_simpleName = simpleName;
	}
	
	/**
	 * Static Factory method for WsmSubjectResourceType
	 */
	public static WsmSubjectResourceType getSubjectResourceType(String subjectTypeName)
	{		
		// HashMap lookup, so any name not registered in the static block, and null, returns null
		// rather than throwing; callers must check the result.
		return s_subjectTypeMap.get(subjectTypeName);
	}
	
	public String getName()
	{
		// Same string as the constant used to register this instance, for example "WS_SERVICE".
		return m_typeName;
	}

	public String getSimpleName()
	{
		// Label passed at registration, for example "SCA-JCA-Service" for SCA_JCA_SERVICE.
		return m_simpleName;
	}
	
	public String getPolicySearchExpression()
	{
		return m_policySearchExpression;
	}

	public void setPolicySearchExpression(String strValue)
	{
		// Changes the shared registry instance, so the new expression applies to every caller that
		// later looks up the same type name.
		m_policySearchExpression = strValue;
	}

	public String getDescription(Locale locale)
	{
		// ResourceBundle.getBundle searches from the requested locale toward the base bundle and
		// throws MissingResourceException if no WsmMsg bundle is found at all.
		ResourceBundle rb = ResourceBundle.getBundle(WsmMsg.class.getName(), locale);
		// The key is built from the type name, so WS_CLIENT reads "SUBJECT_TYPE_WS_CLIENT";
		// getString throws MissingResourceException when that key is absent from the chosen bundle
		// and its parents.
		return rb.getString("SUBJECT_TYPE_" + m_typeName);
	}

}
