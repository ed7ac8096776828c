/*
 * Adjusts the inherited navigation menu item for the page's target: it is disabled when the
 * license check on the current request fails, and hidden outright when CoherenceUtil reports the
 * target as a managed cluster.
 */
package oracle.sysman.as.coherence.ui.menu;

import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ManagedClusterMenuCommand extends EMNavigationMenuCommand
{
  private static final LoggerWrapper s_log = new LoggerWrapper(ManagedClusterMenuCommand.class);


  public ManagedClusterMenuCommand()
  {
  }

  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);

    String targetName = emContext.getPageContext().getName();
    String targetType = emContext.getPageContext().getType();

    FacesContext context = FacesContext.getCurrentInstance();
    // The license check needs the servlet request, which is taken from the JSF context of the
    // current request, so this method expects to run inside a Faces request.
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    boolean cohProvLicense = LicenseUtil.isLicensed(request, "/emas-fmwprov-fmwProvConsole", new Vector());
    mi.setDisabled(!cohProvLicense);

    // Visibility is decided separately from the license, so a managed cluster is hidden whether or
    // not the item was disabled.
    if (CoherenceUtil.isManagedCluster(targetName, targetType))
    {
      mi.setVisible(false);
    }
    return mi;
  }
}
