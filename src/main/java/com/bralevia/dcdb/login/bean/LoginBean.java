package com.bralevia.dcdb.login.bean;

/**
 * Gson bean for the login response (td/login). str is the server's message ("登录成功" on success),
 * result is the token (jid) and param holds the user fields that LoginView and SplashView save to
 * SharedPreferences.
 */
public class LoginBean {
    /**
     * param : {"pname":"...","dname":"...","pid":"...","orgCorpId":"...","depId":"...","roles":"...",
     *          "orgPid":"...","userName":"...","piconId":"...","layout":"0"}
     * result : token
     * str : 登录成功
     */
    private ParamBean param;
    private String result;
    private String str;

    @Override
    public String toString() {
        return "LoginBean{" +
                "param=" + param +
                ", result='" + result + '\'' +
                ", str='" + str + '\'' +
                '}';
    }

    public ParamBean getParam() {
        return param;
    }

    public String getResult() {
        return result;
    }

    public String getStr() {
        return str;
    }

    /**
     * All values are Strings: each is saved to SharedPreferences and read back with a (String)
     * cast. layout holds an int as text and may be null; piconId may be null.
     */
    public static class ParamBean {
        private String pname;
        private String dname;
        private String pid;
        private String orgCorpId;
        private String depId;
        private String roles;
        private String orgPid;
        private String userName;
        private String piconId;
        private String layout;

        @Override
        public String toString() {
            return "ParamBean{" +
                    "pname='" + pname + '\'' +
                    ", dname='" + dname + '\'' +
                    ", pid='" + pid + '\'' +
                    ", orgCorpId='" + orgCorpId + '\'' +
                    ", depId='" + depId + '\'' +
                    ", roles='" + roles + '\'' +
                    ", orgPid='" + orgPid + '\'' +
                    ", userName='" + userName + '\'' +
                    ", piconId='" + piconId + '\'' +
                    ", layout='" + layout + '\'' +
                    '}';
        }

        public String getPname() {
            return pname;
        }

        public String getDname() {
            return dname;
        }

        public String getPid() {
            return pid;
        }

        public String getOrgCorpId() {
            return orgCorpId;
        }

        public String getDepId() {
            return depId;
        }

        public String getRoles() {
            return roles;
        }

        public String getOrgPid() {
            return orgPid;
        }

        public String getUserName() {
            return userName;
        }

        public String getPiconId() {
            return piconId;
        }

        public String getLayout() {
            return layout;
        }
    }
}
