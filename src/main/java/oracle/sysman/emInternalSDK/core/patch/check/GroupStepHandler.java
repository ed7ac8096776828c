/*
 * Runs one node of a checker group's step tree and returns its status.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;

public interface GroupStepHandler
{
    public PrereqStatus handleStep(CheckerGroup checkerGroup, CheckContext ctx) throws CheckException;
}
