/*
 * Builds the rows of an ADF view object from a column-history databean rather than from a SQL
 * query. executeQueryForCollection collects the named bind values, then constructs and initializes
 * the databean for one target, metric column and time window. It reads the composite key parts,
 * then the per-key warning and critical thresholds, then the per-key values. Each value row
 * becomes a HashMap of attribute name to value in dataList, which is passed to the superclass as
 * UserData before the superclass query runs. The accessors at the end read and write the named
 * parameters that the query reads by the same names.
 */
package oracle.sysman.core.metrics.uimodel.view;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;

import oracle.jbo.JboException;
import oracle.jbo.domain.NullValue;
import oracle.sysman.emSDK.page.mtrx.ColumnHistoryBaseDB;
import oracle.sysman.emSDK.page.mtrx.DatabeanBase;
import oracle.sysman.eml.mntr.util.MntrUtil;

import org.apache.log4j.Category;

/**
 * Each execution replaces dataList, so the view's rows always reflect only the latest query.
 */
public class TargetMetricColumnValuesVOImpl extends ProgrammaticVOBase
{
  /**
   * Used only when the databean cannot be constructed.
   */
  private static final Category m_log = Category.getInstance(TargetMetricColumnValuesVOImpl.class);
  /**
   * Upper bound on key parts, mapped to KEY_PART1 through KEY_PART7. Each array from getCompKey is
   * read at indexes 0 to 6, so it must have at least seven slots.
   */
  private static final int MAX_COMPOSITE_KEYS = 7;


