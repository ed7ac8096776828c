/*
 * Top-level holder that gathers this package's types: AnalyticProperties, AnalyticInformation, a
 * Comand, UserParameters and lists of callbacks, target types, custom parameters and modifiable
 * properties. Single-object fields start null and list fields start as empty ArrayLists, so only
 * the single-object fields need null checks. Every field has a plain setter and getter; setters
 * replace references and getters return them uncopied.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

import java.util.ArrayList;

public class IntegratorJson {
	
	private AnalyticProperties analytic_properties = null;
	private AnalyticInformation analytic_information = null;
	private ArrayList<Callback> callback = new ArrayList<Callback>();
	private ArrayList<SupportedTargetType> supported_target_type = new ArrayList<SupportedTargetType>();
	private ArrayList<ExcludedTargetType> excluded_target_type = new ArrayList<ExcludedTargetType>();
	/**
	 * The field is named command while its type is Comand, so the bean property is command,
	 * reached through getCommand and setCommand.
	 */
	private Comand command = null;
	private UserParameters user_parameters = null;
	/**
	 * custom_user_params and custom_runtime_parameters are separate lists with different element
	 * types, and nothing here relates one to the other.
	 */
	private ArrayList<CustomUserParams> custom_user_params = new ArrayList<CustomUserParams>();
	/**
	 * The list accepts duplicate property names, and this class offers no lookup by name.
	 */
	private ArrayList<AnalyticModifiableProps> analytic_modifiable_properties = new ArrayList<AnalyticModifiableProps>();
	private ArrayList<CustRuntimeParams> custom_runtime_parameters = new ArrayList<CustRuntimeParams>();
	
	public void setAnalytic_properties(AnalyticProperties analytic_properties) {
		this.analytic_properties = analytic_properties;
	}
	public AnalyticProperties getAnalytic_properties() {
		return analytic_properties;
	}
	/**
	 * Passing null replaces the empty default, after which getCallback returns null; every list
	 * setter in this class behaves the same way.
	 */
	public void setCallback(ArrayList<Callback> callback) {
		this.callback = callback;
	}
	public ArrayList<Callback> getCallback() {
		return callback;
	}
	public void setSupported_target_type(ArrayList<SupportedTargetType> supported_target_type) {
		this.supported_target_type = supported_target_type;
	}
	public ArrayList<SupportedTargetType> getSupported_target_type() {
		return supported_target_type;
	}
	
	public void setExcluded_target_type(ArrayList<ExcludedTargetType> excluded_target_type) {
		this.excluded_target_type = excluded_target_type;
	}
	public ArrayList<ExcludedTargetType> getExcluded_target_type() {
		return excluded_target_type;
	}
	public void setCommand(Comand command) {
		this.command = command;
	}
	public Comand getCommand() {
		return command;
	}
	public void setUser_parameters(UserParameters user_parameters) {
		this.user_parameters = user_parameters;
	}
	public UserParameters getUser_parameters() {
		return user_parameters;
	}
	public void setCustom_user_params(ArrayList<CustomUserParams> custom_user_params) {
		this.custom_user_params = custom_user_params;
	}
	public ArrayList<CustomUserParams> getCustom_user_params() {
		return custom_user_params;
	}
	public void setCustom_runtime_parameters(ArrayList<CustRuntimeParams> custom_runtime_parameters) {
		this.custom_runtime_parameters = custom_runtime_parameters;
	}
	public ArrayList<CustRuntimeParams> getCustom_runtime_parameters() {
		return custom_runtime_parameters;
	}
	public void setAnalytic_information(AnalyticInformation analytic_information) {
		this.analytic_information = analytic_information;
	}
	public AnalyticInformation getAnalytic_information() {
		return analytic_information;
	}

	public void setAnalytic_modifiable_properties(ArrayList<AnalyticModifiableProps> analytic_modifiable_properties) {
		this.analytic_modifiable_properties = analytic_modifiable_properties;
	}
	public ArrayList<AnalyticModifiableProps> getAnalytic_modifiable_properties() {
		return analytic_modifiable_properties;
	}
	
	
}
