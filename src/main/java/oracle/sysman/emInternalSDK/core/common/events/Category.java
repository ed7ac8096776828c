/*
 * An event category with an internal name, a default label and a label for a given Locale.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.util.Locale;

public interface Category {
	public String getInternalName();

	public String getLabel();

	public String getLocalizedLabel(Locale loc);
}
