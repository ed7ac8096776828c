/*
 * Declares string keys for the attribute entries (type, level, numbered cause and action,
 * category) of each patch-advisor log message code. Each key is the code with a hyphen after "EM",
 * then an underscore and the attribute name, so it is distinct from the bare code that
 * PatchAdvisorLogResourceMsg uses as a message key. The constants are compile-time constants, so
 * callers get their values inlined when they compile, and a changed value reaches a caller only
 * after that caller is recompiled. PatchAdvisorLogResourceBundle_ATTR extends this class and adds
 * nothing, so every constant can also be reached through that class name.
 */
package oracle.sysman.emInternalSDK.core.patch.rb;

/**
 * Holds only static constants and has no methods, so it is read purely for its field values. The
 * identifier uses underscores, as in EM_01901_TYPE, while the value uses a hyphen after EM, as in
 * "EM-01901_TYPE", because a hyphen cannot appear in a Java identifier.
 */
public class PatchAdvisorLogResourceAttrMsgID
{
	/**
	 * Worked example of the naming rule: the identifier EM_01901_TYPE maps to the value
	 * "EM-01901_TYPE", with the code digits and suffix unchanged.
	 */
	public static final String EM_01901_TYPE					= "EM-01901_TYPE";
	public static final String EM_01901_LEVEL					= "EM-01901_LEVEL";
	/**
	 * Causes and actions are numbered in pairs, so CAUSE_1 goes with ACTION_1. A code with one
	 * likely cause declares only the first pair.
	 */
	public static final String EM_01901_CAUSE_1					= "EM-01901_CAUSE_1";
	public static final String EM_01901_ACTION_1				= "EM-01901_ACTION_1";
	/**
	 * The CATEGORY key closes each code's group, after TYPE, LEVEL and the cause and action pairs.
	 */
	public static final String EM_01901_CATEGORY				= "EM-01901_CATEGORY";
	public static final String EM_01902_TYPE					= "EM-01902_TYPE";
	public static final String EM_01902_LEVEL					= "EM-01902_LEVEL";
	/**
	 * Code 01902 has three cause and action pairs, so a caller that walks the pairs by index runs
	 * from 1 to 3 for it and only to 1 for most other codes.
	 */
	public static final String EM_01902_CAUSE_1					= "EM-01902_CAUSE_1";
	public static final String EM_01902_ACTION_1				= "EM-01902_ACTION_1";
	public static final String EM_01902_CAUSE_2					= "EM-01902_CAUSE_2";
	public static final String EM_01902_ACTION_2				= "EM-01902_ACTION_2";
	public static final String EM_01902_CAUSE_3					= "EM-01902_CAUSE_3";
	public static final String EM_01902_ACTION_3				= "EM-01902_ACTION_3";
	public static final String EM_01902_CATEGORY				= "EM-01902_CATEGORY";
	/**
	 * Code 01903 declares one pair, the same layout as 01901.
	 */
	public static final String EM_01903_TYPE					= "EM-01903_TYPE";
	public static final String EM_01903_LEVEL					= "EM-01903_LEVEL";
	public static final String EM_01903_CAUSE_1					= "EM-01903_CAUSE_1";
	public static final String EM_01903_ACTION_1				= "EM-01903_ACTION_1";
	public static final String EM_01903_CATEGORY				= "EM-01903_CATEGORY";
	public static final String EM_01904_TYPE					= "EM-01904_TYPE";
	public static final String EM_01904_LEVEL					= "EM-01904_LEVEL";
	public static final String EM_01904_CAUSE_1					= "EM-01904_CAUSE_1";
	public static final String EM_01904_ACTION_1				= "EM-01904_ACTION_1";
	public static final String EM_01904_CATEGORY				= "EM-01904_CATEGORY";
	/**
	 * Code 01905 has two cause and action pairs, ending at CAUSE_2 and ACTION_2.
	 */
	public static final String EM_01905_TYPE					= "EM-01905_TYPE";
	public static final String EM_01905_LEVEL					= "EM-01905_LEVEL";
	public static final String EM_01905_CAUSE_1					= "EM-01905_CAUSE_1";
	public static final String EM_01905_ACTION_1				= "EM-01905_ACTION_1";
	public static final String EM_01905_CAUSE_2					= "EM-01905_CAUSE_2";
	public static final String EM_01905_ACTION_2				= "EM-01905_ACTION_2";
	public static final String EM_01905_CATEGORY				= "EM-01905_CATEGORY";
	/**
	 * Codes 01906 through 01909 each follow the one-pair layout.
	 */
	public static final String EM_01906_TYPE					= "EM-01906_TYPE";
	public static final String EM_01906_LEVEL					= "EM-01906_LEVEL";
	public static final String EM_01906_CAUSE_1					= "EM-01906_CAUSE_1";
	public static final String EM_01906_ACTION_1				= "EM-01906_ACTION_1";
	public static final String EM_01906_CATEGORY				= "EM-01906_CATEGORY";
	public static final String EM_01907_TYPE					= "EM-01907_TYPE";
	public static final String EM_01907_LEVEL					= "EM-01907_LEVEL";
	public static final String EM_01907_CAUSE_1					= "EM-01907_CAUSE_1";
	public static final String EM_01907_ACTION_1				= "EM-01907_ACTION_1";
	public static final String EM_01907_CATEGORY				= "EM-01907_CATEGORY";
	public static final String EM_01908_TYPE					= "EM-01908_TYPE";
	public static final String EM_01908_LEVEL					= "EM-01908_LEVEL";
	public static final String EM_01908_CAUSE_1					= "EM-01908_CAUSE_1";
	public static final String EM_01908_ACTION_1				= "EM-01908_ACTION_1";
	public static final String EM_01908_CATEGORY				= "EM-01908_CATEGORY";
	public static final String EM_01909_TYPE					= "EM-01909_TYPE";
	public static final String EM_01909_LEVEL					= "EM-01909_LEVEL";
	public static final String EM_01909_CAUSE_1					= "EM-01909_CAUSE_1";
	public static final String EM_01909_ACTION_1				= "EM-01909_ACTION_1";
	public static final String EM_01909_CATEGORY				= "EM-01909_CATEGORY";
	/**
	 * Code 01910 has three pairs, like 01902. Its value for the second cause is
	 * "EM-01910_CAUSE_2".
	 */
	public static final String EM_01910_TYPE					= "EM-01910_TYPE";
	public static final String EM_01910_LEVEL					= "EM-01910_LEVEL";
	public static final String EM_01910_CAUSE_1					= "EM-01910_CAUSE_1";
	public static final String EM_01910_ACTION_1				= "EM-01910_ACTION_1";
	public static final String EM_01910_CAUSE_2					= "EM-01910_CAUSE_2";
	public static final String EM_01910_ACTION_2				= "EM-01910_ACTION_2";
	public static final String EM_01910_CAUSE_3					= "EM-01910_CAUSE_3";
	public static final String EM_01910_ACTION_3				= "EM-01910_ACTION_3";
	public static final String EM_01910_CATEGORY				= "EM-01910_CATEGORY";
	public static final String EM_01911_TYPE					= "EM-01911_TYPE";
	public static final String EM_01911_LEVEL					= "EM-01911_LEVEL";
	public static final String EM_01911_CAUSE_1					= "EM-01911_CAUSE_1";
	public static final String EM_01911_ACTION_1				= "EM-01911_ACTION_1";
	public static final String EM_01911_CATEGORY				= "EM-01911_CATEGORY";
	/**
	 * Code 01912 also has three cause and action pairs.
	 */
	public static final String EM_01912_TYPE					= "EM-01912_TYPE";
	public static final String EM_01912_LEVEL					= "EM-01912_LEVEL";
	public static final String EM_01912_CAUSE_1					= "EM-01912_CAUSE_1";
	public static final String EM_01912_ACTION_1				= "EM-01912_ACTION_1";
	public static final String EM_01912_CAUSE_2					= "EM-01912_CAUSE_2";
	public static final String EM_01912_ACTION_2				= "EM-01912_ACTION_2";
	public static final String EM_01912_CAUSE_3					= "EM-01912_CAUSE_3";
	public static final String EM_01912_ACTION_3				= "EM-01912_ACTION_3";
	public static final String EM_01912_CATEGORY				= "EM-01912_CATEGORY";
	public static final String EM_01913_TYPE					= "EM-01913_TYPE";
	public static final String EM_01913_LEVEL					= "EM-01913_LEVEL";
	public static final String EM_01913_CAUSE_1					= "EM-01913_CAUSE_1";
	public static final String EM_01913_ACTION_1				= "EM-01913_ACTION_1";
	public static final String EM_01913_CATEGORY				= "EM-01913_CATEGORY";
	/**
	 * Codes 01913 through 01917 return to the one-pair layout.
	 */
	public static final String EM_01914_TYPE					= "EM-01914_TYPE";
	public static final String EM_01914_LEVEL					= "EM-01914_LEVEL";
	public static final String EM_01914_CAUSE_1					= "EM-01914_CAUSE_1";
	public static final String EM_01914_ACTION_1				= "EM-01914_ACTION_1";
	public static final String EM_01914_CATEGORY				= "EM-01914_CATEGORY";
	public static final String EM_01915_TYPE					= "EM-01915_TYPE";
	public static final String EM_01915_LEVEL					= "EM-01915_LEVEL";
	public static final String EM_01915_CAUSE_1					= "EM-01915_CAUSE_1";
	public static final String EM_01915_ACTION_1				= "EM-01915_ACTION_1";
	public static final String EM_01915_CATEGORY				= "EM-01915_CATEGORY";
	public static final String EM_01916_TYPE					= "EM-01916_TYPE";
	public static final String EM_01916_LEVEL					= "EM-01916_LEVEL";
	public static final String EM_01916_CAUSE_1					= "EM-01916_CAUSE_1";
	public static final String EM_01916_ACTION_1				= "EM-01916_ACTION_1";	
	public static final String EM_01916_CATEGORY				= "EM-01916_CATEGORY";
	public static final String EM_01917_TYPE					= "EM-01917_TYPE";
	public static final String EM_01917_LEVEL					= "EM-01917_LEVEL";
	public static final String EM_01917_CAUSE_1					= "EM-01917_CAUSE_1";
	public static final String EM_01917_ACTION_1				= "EM-01917_ACTION_1";
	public static final String EM_01917_CATEGORY				= "EM-01917_CATEGORY";
	/**
	 * The live 019xx range jumps from 01917 to 01920. The codes in between appear further down
	 * with the "OBSOLETE" value, not with their own key strings.
	 */
	public static final String EM_01920_TYPE					= "EM-01920_TYPE";
	public static final String EM_01920_LEVEL					= "EM-01920_LEVEL";
	public static final String EM_01920_CAUSE_1					= "EM-01920_CAUSE_1";
	public static final String EM_01920_ACTION_1				= "EM-01920_ACTION_1";
	public static final String EM_01920_CATEGORY				= "EM-01920_CATEGORY";
	/**
	 * Code 01921 has two cause and action pairs.
	 */
	public static final String EM_01921_TYPE					= "EM-01921_TYPE";
	public static final String EM_01921_LEVEL					= "EM-01921_LEVEL";
	public static final String EM_01921_CAUSE_1					= "EM-01921_CAUSE_1";
	public static final String EM_01921_ACTION_1				= "EM-01921_ACTION_1";	
	public static final String EM_01921_CAUSE_2					= "EM-01921_CAUSE_2";
	public static final String EM_01921_ACTION_2				= "EM-01921_ACTION_2";
	public static final String EM_01921_CATEGORY				= "EM-01921_CATEGORY";
	/**
	 * Codes 01927 and 01931 are the last live codes in the 019xx range. Each has one pair.
	 */
	public static final String EM_01927_TYPE					= "EM-01927_TYPE";
	public static final String EM_01927_LEVEL					= "EM-01927_LEVEL";
	public static final String EM_01927_CAUSE_1					= "EM-01927_CAUSE_1";
	public static final String EM_01927_ACTION_1				= "EM-01927_ACTION_1";
	public static final String EM_01927_CATEGORY				= "EM-01927_CATEGORY";
	public static final String EM_01931_TYPE					= "EM-01931_TYPE";
	public static final String EM_01931_LEVEL					= "EM-01931_LEVEL";
	public static final String EM_01931_CAUSE_1					= "EM-01931_CAUSE_1";
	public static final String EM_01931_ACTION_1				= "EM-01931_ACTION_1";
	public static final String EM_01931_CATEGORY				= "EM-01931_CATEGORY";
	
