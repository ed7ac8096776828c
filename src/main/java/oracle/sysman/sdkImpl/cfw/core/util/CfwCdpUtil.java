package oracle.sysman.sdkImpl.cfw.core.util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.request.RequestExecutionStepDataImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;

/**
 * The deployment procedures that the cloud framework runs for its requests.
 */
public final class CfwCdpUtil
{
  private CfwCdpUtil()
  {
  }

  /**
   * The steps of a procedure's execution that run the primary (embedded) execution of the
   * procedure, depth first; empty when none does.
   */
  public static List<StepState> fetchPrimaryExecutionSteps(StepState stepRoot)
  {
    List<StepState> steps = new ArrayList<StepState>();
    collectPrimaryExecutionSteps(stepRoot, steps);
    return steps;
  }

  /**
   * Sets the value of a scalar variable of a procedure's configuration; a variable that the
   * procedure doesn't define, or that has no value object, is left as it is.
   */
  public static void setDPVariableValue(ConfigData configData, String varName, String value)
    throws LockedVariableException
  {
    if (configData == null)
      return;
    Variable var = configData.getVar(varName);
    if (var != null && var.getValue() instanceof ScalarValue)
      ((ScalarValue) var.getValue()).setActualValue(value);
  }

  /**
   * The descriptors of the procedure's variables by name, string valued, required and secret as
   * the variables are; only the variables of the procedure's own scope when scopeOnly is set.
   */
  public static Map<String, ValueDescriptor> getValueDescriptors(Connection conn, Procedure proc, boolean scopeOnly)
  {
    Map<String, ValueDescriptor> descs = new LinkedHashMap<String, ValueDescriptor>();
    if (proc == null || proc.getVariableDefs(scopeOnly) == null)
      return descs;
    for (VariableDef def : proc.getVariableDefs(scopeOnly))
      descs.put(def.getName(), new ValueDescriptor<String>(def.getName(), null, def.isRequired(), def.isSecret(), null,
                                                           ValueType.STRING));
    return descs;
  }

  /**
   * Whether the procedure has a variable of the name.
   */
  public static boolean isVariableDefined(Connection conn, Procedure proc, String varName)
  {
    return getVariableDef(proc, varName) != null;
  }

  /**
   * The procedure's value of the holder: a list of scalars for a list of values, else a scalar of
   * the value's text; null for no value.
   */
  public static ValueObject getDpValueObjectFromValueHolder(Connection conn, ValueHolder vh)
    throws CfwException
  {
    if (vh == null || vh.getValue() == null)
      return null;
    try
    {
      ProcedureConfigurationManager mgr = ProcedureManagerFactory.instance(conn).getConfigurationManager();
      if (vh.getValue() instanceof List)
      {
        ListValue<ValueObject> list = mgr.createListValue();
        for (Object item : (List<?>) vh.getValue())
          list.add(mgr.createScalarValue(item == null ? null : String.valueOf(item)));
        return list;
      }
      return mgr.createScalarValue(String.valueOf(vh.getValue()));
    }
    catch (Exception e)
    {
      throw new CfwException(e.getLocalizedMessage());
    }
  }

  /**
   * The value of the named variable in the configuration (or in the inner configuration of the
   * step given); when it has none and create is set, a new empty value of the variable's kind.
   */
  public static ValueObject getDpValueObjectForVarName(Connection conn, ConfigData configData, boolean create,
                                                      String stepIdentifier, String varName)
    throws CfwException
  {
    ConfigData data = stepIdentifier == null ? configData : configData.getInnerConfigData(stepIdentifier);
    if (data == null)
      return null;
    VariableDef def = getVariableDef(data.getProcedure(), varName);
    if (def == null)
      return null;
    ValueObject value = data.getValue(def);
    if (value == null && create)
    {
      try
      {
        value = ProcedureManagerFactory.instance(conn).getConfigurationManager().createScalarValue();
        data.setValue(def, value);
      }
      catch (Exception e)
      {
        throw new CfwException(e.getLocalizedMessage());
      }
    }
    return value;
  }

