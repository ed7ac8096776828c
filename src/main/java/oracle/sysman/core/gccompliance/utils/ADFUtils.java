package oracle.sysman.core.gccompliance.utils;

import javax.faces.component.UIComponent;

/**
 * Component lookups of the compliance pages.
 */
public class ADFUtils {
	/**
	 * The component of the current view root with this id, or null.
	 */
	public static UIComponent findComponentInRoot(String id) {
		return oracle.sysman.core.discovery.ui.ADFUtils.findComponentInRoot(id);
	}
}
