/*
 * Contract for building one check result from an OPatch prerequisite's name, description, status,
 * and error and remedy text.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;

public interface OPatchCRConstructor {
	public CheckResult construct(CheckCollectionContext ctx, String name, String desc, PrereqStatus status,
			StringBuffer errMsg, StringBuffer remedyMsgBuf);
}
