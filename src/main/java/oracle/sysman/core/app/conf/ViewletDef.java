/*
 * Describes one viewlet: the URL of its content, the id of the view it refers to, and a resource
 * bundle class with keys for its title and summary text.
 */
package oracle.sysman.core.app.conf;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Has only the default constructor, so every field is null until its setter runs, and no value is
 * checked; EMUIConfig keeps these definitions in lists stored under a string key.
 */
public class ViewletDef {

    private static Logger Log = Logger.getLogger(ViewletDef.class);
    
    private String resourceBundleClass;
    private String viewletUrl;
    private String viewletSummaryKey;
    private String viewletTitleKey;
    private String viewId;
    
    public void setResourceBundleClass(String resourceBundleClass){
        this.resourceBundleClass = resourceBundleClass;
    }

    public String getResourceBundleClass(){
        return resourceBundleClass;
    }

    public void setViewletUrl(String viewletUrl){
        this.viewletUrl = viewletUrl;
    }

    public String getViewletUrl(){
        return viewletUrl;
    }

    public void setViewletSummaryKey(String viewletSummaryKey){
        this.viewletSummaryKey = viewletSummaryKey;
    }

    public String getViewletSummaryKey(){
        return viewletSummaryKey;
    }
    
    public void setViewletTitleKey(String viewletTitleKey){
        this.viewletTitleKey = viewletTitleKey;
    }

    public String getViewletTitleKey(){
        return viewletTitleKey;
    }
    
    public void setViewId(String viewId){
        this.viewId = viewId;
    }

    public String getViewId(){
        return viewId;
    }
}
