/*
 * Shows the work manager navigation menu item only when the page's target runs a SOA version that
 * SOADataUtil.isSOA12Version accepts. It takes the inherited item, reads the target name and type
 * from the page context and looks up the version. Visibility is set in finally, and the flag
 * starts false, so a TargetException leaves the item hidden instead of leaving its visibility
 * unset.
 */
package oracle.sysman.emai.pagemodel.soa.partition;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;

public class WorkManagerMenu extends EMNavigationMenuCommand {
	
	private static final Logger s_log = Logger.getLogger(WorkManagerMenu.class);
	
	public EMMenuItem getMenuItem(EMContext emContext) {
		EMMenuItem mi = super.getMenuItem(emContext);
		
		boolean visible = false;
		
	    ContextObject pageContext = emContext.getPageContext();
	    String targetName =  pageContext.getName();
		String targetType =  pageContext.getType();
		
		try 
		{
			String version = SOADataUtil.getSOAVersion(null, targetName, targetType);
			visible = SOADataUtil.isSOA12Version(version);
		} catch (TargetException e)
		{
			s_log.severe("WorkManagerMenu : Exception in getMenuItem",e);
		}finally{
			mi.setVisible(visible);
		}
		
		return mi;
		
	}
}
