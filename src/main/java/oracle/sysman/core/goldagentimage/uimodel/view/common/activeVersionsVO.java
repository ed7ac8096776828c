/*
 * Adds one remotely invoked operation to the standard ViewObject contract.
 */
package oracle.sysman.core.goldagentimage.uimodel.view.common;

import oracle.jbo.ViewObject;

public interface activeVersionsVO extends ViewObject
{
	void applyImageNameCriteria(String imageId);
}
