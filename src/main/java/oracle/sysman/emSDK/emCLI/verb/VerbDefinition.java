package oracle.sysman.emSDK.emCLI.verb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;

/***
 * Class representing a <code>Verb</code> in the emCLI. A <em>Verb</em> represents a discrete
 * operation that can be performed by the emCLI.
 * 
 * <p>
 * In the emCLI metadata model, this class contains the definition of a Verb.
 */
public class VerbDefinition {

	/**
	 * The state is copied into the VerbKey when the definition is built, so changing it later on
	 * only one side lets the two disagree.
	 */
	public enum VerbState {
		/**
		 * <p>
		 * If a verb is defined as HIDDEN, it will be available for use through the
		 * emcli command-line interface. However, the verb definition will NOT be
		 * returned in the list provided by invoking "emcli get_verbs".
		 * </p>
		 */
		HIDDEN,
		/**
		 * Executing a PUBLIC verb implies that it will be returned as part of a call to
		 * "emcli get_verbs"
		 */
		PUBLIC,
		/**
		 * A DEPRECATED verb is intended to indicate that a verb will be obsoleted in a
		 * future release. While the verb is still available in the current version, it
		 * should not be used in standard operations.
		 */
		DEPRECATED,
	}

	@SuppressWarnings("PMD.SingularField") // State/type of the verb
	private VerbState verbstate;

	private VerbKey verbKey;

	/**
	 * Options keep their insertion order, and getOptionSpec and help output follow that order.
	 */
	private List<VerbOption> options = new ArrayList<VerbOption>();
	private List<VerbExample> examples = new ArrayList<VerbExample>();

	// Exit Codes and their descriptions.
	private List<VerbExitCode> m_exitCodes = new ArrayList<VerbExitCode>();
	/**
	 * Codes are not checked for uniqueness, so adding the same code twice lists it twice.
	 */
	public static class VerbExitCode {
		int m_code;
		NLSKey m_key;
		public VerbExitCode(int code, NLSKey key) {
			m_code = code;
			m_key = key;
		}
		public int getCode() {
			return m_code;
		}
		public NLSKey getKey() {
			return m_key;
		}
	}

	private NLSKey[] example;
	private NLSKey description[];
	private String seeAlso[];
	private NLSKey summary;
	private String helpGroup;
	
	private String outputSchema;
	// Deprecated verb message NLS key
	private NLSKey m_deprecationNoteKey;
	
	// Should verb processing allow unrecognized command args to be added to parse results?
	boolean m_allowUnrecognizedArgs = false;

    /**
     * Class constructing & encapsulating parsing details reg. implementation of a {@link oracle.sysman.emSDK.emCLI.verb.VerbDefinition}
     */
	public static class VerbImplementation {
		private Class<? extends Verb> implementationClass;
		private Class<?>[] constructorParams;
		private String[] resourceKeys;

		public Class<? extends Verb> getImplementationClass() {
			return implementationClass;
		}

		public Class<?>[] getConstructorParams() {
			return constructorParams;
		}

		public String[] getResourceKeys() {
			return resourceKeys;
		}

		/**
		 * 
		 * @param implementationClass The class object for the class implementing the
		 *                            appropriate Verb.
		 * @param constructorParams the list of parameters the implementing classes's
		 *                          constructor takes
		 * @param resourceKeys The list of verb specific resource keys (if any)
		 */
		public VerbImplementation(Class<? extends Verb> implementationClass, Class<?>[] constructorParams,
				String[] resourceKeys) {
			super();
			this.implementationClass = implementationClass;
			this.constructorParams = constructorParams;
			this.resourceKeys = resourceKeys;
		}
	}

	/**
	 * Private so that instances are built only through create, which also records exit code 0.
	 */
	private VerbDefinition(VerbKey verbKey) {
		this.verbKey = verbKey;
	}

	private VerbImplementation verbImplDetails;

