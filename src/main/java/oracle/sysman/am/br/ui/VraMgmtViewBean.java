/*
 * Backs a tree table of VRA targets, with their database rows beneath them, and the flow for
 * deleting a selected target. A selection first forwards the event to the tree binding's
 * makeCurrent. It then stores a VraMgmtRowBean copy of a target row, or clears the stored row for
 * a database row, and decides whether the action button is disabled. The delete confirmation text
 * and onDeleteConfirmed both read that stored row. A successful delete clears the selection, shows
 * a confirmation and re-runs the list refresh binding.
 */
package oracle.sysman.am.br.ui;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCInvokeAction;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.facade.vra.VraMgmtRowBean;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class VraMgmtViewBean
{
    /**
     * Loads the same bundle as mResourceBundle. The dialogs and messages read this one, and the
     * header reads the other.
     */
    private ResourceBundle          m_resourceBundle            = ResourceBundle.getBundle(
                                                                        "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", 
                                                                        NLSUtil.getClientLocale());

    private Logger                  m_logger                    = Logger.getLogger(VraMgmtViewBean.class);

    private String                  m_target                    = null;

    private String                  m_type                      = null;

    /**
     * Starts true, so the action button stays disabled until a target row is selected by a user
     * holding FULL_TARGET.
     */
    private boolean                 m_diableButton              = true;

    /**
     * Copy of the selected target's vraTarget and vpcUser, or null when nothing deletable is
     * selected.
     */
    private VraMgmtRowBean          m_selected_row              = null;

    private RichPopup               m_popup                     = null;

    private ResourceBundle          mResourceBundle             =
        ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

    public void setTarget(String m_target)
    {
        this.m_target = m_target;
    }

    public String getTarget()
    {
        return m_target;
    }

    public void setType(String m_type)
    {
        this.m_type = m_type;
    }

    public String getType()
    {
        return m_type;
    }

    public boolean isDiableButton()
    {
        return m_diableButton;
    }

    public boolean isDisableAddButton()
    {
        // Adding stays disabled when VRA is switched off or the user lacks CREATE_TARGET.
        return (!AmBrUtil.isVraEnabled() || !AmBrUtil.hasTargetPermission("CREATE_TARGET"));
    }

    public String getRamvHeader()
    {
        // The header text switches to the deprecated label when VRA is disabled.
        return mResourceBundle.getString(AmBrUtil.isVraEnabled() ? "VRA_TARGETS" : "VRA_TARGETS_DEPRECATED");
    }

    public void vraSelectionListener(SelectionEvent selectionEvent)
    {
        // This section "invokes" the #{bindings.getVraListResult.treeModel.makeCurrent} EL.
        String adfSelectionListener = "#{bindings.getVraListResult.treeModel.makeCurrent}";
        FacesContext fctx = FacesContext.getCurrentInstance();
        Application application = fctx.getApplication();
        ELContext elCtx = fctx.getELContext();
        ExpressionFactory exprFactory = application.getExpressionFactory();
        MethodExpression me = null;
        me = exprFactory.createMethodExpression(elCtx, adfSelectionListener, Object.class,
                                                new Class[] { SelectionEvent.class });
        me.invoke(elCtx, new Object[] { selectionEvent });

        // Get the Tree Component (ADF Faces component)
        RichTreeTable tree = (RichTreeTable)selectionEvent.getSource();

        // Get the Row Key Set, added indicates we just selected a row
        RowKeySet rowKeySet = selectionEvent.getAddedSet();

        // Use an Iterator to navigate the Row Key Set
        Iterator<Object> rksIterator = rowKeySet.iterator();
        // Walks every newly added key. With several keys, the last target or database row seen
        // sets the final state.
        while (rksIterator.hasNext())
        {
            // Get the path through the Tree's Data Model
            List<Object> key = (List<Object>)rksIterator.next();

            // Use a JUCtrlHierBinding instance to provide access to the HierBinding for the Tree
            JUCtrlHierBinding treeBinding = null;
            // Get the CollectionModel from the Collection
            CollectionModel collectionModel = (CollectionModel)tree.getValue();
            // Get the tree binding from the Collection Model
            treeBinding = (JUCtrlHierBinding)collectionModel.getWrappedData();

            // Use a binding instance to provide access to the Node in the Tree Model
            JUCtrlHierNodeBinding nodeBinding = null;
            // Use the tree binding to get to the Node using the key
            nodeBinding = treeBinding.findNodeByKeyPath(key);

            // Get a handle to the Row
            Row rw = nodeBinding.getRow();

            // The row definition name tells which kind of node was selected
            String rowType = rw.getStructureDef().getDefName();

            // The row definition name separates target nodes from database child nodes. Any other
            // type leaves the stored selection and button state as they were.
            if ((rowType != null) && (rowType.indexOf("VraMgmtRowBean") != -1))
            {
                // The permission is checked against the bean's m_target and m_type, not against
                // the selected row.
                m_diableButton = !AmBrUtil.hasTargetPermission("FULL_TARGET", m_target, m_type);
                m_selected_row = new VraMgmtRowBean();
                m_selected_row.setVraTarget((String)rw.getAttribute("vraTarget"));
                m_selected_row.setVpcUser((String)rw.getAttribute("vpcUser"));
            }
            else
            {
                // Must be a DbRow
                if ((rowType != null) && (rowType.indexOf("VraDbRowBean") != -1))
                {
                    m_selected_row = null;
                    m_diableButton = true;
                }
            }
        }

    }

    /**
     * Logs the event and then cancels the bound popup if one is set.
     */
    public void popupCancelled(PopupCanceledEvent e)
    {
        m_logger.finest(e.toString());
        if (m_popup != null)
        {
            m_popup.cancel();
        }
    }

    public void setPopup(RichPopup m_popup)
    {
        this.m_popup = m_popup;
    }

    public RichPopup getPopup()
    {
        return m_popup;
    }

    /**
     * Acts only on a yes outcome. With no stored row it shows the selection error, and a failed
     * delete shows the target name together with the message returned by AmBrTargetData.
     */
    public void onDeleteConfirmed(DialogEvent event)
    {
        if (DialogEvent.Outcome.yes.equals(event.getOutcome()))
        {
            if (m_selected_row != null)
            {
                AmBrTargetData amTargetData = new AmBrTargetData();
                if (amTargetData.deleteTarget(m_selected_row.getVraTarget(), "oracle_vra", false))
                {
                    // The message is built before m_selected_row is cleared, because it reads the
                    // target name from that row.
                    String msg = MessageFormat.format(m_resourceBundle.getString("VRA_DELETE_COMPLETED"), m_selected_row.getVraTarget());
                    m_selected_row = null;
                    m_diableButton = true;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
                            m_resourceBundle.getString("SUCCESS"), msg, true);
                    // Re-runs the list query so the deleted target disappears from the tree.
                    refreshTableBinding();
                }
                else
                {
                    Object[] args =
                    { m_selected_row.getVraTarget(), amTargetData.getMessage() };
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                            m_resourceBundle.getString("ERROR"), 
                            MessageFormat.format(m_resourceBundle.getString("VRA_DELETE_FAILED"), args), true);
                    
                }
            }
            else
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_resourceBundle.getString("ERROR"), m_resourceBundle.getString("VRA_SELECTION_ERROR"), true);
            }
        }
    }

    /**
     * Skips the refresh quietly if the page has no invokeRefreshVraListForTarget binding.
     */
    private void refreshTableBinding()
    {
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCInvokeAction invokeRefreshVraListForTarget = (DCInvokeAction)dcBindings.get("invokeRefreshVraListForTarget");
        if (invokeRefreshVraListForTarget != null)
        {
            invokeRefreshVraListForTarget.refresh(1);
        }
    }

    /**
     * Returns null when no target row is selected; otherwise returns the confirmation text with
     * the stored target's name.
     */
    public String getDeleteConfirmationMessage()
    {
        String msg = null;
        if (m_selected_row != null)
        {
            msg = MessageFormat.format(m_resourceBundle.getString("DELETE_CONFIRMATION"), m_selected_row.getVraTarget());
        }
        return msg;
    }
}
