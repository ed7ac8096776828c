package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object that, besides its query, holds a map from facet id to a list of counts supplied by
 * the caller.
 */
public class RuleFacetsSelectedVOImpl extends EMViewObjectImpl {
  /**
   * Stays null until saveSelectedFacetsMap is called; getSelectedFacetsCounts returns null in that
   * case.
   */
  private Map<Number, ArrayList<Integer>> m_selectedFacetsMap = null;

  /**
   * This is the default constructor.
   */
  public RuleFacetsSelectedVOImpl() {
  }

  /**
   * Keeps the caller's map reference as is, so later changes the caller makes to that map show up
   * in lookups here; passing null clears it.
   */
  public void saveSelectedFacetsMap(Map<Number, ArrayList<Integer>> selectedFacetsMap) {
    this.m_selectedFacetsMap = selectedFacetsMap;
  }
  
  /**
   * Returns null both when no map has been saved and when the id has no entry, so callers must
   * handle null.
   */
  public List<Integer> getSelectedFacetsCounts(Number facetId){
      List<Integer> counts = null;
      if(m_selectedFacetsMap != null){
          counts = m_selectedFacetsMap.get(facetId);
      }
      return counts;
  }

  /**
   * Gets the named bind variable value checkGuidBind.
   * @return The named bind variable value checkGuidBind
   */
  public Raw getcheckGuidBind() {
    // Reads the named bind variable checkGuidBind; the cast fails if a value of another type was
    // bound.
    return (Raw)getNamedWhereClauseParam("checkGuidBind");
  }

  /**
   * Sets <code>value</code> as the named bind variable value checkGuidBind.
   * @param value value to bind as checkGuidBind
   */
  public void setcheckGuidBind(Raw value) {
    setNamedWhereClauseParam("checkGuidBind", value);
  }
}
