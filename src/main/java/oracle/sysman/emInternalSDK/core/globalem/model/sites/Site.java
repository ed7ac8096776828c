package oracle.sysman.emInternalSDK.core.globalem.model.sites;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emInternalSDK.core.globalem.model.auth.CredentialProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.callbacks.CallbackManager;
import oracle.sysman.emInternalSDK.core.globalem.model.clients.FederationClient;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityBuilder;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityId;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.errors.CollectionProcessingError;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.registration.ChangeType;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPushRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationRequestStatus;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationResponse;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.FederatedEntityType;
import oracle.sysman.emInternalSDK.core.globalem.model.util.Predicate;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Encapsulates an EM site
 * 
 */

public abstract class Site implements Serializable {
    private static final long serialVersionUID = 3567652491060394677L;

    private static final Logger logger          = Logger.getLogger(Site.class.getName());

    public static final String SITEADDGRPNAME   = "initialSiteAdd";
    public static final String SITEDELETEGRPNAME= "siteDelete";
    public static final String SITEADDRSP       = "siteAddRsp";
    public static final String RESPONSEMSG      = "responseMessage";
    public static final String GETCHANGEDENTITY = "changedEntities";
    public static final int INITIALPAYLOAD      = 0;

    protected static String     DEFAULT_SITE_PROVIDER = "oracle.sysman.core.common.globalemfwk.model.sites.EMSiteProvider";   // used if no provider is specified

    private static final String DELETE_SITE_ATTRIBUTES  = "delete from em_site_attributes where site_id = ?";
    private static final String DELETE_SITE  = "delete from em_sites where site_id = ?";

    private static final String REFRESH_SITE_DATA     =  "SELECT RAWTOHEX(site_id) site_id, display_name, building_name, street_name, city_name, "
                                                   +   "       state, country, pincode, latitude, longitude, org_name, version, "
                                                   +   "       last_refreshed, life_cycle_status, is_global, network_type, is_native, site_provider "
                                                   +   "FROM   em_sites";

    private static final String GET_SITE_DATA = "SELECT site_id, display_name, building_name, street_name, city_name, "
                                                +   "       state, country, pincode, latitude, longitude, org_name, version, "
                                                +   "       last_refreshed, life_cycle_status, is_global, network_type, is_native, "
                                                +   "       site_provider " 
                                                +   "FROM   em_sites "
                                                +   "WHERE  site_id = HEXTORAW(?)";

    /**
     * This upserts on site_id. When the row already exists, is_native and site_provider are not
     * updated. A new row always gets is_native 0, whatever value is bound for parameter 16.
     */
    private static final String SAVE_SITE_DATA = "MERGE INTO em_sites s "
                                                 + "USING (SELECT HEXTORAW(?) site_id, ? display_name, ? org_name, ? version, ? life_cycle_status, ? is_global, ? network_type, "
                                                 + "        ? building_name, ? street_name, ? city_name, ? state, ? country, ? pincode, ? latitude, ? longitude, ? is_native, ? site_provider "
                                                 + " FROM dual) a "
                                                 + "ON (s.site_id = a.site_id) "
                                                 + "WHEN MATCHED THEN "
                                                 + "UPDATE SET s.display_name = a.display_name, s.org_name = a.org_name, "
                                                 + "                              s.version = a.version, s.life_cycle_status = a.life_cycle_status, "
                                                 + "                              s.is_global = a.is_global, s.network_type = a.network_type, s.building_name = a.building_name, "
                                                 + "                              s.street_name = a.street_name, s.city_name = a.city_name, "
                                                 + "                              s.state = a.state, s.country = a.country, s.pincode = a.pincode, "
                                                 + "                              s.latitude = a.latitude, s.longitude = a.longitude, s.is_native = a.is_native "
                                                 + "WHEN NOT MATCHED THEN INSERT "
                                                 + "(site_id, display_name, org_name, version, life_cycle_status, is_global, network_type, "
                                                 + "                              building_name, street_name, city_name, state, country, pincode, latitude, longitude, is_native, site_provider) "
                                                 + "VALUES (a.site_id, a.display_name, a.org_name, a.version, a.life_cycle_status, a.is_global, a.network_type, "
                                                 + "        a.building_name, a.street_name, a.city_name, a.state, a.country, a.pincode, a.latitude, a.longitude, 0, a.site_provider)";


                                                    
                                                
