/*
 * Backs a popup that shows name/value counts worked out on a background thread. doLaunchPopup or
 * doRecalculate starts a new thread that calls the listener's fetchNVP, stores the result in _data
 * and sets _actionStatus to 1 on success or -1 on failure. While the status is 0 the page polls
 * every 500 ms, and doPollListen re-renders the dialog once the status changes. The listener,
 * popup and dialog must be set before launching. Display strings default to resource bundle texts
 * and can be overridden.
 */
package oracle.sysman.emai.view.sca.share.common;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class CounterPopupViewModel
{
  // Internal Constants
  public  static final String BEAN_NAME         = "viewScope.counter_popup_view_model";
  private static final Logger _log = Logger.getLogger(CounterPopupViewModel.class);
  // Fields
  private volatile int _actionStatus = 0;  
  /**
   * Set only by doRecalculate; the worker clears it and then waits half a second before fetching.
   */
  private volatile boolean _recalMode; 
  private RichPopup counterPopup;
  private UIComponent counterDlg;
  private CounterPopupListener listener;
  /**
   * Null until the first fetch succeeds; a failed fetch keeps the previous list.
   */
  private volatile List<NameValuePair> _data;  
  /**
   * Read once when the bean is created, so the default texts use the locale of that request.
   */
  private ResourceBundle _rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
  // -- display string
  private String _popupTitle = _rb.getString("PROCESSING_GENERIC_PROMPT");
  private String _popupTimerMsg = _rb.getString("CALCULATING_COUNTS");
  private String _popupTimerWaitMsg = _rb.getString("GENERIC_CALCULATE_WAIT");
  
  public CounterPopupViewModel()
  {
  }
    
  /*
   * launch popup from view
   */
  public void doLaunchPopup()
  {
    // Without a listener no fetch starts and the popup is not shown.
    if (listener == null)
      return;
    
    // The fetch starts before the show script is queued, so the status is already 0 when the page
    // begins polling.
    _doAction();

    RichPopup popup = getCounterPopup();
    FacesContext context = FacesContext.getCurrentInstance();

    // Script that shows the popup on the client
    StringBuilder jsToEval = new StringBuilder (100);
    // Example: a client id of p1 yields AdfPage.PAGE.findComponent('p1').show(); a popup that was
    // never bound makes getClientId fail here.
    jsToEval.append("AdfPage.PAGE.findComponent('").append(popup.getClientId(context)).append("').show();");

    // Add script
    ExtendedRenderKitService service = Service.getRenderKitService(context, ExtendedRenderKitService.class);
    service.addScript(context, jsToEval.toString());
  }
  
  public int getActionStatus()
  {
    return _actionStatus;
  }
  
  public void doRecalculate(ActionEvent e)
  {
    _recalMode = true;
    // No listener check here; with no listener the worker's call fails and the status becomes -1.
    _doAction();    
    RequestContext adfContext = RequestContext.getCurrentInstance();
    // Re-renders the dialog while the status is 0, so polling picks up again.
    adfContext.addPartialTarget(getCounterDlg()); 
  }
  
  /**
   * Resets the status to 0 and starts a new thread on each call; no thread is joined or cancelled,
   * so two quick calls may both write _data, and the last to finish wins.
   */
  private void _doAction()
  {
    // re-init
    _actionStatus = 0;
    
    // bg thread for action
    Runnable runnable = new Runnable()
    {
      public void run()
      {
        try
        {
          // The flag, data and status fields are volatile, as they are shared with the worker
          // thread.
          if (_recalMode)
          {
            _recalMode = false; // reset flag
            Thread.sleep(500); // give it a half second 
          }

          _data = listener.fetchNVP();
          // Written after _data, so a reader that sees 1 in this volatile field also sees the new
          // list.
          _actionStatus = 1;
        }
        catch (Throwable ex)
        {
          _log.error("Error while fetching the counts", ex);
          // Catching Throwable covers errors and interruption too; every failure ends in -1, which
          // stops the polling.
          _actionStatus = -1;
        }

      }
    }; // runnable
   
    // fire off the thread
    new Thread(runnable).start();      
  }
  // ---- Action polling for page
  public int getActionPollInterval()
  { 
    // Example: while the fetch runs this returns 500 ms; after success or failure it returns -1.
    int retVal = -1;
    if (_actionStatus == 0)
      retVal = 500;

    return retVal;
  }

  public BoundedRangeModel getActionProgressModel()
  {
    // A maximum and value of -1 give the progress no known extent, so it shows as indeterminate.
    DefaultBoundedRangeModel progressModel = new DefaultBoundedRangeModel(-1l, -1l);
    progressModel.setValue(-1l);
    return progressModel;
  }

  public void doPollListen(PollEvent event)
  {
    // Refreshes the dialog once the fetch has ended, on success or failure.
    if (_actionStatus != 0)
    {
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(getCounterDlg());      
    }
  }

  public void setPopupTitle(String popupTitle)
  {
    this._popupTitle = popupTitle;
  }

  public String getPopupTitle()
  {
    return _popupTitle;
  }

  public void setCounterPopup(RichPopup counterPopup)
  {
    this.counterPopup = counterPopup;
  }

  public RichPopup getCounterPopup()
  {
    return counterPopup;
  }
  
  public void setCounterDlg(UIComponent counterDlg)
  {
    this.counterDlg = counterDlg;
  }

  public UIComponent getCounterDlg()
  {
    return counterDlg;
  }

  public void setData(List<NameValuePair> _data)
  {
    this._data = _data;
  }
  
  public List<NameValuePair> getData()
  {
    return _data;
  }

  public void setListener(CounterPopupListener listener)
  {
    this.listener = listener;
  }

  public CounterPopupListener getListener()
  {
    return listener;
  }

  public void setPopupTimerMsg(String _popupTimerMessage)
  {
    this._popupTimerMsg = _popupTimerMessage;
  }

  public String getPopupTimerMsg()
  {
    return _popupTimerMsg;
  }

  public void setPopupTimerWaitMsg(String _popupTimerWaitMsg)
  {
    this._popupTimerWaitMsg = _popupTimerWaitMsg;
  }

  public String getPopupTimerWaitMsg()
  {
    return _popupTimerWaitMsg;
  }

  /**
   * A label and its value; one row of the popup's data.
   */
  public static class NameValuePair
  {
    String name;
    String value;
    
    public NameValuePair() {}
    public NameValuePair(String name, String value)
    {
      this.name = name;
      this.value = value;
    }
    public void setName(String name)
    {
      this.name = name;
    }
    public String getName()
    {
      return name;
    }
    public void setValue(String value)
    {
      this.value = value;
    }
    public String getValue()
    {
      return value;
    }
  }
  /**
   * fetchNVP runs on the worker thread, so the request's FacesContext is not available inside it.
   */
  public static interface CounterPopupListener
  {
    public List<NameValuePair> fetchNVP();    
  }
}
