package oracle.sysman.crs.cluster.ui.sc;

/**
 * This class acts as the POJO for storing the server attribute structures in tool tip drop down.
 * This class will hold individual strings for server attr, operator and server attr value as well as the
 * conditional operator.
 *
 */
public class ExpressionRow
{
  /**
   * All four fields start null and no setter validates its input; the parser sets the name and
   * operator only when they match a known token, so either can stay null.
   */
  private String serverAttrName;
  private String operator;
  private String serverAttrValue;
  /**
   * Holds the connector to the following row; the generator never prints it for the last row.
   */
  private String conditionalOperator;

  /**
   * Setter for server attribute name
   * @param serverAttrName
   */
  public void setServerAttrName(String serverAttrName)
  {
    this.serverAttrName = serverAttrName;
  }

  /**
   * Getter for server attribute name
   * @return serverAttrName
   */
  public String getServerAttrName()
  {
    return serverAttrName;
  }

  /**
   * Setter of Operator
   * @param operator
   */
  public void setOperator(String operator)
  {
    this.operator = operator;
  }

  /**
   * Getter for operator
   * @return String
   */
  public String getOperator()
  {
    return operator;
  }

  /**
   * Setter for server attribute value
   * @param serverAttrValue
   */
  public void setServerAttrValue(String serverAttrValue)
  {
    this.serverAttrValue = serverAttrValue;
  }

  /**
   * Getter for server attribute value
   * @return String
   */
  public String getServerAttrValue()
  {
    return serverAttrValue;
  }

  /**
   * Setter for conditional operator.
   * @param conditionalOperator
   */
  public void setConditionalOperator(String conditionalOperator)
  {
    this.conditionalOperator = conditionalOperator;
  }

  /**
   * Getter for conditional operator
   * @return String
   */
  public String getConditionalOperator()
  {
    return conditionalOperator;
  }
}
