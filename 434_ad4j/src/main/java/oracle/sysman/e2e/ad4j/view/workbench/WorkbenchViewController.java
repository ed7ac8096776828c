/*
 * Supplies workbench view controllers with shared notification handling and table clearing. There
 * are two notification channels, a plain one and a titled confirmation one, each a popup, a
 * message and a poll. Setting a message arms the poll for 8000 ms; the poll listener then stops
 * the poll, clears the message and hides the popup, so notices dismiss themselves. A popup fetch
 * whose region cache operation is "addToSearch" moves the cached keys into the global search
 * criteria and posts a notice. The cancel and refresh helpers find a popup or container by id and
 * clear the first table inside it.
 */
package oracle.sysman.e2e.ad4j.view.workbench;

import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichMessage;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.JvmdCardView;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

import org.apache.myfaces.trinidad.event.PollEvent;

public abstract class WorkbenchViewController
{
    /**
     * Names the component attribute that holds the id of the component to clear and refresh;
     * handlers read it from the event source.
     */
    public static final String ATTRIBUTE_REFRESH_COMP_ID = "refreshComponentID";
    public static final String SET = "Metadata";
    public static final String DINGNOSTIC_SNAPTSHOT = "Snapshot";
    public static final String TYPE = "type";
    public static final String INTERNAL_TYPE = "internalType";
    /**
     * Keys into the region cache map; doAddToGlobalSearchFromRegion reads the same keys as literal
     * strings.
     */
    public static final String KEY_OPERATION = "operation";
    public static final String KEY_SELECTED_ELEMENT_KEYS = "selectedElementKeys";
    public static final String KEY_FIELD_NAME = "fieldName";

    public static final String NTF_POPUP_ID = "ntfPop";
    public static final String NTF_CONFIRMATION_ID = "ntfConfirm";
    // - fields ----------------------------------------------------------------------------------------------------

    protected static final int NTF_AUTODISMISS_MILLIS = 8000; //msec
    private static final String EMPTY_STRING = "";
    /**
     * The popup, message and poll fields are normally set by page bindings. The getters below
     * create detached instances when no binding was set, so callers never receive null.
     */
    private RichPopup ntfPop;
    private RichMessage ntfMsg;
    private RichPoll ntfPoll;

    private RichPopup ntfConfirmPop;
    private RichMessage ntfConfirmMsg;
    private RichPoll ntfConfirmPoll;
    private String ntfConfirmTitle;

    public WorkbenchViewController()
    {
    }
    
    public void setNtfConfirmTitle(String ntfConfirmTitle)
    {
        this.ntfConfirmTitle = ntfConfirmTitle;
    }

    public String getNtfConfirmTitle()
    {
        // A missing title is replaced with an empty string, so the page never receives null.
        if(null == ntfConfirmTitle)
        {
            ntfConfirmTitle = EMPTY_STRING;
        }
        return ntfConfirmTitle;
    }

    public void setNtfConfirmPop(RichPopup ntfConfirmPop)
    {
        this.ntfConfirmPop = ntfConfirmPop;
    }

    public RichPopup getNtfConfirmPop()
    {
        if(null == ntfConfirmPop)
         {
             ntfConfirmPop = new RichPopup();
         }
        return ntfConfirmPop;
    }

    public void setNtfConfirmMsg(RichMessage ntfConfirmMsg)
    {
        this.ntfConfirmMsg = ntfConfirmMsg;
    }

    public RichMessage getNtfConfirmMsg()
    {
        if(null == ntfConfirmMsg)
         {
             ntfConfirmMsg = new RichMessage();
         }
        return ntfConfirmMsg;
    }

    public void setNtfConfirmPoll(RichPoll ntfConfirmPoll)
    {
        this.ntfConfirmPoll = ntfConfirmPoll;
    }

    public RichPoll getNtfConfirmPoll()
    {
        if(null == ntfConfirmPoll)
         {
             ntfConfirmPoll = new RichPoll();
         }
        return ntfConfirmPoll;
    }

    /**
     * Interval -1 stops further polls, so this runs once per armed notice. The message is emptied
     * and the popup hidden, and both are refreshed so the change reaches the page.
     */
    public void ntfConfPollEventListener(PollEvent pollEvt)
    {
        //stop polling
        getNtfConfirmPoll().setInterval(-1);                
        UIUtil.refreshComponent(getNtfConfirmPoll());

        //Clear message component value
        getNtfConfirmMsg().setMessage(EMPTY_STRING);  
        
        //Close popup
        getNtfConfirmPop().hide();                
        UIUtil.refreshComponent(getNtfConfirmPop());
    }

