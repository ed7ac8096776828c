/*
 * Backs a JMS test-client region with in-memory search over a destination list and, for topics, a
 * durable-subscriber list, adapting page definitions to ADF query classes. The constructor builds
 * the destination query and, only when the region model reports a topic, the subscriber query;
 * each pairs a QueryPageDef with a single-criterion descriptor and a query model. processQuery and
 * processDSQuery rebuild a filtered list from the original list by the current criterion's
 * operator label and value, then push the first match into the pageFlowScope region model. The
 * table selection listeners push the selected rows into that same model.
 */
package oracle.sysman.emas.view.testClients.jms.regions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.event.AbortProcessingException;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.testClients.jms.data.DurableSubscriber;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.regions.JMSDestinationsRegionModel;
import oracle.sysman.emas.model.testClients.jms.regions.StringValueBean;
import oracle.sysman.emas.view.testClients.jms.regions.search.QueryPageDef;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentUtils;

/**
 * Criteria, operators and values are held by QueryPageDef search fields; the inner Demo classes
 * below are thin views over them that ADF reads and writes.
 */
public class JMSDestinationsRegionQueryModel {

    public static final String BEAN_NAME =
        "emas_view_testClients_jms_regions_JMSDestinationsRegionQueryModel";


    /**
     * This is static, so it is shared by every instance, and each constructor call replaces it.
     * JMSQueryModel.getAttributes reads this field for the destination query model.
     */
    private static QueryPageDef m_pageDef;
    /**
     * Starts as the descriptor built in _createPageDef; JMSQueryModel.setCurrentDescriptor can
     * later replace it.
     */
    private QueryDescriptor     m_currentDescriptor = null;
    private JMSQueryModel       m_queryModel = null;
    // the JMS Queue Name selection filter section
    private ArrayList<JMSDestinationInfo> jmsOrigList;
    /**
     * Rebuilt in place by processQuery with clear() and add(), so the list object handed out by
     * getJmsFilteredList stays the same across searches.
     */
    private ArrayList<JMSDestinationInfo> jmsFilteredList;
    /**
     * Bound table for destinations; processdestTableSelection reads its selected keys, so it must
     * be set before a selection event arrives.
     */
    private RichTable destTable;
    /**
     * Never left null by its accessors: a null is replaced by a set holding row key 0.
     */
    private RowKeySet destTableSelection;


    // The Topic section
    private static QueryPageDef m_pageDSDef;
    /**
     * The subscriber fields from here down stay null unless the constructor saw a topic.
     */
    private QueryDescriptor     m_currentDSDescriptor = null;
    private JMSQueryModel       m_queryDSModel = null;
    /**
     * Null also when the region model's getDsInfo returns null, which processDSQuery tolerates.
     */
    private ArrayList<DurableSubscriber> jmsDSOrigList;
    private ArrayList<DurableSubscriber> jmsDSFilteredList;
    /**
     * Bound subscriber table; initDurSub does nothing while this is null.
     */
    private RichTable durSubTable;
    private RowKeySet durSubTableSelection;


    

    /**
     * getModel() is dereferenced at once, so the pageFlowScope region model must resolve to a
     * non-null value when this bean is created.
     */
    public JMSDestinationsRegionQueryModel() {

        _createPageDef();
        // Queues alone get one query; a topic also gets the subscriber query, built second so it
        // replaces any earlier static subscriber page def.
        if (getModel().isIsTopic())
            _createDSPageDef();

    }


    /**
     * instantiates a QueryPageDef instance and defines the elements of each Page.
     */
    private void _createPageDef() {
        // Replaces the static definition for every instance, which also changes what any existing
        // destination JMSQueryModel returns from getAttributes.
        m_pageDef = new QueryPageDef();

        // The attribute name "destName" is the key the search field below refers to; its label
        // "Name" is what the query component shows.
        m_pageDef.addAttributeDef("destName", "Name", String.class,
                                  AttributeDescriptor.ComponentType.inputText,
                                  false /* mandatory */, null /* no LOV */,
                                  true /* searchable */,
                                  true /* removable */);


        // A single search field gives the descriptor exactly one criterion, which becomes the
        // current criterion read by processQuery.
        List<QueryPageDef.SearchFieldDef> searchFields = new ArrayList<QueryPageDef.SearchFieldDef>();

        searchFields.add(m_pageDef.new SearchFieldDef("destName",
                                                      null /* no value */));

        // The descriptor must exist before the model, since the model is built around it.
        m_currentDescriptor = new DemoQueryDescriptor(searchFields);
        m_queryModel        = new JMSQueryModel(m_currentDescriptor);
        // Kept as the unfiltered source; every search starts again from this list instead of
        // narrowing the last result.
        jmsOrigList = getModel().getQueues().getJmsDestinationInfo();
        // Seeded with every destination so the table shows the full list before any search is run.
        jmsFilteredList = new ArrayList<JMSDestinationInfo>();
        jmsFilteredList.addAll(jmsOrigList);
        setJmsFilteredList(jmsFilteredList);
     
    }


