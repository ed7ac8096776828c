/*
 * A deprecated subclass of the internal SDK VersionUtil; its private constructor blocks
 * instantiation.
 */
package oracle.sysman.util.jdk;

@Deprecated
public class VersionUtil extends oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil
{
	private VersionUtil()
	{
	}

}
