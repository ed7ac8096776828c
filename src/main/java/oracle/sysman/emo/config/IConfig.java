package oracle.sysman.emo.config;

/**
 * What a configuration job's command runs with, as its commands name it (ConfigContext is it).
 */
public interface IConfig
{
}
