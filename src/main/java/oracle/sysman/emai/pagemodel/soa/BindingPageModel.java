/*
 * Page model whose initializeData only logs a warning; everything else it inherits from
 * SOABasePageModel.
 */
package oracle.sysman.emai.pagemodel.soa;

import oracle.sysman.emSDK.util.logging.Logger;

public class BindingPageModel extends SOABasePageModel {
	public static final String BEAN_NAME = "viewScope.emai_soa_SOAServicePageModel";

	private static Logger s_log = Logger.getLogger(BindingPageModel.class);

	public void initializeData() {
		s_log.warning("Reaching initialize for BindingPageModel", new Object[0]);
	}
}
