package oracle.sysman.emSDK.emCLI.verb;

import java.io.PrintStream;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NVPair;

/**
 * Utility methods
 */
public class TargetParseUtils extends ParseUtils {
	public static final int TARGET_NAME_MAX_LENGTH = 256;
	public static final int PROPERTY_NAME_MAX_LENGTH = 64;
	public static final int PROPERTY_VALUE_MAX_LENGTH = 1024;
	public static final int CREDENTIAL_NAME_MAX_LENGTH = 64;
	public static final int CREDENTIAL_VALUE_MAX_LENGTH = 256;
	public static final int GROUP_NAME_MAX_LENGTH = 256;
	public static final int INSTANCE_NAME_MAX_LENGTH = 256;
	public static final int INSTANCE_TYPE_MAX_LENGTH = 64;

	/**
	 * A null string never counts as too long, and a string of exactly l characters is still within
	 * the limit.
	 */
	public static boolean tooLong(String nvp, int l) {
		if (nvp == null)
			return false;

		if (nvp.length() <= l)
			return false;

		return true;
	}

	public TargetParseUtils(PrintStream err, ResourceBundle rb) {
		super(err, rb);
	}

	public TargetParseUtils(PrintStream err, ResourceBundle rb, CommandOptions opt) {
		super(err, rb, opt);
	}

	/**
	 * An extended version of <code>NVPair</code>, allowing name to contain embedded
	 * delimiter, since the value is taken after the last delimiter.
	 */
	@Override
	public NVPair getNVPair(String str, String delim) throws IllegalArgumentException {
		int delimLen = delim.length();
		int end = -1;
		// The split is on the last delimiter, so a name may itself contain the delimiter; "a=b=c"
		// with "=" gives name "a=b" and value "c".
		if ((end = str.lastIndexOf(delim)) < 0) {
			String msg = MessageUtil.getMessage(m_clirb, "PARAM_NOT_NVPAIR_ERR", str);
			throw new IllegalArgumentException(msg);
		}

		// translate external name to internal name, xxx_group=>composite
		NVPair pair = new NVPair(str.substring(0, end), TargetTypeMap.toInternal(str.substring(end + delimLen)));
		// check name and value are not empty, and throw exception with right message.
		if (pair.getName().length() == 0 || pair.getValue().length() == 0) {
			String msg = MessageUtil.getMessage(m_clirb, "PARAM_NOT_NVPAIR_ERR", str);
			throw new IllegalArgumentException(msg);
		}
		return pair;
	}
}
