/*
 * Mutable holder for one target's execution details: identity, host, agent URL, availability,
 * home, SID, OS type, execute type, command, script, credentials, output streams and locale. A
 * constructor fills the target's identity and command details, and the setters then add
 * credentials, streams and locale. All fields but targetType are public, so callers can also read
 * or assign them directly.
 */
package oracle.sysman.emInternalSDK.target;

import java.io.PrintStream;
import java.util.Locale;

public class ObjWrapper
{
    public String name;

    public String host;

    public String agentURL;

    public int availability;

    public String oraclehome;

    public String sid;

    public String osType;

    public String executeType;

    public String cmd;

    public String dbusername;

    public String dbpasswd;

    public String dbrole;

    public String hostusername;

    public String hostpwd;

    public PrintStream outputstream;

    public PrintStream errstream;

    public Locale locale;

    public String osscript;

    /**
     * Starts false and changes only through setProcessed or a direct write to this public field.
     */
    public boolean processed = false;

    /**
     * The only private field, reached through getTargetType and setTargetType; it stays null after
     * the ten-argument constructor until setTargetType is called.
     */
    private String targetType;

    /**
     * Sets only name, targetType and executeType, so every other reference field starts null and
     * availability starts at 0.
     */
    public ObjWrapper ( String name , String type, String execute)
    {
        this.name = name;
        this.targetType = type;
        this.executeType = execute;
    }

    /**
     * The dbscript argument is stored in osscript, and tTarget in targetType.
     */
    public ObjWrapper ( String name , String host , String agenturl ,
                       int avail , String oraclehome ,
                       String thesid , String ostype ,
                       String executeType , String thecmd , String dbscript, String tTarget )
    {
        this.name = name;
        this.host = host;
        this.agentURL = agenturl;
        this.availability = avail;
        this.oraclehome = oraclehome;
        this.sid = thesid;
        this.osType = ostype;
        this.executeType = executeType;
        this.cmd = thecmd;
        this.osscript = dbscript;
        this.targetType = tTarget;
    }

    /**
     * Same assignments as the eleven-argument constructor except that targetType is left null.
     */
    public ObjWrapper ( String name , String host , String agenturl ,
                        int avail , String oraclehome ,
                        String thesid , String ostype ,
                        String executeType , String thecmd , String dbscript  )
    {
        this.name = name;
        this.host = host;
        this.agentURL = agenturl;
        this.availability = avail;
        this.oraclehome = oraclehome;
        this.sid = thesid;
        this.osType = ostype;
        this.executeType = executeType;
        this.cmd = thecmd;
        this.osscript = dbscript;
    }

    public void setTargetType ( String t)
    {
      this.targetType = t;
    }

    public void setProcessed (boolean in)
    {
      processed = in;
    }
    public String getTargetType ( )
    {
       return  this.targetType ;
    }

    /**
     * The credential setters only assign fields and do not validate or check the values they are
     * given.
     */
    public void setDBUserName ( String dbuname)
    {
       this.dbusername = dbuname;
    }

    public void setDBUserPwd ( String pwd)
    {
       this.dbpasswd = pwd;
    }

    public void setDBRole ( String dbrole)
    {
       this.dbrole = dbrole;
    }

    public void setDBHostUserName ( String dbhuname)
    {
       this.hostusername = dbhuname;
    }

    public void setDBHostUserPwd ( String pwd)
    {
       this.hostpwd = pwd;
    }

    /**
     * The stream and locale setters only assign fields; these fields stay null until set, because
     * no constructor assigns them.
     */
    public void setOutputStream (PrintStream out)
    {
       this.outputstream = out;
    }

    public void setErrStream (PrintStream err)
    {
       this.errstream = err;
    }

    public void setLocale (Locale lc)
    {
       this.locale = lc;
    }

}
