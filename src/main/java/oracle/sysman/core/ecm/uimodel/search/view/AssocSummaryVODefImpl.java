package oracle.sysman.core.ecm.uimodel.search.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * Class representing the view object structure for AssocSummaryVO. 
 */
public class AssocSummaryVODefImpl extends EMViewDefImpl
{
    /**
     * Named constructor used when the definition is loaded by name.
     */
    public AssocSummaryVODefImpl(String name)
    {
        super(name);
    }
    public AssocSummaryVODefImpl()
    {
    }
}
