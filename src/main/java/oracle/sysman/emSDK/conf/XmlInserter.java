/*
 * Deprecated alias adding nothing to the targetIntg XmlInserter it extends.
 */
package oracle.sysman.emSDK.conf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class XmlInserter extends oracle.sysman.emSDK.targetIntg.XmlInserter
{
}
