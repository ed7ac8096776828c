package oracle.sysman.core.agentha.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object listing agents of the pool being edited.
 */
public class EditPoolVoImpl extends EMViewObjectImpl
{

    /**This is the default constructor
     */
    public EditPoolVoImpl()
    {
    }


}
