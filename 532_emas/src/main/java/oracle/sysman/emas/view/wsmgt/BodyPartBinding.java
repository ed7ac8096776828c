package oracle.sysman.emas.view.wsmgt;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

//**********************************************************************************
/**
 * This bean is used to bind non-repetitive UI components about an ADF MultiPart
 * (MPart) request body part (BodyPart) that do not lie within any enclosing UI
 * facet (such as tables, list views and such) that leverages ADF's
 * auto-processing facilities.
 * 
 */
public class BodyPartBinding extends EMASObject {

	public static final String BEAN_NAME = "viewScope.emas_view_wsmgt_bodypart_partbindings";

	private RichSelectOneChoice partMode;

	public void setPartMode(RichSelectOneChoice comp) {
		partMode = comp;
	}

	public RichSelectOneChoice getPartMode() {
		return partMode;
	}

	
	public void setPartModeForEdit(boolean isFile)
	{
		if (partMode != null)
		{
			if (isFile)
			{
				partMode.setValue(getBodyPartView().inputModes[1]);
			}
			else
			{
				partMode.setValue(getBodyPartView().inputModes[0]);
			}
		}
	}

	public boolean isInlineMode() {
		boolean retVal = false;

		if (partMode != null) {
			String mode = (String) partMode.getValue();
			if (mode != null && mode.equals(getBodyPartView().inputModes[0])) {
				retVal = true;
			}
		}

		return (retVal);
	}

	private BodyPartView getBodyPartView() {
		BodyPartView view = (BodyPartView) EMObjectUtil
				.getEMObject(BodyPartView.BEAN_NAME);
		return view;
	}
}
