package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief A task of a list of SPA tasks: the fields of SPATask that the list fills
 */
public class SPATaskSummary extends SPATask
{
}
