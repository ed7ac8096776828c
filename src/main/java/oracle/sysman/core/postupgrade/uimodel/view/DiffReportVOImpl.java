package oracle.sysman.core.postupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object class for ViewObj1, cast to by executeVO.
 */
public class DiffReportVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor.
     */
    public DiffReportVOImpl()
    {
    }

}
