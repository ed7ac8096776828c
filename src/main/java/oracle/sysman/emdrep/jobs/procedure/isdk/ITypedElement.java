/*
 * Combines IProcBasedDisplayable with TypedElement, declaring no members of its own.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.TypedElement;

public interface ITypedElement extends
        IProcBasedDisplayable,
        TypedElement
{
}
