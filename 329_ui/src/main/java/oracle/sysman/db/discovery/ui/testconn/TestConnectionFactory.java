/*
 * Picks and builds the connection-test object that fits a target type, an optional child type
 * (pluggable database or cluster instance), a context and a mode. The two public entry points
 * first check for usable arguments and then hand off by context to private selectors. Each
 * selector switches on the parent type and tests mode and child combinations in a fixed order. The
 * first match returns a new instance, and any combination it does not list yields null. No state
 * is kept between calls; the string constants only supply the enum values.
 */
package oracle.sysman.db.discovery.ui.testconn;

import oracle.sysman.db.discovery.testconn.DbMultiTestable;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.DbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.DbDiscoveryTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.DbPdbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.FSDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.FSDiscoveryTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.RacDbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.RacDbDiscoveryTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.RacDbPdbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.RacInstanceDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.SiDbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.guidedDiscovery.SiDbPdbDiscoveryConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.ADWMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.ATPMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.DbMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.DbPdbAddMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.DbPdbEditMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.DbPdbMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacDbMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacDbPdbAddMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacDbPdbEditMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacDbPdbMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacInstanceAddMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacInstanceEditMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.mntrconfig.RacInstanceMntrConfigTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.DbPdbPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.DbPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.DbPromoteTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.FSPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.FSPromoteTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.RacDbPdbPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.RacDbPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.RacDbPromoteTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.RacInstancePromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.SiDbPdbPromoteConfigureTestConn;
import oracle.sysman.db.discovery.ui.testconn.promote.SiDbPromoteConfigureTestConn;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;

public class TestConnectionFactory
{
	/**
	 * Context keys, single-instance target key and mode keys, reused by the enum constants below
	 * so each string is spelled once.
	 */
	private static final String GUIDED_DISCOVERY_CONTEXT = "guided_discovery";
	private static final String PROMOTE_CONTEXT = "promote";
	private static final String MNTR_CONFIG_CONTEXT = "mntr_config";
	private static final String ORACLE_SINGLE_INSTANCE = "single_instance";
	private static final String MODE_ADD = "add";
	private static final String MODE_EDIT = "edit";
	private static final String MODE_CONFIGURE = "configure";

	/**
	 * Which workflow the test belongs to; it selects the private selector that
	 * getDbTestableInstance and getDbMultiTestableInstance call.
	 */
	public enum DbTestableContext
	{
		GUIDED_DISCOVERY(GUIDED_DISCOVERY_CONTEXT),
		PROMOTE(PROMOTE_CONTEXT),
		MNTR_CONFIG(MNTR_CONFIG_CONTEXT);

		private String context;

		DbTestableContext(String value)
		{
			this.context = value;
		}

		public String getContext()
		{
			return context;
		}
	}

	/**
	 * Parent target kinds accepted by the selectors; each constant carries its target-type string.
	 */
	public enum DbTestableTargetType
	{
		RAC_DATABASE("rac_database"),
		ORACLE_DATABASE("oracle_database"),
		ORACLE_PDB("oracle_pdb"),
		RAC_INSTANCE("rac_instance"),
		/**
		 * Reuses the class constant, so this value's string matches ORACLE_SINGLE_INSTANCE.
		 */
		ORACLE_SI(ORACLE_SINGLE_INSTANCE),
		ORACLE_CLOUD_ATP("oracle_cloud_atp"),
		ORACLE_CLOUD_ADW("oracle_cloud_adw"),
		ORACLE_FARSYNC("oracle_farsync");

		private String targetType;

		DbTestableTargetType(String value)
		{
			this.targetType = value;
		}

		/**
		 * Returns the target-type string set in the constructor, for example "rac_database" for
		 * RAC_DATABASE.
		 */
		public String getContext()
		{
			return targetType;
		}
	}

	/**
	 * Only the two child kinds the selectors test for: pluggable database and cluster instance.
	 */
	public enum DbTestableChildTargetType
	{
		ORACLE_PDB("oracle_pdb"),
		RAC_INSTANCE("rac_instance");

