/*
 * Loads a user's default middleware zone into a UserPreferenceData object and offers static zone
 * lookups by guid or by name. Each constructor stores its arguments and immediately runs
 * initUserPref, which sets a CfwContext, takes the preference map (supplied or fetched for the
 * MWAAS family), resolves the stored zone name and copies the zone's name, guid, type and
 * description, then removes the context. The static lookups call CfwContext.getContext(), so
 * callers outside initUserPref need a context already set.
 */
package oracle.sysman.emas.mwc.common.userpreference;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.UserPreferenceManager;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.UserPreferenceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Misc Utilities related to WLAAS User Preference.
 */
public class UserPreferenceUtil
{

    /** Logger */
    private static Logger s_log = Logger.getLogger(UserPreferenceUtil.class);
    /**
     * Class name given to the entering and exiting trace calls in initUserPref.
     */
    private static String CLASS_NAME = UserPreferenceUtil.class.getName();

    /**
     * Only tested for null, as a condition for filling the zone fields; the context itself is
     * built from the execution context's connection.
     */
    private Connection m_connection;

    private String m_userName;
    /**
     * Stays null until initUserPref fetches it, unless the three-argument constructor supplies it.
     */
    private Map<String, ValueHolder> m_servicePrefs;
    /**
     * Created fresh on each initUserPref run; remains null if setting the context throws before
     * this object is created.
     */
    private UserPreferenceData m_userPreferenceData;
    
    /**
     * 
     * @param connection Database connection
     * @param user User Name
     */
    public UserPreferenceUtil(Connection connection, String user)
    {
        m_connection = connection;
        m_userName = user;
        // The preference data is loaded once, here, during construction.
        initUserPref();
    }
    
    /**
     * 
     * @param connection Database connection
     * @param user User Name
     * @param servicePrefs Service preference map
     */
    public UserPreferenceUtil(Connection connection, String user,Map<String, ValueHolder> servicePrefs)
    {
        m_connection = connection;
        m_userName = user;
        // A supplied map is used as is, and no preference manager is consulted for it.
        m_servicePrefs = servicePrefs;
        initUserPref();
    }
    

    private void initUserPref()
    {
        s_log.entering(CLASS_NAME, "initUserPref()");

        try
        {
            // Set for this user so fetchZoneFromName below can find it; the finally block removes
            // it, so it is not left set after this method.
            CfwContext.setContext(
                    EMExecutionContext.getExecutionContext().getConnection(),
                    EMExecutionContext.getExecutionContext().getLocale(),
                    m_userName);

            m_userPreferenceData = new UserPreferenceData(m_userName);

            ValueHolder paasZoneHolder = null;
            
            if(m_servicePrefs == null)
            {            
                UserPreferenceManagerFactory upmFactory = UserPreferenceManagerFactory.getFactoryInstance();
                UserPreferenceManager upm = null;
                try
                {
                    upm = upmFactory.getUserPreferenceManager(CfwContext.getContext());
                }
                catch (CfwException e)
                {
                    s_log.severe("Error while getting User Preference Manager", e);
                }
                // Preferences are read for the MWAAS family type.
                m_servicePrefs = upm.getServiceFamilyUserPreferences(UserPreferenceHandler.MWAAS_FAMILY_TYPE);                   
            }
            
            // Same key as UserPreferenceHandler.DEFAULT_PASS_ZONE, matched exactly; its value is
            // treated as a zone name, not a guid.
            paasZoneHolder = m_servicePrefs.get("DEFAULTPAASZONE");

            String name = null;

            if (null != paasZoneHolder)
            {
                name = (String) paasZoneHolder.getValue();
            }
            
            if (null == name)
            {
            	// With no zone name the fields end up null; the user and connection checks match
            	// those of the populated case below.
            	if (m_userName!=null && !m_userName.trim().isEmpty() && m_connection!=null){
            	    m_userPreferenceData.setDefaultZoneName(null);
            		m_userPreferenceData.setDefaultZoneGuid(null);
            		m_userPreferenceData.setDefaultZoneType(null);
            		m_userPreferenceData.setDefualtZoneDesc(null);
            		
            	}
            }

            if (null != name)
            {

                // Also returns null when the lookup throws, which likewise leaves the zone fields
                // unset.
                CfwManagedEntityInfo zone = fetchZoneFromName(name);

                // a zone that no longer exists leaves the zone fields unset
                if (zone != null && m_userName!=null && !m_userName.trim().isEmpty() && m_connection!=null){
                	m_userPreferenceData.setDefaultZoneName(zone.getTargetName());
                	m_userPreferenceData.setDefaultZoneGuid(zone.getTargetGuid());
                	m_userPreferenceData.setDefaultZoneType(zone.getTargetType());
                	// A zone without a description yields a null description rather than an
                	// exception.
                	m_userPreferenceData.setDefualtZoneDesc(zone.getDescription() == null ? null : zone.getDescription().getLocalizedString());
                }
            }
        }
        catch (SQLException e)
        {
            // Errors are logged at severe and not rethrown, so the constructor still completes,
            // holding only what was set before the failure.
            s_log.severe("Error fetching Wlaas User preference",
                         m_userName,
                          e);
        }
        catch (CfwException ce)
        {
            s_log.severe("Error fetching Wlaas User preference",
                         m_userName,
                         ce);
        }
        finally
        {
            CfwContext.removeContext();
        }

        s_log.exiting(CLASS_NAME, "initUserPref()");

    }
    

    /**
     * @return the userPreferenceData
     */
    public UserPreferenceData getUserPreferenceData()
    {
        return m_userPreferenceData;
    }
    
    /**
     * Fetch a self_service_zone from guid
     * 
     * @param zoneGuid
     * @return CfwManagedEntityInfo or null if not found
     */
    public static CfwManagedEntityInfo fetchZoneFromGuid(String zoneGuid)
    {
        CfwManagedEntityInfo zone = null;

        // A null guid returns null with no lookup; no target type is passed, so the guid alone
        // selects the entity.
        if (zoneGuid != null)
        {
            ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();

            try
            {
                ResourceProviderManager rpm = rpmFactory.getResourceProviderManager(CfwContext.getContext());
                zone = rpm.getResourceProviderEntitySummary(zoneGuid);
                  
            }
            catch (CfwException e)
            {
                // A lookup error is logged and reported to the caller as null, the same as not
                // found.
                s_log.severe("Error fetching self_service_zone with guid: ",
                             zoneGuid,
                             e);
            }

        }

        return zone;
    }
    
    /**
     * Fetch a self_service_zone from name
     * 
     * @param zoneName
     * @return CfwManagedEntityInfo or null if not found
     */
    public static CfwManagedEntityInfo fetchZoneFromName(String zoneName)
    {
        CfwManagedEntityInfo zone = null;

        // A null name returns null with no lookup; otherwise the name is paired with the
        // self_service_zone type.
        if (zoneName != null)
        {
            ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();

            try
            {
                ResourceProviderManager rpm = rpmFactory.getResourceProviderManager(CfwContext.getContext());
                zone = rpm.getResourceProviderEntitySummary(zoneName,
                                                            UserPreferenceHandler.SELF_SERVICE_ZONE);
            }
            catch (CfwException e)
            {
                // As with the guid lookup, an error is logged and comes back as null.
                s_log.severe("Error fetching self_service_zone: ", zoneName, e);
            }

        }

        return zone;
    }

}
