/*
 * Holds one attribute test: a name, an array of configured values and an operator name, and
 * matchValue decides whether one actual value passes. The operator picks the rule. An unset or
 * empty operator becomes "EQ" and is stored back, so getOperator returns "EQ" after the first call
 * to matchValue.
 */
package oracle.sysman.core.event.console.custmzn;

public class ConditionAttribute
{
  /**
   * Under EQ, if the first configured value equals one of these markers, the test only checks
   * whether the actual value is non-null or null.
   */
  private static final String DOES_NOT_EXIST = "^DOES_NOT_EXIST^";
  private static final String EXISTS = "^EXISTS^";
  
  private String name = null;
  private String[] values = null;
  private String op = null;
  
  /**
   * @param val Name of the attribute
   */
  public ConditionAttribute(String val)
  {
    this.name = val;
  }
  
  public void setName(String val)
  {
    this.name = val;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setValues(String[] val)
  {
    this.values = val;
  }
  
  public String[] getValues()
  {
    return this.values;
  }
  
  public void setOperator(String val)
  {
    this.op = val;
  }
  
  public String getOperator()
  {
    return this.op;
  }
  
  /**
   * This method checks the value(actualValue) passed as parameter 
   * against the values that have been configured in this object.
   * If the operator of this object is null or empty then "EQ" is used.
   * 
   * @param actualValue Attribute value in the event
   * @return Boolean match status i.e true or false
   */
  public boolean matchValue(String actualValue)
  {
    if((this.op == null) || (this.op.length() == 0))
    {
      this.op = "EQ";
    }
    if("EQ".equals(this.op))
    {
      // EQ and NE read only values[0], so with values {"A","B"} an actual value of "B" fails EQ.
      String attribValue = values[0];
      if(EXISTS.equals(attribValue))
      {
        if(actualValue == null)
        {
          return false;
        }
      }
      else if(DOES_NOT_EXIST.equals(attribValue))
      {
        if(actualValue != null)
        {
          return false;
        }
      }
      else if(!attribValue.equals(actualValue))
      {
        return false;
      }
    }
    else if("NE".equals(this.op))
    {
      String attribValue = values[0];
      // A null actual value never equals attribValue, so NE passes it and a plain EQ value fails
      // it.
      if(attribValue.equals(actualValue))
      {
        return false;
      }
    }
    else if("IN".equals(this.op))
    {
      boolean flag = false;
      // The loop stops at the first equal value; a null actual value matches none, so IN returns
      // false and NOT_IN returns true.
      for(int i=0; (i<values.length) && !flag; i++)
      {
        if(values[i].equals(actualValue)) flag = true;
      }
      return flag;
    }
    else if("NOT_IN".equals(this.op))
    {
      boolean flag = false;
      for(int i=0; (i<values.length) && !flag; i++)
      {
        if(values[i].equals(actualValue)) flag = true;
      }
      return !flag;
    }
    else if("CONTAINS".equals(this.op))
    {
      boolean flag = false;
      for(int i = 0; (i < values.length) && !flag; i++)
      {
        // A null actual value fails CONTAINS and BEGINS_WITH for every configured value.
        if((actualValue != null) && actualValue.contains(values[i])) flag = true;
      }
      return flag;
    }
    else if("BEGINS_WITH".equals(this.op))
    {
      boolean flag = false;
      for(int i=0; (i < values.length) && !flag; i++)
      {
        if((actualValue != null) && actualValue.startsWith(values[i])) flag = true;
      }
      return flag;
    }
    else if("IS_NULL".equals(this.op))
    {
      boolean flag = false;
      if(actualValue == null) flag = true;
      return flag;
    }
    else if("IS_NOT_NULL".equals(this.op))
    {
      boolean flag = false;
      if(actualValue != null) flag = true;
      return flag;
    }
    else if("VERSION_GE".equals(this.op))
    {
      boolean flag = false;
      if(values != null) flag = true;
      return !flag;
    }
    else if("VERSION_LE".equals(this.op))
    {
        boolean flag = false;
        if(values != null) flag = true;
        return !flag;
    }
    else
    {
      // An operator name not listed here makes every value fail.
      return false;
    }
    
    // Reached only by EQ and NE when no mismatch returned early.
    return true;
  }

}
