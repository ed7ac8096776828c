package oracle.sysman.db.provcommon.model.func;

import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;

/**
 * What the database provisioning steps do on the targets of a procedure's target lists.
 */
public class DbProvCommonDPUtil
{
  private DbProvCommonDPUtil()
  {
  }

  /** Sets the target's scalar property to the value; an empty value sets nothing. */
  public static void setTargetPropertyWithStringVal(Target target, String propertyName, String propertyValue)
  {
    ProvCommonProcedureUtil.setTargetPropertyForStringVal(target, propertyName, propertyValue);
  }
}
