/*
 * Backs the recording region of the change center. It reads recording status, contents and menu
 * enabling from the recording info bean held by the region model, and it starts or stops recording
 * through that model. The recording settings (base path, file name, append flag) are cached in
 * fields and filled lazily from the recording preferences on first read, unless a setter ran
 * first. Start and stop share one routine that calls the model, refreshes from the change center,
 * and builds and shows a localized confirmation message. On any exception that routine shows an
 * error popup through the change center view bean instead. Starting may first open a confirmation
 * popup, whose dialog event then runs the same start path.
 */
package oracle.sysman.as.wlsc.ui.view.changemgmt;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.changemgmt.ChangeCenterRecordingInfoBean;
import oracle.sysman.as.wlsc.model.changemgmt.ChangeCenterRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.RecordingPreferences;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * View bean (backing bean) for the recording region.
 */
public class RecordingRegionViewBean extends ChangeCenterRegionViewBean {

  private static final Logger s_log = Logger.getLogger(RecordingRegionViewBean.class);
  
  public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_changemgmt_RecordingViewBean";
  
  private UIComponent _recordingUIComponent;
    
  private UIComponent _recordingOperConfirmationUIComponent;
  
  /**
   * Popup bound by the page and opened by doStartRecording when the preferences ask for a prompt
   * before starting.
   */
  private UIComponent _recordingStartConfirmationUIComponent;  
  
  /**
   * Preference message bundle, loaded for the client locale on the first successful lookup and
   * reused for later lookups.
   */
  private ResourceBundle _bundle;
  
  /**
   * Recording settings; loaded from the recording preferences when not set
   */
  private String _recordingSettingsFileBasePath;  
  private String _recordingSettingsFileName;
  /**
   * Boxed so that null can mean not yet set or loaded; the getter uses that null to decide whether
   * to read the preferences.
   */
  private Boolean _recordingSettingsAppend;
  
  /**
   * Last recording confirmation message
   */
  private String _recordingConfirmMsg="";

  public RecordingRegionViewBean() {
    s_log.fine("Recording vier bean created");
  }  
  
  /**
   * Fills the placeholders of the localized pattern, so a pattern "Saved {0}" with params {"a.py"}
   * gives "Saved a.py". A missing key is formatted as if the key itself were the pattern.
   */
  private String _getFormattedPreferenceMessage(String msgID, Object[] params) {
    String msgTemp = _getlocalizedPreferenceMessage(msgID);
    return MessageFormat.format(msgTemp, params);
  }
  
  /**
   * Every exception is swallowed, so a bundle that cannot load or lacks the key makes the message
   * ID itself the result. The bundle is cached only once it has loaded.
   */
  private String _getlocalizedPreferenceMessage(String msgID) {
    try {
      if (_bundle == null) {
        _bundle = ResourceBundle.getBundle("oracle.sysman.as.wlsc.model.rsc.preferences.preferencesMsg", NLSUtil.getClientLocale());
      }
      return _bundle.getString(msgID);  
    } catch (Exception e) {
    }
    return msgID;
  }
  
  public void setRecordingUIComponent(UIComponent data) {
    this._recordingUIComponent = data;
  }

  public UIComponent getRecordingUIComponent() {
    return _recordingUIComponent;
  }

  public void setRecordingStartConfirmationUIComponent(UIComponent data) {
    this._recordingStartConfirmationUIComponent = data;
  }

  public UIComponent getRecordingStartConfirmationUIComponent() {
    return _recordingStartConfirmationUIComponent;
  }

  /**
   * Returns null when no region model is available; the status getters below then fall back to an
   * empty string, false, or the default menu state.
   */
  private ChangeCenterRecordingInfoBean _getRecordingInfoBean() {
    ChangeCenterRegionModelBean model = getModel();
    if ( model != null) {
      return model.getChangeCenterRecordingInfoBean();
    }
    return null;
  }

  public String getRecordingStatusIcon() {
    ChangeCenterRecordingInfoBean infoBean = _getRecordingInfoBean();
    if ( infoBean != null) {
      return infoBean.getRecordingStatusIcon();
    }
    
    return "";
  }
  
  public String getRecordingInfo() {
    ChangeCenterRecordingInfoBean infoBean = _getRecordingInfoBean();
    if ( infoBean != null) {
      return infoBean.getRecordingInfo();
    }
    return "";
  }

