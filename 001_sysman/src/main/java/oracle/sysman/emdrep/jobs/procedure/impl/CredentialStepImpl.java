package oracle.sysman.emdrep.jobs.procedure.impl;


import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialStep;

/**
 * A step that runs with a privilege: as the normal user, or through a privilege command (sudo,
 * PAM) or a privilege delegation (PDP) as another user with a profile. The settings are kept as
 * attributes and may be expressions, resolved when the step runs.
 */
public abstract class CredentialStepImpl extends StepImpl implements ICredentialStep
{
  public static final String RUN_AS = "runAs";
  public static final String RUN_AS_CMD = "runAsCmd";
  public static final String RUN_AS_USER = "runAsUser";
  public static final String PROFILE = "profile";

  public CredentialStepImpl()
  {
    super();
  }

  public CredentialStepImpl(CredentialStepImpl base)
  {
    super(base);
  }

  /**
   * The privilege; NORMAL when none is set.
   */
  public ExecutionPrivilege getRunAs()
  {
    return ExecutionPrivilege.valueOf((String) getAttributeValue(RUN_AS));
  }

  public void setRunAs(ExecutionPrivilege runAs)
  {
    setAttributeValue(RUN_AS, runAs == null ? null : runAs.toString());
  }

  /**
   * The privilege with its expression resolved in the context of the running step.
   */
  public ExecutionPrivilege getRunAs(ExecutionContext eCtxt, BaseStateImpl state)
    throws ParameterEvaluationException
  {
    Object value = resolve(RUN_AS, (String) getAttributeValue(RUN_AS), eCtxt);
    return ExecutionPrivilege.valueOf(value == null ? null : value.toString());
  }

  public String getRunAsCmd()
  {
    return (String) getAttributeValue(RUN_AS_CMD);
  }

  public void setRunAsCmd(String cmd)
  {
    setAttributeValue(RUN_AS_CMD, cmd);
  }

  /**
   * The step's own user to run as; null when the step sets none (callers then take the
   * procedure's).
   */
  public String getRunAsUser()
  {
    return (String) getAttributeValue(RUN_AS_USER);
  }

  public void setRunAsUser(String user)
  {
    setAttributeValue(RUN_AS_USER, user);
  }

  public String getProfile()
  {
    return (String) getAttributeValue(PROFILE);
  }

  public void setProfile(String profile)
  {
    setAttributeValue(PROFILE, profile);
  }

  private static Object resolve(String keyName, String expr, ExecutionContext eCtxt)
    throws ParameterEvaluationException
  {
    if (expr == null)
      return null;
    try
    {
      return ExpressionManager.instance().eval(expr, eCtxt, true, false);
    }
    catch (EvaluationException ee)
    {
      ParameterEvaluationException pExcep = new ParameterEvaluationException("Error evaluating parameter", ee);
      pExcep.setParamName(keyName);
      pExcep.setParamExpr(expr);
      throw pExcep;
    }
  }
}
