/*
 * Adapts the AdvancedSearchDef's saved searches, search fields and attribute definitions into the
 * ADF rich query model classes that back a multi-attribute search panel. The constructor builds
 * the definitions and wraps each saved search in an ASQueryDescriptor, keyed by name in a sorted
 * map. It then hands that same map to an ASQueryModel, which creates, renames, resets and deletes
 * descriptors in place. Each descriptor reads and writes its known UI hints and its conjunction
 * through its SavedSearchDef. Its ASConjunctionCriterion wraps every search field in an
 * ASAttributeCriterion, backed by an ASAttributeDescriptor for the field's attribute. processQuery
 * stores the submitted SavedSearchDef's string form for getSqlString, and the operation listener
 * hides or restores the Owner criterion when the Show field changes.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.adf.view.rich.event.QueryOperationListener;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.adf.view.rich.model.AttributeDescriptor.Operator;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.sysman.emSDK.util.logging.Logger;

/*
  AdvancedSearch is used for multi-attribute search
  It contains following member variables:
  m_advancedSearchDef - the pageDef contains SearchDef, AttributeDef, AttributeValuesDef information
  m_QDMap - the map contains saved queries in QueryDescriptor, key is the query name
  m_currentDescriptor - the query displays on the UI
  m_queryModel - the query model
  m_sqlString - the query string built from the processed saved search
*/

public class AdvancedSearch
{
  static Logger m_logger = Logger.getLogger( AdvancedSearch.class );

  private AdvancedSearchDef m_advancedSearchDef;
  /**
   * Sorted by query name, so queries are iterated alphabetically. ASQueryModel receives this same
   * map instance, so descriptors it adds or removes show up here too.
   */
  Map<String, QueryDescriptor> m_QDMap = new TreeMap<String, QueryDescriptor>();
  /**
   * The descriptor the panel currently shows. addSearchField, isSingleIndexedCriterion and
   * getQueryDescriptor all act on this one.
   */
  private QueryDescriptor m_currentDescriptor = null;
  private QueryModel m_queryModel = null;
  private String m_sqlString = null;

  public AdvancedSearch()
  {
    // Every descriptor and the model are built here, so the getters the page calls have data as
    // soon as the bean exists.
    createPageDef();
  }

  /*
    Create page content in a management bean.
    The constructed information will be used later.
   */
  private void createPageDef()
  {

    m_advancedSearchDef = new AdvancedSearchDef();
    m_advancedSearchDef.setupAttributes();
    List<AdvancedSearchDef.SavedSearchDef> searchDefList = m_advancedSearchDef.setupSavedSearchDefList();

    // The first saved search becomes the shown query, which means an empty list throws
    // IndexOutOfBoundsException here. This descriptor is a separate object from the one the loop
    // stores under the same name, though both wrap the same SavedSearchDef.
    m_currentDescriptor = new ASQueryDescriptor( searchDefList.get( 0 ) );

    for ( AdvancedSearchDef.SavedSearchDef searchDef : searchDefList ) {
      ASQueryDescriptor qd = new ASQueryDescriptor( searchDef );
      // A saved search whose name repeats an earlier one replaces that entry in the map.
      m_QDMap.put( searchDef.getName(), qd );
      if ( m_currentDescriptor == null ) {
        m_currentDescriptor = qd;
      }
    }


    // The model keeps a reference to m_QDMap rather than a copy.
    m_queryModel = new ASQueryModel( m_QDMap );
  }

/*
  Get Query Descriptor for ADF
 */

  public QueryDescriptor getQueryDescriptor()
  {
    return m_currentDescriptor;
  }

/*
  Listener to deal with the special case: when the "Show" control is set to Hide, the "Owner" criterion of the QueryDescriptor will be removed,
  it will be added back when the control is changed to Show
*/

  public QueryOperationListener getQueryOperationListener()
  {
    return new ASQueryOperationListener();
  }

  public QueryModel getQueryModel()
  {
    return m_queryModel;
  }

  public AdvancedSearchDef getAdvancedSearchDef()
  {
    return m_advancedSearchDef;
  }

/*
  Adds the field chosen through the "Add Field" control ("selectedText" attribute) as a new criterion of the current query descriptor.
*/

  public void addSearchField( ActionEvent event )
  {
    UIComponent src = event.getComponent();
    // The Add Field control leaves the chosen attribute name in its "selectedText" attribute. A
    // null means nothing was chosen, and the query is left unchanged.
    String newValue = ( String ) src.getAttributes().get( "selectedText" );
    if ( newValue != null ) {
      m_currentDescriptor.addCriterion( newValue );
    }
  }

