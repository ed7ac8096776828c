/*
 * Holds the items behind a selection table and flattens each into a row map with Name, GUID, Type
 * and the Item itself under APMITEM. setItems stores items and calls refreshItemData, which
 * rebuilds rows through setItemData, sets a maximum-rows message when the row count reaches the
 * search limit, and repaints the table. selectItems turns the table's selected row keys back into
 * Items. The resource bundle is loaded once per instance for the client locale.
 */
package oracle.sysman.apm.view.businessapp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Manages the data used in the item display table and the search result for
 * select items dialogs.
 * 
 */
public class ItemTableView
{
	    public static final String NAME_PROP                      = "Name";
	    public static final String GUID_PROP                      = "GUID";
	    public static final String TYPE_PROP                      = "Type";
	    public static final String ITEM_PROP                      = "APMITEM";
		/**
		 * Maps raw RUEI type codes to resource keys; any other type is displayed as given.
		 */
		private static Map<String, String> rueiTypeLabels = new HashMap<String, String>();
		private RichTable                             m_table                         = new RichTable();
		private List<Item>                            m_items                         = new ArrayList<Item>();
		private String                                m_maxRowMessage                 = "";
		private String                                m_sourceMessage                 = "";
		private String                                m_emptyItemText                 = "";
		private List<String>                          m_headers                       = new ArrayList<String>();
		/**
		 * Rows rebuilt from m_items by setItemData; subclasses may remove rows from this list, and
		 * the next rebuild restores them.
		 */
		private List<Map<String, Object>>             m_itemData                      = new ArrayList<Map<String, Object>>();
		private Logger                                m_log                           = Logger.getLogger(ItemTableView.class);
		private ResourceBundle                        resourceBundle;
		static{
			rueiTypeLabels.put("app", "RUEI_TYPE_APP");
			rueiTypeLabels.put("ws", "RUEI_TYPE_WS");
			rueiTypeLabels.put("suite", "RUEI_TYPE_SUITE");
		}

	    /**
	     * refreshTable loads the bundle and builds rows from the initially empty item list; its
	     * failures are reported, not thrown.
	     */
	    public ItemTableView(List<String> headers)
	    {
	        m_headers = headers;
	        refreshTable();
	    }
	    /**
	     * Refresh the item data shown in the table
	     * 
	     * @return true if success, false if failure
	     */
	    public boolean refreshTable()
	    {
	        // Localized system errors become an error dialog and anything else is logged as an
	        // incident; either way the result is false and the caller continues.
	        try
	        {
	            // This getter ensures we've captured the local context for the
	            // message bundle
	            getResourceBundle();
	            refreshItemData();
	            return true;
	        }
	        catch (EMSystemException eme)
	        {
	            String message = eme.getConciseMessage()
	                    .getValue(AdfUtil.getClientLocale());
	            String detail = eme.getDetailMessage()
	                    .getValue(AdfUtil.getClientLocale());
	            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, message, detail,
	                    false, null);
	        }
	        catch (Exception e)
	        {
	            m_log.incident("Unexpected Exception with item table", e);
	        }

