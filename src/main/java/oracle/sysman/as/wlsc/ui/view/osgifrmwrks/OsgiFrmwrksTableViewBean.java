/*
 * Backs the OSGi framework table page, supplying its header, bundle name and link text while
 * reusing the message bundle defined by the configuration view bean. Lookups that fail degrade to
 * an empty string instead of propagating: header failures are swallowed silently and link text
 * failures are logged at fine level.
 */
package oracle.sysman.as.wlsc.ui.view.osgifrmwrks;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class OsgiFrmwrksTableViewBean extends BaseTableViewBean {

	private final static Logger LOG = Logger.getLogger(OsgiFrmwrksTableViewBean.class, OsgiFrmWrksConfigViewBean.PROPERTY_FILE_NAME_OSGI);

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_osgifrmwrks_OsgiFrmwrksTableViewBean";

	
	@Override
	public String getPageHeader() {
	    String pageHeader;
	    // Default help ids are registered on every header request and before the lookup, so they
	    // are set even when the header text cannot be found.
	    setDefaultPageReferenceHelpId("OsgiFrameworkdomainosgiframeworktitle","OsgiFrameworkclusterosgiframeworktitle","OsgiFrameworkosgiframeworktitle");
        try
        {
            pageHeader = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgi","osgiframework.table.header.text");
        }  
        catch (Exception e)
        {
            // Any lookup failure produces an empty header instead of breaking page rendering.
            pageHeader = "";
        }
        
        return pageHeader;

	}

    @Override

    public String getModelBeanName()

    {

         return "viewScope.oracle_sysman_as_wlsc_model_osgifrmwrks_OsgiFrmwrksTableModelBean";

    }
     
    
    @Override

    public String getMsgResourceClassName()

    {

        return OsgiFrmWrksConfigViewBean.PROPERTY_FILE_NAME_OSGI;

    }
    
    
    public String getWLSCHoppingLinkText()

    {
        //get the hopping link text for Wls
        String strSubmenuTitle = "";
        try
        {
            // The model resolves the caption key against the shared bundle for the given page id;
            // if it throws, the initial empty string is returned.
            strSubmenuTitle = getModel().getWLSCHoppingLinkTextPl(OsgiFrmWrksConfigViewBean.PROPERTY_FILE_NAME_OSGI,"osgiframework.table.caption","OsgiFrameworkOsgiFrameworkTablePage");
        }
        catch(Exception e)
        {
            LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
        }
        return strSubmenuTitle;
    }
    

}
