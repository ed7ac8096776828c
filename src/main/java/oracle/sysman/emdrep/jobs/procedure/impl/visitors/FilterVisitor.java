package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.visitor.Visitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.Filter;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.PAFExecutionArtifactImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ui.ProcedureExecutionArtifactImpl;

/**
 * {@code FilterVisitor} is a visitor to check all leaf nodes for conformance to the filter values.
 * 
 *
 */
public class FilterVisitor implements Visitor
{
	private static Logger s_log = Logger.getLogger(FilterVisitor.class);

	/**
	 * {@code FilterVisitor} constructor that takes the {@code Filter} object as param to visit the leaf nodes of
	 * {@code ProcedureDefImpl}.
	 * 
	 * @param filter {@code Filter} object
	 * @param showContainment true to only show artifacts relating to containments
	 */
	public FilterVisitor(Filter filter, boolean showContainment)
	{
		m_filter = filter;
		m_showContainment = showContainment;
	}

	/**
	 * {@code FilterVisitor} constructor that takes the {@code Filter} object as param to visit the leaf nodes of
	 * {@code ProcedureDefImpl}.
	 * 
	 * @param filter {@code Filter} object
	 */
	public FilterVisitor(Filter filter)
	{
		this(filter, false);
	}

	/**
	 * Overridden visit method which is callback method for ProcedureDefImpl impl classes.
	 * 
	 * @param o object
	 * @param ctx Visitor context
	 */
	@Override
	public void visit(Object o, VisitorContext ctx)
	{
		PAFExecutionArtifactImpl pea = (PAFExecutionArtifactImpl) o;

		// In containment mode nothing is filtered; an unfiltered artifact clears the filtered flag
		// on every ancestor up to the root, so its containing artifacts stay visible.
		if (m_showContainment)
		{
			//BEGIN: show containment
			if (!pea.isFiltered())
			{
				//set filter to false in the hierarchy
				PAFExecutionArtifactImpl parent = pea.getParent();
				while (parent != null)
				{
					parent.setFiltered(false);
					parent = parent.getParent();
				}
			}
			//END: show containment
			return;
		}

		try
		{
			// The procedure-level artifact is never filtered.
			if (pea instanceof ProcedureExecutionArtifactImpl) return;
			// Only ever sets the flag to true; an artifact already filtered stays filtered even if
			// the filter now passes it.
			if (m_filter.isFiltered(pea)) pea.setFiltered(true);
		}
		catch (PAFException pe)
		{
			// A filter error leaves the artifact unfiltered and is logged rather than stopping the
			// traversal.
			PAFImplUtil.logFineException(s_log, pe);
		}

	}

	private Filter m_filter;
	private boolean m_showContainment;
}
