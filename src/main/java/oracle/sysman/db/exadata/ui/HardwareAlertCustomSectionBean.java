/*
 * Builds the data for a custom section on an Exadata hardware metric alert: a picture of the
 * alerted component, and a seven-day chart of the component's alert states. initializeData reads
 * the event into fields and queries the repository for the cell's make and model, which give a
 * model suffix and the model flags. It then fills either diskImageLocn, or imageLocn with a
 * highlight rectangle from a PlatformAdapter, and builds stateChanges from event history. The
 * getters return nothing useful until initializeData has run on a complete metric alert.
 */
package oracle.sysman.db.exadata.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.db.exadata.custmzn.HighlightAlertImageDetails;
import oracle.sysman.db.exadata.custmzn.PlatformAdapter;
import oracle.sysman.db.exadata.model.alerts.pojo.DiagramDataModel;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page bean whose fields are filled by initializeData and then read through its getters. Each
 * repository query goes through getConnection from EMObject and uses the cellName field, so
 * initializeData must set cellName before any query result is meaningful.
 */
public class HardwareAlertCustomSectionBean extends EMObject {
	
	/**
	 * Matched case-sensitively as a substring of the repository's interconnect type, to choose
	 * between the InfiniBand and RoCE image suffixes for extended X8 cells.
	 */
	private static final String IB_INTERCONNECT_TYPE="ib";

	/**
	 * Image path for non-disk components, or for any component when dynamic highlighting is on. It
	 * is set only when a PlatformAdapter resolves.
	 */
	private String                      imageLocn;

	private String                      componentName;

  /**
   * Key used to look up the image and highlight details. It is the raw alert object name for X7,
   * X8 and X9 disks, and is built by getContentId for everything else.
   */
  private String                      contentId;
  
	/**
	 * Full path of the disk image, with slot, colour, LED digits, model suffix and extension, as
	 * built by obtainDiskImageLocn.
	 */
	private String                      diskImageLocn;
	
	private String                      objectName;
	
	private String                      alertType;
	
	private String                      severity;
	
	private String                      targetGuid;
	
	private String                      cellName;
	
	/**
	 * True for flash, NVMe or colon-bearing object names that are not IB HCA ports; it chooses the
	 * disk image path in initializeData.
	 */
	private boolean 					isDisk;
	
	// The StateDescriptor corresponds to the Up state
  private StateDescriptor   m_upDesc;
  
  // The StateDescriptor corresponds to the Down state
  private StateDescriptor   m_downDesc;

	// The StateDescriptor corresponds to the Warning state
  private StateDescriptor   m_warningDesc;
  
  // The StateDescriptor corresponds to the Unknown state
  private StateDescriptor   m_unknownDesc;
	
	private DiagramDataModel diagramDataModel;
	
  private HighlightAlertImageDetails highlightImgDet;

  /**
   * Stays true unless obtainImageLoc fails to get highlight details.
   */
  private boolean imgAvailable = true;

  private PlatformAdapter             m_platformAdp;

  private String dbExadataUiBundleName = "oracle.sysman.db.exadata.ui.rsc.DbExadataUIMsg";

  // DB Exadata Messages
  private ResourceBundle   dbExadataUiBundle;

  private Logger mLogger =  Logger.getLogger(HardwareAlertCustomSectionBean.class);
  
	/**
	 * Chart points in order: the start of the window, each alert in the window, then now. It stays
	 * null until evaluateStateChanges runs.
	 */
	private List<StateChange> stateChanges;

	/**
	 * Window length in days for the chart's start date; the repository queries use a literal 7.
	 */
	private static final int timePeriod = 7;
	
	private static final String imageLocation = "/db/exadata/images/";

	/**
	 * JVM default zone, used only as the target zone when converting collection times for log
	 * output.
	 */
	private static TimeZone omsTimezone = TimeZone.getDefault();
	
	/**
	 * These flags are only ever set to true, except in the X4270 M3 / X4-2L branch of
	 * getSuffixString. X5 and X6 are set only by getSuffixString, while X6 through X9 are also set
	 * by getMakeModelSuffix. useDynamicHighlight becomes true once X7, X8 or X9 is seen.
	 */
	boolean isX5 = false, // Used to decide the format of the image (jpg/JPG)
  		 isX6 = false,
  		 isX7 = false,
  		 isX8 = false,
  		 isX9 = false,
  		 useDynamicHighlight = false;

	/**
	 * Runs during construction, while cellName is still null, so the query binds a null name.
	 * initializeData runs getMakeModelSuffix again once the cell name is known.
	 */
	private String cellMakeModelSuffix = getMakeModelSuffix();

