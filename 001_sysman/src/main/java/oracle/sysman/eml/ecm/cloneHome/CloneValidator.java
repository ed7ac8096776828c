package oracle.sysman.eml.ecm.cloneHome;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.eml.ecm.cloneHome.repaccess.CloneHomeSql;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.util.TableDOL;

import org.apache.log4j.Category;

/**
 * This class is used to validate the clone configuration details and to report 
 * validation errors. 
 * 
 */
public class CloneValidator 
{

    private static final Category s_log                  = Category.getInstance(CloneValidator.class);
    /**
     * This function is to check the cluster clonable condition of the source home.
     * A clustered home is clonable only if cluster clone is supported for its
     * product and version.
     *  
     * @param cho of the type CloneHomeObject 
     * @return returns false if the home is clustered and cluster clone is not supported 
     */
    public static boolean isClusterClonable(CloneHomeObject cho  )
    {
    	// Stores the support result on cho as a side effect, even when the home is not clustered.
    	boolean clonable = true;
    	boolean isClustered = cho.getIsClustered();
    	boolean isClusterCloneSupported = isClusterCloneSupported(cho.getProduct(), cho.getVersion());
    	cho.setIsClusterCloneSupported(isClusterCloneSupported);
    	if(isClustered){
    		if(!isClusterCloneSupported){
    			clonable = false;
    		}
    	}
	
		return clonable;
    }
    
    /*
     * This method maintains the supported matrix for cluster clone 
     */
    public static boolean isClusterCloneSupported(String product, String version)
    {
    	boolean supported = false;
    	
    	if(product.equals("Database"))
    	{
    		if(version.startsWith("10.2"))
    		{
    			supported = true;
    		} 
    		else if (version.startsWith("10.1"))
    		{
    			supported = true;
    		}
    		else if (version.startsWith("11."))
    		{
    			supported = true;
    		}
    	}
    	
    	if (product.equals("Clusterware"))
    	{
    		if (version.startsWith("10.2") ||
    			version.startsWith("11."))
    		{
    			supported = true;
    		}
    	}
    	
    	return supported;
    	
    }
    
    /**
     * This function is used to compare two strings 
     *  
     * @param   str1 first string
     * @param   str2 second string
     * @return returns true if both are non-null and equal
     * 
     */
    public static boolean isEqual(String str1, String str2){
    	boolean status = false;
    	// Two null strings count as not equal here.
    	if(str1 != null && str2!=null){
    		if(str1.equals(str2)){
    			status = true;
	    	}
	
    	}
		return status;
    }
    
    /**
     * Checks whether the given instance name is the same as that of the installed source home  
     * @param cho
     * @param instance
     * @return
     */
    public static boolean isInstNameSameAsSource(CloneHomeObject cho , String instance){
    	boolean status = false;
    	if(cho.getSourceType().equals("InstalledHome")){
    		// Throws if the source type or the "IASname" property is null. The name is compared
    		// ignoring case.
    		if(instance.equalsIgnoreCase((String)cho.getCloneFrom().getIASProperties().get("IASname"))){
    			status = true;
    		}
    	}
    	return status;
    }
    
    
    /**
     * Checks if user has entered cluster details when ASJoinCluster is selected
     * @param joinCluster
     * @param clusterName
     * @return
     */
    public static boolean checkASClusterDetails(String joinCluster, String clusterName)
    {
    	boolean status = true;
    	// Only a null joinCluster counts as not selected; any non-null value, even an empty one,
    	// requires a cluster name.
    	if (joinCluster != null)
    	{
    		if (clusterName == null || clusterName.trim().length() == 0)
    		{
    			status = false;
    		}
    	}
    	return status;
    }
    
    /**
     * This function is used to check if required data is entered or not .
     * @param value
     * @return
     */
    public static boolean checkIfNullEmpty(String value ){
    	boolean status = false;
    	// Returns true when the value is present, that is, non-null and non-empty, despite the
    	// method name.
    	if(value==null || value.length() == 0 )
    	{
    		 status = false;
    	}else{
    		 status =  true;
    	}
    	return  status;
    }
    
    /**
     * This function compares a String element with items in an ArrayList.
     * used currently to check if the Host is already added in the RAC nodes section.
     * @param cmprHost
     * @param host
     * @return
     */
    
