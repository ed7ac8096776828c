/*
 * Exposes the IP address of a discovered KVM target, kept as the IPAddr property with INSTANCE
 * scope on the wrapped TargetInstance. When no instance is attached, getIpAddr returns an empty
 * string and setIpAddr does nothing, so callers never need their own null check on the instance.
 */
package oracle.sysman.db.exadatadisc.model;

import java.util.Locale;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiscoveredKvmTarget extends DiscoveredTarget
{
	private static final Logger	m_log	= Logger.getLogger(DiscoveredKvmTarget.class);

	public DiscoveredKvmTarget()
	{
		super();

	}

	public DiscoveredKvmTarget(String emdUrl, TargetInstance tgtInst, Locale locale)
	{
		super(emdUrl, tgtInst, locale);
	}

	public String getIpAddr()
	{
		if (getTargetInst() == null) {
			return "";
		}
		else {
			return (getTargetInst().getProperty("IPAddr"));
		}
	}

	public void setIpAddr(String ipAddr)
	{
		TargetInstance ti = getTargetInst();
		if (ti != null) {
			TargetProperties props = ti.getProperties();
			TargetProperty prop = new TargetProperty("IPAddr", ipAddr, "INSTANCE");
			props.setProperty(prop);
			ti.setProperties(props);
		}
	}

}
