/*
 * Extends the framework ViewObject with calls that take a version Number, three query setters and
 * adapter setting operations, leaving all behaviour to the implementation.
 */
package oracle.sysman.core.mext.uimodel.view.common;

import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterSetting;
import oracle.sysman.emSDK.core.mext.model.util.MextID;

public interface EmMextLibraryVO extends ViewObject {
    public void callCreateAdapterProps();

    public void createLike(Number _mextVer);

    /**
     * Takes the same version argument as createLike but returns a MextID.
     */
    public MextID createNextVersion(Number _mextVer);

    void setQueryTargetType(String _targetType);

    void setQueryName(String _mextId);

    void setQueryVersion(Number _mextVer);

    public MextAdapterSetting callGetMextAdapterSetting();

    public void callRefreshAdapterProps();
}
