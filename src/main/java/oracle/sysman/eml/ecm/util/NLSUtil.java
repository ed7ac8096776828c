/*
 * Resolves translated display names for target types, association types, snapshot types,
 * configuration items and properties, and offers general helpers that look up localized strings
 * with a default. getNLSString picks one lookup from the most specific non-null argument and falls
 * back to the raw name. Target and association types resolve through two JVM-wide caches loaded
 * from repository tables; each cached value holds an NLS id and a bundle name joined by a colon,
 * and these are then looked up with ResourceBundle.
 */
package oracle.sysman.eml.ecm.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.snap.SnapNLSUtil;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

public class NLSUtil
{
  /**
   * Allowed values for the type argument of getTargetOrAssociationTypeDisplayString; they select
   * the cache and the query there and also serve as its lock objects.
   */
  public static final String TARGET_TYPE="TARGET_TYPE";
  public static final String ASSOCIATION_TYPE="ASSOCIATION_TYPE";
  public static final String TARGET_PROPERTIES_SNAPSHOT="orcl_tp_config"; //$NON-NLS-1$

  public static final String ALL_TARGET_TYPES="ALL_TARGET_TYPES";
  public static final String CCS_SNAPSHOT_TYPES="CCS_SNAPSHOT_TYPES";

  /**
   * Maps each type name to its "nlsid:bundle" string. The maps are static, so every caller shares
   * them, and they are replaced wholesale on a cache miss.
   */
  private static final Hashtable<String, String> targetTypeBundles = new Hashtable<String,String>();
  private static final Hashtable<String, String> assocTypeBundles = new Hashtable<String,String>();

  private static final String bundleSeparator = ":";
  private static final String bundleSeparatorWithSqlCats = " || ':' || "; //$NON-NLS-1$
  /**
   * For each target type the query returns its display NLS id, a colon, and a bundle name built
   * from the type's resource bundle, a dot, the type name and "Msg"; bundleSeparator later splits
   * this value at the colon.
   */
  private static final String targetTypeBundleQuery =
      "SELECT target_type, type_display_nlsid || ':' || " + //$NON-NLS-1$
      "type_resource_bundle||" + //$NON-NLS-1$
      " '.' || target_type || 'Msg' " + //$NON-NLS-1$ 
      " FROM mgmt_target_types ";  //$NON-NLS-1$

  private static final String assocTypeBundleQuery =
      "SELECT assoc_type, assoc_type_nlsid || ':' || " + //$NON-NLS-1$
      "resource_bundle " + //$NON-NLS-1$
      " FROM mgmt_assoc_types ";  //$NON-NLS-1$

/**
 * Failures from the repository or from CCS count as no translation. When the translation is null,
 * empty or equal to the snapshot type itself, defaultUiName is used instead, or snapshotType when
 * that is empty too. An empty string comes back only when all of these are null.
 */
public static String getTranslatedCCSDisplayName(Connection conn, 
		                                          String targetType, 
		                                          String snapshotType, 
		                                          String defaultUiName, 
		                                          Locale locale)
{
	String uiName = null;
	try{
		uiName  = CCSUtil.getTranslatedCCSDisplayName((OracleConnection)conn, 
                                                          targetType, 
                                                          snapshotType, 
                                                          locale);
	}catch(RepositoryOperationException e){
		uiName  = null;
		//nothing to do 
	}catch(CCSException ce){
		uiName  = null;
		//nothing to do
	}
	
	if (uiName == null || uiName.isEmpty() || uiName.equals(snapshotType)){
		  if( defaultUiName == null || defaultUiName.isEmpty()) {
			  defaultUiName = snapshotType;
		  }//defaultUiName provided is used as display name.
		  uiName = defaultUiName;
	  }
	return (uiName != null ? uiName : "");
}
/**
 * Two lookups are made, one for the item and one for the snapshot, and the result reads as the
 * snapshot name in parentheses followed by the item name, with no space between them.
 */
public static String getCCSCITypeNLSString(String targetType, 
		                                   String snapshotType, 
                                           String configurationItemType, 
                                           Locale locale,
                                           java.sql.Connection connection) 
{
	// Get config item type and snapshot type NLS strings
	String NLSCIType = getNLSString(targetType, snapshotType, configurationItemType, null, null, locale, connection);
	String NLSSnapshotType = getNLSString(targetType, snapshotType, null, null, null, locale, connection);			
	
	// Construct "(Snapshot Type)Config Item Type".
	return  ("(" + NLSSnapshotType + ")" + NLSCIType);
}
/**
 * Returns null when both targetType and associationType are null; otherwise the result is a
 * translated name, or the name that was looked up.
 */
public static String getNLSString(String targetType, 
                                  String snapshotType, 
                                  String configurationItemType, 
                                  String property,
                                  String associationType,
                                  Locale locale, 
                                  java.sql.Connection connection)
{
  String defaultNLSString;
  String NLSString;
  // MetaType depends on how many of the parameters are non-null.
  Locale languageOnlyLocale = new Locale(locale.getLanguage());
  // The most specific non-null argument decides the lookup: property first, then item type, then
  // snapshot type, then the target type itself. The three snapshot-level lookups use only the
  // locale's language, so fr_CA becomes fr, while the type lookups get the full locale.
  if (targetType != null)
  {
    if (property != null)
    {
      defaultNLSString = property;
      NLSString = SnapNLSUtil.getColumnDisplayString((EMConnection)connection, languageOnlyLocale, targetType, 
                                          snapshotType, configurationItemType, property);
    }
    else if (configurationItemType != null)
    {
      defaultNLSString = configurationItemType;
      NLSString = SnapNLSUtil.getTableDisplayString((EMConnection)connection, languageOnlyLocale, targetType, 
                                         snapshotType, configurationItemType);
    }
    else if (snapshotType != null)
    {
      defaultNLSString = snapshotType;
      NLSString = SnapNLSUtil.getSnapshotDisplayString((EMConnection)connection, languageOnlyLocale, targetType, 
                                        snapshotType);
    }
    else
    {
      defaultNLSString = targetType;
      NLSString = getTargetOrAssociationTypeDisplayString(connection, locale, targetType, TARGET_TYPE);
    }
  }
  else if (associationType != null)
  {
    defaultNLSString = associationType;
    NLSString = getTargetOrAssociationTypeDisplayString(connection, locale, associationType, 
                                             ASSOCIATION_TYPE);
  }
  else
    return null;

  // When the lookup finds no translation, the raw name that was looked up is returned.
  if (NLSString == null)
    NLSString = defaultNLSString;
  return NLSString;
}

