package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.HashMap;

import oracle.jbo.AttributeHints;
import oracle.jbo.NoDefException;
import oracle.jbo.Variable;
import oracle.jbo.VariableManager;
import oracle.jbo.ViewCriteriaItem;
import oracle.sysman.core.gccompliance.model.CustomCriteriaItemAttributeHintImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for adding filters; it caches custom criteria hints and can reset its where-clause
 * state.
 */
public class AddFiltersVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public AddFiltersVOImpl() {
  }
    
  /**
   * Holds one hints object per attribute name for the life of this view object; only
   * FacetLastupdated is ever put into it.
   */
  HashMap<String,AttributeHints> hintsMap = new HashMap<>();

  /**
   * Resets the query state, dropping runtime where variables while keeping those declared in the
   * view definition.
   */
  public void clearWhereState() {
      // Called before the variable managers are used.
      getViewDef();
      // Remove any where clause variables - except those declared in the view definition
      Variable[] viewInstanceVars = null;
      VariableManager viewInstanceVarMgr = ensureVariableManager();
      if (viewInstanceVarMgr != null) {
          viewInstanceVars = viewInstanceVarMgr.getVariablesOfKind("where");
          if (viewInstanceVars != null) {
              for (Variable v : viewInstanceVars) {
                  if (!hasViewDefVariableNamed(v.getName())) {
                      // Only variables added at runtime are removed; definition-level binds such
                      // as the ones below stay in place.
                      removeNamedWhereClauseParam(v.getName());
                  }
              }
          }
      }

      // The execute parameters are cleared before the where clause and its params are reset.
      getDefaultRowSet().setExecuteParameters(null, null, true);
      setWhereClause(null);
      getDefaultRowSet().setWhereClauseParams(null);
  }

  /**
   * Returns false when there is no definition variable manager, or when the name lookup throws
   * NoDefException.
   */
  private boolean hasViewDefVariableNamed(String name) {
      boolean ret = false;
      VariableManager viewDefVarMgr = getViewDef().ensureVariableManager();
      if (viewDefVarMgr != null) {
          try {
              ret = viewDefVarMgr.findVariable(name) != null;
          } catch (NoDefException e) {
              // swallowed
          }
      }
      return ret;
  }

/**
 * Only criteria items on FacetLastupdated get the cached custom hints; all others use the default
 * hints.
 */
@Override public AttributeHints getCriteriaItemAttributeHints(ViewCriteriaItem vci) {
      //overriding so that we provide custom attribute hints for FacetLastupdated
      if(vci!=null && vci.getAttributeDef().getName().equals("FacetLastupdated")){
          return getCustomCriteriaItemAttributeHints(vci);
      }
      return super.getCriteriaItemAttributeHints(vci);
  }

/**
 * Builds the hints object on first request and reuses it for later calls with the same attribute
 * name.
 */
private AttributeHints getCustomCriteriaItemAttributeHints(ViewCriteriaItem vci) {
  AttributeHints cutomAttributeHints = null;
  String vciName = vci.getAttributeDef().getName();
  if((cutomAttributeHints = hintsMap.get(vciName)) == null ){
      cutomAttributeHints = new CustomCriteriaItemAttributeHintImpl(vci);
      hintsMap.put(vciName, cutomAttributeHints);
  }
  return cutomAttributeHints;
}
  /**getter for the VC variable choiceEType
     * @return the value of the VC variable choiceEType
     */
    public String getchoiceEType() {
        return (String)getNamedWhereClauseParam("choiceEType");
    }
    
    /**setter for the VC variable choiceEType
     * @param value Value of the VC variable choiceEType
     */
    public void setchoiceEType(String value) {
        setNamedWhereClauseParam("choiceEType",value);
    }
    
    /**getter for the VC variable choiceETypeBind
     * @return the value of the VC variable choiceETypeBind
     */
    public String getchoiceETypeBind() {
        return (String)getNamedWhereClauseParam("choiceETypeBind");
    }
    
    /**setter for the VC variable choiceETypeBind
     * @param value Value of the VC variable choiceETypeBind
     */
    public void setchoiceETypeBind(String value) {
        setNamedWhereClauseParam("choiceETypeBind",value);
    }
    
    /**getter for the VC variable etypeBind
     * @return the value of the VC variable etypeBind
     */
    public String getetypeBind() {
        return (String)getNamedWhereClauseParam("etypeBind");
    }
    
    /**setter for the VC variable etypeBind
     * @param value Value of the VC variable etypeBind
     */
    public void setetypeBind(String value) {
        setNamedWhereClauseParam("etypeBind",value);
    }
    
    /**getter for the VC variable ttypeBind
     * @return the value of the VC variable ttypeBind
     */
    public String getttypeBind() {
        return (String)getNamedWhereClauseParam("ttypeBind");
    }
    
    /**setter for the VC variable ttypeBind
     * @param value Value of the VC variable ttypeBind
     */
    public void setttypeBind(String value) {
        setNamedWhereClauseParam("ttypeBind",value);
    }
    
    /**getter for the VC variable folderInameBind
     * @return the value of the VC variable folderInameBind
     */
    public String getfolderInameBind() {
        return (String)getNamedWhereClauseParam("folderInameBind");
    }
    
    /**setter for the VC variable folderInameBind
     * @param value Value of the VC variable folderInameBind
     */
    public void setfolderInameBind(String value) {
        setNamedWhereClauseParam("folderInameBind",value);
    }
}
