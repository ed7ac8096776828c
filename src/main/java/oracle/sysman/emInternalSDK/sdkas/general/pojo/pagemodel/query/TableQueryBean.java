package oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;

/**
 * Internal helper class for other beans when using faces table filter functionality.
 */
public class TableQueryBean {
    /**
     * Internal class extending the ADF QueryDescriptor class to hold per-column
     * filter values and filter options.
     */
	public static class TableQueryDescriptor extends FilterableQueryDescriptor
	{
	    Map<String, Object> _filterCriteriaValuesByColumn;
	    Map<String, List<SelectItem>> _filterConditionOptionsByColumn;
	    
	    @Override
		public Map<String, Object> getFilterCriteria() {
			return _filterCriteriaValuesByColumn;
		}
	    
		public void setFilterCriteria(Map<String, Object> filterCriteria) {
			_filterCriteriaValuesByColumn = filterCriteria; 
		}
	    
	    public Map<String, List<SelectItem>> getFilterConditionOptions() {
	        return _filterConditionOptionsByColumn;
	    }
	    
	    public void setFilterConditionOptions(Map<String, List<SelectItem>> filterConditionOptions) {
	        _filterConditionOptionsByColumn = filterConditionOptions;
	    }
	    
		/**
		 * With no features registered for the column, the search is case-insensitive.
		 */
		public boolean isCaseSensitive(String key) {
			Map<String, Set<FilterFeature>> features = getFilterFeatures();
			if(features==null || features.isEmpty()){
				return false;
			}
			Set<FilterFeature> featureSet = features.get(key);
			if(featureSet==null || featureSet.isEmpty()){
				return false;
			}
			/**
			 * only the first entry of the feature set is checked
			 */
			FilterFeature feature = featureSet.iterator().next();
			if(feature==FilterFeature.CASE_SENSITIVE)
			{
				return true;
			}else{
				return false;
			}
		}

		public boolean isExactSearch(String key) {
			/**
			 When false, we perform a "CONTAINS" search
			 When true, we perform an "EXACT" search
			 */
			return false;
		}

		/**
		 Query descriptor operations below are not used by table filtering
		 */
		@Override
		public void addCriterion(String criterion) {		
		}

		public void changeMode(QueryMode mode) {
		}

		public ConjunctionCriterion getConjunctionCriterion() {
			return null;
		}

		@Override
		public String getName() {
			return null;
		}

		public void removeCriterion(Criterion criterion) {			
		}
		@Override
		public Map<String, Object> getUIHints() {
			return null;
		}

		public AttributeCriterion getCurrentCriterion() {
			return null;
		}

		public void setCurrentCriterion(AttributeCriterion currentCriterion) {
		}
	}
	
	private TableQueryDescriptor _currentDescriptor;
	
	public TableQueryBean() {
		_currentDescriptor = new TableQueryDescriptor();
	}
	
	public QueryDescriptor getQueryDescriptor()
    {
        return _currentDescriptor;
    }
	
	public Map<String, Object> getFilterConditionValues()
	    {
	        // The descriptor's criteria map stays null until setFilterCriteria is called. In that
	        // case a fresh empty map is returned, and entries put into it are not kept.
	        Map<String, Object> filterCriteria = _currentDescriptor.getFilterCriteria();
	        if(filterCriteria==null){
	            return new HashMap<String, Object>();
	        }
	        return filterCriteria;
	    }
	    
	    public Object getFilterConditionValueByColumn(String columnName)
	    {
	        Map<String, Object> filterCriteria = _currentDescriptor.getFilterCriteria();
	        if(filterCriteria==null){
	            return null;
	        }
	        return filterCriteria.get(columnName);
	    }
	    public void setFilterConditionValueByColumn(String columnName, Object value)
	    {
	        Map<String, Object> filterCriteria = _currentDescriptor.getFilterCriteria();
	        // Nothing is stored while the descriptor has no criteria map, so setFilterCriteria
	        // must run first.
	        if(filterCriteria!=null){
	            filterCriteria.put(columnName, value);
	        }
	    }
	    
