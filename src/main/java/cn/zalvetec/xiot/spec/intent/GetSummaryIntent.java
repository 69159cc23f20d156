/*
 * Request/result for fetching a device summary. The summary is a single reference that stays null
 * until the constructor or the setter supplies it. This class is also the base of OperationIntent,
 * which is why OperationIntent overrides its setters again.
 */
package cn.zalvetec.xiot.spec.intent;

import cn.zalvetec.xiot.spec.status.AbstractStatus;
import cn.zalvetec.xiot.spec.summary.Summary;

/**
 * Get summary intent.
 */
public class GetSummaryIntent extends AbstractIntent {

    private Summary summary;

    public GetSummaryIntent(String did) {
        super(did);
    }

    public GetSummaryIntent(String did, String token) {
        super(did, token);
    }

    public GetSummaryIntent(String did, String token, String cloudId) {
        super(did, token, cloudId);
    }

    public GetSummaryIntent(String did, AbstractStatus status) {
        super(did, status);
    }

    public GetSummaryIntent(String did, int status, String description) {
        super(did, status, description);
    }

    /**
     * Stores the reference as given; unlike the list-based intents, nothing is copied.
     */
    public GetSummaryIntent(String did, Summary summary) {
        super(did);
        this.summary = summary;
    }

    public Summary summary() {
        return summary;
    }

    public GetSummaryIntent summary(Summary summary) {
        this.summary = summary;
        return this;
    }

    /**
     * Narrows the return type so chained calls keep GetSummaryIntent.
     */
    @Override
    public GetSummaryIntent status(int status) {
        super.status(status);
        return this;
    }

    @Override
    public GetSummaryIntent description(String description) {
        super.description(description);
        return this;
    }
}
