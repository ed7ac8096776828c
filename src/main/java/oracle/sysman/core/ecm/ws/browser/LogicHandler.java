/*
 * Builds the configuration view of one target from two database reads. getConfigDataForInstance
 * calls a PL/SQL procedure whose array result holds one struct per configuration table. It turns
 * the target-properties table into a TargetpropertyInstance and every other table into a
 * ConfigItemObject, nesting child tables under their parent by UI name. Unless disabled, it first
 * calls getAllCCSDataOfInstance, which reads parsed CCS rows sorted by file, container and
 * attribute order and groups them into files of containers, splitting names with "/" into nested
 * containers. putLastContainer finishes the container of the final row, which no later row can
 * close. Errors are logged, not thrown, so callers get whatever was built.
 */
package oracle.sysman.core.ecm.ws.browser;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

public class LogicHandler{
    
    private static Logger s_log = Logger.getLogger(LogicHandler.class);
    
    /**
     * Binds target name and type as the first two parameters and returns the latest configuration
     * through the third, an out parameter of the LIST_OF_CITABLE collection type.
     */
    private static String
		query =
        "begin SYSMAN.ECM_WEBSVC_UTIL.GET_LATEST_CONFIG(p_target_name => ?, p_target_type => ?, p_return_object => ? ); end;";
		
		/**
		 * The ORDER BY is what lets getAllCCSDataOfInstance find container and file boundaries by
		 * comparing each row with the previous one. Columns are read by position: 1 file, 2
		 * container, 5 attribute, 6 value.
		 */
		private static String 
		ccs_query =
		"select data_source_name, container, container_order, attr_order, attr, value from em_ccs_parsed_data ccs, mgmt_ecm_gen_snapshot gen where  gen.target_name = ? " +
		"  and gen.target_type = ? and gen.snapshot_guid = ccs.ecm_snapshot_id order by data_source_name, container_order, attr_order ";

    /**
     * SQL type name used to register the out array, so it has to name the collection type the
     * procedure returns.
     */
    public static final String LIST_OF_CITABLE = "LIST_OF_CITABLE";
    
