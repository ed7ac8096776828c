/*
 * Holds one symptom definition as plain fields plus a list of variables, each a name and a
 * VariableType. The fields are filled one by one through setters, as the repository loader does,
 * and read back through getters; nothing checks them or links them to each other. VariableType
 * finds a variable's type from either its numeric code or its label through two maps, each built
 * on its first lookup and then reused.
 */
package oracle.sysman.emdrep.diag.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain holder for a symptom definition as read from the repository.
 */
public class SymptomDefinition 
{
	/**
	 * All text fields start null and stay null until set; getters return whatever was stored,
	 * including null.
	 */
	private String symptomName;
	private String diagnoserType;
	private String diagnoser;
	private String tier;
	private String component;
	private String displayName;
	private String displayNameNlsId;
	private String description;
	private String descriptionNlsId;
	private String resourceBundle;
	
	
	/**
	 * Starts empty so addVariable works without setVariables.
	 */
	private ArrayList<Variable> variables= new ArrayList<Variable>();
	
	
	public void setSymptomName(String symptomName) {
		this.symptomName = symptomName;
	}
	
	public String getSymptomName() {
		return symptomName;
	}
	
	public void setDiagnoserType(String diagnoserType) {
		this.diagnoserType = diagnoserType;
	}
	
	public String getDiagnoserType() {
		return diagnoserType;
	}
	
	public void setDiagnoser(String diagnoser) {
		this.diagnoser = diagnoser;
	}
	
	public String getDiagnoser() {
		return diagnoser;
	}
	
	public void setTier(String tier) {
		this.tier = tier;
	}
	
	public String getTier() {
		return tier;
	}
	
	public void setComponent(String component) {
		this.component = component;
	}
	
	public String getComponent() {
		return component;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayNameNlsId(String displayNameNlsId) {
		this.displayNameNlsId = displayNameNlsId;
	}
	
	public String getDisplayNameNlsId() {
		return displayNameNlsId;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescriptionNlsId(String descriptionNlsId) {
		this.descriptionNlsId = descriptionNlsId;
	}
	
	public String getDescriptionNlsId() {
		return descriptionNlsId;
	}
	
	public void setResourceBundle(String resourceBundle) {
		this.resourceBundle = resourceBundle;
	}
	
	public String getResourceBundle() {
		return resourceBundle;
	}
	
	
	/**
	 * Replaces the list reference rather than copying it; after a null is passed, addVariable
	 * throws NullPointerException.
	 */
	public void setVariables(ArrayList<Variable> variables) {
		this.variables = variables;
	}
	
	/**
	 * Returns the live list, so a caller's additions or removals change this definition.
	 */
	public ArrayList<Variable> getVariables() {
		return variables;
	}
	
	public void addVariable(Variable var)
	{
		variables.add(var);
	}
	
	
	
	public static class Variable
	{
		private String name;
		private VariableType type;
		
		/**
		 * Leaves name and type null so they can be filled through the setters.
		 */
		public Variable()
		{
			
		}
		
		public Variable(String name, VariableType type)
		{
			this.name = name;
			this.type = type;
		}
		
		public String getName()
		{
			return name;
		}
		public VariableType getType()
		{
			return type;
		}
		
		public void setName(String name)
		{
			this.name = name;
		}
		
		public void setType(VariableType type)
		{
			this.type = type;
		}
		
		/**
		 * The type prints as its constant name, for example [ name=x;type=NUMBER ].
		 */
		public String toString()
		{
			return "[ name="+name+";type="+type+" ]";
		}
		
		/**
		 * Types are matched by numeric code or by their label text, for example "NUMBER" maps to
		 * NUMBER with code 2.
		 */
		public enum VariableType
		{
			STRING(1,"STRING"),
			NUMBER(2,"NUMBER"),
			BOOLEAN(3,"BOOLEAN");
			
			private int code;
			private String label;
			
			/**
			 * Volatile so that a thread that sees a non-null map also sees every entry put into it
			 * before it was assigned.
			 */
			private static volatile Map<Integer,VariableType> codeToTypeMapping;
			private static volatile Map<String,VariableType> labelToTypeMapping;
			
			private VariableType(int code,String label)
			{
				this.code = code;
				this.label = label;
			}
			
			public static VariableType getVariableType(int code)
			{
				// Maps are built on first lookup without locking; two concurrent first calls may
				// each build one, with identical contents.
				if(codeToTypeMapping == null)
					initCodeMapping();
				
				// An unknown code returns null.
				return codeToTypeMapping.get(code);
			}
			
			public static VariableType getVariableType(String label)
			{
				// A null label looks up the null key, which no entry has, so null is returned.
				if(labelToTypeMapping == null)
					initLabelMapping();
				
				 // Matching is exact and case-sensitive: "number" returns null.
				 return labelToTypeMapping.get(label);
			}
			
			private static void initLabelMapping()
			{
				Map<String,VariableType> mapping = new HashMap<String,VariableType>();
				
				for(VariableType s : values())
				{
					// Each label here equals its constant's name, so the label map matches the
					// names STRING, NUMBER and BOOLEAN.
					mapping.put(s.label, s);	
				}
				// Assigned only after all entries are in, so a reader never sees a partly filled
				// map.
				labelToTypeMapping = mapping;
			}
			
			private static void initCodeMapping()
			{
				Map<Integer,VariableType> mapping = new HashMap<Integer,VariableType>();
				
				for(VariableType s : values())
				{
					// The int code is boxed to an Integer key; the int lookup boxes its argument
					// the same way, so code 2 finds NUMBER.
					mapping.put(s.code, s);	
				}
				codeToTypeMapping = mapping;
			}
			
			public int getCode()
			{
				return code;
			}
			
			public String getLabel()
			{
				return label;
			}
					
		}
	}

	/**
	 * Variables print through the list's toString, which calls Variable.toString for each entry.
	 */
	public String toString() {
		return "SymptomDefinition [symptomName=" + symptomName
				+ ", diagnoserType=" + diagnoserType + ", diagnoser="
				+ diagnoser + ", tier=" + tier + ", component=" + component
				+ ", displayName=" + displayName + ", displayNameNlsId="
				+ displayNameNlsId + ", description=" + description
				+ ", descriptionNlsId=" + descriptionNlsId + ", resourceBundle="
				+ resourceBundle + ", variables=" + variables + "]";
	}
	

}
