/*
 * Wraps a topology-view target node with target identity (name, type, host), a process-control
 * flag and a linked EMTargetNodeEx built by init. The primary metric label and value are stored
 * locally and also written to the inherited metric setters, which the overridden getters then
 * read. Each overridden getter returns a blank (empty string, or 0 for the icon) while its
 * visibility flag is off. Toggling visibility never clears the stored values, so showing them
 * again restores the inherited results.
 */
package oracle.sysman.emSDK.model.topology;

import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Topology node backed by an EM target.
 */
public class EMTargetNode extends TVTargetNode implements EMTopologyNode{

	private static Logger s_log = Logger.getLogger(EMTargetNode.class);
	private EMTargetNodeEx m_emTargetNodeEx = null;
	/**
	 * Defaults to true, so a placeholder node must be marked with setEMTarget(false).
	 */
	private boolean m_bEMTarget = true;
	private boolean m_bSupportsProcessControl = false;
        private String  m_strEMTargetName;
        private String  m_strEMTargetType;
        private String  m_strHostName;
        private String  m_strPrimaryMetricLabel;
        private String	m_strPrimaryMetricValue;
        /**
         * Both visibility flags start true, so the overridden getters pass the inherited values
         * through until a caller hides them.
         */
        private boolean m_bShowPrimaryMetric = true;
        private boolean m_bShowStatusIcon = true;
	/**
	 * Init method for the Node.
	 */
	public void init(String strTargetName, String strTargetType, String strHost, String strInstance, String strDisplayName){
		// Passes this node into the new EMTargetNodeEx; calling init again replaces any earlier
		// extension, including one given to setEMTargetNode.
		m_emTargetNodeEx = new EMTargetNodeEx(strTargetName, strTargetType, strHost, strInstance, strDisplayName, this);
	}
        
  
        public String getPrimaryMetricLabel(){
          return m_strPrimaryMetricLabel;
        }
        public void setPrimaryMetricLabel(String strPrimaryMetricLabel){
           // Writing through to the inherited setter makes the label visible via getMetricLabel,
           // while getPrimaryMetricLabel returns the local copy regardless of visibility.
           this.setMetricLabel(strPrimaryMetricLabel);
           m_strPrimaryMetricLabel = strPrimaryMetricLabel;
           
        }
        public String getPrimaryMetricValue(){
          return m_strPrimaryMetricValue;
        }
        public void setPrimaryMetricValue(String strPrimaryMetricValue){
           // Same write-through as the label, so getMetricValue and getPrimaryMetricValue stay in
           // step.
           this.setMetricValue(strPrimaryMetricValue);
           m_strPrimaryMetricValue = strPrimaryMetricValue;
        }
	/**
	 * @return true if this node should have to ability to perform
	 *          process control operations
	 */
	public boolean getSupportsProcessControl() {
		return m_bSupportsProcessControl;
	}

	/**
	 * @param bSupportsProcessControl true if this node should have to ability to perform
	 *          process control operations
	 */
	public void setSupportsProcessControl(boolean bSupportsProcessControl) {
		this.m_bSupportsProcessControl = bSupportsProcessControl;
	}

	public EMTargetNodeEx getEMTargetNode(){
		return m_emTargetNodeEx;
	}

	public void setEMTargetNode(EMTargetNodeEx emTargetNodeEx){
		m_emTargetNodeEx = emTargetNodeEx;
	}

	/**
	 * Sets whether the node is associated with a monitored target.
	 * False if just a placeholder.
	 */
	public void setEMTarget(boolean bEMTarget){
		m_bEMTarget = bEMTarget;
	}

	/**
	 * Returns whether the node is associated with a monitored target.
	 * False if just a placeholder.
	 */
	public boolean isEMTarget(){
		return m_bEMTarget;
	}
        
        public void setHostName(String strHostName){
          m_strHostName = strHostName;
        }
        
        public String getHostName(){
          return m_strHostName;
        }
        
        public void setEMTargetType(String strEMTargetType){
        	m_strEMTargetType = strEMTargetType;
        }
        
        public String getEMTargetType(){
             return m_strEMTargetType;
        }
        
        public void setEMTargetName(String strEMTargetName){
        	m_strEMTargetName = strEMTargetName;
        }
        
        public String getEMTargetName() {
			return m_strEMTargetName;
		}
        
        @Override
		public int getStatusIcon() {
        	// A hidden icon reports 0 instead of the inherited icon, e.g. after
        	// setStatusIconVisible(false) this returns 0 until the flag is set back to true.
        	if(isStatusIconVisible()){
        		return super.getStatusIcon();
        	}else{
        		return 0;
        	}
        }
        
        public void setStatusIconVisible(boolean bShowStatusIcon){
        	m_bShowStatusIcon = bShowStatusIcon;
        }
        
        public boolean isStatusIconVisible(){
        	return m_bShowStatusIcon;
        }
        
        @Override
		public String getMetricLabel() {
        	// A hidden metric reads as an empty string, not null, so a label set to "CPU" comes
        	// back as "" while hidden.
        	if(isPrimaryMetricVisible()){
        		return super.getMetricLabel();
        	}else{
        		return "";
        	}
        }
        
        @Override
		public String getMetricValue() {
        	// Follows the same flag as the label, so the label and value always hide together.
        	if(isPrimaryMetricVisible()){
        		return super.getMetricValue();
        	}else{
        		return "";
        	}
		}
        
        public void setPrimaryMetricVisible(boolean bShowPrimaryMetric){
        	m_bShowPrimaryMetric = bShowPrimaryMetric;
        }
        
        public boolean isPrimaryMetricVisible(){
        	return m_bShowPrimaryMetric;
        }
        
}
