/*
 * Exposes the view's query inputs as typed accessors: targetType and targetVersion are read and
 * written as named where-clause parameters, while platformName, emOsName, patchId and platformId
 * go through the variable manager. Values are cast to String or Number on read, so a value of
 * another type stored under one of these names throws ClassCastException there.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GcPcPatchesVOImpl extends EMViewObjectImpl
{
  public String gettargetType()
  {
    return (String)getNamedWhereClauseParam("targetType");
  }

  public void settargetType(String value)
  {
    setNamedWhereClauseParam("targetType", value);
  }

  public String getplatformName()
  {
    return (String)ensureVariableManager().getVariableValue("platformName");
  }

  public void setplatformName(String value)
  {
    ensureVariableManager().setVariableValue("platformName", value);
  }

  public String getemOsName()
  {
    return (String)ensureVariableManager().getVariableValue("emOsName");
  }

  public void setemOsName(String value)
  {
    ensureVariableManager().setVariableValue("emOsName", value);
  }

  public String gettargetVersion()
  {
    return (String)getNamedWhereClauseParam("targetVersion");
  }

  public void settargetVersion(String value)
  {
    setNamedWhereClauseParam("targetVersion", value);
  }

  /**
   * patchId and platformId use the oracle.jbo.domain Number type, not java.lang.Number.
   */
  public Number getpatchId()
  {
    return (Number)ensureVariableManager().getVariableValue("patchId");
  }

  public void setpatchId(Number value)
  {
    ensureVariableManager().setVariableValue("patchId", value);
  }

  public Number getplatformId()
  {
    return (Number)ensureVariableManager().getVariableValue("platformId");
  }

  public void setplatformId(Number value)
  {
    ensureVariableManager().setVariableValue("platformId", value);
  }
}
