package oracle.sysman.emas.model.iam.dsee;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * 
 * This is the Model class to host data and run methods.
 * 
 */

public class DSEEGroupHomeModel extends EMASObject {

	/**
	 * Model for the group home page; it has no data to set up.
	 */
	public static final String BEAN_NAME = "viewScope.emas_model_iam_dsee_DSEEGroupHomeModel";

	@Override
	public void initializeData() {
	}

}
