package oracle.sysman.core.event.common.uimodel.view;

import java.sql.ResultSet;
import java.util.List;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.common.events.metadata.EventCategory;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.event.common.uimodel.am.MetadataAMImpl;

/**
 * Programmatic view object listing event categories, optionally narrowed to one bitmap value.
 */
public class CategoriesImpl extends ProgrammaticViewObject {
	/**
	 * This is the default constructor (do not remove)
	 */
	public CategoriesImpl() {
	}

	

	/**
	 * Method that checks if there is a next row in the collection to fetch from
	 * the database. Override this method to do extra processing at the iterator
	 * level.
	 */
	protected boolean hasNextForCollection(Object qc) {
		boolean bRet = super.hasNextForCollection(qc);
		return bRet;
	}

	/**
	 * Method that retrieves the next row from the datasource. Override this
	 * method to do extra processing at the iterator level.
	 */
	protected ViewRowImpl createRowFromResultSet(Object qc,
			ResultSet resultSet) {
		ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
		return value;
	}

	public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
		long value = super.getQueryHitCount(viewRowSet);
		return value;
	}

	@Override
	protected void executeQueryForCollection(Object qc, Object[] params,
			int noUserParams) {
		super.executeQueryForCollection(qc, params, noUserParams);
	}

	public ProgrammaticResultSet getProgrammaticResultSet(Object[] params) {
		ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();

		EventMetadataManager mgr = ((MetadataAMImpl) this.getApplicationModule())
				.getEventMetadataManager();

		// A null CatBitMap keeps every category; otherwise only categories whose bitmap equals it
		// exactly.
		Long pBitMap = this.getCatBitMap();
		List<EventCategory> catList = mgr.getCategories();

		
		String  Name, NlsId, Value;
		Long BitMap; 
		EventCategory CatObject;

		// rowCount advances only for kept categories, so row indexes stay contiguous.
		int rowCount =0;
		for(EventCategory pr : catList)
		{
			Name = pr.getInternalName();
			// Value is always an empty string for every category.
			Value = "";
			NlsId = pr.getNLSID();
			BitMap = pr.getBitmap();
			CatObject = pr;
			
			// compareTo throws if a category's bitmap is null while a filter is set.
			if (pBitMap == null || pBitMap.compareTo(BitMap) == 0)
			{
				prs.put(rowCount, "Name", Name );
				prs.put(rowCount, "NlsId", NlsId );
				prs.put(rowCount, "Value", Value );
				prs.put(rowCount, "BitMap", BitMap );
				// The category object is stored so the row can localize its label later.
				prs.put(rowCount, "CatObject", CatObject );
				rowCount++;
			}
		}
		return prs;
	}
	/**
	 * Returns the variable value for CatBitMap.
	 * @return variable value for CatBitMap
	 */
	public Long getCatBitMap() {
		return (Long) ensureVariableManager().getVariableValue("CatBitMap");
	}

	/**
	 * Sets <code>value</code> for variable CatBitMap.
	 * @param value value to bind as CatBitMap
	 */
	public void setCatBitMap(Long value) {
		ensureVariableManager().setVariableValue("CatBitMap", value);
	}
	  
}