  public void processQuery( QueryEvent event )
  {
    // Assumes the event carries a descriptor built by this bean. The query string is simply the
    // SavedSearchDef's toString.
    ASQueryDescriptor descriptor = ( ASQueryDescriptor ) event.getDescriptor();
    String sqlString = descriptor.getSavedSearchDef().toString();
    setSqlString( sqlString );
  }

  public void setSqlString( String sqlString )
  {
    m_sqlString = sqlString;
  }

  public String getSqlString()
  {
    return m_sqlString;
  }

/*
 Returns true if the current query has exactly one indexed criterion
 */

  private boolean isSingleIndexedCriterion()
  {

    // Counts indexed criteria in the shown query and stops at the second one. For example, fields
    // A (indexed), B and C (indexed) return false on reaching C, while only A indexed returns
    // true. Because ASAttributeDescriptor.isIndexed excludes mandatory attributes, a mandatory
    // indexed field is not counted.
    QueryDescriptor qd = getQueryDescriptor();
    List<Criterion> criterionList = qd.getConjunctionCriterion().getCriterionList();
    int indexedFieldCount = 0;
    for ( Criterion criterion : criterionList ) {
      // Every criterion in the list must be an AttributeCriterion, or this cast throws.
      AttributeCriterion attrCtr = ( AttributeCriterion ) criterion;
      AttributeDescriptor attrDesc = attrCtr.getAttribute();
      if ( attrDesc.isIndexed() ) {
        if ( ++indexedFieldCount > 1 ) {
          return false;
        }
      }
    }
    return ( indexedFieldCount == 1 );

  }

/*
  Class ASQueryDescriptor.
  Used by ADF
 */

  /**
   * This class acts like a saved search descriptor.
   * The class delegates its state (name, mode, search fields, conjunction) to the AdvancedSearchDef.SavedSearchDef
   */