	/**
	 * The 018xx codes follow the 019xx codes here, and declaration order has no effect on any
	 * value, since each constant is set from its own literal. Code 01851 has two cause and action
	 * pairs.
	 */
	public static final String EM_01851_TYPE					= "EM-01851_TYPE";
	public static final String EM_01851_LEVEL					= "EM-01851_LEVEL";
	public static final String EM_01851_CAUSE_1					= "EM-01851_CAUSE_1";
	public static final String EM_01851_ACTION_1				= "EM-01851_ACTION_1";
	public static final String EM_01851_CAUSE_2					= "EM-01851_CAUSE_2";
	public static final String EM_01851_ACTION_2				= "EM-01851_ACTION_2";
	public static final String EM_01851_CATEGORY				= "EM-01851_CATEGORY";
	
	/**
	 * Codes 01852, 01853 and 01854 each declare a single pair.
	 */
	public static final String EM_01852_TYPE					= "EM-01852_TYPE";
	public static final String EM_01852_LEVEL					= "EM-01852_LEVEL";
	public static final String EM_01852_CAUSE_1					= "EM-01852_CAUSE_1";
	public static final String EM_01852_ACTION_1				= "EM-01852_ACTION_1";	
	public static final String EM_01852_CATEGORY				= "EM-01852_CATEGORY";
	