  public Map<String, Boolean> getRecordingMenuItemEnablingStatus() {
    ChangeCenterRecordingInfoBean infoBean = _getRecordingInfoBean();
    if ( infoBean != null) {
      return infoBean.getRecordingMenuItemEnablingStatus();
    }
    // Static defaults from the model class keep the menu defined when no recording info exists.
    return ChangeCenterRegionModelBean.getDefaultRecordingMenuItemEnablingStatus();
  }

  /**
   * Adds the component as a partial target of the current request so that only it is re-rendered;
   * a null component is ignored.
   */
  private void _renderUIComponent(UIComponent uiComponent) {
    if (uiComponent != null) {
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(uiComponent);
    }
  }
  

  /**
   * Check current recording status if it is running
   * @return true/false
   */
  public boolean isRecording() {
    ChangeCenterRecordingInfoBean infoBean = _getRecordingInfoBean();
    if ( infoBean != null) {
      return infoBean.isRecording();
    }
    return false;
  }
  
  /**
   * Get current recording name
   * @return current recording name, or empty string if no recording info is available.
   */
  public String getRecordingFileName() {
    ChangeCenterRecordingInfoBean infoBean = _getRecordingInfoBean();
    if ( infoBean != null) {
      return infoBean.getRecordingFileName();
    }
    return "";
  }  

  /**
   * Get recording contents
   * @return recording contents
   */
  public String getRecordingContents() {
    try {
      ChangeCenterRegionModelBean model =  super.getModel();
      if ( model == null)
        return "";
      // Without a repository, the raw script text is shown; in repository mode, only a message
      // naming the recording file is returned.
      if ( !isReposMode()) {
        String contents = model.getChangeCenterRecordingContents();
        // The contents may contain "\n" which would be ignored in the recording panel,
        // so line breaks and tabs are converted to HTML to show them.
        contents = contents.replaceAll("\n", "<br>");            
        // Each tab becomes a run of non-breaking spaces so that the indentation survives in the
        // HTML panel.
        contents = contents.replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;");
        return contents;
      } else {
        //In cc mode
        String fileName = getRecordingFileName();
        // A null or whitespace-only file name yields an empty string instead of a message.
        if ( fileName == null || fileName.trim().length() <= 0)
          return "";
        return model.getFormattedMessage("recording.view.ccmode.msg", new Object[]{getRecordingFileName()});
      }
    } catch (Exception e) {
      // Any failure, including null contents from the model hitting replaceAll, is logged and
      // shown as empty contents.
      s_log.warning("Exception occurs when retrieving the recording contents.", e);
      return "";
    }
  }  
  
  public void setRecordingSettingsFileBasePath(String data) {
    this._recordingSettingsFileBasePath = data;
  }

  public String getRecordingSettingsFileBasePath() {
    // The preference value is loaded only while the field is null. Once a setter or an earlier
    // read has filled it, later reads never consult the preferences again.
    if ( _recordingSettingsFileBasePath == null) {
      ChangeCenterRegionModelBean model = getModel();
      if ( model != null) {
        RecordingPreferences rPref = getRecordingPreferencesBean();
        if ( rPref != null) {
          _recordingSettingsFileBasePath = rPref.getBaseScriptDirectory();
        }
      }
    }
    return _recordingSettingsFileBasePath;
  }  
  
  public void setRecordingSettingsFileName(String data) {
    this._recordingSettingsFileName = data;
  }

  public String getRecordingSettingsFileName() {
    if ( _recordingSettingsFileName == null) {
      ChangeCenterRegionModelBean model = getModel();
      if ( model != null) {
        RecordingPreferences rPref = getRecordingPreferencesBean();
        if ( rPref != null) {
          _recordingSettingsFileName = rPref.getFileName();
        }
      }
    }
    return _recordingSettingsFileName;
  }    

  public void setRecordingSettingsAppend(boolean data) {
    this._recordingSettingsAppend = data;
  }

  public boolean getRecordingSettingsAppend() {
    // Same lazy load as the other settings; the boxed field is unboxed on return.
    if ( _recordingSettingsAppend == null) {
      ChangeCenterRegionModelBean model = getModel();
      if ( model != null) {
        RecordingPreferences rPref = getRecordingPreferencesBean();
        if ( rPref != null) {
          _recordingSettingsAppend = rPref.getAppendToFile();
        }
      }
    }
    return _recordingSettingsAppend;
  }    
  
