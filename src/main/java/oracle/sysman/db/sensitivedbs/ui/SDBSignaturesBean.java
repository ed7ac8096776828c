/*
 * A backing bean for the signatures list page that enables create-like, edit, open and delete from
 * the table selection and from the selected row's system-defined flag. On selection it makes the
 * clicked row current in the SDBSignature1 binding. After a confirmation dialog it deletes the
 * selected signatures by name, then clears the view object cache so the table requeries.
 */
package oracle.sysman.db.sensitivedbs.ui;

import java.util.Iterator;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.db.sensitivedbs.model.view.SDBSignatureVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SDBSignaturesBean
{

  
    /** A logging token. */
    private static Logger m_log = Logger.getLogger(SDBSignaturesBean.class);
	
	
    public static RichTable getSignaturesTable()
    {
        return (RichTable) AdfUtil.findComponent("emT:pc1:sgntbl");
    }
    
    /**
     * Create like is enabled so long as one row is selected.
     * 
     * @return boolean - true if one row selected, false if none or more than one selected.
     */
    public boolean isEnableCreateLike()
    {
        return SDBUiUtils.isOneRowSelected(getSignaturesTable());
    }

    public boolean isEnableEdit()
    {
        // System-defined signatures can be opened or copied but not edited.
        return SDBUiUtils.isOneRowSelected(getSignaturesTable()) && !isSelectedSgnSysDefined();
    }

    public boolean isEnableOpen()
    {
        return SDBUiUtils.isOneRowSelected(getSignaturesTable());
    }

    public boolean isEnableDelete()
    {
        // With several rows selected, only the first key from the iterator is checked, so
        // deleteSignature checks each row again.
        return SDBUiUtils.isOneOrMoreRowSelected(getSignaturesTable()) && !isSelectedSgnSysDefined();
    }
		
	public void selectionListener(SelectionEvent selectionEvent)
	{
	    String id = selectionEvent.getComponent().getId();
	    if (id == null)
	    {
	        return;
	    }
	    if (id.contains("sgntbl"))
	    {
	        // makeCurrent keeps the binding's current row in line with the table selection.
	        AdfUtil.invokeEL("#{bindings.SDBSignature1.collectionModel.makeCurrent}", new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });
	        AdfUtil.addPartialTarget("emT:pc1:t1");
	    }		    
	}
    
	private boolean isSelectedSgnSysDefined()
	{
		JUCtrlHierBinding bind   = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.SDBSignature1") ;
		EMViewObjectImpl  vo     = (EMViewObjectImpl) bind.getRowIterator() ;
		RowKeySet         rks    = getSignaturesTable().getSelectedRowKeys();
		Iterator 	      rki    = rks.iterator();	
		// Both callers test the selection first and && short-circuits, so this runs only with at
		// least one row selected; next() on an empty set would throw.
		List<Key>         rowkey = (List<Key>)rki.next();
		
		SDBSignatureVORowImpl  voRow = (SDBSignatureVORowImpl)vo.getRow(rowkey.get(0));

		String sysdef = voRow.getIsSysDefined();
		
		// Only "Y" counts as system-defined; null or any other value gives false.
		if (sysdef != null && sysdef.equals("Y"))
		{
			return true;
		}
		return false;
	}
	
	public void dialogListener(DialogEvent dialogEvent)
	{
        if (m_log.isFineEnabled())
        {
            m_log.fine("Dialog listener: " + dialogEvent);
        }
        String id = dialogEvent.getComponent().getId();
        if (id == null)
        {
            return;
        }
        // Only a yes outcome deletes; any other outcome changes nothing.
        if (id.equals("dDeleteConf") && dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
        {
        	deleteSignature();
        }
	}
	
	/**
	 * Deletes every selected row, by name. The selection is
	 * then cleared and the view object's cache dropped so the table requeries the repository.
	 */
	private void deleteSignature()
	{
		JUCtrlHierBinding bind   = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.SDBSignature1") ;
		EMViewObjectImpl  vo     = (EMViewObjectImpl) bind.getRowIterator() ;
		RowKeySet         rks    = getSignaturesTable().getSelectedRowKeys();
		Iterator 	      rki    = rks.iterator();	
		while (rki.hasNext())
		{
			List<Key>         rowkey = (List<Key>)rki.next();
		
			SDBSignatureVORowImpl  voRow = (SDBSignatureVORowImpl)vo.getRow(rowkey.get(0));
		
			// System defined signatures are never deleted; isEnableDelete checks only the first row.
			if ("Y".equals(voRow.getIsSysDefined()))
			{
				continue;
			}
		
			// delete signature from repository.
			try
			{
				// Each row has its own try, so a failed delete shows an error and the loop goes on
				// to the next row.
				SDBSQLBean.deleteSignatureByName(voRow.getName());
				String msg = SDBUiUtils.getMessage("SIGNATURE_DELETED", voRow.getName());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");			
			}
			catch (Exception e)
			{
				String msg = SDBUiUtils.getMessage("SIGNATURE_DELETED_EXCEPTION", e.getMessage());
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");			
			}
		}
		rks.clear();
		getSignaturesTable().setSelectedRowKeys(rks);
		// Dropping cached rows makes the table requery, so deleted signatures disappear.
		vo.clearCache();
        AdfUtil.addPartialTarget("emT:pc1");

	}
	
	/**
	 * Fixed value 0 exposed as a bean property for page expressions.
	 */
	private Integer zero = new Integer(0);
	public Integer getZero()
	{
		return zero;
	}
}