    public void setNtfPop(RichPopup ntfPop)
    {
        this.ntfPop = ntfPop;
    }

    public RichPopup getNtfPop()
    {
         if(null == ntfPop)
         {
             ntfPop = new RichPopup();
         }
        return ntfPop;
    }

    public void setNtfMsg(RichMessage ntfMsg)
    {
        this.ntfMsg = ntfMsg;
    }

    public RichMessage getNtfMsg()
    {
        if(null == ntfMsg)
         {
             ntfMsg = new RichMessage();
         }
        return ntfMsg;
    }
    
    public void setNtfPoll(RichPoll ntfPoll)
    {
        this.ntfPoll = ntfPoll;
    }

    public RichPoll getNtfPoll()
    {
        if(null == ntfPoll)
         {
             ntfPoll = new RichPoll();
         }
        return ntfPoll;
    }

    /**
     * Same stop, clear and hide sequence as ntfConfPollEventListener, for the plain notification
     * channel.
     */
    public void ntfPollEventListener(PollEvent pollEvt)
    {
        //stop polling
        getNtfPoll().setInterval(-1);                
        UIUtil.refreshComponent(getNtfPoll());

        //Clear message component value
        getNtfMsg().setMessage(EMPTY_STRING);  
        
        //Close popup
        getNtfPop().hide();                
        UIUtil.refreshComponent(getNtfPop());
    }


    public void ntfPopupFetchListener(PopupFetchEvent evt)
    {
        // Only the addToSearch operation is handled; any other value, or none, leaves the fetch
        // without action.
        if ("addToSearch".equals(JvmdCardView.getInstance().getWorkbenchSet().getRegionCache().get(KEY_OPERATION)))
        {
            doAddToGlobalSearchFromRegion(evt);
        }
    }

    protected void doAddToGlobalSearchFromRegion(PopupFetchEvent evt)
    {
        JvmdCardView viewBean = JvmdCardView.getInstance();
        Map regionCommunicatorMap = viewBean.getWorkbenchSet().getRegionCache();

        // A null or empty key list does nothing, and the operation entry then stays in the cache.
        List<String> selectedElementKeys = (List<String>)regionCommunicatorMap.get("selectedElementKeys");
        if (selectedElementKeys != null && !selectedElementKeys.isEmpty())
        {
            FieldMetadata fieldMetadata = FieldMetadata.valueOf((String)regionCommunicatorMap.get("fieldName"));
            viewBean.addToGlobalCriteria(fieldMetadata, selectedElementKeys);
            // Removing the keys and the operation after they are applied stops a later popup fetch
            // from adding the same keys again.
            regionCommunicatorMap.remove("selectedElementKeys");
            regionCommunicatorMap.remove("operation");

            int nSelectedKeys = selectedElementKeys.size();

            String msg = null;
            // A single key is shown by name, translated through the UI bundle key map when the
            // field is an enum field. Several keys are reported by count, so three keys use
            // CNF_KEYWORDS_ADDED_TO_SEARCH with the argument 3.
            if (nSelectedKeys == 1)
            {
                String keywordToDisplay = selectedElementKeys.get(0);
                if(fieldMetadata.isEnumField())
                {
                    keywordToDisplay = UIUtil.getResourceBundleString((String)FieldMetadata.getFieldToUIBundleKeyMap().get(keywordToDisplay),
                                                                      keywordToDisplay);
                }

                msg = UIUtil.getResourceBundleString("CNF_ADDED_TO_SEARCH", keywordToDisplay + " added to search.", new Object[] { keywordToDisplay });
            }
            else
            {
                msg = UIUtil.getResourceBundleString("CNF_KEYWORDS_ADDED_TO_SEARCH", nSelectedKeys + " keywords added to search.", new Object[] { nSelectedKeys });
            }
            setNtfMsgString(msg);           
            // The lookup can return null, so the search launcher is refreshed only when found.
            UIComponent searchPopupLauncherComp = UIUtil.findComponentInRoot("imgcrit");
            if(searchPopupLauncherComp != null)
            {
                UIUtil.refreshComponent(searchPopupLauncherComp);
            }
            viewBean.refreshComponentsOnFilterEvent(evt);
       
        }
    }

