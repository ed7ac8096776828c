package oracle.sysman.db.dg;
import java.sql.SQLException;
import java.util.Hashtable;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.dg.crt.CreateJob10g;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.convert.ConvertDataSource;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.config.util.ConfigUtil;

public class EditAfoBean extends EditProtBean
{
    // flag to indicate that recovery area field set
    private boolean prmyRecAreaSet;
    // flag to indicate that set arch destination set
    private boolean prmySetArchDestSet;
    // flag to determine if primary set arch dest
    private boolean prmySetArchDest = true;
    // flag to determine to enable flashback
    private boolean enableFlashback;

    // caJob properties
    private boolean showCAOption = true;
    private String altObsJobName;

    // Job variables
    private String perlPath;

    private FlashStruct prmyFlash = null; 

    public boolean getShowCAOption()
    {
        // On 12.2, without the EMCTL alternate observer property, the option is hidden. Otherwise
        // it needs a 10.2+ agent, CA mode enabled and the showCAOption flag.
        if (configInfo.is122() && !StandbyUtil.getEMCTLEnableAltObsProp()) return false;
        return StandbyUtil.is102OrHigherAgent(configBean, m_pageInfo) && StandbyUtil.getEnableCAMode() && showCAOption;
    }

    public boolean getShowCAOption2()
    {
        // Same as getShowCAOption, except that on 12.2 without the property it is shown only when
        // an alternate observer job name is recorded.
        if (configInfo.is122() && !StandbyUtil.getEMCTLEnableAltObsProp()){
            if (!StandbyUtil.checkEmpty(altObsJobName)) return true;
            return false;
        }
        return StandbyUtil.is102OrHigherAgent(configBean, m_pageInfo) && StandbyUtil.getEnableCAMode() && showCAOption;
    }

    public boolean getIs122Higher()
    {
        if(configInfo.is122()) return true;
        return false;
    }


    public boolean getCaJobPresent()
    {
        // A job counts as present only in the 12.2 case without the property, and only if it has a
        // name.
        if (configInfo.is122() && !StandbyUtil.getEMCTLEnableAltObsProp())
        {
            return !StandbyUtil.checkEmpty(altObsJobName);
        }
        return false;
    }
    
    public void checkCaJobPresent()
    {
        // Under the same condition as getCaJobPresent, a warning naming the job is added. It is
        // set as the "warnings" request attribute only when page info and its request exist.
        // Otherwise it is only logged.
        if (configInfo.is122() && !StandbyUtil.getEMCTLEnableAltObsProp() && !StandbyUtil.checkEmpty(altObsJobName))
        {
            StandbyUtil.logger.debug("EditAfoBean:checkCaJobPresent: Alternate observer " + altObsJobName + " is running. Please delete the alternate observer first. ");
            String[] obj = new String[1];
            obj[0] = altObsJobName;
            Hashtable warning = new Hashtable();
            warning.put("mainText", StandbyUtil.getMessage("DG_ALT_OBS_WARNING_MSG",obj,m_DGBundle));
            HttpServletRequest request = null;
            if(m_pageInfo != null)
            {
                request = m_pageInfo.getServletRequest();
                if(request != null)
                {
                    request.setAttribute("warnings", warning);
                }
            }
        }
    }

     /***********************************************/
    // SETTERS AND GETTERS FOR PRIMARY DATABASE
    /**********************************************/

    public void setPrmyRecArea(String val)
    {
        prmyRecAreaSet = true;
        if (prmyFlash == null) prmyFlash = new FlashStruct();
        prmyFlash.recArea = val;
    }

    /**
     * prmyFlash is created only by the rec area, size or retention setters. The primary getters
     * and the unit setters assume one of those already ran.
     */
    public String getPrmyRecArea()
    {
        return prmyFlash.recArea;
    }

    public void setPrmyRecSize(String val)
    {
        if (prmyFlash == null) prmyFlash = new FlashStruct();
        prmyFlash.recSize = val;
    }

    public String getPrmyRecSize()
    {
        return prmyFlash.recSize;
    }

    public void setPrmyRecRetention(String val)
    {
        if (prmyFlash == null) prmyFlash = new FlashStruct();
        prmyFlash.recRetention = val;
    }

    public String getPrmyRecRetention()
    {
        return prmyFlash.recRetention;
    }

    public void setStbyRecArea(String val)
    {
        // With no standby params the value is dropped silently.
        if(StandbyUtil.isNullOrEmpty(stbyParams)) return;
        // Set it on the first Instance
        setStbyRecArea(0, val);
    }

