/*
 * Presents a plain java.util.List as a DataObjectList, wrapping each element in a bean adapter
 * only when it is fetched.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.util;

import java.util.List;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.bean.BeanAdapterUtils;

import org.apache.log4j.Category;

public class DataObjectListAdapter
	implements DataObjectList 
{
	protected final Category myLogger = Category.getInstance(DataObjectListAdapter.class);

	protected final List myList;

	public DataObjectListAdapter()
	{
		myList = new Vector();
	}

	public DataObjectListAdapter(List list)
	{
		// The given list is kept, not copied, so later changes to it show through the adapter.
		myList = list;
	}

	public int getLength()
	{
		return myList.size();
	}

	public DataObject getItem(int index)
	{
		// An out-of-range index or a failing adapter lookup is logged and gives null rather than
		// an exception.
		try
		{
			return BeanAdapterUtils.getAdapter(myList.get(index));
		} 
		catch (Exception e)
		{
			myLogger.error("Failed to get bean adapter!", e);
		}
		return null;
	}

}
