/*
 * Backs an ADF query panel and a destination table used to pick a reply-to JMS destination.
 * Construction builds a one-attribute search definition for "destName", wraps it in descriptor,
 * conjunction, criterion, attribute-descriptor and operator adapters, and copies the queue list
 * from the view-scoped CreateWLJMSMsgModel into an original and a filtered list. processQuery
 * rebuilds the filtered list from the original one, and both it and the table selection handler
 * write the chosen destination name back into that same model as replyToName and as a
 * StringValueBean. Several of the adapters' management methods do nothing or return null or empty
 * lists.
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
import oracle.sysman.emas.model.testClients.jms.CreateWLJMSMsgModel;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.regions.StringValueBean;
import oracle.sysman.emas.view.testClients.jms.regions.search.QueryPageDef;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentUtils;

/**
 * The class contains definition and inner classes for to fill a query-model.
 */
public class CreateJMSReplyToDestQueryModel
{
    public final static String BEAN_NAME = "emas_view_testClients_jms_regions_CreateJMSReplyToDestQueryModel";
    /**
     * Static, so every instance shares one definition and each construction replaces it;
     * CreateJMSQueryModel.getAttributes reads it from here rather than from the instance.
     */
    private static QueryPageDef m_pageDef;
    private QueryDescriptor m_currentDescriptor = null;
    private CreateJMSQueryModel m_queryModel = null;
    /**
     * Full queue list taken from the model; processQuery reads it but never modifies it.
     */
    private ArrayList<JMSDestinationInfo> jmsOrigList;
    /**
     * Cleared and refilled by processQuery; its first entry is selected automatically after a
     * search.
     */
    private ArrayList<JMSDestinationInfo> jmsFilteredList;
    private RichTable destTable;
    /**
     * Falls back to a set holding row key 0 whenever it is null, in both the setter and the
     * getter.
     */
    private RowKeySet destTableSelection;

    /**
     * Default Constructor<br>
     */
    public CreateJMSReplyToDestQueryModel()
    {
        _createPageDef();
    }

    /**
     * Builds the search definition and the adapter chain in dependency order: attribute, then
     * search field, then descriptor (which needs the field), then query model (which needs the
     * descriptor), and finally seeds the lists.
     */
    private void _createPageDef()
    {
        m_pageDef = new QueryPageDef();

        // for name search
        m_pageDef.addAttributeDef("destName", "Name", String.class, AttributeDescriptor.ComponentType.inputText, false, null, true, true);

        List<QueryPageDef.SearchFieldDef> searchFields = new ArrayList<QueryPageDef.SearchFieldDef>();
        // A single search field means the conjunction holds exactly one criterion, which
        // CreateQueryDescriptor makes current.
        searchFields.add(m_pageDef.new SearchFieldDef("destName", null));

        m_currentDescriptor = new CreateQueryDescriptor(searchFields);

        m_queryModel = new CreateJMSQueryModel(m_currentDescriptor);
        jmsFilteredList = new ArrayList<JMSDestinationInfo>();
        jmsOrigList = new ArrayList<JMSDestinationInfo>();
        // When the model has no queue list, both lists stay empty and processQuery finds nothing.
        if (getModel().getQueues() != null)
        {
            jmsOrigList = getModel().getQueues().getJmsDestinationInfo();
            // The filtered list is a separate ArrayList that receives the elements, so clearing it
            // in processQuery leaves jmsOrigList intact.
            jmsFilteredList.addAll(jmsOrigList);
            setJmsFilteredList(jmsFilteredList);
        }
    }

    /**
     * Resolves the view-scoped model on every call rather than caching it, so each caller sees the
     * instance currently in view scope.
     */
    private CreateWLJMSMsgModel getModel()
    {
        return (CreateWLJMSMsgModel) AdfUtil.resolveVariable("viewScope.emas_model_testClients_jms_CreateWLJMSMsgModel");
    }

    public QueryDescriptor getQueryDescriptor()
    {
        return m_currentDescriptor;
    }

    public QueryModel getQueryModel()
    {
        return m_queryModel;
    }