	/**
	 * Returns null for a null event or when the target GUID, object name, key value or severity is
	 * missing. Otherwise it returns "displayCustSection", even for event classes other than
	 * metric_alert and for missing metric attributes, where no image or chart data is built.
	 */
	public String initializeData(final Object readOnlyEvent_in) {

	        if (readOnlyEvent_in == null) {
	            return null;
	        }

	        // The bundle must load before the state descriptors and the component names in
	        // getContentId can be resolved.
	        dbExadataUiBundle = ResourceBundle.getBundle(dbExadataUiBundleName, EMExecutionContext.getExecutionContext().getLocale());

	        // Each descriptor is matched in getStateDescriptor to a severity level: Clear 15,
	        // Critical 25, Warning 20, anything else Unknown.
	        m_upDesc = XaModelUtil.getUpStateDescriptor(dbExadataUiBundle.getString("CLEAR"));
	        m_downDesc = XaModelUtil.getDownStateDescriptor(dbExadataUiBundle.getString("CRITICAL"));
	        m_warningDesc = XaModelUtil.getWarningStateDescriptor (dbExadataUiBundle.getString("WARNING"));
	        m_unknownDesc = XaModelUtil.getUnknownStateDescriptor(dbExadataUiBundle.getString("UNKNOWN"));

	        //Get Object and key columns for the metric alert
	        final ReadOnlyEvent event = (ReadOnlyEvent) readOnlyEvent_in;
	        String eventClass = event.getEventClass();

	        if ("metric_alert".equals(eventClass)) {
	            Map<String, AttributeValue> metricAttrs = event.getClassSpecificAttribs();
	            Map<String, EventContextValue> contextAttribs = event.getEventContextAttribs();

	            if (metricAttrs != null) {
	                // The first key column value is the alert type. It is required below, but the
	                // history queries only log it.
	                Object oAlertType = metricAttrs.get("key_column_1_value");

	                if (oAlertType != null) {
	                	alertType = ((AttributeValue) oAlertType).getStringValue();
	                }
	                
	                if (contextAttribs != null) {
	            		Object oObjName = contextAttribs.get("alertobject");
	            		if (oObjName != null) {
		            		objectName = ((EventContextValue) oObjName).getStringValue();
		            		// Names with ':', 'FLASH_' or, in any case, 'NVME_' count as disks. IB
		            		// port names of the form ...PORT...HCA... are excluded so they go to
		            		// the component image path.
		            		if (objectName.contains(":") || objectName.indexOf("FLASH_") >= 0 ||
		            				objectName.toUpperCase().indexOf("NVME_") >= 0) {
		            			if(!objectName.matches(".*PORT.*HCA.*")) {
		            				isDisk = true;
		            			}
		            		}
	            		}	
	            		
	            		Object oSeverity = contextAttribs.get("severity");
	            		if (oSeverity != null && ((EventContextValue) oSeverity).getStringValue() != null) {
	            			// Upper-cased so the later equalsIgnoreCase checks and log output see
	            			// one form.
	            			severity = ((EventContextValue) oSeverity).getStringValue().toUpperCase();
	            		}
	                }
	                if(event.getSourceInfo() != null){
	                	EventSource src = event.getSourceInfo() ;
		                // The related target supplies both the GUID used by the history queries
		                // and the cell name used by the make and model queries.
		                TargetInfo tgt = src.getRelatedTargetInfo() ;
		                targetGuid = tgt.getTargetGUID() ;
	                	cellName = tgt.getTargetName();
	                }else{
	                	mLogger.severe("Source Info for the Event is missing" ,new Object[]{});
	                }

	                if(targetGuid == null || targetGuid.trim().equals("")){
	                	mLogger.severe("Target Guid For the Exadata Alert Object is Missing" , new Object[] {targetGuid});
	                	return null ;
	                }

	                if((objectName == null) || (objectName.trim().equals(""))) {
	                	mLogger.severe("Name For the Exadata Alert Object is Missing" , new Object[] {targetGuid});
	                	return null ;
	                }

	                if(alertType == null || alertType.trim().equals("")){
	                	mLogger.severe("Key For the Exadata Alert Object is Missing" , new Object[] {targetGuid});
	                	return null ;
	                }
	                
					if(severity == null || severity.trim().equals("")){
						mLogger.severe("Severity For the Alert is Missing" , new Object[] {targetGuid});
						return null ;
					}
					
					// Recomputed now that cellName is set. This sets the model flags and
					// useDynamicHighlight that the branch below and getImageDetails depend on.
					cellMakeModelSuffix = getMakeModelSuffix();	
					
					mLogger.info("Object Name is " + objectName, new Object[]{});
					mLogger.info("Alert Type is " + alertType, new Object[]{});
					mLogger.info("Severity  is " + severity, new Object[]{});
					mLogger.info("Target Guid is " + targetGuid, new Object[]{});
					mLogger.info("Cell Name is " + cellName, new Object[]{});
					mLogger.info("Cell Make Model is " + cellMakeModelSuffix, new Object[]{});

					// Disks on X7, X8 and X9 cells skip the slot-based image and go through
					// obtainImageLoc, where getImageDetails uses the raw object name as the
					// content id.
					if (isDisk && !isDynamicHL()) {
						obtainDiskImageLocn();
					} else {
						obtainImageLoc(objectName, severity);
					}

	                // Runs whichever image branch was taken, so the chart is built for every
	                // complete metric alert.
	                evaluateStateChanges();
	                
	            } else {
	                // NOT_EXPECTED_METRIC_DATA
	            	mLogger.severe("Got null metric attributes while customizing Exadata Hardware metric alert", new Object[]{});
	            }
	        }

	        return "displayCustSection";
	    }
	    
	    public boolean isDynamicHL() {
  			return useDynamicHighlight;
		}
	    
