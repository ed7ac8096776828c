package oracle.sysman.core.agentpush.ui.view.pageModel;

/**
 * The data of one column of the deployment-in-progress table, by its column index in
 * DeploymentInProgressMetaPageModel's column maps.
 */
public class DeploymentInProgressColumnData
{
}
