/*
 * Backs a page where the user builds lists of MAC addresses and EM host targets, both kept on the
 * TargetPageModel resolved from pageFlowScope.targetPageModelBean, which the handlers read and
 * mutate. MAC rows come from a blank-row button or an uploaded CSV file. Host rows come from a
 * target selector that prepareTargetSelector configures and returnFromTargetSelector reads back.
 * Selection listeners set the model's remove-disabled flags and the delete handlers reset them,
 * each followed by a partial refresh so ADF re-renders the affected table or toolbar. Most
 * handlers log EM_03406 on failure and rethrow it as an EMSystemException carrying the localized
 * text as both summary and detail.
 */
package oracle.sysman.core.bmp.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.EMHostTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emInternalSDK.core.provbmp.common.util.CommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class TargetView {

	private static Logger logger = Logger.getLogger(TargetView.class.getName());

	public TargetView() {
	}

	/**
	 * Builds fixed choices 1 through 8, each map holding the same number under "id" and "label";
	 * nothing here depends on the model.
	 */
	public List<Map<String, String>> getNicsList() {
		List<Map<String, String>> nics = new ArrayList<Map<String, String>>();
		Map<String, String> nic = null;
		for (int i = 1; i <= 8; i++) {
			nic = new HashMap<String, String>();
			nic.put("id", Integer.toString(i));
			nic.put("label", Integer.toString(i));
			nics.add(nic);
		}
		return nics;
	}

	/**
	 * Derives NIC names from the model's NIC count: a count of "3" yields eth0, eth1 and eth2,
	 * numbered from zero unlike getNicsList. A null count is defaulted to "1" and written back to
	 * the model, so later reads see it too. A count that is not an integer makes parseInt throw,
	 * which the catch turns into an EMSystemException.
	 */
	public List<Map<String, String>> getBootableNicsList() {
		try {
			TargetPageModel tgtpgModel = (TargetPageModel)AdfUtil
					.resolveVariable("pageFlowScope.targetPageModelBean");
			String numberOfNics = tgtpgModel.getNumberOfNics();
			if (numberOfNics == null) {
				numberOfNics = "1";
				tgtpgModel.setNumberOfNics("1");
			}
			List<Map<String, String>> bootableNics = new ArrayList<Map<String, String>>();
			Map<String, String> bootableNic = null;
			if (numberOfNics != null) {
				// A count of "0" or a negative count produces an empty list.
				for (int i = 0; i < Integer.parseInt(numberOfNics); i++) {
					bootableNic = new HashMap<String, String>();
					bootableNic.put("id", "eth" + Integer.toString(i));
					bootableNic.put("label", "eth" + Integer.toString(i));
					bootableNics.add(bootableNic);
				}
			}
			return bootableNics;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
					.getName(), "EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(message),
					new LocalizedMessage(message), e);
		}
	}

	/**
	 * Appends one token from the uploaded CSV to the model's MAC list as it stands; a null token
	 * is skipped.
	 */
	private void insertMacRecord(String macAddress) {
		try {
			TargetPageModel tpm = getPageModel();
			if (macAddress != null) {
				// The file is split on "\n" only, so lines ending in "\r\n" leave a carriage
				// return on the last token of each line. One such character is removed here, e.g.
				// "00:1A:2B:3C:4D:5E\r" becomes "00:1A:2B:3C:4D:5E".
				if (macAddress.endsWith("\r"))
					macAddress = macAddress.substring(0, macAddress.length() - 1);
				MacAddress mac = new MacAddress(macAddress);
				tpm.getMacAddressList().add(mac);
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
					.getName(), "EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(message),
					new LocalizedMessage(message), e);
		}
	}

	// Rejects empty or already listed entries and anything that is not six colon-separated hex groups.
	private boolean validMac(String mac) {
		try {
			if (mac == null || "".equals(mac)) {
				showMessage("Invalid Entry");
				return false;
			}
			TargetPageModel tpm = getPageModel();
			List<MacAddress> macList = tpm.getMacAddressList();
			Iterator iterator=macList.iterator();
			MacAddress macAddress;
			// The outer loop scans the existing list and leaves through the duplicate branch as
			// soon as an entry's equals(mac) is true; only when the list is exhausted does it go
			// on to the format check.
			do {
				if (!iterator.hasNext()) {
					StringTokenizer st = new StringTokenizer(mac, ":");
					if (st.countTokens() != 6) {
						showMessage("Invalid Entry");
						return false;
					}
					String elem;
					// The inner loop stops at the first group that is not exactly two hex digits,
					// so "0a:1b:2c:3d:4e:5f" returns true while "a:1b:2c:3d:4e:5f" fails on its
					// first group.
					do {
						if (!st.hasMoreElements()) {
							return true;
						}
						elem = (String) st.nextElement();
					} while (elem.matches("[0-9A-Fa-f]{2}"));
					showMessage("Invalid Entry");
					return false;
				}
				macAddress = (MacAddress) iterator.next();
			} while (!macAddress.equals(mac));
			showMessage("Duplicate Entry");
			return false;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
					.getName(), "EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(message),
					new LocalizedMessage(message), e);
		}
	}

	/**
	 * Finds the MAC table as the first RichTable among the children of the action component's
	 * grandparent, so the button must sit in a container whose parent also holds the table.
	 * Without one the method returns null and nothing changes.
	 */
	public String deleteFromMacTable(ActionEvent event) {
		try {
			TargetPageModel tpm = getPageModel();
			List<UIComponent> components = event.getComponent().getParent().getParent().getChildren();
			RichTable macTable = null;
			for (UIComponent comp : components) {
				if (comp instanceof RichTable) {
					macTable = (RichTable) comp;
					break;
				}
			}
			if (macTable == null) {
				return null;
			} else {
				if (macTable.getSelectedRowData() != null) {
					MacAddress mac = (MacAddress) macTable.getSelectedRowData();
					// Only a selected row still present in the list is removed. Remove is then
					// disabled and the selection cleared, because no row is selected afterwards.
					if (tpm.getMacAddressList().contains(mac)) {
						tpm.getMacAddressList().remove(mac);
						tpm.setMacRemoveDisabled(true);
						macTable.setSelectedRowKeys(null);
					}
				}
			}
			// The grandparent container is refreshed even when nothing was removed.
			partialRefresh(event.getComponent().getParent().getParent());
			return null;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
					.getName(), "EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(message),
					new LocalizedMessage(message), e);
		}
	}

	/**
	 * Resolves the page-flow-scoped model through EL on each call rather than caching it in a
	 * field.
	 */
	private TargetPageModel getPageModel() {
		return (TargetPageModel)AdfUtil
		.resolveVariable("pageFlowScope.targetPageModelBean");
	}

	/**
	 * Adds a row with an empty address for the user to fill in. The container is refreshed only
	 * when this row is the first, that is when the list goes from zero to one entry; later
	 * additions do not refresh here.
	 */
	public void insertEmptyMacRecord(ActionEvent event) {
		TargetPageModel tpm = getPageModel();
		MacAddress mac = new MacAddress("");
		tpm.getMacAddressList().add(mac);
		if(tpm.getMacAddressList().size() == 1 ){
			partialRefresh(event.getComponent().getParent().getParent());
		}
	}
	
	/**
	 * Runs when the upload dialog closes. Any outcome but OK, or no uploaded file on the model,
	 * leaves the table unchanged.
	 */
	public void addMacFileEntriesToTable(DialogEvent event) {
		try {
			if (event.getOutcome().compareTo(DialogEvent.Outcome.ok) == 0 && getPageModel().getMacAddressFile() != null) {
			    String fileName = getPageModel().getMacAddressFile().getFilename();
			    // The extension check is a case-sensitive suffix test, so "macs.csv" is read but
			    // "macs.CSV" gets the NOT_CSV message.
			    if(fileName!= null && fileName.endsWith(".csv")){
				    String data= "";
					InputStream is = getPageModel().getMacAddressFile().getInputStream();
					if (is != null){
					 try {
					  // The whole upload is read to the end of the stream before parsing; an
					  // upload with no bytes is treated as an empty file.
					  ByteArrayOutputStream bos = new ByteArrayOutputStream();
					  byte[] buf = new byte[4096];
					  int n;
					  while ((n = is.read(buf)) != -1) {
					    bos.write(buf, 0, n);
					  }
					  int length   = bos.size();
					  if( length > 0 ){
					    byte[] b = bos.toByteArray();
						// Bytes are decoded with the platform default charset.
						data  = new String(b);
						// Each text is split on "\n" and then on ",", and every non-empty field
						// becomes one MAC row, so "a,b\nc" adds three rows in file order.
						StringTokenizer st = new StringTokenizer(data, "\n");
						while(st.hasMoreElements()){
						  StringTokenizer st1 = new StringTokenizer((String)st.nextElement(), ",");
						  while(st1.hasMoreElements()){
						    insertMacRecord((String)st1.nextElement());
					      }
					    }
					   } else {
					    BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("INPUT_FILE_EMPTY", new String[]{""}, AdfUtil.getClientLocale()));
					   }
					 } finally {
					   // Closing in finally releases the stream even when reading or inserting
					   // throws.
					   is.close();
					 }
				    } else {
				        BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("FILE_NOT_SELECTED", new String[]{""}, AdfUtil.getClientLocale()));
				    }
					
			    } else {
			        BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("NOT_CSV", new String[]{""}, AdfUtil.getClientLocale()));
			    }
				// The upload is disposed after whichever of the three branches ran, once the file
				// has been read or rejected.
				getPageModel().getMacAddressFile().dispose();
			   }
			} catch (IOException ioe){
				// Only read and close failures are caught here; failures inside insertMacRecord
				// already arrive as EMSystemException.
				logger.log(Level.SEVERE, "EM_03406", ioe);
				String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
						.getName(), "EM_03406", null, AdfUtil.getClientLocale());
				throw new EMSystemException(
						MessageType.ERROR,
						new LocalizedMessage(message),
						new LocalizedMessage(message), ioe);
			  }
	}

	/**
	 * Configures the target selector before it opens: multiple selection allowed and only the host
	 * target type searched.
	 */
	public void prepareTargetSelector(ActionEvent ae) {
		try {

			TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

			
			targetSelectorUIBean.setSingleSelect(false);

			TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
			List<String> targetTypes = new ArrayList<String>();
			targetTypes.add("host");
			targetSelectorSearchBean.setTargetTypes(targetTypes);
			
			List<AbstractTargetFilter> tgtSelectorFilter = new ArrayList<AbstractTargetFilter>();
			// The filter keeps only targets whose current status equals 1.
			tgtSelectorFilter.add(new AbstractJavaTargetFilter() {
				@Override
				public boolean accept(TargetSelectorTarget target) {
					int status = target.getCurrentStatus();
					if (status == 1) {
						return true;
					}
					return false;
				}
			});
			targetSelectorSearchBean.setHiddenFilters(tgtSelectorFilter);
			targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

			// Hands the finished bean to TargetSelectorUtils; returnFromTargetSelector later reads
			// a bean of the same type back from the ReturnEvent.
			TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
					.getName(), "EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(message),
					new LocalizedMessage(message), e);
		}

	}
	
	/**
	 * Turns each target picked in the selector into an EMHostTarget named after its host. Each is
	 * appended to the model's host list unless a target with that name is already there.
	 */
	public void returnFromTargetSelector(ReturnEvent re) {
		try {

			TargetPageModel tgtpgModel = (TargetPageModel)AdfUtil.resolveVariable("pageFlowScope.targetPageModelBean");
			TargetSelectorUIBean bean = (TargetSelectorUIBean)re
					.getReturnValue();
			List<TargetSelectorTarget> targets = bean.getSelectedTargets();
			// A null selection returns at once; the finally block still runs.
			if (targets == null) {
				return;
			}
			List<EMHostTarget> hostTgts = tgtpgModel.getEmHosttartgetList();
			EMHostTarget newTarget;

			for (TargetSelectorTarget target : targets) {
				newTarget = tgtpgModel.getNewHostTarget();
				newTarget.setTargetName(target.getHostName());

				EMExecutionContext emCtx = EMExecutionContext
						.getExecutionContext();
				// BMPContext is set from the current EM execution context before
				// CommonUtil.getMACs is called, and it is set anew for each target. A SQLException
				// here shows an error dialog but does not stop the loop, so the MAC lookup still
				// runs.
				try {
					BMPContext.setContext(emCtx.getConnection(), emCtx
							.getLocale(), emCtx.getEMUser());
				} catch (SQLException sqe) {
					logger.log(Level.SEVERE, "EM_03353", sqe);
					String message = BMPUIUtil.getLocalizedMessage(
							BmpLogRBMsg.class.getName(), "EM_03353", null,
							AdfUtil.getClientLocale());
					AdfUtil.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR, message, message);
				}

				List<String> allMacs = CommonUtil.getMACs(target.getHostName());
				List<SelectItem> allMacsAsSI = new ArrayList<SelectItem>();
				for (String mac : allMacs) {
					allMacsAsSI.add(new SelectItem(mac));
				}
				newTarget.setAllMACs(allMacsAsSI);
				// The first MAC returned becomes the default bootable NIC; with no MACs the field
				// keeps whatever getNewHostTarget gave it.
				if (null != allMacs && allMacs.size() > 0) {
					newTarget.setBootableNIC(allMacs.get(0));
				}

				// notadded compares names only, so picking a host already listed shows Duplicate
				// Entry and keeps the existing row with its settings.
				if (notadded(newTarget))
					hostTgts.add(newTarget);
			}

			// The remove flag follows whether the first RichTable under the returning component's
			// grandparent has a selected row. The table's parent is refreshed so the new rows
			// appear.
			List<UIComponent> components = re.getComponent().getParent()
					.getParent().getChildren();
			for (UIComponent comp : components) {
				if (comp instanceof RichTable) {
					if (((RichTable) comp).getSelectedRowData() != null) {
						tgtpgModel.setHostRemoveDisabled(false);
					} else {
						tgtpgModel.setHostRemoveDisabled(true);
					}
					partialRefresh(comp.getParent());
					break;
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
					.getName(), "EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(message),
					new LocalizedMessage(message), e);
		}finally{
			 // Clears the BMPContext on every exit, including the early return and rethrown
			 // failures.
			 BMPContext.removeContext();
		}
	}

	/**
	 * Scans the host list in order and returns true when no entry has the same target name; an
	 * empty list returns true at once. On a match it posts Duplicate Entry and returns false.
	 */
	private boolean notadded(EMHostTarget newTarget) {
		try {
			TargetPageModel tgtpgModel = (TargetPageModel)AdfUtil.resolveVariable("pageFlowScope.targetPageModelBean");
			List<EMHostTarget> hostTgts = tgtpgModel.getEmHosttartgetList();
			Iterator iterator=hostTgts.iterator();
			EMHostTarget tgt;
			do {
				if (!iterator.hasNext()) {
					return true;
				}
				tgt = (EMHostTarget) iterator.next();
			} while (!tgt.getTargetName().equals(newTarget.getTargetName()));
			showMessage("Duplicate Entry");
			return false;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
					.getName(), "EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(message),
					new LocalizedMessage(message), e);
		}
	}

	/**
	 * Follows the same steps as deleteFromMacTable for hosts: the table is the first RichTable
	 * under the button's grandparent. Only a selected row that the list contains is removed before
	 * the selection is cleared and remove disabled.
	 */
	public String deleteEMHostTarget(ActionEvent event) {
		try {
			TargetPageModel tgtpgModel = (TargetPageModel)AdfUtil
					.resolveVariable("pageFlowScope.targetPageModelBean");
			List<UIComponent> components = event.getComponent().getParent()
					.getParent().getChildren();
			RichTable hostTable = null;
			for (UIComponent comp : components) {
				if (comp instanceof RichTable) {
					hostTable = (RichTable) comp;
					break;
				}
			}
			if (hostTable == null) {
				return null;
			} else {
				if (tgtpgModel.getEmHosttartgetList().contains(hostTable.getSelectedRowData())) {
					tgtpgModel.getEmHosttartgetList().remove(hostTable.getSelectedRowData());
					hostTable.setSelectedRowKeys(null);
					tgtpgModel.setHostRemoveDisabled(true);
				}
			}
			partialRefresh(event.getComponent().getParent().getParent());
			return null;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
					.getName(), "EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(message),
					new LocalizedMessage(message), e);
		}
	}

	/**
	 * Enables host removal only while a row is selected, then refreshes only the first toolbar
	 * among the table's siblings so the button state redraws.
	 */
	public void selectEMHostTarget(SelectionEvent selectionEvent) {
		try {
			TargetPageModel tgtpgModel = (TargetPageModel)AdfUtil
					.resolveVariable("pageFlowScope.targetPageModelBean");
			RichTable hostTable = (RichTable) selectionEvent.getComponent();
			if (hostTable.getSelectedRowData() != null) {
					tgtpgModel.setHostRemoveDisabled(false);
			} else {
				tgtpgModel.setHostRemoveDisabled(true);
			}
			List<UIComponent> components = hostTable.getParent().getChildren();
			for (UIComponent comp : components) {
				if (comp instanceof RichToolbar) {
					partialRefresh(comp);
					break;
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "EM_03406", e);
			String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
					.getName(), "EM_03406", null, AdfUtil.getClientLocale());
			throw new EMSystemException(
					MessageType.ERROR,
					new LocalizedMessage(message),
					new LocalizedMessage(message), e);
		}
	}

	/**
	 * Queues an error-severity message with a null client id, which JSF treats as a global message
	 * not tied to a component. The text goes in the detail and the summary is null.
	 */
	private void showMessage(String msg) {
		FacesMessage message = null;
		FacesContext facesContext = FacesContext
				.getCurrentInstance();
		message = new FacesMessage(
				FacesMessage.SEVERITY_ERROR, null, msg);
		facesContext.addMessage(null, message);
	}

	/**
	 * Applies the same toggle as selectEMHostTarget to the MAC table's remove flag; on deselection
	 * it also clears the selection keys.
	 */
	public void macAddressRowSelected(SelectionEvent selectionEvent) {
		try {
			TargetPageModel tgtpgModel = (TargetPageModel)AdfUtil
					.resolveVariable("pageFlowScope.targetPageModelBean");
			RichTable macTable = (RichTable)selectionEvent.getComponent();
			if (macTable.getSelectedRowData() != null) {
				tgtpgModel.setMacRemoveDisabled(false);
			} else {
				tgtpgModel.setMacRemoveDisabled(true);
				macTable.setSelectedRowKeys(null);
			}
			List<UIComponent> components = macTable.getParent().getChildren();
			for(UIComponent comp: components){
				if(comp instanceof RichToolbar){
					 partialRefresh(comp);
					break;
				}
			}
		} catch (Exception e) {
			// Failures here are logged only; the handler returns normally instead of rethrowing.
			logger.log(Level.SEVERE, "EM_03406", e);
			BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
					.getName(), "EM_03406", null, AdfUtil.getClientLocale());
		}
	}

	/**
	 * Registers the component with ADF Faces so it is re-rendered in the response to the current
	 * partial request.
	 */
	private void partialRefresh(UIComponent uicomponent) {
		AdfFacesContext facesContext = AdfFacesContext
				.getCurrentInstance();
		facesContext.addPartialTarget(uicomponent);
	}
}
