/*
 * Names the actions that can be applied to a gold agent image.
 */
package oracle.sysman.core.goldagentimage.uimodel.common;

public enum ImageActions
{
	SET_CURRENT_ACTION,
	SET_RESTRICTED_VERSION,
	REVERT_RESTRICTED_TO_DRAFT,
	CREATE_IMAGE_VERSION
}