    private void setNtfMsgString(String msg)
    {
    	getNtfMsg().setMessage(msg);
        // Arms auto-dismiss: the first poll event fires after 8000 ms, and the timeout is set one
        // second later, at 9000 ms.
        getNtfPoll().setInterval(NTF_AUTODISMISS_MILLIS);
        getNtfPoll().setTimeout(NTF_AUTODISMISS_MILLIS + 1000);
    }

    protected void showConfirmation(EventObject eventObj, String msg)
    {
        // A PopupFetchEvent means the popup is already being fetched, so it is not opened again;
        // any other event opens it first. The message is set in both cases.
        if (!(eventObj instanceof PopupFetchEvent))
        {
            UIUtil.showPopup(NTF_POPUP_ID);
        }
        setNtfMsgString(msg);
    }

    protected void showConfirmation(EventObject eventObj ,String msg,String title,String popupComponentId,boolean show) 
    {
        // The named popup is hidden only when it exists, is a RichPopup and show is false; the
        // confirmation notice is shown in every case.
        if(null != popupComponentId)            
        {    
            UIComponent focusComp = UIUtil.findComponentInRoot(popupComponentId);
                if(null != focusComp && focusComp instanceof RichPopup && !show)            
                {
                    ((RichPopup)focusComp).hide(); 
                }
        }
        showConfirmationMessage(eventObj,msg,title);        
    }     
      
    public void showConfirmationMessage(EventObject eventObj ,String msg,String title)
    {
        if (!(eventObj instanceof PopupFetchEvent))
        {
            UIUtil.showPopup(NTF_CONFIRMATION_ID);
        }        
        setNtfConfMsgString(msg,title);
    } 

    private void setNtfConfMsgString(String msg,String title)
    {
        getNtfConfirmMsg().setMessage(msg);
        setNtfConfirmTitle(title);        
        getNtfConfirmPoll().setInterval(NTF_AUTODISMISS_MILLIS);
        getNtfConfirmPoll().setTimeout(NTF_AUTODISMISS_MILLIS + 1000);
    }

    public void cancelEvent(ActionEvent actionEvent)
    {
        // The source's refreshComponentID attribute names the popup; if no component is found,
        // clearAndClosePopup receives null and does nothing.
        RichPopup popup = (RichPopup)UIUtil.findComponentInRoot((String)((UIComponent)actionEvent.getSource()).getAttributes().get(ATTRIBUTE_REFRESH_COMP_ID));
        clearAndClosePopup(popup);
    }

    public void clearAndClosePopup(RichPopup popup)
    {
        if (popup != null)
        {
            // The table selection is cleared before the popup is cancelled, so a later opening
            // shows no earlier selection.
            clearTableSelectionInPopup(popup);
            popup.cancel();
        }
    }

    public void clearTableSelectionInPopup(RichPopup popup)
    {
        if (popup != null)
        {
            UIComponent comp = searchTableComponent(popup);
            if (comp != null)
            {
                UIUtil.clearComponent(comp);
                UIUtil.refreshComponent(comp);
            }
        }
    }

    // Depth-first search for the first RichTable in the component tree
    public static UIComponent searchTableComponent(UIComponent comp)
    {
        // The component itself is returned when it is a table. Otherwise children are searched in
        // order and the first table found at any depth wins; null input or a tree with no table
        // returns null.
        if (comp instanceof RichTable)
        {
            return comp;
        }
        else
        {
            if (comp != null && comp.getChildCount() > 0)
            {
                Iterator<UIComponent> itr = comp.getChildren().iterator();
                while (itr.hasNext())
                {
                    UIComponent retComp = searchTableComponent(itr.next());
                    if (retComp instanceof RichTable)
                    {
                        return retComp;
                    }
                }
            }
        }
        return null;
    }

    public void clearAndRefreshComponent(String compID)
    {
        // A null or empty id returns at once, so callers may pass an absent attribute value.
        if (compID == null || compID.isEmpty())
        {
            return;
        }

        UIComponent comp = UIUtil.findComponentInRoot(compID);
        // The id may name the table itself or any container holding it.
        comp = searchTableComponent(comp);
        UIUtil.clearComponent(comp);
        UIUtil.refreshComponent(comp);
    }

}
