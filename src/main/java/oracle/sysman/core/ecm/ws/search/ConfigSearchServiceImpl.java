/*
 * Implements the configuration search web service by running searches through a SearchAM
 * application module and reshaping each result table into the SOAP result types. The by-name and
 * common-criteria operations share executeConfigSearch. It first maps the caller's display name to
 * an internal search name with a repository query, then runs the search with or without bind
 * variables. The by-definition operation hands an XML definition straight to the module. Each call
 * creates its own root application module and releases it in a finally block.
 */
package oracle.sysman.core.ecm.ws.search;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBException;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.j2ee.ws.server.jaxws.WebServiceContextImpl;
import oracle.jbo.ApplicationModule;
import oracle.jbo.client.Configuration;
import oracle.sysman.core.ecm.uimodel.search.ResultsTable;
import oracle.sysman.core.ecm.uimodel.search.ResultsTableCell;
import oracle.sysman.core.ecm.uimodel.search.applicationModule.SearchAMImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.SOAPUtil;
import oracle.sysman.emSDK.webservices.WebServiceUtil;
import oracle.webservices.annotations.PortableWebService;
import oracle.webservices.annotations.SecurityPolicy;

/**
 * Binds the endpoint to the interface's contract and attaches the named security policy to its
 * operations.
 */
@PortableWebService(targetNamespace = "oracle.sysman.core.ecm.ws.search", serviceName = "ConfigurationSearchService", portName = "ConfigurationSearchServicePort", endpointInterface = "oracle.sysman.core.ecm.ws.search.ConfigSearchService")@SecurityPolicy("oracle/em/wss_username_or_x509_or_flex_token_service_policy")
public class ConfigSearchServiceImpl implements ConfigSearchService{

    //common logger for this class
    private static Logger s_log = oracle.sysman.emSDK.util.logging.Logger.getLogger("ConfigSearchServiceImpl.class");

    public ConfigSearchServiceImpl() {
		
	}

	/**
	 * Adapts a bare name to the shared search path. The request object carries no
	 * CommonSearchParams, so executeConfigSearch finds the criteria null, leaves the bind map
	 * empty and calls the search without bind variables.
	 */
	@Override
	public SearchResultSet executeSearchByName(String searchName) {

		RequestObjectSearch requestObject = new RequestObjectSearch();
		requestObject.setSearchName(searchName);
		SearchResultSet returnResultSet =executeConfigSearch(requestObject);
		
		return returnResultSet;
		
	}

	/**
	 * Passes the caller's request object straight through. Whether bind variables are used depends
	 * only on whether it carries common criteria.
	 */
	@Override
	public SearchResultSet executeSearchByCommonCriteria(RequestObjectSearch searchRequestObject){
		
		SearchResultSet returnResultSet =executeConfigSearch(searchRequestObject);
		
		return returnResultSet;


	}

