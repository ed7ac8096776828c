/*
 * A standby redo logs table tied to a standby-creation bean. The two-argument constructor loads
 * the primary database's details from the bean into the given DBInfo and builds a ConfigBean and
 * ConfigInfo around it before calling init. The table also keeps a names-changed flag. An edit
 * that changes column 3 sets it, and so does any OMF toggle. Callers read the flag and reset it
 * through the getter and setter.
 */
package oracle.sysman.db.dg.crt;

import java.util.Vector;

import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.StandbyRedoLogsTable;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The class for the Create Standby Redo Logs Table. This table contains the widget displaying the combo boxes for selecting the SRL location method
 * (OMF or user-explictly-specified locations) subtype.
 */
public class CreateStandbyRedoLogsTable extends StandbyRedoLogsTable
{

    private Vector dblist     = new Vector();
    private DBInfo pInfo;
    private DBInfo sInfo;

    private CreateBean createBean;

    /**
     * Flag containing whether or not names have changed.
     */
    private boolean  m_namesChanged;

    CreateStandbyRedoLogsTable()
    {
    }

    /**
     * Reads the page info from createBean, so it works only on instances built with the
     * two-argument constructor.
     */
    protected PageInfo getFreshPageInfo()
    {
        return createBean.getPageInfo();
    }

    /**
     * The passed DBInfo is changed in place. It is marked enabled, SUCCESS and ONLINE, and it gets
     * the bean's version flags, so the inherited table treats the primary as a live member.
     */
    CreateStandbyRedoLogsTable(CreateBean createBean, DBInfo pinfo)
    {
        this.createBean = createBean;

        this.pInfo = pinfo;
        pInfo.setDBTargetInfo(createBean.getTruePrmyInfo());
        pInfo.setEnabled("Yes");
        pInfo.setStatus("SUCCESS");
        pInfo.setState("ONLINE");
        pInfo.set10iVer(createBean.getIs10i());
        pInfo.setIs102(createBean.getIs102());
        pInfo.setIs110(createBean.getIs11g());
        if (createBean.getRACTarget() != null)
        {
            pInfo.setRAC(true);
        }

        ConfigBean cbean = new ConfigBean(createBean.getPageInfo());
        cbean.setDGBundle(createBean.getBundle());
        // The primary session is registered under the primary's name and type so that table
        // queries made through this ConfigBean can reach it.
        cbean.getConnMgr().addConnection(pInfo.getName(), pInfo.getTargetType(), createBean.getPrmySess());
        cbean.setLocale(createBean.getBeanLocale());

        ConfigInfo config_info = new ConfigInfo();
        config_info.setIs102(createBean.getIs102());
        config_info.setIs110(createBean.getIs11g());
        config_info.setConfigBean(cbean);
        config_info.addDB(pInfo);

        cbean.setConfig(config_info);
        // init runs last, once the config holding the primary is attached to the ConfigBean.
        init(cbean);
    }

    public void setDataAt(int r, int c, Object o)
    {
        setDataAt(r, c, o, true);
    }

    /**
     * The flag is set only for column 3 when both the old and new values are non-null and differ.
     * For example, if "a" is replaced by "b" the flag turns true, while writing "b" again or
     * writing null leaves it alone. Passing false for setComboToOther writes the value without
     * marking a change. Nothing here clears the flag; only setNamesChanged(false) does.
     */
    public void setDataAt(int r, int c, Object o, boolean setComboToOther)
    {
        if (setComboToOther && c == 3 && getDataAt(r, c) != null && o != null && !o.equals(getDataAt(r, c)))
        {
            m_namesChanged = true;
        }

        super.setDataAt(r, c, o);
    }

    public boolean getNamesChanged()
    {
        return m_namesChanged;
    }

    public void setNamesChanged(boolean val)
    {
        m_namesChanged = val;
    }

    /**
     * Any call marks the names as changed, even if the OMF setting keeps its old value.
     */
    public void setUseOMF(boolean val)
    {
        m_namesChanged = true;
        super.setUseOMF(val);
    }
}
