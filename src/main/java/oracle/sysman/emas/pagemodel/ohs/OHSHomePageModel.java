/*
 * Home page bean for OHS targets. It chooses the page title from the target type and holds the
 * selected virtual host.
 */
package oracle.sysman.emas.pagemodel.ohs;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emas.model.ohs.OHSUtil;

public class OHSHomePageModel extends EMASObject implements TemplateModelCustomization
{
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_OHSHomePageModel";
    private String vhSelected;

    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl)
    {
        // Only these two target types get a title. For any other type the template's title is left
        // as it was.
        if ("oracle_apache".equals(getTargetType())) {
            pageTempl.setPageTitle(OHSUtil.getMessage("OHS"));
        } else if ("oracle_apache_mas_group".equals(getTargetType())) {
            pageTempl.setPageTitle(OHSUtil.getMessage("OHSGROUP"));
        }
        return pageTempl;
    }

    public void setVhSelected(String param)
    {
        vhSelected = param;
    }

    public String getVhSelected()
    {
        return vhSelected;
    }

}
