/*
 * Maps the eight condition operators between their integer codes in the database and the JAXB
 * ConditionOperatorDef values used in compliance standard XML. Each constant's constructor stores
 * its code and picks the matching ConditionOperatorDef by switching on it, while fromDbValue turns
 * a stored code back into a constant. A code outside 0 to 7 passed to fromDbValue yields GT.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ConditionOperatorDef;

/**
 * Condition Operator for each condition unit ( <MatchCondition> and/or <ValueCondition> tag )
 **/
public enum ConditionOperator
{
  GT(0), EQ(1), LT(2), LE(3), GE(4), CONTAINS(5), NE(6), MATCH(7);

  /**
   * Integer code persisted in the repository; each constant's code equals its declaration
   * position, from 0 for GT up to 7 for MATCH.
   */
  int dbValue;

  ConditionOperatorDef def;

  public ConditionOperatorDef getConditionOperatorDef()
  {
    return def;
  }

  ConditionOperator(final int value)
  {
    this.dbValue = value;
    switch (value)
    {
    case 0:
        def = ConditionOperatorDef.GT;
        break;
    case 1:
        def = ConditionOperatorDef.EQ;
        break;
    case 2:
        def = ConditionOperatorDef.LT;
        break;
    case 3:
        def = ConditionOperatorDef.LE;
        break;
    case 4:
        def = ConditionOperatorDef.GE;
        break;
    case 5:
        def = ConditionOperatorDef.CONTAINS;
        break;
    case 6:
        def = ConditionOperatorDef.NE;
        break;
    case 7:
        def = ConditionOperatorDef.MATCH;
        break;
    default:
        break;
    }
  }

  /**
   * Factory method which accepts a db representation of ConditionOperator in the form of an int
   * & returns corresponding enum.
   * @param value
   * @return ConditionOperator
   */
  public static ConditionOperator fromDbValue(final int value)
  {
    // GT is the fallback, so fromDbValue(9) returns GT just as fromDbValue(0) does.
    ConditionOperator co = GT;
    switch (value)
    {
    case 0:
        co = GT;
        break;
    case 1:
        co = EQ;
        break;
    case 2:
        co = LT;
        break;
    case 3:
        co = LE;
        break;
    case 4:
        co = GE;
        break;
    case 5:
        co = CONTAINS;
        break;
    case 6:
        co = NE;
        break;
    case 7:
        co = MATCH;
        break;
    default:
        break;
    }
    return co;
  }
}
