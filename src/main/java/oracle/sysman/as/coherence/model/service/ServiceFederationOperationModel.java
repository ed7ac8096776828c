/*
 * Runs Coherence federation operations for one service by sending a remote job that starts
 * CoherenceJobRunner through the target's agent. setParams stores the target, service and
 * partition and builds serviceBO, which getFederatingClusters uses. executeFederationOperation
 * builds a JMX object-name pattern, the target's connection properties and a login input, sends
 * the job through JobUtil, and reads success and a result value out of the job output. The
 * overload taking a credential segment bean resolves a credential reference and delegates to the
 * other overload.
 */
package oracle.sysman.as.coherence.model.service;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.as.coherence.model.bo.IServiceBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.ias.coherence.CoherenceJobRunner;
import oracle.sysman.ias.coherence.JobUtil;

public class ServiceFederationOperationModel extends GenericCoherenceModel {

    private String targetName;
    private String targetType;
    private String serviceName;
    private String domainPartition;
    public static final String BEAN_NAME =
              "pageFlowScope."+"emas_coherence_serviceOperationModel";
    public static final LoggerWrapper m_log =
            new LoggerWrapper(ServiceFederationOperationModel.class);
    /**
     * Changed only through its setter; setParams never sets it.
     */
    private boolean isPartitioned = false;
    private IServiceBO serviceBO = null;
    private boolean isManaged = false;

    public void initModel()
    {
        super.initializeData();
    }

    /**
     * Must run before getFederatingClusters, which needs serviceBO. A failed business-object
     * lookup is only logged.
     */
    public void setParams(String tgtName, String tgtType, String service, String domainPartition)
    {
        targetName = tgtName;
        targetType = tgtType;
        serviceName = service;
        this.domainPartition = domainPartition;
        isManaged = CoherenceUtil.isManagedCluster(getTargetName(), getTargetType());
        try{
            TargetInstance target = super.getTargetInstance(targetName, targetType);
            serviceBO =
            (IServiceBO)BOFactoryBean.getCoherenceBOBean("oracle_coherence_service", target);
        }
        catch(Exception e){
           m_log.error("Error while initializing the Service Model Bean",e);
        }      
        
    }

    /**
     * The list comes directly from serviceBO, scoped by the stored service name and partition.
     */
    public List<String> getFederatingClusters() {
      List<String> fedClustersList = null;
      fedClustersList = serviceBO.getFederatingClusters(serviceName, domainPartition );
      return fedClustersList;
    }

    public String getAgentHost(){
      String agentHost = CoherenceUtil.getAgentHost(targetName, targetType);
      return agentHost;
    }

    /**
     * Turns the UI credential segment into a stored credential reference using the current
     * connection, then runs the operation. Errors are logged and rethrown unchanged.
     */
    public boolean executeFederationOperation( EMCredsSegmentBean hostCredsBean, String operation, 
                                               String fedCluster, List<String> jobOutput) throws Exception 
    {
      try{
	EMCredentialReference credsRef = CoherenceUtil.getCredentialReference(hostCredsBean,
                                                                          getConnection());
        return executeFederationOperation(credsRef, operation, fedCluster, jobOutput );
      }
      catch (EMApplicationException emAppEx) {
          m_log.error("TargetException while executing federation operation",emAppEx);
          throw emAppEx;
      }
      catch (Exception e) {
          m_log.error("TargetException while executing federation operation",e);
          throw e;
      } 
    }

