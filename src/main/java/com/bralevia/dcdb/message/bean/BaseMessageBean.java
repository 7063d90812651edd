package com.bralevia.dcdb.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Gson envelope for byType/getMessageTypeList: the message categories (and senders) shown on the
 * 消息 tab. Only ListBean is Parcelable (MessageActivityView reads one from the "bean" extra).
 */
public class BaseMessageBean {
    /**
     * param : {"list":[{"id":"11","name":"...","content":"...","time":"2019-3-8T09:30:00",
     *          "image":"...","count":2}]}
     * result : 202
     * str : null
     */
    private ParamBean param;
    /**
     * Goes to ErrorManager.checkToken before the list is used.
     */
    private String result;

    public ParamBean getParam() {
        return param;
    }

    public String getResult() {
        return result;
    }

    public static class ParamBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One category row. id is a category number ("8", "9", "11", "14", ...) or, when longer
         * than four characters, a person id. time is "y-M-dTHH:mm...". image is a path ending in
         * png/jpg/jpeg or a file id, and may be null. count is the unread count.
         * writeToParcel and the Parcel constructor use the same order: five strings, then count.
         */
        public static class ListBean implements Parcelable {
            private String id;
            private String name;
            private String content;
            private String time;
            private String image;
            private int count;

            @Override
            public String toString() {
                return "ListBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", content='" + content + '\'' +
                        ", time='" + time + '\'' +
                        ", image='" + image + '\'' +
                        ", count=" + count +
                        '}';
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public String getImage() {
                return image;
            }

            public int getCount() {
                return count;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.content);
                dest.writeString(this.time);
                dest.writeString(this.image);
                dest.writeInt(this.count);
            }

            protected ListBean(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.content = in.readString();
                this.time = in.readString();
                this.image = in.readString();
                this.count = in.readInt();
            }

            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