	public static final String EM_01853_TYPE					= "EM-01853_TYPE";
	public static final String EM_01853_LEVEL					= "EM-01853_LEVEL";
	public static final String EM_01853_CAUSE_1					= "EM-01853_CAUSE_1";
	public static final String EM_01853_ACTION_1				= "EM-01853_ACTION_1";	
	public static final String EM_01853_CATEGORY				= "EM-01853_CATEGORY";
	
	public static final String EM_01854_TYPE					= "EM-01854_TYPE";
	public static final String EM_01854_LEVEL					= "EM-01854_LEVEL";
	public static final String EM_01854_CAUSE_1					= "EM-01854_CAUSE_1";
	public static final String EM_01854_ACTION_1				= "EM-01854_ACTION_1";	
	public static final String EM_01854_CATEGORY				= "EM-01854_CATEGORY";
	
	/**
	 * Codes 01855 and 01856 each have three cause and action pairs.
	 */
	public static final String EM_01855_TYPE					= "EM-01855_TYPE";
	public static final String EM_01855_LEVEL					= "EM-01855_LEVEL";
	public static final String EM_01855_CAUSE_1					= "EM-01855_CAUSE_1";
	public static final String EM_01855_ACTION_1				= "EM-01855_ACTION_1";
	public static final String EM_01855_CAUSE_2					= "EM-01855_CAUSE_2";
	public static final String EM_01855_ACTION_2				= "EM-01855_ACTION_2";
	public static final String EM_01855_CAUSE_3					= "EM-01855_CAUSE_3";
	public static final String EM_01855_ACTION_3				= "EM-01855_ACTION_3";
	public static final String EM_01855_CATEGORY				= "EM-01855_CATEGORY";
	