	    /**
	     * Fills diagramDataModel from the adapter's highlight box as percentage offsets and size.
	     * The marker is red when the detail colour is 'r' and green otherwise. With no details,
	     * imgAvailable is cleared so the page can hide the image.
	     */
	    private void obtainImageLoc(String objectName, String alertSeverity) {
	    	String colorPrefix = null;
			if (alertSeverity.equalsIgnoreCase("clear")) {
				colorPrefix = "g";
			} else {
				colorPrefix = "r";
			}
			
			highlightImgDet = getImageDetails(objectName, alertSeverity, cellMakeModelSuffix);
			if( highlightImgDet != null)
			{
				String markerColor;

				if( highlightImgDet.getColor() == 'r' ){
					markerColor = "#ff0000";
				}
				else{
					markerColor = "#00ff00";
				}

      	    	diagramDataModel = new DiagramDataModel(0, "",
      	    			highlightImgDet.getPercX(),
      	    			highlightImgDet.getPercY(),
      	    			highlightImgDet.getWidth(),
      	    			highlightImgDet.getHeight(),
      	    			markerColor);
			}else {
				imgAvailable = false;
                mLogger.warning("Details to highlight the component are not available. No image would be displayed.", new Object[] {});
			}
	    }
	    
		/**
		 * Maps the upper-cased make and model text to the image-name suffix. A token only counts
		 * when indexOf returns more than 0, so a token at the very start of the text is not
		 * matched. When nothing matches, the suffix is null. For X9, 'EXTENDED' is checked
		 * separately after EF/HC and so overrides them. For X8 extended cells, the interconnect
		 * type picks the InfiniBand or RoCE variant.
		 */
		private String getMakeModelSuffix() {
			String cellMakeModelSuffix = null;
			String efmodel="EXTREME_FLASH";
	        String afmodel="ALLFLASH";
	        String hcmodel="HIGH CAPACITY";
	        String xtmodel="EXTENDED";
			String cellMakeModelRepos = getMakeModelValue();
			// getMakeModelValue returns "" rather than null, so toUpperCase is safe here.
			String cellMakeModel = cellMakeModelRepos.toUpperCase();
			
			if(cellMakeModel.indexOf("X4275")>0){
				cellMakeModelSuffix = "x4275";
			}else if(cellMakeModel.indexOf("X4270 M2")>0){
				cellMakeModelSuffix = "x4270m2";
			}else if(cellMakeModel.indexOf("X4270 M3")>0){
				cellMakeModelSuffix = "x4270m3";
			}else if(cellMakeModel.indexOf("X4-2L")>0){
				cellMakeModelSuffix = "x4-2l";
			}else if(cellMakeModel.indexOf("X5")>0) {			
				// On X5 both the extreme-flash and all-flash tokens map to the same EF suffix; X6
				// and later check only the extreme-flash token.
				if (cellMakeModel.indexOf(efmodel) > 0 || cellMakeModel.indexOf(afmodel) > 0) {
					cellMakeModelSuffix = "x5ef";
				} else if (cellMakeModel.indexOf(hcmodel) > 0) {
					cellMakeModelSuffix = "x5hc";
				}           
			} else if (cellMakeModel.indexOf("X6") > 0) {
				isX6 = true;

				if(cellMakeModel.indexOf(efmodel)> 0){
					cellMakeModelSuffix = "x6ef";
				} else if (cellMakeModel.indexOf(hcmodel) > 0) {
					cellMakeModelSuffix = "x6hc";
				}          			
			} else if (cellMakeModel.indexOf("X7") > 0) {
				isX7 = true;

				if (cellMakeModel.indexOf(efmodel) > 0) {
					cellMakeModelSuffix = "x7ef";
				} else if (cellMakeModel.indexOf(hcmodel) > 0) {
					cellMakeModelSuffix = "x7hc";
				}
			} else if (cellMakeModel.indexOf("X8") > 0) {
				isX8 = true;

				if (cellMakeModel.indexOf(efmodel) > 0) {
					cellMakeModelSuffix = "x82l-ef";
				} else if (cellMakeModel.indexOf(hcmodel) > 0) {
					cellMakeModelSuffix = "x82l-hc";
				} else if (cellMakeModel.indexOf(xtmodel) > 0) {
					String interconnectType = getInterconnectTypeValue();
                    if ( interconnectType.indexOf(IB_INTERCONNECT_TYPE) >= 0 ) {
                        cellMakeModelSuffix = "x82-xt-ib";
                    } else {
                        cellMakeModelSuffix = "x82-xt-roce";
                    }
				}
			} else if (cellMakeModel.indexOf("X9") > 0) {
				isX9 = true;
				if (cellMakeModel.indexOf(efmodel) > 0) {
					cellMakeModelSuffix = "x9ef";
				} else if (cellMakeModel.indexOf(hcmodel) > 0) {
					cellMakeModelSuffix = "x9hc";
				}
				if (cellMakeModel.indexOf(xtmodel) > 0) {
					cellMakeModelSuffix = "x9xt";
				}
			}
			// The flags are never reset here, so once one is true, useDynamicHighlight stays true
			// for the bean's life.
			if (isX7 || isX8 || isX9) {
				useDynamicHighlight = true;
			}
			mLogger.info("useDynamicHighlight: " + useDynamicHighlight, new Object[] {});
			return cellMakeModelSuffix;
		}
		