    /**
     * Builds & returns the <code>VerbDefinition</code> object for the given {@link VerbKey}
     * 
     * @param key The {@link VerbKey} of the <code>VerbDefinition</code> to be built
     * @param state The initial state of the given <code>VerbDefinition</code>
     * @param implementationClass Implementing class for this <code>VerbDefinition</code>
     * @return The {@link VerbDefinition} built
     */
	public static final VerbDefinition create(VerbKey key, VerbState state, Class<? extends Verb> implementationClass) {
		VerbDefinition verbDefinition = new VerbDefinition(key);
		verbDefinition.verbstate = state;
		// The chosen state is also pushed into the key, so anything that looks up the key sees it
		// without needing the definition.
		key.setVerbState(verbDefinition.verbstate);
		// Constructor parameters and resource keys are always null for definitions built here.
		verbDefinition.verbImplDetails = new VerbImplementation(implementationClass, null, null);
		// Add the "always there" exit code
		verbDefinition.addExitCode(0, new NLSKey("oracle.sysman.emSDK.emCLI.CLIMsg", "EXIT_0"));
		return verbDefinition;
	}

	/**
	 * Creates new verb definition object in the PUBLIC state
	 * @param key - The {@link VerbKey} of the <code>VerbDefinition</code> to be built
	 * @param implementationClass - Implementing class for this <code>VerbDefinition</code>
	 * @return Constructed {@link VerbDefinition}
	 */
	public static final VerbDefinition create(VerbKey key, Class<? extends Verb> implementationClass) {
		return create(key, VerbState.PUBLIC, implementationClass);
	}

    /**
     * Adds a new {@link VerbOption} to this <code>VerbDefinition</code> object
     * 
     * @param option The <code>VerbOption</code> to be added
     */
	public void addOption(VerbOption option) {
		options.add(option);
	}

    /**
     * Adds a new {@link VerbExample} to this <code>VerbDefinition</code> object
     * 
     * @param exampleNew The <code>VerbExample</code> to be added
     */
	public void addExample(VerbExample exampleNew) {
		examples.add(exampleNew);
	}

    /**
     * Adds the option of a {@link oracle.sysman.emSDK.emCLI.verb.VerbOption.StandardOption} to this <code>VerbDefinition</code> object
     * 
     * @param standardOption The <code>VerbOption.StandardOption</code> to be added
     */
	public void addStandardOption(VerbOption.StandardOption standardOption) {
		// Each standard option returns the same shared VerbOption instance, so any default value
		// or setting applied to it reaches every verb that uses it.
		options.add(standardOption.getVerbOption());
	}

	/**
	 * Sets example hints for a given verb
	 * 
	 * @param help The example that will be presented to the user
	 * 
	 */
	@Deprecated
	@DeprecatedSince("12.2.0.1.0")
	public void addExample(NLSKey[] help) {
		// This overload takes an NLSKey array and replaces the legacy help; it does not touch the
		// list kept by addExample(VerbExample).
		this.example = help;
	}

	/**
	 * Assigns Help to this verb based on some attribute.
	 * Indicates that produced help information should be grouped by this grouping
	 * attribute.
	 * 
	 * @param helpGroup The grouping attribute that will be used during help
	 *                  generation
	 */
	public void addHelpGroup(String helpGroup) {
		this.helpGroup = helpGroup;
	}

	/**
	 * Adds a verb specific long description which would be
	 * displayed with a verb usage (help)
	 * 
	 * @param description An array of {@link NLSKey} where each key represents a
	 *                    line of the description
	 */
	public void addDescription(NLSKey[] description) {
		this.description = description;
	}

	/**
	 * Adds a verb specific summary which would be displayed
	 * with a verb usage (help)
	 * 
	 * @param summary The summary that will be used, it is suggested that this is kept
	 *                as succinct as possible
	 */
	public void addSummary(NLSKey summary) {
		this.summary = summary;
	}

	/**
	 * This indicates what verbs can be also used in conjunction with the
	 * "implementing" verb.
	 * 
	 * @param seeAlso The array of verbs that will be displayed during verb help
	 */
	public void addSeeAlso(String[] seeAlso) {
		this.seeAlso = seeAlso;
	}

	/**
	 * Accessor for the list of {@link VerbOption} elements for this verb
	 * 
	 * @return unmodifiable <code>List</code> of <code>VerbOption</code> objects
	 */
	public List<VerbOption> getOptions() {
		// The list is read-only here, but getExamples and getExitCodes below return their live,
		// modifiable lists.
		return Collections.unmodifiableList(options);
	}

