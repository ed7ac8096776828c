/*
 * Gives the inherited database-clone machinery its Data Guard standby settings, mostly by
 * forwarding to the CreateBean passed at construction. It picks an init-parameter class from the
 * standby type and database version, creates it once, and then applies standby-specific changes to
 * it on each request. Source and destination connect strings prefer addresses the user entered,
 * and the other job options are packed into one ":::"-separated string. Site ID, resource name,
 * object ID, port, protocol, domain, init DB name and the 11g connect descriptor are stored
 * locally. Each must be set before the getter that reads it, or that getter sees null.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.dbclone.DBCloneAttributes;
import oracle.sysman.emo.util.dbclone.DatabaseFileItem;
import oracle.sysman.emo.util.dbclone.InitParamAttributes;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

public class DGCloneAttributes extends DBCloneAttributes
{
    // Private member variables
    private String      domainName;
    /**
     * siteID, resName and dbObjID are filled only through their setters, and getDGOptions
     * concatenates them into its option string.
     */
    private String      siteID;
    private String      resName;
    private String      dbObjID;
    private String      destPort;
    private String      destDBName;
    /**
     * Stays "TCP" unless setDestProtocol replaces it.
     */
    private String      destProtocol = "TCP";

    // Bean object containing the job parameters
    private CreateBean  createBean;

    // Constants
    private final static String TEMP_CTL_FILE = "DG_CONTROL_FILE";
    /**
     * A marker that postProcessLogfiles puts in place of log file names chosen for Oracle-managed
     * files.
     */
    private final static String OMF_FILE = "OMF_FILE";

    // Connect descriptor with 11g style service name
    private String      destTNSAddrWithService;
    
    protected boolean isBkupStandby = false;
    
    private boolean useSYSDBAMonCreds = false;
    


    /**
     * Constructor
     * 
     * @param createBean
     *            The CreateBean object containing the job parameters
     */
    public DGCloneAttributes(CreateBean createBean)
    {
        this.createBean = createBean;

        // In dev mode the inherited m_retainBackupSet flag is switched on at construction.
        if (StandbyUtil.getDevMode())
        {
            m_retainBackupSet = true;
        }

    }

    /**
     * Changes the array in place and returns the same array; a null array is returned as null. An
     * item is changed only when its newName equals the bean's OMF string, and then both name and
     * newName become OMF_FILE. For example, if the bean's OMF string is "X", an item with newName
     * "X" becomes OMF_FILE/OMF_FILE and every other item is left as it was.
     */
    protected DatabaseFileItem[] postProcessLogfiles(DatabaseFileItem[] fileItems)
    {

        if (fileItems == null)
            return null;

        for (int i = 0; i < fileItems.length; i++)
        {
            if (fileItems[i].newName != null && createBean.getUseOmfString() != null && fileItems[i].newName.equals(createBean.getUseOmfString()))
            {

                fileItems[i].name = OMF_FILE;
                fileItems[i].newName = OMF_FILE;
            }
        }

        return fileItems;
    }

    /**
     * Over written to initialize the Init Parameters Attribute object to return DG specific Init parameters instead of the default Clone specific
     * Init parameters
     * 
     */
    protected InitParamAttributes getInitParametersAttr()
    {

        // Built once and reused by later calls. Outside standby creation the plain clone
        // parameters are used. Create type 1 picks the physical classes and any other type picks
        // the logical ones. Versions are tested from 11g down to 10.2, then 10i, with 9i as the
        // fallback, so the first matching flag wins.
        if (m_initParam == null)
        // if init param attr not set
        {
            if (!createBean.getIsStandbyCreation())
            // if not a standby creation
            {
                m_initParam = new InitParamAttributes(this);
            } else
            {
                if (createBean.getCreateType() == 1)
                // if Physical standby
                {
                    if (createBean.getIs11g())
                        m_initParam = new PhysicalInitParameters11g(this);
                    else if (createBean.getIs102())
                        m_initParam = new PhysicalInitParameters102(this);
                    else if (createBean.getIs10i())
                        m_initParam = new PhysicalInitParameters10i(this);
                    else
                        m_initParam = new PhysicalInitParameters9i(this);
                } else // if Logical standby
                {
                    if (createBean.getIs11g())
                        m_initParam = new LogicalInitParameters11g(this);
                    else if (createBean.getIs102())
                        m_initParam = new LogicalInitParameters102(this);
                    else if (createBean.getIs10i())
                        m_initParam = new LogicalInitParameters10i(this);
                    else
                        m_initParam = new LogicalInitParameters9i(this);
                }
            }
        }

        // This block runs on every call, not only on the first, so the listed modifications are
        // applied again each time. The casts require m_initParam to be a DGInitParamAttributes
        // during standby creation.
        if (createBean.getIsStandbyCreation())
        {
            if (createBean.getIs10i())
            {
                ((DGInitParamAttributes) m_initParam).setSpName(createBean.getSpName());

            }

            // Add the log archive format to the list of modified i.p.
            if (!StandbyUtil.checkEmpty(((CreateJob) createBean.getAddBean()).getLogArchiveFormat()))
            {
                ((DGInitParamAttributes) m_initParam).modify("log_archive_format", ((CreateJob) createBean.getAddBean())
                        .getLogArchiveFormat());
            }

            // Ensure log_file_name_convert is set to 'null','null' unless it is already among the modified parameters
            if (TemplateManager.compareVersion(createBean.getCompatibleDbVersion(), "10.2.0.0.0") >= 0)
            {
                // A substring test, so any modified parameter name that contains
                // "log_file_name_convert" counts as already set. The check runs only when the
                // compatible version compares at or above 10.2.0.0.0.
                String modifiedInitParams = ((DGInitParamAttributes) m_initParam).getModifiedInitParametersNames();
                // Log File name Convert parameter is one of modified parameters or not
                if (modifiedInitParams.indexOf("log_file_name_convert") < 0)
                {
                    ((DGInitParamAttributes) m_initParam).modify("log_file_name_convert", "'null','null'");
                }
            }

        }

        return m_initParam;
    }

    public String getClonePurpose()
    {
        return createBean.getClonePurpose();
    }

    // Returns "Y" to tell that the duplication is DG
    public String getIsDG()
    {
        // Always "Y", which marks the duplication as a Data Guard one.
        return "Y";
    }

    public int getCreateType()
    {
        return createBean.getCreateType();
    }

    // Over written to always have ade directory in the Oracle home path
    protected void setDestOracleHome(String oracleHome)
    {
        // Applies only in dev mode, to paths that contain "ade" and no ":". It takes the separator
        // index of the path, then the separator index of the prefix before it. m_destOracleHome
        // becomes "/ade" followed by the path from that second index. If either lookup returns -1,
        // the inherited setter is used unchanged.
        if (StandbyUtil.getDevMode() && oracleHome.indexOf("ade") != -1 && oracleHome.indexOf(":") == -1)
        {
            int index = StandbyUtil.findLastSeparator(oracleHome);
            if (index != -1)
            {
                String rem = oracleHome.substring(0, index);
                index = StandbyUtil.findLastSeparator(rem);
                if (index != -1)
                    m_destOracleHome = "/ade" + oracleHome.substring(index);
                else
                    super.setDestOracleHome(oracleHome);
            } else
                super.setDestOracleHome(oracleHome);
        } else
            super.setDestOracleHome(oracleHome);
    }

    protected void setSrcOracleHome(String oracleHome)
    {
        // Same dev-mode rewrite as setDestOracleHome, applied to the source home.
        if (StandbyUtil.getDevMode() && oracleHome.indexOf("ade") != -1 && oracleHome.indexOf(":") == -1)
        {
            int index = StandbyUtil.findLastSeparator(oracleHome);
            if (index != -1)
            {
                String rem = oracleHome.substring(0, index);
                index = StandbyUtil.findLastSeparator(rem);
                if (index != -1)
                    m_srcOracleHome = "/ade" + oracleHome.substring(index);
                else
                    super.setSrcOracleHome(oracleHome);
            } else
                super.setSrcOracleHome(oracleHome);
        } else
            super.setSrcOracleHome(oracleHome);
    }

    public String getDestStandbyCtlFileName()
    {
        // addTerminator is applied to the backup-set location before the fixed file name is
        // appended.
        return StandbyUtil.addTerminator(m_destBsLocation) + TEMP_CTL_FILE;
    }

    protected String getRestoredControlFileName()
    {
        return "";
    }

    /**
     * Over written to fetch the TNS address specified by the user (in SAL page). If no address was specified, the connect string returned by the
     * DBJobObject api is returned
     * 
     */
    public String getSrcTNSAddr()
    {
        // A non-empty address entered by the user is returned as given. Otherwise the primary's
        // descriptor is fetched through DBJobObject using the repository connection. On
        // SQLException the error is logged and null is returned.
        String userDefinedAddr = createBean.getPmryDGAddress();

        if (StandbyUtil.checkEmpty(userDefinedAddr))
        {
            String srcTNSAddr = null;
            try
            {
                srcTNSAddr = DBJobObject.getConnectDescriptorAgent(this.createBean.getPrmyInfo().getTargetName(), this.createBean.getPrmyInfo()
                        .getTargetType(), this.createBean.getRepConnection());
                StandbyUtil.logConnectDescriptor(DGCloneAttributes.class.getName(), new Object()
                {
                }.getClass().getEnclosingMethod().getName(), srcTNSAddr, " Constructed using DBJobObject.getConnectDescriptorAgent API", this.createBean
                        .getPrmyInfo().getTargetName() + " , " + this.createBean.getPrmyInfo().getTargetType());
            }
            catch (SQLException e)
            {
                StandbyUtil.logger.error(
                        "DGCloneAttributes.getSrcTNSAddr(): " + "Exception occurred while fetching Connect Descriptor for DB target "
                                + this.createBean.getPrmyInfo().getTargetName() + " and type " + this.createBean.getPrmyInfo().getTargetType(), e);
            }
            return srcTNSAddr;
        }
        return userDefinedAddr;
    }

    // Sets standby connect descriptor with 11g style service name
    protected void setDestTNSAddrWithService(String val)
    {
        destTNSAddrWithService = val;
    }

    // Returns connect string for DG
    public String getDestTNSAddrForDG()
    {
        // For 11g this returns whatever setDestTNSAddrWithService last stored, which is null if it
        // was never called. Other versions use the inherited getDestTNSAddr.
        if (createBean.getIs11g())
        {
            return destTNSAddrWithService;
        } else
        {
            return getDestTNSAddr();
        }
    }

    public String getArchLogRestoreDir()
    {
        // "REC_AREA" is returned as a marker when the recovery area is used; otherwise the standby
        // archive destination is used.
        if (this.createBean.getUseRecArea())
            return "REC_AREA";
        else
            return getStbyArchDest();
    }

    public String getStbyArchDest()
    {
        String val = this.createBean.getStbyArchDest();
        // With ASM conversion on, a missing "+" prefix is added, so "DATA" becomes "+DATA" while
        // "+DATA" stays as it is.
        if (createBean.getConvertASMFlag() && !val.startsWith("+"))
        {
            val = "+" + val;
        }
        return val;
    }

    // Returns recovery area
    public String getRecoveryArea()
    {
        return this.createBean.getRecoveryArea();
    }

    public String getDestType()
    {
        return this.createBean.getDestType();
    }

    // Returns recovery area size
    public String getRecAreaSize()
    {
        return this.createBean.getRecAreaSize();
    }

    // Over written to return the recovery area size
    public String getRecoveryAreaSize()
    {
        return getRecAreaSize();
    }

    public void setSiteID(String val)
    {
        siteID = val;
    }

    public void setDBObjID(String val)
    {
        dbObjID = val;
    }

    public String getSiteID()
    {
        return siteID;
    }

    public void setResName(String val)
    {
        resName = val;
    }

    public boolean getUseRecArea()
    {
        return this.createBean.getUseRecArea();
    }

    public boolean getEnableFlashback()
    {
        return this.createBean.getEnableFlashback();
    }

    public boolean getAutoDelete()
    {
        return this.createBean.getAutoDelete();
    }

    protected String getDGOptions()
    {
        // The result has ten fields joined by ":::": dev mode, site ID, resource name, standby
        // target name, object ID, auto delete, convert logical, use broker, create snapshot and
        // flashback. Flags are written as "1" or "0". Unset string fields appear as "null" through
        // string concatenation.
        String devmode = "0";

        if (StandbyUtil.getDevMode())
        {
            devmode = "1";
        }

        boolean autodelete = false, enableFlashback = false, convert_logical = false, use_broker = false;

        // Auto delete and flashback only apply when the recovery area is used
        autodelete = this.createBean.getAutoDelete();
        // Auto delete and flashback are kept only when the recovery area is used. For example,
        // auto delete on with the recovery area off gives "0".
        if (autodelete)
        {
            autodelete = this.createBean.getUseRecArea();
        }
        enableFlashback = this.createBean.getEnableFlashback();
        if (enableFlashback)
        {
            enableFlashback = this.createBean.getUseRecArea();
        }

        String enable_flashback = enableFlashback ? "1" : "0";

        String autostr = autodelete ? "1" : "0";

        convert_logical = this.createBean.getConvertLogical();
        String convertstr = convert_logical ? "1" : "0";
        use_broker = this.createBean.getUseBroker(true);
        String use_b = use_broker ? "1" : "0";
        String create_snapshot = this.createBean.getCreateSnapshot() ? "1" : "0";

        return devmode + ":::" + this.siteID + ":::" + this.resName + ":::" + this.createBean.getStbyTargetName() + ":::" + this.dbObjID + ":::"
                + autostr + ":::" + convertstr + ":::" + use_b + ":::" + create_snapshot + ":::" + enable_flashback;
    }

    public void setDestPort(String val)
    {
        destPort = val;
    }

    public String getDestPort()
    {
        return destPort;
    }

    public void setDestProtocol(String val)
    {
        destProtocol = val;
    }

    public String getDestProtocol()
    {
        return destProtocol;
    }

    public void setDomainName(String val)
    {
        domainName = val;
    }

    public String getDomainName()
    {
        return domainName;
    }

    protected String getDestDBUniqueName()
    {
        return createBean.getSpName();
    }

    public String getDestGlobalName()
    {
        // For 10i the name is spName plus "_DGMGRL" and an optional domain, so spName "stby" with
        // domain "dom" gives "stby_DGMGRL.dom". Otherwise it is the SID when the database is on
        // the same host, or else the destination DB name. The result is also stored in
        // m_globalName.
        String val = m_destDbName;

        if (createBean.getIs10i())
        {
            val = createBean.getSpName() + "_DGMGRL";
            if (!StandbyUtil.checkEmpty(domainName))
            {
                val += ("." + domainName);
            }
        } else if (m_sameHost)
        {
            val = m_destSid;
        }

        m_globalName = val;
        return m_globalName;
    }

    public String getDestServiceName()
    {
        // For 10i the name is spName, plus ".domain" when a domain is set. Other versions use the
        // destination DB name.
        String val = m_destDbName;

        if (createBean.getIs10i())
        {
            val = createBean.getSpName();
            if (!StandbyUtil.checkEmpty(domainName))
            {
                val += ("." + domainName);
            }
        }

        return val;
    }

    public void setInitDBName(String name)
    {
        destDBName = name;
    }

    public String getInitDBName()
    {
        return destDBName;
    }
    
    public boolean getIsBkupStandby()
    {
        return isBkupStandby;
    }

    public void setIsBkupStandby(boolean bkupOnStandby)
    {
        isBkupStandby = bkupOnStandby;
    }    
    

    public String getStandbyCtlFileName()
    {
        // The name is the clone purpose from the bean appended to a fixed prefix.
        return ("CONTROL_FILE_BACKUP_" + createBean.getClonePurpose());
    }

    protected boolean getUseRawDevices()
    {
        return (this.createBean.getUseRawDeviceFlag());
    }

    // Returns the standby target name
    protected String getRegisterDBName()
    {
        return this.createBean.getStbyTargetName();
    }

    // over ridden to return the primary type
    protected String getSourceTargetType()
    {
        // The source type and name come from the bean's primary settings rather than from the
        // inherited clone state.
        return this.createBean.getPrmyType();
    }

    // over ridden to return the primary name
    protected String getSourceTargetName()
    {
        return this.createBean.getSrcDbName();
    }

    protected boolean getIsRac()
    {
        return this.createBean.getIsRac();
    }

	/**
	 * The broker metadata file locations for primary and standby are read from the bean on each
	 * call.
	 */
	public String getPrmyBrokerMetadataFilesLocation() {
		return createBean.getPrmyBrokerMetadataFilesLocation();
	}

	public String getStbyBrokerMetadataFilesLocation() {
		return createBean.getStbyBrokerMetadataFilesLocation();
	}
        
    /**
     * Reads the flag from the bean on each call, not from the local useSYSDBAMonCreds field.
     */
    public boolean isUseSYSDBAMonCreds(){
        return createBean.getUseSYSDBAMonCreds();              
            
    }
        
}
