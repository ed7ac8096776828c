package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.el.parser.ELParseException;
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
    String runAs = (String) getAttributeValue(RUN_AS);
    Object value = runAs == null ? null : resolveVariable(RUN_AS, runAs, eCtxt);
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

  /**
   * The root of the steps' job parameters: the credentials go with the job through
   * getJobCredentials, and the steps that run a command add the privilege as their own parameter,
   * so nothing is added here.
   */
  public void addJobParameters(ArrayList paramList, ExecutionContext eCtxt, BaseStateImpl jState)
    throws ParameterEvaluationException
  {
  }

  /**
   * The value of an expression in the context of the running step.
   */
  protected Object resolveVariable(String key, String exprStr, ExecutionContext eCtxt)
    throws ParameterEvaluationException
  {
    try
    {
      return ExpressionManager.instance().eval(exprStr, eCtxt, true, false);
    }
    catch (EvaluationException ee)
    {
      ParameterEvaluationException pExcep = new ParameterEvaluationException("Error evaluating parameter", ee);
      pExcep.setParamName(String.valueOf(key));
      pExcep.setParamExpr(exprStr);
      pExcep.setParseError(ee.getCause() instanceof ELParseException);
      throw pExcep;
    }
  }
}
