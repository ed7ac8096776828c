package oracle.sysman.db.util.crypt;

/**
 * The database pages' name for the console's DES text encryption (encrypt and decrypt with a
 * password), which oracle.sysman.csp.util.crypt.Crypt does.
 */
public class Crypt extends oracle.sysman.csp.util.crypt.Crypt
{
}
