/* Stand-in for com.constraint.QuestionTypeEnum of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the constants com.xs.BaseSingEngine compares with, written from that caller. */
package com.constraint;

/**
 * Core types of the English evaluations that have a recording length limit in the cloud.
 */
public enum QuestionTypeEnum {
    EN_WORD_SCORE("en.word.score"), EN_SENT_SCORE("en.sent.score"), EN_PRED_SCORE("en.pred.score");

    private final String value;

    QuestionTypeEnum(String value) {
        this.value = value;
    }

    /** The "coreType" of the request. */
    public String getValue() {
        return value;
    }
}
