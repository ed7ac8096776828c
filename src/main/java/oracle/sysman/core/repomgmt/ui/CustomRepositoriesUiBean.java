/*
 * Backs a custom-repository page: three action listeners each find a popup by its id inside the
 * "emT:" naming container and show it, and getCustomRepos loads the repository channel list
 * through the patch service on the execution context's database connection. No state passes
 * between these members except the shared service object, so the listeners and the getter can be
 * called in any order.
 */
package oracle.sysman.core.repomgmt.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPackageRepoChannelInfo;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.OSPatchService;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.impl.OSPatchServiceImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CustomRepositoriesUiBean
{
  private static final Logger LOGGER = Logger.getLogger(CustomRepositoriesUiBean.class);

  /**
   * current adf context
   */
  private AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();

  /**
   * These popup ids are relative, and each listener prefixes "emT:" before the lookup, so renaming
   * a popup on the page means changing both the id here and the prefix.
   */
  private final String CUSTOM_REPO_ADD_POPUP = "addCustomRepoPopup";
  private final String CUSTOM_REPO_DELETE_POPUP = "deleteCustomRepoPopup";
  private final String CUSTOM_REPO_REFRESH_POPUP = "refreshCustomRepoPopup";

  /**
   * custom repo adding dialog
   */
  public void customRepoAddClicked(final ActionEvent ae)
  {
      // show custom repo add dialog
      final RichPopup comp = (RichPopup)AdfUtil.findComponent("emT:" + CUSTOM_REPO_ADD_POPUP);
      // An empty PopupHints carries no alignment or launch source, so the popup opens with default
      // placement.
      final RichPopup.PopupHints ph = new RichPopup.PopupHints();
      comp.show(ph);
  }

  /**
   * custom repo removing dialog
   */
  public void customRepoRemoveClicked(final ActionEvent ae)
  {
      final RichPopup comp = (RichPopup)AdfUtil.findComponent("emT:" + CUSTOM_REPO_DELETE_POPUP);
      final RichPopup.PopupHints ph = new RichPopup.PopupHints();
      comp.show(ph);
  }

  /**
   * custom repo cache refreshing dialog
   */
  public void customRepoCheckUpdateClicked(final ActionEvent ae)
  {
      final RichPopup comp = (RichPopup)AdfUtil.findComponent("emT:" + CUSTOM_REPO_REFRESH_POPUP);
      final RichPopup.PopupHints ph = new RichPopup.PopupHints();
      comp.show(ph);
  }

  /**
   * get custom repository list
  */
  public List<OSPackageRepoChannelInfo> getCustomRepos()
  {
      // This starts as an empty list so that a failed query still leaves the table with rows to
      // render, just none of them.
      List<OSPackageRepoChannelInfo> ret = new ArrayList<OSPackageRepoChannelInfo>();
      try {
          Connection conn = EMExecutionContext.getExecutionContext().getConnection();
          ret = ops.getCustomRepoChannels(conn);
      }
      catch (SQLException se) {
          // The SQLException is only logged, so callers cannot tell a failed query from a
          // repository that has no custom channels.
          LOGGER.severe("Fail to get custom repositories", se);
      }
      return ret;
  }

  /**
   * The business service object.
   */
  private OSPatchService ops = new OSPatchServiceImpl();
}
