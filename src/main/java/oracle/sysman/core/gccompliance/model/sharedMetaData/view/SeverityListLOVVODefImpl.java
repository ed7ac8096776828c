/*
 * Class-level definition hook for the severity list-of-values view, adding nothing beyond its
 * superclass constructors.
 */
package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class SeverityListLOVVODefImpl extends EMViewDefImpl
{
  public SeverityListLOVVODefImpl(String name) {
        super(name);
    }
    /**This is the default constructor
     */
    public SeverityListLOVVODefImpl()
    {
    }
}
