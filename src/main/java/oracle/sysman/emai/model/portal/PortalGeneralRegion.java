/*
 * Builds the extra name/value rows for a target's general region. getNVBeans looks up the target
 * through TargetManager and reads three target properties. For each property that is not null, it
 * adds a row labelled from the PortalMsg resource bundle for the caller's locale, giving a fixed
 * order of version, home, then instance. On a TargetException it logs and returns whatever rows
 * were collected, so the caller gets a partial or empty list instead of an exception.
 * getDataSource returns a fixed data source name.
 */
package oracle.sysman.emai.model.portal;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.portal.PortalMsg;

public class PortalGeneralRegion extends GeneralRegionIntegratorBase
{
	
	private static final Logger s_log = Logger.getLogger(PortalGeneralRegion.class, PortalMsg.class.getName());

  /**
   * The connection argument is not read; the target lookup goes through the TargetManager
   * singleton instead.
   */
  public List<NameValuePairBean> getNVBeans(final Connection connection, final String targetName, final String targetType,
      final Locale locale)
  {
    final List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();

    // getBundle here and getString below throw MissingResourceException for a missing bundle or
    // key, which the TargetException catch does not handle.
    final ResourceBundle bundle = ResourceBundle.getBundle(PortalMsg.class.getName(), locale);


    try
    {
      final TargetInstance ti = TargetManager.getInstance().getTargetInstance(
          targetName, targetType);
      
      //PORTAL_VERSION
      final String versionProperty = ti.getProperty("appVersion");
      // An absent property comes back null and its row is skipped; an empty string would still
      // produce a row.
      if (versionProperty  != null)
      {
        final NameValuePairBean version = new NameValuePairBean();
        version.setName(bundle.getString("PORTAL_VERSION"));
        version.setValue(versionProperty);
        extraInfo.add(version);
      }

      //PORTAL_ORACLEHOME
      final String oracleHomeProperty = ti.getProperty("MiddlewareHome");
      if(oracleHomeProperty  != null)
      {
        final NameValuePairBean oracleHome = new NameValuePairBean();
        oracleHome.setName(bundle.getString("PORTAL_ORACLEHOME"));
        oracleHome.setValue(oracleHomeProperty);
        extraInfo.add(oracleHome);
      }

      //PORTAL_ORACLEINSTANCE
      final String instanceHomeProperty = ti.getProperty("ServerNames");
      if(instanceHomeProperty  != null)
      {
        NameValuePairBean instanceHome = new NameValuePairBean();
        instanceHome.setName(bundle.getString("PORTAL_ORACLEINSTANCE"));
        instanceHome.setValue(instanceHomeProperty);
        extraInfo.add(instanceHome);
      }
    }
    catch (TargetException e)
    {
      // After logging, control falls through to return the list built so far.
      s_log.severe("EM-02060", targetName, e);     
    }
    return extraInfo;
  }

  public String getDataSource()
  {
    return "emai";
  }
}
