/*
 * Records the target name and type handed to the region's pre-task step and sets the region title
 * from a localized message bundle. The step always reports success.
 */
package oracle.sysman.db.system.ui.beans.region;

import java.util.ResourceBundle;

import oracle.sysman.db.rac.model.util.ActivityOutcome;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Backing bean for the high availability region.
 */
public class HighAvailRegionBackingBean 
{
  private String     targetName;
  private String     targetType;
  /**
   * Default constructor.
   */
  public HighAvailRegionBackingBean()
  {
  }

  /**
   * A null argument leaves the earlier value unchanged; the outcome is the success outcome
   * whatever the arguments.
   */
  public ActivityOutcome haRegionPreTasks(String tgtName,String tgtType )
  {
    if (tgtName != null) 
      this.targetName = tgtName.toString();
    if (tgtType != null)
      this.targetType = tgtType.toString();

    this.setRegionTitle();
    
    return new ActivityOutcome( "pretasks_success", "Pre task phase passed." );
  }

  
  private void setRegionTitle()
  {
    // The bundle is looked up for the current execution context's locale; ResourceBundle.getString
    // throws MissingResourceException if PAGE_TITLE is absent.
    ResourceBundle rb = ProxyUtil.getBundle( "oracle.sysman.db.rsc.ha.HAPageMsg",
        EMExecutionContext.getExecutionContext().getLocale() );
    
    // set the page title    
    RegionUtil.setRegionTitle( rb.getString( "PAGE_TITLE" ));
  }
}