    public void setStbyRecArea(int i, String val)
    {
        // No empty-list guard here. The index must be valid for stbyParams.
        StbyParamStruct sp = stbyParams.get(i);
        // Marks the area as set so getStbySetArchDest can default to false when no set-arch-dest
        // value came with it.
        sp.stbyRecAreaSet = true;
        if (sp.stbyFlash == null) sp.stbyFlash = new FlashStruct();
        sp.stbyFlash.recArea = val;
    }

    /**
     * These standby getters read the first instance only and return null when the list is empty.
     * Its stbyFlash must already exist.
     */
    public String getStbyRecArea()
    {
        if(StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        return stbyParams.get(0).stbyFlash.recArea;
    }
    
     public String getStbyRecAreaUI()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        return this.stbyParams.get(0).stbyFlash.recArea;
    }

    public void setStbyRecSize(String val)
    {
        setStbyRecSize(0, val);
    }

    public void setStbyRecSize(int i, String val)
    {
        // The empty check happens before the lookup, but a nonzero index is still not
        // range-checked.
        if(StandbyUtil.isNullOrEmpty(stbyParams)) return;
        StbyParamStruct sp = this.stbyParams.get(i);
        if (sp.stbyFlash == null) sp.stbyFlash = new FlashStruct();
        sp.stbyFlash.recSize = val;
    }

