package oracle.sysman.core.postupgrade.uimodel.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View row for one subcomponent of a target. Its getters for name, status image and status text
 * derive display values instead of returning the stored attribute unchanged.
 */
public class TargetSubCompADMVORowImpl extends EMViewRowImpl 
{
  
	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
  public enum AttributesEnum {
	    /**
	     * The constant order must match the attribute order in the view definition. index() is
	     * firstIndex plus ordinal, so reordering constants remaps every attribute index.
	     */
	    TargetGuid {
	        public Object get(TargetSubCompADMVORowImpl obj) {
	            return obj.getTargetGuid();
	        }

	        public void put(TargetSubCompADMVORowImpl obj, Object value) {
	            obj.setTargetGuid((Raw)value);
	        }
	    },
	    SubcompId {
	        public Object get(TargetSubCompADMVORowImpl obj) {
	            return obj.getSubcompId();
	        }

	        public void put(TargetSubCompADMVORowImpl obj, Object value) {
	            obj.setSubcompId((Number)value);
	        }
	    },
	    Status {
	        public Object get(TargetSubCompADMVORowImpl obj) {
	            return obj.getStatus();
	        }

	        public void put(TargetSubCompADMVORowImpl obj, Object value) {
	            obj.setStatus((Number)value);
	        }
	    },
	    StartTime {
	        public Object get(TargetSubCompADMVORowImpl obj) {
	            return obj.getStartTime();
	        }

	        public void put(TargetSubCompADMVORowImpl obj, Object value) {
	            obj.setStartTime((Date)value);
	        }
	    },
	    EndTime {
	        public Object get(TargetSubCompADMVORowImpl obj) {
	            return obj.getEndTime();
	        }

	        public void put(TargetSubCompADMVORowImpl obj, Object value) {
	            obj.setEndTime((Date)value);
	        }
	    },
		ErrorMsg {
	        public Object get(TargetSubCompADMVORowImpl obj) {
	            return obj.getErrorMsg();
	        }

	        public void put(TargetSubCompADMVORowImpl obj, Object value) {
	            obj.setErrorMsg((String)value);
	        }
	    },
		SubcompName {
	        public Object get(TargetSubCompADMVORowImpl obj) {
	            return obj.getSubcompName();
	        }

	        public void put(TargetSubCompADMVORowImpl obj, Object value) {
	            obj.setSubcompName((String)value);
	        }
	    },
		StatusImage {
	        public Object get(TargetSubCompADMVORowImpl obj) {
	            return obj.getStatusImage();
	        }

	        public void put(TargetSubCompADMVORowImpl obj, Object value) {
	            obj.setStatusImage((String)value);
	        }
	    },
		StatusStr {
	        public Object get(TargetSubCompADMVORowImpl obj) {
	            return obj.getStatusStr();
	        }

	        public void put(TargetSubCompADMVORowImpl obj, Object value) {
	            obj.setStatusStr((String)value);
	        }
	    };
	    /**
	     * This is filled lazily by staticValues(). The array from values() is the same on every
	     * call, so a race between threads only repeats the same assignment.
	     */
	    static private AttributesEnum[] vals = null;
	    static private int firstIndex = 0;
	 
	 
	    public abstract Object get(TargetSubCompADMVORowImpl obj);
	    public abstract void put(TargetSubCompADMVORowImpl obj, Object value);
	 
	 
	    /**
	     * With firstIndex 0, TargetGuid is 0 and StatusStr is 8.
	     */
	    public int index() {
	      return firstIndex() + ordinal();
	    }
	 
	 
	    static public int firstIndex() {
	      return firstIndex;
	    }
	 
	 
	    /**
	     * This is one past the highest index, 0 + 9 = 9, and it serves as the exclusive upper
	     * bound in the accessor dispatch.
	     */
	    static public int count() {
	      return firstIndex() + staticValues().length;
	    }
	 
	 
	    static public AttributesEnum[] staticValues() {
	      if (vals == null) {
	        vals = AttributesEnum.values();
	      }
	      return vals;
	    }
	    ;
	    }

  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int SUBCOMPID = AttributesEnum.SubcompId.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int STARTTIME = AttributesEnum.StartTime.index();
  public static final int ENDTIME = AttributesEnum.EndTime.index();
  public static final int ERRORMSG = AttributesEnum.ErrorMsg.index();
  public static final int SUBCOMPNAME = AttributesEnum.SubcompName.index();
  public static final int STATUSIMAGE = AttributesEnum.StatusImage.index();
  public static final int STATUSSTR    = AttributesEnum.StatusStr.index();
  /**
   * The bundle is loaded with the client locale when the row is created, so each row keeps the
   * locale it was built with.
   */
  ResourceBundle mntrBundle = ResourceBundle.getBundle (PostUGCUIMsg.class.getName(), NLSUtil.getClientLocale());
  
  private final static Logger s_log = Logger.getLogger("core.postupgrade.uimodel.view."+TargetSubCompADMVORowImpl.class.getSimpleName());

  /**
   * This is the default constructor (do not remove).
   */
  public TargetSubCompADMVORowImpl() 
  {
	  
  }

