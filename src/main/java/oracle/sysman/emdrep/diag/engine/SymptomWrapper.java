package oracle.sysman.emdrep.diag.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps a symptom definition with the state of one diagnosis run: parent and children, input
 * params, result and the cycle-detection map.
 */
public class SymptomWrapper extends SymptomDefinition{

	private SymptomWrapper parent;
	private List<SymptomWrapper>  activeChildren;
	private Map<String,Object> params;
	private DiagSymptomResult result;
	/**
	 * Keyed by symptom name plus params. The map object is handed from parent to child, so a whole
	 * chain of wrappers shares one map.
	 */
	private Map<SymptomKey,Object> DFSList = new HashMap<SymptomKey,Object>();
	private boolean cycle = false;
	private SymptomExecutionContext context;
	public SymptomWrapper (SymptomExecutionContext context,DiagSymptomResult result)
	{
		this.context = context;
		this.result = result;
	}

	public SymptomWrapper()
	{
	}
	public void setParent (SymptomWrapper parent)
	{
		this.parent = parent;
	}
	public SymptomWrapper getParent ()
	{
		return parent;
	}
	public void addActiveChildren (SymptomWrapper child)
	{
		if (activeChildren == null)
			activeChildren = new ArrayList<SymptomWrapper>();
		activeChildren.add(child);
	}
	public List<SymptomWrapper> getActiveChildren ()
	{
		return activeChildren;
	}
	public void setResult (DiagSymptomResult result)
	{
		this.result = result;
	}
	public DiagSymptomResult getResult ()
	{
		return result;
	}
	public void setParams (Map<String,Object> params)
	{
		this.params = params;
	}
	public Map<String,Object> getParams ()
	{
		return params;
	}
	public void setContext (SymptomExecutionContext context)
	{
		this.context = context;
	}
	public SymptomExecutionContext getContext ()
	{
		return this.context ;
	}
	/**
	 * A repeat of the same name with equal params marks this wrapper as a cycle and leaves the map
	 * unchanged. Otherwise the key is recorded.
	 */
	public void addToDFSList(String symName,Map<String,Object> params){

		SymptomKey key = new SymptomKey(symName, params);
		if(DFSList.containsKey(key)){
			cycle = true;
		}else{
		DFSList.put(key, symName);
		}
	}

	public Map<SymptomKey, Object> getDFSList() {
		return DFSList;
	}

	public boolean isCycle() {
		return cycle;
	}

	public void setDFSList(Map<SymptomKey, Object> dFSList) {
		DFSList = dFSList;
	}

	/*
	 * This class is related to finding cycles in diagnostics.
	 * Given a symptom name and the parameters to be applied on it.
	 * This class helps in finding if symptom is already been executed within
	 * the same execution context.If it has already been executed then it means we have
	 * cycle created in our diagnostics.
	 * FIXME : if the a symptom is used by two different symptoms parents(i.e symptom A being
	 * used by both symptoms S1 and S2) then this may produce the result "cycle" .
	 * This needs to be corrected.
	 * */

	class SymptomKey{
		private String symptomName;
		private Map<String,Object> params;
		SymptomKey(String symptomName,Map<String,Object> params){
			this.symptomName=symptomName;
			this.params=params;
		}
		@Override
		public boolean equals(Object obj){
			// Casts without a type check, so comparing against a non-SymptomKey throws
			// ClassCastException.
			SymptomKey comp = (SymptomKey)obj;
			return (symptomName.equals(comp.symptomName) &&
					(params == null ? comp.params == null :
							params.equals(comp.params)));
		}

		@Override
		public int hashCode()
		{
			// Hashes on the name only, so keys that differ only in params fall into the same
			// bucket and are then split by equals.
			return symptomName.hashCode();
		}
	}


}
