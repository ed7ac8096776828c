/*
 * Base class for per-metric customizers that supply a display label, a URL and a rendering flag
 * for metric detail pages; MetricDetailsManager stores and returns them by target type and metric
 * name.
 */
package oracle.sysman.emSDK.page.mtrx;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public abstract class MetricDetailsCustomizer
{

	/**
	 * The current overloads take five strings; the deprecated overloads below take three strings
	 * plus a MetricColumnMetadata. A subclass must still implement all five abstract methods.
	 */
	public abstract String getDisplayLabel(String paramString1, String paramString2, String pararnString3, String paramString4, String paramString5, Locale paramLocale);

	public abstract String getUrl(String paramString1, String paramString2, String pararnString3, String paramString4, String paramString5, HttpServletRequest paramHttpServletRequest);

	/**
	 * Tells the caller whether to render the key name and value pair.
	 */
	public abstract boolean isKeyNameValueRendered();

	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public abstract String getDisplayLabel(String paramString1, String paramString2, String pararnString3, MetricColumnMetadata paramMetricColumnMetadata, Locale paramLocale);

	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public abstract String getUrl(String paramString1, String paramString2, String pararnString3, MetricColumnMetadata paramMetricColumnMetadata, HttpServletRequest paramHttpServletRequest);
}