	/**
	 * Creates a SearchAM root module, resolves the search name, runs the search and copies every
	 * row into a SearchResultSet. If module creation yields null, the returned set has no results
	 * table. The module is released with remove set to false in the finally block, whether the
	 * search succeeds or throws.
	 */
	private SearchResultSet executeConfigSearch(RequestObjectSearch searchRequestObject){
        String searchName = searchRequestObject.getSearchName();
        
        //Local Variables
        SearchResultSet rs = new SearchResultSet();
		CommonSearchParams commonSearchParameters = searchRequestObject.getCommonlyUsedSearchCriteria();
		SearchAMImpl am = null;
        
		try {
            am =
                (SearchAMImpl) Configuration.createRootApplicationModule("oracle.sysman.core.ecm.uimodel.search.applicationModule.SearchAM",
                                                                         "SearchAMLocal");
            
            if(am != null) {
                searchName = searchRequestObject.getSearchName();
                // The repository lookup ignores case and returns null when no stored search has a
                // matching display name.
                String internalSearchName = getInternalNameFromDisplayName(searchName, null);
                // The map is never null, so the branch below rests on its size. With criteria
                // present, all three keys are put even when their values are null, giving size 3
                // and the bind-variable call. With no criteria the size is 0.
                HashMap bindVars = new HashMap();
                if (commonSearchParameters != null ) {
                	String targetName = commonSearchParameters.getTargetName();
                	String onHost = commonSearchParameters.getOnHost();
                	String memberOf = commonSearchParameters.getMemberOf();
                	// Populate Bind Variables
                	bindVars.put("Target", targetName);
                	bindVars.put("OnHost", onHost);
                	bindVars.put("CompositeName", memberOf);
                }
               
                
                    // Apply Bind Variables
                    ResultsTable resultSet =null;
                
                    if (bindVars != null && bindVars.size() > 0){
                    	resultSet = am.executeSearch(internalSearchName, bindVars);
                    }
                    else{
                    	resultSet = am.executeSearch(internalSearchName);
                    }
                    
                	// Each row maps internal column names to cells. Columns are read in
                	// getColumnNames order and labelled with the display name at the same index,
                	// so the two arrays must line up.
                	List< HashMap<String,ResultsTableCell>>  tableRowList = resultSet.getTableRowList();
                    // get the column names
                	String[] columnDispNames = resultSet.getColumnDisplayNames();
                	String[] columnNames = resultSet.getColumnNames();
                	// Builds one ListOfNameValue per row; for two rows of three columns this
                	// yields two lists of three NameValue pairs, each named by its column's
                	// display name.
                	List<ListOfNameValue> table = new ArrayList<ListOfNameValue>(); 
                	for ( int i = 0 ; i<tableRowList.size() ; i ++) {
                    	Map tableRow = tableRowList.get(i);
                    	Set<Map.Entry<String, String>> entries  = tableRow.entrySet();
	                	List<NameValue> listNMV = new ArrayList<NameValue>(); 
                    	for(int j = 0 ; j < columnNames.length ; j++){
                    		String columnName = columnNames[j];
                    		// Each row must hold a cell under every column name, since the cell is
                    		// read without a check.
                    		ResultsTableCell rtc = (ResultsTableCell) tableRow.get(columnName);
                        	String columnValue = rtc.getValue();
                            NameValue nm = new NameValue();
                        	nm.setName(columnDispNames[j]);
                        	nm.setValue(columnValue);
                        	listNMV.add(nm);
                    	}
                	    ListOfNameValue listOfNameValue = new ListOfNameValue();
                	    listOfNameValue.setColumn(listNMV);
                	    table.add(listOfNameValue);
                    }
                    RowOfResultSet rrs = new RowOfResultSet();
                    rrs.setRow(table);
                    rs.setResultsTable(rrs);
                }
            } // end try
        finally {
            // Runs even when createRootApplicationModule returned null or the search threw, so am
            // may be null here.
            Configuration.releaseRootApplicationModule(am, false);
        } // end finally
        return rs;
	}
	
    /**
     * Reads every display_name and name pair from em_ecm_searches and returns the name of the
     * first row whose display name equals uiName, ignoring case. If no row matches, it returns
     * null. An SQLException becomes a SOAP Server fault, and the connection, statement and result
     * set are closed in the finally block in either case.
     */
    private String getInternalNameFromDisplayName (String uiName, Locale loc) {
        String internalName = null;
        Connection cn = null;
        ResultSet rs =null;
        Statement  stmt= null;
        cn = this.getConnection();
    	String sql = "select display_name, name  from em_ecm_searches";
        
    	try {
                	    stmt = cn.createStatement();
                	    rs = stmt.executeQuery(sql);
                	    while (rs.next()) {
                	       // Stops at the first match, so with duplicate display names the row
                	       // order of the query decides which internal name wins.
                	       if (rs.getString(1).equalsIgnoreCase(uiName)) {
                	          internalName = rs.getString(2);
                	          break;
                	       }
                	    }
    	}
        catch (java.sql.SQLException e){
    		if (s_log.isFinestEnabled())
    			s_log.finest("Exception in method CheckIfValidTargetDetails " + e);
    		throw new SOAPFaultException(this.getFault("Server", "Failed to connect to repository"+e.getMessage()));
    	}     
        finally{
            JDBCUtil.close(cn, stmt, rs);
        }
        
        return internalName;
    }	

