package oracle.sysman.db.adm;

/**
 * The login of the database administration pages to the request's database target: its
 * connection is the one that the root controller takes through the user's login.
 */
public class LoginController extends RootController
{
}