  /**
   * Gets the attribute value for the calculated attribute targetGuid.
   * @return the targetGuid
   */
  public Raw getTargetGuid() 
  {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for targetGuid.
   * @param value value to set the targetGuid
   */
  public void setTargetGuid(Raw value) 
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute subcompId.
   * @return the subcompId
   */
  public Number getSubcompId() 
  {
    return (Number) getAttributeInternal(SUBCOMPID);
  }

  /**
   * Sets <code>value</code> as attribute value for subcompId.
   * @param value value to set the subcompId
   */
  public void setSubcompId(Number value) 
  {
    setAttributeInternal(SUBCOMPID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute status.
   * @return the status
   */
  public Number getStatus() 
  {
    return (Number) getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for status.
   * @param value value to set the status
   */
  public void setStatus(Number value) 
  {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute startTime.
   * @return the startTime
   */
  public Date getStartTime() 
  {
    return (Date) getAttributeInternal(STARTTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for startTime.
   * @param value value to set the startTime
   */
  public void setStartTime(Date value) 
  {
    setAttributeInternal(STARTTIME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute endTime.
   * @return the endTime
   */
  public Date getEndTime() 
  {
    return (Date) getAttributeInternal(ENDTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for endTime.
   * @param value value to set the endTime
   */
  public void setEndTime(Date value) 
  {
    setAttributeInternal(ENDTIME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute errorMsg.
   * @return the errorMsg
   */
  public String getErrorMsg() 
  {
    return (String) getAttributeInternal(ERRORMSG);
  }

  /**
   * Sets <code>value</code> as attribute value for errorMsg.
   * @param value value to set the errorMsg
   */
  public void setErrorMsg(String value) 
  {
    setAttributeInternal(ERRORMSG, value);
  }
  
  /**
   * Gets the attribute value for the calculated attribute subcompName.
   * @return the subcompName
   */
  public String getSubcompName()
  {
    // The stored name is used as the bundle key. A null name makes getString throw, and the catch
    // is then followed by a NullPointerException from replace.
    String compName = (String)getAttributeInternal(SUBCOMPNAME);
	try
	{
		// ResourceBundle.getString throws MissingResourceException rather than returning null for
		// an unknown key. That exception is caught below, so the null check never decides the
		// outcome.
		String rscCompName = mntrBundle.getString (compName);
		
		if(rscCompName != null)
			return rscCompName;
	}catch (Exception e)
	{
		s_log.log(Level.WARNING, "Resource Bundle message is not found", e);
	}
	
	// When there is no translation, underscores become spaces, for example "REPO_UPGRADE" shows as
	// "REPO UPGRADE".
	return compName.replace('_', ' ');
  }

  /**
   * Sets <code>value</code> as attribute value for subcompName.
   * @param value value to set the subcompName
   */
  public void setSubcompName(String value)
  {
    setAttributeInternal(SUBCOMPNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute statusImage.
   * @return the statusImage
   */
  public String getStatusImage()
  {
    // The status code lives in the StatusImage attribute as a string. "0" means success, "1"
    // error, "2" pending, and anything else not executed. A null value throws on equals.
    String status = (String)getAttributeInternal(STATUSIMAGE);
    if(status.equals("0"))
    {
    	return "/images/checkmark.png";
    }
    else if(status.equals("1"))
    {
    	return "/images/title_error.png";
    }
    else if(status.equals("2"))
    {
    	return "/images/pending_16.png";
    }
    return "/images/notexecuted_sm_qualifier.png";
  }

  /**
   * Sets <code>value</code> as attribute value for statusImage.
   * @param value value to set the statusImage
   */
  public void setStatusImage(String value)
  {
    setAttributeInternal(STATUSIMAGE, value);
  }
  
  public String getStatusStr()
  {
    // This reads the STATUSIMAGE attribute, not STATUSSTR, so the text always agrees with the
    // image chosen in getStatusImage. A value passed to setStatusStr does not affect it.
    String status = (String)getAttributeInternal(STATUSIMAGE);
    if(status.equals("0"))
    {
    	// Each key must exist in the bundle, otherwise getString throws MissingResourceException
    	// to the caller.
    	return mntrBundle.getString("SUCCESS");
    }
    else if(status.equals("1"))
    {
    	return mntrBundle.getString("FAILURE");
    }
    else if(status.equals("2"))
    {
    	return mntrBundle.getString("IN_PROGRESS");
    }
    return mntrBundle.getString("NOT_EXEC");
  }

  public void setStatusStr(String value)
  {
    setAttributeInternal(STATUSSTR, value);
  }
	
	/**
	 * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
	 */
	  protected Object getAttrInvokeAccessor(int index,
	                                         AttributeDefImpl attrDef) throws Exception {
	      // Indexes from 0 to 8 go to the enum accessors. Any other index falls through to the
	      // superclass.
	      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
	          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
	      }
	      return super.getAttrInvokeAccessor(index, attrDef);
	  }
	 
	 
	  /**
	   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
	   */
	  protected void setAttrInvokeAccessor(int index, Object value,
	                                       AttributeDefImpl attrDef) throws Exception {
	      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
	          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
	          return;
	      }
	      super.setAttrInvokeAccessor(index, value, attrDef);
	  }
}