    private void _createDSPageDef() {
        // Same static sharing as the destination page def.
        m_pageDSDef = new QueryPageDef();

        // Here the name and the label are the same text, space included, and the search field
        // below must use that exact name.
        m_pageDSDef.addAttributeDef("Subscription Name", "Subscription Name", String.class,
                                  AttributeDescriptor.ComponentType.inputText,
                                  false /* mandatory */, null /* no LOV */,
                                  true /* searchable */,
                                  true /* removable */);


        List<QueryPageDef.SearchFieldDef> searchFields = new ArrayList<QueryPageDef.SearchFieldDef>();

        searchFields.add(m_pageDSDef.new SearchFieldDef("Subscription Name",
                                                      null /* no value */));

        // Same descriptor-then-model order as the destination query.
        m_currentDSDescriptor = new DemoQueryDescriptor(searchFields);
        m_queryDSModel        = new JMSQueryModel(m_currentDSDescriptor);
        jmsDSOrigList = getModel().getDsInfo();
        jmsDSFilteredList = new ArrayList<DurableSubscriber>();
        // On a null subscriber list the filtered list stays empty and is still non-null.
        if (jmsDSOrigList != null) {
            jmsDSFilteredList.addAll(jmsDSOrigList);
            setJmsDSFilteredList(jmsDSFilteredList);
        }
     
    }


    /**
     * Resolved on each call without caching, so every caller sees the current pageFlowScope value
     * rather than the one seen at construction.
     */
    private JMSDestinationsRegionModel getModel() {
        return (JMSDestinationsRegionModel)AdfUtil.resolveVariable("pageFlowScope.emas_model_testClients_jms_regions_JMSDestinationsRegionModel");

    }
    


    public QueryDescriptor getQueryDescriptor() {
        return m_currentDescriptor;
    }

    public QueryModel getQueryModel() {
        return m_queryModel;
    }


    /**
     * Filters the destination list by the current criterion's operator and value.
     * @param event
     */
    public void processQuery(QueryEvent event) {
        // The descriptor comes from the event, not from m_currentDescriptor, so the criterion
        // filtered on is the one the query component submitted.
        QueryDescriptor qd = event.getDescriptor();

        // Clearing first discards the previous result; an operator matching no branch below leaves
        // the list empty.
        jmsFilteredList.clear();
        AttributeCriterion criterion = qd.getCurrentCriterion();
        
        AttributeDescriptor.Operator oper = criterion.getOperator();
        // Operators are matched by label, the same key DemoAttributeDescriptor.getOperators uses,
        // not by symbol.
        String label = oper.getLabel();
        String value = (String)criterion.getValues().get(0);
        // A blank search becomes an empty string: every non-null name contains, starts with and
        // ends with "", so those operators keep all named entries and DOES_NOT_CONTAIN keeps none.
        if (value == null)
            value = "";
        // Entries with a null name are skipped by every operator.
        for (JMSDestinationInfo d: jmsOrigList) {
            if (label.equals(QueryPageDef.OperatorDef.CONTAINS.getLabel())) {
                if (d.getDestName() != null && d.getDestName().contains(value))
                    jmsFilteredList.add(d);
            } else if (label.equals(QueryPageDef.OperatorDef.DOES_NOT_CONTAIN.getLabel())) {
                if (d.getDestName() != null && !d.getDestName().contains(value))
                    jmsFilteredList.add(d);
            } else if (label.equals(QueryPageDef.OperatorDef.EQUALS.getLabel())) {
                // Only the search value is trimmed: a search for " q1 " matches a destination
                // named "q1", but a name with its own spaces would not match.
                if (d.getDestName() != null && d.getDestName().equals(value.trim()))
                    jmsFilteredList.add(d);
            } else if (label.equals(QueryPageDef.OperatorDef.STARTS_WITH.getLabel())) {
                if (d.getDestName() != null && d.getDestName().startsWith(value))
                    jmsFilteredList.add(d);
            } else if (label.equals(QueryPageDef.OperatorDef.ENDS_WITH.getLabel())) {
                if (d.getDestName() != null && d.getDestName().endsWith(value))
                    jmsFilteredList.add(d);
            } else if (label.equals(QueryPageDef.OperatorDef.LIKE.getLabel())) {
                if (d.getDestName() == null)
                    continue;
                // LIKE takes the value as a Java regular expression and find() accepts a match
                // anywhere, so "Q.*1" matches "myQueue1"; an invalid expression makes
                // Pattern.compile throw PatternSyntaxException and ends the search.
                Pattern p = Pattern.compile(value);
                Matcher m = p.matcher(d.getDestName());
                if (m.find())
                    jmsFilteredList.add(d);
            }
        }
        
        // select the first filtered destination in the model and the value bean
        if (jmsFilteredList != null && jmsFilteredList.size() != 0 ) {
            // With no matches the previous selection in the model is left as it was.
            JMSDestinationInfo destInfo = jmsFilteredList.get(0);
            // The same name goes to the queue selection and to the value bean so both agree after
            // a search.
            getModel().getQueues().setJmsSelectedDest(destInfo.getDestName());
            getModel().setQueryValueBean(new StringValueBean(destInfo.getDestName()));
        }
        
    }
    
