/*
 * Builds a dynamic target list in the procedure's execution data from an original target list, one
 * dynamic target per execution group. The original targets are first ordered by the numeric
 * execution group property. Each run of targets with the same group then becomes a single dynamic
 * target. That target holds copies of its members in a sub-list, which is stored under the
 * original list type's value as a property name. The application module is released in every case.
 */
package oracle.sysman.ai.siteguard.model.callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class UpdateTargetList implements Function {

  /**
   * Holds the context of the current call; execute sets it before reading the execution data.
   */
  private ExecutionContext execContext;

  /**
   * @param ctx
   * @param args
   * @return
   * @see oracle.sysman.emSDK.core.job.procedure.Function#execute(oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext, java.lang.Object[])
   */
  @Override
  public Object execute(
                         ExecutionContext ctx,
                         Object[] args)
    throws ProcedureException
  {
    try {
    this.execContext = ctx;
    String targetListName = ((String)args[0]);
    String dynamicTargetListName = ((String)args[1]);
    // The tokens numbered 1 and 2 of the list name, split on "_", are compared. When they match
    // there is no prefix. Otherwise the first token plus "_" becomes the prefix used to look up
    // both lists.
    String prefix = StringUtil.getToken(targetListName, "_", 1);
    String baseTargetListName = StringUtil.getToken(targetListName, "_", 2);
    if (prefix.equalsIgnoreCase(baseTargetListName))
    {
      prefix = "";
    }
    else
    {
      prefix = prefix + "_";
    }
    // Both lookups rely on TargetListType.fromValue; a name it cannot resolve stops the step
    // before the execution data is read.
    TargetListType origTargetListType = TargetListType.fromValue(baseTargetListName);
    TargetListType dynamicTargetListType = TargetListType.fromValue(dynamicTargetListName);
    try
    {
      ExecutionData execData = this.execContext.getExecutionData();
      TargetList origTargetList = ProcedureHelper.getTargetList(execData, origTargetListType, prefix);
      TargetList dynamicTargetList = ProcedureHelper.getTargetList(execData, dynamicTargetListType, prefix);

      List<Target> list = new ArrayList<>();

      // Order the targets by execution group number
      int size = origTargetList.getValues().size();
      // Group numbers are tried from 1 up to the target count. A target is added on the pass whose
      // number equals its group string, so targets whose group is missing, non-numeric or above
      // the count never enter the list. Example: groups "2","1","2" with size 3 give pass 1 → [t2]
      // and pass 2 → [t2,t1,t3]; the list is then full, so the loop breaks.
      for (int i = 1; i <= size; i++)
      {
        for (Target target : origTargetList.getValues())
        {
          String execGroup = getProperty(target, PropertyType.EXECUTION_GROUP);
          if (execGroup.equals(i + ""))
          {
            list.add(target);
          }
        }
        if (list.size() == size)
        {
          break;
        }
      }

      String curExecGroup = null;
      Target currentTarget = null;
      for (Target target : list)
      {
        boolean newExecGroup = false;
        String execGroup = getProperty(target, PropertyType.EXECUTION_GROUP);
        // The list is sorted by group, so a change in the group value marks the start of the next
        // group.
        if ((curExecGroup == null) || (!curExecGroup.equals(execGroup)))
        {
          currentTarget = dynamicTargetList.createTarget();
          String currentTargetName = null;
          String execGroupName = getProperty(target, PropertyType.EXECUTION_GROUP_NAME);
          if (StringUtil.isEmpty(execGroupName))
          {
            // With no group name, group "2" is named "Execution Group - 2"; with the name "DB", it
            // is named "2 : DB".
            currentTargetName = "Execution Group - " + execGroup;
          }
          else
          {
            currentTargetName = execGroup + " : " + execGroupName;
          }
          currentTarget.setName(currentTargetName);
          curExecGroup = execGroup;
          newExecGroup = true;
        }
        // The dynamic target must already expose a TargetList property named after the original
        // list type; each member is copied into a new entry of that sub-list.
        TargetList subTargetList = (TargetList)currentTarget.getProperty(origTargetListType.value());
        Target subTarget = subTargetList.createTarget();
        copyTarget(target, subTarget);
        subTargetList.add(subTarget);
        // The group target is added to the dynamic list only once, after its first member has been
        // attached.
        if (newExecGroup) {
          dynamicTargetList.add(currentTarget);
        }
      }
    }
    catch (Exception e)
    {
      // Any failure is rethrown with only its message; the finally block still releases the
      // module.
      ProcedureException pe = new ProcedureException(e.getMessage());
      this.execContext.getExecutionGUID();
      throw pe;
    }
    } finally {
      DatabaseTransactionHandler.releaseApplicationModule();
    }
    return null;
  }

  /**
   * Silently does nothing when either target is null. Otherwise the name, the type and every
   * credential are copied. Properties are copied only when the destination already declares that
   * property name, so no property is added to the destination.
   */
  private void copyTarget(
    Target fromTarget,
    Target toTarget)
    throws Exception
  {
    if ((fromTarget == null) || (toTarget == null))
    {
      return;
    }
    toTarget.setName(fromTarget.getName());
    toTarget.setType(fromTarget.getType());

    Map<String, EMCredentialReference> credentials = fromTarget.getCredentials();
    Set<String> credentialNames = credentials.keySet();
    for (String key : credentialNames)
    {
      EMCredentialReference value = credentials.get(key);
      toTarget.addCredential(key, value);
    }

    Set<String> propertyNames = fromTarget.getPropertyNames();
    Set<String> toPropertyNames = toTarget.getPropertyNames();
    for (String key : propertyNames)
    {
      if (!toPropertyNames.contains(key)) {
        continue;
      }
      ValueObject value = fromTarget.getProperty(key);
      toTarget.setProperty(key, value);
    }
  }



  /**
   * Returns "" when the target is null or has no matching property, so callers can compare without
   * a null check. Names are matched case-insensitively, and if several names match, the last one
   * visited wins. A match must hold a ScalarValue, or the cast throws.
   */
  private String getProperty(
    Target target,
    PropertyType propertyType)
    throws Exception
  {
    String property = "";
    if (null != target)
    {
      Set<String> names = target.getPropertyNames();
      for (String propName : names) {
        if (propName.equalsIgnoreCase(propertyType.value()))
        {
          ScalarValue value = (ScalarValue)target.getProperty(propName);
          property = value.getActualValue();
        }
      }
    }
    return property;
  }
}
