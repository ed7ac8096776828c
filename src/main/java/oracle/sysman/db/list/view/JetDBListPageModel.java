/*
 * Builds the address of the JET database fleet page, with the signed-in EM user name as a query
 * parameter, and reads whether a link to the classic page should be shown. init runs after
 * construction and captures the user name, which getJetUrl later encodes. Instances are looked up
 * from view scope through getJetDBListPageModel.
 */
package oracle.sysman.db.list.view;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page model that builds the URL of the JET database fleet page.
 */
public class JetDBListPageModel extends EMObject
{
  private static final Logger s_log = Logger.getLogger(JetDBListPageModel.class);

  private String emUsername; // Server side store the username of the EM user

  private static final String JET_DB_URL_PREFIX = "/db/fleetpage/app/index.html";

  @PostConstruct
  public void init()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // Captured once per instance, so getJetUrl uses the user known when the view-scoped bean was
    // created.
    emUsername = sc.getEMUser();
  }

  public static JetDBListPageModel getJetDBListPageModel()
  {
    return (JetDBListPageModel) AdfUtil.evaluateExpression("#{viewScope.db_list_view_JetDBListPageModel}",
                                                           JetDBListPageModel.class);
  }

  public String getJetUrl()
  {
    StringBuilder url = new StringBuilder(200);
    url.append(JET_DB_URL_PREFIX);

    String iframeParams = ""; // query params for iframe

    Map<String, String> params = new HashMap<String, String>();
    try
    {
      // The value is URL-encoded here, because createQueryParamsFromMap joins keys and values as
      // given. If this throws, the exception is logged and the URL is the prefix with no query
      // part.
      params.put("emUsername", URLEncoder.encode(emUsername, StandardCharsets.UTF_8.toString()));
      iframeParams = createQueryParamsFromMap(params);
    }
    catch (Exception e)
    {
      s_log.severe("Unexpected exception constructing db fleet page url: " + e.getMessage());
    }

    url.append(iframeParams);
    return url.toString();
  }

  // retrieve preference from config manager
  public boolean getShowClassicPageLink()
  {
    ConfigManager cm = ConfigManager.getInstance();
    // Returns true when the property is not set.
    return cm.getBooleanProperty("oracle.sysman.db.perf.showClassicDatabasesLink", true);
  }

  private String createQueryParamsFromMap(Map<String, String> additionalParams)
  {
    // Each entry becomes "key=value", the entries are joined with "&", and "?" is put in front.
    // For example, {emUsername=jo} gives "?emUsername=jo". An empty map gives "", because reduce
    // has nothing to combine and orElse supplies the empty string.
    String jetQueryParameters = additionalParams.entrySet().stream()
                                                .map(this::createOneQueryParamFrom)
                                                .reduce(this::joinTwoQueryParams)
                                                .map(this::includeOptionalHook)
                                                .orElse("");
    return jetQueryParameters;
  }

  private String includeOptionalHook(String qParams)
  {
    return "?" + qParams;
  }

  private String createOneQueryParamFrom(Map.Entry<String, String> entryParam)
  {
    return entryParam.getKey() + "=" + entryParam.getValue();
  }

  private String joinTwoQueryParams(String param1, String param2)
  {
    return param1 + "&" + param2;
  }
}