  public class ASQueryDescriptor
    extends FilterableQueryDescriptor
  {

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    Map<String, Object> m_filterCriteria;
    private AdvancedSearchDef.SavedSearchDef m_savedSearchDef;
    private Map<String, Object> m_uiHintMap;
    private ConjunctionCriterion m_conjunctionCriterion;
    /**
     * Owner criteria taken out by the listener when Show is set to Hide, kept so that a later Show
     * can put them back.
     */
    private List<Criterion> m_hiddenCriterions;

    public ASQueryDescriptor( AdvancedSearchDef.SavedSearchDef savedSearchDef )
    {
      m_savedSearchDef = savedSearchDef;
      m_conjunctionCriterion = new ASConjunctionCriterion( savedSearchDef );
      m_hiddenCriterions = new ArrayList<Criterion>();

      // We don't care about the uiHintMap entry sets.. only get and put, so
      // it's OK if it returns an empty set always
      m_uiHintMap = new AbstractMap()
      {
        @Override
        public Object get( Object key )
        {
          if ( key.equals( "autoExecute" ) ) {
            return m_savedSearchDef.isAutoExecute();
          }
          else if ( key.equals( "mode" ) ) {
            return m_savedSearchDef.getMode();
          }
          else if ( key.equals( "name" ) ) {
            return m_savedSearchDef.getName();
          }
          else if ( key.equals( "saveResultsLayout" ) ) {
            return m_savedSearchDef.isSaveResultsLayout();
          }
          else if ( key.equals( "showInList" ) ) {
            return m_savedSearchDef.isShowInList();
          }
          else if ( key.equals( "immutable" ) ) {
            return m_savedSearchDef.isReadOnly();
          }
          else if ( key.equals( "resultsComponentId" ) ) {
            return m_savedSearchDef.getResultsId();
          }
          else if ( key.equals( "default" ) ) {
            return m_savedSearchDef.isDefault();
          }
          else {
            return null;
          }
        }

        @Override
        public Object put( Object key, Object value )
        {
          if ( value == null && containsKey( key ) ) {
            return get( key );
          }
          // The string-valued hints are stored as given. For "name", ASQueryModel.update depends
          // on this so that getName returns the new name straight after putAll.
          if ( key.equals( "name" ) ) {
            m_savedSearchDef.setName( ( String ) value );
            return m_savedSearchDef.getName();
          }
          else if ( key.equals( "mode" ) && value instanceof QueryMode ) {
            m_savedSearchDef.setMode( ( QueryMode ) value );
            return m_savedSearchDef.getMode();
          }
          else if ( key.equals( "resultsComponentId" ) ) {
            m_savedSearchDef.setResultsId( ( String ) value );
            return m_savedSearchDef.getResultsId();
          }
          // String values are parsed, so "TRUE" or "true" give true and any other text gives
          // false. Other objects count as true only when they equal Boolean.TRUE, so null gives
          // false.
          boolean boolValue = value instanceof String ? Boolean.parseBoolean( ( String ) value ) : Boolean.TRUE.equals( value );
          if ( key.equals( "autoExecute" ) ) {
            m_savedSearchDef.setAutoExecute( boolValue );
            return m_savedSearchDef.isAutoExecute();
          }
          else if ( key.equals( "saveResultsLayout" ) ) {
            m_savedSearchDef.setSaveResultsLayout( boolValue );
            return m_savedSearchDef.isSaveResultsLayout();
          }
          else if ( key.equals( "showInList" ) ) {
            m_savedSearchDef.setShowInList( boolValue );
            return m_savedSearchDef.isShowInList();
          }
          else if ( key.equals( "immutable" ) ) {
            m_savedSearchDef.setReadOnly( boolValue );
            return m_savedSearchDef.isReadOnly();
          }
          else if ( key.equals( "default" ) ) {
            m_savedSearchDef.setDefault( boolValue );
            return m_savedSearchDef.isDefault();
          }
          else {
            return null;
          }
        }

        @Override
        public Set entrySet()
        {
          // Because the entry set is empty, size reports 0 and every AbstractMap method built on
          // iteration sees no entries. Only get and put reach the SavedSearchDef, and putAll still
          // works because it calls put once for each entry of its argument.
          return Collections.emptySet();
        }
      };

    }

    /* add a new criterion when selectedText changed.
    */

    @Override
    public void addCriterion( String name )
    {
      // Appends a field for the named attribute to the SavedSearchDef. The conjunction is then
      // rebuilt so the criterion list includes it; the rebuild also replaces every existing
      // criterion object.
      m_savedSearchDef.addSearchFieldDef( name, null, null, false, true, new boolean[]{ false, false } );
      m_conjunctionCriterion = new ASConjunctionCriterion( m_savedSearchDef );
    }

    @Override
    public void changeMode( QueryMode mode )
    {
      // Goes through the UI hint map, so the mode ends up stored on the SavedSearchDef.
      getUIHints().put( "mode", mode );
    }

    public AdvancedSearchDef.SavedSearchDef getSavedSearchDef()
    {
      return m_savedSearchDef;
    }

    public boolean isAdvancedMode()
    {
      return ( m_savedSearchDef.getMode() == QueryMode.ADVANCED );
    }

    @Override
    public ConjunctionCriterion getConjunctionCriterion()
    {
      return m_conjunctionCriterion;
    }

    public void setConjunctionCriterion( ConjunctionCriterion criterion )
    {
      m_conjunctionCriterion = criterion;
    }

    @Override
    public String getName()
    {
      return m_savedSearchDef.getName();
    }

    public void removeCriterion( Criterion criterion )
    {
      // Null and anything that is not an AttributeCriterion are rejected with
      // UnsupportedOperationException. The cast further requires an ASAttributeCriterion, and the
      // conjunction must be an ASConjunctionCriterion.
      if ( ( criterion != null ) && ( criterion instanceof AttributeCriterion ) ) {
        ASAttributeCriterion attrCriterion = ( ASAttributeCriterion ) criterion;
        ASConjunctionCriterion conj = ( ASConjunctionCriterion ) m_conjunctionCriterion;
        conj.removeCriterion( attrCriterion );
      }
      else {
        throw new UnsupportedOperationException();
      }
    }

    @Override
    public Map<String, Object> getUIHints()
    {
      return m_uiHintMap;
    }

    public AttributeCriterion getCurrentCriterion()
    {
      return null;
    }

    public void setCurrentCriterion( AttributeCriterion attrCriterion )
    {
    }

    public Map<String, Object> getFilterCriteria()
    {
      return m_filterCriteria;
    }

    public void setFilterCriteria( Map<String, Object> filterCriteria )
    {
      m_filterCriteria = filterCriteria;
    }

    public void addHiddenCriterion( ASAttributeCriterion criterion )
    {
      m_hiddenCriterions.add( criterion );
    }

    public void removeHiddenCriterion( ASAttributeCriterion criterion )
    {
      m_hiddenCriterions.remove( criterion );
    }
  }

/*
  ASQueryModel -- Advanced Search QueryModel
 */