    public void processDSQuery(QueryEvent event) {
        QueryDescriptor qd = event.getDescriptor();

        // This list is built only for topics, so processDSQuery needs the subscriber query to have
        // been set up.
        jmsDSFilteredList.clear();
        AttributeCriterion criterion = qd.getCurrentCriterion();
        
        AttributeDescriptor.Operator oper = criterion.getOperator();
        String label = oper.getLabel();
        String value = (String)criterion.getValues().get(0);
        if (value == null)
            value = "";
        // The guard covers the whole loop; a null source leaves the cleared list empty.
        if (jmsDSOrigList != null)
        for (DurableSubscriber d: jmsDSOrigList) {
            String sname = d.getSubscriptionName();
            // Unlike the destination query, EQUALS here compares the untrimmed value.
            if (label.equals(QueryPageDef.OperatorDef.CONTAINS.getLabel())) {
                if (sname != null && sname.contains(value))
                    jmsDSFilteredList.add(d);
            } else if (label.equals(QueryPageDef.OperatorDef.DOES_NOT_CONTAIN.getLabel())) {
                if (sname != null && !sname.contains(value))
                    jmsDSFilteredList.add(d);
            } else if (label.equals(QueryPageDef.OperatorDef.EQUALS.getLabel())) {
                if (sname != null && sname.equals(value))
                    jmsDSFilteredList.add(d);
            } else if (label.equals(QueryPageDef.OperatorDef.STARTS_WITH.getLabel())) {
                if (sname != null && sname.startsWith(value))
                    jmsDSFilteredList.add(d);
            } else if (label.equals(QueryPageDef.OperatorDef.ENDS_WITH.getLabel())) {
                if (sname != null && sname.endsWith(value))
                    jmsDSFilteredList.add(d);
            } else if (label.equals(QueryPageDef.OperatorDef.LIKE.getLabel())) {
                if (sname == null)
                    continue;
                // Same regular-expression find as the destination LIKE branch, with the same
                // exception on an invalid value.
                Pattern p = Pattern.compile(value);
                Matcher m = p.matcher(sname);
                if (m.find())
                    jmsDSFilteredList.add(d);
            }
        }
        
        // select the first one and set the value in the subscriber filter
        
        if (jmsDSFilteredList != null && jmsDSFilteredList.size() != 0 ) {
            DurableSubscriber d = jmsDSFilteredList.get(0);
            getModel().setDurSub(d);
            getModel().setQueryDSValueBean(new StringValueBean(d.getSubscriptionName()));
        }
   
    }

    
    /**
     * Holds one fixed criterion list; mode changes and adding or removing criteria do nothing, so
     * the list stays as built.
     */
    public class DemoQueryDescriptor extends QueryDescriptor
    {
        public DemoQueryDescriptor(List<QueryPageDef.SearchFieldDef> searchFields) {
            _searchFields      = searchFields;
            _conjunctionCriterion  = new DemoConjunctionCriterion(searchFields);
            // Assigned directly, without the empty-list check setCurrentCriterion applies.
            _currentAttrCriterion  =
                ((AttributeCriterion)_conjunctionCriterion.getCriterionList().get(
                    0));
        }