	/**
	 * Reads the cache without the lock first; only on a miss does it lock on the type constant,
	 * check again, and reload the whole table, so concurrent misses for the same kind trigger one
	 * query. A key that is still missing, a malformed value or a missing bundle or id all return
	 * the key itself.
	 */
	private static String getTargetOrAssociationTypeDisplayString(Connection connection, Locale locale, String key, String type)
	{
		Hashtable<String, String> bundles = targetTypeBundles;
		String bundleQuery = targetTypeBundleQuery;
		if (type == ASSOCIATION_TYPE)
		{
			bundles = assocTypeBundles;
			bundleQuery = assocTypeBundleQuery;
		}
		String bundle = bundles.get(key);
	
		if (bundle == null)
		{
			// lock is on type in order to allow different types to be initialized at the same time
			synchronized(type)
			{
				// we need to retry after we grabbed the lock
				bundle = bundles.get(key);
				if (bundle == null)
				{
					ResultSet rset = null;
					PreparedStatement stmt = null;
					
					try
					{
						stmt = connection.prepareStatement(bundleQuery);
						rset = stmt.executeQuery();

						// reload the whole cache from the repository
						bundles.clear();
	
						// The cache is cleared only after the query has returned. An SQLException
						// from prepare or execute therefore leaves the old entries in place, and
						// the error is ignored.
						while (rset != null && rset.next())
						{
							bundles.put(rset.getString(1), rset.getString(2));
						}				
					}
					catch (SQLException sqle){}
					finally
					{
						JDBCUtil.close(stmt, rset);
					}
				}
			}
			// we may now have a cache hit, if so assign
			bundle = bundles.get(key);
		}
		
		try
		{
			if (bundle == null) return key;
		  
			StringTokenizer tokenizer = new StringTokenizer(bundle, bundleSeparator);
			// A value that lacks either the id or the bundle name returns the key; any tokens
			// after the second are ignored.
			if (tokenizer.countTokens() < 2) return key;
			String javaNLSId = tokenizer.nextToken();
			ResourceBundle resourceBundle = ResourceBundle.getBundle(tokenizer.nextToken(), locale);
			return resourceBundle.getString(javaNLSId);			
		}
		catch (MissingResourceException mre)
		{
			return key;
		}
	}

  
  
  /**
   * Returns the default when the bundle cannot be loaded for this locale; otherwise the
   * bundle-based overload does the lookup and formatting.
   */
  public static String getLocalizedString(String argBundle,Locale argLocale,String argMessageId,Object[] argArgs,String argDefaultValue)
  {
    ResourceBundle rb = null;
    
    try
    {
      rb=ResourceBundle.getBundle(argBundle,argLocale);    
    }
    catch(Exception e)
    {
      return argDefaultValue;
    }  
    if(null==rb) return argDefaultValue;
    
    return getLocalizedString(rb,argMessageId,argArgs,argDefaultValue);
  }
  /**
   * A null date means now. The client locale comes from the SDK NLSUtil and the time zone is the
   * JVM default, whose ID is passed with the date.
   */
  public static String getFormattedDateTime(Date argDate){
      Date dt = null; 
      if (null == argDate) {
          dt = new Date();
      }else{
          dt = argDate;
      }
      
      Calendar cal = Calendar.getInstance();
      cal.setTime(dt);
      
      return oracle.sysman.emSDK.util.jdk.NLSUtil.getFormattedDateWithTZ(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(), cal.getTime(), TimeZone.getDefault().getID());
  }

  /**
   * The default is used only for a null bundle or an empty translation. A key missing from the
   * bundle makes getString throw MissingResourceException, which reaches the caller. Arguments are
   * applied with MessageFormat only when there are some, so a text with no arguments is returned
   * as is, apostrophes included.
   */
  public static String getLocalizedString(ResourceBundle argBundle,String argMessageId,Object[] argArgs,String argDefaultValue)
  {
    if(null==argBundle) return argDefaultValue;
    
    String transString = argBundle.getString(argMessageId);
    String retVal = null;
    
    if(null==transString|| 0==transString.length()) 
    {
      retVal = argDefaultValue;
    }
    else
    {    
      if(null==argArgs||0==argArgs.length)
      {
        retVal = transString;
      }
      else
      {
        retVal = MessageFormat.format(transString,argArgs);
      }
    }
    return retVal;
  }
}