	/**
	 * Returns allowable options for the verb using the following format:
	 * <br>
	 * <br>
	 * <b>Note:</b> Comma separated fields
	 * <ul>
	 * <li>&lt;name&gt;= represents mandatory named option i.e. a value must be
	 * passed</li>
	 * <li>&lt;name&gt;: represents optional named options</li>
	 * <li>&lt;name&gt;! represents flag (i.e. presence indicates positive value, no
	 * value required)</li>
	 * <li>a trailing z represents secure named option (for example passwords)</li>
	 * </ul>
	 * 
	 * @return Options definition for this verb
	 */
	public String getOptionSpec() {
		// Worked example: a mandatory string option "name", an optional secure string "pwd" and a
		// flag "force" give "name=s,pwd:sz,force!".
		StringBuilder stringBuilder = new StringBuilder();

		int count = 0;

		for (VerbOption verbOption : options) {
			count++;
			stringBuilder.append(verbOption.toSpec());

			// The count guards against a trailing comma; with no options the result is an empty
			// string.
			if (count < options.size()) {
				stringBuilder.append(",");
			}

		}
		return stringBuilder.toString();
	}

	public VerbKey getVerbKey() {
		return verbKey;
	}

	/**
	 * Support for backwards compatability.
	 * 
	 * @return The example help as it was set
	 */
	public NLSKey[] getHelp() {
		return example;
	}

	public List<VerbExample> getExamples() {
		return examples;
	}

	/**
	 * Support for a short description.
	 * 
	 * @return The summary as it was set
	 */
	public NLSKey getSummary() {
		return summary;
	}

	public NLSKey[] getDescription() {
		return description;
	}

	/**
	 * Support for grouping of help information.
	 * 
	 * @return The attribute to group verbs by
	 */
	public String getHelpGroup() {
		return helpGroup;
	}

	/**
	 * Support for "see also" next steps.
	 * 
	 * @return The list of verbs that would make sense if used in conjunction with
	 *         the verb in context
	 */
	public String[] getSeeAlso() {
		return seeAlso;
	}

	/**
	 * Accessor for the default values of the options of this verb, keyed by
	 * option name.
	 * 
	 * @return The map (possibly empty if no default options are specified for this
	 *         verb)
	 */
	public HashMap<String, String> getDefaultOptions() {
		// A new map is built on every call, so changes to it do not reach the definition. Options
		// without a default are left out, and a later option with the same name overwrites an
		// earlier one.
		final HashMap<String, String> defaultOptionsMap = new HashMap<String, String>();
		for (VerbOption option : options) {
			if (null != option.getDefaultValue()) {
				defaultOptionsMap.put(option.getName(), option.getDefaultValue());
			}
		}

		return defaultOptionsMap;
	}

	public VerbImplementation getVerbImplDetails() {
		return verbImplDetails;
	}

	/**
	 * Accessor for verb's state
	 * 
	 * @return State of a verb
	 */
	public VerbState getVerbstate() {
		return verbstate;
	}

	/**
	 * Accessor for verb's exit codes (if any defined).
	 * 
	 * @return <code>List</code> of exit codes.
	 */
	public List<VerbExitCode> getExitCodes() {
		return m_exitCodes;
	}

	/**
	 * Accessor for verb's explicit output schema (if any).
	 * 
	 * @return String representing the schema or null
	 */
	public String getOutputSchema() {
		return outputSchema;
	}

	/**
	 * Adds a Verb Exit Code definition
	 * 
	 * @param code Exit code to be described
	 * @param key  NLS key that will feed message for the description of this code
	 */
	public void addExitCode(int code, NLSKey key) {
		m_exitCodes.add(new VerbExitCode(code, key));
	}

	/**
	 * Accessor method for adding an output schema
	 * 
	 * @param key Schema for the verb
	 */
	public void addOutputSchema(String key) {
		this.outputSchema = key;
	}
	
	/**
	 * Sets verb instance's deprecation note NLS key
	 * @param key - NLS key, which represents deprecation note message
	 * 
	 */
	public void setDeprecationNoteNLSKey ( NLSKey key )
	{
	    m_deprecationNoteKey = key;
	}
	
	/**
	 * Returns verb instance's deprecation note NLS key
	 * @return NLS key or null if it was not set
	 */
	public NLSKey getDeprecationNoteKey ()
	{
	    return m_deprecationNoteKey;
	}
	
	/**
	 * Sets to allow unrecognized command line args to be included in parse result set.
	 */
	public void allowUnrecognizedArgs() {
		m_allowUnrecognizedArgs = true;
	}
	
	/**
	 * Returns whether verb instance allows parser to add unrecognized command line args to parse results
	 * @return True if yes
	 */
	public boolean unrecognizedArgsAllowed() {
		return m_allowUnrecognizedArgs;
	}
}
