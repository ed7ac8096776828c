/*
 * Holds component bindings and the list of selectable services for the service configuration page.
 * The list is filled once, when the bean is built, from ServiceViewHelper, and its getter hands it
 * out directly. refreshRightPanel re-renders the bound switcher parent through a partial page
 * request, so that binding must be set before the action runs.
 */
package oracle.sysman.emai.view.workplace;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ServiceConfigView {
    public static final String BEAN_NAME = "workplace_service_view";

    private RichInputText docLibConnTypeInputText;
    private RichTable documentLibraryListTable;
    private UIComponent mSwitcherParent;
    
    public ServiceConfigView() {
        initAvailableServicesList();

    }

    public void setDocLibConnTypeInputText(RichInputText docLibConnTypeInputText) {
        this.docLibConnTypeInputText = docLibConnTypeInputText;
    }

    public RichInputText getDocLibConnTypeInputText() {
        return docLibConnTypeInputText;
    }

    public void setDocumentLibraryListTable(RichTable documentLibraryListTable) {
        this.documentLibraryListTable = documentLibraryListTable;
    }

    public RichTable getDocumentLibraryListTable() {
        return documentLibraryListTable;
    }

    public List<SelectItem> getAvailableServicesList() {
        return mAvailableServicesList;
    }

    private void initAvailableServicesList() {
        mAvailableServicesList = ServiceViewHelper.getConfigServiceSelectItems();
    }

    /**
     * Field initializers run before the constructor body, so this empty list is created first and
     * then replaced by initAvailableServicesList.
     */
    private List<SelectItem> mAvailableServicesList = new ArrayList<SelectItem>(12);

    public void setSwitcherParent(UIComponent newmSwitcherParent) {
        mSwitcherParent = newmSwitcherParent;
    }

    public UIComponent getSwitcherParent() {
        return mSwitcherParent;
    }    
    
    /**
     * Adding the switcher parent as a partial target redraws only that component subtree on this
     * request.
     */
    public void refreshRightPanel(ActionEvent actionEvent) {
        RequestContext.getCurrentInstance().addPartialTarget(getSwitcherParent());
    }
}
