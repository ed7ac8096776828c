package oracle.sysman.emSDK.logmgmt.ipmbean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.core.model.logmgmt.registration.LogMgmtParameters;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchMode;
import oracle.sysman.emSDK.logmgmt.SupplementalSearchElement;

public class UISearchCriteria implements Cloneable
{
    /**
     * Use this for list box in Search for Log Messages dialog
     * Last 10
     * MINUTES, HOURS, DAYS
     */
	public enum MostRecentChoices { MINUTES, HOURS, DAYS };
	
	/**
	 * Together with MINUTES this gives a default window of the last 10 minutes.
	 */
	private int  m_mostRecent      				= 10;
	private MostRecentChoices  m_mostRecentPeriod 			= MostRecentChoices.MINUTES;
	private boolean m_useMostRecentPeriod    		= true;
	/*
	 * All/Any boolean used in cases where multiple search elements in the UI
	 * All - means all the search criteria needs to be matched in order to show up the results
	 * Any - means any one among the search criteria needs to be matched in order to show up the results
	 * is All selected or Any radio button by the user
	 */
	private boolean m_searchSelectedFields    = true;
	private boolean m_matchAllSearchElements    = true;
	
	//from and to time needs to be specified always
	private long   m_fromTime; // start date time in GMT in milliseconds
	private long   m_toTime; //end date time in GMT in milliseconds
	private List<MessageType> m_messageTypes = new ArrayList<MessageType>();
	// Search Elements values specified by the user in UI
	private List<SearchElement> m_searchElements = new ArrayList<SearchElement>();
	private List<SupplementalSearchElement> m_supplementalSearchElements = new ArrayList<SupplementalSearchElement>();
	//In case max number rows to displayed is not set get it from config pro
	private int  m_maxRowsDisplayed = LogMgmtParameters.getMaxMessagesDisplayed(); 
	//In case search mode is not set in UI by default we will set it to online search
	private SearchMode m_searchMode = SearchMode.ONLINE_LOGS_SEARCH;

	/**
	 * Default constroctor
	 */
	public UISearchCriteria(){
		//Initialize from time and to time to populate search 
		m_toTime = System.currentTimeMillis();
		//set from time to last ten minutes
		m_fromTime = m_toTime - (10 * 60  * 1000);
	}
	
	/**
	 * This constructor never sets the search mode, so it keeps ONLINE_LOGS_SEARCH; clone sets it
	 * afterwards.
	 */
	public UISearchCriteria(int mostRecent, MostRecentChoices mostRecentPeriod, boolean useMostRecentPeriod, long fromTime, long toTime, 
			List<MessageType> messageTypes, List<SearchElement> searchElements, 
			List<SupplementalSearchElement> supplementalSearchElements, int maxRowsDisplayed)
	{
		setMostRecent(mostRecent);
		setMostRecentPeriod(mostRecentPeriod);
		setUseMostRecentPeriod(useMostRecentPeriod);
		setFromTime(fromTime);
		setToTime(toTime);
		setMessageTypes(messageTypes);
		setSearchElements(searchElements);
		setSupplementalSearchElements(supplementalSearchElements);
		setMaxRowsDisplayed(maxRowsDisplayed);
	}
	
	/**
	 * set from time
	 * @param fromTime
	 */
	public void setFromTime(long fromTime)
	{
		m_fromTime = fromTime;
	}
	
   	/**
   	 * Get From Time (in GMT)
   	 */
    public long getFromTime()
    {
        return m_fromTime;
    }

    /**
     * Set  ToTime(In GMT)
     * @param toTime
     */
    public void setToTime(long toTime)
    {
        m_toTime = toTime;
    }
    
    /**
     * Get ToTime (In GMT)
     * @return
     */
    public long getToTime()
    {
        return m_toTime;
    }
    
    /**
     * Set m_messageTypes
     * @param messageTypes
     */
    public void setMessageTypes(List<MessageType> messageTypes)
    {
    	// The list is kept by reference, not copied; null clears the current list instead of
    	// storing null, so the field stays non-null.
    	if( messageTypes != null)
    		m_messageTypes = messageTypes;
        else
        	m_messageTypes.clear();
    }
    
    public List<MessageType> getMessageTypes()
    {
        return m_messageTypes;
    }
    
    /**
     * messageTypes as string array required by search API
     * @return
     */
    public String[] getMessageTypesString()
    {
    	// Returns null rather than an empty array when no message types are selected.
    	if (m_messageTypes ==  null || m_messageTypes.size() == 0)
    		return null;
    	
    	String[] msgTypes = new String[m_messageTypes.size()];
    	
    	for( int i=0; i < m_messageTypes.size(); i++ )
    	{
    		msgTypes[i] = m_messageTypes.get(i).toString();
    	}
    	
    	return msgTypes;
    }
    

