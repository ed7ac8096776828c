/*
 * Defines the REST path strings for the cloud framework API. Two v2 base paths, one for admin and
 * one for self-service, are built from a shared root. Each entry point appends a resource segment
 * to one of them, and its canonical link adds the web-services URI prefix in front. Because every
 * value is concatenated from these prefixes, changing a prefix changes every path built on it. A
 * nested enum pairs service-broker status names with "succeeded" or "in progress" display text.
 */
package oracle.sysman.cfw.cloudapi.utils;

public class CfwAPIConstants {

  /**
   * Segments that select the admin or self-service half of the API; they are spliced into the two
   * v2 prefixes below.
   */
  public static final String ADMINISTRATION_ENDPOINTS  = "admin";
  public static final String SELF_SERVICE_APP_ENDPOINTS  = "ssa";

  /**
   * Resolves to "/extws/cloudservices/admin/cfw/v2"; the admin entry points below extend this
   * string.
   */
  public static final String CFW_V2_ADMIN_ENDPT_PREFIX = "/extws" +
          "/cloudservices/" + ADMINISTRATION_ENDPOINTS + "/cfw/v2";

  /**
   * Same shape with "ssa", giving "/extws/cloudservices/ssa/cfw/v2".
   */
  public static final String CFW_V2_SSA_ENDPT_PREFIX = "/extws" +
          "/cloudservices/" + SELF_SERVICE_APP_ENDPOINTS +"/cfw/v2";

  /**
   * Entry points are kept without this root, so an entry point and its canonical link differ only
   * by this prefix.
   */
  public static final String  URI_PREFIX = "/em/websvcs/restful";

  public static final String REST_API_RESOURCE_PROVIDERS_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/resourceproviders";
  /**
   * For example, this resolves to
   * "/em/websvcs/restful/extws/cloudservices/admin/cfw/v2/resourceproviders"; every canonical link
   * here is URI_PREFIX plus its entry point.
   */
  public static final String REST_API_RESOURCE_PROVIDERS_CANONICAL_LINK = URI_PREFIX + REST_API_RESOURCE_PROVIDERS_ENTRY_POINT;

  public static final String REST_API_SERVICE_TEMPLATES_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/servicetemplates";
  public static final String REST_API_SERVICE_TEMPLATES_CANONICAL_LINK =  URI_PREFIX + REST_API_SERVICE_TEMPLATES_ENTRY_POINT;

  /**
   * The segment here is "setup/requestsettings", not the bare SETTINGS name declared further down.
   */
  public static final String REST_API_SETTINGS_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/setup/requestsettings";
  public static final String REST_API_SETTINGS_CANONICAL_LINK = URI_PREFIX + REST_API_SETTINGS_ENTRY_POINT;

  public static final String REST_API_SERVICES_ENTRY_POINT = CFW_V2_SSA_ENDPT_PREFIX + "/services";
  public static final String REST_API_SERVICES_CANONICAL_LINK = URI_PREFIX + REST_API_SERVICES_ENTRY_POINT;

  public static final String REST_API_SERVICEINSTANCES_ENTRY_POINT = CFW_V2_SSA_ENDPT_PREFIX + "/serviceinstances";
  public static final String REST_API_SERVICEINSTANCES_CANONICAL_LINK = URI_PREFIX + REST_API_SERVICEINSTANCES_ENTRY_POINT;

 
  /**
   * Service instances, requests, metrics and the API catalog each get a self-service and an admin
   * path that differ only in the prefix segment.
   */
  public static final String REST_API_SERVICEINSTANCES_ADMIN_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/serviceinstances";
  public static final String REST_API_SERVICEINSTANCES_ADMIN_CANONICAL_LINK = URI_PREFIX + REST_API_SERVICEINSTANCES_ADMIN_ENTRY_POINT;
  
  public static final String REST_API_INSTANCE_SIZE_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/instancesizes";
  public static final String REST_API_INSTANCE_SIZE_CANONICAL_LINK = URI_PREFIX + REST_API_INSTANCE_SIZE_ENTRY_POINT;

  // service requests

  public static final String REST_API_REQUEST_ENTRY_POINT = CFW_V2_SSA_ENDPT_PREFIX + "/servicerequests";
  public static final String REST_API_REQUEST_CANONICAL_LINK = URI_PREFIX + REST_API_REQUEST_ENTRY_POINT;

  public static final String REST_API_REQUEST_ADMIN_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/servicerequests";
  public static final String REST_API_REQUEST_ADMIN_CANONICAL_LINK = URI_PREFIX + REST_API_REQUEST_ADMIN_ENTRY_POINT;

  // user preferences
    public static final String REST_API_USER_PREFERENCE_ENTRY_POINT = CFW_V2_SSA_ENDPT_PREFIX + "/userpreferences";
    public static final String REST_API_USER_PREFERENCE_CANONICAL_LINK = URI_PREFIX + REST_API_USER_PREFERENCE_ENTRY_POINT;


