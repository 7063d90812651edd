/*
 * Holds a three-level data record with no behaviour of its own: an outer object carrying a result
 * string, an untyped value and a ParamBean, which in turn wraps one RequestBeanBean whose fields
 * describe a person with contact details, organisation flags and sort values. Every member is a
 * getter/setter pair, so data enters only through setters and leaves only through getters, with no
 * validation, conversion or defaults beyond Java's own. Callers fill it from the inside out:
 * populate a RequestBeanBean, set it on a ParamBean, then set that on the outer object; nothing
 * enforces that order or checks for missing links.
 */
package com.bralevia.dcdb.webview.bean;

/**
 * Outer container; a new instance has all three fields null until the setters are called.
 */
public class PersonMesaageBean {
    private ParamBean param;
    private String result;
    /**
     * Typed as Object, so any value fits; readers must check the runtime type before casting, and
     * null means it was never set.
     */
    private Object str;

    /**
     * Returns null on a fresh instance, so chaining getParam().getRequestBean() throws
     * NullPointerException unless setParam ran first.
     */
    public ParamBean getParam() {
        return param;
    }

    /**
     * Keeps the reference it is given, so any change made through another holder of the same
     * ParamBean shows up here too.
     */
    public void setParam(ParamBean param) {
        this.param = param;
    }

    public String getResult() {
        return result;
    }

    /**
     * Any string, including null or empty, is accepted unchanged.
     */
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
     * Static nested class, so it can be created on its own without an enclosing PersonMesaageBean
     * instance.
     */
    public static class ParamBean {
        private RequestBeanBean requestBean;

        /**
         * Null until setRequestBean is called; it is the only link from the outer object down to
         * the person fields.
         */
        public RequestBeanBean getRequestBean() {
            return requestBean;
        }

        public void setRequestBean(RequestBeanBean requestBean) {
            this.requestBean = requestBean;
        }

        /**
         * Flat person record; int fields default to 0 and boolean fields to false, so an unset
         * value cannot be told apart from an explicit 0 or false, while String and Object fields
         * default to null and do show that they were never set.
         */
        public static class RequestBeanBean {
            private String id;
            private String createTime;
            private String username;
            private String email1;
            private String phone1;
            private String noDisturbMsgType;
            private int resourceType;
            private int pstate;
            /**
             * The seven org flags are independent booleans; nothing here stops several from being
             * true at once or all from being false.
             */
            private boolean orgPerson;
            private boolean orgTeam;
            private boolean orgDepartment;
            private boolean orgCorporation;
            private boolean orgPost;
            private boolean orgRole;
            private boolean orgLevel;
            private int psort;
            private int workState;
            private int sort;
            /**
             * Held as a String rather than a boolean, so any text is accepted and comparisons must
             * be done on the string value.
             */
            private String isUnderRoot;
            private String pname;
            private String ppassword;
            private int ptype;
            private String orgCorporationId;
            /**
             * Fields typed as Object accept any value; a reader needs an instanceof check before
             * treating them as text or numbers.
             */
            private Object pcode;
            private Object email2;
            private String phoneSerialNumber;
            private String phone2;
            private String phone3;
            private String picon;
            private Object address;
            private Object birthday;
            private int sex;
            private Object loginEquipment;
            private Object equipmentCode;
            private Object age;
            private Object identity;
            private Object skin;
            private Object nature;
            private Object fChar1;
            private Object fChar2;
            private Object fInt1;
            private Object fInt2;
            private Object entryTime;
            /**
             * departureTime is a String while entryTime is an Object, so code handling both must
             * treat their types differently.
             */
            private String departureTime;
            private Object safeLevel;
            private Object postDuties;
            private String cloudId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getEmail1() {
                return email1;
            }

            public void setEmail1(String email1) {
                this.email1 = email1;
            }

            public String getPhone1() {
                return phone1;
            }

            public void setPhone1(String phone1) {
                this.phone1 = phone1;
            }

            public String getNoDisturbMsgType() {
                return noDisturbMsgType;
            }

            public void setNoDisturbMsgType(String noDisturbMsgType) {
                this.noDisturbMsgType = noDisturbMsgType;
            }

            public int getResourceType() {
                return resourceType;
            }

            public void setResourceType(int resourceType) {
                this.resourceType = resourceType;
            }

            public int getPstate() {
                return pstate;
            }

            public void setPstate(int pstate) {
                this.pstate = pstate;
            }

            /**
             * Boolean accessors use the is prefix, so JavaBeans introspection reports this
             * property as orgPerson, not isOrgPerson.
             */
            public boolean isOrgPerson() {
                return orgPerson;
            }

            public void setOrgPerson(boolean orgPerson) {
                this.orgPerson = orgPerson;
            }

            public boolean isOrgTeam() {
                return orgTeam;
            }

            public void setOrgTeam(boolean orgTeam) {
                this.orgTeam = orgTeam;
            }

            public boolean isOrgDepartment() {
                return orgDepartment;
            }

            public void setOrgDepartment(boolean orgDepartment) {
                this.orgDepartment = orgDepartment;
            }

            public boolean isOrgCorporation() {
                return orgCorporation;
            }

            public void setOrgCorporation(boolean orgCorporation) {
                this.orgCorporation = orgCorporation;
            }

