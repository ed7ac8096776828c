package oracle.sysman.emas.fwk.adfext;

import java.util.List;

import oracle.adf.controller.v2.lifecycle.Lifecycle;
import oracle.adf.controller.v2.lifecycle.PagePhaseEvent;
import oracle.adf.controller.v2.lifecycle.PagePhaseListener;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

/**
 * Base Phase Listener
 * 
 */
public class EMASPagePhaseListener implements PagePhaseListener
{
	public void afterPhase(PagePhaseEvent pagePhaseEvent)
	{
		// Do Nothing
	}

	// Before Lifecycle Phase
	public void beforePhase(PagePhaseEvent event)
	{
		// Only the prepare-model phase triggers the permission check, so every object of the view
		// is checked before its model is prepared for rendering.
		if (event.getPhaseId() == Lifecycle.PREPARE_MODEL_ID)
		{
			// Let every EMAS object of the current view check its permissions
			List emObjects = EMObjectUtil.getAllEMObjectInstancesForCurrentView();

			for (Object emObj : emObjects)
			{
				// The view can hold EM objects of other kinds, which are skipped because only
				// EMASObject offers checkPermissions.
				if (emObj instanceof EMASObject)
				{
					EMASObject emasObject = (EMASObject) emObj;
					emasObject.checkPermissions();
				}
			}
		}
	} // before phase
}
