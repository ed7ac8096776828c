/*
 * Fetches the updates recorded in the inventory through the shared update manager and turns them
 * into UI Update objects for the caller. Only a failed database operation is caught here; it is
 * logged as severe and then rethrown, so the caller still sees the failure.
 */
package oracle.sysman.core.omsupdatemgr.ui.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.updatemanager.OMSUpdateManager;
import oracle.sysman.core.common.updatemanager.model.EMFailedDBOperationException;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.Update;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class OmsInventoryUpdateMgrModel extends EMObject {
	public static final String BEAN_NAME = "core_omsupdatemgr_model_invupdmgr";

	private static final Logger s_log = Logger.getLogger(OmsInventoryUpdateMgrModel.class);

	public List<Update> getInventoryUpdates() throws Exception {

		List<Update> installedUpdates = new ArrayList<>();
		try {

			OMSUpdateManager updMgr = OMSUpdateManager.getOMSUpdateManager();
			// The same connection from getConnection is passed to the update manager, and the
			// converted list is returned directly.
			installedUpdates = OmsUpdateMgrUtils.getUpdateList(updMgr.getInventoryUpdates(getConnection()));
			return installedUpdates;

		}//try 
		catch (EMFailedDBOperationException e) {
			s_log.log(Level.SEVERE, "Exception when fetching installed updates", e);
			// Rethrowing keeps the failure visible to the page, and the log records it first.
			// Other exceptions pass through unlogged because the method declares Exception.
			throw e;
		}//catch 

	}//getInventoryUpdates
}//OmsInventoryUpdateMgrModel
