package oracle.sysman.core.ip.model.bip;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.sdkImpl.core.ip.model.bip.BIPFolder;
import oracle.sysman.sdkImpl.core.ip.model.bip.BIPReport;

/**
 * Tree node for a folder; only subfolders holding at least one xdo object become children, and
 * folders carry no link.
 */
public class BIPFolderNode extends BIPNode {
  public BIPFolderNode(BIPFolder folder) {
    List<BIPTreeViewable> children = new ArrayList<BIPTreeViewable>();

    for (BIPFolder subFolder : folder.getSubFolders()) {
      // A folder should be displayed in the tree only if it contains a report, so verify it by
      // counting the number of xdo objects within the folder.
      if (subFolder.getNumberCatalogObjects("xdo") > 0) {
        children.add(new BIPFolderNode(subFolder));
      }
    }
    // Subfolders are added before reports, so folders always appear first among the children.
    for (BIPReport report : folder.getReports()) {
      children.add(new BIPReportNode(report));
    }

    setChildren(children);
    setDisplayText(folder.getLeafName());
    setPrimaryType(BIPFolderNode.BIP_FOLDER_NODE);
    setLinkSourceHttp(null);
    setLinkSourceHttps(null);
  }
}
