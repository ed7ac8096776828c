/*
 * Exposes one row of a TwoDDataSource to the UI data-binding layer. Each SelectKey names a column,
 * an optional item within the cell, and a numeric code choosing which property to return. Most
 * codes assume the source is a TableUIDataSource. Link URLs can have request parameters appended
 * through Utils.appendParams.
 */
package oracle.sysman.emSDK.jsp;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

class RowDataProxy implements DataObject {

	private static final String SHORTDESC_KEY = "shortDesc"; 

	/**
	 * Fixed row that every lookup reads.
	 */
	private int rowIndex;
	private TwoDDataSource dataSource;
	/**
	 * Parameters to append to link URLs; applied only when this, the request and the URL are all
	 * non-null.
	 */
	private String copyParams;
	private HttpServletRequest request;
	
	public RowDataProxy(int rowIndex, TwoDDataSource dataSource, String copyParams, HttpServletRequest request) {
		this.rowIndex = rowIndex;
		this.dataSource = dataSource;
		this.copyParams = copyParams;
		this.request = request;
	}

	public Object selectValue(RenderingContext context, Object select) throws IllegalArgumentException
	{
		SelectKey selectKey = null;
		if (select instanceof SelectKey)
		{
			selectKey = (SelectKey)select;
			// Codes: 1 link, 2 read-only, 3 image, 4 width, 5 height, 6 short description, 7 style
			// class, 8 row disabled, 9 onclick, 11 inline style. Any other code, including 10,
			// returns cell data.
			switch (selectKey.selectWhat) {
				
				case 1: // link
					String url;
					// An itemIndex of -1 addresses the whole cell; other values address one item
					// inside it.
					if (selectKey.itemIndex == -1)
						url =  ((TableUIDataSource)dataSource).getUrlAt(rowIndex, selectKey.columnIndex);
					else
						url = ((TableUIDataSource)dataSource).getUrlAt(rowIndex, selectKey.columnIndex, selectKey.itemIndex);
					if ((copyParams != null) && (request != null) && (url != null))
						return Utils.appendParams(url, copyParams, request);
					else
						return url;

				case 2: // read only
					// Code 2 goes through TwoDDataSource alone, so it works on any data source.
					return new Boolean(dataSource.isReadOnly(rowIndex, selectKey.columnIndex));

				case 3: // image
					if (selectKey.itemIndex == -1)
						return ((TableUIDataSource)dataSource).getImageAt(rowIndex, selectKey.columnIndex);
					else
						return ((TableUIDataSource)dataSource).getImageAt(rowIndex, selectKey.columnIndex, selectKey.itemIndex);

				case 4: // image width
					if (selectKey.itemIndex == -1)
						return ((TableUIDataSource)dataSource).getImageWidthAt(rowIndex, selectKey.columnIndex);
					else
						return ((TableUIDataSource)dataSource).getImageWidthAt(rowIndex, selectKey.columnIndex, selectKey.itemIndex);
				
				case 5: // image height
					if (selectKey.itemIndex == -1)
						return((TableUIDataSource) dataSource).getImageHeightAt(rowIndex, selectKey.columnIndex);
					else
						return((TableUIDataSource) dataSource).getImageHeightAt(rowIndex, selectKey.columnIndex, 
																							selectKey.itemIndex);
				
				case 6: // short description
					if (selectKey.itemIndex == -1) {
						return ((TableUIDataSource)dataSource).getShortDescAt(rowIndex, selectKey.columnIndex);
					}
					else
						return ((TableUIDataSource)dataSource).getShortDescAt(rowIndex, selectKey.columnIndex, selectKey.itemIndex);
				

				case 7: // style class
					if (selectKey.itemIndex == -1) {
						return ((TableUIDataSource)dataSource).getStyleClassAt (rowIndex, selectKey.columnIndex);
					}
					else
						return ((TableUIDataSource)dataSource).getStyleClassAt(rowIndex, selectKey.columnIndex, selectKey.itemIndex);
				
				case 8: // row disabled
					// A source that is not a TableUIDataSource reports every row as disabled.
					if (dataSource instanceof TableUIDataSource)
						return new Boolean (!((TableUIDataSource)dataSource).isRowSelectable (rowIndex));
					else
						return new Boolean (true);
				
				case 9: // onclick
					if (selectKey.itemIndex == -1) 
						return ((TableUIDataSource)dataSource).getOnClickAt (rowIndex, selectKey.columnIndex);
					else
						return ((TableUIDataSource)dataSource).getOnClickAt (rowIndex, selectKey.columnIndex, selectKey.itemIndex);
					
			
				case 11: // inline style
					if (selectKey.itemIndex == -1) 
						return ((TableUIDataSource)dataSource).getInlineStyleAt (rowIndex, selectKey.columnIndex);
					else
						return ((TableUIDataSource)dataSource).getInlineStyleAt (rowIndex, selectKey.columnIndex, selectKey.itemIndex);
				default: // cell data
					// A whole-cell read needs only TwoDDataSource; an item read casts, so it needs
					// a TableUIDataSource.
					if (selectKey.itemIndex == -1)
						return dataSource.getDataAt(rowIndex, selectKey.columnIndex);
					else
						return ((TableUIDataSource)dataSource).getDataAt(rowIndex, selectKey.columnIndex, selectKey.itemIndex);
			}

		}
		else if (select instanceof String)
		{
			// The string key "shortDesc" returns the row-level short description, passing column
			// -1.
			if (SHORTDESC_KEY.equals(select)) {
				return ((TableUIDataSource)dataSource).getShortDescAt(rowIndex, -1);
			}
			else {
				throw new IllegalArgumentException("Invalid dynamic data bind for key: " + select	); 
			}
		}
		else
			throw new IllegalArgumentException("invalid selectKey: " + select);
	}
}
