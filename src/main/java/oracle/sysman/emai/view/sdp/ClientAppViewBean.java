/*
 * Backs a table of client applications with selection, confirmation and deregistration handling.
 * processSelection records the selected row keys and a sorted index list in the view-scoped
 * ClientAppModel. processShowDialog reads that list and either reports that nothing is selected or
 * opens a warning confirmation dialog. handleConfirmation deregisters the selected applications
 * through the model when the yes button was pressed and the target is not down, then repaints the
 * table and the deregister button. Messages come from the SDPMsg bundle in the client locale.
 */
package oracle.sysman.emai.view.sdp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sdp.ClientAppModel;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ClientAppViewBean implements ConfirmationDlgListener
{
    /**
     * Last non-null row key, cast to Integer, seen by getSelectedIndexes; with several rows
     * selected it is whichever key the row key set iterator returned last, not necessarily the
     * largest.
     */
    private Integer selectedIdx;

    /**
     * Queues the application table and the deregister button for partial page rendering so both
     * redraw after the model changes; the ids are absolute component paths from the view root.
     */
    private void refresh()
    {
    	UIComponent comp = AdfUtil.viewRoot().findComponent("emT:tblDec:appTbl");
    	AdfUtil.addPartialTarget(comp);
    	
    	UIComponent comp1 = AdfUtil.viewRoot().findComponent("emT:tblDec:deregButton");
    	AdfUtil.addPartialTarget(comp1);
   }

    public void processShowDialog(ActionEvent actionEvent)
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
        ClientAppModel  model = (ClientAppModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_clientapp_model");

        // An empty selection stops here with an inline error, so no confirmation dialog is opened.
        if (model.getSelectedIndexes().size() == 0) 
        {
            String sumMsg = rb.getString("APP_DEREG_FAIL_SUMMARY");
            String detMsg = rb.getString("NO_SELECTION_DETAILS");

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, false, "emT:inlineMsgParentLayout");  
        }
        else
        {
            ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, 
                                                                                                    SDPMsg.class.getName(),
                                                                                                    "APP_DEREG_CONFIRM_MSG", 
                                                                                                    null, 
                                                                                                    locale);
            // The dialog is tied to the name emai_sdp_msg_clientapp_view; this class implements
            // ConfirmationDlgListener, whose handleConfirmation method handles the button press.
            ConfirmationDlgUtil.showConfirmationDlg(data, "emai_sdp_msg_clientapp_view");
        }
    }
    
    public void handleConfirmation(ActionEvent event)
    {
        // Any button whose id is not sdk_cnf_yes_id leaves the method with no action.
        if(event.getComponent().getId().equals("sdk_cnf_yes_id")) 
        {
            Locale locale = NLSUtil.getClientLocale();
            ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
            ClientAppModel  model = (ClientAppModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_clientapp_model");
    
            // Deregistration is refused while the target is down
            if (model != null && model.isDown())
            {
                String sumMsg = rb.getString("APP_DEREG_FAIL_SUMMARY");
                String detMsg = MessageFormat.format(rb.getString("APP_DEREG_DOWN_DETAILS"), model.getTargetName());
                
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, false, "emT:inlineMsgParentLayout");
                return;
            }
            try
            {
                // The count is read before deRegister so the message reflects what was selected
                // when the user confirmed.
                int appCount = model.getSelectedIndexes().size();
    
                model.deRegister() ;
                // The table and button are repainted only after a successful deregistration; on an
                // exception the catch block shows the error without repainting.
                refresh();   
    
                String sumMsg = rb.getString("APP_DEREG_SUCC_SUMMARY");
                String detMsg = null;
                if (appCount == 1)
                {
                    detMsg = rb.getString("APP_DEREG_SUCC_DETAILS");
                }
                else
                { 
                    // For example, three selected applications format APP_DEREG_SUCC_DETAILS_1
                    // with appCount 3, while exactly one uses the fixed singular text.
                    detMsg = MessageFormat.format(rb.getString("APP_DEREG_SUCC_DETAILS_1"),appCount);
                }
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, sumMsg, detMsg, true, "emT:inlineMsgParentLayout");    
            }
            catch (Exception e)
            {
                // The same key serves as both the popup title and its summary, and the caught
                // exception is passed along for the details.
                ErrorPopupData popupData = new ErrorPopupData(SDPMsg.class.getName(), "APP_DEREG_FAIL_SUMMARY",
                                                  "APP_DEREG_FAIL_SUMMARY", "APP_DEREG_FAIL_DETAILS", e, NLSUtil.getClientLocale());
                // The error popup is pointed at the farm that contains the target when a farm id
                // is found; a null or blank id leaves the popup's target fields as constructed.
                String farmTargetName = EMASConnectionHandler.getFarmID(model.getTargetName(), model.getTargetType());
                String farmTargetType = "oracle_ias_farm";
                if(farmTargetName != null && farmTargetName.trim().length() > 0)
                {
                    popupData.setTargetName(farmTargetName);
                    popupData.setTargetType(farmTargetType);
                }

                ErrorPopupUtil.showErrorPopup(popupData);
            }
        }
    }

    /**
     * Selection listener for the application table: stores the sorted selected indexes in the
     * model, where processShowDialog and handleConfirmation read them.
     */
    public void processSelection(SelectionEvent event) throws AbortProcessingException
    {
        ClientAppModel  model = (ClientAppModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_clientapp_model");
        List<Integer> selectedIndexes = getSelectedIndexes(event, model);
        model.setSelectedIndexes(selectedIndexes);
    }

    /**
     * Get the indexes of all of the selected rows, in increasing order.
     * The selected row keys are also stored in the model.
     * @param event The event.
     * @param model The model that receives the selected row keys.
     * @return A list of indexes in order.
     */
    private List<Integer> getSelectedIndexes(SelectionEvent event, ClientAppModel model)
    {
        // need to find a list of all of the selected items so we can know how many to delete.
        List<Integer> selIdxes = new ArrayList<Integer>();
        
        // The event source is assumed to be a RichTable; another component type would throw
        // ClassCastException.
        RichTable table = (RichTable)event.getComponent();
        if (table != null)
        {
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            // The row key set is stored in the model even when it is null, before any index work.
            model.setSelectedRowKeys(rowKeySet);
            if (rowKeySet != null)
            {                
                Iterator it = rowKeySet.iterator();
                while(it.hasNext())
                {                    
                    // Each row key is cast to Integer, so the table must use integer row keys; any
                    // other key type throws ClassCastException.
                    Integer index = (Integer)it.next();
                    if(index != null)
                    {                    
                        // Insertion sort with the end of the list as default position. For keys 5,
                        // 2, 7 the list becomes [5], then 2 is less than 5 so insertLoc 0 gives
                        // [2, 5], then 7 finds no larger entry and is appended, giving [2, 5, 7].
                        int insertLoc = selIdxes.size();
                        boolean found = false;
                        // insert before the first larger index to keep the list in increasing order
                        for(int j=0; j < selIdxes.size() && !found; j++)
                        {
                            if (index.compareTo(selIdxes.get(j)) < 0)
                            {
                                insertLoc = j;
                                found = true;
                            }
                        }                    
                        selIdxes.add(insertLoc, index);
                        selectedIdx = index;
                    }
                }
            }
        }

         return selIdxes;
   }

    /**
     * Public setter and getter for selectedIdx; getSelectedIndexes overwrites the value on every
     * non-null key it reads.
     */
    public void setSelectedIdx(Integer selectedIdx)
    {
        this.selectedIdx = selectedIdx;
    }

    public Integer getSelectedIdx()
    {
        return selectedIdx;
    }
}
