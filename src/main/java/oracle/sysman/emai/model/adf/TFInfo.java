package oracle.sysman.emai.model.adf;

/***
 *  TF Information, abstracts the details of TF for the View layer.  
 *  
 **/
 
public class TFInfo {
	
	/**Total Entered **/
	private int totalEntered;
	private float totFEntered;
	/**TF Name **/
	private String tfName = "";

	public TFInfo(){
	}
		
	/**
	 * The argument is stored as totalEntered, not as an error count.
	 */
	public TFInfo(int errs) {
		totalEntered = errs;
	}
	
	public int getTotalEntered() {
		return totalEntered;
	}
	public void setTotalEntered(int te) {
		this.totalEntered = te;
	}
	
	public float getTotFEntered() {
		return this.totFEntered;
	}
	public void setTotFEntered(float te) {
		this.totFEntered = te;
	}

	public void setTfName(String tfName) {
		this.tfName = tfName;
	}
	
	public String getTfName() {
		return this.tfName;
	}
}