	    public void clearFilterConditionValueByColumn(String columnName)
	    {
	        Map<String, Object> filterCriteria = _currentDescriptor.getFilterCriteria();
	        if(filterCriteria!=null){
	            filterCriteria.remove(columnName);
	        }
	    }
	    public List<SelectItem> getFilterConditionOptionsByColumn(String columnName)
	    {
	        List<SelectItem> result = null;
	        Map<String, List<SelectItem>> options = getFilterConditionOptions();
	        if(options!=null){
	            result = options.get(columnName);
	        }
	        // The empty list returned for an unknown column is not stored in the options map.
	        if(result==null){
	            result = new ArrayList<SelectItem>();
	        }
	        return result;
	    }
	    
	    public void setFilterConditionOptionsByColumn(String columnName, String[] options)
	    {
	        // A null array leaves any existing options for the column untouched. A non-null array
	        // replaces them, and each string serves as both value and label.
	        if(options==null){
	            return;
	        }
	        Map<String, List<SelectItem>> optionsMap = getFilterConditionOptions();
	        if(optionsMap == null){
	            optionsMap = new HashMap<String,List<SelectItem>>();
	        }
	        List<SelectItem> tagList = new ArrayList<SelectItem>();
	        for(int i=0; i<options.length; i++){
	            tagList.add(new SelectItem(options[i], options[i]));
	        }                   
	        optionsMap.put(columnName, tagList);
	        _currentDescriptor.setFilterConditionOptions(optionsMap);
	    }
	    
	    public Map<String, List<SelectItem>> getFilterConditionOptions()
	    {
	        return _currentDescriptor.getFilterConditionOptions();
	    }
	
	@SuppressWarnings("unchecked")
	private <T> List<T> _filterTableData(TableQueryDescriptor descriptor, List<T> tableData)
    {
        Map<String, Object> filterCriteria = descriptor.getFilterCriteria();
        
        if (filterCriteria != null && !filterCriteria.isEmpty())
        {
        	/**
        	 * Matching rows are collected into new lists; tableData itself is not modified
        	 */
        	List<T> newList = tableData;
            Set<String> keySet = filterCriteria.keySet();
            for (String key : keySet)
            {
                Object filterValue = filterCriteria.get(key);
                // Values are trimmed, so a whitespace-only filter is skipped just like null or
                // empty.
                String criteria = (filterValue == null) ? null : filterValue.toString().trim();
                
                if (criteria != null && criteria.length() != 0)
                {
			        boolean isCaseSensitive = descriptor.isCaseSensitive(key);
			        boolean isExactSearch = descriptor.isExactSearch(key);
			        List<T> matchedRowsForCurrentKey = new ArrayList<T>();
			        for(T entry: newList){
	                    if (_isMatched(entry, key, criteria, isCaseSensitive, isExactSearch))
	                    {
	                        matchedRowsForCurrentKey.add(entry);
	                    }
	                }
			        newList= matchedRowsForCurrentKey;
                }
            }
            return newList;
        }
        
        return tableData;
    }

