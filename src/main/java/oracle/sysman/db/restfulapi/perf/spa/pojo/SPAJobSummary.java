package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief A scheduler job of an SPA task, as a list of its jobs gives it
 */
public class SPAJobSummary extends SPAJob
{
}