  public class ASQueryModel
    extends QueryModel
  {

    /**
     * The same map object as the outer m_QDMap, so create's put into m_QDMap and delete's remove
     * from here act on one collection.
     */
    Map<String, QueryDescriptor> m_qdSet;

    public ASQueryModel( Map<String, QueryDescriptor> qds )
    {
      m_qdSet = qds;
    }

    public List<AttributeDescriptor> getAttributes()
    {
      // Builds new descriptor wrappers on every call, so attribute descriptors from separate calls
      // are distinct objects.
      List<AdvancedSearchDef.AttributeDef> attributeList = m_advancedSearchDef.getAttributeDescriptors();
      List<AttributeDescriptor> attrDescList = new ArrayList<AttributeDescriptor>();
      for ( AdvancedSearchDef.AttributeDef attr : attributeList ) {
        AttributeDescriptor attrDesc = new ASAttributeDescriptor( attr );
        attrDescList.add( attrDesc );
      }
      return attrDescList;
    }

  /*
    If named query exists then return existing named query.
    Else clone the base descriptor with a new descriptor using the name passed in
  */

    public QueryDescriptor create( String name, QueryDescriptor qdBase )
    {
      // A null name yields no query. An existing name returns the stored descriptor as is, and
      // qdBase is ignored in that case.
      if ( name == null ) {
        return null;
      }
      else if ( m_qdSet.get( name ) != null ) {
        return m_qdSet.get( name );
      }
      else {
        // the qdBase should not be null
        if ( qdBase != null ) {
          ASQueryDescriptor qdImpl = ( ASQueryDescriptor ) qdBase;

          // get the SavedSearchDef to clone
          AdvancedSearchDef.SavedSearchDef savedSearchDef = qdImpl.getSavedSearchDef();

          // create a new SavedSearchDef based off the base one
          AdvancedSearchDef.SavedSearchDef newSavedSearchDef = m_advancedSearchDef.cloneSavedSearchDef( name, savedSearchDef );

          // use the new saveSearchDef to create the descriptor
          ASQueryDescriptor newQueryDesc = new ASQueryDescriptor( newSavedSearchDef );

          // set immutable to false cause it is user created (create from a system default)
          newQueryDesc.getUIHints().put( "immutable", Boolean.FALSE );

          // store descriptor in my map
          m_QDMap.put( name, newQueryDesc );

          // mark all the fields in the QD as not removable
          for ( AdvancedSearchDef.SearchFieldDef fieldDef : newSavedSearchDef.getSearchFields() ) {
            // Making the copied fields non-removable means a later reset of the new query keeps
            // them and only clears their values and operators.
            if ( fieldDef.isRemovable() ) {
              fieldDef.setRemovable( false );
            }
          }

          // reset the base descriptor
          reset( qdBase );

          return newQueryDesc;
        }
        else
          return null;  // in this instance the qdBase is null, we can not clone it.
      }
    }

    public void delete( QueryDescriptor queryDescriptor )
    {
      Object immutable = queryDescriptor.getUIHints().get( "immutable" );
      // Only descriptors whose "immutable" hint equals Boolean.FALSE are removed. A null or TRUE
      // hint leaves the map unchanged.
      if ( ( immutable == null ) || ( immutable.equals( Boolean.TRUE ) ) ) {

      }
      else {
        m_qdSet.remove( queryDescriptor.getName() );
      }
    }

    public void update( QueryDescriptor queryDescriptor, Map<String, Object> uiHints )
    {
      // A null or empty hint map leaves the descriptor untouched.
      if ( ( uiHints == null ) || uiHints.isEmpty() )  // nothing to do
      {
        return;
      }

      String newName = ( String ) uiHints.get( "name" );
      String currentName = queryDescriptor.getName();

      // need to remove from getQueries, then add back with new name
      if ( ( currentName != null ) && ( newName != null ) && ( newName.trim() != "" ) && !currentName.equals( newName ) ) {
        this.getQueries().remove( currentName );
        queryDescriptor.getUIHints().putAll( uiHints );
        this.getQueries().put( queryDescriptor.getName(), queryDescriptor );
      }
      else { // name not changed
        queryDescriptor.getUIHints().putAll( uiHints );
      }
    }

    /*
      When this function was called, reset the fields value back to system default(blank), and construct a new CriterionList
    */

    public void reset( QueryDescriptor queryDescriptor )
    {
      AdvancedSearchDef.SavedSearchDef savedSearchDef = ( ( ASQueryDescriptor ) queryDescriptor ).getSavedSearchDef();

      // keep the orginal search filed list safe, remove the user added criterions.
      List<AdvancedSearchDef.SearchFieldDef> origSearchFieldList = savedSearchDef.getSearchFields();
      // Removable fields are collected first and removed after the loop, because removing from the
      // list while the for-each iterates it would break the iteration.
      List<AdvancedSearchDef.SearchFieldDef> removableFields = new ArrayList<AdvancedSearchDef.SearchFieldDef>();
      for ( AdvancedSearchDef.SearchFieldDef searchField : savedSearchDef.getSearchFields() ) {
        if ( searchField.isRemovable() ) {
          removableFields.add( searchField );
        }
        else {
          // Fields that stay get their value cleared and their operator set back to the field's
          // default.
          searchField.resetValue();
          searchField.setOperator( searchField.getDefaultOperator() );
        }
      }
      origSearchFieldList.removeAll( removableFields );

      // reset conjuction back to default
      savedSearchDef.setSelectedConjunction( savedSearchDef.getDefaultConjunction() );
      ASQueryDescriptor qd = ( ASQueryDescriptor ) queryDescriptor;
      // A new conjunction is needed so the criterion list matches the trimmed field list; the old
      // one still holds criteria for the removed fields.
      qd.setConjunctionCriterion( new ASConjunctionCriterion( savedSearchDef ) );
    }

    public Map<String, QueryDescriptor> getQueries()
    {
      return m_qdSet;
    }

    public List<QueryDescriptor> getSystemQueries()
    {
      List<QueryDescriptor> queries = new ArrayList<QueryDescriptor>();

      // Reads the bean's model map and lists descriptors whose "immutable" hint is null or TRUE.
      // Together with getUserQueries, which takes FALSE, the two lists cover every descriptor
      // whose hint is null or a Boolean, each in key order.
      Map<String, QueryDescriptor> queryMap = ( ( ASQueryModel ) m_queryModel ).getQueries();
      for ( Iterator keys = queryMap.keySet().iterator(); ( ( keys != null ) && ( keys.hasNext() ) ); ) {
        Object key = keys.next();
        QueryDescriptor qd = queryMap.get( key );
        Object queryType = qd.getUIHints().get( "immutable" );
        if ( ( queryType == null ) || ( queryType.equals( Boolean.TRUE ) ) ) {
          queries.add( qd );
        }
      }
      return queries;
    }

    public List<QueryDescriptor> getUserQueries()
    {
      List<QueryDescriptor> queries = new ArrayList<QueryDescriptor>();

      Map<String, QueryDescriptor> queryMap = ( ( ASQueryModel ) m_queryModel ).getQueries();
      for ( Iterator keys = queryMap.keySet().iterator(); ( ( keys != null ) && ( keys.hasNext() ) ); ) {
        Object key = keys.next();
        QueryDescriptor qd = queryMap.get( key );
        Object queryType = qd.getUIHints().get( "immutable" );
        if ( ( queryType != null ) && ( queryType.equals( Boolean.FALSE ) ) ) {
          queries.add( qd );
        }
      }
      return queries;
    }

    public void setCurrentDescriptor( QueryDescriptor qd )
    {
      // A null descriptor is ignored, so the shown query never becomes null through this method.
      if ( qd != null )
        m_currentDescriptor = qd;
    }
  }

/*
  Advanced Search Conjunction Criterion(ASConjunctionCriterion)
 */

