/*
 * Holds the two alert switches in a nested MessagesBean, which callers reach through getMessages.
 */
package com.draradex.solarmanpro.http.api.retBean;

/**
 * Answer to common/getMsgSetting: whether alerts are sent by email and by SMS (1 = on, 0 = off).
 */
public class GetMsgSettingRetBean extends BaseRetBean {

    /**
     * Null when the answer lacks this block, so check it before reading either switch.
     */
    private MessagesBean messages;

    public MessagesBean getMessages() {
        return messages;
    }

    public void setMessages(MessagesBean messages) {
        this.messages = messages;
    }

    public static class MessagesBean {

        /**
         * A switch that is never set stays 0 and so reads as off.
         */
        private int emailNotice;
        private int smsNotice;

        public int getEmailNotice() {
            return emailNotice;
        }

        public void setEmailNotice(int emailNotice) {
            this.emailNotice = emailNotice;
        }

        public int getSmsNotice() {
            return smsNotice;
        }

        public void setSmsNotice(int smsNotice) {
            this.smsNotice = smsNotice;
        }
    }
}
