/*
 * Holds pre- and post-script settings: the script locations, whether each runs on the OMS host,
 * extra parameters and a custom directory. Each getter except getCustomDir returns the setter's
 * value once its set flag is true. Before that, the getter loads five stored properties through
 * getStageDetailsFromDb and reads its own position, 0 through 4, falling back to an empty string
 * or false. The list is cached in repVal, so a non-empty result is fetched only once per instance.
 */
package oracle.sysman.core.goldagentimage.uimodel.bean;

import java.util.ArrayList;

import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;

public class PrePostScriptsInputData { 
	private String preScript;
	private String postScript; 
	private boolean preScriptonOMSHost; 
	private boolean postScriptonOMSHost; 
	private String additionalParams; 
        private String customDir = "";
	
	/**
	 * There is one flag per setting; once a setter runs, its getter returns the set value without
	 * reading stored properties.
	 */
	private boolean ispreScriptSet=false;
	private boolean ispostScriptSet=false;
	private boolean ispreScriptonOMSHostSet=false;
	private boolean ispostScriptonOMSHostSet=false;
	private boolean isadditionalParamsSet=false;

        /**
         * Caches getStageDetailsFromDb's result and is shared by all five getters; a null or empty
         * list means nothing is loaded yet.
         */
        private ArrayList<String> repVal = new ArrayList<String>();
	
        public void setCustomDir(String customDir)
        {   
            // A null argument is ignored so the directory keeps its prior value; an empty string
            // is accepted.
            if(null != customDir)
                this.customDir = customDir;
        }
        
        /**
	 * @return customDir 
	 */
	public String getCustomDir() 
	{
            if ((customDir == null) || (customDir.isEmpty()))
                customDir = "";

            return customDir; 
	} 
     
        
	/**
	 * @param preScript the preScript to set
	 */
	public void setPreScript(String preScript) {
		ispreScriptSet = true;
		this.preScript = preScript;
	}

        /**
	 * @return the preScript
	 */
	public String getPreScript() {
		if(!ispreScriptSet)
		{
                    repVal = getStageDetailsFromDb();
                    // The size() <= 0 check covers an empty list, which is what
                    // getStageDetailsFromDb returns when the lookup throws.
                    if(repVal==null || repVal.size() <= 0 || GoldImageCommonUtil.isNullOrEmpty(repVal.get(0)))
                    {
                        preScript = "";
                    }
                    else
                    {
                        preScript = repVal.get(0);
                    }
		}
		return preScript;
	}

	/**
	 * @param postScript the postScript to set
	 */
	public void setPostScript(String postScript) {
		ispostScriptSet = true;
		this.postScript = postScript;
	}

	/**
	 * @return the postScript
	 */
	public String getPostScript() {
		if(!ispostScriptSet)
		{
                    repVal = getStageDetailsFromDb();
                    if(repVal==null || repVal.size() <= 1 || GoldImageCommonUtil.isNullOrEmpty(repVal.get(1)))
                    {
                        postScript = "";
                    }
                    else
                    {
                        postScript = repVal.get(1);
                    }
		}
		return postScript;
	}

	/**
	 * @param preScriptonOMSHost the preScriptonOMSHost to set
	 */
	public void setPreScriptonOMSHost(boolean preScriptonOMSHost) {
		ispreScriptonOMSHostSet = true;
		this.preScriptonOMSHost = preScriptonOMSHost;
	}

	/**
	 * @return the preScriptonOMSHost
	 */
	public boolean isPreScriptonOMSHost() {
		if(!ispreScriptonOMSHostSet)
		{
                    repVal = getStageDetailsFromDb();
			if(repVal==null || repVal.size() <= 2 || GoldImageCommonUtil.isNullOrEmpty(repVal.get(2)))
			{
				preScriptonOMSHost = false;
			}
			else
			{
				// Boolean.valueOf gives true only for "true" ignoring case; any other stored text
				// gives false.
				preScriptonOMSHost = Boolean.valueOf(repVal.get(2)).booleanValue();
			}
		}
		return preScriptonOMSHost;
	}

	/**
	 * @param postScriptonOMSHost the postScriptonOMSHost to set
	 */
	public void setPostScriptonOMSHost(boolean postScriptonOMSHost) {
		ispostScriptonOMSHostSet = true;
		this.postScriptonOMSHost = postScriptonOMSHost;
	}

	/**
	 * @return the postScriptonOMSHost
	 */
	public boolean isPostScriptonOMSHost() {
		if(!ispostScriptonOMSHostSet)
		{
                    repVal = getStageDetailsFromDb();
			if(repVal==null || repVal.size() <= 3 || GoldImageCommonUtil.isNullOrEmpty(repVal.get(3)))
			{
				postScriptonOMSHost = false;
			}
			else
			{
				postScriptonOMSHost = Boolean.valueOf(repVal.get(3)).booleanValue();
			}
		}
		return postScriptonOMSHost;
	}

	/**
	 * @param additionalParams the additionalParams to set
	 */
	public void setAdditionalParams(String additionalParams) {
		isadditionalParamsSet = true;
		this.additionalParams = additionalParams;
	}

	/**
	 * @return the additionalParams
	 */
	public String getAdditionalParams() {
		if(!isadditionalParamsSet)
		{
                       repVal = getStageDetailsFromDb();
			if(repVal==null || repVal.size() <= 4 || GoldImageCommonUtil.isNullOrEmpty(repVal.get(4)))
			{
				additionalParams = "";
			}
			else
			{
				additionalParams = repVal.get(4);
			}
		}
		return additionalParams;
	}

	/**
	 * Returns the cached list when it has entries; otherwise it requests five properties in a
	 * fixed order. The getters index the result by that order, so adding or reordering names here
	 * shifts positions 0 to 4. Any exception leaves an empty list, so the next call tries the
	 * fetch again.
	 */
	public ArrayList<String> getStageDetailsFromDb()
	{
            if(repVal == null || repVal.size() == 0)
            {
                try
                {
                    new GoldImageManager();
                    repVal = new ArrayList<String>();
                    ArrayList <String> propertyNames = new ArrayList <String>();
                    propertyNames.add("preScriptLoc");
                    propertyNames.add("postScriptLoc");                   
                    propertyNames.add("isPreScriptOnOMS");
                    propertyNames.add("isPostScriptOnOMS");
                    propertyNames.add("additionalParams");
                    
                    // If the lookup returns null, repVal becomes null; the getters then use their
                    // defaults and the next call fetches again.
                    repVal = GoldImageManager.getPropertyNameValuePairsUpdate(propertyNames);
                }
                catch (Exception e)
                {
                  repVal = new ArrayList<String>();
                }
            }

            return repVal;
        }

}
