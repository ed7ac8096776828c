/*
 * Base for the Coherence region models: at construction it loads the SDK, MWM and Coherence
 * resource bundles for the current execution context's locale. It also holds the page target name
 * and type that subclasses query with, and an initialized flag. Subclasses override
 * initializeData, call the base version first to set the flag, and then load their own data.
 */
package oracle.sysman.as.coherence.model.exalogic;

import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.logging.Logger;

public class BaseModel
{
	/**
	 * Created for BaseModel.class, so subclass log records are written under this class's logger
	 * too.
	 */
	protected Logger log = Logger.getLogger(BaseModel.class);
	protected ResourceBundle mwmBundle;
	protected ResourceBundle m_sdkBundle;
	protected ResourceBundle m_cohBundle;	
	
	public static final String COH_BUNDLE_STR = "oracle.sysman.as.coherence.model.rsc.AsCoherenceModelMsg";
		
	private String m_targetName;
	private String m_targetType;
	private boolean m_initialized = false;
	
	public BaseModel()
	{
		// Requires a current execution context; the bundles keep the locale in effect when the
		// model is constructed.
		m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), EMExecutionContext
                .getExecutionContext()
                .getLocale());
	    mwmBundle = java.util.ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", 
	                                                   EMExecutionContext.getExecutionContext().getLocale());

		m_cohBundle = ResourceBundle.getBundle(COH_BUNDLE_STR, 
                EMExecutionContext.getExecutionContext().getLocale());		
	                                                   
	}
	
	/**
	 * Casts the context's connection to OracleConnection, so a connection of another type fails
	 * with ClassCastException.
	 */
	public OracleConnection getConnection() throws Exception
	{
		return (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
	}
	
	public void setInitialized(boolean initalized)
	{
		m_initialized = initalized;
	}

	public boolean isInitialized()
	{
		return m_initialized;
	}

	/**
	 * Only sets the initialized flag; subclasses call this first and then load their data.
	 */
	public void initializeData()
	{
		setInitialized(true);
	}
	
	/**
	 * checks if the map object is having any null keys    
	 * @param map
	 * @return true if the map is null, empty or has a null key
	 */
	public static boolean hasNullKeys(Map map){
		
		// Null and empty maps count as having null keys: null or {} gives true, {null=x} gives
		// true, and {"a"=null} gives false because values are not checked.
		if (map == null || map.size() == 0){
			return true;
		}
		
		  Iterator itr  = map.keySet().iterator();
		  while (itr.hasNext()){
			  Object key = itr.next();
			  if(key==null){
				  return true;				  
			  }
		  }
		return false;
	}
	
	public ResourceBundle getCohBundle()
	{
		return m_cohBundle;
	}	
	
    /**
     * The target name and type must be set before initializeData, since queries and branch choices
     * read them.
     */
    public void setTargetName(String mTargetName) {
        this.m_targetName = mTargetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String mTargetType) {
        this.m_targetType = mTargetType;
    }

    public String getTargetType() {
        return m_targetType;
    }	
	
}
