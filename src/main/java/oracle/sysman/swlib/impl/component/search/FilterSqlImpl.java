/*
 * Single-value comparison filter that holds a string (with an optional second string), a number or
 * a Calendar for one property, plus an operator. It renders a SQL fragment whose {n} placeholders
 * line up with an ordered parameter list. generate builds the value parameter from the property's
 * type. getSqlSnip then picks the SQL shape from the property's kind, checking base-query column,
 * entity property and cache property in that order, and finally switching over the basic property.
 * Several branches add to or rebuild the shared list, so numbering starts at seq and each extra
 * placeholder is a pre-incremented seq. With considerCase false, both column and value are
 * uppercased.
 */
package oracle.sysman.swlib.impl.component.search;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;

public class FilterSqlImpl extends AbstractFilterSqlImpl
{
    /**
     * The value.
     */
    String m_strValue;
    /**
     * Second string, read only by the USER_PRIVILEGE branch as its second parameter.
     */
    String m_strValue1;
    double m_numValue;
    Calendar m_dateValue;
    /**
     * When false, compared columns are wrapped in UPPER and the string value is uppercased before
     * binding.
     */
    boolean m_considerCase = true;
    
    public FilterSqlImpl(String value, SearchProperty prop, String op)
    {
     this(value, prop, op, true);
    }
    public FilterSqlImpl(String value, SearchProperty prop, String op, boolean considerCase)
    {
      this(value, null, prop, op, considerCase);
    }
    /**
     * The property must be an AbstractSearchProperty, because the super call casts it before any
     * other check, and it must be STRING-typed.
     */
    public FilterSqlImpl(String value, String value1, SearchProperty prop, String op, boolean considerCase)
    {
        super(((  AbstractSearchProperty)prop), op);
    	        
        /*
         * Checks if the search property is of type String
         */
        SearchableTypesEnum searchableType = prop.getType();
        
        if (searchableType != SearchableTypesEnum.STRING)
            throw new IllegalArgumentException("The SearchProperty is not STRING type, cannot create Filter with String value");

        m_strValue = value;
        m_strValue1 = value1;
        m_considerCase = considerCase;
    }
    /**
     * Accepts only DATE properties; the value is kept for getDateValue and getValues.
     */
    public FilterSqlImpl(Calendar value, SearchProperty prop, String op)
    {
    	super( ((AbstractSearchProperty)prop), op);
    	        
        /*
         * Checks if the search property is of type Calendar
         */
        SearchableTypesEnum searchableType = prop.getType();
        
        if (searchableType != SearchableTypesEnum.DATE)
            throw new IllegalArgumentException("The SearchProperty is not DATE type, cannot create Filter with Calendar value");

        m_dateValue = value;

    }

    
    /**
     * Accepts only NUMBER properties. Besides ordinary comparisons, this value drives the
     * HIDDEN_ENTITIES branch.
     */
    public FilterSqlImpl(double value, SearchProperty prop, String op)
    {
    	super(( AbstractSearchProperty)prop ,op);
    	prop.getType();
    	
    	if ( prop.getType() != SearchableTypesEnum.NUMBER )
            throw new IllegalArgumentException("The SearchProperty is not NUMBER type, cannot create Filter with int value");

	     

        m_numValue = value;

    }

      /*
     * Depending upon the type of property we will create SQlSnippet(Sql fragment),
     * a SqlParamter list which will hold all the parameters used in this snippet
     * and then create a MessageFormat object. 
     */
    protected SqlSegment generate( int seq ) throws EntitySearchException 
     {
     	return generateInternal( seq );
     
     }
     
