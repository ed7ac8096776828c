/*
 * Adds extra name-value rows to a node target's general region: getNVBeans looks up the target and
 * returns its cluster name and extended MBean name properties, labelled from the CoherenceMsg
 * bundle in the caller's locale. getDataSource names emas as the data source.
 */
package oracle.sysman.as.coherence.model.node;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.as.coherence.model.rsc.CoherenceMsg;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class NodeGeneralRegion extends GeneralRegionIntegratorBase
{
  private static final LoggerWrapper m_log = new LoggerWrapper(NodeGeneralRegion.class);

  public String getDataSource()
  {
    return "emas";
  }

  public List<NameValuePairBean> getNVBeans(Connection connection, String targetName, String targetType, Locale locale)
  {

    List<NameValuePairBean> extraInfo = new ArrayList();
    // Labels are resolved per call in the caller's locale, so each request gets rows in its own
    // language.
    ResourceBundle bundle = ResourceBundle.getBundle(CoherenceMsg.class.getName(), locale);
    TargetInstance target;
    try
    {
      // A TargetException is logged and the rows added so far are returned, an empty list when the
      // lookup itself fails.
      target = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      NameValuePairBean nameVal = new NameValuePairBean();
      nameVal.setName(bundle.getString("CLUSTER_NAME"));
      nameVal.setValue(target.getProperty("CohClusterName"));
      extraInfo.add(nameVal);

      nameVal = new NameValuePairBean();
      nameVal.setName(bundle.getString("EXTEND_MBEAN"));
      nameVal.setValue(target.getProperty("hasExtendedMbeanName"));
      extraInfo.add(nameVal);
    }
    catch (TargetException te)
    {
      m_log.error("Error in fetching target details for node target : " + targetName, te);
    }
    return extraInfo;
  }
}
