package oracle.sysman.apm.btm.ui.view.beans.support;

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
import java.util.List;
import java.util.Map;

import oracle.sysman.apm.btm.ui.view.utils.ValDef;
import oracle.sysman.apm.btm.ui.view.utils.ValDefHelper;
import oracle.sysman.apm.btm.ws.OracleDataBrokerService;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * This class will query the dataBroker service and collect all of
 * requested attributes in a row-like manner. 
 * 
 * This class is used to gather status information for a single
 * transaction. The cells of the "row" contain either a single 
 * value or a series of values/timestamps. It is upto the caller
 * of this class to determine what should be displayed and how to 
 * display it. 
 */

public class BtmTransactionStatusController
{
    private ArrayList<ValDef> instrumentsToFetch;

    private ValDefHelper valDefHelper;
    
    private Map<String, ValDef> statusDataSet;
    
    private String transactionID;
    
    // The number of intervals requested
    private int intervalCount;
    // The length of each interval (seconds)
    private int intervalSize;

    private long requestTimestamp = 0;
    
     /**
      * Every instrument name must exist in the helper's map, or the type check throws
      * NullPointerException.
      */
     public BtmTransactionStatusController(String transactionID, 
                                           ArrayList<String> instrumentNamesToFetch,
                                           int intervalCount,
                                           int intervalSize)
    {
        
        this.transactionID = (transactionID != null)? transactionID.trim() : null;
        // Assigns the field to itself; the list is actually created further down.
        this.instrumentsToFetch = instrumentsToFetch;
        this.valDefHelper = newValDefHelper();
        this.intervalCount = intervalCount;
        this.intervalSize = intervalSize;
        // Series instruments receive this controller's interval count and size so that the request
        // asks for matching series.
        this.instrumentsToFetch = new ArrayList<ValDef>();
        
        // Build the corresponding ValDef objects and set the intervalCount
        // and intervalSize if the instrument is a "series" type
        for(String instrumentName : instrumentNamesToFetch) {
            ValDef valDef = (ValDef) valDefHelper.valDefMap.get(instrumentName);
            // Type checks compare references and rely on the type values being these same interned
            // literals.
            if(valDef.getType() == "SERIES_TYPE") {
                valDef.setIntervalCount(this.intervalCount);
                valDef.setIntervalSize(this.intervalSize);
            }
            this.instrumentsToFetch.add(valDef);
        }

    } 
    
    public ArrayList<ValDef> getInstrumentsToFetch()
    {
        return instrumentsToFetch;
    }

    /**
     * Allow sub-classes to use a different ValDefHelper
     */
    protected ValDefHelper newValDefHelper()
    {
        return new ValDefHelper();
    }

    public void buildStatusDataSet() {

        // A blank id clears any earlier data instead of querying for it.
        if(this.transactionID == null || this.transactionID.isEmpty()) {
            this.statusDataSet = null;
            return;
        }

        Transaction transaction = getTransaction();
        
        // Recorded even when no transaction comes back, so it marks the last attempt rather than
        // the last success.
        requestTimestamp = System.currentTimeMillis();

        if(transaction != null)
        {
            this.statusDataSet = this.valDefHelper.getTransactionRow(transaction, this.instrumentsToFetch);
        } 
        else  // transaction == null
        {
           this.statusDataSet = null;
        }
    }
    
    /**
     * Return the CSS code: display/no display
     */
    public String getBaselineDisplayState(String instrumentName) {
        String retValue;

        if(hasBaseline(instrumentName)) {
            retValue = "RO_DISPLAY_ALWAYS";
        } else {
            retValue = "RO_DISPLAY_NEVER";
        }

        return retValue;
    }

    public boolean hasBaseline( String instrumentName) {

        return getBaselineValue(instrumentName) != null;
    }

    /**
     * Given an intrument name, this method will look up the corresponding
     * ValDef in the statusDataSet and returns the Object[] Series representing
     * the the value for the instrument. The Object[] will NOT have the
     * entries with null and 0(zero) values compressed out.
     * 
     * The caller will need to handle any scaling and axis labels.
     */
    public Object[] getValueAsArray(final String instrumentName) {
        return getValueAsArray(instrumentName, false);
    }

