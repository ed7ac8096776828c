/*
 * Backs the configuration page and its editable table of business terms, all held in the
 * view-scoped ConfigModel. applyValidation scans the terms for a repeated name and shows an error
 * for the first repeat, and apply asks the model to save and reports any exception. addTerm and
 * deleteTerm change the term list and then repaint the table. processTermSelection and processSort
 * pass the table's selection and sort criteria to the model. Messages come from the SDPMsg bundle
 * in the client locale.
 */
package oracle.sysman.emai.view.sdp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sdp.BusinessTermInfo;
import oracle.sysman.emai.model.sdp.ConfigModel;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class ConfigViewBean
{
    /**
     * Last non-null row key seen by getSelectedIndexes in the term table, exposed through the
     * getter and setter below.
     */
    private Integer selectedIdx;

    /**
     * Queues the term table for partial page rendering so added or deleted terms show without a
     * full page reload.
     */
    private void refreshTerms()
    {
        UIComponent comp = AdfUtil.viewRoot().findComponent("emT:tmTDec:tmTbl");
        AdfUtil.addPartialTarget(comp);
    }

    public void applyValidation()
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
        ConfigModel model = (ConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_config_model");
        List<BusinessTermInfo> terms = model.getBusinessTerms();

        // Maps each term name seen so far to 1, so a second lookup of a name finds a duplicate.
        // Names are compared with String equals, so case and spaces count, and since HashMap
        // accepts a null key, two null names also count as duplicates.
        HashMap <String,Integer> termDuplicate = new HashMap <String,Integer>();  

        for( BusinessTermInfo oneTerm: terms) 
        {
            Integer hasTerm = termDuplicate.get(oneTerm.getTermName());
            
            // Stops at the first duplicate: for names A, B, A the map holds A and B after two
            // steps and the third lookup returns 1, so one error is shown and the rest of the list
            // is not checked.
            if (hasTerm != null && hasTerm.intValue() == 1)
            {   // There are duplicated Terms 
                    String sumMsg = rb.getString("CHANGE_CONFIG_FAIL_SUMMARY");
                    String detMsg = rb.getString("PREF_TERM_DUPLICATE_DETAILS");

                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, false);  
                    return;
            }
            else 
                termDuplicate.put(oneTerm.getTermName(),1);
        }
    }
         
    public void apply()
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);

        // Any exception from the lookup or from model.apply is reported as a fixed error dialog
        // without the exception's details.
        try
        {
            ConfigModel model = (ConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_config_model");
            model.apply() ;
        }
        catch(Exception e)
        {
                String sumMsg = rb.getString("CHANGE_CONFIG_FAIL_SUMMARY");
                String detMsg = rb.getString("CHANGE_CONFIG_FAIL_DETAILS");
                
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, false);  
        }
    }
    
    public void addTerm()
    {
        ConfigModel model = (ConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_config_model");
        
        // Add the new Term 
        model.addTerm();
        
        // Repaints the term table so the added term appears.
        refreshTerms();
    }

    public void deleteTerm(ActionEvent event)
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
        ConfigModel model = (ConfigModel) EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_config_model");
        
        // The selection is read straight from the table component rather than from the index list
        // kept by processTermSelection, and is also copied to the model.
        RichTable table = (RichTable)AdfUtil.viewRoot().findComponent("emT:tmTDec:tmTbl");
        RowKeySet rowKeySet = table.getSelectedRowKeys();
        model.setSelectedRowKeys(rowKeySet);
        
        // delete each selected Term by its row data, then restore the table's row index
        if (rowKeySet != null && rowKeySet.iterator().hasNext())
        {
            // setRowKey below moves the table's current row; saving the index lets the method
            // restore it once every selected term is deleted.
            int oldIndex = table.getRowIndex();
            Iterator it = rowKeySet.iterator();
            while(it.hasNext())
            {
                // Positioning the table on each selected key makes getRowData return that row's
                // term, so deletion goes by the term object rather than by index.
                table.setRowKey(it.next());
                BusinessTermInfo term = (BusinessTermInfo)table.getRowData();
                if(term != null)
                {
                    model.deleteTerm(term);
                }
            }
            table.setRowIndex(oldIndex);
        } 
        else 
        { // notify user that they should select a Term 
                String sumMsg = rb.getString("PREF_TERM_DELETE_FAIL_SUMMARY");
                String detMsg = rb.getString("PREF_TERM_NOSELECTION_DETAILS");

                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, false);  
        }
      
        // The selection is cleared on both paths, so an attempt with nothing selected also ends
        // with an empty key set before the repaint.
        table.getSelectedRowKeys().clear();
        refreshTerms();
   }

    /**
     * Selection listener for the term table; the sorted index list goes to the model as the
     * selected term indexes.
     */
    public void processTermSelection(SelectionEvent event) throws AbortProcessingException
    {
        ConfigModel  model = (ConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_config_model");
        List<Integer> selectedIndexes = getSelectedIndexes(event, model);
        model.setSelectedTermIndexes(selectedIndexes);
    }

     /**
     * Handle sorting.
     *
     * @param e The sort event.
     */
    public void processSort(SortEvent e)
    {
        List<SortCriterion> lsc = e.getSortCriteria();
        
        // Without sort criteria there is nothing to do
        if(lsc == null || lsc.size() == 0)
        {           
            return;
        }

        // The criteria are handed unchanged to the model's RowKeyPropertyModel.
        ConfigModel model = (ConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_config_model");
        RowKeyPropertyModel sortableModel  = model.getRowKeyPropertyModel();
        sortableModel.setSortCriteria(lsc);
    }
    /**
     * Get the indexes of all of the selected rows, in increasing order.
     * The selected row keys are also stored in the model.
     * @param event The event.
     * @param model The model that receives the selected row keys.
     * @return A list of indexes in order.
     */
    private List<Integer> getSelectedIndexes(SelectionEvent event, ConfigModel model)
    {
        // need to find a list of all of the selected items so we can know how many to delete.
        List<Integer> selIdxes = new ArrayList<Integer>();
        
        // The event source is cast to RichTable, and its selected row keys are stored in the model
        // before they are converted.
        RichTable table = (RichTable)event.getComponent();
        if (table != null)
        {
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            model.setSelectedRowKeys(rowKeySet);
            if (rowKeySet != null)
            {                
                Iterator it = rowKeySet.iterator();
                while(it.hasNext())
                {                    
                    // Row keys must be Integers or the cast throws ClassCastException; null keys
                    // are skipped.
                    Integer index = (Integer)it.next();
                    if(index != null)
                    {                    
                        // An equal key is never less than an existing one, so it goes after it.
                        // For keys 4, 4, 1 the list becomes [4], then [4, 4], then 1 is less than
                        // the first 4, giving [1, 4, 4].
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
     * Public setter and getter for selectedIdx; getSelectedIndexes replaces the value on every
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
