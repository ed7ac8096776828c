package oracle.sysman.core.jobs.uimodel.entity;

import java.math.BigDecimal;
import java.util.Locale;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.navigator.SavedSearch;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity implementation for a saved job search, its criteria and the per-user saved search rows
 * linked to it.
 */
public class EmJobSavedSearchEOImpl extends EMEntityImpl {
  /**
   * Constant order fixes attribute indexes 0 to 5, so any change here must match the entity
   * definition.
   */
  public static enum AttributesEnum {

      SearchId {
        public Object get(EmJobSavedSearchEOImpl obj) {
          return obj.getSearchId();
        }

        public void put(EmJobSavedSearchEOImpl obj, Object value) {
          obj.setSearchId((BigDecimal)value);
        }
      }

      , SearchName {
        public Object get(EmJobSavedSearchEOImpl obj) {
          return obj.getSearchName();
        }

        public void put(EmJobSavedSearchEOImpl obj, Object value) {
          obj.setSearchName((String)value);
        }
      }

      , PreviousSearchName {
        public Object get(EmJobSavedSearchEOImpl obj) {
          return obj.getPreviousSearchName();
        }

        public void put(EmJobSavedSearchEOImpl obj, Object value) {
          obj.setPreviousSearchName((String)value);
        }
      }

      , SearchDisplayName {
        public Object get(EmJobSavedSearchEOImpl obj) {
          return obj.getSearchDisplayName();
        }

        public void put(EmJobSavedSearchEOImpl obj, Object value) {
        	// Display name is computed on read, so a put stores the raw value by index instead of
        	// going through a typed setter.
        	obj.setAttributeInternal(index(), value);
        }
      }

      , EmJobUserSavedSearch {
        public Object get(EmJobSavedSearchEOImpl obj) {
          return obj.getEmJobUserSavedSearch();
        }

        public void put(EmJobSavedSearchEOImpl obj, Object value) {
        	// Association accessors have no typed setter here, so a put writes the value straight
        	// to the attribute slot.
        	obj.setAttributeInternal(index(), value);
        }
      }