     private SqlSegment generateInternal( int seq ) throws EntitySearchException 
     {
	 SearchableTypesEnum searchableType = m_prop.getType();
	
	 
	java.util.List<SqlParameter> params = new java.util.ArrayList<SqlParameter>();
	String seg = "";
	 
	 switch (searchableType) 
	 {
	
	case STRING:
		
		// A null string leaves the segment empty with no parameters, and ANDORFilterSqlImpl then
		// leaves the filter out of its join.
		if(getStringValue() != null)
		{
	           //1 String param
	          SqlParameter param = new SqlParameter( m_considerCase ? m_strValue : m_strValue.toUpperCase() );
	
	          params.add(param);
	          // The list is passed in because some branches append the property name or a fixed
	          // value, or replace the list entirely.
	          seg = getSqlSnip(seq, params);
		}
	       break;
	
	case NUMBER:
	           //1 Double param
	         SqlParameter param = new SqlParameter(m_numValue);
	         params.add(param);
	  
	        seg = getSqlSnip( seq, params );
	    
	       break;
	
	// Other property types end here with IllegalArgumentException.
	default:
	     throw new IllegalArgumentException("Only types NUMBER, STRING, and DATE are supported");
	}
         
	// The segment carries the parameters, the pattern compiled by MessageFormat and the raw SQL
	// text.
	MessageFormat format = new MessageFormat(seg);	
	 
	
	SqlSegment sqlSegment = new SqlSegment( params, format, seg);
	return sqlSegment;
     }
    
     
     /**
      * This method will generate the proper SQL fragment for the filter
      *
      */
    private String getSqlSnip(int seq) 
    {
      return getSqlSnip(seq,null);
    }