  // metric
    public static final String REST_API_METRIC_SSA_ENTRY_POINT = CFW_V2_SSA_ENDPT_PREFIX + "/metrics";
    public static final String REST_API_METRIC_SSA_CANONICAL_LINK = URI_PREFIX + REST_API_METRIC_SSA_ENTRY_POINT;

    public static final String REST_API_METRIC_ADMIN_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/metrics";
    public static final String REST_API_METRIC_ADMIN_CANONICAL_LINK = URI_PREFIX + REST_API_METRIC_ADMIN_ENTRY_POINT;

  // API Catalog
    public static final String REST_API_CATALOG_SSA_ENTRY_POINT = CFW_V2_SSA_ENDPT_PREFIX + "/api";
    public static final String REST_API_CATALOG_SSA_CANONICAL_LINK = URI_PREFIX + REST_API_CATALOG_SSA_ENTRY_POINT;

    public static final String REST_API_CATALOG_ADMIN_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/api";
    public static final String REST_API_CATALOG_ADMIN_CANONICAL_LINK = URI_PREFIX + REST_API_CATALOG_ADMIN_ENTRY_POINT;

  public static final String REST_API_PAASZONES_ADMIN_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/vmadapters";


    /**
     * Built without either v2 prefix, so it has no admin or ssa segment and no version:
     * "/extws/cloudservices/cfw/api".
     */
    public static final String REST_API_CATALOG_TOPLEVEL_ENTRY_POINT = "/extws" + "/cloudservices/cfw/api";

    /**
     * An "osb" segment takes the place of admin or ssa, giving
     * "/extws/cloudservices/osb/cfw/v2/catalog".
     */
    public static final String REST_API_CATALOG_OSB_SSA_ENTRY_POINT = "/extws" +
        "/cloudservices/" + "osb" + "/cfw/v2" + "/catalog";

    
    public static final String REST_API_SERVICETYPE_SSA_ENTRY_POINT = CFW_V2_SSA_ENDPT_PREFIX + "/servicetypes";
    public static final String REST_API_SERVICETYPE_ADMIN_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/servicetypes";
    public static final String  REST_API_ACTION_ADMIN_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/actions";
    public static final String REST_API_USAGES_SSA_ENTRY_POINT = CFW_V2_SSA_ENDPT_PREFIX + "/quotausage";
    public static final String cleanup = "cleanup";

    public static final String TRUE = "true";

  public static final int REQ_SUMMARY_NUMOFDAYS = 30;

  /**
   * Bare resource names. Most equal the final segment of an entry point above, but SETTINGS does
   * not match the requestsettings path.
   */
  public static final String RESOURCE_PROVIDER = "resourceproviders";
  public static final String SERVICE_TEMPLATES = "servicetemplates";
  public static final String SETTINGS = "settings";
  public static final String INSTANCE_SIZES = "instancesizes";
  public static final String SERVICE_REQUESTS = "servicerequests";
  public static final String SERVICE_INSTANCES = "serviceinstances";
  public static final String SERVICES = "services";
  public static final String USER_PREFERENCES = "userpreferences";
  /**
   * Admin cloud-setup paths; of these, only batch operations has a canonical link.
   */
  public static final String REST_API_BATCHOP_ADMIN_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/batchoperations";
  public static final String REST_API_BATCHOP_ADMIN_CANONICAL_LINK = URI_PREFIX + REST_API_BATCHOP_ADMIN_ENTRY_POINT;
  public static final String REST_API_GATEWAY_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/cloudgateways";
  public static final String REST_API_DOMAIN_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/identitydomains";
  public static final String REST_API_ACCOUNT_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/cloudaccounts";
  public static final String REST_API_SSHKEY_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/cloudsshkeys";
  public static final String REST_API_SETTING_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/cloudservicesettings";
  public static final String REST_API_PROXY_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/cloudproxysettings";
  public static final String REST_API_OPCSETUP_ENTRY_POINT = CFW_V2_ADMIN_ENDPT_PREFIX + "/opcsetup";

   /**
    * SUCCESS, READY and RUNNING map to "succeeded"; INITIATED, CREATING and IN_PROGRESS map to "in
    * progress".
    */
   public enum OSB_STATUS {
      SUCCESS("SUCCESS", "succeeded"),
      READY("READY", "succeeded"),
      INITIATED("INITIATED", "in progress"),
      CREATING("CREATING", "in progress"),
      IN_PROGRESS( "IN_PROGRESS", "in progress"),
      RUNNING("RUNNING", "succeeded");

      private String status;
      private String osbStatus;

      /**
       * The first argument becomes status, which equals each constant's own name. The second
       * becomes osbStatus, the display text returned by getOsbStatus.
       */
      OSB_STATUS(String name, String displayName){
          this.status = name;
          this.osbStatus = displayName;
      }

      public String getStatus() {
          return status;}
      public String getOsbStatus() {
          return osbStatus;}
  }

}