            public boolean isOrgPost() {
                return orgPost;
            }

            public void setOrgPost(boolean orgPost) {
                this.orgPost = orgPost;
            }

            public boolean isOrgRole() {
                return orgRole;
            }

            public void setOrgRole(boolean orgRole) {
                this.orgRole = orgRole;
            }

            public boolean isOrgLevel() {
                return orgLevel;
            }

            public void setOrgLevel(boolean orgLevel) {
                this.orgLevel = orgLevel;
            }

            public int getPsort() {
                return psort;
            }

            public void setPsort(int psort) {
                this.psort = psort;
            }

            public int getWorkState() {
                return workState;
            }

            public void setWorkState(int workState) {
                this.workState = workState;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            /**
             * Because this String accessor is named getIsUnderRoot, the JavaBeans property name
             * becomes isUnderRoot, matching the field.
             */
            public String getIsUnderRoot() {
                return isUnderRoot;
            }

            public void setIsUnderRoot(String isUnderRoot) {
                this.isUnderRoot = isUnderRoot;
            }

            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            /**
             * Returns the value exactly as it was set; nothing in this class transforms or masks
             * it.
             */
            public String getPpassword() {
                return ppassword;
            }

            public void setPpassword(String ppassword) {
                this.ppassword = ppassword;
            }

            public int getPtype() {
                return ptype;
            }

            public void setPtype(int ptype) {
                this.ptype = ptype;
            }

            public String getOrgCorporationId() {
                return orgCorporationId;
            }

            public void setOrgCorporationId(String orgCorporationId) {
                this.orgCorporationId = orgCorporationId;
            }

            /**
             * Object-typed, so the getter may return any type the setter received, or null if it
             * was never set.
             */
            public Object getPcode() {
                return pcode;
            }

            public void setPcode(Object pcode) {
                this.pcode = pcode;
            }

            public Object getEmail2() {
                return email2;
            }

            public void setEmail2(Object email2) {
                this.email2 = email2;
            }

            public String getPhoneSerialNumber() {
                return phoneSerialNumber;
            }

            public void setPhoneSerialNumber(String phoneSerialNumber) {
                this.phoneSerialNumber = phoneSerialNumber;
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

            public String getPicon() {
                return picon;
            }

            public void setPicon(String picon) {
                this.picon = picon;
            }

            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            /**
             * Returns 0 when never set, the same as an explicit 0.
             */
            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public Object getLoginEquipment() {
                return loginEquipment;
            }

            public void setLoginEquipment(Object loginEquipment) {
                this.loginEquipment = loginEquipment;
            }

            public Object getEquipmentCode() {
                return equipmentCode;
            }

            public void setEquipmentCode(Object equipmentCode) {
                this.equipmentCode = equipmentCode;
            }

            public Object getAge() {
                return age;
            }

            public void setAge(Object age) {
                this.age = age;
            }

            public Object getIdentity() {
                return identity;
            }

            public void setIdentity(Object identity) {
                this.identity = identity;
            }

            public Object getSkin() {
                return skin;
            }

            public void setSkin(Object skin) {
                this.skin = skin;
            }

            public Object getNature() {
                return nature;
            }

            public void setNature(Object nature) {
                this.nature = nature;
            }

            /**
             * With the get prefix removed, FChar1 begins with two capitals, so JavaBeans
             * decapitalisation leaves it as FChar1; tools using introspection see property FChar1,
             * not fChar1.
             */
            public Object getFChar1() {
                return fChar1;
            }

            public void setFChar1(Object fChar1) {
                this.fChar1 = fChar1;
            }

            public Object getFChar2() {
                return fChar2;
            }

            public void setFChar2(Object fChar2) {
                this.fChar2 = fChar2;
            }

            /**
             * Despite the name, the field is an Object, so it may hold a non-numeric value and
             * needs a type check before arithmetic.
             */
            public Object getFInt1() {
                return fInt1;
            }

            public void setFInt1(Object fInt1) {
                this.fInt1 = fInt1;
            }

            public Object getFInt2() {
                return fInt2;
            }

            public void setFInt2(Object fInt2) {
                this.fInt2 = fInt2;
            }

            /**
             * Any object is stored without conversion; its format is whatever the caller supplied.
             */
            public Object getEntryTime() {
                return entryTime;
            }

            public void setEntryTime(Object entryTime) {
                this.entryTime = entryTime;
            }

            public String getDepartureTime() {
                return departureTime;
            }

            public void setDepartureTime(String departureTime) {
                this.departureTime = departureTime;
            }

            /**
             * Untyped like the other Object fields; compare with equals after a type check rather
             * than with ==.
             */
            public Object getSafeLevel() {
                return safeLevel;
            }

            public void setSafeLevel(Object safeLevel) {
                this.safeLevel = safeLevel;
            }

            public Object getPostDuties() {
                return postDuties;
            }

            public void setPostDuties(Object postDuties) {
                this.postDuties = postDuties;
            }

            /**
             * Null until setCloudId is called; an empty string and null stay distinct because
             * nothing normalises them.
             */
            public String getCloudId() {
                return cloudId;
            }

            /**
             * Last setter of the record; like every other setter here it simply overwrites the
             * field with no checks.
             */
            public void setCloudId(String cloudId) {
                this.cloudId = cloudId;
            }
        }
    }
}
