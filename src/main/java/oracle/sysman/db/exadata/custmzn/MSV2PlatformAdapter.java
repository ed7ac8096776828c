/*
 * Maps an alert's content id to an image file name and a highlight box on that image for one
 * server platform. highlightAlertImgDet parses the id with the inherited parseImgContent and picks
 * a rectangle from the component and slot number. It hands that rectangle, with the base image
 * size from getImageSize, to createDvtMarkerDim, then copies the parsed color. The remaining
 * getters give fixed sensor-name patterns, an empty suffix, and no CPU, DIMM or fan images.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSV2PlatformAdapter extends PlatformAdapter
{

     private static final String IMAGE_SUFFIX =  "_x2"  ;

        
     protected MSV2PlatformAdapter(){
     }
     
     
     @Override
     public String getAlertImgName(String contentId){
          
          String imgName = new String();
          
          // A prefix X from getAlertImgPrefix gives "X_x2.jpg".
          imgName = getAlertImgPrefix(contentId) + IMAGE_SUFFIX+ ".jpg";
          return imgName;
          
     }

    
    @Override
    public HighlightAlertImageDetails highlightAlertImgDet(String contentId){

            AlertImageInfo imgInfo = parseImgContent(contentId);
            HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();

            // Flash slots run three to a row going right, with rows stacking upward: slot 4 gives
            // x = 134+109*1 = 243 and y = 52-19*1 = 33.
            if(imgInfo.component.equals("flash")){
                highlightImgDet.setWidth(80);
                highlightImgDet.setHeight(19);
                highlightImgDet.setX(134+109*(imgInfo.slotNum%3));
                highlightImgDet.setY(52-19*(imgInfo.slotNum/3));
            }
            else if(imgInfo.component.equals("hdd"))
            {
                highlightImgDet.setWidth(101);
                highlightImgDet.setHeight(26);
                // Disk slots run three to a column going up, with columns going right: slot 5
                // gives x = 23+101*1 = 124 and y = 56-26*2 = 4.
                highlightImgDet.setX(23+101*(imgInfo.slotNum/3));
                highlightImgDet.setY(56-26*(imgInfo.slotNum%3));
            }
            else if(imgInfo.component.equals("PS")){
                highlightImgDet.setWidth(99);
                highlightImgDet.setHeight(47);
                highlightImgDet.setX(3);
                // Slot 0 sits at y 50 and slot 1 at y 3.
                highlightImgDet.setY(50-47*(imgInfo.slotNum));
            }
            else if(imgInfo.component.equals("IB")){
                highlightImgDet.setWidth(32);
                highlightImgDet.setHeight(18);
                // IB slots count from 1: slot 1 lands at x 177 and slot 2 at x 145.
                highlightImgDet.setX(177-32*(imgInfo.slotNum-1));
                highlightImgDet.setY(35);
            }
            else if(imgInfo.component.equals("P")){
                // P, P0D and P1D boxes are scaled by 400/550; for example, width 75 becomes about
                // 54.5.
                highlightImgDet.setWidth(scaleInsideImg(75));
                highlightImgDet.setHeight(scaleInsideImg(100));
                highlightImgDet.setX(scaleInsideImg(217-75*(imgInfo.slotNum)));
                highlightImgDet.setY(scaleInsideImg(199));
            }
            else if(imgInfo.component.equals("P0D"))
            {
                highlightImgDet.setWidth(scaleInsideImg(10));
                highlightImgDet.setHeight(scaleInsideImg(159));
                highlightImgDet.setX(scaleInsideImg(291+12*(imgInfo.slotNum)));
                highlightImgDet.setY(scaleInsideImg(170));
    
            }
            else if(imgInfo.component.equals("P1D"))
            {
                highlightImgDet.setWidth(scaleInsideImg(10));
                highlightImgDet.setHeight(scaleInsideImg(159));
                highlightImgDet.setX(scaleInsideImg(132-12*(imgInfo.slotNum)));
                highlightImgDet.setY(scaleInsideImg(170));                
            }
            
            
            // Any other component leaves the box unset by the branches above, but the box is still
            // converted and colored.
            int[] base_img_dim = getImageSize(contentId);

            createDvtMarkerDim(highlightImgDet, base_img_dim );        
            
            int color = imgInfo.color;
            highlightImgDet.setColor(color); 
            
            return  highlightImgDet; 
     }
     

     // scales a coordinate by 400/550
     private float scaleInsideImg(float value){
     
          return (value*400)/550;
     }
   
     @Override
     public String getPSRegEx()
     {
         // Matched against power-supply sensor names that contain PS and then PWROK.
         return "PS.*PWROK.*";
     }
     @Override
     public String getFanRegEx()
     {
         return "FB.*FM.*TACH.*";
     } 

     @Override
     public String getImageSuffix()
     {
         return "";
     }
    
     @Override
     public boolean hasCPUImage()
     {
         return false;
     }
     @Override
     public boolean hasDimmImage()
     {
         return false;
     }
     @Override
     public boolean hasFanImage()
     {
         return false;
     } 
     @Override
     public int[] getImageSize(String imgName)
     {
         int width;
         int height;


         // Ids starting with P0 or P1 use a 400x417 base image, and all others use 457x99.
         if(imgName.startsWith("P0") || imgName.startsWith("P1"))
         {
             width = 400;
             height = 417;
         }
         else
         {
             width = 457;
             height = 99;            
         }
         
         int[] size = new int[2];
         size[0] = width;
         size[1] = height;
         return size;
     } 
}
