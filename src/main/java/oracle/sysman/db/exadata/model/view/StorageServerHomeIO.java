/*
 * Holds the state of the storage server I/O region. regionPreTask records the target, and the
 * first getBasicBean then builds an IODistributionBasic from the target, request size and period.
 * While building it, initGraphData decides whether the detail page is disabled. Changing the
 * request size rebuilds that bean, while the IORM object and the average response time are each
 * fetched on demand and then cached. Target name and type must be set before the bean is first
 * built, since it is created from them.
 */
package oracle.sysman.db.exadata.model.view;

import oracle.adf.model.binding.DCControlBinding;
import oracle.sysman.db.exadata.model.util.IODistributionUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

public class StorageServerHomeIO extends EMObject { 
    private String m_targetName;
    private String m_targetType;
    public static final String DISPLAY_IO = "displayStorageServerIO";
    private String m_IORequestSize = "All";
    private String m_iormObj = "";
    /**
     * The value 0 means not fetched yet.
     */
    private float m_avgDBResp = 0F;
    /**
     * Starts true and is changed only by initGraphData.
     */
    private boolean m_disableDetailPage = true;
    private IODistributionBasic m_basicBean;
    
    //ui will use these to know the current period info
    private int m_start = 1;
    /**
     * Passed unchanged to each new basic bean, since nothing here updates these period values.
     */
    private int m_end = 5;
    
    /*
     * The basic bean is initialized lazily on first access through getBasicBean
     */
    private boolean m_basicBeanInitialized =  false;
    
    
    private static Logger m_log = Logger.getLogger(StorageServerHomeIO.class);
        	
    /**
     * A null argument leaves the earlier value in place.
     */
    public  String regionPreTask(String targetName, String targetType) {
        if (targetName != null) {
            m_targetName = targetName;
        }
        
        if (targetType != null) {
            m_targetType = targetType;
        }
        
        return StorageServerHomeIO.DISPLAY_IO;
    }
    
    /**
     * Replaces the bean on every call. If the target is flash-only without resource management
     * support, the flag keeps its earlier value, which is true unless a previous call cleared it.
     */
    public void initGraphData() {
    
        m_basicBean = new IODistributionBasic(m_targetName, m_targetType, m_IORequestSize, m_start, m_end);
        boolean isFlash = m_basicBean.isFlashOnly();
        boolean isFDResourceMgmtSupport = m_basicBean.isFDResourceMgmtSupport();
        
        /*
         * Without any graph data the binding or its rows are missing,
         * in which case the detail page stays disabled
         */
                        
        if(!isFlash || (isFlash && isFDResourceMgmtSupport)) {
            m_disableDetailPage=false;
            DCControlBinding binding = m_basicBean.getIOUtilGraphBinding();            

            // The checks run in this order so that a null binding is never dereferenced, and a
            // view object with no first row disables the page again.
            if (binding == null || binding.getViewObject() == null
                || binding.getViewObject().first() == null) {
                m_disableDetailPage = true;
            }
            
        }           
    }
    
    public void setIORequestSize(String iORequestSize) {
        // A null, empty or unchanged size is ignored. The initialized flag is not set here, so a
        // later first getBasicBean builds the bean again.
        if (!TextUtil.isNullOrEmpty(iORequestSize) && !iORequestSize.equals(m_IORequestSize)) {
            this.m_IORequestSize = iORequestSize;
            initGraphData();
        }
    }

    public String getIORequestSize() {
        return m_IORequestSize;
    }
    
    public String getIormObj() {   
        // An empty fetch result is not kept, so the next call fetches again.
        if(TextUtil.isNullOrEmpty(m_iormObj)) {
            m_iormObj = IODistributionUtil.fetchIormObj(m_targetName, m_targetType);
        }
        
        return m_iormObj;
    }
    
    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }
    
    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }
    
    public float getAvgDBResp() {
        // A fetched value of exactly 0 is not cached and causes a fetch on the next call.
        if(m_avgDBResp == 0F) {
            m_avgDBResp = IODistributionUtil.fetchAvgDBRespTime(m_targetName, m_targetType);
        }
        
        return m_avgDBResp;
    }
    
    public boolean isDisableDetailPage() {
        return m_disableDetailPage;
    }
    
    public IODistributionBasic getBasicBean() {
        // Later calls return the current bean, including any rebuilt by setIORequestSize.
        if(!m_basicBeanInitialized) {
            initGraphData();
            m_basicBeanInitialized = true;
        }
                
        return m_basicBean;
    }   
}
