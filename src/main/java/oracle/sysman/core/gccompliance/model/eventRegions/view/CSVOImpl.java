/*
 * A view object that adds no behaviour to the framework base class.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSVOImpl extends EMViewObjectImpl 
{
    public CSVOImpl()
    {
    }

}