	public static final String EM_01856_TYPE					= "EM-01856_TYPE";
	public static final String EM_01856_LEVEL					= "EM-01856_LEVEL";
	public static final String EM_01856_CAUSE_1					= "EM-01856_CAUSE_1";
	public static final String EM_01856_ACTION_1				= "EM-01856_ACTION_1";
	public static final String EM_01856_CAUSE_2					= "EM-01856_CAUSE_2";
	public static final String EM_01856_ACTION_2				= "EM-01856_ACTION_2";
	public static final String EM_01856_CAUSE_3					= "EM-01856_CAUSE_3";
	public static final String EM_01856_ACTION_3				= "EM-01856_ACTION_3";
	public static final String EM_01856_CATEGORY				= "EM-01856_CATEGORY";
	
	/**
	 * From here on, every attribute constant is set to the same literal "OBSOLETE" rather than to
	 * a code-specific key. All of these values are equal, so they cannot tell codes or attributes
	 * apart. Used as keys, they all point at the one "OBSOLETE" entry, which in
	 * PatchAdvisorLogResourceMsg maps to a listener message.
	 */
	public static final String EM_01918_TYPE					= "OBSOLETE";
	public static final String EM_01918_LEVEL					= "OBSOLETE";
	public static final String EM_01918_CAUSE_1					= "OBSOLETE";
	public static final String EM_01918_ACTION_1				= "OBSOLETE";
	public static final String EM_01918_CATEGORY				= "OBSOLETE";
	
