/*
 * Static helpers that look up a page component by id and queue it for partial-page refresh,
 * optionally setting a button's disabled state first; each does nothing when the id is not found.
 */
package oracle.sysman.core.groups.ui.view;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class Util {


    public static void safeRefreshComponent(String component) {

        UIComponent comp = AdfUtil.findComponent(component);
        if (comp != null) {
            AdfUtil.addPartialTarget(comp);
        }
    }
  public static void disableAndRefresh(String buttonId,boolean disabled){
	RichCommandToolbarButton btn = 
	  (RichCommandToolbarButton)AdfUtil.findComponent(buttonId);
	if(btn == null)
	  return;
	btn.setDisabled(disabled);
	AdfUtil.addPartialTarget(btn);
  }
  public static void disableAndRefreshNormalButton(String buttonId,boolean disabled){
	RichCommandButton btn = 
	  (RichCommandButton)AdfUtil.findComponent(buttonId);
	if(btn == null)
	  return;
	btn.setDisabled(disabled);
	AdfUtil.addPartialTarget(btn);
  }	

}