    public static boolean compareHostsForDuplicate(ArrayList cmprHost, String host ){
    	
    	if( cmprHost.contains(host))
    		return true;
    	else
    		return false;
    }
    
    /**
     * Verifies if the user is choosing a location  on the destination host which is same as a location on the source host as well as that of source host 
     * @param destHost
     * @param srcHost
     * @param destLoc
     * @param srcLoc
     * @return
     */
    
    public static boolean destSameAsSource(String destHost, String srcHost, String destLoc, String srcLoc)
    {
    	
    	// Host names are compared ignoring case, but locations must match exactly. A null destHost
    	// or destLoc throws.
    	if(destHost.equalsIgnoreCase(srcHost) && destLoc.equals(srcLoc) )
    		return true;
    	else
    		return false;
    }
    
    /**
     * Oracle home will be changed in all cases except when Node Discovery case will be used for cloning to same host in same location
     * requires the input of whether rac home will be created on same location and the isClustered flag 
     * @param isClustered
     * @param racMode
     * @return
     */
    public static boolean noHomeChange(boolean isClustered, int racMode)
    {
    	// racMode 2 is the extend-RAC mode in validateForRac. Only a clustered home in that mode
    	// keeps the same home.
    	if(isClustered && racMode==2)
    		return true;
    	else
    		return false;
    }
    
    
    /**
     * Checks the compatibility of Agent Version with the product to be cloned
     * @param emdURL
     * @param cho
     * @return
     */
    public static boolean isAgentCompatible(String emdURL, CloneHomeObject cho) throws CommException
    {
    	// Any CommException is logged and rethrown, so the caller must handle a version failure.
    	EMDClient ec = EMDClient.createRemoteEMDClient(emdURL);
    	boolean compatible = true;
    	try
    	{
	    	String agentVersion = ec.getAgentVersion();
	    	XMLUtility util = cho.getXMLUtility();
	    	if(!util.isAgentVerCompatible(cho.getProduct(), agentVersion)){
	    		compatible = false;
	    	}
    	}
    	catch (CommException ce)
    	{
    		s_log.error("Exception caught while getting Agent Version", ce);
                throw ce;
    	}
    	
    	return compatible;
    }
    
     /**
     * Cehcks whether the destiantion host fields are not blank  
     * @param host
     * @param homeLoc
     * @param homeName
     * @param uName
     * @param pwd
     * @param workDir
     * @return
     */
    
    public static boolean checkDestMissingData(String host, String homeLoc, String homeName,String uName, String pwd, String workDir)
    {
    	boolean status = false;
    	// Despite the name, this returns true when at least one field is filled in, which marks
    	// the row as in use. The status variable is never read.
    	if (host != null && host.length() > 0 || 
    		homeLoc != null && homeLoc.length() > 0 ||
    		homeName != null && homeName.length() > 0 ||
    		uName != null && uName.length() > 0 ||
    		pwd != null && pwd.length() > 0 ||
    		workDir != null && workDir.length() > 0 )
    	// at least one of the fields has a value
    	{
    		return true;
    	}else
    	{
    		return false;
    	}
    }
    
    
    /**
     * cehcks whether the destiantion host fields are not blank  
     * @param host
     * @param node
     * @param pvtIC
     * @param vip
     * @param isCRS
     * @return
     */
    
    
    public static boolean checkRacDestMissingData(String host, String node, String pvtIC, String vip, boolean isCRS )
    {
    	boolean status = false;
    	// A row counts as entered if it has a host or node. The private interconnect and VIP
    	// fields count only when isCRS is set.
    	if ((host != null && host.length() > 0) || 
        node != null && node.length() > 0)
        {
    		status = true; 
        }
    	else if(isCRS &&((pvtIC != null && pvtIC.length() > 0) || 
        		(vip != null && vip.length() > 0)) )
        	{
        		status = true;
        	}
    
    	return status;
    }
    
    //=============================================================================================================
    // Validation fro RAC CRS starts here. This would be common for both src and dest TableDOLs
    //=============================================================================================================
    
