package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

/**
 * A source (an EM target) that an analytic type extracts data from. Its callers set and read
 * nothing of it yet.
 */
public class GefSourceInfo
{
    public GefSourceInfo()
    {
    }
}
