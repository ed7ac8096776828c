package oracle.sysman.emas.model.mwm.swb.fwk;

import java.util.List;
import java.util.Map;

/* This class contains user action information to be used at runtime */
public class MWMDumpInfo 
{
	/* action name */
	private String name; 

	/* label that will be used to display the dump action */
	private String description; 

	/* list of maps with argument information, as per user action definition */
	private List<Map<String,String>> mandatoryArguments; 

	/* list of maps with argument information, as per user action definition */
	private List<Map<String,String>> optionalArguments; 


	public MWMDumpInfo(String name, String description, List<Map<String,String>> mandatoryArguments, List<Map<String,String>> optionalArguments)
	{
		this.name = name;
		this.description = description;
		this.mandatoryArguments = mandatoryArguments;
		this.optionalArguments = optionalArguments;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setMandatoryArguments(List<Map<String,String>> mandatoryArguments) {
		this.mandatoryArguments = mandatoryArguments;
	}

	public List<Map<String,String>> getMandatoryArguments() {
		return mandatoryArguments;
	}


	public void setOptionalArguments(List<Map<String,String>> optionalArguments) {
		this.optionalArguments = optionalArguments;
	}

	public List<Map<String,String>> getOptionalArguments() {
		return optionalArguments;
	}

}
