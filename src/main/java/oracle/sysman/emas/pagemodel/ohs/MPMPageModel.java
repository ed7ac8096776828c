/*
 * Backs the MPM settings page. initializeData fetches a shared MPMConfigModel from view scope,
 * stores its MPM type (trimmed at the first dot), and then loadMPMData copies the model's
 * MPMConfigInfo into fields. apply builds a new MPMConfigInfo from those fields and gives it to
 * the model. getDefault fills the same fields from the model's default config and returns a
 * navigation outcome. The type prefix decides which fields move: "worker", "prefork" and "async"
 * carry request and idle counts, and every type not starting with "prefork" carries threads per
 * child.
 */
package oracle.sysman.emas.pagemodel.ohs;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.ohs.MPMConfigInfo;
import oracle.sysman.emas.model.ohs.MPMConfigModel;

public class MPMPageModel extends EMASObject{
	private static final Logger s_log = Logger.getLogger(MPMPageModel.class);
	// page model bean name
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_ohs_MPMPageModel";
    
    //ohs model 
    private MPMConfigModel model;
    
  //mpm fields
    private boolean allowMultiReqPerConn;
    /**
     * Mirrors allowMultiReqPerConn for the page. Load and getDefault keep it opposite, but apply
     * never reads it.
     */
    private boolean noMultiReqPerConn;
    private Integer connTimeout;
    private Integer initChildServerProcs;
    private Integer maxIdleThreads;
    private Integer maxReq;
    
 
    private Integer maxReqPerChild;
    private Integer maxQlen;
    private Integer minIdleThreads;
    /**
     * Stays null until setMpmType receives a non-null value. apply and getDefault call startsWith
     * on it, so they need it set first.
     */
    private String mpmType = null;
    private Integer reqTimeout;
    
    private Integer threadsPerChildServer;
    
    /**
     * Starts in the "no limit" state. apply reads only limitproc, and loadMPMData and getDefault
     * keep the two flags opposite.
     */
    private boolean nolimitproc = true;
    private boolean limitproc = false;
    
  
    