		private String targetType;

		DbTestableChildTargetType(String value)
		{
			this.targetType = value;
		}

		public String getContext()
		{
			return targetType;
		}
	}

	/**
	 * Mode that narrows the selection; null stands for the plain case in several selectors.
	 */
	public enum DbTestableMode
	{
		ADD(MODE_ADD),
		EDIT(MODE_EDIT),
		CONFIGURE(MODE_CONFIGURE);

		private String mode;

		DbTestableMode(String value)
		{
			this.mode = value;
		}

		public String getMode()
		{
			return mode;
		}
	}

	/**
	 * Returns null when both parent and child are null or when context is null; otherwise the
	 * result is whatever the context's selector returns, null included. InvalidArgumentException
	 * is declared because the monitoring-configuration selector declares it.
	 */
	public static DbTestable getDbTestableInstance(DbTestableTargetType parent, DbTestableChildTargetType child, DbTestableContext context, DbTestableMode mode)
		throws InvalidArgumentException
	{
		if ((parent == null) && (child == null)) {
			return null;
		}
		if (context == null) {
			return null;
		}
		DbTestable dbTestable = null;

		// A switch on a non-null enum with no default; every constant has a case here, so
		// dbTestable is always assigned by one selector.
		switch (context) {
		case GUIDED_DISCOVERY:
			dbTestable = getDbTestableGuidedDiscovery(parent, child, mode);
			break;
		case PROMOTE:
			dbTestable = getDbTestablePromote(parent, child, mode);
			break;
		case MNTR_CONFIG:
			dbTestable = getDbTestableMntrConfig(parent, child, mode);
		}

		return dbTestable;
	}

	/**
	 * Same argument checks as getDbTestableInstance, but only guided discovery and promote are
	 * handled; MNTR_CONFIG matches no case and the method returns null.
	 */
	public static DbMultiTestable getDbMultiTestableInstance(DbTestableTargetType parent, DbTestableChildTargetType child, DbTestableContext context, DbTestableMode mode) {
		if ((parent == null) && (child == null)) {
			return null;
		}
		if (context == null) {
			return null;
		}
		DbMultiTestable dbTestable = null;

		switch (context) {
		case GUIDED_DISCOVERY:
			dbTestable = getDbMultiTestableGuidedDiscovery(parent, child, mode);
			break;
		case PROMOTE:
			dbTestable = getDbMultiTestablePromote(parent, child, mode);
		}

		return dbTestable;
	}

