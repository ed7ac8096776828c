/*
 * Describes one command-line option of a verb: its name, data type, mandatory, secure and hidden
 * flags, help key, description and optional default value. Instances come only from the static
 * create methods, including the StandardOption constants, which build their options through them.
 * defaultValue and setAllowSeparators then adjust an instance after creation. toSpec renders the
 * option as the compact token that VerbDefinition joins with commas into a verb's option spec.
 * Equality and hashing use the name alone, so two options with the same name are equal whatever
 * their type or flags.
 */
package oracle.sysman.emSDK.emCLI.verb;

import oracle.sysman.emSDK.emCLI.NLSKey;

public class VerbOption {
	private static String s_format_text = "[name:<pretty|script|csv>];[column_separator:\"column_sep_string\"];[row_separator:\"row_sep_string\"]";
	
	public static enum StandardOption { OUTPUT_FORMAT("format",OPTION_DATA_TYPE.STRING,VerbOption.s_format_text,"STANDARD_OPTION_OUTPUT_FORMAT"),
										OUTPUT_NO_HEADER("noheader",OPTION_DATA_TYPE.FLAG, "Display tabular output without column headers.", "STANDARD_OPTION_OUTPUT_NO_HEADER"),
	                                  OUTPUT_SCRIPT("script", OPTION_DATA_TYPE.FLAG, "Script format", "STANDARD_OPTION_OUTPUT_SCRIPT"),
	                                  OUTPUT_CSV("csv", OPTION_DATA_TYPE.FLAG, "CSV format.", "STANDARD_OPTION_OUTPUT_CSV"),
	                                  INPUT_SEPARATOR("separator", OPTION_DATA_TYPE.SEQUENCE, "separator:attribute_name:character", "STANDARD_OPTION_INPUT_SEPARATOR"),
	                                  INPUT_SUBSEPARATOR("subseparator", OPTION_DATA_TYPE.SEQUENCE, "subseparator:attribute_name:character", "STANDARD_OPTION_INPUT_SUBSEPARATOR"),
	                                  INPUT_FILE("input_file", OPTION_DATA_TYPE.STRING, "FILE:file_path", "STANDARD_OPTION_INPUT_CSV");
		private VerbOption verbOption;
		/**
		 * Each constant builds its option once, always non-mandatory and non-secure, with help
		 * taken from the CLIMsg bundle under helpMsgId. getVerbOption hands out that same instance
		 * to every verb that adds it, so changing its default or separator setting affects all of
		 * those verbs.
		 */
		private StandardOption(String name, OPTION_DATA_TYPE dataType, String description, String helpMsgId) {
			String msgclass = "oracle.sysman.emSDK.emCLI.CLIMsg";	
			verbOption = VerbOption.create(name, dataType, false, false, description, new NLSKey(msgclass, helpMsgId));
		}
		public VerbOption getVerbOption() {
			return verbOption;
		}
	}
	@Override
	public int hashCode() {
		// Kept consistent with equals by hashing only the name; a null name makes both methods
		// throw NullPointerException.
		return getName().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof VerbOption == false)
			return false;
		final VerbOption option = (VerbOption) obj;
		return option.getName().equals(getName());
	}

	@Override
	public String toString() {
		return getName();
	}

	public static enum OPTION_DATA_TYPE {
		/**
		 * These codes are appended by toSpec after the name and its marker; for example, an
		 * optional INT option named count becomes "count:i".
		 */
		STRING("s"), INT("i"), FLAG("!"), SEQUENCE("sm");

		private String spec;

		private OPTION_DATA_TYPE(String spec) {
			this.spec = spec;
		}

		public String getSpec() {
			return spec;
		}
	}

	private String name;
	public String getName() {
		return name;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	public boolean isHidden() {
		return isHidden;
	}
	
	/**
	 * Property to determine if the option string can contain separator values (true or false)
	 * Default is it does not (false)
	 * @return State of the property: true - you can use separators, false otherwise (default)
	 */
	public boolean allowsSeparators() {
		return m_allowSeparators;
	}

	public void setAllowSeparators(boolean flag) {
		m_allowSeparators = flag;
	}
	
	/**
	 * @return State of the property, does the option function in "flag" mode (true or false)
	 */
	public boolean isFlag() {
		// Flag mode is derived from the data type alone; there is no separate flag field.
		if(OPTION_DATA_TYPE.FLAG.equals(getDataType())) {
			return true;
		}
		return false;
	}
	/**
	 * @return State of the property, does the option function in "secure" mode (true or false)
	 */
	public boolean isSecure() {
		return isSecure;
	}

	public OPTION_DATA_TYPE getDataType() {
		return dataType;
	}

	public NLSKey getHelp() {
		return help;
	}

	public String getDescription() {
		return description;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public static VerbOption create(String name, OPTION_DATA_TYPE dataType, boolean isMandatory, boolean isSecure,
			String description, NLSKey help) {
		// The constructor receives a null default because defaults are set only through
		// defaultValue; the description is assigned afterwards because no constructor takes it.
		VerbOption option = new VerbOption(name, dataType, isMandatory, isSecure, null, help);
		option.description = description;
		return option;
	}

	public static VerbOption create(String name, OPTION_DATA_TYPE dataType, boolean isMandatory, boolean isSecure,
			String description, NLSKey help, boolean hidden) {
		VerbOption option = new VerbOption(name, dataType, isMandatory, isSecure, null, help);
		option.description = description;
		option.isHidden = hidden;
		return option;
	}

	// Fluent interface
	public VerbOption defaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
		return this;
	}

	private boolean isMandatory = false;
	private boolean isSecure = false;
	private NLSKey help;
	private String defaultValue;
	private String description;
	private boolean isHidden = false;
	private boolean m_allowSeparators = false;

	private OPTION_DATA_TYPE dataType = OPTION_DATA_TYPE.STRING;

	private VerbOption(String name, OPTION_DATA_TYPE dataType, boolean isMandatory, boolean isSecure, NLSKey help) {
		this(name, dataType, isMandatory, isSecure, null, help);
	}

	private VerbOption(String name, OPTION_DATA_TYPE dataType, boolean isMandatory, boolean isSecure,
			String defaultValue, NLSKey help) {

		this.name = name;
		this.isMandatory = isMandatory;
		this.isSecure = isSecure;
		this.dataType = dataType;
		this.help = help;
		this.defaultValue = defaultValue;
	}

	/**
	 * Converts the verb option to its option specification string.
	 * 
	 * @return specification string.
	 */
	protected final String toSpec() {

		final StringBuilder builder = new StringBuilder();
		builder.append(getName());
		// Flags return right after their "!" marker, so the mandatory and secure settings are
		// ignored for them; noheader becomes "noheader!".
		if (OPTION_DATA_TYPE.FLAG.equals(dataType)) {
			builder.append(dataType.getSpec());
			return builder.toString();
		}
		// For non-flags, "=" marks a mandatory option and ":" an optional one, followed by the
		// type code and "z" when secure; a mandatory secure STRING option named password yields
		// "password=sz".
		if (isMandatory()) {
			builder.append("=");
		} else {
			builder.append(":");
		}
		builder.append(dataType.getSpec());
		if (isSecure()) {
			builder.append("z");
		}
		return builder.toString();
	}
}