    public interface RACValidation
    {
    	/**
    	 * Constant names for the kinds of RAC check. validateForRac itself returns its results by
    	 * position in a list.
    	 */
    	public static int CRS_NOT_INSTALLED =                  0;
        public static int LOC_SAME_AS_SOURCE_NODE =			   1;
        public static int NODES_ON_SRC_RAC   =				   2;
        public static int NODES_ON_SAME_CRS =                  3;
    }
    
    
    /**
     * This method validates the src and dest user input for RAC creation. It checks for the following
     * 1. In case of create RAC, dest CRS node selection as well as source oracle home on source CRS 
     * 	  are validated for CRS existence as well as oracle home should NOT exist
     * 2. In case of extend RAC, only dest CRS node selection are validated for CRS existence.
     * 3. Incase of both type of RAC, dest RAC/CRS nodes and the source CRS/RAC nodes are checked to have
     * 	  a consistent cluster ie CRS nodes should be identical for source and destination. 
     * @param cho
     * @param conn
     * @return
     */    
    public static ArrayList validateForRac(CloneHomeObject cho, OracleConnection conn)
    {
    	// The result list always has four entries, in this order: hosts without CRS, nodes reusing
    	// the source location, nodes already in the source RAC (all comma-separated, or empty),
    	// and then "true" or "false" for whether all nodes are on the same CRS.
    	ArrayList results = new ArrayList();
    	//Get the info about cluster mode and source and destination details of tableDOL
    	int racMode = cho.getRacMode();
    	String destLoc = cho.getCloneToLoc();
    	TableDOL tableDOL = cho.getRacCloneDestTableDOL();
		
		// User for ensuring crsNodes on src and dest are the same
		ArrayList crsCluster     = new ArrayList();
		ArrayList racCluster     = new ArrayList();
		ArrayList tmpCRSCluster  = null;
		
		// Let Error messages be initialized to empty strings
		String crsNotInstalledErrMsg  = "";
		boolean nodesOnSameCRS	= true; 
		String locSameAsSrcNodeErrMsg= "";
		String nodesOnSrcRacErrMsg		= "";
		String sourceType     = cho.getSourceType();
		
		// Populate the crsCluster info based on whether src is in existing home or a clone. 
		if (sourceType == null || sourceType.equals("InstalledHome"))
		{	
			// If src home is an existing installation then the user has not selected any 
			// crsNodes in the source RAC/CRS which can be used directly to find out 
			// the nodes that are in cluster. Get that info to do dest node validation.
	    	CloneFromObject cfo = cho.getCloneFrom();
	    	crsCluster = breakIntoList(cfo.getCRSNodes(), ",");
	    	racCluster = breakIntoList(cfo.getRACNodes(), ",");	    	
		}
		else
		{   		
			crsCluster = breakIntoList(cho.getClusterNodes(), ",");
			
			// racMode 2: extend RAC
			if (racMode == 2)
			{
				// Get the list of RAC nodes on src CRS using a SQL as the source home
				// is a clone home.
				CloneHomeObject choTemp = new CloneHomeObject();
		    	CloneFromObject cfoTemp = new CloneFromObject();	
				String hostTemp  = cho.getSourceHost();
				String locTemp   = cho.getExtendTempLoc();
				choTemp.setCloneFrom(cfoTemp);
				choTemp.setProduct(cho.getProduct());
				
				try
				{					
					// On a repository error this is only logged, so racCluster stays empty and the
					// nodes-on-source-RAC check finds nothing.
					CloneHomeSql.setClusterDetails(conn, choTemp, hostTemp, locTemp);
					racCluster = breakIntoList(cfoTemp.getRACNodes(), ",");
				}
				catch(SQLException sqle)
				{
					sqle.printStackTrace();
					s_log.error("Getting RAC/CRS nodes from repository ", sqle);
				} 
				catch (RepositoryOperationException e) 
				{
					e.printStackTrace();
					s_log.error("Getting RAC/CRS nodes from repository ", e);
				}			
			}
		}
		
		// Compute the CRS nodes on source; if no CRS nodes then ignore
		// checking dest nodes for crs, extend/create input is already 
		// validated in calling method
		// racMode 1: create RAC
		if (racMode == 1)
		{
			// In create mode the CRS set is rebuilt from the first destination host that has CRS.
			// Later nodes must then belong to that same cluster.
			crsCluster.clear();
		}	
			
		// Loop through the dest node details and check if CRS exists on that node
		// let first loop through and check for CRS on all nodes as this will tell
		// us what CRS detail is available on dest host and then comparison can be done
		for (int i=0;i <  tableDOL.getMax(); i ++) 
        {
			DataObject dO  = tableDOL.getItem(i);
			// Host and node must be non-null in every row, or trim throws.
			String host    = ((String)dO.selectValue(null, "host")).trim();
			String node    = ((String)dO.selectValue(null, "node")).trim();
			
			switch(racMode)
			{
				// Find out if CRS is installed the host.
				case 1:
				{
					tmpCRSCluster = CloneHomeSql.getCRSNodes(conn, host);
					if(tmpCRSCluster.isEmpty())
					{
						// CRS not installed on a dest system, set the appr err msg.
						if(crsNotInstalledErrMsg.length() == 0)
						{
							crsNotInstalledErrMsg = host;
						}
						else
						{
							crsNotInstalledErrMsg += ("," + host);
						}
					}
					else
					{
						// If CRS nodes are to be populated for the first time
						// then use the CRS node info retrieved from this host 
						if(crsCluster.isEmpty())
						{
							crsCluster.addAll(tmpCRSCluster);
						}
						
						// Now do the dest node comparison 
						if(!crsCluster.contains(node))
						{	
							nodesOnSameCRS = false;
						}
					}	
					
					// Check for dest node on same loc as of source  
					if((sourceType == null ||
					    sourceType.equals("InstalledHome")) && 
						  (racCluster.contains(node)) &&
						   destLoc.equals(cho.getCloneFrom().getLocation()))
					{
						if(locSameAsSrcNodeErrMsg.length() == 0)
						{
							// Store the dest host which is also a source node
							locSameAsSrcNodeErrMsg = node;
						}
						else
						{
							locSameAsSrcNodeErrMsg += ("," + node);
						}
					}// end of if
					
					break;
				}// end of create rac logic
				
				case 2:
				{
					tmpCRSCluster = CloneHomeSql.getCRSNodes(conn, host);
					if(tmpCRSCluster.isEmpty())
					{
						// CRS not installed on a dest system, set the appr err msg.
						if(crsNotInstalledErrMsg.length() == 0)
						{
							crsNotInstalledErrMsg = host;
						}
						else
						{
							crsNotInstalledErrMsg += ("," + host);
						}
						// A host without CRS skips both node checks for that row.
						break;
					}
					else
					{			
						// Now do the dest node comparison 
						if(!crsCluster.contains(node))
						{	
							nodesOnSameCRS = false;
						}
					}
					
					// Check that dest nodes are not already nodes of the src RAC
					if(racCluster.contains(node))
					{
						if(nodesOnSrcRacErrMsg.length() == 0)
						{
							// Store the dest host which is also a source node
							nodesOnSrcRacErrMsg = node;
						}
						else
						{
							nodesOnSrcRacErrMsg += ("," + node);
						}
					}
					
					break;
				}// end of extend rac logic
				
				default:
				{
					break;
				}// end of default block
				
			}// end of switch
        }// end of for --> for loop for all dest host table DOLs 		
		
		// Populate the results to be passed back.
		results.add(crsNotInstalledErrMsg);
		results.add(locSameAsSrcNodeErrMsg);
		results.add(nodesOnSrcRacErrMsg);
		results.add((new Boolean(nodesOnSameCRS)).toString());
		
		return results;
    }
    