      , EmJobSearchCriteria1 {
        public Object get(EmJobSavedSearchEOImpl obj) {
          return obj.getEmJobSearchCriteria1();
        }

        public void put(EmJobSavedSearchEOImpl obj, Object value) {
        	obj.setAttributeInternal(index(), value);
        }
      }
      ;
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(EmJobSavedSearchEOImpl object);
    public abstract void put(EmJobSavedSearchEOImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * Computed from the enum at class load, so these always agree with the enum order.
   */
  public static final int SEARCHID = AttributesEnum.SearchId.index();
  public static final int SEARCHNAME = AttributesEnum.SearchName.index();
  public static final int PREVIOUSSEARCHNAME = AttributesEnum.PreviousSearchName.index();
  public static final int SEARCHDISPLAYNAME = AttributesEnum.SearchDisplayName.index();
  public static final int EMJOBUSERSAVEDSEARCH = AttributesEnum.EmJobUserSavedSearch.index();
  public static final int EMJOBSEARCHCRITERIA1 = AttributesEnum.EmJobSearchCriteria1.index();

  /**
   * This is the default constructor.
   */
  public EmJobSavedSearchEOImpl() {
  }

	/**
	 * The superclass creates the row first, then the id is drawn from the database sequence, so
	 * each new search gets its id at creation rather than at commit.
	 */
	protected void create(AttributeList attrlist) {
        super.create(attrlist);

        SequenceImpl seq = new SequenceImpl("EM_JOB_SAVED_SEARCH_SEQ", this.getDBTransaction());
        // Every call to create uses one sequence number, even when the transaction is later rolled
        // back.
        this.setSearchId(seq.getSequenceNumber().getBigDecimalValue());
    }

  /**
   * Gets the definition object for the EmJobSavedSearchEO entity.
   * @return the EmJobSavedSearchEO definition object
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    return EntityDefImpl.findDefObject("oracle.sysman.core.jobs.uimodel.entity.EmJobSavedSearchEO");
  }

  /**
   * Gets the attribute value for SearchId using the alias name SearchId.
   * @return the SearchId
   */
  public BigDecimal getSearchId() {
    return (BigDecimal) getAttributeInternal(SEARCHID);
  }

  /**
   * Sets <code>value</code> as attribute value for SearchId.
   * @param value value to set the  SearchId
   */
  public void setSearchId(BigDecimal value) {
    setAttributeInternal(SEARCHID, value);
  }

  /**
   * Gets the attribute value for SearchName using the alias name SearchName.
   * @return the SearchName
   */
  public String getSearchName() {
    return (String) getAttributeInternal(SEARCHNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for SearchName.
   * @param value value to set the  SearchName
   */
  public void setSearchName(String value) {
    setAttributeInternal(SEARCHNAME, value);
  }

  /**
   * Gets the posted value of SearchName.
   * @return the previous SearchName
   * @custom:ora-name PreviousSearchName
   */
  public String getPreviousSearchName() {
    // Returns the posted value of SearchName rather than PREVIOUSSEARCHNAME, so after an unposted
    // rename it still reports the last posted name.
    return (String) getPostedAttribute(SEARCHNAME);
  } 
  /**
   * Sets <code>value</code> as attribute value for PreviousSearchName.
   * @param value value to set the PreviousSearchName
   * @custom:ora-name PreviousSearchName
   */
  public void setPreviousSearchName(String value) {
    setAttributeInternal(PREVIOUSSEARCHNAME, value);
  }

	/**
	 * 
	 * Gets the attribute value for DisplayName
	 * @return the DisplayName
	 */

  public String getSearchDisplayName () {
	  
	  // Attribute name read from the user saved search row; it must match that entity's attribute
	  // name.
	  final String Attr_NAME_DEFAULT_STATUS = "DefaultStatus";
	  
	  // If the current user has no matching user saved search row, this yields null and the
	  // plain search name is returned.
	  Row emJobUserSavedSearchRow = getEmJobUserSavedSearchRow(getSearchId());
	  if (emJobUserSavedSearchRow == null) {
	    return getSearchName();
	  }
	  Integer defaultStatus = (Integer)emJobUserSavedSearchRow.getAttribute(Attr_NAME_DEFAULT_STATUS);
	  String searchName = getSearchName();
	  
	  // Display name depends on both the stored name and the current user's default status.
	  String searchDisplayName = SavedSearch.getDisplayNameUtil(searchName, defaultStatus);
	  return searchDisplayName;	  
  }
    /**
   * Invokes the getter of the attribute at the given index.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @throws Exception
   * @return the attribute value
   */
  protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 through 5 go to this class's own accessors; anything outside that range is passed
    // to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  /**
   * Invokes the setter of the attribute at the given index.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception {
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Gets the association accessor <code>RowIterator</code> for association EmJobUserSavedSearch.
   */
  public RowIterator getEmJobUserSavedSearch() {
    return (RowIterator)getAttributeInternal(EMJOBUSERSAVEDSEARCH);
  }

  /**
   * Gets the association accessor <code>RowIterator</code> for association EmJobSearchCriteria1.
   */
  public RowIterator getEmJobSearchCriteria1() {
    return (RowIterator)getAttributeInternal(EMJOBSEARCHCRITERIA1);
  }

  /**
   * @param searchId key constituent

   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(BigDecimal searchId) {
    return new Key(new Object[]{searchId});
  }
	
	/**
	 * retrieves the EmJobSavedSearch entity by primary key
	 * @param searchId
	 * @return EmJobSavedSearchEOImpl
	 * 
	 */
	public EmJobSavedSearchEOImpl retrieveEmJobSavedSearchById(BigDecimal searchId){
			
		// Looks the search up by primary key in this entity's transaction, so unposted changes in
		// that transaction are visible.
		EntityDefImpl emJobSavedSearchDef = EmJobSavedSearchEOImpl.getDefinitionObject(); 								        
		Key emJobSavedSearchKey = EmJobSavedSearchEOImpl.createPrimaryKey(searchId);
		EmJobSavedSearchEOImpl emJobSavedSearch = (EmJobSavedSearchEOImpl)emJobSavedSearchDef.findByPrimaryKey(this.getDBTransaction(), 
		                                                                          emJobSavedSearchKey);
						
		return emJobSavedSearch;		
	}
	
	/**
	 * Helper function to retrieve the corresponding row from the EMJobUserSavedSearch entity 
	 * for the current search object.
	 * 
	 * @param searchId used in the search
	 * @return Row representing the userSavedSearch object for the current user for the search
	 */
	public Row getEmJobUserSavedSearchRow(BigDecimal searchId) {
		// Result is null when no search has this id, and the call on the next line then throws a
		// NullPointerException.
		EmJobSavedSearchEOImpl emJobSavedSearch = retrieveEmJobSavedSearchById(searchId);
        RowIterator rows = emJobSavedSearch.getEmJobUserSavedSearch();
        
        // User name is uppercased with Locale.US so the key does not change with the server's
        // default locale; it must match how the user name is stored in the key.
        final String currentUserName = (EMExecutionContext.getExecutionContext().getEMUser()).toUpperCase(Locale.US);
    	// Key order is user name then search id, the order
    	// EmJobUserSavedSearchEOImpl.createPrimaryKey takes.
    	final Key emJobUserSavedSearchKey = EmJobUserSavedSearchEOImpl.createPrimaryKey(currentUserName, searchId);
    	Row row = (Row)rows.getRow(emJobUserSavedSearchKey);
		
    	// Close row set when done.
    	((RowSet)rows).closeRowSet();
    	return row;
	}
	

}