	        return false;

	    }

	    public List<String> getHeaders()
	    {
	        return m_headers;
	    }

	    public void refreshItemData()
	    {
	        setItemData();

	        String message = null;
	        // A limit of zero or less means no cap; otherwise, e.g. with a limit of 500 and 500
	        // rows, the message is formatted with "500", and below the limit it is cleared to
	        // null.
	        int limit = SearchUtil.getMaxNumRows();

	        if (limit <= getItemData().size() && limit > 0)
	        {
	            String count = Integer.toString(limit);
	            message = MessageFormat.format(
	                    getResourceBundle().getString("MAXIMUM_TS_ROWS_DETAIL"), count);
	        }
	        setMaxRowMessage(message);

	        UIXTable targetTable = getTable();
	        if (targetTable != null)
	            RequestContext.getCurrentInstance().addPartialTarget(targetTable);
	    }

	    public List<Map<String, Object>> getItemData()
	    {
	        return m_itemData;
	    }

	    protected List<Item> getItems()
	    {
	        return m_items;
	    }

	    /**
	     * Set the item list and automatically refresh the item data.
	     * 
	     * @param itms
	     *            List of items
	     */
	    protected void setItems(List<Item> itms)
	    {
	        m_items = itms;
	        refreshItemData();
	    }

	    /**
	     * A null item list yields no rows rather than an error.
	     */
	    private void setItemData()
	    {

	        List<Map<String, Object>> itemsList = new ArrayList<Map<String, Object>>();
	        List<Item> itms = getItems();

	        if (itms == null)
	        {
	            m_itemData = itemsList;
	            return;
	        }

	        for (Item it : itms)
	        {
	            Map<String, Object> mitem = new HashMap<String, Object>();
					// For types in rueiTypeLabels the label comes from the bundle, e.g. "ws" shows
					// the RUEI_TYPE_WS text.
					String type = rueiTypeLabels.get(it.getType());
					if(type == null){
						type = it.getType(); // Use the raw type if there's no resource bundle entry.				
					}else{
						type = getResourceBundle().getString(type);
					}
	            

	            mitem.put(NAME_PROP, it.getName());
	            mitem.put(GUID_PROP, it.getGuid());
	            mitem.put(TYPE_PROP, type);
	            mitem.put(ITEM_PROP, it);
	            itemsList.add(mitem);
	        }

	        m_itemData = itemsList;
	    }

	    /**
	     * Moves the table's current row to each selected key to read that row's map, then restores
	     * the previous row key so the table's own position is unchanged; rows whose data is null
	     * are skipped, and no selection yields an empty list.
	     */
	    protected List<Item> selectItems(ActionEvent ae)
	    {
	        UIXTable itemTable = getTable();

	        RowKeySet selectedKeys = itemTable.getSelectedRowKeys();
	        List<Item> selectedItems = new ArrayList<Item>();

	        if (selectedKeys != null)
	        {
	            Object oldRowKey = itemTable.getRowKey();
	            for (Iterator selection = selectedKeys.iterator(); selection.hasNext();)
	            {
	                Object rowKey = selection.next();
	                itemTable.setRowKey(rowKey);

	                Map<String, Object> map = (Map<String, Object>) itemTable.getRowData();

	                if (map != null)
	                    selectedItems.add((Item) map.get(ITEM_PROP));
	            }

	            itemTable.setRowKey(oldRowKey);

	        }
	        return selectedItems;
	    }

	    public void selectionListener(SelectionEvent se)
	    {
	    }

	    public void setTable(RichTable table)
	    {
	        this.m_table = table;
	    }

	    public RichTable getTable()
	    {
	        return m_table;
	    }

	    public void setMaxRowMessage(String m_maxRowMessage)
	    {
	        this.m_maxRowMessage = m_maxRowMessage;
	    }

	    public String getMaxRowMessage()
	    {
	        return m_maxRowMessage;
	    }

	    public void setSourceMessage(String m_sourceMessage)
	    {
	        this.m_sourceMessage = m_sourceMessage;
	    }

	    public String getSourceMessage()
	    {
	        return m_sourceMessage;
	    }

	    public String getEmptyItemText()
	    {
	        // The field starts as "", so this bundle lookup only happens after
	        // setEmptyItemText(null).
	        if (m_emptyItemText == null)
	        {
	            m_emptyItemText = MessageFormat.format(getResourceBundle().getString("NO_ITEMS_FOUND"), new Object[0]);
	        }
	        return m_emptyItemText;
	    }

	    public void setEmptyItemText(String txt)
	    {
	        m_emptyItemText = txt;
	    }
	    public static ItemSelectorView getInstance()
	    {

	        // Reads the session-scoped bean and casts it to ItemSelectorView, so another type
	        // stored there raises ClassCastException.
	        ItemSelectorView isb = (ItemSelectorView) AdfUtil.valueExpression("#{sessionScope.itemTableBean}",
	                ItemTableView.class).getValue(AdfUtil.elContext());
	        return isb;
	    }

		public static void setInstance(ItemSelectorView isb)
		{
			AdfUtil.valueExpression("#{sessionScope.itemTableBean}", ItemTableView.class)
					.setValue(AdfUtil.elContext(), isb);
		}

		/**
		 * Search is disabled while there are no items, including after an engine failure leaves
		 * the list null.
		 */
		public boolean isSearchDisabled()
		{
			return m_items == null || m_items.isEmpty();
		}
		
		/**
		 * No-op here; ItemSelectorView overrides it to load items for a newly chosen engine.
		 */
		public void engineChanged(ValueChangeEvent valueChangeEvent){}
		
		
		/**
		 * On load failure the exception is logged and rethrown wrapped, leaving the cache null so
		 * the next call tries again; callers never receive null.
		 */
		public ResourceBundle getResourceBundle()
		{
		    // Cache the bundle for the client locale.
		    // If we fail to get localized messages, roll up the exception.
		    if (resourceBundle == null)
		    {
		        try
		        {
		            resourceBundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(),
		                    AdfUtil.getClientLocale());
		        }
		        catch (Exception e)
		        {
		            m_log.warning("Could not get client locale", e);
		            if (resourceBundle == null)
		                throw new RuntimeException(e.getMessage(), e);
		        }
		    }
		    return resourceBundle;
		}
}
