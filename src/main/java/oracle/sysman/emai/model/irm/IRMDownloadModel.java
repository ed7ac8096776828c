/*
 * Backs a page that lists desktop installer downloads and lets the user add, edit and remove them
 * through a download service built on the MBean server connection. initializeData builds the
 * service, loads a fresh copy of the list and resets the objects bound to the add and edit forms.
 * It must run before the other methods, because the service and the helper start out null. Each
 * add, update or delete call hands one Download to the service and then reloads everything through
 * initializeData, whether the call succeeded or not.
 */
package oracle.sysman.emai.model.irm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.irm.modelutil.GeneralUtil;
import oracle.sysman.emai.model.irm.modelutil.IRMDownloadService;
import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;
import oracle.sysman.emai.model.irm.pojo.Download;

public class IRMDownloadModel extends EMASObject
{
  private static final Logger LOGGER = Logger.getLogger(IRMDownloadModel.class);
  IRMDownloadService modDownloadService;
  private Download newDownloadObject;

  /**
   * Row chosen on the page for update or delete; initializeData replaces it with an empty Download
   * after every change.
   */
  private Download selectedDownloadObject;     

  private GeneralUtil genUtil;
  
  List<Download> downloadList; 
  
  /**
   * Any failure, from getting the connection to loading the list, is rethrown as an
   * EMSystemException that carries the localized initialization error and keeps the cause
   * attached.
   */
  public void initializeData()
  {
    try {
    	genUtil = new GeneralUtil();
        MBeanServerConnection con = getMasConn();
    	modDownloadService = new IRMDownloadService(con);  
    	downloadList = getDownloads();
	    newDownloadObject = new Download();
	    selectedDownloadObject = new Download();
    }
    catch(Exception e) {
      ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
      String msg = IrmModelUtil.getMessage(rb, "ERROR_DURING_INITIALIZATION");
      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
    }      
  }
  
  /**
   * Copies each service entry into a new Download holding name, version, URI and locale, and
   * stamps it with its position: a service list of three entries yields indexes 0, 1 and 2. An
   * empty service list gives an empty result.
   */
  private List<Download> getDownloads() throws Exception {
	   List<Download> downloadList = new ArrayList();
	   List<Download> retDownList = modDownloadService.getDownloads();
		Download retDownObj;
		Download downloadObj = null;
		for (int i=0; i < retDownList.size(); i++) {
			retDownObj = retDownList.get(i);
			downloadObj = new Download();
			downloadObj.setName(retDownObj.getName());
			downloadObj.setVersion(retDownObj.getVersion());
			downloadObj.setUri(retDownObj.getUri());
			downloadObj.setLocaleObj(retDownObj.getLocaleObj());
			downloadObj.setIndex(i);
			downloadList.add(downloadObj);
		}
		return downloadList;
	}
  /**
   * Returns "success" only when the service call returns normally; on failure the exception is
   * logged at finer level and rethrown as an EMSystemException with the localized add-failed
   * message.
   */
  public String addDownloadInstaller() {
	  String outcome="success";
	  ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
	  try{
      Download newDodnloadObj= getNewDownloadObject();
      modDownloadService.addDownload(newDodnloadObj);

	  } catch(Exception e){
		  LOGGER.finer("IRMDownloadModel:addDownloadInstaller --- Exception in adding  the desktop installers", e);	  
		  outcome="failed"; 
	      String msg = IrmModelUtil.getMessage(rb, "DESKTOP_INST_ADD_FAILED");
	      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
	      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
	  }
	  finally {
		  // Runs on success and on failure, so the list and form objects are always reloaded from
		  // the service; an exception thrown here replaces any exception already leaving the catch
		  // block.
		  initializeData();
	  }
	  return outcome;
  }

  public String updateDownloadInstaller() {
	  String outcome = "success";
	  ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
	  try {
  
	      Download selectedDownloadObject = getSelectedDownloadObject();
	      // Sends whatever row is held in selectedDownloadObject, so the page must set it before
	      // calling this.
	      modDownloadService.updateDownload(selectedDownloadObject);
	  } catch(Exception e){
		  LOGGER.finer("IRMDownloadModel:updateDownloadInstaller --- Exception in modifying the desktop installers", e);	  
		  outcome="failed"; 
	      String msg = IrmModelUtil.getMessage(rb, "DESKTOP_INST_UPDATE_FAILED");
	      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
	      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
		  
	  } finally {
			initializeData();
	  }
	  return outcome;
  }
  
  public String deleteDownloadInstaller() {
	  String outcome = "success";
	  ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
	  try {
  
	      Download selectedDownloadObject = getSelectedDownloadObject();
	      // Removal also goes by the selected row; the list is then rebuilt, which renumbers the
	      // remaining indexes from zero.
	      modDownloadService.removeDownload(selectedDownloadObject);

	  } catch(Exception e){
		  LOGGER.finer("IRMDownloadModel:deleteDownloadInstaller --- Exception in deleting  the desktop installer.", e);	  
		  outcome="failed";    	  
	      String msg = IrmModelUtil.getMessage(rb, "DESKTOP_INST_DELETE_FAILED");
	      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
	      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);	  
	  } finally {
			initializeData();
	  }
	  return outcome;
  }	  
  
  public void setSelectedDownloadObject(Download selectedDownloadObject) {
		this.selectedDownloadObject = selectedDownloadObject;
	}	
  
  public Download getSelectedDownloadObject() {
	return selectedDownloadObject;
  }	
  
  public void setNewDownloadObject(Download newDownloadObject) {    
		this.newDownloadObject = newDownloadObject;
	}

  
  public Download getNewDownloadObject() {
	return newDownloadObject;
  }
  
  public List<Download> getDownloadList() {
		return downloadList;
	}

  public void setDownloadList(List<Download> downloadList) {
		this.downloadList = downloadList;
  }
  /**
   * Builds one SelectItem per default locale, labelled by IrmModelUtil.getDisplayLocaleCountry for
   * the user's locale, and sorts them by label; genUtil is set only by initializeData.
   */
  public List<SelectItem> getLocaleChoice() {
	  
	List<SelectItem> localeChoice = new ArrayList<SelectItem>();
	
	Locale[] localeArr = IrmModelUtil.getDEFAULT_LOCALES();
	String displayLocale = "";
	for (Locale locale : localeArr)
	{
		displayLocale = IrmModelUtil.getDisplayLocaleCountry(locale, getLocale());
		localeChoice.add(new SelectItem(locale,displayLocale));								 
	
	}
	genUtil.sortSelectItemsByLabel(localeChoice);
	// Every call also presets the new download's locale to the first entry of the default array,
	// which need not be the first label after sorting.
	getNewDownloadObject().setLocaleObj(localeArr[0]);
	return localeChoice;
	  }  
	  
 }
