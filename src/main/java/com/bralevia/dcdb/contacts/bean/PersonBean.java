/*
 * Holds a contacts response that Gson fills by field name. It has a result string, an untyped str
 * value and a param object whose person list carries one SimplePersonBean per person.
 * ContactsModle parses the body into this type, passes result to a token check and keeps only
 * param.person. SimplePersonBean also implements Parcelable: writeToParcel writes its 38 fields in
 * one fixed order and its Parcel constructor reads them back in the same order, so the two methods
 * must change together. Gson sets fields directly, so the getters and setters play no part in
 * parsing.
 */
package com.bralevia.dcdb.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top level of the response; each of its three fields stays null when the JSON lacks the matching
 * key.
 */
public class PersonBean {

    /**
     * Null when the response has no param key; ContactsModle then fails on getParam().getPerson(),
     * and its catch block receives the NullPointerException.
     */
    private ParamBean param;
    /**
     * Handed to ErrorManager.checkToken in ContactsModle before the person list is used.
     */
    private String result;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds: null, a String, a
     * Double, a Boolean, a list or a map.
     */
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

    /**
     * Wrapper for the param object; its only content is the person array.
     */
    public static class ParamBean {
        /**
         * Null when param has no person key and empty for an empty array. ContactsModle stores
         * this list as it is, and its getPersonList turns a null into a new empty list.
         */
        private List<SimplePersonBean> person;

        public List<SimplePersonBean> getPerson() {
            return person;
        }

        public void setPerson(List<SimplePersonBean> person) {
            this.person = person;
        }

        /**
         * One person record. Gson builds it through the public no-arg constructor, and the
         * Parcelable part lets instances be written into an Android Parcel and rebuilt from one.
         */
        public static class SimplePersonBean implements Parcelable{

            /**
             * Each text field accepts a JSON string; Gson also turns a JSON number or boolean into
             * its text, so an age sent as the number 30 arrives as "30".
             */
            private String address;
            private String age;
            private String birthday;
            private String cloudId;
            private String createTime;
            private String departureTime;
            private String email1;
            private String email2;
            private String entryTime;
            private String fChar1;
            private String fChar2;
            private String fInt1;
            private String fInt2;
            private String id;
            private String identity;
            private String isUnderRoot;
            private String name;
            private String nature;
            private String noDisturbMsgType;
            private String orgCorporationId;
            private String pcode;
            private String phone1;
            private String phone2;
            private String phone3;
            private String phoneSerialNumber;
            private String picon;
            private String pname;
            private String postDuties;
            private String ppassword;
            /**
             * The int fields default to 0 when the key is absent, so a missing value cannot be
             * told apart from a real 0. A value Gson cannot read as an int makes fromJson throw.
             */
            private int psort;
            private int pstate;
            private int ptype;
            private int resourceType;
            private String safeLevel;
            private String sex;
            private String skin;
            private String username;
            private int workState;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getCloudId() {
                return cloudId;
            }

