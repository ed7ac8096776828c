/*
 * Pairs a target GUID with normal and privileged credential GUIDs; the target GUID is fixed at
 * construction, while both credential GUIDs can be replaced through setters.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

public class OSPatchingTarget
{
    private String _targetGuid;
    private String _normalCredGuid;
    private String _privilegedCredGuid;

    public OSPatchingTarget(String targetGuid, String normalCredGuid, String privilegedCredGuid)
    {
        _targetGuid = targetGuid;
        _normalCredGuid = normalCredGuid;
        _privilegedCredGuid = privilegedCredGuid;
    }

    public String getTargetGuid()
    {
        return _targetGuid;
    }

    /**
     * Targets sit in parameter lists by reference, so replacing a credential here is seen by any
     * params object already holding this target.
     */
    public void setNormalCredGuid(String _normalCredGuid)
    {
        this._normalCredGuid = _normalCredGuid;
    }

    public String getNormalCredGuid()
    {
        return _normalCredGuid;
    }

    public void setPrivilegedCredGuid(String _privilegedCredGuid)
    {
        this._privilegedCredGuid = _privilegedCredGuid;
    }

    public String getPrivilegedCredGuid()
    {
        return _privilegedCredGuid;
    }
}