		/**
		 * Builds the content id from the object name, colour prefix and model suffix, and sets
		 * componentName for known kinds. The branches are tried in order: IB port, power supply,
		 * PMEM, memory, processor, then the raw name. Memory is tested before processor because a
		 * memory path also matches the processor pattern. Any exception, such as an IB port name
		 * without ':', is logged and leaves contentId null.
		 */
		private String getContentId(String objectName, String colorPrefix, String cellMakeModel) {
				String[] elements = null;
				String contentId = null;
		        try {
		        	if( objectName.matches(".*PORT.*HCA.*")) { 
		        		//IB PORT
				        String[] arr = objectName.split(":");
				        // Takes the text after the first ':'. For "PORT-1:HCA-2" with prefix r and
				        // suffix x7hc, the result is "IBHCA-2r_x7hc".
				        contentId = "IB"+arr[1]+colorPrefix+"_"+cellMakeModel;
				        componentName = dbExadataUiBundle.getString("IB_PORT"); 
				    }else if(objectName.matches(".*PS.*")) {
				    	//POWER SUPPLY
				    	if(objectName.matches(".*PS0.*")){
				    		contentId = "PS0"+colorPrefix+"_"+cellMakeModel;
				    	} else if(objectName.matches(".*PS1.*")) {
				    		contentId = "PS1"+colorPrefix+"_"+cellMakeModel;
				    	}
				    	componentName = dbExadataUiBundle.getString("POWER_SUPPLY");
		        	} else if(objectName.matches("PMEM.*")) {
		        		// PMEM ids keep the whole object name and separate the colour with
		        		// underscores, unlike the other kinds, and set no componentName.
		        		contentId = objectName+"_"+colorPrefix+"_"+cellMakeModel; 			
		        	} else if(objectName.matches(".*\\/P[0-9]+\\/D[0-9]+.*")) { 
		        		//MEMORY
			        	elements =objectName.split("\\/");
				        String procName=null;
				        String dimmName=null;
				        for(String element : elements){
				        	if(element.matches("P[0-9]+")) {
				        		procName = element;
				        	}else if(element.matches("D[0-9]+.*")){
				        		dimmName = element.split("_")[0];							
				        	}
				        }
				        contentId = procName+dimmName+colorPrefix+"_"+cellMakeModel;
				        componentName = dbExadataUiBundle.getString("MEMORY");
		        	} else if(objectName.matches(".*\\/P[0-9]+.*")) { 
		        		// Processor
			        	elements =objectName.split("\\/");
				        String procName=null;
				        for(String element : elements){
				        	if(element.matches("P[0-9]+.*")) {
			        			// Example: "/SYS/MB/P1_CORE" gives procName "P1", so with prefix g
			        			// and suffix x5ef the id is "P1g_x5ef". When several elements
			        			// match, the last one wins.
			        			procName = element.split("_")[0];								        		
				        	}
				        }
				        contentId = procName+colorPrefix+"_"+cellMakeModel;
				        componentName = dbExadataUiBundle.getString("PROCESSOR");
				    } else {
				    	contentId = objectName;
				    }
		        }catch( Exception e){
		        	mLogger.severe("Failed to create Content Id, object name:" + objectName, new Object[] {});
		        }
				return contentId;
		}
		
		 /**
	     * Resolves the alert image location and the highlight details
	     * for the alerted component.
	     */
	    protected HighlightAlertImageDetails getImageDetails(final String alertObjectName, final String alertSeverity, final String cellMakeModelSuffix) {

	    	// Stays null when the content id or the adapter cannot be resolved; obtainImageLoc
	    	// treats null as no image.
	    	HighlightAlertImageDetails highlightAlertImgDet =  null;

	    	String  colorPrefix = null;

			if(alertSeverity.equalsIgnoreCase("clear")){
				colorPrefix = "g";
			}
			else{
				colorPrefix = "r";
	    	}
			
			// Dynamically highlighted models identify a disk by its full alert object name rather
			// than a built id.
			if((isX7||isX8||isX9) && isDisk) {
				contentId = alertObjectName;
			} else {
				contentId = getContentId(alertObjectName, colorPrefix, cellMakeModelSuffix);
			}

			mLogger.info("Content Id - " + contentId + ", Object Name - " + alertObjectName + ", Color Prefix - "
					+ colorPrefix + ", Cell Make Model Suffix - " + cellMakeModelSuffix, new Object[] {});

	          if(contentId != null){

	        		// The adapter is chosen by model suffix, so a null or unknown suffix can give
	        		// no adapter. The adapter is also kept in m_platformAdp for getImgStyle.
	        		m_platformAdp = PlatformAdapter.getInstance(cellMakeModelSuffix); // Get Instance by passing the model suffix

	        		if (m_platformAdp != null) {	// PlatformAdapter could be null if CellMakeModel cannot be resolved.
	        			// The colour must be set before the image name and highlight details are
	        			// asked for, since both are read from the same adapter.
	        			m_platformAdp.setColor(colorPrefix);

	        			// Obtain the Alert Image Location from the platform component
	        			String alertImgName = m_platformAdp.getAlertImgName(contentId);

	        			mLogger.info("alert image name is " + alertImgName, new Object[] {});

	        			setImageLocn(imageLocation + alertImgName);

	        			highlightAlertImgDet = m_platformAdp.highlightAlertImgDet(contentId);
	        		} else {
	            		mLogger.severe("Platform Adapter instance is null. Check the Content Id above", new Object[] {});
	        		}
	          }
	          else{
	        	  mLogger.severe("The Content Id is null.", new Object[]{});
	          }
	          mLogger.info("highlightAlertImgDet is : "
					+ highlightAlertImgDet, new Object[] {});
	        return highlightAlertImgDet;

	    }
	    
