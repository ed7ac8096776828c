/*
 * Sets the region title from the target name and type passed in, then returns a fixed string.
 */
package oracle.sysman.crs.has.homepg.region;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class HasBufferRegionModel {
   private String m_targetName;
   private String m_targetType;

   public HasBufferRegionModel() {
   }

   /**
    * A null argument keeps the value from an earlier call. On a first call that value is null,
    * which MessageFormat prints as "null".
    */
   public String regionPreTask(Object tn, Object tp) {
      if (tn != null) {
         m_targetName = tn.toString();
      }

      if (tp != null) {
         m_targetType = tp.toString();
      }

      ResourceBundle sdkrb = ProxyUtil.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg",
            EMExecutionContext.getExecutionContext().getLocale());
      // Argument 0 is the target name and argument 1 is the localized label for the type.
      String title = MessageFormat.format(sdkrb.getString("TARGET_CONTEXT_HEADER_TEXT"),
            new Object[]{m_targetName,
                         TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType)});
      RegionUtil.setRegionTitle(title);

      return "init_model";
   }


}