    /**
     * The result is created before the database call. On failure it still carries the CCS data,
     * when collected, but has no target name, type or config items, because those are set only
     * after the whole array is read.
     */
    public static ConfigOfSelectedInstance getConfigDataForInstance(
        String target, String type, Connection conn, String disableCCSCollection){
				CCSFilesList ccsData = null;
				
		// enable CCS data collection unless it is disabled with disableCCSCollection set to yes or true.
		if (disableCCSCollection == null
			|| (!(disableCCSCollection.equalsIgnoreCase("yes")) && !(disableCCSCollection.equalsIgnoreCase("true")))){
					ccsData = getAllCCSDataOfInstance(target,type, conn);
		}
        // parentMap holds top-level items by UI name so that child tables can find their parent.
        // parentKeyOrder maps 1, 2, 3 and so on to those names, keeping the arrival order that a
        // HashMap alone would lose.
        Map parentMap = new HashMap();
        Map parentKeyOrder = new HashMap();
        int keyOrder = 1;
        ConfigOfSelectedInstance configOFInstance = new ConfigOfSelectedInstance();
				configOFInstance.setCcsData(ccsData);
        CallableStatement callStmt = null;
        try{
            callStmt = conn.prepareCall(query);
            callStmt.setString(1, target);
            callStmt.setString(2, type);
            // The out parameter is registered before execute so the driver can return the
            // collection by its type name.
            callStmt.registerOutParameter(3, java.sql.Types.ARRAY, LogicHandler.LIST_OF_CITABLE);
            callStmt.execute();
            
            Array ciTablesList = callStmt.getArray(3);
           
            // Each element is a struct describing one table; null elements are skipped.
            Object[] vals = (Object[])ciTablesList.getArray();
            List<ConfigItemObject> listOfConfigItemObject = new ArrayList<ConfigItemObject>();
            for (int i = 0; i<vals.length; i++){
                Object obj = vals[i];
                Object[] itemAttrVals = new Object[4000];
                if (obj != null){
                
                    s_log.info("obj is nt null", new Object[0] );
                    
                    Struct item = (Struct)obj;
                    // String attributes at positions 0, 2 and 4 give the table path, UI name and
                    // parent UI name. Any non-null, non-String attribute is treated as the table's
                    // row array, so these strings must come before it in the struct.
                    itemAttrVals = item.getAttributes();
                   
                    String tablePath=null;
                    String tableUiName=null;
                    String parentUiName =null;
                    for (int j = 0; j<itemAttrVals.length; j++){
                        Object itemObj = itemAttrVals[j];
                        String className = null;
                        if(itemObj != null){ 
                            className   = itemObj.getClass().getName();
                         }
                        String childTableName=null;
                        String parentTableName = null;
                         if (className != null && !className.equals("java.lang.String")){
                             // array type.....
                             if (tablePath.indexOf("|") > 0) {
                                parentTableName = tablePath.substring(0, tablePath.indexOf("|"));
                                childTableName = tablePath.substring(tablePath.indexOf("|") +1, tablePath.length());
                            }else{
                             parentTableName  = tablePath;
                            }
                          // Target properties are kept apart from the config items, and each such
                          // table replaces properties set by an earlier element.
                          if (parentTableName.equals ("EM_TPROPS_ECM_VIEW")) {
                      
                       // Create the target properties for an instance.
                                Array innerItem = (Array)itemObj;
                                Object[] arrayObjects = (Object[])innerItem.getArray();
                                TargetpropertyInstance tprop = new TargetpropertyInstance();
                                List attrListofNameValue = new ArrayList();
                             
                                
                                // Each row struct may hold several array attributes, and each of
                                // them produces one NameValue from the name/value structs inside
                                // it.
                                for (int k = 0; k<arrayObjects.length; k++){
                                    Struct structOFArrayObj = (Struct)arrayObjects[k];
                                    
                                    Object[] kObj = structOFArrayObj.getAttributes();
                                    for (int l = 0; l<kObj.length; l++){
                                        Object lObj = kObj[l];
                                        String lClassName = lObj.getClass().getName();
                                        if (lClassName.equals("oracle.sql.ARRAY")){
                                            Array lArray = (Array)lObj;
                                            Object[] lArrayObjects = (Object[])lArray.getArray();
                                            NameValue nv = new NameValue();
                                            for (int m = 0; m<lArrayObjects.length; m++){
                                                String name = null;
                                                String value = null;
                                                Struct mStruct = ((Struct)lArrayObjects[m]);
                                                if (mStruct != null){
                                                    Object[] mObj = mStruct.getAttributes();
                                                    if (mObj[0] != null){
                                                        name = mObj[0].toString();
                                                        }
                                                    if (mObj[1] != null){
                                                        value = mObj[1].toString();
                                                        }
                                                    
                                                    // Only the value fields are used here: element 0's
                                                    // value becomes the property name and element 1's
                                                    // value its value. For example [(a, "os"), (b,
                                                    // "Linux")] gives os = Linux, and elements past
                                                    // index 1 are ignored.
                                                    if (m == 0)
                                                      nv.setName(value);
                                                    
                                                    if (m==1)
                                                      nv.setValue(value);
                                                    
                                                    
                                                    }
                                                }
                                            // filter values from attr to name and value from NV
                                            attrListofNameValue.add(nv);
                                            }
                                        }
                                    }
                                tprop.setProperty(attrListofNameValue);
                                configOFInstance.setTargetProperties(tprop);
                      // put target properties seperately ..
                            }else{
                                // Any other table becomes one ConfigItemObject, named by the UI
                                // name, whose rows come from the array.
                                Array innerItem = (Array)itemObj;
		                            Object[] arrayObjects = (Object[])innerItem.getArray();
                                ConfigNode configNode = new ConfigNode();
                                
                                ConfigItemObject configItemObj = new ConfigItemObject();
                                configItemObj.setName(tableUiName);
                                List<ListOfNameValue> rowOfCI = new ArrayList<ListOfNameValue>();
                                 for (int k = 0; k<arrayObjects.length; k++){
																		 Struct structOFArrayObj = (Struct)arrayObjects[k];
																		
																		 Object[] kObj = structOFArrayObj.getAttributes();
																		 // Collects the name/value pairs of this row across
																		 // its array attributes.
																		 List listofNameValue = new ArrayList();
																		
                                
                                ListOfNameValue listNV = new ListOfNameValue();
                                
                                for (int l = 0; l<kObj.length; l++){
                                   Object lObj = kObj[l];
                                    String lClassName = lObj.getClass().getName();
                                    if (lClassName.equals("oracle.sql.ARRAY")){
                                        Array lArray = (Array)lObj;
                                        Object[] lArrayObjects = (Object[])lArray.getArray();
                                        
                                       
                                        // Here each struct keeps its own name and value and gives
                                        // one column. Null structs are skipped, and a null field
                                        // leaves that side of the pair null.
                                        for (int m = 0; m<lArrayObjects.length; m++){
                                          String name = null;
                                          String value = null;
                                          Struct mStruct = ((Struct)lArrayObjects[m]);
                                          if (mStruct != null){
                                            Object[] mObj = mStruct.getAttributes();
                                            if (mObj[0] != null){
                                                name = mObj[0].toString();
                                                }
                                            if (mObj[1] != null){
                                                value = mObj[1].toString();
                                                }
                                            
                                            NameValue nv = new NameValue();
                                           
                                            nv.setName(name);
                                            nv.setValue(value);
                                            listofNameValue.add(nv);                               
                                           }
                                        }
                                       listNV.setColumn(listofNameValue);
                                       rowOfCI.add(listNV);
                                    }
                                  
                                  }
                                  
                              
                              }
                             
                             configItemObj.setRow(rowOfCI);
                             listOfConfigItemObject.add(configItemObj);
                             // A top-level item is registered for lookup and ordering. A child
                             // item is appended to the child list of the parent found by
                             // parentUiName, so the parent's element must arrive earlier in the
                             // array.
                             if (childTableName == null){
                                // A repeated UI name replaces the earlier item in parentMap, and
                                // both order slots then lead to the later item.
                                parentMap.put(tableUiName,configItemObj);
                                parentKeyOrder.put(new Integer(keyOrder), tableUiName);
                                keyOrder++;
                             }else{
                                 
                                ConfigItemObject ciObj = (ConfigItemObject)parentMap.get(parentUiName);
                                ChildConfigNode ccn = ciObj.getChildItems();
                                List<ConfigItemObject> listCObj = null;
                                // The parent's first child creates its ChildConfigNode; later
                                // children extend the existing list.
                                if (ccn == null){
                                  ccn = new ChildConfigNode();
                                  listCObj = new ArrayList<ConfigItemObject>();
                                }else{
                                  listCObj = ccn.getItem();
                                }
                              listCObj.add(configItemObj);
                              ccn.setItem(listCObj);
                              ciObj.setChildItems(ccn);
                              parentMap.put(parentUiName, ciObj);
                             }
                             
                          }
                         }else{
                             // These names are reset for every struct, so a null at positions 2 to
                             // 4 leaves that name null for this table.
                             if (j == 0){
                                 tablePath = itemObj.toString();
                             }else if (j == 1){
                                 String tableName =itemObj.toString();
                                 
                             }else if (itemObj != null &&  j == 2){
                                 tableUiName = itemObj.toString();
                                 }
                             else if (itemObj != null && j == 3){
                                  String ciAny = itemObj.toString();
                                 }
                             else if (itemObj != null && j == 4){
                                  parentUiName = itemObj.toString();
                                 }
                             }
						            }
			                }
                }
					 List listOfConfigItemObjects = new ArrayList();
                 // Rebuilds the top-level list in arrival order. Keys run from 1 to keyOrder - 1,
                 // so three top-level tables give keys 1, 2 and 3, and keyOrder ends at 4.
                 for (int orderIterator = 1; orderIterator<keyOrder; orderIterator++){
                        listOfConfigItemObjects.add(parentMap.get(parentKeyOrder.get(new Integer(orderIterator))));
                  }
                  
                  ConfigNode configNode = new ConfigNode();
                  configNode.setItem(listOfConfigItemObjects);
                  
                  configOFInstance.setTargetName(target);
                  configOFInstance.setTargetType(type);
                  configOFInstance.setConfigItems(configNode);
            }catch(Throwable t){
            // Any failure, including a cast on an unexpected attribute type, is logged and the
            // partly filled result is still returned.
            s_log.severe("Exception in LogicHandler" + t.getMessage(), new Object[0] );
            }finally{
                // The statement is closed on every path; a failing close is only logged, so it
                // does not replace the returned result.
                if (callStmt != null){
                    try{
                        callStmt.close();
                    }catch(Throwable t){
                        s_log.severe("Exception in LogicHandler" + t.getMessage(), new Object[0] );
                    }
                }
                 
            }   
            
         return configOFInstance;
    }
		
