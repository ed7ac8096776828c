/*
 * Holds the state of the storage locations region: the target name and type that the page sets,
 * and the bound master table component. refreshRegion passes a flag to the session bean found
 * under the name am_br_sessionBean, through its setStorageLocTFRefreshFlag method.
 */
package oracle.sysman.am.br.ui.homePage;

import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class StorageLocationsBean
{
    private Logger mLogger = Logger.getLogger(StorageLocationsBean.class);

    private String mTargetName = null;
    private String mTargetType = null;
    private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    private RichTable mMasterTable;

    public void setMasterTable(RichTable Table)
    {
        this.mMasterTable = Table;
    }

    public RichTable getMasterTable()
    {
        return mMasterTable;
    }

    public void setTargetName(String TargetName)
    {
        this.mTargetName = TargetName;
    }

    public String getTargetName()
    {
        return mTargetName;
    }

    public void setTargetType(String TargetType)
    {
        this.mTargetType = TargetType;
    }

    public String getTargetType()
    {
        return mTargetType;
    }

    /**
     * Resolves the bean on every call instead of keeping a reference, casts it to AmSessionBean,
     * and stores the given flag on it.
     */
    private void refreshRegion(String flag)
    {
        AmSessionBean sessionBean = (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");
        sessionBean.setStorageLocTFRefreshFlag(flag);
    }
}
