/*
 * Holds a BackupPageModel reference behind a plain getter and setter, with no other logic.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

public class BackupViewBean {
   private BackupPageModel pageModel;


    public BackupViewBean() {
      super();
    }


    public void setPageModel(BackupPageModel pageModel) {
      this.pageModel = pageModel;
    }

    public BackupPageModel getPageModel() {
      return pageModel;
    }
}
