package oracle.sysman.eml.ecm.ccs.parsers.support.exception;

import oracle.sysman.eml.ecm.ccs.CCSUtil;

/**
 * Only the single-argument constructor sets expected_; getMessage formats from it when it is set,
 * and otherwise returns the message given to the other constructors.
 */
public class TransformException extends BaseException
{

  protected static final long serialVersionUID = -1L;

  protected String expected_;

  public TransformException(String expected)
  {
    super();
    this.expected_ = expected;
  }

  public TransformException(String message, Throwable exception)
  {
    super(message,exception);
  }

  public TransformException(String message, String subMsg)
  {
    super(message,subMsg);
  }

  @Override
  public String getMessage()
  {
    // getLocalizedMessage in BaseException runs MessageFormat once more on this already-formatted
    // text, with the argument array.
    if (expected_ == null)
      return super.getMessage();
    return (CCSUtil.formatNLSString("CCS_PARSER_ERROR_Expected", new Object[]{ expected_ }));
  }
}
