/*
 * Deprecated alias that adds nothing to the targetIntg ConsoleConfigEditor it extends, exposing it
 * under this package name.
 */
package oracle.sysman.emSDK.conf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class ConsoleConfigEditor extends oracle.sysman.emSDK.targetIntg.ConsoleConfigEditor {
}
