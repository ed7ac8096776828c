package oracle.sysman.db.okvhome.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.eml.admin.AdminUtil;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the main Integration class for OKV ,it is responsible for 
 * <li>Saying what the URL is for the home page.</li>
 * <li>Associating a label with the target type</li>
 *
 */
public class DBOKVIntegration extends Integration
{
  private static final Logger s_log = Logger.getLogger(DBOKVIntegration.class);
  /**
   * Public and non-final, so the value read when registering generators and display names is
   * whatever it holds at init time.
   */
  public static String OKV_TARGET_TYPE = "oracle_kv_server";
  public static String OKV_CLUSTER_TARGET_TYPE = "oracle_kv_cluster";

  @Override
  public void init(ServletContext context)
  {
    super.init(context);

    IntegrationManager im = IntegrationManager.getInstance(context);

    ///Register URI Generator
    String[] expectedQueryParams = new String[] { "target" , "type"};
    // Both target types route to the same JET frame page with "target" and "type" carried through;
    // only the "feature" request param below tells the two home pages apart.
    URLGenerator ug = URLGenerator.create("db-spa-JETFrame", expectedQueryParams);
    ug.setServletName("FACES");
    ug.addRequestParam("feature", "OKV_HOME"); 
    // Keyed by target type, so the string here must match the type the home page model compares
    // against.
    im.setTargetURLGenerator(OKV_TARGET_TYPE, ug);

    ///Register URI Generator for OKV Cluster
    URLGenerator ug2 = URLGenerator.create("db-spa-JETFrame", expectedQueryParams);
    ug2.setServletName("FACES");
    ug2.addRequestParam("feature", "OKV_CLUSTER_HOME"); 
    im.setTargetURLGenerator(OKV_CLUSTER_TARGET_TYPE, ug2);

    ///Register display name
    AdminUtil.addTargetTypeForDisplay(this.OKV_TARGET_TYPE, "Oracle Key Vault Server");

    ///Register display name for OKV Cluster
    AdminUtil.addTargetTypeForDisplay(this.OKV_CLUSTER_TARGET_TYPE, "Oracle Key Vault Cluster");
  }

}