        public void changeMode(QueryMode mode) {
        }

        public void addCriterion(String name) {
        }

        public void removeCriterion(Criterion criterion) {
        }

        /**
         * Swaps the conjunction but leaves the current criterion pointing into the old one.
         */
        public void setConjunctionCriterion(ConjunctionCriterion criterion) {
            _conjunctionCriterion = criterion;
        }

        public AttributeCriterion getCurrentCriterion() {
            return _currentAttrCriterion;
        }

        public void setCurrentCriterion(AttributeCriterion attrCriterion) {
            // Later calls to getCurrentCriterion and processQuery use this criterion.
            _currentAttrCriterion = attrCriterion;
            // The criterion's value list is the search field's own list. A null is inserted at
            // index 0 only when the list is empty, so processQuery always has index 0 to read.
            if (_currentAttrCriterion.getValues().isEmpty())
                _currentAttrCriterion.getValues().add(0, null);
        }

        /**
         * No name and no UI hints are supplied.
         */
        public String getName() {
            return null;
        }

        public Map<String, Object> getUIHints() {
            return Collections.emptyMap();
        }


        public ConjunctionCriterion getConjunctionCriterion() {
            return _conjunctionCriterion;
        }

        private List<QueryPageDef.SearchFieldDef> _searchFields;
        private ConjunctionCriterion _conjunctionCriterion;
        private AttributeCriterion _currentAttrCriterion;
    }
    
    
    /**
     * An inner class, so comparisons with m_queryDSModel below refer to the enclosing bean's
     * field.
     */
    public class JMSQueryModel extends QueryModel {
        public JMSQueryModel(QueryDescriptor descriptor) {
            _descriptor = descriptor;
        }
        
        public List<AttributeDescriptor> getAttributes() {
           
            // Attributes are rebuilt from this model's page def on every call, giving a new
            // descriptor list each time.
            List<QueryPageDef.AttributeDef> attributeList =  (this == m_queryDSModel ? m_pageDSDef : m_pageDef).getAttributeDescriptors();
            // Each attribute definition is wrapped in a new DemoAttributeDescriptor.
            List<AttributeDescriptor> attrDescList = new ArrayList<AttributeDescriptor>();
            for(QueryPageDef.AttributeDef demoAttrDesc : attributeList)
            {
                AttributeDescriptor attrDesc = new DemoAttributeDescriptor(demoAttrDesc);
                attrDescList.add(attrDesc);
            }            
            return attrDescList;
           
            
        }
        
 
        
        /**
         * No saved-search support: create returns null, delete, update and reset do nothing, and
         * both query lists are empty.
         */
        public QueryDescriptor create(String name, QueryDescriptor qdBase) {
            return null;
        }

        public void delete(QueryDescriptor qd) {
            
        }

        public void update(QueryDescriptor qd, Map<String, Object> uiHints) {
            
        }
        
        public void reset(QueryDescriptor qd) {
            
        }
        
        public List<QueryDescriptor> getSystemQueries() {
            return Collections.emptyList();
        }
        
        public List<QueryDescriptor> getUserQueries() {
            return Collections.emptyList();
        }
        
        /**
         * This writes m_currentDSDescriptor for the subscriber query model and
         * m_currentDescriptor otherwise.
         */
        public void setCurrentDescriptor(QueryDescriptor qd) {
            // The choice is by identity, so a model installed through setQueryDSModel takes the
            // subscriber branch.
            if (this == m_queryDSModel)
                m_currentDSDescriptor = qd;
            else
                m_currentDescriptor = qd;
        }
        
        private QueryDescriptor _descriptor;
        
    }
    
    
    /**
     * Builds one DemoAttributeCriterion per search field and remembers which field each came from.
     */
    private class DemoConjunctionCriterion extends ConjunctionCriterion
    {
        public DemoConjunctionCriterion(List<QueryPageDef.SearchFieldDef> searchFields) {
            List<QueryPageDef.SearchFieldDef> searchFieldDefList = searchFields;
            m_criterionList = new ArrayList<Criterion>();
            m_criterionSearchFieldMap =
                    new HashMap<Criterion, QueryPageDef.SearchFieldDef>();

            int index = 0;

            for (QueryPageDef.SearchFieldDef searchFieldDef : searchFieldDefList) {
                DemoAttributeCriterion criterion = new DemoAttributeCriterion(searchFieldDef);
                m_criterionList.add(criterion);
                // The map key relies on the criterion's equals, which compares attribute names
                // only.
                m_criterionSearchFieldMap.put(criterion, searchFieldDef);
                ++index;
            }
        }

