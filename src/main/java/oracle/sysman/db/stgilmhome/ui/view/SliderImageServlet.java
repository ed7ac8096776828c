package oracle.sysman.db.stgilmhome.ui.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SliderImageServlet extends HttpServlet
{
	private static final long serialVersionUID = -298794891263171723L;

  ///////////////////////
  // Constants
  ///////////////////////

  // Background color 
  private final Color BACKGROUND = Color.WHITE;

  // Height of the whole image
  private final int imageHeight = 18;

  // Height of the color area of the scale
  private final int colorHeight = 15;

  // Width of the entire image
  private int imageWidth = 1300;
  
  // Left padding of scale
  private final int scaleStart = 30;

  // Right padding of scale
  private final int scaleEnd = 35;
  
  // Length of scale
  private int scaleLength = 1270;

  ///////////////////////////////////
  // Class variable Declarations
  ///////////////////////////////////

  // List of Lists of colors, for various types of colors
  ArrayList<ArrayList<Color>> m_colors;

  //////////////////////////////////
  // Constructors
  //////////////////////////////////
  public SliderImageServlet()
  {
    m_colors = ColorSlider.buildColors();
  }

  ///////////////////////////////////
  // Overridden Get methods
  ///////////////////////////////////

  @Override
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
  }

  public void doGet( HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
  {
    // Request parameters
    long max = -1;
    long min = -1;
    long s_max = -1;
    long s_min = -1;
    int colorIndex = -1;

    BufferedImage image;
    synchronized (this)
    {
      // Get request parameters
      try
      {
        max = Long.parseLong(request.getParameter("max"));
        min = Long.parseLong(request.getParameter("min"));
        s_min = Long.parseLong(request.getParameter("s_min"));
        s_max = Long.parseLong(request.getParameter("s_max"));
        colorIndex = Integer.parseInt(request.getParameter("color"));
        imageWidth = Integer.parseInt(request.getParameter("s_width"));
        scaleLength = imageWidth - scaleStart - scaleEnd;
      }
      catch (NumberFormatException e)
      {
        // For errors, just display the whole scale
        // using the default color set
        colorIndex = 1;
        max = 100;
        min = 0;
        s_max = 100;
        s_min = 0;
        imageWidth = 1300;
        scaleLength = 1270;
      }

      // Build image
      image = drawImage(max, min, colorIndex, s_max, s_min);
    }

    // Display image
    OutputStream os = response.getOutputStream();
    response.setContentType("image/png");
    ImageIO.write(image, "png", os);
    os.close();
    os.flush();

  } // Doget

  ///////////////////////////////////
  // Private methods
  ///////////////////////////////////

  // Draw image
  private BufferedImage drawImage(long max, long min, int colorIndex, long s_max, long s_min)
  {
    // Calculate start and end points of colored area, 
    // based on min and max, and s_min and s_max
    int leftEdge = (int)(scaleStart + (double)scaleLength/(double)(s_max-s_min)*(min-s_min));
    int rightEdge = (int)(scaleStart + (double)scaleLength/(double)(s_max-s_min)*(max-s_min));
    
    // Create blank image with desired size
    BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = image.createGraphics();

   // Set Background Color
    graphics.setColor(BACKGROUND);
    graphics.fillRect(0,0,imageWidth,imageHeight);

    // Draw the unused portion of the scale color area
    graphics.setColor(m_colors.get(colorIndex).get(0));
    graphics.fillRect(scaleStart,0,leftEdge-scaleStart,colorHeight);

    // Draw the left used portion of the scale color area
    int increment = (int)((rightEdge-leftEdge)/(m_colors.get(colorIndex).size()-2)+0.5);
    int y_start = leftEdge;
    for(int i = 1; i < m_colors.get(colorIndex).size()-2; i++)
    {
      graphics.setColor(m_colors.get(colorIndex).get(i));
      graphics.fillRect(y_start,0,increment,colorHeight);
      y_start += increment;
    }

    // Draw the right used portion of the scale color area.
    graphics.setColor(m_colors.get(colorIndex).get(m_colors.get(colorIndex).size()-2));
    graphics.fillRect(y_start,0,rightEdge-y_start,colorHeight);

    // Draw the unused portion of the scale color area.
    graphics.setColor(m_colors.get(colorIndex).get(m_colors.get(colorIndex).size()-1));
    graphics.fillRect(rightEdge,0,scaleStart+scaleLength-rightEdge,colorHeight);


    //
    // Draw left slider
    //
    graphics.setColor(m_colors.get(colorIndex).get(0));
    graphics.drawLine(scaleStart-3,3,scaleStart-3,12);
    graphics.drawLine(scaleStart-2,2,scaleStart-2,13);
    graphics.drawLine(scaleStart-1,1,scaleStart-1,14);
    graphics.setColor(lighten(m_colors.get(colorIndex).get(0),0.8));
    graphics.drawLine(scaleStart-3,0,scaleStart-5,2);
    graphics.drawLine(scaleStart-5,2,scaleStart-5,12);
    graphics.setColor(lighten(m_colors.get(colorIndex).get(0),0.6));
    graphics.drawLine(scaleStart-2,0,scaleStart-4,2);
    graphics.setColor(lighten(m_colors.get(colorIndex).get(0),0.3));
    graphics.drawLine(scaleStart-1,0,scaleStart-4,3);
    graphics.drawLine(scaleStart-4,3,scaleStart-4,12);
    graphics.drawLine(scaleStart-4,12,scaleStart-1,15);
    graphics.setColor(lighten(m_colors.get(colorIndex).get(0),0.4));
    graphics.drawLine(scaleStart-4,12,scaleStart-2,14);

    //
    // Draw right slider
    //
    graphics.setColor(m_colors.get(colorIndex).get(m_colors.get(colorIndex).size()-1));
    graphics.drawLine(scaleStart+scaleLength,1,scaleStart+scaleLength,13);
    graphics.drawLine(scaleStart+scaleLength+1,2,scaleStart+scaleLength+1,12);
    graphics.drawLine(scaleStart+scaleLength+2,3,scaleStart+scaleLength+2,11);
    graphics.setColor(lighten(m_colors.get(colorIndex).get(m_colors.get(colorIndex).size()-1),0.5));
    graphics.drawLine(scaleStart+scaleLength,0,scaleStart+scaleLength+3,3);
    graphics.setColor(lighten(m_colors.get(colorIndex).get(m_colors.get(colorIndex).size()-1),0.8));
    graphics.drawLine(scaleStart+scaleLength+1,0,scaleStart+scaleLength+3,2);
    graphics.setColor(lighten(m_colors.get(colorIndex).get(m_colors.get(colorIndex).size()-1),0.3));
    graphics.drawLine(scaleStart+scaleLength,14,scaleStart+scaleLength+2,12);

    //
    // Slider Shadow, same for right and left slider, no need to re-draw.
    //
    graphics.setColor(new Color(166, 173, 181));
    graphics.drawLine(scaleStart-1,15,scaleStart+scaleLength,15);
    graphics.drawLine(scaleStart+scaleLength,15,scaleStart+scaleLength+3,12);
    graphics.drawLine(scaleStart+scaleLength+3,12,scaleStart+scaleLength+3,4);  

    graphics.setColor(new Color(201, 204, 209));
    graphics.drawLine(scaleStart-4,13,scaleStart-1,16);
    graphics.drawLine(scaleStart-1,16,scaleStart+scaleLength,16);
    graphics.drawLine(scaleStart+scaleLength,16,scaleStart+scaleLength+4,12);
    graphics.drawLine(scaleStart+scaleLength+4,12,scaleStart+scaleLength+4,4);

    graphics.setColor(new Color(231, 232, 234));
    graphics.drawLine(scaleStart-4,14,scaleStart-1,17);
    graphics.drawLine(scaleStart-1,17,scaleStart+scaleLength+1,17);
    graphics.drawLine(scaleStart+scaleLength+1,17,scaleStart+scaleLength+5,13);
    graphics.drawLine(scaleStart+scaleLength+1,16,scaleStart+scaleLength+5,12);
    graphics.drawLine(scaleStart+scaleLength+5,11,scaleStart+scaleLength+5,5);
    
    graphics.setColor(new Color(244, 245, 246));
    graphics.drawLine(scaleStart+scaleLength+2,17,scaleStart+scaleLength+5,14);
    graphics.drawLine(scaleStart+scaleLength+3,17,scaleStart+scaleLength+5,15);
    graphics.drawLine(scaleStart+scaleLength+5,4,scaleStart+scaleLength+4,3);

    // Return image
    return image;
  }

  private Color lighten(Color color, double percentage)
  {
    // Calculate lightening of each Primary color
    int red = color.getRed();
    int green = color.getGreen();
    int blue = color.getBlue();

    // Lighten the color
    red = (int)(red + percentage * (255 - red));
    green = (int)(green + percentage * (255 - green));
    blue = (int)(blue + percentage * (255 - blue));

    return new Color(red, green, blue);
  }

}
