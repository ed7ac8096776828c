/*
 * Backs a page for purging deleted software library entities. The purge action asks whether any of
 * five storage plugin types needs a purge, then either submits a purge job through the view-scoped
 * page model and opens a popup by script, or raises a no-deleted-entities error. The OK action
 * only asks the page model to check its running job. The library context is set before the storage
 * queries and cleared afterward on every path.
 */
package oracle.sysman.core.swlib.ui.view;

import oracle.sysman.core.swlib.ui.pagemodel.DeletedEntitiesPageModel;
import oracle.sysman.core.swlib.ui.pagemodel.StorageAdminUtil;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;

public class DeletedEntitiesViewBean
{
    public DeletedEntitiesViewBean()
    {
    }

    public void handleOK(javax.faces.event.ActionEvent ae)
    {
        DeletedEntitiesPageModel pm = getPageModel();
        pm.checkRunningJob();
    }

    public DeletedEntitiesPageModel getPageModel()
    {
        return (DeletedEntitiesPageModel)
                AdfUtil.resolveVariable("viewScope.core_swlib_deletedEntities_pageModel");
    }

    public boolean isPurgeRequired()
    {
        try
        {
            UIUtil.setSwlibContext();
            // The five checks short-circuit, so the first plugin type that reports a purge stops
            // the remaining queries.
            return (StorageAdminUtil.isPurgeReqd(oracle.sysman.emSDK.swlib.storage.StoragePluginType.AGENT)) ||
                   (StorageAdminUtil.isPurgeReqd(oracle.sysman.emSDK.swlib.storage.StoragePluginType.OMS)) ||
                   (StorageAdminUtil.isPurgeReqd(oracle.sysman.emSDK.swlib.storage.StoragePluginType.HTTP)) ||
                   (StorageAdminUtil.isPurgeReqd(oracle.sysman.emSDK.swlib.storage.StoragePluginType.EXTAGENT)) ||
                   (StorageAdminUtil.isPurgeReqd(oracle.sysman.emSDK.swlib.storage.StoragePluginType.NFS));
        }
        catch (oracle.sysman.emSDK.swlib.component.ComponentException | java.sql.SQLException e)
        {
            // If throwEMException returns instead of throwing, control falls through to the final
            // return false.
            SWLibUtil.throwEMException(e, null);
        }
        finally
        {
            // The finally block clears the context set above on the success path and on the
            // exception path.
            UIUtil.clearSwlibContext();
        }
        return false;
    }

    public void handlePurgeEntities(javax.faces.event.ActionEvent event)
    {
        DeletedEntitiesPageModel pm = getPageModel();
        // The storage state is queried fresh on each click, so the decision reflects deletions
        // made since the page was rendered.
        boolean reqd = isPurgeRequired();
        if (reqd)
        {
            oracle.sysman.emSDK.job.model.Job job = pm.submitPurgeJob();
            // The submitted job is kept on the page model as its last submitted job.
            pm.setLastSubmittedJob(job);
            oracle.sysman.emSDK.view.util.AdfUtil.addScript("showpopup_p1();");
        }
        else
        {
            UIUtil.throwNoDeletedEntitiesException();
        }
    }
}
