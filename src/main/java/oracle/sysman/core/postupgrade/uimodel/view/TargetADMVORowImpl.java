package oracle.sysman.core.postupgrade.uimodel.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

// ---------------------------------------------------------------------
/**
 * Represents target subComp type wise and status wise status view row *
 */
public class TargetADMVORowImpl extends EMViewRowImpl {
	
	/**
	 * Image paths returned by getStatusImage; the stored status codes "0", "1", "2" map to passed,
	 * failed and pending, and any other value maps to not executed.
	 */
	public static final String STATUS_FAILED = "/images/title_error.png";
	public static final String STATUS_PASSED = "/images/checkmark.png";
	public static final String STATUS_PENDING = "/images/pending_16.png";
	public static final String STATUS_NOT_EXECUTED = "/images/notexecuted_sm_qualifier.png";
	/**
	 * Loaded once per row with the client locale current at construction; getStatusStr reads its
	 * labels from this bundle.
	 */
	ResourceBundle mntrBundle = ResourceBundle.getBundle(PostUGCUIMsg.class.getName(),
            NLSUtil.getClientLocale());

    /**
     * AttributesEnum: generated enum for identifying attributes and
     * accessor methods. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        TargetGuid {
            public Object get(TargetADMVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(TargetADMVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw) value);
            }
        }
        , TargetName {
            public Object get(TargetADMVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(TargetADMVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        }
        , TargetType {
            public Object get(TargetADMVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(TargetADMVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        }
        , Status {
            public Object get(TargetADMVORowImpl obj) {
                return obj.getStatus();
            }

            public void put(TargetADMVORowImpl obj, Object value) {
                obj.setStatus((oracle.jbo.domain.Number) value);
            }
        }
        , StartTime {
            public Object get(TargetADMVORowImpl obj) {
                return obj.getStartTime();
            }

            public void put(TargetADMVORowImpl obj, Object value) {
                obj.setStartTime((Date) value);
            }
        }
        , EndTime {
            public Object get(TargetADMVORowImpl obj) {
                return obj.getEndTime();
            }

            public void put(TargetADMVORowImpl obj, Object value) {
                obj.setEndTime((Date) value);
            }
        }
        , StatusImage {
            public Object get(TargetADMVORowImpl obj) {
                return obj.getStatusImage();
            }

            public void put(TargetADMVORowImpl obj, Object value) {
                obj.setStatusImage((String) value);
            }
        }
        , StatusStr {
            public Object get(TargetADMVORowImpl obj) {
                return obj.getStatusStr();
            }

            public void put(TargetADMVORowImpl obj, Object value) {
                obj.setStatusStr((String) value);
            }
        }
        , ErrorMsg {
            public Object get(TargetADMVORowImpl obj) {
                return obj.getErrorMsg();
            }

            public void put(TargetADMVORowImpl obj, Object value) {
                obj.setErrorMsg((String) value);
            }
        }
        ,TargetSubCompADM {
            public Object get(TargetADMVORowImpl obj) {
                return obj.getTargetSubCompADM();
            }
            public void put(TargetADMVORowImpl obj, Object value) {
                // There is no typed setter for the view accessor, so the value is written straight
                // into its attribute slot.
                obj.setAttributeInternal(AttributesEnum.TargetSubCompADM.index(), value);
            }
        } 
        ;
        /**
         * Filled lazily by staticValues(); the getter and setter dispatch both index into this
         * array.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(TargetADMVORowImpl object);

        public abstract void put(TargetADMVORowImpl object, Object value);

        /**
         * The attribute index is firstIndex plus the enum ordinal, so the constant order must
         * match the attribute order of the view definition. For example, ErrorMsg is ordinal 8 and
         * index 8 while firstIndex is 0.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index handled here, for example 0 + 10 = 10. Indexes at or above this
         * value fall through to the superclass.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * These constants are evaluated at class load from the enum order, so reordering the enum
     * renumbers every attribute.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int STARTTIME = AttributesEnum.StartTime.index();
    public static final int ENDTIME = AttributesEnum.EndTime.index();
    public static final int STATUSIMAGE = AttributesEnum.StatusImage.index();
    public static final int STATUSSTR = AttributesEnum.StatusStr.index();
    public static final int ERRORMSG = AttributesEnum.ErrorMsg.index();
    public static final int TARGETSUBCOMPADM = AttributesEnum.TargetSubCompADM.index();
    

    /**
     * Logger for the TargetADMVORowImpl
     */
    private static final Logger s_log = Logger.getLogger("core.postupgrade.uimodel.view.TargetADMVORowImpl");

    /**
     * Gets the attribute value for TargetGuid, using the alias name
     * TargetGuid.
     */
    /**
     * This method is open for the end user to modify *
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetGuid using the
     * alias name TargetGuid.
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }


    /**
     * Gets the attribute value for TargetName, using the alias name
     * TargetName.
     */
    /**
     * This method is open for the end user to modify *
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName using the
     * alias name TargetName.
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }


    /**
     * Gets the localized label of the attribute value for TargetType,
     * using the alias name TargetType.
     */
    /**
     * This method is open for the end user to modify *
     */
    public String getTargetType() {
    	 // The raw target type stays stored in the attribute, and only the returned value is
    	 // replaced by its localized label.
    	 String targetType= ((String) getAttributeInternal(TARGETTYPE));
    	 return   TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType using the
     * alias name TargetType.
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }


