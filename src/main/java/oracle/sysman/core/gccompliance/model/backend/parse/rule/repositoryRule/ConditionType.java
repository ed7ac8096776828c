/*
 * Maps the two condition kinds to integer codes 1 and 2 and back; fromDbValue returns
 * SimpleCondition for any other code, for example 0.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule;

public enum ConditionType
{
  SimpleCondition(1), SQLExpressionCondition(2);

  int dbValue;

  ConditionType(final int value)
  {
    this.dbValue = value;
  }

  public static ConditionType fromDbValue(final int value)
  {
    ConditionType ct = SimpleCondition;
    switch (value)
    {
    case 1:
        ct = SimpleCondition;
        break;
    case 2:
        ct = SQLExpressionCondition;
        break;
    default:
        break;
    }
    return ct;
  }
}