    /**
     * Called upon page initialization and initializes the MPM data necessary to render the MPM page.
     */
    @Override
    public void initializeData()
    {
    	s_log.finest("###mpm page model initializeData");
    	model = (MPMConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_ohs_MPMConfigModel");
    	s_log.finest("###mpm model = "+model);
    	if(model.isRender()){
    	// The type must be stored before loading, because loadMPMData chooses fields by its
    	// prefix.
    	setMpmType(model.getMpmType());
    		loadMPMData();
    	}
    }
    
    /**
     * Uses the model to save the properties set in page by user
     */
    public void apply(){
    	
    	s_log.finest("###mpm apply");
    	MPMConfigInfo mpmcfg = new MPMConfigInfo();
    	
    	// Only these three type prefixes send request and idle counts. For another type, those
    	// fields stay unset on the new config.
    	if (getMpmType().startsWith("worker") || getMpmType().startsWith("prefork") || getMpmType().startsWith("async"))
    	{

    		mpmcfg.setMaxReq(maxReq);
    		mpmcfg.setInitChildServerProcs(initChildServerProcs);
    		mpmcfg.setMaxIdleThreads(maxIdleThreads);
    		mpmcfg.setMinIdleThreads(minIdleThreads);
    	}
    	// Every type except a "prefork" one sends threads per child, including types outside the
    	// three prefixes above.
    	if (!getMpmType().startsWith("prefork") )
    	{

    		mpmcfg.setThreadsPerChildServer(threadsPerChildServer);
    	}
    	  // Turning the limit off forces 0 into both the config and the field. For example, an
    	  // entered 1000 with limitproc false is saved as 0.
    	  if(!limitproc){
      			mpmcfg.setMaxReqPerChild(0);
      			maxReqPerChild =0;
      			
      		}else{
      			mpmcfg.setMaxReqPerChild(maxReqPerChild);
      		}	
    	 
    		mpmcfg.setReqTimeout(reqTimeout);
    		mpmcfg.setMaxQlen(maxQlen);
    		mpmcfg.setAllowMultiReqPerConn(allowMultiReqPerConn);
    		// The connection timeout is sent only when multiple requests per connection are
    		// allowed. Otherwise it stays unset on the new config.
    		if(allowMultiReqPerConn){
    			mpmcfg.setConnTimeout(connTimeout);
    		}
 
    	
    	model.setMPMConfig(mpmcfg);
    	s_log.finest("###apply-config saved");
    }
    
    /**
     * Load MPM attributes from server model.
     */
    private void loadMPMData(){
    	s_log.finest("###mpm load");
    	
    	MPMConfigInfo mpmcfg = model.getMpmcfg();
    	// A missing type or config returns early and leaves every field as it was.
    	if ((getMpmType() == null) || (mpmcfg == null) )
    	{
    		return;
    	}
    	if (getMpmType().startsWith("worker") || getMpmType().startsWith("prefork") || getMpmType().startsWith("async"))
    	{
    		//maxclient
    		 maxReq = mpmcfg.getMaxReq();
    		 //startserver
    		 initChildServerProcs = mpmcfg.getInitChildServerProcs();
    		 //maxspareservers
    		 maxIdleThreads = mpmcfg.getMaxIdleThreads();
    		 //minspareservers
    		 minIdleThreads = mpmcfg.getMinIdleThreads();
    		
    	}
    	if (!getMpmType().startsWith("prefork") )
		{
	        	//threadsperchild
       
              threadsPerChildServer = mpmcfg.getThreadsPerChildServer();
		}

           //maxrequestperchild
            maxReqPerChild = mpmcfg.getMaxReqPerChild();

           // A null or non-positive value means no limit. For example, 0 sets nolimitproc true and
           // limitproc false.
           if(maxReqPerChild != null && maxReqPerChild>0){
			limitproc = true;
   			nolimitproc = false;
		  } else{
			limitproc = false;
			nolimitproc = true;	
		    }
           //timeout
           reqTimeout = mpmcfg.getReqTimeout();
            	
           s_log.finest("###PERFORM getInitChildServerProcs"+ mpmcfg.getInitChildServerProcs());
           s_log.finest("###PERFORM mci.getReqTimeout()"+ mpmcfg.getReqTimeout());
           
            //queuesize
           maxQlen = mpmcfg.getMaxQlen();

           allowMultiReqPerConn = mpmcfg.isAllowMultiReqPerConn();
           
           // The timeout is loaded only when multiple requests are allowed; otherwise connTimeout
           // keeps whatever value it already had.
           if(!allowMultiReqPerConn){
        	   noMultiReqPerConn = true;
           }else{
        	   noMultiReqPerConn = false;
              //multivalue
        	   connTimeout = mpmcfg.getConnTimeout();  
           }

    }
    

    
    public String getDefault() {
		s_log.finest("###page: getDefault");
	
		// These defaults only fill the page fields. Nothing reaches the server model until apply
		// runs.
		MPMConfigInfo mpmcfg    = model.getDefaultMPMConfig();
	
		
			
		
		//maxclient
		if (getMpmType().startsWith("worker") || getMpmType().startsWith("prefork") || getMpmType().startsWith("async"))
    	{

			maxReq = mpmcfg.getMaxReq();
		         //startserver
		    initChildServerProcs = mpmcfg.getInitChildServerProcs();
		         //maxspareservers
		     maxIdleThreads = mpmcfg.getMaxIdleThreads();
		         //minspareservers
		     minIdleThreads = mpmcfg.getMinIdleThreads();
		
    	}
		if (!getMpmType().startsWith("prefork") )
		{
		        	//threadsperchild
       
				threadsPerChildServer = mpmcfg.getThreadsPerChildServer();
		}
        // maxrequestperchild
        maxReqPerChild = mpmcfg.getMaxReqPerChild();

        // Unlike loadMPMData, this unboxes without a null check, so the default config must supply
        // maxReqPerChild.
        if(maxReqPerChild>0){
        	limitproc = true;
            nolimitproc = false;
         }else{
        	 limitproc = false;
        	 nolimitproc = true;	
         }
        //timeout
        reqTimeout = mpmcfg.getReqTimeout();
        
        //multivalue
        allowMultiReqPerConn = mpmcfg.isAllowMultiReqPerConn();
        
        if(!allowMultiReqPerConn){
     	   noMultiReqPerConn = true;
        }else{
     	   noMultiReqPerConn = false;
           
     	   connTimeout = mpmcfg.getConnTimeout();    		  
        }
        
         //queuesize
     maxQlen = mpmcfg.getMaxQlen();
		
			
		// The navigation outcome re-shows the MPM page with the default values filled in.
		return "goto_as_ohs_mpm";
	}

	public void setConnTimeout(Integer connTimeout)
    {
		s_log.finest("###setConnTimeout connTimeout"+ connTimeout);
        this.connTimeout = connTimeout;
    }

    public Integer getConnTimeout()
    {
        return connTimeout;
    }

    public void setInitChildServerProcs(Integer initChildServerProcs)
    {
        this.initChildServerProcs = initChildServerProcs;
    }

    public Integer getInitChildServerProcs()
    {
        return initChildServerProcs;
    }

    public void setMaxIdleThreads(Integer maxIdleThreads)
    {
        this.maxIdleThreads = maxIdleThreads;
    }

    public Integer getMaxIdleThreads()
    {
        return maxIdleThreads;
    }

    public void setMaxReq(Integer maxReq)
    {
    	
    	s_log.finest("###setMaxReq maxReq"+ maxReq);
        this.maxReq = maxReq;
    }

    public Integer getMaxReq()
    {
        return maxReq;
    }

    
    public void setMaxReqPerChild(Integer maxReqPerChild)
    {
        this.maxReqPerChild = maxReqPerChild;
    }
    
    
    public Integer getMaxReqPerChild()
    {
        return maxReqPerChild;
    }
    
   
    public void setMaxQlen(Integer maxQlen)
    {
    	s_log.finest("###setMaxQlen"+ maxQlen);
        this.maxQlen = maxQlen;
    }
    
    
    public Integer getMaxQlen()
    {
    	s_log.finest("###getMaxQlen"+ maxQlen);
        return maxQlen;
    }

   
    public void setMinIdleThreads(Integer minIdleThreads)
    {
    	s_log.finest("###setMinIdleThreads" + minIdleThreads );
        this.minIdleThreads = minIdleThreads;
    }
    
    
    public Integer getMinIdleThreads()
    {
        return minIdleThreads;
    }

    
    public void setMpmType(String _mpmType)
    {
    	// Keeps the text before the first dot, so "prefork.c" becomes "prefork". A null argument
    	// is ignored and the old type is kept.
    	if(_mpmType!=null){
    		Integer startIndex = _mpmType.indexOf(".");
        	if(startIndex!= -1){
        		this.mpmType = _mpmType.substring(0,startIndex);
         	}else{
         		this.mpmType = _mpmType;	
            }
    	}
    }

    public String getMpmType()
    {
        return mpmType;
    }

    public void setReqTimeout(Integer reqTimeout)
    {
    	s_log.finest("###setreqTimeout"+ reqTimeout);
        this.reqTimeout = reqTimeout;
    }

    public Integer getReqTimeout()
    {
        return reqTimeout;
    }
    public void setThreadsPerChildServer(Integer threadsPerChildServer)
    {
        this.threadsPerChildServer = threadsPerChildServer;
    }

    public Integer getThreadsPerChildServer()
    {
        return threadsPerChildServer;
    }
    
    public void setNoMultiReqPerConn(boolean noMultiReqPerConn)
    {
        this.noMultiReqPerConn = noMultiReqPerConn;
    }

    public boolean isNoMultiReqPerConn()
    {
        return noMultiReqPerConn;
    }
    
    /**
     * The page may set both flags; only limitproc affects what apply saves.
     */
    public void setNolimitproc(boolean nolimitproc){
    	s_log.finest("###setNolimitproc="+ nolimitproc);
    	
    	this.nolimitproc = nolimitproc;
    }
    public boolean isNolimitproc()
    {
    	
    	s_log.finest("###isNolimitproc1="+ nolimitproc);
    	
    	
    	return this.nolimitproc;
    }
    public void setLimitproc(boolean limitproc){
    	s_log.finest("###setLimitproc="+ limitproc);	
    	this.limitproc = limitproc;
    }
    public boolean isLimitproc(){
    	s_log.finest("###isLimitproc="+ limitproc);
    	return this.limitproc;
    }
    public void setAllowMultiReqPerConn(boolean allowMultiReqPerConn)
    {
        this.allowMultiReqPerConn = allowMultiReqPerConn;
    }

    public boolean isAllowMultiReqPerConn()
    {
        return allowMultiReqPerConn;
    }
}
