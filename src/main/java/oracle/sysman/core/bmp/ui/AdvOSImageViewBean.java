/*
 * Backs the advanced OS image pages by keeping all state on the registered osImageBean object,
 * which each method fetches anew from BMPUIUtil. A table selection records the chosen boot or
 * advanced configuration name, the launch listener copies the matching section of the operating
 * system configuration into an edit field, and the OK handler writes that field back to the same
 * section. So selection must come before launch, and launch before OK. The class also validates an
 * agent RPM URL and resolves missing packages by pruning the RPM list or accepting it as it is.
 */
package oracle.sysman.core.bmp.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AdvOSImageViewBean
{

  private static Logger   logger                     = Logger.getLogger(AdvOSImageViewBean.class.getName());

  private String          propFileName               = "oracle.sysman.core.bmp.ui.CoreBmpUiMsg";
  /**
   * Loaded when the bean is created, using the client locale at that moment; only the URL
   * validator reads it.
   */
  ResourceBundle          rb                         = ResourceBundle.getBundle(
                                                       propFileName,
                                                       NLSUtil.getClientLocale());

  /**
   * Bundle key for the shared prefix that both URL error messages start with.
   */
  private static String   INVALIDURL                 = "INVALIDURL";

  /**
   * Stores the firing table on osImageBean first, because getSelectedRowData is then read from
   * that stored table; each row is a map carrying "name" and "help" entries.
   */
  public void handleSelectionForBootTable(final SelectionEvent selectionEvent)
  {
    try
    {
      OSImageBean os = (OSImageBean) BMPUIUtil.getRegisteredObject("osImageBean", true);
      os.setAdvOSPropertiesTable((RichTable) selectionEvent.getComponent());

      RowKeySet addedSet = selectionEvent.getAddedSet();

      // An empty added set means the row was deselected, so both fields are cleared; a later
      // launch then copies nothing.
      if (addedSet.getSize() != 0)
      {
        Map<String,String> row = (Map<String,String>) os.getAdvOSPropertiesTable().getSelectedRowData();
        os.setBootConfigurationSelected(row.get("name"));
        os.setHelpForBootConfigurationSelected(row.get("help"));
      }
      else
      {
        os.setBootConfigurationSelected(null);
        os.setHelpForBootConfigurationSelected(null);
      }

    }
    catch (Exception e)
    {
      // Any failure here, such as a cast error or a null row map, is logged and rethrown with the
      // same localized text as both summary and detail.
      logger.log(Level.SEVERE, "EM_03406", e);
      String message = BMPUIUtil.getLocalizedMessage(
          BmpLogRBMsg.class.getName(),
          "EM_03406",
          null,
          AdfUtil.getClientLocale());
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
          new LocalizedMessage(message), e);
    }

  }

  /**
   * Only a toolbar button starts the copy; a name matching neither branch leaves the previous edit
   * data in place.
   */
  public void launchBootConfigurationDetailsPopup(final ActionEvent event)
  {
    UIComponent comp = event.getComponent();
    if (comp != null && comp instanceof RichCommandToolbarButton)
    {
      OSImageBean osBean = (OSImageBean) BMPUIUtil.getRegisteredObject("osImageBean", true);

      if (null != osBean.getBootConfigurationSelected())
      {
        // For example, selecting "Post Install" puts getPostSection() into the edit field, and
        // "First Boot" puts getFirstBootScript() there.
        if (osBean.getBootConfigurationSelected().equals("Post Install"))
          osBean.setBootConfigurationSelectedData(osBean.getOperatingSystemConfiguration()
              .getPostSection());
        else if (osBean.getBootConfigurationSelected().equals("First Boot"))
          osBean.setBootConfigurationSelectedData(osBean.getOperatingSystemConfiguration()
              .getFirstBootScript());
      }

    }

  }

  public void handleOKPopupForBootConfiguration(final DialogEvent dialogEvent)
  {
    // The dialog event is not read, and getBootConfigurationSelected() must be non-null here, or
    // the equals call below throws.
    OSImageBean osBean = (OSImageBean) BMPUIUtil.getRegisteredObject("osImageBean", true);

    if (osBean.getBootConfigurationSelected().equals("Post Install"))
    {
      osBean.getOperatingSystemConfiguration().setPostSection(
          osBean.getBootConfigurationSelectedData());
    }
    else if (osBean.getBootConfigurationSelected().equals("First Boot"))
    {
      osBean.getOperatingSystemConfiguration().setFirstBootScript(
          osBean.getBootConfigurationSelectedData());

    }

  }

  /*
   * Advance Configuration Listeners
   */

  public void handleSelectionForAdvancedTable(final SelectionEvent selectionEvent)
  {
    try
    {
      OSImageBean os = (OSImageBean) BMPUIUtil.getRegisteredObject("osImageBean", true);
      // Boot and advanced tables share the same advOSPropertiesTable field, so it holds whichever
      // table fired last.
      os.setAdvOSPropertiesTable((RichTable) selectionEvent.getComponent());

      RowKeySet addedSet = selectionEvent.getAddedSet();

      if (addedSet.getSize() != 0)
      {
        Map<String,String> row = (Map<String,String>) os.getAdvOSPropertiesTable().getSelectedRowData();
        os.setAdvancedConfigurationSelected(row.get("name"));
        os.setHelpForAdvancedConfigurationSelected(row.get("help"));
      }
      else
      {
        os.setAdvancedConfigurationSelected(null);
        os.setHelpForAdvancedConfigurationSelected(null);
      }

    }
    catch (Exception e)
    {
      logger.log(Level.SEVERE, "EM_03406", e);
      String message = BMPUIUtil.getLocalizedMessage(
          BmpLogRBMsg.class.getName(),
          "EM_03406",
          null,
          AdfUtil.getClientLocale());
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
          new LocalizedMessage(message), e);
    }

  }

  /**
   * Maps six fixed display names to configuration sections, for example "Mount Point Settings" to
   * getNFS() and "Inittab Settings" to getInitab().
   */
  public void launchAdvancedConfigurationDetailsPopup(final ActionEvent event)
  {
    UIComponent comp = event.getComponent();
    if (comp != null && comp instanceof RichCommandToolbarButton)
    {
      OSImageBean osBean = (OSImageBean) BMPUIUtil.getRegisteredObject("osImageBean", true);

      if (null != osBean.getAdvancedConfigurationSelected())
      {
        if (osBean.getAdvancedConfigurationSelected().equals("Mount Point Settings"))
          osBean.setAdvancedConfigurationSelectedData(osBean.getOperatingSystemConfiguration()
              .getNFS());
        else if (osBean.getAdvancedConfigurationSelected().equals("NIS Settings"))
          osBean.setAdvancedConfigurationSelectedData(osBean.getOperatingSystemConfiguration()
              .getNIS());
        else if (osBean.getAdvancedConfigurationSelected().equals("NTP Settings"))
          osBean.setAdvancedConfigurationSelectedData(osBean.getOperatingSystemConfiguration()
              .getNTP());
        else if (osBean.getAdvancedConfigurationSelected().equals("Kernel Parameter Settings"))
          osBean.setAdvancedConfigurationSelectedData(osBean.getOperatingSystemConfiguration()
              .getKernelParams());
        else if (osBean.getAdvancedConfigurationSelected().equals("Inittab Settings"))
          osBean.setAdvancedConfigurationSelectedData(osBean.getOperatingSystemConfiguration()
              .getInitab());
        else if (osBean.getAdvancedConfigurationSelected().equals("Firewall Settings"))
          osBean.setAdvancedConfigurationSelectedData(osBean.getOperatingSystemConfiguration()
              .getFirewall());

      }

    }

  }

  /**
   * The branches appear in a different order from the launch method, but each name writes back
   * through the setter that pairs with the getter used there. A selected name that is null fails
   * on the first equals.
   */
  public void handleOKPopupForAdvancedConfiguration(final DialogEvent dialogEvent)
  {
    OSImageBean osBean = (OSImageBean) BMPUIUtil.getRegisteredObject("osImageBean", true);

    if (osBean.getAdvancedConfigurationSelected().equals("Mount Point Settings"))
    {
      osBean.getOperatingSystemConfiguration().setNFS(
          osBean.getAdvancedConfigurationSelectedData());
    }
    else if (osBean.getAdvancedConfigurationSelected().equals("NIS Settings"))
    {
      osBean.getOperatingSystemConfiguration().setNIS(osBean.getAdvancedConfigurationSelectedData());
    }
    else if (osBean.getAdvancedConfigurationSelected().equals("NTP Settings"))
    {
      osBean.getOperatingSystemConfiguration().setNTP(osBean.getAdvancedConfigurationSelectedData());
    }
    else if (osBean.getAdvancedConfigurationSelected().equals("Inittab Settings"))
    {
      osBean.getOperatingSystemConfiguration().setInitab(
          osBean.getAdvancedConfigurationSelectedData());
    }
    else if (osBean.getAdvancedConfigurationSelected().equals("Kernel Parameter Settings"))
    {
      osBean.getOperatingSystemConfiguration().setKernelParams(
          osBean.getAdvancedConfigurationSelectedData());
    }
    else if (osBean.getAdvancedConfigurationSelected().equals("Firewall Settings"))
    {
      osBean.getOperatingSystemConfiguration().setFirewall(
          osBean.getAdvancedConfigurationSelectedData());
    }

  }

  public void validateAgentRpmUrl(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    String rpmUrl = (String) object;

    if (null != rpmUrl && !("".equals(rpmUrl)))
    {
      try
      {
        new URL(rpmUrl);
      }
      catch (MalformedURLException e)
      {
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, (rb.getString(INVALIDURL) + " : " + rb.getString("INVALID_AGENT_RPM_URL")), "");
        // The field is marked invalid directly instead of throwing a validator exception, so both
        // messages can be queued on the same component.
        facesContext.addMessage(uIComponent.getClientId(facesContext), message);
        ((RichInputText) uIComponent).setValid(false);
      }

      // The check is case-sensitive, so a URL ending in ".RPM" is rejected.
      if (!rpmUrl.endsWith(".rpm"))
      {
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, (rb.getString(INVALIDURL) + " : " + rb.getString("AGENT_RPM_URL_DOES_NOT_END_WITH_RPM")), "");
        facesContext.addMessage(uIComponent.getClientId(facesContext), message);
        ((RichInputText) uIComponent).setValid(false);
      }
    }

  }

  public void deleteMissingPackages(final ActionEvent actionEvent)
  {
    try
    {
      // Any exception is printed and swallowed; if it happens before the setters below, both the
      // list and the verified value stay unchanged.
      OSImageBean osBean = (OSImageBean) BMPUIUtil.getRegisteredObject("osImageBean", true);
      // The list is split on "\n" only. A "\r" left from CRLF input stays on each kept name but is
      // trimmed for the comparison below.
      String rpmList[] = osBean.getOperatingSystemConfiguration().getRpmList().split("\n");
      String missingPKg = osBean.getMissingPackageList();
      // Built by concatenation, so each kept line gains a trailing "\n" and a non-empty result
      // always ends with one.
      String validatedPkgList = "";

      for(String pkg : rpmList)
      {
        // Each trimmed name is compared whole against the trimmed lines of the missing-package
        // text. An empty line matches no entry and is kept.
        if(!isListedPackage(pkg, missingPKg))
        {
          // With rpmList "a\nb\nc" and missing list "b", this builds "a\nc\n".
          validatedPkgList+=pkg+"\n";
        }
      }
      // The pruned list is written both to the configuration and to the verified value, so the two
      // match afterwards.
      osBean.getOperatingSystemConfiguration().setRpmList(validatedPkgList);
      osBean.setPkgListVerified(validatedPkgList);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Checks for an exact whole-line match after trimming both sides. For example, "  glibc "
   * matches the entry "glibc", but "glib" does not match "glibc". A blank package name is never
   * reported as listed.
   */
  private static boolean isListedPackage(String pkg, String pkgList)
  {
    String name = pkg.trim();
    if (name.length() == 0)
      return false;
    for (String entry : pkgList.split("\n"))
    {
      if (name.equals(entry.trim()))
        return true;
    }
    return false;
  }

  public void ignoreMissingPackages(final ActionEvent actionEvent)
  {
    try
    {
      OSImageBean osBean = (OSImageBean) BMPUIUtil.getRegisteredObject("osImageBean", true);
      // Accepts the current RPM list unchanged as verified, leaving any missing packages in it.
      osBean.setPkgListVerified(osBean.getOperatingSystemConfiguration().getRpmList());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
