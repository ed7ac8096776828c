/*
 * Range filter on one property that keeps either two numbers or two Calendars; each constructor
 * checks the kind of bound against the property's type. generate turns a NUMBER range into a
 * BETWEEN or NOT BETWEEN fragment with two placeholders on the property's base-query column. The
 * lower bound is the first parameter and the upper bound the second. getValues hands the bounds
 * back as a two-element list.
 */
package oracle.sysman.swlib.impl.component.search;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;

public class BetweenFilterSqlImpl extends AbstractFilterSqlImpl
{
	
	//lower bound
   double m_numLowerBound;
   double m_numUpperBound;
   Calendar m_dateUpperBound;
   Calendar m_dateLowerBound;

   
   
    /**
     * Requires a DATE property that is a SearchPropertyImpl instance, since the cast fails on any
     * other class. Passing positive as false yields NOT BETWEEN.
     */
    public BetweenFilterSqlImpl( Calendar lowerBound, Calendar upperBound,  SearchProperty prop, boolean positive )
    {
     
	 if ( prop.getType() !=  SearchableTypesEnum.DATE )
        throw new IllegalArgumentException("Type of prop is not DATE, cannot create Filter with Calendar args");


       m_prop = (SearchPropertyImpl)prop;
        m_dateLowerBound = lowerBound;
       m_dateUpperBound = upperBound;
	
       m_Operator =  positive ? "BETWEEN" : "NOT BETWEEN";
   }

    /**
     * Numeric counterpart of the Calendar constructor; the property must be NUMBER-typed.
     */
    public BetweenFilterSqlImpl(double lowerBound,double upperBound,  SearchProperty prop, boolean positive )
    {
	
	 if ( prop.getType() !=  SearchableTypesEnum.NUMBER )
        throw new IllegalArgumentException("Type of prop is not NUMBER, cannot create Filter with int args");

         m_prop = (SearchPropertyImpl)prop;
         m_numLowerBound = lowerBound;
         m_numUpperBound = upperBound;
         m_Operator = positive ? "BETWEEN" : "NOT BETWEEN";
    }
    
     protected SqlSegment generate(int seq) throws EntitySearchException
     {
      
	SearchableTypesEnum searchableType = m_prop.getType();
	 

	List<SqlParameter> params = new ArrayList<SqlParameter>();
	String seg = "";
	 
	// Only NUMBER is rendered here; any other type raises IllegalArgumentException.
	switch (searchableType) 
	{
	 case NUMBER:
	     // lower bound
	     SqlParameter param = new SqlParameter(m_numLowerBound);
	     // Parameter order must match the snippet: the lower bound fills {seq} and the upper bound
	     // fills {seq+1}.
	     params.add(param);
	  
	     // upper bound
	     param = new SqlParameter(m_numUpperBound);
	     params.add(param);

	     seg = getSqlSnip(seq);
              
	     break;
	
	 default:
	     throw new IllegalArgumentException("Between Filter only for NUMBER and DATE");
	}
         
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
       String sqlSnip = null;

       // Only properties mapped to a base-query column produce SQL; for any other property the
       // snippet stays null.
       if( m_prop.isBaseQueryPart() )
       {
	
	String bqc = m_prop.getBaseQueryCol();
	  
 	// The pre-increment makes the upper placeholder seq+1. For column col, seq 3 and a negative
 	// filter this yields " (col NOT BETWEEN {3} AND {4}) ".
 	sqlSnip = " ("+ bqc + " " + m_Operator + " {"+seq+"} AND {"+ ++seq +"}) ";
  
      }
   
     return sqlSnip;
    
    }

    public double getNumLowerBound()
    {
	return m_numLowerBound;
    }


    public double getNumUpperBound()
    {
	return m_numUpperBound;
   }


    public Calendar getDateLowerBound() 
    {
	return m_dateLowerBound;
    }

    public Calendar getDateUpperBound() 
    {
	return m_dateUpperBound;
    }
    
  @Override  
    public List<? extends Object> getValues() 
    {
        // DATE properties report the two Calendar bounds. All other types report the numeric
        // bounds boxed as Doubles, lower bound first.
        if(getType() == SearchableTypesEnum.DATE)
        {
            List<Calendar> values=new ArrayList<Calendar>();
            values.add(m_dateLowerBound);
            values.add(m_dateUpperBound);
            return values;
        }
        else
        {
            List<Double> values=new ArrayList<Double>();
            values.add(new Double(m_numLowerBound));
            values.add(new Double(m_numUpperBound));
       
            return values;
        }
    }
    
   
}
