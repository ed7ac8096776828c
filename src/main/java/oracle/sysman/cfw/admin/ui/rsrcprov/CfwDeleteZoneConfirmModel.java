/*
 * Deletes a resource provider identified by target name and type, and reports the outcome to the
 * user through an ADF message dialog. deletePaasZone binds CfwContext to the current execution
 * context's connection, locale and user. It then loads the provider detail, wraps it in a DELETE
 * operation and hands that operation to the manager for deletion. Every outcome ends in the same
 * dialog call, and the boolean result tells the caller whether the delete returned normally.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov;

import java.util.List;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

public class CfwDeleteZoneConfirmModel {

  private static Logger m_logger = Logger.getLogger(CfwDeleteZoneConfirmModel.class);

  public CfwDeleteZoneConfirmModel() {
  }

  /**
   * Returns true only when deleteResourceProvider returns without throwing. The message type stays
   * ERROR on every exception path and switches to CONFIRMATION only on success.
   */
  public boolean deletePaasZone(String targetName, String targetType) {

    String message = null;
    String[] args = { "" };

    boolean success = false;

    AdfUtil.MESSAGE_TYPE msgType = AdfUtil.MESSAGE_TYPE.ERROR;
    // Stays null if a failure happens before the display name is read, so error messages can be
    // built with a null display-name argument.
    String targetDisplayName = null;

    try {

      EMExecutionContext emc = EMExecutionContext.getExecutionContext();
      CfwContext.getContext();
      CfwContext.setContext(emc.getConnection(), emc.getLocale(), emc.getEMUser());

      ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
      ResourceProviderManager rpmMgr = rpmFactory.getResourceProviderManager(CfwContext.getContext());

      // Load
      ResourceProviderOperation rsrcProvOp = new ResourceProviderOperation(rpmMgr.getResourceProviderDetail(
              targetName, targetType), new OperationContext(OperationContext.OPERATION_TYPE.DELETE));
      // The display name is read before the delete so it is still available for the success
      // message afterwards.
      targetDisplayName = rsrcProvOp.getSummary().getDisplayName().getLocalizedString();
      rpmMgr.deleteResourceProvider(rsrcProvOp);

      args[0] = targetDisplayName;
      message = CfwAdminUiUtil.getResourceString("CFW_RSRC_PROV_DELETE_SUC", args);
      msgType = AdfUtil.MESSAGE_TYPE.CONFIRMATION;

      success = true;

    }
    catch (CfwValidationException vce) {
      // A validation exception can carry several messages. Each is localized in the client locale
      // and appended with no separator, so messages "A" and "B" produce "AB" after the " : "
      // prefix.
      List<LocalizableString> locStringList = (vce).getLocalizableMessageList();
      StringBuilder sb = new StringBuilder();
      for (LocalizableString locString : locStringList) {
        sb.append((vce).getLocalizedMessage(NLSUtil.getClientLocale(), locString));
      }
      message = CfwServiceUiUtil.getResourceString("CFW_RSRC_PROV_DELETE_ERR", new Object[] {
              targetDisplayName
      })
              + " : " + sb.toString();
    }
    catch (CfwException e) {
      message = CfwServiceUiUtil.getResourceString("CFW_RSRC_PROV_DELETE_ERR", new Object[] {
              targetDisplayName
      })
              + " : " + e.getLocalizedMessage();
    }
    catch (Exception e) {
      message = CfwServiceUiUtil.getResourceString("CFW_RSRC_PROV_DELETE_ERR", new Object[] {
              targetDisplayName
      })
              + " : " + e.getLocalizedMessage();
      // Only this catch-all branch logs the stack trace; the Cfw exception branches just build a
      // message.
      m_logger.severe(e.getMessage(), e);
    }

    // The same text is passed as both summary and detail, and the dialog is attached to the inline
    // message layout component.
    AdfUtil.showMessageDialog(msgType, message, message, true, "emT:inlineMsgParentLayout");

    return success;
  }

}