    /**
     * This is a process-wide cache keyed by site ID. Its values view is live, so the collections
     * returned from it reflect later puts and removes.
     */
    private static final Map<String, Site>      allSites = new ConcurrentHashMap<String, Site>();

    private boolean                             valid           = false;

    private String                              siteId;
    private String                              siteVersion;
    private SiteLocation                        siteLoc;
    private String                              displayName;
    private SiteStatus                          currentStatus   = SiteStatus.OPERATIONAL;
    private String                              lifeCycleStatus;
    private String                              orgName;
    private boolean                             global          = false;
    private boolean                             nativeSite      = false;
    private Date                                lastRefreshed;
    private NetworkType                         networkType;

    /**
     * The provider field is transient, so after deserialization it is null until setProvider is
     * called.
     */
    private transient SiteProvider              provider        = SiteProviderFactory.getSiteProvider(DEFAULT_SITE_PROVIDER);

    private Map<String, String>                 attributes;

    /**
     * A new site can be created using this constructor
     * 
     * @param siteLocation
     *            Encapsulates the site location data of the new site
     * @param displayName
     *            User friendly display name of this site. This will be unique within an organization, but can conflict with
     *            other organisations
     * @param lifeCycleStatus
     *            Life cycle stage of this site.
     * @param orgName
     *            Organisation name to which this sites belongs to.
     * @param version
     *            The EM version of this site instance
     * @param networkType
     *            Intranet or Internet
     * @param isGlobal
     *            flag to identify the site as a global one
     * @param isNative
     *            flag to identify the site as the native one
     */
    protected Site(SiteLocation siteLocation, String displayName, String lifeCycleStatus, String orgName, String version, NetworkType networkType,
                   boolean isGlobal, boolean isNative) {

        this.siteId = generateRandomUniqueID();
        this.siteLoc = siteLocation;
        this.displayName = displayName;
        this.lifeCycleStatus = lifeCycleStatus;
        this.orgName = orgName;
        this.siteVersion = version;
        this.networkType = networkType;
        this.global = isGlobal;
        this.nativeSite = isNative;

    }

    /**
     * Even an empty instance gets a fresh random ID. Loading from the store overwrites it later.
     */
    public Site () {
        super();
        this.siteId = generateRandomUniqueID();
    }

    /**
     * Creates a new site through the given provider.
     * 
     * @param siteLocation
     *            Encapsulates the site location data of the new site
     * @param displayName
     *            User friendly display name of this site. This will be unique within an organization, but can conflict with
     *            other organisations
     * @param lifeCycleStatus
     *            Life cycle stage of this site.
     * @param orgName
     *            Organisation name to which this sites belongs to.
     * @param version
     *            The EM version of this site instance
     * @param networkType
     *            Intranet or Internet
     * @param isGlobal
     *            flag to identify the site as a global one
     * @param isNative
     *            flag to identify the site as the native one
     * @param siteProvider
     *            The provider that should handle this new instance of the site
     */
    protected static Site newInstance(SiteLocation siteLocation, String displayName, String lifeCycleStatus, String orgName, String version,
                                   NetworkType networkType, boolean isGlobal, boolean isNative, SiteProvider siteProvider) {
        return siteProvider.newInstance(siteLocation, displayName, lifeCycleStatus, orgName, version, networkType, isGlobal, isNative);
    }

    /**
     * Creates a empty site through the given provider.
     * 
     * @param siteProvider
     *            The provider that should handle this new instance of the site
     */
    public static Site newEmptyInstance(SiteProvider siteProvider) {
        return siteProvider.newEmptyInstance();
    }

    public String getSiteId() {
        return siteId;
    }

    private final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Get the current status of the site
     * 
     * @return site status {@link SiteStatus}
     */
    public SiteStatus getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Get the location of the site
     * 
     * @return Site location {@link SiteLocation}
     */
    public SiteLocation getLocation() {
        return siteLoc;
    }

    public void setLocation(SiteLocation siteLoc) {
        this.siteLoc = siteLoc;
    }

    /**
     * Get the display name of this site
     * 
     * @return Display name of the site
     */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Get the life cycle stage of this site
     * 
     * @return Life cycle stage of this site
     */
    public String getLifeCycleStatus() {
        return lifeCycleStatus;
    }

