/*
 * Immutable, serializable bundle of criteria for looking up requests: a date range, three string
 * identifiers, a flag for whether approved requests count, and a request id. Every value is fixed
 * at construction and read back through getters, and nothing here checks or validates them.
 */
package dto;

import java.io.Serializable;
import java.time.LocalDate;

public class RequestSearchParams implements Serializable {
    private final LocalDate fromDate;
    private final LocalDate toDate;
    private final String memberId;
    private final String mainMemberId;
    private final String userId;
    private final boolean isIncludeApproved;
    /**
     * Boxed Integer, so it may hold null, unlike the primitive boolean flag above, which always
     * has a value.
     */
    private final Integer requestId;

    public RequestSearchParams(LocalDate fromDate, LocalDate toDate, String memberId, String mainMemberId, String userId, boolean isIncludeApproved, Integer requestId) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.memberId = memberId;
        this.mainMemberId = mainMemberId;
        this.userId = userId;
        this.isIncludeApproved = isIncludeApproved;
        this.requestId = requestId;
    }

    public LocalDate getFromDate() {
        return fromDate;
    }

    public LocalDate getToDate() {
        return toDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMainMemberId() {
        return mainMemberId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isIncludeApproved() {
        return isIncludeApproved;
    }

    public Integer getRequestId() {
        return requestId;
    }
}
