/*
 * Holds a property's target type, name, raw display name and resource key, and resolves the label
 * to show. Without a target type it looks the key up in a fixed resource bundle for the execution
 * context's locale, falling back to the raw display name. With a target type, it passes the type,
 * the raw name and the key to TargetMetricUtil.
 */
package oracle.sysman.core.mext.uimodel.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class TargetTypeProperty {
	private String targetType = null;
	private String propertyName = null;
	private String propertyDisplayName = null;
	private String propertyDisplayNameNlsid = null;

	public TargetTypeProperty() {
	}

	public TargetTypeProperty( String targetType, String propertyName, String propertyDisplayName, String propertyDisplayNameNlsid) {
		this.targetType = targetType;
		this.propertyName = propertyName;
		this.propertyDisplayName = propertyDisplayName;
		this.propertyDisplayNameNlsid = propertyDisplayNameNlsid;
	}

	public String getTargetType() {
		return targetType;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getPropertyDisplayName() {
		return propertyDisplayName;
	}

	public String getPropertyDisplayNameNlsid() {
		return propertyDisplayNameNlsid;
	}

	public String getShowPropertyDisplayName() {
		ResourceBundle monRb = null;
		if( getTargetType() == null){
			try{
				monRb = ResourceBundle.getBundle("oracle.sysman.resources.MntrResourceBundle", EMExecutionContext.getExecutionContext().getLocale());
				// The null check is needed because ResourceBundle.getString throws
				// NullPointerException for a null key, which the catch below would not handle.
				String displayName = getPropertyDisplayNameNlsid() == null ? null : monRb.getString(getPropertyDisplayNameNlsid());
				if( displayName == null || displayName.isEmpty()){
					displayName = getPropertyDisplayName();
				}
				return displayName;
			} catch( MissingResourceException e){
				return getPropertyDisplayName();
			}
		} else{
			return TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(),getPropertyDisplayName(), getPropertyDisplayNameNlsid());
		}
	}
}
