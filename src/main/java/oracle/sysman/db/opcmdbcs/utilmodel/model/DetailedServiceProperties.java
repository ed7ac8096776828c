/*
 * Fetches one database cloud service instance from a REST endpoint and holds its details as a bean
 * of String fields. getPropertiesForService builds the instance URL from a base URI, identity
 * domain and service name, sends a GET with the given credentials through DbRestAPI, checks the
 * HTTP status, and hands the body to parseJson. parseJson maps the JSON with a Jackson 1
 * ObjectMapper into a new object kept in dbcsInfo, which is what the caller gets back. Most
 * getters return the stored text as is; getShape and getParsedEdition turn codes into display
 * text.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sun.jersey.api.client.ClientResponse;

import java.io.IOException;

import oracle.sysman.db.opcmdbcs.utilmodel.util.DbRestAPI;
import oracle.sysman.db.opcmdbcs.utilmodel.util.RestMethod;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Jersey-free Jackson 2 annotation tells a Jackson 2 mapper to skip unknown JSON fields; parseJson
 * uses the Jackson 1 mapper, so the FAIL_ON_UNKNOWN_PROPERTIES setting there is what lets extra
 * REST fields through.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DetailedServiceProperties {
  /**
   * Jackson 1 fills these through the setters, so each JSON key is the setter name without "set"
   * and with its first letter lower-cased, e.g. setService_name reads "service_name". A JSON
   * object or array under any of these keys cannot go into a String, and parseJson then throws
   * JsonMappingException.
   */
  private String service_name;
  private String version;
  private String status;
  private String description;
  private String identity_domain;
  private String creation_time;
  private String last_modified_time;
  private String created_by;
  private String service_uri;
  private String num_nodes;
  private String level;
  private String edition;
  private String shape;
  private String subscriptionType;
  private String creation_job_id;
  private String num_ip_reservations;
  private String backup_destination;
  private String failover_database;
  private String rac_database;
  private String sid;
  /**
   * Unlike most fields, pdbName, listenerPort and subscriptionType are read from camel-case keys,
   * because their setters are named that way.
   */
  private String pdbName;
  private String listenerPort;
  private String em_url;
  private String connect_descriptor;
  private String apex_url;
  private String glassfish_url;
  private String dbaasmonitor_url;
  private String pdbss_url;
  private String compute_site_name;
  private String jaas_instances_using_service;
  private String lifecycle_control_job_id;
  /**
   * Holds the result of the last parseJson call; getPropertiesForService returns this object, not
   * the instance the call was made on, so the outer instance's own fields stay unset.
   */
  private DetailedServiceProperties dbcsInfo = null;
  private static final String DBCS_REST_CALL = "/paas/service/dbcs/api/v1.1/instances/";

  /**
   * Lower-case constant names must match the "shape" value exactly, because getShape looks them up
   * with valueOf.
   */
  public enum shapes {
    /**
     * A shape code the service returns that has no constant here makes getShape throw, so new
     * codes need a constant added with the exact same spelling.
     */
    oc3("oc3 - 1 OCPU with 7.5 GB RAM"), oc4("oc4 - 2 OCPUs with 15 GB RAM"), oc5("oc5 - 4 OCPUs with 30 GB RAM"), oc6(
      "oc6 - 8 OCPUs with 60 GB RAM"), oc7("oc7 - 16 OCPUs with 120 GB RAM"), oc1m("oc1m - 1 OCPU with 15 GB RAM"), oc2m(
      "oc2m - 2 OCPUs with 30 GB RAM"), oc3m("oc3m - 4 OCPUs with 60 GB RAM"), oc4m(
      "oc4m - 8 OCPUs with 120 GB RAM"), oc5m("oc5m - 16 OCPUs with 240 GB RAM");
    /**
     * Belongs to the enum constant and is separate from the class's own description field.
     */
    private final String description;
    public String getDescription() {
      return this.description;
    }
    private shapes(String desc) {
      this.description = desc;
    }
  }
  /**
   * Replaces dbcsInfo with a fresh object built from the JSON; fields absent from the input stay
   * null, and numbers or booleans such as "num_nodes": 1 or "rac_database": false are read into
   * the String fields.
   */
  public void parseJson(String jsonInString) throws Exception {
    // A new mapper is built on every call, so no configuration or state carries over between
    // calls.
    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
                     false);
    // Each catch rethrows the same exception, so callers see the original Jackson or IO type; the
    // two Jackson exceptions extend IOException and must stay above its catch, since Java rejects
    // a subclass catch placed after its superclass.
    try {
      // The field is assigned only when readValue returns, so on any thrown exception dbcsInfo
      // keeps the result of the previous call.
      dbcsInfo =
          mapper.readValue(jsonInString, DetailedServiceProperties.class);
    } catch (JsonMappingException e) {
      throw e;
    } catch (JsonParseException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    }
  }
  /**
   * Calls parseJson on this instance and returns the new object it creates; transport errors from
   * submit, a non-2xx status and parse errors all propagate to the caller as exceptions.
   */
  public DetailedServiceProperties getPropertiesForService(String uri,
                                                           String identityDomain,
                                                           String name,
                                                           String username,
                                                           String password) throws Exception {
    // identityDomain and name are joined in as given, with no encoding, so a "/" inside either
    // adds a path segment.
    String url =
      uri + DBCS_REST_CALL + identityDomain + "/" + name;
    DbRestAPI restApi =
      new DbRestAPI(RestMethod.GET, url, username, password);
    ClientResponse response = null;
    // The check looks for "https:" anywhere in the whole URL, so a domain or service name
    // containing it also takes the first branch.
    if (url.contains("https:")) {
      response = restApi.submit();
    } else
      response = restApi.submit("http");
    // A non-success HTTP status throws before the body is parsed.
    String jsonInString = response.getEntity(String.class);
    // Integer division groups statuses by hundreds: 200 and 204 give 2 and pass, 301 gives 3 and
    // 404 gives 4 and both throw; the body is read before this check, so it is consumed even on
    // failure.
    if (response.getStatus() / 100 != 2)
      throw new Exception("Request failed with HTTP status " + response.getStatus());
    parseJson(jsonInString);
    // Returns the object parseJson just stored, which replaces whatever an earlier call had left
    // in dbcsInfo.
    return dbcsInfo;
  }

  public void setService_name(String service_name) {
    this.service_name = service_name;
  }

  public String getService_name() {
    return service_name;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getVersion() {
    return version;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setIdentity_domain(String identity_domain) {
    this.identity_domain = identity_domain;
  }

  public String getIdentity_domain() {
    return identity_domain;
  }

  public void setCreation_time(String creation_time) {
    this.creation_time = creation_time;
  }

  public String getCreation_time() {
    return creation_time;
  }

  public void setLast_modified_time(String last_modified_time) {
    this.last_modified_time = last_modified_time;
  }

  public String getLast_modified_time() {
    return last_modified_time;
  }

  public void setCreated_by(String created_by) {
    this.created_by = created_by;
  }

  public String getCreated_by() {
    return created_by;
  }

  public void setService_uri(String service_uri) {
    this.service_uri = service_uri;
  }

  public String getService_uri() {
    return service_uri;
  }

  public void setNum_nodes(String num_nodes) {
    this.num_nodes = num_nodes;
  }

  public String getNum_nodes() {
    return num_nodes;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public String getLevel() {
    return level;
  }

  public void setEdition(String edition) {
    this.edition = edition;
  }

  public String getEdition() {
    return edition;
  }

  /**
   * Stores the raw code, while getShape returns a description, so the pair is not symmetric:
   * setShape(getShape()) stores "oc3 - 1 OCPU with 7.5 GB RAM", and the next getShape call throws
   * IllegalArgumentException.
   */
  public void setShape(String shape) {
    this.shape = shape;
  }

  /**
   * Maps the stored code to its description, for example "oc3" gives "oc3 - 1 OCPU with 7.5 GB
   * RAM". A null shape throws NullPointerException and a code not in the enum, including different
   * case, throws IllegalArgumentException.
   */
  public String getShape() {
    return shapes.valueOf(this.shape).getDescription();
  }

  public void setSubscriptionType(String subscriptionType) {
    this.subscriptionType = subscriptionType;
  }

  public String getSubscriptionType() {
    return subscriptionType;
  }

  public void setCreation_job_id(String creation_job_id) {
    this.creation_job_id = creation_job_id;
  }

  public String getCreation_job_id() {
    return creation_job_id;
  }

  public void setNum_ip_reservations(String num_ip_reservations) {
    this.num_ip_reservations = num_ip_reservations;
  }

  public String getNum_ip_reservations() {
    return num_ip_reservations;
  }

  public void setBackup_destination(String backup_destination) {
    this.backup_destination = backup_destination;
  }

  public String getBackup_destination() {
    return backup_destination;
  }

  public void setFailover_database(String failover_database) {
    this.failover_database = failover_database;
  }

  public String getFailover_database() {
    return failover_database;
  }

  public void setRac_database(String rac_database) {
    this.rac_database = rac_database;
  }

  public String getRac_database() {
    return rac_database;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getSid() {
    return sid;
  }

  public void setPdbName(String pdbName) {
    this.pdbName = pdbName;
  }

  public String getPdbName() {
    return pdbName;
  }

  public void setListenerPort(String listenerPort) {
    this.listenerPort = listenerPort;
  }

  public String getListenerPort() {
    return listenerPort;
  }

  public void setEm_url(String em_url) {
    this.em_url = em_url;
  }

  public String getEm_url() {
    return em_url;
  }

  public void setConnect_descriptor(String connect_descriptor) {
    this.connect_descriptor = connect_descriptor;
  }

  public String getConnect_descriptor() {
    return connect_descriptor;
  }

  public void setApex_url(String apex_url) {
    this.apex_url = apex_url;
  }

  public String getApex_url() {
    return apex_url;
  }

  public void setGlassfish_url(String glassfish_url) {
    this.glassfish_url = glassfish_url;
  }

  public String getGlassfish_url() {
    return glassfish_url;
  }

  public void setDbaasmonitor_url(String dbaasmonitor_url) {
    this.dbaasmonitor_url = dbaasmonitor_url;
  }

  public String getDbaasmonitor_url() {
    return dbaasmonitor_url;
  }

  public void setPdbss_url(String pdbss_url) {
    this.pdbss_url = pdbss_url;
  }

  public String getPdbss_url() {
    return pdbss_url;
  }

  public void setCompute_site_name(String compute_site_name) {
    this.compute_site_name = compute_site_name;
  }

  public String getCompute_site_name() {
    return compute_site_name;
  }

  public void setJaas_instances_using_service(String jaas_instances_using_service) {
    this.jaas_instances_using_service = jaas_instances_using_service;
  }

  public String getJaas_instances_using_service() {
    return jaas_instances_using_service;
  }

  /**
   * Only "ee", in any case, is expanded; null becomes "" and every other edition is returned as
   * stored.
   */
  public String getParsedEdition() {
    if (this.edition == null)
      return "";
    else if (this.edition.equalsIgnoreCase("ee"))
      return "Enterprise Edition";
    else
      return this.edition;
  }


  /**
   * When the JSON has no "lifecycle_control_job_id" key this stays null, as does every other field
   * whose key is absent.
   */
  public void setLifecycle_control_job_id(String lifecycle_control_job_id) {
    this.lifecycle_control_job_id = lifecycle_control_job_id;
  }

  public String getLifecycle_control_job_id() {
    return lifecycle_control_job_id;
  }
}
