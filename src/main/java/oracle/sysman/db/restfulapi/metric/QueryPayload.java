package oracle.sysman.db.restfulapi.metric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a Grafana query: the time range (UTC, yyyy-MM-dd'T'HH:mm:ss.SSS'Z'), the queries
 * (targets) to answer in it and the statement timeout in seconds that the client asks for (null
 * when it names none). Unknown JSON properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryPayload {

    private Range range = new Range();
    private List<Target> targets = new ArrayList<>();
    private Integer queryTimeout;

    public Range getRange() {
        return range;
    }
    public void setRange(Range range) {
        this.range = range;
    }
    public List<Target> getTargets() {
        return targets;
    }
    public void setTargets(List<Target> targets) {
        this.targets = targets;
    }
    public Integer getQueryTimeout() {
        return queryTimeout;
    }
    public void setQueryTimeout(Integer queryTimeout) {
        this.queryTimeout = queryTimeout;
    }

    /**
     * The from and to times of the query, as the client sends them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Range {
        private String from;
        private String to;

        public String getFrom() {
            return from;
        }
        public void setFrom(String from) {
            this.from = from;
        }
        public String getTo() {
            return to;
        }
        public void setTo(String to) {
            this.to = to;
        }
    }
}
