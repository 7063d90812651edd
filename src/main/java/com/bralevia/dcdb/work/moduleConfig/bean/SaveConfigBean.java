package com.bralevia.dcdb.work.moduleConfig.bean;

/**
 * Gson bean for the org/person/portal (save layout and plate order) response. Only the result
 * code is read: "202" means saved.
 */
public class SaveConfigBean {
    /**
     * param : {}
     * result : 202
     * str : null
     */
    private String result;

    public String getResult() {
        return result;
    }
}
