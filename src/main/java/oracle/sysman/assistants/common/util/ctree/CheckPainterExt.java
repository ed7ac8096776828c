package oracle.sysman.assistants.common.util.ctree;

import java.awt.Container;
import java.awt.Image;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.painter.PaintContext;

public class CheckPainterExt extends MultiImagePainter
{
  // States
  static private int NOT_SELECTED = 0; 
  static private int SELECTED = 1;
  static private int PARTIAL_SELECTED = 2;
  static private int NOT_SELECTED_SUB = 3;
  static private int SELECTED_SUB = 4;
  static private int PARTIAL_SELECTED_SUB = 5;
  /**
   * NUM_STATES must match the length of IMG_ID, because the constructor indexes that array up to
   * NUM_STATES.
   */
  static private int NUM_STATES = 6;

  private static final String CHECK_0 = "images/check0.gif";
  private static final String CHECK_1 = "images/check1.gif";
  private static final String CHECK_2 = "images/check2.gif";
  private static final String CHECK_3 = "images/check3.gif";
  private static final String CHECK_4 = "images/check4.gif";
  private static final String CHECK_5= "images/check5.gif";
  
  private static String[] IMG_ID = 
  { CHECK_0, CHECK_1, CHECK_2, CHECK_3 ,CHECK_4 , CHECK_5};


  /**
   * Constructor. Creates image mapping for images.
   * @param c Component that the painter is painting on (not used).
   */
  public CheckPainterExt(Container c) {
    // Create images array
    
    Image[] images = new Image[NUM_STATES];
    for (int i=0; i<NUM_STATES; i++)
    {
      // Images are loaded as class-relative resources, so the gif files must sit beside this class
      // in its package path.
      images[i] = ImageUtils.getImageResource(getClass(), IMG_ID[i]);
    }
    // Set images
    setImages(images);
  }

  /**
   * Allocates an image index of the checkbox.
   * @param context the context in which to paint
   * @return imgIndex - image index of the checkbox state
   */
  @Override
  protected int getImgIndex (PaintContext context) {
    // get the Object painted
    Object data = getData(context);
    if(data == null)
      //No data, paint as not selected
      return(NOT_SELECTED);
    
    int imgIndex = -1;
    if(data instanceof CompTreeObject)
    {
      CompTreeObject uiData = (CompTreeObject)data;
      // Selected takes priority over partial, so a node flagged both ways is painted as selected.
      if(uiData.isSelected())
        imgIndex =  SELECTED;
      else 
        if(uiData.isPartialSelected())
          {imgIndex = PARTIAL_SELECTED;}
      else
        imgIndex =  NOT_SELECTED;
    }
    
    // Data that is not a CompTreeObject leaves the index at -1 and is painted as not selected.
    if(imgIndex <= -1 || imgIndex >= NUM_STATES) {return NOT_SELECTED;}
    else
      return (imgIndex);
  }
}
