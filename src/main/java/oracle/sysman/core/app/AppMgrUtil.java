package oracle.sysman.core.app;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.conf.EMObjectDef;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility class that contains methods that generate data from application mgr
 * for convenience.
 */
public class AppMgrUtil
{

	private static Logger log = Logger.getLogger (AppMgrUtil.class);

	/**
	 * Return a List of EMObjectDef objects
	 * 
	 * @param viewType - The view type of the configuration to look for
	 * @param emContext - The EMContext for the view
	 * @param includeTemplateObjects boolean flag that indicates whether template
	 *          object definitions should be included in the response
	 * @return List of EMObjectDef representing the objects available
	 */
	public static List<EMObjectDef> getEMObjectDefsForContext(String viewType, EMContext emContext, 
	                                                          boolean includeTemplateObjects) {
		// emContext is accepted but not used; the result depends only on viewType and
		// includeTemplateObjects.
		ApplicationManager appMgr = ApplicationManager.getInstance();
		List<EMObjectDef> objectDefs = appMgr.getEMObjectDefs(viewType, includeTemplateObjects);

		// The list from the application manager is returned as is, so a null result reaches the
		// caller unchanged.
		return objectDefs;
	}

	/**
	 * Return simply a list of the Names of all the EMObjects available in a given context.
	 * 
	 * @param viewType - The view type of the configuration to look for
	 * @param emContext - The EMContext for the view
	 * @param includeTemplateObjects boolean flag that indicates whether template
	 *          object definitions should be included in the response
	 * @return List of the names of the objects available
	 */
	public static List<String> getEMObjectNamesForContext(String viewType, EMContext emContext, 
	                                                      boolean includeTemplateObjects) {
		List<EMObjectDef> allEMObjectDefs 
			= getEMObjectDefsForContext(viewType, emContext, includeTemplateObjects);
		List<String> allEMObjectNames = new ArrayList<String>();
		// A null list of definitions yields an empty name list rather than null, so callers can
		// iterate without a check.
		if (allEMObjectDefs != null) {
			int numEMObjects = allEMObjectDefs.size();
			for (int i=0; i < numEMObjects; i++) {
				// Names keep the order of the definitions, and duplicates or null names are passed
				// through as they are.
				allEMObjectNames.add(allEMObjectDefs.get(i).getName());
			}
		}
		
		return allEMObjectNames;
	}
}
