/*
 * A typed PropertyDef into which further property definitions can be nested through
 * addPropertyDef.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.PropertyDef;

public interface IPropertyDef extends
        ITypedElement,
        PropertyDef
{
  void addPropertyDef(      IPropertyDef iPropertyDef);
}
