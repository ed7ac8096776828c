/*
 * Empty abstract base for policy selector parameters, with no members declared.
 */
package oracle.sysman.sdkImpl.core.ppc.ui.view.selector.param;

public abstract class AbstractPolicySelectorParam
{
}
