package oracle.sysman.core.agentpush.ui.product;

import java.util.List;

/**
 * Contract for a deployable product: identity, handler class names, sync and auto-deploy flags,
 * and the sequences that drive its deployment.
 */
public interface DeploymentProduct
{
	/*
	 * Returns the deployment product id
	 */
	public String getDeploymentId();
	/*
	 * returns the displayed label 
	 */
	public String getDeploymentDisplayName();
	/*
	 * returns the java class for loading product steps
	 */
	public String getDeploymentHandler();
	
	/*
	 * returns the java class for loading, synching shared data steps
	 */
	public String getSharedDeploymentHandler(); 
	
	/*
	 * returns the deployment verifier java class.
	 */
	public String getVerifier();
	
	/*
	 * true if a synchronize cycle needs to be started when a deployment 
	 * which has this product is seen.
	 */
	public  boolean needTosynch();
	
	/*
	 * true if a deployment need to be done automatically if the required deployment properties are found
	 */
	
	public  boolean mustDeploy();
	
	/**
	 * Returns the ordered steps used to deploy this product; implementations may return null
	 * rather than an empty list.
	 */
	public List<DeploymentStep> getDeploymentSteps();
	
	/*
	 * Returns the list of deployment sequences needed by this product
	 */
	public List<ProductSequence> getProductSequences();
	

}
