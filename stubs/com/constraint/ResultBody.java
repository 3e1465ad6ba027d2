/* Stand-in for com.constraint.ResultBody of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine uses, written from that caller. */
package com.constraint;

/**
 * The end of an evaluation session as handed to {@code com.xs.impl.OnEndCallback}: the error code
 * (0 on success) and message, the ids of the session and the raw result JSON.
 */
public class ResultBody {
    private String tokenId;
    private String applicationId;
    private String recordId;
    private String requestId;
    private int errId;
    private String error;
    private String resultJson;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getErrId() {
        return errId;
    }

    public void setErrId(int errId) {
        this.errId = errId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
}
