/*
 * Holds the space figures of one ASM disk group, in GB as getTotalSize shows, and turns them into
 * localized captions and pixel widths for a 250-pixel stacked bar. The bar splits the allocated
 * size into three parts: used (sizeFromASM minus free), free, and allocated but not added (size
 * minus sizeFromASM). scalePixData must run before the *_pix getters, which otherwise return null.
 * The description getters recompute their text on each call from the client-locale message bundle.
 */
package oracle.sysman.db.exadata.model.view;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExaAsm
{
    private static Logger        m_log         = Logger.getLogger(ExaAsm.class);

    private String            asm                 = "";
    private String            asmTargetType   = "";
    private String            diskGroup           = "";
    private boolean           isSparse            = false;
    /**
     * Allocated size in GB, and the denominator of every percentage below.
     */
    private long              size                =  0;
    private float           freesize            =  0;
    private int               numberGriddisk      =  0;
    /**
     * Starts at -1 until set, unlike the other counters, which start at 0.
     */
    private int               numberOffline       = -1;
    private String            databaseNames       = "";
    /**
     * Size reported on the ASM side; size minus this value is shown as allocated but not added.
     */
    private float           sizeFromASM         =  0;

    private int               MAX_PIX             = 250;  //this is what the bar's pixel width is
    /**
     * These caption and pixel fields hold only the last computed value; the getters or
     * scalePixData overwrite them.
     */
    private String            totalSize;
    private String            totalSizeDesc;
    private String            totalsize_pix;
    private String            usedDesc;
    private String            used_pix;
    private String            freeDesc;
    private String            free_pix;
    private String            offlineDesc;
    private String            offline_pix;
    private ResourceBundle    msgBundle;

    /**
     * Leaves all figures at their defaults and only loads the message bundle for the client's
     * locale.
     */
    public ExaAsm()
    {
        Locale locale = NLSUtil.getClientLocale();
        msgBundle = ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);    //get message bundle for diskgroup/cell desc
   
    }

    public ExaAsm(String asm, String asmTargetType, String diskGroup, long size, float freesize, int numberGriddisk, int numberOffline, String databaseNames)
    {
        this.asm            = asm;
        this.asmTargetType  = asmTargetType;
        this.diskGroup      = diskGroup;
        this.size           = size;
        this.freesize       = freesize;
        this.numberGriddisk = numberGriddisk;
        this.numberOffline  = numberOffline;
        this.databaseNames = databaseNames;
        // Starts at 0 even though a size is given, so until setSizeFromASM is called the whole
        // size counts as not added and used space counts as zero.
        this.sizeFromASM = 0.0f;

        Locale locale = NLSUtil.getClientLocale();
        msgBundle = ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);    //get message bundle for diskgroup/cell desc
   
    }

    /**
     * Scales the bar segments so that max maps to MAX_PIX pixels. For example, max 500 gives coef
     * 0.5; with size 400, sizeFromASM 300 and freesize 100, the widths are total 200, used 100,
     * free 50 and not-added 50. A max of 0 or less leaves coef at 0, so every width is "0".
     */
    public void scalePixData(long max)
    {
        float coef = 0.0f;
        if (max > 0)
            coef = ((float)(MAX_PIX))/max;

        totalsize_pix = Integer.toString(Math.round(size * coef));
        // Used and not-added widths become "0" instead of negative when free exceeds the ASM size,
        // or when the ASM size exceeds the allocation.
        if(sizeFromASM > freesize) {
        	used_pix      = Integer.toString(Math.round((sizeFromASM-freesize) * coef ));
        } else {
        	used_pix = "0";
        }
        free_pix      = Integer.toString(Math.round(freesize * coef ));
        // The ASM size is cut to a whole number only for this comparison; the width itself uses
        // the exact difference.
        if(size > (long)sizeFromASM) {
        	offline_pix   = Integer.toString(Math.round((size - sizeFromASM) * coef ));
        } else {
        	offline_pix   = "0";
        }
        return ;
    }//scalePixData

    public String getAsm()
    {
        return asm;
    }

    public void setAsm(String asm)
    {
        this.asm = asm;
    }

    public String getAsmTargetType()
    {
        return asmTargetType;
    }

    public void setAsmTargetType(String asmTargetType)
    {
        this.asmTargetType = asmTargetType;
    }

    public String getDiskGroup()
    {
        return diskGroup;
    }

    /**
     * Sparse disk groups get a trailing asterisk, so DATA becomes DATA*.
     */
    public String getDiskGroupLabel() {
        return (isSparse) ?  (diskGroup+"*") : diskGroup;
    }
    public void setDiskGroup(String diskGroup)
    {
        this.diskGroup = diskGroup;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public float getFreesize()
    {
        return freesize;
    }

    public void setFreesize(float freesize)
    {
        m_log.finest("setFreesize : free size is set to " + freesize);
        this.freesize = freesize;
    }

    public int getNumberGriddisk()
    {
        return numberGriddisk;
    }

    public void setNumberGriddisk(int numberGriddisk)
    {
        this.numberGriddisk = numberGriddisk;
    }

    public int getNumberOffline()
    {
        return numberOffline;
    }

    public void setNumberOffline(int numberOffline)
    {
        this.numberOffline = numberOffline;
    }

    public String getDatabaseNames()
    {
        return databaseNames;
    }

    public void setDatabaseNames(String databaseNames)
    {
        this.databaseNames = databaseNames;
    }

    public float getSizeFromASM()
    {
        return sizeFromASM;
    }

    public void setSizeFromASM(float sizeFromASM)
    {
        m_log.finest("setSizeFromASM: " + sizeFromASM);

        this.sizeFromASM = sizeFromASM;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ASM = " + asm);
        sb.append("asmTargetType = " + asmTargetType);
        sb.append(" diskGroup = " + diskGroup);
        sb.append(" size = " + size);
        sb.append(" sizeFromASM = " + sizeFromASM);
        sb.append(" freesize = "+ freesize);
        sb.append(" numberGriddisk = " + numberGriddisk);
        sb.append(" numberOffline = " + numberOffline);
        sb.append(" databaseNames = "+ databaseNames);

        return sb.toString();
    }   
    
    public String getTotalSize()
    {
      
      // Stores the bare number and returns it with a unit, so 400 gives "400 GB"; the stored field
      // has no suffix.
      totalSize = Long.toString(size);
      return totalSize + " GB";
    }

   public String getTotalsize_pix()
   {
     
      return totalsize_pix;
   }

   public String getUsedDesc()
   {
       
      String percent = "0";
      if (size > 0)
        {
            // Truncated to 4 characters, not rounded: 33.3333 becomes "33.3" and 5.0E-4 becomes
            // "0.00". This runs even when the size is 0, in which case the percent stays "0".
            percent = BigDecimal.valueOf(((double)(sizeFromASM-freesize)/size)*100.0).toPlainString();
        }
       if(percent.length() > 4) {
           percent  = percent.substring(0, 4);
       }
       // The used amount, rounded to a whole number, and the truncated percent are passed as the
       // two message arguments.
       usedDesc = MessageFormat.format(msgBundle.getString("USED_DESC"),
                                                   Integer.toString(Math.round(sizeFromASM-freesize)),
                                                   percent);
      
      return usedDesc;
   }

   public String getUsed_pix()
   {
      
      return used_pix;
   }

   public String getFreeDesc()
   {
      
      String percent = "0";
        // Percent of the allocation that is free, cut to four characters: freesize 100 of size 400
        // gives "25.0", and 1 of 3 gives "33.3".
        if(size > 0) percent = Double.toString(((double)freesize/size)*100.0);
        if (percent.length() > 4) {percent = percent.substring(0, 4);}
      m_log.finest("getFreeDesc:    freeSize is : " + freesize);
	      freeDesc = MessageFormat.format(msgBundle.getString("FREE_DESC"),
	                                                     Integer.toString(Math.round(freesize)),
	                                                     percent);
      
      return freeDesc;
   }

   public String getFree_pix()
   {
      
      return free_pix;
   }

   public String getOfflineDesc()
   {
      
      String percent = "0";
        if(size > 0) {
        	// Share of the allocation not yet added to ASM: size 400 with sizeFromASM 300 gives
        	// "25.0".
        	percent = Double.toString(((double)(size-sizeFromASM)/size)*100.0);
        }
       if (percent.length() > 4) {percent = percent.substring(0, 4);}
      m_log.finest("getOfflineDesc:    size is : " + size + " sizeFromAsm is : " + sizeFromASM);
	     offlineDesc = MessageFormat.format(msgBundle.getString("ALLOCATED_NOT_ADDED_DESC"),
	                                                       Integer.toString(Math.round(size-sizeFromASM)),
	                                                       percent);
      
      return offlineDesc;
   }

   public String getOffline_pix()
   {
      return offline_pix;
   }
   
   public String getTotalSizeDesc()
   {

        // Only the allocated size, as a whole number, fills the message argument.
        totalSizeDesc = MessageFormat.format(msgBundle.getString("ALLOC_GB"), Long.toString(size));
      
      return totalSizeDesc;
   }

	public void setIsSparse(boolean isSparse) {
		this.isSparse = isSparse;
	}

	public boolean isIsSparse() {
		return isSparse;
	}
}