	/**
	 * Helper method used by the business logic in _filterTableData
	 * @param rowData the Java object of the current table row
	 * @param property Java Bean property whose value is matched against
	 * @param criteria string used by a user when filtering
	 * @param isCaseSensitive true or false
	 * @param isExactSearch true or false
	 */
    private boolean _isMatched(Object rowData, String property, String criteria, boolean isCaseSensitive, boolean isExactSearch) 
    {
        try
        {                      
            if (criteria == null || criteria.length() == 0) {
                return true;// no filter
            }

            Object cellData = getCellValue(rowData, property);
           
            String cellValue = (cellData==null) ? null : cellData.toString();
            
            // A row whose cell is null, including one whose property cannot be read, falls through
            // to false and is dropped.
            if (cellValue != null) {
                // Both sides are lowercased with Locale.ENGLISH, so the result does not depend on
                // the server's default locale.
                if (!isCaseSensitive) {
                    criteria = criteria.toLowerCase(Locale.ENGLISH);
                    cellValue = cellValue.toLowerCase(Locale.ENGLISH);
                }

                // EXACT Match
                if (isExactSearch) {
                    // return true if Not Equal
                    if (criteria.startsWith("!")) {
                        return !cellValue.equals(criteria.substring(1));
                    } 
                    // return true if cell value Equals filter value
                    else {
                        return cellValue.equals(criteria);
                    }
                } 
                // "CONTAINS" or other special cases (!,<,>) 
                else {
                	// criteria is at least one character here because blank criteria return
                	// earlier, so substring(0, 1) cannot go out of range.
                	String firstLetter = criteria.substring(0, 1);
                    // NOT Match, e.g. cell value does not contain criteria value
                    if (firstLetter.equals("!")) {
                        return !cellValue.contains(criteria.substring(1));
                    } 
                    else {
                    	// Greater Than Match, i.e. cell value > criteria value
	                	if (firstLetter.equals(">")) {
	                		// The cell must be numerically greater than the number after '>'. For
	                		// example ">5" matches cell "12" because 5 < 12.
	                		try {
		                		double criteriaNumber = new BigDecimal(criteria.substring(1)).doubleValue();
	                			double cellNumber = new BigDecimal(cellValue).doubleValue(); 
	                			return (criteriaNumber < cellNumber);
		                	} catch (Exception e3) {}
	                	} else if (firstLetter.equals("<")) {
                    	// Less Than Match, i.e. cell value < criteria value. Convert both to double for the comparisson to work properly.
	                		try {
		                		double criteriaNumber = new BigDecimal(criteria.substring(1)).doubleValue(); 
                				double cellNumber = new BigDecimal(cellValue).doubleValue(); 
                				return (criteriaNumber > cellNumber);
		                	} catch (Exception e3) {}

	                	} 
                    	
                	}

                    // default is "CONTAINS"
                	// We get here under the following circumstances: filter starts with ">" or "<"  but filter value or cell value could not be converted to double
                    return cellValue.contains(criteria);
                }
            }
        } catch (Exception e) 
        {
            // Any exception during matching keeps the row, so a failing comparison never hides
            // data.
            return true;
        }
        
        return false;
    }
    
    /**
     * Return cell values such as Strings or Maps
     * @param rowData Java Bean object value from the current table row
     * @param propertyName unbound property name from the static ADF table column
     * @return String or Map value from the Java Bean property
     */
    public Object getCellValue(Object rowData, String propertyName){
    	if(rowData==null){
    		return null;
    	}
    	/**
         * Handle case where the row is a Java Map
         * Map will have a key which is a String and a value which holds data
         */
        
        if (Map.class.isAssignableFrom(rowData.getClass())) {
        	return ((Map<?, ?>) rowData).get(propertyName);
        }
    	 try {
    		 /**
    		  * Handle case on a plain old Java object
    		  */
             String firstPart = propertyName.substring(0,1);
             String secondPart = propertyName.substring(1); 

             firstPart = firstPart.toUpperCase(Locale.ENGLISH);
             
             Method method = rowData.getClass().getMethod("get" + firstPart + secondPart );

             return method.invoke(rowData);

         } catch (Exception e) {
         }
         
         
    	return null;
    }
    
    /**
     * Business logic invoked if perform "Filter" is chosen on an ADF table header thru a QueryEvent
     * @param queryEvent
     * @param tableData
     */
    @SuppressWarnings("unchecked")
	public <T> List<T> processTableFilter(QueryEvent queryEvent, List<T> tableData)
    {
        // The event's descriptor must be a TableQueryDescriptor, otherwise this cast throws.
        TableQueryDescriptor descriptor=(TableQueryDescriptor) queryEvent.getDescriptor();
        return processTableFilter(descriptor, tableData);
    }
 
    
    /**
     * Filters the table data with the given query descriptor
     * @param query
     * @param tableData
     */
    @SuppressWarnings("unchecked")
	public <T> List<T> processTableFilter(QueryDescriptor query, List<T> tableData)
    {
        // Any other descriptor type returns tableData unfiltered.
        if (query != null && query instanceof TableQueryDescriptor)
        {
           return _filterTableData((TableQueryDescriptor) query, tableData);
        }
        
        return tableData;
    }
    
    /**
     * Filters the table data with this bean's query descriptor
     * @param tableData
     */
    public <T> List<T> processTableFilter(List<T> tableData)
    {
        TableQueryDescriptor query=(TableQueryDescriptor) getQueryDescriptor();
        return processTableFilter(query, tableData);
    }
}
