package oracle.sysman.eml.chronos.data;

import oracle.sysman.emSDK.testMetadata.GenericCollectionGenerator;

/**
 * The collections of a ping (ICMP) test: the ping test type's collection descriptor names its
 * metrics and properties, which the generic generator turns into a beacon's collection items.
 */
public class ICMPPingTxnCollGeneratorV1 extends GenericCollectionGenerator
{
  public ICMPPingTxnCollGeneratorV1()
  {
  }
}
