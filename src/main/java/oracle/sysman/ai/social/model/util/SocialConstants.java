/*
 * Holds the string constants shared across the social model: target association names, default
 * instance naming, monitoring property and data source names, and WebLogic MBean query, type and
 * attribute names. Every field is implicitly public, static and final because it is declared in an
 * interface, so the entries written without public are just as visible to callers.
 */
package oracle.sysman.ai.social.model.util;

/**
 * This interface contains Social specific constants
 */

public interface SocialConstants {

   //
   // Target Associations
   //
   public static final String ASSOC_MEMBER_OF_COMPOSITE_APP = "member_of_composite_app";
   public static final String ASSOC_APP_COMPOSITE_CONTAINS = "app_composite_contains";
   /**
    * The value is camel case, unlike the underscore-separated association names above, so it must
    * be matched exactly as written.
    */
   public static final String ASSOC_MEMBER_Of = "memberOf";

   //
   //Generic Application Social
   //
   public static final String DEFAULT_SOCIAL_INSTANCE_NAME = "social_instance";
   public static final String DEFAULT_SOCIAL_INSTANCE_DISPLAY_NAME = "Social Instance";
   public static final String ADMIN_CONSOLE_URL_PATH = "/adminConsole";

   //
   // Monitoring Configuration Property Names
   //
   public static final String DATA_SOURCE_SOCIAL = "SocialDS";
   /**
    * This data source name starts in lower case, unlike DATA_SOURCE_SOCIAL.
    */
   public static final String DATA_SOURCE_CEF = "cefDS";        
   public static final String TARGET_PROPERTY_SOCIAL_DB_CONNECT_STRING = "SocialDbConnectString";
   public static final String TARGET_PROPERTY_CEF_DB_CONNECT_STRING = "CefDbConnectString";
   public static final String TARGET_PROPERTY_ADMIN_CONSOLE_URL = "AdminConsoleURL";

   //WLS related constants
   final static String WLDOMAIN_JDBC_SYSTEM_RESOURCE_QUERY = "com.bea:Type=JDBCSystemResource";
   final static String MBEAN_NAME_CONFIGURATION = "Configuration";
   final static String MBEAN_TYPE_ADMIN_CONSOLE_EXTERNAL = "AdminConsole-External";   

   final static String MBEAN_ATTRIBUTE_JDBC_RESOURCE = "JDBCResource";
   final static String MBEAN_ATTRIBUTE_JDBC_DRIVER_PARAMS = "JDBCDriverParams";
   final static String MBEAN_ATTRIBUTE_URL = "Url";   

   /**
    * These three attribute names are dotted property keys rather than single identifiers like the
    * other MBean attribute names.
    */
   final static String MBEAN_ATTRIBUTE_ADMIN_CONSOLE_PROTOCOL = "waggle.adminconsole.host.method";
   final static String MBEAN_ATTRIBUTE_ADMIN_CONSOLE_HOST = "waggle.adminconsole.host.names";
   final static String MBEAN_ATTRIBUTE_ADMIN_CONSOLE_PORT = "waggle.adminconsole.host.port";
   

}