  public String getRecordingConfirmMsg() {
    return _recordingConfirmMsg;
  }
  
  /**
   * The steps run in order: the model action, then a refresh from the change center, then the
   * confirmation message. As a result, the stop message reads the file name after the refresh.
   */
  private void _doRecordingOperation(boolean start, FacesEvent event) {
    try {
      ChangeCenterRegionModelBean model = getModel();
      if ( model == null)
        return;
      
      String confirmMsg="";
      String fileName ="";
      if ( start) {
        //Start recording, record the file name
        String recordingSettingsFileBasePath = getRecordingSettingsFileBasePath();
        String recordingSettingsFileName = getRecordingSettingsFileName();
        boolean recordingSettingsAppend = getRecordingSettingsAppend();
        // A null or empty file name aborts before the model is called. The exception is handled by
        // the catch below, which shows the not-started error popup.
        if (recordingSettingsFileName == null || recordingSettingsFileName.length() == 0) {
          throw new IllegalArgumentException(model.getlocalizedMessage("recording.error.emptyfilename"));
        }
        
        // Returns the file name used in the started message, which may differ from the name
        // entered.
        fileName = model.doRecordingStartAction(recordingSettingsFileBasePath, recordingSettingsFileName, recordingSettingsAppend);  
      } else {
        model.doRecordingStopAction();
      }
      this._doRefreshFromChangeCenter(event);
      
      if ( start) {
        confirmMsg =model.getFormattedMessage("recording.confirmation.recording.started", new Object[]{fileName});
        // add message about append/overwrite behavior
        if (_recordingSettingsAppend) {
          confirmMsg += " " + _getlocalizedPreferenceMessage("wlst.recording.scriptopen.append");
        } else {
          confirmMsg += " " + _getlocalizedPreferenceMessage("wlst.recording.scriptopen.overwrite");
        }
        
      } else {
        fileName = getRecordingFileName();
        confirmMsg = model.getFormattedMessage("recording.confirmation.recording.ended", new Object[]{fileName});

      }
      //Confirmation
      _recordingConfirmMsg = confirmMsg;
      
      // Stored first so that getRecordingConfirmMsg returns the same text the user was shown.
      GeneralViewUtils.showConfirmationMessage(_recordingConfirmMsg);
      
    } catch ( Exception e) {
      // Failures in the model calls, the refresh or the message building all land here. The popup
      // title depends only on whether a start or a stop was attempted.
      String msg ="";
      if ( start)
        msg = _getlocalizedPreferenceMessage("wlst.recording.notstarted");
      else
        msg = _getlocalizedPreferenceMessage("wlst.recording.notstopped");
     
      String details = GeneralUtil.getMessage(e);
      // A null detail becomes empty so that the popup always receives a string.
      details = details == null? "" : details;
      
      // The error is shown through the change center view bean; if none is available, only the log
      // entry remains.
      ChangeCenterRegionViewBean ccViewBean = getChangeCenterViewBean();
      if ( ccViewBean != null) {
        ccViewBean._showErrorPopup(msg, details);
      }
      s_log.warning("Exception occurs while calling _doRecordingOperation", e);
    }
  }
  
  /**
   * Invoked from the start confirmation dialog; it starts recording directly without checking the
   * prompt preference again.
   */
  public void doStartRecordingConfirmed(DialogEvent event) {
    _doRecordingOperation(true, event);
  }
  
  public void doStartRecording(ActionEvent event) {
    RecordingPreferences rPref = this.getRecordingPreferencesBean();
    // Missing preferences default to prompting, so the popup opens and the actual start happens
    // later through doStartRecordingConfirmed.
    boolean prompt = rPref == null ? true : rPref.getPromptBeforeAdhoc();
    if ( prompt) {
      GeneralViewUtils.launchPopup(getRecordingStartConfirmationUIComponent());
    } else {
      this._doRecordingOperation(true, event);
    }
  }
  
  public void doStopRecording(ActionEvent event) {
    _doRecordingOperation(false, event);
  }
  
  public boolean isReposMode() {
    // Repository mode is the inverse of the repositoryless check in EMServletUtil.
    return (! EMServletUtil.isEMRepositoryless());
  }
}
