package oracle.sysman.cfw.admin.ui.home.general;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Loads the top N service templates, or the top N request creators, by number of requests in the
 * last few days, plus the total number of templates.
 */
public class CfwAdminTemplates
{
	private static Logger     logger = Logger.getLogger(CfwAdminTemplates.class);

	private long              nServiceTemplates = 0;
  	List<TopTemplate>         topTemplates;
	private int               topItemValue = 1;
	private int               timeItemValue = 1;
	private int               topServices = CfwAdminUiUtil.TOP5_DEFAULT;

   /**
    * initializeInfo
    *
    */
    public void initializeInfo()
	{
		// A new list is made on every call, so an early return or an error leaves an empty list
		// instead of the previous results.
		topTemplates = new ArrayList<TopTemplate>();

		PreparedStatement stmt = null;
		Connection 		  conn = null;
		ResultSet         rs = null;      
      
        nServiceTemplates = 0;
		long              nTargets = 0;
		long			  nTotal   = 0;
      
      
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();

			if (conn == null)
            	return;
          
		   String topSql; 
                          
			// The first part returns the top rows by request count. UNION ALL adds a marker row
			// holding the total number of templates, and this marker row is not limited by ROWNUM.
			topSql =  
				//For top services type
				" ( SELECT * "
				+ "FROM   ( SELECT NVL(templates.display_name,metadata.default_name) " 
				+ "    as ttype, COUNT(requests.request_name) as count " 
				+	"    FROM CFW_SERVICE_TEMPLATES templates, cfw_requests requests, "
				+	"    CFW_SERVICE_TYPES srvtypes, CFW_SERVICE_FAMILIES family, "
				+ "    CFW_ENTITY_METADATA metadata " 
				+ "    WHERE TEMPLATES.ST_GUID=REQUESTS.ST_EXEC_REF_GUID(+) " 
				+ "    AND templates.METADATA_ID = metadata.ENTITY_METADATA_ID(+) "
				+	"    AND REQUESTS.CREATED_DATE > MGMT_GLOBAL.SYSDATE_UTC-? "
				+ "    AND requests.FAMILY_ID=family.FAMILY_ID "
				+	"    AND requests.SERVICE_TYPE_ID=srvtypes.SERVICE_TYPE_ID "
				+ "    AND requests.REF_TYPE='SERVICE_TEMPLATE' "
				+ "    group by NVL(templates.display_name,metadata.default_name) "
				+ "    order by 2 desc) WHERE ROWNUM <= ? ) "
				+	"  UNION ALL "
				+ "( SELECT '__CFW_TOP_TEMPLATE_INFO_', COUNT(1) "
				+	"     FROM CFW_SERVICE_TEMPLATES)  ";
		 
		   // When topItemValue is 2, rows are grouped by request creator instead of by template,
		   // and there is no marker row, so nServiceTemplates stays 0.
		   if(topItemValue == 2)
		   {
			 topSql = "  SELECT * FROM ( "
			   +"   SELECT requests.created_by "
			   +"    as ttype, COUNT(requests.request_name) as count "
			   +"     FROM CFW_SERVICE_TEMPLATES templates, cfw_requests requests, "
			   +"          CFW_SERVICE_TYPES srvtypes, CFW_SERVICE_FAMILIES family, "
			   +"      CFW_ENTITY_METADATA metadata "
			   +"      WHERE TEMPLATES.ST_GUID=REQUESTS.ST_EXEC_REF_GUID(+) "
			   +"      AND templates.METADATA_ID = metadata.ENTITY_METADATA_ID(+) "
			   +"      AND REQUESTS.CREATED_DATE > MGMT_GLOBAL.SYSDATE_UTC-? "
			   +"      AND requests.FAMILY_ID=family.FAMILY_ID "
			   +"      AND requests.SERVICE_TYPE_ID=srvtypes.SERVICE_TYPE_ID "
			   +"      AND requests.REF_TYPE='SERVICE_TEMPLATE' "
			   +"      group by requests.created_by order by 2 desc "
			   +") WHERE ROWNUM <= ? "; 
		   } 
			stmt = conn.prepareStatement(topSql);

			// Parameter 1 is the number of days subtracted from the current UTC date, and
			// parameter 2 is the ROWNUM limit. Both queries use them in this order.
			stmt.setInt(1, timeItemValue);
		   stmt.setInt(2, topServices);

			rs = stmt.executeQuery();

			while (rs.next())
			{
				String  ttype  = rs.getString("ttype");
				nTargets = rs.getLong("count");
            
  				// The marker row goes into the template total and is not added to the top list.
  				if ("__CFW_TOP_TEMPLATE_INFO_".equals(ttype))
            	nServiceTemplates = nServiceTemplates + nTargets;
	  			else
				{
					// Rows whose name is null or blank are skipped, and they are also left out of
					// nTotal, so the widths are computed only over the rows that are listed.
					if ((ttype != null) && (!ttype.trim().equals("")))
					{
						nTotal += nTargets;
					 	topTemplates.add(new TopTemplate(ttype, nTargets));
					}
				}
			}

         	// Widths are worked out only after every row has been read, because each one needs the
         	// final total.
         	calcWidths(nTotal);
		}
    	catch (Exception e)
		{
    		logger.severe("CfwAdminTemplates SQL error: ", e);
      	}
      	finally
	  	{      		
			// Only the statement and result set are closed here. The connection comes from the
			// execution context and is left open.
			JDBCUtil.close(stmt, rs);
	  	}

