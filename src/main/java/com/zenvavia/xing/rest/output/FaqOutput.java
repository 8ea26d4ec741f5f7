/*
 * Holds one question-and-answer entry with an ico string. Setters store values unchecked and
 * return this for chaining, and any field left unset reads as null.
 */
package com.zenvavia.xing.rest.output;

import java.io.Serializable;

public class FaqOutput implements Serializable {
    private String answer;
    private String ico;
    private String question;

    public String getAnswer() {
        return answer;
    }

    public String getIco() {
        return ico;
    }

    public String getQuestion() {
        return question;
    }

    public FaqOutput setAnswer(String answer) {
        this.answer = answer;
        return this;
    }

    public FaqOutput setIco(String ico) {
        this.ico = ico;
        return this;
    }

    public FaqOutput setQuestion(String question) {
        this.question = question;
        return this;
    }
}
