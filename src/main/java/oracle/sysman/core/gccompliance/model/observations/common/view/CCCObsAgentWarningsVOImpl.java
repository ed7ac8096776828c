package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.util.HashMap;

import oracle.jbo.AttributeHints;
import oracle.jbo.ViewCriteriaItem;
import oracle.sysman.core.gccompliance.model.CustomCriteriaItemAttributeHintImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for agent warnings that supplies custom criteria item hints for its two date
 * attributes and exposes the bindsupp1 and bindsupp2 bind variables.
 */
public class CCCObsAgentWarningsVOImpl extends EMViewObjectImpl
{
    /**
     * Cache of custom hints keyed by attribute name, so each date attribute gets one hints object
     * per view object instance.
     */
    HashMap<String, AttributeHints> hintsMap = new HashMap<String, AttributeHints>();
        
    /*
     * Description  : Overidden method to get custom attribute hints for the date criteria items
     * @param ViewCriteriaItem
     * @return AttributeHints
     */      
public AttributeHints getCriteriaItemAttributeHints(ViewCriteriaItem vci) 
{
        // Only WarnInitialWarnDate and DisplayDate get custom hints; a null item or any other
        // attribute takes the default hints.
        if(vci != null && (vci.getAttributeDef().getName().equals("WarnInitialWarnDate") 
               || vci.getAttributeDef().getName().equals("DisplayDate"))){
                  return getCustomCriteriaItemAttributeHints(vci);
        }
        return super.getCriteriaItemAttributeHints(vci);
}   

/*
 * Description  : Returns the cached Custom Criteria Item Attribute Hints, creating them on first use
 * @param ViewCriteriaItem
 * @return AttributeHints
 */
 private AttributeHints getCustomCriteriaItemAttributeHints(ViewCriteriaItem vci){
     AttributeHints cutomAttributeHints = null;
     String vciName = vci.getAttributeDef().getName();
     // The first criteria item seen for an attribute name decides the cached hints; later items
     // with the same attribute name reuse that object.
     if(( cutomAttributeHints = hintsMap.get(vciName)) == null) {
         cutomAttributeHints = new CustomCriteriaItemAttributeHintImpl(vci);
         hintsMap.put(vciName, cutomAttributeHints);
     }
     return cutomAttributeHints;
 }

    /**
     This is the default constructor (do not remove)
     **/
    public CCCObsAgentWarningsVOImpl()
    {
    }
        public oracle.jbo.domain.Number getbindsupp1()
      {
        // Value of the bindsupp1 where-clause bind variable, as a Number domain value.
        return (oracle.jbo.domain.Number)getNamedWhereClauseParam("bindsupp1");
      }

      public void setbindsupp1(oracle.jbo.domain.Number value)
      {
        // Sets the bindsupp1 bind variable; the new value applies when the query next runs.
        setNamedWhereClauseParam("bindsupp1", value);
      }

      /**
       returns the bind variable value for bindsupp2.
       bind variable is used in the where clause, defined in the VO.
       @return bind variable value for bindsupp2
       **/
      public oracle.jbo.domain.Number getbindsupp2()
      {
        return (oracle.jbo.domain.Number)getNamedWhereClauseParam("bindsupp2");
      }

      /**
       sets the value for the bind variable bindsupp2.
       @param value value to bind as bindsupp2
       **/
      public void setbindsupp2(oracle.jbo.domain.Number value)
      {
        setNamedWhereClauseParam("bindsupp2", value);
      }
}