    public boolean equals(Object object){
    	
    	if (this == object){
    		
    		return true;
    	}

    	if (!(object instanceof UISearchCriteria))
    		return false;
    	
    	UISearchCriteria uisc = (UISearchCriteria) object;  	
    	// m_searchSelectedFields and m_matchAllSearchElements are not compared, so criteria
    	// differing only in those are equal.
    	if( m_mostRecent == uisc.getMostRecent()
    			&& (m_mostRecentPeriod == uisc.getMostRecentPeriod() ||
				(m_mostRecentPeriod  != null && m_mostRecentPeriod.equals(uisc.getMostRecentPeriod())))
	    	&&  m_useMostRecentPeriod == uisc.isUseMostRecentPeriod()
	    	&&  m_searchMode == uisc.getSearchMode()
	    	&& m_fromTime == uisc.getFromTime()
	    	&& m_toTime == uisc.getToTime()
	    	&& (m_messageTypes == uisc.getMessageTypes() ||
				(m_messageTypes  != null && m_messageTypes.equals(uisc.getMessageTypes())))
			&& (m_searchElements == uisc.getSearchElements() ||	
		    (m_searchElements != null && m_searchElements.equals(uisc.getSearchElements()))) 
		    && (m_supplementalSearchElements == uisc.getSupplementalSearchElements() ||
		    (m_supplementalSearchElements != null && m_supplementalSearchElements.equals(uisc.getSupplementalSearchElements())))
			&& m_maxRowsDisplayed == uisc.getMaxRowsDisplayed()	)
    	{
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * Uses the same fields as equals, keeping equal objects on equal hash codes; the two All/Any
     * flags are left out in both.
     */
    public int hashCode(){
      	
           //create the hash code
           int result = 7;
           result = 17*result + m_mostRecent;
           result = 17*result + ( m_mostRecentPeriod != null ? m_mostRecentPeriod.hashCode() : 0 );
           result = 17*result + (Boolean.valueOf(m_useMostRecentPeriod)).hashCode();
           Date fromDate = new Date(m_fromTime);
           // Date.hashCode depends only on the millisecond value, so this matches comparing
           // m_fromTime directly.
           result = 17*result + fromDate.hashCode();
           Date toDate = new Date(m_toTime);
           result = 17*result + toDate.hashCode();
           // Throws NullPointerException if the search mode was set to null.
           result = 17*result + (m_searchMode.name()).hashCode();
           result = 17*result + (m_messageTypes != null ? m_messageTypes.hashCode() : 0);
           result = 17*result + (m_searchElements != null ? m_searchElements.hashCode() : 0);
           result = 17*result + (m_supplementalSearchElements != null ? m_supplementalSearchElements.hashCode() : 0);
           result = 17*result + m_maxRowsDisplayed;
           return result;
    
    }
    
    /**
     *  m_searchElements
     * @param searchElements
     */
    public void setSearchElements(List<SearchElement> searchElements)
    {
    	// The list is kept by reference; null clears the current list instead of storing null.
    	if (searchElements != null )
    	  m_searchElements = searchElements;
    	else
    	  m_searchElements.clear();
      	
    }
    
    public List<SearchElement> getSearchElements()
    {
        return m_searchElements;
    }    

    /**.
     * set supplemental search elements 
     * @param supplementalSearchElements
     */
    public void setSupplementalSearchElements(List<SupplementalSearchElement> supplementalSearchElements)
    {
    	
    	// The list is kept by reference; null clears the current list instead of storing null.
    	if( supplementalSearchElements != null )
    		m_supplementalSearchElements = supplementalSearchElements;
        else
          	m_supplementalSearchElements.clear();
    }

    public List<SupplementalSearchElement> getSupplementalSearchElements()
    {
        return m_supplementalSearchElements;
    }

    /**
     * @param mostRecent The mostRecent to set.
     */
    public void setMostRecent(int mostRecent) {
        m_mostRecent = mostRecent;
    }

    /**
     * @return Returns the mostRecent.
     */
    public int getMostRecent() {
        return m_mostRecent;
    }

    /**
     * @param mostRecentPeriod The mostRecentPeriod to set.
     */
    public void setMostRecentPeriod(MostRecentChoices mostRecentPeriod) {
        m_mostRecentPeriod = mostRecentPeriod;
    }

    /**
     * @return Returns the mostRecentPeriod.
     */
    public MostRecentChoices getMostRecentPeriod() {
        return m_mostRecentPeriod;
    }

    /**
     * @param useMostRecentPeriod The useMostRecentPeriod to set.
     */
    public void setUseMostRecentPeriod(boolean useMostRecentPeriod) {
        m_useMostRecentPeriod = useMostRecentPeriod;
    }

    /**
     * @return Returns the useMostRecentPeriod.
     */
    public boolean isUseMostRecentPeriod() {
        return m_useMostRecentPeriod;
    }

    /**.
     * Set All/Any radio button in UI for multiple search elements
     * @param matchAllSearchElements
     */
    public void setMatchAllSearchElements(boolean matchAllSearchElements)
    {
    	m_matchAllSearchElements  = matchAllSearchElements;
    }

    /**.
     * Get All/Any radio button in UI for multiple search elements
     * @return matchAllSearchElements
     */
    public boolean isMatchAllSearchElements()
    {
    	return m_matchAllSearchElements ;
    }    
    
    /**
     * Set searchSelectedFields checkbox
     * @param searchSelectedFields
     */
    public void setSearchSelectedFields(boolean searchSelectedFields) {
        m_searchSelectedFields = searchSelectedFields;
    }

    /**
     * Get searchSelectedFields
     * @return
     */
    public boolean isSearchSelectedFields() {
        return m_searchSelectedFields;
    }

    public void setSearchMode(SearchMode searchMode)
    {
    	m_searchMode = searchMode ;
    }
    
    public SearchMode getSearchMode()
    {
    	return m_searchMode;
    }
    
    /**
     * Sets m_maxRowsDisplayed
     * @param maxRowsDisplayed
     */
    public void setMaxRowsDisplayed(int maxRowsDisplayed)
    {
    	m_maxRowsDisplayed = maxRowsDisplayed;
    }
   
    /**
     * Return max rows to be displayed set by the user
     */
    public int getMaxRowsDisplayed()
    {
    	return m_maxRowsDisplayed;
    }
    
    public String toString()
    {
    	Date dateFromBD = new Date(0);
    	Date dateToBD = new Date(0);
    	// The Z pattern appends the zone offset, so the output shows which zone the GMT millis
    	// were rendered in.
    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
    	
    	StringBuffer result = new StringBuffer();
    	dateFromBD.setTime(m_fromTime);
    	result.append("From Time: " + dateFormat.format(dateFromBD) + ", ");
    	
    	dateToBD.setTime(m_toTime);
    	result.append("To Time: " + dateFormat.format(dateToBD));
    	// Throws NullPointerException if the search mode was set to null.
    	result.append("\nSearch Mode: " + m_searchMode.name());
    	if( m_messageTypes != null)
        {
        	if( m_messageTypes.size() > 0 )
        	{
        		result.append("\nSelected Message Types: ");
        		for(MessageType messageType : m_messageTypes )
        		{
        			result.append(messageType.toString() + ":");
        		}
        	}
        }
    	if ( m_searchElements != null)
    	{
    		if( m_searchElements.size() > 0 )
    		{
    			result.append("\nSelected Search Elements: ");
    			for(SearchElement searchElement : m_searchElements )
    			{
    				result.append("\n\t" + searchElement.toString());
    			}
    		}
    	}
    	if( m_supplementalSearchElements != null) 
    	{
    		if( m_supplementalSearchElements.size() > 0 )
    		{
    			result.append("\nSelected Supplemental Search Elements: ");
    			for(SupplementalSearchElement supplementalSE : m_supplementalSearchElements )
    			{
    				result.append("\n\t" + supplementalSE.toString());
    			}
    		}
    	}
    	
    	return result.toString();
    }
    
    /**
     * Lists are copied so edits to the clone's lists don't affect this object, but elements are
     * shared. The two All/Any flags are carried over as well.
     */
    public Object clone()
    {
    	UISearchCriteria crit = new UISearchCriteria( m_mostRecent, m_mostRecentPeriod, m_useMostRecentPeriod, 
    			m_fromTime,  m_toTime, 
    			new ArrayList<MessageType>( m_messageTypes ), 
    			new ArrayList<SearchElement>( m_searchElements ), 
    	    	new ArrayList<SupplementalSearchElement>( m_supplementalSearchElements ), 
    	    	m_maxRowsDisplayed);
    	
    	// Needed because the constructor leaves the search mode at its default.
    	crit.setSearchMode(m_searchMode);
    	crit.setSearchSelectedFields(m_searchSelectedFields);
    	crit.setMatchAllSearchElements(m_matchAllSearchElements);
    	return crit;
    }
}