	public static final String EM_01919_TYPE					= "OBSOLETE";
	public static final String EM_01919_LEVEL					= "OBSOLETE";
	public static final String EM_01919_CAUSE_1					= "OBSOLETE";
	public static final String EM_01919_ACTION_1				= "OBSOLETE";
	public static final String EM_01919_CATEGORY				= "OBSOLETE";
	
	/**
	 * Codes 01922 through 01926 follow the same all-"OBSOLETE" pattern, with all five attributes
	 * sharing one value.
	 */
	public static final String EM_01922_TYPE					= "OBSOLETE";
	public static final String EM_01922_LEVEL					= "OBSOLETE";
	public static final String EM_01922_CAUSE_1					= "OBSOLETE";
	public static final String EM_01922_ACTION_1				= "OBSOLETE";
	public static final String EM_01922_CATEGORY				= "OBSOLETE";
	
	public static final String EM_01923_TYPE					= "OBSOLETE";
	public static final String EM_01923_LEVEL					= "OBSOLETE";
	public static final String EM_01923_CAUSE_1					= "OBSOLETE";
	public static final String EM_01923_ACTION_1				= "OBSOLETE";
	public static final String EM_01923_CATEGORY				= "OBSOLETE";
	
	public static final String EM_01924_TYPE					= "OBSOLETE";
	public static final String EM_01924_LEVEL					= "OBSOLETE";
	public static final String EM_01924_CAUSE_1					= "OBSOLETE";
	public static final String EM_01924_ACTION_1				= "OBSOLETE";
	public static final String EM_01924_CATEGORY				= "OBSOLETE";
	
	public static final String EM_01925_TYPE					= "OBSOLETE";
	public static final String EM_01925_LEVEL					= "OBSOLETE";
	public static final String EM_01925_CAUSE_1					= "OBSOLETE";
	public static final String EM_01925_ACTION_1				= "OBSOLETE";
	public static final String EM_01925_CATEGORY				= "OBSOLETE";
	
	public static final String EM_01926_TYPE					= "OBSOLETE";
	public static final String EM_01926_LEVEL					= "OBSOLETE";
	public static final String EM_01926_CAUSE_1					= "OBSOLETE";
	public static final String EM_01926_ACTION_1				= "OBSOLETE";
	public static final String EM_01926_CATEGORY				= "OBSOLETE";