	    /**
	     * This is for the disk component
	    */
		private void obtainDiskImageLocn() {
			final String alertLevel = severity;
	    	final String alertDiskObjName = objectName;
    		String diskImageLoc = null;
    		String cellLocateLed = "";
    		String diskServiceActionRequiredLed = "";
    		// The removal LED digit is always 0 in the image name.
    		final String diskRemovalLed = "0";
    		String colour = "";
    		String suffixStr = "";
    		boolean isHardDisk = true;
    		
    		String slotNumberString = getCurrentPhysicalDiskSlotNumber(alertDiskObjName, cellName);

    		String imagePrefix = imageLocation;

    		if (slotNumberString != null && !slotNumberString.trim().isEmpty()) { 
				slotNumberString = slotNumberString.toLowerCase();
				// Flash slot text keeps one character after "slot:". For example, "PCI Slot: 3,
				// FDOM: 1" is lower-cased and cut after "slot:" to " 3, fdom: 1", then trimmed and
				// cut to "3". A two-digit slot would be cut to its first digit.
				if(slotNumberString.contains("slot:")) {
					imagePrefix = imageLocation + "flash";
					isHardDisk = false;
					slotNumberString = slotNumberString.substring(
							slotNumberString.indexOf("slot:") + "slot:".length());
					slotNumberString = slotNumberString.trim()
							.substring(0, 1);
	    		} else if (alertDiskObjName.toUpperCase().indexOf("NVME_") >= 0) {
					imagePrefix = imageLocation + "flash";
					isHardDisk = false;
				} else {
					imagePrefix = imageLocation + "hdd"; 
				}
    		}
    		
    		// Any other severity leaves the LED digits and colour empty, so the name carries only
    		// slot and suffix.
    		if(alertLevel.equalsIgnoreCase("CRITICAL") || alertLevel.equalsIgnoreCase("WARNING")) {
    			cellLocateLed = "1";
    			diskServiceActionRequiredLed = "1";
    			colour = "r";
    		}
    		else if(alertLevel.equalsIgnoreCase("CLEAR")) {
    			cellLocateLed = "0";
    			diskServiceActionRequiredLed = "0";
    			colour = "g";    		
    		}
    		
    		// Must run before the extension choice below, because getSuffixString is what sets
    		// isX5 and isX6.
    		suffixStr = getSuffixString();
    		
    		if (isHardDisk) {
    			diskImageLoc = imagePrefix + slotNumberString + colour 
    					+ cellLocateLed + diskRemovalLed + diskServiceActionRequiredLed+ suffixStr;
   			} else {
   				diskImageLoc = imagePrefix + slotNumberString + colour 
   						+ cellLocateLed + suffixStr;
   			}
    		
    		//MODELS OTHER THAN X5 TO X8 USE THE UPPER-CASE JPG EXTENSION
    		if(!isX5 && !isX6 && !isX7 && !isX8) {
    			diskImageLoc = diskImageLoc+".JPG";
    		} else {
    			diskImageLoc = diskImageLoc+".jpg";
    		}
			mLogger.info("Disk Image Location " + diskImageLoc, new Object[] {});

    		this.diskImageLocn = diskImageLoc;
    	}
		
		/**
		 * Looks up the physical disk's slot text by cell and disk name. Returns null when there is
		 * no row or the query fails, and obtainDiskImageLocn then keeps the base image prefix.
		 */
		private String getCurrentPhysicalDiskSlotNumber(String objectName, String cellName) {

			Connection connection = null;
		    PreparedStatement ps = null;
			ResultSet rs = null;
			String slotNumber = null;

		    final StringBuilder query = new StringBuilder("select slot_number from cm$em_exadata_phys_disk ")
		    		.append(" where cm_target_type = 'oracle_exadata' ")
		    		.append("   and cm_target_name = ? and name = ? ");
		    
			try {
				connection = this.getConnection();
				
				ps = connection.prepareStatement(query.toString());
				ps.setString(1, cellName);
				ps.setString(2, objectName);
				rs = ps.executeQuery();
				if(rs.next()){
					slotNumber = rs.getString("slot_number");
				}
			} catch (SQLException ex) {
				mLogger.severe("Failed to get slot_number: " + slotNumber, new Object[] {});
			} finally {
				JDBCUtil.close(ps, rs);
			}

			return slotNumber;

		}

