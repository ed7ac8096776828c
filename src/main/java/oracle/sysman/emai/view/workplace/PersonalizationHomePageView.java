/*
 * A stateless class whose only members are a public bean name constant and a static logger.
 */
package oracle.sysman.emai.view.workplace;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class PersonalizationHomePageView
{
	public static final String BEAN_NAME = "personalization_homepage_view";
	private static final Logger s_log = Logger.getLogger(PersonalizationHomePageView.class, WorkplaceMsg.class.getName());
	
	/**
	 * Nothing to initialize, since all fields are static.
	 */
	public PersonalizationHomePageView()
	{
	}
}
