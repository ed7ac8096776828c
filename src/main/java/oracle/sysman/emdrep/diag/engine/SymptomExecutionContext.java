/*
 * Carries state shared by the workers of one analysis request: the caller's locale, an optional
 * user name, the result handed to the caller, and the names of symptoms queued for it. DiagAdmin
 * adds a name when it queues a symptom. The list is synchronized so threads can add and remove
 * names concurrently.
 */
package oracle.sysman.emdrep.diag.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SymptomExecutionContext
{
	private String userName;
	private Locale locale;
	private List<String> symList = Collections.synchronizedList(new ArrayList<String>());
	private DiagAnalysisResult analysisResult;
	
	public SymptomExecutionContext(DiagAnalysisResult analysisResult,
			Locale locale,String userName)
	{
		this.analysisResult = analysisResult;
		this.locale = locale;
		this.userName = userName;
	}
	
	public boolean isSymListEmpty()
	{
		return symList.isEmpty();
	}
	
	public void addToSymList(String symName)
	{
		 symList.add(symName);
	}
	
	/**
	 * Removes one occurrence only, so a name added twice needs two removals.
	 */
	public void removeFromSymList(String symName)
	{
		symList.remove(symName);
	}
	
	public Locale getLocale() {
		return locale;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public DiagAnalysisResult getAnalysisResult() {
		return analysisResult;
	}
	

	public List<String> getSymList() {
		return symList;
	}

	public String toString() {
		return "SymptomExecutionContext [userName=" + userName + ", locale="
				+ locale + ", symList=" + symList + "]";
	}
	
	
}