		/**
		 * Returns the disk image suffix, with a leading underscore, for the current cell, and sets
		 * the matching model flags as a side effect. It returns "" for an empty make and model,
		 * for X9, and for models not listed. As in getMakeModelSuffix, a token at index 0 is not
		 * matched.
		 */
		private String getSuffixString() {

			final Connection connection = null;
		    PreparedStatement ps = null;
			ResultSet rs = null;
			String makeModel = this.getMakeModelValue();
			if (makeModel != null && makeModel.length() > 0) {
				makeModel = makeModel.toUpperCase();
				String suffix = "";
				String efmodel="EXTREME_FLASH";
		        String afmodel="ALLFLASH";
		        String hcmodel="HIGH CAPACITY";
		        String xtmodel="EXTENDED";
				
				if(makeModel != null && !"".equals(makeModel)) {
					// This branch clears the X5, X6 and X7 flags so these older models fall back
					// to the upper-case JPG extension.
					if(makeModel.indexOf("X4270 M3")>0 || makeModel.indexOf("X4-2L")>0){
						suffix="_x4270m3";
						isX5 = false;
						isX6 = false;
						isX7 = false;
					} else if (makeModel.indexOf("X5")>0) {		
						if (makeModel.indexOf(efmodel) > 0 || makeModel.indexOf(afmodel) > 0) {
							suffix = "_x5ef";
							isX5 = true;
						} else if (makeModel.indexOf(hcmodel) > 0) {
							suffix = "_x5hc";
							isX5 = true;
						}            
					} else if (makeModel.indexOf("X6") > 0) {
						if (makeModel.indexOf(efmodel) > 0) {
							suffix = "_x6ef";
							isX6 = true;
						} else if (makeModel.indexOf(hcmodel) > 0) {
							suffix = "_x6hc";
							isX6 = true;
						}         
					} else if (makeModel.indexOf("X7") > 0) {
						isX7 = true;
						if (makeModel.indexOf(efmodel) > 0) {
							suffix = "_x7ef";
						} else if (makeModel.indexOf(hcmodel) > 0) {
							suffix = "_x7hc";
						}
					} else if (makeModel.indexOf("X8") > 0) {
						isX8 = true;
						if (makeModel.indexOf(efmodel) > 0) {
							suffix = "_x82l-ef";
						} else if (makeModel.indexOf(hcmodel) > 0) {
							suffix = "_x82l-hc";
						} else if (makeModel.indexOf(xtmodel) > 0) {
							String interconnectType = getInterconnectTypeValue();
                            if ( interconnectType.indexOf(IB_INTERCONNECT_TYPE) >= 0 ) {
                                suffix = "_x82-xt-ib";
                            } else {
                                suffix = "_x82-xt-roce";
                            }
						}
					}
				}
				return suffix;
			} else {
				return "";
			}
			
		}
		
		/**
		 * Returns "" when the cell has no row or the query fails, so callers can call string
		 * methods on the result. A null column also gives "".
		 */
		private String getMakeModelValue() {
			Connection connection = null;
		    PreparedStatement ps = null;
			ResultSet rs = null;
			String makeModel = "";
			final StringBuilder query = new StringBuilder("SELECT MAKE_MODEL FROM MGMT$XA_CELL ")
					.append(" WHERE TARGET_NAME = ?");

			try {
				connection = this.getConnection();
				ps = connection.prepareStatement(query.toString());
				ps.setString(1, cellName);

				rs = ps.executeQuery();
				if(rs.next()){
					makeModel = rs.getString("make_model");
					if (makeModel == null) {
						makeModel = "";
					}
				}
				
			} catch (SQLException ex) {
				mLogger.severe("Failed to get make_model: " + makeModel, new Object[] {});
			} finally {
				JDBCUtil.close(ps, rs);
			}

			return makeModel;
		}



                /**
                 * Same lookup pattern as getMakeModelValue, but for the interconnect type column.
                 * It returns "" when there is no row, when the value is null, or when the query
                 * fails.
                 */
                private String getInterconnectTypeValue() {
                Connection connection = null;
                    PreparedStatement ps = null;
                        ResultSet rs = null;
                        String interconnectType = "";
                        final StringBuilder query = new StringBuilder("SELECT INTERCONNECT_TYPE FROM MGMT$XA_CELL ")
                                        .append(" WHERE TARGET_NAME = ?");

                        try {
                                connection = this.getConnection();
                                ps = connection.prepareStatement(query.toString());
                                ps.setString(1, cellName);

                                rs = ps.executeQuery();
                                if(rs.next()){
                                        interconnectType = rs.getString("interconnect_type");
                                        if (interconnectType == null) {
                                                interconnectType = "";
                                        }
                                }
        
                        } catch (SQLException ex) {
                                mLogger.severe("Failed to get interconnect_type: " + interconnectType, new Object[] {});
                        } finally {
                                JDBCUtil.close(ps, rs);
                        }

                    return interconnectType;
              } 
		
