package oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl;

import java.sql.Connection;
import java.util.Collection;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Target lookups of the middleware process control (start, stop and restart of targets), on the
 * repository connection of the caller.
 */
public class ProcessControlHelper
{
  private ProcessControlHelper()
  {
  }

  /**
   * The value of the named property of the target; null when the target lacks it, unless it is
   * required, when that is an error.
   */
  public static String getTargetProperty(Connection conn, String target, String type,
                                         String propertyName, boolean required)
  {
    String value = null;
    try
    {
      TargetInstance instance = TargetManager.getInstance().getTargetInstance(target, type, conn);
      if (instance != null)
        value = instance.getProperty(propertyName);
    }
    catch (TargetException e)
    {
      throw error("Can't read target " + target + " (" + type + ")", e);
    }
    if (value == null && required)
      throw error("Target " + target + " (" + type + ") has no property " + propertyName, null);
    return value;
  }

  /**
   * The target that the association of the given name joins to the target (the last one when
   * there are several), or null when there is none.
   */
  public static TargetInstance getAssocTargetInstance(Connection conn, String target, String type,
                                                      String assocName)
  {
    TargetInstance assoc = null;
    try
    {
      Collection<TargetInstance> assocs =
        TargetManager.getInstance().getAssociatedTargets(target, type, assocName, conn);
      if (assocs != null)
        for (TargetInstance instance : assocs)
          assoc = instance;
    }
    catch (TargetException e)
    {
      throw error("Can't read the " + assocName + " association of target " + target + " (" + type + ")", e);
    }
    return assoc;
  }

  private static EMSystemException error(String text, Throwable cause)
  {
    return new EMSystemException(MessageType.ERROR, new LocalizedMessage(text), null, cause);
  }
}