    public static ArrayList  breakIntoList(String nodeList, String delim)
    {
    	// An empty string gives an empty list. Empty tokens such as "a,,b" are dropped, so that
    	// input gives [a, b]. A null nodeList throws.
    	StringTokenizer str = new StringTokenizer(nodeList, delim);
        ArrayList list = new ArrayList();
    	if(str.countTokens()>0)
        {
        	String[] nodeArray = new String[str.countTokens()];
        	int i=0;
        	
        	while(str.hasMoreElements())
        	{
        		nodeArray[i++] = str.nextToken();
        	}
        	list.addAll(Arrays.asList(nodeArray));
        }
    	return list;
    }

    /* check for OCR location and Voting Disk location for CRS creation */
    public static boolean checkCreateCRSParams(CloneHomeObject cho){
        String ocrLoc = cho.getOcrLocation();
        String vdiskLoc = cho.getVDiskLocation();
        String clusterName = cho.getClusterName();
        
        // Returns true when required input is missing. Windows platforms need only a cluster name;
        // the others also need the OCR and voting disk locations.
        if(cho.getRacMode() == 1){
        if((clusterName == null || clusterName.trim().length() == 0) || (!"windows".equals(cho.getDefPlatformType()) && ((ocrLoc == null || ocrLoc.trim().length() == 0) ||
            (vdiskLoc == null || vdiskLoc.trim().length() == 0)))){
            return true;
        }
        }
        return false;
    }
    
