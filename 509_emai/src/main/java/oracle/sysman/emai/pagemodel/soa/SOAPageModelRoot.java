/*
 * Page-model helper that builds JSF select items with localized labels and forwards target version
 * queries (version category, 11 or 12 target check) for a target name and type to static
 * SOAModelRoot methods, passing their exceptions through.
 */
package oracle.sysman.emai.pagemodel.soa;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.faultmgmt.SOAModelRoot;

public class SOAPageModelRoot extends EMObject
{
    public static SelectItem getSelectItem(Object value, String key, Object[] vals)
    {

        // The label is looked up from key and vals through SOADataUtil.getMessage, while value is
        // kept unchanged as the item's value.
        String label = SOADataUtil.getMessage(key, vals);
        SelectItem item = new SelectItem(value ,label);
        return item;
    }

    public String getTargetVerCat( String targetName, String targetType ) throws Exception {
        return SOAModelRoot.getTargetVerCat(targetName,targetType);
    }

    public Boolean getIsElevenTarget( String targetName, String targetType ) throws Exception {
        return SOAModelRoot.getIsElevenTarget(targetName,targetType);
    }

    public Boolean getIsTwelveTarget( String targetName, String targetType ) throws Exception {
        return SOAModelRoot.getIsTwelveTarget(targetName,targetType);
    }
}
