package oracle.sysman.eml.ecm.ccs.parsers.support.exception;

import oracle.sysman.eml.ecm.ccs.CCSUtil;

/**
 * Only the single-argument constructor sets expected_, yet getMessage always formats from it; with
 * the other constructors the message argument is not returned by getMessage.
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
    return (CCSUtil.formatNLSString("CCS_PARSER_ERROR_Expected", new Object[]{ expected_ }));
  }
}
