/*
 * Subclasses EMViewDefImpl without new behavior; both constructors only hand construction to the
 * parent.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class DiffReportVODefImpl extends EMViewDefImpl
{
    public DiffReportVODefImpl(String name)
    {
        super(name);
    }
    /**
     * The empty body implicitly runs the parent's no-argument constructor.
     */
    public DiffReportVODefImpl()
    {
    }
}
