package oracle.sysman.apm.btm.ui.view.beans;

import com.amberpoint.schemas.dbroker.DataBrokerService;
import com.amberpoint.schemas.dbroker.interfaces.FetchInstrumentSetRequest;
import com.amberpoint.schemas.dbroker.interfaces.FetchInstrumentSetResponse;
import com.amberpoint.schemas.dbroker.types.CommonObjectType;
import com.amberpoint.schemas.dbroker.types.Filter;
import com.amberpoint.schemas.dbroker.types.Filters;
import com.amberpoint.schemas.dbroker.types.InstrumentSpecification;
import com.amberpoint.schemas.dbroker.types.InstrumentSpecifications;
import com.amberpoint.schemas.dbroker.types.RequestSet;
import com.amberpoint.schemas.dbroker.types.Transaction;
import com.amberpoint.schemas.dbroker.types.Transactions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.sysman.apm.btm.ui.view.utils.MessageBundleUtil;
import oracle.sysman.apm.btm.ui.view.utils.ValDef;
import oracle.sysman.apm.btm.ui.view.utils.ValDefHelper;
import oracle.sysman.apm.btm.ws.OracleDataBrokerService;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

public class BtmTransactionTableRegion extends BtmRegion
{
	public BtmTransactionTableRegion()
	{

		ADFContext.getCurrent();

		try {
			targetID = (String) AdfUtil.resolveVariable("pageFlowScope.targetID");
			targetName = (String) AdfUtil.resolveVariable("pageFlowScope.targetName");
			targetType = (String) AdfUtil.resolveVariable("pageFlowScope.targetType");
		}
		catch (NullPointerException e) {
		}

		//List of requested instruments

		valDefHelper = new ValDefHelper();

		valuesToGet = new ArrayList<ValDef>(Arrays.asList((ValDef) valDefHelper.valDefMap.get(ValDef.complianceNow),
				(ValDef) valDefHelper.valDefMap.get(ValDef.startedTxnCount), (ValDef) valDefHelper.valDefMap.get(ValDef.startedTxnCount_series),
				(ValDef) valDefHelper.valDefMap.get(ValDef.completedTxnCount), (ValDef) valDefHelper.valDefMap.get(ValDef.completedTxnCount_series),
				(ValDef) valDefHelper.valDefMap.get(ValDef.avgRespTime), (ValDef) valDefHelper.valDefMap.get(ValDef.avgRespTime_series),
				(ValDef) valDefHelper.valDefMap.get(ValDef.maxRespTime), (ValDef) valDefHelper.valDefMap.get(ValDef.maxRespTime_series)));

		//getCollectionModel() calls getTransactions() and builds the rows from the fetched values

		getCollectionModel(); //initializes the model();
	}

	public CollectionModel getCollectionModel()
	{

		if (model == null) {
			transactions = getTransactions(); //this method returns the List<Transaction> of fetched transactions
			model = new SortableModel(createRows(transactions));

		}
		return this.model;

	}

	//==========================================================================
	//	Parse the fetched transactions and create the rows for table use. Returns list of maps of valdefs.
	//==========================================================================

	private List<Map> createRows(List<Transaction> transactions)
	{

		Map newRow = null;
		List<Map> mapListforRows = new ArrayList(); //list of maps: each map is the row, as well as each ValDef is tied to some Column

		for (Transaction txn : transactions) {
			newRow = valDefHelper.getTransactionRow(txn, valuesToGet); //method which creates a map of valdefs (one ValDef is tied to one column)
			mapListforRows.add(newRow); //add to the list

			for (Object row : mapListforRows) { ///go through the list of rows and set the pointers on sparkline arrays to the corresponding number value - so all sparkline are aligned to a certain column


				((ValDef) ((Map) row).get(ValDef.startedTxnCount_series)).setValueValDef((ValDef) ((Map) row).get(ValDef.startedTxnCount)); //set the pointer on sparkline array to the count number above it. The same has to be done on each row, so all the spark lines align

				((ValDef) ((Map) row).get(ValDef.completedTxnCount_series)).setValueValDef((ValDef) ((Map) row)
						.get(ValDef.completedTxnCount)); // set the arrays

				((ValDef) ((Map) row).get(ValDef.maxRespTime_series)).setValueValDef((ValDef) ((Map) row).get(ValDef.maxRespTime));
				((ValDef) ((Map) row).get(ValDef.avgRespTime_series)).setValueValDef((ValDef) ((Map) row).get(ValDef.avgRespTime));

			}
		}

		return mapListforRows;
	}

