/*
 * SDK function definition that is also a displayable element, with no extra members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.FunctionDef;

public interface IFunctionDef extends FunctionDef, IProcBasedDisplayable {

}
