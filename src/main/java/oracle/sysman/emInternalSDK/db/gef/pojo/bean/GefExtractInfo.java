package oracle.sysman.emInternalSDK.db.gef.pojo.bean;

/**
 * An extract that an analytic type made of its sources. Its callers set and read nothing of it
 * yet.
 */
public class GefExtractInfo
{
    public GefExtractInfo()
    {
    }
}