	public List<Transaction> getTransactions()
	{
		try {

			FetchInstrumentSetRequest fi_requestMsg = getFetchInstrumentSetRequest();

			//	invoke Dbroker service
			FetchInstrumentSetResponse fi_responseMsg = OracleDataBrokerService.getDatabrokerService().fetchInstrumentSet(
					fi_requestMsg);

			com.amberpoint.schemas.dbroker.types.FetchInstrumentSetResponse fi_result = fi_responseMsg
					.getFetchInstrumentSetResult();

			Transactions transactions = fi_result.getSet().get(0).getTransactions();

			for (Transaction txn : transactions.getTransaction()) {
				txn.getName();
			}

			return transactions.getTransaction();
		}
		catch (Exception ex) {
			//Most likely the databroker is unavailable (either hung or shutdown)
			setErrorMessage(MessageBundleUtil.getString("ERROR.UNABLE.TO.CONNECT.TO.DBROKER"));
		}

		return this.transactions;
	}

	public FetchInstrumentSetRequest getFetchInstrumentSetRequest()
	{

		//==========================================================================
		//	Create the filter to target the desired set
		//==========================================================================
		Filter filter = new Filter();
		filter.setQuery("transaction:id = CdoObjectGroup:members:toId" + " and CdoObjectGroup:emTargetGuid = '" + targetID + "'");

		Filters filterArray = new Filters();
		filterArray.getFilter().add(filter);

		//==========================================================================
		//	Request instruments
		//==========================================================================
		InstrumentSpecifications instrArray = new InstrumentSpecifications();
		for (ValDef valDef : valuesToGet) {
			InstrumentSpecification instr = new InstrumentSpecification();
			instr.setType(valDef.getInstrument());
			instr.setIntervalCount(valDef.getIntervalCount());
			instr.setIntervalSize(valDef.getIntervalSize());
			instr.setShowBaseline(false);
			instrArray.getInstrument().add(instr);
		}

		//==========================================================================
		//	Package the filter/instrument request up as a RequestSet
		//==========================================================================
		RequestSet reqSet = new RequestSet();
		reqSet.setRootNodeType(CommonObjectType.TRANSACTION);
		reqSet.setFilters(filterArray);
		reqSet.setLeafNodeType(CommonObjectType.TRANSACTION);
		reqSet.setInstruments(instrArray);

		//==========================================================================
		//	Stick the RequestSet into the FetchInstrumentSetRequest
		//==========================================================================
		com.amberpoint.schemas.dbroker.types.FetchInstrumentSetRequest fi_request = new com.amberpoint.schemas.dbroker.types.FetchInstrumentSetRequest();
		FetchInstrumentSetRequest fi_requestMsg = new FetchInstrumentSetRequest();
		fi_request.getSet().add(reqSet);
		fi_request.setClearOMLCache(false);
		fi_requestMsg.setFetchInstrumentSet(fi_request);
		return fi_requestMsg;

	}

	public String getDBLocation()
	{

		if (OracleDataBrokerService.getDatabrokerService() == null) {
			return "Could NOT find DataBroker";
		}
		else {
			return "DataBroker is running at: " + OracleDataBrokerService.getBtmUrl();
		}

	}

	public void setTargetID(String targetID)
	{
		this.targetID = targetID;
	}

	public String getTargetID()
	{
		return this.targetID;
	}

	public List<ValDef> getValuesToGet()
	{
		return this.valuesToGet;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return this.targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return this.targetType;
	}

	// private data elements for the class.
	private SortableModel model = null;
	List<Map> rows = new ArrayList<Map>();
	List<Transaction> transactions = new ArrayList<Transaction>();
	private String targetID = null;
	private String targetName = null;
	private String targetType = null;
	DataBrokerService dbProxy = null;
	ValDefHelper valDefHelper = null;
	private List<ValDef> valuesToGet; //List of all "hardcoded" valdefs, which are requested from the databroker
	private List<ValDef> valuesToUse;

}
