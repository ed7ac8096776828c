package oracle.sysman.emas.view.iam.oim;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oim.OIMHomeModel;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Backing bean for OIM Home Page.
 * 
 * 
 */
public class OIMHomeView
{

	public static final String BEAN_NAME = "emas_view_iam_oim_OIMHomeView";

	public OIMHomeView()
	{
		super();
	}

	public void refreshHomePage(PollEvent event)
	{
		OIMHomeModel model = (OIMHomeModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_iam_oim_OIMHomeModel");

		// Method Call to initialize the Model for all data values used for display.
		model.initializeData();

	}
}