    /**
     * Rebuilds the filtered list from the original one using only the first value of the current
     * criterion. Operators are matched by label, and comparisons are case-sensitive. LIKE treats
     * the value as a regular expression matched anywhere in the name, so "Q.*1" keeps "MyQueue1".
     * Destinations with a null name are skipped.
     */
    public void processQuery(QueryEvent event)
    {
        QueryDescriptor qd = event.getDescriptor();

        // Cleared first so results from an earlier search do not accumulate.
        jmsFilteredList.clear();

        AttributeCriterion criterion = qd.getCurrentCriterion();

        AttributeDescriptor.Operator oper = criterion.getOperator();

        String label = oper.getLabel();
        String value = (String) criterion.getValues().get(0);
        // A null entry becomes the empty string so the String methods and Pattern.compile below
        // never receive null.
        if (value == null)
            value = "";

        for (JMSDestinationInfo d : jmsOrigList)
        {
            // The label is compared afresh for each destination; a label matching none of the five
            // operators adds nothing, leaving the list empty.
            if (label.equals(QueryPageDef.OperatorDef.CONTAINS.getLabel()))
            {
                if (d.getDestName() != null && d.getDestName().contains(value))
                {
                    jmsFilteredList.add(d);
                }
            }
            else if (label.equals(QueryPageDef.OperatorDef.EQUALS.getLabel()))
            {
                if (d.getDestName() != null && d.getDestName().equals(value))
                {
                    jmsFilteredList.add(d);
                }
            }
            else if (label.equals(QueryPageDef.OperatorDef.STARTS_WITH.getLabel()))
            {
                if (d.getDestName() != null && d.getDestName().startsWith(value))
                {
                    jmsFilteredList.add(d);
                }
            }
            else if (label.equals(QueryPageDef.OperatorDef.ENDS_WITH.getLabel()))
            {
                if (d.getDestName() != null && d.getDestName().endsWith(value))
                {
                    jmsFilteredList.add(d);
                }
            }
            else if (label.equals(QueryPageDef.OperatorDef.LIKE.getLabel()))
            {
                // Compiled once per destination; a value that is not valid regex syntax makes
                // Pattern.compile throw PatternSyntaxException here, aborting the search with the
                // list partly filled.
                Pattern p = Pattern.compile(value);
                Matcher m = d.getDestName() != null ? p.matcher(d.getDestName()) : null;
                if (m != null && m.find())
                {
                    jmsFilteredList.add(d);
                }
            }
        }
        // When nothing matches, replyToName and the query value bean keep whatever they held
        // before.
        if (jmsFilteredList != null && jmsFilteredList.size() != 0)
        {
            // First JMS Destination in the filtered List will be Automatically Selected
            JMSDestinationInfo destInfo = jmsFilteredList.get(0);
            String selQueue = destInfo.getDestName();

            getModel().setReplyToName(selQueue);
            getModel().setQueryValueBean(new StringValueBean(selQueue));
        }
    }

    public void setDestTable(RichTable destTable)
    {
        this.destTable = destTable;
    }

    public RichTable getDestTable()
    {
        return destTable;
    }

    /**
     * A null selection is replaced by a new set containing row key 0 rather than stored as null.
     */
    public void setDestTableSelection(RowKeySet destTableSelection)
    {
        if (destTableSelection == null)
        {
            destTableSelection = new RowKeySetImpl();
            destTableSelection.add(0);
        }

        this.destTableSelection = destTableSelection;
    }

    public RowKeySet getDestTableSelection()
    {
        if (destTableSelection == null)
        {
            destTableSelection = new RowKeySetImpl();
            destTableSelection.add(0);
        }

        return destTableSelection;
    }

