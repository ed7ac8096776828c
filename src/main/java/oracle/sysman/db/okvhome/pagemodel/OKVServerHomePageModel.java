package oracle.sysman.db.okvhome.pagemodel;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.http.client.utils.URIBuilder;

public class OKVServerHomePageModel extends EMObject
{

  private static final Logger s_log = Logger.getLogger(OKVServerHomePageModel.class);
  final String OKV_SERVER_TARGET_TYPE = "oracle_kv_server";
  final String OKV_CLUSTER_TARGET_TYPE = "oracle_kv_cluster";


  String okvServerUIBaseURL = "db/okv/app";
  String okvServerIndexLoc = okvServerUIBaseURL + "/index.html";

  String okvClusterUIBaseURL = "db/okvcluster/app";
  String okvClusterIndexLoc = okvClusterUIBaseURL + "/index.html";

  String versionFile = "/VERSION";

  /*
   * Gets the url to the jet based ui application.properties are used to pass in the initial
   * context.
   */
  public String getJetUrl()
  {
    try
    {
      String indexFile = "";
      // Any other target type leaves indexFile empty, so the URL is only the query string built
      // from the model properties.
      if (getTargetType().equals(OKV_SERVER_TARGET_TYPE))
      {
        indexFile = okvServerIndexLoc;
      }
      else if (getTargetType().equals(OKV_CLUSTER_TARGET_TYPE))
      {
        indexFile = okvClusterIndexLoc;

      }
      URIBuilder jetUriBuilder = new URIBuilder(indexFile);
      addParamsFromModelToUriBuilder(jetUriBuilder);
      // Example: for a server target "x" this gives something like
      // db/okv/app/index.html?v=...&type=oracle_kv_server&target=x, with params in HashMap order.
      return jetUriBuilder.toString();
    }
    catch (URISyntaxException e)
    {
      s_log.warning("could not create url for OKV JET frame: " + e.getMessage());
      // An empty string is returned instead of throwing, so the page renders without the frame
      // URL.
      return "";
    }
  }

  /**
   * Adds URL params on the URIBuilder from a map of model properties.
   *
   * @param jetUriBuilder
   */
  private void addParamsFromModelToUriBuilder(URIBuilder jetUriBuilder)
  {
    for (Map.Entry<String, String> entry : getPropertyMappings().entrySet())
    {
      jetUriBuilder.addParameter(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Return a map of properties and corresponding values that maps the target in model to
   * jet fields.
   *
   * @return Map of property to value.
   */
  public Map<String, String> getPropertyMappings()
  {
    // Shadows the field; the field holds only the "/VERSION" suffix appended below.
    String versionFile = "";

    if (getTargetType().equals(OKV_SERVER_TARGET_TYPE))
    {
      versionFile = okvServerUIBaseURL + this.versionFile;
    }
    else if (getTargetType().equals(OKV_CLUSTER_TARGET_TYPE))
    {
      versionFile = okvClusterUIBaseURL + this.versionFile;
    }
    Map<String, String> properties = new HashMap<String, String>();

    // "v" is the cache-busting version: it changes when the VERSION file changes, or on every call
    // when the file cannot be read.
    properties.put("v", findCachingVersion(versionFile));
    properties.put("type", getTargetType());
    properties.put("target", getTargetName());
    // dbguid and dbid repeat the target name and type; the JET app reads them under these keys.
    properties.put("dbguid", getTargetName());
    properties.put("dbid", getTargetType());
    return properties;
  }

  String findCachingVersion(String versionLocation)
  {
    try
    {
      ServletContext context = AdfUtil.servletContext();
      // Resolved against the web app root, e.g. /db/okv/app/VERSION.
      URL versionURL = context.getResource("/" + versionLocation);
      if (versionURL == null)
      {
        s_log.warning("VERSION file is missing for "+versionLocation);
        return createSyntheticAppVersion();
      }
      Path versionFile = Paths.get(versionURL.toURI());
      List<String> lines = Files.readAllLines(versionFile);
      // Only the first line is used; an empty file throws IndexOutOfBoundsException and falls back
      // to a random version.
      return lines.get(0);
    }
    catch (URISyntaxException | IOException | IndexOutOfBoundsException ex)
    {
      s_log.warning("couldn't load VERSION file for "+versionLocation, ex);
      return createSyntheticAppVersion();
    }
  }

  /** Random version used when the app VERSION file is not found. */
  private static String createSyntheticAppVersion()
  {
    // A new random value each call defeats caching, so a missing file costs reloads rather than
    // stale content.
    return UUID.randomUUID().toString();
  }

  /* Get the Label For header */
  public String getHeaderText()
  {
    return "OKV";
  }
}
