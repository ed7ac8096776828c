/*
 * Holds staging choices: the stage location, whether the image is pre-staged and the agent deploy
 * type. Until a setter runs, each getter reads positions 0 to 2 of the stageLocation, isStaged and
 * stageAction properties cached by getStageDetailsFromDb. The fallbacks are "%emd_emstagedir%",
 * false and "push". setIsImagePreStaged also rewrites the location through a separate
 * stageLocation lookup in getLocationFromDb.
 */
package oracle.sysman.core.goldagentimage.uimodel.bean;

import java.util.ArrayList;

import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;

public class StagingDataBean {
private boolean isImagePreStaged;
private String location = "%emd_emstagedir%";
private String agentDeployType = "push";
private boolean isLocSet = false;
private boolean isPreStgSet = false;
private boolean isagentDeployTypeSet = false;

/**
 * Package-visible cache for getStageDetailsFromDb; a null or empty list means nothing is loaded
 * yet.
 */
ArrayList<String> repVal = new ArrayList<String>();
public void setIsImagePreStaged(boolean isImagePreStaged) {
isPreStgSet = true;
this.isImagePreStaged = isImagePreStaged;
// When pre-staged is true and the location is still the default token or equals the stored
// location, the location is cleared to an empty string. In every other case, including pre-staged
// false, it is reset to the stored location. For example, true with "/u01/stage" that differs from
// the stored value resets it to the stored value. isLocSet is left unchanged, so getLocation can
// still replace this value.
if(isImagePreStaged == true && !GoldImageCommonUtil.isNullOrEmpty(this.location) && (this.location.equals("%emd_emstagedir%") || this.location.equals(getLocationFromDb())))
{
this.location = "";
}
else
{
this.location = getLocationFromDb();
}
}

/**
 * @return the isImagePreStaged
 */
public boolean isIsImagePreStaged() {
if(!isPreStgSet)
{
repVal = getStageDetailsFromDb();

if(repVal == null || repVal.size() <= 1  || GoldImageCommonUtil.isNullOrEmpty(repVal.get(1)))
        {
                        this.isImagePreStaged = false;
        }
else
{
this.isImagePreStaged = Boolean.valueOf(repVal.get(1)).booleanValue();
}
}

return isImagePreStaged;
}

/**
 * @param location the location to set
 */
public void setLocation(String location) {
this.location = location;
isLocSet = true;
}

/**
 * @return the location
 */
public String getLocation() {
if(!isLocSet)
{
repVal = getStageDetailsFromDb();

if(repVal == null || repVal.size() <= 0  || GoldImageCommonUtil.isNullOrEmpty(repVal.get(0)))
{
this.location = "%emd_emstagedir%";
}
else
{
this.location = repVal.get(0);
}
}
return location;
}

public void setAgentDeployType(String agentDeployType) {
	isagentDeployTypeSet = true;
	this.agentDeployType = agentDeployType;
	}
		/**
	* @return the agentDeployType
	*/
	public String getAgentDeployType() {
	if(!isagentDeployTypeSet)
	{
		repVal = getStageDetailsFromDb();

		if(repVal == null || repVal.size() <= 2  || GoldImageCommonUtil.isNullOrEmpty(repVal.get(2)))
		{
				this.agentDeployType = "push";
			}
		else
		{
			this.agentDeployType = repVal.get(2);
		}
	}
	return agentDeployType;
}

/**
 * Queries stageLocation alone, bypassing the cache. It returns "%emd_emstagedir%" when the value
 * is null or empty, or when anything throws, including get(0) on a null or empty result.
 */
public String getLocationFromDb()
{
	String locFromDb = "%emd_emstagedir%";
	try
	{
new GoldImageManager();
ArrayList <String> propertyNames = new ArrayList <String>();
propertyNames.add("stageLocation");

ArrayList <String> propertyValues = GoldImageManager.getPropertyNameValuePairsUpdate(propertyNames);
locFromDb = propertyValues.get(0);
if(GoldImageCommonUtil.isNullOrEmpty(locFromDb))
{
		locFromDb = "%emd_emstagedir%";
}
	}
catch (Exception e)
{
locFromDb = "%emd_emstagedir%";
}
	
return locFromDb;
}

/**
 * Caches the three properties, which the getters index as 0 stageLocation, 1 isStaged and 2
 * stageAction, so their order matters. An exception leaves an empty list, which is fetched again
 * on the next call.
 */
public ArrayList<String> getStageDetailsFromDb()
{
if(this.repVal == null || this.repVal.size() == 0)
{
try
{
new GoldImageManager();
this.repVal = new ArrayList<String>();
ArrayList <String> propertyNames = new ArrayList <String>();
propertyNames.add("stageLocation");
propertyNames.add("isStaged");
propertyNames.add("stageAction");

this.repVal = GoldImageManager.getPropertyNameValuePairsUpdate(propertyNames);
}
catch (Exception e)
{
this.repVal = new ArrayList<String>();
}
}

return this.repVal;
}
}
