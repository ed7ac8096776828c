/*
 * Holds one deployment product's descriptor as a mutable bean implementing DeploymentProduct: id,
 * display name, handler class names, the synch and must-deploy flags, and its product sequences.
 * Setters store values as given and getters return them, but getVerifier and getDeploymentSteps
 * return null whatever has been set.
 */
package oracle.sysman.core.agentpush.ui.product;

import java.util.ArrayList;
import java.util.List;

public class DeploymentProductImpl implements DeploymentProduct
{
	
	private String deploymentId = null;
	private String deploymentDisplayName = null;
	private String deploymentHandler = null;
	private String sharedDeploymentHandler = null;
	private boolean need2synch = false;
	private boolean mustDeploy = false;
	/**
	 * Starts as an empty raw ArrayList, so getProductSequences returns a list before setSequences
	 * is called. setSequences keeps the caller's list itself, and passing null makes the getter
	 * return null.
	 */
	private List<ProductSequence> sequences = new ArrayList();
	
	public DeploymentProductImpl()
	{
		
	}
	
	@Override
	public String getDeploymentId() {
		return deploymentId;
	}

	@Override
	public String getDeploymentDisplayName() {
		return deploymentDisplayName;
	}

	@Override
	public String getDeploymentHandler() {
		return deploymentHandler;
	}
	
	@Override
	public String getSharedDeploymentHandler() {
		
		return this.sharedDeploymentHandler;
	}

	@Override
	public String getVerifier() {
		return null;
	}
	
	@Override
	public boolean needTosynch() {
		
		return need2synch;
	}
	
	@Override
	public boolean mustDeploy() {
		
		return mustDeploy;
	}

	@Override
	public List<DeploymentStep> getDeploymentSteps() {
		return null;
	}

	@Override
	public List<ProductSequence> getProductSequences() {
		return sequences;
	}	
	
	public void setDeploymentId( String id )
	{
		deploymentId = id;
	}
	
	public void setDeploymentDisplayName( String dsplnme )
	{
		this.deploymentDisplayName = dsplnme; 
	}
	
	public void setDeploymentHandler( String handler )
	{
		this.deploymentHandler = handler;
	}
		
	public void setNeed2synch( boolean sync )
	{
		this.need2synch = sync;
	}
	
	public void setMustDeploy( boolean mustdply )
	{
		this.mustDeploy = mustdply;
		
	}
	
	
	public void setSequences( List<ProductSequence> seqs )
	{
		this.sequences = seqs;
	}
	
	public void setSharedDeploymentHandler(String fName)
	{
		this.sharedDeploymentHandler = fName;
	}

}
