package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the table of a rule's test run violations (TestViolationTableVOImpl), its columns those
 * of the rule's violation context.
 */
public class TestViolationTableVORowImpl extends EMViewRowImpl
{
}
