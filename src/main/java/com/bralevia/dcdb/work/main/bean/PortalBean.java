package com.bralevia.dcdb.work.main.bean;

import java.util.List;

/**
 * Gson bean for the portal response as the work grid (WorkMainView) reads it. Same endpoint and
 * JSON as WorkBean; this one keeps only the layout and the shown plates.
 */
public class PortalBean {
    /**
     * param : {"result":{"layout":"0","showPlates":[{"title":"...","clickUrl":"...","icon":"...",
     *          "background":"#97d1e9","fontColor":"#ffffff","taskType":"..."}]}}
     * result : 202
     * str : null
     */
    private ParamBean param;
    /**
     * Goes to ErrorManager.checkToken before the bean is handed on.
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
            /**
             * The work layout as text ("0" grid, "1" blocks); null counts as 0.
             */
            private String layout;
            /**
             * The presenter appends the "添加模块" tile to this list itself.
             */
            private List<ShowPlatesBean> showPlates;

            public String getLayout() {
                return layout;
            }

            public List<ShowPlatesBean> getShowPlates() {
                return showPlates;
            }

            /**
             * One tile. background is a colour ("#..."), an image URL or a file id; icon is a file
             * id or "add" for the add tile.
             */
            public static class ShowPlatesBean {
                private String title;
                private String clickUrl;
                private String icon;
                private String background;
                private String fontColor;
                private String taskType;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getClickUrl() {
                    return clickUrl;
                }

                public void setClickUrl(String clickUrl) {
                    this.clickUrl = clickUrl;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getBackground() {
                    return background;
                }

                public void setBackground(String background) {
                    this.background = background;
                }

                public String getFontColor() {
                    return fontColor;
                }

                public void setFontColor(String fontColor) {
                    this.fontColor = fontColor;
                }

                public String getTaskType() {
                    return taskType;
                }
            }
        }
    }
}