  private class ASConjunctionCriterion
    extends ConjunctionCriterion
  {

    AdvancedSearchDef.SavedSearchDef m_savedSearchDef;
    /**
     * Links each criterion to the search field it wraps, so removeCriterion can delete the
     * matching field from the SavedSearchDef.
     */
    Map<Criterion, AdvancedSearchDef.SearchFieldDef> m_criterionSearchFieldMap;
    List<Criterion> m_criterionList;

    public ASConjunctionCriterion( AdvancedSearchDef.SavedSearchDef savedSearchDef )
    {
      List<AdvancedSearchDef.SearchFieldDef> searchFieldDefList = savedSearchDef.getSearchFields();
      m_savedSearchDef = savedSearchDef;
      m_criterionList = new ArrayList<Criterion>();
      m_criterionSearchFieldMap = new HashMap<Criterion, AdvancedSearchDef.SearchFieldDef>();

      int index = 0;
      // Builds one criterion per search field, in field order. Each call creates new criterion
      // objects.
      for ( AdvancedSearchDef.SearchFieldDef searchFieldDef : searchFieldDefList ) {
        ASAttributeCriterion criterion = new ASAttributeCriterion( searchFieldDef );
        m_criterionList.add( criterion );
        m_criterionSearchFieldMap.put( criterion, searchFieldDef );
        index++;
      }


    }

    public AdvancedSearchDef.SearchFieldDef getAdvancedSearchField( Object criterion )
    {
      if ( criterion != null ) {
        return m_criterionSearchFieldMap.get( criterion );
      }
      return null;
    }

    public ConjunctionCriterion getRoot()
    {
      return this;
    }

    public Object getKey( Criterion criterion )
    {
      // The key is the criterion's position in the list. For example, the second of three criteria
      // gets key 1; a criterion not in the list gets null.
      for ( int index = 0; index < m_criterionList.size(); index++ ) {
        if ( m_criterionList.get( index ).equals( criterion ) ) {
          return new Integer( index );
        }
      }
      return null;
    }

    public Criterion getCriterion( Object key )
    {
      int index = -1;
      // A key that is null, not an Integer, or outside 0..size-1 yields null; for example, key 3
      // with three criteria returns null.
      if ( key != null && key instanceof Integer ) {
        index = ( ( Integer ) key ).intValue();
      }
      List<Criterion> criterionList = getCriterionList();
      if ( index > -1 && index < criterionList.size() ) {
        return criterionList.get( index );
      }
      return null;
    }

    public Criterion getCriterionByName( String name )
    {
      for ( Criterion criterion : m_criterionList ) {
        ASAttributeCriterion attr = ( ASAttributeCriterion ) criterion;
        // Matches on attribute name, and only among non-removable fields, so a field added through
        // Add Field for the same attribute is not returned. A null name throws
        // NullPointerException.
        if ( name.equals( attr.getAttribute().getName() ) && ( !attr.getSearchField().isRemovable() ) ) {
          return criterion;
        }
      }
      return null;
    }

    public Conjunction getConjunction()
    {
      // Falls back to the SavedSearchDef's default conjunction when none has been selected.
      Conjunction conjType = m_savedSearchDef.getSelectedConjunction();
      if ( conjType == null ) {
        return m_savedSearchDef.getDefaultConjunction();
      }
      else {
        return conjType;
      }
    }


    @Override
    public List<Criterion> getCriterionList()
    {
      return m_criterionList;
    }

    public void setConjunction( Conjunction conjunction )
    {
      m_savedSearchDef.setSelectedConjunction( conjunction );
    }

    /**
     * Removes the criterion together with its search field from the SavedSearchDef
     *
     * @param criterion ASAttributeCriterion to remove
     */
    private void removeCriterion( ASAttributeCriterion criterion )
    {
      // The field must be looked up and removed from the SavedSearchDef before the map entry is
      // deleted, because getAdvancedSearchField needs that mapping.
      m_savedSearchDef.removeSearchFieldDef( getAdvancedSearchField( criterion ) );
      m_criterionList.remove( criterion );
      m_criterionSearchFieldMap.remove( criterion );
    }

    private void addCriterion( ASAttributeCriterion criterion, AdvancedSearchDef.SearchFieldDef searchField )
    {
      // Appends to the end, so a restored criterion appears after all current ones, and its field
      // is added back to the SavedSearchDef.
      m_criterionList.add( criterion );
      m_criterionSearchFieldMap.put( criterion, searchField );
      m_savedSearchDef.addSearchFieldDef( searchField );
    }
  }

/*
  Advanced Search Attribute Criterion(ASAttributeCriterion)
 */

