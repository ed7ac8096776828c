package oracle.sysman.emSDK.model.table;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.faces.context.FacesContext;
import javax.faces.el.PropertyResolver;

import oracle.sysman.core.app.exception.EMRuntimeExceptionHandler;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * Table model that fills its row list from a background thread through the open/hasNext/next/close
 * hooks. initialize() blocks until the first batch arrives, and row access waits for later rows
 * while the fetch is still running.
 */
public abstract class AbstractTableModel extends CollectionModel {


    private Object m_connection; // Connection srv

    /**
     * True only while the worker thread is inside fetchData. initialize() refuses to start a
     * second fetch while it is set.
     */
    private AtomicBoolean fetchMode = new AtomicBoolean(false);

    private static final int DEFAULT_BATCH_SIZE = 100;
    private static final int WAIT_INT_MILLI_SEC = 500;

    //Default 2minutes 
    private static final int WAIT_MAX_FIRST_BATCH_MILLI_SEC = 2 * 60 * 1000;
    //Default 3 minutes
    private static final int WAIT_MAX_ALL_BATCH_MILLI_SEC = 3 * 60 * 1000;

    /**
     * In batch mode, the first batch is complete once this many rows have been added. A value of 0
     * or less never matches the row counter, so the first batch is then signalled only when the
     * whole fetch ends.
     */
    private int m_batchSize = DEFAULT_BATCH_SIZE;

    private AtomicBoolean firstBatchDone = new AtomicBoolean(false);
    private Vector m_dataList;

    private boolean doFirstSort = false;
    private boolean sortStickiness = true;
    private boolean firstTimeSort = true;

    /**
     * When false, no early first-batch signal is given, and stopFetch() is ignored by the worker.
     * initialize() then waits for the whole result, up to the first-batch timeout.
     */
    private boolean batchMode = true;

    private boolean stopFetch = false;

    private Exception fetchException;
    private AtomicBoolean exception = new AtomicBoolean(false);
    /**
     * Guards raiseException so a stored fetch error is thrown only once per fetch. Later callers
     * see an emptied list instead of the same exception.
     */
    private boolean expShownLastTime = false;

    private static final Log4jLogger m_log =
        Log4jLogger.getLogger(AbstractTableModel.class);

    /*
     * Fetch Data in batch for the given default batch_size
     */
    public AbstractTableModel() {
        super();
        m_dataList = new Vector();
    }

    /*
     * Specify if the latest sort criteria has to be applied when the data fetched or not
     */
    public AbstractTableModel(boolean sortStickiness) {
        this();
        this.sortStickiness = sortStickiness;
    }

    /*
     * Specify the batch size for which the data has to be fetched
     */
    public AbstractTableModel(int size, boolean sortStickiness) {
        this();
        m_batchSize = size;
        this.sortStickiness = sortStickiness;
    }

    /*
     * Fetch all data
     */
    public AbstractTableModel(boolean firstSort, boolean sortStickiness) {
        this();
        batchMode = false;
        doFirstSort = firstSort;
        this.sortStickiness = sortStickiness;
    }


    /*
     * This is the official start to the fetch process 
     */

    public void initialize() {

        // Not used here. The wait limit is applied inside waitUntilFirstBatchDone.
        long curMaxWaitTime = WAIT_MAX_FIRST_BATCH_MILLI_SEC;


        // raiseException throws here unless an error was already shown, so a second concurrent
        // fetch is normally refused. If it returns, the state is still reset and a new worker is
        // started.
        if (fetchMode.get()) {
            LocalizedMessage message =
                new LocalizedMessage("oracle.sysman.emSDK.eml.SDKUIMsg",
                                     "INITIAL_THREAD_RUNNING");
            EMApplicationExceptionMessage expMsg =
                new EMApplicationExceptionMessage(MessageType.ERROR, message,
                                                  null);
            EMApplicationException emAppException =
                new EMApplicationException(expMsg);
            fetchException = emAppException;
            exception.set(true);
            raiseException();


        }


        // Clear all per-fetch state before the worker starts. Leftover flags from an earlier fetch
        // would end the first-batch wait at once or suppress new errors.
        fetchException = null;
        exception.set(false);
        firstBatchDone.set(false);
        stopFetch = false;
        expShownLastTime = false;
        m_dataList = new Vector();
        
        // In pre-sort mode, the sort is handed to the query before fetching. In first-sort mode,
        // it is applied after the data is loaded.
        if (!doFirstSort)
            preparePreSortQuery(getSortCriteria());


        // The worker shares the caller's thread group and reports through the atomic flags and the
        // monitor of this model.
        Thread workerThread =
            new Thread(Thread.currentThread().getThreadGroup(),
                       new DataFetcher());
        workerThread.start();

        waitUntilFirstBatchDone();

        // A fetch error that happened before or during the first batch reaches the caller here.
        if (exception.get())
            raiseException();

        // Rows are sorted in memory only after the worker has finished, because _sort waits for
        // all data when the row count is -1.
        if (doFirstSort) {
            SortCriterion sortCriterion = getLastSortCriteria();
            if (sortCriterion != null) {
                ArrayList list = new ArrayList();
                list.add(sortCriterion);
                setSortCriteria(list);
            }
        }


    }