	/**
	 * Gets a repository connection through WebServiceUtil over a fresh WebServiceContextImpl. An
	 * SQLException is turned into a SOAP Server fault.
	 */
	private Connection getConnection() {
		WebServiceContext webSrvcContext = new WebServiceContextImpl();
		WebServiceUtil wsUtil = new WebServiceUtil(webSrvcContext);
		Connection conn = null;
		try {
			conn = wsUtil.getConnection();
		} catch (java.sql.SQLException e) {
			if (s_log.isFinestEnabled())
				s_log.finest("Exception while getting db connection in ConfigurationBrowserServiceImpl" + e);
			throw new SOAPFaultException(this.getFault("Server", "Could not"+"connect to the database"+e.getMessage()));
		}
		return conn;
				
	}

	/**
	 * Builds a SOAP fault for the current request. It reads the servlet request from the message
	 * context to use its URI, then has SOAPUtil add the fault with the given code and message to
	 * that SOAP message context. It relies on a live request context and is called only from
	 * within an operation.
	 */
	private SOAPFault getFault(String faultCode,String error){
		WebServiceContext m_wsCtx = new WebServiceContextImpl();
	    HttpServletRequest hsr = (javax.servlet.http.HttpServletRequest)m_wsCtx.getMessageContext().get(javax.xml.ws.handler.MessageContext.SERVLET_REQUEST);
	    String requestURI =  hsr.getRequestURI();
	    SOAPMessageContext msgCtx = (SOAPMessageContext)m_wsCtx.getMessageContext();
		SOAPFault fault = SOAPUtil.addSOAPFault(msgCtx,faultCode,requestURI, error);
		return fault;
	}

	/**
	 * Runs a search from an XML definition with no name lookup or bind variables; the rows are
	 * reshaped the same way as in executeConfigSearch. A JAXBException from the definition becomes
	 * a SOAP Server fault, and the module is released in the finally block on every path.
	 */
	@Override
	public SearchResultSet executeSearchByDef(String searchDef) {
		SearchResultSet rs = new SearchResultSet();
		ApplicationModule am = null;
		try {
            am =Configuration.createRootApplicationModule("oracle.sysman.core.ecm.uimodel.search.applicationModule.SearchAM","SearchAMLocal");
            if(am != null) {
                long startTime1 = System.currentTimeMillis();
                try {
					ResultsTable resultsTable =((SearchAMImpl)am).executeSearchGivenXMLDefinition(searchDef);
					List<HashMap<String, ResultsTableCell>> tableRowList = resultsTable.getTableRowList();
                    // get the column names
                    String[] columnDispNames = resultsTable.getColumnDisplayNames();
                    String[] columnNames = resultsTable.getColumnNames();
                    List<ListOfNameValue> table = new ArrayList<ListOfNameValue>(); 
                    for ( int i = 0 ; i<tableRowList.size() ; i ++) {
                        Map tableRow = tableRowList.get(i);                 
                        Set<Map.Entry<String, String>> entries  = tableRow.entrySet();
                        List<NameValue> listNMV = new ArrayList<NameValue>(); 
                        for(int j = 0 ; j < columnNames.length ; j++){
                            String columnName = columnNames[j];
                            ResultsTableCell rtc = (ResultsTableCell) tableRow.get(columnName);
                            String columnValue = rtc.getValue();
                            NameValue nm = new NameValue();
                            nm.setName(columnDispNames[j]);
                            nm.setValue(columnValue);
                            listNMV.add(nm);                    
                    }
                    ListOfNameValue listOfNameValue = new ListOfNameValue();
                    listOfNameValue.setColumn(listNMV);
                    table.add(listOfNameValue);
                    }
                    RowOfResultSet rrs = new RowOfResultSet();
                    rrs.setRow(table);
                    rs.setResultsTable(rrs);                    
                } catch (JAXBException e) {
                    if (s_log.isFinestEnabled())
                        s_log.finest("Exception while parsing XML in ConfigurationBrowserServiceImpl" + e);
                    throw new SOAPFaultException(this.getFault("Server", "Could not"+"parse the XML -  "+e));
                }
            } // end try
        }            
        finally {
            Configuration.releaseRootApplicationModule(am, false);
        } // end finally
        return rs;
    }

}
