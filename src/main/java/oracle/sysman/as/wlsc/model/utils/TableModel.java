package oracle.sysman.as.wlsc.model.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Represents a Table with columns and rows
 * The rows can have child rows representing a hierarchy
 */
@Getter
@Setter
public class TableModel {

    private TableNode root = null;

    public TableModel() {
    }

    /**
     * This is a breadth-first search from startNode, or from the root when startNode is null. It
     * returns null if no node has the id.
     */
    public TableNode findNodeById( TableNode startNode, String id ) {
        TableNode foundNode = null;
        boolean nodeFound = false;
        // get everthing
        ArrayList<TableNode> elements = new ArrayList<TableNode>();
        int counter = 0;
        TableNode anElement = null;

        // can use rootNode
        if ( startNode == null ) {
            startNode = getRoot();
        }

        // A null root here makes the first get fail with NullPointerException.
        elements.add(startNode); // add root node to start

        while ( !nodeFound ) { // find my target
            anElement = elements.get(counter);

            // Each node's unique id must be non-null.
            if ( anElement.getUniqueId().equals(id) ) {
                foundNode = anElement;
                nodeFound = true;
            }
            else {
                if ( anElement.isHasChildren() ) { // add in all is kids
                    List temp = (List) anElement.getChildNodes();
                    for ( Iterator iter = temp.iterator(); iter.hasNext(); ) {
                        elements.add((TableNode) iter.next());

                    }
                }
                counter++;
            }
            // The search stops once every queued node has been visited, so a tree without the id
            // ends instead of running past the list.
            if ( counter >= elements.size() || foundNode != null ) {
                nodeFound = true; // kick out of loop
            }
        }

        return foundNode;
    }
}
