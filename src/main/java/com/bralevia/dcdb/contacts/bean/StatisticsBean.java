/*
 * Holds a statistics response that Gson fills by field name, with the counts kept as ints in
 * ParamBean; ContactsModle checks result and keeps only param.
 */
package com.bralevia.dcdb.contacts.bean;

public class StatisticsBean {
      /**
     * param : {"Supervise":0,"Participant":2,"space":33,"Manager":0}
     * result : ok
     * str : null
     */

    private ParamBean param;
    private String result;
    private Object str;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Object getStr() {
        return str;
    }

    public void setStr(Object str) {
        this.str = str;
    }

    public static class ParamBean {
        /**
         * Supervise : 0
         * Participant : 2
         * space : 33
         * Manager : 0
         */

        private int Supervise;
        /**
         * Gson matches keys by exact field name, so Supervise, Participant and Manager keep their
         * capital letters to match the response. The setters take lower-case parameters and assign
         * these fields by their bare names.
         */
        private int Participant;
        private int space;
        private int Manager;
        /**
         * Not among the keys in the sample above, so it stays 0 unless the response carries
         * psersonCount spelled this way.
         */
        private int psersonCount;

        public int getManager() {
            return Manager;
        }

        public void setManager(int manager) {
            Manager = manager;
        }

        public int getParticipant() {
            return Participant;
        }

        public void setParticipant(int participant) {
            Participant = participant;
        }

        public int getSpace() {
            return space;
        }

        public void setSpace(int space) {
            this.space = space;
        }

        public int getSupervise() {
            return Supervise;
        }

        public void setSupervise(int supervise) {
            Supervise = supervise;
        }

        public int getPsersonCount() {
            return psersonCount;
        }

        public void setPsersonCount(int psersonCount) {
            this.psersonCount = psersonCount;
        }
    }
}
