/*
 * Holds the JSON reply that WorkNewModel parses with Gson. It has a result string that
 * ErrorManager.checkToken checks before the bean is delivered, a param.result block, and an
 * untyped str value. The param.result block carries a layout string, two plate lists and a list of
 * public info entries. With no annotations and a plain new Gson(), each JSON key maps to the field
 * of the same name. Keys with no matching field are ignored, and missing keys leave nulls, zeros
 * or false. The classes carry no logic beyond getters, setters and toString.
 */
package com.bralevia.dcdb.work.main.bean;

import java.util.List;

/**
 * 把显示的数据展开的工作找到一起查看
 */
public class WorkBean {
    /**
     * Null when the reply has no param key, so code that reaches into param.getResult() must
     * expect that before reading plates.
     */
    private ParamBean param;
    /**
     * WorkNewModel passes this string to ErrorManager.checkToken, and only when that returns true
     * does the whole bean reach WorkBeanListener.onLoad. So any bean a listener sees has passed
     * that check.
     */
    private String result;
    /**
     * Declared as Object, so Gson keeps whatever JSON value arrives: an object becomes a map, an
     * array a list, a number a Double and a string a String. A null or missing key leaves null, so
     * check the runtime type before casting.
     */
    private Object str;

    /**
     * Builds its text from the nested beans' toString, so a logged WorkBean shows every plate
     * field but only themeFid for each public info entry.
     */
    @Override
    public String toString() {
        return "WorkBean{" +
                "param=" + param +
                ", result='" + result + '\'' +
                ", str=" + str +
                '}';
    }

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

    /**
     * Matches the JSON nesting of param then result and holds no other data.
     */
    public static class ParamBean {
        private ResultBean result;

