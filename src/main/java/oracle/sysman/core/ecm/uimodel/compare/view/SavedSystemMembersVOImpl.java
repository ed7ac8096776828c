/*
 * Typed accessors for the bind variables of a saved system members query, which callers fill in
 * before the view object executes. The snapshot GUID, system target GUID and view type go through
 * the named where-clause parameter calls; the other six are read and written by name in the
 * variable manager, so each string here must match a variable defined for this view object.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Query execution is inherited from EMViewObjectImpl; this class only adds the accessors below.
 */
public class SavedSystemMembersVOImpl extends EMViewObjectImpl {

  /**This is the default constructor
   */
  public SavedSystemMembersVOImpl() {
  }
  public Raw getbindContainerSnapGuid() {
    // The cast assumes the stored value is a Raw; any other type fails here with a
    // ClassCastException.
    return (Raw)getNamedWhereClauseParam("bindContainerSnapGuid");
  }

  public void setbindContainerSnapGuid(Raw value) {
    setNamedWhereClauseParam("bindContainerSnapGuid", value);
  }

  public Raw getbindSystemTargetGuid() {
    return (Raw)getNamedWhereClauseParam("bindSystemTargetGuid");
  }

  public void setbindSystemTargetGuid(Raw value) {
    setNamedWhereClauseParam("bindSystemTargetGuid", value);
  }

  public Number getbindSysLevel() {
    // Unlike the where-clause accessors above, this goes through ensureVariableManager, which
    // creates the manager if needed before the lookup.
    return (Number)ensureVariableManager().getVariableValue("bindSysLevel");
  }

  public void setbindSysLevel(Number value) {
    ensureVariableManager().setVariableValue("bindSysLevel", value);
  }

  public String getbindMemberTargetType() {
    return (String)ensureVariableManager().getVariableValue("bindMemberTargetType");
  }

  public void setbindMemberTargetType(String value) {
    ensureVariableManager().setVariableValue("bindMemberTargetType", value);
  }

  public Number getbindParentCceId() {
    return (Number)ensureVariableManager().getVariableValue("bindParentCceId");
  }

  public void setbindParentCceId(Number value) {
    ensureVariableManager().setVariableValue("bindParentCceId", value);
  }

  public String getbindSystemTargetName() {
    return (String)ensureVariableManager().getVariableValue("bindSystemTargetName");
  }

  public void setbindSystemTargetName(String value) {
    ensureVariableManager().setVariableValue("bindSystemTargetName", value);
  }

  public String getbindSystemTargetType() {
    return (String)ensureVariableManager().getVariableValue("bindSystemTargetType");
  }

  public void setbindSystemTargetType(String value) {
    ensureVariableManager().setVariableValue("bindSystemTargetType", value);
  }

  public Number getbindSystemTemplateId() {
    return (Number)ensureVariableManager().getVariableValue("bindSystemTemplateId");
  }

  public void setbindSystemTemplateId(Number value) {
    ensureVariableManager().setVariableValue("bindSystemTemplateId", value);
  }

  public Number getbindviewtype() {
    return (Number)getNamedWhereClauseParam("bindviewtype");
  }

  /**
   * The parameter type is oracle.jbo.domain.Number, so callers must wrap an integer code in that
   * type rather than pass a Java Integer.
   */
  public void setbindviewtype(Number value) {
    setNamedWhereClauseParam("bindviewtype", value);
  }
}