    /**
     * Handles a selection change on the destination table and copies the selected destination's
     * name into the model, as processQuery does for its first match.
     */
    public void processdestTableSelection(SelectionEvent event) throws AbortProcessingException
    {
        RowKeySet m_rowKey = event.getAddedSet();

        RichTable table = (RichTable) event.getSource();

        // The event source is already cast above, so this early return happens only after that
        // cast.
        if (m_rowKey == null)
            return;

        // Makes each added key the table's current row in turn, leaving the last added key
        // current.
        Iterator iter = m_rowKey.iterator();
        while (iter.hasNext())
        {
            Object rowKey = iter.next();
            table.setRowKey(rowKey);
        }

        // Reads the selection from the bound destTable, not from the event's source table, and
        // stores it so getDestTableSelection returns it.
        destTableSelection = destTable.getSelectedRowKeys();
        destTable.setSelectedRowKeys(destTableSelection);

        // get the row data of the selected row
        java.util.List selectedData = TableUtilBean.getSelectedRowData(destTable);
        if (selectedData != null && selectedData.size() != 0)
        {
            // Each selected row overwrites the model's values, so with several rows selected the
            // last one in the returned list wins.
            for (int i = 0; i < selectedData.size(); i++)
            {
                JMSDestinationInfo selJMSDest = (JMSDestinationInfo) selectedData.get(i);
                String selQueue = selJMSDest.getDestName();
                getModel().setReplyToName(selQueue);
                getModel().setQueryValueBean(new StringValueBean(selQueue));
            }
        }
    }

    public void setJmsOrigList(ArrayList<JMSDestinationInfo> jmsOrigList)
    {
        this.jmsOrigList = jmsOrigList;
    }

    public ArrayList<JMSDestinationInfo> getJmsOrigList()
    {
        return jmsOrigList;
    }

    public void setJmsFilteredList(ArrayList<JMSDestinationInfo> jmsFilteredList)
    {
        this.jmsFilteredList = jmsFilteredList;
    }

    public ArrayList<JMSDestinationInfo> getJmsFilteredList()
    {
        return jmsFilteredList;
    }

    /**
     * Query descriptor whose current criterion starts as the first criterion of its own
     * conjunction.
     */
    public class CreateQueryDescriptor extends QueryDescriptor
    {
        private List<QueryPageDef.SearchFieldDef> _searchFields;
        private ConjunctionCriterion _conjunctionCriterion;
        private AttributeCriterion _currentAttrCriterion;

        public CreateQueryDescriptor(List<QueryPageDef.SearchFieldDef> searchFields)
        {
            _searchFields = searchFields;
            _conjunctionCriterion = new CreateConjunctionCriterion(searchFields);
            // Needs at least one search field; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            _currentAttrCriterion = (AttributeCriterion) _conjunctionCriterion.getCriterionList().get(0);
        }

        public void addCriterion(String string)
        {
        }

        public void changeMode(QueryDescriptor.QueryMode queryMode)
        {
        }

        public ConjunctionCriterion getConjunctionCriterion()
        {
            return _conjunctionCriterion;
        }

        public void setConjunctionCriterion(ConjunctionCriterion conjunctionCriterion)
        {
            _conjunctionCriterion = conjunctionCriterion;
        }

        public String getName()
        {
            return null;
        }

        public void removeCriterion(Criterion criterion)
        {
        }

        public AttributeCriterion getCurrentCriterion()
        {
            return _currentAttrCriterion;
        }

        public void setCurrentCriterion(AttributeCriterion attributeCriterion)
        {
            _currentAttrCriterion = attributeCriterion;
            // Inserts a null at index 0 of the new criterion's value list, shifting existing
            // values one place; processQuery reads index 0 and so sees null until setValues
            // overwrites it.
            _currentAttrCriterion.getValues().add(0, null);
        }

        public Map<String, Object> getUIHints()
        {
            return Collections.emptyMap();
        }
    }

    /**
     * Query model exposing the page definition's attributes and no saved system or user queries.
     */
    public class CreateJMSQueryModel extends QueryModel
    {
        private QueryDescriptor _descriptor;

        public CreateJMSQueryModel(QueryDescriptor descriptor)
        {
            _descriptor = descriptor;
        }

        /**
         * Builds fresh attribute descriptors from the static page definition on each call.
         */
        public List<AttributeDescriptor> getAttributes()
        {
            List<QueryPageDef.AttributeDef> attributeList = m_pageDef.getAttributeDescriptors();
            List<AttributeDescriptor> attrDescList = new ArrayList<AttributeDescriptor>();
            for (QueryPageDef.AttributeDef demoAttrDesc : attributeList)
            {
                AttributeDescriptor attrDesc = new CreateQueryAttributeDescriptor(demoAttrDesc);
                attrDescList.add(attrDesc);
            }
            return attrDescList;
        }