	/**
	 * The plain case for a parent is child and mode both null. The add and edit checks must stay
	 * ahead of the child-only checks, or those would catch every pluggable-database and instance
	 * request first.
	 */
	private static DbTestable getDbTestableMntrConfig(DbTestableTargetType parent, DbTestableChildTargetType child, DbTestableMode mode)
		throws InvalidArgumentException
	{
		switch (parent) {
		case RAC_DATABASE:
			if ((child == null) && (mode == null)) {
				return new RacDbMntrConfigTestConn();
			}

			// Example: RAC_DATABASE with ORACLE_PDB and ADD matches here; with CONFIGURE, neither
			// this nor the EDIT test matches, and the pluggable-database check below returns the
			// generic monitoring test.
			if ((DbTestableMode.ADD.equals(mode)) && (DbTestableChildTargetType.ORACLE_PDB.equals(child))) {
				return new RacDbPdbAddMntrConfigTestConn();
			}

			if ((DbTestableMode.EDIT.equals(mode)) && (DbTestableChildTargetType.ORACLE_PDB.equals(child))) {
				return new RacDbPdbEditMntrConfigTestConn();
			}

			if ((DbTestableMode.ADD.equals(mode)) && (DbTestableChildTargetType.RAC_INSTANCE.equals(child))) {
				return new RacInstanceAddMntrConfigTestConn();
			}

			if ((DbTestableMode.EDIT.equals(mode)) && (DbTestableChildTargetType.RAC_INSTANCE.equals(child))) {
				return new RacInstanceEditMntrConfigTestConn();
			}

			// Reached with any mode other than ADD or EDIT, including CONFIGURE and null, so it is
			// the fallback for a pluggable-database child.
			if (DbTestableChildTargetType.ORACLE_PDB.equals(child)) {
				return new RacDbPdbMntrConfigTestConn();
			}

			if (DbTestableChildTargetType.RAC_INSTANCE.equals(child)) {
				return new RacInstanceMntrConfigTestConn();
			}

			// Reached, for example, when child is null but mode is set, since no branch handles
			// that pair.
			return null;
		case ORACLE_DATABASE:
			if ((child == null) && (mode == null)) {
				return new DbMntrConfigTestConn();
			}

			if ((DbTestableMode.ADD.equals(mode)) && (DbTestableChildTargetType.ORACLE_PDB.equals(child))) {
				return new DbPdbAddMntrConfigTestConn();
			}

			if ((DbTestableMode.EDIT.equals(mode)) && (DbTestableChildTargetType.ORACLE_PDB.equals(child))) {
				return new DbPdbEditMntrConfigTestConn();
			}

			if (DbTestableChildTargetType.ORACLE_PDB.equals(child)) {
				return new DbPdbMntrConfigTestConn();
			}

			// ORACLE_DATABASE has no instance variants, so a RAC_INSTANCE child ends up here.
			return null;
		// Cloud parents only support the plain case; any child or mode returns null.
		case ORACLE_CLOUD_ATP:
			if ((child == null) && (mode == null)) {
				return new ATPMntrConfigTestConn();
			}

			return null;
		case ORACLE_CLOUD_ADW:
			if ((child == null) && (mode == null)) {
				return new ADWMntrConfigTestConn();
			}

			return null;
		}
		// Parent types without a case here, such as ORACLE_SI, ORACLE_PDB, RAC_INSTANCE or
		// ORACLE_FARSYNC, return null.
		return null;
	}

	/**
	 * Each case needs mode CONFIGURE and ignores child except to choose the child-specific variant
	 * first; any other mode returns null.
	 */
	private static DbTestable getDbTestablePromote(DbTestableTargetType parent, DbTestableChildTargetType child, DbTestableMode mode)
	{
		switch (parent) {
		case RAC_DATABASE:
			if ((DbTestableMode.CONFIGURE.equals(mode)) && (DbTestableChildTargetType.ORACLE_PDB.equals(child))) {
				return new RacDbPdbPromoteConfigureTestConn();
			}

			if ((DbTestableMode.CONFIGURE.equals(mode)) && (DbTestableChildTargetType.RAC_INSTANCE.equals(child))) {
				return new RacInstancePromoteConfigureTestConn();
			}

			if (DbTestableMode.CONFIGURE.equals(mode)) {
				return new RacDbPromoteConfigureTestConn();
			}
			return null;
		case ORACLE_DATABASE:
			if ((DbTestableMode.CONFIGURE.equals(mode)) && (DbTestableChildTargetType.ORACLE_PDB.equals(child))) {
				return new DbPdbPromoteConfigureTestConn();
			}

			if (DbTestableMode.CONFIGURE.equals(mode)) {
				return new DbPromoteConfigureTestConn();
			}
			return null;
		case ORACLE_SI:
			if ((DbTestableMode.CONFIGURE.equals(mode)) && (DbTestableChildTargetType.ORACLE_PDB.equals(child))) {
				return new SiDbPdbPromoteConfigureTestConn();
			}

			if (DbTestableMode.CONFIGURE.equals(mode)) {
				return new SiDbPromoteConfigureTestConn();
			}
			return null;
		// Far sync has no child variants; when mode is not CONFIGURE the break leads to the final
		// return null.
		case ORACLE_FARSYNC:
			if (DbTestableMode.CONFIGURE.equals(mode)) {
				return new FSPromoteConfigureTestConn();
			}

			break;
		default:
			return null;
		}
		return null;
	}

