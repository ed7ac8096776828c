/*
 * Holds the outcome of diagnosing one symptom: its name, display name and description, the
 * findings and check results a diagnoser produces, an error and a completion flag. Parent and
 * children links tie results into a tree of related symptoms. Lists start null; addChildren and
 * addcheckresult create them on first use, while the setters replace them outright.
 */
package oracle.sysman.emdrep.diag.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.health.SymptomDiagnoser;

public class DiagSymptomResult 
{
	
	public DiagSymptomResult(String symptomName, String symptomDisplayName,
			String symptomDescription) {
		super();
		this.symptomName = symptomName;
		this.symptomDisplayName = symptomDisplayName;
		this.symptomDescription = symptomDescription;
	
	}

	private String symptomName;
	private String symptomDisplayName;
	private String symptomDescription;
	/**
	 * Stays null until setSymptomTitle is called and is not part of toString.
	 */
	private String symptomTitle = null;
	
	/**
	 * Only replaced as a whole through setFindings; unlike children and check results there is no
	 * add method.
	 */
	private List<SymptomDiagnoser.DiagFinding> findings;
	private List<SymptomDiagnoser.DiagCheckResult> checkresults;
	/**
	 * Set separately; addChildren does not set the child's parent, so callers link both sides
	 * themselves.
	 */
	private DiagSymptomResult parent;
	private List<DiagSymptomResult> children;
	/**
	 * Holds a failure from analysis and is included in toString.
	 */
	private Exception error = null;
	private boolean analysisComplete;
	
	
	public void setFindings(List<SymptomDiagnoser.DiagFinding> findings) {
		this.findings = findings;
	}
	public List<SymptomDiagnoser.DiagFinding> getFindings() {
		return findings;
	}
	public void setParent(DiagSymptomResult parent) {
		this.parent = parent;
	}
	public DiagSymptomResult getParent() {
		return parent;
	}
	
	/**
	 * Creates the list on the first call; a list passed earlier to setChildren is appended to in
	 * place.
	 */
	public void addChildren(DiagSymptomResult  child)
	{
		if(children==null)
			children = new ArrayList<DiagSymptomResult>();
		children.add(child);
	}
	
	public void setCheckresults(List<SymptomDiagnoser.DiagCheckResult> checkresults) {
		this.checkresults = checkresults;
	}
	public List<SymptomDiagnoser.DiagCheckResult> getCheckresults() {
		return checkresults;
	}
	public void setChildren(List<DiagSymptomResult> children) 
	{
		this.children = children;
	}
	public List<DiagSymptomResult> getChildren() {
		return children;
	}
	
	public void addcheckresult(SymptomDiagnoser.DiagCheckResult result)
	{
		if(checkresults ==null)
			checkresults = new ArrayList<SymptomDiagnoser.DiagCheckResult>();
		checkresults.add(result);
	}
	
	
	public void setSymptomName(String symptomName) {
		this.symptomName = symptomName;
	}
	public String getSymptomName() {
		return symptomName;
	}
	
	public void setAnalysisComplete(boolean analysisComplete) {
		this.analysisComplete = analysisComplete;
	}
	public boolean isAnalysisComplete() {
		return analysisComplete;
	}
	
	public void setSymptomDisplayName(String symptomDisplayName) {
		this.symptomDisplayName = symptomDisplayName;
	}
	
	public String getSymptomDisplayName() {
		return symptomDisplayName;
	}
	
	public void setSymptomDescription(String symptomDescription) {
		this.symptomDescription = symptomDescription;
	}
	
	public String getSymptomDescription() {
		return symptomDescription;
	}

	/**
	 * Prints children recursively through their own toString. Findings, check results, parent and
	 * title are left out, so the parent link cannot loop back.
	 */
	public String toString() {
		return "DiagSymptomResult [symptomName=" + symptomName
				+ ", symptomDisplayName=" + symptomDisplayName
				+ ", symptomDescription=" + symptomDescription
				+ ", children=" + children
				+ ", analysisComplete=" + analysisComplete + ", error=" + error
				+ "]";
	}


	public void setSymptomTitle(String symptomTitle) {
		this.symptomTitle = symptomTitle;
	}


	public String getSymptomTitle() {
		return symptomTitle;
	}


	public void setError(Exception error) {
		this.error = error;
	}


	public Exception getError() {
		return error;
	}
	
}