		/**
		 * Finds the newest event for this target and alert object created at least timePeriod days
		 * before now, with now taken in the target's time zone and converted to UTC. It returns
		 * its local creation time and a level of Critical 25, Warning 20, anything else 15, or
		 * null when there is none. This sets the chart's starting state.
		 */
		private ExadataViolation getLastAlertBeforeTimePeriod(int timePeriod, String alertType, 
				String objectName, String targetGuid) {
			
			mLogger.info("getLastAlertBeforeTimePeriod: timePeriod=" + timePeriod + ", alertType=" + alertType +
					", objectName=" + objectName + ", targetGuid=" + targetGuid, new Object[] {});

			ExadataViolation aViolation = null;
			Connection connection = null;
		    PreparedStatement ps = null;
			ResultSet rs = null;
			//for a particular target and object, the latest alert created before the given time period
		    final StringBuilder query = new StringBuilder("select to_char(mgmt_global.from_utc(events.creation_date, tgt.timezone_region), 'YYYY-MM-DD HH24:MI:SS') as collection_timestamp, ")
				.append(" CASE events.severity WHEN 'Critical' THEN 25 ")
				.append("  WHEN 'Warning' THEN 20  ")
				.append("  ELSE 15  END as violation_level, ")
				.append(" tgt.timezone_region as timezone_region")
				.append(" from mgmt$events events, gc_event_context context,  mgmt_targets tgt ")
				.append(" where events.event_id  = context.event_instance_id ")
				.append(" and context.name = 'alertobject' and context.str_value=? ")
				.append(" and events.target_guid = tgt.target_guid and tgt.target_guid=? ")
				.append(" and events.creation_date = ( ")
				.append("  select max(events.creation_date) ")
				.append("  from mgmt$events events, gc_event_context context,  mgmt_targets tgt ")
				.append(" where events.event_id  = context.event_instance_id ")
				.append("  and events.creation_date<=mgmt_global.to_utc(sysdate, tgt.timezone_region)-? ")
				.append("  and context.name = 'alertobject' and context.str_value=? ")
				.append("  and events.target_guid = tgt.target_guid and tgt.target_guid=? )");
			
			try {
				connection = this.getConnection();
				
				ps = connection.prepareStatement(query.toString());
				ps.setString(1, objectName);
				ps.setString(2, targetGuid);
				ps.setInt(3, timePeriod);
				ps.setString(4, objectName);
				ps.setString(5, targetGuid);
				rs = ps.executeQuery();
				// When several events share the newest creation date, only the first row returned
				// is used.
				if(rs.next()){
					// The time is formatted in the target's zone by the database and parsed back
					// with Timestamp.valueOf in the JVM's zone.
					Timestamp tempTS = Timestamp.valueOf(rs.getString("collection_timestamp"));
					Date collectTime = new Date(tempTS.getTime());
					String tgtTimezone= rs.getString("timezone_region");
					Date convertedCollTime = NLSUtil.getConvertedTimestamp(collectTime, tgtTimezone, omsTimezone.getID());
					mLogger.info("getLastAlertBeforeTimePeriod: " + tgtTimezone + " : " + omsTimezone.getID() + ": " + rs.getString("collection_timestamp") + " : " + collectTime.toString() + 
							" : " + convertedCollTime.toString(), new Object[] {});

					aViolation = new ExadataViolation();
					aViolation.setLoadTimestamp(collectTime);
					aViolation.setViolationLevel(rs.getInt("violation_level"));
				}
			} catch (SQLException ex) {
				mLogger.severe("Failed to get latest hardware violation. ", new Object[] {});
			} finally {
				JDBCUtil.close(ps, rs);
			}

			return aViolation;

		}
		
		/**
		 * Returns every event for this target and alert object created within the last timePeriod
		 * days, ordered by incident id and then creation date, with the same 25/20/15 level
		 * mapping. It gives an empty list on no rows or on a query failure.
		 */
		private List<ExadataViolation> getAlertsInTimePeriod(int timePeriod, String alertType, 
				String objectName, String targetGuid) {

			mLogger.info("getAlertsInTimePeriod: timePeriod=" + timePeriod + ", alertType=" + alertType +
					", objectName=" + objectName + ", targetGuid=" + targetGuid, new Object[] {});

			List<ExadataViolation> violationList= new ArrayList<ExadataViolation> ();
			ExadataViolation aViolation = null;
			Connection connection = null;
		    PreparedStatement ps = null;
			ResultSet rs = null;

			//GET ALL VIOLATIONS FOR A TARGET AND OBJECT WITHIN THE TIME PERIOD
		    final StringBuilder query = new StringBuilder("select to_char(mgmt_global.from_utc(events.creation_date, tgt.timezone_region), 'YYYY-MM-DD HH24:MI:SS') as collection_timestamp, ")
				.append(" CASE events.severity WHEN 'Critical' THEN 25 ")
				.append(" WHEN 'Warning' THEN 20")
				.append(" ELSE 15 END as violation_level, ")
				.append(" tgt.timezone_region as timezone_region ")
				.append(" from mgmt$events events, gc_event_context context,  mgmt_targets tgt ")
				.append(" where events.event_id  = context.event_instance_id ")
				.append("  and events.creation_date>mgmt_global.to_utc(sysdate, tgt.timezone_region)-? ")
				.append("  and context.name = 'alertobject' and context.str_value=? ")
				.append("  and events.target_guid = tgt.target_guid and tgt.target_guid=?")
				.append(" order by events.incident_id, events.creation_date ASC ");
			
			try {
				connection = this.getConnection();
				ps = connection.prepareStatement(query.toString());
				ps.setInt(1, timePeriod);
				ps.setString(2, objectName);
				ps.setString(3, targetGuid);
				rs = ps.executeQuery();
				//EXECUTE THE QUERY AND LOOP THROUGH THE RESULT SET TO GET THE VALUES
				while(rs.next()){
					Timestamp tempTS = Timestamp.valueOf(rs.getString("collection_timestamp"));
					Date collectTime = new Date(tempTS.getTime());
					String tgtTimezone= rs.getString("timezone_region");
					Date convertedCollTime = NLSUtil.getConvertedTimestamp(collectTime, tgtTimezone, omsTimezone.getID());
					mLogger.info("getAlertsInTimePeriod:" + tgtTimezone + " : " + omsTimezone.getID() + ": " + rs.getString("collection_timestamp") + " : " + collectTime.toString() + 
							" : " + convertedCollTime.toString(), new Object[] {});

					aViolation = new ExadataViolation();
					aViolation.setLoadTimestamp(collectTime);
					aViolation.setViolationLevel(rs.getInt("violation_level"));
					violationList.add(aViolation);
				}

			} catch (SQLException ex) {
				mLogger.severe("Failed to get hardware alert list during the period.", new Object[] {});
			} finally {
				JDBCUtil.close(ps, rs);
			}

			return violationList;

		}
		