	/**
	 * Same selection rules as the promote selector, returning the guided-discovery variants
	 * instead.
	 */
	private static DbTestable getDbTestableGuidedDiscovery(DbTestableTargetType parent, DbTestableChildTargetType child, DbTestableMode mode)
	{
		switch (parent) {
		case RAC_DATABASE:
			if ((DbTestableMode.CONFIGURE.equals(mode)) && (DbTestableChildTargetType.ORACLE_PDB.equals(child))) {
				return new RacDbPdbDiscoveryConfigureTestConn();
			}

			if ((DbTestableMode.CONFIGURE.equals(mode)) && (DbTestableChildTargetType.RAC_INSTANCE.equals(child))) {
				return new RacInstanceDiscoveryConfigureTestConn();
			}

			if (DbTestableMode.CONFIGURE.equals(mode)) {
				return new RacDbDiscoveryConfigureTestConn();
			}
			return null;
		case ORACLE_DATABASE:
			if ((DbTestableMode.CONFIGURE.equals(mode)) && (DbTestableChildTargetType.ORACLE_PDB.equals(child))) {
				return new DbPdbDiscoveryConfigureTestConn();
			}

			if (DbTestableMode.CONFIGURE.equals(mode)) {
				return new DbDiscoveryConfigureTestConn();
			}
			return null;
		case ORACLE_SI:
			if ((DbTestableMode.CONFIGURE.equals(mode)) && (DbTestableChildTargetType.ORACLE_PDB.equals(child))) {
				return new SiDbPdbDiscoveryConfigureTestConn();
			}

			if (DbTestableMode.CONFIGURE.equals(mode)) {
				return new SiDbDiscoveryConfigureTestConn();
			}
			return null;
		// With a mode other than CONFIGURE this case falls through into default and returns null.
		case ORACLE_FARSYNC:
			if (DbTestableMode.CONFIGURE.equals(mode)) {
				return new FSDiscoveryConfigureTestConn();
			}
		default:
			return null;
		}
	}

	/**
	 * Multi-target tests need mode null. RAC also needs child null, while ORACLE_DATABASE and
	 * ORACLE_SI ignore child and share the same class.
	 */
	private static DbMultiTestable getDbMultiTestablePromote(DbTestableTargetType parent, DbTestableChildTargetType child, DbTestableMode mode)
	{
		switch (parent) {
		case RAC_DATABASE:
			if ((child == null) && (mode == null)) {
				return new RacDbPromoteTestConn();
			}

			return null;
		case ORACLE_DATABASE:
			if (mode == null) {
				return new DbPromoteTestConn();
			}

			return null;
		case ORACLE_SI:
			if (mode == null) {
				return new DbPromoteTestConn();
			}

			return null;
		// Any mode other than null falls through into default and returns null.
		case ORACLE_FARSYNC:
			if (mode == null) {
				return new FSPromoteTestConn();
			}
		default:
			return null;
		}
	}

	/**
	 * Mirrors the promote multi-target selector with the discovery classes; for example, ORACLE_SI
	 * with mode null returns the same class as ORACLE_DATABASE.
	 */
	private static DbMultiTestable getDbMultiTestableGuidedDiscovery(DbTestableTargetType parent, DbTestableChildTargetType child, DbTestableMode mode)
	{
		switch (parent) {
		case RAC_DATABASE:
			if ((child == null) && (mode == null)) {
				return new RacDbDiscoveryTestConn();
			}

			return null;
		case ORACLE_DATABASE:
			if (mode == null) {
				return new DbDiscoveryTestConn();
			}

			return null;
		case ORACLE_SI:
			if (mode == null) {
				return new DbDiscoveryTestConn();
			}

			return null;
		// A non-null mode for far sync falls through to default and yields null.
		case ORACLE_FARSYNC:
			if (mode == null) {
				return new FSDiscoveryTestConn();
			}
		default:
			return null;
		}
	}
}
