package oracle.sysman.emdrep.config;

/**
 * A step of the repository's schema configuration; the context names the repository, its
 * connection and the Oracle home.
 */
public interface EMSchemaConfigurable
{
  public void perform(IConfigurationContext context) throws ConfigurationException;
}