    public String getStbyRecSize()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        return this.stbyParams.get(0).stbyFlash.recSize;
    }
    
    public String getStbyRecSizeUI()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))  return null;
        return this.stbyParams.get(0).stbyFlash.recSize;
    }

    public void setStbyRecRetention(String val)
    {
        setStbyRecRetention(0, val);
    }

    public void setStbyRecRetention(int i, String val)
    {
        StbyParamStruct sp = this.stbyParams.get(i);
         // Unlike setStbyRecSize, this marks the recovery area as set, which drives the next
         // getStbySetArchDest.
         sp.stbyRecAreaSet = true;
        if (sp.stbyFlash == null) sp.stbyFlash = new FlashStruct();
        sp.stbyFlash.recRetention = val;
    }

    public String getStbyRecRetention()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))  return null;
        return this.stbyParams.get(0).stbyFlash.recRetention;
    }

    public String getStbyRecRetentionUI()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))  return null;
        return this.stbyParams.get(0).stbyFlash.recRetention;
    }
    
    public boolean getNeedPrmyFlash()
    {
      return prmyFlash.needFlash;
    }

    public boolean getNeedStbyFlash()
    {
         if (StandbyUtil.isNullOrEmpty(stbyParams)) return false;
        return this.stbyParams.get(0).stbyFlash.needFlash;
    }

    public boolean getPrmyUsingRecArea()
    {
        return prmyFlash.usingRecArea;
    }

    public boolean getStbyUsingRecArea()
    {
         if (StandbyUtil.isNullOrEmpty(stbyParams)) return false;
        return this.stbyParams.get(0).stbyFlash.usingRecArea;
    }

    public boolean getShowPrmySetArchDest()
    {
        return !(prmyFlash.usingRecArea);
    }

    public boolean getShowStbySetArchDest()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return false;
        return !this.stbyParams.get(0).stbyFlash.usingRecArea;
    }

    /**
     * Reading this value consumes the per-request flags. If the recovery area setter ran but the
     * set-arch-dest setter did not, the answer becomes false. Both flags are then cleared, so a
     * later call returns the stored value without applying that rule again.
     */
    public boolean getPrmySetArchDest()
    {
        // The recovery area was submitted without the set-arch-dest value, so the absent value is
        // taken as unchecked.
        if (prmyRecAreaSet && !prmySetArchDestSet)
        {
            prmySetArchDest = false;
        }
        prmySetArchDestSet = false;
        prmyRecAreaSet = false;
        return prmySetArchDest;
    }

    public void setPrmySetArchDest(boolean val)
    {
        prmySetArchDestSet = true;
        prmySetArchDest = val;
    }

    /**
     * Standby counterpart of getPrmySetArchDest for the first instance. It also consumes that
     * instance's flags on read, and returns false when there are no standby params.
     */
    public boolean getStbySetArchDest()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return false;
        StbyParamStruct sp = this.stbyParams.get(0);
        if (sp.stbyRecAreaSet && !sp.stbySetArchDestSet)
        {
            sp.stbySetArchDest = false;
        }
        sp.stbyRecAreaSet = false;
        sp.stbySetArchDestSet = false;
        return sp.stbySetArchDest;
    }

    public void setStbySetArchDest(boolean val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return;
        setStbySetArchDest(0, val);
    }

    public void setStbySetArchDest(int i, boolean val)
    {
        StbyParamStruct sp = this.stbyParams.get(i);
        sp.stbySetArchDestSet = true;
        sp.stbySetArchDest = val;
    }

    public String getPrmySetArchDestTip()
    {
        // The primary tip uses the first standby instance, picking the logical variant when that
        // standby is logical. It is null when there are no standby params.
        return getStbySetArchDestTip();
    }

    public String getStbySetArchDestTip()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        StbyParamStruct sp = this.stbyParams.get(0);
        if (sp.afoTargetInfo != null && sp.afoTargetInfo.isLogicalStandby()) return m_DGBundle.
                   getString("AFO_SET_ARCH_DEST_TIP_LOGICAL");
        return m_DGBundle.getString("AFO_SET_ARCH_DEST_TIP");
    }

    public void setEnableFlashback(boolean val)
    {
        enableFlashback = val;
    }

    public boolean getEnableFlashback()
    {
        return true;
    }
    
    public String getFlashbackInfo()
    {
        // On 12.2 a different flashback info message is shown. A null configInfo falls back to the
        // earlier text.
        if(configInfo != null && configInfo.is122()) return m_DGBundle.getString("AFO_FLASHBACK_INFO2");
        else return m_DGBundle.getString("AFO_FLASHBACK_INFO1");
    }

    public String getPrmySizeUnits()
    {
        return prmyFlash.sizeUnits;
    }

    public void setPrmySizeUnits(String val)
    {
        // prmyFlash must already exist here, or this throws.
        prmyFlash.sizeUnits = val;
    }

    public String getStbySizeUnits()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        return this.stbyParams.get(0).stbyFlash.sizeUnits;
    }
    
    public String getStbySizeUnits(int i)
    {
        // No guard: the index must be valid and that instance's stbyFlash must exist.
        return this.stbyParams.get(i).stbyFlash.sizeUnits;
    }

    public void setStbySizeUnits(String val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return;
        this.stbyParams.get(0).stbyFlash.sizeUnits = val;
    }

    public void setStbySizeUnits(int i, String val)
    {
        this.stbyParams.get(i).stbyFlash.sizeUnits = val;
    }

    public String getPrmyRetentionUnits()
    {
        return prmyFlash.retentionUnits;
    }

    public void setPrmyRetentionUnits(String val)
    {
        prmyFlash.retentionUnits = val;
    }

    public String getStbyRetentionUnits()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        return this.stbyParams.get(0).stbyFlash.retentionUnits;
    }

    public void setStbyRetentionUnits(String val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))  return;
        this.stbyParams.get(0).stbyFlash.retentionUnits = val;
    }

    public void setStbyRetentionUnits(int i, String val)
    {
        this.stbyParams.get(i).stbyFlash.retentionUnits = val;
    }

    public boolean getShowPrmyASM()
    {
        return prmyFlash.showASM;
    }

    public boolean getShowStbyASM()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return false;
        return this.stbyParams.get(0).stbyFlash.showASM;
    }

    /**
     * Fills defaults into struct only where the field is still empty, so values already entered
     * are kept. Reads the current recovery destination, its size and the flashback retention from
     * the connected database.
     */
    protected void initFlashParams(EMConnection conn, FlashStruct struct , StandbyTargetInfo targetInfo, String connkey) throws SQLException, 
                                                                                                             VxxStandbyException, Exception
    {
        String val = conn.getDatabaseParameter("db_recovery_file_dest");
        String ohome = targetInfo.oHome;
        Object[] creds = configBean.getHostCredMgr().getCredentialsException(targetInfo.hostName);
        String obase = "";
        if (!StandbyUtil.checkEmpty(val))
        {
            // Existing destination: reuse its diskgroup part unless an area was already given.
            if (StandbyUtil.checkEmpty(struct.recArea))  struct.recArea = StandbyUtil.getDiskgroupFromPath(val);
            struct.usingRecArea = true;
            val = conn.getDatabaseParameter("db_recovery_file_dest_size");
            if (StandbyUtil.checkEmpty(struct.recSize) && !StandbyUtil.checkEmpty(val))
            {
                // bytes to MB
                long size = (long)(Long.parseLong(val)/Math.pow(2,20));
                struct.recSize = Long.toString(size);
            }
        }
        else
        { // Fill the DB size
            boolean isasm = StandbyUtil.checkASM(conn);
            String [] res = StandbyUtil.executeQuery(conn, CreateJob10g.DB_SIZE_QUERY);
            if (StandbyUtil.checkEmpty(struct.recSize) && res != null && res.length == 1 && res[0] != null)
            {
                // twice the DB size, in MB
                long size = (long)(2*(Long.parseLong(res[0])/Math.pow(2,20)));
                struct.recSize = Long.toString(size);
            }
            if (StandbyUtil.checkEmpty(struct.recArea))
            {
                if (!isasm)
                {
                    // A failure to get the Oracle base is only logged. The code then falls back to
                    // the Oracle home below.
                    try
                    {
                        // Get the Oracle base
                        obase = ConfigUtil.getOracleBase((EMConnection)getNormalRepConn(), 
                                                   targetInfo.hostName, DGHostCredentialsMgr.getCredRef(creds), perlPath, ohome);
                    }
                    catch (Exception e)
                    {
                        StandbyUtil.logger.error("EditAfoBean:initFlashParams:Exception occured while fetching oracle base: " + e.getMessage());    
                    }
                    // For example, base /u01/app/oracle gives /u01/app/oracle/fast_recovery_area,
                    // assuming addTerminator appends the path separator.
                    if (!StandbyUtil.checkEmpty(obase)) struct.recArea = StandbyUtil.addTerminator(obase) + "fast_recovery_area";
                    else if (!StandbyUtil.checkEmpty(ohome))
                    {
                        // Check for a read-only oracle home only if the obase value is empty
                        ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection)getNormalRepConn(),
                                 targetInfo.hostName, DGHostCredentialsMgr.getCredRef(creds), perlPath, ohome);
                                 
                        if(roohConfig != null)
                        {
                            // The home is used unless it is read-only and that configuration is
                            // flagged as an error. In that case recArea stays empty.
                            if(!(roohConfig.isROOH() && roohConfig.isROOHIssueAnError()))
                            {
                                struct.recArea = StandbyUtil.addTerminator(ohome) + "fast_recovery_area";
                            }
                        }
                        else
                        {
                            StandbyUtil.logger.error("EditAfoBean:initFlashParams:Error occured while fetching read-only Oracle home details for Oracle home : " + ohome + ", on host : " + targetInfo.hostName);
                        }
                    }
                }
                else if(isasm)
                {
                    // Builds a diskgroup chooser on this connection. Any error while loading
                    // defaults or the table aborts with VxxStandbyException carrying those errors.
                    DiskgroupBean cbean = m_pageInfo != null ? new DiskgroupBean(this.m_pageInfo, conn) : new DiskgroupBean(this.m_dpServletContext, conn);
                    cbean.setBeanLocale(configBean.getLocale());
                    cbean.setTargetDbName(targetInfo.getTargetName());
                    cbean.setType(targetInfo.getTargetType());
                    cbean.setDatabaseState(targetInfo.startupMode);
                    cbean.setBeanEMConnection(conn);
                    Hashtable errors = new Hashtable();
                    cbean.setDefaultBeanProperties(null,errors);
                    if (!errors.isEmpty()) 
                        throw new VxxStandbyException(errors);
                    cbean.initSelectRfDiskGroupTable(errors);
                    if (!errors.isEmpty()) 
                        throw new VxxStandbyException(errors);
                
                    struct.showASM = true;
                    struct.diskBean = cbean; 
                    // The first row of the diskgroup table becomes the default area.
                    String firstdg = (String) ((ConvertDataSource)cbean.getSelectRfDiskGroupTable().getTwoDDataSource()).getDataAt(0,0);
                    if(m_pageInfo != null)
                    {
                        // Registers the connection for the list-of-values lookup under connkey,
                        // only when there is page info.
                        LovController.setSpecialEMConnection(m_pageInfo, conn, connkey);
                    }
                    // Default to the first diskgroup, if any
                    if (!StandbyUtil.checkEmpty(firstdg)) struct.recArea = firstdg;
                }
            }
        }
        val = conn.getDatabaseParameter("db_flashback_retention_target");
        if (!StandbyUtil.checkEmpty(val))
        {
            // minutes; shown in hours when evenly divisible
            long ret_time = Long.parseLong(val);
            if (ret_time%60 == 0) ret_time /= 60;
            else struct.retentionUnits = "MIN";
            struct.recRetention = Long.toString(ret_time);
        }
    }
}
