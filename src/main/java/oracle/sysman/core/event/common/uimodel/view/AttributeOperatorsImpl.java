package oracle.sysman.core.event.common.uimodel.view;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ViewLink;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.Operator;
import oracle.sysman.core.event.common.uimodel.am.MetadataAMImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Programmatic view object that lists the default operators for one attribute data type, taken
 * from the event metadata manager rather than a query.
 */
public class AttributeOperatorsImpl extends ProgrammaticViewObject {
	private static final Logger s_log = Logger.getLogger(AttributeOperatorsImpl.class);

	/**
	 * This is the default constructor (do not remove)
	 */
	public AttributeOperatorsImpl() {
	}

	protected void executeQueryForCollection(Object qc, Object[] params,
			int noUserParams) {
		super.executeQueryForCollection(qc, params, noUserParams);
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

	/**
	 * Builds one row per default operator of the data type passed as the
	 * first bind parameter.
	 */
	public ProgrammaticResultSet getProgrammaticResultSet(Object[] params) {
		ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();
		String dataType = null;
		// Only the value slot of the first bind parameter pair is read; with no parameters
		// dataType stays null.
		if ((params != null) && (params.length > 0) && params[0] != null
				&& ((Object[]) params[0])[1] != null) {
			dataType = (String) ((Object[]) params[0])[1];
		}

		EventMetadataManager mgr = ((MetadataAMImpl) this.getApplicationModule())
				.getEventMetadataManager();
		List<Operator> opList = new ArrayList<Operator>();
		
		String NlsId, Name, OperatorCode, DataType;
		
		try{
			// valueOf throws on a null or unknown data type name; the catch then leaves opList
			// empty, so no rows are produced.
			opList = mgr.getDefaultOperators(AttributeDataType
					.valueOf(dataType));
		}catch(Exception e){
			s_log.warning("Unable to get default operators for data type " + dataType, e);
			
			// This loop only reads the current row of each master view object and does not affect
			// the rows built below.
			for(ViewLink vl : this.getViewLinks()){
				if(vl.getDestination() == this){
					ViewObject svo = vl.getSource();
					svo.getCurrentRow();
					
				}
			}
		}
				

		int rowCount = 0;
		// Row indexes run from 0 with no gaps, one per operator, in the order the manager returns
		// them.
		for (Operator op : opList) {
			
			Name = op.getName();
			// Every row carries the requested data type string, not a value read from the
			// operator.
			DataType = dataType;
			NlsId = op.getNLSID();
			OperatorCode = op.getCode();

			prs.put(rowCount, "Name", Name);
			prs.put(rowCount, "NlsId", NlsId);
			prs.put(rowCount, "DataType", DataType);
			prs.put(rowCount, "OperatorCode", OperatorCode);
			rowCount++;

		}
		return prs;
	}

}