	/**
	 * Codes 01928, 01929 and 01930 also carry the "OBSOLETE" value for every attribute.
	 */
	public static final String EM_01928_TYPE					= "OBSOLETE";
	public static final String EM_01928_LEVEL					= "OBSOLETE";
	public static final String EM_01928_CAUSE_1					= "OBSOLETE";
	public static final String EM_01928_ACTION_1				= "OBSOLETE";
	public static final String EM_01928_CATEGORY				= "OBSOLETE";
	
	public static final String EM_01929_TYPE					= "OBSOLETE";
	public static final String EM_01929_LEVEL					= "OBSOLETE";
	public static final String EM_01929_CAUSE_1					= "OBSOLETE";
	public static final String EM_01929_ACTION_1				= "OBSOLETE";
	public static final String EM_01929_CATEGORY				= "OBSOLETE";
	
	public static final String EM_01930_TYPE					= "OBSOLETE";
	public static final String EM_01930_LEVEL					= "OBSOLETE";
	public static final String EM_01930_CAUSE_1					= "OBSOLETE";
	public static final String EM_01930_ACTION_1				= "OBSOLETE";
	public static final String EM_01930_CATEGORY				= "OBSOLETE";
	
	/**
	 * Codes 01932, 01933 and 01934 hold "OBSOLETE" for every attribute as well.
	 */
	public static final String EM_01932_TYPE					= "OBSOLETE";
	public static final String EM_01932_LEVEL					= "OBSOLETE";
	public static final String EM_01932_CAUSE_1					= "OBSOLETE";
	public static final String EM_01932_ACTION_1				= "OBSOLETE";
	public static final String EM_01932_CATEGORY				= "OBSOLETE";
	
	public static final String EM_01933_TYPE					= "OBSOLETE";
	public static final String EM_01933_LEVEL					= "OBSOLETE";
	public static final String EM_01933_CAUSE_1					= "OBSOLETE";
	public static final String EM_01933_ACTION_1				= "OBSOLETE";
	public static final String EM_01933_CATEGORY				= "OBSOLETE";
	
	public static final String EM_01934_TYPE					= "OBSOLETE";
	public static final String EM_01934_LEVEL					= "OBSOLETE";
	public static final String EM_01934_CAUSE_1					= "OBSOLETE";
	public static final String EM_01934_ACTION_1				= "OBSOLETE";
	public static final String EM_01934_CATEGORY				= "OBSOLETE";
	
	/**
	 * Codes 01939 and 01941 are set the same way. None of the code numbers between them has
	 * constants in this class.
	 */
	public static final String EM_01939_TYPE					= "OBSOLETE";
	public static final String EM_01939_LEVEL					= "OBSOLETE";
	public static final String EM_01939_CAUSE_1					= "OBSOLETE";
	public static final String EM_01939_ACTION_1				= "OBSOLETE";
	public static final String EM_01939_CATEGORY				= "OBSOLETE";
	
	public static final String EM_01941_TYPE					= "OBSOLETE";
	public static final String EM_01941_LEVEL					= "OBSOLETE";
	public static final String EM_01941_CAUSE_1					= "OBSOLETE";
	public static final String EM_01941_ACTION_1				= "OBSOLETE";
	public static final String EM_01941_CATEGORY				= "OBSOLETE";
	
	/**
	 * Code 01857 declares TYPE, LEVEL, CAUSE_1 and ACTION_1 and no CATEGORY member, and all four
	 * hold "OBSOLETE".
	 */
	public static final String EM_01857_TYPE					= "OBSOLETE";
	public static final String EM_01857_LEVEL					= "OBSOLETE";
	public static final String EM_01857_CAUSE_1					= "OBSOLETE";
	public static final String EM_01857_ACTION_1				= "OBSOLETE";

}
