package oracle.sysman.crs.clonecomponents.pojo;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneExternalStorageOhCompBean;

/**
 * Class corresponding to <code> CloneExternalStorageCrsOhCompBean </code> protocol bean
 */
public class CloneExternalStorageCrsOhCompBean extends CloneExternalStorageOhCompBean
{
}
