package oracle.sysman.emo.util.rec;

/**
 * The names that the backup and recovery settings share; their classes implement it. None of
 * them reads one yet, so it holds none.
 */
public interface RmanConstants
{
}