		// method - method starts collecting the CCS data for the instance chosen.
		// data is returned as a list of files with their containers.
		public static CCSFilesList getAllCCSDataOfInstance(String targetName, String targetType, Connection conn ){
			// Result set and statement are declared outside the try so that the finally block can
			// close them.
			ResultSet rs = null;			
			String container ="";
			String attribute ="";
			String value = "";
		
			// State carried across rows: listNMv gathers the current container's attributes,
			// containersMap the current file's containers, and containerOrdr the order of that
			// file's top-level container names. returnMap and returnMapWithContainerOrdr keep
			// these per file name, and ccsFilesListOrder keeps the order of the files.
			Map returnMapWithContainerOrdr= new HashMap();
			List containerOrdr = new ArrayList();			
			s_log.info("CCSCollections are also collected -:Entered - method -getAllCCSDataOfInstance " , new Object[0]);
			
			// return Map with key being filename and values being a Map of containers by name.
			
			Map containersMap = new HashMap();
			Map returnMap = new HashMap();
			List ccsFilesListOrder = new ArrayList();
			
			
			PreparedStatement stmt =null;
			try {
				// A scroll-insensitive result set is requested because the loop calls isFirst and
				// isLast, which forward-only result sets may not support.
				stmt = conn.prepareStatement(ccs_query
					          ,ResultSet.TYPE_SCROLL_INSENSITIVE
					          ,ResultSet.CONCUR_READ_ONLY);
				stmt.setString(1, targetName);
				stmt.setString(2, targetType);
				
				rs = stmt.executeQuery();
				
				if (rs != null){
				
				// Previous-row keys; a change in either one means the previous container is
				// complete and can be built.
				String prevContainer = null;
				String prevDataSourceName = null; 
				List<NameValue> listNMv = new ArrayList<NameValue> ();
				while (rs.next())
				{
					String dataSourceName = rs.getString(1);
					
					container = rs.getString(2);
					attribute = rs.getString(5);
					value = rs.getString(6);
					
					// the query has ORDER BY - 'data_source_name, container_order, attr_order' 
					// So the query retains the order of the Containers and attributes in the XML file.	
					// build the container as seen below, with sub containers if exist and attributes value.
					
					if (((rs.isLast())) || (prevDataSourceName != null && !prevDataSourceName.equals(dataSourceName))){
					  // Records file names at boundaries. For rows A, A, B, the last row adds A
					  // and then B. For rows A, A it adds A at the last row. For a single row A,
					  // where prev is null, it adds A.
					  ccsFilesListOrder.add(prevDataSourceName != null ? prevDataSourceName : dataSourceName);
					  if ((rs.isLast()) && (prevDataSourceName != null && !prevDataSourceName.equals(dataSourceName)))	{
							ccsFilesListOrder.add(dataSourceName);
						}					
					}					
					
					// A container is built when the container or the file changes, or on the last
					// row of a result with more than one row. A one-row result is handled at the
					// end of the loop body.
					if(((!rs.isFirst() && rs.isLast()) || (prevContainer != null && !prevContainer.equals(container)) || (prevDataSourceName != null && !prevDataSourceName.equals(dataSourceName)))){						
						
						// Plain names become one top-level container; names containing "/" go to
						// the path branch below.
						if (prevContainer.indexOf("/") < 0)   {
							 // this section builds/process all the containers except container with "/" in the name.
							 
							  if (((rs.isLast())|| (prevContainer != null && !prevContainer.equals(container)) || (prevDataSourceName != null && !prevDataSourceName.equals(dataSourceName)))) {
									// The last row starts a new file: the previous container
									// closes the previous file's order, and the new file gets an
									// empty order list for putLastContainer to fill.
									if (((rs.isLast()) && (prevDataSourceName != null && !prevDataSourceName.equals(dataSourceName)))){
											containerOrdr.add(prevContainer);
											returnMapWithContainerOrdr.put(prevDataSourceName, containerOrdr);
											containerOrdr = new ArrayList();
											returnMapWithContainerOrdr.put(dataSourceName, containerOrdr);							
									} else if (rs.isLast() && (prevContainer != null && !prevContainer.equals(container))) {
											// The last row opens a new container in the same file.
											containerOrdr.add(prevContainer);
											returnMapWithContainerOrdr.put(dataSourceName, containerOrdr);
									}else{
										// At an ordinary boundary the completed container is
										// appended to the order of its own file.
										containerOrdr.add(prevContainer);
										returnMapWithContainerOrdr.put(prevDataSourceName, containerOrdr);
									}
								}
								
							// When the last row belongs to the container being closed, its
							// attribute is added first, since no later row will add it.
							if (rs.isLast() && prevContainer.equals(container) && prevDataSourceName.equals(dataSourceName)){
								NameValue lastNmv = new NameValue();
								lastNmv.setName(attribute);
								lastNmv.setValue(value);
								listNMv.add(lastNmv);
							}
							Container ctr = new Container();
							ctr.setName(prevContainer);
							ctr.setAttribute(listNMv);
									
							// Names longer than one character join the file's container map, which
							// is fetched from returnMap if the file already has one.
							if (prevContainer.length()>1) {
								if (returnMap.containsKey(prevDataSourceName)){
										containersMap = (Map)returnMap.get(prevDataSourceName);
								}
								containersMap.put(prevContainer, ctr);
								returnMap.put(prevDataSourceName, containersMap);							
							} else{
							                Map noContainerMap = new HashMap();
							                noContainerMap.put(prevContainer, ctr);
							            	returnMap.put(prevDataSourceName, noContainerMap);
							            	containersMap = new HashMap();
							}
							
							// After a file change the next file starts with an empty container map
							// and order.
							if (prevDataSourceName != null && !prevDataSourceName.equals(dataSourceName)){
								containersMap = new HashMap();
								containerOrdr = new ArrayList();								
							}
							// When the last row opens a different container, that container is
							// built at once from its single attribute.
							if (rs.isLast() && !(prevContainer.equals(container) && prevDataSourceName.equals(dataSourceName))){
								NameValue lastNmv = new NameValue();
								lastNmv.setName(attribute);
								lastNmv.setValue(value);
								List<NameValue> lastAttrs = new ArrayList<NameValue>();
								lastAttrs.add(lastNmv);
								putLastContainer(returnMap, returnMapWithContainerOrdr, dataSourceName, container, lastAttrs);
							}
							// The current row's attribute starts the list of the container now
							// open.
							NameValue nmv = new NameValue();
							listNMv = new ArrayList<NameValue>();
							nmv.setName(attribute);
							nmv.setValue(value);	
										
							listNMv.add(nmv);
							
							prevContainer = container;							
						} else{   //for containers with "/" in its name.
								
							// On the last row its attribute is added before building when it belongs to
							// the same container; otherwise its container is built after this one.
							boolean lastRowPending = rs.isLast() && !(prevContainer.equals(container) && prevDataSourceName.equals(dataSourceName));
							if (rs.isLast() && !lastRowPending){
								NameValue nmv = new NameValue();
								nmv.setName(attribute);
								nmv.setValue(value);
								listNMv.add(nmv);							
								prevContainer = container;
							}
							// Walks the path segments. For example "a/b/c" finds or creates root a
							// in the file map, finds or creates child b under it, then adds a new
							// leaf c that carries the gathered attributes.
							int i = 0;
							String[] arrContainer;
							arrContainer = prevContainer.split("/");
							
							Container ctrInstance = null;
							while (i < arrContainer.length)
							{
								String elementOfContainer = arrContainer[i];							
							if (i==0 ){							    
							    // An existing root is reused, so several paths under one root
							    // share one container. Only a newly created root is recorded in
							    // the file's container order.
							    if (containersMap.containsKey(elementOfContainer)){
								     ctrInstance = (Container)containersMap.get(elementOfContainer);									
								}								
								else {
									if ((rs.isLast() || (prevContainer != null && !prevContainer.equals(container)) || (prevDataSourceName != null && !prevDataSourceName.equals(dataSourceName)))){
											containerOrdr.add(elementOfContainer);
											returnMapWithContainerOrdr.put(prevDataSourceName, containerOrdr);
									}
									ctrInstance = new Container();
									ctrInstance.setName(elementOfContainer);
									containersMap.put(elementOfContainer, ctrInstance);
								}							
								i++;
								continue;
							}
							else if (i != 0 && i != arrContainer.length-1){							    
								List childList = ctrInstance.getChildContainer();							
								int j = 0;
								
								Container elemListCtr = null;
								if (childList != null ){									
									// Searches the children linearly by name; if j equals the list
									// size afterwards, no child matched and a new one is added.
									for (j=0; j<childList.size(); j++){
										elemListCtr = (Container)childList.get(j);									    
										if (elemListCtr.getName().equals(elementOfContainer)){
										  break;
										}
									}
									
									if (j==childList.size()){
										Container ctr = new Container();							
									    ctr.setName(elementOfContainer);									
									    childList.add(ctr);
									    ctrInstance.setChildContainer(childList);										
										ctrInstance =ctr; 									
									}else {
										ctrInstance = elemListCtr;									
									}
								} else {
									Container ctr = new Container();							
									ctr.setName(elementOfContainer);									
									childList = new ArrayList();
									childList.add(ctr);
									ctrInstance.setChildContainer(childList);									
									ctrInstance =ctr; 									
								}						
							}
							if (i == arrContainer.length-1){
								// The leaf is always added as a new child, even when a sibling has
								// the same name, and it takes the attributes gathered so far.
								Container ctr = new Container();
								ctr.setName(elementOfContainer);
								ctr.setAttribute(listNMv);								
								List<Container> childListLastButOneNode = ctrInstance.getChildContainer();
								if (childListLastButOneNode == null){
									childListLastButOneNode = new ArrayList<Container>();								
								}
								
					     childListLastButOneNode.add(ctr);								
							ctrInstance.setChildContainer(childListLastButOneNode);
							// On a file change the map is stored under the previous file and a new
							// map and order start; on the last row the map is stored as well.
							if (prevDataSourceName != null && !prevDataSourceName.equals(dataSourceName)){
							    returnMap.put (prevDataSourceName, containersMap);
								containersMap = new HashMap();
								containerOrdr = new ArrayList();
							} else if (rs.isLast()){
								returnMap.put(prevDataSourceName, containersMap);
							}
							NameValue nmv = new NameValue();	
								
							// The current row's attribute starts the next container's list.
							listNMv = new ArrayList<NameValue>();
							
							nmv.setName(attribute);
							nmv.setValue(value);
							
							listNMv.add(nmv);							
							prevContainer = container;
							}							
							i++;
							}
							// The last row's different container is built after the walk, from the
							// list that by then holds only its attribute.
							if (lastRowPending){
								putLastContainer(returnMap, returnMapWithContainerOrdr, dataSourceName, container, listNMv);
							}
							}
				 }
						else
						{							
						//for "attribute" only we repeat the sequence else condition.
							NameValue nmv = new NameValue();	
							// Same container and file: the attribute is only gathered.
							nmv.setName(attribute);
							nmv.setValue(value);
							
							listNMv.add(nmv);
							
							prevContainer = container;						
									
						}
					prevDataSourceName = dataSourceName;
					// A single-row result never meets the build condition, so its only container
					// is built here.
					if (rs.isFirst() && rs.isLast()){
						putLastContainer(returnMap, returnMapWithContainerOrdr, dataSourceName, container, listNMv);
					}
					}				 
				}
			} catch (Exception e){
			// Errors are logged, and the files gathered so far are still assembled into the
			// result.
			s_log.severe("Exception in getAllCCSDataOfInstance " + e, new Object[0] );
			} finally {
				// Result set and statement are closed in separate try blocks, so a failed close of
				// one does not stop the other from closing.
				try {
					if (rs != null){
						rs.close();
					}
				} catch (Exception e){
					s_log.severe("Exception in getAllCCSDataOfInstance " + e, new Object[0] );
				}
				try {
					if (stmt != null){
						stmt.close();
					}
				} catch (Exception e){
					s_log.severe("Exception in getAllCCSDataOfInstance " + e, new Object[0] );
				}
			}
			
			CCSFilesList ccsFList = new CCSFilesList();
			List<CCSSingleFileDetails> lCtrs = new ArrayList<CCSSingleFileDetails>();
			
			// Assembles the files in the order they were recorded. Each file's contents list its
			// top-level containers in recorded order, and a file without containers keeps only its
			// name.
			for (int listItr = 0; listItr < ccsFilesListOrder.size(); listItr++ ){
				CCSSingleFileDetails singleFDet = new CCSSingleFileDetails();
				    String fName = (String)ccsFilesListOrder.get(listItr);
						singleFDet.setFileName(fName);					
					 
					if (returnMap.containsKey(fName)){
								Map contMap = (Map)returnMap.get(fName);
								
								List containerordrList = new ArrayList();
								if (returnMapWithContainerOrdr.containsKey(fName)){
										containerordrList = (List)returnMapWithContainerOrdr.get(fName);
								}
            
								   Container cr = null;																		
									List <Container> ciItemContainerList = new ArrayList<Container>();
	
									for (int ordrItr = 0; ordrItr < containerordrList.size(); ordrItr++) {
										cr = (Container)contMap.get(containerordrList.get(ordrItr));							
										ciItemContainerList.add(cr);
									}
									singleFDet.setContents(ciItemContainerList);
							 }	
					lCtrs.add(singleFDet);
				}
	      ccsFList.setCcsFiles(lCtrs);
			return ccsFList;
		}

