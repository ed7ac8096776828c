/*
 * Common view of properties and variables that can be referenced, so bindings can match a value
 * string against getExpression.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emdrep.jobs.procedure.isdk.IPropertyDef;

public interface PropertyDefOwner extends IPropertyDef
{
  public List<PropertyDef> getPropertyDefs();
  public String getName();
  public  String getExpression();
  public  Class getVariableType();
}
