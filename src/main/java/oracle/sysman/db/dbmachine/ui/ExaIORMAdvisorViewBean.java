/*
 * Builds the address of the IORM advisor page, with the current target's name and type as query
 * parameters. getJetUrl first checks a configuration flag and then reads the page context, storing
 * its name and type in this bean through the setters before adding them to the address.
 */
package oracle.sysman.db.dbmachine.ui;

import java.util.HashMap;
import java.util.logging.Logger;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Exadata IORM Advisor  Bean
 *
 */

public class ExaIORMAdvisorViewBean {
	private String ENGSYS_FEATURE_ENABLE_FLAG = "oracle.sysman.xa.Exadata_IORM_Advisor";
	private String targetName;
    private String targetType;
	private String jetUrl;
	private Logger logger = Logger.getLogger(ExaIORMAdvisorViewBean.class.getName());




	public String getJetUrl() {
		final String url = "/xa/exaiorm/exaiormAdvisor/exaiormAdvisor.html";
		String jetUrl = url;
		// Flag off gives the base path with "err" added, and no target parameters.
		if(!isEngSysFeatureEnabled()) {
			jetUrl=url.concat("err");
		} else {
			//Append Query Params
			HashMap<String, String> props = new HashMap<>();
	        EMContext emContext = EMContext.getCurrentEMContext();
	        ContextObject pageContext = emContext.getPageContext();
	        // A blank or whitespace-only target name leaves the plain base path, and the stored
	        // target fields are left unchanged.
	        if(!this.isEmpty(pageContext.getName())) {
	            this.setTargetType(pageContext.getType());
	            this.setTargetName(pageContext.getName());

	            props.put("target", this.targetName);
	            props.put("type", this.targetType);

	            // Only target and type are passed, and the result replaces the base path as the
	            // return value.
	            String appendedUrl = URLUtil.appendQueryParams(url, props);
	            jetUrl = appendedUrl;
	        }
		}
		return jetUrl;
	}

	public void setJetUrl(String url) {
		jetUrl = url;
	}

    private boolean isEmpty(String s){
		return s == null|| s.trim().length() == 0;
	}

    public void setTargetName(String targetName){
		this.targetName = targetName;
	}

	public String getTargetName(){
		return this.targetName;
	}


	private boolean isEngSysFeatureEnabled() {
		String engSysFlag = ConfigManager.getInstance().getProperty(ENGSYS_FEATURE_ENABLE_FLAG);

		// Enabled only when the property text is "true" in any case.
		if(engSysFlag != null && Boolean.valueOf(engSysFlag))
		{
			return true;
		}
		return false;
	}


    /**
     * Sets the target type.
     *
     * @param targetType
     *            The target type
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * Returns the target type.
     *
     * @return The target type
     */
    public String getTargetType() {
        return this.targetType;
    }

}