  /**
   * Builds the user data rows for this view object from the column history databean.
   * For string metrics the string_value attribute is set; for numeric metrics the
   * min/max/avg values are set.
   */
  @Override
  protected void executeQueryForCollection(Object qc, Object[] bindVars, int noUserParams)
  {
    // A fresh list per execution keeps rows from an earlier query out of this result.
    dataList = new LinkedList();
    HashMap keyValuesList = new HashMap();
    HashMap parameters = new HashMap();
    Object bindValue;
    String paramName;
    int numKeys;
    String metric_type;

    // Each bind entry is a two-element array of name and value. Null and NullValue entries are
    // skipped, so parameters holds only values that were actually set.
    if (bindVars != null) 
    {
      for ( int z = 0; z < bindVars.length; z++) 
      {
         bindValue = bindVars[z];
         paramName = (String ) ((Object[])bindValue)[0];
         bindValue = ((Object[])bindValue)[1];

         if  ( (bindValue != null) && !(bindValue instanceof NullValue) ) 
         {
           parameters.put(paramName, bindValue);
         }
      }
    }

    // NUM_KEYS must be bound: it is unboxed here, before the try block, with no null check.
    numKeys = ((oracle.jbo.domain.Number)parameters.get( "NUM_KEYS" )).intValue();
    // "0" selects the numeric branch and "1" the string branch; any other value produces no rows.
    metric_type = (String)parameters.get( "METRIC_TYPE" );
 
    String target = (String)parameters.get( "TARGET_NAME" );
    String type = (String)parameters.get( "TARGET_TYPE" );
    String metric = (String)parameters.get( "METRIC_NAME" );    
    String metricColumn = (String)parameters.get( "METRIC_COLUMN_NAME" );
    String pageType = (String)parameters.get( "PAGE_TYPE" );
    String startTime = (String)parameters.get( "START_DATE" );
    String endTime = (String)parameters.get( "END_DATE" );
    String lastNHours = (String)parameters.get( "LAST_N_HOURS" );
    
    // Becomes true once any threshold row has a non-blank warning or critical value. It gates
    // severity output for every value row.
    boolean hasCondition = false;

    // The time period derived from the page type is used here and passed again to init below.
    ColumnHistoryBaseDB databean = (ColumnHistoryBaseDB)ColumnHistoryBaseDB.construct(target,type,metric,
                                                                                       metricColumn, MntrUtil.pageTypeToTimePeriod(pageType),
                                                                                       DatabeanBase.getMode(null));

    // Without a databean the query still runs over the empty list, so the view shows no rows
    // instead of failing.
    if (databean == null) 
    {
       if (m_log.isDebugEnabled()) 
       {
         m_log.error("Databean not created!");
       }
       setUserDataForCollection(qc, new UserData(dataList));
       super.executeQueryForCollection(qc, bindVars, noUserParams);
       return;
    }

    // The kv tables hold each key's threshold text. The kn tables mark keys whose threshold row
    // had a null value. Hashtable rejects null values, so a separate marker table is the only way
    // to tell "explicitly null" apart from "no row for this key", which falls back to the default.
    Hashtable kvWarningThresholds = new Hashtable();
    Hashtable kvCriticalThresholds = new Hashtable();
    Hashtable knWarningThresholds = new Hashtable();
    Hashtable knCriticalThresholds = new Hashtable();

    // Taken from a threshold row whose key is blank and applied to keys that have no row of their
    // own. If several blank-key rows occur, the last one wins.
    String defaultWarning = null;
    String defaultCritical = null;

    try 
    {
      // init must run before populate and before the result getters below.
      databean.init(target,type,metric,metricColumn,pageType,MntrUtil.pageTypeToTimePeriod(pageType),lastNHours,
                    startTime,endTime);

      if (!databean.populate())
      {
        databean.close();
      }

      ColumnHistoryBaseDB.KeyData valuesResult = databean.getKeyData();

      ColumnHistoryBaseDB.ThresholdData thresholdsResult = databean.getThresholdData();
      ColumnHistoryBaseDB.CompKeyData keyValuesResult = databean.getCompKeyData();
      databean.getTargetData();

      // Composite key parts matter only when there is more than one key column. The map goes from
      // the combined key string to its parts array, matched later against each value row's key. A
      // repeated combined key keeps its last parts.
      if ((numKeys > 1) && (keyValuesResult != null))
      {
        while(keyValuesResult.next())
        {
           String[] keyValues = new String[MAX_COMPOSITE_KEYS];

           String compKey = keyValuesResult.getCompKeyValue();
           keyValues = keyValuesResult.getCompKey(); 

           if (compKey != null)
           {
              keyValuesList.put(compKey,keyValues); 
           }
        }
      }

      if (thresholdsResult != null)
      {
        while((thresholdsResult != null) && thresholdsResult.next())
        {
          String keyValue = thresholdsResult.getKeyValue();
          String warningThr = thresholdsResult.getWarningThreshold();
          String criticalThr = thresholdsResult.getCriticalThreshold();

          if (((warningThr!=null) && (warningThr.trim().length()>0)) || ((criticalThr!=null)&&(criticalThr.trim().length()>0)))
          {
            hasCondition = true;
          }

          // A key of only whitespace, such as "" or "  ", marks the default thresholds. A null key
          // stores nothing, though it can still set hasCondition above.
          if ((keyValue!=null) && (keyValue.trim().length()==0))
          {
             defaultWarning = warningThr;
             defaultCritical = criticalThr;
          }          
          else if (keyValue != null)
          {
            if (warningThr != null)
            {
              kvWarningThresholds.put(keyValue,warningThr);
            }
            else
            {
              // distinguish a null value from a key value with missing warning value
              //
              knWarningThresholds.put(keyValue,Boolean.TRUE);
            }

            if (criticalThr != null)
            {
              kvCriticalThresholds.put(keyValue, criticalThr);
            }
            else
            {
              // distinguish a null value from a key value with missing critical value
              //
              knCriticalThresholds.put(keyValue,Boolean.TRUE);
            }
          }
        }
      }

      // Numeric metrics: one row per key with average, minimum, maximum and last value.
      if ("0".equals(metric_type))
      {
        while((valuesResult != null) && valuesResult.next())
        {
          HashMap repData = new HashMap();
    
          String keyValue = valuesResult.getKeyValue();
          String average = valuesResult.getAvgValue();
          String minimum = valuesResult.getMinValue();
          String maximum = valuesResult.getMaxValue();
          String currentVal = valuesResult.getCurVal();
          String severity = valuesResult.getSeverity();
          String severityGuid = valuesResult.getSeverityGuid();
          Timestamp collectionTS = valuesResult.getLastCollectionTime();
          Timestamp severityTS = valuesResult.getLastAlertTime();

          // Nulls become "" so KEY_VALUE is never null and the lookups below can use the key. An
          // empty number string fails to parse, and the catch leaves that attribute absent.
          if (average==null)
          {
            average = "";
          }
          if (minimum==null) 
          {
            minimum = "";
          }
          if (maximum==null)
          {
            maximum = "";
          }
          if (currentVal==null)
          {
            currentVal = "";
          }
          if (severity==null)
          {
            severity = "";
          }
          if (severityGuid==null)
          {
            severityGuid = "";
          }
          if (keyValue==null)
          {
            keyValue = "";
          }

          repData.put("KEY_VALUE",keyValue);

          // With one key column the key value is its only part. With more, the parts come from
          // keyValuesList. With zero or fewer, only KEY_VALUE is set.
          if (numKeys == 1)
          {
            repData.put("KEY_PART1",keyValue);
          }
          else if (numKeys > 1)
          {
            String keyValues[] = (String[])keyValuesList.get(keyValue);

            if (keyValues != null)
            {
              // Part i is stored as KEY_PART(i+1) and null slots are skipped. For example, a key
              // with three parts sets KEY_PART1 to KEY_PART3.
              for (int i=0; i < MAX_COMPOSITE_KEYS; i++)
              {
                 String keyPartValue = keyValues[i];

                 if (keyPartValue != null)
                 {
                     repData.put("KEY_PART"+(i+1),keyPartValue);
                 }
             }
           }
         }

         try
         {
           // For example, "12.5" becomes a Number of 12.5. Text such as "" or "n/a" throws
           // NumberFormatException, which is ignored, so AVG_VALUE is not set.
           BigDecimal decimal = new BigDecimal(average);
           repData.put("AVG_VALUE",new oracle.jbo.domain.Number(decimal));
         }
         catch(NumberFormatException e)
         {
         }

         try
         {
           BigDecimal decimal = new BigDecimal(maximum);
           repData.put("MAX_VALUE",new oracle.jbo.domain.Number(decimal));
         }
         catch(NumberFormatException e)
         {
         }

         try
         {
           BigDecimal decimal = new BigDecimal(minimum);
           repData.put("MIN_VALUE",new oracle.jbo.domain.Number(decimal));
         }
         catch(NumberFormatException e1)
         {
         }

         try
         {
           BigDecimal decimal = new BigDecimal(currentVal);
           repData.put("LAST_COLLECTED_VALUE",new oracle.jbo.domain.Number(decimal));
         }
         catch(NumberFormatException e)
         {
         }

         if (collectionTS!=null)
         {
           repData.put("LAST_COLLECTION_TIMESTAMP",collectionTS);
         }

         boolean hasWarning = false;
         boolean hasCritical = false;

         // Resolution order: the key's own value; otherwise null if the key is marked in the kn
         // table; otherwise the default. With rows (" ", "80", "90") and ("disk1", null, "95"),
         // disk1 gets warning null and critical 95, while disk2 gets 80 and 90.
         String warning = (String)kvWarningThresholds.get(keyValue);

         if (warning == null)
         {
           // distinguish between a null warning value from the resulset and the warning value does not exist in the resultset
           //
           Boolean isWarningNull = (Boolean)knWarningThresholds.get(keyValue);

           if (isWarningNull == null)
           {
              warning = defaultWarning;
           }
         }
       
         // A blank threshold string is stored but does not count as a set threshold.
         if ((warning != null) && (warning.trim().length()> 0))
         {
           hasWarning = true;
         }
         repData.put("WARNING_THRESHOLD",warning);

         String critical = (String)kvCriticalThresholds.get(keyValue);  

         if (critical == null)
         {
           // distinguish between a null critical value from the resulset and the critical value does not exist in the resultset
           //
           Boolean isCriticalNull = (Boolean)knCriticalThresholds.get(keyValue);

           if (isCriticalNull == null)
           {
             critical = defaultCritical;
           }
         }

         if ((critical != null) && (critical.trim().length()> 0))
         {
           hasCritical = true;
         }
         repData.put("CRITICAL_THRESHOLD",critical);

         // Severity attributes are added only when some threshold exists anywhere and this row has
         // a non-blank warning or critical value.
         if ((hasCondition==true) && ((hasCritical == true) || (hasWarning == true)))
         {
           // severity used when none is recorded
           int sev = 15;

           // Severity text that is not an integer leaves the fallback of 15, because the parse
           // exception is swallowed.
           if ((severity != null) && (severity.trim().length() > 0))
           {
             try
             {
               sev = Integer.parseInt(severity);
             }
             catch(Exception e)
             {
             }
           }

           repData.put("SEVERITY_STATUS", new Integer(sev));

           // SEVERITY_TIMESTAMP is stored only for codes 20 and 25, and only when an alert time
           // exists.
           if (((sev == 20)||(sev == 25)) && (severityTS != null))
           {
             repData.put("SEVERITY_TIMESTAMP",severityTS);
           }          
         }

         dataList.add(repData);    
       }
     }
     else if ("1".equals(metric_type))
     {
       // The bean is switched to string values before the first next() call reads a row.
       if (valuesResult != null)
       {
         valuesResult.setStringType();
       }
    
       while((valuesResult != null) && valuesResult.next())
       {
         HashMap repData = new HashMap();

         // Unlike the numeric branch, nulls are not replaced for KEY_VALUE and the key parts; the
         // threshold lookups use "" in place of a null key.
         String keyValue = valuesResult.getKeyValue();
         String value = valuesResult.getCurVal();
   
         Timestamp collectedTimestamp = valuesResult.getLastCollectionTime();
         String severity = valuesResult.getSeverity();
         valuesResult.getSeverityGuid();

         Timestamp severityTS = valuesResult.getLastAlertTime();

         repData.put("KEY_VALUE",keyValue);

         // only one key column
         if (numKeys == 1)
         {
           repData.put("KEY_PART1",keyValue);
         }
         else if (numKeys > 1)
         {
           String keyValues[] = (String[])keyValuesList.get(keyValue);

           if (keyValues != null)
           {
             for (int i=0; i < MAX_COMPOSITE_KEYS; i++)
             {
               String keyPartValue = keyValues[i];

               if (keyPartValue != null)
               {
                 repData.put("KEY_PART"+(i+1),keyPartValue);
               }
             }
           }
         }

         // This must come after the key attributes are stored but before the threshold lookups,
         // because Hashtable.get(null) throws NullPointerException.
         if (keyValue == null)
         {
           keyValue = "";
         }

         // The value is stored as text with no numeric parsing; a null value leaves STRING_VALUE
         // absent.
         if (value != null)
         {
           repData.put("STRING_VALUE",value);
         }

         if (collectedTimestamp != null)
         {
           repData.put("LAST_COLLECTION_TIMESTAMP",collectedTimestamp);
         }

         boolean hasWarning = false;
         boolean hasCritical = false;

         String warning = (String)kvWarningThresholds.get(keyValue);

         if (warning == null)
         {
           Boolean isWarningNull = (Boolean)knWarningThresholds.get(keyValue);

           if (isWarningNull == null)
           {
             warning = defaultWarning;
           }
         }

         if ((warning != null) && (warning.trim().length()> 0))
         {
           hasWarning = true;
         }
         repData.put("WARNING_THRESHOLD",warning);

         String critical = (String)kvCriticalThresholds.get(keyValue);

         if (critical == null)
         {
           Boolean isCriticalNull = (Boolean)knCriticalThresholds.get(keyValue);

           if (isCriticalNull == null)
           {
             critical = defaultCritical;
           }
         }

         if ((critical != null) && (critical.trim().length()> 0))
         {
           hasCritical = true;
         }
         repData.put("CRITICAL_THRESHOLD",critical);

         
         // for string metrics, a severity icon is needed whenever a threshold is set
         if ((hasCondition==true) && ((hasCritical == true) || (hasWarning == true)))
         {
           // Only string rows carry this flag, as the string "true"; numeric rows rely on
           // SEVERITY_STATUS alone.
           repData.put("hasSeverity", "true");
         
           // severity used when none is recorded
           int sev = 15;

           if ((severity != null) && (severity.trim().length() > 0))
           {
             try
             {
               sev = Integer.parseInt(severity);
             }
             catch(Exception e)
             {
             }
           }

           repData.put("SEVERITY_STATUS", new Integer(sev));

           if ((sev == 20)||(sev == 25))
           {
             if (severityTS != null)
             {  
               repData.put("SEVERITY_TIMESTAMP",severityTS);
             }
           }
         }
   
         dataList.add(repData);
       }
     }
   }
   catch(Exception e)
   { 
     // Any failure in reading or building rows surfaces as a JboException; the finally block still
     // closes the databean.
     throw new JboException(e);
   }
   finally
   {
     // The databean is non-null here, because the null case returned earlier.
     databean.close();
   } 

   // The rows must be set before the superclass query runs, since that run works over this
   // collection's user data.
   setUserDataForCollection(qc, new UserData(dataList));
   super.executeQueryForCollection(qc, bindVars, noUserParams);
  }   