        public QueryDescriptor create(String string, QueryDescriptor queryDescriptor)
        {
            return null;
        }

        public void delete(QueryDescriptor queryDescriptor)
        {
        }

        public void update(QueryDescriptor queryDescriptor, Map<String, Object> map)
        {
        }

        public void reset(QueryDescriptor queryDescriptor)
        {
        }

        public List<QueryDescriptor> getSystemQueries()
        {
            return Collections.emptyList();
        }

        public List<QueryDescriptor> getUserQueries()
        {
            return Collections.emptyList();
        }

        /**
         * Updates the outer class's current descriptor, not this model's own _descriptor field.
         */
        public void setCurrentDescriptor(QueryDescriptor queryDescriptor)
        {
            m_currentDescriptor = queryDescriptor;
        }
    }

    /**
     * Holds one criterion per search field, in list order, plus a map from each criterion back to
     * its search field.
     */
    private class CreateConjunctionCriterion extends ConjunctionCriterion
    {
        Map<Criterion, QueryPageDef.SearchFieldDef> m_criterionSearchFieldMap;
        List<Criterion> m_criterionList;

        public CreateConjunctionCriterion(List<QueryPageDef.SearchFieldDef> searchFields)
        {
            List<QueryPageDef.SearchFieldDef> searchFieldDefList = searchFields;
            m_criterionList = new ArrayList<Criterion>();
            m_criterionSearchFieldMap = new HashMap<Criterion, QueryPageDef.SearchFieldDef>();
            int index = 0;
            for (QueryPageDef.SearchFieldDef searchFieldDef : searchFieldDefList)
            {
                CreateQueryAttributeCriterion criterion = new CreateQueryAttributeCriterion(searchFieldDef);
                m_criterionList.add(criterion);
                m_criterionSearchFieldMap.put(criterion, searchFieldDef);
                index++;
            }
        }

        public QueryPageDef.SearchFieldDef getDemoSearchField(Object criterion)
        {
            if (criterion != null)
                return m_criterionSearchFieldMap.get(criterion);
            return null;
        }

        public ConjunctionCriterion getRoot()
        {
            return this;
        }

        /**
         * Returns the criterion's list position as a string, e.g. "0" for the only criterion here;
         * matching uses CreateQueryAttributeCriterion.equals, which compares attribute names.
         */
        public Object getKey(Criterion criterion)
        {
            for (int index = 0; index < m_criterionList.size(); index++)
            {
                if (m_criterionList.get(index).equals(criterion))
                {
                    return Integer.toString(index);
                }
            }
            return null;
        }

        /**
         * Accepts an Integer key or a numeric String such as the "0" produced by getKey; a
         * non-numeric string makes parseInt throw NumberFormatException, and any other key type or
         * an out-of-range index yields null.
         */
        public Criterion getCriterion(Object key)
        {
            int index = -1;
            if (key != null && key instanceof Integer)
            {
                index = ((Integer) key).intValue();
            }
            else if (key instanceof String)
            {
                index = Integer.parseInt(ComponentUtils.resolveString(key));
            }
            List<Criterion> criterionList = getCriterionList();
            if (index > -1 && index < criterionList.size())
                return criterionList.get(index);
            return null;
        }

        public ConjunctionCriterion.Conjunction getConjunction()
        {
            return null;
        }

        public List<Criterion> getCriterionList()
        {
            return m_criterionList;
        }

        public void setConjunction(ConjunctionCriterion.Conjunction conjunction)
        {
        }
    }

    /**
     * Criterion whose values and operator are stored in the underlying search field definition, so
     * changes made through it persist there.
     */
    public class CreateQueryAttributeCriterion extends AttributeCriterion
    {
        private QueryPageDef.SearchFieldDef _searchFieldDef = null;
        private AttributeDescriptor _attrDesc = null;

