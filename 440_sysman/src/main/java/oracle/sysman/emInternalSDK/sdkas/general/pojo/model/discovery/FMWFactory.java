/*
 * Maps a target type string to the WebLogic or GlassFish implementation of each discovery role:
 * data provider, middleware type, discovery, monitoring-credential manager and node-type info
 * provider. Each method tests the type on its own, and a type it does not recognise yields null.
 * Null input is handled differently by different methods. The data provider, type and
 * info-provider methods treat null as the WebLogic family. The discovery and credential-manager
 * methods return null for it.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.glassfish.GFDataProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.glassfish.GFMonCredManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.glassfish.GFType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.weblogic.WLDataProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.weblogic.WLMonCredManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.weblogic.WLType;

public class FMWFactory
{

  public static FMWDataProvider getFMWDiscoveryDataProvider(String pTargetType)
  {
    FMWDataProvider retu = null;

    // A null type falls into the WebLogic branch here, so callers without a type get the WebLogic
    // provider rather than null.
    if ((pTargetType == null) || "oracle_ias_farm".equals(pTargetType) || "weblogic_domain".equals(pTargetType))
    {
      retu = new WLDataProvider(pTargetType);
    }
    else if ("glassfish_domain".equals(pTargetType))
    {
      retu = new GFDataProvider(pTargetType);
    }

    return retu;

  }

  public static MWType getMWType(String pTargetType)
  {
    MWType retu = null;

    if ((pTargetType == null) || "oracle_ias_farm".equals(pTargetType) || "weblogic_domain".equals(pTargetType))
    {
      retu = new WLType();
    }
    else if ("glassfish_domain".equals(pTargetType))
    {
      retu = new GFType();
    }

    return retu;
  }

  public static FMWDiscoveryBase getFMWDiscoveryBase(String pTargetType, DiscoveryInputOMSBeanBase pDiscInput, Connection pRepoConnection)
  {
    FMWDiscoveryBase retu = null;

    // Unlike the provider and type factories, a null type matches nothing here and the method
    // returns null.
    if ("oracle_ias_farm".equals(pTargetType) || "weblogic_domain".equals(pTargetType))
    {
      retu = new WLDiscovery(pDiscInput, pRepoConnection);
    }
    else if ("glassfish_domain".equals(pTargetType))
    {
      retu = new GFDiscovery(pDiscInput, pRepoConnection);
    }

    return retu;

  }


  /**
   * A null or unrecognised type returns null without building either manager.
   */
  public static FMWMonCredManager getFMWMonCredManager(String pTargetName, String pTargetType, Connection pRepoConnection) throws Exception
  {
    FMWMonCredManager retu = null;

    if ("oracle_ias_farm".equals(pTargetType) || "weblogic_domain".equals(pTargetType))
    {
      retu = new WLMonCredManager(pTargetName, pTargetType, pRepoConnection);
    }
    else if ("glassfish_domain".equals(pTargetType))
    {
      retu = new GFMonCredManager(pTargetName, pTargetType, pRepoConnection);
    }

    return retu;

  }

  public static MWTargetNodeTypeInfoProvider getMWInfoProvider(String pTargetType, Connection pCon)
  {
    MWTargetNodeTypeInfoProvider retu = null;

    // The null test must come first, because the following equals calls are made on pTargetType
    // itself and would throw on null.
    if ((pTargetType == null) || pTargetType.equals("weblogic_domain") || pTargetType.equals("oracle_ias_farm"))
    {
      retu = new MWTargetNodeTypeInfoProvider(pCon);
    }
    else if (pTargetType.equals("glassfish_domain"))
    {
      // The GlassFish provider is returned through the MWTargetNodeTypeInfoProvider type, so
      // callers cannot tell the two apart by declared type.
      retu = new GFTargetNodeTypeInfoProvider(pCon);

    }

    return retu;
  }
}
