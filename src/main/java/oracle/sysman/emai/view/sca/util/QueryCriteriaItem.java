/*
 * Holds one query row: name (also used as label), id, data type, operator, current, default and
 * initial values, plain choice list, select-item choices, operator map, mode and conjunction. The
 * shorter constructors fill in defaults ("=" operator, not removable, ADVANCED mode, AND) and pick
 * an operator map from QueryOperators by type, and every path ends in initValues. Most fields are
 * public, so they can change without going through the setters.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.ConjunctionCriterion.Conjunction;
import oracle.adf.view.rich.model.QueryDescriptor;

/**
 * Criteria Item corresponds to all the operator list, attribute list and value to display in UI.
 */
public class QueryCriteriaItem {

    /**
     * This form leaves _id and _initialValue null.
     */
    public QueryCriteriaItem(String name, Class dataType, boolean required
    						,String operator ,boolean removable ,Object value ,List values ,Map operators
    						,QueryDescriptor.QueryMode mode ,Conjunction conjunction) {
    	initValues(name, dataType, required, operator, removable, value, values, operators, mode, conjunction);
    }
    
    public QueryCriteriaItem(String name, Class dataType, boolean required, Object value, List values){

    	// Defaults used by every constructor except the full one.
    	String operator = "=";
    	boolean removable = false;
    	QueryDescriptor.QueryMode mode = QueryDescriptor.QueryMode.ADVANCED;
    	Conjunction conjunction = Conjunction.AND;
    	// Types not matched below keep the STRING map. The match is exact by class name, so
    	// java.sql.Timestamp gets STRING rather than DATE, and Boolean gets LIST with its single
    	// Equals entry.
    	Map operators = QueryOperators.STRING;


        // A null dataType throws NullPointerException here.
        if ( dataType.getName().equals(String.class.getName()))
        {
          operators = QueryOperators.STRING;
        }
        else if ( dataType.getName().equals(Integer.class.getName()))
        {
          operators = QueryOperators.INTEGER;
        }
        else if ( dataType.getName().equals(Date.class.getName()))
        {
          operators = QueryOperators.DATE;
        }

        else if ( dataType.getName().equals(List.class.getName()))
        {
          operators = QueryOperators.LIST;
        }
        else if ( dataType.getName().equals(Boolean.class.getName()))
        {
          operators = QueryOperators.LIST;
        }

          // The id defaults to the name; the id-taking constructors overwrite it afterwards.
          _id = name;
	      initValues(name, dataType, required, operator, removable, value, values, operators, mode, conjunction);
    }
    
    public QueryCriteriaItem(String id, String name, Class dataType, boolean required, Object value, List<SelectItem> selectItemValues){
        // Chains through the four-argument form, so the plain value list is empty and the operator
        // map comes from the type. Only this constructor sets the initial value.
        this(name, dataType, required, value);
        this._id = id;
        this._initialValue = value;
        this._selectItemValues = selectItemValues;
    }

    public QueryCriteriaItem(String name, Class dataType, boolean required, Object value){
        this(name, dataType, required, value, Collections.EMPTY_LIST);
    }
    
    public QueryCriteriaItem(String id, String name, Class dataType, boolean required, Object value){
      this(id, name, dataType, required, value, Collections.EMPTY_LIST);
    }

    /**
     * _defaultValue starts equal to value; later setValue calls do not change it.
     */
    private void initValues(String name, Class dataType, boolean required
			,String operator ,boolean removable ,Object value ,List values ,Map operators
			,QueryDescriptor.QueryMode mode ,Conjunction conjunction){
    	
    	_name = name;
    	_dataType = dataType;
    	_required = required;
    	_operator = operator;
    	_removable = removable;
    	_value = value;
    	_values = values;
    	_operators = operators;
    	_conjunction = conjunction;
    	_mode = mode;
    	_defaultValue = value;

    }

    public String getName(){
      return _name;
    }
    public String getId(){
      return _id;
    }
    
    public Object getInitialValue() {
      return _initialValue;
    }
    
    public List<SelectItem> getSelectItemValues() {
      return _selectItemValues;
    }
    
    public Class getType()
    {
      return _dataType;
    }
    

    public String getOperator()
    {
      return _operator;
    }
    
    public void setOperator(String operator)
    {
      this._operator= operator;
    }

    public Map getOperators()
    {
      return _operators;
    }

    public Object getValue(){
      return _value;
    }

    public Object getDefaultValue(){
      return _defaultValue;
    }

    public List<SelectItem> getValues(){    
      // Builds a new list on each call from the plain values, casting each one to String and using
      // it as both value and label; a non-String element throws ClassCastException, and a null or
      // empty list yields an empty result.
      List<SelectItem> items = new ArrayList<SelectItem>();
      if(_values != null && ! _values.isEmpty()){
        for(Object val: _values){
          SelectItem item = new SelectItem((String)val, (String)val);
          items.add(item);
        }
      }
      return items;
    }
    
    public void setValue(Object value){
      this._value = value;
    }
    
    public void setSelectItemValues(List<SelectItem> selectItemValues) {
      this._selectItemValues = selectItemValues;
    }
   
    public void setDefaultValue(Object value){
      this._defaultValue = value;
    }

    /**
     * The label is always the name.
     */
    public String getLabel(){
      return _name;
    }

    public boolean getRequired(){
      return _required;
    }

    public void setRequired(boolean required){
    	_required = required;
    }
    
    public boolean isRemovable(){
    	return _removable;
    }
    
    public void setRemovable(boolean removable){
    	_removable = removable;
    }
    
    public void setConjunction(Conjunction conj){
    	_conjunction = conj;
    }
    
    public Conjunction getConjunction(){
    	return _conjunction;
    }
    
    public void setMode(oracle.adf.view.rich.model.QueryDescriptor.QueryMode mode){
    	_mode = mode;
    }
    
    public oracle.adf.view.rich.model.QueryDescriptor.QueryMode getMode(){
    	return _mode;
    }
    
    public String toString(){
      return "\n\tQueryCriteriaItem [Name : "+getName()+"], " +
      							"[Operator : "+getOperator()+"], [Value : "+getValue()+"], [Conjunction : "+getConjunction()+"]";
    }
    
    public String _name;
    public String _operator;
    public Object _value;
    public List _values;
    public List<SelectItem> _selectItemValues;
    public boolean _removable;
    public boolean _required;
    public Class _dataType;
    public Map _operators;
    public Conjunction _conjunction;
    public QueryDescriptor.QueryMode _mode;
    public String _id;
    private Object _initialValue;
    public Object _defaultValue;
}