    private String getSqlSnip(int seq,List<SqlParameter> params) 
    {
       // Stays null when no branch matches, for example a basic property outside the switch.
       String sqlSnip = null;

      if( m_prop.isBaseQueryPart() )
      {
 	String bqc = m_prop.getBaseQueryCol();
        sqlSnip = m_considerCase ? bqc : "UPPER("+bqc+")";
 	// Example: base column e.name, operator LIKE, seq 2 and considerCase false give "
 	// (UPPER(e.name) LIKE {2}) ".
 	sqlSnip = " (" + sqlSnip + " " + m_Operator + " {"+seq+"}) ";
      }
      else if ( m_prop.isEntityProperty() )
      {
         // match the value of the named entity property
         if(params != null)
         {
	   // The property name becomes the second parameter, bound to ep.prop_name at {seq+1}, so the
	   // value match is restricted to that named property.
	   SqlParameter propNameParam = new SqlParameter(m_prop.getName());
	   params.add(propNameParam);
         }
         
          String expr = m_considerCase ? " ep.value " : " UPPER(ep.value) "; 
         // The alias e comes from the enclosing query. With seq 0 the value is {0} and the
         // property name is {1}.
         sqlSnip =  " (exists (select 1 from em_swlib_resolved_eprops ep where ep.entity_id = e.entity_id  and" + expr +
                    m_Operator + " {" + seq + "} and ep.prop_name = {"+ ++seq +"} ) ) ";  
         
        
      }
      
      else if ( m_prop.isCacheProperty() )
      {
         // revisions whose files were transferred to the given host; target type is "host"
         SqlParameter propNameParam = new SqlParameter("host");
	  
         // The filter value, the host name, fills {seq} against target_name, and the fixed "host"
         // added here fills {seq+1} against target_type. The operator is not used, so target_name
         // is compared with equality.
         params.add(propNameParam);
        
        // Selects revisions whose fileset has file entries in a transfer of type 0 to that host.
        sqlSnip = " r.fileset_guid in (select distinct fs2.fileset_guid  from EM_SWLIB_FS_FILEENTRIES fs2, EM_SWLIB_FILE_TRANSFERS ft, "
        +" EM_SWLIB_TRANSFER_DETAILS ftd  where ft.dest_host = (select target_guid from mgmt_targets "
        +" where target_name={" + seq + "} AND "+ " target_type={" + ++seq + "}) AND "
        +  " ft.file_transfer_type = 0 AND "+" ft.file_transfer_id=ftd.file_transfer_id AND fs2.fileentry_guid=ftd.fileentry_guid) ";
      }
      
      else
      {
       /*
         IN case of BasicProperty, first determine what property is it and then create required snippet
         Few special cases are special properties like STORAGE_TYPE, LOCATION_NAME and FILE_NAME which means 
         we are looking at contents of a revision(files). 
         In addition to the BasicPropertyEnum Revision Param is nothing but base EAV table. Need to query that table.
         
       */  
          
	 switch( m_prop.getBasicProperty() )  
         {
           // Matches revisions that have any comment whose text satisfies the operator; uses one
           // parameter.
           case COMMENTS: 
	    String expr = m_considerCase ? " d.text " : " UPPER(d.text) "; 
            sqlSnip = " (exists(select 1 from em_swlib_comment_data d, em_swlib_comments c where c.comment_id=d.comment_id and" 
               + " r.revision_id = c.revision_id and" + expr + m_Operator+ " {"+seq +"} ) ) ";
            break;
          	
          case REVISION_PARAMETER:
             // The property name is added as {seq+1} to pick the revision parameter by rp.name;
             // the value is {seq}.
             if(params != null)
             {
	        SqlParameter propNameParam = new SqlParameter(m_prop.getName());
	        params.add(propNameParam);
             }
             
             expr = m_considerCase ? " rp.value " : " UPPER(rp.value) "; 
             sqlSnip = " (exists (select 1 from MGMT_SWLIB_REVISION_PARAMETERS rp where rp.revision_id = r.revision_id  and" + expr +
                                m_Operator + " {" + seq + "} and rp.name = {"+ ++seq +"} ) ) ";           		
	    break;
	          
          // FILE_NAME, STORAGE_TYPE and LOCATION_NAME share one subquery over the revision's
          // files. They differ only in the compared column: file name, plugin name or location
          // name.
          case FILE_NAME:
	    expr = m_considerCase ? " f.file_name" : " UPPER(f.file_name) "; 
	    sqlSnip = " (exists (select 1 from EM_SWLIB_FILES_DETAIL f where r.fileset_guid = f.fileset_guid and" +  
                       expr + m_Operator + " {" + seq + "} ) ) ";
            break;

	  case STORAGE_TYPE:
	    expr = m_considerCase ? " f.plugin_name" : " UPPER(f.plugin_name) ";  
	    sqlSnip = " (exists (select 1 from EM_SWLIB_FILES_DETAIL f where r.fileset_guid = f.fileset_guid and" +  
                       expr + m_Operator + " {" + seq + "} ) ) ";
	    break;

          case LOCATION_NAME:
	    expr = m_considerCase ? " f.loc_name" :  " UPPER(f.loc_name) " ;
	    sqlSnip = " (exists (select 1 from EM_SWLIB_FILES_DETAIL f where r.fileset_guid = f.fileset_guid and" +  
                       expr + m_Operator + " {" + seq + "} ) ) ";

	    break;
	 
	   case DISPLAY_NAME:
             /**
	      * Without a name_nlsid the entity matches on its name (when it has no display name)
	      * or on its display name; with a name_nlsid it matches on the translated message.
	      */
      
             if(params != null)
             {
	        // Uppercased once when case is ignored, then reused for all three comparisons.
	        String val = m_considerCase ? m_strValue : m_strValue.toUpperCase();
	        String langCode = SearchManagerImpl.getLanguageCode();
	        String countryCode = SearchManagerImpl.getCountryCode();
	       
	        //clear up the list as the map will have single string parameter at this stage
	        params.clear();
	      
	        //1st param
	        SqlParameter param = new SqlParameter(val);
	        params.add(param);

 	        //2nd param
	        param = new SqlParameter(val);
	        params.add(param);
	      
	        //3rd param
	        param = new SqlParameter(langCode);
	        params.add(param);
                
                //4th param
	        param = new SqlParameter(countryCode);
	        params.add(param);
	      
                //5th param
	        param = new SqlParameter(" ");
	        params.add(param);
	      
                //6th param
	        param = new SqlParameter(val);
	        params.add(param);
             }
             String entNameCol = m_considerCase ? " to_nchar(e.name) " : " UPPER(to_nchar(e.name)) ";
             String entDisplayNameCol = m_considerCase ? " e.display_name " : " UPPER(e.display_name) ";
             String msgMsgCol = m_considerCase ? " mes.message " : " UPPER(mes.message) ";

             // The whole branch is parenthesized so its inner ORs stay grouped when ANDed with
             // other filters.
             sqlSnip = "(" + 
                       "( e.name_nlsid is null AND ( (e.display_name is null AND " +
                       "(" + entNameCol + m_Operator + " {"+ seq + "})) OR " +
                          "(" + entDisplayNameCol + m_Operator + " {"+ ++seq + "})"+
                       ") ) " +
                       "OR ( exists(SELECT mes.message_id FROM mgmt_messages mes WHERE" +
                          " e.name_nlsid is not null AND " +
                          " e.name_subsystem is not null " +
                          " AND e.name_subsystem = mes.subsystem" +
                          " AND e.name_nlsid = mes.message_id" +
                          " AND mes.language_code = {" + ++seq + "}" +
                          " AND mes.country_code in ({" + ++seq + "}, {" + ++seq + "})" +
                          " AND " + msgMsgCol + m_Operator + " {"+ ++seq + "} " +
                        " )) " +
                     ") ";
             break;

           case USER_PRIVILEGE:
                if(params != null)
                {
	                // The second string is appended as {seq+1}. Both strings go to
	                // mgmt_swlib.getRevIdsbyPriv, and the operator is not used.
	                SqlParameter param = new SqlParameter(m_strValue1);
	                params.add(param);
                }
               sqlSnip = " (revision_id in (select * from table(mgmt_swlib.getRevIdsbyPriv({" + seq + "}, {" + ++seq + "})))) ";
               break;
               
           case HIDDEN_ENTITIES:
             // Without a parameter list this branch produces no SQL.
             if( params != null)
             {
                // With value 1, the filter keeps entities whose type HIDDEN or subtype HIDDEN
                // column equals 1, binding 1 twice as {seq} and {seq+1}.
                if( m_numValue == 1 )
                {
	            params.clear();
	          
	            SqlParameter  propNameParam = new SqlParameter(m_numValue);
	            params.add(propNameParam);

 	            propNameParam = new SqlParameter(m_numValue);
	            params.add(propNameParam);
                
                    sqlSnip = " (exists( select 1 from EM_SWLIB_TS_ENT_TYPES tp, EM_SWLIB_TS_ENT_SUBTYPES stp where" +
                              " (e.TYPE_ID = tp.TYPE_ID " +
                              " AND e.SUBTYPE_ID = stp.SUBTYPE_ID "+ 
                              "AND (tp.HIDDEN = {" + seq + "} OR stp.HIDDEN = {" + ++seq + "})" +
                             ")" +
                            ")) ";
                        
	       }
               
               else
               {
	            // Any other value binds three parameters: 1.0 for the e.TYPE_ID IN test at {seq},
	            // then the value for both tp.HIDDEN and stp.HIDDEN. With value 0 and seq 4 that
	            // gives {4}=1.0, {5}=0 and {6}=0.
	            params.clear();
	            
                    SqlParameter  propNameParam = new SqlParameter( 1.0 );
	            params.add(propNameParam);

 	            propNameParam = new SqlParameter(m_numValue);
	            params.add(propNameParam);

 	            propNameParam = new SqlParameter(m_numValue);
	            params.add(propNameParam);

               sqlSnip = " (exists( select 1 from EM_SWLIB_TS_ENT_TYPES tp, EM_SWLIB_TS_ENT_SUBTYPES stp where" +
                              " e.TYPE_ID in ({" + seq + "}) " +
                              "OR (e.TYPE_ID = tp.TYPE_ID "+
                              " AND e.SUBTYPE_ID = stp.SUBTYPE_ID "+
                              "AND tp.HIDDEN = {" + ++seq + "} AND stp.HIDDEN = {"+ ++seq+ "}" + 
                              ")"+
                            ")) ";

                   }
             }   
                     

	   break;

           default:
        }
     }
    
    
    return sqlSnip;
    }
    
    /**
     * Returns the String value of this filter.
     */
    public String getStringValue()
    {
    	return m_strValue;
    }

    public Calendar getDateValue() 
    {
	return m_dateValue;
    }


    public double getDoubleValue()
    {
	return m_numValue;
    }

    @Override
    public List<? extends Object> getValues()
    {
        // A DATE filter reports its Calendar and a NUMBER filter its Double. Every other type
        // reports only the first string.
        if(getType() == SearchableTypesEnum.DATE)
        {
            List<Calendar> values=new ArrayList<Calendar>();
            values.add(m_dateValue);
            return values;
        }
        else if(getType() == SearchableTypesEnum.NUMBER)
        {
            List<Double> values=new ArrayList<Double>();
            values.add(new Double(m_numValue));
            return values;
        }
        else
        {
            List<String> values=new ArrayList<String>();
            values.add(m_strValue);
            return values;
        }
    }
}
