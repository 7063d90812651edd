package com.bralevia.dcdb.webview;

/**
 * Gson bean for the uploadImage response. param.fileIds is the text of a JSON array of the ids of
 * the uploaded files, in upload order; callers parse it with new JSONArray(String).
 */
public class UpFileBean {
    /**
     * param : {"fileIds":"[\"id1\",\"id2\"]"}
     * result : 202
     * str : null
     */
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {
        private String fileIds;

        public String getFileIds() {
            return fileIds;
        }
    }
}
