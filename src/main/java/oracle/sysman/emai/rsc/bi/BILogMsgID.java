/*
 * Holds the string keys for the BI log-message bundle as constants: one EM key per message and,
 * for some messages, a CAUSE key and an ACTION key with the same number. BILogMsg uses these
 * fields as the keys of its rows, so lookup matches a field's value, not its name.
 */
package oracle.sysman.emai.rsc.bi;

/**
 * Final with a private constructor, so the class is only a container of constants and can be
 * neither instantiated nor extended.
 */
public final class BILogMsgID 
{

	private BILogMsgID()
	{
	}

	/**
	 * The value spells the ID with a hyphen, and a Java field name can't contain one, so the field
	 * name uses an underscore instead.
	 */
	public static final String EM_02651 = "EM-02651";

	public static final String EM_02652 = "EM-02652";
	/**
	 * CAUSE_ and ACTION_ keys share the number of the EM key above them, and each names its own
	 * row in BILogMsg.
	 */
	public static final String CAUSE_02652 = "CAUSE-02652";
	public static final String ACTION_02652 = "ACTION-02652";

	public static final String EM_02653 = "EM-02653";
	public static final String CAUSE_02653 = "CAUSE-02653";
	public static final String ACTION_02653 = "ACTION-02653";

	/**
	 * These IDs have no CAUSE or ACTION key; only an EM text exists for each of them.
	 */
	public static final String EM_02654 = "EM-02654";
	public static final String EM_02655 = "EM-02655";
	public static final String EM_02656 = "EM-02656";
	public static final String EM_02657 = "EM-02657";
         
	public static final String EM_02658 = "EM-02658";
	public static final String CAUSE_02658 = "CAUSE-02658";
	public static final String ACTION_02658 = "ACTION-02658";

	public static final String EM_02659 = "EM-02659";
	public static final String EM_02660 = "EM-02660";
	public static final String EM_02661 = "EM_02661";
	public static final String EM_02662 = "EM-02662";
	public static final String EM_02663 = "EM-02663";
	public static final String EM_02664 = "EM-02664";
	public static final String EM_02665 = "EM-02665";
	public static final String EM_02666 = "EM-02666";
	public static final String EM_02667 = "EM-02667";

	public static final String EM_02668 = "EM-02668";
	public static final String CAUSE_02668 = "CAUSE-02668";
	public static final String ACTION_02668 = "ACTION-02668";

	public static final String EM_02669 = "EM-02669";
	public static final String CAUSE_02669 = "CAUSE-02669";
	public static final String ACTION_02669 = "ACTION-02669";

	public static final String EM_02670 = "EM-02670";
	public static final String CAUSE_02670 = "CAUSE-02670";
	public static final String ACTION_02670 = "ACTION-02670";
         
	public static final String EM_02671 = "EM-02671";

	public static final String EM_02672 = "EM-02672";
	public static final String CAUSE_02672 = "CAUSE-02672";
	public static final String ACTION_02672 = "ACTION-02672";

	public static final String EM_02673 = "EM-02673";
	public static final String CAUSE_02673 = "CAUSE-02673";
	public static final String ACTION_02673 = "ACTION-02673";

	public static final String EM_02674 = "EM-02674";
	public static final String CAUSE_02674 = "CAUSE-02674";
	public static final String ACTION_02674 = "ACTION-02674";

	public static final String EM_02675 = "EM-02675";
	public static final String EM_02676 = "EM-02676";

	public static final String EM_02677 = "EM-02677";
	public static final String EM_02678 = "EM-02678";
	public static final String EM_02679 = "EM-02679";
	public static final String EM_02680 = "EM-02680";
	public static final String EM_02681 = "EM-02681";
	public static final String EM_02682 = "EM-02682";
	public static final String EM_02683 = "EM-02683";
	public static final String EM_02684 = "EM-02684";
	public static final String EM_02685 = "EM-02685";

	public static final String EM_02686 = "EM-02686";
	public static final String EM_02687 = "EM-02687";
         
	public static final String EM_02688 = "EM-02688";
	public static final String EM_02689 = "EM-02689";
	public static final String EM_02690 = "EM-02690";

	public static final String EM_02691 = "EM-02691";
	public static final String EM_02692 = "EM-02692";
	public static final String EM_02693 = "EM-02693";
         
	public static final String EM_02694 = "EM-02694";
         
	public static final String EM_02695 = "EM-02695";

	/**
	 * A new ID needs a matching row in BILogMsg.contents, because looking up a key with no row
	 * throws MissingResourceException. Two constants with the same value would resolve to the same
	 * single row.
	 */
	public static final String EM_02696 = "EM-02696";

}
