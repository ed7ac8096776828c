/*
 * Turns an alert's content id into an image name ending in _x4270m3.jpg and a highlight rectangle
 * on that image, in unscaled pixel units. After parseImgContent splits the id, the component picks
 * the formula and the slot number places the box. Several formulas read back the width or height
 * just set, so those setters must run first. The base size from getImageSize and
 * createDvtMarkerDim finish the box, and then the parsed color is copied.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX3PlatformAdapter extends PlatformAdapter
{

     private static final String IMAGE_SUFFIX =  "_x4270m3"  ;

     protected MSX3PlatformAdapter(){
     }
     
    @Override
    public String getAlertImgName(String contentId){
          
          String imgName = null;
          
          imgName = getAlertImgPrefix(contentId) + IMAGE_SUFFIX+".jpg";
      
          return imgName;
          
     } 


    @Override
    public HighlightAlertImageDetails highlightAlertImgDet(String contentId){

         AlertImageInfo imgInfo = parseImgContent(contentId);
         HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();

        if(imgInfo.component.equals("bbu")){
            highlightImgDet.setWidth(103);
            highlightImgDet.setHeight(18);
            highlightImgDet.setX(113);
            // The bbu box is fixed and ignores the slot number.
            highlightImgDet.setY(7);
        }
        else if(imgInfo.component.equals("hdd"))
        {
            highlightImgDet.setWidth(136);
            highlightImgDet.setHeight(36);
            // Four disks per row, with rows going up by 36: slot 5 gives x = 32+136*1 = 168 and y
            // = 73-36*1 = 37.
            highlightImgDet.setX(32 + (highlightImgDet.getWidth())*(imgInfo.slotNum%4));
            highlightImgDet.setY(73 - (highlightImgDet.getHeight())*(imgInfo.slotNum/4));

        }
        else if(imgInfo.component.equals("flash")){
                
           highlightImgDet.setWidth(25);
           highlightImgDet.setHeight(106);
           highlightImgDet.setY(10);

           if(imgInfo.slotNum<=3)
           {
               // Slots 1 to 3 start at x 236 and slots from 4 start at 472, 36 apart: slot 2 gives
               // 272 and slot 5 gives 508.
               highlightImgDet.setX(236 + (11 +highlightImgDet.getWidth())*(imgInfo.slotNum-1));

           }
           else{
               highlightImgDet.setX(472 + (11 +highlightImgDet.getWidth())*(imgInfo.slotNum-4));

           } 
                                           
        }
        else if(imgInfo.component.equals("PS")){
            highlightImgDet.setWidth(102);
            highlightImgDet.setHeight(84);
            highlightImgDet.setY(30);
            // Slot 1 gives x = 11+102 = 113.
            highlightImgDet.setX(11 + (highlightImgDet.getWidth())*(imgInfo.slotNum));
        }
        else if(imgInfo.component.equals("IB")){

            highlightImgDet.setWidth(18);
            highlightImgDet.setHeight(30);
            highlightImgDet.setX(311);
            // IB slots count from 1 and step 36 down: slot 2 gives y = 18+36 = 54.
            highlightImgDet.setY(18 + (imgInfo.slotNum-1)*(highlightImgDet.getHeight()+6));
        }
        else if(imgInfo.component.equals("P"))
        {
            highlightImgDet.setWidth(73);
            highlightImgDet.setHeight(48);
            highlightImgDet.setX(69+158*(imgInfo.slotNum));
            highlightImgDet.setY(266);
        }
        else if(imgInfo.component.equals("P0D"))
        {
            highlightImgDet.setWidth(9);
            highlightImgDet.setHeight(117);
            highlightImgDet.setY(233);
            // Slots 0 to 3 start at x 39 and slots from 4 start at 145, 9 apart: slot 5 gives 154.
            if(imgInfo.slotNum<4)
                highlightImgDet.setX(39 + (highlightImgDet.getWidth())*(imgInfo.slotNum));
            else
                highlightImgDet.setX(145 + (highlightImgDet.getWidth())*(imgInfo.slotNum-4));

        }
        else if(imgInfo.component.equals("P1D"))
        {
            highlightImgDet.setWidth(9);
            highlightImgDet.setHeight(117);
            highlightImgDet.setY(233);
            // Same spacing shifted right: slots 0 to 3 start at 196 and slots from 4 start at 303.
            if(imgInfo.slotNum<4)
                highlightImgDet.setX(196 + (highlightImgDet.getWidth())*(imgInfo.slotNum));
            else
                highlightImgDet.setX(303 + (highlightImgDet.getWidth())*(imgInfo.slotNum-4));

        }
        
        
        int[] base_img_dim = getImageSize(contentId);

        createDvtMarkerDim(highlightImgDet, base_img_dim);        
        int color = imgInfo.color;
        highlightImgDet.setColor(color); 

        return  highlightImgDet; 
     }
     


     @Override
     public String getPSRegEx()
     {
         // Power supplies are matched by names containing PS and then STATE, not PWROK.
         return "PS.*STATE.*";
     } 
    
     @Override
     public String getFanRegEx()
     {
         return "FM.*F.*TACH.*";
     }
     
     @Override
     public String getImageSuffix()
     {
         // Carries an uppercase .JPG extension, unlike the .jpg that getAlertImgName appends.
         return "_x4270m3.JPG";
     }
     
     @Override
     public boolean hasCPUImage()
     {
         return true;
     }
     @Override
     public boolean hasDimmImage()
     {
         return true;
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

         // Ids starting with P0 or P1 use a 380x600 base, and any other id uses 600x118.
         if(imgName.startsWith("P0") || imgName.startsWith("P1"))
         {
             width = 380;
             height = 600;
         }
         else
         {
             width = 600;
             height = 118;

         }
         
         int[] size = new int[2];
         size[0] = width;
         size[1] = height;
         return size;
     }     

}
