/*
 * Base model for a REST instance listing, holding its services, compute sites, subscriptions and
 * response metadata. numberOfInstancesWithStatus counts services against the status constants
 * declared here. getAllServices has an empty body here, so calling it on a class that does not
 * override it leaves every field unchanged.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

import java.util.List;

public abstract class OpcmModelData {
  public static final String RUNNING = "Running";
  public static final String MAINTENANCE = "Maintenance";
  public static final String IN_PROGRESS = "In Progress";
  public static final String TERMINATING = "Terminating";
  public static final String STOPPED = "Stopped";
  public static final String PROVISIONING_COMPLETED =
    "Provisioning completed";
  /**
   * Url specific to listing dbcs instances
   */
  public static final String DBCS_REST_CALL =
    "/paas/service/dbcs/api/v1.1/instances/";
  /**
   * These field names use underscores so they match the keys of the listing JSON, for example
   * service_type and compute_sites in ExpectedResponses.SUCCESSFUL_REST_RESPONSE.
   */
  protected List<DbcsServiceProperties> services;
  protected String service_type;
  protected String implementation_version;
  protected List<String> subscriptions;
  protected List<ComputeSiteProperties> compute_sites;
  protected String uri;
  
  public void getAllServices(String uri,String identityDomain,String username,String password) throws Exception{}
  /**
   * Compares case-insensitively, so "RUNNING" matches "Running". If services is null or empty the
   * result is 0, and a null status argument also gives 0 because equalsIgnoreCase(null) is false.
   * A service whose getStatus returns null throws NullPointerException.
   */
  public int numberOfInstancesWithStatus(String status) {
    if (services == null)
      return 0;
    int returnValue = 0;
    for (int i = 0; i < services.size(); i++) {
      if (services.get(i).getStatus().equalsIgnoreCase(status))
        returnValue++;
    }
    return returnValue;
  }

  public void setServices(List<DbcsServiceProperties> services) {
    this.services = services;
  }

  public List<DbcsServiceProperties> getServices() {
    return services;
  }

  public void setService_type(String service_type) {
    this.service_type = service_type;
  }

  public String getService_type() {
    return service_type;
  }

  public void setImplementation_version(String implementation_version) {
    this.implementation_version = implementation_version;
  }

  public String getImplementation_version() {
    return implementation_version;
  }

  public void setSubscriptions(List<String> subscriptions) {
    this.subscriptions = subscriptions;
  }

  public List<String> getSubscriptions() {
    return subscriptions;
  }

  public void setCompute_sites(List<ComputeSiteProperties> compute_sites) {
    this.compute_sites = compute_sites;
  }

  public List<ComputeSiteProperties> getCompute_sites() {
    return compute_sites;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public String getUri() {
    return uri;
  }
}