		logger.fine("Done CfwAdminTemplates");
	} //  initializeInfo

	/*  
	 *  Calculate each template's width as its percentage of the total request count.
	 */ 
	private void calcWidths(long total)
	{
		for (TopTemplate t : topTemplates)
		{
			long width = 0;

			// Integer percentage, rounded down; for example, a count of 3 out of a total of 7
			// gives 300/7 = 42. A zero total gives a width of 0, which avoids dividing by zero.
			if ((t.getCount() > 0) && (total > 0))
				width = (t.getCount() * 100 / total);
			
			t.setWidth(width);
		}
	}

	/**
 	 * setter method will store the given value in the object
   	 * @param    nServiceTemplates the number of service templates
   	 */
	public void setServiceTemplates(long nServiceTemplates)
	{
		this.nServiceTemplates = nServiceTemplates;

	} // setServiceTemplates 

	/**
 	 * Getter method
   	 * @return   the number of service templates
   	 */
	public long getServiceTemplates()
	{
		return this.nServiceTemplates;

	} // getServiceTemplates

	/**
 	 * Getter method will get the top templates list
   	 * @return   List<TopTemplate>  
   	 */
	public List<TopTemplate> getTopTemplates()
	{
		return this.topTemplates;
	}

	/**
 	 * This class will hold the top templates info
   	 */
	public class TopTemplate
	{
		private String template;
		private long        count;
		private long        width;

		/**
		 * Constructor.
		 * @param template The name of the template.
		 * @param count The count for this template.
		 */
		public TopTemplate(String template, long count)
		{
			this.template = template;
			this.count    = count;
		}

		/**
	 	 * setter method 
	   	 * @param   String template
	   	 */
		public void setTemplate(String template)
		{
			this.template = template;
		}

		/**
	 	 * Getter method 
	   	 * @return   String template
	   	 */
		public String getTemplate()
		{
			return this.template;
		}

		/**
	 	 * setter method 
	   	 * @param  int count
	   	 */
		public void setCount(int count)
		{
			this.count = count;
		}

		/**
	 	 * Getter method 
	   	 * @return   long count
	   	 */
		public long getCount()
		{
			return this.count;
		}

		/**
	 	 * setter method 
	   	 * @param  long width
	   	 */
		public void setWidth(long width)
		{
			this.width = width;
		}

		/**
	 	 * Getter method 
	   	 * @return   long width
	   	 */
		public long getWidth()
		{
			return this.width;
		}

		/**
		 * Get a StackedCigar instance to represent the data as a chart.
		 * @return A List object that may be used as chart data.
		 */
      	public List getCS()
		{
        
			StackedCigar cs = new StackedCigar();

  			cs.setWidthInPixel(100);
  			cs.setHeight(10);
  			cs.setUseBorder(false);
  			// The chart is 100 pixels wide, so the width in percent maps directly onto the filled
  			// part, and the empty part takes up the remaining 100 - width.
  			cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "Requests : " + this.count,
  					this.width));
  			cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY, "", 100 - this.width));

         	return cs.getChartData();
      	}
	}


 	/**
   	*  setter method will store the given value in the object
   	*   @param    topItemValue the selected top item
   	*/
	public void setTopItemValue(int topItemValue)
	{
		this.topItemValue = topItemValue;

	} // setTopItemValue

	/**
 	 * Getter method
   	 * @return   the selected top item
   	 */
	public int getTopItemValue()
	{
		return this.topItemValue;

	} // getTopItemValue

 	/**
   	*  setter method will store the given value in the object
   	*   @param    timeItemValue the number of days to look back
   	*/
	public void setTimeItemValue(int timeItemValue)
	{
		this.timeItemValue = timeItemValue;

	} // setTimeItemValue

	/**
 	 * Getter method
   	 * @return   the number of days to look back
   	 */
	public int getTimeItemValue()
	{
		return this.timeItemValue;

	} // getTimeItemValue

	public void setTopServices(int topServices)
	{
		this.topServices = topServices;
	}

	public int getTopServices()
	{
		return this.topServices;
	}

} // CfwAdminTemplates
