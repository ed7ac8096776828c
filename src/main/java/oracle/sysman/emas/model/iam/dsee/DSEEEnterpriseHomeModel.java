package oracle.sysman.emas.model.iam.dsee;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * 
 * This is the Model class to host data and run methods.
 * 
 */

public class DSEEEnterpriseHomeModel extends EMASObject {

	/**
	 * Model for the enterprise home page; it has no data to set up.
	 */
	public static final String BEAN_NAME = "viewScope.emas_model_iam_dsee_DSEEEnterpriseHomeModel";

	@Override
	public void initializeData() {
	}

}