  public class ASAttributeCriterion
    extends AttributeCriterion
  {

    private AdvancedSearchDef.SearchFieldDef m_searchFieldDef;
    private AttributeDescriptor m_attrDesc;

    public ASAttributeCriterion( AdvancedSearchDef.SearchFieldDef searchFieldDef )
    {
      m_searchFieldDef = null;
      m_attrDesc = null;
      m_searchFieldDef = searchFieldDef;
      // Each criterion gets its own descriptor wrapper around the field's attribute definition.
      m_attrDesc = new ASAttributeDescriptor( searchFieldDef.getAttributeDef() );
    }

    @Override
    public AttributeDescriptor getAttribute()
    {
      return m_attrDesc;
    }

    public Operator getOperator()
    {
      return null;
    }

    public Map<String, Operator> getOperators()
    {
      return Collections.emptyMap();
    }


    @Override
    public List<? extends Object> getValues()
    {
      return m_searchFieldDef.getValues();
    }

    public void setValues( List<? extends Object> values )
    {
      // Overwrites the field's existing value list by position. That list must be at least as long
      // as the incoming values; for example, two values into a one-element list make set throw
      // IndexOutOfBoundsException.
      int index = 0;
      for ( Object value : values ) {
        m_searchFieldDef.getValues().set( index, value );
        index++;
      }
    }

    public boolean hasDependentCriterion( int index )
    {
      return m_searchFieldDef.hasDependentField( index );
    }

    public AdvancedSearchDef.SearchFieldDef getSearchField()
    {
      return m_searchFieldDef;
    }

    public boolean isRemovable()
    {
      return ( m_searchFieldDef.isRemovable() );
    }


    public void setOperator( Operator operator )
    {

      m_searchFieldDef.setOperator( this.getAdvancedSearchOperator( operator ) );
    }

    public ComponentType getComponentType( Operator operator )
    {
      // The operator is ignored; the component type always comes from the attribute definition.
      ASAttributeDescriptor advancedSearchAttrDesc = ( ASAttributeDescriptor ) getAttribute();
      return advancedSearchAttrDesc.getComponentType();
    }

    private Operator getAdvancedSearchOperator( Operator selectedOper )
    {
      return null;
    }

    public List<? extends Object> getModelList()
    {
      List<Object> modelList;
      ComponentType compType = getComponentType( getOperator() );
      ASAttributeDescriptor attrDesc = ( ASAttributeDescriptor ) getAttribute();
      if ( attrDesc == null ) {
        return Collections.emptyList();
      }
      // With no model for the component type, the criterion has no model list and an empty list is
      // returned.
      Object attrModel = attrDesc.getModel( compType );
      if ( attrModel != null ) {
        modelList = new ArrayList<Object>();
      }
      else {
        return Collections.emptyList();
      }
      Operator operator = getOperator();
      // getOperator returns null here, so the count falls back to one and the list holds a single
      // copy of the attribute's model. An operator taking two operands would give two copies of
      // the same model.
      int operandCount = ( operator != null ) ? operator.getOperandCount() : 1;
      for ( int i = 0; i < operandCount; i++ ) {
        modelList.add( attrModel );
      }
      return modelList;
    }
  }

/*
  Advanced Search Attribute Descriptor(ASAttributeDescriptor)
 */


