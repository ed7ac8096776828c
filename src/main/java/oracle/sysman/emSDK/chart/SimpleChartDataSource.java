package oracle.sysman.emSDK.chart;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * Can be used to display single data chunk as a chart. When the data
 * is a timeseries the <code>ChartTimeRow</code> holding the data is then 
 * nested within the <code>ChartDataByKey</code> object.
 * 
 * @see ChartDataByKey
 */
public class SimpleChartDataSource extends ChartDataSource
{
  private static final Category s_log = Category.getInstance(SimpleChartDataSource.class);

   private Object[][] m_dataArray;
   
   /**
    * The array is kept as given, and each inner array is treated as one row.
    */
   public SimpleChartDataSource (Object[][] data)
   {
      m_dataArray = data;
   }
   
   /**
    * Constructs a data source for the <code>data</code>.
    * 
    * @param data ArrayList of Object[]'s or ArrayList of ArrayList of Objects (each row is a unit respectively)
    * @see oracle.sysman.emSDK.chart.ChartColumn
    */
   public SimpleChartDataSource (ArrayList data) throws Exception
   {
      // A null or empty list leaves m_dataArray null, and getData then returns null.
      if((data == null) || (data.size() == 0))
         return;
      
      
      boolean listOfList = false;
      // Only the first element decides the row form. A later element of the other kind fails with
      // ClassCastException.
      Object element = data.get(0);
      if(element instanceof ArrayList)
      {
         listOfList = true;
         ArrayList list = (ArrayList)element;
      }
      else if(element instanceof Object[])
         listOfList = false;
      else
         throw new Exception("SimpleChartDataSource.<init>(ArrayList) ArrayList passed does not contain either Object[] or ArrayList of Object");

      
      if(listOfList)
      {
         Object[] dataArray = new Object[data.size()][];
         int in = 0;
         for(Iterator i = data.iterator(); i.hasNext(); in++)
         {
            ArrayList row = (ArrayList)i.next();

            dataArray[in] = row.toArray();
         }
         
            m_dataArray = (Object[][])dataArray;
      }
      else
      {
         m_dataArray = new Object[data.size()][];
         int in = 0;
         for(Iterator i = data.iterator(); i.hasNext(); in++)
         {
            Object[] row = (Object[])i.next();

            m_dataArray[in] = row;
         }
      }

   }

   /**
    * Constructs a data source for the <code>data</code> where each element is either
    * an Object[] or a Vector of Object values
    * 
    * @param data
    * @see oracle.sysman.emSDK.chart.ChartColumn
    */
   public SimpleChartDataSource (Vector data) throws Exception
   {
     setData(data);
   }

   /**
    * Sets the data to the <code>data</code> where each element is either
    * an Object[] or a Vector of Object values
    * 
    * @param data
    * @see oracle.sysman.emSDK.chart.ChartColumn
    */
   public void setData (Vector data) throws Exception
   {
      // A null or empty vector is ignored, and the previous data and cache are kept.
      if((data == null) || (data.size() == 0))
         return;

      // Clear out cached data because cached data doesn't
      //  look at new data and won't be regenerated!
      setCachedData(null);

      boolean vecOfVector = false;
      Object element = data.elementAt(0);
      if(element instanceof Vector)
      {
         vecOfVector = true;
         Vector vector = (Vector)element;
      }
      else if(element instanceof Object[])
         vecOfVector = false;
      else
         throw new Exception("SimpleChartDataSource.<init>(Vector) Vector passed does not contain either Object[] or Vector of Object");

      
      if(vecOfVector)
      {
         Vector firstVec = (Vector)data.elementAt(0);

            // The inner arrays are sized from the first row; a longer later row throws
            // ArrayIndexOutOfBoundsException.
            m_dataArray = new Object[data.size()][firstVec.size()];
         for(int i = 0; i < data.size(); i++)
         {
            Vector vec = (Vector)data.elementAt(i);
            for(int j =0; j < vec.size(); j++)
            {
                  m_dataArray[i][j] = vec.elementAt(j);
            }
         }
      }
      else
      {
         Object[] firstAr = (Object[])data.elementAt(0);

            m_dataArray = new Object[data.size()][firstAr.length];
         for(int i = 0; i < data.size(); i++)
         {
            // Rows are stored by reference and replace the preallocated arrays, so later rows may
            // differ in length.
            m_dataArray[i] = (Object[])data.elementAt(i);
         }
      }
   }

   /**
    * @see ChartDataSource#getData(boolean, ServletContext, HttpServletRequest)
    */ 
	protected synchronized Vector getData (boolean refresh, ServletContext servletContext, HttpServletRequest servletRequest) throws Exception
   {
      // A refresh rebuilds the data from m_dataArray and also resets the first and last dates.
      if(!refresh && (getCachedData() != null))
         return getCachedData();
      
      Vector dataByKey = new Vector();
      setFirstDate(null);
      setLastDate(null);
      boolean defaultKey = false;
      if(getKey() == null)
         defaultKey = true;

      if(m_dataArray == null)
         return null;
            
      for(int i = 0; i < m_dataArray.length; i++)
      {
         ChartTimeRow timeRow = null;
         ChartDataByKey dataForKey = null;
         
         Object[] row = m_dataArray[i];

         if(defaultKey)
         {
            // Without a key, a time series shares a single "" entry, while other data gets one
            // entry per row index ("0", "1", ...).
            if(isTimeSeries())
               dataForKey = getDataForKey("", dataByKey);
            else
               dataForKey = getDataForKey(Integer.toString(i), dataByKey);
         }
         else
         {
           Object keyObj = row[getKey().getSourceColumnIndex()];
            dataForKey = getDataForKey(keyObj, dataByKey);
         }

         if(isTimeSeries())
         {
           Date timestamp = (Date)row[getTimeSeriesColumn().getSourceColumnIndex()];

            if((getFirstDate() == null) || timestamp.before(getFirstDate()))
               setFirstDate(timestamp);
            if((getLastDate() == null) || timestamp.after(getLastDate()))
               setLastDate(timestamp);
            
            timeRow = new ChartTimeRow(timestamp);
         }

         // Every row gets new arrays, sized to the column table and indexed by chart column index.
         // The min and max arrays exist only when some column shows them.
         Object[] data = new Object[getColumnTable().size()];
         Object[] min = null;
         Object[] max = null;
         
         for(Enumeration e = getColumnTable().elements(); e.hasMoreElements(); )
         {
            ChartColumn col = (ChartColumn) e.nextElement();
            data[col.getChartColumnIndex()] = row[col.getSourceColumnIndex()];
            if(col.showMinMax())
            {
               if(min == null)
               {
                  min = new Object[getColumnTable().size()];
                  max = new Object[getColumnTable().size()];
               }
               min[col.getChartColumnIndex()] = row[col.getMinColIndex()];
               max[col.getChartColumnIndex()] = row[col.getMaxColIndex()];
            }
         }
         if(isTimeSeries())
         {
            timeRow.setData(data, min, max);
            dataForKey.addTimeRow(timeRow);
         }
         else
         {
            // Without a time series, each key keeps only the data set here; later rows with the
            // same key pass new data to setData.
            dataForKey.setData(data);
         }
      }
      
      setCachedData(dataByKey);
      return dataByKey;
      
   }

}
