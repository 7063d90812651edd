package com.bralevia.dcdb.webview.bean;

/**
 * Gson bean for the portal response as LayoutChecker reads it: only the result code and
 * param.result.layout (the work layout as text: "0", "1" or "2").
 */
public class LayoutEntity {
    /**
     * param : {"result":{"layout":"0", ...}}
     * result : 202
     * str : null
     */
    private ParamBean param;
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
            private String layout;

            public String getLayout() {
                return layout;
            }
        }
    }
}
