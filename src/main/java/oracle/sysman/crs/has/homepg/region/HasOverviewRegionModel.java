/*
 * Builds the overview region's title. regionPreTask stores the target name and type, formats them
 * into a localized header from the SDK message bundle, and sets the result as the region title.
 * getHasOverviewRegionId returns a constant id.
 */
package oracle.sysman.crs.has.homepg.region;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * The region model is responsible for the region's initialization, processing logic, and task execution.
 */
public class HasOverviewRegionModel {

   private String m_targetName;

   private String m_targetType;

   public HasOverviewRegionModel() {
   }

   /**
    * The id is a constant, so it is the same for every target.
    */
   public String getHasOverviewRegionId() {
      return "HASOVERVIEW_REGION";
   }

   /**
    * Each non-null argument is stored as its toString value. A null argument leaves the earlier
    * field value in place.
    */
   public String regionPreTask(Object tn, Object tp) {
      if (tn != null) {
         m_targetName = tn.toString();
      }

      if (tp != null) {
         m_targetType = tp.toString();
      }

      // The bundle is loaded for the locale of the current execution context, so the header text
      // follows the user's locale.
      ResourceBundle sdkrb = ProxyUtil.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg",
            EMExecutionContext.getExecutionContext().getLocale());
      String title = MessageFormat.format(sdkrb.getString("TARGET_CONTEXT_HEADER_TEXT"),
            new Object[]{m_targetName,
                         TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType)});
      RegionUtil.setRegionTitle(title);

      return "init_model";
   }

} // end of HasOverviewRegionModel