    /**
     * Asks a running fetch to stop, then polls in steps of up to 500 ms. If the worker is still
     * running after 2 minutes, a timeout error is raised; if that error is suppressed, the loop
     * keeps waiting.
     */
    public void reset() {

        // A budget of 2 × 60 × 1000 = 120000 ms, reduced by the time each wait actually took.
        long curMaxWaitTime = WAIT_MAX_FIRST_BATCH_MILLI_SEC;

        while (fetchMode.get()) {

            if (!isStoppedFetch()) {
                stopFetch();
            }

            if (curMaxWaitTime <= 0) {
                LocalizedMessage message =
                    new LocalizedMessage("oracle.sysman.emSDK.eml.SDKUIMsg",
                                         "INITIAL_THREAD_BATCH_TABLE_TIMEOUT_EXP");
                EMApplicationExceptionMessage expMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR,
                                                      message, null);
                EMApplicationException emAppException =
                    new EMApplicationException(expMsg);
                fetchException = emAppException;
                exception.set(true);
                raiseException();

            }


            curMaxWaitTime -= waitForGivenInterval(curMaxWaitTime);
        }


    }


    /*
     * Apply the sort criteria before the fetch is done
     */

    protected void preparePreSortQuery(List sortCriteria) {

    }

    public void setConnection(Object connection) {

        this.m_connection = connection;
    }

    public Object getConnection() {

        return m_connection;
    }

    public int getBatchSize() {

        return m_batchSize;
    }

    /**
     * Setting a batch size forces batch mode and turns off first-sort mode.
     */
    public void setBatchSize(int batchSize) {

        this.m_batchSize = batchSize;
        batchMode = true;
        doFirstSort = false;
    }

    public boolean isDoFirstSort() {

        return doFirstSort;
    }

    /**
     * First-sort mode needs all rows before sorting, so it turns batch mode off. Passing false
     * leaves batch mode unchanged.
     */
    public void setDoFirstSort(boolean doFirstSort) {

        this.doFirstSort = doFirstSort;
        if (doFirstSort)
            batchMode = false;

    }

    public void setSortStickeness(boolean isSticky) {

        this.sortStickiness = isSticky;
    }


    public boolean isSortStickiness() {
        return sortStickiness;
    }


    /*
     * Open the connection and prepare to read the data 
     */
    protected abstract void open();

    /*
     * Check whether the next iteration of data is possible or not
     */
    protected abstract boolean hasNext();

    /*
     * Get the next iteration of data
     */
    protected abstract Object next();

    /*
     * Do the cleanup in this method
     */
    protected abstract void close();

    /*
     * The identifier (key) of the table
     */
    protected abstract String getTableId();
    /*
     * This method will return which the type of default sort criteria. If the 
     * table doesn't require any specific default sorting then return null.
     */

    protected DefaultSortCriteria getDefaultSortCriteria() {
        return null;
    }

    /*
     * Get the SortCriteria that is applied on the collection model
     */
    public List getSortCriteria() {
        // The stored or default criterion is looked up only once. After getLastSortCriteria runs,
        // firstTimeSort stays false, so a later null criterion stays empty.
        if (_sortCriterion == null && firstTimeSort) {
            //try to find the latest sort criterion.
            _sortCriterion = getLastSortCriteria();
        }
        return ((_sortCriterion == null) ?
                Collections.EMPTY_LIST : Collections.singletonList(_sortCriterion) );
    }

    public SortCriterion getLastSortCriteria() {
        SortCriterion sortCriterion = null;

        /*  Apply Sort prefs only if
         ** a) Sort stickiness is true.
         */

        if (sortStickiness)
            sortCriterion = getSortCriteriaFromMDS(getTableId());

        /*  Apply default sort criteria only if
         *  a) We are in batch mode 
         *  b) First sort before data fetch
         *  c) There's no previous sort criteria obtained from MDS
         */

        if (((batchMode || (!batchMode && doFirstSort)) &&
             sortCriterion == null)) {

            DefaultSortCriteria defaultSortCriteria =
                getDefaultSortCriteria();

            if (defaultSortCriteria == null) {
                sortCriterion = null;
            }

            else {
                sortCriterion =
                        new SortCriterion(defaultSortCriteria.getProperty(),
                                          defaultSortCriteria.isAscending());
            }
        }

        firstTimeSort = false;
        return sortCriterion;
    }


    /**
     * Reads the saved sort column and direction for this table id. Any failure is printed and
     * treated as "no preference". Direction is ascending only for the exact string "true"; a
     * missing order value means descending.
     */
    protected SortCriterion getSortCriteriaFromMDS(String tableId) {

        try {
            // The results of these two calls are discarded. A missing FacesContext does not stop
            // the lookup.
            FacesContext.getCurrentInstance();
            Thread.currentThread().getName();


            //read tuning pref
            EMCustomizationFactory factory =
                EMCustomizationFactory.getFactory();
            Properties properties = factory.getCustomizer(tableId);
            if (properties == null) // customization doesn't exist.
                return null;

            String strProperty = properties.getProperty("MDS_SORT_PREF_PROP"); // orderBy property
            if (strProperty == null) // sorted property was not saved in customization.
                return null;

            String strIsAscending =
                properties.getProperty("MDS_SORT_PREF_ORDER"); // sort order
            boolean isAscending = false;
            if ("true".equals(strIsAscending)) {
                isAscending = true;
            }

            SortCriterion sortCriterion =
                new SortCriterion(strProperty, isAscending);
            return sortCriterion;
        } catch (Exception exception) {
            exception.printStackTrace(System.out);
            return null;
        }
    }

    /**
     * Set the current row of data in the collection being represented.
     * 
     * @param rowIndex the new row index
     */
    @Override
    public void setRowIndex(int rowIndex) {
        // The UI works in sorted positions. Internally the current row is kept as an index into
        // m_dataList.
        baseIndex = _toBaseIndex( rowIndex );
    }

    /**
     * Get the row corresponding to the current row of data being represented.
     */
    @Override
    public int getRowIndex() {
        return _toSortedIndex( baseIndex );
    }

    /**
     * Return an opaque key that identifies the currently selected row
     * of this data, if any; otherwise, return null.
     *
     * @return Opaque String that identifies the currently
     * selected row, or <code>null</code> if no row is currently selected.
     */
    @Override
    public Object getRowKey() {
        // The key is the sorted row index as a decimal string. For example, row 7 gives "7".
        return isRowAvailable() ? String.valueOf(getRowIndex()) : null;
    }


    /**
     * Set the current row of data being represented by specifying an
     * opaque key that identifies a row.  If there is no row with the
     * specified key value, no exception is thrown.
     *
     * @param key Opaque key that specifies the row number to make current,
     *  or <code>null</code> to clear the current row
     */
    @Override
    public void setRowKey(Object key) {
        // Keys that are null or not numeric become -1, which clears the current row.
        setRowIndex( _toRowIndex( (String)key ) );
    }


    /**
     * Returns true if the model supports locally sorting by the given property
     *
     * @param property The SortCriterion name as given to
     *  {@link #setSortCriteria setSortCriteria}
     * @return true if the property is locally sortable; false
     *  otherwise
     */
    public boolean isSortable(String property) {
        // Try to explicitly resolve the property on the first row of data
        int oldIndex = getRowIndex();
        try {
            // Probes the first row. Every path restores the caller's row index in the finally
            // block.
            setRowIndex(0);
            if (!isRowAvailable()) {
                return false;
            }

            Object data =getRowData();
            try {

                FacesContext ctx = FacesContext.getCurrentInstance();
                PropertyResolver resolver =
                    ctx.getApplication().getPropertyResolver();

                Object propertyValue = resolver.getValue(data, property);

                return (propertyValue instanceof Comparable) ||
                        //arguably we're sortable if we're always
                        //null
                        (propertyValue == null);


            }
            // If an exception happens, then we can't sort locally
            catch (RuntimeException e) {
            }


            return( false );
        }
        finally {
            setRowIndex(oldIndex);
        }
    }


    /**
     * Sort the collection locally.  The index that the collection is
     * pointing to may change as a result of the sort
     *
     * @param criteria  An ordered (first-to-last) list of criteria
     *  for sorting data
     * @see #getSortCriteria()
     * @see #isSortable
     */
    public void setSortCriteria(List criteria) {
        if (criteria == null || criteria.isEmpty()) {
            _sortCriterion = null;
            _sortedIndicesList = null;
            _baseIndicesList = null;
        } else {
            // Only the first criterion is used. Sorting again with an equal criterion does
            // nothing.
            SortCriterion sc = (SortCriterion)criteria.get(0); // we support only one
            if (_sortCriterion ==
                null || !_sortCriterion.equals(sc)) {
                _sortCriterion = sc;
                _sort( _sortCriterion.getProperty(), _sortCriterion.isAscending() );
            }
        }

    }


    @Override
    public String toString() {
        return "SortableModel";
    }

    //Sort DataList retrieved and set the indexes accordingly
    private void _sort(String property, boolean isAscending) {
        
        // A stored fetch error blocks sorting. Once the error has been shown, the method simply
        // returns without sorting.
        if (exception.get()) {
            raiseException();
            return;
        }


        int sz = getRowCount();
        
        // Row count is unknown while fetching, so wait for all rows
        if (sz == -1){
            // getRowCount is always -1 here, so sorting always waits for the full fetch. That wait
            // raises a timeout error after 3 minutes.
            waitUntilAllDataFetched();
            sz = m_dataList.size();
        }
        
        // Make sure we've expanded the baseIndicesList to the right length.
        // It might require expansion if, for example, we were sorting before,
        // and then underlying data grew but we were presented with a
        // setSortCriteria(null)
        if (( _baseIndicesList == null ) ||
            ( _baseIndicesList.size() != sz )){
            _baseIndicesList = new IntList( sz );
        }

        // Now sort the baseIndicesList, then nullify the sortedIndicesList,
        // it'll be regenerated when needed.
        int rowIndex = getRowIndex();
        setRowIndex( 0 );
        if ( isRowAvailable() ) {
            // Comp moves baseIndex while comparing. The caller's row is restored after the sort.
            Comparator comp = new Comp( property);
            if ( ! isAscending ){
                comp = new Inverter( comp );
            }

            // After sorting, _baseIndicesList maps each sorted position to a data index. For
            // example, [2,0,1] means sorted row 0 is data row 2.
            Collections.sort( _baseIndicesList, comp );
            _sortedIndicesList = null;
        }
        setRowIndex( rowIndex );
    }

    // Generate a sorted indices list, if needed (i.e. only needed
    // if we're doing sorting, and we'll need to do the
    // translation to the sorted indexes that this method provides.
    // We also will cache the array so that we can quickly reference it in
    // the future
    private int _toSortedIndex( int baseIndex ){

        // Builds the inverse mapping lazily. With base [2,0,1], this gives sorted [1,2,0], so data
        // row 2 sits at sorted position 0.
        if ( _sortedIndicesList == null && ( _baseIndicesList != null ) ){
            _sortedIndicesList = (IntList)_baseIndicesList.clone();
            for ( int i = 0; i < _baseIndicesList.size(); i++ ){
                Integer base = (Integer)_baseIndicesList.get( i );
                _sortedIndicesList.set( base, new Integer( i ) );
            }
        }

        return( _convertIndex( baseIndex, _sortedIndicesList ) );
    }

    // Converts from a sorted index to a base index, using the baseIndicesList.
    // THIS METHOD CANNOT GENERATE THE BASE INDICES LIST.
    private int _toBaseIndex( int sortedIndex ){
            return( _convertIndex( sortedIndex, _baseIndicesList ) );
    }

    private int _convertIndex( int index, List indices ){

        // Nothing to worry about here, not even _sort() will do anything if
        // the index is -1
        if ( index < 0 ){
            return( index );
        }

        // An index beyond the mapping, such as a row fetched after the sort, passes through
        // unchanged.
        if ( ( indices != null ) && indices.size() > index ){
            index = ((Integer)indices.get( index )).intValue();
        }

        return( index );
    }

    private int _toRowIndex( String rowKey) {
        if (rowKey == null) // Strings can be null
            return -1;

        try
        {
            return Integer.parseInt(rowKey );
        }
        catch (NumberFormatException nfe)
        {
            return( -1 );
        }
    }

    private static final class IntList extends ArrayList implements Cloneable{

        public IntList( int size ){
            super( size );
            _expandToSize( size );
        }

        private void _expandToSize( int desiredSize ){

            // Fill with the identity mapping 0..desiredSize-1
            for ( int i = 0; i < desiredSize; i++ ){
                add( new Integer( i ) );
            }
        }
    }

    /**
     * Compares data indexes by reading a bean property on each row. It does this by setting
     * baseIndex directly, so it must not run while something else depends on the current row.
     */
    private final class Comp implements Comparator
    {

        private final String _prop;

        public Comp( String property ){
            _prop = property;
        }

        // Compares two indexes into the data list
        public int compare(Object o1, Object o2)
        {

            int index1 = (Integer)o1;
            int index2 = (Integer)o2;


            baseIndex = index1;

            Object instance1 = getRowData();
            Object value1 = getValue( instance1, _prop );

            baseIndex = index2;

            Object instance2 = getRowData();
            Object value2 = getValue( instance2,_prop );

            // If one is null, and the other isn't, force the null up front
            if ( value1 == null ){
                // Null values sort first. With the Inverter, they sort last.
                return( ( value2 == null ) ? 0 : -1 );
            }
            else if ( value2 == null ){
                return( 1 );
            }

            // If either is comparable, delegate to it
            if ( value1 instanceof Comparable ){
                return( ((Comparable)value1).compareTo( value2 ) );
            }

            // Neither is comparable, resort to comparing strings
            return( value1.toString().compareTo( value2.toString() ) );
        }

        public Object getValue(Object instance, String propertyName)
          {
              
               // The property name is turned into a getter name. For example, "name" becomes
               // getName. An empty name throws StringIndexOutOfBoundsException.
               String getMethodName = "get" + propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1);
              
              try
              {
                  Method method = instance.getClass().getMethod(getMethodName,(Class[])null);
               
                  Object result  = method.invoke(instance,(Object[])null);

                  
                  return result;
              }
              catch (NoSuchMethodException  e)
              {
                  // A missing or failing getter makes the value null, so that row sorts with the
                  // nulls.
                  return null;
              }
              catch (IllegalAccessException  e)
              { return null; }
              catch (InvocationTargetException  e)
              { return null; }
            
          }

    }

    private static final class Inverter implements Comparator
    {

        private final Comparator _comp;

        public Inverter( Comparator comp )
        {
            _comp = comp;
        }

        public int compare(Object o1, Object o2)
        {
            // Call in reverse order to invert
            return( _comp.compare( o2, o1 ) );
        }
    }



    private SortCriterion _sortCriterion          = null;
    private Object        _wrappedData            = null;
    private IntList       _sortedIndicesList   = null;
    private IntList       _baseIndicesList     = null;
    private int baseIndex                              = -1; // Current baseindex



    /**
     * The number of rows of the collection: those fetched so far, unless a subclass knows them all.
     */
    public int getCollectionSize() {
        return m_dataList.size();
    }

    /**
     * The row count is not known in advance, so -1 is returned.
     */
    @Override
    public int getRowCount() {
        
        // Always -1. The UI must find the end of the data through isRowAvailable.
        return -1;

    }


    /**
     * Return row data corresponding to the current selected row index.
     */
    @Override
    public Object getRowData() {

        // Throws if baseIndex is -1 or past the rows loaded so far. Call isRowAvailable first.
        return m_dataList.get(baseIndex);

    }


    /**
     * Return the object representing the model data, one for each
     * row of data.
     */
    public Object getWrappedData() {

        return m_dataList;
    }


    private void raiseException() {

        if (!expShownLastTime) {
            expShownLastTime = true;
            // Clears the rows so the table shows nothing after an error. Application and system
            // exceptions are rethrown as they are; anything else is wrapped.
            m_dataList = new Vector();

            if (fetchException instanceof EMApplicationException) {
                throw (EMApplicationException)fetchException;
            }
            else if (fetchException instanceof EMSystemException) {
                throw (EMSystemException)fetchException;
            }

            LocalizedMessage message =
                new LocalizedMessage("oracle.sysman.emSDK.eml.SDKUIMsg",
                                     "BATCH_FETCH_ERROR");
            EMApplicationExceptionMessage expMsg =
                new EMApplicationExceptionMessage(MessageType.ERROR, null,
                                                  message);
            EMApplicationException emAppException =
                new EMApplicationException(expMsg, fetchException);
            throw emAppException;


        }


    }

    public String getTableStatusMessage() {


        if (exception.get()) {
            return EMRuntimeExceptionHandler.getDetailMessage(fetchException);
        }

        return null;
    }

    public boolean isRowAvailable() {

        if (baseIndex == -1)
            return false;


        if (exception.get()) {
            raiseException();
            return false;
        }


        // When no fetch is running, only the loaded rows count.
        if (!fetchMode.get()) {
           
                return (m_dataList.size() > baseIndex);

            
        }

        //No of objects is more than the rowIndex given
        if (m_dataList.size() > baseIndex)
            return true;

        // While fetching, this polls for the requested row for up to 3 × 60 × 1000 = 180000 ms.
        // After that, the fetch is stopped and a timeout is raised.
        long curMaxWaitTime = WAIT_MAX_ALL_BATCH_MILLI_SEC;

        while (fetchMode.get()) {


            //Wait while the loading is still going on
            if (m_dataList.size() > baseIndex)
                return true;

            if (curMaxWaitTime <= 0) {
                LocalizedMessage message =
                    new LocalizedMessage("oracle.sysman.emSDK.eml.SDKUIMsg",
                                         "ALL_BATCH_TABLE_TIMEOUT_EXP");
                EMApplicationExceptionMessage expMsg =
                    new EMApplicationExceptionMessage(MessageType.ERROR,
                                                      message, null);
                EMApplicationException emAppException =
                    new EMApplicationException(expMsg);
                fetchException = emAppException;
                exception.set(true);
                stopFetch();
                raiseException();

            }

            curMaxWaitTime -= waitForGivenInterval(curMaxWaitTime);
        }

        // The fetch ended without reaching this row, so the index is past the end of the data.
        return false;
    }


    /**
     * Ignored; the data is fetched by the model itself.
     *
     * @param obj The object containing new data to be represented.
     */
    public void setWrappedData(Object obj) {


    }

    /**
     * The worker's only way to add rows. The index is ignored and the element is appended. Once
     * stopFetch() is called, further rows are dropped and null is returned.
     */
    public synchronized Object set(int index, Object element) {

        if (isStoppedFetch())
            return null;


        return m_dataList.add(element);


    }


    /**
     * Returns the time that actually passed, never more than the remaining budget's 500 ms step.
     * An early notify shortens it. An interrupt is logged rather than passed on.
     */
    private synchronized long waitForGivenInterval(long curMaxWaitTime) {

        long waitStartTime = 0;
        long waitEndTime = 0;

        try {

            long waitTime = WAIT_INT_MILLI_SEC;
            if (curMaxWaitTime < WAIT_INT_MILLI_SEC)
                waitTime = curMaxWaitTime;

            waitStartTime = System.currentTimeMillis();
            this.wait(waitTime);

        } catch (InterruptedException exception) {
            m_log.error("Exception due wait api", exception);
        } finally {
            waitEndTime = System.currentTimeMillis();
        }

        return waitEndTime - waitStartTime;
    }

    /**
     * Holds the monitor while waiting, but wait() releases it, so the worker's set() calls can
     * still run.
     */
    public synchronized void waitUntilAllDataFetched() {


        // The budget runs out after about 180000 ms of measured waits.
        if (fetchMode.get()) {
            long curMaxWaitTime = WAIT_MAX_ALL_BATCH_MILLI_SEC;

            do {

                if (curMaxWaitTime <= 0)
                    break;


                curMaxWaitTime -= waitForGivenInterval(curMaxWaitTime);
            } while (fetchMode.get());

        }

        if (fetchMode.get()) {
            LocalizedMessage message =
                new LocalizedMessage("oracle.sysman.emSDK.eml.SDKUIMsg",
                                     "ALL_BATCH_TABLE_TIMEOUT_EXP");
            EMApplicationExceptionMessage expMsg =
                new EMApplicationExceptionMessage(MessageType.ERROR, null,
                                                  message);
            EMApplicationException emAppException =
                new EMApplicationException(expMsg);
            fetchException = emAppException;
            exception.set(true);
            stopFetch();
            raiseException();
        }
    }

    public synchronized void waitUntilFirstBatchDone() {


        // The worker sets firstBatchDone when the batch is full, or when the fetch ends for any
        // reason, including an error.
        if (!firstBatchDone.get()) {

            long curMaxWaitTime = WAIT_MAX_FIRST_BATCH_MILLI_SEC;

            do {

                if (curMaxWaitTime <= 0)
                    break;

                curMaxWaitTime -= waitForGivenInterval(curMaxWaitTime);
            } while (!firstBatchDone.get());

        }

        if (!firstBatchDone.get()) {
            LocalizedMessage message =
                new LocalizedMessage("oracle.sysman.emSDK.eml.SDKUIMsg",
                                     "FIRST_BATCH_TABLE_TIMEOUT_EXP");
            EMApplicationExceptionMessage expMsg =
                new EMApplicationExceptionMessage(MessageType.ERROR, null,
                                                  message);
            EMApplicationException emAppException =
                new EMApplicationException(expMsg);
            fetchException = emAppException;
            exception.set(true);
            stopFetch();
            raiseException();
        }
    }

    /**
     * notify wakes only one waiter. Other waiters notice the change at their next 500 ms poll.
     */
    private synchronized void wakeUpWaitingThread() {
        notify();
    }


    public synchronized void stopFetch() {

        stopFetch = true;
    }


    public synchronized boolean isStoppedFetch() {
        return stopFetch;
    }


    private class DataFetcher implements Runnable {

        DataFetcher() {
        }

        public void run() {

            fetchData();
        }

        private void fetchData() {

            int count = 0;
            fetchMode.set(true);
            try {
                open();

                while (hasNext()) {
                    Object obj = next();
                    set(count, obj);


                    // count is zero-based, so with the default size the signal comes after row
                    // 100, when count is 99.
                    if (batchMode == true && count == getBatchSize() - 1) {
                        firstBatchDone.set(true);
                        wakeUpWaitingThread();
                        try {
                            // A short yield so the woken request thread can run before more rows
                            // are added.
                            Thread.sleep(1);
                        }
                        //Not called interrupt on current thread
                        catch (InterruptedException exception) {
                            m_log.error("Exception due thread sleep",
                                        exception);
                        }


                    }

                    // Stopping takes effect only in batch mode. A full fetch ignores stopFetch and
                    // keeps reading.
                    if (batchMode == true && isStoppedFetch()) {
                        break;
                    }

                    count++;
                }
            } catch (Exception exp) {

                m_log.error("Error fetching data in AbstractTableModel datafetcher",
                            exp);

                // Application and system exceptions are stored as they are. Any other error is
                // wrapped in a BATCH_FETCH_ERROR.
                if (exp instanceof EMApplicationException ||
                    exp instanceof EMSystemException) {
                    fetchException = exp;
                } else {
                    LocalizedMessage message =
                        new LocalizedMessage("oracle.sysman.emSDK.eml.SDKUIMsg",
                                             "BATCH_FETCH_ERROR");
                    EMApplicationExceptionMessage expMsg =
                        new EMApplicationExceptionMessage(MessageType.ERROR,
                                                          null, message);
                    EMApplicationException emAppException =
                        new EMApplicationException(expMsg, exp);

                    fetchException = emAppException;
                }

                exception.set(true);

            } finally {
                // close runs on success, error or stop. The flags below are set after it.
                close();
            }

            // fetchMode is cleared before waiters are woken, so waiters see that loading is
            // finished. Setting firstBatchDone also releases the first-batch wait for results
            // smaller than one batch.
            fetchMode.set(false);
            firstBatchDone.set(true);
            wakeUpWaitingThread();

        }
    }


}