        public CreateQueryAttributeCriterion(QueryPageDef.SearchFieldDef searchFieldDef, AttributeDescriptor attrDesc)
        {
            _searchFieldDef = searchFieldDef;
            _attrDesc = attrDesc;
        }

        public CreateQueryAttributeCriterion(QueryPageDef.SearchFieldDef searchFieldDef)
        {
            _searchFieldDef = searchFieldDef;
            _attrDesc = new CreateQueryAttributeDescriptor(searchFieldDef.getAttributeDef());
        }

        public AttributeDescriptor getAttribute()
        {
            return _attrDesc;
        }

        public AttributeDescriptor.Operator getOperator()
        {
            // Wraps the search field's current operator in a new OperatorImpl on every call; a
            // null operator there becomes NO_OPERATOR.
            return ((CreateQueryAttributeDescriptor) _attrDesc).getOperator(_searchFieldDef.getOperator());
        }

        public java.util.Map<String, AttributeDescriptor.Operator> getOperators()
        {
            return ((CreateQueryAttributeDescriptor) _attrDesc).getOperators();
        }

        public List<? extends Object> getValues()
        {
            return _searchFieldDef.getValues();
        }

        /**
         * Overwrites the existing value list position by position, so it cannot grow the list;
         * more incoming values than existing slots makes set throw IndexOutOfBoundsException.
         */
        public void setValues(List<? extends Object> objects)
        {
            int index = 0;
            for (Object value : objects)
            {
                _searchFieldDef.getValues().set(index, value);
                index++;
            }
        }

        public boolean isRemovable()
        {
            return _searchFieldDef.isRemovable();
        }

        public void setOperator(AttributeDescriptor.Operator operator)
        {
            // Maps the ADF operator back to an OperatorDef by symbol; an unmatched or null
            // operator stores null in the search field.
            _searchFieldDef.setOperator(getDemoOperator(operator));
        }

        /**
         * Two criteria are equal when their attributes share a name; operator and values are
         * ignored.
         */
        public boolean equals(Object object)
        {
            if (object != null && object instanceof AttributeCriterion)
            {
                AttributeCriterion criterion = (AttributeCriterion) object;
                AttributeDescriptor attrDesc = criterion.getAttribute();
                if (attrDesc != null && _attrDesc != null)
                {
                    return attrDesc.getName().equals(_attrDesc.getName());
                }
            }
            return false;
        }

        public String toString()
        {
            if (_attrDesc != null)
                return _attrDesc.getName();
            return "";
        }

