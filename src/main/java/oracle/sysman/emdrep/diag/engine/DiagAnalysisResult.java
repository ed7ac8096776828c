/*
 * Wraps the symptom result handed back to callers while analysis continues elsewhere. Both fields
 * are volatile, so a reader on another thread sees the latest result and completion flag written
 * to them.
 */
package oracle.sysman.emdrep.diag.engine;

public class DiagAnalysisResult 
{
	private volatile DiagSymptomResult result;
	private volatile boolean analysisComplete;
	

	public DiagAnalysisResult(DiagSymptomResult result) {
		 this.result =result;
	}
	
	public void setResult(DiagSymptomResult result) {
		this.result = result;
	}
	public DiagSymptomResult getResult() {
		return result;
	}
	public void setAnalysisComplete(boolean analysisComplete) {
		this.analysisComplete = analysisComplete;
	}
	public boolean isAnalysisComplete() {
		return analysisComplete;
	}
	
	public String toString() {
		return "DiagAnalysisResult [analysisComplete=" + analysisComplete
				+ ",result=" + result + "]";
	}
	
}
