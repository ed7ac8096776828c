package oracle.sysman.emas.rsc.j2eeApplication.admin;

/**
 * App Administration English messages.
 */
public class AppAdminMsg_en extends AppAdminMsg
{
}
