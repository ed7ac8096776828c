package oracle.sysman.sdkImpl.db.gef.pojo.util;

/**
 * The constants that the data-transfer framework's implementation shares with its analytic
 * types. Its callers name none yet.
 */
public class GefConstants
{
}
