/*
 * Static helpers for the audit model. They map target types to MBean domains, run null or blank
 * checks on strings, arrays and lists, and build the object names of the JPS audit config MBean
 * and the WebLogic domain runtime service. A malformed object name becomes an
 * AuditServiceException whose message comes from the audit bundle in the client locale.
 */
package oracle.sysman.emas.model.audit;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class AuditUtil {
	
	public static final String BUNDLE = "oracle.sysman.emas.rsc.audit.AuditMsg";

	/**
	 * Maps target type to MBean domain; it is filled once in the static block and only read
	 * afterwards.
	 */
	private static HashMap<String,String> DOMAINS = new HashMap<String,String>();
	private static final String DEFAULT_DOMAIN="oracle.as.management.mbeans.register";
	static {
		DOMAINS.put("oracle_ovd", "oracle.as.ovd");
		DOMAINS.put("oracle_ldap", DEFAULT_DOMAIN);
		DOMAINS.put("oracle_webcache", "oracle.as.management.mbeans");
	}
	public static String getDomain(String targetType) {
		String domain = DOMAINS.get(targetType);
		// Unknown or null target types fall back to DEFAULT_DOMAIN. For example, oracle_webcache
		// gives oracle.as.management.mbeans, but any unlisted type gives the register domain.
		if(domain==null) {
			domain = DEFAULT_DOMAIN;
		}
		return domain;
	}
	
    /**
     * A blank display name, including one of spaces only, falls back to name.
     */
    public static String getDisplayName(String name, String displayName) {
    	return (isNullOrEmpty(displayName))?name:displayName;
    }
    
    /**
     * Returns boolean value after null & Empty check of a String 
     * @param value
     * @return boolean
     */
	public static boolean isNullOrEmpty(String value) {
		// The value is trimmed before the comparison, so "  " counts as empty.
		return (value == null || (value != null && (value
				.trim()).equals("")));
	}
	
	/**
	 * Zero-length arrays and empty lists count as empty, the same as null.
	 */
	public static boolean isArrayEmpty(Object[] value) {
		return (value == null || value.length <=0);
	}
	public static boolean isListEmpty(List value) {
		return (value == null || value.size() <=0);
	}	

	/**
	 * Uses the client locale from NLSUtil rather than a locale passed in by the caller.
	 */
	private static ResourceBundle getBundle() {
		Locale locale = NLSUtil.getClientLocale();
		return ResourceBundle.getBundle(BUNDLE, locale);
	}
	
    public static ObjectName getJPSAuditConfigMbean(String location) throws AuditServiceException {
    	location = null;
    	ObjectName auditMbean;
        try {
        	if(isNullOrEmpty(location)) {
        		auditMbean = new ObjectName("com.oracle.jps:type=JpsAudit");
        	}else {
        		auditMbean = new ObjectName("com.oracle.jps:type=JpsAudit,Location=" + location);
        	}
			return auditMbean;
		} catch (MalformedObjectNameException e) {
			String errorMsg = getBundle().getString("MBEAN_LOOKUP_EXCEPTION_MSG"); 
            LocalizedMessage conciseMesage = new LocalizedMessage(BUNDLE, errorMsg);
            throw new AuditServiceException(conciseMesage, e);
		}

    }

    public static ObjectName getDomainServiceRuntimeMBean() throws AuditServiceException {
        try {
			return new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
		} catch (MalformedObjectNameException e) {
			String errorMsg = getBundle().getString("MBEAN_LOOKUP_EXCEPTION_MSG"); 
            LocalizedMessage conciseMesage = new LocalizedMessage(BUNDLE, errorMsg);
            throw new AuditServiceException(conciseMesage, e);
		}
    }

	
}