        @Override
        public String toString() {
            return "ParamBean{" +
                    "result=" + result +
                    '}';
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * Each list is null when its key is absent and empty when the JSON array is empty, so
         * callers need both checks before iterating.
         */
        public static class ResultBean {
            private String layout;
            /**
             * Uses the same element type as showPlates, so hidden and shown plates parse the same
             * way and a plate can move between the two lists without conversion.
             */
            private List<ShowPlatesBean> hidePlates;
            private List<PublicInfoBean> publicInfo;
            /**
             * MyAdapter takes a list of this element type and calls size() and get(position) on it
             * directly, so any list handed to it must be non-null.
             */
            private List<ShowPlatesBean> showPlates;

            @Override
            public String toString() {
                return "ResultBean{" +
                        "layout='" + layout + '\'' +
                        ", hidePlates=" + hidePlates +
                        ", publicInfo=" + publicInfo +
                        ", showPlates=" + showPlates +
                        '}';
            }

            public String getLayout() {
                return layout;
            }

            public void setLayout(String layout) {
                this.layout = layout;
            }

            public List<ShowPlatesBean> getHidePlates() {
                return hidePlates;
            }

            public void setHidePlates(List<ShowPlatesBean> hidePlates) {
                this.hidePlates = hidePlates;
            }

            public List<PublicInfoBean> getPublicInfo() {
                return publicInfo;
            }

            public void setPublicInfo(List<PublicInfoBean> publicInfo) {
                this.publicInfo = publicInfo;
            }

            public List<ShowPlatesBean> getShowPlates() {
                return showPlates;
            }

            public void setShowPlates(List<ShowPlatesBean> showPlates) {
                this.showPlates = showPlates;
            }

            /**
             * One plate tile. MyAdapter reads title, icon and background to draw it and hands the
             * whole bean to its click listener, so the click handler sees every field, including
             * taskType and clickUrl.
             */
            public static class ShowPlatesBean {
                private String id;
                /**
                 * MyAdapter does not load this value directly: it passes it through
                 * RequestUrl.getShowImageURL and loads the returned URL into the tile's image
                 * view.
                 */
                private String icon;
                private String fontColor;
                /**
                 * A primitive int, so a missing key leaves 0, and a JSON value that is not an
                 * integer makes Gson fail the whole parse.
                 */
                private int plateType;
                /**
                 * Shown as the tile's text by MyAdapter; a null title leaves the text view empty.
                 */
                private String title;
                private String description;
                /**
                 * A missing key leaves 0, which cannot be told apart from an explicit 0 in the
                 * reply.
                 */
                private int defaultDisplay;
                /**
                 * Badge fill color. MyAdapter uses #97d1e9 when this is null or empty and sends
                 * any other value to Color.parseColor. That method accepts forms such as #RRGGBB
                 * or #AARRGGBB, and it throws IllegalArgumentException during binding for anything
                 * it cannot parse.
                 */
                private String background;
                /**
                 * Kept as a string; WorkPresenter puts it into the work-list URL and the
                 * "taskType" extra.
                 */
                private String taskType;
                private String clickUrl;

                @Override
                public String toString() {
                    return "ShowPlatesBean{" +
                            "id='" + id + '\'' +
                            ", icon='" + icon + '\'' +
                            ", fontColor='" + fontColor + '\'' +
                            ", plateType=" + plateType +
                            ", title='" + title + '\'' +
                            ", description='" + description + '\'' +
                            ", defaultDisplay=" + defaultDisplay +
                            ", background='" + background + '\'' +
                            ", taskType='" + taskType + '\'' +
                            ", clickUrl='" + clickUrl + '\'' +
                            '}';
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getFontColor() {
                    return fontColor;
                }

                public void setFontColor(String fontColor) {
                    this.fontColor = fontColor;
                }

                public int getPlateType() {
                    return plateType;
                }

                public void setPlateType(int plateType) {
                    this.plateType = plateType;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public int getDefaultDisplay() {
                    return defaultDisplay;
                }

                public void setDefaultDisplay(int defaultDisplay) {
                    this.defaultDisplay = defaultDisplay;
                }

                public String getBackground() {
                    return background;
                }

                public void setBackground(String background) {
                    this.background = background;
                }

                public String getTaskType() {
                    return taskType;
                }

                public void setTaskType(String taskType) {
                    this.taskType = taskType;
                }

                public String getClickUrl() {
                    return clickUrl;
                }

                public void setClickUrl(String clickUrl) {
                    this.clickUrl = clickUrl;
                }
            }

            /**
             * One public info entry. Fields typed Object hold whatever Gson parsed (Double for
             * numbers, a map for objects, a list for arrays, null when absent), so callers must
             * check the type before casting.
             */
            public static class PublicInfoBean {
                private Object approvalPersonId;
                private String colId;
                private String comeFrom;
                private String comeFromDes;
                private int commonType;
                private String contentId;
                private Object county;
                /**
                 * Kept as the raw string from the JSON; no date parsing happens here.
                 */
                private String createTime;
                private Object hasAnnex;
                private String id;
                private String innerType;
                /**
                 * Gson matches the JSON key isHot through this field name, not through the isIsHot
                 * getter, and a missing key leaves false.
                 */
                private boolean isHot;
                private Object isPublic;
                /**
                 * Same mapping as isHot: the key is isPublish, and a missing key leaves false.
                 */
                private boolean isPublish;
                private Object keyWorld;
                private String orgCorporationId;
                private Object outerType;
                private String personId;
                private Object range;
                private Object readCount;
                private Object requestAnnex;
                private Object shortContent;
                /**
                 * Like commonType, a primitive int: a missing key reads as 0, and a non-integer
                 * JSON value makes Gson fail the whole parse.
                 */
                private int status;
                private String themeFid;
                private String title;
                private Object worldNo;

                /**
                 * Prints only themeFid, so a logged WorkBean or ResultBean shows no other field of
                 * these entries.
                 */
                @Override
                public String toString() {
                    return "PublicInfoBean{" +
                            "themeFid='" + themeFid + '\'' +
                            '}';
                }

                public Object getApprovalPersonId() {
                    return approvalPersonId;
                }

                public void setApprovalPersonId(Object approvalPersonId) {
                    this.approvalPersonId = approvalPersonId;
                }

                public String getColId() {
                    return colId;
                }

                public void setColId(String colId) {
                    this.colId = colId;
                }

                public String getComeFrom() {
                    return comeFrom;
                }

                public void setComeFrom(String comeFrom) {
                    this.comeFrom = comeFrom;
                }

                public String getComeFromDes() {
                    return comeFromDes;
                }

                public void setComeFromDes(String comeFromDes) {
                    this.comeFromDes = comeFromDes;
                }

                public int getCommonType() {
                    return commonType;
                }

                public void setCommonType(int commonType) {
                    this.commonType = commonType;
                }

                public String getContentId() {
                    return contentId;
                }

                public void setContentId(String contentId) {
                    this.contentId = contentId;
                }

                public Object getCounty() {
                    return county;
                }

                public void setCounty(Object county) {
                    this.county = county;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public Object getHasAnnex() {
                    return hasAnnex;
                }

                public void setHasAnnex(Object hasAnnex) {
                    this.hasAnnex = hasAnnex;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getInnerType() {
                    return innerType;
                }

                public void setInnerType(String innerType) {
                    this.innerType = innerType;
                }

                /**
                 * Named isIsHot because the field itself is isHot and boolean getters take the is
                 * prefix; renaming the field would change the JSON key Gson reads.
                 */
                public boolean isIsHot() {
                    return isHot;
                }

                public void setIsHot(boolean isHot) {
                    this.isHot = isHot;
                }

                public Object getIsPublic() {
                    return isPublic;
                }

                public void setIsPublic(Object isPublic) {
                    this.isPublic = isPublic;
                }

                public boolean isIsPublish() {
                    return isPublish;
                }

                public void setIsPublish(boolean isPublish) {
                    this.isPublish = isPublish;
                }

                public Object getKeyWorld() {
                    return keyWorld;
                }

                public void setKeyWorld(Object keyWorld) {
                    this.keyWorld = keyWorld;
                }

                public String getOrgCorporationId() {
                    return orgCorporationId;
                }

                public void setOrgCorporationId(String orgCorporationId) {
                    this.orgCorporationId = orgCorporationId;
                }

                public Object getOuterType() {
                    return outerType;
                }

                public void setOuterType(Object outerType) {
                    this.outerType = outerType;
                }

                public String getPersonId() {
                    return personId;
                }

                public void setPersonId(String personId) {
                    this.personId = personId;
                }

                public Object getRange() {
                    return range;
                }

                public void setRange(Object range) {
                    this.range = range;
                }

                public Object getReadCount() {
                    return readCount;
                }

                public void setReadCount(Object readCount) {
                    this.readCount = readCount;
                }

                public Object getRequestAnnex() {
                    return requestAnnex;
                }

                public void setRequestAnnex(Object requestAnnex) {
                    this.requestAnnex = requestAnnex;
                }

                public Object getShortContent() {
                    return shortContent;
                }

                public void setShortContent(Object shortContent) {
                    this.shortContent = shortContent;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getThemeFid() {
                    return themeFid;
                }

                public void setThemeFid(String themeFid) {
                    this.themeFid = themeFid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public Object getWorldNo() {
                    return worldNo;
                }

                public void setWorldNo(Object worldNo) {
                    this.worldNo = worldNo;
                }
            }
        }
    }
}
