/*
 * Registers an externally managed target type in the repository database from an XML definition
 * file, together with its instance properties and metrics, then loads targets from a second XML
 * file, sets per-target property values, deletes targets and target types, and records each
 * target's status by pinging its host. All database work goes through Oracle callable statements
 * that run stored procedures or queries. Methods that accept a null Connection open their own
 * through EMConnectionServiceWrapper and commit or close only that self-opened connection.
 * loadTargetType drives registerTargetType, addListOfTargetInstanceName and addAllMetricInstances
 * in that order. loadDefaultTarget parses targets into a map and hands it to addTargetByMap, which
 * calls addTarget and addInstancePropertyValue. The only shared state is the static logger.
 */
package oracle.sysman.connector.event.core;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.STRUCT;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.event.util.EventUtility;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class does the following
 * 1) Loads the target type.
 * 2) Adds targets under the type into DB
 * 3) deletes target instances.
 * 4) deletes target type.
 *
 */
public class ExternallyManagedTarget 
{

	/**
	 * Log4j category used by every static and instance method of the class.
	 */
	private static final Category logger = Category.getInstance(ExternallyManagedTarget.class);

	/**
	 * Compared with SQLException.getErrorCode() in addMetric and addTarget; when it matches, those
	 * methods log the error and carry on instead of propagating it.
	 */
	public static final int TARGET_EXISTS = 20500;
	
	/**
	 * Parses the file at the given path into a DOM with validation off and external general and
	 * parameter entities disabled, and returns the root element. Any parse or I/O failure is
	 * logged and rethrown unchanged.
	 */
	private Element readMetadataDefn( String fileName ) throws Exception {

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			// With both entity features off, the parser does not resolve entity references to
			// outside resources while it reads the definition file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse( new File( fileName ) );

			Element returnElement = doc.getDocumentElement();

			return returnElement;

		} catch(Exception e) {
			logger.error("readMetadataDefn()", e);	
			throw e;
		}
		
	}

