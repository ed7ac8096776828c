package oracle.sysman.emai.pagemodel.ucm;

import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.ucm.UCMConfigModel;
import oracle.sysman.emai.rsc.ucm.UCMMsg;

/**
 * Page model for UCM config page, always used together with the server
 * model.
 */
public class UCMConfigPageModel extends EMASObject
{
	/**
	 * Construtor 
	 */
	public UCMConfigPageModel()
	{	
	}
	
    private String m_pageHeader;

	/**
	 * @return the Page Header for the UCM config page.
	 */
    public String getPageHeader()
    {
		// The bundle is looked up again on every call, so the header follows the current locale.
		ResourceBundle rb = ResourceBundle.getBundle(
				UCMMsg.class.getName(), getLocale() );
		// A missing key makes getString throw MissingResourceException.
		m_pageHeader = rb.getString("CONFIG_PAGE_TITLE");
		return m_pageHeader;
    }
	
	/**
	 * Get the UCM config Model object
	 * @return UCMConfigModel object
	 */
	private UCMConfigModel getServerModel() 
	{
		// The name must match the one registered for "/ai/ucm/config"; otherwise nothing is found.
		return (UCMConfigModel) EMObjectUtil.getEMObject( "viewScope.ucm_config_model" );
	}
}