  /**
   * Puts the holder's value into the procedure's value: the text into a scalar, the items into a
   * list (which loses its former items).
   */
  public static void setDataToDpValueObj(Connection conn, ValueObject valObj, ValueHolder vh)
    throws CfwException
  {
    if (valObj == null || vh == null)
      return;
    try
    {
      if (valObj instanceof ScalarValue)
        ((ScalarValue) valObj).setActualValue(vh.getValue() == null ? null : String.valueOf(vh.getValue()));
      else if (valObj instanceof ListValue)
      {
        ListValue<ValueObject> list = (ListValue<ValueObject>) valObj;
        while (list.getValues() != null && !list.getValues().isEmpty())
          list.remove(0);
        ValueObject items = getDpValueObjectFromValueHolder(conn, vh);
        if (items instanceof ListValue)
        {
          for (ValueObject item : ((ListValue<ValueObject>) items).getValues())
            list.add(item);
        }
        else if (items != null)
          list.add(items);
      }
    }
    catch (LockedVariableException e)
    {
      throw new CfwException(e.getLocalizedMessage());
    }
  }

  /**
   * Sets each value that the procedure has a variable for into the configuration (or into the
   * inner configuration of the step given); other values are left out.
   */
  public static void setValuesToDpConfigData(Connection conn, Map<String, ValueHolder> values, ConfigData configData,
                                             boolean create, String stepIdentifier)
    throws CfwException
  {
    if (values == null || configData == null)
      return;
    ConfigData data = stepIdentifier == null ? configData : configData.getInnerConfigData(stepIdentifier);
    for (Map.Entry<String, ValueHolder> entry : values.entrySet())
    {
      VariableDef def = getVariableDef(data.getProcedure(), entry.getKey());
      if (def == null)
        continue;
      try
      {
        data.setValue(def, getDpValueObjectFromValueHolder(conn, entry.getValue()));
      }
      catch (CfwException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new CfwException(e.getLocalizedMessage());
      }
    }
  }

  /**
   * A copy of the procedure configuration, not yet saved.
   */
  public static ProcedureConfiguration cloneProcConfig(Connection conn, ProcedureConfiguration config)
    throws CfwException
  {
    try
    {
      return ProcedureManagerFactory.instance(conn).getConfigurationManager().copyProcedureConfiguration(config, false);
    }
    catch (Exception e)
    {
      throw new CfwException(e.getLocalizedMessage());
    }
  }

  /**
   * The step of a procedure's execution with its child steps below it, each with its name, status
   * and times; the ids are made unique under the parent's id.
   */
  public static RequestExecutionStepData getDPExecutionSteps(StepState state, String parentId)
  {
    if (state == null)
      return null;
    String id = getUniqueIdForStep(state.getGUID(), parentId);
    String name = state.getStep() == null ? null : state.getStep().getName();
    String status = state.getStatus() == null ? null : state.getStatus().getName();
    RequestExecutionStepDataImpl step = new RequestExecutionStepDataImpl(id, null, name, null, status,
                                                                         state.getStartTime(), state.getEndTime(),
                                                                         status, false);
    List<RequestExecutionStepData> children = new ArrayList<RequestExecutionStepData>();
    if (state.getChildren() != null)
    {
      for (StepState child : state.getChildren())
        children.add(getDPExecutionSteps(child, id));
    }
    step.setChildren(children);
    return step;
  }

  /**
   * The step's id, under its parent's id when it has one.
   */
  public static String getUniqueIdForStep(String stepId, String parentId)
  {
    return parentId == null || parentId.length() == 0 ? stepId : parentId + "." + stepId;
  }

  private static VariableDef getVariableDef(Procedure proc, String varName)
  {
    if (proc == null || varName == null || proc.getVariableDefs() == null)
      return null;
    for (VariableDef def : proc.getVariableDefs())
    {
      if (varName.equals(def.getName()))
        return def;
    }
    return null;
  }

  private static void collectPrimaryExecutionSteps(StepState step, List<StepState> steps)
  {
    if (step == null)
      return;
    if (step.getEmbeddedExecutionGUID() != null)
      steps.add(step);
    if (step.getChildren() != null)
    {
      for (StepState child : step.getChildren())
        collectPrimaryExecutionSteps(child, steps);
    }
  }
}
