package com.bralevia.dcdb.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Gson envelope for the addresslist (organisation list) request. Only OrgsBean is Parcelable: it
 * travels between the contacts screens under the "organizationBean" extra.
 */
public class OrganizationBean {
    /**
     * param : {"orgs":[{"id":"...","name":"...","isPerson":false}]}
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
        private List<OrgsBean> orgs;

        public List<OrgsBean> getOrgs() {
            return orgs;
        }

        /**
         * One organisation node. isPerson true: the node has its own people and opens the
         * department space; false: a grouping node that opens the next organisation level.
         * writeToParcel and the Parcel constructor use the same order: id, name, isPerson.
         */
        public static class OrgsBean implements Parcelable {
            private String id;
            private String name;
            /**
             * Gson binds the field, so the JSON key is isPerson; the getter keeps the
             * isIsPerson form.
             */
            private boolean isPerson;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isIsPerson() {
                return isPerson;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeByte(this.isPerson ? (byte) 1 : (byte) 0);
            }

            protected OrgsBean(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.isPerson = in.readByte() != 0;
            }

            public static final Parcelable.Creator<OrgsBean> CREATOR = new Parcelable.Creator<OrgsBean>() {
                @Override
                public OrgsBean createFromParcel(Parcel source) {
                    return new OrgsBean(source);
                }

                @Override
                public OrgsBean[] newArray(int size) {
                    return new OrgsBean[size];
                }
            };
        }
    }
}
