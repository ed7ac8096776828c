package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * The installation root is not a directory.
 */
public class PathNotADirectoryException extends WebsvcException
{
  public PathNotADirectoryException(String root)
  {
    super(formatMsg(WebsvcExceptionMsgID.PATH_NOT_A_DIRECTORY, new String[] { root }));
  }
}
