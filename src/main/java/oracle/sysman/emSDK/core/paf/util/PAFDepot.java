package oracle.sysman.emSDK.core.paf.util;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.paf.PAFContext;
import oracle.sysman.emSDK.util.jdk.Singleton;

@Deprecated
@Singleton.FieldName("s_instance")
@Singleton.Factory(className = "oracle.sysman.emdrep.paf.PAFDepotImpl", methodName = "instance")
@DeprecatedSince("12.1.0.1.0")
public abstract class PAFDepot
{
  private static PAFDepot s_instance = null; 

  public static PAFDepot instance()
  {
    // The static field is never assigned here, so each call goes through Singleton.getInstance,
    // which is configured by the Factory annotation above to call the named factory method.
    return (s_instance == null) ? (PAFDepot) Singleton.getInstance(PAFDepot.class) : s_instance;
  }

  /**
   * Yokes this depot to the supplied context.
   *
   * @param pafContext PAFContext of interest
   */
  public abstract void setPAFContext(PAFContext pafContext);

  /**
   * Returns the PAFContext this depot is presently yoked to
   */
  public abstract PAFContext getPAFContext();

}
