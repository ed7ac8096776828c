package oracle.sysman.assistants.common.util.ctree;

/**
 * This class represents a field of a component tree, with an ID, a
 * display text and paint bounds.
 *
 */
public class CompFieldObject 
{
    private String m_id;            // ID of this field.
    private String m_field;    // Display text of this field.

    /**
     * The paint bounds start at x 0 with width 40 until setPaintBounds replaces them.
     */
    private int m_paintXCoord;    // X coordinate at which to paint the field text.
    private int m_paintWidth;    // Width at which to paint the field text.
    
    /**
     * The enabled flag is set from the constructor argument and can be changed later with
     * setFieldEnabled.
     */
    private boolean m_fieldEnabled;


    /**
     * Constructs a new CompFieldObject with the specified ID and name.
     *
     * @param id CompFieldObject ID.
     * @param field CompFieldObject name.
     * @param fieldEnabled whether this CompFieldObject is enabled.
     * */
    public CompFieldObject(String id, String field,boolean fieldEnabled)
    {
      super();
      m_id= id;
      m_field = field;
      m_fieldEnabled = fieldEnabled;
      m_paintXCoord = 0;
      m_paintWidth = 40;
    }

    /**
     * Gets the ID of this CompFieldObject.
     *
     * @return ID of the CompFieldObject.
     * */
    public String getId()
    {
        return m_id;
    }
    
    /**
     * Sets the ID of this CompFieldObject.
     *
     */
    public void setId(String id)
    {
        m_id=id;
    }
    /**
     * Returns the name of this CompFieldObject.
     *
     * @return name String.
     */
    @Override
    public String toString()
    {
      // toString returns the display text rather than the ID, so it is the value shown when the
      // object is rendered as text.
      return m_field;
    }

    /**
     * Sets the bounds within which the CompFieldObject name can be painted.
     * @param x X-coordinate of the name.
     * @param textWidth Width within which the name has to be drawn.
     */
    public void setPaintBounds(int x, int textWidth)
    {
        // Both values are stored as given; they are not checked, so a negative width is kept as
        // is.
        m_paintXCoord = x;
        m_paintWidth = textWidth;
    }

    /**
     * Returns the X coodinate (in pixels) of the CompFieldObject name.
     *
     * @return X coodinate (in pixels) of the CompFieldObject name.
     */
    public int getPaintXCoord()
    {
        return m_paintXCoord;
    }
    
    /**
     * Returns the width (in pixels) of the CompFieldObject name.
     *
     * @return Width (in pixels) of the CompFieldObject name.
     */
    public int getPaintWidth()
    {
        return m_paintWidth;
    }
    

    public boolean isFieldEnabled()
    {
      return m_fieldEnabled;
    }
    
    public void setFieldEnabled(boolean flag)
    {
      m_fieldEnabled = flag; 
    }
    
}
