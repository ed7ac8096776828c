/*
 * Defines a view with two constructors: one passes a name to EMViewDefImpl, the other takes no
 * arguments.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class EmCsCmpTargetMapVODefImpl extends EMViewDefImpl
{
    public EmCsCmpTargetMapVODefImpl(String name)
    {
        
        super(name);
        

    }
    public EmCsCmpTargetMapVODefImpl()
    {
    }


}
