package oracle.sysman.emInternalSDK.core.testconsole.model.vo.common;

import oracle.jbo.Row;

/**
 * A row of a test console's trials (a replay of a test); the kinds of trials extend it with their
 * own attributes.
 */
public interface TrialVORow extends Row
{
}