    /**
     * Same as above getValueAsArray(String instrumentName); except that
     * this method takes a extra parameter: nullsForZeros.
     * 
     * @param nullsForZeros - when true any occurrence of zero will be replaced
     *                        with null in the returned array
     */
    public Object[] getValueAsArray(final String instrumentName, final boolean nullsForZeros) {
        if(!hasStatusData()) {
            return null;
        }

        ValDef instrumentValDef = getInstrumentValDef(instrumentName);
        if(instrumentValDef != null) {
            if(instrumentValDef.getType() == "SERIES_TYPE") {
                if(instrumentValDef.getValue() != null) {
                    Object[] series = (Object[]) (instrumentValDef.getValue());

                    // Changes the stored entries in place, so later calls without the flag also
                    // see nulls where zeros were.
                    if(nullsForZeros == true) {
                        // Replace all zeros with null values
                        for(int i = 0; i < series.length; i++) {
                            Map.Entry entry = (Map.Entry) series[i];
                            if((entry.getValue() != null) && (((Integer)entry.getValue()).intValue() == 0)) {
                                entry.setValue(null);
                            }
                        }
                    }

                    return series;
                }
            }
        }

        // No values or not a "series" type so we don't know what to
        // do with this - must be something else besides an array
        return null; 
    }

    /**
     * Given an intrument name, this method will look up the corresponding
     * ValDef in the statusDataSet and return the Integer representing
     * the the value for the instrument. 
     */
    public Integer getValueAsInteger(final String instrumentName) {
        // Non-integer instruments and missing data both give null.
        ValDef instrumentValDef = getInstrumentValDef(instrumentName);

        if(instrumentValDef != null) {
            if(instrumentValDef.getType() == "INT_TYPE") {
                // Only a non-null value is returned
                if(instrumentValDef.getValue() != null) {
                    return (Integer) instrumentValDef.getValue();
                }
            }
        }

        // No integer value exists for the instrument
        return null; 
    }

    /**
     * Given an intrument name, this method will look up the corresponding
     * ValDef in the statusDataSet and return the Double representing
     * the the baseline value for the instrument. If there is no baseline
     * then return null.
     */
    public Double getBaselineValue(String instrumentName)  {
        ValDef insturmentValDef = getInstrumentValDef(instrumentName);

        if(insturmentValDef == null) {
            // instrument does not exist
            return null; 
        }

        ValDef baselineValDef = insturmentValDef.getBaseline();

        if(baselineValDef != null) {
            if(baselineValDef.getValue() != null) {
                return (Double)baselineValDef.getValue();
            }
        }

        // No baseline value exists
        return null;
    }

    /**
     * Get the timestamp for this statusDataSet. This is of importance when
     * a series type has been requested and the caller of this controller
     * wants to display the series as part of a time ranged graph.
     */
    public Long getTimestamp()  {
        if(!hasStatusData()) {
            return null;
        }

        ValDef instrumentValDef = getInstrumentValDef(ValDef.timeStamp);
        // Throws if the data set lacks the timestamp entry or its value is null.
        return Long.valueOf((String)instrumentValDef.getValue());
    }

    
    public ValDef getInstrumentValDef(String instrumentName)
    {
        if(statusDataSet == null) {
            return null;
        }

        ValDef instrumentValDef = statusDataSet.get(instrumentName);
        return instrumentValDef;
    }

    /**
     * Check to see if any data exists for this instrument.
     * 
     * Data for an instrument of type series may exist but
     * all values for all points in the series could be null.  
     * In this case false will be returned.
     */
    public boolean instrumentHasValue(String instrumentName)
    {
        if(!hasStatusData()) {
            return false;
        }

        ValDef instrumentValDef = getInstrumentValDef(instrumentName);

        if(instrumentValDef != null) {
            if(instrumentValDef.getValue() != null) {
                // Is it a series? If yes then we need to traverse the series (array)
                // to see if we have values. All of them could still be nulls.
                if(instrumentValDef.getType() == "SERIES_TYPE") {
                    // Uses the stored series unchanged, so an all-zero series still counts as
                    // having values unless zeros were nulled earlier.
                    return seriesHasValues((Object[])getValueAsArray(instrumentName));
                }
                else {
                    return true;
                }
            }
        }

        // Instrument does not exist or has no value
        return false;  
    }

