/*
 * Holds a message's type, title and text as plain strings. The Builder takes the type up front and
 * the title and text through chained setters, and build copies all three into a new model. Any
 * field that is never set stays null, and toString prints it as "null".
 */
package com.sollemex.a21bcsforum.model;

public class MessagesModel {

    private String messType;
    private String messTitle;
    private String messText;


    public MessagesModel() {
    }

    /**
     * Copies the builder's current values, so later setter calls on that builder do not reach this
     * model.
     */
    public MessagesModel(Builder builder) {
        this.messType = builder.messType;
        this.messTitle = builder.messTitle;
        this.messText = builder.messText;
    }

    public String getMessType() {
        return messType;
    }

    public void setMessType(String messType) {
        this.messType = messType;
    }

    public String getMessTitle() {
        return messTitle;
    }

    public void setMessTitle(String messTitle) {
        this.messTitle = messTitle;
    }

    public String getMessText() {
        return messText;
    }

    public void setMessText(String messText) {
        this.messText = messText;
    }

    @Override
    public String toString() {
        return "MessagesModel{" +
                "messType='" + messType + '\'' +
                ", messTitle='" + messTitle + '\'' +
                ", messText='" + messText + '\'' +
                '}';
    }


    public static class Builder {

        private String messType;
        private String messTitle;
        private String messText;


        public Builder(String messType) {
            this.messType = messType;
        }

        /**
         * Named setMessageTitle here, while the model's own setter is setMessTitle; both fill the
         * messTitle field.
         */
        public Builder setMessageTitle(String messageTitle) {
            this.messTitle = messageTitle;
            return this;
        }

        public Builder setMessageText(String messageText) {
            this.messText = messageText;
            return this;
        }

        public MessagesModel build() {
            return new MessagesModel(this);
        }

    }
}
