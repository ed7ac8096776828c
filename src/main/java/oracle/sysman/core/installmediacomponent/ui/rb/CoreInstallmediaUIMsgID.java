/*
 * Defines the string keys shared by the message bundle and the code that fetches localized texts,
 * so both sides refer to one constant instead of repeating a literal. Each constant's value is
 * spelled exactly like its name, and every key here has a row in CoreInstallmediaUIMsg. Error keys
 * mostly come in pairs, a long-text form and a _SHORT summary form.
 */
package oracle.sysman.core.installmediacomponent.ui.rb;

/**
 * Message ids used as keys of the installation media resource bundle.
 */
public class CoreInstallmediaUIMsgID 
{
	  /**
	   * These are compile-time constants, so their values are copied into every class that uses
	   * them. Changing a value means recompiling those users and updating the matching bundle row,
	   * or the lookup fails.
	   */
	  public static final 
	  String INSTALLMEDIA_SELECT_ITEM =
			  "INSTALLMEDIA_SELECT_ITEM";
	  
	  public static final 
	  String INSTALLMEDIA_COMPONENT =
			  "INSTALLMEDIA_COMPONENT";
	  
	  public static final 
	  String INSTALLMEDIA_PRODUCT =
			  "INSTALLMEDIA_PRODUCT";
	  
	  public static final 
	  String INSTALLMEDIA_PLATFORM =
			  "INSTALLMEDIA_PLATFORM";
	  
	  public static final 
	  String INSTALLMEDIA_VERSION =
			  "INSTALLMEDIA_VERSION";
	  
	  public static final 
	  String INSTALLMEDIA_PREFERENCES =
			  "INSTALLMEDIA_PREFERENCES";
	  
	  public static final 
	  String INSTALLMEDIA_PREFERRED_CREDENTIALS =
			  "INSTALLMEDIA_PREFERRED_CREDENTIALS";
	  
	  public static final 
	  String INSTALLMEDIA_SURE =
			  "INSTALLMEDIA_SURE";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_FILES_SHORT =
			  "INSTALLMEDIA_ERROR_FILES_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_FILES =
			  "INSTALLMEDIA_ERROR_FILES";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_NULL =
			  "INSTALLMEDIA_ERROR_NULL";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_NULL_SHORT =
			  "INSTALLMEDIA_ERROR_NULL_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_PRODUCT_SHORT =
			  "INSTALLMEDIA_ERROR_PRODUCT_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_PRODUCT =
			  "INSTALLMEDIA_ERROR_PRODUCT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_PLATFORM_SHORT =
			  "INSTALLMEDIA_ERROR_PLATFORM_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_PLATFORM =
			  "INSTALLMEDIA_ERROR_PLATFORM";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_VERSION_SHORT =
			  "INSTALLMEDIA_ERROR_VERSION_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_VERSION =
			  "INSTALLMEDIA_ERROR_VERSION";
	  
	  /**
	   * InstallMediaProperties raises INSTALLMEDIA_ERROR_COMPONENT and its _SHORT form when it
	   * catches ComponentException; the PROPERTY pair below is raised for PropertyException.
	   */
	  public static final 
	  String INSTALLMEDIA_ERROR_COMPONENT_SHORT =
			  "INSTALLMEDIA_ERROR_COMPONENT_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_COMPONENT =
			  "INSTALLMEDIA_ERROR_COMPONENT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_PROPERTY_SHORT =
			  "INSTALLMEDIA_ERROR_PROPERTY_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_PROPERTY =
			  "INSTALLMEDIA_ERROR_PROPERTY";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_NO_COMPONENT_SHORT =
			  "INSTALLMEDIA_ERROR_NO_COMPONENT_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_NO_COMPONENT =
			  "INSTALLMEDIA_ERROR_NO_COMPONENT";
	  
	  /**
	   * This key exists only in a _SHORT form; no long-text key goes with it.
	   */
	  public static final 
	  String INSTALLMEDIA_ERROR_COMPONENT_NOT_INITIALIZED_SHORT =
			  "INSTALLMEDIA_ERROR_COMPONENT_NOT_INITIALIZED_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_SQL_SHORT =
			  "INSTALLMEDIA_ERROR_SQL_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_SQL =
			  "INSTALLMEDIA_ERROR_SQL";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_PROV_ILLEGAL_SHORT =
			  "INSTALLMEDIA_ERROR_PROV_ILLEGAL_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_PROV_ILLEGAL =
			  "INSTALLMEDIA_ERROR_PROV_ILLEGAL";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_NO_METADATA_SHORT =
			  "INSTALLMEDIA_ERROR_NO_METADATA_SHORT";
	  
	  public static final 
	  String INSTALLMEDIA_ERROR_NO_METADATA =
			  "INSTALLMEDIA_ERROR_NO_METADATA";
	  
	  public static final 
	  String INSTALLMEDIA_INSTRUCTIONS =
			  "INSTALLMEDIA_INSTRUCTIONS";
	  
	  /**
	   * The keys from here down map to display names of products rather than to messages.
	   */
	  public static final 
	  String INSTALLMEDIA_DATABASE =
			  "INSTALLMEDIA_DATABASE";
	  
	  public static final 
	  String INSTALLMEDIA_CLIENT =
			  "INSTALLMEDIA_CLIENT";
	  
	  public static final 
	  String INSTALLMEDIA_GRID =
			  "INSTALLMEDIA_GRID";
	  
	  public static final 
	  String INSTALLMEDIA_CLUSTER =
			  "INSTALLMEDIA_CLUSTER";
	  
	  public static final 
	  String INSTALLMEDIA_SHDIR =
			  "INSTALLMEDIA_SHDIR";
	  
 }
