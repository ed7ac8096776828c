/*
 * Describes one diagram node by id, label, position, size and color. Values are set once through
 * the full constructor and read through getters, since the class has no setters. The no-argument
 * constructor leaves the numbers at zero and the strings null.
 */
package oracle.sysman.db.exadata.model.alerts.pojo;

public class Node {

  public Node() {
    super ();
  }

  public Node(int id, String nodeLabel, float x, float y, float width, float height,
              String color) {
    this._uniqueNodeId = id;
    this._nodeLabel = nodeLabel;
    this._pointX = x;
    this._pointY = y;
    this._width = width;
    this._height = height;
    this._color = color;
  }
  
  private int _uniqueNodeId;
  private String _nodeLabel;
  private float _pointX, _pointY;
  private float  _width;
  private float _height;
  private String _color;

  public int getUniqueNodeId () {
    return this._uniqueNodeId;
  }

  public String getNodeLabel () {
    return this._nodeLabel;
  }

  public float getPointX () {
    return this._pointX;
  }

  public float getPointY () {
    return this._pointY;
  }

  public float getWidth () {
    return this._width;
  }

  public float getHeight () {
    return this._height;
  }

  public String getColor () {
    return this._color;
  }

}
