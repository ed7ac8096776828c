/*
 * Backs an ADF Faces query component with an in-memory model built from a QueryDefinition. init
 * turns the definition's default-criterion attributes into a default SavedSearchDefinition, wraps
 * it in a GenericQueryDescriptor, and registers it by name in a map it shares with a
 * QueryModelBean. That bean creates, renames, deletes and resets descriptors in the same map. Each
 * descriptor exposes its saved search as a conjunction of attribute criteria, whose descriptors
 * and operators adapt AttributeDefinition and OperatorDefinition to ADF types. Running a query
 * asks the descriptor's saved search to process itself, and the filter-criteria getters copy the
 * stored result without blank values.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.util.ComponentUtils;

public class GenericQueryModel {

  /**
   * Supplies the attributes and the default saved search. The inner classes read it directly, so
   * it must be set through init before the query model lists attributes or clones searches.
   */
  private QueryDefinition _queryDefinition;

  /**
   * Descriptors keyed by saved-search name. Because it is a TreeMap, the query model walks them in
   * name order. The same instance is handed to QueryModelBean, so entries added or removed there
   * show up here, and the reverse.
   */
  Map<String,QueryDescriptor> _QDMap= new TreeMap<String, QueryDescriptor>();
  // Current QueryDescriptor being used by ADF Query Component
  private QueryDescriptor _currentDescriptor = null;
  /**
   * Created by init(QueryDefinition) and null until then, as is the current descriptor, so
   * getQueryModel and getQueryDescriptor return null before init.
   */
  private QueryModel _queryModel = null;
  /**
   * Held only for callers through setSqlString and getSqlString; nothing else in this class reads
   * it.
   */
  private String _sqlString = null;

  /**
   * Result of the last processQuery or validateFilterCriteria call: one map per search field, read
   * below through the keys "name", "value" and "operator".
   */
  private List<Map> _filterCriteriaList = new ArrayList<Map>();
  
  private static final Logger _log = Logger.getLogger(GenericQueryModel.class);


  /**
   * Lazily creates an empty definition so callers can fill it in before init. The instance is
   * kept, so a later no-argument init() builds from it.
   */
  public QueryDefinition getQueryDefinition() {
      if(_queryDefinition == null)      
          this._queryDefinition = new QueryDefinition();
      return _queryDefinition;
  }

  /**
   * Does nothing when no definition has been set or lazily created yet.
   */
  public void init() {
      if(this._queryDefinition != null)
          this.init(this._queryDefinition);
  }
  
  /**
   * Rebuilds the default descriptor and a new query model on each call. The existing descriptor
   * map is reused, so a second call replaces only the entry under the default search's name and
   * keeps descriptors created since.
   */
  public void init(QueryDefinition queryDefinition) {

      _debug("\n\n\n\n\n\n Query Model : init method ----------------------starts");
      
      this._queryDefinition = queryDefinition;

      if(this._queryDefinition != null) {
          List<AttributeDefinition> attributeList = this._queryDefinition.getAttributeDescriptors();

          // Create a default Query Descriptor model with the searchable attributes
          // that are marked as default.
          SavedSearchDefinition defaultSearchDefinition = null;

          // The default search definition must not be null here. Its mode is overwritten with the
          // definition's query mode, so the component opens in that mode.
          defaultSearchDefinition = this._queryDefinition.getDefaultSearchDefinition();
            
          defaultSearchDefinition.setMode(this._queryDefinition.getQueryMode());

          _debug("====>>>>>>> ATTRIBUTE LIST SIZE : "+attributeList.size());
          // Fields are added in the order of getAttributeNamesList, and each name must resolve to
          // an attribute, because attr is dereferenced without a check.
          List<String> attributeNamesList = this._queryDefinition.getAttributeNamesList();
          for(int i=0; i<attributeNamesList.size(); i++) {

              String attrName = attributeNamesList.get(i);

              AttributeDefinition attr = this._queryDefinition.getAttributeDescriptor(attrName);

              _debug("------>>>>>>>> attribute name : "+attr.getName());
              _debug("------------->>>>>>>> attribute value : "+attr.getDefaultValue());

              // Only attributes flagged as default criteria become initial search fields, joined
              // with AND and seeded with their default value. The last argument here is false,
              // while addCriterion passes true for fields the user adds.
              if(attr.isDefaultCriterion()) {
                  defaultSearchDefinition.addSearchFieldDefinition(attr.getName(),ConjunctionCriterion.Conjunction.AND,attr.getDefaultValue(),null, false);
              }
          }
          // This descriptor becomes the current one. It is stored under the search's name, so an
          // existing descriptor with the same name is overwritten.
          this._currentDescriptor = new GenericQueryDescriptor(defaultSearchDefinition);

          this._QDMap.put(defaultSearchDefinition.getName(), this._currentDescriptor);
          // A new bean is made on each init, but it wraps the same _QDMap, so earlier descriptors
          // remain visible through it.
          this._queryModel = new GenericQueryModel.QueryModelBean(this._QDMap);
      }

      _debug(" Query Model : init method ----------------------ends \n\n\n\n\n\n ");
  }

  public void init(List<QueryCriteriaItem> qcItems) {

  }


  public QueryDescriptor getQueryDescriptor() {
      return this._currentDescriptor;
  }

  public QueryModel getQueryModel() {
      return this._queryModel;
  }


  /**
   * Action listener. It reads the attribute name from the source component's "selectedText"
   * attribute and adds it as a criterion on the current descriptor. Nothing happens when that
   * attribute is absent, but init must already have set the current descriptor.
   */
  public void addSearchField(ActionEvent event) {

      UIComponent src = event.getComponent();

      String newValue = (String)src.getAttributes().get("selectedText");

      if(newValue != null) {
          this._currentDescriptor.addCriterion(newValue);
      }
  }


  /**
   * Query listener. The event's descriptor must be a GenericQueryDescriptor, or the cast throws
   * ClassCastException. Its saved search is processed and the result replaces the stored criteria
   * list.
   */
  public void processQuery(QueryEvent event) {

      GenericQueryDescriptor descriptor = (GenericQueryDescriptor) event.getDescriptor();
      this._filterCriteriaList.clear();
      this._filterCriteriaList = descriptor.processQueryDefinition();
        
      // Registers the query component as a partial target so ADF re-renders it in the same
      // partial-page response.
      AdfFacesContext.getCurrentInstance().addPartialTarget(event.getComponent());

  }

  /**
   * Same processing without an event, run on the current descriptor, for callers that start the
   * search themselves.
   */
  public void processQuery() {
      
      this._filterCriteriaList.clear();
      this._filterCriteriaList = ((GenericQueryDescriptor) this._currentDescriptor).processQueryDefinition();

  }

  /**
   * Builds a new list of unmodifiable maps holding only "name" and "value", one for each stored
   * entry whose value has a non-blank string form after trimming. Order is kept. Example: entries
   * {name=status, value=" "} and {name=host, value="db1"} yield one map, for host.
   */
  public List<Map> getFilterCriteriaList() {

      //create a copy of _filterCriteriaList and remove entries having no search string (having null.)
      List<Map> _result = new ArrayList<Map>();

      for(Map map : this._filterCriteriaList) {
          Map newMap = new HashMap();
          String name = (String)map.get("name");
          Object value = map.get("value");

          //TO DO : Need to properly look up advanced search entry and verify for date
          if(value != null && value.toString().trim().length() > 0) {
              newMap.put("name", map.get("name"));
              newMap.put("value", map.get("value"));
          _result.add(Collections.unmodifiableMap(newMap));
          }
      }
      return _result;
  }


  /**
   * Applies the same blank-value filter as getFilterCriteriaList but also copies "operator". The
   * cast requires any stored operator to be an OperatorDefinition, and a missing one is copied as
   * null.
   */
  public List<Map> getAdvancedFilterCriteriaList() {

      //create a copy of _filterCriteriaList and remove entries having no search string (having null.)
      List<Map> _result = new ArrayList<Map>();

      for(Map map : this._filterCriteriaList) {
          Map newMap = new HashMap();
          String name = (String)map.get("name");
          Object value = map.get("value");
          QueryDefinition.OperatorDefinition operator = (QueryDefinition.OperatorDefinition) map.get("operator");

          //TO DO : Need to properly look up advanced search entry and verify for date
          if(value != null && value.toString().trim().length() > 0) {
              newMap.put("name", map.get("name"));
              newMap.put("value", map.get("value"));
              newMap.put("operator", map.get("operator")); 
          _result.add(Collections.unmodifiableMap(newMap));
          }
      }
      return _result;
  }

  /**
   * Processes the event's descriptor and replaces the stored list just as processQuery does, then
   * runs both hooks on the filtered copies. The && short-circuits, so the advanced hook is not
   * called once the basic one returns false.
   */
  protected boolean validateFilterCriteria(QueryEvent qe)
  {
      GenericQueryDescriptor descriptor = (GenericQueryDescriptor) qe.getDescriptor();
      this._filterCriteriaList.clear();
      this._filterCriteriaList = descriptor.processQueryDefinition();
      return validateBasicFilterCriteria(getFilterCriteriaList()) && validateAdvancedFilterCriteria(getAdvancedFilterCriteriaList());
  }
  
  // Validation hooks for the basic and advanced filter criteria; both accept everything by default.
  protected boolean validateBasicFilterCriteria(List<Map> a_filterCriteriaList)
  {
      return true;
  }

  protected boolean validateAdvancedFilterCriteria(List<Map> a_advancedFilterCriteriaList)
  {
      return true;
  }
  
  /**
   * Stored for callers only; nothing in this class builds or reads it.
   */
  public void setSqlString(String sqlString) {
      this._sqlString = sqlString;
  }

  public String getSqlString() {
      return this._sqlString;
  }

    /**
     * A QueryDescriptor backed by a SavedSearchDefinition.
     * It processes searches on that definition.
     *
     */
    public class GenericQueryDescriptor extends FilterableQueryDescriptor {

        /**
         * Backs the FilterableQueryDescriptor filter-criteria accessors. It is only set from
         * outside through setFilterCriteria.
         */
        Map<String,Object> _filterCriteria;
        
        /**
         * Constructs the descriptor on the supplied definition.
         * @param savedSearchDefinition
         */
        public GenericQueryDescriptor(SavedSearchDefinition savedSearchDefinition) {

            // The saved search is the one source of state for this descriptor. The UI hints read
            // and write it, and the conjunction criterion is built from its search fields.
            this._savedSearchDefinition = savedSearchDefinition;
            // The ConjunctionCriterion (container for the searchable fields)
            // is derived from the SavedSearchDefinition for this descriptor.
            this._conjunctionCriterion =
                    new GenericConjunctionCriterion(savedSearchDefinition);
            // Acquire the UIHints from the searchDefinition.
            this._uiHintMap =
                    new AbstractMap() {
                        // Override the get method to fetch the relevant
                        // values from the SavedSearchDefinition.
                        public Object get(Object key) {
                            // Each known key maps to one property of the saved search, with
                            // "immutable" read from isReadOnly and "default" from isDefault.
                            // Boolean hints come back boxed, and unknown keys return null.
                            if (key.equals("autoExecute")) {
                                return GenericQueryDescriptor.this._savedSearchDefinition.isAutoExecute();
                            } else if (key.equals("mode")) {
                                return GenericQueryDescriptor.this._savedSearchDefinition.getMode();
                            } else if (key.equals("name")) {
                                return GenericQueryDescriptor.this._savedSearchDefinition.getName();
                            } else if (key.equals("saveResultsLayout")) {
                                return GenericQueryDescriptor.this._savedSearchDefinition.isSaveResultsLayout();
                            } else if (key.equals("showInList")) {
                                return GenericQueryDescriptor.this._savedSearchDefinition.isShowInList();
                            } else if (key.equals("immutable")) {
                                return GenericQueryDescriptor.this._savedSearchDefinition.isReadOnly();
                            } else if (key.equals("resultsComponentId")) {
                                return GenericQueryDescriptor.this._savedSearchDefinition.getResultsId();
                            } else if(key.equals("default")) {
                                return GenericQueryDescriptor.this._savedSearchDefinition.isDefault();
                            }
                              else {
                                return null;
                            }
                        }

                        // Override the put method to convert the  value as
                        // appropriate (boolean/Mode) and set it on the
                        // SavedSearchDefinition for this descriptor.
                        public Object put(Object key, Object value) {

                            // this method works to protect from malformed
                            // updates to the saved search definition.
                            // it ensures that no acceptable key is improperly
                            // mapped to a null value.  we only store valid
                            // values fetched from the descriptor. all other
                            // cases return the value returned by calling the
                            // get(Object) method with this key. if the key is
                            // unacceptable, a null is returned.
                            if (value == null) {
                                // Null values never reach the saved search. The current value is
                                // returned instead, so put("name", null) leaves the name as it
                                // was.
                                return this.get(key);
                            }

                            // This method allows application developers to
                            // change the name of a saved search
                            // definition (thus renaming a saved search).
                            if (key.equals("name")) {
                                // The value is cast to String, so a non-String value throws
                                // ClassCastException. Renaming here does not re-key the descriptor
                                // map; QueryModelBean.update does that.
                                GenericQueryDescriptor.this._savedSearchDefinition.setName((String)value);
                                return GenericQueryDescriptor.this._savedSearchDefinition.getName();
                            }

                            
                            // This method allows updates to the Mode
                            // on the saved search definition -- which the
                            // user shouldn't change.
                            if (key.equals("mode")&& value instanceof QueryDescriptor.QueryMode) {
                                // A "mode" value that is not a QueryMode falls through to the
                                // boolean handling below, matches none of those keys, and returns
                                // null without any change.
                                GenericQueryDescriptor.this._savedSearchDefinition.setMode((QueryDescriptor.QueryMode)value);
                                return GenericQueryDescriptor.this._savedSearchDefinition.getMode();
                            }

                            // This method allows updates to the results
                            // component 'id' on the saved search definition --
                            // which the user shouldn't change.
                            if (key.equals("resultsComponentId")) {
                                GenericQueryDescriptor.this._savedSearchDefinition.setResultsId((String)value);
                                return GenericQueryDescriptor.this._savedSearchDefinition.getResultsId();
                            }
                            
                            // Boolean attributes in the
                            // SavedSearchDefinition -- which the user
                            // shouldn't change.
                            boolean b = ((value instanceof String?Boolean.parseBoolean((String)value):Boolean.TRUE.equals(value)));
                            
                            // The value b comes from a String through Boolean.parseBoolean, which
                            // ignores case, and from any other object only when it equals
                            // Boolean.TRUE. Example: put("showInList", "yes") stores false and
                            // put("immutable", Boolean.FALSE) stores false.
                            if (key.equals("autoExecute")) {
                                GenericQueryDescriptor.this._savedSearchDefinition.setAutoExecute(b);
                                return GenericQueryDescriptor.this._savedSearchDefinition.isAutoExecute();
                            } else if (key.equals("saveResultsLayout")) {
                                GenericQueryDescriptor.this._savedSearchDefinition.setSaveResultsLayout(b);
                                return GenericQueryDescriptor.this._savedSearchDefinition.isSaveResultsLayout();
                            } else if (key.equals("showInList")) {
                                GenericQueryDescriptor.this._savedSearchDefinition.setShowInList(b);
                                return GenericQueryDescriptor.this._savedSearchDefinition.isShowInList();
                            } else if (key.equals("immutable")) {
                                GenericQueryDescriptor.this._savedSearchDefinition.setReadOnly(b);
                                return GenericQueryDescriptor.this._savedSearchDefinition.isReadOnly();
                            } else if (key.equals("default")) {
                                GenericQueryDescriptor.this._savedSearchDefinition.setDefault(b);
                                return GenericQueryDescriptor.this._savedSearchDefinition.isDefault();
                            } 
                            // Keys not handled above are ignored and return null.
                            return null;
                        }

                        // Override the entrySet() method to return an empty
                        // set.

                        @SuppressWarnings({ "unchecked" })
                        public Set entrySet() {
                            // With an empty entry set, AbstractMap's size, isEmpty, containsKey
                            // and iteration all see no entries, so hints can only be read through
                            // get. AbstractMap.putAll still works, because it iterates its
                            // argument and calls put.
                            return Collections.EMPTY_SET;
                        }
                    };
        }

        /**
         * Marks the attribute as not addable, unless it is a default criterion, so
         * QueryModelBean.getAttributes stops offering it. It then adds a field with a null value
         * and rebuilds the conjunction criterion so the criterion keys, which are list positions,
         * include the new field. An unknown name leaves the flags alone but still adds the field.
         */
        @Override
        public void addCriterion(String name)
        {
            AttributeDefinition attr = _queryDefinition.getAttributeDescriptor(name);
            if(attr != null && !attr.isDefaultCriterion())
                attr.setAddableCriterion(false);
            
            // Delegate to the SavedSearchDefinition, which updates the
            // ConjunctionCriterion (container for searchable fields).
            this._savedSearchDefinition.addSearchFieldDefinition(name,
                                                         ConjunctionCriterion.Conjunction.AND,
                                                         null,
                                                         null, true);
          // Recreate conjunctionCriterion with the saved search definition.
          this._conjunctionCriterion = new GenericQueryModel.GenericConjunctionCriterion(_savedSearchDefinition);
        }
        
        /**
         * Goes through the UI hints, so only a QueryMode instance is stored; any other value is
         * ignored as put describes.
         */
        public void changeMode(QueryMode mode)
        {
            this.getUIHints().put("mode", mode);
        }


        public SavedSearchDefinition getSavedSearchDefinition() {
            return this._savedSearchDefinition;
        }

        /**
         * Delegates to the saved search. The returned list is what GenericQueryModel keeps as its
         * filter criteria.
         */
        public List<Map> processQueryDefinition() {
            return this._savedSearchDefinition.process();
        }

        public boolean isAdvancedMode() {
            return this._savedSearchDefinition.getMode() == QueryMode.ADVANCED;
        }

        public ConjunctionCriterion getConjunctionCriterion() {
            return this._conjunctionCriterion;
        }

        public void setConjunctionCriterion(ConjunctionCriterion criterion) {
            this._conjunctionCriterion = criterion;
        }

        /**
         * Read from the saved search, so a rename through the "name" hint changes this at once.
         */
        public String getName() {
          return this._savedSearchDefinition.getName();
        }

        // Removes the criterion from the ConjunctionCriterion.
        @Override
        public void removeCriterion(Criterion criterion)
        {
          // Only criteria built by this model can be removed. A null or non-attribute criterion
          // throws UnsupportedOperationException, and an AttributeCriterion of another class fails
          // the cast below.
          if (criterion == null || !(criterion instanceof AttributeCriterion)) {
            throw new UnsupportedOperationException();
          } else {
            GenericQueryModel.GenericAttributeCriterion attrCriterion = (GenericQueryModel.GenericAttributeCriterion)criterion;
             //Make the removed attribute addable again
             GenericQueryModel.GenericAttributeDescriptor attrDesc = (GenericQueryModel.GenericAttributeDescriptor)attrCriterion._attrDesc;
             // Lets the attribute be offered again by QueryModelBean.getAttributes, undoing the
             // flag that addCriterion cleared.
             attrDesc._attrDefinition.setAddableCriterion(true);
             // Delegate to the ConjunctionCriterion to remove the attribute --
            // based on matching the searchFieldDefinition
            GenericQueryModel.GenericConjunctionCriterion demoConj =
                (GenericQueryModel.GenericConjunctionCriterion)this._conjunctionCriterion;
            // Removes the field from the saved search and the criterion from this conjunction
            // without rebuilding it, so the keys of later criteria shift down by one.
            demoConj.removeCriterion(attrCriterion);
          }
        }

        public Map<String, Object> getUIHints() {
            return this._uiHintMap;
        }

        public AttributeCriterion getCurrentCriterion() {
            return null;
        }

        public void setCurrentCriterion(AttributeCriterion attrCriterion) {
        }

        public Map<String, Object> getFilterCriteria() {
            return this._filterCriteria;
        }

        public void setFilterCriteria(Map<String, Object> filterCriteria) {
            this._filterCriteria = filterCriteria;
        }
        
        
        private SavedSearchDefinition _savedSearchDefinition;
        private Map<String, Object> _uiHintMap;
        private ConjunctionCriterion _conjunctionCriterion;
    }


  /**
   * The ADF QueryModel over the shared descriptor map. As an inner class it reads the outer
   * _queryDefinition and writes the outer _QDMap and _currentDescriptor.
   */
  public class QueryModelBean extends QueryModel {

      Map<String,QueryDescriptor> _qdSet;

      public QueryModelBean(Map<String,QueryDescriptor> QDs) {
          this._qdSet = QDs;
      }

      /**
       * Rebuilt on every call from the definition's attributes. Attributes already in use as
       * criteria, which are not addable, are skipped, and each kept one is wrapped in a new
       * descriptor.
       */
      public List<AttributeDescriptor> getAttributes() {
          
          List<AttributeDefinition> attributeList = _queryDefinition.getAttributeDescriptors();

          // Only attributes that can still be added as criteria are offered
          List<AttributeDescriptor> attrDescList = new ArrayList<AttributeDescriptor>();
          for(AttributeDefinition demoAttrDesc : attributeList) {
              if(demoAttrDesc.isAddableCriterion()) {
                AttributeDescriptor attrDesc = new GenericAttributeDescriptor(demoAttrDesc);
                attrDescList.add(attrDesc);
            }
          }
          return attrDescList;
      }

      /**
       * A null name returns null. An existing name returns that descriptor unchanged, without
       * copying. Otherwise the base's saved search is cloned under the new name and marked
       * mutable, so it lists as a user query and can be deleted. No base means null.
       */
      public QueryDescriptor create(String name, QueryDescriptor qdBase) {

          if(name == null)
              return null;

          if(this._qdSet.get(name) != null)
              return this._qdSet.get(name);

          if(qdBase != null) {
              // Copy the qdBase into a new QueryDescriptor
              GenericQueryDescriptor qdImpl = (GenericQueryDescriptor)qdBase;
              SavedSearchDefinition savedSearchDefinition = qdImpl.getSavedSearchDefinition();
              
              SavedSearchDefinition newSavedSearchDefinition = _queryDefinition.cloneSavedSearchDefinition(name,savedSearchDefinition);
              GenericQueryDescriptor newQueryDesc = new GenericQueryDescriptor(newSavedSearchDefinition);

              newQueryDesc.getUIHints().put("immutable",Boolean.FALSE);
              // Written to _QDMap, the same map this bean holds as _qdSet, so getQueries and
              // getUserQueries see it immediately.
              _QDMap.put(name,newQueryDesc);
              // Every search field of the clone ends up non-removable. Fields the user had added
              // to the base are therefore fixed in the saved copy.
              for(SearchFieldDefinition fieldDefinition : newSavedSearchDefinition.getSearchFields()) {
                  if(fieldDefinition.isRemovable()) {
                      fieldDefinition.setRemovable(false);
                  }
              }
              // Resets the base after the copy is taken, so the base drops its removable fields
              // and returns to its initial values.
              this.reset(qdBase);
              return newQueryDesc;
          }

          return null;
      }

      /**
       * Removes by name only when the "immutable" hint is present and not TRUE. System queries,
       * whose hint is TRUE, stay in the map.
       */
      public void delete(QueryDescriptor queryDescriptor) {
          Object immutable = (Object) queryDescriptor.getUIHints().get("immutable");
          if (immutable != null && !immutable.equals(Boolean.TRUE)) {
              this._qdSet.remove(queryDescriptor.getName());
          }

      }

      /**
       * When the new name is non-blank and differs from the current one, the old key is removed,
       * the hints are applied (put("name") renames the saved search), and the descriptor is stored
       * under its new name. Example: "Mine" renamed to "Hosts" leaves it under the key "Hosts"
       * only. An existing entry under the new name is overwritten.
       */
      public void update(QueryDescriptor queryDescriptor, Map<String, Object> uiHints) {
          _debug("\n\n\n\n\n\n\n ================== UPDATE QUERY DESCRIPTOR \n\n\n\n\n\n\n ==================");
          if (uiHints != null && !uiHints.isEmpty()) {
              String newName = (String) uiHints.get("name");
              String currentName = queryDescriptor.getName();
              if (currentName != null && newName != null && newName.trim().length() > 0 && !currentName.equals(newName)) {
                  this.getQueries().remove(currentName);
                  // putAll calls put for each entry, so null values are skipped and unknown keys
                  // change nothing.
                  queryDescriptor.getUIHints().putAll(uiHints);
                  this.getQueries().put(queryDescriptor.getName(), queryDescriptor);
              } else {
                // Same name, or no usable new name: the hints are applied in place and the map key
                // stays as it is.
                queryDescriptor.getUIHints().putAll(uiHints);
              }
          }
      }

      /**
       * Drops the removable fields, making their attributes addable again unless they are default
       * criteria, and re-initialises the values of the rest. It then restores the default
       * conjunction and installs a new conjunction criterion, which renumbers the keys.
       */
      public void reset(QueryDescriptor queryDescriptor) {
          SavedSearchDefinition savedSearchDefinition =
              ((GenericQueryDescriptor)queryDescriptor).getSavedSearchDefinition();

          // Remove all the removable fields and Re-initialize the value of non-removable fields
          List<SearchFieldDefinition> origSearchFieldList = savedSearchDefinition.getSearchFields();
          // Removable fields are collected first and removed after the loop, so the list being
          // iterated is not changed during the for-each.
          List<SearchFieldDefinition> removableFields = new ArrayList<SearchFieldDefinition>(); 
          for(SearchFieldDefinition searchField : savedSearchDefinition.getSearchFields()) {
             if (searchField.isRemovable())
             {
                 if(!searchField.getAttributeDefinition().isDefaultCriterion()) 
                     searchField.getAttributeDefinition().setAddableCriterion(true);
                 removableFields.add(searchField);
             }
             else
                 searchField.initValue();
          }
          origSearchFieldList.removeAll(removableFields);

          // Re-initialize the conjunction in the SavedSearchDefinition for
          // the default conjunction.
          savedSearchDefinition.setSelectedConjunction(savedSearchDefinition.getDefaultConjunction());

          GenericQueryDescriptor demoDescriptor = (GenericQueryDescriptor)queryDescriptor;

          // Re-Initialize the ConjunctionCriterion in the QueryDescriptor,
          // using the new version of the saved search definition.
          demoDescriptor.setConjunctionCriterion(new GenericQueryModel.GenericConjunctionCriterion(savedSearchDefinition));
      }

      public Map<String, QueryDescriptor> getQueries() {
          return this._qdSet;
      }

      /**
       * Descriptors whose "immutable" hint is TRUE or absent count as system queries. They come
       * back in the map's key order, which is name order for the TreeMap set up by init.
       */
      public List<QueryDescriptor> getSystemQueries() {
            List<QueryDescriptor> queries = new ArrayList<QueryDescriptor>();
            //Iterate over qdSet to get only System defined Queries (immutable - true)
            Map<String,QueryDescriptor> Queries = ((GenericQueryModel.QueryModelBean)_queryModel).getQueries();
            Iterator keys = Queries.keySet().iterator() ;
            for(;keys != null && keys.hasNext();) {
                Object key = keys.next();
                QueryDescriptor qd = Queries.get(key);
                Object queryType = qd.getUIHints().get("immutable");
                if(queryType == null || queryType.equals(Boolean.TRUE)) {
                    queries.add(qd);
                 
                }
            }
            return queries;
      }

      /**
       * Only descriptors whose "immutable" hint equals FALSE, such as copies made by create, count
       * as user queries. For a GenericQueryDescriptor the hint is always a Boolean, so it falls in
       * exactly one of these two lists.
       */
      public List<QueryDescriptor> getUserQueries() {
          List<QueryDescriptor> queries = new ArrayList<QueryDescriptor>();
          //Iterate over qdSet to get only User Defined Queries (immutable - false)
          Map<String,QueryDescriptor> Queries = ((GenericQueryModel.QueryModelBean)_queryModel).getQueries();
          Iterator keys = Queries.keySet().iterator() ;
          for(;keys != null && keys.hasNext();) {
              Object key = keys.next();
              QueryDescriptor qd = Queries.get(key);
              Object queryType = qd.getUIHints().get("immutable");
              if(queryType != null && queryType.equals(Boolean.FALSE)) {
                  queries.add(qd);
              }
          }
          return queries;
      }

      /**
       * Changes the outer current descriptor, which addSearchField and the no-argument
       * processQuery use. A null argument is ignored.
       */
      public void setCurrentDescriptor(QueryDescriptor qd) {
          if(qd != null)
            _currentDescriptor = qd;
      }
  }

    /**
     * An implementation of the ConjunctionCriterion interface.
     * The ConjunctionCriterion is used by ADF Query is responsible for
     * describing the properties of AttributeCriterion items. This
     * implementation is tightly coupled to the SavedSearchDefinition for the
     * QueryDescriptor and the SearchFieldDefinition for each attribute.
     *
     */
    private class GenericConjunctionCriterion extends ConjunctionCriterion {

        /**
         * Builds one criterion per search field, in the saved search's field order. It also maps
         * each criterion to its field, so a removal can find the field to delete from the saved
         * search.
         */
        public GenericConjunctionCriterion(SavedSearchDefinition savedSearchDefinition) {

            List<SearchFieldDefinition> searchFieldDefinitionList =  savedSearchDefinition.getSearchFields();

            this._savedSearchDefinition = savedSearchDefinition;

            // Construct the list of criteria by traversing the searchable
            // fields from the saved search definition. Along the way, map the
            // searchable data for faster lookup via the indexes.

            this._criterionList = new ArrayList<Criterion>();
            this._criterionSearchFieldMap = new HashMap<Criterion,SearchFieldDefinition>();

            int index = 0;
            for (SearchFieldDefinition searchFieldDefinition : searchFieldDefinitionList) {
                GenericQueryModel.GenericAttributeCriterion criterion = new GenericQueryModel.GenericAttributeCriterion(searchFieldDefinition);
                this._criterionList.add(criterion);
                this._criterionSearchFieldMap.put(criterion, searchFieldDefinition);
                index++;
            }
        }

        /**
         * Looks the field up by the criterion as map key; a null criterion returns null without
         * touching the map.
         */
        public SearchFieldDefinition getDemoSearchField(Object criterion) {
            return criterion != null ?
                    this._criterionSearchFieldMap.get(criterion) : null;
        }

        public ConjunctionCriterion getRoot() {
            return this;
        }

        /**
         * The key is the criterion's position as a decimal string, found by a linear scan; for
         * example, the third criterion's key is "2". A criterion not in the list gives null.
         */
        public Object getKey(Criterion criterion) {
            for (int index = 0; index < this._criterionList.size(); index++) {
                if (this._criterionList.get(index).equals(criterion)) {
                    return Integer.toString(index);
                }
            }
            return null;
        }

        /**
         * Accepts an Integer key, or a String resolved through ComponentUtils.resolveString and
         * then parsed, so "2" returns the third criterion. Out-of-range indexes and other key
         * types return null, and a non-numeric string throws NumberFormatException.
         */
        public Criterion getCriterion(Object key) {
            int index = -1;
            if(key != null && key instanceof Integer)
                index = ((Integer)key);
            else if(key instanceof String)
                index = Integer.parseInt(ComponentUtils.resolveString(key));
            
            List<Criterion> criterionList = this.getCriterionList();
            return index > -1 && index < criterionList.size() ?
                    criterionList.get(index) : null;
        }

        public Conjunction getConjunction() {
            return null;
        }

        public List<Criterion> getCriterionList() {
            return this._criterionList;
        }

        /**
         * Writes the chosen conjunction straight to the saved search, which reset later restores
         * to its default.
         */
        public void setConjunction(Conjunction conjunction) {
            this._savedSearchDefinition.setSelectedConjunction(conjunction);
        }
        
        /**
         * Private, but still callable from GenericQueryDescriptor because both are nested in the
         * same outer class. The field is looked up before the map entry is removed, since that
         * lookup needs the entry.
         */
        private void removeCriterion(GenericQueryModel.GenericAttributeCriterion criterion)
        {
            // remove the search field definition
            this._savedSearchDefinition.removeSearchFieldDefinition(getDemoSearchField(criterion));
            // remove from criterion list and from the map.
            this._criterionList.remove(criterion);
            this._criterionSearchFieldMap.remove(criterion);
          }

        private List<Criterion> _criterionList;
        private SavedSearchDefinition _savedSearchDefinition;
        private Map<Criterion, SearchFieldDefinition> _criterionSearchFieldMap;
    }

    /**
     * An implementation of the AttributeCriterion.
     * It is the visual representation of each of the searchable fields.
     *
  */
    public class GenericAttributeCriterion extends AttributeCriterion {

        /**
         * The search field whose operator and values this criterion reads and writes.
         */
        private SearchFieldDefinition _searchFieldDefinition = null;
        private AttributeDescriptor _attrDesc = null;

        public GenericAttributeCriterion(SearchFieldDefinition searchFieldDefinition) {
          this._searchFieldDefinition = searchFieldDefinition;
          // Each criterion gets its own descriptor over the field's attribute definition;
          // removeCriterion reaches that definition through it.
          this._attrDesc = new GenericAttributeDescriptor(searchFieldDefinition.getAttributeDefinition());
        }

        public AttributeDescriptor getAttribute() {
          return this._attrDesc;
        }

        /**
         * Wraps the field's stored OperatorDefinition in a new OperatorImpl on each call; a null
         * stored operator shows as NO_OPERATOR.
         */
        public AttributeDescriptor.Operator getOperator() {
          return ((GenericQueryModel.GenericAttributeDescriptor)this._attrDesc).getOperator(this._searchFieldDefinition.getOperator());
        }

        /**
         * Keyed by operator label, as built by GenericAttributeDescriptor.getOperators.
         */
        public Map<String, AttributeDescriptor.Operator> getOperators() {
          return ((GenericQueryModel.GenericAttributeDescriptor)this._attrDesc).getOperators();
        }

        public List<? extends Object> getValues() {
            return this._searchFieldDefinition.getValues();
        }

        /**
         * Overwrites the field's existing value list slot by slot. That list must be at least as
         * long as the input, or set throws IndexOutOfBoundsException, and slots past the input
         * keep their old values.
         */
        public void setValues(List<? extends Object> values) {
            int index = 0;
            for (Object value : values) {
                this._searchFieldDefinition.getValues().set(index, value);
                index++;
            }
        }

        
        public boolean isRemovable() {
            return this._searchFieldDefinition.isRemovable();
        }


      /**
       * Maps the ADF operator back to an OperatorDefinition by symbol; a null or unmatched
       * operator is stored as null.
       */
      @Override
      public void setOperator(AttributeDescriptor.Operator operator) {
        this._searchFieldDefinition.setOperator(getDemoOperator(operator));
      }

      /**
       * Linear search over all OperatorDefinition values comparing the selected operator's value
       * with each symbol; the first match wins.
       */
      private QueryDefinition.OperatorDefinition getDemoOperator(AttributeDescriptor.Operator selectedOper) {
        for (QueryDefinition.OperatorDefinition optr : QueryDefinition.OperatorDefinition.values())
        {
          if (selectedOper != null && selectedOper.getValue().equals(optr.getSymbol()))
          {
            return optr;
          }
        }
        return null;
      }
    }

    /**
     * Adapts an AttributeDefinition to the ADF AttributeDescriptor API, including the operators
     * and choice lists the query component shows.
     */
    public final class GenericAttributeDescriptor extends AttributeDescriptor {

        private AttributeDefinition _attrDefinition;

        public GenericAttributeDescriptor(AttributeDefinition attrDefinition) {
            this._attrDefinition = attrDefinition;
        }

        public String getDescription() {
            return this._attrDefinition.getDescription();
        }

        /**
         * Only attributes whose type name is exactly java.util.Date get this display pattern; any
         * other type, subclasses included, returns null.
         */
        public String getFormat() {
            if(this._attrDefinition.getType().getName().equals("java.util.Date"))
              return "yyyy-MM-dd hh:mm:ss aaa z";
            return null;
        }
        
        public String getLabel() {
            return this._attrDefinition.getLabel();
        }

        /**
         * For a selectOneChoice attribute with a list of values, plain entries are wrapped as
         * SelectItems labelled by toString, so {"UP","DOWN"} gives two items labelled UP and DOWN.
         * Once an entry is itself a SelectItem, the whole array is returned cast to SelectItem.
         * Other component types return null.
         */
        public Object getModel() {
            ComponentType compType = this._attrDefinition.getComponentType();
            
            // return the ListOfValues into a Map based on the ComponentType.
            if (compType.equals(AttributeDescriptor.ComponentType.selectOneChoice)) {
                // For SelectOne, return a List of the attribute's ListOfValues
                if(this._attrDefinition.isLOV()) {
                    List<SelectItem> selectItems = new ArrayList<SelectItem>();
                    for(int i = 0; i < this._attrDefinition.getListOfValues().length; i++) {
                      Object item = this._attrDefinition.getListOfValues()[i];
                      if(item != null && item instanceof SelectItem) {
                              selectItems = new ArrayList<SelectItem>();
                              for(int ii = 0; ii < this._attrDefinition.getListOfValues().length; ii++) {
                                  item = this._attrDefinition.getListOfValues()[ii];
                                  selectItems.add((SelectItem) item);
                              }
                              return selectItems;                                                          
                      } else {
                          SelectItem selItem = new SelectItem();
                          selItem.setLabel(item.toString());
                          selItem.setValue(item);
                          selectItems.add(selItem);
                      }
                    }

                    return selectItems;
                    
                }
            } else if (compType.equals(AttributeDescriptor.ComponentType.
                                       inputListOfValues) ||
                       compType.equals(AttributeDescriptor.ComponentType.
                                       inputComboboxListOfValues)) {
              //XXX To configure the attributes in prapareModel and set as part of LOVModel
                ListOfValuesModel lovModel = null;
                return lovModel;
            }

            return null;
        }

        public String getName() {
            return this._attrDefinition.getName();
        }

        /**
         * Each supported OperatorDefinition is wrapped in a new OperatorImpl; a null list gives an
         * empty set.
         */
        public Set<Operator> getSupportedOperators() {
          List<QueryDefinition.OperatorDefinition> operatorList =
            this._attrDefinition.getSupportedOperators();
          Set<Operator> optrSet = new HashSet<Operator>();
          if (operatorList != null)
          {
            for (QueryDefinition.OperatorDefinition operator : operatorList)
            {
              Operator optr = new OperatorImpl(operator);
              optrSet.add(optr);
            }
          }
          return optrSet;
        }

        /**
         * Keyed by label, so two operators sharing a label keep only the one listed last.
         */
        public Map<String, Operator> getOperators() {
          List<QueryDefinition.OperatorDefinition> operatorList =
            this._attrDefinition.getSupportedOperators();
          Map<String, Operator> optrMap = new HashMap<String, Operator>();
          if (operatorList != null)
          {
            for (QueryDefinition.OperatorDefinition operator : operatorList)
            {
              Operator optr = new OperatorImpl(operator);
              optrMap.put(optr.getLabel(), optr);
            }
          }
          return optrMap;
        }

        

        public Class getType() {
            return this._attrDefinition.getType();
        }

        public ComponentType getComponentType() {
            return _attrDefinition.getComponentType();
        }

        public boolean isReadOnly() {
            return false;
        }

        public boolean isRequired() {
            return this._attrDefinition.isMandatory();
        }


        /**
         * A null operator becomes NO_OPERATOR through OperatorImpl.
         */
        public Operator getOperator(
                    QueryDefinition.OperatorDefinition operator) {
            return new OperatorImpl(operator);
        }
        public int getLength() {
            return this._attrDefinition.getLength();
        }

        public int getMaximumLength() {
            return this._attrDefinition.getMaximumLength();
        }

        /**
         * Wraps one OperatorDefinition. Its value and toString are the symbol, which
         * GenericAttributeCriterion.getDemoOperator uses to map a selection back to the
         * definition.
         */
        private class OperatorImpl extends Operator {
          public OperatorImpl(QueryDefinition.OperatorDefinition operator) {
            super(GenericAttributeDescriptor.this);
            if (operator != null)
            {
              _operator = operator;
            } else {
              // Substitutes NO_OPERATOR so the label and symbol lookups below never dereference
              // null.
              _operator = QueryDefinition.OperatorDefinition.NO_OPERATOR;
            }
          }

          public String getLabel() {
            return _operator.getLabel();
          }

          public Object getValue() {
            return _operator.getSymbol();
          }

          public int getOperandCount() {
            return _operator != null ? _operator.getOperandCount() : 1;
          }

          // Operators are equal when their symbols match.
          public boolean equals(Object operator) {
            // Compares this symbol with the other object's toString, so it equals any OperatorImpl
            // with the same symbol and also a String equal to that symbol.
            if (operator != null) {
              return _operator.getSymbol().equals(operator.toString());
              
            } else {
              return false;
            }
          }

          public String toString() {
            return _operator.getSymbol();
          }

          QueryDefinition.OperatorDefinition _operator = null;
        }

    }
  
  /** Log method
   *
   * @param msg message to log
   */
  public void _debug(String msg)
  {
      // Writes at debug level, so these messages appear only when the class's logger has debug
      // enabled.
      _log.debug(msg);
  }

  /** Log method
   *
   * @param t exception
   */
  
  public void _debug(Throwable t)
  {
      // Logs the throwable's message together with its stack trace at debug level.
      _log.debug(t.getMessage(), t);
  }

   /**
    * Selects the application model. getAppModel resolves it again on every call, so changing it
    * takes effect immediately.
    */
   protected String _sourceID = null;
    public String getSourceID()
    {
      return _sourceID;
    }
    
    /** 
     *@param sourceID source id
     */
    public void setSourceID(String sourceID)
    {
      _sourceID = sourceID;
      
    }

    /** Model getter
     *
     * @return model
     */
    public IAppModel getAppModel()
    {
      // Looks the model up through AppModelUtil with the current source id, which should be set
      // before this is called.
      return AppModelUtil.getModel(getSourceID());
    }
    
    public SCASharedModel getModel()
    {
      // Dereferences the result of getAppModel without a check, so a missing application model
      // throws NullPointerException here.
      return getAppModel().getSharedModel();
    }
  
}
