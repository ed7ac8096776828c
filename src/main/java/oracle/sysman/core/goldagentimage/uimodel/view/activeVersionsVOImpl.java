/*
 * Wraps a view object query: the bindSeriesName, bindVersion and rogue accessors read and write
 * named where-clause parameters, while imageId is kept in the variable manager instead.
 * applyImageNameCriteria ties these together by applying one view criteria, setting imageId and
 * then running the query.
 */
package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.core.goldagentimage.uimodel.view.common.activeVersionsVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class activeVersionsVOImpl extends EMViewObjectImpl implements activeVersionsVO {
  /**
   * This is the default constructor (do not remove).
   */
  public activeVersionsVOImpl() {
    super();
  }

  public String getbindSeriesName() {
    return (String) getNamedWhereClauseParam("bindSeriesName");
  }

  public void setbindSeriesName(String value) {
    setNamedWhereClauseParam("bindSeriesName", value);
  }

  /**
   * Passing null first drops any criteria applied earlier, so only activeVersionsVOImageIdCriteria
   * filters the rows. imageId must be set before executeQuery, or the query runs with the previous
   * value.
   */
  public void applyImageNameCriteria(String imageId) {
    setApplyViewCriteriaNames(null);
    setApplyViewCriteriaName("activeVersionsVOImageIdCriteria");
    setimageId(imageId);
    executeQuery();
    return;
  }

  public String getimageId() {
    return (String) ensureVariableManager().getVariableValue("imageId");
  }

  public void setimageId(String value) {
    ensureVariableManager().setVariableValue("imageId", value);
  }

  public String getbindVersion() {
    return (String) getNamedWhereClauseParam("bindVersion");
  }

  public void setbindVersion(String value) {
    setNamedWhereClauseParam("bindVersion", value);
  }

  public String getrogue() {
    return (String) getNamedWhereClauseParam("rogue");
  }

  public void setrogue(String value) {
    setNamedWhereClauseParam("rogue", value);
  }
}