  /**
   * These accessors read and write the named where-clause parameters that
   * executeQueryForCollection looks up by the same names.
   */
  public String getTARGET_NAME()
  {
    return (String)getNamedWhereClauseParam("TARGET_NAME");
  }

  public void setTARGET_NAME(String value)
  {
    setNamedWhereClauseParam("TARGET_NAME", value);
  }

  public String getTARGET_TYPE()
  {
    return (String)getNamedWhereClauseParam("TARGET_TYPE");
  }

  public void setTARGET_TYPE(String value)
  {
    setNamedWhereClauseParam("TARGET_TYPE", value);
  }

  public String getMETRIC_NAME()
  {
    return (String)getNamedWhereClauseParam("METRIC_NAME");
  }

  public void setMETRIC_NAME(String value)
  {
    setNamedWhereClauseParam("METRIC_NAME", value);
  }

  public String getMETRIC_COLUMN_NAME()
  {
    return (String)getNamedWhereClauseParam("METRIC_COLUMN_NAME");
  }

  public void setMETRIC_COLUMN_NAME(String value)
  {
    setNamedWhereClauseParam("METRIC_COLUMN_NAME", value);
  }

  public String getPAGE_TYPE()
  {
    return (String)getNamedWhereClauseParam("PAGE_TYPE");
  }

  public void setPAGE_TYPE(String value)
  {
    setNamedWhereClauseParam("PAGE_TYPE", value);
  }
  
  /**
   * NUM_KEYS is typed as a Number because the query converts it with intValue.
   */
  public oracle.jbo.domain.Number getNUM_KEYS()
  {
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("NUM_KEYS");


  }

  public void setNUM_KEYS(oracle.jbo.domain.Number value)
  {
    setNamedWhereClauseParam("NUM_KEYS", value);
  }

  /**
   * The values the query recognizes are "0" for numeric and "1" for string metrics.
   */
  public String getMETRIC_TYPE()
  {
    return (String)getNamedWhereClauseParam("METRIC_TYPE");
  }

  public void setMETRIC_TYPE(String value)
  {
    setNamedWhereClauseParam("METRIC_TYPE", value);
  }

}