  public final class ASAttributeDescriptor
    extends AttributeDescriptor
  {

    private AdvancedSearchDef.AttributeDef m_attrDef = null;

    public ASAttributeDescriptor( AdvancedSearchDef.AttributeDef attrDef )
    {
      m_attrDef = attrDef;
    }

    public Converter getConverter()
    {
      return null;
    }

    public String getDescription()
    {
      return m_attrDef.getDescription();
    }

    public String getFormat()
    {
      return m_attrDef.getFormat();
    }

    public String getLabel()
    {
      return m_attrDef.getLabel();
    }

    /*
   * Mandatory attributes are not treated as indexed, so that a single
   * indexed field is only required when it is the only indexed field
   */

    @Override
    public boolean isIndexed()
    {
      return ( m_attrDef.isIndexed() && ( !m_attrDef.isMandatory() ) );

    }

    public boolean isLOV()
    {
      return m_attrDef.isLOV();
    }

    public Object getModel()
    {
      ComponentType compType = m_attrDef.getComponentType();
      return getModel( compType );
    }

    public Object getModel( ComponentType compType )
    {
      // get model is specified by a String Array of values
      if ( ( compType.equals( ComponentType.selectOneChoice ) ) || ( compType.equals( ComponentType.selectManyChoice ) ) ) {
        // Choice components get a list of SelectItems only when the attribute has a list of
        // values; a non-LOV choice attribute gets null.
        if ( m_attrDef.isLOV() ) { // we have a list to choose from which is a fixed array of strings
          Object[] arr = m_attrDef.getListOfValues();
          SelectItem[] selectItems = new SelectItem[arr.length];
          // arraycopy stores each element into a SelectItem array, so every entry of
          // getListOfValues must be a SelectItem, or ArrayStoreException is thrown.
          System.arraycopy( arr, 0, selectItems, 0, arr.length );
          return Arrays.asList( selectItems );
        }
      }
      // get model is specified by a call to another component (an LOV component)
      else if ( compType.equals( ComponentType.inputListOfValues ) ) {
        // A new OwnerLOV is created and initialized on every call, so no list-of-values model is
        // cached between calls.
        OwnerLOV ownerLOV = new OwnerLOV();
        ownerLOV.initialize();
        ListOfValuesModel lovModel = ownerLOV.getLOVModel();
        return lovModel;
      }
      else if ( compType.equals( ComponentType.inputComboboxListOfValues ) ) {
        TargetTypeComboboxLOV targetTypeLov = new TargetTypeComboboxLOV();
        ListOfValuesModel lovModel = targetTypeLov.getListOfValuesModel();
        return lovModel;
      }
      else
        return null;
      return null;
    }

    @Override
    public String getName()
    {
      return m_attrDef.getName();
    }

    public Set<Operator> getSupportedOperators()
    {
      return Collections.emptySet();
    }

    public Class getType()
    {
      return m_attrDef.getType();
    }

    public ComponentType getComponentType()
    {
      return m_attrDef.getComponentType();
    }

    public boolean isReadOnly() // false for attributes
    {
      return false;
    }

    public boolean isRequired()
    {
      // Uses the raw indexed flag, so a mandatory indexed attribute also qualifies, but the count
      // comes from the currently shown query. For example, if the shown query has exactly one
      // non-mandatory indexed criterion, that field becomes required; with two, each is required
      // only if mandatory.
      if ( m_attrDef.isIndexed() && isSingleIndexedCriterion() ) {
        return true;
      }
      return m_attrDef.isMandatory();
    }

    public Operator getOperator( Operator operator )
    {
      return null;
    }

    public int getLength()
    {
      return m_attrDef.getLength();
    }

    public int getMaximumLength()
    {
      return m_attrDef.getMaximumLength();
    }

    public boolean hasVariableOperands( Operator operator )
    {
      return false;
    }

    public boolean useDefaultComponentType( Operator operator )
    {
      return false;
    }
  }

/*
  Advanced Search Query Operation Listener(ASQueryOperationListener)
 */

