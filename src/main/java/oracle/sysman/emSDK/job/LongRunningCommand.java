package oracle.sysman.emSDK.job;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Interface for marking the classes that represent long running commands.
 *
 * @deprecated should not be used in any step code.
 */
@Deprecated
@DeprecatedSince("12.1")
public interface LongRunningCommand
{
	

}
