package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;

public class CreateJob11g extends CreateJob102
{

    // Constructor
    public CreateJob11g(CreateBean createBean)
    {
        super(createBean);
    }
    // END: Constructor

    // Returns the connect string for standby
    public String getStbyConnectDescriptor()
    {
        StandbyTargetInfo info = new StandbyTargetInfo();

        // The listener host wins over the destination host name when one was given, so the
        // descriptor points at the listener's machine.
        info.machineName = (cloneAttr.getListenerHost() != null ? cloneAttr.getListenerHost() : cloneAttr.getDestHostName());
        info.port = cloneAttr.getDestPort();
        info.protocol = cloneAttr.getDestProtocol();
        info.DBUniqueName = createBean.getSpName();

        // Form service name
        info.DBDomain = cloneAttr.getDomainName();
        // Service name is the standby unique name with the domain appended when one is set, e.g.
        // "stby" and "example.com" give "stby.example.com".
        StringBuffer servicebuf = new StringBuffer(info.DBUniqueName);
        if (!StandbyUtil.checkEmpty(info.DBDomain))
        {
            servicebuf.append(".").append(info.DBDomain);
        }
        String service = servicebuf.toString();

        // Construct connect descriptor using the DBConnectionUtil api
        String ret = null;
        try
        {
            // On failure ret stays null and only an error is logged; processing continues with a
            // null descriptor unless a DG address overrides it.
            ret = DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(info.machineName, info.protocol, info.port, null, service, true);
            StandbyUtil.logConnectDescriptor(CreateJob11g.class.getName(), new Object()
            {
            }.getClass().getEnclosingMethod().getName(), ret, " Constructed using DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets API",
                    service);
        }
        catch (InvalidArgumentException | SQLException e)
        {
            StandbyUtil.logger.error(
                    "CreateJob11g.getStbyConnectDescriptor(): " + "Exception occurred while building Connect Descriptor for DB target with servic name "
                            + service, e);
        }
        if (StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("CreateJob11g.getStbyConnectDescriptor(): " + "returning " + ret);
        }

        // If dg address field is not empty, then the user has selected the option of specifying
        // dg address explicitly. In this case, set the ret value to dg address field value.
        String jobval = ret;

        // A user-entered DG address replaces the built descriptor only when the selection is not
        // EM_CONNECT_IDENTIFIER; an empty address always keeps the built one.
        if (!StandbyUtil.checkEmpty(createBean.getDGAddress()) && !createBean.getStbyDGAddressSelection().equals("EM_CONNECT_IDENTIFIER"))
        {
            jobval = createBean.getDGAddress();
        }

        // Set the ret value to dg address field in clone attributes object
        cloneAttr.setDestTNSAddrWithService(jobval);

        return super.getStbyConnectDescriptor();
    }

    public boolean getDisableSALChoice()
    {
        // Returns true for a DUPLICATE clone or when the primary uses a recovery area.
        return (createBean.getNewCloneType().equals("DUPLICATE") || isPrmyRecArea);
    }

    protected String getConnectDescriptor(StandbyTargetInfo info)
    {
        // Routes descriptor building to the 11g form for every caller of this hook.
        return getConnectDescriptor11g(info);
    }
}
