package com.bralevia.dcdb.search.bean;

import java.util.List;

/**
 * Gson envelope for task/search: the people (person) and tasks (list) whose name or title match
 * the search text.
 */
public class SearchBean {
    /**
     * param : {"person":[{"id":"...","name":"...","username":"...","picon":"...","email1":"...",
     *          "phone1":"...","phone2":"..."}],
     *          "list":[{"taskId":"...","taskTitle":"...","reportContent":"",
     *          "createDate":"03-15 10:20","typeState":"1"}]}
     * result : 202
     * str : null
     */
    private ParamBean param;
    /**
     * Goes to ErrorManager.checkToken before the lists are shown.
     */
    private String result;

    public ParamBean getParam() {
        return param;
    }

    public String getResult() {
        return result;
    }

    /**
     * Either list is null when its key is absent; SearchView replaces null with an empty list.
     */
    public static class ParamBean {
        private List<PersonBean> person;
        private List<ListBean> list;

        public List<PersonBean> getPerson() {
            return person;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One person; these seven values are copied into a SimplePersonBean for
         * PersonDetailActivity.
         */
        public static class PersonBean {
            private String id;
            private String name;
            private String username;
            private String picon;
            private String email1;
            private String phone1;
            private String phone2;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUsername() {
                return username;
            }

            public String getPicon() {
                return picon;
            }

            public String getEmail1() {
                return email1;
            }

            public String getPhone1() {
                return phone1;
            }

            public String getPhone2() {
                return phone2;
            }
        }

        /**
         * One task. reportContent is "" (not null) when there is no report; createDate is
         * "MM-dd HH:mm"; typeState "0" complete, "1" normal, "2" slow, "3" overdue.
         */
        public static class ListBean {
            private String taskId;
            private String taskTitle;
            private String reportContent;
            private String createDate;
            private String typeState;

            public String getTaskId() {
                return taskId;
            }

            public String getTaskTitle() {
                return taskTitle;
            }

            public String getReportContent() {
                return reportContent;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getTypeState() {
                return typeState;
            }
        }
    }
}
