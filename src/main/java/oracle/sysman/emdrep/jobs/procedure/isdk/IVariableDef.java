/*
 * A typed VariableDef that takes nested property definitions and, through addDependeeVariable,
 * other variable definitions.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.VariableDef;

public interface IVariableDef extends
        ITypedElement,
        VariableDef
{
    public void addPropertyDef(IPropertyDef iPropertyDef);

    public void addDependeeVariable(IVariableDef iVariableDef);

}
