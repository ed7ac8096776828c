/*
 * Holds the PatchPageModel for the patch page so the view can reach it through its getter.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

/**
 * View Bean for the Patch Page.
 */
public class PatchViewBean {

    private PatchPageModel pageModel;

    public PatchViewBean() {
        super();
    }

    public void setPageModel(PatchPageModel pageModel) {
        this.pageModel = pageModel;
    }

    public PatchPageModel getPageModel() {
        return pageModel;
    }
}
