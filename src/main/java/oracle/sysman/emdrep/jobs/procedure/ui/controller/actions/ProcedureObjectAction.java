package oracle.sysman.emdrep.jobs.procedure.ui.controller.actions;

import java.util.Locale;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureObject;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.ProcedureMetadataManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;

public abstract class ProcedureObjectAction extends UIAction
{
	private static Logger s_log = Logger.getLogger(ProcedureObjectAction.class);
	private ProcedureObject m_procObj;

	private boolean allowOnOOB = true;
	private boolean allowOnConfig = true;
	private boolean allowOnDeprecated = true;
	private boolean allowOnObsolete = true;
	private boolean allowOnBroken = true;

	/**
	 * Creates an action that can mark itself as disabled for certain types of
	 * procedure.
	 */
	public ProcedureObjectAction(String name, ProcedureObject procObj,
			String text, String shortDesc, Locale locale, boolean allowOnOOB,
			boolean allowOnConfig, boolean allowOnDeprecated,
			boolean allowOnObsolete, boolean allowOnBroken)
	{
		super(name, text, shortDesc, locale);
		m_procObj = procObj;
		this.allowOnOOB = allowOnOOB;
		this.allowOnConfig = allowOnConfig;
		this.allowOnDeprecated = allowOnDeprecated;
		this.allowOnObsolete = allowOnObsolete;
		this.allowOnBroken = allowOnBroken;
	}

	public boolean isActionDisabled()
	{
		return false;
	}

	@Override
	public final boolean isDisabled()
	{
		// Type and state checks come before the subclass hook, so isActionDisabled cannot
		// re-enable an action blocked here.
		if (_isDisabled())
		{
			return true;
		}
		return isActionDisabled();
	}

	/**
	 * Each branch that calls disableAndSetDesc also replaces the short description key, so the
	 * tooltip explains the reason; the plain "return true" branches keep the original tooltip.
	 */
	public final boolean _isDisabled()
	{
		ProcedureObject obj = getProcObj();
		ProcedureImpl proc = null;
		try
		{
			proc = getProcedure();
		}
		catch (PAFException e)
		{
			if (s_log.isFineEnabled())
			{
				s_log
						.fine(
								"Procedure with guid"
										+ getProcObj().getGuid()
										+ " cannot be retrieved from the repository, disabling the Launch button.",
								e);
			}
			return disableAndSetDesc(true, "PA_PROC_NOT_FOUND_DISABLE_ACTION_TIP");
		}

		// A procedure configuration may have no procedure; any other object without one is
		// disabled.
		if (!(obj.isProcedureConfiguration()) && proc == null)
		{
			// no procedure retrieved -- this is not expected; disable the action
			if (s_log.isFineEnabled())
			{
				s_log
						.fine("No Procedure found for guid '"
								+ getProcObj().getGuid()
								+ "'. This is unexpected. Diasabling the '"
								+ getName() + "' action on this Procedure.");
			}
			return disableAndSetDesc(true, "PA_SELECT_PROC_FIRST");
		}

		// Oracle-provided objects that are broken stay allowed even when allowOnOOB is false.
		if (!allowOnOOB && obj.isOracleProvided() && (proc == null || !(proc.isBroken())))
		{
			return true;
		}
		if (!allowOnConfig && obj.isProcedureConfiguration())
		{
			return true;
		}
		// Checks past this point dereference proc, which is only guaranteed non-null for
		// non-configurations.
		if (obj.isProcedureConfiguration())
		{
			// Nothing left to check
			return false;
		}
		// Being obsolete disables everything except launch and delete
		if (!proc.isOracle()
				&& proc.isObsolete()
				&& (!("launch".equals(this.getName()))
				&& !("deleteProcedure".equals(this.getName()))))
		{
			return true;
		}

		// A broken deprecated procedure falls through to the broken check instead.
		if (!allowOnDeprecated && proc.isDeprecated()
				&& !(proc.isBroken()))
		{
			return disableAndSetDesc(true,"PA_DEPR_PROC_UNSUPPORTED_OP_TIP");
		}
		if (!allowOnObsolete && proc.isObsolete())
		{
			return disableAndSetDesc(true,"PA_OBSOLETE_PROC_UNSUPPORTED_OP_TIP");
		}

		if (!allowOnBroken && proc.isBroken())
		{
			// Broken procedures reuse the obsolete tooltip key.
			return disableAndSetDesc(true,"PA_OBSOLETE_PROC_UNSUPPORTED_OP_TIP");
		}

		return false;
	}

	protected ProcedureObject getProcObj()
	{
		return m_procObj;
	}

	/**
	 * Looked up from the repository on every call, so each isDisabled check queries the metadata
	 * manager.
	 */
	protected ProcedureImpl getProcedure() throws PAFException
	{
		ProcedureMetadataManagerImpl metadataMgr = ProcedureMetadataManagerImpl
				.instance(getConnection());
		return (ProcedureImpl) metadataMgr.getProcedure(getProcObj().getGuid());
	}

	/**
	 * Retrieves the ProcedureFamilyGUID of this action's procedure. The given
	 * GUID is not used.
	 * 
	 * @param procedureGuid
	 *            - The guid of the procedure
	 * @return guid of the Procedure Family
	 */
	public String getProcedureFamilyGuid(String procedureGuid)
			throws PAFException
	{
		return getProcedure().getProcFamilyGUID();
	}

	/**
	 * Checks to see if the permissions for this procedure are editable based on
	 * the type and ownership of the procedure.
	 */
	public boolean[] shouldAllowObjPermEdit()
	{
		ProcedureObject obj = getProcObj();
		// Passes true for procedures and false for configurations, together with the object's
		// owner.
		return PAFPrivilegeUtil.canEditPrivileges(obj.getObjectOwner(),
				!(obj.isProcedureConfiguration()));
	}

}
