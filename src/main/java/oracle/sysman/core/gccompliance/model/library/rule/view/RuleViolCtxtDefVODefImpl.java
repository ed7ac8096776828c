/*
 * Definition class for a view object; the named constructor passes its full definition name to
 * EMViewDefImpl.
 */
package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class RuleViolCtxtDefVODefImpl extends EMViewDefImpl
{
    public RuleViolCtxtDefVODefImpl(String sDefFullName)
    {
        super(sDefFullName);
    }
    /**
     * The no-argument constructor sets nothing itself and leaves setup to EMViewDefImpl's default
     * constructor.
     */
    public RuleViolCtxtDefVODefImpl()
    {
    }
}
