package oracle.sysman.emas.view.iam.oim;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Extends EMNavigationMenuCommand to handle the visibility 
 * of OIM menu items based on the target's version category.
 * Used internaly.
 */
public class OIM11R2PS2MenuCommand extends EMNavigationMenuCommand
{
  public static final String PARAMS_MAP = "paramsMap";
  /**
   * Target property read to decide visibility, and the value that makes the item visible, compared
   * ignoring case.
   */
  public final String VERSION_CATEGORY = "VersionCategory";
  public final String R2PS2PLUS = "11R2ps2plus";

  public OIM11R2PS2MenuCommand()
  {
      super();
  }
  
  /**
   * Constructs the menu item, visible only when the target's "VersionCategory"
   * property is "11R2ps2plus" and invisible otherwise.
   * If the page context has no target name or type, the menu item is disabled.
   * @param emContext EMContext instance
   * @return EMMenuItem instance
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    
    EMMenuItem mi = super.getMenuItem(emContext);
    ContextObject contextObject = emContext.getPageContext();
    // Without a page context the item is returned exactly as the base class built it.
    if(contextObject == null){
        return mi;
    }
    String targetName = contextObject.getName();
    String targetType = contextObject.getType();
    if (targetName == null || targetName.trim().length() == 0 ||
            targetType == null || targetType.trim().length() == 0){
        // A blank name or type disables the item but leaves its visibility as the base class set
        // it.
        mi.setDisabled(true);  
        return mi;        
        }        
    TargetInstance inst = null;                                    
    try
    {
        TargetManager tMgr = TargetManager.getInstance();
        // Lookup failures are swallowed; inst stays null and the item is hidden below.
        inst = tMgr.getTargetInstance(targetName, targetType);                 
    }catch (Exception e) { } //suppress exception
    String versionStr = null;
    if (inst != null ){  
        versionStr = inst.getProperty(VERSION_CATEGORY);
    }   
    //Show the menu item only for 11R2 PS2 and later
    if (versionStr != null &&  versionStr.equalsIgnoreCase(R2PS2PLUS) )

    {         
        // Visible only when the property equals "11R2ps2plus" ignoring case; a missing target or
        // property hides the item.
        mi.setVisible(true);
    }
    else {
        mi.setVisible(false);
    }     
    return mi;
  }
}