    public void setLifeCycleStatus(String lifeCycleStatus) {
        this.lifeCycleStatus = lifeCycleStatus;
    }

    /**
     * Get the organization name to which this site is registered to
     * 
     * @return Organization name
     */
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getVersion() {
        return siteVersion;
    }

    public void setVersion(String version) {
        this.siteVersion = version;
    }

    public void setCurrentStatus(SiteStatus status) {
        this.currentStatus = status;
    }

    /**
     * Is this site a global site?
     * 
     * @return True if site is global. False if not.
     */
    public boolean isGlobal() {
        return global;
    }

    public void setLastRefreshed(Date lastRefreshed) {
        this.lastRefreshed = lastRefreshed;
    }

    /**
     * Creates or updates this Site object in persistent store.<br>
     * 
     * <b>Notes</b><br>
     * The caller is responsible for committing the database changes. <br>
     * 
     * @param conn
     *            JDBC database connection
     * 
     * @throws SQLException
     *             if there were any errors while processing this site creation request
     */
    public void save(Connection conn) throws SQLException {
        logger.fine("Saving site with following details");
        logger.fine("Display name: " + this.getDisplayName());
        logger.fine("Organization: " + this.getOrgName());
        logger.fine("Version: " + this.getVersion());
        logger.fine("Lifecycle status: " + this.getLifeCycleStatus());
        logger.fine("Is global: " + this.isGlobal());
        logger.fine("Network type: " + this.getNetworkType());
        // The location and network type must be non-null. Otherwise the logging here, or the
        // binding at parameter 7, throws a NullPointerException.
        logger.fine("City: " + this.getLocation().getCity());
        logger.fine("State: " + this.getLocation().getState());
        logger.fine("Country: " + this.getLocation().getCountry());
        PreparedStatement stmt = null;
        try {
            // The positional parameters 1 through 17 must match the order of the USING select in
            // SAVE_SITE_DATA. The site ID is bound as hex text, which HEXTORAW converts.
            stmt = conn.prepareStatement(SAVE_SITE_DATA);
            stmt.setString(1, this.getSiteId());
            stmt.setString(2, this.getDisplayName());
            stmt.setString(3, this.getOrgName());
            stmt.setString(4, this.getVersion());
            stmt.setString(5, this.getLifeCycleStatus());
            stmt.setInt(6, this.isGlobal() ? 1 : 0);
            stmt.setString(7, this.getNetworkType().toString());
            stmt.setString(8, this.getLocation().getBuilding());
            stmt.setString(9, this.getLocation().getStreet());
            stmt.setString(10, this.getLocation().getCity());
            stmt.setString(11, this.getLocation().getState());
            stmt.setString(12, this.getLocation().getCountry());
            stmt.setString(13, this.getLocation().getPincode());
            stmt.setDouble(14, this.getLocation().getLatitude());
            stmt.setDouble(15, this.getLocation().getLongitude());
            stmt.setInt(16, this.isNative() ? 1 : 0);
            stmt.setString(17, this.getProvider().getName());
            stmt.executeUpdate();
            // The site is marked valid and cached only after executeUpdate succeeds. Nothing is
            // committed here.
            this.valid = true;

            allSites.put(this.getSiteId(), this);
        }
        finally {
            if (stmt != null) {
                JDBCUtil.close(stmt);
            }
        }
    }

    /**
     * Deletes this site object from persistent store.<br>
     * 
     * <b>Notes</b><br>
     * The caller is responsible for committing the database changes. <br>
     * 
     * @param conn
     *            JDBC database connection
     * 
     * @throws SQLException
     *             if there were any errors while processing this site deletion request
     */
    public void deleteSite(Connection conn) throws SQLException {
        PreparedStatement stmt = null;
        PreparedStatement stmtSite = null;
        try {
            // Attribute rows are deleted before the site row, presumably because they reference
            // em_sites.
            stmt = conn.prepareStatement(DELETE_SITE_ATTRIBUTES);
            stmt.setString(1, this.getSiteId());
            stmt.executeUpdate();
            // If the first delete throws, this statement is never prepared, and its null check in
            // the finally block skips the close.
            stmtSite = conn.prepareStatement(DELETE_SITE);
            stmtSite.setString(1, this.getSiteId());
            stmtSite.executeUpdate();
            // The in-memory removal happens before the caller commits. A later rollback leaves the
            // cache out of step with the database.
            allSites.remove(this.getSiteId());
            this.valid = false;
        }

        finally {
            if (stmt != null) {
                JDBCUtil.close(stmt);
            }
            if (stmtSite != null) {
                JDBCUtil.close(stmtSite);
            }
        }
    }