/**
 * Parse the target type xml and loads the target type into DB
 * @param metadataXml
 * @param conn
 * @throws Exception
 */

	public String loadTargetType (String metadataXml, Connection conn) throws Exception {
		// Records whether the caller passed null. Only in that case does the method obtain, commit
		// and close its own connection; a caller-supplied connection is left open and uncommitted.
		boolean createConnection = (conn == null); 
	        try {	          
       	        	if(createConnection){
	        	    if(conn ==  null) {
	        	        ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();		
				conn = connFactory.getConnection();
			    }
			}

       		    	// metadataXml is a file path, not XML text, because readMetadataDefn hands it
       		    	// to new File(...).
       		    	Element element = readMetadataDefn(metadataXml);
       		    	// The instanceof test is false only when element is null, which leads to the
       		    	// outer else and an "Invalid target type definition." exception.
       		    	if(element instanceof Element) {
       		    	    // TYPE and TYPEDISPLAYNAME are read as attributes of the TargetMetadata
       		    	    // element. A null TYPE rejects the whole file through the inner else.
       		    	    String  label = EventUtility.getAttributeValueForAttrName( element,  "TargetMetadata","TYPE");
	                    	String  displayLabel = EventUtility.getAttributeValueForAttrName( element,  "TargetMetadata","TYPEDISPLAYNAME"); 
	                    	
	                    	if(label != null) {
					TargetDataModel targetData = new TargetDataModel(label, displayLabel);
					// If the type already exists, registerTargetType throws, and nothing below
					// runs. An empty string is passed as the NLS id.
					registerTargetType(conn, targetData.getTargetType(),targetData.getTargetTypeDisplayValue(),"");
					// Each InstanceProperties element's InstanceProperty children are registered
					// as system target properties. A failure on one property is logged inside
					// addListOfTargetInstanceName and does not stop the load.
					NodeList children = XMLUtil.getElementsByTagNameWrapper(element, "InstanceProperties");
					int count = children.getLength();
					for(int k=0; k<count; k++) {
						Node child = children.item(k);
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							Element e = (Element)child;
							addListOfTargetInstanceName(conn, e, "InstanceProperty", targetData);  							
						}
					}
					// For each Metrics element, its Metric children go to addAllMetricInstances,
					// which throws when the general metric is not among them. The check runs once
					// per Metrics block; with no Metrics element the loop runs zero times and no
					// check happens.
					NodeList metricChildren = XMLUtil.getElementsByTagNameWrapper(element, "Metrics");
					count = metricChildren.getLength();
					for(int k=0; k<count; k++) {
						Node child = metricChildren.item(k);
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							Element e = (Element)child;
							NodeList metricChildrens = XMLUtil.getElementsByTagNameWrapper(e, "Metric");

							addAllMetricInstances(metricChildrens, conn, targetData.getTargetType());
							
						}

					}
					// Commits only a self-opened connection. With a caller's connection,
					// committing is left to the caller.
					if (createConnection) {
						conn.commit();
					}
	                    		return targetData.getTargetType();

	                	} else {
	                        	throw new Exception("Invalid target type definition.");
	                	}
	        } else {
	            throw new Exception("Invalid target type definition.");
	        }
	
	        } catch(Exception t) {
	        	// Any failure is logged and rethrown. A self-opened connection gets no commit
	        	// before the finally block closes it.
	        	logger.error(t);
	            throw t;
        	} finally {
			try {
				// The isClosed test avoids closing twice. An SQLException from close is logged and
				// swallowed, so it cannot replace the returned type or the original exception.
				if(createConnection && conn != null && !conn.isClosed()) {
					conn.close();
				}
			} catch(SQLException s) {
				logger.error(s);
			}	                                
	        }

 	}
	/**
	 * Registers each Metric element through addEachMetricInstance and collects the names it
	 * returns. It then requires EventConstants.GENERAL_METRIC among them, otherwise it throws
	 * EventConnectorException. addEachMetricInstance swallows SQLExceptions, so a metric whose
	 * insert failed still counts toward this check.
	 */
	private void addAllMetricInstances (NodeList children, Connection conn, String target_type) throws Exception {
		int count = children.getLength();
		String metricName;
		List<String> listOfMetricNames = new ArrayList<String>();
		
		for(int k=0; k<count; k++) {
			Node child = children.item(k);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)child;

				metricName = addEachMetricInstance(e, conn, target_type);
				// Names of length 0 or 1 are not collected. For example, "" or "X" is skipped,
				// while "Load" is kept.
				if(metricName != null && metricName.length() > 1)
				{
					listOfMetricNames.add(metricName);
				}
			}
		}
		if(!listOfMetricNames.contains(EventConstants.GENERAL_METRIC))
		{
			throw new EventConnectorException(" The Following metric : " +EventConstants.GENERAL_METRIC +" has not been defined, which is mandatory to be provided.");
		}
	}
	
	/**
	 * Builds a MetricModel from the MetricName, Display, ProducerId, Category and MetricColumns
	 * child tags and stores it through addMetric. It returns the metric name, trimmed when
	 * non-null, or "" when xmlElement is null.
	 */
	private String addEachMetricInstance (Element xmlElement, Connection conn, String target_type) {
		String name = "";
		MetricModel model = new MetricModel();

		if(xmlElement != null)
		{
			name = EventUtility.getTagValueFromElement(xmlElement, "MetricName");
			String displayName = EventUtility.getTagValueFromElement(xmlElement, "Display");
			String producerId = EventUtility.getTagValueFromElement(xmlElement, "ProducerId");
			String category = EventUtility.getTagValueFromElement(xmlElement, "Category");
			NodeList metricColumnsElement = XMLUtil.getElementsByTagNameWrapper(xmlElement, "MetricColumns");
			// Trimming keeps surrounding whitespace from defeating the "Response" test below and
			// the GENERAL_METRIC check in addAllMetricInstances.
			if(name != null ) name = name.trim();

			int count = metricColumnsElement.getLength();
			
			// If no MetricColumns element is present, this six-slot array of nulls is what reaches
			// the column list built below.
			String[] columns = new String[6];

			for(int k=0; k<count; k++) {
				Node child = metricColumnsElement.item(k);
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element)child;
					String value = "";
					ArrayList list = new ArrayList();
					// Reads only Column1 through Column5 (i stops at 5), trims them and drops
					// blanks, keeping the remaining values in order. For example, Column1="A", an
					// empty Column2 and Column3="B" give ["A","B"].
					for(int i = 1; i < 6; i++) {
						value = EventUtility.getTagValueFromElement(e, "Column"+i);
						if(value != null && value.trim().length() >= 1) {
							list.add(value.trim());
						}
					}
					
					// Each MetricColumns element replaces columns, so when several are present
					// only the last one's columns survive.
					columns = new String[list.size()];
					for(int indx = 0; indx < list.size(); indx++) {
						columns[indx] = (String)list.get(indx);
						
					}
				}

			}
			try {
				if(name != null) {
 				model.setMetricName(name);

				// A metric named exactly "Response" gets the single column Status, whatever
				// columns the XML lists.
				if(name.equals("Response"))
				{
					model.setMetricColumns(new String[] {"Status"});
				}
				else
				{
					// Otherwise the metric name is appended as the last column, and addMetric
					// treats the last column as the non-key value and all earlier ones as keys.
					// For example, columns ["Host","Port"] with name "Load" give
					// ["Host","Port","Load"], with Host and Port as keys.
					Vector v = new Vector();
					for(int i = 0; i < columns.length; i++)
					{
						v.add(columns[i]);
					}
					v.add(name);
					String[] cols = new String[v.size()];
					for(int i = 0; i < cols.length; i++)
					{
						cols[i] = (String)v.get(i);
					}
					model.setMetricColumns(cols);
				}
				// The same category value fills both slots of the two-element category row that
				// addMetric sends as MGMT_CATEGORY_ARRAY.
				model.setCategoryList(new String[] {category, category});
				model.setProducerId(producerId);
				model.setMetricLabel(displayName);
				model.setTargetType(target_type);
				// An SQLException reaching the catch below is only printed, and the name is still
				// returned, so the metric counts for the general-metric check.
				addMetric(model,conn);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return name;
	}

	/**
	 * Calls mgmt_metric_external.create_metric with the producer id, target type, metric name, a
	 * column array, a category array, the usage type and four null VARCHAR arguments. A null conn
	 * makes the method open its own connection, commit it only after a successful execute, and
	 * close it. Every failure is logged or silently dropped, and the method returns normally.
	 */
	public static void addMetric( MetricModel metric, Connection conn) throws SQLException {
		boolean createConnection = (conn == null); 
	        String addMetricSql= "{call mgmt_metric_external.create_metric( ?,?,?,?,?,?,?,?,?,?)}";
	        OracleCallableStatement procStmt = null;
	        boolean isSuccess = false; 
	    try {
		if(createConnection) {	        	    
        		  if(conn ==  null) {
        		      ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();		
			      conn = connFactory.getConnection();
			  }
		}            					
	        procStmt = (OracleCallableStatement) conn.prepareCall(addMetricSql);

	        procStmt.setString(1, metric.getProducerId());
	        procStmt.setString(2, metric.getTargetType());
	        procStmt.setString(3, metric.getMetricName());

	        // metricColCount starts at 1 and rises once per loop pass, so row metricColCount-1 is
	        // always row i.
	        int metricColCount = 1;
        
	        // getMetricColumns() must be non-null. Each column becomes one row of 21 attributes in
	        // the element order that MGMT_METRIC_COLUMN_ARRAY expects.
	        int size = metric.getMetricColumns().length;
	        Object[][] columnObj = new Object[size][21];
	        
	        for(int i=0; i < size; i++){
			NUMBER isKey = new NUMBER(1);
			// The last column is the non-key value column and all others are keys. With a single
			// column, as for Response's "Status", that column is non-key.
			if(i==(size-1))
			{
				isKey = new NUMBER(0); //last column should not be a key
			}
			String[] column = metric.getMetricColumns();
			columnObj[metricColCount-1][0] = column[i];   // ascii NOT NULL VARCHAR2(256),
			columnObj[metricColCount-1][1] = new NUMBER(0); // data length
			columnObj[metricColCount-1][2] = isKey;  // ascii is a key
			columnObj[metricColCount-1][3] = column[i] ; // metric label
			columnObj[metricColCount-1][4] = ""; //enablement
			columnObj[metricColCount-1][5] = metric.getDescription(); //description
			columnObj[metricColCount-1][6] = ""; //minwarning threshold
			columnObj[metricColCount-1][7] = ""; //maxwarning threshold
			columnObj[metricColCount-1][8] = ""; //min critical threshold
			columnObj[metricColCount-1][9] = ""; //max critical threshold
			columnObj[metricColCount-1][10] = ""; //tableName            
			columnObj[metricColCount-1][11] = new NUMBER(0); //not used
			columnObj[metricColCount-1][12] = new NUMBER(0); //display type
			columnObj[metricColCount-1][13] = new NUMBER(4); //data type 4
			columnObj[metricColCount-1][14] = ""; //not used      
			// usedByAlerts is 1 for the non-key column and 0 for keys. In ["Host","Load"], Host
			// gets 0 and Load gets 1.
			if(isKey.intValue() != 1) columnObj[metricColCount-1][15] = new NUMBER(1); // usedbyAlerts
			else  columnObj[metricColCount-1][15] = new NUMBER(0);
					
			columnObj[metricColCount-1][16] = new NUMBER(0);// aggregate
			columnObj[metricColCount-1][17] = new NUMBER(1);//isVisible
			columnObj[metricColCount-1][18] = null; // warning operator
			columnObj[metricColCount-1][19] = null;// critical operator                              
			columnObj[metricColCount-1][20] = new NUMBER(0);// time aggregated    
                
			metricColCount++;
	       	}

            // Both array type descriptors are resolved through conn, so these SQL types must exist
            // in the connected schema.
            ArrayDescriptor arrayDesc1 = ArrayDescriptor.createDescriptor("MGMT_METRIC_COLUMN_ARRAY", conn);
            ARRAY arrayObject = new ARRAY(arrayDesc1, conn, columnObj);
        procStmt.setARRAY(4, arrayObject);
        
        // Builds one category row from getCategoryList()[0] and [1]. A list shorter than two
        // throws ArrayIndexOutOfBoundsException, which the generic catch logs.
        Object[][] columnObj1 = new Object[1][2];
        String[] category =  metric.getCategoryList();
        columnObj1[0][0]  = category[0];
        columnObj1[0][1] = category[1];
        

        
        ArrayDescriptor arrayDesc2 = ArrayDescriptor.createDescriptor("MGMT_CATEGORY_ARRAY", conn);
	      ARRAY sqlKeyArray = new ARRAY(arrayDesc2, conn, columnObj1);

        procStmt.setArray(5,  sqlKeyArray);
        procStmt.setInt(6, metric.getUsageType());
        procStmt.setNull(7,OracleTypes.VARCHAR);
        procStmt.setNull(8,OracleTypes.VARCHAR);
        procStmt.setNull(9, OracleTypes.VARCHAR);
        procStmt.setNull(10, OracleTypes.VARCHAR);
	                        
        procStmt.execute();
        // isSuccess becomes true only after execute returns, so the finally block commits a
        // self-opened connection only on success.
        isSuccess = true; 
	
        }  catch (SQLException e) {
        
        
        // The target-exists code is logged and ignored. A message starting with "ORA-20233"
        // returns with no log at all. Any other SQLException is logged. All three paths return
        // normally.
        if(e.getErrorCode() == TARGET_EXISTS){
            logger.error("Target already exists");
            return;
        }
	  else if(e.getMessage().startsWith("ORA-20233"))
        { 
		 return;
        } 
	  logger.error("Error in addMetric"+e);
	  return;
        
        } catch(Exception e) {
        logger.error(e);
        return;
        } finally{
            // The statement is closed first, then a self-opened connection is committed (on
            // success only) and closed. The commit here is what can still throw SQLException out
            // of the method.
            JDBCUtil.close(procStmt);
		if(createConnection && isSuccess) {
			conn.commit();
		}
		if(createConnection) {
			JDBCUtil.close(conn);
		}
	        }
	}

	
	/**
	 * Turns each Properties entry into an MGMT_TARGET_PROPERTY struct of (name, "INSTANCE",
	 * value), in the Properties iteration order. A null input returns null, which addTarget maps
	 * to a typed SQL NULL; an empty one returns a zero-length array.
	 */
	private static Object[] getTargetPropertiesDBList(Connection conn, Properties p_properties) throws SQLException {
		if (p_properties == null) return null;
		
		Object[] propObj =  new STRUCT[p_properties.size()];
		Iterator iter = p_properties.entrySet().iterator();
		int i = 0;
		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			Object[] elements = new Object[3];
			elements[0] = entry.getKey();
			elements[1] = "INSTANCE";
			elements[2] = entry.getValue();
			propObj[i++] = JDBCUtil.getStruct(conn, "MGMT_TARGET_PROPERTY", elements);
		}
		return propObj;
	}
	
	
	/**
	 * Registers one property name for a single target type through
	 * mgmt_properties.add_sys_target_property, passing the type as a one-element
	 * SMP_EMD_STRING_ARRAY. SQLExceptions are logged and swallowed, so one bad property does not
	 * stop the caller's loop.
	 */
	private void addInstanceProperty( Connection conn,String propertyName, String targetType, String propertyDisplayName,String propertyDisplayNlsid  ) throws SQLException, CommException, OperationException, SAXException {
		        String addSysPropertySql= "{call mgmt_properties.add_sys_target_property(?,? , ? , ?)}"; 
		        OracleCallableStatement procStmt = null;
		    List targetTypeList= new ArrayList();  
		    targetTypeList.add(targetType);
		    
		    try {
		        procStmt =(OracleCallableStatement)conn.prepareCall(addSysPropertySql);
		        procStmt.setString(1, propertyName);
		        ArrayDescriptor arrayDesc2 = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
		        ARRAY sqlKeyArray = new ARRAY(arrayDesc2, conn, targetTypeList.toArray());
		        procStmt.setArray(2, sqlKeyArray); 
		        procStmt.setString(3, propertyDisplayName);
		        procStmt.setString(4,  propertyDisplayNlsid);

		        procStmt.execute();
		        
		            
		        } catch (SQLException e) {
		        logger.error(e);
		        return;
			 } 
		        finally{
		            JDBCUtil.close(procStmt);
		        }			
	}

 	
	/**
	 * Looks up the target's GUID and throws EventConnectorException when it is absent;
	 * getTargetGuid also returns null on its own SQL failure, which ends up here as the same
	 * exception. It then calls handle_mgmt_tgt_props with the GUID, property name, "INSTANCE" and
	 * the value, logging and swallowing any SQLException.
	 */
	public static void addInstancePropertyValue( Connection conn,String propertyName, String targetType, String targetName, String propertyValue )
			throws SQLException, CommException, EventConnectorException, OperationException, SAXException {		

		String target_Guid = getTargetGuid( conn,targetName,targetType);
		if(target_Guid == null) {
			throw new EventConnectorException(" Target Guid is not available for Target name :  " +targetName + " And the Target type " +targetType);
		}

		String addSysPropertySql= "{call mgmt_properties.handle_mgmt_tgt_props(?,? ,?, ?)} "; 
		OracleCallableStatement procStmt = null;

		try {
			procStmt =(OracleCallableStatement)conn.prepareCall(addSysPropertySql);
			procStmt.setString(1, target_Guid);
			procStmt.setString(2, propertyName);      
			procStmt.setString(3,"INSTANCE");
			procStmt.setString(4,  propertyValue);

			procStmt.execute();
		} catch (SQLException e) {
			logger.error(e);
			return;
		}  finally{
			JDBCUtil.close(procStmt);
		}	

	}
	
	/**
	 * Selects the target_guid for an exact name and type match. It returns the first row's value,
	 * or null when there is no row or the query throws SQLException.
	 */
	public static String getTargetGuid(Connection conn,String targetName, String targetType)
			throws SQLException, CommException, OperationException {
		String getTargetGuidSql = "Select target_guid from mgmt_targets where target_name = ?  and target_type = ? ";
		String target_guid=null;
		OracleCallableStatement stmt = null;
		ResultSet resultSet = null;
		List targetTypeList= new ArrayList();  
		targetTypeList.add(targetType);
		
		try {
			stmt = (OracleCallableStatement)conn.prepareCall(getTargetGuidSql);
			stmt.setString(1, targetName);
			stmt.setString(2,targetType);
			resultSet = stmt.executeQuery();

			if (resultSet.next()) {
				target_guid = resultSet.getString(1);
			} else  return null;

			return target_guid;
		} catch (SQLException e) {
			logger.error("getTargetGuid(Connection, String, String)", e);
			return null;
		} finally {
			// Runs after either return, closing the statement and the result set.
			JDBCUtil.close(stmt);
			JDBCUtil.close(resultSet);
		}
	}
	
	/**
	 * Parse the default target xml and load all targets (defaultTarget + user provided) into Database.
	 * The default target is expected to be named generic_<target_type>.
	 * @param metadataXml 
	 * @param connection
	 * @return the name of the last target read from the xml
	 * @throws Exception
	 */	
	
	public String loadDefaultTarget(String metadataXml, Connection connection) throws Exception {
		
		// Holds the name from the last Target element processed, which is what the method returns.
		String targetName = ""; 
		String targetType = null;
		String producer_Id= "";
		// Becomes true once any Target's trimmed name equals EventConstants.DEFAULT_PREFIX_GENERIC
		// followed by the type. For example, with TYPE router the file needs a target named that
		// prefix plus router.
		boolean resultFlag = false;
		boolean internalConn = false;
		// Maps each target name to its Display text; a duplicate name keeps the last display
		// value. The values are Strings, so addTargetByMap treats each display text as the host
		// name.
		Map map = new HashMap();
		
		try {
			if(connection == null) {
				ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();		
				connection = connFactory.getConnection();
				// Marks the connection as self-opened, so the error paths and the success path
				// below close it.
				internalConn = true;
			}
			
			String defaultTargetXmlfilePath =  metadataXml;
			FileInputStream fileInputStream = new FileInputStream (new File (defaultTargetXmlfilePath));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(fileInputStream);
			
			if(doc instanceof Document){
				
				Element element = doc.getDocumentElement();
				
				// TYPE and PRODUCER_ID are attributes of the DefaultTarget element; a missing TYPE
				// means no default-target match can be made.
				targetType = EventUtility.getAttributeValueForAttrName(element, "DefaultTarget","TYPE");
				producer_Id = EventUtility.getAttributeValueForAttrName(element, "DefaultTarget","PRODUCER_ID");
				
				// Collects every descendant Target element, not only direct children of the root.
				NodeList children = XMLUtil.getElementsByTagNameWrapper(element, "Target");
				int count = children.getLength();
				for(int k=0; k<count; k++) {
					Node child = children.item(k);
					if (child.getNodeType() == Node.ELEMENT_NODE) {
						Element e = (Element)child;
						targetName = loadEachTargetIntoMap(e, map);
						// The trim applies only to this comparison; the map key keeps the name
						// exactly as read.
						if(targetType != null && targetName != null) {
							String dafaultTarget = EventConstants.DEFAULT_PREFIX_GENERIC+targetType;
							if(dafaultTarget.equals(targetName.trim())){
								resultFlag = true;
							}
						}
					}
				}
			}
		}catch(Exception e){
			logger.error("Error in parsing deafultTargetInstance.xml.");
			if(internalConn ) {
				JDBCUtil.close(connection);
			}
			throw e;
		}
		
		/* Check if the default name is right.There should be a default target when target type is found.  */
		if(resultFlag == false){
			if(internalConn ) {
				JDBCUtil.close(connection);
			}
			throw new EventConnectorException("The default target" +
					" is expected to be named generic_<target_type>");
		}
		
		/* Targets are only added when a target type and at least one target were read. */ 
		if(targetType == null || map.size() <= 0 ){			
		} else {
			// Reaching this line requires resultFlag, which implies a non-null type and at least
			// one map entry, so this branch runs whenever the check above passed.
			addTargetByMap(connection,map,targetType);
			if(internalConn) {
				try {
					connection.close();
				} catch (SQLException s) {
					// A failure while closing the self-opened connection is ignored, and the
					// target name is still returned.
					connection = null;
				}
			}
		}
		 			
		// Returns the last target read, which need not be the default target.
		return targetName;
	
	}	
	/**
	 * Puts the Name tag value as key and the Display tag value as value into map, and returns the
	 * name. A null element returns "" and leaves map unchanged.
	 */
	private String loadEachTargetIntoMap(Element element, Map map) {
		String targetName = "";
		
		if(element != null){
			targetName = EventUtility.getTagValueFromElement(element, "Name");
			String displayName = EventUtility.getTagValueFromElement(element, "Display");
			map.put(targetName, displayName);
		}
	return targetName;
		
	}

	/**
	 * Adds each target in the map. A Map value means a target with properties: it is added without
	 * a host, and each entry is then stored as an instance property value. A String value is used
	 * as the host name. Any other value, including null, is skipped. The first exception is logged
	 * and rethrown, stopping the remaining targets, while targets already added stay.
	 */
	public static void addTargetByMap(Connection conn, Map targetAddHashMap, String targetType ) throws Exception {

		try {
			Iterator iterator = targetAddHashMap.keySet().iterator();
			while(iterator.hasNext()) {

				String targetName = (String)iterator.next();
				Object targetProps = targetAddHashMap.get(targetName);
				if(targetProps instanceof Map) { // targets having properties

					// The target must be added before its properties, because
					// addInstancePropertyValue looks up the new target's GUID and throws when it
					// is not found.
					addTarget(conn, targetName, null, targetType);
					logger.debug("  added propertyMap targetName " + targetName);
					Iterator propertyMapIter = ((HashMap)targetProps).keySet().iterator();
					while(propertyMapIter.hasNext()) {
						String propertyDisplayName = (String)propertyMapIter.next();
						// The property map must be a HashMap because of this cast; any other Map
						// implementation raises ClassCastException.
						String propertyValue = (String)((HashMap)targetProps).get(propertyDisplayName);
						addInstancePropertyValue(conn,propertyDisplayName,targetType,targetName,propertyValue);
					}
				} else if(targetProps instanceof String ) { //targets without properties, the value is the host name
					String hostname = (String)targetProps;
					addTarget(conn, targetName,hostname,targetType);	
				}
		
			}
		} catch(Exception e) {
			logger.error(e);
			throw e;
		} 
	}

	/**
	 * Adds one repository-only target (last argument 1) through mgmt_target.add_target. A null or
	 * blank name is skipped silently. An SQLException with code TARGET_EXISTS is logged and
	 * ignored; other exceptions are rethrown.
	 */
	private static void addTarget(Connection conn, String targetName, String hostName, String p_targetType) throws Exception{
		String addTargetSql= "begin mgmt_target.add_target(p_target_name => ?, p_target_type => ?, p_host_name => ?, p_properties => ?, p_groups => ?,  p_target_display_name => ?, p_repository_only_target => ? ); end; ";
		OracleCallableStatement procStmt = null;
		try {
			if(targetName != null && targetName.trim().length() > 0) {

				procStmt = (OracleCallableStatement) conn.prepareCall(addTargetSql);
				procStmt.setString(1, targetName);
				procStmt.setString(2, p_targetType);
				procStmt.setString(3, hostName);
				// Called with null, so props is always null here and parameter 4 is bound as a
				// typed SQL NULL.
				Object[] props = getTargetPropertiesDBList(conn, null);
				if (props == null)
				{
					procStmt.setNull(4,java.sql.Types.ARRAY,"MGMT_TARGET_PROPERTY_LIST");
				}
				else
				{
					JDBCUtil.setArray(conn, procStmt, 4, "MGMT_TARGET_PROPERTY_LIST", props);
				}
				procStmt.setNull(5, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
				// The host name is also passed as the display name. On the loadDefaultTarget path
				// this is the XML Display text.
				procStmt.setString(6, hostName);   
				procStmt.setInt(7, 1);
				procStmt.execute();

				System.out.println("TargetName added :" +targetName);

			}
		} catch (SQLException ex)
         		{
           		 if(ex.getErrorCode() != TARGET_EXISTS)
		            throw ex;
			logger.error("error code is 20500 ExternallyManagedTarget");
         		} catch(Exception e) {
	            	 logger.error(e);
	      
	              throw e;
        } finally {
        			
            		JDBCUtil.close(procStmt);
       	}
		
	}

	/**
	 * Deletes each key of the map as a target of the given type, ignoring the values. Each failure
	 * is logged and the loop goes on to the next name.
	 */
	public static void deleteTargetAndInstanceValues(Connection conn, Map targetDeleteMap, String targetType) {
		Iterator iterator = targetDeleteMap.keySet().iterator();
		while(iterator.hasNext()) {
			String targetName = (String)iterator.next();
 			try {
 			deleteSingleTarget(conn,targetName,targetType);
 			} catch(Exception e) {
 				logger.error("Failed deleting the target "+targetName);
 			}
		}
	}

	/**
	 * Reuses one prepared call for every name. An SQLException on a name adds it to the returned
	 * list and the loop continues, so an empty list means every delete ran. Failures outside the
	 * per-name try, such as prepareCall errors or a non-String element, are logged and rethrown.
	 */
	public static List deleteTarget( Connection conn, List targetNames, String p_targetType) throws Exception {
		
		String deleteTargetSql= "{call mgmt_admin.delete_target( ? , ? )}";
		
		OracleCallableStatement   procStmt =  null;
		List failedTargetList = new ArrayList();
		try {
			procStmt = (OracleCallableStatement)conn.prepareCall(deleteTargetSql);

            for(int i=0; i<targetNames.size(); i++)
            {
                String targetName = (String)targetNames.get(i);
            	try
            	{
                	procStmt.setString(1, targetName);      
                	procStmt.setString(2, p_targetType); 
                	procStmt.execute();
            	} catch (SQLException e)
            	{
            	   logger.error("SQL Error code " +e.getErrorCode());
            	   failedTargetList.add(targetName);
            	}
            }
		    
		} catch(Exception e) {
			logger.error(e);
			throw e;
		} finally {
            if(procStmt != null )   
            {
                JDBCUtil.close(procStmt);
            } 
        }
		return failedTargetList;
	}

	/**
	 * Runs the same delete procedure for one target. All exceptions are logged and swallowed, so
	 * the caller cannot tell whether the delete succeeded.
	 */
	public static void deleteSingleTarget(Connection conn, String targetName, String p_targetType) throws SQLException, CommException, OperationException, SAXException {

		String deleteTargetSql= "{call mgmt_admin.delete_target( ? , ? )}";

		OracleCallableStatement procStmt =  null;
		try 
		{
			procStmt = (OracleCallableStatement)conn.prepareCall(deleteTargetSql);
		    	procStmt.setString(1, targetName);
		    	procStmt.setString(2, p_targetType); 
		    	procStmt.execute();
		} 
		catch (SQLException e) 
		{
		   logger.error("deleteTarget(Connection, List, String)", e);
		   logger.error("SQL Error code " +e.getErrorCode());
		} 
		catch(Exception e) 
		{
			logger.error("Error while deleting target : ", e);
			return;
		}
		finally 
		{
           		 if(procStmt != null )
            		{
               		 	JDBCUtil.close(procStmt);
           		 }
        }
	}	
		
	/**
	 * This is internal method to register each instance property declared
	 * under the given tag for the target type.
	 */
	private void addListOfTargetInstanceName(Connection conn, Element e,String tagName, TargetDataModel targetData) {
		// Collects descendants with the given tag name. The property's NAME is used both as its
		// name and as its NLS id, and LABEL is used as its display name. A null conn skips
		// registration entirely, and each per-property failure is logged so the loop continues.
		NodeList n1 = XMLUtil.getElementsByTagNameWrapper(e, tagName);

		int count1 = n1.getLength();
				
		for(int k1=0; k1<count1; k1++) {
			Node c1 = n1.item(k1);
			
			if (c1.getNodeType() == Node.ELEMENT_NODE) {
				Element e1 = (Element)c1;
		
				try {
					Map map = getEachInstanceProperty(e1);
					
					if(conn != null && map.size() > 0) {
						String propertyName = (String)map.get("NAME");
						String propertyDisplayName = (String)map.get("LABEL");
						String credential = (String)map.get("CREDENTIAL");
						String propertyDisplayNlsid = (String)map.get("NAME"); 
						addInstanceProperty(conn,propertyName,targetData.getTargetType(),propertyDisplayName,propertyDisplayNlsid);
					}
				} catch(Exception e2) {
					logger.error(e2);
				}
			}
		}
	}
	
	/* Name  property name
	 * CREDENTIAL
	 * OPTIONAL
	 * LABEL
	 */
	private Map getEachInstanceProperty(Element e1) {
		
		// Fills NAME and CREDENTIAL from attributes of the InstanceProperty element and LABEL from
		// the text of its Label child tag.
		Map map = new HashMap();
		if(e1 instanceof Element) {
			String key = "NAME";
			String value = EventUtility.getAttributeValueForAttrName(e1,  "InstanceProperty",key);
			map.put(key,value);
			key = "CREDENTIAL";
			value = EventUtility.getAttributeValueForAttrName(e1,  "InstanceProperty",key);
			map.put(key,value);
			
			key = "OPTIONAL";
			value = EventUtility.getAttributeValueForAttrName(e1,  "InstanceProperty",key);
			
			key = "LABEL";
			value = EventUtility.getTagValueFromElement(e1, "Label");
			map.put(key,value);
		}
		return map;
	}
	
	/**
	 * Throws EventConnectorException when the type already exists. Otherwise it calls
	 * register_target_type with the type and display name, logging and swallowing any failure, so
	 * loadTargetType continues even if registration failed.
	 */
	public void registerTargetType(Connection conn, String targetType, String targetTypeDisplayName, String nlsId) throws Exception {
		if(isTargetTypeExist(conn,targetType)) {
			throw new EventConnectorException(" Target Type already exists, Please delete it before registering");
		}
		
		String sql = "{call mgmt_target.register_target_type(?,?,?,null,null,null)}";
		OracleCallableStatement stmt = null;
		 try {
		            stmt = (OracleCallableStatement)conn.prepareCall("{call mgmt_target.register_target_type(?,?,?,null,null,null)}");
		 
		            stmt.setString(1, targetType);
		            stmt.setString(2, targetTypeDisplayName);
		            stmt.setString(3,"nlsId" );
		            stmt.execute();
		 
		 
		        } catch(Exception e) {
		            logger.error(e);
		            return;
		        } finally {
		            if(stmt != null) {
		                JDBCUtil.close(stmt);
		           }
		       }
	}
	
	/**
	 * Queries mgmt_target_types for an exact match and returns true on the first equal row. It
	 * returns false when there is no match or on any exception. A null conn is replaced by a
	 * self-opened connection, which the finally block closes even after the early return.
	 */
	public boolean isTargetTypeExist(Connection conn, String targetType) {
		System.out.println("isTargetTypeExist checking for : " + targetType);
		OracleCallableStatement stmt =  null;
		boolean isSuccess = false;
		ResultSet resultSet = null;
		boolean createConnection = (conn == null);
		try {
			if(createConnection) {	        	    
        		  if(conn ==  null) {
        		      ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();		
			      conn = connFactory.getConnection();
			  }
			}            					
               String sql  = "select target_type from  mgmt_target_types where target_type= ?  ";
			   stmt = (OracleCallableStatement)conn.prepareCall(sql);
			   stmt.setString(1, targetType);
			   resultSet = stmt.executeQuery();			
            while(resultSet.next()){
			   String temp = resultSet.getString(1);
               if(temp != null && temp.equals(targetType)) {
                   return true;
               }
			}
		} catch(Exception e) {
			logger.error(e);
			return false;
		} finally {
			if(createConnection) {
			   JDBCUtil.close(conn);
			}
			JDBCUtil.close(stmt);
			JDBCUtil.close(resultSet);			
		}
		return false;
	}

	/**
	 * Calls the target-type delete procedure with the type name and a NULL second argument. Any
	 * error is logged and swallowed.
	 */
	public void deleteTargetType(Connection conn, TargetDataModel targetData) {
		String sql = "mgmt_target.delete_target_type(? ,? );";
		OracleCallableStatement stmt = null;
		 try {
		            stmt = (OracleCallableStatement)conn.prepareCall("mgmt_target.delete_target_type(? ,? );");
		 
		            stmt.setString(1, targetData.getTargetType());
		            stmt.setNull(2, java.sql.Types.VARCHAR);
		            stmt.execute();
		 
		        } catch(Exception e) {
		            logger.error("deleteTargetType(TargetDataModel)", e);
		            return;
		        } finally {
		            if(stmt != null) {
		                JDBCUtil.close(stmt);
		           }
		       }

}

	/**
	 * Derives a host for each target and pings it, marking the target CLEAR when the host answers
	 * and CRITICAL when it does not. It then pushes each status through
	 * EventUtility.updateTargetStatus. A null or closed connection is replaced with a self-opened
	 * one, which is closed at the end. Every exception is printed and swallowed, leaving any
	 * remaining targets unprocessed.
	 */
	public static void markTargetStatus(Connection conn, Map  targetHostNameMap, String targetType, ConnectorId connectorId)  {
		boolean createConnection = false;
		try {
			// Establish the connection if it is closed 
			if(conn == null || conn.isClosed()) {
				createConnection = true;
				conn = null;
			}
		/* Create the connection, if the pass-in connection is null */
			if(createConnection && conn == null) {	        	    
				ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();		
				conn = connFactory.getConnection();
			}            					
			Map targetStatusMap = new HashMap();
			if (targetHostNameMap != null)
			{
				Iterator targets = targetHostNameMap.entrySet().iterator();

				while (targets.hasNext())
				{
					Map.Entry entry = (Map.Entry)targets.next();
					Object obj1 = entry.getKey();
					Object obj2 = entry.getValue();
					String targetName= "";
					String hostname = "";
					if (obj1 != null)
					{
						targetName = obj1.toString().trim();
					}

					logger.debug("targetName" +targetName);
					// A null map value makes getClass() throw NullPointerException, which ends the
					// whole run in the outer catch.
					logger.debug("targetName obj2 " +obj2.getClass());
					if(obj2 instanceof Map)
					{
						logger.debug("targetName obj2 Map ");
						Map propertyMap = (Map)obj2;
						Iterator propertyMapPair = propertyMap.entrySet().iterator();
						while (propertyMapPair.hasNext())
						{
							Map.Entry  propertyNameEntry= (Map.Entry)propertyMapPair.next();
							String  propertyName = (String)propertyNameEntry.getKey();
							logger.debug("propertyName" +propertyName);
							// Substring match, so a name such as "TARGET_HOSTNAME" qualifies. When
							// several names match, the last one in the map's iteration order wins.
							if (propertyName.indexOf("HOSTNAME") != -1)
							{
								String propertyValue = (String)propertyNameEntry.getValue();
								hostname = propertyValue;
								logger.debug("propertyValue" +propertyValue);
							}

						}

					}
					else
					{
						logger.debug("hostname pppp "+ obj2.toString().trim());
						hostname = obj2.toString().trim();
					}

					logger.debug("before ping targetName "+ targetName);
					logger.debug("before ping hostname "+hostname);
					// A target with an empty name or an empty host is left out of the status map
					// and gets no update.
					if (targetName.length() > 0 && hostname.length() > 0)
					{
						// Let's check if the host is alive
						if (EventUtility.doPingOnHost(hostname))
						{
							targetStatusMap.put(targetName,  "CLEAR");
						}
						else
						{
							targetStatusMap.put(targetName,  "CRITICAL");
						}
					}
				}
			}
			// The producer lookup runs only when at least one status was computed.
			if(targetHostNameMap != null && targetStatusMap.size() > 0) {
				String producerId = EventUtility.getProducerId(conn,targetType);
				String prefixed = "$EXTERNAL$";
				int length = prefixed.length();
				// Strips the 10-character "$EXTERNAL$" prefix. For example, "$EXTERNAL$myProducer"
				// becomes "myProducer".
				if(producerId.startsWith("$EXTERNAL$")) {
					producerId = producerId.substring(length, producerId.length());
				}
				Iterator keyValuePairs1 = targetStatusMap.entrySet().iterator();
				while (keyValuePairs1.hasNext())
				{
					Map.Entry entry = (Map.Entry)keyValuePairs1.next();
					String targetName = (String)entry.getKey();
					String status = (String)entry.getValue();
					EventUtility.updateTargetStatus(connectorId,targetName,targetType,producerId,status);
				}
				
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(createConnection) {
				JDBCUtil.close(conn);
			}
		}
	}

}
