/*
 * Produces extra name/value rows for a WebLogic domain's general region from two target
 * properties, JRF and DisabledTargetTypes. Labels and values are localized with the AppServerMsg
 * bundle for the given locale. A row is added only when its property has a recognized or non-empty
 * value. A TargetException is logged at finer level, and whatever rows were already built are
 * still returned.
 */
package oracle.sysman.emas.model.as;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;

public class DomainGeneralRegion extends GeneralRegionIntegratorBase
{
  private static final Logger s_log = Logger.getLogger(DomainGeneralRegion.class);

  @Override
  public List<NameValuePairBean> getNVBeans(Connection connection, String targetName, String targetType, Locale locale)
  {
    final List<NameValuePairBean> extraInfo = new ArrayList<NameValuePairBean>();
    try {
      ResourceBundle bundle =ResourceBundle.getBundle(AppServerMsg.class.getName(), locale);

      TargetInstance domainInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);

      String jrfPropVal = domainInstance.getProperty("JRF");
      String jrfVal = null;
      // Only "none", "full" and "restricted" map to a label. A null or any other value leaves
      // jrfVal null, so no JRF row is shown.
      if("none".equals(jrfPropVal))
      {
        jrfVal = bundle.getString("JRF_NONE");
      }
      else if("full".equals(jrfPropVal))
      {
        jrfVal = bundle.getString("JRF_FULL");
      }
      else if("restricted".equals(jrfPropVal))
      {
        jrfVal = bundle.getString("JRF_RESTRICTED");
      }

      if(jrfVal != null)
      {
        NameValuePairBean jrfNvBean = new NameValuePairBean();
        jrfNvBean.setName(bundle.getString("JRF"));
        jrfNvBean.setValue(jrfVal);
        extraInfo.add(jrfNvBean);
      }

      String disabledTargetTypesPropVal = domainInstance.getProperty("DisabledTargetTypes");
      if(!SDKUtil.isEmpty(disabledTargetTypesPropVal))
      {
        StringBuilder disabledTargetTypes = new StringBuilder();
        // Each comma-separated type name is turned into its localized label and joined with ", ".
        // For example, "a,b" becomes label(a) + ", " + label(b). Spaces around names are not
        // trimmed before lookup.
        String[] targetTypes = disabledTargetTypesPropVal.split(",");
        disabledTargetTypes.append(TargetMetricUtil.getLocalizedTargetTypeLabel(targetTypes[0]));

        for(int i=1; i< targetTypes.length; i++)
        {
          disabledTargetTypes.append(", ");
          disabledTargetTypes.append(TargetMetricUtil.getLocalizedTargetTypeLabel(targetTypes[i]));
        }

         NameValuePairBean disabledTargetTypesNvBean = new NameValuePairBean();
         disabledTargetTypesNvBean.setName(bundle.getString("DISABLED_TARGET_TYPES"));
         disabledTargetTypesNvBean.setValue(disabledTargetTypes.toString());
         extraInfo.add(disabledTargetTypesNvBean);
      }

    } catch (TargetException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("Error getting Disabled Target Types value for WebLogic Domain: "+targetName, e);
      }
    }
    return extraInfo;
  }
}
