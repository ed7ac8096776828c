package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.core.goldagentimage.uimodel.view.common.ImageVersionsVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ImageVersionsVOImpl extends EMViewObjectImpl implements ImageVersionsVO {
	/**
	 * @return the value of the "seriesName" where-clause parameter
	 */
	public String getseriesName() {
		// The where-clause parameter is read back as a String; any other type stored under
		// "seriesName" fails the cast.
		String seriesId=(String)getNamedWhereClauseParam("seriesName");
		return seriesId;
	}

	/**
	 * @param bindVarValue The seriesName to set.
	 *  param "seriesName" to get or set specific criteria 
	 */
	public void setseriesName(String bindVarValue) {
		setNamedWhereClauseParam("seriesName", bindVarValue);
	}
	
	/**
	 * @return the value of the gaiId variable
	 */
	public String getgaiId() {
		// Unlike seriesName, gaiId is held in the variable manager, not as a where-clause
		// parameter.
		String gaiId = (String) ensureVariableManager().getVariableValue("gaiId");
		return gaiId;
	}
	
	/**
	 * @param value The imageId to set as the "gaiId" variable.
	 */
	public void setgaiId(String value) {
		  ensureVariableManager().setVariableValue("gaiId",value);
	}
	
	/**
	 * 
	 * @param series Name and imageId takes seriesName and imageId, and applies to View Object.
	 */
	public void applySpecificIDCriteria(String imageId, String seriesName) {
		//remove existing criteria
		setApplyViewCriteriaName(null);

		//re-apply the ID criteria

		setApplyViewCriteriaName("ImageVersionsVOIDCriteria"); 

		// Both bind values are set before executeQuery, so the query runs with the new image and
		// series together.
		setgaiId(imageId);								// Specify the Bindparameter for this criteria
		setseriesName(seriesName);
		executeQuery();
		}
	
	/**
	 * 
	 * @param imageId takes imageId and applies it to the View Object.
	 */
	public void applySpecificIDCriteria(String imageId) {
		// Leaves seriesName as previously set, so the query also keeps filtering on the last
		// series.
		setApplyViewCriteriaName("ImageVersionsVOIDCriteria");
		setgaiId(imageId);
		executeQuery();
	}

	/**
	 * 
	 * Takes seriesName and remove applied criteria and executes the query
	 */
	public void removeCriteriaAndUpdate(String seriesName) {
		// Only the named criteria is removed; seriesName still filters the re-executed query.
		removeApplyViewCriteriaName("ImageVersionsVOIDCriteria");
		setseriesName(seriesName);
		executeQuery();
	}
}
