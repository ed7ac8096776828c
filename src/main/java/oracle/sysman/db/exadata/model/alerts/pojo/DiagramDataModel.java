/*
 * Builds a diagram model holding exactly one Node made from the constructor arguments. getNodes
 * returns the internal list itself, so changes made by callers show up here.
 */
package oracle.sysman.db.exadata.model.alerts.pojo;

import java.util.ArrayList;
import java.util.List;

public class DiagramDataModel {
  private List<Node> _nodes;
  public DiagramDataModel(int id, String nodeLabel, float x, float y, float width, float height,
                          String color) {
    this._nodes = new ArrayList<Node> (1);
    this._nodes.add (new Node(id, nodeLabel, x, y, width, height, color));
  }

  public List<Node> getNodes () {
    return this._nodes;
  }
}