        /**
         * A key is the criterion's list index as a string, for example "0" for the first; criteria
         * with the same attribute name get the first one's key, and an unknown criterion gets
         * null.
         */
        public Object getKey(Criterion criterion) {
            for (int index = 0; index < m_criterionList.size(); ++index) {

                if (m_criterionList.get(index).equals(criterion))
                    return Integer.toString(index);
            }

            return null;
        }

        /**
         * Accepts an Integer or a numeric String: "0" or 0 returns the first criterion; a null,
         * another type, or an out-of-range index returns null.
         */
        public Criterion getCriterion(Object key) {
            int index = -1;

            if (key == null) {
                index = -1;
            } else if (key instanceof Integer) {
                index = ((Integer)key).intValue();
            } else if (key instanceof String) {
                // A string that is not a number makes parseInt throw NumberFormatException.
                index = Integer.parseInt(ComponentUtils.resolveString(key));
            }

            List<Criterion> criterionList = getCriterionList();

            if ((index > -1) && (index < criterionList.size()))
                return criterionList.get(index);

            return null;
        }

        /**
         * Null input returns null; otherwise the search field recorded for that criterion in the
         * constructor.
         */
        public QueryPageDef.SearchFieldDef getDemoSearchField(Object criterion) {
            if (criterion != null)
                return m_criterionSearchFieldMap.get(criterion);

            return null;
        }

        /**
         * A flat single-level conjunction: it is its own root and reports no conjunction.
         */
        public ConjunctionCriterion getRoot() {
            return this;
        }

        public void setConjunction(Conjunction conjunction) {
        }

        public Conjunction getConjunction() {
            return null;
        }

        public List<Criterion> getCriterionList() {
            return m_criterionList;
        }


        Map<Criterion, QueryPageDef.SearchFieldDef> m_criterionSearchFieldMap;
        List<Criterion>                               m_criterionList;
    }

    
    /**
     * Stores nothing of its own beyond references; operator and values live on the search field,
     * so changes made through it are what later searches read.
     */
    public class DemoAttributeCriterion extends AttributeCriterion
    {
        public DemoAttributeCriterion(QueryPageDef.SearchFieldDef searchFieldDef,
                                      AttributeDescriptor            attrDesc) {
            _searchFieldDef = searchFieldDef;
            _attrDesc = attrDesc;
        }


        public DemoAttributeCriterion(QueryPageDef.SearchFieldDef searchFieldDef) {
            _searchFieldDef = searchFieldDef;
            // The one-argument form wraps the field's attribute definition in this bean's
            // descriptor type.
            _attrDesc = new DemoAttributeDescriptor(searchFieldDef.getAttributeDef());
        }

        public AttributeDescriptor getAttribute() {
            return _attrDesc;
        }

        public AttributeDescriptor.Operator getOperator() {
            // The field's operator is wrapped fresh on each call; a null operator shows as
            // NO_OPERATOR through OperatorImpl.
            return ((DemoAttributeDescriptor)_attrDesc).getOperator(_searchFieldDef.getOperator());

        }

        public Map<String, AttributeDescriptor.Operator> getOperators() {
            return ((DemoAttributeDescriptor)_attrDesc).getOperators();
        }

        public List<? extends Object> getValues() {
            // Returns the search field's own list, so processQuery reads whatever was written
            // here.
            return _searchFieldDef.getValues();
        }

        public void setValues(List<? extends Object> values) {
            // Values are written by position with set(), so the field's list must already hold at
            // least as many slots as the new values, or List.set throws IndexOutOfBoundsException.
            int index = 0;

            for (Object value : values)
                _searchFieldDef.getValues().set(index++, value);
        }

        public boolean isRemovable() {
            return _searchFieldDef.isRemovable();
        }

        public void setOperator(AttributeDescriptor.Operator operator) {
            // Translated back by symbol; an operator with no matching symbol stores null, which
            // getOperator then reports as NO_OPERATOR.
            _searchFieldDef.setOperator(getDemoOperator(operator));
        }

        /**
         * Equal to any attribute criterion whose attribute has the same name, whatever its
         * operator or values.
         */
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof AttributeCriterion) {
                AttributeCriterion criterion  = (AttributeCriterion)obj;
                AttributeDescriptor    attrDesc = criterion.getAttribute();

                if (attrDesc != null && _attrDesc != null)
                    return attrDesc.getName().equals(_attrDesc.getName());
            }

