package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * View definition class. It only passes the name through to its superclass.
 */
public class RuleSeverityListVODefImpl extends EMViewDefImpl
{

    public RuleSeverityListVODefImpl (String name)
    {
        super(name);
    }

    /**
     * This is the default constructor (do not remove).
     */
    public RuleSeverityListVODefImpl()
    {
    }
}
