/*
 * Handles table selection events on the deployed image view page by writing the chosen row into
 * page model beans held in view scope under "core_bmp_deployedimage_view_pagemodel_bean".
 * handleLinkPopup fills the OS image bean's popup text from a selected advanced OS property row,
 * while selectTarget and selectNetworkInterface keep the network model's selected target and its
 * interface in step with the tables. Failures in handleLinkPopup and selectNetworkInterface are
 * logged and rethrown as EMSystemException carrying the localized EM_03406 message.
 */
package oracle.sysman.core.bmp.ui;

import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.NetworkInterface;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DeployedImageView {

	private static Logger logger = Logger.getLogger(DeployedImageView.class.getName());
	/*
	 * Advanced OS Customization Popup pages
	 */
		public DeployedImageView() {
		}

		public void handleLinkPopup(SelectionEvent selectionEvent) {
			try {

				OSImageBean os = (OSImageBean)BMPUIUtil.getRegisteredObject("viewScope.core_bmp_deployedimage_view_pagemodel_bean.osImgPgModel",false);
				// The event's table is stored on the bean first, so the row read next comes from
				// the table that fired the event.
				os.setAdvOSPropertiesTable((RichTable)selectionEvent.getComponent());
				Map<String, String> row = (Map<String, String>)(os.getAdvOSPropertiesTable()).getSelectedRowData();

				// Rows are maps with "name" and "value" keys; a row whose name matches none of the
				// listed settings leaves the popup string as it was.
				if(row.get("name").equals("Post Install")) {
					os.setAdvPopString(row.get("value"));  // text shown in the popup's text area
				}else if(row.get("name").equals("First Boot")) {
					os.setAdvPopString(row.get("value"));
				}
				 // This second chain is separate from the first, but since every name differs, at
				 // most one branch sets the popup string.
				 if (row.get("name").equals("Mount Point Settings")) {
					os.setAdvPopString(row.get("value"));
				}else if (row.get("name").equals("NIS Settings")) {
					os.setAdvPopString(row.get("value"));
				} else if (row.get("name").equals("NTP Settings")) {
					os.setAdvPopString(row.get("value"));
				}else if (row.get("name").equals("Kernel Parameter Settings")) {
					os.setAdvPopString(row.get("value"));
				}else if (row.get("name").equals("Inittab Settings")) {
					os.setAdvPopString(row.get("value"));
				}else if (row.get("name").equals("Firewall Settings")) {
					os.setAdvPopString(row.get("value"));
				}
			}
			catch (Exception e)  {
				// The same localized text is used for both messages of the exception, and the
				// original exception is kept as its cause.
				logger.log(Level.SEVERE, "EM_03406", e);
				final String msg = BMPUIUtil.getLocalizedMessage(
					       BmpLogRBMsg.class.getName(), "EM_03406",
					       null /* msg placeholders */,
					       AdfUtil.getClientLocale());

				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),
					       new LocalizedMessage(msg), e);
		}

	}

		public void selectTarget(SelectionEvent selectionEvent) {
			// selectTarget has no catch, so a failed lookup or cast reaches the caller unwrapped.
			DeployedImageModel deployedImageModel = (DeployedImageModel)AdfUtil.resolveVariable("viewScope.core_bmp_deployedimage_view_pagemodel_bean");
			NetworkModel networkModel = deployedImageModel.getNwPgModel();
			RowKeySet addedSet = selectionEvent.getAddedSet();
			if(addedSet.getSize() != 0) {
				RichTable targetTable  = (RichTable) selectionEvent.getComponent();

				NetworkTargetModel targetSelected = (NetworkTargetModel)targetTable.getSelectedRowData();
				networkModel.setSelectedTarget(targetSelected);

			}else {
				// Clearing the selection stores an empty target rather than null, so a later
				// interface selection is still attached to that placeholder.
				networkModel.setSelectedTarget(new NetworkTargetModel());
			}

		}

		public void selectNetworkInterface(SelectionEvent selectionEvent) {
			try {
				RowKeySet addedSet = selectionEvent.getAddedSet();
				DeployedImageModel deployedImageModel = (DeployedImageModel)AdfUtil.resolveVariable("viewScope.core_bmp_deployedimage_view_pagemodel_bean");
				NetworkModel networkModel = deployedImageModel.getNwPgModel();
				if(addedSet.getSize() != 0) {
					RichTable interfaceTable  = (RichTable) selectionEvent.getComponent();
					NetworkInterface networkInterface = (NetworkInterface)interfaceTable.getSelectedRowData();
					// if a target is selected, give it a copy of the chosen interface
					if(null != networkModel.getSelectedTarget()) {
						networkModel.getSelectedTarget().setSelectedNetworkInterface(new NetworkInterface(networkInterface));
					}

				}else { // else we reset the selected network interface
					// With no target selected, a change of interface selection has no effect.
					if(null != networkModel.getSelectedTarget()) {
						networkModel.getSelectedTarget().setSelectedNetworkInterface(new NetworkInterface());
					}
				}
			}
			catch(Exception ex) {
				logger.log(Level.SEVERE, "EM_03406", ex);
				final String msg = BMPUIUtil.getLocalizedMessage(
					       BmpLogRBMsg.class.getName(), "EM_03406",
					       null /* msg placeholders */,
					       AdfUtil.getClientLocale());

				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),
					       new LocalizedMessage(msg), ex);
			}
		}


}
