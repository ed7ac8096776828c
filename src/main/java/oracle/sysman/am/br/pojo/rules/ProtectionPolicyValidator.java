/*
 * Validates protection policy names and settings given as ISO-8601 duration strings. Each
 * validator returns null when the input passes, or a pair of message key and text from the shared
 * resource bundle after logging that text at severe level with a new Throwable for its stack
 * trace. The relation checks compare values through convertToSeconds, and validateDuration applies
 * its range check through getValueOnLastUnit.
 */
package oracle.sysman.am.br.pojo.rules;

import java.time.Duration;
import java.time.format.DateTimeParseException;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.AmConstants;
import oracle.sysman.am.br.pojo.util.KeyValuePair;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProtectionPolicyValidator {
	private static Logger mLogger =Logger.getLogger("oracle.sysman.am.br.pojo.rules.ProtectionPolicyValidator");

	/**
	 * Loaded once when the class initializes, in the client locale at that moment; every message
	 * text below comes from this bundle.
	 */
	protected static ResourceBundle mResourceBundle = 
			ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());


	public static KeyValuePair<String, String> nonExistProtectionPolicyName() {

		// Logs and returns the missing-policy message unconditionally, since there is no input to
		// check.
		mLogger.severe(mResourceBundle.getString("RAERR_POJO_011"), new Throwable());
		return (new KeyValuePair<String, String> ("RAERR_POJO_011", mResourceBundle.getString("RAERR_POJO_011")));		
	}

	public static KeyValuePair<String, String> validateProtectionPolicyName(String protectionPolicyName) {

		// An empty name is reported under its own key before the character rules run, so it never
		// gets the invalid-name message.
		if (AmBrUtil.isEmpty(protectionPolicyName)) {
			mLogger.severe(mResourceBundle.getString("RAERR_POJO_001"), new Throwable());
			return (new KeyValuePair<String, String> ("RAERR_POJO_001", mResourceBundle.getString("RAERR_POJO_001")));			
		} else // Valid Protection Policy Name
			;

		if (!ProtectionPolicyValidator.isValidProtectionPolicyName(protectionPolicyName)) {
			mLogger.severe(mResourceBundle.getString("RAERR_POJO_010"), new Throwable());
			return(new KeyValuePair<String, String> ("RAERR_POJO_010", mResourceBundle.getString("RAERR_POJO_010")));			
		} else // Valid Protection Policy Name
			;
		return null;
	}

	public static KeyValuePair<String, String> validateThreshold(String th, String rwg) {

		KeyValuePair<String, String> messageMap = null;

		if ((!AmBrUtil.isEmpty(th)) && (!AmBrUtil.isEmpty(rwg))) {

			// Error when the threshold is not shorter than the goal, e.g. "P2D" against "P1D" is
			// 172800 >= 86400; if either string is empty no check is made. Unparsable text throws
			// DateTimeParseException here, since nothing in this method catches it.
			if (convertToSeconds(th) >= convertToSeconds(rwg)) {
				mLogger.severe(mResourceBundle.getString("RAERR_POJO_006"), new Throwable());
				messageMap = new KeyValuePair<> ("RAERR_POJO_006", mResourceBundle.getString("RAERR_POJO_006"));
			} else // No issue with Thresholds.
				;
		} else // 1 or 2 Thresholds are empty
			;
		return(messageMap);
	}

	public static KeyValuePair<String, String> validateReoveryWindow(String rw, String rwg) {

		KeyValuePair<String, String> messageMap = null;

		if ((!AmBrUtil.isEmpty(rw)) && (!AmBrUtil.isEmpty(rwg))) {

			// The recovery window must be at least the goal, e.g. "PT12H" against "P1D" is 43200 <
			// 86400 and fails.
			if (convertToSeconds(rw) < convertToSeconds(rwg)) {
				mLogger.severe(mResourceBundle.getString("RAERR_POJO_007"), new Throwable());
				messageMap = new KeyValuePair<> ("RAERR_POJO_007", mResourceBundle.getString("RAERR_POJO_007"));
			} else // No issue with rw & rwg.
				;
		} else // rw or rwg is empty.
			;
		return(messageMap);
	}

	public static KeyValuePair<String, String> validateMaxRetention(String mr, String rwg) {

		KeyValuePair<String, String> messageMap = null;

		if ((!AmBrUtil.isEmpty(mr)) && (!AmBrUtil.isEmpty(rwg))) {

			// Same rule as the recovery window check, applied to maximum retention against the
			// goal.
			if (convertToSeconds(mr) < convertToSeconds(rwg)) {
				mLogger.severe(mResourceBundle.getString("RAERR_POJO_008"), new Throwable());
				messageMap = new KeyValuePair<> ("RAERR_POJO_008", mResourceBundle.getString("RAERR_POJO_008"));
			} else // No issue with mr & rwg.
				;
		} else // mr or rwg is empty.
			;

		return(messageMap);
	}

	public static long convertToSeconds(String goalWithUnit ) {

		long seconds = 0L;

		Duration duration = null;
		
		// Empty input counts as zero seconds; other text must be an ISO-8601 duration such as
		// "PT2H", which gives 7200.
		if (!AmBrUtil.isEmpty(goalWithUnit)) {

			duration = Duration.parse( goalWithUnit );
			
			seconds = duration.getSeconds();
		} else {

				seconds  = 0L;
		}
		
		return(seconds);
	}


	public static long getValueOnLastUnit(String goalWithUnit ) {

		long value = 0L;

		if (!AmBrUtil.isEmpty(goalWithUnit)) {
			
			Duration duration = Duration.parse( goalWithUnit );
			
			final String sGoalWithUnit = goalWithUnit.toUpperCase();

			// The unit is read from the final character only, so "P1DT2H" ends in H and yields 26
			// hours, and "PT90S" falls through to 90 seconds.
			if (sGoalWithUnit.endsWith("D")) {

				value = duration.toDays();
				
			} else if (sGoalWithUnit.endsWith("H")) {

					value = duration.toHours();
					
			} else  if (sGoalWithUnit.endsWith("M"))  {

					value = duration.toMinutes();
			} else {

					value = duration.getSeconds();
			}
		} else {
			value  = 0L;
		}
		
		return(value);
	}

	public static KeyValuePair<String, String> validateDuration(String duration, boolean isRequired) {

		KeyValuePair<String, String> messageMap = null;

		Duration period = null;

		// Required-but-empty is rejected before any parsing; optional-and-empty returns null just
		// below.
		if (isRequired && AmBrUtil.isEmpty(duration)) {
			mLogger.severe(mResourceBundle.getString("RAERR_POJO_002"), new Throwable());
			return(new KeyValuePair<String, String> ("RAERR_POJO_002", mResourceBundle.getString("RAERR_POJO_002"))); 
		}		

		try {

			if (AmBrUtil.isEmpty(duration)) {
				return null; //not mandated & value not set, return without validating further.
			} else {

				period = Duration.parse( duration );

				long lValue = getValueOnLastUnit(duration);

				// The number in the last unit must lie in 1..24000, so "PT0H" and "P24001D" are
				// rejected while "P30D" passes.
				if (  lValue < 1 || lValue > 24000 ) {

					mLogger.severe(mResourceBundle.getString("RAERR_POJO_005"), new Throwable());
					return(new KeyValuePair<String, String> ("RAERR_POJO_005", mResourceBundle.getString("RAERR_POJO_005")));
				} 				
			}
		} catch(DateTimeParseException ex) {

			// Any text Duration.parse rejects ends here and is reported as a format error rather
			// than thrown.
			mLogger.severe(mResourceBundle.getString("RAERR_POJO_009"), new Throwable());
			messageMap = new KeyValuePair<> ("RAERR_POJO_009", mResourceBundle.getString("RAERR_POJO_009"));
		}
		return(messageMap);
	}

	public static boolean isValidProtectionPolicyName(String sProtectionPolicyName) {
		
		boolean bResult = false;
		
		String sPolicyName = null;

		// The name is trimmed first, so leading or trailing blanks are allowed, while an interior
		// space is rejected by the next test.
		if ( (sProtectionPolicyName == null) || ((sPolicyName = sProtectionPolicyName.trim()).isEmpty())) {
			
			bResult = false;
		} else {
			
			if ( (sPolicyName.contains(" ")) ||  (Character.isLetter(sPolicyName.charAt(0)) == false) ) {

				bResult = false;
			} else { // 1st character of policy name is a Alphabet.

				// After a leading letter, each character must be a letter, digit, underscore,
				// hyphen or '#'; the first other character returns false at once, so "Gold_1#"
				// passes and "Gold.1" fails.
				for ( int iIndex = 1; iIndex < sPolicyName.length(); ++iIndex) {

					if ( Character.isLetterOrDigit(sPolicyName.charAt(iIndex)) == false) {

						// Character is neither an alphabet, number. So it has to be either - or _ or #
						char sCharacter = sPolicyName.charAt(iIndex);

						if ( (sCharacter == AmConstants.UNDER_SCORE.charAt(0)) || 
								(sCharacter == '-') ||
								(sCharacter == '#') ) 
							;
						else {
							//Invalid character found in policy name. So return false.
							bResult = false;	
							return(bResult);
						}
					} else {
						//Character is an alphabet or number. So it is a valid character.
						;
					}
				}
				bResult = true;
			}
		}
		return(bResult);
	}	
}
