/*
 * Signals a parse error, holding the expected node name and an error index; the constructor builds
 * the message from the NLS key with both values, passing the index as a string.
 */
package oracle.sysman.eml.ecm.ccs.parsers.support.exception;

import oracle.sysman.eml.ecm.ccs.CCSUtil;

public class SyntaxException extends BaseException
{

  protected static final long serialVersionUID = -1L;

  protected String expectedNode_;
  protected int errorIndex_;

  public SyntaxException(String expectedNode, int errorIndex)
  {
    super(CCSUtil.formatNLSString("CCS_PARSER_ERROR_ExpectedWithIndex", new Object[]{ expectedNode, Integer.toString(errorIndex) }));
    this.expectedNode_ = expectedNode;
    this.errorIndex_ = errorIndex;
  }

  public String getExpectedNode()
  {
    return (expectedNode_);
  }

  public int getErrorIndex()
  {
    return (errorIndex_);
  }
}