    /**
     * Take an Object[] series  and traverse it to see if any values exist for
     * the series.
     */
    protected boolean seriesHasValues(Object[] seriesData) {
        if(seriesData == null || (seriesData.length == 0)) {
            return false;
        }

        for(int i = 0; i < seriesData.length; i++) {
            Map.Entry mapEntry = (Map.Entry) seriesData[i];
            if(mapEntry.getValue() != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Return the last Transaction object from the list of Transaction objects that 
     * was returned by call to getTransactions.  
     * @return Transaction
     */
    public Transaction getTransaction() {

        List<Transaction> transactionList = getTransactions();

        // Several matching transactions may come back; only the last one is used.
        if((transactionList == null) ||
            (transactionList.size() == 0)) {
            return null;
        }

        // Return the last entry in the transactionList
        return transactionList.get(transactionList.size() - 1);
    }
    
    /**
     * Query DataBroker service to fetch transaction
     * 
     * @return List<Transaction>
     */
    public List<Transaction> getTransactions() {

        if(!isDatabrokerAvailable()) {
            return null;
        }

        // Build the RequestSet
        RequestSet requestSet = buildRequestSet();

        // Create the FetchInstrumentSetRequest
        FetchInstrumentSetRequest fetchRequestMsg = buildFetchRequestMessage (requestSet);

        // Fetch the transactions
        Transactions transactions = fetchTransactions(fetchRequestMsg);
        
        if(transactions == null) {
            return null;
        }
       
        // Return the list of transactions present
        return transactions.getTransaction();
    }

    protected Transactions fetchTransactions(
        FetchInstrumentSetRequest fetchRequestMsg)
    {
        DataBrokerService proxy = null;

        // A page-flow target name selects that target's databroker connection.
        String baName = (String) AdfUtil.resolveVariable("pageFlowScope.targetName");
        if (baName == null) {
            // No target name is set: use the default databroker connection
            proxy = OracleDataBrokerService.getDatabrokerService();
        } else {
            // Use the databroker connection of the named target
            proxy = OracleDataBrokerService.getDatabrokerService(baName);
        }

        // Fetch the transactions
        FetchInstrumentSetResponse fetchResponseMsg = proxy.fetchInstrumentSet(fetchRequestMsg);

        com.amberpoint.schemas.dbroker.types.FetchInstrumentSetResponse fetchResult =
            fetchResponseMsg.getFetchInstrumentSetResult();

        // Only the first result set is read, matching the single request set sent.
        Transactions transactions = ((RequestSet) fetchResult.getSet().get(0)).getTransactions();
        return transactions;
    }

    /**
     * Check to see if the dataBroker is available
     */
    protected boolean isDatabrokerAvailable()
    {
        return ( OracleDataBrokerService.getDatabrokerService() != null);
    }

    protected FetchInstrumentSetRequest buildFetchRequestMessage(RequestSet requestSet)
    {        
        com.amberpoint.schemas.dbroker.types.FetchInstrumentSetRequest fetchRequest =
            new com.amberpoint.schemas.dbroker.types.FetchInstrumentSetRequest();
        
        FetchInstrumentSetRequest fetchRequestMsg = new FetchInstrumentSetRequest();
        
        fetchRequest.getSet().add(requestSet);
        // The cache flag is set to false on every request.
        fetchRequest.setClearOMLCache(false);
        fetchRequestMsg.setFetchInstrumentSet(fetchRequest);

        return fetchRequestMsg;
    }

    protected RequestSet buildRequestSet()
    {
        // Construct the filter to get only one transaction with matching ID
        Filter filter = new Filter();
        filter.setType(CommonObjectType.TRANSACTION);
        filter.setId(transactionID);

        Filters filterArray = new Filters();
        filterArray.getFilter().add(filter);

        // Construct the instruments to fetch
        InstrumentSpecifications instrArray = new InstrumentSpecifications();
        for(ValDef instrumentValDef : instrumentsToFetch) {
            InstrumentSpecification instr = new InstrumentSpecification();
            instr.setType(instrumentValDef.getInstrument());
            instr.setIntervalCount(instrumentValDef.getIntervalCount());
            instr.setIntervalSize(instrumentValDef.getIntervalSize());
            // Baselines are always requested so that getBaselineValue has data for every
            // instrument.
            instr.setShowBaseline(true);

            instrArray.getInstrument().add(instr);
        }

        // Construct the request set
        RequestSet requestSet = new RequestSet();
        requestSet.setRootNodeType(CommonObjectType.TRANSACTION);
        requestSet.setFilters(filterArray);
        requestSet.setInstruments(instrArray);

        return requestSet;
    }

    /**
     * @return whether status data has been fetched
     */
    public boolean hasStatusData() {
        if(statusDataSet == null) {
            return false;
        }

        return true;
    }

    /**
     * @return the intervalCount
     */
    public int getIntervalCount()
    {
        return intervalCount;
    }

    /**
     * @return the intervalSize
     */
    public int getIntervalSize()
    {
        return intervalSize;
    }

    /**
     * This method will return the timestamp when the last request
     * for fetching the status data occurred. 
     */
    public long getRequestTimestamp()
    {
        return requestTimestamp;
    }

    
}