            public void setCloudId(String cloudId) {
                this.cloudId = cloudId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDepartureTime() {
                return departureTime;
            }

            public void setDepartureTime(String departureTime) {
                this.departureTime = departureTime;
            }

            public String getEmail1() {
                return email1;
            }

            public void setEmail1(String email1) {
                this.email1 = email1;
            }

            public String getEmail2() {
                return email2;
            }

            public void setEmail2(String email2) {
                this.email2 = email2;
            }

            public String getEntryTime() {
                return entryTime;
            }

            public void setEntryTime(String entryTime) {
                this.entryTime = entryTime;
            }

            /**
             * The lower-case f after get does not affect parsing, since Gson matches the field
             * fChar1 itself and not this accessor.
             */
            public String getfChar1() {
                return fChar1;
            }

            public void setfChar1(String fChar1) {
                this.fChar1 = fChar1;
            }

            public String getfChar2() {
                return fChar2;
            }

            public void setfChar2(String fChar2) {
                this.fChar2 = fChar2;
            }

            public String getfInt1() {
                return fInt1;
            }

            public void setfInt1(String fInt1) {
                this.fInt1 = fInt1;
            }

            public String getfInt2() {
                return fInt2;
            }

            public void setfInt2(String fInt2) {
                this.fInt2 = fInt2;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIdentity() {
                return identity;
            }

            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public String getIsUnderRoot() {
                return isUnderRoot;
            }

            public void setIsUnderRoot(String isUnderRoot) {
                this.isUnderRoot = isUnderRoot;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNature() {
                return nature;
            }

            public void setNature(String nature) {
                this.nature = nature;
            }

            public String getNoDisturbMsgType() {
                return noDisturbMsgType;
            }

            public void setNoDisturbMsgType(String noDisturbMsgType) {
                this.noDisturbMsgType = noDisturbMsgType;
            }

            public String getOrgCorporationId() {
                return orgCorporationId;
            }

            public void setOrgCorporationId(String orgCorporationId) {
                this.orgCorporationId = orgCorporationId;
            }

            public String getPcode() {
                return pcode;
            }

            public void setPcode(String pcode) {
                this.pcode = pcode;
            }

            public String getPhone1() {
                return phone1;
            }

            public void setPhone1(String phone1) {
                this.phone1 = phone1;
            }

            public String getPhone2() {
                return phone2;
            }

            public void setPhone2(String phone2) {
                this.phone2 = phone2;
            }

            public String getPhone3() {
                return phone3;
            }

            public void setPhone3(String phone3) {
                this.phone3 = phone3;
            }

            public String getPhoneSerialNumber() {
                return phoneSerialNumber;
            }

            public void setPhoneSerialNumber(String phoneSerialNumber) {
                this.phoneSerialNumber = phoneSerialNumber;
            }

            public String getPicon() {
                return picon;
            }

            public void setPicon(String picon) {
                this.picon = picon;
            }

            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            public String getPostDuties() {
                return postDuties;
            }

            public void setPostDuties(String postDuties) {
                this.postDuties = postDuties;
            }

            public String getPpassword() {
                return ppassword;
            }

            public void setPpassword(String ppassword) {
                this.ppassword = ppassword;
            }

            public int getPsort() {
                return psort;
            }

            public void setPsort(int psort) {
                this.psort = psort;
            }

            public int getPstate() {
                return pstate;
            }

            public void setPstate(int pstate) {
                this.pstate = pstate;
            }

            public int getPtype() {
                return ptype;
            }

            public void setPtype(int ptype) {
                this.ptype = ptype;
            }

            public int getResourceType() {
                return resourceType;
            }

            public void setResourceType(int resourceType) {
                this.resourceType = resourceType;
            }

            public String getSafeLevel() {
                return safeLevel;
            }

            public void setSafeLevel(String safeLevel) {
                this.safeLevel = safeLevel;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getSkin() {
                return skin;
            }

            public void setSkin(String skin) {
                this.skin = skin;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public int getWorkState() {
                return workState;
            }

            public void setWorkState(int workState) {
                this.workState = workState;
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so the content flags are 0.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeString(this.address);
                parcel.writeString(this.age);
                parcel.writeString(this.birthday);
                parcel.writeString(this.cloudId);
                parcel.writeString(this.createTime);
                parcel.writeString(this.departureTime);
                parcel.writeString(this.email1);
                parcel.writeString(this.email2);
                parcel.writeString(this.entryTime);
                parcel.writeString(this.fChar1);
                parcel.writeString(this.fChar2);
                parcel.writeString(this.fInt1);
                parcel.writeString(this.fInt2);
                parcel.writeString(this.id);
                parcel.writeString(this.identity);
                parcel.writeString(this.isUnderRoot);
                parcel.writeString(this.name);
                parcel.writeString(this.nature);
                parcel.writeString(this.noDisturbMsgType);
                parcel.writeString(this.orgCorporationId);
                parcel.writeString(this.pcode);
                parcel.writeString(this.phone1);
                parcel.writeString(this.phone2);
                parcel.writeString(this.phone3);
                parcel.writeString(this.phoneSerialNumber);
                parcel.writeString(this.picon);
                parcel.writeString(this.pname);
                parcel.writeString(this.postDuties);
                parcel.writeString(this.ppassword);
                // The switch from strings to ints here must be mirrored at the matching point of
                // the Parcel constructor.
                parcel.writeInt(this.psort);
                parcel.writeInt(this.pstate);
                parcel.writeInt(this.ptype);
                parcel.writeInt(this.resourceType);
                parcel.writeString(this.safeLevel);
                parcel.writeString(this.sex);
                parcel.writeString(this.skin);
                parcel.writeString(this.username);
                // Last value written; a field added after it must also be read after workState.
                parcel.writeInt(this.workState);
            }

            /**
             * Needed explicitly because declaring the Parcel constructor removes the implicit one;
             * Gson uses it to create the empty bean that it then fills.
             */
            public SimplePersonBean() {
            }

            /**
             * Reads the fields back in exactly the order writeToParcel wrote them. It is
             * protected, so outside code rebuilds instances through CREATOR.
             */
            protected SimplePersonBean(Parcel in) {
                this.address = in.readString();
                this.age = in.readString();
                this.birthday = in.readString();
                this.cloudId = in.readString();
                this.createTime = in.readString();
                this.departureTime = in.readString();
                this.email1 = in.readString();
                this.email2 = in.readString();
                this.entryTime = in.readString();
                this.fChar1 = in.readString();
                this.fChar2 = in.readString();
                this.fInt1 = in.readString();
                this.fInt2 = in.readString();
                this.id = in.readString();
                this.identity = in.readString();
                this.isUnderRoot = in.readString();
                this.name = in.readString();
                this.nature = in.readString();
                this.noDisturbMsgType = in.readString();
                this.orgCorporationId = in.readString();
                this.pcode = in.readString();
                this.phone1 = in.readString();
                this.phone2 = in.readString();
                this.phone3 = in.readString();
                this.phoneSerialNumber = in.readString();
                this.picon = in.readString();
                this.pname = in.readString();
                this.postDuties = in.readString();
                this.ppassword = in.readString();
                // The four ints sit between ppassword and safeLevel, as in writeToParcel.
                this.psort = in.readInt();
                this.pstate = in.readInt();
                this.ptype = in.readInt();
                this.resourceType = in.readInt();
                this.safeLevel = in.readString();
                this.sex = in.readString();
                this.skin = in.readString();
                this.username = in.readString();
                this.workState = in.readInt();
            }

            /**
             * Android finds this field by its exact name CREATOR when unparcelling, so it must
             * stay public, static and final.
             */
            public static final Parcelable.Creator<SimplePersonBean> CREATOR = new Parcelable.Creator<SimplePersonBean>() {
                @Override
                public SimplePersonBean createFromParcel(Parcel source) {
                    // Reads from the parcel's current position, which must point at a record
                    // written by writeToParcel.
                    return new SimplePersonBean(source);
                }

                @Override
                public SimplePersonBean[] newArray(int size) {
                    // Returns an array of the given size with every slot null.
                    return new SimplePersonBean[size];
                }
            };
        }
    }
}
