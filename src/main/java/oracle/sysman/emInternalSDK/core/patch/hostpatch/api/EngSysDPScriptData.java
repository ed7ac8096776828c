/*
 * Groups four BundledScript slots (pre, patch, post, backup) and lets a caller fetch one by a type
 * string matching the DP_SCRIPT_TYPE constants; any slot may hold null, since the constructor does
 * not check.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

public class EngSysDPScriptData
{
    public final static String DP_SCRIPT_TYPE_PRE = "pre";
    public final static String DP_SCRIPT_TYPE_PATCH = "patch";
    public final static String DP_SCRIPT_TYPE_POST = "post";
    public final static String DP_SCRIPT_TYPE_BACKUP = "backup";

    private BundledScript _pre;
    private BundledScript _patch;
    private BundledScript _post;
    private BundledScript _backup;

    public EngSysDPScriptData(BundledScript pre, BundledScript patch, BundledScript post, BundledScript backup)
    {
        _pre = pre;
        _patch = patch;
        _post = post;
        _backup = backup;
    }

    // ----- start methods ----- //

    public BundledScript getBundledScriptByType(String type)
    {
        // The comparison calls equals on the argument, so a null type throws NullPointerException,
        // and matching is case-sensitive, so "Pre" matches nothing.
        if (type.equals(DP_SCRIPT_TYPE_PRE))       return getPreScript();
        if (type.equals(DP_SCRIPT_TYPE_PATCH))     return getPatchScript();
        if (type.equals(DP_SCRIPT_TYPE_POST))      return getPostScript();
        if (type.equals(DP_SCRIPT_TYPE_BACKUP))    return getBackupScript();

        // Any unrecognised type, such as "restore", yields null, the same result as a recognised
        // slot left empty.
        return null;
    }

    public BundledScript getPreScript()
    {
        return _pre;
    }

    public BundledScript getPatchScript()
    {
        return _patch;
    }

    public BundledScript getPostScript()
    {
        return _post;
    }

    public BundledScript getBackupScript()
    {
        return _backup;
    }

    // ----- end methods ----- //
}
