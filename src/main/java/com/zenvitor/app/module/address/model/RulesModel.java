/*
 * Holds the input rules for one address form field, filled by Gson from keys such as
 * required_tips, field_name, max_length and min_length, plus a list of Rule entries for finer
 * checks. Both RulesModel and Rule are Serializable, so a model travels through Java serialization
 * together with its rules.
 */
package com.zenvitor.app.module.address.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RulesModel implements Serializable {
    /**
     * The JSON key is fixed by the annotation, so the field can be renamed freely but the
     * annotation value must keep matching the JSON.
     */
    @SerializedName("required_tips")
    private String emptyInputTips;
    @SerializedName("field_name")
    private String fieldName;
    //输入最大长度
    @SerializedName("max_length")
    private int inputMaxLength;
    //输入最小长度
    @SerializedName("min_length")
    private int inputMinLength;
    /**
     * required and rules carry no annotation, so Gson reads them from keys with exactly these
     * names; a key absent from the JSON leaves false and null.
     */
    private boolean required;
    private List<Rule> rules;

    public String getEmptyInputTips() {
        return emptyInputTips;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getInputMaxLength() {
        return inputMaxLength;
    }

    public int getInputMinLength() {
        return inputMinLength;
    }

    public List<Rule> getRules() {
        return rules;
    }

    public boolean isRequired() {
        return required;
    }

    public void setEmptyInputTips(String emptyInputTips) {
        this.emptyInputTips = emptyInputTips;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setInputMaxLength(int inputMaxLength) {
        this.inputMaxLength = inputMaxLength;
    }

    public void setInputMinLength(int inputMinLength) {
        this.inputMinLength = inputMinLength;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setRules(List<Rule> rules) {
        this.rules = rules;
    }




    /**
     * Static nested, so Gson and deserialization can build a Rule without an enclosing RulesModel
     * instance.
     */
    public static class Rule implements Serializable {

        private String rule;
        private String tips;
        private String entertype;//类型 1即为输入框
        private String extendParam;//扩展字段
        private boolean ruletips;

        public String getEntertype() {
            return entertype;
        }

        public String getExtendParam() {
            return extendParam;
        }

        public String getRule() {
            return rule;
        }

        public String getTips() {
            return tips;
        }

        /**
         * TextUtils.equals is null-safe: entertype "1" gives true, while null, "2" or "01" give
         * false.
         */
        public boolean isInputType() {
            return TextUtils.equals(entertype, "1");
        }

        public boolean isRuletips() {
            return ruletips;
        }

        public void setEntertype(String entertype) {
            this.entertype = entertype;
        }

        public void setExtendParam(String extendParam) {
            this.extendParam = extendParam;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setRuletips(boolean ruletips) {
            this.ruletips = ruletips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        @Override
        public String toString() {
            return "Rule{" +
                    "rule='" + rule + '\'' +
                    ", tips='" + tips + '\'' +
                    ", entertype='" + entertype + '\'' +
                    ", extendParam='" + extendParam + '\'' +
                    ", ruletips=" + ruletips +
                    '}';
        }


    }
}