    /* check for source node details for extending CRS */
    public static boolean checkExtendCRSParams(CloneHomeObject cho){
        String srcHost     = cho.getSourceHost();
        String srcHomeLoc  = cho.getExtendTempLoc();
        String clusterName = cho.getSrcClusterName();
        String srcNodes    = cho.getSourceNodes();
       
       if(cho.getRacMode() == 2){
        // Returns true in extend mode if any source detail is blank or made only of spaces.
        if( srcHost == null  || srcHost.trim().length() == 0 ||
            srcHomeLoc == null  || srcHomeLoc.trim().length() == 0||
            clusterName == null || clusterName.trim().length() == 0     ||
            srcNodes == null || srcNodes.trim().length() == 0) {
            
            return true;
        }
       }
        
     
        return false;
    }

    /**
     * This method validates the user input for CRS creation or extension. It checks for the following
   * 1. In case of create CRS, dest CRS node selection are validated for CRS if already existing on these nodes
     */    
    public static String validateForCrs(CloneHomeObject cho, OracleConnection conn)
    {
        //Get the info about cluster mode and source and destination details of tableDOL
        TableDOL tableDOL = cho.getRacCloneDestTableDOL();
        ArrayList tmpCRSCluster  = null;
        String crsInstalledErrMsg  = "";

        // This error is the reverse of the RAC case: a host that already has CRS is reported. The
        // result is a comma-separated list of hosts, or an empty string.
        for (int i = 0; i < tableDOL.getMax(); i++) {
           
            DataObject dO  = tableDOL.getItem(i);
            String host    = ((String)dO.selectValue(null, "host")).trim();
            String node    = ((String) dO.selectValue(null, "node")).trim();
            // pvtIC and vip must be non-null in every row, or trim throws, even though they are
            // not otherwise used.
            String pvtIC   = ((String) dO.selectValue(null, "pvtIC")).trim();
            String vip     = ((String) dO.selectValue(null, "vip")).trim();
            
            tmpCRSCluster = CloneHomeSql.getCRSNodes(conn, host);

            // Check if CRS is already installed on any of the destination nodes
            if (!tmpCRSCluster.isEmpty()) {
                // CRS installed on a dest system, set the appr err msg.
                if(crsInstalledErrMsg.length() == 0) {
                    crsInstalledErrMsg = host;
                } else {
                    crsInstalledErrMsg += ("," + host);
                }
            }
        }
        return crsInstalledErrMsg;
    }
    
    
    //=============================================================================================================
    // Validation fro RAC CRS ends here. 
    //=============================================================================================================

    
    /**
     * This method checks if the user input value contain special characters or not
     * @param strPath
     * @param platformType
     * @param exfiles
     * @param prePostScrpts
     * @return true if no special characters are found
     */
    public static boolean checkPathForSpchar(String strPath, String platformType, boolean exfiles, boolean prePostScrpts)
	{
    	// Rejects a path containing any of these characters. Unix also bars the backslash and
    	// colon, and "*," or "%=" are barred unless the matching flag allows them. For example,
    	// "/u01/a:b" fails on unix but passes on other platforms.
    	String BAD_CHARS_WIN = "!@^&()+|`~[{]};'<>?#$";
		boolean supported = true;
		// A null or empty path always passes.
		if (strPath != null && strPath.length() > 0)
		{
			String strBadChar = BAD_CHARS_WIN;
			if ("unix".equals(platformType))
				strBadChar += "\\:";
			
			if (!exfiles)
				strBadChar += "*,";
			
			if (!prePostScrpts)
				strBadChar += "%=";
			
			int size = strBadChar.length();
			for (int i = 0; i < size; i++)
			{
				if (strPath.indexOf(strBadChar.charAt(i)) != -1)
				{
					supported = false;
					break;
				}
			}
			
		}
		
		return supported;
	}
    
    
}