		protected String getContId() {
			return contentId ;
		}
	    
	    public void setDiskImageLocn(String diskImageLocn) {
			this.diskImageLocn = diskImageLocn;
		}
	    
	    public  String getDiskImageLocn() {
			return diskImageLocn;
		}
	    
		private void setImageLocn(String imgLocn) {
			imageLocn = imgLocn;
		}
	
		public  String getImageLocn() {
			return imageLocn;
		}
		
		public List<StateChange> getStateChanges() {
			return this.stateChanges;
		}
		
		public DiagramDataModel getDiagramDataModel() {
			return diagramDataModel;
		}

	    public boolean isImgAvailable() {
	        return imgAvailable;
	    }
	    
	    public String getComponentName() {
	        return componentName;
	    }
	    
	    /*
	     * This method generates the state changes to display the state chart.
	     * The violations, sorted by creation date in ascending order, are turned
	     * into a list of StateChange objects.
	     */
	    public void evaluateStateChanges() {

	    	// Both stay null when stateChanges already exists, so a repeat call builds its chart
	    	// from the default starting state only.
	    	ExadataViolation previousViolation = null;
	    	List<ExadataViolation> violationList = null;
	    	if (this.stateChanges == null) {
	    		// get violation before 1 week
	    		previousViolation = getLastAlertBeforeTimePeriod(7, alertType, objectName, targetGuid);
	    		// THEN ALL VIOLS IN 1 WEEK 
			    violationList = getAlertsInTimePeriod(7, alertType, objectName, targetGuid);
	    	}
			
			// With no alert before the window, the chart starts in the Up state, level 15.
			int initialState = 15;
			if (previousViolation != null) {
				initialState = (int) previousViolation.getViolationLevel();	
			}	
			
			this.stateChanges = new ArrayList<StateChange>();

	    	// The window start is now minus timePeriod days. For example, a previous Warning, then
	    	// a Critical at t1 and a Clear at t2, gives Warning at the start, Critical at t1, Up
	    	// at t2, and Up again at now.
	    	Calendar cal = new GregorianCalendar(this.getLocale());
	    	Date currentDate = cal.getTime();

	    	cal.add(Calendar.DATE, -timePeriod); 

	    	Date startDate = cal.getTime();		

	    	this.stateChanges.add(new StateChange(startDate, getStateDescriptor(initialState)));

			if (violationList != null) {
				for (int i = 0; i < violationList.size(); i++) {
					ExadataViolation vio = violationList.get(i);
					int state = (int) vio.getViolationLevel();
					StateChange stateChange = new StateChange(vio.getLoadTimestamp(), getStateDescriptor(state));
					this.stateChanges.add(stateChange);
				}
			}
	    	// The last state is repeated at the current time so the chart extends to now. The
	    	// start entry guarantees the list is never empty here.
	    	StateDescriptor finalStateDesc = this.stateChanges.get(this.stateChanges.size() - 1).getNewStateDescriptor();
	    	this.stateChanges.add(new StateChange(currentDate, finalStateDesc));
	    }
	    
	    /**
	     * Maps the numeric levels from the history queries to the descriptors built in
	     * initializeData. Before initializeData runs, each case returns null.
	     */
	    public StateDescriptor getStateDescriptor(int state) {
	    	switch (state) {
	    	case 15:
	    		return m_upDesc;
	    	case 25:
	    		return m_downDesc;
	    	case 20:
	    		return m_warningDesc;
	    	default:
	    		return m_unknownDesc;
	    	}
	    }
	    
		public void setCellName(String cellName) {
			this.cellName = cellName;
		}
		
		public String getCellName() {
			return this.cellName;
		}

		public void setIsDisk(boolean isDisk) {
			this.isDisk = isDisk;
		}
		
		public boolean isIsDisk() {
			return this.isDisk;
		}
		
        /**
         * Requires getImageDetails to have found an adapter, because it reads the display size
         * from m_platformAdp.
         */
        public String getImgStyle()
        {
            return "width:" + m_platformAdp.getImgDisplayWidth()
                    + ";height:" + m_platformAdp.getImgDisplayHeight() + ";";
        }

		/**
		 * One historical alert: its creation time and its level (15, 20 or 25), which the chart
		 * code casts back to int.
		 */
		public class ExadataViolation {

		  private Date loadTimestamp;
		  private double violationLevel;

		  public void setLoadTimestamp(Date loadTimestamp) {
			this.loadTimestamp = loadTimestamp;
		  }

		  public Date getLoadTimestamp() {
			return loadTimestamp;
		  }

		  public void setViolationLevel(double violationLevel) {
			this.violationLevel = violationLevel;
		  }

		  public double getViolationLevel() {
			return violationLevel;
		  }
		  
		}
    
}
