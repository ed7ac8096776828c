/*
 * Wraps a target type and a locale so that callers can resolve a label with only an NLS id and a
 * default, by delegating to TargetMetricUtil.getLocalizedLabel.
 */
package oracle.sysman.core.tmapi.service;

import java.util.Locale;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class TargetTypeResourceBundleProxy {
	public final String SYS_PREFIX = "EM__SYS__";
	String targetType;
	Locale locale;
	public TargetTypeResourceBundleProxy(String targetType, Locale locale) {
		this.targetType = targetType;
		this.locale = locale;
	}
	
	public String getLabel(String nlsid, String defaultValue) {
		// The library call takes the default before the NLS id, which is the reverse of this
		// method's parameter order.
		return TargetMetricUtil.getLocalizedLabel(locale, targetType, defaultValue, nlsid);
	}
	
}
