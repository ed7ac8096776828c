/*
 * A name-value pair bean for the group general region. It adds a target URL, a dynamic-group flag
 * and a label-values flag. An action listener sends the browser to the stored URL.
 */
package oracle.sysman.core.groups.uimodel;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;

import org.apache.log4j.Category;

public class GroupSysNVPairBean extends NameValuePairBean{

    private String urlForGeneralRegion;
    /**
     * Defaults to false, while labelValues defaults to true.
     */
    private boolean dynamicGroup = false;
    private boolean labelValues = true;
    
    private static final  Category m_log = Category.getInstance(
            GroupSysNVPairBean.class);

    public GroupSysNVPairBean(){
    }
    
    public String getUrlForGeneralRegion() {
        return urlForGeneralRegion;
    }

    public void setUrlForGeneralRegion(String urlForGeneralRegion) {
        this.urlForGeneralRegion = urlForGeneralRegion;
    }

    public void setDynamicGroup(boolean dynamicGroup){
        this.dynamicGroup = dynamicGroup;
    }
    
    public boolean isDynamicGroup(){
        return this.dynamicGroup;
    }
    
    public void setLabelValues(boolean labelValues){
        this.labelValues = labelValues;
    }
    
    public boolean isLabelValues(){
        return this.labelValues;
    }

    /**
     * Despite its name, this is an action listener that returns nothing. Redirect failures are
     * logged with their message and not rethrown, so the user stays on the current page.
     */
    public void getUrlDestination(ActionEvent e) {
        try {
            NavigationUtil.redirectToPage(getUrlForGeneralRegion());
        } catch (Exception ex) {
            m_log.error("Error navigating to page " + ex.getMessage());
        }
    }
   
    
}
