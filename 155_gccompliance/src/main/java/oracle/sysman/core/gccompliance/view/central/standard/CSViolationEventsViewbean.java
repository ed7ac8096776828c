/*
 * Backing bean for a compliance standard violations tab that sets its search scope from the
 * current page context and passes selected violation rows to the events panel. The constructor
 * reads the page context's target name and type and stores the scope code in csSearchFromTarget:
 * "1" for all targets, "2" for a single target. Each selection handler first invokes the table
 * binding's makeCurrent through EL, so the matching iterator's current row is the clicked row. It
 * then copies that row's event sequence id into the page flow scope under "eventSeqId" and
 * refreshes the events panel.
 */
package oracle.sysman.core.gccompliance.view.central.standard;

import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ApplicationModule;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSViolationsVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CFViolationsVORowImpl;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CSViolationEventsViewbean
{

    /*
 * Current supported sources for this CS Violations Tab
 *  - driven by a particular target
 *  - driven by a compliance standard
 */


    // cs search operations
    private boolean csSearchDisclosed = false;
    /**
     * Scope codes held in csSearchFromTarget: "1" searches across all targets, "2" limits the
     * search to the page's target.
     */
    private final static String SEARCH_FROM_ALL_TGT = "1";
    private final static String SEARCH_FROM_SINGLE_TGT = "2";
    /**
     * Starts at all-target scope; only the constructor or the setter changes it.
     */
    private String csSearchFromTarget = SEARCH_FROM_ALL_TGT;

    public static final String CS_DATA_CONTROLLER = "CentralStandardAMDataControl";

    /**
     * Looks up the named data control in the current ADF binding container and returns its
     * application module, cast to the central standard implementation, which throws
     * ClassCastException if the module is of another type.
     */
    public CentralStandardAMImpl getCSDataControl()
    {
        DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(CS_DATA_CONTROLLER).getApplicationModule();
        return (CentralStandardAMImpl)am;
    }

    /**
     * Sets the search scope from the EM page context. An empty or missing target name keeps
     * all-target scope, any other target switches to single-target scope, and a composite target
     * switches back to all targets.
     */
    public CSViolationEventsViewbean()
    {
        EMContext emContext = EMContext.getCurrentEMContext();
        // Outside an EM page context the bean keeps its field defaults.
        if (emContext == null) return;
        ContextObject pageContext = emContext.getPageContext();
        String targetName = pageContext.getName();
        String targetType = pageContext.getType();

        if (targetName == null || targetName.equals(""))
        {
            // So this is Enterprise status, all the CS to be shown
        }
        else
        {
            // target driven changes to CS and violation landing pages
            setCsSearchFromTarget(SEARCH_FROM_SINGLE_TGT);
            // The scope is first set to "2" and then overwritten, so for target type "composite"
            // the end value is "1", and for any other non-empty target it stays "2".
            if(targetType != null && "composite".equals(targetType))
            {
                setCsSearchFromTarget(SEARCH_FROM_ALL_TGT);
            }
        }
    }

    public void setCsSearchDisclosed(boolean csSearchDisclosed)
    {
        this.csSearchDisclosed = csSearchDisclosed;
    }

    public boolean isCsSearchDisclosed()
    {
        return csSearchDisclosed;
    }

    public void setCsSearchFromTarget(String csSearchFromTarget)
    {
        this.csSearchFromTarget = csSearchFromTarget;
    }

    public String getCsSearchFromTarget()
    {
        return csSearchFromTarget;
    }


    /**
     * Handles row selection in the CS violations table; the cast below requires the iterator's
     * current row to be a CSViolationsVORowImpl.
     */
    public void processViolRowSelection(SelectionEvent evt)
    {
        //Call the makeCurrent functionality
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;
        methodExpr =
                elFactory.createMethodExpression(elctx, "#{bindings.CSViolationsVO1.collectionModel.makeCurrent}",
                                                 Object.class, new Class[] { evt.getClass() });
        // makeCurrent must run before the iterator is read; without it getCurrentRow would return
        // the previously current row, not the selected one.
        methodExpr.invoke(elctx, new Object[] { evt });

        Map<String, Object> pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("CSViolationsVO1Iterator");
        // The id is stored before the refresh call so the events panel is redrawn after the new
        // value is in page flow scope.
        pageFlowScope.put("eventSeqId", (((CSViolationsVORowImpl)dcIter.getCurrentRow()).getEventSeqId().stringValue()));
        ConsoleUtil.refreshEventsPanel();
    }

    /**
     * Same flow as processViolRowSelection, but for the CF violations binding and iterator, with
     * the cast requiring a CFViolationsVORowImpl row. Both handlers write the same "eventSeqId"
     * key.
     */
    public void processViolRowSelectionInCSG(SelectionEvent evt)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;
        methodExpr =
                elFactory.createMethodExpression(elctx, "#{bindings.CFViolationsVO1.collectionModel.makeCurrent}",
                                                 Object.class, new Class[] { evt.getClass() });
        methodExpr.invoke(elctx, new Object[] { evt });

        Map<String, Object> pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("CFViolationsVO1Iterator");
        pageFlowScope.put("eventSeqId", (((CFViolationsVORowImpl)dcIter.getCurrentRow()).getEventSeqId().stringValue()));
        ConsoleUtil.refreshEventsPanel();
    }

}