            return false;
        }

        public String toString() {
            if (_attrDesc != null)
                return _attrDesc.getName();

            return "";
        }

        /**
         * Works because OperatorImpl.getValue returns the OperatorDef symbol, so wrapping and
         * unwrapping give back the same OperatorDef.
         */
        private QueryPageDef.OperatorDef getDemoOperator(
                AttributeDescriptor.Operator selectedOper) {
            for (QueryPageDef.OperatorDef optr : QueryPageDef.OperatorDef.values()) {
                if ((selectedOper != null) && selectedOper.getValue().equals(optr.getSymbol()))
                    return optr;
            }

            return null;
        }

        private QueryPageDef.SearchFieldDef _searchFieldDef = null;
        private AttributeDescriptor _attrDesc = null;
    }
    
    
    /**
     * Adapts a QueryPageDef attribute definition to the ADF descriptor contract.
     */
    final public class DemoAttributeDescriptor extends AttributeDescriptor
    {
        private QueryPageDef.AttributeDef _attrDef;


        public DemoAttributeDescriptor(QueryPageDef.AttributeDef attrDef) {
            _attrDef = attrDef;
        }

        /**
         * The description is the attribute's name, not a separate text.
         */
        public String getDescription() {
            return _attrDef.getName();
        }

        public String getFormat() {
            return null;
        }

        public String getLabel() {
            return _attrDef.getLabel();
        }

        /**
         * Two descriptors match only when both name and label are equal.
         */
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof AttributeDescriptor) {
                AttributeDescriptor attrDesc = (AttributeDescriptor)obj;
                return attrDesc.getName().equals(_attrDef.getName()) &&
                       attrDesc.getLabel().equals(_attrDef.getLabel());
            }

            return false;
        }

        /**
         * For the inputText attributes built in this bean this returns null.
         */
        public Object getModel() {
            /*
                 * select components with a list of values get their select items,
                 * everything else gets null
                 */
                final AttributeDescriptor.ComponentType compType =
                        _attrDef.getComponentType();
                if (compType.equals(AttributeDescriptor.ComponentType.selectOneChoice) ||
                    compType.equals(AttributeDescriptor.ComponentType.selectOneListbox) ||
                    compType.equals(AttributeDescriptor.ComponentType.selectOneRadio)) {
                    // A select component without a list of values also ends with null.
                    if (_attrDef.isLOV()) {
                        final List<SelectItem> selectItems =
                            new ArrayList<SelectItem>();

                        // Each value becomes a SelectItem whose label is its toString(), so values
                        // "A" and 1 give items labelled "A" and "1".
                        for (int i = 0; i < _attrDef.getListOfValues().length;
                             ++i) {
                            final Object   item    = _attrDef.getListOfValues()[i];
                            final SelectItem selItem = new SelectItem();
                            selItem.setLabel(item.toString());
                            selItem.setValue(item);
                            selectItems.add(selItem);
                        }

                        return selectItems;
                    }
                } else if (compType.equals(AttributeDescriptor.ComponentType.inputListOfValues) ||
                           compType.equals(AttributeDescriptor.ComponentType.inputComboboxListOfValues)) {
                    final ListOfValuesModel lovModel = null;
                    return lovModel;
                }

                return null;
        }

        public String getName() {
            return _attrDef.getName();
        }

        /**
         * New OperatorImpl objects are made on every call.
         */
        public Set<AttributeDescriptor.Operator> getSupportedOperators() {
            List<QueryPageDef.OperatorDef> operatorList =  _attrDef.getSupportedOperators();
             final Set<AttributeDescriptor.Operator> optrSet =
                 new HashSet<AttributeDescriptor.Operator>();

             for (QueryPageDef.OperatorDef operator : operatorList) {
                final AttributeDescriptor.Operator optr = new OperatorImpl(operator);
                optrSet.add(optr);
            }

            return optrSet;
        }

        /**
         * Keyed by label, the key processQuery compares; two operators with the same label would
         * leave only the later one.
         */
        public Map<String, AttributeDescriptor.Operator> getOperators() {
            List<QueryPageDef.OperatorDef> operatorList =  _attrDef.getSupportedOperators();

            final Map<String, AttributeDescriptor.Operator> optrMap =
                new HashMap<String, AttributeDescriptor.Operator>();

            for (QueryPageDef.OperatorDef operator : operatorList) {
                final AttributeDescriptor.Operator optr = new OperatorImpl(operator);
                optrMap.put(optr.getLabel(), optr);
            }

            return optrMap;
        }


        public Class getType() {
            return _attrDef.getType();
        }

        public ComponentType getComponentType() {
            return _attrDef.getComponentType();
        }

        /**
         * Attributes are always editable, and required follows the mandatory flag of the
         * definition.
         */
        public boolean isReadOnly() {
            return false;
        }

        public boolean isRequired() {
            return _attrDef.isMandatory();
        }



        /**
         * Used by DemoAttributeCriterion to wrap the field's stored operator.
         */
        public AttributeDescriptor.Operator getOperator(
                QueryPageDef.OperatorDef operator) {
            return new OperatorImpl(operator);
        }

        /**
         * Both length methods report 0.
         */
        public int getLength() {
            return 0;
        }



        public int getMaximumLength() {
            return 0;
        }


        /**
         * Wraps an OperatorDef; the label feeds processQuery and the symbol is the operator's
         * value.
         */
        private class OperatorImpl extends AttributeDescriptor.Operator
        {
            public OperatorImpl(QueryPageDef.OperatorDef operator) {
                
                // Substituting NO_OPERATOR keeps the label, symbol and toString calls below from
                // seeing null.
                if (operator != null)
                    _operator = operator;
                else
                    _operator = QueryPageDef.OperatorDef.NO_OPERATOR;
            }

            public String getLabel() {
                return _operator.getLabel();
            }

            public Object getValue() {
                return _operator.getSymbol();
            }

            public int getOperandCount() {
                return (_operator != null) ? _operator.getOperandCount() : 1;
            }

            /**
             * Compares symbols through toString, which for OperatorImpl is the symbol, so two
             * wrappers of the same OperatorDef are equal.
             */
            public boolean equals(Object operator) {
                if (operator != null)
                    return _operator.getSymbol().equals(operator.toString());

                return false;
            }

            public String toString() {
                return _operator.getSymbol();
            }

            QueryPageDef.OperatorDef _operator = null;
        }

        
    }

    
    public void setDestTable(RichTable destTable) {
        this.destTable = destTable;
    }

    public RichTable getDestTable() {
        return destTable;
    }
    
    /**
     * A null selection becomes row key 0, so the first row is selected by default.
     */
    public void setDestTableSelection(RowKeySet destTableSelection) {
        if (destTableSelection == null) {
            destTableSelection = new RowKeySetImpl();
            destTableSelection.add(0);
        } 
        this.destTableSelection = destTableSelection;
    }

    /**
     * The same default is created lazily here when nothing was set.
     */
    public RowKeySet getDestTableSelection() {
        if (destTableSelection == null) {
            destTableSelection = new RowKeySetImpl();
            destTableSelection.add(0);
        } 
        return destTableSelection;
    }

    /**
     * Runs on selection change; an event with no added rows is ignored.
     */
    public void processdestTableSelection(SelectionEvent event) throws AbortProcessingException {
        RowKeySet m_rowKey = event.getAddedSet();
        RichTable table = (RichTable)event.getSource();
        if (m_rowKey == null)
            return;
        Iterator iter = m_rowKey.iterator();
        // Each added key is made current on the event's table in turn, leaving the last one
        // current.
        while (iter.hasNext()) {
            Object rowKey = iter.next();
            table.setRowKey(rowKey);
        }
        // Selected keys come from the bound destTable, not from the event source.
        destTableSelection = destTable.getSelectedRowKeys();
        destTable.setSelectedRowKeys(destTableSelection);
           
            List selectedData = TableUtilBean.getSelectedRowData(destTable);
            if (selectedData != null && selectedData.size() != 0) {
                // Every selected row writes the model in turn, so with several rows the last one
                // in the returned list wins.
                for (int i =0; i < selectedData.size(); i++) {
                    JMSDestinationInfo selJMSDest = (JMSDestinationInfo)selectedData.get(i);
                    String selQueue = selJMSDest.getDestName();
                    getModel().getQueues().setJmsSelectedDest(selQueue);
                    getModel().setQueryValueBean(new StringValueBean(selQueue));    
                }
            }

    }

    /**
     * Replacing this list changes what the next processQuery filters.
     */
    public void setJmsOrigList(ArrayList<JMSDestinationInfo> jmsOrigList) {
        this.jmsOrigList = jmsOrigList;
    }

    public ArrayList<JMSDestinationInfo> getJmsOrigList() {
        return jmsOrigList;
    }


    /**
     * Replaces the list processQuery clears and refills.
     */
    public void setJmsFilteredList(ArrayList<JMSDestinationInfo> jmsFilteredList) {
        this.jmsFilteredList = jmsFilteredList;
    }

    public ArrayList<JMSDestinationInfo> getJmsFilteredList() {
        return jmsFilteredList;
    }

    /*--------------------------------------------------------------------------------*
     * The Durable Subscriber section
     *--------------------------------------------------------------------------------*/


    public RowKeySet getDurSubTableSelection() {
        // Defaults to row key 0 in the same way as the destination selection.
        if (durSubTableSelection == null) {
            durSubTableSelection = new RowKeySetImpl();
            durSubTableSelection.add(0);
        } 
        return durSubTableSelection;
    }

    /**
     * A null argument is replaced by a set holding row key 0.
     */
    public void setDurSubTableSelection(RowKeySet durSubTableSelection) {
        if (durSubTableSelection == null) {
            durSubTableSelection = new RowKeySetImpl();
            durSubTableSelection.add(0);
        } 
        this.durSubTableSelection = durSubTableSelection;
    }

    public void setDurSubTable(RichTable durSubTable) {
        this.durSubTable = durSubTable;
    }

    public RichTable getDurSubTable() {
        return durSubTable;
    }

    /**
     * Same flow as the destination listener, then hands the selected subscriber to the model
     * through initDurSub.
     */
    public void processDurSubTableSelection(SelectionEvent event) throws AbortProcessingException {
        RowKeySet m_rowKey = event.getAddedSet();
        RichTable table = (RichTable)event.getSource();
        if (m_rowKey == null)
            return;
        Iterator iter = m_rowKey.iterator();
        while (iter.hasNext()) {
            Object rowKey = iter.next();
            table.setRowKey(rowKey);
        }

        // Read from the bound durSubTable rather than the event source.
        durSubTableSelection = durSubTable.getSelectedRowKeys();
        durSubTable.setSelectedRowKeys(durSubTableSelection);
           initDurSub();     
    }
    
    private void initDurSub() {
        if (durSubTable != null) {
        // As with destinations, the last selected subscriber in the list is the one left in the
        // model.
        List selectedData = TableUtilBean.getSelectedRowData(durSubTable);
        if (selectedData != null && selectedData.size() != 0) {
            for (int i =0; i < selectedData.size(); i++) {
                DurableSubscriber durS = (DurableSubscriber)selectedData.get(i);
                getModel().setDurSub(durS);    
            }
        }
      }
       
    }

    /**
     * Static, so this replaces the subscriber page def seen by every instance and by every
     * subscriber query model's getAttributes.
     */
    public static void setPageDSDef(QueryPageDef m_pageDSDef) {
        JMSDestinationsRegionQueryModel.m_pageDSDef = m_pageDSDef;
    }

    public static QueryPageDef getPageDSDef() {
        return m_pageDSDef;
    }

    public void setCurrentDSDescriptor(QueryDescriptor m_currentDSDescriptor) {
        this.m_currentDSDescriptor = m_currentDSDescriptor;
    }

    public QueryDescriptor getCurrentDSDescriptor() {
        return m_currentDSDescriptor;
    }

    /**
     * Replacing the model also changes which page def getAttributes and which descriptor
     * setCurrentDescriptor use, since both test identity against this field.
     */
    public void setQueryDSModel(JMSQueryModel m_queryDSModel) {
        this.m_queryDSModel = m_queryDSModel;
    }

    public JMSQueryModel getQueryDSModel() {
        return m_queryDSModel;
    }

    /**
     * processDSQuery filters whatever list is set here and treats null as empty.
     */
    public void setJmsDSOrigList(ArrayList<DurableSubscriber> jmsDSOrigList) {
        this.jmsDSOrigList = jmsDSOrigList;
    }

    public ArrayList<DurableSubscriber> getJmsDSOrigList() {
        return jmsDSOrigList;
    }

    /**
     * Replaces the list processDSQuery clears and refills; it must not be null when that method
     * runs.
     */
    public void setJmsDSFilteredList(ArrayList<DurableSubscriber> jmsDSFilteredList) {
        this.jmsDSFilteredList = jmsDSFilteredList;
    }

    public ArrayList<DurableSubscriber> getJmsDSFilteredList() {
        return jmsDSFilteredList;
    }
    
}
