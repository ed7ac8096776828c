package oracle.sysman.emai.pagemodel.ucm;

import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.ucm.UCMHomeModel;
import oracle.sysman.emai.rsc.ucm.UCMMsg;

/**
 * Page model for UCM home overview, always used together with the server
 * model.
 */
public class UCMHomePageModel extends EMASObject
{
	/**
	 * Construtor 
	 */
	public UCMHomePageModel()
	{	
	}
	
    private String m_pageHeader;

	/**
	 * @return the Page Header for the UCM home page.
	 */
    public String getPageHeader()
    {
		// The bundle is looked up on each call, so the header follows the current locale.
		ResourceBundle rb = ResourceBundle.getBundle(
				UCMMsg.class.getName(), getLocale() );
		// A missing key makes getString throw MissingResourceException.
		m_pageHeader = rb.getString("HOME_PAGE_TITLE");
		return m_pageHeader;
    }
	
	/**
	 * Get the UCM home Model object
	 * @return UCMHomeModel object
	 */
	private UCMHomeModel getServerModel() 
	{
		// The name must match the one registered for "/ai/ucm/home"; otherwise nothing is found.
		return (UCMHomeModel) EMObjectUtil.getEMObject( "viewScope.ucm_home_model" );
	}
}
