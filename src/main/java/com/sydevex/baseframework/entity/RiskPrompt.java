package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 风险提示
 */
public class RiskPrompt implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setPrompts is called, so an empty list and no list are different cases.
     */
    private ArrayList<Prompt> prompts;

    public ArrayList<Prompt> getPrompts() {
        return prompts;
    }

    public void setPrompts(ArrayList<Prompt> prompts) {
        this.prompts = prompts;
    }
}
