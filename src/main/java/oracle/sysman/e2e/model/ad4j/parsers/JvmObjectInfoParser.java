/*
 * Turns a jamDAL reply into a JvmObjectInfoList by walking its tables in order and acting on each
 * header. A "Parent of the Object above:" table leaves a prefix that the next "Message" table puts
 * before its text. A "Message" table opens a new entry, and a description table, or its "No
 * Information available" form, adds the open entry to the result list. The time table sets the
 * response time on the list itself. The table and row cursors are fields shared with
 * getAgentResponseTime, and the table cursor is rewound to 0 at the end.
 */
package oracle.sysman.e2e.model.ad4j.parsers;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.dao.JvmObject;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectDetails;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectInfo;
import oracle.sysman.e2e.model.ad4j.dao.JvmObjectInfoList;

/**
 * Builds one JvmObjectInfo per "Message" table, filled by the "Object Description" table that
 * follows it.
 */
public class JvmObjectInfoParser{
    /**
     * The jamDAL this parser reads from.
     */
    private jamDAL jamInfo;
    private int currTable;
    private int currRow;
    private String currCol = null;
    private int colCount;
    private boolean endofdata = false;

    public JvmObjectInfoParser(jamDAL JamInfo) {
    	jamInfo = JamInfo;
	}

    /**
     * Returns null when no jamDAL was given. Entries reach the result only through a description
     * table, so a Message table with none after it is not returned.
     */
    public JvmObjectInfoList getObjectInfo() { 	
    	if(jamInfo == null)
  			return null;

		JvmObjectInfoList listJvmObjectInfo = new JvmObjectInfoList();
        List<JvmObjectInfo> jvmObjectInfoList = new ArrayList<JvmObjectInfo>();
        JvmObjectInfo jvmObjectInfo = new JvmObjectInfo();
        
        List<JvmObjectDetails> jvmObjectDetailsList = new ArrayList<JvmObjectDetails>();
       
        boolean nextObject = false;
        // These are cleared at the start of each row, so a short row leaves its missing columns empty.
        String jvmObjectAddr = "";
        String jvmObjectFlag = "";
        String jvmObjectName = "";
        String jvmObjectType = "";
        String jvmObjectValue = "";
        // Holds the parent prefix until the next Message table uses it; it is then cleared, so
        // only one message carries it.
        String objectString = "";
        
		while ((currTable = jamInfo.getNextTable()) != -1) {

		    String tableHeader = jamInfo.getTableHeader(currTable);
		    // Only "Request" and the time header are matched case-sensitively; the other headers
		    // ignore case.
		    if(tableHeader.equals("Request"))
		        continue;

		    else if(tableHeader.equals("Time spent in JVM for processing request")) 
		        listJvmObjectInfo.setAgentResposeTime(tableHeader + ": " + getAgentResponseTime());
		    
		    else if(tableHeader.equalsIgnoreCase("Parent of the Object above:")){
		    	// prefix for the message of the next object
		    	objectString = tableHeader + " -> ";
		    }
		    
		    else if(tableHeader.equalsIgnoreCase("Message")){

	            // Each "Message" table starts a new entry; a description table before any message
	            // fills the initial empty entry.
	            jvmObjectInfo = new JvmObjectInfo();
	            jvmObjectDetailsList = new ArrayList<JvmObjectDetails>();
		    	// Only the first column of the first row is read as the message.
		    	this.currRow = jamInfo.getNextRow(currTable);
	            this.currCol = jamInfo.getNextColumn(currTable,this.currRow);
            // The message is taken as read, without the "^" to space step; for example, a parent
            // header "Parent of the Object above:" followed by a message cell "X" gives "Parent of
            // the Object above: -> X".
            jvmObjectInfo.setMessage(objectString + this.currCol);
		            objectString = "";
		    }

		    else if(tableHeader.equalsIgnoreCase("Object Description")) {
		    	// Fresh details, object and identifier per row, so a row never shares an
		    	// identifier with the one before it.
		    	while ((this.currRow = jamInfo.getNextRow(currTable)) != -1){
                    JvmObjectDetails jvmObjectDetails = new JvmObjectDetails();
                    JvmObject jvmObject = new JvmObject();
		    		JvmObjectIdentifier jvmObjectIdentifier = new JvmObjectIdentifier();
                    this.colCount = 0;
                    jvmObjectAddr = "";
                    jvmObjectFlag = "";
                    jvmObjectType = "";
                    jvmObjectName = "";
                    jvmObjectValue = "";
                    while ((this.currCol = jamInfo.getNextColumn(currTable,this.currRow)) != null){
                        // endofdata is a field that is never reset, so after the marker every
                        // later row of this instance breaks at its first column, in any table and
                        // in any later call.
                        if (this.currCol.indexOf("Unable to complete Request") != -1)
                            this.endofdata = true;
                        if (this.endofdata)
                            break;
                        
		        		if(this.currCol.equals("^"))
		        			this.currCol = " ";
                        	
                        // Columns are address, flag, type, name and value; any column past the
                        // fifth is ignored.
                        switch (colCount){
                            case 0:
                                jvmObjectAddr = this.currCol;
                                break;
                            case 1:
                                jvmObjectFlag = this.currCol;
                                break;
                            case 2:
                                jvmObjectType = this.currCol;
                                break;
                            case 3:
                                jvmObjectName = this.currCol;
                                break;
                            case 4:
                                jvmObjectValue = this.currCol;
                                break;
                            default:
                                break;
                        }
                        colCount++;
                    }
                    // On the end-of-data marker the partial row is dropped, but the entry is still
                    // added with the rows read so far.
                    if (this.endofdata)
                        break;
				    jvmObjectDetails.setType(jvmObjectType);
                    jvmObjectDetails.setName(jvmObjectName);
				    // The value column is stored as the object's class.
				    jvmObject.setJvmObjectClass(jvmObjectValue);
				    // Unlike the locals parser, address "0" is kept here as a real identifier.
				    if (jvmObjectAddr.equals(" ") || jvmObjectFlag.equals(" "))
					    jvmObjectIdentifier = null;
					else {
           				jvmObjectIdentifier.setObjAddr(jvmObjectAddr);
           				jvmObjectIdentifier.setObjFlag(jvmObjectFlag);
           			}
			    	jvmObject.setJvmObjectIdentifier(jvmObjectIdentifier);
                    jvmObjectDetails.setJvmObject(jvmObject);
                    jvmObjectDetailsList.add(jvmObjectDetails);
              	}
				jvmObjectInfo.setJvmObjectDetailsList(jvmObjectDetailsList);
                jvmObjectInfoList.add(jvmObjectInfo);
            }

		    else if(tableHeader.equalsIgnoreCase("Object Description - No Information available")) {
			    // The current entry is flagged empty and added as it stands, keeping any message
			    // already set on it.
			    jvmObjectInfo.setJvmObjectDetailsListEmpty(true);
				jvmObjectInfoList.add(jvmObjectInfo);
			}
		}
		jamInfo.setCurrentTable(0);
		listJvmObjectInfo.setListJvmObjectInfo(jvmObjectInfoList);
	    return listJvmObjectInfo;
    }

	/**
	 * Reads row 0, column 0 of the table that is current when called, which is the time table; the
	 * cell is used as read.
	 */
	private String getAgentResponseTime() {
    	return jamInfo.getColumn(currTable,0,0); 
    }
}