  public final class ASQueryOperationListener
    implements QueryOperationListener
  {
    public void processQueryOperation( QueryOperationEvent event )
      throws AbortProcessingException
    {
      ASQueryDescriptor qd = ( ASQueryDescriptor ) event.getDescriptor();

      // Only a criterion update on the attribute named "Show" is handled. Every other operation
      // passes through unchanged.
      if ( ( event.getOperation() == QueryOperationEvent.Operation.CRITERION_UPDATE ) &&
           ( "Show".equals( event.getAttributeCriterion().getAttribute().getName() ) ) ) {
        // The first value of the Show criterion must be a String, or this cast throws.
        String value = ( String ) event.getAttributeCriterion().getValues().get( 0 );

        RichQuery query = ( RichQuery ) event.getComponent();

        ASConjunctionCriterion qc = ( ASConjunctionCriterion ) qd.getConjunctionCriterion();

        // value = Hide
        if ( "Hide".equals( value ) ) {
          // Only a non-removable Owner criterion is found. If it is already hidden, the lookup
          // returns null and Hide changes nothing.
          ASAttributeCriterion attr = ( ASAttributeCriterion ) qc.getCriterionByName( "Owner" );
          if ( attr != null ) {
            qd.addHiddenCriterion( attr );
            // The criterion is saved on the descriptor before removal, which also deletes its
            // field from the SavedSearchDef, so the query no longer includes it.
            qc.removeCriterion( attr );
          }
        }
        if ( "Show".equals( value ) ) {
          if ( !qd.m_hiddenCriterions.isEmpty() ) {
            // Restores the first hidden criterion together with its original search field,
            // appending both to the end of the lists.
            ASAttributeCriterion attr = ( ASAttributeCriterion ) qd.m_hiddenCriterions.get( 0 );
            AdvancedSearchDef.SearchFieldDef searchField = attr.getSearchField();
            qd.removeHiddenCriterion( attr );
            qc.addCriterion( attr, searchField );
          }
        }

        // Refreshing and registering the panel as a partial target makes it re-render with the
        // changed criterion list in a partial page update.
        query.refresh( FacesContext.getCurrentInstance() );
        AdfFacesContext.getCurrentInstance().addPartialTarget( query );
      }


    }
  }


}
