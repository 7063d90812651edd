package com.bralevia.dcdb.message.bean;

import com.dravilix.td.beans.msg.SimpleMessageRelation;

import java.util.List;

/**
 * Gson envelope for getMessages: one page of the messages of a category. Each entry carries the
 * fields of the server's SimpleMessageBean that NextMessageAdapter and MessageActivityView read.
 */
public class NextMessageBean {
    /**
     * param : {"result":{"messages":[{"title":"...","newestProcess":"...",
     *          "receiveDate":"2019-3-8 09:30:00","sourceType":1001,"count":1,"sourceId":"...",
     *          "msgRelation":{"relationId":...}}]}}
     * result : 202
     * str : null
     */
    private ParamBean param;
    /**
     * Goes to ErrorManager.checkToken before the messages are used.
     */
    private String result;

    public ParamBean getParam() {
        return param;
    }

    public String getResult() {
        return result;
    }

    public static class ParamBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private List<MessagesBean> messages;

            public List<MessagesBean> getMessages() {
                return messages;
            }

            /**
             * One message. sourceType selects the detail page (task or collaboration); count is
             * the unread count; receiveDate is "y-M-d HH:mm...".
             */
            public static class MessagesBean {
                private String title;
                private String newestProcess;
                private String receiveDate;
                private int sourceType;
                private int count;
                private String sourceId;
                private SimpleMessageRelation msgRelation;

                public String getTitle() {
                    return title;
                }

                public String getNewestProcess() {
                    return newestProcess;
                }

                public String getReceiveDate() {
                    return receiveDate;
                }

                public int getSourceType() {
                    return sourceType;
                }

                public int getCount() {
                    return count;
                }

                public String getSourceId() {
                    return sourceId;
                }

                public SimpleMessageRelation getMsgRelation() {
                    return msgRelation;
                }
            }
        }
    }
}
