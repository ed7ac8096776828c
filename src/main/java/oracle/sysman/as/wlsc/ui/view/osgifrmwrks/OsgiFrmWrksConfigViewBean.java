/*
 * Backs a tabbed OSGi framework configuration page, supplying localized text, selection options
 * and help ids from the message bundles. The config data comes from the model bean registered
 * under the name returned by getModelBeanName; a null model or any failure while reading it yields
 * null rather than an exception. Help ids for each page section are built once and cached in
 * helpIdMap.
 */
package oracle.sysman.as.wlsc.ui.view.osgifrmwrks;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.osgifrmwrks.OsgiFrameworkConfigBean;
import oracle.sysman.as.wlsc.model.osgifrmwrks.OsgiFrmWrksConfigModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class OsgiFrmWrksConfigViewBean extends BaseTabsViewBean
{
    public static final String PROPERTY_FILE_NAME_OSGI = "oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgifrmwrksMsg";

    private final static Logger LOG = Logger.getLogger(OsgiFrmWrksConfigViewBean.class, PROPERTY_FILE_NAME_OSGI);

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_osgifrmwrks_OsgiFrmWrksConfigViewBean";

    private Map helpIdMap;


    @Override
    public String getPageHeader()
    {

        // The localized header pattern is filled with the display name of the current JMX handle
        // as its single argument, so a placeholder at index 0 receives that name.
        return MessageFormat.format(
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgi","osgiframework.config.pageheader.label"),
                getJMXHandle().getDisplayName());

    }



    public OsgiFrameworkConfigBean getOsgiFrameworkConfigBean()
    {
        try
        {
            // A ClassCastException here, or any failure inside the model, is caught below, so
            // callers see only null.
            OsgiFrmWrksConfigModelBean model = (OsgiFrmWrksConfigModelBean) getModel();
            if (model == null)
            {
                return null;
            }
            return model.getOsgiFrameworkConfigBean();
        } catch (Exception e)
        {
            // After logging, control falls through to the final return, so every failure path also
            // returns null; callers must handle null.
            LOG.warning("data.retrieve.error", e);
        }

        return null;

    }



    /**
     * Offers two options in a fixed order, populate then ignore; only the labels are localized,
     * while the values stay the literal codes "populate" and "ignore".
     */
    public List<LabelValueBean> getDeployInstallationBundless()

    {

        List<LabelValueBean> list = new ArrayList<LabelValueBean>();

        list.add(new LabelValueBean(
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgifrmwrksMsg", "osgiframework.osgiframeworkconfig.deployinstallationbundles.populate.label"),
                        "populate"));

        list.add(new LabelValueBean(
                        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgifrmwrksMsg", "osgiframework.osgiframeworkconfig.deployinstallationbundles.ignore.label"),
                        "ignore"));
        return list;

    }

    @Override

    public String getModelBeanName()

    {

        return "viewScope.oracle_sysman_as_wlsc_model_osgifrmwrks_OsgiFrmWrksConfigModelBean";

    }

	

	@Override

    public String getMsgResourceClassName()

    {

        return "oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgifrmwrksMsg";

    }
    
    @Override
	protected Map<String, String> getHelpIdMap()
	{
		// Built on first call and then reused; later calls return the same map instance.
		if (helpIdMap == null)
		{
			helpIdMap = new HashMap<String, String>();
			// The empty key maps to the same help id as OSGIC_sd1, so an empty section id falls
			// back to the configuration title help.
			helpIdMap.put("", "OsgiFrameworkosgiframeworkosgiframeworkconfigtitle");
			helpIdMap.put("OSGIC_sd1", "OsgiFrameworkosgiframeworkosgiframeworkconfigtitle");
			helpIdMap.put("OSGIC_sd2", "OsgiFrameworkosgiframeworkosgiframeworktargetdeploytitle");
			helpIdMap.put("OSGIC_sd3", "OsgiFrameworkosgiframeworkosgiframeworknotestitle");
		}
		return helpIdMap;
		
	}
	
	public String getNotesPageMessage()
	{
		return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgifrmwrksMsg",	"osgiframework.osgiframeworknotes.introduction");
	}
	
	public String getNotesPageHelpId()
	{
		// Formed from the notes section help id (the one mapped to OSGIC_sd3) and the notes label
		// key, joined by a hyphen.
		return "OsgiFrameworkosgiframeworkosgiframeworknotestitle-osgiframework.osgiframeworknotes.notes.label";

	}


}