        /**
         * Returns the first OperatorDef whose symbol equals the operator's value, or null.
         */
        private QueryPageDef.OperatorDef getDemoOperator(AttributeDescriptor.Operator selectedOper)
        {
            for (QueryPageDef.OperatorDef optr : QueryPageDef.OperatorDef.values())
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
     * Attribute descriptor backed by a page-definition attribute; name, label, type, component
     * type and required flag all come from it.
     */
    public final class CreateQueryAttributeDescriptor extends AttributeDescriptor
    {
        private QueryPageDef.AttributeDef _attrDef;

        public CreateQueryAttributeDescriptor(QueryPageDef.AttributeDef attrDef)
        {
            _attrDef = attrDef;
        }

        public String getDescription()
        {
            return _attrDef.getName();
        }

        public String getFormat()
        {
            return null;
        }

        public String getLabel()
        {
            return _attrDef.getLabel();
        }

        /**
         * Equal when both name and label match the wrapped attribute definition.
         */
        public boolean equals(Object object)
        {
            if (object != null && object instanceof AttributeDescriptor)
            {
                AttributeDescriptor attrDesc = (AttributeDescriptor) object;
                return attrDesc.getName().equals(_attrDef.getName()) && attrDesc.getLabel().equals(_attrDef.getLabel());
            }
            return false;
        }

        /**
         * Select-one components with a list of values get SelectItems whose label is each value's
         * toString and whose value is the value itself; the list-of-values components and every
         * other case return null.
         */
        public Object getModel()
        {
            AttributeDescriptor.ComponentType compType = _attrDef.getComponentType();
            if (!compType.equals(AttributeDescriptor.ComponentType.selectOneChoice) &&
                !compType.equals(AttributeDescriptor.ComponentType.selectOneListbox) &&
                !compType.equals(AttributeDescriptor.ComponentType.selectOneRadio))
            {
                if (compType.equals(AttributeDescriptor.ComponentType.inputListOfValues) ||
                    compType.equals(AttributeDescriptor.ComponentType.inputComboboxListOfValues))
                {
                    ListOfValuesModel lovModel = null;
                    return lovModel;
                }
            }
            else
            {
                if (_attrDef.isLOV())
                {
                    List<SelectItem> selectItems = new ArrayList<SelectItem>();
                    for (int i = 0; i < _attrDef.getListOfValues().length; i++)
                    {
                        Object item = _attrDef.getListOfValues()[i];
                        SelectItem selItem = new SelectItem();
                        selItem.setLabel(item.toString());
                        selItem.setValue(item);
                        selectItems.add(selItem);
                    }
                    return selectItems;
                }
            }
            return null;
        }

        public String getName()
        {
            return _attrDef.getName();
        }

        public java.util.Set<AttributeDescriptor.Operator> getSupportedOperators()
        {
            List<QueryPageDef.OperatorDef> operatorList = _attrDef.getSupportedOperators();
            Set<AttributeDescriptor.Operator> optrSet = new HashSet<AttributeDescriptor.Operator>();
            for (QueryPageDef.OperatorDef operator : operatorList)
            {
                AttributeDescriptor.Operator optr = new OperatorImpl(operator);
                optrSet.add(optr);
            }

            return optrSet;
        }

        /**
         * Keyed by operator label, so two operators sharing a label leave only the later one in
         * the map.
         */
        public java.util.Map<String, AttributeDescriptor.Operator> getOperators()
        {
            List<QueryPageDef.OperatorDef> operatorList = _attrDef.getSupportedOperators();
            Map<String, AttributeDescriptor.Operator> optrMap = new HashMap<String, AttributeDescriptor.Operator>();
            for (QueryPageDef.OperatorDef operator : operatorList)
            {
                AttributeDescriptor.Operator optr = new OperatorImpl(operator);
                optrMap.put(optr.getLabel(), optr);
            }

            return optrMap;
        }

        public Class getType()
        {
            return _attrDef.getType();
        }

        public AttributeDescriptor.ComponentType getComponentType()
        {
            return _attrDef.getComponentType();
        }

        public boolean isReadOnly()
        {
            return false;
        }

        public boolean isRequired()
        {
            return _attrDef.isMandatory();
        }

        public AttributeDescriptor.Operator getOperator(QueryPageDef.OperatorDef operator)
        {
            return new OperatorImpl(operator);
        }

        public int getLength()
        {
            return 0;
        }

        public int getMaximumLength()
        {
            return 0;
        }

        /**
         * Operator backed by an OperatorDef: the label comes from the definition, and the value
         * and toString are both its symbol.
         */
        private class OperatorImpl extends AttributeDescriptor.Operator
        {
            public OperatorImpl(QueryPageDef.OperatorDef operator)
            {
                super(CreateQueryAttributeDescriptor.this);
                // A null definition is replaced by NO_OPERATOR so getLabel, getValue and toString
                // can dereference _operator.
                if (operator != null)
                {
                    _operator = operator;
                }
                else
                {
                    _operator = QueryPageDef.OperatorDef.NO_OPERATOR;
                }
            }

            public String getLabel()
            {
                return _operator.getLabel();
            }

            public Object getValue()
            {
                return _operator.getSymbol();
            }

            public int getOperandCount()
            {
                return (_operator != null ? _operator.getOperandCount() : 1);
            }

            /**
             * Compares this operator's symbol with the other object's toString, so two
             * OperatorImpl instances are equal exactly when their symbols match.
             */
            public boolean equals(Object operator)
            {
                if (operator != null)
                {
                    return (_operator.getSymbol().equals(operator.toString()));
                }
                return false;
            }

            public String toString()
            {
                return _operator.getSymbol();
            }

            QueryPageDef.OperatorDef _operator = null;
        }

    }
}