    /**
     * deletes the site object in memory
     */
    public void deleteSite() {
            allSites.remove(this.getSiteId());
            this.valid = false;
    }

    /**
     * Whenever a new site gets registered, a slave site can retrieve the corresponding data of the site from the global
     * store. <br>
     * <b>Notes</b><br>
     * The calling routine has to properly handle SQLException. The caller is responsible for committing the database changes. <br>
     * 
     * @param conn
     *            JDBC database connection
     * @param siteId
     *            ID of the new site
     * @throws SQLException
     */
    public static void retrieveNewSiteData(Connection conn, String siteId) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        SiteProvider siteProvider = null;
        logger.fine("Retrieving new site data from repository");
        // This check only logs. The query and the put into allSites still run and replace any site
        // already held under this ID.
        if (allSites.get(siteId) != null)
            logger.fine("This site with ID " + siteId + " is already added in memory. Skipping ..");
        boolean siteFound = false;
        // The query is tried up to 6 times with a 10-second pause after each miss, so an absent
        // site blocks for about a minute. The method then returns without throwing, and the caller
        // cannot tell that the site was never found.
        final int retryCount = 6;
        int count = 0;
        while (!siteFound && (count < retryCount)) {
            try {
                // A new statement is prepared on every pass, and the finally block closes it
                // before the next pass, so statements do not pile up across retries.
                stmt = conn.prepareStatement(GET_SITE_DATA);
                stmt.setString(1, siteId);
                rs = stmt.executeQuery();
                if (rs.next()) {
                    Site site = getSiteInstanceFromResultSet(rs);
                    siteProvider = site.getProvider();
                    allSites.put(site.getSiteId(), site);
                    siteProvider.retrieveNewSiteData(conn, site);
                    logger.info("Added new site " + site + " with site ID " + siteId);
                    siteFound = true;
                }
                else {
                    logger.warning("Try #" + count);
                    logger.warning("No site with ID " + siteId + "is found in repository");
                    count++;
                    try {
                        Thread.sleep(10000);
                    }
                    catch (InterruptedException ie) {
                        logger.warning("Thread interrupted: " + ie.getMessage(), ie);
                    }
                }
            }
            finally {
                if (stmt != null) {
                    JDBCUtil.close(stmt, rs);
                }
            }
        }
    }

    /**
     * Populate all sites data from persistent store<br>
     * <b>Notes</b><br>
     * The calling routine has to properly handle SQLException. The caller is responsible for committing the database changes. <br>
     * 
     * @param conn
     *            JDBC database connection
     * @throws SQLException
     */
    public static void retrieveFromPersistentStore(Connection conn) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        SiteProvider siteProvider = null;
        // The cache is emptied before the query runs. If the query fails, allSites stays empty
        // until the next successful load.
        allSites.clear();
        try {
            stmt = conn.prepareStatement(REFRESH_SITE_DATA);
            rs = stmt.executeQuery();
            while (rs.next()) {
                Site site = getSiteInstanceFromResultSet(rs);
                // Only the provider of the last row read is kept. The whole collection is handed
                // to that one provider, even when rows name different providers.
                siteProvider = site.getProvider();
                allSites.put(site.getSiteId(), site);
                
            }
            // no provider is known when the store holds no sites
            if (siteProvider != null) {
                siteProvider.retrieveFromPersistentStore(getAllSites(), conn);
            }
        }
        finally {
            if (stmt != null) {
                JDBCUtil.close(stmt, rs);
            }
        }
    }

    private static Site getSiteInstanceFromResultSet(ResultSet rs) throws SQLException {
            // REFRESH_SITE_DATA applies RAWTOHEX to the ID, but GET_SITE_DATA returns the raw
            // column. The string read here depends on which query produced the row.
            String siteId = rs.getString("site_id");
            String displayName = rs.getString("display_name");
            String orgName = rs.getString("org_name");
            String version = rs.getString("version");
            Date lastRefreshed = rs.getDate("last_refreshed");
            String lifeCycleStatus = rs.getString("life_cycle_status");
            boolean isGlobal = (rs.getInt("is_global") != 0);
            // valueOf throws if the stored network type is null or does not match a NetworkType
            // constant.
            NetworkType networkType = NetworkType.valueOf(rs.getString("network_type"));

            // Null address columns become a single space rather than null, so SiteLocation never
            // receives null text fields.
            String buildingName = rs.getString("building_name") == null ? " " : rs.getString("building_name");
            String streetName = rs.getString("street_name") == null ? " " : rs.getString("street_name");
            String cityName = rs.getString("city_name") == null ? " " : rs.getString("city_name");
            String state = rs.getString("state") == null ? " " : rs.getString("state");
            String country = rs.getString("country") == null ? " " : rs.getString("country");
            String pincode = rs.getString("pincode") == null ? " " : rs.getString("pincode");
            // getDouble returns 0 for a SQL NULL, so a missing coordinate reads as 0.0.
            double latitude = rs.getDouble("latitude");
            double longitude = rs.getDouble("longitude");
            boolean isNative = (rs.getInt("is_native") != 0);

            String siteProviderName = rs.getString("site_provider");
            
            logger.info("Values used for site location creation "+ buildingName + " " + streetName + " " + cityName + " " + state + " " + country + " " + pincode + " " + latitude + " " + longitude);
            SiteLocation siteLoc= new SiteLocation(buildingName, streetName, cityName, state, country, pincode, latitude, longitude);
            
            SiteProvider siteProvider = SiteProviderFactory.getSiteProvider(siteProviderName);
            
            Site site = siteProvider.newInstance(siteLoc, displayName, lifeCycleStatus, orgName, version, networkType, isGlobal, isNative);
            site.setLastRefreshed(lastRefreshed);
            // The ID generated by the constructor is replaced with the stored one. The SELECT must
            // therefore return the same hex form that save binds.
            site.setSiteId(siteId);
            site.valid = true;
            
            site.setProvider(siteProvider);
            
            logger.info("new site is returned "+ site);
            return site;
    }

    /**
     * Get information about all the sites registered with the global site
     * 
     * @return Collection of all sites that are registered with global site.
     */

    public static Collection<Site> getAllSites() {

        return allSites.values();
    }

    /**
     * Returns all sites which are local to this EM
     * 
     * @return Returns all sites that are local to this em. Different from global site
     * 
     */
    public static Collection<Site> getAllLocalSites() {
        Predicate<Site> localSitePredicate = new Predicate<Site>() {

            @Override
            public boolean isApplicable(Site site) {

                return !site.isGlobal();
            }
        };
            
        return filterSites(getAllSites(), localSitePredicate);

    }

    /**
     * Returns the global site object
     * 
     * @return Global site
     */
    public static Site getGlobalSite() {

        Predicate<Site> globalSitePredicate = new Predicate<Site>() {

            @Override
            public boolean isApplicable(Site site) {

                return site.isGlobal();
            }
        };
        
        // get(0) throws IndexOutOfBoundsException when no global site is cached. If several are
        // cached, the one returned depends on map iteration order.
        return filterSites(getAllSites(), globalSitePredicate).get(0);
    }
    

    /**
     * Returns the native site object
     * 
     * @return Native site
     */
    public static Site getNativeSite() {

        Predicate<Site> nativeSitePredicate = new Predicate<Site>() {

            @Override
            public boolean isApplicable(Site site) {

                return site.isNative();
            }
        };
        
       
        List<Site> sites= filterSites(getAllSites(), nativeSitePredicate);
        // An empty cache, or one with no native site, gives null rather than an exception. If
        // several sites are native, the first in iteration order is returned.
        if (sites.size() > 0) {
            return sites.get(0);
        } else {
            logger.warning("Failed to obtain the global site information ");
       return null;
        }   
     
    }

    /**
     * Returns the native site object
     * 
     * @return Native site
     */
    public static Site getNativeSite(Connection conn) {

        Predicate<Site> nativeSitePredicate = new Predicate<Site>() {

            @Override
            public boolean isApplicable(Site site) {

                return site.isNative();
            }
        };

        List<Site> sites = Site.filterSites(getAllSites(), nativeSitePredicate);
        if (sites.size() > 0) {
            return sites.get(0);
        }

        try{
        //lets try get from persitent store
            logger.info("Site:getNativeSite_conn before getting data from db");

            // On a cache miss this reloads every site, clearing the cache first. Any exception is
            // logged and turned into a null return.
            Site.retrieveFromPersistentStore(conn);
            logger.info("Site:getNativeSite_conn after getting data from db");

            sites = filterSites(getAllSites(), nativeSitePredicate);
            if (sites.size() > 0) {
                logger.info("Returning the obtained site "+ sites.get(0));
                return sites.get(0);
            }
            return null;
        }
        catch(Exception ex)
        {
            logger.warning("Failed to retrieve the site from persistent store " + ex.getMessage());
        }
       
            return null;
     
    }
    
    public static Site getSite(String siteId) {
        return allSites.get(siteId);
    }
    
   
    /**
     * Returns the Site with site name
     * 
     * @return Site
     */
    public static Site getSiteWithName(final String displayName) {

        Predicate<Site> siteNamePredicate = new Predicate<Site>() {

            @Override
            public boolean isApplicable(Site site) {

                // The match ignores case. The first match in map iteration order is returned, so
                // duplicate names across organizations are ambiguous.
                return (displayName.equalsIgnoreCase(site.getDisplayName()));
            }
        };

        List<Site> sites = filterSites(getAllSites(), siteNamePredicate);
        if (sites.size() > 0) {
            return sites.get(0);
        } else {
            logger.warning("Failed to obtain the global site information ");
            return null;
        }

    }

    
    public static List<Site> filterSites(Collection<Site> sites, Predicate<Site> predicate) {
        
        // The result is a new list, so later changes to the cache do not affect it. It is empty
        // when nothing matches.
        List<Site> filteredSites = new ArrayList<Site>();
        
        for(Site site:sites) {
            if(predicate.isApplicable(site)) {
                filteredSites.add(site);
            }
        }
        return filteredSites;
    }

    /**
     * Adds the new site that needs to be registered
     * 
     * @param localSite
     *            The site to attach to this global site
     * @param conn
     *            database connection
     * @throws IOException
     *             Raised when attaching the site fails
     * @throws SQLException
     *             Raised when a database related exception happens while adding a site
     * @throws CollectionProcessingError
     */
    public void registerSite(Site localSite, Connection conn) throws IOException, SQLException, CollectionProcessingError {

        // Registration is only allowed on a global site. Any other site logs a warning and returns
        // without doing anything.
        if (!this.isGlobal()) {
            logger.warning("A new site can be registered only in Global EM");
            logger.warning("Not doing anything");
            return;
        }

        FederationPushRequest request = this.getProvider().createAttachRequest(this, localSite);
        FederationClient client = this.getProvider().getClient(EntityTypeInfo.CollectionType.ADMINISTRATIVE_COLLECTION);
        CredentialProvider provider = localSite.getProvider().getCredentialProvider(localSite);
        provider.injectCreds(client);
        FederationResponse response = client.putResource(localSite, request);
        if (response.getStatus().getEntityStatus() != FederationRequestStatus.FederatedEntityStatus.SUCCESS) {
            throw new IOException("Exception while attaching site " + localSite + ": " + response.getStatus().getErrorMessage());
        } else {
            FederationGroup group = response.getFederationGroup();
            Map<String,List<FederatedEntity<? extends Serializable>>> entities = group.getChangedEntities();
            // The response is expected to hold at least one entity under the initialSiteAdd group.
            // A missing group or an empty list throws at runtime.
            List<FederatedEntity<? extends Serializable>> siteInfo =  entities.get(SITEADDGRPNAME);
            // The payload comes from the global store, so its native, global, provider and
            // display-name values are overridden with local values before it is saved.
            Site actualLocalSite = (Site) siteInfo.get(0).getPayload();
            actualLocalSite.setNativeSite(false);
            actualLocalSite.setProvider(localSite.getProvider());
            actualLocalSite.setDisplayName(localSite.getDisplayName()); // this can be different from that in the global site. so use the local site value
            actualLocalSite.setGlobal(false); 
            // The site is saved first, so the follow-up read usually finds the row on the first
            // try when it shares this connection.
            actualLocalSite.save(conn);
            Site.retrieveNewSiteData(conn, actualLocalSite.getSiteId());

            // Execute site registration callbacks
            CallbackManager cbk = CallbackManager.getInstance();

            cbk.executeSiteRegistrationCallbacks(actualLocalSite);
        }
    }

    /**
     * Deletes the site that needs to be deregistered
     * 
     * @param localSite
     *            The site to detach from this global site
     * @param conn
     *            database connection
     * @throws IOException
     *             Raised when detaching the site fails
     * @throws SQLException
     *             Raised when a database related exception happens while deleting a site
     * @throws CollectionProcessingError
     */
    public void deregisterSite(Site localSite, Connection conn) throws SQLException, IOException, CollectionProcessingError {

        // The local delete runs before the detach request. If the remote call fails with an
        // IOException, the site has already been dropped from memory and removed in the caller's
        // uncommitted transaction.
        localSite.deleteSite(conn);
        FederationPushRequest request = this.getProvider().createDeAttachRequest(localSite);
        FederationClient client = this.getProvider().getClient(EntityTypeInfo.CollectionType.ADMINISTRATIVE_COLLECTION);
        CredentialProvider provider = localSite.getProvider().getCredentialProvider(localSite);
        provider.injectCreds(client);
        FederationResponse response = client.putResource(localSite, request);
        if (response.getStatus().getEntityStatus() != FederationRequestStatus.FederatedEntityStatus.SUCCESS) {
            throw new IOException("Exception while deattaching site " + localSite + ": " + response.getStatus().getErrorMessage());
        }

        // Execute site deregistration callbacks
          CallbackManager cbk = CallbackManager.getInstance();
          cbk.executeSiteDeregistrationCallbacks(localSite);
    }

    public void setGlobal(boolean isGlobal) {
        this.global = isGlobal;
    }

    public Date getLastRefreshed() {
        return lastRefreshed;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * Returns whether this is the native site
     * @return true if this is the native site
     */
    public boolean isNativeSite() {
        return this.nativeSite;
    }
    
    /**
     * Alias of {@link #isNativeSite()}
     * @return true if this is the native site
     */
    public boolean isNative() {
        return this.isNativeSite();
    }
    
    public static String generateRandomUniqueID() {
        UUID uuid = UUID.randomUUID();
        // Each half of the UUID is printed without leading zeros, so the ID is at most 32 hex
        // digits and can be shorter. For example, a high half of 0x00AB... loses its leading "00".
        // Two different UUIDs can therefore produce the same string.
        return Long.toHexString(uuid.getMostSignificantBits()).toUpperCase() + Long.toHexString(uuid.getLeastSignificantBits()).toUpperCase();
    }

    public void setProvider(SiteProvider provider) {
        this.provider = provider;
    }

    @JsonIgnore
    public SiteProvider getProvider() {
        return provider;
    }
   
    
    public boolean isValid() {
        return this.valid;
    }

    public void setValid(boolean isValid) {
        this.valid = isValid;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
    
    public String getAttributeValue(String attrName) {
        // This throws a NullPointerException when attributes has never been set, since nothing
        // here assigns it.
        return attributes.get(attrName);
    }
    
    public FederatedEntityBuilder getFederatedEntityBuilder(FederatedEntityId entityId, FederatedEntityType entityType, ChangeType changeType){
       FederatedEntityBuilder builder =  getProvider().getFederatedEntityBuilder(entityId, entityType, changeType);
       return builder;
    }
    public FederatedEntityBuilder getFederatedDependentBuilder(FederatedEntityId entityId, FederatedEntityType entityType){
        FederatedEntityBuilder builder =  getProvider().getFederateDependentBuilder(entityId, entityType);
        return builder;
     }
    public void entityChanged(FederatedEntity entity,Connection conn) throws CollectionProcessingError {
        getProvider().entityChanged(entity,conn);
    }

    public void setNativeSite(boolean nativeSite) {
        this.nativeSite = nativeSite;
    }

    public String toString() {
        return getOrgName() + " - " + getDisplayName();
    }
    
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Site)) {
            return false;
        }
        
        Site otherSite = (Site) o;
        // Equality needs the same site ID and the same organization, where two null organizations
        // count as equal. A null siteId makes this throw.
        boolean isEquals = siteId.equals(otherSite.getSiteId());
        isEquals = isEquals && ((getOrgName() == null && otherSite.getOrgName() == null)
                                 ||
                             (orgName != null && orgName.equals(otherSite.getOrgName())));
        return isEquals;
    }
    
    public int hashCode() {
        // The hash concatenates the ID and orgName, with a null orgName appearing as "null", so it
        // stays consistent with equals.
        return (this.siteId + this.orgName).hashCode();
    }
}
