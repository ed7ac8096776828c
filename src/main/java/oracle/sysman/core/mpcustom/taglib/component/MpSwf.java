package oracle.sysman.core.mpcustom.taglib.component;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXObject;
import org.apache.myfaces.trinidad.util.ComponentUtils;

/**
 * Custom component embedding a Flash (swf) file.
 */
public class MpSwf extends UIXObject
{

    /**
     *  Constructor to initialize component properties
     */
    public MpSwf() {
        // This renderer type must equal MpSwfRenderer.RENDERER_TYPE so that renderer draws the
        // component.
        super("oracle.sysman.emcore.custom.rich.MpSwf");
    }

    /**
     * The type of underlying facesBean 
     */
    public static final FacesBean.Type TYPE = new FacesBean.Type(UIXObject.TYPE);

    /**
     * Property key for width
     */
    public static final PropertyKey WIDTH_KEY = TYPE.registerKey("width", String.class, "100%"); 

    /**
     * Property key for height
     */
    public static final PropertyKey HEIGHT_KEY = TYPE.registerKey("height", String.class, "100%"); 

    /**
     * Property key for swf file of flex base control
     */
    public static final PropertyKey SWF_FILE_KEY = TYPE.registerKey("swfFile", String.class); 

    /**
     * Property key for background color
     */
    public static final PropertyKey BG_COLOR_KEY = TYPE.registerKey("bgcolor", String.class); 

    /**
     * We lock the Type at the end of static initialization
     */
    static 
    {
      // Static initializers run in textual order, so the keys declared above are registered before
      // the lock. A key registered after this block fails at class load.
      TYPE.lock();
    }

    /**
     * our component type
     */
    public static final String COMPONENT_TYPE = "oracle.sysman.emcore.custom.MpSwf";
   
    /**
     * Sets the width attribute of the component.
     * @param _width width attribute
     */
    public void setWidth(String _width) 
    {
      setProperty(WIDTH_KEY, _width);
    }

    /**
     * Returns the width attribute of the component.
     * @return width attribute
     */
    public String getWidth() 
    {
      // Returns "100%" when no width is set, the same as the key's registered default.
      return ComponentUtils.resolveString(getProperty(WIDTH_KEY), "100%");
    }

    /**
     * Sets the height attribute of the component.
     * @param _height height attribute
     */
    public void setHeight(String _height) 
    {
      setProperty(HEIGHT_KEY, _height);
    }

    /**
     * Returns the height attribute of the component.
     * @return height attribute
     */
    public String getHeight() 
    {
      return ComponentUtils.resolveString(getProperty(HEIGHT_KEY), "100%");
    }

    /**
     * Sets the swfFile attribute of the component.
     * @param _swfFile  swfFile attribute
     */
    public void setSwfFile(String _swfFile) 
    {
      setProperty(SWF_FILE_KEY, _swfFile);
    }

    /**
     * Returns the swfFile attribute of the component.
     * @return swfFile attribute
     */
    public String getSwfFile() 
    {
      // There is no default, so this returns null when swfFile is unset.
      return ComponentUtils.resolveString(getProperty(SWF_FILE_KEY));
    }

    /**
     * Sets the bgcolor attribute of the component.
     * @param _bgColor bgcolor attribute
     */
    public void setBgColor(String _bgColor) 
    {
      setProperty(BG_COLOR_KEY, _bgColor);
    }

    /**
     * Returns the bgcolor attribute of the component.
     * @return bgcolor attribute
     */
    public String getBgColor() 
    {
      // BG_COLOR_KEY has no registered default, so only this getter supplies "#FFFFFF".
      return ComponentUtils.resolveString(getProperty(BG_COLOR_KEY), "#FFFFFF" );
    }

    @Override 
    protected FacesBean.Type getBeanType()
    {
     // The bean uses this type to know the keys registered above.
     return TYPE;
    }        

}