    /**
     * Returns true only when the job output ends with "OK". When jobOutput is not null, the parsed
     * result value is appended to it.
     */
    public boolean executeFederationOperation( EMCredentialReference credsRef, String operation, 
                                               String fedCluster, List<String> jobOutput) throws Exception 
    {
      try{
        TargetManager tgtManager =  TargetManager.getInstance();
        String emdUrl = null;
        String domPartObjName = "";
        // The partition key is added only for a non-empty partition. For example, partition "p1"
        // and service "Fed" give
        // "Coherence:type=Federation,domainPartition=p1,service=Fed,responsibility=Coordinator,*".
        if(domainPartition != null && domainPartition.length()>0)
        {
            domPartObjName =   "domainPartition="+domainPartition+","; 
        }
        String objectName = "Coherence:type=Federation,"+domPartObjName+"service="+serviceName+",responsibility=Coordinator,*";
        String operType = "invoke";
        // The two retrieve operations send no "invoke" argument to the job runner. Every other
        // operation is sent as an invoke.
        if(operation.equals("retrievePendingIncomingMessages") || operation.equals("retrievePendingOutgoingMessages")) {
             operType = null;
        }

        String [] params = null;
        // The runner receives the argument type name followed by its value. With no cluster, no
        // extra arguments are sent.
        if(fedCluster !=null)         
           params = new String[]{"java.lang.String", fedCluster};
        TargetInstance target = tgtManager.getTargetInstance(targetName, targetType);
        emdUrl = tgtManager.getAgentEmdUrl(targetName, targetType);
        // Connection details come from the target's properties. Host and port are always written
        // below, while the three optional ones are added only when not null.
        String host = target.getProperty("MachineName");
        String port = target.getProperty("Port");
        String serviceURL = target.getProperty("serviceURL");
        String protocol = target.getProperty("protocol");
        String service = target.getProperty("service");

        String UserName = null;
        String password = null;
        Connection conn = getConnection();
        boolean isManagedCls = CoherenceUtil.isManagedCluster(targetName, targetType);
        HashMap<String,String> namePswd = null;
        // Managed clusters log in with the credentials of their WebLogic domain. Other clusters
        // use credentials stored for the cluster target itself.
        if( isManagedCls ) 
        {
            String webDomName = CoherenceUtil.getWeblogicDomainTargetName(targetName, targetType, conn);
            namePswd = CoherenceUtil.getWeblogicDomainUserAndPswd(conn,webDomName );
            if(namePswd != null && !(namePswd.size()<=0)){
                UserName = namePswd.get("UserName");
                password = namePswd.get("password");
            }
        }
        else 
        {
            namePswd = CoherenceUtil.getCohClsUserAndPswd(conn,targetName);
            if(namePswd != null && (namePswd.size()>0)){
                UserName = namePswd.get("UserName");
                password = namePswd.get("password");
            }
         }
         // User name then password, each followed by a newline, given to the job as its input. If
         // no credentials were found, concatenation gives "null\nnull\n".
         String input = UserName +"\n"+ password +"\n";    

        // Properties are "key=value" pairs joined by "#", in the order host, port, then
        // serviceURL, protocol and service when present.
        StringBuffer targetProps = new StringBuffer();
        targetProps.append(CoherenceJobRunner.TARGET_HOST_PROPERTY + "=" + host);
        targetProps.append("#"+ CoherenceJobRunner.TARGET_PORT_PROPERTY+ "=" + port);
        if(serviceURL != null)
            targetProps.append("#" + CoherenceJobRunner.TARGET_SERVICEURL_PROPERTY + "=" + serviceURL );
        if(protocol != null)
            targetProps.append("#" + CoherenceJobRunner.TARGET_PROTOCOL_PROPERTY + "=" + protocol);
        if(service != null)
            targetProps.append("#" + CoherenceJobRunner.TARGET_SERVICE_PROPERTY + "=" + service);
        
        String targetProperties = targetProps.toString();

        // The command line is: java -cp <jars> CoherenceJobRunner <properties> <objectName>
        // [invoke] <operation> [java.lang.String <cluster>].
        String command = "java";
        List arglist = new ArrayList();
        arglist.add("-cp");
        arglist.add("%plugin_root%/archives/jlib/emd_java.jar:%plugin_root%/archives/jlib/wljmxclient.jar:%plugin_root%/archives/jlib/wlthint3client.jar");
        arglist.add("oracle.sysman.ias.coherence.CoherenceJobRunner");
        arglist.add(targetProperties);
        arglist.add(objectName);
        if(operType != null){
            arglist.add(operType);
        }
        arglist.add(operation);
        if(params!=null && params.length>0){
            for (String p : params)
                arglist.add(p);
        }
        
        String[] argsArray = new String[arglist.size()];
        argsArray = (String[]) arglist.toArray(argsArray);

        String resultString = null;

	RemoteOperationResult result =  JobUtil.sendJob(target.getName(),
						 target.getType(),
						 credsRef,
						 command,
						 argsArray,
                                                 input);
        // A null result leaves resultString null, which ends in the failure branch below.
        if(result !=null)
        {
            resultString = result.getOutput();
        }
        echo(resultString);
        // Success requires the trimmed output to end with "OK". A delimiter at index 0 or no
        // delimiter at all still returns true, but nothing is added to jobOutput.
        if(resultString !=null &&  resultString.trim().endsWith("OK"))
        {
            String delimiter = "#result_delimiter#";
            if(resultString.indexOf(delimiter) > 0)
            {
                if(jobOutput != null)
                {
                    String resValue = null;
                    int firstIndex = resultString.indexOf(delimiter);
                    int lastIndex = resultString.lastIndexOf(delimiter);
                    // Retrieve operations keep the text between the first and last delimiter as it
                    // is. For example, "a#result_delimiter#5#result_delimiter#OK" adds "5".
                    if(operation.equals("retrievePendingIncomingMessages") || operation.equals("retrievePendingOutgoingMessages"))
                    {
                        resValue = resultString.substring((firstIndex + delimiter.length()),lastIndex);
                        jobOutput.add(resValue);
                    }else
                    {
                        // Other operations drop one character after the first delimiter and one
                        // before the last, then keep the part before "=". For example,
                        // "#result_delimiter# A=B #result_delimiter#" yields "A=B", which adds
                        // "A".
                        resValue = resultString.substring((firstIndex + delimiter.length()+1),lastIndex-1);
                        jobOutput.add(resValue.split("=")[0]);
                    }
                    echo(resValue);
                }

            }
            return true;
          }
        else{
        // A failed job is logged only at debug level, and the method returns false.
        m_log.debug("Coherence job fails. Message: "+resultString);
        }
      }
      catch (EMApplicationException emAppEx) {
          m_log.error("TargetException while executing federation operation",emAppEx);
          throw emAppEx;
      }
      catch (Exception e) {
          m_log.error("TargetException while executing federation operation",e);
          throw e;
      }
      return false;
    }

	@Override
	public void setTargetName(String targetName){
		this.targetName = targetName;
	}

	@Override
	public String getTargetName(){
		return this.targetName;
	}

	@Override
	public void setTargetType(String targetType){
		this.targetType = targetType;
	}
	@Override
	public String getTargetType(){
		return this.targetType;
	}

	public void setServiceName(String serviceName){
		this.serviceName = serviceName;
	}
	public String getServiceName(){
		return this.serviceName;
        }

    public void setDomainPartition(String domainPartition) {
        this.domainPartition = domainPartition;
    }

    public String getDomainPartition() {
        return domainPartition;
    }

    public void setIsPartitioned(boolean isPartitioned) {
        this.isPartitioned = isPartitioned;
    }

    public boolean isIsPartitioned() {
        return isPartitioned;
    }

    /**
     * setParams overwrites this from the target, so a value set here lasts only until the next
     * setParams call.
     */
    public void setIsManaged(boolean isManaged) {
        this.isManaged = isManaged;
    }

    public boolean isIsManaged() {
        return isManaged;
    }
}
