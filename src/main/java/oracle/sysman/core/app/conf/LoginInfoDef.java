/*
 * Holds one login information entry: an id fixed at construction, plus a resource bundle class
 * name with topic and description keys for looking up its text.
 */
package oracle.sysman.core.app.conf;

import oracle.sysman.emSDK.util.logging.Logger;

public class LoginInfoDef {

    private static Logger Log = Logger.getLogger(LoginInfoDef.class);
    
    /**
     * These three start null and are stored as given, so a caller resolving the text must check
     * that all of them were set.
     */
    private String resourceBundleClass;
    private String topicKey;
    private String descKey;
    private String id;
    
    public LoginInfoDef (String id)
    {
        this.id = id;
    }
    
    public String getId ()
    {
        return id;
    }
    
    public void setResourceBundleClass(String resourceBundleClass){
        this.resourceBundleClass = resourceBundleClass;
    }

    public String getResourceBundleClass(){
        return resourceBundleClass;
    }

    public void setTopicKey(String topicKey){
        this.topicKey = topicKey;
    }

    public String getTopicKey(){
        return topicKey;
    }

    public void setDescKey(String descKey){
        this.descKey = descKey;
    }

    public String getDescKey(){
        return descKey;
    }

}
