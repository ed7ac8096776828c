/*
 * A displayable TargetListDef that collects nested target lists, credential usage definitions and
 * property definitions, each added one at a time through its add methods.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.TargetListDef;

public interface ITargetListDef extends
        IProcBasedDisplayable,
        TargetListDef
{
    void addTargetList(ITargetListDef iTargetListDef);

    void addCredentialUsageDef(ICredentialUsageDef iCredentialUsageDef);

    void addPropertyDef(IPropertyDef iPropertyDef);
}
