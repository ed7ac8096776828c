/*
 * Declares the operations that ImageVersionsVOClient forwards remotely, on top of the standard
 * ViewObject ones.
 */
package oracle.sysman.core.goldagentimage.uimodel.view.common;

import oracle.jbo.ViewObject;

public interface ImageVersionsVO extends ViewObject
{
	void removeCriteriaAndUpdate(String seriesName);

	void applySpecificIDCriteria(String imageId, String seriesName);

	void applySpecificIDCriteria(String imageId);

}
