package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 一条提示
 */
public class Prompt implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The single prompt text. RiskPrompt holds a list of these.
     */
    private String prompt;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
