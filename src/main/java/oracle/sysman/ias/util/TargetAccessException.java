package oracle.sysman.ias.util;

import java.sql.SQLException;

/**
 * A failure to read a target's data from the repository.
 */
public class TargetAccessException extends SQLException
{
}