    /**
     * Gets the attribute value for Status, using the alias name Status.
     */
    /**
     * This method is open for the end user to modify *
     */
    public oracle.jbo.domain.Number getStatus() {
        return (oracle.jbo.domain.Number) getAttributeInternal(STATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for Status using the
     * alias name Status.
     */
    public void setStatus(oracle.jbo.domain.Number value) {
        setAttributeInternal(STATUS, value);
    }


    /**
     * Gets the attribute value for StartTime, using the alias name
     * StartTime.
     */
    /**
     * This method is open for the end user to modify *
     */
    public Date getStartTime() {
        return (Date) getAttributeInternal(STARTTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for StartTime using the
     * alias name StartTime.
     */
    public void setStartTime(Date value) {
        setAttributeInternal(STARTTIME, value);
    }


    /**
     * Gets the attribute value for EndTime, using the alias name EndTime.
     */
    /**
     * This method is open for the end user to modify *
     */
    public Date getEndTime() {
        return (Date) getAttributeInternal(ENDTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for EndTime using the
     * alias name EndTime.
     */
    public void setEndTime(Date value) {
        setAttributeInternal(ENDTIME, value);
    }


    /**
     * Gets the attribute value for StatusImage, using the alias name
     * StatusImage.
     */
    /**
     * This method is open for the end user to modify *
     */
    public String getStatusImage() {
        // The image is derived from the code stored in the StatusImage attribute, not from that
        // attribute's text. A null stored value throws NullPointerException at equals.
        String status = (String) getAttributeInternal(STATUSIMAGE);
       
        if(status.equals("0")) {
        	return STATUS_PASSED;            
        }else if (status.equals("1")) {
        	return STATUS_FAILED;
        	 
        }else if (status.equals("2")) {
        	return STATUS_PENDING;
        }else{
        	return STATUS_NOT_EXECUTED;
        }
    }

    /**
     * Sets <code>value</code> as attribute value for StatusImage using
     * the alias name StatusImage.
     */
    public void setStatusImage(String value) {
        setAttributeInternal(STATUSIMAGE, value);
    }


    /**
     * Gets the attribute value for StatusStr, using the alias name
     * StatusStr.
     */
    /**
     * This method is open for the end user to modify *
     */
    public String getStatusStr() {
        // This reads STATUSIMAGE, not STATUSSTR, so the label follows the same code as the image.
        // A null value throws NullPointerException here.
        String status = (String) getAttributeInternal(STATUSIMAGE);
       
        if(status.equals("0")) {
        	return mntrBundle.getString("SUCCESS");
            
        }else if (status.equals("1")) {
        	return  mntrBundle.getString("FAILURE");
        }else if (status.equals("2")) {
        	return mntrBundle.getString("IN_PROGRESS");
        }else{
        	return mntrBundle.getString("NOT_EXEC");
        }
    }

    /**
     * Sets <code>value</code> as attribute value for StatusStr using
     * the alias name StatusStr.
     */
    public void setStatusStr(String value) {
        setAttributeInternal(STATUSSTR, value);
    }


    /**
     * Gets the attribute value for ErrorMsg, using the alias name
     * ErrorMsg. Checks for first subcomp failure if a row 
     * has more than one sub component in same post_upg id
     */
    /**
     * This method is open for the end user to modify *
     */
    public String getErrorMsg() {
    	// This stored value is read but not returned; the method returns either the query result
    	// or null.
    	String errorMsg=(String) getAttributeInternal(ERRORMSG);
    	// The guid is bound as a string through toString(). A null guid throws
    	// NullPointerException before any query runs.
    	Raw targetGuid=(Raw)getAttributeInternal(TARGETGUID);
    	Connection conn=null;
    	java.sql.ResultSet rs=null;
    	PreparedStatement stmt=null;
    	String sql = "select a.error_msg " +
    			" from em_post_upg_scomp_admp_status a,em_post_upg_admp_subcomp b " +
    			" where a.subcomp_id=b.subcomp_id and a.target_guid = ? and a.status=1 and rownum =1";

    	
		try {
				conn = EMExecutionContext.getExecutionContext().getConnection();
				stmt = conn.prepareStatement(sql);
				stmt.setString(1,targetGuid.toString());
				rs = stmt.executeQuery();
				// When a row matches, the method returns immediately; the finally block closes the
				// result set and statement on every path.
				if(rs.next()){
					return rs.getString(1);
					
				}
				// The connection comes from the execution context and is closed here on the no-row
				// path.
				conn.close();
				stmt.close();
				rs.close();
		
			} catch (SQLException e) {
				if(s_log.isFinestEnabled())
				{
					s_log.finest(e.getMessage());
				}
				
				// Missing table or view (ORA-00942) or missing object (ORA-04043)
				// is not logged as a warning.
				switch(e.getErrorCode()){
				
				case 942:
				case 4043:break;
				default:
					s_log.log(Level.WARNING,"Exception while getting error message",e);
					
				}
				
			} finally {
				try {
					if (rs != null) rs.close();
				} catch (SQLException e) {
					s_log.finest(e.getMessage());
				}
				try {
					if (stmt != null) stmt.close();
				} catch (SQLException e) {
					s_log.finest(e.getMessage());
				}
			}
    	// This null is returned when no failed row exists or after a SQLException has been logged.
    	return null;
    }

    /**
     * Sets <code>value</code> as attribute value for ErrorMsg using the
     * alias name ErrorMsg.
     */
    public void setErrorMsg(String value) {
        setAttributeInternal(ERRORMSG, value);
    }


 

    /**
     * Gets the view accessor <code>RowIterator</code> TargetSubCompADM.
     */
    public RowIterator getTargetSubCompADM() {
        return (RowIterator) getAttributeInternal(TARGETSUBCOMPADM);
    }

    /**
     * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes in the range [firstIndex, count) go to the enum accessor, so the custom getters
        // above are what the framework sees. Any other index falls to the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
     */
    protected void setAttrInvokeAccessor(int index,
                                         Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes in the enum's range go through the typed setters, which cast the value and throw
        // ClassCastException on a wrong type.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
