package oracle.sysman.db.exadata.custmzn;

/**
 * The box that highlights a component on a hardware image: its position and size in pixels of
 * the image, its centre as a percentage of the image (set by PlatformAdapter.createDvtMarkerDim)
 * and the colour code of the alert ('r', 'g', ...).
 */
public class HighlightAlertImageDetails
{
    private float x;
    private float y;
    private float width;
    private float height;
    private float percX;
    private float percY;
    private char color;

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }

    public float getY() { return y; }
    public void setY(float y) { this.y = y; }

    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }

    public float getHeight() { return height; }
    public void setHeight(float height) { this.height = height; }

    public float getPercX() { return percX; }
    public void setPercX(float percX) { this.percX = percX; }

    public float getPercY() { return percY; }
    public void setPercY(float percY) { this.percY = percY; }

    public char getColor() { return color; }
    public void setColor(int color) { this.color = (char) color; }

    public String toString()
    {
        return "x=" + x + ", y=" + y + ", width=" + width + ", height=" + height
            + ", percX=" + percX + ", percY=" + percY + ", color=" + color;
    }
}
