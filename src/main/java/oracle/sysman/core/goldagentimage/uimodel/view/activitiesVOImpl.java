/*
 * Wraps a view object query whose only added state is the gaiId bind value, which both accessors
 * read and write as a named where-clause parameter.
 */
package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class activitiesVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public activitiesVOImpl() {
  }

  public String getgaiId() {
    return (String) getNamedWhereClauseParam("gaiId");
  }

  public void setgaiId(String value) {
    setNamedWhereClauseParam("gaiId", value);
  }
}
