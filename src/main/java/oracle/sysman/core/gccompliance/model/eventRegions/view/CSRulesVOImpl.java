/*
 * A view object that swaps in custom attribute hints for criteria items on the RuleDname attribute
 * and uses the framework defaults for every other attribute. Custom hint objects are created
 * lazily and cached by attribute name.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.view;

import java.util.HashMap;

import oracle.jbo.AttributeHints;
import oracle.jbo.ViewCriteriaItem;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSRulesVOImpl extends EMViewObjectImpl 
{

    /**
     * Keyed by attribute name, so each attribute gets one hint object that is built once and then
     * reused for this view object instance.
     */
    HashMap<String, AttributeHints> hintsMap = new HashMap<String, AttributeHints>();

    public CSRulesVOImpl()
    {
    }

    @Override
    public AttributeHints getCriteriaItemAttributeHints(ViewCriteriaItem vci)
    {

        // The null check sends a null item to the superclass instead of throwing here.
        if (vci != null && vci.getAttributeDef().getName().equals("RuleDname"))
        {
            return getCustomCriteriaItemAttributeHints(vci);
        }
        else
        {
            return super.getCriteriaItemAttributeHints(vci);
        }
    }

    private AttributeHints getCustomCriteriaItemAttributeHints(ViewCriteriaItem vci)
    {
        AttributeHints cutomAttributeHints = null;
        String vciName = vci.getAttributeDef().getName();

        // The lookup and the store share a key, so repeated calls for RuleDname return the same
        // instance.
        if ((cutomAttributeHints = hintsMap.get(vciName)) == null)
        {
            cutomAttributeHints = new CustomCriteriaItemAttributeHintImpl(vci);
            hintsMap.put(vciName, cutomAttributeHints);
        }
        return cutomAttributeHints;
    }

}