		// Builds the container of the result's final row and adds it to the file's containers and
		// container order. A name with "/" is built under its root container, as the loop does.
		private static void putLastContainer(Map returnMap, Map returnMapWithContainerOrdr, String dataSourceName, String container, List<NameValue> attrs){
			// Example: "a/b/c" uses root key a from the file map, creating it if absent, finds or
			// creates b under it, then appends the new container, renamed to c, with the given
			// attributes. A plain name goes straight into the map.
			String[] arrContainer = container.split("/");
			String key = (arrContainer.length > 1) ? arrContainer[0] : container;
			Container ctr = new Container();
			ctr.setName(container);
			ctr.setAttribute(attrs);
			// Reuses the file's map when it exists and creates one for a file not seen yet.
			Map ctrMap = returnMap.containsKey(dataSourceName) ? (Map)returnMap.get(dataSourceName) : new HashMap();
			if (arrContainer.length > 1){
				Container ctrInstance = (Container)ctrMap.get(key);
				if (ctrInstance == null){
					ctrInstance = new Container();
					ctrInstance.setName(key);
					ctrMap.put(key, ctrInstance);
				}
				for (int i = 1; i < arrContainer.length; i++){
					List<Container> childList = (ctrInstance.getChildContainer() != null) ? ctrInstance.getChildContainer() : new ArrayList<Container>();
					ctrInstance.setChildContainer(childList);
					Container child = null;
					// The search runs only for middle segments, so the leaf is always appended as
					// a new child, as the path branch of the loop does.
					for (int j = 0; i < arrContainer.length-1 && child == null && j < childList.size(); j++){
						if (childList.get(j).getName().equals(arrContainer[i])){
							child = childList.get(j);
						}
					}
					if (child == null){
						child = (i == arrContainer.length-1) ? ctr : new Container();
						child.setName(arrContainer[i]);
						childList.add(child);
					}
					ctrInstance = child;
				}
			} else {
				ctrMap.put(container, ctr);
			}
			returnMap.put(dataSourceName, ctrMap);
			List ordr = returnMapWithContainerOrdr.containsKey(dataSourceName) ? (List)returnMapWithContainerOrdr.get(dataSourceName) : new ArrayList();
			// Only the top-level key is recorded, once per file, so several paths under one root
			// appear once in the order.
			if (!ordr.contains(key)){
				ordr.add(key);
			}
			returnMapWithContainerOrdr.put(dataSourceName, ordr);
		}
}
