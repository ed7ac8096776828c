/*
 * Tree node for choosing which test suites and cases to run, carrying a selection flag, an
 * expansion flag and a parent link. Children are created lazily, and add does not set the child's
 * parent, so setParentNode must be called separately for getParentName, getParentNodeId and
 * isDisabled to see it. Selecting a suite pushes the same value down to every descendant, and a
 * case whose parent suite is selected reports itself disabled.
 */
package oracle.sysman.emai.model.sca.share.composite.unittest;

import java.util.ArrayList;
import java.util.List;

public class UnitTestCaseNode {

    public UnitTestCaseNode(String name, String description,
                            boolean isTestSuite) {
        _name = name;
        _desc = description;
        _isTestSuite = isTestSuite;
    }


    private String _name = "";

    private String _desc = "";

    private boolean _isTestSuite;

    private boolean _selected;

    /**
     * Nodes start expanded, so suites first show the open folder.
     */
    private boolean _nodeExpanded = true;

    private final String FOLDEROPEN_GIF = "/ai/sca/images/folderopen_ena.gif";

    private final String FOLDERCLOSE_GIF = "/ai/sca/images/folderclosed_ena.gif";

    private final String FILENODE_GIF = "/ai/sca/images/filenode_ena.gif";

    public String getName() {
        return _name;
    }

    public String getParentName() {
        return _parentNode != null ? _parentNode.getName() : "";
    }

    public String getDescription() {
        return _desc;
    }

    public boolean isTestSuite() {
        return _isTestSuite;
    }

    public boolean isTestCase() {
        return !_isTestSuite;
    }

    public void setParentNode(UnitTestCaseNode node) {
        _parentNode = node;
    }

    public UnitTestCaseNode getParentNode() {
        return _parentNode;
    }

    public String getNodeId() {

        // test case names are cut at their first '.'
        String id = _isTestSuite ? _name : _name.substring (0, 
                                                                       _name.indexOf ("."));
        // Example: a suite named Orders gives Orders_ID; a case named create.v1 gives create_ID.
        return id + "_ID";
    }

    public String getParentNodeId() {
        // A node with no parent gets _ID, the same id a suite with an empty name would produce.
        return _parentNode != null ? _parentNode.getNodeId() : "_ID";
    }

    private List _kids = null;

    /**
     * Stays null until add or getKidsList first runs, so callers of this getter must allow for
     * null.
     */
    public List getKids() {
        return _kids;
    }

    private UnitTestCaseNode _parentNode;

    private String _parent;

    public void add(UnitTestCaseNode node) {
        List<UnitTestCaseNode> list = getKidsList();
        list.add (node);
    }

    public final List<UnitTestCaseNode> getKidsList() {
        if (_kids == null) {
            _kids = new ArrayList<UnitTestCaseNode> ();
        }
        return _kids;
    }

    public void setNodeExpanded(boolean flag) {
        this._nodeExpanded = flag;
    }

    public boolean getNodeExpanded() {
        return this._nodeExpanded;
    }

    public void setSelected(boolean flag) {

        _selected = flag;
        // Recursion reaches nested suites; for a suite with no children getKidsList just creates
        // an empty list.
        if (_isTestSuite) {
            List<UnitTestCaseNode> kids = this.getKidsList();
            for (UnitTestCaseNode childNode : kids) {
                childNode.setSelected (_selected);
            }
        }
    }

    public boolean getSelected() {
        return _selected;
    }

    public boolean isDisabled() {
        boolean flag = false;
        // Suites are never disabled, nor is a case without a parent.
        if (!_isTestSuite && _parentNode != null)
            flag = _parentNode.getSelected();

        return flag;
    }

    public String getNodeIcon() {
        String nodeIcon = "";

        // An expanded suite gives the open folder and a collapsed suite the closed folder, so
        // expansion state changes the icon.
        nodeIcon =
  ( (_isTestSuite) ? _nodeExpanded ?
            FOLDEROPEN_GIF : FOLDERCLOSE_GIF : FILENODE_GIF);

        return nodeIcon;
    }
}
