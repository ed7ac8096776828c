/*
 * Records which target a script action operates on. execute takes the Target passed as params[0],
 * stores its name and type, looks up its GUID through EntityManager, and stores that as
 * operating_tgt_guid. ScriptPreFunction reads these three variables at the start of its own
 * execute, so they are set only if this step runs first.
 */
package oracle.sysman.cfw.core.model.request.command;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.cloud.discover.CfwBaseStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 ************************************************************************
 * NAME
 *     ScriptPrePhaseFunction.java
 *
 * DESCRIPTION
 *   Pre Phase function
 *
 ***********************************************************************
 */

public class ScriptPrePhaseFunction extends CfwBaseStep
{
  protected static Logger logger = Logger.getLogger(ScriptPrePhaseFunction.class);

  @Override
  public Object execute(Object[] params) throws ProcedureException
  {
    logger.info(new Exception().getStackTrace()[1].getMethodName());
    try
    {
      // An empty array or a null first entry fails with the localized missing-target message, and
      // the catch below wraps that in a new ProcedureException.
      if (params.length == 0 || params[0] == null)
      {
        throw new ProcedureException(CfwCoreModelUtil.getLocalizedString("DP_TARGET_NOT_GIVEN"));
      }
      
      Target target = (Target)params[0];
      setScalarData("operating_tgt_name", target.getName());     
      setScalarData("operating_tgt_type", target.getType());
      EntityManager em = EntityManager.instance(); 
      String guid = em.getEntityGuid(connection, new ManageableEntity(target.getType(), target.getName()));
      setScalarData("operating_tgt_guid", guid);
      logger.info("Instance: name=" + target.getName() + ", type=" + target.getType() + ", guid=" + guid);
      
      //No error, set the outputs
      return "";
    }
    catch (Exception e)
    {
      // Every failure, including the ProcedureException above, is logged and wrapped with its
      // cause.
      logger.severe("Exception in execution:" + e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage(), e);  
    }
  }
}
